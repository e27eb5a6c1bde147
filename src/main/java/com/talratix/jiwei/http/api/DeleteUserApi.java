/*
 * Built on UserNewBaseApi; holds the uid of the account to remove and passes it to
 * HttpInterface.deleteUser when getObservable runs.
 */
package com.talratix.jiwei.http.api;

import com.talratix.jiwei.http.HttpInterface;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.UserNewBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 注销账号：deleteUser(uid)。
 */
public class DeleteUserApi extends UserNewBaseApi {
    String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public DeleteUserApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpInterface = retrofit.create(HttpInterface.class);
        // uid is read here, so setUid must come before the request is built; getUid returns the
        // same value afterwards.
        return httpInterface.deleteUser(uid);
    }
}
