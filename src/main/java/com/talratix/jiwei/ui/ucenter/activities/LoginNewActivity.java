/*
 * Runs the login screen, which signs users in with a phone number and SMS code or through QQ or
 * WeChat authorization, and registers them when the server answers with the error message "-1".
 * Phone login sends the number and code through LoginNewApi, and on "-1" the same pair goes to
 * RegistNewApi. Platform login asks ShareSDK for the user profile, copies it into the shared
 * userInfo field and logs in with the platform tag and platform user id. If that login answers
 * "-1", a dialog collects a phone number and registers it with userInfo attached as JSON. Each
 * successful path saves the user, posts a LoginEvent and closes the activity, and both code
 * buttons run one-second countdowns that bindUntilEvent ties to the activity's destroy event.
 */
package com.talratix.jiwei.ui.ucenter.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.talratix.jiwei.R;
import com.talratix.jiwei.app.JiweiApplication;
import com.talratix.jiwei.app.UserManager;
import com.talratix.jiwei.entities.LoginUserInfo;
import com.talratix.jiwei.entities.UserEntity;
import com.talratix.jiwei.events.LoginEvent;
import com.talratix.jiwei.http.api.LoginNewApi;
import com.talratix.jiwei.http.api.RegistNewApi;
import com.talratix.jiwei.http.api.YZCodeApi;
import com.talratix.jiwei.ui.main.activities.PrivacyActivity;
import com.talratix.jiwei.utils.DisplayUtil;
import com.talratix.jiwei.utils.PhoneFormatCheckUtil;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.subscribers.MyProgressDialog;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;

/**
 * Extends RxAppCompatActivity so bindUntilEvent(ActivityEvent.DESTROY) can end the countdown
 * streams when the activity is destroyed.
 */
public class LoginNewActivity extends RxAppCompatActivity {
    @BindView(R.id.login_agreement)
    TextView loginAgreement;
    @BindView(R.id.login_privacy)
    TextView loginPrivacy;
    @BindView(R.id.privacy_checkbox)
    AppCompatCheckBox privacyCheckbox;
    @BindView(R.id.login_tel)
    EditText loginTel;
    @BindView(R.id.login_code)
    EditText loginCode;
    @BindView(R.id.login_getcode)
    Button loginGetcode;
    @BindView(R.id.login_confirm)
    Button loginConfirm;
    @BindView(R.id.login_wx)
    LinearLayout loginWx;
    @BindView(R.id.login_wb)
    LinearLayout loginWb;
    @BindView(R.id.login_qq)
    LinearLayout loginQq;
    Unbinder unbinder;
    /**
     * Seconds left on the bind dialog's code countdown. startCodeCount starts it at 60 and lowers
     * it on each tick, and showBindTelDialog reads it so a reopened dialog starts with its code
     * button disabled.
     */
    int yanzhengmaCount = 0;

    /**
     * Profile from the last QQ or WeChat authorization. It is kept as a field because the
     * bind-phone dialog later serializes it into the registration request.
     */
    LoginUserInfo userInfo;
    /**
     * Shown before a platform authorization starts and dismissed on that platform's error or
     * cancel, or in doLogin.
     */
    MyProgressDialog progressDialog;

    /**
     * Code button of the bind dialog that is open now, or null once that dialog is dismissed. The
     * countdown reads this field on every tick instead of holding its own reference.
     */
    Button dialogCodeButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so this call comes
        // first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        unbinder = ButterKnife.bind(this);

        // Both fields share one watcher, so editing either one re-checks the pair.
        loginCode.addTextChangedListener(textWatcher);
        loginTel.addTextChangedListener(textWatcher);

        progressDialog = new MyProgressDialog(this);


        loginPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginNewActivity.this, PrivacyActivity.class);
                // The privacy link passes a title extra, while the agreement link below opens the
                // same PrivacyActivity without one.
                intent.putExtra("title", "隐私政策");
                ActivityUtils.startActivity(intent);
            }
        });
        loginAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(PrivacyActivity.class);
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound views, so the countdown completion callback checks
        // loginGetcode for null before using it.
        unbinder.unbind();
    }

    @OnClick(R.id.ucenter_back)
    public void onBackClicked() {
        finish();
    }


    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Confirm is enabled only while both the phone and the code fields are non-empty. For
            // example, a typed phone with an empty code leaves it disabled.
            if (TextUtils.isEmpty(loginTel.getText()) || TextUtils.isEmpty(loginCode.getText())) {
                loginConfirm.setEnabled(false);
            } else {
                loginConfirm.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @OnClick(R.id.login_getcode)
    public void onLoginGetcodeClicked() {
        // Only the length is checked here, so any 11-character input passes. The bind dialog also
        // runs PhoneFormatCheckUtil.
        if (loginTel.getText() == null || loginTel.getText().toString().length() != 11) {
            JiweiApplication.showToast("请输入正确的手机号码");
            return;
        }

        YZCodeApi yzCodeApi = new YZCodeApi(onSendCodeListener, this);
        yzCodeApi.setMobile(loginTel.getText().toString());
        HttpManager.getInstance().doHttpDeal(yzCodeApi);

        // The countdown starts as soon as the request is sent, without waiting for its reply.
        // interval emits 0, 1, 2… one second apart after a one-second delay, and the map turns
        // these into 60, 59, …, 1. take(60) stops after the value 1, so the button reads "60秒后重试"
        // one second after the tap and resets about 60 seconds later.
        Observable.interval(1, 1, TimeUnit.SECONDS)
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long aLong) {
                        return 60 - aLong.intValue();
                    }
                })
                .take(60)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Making the button unclickable at subscription blocks repeat requests
                        // while the countdown runs.
                        loginGetcode.setClickable(false);
                        loginGetcode.setTextColor(Color.parseColor("#9e9e9e"));
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        Log.d("doOnUnsubscribe", "doOnUnsubscribe");
                    }
                })
                .compose(this.<Integer>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        // Covers a completion that arrives after unbinder.unbind() has cleared the
                        // bound views.
                        if (null != loginGetcode) {
                            loginGetcode.setClickable(true);
                            loginGetcode.setTextColor(Color.parseColor("#6e6e6e"));
                            loginGetcode.setText("获取验证码");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Integer integer) {
                        loginGetcode.setText(integer + "秒后重试");
                    }
                });
    }

    /**
     * Shared by the main code button and the bind dialog. Failures go only to the base listener's
     * onError.
     */
    HttpOnNextListener<Object> onSendCodeListener = new HttpOnNextListener<Object>() {
        @Override
        public void onNext(Object o) {
            JiweiApplication.showToast("验证码已发送");
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };

    @OnClick(R.id.login_confirm)
    public void onLoginConfirmClicked() {
        // The login request is sent only while the privacy checkbox is ticked. Otherwise the user
        // gets a toast.
        if (privacyCheckbox.isChecked()) {
            Bundle bundle = new Bundle();
            bundle.putString("account", loginTel.getText().toString());
            bundle.putString("yzcode", loginCode.getText().toString());
            // The phone and code are stored on the listener itself, so its onError can register
            // with exactly the values that were submitted, even if the fields are edited
            // meanwhile.
            onAccountLoginListener.setData(bundle);
            LoginNewApi loginNewApi = new LoginNewApi(onAccountLoginListener, this);
            loginNewApi.setAccount(loginTel.getText().toString());
            loginNewApi.setYzcode(loginCode.getText().toString());
            HttpManager.getInstance().doHttpDeal(loginNewApi);
        } else {
            ToastUtils.showLong("请先阅读并同意隐私政策和用户协议");
        }
    }

    /**
     * Handles the server reply to a platform login started by doLogin.
     */
    HttpOnNextListener<UserEntity> onPlatformLoginListener = new HttpOnNextListener<UserEntity>() {
        @Override
        public void onNext(UserEntity entity) {
            UserManager.saveUser(LoginNewActivity.this, entity);
            EventBus.getDefault().post(new LoginEvent());

            finish();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // A "-1" message opens the bind-phone dialog, and any other message is shown as a
            // toast.
            if (e.getMessage().equals("-1")) {
                showBindTelDialog();
            } else {
                JiweiApplication.showToast(e.getMessage());
            }
        }
    };

    HttpOnNextListener<UserEntity> onAccountLoginListener = new HttpOnNextListener<UserEntity>() {
        @Override
        public void onNext(UserEntity entity) {
            UserManager.saveUser(LoginNewActivity.this, entity);
            EventBus.getDefault().post(new LoginEvent());
            finish();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // On "-1" the phone and code saved by onLoginConfirmClicked go to doRegist, so the
            // first login with a new number also creates the account.
            if (e.getMessage().equals("-1")) {
                Bundle data = (Bundle) getData();
                doRegist(data.getString("account"), data.getString("yzcode"));
            } else {
                JiweiApplication.showToast(e.getMessage());
            }
        }
    };

    @OnClick(R.id.login_wx)
    public void onLoginWxClicked() {
        dealWXLogin();
    }

    @OnClick(R.id.login_qq)
    public void onLoginQqClicked() {
        dealQQLogin();
    }

    @OnClick(R.id.login_wb)
    public void onLoginWbClicked() {
        dealWBLogin();
    }


    private void dealQQLogin() {
        // Sets the callbacks on the QQ platform, shows the progress dialog and then requests the
        // profile with showUser(null). The profile arrives in onComplete.
        final Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // The callback touches the progress dialog and shows a toast, so the work is
                // posted with runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        JiweiApplication.showToast("获取授权失败，请稍后再试");
                    }
                });
            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                // Only the user-info action carries the profile read below.
                if (action == Platform.ACTION_USER_INFOR) {
                    userInfo = new LoginUserInfo();
                    PlatformDb platDB = platform.getDb();
                    platDB.getToken(); // 获取授权token

                    // Gender becomes "1" for "m" and stays "0" for anything else, e.g. "f" or an
                    // empty value.
                    String sex = "0";
                    if (platDB.getUserGender().equals("m")) {
                        sex = "1";
                    } else if (platDB.getUserGender().equals("f")) {
                        // female keeps the default "0"
                    }
                    userInfo.setSex(sex);
                    userInfo.setPic(platDB.getUserIcon());
                    userInfo.setLoginUserId(platDB.getUserId());
                    userInfo.setNickname(platDB.getUserName());
                    userInfo.setPlatform("qq");

                    // doLogin sends only the platform tag and user id. The rest of userInfo is
                    // kept for the bind dialog.
                    doLogin(userInfo);

                    // Clears the platform's stored authorization once its data has been copied
                    // into userInfo.
                    qq.removeAccount(true);

                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                // A cancelled authorization also clears the stored account before the dialog is
                // dismissed.
                qq.removeAccount(true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        JiweiApplication.showToast("获取授权失败，请稍后再试");
                    }
                });
            }
        });
        progressDialog.show();
        qq.showUser(null);
    }

    private void dealWBLogin() {
        // Weibo login only shows a toast and starts no authorization.
        JiweiApplication.showToast("暂未开放");
    }

    /**
     * Follows the same flow as dealQQLogin, but uses the platform tag "wx" and gives its own
     * message when the WeChat client is missing.
     */
    private void dealWXLogin() {
        final Platform wx = ShareSDK.getPlatform(Wechat.NAME);
        wx.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, final Throwable throwable) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // WechatClientNotExistException gets a message saying WeChat is not
                        // installed, and every other error gets the generic one.
                        if (throwable instanceof WechatClientNotExistException) {
                            JiweiApplication.showToast("未安装微信，无法获取登录信息");
                        } else {
                            JiweiApplication.showToast("获取授权失败，请稍后再试");
                        }
                    }
                });
            }

            @Override
            public void onComplete(Platform platform, int action, final HashMap<String, Object> hashMap) {
                if (action == Platform.ACTION_USER_INFOR) {
                    userInfo = new LoginUserInfo();
                    PlatformDb platDB = platform.getDb();
                    platDB.getToken(); // 获取授权token

                    String sex = "0";
                    // Uses the same gender mapping as the QQ path: "m" gives "1", and anything
                    // else keeps "0".
                    if (platDB.getUserGender().equals("m")) {
                        sex = "1";
                    } else if (platDB.getUserGender().equals("f")) {
                        // female keeps the default "0"
                    }
                    userInfo.setSex(sex);
                    userInfo.setPic(platDB.getUserIcon());
                    userInfo.setLoginUserId(platDB.getUserId());
                    userInfo.setNickname(platDB.getUserName());
                    userInfo.setPlatform("wx");

                    doLogin(userInfo);

                    wx.removeAccount(true);

                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                wx.removeAccount(true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        JiweiApplication.showToast("获取授权失败，请稍后再试");
                    }
                });
            }
        });
        progressDialog.show();
        wx.showUser(null);
    }

    /**
     * Called from the platform completion callbacks. runOnUiThread moves the dialog dismissal and
     * the request start onto the UI thread. Only the platform tag and platform user id are sent to
     * LoginNewApi.
     */
    final void doLogin(final LoginUserInfo userInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                LoginNewApi loginNewApi = new LoginNewApi(onPlatformLoginListener, LoginNewActivity.this);
                loginNewApi.setPlatform(userInfo.getPlatform());
                loginNewApi.setLoginUserId(userInfo.getLoginUserId());
                HttpManager.getInstance().doHttpDeal(loginNewApi);
            }
        });
    }

    /**
     * Registers a phone account after a "-1" reply to phone login. The source is fixed to
     * "android", and onRegistListener finishes the login on success.
     */
    private void doRegist(String account, String yzcode) {
        RegistNewApi registNewApi = new RegistNewApi(onRegistListener, this);
        registNewApi.setAccount(account);
        registNewApi.setYzcode(yzcode);
        registNewApi.setSource("android");
        HttpManager.getInstance().doHttpDeal(registNewApi);
    }

    /**
     * A successful registration is handled like a login: the returned user is saved, a LoginEvent
     * is posted and the activity closes.
     */
    HttpOnNextListener<UserEntity> onRegistListener = new HttpOnNextListener<UserEntity>() {
        @Override
        public void onNext(UserEntity entity) {
            UserManager.saveUser(LoginNewActivity.this, entity);
            EventBus.getDefault().post(new LoginEvent());
            finish();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            JiweiApplication.showToast(e.getMessage());
        }
    };

    /**
     * Hands the platform profile to RegistActivity under the extra "userlogininfo", then finishes
     * this screen so back does not return to it.
     */
    private void enterRegistActivity() {
        Intent intent = new Intent(this, RegistActivity.class);
        intent.putExtra("userlogininfo", userInfo);
        startActivity(intent);
        finish();
    }

    /**
     * Builds the bind-phone dialog opened when a platform login returns "-1". Its confirm button
     * registers the entered phone and code together with userInfo.
     */
    private void showBindTelDialog() {
        RelativeLayout dialogview = (RelativeLayout) getLayoutInflater().inflate(R.layout.dialog_telregist, null);
        final EditText logintel = dialogview.findViewById(R.id.umodify_tel);
        final EditText logincode = dialogview.findViewById(R.id.umodify_code);

        dialogCodeButton = dialogview.findViewById(R.id.umodify_getcode);
        // A countdown started from an earlier dialog may still be running. In that case
        // yanzhengmaCount > 0 disables the new button, and the running countdown updates this
        // button through the field.
        if (yanzhengmaCount > 0) {
            dialogCodeButton.setClickable(false);
            dialogCodeButton.setTextColor(Color.parseColor("#9e9e9e"));
        }

        dialogCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the main screen, this check rejects an empty number and also validates
                // its format with PhoneFormatCheckUtil.
                if (logintel.getText() == null || logintel.getText().toString().length() == 0
                        || !PhoneFormatCheckUtil.isChinaPhoneLegal(logintel.getText().toString())) {
                    JiweiApplication.showToast("请输入正确的手机号码");
                } else {
                    YZCodeApi yzCodeApi = new YZCodeApi(onSendCodeListener, LoginNewActivity.this);
                    yzCodeApi.setMobile(logintel.getText().toString());
                    HttpManager.getInstance().doHttpDeal(yzCodeApi);

                    // Setting 60 before startCodeCount fixes how many ticks take() lets through.
                    yanzhengmaCount = 60;
                    startCodeCount();
                }
            }
        });
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("绑定手机号");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                RegistNewApi registNewApi = new RegistNewApi(onRegistListener, LoginNewActivity.this);
                registNewApi.setAccount(logintel.getText().toString());
                registNewApi.setYzcode(logincode.getText().toString());
                registNewApi.setSource("android");
                // The platform profile from the last authorization is sent along as Gson JSON.
                registNewApi.setLoginUserInfo(new Gson().toJson(userInfo));
                HttpManager.getInstance().doHttpDeal(registNewApi);
            }
        });

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Nulling the button detaches it from any running countdown, whose callbacks check
                // for null. The remaining seconds still keep updating in yanzhengmaCount.
                dialogCodeButton = null;
            }
        });

        // Padding values are converted from dp to pixels with DisplayUtil.dip2px.
        builder.setView(dialogview, DisplayUtil.dip2px(20), DisplayUtil.dip2px(15), DisplayUtil.dip2px(10), DisplayUtil.dip2px(10));
        builder.create().show();
    }

    /**
     * Runs the same one-second countdown as the main code button, but it takes yanzhengmaCount
     * ticks and writes back the seconds still left, so a reopened dialog knows a countdown is
     * running.
     */
    private void startCodeCount() {
        Observable.interval(1, 1, TimeUnit.SECONDS)
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long aLong) {
                        return 60 - aLong.intValue();
                    }
                })
                .take(yanzhengmaCount)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Called from the dialog's click listener, so dialogCodeButton is set when
                        // this runs.
                        dialogCodeButton.setClickable(false);
                        dialogCodeButton.setTextColor(Color.parseColor("#9e9e9e"));
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        Log.d("doOnUnsubscribe", "doOnUnsubscribe");
                    }
                })
                .compose(this.<Integer>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        // The button is null when the dialog was dismissed before the countdown
                        // ended. In that case there is nothing to reset.
                        if (null != dialogCodeButton) {
                            dialogCodeButton.setClickable(true);
                            dialogCodeButton.setTextColor(Color.parseColor("#6e6e6e"));
                            dialogCodeButton.setText("获取验证码");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only printed, and the button stays as it was.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // Stores the seconds left after this tick: showing 60 leaves 59, and the
                        // final value 1 leaves 0, so the next dialog's button starts enabled.
                        yanzhengmaCount = integer - 1;
                        if (null != dialogCodeButton) {
                            dialogCodeButton.setText(integer + "秒后重试");
                        }
                    }
                });
    }
}
