/*
 * Holds five ready-made multipart bodies and hands them, in a fixed order, to
 * HttpInterface.sendToupiao when getObservable runs.
 */
package com.talratix.jiwei.http.api;

import com.talratix.jiwei.http.HttpInterface;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.UserBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import okhttp3.RequestBody;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 意见反馈：multipart POST form/index.php/Lyf/tou（sendToupiao），parts tel、info_id、name、content、shebei。
 */
public class FeedbackApi extends UserBaseApi {
    /**
     * The fields are RequestBody, not String, so the caller must wrap each text value, for example
     * with OkHttp's RequestBody.create and a text media type, before calling the setters.
     */
    RequestBody tel;
    RequestBody info_id;
    RequestBody name;
    RequestBody content;
    RequestBody shebei;

    public void setTel(RequestBody tel) {
        this.tel = tel;
    }

    public void setInfo_id(RequestBody info_id) {
        this.info_id = info_id;
    }

    public void setName(RequestBody name) {
        this.name = name;
    }

    public void setContent(RequestBody content) {
        this.content = content;
    }

    public void setShebei(RequestBody shebei) {
        this.shebei = shebei;
    }

    public FeedbackApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpInterface = retrofit.create(HttpInterface.class);
        // All five arguments share one type, so only this line keeps them in order; a part that
        // was never set is passed as null.
        return httpInterface.sendToupiao(tel, info_id, name, content, shebei);
    }
}
