/*
 * Builds the base-visit booking request on JuBaoBaseApi: eight String fields, set one by one, are
 * passed together to HttpInterface.jidedoReport when getObservable runs.
 */
package com.talratix.jiwei.http.api;

import com.talratix.jiwei.http.HttpInterface;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.JuBaoBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 教育基地预约
 */
public class JidiYueyueApi extends JuBaoBaseApi {

    String orgname;

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    String attend;

    public void setAttend(String attend) {
        this.attend = attend;
    }

    /**
     * num and date are Strings too, so the caller formats them; nothing in this class checks them.
     */
    String num;

    public void setNum(String num) {
        this.num = num;
    }

    String date;

    public void setDate(String date) {
        this.date = date;
    }

    String act;

    public void setAct(String act) {
        this.act = act;
    }

    String contactname;

    public void setContactname(String contactname) {
        this.contactname = contactname;
    }

    String contactphone;

    public void setContactphone(String contactphone) {
        this.contactphone = contactphone;
    }

    String remark;

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public JidiYueyueApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // Each call makes a new HttpInterface proxy from the Retrofit it is given.
        HttpInterface httpInterface = retrofit.create(HttpInterface.class);
        // Arguments go in this order: orgname, attend, num, date, act, contactname, contactphone,
        // remark; all are Strings, so a swap compiles, and any field not set is passed as null.
        return httpInterface.jidedoReport(orgname, attend, num, date, act, contactname, contactphone, remark);
    }
}
