/*
 * Starts app-wide services at launch and exposes the running instance to static helpers. onCreate
 * stores the instance first, then sets up the X5 web kernel, the utility library, the network
 * layer, Bugly and push. showToast and the cache-path methods read that instance, so they work
 * only after onCreate. The cache helpers build on getCachePath and create their subfolders on
 * demand.
 */
package com.talratix.jiwei.app;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.blankj.utilcode.util.Utils;
import com.igexin.sdk.PushManager;
import com.talratix.jiwei.R;
import com.talratix.jiwei.push.IntentService;
import com.talratix.jiwei.push.PushService;
import com.talratix.jiwei.ui.main.activities.MainActivity;
import com.talratix.jiwei.ui.ucenter.activities.SettingsActivity;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.smtt.sdk.QbSdk;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.RxRetrofitApp;

import java.io.File;

public class JiweiApplication extends MultiDexApplication {

    /**
     * One shared Toast is reused, so repeated messages replace the shown text instead of queueing
     * new toasts.
     */
    private static Toast toast;
    static JiweiApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else so the static helpers can use the instance from here on.
        instance = this;

        //通过该接口来进行X5内核初始化
        QbSdk.initX5Environment(this, null);
        //初始化工具类
        Utils.init(this);
        //初始化网络请求框架
        RxRetrofitApp.init(this);
        //初始化Bugly收集奔溃信息
        initBugly();

        //推送
        PushManager.getInstance().initialize(this.getApplicationContext(), PushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), IntentService.class);
    }

    /**
     * Upgrade checks start 3000 ms after launch, use a 60000 ms check period, and show the
     * dialog_update layout only over MainActivity and SettingsActivity.
     */
    public void initBugly(){
       //bugly监听的时间间隔
        Beta.initDelay = 3*1000;
        Beta.upgradeCheckPeriod = 60*1000;
        Beta.canShowApkInfo = true;
        Beta.canShowUpgradeActs.add(MainActivity.class);
        Beta.canShowUpgradeActs.add(SettingsActivity.class);

        Beta.upgradeDialogLayoutId = R.layout.dialog_update;

        // sdk初始化
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Multidex must be installed here, before any class from a secondary dex file is loaded.
        MultiDex.install(this);
    }

    public static JiweiApplication getInstance() {
        return instance;
    }

    public static void showToast(String msg) {
        if (toast == null)
            toast = Toast.makeText(instance, msg, Toast.LENGTH_SHORT);
        else
            toast.setText(msg);
        toast.show();
    }
    /**
     * This overload takes a string resource id, which Toast resolves to text.
     */
    public static void showToast(int id) {
        if (toast == null)
            toast = Toast.makeText(instance, id, Toast.LENGTH_SHORT);
        else
            toast.setText(id);
        toast.show();
    }

    public static String getCachePath() {
        String cachePath;
        // External cache is used when storage is mounted or built in and can be had just now.
        // Otherwise the internal cache dir is used.
        if ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) && instance.getExternalCacheDir() != null) {
            cachePath = instance.getExternalCacheDir().getPath();
        } else {
            cachePath = instance.getCacheDir().getPath();
        }
        return cachePath;
    }

    public static String getExamCachePath() {
        // The path is returned whether or not mkdirs managed to create the folder.
        File cache = new File(getCachePath() + "/Exam/");
        if (!cache.exists())
            cache.mkdirs();
        return cache.getAbsolutePath();
    }

    public static String getPicCachePath() {
        File cache = new File(getCachePath() + "/Pics/");
        if (!cache.exists()) {
            cache.mkdirs();
        }
        return cache.getAbsolutePath();
    }

    public static String getVideoCachePath() {
        File cache = new File(getCachePath() + "/Videos/");
        if (!cache.exists()) {
            cache.mkdirs();
        }
        return cache.getAbsolutePath();
    }

}
