/*
 * Resets a password in two steps on one screen. First, a non-empty username and phone go to
 * ResetPasswordVerifyApi; the reply string is saved as uid, and the verify section is hidden while
 * the reset section is shown. Next, the two password fields must be non-empty and equal, and
 * ResetPasswordApi is sent with the saved uid and the new password; success shows a toast and
 * closes the screen. Each request shows progress and skips caching. On error each listener shows
 * the exception message and leaves the sections as they are.
 */
package com.talratix.jiwei.ui.ucenter.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity;
import com.talratix.jiwei.app.JiweiApplication;
import com.talratix.jiwei.http.api.ResetPasswordApi;
import com.talratix.jiwei.http.api.ResetPasswordVerifyApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

/**
 * 找回密码：先以用户名和手机号 Ucenter/resetPasswordVerify 得到 uid，再填新密码 Ucenter/doResetPassword。
 */
public class ForgetActivity extends BaseActivity {

    private EditText accountView;
    private EditText telView;
    private EditText passwordView;
    private EditText password1View;
    /**
     * These two sections are switched by onVerifyListener when verification succeeds.
     */
    private View verifyLayout;
    private View resetLayout;
    /**
     * This is set only from the verify reply, and the reset request sends whatever value it holds.
     */
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navTitleView.setText("找回密码");
        navRightButton.setVisibility(View.GONE);

        accountView = (EditText) findViewById(R.id.forget_account);
        telView = (EditText) findViewById(R.id.forget_tel);
        passwordView = (EditText) findViewById(R.id.forget_password);
        password1View = (EditText) findViewById(R.id.forget_password1);
        verifyLayout = findViewById(R.id.forget_verify_layout);
        resetLayout = findViewById(R.id.forget_reset_layout);

        findViewById(R.id.forget_verify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order, and the first empty field shows its toast and stops the
                // click.
                if (TextUtils.isEmpty(accountView.getText())) {
                    JiweiApplication.showToast("请输入用户名");
                    return;
                }
                if (TextUtils.isEmpty(telView.getText())) {
                    JiweiApplication.showToast("请输入手机号");
                    return;
                }
                ResetPasswordVerifyApi api = new ResetPasswordVerifyApi(onVerifyListener, ForgetActivity.this);
                api.setAccount(accountView.getText().toString());
                api.setMobile(telView.getText().toString());
                api.setShowProgress(true);
                api.setCache(false);
                HttpManager.getInstance().doHttpDeal(api);
            }
        });

        findViewById(R.id.forget_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(passwordView.getText())) {
                    JiweiApplication.showToast("请输入密码");
                    return;
                }
                if (TextUtils.isEmpty(password1View.getText())) {
                    JiweiApplication.showToast("请再次输入密码");
                    return;
                }
                // The texts are compared exactly: "abc123" against "abc124" shows the mismatch
                // toast and sends nothing.
                if (!passwordView.getText().toString().equals(password1View.getText().toString())) {
                    JiweiApplication.showToast("两次输入的密码不一致");
                    return;
                }
                ResetPasswordApi api = new ResetPasswordApi(onResetListener, ForgetActivity.this);
                api.setUid(uid);
                // Only the first field is sent, because the check above has already shown both
                // fields are equal.
                api.setPassword(passwordView.getText().toString());
                api.setShowProgress(true);
                api.setCache(false);
                HttpManager.getInstance().doHttpDeal(api);
            }
        });
    }

    HttpOnNextListener<String> onVerifyListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String s) {
            // The verify reply body is taken as the account's uid and used later by the reset
            // request.
            uid = s;
            // Swapping the sections moves the user from entering account details to entering the
            // new password.
            verifyLayout.setVisibility(View.GONE);
            resetLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Because the sections stay unchanged, the user can correct the username or phone and
            // verify again.
            JiweiApplication.showToast(e.getMessage());
        }
    };

    HttpOnNextListener<Object> onResetListener = new HttpOnNextListener<Object>() {
        @Override
        public void onNext(Object o) {
            JiweiApplication.showToast("密码修改成功");
            finish();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            JiweiApplication.showToast(e.getMessage());
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget;
    }
}
