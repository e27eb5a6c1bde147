/*
 * Lets the user show, hide and reorder news channels in a four-column grid. Shown channels are
 * loaded first and hidden ones after. A tap flips a channel's show flag and a drag moves it; both
 * then call saveChannels, which writes each channel's list index as its order.
 */
package com.talratix.jiwei.ui.news.activities;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity;
import com.talratix.jiwei.entities.NewsChannelEntity;
import com.talratix.jiwei.ui.news.adapter.ItemDragAdapter;
import com.talratix.jiwei.ui.news.datamanager.NewsChannelDBUtil;

import java.util.List;

/**
 * 频道管理：显示的频道在前、隐藏的在后；点击切换显示，长按拖动排序，每次改变都存入数据库。
 */
public class NewsChannelActivity extends BaseActivity {
    @BindView(R.id.news_channel_recycler)
    RecyclerView recyclerView;

    /**
     * Its data list is the single source of channel order; saveChannels reads it directly.
     */
    ItemDragAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_channel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navRightButton.setVisibility(View.GONE);
        List<NewsChannelEntity> channels = NewsChannelDBUtil.getInstance().queryShowChannels();
        // The list returned for shown channels is extended in place, so it must be modifiable.
        channels.addAll(NewsChannelDBUtil.getInstance().queryNotShowChannels());
        adapter = new ItemDragAdapter(channels);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                NewsChannelEntity channel = adapter.getItem(position);
                // Toggling leaves the item where it is; only its show flag and the stored orders
                // are saved.
                channel.setShow(!channel.getShow());
                adapter.notifyItemChanged(position);
                saveChannels();
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);
        // Dragging is allowed in all four directions, and swiping is off because the second
        // argument is 0.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                int fromPosition = from.getAdapterPosition();
                int toPosition = to.getAdapterPosition();
                // Removes the item and then reinserts it, so [A,B,C,D] moved from 0 to 2 becomes
                // [B,C,A,D].
                adapter.getData().add(toPosition, adapter.getData().remove(fromPosition));
                adapter.notifyItemMoved(fromPosition, toPosition);
                // Saves on every move callback during a drag, not only when the drag ends.
                saveChannels();
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        }).attachToRecyclerView(recyclerView);
    }

    // 列表顺序即频道顺序
    private void saveChannels() {
        // Rewrites every channel, not just the moved ones, so orders always run from 0 to size-1
        // without gaps.
        for (int i = 0; i < adapter.getData().size(); i++) {
            adapter.getData().get(i).setOrder(i);
            NewsChannelDBUtil.getInstance().updateChannel(adapter.getData().get(i));
        }
    }
}
