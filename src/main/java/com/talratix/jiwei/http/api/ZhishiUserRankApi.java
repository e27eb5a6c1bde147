/*
 * Fetches HttpInterface.userrank for one areaid string, which is set through setAreaid before
 * getObservable runs. The ZhishiBaseApi base takes the listener and activity.
 */
package com.talratix.jiwei.http.api;

import com.talratix.jiwei.http.HttpInterface;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.ZhishiBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

public class ZhishiUserRankApi extends ZhishiBaseApi {
    String areaid;

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public ZhishiUserRankApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);

    }


    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpInterface = retrofit.create(HttpInterface.class);
        // areaid is read at this call, so a later setAreaid does not change an Observable already
        // returned, and an unset value passes null.
        return httpInterface.userrank(areaid);
    }
}
