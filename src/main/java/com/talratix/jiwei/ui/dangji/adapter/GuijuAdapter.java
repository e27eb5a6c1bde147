/*
 * Renders each news item as a news_normal row showing its title, its guide image and an author
 * tag. Glide loads the image through the application instance and shows a placeholder until the
 * image arrives.
 */
package com.talratix.jiwei.ui.dangji.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.jiwei.R;
import com.talratix.jiwei.app.JiweiApplication;
import com.talratix.jiwei.entities.NewList;

import java.util.List;

public class GuijuAdapter extends BaseQuickAdapter<NewList, BaseViewHolder> {

    public GuijuAdapter(List<NewList> data) {
        super(R.layout.news_normal, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, NewList newlist) {
        helper.setText(R.id.titleTextView, newlist.getTitle());
        Glide.with(JiweiApplication.getInstance()).load(newlist.getGuideImage()).placeholder(R.mipmap.news_placeholder).into((ImageView) helper.getView(R.id.newsone_imageview));
        // Rows are recycled, so an empty author must clear both the text and the tag background a
        // previous item may have set. The transparent colour hides the tag.
        if (TextUtils.isEmpty(newlist.getAuthor())) {
            helper.setBackgroundColor(R.id.specialTextView, 0x00000000);
            helper.setText(R.id.specialTextView, "");
        } else {
            helper.setText(R.id.specialTextView, newlist.getAuthor());
            helper.setBackgroundRes(R.id.specialTextView, R.drawable.news_tag_bg);
        }
    }
}
