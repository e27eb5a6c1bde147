// Stands in for the local library module com.wzgiceman.rxretrofitlibrary.retrofit_rx (CookieDbUtil).
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.RxRetrofitApp;

/**
 * 请求结果缓存: 键为 baseUrl+mothed, 值为服务器返回的 json 和保存时间
 */
public class CookieDbUtil {

    private static CookieDbUtil instance;
    private final SharedPreferences preferences;

    private CookieDbUtil() {
        preferences = RxRetrofitApp.getApplication().getSharedPreferences("rx_cookie", Context.MODE_PRIVATE);
    }

    public static synchronized CookieDbUtil getInstance() {
        if (instance == null) {
            instance = new CookieDbUtil();
        }
        return instance;
    }

    public void saveCookie(String url, String json) {
        preferences.edit().putString(url, json).putLong(url + "#time", System.currentTimeMillis()).apply();
    }

    /**
     * 未超过 seconds 秒的缓存, 没有则为 null
     */
    public String queryCookie(String url, int seconds) {
        long time = preferences.getLong(url + "#time", 0);
        if (System.currentTimeMillis() - time > seconds * 1000L) {
            return null;
        }
        return preferences.getString(url, null);
    }

    public void deleteCookieAll() {
        preferences.edit().clear().apply();
    }
}
