/*
 * Lists ExampleEntity items in a RecyclerView using the shared news row layout, with one view type
 * for every row. Each bound row shows the title and picture. Tapping a row opens
 * ExampleDetailActivity, with the whole entity passed as an intent extra.
 */
package com.talratix.jiwei.ui.education.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talratix.jiwei.R;
import com.talratix.jiwei.app.JiweiApplication;
import com.talratix.jiwei.entities.ExampleEntity;
import com.talratix.jiwei.ui.common.adapter.BaseAdapter;
import com.talratix.jiwei.ui.education.activities.ExampleDetailActivity;
import com.talratix.jiwei.ui.news.viewholder.NewsNormalViewHolder;

public class ExampleAdapter extends BaseAdapter<ExampleEntity> {
    public ExampleAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView, null);
    }

    @Override
    public int getItemCount() {
        // The row count equals the list size exactly; there is no header row, so adapter positions
        // map directly to list indices.
        return getData().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.news_normal, parent, false);
        return new NewsNormalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Marked final so the click listener created below can capture the entity for this row.
        final ExampleEntity example = getData().get(position);
        NewsNormalViewHolder newsHolder = (NewsNormalViewHolder) holder;
        newsHolder.titleTextView.setText( example.getTitle());
        newsHolder.titleTextView.setMaxLines(2);
        // The special label is always hidden here; INVISIBLE rather than GONE keeps its space in
        // the row layout.
        newsHolder.specialTextView.setVisibility(View.INVISIBLE);
        // Glide is given the application, so this load is not tied to the hosting activity's
        // lifecycle; the placeholder shows until the picture arrives.
        Glide.with(JiweiApplication.getInstance()).load(example.getPic()).placeholder(R.mipmap.news_placeholder).into(newsHolder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), ExampleDetailActivity.class);
                // The detail screen has to read the entity back under the key examplelist.
                i.putExtra("examplelist", example);
                getContext().startActivity(i);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

}
