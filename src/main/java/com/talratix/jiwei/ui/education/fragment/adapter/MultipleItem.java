/*
 * Holds one row of a multi-type list. getItemType returns the itemType given at construction,
 * which the adapter uses to pick a layout; spanSize is stored and returned as set; zhuanJiaList
 * carries the row data. The two-argument constructor leaves zhuanJiaList null, which only IMG_TOP
 * rows tolerate, because the adapter reads it for ITEM rows alone.
 */
package com.talratix.jiwei.ui.education.fragment.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talratix.jiwei.entities.ZhuanJiaList;

public class MultipleItem implements MultiItemEntity {
    public static final int ITEM = 1;
    public static final int IMG_TOP = 2;

    public static final int ITEM_SPAN_SIZE = 1;
    public static final int IMG_TOP_SPAN_SIZE = 2;


    private ZhuanJiaList zhuanJiaList;
    private int itemType;

    public MultipleItem(int itemType, int spanSize, ZhuanJiaList zhuanJiaList) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.zhuanJiaList = zhuanJiaList;
    }

    public MultipleItem(int itemType, int spanSize) {
        this.itemType = itemType;
        this.spanSize = spanSize;
    }

    public ZhuanJiaList getZhuanJiaList() {
        return zhuanJiaList;
    }

    public void setZhuanJiaList(ZhuanJiaList zhuanJiaList) {
        this.zhuanJiaList = zhuanJiaList;
    }

    private int spanSize;

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
