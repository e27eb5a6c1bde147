/*
 * Builds the exam-score query on ExamBaseApi: the caller sets uid, and getObservable passes it to
 * HttpInterface.queryExamFenshu.
 */
package com.talratix.jiwei.http.api;

import com.talratix.jiwei.http.HttpInterface;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.ExamBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 查询考试分数
 */
public class ExamFenshuApi extends ExamBaseApi {

    String uid;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public ExamFenshuApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // A fresh HttpInterface proxy is created from the given Retrofit on each call.
        HttpInterface httpInterface = retrofit.create(HttpInterface.class);
        // uid is read at this call, so a request built before setUid passes null.
        return httpInterface.queryExamFenshu(uid);
    }
}
