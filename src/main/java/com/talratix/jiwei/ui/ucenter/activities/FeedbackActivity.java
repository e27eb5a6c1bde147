/*
 * Collects a name, a phone number and feedback text; only the text is required. It sends them
 * through FeedbackApi together with a device description and the user id. Each value is wrapped in
 * an okhttp RequestBody of type text/html before FeedbackApi is configured and the request is
 * sent. Success shows a thank-you toast and closes the screen; an error shows the exception
 * message and keeps what the user typed.
 */
package com.talratix.jiwei.ui.ucenter.activities;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity;
import com.talratix.jiwei.app.JiweiApplication;
import com.talratix.jiwei.app.UserManager;
import com.talratix.jiwei.http.api.FeedbackApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 意见反馈：姓名、联系电话、反馈内容，连同设备型号（shebei）和用户 uid（info_id，未登录为 "0"）
 * 发到 form/index.php/Lyf/tou。
 */
public class FeedbackActivity extends BaseActivity {

    /**
     * These three views are looked up in onCreate and read when submit is clicked.
     */
    private EditText nameView;
    private EditText telView;
    private EditText contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navTitleView.setText("意见反馈");
        navRightButton.setVisibility(View.GONE);

        nameView = (EditText) findViewById(R.id.feedback_name);
        telView = (EditText) findViewById(R.id.feedback_tel);
        contentView = (EditText) findViewById(R.id.feedback_content);
        findViewById(R.id.feedback_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the content field is checked. Empty name or phone fields are sent as empty
                // strings.
                if (TextUtils.isEmpty(contentView.getText())) {
                    JiweiApplication.showToast("请填写反馈内容");
                    return;
                }
                // One media type is shared by all five request parts.
                MediaType text = MediaType.parse("text/html");
                FeedbackApi api = new FeedbackApi(onFeedbackListener, FeedbackActivity.this);
                api.setName(RequestBody.create(text, nameView.getText().toString()));
                api.setTel(RequestBody.create(text, telView.getText().toString()));
                api.setContent(RequestBody.create(text, contentView.getText().toString()));
                // This sends "0" when no user is stored, otherwise the logged-in uid. An anonymous
                // user therefore sends info_id "0".
                api.setInfo_id(RequestBody.create(text, UserManager.getUser() == null ? "0" : UserManager.getUser().getUid()));
                // The device string is the manufacturer, a space, the model, then "Android" and
                // the release. For release "10" it ends in "Android 10".
                api.setShebei(RequestBody.create(text, Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE));
                api.setShowProgress(true);
                // Progress is shown and caching is off, so every submit reaches the server.
                api.setCache(false);
                HttpManager.getInstance().doHttpDeal(api);
            }
        });
    }

    HttpOnNextListener<String> onFeedbackListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String s) {
            JiweiApplication.showToast("提交成功，感谢您的反馈");
            finish();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // The screen stays open, so the filled-in fields survive for a retry.
            JiweiApplication.showToast(e.getMessage());
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }
}
