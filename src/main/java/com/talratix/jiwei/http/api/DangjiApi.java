/*
 * Fetches the Dangji list through HttpInterface.getDangjiList, a call with no parameters, so the
 * class holds no fields of its own.
 */
package com.talratix.jiwei.http.api;

import com.talratix.jiwei.http.HttpInterface;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.DangjiBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 党纪列表接口
 */
public class DangjiApi extends DangjiBaseApi {
    /**
     * Passes false to the inherited setShowErrorToast right after the base is built, so the error
     * handling for this request follows that flag.
     */
    public DangjiApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        setShowErrorToast(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpInterface = retrofit.create(HttpInterface.class);
        return httpInterface.getDangjiList();
    }
}
