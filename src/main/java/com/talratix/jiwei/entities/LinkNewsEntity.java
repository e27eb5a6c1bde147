/*
 * Data object for a linked news item with an id, title, pubDate, source and four guide image
 * strings. Every getter except getSource is annotated @JavascriptInterface, so page script in a
 * WebView that receives an instance can read those values. No setter is exposed to script.
 */
package com.talratix.jiwei.entities;

import android.webkit.JavascriptInterface;

public class LinkNewsEntity {
    /**
     * The fields are package-private and start as null; each getter returns its field unchanged.
     */
    String newsId;
    String title;
    String pubDate;
    String source;
    String guideImage;
    String guideImage2;
    String guideImage3;


    @JavascriptInterface
    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    @JavascriptInterface
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @JavascriptInterface
    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @JavascriptInterface
    public String getGuideImage() {
        return guideImage;
    }

    public void setGuideImage(String guideImage) {
        this.guideImage = guideImage;
    }

    @JavascriptInterface
    public String getGuideImage2() {
        return guideImage2;
    }

    public void setGuideImage2(String guideImage2) {
        this.guideImage2 = guideImage2;
    }

    @JavascriptInterface
    public String getGuideImage3() {
        return guideImage3;
    }

    public void setGuideImage3(String guideImage3) {
        this.guideImage3 = guideImage3;
    }

    @JavascriptInterface
    public String getGuideImage4() {
        return guideImage4;
    }

    public void setGuideImage4(String guideImage4) {
        this.guideImage4 = guideImage4;
    }

    String guideImage4;
}
