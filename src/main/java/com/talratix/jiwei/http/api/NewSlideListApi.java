/*
 * Fetches the slide news list through HttpInterface.getNewSlideList, which takes no arguments, so
 * the class holds no fields.
 */
package com.talratix.jiwei.http.api;

import com.talratix.jiwei.http.HttpInterface;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.NewsBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

public class NewSlideListApi extends NewsBaseApi {

    /**
     * Unlike BlockListApi and NewListApi, the constructor sets no flags, so the NewsBaseApi
     * defaults apply.
     */
    public NewSlideListApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpInterface = retrofit.create(HttpInterface.class);
        return httpInterface.getNewSlideList();
    }
}
