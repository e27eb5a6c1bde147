/*
 * Builds the area check for a quiz user: setUid fills the field and getObservable passes it to
 * HttpInterface.checkArea.
 */
package com.talratix.jiwei.http.api;

import com.talratix.jiwei.http.HttpInterface;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.ZhishiBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 检测属地, 未选属地时出错信息为 "-1"
 */
public class ZhishiCheckAreaApi extends ZhishiBaseApi {

    String uid;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public ZhishiCheckAreaApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpInterface = retrofit.create(HttpInterface.class);
        // uid is read at this call, so setUid must come first; left unset, it is passed as null.
        return httpInterface.checkArea(uid);
    }
}
