/*
 * Builds the case-detail request on NewsBaseApi: setId fills the one field and getObservable hands
 * it to HttpInterface.getExampleDetail.
 */
package com.talratix.jiwei.http.api;

import com.talratix.jiwei.http.HttpInterface;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.NewsBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 案例详情
 */
public class ExampleDetailApi extends NewsBaseApi {

    String id;

    public void setId(String id) {
        this.id = id;
    }

    public ExampleDetailApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpInterface = retrofit.create(HttpInterface.class);
        // id is read here, so setId must run first; left unset, it is passed as null.
        return httpInterface.getExampleDetail(id);
    }
}
