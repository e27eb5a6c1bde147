package com.talratix.jiwei.events;

public class ShoucangEvent {
    String shoucangID ;
    int position ;
    public String getShoucangID() {
        return shoucangID;
    }
    public void setShoucangID(String shoucangID) {
        this.shoucangID = shoucangID;
    }
    public int getPosition() {
        return position;
    }
    public void setPosition(int position) {
        this.position = position;
    }
}
