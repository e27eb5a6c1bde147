/*
 * Renders one row per news channel in a drag-sortable list. convert picks an icon by exact channel
 * name, writes the name, and picks the row background from the channel's show flag. Every row
 * inflates item_channel.
 */
package com.talratix.jiwei.ui.news.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.jiwei.R;
import com.talratix.jiwei.entities.NewsChannelEntity;

import java.util.List;

public class ItemDragAdapter extends BaseItemDraggableAdapter<NewsChannelEntity, BaseViewHolder>
{

    /**
     * The untyped list becomes the adapter data. Its elements must be NewsChannelEntity because
     * convert is typed on that class.
     */
    public ItemDragAdapter(List data)
    {
        super(R.layout.item_channel, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsChannelEntity item)
    {
        // Names must match exactly. A name outside these seven clears the icon, so a reused row
        // does not keep the icon it showed before.
        if (item.getChannelname().equals("要闻"))
        {
            helper.setImageResource(R.id.item_channel_icon, R.mipmap.channel_yaowen);
        }
        else if (item.getChannelname().equals("党风"))
        {
            helper.setImageResource(R.id.item_channel_icon, R.mipmap.channel_dangfeng);
        }
        else if (item.getChannelname().equals("审查"))
        {
            helper.setImageResource(R.id.item_channel_icon, R.mipmap.channel_shencha);
        }
        else if (item.getChannelname().equals("巡察"))
        {
            helper.setImageResource(R.id.item_channel_icon, R.mipmap.channel_xuncha);
        }
        else if (item.getChannelname().equals("视频"))
        {
            helper.setImageResource(R.id.item_channel_icon, R.mipmap.channel_yingxiang);
        }
        else if (item.getChannelname().equals("文化"))
        {
            helper.setImageResource(R.id.item_channel_icon, R.mipmap.channel_wenhua);
        }
        else if (item.getChannelname().equals("专题"))
        {
            helper.setImageResource(R.id.item_channel_icon, R.mipmap.channel_zhuanti);
        }
        else
        {
            helper.setImageResource(R.id.item_channel_icon, 0);
        }
        // The name text is reset on every bind, so recycled rows always show their current
        // channel.
        helper.setText(R.id.item_channel_name, item.getChannelname());
        // Shown channels get yuan_xing and hidden ones get yuan_xing_hidden. Both branches set a
        // background, so a recycled row never keeps the previous channel's style.
        if (item.getShow())
        {
            helper.setBackgroundRes(R.id.item_channel_layout, R.drawable.yuan_xing);
        }
        else
        {
            helper.setBackgroundRes(R.id.item_channel_layout, R.drawable.yuan_xing_hidden);
        }
    }
}
