package com.tencent.smtt.export.external.interfaces;

/**
 * Stands in for Tencent X5's SslErrorHandler (the app names it in a WebViewClient method).
 */
public interface SslErrorHandler {
    void cancel();
}
