/*
 * Builds the start-quiz request on ZhishiBaseApi: setUid fills the field and getObservable passes
 * it to HttpInterface.startExam.
 */
package com.talratix.jiwei.http.api;

import com.talratix.jiwei.http.HttpInterface;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.ZhishiBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 开始答题, 机会用完时出错信息为 "-1"
 */
public class ZhishiStartExamApi extends ZhishiBaseApi {

    String uid;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public ZhishiStartExamApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpInterface = retrofit.create(HttpInterface.class);
        // uid is read only here, so setUid must run before the request is built; left unset, it is
        // passed as null.
        return httpInterface.startExam(uid);
    }
}
