/*
 * Binds each NewList item into the dangji_normal row layout for a RecyclerView, showing only its
 * title.
 */
package com.talratix.jiwei.ui.main.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.jiwei.R;
import com.talratix.jiwei.entities.NewList;

import java.util.List;

public class DangjiAdapter extends BaseQuickAdapter<NewList,BaseViewHolder> {


    public DangjiAdapter(List<NewList> data) {
        super(R.layout.dangji_normal, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewList item) {
        // Only the title is bound; no other NewList field is shown in the row.
        helper.setText(R.id.titleTextView,item.getTitle());

    }
}
