// Stands in for the local library module com.wzgiceman.rxretrofitlibrary.retrofit_rx (HttpOnNextListener).
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener;

/**
 * 请求结果回调, 都在主线程
 */
public abstract class HttpOnNextListener<T> {

    private Object data;

    /**
     * 成功: 服务器返回的 data
     */
    public abstract void onNext(T t);

    /**
     * 缓存: 服务器原样返回的 json
     */
    public void onCacheNext(String json) {
    }

    /**
     * 失败: getMessage() 为服务器的 msg
     */
    public void onError(Throwable e) {
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
