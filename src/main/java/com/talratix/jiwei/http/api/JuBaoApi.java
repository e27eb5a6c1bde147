/*
 * Submits a report with attachments through HttpInterface.doJuBao. Every text value is held as an
 * OkHttp RequestBody rather than a String, so the caller must wrap each one before calling its
 * setter, and files maps String keys to bodies. getObservable reads all nine fields when it runs
 * and passes them in the order they are declared here, ending with sszid and then files.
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

public class JuBaoApi extends JuBaoBaseApi {

    /**
     * Private like the other text fields; only files has package access, so code in this package
     * can reach that one without its setter.
     */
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

    private RequestBody from_duty;

    public RequestBody getFrom_duty() {
        return from_duty;
    }

    public void setFrom_duty(RequestBody from_duty) {
        this.from_duty = from_duty;
    }

    private RequestBody to_name;

    public RequestBody getTo_name() {
        return to_name;
    }

    public void setTo_name(RequestBody to_name) {
        this.to_name = to_name;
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
     * Passed just before files, so it sits eighth in the doJuBao argument list.
     */
    private RequestBody sszid;

    public RequestBody getSszid() {
        return sszid;
    }

    public void setSszid(RequestBody sszid) {
        this.sszid = sszid;
    }

    /**
     * The whole map goes to doJuBao as a single argument; setFiles stores the caller's map itself,
     * so any change the caller makes to it before getObservable runs is what gets sent.
     */
    Map<String, RequestBody> files;

    public Map<String, RequestBody> getFiles() {
        return files;
    }

    public void setFiles(Map<String, RequestBody> files) {
        this.files = files;
    }

    public JuBaoApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    /**
     * Builds a fresh HttpInterface proxy from the given Retrofit on each call.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpInterface = retrofit.create(HttpInterface.class);
        return httpInterface.doJuBao(from_name, from_phone, from_duty, to_name, to_duty, title, content, sszid, files);
    }
}
