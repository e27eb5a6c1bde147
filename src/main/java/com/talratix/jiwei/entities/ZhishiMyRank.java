/*
 * Holds one user's best result as Gson fills it from JSON; order, area_order and score stay
 * strings exactly as sent.
 */
package com.talratix.jiwei.entities;

import com.google.gson.annotations.SerializedName;

/**
 * 我的最好成绩: longX 为用时 (毫秒)
 */
public class ZhishiMyRank {
    String order;
    String area_order;
    String score;
    /**
     * "long" is a Java keyword, so the JSON key can only reach this field through the annotation.
     */
    @SerializedName("long")
    int longX;

    public String getOrder() {
        return order;
    }

    public String getArea_order() {
        return area_order;
    }

    public String getScore() {
        return score;
    }

    public int getLongX() {
        return longX;
    }
}
