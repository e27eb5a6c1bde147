/*
 * One confirm button deletes the logged-in account through DeleteUserApi. On success it clears the
 * local user, posts a LoginEvent with logout set on the default EventBus, shows a toast and
 * closes. When confirm is pressed with no stored user, the screen closes without sending anything.
 * A failed request shows the exception message and leaves the screen open for another try.
 */
package com.talratix.jiwei.ui.ucenter.activities;

import android.os.Bundle;
import android.view.View;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity;
import com.talratix.jiwei.app.JiweiApplication;
import com.talratix.jiwei.app.UserManager;
import com.talratix.jiwei.events.LoginEvent;
import com.talratix.jiwei.http.api.DeleteUserApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import org.greenrobot.eventbus.EventBus;

/**
 * 注销账号：确认后 Ucenter/deleteUser，成功则清除本地用户并通知用户中心（LoginEvent logout）。
 */
public class DeleteUserActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navTitleView.setText("注销账号");
        navRightButton.setVisibility(View.GONE);

        findViewById(R.id.deleteuser_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no stored user there is no uid to send, so the screen simply closes.
                if (UserManager.getUser() == null) {
                    finish();
                    return;
                }
                DeleteUserApi api = new DeleteUserApi(onDeleteListener, DeleteUserActivity.this);
                api.setUid(UserManager.getUser().getUid());
                // A progress indicator is shown and caching is turned off for this one-off
                // request.
                api.setShowProgress(true);
                api.setCache(false);
                HttpManager.getInstance().doHttpDeal(api);
            }
        });
    }

    HttpOnNextListener<Object> onDeleteListener = new HttpOnNextListener<Object>() {
        @Override
        public void onNext(Object o) {
            // The local user is removed before the event is posted, so subscribers that read
            // UserManager while handling the logout see no user.
            UserManager.deleteUser();
            LoginEvent event = new LoginEvent();
            event.setLogout(true);
            EventBus.getDefault().post(event);
            JiweiApplication.showToast("注销成功");
            finish();
        }

        @Override
        public void onError(Throwable e) {
            // The base error handling runs first; then the exception message is shown to the user.
            super.onError(e);
            JiweiApplication.showToast(e.getMessage());
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_deleteuser;
    }
}
