/*
 * Builds the regulation-list request from code, sid and keywords, passing all three to
 * HttpInterface.getDangjiChildList when getObservable runs.
 */
package com.talratix.jiwei.http.api;

import com.talratix.jiwei.http.HttpInterface;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.DangjiBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 党规列表, keywords 作为 title 查询
 */
public class DangjiListApi extends DangjiBaseApi {

    String code;

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Goes out as the second argument, between code and keywords.
     */
    String sid;

    public void setSid(String sid) {
        this.sid = sid;
    }

    String keywords;

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public DangjiListApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpInterface = retrofit.create(HttpInterface.class);
        // Three String arguments in a fixed order, so a swap compiles but sends the wrong values;
        // any setter not called leaves its field null at this point.
        return httpInterface.getDangjiChildList(code, sid, keywords);
    }
}
