/*
 * Read-only holder for one item's id, code, title and content; with no setters, the fields can
 * only be filled from outside.
 */
package com.talratix.jiwei.entities;

/**
 * 党规详情
 */
public class DangjiDetailEntity {
    String id;
    String code;
    String title;
    String content;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
