/*
 * Drives the party-regulation screens under Robolectric against a stub server started before the
 * class's tests. It covers the main tab's frequent-regulation list, the regulation list by
 * category or keyword, the regulation detail with favourite and share, the rule-reading,
 * illustrated and case-study lists, and an older tree-shaped tab. A test builds an activity and
 * waits with Host.waitUntil for rows or a loaded page, since replies arrive asynchronously, then
 * taps and checks the intent that started records. The favourites store, a response cache in
 * CookieDbUtil and the static base address in RxRetrofitApp are shared; tests that change the
 * cache or address restore it in a finally block.
 */
package com.talratix.jiwei;

import static com.talratix.jiwei.Host.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.talratix.jiwei.entities.DangjiDetailEntity;
import com.talratix.jiwei.entities.DangjiListEntity;
import com.talratix.jiwei.entities.NewList;
import com.talratix.jiwei.ui.dangji.activities.DangjiDetailActivity;
import com.talratix.jiwei.ui.dangji.activities.DangjiListActivity;
import com.talratix.jiwei.ui.dangji.activities.GuijujieduListActivity;
import com.talratix.jiwei.ui.dangji.activities.TujiedangjiListActivity;
import com.talratix.jiwei.ui.dangji.activities.YianshijiListActivity;
import com.talratix.jiwei.ui.main.activities.MainActivity;
import com.talratix.jiwei.ui.news.activities.NewsDetailActivity;
import com.talratix.jiwei.ui.news.activities.NewsDetailLinkActivity;
import com.talratix.jiwei.ui.news.datamanager.ShouCangIDBUtil;
import com.talratix.jiwei.ui.ucenter.activities.ShouCangActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.RxRetrofitApp;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.CookieDbUtil;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import stubserver.JiweiServer;

@RunWith(JiweiTestRunner.class)
public class DangjiJobsTest {

    @BeforeClass
    public static void server() {
        // Each activity below sends its first request during setup, so the stub server has to be
        // answering before the first test builds one.
        JiweiServer.startOnce();
    }

    @Test
    public void d1_dangjiTabListsChangyongDangguiAndOpensTheOtherParts() {
        MainActivity main = dangjiTab();
        // Comparing straight after setup would see an empty list, because the four rows only
        // appear once the server's reply is bound; the wait polls until the count matches.
        Host.waitUntil("常用党规", () -> rows(main, R.id.dangji_recycler).size() == 4);
        assertEquals(Arrays.asList("中国共产党章程", "中国共产党廉洁自律准则", "中国共产党纪律处分条例", "关于新形势下党内政治生活的若干准则"),
                rows(main, R.id.dangji_recycler));

        RecyclerView list = main.findViewById(R.id.dangji_recycler);
        // Rows of the same list open different screens: the first leads to the plain article
        // screen and the second to the link screen, and started fails the test if the class
        // differs.
        list.getChildAt(0).performClick();
        assertEquals("013700052", article(started(NewsDetailActivity.class)).getNewsId());
        list.getChildAt(1).performClick();
        assertEquals("013700053", article(started(NewsDetailLinkActivity.class)).getNewsId());

        click(main, R.id.dangji_search);
        started(DangjiListActivity.class);
        click(main, R.id.dangji_guijujiedu);
        started(GuijujieduListActivity.class);
        click(main, R.id.dangji_yianshiji);
        started(YianshijiListActivity.class);
    }

    @Test
    public void d2_regulationsByCategoryAndKeywordPaged() {
        // setup takes the activity through create, start and resume, so with no extras it asks for
        // its default category at once.
        DangjiListActivity list = Robolectric.buildActivity(DangjiListActivity.class).setup().get();
        assertEquals("党规党纪", text(list, R.id.titleTextView));
        Host.waitUntil("党章", () -> rows(list, R.id.dangjilist_listview).size() == 2);
        assertEquals(Arrays.asList("党章", "全部"), Arrays.asList(text(list, R.id.dangjilist_parent), text(list, R.id.dangjilist_child)));

        // 条例 / 全部: five regulations, four to a page; load-more appends the fifth
        click(list, R.id.dangjilist_parentlayout);
        // Index 2 of the parent popup is 条例; the popup is the latest one, opened by the click
        // above.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(2);
        Host.waitUntil("条例", () -> rows(list, R.id.dangjilist_listview).size() == 4);
        list.<TwinklingRefreshLayout>findViewById(R.id.dangjilist_refreshlayout).startLoadMore();
        // Four rows from page one plus one from page two make five, so load-more appends rather
        // than replacing, and the new row sits at index 4.
        Host.waitUntil("page 2", () -> rows(list, R.id.dangjilist_listview).size() == 5);
        assertEquals("问责条例（问责情形）", rows(list, R.id.dangjilist_listview).get(4));

        // a child category of 准则
        click(list, R.id.dangjilist_parentlayout);
        // Index 1 of the parent popup is 准则, and index 1 of the child popup then picks 廉洁自律, which
        // the child label shows afterwards.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(1);
        Host.waitUntil("准则", () -> rows(list, R.id.dangjilist_listview).size() == 4);
        click(list, R.id.dangjilist_childlayout);
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(1);
        Host.waitUntil("廉洁自律", () -> rows(list, R.id.dangjilist_listview).size() == 2);
        assertEquals("廉洁自律", text(list, R.id.dangjilist_child));

        // a keyword overrides the category
        list.<EditText>findViewById(R.id.dangji_search).setText("纪律处分");
        click(list, R.id.dangji_search_btn);
        Host.waitUntil("search", () -> rows(list, R.id.dangjilist_listview).size() == 3);
        assertEquals("纪律处分条例（总则）", rows(list, R.id.dangjilist_listview).get(0));

        // Position 1 is the second row; the click hands that row's entity to the detail screen
        // under the key "dangjilist", here id 8 with code 0301.
        list.<android.widget.ListView>findViewById(R.id.dangjilist_listview).performItemClick(null, 1, 1);
        DangjiListEntity picked = (DangjiListEntity) started(DangjiDetailActivity.class).getSerializableExtra("dangjilist");
        assertEquals(Arrays.asList("8", "0301"), Arrays.asList(picked.getId(), picked.getCode()));
    }

    @Test
    public void firstCategoryWithAnEmptyChildList_listsTheCategoryItself() {
        // the categories as a former run cached them: 党章 with an empty child list
        CookieDbUtil.getInstance().saveCookie(RxRetrofitApp.getBaseUrl() + "dangji/getdangjilist", "{\"status\":1,\"data\":[{\"name\":\"党内法规\",\"code\":\"00\","
                + "\"children\":[{\"name\":\"党章\",\"code\":\"01\",\"children\":[]},{\"name\":\"准则\",\"code\":\"02\"}]}]}");
        // The cached reply is keyed by the full request address, base address plus
        // "dangji/getdangjilist"; 准则 has no children key at all, unlike 党章's empty array.
        try {
            DangjiListActivity list = Robolectric.buildActivity(DangjiListActivity.class).setup().get();
            Host.waitUntil("党章", () -> rows(list, R.id.dangjilist_listview).size() == 2);
            // Even with an empty child list, the labels read 党章 and 全部 and the list loads its two
            // regulations.
            assertEquals(Arrays.asList("党章", "全部"), Arrays.asList(text(list, R.id.dangjilist_parent), text(list, R.id.dangjilist_child)));
        } finally {
            CookieDbUtil.getInstance().deleteCookieAll();
        }
    }

    @Test
    public void d3_regulationReadFavouritedAndReopenedFromFavourites() {
        // regulation builds the same "dangjilist" extra that the list screen passes when a row is
        // tapped.
        DangjiDetailActivity detail = Host.start(regulation("12", "0401", "中央八项规定实施细则（改进调查研究）"));
        // The detail screen shows its text through a local asset page; waiting for that URL means
        // the regulation has loaded before the favourite button is pressed.
        Host.waitUntil("content", () -> "file:///android_asset/test.html".equals(loadedUrl(detail)));
        click(detail, R.id.collection);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // Regulation favourites are stored under the kind "dangji", keyed by id, with the detail
        // entity as JSON in ext, so id and code must survive that round trip.
        DangjiDetailEntity saved = new Gson().fromJson(ShouCangIDBUtil.getInstance().queryNewsId("dangji", "12").getExt(), DangjiDetailEntity.class);
        assertEquals(Arrays.asList("12", "0401"), Arrays.asList(saved.getId(), saved.getCode()));
        click(detail, R.id.share);
        assertEquals("中央八项规定实施细则（改进调查研究）", detail.getSharedPreferences("sharesdk", 0).getString("share_title", null));

        ShouCangActivity favourites = Host.start(new Intent(RuntimeEnvironment.getApplication(), ShouCangActivity.class));
        assertTrue(rows(favourites, R.id.shoucang_list).contains("中央八项规定实施细则（改进调查研究）"));
        // Tapping the favourite reopens the detail screen with a "dangjilist" extra built from the
        // stored record, so the code 0401 comes back with it.
        rowWith(favourites, "中央八项规定实施细则（改进调查研究）").performClick();
        DangjiDetailActivity again = Host.follow(DangjiDetailActivity.class);
        assertEquals("0401", ((DangjiListEntity) again.getIntent().getSerializableExtra("dangjilist")).getCode());
        Host.waitUntil("again", () -> loadedUrl(again) != null);
        // The button starts selected because a record for id 12 exists; pressing it again deletes
        // that record and leaves the store as it was before the test.
        assertTrue(again.findViewById(R.id.collection).isSelected());
        click(again, R.id.collection);
        assertNull(ShouCangIDBUtil.getInstance().queryNewsId("dangji", "12"));
    }

    @Test
    public void d4_guijujieduListAndItsHeaderToTujiedangji() {
        GuijujieduListActivity guiju = Robolectric.buildActivity(GuijujieduListActivity.class).setup().get();
        assertEquals("规矩解读", text(guiju, R.id.titleTextView));
        Host.waitUntil("规矩解读", () -> rows(guiju, R.id.guijulist_recycler).size() == 6);
        assertEquals(Arrays.asList("规矩解读：什么是违规收送礼金", "市纪委", "规矩解读：公款吃喝的认定", "市纪委", "规矩解读：如何理解政治纪律", "市纪委"),
                rows(guiju, R.id.guijulist_recycler));

        RecyclerView list = guiju.findViewById(R.id.guijulist_recycler);
        list.getChildAt(3).performClick();
        assertEquals("013700061", article(started(NewsDetailLinkActivity.class)).getNewsId());
        View header = ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        assertEquals(R.mipmap.tujiedangji, shadowOf(((android.widget.ImageView) header).getDrawable()).getCreatedFromResId());
        header.performClick();
        TujiedangjiListActivity tujie = Host.follow(TujiedangjiListActivity.class);
        assertEquals("图解党纪", text(tujie, R.id.titleTextView));
        Host.waitUntil("图解党纪", () -> rows(tujie, R.id.guijulist_recycler).size() == 3);
        ((RecyclerView) tujie.findViewById(R.id.guijulist_recycler)).getChildAt(0).performClick();
        assertEquals("013700056", article(started(NewsDetailActivity.class)).getNewsId());
    }

    @Test
    public void failedRefreshKeepsTheCursor_soLoadMoreAddsNoDuplicates() throws Exception {
        // Each count is what the list shows after its first load; the three activities share the
        // same list and refresh-layout ids, so one helper serves all of them.
        failedRefreshThenLoadMore(GuijujieduListActivity.class, 6);
        failedRefreshThenLoadMore(TujiedangjiListActivity.class, 3);
        failedRefreshThenLoadMore(YianshijiListActivity.class, 3);
    }

    /**
     * Fails a pull-to-refresh and then asks for more, checking that neither step changes the rows
     * shown after the first load.
     */
    private static void failedRefreshThenLoadMore(Class<? extends Activity> clz, int count) throws Exception {
        Activity a = Robolectric.buildActivity(clz).setup().get();
        Host.waitUntil(clz.getSimpleName(), () -> rows(a, R.id.guijulist_recycler).size() == count);
        List<String> shown = rows(a, R.id.guijulist_recycler);
        TwinklingRefreshLayout pull = a.findViewById(R.id.guijulist_refreshlayout);
        // the pull's request fails: nothing answers at the address
        Field base = RxRetrofitApp.class.getDeclaredField("baseUrl");
        base.setAccessible(true);
        // The base address is a static field, so swapping it redirects every request in the
        // process; the finally block puts the saved value back so later tests reach the stub
        // again.
        Object url = base.get(null);
        base.set(null, "http://127.0.0.1:1/");
        try {
            // Counting toasts first lets the wait react only to the failure toast this refresh
            // produces, not to one left over from earlier.
            int toasts = ShadowToast.shownToastCount();
            pull.startRefresh();
            Host.waitUntil("failed refresh", () -> ShadowToast.shownToastCount() > toasts);
        } finally {
            base.set(null, url);
        }
        assertEquals(shown, rows(a, R.id.guijulist_recycler));
        // the last page is shown, so more brings nothing
        pull.startLoadMore();
        // No new rows are expected, so there is no event to wait on; the looper runs for a fixed
        // period before the rows are compared.
        Host.runFor(1000);
        assertEquals(shown, rows(a, R.id.guijulist_recycler));
    }

    @Test
    public void d5_yianshijiList() {
        YianshijiListActivity yianshiji = Robolectric.buildActivity(YianshijiListActivity.class).setup().get();
        assertEquals("以案释纪", text(yianshiji, R.id.titleTextView));
        Host.waitUntil("以案释纪", () -> rows(yianshiji, R.id.guijulist_recycler).size() == 3);
        assertEquals("以案释纪：违规发放津贴补贴案", rows(yianshiji, R.id.guijulist_recycler).get(0));
        ((RecyclerView) yianshiji.findViewById(R.id.guijulist_recycler)).getChildAt(2).performClick();
        assertEquals("013700064", article(started(NewsDetailActivity.class)).getNewsId());
    }

    // ---- the rules and branches the jobs rest on ----

    @Test
    public void tabArticleFavouriteIsANewsFavouriteAndOpensItsArticleAgain() {
        MainActivity main = dangjiTab();
        Host.waitUntil("常用党规", () -> rows(main, R.id.dangji_recycler).size() == 4);
        ((RecyclerView) main.findViewById(R.id.dangji_recycler)).getChildAt(2).performClick();
        // Rows from this tab open the article screen with "shoucang" set to "news", so a favourite
        // made there lands among the news favourites.
        Intent open = started(NewsDetailActivity.class);
        assertEquals("news", open.getStringExtra("shoucang"));
        NewsDetailActivity article = Host.start(open);
        Host.waitUntil("article", () -> loadedUrl(article) != null);
        click(article, R.id.collection);
        // The record is keyed by the article's news id under "news", with the article stored as
        // JSON in ext.
        assertEquals("中国共产党纪律处分条例", new Gson().fromJson(ShouCangIDBUtil.getInstance().queryNewsId("news", "013700054").getExt(), NewList.class).getTitle());

        ShouCangActivity favourites = Host.start(new Intent(RuntimeEnvironment.getApplication(), ShouCangActivity.class));
        rowWith(favourites, "中国共产党纪律处分条例").performClick();
        assertEquals("013700054", article(started(NewsDetailActivity.class)).getNewsId());
        // Pressing the button again on the first article screen, which still holds the record,
        // removes it.
        click(article, R.id.collection);
        assertNull(ShouCangIDBUtil.getInstance().queryNewsId("news", "013700054"));
    }

    @Test
    public void keywordWithoutMatchesEmptiesTheListAndTheNextSearchStillRuns() {
        DangjiListActivity list = Robolectric.buildActivity(DangjiListActivity.class).setup().get();
        Host.waitUntil("党章", () -> rows(list, R.id.dangjilist_listview).size() == 2);
        list.<EditText>findViewById(R.id.dangji_search).setText("没有这条");
        // The keyboard's search action runs the same search as the button.
        list.<EditText>findViewById(R.id.dangji_search).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // A keyword with no matches clears the rows instead of leaving the previous category's
        // list in place.
        Host.waitUntil("empty", () -> rows(list, R.id.dangjilist_listview).isEmpty());
        list.<EditText>findViewById(R.id.dangji_search).setText("巡视");
        click(list, R.id.dangji_search_btn);
        // The wait needs exactly this single row, so it fails if the earlier empty result blocked
        // this search or mixed into it.
        Host.waitUntil("巡视", () -> rows(list, R.id.dangjilist_listview).equals(Arrays.asList("巡视工作条例（巡视范围和内容）")));
        // the last page asked for more brings nothing and keeps what shows
        list.<TwinklingRefreshLayout>findViewById(R.id.dangjilist_refreshlayout).startLoadMore();
        Host.runFor(500);
        assertEquals(Arrays.asList("巡视工作条例（巡视范围和内容）"), rows(list, R.id.dangjilist_listview));
    }

    @Test
    public void oldTabTreeOpensLeafCategoriesAndSearchesByKeyword() {
        MainActivity main = dangjiTab();
        // The older fragment is placed over the whole content area of the main activity; commitNow
        // makes its view exist before the next lines read it.
        com.talratix.jiwei.ui.main.fragments.DangjiFragmentOld old = new com.talratix.jiwei.ui.main.fragments.DangjiFragmentOld();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, old).commitNow();
        // The search box starts empty, so its button starts disabled.
        assertFalse(old.getView().findViewById(R.id.dangji_search_btn).isClickable());
        android.widget.ExpandableListView tree = old.getView().findViewById(R.id.dangji_list);
        Host.waitUntil("tree", () -> tree.getExpandableListAdapter() != null);
        layout(main);
        assertTrue(tree.isGroupExpanded(0));
        assertEquals(Arrays.asList("党内法规", "党章", "准则", "条例", "规定"), Host.texts(tree));

        // 党章 has children: a nested list one 45dp row high, header plus a row per child once opened
        android.widget.ExpandableListView nested = (android.widget.ExpandableListView) tree.getChildAt(1);
        // 45 dp converted to pixels and rounded; at a density of 2.0 that is 90.
        int row = Math.round(45 * main.getResources().getDisplayMetrics().density);
        assertEquals(row, nested.getLayoutParams().height);
        nested.expandGroup(0);
        // Expanding the nested list's only group doubles its height: one row for the header and
        // one for its single child.
        assertEquals(2 * row, nested.getLayoutParams().height);
        // The nested list is measured and laid out by hand at exactly 480 wide by two rows tall,
        // so it creates both row views before their texts are read.
        nested.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2 * row, View.MeasureSpec.EXACTLY));
        nested.layout(0, 0, 480, 2 * row);
        assertEquals(Arrays.asList("党章", "全部"), Host.texts(nested));
        // Position 1 is the 全部 row; it opens the regulation list with the channel of 党章 itself,
        // code 01.
        nested.performItemClick(nested.getChildAt(1), 1, 0);
        Intent open = started(DangjiListActivity.class);
        assertEquals("01", ((com.talratix.jiwei.entities.DangjiChannel) open.getSerializableExtra("channel")).getCode());

        old.getView().<EditText>findViewById(R.id.dangji_search_et).setText("问责");
        // Idling runs whatever the text change queued on the main looper before the button is
        // pressed; the typed keyword then goes along as the "keywords" extra.
        shadowOf(Looper.getMainLooper()).idle();
        old.getView().findViewById(R.id.dangji_search_btn).performClick();
        assertEquals("问责", started(DangjiListActivity.class).getStringExtra("keywords"));
    }

    @Test
    public void oldTabNestedListStaysOpenWhenTheTreeIsBuiltAgain() {
        MainActivity main = dangjiTab();
        com.talratix.jiwei.ui.main.fragments.DangjiFragmentOld old = new com.talratix.jiwei.ui.main.fragments.DangjiFragmentOld();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, old).commitNow();
        android.widget.ExpandableListView tree = old.getView().findViewById(R.id.dangji_list);
        Host.waitUntil("tree", () -> tree.getExpandableListAdapter() != null);
        // Layout makes the tree create its row views, so child 1, the nested list for 党章, exists.
        layout(main);
        ((android.widget.ExpandableListView) tree.getChildAt(1)).expandGroup(0);
        tree.collapseGroup(0);
        // Collapsing and re-expanding the outer group makes the tree build its child rows again,
        // and the nested list at the same place must still report its group as open.
        tree.expandGroup(0);
        layout(main);
        assertTrue(((android.widget.ExpandableListView) tree.getChildAt(1)).isGroupExpanded(0));
    }

    // ---- helpers ----

    private static MainActivity dangjiTab() {
        SPUtils.getInstance().put("first_eula", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentTabHost tabs = main.findViewById(R.id.tabhost);
        // Each tab whose views contain the text 党纪 is clicked; if none matches, the activity stays
        // on its default tab.
        for (int i = 0; i < tabs.getTabWidget().getTabCount(); i++) {
            if (Host.texts(tabs.getTabWidget().getChildTabViewAt(i)).contains("党纪")) {
                tabs.getTabWidget().getChildTabViewAt(i).performClick();
            }
        }
        layout(main);
        return main;
    }

    private static Intent regulation(String id, String code, String title) {
        DangjiListEntity d = new DangjiListEntity();
        d.setId(id);
        d.setCode(code);
        d.setTitle(title);
        return new Intent(RuntimeEnvironment.getApplication(), DangjiDetailActivity.class).putExtra("dangjilist", d);
    }

    /** Clicks a view as a person would: ButterKnife's debounce lets one click through per main-loop turn. */
    private static void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app asked for, which must be of the given class. */
    private static Intent started(Class<?> clz) {
        // Starting an activity can be queued on the main looper, so idling first makes sure the
        // request is recorded before it is taken.
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = Host.nextStarted();
        assertEquals(clz.getName(), i.getComponent().getClassName());
        return i;
    }

    private static NewList article(Intent i) {
        return (NewList) i.getSerializableExtra("NewList");
    }

    private static String text(Activity a, int id) {
        return a.<TextView>findViewById(id).getText().toString();
    }

    private static List<String> rows(Activity a, int listId) {
        // Layout comes first because a list holds only the rows it has bound, and a list that has
        // not been laid out may hold none.
        layout(a);
        return Host.texts(a.findViewById(listId));
    }

    private static View rowWith(Activity a, String title) {
        RecyclerView list = a.findViewById(R.id.shoucang_list);
        layout(a);
        // Only the rows currently present as children are searched; a title found in none of them
        // throws an AssertionError that names it.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Host.texts(list.getChildAt(i)).contains(title)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no favourite " + title);
    }

    private static String loadedUrl(Activity a) {
        // The web view sits as the first child of the webView container; the shadow reports null
        // until a URL is loaded, which is why the waits test for non-null.
        ViewGroup x5 = a.findViewById(R.id.webView);
        return shadowOf((android.webkit.WebView) x5.getChildAt(0)).getLastLoadedUrl();
    }
}
