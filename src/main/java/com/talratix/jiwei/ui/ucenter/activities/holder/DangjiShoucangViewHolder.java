/*
 * Keeps the title text view and the image view of the listitem_dangjishoucang row, so the adapter
 * can fill them without repeating the lookups.
 */
package com.talratix.jiwei.ui.ucenter.activities.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talratix.jiwei.R;

public class DangjiShoucangViewHolder extends RecyclerView.ViewHolder {
    public TextView titleTextView;
    public ImageView image;

    public DangjiShoucangViewHolder(View view) {
        super(view);
        titleTextView = (TextView) view.findViewById(R.id.titleTextView);
        image = (ImageView) view.findViewById(R.id.newsone_imageview);
    }

}
