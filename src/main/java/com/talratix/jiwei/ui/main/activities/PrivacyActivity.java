package com.talratix.jiwei.ui.main.activities;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity;
import com.tencent.smtt.sdk.WebView;

/**
 * Shows the privacy policy ("title" 隐私政策) or the user agreement ("title" 用户协议, or no title),
 * both pages of the server.
 */
public class PrivacyActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navRightButton.setVisibility(View.GONE);
        boolean privacy = "隐私政策".equals(getIntent().getStringExtra("title"));
        navTitleView.setText(privacy ? "隐私政策" : "用户协议");
        webView.loadUrl(getString(R.string.server_url) + (privacy ? "files/privacy.html" : "files/agreement.html"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }
}
