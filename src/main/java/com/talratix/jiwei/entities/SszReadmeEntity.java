/*
 * Read-only title and content pair; with no setters, it is filled from outside.
 */
package com.talratix.jiwei.entities;

/**
 * 巡视组举报须知
 */
public class SszReadmeEntity {
    String title;
    String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
