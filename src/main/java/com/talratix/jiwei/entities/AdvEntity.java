/*
 * Plain holder for a media item's path, target id, MIME type, hash and video_time, filled through
 * setters. Only getPath changes its value.
 */
package com.talratix.jiwei.entities;

public class AdvEntity {
    private String path;
    private String targetid;
    private String mime;
    private String hash;

    public int getVideo_time() {
        return video_time;
    }

    public void setVideo_time(int video_time) {
        this.video_time = video_time;
    }

    private int video_time;

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public String getPath() {
        // Turns each backslash into a forward slash and stores the result back in the field, so
        // later reads see the converted path. setPath must have been given a non-null value before
        // this is called.
        return path = path.replace("\\","/");
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTargetid() {
        return targetid;
    }

    public void setTargetid(String targetid) {
        this.targetid = targetid;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }
}
