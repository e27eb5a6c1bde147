/*
 * News detail exposed to a WebView JavaScript bridge. The overrides add @JavascriptInterface to
 * inherited getters, since only annotated methods can be called from JavaScript, and content and
 * related news are added alongside them.
 */
package com.talratix.jiwei.entities;

import android.webkit.JavascriptInterface;

import com.google.gson.Gson;

import java.util.List;

/**
 * 新闻详情, 作为 js 对象 "news" 交给详情页面
 */
public class NewsDetail extends NewList {
    String content;
    List<LinkNewsEntity> relatedNews;//相关新闻

    @JavascriptInterface
    @Override
    public String getNewsId() {
        return super.getNewsId();
    }

    @JavascriptInterface
    @Override
    public String getTitle() {
        return super.getTitle();
    }

    @JavascriptInterface
    @Override
    public String getSource() {
        return super.getSource();
    }

    @JavascriptInterface
    @Override
    public String getPubDate() {
        return super.getPubDate();
    }

    @JavascriptInterface
    @Override
    public String getAuthor() {
        return super.getAuthor();
    }

    @JavascriptInterface
    public String getContent() {
        return content;
    }

    /**
     * 相关新闻的 json 数组
     */
    @JavascriptInterface
    public String getRelatedNews() {
        // A new Gson serializes the list on every call; a null list gives the string "null".
        return new Gson().toJson(relatedNews);
    }
}
