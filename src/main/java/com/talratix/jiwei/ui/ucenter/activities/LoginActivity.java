/*
 * Login screen that checks the account and password fields and sends them to the server through
 * LoginApi and HttpManager. The answer comes back to onAccountLoginListener, which stores the
 * user, posts a LoginEvent and closes the screen. Two other links open the forgot-password and
 * registration screens.
 */
package com.talratix.jiwei.ui.ucenter.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity;
import com.talratix.jiwei.app.JiweiApplication;
import com.talratix.jiwei.app.UserManager;
import com.talratix.jiwei.entities.UserEntity;
import com.talratix.jiwei.events.LoginEvent;
import com.talratix.jiwei.http.api.LoginApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.login_tel)
    EditText loginTel;
    @BindView(R.id.login_code)
    EditText loginCode;
    @BindView(R.id.login_confirm)
    Button loginConfirm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        navTitleView.setText("登录");
        navRightButton.setVisibility(View.GONE);
    }

    @OnClick(R.id.login_code_forget)
    public void onForgetClicked() {
        startActivity(new Intent(this, ForgetActivity.class));
    }


    @OnClick(R.id.login_confirm)
    public void onLoginConfirmClicked() {
        // The fields are checked in order and the method stops at the first empty one. That one
        // shows a toast, so no request is built or sent.
        if (TextUtils.isEmpty(loginTel.getText())) {
            JiweiApplication.showToast("请输入用户名");
            return;
        }
        if (TextUtils.isEmpty(loginCode.getText())) {
            JiweiApplication.showToast("请输入密码");
            return;
        }
        // The same account and password are attached to the listener as a Bundle before the
        // request object is created.
        Bundle bundle = new Bundle();
        bundle.putString("account", loginTel.getText().toString());
        bundle.putString("password", loginCode.getText().toString());
        onAccountLoginListener.setData(bundle);
        // LoginApi gets this listener, so the server result arrives in onNext or onError below.
        LoginApi api = new LoginApi(onAccountLoginListener, this);
        api.setAccount(loginTel.getText().toString());
        api.setPassword(loginCode.getText().toString());
        HttpManager.getInstance().doHttpDeal(api);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * This is a field initializer, so it runs when the activity is constructed. The listener
     * therefore exists before any click can reach onLoginConfirmClicked, even though it is
     * declared below that method.
     */
    HttpOnNextListener<UserEntity> onAccountLoginListener = new HttpOnNextListener<UserEntity>() {
        @Override
        public void onNext(UserEntity loginEntity) {
            // The user is saved before LoginEvent is posted, and the screen only finishes after
            // both steps.
            UserManager.saveUser(LoginActivity.this, loginEntity);
            EventBus.getDefault().post(new LoginEvent());
            finish();
        }

        @Override
        public void onError(Throwable e) {
            // The base handling runs first, then the exception message is shown as a toast.
            super.onError(e);
            JiweiApplication.showToast(e.getMessage());
        }
    };

    @OnClick(R.id.login_regist)
    public void enterRegistActivity() {
        startActivity(new Intent(this, RegistActivity.class));
    }
}
