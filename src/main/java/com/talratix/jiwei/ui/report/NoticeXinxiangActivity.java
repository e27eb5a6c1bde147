/*
 * Shows a notice with an agree checkbox; the accept button opens the next screen and closes this
 * one, but only when the box is checked. onCreate calls showNotice, which here sends NoticeApi.
 * onNoticeListener then fills the title and content from the SszReadmeEntity reply. Subclasses
 * change which text appears and where agreement leads by overriding the showNotice and
 * getNextActivity hooks.
 */
package com.talratix.jiwei.ui.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity;
import com.talratix.jiwei.app.JiweiApplication;
import com.talratix.jiwei.entities.SszReadmeEntity;
import com.talratix.jiwei.http.api.NoticeApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

/**
 * 巡察组信访须知：须知由服务器给出，勾选同意后进入巡察组列表。
 */
public class NoticeXinxiangActivity extends BaseActivity {
    @BindView(R.id.notice_xuzhi)
    TextView xuzhiTitle;
    @BindView(R.id.notice_xuzhicontent)
    TextView xuzhiContent;
    @BindView(R.id.notice2_scroll)
    ScrollView notice2Scroll;
    @BindView(R.id.notice2_checkbox)
    CheckBox notice2Checkbox;
    @BindView(R.id.notice2_acceptbutton)
    Button notice2Acceptbutton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navRightButton.setVisibility(View.GONE);
        showNotice();
    }

    protected void showNotice() {
        HttpManager.getInstance().doHttpDeal(new NoticeApi(onNoticeListener, this));
    }

    /**
     * Field initializers run during construction, before onCreate, so this listener already exists
     * when showNotice hands it to NoticeApi.
     */
    HttpOnNextListener<SszReadmeEntity> onNoticeListener = new HttpOnNextListener<SszReadmeEntity>() {
        @Override
        public void onNext(SszReadmeEntity entity) {
            xuzhiTitle.setText(entity.getTitle());
            xuzhiContent.setText(entity.getContent());
        }
    };

    /** 须知之后的举报页面 */
    protected Class<?> getNextActivity() {
        return XunShiZuListActivity.class;
    }

    @OnClick(R.id.notice2_acceptbutton)
    public void onViewClicked() {
        // If the box is unchecked, a toast is shown and the user stays on the notice; no
        // navigation happens.
        if (!notice2Checkbox.isChecked()) {
            JiweiApplication.showToast("请先阅读并同意举报须知");
            return;
        }
        startActivity(new Intent(this, getNextActivity()));
        // Finishing here means Back from the next screen does not return to the notice.
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice;
    }
}
