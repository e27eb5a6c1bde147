/*
 * Feeds a video news RecyclerView with one row per NewList and no header, so adapter positions
 * equal data indexes. Each bind fills the title, a publish time formatted through FormatUtil, an
 * optional author label and a centre-cropped guide image. It then sets a tap listener that opens
 * NewsDetailActivity for newsType 10000 and NewsDetailLinkActivity for any other type, passing the
 * item and its position.
 */
package com.talratix.jiwei.ui.news.adapter;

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
import com.talratix.jiwei.app.JiweiApplication;
import com.talratix.jiwei.entities.NewList;
import com.talratix.jiwei.ui.common.adapter.BaseAdapter;
import com.talratix.jiwei.ui.news.activities.NewsDetailActivity;
import com.talratix.jiwei.ui.news.activities.NewsDetailLinkActivity;
import com.talratix.jiwei.ui.news.viewholder.VideoNewsViewHolder;
import com.talratix.jiwei.utils.FormatUtil;

public class VideoNewsAdapter extends BaseAdapter<NewList> {

    private String channelName;

    public VideoNewsAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView, null);
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    @Override
    public int getItemCount() {
        // No header is added, so the count is exactly the data size, and an empty list shows no
        // rows.
        return getData().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares one view type, so onCreateViewHolder inflates news_video without
        // checking viewType.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.news_video, parent, false);
        return new VideoNewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoNewsViewHolder) {
            // Reads the data list directly at position, since no header offset applies.
            final NewList newList = getData().get(position);
            final VideoNewsViewHolder videoNewsViewHolder = (VideoNewsViewHolder) holder;
            videoNewsViewHolder.titleTextView.setText(newList.getTitle());
            videoNewsViewHolder.timeTextView.setText(FormatUtil.timeFormat(newList.getPubDate(), 3));
            // A null or empty author hides the label with GONE, which also frees its space.
            // Otherwise the label is shown with the author's text.
            if (TextUtils.isEmpty(newList.getAuthor())) {
                videoNewsViewHolder.specialTextView.setVisibility(View.GONE);
            } else {
                videoNewsViewHolder.specialTextView.setVisibility(View.VISIBLE);
                videoNewsViewHolder.specialTextView.setText(newList.getAuthor());
            }
            // There is no size check or placeholder here. The single guide image is always
            // requested and cropped to fill the view.
            Glide.with(JiweiApplication.getInstance())
                    .load(newList.getGuideImage())
                    .centerCrop()
                    .into(videoNewsViewHolder.image);
            // Each bind installs a fresh listener, so a recycled row opens its current item.
            videoNewsViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (newList.getNewsType() == 10000) {
                        Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("NewList", newList);
                        // position equals the data index because this adapter has no header.
                        bundle.putInt("position", position);
                        intent.putExtras(bundle);
                        getContext().startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), NewsDetailLinkActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("NewList", newList);
                        bundle.putInt("position", position);
                        intent.putExtras(bundle);
                        getContext().startActivity(intent);
                    }
                }
            });
        }
    }

}
