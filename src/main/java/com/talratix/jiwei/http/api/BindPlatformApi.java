/*
 * Carries three values for one request through UserNewBaseApi: the caller sets uid, loginUserInfo
 * and saveUinfo with the setters, and getObservable then passes them in that order to
 * HttpInterface.bindPlatform.
 */
package com.talratix.jiwei.http.api;

import com.talratix.jiwei.http.HttpInterface;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.UserNewBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

public class BindPlatformApi extends UserNewBaseApi {
    String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    String loginUserInfo;

    public String getLoginUserInfo() {
        return loginUserInfo;
    }

    public void setLoginUserInfo(String loginUserInfo) {
        this.loginUserInfo = loginUserInfo;
    }

    /**
     * An int field, so it is sent as 0 when setSaveUinfo is never called.
     */
    int saveUinfo;

    public int getSaveUinfo() {
        return saveUinfo;
    }

    public void setSaveUinfo(int saveUinfo) {
        this.saveUinfo = saveUinfo;
    }

    public BindPlatformApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity){
        super(onNextListener, appCompatActivity);
    }
    /**
     * Builds the HttpInterface proxy from the given Retrofit on each call and reads the fields
     * only at that moment, so every setter must run before this.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpInterface= retrofit.create(HttpInterface.class);
        return httpInterface.bindPlatform(uid,loginUserInfo,saveUinfo);
    }
}
