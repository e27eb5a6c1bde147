/*
 * Sends an exam result through HttpInterface.uploadExamResult on ExamBaseApi. The caller fills
 * uid, tikuid, jilu and fenshu with the setters, and getObservable reads them when it runs and
 * passes them in that same order.
 */
package com.talratix.jiwei.http.api;

import com.talratix.jiwei.http.HttpInterface;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.ExamBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

public class ExamUploadApi extends ExamBaseApi {
    String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    String tikuid;

    public String getTikuid() {
        return tikuid;
    }

    public void setTikuid(String tikuid) {
        this.tikuid = tikuid;
    }

    String jilu;

    public String getJilu() {
        return jilu;
    }

    public void setJilu(String jilu) {
        this.jilu = jilu;
    }

    /**
     * Held as a String rather than a number, so whatever text the caller sets is exactly what is
     * passed on.
     */
    String fenshu;

    public String getFenshu() {
        return fenshu;
    }

    public void setFenshu(String fenshu) {
        this.fenshu = fenshu;
    }

    public ExamUploadApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    /**
     * No value is checked here; a field left unset is passed as null.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpInterface = retrofit.create(HttpInterface.class);
        return httpInterface.uploadExamResult(uid, tikuid, jilu, fenshu);
    }
}
