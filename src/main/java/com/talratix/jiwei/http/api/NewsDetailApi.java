/*
 * Fetches one news item through HttpInterface.getNewDetails on NewsBaseApi, passing newsid and
 * related as set by the caller.
 */
package com.talratix.jiwei.http.api;

import com.talratix.jiwei.http.HttpInterface;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.NewsBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

public class NewsDetailApi extends NewsBaseApi {
    String newsid;//新闻id

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public String getNewsid() {
        return newsid;
    }

    /**
     * A primitive boolean, so false is sent unless setRelated(true) is called.
     */
    boolean related;//是否为相关新闻

    public boolean isRelated() {
        return related;
    }

    public void setRelated(boolean related) {
        this.related = related;
    }

    /**
     * No cache or progress flags are set here, unlike BlockListApi and NewListApi, so the
     * NewsBaseApi defaults apply.
     */
    public NewsDetailApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    /**
     * Reads both fields only when called; setNewsid must run first or null is passed.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpInterface = retrofit.create(HttpInterface.class);
        return httpInterface.getNewDetails(newsid, related);
    }
}
