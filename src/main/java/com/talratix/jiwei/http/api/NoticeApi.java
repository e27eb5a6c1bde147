/*
 * Calls HttpInterface.getSszReadme on JuBaoBaseApi; the call takes no arguments, so the class
 * holds no fields.
 */
package com.talratix.jiwei.http.api;

import com.talratix.jiwei.http.HttpInterface;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.JuBaoBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 提示读取
 */
public class NoticeApi extends JuBaoBaseApi {
    /**
     * Passes false to the inherited setShowErrorToast once the base is built, as DangjiApi and
     * ExamApi also do.
     */
    public NoticeApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        setShowErrorToast(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpInterface = retrofit.create(HttpInterface.class);
        return httpInterface.getSszReadme();
    }
}
