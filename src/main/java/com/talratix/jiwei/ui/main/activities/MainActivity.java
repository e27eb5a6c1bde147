/*
 * Hosts the main screen: a FragmentTabHost with one tab per MainTab value, a toolbar whose right
 * button opens the user center, and a two-press back exit. onCreate seeds default news channels if
 * none are stored, then sets up the toolbar and tabs, then runs the EULA check. Permission
 * requests and the user-info refresh start only from initAfterAgreePrivacy. That method runs
 * either from the EULA dialog's click callback or directly when the stored flag says no dialog is
 * needed.
 */
package com.talratix.jiwei.ui.main.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import butterknife.BindView;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity;
import com.talratix.jiwei.app.UserManager;
import com.talratix.jiwei.entities.MainTab;
import com.talratix.jiwei.entities.NewsChannelEntity;
import com.talratix.jiwei.entities.UserEntity;
import com.talratix.jiwei.http.api.UserInfoApi;
import com.talratix.jiwei.ui.news.datamanager.NewsChannelDBUtil;
import com.talratix.jiwei.ui.ucenter.activities.UserCenterActivity;
import com.talratix.jiwei.widgets.EULAUpdateDialog;
import com.mob.MobSDK;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.List;

public class MainActivity extends BaseActivity {
    @BindView(R.id.tabhost)
    FragmentTabHost tabhost;
    @BindView(R.id.realtabcontent)
    FrameLayout realtabcontent;
    @BindView(R.id.tabcontent)
    FrameLayout tabcontent;
    @BindView(R.id.titleTextView)
    TextView titleTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Channels are seeded before any tab fragment is added by initTabs.
        initNewsChannels();
        initToolBar();
        initTabs();
        checkEULAUpdate();
    }

    private void checkEULAUpdate() {
        // The flag defaults to true when absent, so a fresh install sees the dialog and all later
        // setup waits for its click callback.
        if (SPUtils.getInstance().getBoolean("first_eula", true)) {
            EULAUpdateDialog dialog = new EULAUpdateDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initAfterAgreePrivacy();
                }
            });
            dialog.show();
        } else {
            // Only this no-dialog path reports the privacy grant to MobSDK before continuing; the
            // dialog path goes straight to initAfterAgreePrivacy.
            MobSDK.submitPolicyGrantResult(true, null);
            initAfterAgreePrivacy();
        }
    }

    private void initAfterAgreePrivacy() {
        // The user-info refresh is started right after the request and does not wait for the
        // permission callbacks.
        checkPermission();

        refreshUserInfo();
    }

    private void checkPermission() {
        // Only the PHONE group is requested. onDenied gets permission names and builds a
        // space-separated list of the denied groups' labels for the prompt.
        PermissionUtils.permission(PermissionConstants.PHONE)
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {

                    }

                    @Override
                    public void onDenied(List<String> permanentlyDenied, List<String> denied) {
                        String permisionDenied = "";
                        if (permanentlyDenied.contains(Manifest.permission.READ_PHONE_STATE) || denied.contains(Manifest.permission.READ_PHONE_STATE)) {
                            permisionDenied += " 手机状态";
                        }

                        if (permanentlyDenied.contains(Manifest.permission.CAMERA) || denied.contains(Manifest.permission.CAMERA)) {
                            permisionDenied += " 相机及相册";
                        }

                        if (permanentlyDenied.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) || denied.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            permisionDenied += " 手机存储";
                        }

                        // The dialog cannot be dismissed by back or outside taps, so the user must
                        // press one of the two buttons; the positive one opens this app's system
                        // settings page.
                        new AlertDialog.Builder(MainActivity.this)
                                .setTitle("请授权")
                                .setMessage("请授权" + permisionDenied + "以正常使用本应用所有功能。")
                                .setCancelable(false)
                                .setNegativeButton("忽略", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                        PermissionUtils.launchAppDetailsSettings();
                                    }
                                })
                                .create()
                                .show();
                    }
                })
                .request();
    }

    private void initToolBar() {
        // The title text is bolded and then hidden in favor of the title image, but initTabs and
        // the tab listener still keep its text in step with the current tab.
        titleTextView.getPaint().setFakeBoldText(true);

        titleTextView.setVisibility(View.GONE);
        titleImageView.setVisibility(View.VISIBLE);

        navLeftButton.setVisibility(View.GONE);

        navRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, UserCenterActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initTabs() {
        // setup must run before any addTab call; tab fragments are placed in realtabcontent
        // through the support fragment manager.
        tabhost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        tabhost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);

        for (MainTab tab : MainTab.values()) {
            // Each tab's tag is its localized name, and FragmentTabHost uses that tag for the
            // tab's fragment, which getCurrentFragment looks up; names must be distinct for that
            // lookup to be unambiguous.
            TabHost.TabSpec tabSpec = tabhost.newTabSpec(getString(tab.getResName()));
            View tabIndicator = getLayoutInflater().inflate(R.layout.tab_indicator, null);
            TextView title = tabIndicator.findViewById(R.id.tab_title);
            ImageView icon = tabIndicator.findViewById(R.id.tab_icon);
            icon.setImageDrawable(getResources().getDrawable(tab.getResIcon()));
            title.setText(getString(tab.getResName()));
            tabSpec.setIndicator(tabIndicator);
            // Tabs are added in MainTab declaration order with no arguments bundle, so index i in
            // the tab widget matches MainTab.values()[i], which the change listener relies on.
            tabhost.addTab(tabSpec, tab.getClz(), null);
        }

        tabhost.setCurrentTab(0);
        // getResName yields a string resource id, so setText resolves it instead of showing a
        // number.
        titleTextView.setText(MainTab.values()[0].getResName());
        tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(tabhost.getWindowToken(), 0);
                // Every indicator is visited; only the current index is marked selected and its
                // name copied into the title.
                int childCount = tabhost.getTabWidget().getTabCount();

                for (int count = 0; count < childCount; count++) {
                    View child = tabhost.getTabWidget().getChildAt(count);

                    if (count == tabhost.getCurrentTab()) {
                        child.setSelected(true);
                        titleTextView.setText(MainTab.values()[count].getResName());
                    } else {
                        child.setSelected(false);

                    }
                }

                // Rebuilds the options menu so it matches the newly shown tab.
                supportInvalidateOptionsMenu();
            }
        });
    }

    private void initNewsChannels() {
        List<NewsChannelEntity> channels = NewsChannelDBUtil.getInstance().queryAllChannels();

        // Defaults are written only when the query returns null or an empty list, so stored
        // channels are left as they are.
        if (channels == null || channels.isEmpty()) {
            NewsChannelDBUtil.getInstance().initDefaultChannels();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    public FragmentTabHost getTabhost() {
        return tabhost;
    }

    /**
     * Returns null when no fragment carries the current tab's tag, for example before that tab's
     * fragment has been added.
     */
    private Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentByTag(tabhost.getCurrentTabTag());
    }

    /**
     * On success the fetched user replaces the stored one; errors only get the base listener's
     * handling.
     */
    HttpOnNextListener<UserEntity> onUserInfoListener = new HttpOnNextListener<UserEntity>() {
        @Override
        public void onNext(UserEntity o) {
            UserManager.saveUser(MainActivity.this, o);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };

    private void refreshUserInfo() {
        // Runs only for a logged-in user. The request bypasses the cache and shows no progress UI,
        // and its result arrives through onUserInfoListener.
        if (UserManager.getUser() != null) {
            UserInfoApi api = new UserInfoApi(onUserInfoListener, this);
            api.setUid(UserManager.getUser().getUid());
            api.setCache(false);
            api.setShowProgress(false);
            HttpManager.getInstance().doHttpDeal(api);
        }
    }

    /**
     * Reads this package's versionCode and returns -1 if the lookup throws.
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

    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    long exitTime;

    @Override
    public void onBackPressed() {
        long secondTime = System.currentTimeMillis();// 再按一次时的系统时间
        // Example: with the hint shown at 10,000 ms, a press at 11,500 ms gives 1,500, which is
        // not over 2,000, so the activity closes. A press at 12,500 ms instead shows the hint
        // again and restarts the window.
        if (secondTime - exitTime > 2 * 1000) {
            Toast.makeText(this, "再点一次，退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();// 让exitTime的值为现在的时间

        } else {
            super.onBackPressed();
        }
    }
}
