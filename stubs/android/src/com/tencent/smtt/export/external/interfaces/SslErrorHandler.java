// Stands in for Tencent X5's SslErrorHandler (the app names it in a WebViewClient method).
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void cancel();
}
