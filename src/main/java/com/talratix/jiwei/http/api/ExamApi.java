/*
 * Fetches all exams through HttpInterface.getAllExam, which takes no arguments, so the class keeps
 * no request fields.
 */
package com.talratix.jiwei.http.api;

import com.talratix.jiwei.http.HttpInterface;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.ExamBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 学习考试接口
 */
public class ExamApi extends ExamBaseApi {
    /**
     * Passes false to the inherited setShowErrorToast right after the base is built, as DangjiApi
     * does.
     */
    public ExamApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        setShowErrorToast(false);
    }

    /**
     * Creates a new HttpInterface proxy from the supplied Retrofit on each call.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpInterface = retrofit.create(HttpInterface.class);
        return httpInterface.getAllExam();
    }
}
