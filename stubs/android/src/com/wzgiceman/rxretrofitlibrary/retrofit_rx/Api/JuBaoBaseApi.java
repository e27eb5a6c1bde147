// Stands in for the local library module com.wzgiceman.rxretrofitlibrary.retrofit_rx (JuBaoBaseApi).
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

public abstract class JuBaoBaseApi extends BaseApi {

    public JuBaoBaseApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity, "jiwei/V10/");
    }
}
