package com.talratix.jiwei.entities;

import com.google.gson.annotations.SerializedName;

/**
 * 排行榜的一行: 用户或属地的名称和成绩; 用户行 (js/userrank) 有属地名 area 和用时 long (毫秒),
 * 属地行 (js/arearank) 有参与人数 num
 */
public class ZhishiRank {
    String id;
    String name;
    String score;
    String area;
    @SerializedName("long")
    int longX;
    String num;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }

    public String getArea() {
        return area;
    }

    public int getLongX() {
        return longX;
    }

    public String getNum() {
        return num;
    }
}
