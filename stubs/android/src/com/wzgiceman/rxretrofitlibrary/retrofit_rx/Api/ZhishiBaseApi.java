// Stands in for the local library module com.wzgiceman.rxretrofitlibrary.retrofit_rx (ZhishiBaseApi).
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

public abstract class ZhishiBaseApi extends BaseApi {

    public ZhishiBaseApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity, "jiwei/jiweidati/api/");
    }
}
