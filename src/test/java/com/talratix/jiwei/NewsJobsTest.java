package com.talratix.jiwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.talratix.jiwei.entities.NewsChannelEntity;
import com.talratix.jiwei.ui.main.activities.MainActivity;
import com.talratix.jiwei.ui.news.activities.NewsChannelActivity;
import com.talratix.jiwei.ui.news.datamanager.NewsChannelDBUtil;
import com.talratix.jiwei.ui.news.datamanager.ShouCangIDBUtil;
import com.talratix.jiwei.ui.news.fragment.NewsFragment;
import com.talratix.jiwei.ui.news.fragment.VideoNewsFragment;
import com.talratix.jiwei.ui.news.fragment.YaowenNewsFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.JiweiServer;

@RunWith(JiweiTestRunner.class)
public class NewsJobsTest {

    @BeforeClass
    public static void server() {
        JiweiServer.startOnce();
    }

    /** The channel and favourite stores outlive a test (singletons): MainActivity seeds the channels again. */
    @Before
    public void freshStores() {
        NewsChannelDBUtil.getInstance().deleteAllChannels();
        ShouCangIDBUtil.getInstance().deleteAllFavors();
    }

    @Test
    public void n1_newsHomeShowsChannels() {
        MainActivity main = newsHome().get();
        assertEquals(Arrays.asList("要闻", "党风", "审查", "巡察", "视频", "文化", "专题"), Host.texts(main.findViewById(R.id.news_channels)));
        assertTrue(channel(main, 0).isSelected());
        assertTrue(page(main, 0) instanceof YaowenNewsFragment);
        channel(main, 4).performClick();
        layout(main);
        assertEquals(4, ((ViewPager) main.findViewById(R.id.news_viewpager)).getCurrentItem());
        assertTrue(channel(main, 4).isSelected());
        assertTrue(page(main, 4) instanceof VideoNewsFragment);
        assertTrue(page(main, 3) instanceof NewsFragment);
        Host.waitUntil("video list", () -> list(main, 4).getAdapter().getItemCount() == 3);
    }

    @Test
    public void n8_channelEditorHidesAndReorders() {
        ActivityController<MainActivity> home = newsHome();
        MainActivity main = home.get();
        main.findViewById(R.id.news_channel_edit).performClick();
        NewsChannelActivity editor = Host.follow(NewsChannelActivity.class);
        assertEquals("频道管理", editor.<android.widget.TextView>findViewById(R.id.titleTextView).getText().toString());
        RecyclerView cells = editor.findViewById(R.id.news_channel_recycler);
        layout(editor);
        cells.getChildAt(1).performClick();
        assertEquals(Arrays.asList("要闻", "审查", "巡察", "视频", "文化", "专题"), names(NewsChannelDBUtil.getInstance().queryShowChannels()));
        assertEquals(Arrays.asList("党风"), names(NewsChannelDBUtil.getInstance().queryNotShowChannels()));

        drag(editor, cells, 4, 0);
        assertEquals(Arrays.asList("视频", "要闻", "审查", "巡察", "文化", "专题"), names(NewsChannelDBUtil.getInstance().queryShowChannels()));
        editor.finish();

        home.pause().stop().restart().start().resume();
        layout(main);
        assertEquals(Arrays.asList("视频", "要闻", "审查", "巡察", "文化", "专题"), Host.texts(main.findViewById(R.id.news_channels)));
        assertTrue(page(main, 0) instanceof VideoNewsFragment);
    }

    // ---- helpers ----

    private static ActivityController<MainActivity> newsHome() {
        SPUtils.getInstance().put("first_eula", false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        layout(controller.get());
        return controller;
    }

    private static View channel(MainActivity main, int index) {
        return ((ViewGroup) main.findViewById(R.id.news_channels)).getChildAt(index);
    }

    /** The page the news home shows for a channel position. */
    private static Fragment page(MainActivity main, int position) {
        ViewPager pager = main.findViewById(R.id.news_viewpager);
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    private static RecyclerView list(MainActivity main, int position) {
        layout(main);
        return page(main, position).getView().findViewById(R.id.news_recylerview);
    }

    private static List<String> names(List<NewsChannelEntity> channels) {
        List<String> out = new ArrayList<>();
        for (NewsChannelEntity channel : channels) {
            out.add(channel.getChannelname());
        }
        return out;
    }

    /** Long-presses a cell and moves the finger onto another, as a person reorders the grid. */
    private static void drag(Activity a, RecyclerView cells, int from, int to) {
        View source = cells.getChildAt(from);
        View target = cells.getChildAt(to);
        int[] at = new int[2];
        cells.getLocationOnScreen(at);
        float x = source.getLeft() + source.getWidth() / 2f;
        float y = source.getTop() + source.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        cells.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        Host.runFor(1000);
        float tx = target.getLeft() + target.getWidth() / 2f;
        float ty = target.getTop() + target.getHeight() / 2f - 3;
        for (int i = 1; i <= 10; i++) {
            t = android.os.SystemClock.uptimeMillis();
            cells.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, x + (tx - x) * i / 10, y + (ty - y) * i / 10, 0));
            layout(a);
        }
        cells.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, tx, ty, 0));
        layout(a);
    }

    private static void layout(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 2400);
    }
}
