// Stands in for the local library module com.wzgiceman.rxretrofitlibrary.retrofit_rx (RxRetrofitApp).
package com.wzgiceman.rxretrofitlibrary.retrofit_rx;

import android.app.Application;

public class RxRetrofitApp {

    private static Application application;
    private static String baseUrl;

    /**
     * 读取应用的字符串资源 server_url 作为服务器地址
     */
    public static void init(Application app) {
        application = app;
        int id = app.getResources().getIdentifier("server_url", "string", app.getPackageName());
        baseUrl = app.getString(id);
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static Application getApplication() {
        return application;
    }
}
