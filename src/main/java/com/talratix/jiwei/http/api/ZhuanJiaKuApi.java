/*
 * Parameterless request through HttpInterface.getZhuanJiaList on the JuBaoBaseApi base, which
 * takes the listener and activity in its constructor.
 */
package com.talratix.jiwei.http.api;

import com.talratix.jiwei.http.HttpInterface;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.JuBaoBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

public class ZhuanJiaKuApi extends JuBaoBaseApi {

    public ZhuanJiaKuApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);

    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpInterface = retrofit.create(HttpInterface.class);

        // No fields feed this call, so one instance can build the same request repeatedly.
        return httpInterface.getZhuanJiaList();
    }
}
