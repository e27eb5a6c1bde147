/*
 * Describes a question bank as parsed from JSON and is Serializable so it can be passed between
 * screens.
 */
package com.talratix.jiwei.entities;

import java.io.Serializable;

/**
 * 知识竞赛题库: dbfile 为数据库地址; wenhua, zhengzhi, fagui 为三类题的抽题数
 */
public class ZhishiTiku implements Serializable {
    String id;
    String md5;
    String dbfile;
    /**
     * The three counts are ints, so a count missing from the JSON stays 0.
     */
    int wenhua;
    int zhengzhi;
    int fagui;

    public String getId() {
        return id;
    }

    public String getMd5() {
        return md5;
    }

    public String getDbfile() {
        return dbfile;
    }

    public int getWenhua() {
        return wenhua;
    }

    public int getZhengzhi() {
        return zhengzhi;
    }

    public int getFagui() {
        return fagui;
    }
}
