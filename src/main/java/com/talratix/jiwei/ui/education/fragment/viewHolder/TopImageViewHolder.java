/*
 * The row's root view must itself be an AutoHeightImageView, since the constructor casts itemView
 * directly.
 */
package com.talratix.jiwei.ui.education.fragment.viewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talratix.jiwei.view.AutoHeightImageView;

public class TopImageViewHolder extends RecyclerView.ViewHolder {
    public AutoHeightImageView topimage;

    public TopImageViewHolder(View itemView) {
        super(itemView);
        topimage = (AutoHeightImageView)itemView;
    }
}
