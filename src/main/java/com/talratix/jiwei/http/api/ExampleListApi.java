/*
 * Builds the case-list request: five fields set by the caller are passed in one call to
 * HttpInterface.getExampleList when getObservable runs.
 */
package com.talratix.jiwei.http.api;

import com.talratix.jiwei.http.HttpInterface;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.NewsBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 案例列表
 */
public class ExampleListApi extends NewsBaseApi {

    /**
     * Left unset, it is passed as null.
     */
    String lastid;

    public void setLastid(String lastid) {
        this.lastid = lastid;
    }

    /**
     * Ints default to 0, so pageSize and isrecommend go out as 0 unless their setters are called.
     */
    int pageSize;

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    String keywords;

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    String tag;

    public void setTag(String tag) {
        this.tag = tag;
    }

    int isrecommend;

    public void setIsrecommend(int isrecommend) {
        this.isrecommend = isrecommend;
    }

    public ExampleListApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpInterface = retrofit.create(HttpInterface.class);
        // The order is lastid, pageSize, keywords, tag, isrecommend; lastid, keywords and tag are
        // all Strings, so a mix-up among them compiles unnoticed.
        return httpInterface.getExampleList(lastid, pageSize, keywords, tag, isrecommend);
    }
}
