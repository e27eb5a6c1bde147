// Stands in for Tencent X5's WebChromeClient: the callbacks the app overrides, called by the
// adapter that WebView.setWebChromeClient puts on the system WebView.
package com.tencent.smtt.sdk;

import android.view.View;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

public class WebChromeClient {

    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
    }

    public void onHideCustomView() {
    }
}
