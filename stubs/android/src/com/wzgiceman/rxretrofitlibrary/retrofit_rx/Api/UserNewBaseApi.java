// Stands in for the local library module com.wzgiceman.rxretrofitlibrary.retrofit_rx (UserNewBaseApi).
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

public abstract class UserNewBaseApi extends BaseApi {

    public UserNewBaseApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity, "jiwei/V11/");
    }
}
