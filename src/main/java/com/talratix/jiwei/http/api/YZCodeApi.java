/*
 * Builds the send-code request on UserNewBaseApi: setMobile fills the number and getObservable
 * passes it to HttpInterface.sendCode.
 */
package com.talratix.jiwei.http.api;

import com.talratix.jiwei.http.HttpInterface;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.UserNewBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 发送验证码
 */
public class YZCodeApi extends UserNewBaseApi {

    String mobile;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public YZCodeApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpInterface = retrofit.create(HttpInterface.class);
        // mobile is read only here, so setMobile must run first; this class checks no format, so
        // whatever string was set is passed on.
        return httpInterface.sendCode(mobile);
    }
}
