// Stands in for the local library module com.wzgiceman.rxretrofitlibrary.retrofit_rx (NewsBaseApi).
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

public abstract class NewsBaseApi extends BaseApi {

    public NewsBaseApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity, "jiwei/V10/");
    }
}
