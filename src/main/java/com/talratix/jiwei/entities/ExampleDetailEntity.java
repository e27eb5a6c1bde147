/*
 * Data object for a detail item. Its getContent, getTitle, getVideo, getPubDate and getSource
 * methods carry @JavascriptInterface, so a WebView that receives an instance as a JavaScript
 * interface can call them from page script. The other accessors are reachable only from Java.
 */
package com.talratix.jiwei.entities;

import android.webkit.JavascriptInterface;

public class ExampleDetailEntity {
    /**
     * The fields are package-private, so same-package code can read video directly and bypass the
     * slash conversion in getVideo.
     */
    String id;

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    String apptitle;
    String tags;
    String content;
    String title;
    String video;

    public String getApptitle() {
        return apptitle;
    }

    public void setApptitle(String apptitle) {
        this.apptitle = apptitle;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    @JavascriptInterface
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @JavascriptInterface
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @JavascriptInterface
    public String getVideo() {
        // An item without a video gives "". Unlike AdvEntity.getPath, the converted value is not
        // written back to the field.
        return video == null ? "" : video.replace("\\","/");
    }

    public void setVideo(String video) {
        this.video = video;
    }

    /**
     * Always returns null, whatever else is stored; the class has no publication-date field.
     */
    @JavascriptInterface
    public String getPubDate() {
        return null;
    }

    /**
     * Returns a fixed string that does not depend on any field.
     */
    @JavascriptInterface
    public String getSource() {
        return "示例客户端";
    }

    String linkUrl;
}
