/*
 * Registration form: the user enters an account, a phone number, the password twice and an
 * optional organisation entry. The entries are validated locally and sent as a RegistApi request
 * through HttpManager. A spinner sets workType, which decides whether the organisation text goes
 * out as a code or as a name. On success the listener saves the user, posts LoginEvent and closes
 * the screen, just as a login does.
 */
package com.talratix.jiwei.ui.ucenter.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.OnClick;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity;
import com.talratix.jiwei.app.JiweiApplication;
import com.talratix.jiwei.app.UserManager;
import com.talratix.jiwei.entities.UserEntity;
import com.talratix.jiwei.events.LoginEvent;
import com.talratix.jiwei.http.api.RegistApi;
import com.talratix.jiwei.utils.PhoneFormatCheckUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import org.greenrobot.eventbus.EventBus;

public class RegistActivity extends BaseActivity {

    @BindView(R.id.regist_work_spinner)
    Spinner workSpinner;
    @BindView(R.id.regist_account)
    EditText registAccount;
    @BindView(R.id.regist_password)
    EditText registPassword;
    @BindView(R.id.regist_password1)
    EditText registPassword1;
    @BindView(R.id.regist_tel)
    EditText registTel;
    @BindView(R.id.regist_work)
    EditText registWork;
    @BindView(R.id.regist_confirm)
    Button registConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        navTitleView.setText("注册");
        navRightButton.setVisibility(View.GONE);


        // Index order matters: position 0 means the text is a code and any other position means it
        // is a name. Both the hint switch and the request rely on this.
        String[] workTypes = new String[2];
        workTypes[0] = "直管单位";
        workTypes[1] = "其他单位";
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(this, R.layout.spinner_text, workTypes);
        typeAdapter.setDropDownViewResource(R.layout.spinner_text_item);
        workSpinner.setAdapter(typeAdapter);
        // Each selection updates workType and the hint of the organisation field. The typed text
        // itself is left unchanged.
        workSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                workType = position;
                if (position == 0) {
                    registWork.setHint("请输入单位代码(选填)");
                } else {
                    registWork.setHint("请输入单位名称(选填)");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_regist;
    }

    @OnClick(R.id.regist_confirm)
    public void onViewClicked() {
        // The checks run top to bottom and stop at the first failure with a toast. For example, a
        // filled account with an empty phone shows the phone prompt, and no request is sent.
        if (TextUtils.isEmpty(registAccount.getText())) {
            JiweiApplication.showToast("请输入用户名");
            return;
        }
        if (TextUtils.isEmpty(registTel.getText())) {
            JiweiApplication.showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(registPassword.getText())) {
            JiweiApplication.showToast("请输入密码");
            return;
        }
        if (TextUtils.isEmpty(registPassword1.getText())) {
            JiweiApplication.showToast("请再次输入密码");
            return;
        }
        // This comparison runs only after both password fields are known to be non-empty, so it
        // only catches a mismatch between them.
        if (!registPassword.getText().toString().equals(registPassword1.getText().toString())) {
            JiweiApplication.showToast("两次输入的密码不一致");
            return;
        }
        // The phone format check comes after the password checks, so a password mismatch is
        // reported before an invalid phone number.
        if (!PhoneFormatCheckUtil.isChinaPhoneLegal(registTel.getText().toString())) {
            JiweiApplication.showToast("请输入真实的手机号");
            return;
        }

        RegistApi api = new RegistApi(onRegistListener, this);
        api.setAccount(registAccount.getText().toString());
        api.setMobile(registTel.getText().toString());
        api.setPassword(registPassword.getText().toString());
        // The source is fixed to "android" for every registration from this screen.
        api.setSource("android");
        // The first spinner entry takes an organisation code, the other one an organisation name
        if (!TextUtils.isEmpty(registWork.getText())) {
            // workType holds the last spinner position. If the organisation field is empty,
            // neither the code nor the name is set.
            if (workType == 0) {
                api.setOrg_code(registWork.getText().toString());
            } else {
                api.setOrg_name(registWork.getText().toString());
            }
        }

        // The request is set to show a progress indicator, to be cancelable, and not to be cached.
        api.setShowProgress(true);
        api.setCancel(true);
        api.setCache(false);

        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * The default of 0 matches the spinner's first entry, so the code branch applies even before
     * any selection callback has run.
     */
    int workType = 0;

    HttpOnNextListener<UserEntity> onRegistListener = new HttpOnNextListener<UserEntity>() {
        @Override
        public void onNext(UserEntity userEntity) {
            JiweiApplication.showToast("注册成功");
            // The user is stored before LoginEvent is posted, and finish runs only after both.
            UserManager.saveUser(RegistActivity.this, userEntity);
            EventBus.getDefault().post(new LoginEvent());
            finish();
        }

        @Override
        public void onError(Throwable e) {
            // Only the base error handling runs here. Unlike the login screen, no extra toast with
            // the message is shown.
            super.onError(e);
        }
    };
}
