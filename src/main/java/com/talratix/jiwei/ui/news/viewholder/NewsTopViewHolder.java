/*
 * Holds the carousel banner of a top news row, looked up once when the holder is made so each bind
 * reuses it.
 */
package com.talratix.jiwei.ui.news.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talratix.jiwei.R;
import com.youth.banner.Banner;

public class NewsTopViewHolder extends RecyclerView.ViewHolder
{
public Banner banner;

    public NewsTopViewHolder(View itemView) {

        super(itemView);
        banner = (Banner)itemView.findViewById(R.id.newbanner);
    }
}
