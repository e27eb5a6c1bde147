/*
 * Serializable list row with an id, a code and a title, each with a getter and setter. Being
 * Serializable, it can be put into a Bundle or an Intent.
 */
package com.talratix.jiwei.entities;

import java.io.Serializable;

/**
 * 党规列表项
 */
public class DangjiListEntity implements Serializable {
    String id;
    String code;
    String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
