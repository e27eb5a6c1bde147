/*
 * Holds two strings and two ints, uid, fenshu, time and jilu, and passes them in that order to
 * HttpInterface.upResult when getObservable runs. All setters should be called first: an unset
 * string goes through as null and an unset int as 0.
 */
package com.talratix.jiwei.http.api;

import com.talratix.jiwei.http.HttpInterface;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.ZhishiBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

public class ZhishiUpResultApi extends ZhishiBaseApi {
    String uid;
    int fenshu;
    int time;
    String jilu;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getFenshu() {
        return fenshu;
    }

    public void setFenshu(int fenshu) {
        this.fenshu = fenshu;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getJilu() {
        return jilu;
    }

    public void setJilu(String jilu) {
        this.jilu = jilu;
    }

    public ZhishiUpResultApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);

    }


    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpInterface = retrofit.create(HttpInterface.class);
        // The argument order must match upResult. fenshu and time are both int, so swapping them
        // would still compile.
        return httpInterface.upResult(uid,fenshu,time,jilu);
    }
}
