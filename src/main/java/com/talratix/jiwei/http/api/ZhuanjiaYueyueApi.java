/*
 * Builds the expert booking request on JuBaoBaseApi: nine String fields, each with its own setter,
 * are passed together to HttpInterface.zhuanjiadoReport when getObservable runs.
 */
package com.talratix.jiwei.http.api;

import com.talratix.jiwei.http.HttpInterface;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.JuBaoBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 专家预约
 */
public class ZhuanjiaYueyueApi extends JuBaoBaseApi {

    /**
     * Sent first; the other eight fields follow in the order they are declared.
     */
    String exid;

    public void setExid(String exid) {
        this.exid = exid;
    }

    String classname;

    public void setClassname(String classname) {
        this.classname = classname;
    }

    String org_name;

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    /**
     * num and date are Strings, so the caller formats them; this class checks nothing.
     */
    String num;

    public void setNum(String num) {
        this.num = num;
    }

    String place;

    public void setPlace(String place) {
        this.place = place;
    }

    String date;

    public void setDate(String date) {
        this.date = date;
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

    public ZhuanjiaYueyueApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpInterface = retrofit.create(HttpInterface.class);
        // All nine arguments are Strings, so the compiler cannot catch a swapped pair; keep this
        // order in step with the interface, and any field never set is passed as null.
        return httpInterface.zhuanjiadoReport(exid, classname, org_name, num, place, date, contactname, contactphone, remark);
    }
}
