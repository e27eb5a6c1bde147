package com.talratix.jiwei;

import static com.talratix.jiwei.Host.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.talratix.jiwei.entities.NewList;
import com.talratix.jiwei.entities.NewsChannelEntity;
import com.talratix.jiwei.entities.NewsDetail;
import com.talratix.jiwei.entities.PushMessage;
import com.talratix.jiwei.push.IntentService;
import com.talratix.jiwei.ui.common.adapter.BaseAdapter;
import com.talratix.jiwei.ui.main.activities.MainActivity;
import com.talratix.jiwei.ui.news.activities.NewsChannelActivity;
import com.talratix.jiwei.ui.news.activities.NewsDetailActivity;
import com.talratix.jiwei.ui.news.activities.NewsDetailLinkActivity;
import com.talratix.jiwei.ui.news.datamanager.NewsChannelDBUtil;
import com.talratix.jiwei.ui.news.datamanager.ShouCangIDBUtil;
import com.talratix.jiwei.ui.news.fragment.NewsFragment;
import com.talratix.jiwei.ui.news.fragment.VideoNewsFragment;
import com.talratix.jiwei.ui.news.fragment.YaowenNewsFragment;
import com.talratix.jiwei.ui.ucenter.activities.SettingsActivity;
import com.talratix.jiwei.ui.ucenter.activities.ShouCangActivity;
import com.talratix.jiwei.ui.zhishidasai.activity.StartActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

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
    }

    @Test
    public void n2_channelListWithBannerOpensArticles() {
        MainActivity main = newsHome().get();
        channel(main, 3).performClick();
        Host.waitUntil("巡察 list", () -> list(main, 3).getAdapter().getItemCount() == 5);
        RecyclerView rows = list(main, 3);
        assertNotNull(main.getSharedPreferences("refresh_header", 0).getString("news21004000000000000", null));
        View banner = rows.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(Host.texts(banner).contains("头条：巡察工作动员部署会"));
        bannerPage(banner).performClick();
        Intent fromBanner = Host.nextStarted();
        assertEquals(NewsDetailActivity.class.getName(), fromBanner.getComponent().getClassName());
        assertEquals("013700070", ((NewList) fromBanner.getSerializableExtra("NewList")).getNewsId());

        Set<String> screens = new HashSet<>();
        for (int i = 1; i < 5; i++) {
            rows.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent open = Host.nextStarted();
            NewList item = (NewList) open.getSerializableExtra("NewList");
            assertEquals(item.getTitle(), Host.texts(rows.findViewHolderForAdapterPosition(i).itemView).get(0));
            assertEquals(item.getNewsType() == 10000 ? NewsDetailActivity.class.getName() : NewsDetailLinkActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(i - 1, open.getIntExtra("position", -1));
            screens.add(open.getComponent().getClassName());
        }
        assertEquals(2, screens.size());
    }

    @Test
    public void n3_yaowenRegionsAndLoadMoreAppends() {
        MainActivity main = newsHome().get();
        Host.waitUntil("first page", () -> list(main, 0).getAdapter().getItemCount() == 21);
        assertTrue(Host.texts(header(main)).containsAll(Arrays.asList("烟台", "山东", "全国")));
        assertTrue(header(main).findViewById(R.id.yt).isSelected());
        ((TwinklingRefreshLayout) page(main, 0).getView().findViewById(R.id.news_refreshlayout)).startLoadMore();
        Host.waitUntil("second page appended", () -> list(main, 0).getAdapter().getItemCount() == 27);

        header(main).findViewById(R.id.sd).performClick();
        Host.waitUntil("山东", () -> Host.texts(list(main, 0)).contains("山东：召开以案促改专题会"));
        assertEquals(4, list(main, 0).getAdapter().getItemCount());
        assertTrue(header(main).findViewById(R.id.sd).isSelected());
        header(main).findViewById(R.id.yt).performClick();
        assertEquals(27, list(main, 0).getAdapter().getItemCount());
    }

    @Test
    public void failedBlockRequestLeavesTheNewsPageToArrive() throws Exception {
        MainActivity main = newsHome().get();
        Host.waitUntil("first page", () -> list(main, 0).getAdapter().getItemCount() == 21);
        failBlocksWhileLoading(page(main, 0), true);
        Host.waitUntil("second page appended", () -> list(main, 0).getAdapter().getItemCount() == 27);

        channel(main, 3).performClick();
        Host.waitUntil("巡察 list", () -> list(main, 3).getAdapter().getItemCount() == 5);
        SharedPreferences times = main.getSharedPreferences("refresh_header", 0);
        times.edit().remove("news21004000000000000").commit();
        failBlocksWhileLoading(page(main, 3), false);
        Host.waitUntil("refreshed page shown", () -> times.getString("news21004000000000000", null) != null);
    }

    @Test
    public void yaowenRegionLoadsMoreAfterItsOwnLastItem() {
        MainActivity main = newsHome().get();
        Host.waitUntil("first page", () -> list(main, 0).getAdapter().getItemCount() == 21);
        header(main).findViewById(R.id.sd).performClick();
        Host.waitUntil("山东", () -> Host.texts(list(main, 0)).contains("山东：召开以案促改专题会"));
        SharedPreferences times = main.getSharedPreferences("refresh_header", 0);
        times.edit().remove("news21001001000000000").commit();
        ((TwinklingRefreshLayout) page(main, 0).getView().findViewById(R.id.news_refreshlayout)).startRefresh();
        Host.waitUntil("山东 refreshed", () -> times.getString("news21001001000000000", null) != null);
        header(main).findViewById(R.id.yt).performClick();
        assertEquals(21, list(main, 0).getAdapter().getItemCount());
        ((TwinklingRefreshLayout) page(main, 0).getView().findViewById(R.id.news_refreshlayout)).startLoadMore();
        Host.waitUntil("烟台 second page appended", () -> list(main, 0).getAdapter().getItemCount() == 27);
    }

    @Test
    public void n4_videoListOpensDetailScreens() {
        MainActivity main = newsHome().get();
        channel(main, 4).performClick();
        Host.waitUntil("video list", () -> list(main, 4).getAdapter().getItemCount() == 3);
        RecyclerView rows = list(main, 4);
        assertTrue(Host.texts(rows).contains("市纪委宣传部"));
        Set<String> screens = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            rows.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent open = Host.nextStarted();
            NewList item = (NewList) open.getSerializableExtra("NewList");
            assertEquals(item.getNewsType() == 10000 ? NewsDetailActivity.class.getName() : NewsDetailLinkActivity.class.getName(), open.getComponent().getClassName());
            screens.add(open.getComponent().getClassName());
        }
        assertEquals(2, screens.size());
    }

    @Test
    public void n5_articleRenderedAndRelatedOpens() throws Exception {
        MainActivity main = newsHome().get();
        NewsDetailActivity detail = openFromYaowen(main, 10000);
        NewList item = (NewList) detail.getIntent().getSerializableExtra("NewList");
        Host.waitUntil("article", () -> "file:///android_asset/test.html".equals(loadedUrl(detail)));
        NewsDetail shown = (NewsDetail) web(detail).getJavascriptInterface("news");
        assertEquals(item.getTitle(), shown.getTitle());
        assertTrue(shown.getContent().length() > 0);

        String related = new JSONArray(shown.getRelatedNews()).getJSONObject(0).getString("newsId");
        detail.toRelative(related);
        NewsDetailActivity next = Host.follow(NewsDetailActivity.class);
        Host.waitUntil("related article", () -> next.findViewById(R.id.collection).hasOnClickListeners());
        assertEquals(related, ((NewsDetail) web(next).getJavascriptInterface("news")).getNewsId());
    }

    @Test
    public void n6_linkArticleLoadsItsPage() {
        MainActivity main = newsHome().get();
        channel(main, 3).performClick();
        Host.waitUntil("巡察 list", () -> list(main, 3).getAdapter().getItemCount() == 5);
        NewsDetailLinkActivity link = null;
        for (int i = 1; link == null; i++) {
            list(main, 3).findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent open = Host.nextStarted();
            if (open.getComponent().getClassName().equals(NewsDetailLinkActivity.class.getName())) {
                link = Host.start(open);
            }
        }
        NewList item = (NewList) link.getIntent().getSerializableExtra("NewList");
        assertEquals(JiweiServer.startOnce().baseUrl() + "files/news/" + item.getNewsId() + ".html", loadedUrl(link));
        link.findViewById(R.id.collection).performClick();
        assertNotNull(ShouCangIDBUtil.getInstance().queryNewsId("news", item.getNewsId()));
        link.findViewById(R.id.share).performClick();
        assertEquals(item.getLinkUrl(), link.getSharedPreferences("sharesdk", 0).getString("share_url", null));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void n7_favouriteFontAndShare() {
        MainActivity main = newsHome().get();
        NewsDetailActivity detail = openFromYaowen(main, 10000);
        NewList item = (NewList) detail.getIntent().getSerializableExtra("NewList");
        int position = detail.getIntent().getIntExtra("position", -1);
        Host.waitUntil("article", () -> detail.findViewById(R.id.collection).hasOnClickListeners());
        Host.waitUntil("党风 list", () -> list(main, 1).getAdapter().getItemCount() > position + 1);

        detail.findViewById(R.id.collection).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(ShouCangIDBUtil.getInstance().queryNewsId("news", item.getNewsId()));
        assertEquals(item.getNewsId(), yaowenData(main).get(position).getFavor());
        // The 党风 list beside it has another item at that position: it stays as it was.
        assertNotEquals(item.getNewsId(), ((BaseAdapter<NewList>) list(main, 1).getAdapter()).getData().get(position).getFavor());
        ShouCangActivity favourites = Host.start(new Intent(RuntimeEnvironment.getApplication(), ShouCangActivity.class).putExtra("shoucang", "news"));
        layout(favourites);
        assertTrue(Host.texts(favourites.findViewById(R.id.shoucang_list)).contains(item.getTitle()));
        detail.findViewById(R.id.collection).performClick();
        assertNull(ShouCangIDBUtil.getInstance().queryNewsId("news", item.getNewsId()));
        assertEquals("", yaowenData(main).get(position).getFavor());

        detail.findViewById(R.id.font).performClick();
        PopupWindow font = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // nothing saved yet: the slider shows the page's own 1.2
        assertEquals(20, ((SeekBar) font.getContentView().findViewById(R.id.pop_font_seedbar)).getProgress());
        ((SeekBar) font.getContentView().findViewById(R.id.pop_font_seedbar)).setProgress(50);
        font.dismiss();
        assertEquals(1.5f, detail.getSharedPreferences("font", 0).getFloat("userfont", 0), 0.001);
        assertEquals(1.5f, detail.setFontFromApp(), 0.001);

        detail.findViewById(R.id.share).performClick();
        assertEquals(item.getTitle(), detail.getSharedPreferences("sharesdk", 0).getString("share_title", null));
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

    @Test
    public void n9_pushBecomesNotificationOpeningItsArticle() {
        JiweiServer server = clientBound();
        server.pushNews("013700039");
        Notification notification = notified();
        assertEquals("巡察：通报典型问题", notification.extras.getString(Notification.EXTRA_TITLE));
        Intent[] stack = shadowOf(notification.contentIntent).getSavedIntents();
        assertEquals(MainActivity.class.getName(), stack[0].getComponent().getClassName());
        NewsDetailActivity detail = Host.start(stack[1]);
        Host.waitUntil("pushed article", () -> "file:///android_asset/test.html".equals(loadedUrl(detail)));
        assertEquals("013700039", ((NewsDetail) web(detail).getJavascriptInterface("news")).getNewsId());
    }

    @Test
    public void pushWithoutItsArticleStillOpensIt() {
        PushMessage push = new Gson().fromJson("{\"type\":\"jw_news\",\"id\":\"013700039\"}", PushMessage.class);
        NewsDetailActivity detail = Host.start(new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("push", push));
        Host.waitUntil("pushed article", () -> "file:///android_asset/test.html".equals(loadedUrl(detail)));
        assertEquals("013700039", ((NewsDetail) web(detail).getJavascriptInterface("news")).getNewsId());
        assertTrue(detail.findViewById(R.id.collection).hasOnClickListeners());
    }

    @Test
    public void pushOfAnArticleTheServerRefusesStillNotifies() {
        clientBound().push("{\"type\":\"jw_news\",\"id\":\"99999\",\"title\":\"已撤下的文章\",\"summary\":\"\"}");
        assertEquals("已撤下的文章", notified().extras.getString(Notification.EXTRA_TITLE));
    }

    // ---- rules and branches ----

    @Test
    public void quizNewsOpenTheContest() {
        MainActivity main = newsHome().get();
        Host.waitUntil("要闻 banner", () -> list(main, 0).getAdapter().getItemCount() > 1
                && ((ViewGroup) ((ViewGroup) list(main, 0).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.newbanner)).getChildAt(0)).getChildCount() > 0);
        bannerPage(list(main, 0).findViewHolderForAdapterPosition(0).itemView).performClick();
        Intent open = Host.nextStarted();
        assertEquals(StartActivity.class.getName(), open.getComponent().getClassName());
        assertFalse(open.hasExtra("toMain"));
    }

    @Test
    public void specialPushOpensLinkScreen_switchOffDropsPushes() {
        JiweiServer server = clientBound();
        server.pushNews("013700038");
        Notification notification = notified();
        Intent[] stack = shadowOf(notification.contentIntent).getSavedIntents();
        NewsDetailLinkActivity link = Host.start(stack[1]);
        assertEquals(server.baseUrl() + "files/news/013700038.html", loadedUrl(link));

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.cache_pushswitch).performClick();
        Host.runFor(1000);
        assertFalse(settings.getSharedPreferences("push", 0).getBoolean("push_on_off", true));
        notifications().cancelAll();
        server.pushNews("013700039");
        Host.waitUntil("push delivered", () -> runPushService() > 0);
        Host.runFor(1000);
        assertEquals(0, shadowOf(notifications()).size());
    }

    // ---- helpers ----

    /** Runs the push receiver for what the Getui stand-in delivered; answers how many. */
    private static int runPushService() {
        int n = 0;
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Robolectric.buildService(IntentService.class, i).create().startCommand(0, 1);
            n++;
        }
        return n;
    }

    /** Starts a load-more (or refresh) and, before its news page is back, answers its block request as failed. */
    private static void failBlocksWhileLoading(Fragment page, boolean more) throws Exception {
        TwinklingRefreshLayout layout = page.getView().findViewById(R.id.news_refreshlayout);
        if (more) layout.startLoadMore(); else layout.startRefresh();
        View indicator = layout.getChildAt(layout.getChildCount() - (more ? 1 : 2));
        while (indicator.getVisibility() != View.VISIBLE) shadowOf(Looper.getMainLooper()).runOneTask();
        Field listener = page.getClass().getDeclaredField("onBlockNewListListener");
        listener.setAccessible(true);
        ((HttpOnNextListener<?>) listener.get(page)).onError(new RuntimeException("block request failed"));
    }

    /** Waits until this install's client id reached the server (Push/bindClientid). */
    private static JiweiServer clientBound() {
        JiweiServer server = JiweiServer.startOnce();
        SharedPreferences push = RuntimeEnvironment.getApplication().getSharedPreferences("push", 0);
        Host.waitUntil("client id bound", () -> runPushService() >= 0 && server.pushClients().containsKey(push.getString("clientid", "")));
        return server;
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static Notification notified() {
        Host.waitUntil("notification", () -> runPushService() >= 0 && shadowOf(notifications()).size() > 0);
        return shadowOf(notifications()).getAllNotifications().get(0);
    }

    /** Opens the first 要闻 row of the given type as the row's tap does. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T openFromYaowen(MainActivity main, int type) {
        Host.waitUntil("要闻 list", () -> list(main, 0).getAdapter().getItemCount() > 1);
        List<NewList> data = yaowenData(main);
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getNewsType() == type) {
                list(main, 0).findViewHolderForAdapterPosition(i + 1).itemView.performClick();
                return (T) Host.start(Host.nextStarted());
            }
        }
        throw new AssertionError("no 要闻 item of type " + type);
    }

    @SuppressWarnings("unchecked")
    private static List<NewList> yaowenData(MainActivity main) {
        return ((BaseAdapter<NewList>) list(main, 0).getAdapter()).getData();
    }

    /** The 要闻 header row as it is bound now. */
    private static View header(MainActivity main) {
        return list(main, 0).findViewHolderForAdapterPosition(0).itemView;
    }

    /** The banner's current page. */
    private static View bannerPage(View row) {
        ViewGroup banner = row.findViewById(R.id.newbanner);
        return ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
    }

    private static ShadowWebView web(Activity a) {
        ViewGroup x5 = a.findViewById(R.id.webView);
        return shadowOf((android.webkit.WebView) x5.getChildAt(0));
    }

    private static String loadedUrl(Activity a) {
        return web(a).getLastLoadedUrl();
    }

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

    /** Long-presses a cell and moves the finger just past another's middle, as a person reorders the grid. */
    private static void drag(Activity a, RecyclerView cells, int from, int to) {
        View source = cells.getChildAt(from);
        View target = cells.getChildAt(to);
        float x = source.getLeft() + source.getWidth() / 2f;
        float y = source.getTop() + source.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        cells.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        Host.runFor(1000);
        float tx = target.getLeft() + target.getWidth() / 2f;
        float ty = target.getTop() + target.getHeight() / 2f - 3;
        for (int i = 1; i <= 10; i++) {
            t = SystemClock.uptimeMillis();
            cells.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + (tx - x) * i / 10, y + (ty - y) * i / 10, 0));
            layout(a);
        }
        cells.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, tx, ty, 0));
        layout(a);
    }
}
