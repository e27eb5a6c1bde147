/*
 * Shows one row for each SszBean held by BaseAdapter. Each inflated row's root view is cast to
 * TextView when it is bound, so listitem_xunshizu must have a TextView at its root. A tap opens
 * XunShiZuActivity for the bean bound to that row.
 */
package com.talratix.jiwei.ui.report.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talratix.jiwei.R;
import com.talratix.jiwei.entities.XunShiZuList;
import com.talratix.jiwei.ui.common.adapter.BaseAdapter;
import com.talratix.jiwei.ui.report.XunShiZuActivity;

/**
 * 巡察组列表：每行显示组名，点击进入向该组举报的页面（"id" 为巡察组 id）。
 */
public class XunShiZuListAdapter extends BaseAdapter<XunShiZuList.SszBean> {
    public XunShiZuListAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.listitem_xunshizu, parent, false);
        // An empty anonymous subclass is enough because RecyclerView.ViewHolder is abstract and
        // the row needs no cached child views.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The bean is final so the click listener captures it. The listener is set again on every
        // bind, so a recycled row opens the bean it currently shows.
        final XunShiZuList.SszBean ssz = getItem(position);
        ((TextView) holder.itemView).setText(ssz.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), XunShiZuActivity.class);
                intent.putExtra("id", ssz.getId());
                getContext().startActivity(intent);
            }
        });
    }
}
