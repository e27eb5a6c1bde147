// Stands in for the local library module com.wzgiceman.rxretrofitlibrary.retrofit_rx (ExamBaseApi).
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

public abstract class ExamBaseApi extends BaseApi {

    public ExamBaseApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity, "jiwei/");
    }
}
