/*
 * Builds the request that binds a push client id to a user: setUid and setClientid fill the two
 * fields, and getObservable passes both to HttpInterface.bindClientid.
 */
package com.talratix.jiwei.http.api;

import com.talratix.jiwei.http.HttpInterface;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.NewsBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 绑定推送客户端id
 */
public class BindClientIdApi extends NewsBaseApi {

    String uid;

    public void setUid(String uid) {
        this.uid = uid;
    }

    String clientid;

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public BindClientIdApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpInterface = retrofit.create(HttpInterface.class);
        // Arguments are positional, uid then clientid, and both are Strings, so swapping them
        // would still compile; the values are read here, so set them first.
        return httpInterface.bindClientid(uid, clientid);
    }
}
