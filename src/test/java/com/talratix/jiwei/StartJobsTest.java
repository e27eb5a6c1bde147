/*
 * Robolectric tests of the app's start-up paths: the splash screen with an image, video, quiz or
 * no ad, the update download service, the main screen's first-run consent dialog, user refresh,
 * toolbar and back handling, and the web and privacy pages. Each test sets the ad kind on one
 * shared JiweiServer, builds the activity, runs the clock through Host and then reads the intents
 * the activity started. The @After method puts the ad kind back to "image", so a test that picks
 * another kind leaves the default for the next one. splashWithAd, startedClass and loadedUrl are
 * the shared ways to set up a splash, read the next started screen and read a web page's URL.
 */
package com.talratix.jiwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.talratix.jiwei.app.JiweiApplication;
import com.talratix.jiwei.app.UserManager;
import com.talratix.jiwei.entities.UserEntity;
import com.talratix.jiwei.http.DownloadService;
import com.talratix.jiwei.ui.common.activities.WebActivity;
import com.talratix.jiwei.ui.main.activities.LaunchActivity;
import com.talratix.jiwei.ui.main.activities.MainActivity;
import com.talratix.jiwei.ui.main.activities.PrivacyActivity;
import com.talratix.jiwei.ui.ucenter.activities.UserCenterActivity;
import com.talratix.jiwei.ui.zhishidasai.activity.StartActivity;

import java.io.File;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.JiweiServer;

/** A1–A4: the splash and its ad, the main screen, the web and privacy pages. */
@RunWith(JiweiTestRunner.class)
public class StartJobsTest {
    /**
     * One server for the whole class; tests change what it serves through setAdv rather than
     * starting their own.
     */
    static JiweiServer server;

    @BeforeClass
    public static void startServer() {
        // Runs once before any test, so every test and the helpers below can use server without a
        // null check.
        server = JiweiServer.startOnce();
    }

    @After
    public void defaultAd() {
        // Resets after every test, including those that chose "none", "video" or "quiz", so the
        // default image ad holds at the start of each test.
        server.setAdv("image");
    }

    private static LaunchActivity splashWithAd(String kind) {
        // The kind is set before the activity is built, because the splash fetches its ad during
        // setup and the wait below depends on what arrives.
        server.setAdv(kind);
        // setup() drives create, start and resume, so the splash has requested its ad by the time
        // get() returns.
        LaunchActivity splash = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        android.widget.ImageView adv = splash.findViewById(R.id.adv);
        // The same cache file that a1_videoAdIsDownloadedToTheVideoCache checks.
        File video = new File(JiweiApplication.getVideoCachePath(), "clip.mp4");
        // Either condition ends the wait: an image ad fills the ImageView and a video ad writes
        // bytes to the file, so one helper serves both kinds.
        Host.waitUntil("the ad", () -> adv.getDrawable() != null || video.length() > 0);
        return splash;
    }

    private static String startedClass() {
        // Returns null rather than throwing when nothing was started, so tests can also assert
        // that no screen opened.
        Intent i = Host.nextStarted();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void a1_imageAdCountsDownThenMain() {
        LaunchActivity splash = splashWithAd("image");
        // After 3000 ms with an image ad the launcher art is hidden, the skip label counts down
        // and no screen has opened yet.
        Host.runFor(3000);
        assertEquals(View.GONE, splash.findViewById(R.id.launcher).getVisibility());
        assertTrue(((TextView) splash.findViewById(R.id.skip)).getText().toString().startsWith("跳过"));
        assertNull(Host.nextStarted());
        // 3500 ms more, 6500 ms in all, is enough for the ad's countdown to end, open MainActivity
        // and finish the splash.
        Host.runFor(3500);
        assertEquals(MainActivity.class.getName(), startedClass());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void a1_noAdGoesToMainAfterThreeSeconds() {
        // With no ad the splash only waits its base delay: nothing at 2500 ms, MainActivity by
        // 3100 ms.
        server.setAdv("none");
        LaunchActivity splash = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Host.runFor(2500);
        assertNull(Host.nextStarted());
        Host.runFor(600);
        assertEquals(MainActivity.class.getName(), startedClass());
        // The launcher art stays visible because no ad view replaced it.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.launcher).getVisibility());
    }

    @Test
    public void a1_splashRecreatedWithinThreeSecondsGoesToMainOnce() {
        server.setAdv("none");
        ActivityController<LaunchActivity> splash = Robolectric.buildActivity(LaunchActivity.class).setup();
        // Recreating at 1000 ms and then running 3100 ms (4100 ms in all) passes the delay for
        // both the old and the new instance.
        Host.runFor(1000);
        splash.recreate();
        Host.runFor(3100);
        assertEquals(MainActivity.class.getName(), startedClass());
        // A second null read proves the two instances together start MainActivity exactly once.
        assertNull(Host.nextStarted());
    }

    @Test
    public void a1_skipLeavesAtOnce() {
        LaunchActivity splash = splashWithAd("image");
        // No clock is run before the click, so the start of MainActivity happens within the click
        // itself.
        splash.findViewById(R.id.skip).performClick();
        assertEquals(MainActivity.class.getName(), startedClass());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void a1_videoAdIsDownloadedToTheVideoCache() {
        splashWithAd("video");
        // splashWithAd already waited on this file; the assertion states the result the test is
        // about.
        assertTrue(new File(JiweiApplication.getVideoCachePath(), "clip.mp4").length() > 0);
    }

    @Test
    public void updateServiceRestartedWithoutIntent_andAMissingApkShowsTheError() {
        // create() only, without start, because the test calls onStartCommand by hand with its own
        // start ids.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        // A null intent is what Android passes when it restarts a service without redelivering;
        // the call must return without throwing.
        service.onStartCommand(null, 0, 1);
        // A second start with start id 2 points at an APK the server does not have, so the
        // download fails.
        service.onStartCommand(new Intent().putExtra("updateUrl", server.baseUrl() + "files/none.apk"), 0, 2);
        // The error is reported with a toast, and no installer or other screen is started
        // afterwards.
        Host.waitUntil("the error", () -> "下载更新出错".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Host.nextStarted());
    }

    @Test
    public void a2_tapOnTheAdOpensItsPageAndBackLandsInMain() {
        LaunchActivity splash = splashWithAd("image");
        // Clicking the ad opens a WebActivity whose url extra points at the test server.
        splash.findViewById(R.id.adv).performClick();
        Intent web = Host.nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").startsWith(server.baseUrl()));
        // Host.start builds the WebActivity from the recorded intent, so the page's back press
        // runs the real exit path.
        WebActivity page = Host.start(web);
        page.onBackPressed();
        // Leaving the ad page lands in MainActivity, so the user never returns to the splash.
        assertEquals(MainActivity.class.getName(), startedClass());
    }

    @Test
    public void a2_quizAdOpensTheContestStart() {
        LaunchActivity splash = splashWithAd("quiz");
        // A quiz ad opens the contest start screen instead of a web page, with toMain true so
        // leaving it goes on to the main screen.
        splash.findViewById(R.id.adv).performClick();
        Intent start = Host.nextStarted();
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        assertTrue(start.getBooleanExtra("toMain", false));
    }

    @Test
    public void a3_firstRunConsentThenUserRefreshAndToolbar() {
        // A saved user with uid "2" and an old nickname; the server's record for uid "2" has
        // another nickname, which the refresh should bring in.
        UserEntity stale = new Gson().fromJson("{\"uid\":\"2\",\"nickname\":\"旧名\"}", UserEntity.class);
        UserManager.saveUser(null, stale);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // On first run MainActivity shows the EULA dialog during setup.
        Dialog eula = ShadowDialog.getLatestDialog();
        assertTrue(eula.isShowing());
        // Agreeing clears the first_eula flag and grants the SDK policy flag in the "mobsdk"
        // preferences.
        eula.findViewById(R.id.eula_agree).performClick();
        assertFalse(SPUtils.getInstance().getBoolean("first_eula", true));
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("mobsdk", 0)
                .getBoolean("policy_granted", false));
        // Only after consent does the stored user get refreshed from the server, replacing the old
        // nickname.
        Host.waitUntil("the user refresh", () -> "李四".equals(UserManager.getUser().getNickname()));

        main.findViewById(R.id.main_toolbar_right).performClick();
        assertEquals(UserCenterActivity.class.getName(), startedClass());

        // The first back press only shows the toast and keeps the activity; the second one
        // finishes it.
        main.onBackPressed();
        assertEquals("再点一次，退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void a3_afterConsentNoDialogAndNoUserNoRefresh() {
        // Consent already given: setup shows no dialog, still sets the policy flag, and with no
        // user saved there is nothing to refresh.
        SPUtils.getInstance().put("first_eula", false);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("mobsdk", 0)
                .getBoolean("policy_granted", false));
        assertNull(UserManager.getUser());
    }

    @Test
    public void a3_eulaLinksOpenThePrivacyPages() {
        // The EULA dialog comes up on this first run as well, since nothing in this test clears
        // first_eula.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog eula = ShadowDialog.getLatestDialog();
        eula.findViewById(R.id.eula_privacy).performClick();
        Intent privacy = Host.nextStarted();
        // The privacy link passes its title as an extra, and PrivacyActivity shows it and loads
        // privacy.html.
        assertEquals("隐私政策", privacy.getStringExtra("title"));
        PrivacyActivity page = Host.start(privacy);
        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.titleTextView)).getText().toString());
        assertTrue(loadedUrl(page).endsWith("files/privacy.html"));
        // Disagreeing finishes MainActivity, so the app cannot be used without consent.
        eula.findViewById(R.id.eula_disagree).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void a4_webAndPrivacyPagesShowTheirTitleAndPage() {
        // WebActivity takes both the page and its title from the intent extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", server.baseUrl() + "files/about.html").putExtra("title", "关于");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("关于", ((TextView) web.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals(server.baseUrl() + "files/about.html", loadedUrl(web));
        // Back on a WebActivity opened directly only finishes it; unlike the ad page it starts no
        // MainActivity.
        web.onBackPressed();
        assertTrue(web.isFinishing());
        assertNull(Host.nextStarted());

        // Without a title extra PrivacyActivity shows the user agreement: its title and
        // agreement.html.
        PrivacyActivity agreement = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        assertEquals("用户协议", ((TextView) agreement.findViewById(R.id.titleTextView)).getText().toString());
        assertTrue(loadedUrl(agreement).endsWith("files/agreement.html"));
    }

    /**
     * Reads the URL last loaded by the platform WebView that the SDK's WebView holds as its first
     * child, since Robolectric's shadow records loads only on android.webkit.WebView.
     */
    private static String loadedUrl(android.app.Activity a) {
        com.tencent.smtt.sdk.WebView x5 = a.findViewById(R.id.webView);
        return shadowOf((android.webkit.WebView) x5.getChildAt(0)).getLastLoadedUrl();
    }
}
