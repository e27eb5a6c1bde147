// Stands in for Tencent X5's IX5WebChromeClient: only its nested CustomViewCallback, which wraps
// the system WebChromeClient.CustomViewCallback.
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {

    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
