/*
 * Requests a block news list through HttpInterface.getBlockNewList using guideid, related and
 * orderby. The constructor fills in defaults, the caller may overwrite any field with the setters,
 * and getObservable reads the fields only when it runs.
 */
package com.talratix.jiwei.http.api;

import com.talratix.jiwei.http.HttpInterface;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.NewsBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

public class BlockListApi extends NewsBaseApi {
    String guideid;//指定父栏目id

    public String getGuideid() {
        return guideid;
    }

    public void setGuideid(String guideid) {
        this.guideid = guideid;
    }

    boolean related;//是否为相关新闻

    public boolean isRelated() {
        return related;
    }

    public void setRelated(boolean related) {
        this.related = related;
    }

    String orderby;//排序规则

    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    /**
     * Sets orderby to "pub_date desc" and calls setCache(true) and setShowProgress(false) on
     * NewsBaseApi; a later setOrderby replaces that order, and related stays false unless it is
     * set.
     */
    public BlockListApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        setOrderby("pub_date desc");
        setCache(true);
        setShowProgress(false);
    }

    /**
     * Creates the proxy from the given Retrofit and passes the current field values in the order
     * they are declared.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {

        HttpInterface httpInterface = retrofit.create(HttpInterface.class);
        return httpInterface.getBlockNewList(guideid, related, orderby);
    }
}
