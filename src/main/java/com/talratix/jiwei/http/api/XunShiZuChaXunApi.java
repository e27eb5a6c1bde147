/*
 * Sends a single RequestBody, rid, through HttpInterface.doXunShiZuChaXun, using the JuBaoBaseApi
 * base for its listener and activity.
 */
package com.talratix.jiwei.http.api;

import com.talratix.jiwei.http.HttpInterface;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.JuBaoBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import okhttp3.RequestBody;

import retrofit2.Retrofit;

import rx.Observable;

public class XunShiZuChaXunApi extends JuBaoBaseApi {

    private RequestBody rid;

    public RequestBody getRid() {
        return rid;
    }

    public void setRid(RequestBody rid) {
        this.rid = rid;
    }

    public XunShiZuChaXunApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);

    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpInterface = retrofit.create(HttpInterface.class);

        // rid is read at this call, so setRid must come before getObservable; if it is never
        // called, null is passed to the interface method.
        return httpInterface.doXunShiZuChaXun(rid);
    }
}
