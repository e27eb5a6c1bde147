/*
 * Builds the sign-up request on UserBaseApi from six String fields, which are passed together to
 * HttpInterface.doRegist when getObservable runs.
 */
package com.talratix.jiwei.http.api;

import com.talratix.jiwei.http.HttpInterface;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.UserBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 账号注册
 */
public class RegistApi extends UserBaseApi {

    String account;

    public void setAccount(String account) {
        this.account = account;
    }

    String password;

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Sent third, after account and password.
     */
    String source;

    public void setSource(String source) {
        this.source = source;
    }

    String mobile;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * org_name and org_code are separate values; both go out as given, with no check in this
     * class.
     */
    String org_name;

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    String org_code;

    public void setOrg_code(String org_code) {
        this.org_code = org_code;
    }

    public RegistApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpInterface = retrofit.create(HttpInterface.class);
        // The order is account, password, source, mobile, org_name, org_code; all six are Strings,
        // so the compiler cannot catch a swap, and a setter left uncalled leaves null in its slot.
        return httpInterface.doRegist(account, password, source, mobile, org_name, org_code);
    }
}
