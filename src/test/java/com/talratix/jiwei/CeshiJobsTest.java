/*
 * Drives the question-bank screens end to end against a server started once for the class. Each
 * test builds an activity with Robolectric, taps views through tap so the main looper runs, and
 * picks up the activities the app starts through Host. Expected answers are not fixed in the code:
 * keys reads the downloaded bank file under DB, and keysShown maps each shown title back to its
 * answer and type, so a random draw still yields known keys. chosen reads a page's selection from
 * the text colour, and page moves the ViewPager so that fragment views exist. Stored exam results
 * are checked by counting the server's entries before and after a hand-in.
 */
package com.talratix.jiwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTabHost;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.talratix.jiwei.app.UserManager;
import com.talratix.jiwei.entities.ExamEntity;
import com.talratix.jiwei.entities.QuestionEntity;
import com.talratix.jiwei.entities.UserEntity;
import com.talratix.jiwei.ui.ceshi.activities.CeshiListActivity;
import com.talratix.jiwei.ui.ceshi.activities.ErrorQuestionActivity;
import com.talratix.jiwei.ui.ceshi.activities.LearnAndExamActivity;
import com.talratix.jiwei.ui.ceshi.datamanager.DBHelper;
import com.talratix.jiwei.ui.ceshi.datamanager.ExamDBManager;
import com.talratix.jiwei.ui.common.activities.WebActivity;
import com.talratix.jiwei.ui.main.activities.MainActivity;
import com.talratix.jiwei.ui.ucenter.activities.LoginNewActivity;
import com.talratix.jiwei.ui.ucenter.activities.UserCenterActivity;
import com.talratix.jiwei.ui.ucenter.activities.UserExamActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.JiweiServer;

/** C1–C4: the bank list, download and study, exam with hand-in and review, my exams. */
@RunWith(JiweiTestRunner.class)
public class CeshiJobsTest {
    static JiweiServer server;
    /**
     * The app's database directory; bank n lives here as n.db, and keys reads it directly while c2
     * overwrites it.
     */
    static final String DB = "/data/data/com.talratix.jiwei/databases/";
    /**
     * The option rows in order A to G, so index i is letter 'A' + i; answer and chosen both rely
     * on that order.
     */
    static final int[] ROWS = {R.id.exam_pager_a_layout, R.id.exam_pager_b_layout, R.id.exam_pager_c_layout,
            R.id.exam_pager_d_layout, R.id.exam_pager_e_layout, R.id.exam_pager_f_layout, R.id.exam_pager_g_layout};
    /**
     * Option text views, kept parallel to ROWS; chosen reads their colour.
     */
    static final int[] TEXTS = {R.id.exam_pager_atext, R.id.exam_pager_btext, R.id.exam_pager_ctext,
            R.id.exam_pager_dtext, R.id.exam_pager_etext, R.id.exam_pager_ftext, R.id.exam_pager_gtext};

    @BeforeClass
    public static void startServer() {
        // Runs before any test. The exam tests compare server.examResults() sizes before and
        // after, so results left by other tests do not matter.
        server = JiweiServer.startOnce();
    }

    @Test
    public void c1_ceshiTabListsTheBanksAndOpensTheOnlineTest() {
        SPUtils.getInstance().put("first_eula", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentTabHost tabs = main.findViewById(R.id.tabhost);
        // Picks the tab by its label rather than its index.
        for (int i = 0; i < tabs.getTabWidget().getTabCount(); i++) {
            if (Host.texts(tabs.getTabWidget().getChildTabViewAt(i)).contains("测试")) {
                tap(tabs.getTabWidget().getChildTabViewAt(i));
            }
        }
        tap(main.findViewById(R.id.ceshi_fenxiang));
        // banks waits until both banks have loaded, so the row checks below see server data.
        ListView list = banks(Host.follow(CeshiListActivity.class));
        assertEquals(Arrays.asList("党章党规知识题库", "学习", "考试"), Host.texts(row(list, 0)));
        assertEquals("廉洁从政知识题库", Host.texts(row(list, 1)).get(0));

        tap(main.findViewById(R.id.ceshi_xitong));
        WebActivity web = Host.follow(WebActivity.class);
        com.tencent.smtt.sdk.WebView x5 = web.findViewById(R.id.webView);
        // The X5 WebView holds a platform WebView as its first child; that child's shadow records
        // the last URL loaded.
        assertEquals(server.baseUrl() + "files/gourl.html", shadowOf((android.webkit.WebView) x5.getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void c2_studyShowsAnswersTabsFontAndLastPageAndABadCopyIsDownloadedAgain() throws Exception {
        ListView list = banks(Robolectric.buildActivity(CeshiListActivity.class).setup().get());
        // The bank entity supplies the md5 that keys the saved study page.
        ExamEntity bank = (ExamEntity) list.getAdapter().getItem(0);
        tap(row(list, 0).findViewById(R.id.ceshi_learn));
        // started waits for the intent, whether it comes at once or after a download. The activity
        // keeps its controller so pause, stop and destroy can be driven later.
        ActivityController<LearnAndExamActivity> c = Robolectric.buildActivity(LearnAndExamActivity.class, started()).setup();
        LearnAndExamActivity study = c.get();
        assertEquals("在线学习", study.<TextView>findViewById(R.id.titleTextView).getText().toString());
        assertEquals(15, pager(study).getAdapter().getCount());
        Map<String, String> keys = keys("1");
        View first = page(study, 0);
        // In study mode the key is already marked; daan "A_C", for example, is expected as "AC".
        assertEquals(keys.get(title(first)).replace("_", ""), chosen(first));
        // Tapping option B leaves the marked key unchanged.
        tap(first.findViewById(ROWS[1]));
        assertEquals(keys.get(title(first)).replace("_", ""), chosen(first));
        assertEquals(View.GONE, first.findViewById(R.id.exam_pager_ans).getVisibility());
        assertTrue(tabOn(study, R.id.question_tab_panduan_text));

        tap(study.findViewById(R.id.question_tab_duoxuan));
        GridView grid = popup().getContentView().findViewById(R.id.pop_questionlist_grid);
        assertEquals(Arrays.asList("12", "13", "14", "15"), cells(grid));
        // Clicking the second cell, question 13, moves to index 12, because the numbers are
        // 1-based.
        grid.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, pager(study).getCurrentItem());
        assertTrue(tabOn(study, R.id.question_tab_duoxuan_text));

        tap(study.findViewById(R.id.main_toolbar_right));
        PopupWindow font = popup();
        font.getContentView().<SeekBar>findViewById(R.id.pop_font_seedbar).setProgress(90);
        // Seek progress 90 is expected to give a 20sp title; the text size is in pixels, so 20 is
        // scaled by scaledDensity.
        float px = 20 * study.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(px, page(study, 12).<TextView>findViewById(R.id.exam_pager_title).getTextSize(), 0.01);
        font.dismiss();
        assertEquals(20f, study.getSharedPreferences("font", 0).getFloat("userfont_exam", 0), 0.001);
        // Destroying the activity stores the current page under the bank's md5 in the "exam"
        // preferences.
        c.pause().stop().destroy();
        assertEquals(12, study.getSharedPreferences("exam", 0).getInt(bank.getMd5(), -1));

        // the app starts again with a bad copy on disk: a new process has no bank open
        DBHelper.mInstance.closeDB();
        try (FileOutputStream bad = new FileOutputStream(DB + "1.db")) {
            bad.write("bad".getBytes());
        }
        // The app has to notice the broken file, fetch the bank again and still restore page 12
        // and the 20sp size.
        tap(row(list, 0).findViewById(R.id.ceshi_learn));
        LearnAndExamActivity again = Host.start(started());
        assertTrue(ExamDBManager.getInstance().isDBExist("1", bank.getMd5()));
        assertEquals(12, pager(again).getCurrentItem());
        assertEquals(px, page(again, 12).<TextView>findViewById(R.id.exam_pager_title).getTextSize(), 0.01);
    }

    @Test
    public void studyWithoutABankShowsItsExitDialogAndCloses() {
        // Mode 0 with no bank extra is expected to show the error dialog.
        Intent noBank = new Intent(RuntimeEnvironment.getApplication(), LearnAndExamActivity.class).putExtra("mode", 0);
        ActivityController<LearnAndExamActivity> c = Robolectric.buildActivity(LearnAndExamActivity.class, noBank).setup();
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("题库错误"));
        c.pause().stop().destroy();
    }

    @Test
    public void bankListDownloadFailureIsToldAndOpensNothing() {
        login("4");
        // Deleting 2.db forces a download for the second bank.
        new File(DB + "2.db").delete();
        ListView list = banks(Robolectric.buildActivity(CeshiListActivity.class).setup().get());
        ((ExamEntity) list.getAdapter().getItem(1)).setDbfile(server.baseUrl() + "files/banks/none.db");
        // That bank's dbfile points at a file the server lacks, so the download fails.
        tap(row(list, 1).findViewById(R.id.ceshi_learn));
        Host.waitUntil("the failure toast", () -> "题库初始化失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // No activity was started after the failure.
        assertNull(Host.nextStarted());
    }

    @Test
    public void c3_examDrawsPerTypeScoresByTypePointsUploadsAndReviewsWrongAnswers() {
        login("1");
        ListView list = banks(Robolectric.buildActivity(CeshiListActivity.class).setup().get());
        tap(row(list, 0).findViewById(R.id.ceshi_exam));
        LearnAndExamActivity exam = Host.follow(LearnAndExamActivity.class);
        assertEquals("考 试", exam.<TextView>findViewById(R.id.titleTextView).getText().toString());
        // Bank 1 draws 3 true/false, 4 single-choice and 2 multiple-choice questions, nine in all
        // plus a hand-in page; shown holds their keys in page order.
        List<String> shown = keysShown(exam, "1", "判断题", "判断题", "判断题", "单选题", "单选题", "单选题", "单选题", "多选题", "多选题");
        // The first letter of question 8's multiple-choice key, which serves as a partial answer.
        String partial = shown.get(7).substring(0, 1);
        // Page 0 stays unanswered, page 7 gets the partial answer and the rest get their keys.
        for (int i = 1; i < 9; i++) {
            View p = page(exam, i);
            if (i == 3) {
                // A wrong option is tapped first, to show that the key then replaces it: for key
                // C, (2 + 1) % 4 = 3 taps D.
                tap(p.findViewById(ROWS[(shown.get(3).charAt(0) - 'A' + 1) % 4]));
            }
            answer(p, i == 7 ? partial : shown.get(i));
            assertEquals(i == 7 ? partial : shown.get(i).replace("_", ""), chosen(p));
        }
        View last = page(exam, 9);
        assertEquals(View.GONE, exam.findViewById(R.id.exam_dbname_layout).getVisibility());
        GridView grid = last.findViewById(R.id.questionlist_grid);
        // In the question grid, unanswered question 1 is not selected and answered question 9 is.
        assertFalse(grid.getAdapter().getView(0, null, grid).findViewById(R.id.questionnum_text).isSelected());
        assertTrue(grid.getAdapter().getView(8, null, grid).findViewById(R.id.questionnum_text).isSelected());
        int before = server.examResults().size();
        tap(last.findViewById(R.id.questionlist_submit));
        press("确定");
        // The score popup is recognised by its code_text view.
        Host.waitUntil("the score", () -> popup() != null && popup().getContentView().findViewById(R.id.code_text) != null);

        JiweiServer.ExamResult stored = server.examResults().get(before);
        // Two questions are wrong, 1 (unanswered) and 8 (partial), and the server stored 75 for
        // user 1 on bank 1.
        assertEquals(Arrays.asList("1", "1", 75f), Arrays.asList(stored.uid, stored.tikuid, stored.fenshu));
        // Gson reads numbers without a target type as Double, hence 0.0 below.
        List<Map<String, Object>> jilu = new Gson().fromJson(stored.jilu, List.class);
        assertEquals(9, jilu.size());
        assertEquals(0.0, jilu.get(0).get("status"));
        // An unanswered record has no xuanze field; a partial one stores only the letter chosen.
        assertFalse(jilu.get(0).containsKey("xuanze"));
        assertEquals(partial, jilu.get(7).get("xuanze"));
        View score = popup().getContentView();
        assertEquals(Arrays.asList("本次考试得分", "75.0", "查看错题"), Host.texts(score));

        tap(score.findViewById(R.id.code_error));
        ErrorQuestionActivity review = Host.follow(ErrorQuestionActivity.class);
        // The review holds only the two wrong questions, in exam order, 1 then 8.
        assertEquals(2, pager(review).getAdapter().getCount());
        View wrong = page(review, 1);
        // The title keeps the exam number, "8.  " for the eighth question.
        assertTrue(text(wrong, R.id.exam_pager_title).startsWith("8.  "));
        assertEquals(partial, chosen(wrong));
        assertEquals("正确答案：" + shown.get(7).replace("_", ""), text(wrong, R.id.exam_pager_ans));
        // The unanswered question shows no selection.
        assertEquals("", chosen(page(review, 0)));

        tap(score.findViewById(R.id.code_close));
        assertTrue(exam.isFinishing());
    }

    @Test
    public void c3_anExamPageBuiltAgainShowsItsAnswerAndAddsToIt() {
        login("1");
        ListView list = banks(Robolectric.buildActivity(CeshiListActivity.class).setup().get());
        tap(row(list, 0).findViewById(R.id.ceshi_exam));
        LearnAndExamActivity exam = Host.follow(LearnAndExamActivity.class);
        // Selects A on multiple-choice page 7, then goes to page 0 so that page 7 leaves the
        // offscreen range, then returns.
        tap(page(exam, 7).findViewById(ROWS[0]));
        page(exam, 0);
        View again = page(exam, 7);
        assertEquals("A", chosen(again));
        tap(again.findViewById(ROWS[1]));
        // The answer lives in the fragment's question argument, with letters joined by
        // underscores.
        QuestionEntity q = (QuestionEntity) ((FragmentPagerAdapter) pager(exam).getAdapter()).getItem(7).getArguments().getSerializable("question");
        assertEquals("A_B", q.getUserAns());
    }

    @Test
    public void c3_examNeedsALoginAndLeavingOrAFailedHandInStoresNothing() {
        // With no user, the exam button opens the login screen.
        UserManager.deleteUser();
        ListView list = banks(Robolectric.buildActivity(CeshiListActivity.class).setup().get());
        tap(row(list, 1).findViewById(R.id.ceshi_exam));
        assertEquals(LoginNewActivity.class.getName(), Host.nextStarted().getComponent().getClassName());

        // A user that exists only on the device; the hand-in below is expected to fail.
        UserManager.saveUser(null, new Gson().fromJson("{\"uid\":\"999\"}", UserEntity.class));
        tap(row(list, 1).findViewById(R.id.ceshi_exam));
        LearnAndExamActivity exam = Host.follow(LearnAndExamActivity.class);
        int before = server.examResults().size();
        // Leaving before the hand-in asks for confirmation.
        exam.onBackPressed();
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("尚未交卷，确定要退出考试吗？"));
        press("继续考试");
        assertFalse(exam.isFinishing());

        // Page 10 is the hand-in page, since the pager count is questions plus one.
        tap(page(exam, 10).findViewById(R.id.questionlist_submit));
        press("确定");
        Host.waitUntil("the failure toast", () -> "交卷失败，请检查网络设置后重试".equals(ShadowToast.getTextOfLatestToast()));
        // No score popup appears after a failed hand-in.
        assertNull(popup());
        // The toolbar's back button asks the same question, and the quit button leaves.
        tap(exam.findViewById(R.id.main_toolbar_left));
        press("退出");
        assertTrue(exam.isFinishing());
        assertEquals(before, server.examResults().size());
    }

    @Test
    public void c4_myExamsListsScoresAndStartsAnExam() {
        login("3");
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        // gentie_layout opens the list of exams.
        tap(centre.findViewById(R.id.gentie_layout));
        ListView exams = myExams(Host.follow(UserExamActivity.class));
        // A bank not yet taken shows 未考试 in place of a score.
        assertEquals(Arrays.asList("廉洁从政知识题库", "未考试"), Host.texts(row(exams, 1)));
        exams.performItemClick(null, 1, 1);
        press("开始");
        LearnAndExamActivity exam = Host.follow(LearnAndExamActivity.class);
        // Bank 2 draws 4, 4 and 2 of the three types, ten questions in all.
        List<String> shown = keysShown(exam, "2", "判断题", "判断题", "判断题", "判断题", "单选题", "单选题", "单选题", "单选题", "多选题", "多选题");
        // Answering all ten with their keys gives 100.
        for (int i = 0; i < 10; i++) {
            answer(page(exam, i), shown.get(i));
        }
        tap(page(exam, 10).findViewById(R.id.questionlist_submit));
        press("确定");
        Host.waitUntil("the score", () -> popup() != null && popup().getContentView().findViewById(R.id.code_text) != null);
        assertEquals(Arrays.asList("本次考试得分", "100.0"), Host.texts(popup().getContentView()));
        tap(popup().getContentView().findViewById(R.id.code_close));
        assertTrue(exam.isFinishing());

        // A fresh list shows the new score.
        exams = myExams(Robolectric.buildActivity(UserExamActivity.class).setup().get());
        assertEquals(Arrays.asList("廉洁从政知识题库", "100.0", "分"), Host.texts(row(exams, 1)));
    }

    private static void login(String uid) {
        // Round-trips the server's user through JSON to get the app's UserEntity, then saves it as
        // the logged-in user.
        UserManager.saveUser(null, new Gson().fromJson(new Gson().toJson(server.user(uid)), UserEntity.class));
    }

    /** Waits for the app to start an activity (at once, or after a download). */
    private static Intent started() {
        // A one-slot array lets the lambda keep the intent it takes from Host.nextStarted.
        Intent[] started = new Intent[1];
        Host.waitUntil("a start", () -> (started[0] = Host.nextStarted()) != null);
        return started[0];
    }

    private static ListView banks(CeshiListActivity a) {
        ListView list = a.findViewById(R.id.ceshi_list);
        // The tests expect exactly two banks; the wait never ends early on a partial list.
        Host.waitUntil("the banks", () -> list.getAdapter().getCount() == 2);
        return list;
    }

    private static ListView myExams(UserExamActivity a) {
        ListView list = a.findViewById(R.id.userexam_list);
        Host.waitUntil("my exams", () -> list.getAdapter().getCount() == 2);
        return list;
    }

    /**
     * Builds a new row view from the adapter rather than reading one on screen, so it needs no
     * layout pass.
     */
    private static View row(AdapterView<?> list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    private static List<String> cells(GridView grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            out.addAll(Host.texts(row(grid, i)));
        }
        return out;
    }

    private static ViewPager pager(Activity a) {
        return a.findViewById(R.id.exam_viewpager);
    }

    private static View page(Activity a, int pos) {
        // Jumps without animation and idles, so the page's fragment has its view before it is
        // read.
        pager(a).setCurrentItem(pos, false);
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentPagerAdapter) pager(a).getAdapter()).getItem(pos).getView();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String text(View v, int id) {
        return v.<TextView>findViewById(id).getText().toString();
    }

    private static String title(View page) {
        // Drops the "n.  " prefix; the limit of 2 keeps any later ".  ", so "3.  a.  b" gives "a.
        // b".
        return text(page, R.id.exam_pager_title).split("\\.  ", 2)[1];
    }

    /** The option letters shown in the selected style. */
    private static String chosen(View page) {
        StringBuilder out = new StringBuilder();
        // An option counts as chosen when its row is visible and its text has the selected colour;
        // rows A and C give "AC".
        for (int i = 0; i < 7; i++) {
            if (page.findViewById(ROWS[i]).getVisibility() == View.VISIBLE
                    && page.<TextView>findViewById(TEXTS[i]).getCurrentTextColor() == Color.parseColor("#3f3f4d")) {
                out.append((char) ('A' + i));
            }
        }
        return out.toString();
    }

    /** Taps the options of an answer such as "A_B_D", last letter first. */
    private static void answer(View page, String letters) {
        // Taps in reverse, so "A_B_D" taps D, then B, then A; underscores are skipped.
        for (int i = letters.length() - 1; i >= 0; i--) {
            if (letters.charAt(i) != '_') {
                tap(page.findViewById(ROWS[letters.charAt(i) - 'A']));
            }
        }
    }

    private static boolean tabOn(Activity a, int id) {
        // A tab counts as on when its text uses the accent colour.
        return a.<TextView>findViewById(id).getCurrentTextColor() == a.getResources().getColor(R.color.colorAccent);
    }

    /** From the bank file: each title to its daan, and title + "|type" to its type. */
    private static Map<String, String> keys(String bank) {
        Map<String, String> out = new HashMap<>();
        // Opens the bank file read-only; its tiku table supplies title, type and daan.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DB + bank + ".db", null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("select title, type, daan from tiku", null)) {
            while (c.moveToNext()) {
                // Titles are used as keys, so a duplicate title keeps only its last row.
                out.put(c.getString(0), c.getString(2));
                out.put(c.getString(0) + "|type", c.getString(1));
            }
        } finally {
            db.close();
        }
        return out;
    }

    /** Checks that each exam page shows a different question of the expected type; answers their keys. */
    private static List<String> keysShown(LearnAndExamActivity exam, String bank, String... types) {
        // There is one more page than questions, the last being the hand-in page.
        assertEquals(types.length + 1, pager(exam).getAdapter().getCount());
        Map<String, String> keys = keys(bank);
        List<String> titles = new ArrayList<>();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            String t = title(page(exam, i));
            assertEquals(types[i], keys.get(t + "|type"));
            // Each question must be different from the ones before it.
            assertFalse(titles.contains(t));
            titles.add(t);
            out.add(keys.get(t));
        }
        return out;
    }

    /** Clicks a view and lets the main looper run (ButterKnife takes one click per looper turn). */
    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the button of the latest dialog that reads text. */
    private static void press(String text) {
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    private static void click(View root, String text) {
        // Walks the tree depth first and taps every TextView whose text matches, so two buttons
        // reading the same text would both be tapped.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            tap(root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                click(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }
}
