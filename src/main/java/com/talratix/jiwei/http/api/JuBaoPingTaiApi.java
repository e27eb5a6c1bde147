/*
 * Submits a report through HttpInterface.doJuBaoPingTai in the same way as JuBaoApi but with
 * another set of fields: it adds from_idcard, from_address and to_org and has neither from_duty
 * nor sszid. Each text value is an OkHttp RequestBody the caller builds before the setter, and
 * files maps String keys to bodies. getObservable passes the ten fields in their declaration
 * order, so a new field must go in at the matching position of the call.
 */
package com.talratix.jiwei.http.api;

import com.talratix.jiwei.http.HttpInterface;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.JuBaoBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;

import rx.Observable;

public class JuBaoPingTaiApi extends JuBaoBaseApi {

    private RequestBody from_name;

    public RequestBody getFrom_name() {
        return from_name;
    }

    public void setFrom_name(RequestBody from_name) {
        this.from_name = from_name;
    }

    private RequestBody from_phone;

    public RequestBody getFrom_phone() {
        return from_phone;
    }

    public void setFrom_phone(RequestBody from_phone) {
        this.from_phone = from_phone;
    }

    /**
     * Sent third, between from_phone and from_address.
     */
    private RequestBody from_idcard;

    public RequestBody getFrom_idcard() {
        return from_idcard;
    }

    public void setFrom_idcard(RequestBody from_idcard) {
        this.from_idcard = from_idcard;
    }

    private RequestBody from_address;

    public RequestBody getFrom_address() {
        return from_address;
    }

    public void setFrom_address(RequestBody from_address) {
        this.from_address = from_address;
    }

    private RequestBody to_name;

    public RequestBody getTo_name() {
        return to_name;
    }

    public void setTo_name(RequestBody to_name) {
        this.to_name = to_name;
    }

    /**
     * Sent between to_name and to_duty.
     */
    private RequestBody to_org;

    public RequestBody getTo_org() {
        return to_org;
    }

    public void setTo_org(RequestBody to_org) {
        this.to_org = to_org;
    }


    private RequestBody to_duty;

    public RequestBody getTo_duty() {
        return to_duty;
    }

    public void setTo_duty(RequestBody to_duty) {
        this.to_duty = to_duty;
    }

    private RequestBody title;

    public RequestBody getTitle() {
        return title;
    }

    public void setTitle(RequestBody title) {
        this.title = title;
    }

    private RequestBody content;

    public RequestBody getContent() {
        return content;
    }

    public void setContent(RequestBody content) {
        this.content = content;
    }

    /**
     * Package-private unlike the other fields, and stored without copying, so the caller's map as
     * it stands when getObservable runs is what is sent.
     */
    Map<String, RequestBody> files;

    public Map<String, RequestBody> getFiles() {
        return files;
    }

    public void setFiles(Map<String, RequestBody> files) {
        this.files = files;
    }

    public JuBaoPingTaiApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    /**
     * Each call builds a new proxy and reads the fields afresh, so one instance always sends
     * whatever the setters last stored.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpInterface = retrofit.create(HttpInterface.class);
        return httpInterface.doJuBaoPingTai(from_name, from_phone, from_idcard, from_address, to_name, to_org, to_duty,
                title, content, files);
    }
}
