package com.talratix.jiwei.entities;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the fields of one news item: built by Gson from the server's lists, or through the
 * all-argument constructor below.
 */
public class NewList implements Serializable {
    String newsId;
    String title;
    /**
     * This is a boxed Integer, so getOrder can return null, and unboxing that result into an int
     * throws.
     */
    Integer order;
    int newsType;
    String source;
    String pubDate;
    String subTitle;	// 副标题
    long listOrder;
    String author;
    String abs;
    String linkUrl;
    String[]tags;
    String guideImage;
    String guideImage2;
    String guideImage3;

    /**
     * Builds a new list on every call from guideImage to guideImage4, in that order. Null or empty
     * entries are skipped, so the list closes the gaps: if only guideImage and guideImage3 are
     * set, the result has two entries and index 1 is guideImage3. When none are set it returns an
     * empty list, never null.
     */
    public List<String>getGuideImages(){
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
    String guideImage4;
    String orgAuthor;
    String orgTitle;
    String channelId;
    String editor;

    /**
     * The array fields are stored by reference in the constructor and setters, so later changes to
     * the caller's array show through here.
     */
    String []imgs;

    String[] linkNews;
    int id;

    public String getFavor() {
        return favor;
    }

    public void setFavor(String favor) {
        this.favor = favor;
    }

    String favor;

    public NewList() {
    }

    /**
     * Arguments are positional and many are adjacent Strings, such as the four guide images and
     * orgAuthor and orgTitle. Swapping two of them compiles without error and silently moves data
     * into the wrong field, so every call site must follow this exact order.
     */
    public NewList(String newsId,
                  String title,
                  Integer order,
                  int newsType,
                  String source,
                  String pubDate,
                  String subTitle,
                  long listOrder,
                  String author,
                  String abs,
                  String linkUrl,
                  String[]tags,
                  String guideImage,
                  String guideImage2,
                  String guideImage3,
                  String guideImage4,
                  String orgAuthor,
                  String orgTitle,
                  String channelId,
                  String editor,
                  String []imgs,
                  String[] linkNews,
                  int id,
                  String favor
                  ){
        this.newsId = newsId;
        this.title = title;
        this.order = order;
        this.newsType = newsType;
        this.source = source;
        this.pubDate = pubDate;
        this.subTitle = subTitle;
        this.listOrder = listOrder;
        this.author = author;
        this.abs = abs;
        this.linkUrl = linkUrl;
        this.tags= tags;
        this.guideImage = guideImage;
        this.guideImage2 = guideImage2;
        this.guideImage3 = guideImage3;
        this.guideImage4 = guideImage4;
        this.orgAuthor = orgAuthor;
        this.orgTitle = orgTitle;
        this.channelId = channelId;
        this.editor = editor;
        this.imgs = imgs;
        this.linkNews = linkNews;
        this.id = id;
        this.favor = favor;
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

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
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

    public void setSource(String source) {
        this.source = source;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public long getListOrder() {
        return listOrder;
    }

    public void setListOrder(long listOrder) {
        this.listOrder = listOrder;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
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

    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public String getGuideImage() {
        return guideImage;
    }

    public void setGuideImage(String guideImage) {
        this.guideImage = guideImage;
    }

    public String getGuideImage2() {
        return guideImage2;
    }

    public void setGuideImage2(String guideImage2) {
        this.guideImage2 = guideImage2;
    }

    public String getGuideImage3() {
        return guideImage3;
    }

    public void setGuideImage3(String guideImage3) {
        this.guideImage3 = guideImage3;
    }

    public String getGuideImage4() {
        return guideImage4;
    }

    public void setGuideImage4(String guideImage4) {
        this.guideImage4 = guideImage4;
    }

    public String getOrgAuthor() {
        return orgAuthor;
    }

    public void setOrgAuthor(String orgAuthor) {
        this.orgAuthor = orgAuthor;
    }

    public String getOrgTitle() {
        return orgTitle;
    }

    public void setOrgTitle(String orgTitle) {
        this.orgTitle = orgTitle;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public String[] getImgs() {
        return imgs;
    }

    public void setImgs(String[] imgs) {
        this.imgs = imgs;
    }

    public String[] getLinkNews() {
        return linkNews;
    }

    public void setLinkNews(String[] linkNews) {
        this.linkNews = linkNews;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
