/*
 * Collects six RequestBody parts and a map of further RequestBody values, then passes them all to
 * HttpInterface.doWoYaoJuBao when the request is built. Callers create the object with a listener
 * and activity, then fill it through the setters. getObservable must run only after that, because
 * it reads the fields at that moment, and any field still unset goes through as null. The
 * JuBaoBaseApi constructor receives the listener and activity unchanged.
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

public class WoYaoJuBaoApi extends JuBaoBaseApi {


    private RequestBody type,title,content,area,reported,level;
    /**
     * The map is kept by reference, so entries the caller adds after setFiles but before
     * getObservable are still passed on.
     */
    Map<String, RequestBody> files;
    public RequestBody getType() {
        return type;
    }

    public void setType(RequestBody type) {
        this.type = type;
    }

    public RequestBody getTitle() {
        return title;
    }

    public void setTitle(RequestBody title) {
        this.title = title;
    }

    public RequestBody getContent() {
        return content;
    }

    public void setContent(RequestBody content) {
        this.content = content;
    }

    public RequestBody getArea() {
        return area;
    }

    public void setArea(RequestBody area) {
        this.area = area;
    }

    public RequestBody getReported() {
        return reported;
    }

    public void setReported(RequestBody reported) {
        this.reported = reported;
    }

    public RequestBody getLevel() {
        return level;
    }

    public void setLevel(RequestBody level) {
        this.level = level;
    }

    public Map<String, RequestBody> getFiles() {
        return files;
    }

    public void setFiles(Map<String, RequestBody> files) {
        this.files = files;
    }

    public WoYaoJuBaoApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface service = retrofit.create(HttpInterface.class);
        // The order of the arguments must match the parameter order of doWoYaoJuBao. All seven are
        // RequestBody or a map of them, so swapping two of them would still compile.
        return service.doWoYaoJuBao(type,title,content,area,reported,level,files);
    }
}
