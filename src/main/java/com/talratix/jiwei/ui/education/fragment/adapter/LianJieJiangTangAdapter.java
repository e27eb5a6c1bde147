/*
 * Shows a list of NewList items below one fixed header picture. Position 0 is always the header
 * (view type 0, listitem_topimage). Every later position is a news row (view type 1, news_normal)
 * holding the item at position minus one. Tapping the header opens LianjiejiaoyuGongkaikeActivity;
 * tapping a row opens a news detail screen chosen by the item's news type.
 */
package com.talratix.jiwei.ui.education.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talratix.jiwei.R;
import com.talratix.jiwei.entities.NewList;
import com.talratix.jiwei.ui.common.adapter.BaseAdapter;
import com.talratix.jiwei.ui.education.fragment.activity.LianjiejiaoyuGongkaikeActivity;
import com.talratix.jiwei.ui.education.fragment.viewHolder.TopImageViewHolder;
import com.talratix.jiwei.ui.news.activities.NewsDetailActivity;
import com.talratix.jiwei.ui.news.activities.NewsDetailLinkActivity;
import com.talratix.jiwei.ui.news.viewholder.NewsNormalViewHolder;

public class LianJieJiangTangAdapter extends BaseAdapter<NewList> {

    public LianJieJiangTangAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView, null);
    }

    @Override
    public int getItemCount() {
        // one extra row for the top image header
        return getData().size() +1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so 0 means the header row and any other value means
        // a news row.
        if (viewType == 0) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.listitem_topimage, parent, false);
            return new TopImageViewHolder(view);
        } else {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.news_normal, parent, false);
            return new NewsNormalViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder class rather than the position; this matches the view type
        // because onCreateViewHolder makes a TopImageViewHolder only for type 0.
        if (holder instanceof NewsNormalViewHolder) {
            NewsNormalViewHolder newsHolder = (NewsNormalViewHolder) holder;
            // Undoes the header offset: adapter position 1 reads item 0, and position 3 reads item
            // 2.
            final NewList newList = getItem(position - 1);
            newsHolder.titleTextView.setText( newList.getTitle());
            newsHolder.titleTextView.setMaxLines(2);
            String authorName =newList.getAuthor();
            // Both branches set visibility because holders are recycled; a row without an author
            // would otherwise keep the label of an earlier row. INVISIBLE keeps the label's space
            // in the row.
            if(TextUtils.isEmpty(authorName)){
                newsHolder.specialTextView.setVisibility(View.INVISIBLE);
            }else{
                newsHolder.specialTextView.setVisibility(View.VISIBLE);
                newsHolder.specialTextView.setText(newList.getAuthor());
            }
            Glide.with(getContext()).load(newList.getGuideImage()).placeholder(R.mipmap.news_placeholder).into(newsHolder.image);
            newsHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // News type 10000 opens NewsDetailActivity, and any other value opens
                    // NewsDetailLinkActivity. Both get the same bundle: the item under NewList and
                    // shoucang set to round.
                    if (newList.getNewsType() == 10000) {
                        Intent detail = new Intent(getContext(), NewsDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("NewList", newList);
                        bundle.putString("shoucang","round");
                        detail.putExtras(bundle);
                        getContext().startActivity(detail);
                    } else {
                        Intent detail = new Intent(getContext(), NewsDetailLinkActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("NewList", newList);
                        bundle.putString("shoucang", "round");
                        detail.putExtras(bundle);
                        getContext().startActivity(detail);
                    }
                }
            });
        } else {
            // Nothing is bound into the header view itself; it only gets a listener that starts
            // LianjiejiaoyuGongkaikeActivity with no extras.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), LianjiejiaoyuGongkaikeActivity.class);
                    getContext().startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position is the header; for example, with 4 items the count is 5 and
        // positions 1 to 4 are type 1.
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }
}
