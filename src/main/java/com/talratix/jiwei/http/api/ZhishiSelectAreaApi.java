/*
 * Builds the area-choice request: uid and areaid are set by the caller and passed to
 * HttpInterface.selectArea when getObservable runs.
 */
package com.talratix.jiwei.http.api;

import com.talratix.jiwei.http.HttpInterface;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.ZhishiBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 选择属地
 */
public class ZhishiSelectAreaApi extends ZhishiBaseApi {

    String uid;

    public void setUid(String uid) {
        this.uid = uid;
    }

    String areaid;

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public ZhishiSelectAreaApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpInterface = retrofit.create(HttpInterface.class);
        // uid comes first and areaid second; both are Strings, so a swap compiles, and either
        // field left unset is passed as null.
        return httpInterface.selectArea(uid, areaid);
    }
}
