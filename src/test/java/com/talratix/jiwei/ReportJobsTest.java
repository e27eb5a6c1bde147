/*
 * Drives the report tab of the main screen and its three report forms against a stub server in a
 * Robolectric test. Each scenario builds the activities it needs, taps views, answers the photo
 * picker by hand, and then reads back what the server recorded. The class starts the server once
 * and shares it, so reports pile up across all tests; tests find their own record by its query
 * code or by the list size taken before they submit. After each tap, click and the other helpers
 * idle the main looper so that posted work has run before any assertion checks a toast, a popup or
 * a started intent.
 */
package com.talratix.jiwei;

import static com.talratix.jiwei.Host.follow;
import static com.talratix.jiwei.Host.nextStarted;
import static com.talratix.jiwei.Host.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.talratix.jiwei.ui.common.activities.WebActivity;
import com.talratix.jiwei.ui.main.activities.MainActivity;
import com.talratix.jiwei.ui.report.JuBaoPingTaiActivity;
import com.talratix.jiwei.ui.report.NoticeJiusifengActivity;
import com.talratix.jiwei.ui.report.NoticeJubaoPingtaiActivity;
import com.talratix.jiwei.ui.report.NoticeXinxiangActivity;
import com.talratix.jiwei.ui.report.WoYaoJuBaoActivity;
import com.talratix.jiwei.ui.report.XunShiZuActivity;
import com.talratix.jiwei.ui.report.XunShiZuListActivity;
import com.talratix.jiwei.widgets.photopicker.PhotoPickerActivity;
import com.talratix.jiwei.widgets.photopicker.PhotoPreviewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubserver.JiweiServer;

/** R1–R4: the report tab, its three forms with photos, and the progress query by code. */
@RunWith(JiweiTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportJobsTest {

    /**
     * Shared by every test in the class and never reset, so reports() also holds the records sent
     * by earlier tests.
     */
    private static JiweiServer server;
    private Application app;

    @BeforeClass
    public static void startServer() {
        // Runs once for the class; any server state such as a report's progress stays set for the
        // tests that run after it.
        server = JiweiServer.startOnce();
    }

    @Before
    public void grant() {
        app = RuntimeEnvironment.getApplication();
        // Granted before every test so that tapping the photo grid goes straight to the picker;
        // photosAskForCameraAndStorageFirst revokes three of these again to reach the permission
        // request path.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // Stored before any activity is built, so every screen a test builds afterwards reads this
        // same preference value.
        SPUtils.getInstance().put("first_eula", false);
    }

    @Test
    public void r1_reportTabOpensPageAndQueriesProgress() {
        // Starts on the report tab with everything the main screen launched by itself already
        // drained, so nextStarted() below returns only what the test's taps started.
        MainActivity main = reportTab();
        click(main, R.id.report_top);
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The page URL is the server_url resource with "files/report.html" appended, so this
        // assertion follows whatever the resource holds.
        assertEquals(app.getString(R.string.server_url) + "files/report.html", web.getStringExtra("url"));

        // The server is told this code's progress first, so the query through the xunshizu entry
        // must return that exact text after the fixed prefix.
        server.setReportProgress("2000000001", "已转交第一巡察组办理。");
        assertEquals("办理进度：\n　　已转交第一巡察组办理。", query(main, R.id.report_xunshizu, "2000000001"));

        // the entries' popups lead to the three notices
        entryPopup(main, R.id.report_jiusifeng, R.id.myJuBao);
        assertEquals(NoticeJiusifengActivity.class.getName(), nextStarted().getComponent().getClassName());
        entryPopup(main, R.id.report_xunshizu, R.id.myJuBao);
        assertEquals(NoticeXinxiangActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(main, R.id.report_ganbu);
        assertEquals(NoticeJubaoPingtaiActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void r2_jiusifengReportWithPhotosGivesCodeThatQueriesProgress() throws Exception {
        MainActivity main = reportTab();
        entryPopup(main, R.id.report_jiusifeng, R.id.myJuBao);
        // The jiusifeng notice is accepted through its checkbox, which opens the form this test
        // fills in.
        WoYaoJuBaoActivity form = accept(follow(NoticeJiusifengActivity.class), WoYaoJuBaoActivity.class);

        // Tapping submit with the form still empty shows the first rule the form checks, which is
        // the title.
        click(form, R.id.report1_acceptbutton);
        assertEquals("请输入举报标题", ShadowToast.getTextOfLatestToast());

        ((Spinner) form.findViewById(R.id.typeSpinner)).setSelection(2);
        ((Spinner) form.findViewById(R.id.wenTiSuoShu)).setSelection(1);
        // Runs any selection listeners the spinners posted before the text fields are filled in.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        type(form, R.id.juBaoTitle, "某单位违规公款吃喝");
        type(form, R.id.juBaoContent, "该单位多次在酒店用公款宴请，金额较大，请予查处。");
        // Two picked photos plus the one taken in takePhoto give the three files asserted below;
        // big.png at 720 pixels a side is the one that goes over 1 MB.
        pick(form, 233, photo("a.png", 40), photo("big.png", 720));
        takePhoto(form);

        click(form, R.id.report1_acceptbutton);
        View pop = waitPopup(R.id.inputcode_text);
        assertEquals("查询码", text(pop, R.id.title));
        String code = text(pop, R.id.inputcode_text);
        // The code shown in the popup is the key used to find this test's own record among all
        // reports on the shared server.
        JiweiServer.Report rep = report(code);
        assertEquals("Report", rep.kind);
        // These expected values follow from typeSpinner at position 2 and wenTiSuoShu at position
        // 1, together with whatever the other fields hold by default.
        assertEquals("公款出国（境）旅游", rep.fields.get("type"));
        assertEquals("芝罘区", rep.fields.get("area"));
        assertEquals("党员", rep.fields.get("reported"));
        assertEquals("某单位违规公款吃喝", rep.fields.get("title"));
        assertEquals(3, rep.files.size());
        // the photo over 1 MB went through Compressor as a JPEG
        JiweiServer.Upload big = rep.files.stream().filter(u -> u.filename.equals("big.png")).findFirst().get();
        // A JPEG file begins with the marker byte 0xFF, while a PNG begins with 0x89, so this
        // first byte shows that the upload was re-encoded.
        assertEquals((byte) 0xFF, big.bytes[0]);
        // the photo taken in the picker's camera tile went with them
        assertTrue(rep.files.stream().anyMatch(u -> u.filename.startsWith("IMG_") && u.bytes[0] == (byte) 0xFF));

        pop.findViewById(R.id.inputcode_close).performClick();
        // Closing the code popup also finishes the form, and the same code then gives the server's
        // default progress text when queried from the tab.
        assertTrue(form.isFinishing());
        assertEquals("办理进度：\n　　已受理，正在办理中。", query(main, R.id.report_jiusifeng, code));
    }

    @Test
    public void r3_xunshizuReportToChosenTeamGivesCodeThatQueriesProgress() throws Exception {
        MainActivity main = reportTab();
        entryPopup(main, R.id.report_xunshizu, R.id.myJuBao);
        NoticeXinxiangActivity notice = follow(NoticeXinxiangActivity.class);
        // The notice text is filled in after the screen opens, so the test waits for it before
        // accepting.
        waitUntil("notice", () -> text(notice.getWindow().getDecorView(), R.id.notice_xuzhi).equals("巡察组信访须知"));
        XunShiZuListActivity list = accept(notice, XunShiZuListActivity.class);

        RecyclerView teams = list.findViewById(R.id.recyclerView);
        // The team list arrives asynchronously, so the test waits until all three rows have been
        // laid out before it reads or taps any of them.
        waitUntil("teams", () -> teams.getChildCount() == 3);
        assertEquals("市委巡察组信访接待", text(list.getWindow().getDecorView(), R.id.title));
        assertEquals("第二巡察组", ((TextView) teams.getChildAt(1)).getText().toString());
        // Tapping row 1, which shows "第二巡察组", sends that team's id; the server record below
        // carries sszid "2" for it.
        teams.getChildAt(1).performClick();
        XunShiZuActivity form = follow(XunShiZuActivity.class);

        click(form, R.id.report2_acceptbutton);
        assertEquals("请填写举报人姓名", ShadowToast.getTextOfLatestToast());
        type(form, R.id.fromName, "张三");
        type(form, R.id.toName, "李四");
        type(form, R.id.toDuty, "科长");
        type(form, R.id.title, "反映违规收费问题");
        type(form, R.id.juBaoContent, "学校以资料费名义向学生收取费用。");
        pick(form, 233, photo("c.png", 40), photo("d.png", 40), photo("e.png", 40));

        click(form, R.id.report2_acceptbutton);
        View pop = waitPopup(R.id.code_text);
        assertEquals("查询码", text(pop, R.id.title));
        String code = text(pop, R.id.code_text);
        JiweiServer.Report rep = report(code);
        assertEquals("Ssz", rep.kind);
        assertEquals("2", rep.fields.get("sszid"));
        assertEquals("张三", rep.fields.get("from_name"));
        assertEquals("李四", rep.fields.get("to_name"));
        assertEquals(3, rep.files.size());

        pop.findViewById(R.id.code_close).performClick();
        assertTrue(form.isFinishing());
        assertEquals("办理进度：\n　　已受理，正在办理中。", query(main, R.id.report_xunshizu, code));
    }

    @Test
    public void r4_jubaoPingtaiReportWithPhotosShowsSuccess() throws Exception {
        MainActivity main = reportTab();
        click(main, R.id.report_ganbu);
        JuBaoPingTaiActivity form = accept(follow(NoticeJubaoPingtaiActivity.class), JuBaoPingTaiActivity.class);
        // This form shows a fixed success text instead of a code, so its record is found by
        // position: the first index after the count taken before submitting.
        int before = server.reports().size();

        click(form, R.id.report3_acceptbutton);
        assertEquals("请填写举报人姓名", ShadowToast.getTextOfLatestToast());
        type(form, R.id.toName, "王五");
        type(form, R.id.toOrg, "某局");
        type(form, R.id.toDuty, "副局长");
        type(form, R.id.title, "违规插手工程");
        type(form, R.id.juBaoContent, "为亲属承揽工程项目打招呼。");
        // this form starts the picker without a request code: the picker's default 233
        pick(form, 233, photo("f.png", 40), photo("g.png", 40), photo("h.png", 40));

        click(form, R.id.report3_acceptbutton);
        View pop = waitPopup(R.id.code_text);
        // The popup shares its layout ids with the code popup of r3, but here the title and the
        // text are both fixed.
        assertEquals("举报平台", text(pop, R.id.title));
        assertEquals("您反映的问题已经举报成功", text(pop, R.id.code_text));
        JiweiServer.Report rep = server.reports().get(before);
        assertEquals("Report3", rep.kind);
        assertEquals("某局", rep.fields.get("to_org"));
        assertEquals(3, rep.files.size());
        pop.findViewById(R.id.code_close).performClick();
        assertTrue(form.isFinishing());
    }

    // ---- rules and branches

    @Test
    public void formsCheckFieldsInOrder() throws Exception {
        WoYaoJuBaoActivity jiusifeng = Robolectric.buildActivity(WoYaoJuBaoActivity.class).setup().get();
        // Each click shows the next rule and then fills the field it names. The content field is
        // listed twice: "太短" is too short and brings the 20-character message, and the
        // 23-character text passes it. The fourth message, for the photos, comes with no field to
        // fill.
        checks(jiusifeng, R.id.report1_acceptbutton, new int[]{R.id.juBaoTitle, R.id.juBaoContent, R.id.juBaoContent},
                new String[]{"x", "太短", "这是一段超过二十个字的举报内容用于检查字数要求"},
                "请输入举报标题", "请填写举报内容", "举报内容不得少于20字", "请选择图片");
        // Two photos pass the "choose photos" check but fail the minimum of three, which is
        // checked once at least one photo has been picked.
        pick(jiusifeng, 233, photo("p1.png", 20), photo("p2.png", 20));
        click(jiusifeng, R.id.report1_acceptbutton);
        assertEquals("请最少选择3张图片", ShadowToast.getTextOfLatestToast());

        XunShiZuActivity xunshizu = Robolectric.buildActivity(XunShiZuActivity.class,
                new Intent().putExtra("id", "1")).setup().get();
        // There are four fields for five messages, so the last click after typing the job title
        // shows the photo rule; fromName is never filled here, yet the form moves past the first
        // message once toName is typed.
        checks(xunshizu, R.id.report2_acceptbutton, new int[]{R.id.toName, R.id.toDuty, R.id.title, R.id.juBaoContent},
                new String[]{"x", "x", "x", "x"},
                "请填写举报人姓名", "请填写被举报人所属职务", "请填写被举报标题", "请填写举报内容", "请最少选择3张图片");

        JuBaoPingTaiActivity pingtai = Robolectric.buildActivity(JuBaoPingTaiActivity.class).setup().get();
        checks(pingtai, R.id.report3_acceptbutton,
                new int[]{R.id.toName, R.id.toOrg, R.id.toDuty, R.id.title, R.id.juBaoContent},
                new String[]{"x", "x", "x", "x", "x"},
                "请填写举报人姓名", "请填写举报人所属组织", "请填写举报人所属职务", "请填写举报标题", "请填写举报内容",
                "请最少选择3张图片");
    }

    @Test
    public void contentLengthWarnsWhileTyping() {
        WoYaoJuBaoActivity jiusifeng = Robolectric.buildActivity(WoYaoJuBaoActivity.class).setup().get();
        // setText fires the field's text watcher, so the limit toast appears without any submit;
        // the first form warns at 500 characters and the second at 1000.
        type(jiusifeng, R.id.juBaoContent, repeat(500));
        assertEquals("最大输入为500字", ShadowToast.getTextOfLatestToast());
        XunShiZuActivity xunshizu = Robolectric.buildActivity(XunShiZuActivity.class).setup().get();
        type(xunshizu, R.id.juBaoContent, repeat(1000));
        assertEquals("最大输入为1000字", ShadowToast.getTextOfLatestToast());
        JuBaoPingTaiActivity pingtai = Robolectric.buildActivity(JuBaoPingTaiActivity.class).setup().get();
        // The form checks the phone number while it is being typed, and this 11-digit value is
        // rejected.
        type(pingtai, R.id.fromPhone, "12345678901");
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void photoGridOpensPickerOrPreviewAndTakesTheirResult() throws Exception {
        WoYaoJuBaoActivity form = Robolectric.buildActivity(WoYaoJuBaoActivity.class).setup().get();
        pick(form, 233, photo("q1.png", 20), photo("q2.png", 20), photo("q3.png", 20));
        GridView grid = form.findViewById(R.id.aroundpub_imggrid);
        // Three photos plus the trailing add cell give four adapter items.
        assertEquals(4, grid.getAdapter().getCount());

        // Position 1 is a photo cell, not the add cell, so the tap opens the preview instead of
        // the picker.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent preview = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // the preview hands back what is left after a delete, under its own request code 666
        ArrayList<String> left = new ArrayList<>(Arrays.asList(photo("q1.png", 20), photo("q3.png", 20)));
        shadowOf(form).receiveResult(preview, Activity.RESULT_OK, new Intent().putExtra("SELECTED_PHOTOS", left));
        // The two remaining paths plus the add cell bring the count down from 4 to 3.
        assertEquals(3, grid.getAdapter().getCount());
    }

    @Test
    public void unreadablePhotoStopsTheSend() throws Exception {
        WoYaoJuBaoActivity form = Robolectric.buildActivity(WoYaoJuBaoActivity.class).setup().get();
        int before = server.reports().size();
        type(form, R.id.juBaoTitle, "x");
        type(form, R.id.juBaoContent, repeat(20));
        // gone.png is never written, so the third path names no file and reading it fails when the
        // form sends.
        pick(form, 233, photo("r1.png", 20), photo("r2.png", 20), new File(app.getCacheDir(), "gone.png").getPath());
        click(form, R.id.report1_acceptbutton);
        assertEquals("读取图片文件失败", ShadowToast.getTextOfLatestToast());
        // After the read failure, submit stays enabled so the user can send again.
        assertTrue(form.findViewById(R.id.report1_acceptbutton).isEnabled());
        // Gives any send that might still be pending time to reach the server; the report count
        // must stay the same.
        Host.runFor(300);
        assertEquals(before, server.reports().size());
    }

    @Test
    public void unreadablePhotoLeavesSubmitOnInTheOtherForms() throws Exception {
        String gone = new File(app.getCacheDir(), "gone.png").getPath();
        XunShiZuActivity xunshizu = Robolectric.buildActivity(XunShiZuActivity.class,
                new Intent().putExtra("id", "1")).setup().get();
        for (int id : new int[]{R.id.toName, R.id.toDuty, R.id.title, R.id.juBaoContent}) {
            type(xunshizu, id, "x");
        }
        pick(xunshizu, 233, photo("s1.png", 20), photo("s2.png", 20), gone);
        click(xunshizu, R.id.report2_acceptbutton);
        assertEquals("读取图片文件失败", ShadowToast.getTextOfLatestToast());
        assertTrue(xunshizu.findViewById(R.id.report2_acceptbutton).isEnabled());

        JuBaoPingTaiActivity pingtai = Robolectric.buildActivity(JuBaoPingTaiActivity.class).setup().get();
        for (int id : new int[]{R.id.toName, R.id.toOrg, R.id.toDuty, R.id.title, R.id.juBaoContent}) {
            type(pingtai, id, "x");
        }
        pick(pingtai, 233, photo("t1.png", 20), photo("t2.png", 20), gone);
        click(pingtai, R.id.report3_acceptbutton);
        assertEquals("读取图片文件失败", ShadowToast.getTextOfLatestToast());
        assertTrue(pingtai.findViewById(R.id.report3_acceptbutton).isEnabled());
    }

    @Test
    public void photosAskForCameraAndStorageFirst() {
        // READ_PHONE_STATE stays granted; only the three photo permissions are taken away.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JuBaoPingTaiActivity form = Robolectric.buildActivity(JuBaoPingTaiActivity.class).setup().get();
        GridView grid = form.findViewById(R.id.aroundpub_imggrid);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent asked = nextStarted();
        assertNotEquals(PhotoPickerActivity.class.getName(), asked.getComponent().getClassName());
        // With the permissions missing, the grid starts the permission screen from the utilcode
        // library instead of the picker.
        assertTrue(asked.getComponent().getClassName().startsWith("com.blankj.utilcode"));
    }

    @Test
    public void noticeNeedsTheCheckboxAndWrongCodeIsTold() {
        NoticeJiusifengActivity notice = Robolectric.buildActivity(NoticeJiusifengActivity.class).setup().get();
        assertEquals("纠四风举报须知", text(notice.getWindow().getDecorView(), R.id.notice_xuzhi));
        click(notice, R.id.notice2_acceptbutton);
        assertEquals("请先阅读并同意举报须知", ShadowToast.getTextOfLatestToast());
        assertFalse(notice.isFinishing());

        MainActivity main = reportTab();
        clickQuery(main, R.id.report_jiusifeng, "2000000001");
        // On the shared server this code has no progress under the jiusifeng entry, so the query
        // ends in the "not found" toast.
        waitUntil("toast", () -> "未查询到该查询码".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- helpers

    private MainActivity reportTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabWidget tabs = main.getTabhost().getTabWidget();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Host.texts collects the texts shown in a tab view; every tab whose texts contain
            // "举报" is clicked.
            if (Host.texts(tabs.getChildTabViewAt(i)).contains("举报")) {
                tabs.getChildTabViewAt(i).performClick();
            }
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Each call takes one started intent off the queue, so the loop ends once none are left.
        while (nextStarted() != null) {
            // drop what the main screen started on its own
        }
        return main;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling here lets the work the click posted run, such as a toast, a started intent or a
        // popup, before the caller asserts on it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String repeat(int n) {
        // new char[n] holds n '\0' characters, so the replace gives n copies of '字'; repeat(3) is
        // "字字字".
        return new String(new char[n]).replace('\0', '字');
    }

    private void entryPopup(MainActivity main, int entry, int button) {
        click(main, entry);
        // The entry's tap shows a popup, and the button asked for (myJuBao or myChaXun) is tapped
        // inside its content.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private void clickQuery(MainActivity main, int entry, String code) {
        entryPopup(main, entry, R.id.myChaXun);
        View input = shadowOf(app).getLatestPopupWindow().getContentView();
        ((EditText) input.findViewById(R.id.inputcode_edit)).setText(code);
        // No idle follows the confirm tap, so callers wait for the answer through waitPopup or
        // waitUntil.
        input.findViewById(R.id.inputcode_confirm).performClick();
    }

    /** The tab's query: the entry's popup, the code typed in, the progress popup's text. */
    private String query(MainActivity main, int entry, String code) {
        clickQuery(main, entry, code);
        // The progress popup counts as shown only once its code_scroll view is visible; its
        // code_text holds the answer.
        return text(waitPopup(R.id.code_scroll), R.id.code_text);
    }

    private View waitPopup(int id) {
        // A one-element array lets the lambda, which can only capture effectively final variables,
        // hand back the content view it found on its last poll.
        View[] found = new View[1];
        waitUntil("popup", () -> {
            PopupWindow p = shadowOf(app).getLatestPopupWindow();
            // A popup that has been dismissed counts as not found, so an earlier popup that is now
            // closed can't satisfy the wait.
            found[0] = p == null || !p.isShowing() ? null : p.getContentView();
            return found[0] != null && found[0].findViewById(id) != null
                    && found[0].findViewById(id).getVisibility() == View.VISIBLE;
        });
        return found[0];
    }

    /** Taps the grid's add cell, then answers as the picker does: RESULT_OK with the paths. */
    private static void pick(Activity form, int requestCode, String... paths) {
        GridView grid = form.findViewById(R.id.aroundpub_imggrid);
        // The add cell is always the last adapter item: position 0 with no photos, position 3
        // after three photos.
        int add = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getChildAt(add), add, add);
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), started.intent.getComponent().getClassName());
        // The request code has to match the one the form used, since the form only takes the
        // result under that code.
        assertEquals(requestCode, started.requestCode);
        // receiveResult matches the intent the form started and calls its onActivityResult with
        // these paths.
        shadowOf(form).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(paths))));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Opens the grid's picker, takes a photo with its camera tile, and hands the picker's answer back. */
    private static void takePhoto(Activity form) throws Exception {
        // Host.installCamera is called before the picker is built; Host.answerCamera below then
        // answers the camera request on the picker's behalf.
        Host.installCamera();
        GridView grid = form.findViewById(R.id.aroundpub_imggrid);
        int add = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getChildAt(add), add, add);
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, started.intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((GridView) picker.findViewById(R.id.photopicker_grid)).getChildAt(0).performClick();
        Host.answerCamera(picker);
        // The label counts the two photos the form already holds, which reach the picker through
        // its intent, plus the one just taken, out of nine.
        assertEquals("完成(3/9)", text(picker.getWindow().getDecorView(), R.id.photopicker_done));
        picker.findViewById(R.id.photopicker_done).performClick();
        // The picker's real result code and intent are handed back to the form unchanged, as
        // Android would do on return.
        shadowOf(form).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A PNG of side x side pixels of noise (720 makes one over 1 MB). */
    private String photo(String name, int side) throws Exception {
        File f = new File(app.getCacheDir(), name);
        // A file of the same name is reused, so tests that share a name such as gone.png or a.png
        // also share the file in the cache directory.
        if (!f.exists()) {
            int[] px = new int[side * side];
            // Seeding with the side length makes a given size give the same pixels on every run.
            Random r = new Random(side);
            for (int i = 0; i < px.length; i++) {
                // Alpha is forced to 0xFF and the 24 colour bits are random; a PNG can hardly
                // compress such noise, so a 720×720 image, with 518,400 pixels, comes out large.
                px[i] = 0xFF000000 | r.nextInt(0x1000000);
            }
            try (FileOutputStream os = new FileOutputStream(f)) {
                Bitmap.createBitmap(px, side, side, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
            }
        }
        return f.getPath();
    }

    private static JiweiServer.Report report(String code) {
        // Throws if no report has this code, which fails the calling test.
        return server.reports().stream().filter(r -> r.code.equals(code)).findFirst().get();
    }

    /** Submits with each required field empty in turn: the message, then the field filled. */
    private static void checks(Activity form, int submit, int[] fields, String[] values, String... messages) {
        // Messages may outnumber fields: the clicks after the last field has been filled check
        // rules that need no typing, such as the photo count.
        for (int i = 0; i < messages.length; i++) {
            click(form, submit);
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            if (i < fields.length) {
                type(form, fields[i], values[i]);
            }
        }
    }

    private <T extends Activity> T accept(NoticeXinxiangActivity notice, Class<T> next) {
        ((CheckBox) notice.findViewById(R.id.notice2_checkbox)).setChecked(true);
        click(notice, R.id.notice2_acceptbutton);
        // Submit finishes the notice only once the checkbox is ticked; follow then gives the
        // screen of the requested class that the notice started.
        assertTrue(notice.isFinishing());
        return follow(next);
    }
}
