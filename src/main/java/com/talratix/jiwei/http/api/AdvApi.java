/*
 * Builds the splash-ad request: the caller sets width and height, and getObservable hands them to
 * HttpInterface.getAdv.
 */
package com.talratix.jiwei.http.api;

import com.talratix.jiwei.http.HttpInterface;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.NewsBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 启动广告
 */
public class AdvApi extends NewsBaseApi {

    /**
     * An int, so a width that was never set goes out as 0.
     */
    int width;

    public void setWidth(int width) {
        this.width = width;
    }

    int height;

    public void setHeight(int height) {
        this.height = height;
    }

    public AdvApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // retrofit.create makes a proxy of HttpInterface; the fields are read at this call, so
        // both setters must run before the request is built.
        HttpInterface httpInterface = retrofit.create(HttpInterface.class);
        return httpInterface.getAdv(width, height);
    }
}
