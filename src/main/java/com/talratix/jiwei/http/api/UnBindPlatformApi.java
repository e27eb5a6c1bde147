/*
 * Builds the unbind request for a third-party platform: uid, platform and platformid are set by
 * the caller and passed to HttpInterface.unbindPlatform when getObservable runs.
 */
package com.talratix.jiwei.http.api;

import com.talratix.jiwei.http.HttpInterface;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.UserNewBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 解绑第三方平台
 */
public class UnBindPlatformApi extends UserNewBaseApi {

    String uid;

    public void setUid(String uid) {
        this.uid = uid;
    }

    String platform;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Sent last, after platform.
     */
    String platformid;

    public void setPlatformid(String platformid) {
        this.platformid = platformid;
    }

    public UnBindPlatformApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpInterface = retrofit.create(HttpInterface.class);
        // Three String arguments in a fixed order, uid, platform, platformid; a swap compiles, and
        // any field not set is passed as null.
        return httpInterface.unbindPlatform(uid, platform, platformid);
    }
}
