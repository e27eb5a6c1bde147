/*
 * A plain holder for a shoucangID, a newsId and an int position, each with a getter and setter;
 * the strings start null and position starts at zero.
 */
package com.talratix.jiwei.events;

public class ShoucangEvent {
    String shoucangID ;
    int position ;
    String newsId ;
    public String getShoucangID() {
        return shoucangID;
    }
    public void setShoucangID(String shoucangID) {
        this.shoucangID = shoucangID;
    }
    public String getNewsId() {
        return newsId;
    }
    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }
    public int getPosition() {
        return position;
    }
    public void setPosition(int position) {
        this.position = position;
    }
}
