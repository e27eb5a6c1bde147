// Stands in for the local library module com.wzgiceman.rxretrofitlibrary.retrofit_rx (BaseResultEntity).
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api;

/**
 * 服务器返回的外层: {"status":1,"msg":"ok","data":...}
 */
public class BaseResultEntity<T> {

    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
