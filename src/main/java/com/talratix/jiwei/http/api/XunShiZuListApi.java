/*
 * Requests HttpInterface.getXunShiZuList with no parameters, so an instance needs nothing beyond
 * the listener and activity given to JuBaoBaseApi.
 */
package com.talratix.jiwei.http.api;

import com.talratix.jiwei.http.HttpInterface;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.JuBaoBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

public class XunShiZuListApi extends JuBaoBaseApi {

    public XunShiZuListApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);

    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // Retrofit.create turns the annotated interface into a working client, and the call made
        // on it supplies the Observable returned here.
        HttpInterface httpInterface = retrofit.create(HttpInterface.class);

        return httpInterface.getXunShiZuList();
    }
}
