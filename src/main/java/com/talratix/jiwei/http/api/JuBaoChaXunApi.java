/*
 * Queries a report by rid through HttpInterface.doJuBaoChaXun on JuBaoBaseApi.
 */
package com.talratix.jiwei.http.api;

import com.talratix.jiwei.http.HttpInterface;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.JuBaoBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import okhttp3.RequestBody;

import retrofit2.Retrofit;

import rx.Observable;

public class JuBaoChaXunApi extends JuBaoBaseApi {

    /**
     * Held as a RequestBody, not a String, so the caller wraps the id before setRid; getObservable
     * sends it as the only argument.
     */
    private RequestBody rid;

    public RequestBody getRid() {
        return rid;
    }

    public void setRid(RequestBody rid) {
        this.rid = rid;
    }

    public JuBaoChaXunApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    /**
     * Reads rid only when called, so setRid must come first.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpInterface = retrofit.create(HttpInterface.class);
        return httpInterface.doJuBaoChaXun(rid);
    }
}
