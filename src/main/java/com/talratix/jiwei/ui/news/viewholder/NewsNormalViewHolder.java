/*
 * Holds the views of one plain news list row: a special-label text, a title text and an image.
 * They are looked up once from the row layout, so an adapter can fill them on each bind without
 * searching again.
 */
package com.talratix.jiwei.ui.news.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talratix.jiwei.R;

public class NewsNormalViewHolder extends RecyclerView.ViewHolder
{
public TextView   specialTextView;
    public TextView   titleTextView;
    public ImageView image;

    public NewsNormalViewHolder( View itemView){

        super(itemView);
        specialTextView = (TextView) itemView
                .findViewById(R.id.specialTextView);
        titleTextView = (TextView) itemView
                .findViewById(R.id.titleTextView);
        image = (ImageView) itemView.findViewById(R.id.newsone_imageview);

}
}
