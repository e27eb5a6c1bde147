/*
 * Holds the uid and new password for the second reset step and passes them to
 * HttpInterface.doResetPassword when getObservable runs; the getters read the same values back.
 */
package com.talratix.jiwei.http.api;

import com.talratix.jiwei.http.HttpInterface;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.UserBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 找回密码第二步：doResetPassword(uid, password)。
 */
public class ResetPasswordApi extends UserBaseApi {
    /**
     * Expected to be the uid returned by ResetPasswordVerifyApi, so that call has to succeed
     * first.
     */
    String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public ResetPasswordApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpInterface = retrofit.create(HttpInterface.class);
        // uid comes first, then password, and both are Strings; the fields are read only here.
        return httpInterface.doResetPassword(uid, password);
    }
}
