// Stand-in for BRVAH 2.x (com.chad.library.adapter.base) BaseItemDraggableAdapter: the app only builds it
// with a layout and a list and binds rows in convert(); no drag or swipe API is called, so none is here.
package com.chad.library.adapter.base;

import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
