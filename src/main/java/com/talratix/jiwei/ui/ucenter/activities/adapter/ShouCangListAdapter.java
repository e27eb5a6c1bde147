/*
 * Lists a user's saved items in a RecyclerView, choosing the row layout from each ShouCangEntity's
 * tag and rebuilding the saved object from its ext JSON with Gson on every bind. getItemViewType
 * maps the tag to a view type, and onCreateViewHolder maps that type to a holder. onBindViewHolder
 * then fills the holder and sets a click listener that opens the matching detail activity. Items
 * tagged "dangji" use DangjiShoucangViewHolder. Every other tag shares the news_normal row, which
 * bind splits again into NewList content and ExampleEntity content.
 */
package com.talratix.jiwei.ui.ucenter.activities.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.talratix.jiwei.R;
import com.talratix.jiwei.app.JiweiApplication;
import com.talratix.jiwei.entities.DangjiDetailEntity;
import com.talratix.jiwei.entities.DangjiListEntity;
import com.talratix.jiwei.entities.ExampleEntity;
import com.talratix.jiwei.entities.NewList;
import com.talratix.jiwei.entities.ShouCangEntity;
import com.talratix.jiwei.ui.common.adapter.BaseAdapter;
import com.talratix.jiwei.ui.dangji.activities.DangjiDetailActivity;
import com.talratix.jiwei.ui.education.activities.ExampleDetailActivity;
import com.talratix.jiwei.ui.news.activities.NewsDetailActivity;
import com.talratix.jiwei.ui.news.activities.NewsDetailLinkActivity;
import com.talratix.jiwei.ui.news.viewholder.NewsNormalViewHolder;
import com.talratix.jiwei.ui.ucenter.activities.holder.DangjiShoucangViewHolder;

public class ShouCangListAdapter extends BaseAdapter<ShouCangEntity> {


    public ShouCangListAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView, null);
    }

    @Override
    public int getItemViewType(int position) {
        // Tag "dangji" gives 2 and "round" gives 3, and any other tag, such as "news", gives 1.
        // Types 1 and 3 are inflated the same way, so type 3 only keeps round rows in their own
        // recycling pool.
        if (getData().get(position).getTag().equals("dangji")) {
            return 2;
        } else if (getData().get(position).getTag().equals("round")) {
            return 3;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 2 gets the dangji row; types 1 and 3 both get a NewsNormalViewHolder, so
        // onBindViewHolder has to tell them apart again by tag.
        if (viewType == 2) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.listitem_dangjishoucang, parent, false);
            return new DangjiShoucangViewHolder(view);
        } else {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.news_normal, parent, false);

            return new NewsNormalViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NewsNormalViewHolder) {
            NewsNormalViewHolder myHolder = (NewsNormalViewHolder) holder;

            // Both "news" and "round" keep a NewList in ext; any other tag that reaches this
            // holder is parsed as an ExampleEntity in the else branch.
            if (getData().get(position).getTag().equals("news") || getData().get(position).getTag().equals("round")) {
                NewList newList = new Gson().fromJson(getItem(position).getExt(), NewList.class);
                myHolder.titleTextView.setText(newList.getTitle());
                // Visibility is set in both branches because holders are recycled; without the
                // GONE branch, an author left over from an earlier row would still show.
                if (!TextUtils.isEmpty(newList.getAuthor())) {
                    myHolder.specialTextView.setVisibility(View.VISIBLE);
                    myHolder.specialTextView.setText(newList.getAuthor());
                } else {
                    myHolder.specialTextView.setVisibility(View.GONE);
                    myHolder.specialTextView.setText(null);
                }
                // Only the first guide image is shown. An empty list hides the image view, so a
                // recycled row does not keep the previous row's picture.
                if (newList.getGuideImages().size() < 1) {
                    myHolder.image.setVisibility(View.GONE);
                } else {
                    myHolder.image.setVisibility(View.VISIBLE);
                    Glide.with(JiweiApplication.getInstance()).load(newList.getGuideImages().get(0)).placeholder(R.mipmap.news_placeholder).into(myHolder.image);
                }


                // The listener captures the parsed newList and the position from bind time; the
                // tag sent as "shoucang" is read again from getData() when the click happens.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // newsType 10000 opens NewsDetailActivity and every other value opens
                        // NewsDetailLinkActivity. Both receive the same bundle keys, "NewList" and
                        // "shoucang".
                        if (newList.getNewsType() == 10000) {
                            Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("NewList", newList);
                            bundle.putString("shoucang", getData().get(position).getTag());
                            intent.putExtras(bundle);
                            getContext().startActivity(intent);
                        } else {
                            Intent intent = new Intent(getContext(), NewsDetailLinkActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("NewList", newList);
                            bundle.putString("shoucang", getData().get(position).getTag());
                            intent.putExtras(bundle);
                            getContext().startActivity(intent);
                        }
                    }
                });


            } else {
                ExampleEntity example = new Gson().fromJson(getData().get(position).getExt(), ExampleEntity.class);
                myHolder.titleTextView.setText(example.getTitle());
                myHolder.titleTextView.setMaxLines(2);
                // INVISIBLE rather than GONE, so the empty author line still takes up its space
                // and example rows keep the same height as news rows.
                myHolder.specialTextView.setVisibility(View.INVISIBLE);
                // Always made visible here because the example picture is loaded unconditionally,
                // undoing any GONE left by a news row that had no guide image.
                myHolder.image.setVisibility(View.VISIBLE);
                Glide.with(JiweiApplication.getInstance()).load(example.getPic()).placeholder(R.mipmap.news_placeholder).into(myHolder.image);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), ExampleDetailActivity.class);
                        // The whole ExampleEntity is passed under "examplelist", which compiles
                        // only because it is Serializable or Parcelable.
                        intent.putExtra("examplelist", example);
                        getContext().startActivity(intent);
                    }
                });

            }
        } else if (holder instanceof DangjiShoucangViewHolder) {
            DangjiShoucangViewHolder myHolder = (DangjiShoucangViewHolder) holder;
            // Parsed once per bind and captured as final by the click listener below.
            final DangjiDetailEntity dangjiDetailEntity = new Gson().fromJson(getItem(position).getExt(), DangjiDetailEntity.class);
            myHolder.titleTextView.setText(dangjiDetailEntity.getTitle());
            // The dangji row never shows its image view.
            myHolder.image.setVisibility(View.GONE);
            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // DangjiDetailActivity is given a DangjiListEntity, so only the id, code and
                    // title are copied over from the saved detail; other detail fields are not
                    // passed.
                    DangjiListEntity dangjiListEntity = new DangjiListEntity();
                    dangjiListEntity.setId(dangjiDetailEntity.getId());
                    dangjiListEntity.setCode(dangjiDetailEntity.getCode());
                    dangjiListEntity.setTitle(dangjiDetailEntity.getTitle());
                    Intent intent = new Intent(getContext(), DangjiDetailActivity.class);

                    intent.putExtra("dangjilist", dangjiListEntity);
                    getContext().startActivity(intent);
                }
            });
        }

    }

}
