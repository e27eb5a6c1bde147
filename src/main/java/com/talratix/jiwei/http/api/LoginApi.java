/*
 * Builds the account-and-password login request: the two setters fill the fields and getObservable
 * passes them to HttpInterface.doLogin.
 */
package com.talratix.jiwei.http.api;

import com.talratix.jiwei.http.HttpInterface;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.UserBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 账号密码登录
 */
public class LoginApi extends UserBaseApi {

    String account;

    public void setAccount(String account) {
        this.account = account;
    }

    String password;

    public void setPassword(String password) {
        this.password = password;
    }

    public LoginApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpInterface = retrofit.create(HttpInterface.class);
        // Both values are read at this call, so set them before the request is built; account
        // comes first, and because both are Strings a swap would still compile.
        return httpInterface.doLogin(account, password);
    }
}
