/*
 * Stored news channel with a name, a numeric id, a visibility flag, a sort order and a guide id.
 * It has a full constructor and an empty one for reading rows.
 */
package com.talratix.jiwei.entities;

/**
 * 新闻栏目, 保存在表 NEWS_CHANNEL_ENTITY (见 NewsChannelEntityDao)
 */
public class NewsChannelEntity {
    String channelname;
    /**
     * Boxed types let each column be null, and unboxing getShow, getOrder or getChannelid into a
     * primitive throws when the value is null.
     */
    Long channelid;
    Boolean show;
    Integer order;
    String guideid;

    /**
     * The arguments follow the field order. channelname and guideid are both Strings, so swapping
     * them still compiles.
     */
    public NewsChannelEntity(String channelname, Long channelid, Boolean show, Integer order, String guideid) {
        this.channelname = channelname;
        this.channelid = channelid;
        this.show = show;
        this.order = order;
        this.guideid = guideid;
    }

    public NewsChannelEntity() {
    }

    public String getChannelname() {
        return channelname;
    }

    public void setChannelname(String channelname) {
        this.channelname = channelname;
    }

    public Long getChannelid() {
        return channelid;
    }

    public void setChannelid(Long channelid) {
        this.channelid = channelid;
    }

    public Boolean getShow() {
        return show;
    }

    public void setShow(Boolean show) {
        this.show = show;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public String getGuideid() {
        return guideid;
    }

    public void setGuideid(String guideid) {
        this.guideid = guideid;
    }
}
