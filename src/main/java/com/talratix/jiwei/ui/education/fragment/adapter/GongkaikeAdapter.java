/*
 * Binds NewList items into the listitem_gongkaike row. The base adapter inflates that layout per
 * row and calls convert, which writes the title and loads the guide image with Glide.
 */
package com.talratix.jiwei.ui.education.fragment.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.jiwei.R;
import com.talratix.jiwei.app.JiweiApplication;
import com.talratix.jiwei.entities.NewList;

import java.util.List;

public class GongkaikeAdapter  extends BaseQuickAdapter<NewList, BaseViewHolder> {

    public GongkaikeAdapter(List<NewList> data) {
        super(R.layout.listitem_gongkaike, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewList item) {
        helper.setText(R.id.list_item_zhuanjia_name,item.getTitle());
        // centerCrop fills the view and trims whatever overflows it.
        Glide.with(JiweiApplication.getInstance()).load(item.getGuideImage()).centerCrop().into((ImageView) helper.getView(R.id.list_item_zhuanjia_video));
    }

}
