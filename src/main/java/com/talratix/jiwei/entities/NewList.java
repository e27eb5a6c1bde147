package com.talratix.jiwei.entities;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表项
 */
public class NewList implements Serializable {
    String newsId;
    String title;
    Integer order;
    int newsType;
    String source;
    String pubDate;
    String subTitle;	// 副标题
    long listOrder;
    String author;
    String abs;
    String linkUrl;
    String[] tags;
    String guideImage;
    String guideImage2;
    String guideImage3;
    String guideImage4;
    String orgAuthor;
    String orgTitle;
    String channelId;
    String editor;
    String[] imgs;
    String[] linkNews;
    int id;
    String favor;

    public NewList() {
    }

    public List<String> getGuideImages() {
        List<String> guidimgs = new ArrayList<>();
        if (!TextUtils.isEmpty(guideImage))
            guidimgs.add(guideImage);
        if (!TextUtils.isEmpty(guideImage2))
            guidimgs.add(guideImage2);
        if (!TextUtils.isEmpty(guideImage3))
            guidimgs.add(guideImage3);
        if (!TextUtils.isEmpty(guideImage4))
            guidimgs.add(guideImage4);
        return guidimgs;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNewsType() {
        return newsType;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public String getSource() {
        return source;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getAuthor() {
        return author;
    }

    public String getAbs() {
        return abs;
    }

    public void setAbs(String abs) {
        this.abs = abs;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getGuideImage() {
        return guideImage;
    }

    public void setGuideImage(String guideImage) {
        this.guideImage = guideImage;
    }

    public String getFavor() {
        return favor;
    }

    public void setFavor(String favor) {
        this.favor = favor;
    }
}
