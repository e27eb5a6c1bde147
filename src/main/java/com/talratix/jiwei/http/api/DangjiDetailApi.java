/*
 * Built on DangjiBaseApi; the caller sets id and code, then getObservable passes them to
 * HttpInterface.getDangjiDetail.
 */
package com.talratix.jiwei.http.api;

import com.talratix.jiwei.http.HttpInterface;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.DangjiBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 党纪详情接口: one regulation by its id and code.
 */
public class DangjiDetailApi extends DangjiBaseApi {
    String id;
    String code;

    public void setId(String id) {
        this.id = id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DangjiDetailApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpInterface = retrofit.create(HttpInterface.class);
        // id and code are read only at this call, so both setters must run before it; an unset one
        // is passed as null, and the two Strings must stay in this order.
        return httpInterface.getDangjiDetail(id, code);
    }
}
