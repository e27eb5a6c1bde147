package com.talratix.jiwei.entities;

/**
 * 排行榜的一行: 用户或属地的名称和成绩
 */
public class ZhishiRank {
    String id;
    String name;
    String score;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }
}
