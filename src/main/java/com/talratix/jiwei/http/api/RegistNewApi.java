/*
 * Sends a registration through HttpInterface.doRegistNew on UserNewBaseApi. The caller sets
 * account, yzcode, loginUserInfo and source, and getObservable reads them when it runs and passes
 * them in that order.
 */
package com.talratix.jiwei.http.api;

import com.talratix.jiwei.http.HttpInterface;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.UserNewBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

public class RegistNewApi extends UserNewBaseApi {
    String account;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    String yzcode;

    public String getYzcode() {
        return yzcode;
    }

    public void setYzcode(String yzcode) {
        this.yzcode = yzcode;
    }

    /**
     * Same field name and type as in BindPlatformApi; here it is the third argument.
     */
    String loginUserInfo;

    public String getLoginUserInfo() {
        return loginUserInfo;
    }

    public void setLoginUserInfo(String loginUserInfo) {
        this.loginUserInfo = loginUserInfo;
    }

    String source;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Calls setCache(false) and setCancel(false) on the base right after super, so these two flags
     * hold false for this request whatever the base defaults are.
     */
    public RegistNewApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        setCache(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpInterface = retrofit.create(HttpInterface.class);
        return httpInterface.doRegistNew(account, yzcode, loginUserInfo, source);
    }
}
