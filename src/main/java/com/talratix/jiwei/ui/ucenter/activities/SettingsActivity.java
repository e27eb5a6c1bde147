/*
 * Settings screen: on creation it shows the app version and loads the push switch from the "push"
 * preferences. Every toggle of the switch is written back to those preferences. One click handler
 * branches on the view id to open the about, privacy and agreement pages, open feedback, clear
 * caches or check for updates. Clearing caches splits the work across threads: memory and cookies
 * on the caller, disk on a background thread.
 */
package com.talratix.jiwei.ui.ucenter.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity;
import com.talratix.jiwei.app.JiweiApplication;
import com.talratix.jiwei.ui.common.activities.WebActivity;
import com.talratix.jiwei.ui.main.activities.PrivacyActivity;
import com.kyleduo.switchbutton.SwitchButton;
import com.tencent.bugly.beta.Beta;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.CookieDbUtil;

public class SettingsActivity extends BaseActivity {

    /**
     * This is assigned in onCreate before the switch listener is attached, so the listener always
     * finds it set.
     */
    SharedPreferences pushPreferences;
    @BindView(R.id.cache_update)
    TextView cacheUpdate;
    @BindView(R.id.cache_righttext)
    TextView cacheRighttext;
    @BindView(R.id.cache_pushswitch)
    SwitchButton cachePushswitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        navTitleView.setText("设置");
        navRightButton.setVisibility(View.GONE);

        PackageManager packageManager = getPackageManager();
        // If the package lookup fails, packageInfo stays null and the version label keeps its
        // layout text.
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo != null) {
            cacheUpdate.setText("当前版本：V" + packageInfo.versionName);
        }

        pushPreferences = getSharedPreferences("push", MODE_PRIVATE);
        // When the "push_on_off" key has never been written, the default is true, so push shows as
        // on.
        cachePushswitch.setChecked(pushPreferences.getBoolean("push_on_off", true));
        cachePushswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // commit writes to storage synchronously on the main thread each time the switch
                // changes.
                pushPreferences.edit().putBoolean("push_on_off", isChecked).commit();
            }
        });
    }

    /**
     * One handler serves six views and chooses its action by view id. An id that is not listed
     * falls through with no action.
     */
    @OnClick({R.id.aboutus_layout, R.id.feedback_layout, R.id.clear_cache, R.id.privacy_layout, R.id.eula_layout, R.id.check_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.aboutus_layout:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "关于");
                // The about page URL comes from a string resource and is shown in WebActivity with
                // its title.
                intent.putExtra("url", getResources().getString(R.string.aboutus));
                startActivity(intent);
                break;
            case R.id.feedback_layout:
                ActivityUtils.startActivity(FeedbackActivity.class);
                break;
            case R.id.clear_cache:

                // Glide's memory cache is cleared here on the main thread. The disk cache cannot
                // be cleared on the main thread, so it moves to the thread below.
                Glide.get(this).clearMemory();

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Disk clearing blocks this background thread. The toast is posted back to
                        // the UI thread only after clearing finishes.
                        Glide.get(SettingsActivity.this).clearDiskCache();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JiweiApplication.showToast("已清除所有缓存");
                            }
                        });
                    }
                }).start();


                // Cookies are deleted right away on the calling thread, without waiting for the
                // disk clear above, so the toast can appear after this runs.
                CookieDbUtil.getInstance().deleteCookieAll();
                break;
            case R.id.privacy_layout:

                // The privacy and agreement entries open the same PrivacyActivity and differ only
                // in the title extra.
                Intent privacy = new Intent(this, PrivacyActivity.class);
                privacy.putExtra("title", "隐私政策");
                startActivity(privacy);
                break;
            case R.id.eula_layout:
                Intent eula = new Intent(this, PrivacyActivity.class);
                eula.putExtra("title", "用户协议");
                startActivity(eula);
                break;
            case R.id.check_update:
                Beta.checkUpgrade();
                break;
        }
    }

    /**
     * This returns the app's versionCode, or -1 if the package lookup throws any exception.
     */
    public int getVersion() {
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            return pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }
}
