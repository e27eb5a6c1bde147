/*
 * Robolectric tests of the user centre: the logged-in and logged-out centre, logins by SMS code,
 * password, QQ and WeChat, registration, password reset, profile edits, favourites and courses,
 * settings, feedback and the error messages of each form. All tests share one JiweiServer, and
 * newPhone and newUser make users with phone numbers no one has yet, so tests do not clash over
 * accounts. The platform accounts that QQ and WeChat logins receive are written into "sharesdk"
 * preferences before the login screen is opened. Screens built with launch are recorded and torn
 * down after each test, tap idles the main looper before clicking, and positive idles it after the
 * dialog button, so queued work runs in the order a person would see. Native graphics mode makes
 * Bitmap encoding write real image bytes, which the avatar test checks.
 */
package com.talratix.jiwei;

import static com.talratix.jiwei.Host.follow;
import static com.talratix.jiwei.Host.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.talratix.jiwei.app.JiweiApplication;
import com.talratix.jiwei.app.UserManager;
import com.talratix.jiwei.entities.DangjiListEntity;
import com.talratix.jiwei.entities.ExamEntity;
import com.talratix.jiwei.entities.ExampleEntity;
import com.talratix.jiwei.entities.NewList;
import com.talratix.jiwei.entities.ShouCangEntity;
import com.talratix.jiwei.entities.UserEntity;
import com.talratix.jiwei.ui.common.activities.WebActivity;
import com.talratix.jiwei.ui.dangji.activities.DangjiDetailActivity;
import com.talratix.jiwei.ui.education.activities.ExampleDetailActivity;
import com.talratix.jiwei.ui.main.activities.PrivacyActivity;
import com.talratix.jiwei.ui.news.activities.NewsDetailActivity;
import com.talratix.jiwei.ui.news.activities.NewsDetailLinkActivity;
import com.talratix.jiwei.ui.news.datamanager.ShouCangIDBUtil;
import com.talratix.jiwei.ui.ucenter.activities.DeleteUserActivity;
import com.talratix.jiwei.ui.ucenter.activities.FeedbackActivity;
import com.talratix.jiwei.ui.ucenter.activities.ForgetActivity;
import com.talratix.jiwei.ui.ucenter.activities.LoginActivity;
import com.talratix.jiwei.ui.ucenter.activities.LoginNewActivity;
import com.talratix.jiwei.ui.ucenter.activities.RegistActivity;
import com.talratix.jiwei.ui.ucenter.activities.SettingsActivity;
import com.talratix.jiwei.ui.ucenter.activities.ShouCangActivity;
import com.talratix.jiwei.ui.ucenter.activities.UserCenterActivity;
import com.talratix.jiwei.ui.ucenter.activities.UserExamActivity;
import com.talratix.jiwei.ui.ucenter.activities.UserInfoActivity;
import com.talratix.jiwei.ui.ucenter.activities.adapter.ShouCangListAdapter;
import com.talratix.jiwei.widgets.photopicker.PhotoPickerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.JiweiServer;

/** U1–U9: the user centre, logins by code, password and QQ / WeChat, profile, favourites, settings. */
@RunWith(JiweiTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UcenterJobsTest {

    /**
     * Source of the random digits in newPhone; numbers are checked against the server, so repeats
     * across runs are retried rather than reused.
     */
    private static final Random RANDOM = new Random();
    private static JiweiServer server;
    private Application app;
    /**
     * Only screens built through launch land here; close destroys them in the order they were
     * launched.
     */
    private final List<ActivityController<?>> launched = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        server = JiweiServer.startOnce();
    }

    @Before
    public void grant() {
        // Camera and storage are granted before every test, so the activities find these
        // permissions already held.
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The screens a test opened leave as Android ends them: EventBus and the code countdowns let go of them. */
    @After
    public void close() {
        for (ActivityController<?> c : launched) {
            // Full lifecycle in order: pause, stop and then destroy, as Android ends a visible
            // screen.
            c.pause().stop().destroy();
        }
    }

    @Test
    public void u1_centreLoggedOutAndIn_logoutAndDeleteAccount() throws Exception {
        UserCenterActivity centre = launch(UserCenterActivity.class);
        // Logged out, the header shows the login prompt and the QQ and WeChat login labels, and
        // the logout and delete buttons are hidden.
        assertEquals(Arrays.asList("立即登录", "QQ登录", "微信登录"), header(centre));
        assertEquals(View.GONE, centre.findViewById(R.id.user_btn_layout).getVisibility());
        // Both the name area and the exam entry send a logged-out user to LoginNewActivity.
        tap(centre, R.id.ucenter_login);
        assertEquals(LoginNewActivity.class.getName(), startedClass());
        tap(centre, R.id.gentie_layout);
        assertEquals(LoginNewActivity.class.getName(), startedClass());

        // newUser saves the user locally, and a new centre is launched because the old one was
        // built while no one was logged in.
        UserEntity me = newUser(null);
        centre = launch(UserCenterActivity.class);
        assertEquals(Arrays.asList(me.getShowAccount(), "绑定QQ", "绑定微信"), header(centre));
        tap(centre, R.id.ucenter_login);
        // Logged in, the name area opens the profile for a result with request code 100; u5 checks
        // the result code the profile sets.
        ShadowActivity.IntentForResult profile = shadowOf(centre).getNextStartedActivityForResult();
        assertEquals(UserInfoActivity.class.getName(), profile.intent.getComponent().getClassName());
        assertEquals(100, profile.requestCode);
        tap(centre, R.id.gentie_layout);
        assertEquals(UserExamActivity.class.getName(), startedClass());

        // Logout is local: the user is gone from UserManager and the header, but the server still
        // holds the account.
        tap(centre, R.id.logout_button);
        positive(ShadowDialog.getLatestDialog());
        assertNull(UserManager.getUser());
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("立即登录", "QQ登录", "微信登录"), header(centre));
        assertNotNull(server.user(me.getUid()));

        // A fresh user for the deletion path, since the previous one is logged out.
        me = newUser(null);
        centre = launch(UserCenterActivity.class);
        tap(centre, R.id.deleteuser_button);
        positive(ShadowDialog.getLatestDialog());
        DeleteUserActivity delete = follow(DeleteUserActivity.class);
        tap(delete, R.id.deleteuser_confirm);
        // uid is kept before the deletion because after it UserManager no longer has a user to
        // ask.
        String uid = me.getUid();
        // Deletion is confirmed twice, first in the centre's dialog and then in
        // DeleteUserActivity, and it removes the account at the server as well as locally.
        waitUntil("the account deleted", delete::isFinishing);
        assertNull(server.user(uid));
        assertNull(UserManager.getUser());
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        // The centre that is still open reverts to the login prompt without being relaunched.
        assertEquals("立即登录", text(centre, R.id.ucenter_headername));
    }

    @Test
    public void u2_codeLoginRegistersANewPhone_thenLogsItIn() {
        String phone = newPhone();
        LoginNewActivity login = launch(LoginNewActivity.class);
        // The privacy link passes a title, while the agreement opens PrivacyActivity with no title
        // extra, which defaults to the agreement as in the start tests.
        tap(login, R.id.login_privacy);
        assertEquals("隐私政策", Host.nextStarted().getStringExtra("title"));
        tap(login, R.id.login_agreement);
        Intent agreement = Host.nextStarted();
        assertEquals(PrivacyActivity.class.getName(), agreement.getComponent().getClassName());
        assertFalse(agreement.hasExtra("title"));

        String code = codeFor(login, phone);
        // The code button turns into a countdown once the code is sent.
        waitUntil("the countdown", () -> text(login, R.id.login_getcode).endsWith("秒后重试"));
        type(login, R.id.login_code, code);
        tap(login, R.id.login_confirm);
        // Without the privacy checkbox ticked, confirm is refused before any request, so the
        // server has no user for the phone.
        idle();
        // utilcode's ToastUtils shows its text in a view of its own
        assertEquals(Arrays.asList("请先阅读并同意隐私政策和用户协议"), Host.texts(ShadowToast.getLatestToast().getView()));
        assertNull(server.userByAccount(phone));
        // Ticking the box and confirming again registers the unknown phone and logs it in,
        // finishing the screen.
        login.<CheckBox>findViewById(R.id.privacy_checkbox).setChecked(true);
        tap(login, R.id.login_confirm);
        waitUntil("registration", login::isFinishing);
        String uid = server.userByAccount(phone).uid;
        assertEquals(uid, UserManager.getUser().getUid());

        // Only the local user is removed; the server account stays for the second login.
        UserManager.deleteUser();
        int users = server.users().size();
        LoginNewActivity again = launch(LoginNewActivity.class);
        // A new code is needed because the first screen's code was used for the registration.
        type(again, R.id.login_code, codeFor(again, phone));
        again.<CheckBox>findViewById(R.id.privacy_checkbox).setChecked(true);
        tap(again, R.id.login_confirm);
        waitUntil("the second login", again::isFinishing);
        assertEquals(uid, UserManager.getUser().getUid());
        // Same uid and an unchanged user count: a known phone logs in rather than registering
        // again.
        assertEquals(users, server.users().size());
    }

    @Test
    public void u3_qqBoundLogsIn_weChatUnboundRegistersWithAPhone() {
        // This QQ open id is already bound to user "2" at the server, so the login needs no phone.
        shareSdkAccount("QQ", "qq-openid-2", "李四的QQ", "f");
        LoginNewActivity login = launch(LoginNewActivity.class);
        tap(login, R.id.login_qq);
        waitUntil("the QQ login", login::isFinishing);
        assertEquals("2", UserManager.getUser().getUid());

        UserManager.deleteUser();
        String phone = newPhone();
        String wx = "wx-" + phone;
        // This WeChat id is bound to no one; the id is built from the new phone, so it is unused
        // as well.
        shareSdkAccount("Wechat", wx, "微信新人", "f");
        LoginNewActivity second = launch(LoginNewActivity.class);
        tap(second, R.id.login_wx);
        // An unbound platform account asks for a phone in a dialog before registering.
        AlertDialog bind = alertShown("绑定手机号");
        String code = dialogCode(bind, phone);
        type(bind, R.id.umodify_code, code);
        positive(bind);
        waitUntil("the registration", second::isFinishing);
        JiweiServer.User u = server.userByAccount(phone);
        assertEquals(Arrays.asList(u.uid, wx), Arrays.asList(UserManager.getUser().getUid(), UserManager.getUser().getWXInfo().getPlatformid()));
        // The new user carries the WeChat binding and the platform nickname, and gender "f" is
        // stored as sex 0; "m" gives sex 1 in the centre's QQ test below.
        assertEquals(Arrays.asList("wx", wx, "微信新人", "0"), Arrays.asList(u.platform.get(0).platform, u.platform.get(0).platformid, u.nickname, "" + u.sex));
    }

    @Test
    public void u4_centreQqLoginBindsPushId_weChatBoundThenUnbound() {
        // The push client id is read from "push" preferences; after the QQ login the server maps
        // "cid-u4" to uid "2".
        app.getSharedPreferences("push", 0).edit().putString("clientid", "cid-u4").commit();
        shareSdkAccount("QQ", "qq-openid-2", "李四的QQ", "f");
        String wx = "wx-" + newPhone();
        shareSdkAccount("Wechat", wx, "李四的微信", "f");
        UserCenterActivity centre = launch(UserCenterActivity.class);
        tap(centre, R.id.ucenter_qq);
        // Logging in with QQ from the centre fills the header in place: the name, an unbind label
        // for QQ and a bind label for WeChat.
        waitUntil("the QQ login", () -> header(centre).equals(Arrays.asList("李四", "解绑QQ", "绑定微信")));
        waitUntil("the push id bound", () -> "2".equals(server.pushClients().get("cid-u4")));

        // The same WeChat button binds when no WeChat account is held and unbinds when one is, and
        // each change reaches both the server and the local user.
        tap(centre, R.id.ucenter_weixin);
        waitUntil("WeChat bound", () -> "解绑微信".equals(text(centre, R.id.ucenter_wxtext)));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(wx, UserManager.getUser().getWXInfo().getPlatformid());
        assertTrue(server.user("2").platform.stream().anyMatch(p -> p.platformid.equals(wx)));

        tap(centre, R.id.ucenter_weixin);
        waitUntil("WeChat unbound", () -> "绑定微信".equals(text(centre, R.id.ucenter_wxtext)));
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertNull(UserManager.getUser().getWXInfo());
        assertTrue(server.user("2").platform.stream().noneMatch(p -> p.platformid.equals(wx)));
        // Unbinding WeChat leaves the QQ binding as it was.
        assertEquals("解绑QQ", text(centre, R.id.ucenter_qqtext));
    }

    @Test
    public void u5_profileAvatarNicknameSexAndOrganisationStored() throws Exception {
        String uid = newUser(null).getUid();
        // profile() returns once the screen's loading dialog is hidden, so the taps below act on
        // loaded values.
        UserInfoActivity info = profile();

        tap(info, R.id.uinfo_image_layout);
        // Item 0 of the avatar menu is the photo picker, opened for result with request code 233.
        item(0);
        ShadowActivity.IntentForResult picker = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(233, picker.requestCode);
        // A real 40 by 40 PNG in the cache so the path handed back by the picker points at a
        // readable image.
        File photo = new File(JiweiApplication.getCachePath(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picked path goes back under SELECTED_PHOTOS, and the screen responds by starting the
        // system crop action on that image.
        shadowOf(info).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(photo.getPath()))));
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertNotNull(crop.intent.getData());
        // The crop result carries the bitmap in "data"; the screen uploads it and stores the
        // returned address.
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        // Both sides must agree: a non-empty picture at the server that equals the local user's
        // picture.
        waitUntil("the avatar", () -> !server.user(uid).pic.isEmpty() && server.user(uid).pic.equals(UserManager.getUser().getPic()));
        byte[] jpeg = new URL(server.user(uid).pic).openStream().readAllBytes();
        // The first two bytes are the JPEG start marker, so the upload is stored as JPEG although
        // the picked file was PNG.
        assertEquals(Arrays.asList((byte) 0xFF, (byte) 0xD8), Arrays.asList(jpeg[0], jpeg[1]));

        // a photo from the camera is cropped and sent the same way
        String picked = server.user(uid).pic;
        tap(info, R.id.uinfo_image_layout);
        // Item 1 is the camera; Host.answerCamera answers its request, and the photo then takes
        // the same crop path.
        item(1);
        Host.answerCamera(info);
        crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        // The camera's avatar must differ from the picked one, which shows a second upload
        // happened.
        waitUntil("the camera's avatar", () -> !server.user(uid).pic.equals(picked) && server.user(uid).pic.equals(UserManager.getUser().getPic()));

        tap(info, R.id.uinfo_name_layout);
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        type(name, R.id.umodify_nickname, "小纪");
        positive(name);
        waitUntil("the nickname", () -> "小纪".equals(text(info, R.id.uinfo_name)));

        tap(info, R.id.uinfo_sex_layout);
        // Item 1 of the sex menu gives "男", stored as sex 1.
        item(1);
        waitUntil("the sex", () -> "男".equals(text(info, R.id.uinfo_sex)));

        tap(info, R.id.uinfo_org_layout);
        AlertDialog org = (AlertDialog) ShadowDialog.getLatestDialog();
        // Choosing spinner item 1 changes the organisation field's label, and the 100 ms run lets
        // the selection callback run before the name is typed.
        org.<Spinner>findViewById(R.id.regist_work_spinner).setSelection(1);
        Host.runFor(100);
        type(org, R.id.regist_work, "市纪委");
        positive(org);
        waitUntil("the organisation", () -> "市纪委".equals(text(info, R.id.uinfo_org)));
        assertEquals("单位名称", text(info, R.id.uinfo_org_text));

        JiweiServer.User u = server.user(uid);
        // With the second spinner item the typed name is stored as org_name and org_code is left
        // empty.
        assertEquals(Arrays.asList("小纪", "1", "市纪委", ""), Arrays.asList(u.nickname, "" + u.sex, u.org_name, u.org_code));
        UserEntity saved = UserManager.getUser();
        assertEquals(Arrays.asList("小纪", 1, "市纪委"), Arrays.asList(saved.getNickname(), saved.getSex(), saved.getOrg_name()));
        // Result code 1 tells the caller that opened the profile for a result that the profile
        // changed.
        assertEquals(1, shadowOf(info).getResultCode());
    }

    @Test
    public void u6_changePhoneChecksTheFormatThenTheCode() throws Exception {
        String uid = newUser(null).getUid();
        String phone = newPhone();
        UserInfoActivity info = profile();
        tap(info, R.id.uinfo_tel_layout);
        AlertDialog tel = (AlertDialog) ShadowDialog.getLatestDialog();
        // A seven-digit number is refused by the code button itself, before any SMS is requested.
        type(tel, R.id.umodify_tel, "1380000");
        tel.findViewById(R.id.umodify_getcode).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        String code = dialogCode(tel, phone);
        type(tel, R.id.umodify_code, code);
        positive(tel);
        waitUntil("the new phone", () -> phone.equals(server.user(uid).account));
        // The profile masks the middle of the number: the first three digits, six stars and the
        // last two, so 13912345678 shows as 139******78.
        waitUntil("the profile", () -> (phone.substring(0, 3) + "******" + phone.substring(9)).equals(text(info, R.id.uinfo_tel)));
        assertEquals(phone, UserManager.getUser().getAccount());
    }

    @Test
    public void u7_favouritesAndCoursesListWhatDetailsStored_andOpenThem() {
        // Clears stored favourites so only the ones saved below are listed.
        ShouCangIDBUtil.getInstance().deleteAllFavors();
        NewList article = new Gson().fromJson("{\"newsId\":\"013700002\",\"newsType\":10000}", NewList.class);
        NewsDetailActivity news = Host.start(new Intent(app, NewsDetailActivity.class).putExtra("NewList", article));
        waitUntil("the article", () -> loadedUrl(news) != null);
        // The article's favourite is saved from its detail page once the page has loaded, as a
        // user would do it.
        tap(news, R.id.collection);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        DangjiListEntity law = new Gson().fromJson("{\"id\":\"3\",\"code\":\"0201\"}", DangjiListEntity.class);
        DangjiDetailActivity dangji = Host.start(new Intent(app, DangjiDetailActivity.class).putExtra("dangjilist", law));
        waitUntil("the regulation", () -> loadedUrl(dangji) != null);
        tap(dangji, R.id.collection);
        // a case as ExampleDetailActivity stores it, and a course as GongkaikeDetailActivity does
        favour("example", "3", "{\"id\":\"3\",\"title\":\"违规审批土地背后的利益输送\"}");
        favour("round", "013700065", "{\"newsId\":\"013700065\",\"newsType\":50000,\"title\":\"公开课：廉政风险防控\"}");

        UserCenterActivity centre = launch(UserCenterActivity.class);
        tap(centre, R.id.shoucang_layout);
        ShouCangActivity favourites = follow(ShouCangActivity.class);
        assertEquals("我的收藏", text(favourites, R.id.titleTextView));
        // Favourites list the news, the regulation and the case in saving order; the course tagged
        // "round" is left out.
        assertEquals(Arrays.asList("烟台：深入推进全面从严治党", "廉洁自律准则（党员廉洁自律规范）", "违规审批土地背后的利益输送"), rows(favourites));
        row(favourites, 0).performClick();
        // Each row opens its own detail screen with the entity rebuilt from what was stored, for
        // example regulation id "3" with code "0201".
        assertEquals("013700002", ((NewList) opened(NewsDetailActivity.class).getSerializableExtra("NewList")).getNewsId());
        row(favourites, 1).performClick();
        DangjiListEntity opened = (DangjiListEntity) opened(DangjiDetailActivity.class).getSerializableExtra("dangjilist");
        assertEquals(Arrays.asList("3", "0201"), Arrays.asList(opened.getId(), opened.getCode()));
        row(favourites, 2).performClick();
        assertEquals("3", ((ExampleEntity) opened(ExampleDetailActivity.class).getSerializableExtra("examplelist")).getId());

        tap(centre, R.id.kecheng_layout);
        ShouCangActivity courses = follow(ShouCangActivity.class);
        assertEquals("我的课程", text(courses, R.id.titleTextView));
        // The course list shows only the "round" entry, and opening it passes the tag as the
        // "shoucang" extra.
        assertEquals(Arrays.asList("公开课：廉政风险防控"), rows(courses));
        row(courses, 0).performClick();
        assertEquals("round", opened(NewsDetailLinkActivity.class).getStringExtra("shoucang"));
    }

    @Test
    public void favourites_aCaseRowShowsItsPictureInAHolderANewsRowLeftWithout() {
        // The news entry has an empty guideImages list and the case has none.
        ShouCangIDBUtil.getInstance().deleteAllFavors();
        favour("news", "013700099", "{\"newsId\":\"013700099\",\"newsType\":10000,\"title\":\"无图新闻\",\"guideImages\":[]}");
        favour("example", "3", "{\"id\":\"3\",\"title\":\"违规审批土地背后的利益输送\"}");
        RecyclerView list = launch(ShouCangActivity.class).findViewById(R.id.shoucang_list);
        ShouCangListAdapter adapter = (ShouCangListAdapter) list.getAdapter();
        // One holder is created and bound to both rows, so binding must set the picture's
        // visibility each time rather than keep it from the last bind.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.newsone_imageview).getVisibility());
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.newsone_imageview).getVisibility());
    }

    @Test
    public void u8_settingsPagesFeedbackCacheAndUpdate() {
        SettingsActivity settings = launch(SettingsActivity.class);
        // The version label starts with the "V" prefix; the number itself is not checked.
        assertTrue(text(settings, R.id.cache_update).startsWith("当前版本：V"));
        tap(settings, R.id.aboutus_layout);
        Intent about = Host.nextStarted();
        assertEquals(WebActivity.class.getName(), about.getComponent().getClassName());
        // About opens a WebActivity whose url comes from the aboutus string resource.
        assertEquals(Arrays.asList("关于", settings.getString(R.string.aboutus)), Arrays.asList(about.getStringExtra("title"), about.getStringExtra("url")));
        tap(settings, R.id.privacy_layout);
        assertEquals("隐私政策", opened(PrivacyActivity.class).getStringExtra("title"));
        tap(settings, R.id.eula_layout);
        assertEquals("用户协议", opened(PrivacyActivity.class).getStringExtra("title"));
        // Check update is only tapped; no outcome is asserted.
        tap(settings, R.id.check_update);
        tap(settings, R.id.clear_cache);
        waitUntil("the cache cleared", () -> "已清除所有缓存".equals(ShadowToast.getTextOfLatestToast()));

        tap(settings, R.id.feedback_layout);
        FeedbackActivity feedback = follow(FeedbackActivity.class);
        // The count before submitting gives the index of the new entry in the server's feedback
        // list.
        int before = server.feedback().size();
        type(feedback, R.id.feedback_name, "张三");
        type(feedback, R.id.feedback_tel, "13800000001");
        type(feedback, R.id.feedback_content, "希望增加夜间模式");
        tap(feedback, R.id.feedback_submit);
        waitUntil("the feedback", feedback::isFinishing);
        Map<String, String> sent = server.feedback().get(before);
        // A logged-out submission sends info_id "0"; feedback_needsContent checks the uid sent
        // when someone is logged in.
        assertEquals(Arrays.asList("张三", "13800000001", "希望增加夜间模式", "0"),
                Arrays.asList(sent.get("name"), sent.get("tel"), sent.get("content"), sent.get("info_id")));
    }

    @Test
    public void u9_passwordLogin_registrationAndReset_fromLoginActivity() {
        LoginActivity login = launch(LoginActivity.class);
        assertEquals("登录", text(login, R.id.titleTextView));
        type(login, R.id.login_tel, "13800000003");
        type(login, R.id.login_code, "654321");
        tap(login, R.id.login_confirm);
        // The wrong password is refused by the server, and the screen stays open for another try.
        waitUntil("the refusal", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.login_code, "123456");
        tap(login, R.id.login_confirm);
        waitUntil("the login", login::isFinishing);
        assertEquals("3", UserManager.getUser().getUid());
        // passwords travel in the request body, never in the URL that proxies and access logs keep
        assertFalse(server.lastQuery("Ucenter/doLogin").contains("password"));

        tap(login, R.id.login_regist);
        RegistActivity regist = follow(RegistActivity.class);
        String phone = newPhone();
        String account = "u" + phone;
        fill(regist, new int[]{R.id.regist_account, R.id.regist_tel, R.id.regist_password, R.id.regist_password1, R.id.regist_work},
                account, phone, "abc123", "abc123", "3003");
        tap(regist, R.id.regist_confirm);
        waitUntil("the registration", regist::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        JiweiServer.User u = server.userByAccount(account);
        assertEquals(Arrays.asList(phone, "abc123", "3003"), Arrays.asList(u.mobile, u.password, u.org_code));
        // Registering logs the new user in at once.
        assertEquals(u.uid, UserManager.getUser().getUid());
        assertFalse(server.lastQuery("Ucenter/doRegist").contains("password"));

        // The reset starts from the first login screen, which stays open under the finished
        // registration.
        tap(login, R.id.login_code_forget);
        ForgetActivity forget = follow(ForgetActivity.class);
        fill(forget, new int[]{R.id.forget_account, R.id.forget_tel}, account, phone);
        tap(forget, R.id.forget_verify);
        // The reset is two steps: account and phone are verified first, then the verify part hides
        // and the password part shows.
        waitUntil("the second step", () -> forget.findViewById(R.id.forget_reset_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, forget.findViewById(R.id.forget_verify_layout).getVisibility());
        fill(forget, new int[]{R.id.forget_password, R.id.forget_password1}, "xyz789", "xyz789");
        tap(forget, R.id.forget_confirm);
        waitUntil("the reset", forget::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The new password is stored at the server for the registered account.
        assertEquals("xyz789", server.userByAccount(account).password);
        assertFalse(server.lastQuery("Ucenter/doResetPassword").contains("password"));
    }

    // ---- rules, branches and error paths ----

    @Test
    public void codeLogin_elevenCharactersBothFieldsAndTheRightCode() {
        LoginNewActivity login = launch(LoginNewActivity.class);
        // Confirm starts disabled and stays disabled after a refused short number.
        assertFalse(login.findViewById(R.id.login_confirm).isEnabled());
        type(login, R.id.login_tel, "1380000");
        tap(login, R.id.login_getcode);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(login.findViewById(R.id.login_confirm).isEnabled());
        type(login, R.id.login_tel, "13800000001");
        // An eleven-character phone and any non-empty code enable confirm; the code's format is
        // not checked here, only at the server.
        type(login, R.id.login_code, "000000x");
        assertTrue(login.findViewById(R.id.login_confirm).isEnabled());
        login.<CheckBox>findViewById(R.id.privacy_checkbox).setChecked(true);
        tap(login, R.id.login_confirm);
        waitUntil("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(UserManager.getUser());
        // The third platform button only shows a not-open toast.
        tap(login, R.id.login_wb);
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void centreQqLoginOfAnUnboundAccount_asksForAPhoneThenRegisters() {
        String phone = newPhone();
        // A QQ id built from the new phone, so it is bound to no one; gender "m" should arrive as
        // sex 1.
        shareSdkAccount("QQ", "qq-" + phone, "QQ新人", "m");
        UserCenterActivity centre = launch(UserCenterActivity.class);
        tap(centre, R.id.ucenter_qq);
        AlertDialog bind = alertShown("绑定手机号");
        assertEquals("获取授权成功，请绑定手机号", ShadowToast.getTextOfLatestToast());
        // Eleven digits are not enough: this number is refused by the code button.
        type(bind, R.id.umodify_tel, "12345678901");
        bind.findViewById(R.id.umodify_getcode).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.umodify_code, dialogCode(bind, phone));
        positive(bind);
        // After registering, the centre's header shows the QQ nickname and the QQ unbind label.
        waitUntil("the registration", () -> header(centre).equals(Arrays.asList("QQ新人", "解绑QQ", "绑定微信")));
        assertEquals(1, server.userByAccount(phone).sex);
    }

    @Test
    public void profile_showsSexOrganisationAndMaskedPhoneAsStored() throws Exception {
        // Only the uid is saved; the profile fills the rest from the server's record for user "2".
        UserManager.saveUser(null, new Gson().fromJson("{\"uid\":\"2\"}", UserEntity.class));
        UserInfoActivity li = profile();
        // User "2" has sex "女" and an organisation code, so the label reads as a code and the
        // phone is masked to 138******02.
        assertEquals(Arrays.asList("李四", "138******02", "女", "单位代码", "1001"), Arrays.asList(text(li, R.id.uinfo_name),
                text(li, R.id.uinfo_tel), text(li, R.id.uinfo_sex), text(li, R.id.uinfo_org_text), text(li, R.id.uinfo_org)));
        UserManager.saveUser(null, new Gson().fromJson("{\"uid\":\"4\"}", UserEntity.class));
        // User "4" has no sex and no organisation, so all three fields show their placeholders.
        UserInfoActivity unset = profile();
        assertEquals(Arrays.asList("未设置", "工作单位", "未录入"),
                Arrays.asList(text(unset, R.id.uinfo_sex), text(unset, R.id.uinfo_org_text), text(unset, R.id.uinfo_org)));
        // An account that is not a phone number shows only the six stars.
        newUser("名" + newPhone());
        assertEquals("******", text(profile(), R.id.uinfo_tel));
    }

    @Test
    public void profile_emptyPickAndUnchangedValuesSendNothing() throws Exception {
        newUser(null);
        UserInfoActivity info = profile();
        tap(info, R.id.uinfo_image_layout);
        item(0);
        // An empty selection is refused with a toast and no crop is started.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>()));
        assertEquals("获取图片失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(info).getNextStartedActivityForResult());

        tap(info, R.id.uinfo_name_layout);
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the nickname and organisation dialogs with nothing changed starts no request
        // and shows no further dialog, so the latest dialog is still the same one.
        positive(name);
        assertSame(name, ShadowDialog.getLatestDialog());
        tap(info, R.id.uinfo_org_layout);
        AlertDialog org = (AlertDialog) ShadowDialog.getLatestDialog();
        positive(org);
        assertSame(org, ShadowDialog.getLatestDialog());
    }

    @Test
    public void myExams_aDatabaseTheServerDoesNotHaveOpensNoExam() throws Exception {
        newUser(null);
        UserExamActivity exams = launch(UserExamActivity.class);
        ListView list = exams.findViewById(R.id.userexam_list);
        // The test user has two exams on the server's list.
        waitUntil("my exams", () -> list.getAdapter().getCount() == 2);
        ExamEntity exam = (ExamEntity) list.getAdapter().getItem(0);
        // The first exam is pointed at a question bank the server does not serve.
        exam.setId("404");
        exam.setDbfile(server.baseUrl() + "files/banks/404.db");
        list.performItemClick(null, 0, 0);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The failed download is reported with a toast and no exam screen opens.
        waitUntil("the failure toast", () -> "题库初始化失败，请检查网络设置后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Host.nextStarted());
    }

    @Test
    public void changePhone_refusesABadNumberAnEmptyCodeAndANumberInUse() throws Exception {
        String uid = newUser(null).getUid();
        String mine = server.user(uid).account;
        UserInfoActivity info = profile();
        // Each call opens a new phone dialog from the profile, so every check starts from the
        // values typed here.
        AlertDialog tel = telDialog(info, "1380000", "");
        positive(tel);
        // The confirm button's message for a bad number differs from the code button's message in
        // u6.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        tel = telDialog(info, "13800000001", "");
        positive(tel);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // Empty fields, because dialogCode types the number itself.
        tel = telDialog(info, "", "");
        // 13800000001 already belongs to another user, so a valid code still ends in a refusal
        // from the server.
        type(tel, R.id.umodify_code, dialogCode(tel, "13800000001"));
        positive(tel);
        waitUntil("the refusal", () -> "该手机号已被使用".equals(ShadowToast.getTextOfLatestToast()));
        // The refused change leaves the account the same at the server and locally.
        assertEquals(mine, server.user(uid).account);
        assertEquals(mine, UserManager.getUser().getAccount());
    }

    @Test
    public void passwordForms_checkTheirFieldsInOrder_andShowTheServersRefusal() {
        LoginActivity login = launch(LoginActivity.class);
        tap(login, R.id.login_confirm);
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_tel, "13800000001");
        tap(login, R.id.login_confirm);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        RegistActivity regist = launch(RegistActivity.class);
        int[] fields = {R.id.regist_account, R.id.regist_tel, R.id.regist_password, R.id.regist_password1};
        String[] messages = {"请输入用户名", "请输入手机号", "请输入密码", "请再次输入密码"};
        // Each pass taps confirm, expects the message for the first empty field, then fills that
        // field, so the messages follow the field order.
        for (int i = 0; i < fields.length; i++) {
            tap(regist, R.id.regist_confirm);
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            // The phone gets "12345", which passes the empty check but fails the real-number check
            // further on.
            type(regist, fields[i], i == 1 ? "12345" : "a");
        }
        type(regist, R.id.regist_password1, "b");
        tap(regist, R.id.regist_confirm);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(regist, R.id.regist_password1, "a");
        tap(regist, R.id.regist_confirm);
        assertEquals("请输入真实的手机号", ShadowToast.getTextOfLatestToast());
        // With an account that is already registered the client checks pass and the server
        // refuses.
        fill(regist, new int[]{R.id.regist_account, R.id.regist_tel}, "13800000001", "13800000001");
        tap(regist, R.id.regist_confirm);
        waitUntil("the refusal", () -> "该账号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(regist.isFinishing());

        ForgetActivity forget = launch(ForgetActivity.class);
        tap(forget, R.id.forget_verify);
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.forget_account, "13800000001");
        tap(forget, R.id.forget_verify);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.forget_tel, "13800000002");
        tap(forget, R.id.forget_verify);
        // An account and phone that do not match keep the form on the verify step.
        waitUntil("the refusal", () -> "账号与手机号不匹配".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, forget.findViewById(R.id.forget_reset_layout).getVisibility());
        // The reset fields are checked for a match even while their part of the form is hidden.
        fill(forget, new int[]{R.id.forget_password, R.id.forget_password1}, "a", "b");
        tap(forget, R.id.forget_confirm);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedback_needsContent_andCarriesTheLoggedInUid() throws Exception {
        String uid = newUser(null).getUid();
        FeedbackActivity feedback = launch(FeedbackActivity.class);
        tap(feedback, R.id.feedback_submit);
        // Empty content is refused before anything is sent.
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        int before = server.feedback().size();
        type(feedback, R.id.feedback_content, "登录后反馈");
        tap(feedback, R.id.feedback_submit);
        waitUntil("the feedback", () -> server.feedback().size() > before);
        // With a user logged in, info_id carries that user's uid instead of "0".
        assertEquals(uid, server.feedback().get(before).get("info_id"));
    }

    // ---- helpers ----

    private <T extends Activity> T launch(Class<T> clz) {
        // setup() runs create, start and resume; recording the controller lets close end the
        // screen after the test.
        ActivityController<T> c = Robolectric.buildActivity(clz).setup();
        launched.add(c);
        return c.get();
    }

    /** A phone number no user at the server has yet. */
    private static String newPhone() {
        String phone;
        do {
            // "139" plus eight zero-padded digits gives eleven digits, so nextInt returning 42
            // makes 13900000042.
            phone = String.format("139%08d", RANDOM.nextInt(100000000));
        } while (server.userByAccount(phone) != null);
        return phone;
    }

    /** Registers a user at the server (account = a new phone unless given) and keeps it as the app's logged-in user. */
    private static UserEntity newUser(String account) throws Exception {
        String phone = newPhone();
        // Registers over a direct HTTP GET with a fixed password of 123456; the account is
        // URL-encoded because callers may pass non-ASCII text.
        String url = server.baseUrl() + "jiwei/V10/Ucenter/doRegist?source=android&password=123456&mobile=" + phone
                + "&account=" + java.net.URLEncoder.encode(account == null ? phone : account, "UTF-8");
        String json = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // The user is read from the "data" member of the server's JSON reply.
        UserEntity user = new Gson().fromJson(JsonParser.parseString(json).getAsJsonObject().get("data"), UserEntity.class);
        // Saved as the logged-in user, so screens launched afterwards treat the test as logged in.
        UserManager.saveUser(null, user);
        return user;
    }

    /** The account the ShareSDK stand-in hands back for a platform. */
    private void shareSdkAccount(String platform, String id, String name, String gender) {
        // Keys are the platform name plus "_userid", "_username" and "_gender"; commit writes at
        // once, so the next launched screen reads them.
        app.getSharedPreferences("sharesdk", 0).edit().putString(platform + "_userid", id)
                .putString(platform + "_username", name).putString(platform + "_gender", gender).commit();
    }

    /** Asks the login screen for a code for the phone and reads the one the server sent. */
    private static String codeFor(LoginNewActivity login, String phone) {
        type(login, R.id.login_tel, phone);
        tap(login, R.id.login_getcode);
        // Waits for the sent toast before reading, so the server has recorded the code for this
        // phone.
        waitUntil("the code", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        return server.lastSmsCode(phone);
    }

    /** The same through a phone dialog's own code button, not greyed while no countdown runs. */
    private static String dialogCode(Dialog dialog, String phone) {
        // 0xff9e9e9e is the grey the button shows during a countdown; a button still grey from an
        // earlier request would not send a new code.
        assertNotEquals(0xff9e9e9e, ((TextView) dialog.findViewById(R.id.umodify_getcode)).getCurrentTextColor());
        type(dialog, R.id.umodify_tel, phone);
        dialog.findViewById(R.id.umodify_getcode).performClick();
        // Also waits until the server has a code for the phone, so the toast alone does not end
        // the wait.
        waitUntil("the code", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()) && server.lastSmsCode(phone) != null);
        return server.lastSmsCode(phone);
    }

    private UserInfoActivity profile() {
        UserInfoActivity info = launch(UserInfoActivity.class);
        // The profile shows a dialog while it loads; once it is hidden the fields hold the
        // server's values.
        waitUntil("the profile", () -> !ShadowDialog.getLatestDialog().isShowing());
        return info;
    }

    private static AlertDialog telDialog(UserInfoActivity info, String tel, String code) {
        tap(info, R.id.uinfo_tel_layout);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        type(dialog, R.id.umodify_tel, tel);
        type(dialog, R.id.umodify_code, code);
        return dialog;
    }

    private static AlertDialog alertShown(String title) {
        // Waits for an androidx AlertDialog that is showing, then checks that its title text is
        // among the dialog's texts.
        waitUntil(title, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(dialog.getWindow().getDecorView()).contains(title));
        return dialog;
    }

    /** The dialog's button; its listener runs from the looper, as AlertDialog posts it. */
    private static void positive(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted listener at once so callers can assert its effects straight away.
        idle();
    }

    private static void item(int position) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, position);
    }

    private static void favour(String tag, String id, String ext) {
        // Stored with tag, id and JSON just as the detail screens store a favourite, so the list
        // screens cannot tell them apart.
        ShouCangEntity entity = new ShouCangEntity();
        entity.setTag(tag);
        entity.setNewsId(id);
        entity.setExt(ext);
        ShouCangIDBUtil.getInstance().saveFavor(entity);
    }

    private static Intent opened(Class<? extends Activity> clz) {
        // Unlike the start tests, this throws if nothing was started, which fails the test at this
        // point.
        Intent intent = Host.nextStarted();
        assertEquals(clz.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String startedClass() {
        return Host.nextStarted().getComponent().getClassName();
    }

    private static List<String> header(UserCenterActivity centre) {
        // The name, QQ and WeChat labels in one list, so a single equals checks the whole header.
        return Arrays.asList(text(centre, R.id.ucenter_headername), text(centre, R.id.ucenter_qqtext), text(centre, R.id.ucenter_wxtext));
    }

    private static String text(Activity a, int id) {
        return a.<TextView>findViewById(id).getText().toString();
    }

    private static void fill(Activity a, int[] ids, String... values) {
        // values must have at least as many entries as ids; each field is filled in turn.
        for (int i = 0; i < ids.length; i++) {
            type(a, ids[i], values[i]);
        }
    }

    private static void type(Activity a, int id, String text) {
        // Looking the field up from the window's decor view lets one helper serve both activities
        // and dialogs.
        type(a.getWindow().getDecorView(), id, text);
    }

    private static void type(Dialog d, int id, String text) {
        type(d.getWindow().getDecorView(), id, text);
    }

    private static void type(View root, int id, String text) {
        // setText fires the field's text watchers, which is what enables confirm on the code login
        // screen.
        root.<EditText>findViewById(id).setText(text);
    }

    /** Clicks as a person does: after the looper has run (ButterKnife's guard re-enables clicks from it). */
    private static void tap(Activity a, int id) {
        // Idles first, so clicks queued on the looper and re-enabling by the click guard run
        // before this click.
        idle();
        a.findViewById(id).performClick();
    }

    private static void idle() {
        // Runs every task queued on the main looper at the current clock time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> rows(Activity a) {
        RecyclerView list = a.findViewById(R.id.shoucang_list);
        idle();
        // A RecyclerView adds rows only after measure and layout; 480 by 2400 pixels exactly gives
        // room for every row these tests store.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2400);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Titles are read from the laid-out rows in order, so the list order is checked as
            // shown.
            titles.add(list.getChildAt(i).<TextView>findViewById(R.id.titleTextView).getText().toString());
        }
        return titles;
    }

    private static View row(Activity a, int i) {
        // Reads a laid-out child, so it depends on an earlier rows() call having run the layout.
        return a.<RecyclerView>findViewById(R.id.shoucang_list).getChildAt(i);
    }

    private static String loadedUrl(Activity a) {
        android.view.ViewGroup x5 = a.findViewById(R.id.webView);
        // Same lookup as in the start tests, with the SDK WebView reached as a plain ViewGroup.
        return shadowOf((android.webkit.WebView) x5.getChildAt(0)).getLastLoadedUrl();
    }
}
