/*
 * Holds the views of a top row that pairs a carousel banner with a layout and three buttons. They
 * are looked up once so an adapter can bind them.
 */
package com.talratix.jiwei.ui.news.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.talratix.jiwei.R;
import com.youth.banner.Banner;

public class NewsYaowenTopViewHolder extends RecyclerView.ViewHolder {
  public  Banner        banner;
    public Button yt,sd,qg;
    public RelativeLayout dangzheng;
    public NewsYaowenTopViewHolder(View itemView) {
        super(itemView);

        banner = (Banner) itemView.findViewById(R.id.newbanner);
        dangzheng=(RelativeLayout)itemView.findViewById(R.id.dangzheng);
        yt=(Button)itemView.findViewById(R.id.yt);
        sd=(Button)itemView.findViewById(R.id.sd);
        qg=(Button)itemView.findViewById(R.id.qg);
        // Starts with yt as the only selected button of the three, so the row opens with that one
        // shown as chosen.
        yt.setSelected(true);
        sd.setSelected(false);
        qg.setSelected(false);
    }
}
