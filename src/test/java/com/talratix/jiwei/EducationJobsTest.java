/*
 * Drives the education tab and its screens under Robolectric against the same stub server: cases
 * by keyword or tag, a case's detail with favourite and font size, the education base's photos and
 * visit booking, the expert library and expert booking, and the lecture hall and open classes.
 * Tests wait with Host.waitUntil for rows or for recorded bookings. In the booking flows they let
 * time pass with Host.runFor before a tap that follows another, so the tap is not dropped. A new
 * booking is read at the index equal to the server's booking count before confirming. serverAt
 * swaps the static base address by reflection, and callers restore the previous value afterwards.
 */
package com.talratix.jiwei;

import static com.talratix.jiwei.Host.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.talratix.jiwei.entities.ExampleEntity;
import com.talratix.jiwei.entities.NewList;
import com.talratix.jiwei.entities.ShouCangEntity;
import com.talratix.jiwei.ui.education.activities.ExampleDetailActivity;
import com.talratix.jiwei.ui.education.activities.ExampleListActivity;
import com.talratix.jiwei.ui.education.activities.YuyueActivity;
import com.talratix.jiwei.ui.education.fragment.activity.GongkaikeDetailActivity;
import com.talratix.jiwei.ui.education.fragment.activity.LianjiejiaoyuGongkaikeActivity;
import com.talratix.jiwei.ui.education.fragment.activity.ZhuanJiaDetailsActivity;
import com.talratix.jiwei.ui.education.fragment.activity.ZhuanJiaKuActivity;
import com.talratix.jiwei.ui.education.fragment.activity.ZhuanjiaYuyueActivity;
import com.talratix.jiwei.ui.main.activities.MainActivity;
import com.talratix.jiwei.ui.news.activities.NewsDetailActivity;
import com.talratix.jiwei.ui.news.activities.NewsDetailLinkActivity;
import com.talratix.jiwei.ui.news.datamanager.ShouCangIDBUtil;
import com.talratix.jiwei.ui.ucenter.activities.ShouCangActivity;
import com.talratix.jiwei.widgets.photopicker.PhotoPreviewActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.RxRetrofitApp;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import stubserver.JiweiServer;

@RunWith(JiweiTestRunner.class)
public class EducationJobsTest {

    @BeforeClass
    public static void server() {
        JiweiServer.startOnce();
    }

    @Test
    public void e1_educationTabHostsThreePartsAndEntries() {
        MainActivity main = educationTab();
        // The tab strip holds three labels, and tapping the third moves the pager to page 2, so
        // tab and page indexes match.
        assertEquals(Arrays.asList("警示教育", "教育基地", "廉洁讲堂"), Host.texts(main.findViewById(R.id.jiaoyu_tabs)));
        ((ViewGroup) main.findViewById(R.id.jiaoyu_tabs)).getChildAt(2).performClick();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.jiaoyu_viewpager)).getCurrentItem());

        main.findViewById(R.id.jiaoyu_chanhuilu).performClick();
        ExampleListActivity chanhuilu = Host.follow(ExampleListActivity.class);
        assertEquals("忏悔录", chanhuilu.<TextView>findViewById(R.id.titleTextView).getText().toString());
        // Opened from this entry, the case list hides its tag row, unlike the keyword-titled list
        // tested further down.
        assertEquals(View.GONE, chanhuilu.findViewById(R.id.examplelist_taglayout).getVisibility());
        Host.waitUntil("忏悔录 cases", () -> rows(chanhuilu, R.id.examplelist_recycler).size() == 2);
        assertEquals(Arrays.asList("一名基层站所负责人的忏悔", "交友不慎终成阶下囚"), rows(chanhuilu, R.id.examplelist_recycler));

        main.findViewById(R.id.jiaoyu_zhuanjiaku).performClick();
        ZhuanJiaKuActivity ku = Host.follow(ZhuanJiaKuActivity.class);
        assertEquals("专家库", ku.<TextView>findViewById(R.id.titleTextView).getText().toString());
        // The experts arrive asynchronously, so the wait looks for one known row text rather than
        // a count.
        Host.waitUntil("experts", () -> rows(ku, R.id.recyclerView).contains("主讲嘉宾：王明"));
    }

    @Test
    public void e2_casesSearchedAndByTag_caseReadAndFavourited() {
        MainActivity main = educationTab();
        Host.waitUntil("all cases", () -> rows(main, R.id.anli_recycler).size() == 6);

        main.<EditText>findViewById(R.id.anli_search).setText("剖析");
        main.findViewById(R.id.anli_search_btn).performClick();
        Host.waitUntil("search", () -> rows(main, R.id.anli_recycler).equals(Arrays.asList("某局原局长严重违纪违法案剖析", "扶贫资金被截留挪用问题剖析")));

        // With the keyword emptied, index 2 of the tag popup sets the label to 土地领域 and leaves a
        // single case.
        main.<EditText>findViewById(R.id.anli_search).setText("");
        main.findViewById(R.id.anli_tag_layout).performClick();
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(2);
        assertEquals("土地领域", main.<TextView>findViewById(R.id.anli_tag).getText().toString());
        Host.waitUntil("tag", () -> rows(main, R.id.anli_recycler).equals(Arrays.asList("违规审批土地背后的利益输送")));

        ((RecyclerView) main.findViewById(R.id.anli_recycler)).getChildAt(0).performClick();
        ExampleDetailActivity detail = Host.follow(ExampleDetailActivity.class);
        // The case detail renders through a local asset page; once its URL appears, the case has
        // loaded.
        Host.waitUntil("case detail", () -> "file:///android_asset/mobile_example.html".equals(loadedUrl(detail)));
        detail.findViewById(R.id.collection).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // Case favourites are stored under the kind "example", keyed by case id, with the case
        // entity as JSON in ext.
        ShouCangEntity saved = ShouCangIDBUtil.getInstance().queryNewsId("example", "3");
        assertEquals("违规审批土地背后的利益输送", new Gson().fromJson(saved.getExt(), ExampleEntity.class).getTitle());
        // nothing saved yet: the font slider shows the page's own 1.2
        shadowOf(Looper.getMainLooper()).idle();
        // The idle before the tap lets the earlier tap's queued work finish so this one registers;
        // the slider lives in the popup the button opens, found as the application's latest popup.
        detail.findViewById(R.id.font).performClick();
        PopupWindow font = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(20, ((android.widget.SeekBar) font.getContentView().findViewById(R.id.pop_font_seedbar)).getProgress());
        font.dismiss();

        // the favourite opens its own case again
        ShouCangActivity favourites = Host.start(new Intent(RuntimeEnvironment.getApplication(), ShouCangActivity.class).putExtra("shoucang", "example"));
        // With "shoucang" set to "example", the favourites screen lists exactly the case saved
        // above.
        assertEquals(Arrays.asList("违规审批土地背后的利益输送"), rows(favourites, R.id.shoucang_list));
        ((RecyclerView) favourites.findViewById(R.id.shoucang_list)).getChildAt(0).performClick();
        ExampleDetailActivity again = Host.follow(ExampleDetailActivity.class);
        // The reopened detail carries the stored case under "examplelist", with id 3.
        assertEquals("3", ((ExampleEntity) again.getIntent().getSerializableExtra("examplelist")).getId());
        Host.waitUntil("detail again", () -> loadedUrl(again) != null);
        // The button is selected because the record exists; the second press deletes it, so later
        // tests start without it.
        assertTrue(again.findViewById(R.id.collection).isSelected());
        again.findViewById(R.id.collection).performClick();
        assertNull(ShouCangIDBUtil.getInstance().queryNewsId("example", "3"));
    }

    @Test
    public void tagPickedWhileASearchLoads_listsTheTagsCases() throws Exception {
        MainActivity main = educationTab();
        Host.waitUntil("all cases", () -> rows(main, R.id.anli_recycler).size() == 6);
        // the search goes to an address that takes the request and does not answer yet
        try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The listening socket has a backlog of one and is never accepted, so the search's
            // connection waits in the queue with no reply and the request stays pending.
            Object url = serverAt("http://127.0.0.1:" + slow.getLocalPort() + "/");
            main.<EditText>findViewById(R.id.anli_search).setText("剖析");
            main.findViewById(R.id.anli_search_btn).performClick();
            Host.runFor(300);
            // The address is restored before the tag is picked, so only the search is stuck and
            // the tag request reaches the stub server.
            serverAt(url);
            main.<EditText>findViewById(R.id.anli_search).setText("");
            main.findViewById(R.id.anli_tag_layout).performClick();
            ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(2);
            // Leaving the try closes the socket, which ends the stalled search after the tag's
            // request has been sent.
            Host.runFor(300);
        }
        // Whatever the stalled search does when its socket closes, the list must end up showing
        // the tag's single case.
        Host.waitUntil("tag", () -> rows(main, R.id.anli_recycler).equals(Arrays.asList("违规审批土地背后的利益输送")));
    }

    @Test
    public void failedRefreshKeepsTheCursor_soLoadMoreAddsNoDuplicates() throws Exception {
        MainActivity main = educationTab();
        Host.waitUntil("all cases", () -> rows(main, R.id.anli_recycler).size() == 6);
        // The check runs once per paged list: the case list, the lecture hall on tab 2, a keyword
        // case list and the open-classes list, each after waiting for its first page.
        failedRefreshThenLoadMore(main, R.id.anli_recycler, R.id.anli_refreshlayout);
        ((ViewGroup) main.findViewById(R.id.jiaoyu_tabs)).getChildAt(2).performClick();
        Host.waitUntil("lecture hall", () -> rows(main, R.id.recylerview).contains("廉洁讲堂：家风建设第一讲"));
        failedRefreshThenLoadMore(main, R.id.recylerview, R.id.refreshlayout);

        // The keyword extra makes this case list search for 剖析, which returns two cases.
        ExampleListActivity cases = Host.start(new Intent(RuntimeEnvironment.getApplication(), ExampleListActivity.class)
                .putExtra("title", "搜索").putExtra("keywords", "剖析"));
        Host.waitUntil("cases", () -> rows(cases, R.id.examplelist_recycler).size() == 2);
        failedRefreshThenLoadMore(cases, R.id.examplelist_recycler, R.id.examplelist_refreshlayout);
        LianjiejiaoyuGongkaikeActivity classes = Host.start(new Intent(RuntimeEnvironment.getApplication(), LianjiejiaoyuGongkaikeActivity.class));
        Host.waitUntil("open classes", () -> rows(classes, R.id.recyclerView).size() == 4);
        failedRefreshThenLoadMore(classes, R.id.recyclerView, R.id.gongkaike_refreshlayout);
    }

    @Test
    public void e3_baseVisitBooked() throws Exception {
        MainActivity main = educationTab();
        ((ViewGroup) main.findViewById(R.id.jiaoyu_tabs)).getChildAt(1).performClick();
        // Laying out after switching to the base tab builds the photo pager's pages, so child 0
        // exists.
        layout(main);
        ViewPager photos = main.findViewById(R.id.jidi_pic_pager);
        assertEquals(2, photos.getAdapter().getCount());
        GridView page = (GridView) photos.getChildAt(0);
        // Position 2 of the first page is passed on as CURRENT_ITEM together with all six photo
        // paths; the -1 default makes a missing extra fail.
        page.performItemClick(null, 2, 2);
        Intent preview = Host.nextStarted();
        assertEquals(PhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(6, preview.getStringArrayListExtra("PHOTOS").size());
        assertEquals(2, preview.getIntExtra("CURRENT_ITEM", -1));

        ListView notes = main.findViewById(R.id.jidi_listView);
        // The notes list starts at some height, and the footer tap must raise it.
        int collapsed = notes.getLayoutParams().height;
        main.findViewById(R.id.jidi_listfooter).performClick();
        assertTrue(notes.getLayoutParams().height > collapsed);

        main.findViewById(R.id.jiaoYuJiDiBottomImage).performClick();
        String bottom = Host.nextStarted().getStringArrayListExtra("PHOTOS").get(0);
        // The bottom image's photo path ends in a resource id after its last slash, so ".../123"
        // gives 123; that id must name a mipmap drawable.
        int id = Integer.parseInt(bottom.substring(bottom.lastIndexOf('/') + 1));
        Resources res = main.getResources();
        assertEquals("mipmap", res.getResourceTypeName(id));
        assertNotNull(res.getDrawable(id, null));

        main.findViewById(R.id.jidi_yuyue).performClick();
        YuyueActivity yuyue = Host.follow(YuyueActivity.class);
        type(yuyue, R.id.jidiyuyue_danwei, "市教育局");
        type(yuyue, R.id.jidiyuyue_renyuan, "党员干部");
        type(yuyue, R.id.jidiyuyue_renshu, "30");
        type(yuyue, R.id.jidiyuyue_lianxiren, "张三");
        type(yuyue, R.id.jidiyuyue_tel, "13800000000");
        // The booking count before confirming is the index the new booking will take in the
        // server's list.
        int before = JiweiServer.startOnce().bookings().size();
        // The month is given counting from 1; pickDate subtracts one for the date picker, and the
        // field shows the chosen day as 2027-03-05.
        pickDate(yuyue, R.id.jidiyuyue_time, 2027, 3, 5);
        assertEquals("2027-03-05", yuyue.<TextView>findViewById(R.id.jidiyuyue_time).getText().toString());
        // Time must pass after the date-picker tap, or the click debounce drops the confirm tap.
        Host.runFor(300);
        yuyue.findViewById(R.id.jidiyuyue_confirm).performClick();
        Host.waitUntil("booking", () -> JiweiServer.startOnce().bookings().size() > before);
        Map<String, String> booked = JiweiServer.startOnce().bookings().get(before).fields;
        assertEquals("Base", JiweiServer.startOnce().bookings().get(before).kind);
        assertEquals("市教育局", booked.get("orgname"));
        assertEquals("2027-03-05", booked.get("date"));
        // This test never fills act, and the form sends 无 for it.
        assertEquals("无", booked.get("act"));
        closeSuccessPopup(yuyue);
    }

    @Test
    public void e4_expertBooked() {
        ZhuanJiaKuActivity ku = Host.start(new Intent(RuntimeEnvironment.getApplication(), ZhuanJiaKuActivity.class));
        Host.waitUntil("experts", () -> rows(ku, R.id.recyclerView).contains("主讲嘉宾：王明"));
        RecyclerView list = ku.findViewById(R.id.recyclerView);
        // The tap goes to the video image inside the second expert row, which opens that expert's
        // details.
        list.getChildAt(1).findViewById(R.id.list_item_zhuanjia_videoimg).performClick();
        ZhuanJiaDetailsActivity details = Host.follow(ZhuanJiaDetailsActivity.class);
        assertEquals("王明", details.<TextView>findViewById(R.id.nameTV).getText().toString());
        assertEquals("市委党校教授", details.<TextView>findViewById(R.id.zhiWuTV).getText().toString());
        details.findViewById(R.id.zhuanjiadetail_kechengimg).performClick();
        // The course image becomes selected, and the content text switches to the course
        // description.
        assertTrue(details.findViewById(R.id.zhuanjiadetail_kechengimg).isSelected());
        assertEquals("课程围绕廉洁文化建设展开。", details.<TextView>findViewById(R.id.zhuanjiadetail_content).getText().toString());

        details.findViewById(R.id.submit).performClick();
        // The submit button carries the expert's name and the course title into the booking form's
        // fields.
        ZhuanjiaYuyueActivity yuyue = Host.follow(ZhuanjiaYuyueActivity.class);
        assertEquals("王明", yuyue.<TextView>findViewById(R.id.zhuanjiayuyue_shoukeren).getText().toString());
        assertEquals("新时代廉洁文化建设", yuyue.<TextView>findViewById(R.id.zhuanjiayuyue_shoukeneirong).getText().toString());
        type(yuyue, R.id.zhuanjiayuyue_shenqingdanwei, "市卫健委");
        type(yuyue, R.id.zhuanjiayuyue_peixunrenshu, "50");
        pickDate(yuyue, R.id.zhuanjiayuyue_time, 2027, 4, 1);
        type(yuyue, R.id.zhuanjiayuyue_peixundidian, "市委党校");
        type(yuyue, R.id.zhuanjiayuyue_lianxiren, "李四");
        type(yuyue, R.id.zhuanjiayuyue_tel, "13900000000");
        int before = JiweiServer.startOnce().bookings().size();
        Host.runFor(300);
        yuyue.findViewById(R.id.zhuanjiayuyue_confirm).performClick();
        Host.waitUntil("booking", () -> JiweiServer.startOnce().bookings().size() > before);
        JiweiServer.Booking booking = JiweiServer.startOnce().bookings().get(before);
        assertEquals("Expert", booking.kind);
        // The booking names the expert by exid and carries the course title and the typed place.
        assertEquals("1", booking.fields.get("exid"));
        assertEquals("新时代廉洁文化建设", booking.fields.get("classname"));
        assertEquals("市委党校", booking.fields.get("place"));
        closeSuccessPopup(yuyue);
    }

    @Test
    public void e5_openClassOpened() {
        MainActivity main = educationTab();
        ((ViewGroup) main.findViewById(R.id.jiaoyu_tabs)).getChildAt(2).performClick();
        // The lecture hall fills after the switch to tab 2, so the wait looks for a known title.
        Host.waitUntil("lecture hall", () -> rows(main, R.id.recylerview).contains("廉洁讲堂：家风建设第一讲"));
        ((RecyclerView) main.findViewById(R.id.recylerview)).getChildAt(0).performClick();
        LianjiejiaoyuGongkaikeActivity classes = Host.follow(LianjiejiaoyuGongkaikeActivity.class);
        Host.waitUntil("open classes", () -> rows(classes, R.id.recyclerView).size() == 4);
        assertEquals("公开课：廉政风险防控", rows(classes, R.id.recyclerView).get(0));
        ((RecyclerView) classes.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        GongkaikeDetailActivity detail = Host.follow(GongkaikeDetailActivity.class);
        // The open class reaches the detail screen under "NewList", and the page loaded is its own
        // link URL.
        NewList newList = (NewList) detail.getIntent().getSerializableExtra("NewList");
        assertEquals("013700065", newList.getNewsId());
        Host.waitUntil("class page", () -> newList.getLinkUrl().equals(loadedUrl(detail)));

        detail.findViewById(R.id.collection).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // Open-class favourites are stored under the kind "round", keyed by news id.
        assertEquals("公开课：廉政风险防控", new Gson().fromJson(ShouCangIDBUtil.getInstance().queryNewsId("round", "013700065").getExt(), NewList.class).getTitle());
        detail.findViewById(R.id.share).performClick();
        // Sharing stores the class title in the "sharesdk" preferences under share_title.
        assertEquals("公开课：廉政风险防控", detail.getSharedPreferences("sharesdk", 0).getString("share_title", null));
    }

    @Test
    public void openClassPageThatFailsToLoad_keepsItsRetryShown() {
        NewList n = new NewList();
        n.setNewsId("013700065");
        n.setLinkUrl("http://127.0.0.1:8765/no-such-page");
        GongkaikeDetailActivity detail = Host.start(new Intent(RuntimeEnvironment.getApplication(), GongkaikeDetailActivity.class).putExtra("NewList", n));
        // The WebView is the first child of the webView container; its client is taken from the
        // shadow so the page events can be fed by hand.
        android.webkit.WebView page = (android.webkit.WebView) ((ViewGroup) detail.findViewById(R.id.webView)).getChildAt(0);
        android.webkit.WebViewClient renderer = shadowOf(page).getWebViewClient();
        // Start, error and finish are fired in the order a failing load produces them, with no
        // network use; the loading view must still be visible after finish.
        renderer.onPageStarted(page, n.getLinkUrl(), null);
        renderer.onReceivedError(page, -2, "net::ERR_FAILED", n.getLinkUrl());
        renderer.onPageFinished(page, n.getLinkUrl());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.loading).getVisibility());
    }

    // ---- rules the jobs rest on ----

    @Test
    public void caseList_keywordShownInQuotes_andOtherTitlesKeepTheTagRow() {
        ExampleListActivity list = Host.start(new Intent(RuntimeEnvironment.getApplication(), ExampleListActivity.class)
                .putExtra("title", "搜索").putExtra("keywords", "剖析"));
        // A keyword-titled list keeps the tag row visible and shows the keyword in double quotes
        // in the tag label.
        assertEquals(View.VISIBLE, list.findViewById(R.id.examplelist_taglayout).getVisibility());
        assertEquals("\"剖析\"", list.<TextView>findViewById(R.id.examplelist_tag).getText().toString());
        Host.waitUntil("cases", () -> rows(list, R.id.examplelist_recycler).size() == 2);
    }

    @Test
    public void bookingForms_reportTheFirstEmptyFieldInOrder() {
        YuyueActivity base = Host.start(new Intent(RuntimeEnvironment.getApplication(), YuyueActivity.class));
        // Both forms check six fields, with the time field among them; each confirm must name the
        // first field still empty.
        checksInOrder(base, R.id.jidiyuyue_confirm, R.id.jidiyuyue_time,
                new int[]{R.id.jidiyuyue_danwei, R.id.jidiyuyue_renyuan, R.id.jidiyuyue_renshu, R.id.jidiyuyue_time, R.id.jidiyuyue_lianxiren, R.id.jidiyuyue_tel},
                "请输入申请单位", "请输入参与人员", "请输入人数", "请拟定时间", "请输入联系人", "请输入联系方式");
        ZhuanjiaYuyueActivity expert = Host.start(new Intent(RuntimeEnvironment.getApplication(), ZhuanjiaYuyueActivity.class).putExtra("exid", "2"));
        checksInOrder(expert, R.id.zhuanjiayuyue_confirm, R.id.zhuanjiayuyue_time,
                new int[]{R.id.zhuanjiayuyue_shenqingdanwei, R.id.zhuanjiayuyue_peixunrenshu, R.id.zhuanjiayuyue_time, R.id.zhuanjiayuyue_peixundidian, R.id.zhuanjiayuyue_lianxiren, R.id.zhuanjiayuyue_tel},
                "请输入申请单位", "请输入培训人数", "请选择培训时间", "请输入培训地点", "请输入联系人", "请输入联系方式");
    }

    @Test
    public void expertBooking_refusedByServer_showsItsMessageAndStays() {
        // For exid 99 the stub server answers with the refusal 专家不存在, which appears as a toast
        // while the form stays open.
        ZhuanjiaYuyueActivity yuyue = Host.start(new Intent(RuntimeEnvironment.getApplication(), ZhuanjiaYuyueActivity.class)
                .putExtra("exid", "99").putExtra("zhuanJiaName", "无此人").putExtra("className", "无"));
        int[] fields = {R.id.zhuanjiayuyue_shenqingdanwei, R.id.zhuanjiayuyue_peixunrenshu, R.id.zhuanjiayuyue_peixundidian, R.id.zhuanjiayuyue_lianxiren, R.id.zhuanjiayuyue_tel};
        for (int f : fields) {
            type(yuyue, f, "1");
        }
        pickDate(yuyue, R.id.zhuanjiayuyue_time, 2027, 1, 1);
        Host.runFor(300);
        yuyue.findViewById(R.id.zhuanjiayuyue_confirm).performClick();
        Host.waitUntil("refusal", () -> "专家不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(yuyue.isFinishing());
    }

    @Test
    public void lectureHallRows_openTheDetailScreenOfTheirType() {
        MainActivity main = educationTab();
        ((ViewGroup) main.findViewById(R.id.jiaoyu_tabs)).getChildAt(2).performClick();
        Host.waitUntil("lecture hall", () -> rows(main, R.id.recylerview).contains("廉洁讲堂：新修订条例解读"));
        RecyclerView list = main.findViewById(R.id.recylerview);
        list.getChildAt(1).performClick();
        // Each lecture row opens the screen of its own type: row 1 the article screen marked
        // "round", row 2 the link screen.
        Intent article = Host.nextStarted();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("round", article.getStringExtra("shoucang"));
        list.getChildAt(2).performClick();
        assertEquals(NewsDetailLinkActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    // ---- helpers ----

    private static MainActivity educationTab() {
        // The preference is written before the activity is built; the loop then taps every tab
        // whose views contain 教育.
        SPUtils.getInstance().put("first_eula", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentTabHost tabs = main.findViewById(R.id.tabhost);
        for (int i = 0; i < tabs.getTabWidget().getTabCount(); i++) {
            if (Host.texts(tabs.getTabWidget().getChildTabViewAt(i)).contains("教育")) {
                tabs.getTabWidget().getChildTabViewAt(i).performClick();
            }
        }
        // Layout afterwards gives the education tab's views their sizes before any of them are
        // read.
        layout(main);
        return main;
    }

    /** Lays the screen out in a tall window, so lists and pagers make all their rows. */
    private static List<String> rows(Activity a, int listId) {
        layout(a);
        return Host.texts(a.findViewById(listId));
    }

    /** A pull whose request fails keeps the list; load-more on the last page then brings nothing. */
    private static void failedRefreshThenLoadMore(Activity a, int listId, int refreshId) throws Exception {
        List<String> shown = rows(a, listId);
        TwinklingRefreshLayout pull = a.findViewById(refreshId);
        // nothing answers at this address
        Object url = serverAt("http://127.0.0.1:1/");
        try {
            pull.startRefresh();
            // The toast text names the unreachable address, so the wait matches this failure and
            // not an earlier toast.
            Host.waitUntil("failed refresh", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("127.0.0.1:1"));
        } finally {
            serverAt(url);
        }
        // The failed refresh leaves the rows as they were, and load-more on the last page adds
        // none; runFor gives it a fixed time, because no event signals that nothing arrived.
        assertEquals(shown, rows(a, listId));
        pull.startLoadMore();
        Host.runFor(1000);
        assertEquals(shown, rows(a, listId));
    }

    /** Points the app's requests at another server address; gives back the one before. */
    private static Object serverAt(Object url) throws Exception {
        Field base = RxRetrofitApp.class.getDeclaredField("baseUrl");
        base.setAccessible(true);
        // The field is static, so get and set take null as the object; the previous value comes
        // back as an Object, so callers can restore it unchanged.
        Object before = base.get(null);
        base.set(null, url);
        return before;
    }

    private static String loadedUrl(Activity a) {
        // The WebView is the container's first child; its shadow returns null until something is
        // loaded.
        ViewGroup x5 = a.findViewById(R.id.webView);
        return shadowOf((android.webkit.WebView) x5.getChildAt(0)).getLastLoadedUrl();
    }

    private static void type(Activity a, int id, String text) {
        // Only sets the text; no click is involved, so no debounce wait is needed.
        a.<EditText>findViewById(id).setText(text);
    }

    private static void pickDate(Activity a, int timeId, int year, int month, int day) {
        // Waits first so the tap on the time field is not dropped after a previous tap.
        Host.runFor(300);
        a.findViewById(timeId).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so a month of 3 becomes 2, which is March.
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming runs the date listener, and the idle lets anything it queued fill the time
        // field.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void closeSuccessPopup(Activity a) {
        // The popup shows after the server accepts the booking, so the wait polls the
        // application's latest popup until it is showing.
        Host.waitUntil("success popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(Arrays.asList("我要预约", "预约成功\n工作人员将及时与您联系！"), Host.texts(popup.getContentView()));
        // Closing the popup finishes the booking screen.
        popup.getContentView().findViewById(R.id.code_close).performClick();
        assertTrue(a.isFinishing());
    }

    /** Fills the form field by field: each confirm names the first field still empty. */
    private static void checksInOrder(Activity a, int confirmId, int timeId, int[] fields, String... messages) {
        for (int i = 0; i < fields.length; i++) {
            // Each confirm follows a previous tap, so time passes first; each toast must match the
            // message at the same index as the field.
            Host.runFor(300);
            a.findViewById(confirmId).performClick();
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            // The time field is filled through the date picker, as in real use, and every other
            // field gets the text 1.
            if (fields[i] == timeId) {
                pickDate(a, timeId, 2027, 6, 1);
            } else {
                type(a, fields[i], "1");
            }
        }
    }
}
