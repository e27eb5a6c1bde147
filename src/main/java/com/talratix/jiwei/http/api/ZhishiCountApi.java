/*
 * Parameterless request through HttpInterface.getTotalCount, built on ZhishiBaseApi, which takes
 * the listener and activity in its constructor.
 */
package com.talratix.jiwei.http.api;

import com.talratix.jiwei.http.HttpInterface;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.ZhishiBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

public class ZhishiCountApi extends ZhishiBaseApi {


    public ZhishiCountApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);

    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpInterface = retrofit.create(HttpInterface.class);

        // No fields feed this call, so one instance can build the same request repeatedly.
        return httpInterface.getTotalCount();
    }
}
