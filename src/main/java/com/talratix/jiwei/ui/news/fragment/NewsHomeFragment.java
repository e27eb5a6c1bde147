/*
 * Shows a row of channel tabs above a ViewPager, with one page for each channel returned by
 * NewsChannelDBUtil.queryShowChannels. init first adds a page-change listener that highlights the
 * matching tab, then calls initChannels. initChannels builds the tabs and the pager adapter from
 * the same channels list, so tab i and page i always belong to the same channel. channelKey stores
 * the id order used for the last build, and onResume rebuilds only when a fresh query gives a
 * different key.
 */
package com.talratix.jiwei.ui.news.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseFragment;
import com.talratix.jiwei.app.Constant;
import com.talratix.jiwei.entities.NewsChannelEntity;
import com.talratix.jiwei.ui.news.activities.NewsChannelActivity;
import com.talratix.jiwei.ui.news.datamanager.NewsChannelDBUtil;

import java.util.List;

/**
 * 新闻首页：显示的频道一行，每个频道一页；频道管理改变显示的频道后重建。
 */
public class NewsHomeFragment extends BaseFragment {
    @BindView(R.id.news_channels)
    LinearLayout channelLayout;
    @BindView(R.id.news_viewpager)
    ViewPager viewPager;

    /**
     * getItem and getCount read this field each time they are called, so reassigning it and then
     * installing a new adapter keeps pages in step with the tabs.
     */
    List<NewsChannelEntity> channels;
    /**
     * Comma-terminated id list of the channels last built. It is set only in initChannels and
     * compared in onResume.
     */
    String channelKey;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_news_home;
    }

    @Override
    protected void init() {
        // Swipes and tab taps both end up here, because a tap calls setCurrentItem, which fires
        // onPageSelected when the page changes. The loop walks the tabs by index, so it relies on
        // tab count and order matching the pages.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < channelLayout.getChildCount(); i++) {
                    channelLayout.getChildAt(i).setSelected(i == position);
                }
            }
        });
        initChannels();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从频道管理返回时，显示的频道或顺序有变化才重建
        if (!channelKey.equals(getChannelKey(NewsChannelDBUtil.getInstance().queryShowChannels()))) {
            // The rebuild re-queries the database instead of reusing the list just compared, so
            // the tabs, pages and the stored key all come from one read.
            initChannels();
        }
    }

    private void initChannels() {
        // This reads the database again each time, so any edits made in channel management are
        // picked up.
        channels = NewsChannelDBUtil.getInstance().queryShowChannels();
        // For channels with ids 3 and 7 the key is "3,7,". If the order becomes 7 then 3, the key
        // becomes "7,3," and onResume triggers a rebuild.
        channelKey = getChannelKey(channels);
        // The old tabs are removed first, so the child count equals channels.size(), which the
        // page listener's loop depends on.
        channelLayout.removeAllViews();
        for (int i = 0; i < channels.size(); i++) {
            TextView channelView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_news_channel, channelLayout, false);
            channelView.setText(channels.get(i).getChannelname());
            channelView.setSelected(i == 0);
            // This is a final copy of the index so each tab's click handler jumps to its own page
            // rather than to the loop's last value.
            final int position = i;
            channelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            channelLayout.addView(channelView);
        }
        // Pages are added through the child fragment manager, so they live under this fragment. A
        // fresh adapter returns the pager to page 0, which matches tab 0 being marked selected
        // above.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                NewsChannelEntity channel = channels.get(position);
                // The page type depends on the channel id. YANTAI gets YaowenNewsFragment with
                // only the guide id, SHIPIN gets VideoNewsFragment with name and id, and every
                // other channel gets NewsFragment with name, id and guide id.
                if (channel.getChannelid() == Constant.YANTAI) {
                    return YaowenNewsFragment.newInstance(channel.getGuideid());
                } else if (channel.getChannelid() == Constant.SHIPIN) {
                    return VideoNewsFragment.newInstance(channel.getChannelname(), channel.getChannelid());
                }
                return NewsFragment.newInstance(channel.getChannelname(), channel.getChannelid(), channel.getGuideid());
            }

            @Override
            public int getCount() {
                return channels.size();
            }
        });
    }

    /**
     * Ids are joined in list order, each followed by a comma. An empty list gives "", and the same
     * ids in a different order give a different key.
     */
    private String getChannelKey(List<NewsChannelEntity> list) {
        StringBuilder key = new StringBuilder();
        for (NewsChannelEntity channel : list) {
            key.append(channel.getChannelid()).append(',');
        }
        return key.toString();
    }

    @OnClick(R.id.news_channel_edit)
    void onEditClicked() {
        // Changes made in NewsChannelActivity are detected when this fragment resumes, through the
        // key comparison in onResume.
        startActivity(new Intent(getActivity(), NewsChannelActivity.class));
    }
}
