// Stands in for the local library module com.wzgiceman.rxretrofitlibrary.retrofit_rx (BaseApi).
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.RxRetrofitApp;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;
import rx.Observable;

/**
 * 请求的公共设置; 子类给出 getObservable, 各 *BaseApi 给出服务器路径
 */
public abstract class BaseApi {

    private final HttpOnNextListener listener;
    private final RxAppCompatActivity rxAppCompatActivity;
    private final String path;
    private boolean showProgress = false;
    private boolean cancel = false;
    private boolean showErrorToast = true;
    private boolean cache = false;
    private String mothed;
    private int cookieNetWorkTime = 60;
    private int connectionTime = 10;

    protected BaseApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity, String path) {
        this.listener = listener;
        this.rxAppCompatActivity = rxAppCompatActivity;
        this.path = path;
    }

    public abstract Observable getObservable(Retrofit retrofit);

    public String getBaseUrl() {
        return RxRetrofitApp.getBaseUrl() + path;
    }

    /**
     * 缓存的键
     */
    public String getUrl() {
        return getBaseUrl() + mothed;
    }

    public HttpOnNextListener getListener() {
        return listener;
    }

    public RxAppCompatActivity getRxAppCompatActivity() {
        return rxAppCompatActivity;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public boolean isShowErrorToast() {
        return showErrorToast;
    }

    public void setShowErrorToast(boolean showErrorToast) {
        this.showErrorToast = showErrorToast;
    }

    public boolean isCache() {
        return cache;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public void setMothed(String mothed) {
        this.mothed = mothed;
    }

    public int getCookieNetWorkTime() {
        return cookieNetWorkTime;
    }

    public void setCookieNetWorkTime(int cookieNetWorkTime) {
        this.cookieNetWorkTime = cookieNetWorkTime;
    }

    public int getConnectionTime() {
        return connectionTime;
    }

    public void setConnectionTime(int connectionTime) {
        this.connectionTime = connectionTime;
    }
}
