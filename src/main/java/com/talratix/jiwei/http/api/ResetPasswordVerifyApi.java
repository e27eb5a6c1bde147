/*
 * Holds the account and mobile for the first reset step and sends them to
 * HttpInterface.resetPasswordVerify when getObservable runs; the getters return what was set.
 */
package com.talratix.jiwei.http.api;

import com.talratix.jiwei.http.HttpInterface;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.UserBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 找回密码第一步：resetPasswordVerify(account, mobile)，成功时返回该账号的 uid。
 */
public class ResetPasswordVerifyApi extends UserBaseApi {
    /**
     * account comes first in the call and mobile second; both are Strings, so swapping them still
     * compiles.
     */
    String account;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public ResetPasswordVerifyApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpInterface = retrofit.create(HttpInterface.class);
        // The values are read at this call, so the setters must run before it; the uid in the
        // reply feeds ResetPasswordApi.
        return httpInterface.resetPasswordVerify(account, mobile);
    }
}
