// Stands in for the local library module com.wzgiceman.rxretrofitlibrary.retrofit_rx (UserBaseApi).
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

public abstract class UserBaseApi extends BaseApi {

    public UserBaseApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity, "jiwei/V10/");
    }
}
