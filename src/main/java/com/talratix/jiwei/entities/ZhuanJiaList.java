/*
 * Holds one expert record as read from JSON: name, duty, descriptive text and course details, all
 * as strings.
 */
package com.talratix.jiwei.entities;

import java.io.Serializable;

/**
 * 专家: classname 为课程名, video 为视频地址
 */
public class ZhuanJiaList implements Serializable {
    /**
     * Only String fields, so default Java serialization covers it when it is passed in an Intent
     * or Bundle.
     */
    String id;
    String expertname;
    String duty;
    String classname;
    String content;
    String classcontent;
    String video;

    public String getId() {
        return id;
    }

    public String getExpertname() {
        return expertname;
    }

    public String getDuty() {
        return duty;
    }

    public String getClassname() {
        return classname;
    }

    public String getContent() {
        return content;
    }

    public String getClasscontent() {
        return classcontent;
    }

    public String getVideo() {
        return video;
    }
}
