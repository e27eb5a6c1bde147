// Stands in for the local library module com.wzgiceman.rxretrofitlibrary.retrofit_rx (DangjiBaseApi).
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

public abstract class DangjiBaseApi extends BaseApi {

    public DangjiBaseApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity, "dangji/");
    }
}
