/*
 * Holds the views of one video news row: title, special-label and time texts plus a preview image,
 * looked up once from the row layout.
 */
package com.talratix.jiwei.ui.news.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talratix.jiwei.R;
import com.talratix.jiwei.utils.DisplayUtil;

public class VideoNewsViewHolder extends RecyclerView.ViewHolder{
public TextView   titleTextView;
    public TextView specialTextView;
    public TextView timeTextView;
    public ImageView image;

    public VideoNewsViewHolder(  View itemView){

        super(itemView);
        titleTextView = (TextView) itemView.findViewById(R.id.titleTextView);
        specialTextView=(TextView)itemView.findViewById(R.id.specialTextView);
        timeTextView=(TextView)itemView.findViewById(R.id.timeTextView);
        image = (ImageView)itemView.findViewById(R.id.video_image);
        // Sizes the image to the full screen width and half that height, a 2:1 box. On a
        // 1080-pixel-wide screen that is 1080 by 540.
        FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(DisplayUtil.getScreenWidth(), DisplayUtil.getScreenWidth()/2);
        image.setLayoutParams(linearParams);
}
}
