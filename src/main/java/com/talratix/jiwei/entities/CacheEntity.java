/*
 * Generic wrapper holding a status code, a message and a payload of type T.
 */
package com.talratix.jiwei.entities;

/**
 * 缓存的请求结果, 与服务器返回的外层相同
 */
public class CacheEntity<T> {
    int status;
    String msg;
    T data;

    public T getData() {
        return data;
    }
}
