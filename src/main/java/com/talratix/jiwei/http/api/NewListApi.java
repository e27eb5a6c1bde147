/*
 * Requests a page of news for a channel through HttpInterface.getNewList on NewsBaseApi. The
 * constructor sets defaults, the caller then sets channelid and any other fields, and
 * getObservable reads all seven fields when it runs and passes them in declaration order.
 */
package com.talratix.jiwei.http.api;

import com.talratix.jiwei.http.HttpInterface;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.NewsBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

public class NewListApi extends NewsBaseApi {

    /**
     * A long, so it is sent as 0 until setChannelid is called.
     */
    long channelid;//栏目id

    public long getChannelid() {
        return channelid;
    }

    public void setChannelid(long channelid) {
        this.channelid = channelid;
    }

    boolean related;//是否为相关新闻

    public boolean isRelated() {
        return related;
    }

    public void setRelated(boolean related) {
        this.related = related;
    }

    /**
     * No default is set here, unlike BlockListApi, so it stays null unless setOrderby is called.
     */
    String orderby;//排序规则

    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    int news_type;//新闻类型

    public int getNews_type() {
        return news_type;
    }

    public void setNews_type(int news_type) {
        this.news_type = news_type;
    }

    int page_count;//每页条数

    public int getPage_count() {
        return page_count;
    }

    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }

    String last_newsid;//最后一条新闻id

    public String getLast_newsid() {
        return last_newsid;
    }

    public void setLast_newsid(String last_newsid) {
        this.last_newsid = last_newsid;
    }

    String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * news_type starts at 0 and page_count at 20, so a caller who only sets channelid asks for 20
     * items of type 0; setCache(true) is applied on NewsBaseApi.
     */
    public NewListApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        setNews_type(0);
        setPage_count(20);
        setCache(true);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpInterface = retrofit.create(HttpInterface.class);
        return httpInterface.getNewList(channelid, related, orderby, news_type, page_count, last_newsid, uid);
    }
}
