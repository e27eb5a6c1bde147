/*
 * Drives the knowledge-contest screens end to end under Robolectric against a local JiweiServer.
 * It checks both what the screens show and what the server records: areas, attempts per day and
 * stored results. The server starts once for the class and keeps its state between tests, which is
 * why each test touches only its own user ids. Taps go through click, which idles the main looper
 * before and after. Host helpers wait for a condition or follow the next started activity. Some
 * tests swap RxJavaHooks to inject a TestScheduler or a failing observable, and the @After method
 * undoes them.
 */
package com.talratix.jiwei;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.talratix.jiwei.app.JiweiApplication;
import com.talratix.jiwei.app.UserManager;
import com.talratix.jiwei.entities.DatijiluEntity;
import com.talratix.jiwei.entities.UserEntity;
import com.talratix.jiwei.entities.ZhishiQuestionEntity;
import com.talratix.jiwei.entities.ZhishiTiku;
import com.talratix.jiwei.ui.ceshi.datamanager.DBHelper;
import com.talratix.jiwei.ui.ceshi.datamanager.ExamDBManager;
import com.talratix.jiwei.ui.main.activities.MainActivity;
import com.talratix.jiwei.ui.ucenter.activities.LoginNewActivity;
import com.talratix.jiwei.ui.zhishidasai.activity.MyOrderActivity;
import com.talratix.jiwei.ui.zhishidasai.activity.OrderListActivity;
import com.talratix.jiwei.ui.zhishidasai.activity.ResultActivity;
import com.talratix.jiwei.ui.zhishidasai.activity.StartActivity;
import com.talratix.jiwei.ui.zhishidasai.activity.XuzhiActivity;
import com.talratix.jiwei.ui.zhishidasai.activity.ZhanzhaoFartActivity;
import com.talratix.jiwei.ui.zhishidasai.activity.ZhishiErrorQuestionsActivity;
import com.talratix.jiwei.ui.zhishidasai.activity.ZhishiExamActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.io.File;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import rx.Observable;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import stubserver.JiweiServer;

/**
 * Z1–Z6: the knowledge contest. Users of the server stand-in: 1 picks an area, 2 sits the contest,
 * 3 uses up and regains attempts, 4 has the kept best result; each test keeps to its users.
 */
@RunWith(JiweiTestRunner.class)
public class ZhishiJobsTest {
    /**
     * Shared by every test and never restarted, so a result stored or an attempt used in one test
     * is still visible in the next.
     */
    static JiweiServer server;
    /**
     * The local question bank. The z3 tests delete it or overwrite it to force a download, then
     * compare its MD5 with the md5 of the bank config.
     */
    static final File BANK = new File(DBHelper.DATABASE_PATH + "zhishi_3.db");
    /**
     * ROWS and BOXES share the option order A–D, so "ABCD".indexOf(answer) picks the same option
     * in either array, e.g. "C" gives index 2 in both.
     */
    static final int[] ROWS = {R.id.zhishi_exam_layout_a, R.id.zhishi_exam_layout_b, R.id.zhishi_exam_layout_c, R.id.zhishi_exam_layout_d};
    static final int[] BOXES = {R.id.zhishi_exam_checkbox_a, R.id.zhishi_exam_checkbox_b, R.id.zhishi_exam_checkbox_c, R.id.zhishi_exam_checkbox_d};

    @BeforeClass
    public static void startServer() {
        server = JiweiServer.startOnce();
    }

    @After
    public void realClockAndClicksAgain() {
        // Clears the IO-scheduler and observable-start hooks some tests install; without this, a
        // frozen TestScheduler or an always-failing OnSubscribe would carry into the next test.
        RxJavaHooks.reset();
        // Runs whatever the test left posted on the main looper, so it cannot fire during the next
        // test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void z1_startShowsTheCountAndNeedsALoginRankingsDoNot() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The participant count arrives asynchronously, so the test waits until the text carries
        // its "人" suffix before reading it.
        Host.waitUntil("the count", () -> text(start, R.id.zhishi_start_count).endsWith("人"));
        // The expected count is the distinct uids that either have a stored result or used any
        // attempt today. Using a Set counts a user with both only once, e.g. a result by 4 plus an
        // attempt by 3 gives "2人".
        Set<String> who = server.contestResults().stream().map(x -> x.uid).collect(Collectors.toSet());
        server.users().stream().filter(u -> server.attemptsToday(u.uid)[0] + server.attemptsToday(u.uid)[1] > 0).forEach(u -> who.add(u.uid));
        assertEquals(who.size() + "人", text(start, R.id.zhishi_start_count));
        // No user is logged in here, so start leads to login, while the rankings button opens
        // without one.
        click(start.findViewById(R.id.zhishi_start_startbtn));
        assertEquals(LoginNewActivity.class.getName(), startedClass());
        click(start.findViewById(R.id.zhishi_start_orderlistbtn));
        assertEquals(OrderListActivity.class.getName(), startedClass());
    }

    @Test
    public void z1_backAfterTheSplashAdLandsInMain() {
        // The toMain extra marks an entry from the splash ad; the left toolbar button must then
        // start MainActivity and finish this screen.
        Intent fromAd = new Intent(RuntimeEnvironment.getApplication(), StartActivity.class).putExtra("toMain", true);
        StartActivity start = Robolectric.buildActivity(StartActivity.class, fromAd).setup().get();
        click(start.findViewById(R.id.main_toolbar_left));
        assertEquals(MainActivity.class.getName(), startedClass());
        assertTrue(start.isFinishing());
    }

    @Test
    public void z2_withoutAnAreaOneIsPickedAndKeptAtTheServer() {
        // Clearing user 1's area at the server is what makes pressing start show the area picker.
        server.user("1").areaid = null;
        pressStart("1");
        android.app.AlertDialog picker = picker();
        assertTrue(Host.texts(picker.getWindow().getDecorView()).contains("选择区域"));
        List<String> areas = new ArrayList<>();
        for (int i = 0; i < picker.getListView().getCount(); i++) {
            areas.add(String.valueOf(picker.getListView().getItemAtPosition(i)));
        }
        assertEquals(Arrays.asList("芝罘区", "莱山区", "福山区", "牟平区"), areas);
        // Position 3 is the fourth listed area, and the server then stores areaid "4".
        picker.getListView().performItemClick(null, 3, 3);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // Following the rules screen means the area request has completed before the server is
        // checked.
        Host.follow(XuzhiActivity.class);
        assertEquals("4", server.user("1").areaid);
    }

    @Test
    public void z2_aCancelledPickerLeavesNoAreaAndOtherRefusalsAreSaid() {
        server.user("1").areaid = null;
        pressStart("1");
        click(picker().getButton(DialogInterface.BUTTON_NEGATIVE));
        // Gives any late request time to reach the server before asserting that nothing was
        // stored.
        Host.runFor(300);
        assertNull(server.user("1").areaid);
        // Uid 99 has no server user, so login saves a bare entity with only that uid, and the
        // server's refusal is shown as a toast.
        pressStart("99");
        Host.waitUntil("the refusal", () -> "用户不存在".equals(toast()));
    }

    @Test
    public void z2_aFailureWithoutAMessageIsToldNotACrash() {
        // The rules screen is opened while the network still works, before every observable is
        // made to fail.
        XuzhiActivity rules = rules("4");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Every observable now errors immediately with a SocketTimeoutException that has no
        // message. Both start buttons must answer with a toast or stay put rather than crash.
        RxJavaHooks.setOnObservableStart((o, f) -> (Observable.OnSubscribe<Object>) s -> s.onError(new SocketTimeoutException()));
        click(start.findViewById(R.id.zhishi_start_startbtn));
        assertNotNull(toast());
        click(rules.findViewById(R.id.zhishi_xuzhi_startbtn));
        assertFalse(rules.isFinishing());
        assertNull(Host.nextStarted());
    }

    @Test
    public void z3_bankFetchedRulesShownAndAnAttemptRegainedBySharing() {
        // Without a local bank, opening the rules must download it.
        BANK.delete();
        XuzhiActivity rules = rules("3");
        ZhishiTiku tiku = (ZhishiTiku) rules.getIntent().getSerializableExtra("tiku_config");
        assertEquals("zhishi_3.db", rules.getIntent().getStringExtra("filename"));
        // The downloaded copy lands in the exam cache path, and the local bank's MD5 matches the
        // config it came with.
        assertTrue(new File(JiweiApplication.getExamCachePath(), "zhishi_3.db").length() > 0);
        assertEquals(tiku.getMd5(), ExamDBManager.getInstance().getFileMD5(BANK));
        List<String> shown = Host.texts(rules.getWindow().getDecorView());
        assertTrue(shown.contains("答题须知"));
        assertTrue(shown.contains("特别提示：6月26日公布决赛入围选手名单"));

        click(rules.findViewById(R.id.zhishi_xuzhi_startbtn));
        Host.follow(ZhanzhaoFartActivity.class);
        assertTrue(rules.isFinishing());
        // Index 0 of attemptsToday rises with each started contest; index 1 rises with each
        // accepted share.
        assertArrayEquals(new int[]{1, 0}, server.attemptsToday("3"));

        // Copying the rules intent reopens the screen with the same bank config and file name.
        XuzhiActivity again = Host.start(new Intent(rules.getIntent()));
        click(again.findViewById(R.id.zhishi_xuzhi_startbtn));
        // With today's attempts used up, starting offers a share, and accepting it grants one
        // extra attempt at the server.
        click(shareOffer().getButton(DialogInterface.BUTTON_POSITIVE));
        Host.waitUntil("the extra attempt", () -> "成功增加一次答题机会！".equals(toast()));
        // The share link saved in the "sharesdk" preferences ends with the user's uid.
        assertTrue(again.getSharedPreferences("sharesdk", 0).getString("share_url", "").endsWith("/uid/3"));
        click(again.findViewById(R.id.zhishi_xuzhi_startbtn));
        Host.follow(ZhanzhaoFartActivity.class);
        assertArrayEquals(new int[]{2, 1}, server.attemptsToday("3"));

        XuzhiActivity third = Host.start(new Intent(rules.getIntent()));
        click(third.findViewById(R.id.zhishi_xuzhi_startbtn));
        click(shareOffer().getButton(DialogInterface.BUTTON_POSITIVE));
        // A second share on the same day is refused, and the counts stay at {2, 1}.
        Host.waitUntil("the once-a-day answer", () -> "每天仅可增加一次额外答题机会！".equals(toast()));
        assertArrayEquals(new int[]{2, 1}, server.attemptsToday("3"));
    }

    @Test
    public void z3_theBankIsKeptWhileItsMd5MatchesElseFetchedAgain() throws Exception {
        // This first call leaves a bank whose MD5 matches the config.
        rules("4");
        File cached = new File(JiweiApplication.getExamCachePath(), "zhishi_3.db");
        cached.delete();
        rules("4");
        // The cached copy is not recreated, so a bank with a matching MD5 is kept without
        // downloading.
        assertFalse(cached.exists());
        BANK.delete();
        // A one-byte file cannot match the config md5, so the next rules call downloads again,
        // recreating the cached copy and a matching bank.
        Files.write(BANK.toPath(), new byte[]{1});
        ZhishiTiku tiku = (ZhishiTiku) rules("4").getIntent().getSerializableExtra("tiku_config");
        assertTrue(cached.exists());
        assertEquals(tiku.getMd5(), ExamDBManager.getInstance().getFileMD5(BANK));
    }

    @Test
    public void z3_aBankDownloadTheServerRefusesIsToldAndOpensNothing() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        String missing = "{\"id\":\"9\",\"md5\":\"0\",\"dbfile\":\"" + server.baseUrl() + "files/banks/none.db\"}";
        // Calls the start screen's bank listener directly through reflection, with a config whose
        // dbfile URL the server does not serve. The download fails, a toast says so, and no screen
        // opens.
        ReflectionHelpers.<HttpOnNextListener<ZhishiTiku>>getField(start, "onTikuListener").onNext(new Gson().fromJson(missing, ZhishiTiku.class));
        Host.waitUntil("the failure toast", () -> "题库初始化失败，请检查网络设置后重试".equals(toast()));
        assertNull(Host.nextStarted());
    }

    @Test
    public void z3_aDrawOfOtherThanTwentyFiveIsRefusedWithoutAnAttempt() {
        XuzhiActivity rules = rules("4");
        int[] before = server.attemptsToday("4");
        // The three counts add to 7 + 8 + 9 = 24, not 25, so the draw is refused.
        ZhishiTiku fewer = new Gson().fromJson("{\"id\":\"3\",\"wenhua\":7,\"zhengzhi\":8,\"fagui\":9}", ZhishiTiku.class);
        XuzhiActivity x = Host.start(new Intent(rules.getIntent()).putExtra("tiku_config", fewer));
        click(x.findViewById(R.id.zhishi_xuzhi_startbtn));
        assertEquals("抽题失败，请稍后重试", toast());
        // Waits so that an attempt request, had one been sent, would show in the counts.
        Host.runFor(300);
        assertArrayEquals(before, server.attemptsToday("4"));
        assertNull(Host.nextStarted());
    }

    @Test
    public void z4_timedContestScoredStoredShownAndReviewed() {
        click(rules("2").findViewById(R.id.zhishi_xuzhi_startbtn));
        ZhanzhaoFartActivity fart = Host.follow(ZhanzhaoFartActivity.class);
        ImageView image = fart.findViewById(R.id.zhanzhao_image);
        assertEquals(R.mipmap.zhanzhao, shadowOf(image.getDrawable()).getCreatedFromResId());
        // The TestScheduler stands in for IO only while the exam screen starts, so its timer runs
        // on this clock. The hook is then cleared, so later requests use real IO.
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(s -> clock);
        image.performClick();
        ZhishiExamActivity exam = Host.follow(ZhishiExamActivity.class);
        RxJavaHooks.setOnIOScheduler(null);

        @SuppressWarnings("unchecked")
        List<ZhishiQuestionEntity> qs = (List<ZhishiQuestionEntity>) exam.getIntent().getSerializableExtra("questions");
        assertEquals(25, qs.size());
        for (int i = 0; i < 25; i++) {
            String key = qs.get(i).getKey();
            // The first two questions are answered wrongly: B when the key is A, otherwise A. The
            // other 23 take the key.
            String pick = i < 2 ? ("A".equals(key) ? "B" : "A") : key;
            assertEquals((i + 1) + ".    " + qs.get(i).getTitle(), text(exam, R.id.zhishi_exam_question));
            assertEquals((i + 1) + "/25", text(exam, R.id.zhishi_exam_index));
            // Even-numbered questions are answered by tapping the row, odd ones by the checkbox;
            // either must leave the row selected.
            click(exam.findViewById((i % 2 == 0 ? ROWS : BOXES)["ABCD".indexOf(pick)]));
            assertTrue(exam.findViewById(ROWS["ABCD".indexOf(pick)]).isSelected());
            if (i == 24) {
                assertEquals("交  卷", text(exam, R.id.zhishi_exam_startbtn));
                // Runs the clock 5170 ms in 10 ms steps; the screen then reads 00′05″07 and the
                // stored result records 5070 ms.
                tick(clock, 5170, 10);
                assertEquals("00′05″07", text(exam, R.id.zhishi_exam_time));
            }
            click(exam.findViewById(R.id.zhishi_exam_startbtn));
            Dialog said = ShadowDialog.getLatestDialog();
            // The first text of the answer dialog names the correct key after a wrong answer.
            assertEquals(i < 2 ? "回答错误，正确答案：" + key : "回答正确", Host.texts(said.getWindow().getDecorView()).get(0));
            click(said.findViewById(R.id.zhishi_dialog_next));
        }
        click(alert("确定完成答题并交卷吗？").getButton(DialogInterface.BUTTON_POSITIVE));
        ResultActivity result = Host.follow(ResultActivity.class);
        // The rank fields show "--" until the ranks arrive asynchronously.
        Host.waitUntil("the ranks", () -> !"--".equals(text(result, R.id.zhishi_result_centerorder)));

        // The newest stored result is the one this contest just sent.
        JiweiServer.ContestResult stored = server.contestResults().get(server.contestResults().size() - 1);
        assertEquals("2", stored.uid);
        // 23 correct of 25 gives 92, i.e. 23 × 4.
        assertEquals(92, stored.score);
        assertEquals(5070, stored.ms);
        DatijiluEntity[] jilu = new Gson().fromJson(stored.jilu, DatijiluEntity[].class);
        assertEquals(25, jilu.length);
        assertEquals(qs.get(0).getId(), jilu[0].getTid());
        // The statuses sum to 23, one for each right answer in the record.
        assertEquals(23, Arrays.stream(jilu).mapToInt(DatijiluEntity::getStatus).sum());
        assertEquals("92", text(result, R.id.zhishi_result_centerscore));
        assertEquals("共用时00′05″07", text(result, R.id.zhishi_result_centertime));
        assertEquals("2", text(result, R.id.zhishi_result_centerorder));
        assertEquals("1", text(result, R.id.zhishi_result_centerorderarea));

        click(result.findViewById(R.id.zhishi_result_error));
        ZhishiErrorQuestionsActivity review = Host.follow(ZhishiErrorQuestionsActivity.class);
        // The review holds only the two wrongly answered questions, so it counts "1/2".
        assertEquals("1/2", text(review, R.id.zhishi_exam_index));
        assertEquals("1.    " + qs.get(0).getTitle(), text(review, R.id.zhishi_exam_question));
        // The selected row is the wrong pick made earlier: index 1 (B) when the key was A,
        // otherwise index 0 (A).
        assertTrue(review.findViewById(ROWS["A".equals(qs.get(0).getKey()) ? 1 : 0]).isSelected());
        assertEquals("正确答案：" + qs.get(0).getKey(), text(review, R.id.zhishi_exam_rightans));
        click(review.findViewById(R.id.zhishi_exam_startbtn));
        assertEquals("2.    " + qs.get(1).getTitle(), text(review, R.id.zhishi_exam_question));
        click(review.findViewById(R.id.zhishi_exam_startbtn));
        // Pressing next on the last wrong question toasts instead of moving on.
        assertEquals("当前为最后一题", toast());

        click(result.findViewById(R.id.zhishi_result_share));
        Host.waitUntil("the share", () -> "分享成功！".equals(toast()));
        // Sharing from the result raises user 2's share count to 1.
        assertEquals(1, server.attemptsToday("2")[1]);
    }

    @Test
    public void z4_anAnswerIsNeededAndTimeUpOffersHandInOrLeave() {
        ZhishiQuestionEntity q = new ZhishiQuestionEntity();
        q.setId("1");
        q.setTitle("题");
        q.setKey("A");
        // A hand-built one-question list opens the exam without any bank or server.
        ArrayList<ZhishiQuestionEntity> one = new ArrayList<>(Arrays.asList(q));
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(s -> clock);
        ZhishiExamActivity exam = Host.start(new Intent(RuntimeEnvironment.getApplication(), ZhishiExamActivity.class).putExtra("questions", one));
        RxJavaHooks.setOnIOScheduler(null);
        // With no option chosen, the hand-in button only toasts and opens no dialog.
        click(exam.findViewById(R.id.zhishi_exam_startbtn));
        assertEquals("请选择答案", toast());
        assertNull(ShadowDialog.getLatestDialog());

        // At 100 ms short of thirty minutes no time-up dialog has appeared yet.
        tick(clock, 30 * 60 * 1000 - 100, 100);
        assertNull(ShadowDialog.getLatestDialog());
        // Steps 100 ms at a time until the dialog shows. The forty-minute cap ends the loop if it
        // never does, and the alert wait then fails.
        while (ShadowDialog.getLatestDialog() == null && clock.now() < 40 * 60 * 1000) {
            tick(clock, 100, 100);
        }
        // Choosing to leave at time-up finishes the exam without handing in or opening anything.
        click(alert("答题时间已到，请交卷").getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(exam.isFinishing());
        assertNull(Host.nextStarted());
    }

    @Test
    public void z5_rankingsOfAnAreasUsersAndOfTheAreas() {
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        // rows flattens every text in the recycler, so these counts are of texts, not rows; the
        // second entry shows four texts.
        Host.waitUntil("all users", () -> rows(list).size() == 15);
        assertEquals(Arrays.asList("1", "王五", "芝罘区", "96分", "05′01″50"), rows(list).subList(0, 5));
        assertEquals(Arrays.asList("2", "李四", "莱山区", "92分"), rows(list).subList(5, 9));

        click(list.findViewById(R.id.zhishi_order_total));
        Host.waitUntil("the areas", () -> ShadowListPopupWindow.getLatestListPopupWindow() != null);
        // Picking popup item 3 retitles the list and reloads it with that area's single user.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(3);
        assertEquals("福山区排行榜", text(list, R.id.zhishi_order_total_text));
        Host.waitUntil("福山区's users", () -> rows(list).size() == 5);
        assertEquals(Arrays.asList("1", "138****0004", "福山区", "72分", "02′30″00"), rows(list));

        click(list.findViewById(R.id.zhishi_order_area));
        // The area ranking shows four texts per area, 4 × 4 = 16, including an area with no
        // participants.
        Host.waitUntil("the areas", () -> rows(list).size() == 16);
        assertEquals(Arrays.asList("1", "芝罘区", "1人参与", "96分", "2", "莱山区", "1人参与", "92分",
                "3", "福山区", "1人参与", "72分", "4", "牟平区", "0人参与", "0分"), rows(list));
    }

    @Test
    public void z6_myBestResultWithItsRanksAndShared() {
        // User 4's best stored result is 72, and that is what this screen must show.
        login("4");
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        click(list.findViewById(R.id.zhishi_order_mine));
        MyOrderActivity mine = Host.follow(MyOrderActivity.class);
        Host.waitUntil("my best", () -> "72".equals(text(mine, R.id.zhishi_result_centerscore)));
        assertEquals("我的最好成绩", text(mine, R.id.zhishi_result_centeretitle));
        assertEquals("共用时02′30″00", text(mine, R.id.zhishi_result_centertime));
        assertEquals("3", text(mine, R.id.zhishi_result_centerorder));
        assertEquals("1", text(mine, R.id.zhishi_result_centerorderarea));
        click(mine.findViewById(R.id.zhishi_result_share));
        Host.waitUntil("the share", () -> "分享成功！".equals(toast()));
        assertEquals(1, server.attemptsToday("4")[1]);
    }

    @Test
    public void z6_mineSaysWhenThereIsNoResult() {
        // User 1 has no stored result, so the screen toasts instead.
        login("1");
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        click(list.findViewById(R.id.zhishi_order_mine));
        Host.follow(MyOrderActivity.class);
        Host.waitUntil("the answer", () -> "暂无成绩".equals(toast()));
    }

    /**
     * Converts the server's record for the uid through Gson into a UserEntity and saves it as the
     * logged-in user; an unknown uid yields an entity with only the uid.
     */
    private static void login(String uid) {
        JiweiServer.User u = server.user(uid);
        UserManager.saveUser(null, new Gson().fromJson(u == null ? "{\"uid\":\"" + uid + "\"}" : new Gson().toJson(u), UserEntity.class));
    }

    /**
     * Each call builds a fresh start screen after logging in, so the start button acts as that
     * user.
     */
    private static void pressStart(String uid) {
        login(uid);
        click(Robolectric.buildActivity(StartActivity.class).setup().get().findViewById(R.id.zhishi_start_startbtn));
    }

    private static XuzhiActivity rules(String uid) {
        pressStart(uid);
        return Host.follow(XuzhiActivity.class);
    }

    /**
     * Waits for a showing android.app dialog; the area picker is one, unlike the androidx dialogs
     * matched by alert.
     */
    private static android.app.AlertDialog picker() {
        Host.waitUntil("the area picker", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static AlertDialog shareOffer() {
        return alert("您今天的答题次数已用完，每日首次分享本活动可增加一次答题机会，是否分享？");
    }

    private static AlertDialog alert(String message) {
        // Matching the message text keeps an earlier dialog that is still latest from ending the
        // wait too soon.
        Host.waitUntil(message, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && message.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Lets the exam clock run ms in steps, the main looper taking each step's ticks. */
    private static void tick(TestScheduler clock, long ms, long step) {
        for (long t = 0; t < ms; t += step) {
            // Math.min trims the last step so the clock advances exactly ms, e.g. 5170 ms in 10 ms
            // steps is 517 steps.
            clock.advanceTimeBy(Math.min(step, ms - t), TimeUnit.MILLISECONDS);
            // Idling after each step lets the timer's main-thread updates run before the clock
            // moves again.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A tap, as a person makes it: after what is pending has run (ButterKnife takes one click a frame). */
    private static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        // Idling after the tap runs its posted work, such as dialogs or started intents, before
        // the test asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the latest toast says; ToastUtils puts its text in a view of its own. */
    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Without a custom view, the toast's own text is read through ShadowToast.
        return t == null || t.getView() == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) t.getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<String> rows(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = a.getWindow().getDecorView();
        // Measuring and laying out the window at 480 × 2400 makes the RecyclerView bind its
        // children; without this it has no child views to read.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 2400);
        return Host.texts(a.findViewById(R.id.zhishi_order_recycler));
    }

    private static String startedClass() {
        Intent i = Host.nextStarted();
        // Returns null when no activity was started; otherwise it returns the started component's
        // class name.
        return i == null ? null : i.getComponent().getClassName();
    }
}
