/*
 * Shows the user-center screen and drives logout, account deletion, and QQ or WeChat login, bind
 * and unbind through ShareSDK and HTTP API calls. refreshUIByUserinfo is the one place that turns
 * UserManager's stored user into screen state, and the QQ and WeChat labels it writes are read
 * back in onViewClicked to choose login, bind or unbind. A platform flow runs dealQQLogin or
 * dealWXLogin, then onGetUserInfo on the UI thread, then doLogin or doBind, then a listener that
 * saves the user and refreshes. A login the server answers with "-1" continues through the
 * phone-binding dialog and its 60-second code countdown. Successful login or registration posts a
 * LoginEvent that this activity receives itself to bind the push client id and redraw.
 */
package com.talratix.jiwei.ui.ucenter.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qq.QQClientNotExistException;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.talratix.jiwei.R;
import com.talratix.jiwei.app.JiweiApplication;
import com.talratix.jiwei.app.UserManager;
import com.talratix.jiwei.entities.LoginUserInfo;
import com.talratix.jiwei.entities.UserEntity;
import com.talratix.jiwei.events.LoginEvent;
import com.talratix.jiwei.http.api.BindClientIdApi;
import com.talratix.jiwei.http.api.BindPlatformApi;
import com.talratix.jiwei.http.api.LoginNewApi;
import com.talratix.jiwei.http.api.RegistNewApi;
import com.talratix.jiwei.http.api.UnBindPlatformApi;
import com.talratix.jiwei.http.api.YZCodeApi;
import com.talratix.jiwei.utils.DisplayUtil;
import com.talratix.jiwei.utils.GlideCircleTransform;
import com.talratix.jiwei.utils.PhoneFormatCheckUtil;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.subscribers.MyProgressDialog;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;

/**
 * Extends RxAppCompatActivity so bindUntilEvent can stop the code countdown when the activity is
 * destroyed.
 */
public class UserCenterActivity extends RxAppCompatActivity {

    @BindView(R.id.ucenter_back)
    ImageButton backButton;

    @BindView(R.id.ucenter_headerimg)
    ImageView headerImageView;

    @BindView(R.id.ucenter_headername)
    TextView nameView;

    @BindView(R.id.ucenter_qqtext)
    TextView qqText;

    @BindView(R.id.ucenter_qq)
    LinearLayout ucenterQq;

    @BindView(R.id.ucenter_weixin)
    LinearLayout ucenterWeixin;

    @BindView(R.id.ucenter_wxtext)
    TextView wxText;

    @BindView(R.id.logout_button)
    TextView logoutButton;

    @BindView(R.id.user_btn_layout)
    LinearLayout userBtnLayout;

    @BindView(R.id.deleteuser_button)
    TextView deleteUserButton;

    //第三方登录dialog
    MyProgressDialog progressDialog;

    /**
     * Modes passed to dealQQLogin and dealWXLogin: 1 fetches the profile and binds it, -1 only
     * clears the SDK account, and 0 fetches the profile and logs in with it.
     */
    private final int PLATFORM_BIND = 1;
    private final int PLATFORM_UNBIND = -1;
    private final int PLATFORM_LOGIN = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is set, so this runs ahead of
        // setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usercenter);
        // The views must be bound before refreshUIByUserinfo writes to them. The Unbinder is kept
        // for onDestroy.
        unbinder = ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageView(this, null);
        // Registers for LoginEvent so onLoginSuccess runs after logins and registrations started
        // here or elsewhere.
        EventBus.getDefault().register(this);
        refreshUIByUserinfo();

        backButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Created after the views are bound. The platform flows show it before asking for the
        // profile, and every later callback dismisses it.
        progressDialog=new MyProgressDialog(this);
    }

    /**
     * Sets the avatar, name, QQ and WeChat labels and the logout/delete buttons from UserManager's
     * user. The label texts are the state that onViewClicked compares against.
     */
    private void refreshUIByUserinfo(){
        if(UserManager.getUser()!=null){
            Glide.with(this).load(UserManager.getUser().getPic()).error(R.mipmap.headimg_default).transform(new GlideCircleTransform()).into(headerImageView);
            // Falls back to the display account when the nickname is null or empty.
            nameView.setText(TextUtils.isEmpty(UserManager.getUser().getNickname())?UserManager.getUser().getShowAccount():UserManager.getUser().getNickname());
            // A stored QQ binding turns the label into "unbind QQ", and no binding gives "bind
            // QQ". The WeChat label below follows the same rule.
            if(UserManager.getUser().getQQInfo()==null){
                qqText.setText("绑定QQ");
            }else{
                qqText.setText("解绑QQ");
            }
            if(UserManager.getUser().getWXInfo()==null){
                wxText.setText("绑定微信");
            }else{
                wxText.setText("解绑微信");
            }

            // Logout and account deletion are only offered while a user is stored.
            userBtnLayout.setVisibility(View.VISIBLE);
        }else{
            // Logged-out state: generic avatar, a "log in now" prompt, and labels that make the
            // platform rows start a login instead of a bind.
            headerImageView.setImageResource(R.mipmap.ucenter_login);
            nameView.setText("立即登录");
            qqText.setText("QQ登录");
            wxText.setText("微信登录");
            userBtnLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration and binding done in onCreate.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Confirms logout through a dialog. Only the positive button clears anything.
     */
    @OnClick(R.id.logout_button)
    public void onLogoutClicked(View view){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("退出登录");
        builder.setMessage("确定要退出当前用户？");
        builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clears both SDK authorizations so the next platform tap asks for authorization
                // again.
                dialog.dismiss();
                //注销qq和微信的认证
                ShareSDK.getPlatform(QQ.NAME).removeAccount(true);
                ShareSDK.getPlatform(Wechat.NAME).removeAccount(true);
                //清除用户登录信息
                UserManager.deleteUser();
                // A null event skips the push-id binding in onLoginSuccess and only redraws the
                // screen in its logged-out form.
                onLoginSuccess(null);
                // Hides the buttons again even though the refresh above already does, keeping the
                // layout hidden right away.
                userBtnLayout.setVisibility(View.GONE);
                JiweiApplication.showToast("退出成功");
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog=builder.create();
        dialog.show();
    }

    @OnClick(R.id.deleteuser_button)
    public void onDeleteUserClicked(View view){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("注销账号");
        builder.setMessage("确定要注销当前账号？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Only opens DeleteUserActivity. Nothing is cleared here.
                ActivityUtils.startActivity(DeleteUserActivity.class);
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog=builder.create();
        dialog.show();
    }

    /**
     * One handler for every entry row. Rows that need a user open LoginNewActivity while logged
     * out.
     */
    @OnClick({R.id.setting_layout,R.id.ucenter_login,R.id.shoucang_layout,R.id.ucenter_qq,R.id.ucenter_weixin,R.id.gentie_layout,R.id.kecheng_layout})
    public void onViewClicked(View view){
        // Built up front for the login-required branches. Rows that don't need it ignore it.
        Intent intent=new Intent(this, LoginNewActivity.class);
        switch (view.getId()){
            case R.id.ucenter_login:
                //未登录状态
                if(UserManager.getUser()==null) {
                    startActivity(intent);
                }else{
                    Intent userInfoIntent=new Intent(this,UserInfoActivity.class);
                    // Request code 100 is matched in onActivityResult, so an edited profile is
                    // redrawn on return.
                    startActivityForResult(userInfoIntent,100);
                }
                break;
            case R.id.setting_layout:
                Intent settingsIntent=new Intent(this, SettingsActivity.class);
                startActivity(settingsIntent);
                break;
            case R.id.ucenter_qq:
                // The action is chosen from the label text set by refreshUIByUserinfo. Changing
                // any label string there must be matched here, or the tap does nothing.
                if(qqText.getText().toString().equals("QQ登录")){
                    dealQQLogin(PLATFORM_LOGIN);
                }else if(qqText.getText().toString().equals("绑定QQ")){
                    dealQQLogin(PLATFORM_BIND);
                }else if(qqText.getText().toString().equals("解绑QQ")){
                    // Unbinding clears the local SDK account first. The server unbind then uses
                    // the stored binding, which is not null because the label only reads "unbind"
                    // when getQQInfo returned one.
                    dealQQLogin(PLATFORM_UNBIND);
                    doUnBind(UserManager.getUser().getQQInfo());
                }
                break;
            case R.id.ucenter_weixin:
                if(wxText.getText().toString().equals("微信登录")){
                    dealWXLogin(PLATFORM_LOGIN);
                }else if(wxText.getText().toString().equals("绑定微信")){
                    dealWXLogin(PLATFORM_BIND);
                }else if(wxText.getText().toString().equals("解绑微信")){
                    dealWXLogin(PLATFORM_UNBIND);
                    doUnBind(UserManager.getUser().getWXInfo());
                }
                break;
            case R.id.gentie_layout:
                //未登录状态
                if(UserManager.getUser()==null) {
                    startActivity(intent);
                }else{
                    Intent examIntent=new Intent(this,UserExamActivity.class);
                    startActivity(examIntent);
                }
                break;
            case R.id.shoucang_layout:
                Intent shoucangIntent=new Intent(this, ShouCangActivity.class);
                startActivity(shoucangIntent);
                break;
            case R.id.kecheng_layout:
                Intent kechengIntent=new Intent(this, ShouCangActivity.class);
                // Same list activity as favourites. The "shoucang" extra set to "round" selects
                // the course list.
                kechengIntent.putExtra("shoucang","round");
                startActivity(kechengIntent);
                break;
        }
    }

    /**
     * Sets a fresh listener on the shared QQ platform, then either requests the user profile
     * (login/bind) or just removes the stored account (unbind).
     */
    private void dealQQLogin(final int platformStatus){
        final Platform qq=ShareSDK.getPlatform(QQ.NAME);

        // The listener captures platformStatus, so the result is routed to login or bind according
        // to the mode of the latest call.
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> stringObjectHashMap) {
                // Only the profile-fetch action is handled. Other completed actions are ignored
                // and the progress dialog stays up.
                if(action==Platform.ACTION_USER_INFOR){
                    LoginUserInfo loginUserInfo=new LoginUserInfo();
                    PlatformDb platDB = platform.getDb();   //获取数平台数据DB
                    //通过DB获取各种数据
                    platDB.getToken();
                    // Maps the SDK gender to the server's code: "m" gives "1", and "f" or anything
                    // else gives "0".
                    loginUserInfo.setSex(platDB.getUserGender().equals("m")?"1":platDB.getUserGender().equals("f")?"0":"0");
                    loginUserInfo.setPic(platDB.getUserIcon());
                    loginUserInfo.setLoginUserId(platDB.getUserId());
                    loginUserInfo.setNickname(platDB.getUserName());
                    loginUserInfo.setPlatform("qq");
                    onGetUserInfo(platformStatus,loginUserInfo);
                    // Drops the SDK's stored authorization once the profile is copied, so a later
                    // tap authorizes again.
                    qq.removeAccount(true);
                }
            }

            @Override
            public void onError(Platform platform, int i, final Throwable throwable) {
                // UI work in the error and cancel paths is posted with runOnUiThread before it
                // touches the dialog or shows toasts.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(progressDialog!=null&&progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }

                        // A missing QQ client gets its own message. Every other error shows the
                        // generic "try again later" toast.
                        if(throwable instanceof QQClientNotExistException){
                            JiweiApplication.showToast("未安装QQ，无法获取登录信息");
                        }else{
                            JiweiApplication.showToast("获取授权失败，请稍后再试");
                        }
                    }
                });
            }

            @Override
            public void onCancel(Platform platform, int i) {
                // Cancelling also clears the account so no partial authorization is kept.
                qq.removeAccount(true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(progressDialog!=null&&progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                        JiweiApplication.showToast("获取授权失败，用户已取消");
                    }
                });
            }
        });

        // Login and bind both need the profile, so both show the progress dialog and call
        // showUser(null). The result arrives in onComplete above.
        if(platformStatus==PLATFORM_BIND || platformStatus==PLATFORM_LOGIN){
            progressDialog.show();
            qq.showUser(null);
        }else if(platformStatus==PLATFORM_UNBIND){
            // Unbind only clears the local authorization here. The server-side unbind is sent
            // separately by doUnBind.
            qq.removeAccount(true);
        }
    }

    /**
     * Mirrors dealQQLogin for WeChat, with the WeChat platform, its client-missing exception and
     * the platform tag "wx".
     */
    private void dealWXLogin(final int platformStatus){
        final Platform wx= ShareSDK.getPlatform(Wechat.NAME);

        wx.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> stringObjectHashMap) {
                if(action==Platform.ACTION_USER_INFOR){
                    LoginUserInfo loginUserInfo=new LoginUserInfo();
                    PlatformDb platDB = platform.getDb();   //获取数平台数据DB
                    //通过DB获取各种数据
                    platDB.getToken();
                    loginUserInfo.setSex(platDB.getUserGender().equals("m")?"1":platDB.getUserGender().equals("f")?"0":"0");
                    loginUserInfo.setPic(platDB.getUserIcon());
                    loginUserInfo.setLoginUserId(platDB.getUserId());
                    loginUserInfo.setNickname(platDB.getUserName());
                    // This tag is sent to the server and stored in PlatformBean entries, so it has
                    // to match what getWXInfo looks up.
                    loginUserInfo.setPlatform("wx");
                    onGetUserInfo(platformStatus,loginUserInfo);
                    wx.removeAccount(true);
                }
            }

            @Override
            public void onError(Platform platform, int i, final Throwable throwable) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(progressDialog!=null&&progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }

                        if(throwable instanceof WechatClientNotExistException){
                            JiweiApplication.showToast("未安装微信，无法获取登录信息");
                        }else{
                            JiweiApplication.showToast("获取授权失败，请稍后再试");
                        }
                    }
                });
            }

            @Override
            public void onCancel(Platform platform, int i) {
                wx.removeAccount(true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(progressDialog!=null&&progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                        JiweiApplication.showToast("获取授权失败，用户已取消");
                    }
                });
            }
        });

        if(platformStatus==PLATFORM_BIND || platformStatus==PLATFORM_LOGIN){
            progressDialog.show();
            wx.showUser(null);
        }else if(platformStatus==PLATFORM_UNBIND){
            wx.removeAccount(true);
        }
    }

    //第三方平台登录回调
    private void onGetUserInfo(final int platformStatus,final LoginUserInfo loginUserInfo){
        // Runs on the UI thread because the result comes from the SDK listener. It dismisses the
        // dialog first, then starts the matching HTTP call. Unbind mode never reaches here.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                    //隐藏dialog
                    if(progressDialog!=null&&progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }

                    if(platformStatus==PLATFORM_LOGIN){
                        doLogin(loginUserInfo);

                    }else if(platformStatus==PLATFORM_BIND){

                        doBind(loginUserInfo);

                    }
            }
        });
    }

    //第三方平台登录
    HttpOnNextListener<UserEntity> onLoginListener=new HttpOnNextListener<UserEntity>() {
        // Shared listener for platform logins. doLogin stores the platform profile in it with
        // setData before each request, and the "-1" branch reads it back.
        @Override
        public void onNext(UserEntity entity) {
            // Saves the returned user, then posts LoginEvent. onLoginSuccess in this activity then
            // binds the push id and redraws.
            UserManager.saveUser(UserCenterActivity.this,entity);
            EventBus.getDefault().post(new LoginEvent());
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
          //为-1时，需要手机号注册
            if(e.getMessage().equals("-1")){
                Toast.makeText(UserCenterActivity.this, "获取授权成功，请绑定手机号", Toast.LENGTH_LONG).show();
                // A "-1" error means the platform account needs a phone number. The profile kept
                // by doLogin is passed on so registration can attach it.
                showBindTelDialog((LoginUserInfo) getData());
            }else {
                JiweiApplication.showToast(e.getMessage());
            }
        }
    };

    private void doLogin(LoginUserInfo loginUserInfo){
        // Must come before the request, since onError's phone-binding branch reads this profile
        // through getData.
        onLoginListener.setData(loginUserInfo);
        LoginNewApi loginApi=new LoginNewApi(onLoginListener,this);
        loginApi.setPlatform(loginUserInfo.getPlatform());
        loginApi.setLoginUserId(loginUserInfo.getLoginUserId());
        HttpManager.getInstance().doHttpDeal(loginApi);
    }

    //绑定第三方平台
    HttpOnNextListener<Object> onBindListener=new HttpOnNextListener<Object>() {
        // On success the local user is updated to match the server: a PlatformBean for the new
        // binding is added and saved, then the screen is redrawn so the label reads "unbind".
        @Override
        public void onNext(Object o) {
            JiweiApplication.showToast("绑定成功");
            UserEntity entity=UserManager.getUser();
            // Reads back the Bundle written by doBind: the platform profile and the "replace"
            // flag.
            Bundle bundle= (Bundle) getData();
            LoginUserInfo loginUserInfo= (LoginUserInfo) bundle.getSerializable("loginUserInfo");
            // When replace is 1, the local nickname, picture and sex are overwritten from the
            // platform profile. Sex is parsed from the "1" or "0" string set in
            // dealQQLogin/dealWXLogin.
            if(bundle.getInt("replace") == 1){
                entity.setNickname(loginUserInfo.getNickname());
                entity.setPic(loginUserInfo.getPic());
                entity.setSex(Integer.parseInt(loginUserInfo.getSex()));
            }
            // Built from the current uid and the platform id and tag, so getQQInfo/getWXInfo can
            // find the binding later.
            UserEntity.PlatformBean bean=new UserEntity.PlatformBean();
            bean.setUid(entity.getUid());
            bean.setPlatformid(loginUserInfo.getLoginUserId());
            bean.setPlatform(loginUserInfo.getPlatform());
            entity.addPlatformInfo(bean);
            UserManager.saveUser(UserCenterActivity.this,entity);
            //刷新界面
            refreshUIByUserinfo();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            JiweiApplication.showToast(e.getMessage());
            // Redraws even on failure, putting the labels back to the state of the stored user.
            refreshUIByUserinfo();
        }
    };

    /**
     * Sends the bind request for the logged-in user. It needs a stored user, which the "bind"
     * label implies.
     */
    private void doBind(LoginUserInfo loginUserInfo){
        Bundle bundle=new Bundle();
        // 0 here leaves the local profile fields unchanged in onBindListener.onNext. The same
        // choice is sent to the server as setSaveUinfo(0).
        bundle.putInt("replace",0);
        bundle.putSerializable("loginUserInfo",loginUserInfo);
        onBindListener.setData(bundle);
        BindPlatformApi bindApi=new BindPlatformApi(onBindListener,this);
        bindApi.setUid(UserManager.getUser().getUid());
        // The whole platform profile goes to the server as JSON.
        bindApi.setLoginUserInfo(new Gson().toJson(loginUserInfo));
        bindApi.setSaveUinfo(0);
        bindApi.setShowProgress(true);
        bindApi.setCache(false);
        HttpManager.getInstance().doHttpDeal(bindApi);
    }

    /**
     * On success it removes the binding whose platform id doUnBind stored as data, saves the user,
     * and redraws so the label reads "bind" again.
     */
    HttpOnNextListener<Object> onUnBindListener=new HttpOnNextListener<Object>() {
        @Override
        public void onNext(Object o) {
            JiweiApplication.showToast("解绑成功");
            UserEntity entity=UserManager.getUser();
            entity.removePlatformInfo((String) getData());
            UserManager.saveUser(UserCenterActivity.this,entity);
            //刷新界面
            refreshUIByUserinfo();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            JiweiApplication.showToast(e.getMessage());
            refreshUIByUserinfo();
        }
    };

    //解绑
    private void doUnBind(UserEntity.PlatformBean platformBean){
        // The platform id is kept on the listener because the success callback has no other way to
        // know which binding to remove.
        onUnBindListener.setData(platformBean.getPlatformid());
        UnBindPlatformApi unbindApi=new UnBindPlatformApi(onUnBindListener,this);
        unbindApi.setUid(UserManager.getUser().getUid());
        unbindApi.setPlatform(platformBean.getPlatform());
        unbindApi.setPlatformid(platformBean.getPlatformid());
        unbindApi.setShowProgress(true);
        unbindApi.setCache(false);
        HttpManager.getInstance().doHttpDeal(unbindApi);
    }

    //第三方登录后需要绑手机号时dialog显示
    private void showBindTelDialog(final LoginUserInfo loginUserInfo) {
        // Builds the phone-binding dialog: phone and code fields plus a get-code button linked to
        // the shared countdown.
        final RelativeLayout dialogView = (RelativeLayout) getLayoutInflater().inflate(R.layout.dialog_telregist, null);
        final EditText telView = (EditText) dialogView.findViewById(R.id.umodify_tel);
        final EditText codeView = (EditText) dialogView.findViewById(R.id.umodify_code);

        // Kept in a field so the countdown subscriber can update whichever dialog is currently
        // open.
        dialogCodeButton = (Button) dialogView.findViewById(R.id.umodify_getcode);
        // If a countdown from an earlier dialog is still running, the new button starts disabled
        // and grey. The running subscriber will re-enable it and change its text.
        if(yanzhengmaCount>0){
            dialogCodeButton.setClickable(false);
            dialogCodeButton.setTextColor(Color.parseColor("#9e9e9e"));
        }
        dialogCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A code is only requested for a non-empty number that passes the China mobile
                // format check. Anything else only shows a toast.
                if (telView.getText()!=null&&telView.getText().toString().length() != 0&&PhoneFormatCheckUtil.isChinaPhoneLegal(telView.getText().toString())) {
                    YZCodeApi api = new YZCodeApi(onSendCodeListener, UserCenterActivity.this);
                    api.setMobile(telView.getText().toString());
                    HttpManager.getInstance().doHttpDeal(api);
                    // Sets 60 seconds before startCodeCount, because take() reads yanzhengmaCount
                    // when the chain is built.
                    yanzhengmaCount = 60;
                    startCodeCount();
                } else {
                    JiweiApplication.showToast("请输入正确的手机号码");
                }
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("绑定手机号");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    //绑定第三方平台，并保存用户信息
                    RegistNewApi registApi=new RegistNewApi(onRegistListener,UserCenterActivity.this);
                    registApi.setAccount(telView.getText().toString());
                    registApi.setYzcode(codeView.getText().toString());
                    registApi.setSource("android");
                    // Registration sends the phone, the code and the JSON platform profile
                    // together, so a successful account is created with the platform already
                    // attached.
                    registApi.setLoginUserInfo(new Gson().toJson(loginUserInfo));
                    HttpManager.getInstance().doHttpDeal(registApi);
            }
        });

        // Clears the button field on any dismissal, so the still-running countdown stops touching
        // a closed dialog's view.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialogCodeButton=null;
            }
        });

        // The padding is converted from dp to pixels before it is applied around the custom view.
        builder.setView(dialogView, DisplayUtil.dip2px(20), DisplayUtil.dip2px(15), DisplayUtil.dip2px(10), DisplayUtil.dip2px(10));

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Only reports a successful send. Failures are left to the base listener.
     */
    HttpOnNextListener<Object> onSendCodeListener=new HttpOnNextListener<Object>() {
        @Override
        public void onNext(Object o) {
            JiweiApplication.showToast("验证码已发送");
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };

    /**
     * Seconds left on the code countdown. A value above 0 tells a newly opened dialog to start its
     * button disabled.
     */
    int yanzhengmaCount=0;//验证码秒数

    /**
     * Null while no phone-binding dialog is open. The countdown checks for null before touching
     * it.
     */
    Button dialogCodeButton;

    /**
     * Counts down the code-resend wait once per second on the main thread and ends when the
     * activity is destroyed.
     */
    private void startCodeCount(){

        // interval emits 0, 1, 2, ... after an initial one-second delay. The map turns these into
        // 60, 59, ..., and take(60) stops after the emission showing 1.
        Observable
                .interval(1, 1, TimeUnit.SECONDS)
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long aLong) {
                        // Counts from a fixed 60, not from yanzhengmaCount, so the labels are
                        // right only because the click handler sets the count to 60 first.
                        return 60-aLong.intValue();
                    }
                })
                .take(yanzhengmaCount)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        dialogCodeButton.setClickable(false);
                        dialogCodeButton.setTextColor(Color.parseColor("#9e9e9e"));
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        Log.d("doOnUnsubscribe","doOnUnsubscribe");
                    }
                })
                .compose(this.<Integer>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        // After the last tick the button is enabled again, greyed less, and its
                        // text reset, but only if a dialog is still open.
                        if (dialogCodeButton!= null) {
                            dialogCodeButton.setClickable(true);
                            dialogCodeButton.setTextColor(Color.parseColor("#6e6e6e"));
                            dialogCodeButton.setText("获取验证码");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Integer num) {
                        // Stores one less than the shown value. After the final tick showing "1",
                        // this leaves 0, so a dialog opened later starts with its button enabled.
                        yanzhengmaCount = num - 1;
                        if (dialogCodeButton != null) {
                            dialogCodeButton.setText(num+"秒后重试");
                        }
                    }
                });
    }

    //用户注册回调
    HttpOnNextListener<UserEntity> onRegistListener=new HttpOnNextListener<UserEntity>() {
        @Override
        public void onNext(UserEntity entity) {
            // A new account is saved and announced the same way as a platform login, so
            // onLoginSuccess redraws the screen.
            UserManager.saveUser(UserCenterActivity.this,entity);
            EventBus.getDefault().post(new LoginEvent());
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            JiweiApplication.showToast(e.getMessage());
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from the user-info screen started with request code 100 causes a
        // redraw.
        if(requestCode==100&&resultCode==1){
            //刷新界面信息
            refreshUIByUserinfo();
        }
    }

    /**
     * Set in onCreate and released in onDestroy.
     */
    Unbinder unbinder;
    /**
     * Delivered on the main thread because it updates views. It is also called directly with null
     * from the logout dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginEvent loginEvent) {
        // Skips push binding for a null event or a logout event. Both still fall through to the
        // redraw.
        if(loginEvent!=null&&!loginEvent.isLogout()){
            // The push client id is read from the "push" preferences. Binding is skipped while no
            // id has been saved.
            String clientid = getSharedPreferences("push", Context.MODE_PRIVATE).getString("clientid",null);
            if(clientid!=null){
                BindClientIdApi pushApi=new BindClientIdApi(onBindPushidListener,this);
                pushApi.setUid(UserManager.getUser().getUid());
                pushApi.setClientid(clientid);
                pushApi.setShowProgress(false);
                pushApi.setCache(false);
                HttpManager.getInstance().doHttpDeal(pushApi);
            }
        }
        //刷新界面信息
        refreshUIByUserinfo();
    }

    /**
     * Push-id binding runs without a progress dialog and its success needs no UI. Errors go only
     * to the base listener.
     */
    HttpOnNextListener<Object> onBindPushidListener=new HttpOnNextListener<Object>() {
        @Override
        public void onNext(Object o) {
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };
}
