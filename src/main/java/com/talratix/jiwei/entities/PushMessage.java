/*
 * Serializable push payload with a type, id, title and summary. extraNews is the one field with a
 * setter, so a news item can be attached after the message is parsed.
 */
package com.talratix.jiwei.entities;

import java.io.Serializable;

/**
 * 推送透传消息: type 为 jw_news 或 jw_special; extraNews 为取到的新闻
 */
public class PushMessage implements Serializable {
    String type;
    String id;
    String title;
    String summary;
    NewList extraNews;

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public NewList getExtraNews() {
        return extraNews;
    }

    public void setExtraNews(NewList extraNews) {
        this.extraNews = extraNews;
    }
}
