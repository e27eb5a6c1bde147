package com.talratix.jiwei.ui.zhishidasai.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talratix.jiwei.entities.ZhishiRank;

/**
 * One row of the contest rankings. An area row (js/arearank) carries its participant count; a user
 * row (js/userrank) has none.
 */
public class OrderListMultiEntity implements MultiItemEntity {
    public static final int USER = 1;
    public static final int AREA = 2;

    private ZhishiRank zhishiRank;

    public ZhishiRank getZhishiRank() {
        return zhishiRank;
    }

    public void setZhishiRank(ZhishiRank zhishiRank) {
        this.zhishiRank = zhishiRank;
    }

    @Override
    public int getItemType() {
        return zhishiRank.getNum() == null ? USER : AREA;
    }
}
