package com.talratix.jiwei.ui.zhishidasai.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.jiwei.R;
import com.talratix.jiwei.entities.ZhishiRank;

import java.util.List;

/**
 * Contest rankings: user rows show rank, nickname, area, score and time; area rows show rank,
 * area name, participants and score. Rows come in rank order, so the rank is the position + 1.
 */
public class OrderListAdapter extends BaseMultiItemQuickAdapter<OrderListMultiEntity, BaseViewHolder> {

    public OrderListAdapter(List<OrderListMultiEntity> data) {
        super(data);
        addItemType(OrderListMultiEntity.USER, R.layout.listitem_zhishi_order_user);
        addItemType(OrderListMultiEntity.AREA, R.layout.listitem_zhishi_order_area);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListMultiEntity item) {
        ZhishiRank rank = item.getZhishiRank();
        helper.setText(R.id.zhishi_order_item_rank, String.valueOf(helper.getLayoutPosition() + 1));
        helper.setText(R.id.zhishi_order_item_name, rank.getName());
        helper.setText(R.id.zhishi_order_item_score, rank.getScore() + "分");
        switch (helper.getItemViewType()) {
            case OrderListMultiEntity.USER:
                helper.setText(R.id.zhishi_order_item_area, rank.getArea());
                // the time is in ms, shown like the result screen: mm′ss″ and hundredths
                int sec = rank.getLongX() / 1000;
                helper.setText(R.id.zhishi_order_item_time, String.format("%02d′%02d″%02d", sec / 60, sec % 60, rank.getLongX() % 1000 / 10));
                break;
            case OrderListMultiEntity.AREA:
                helper.setText(R.id.zhishi_order_item_num, rank.getNum() + "人参与");
                break;
        }
    }
}
