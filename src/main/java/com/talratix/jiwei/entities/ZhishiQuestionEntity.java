/*
 * Carries one question's text, four choice strings, its answer and the user's pick as plain
 * get/set pairs, and is Serializable so a whole question can travel in an Intent or Bundle.
 */
package com.talratix.jiwei.entities;

import java.io.Serializable;

/**
 * 知识竞赛题库中的一道题, key 为答案 (列 daan), userAns 为用户的选择
 */
public class ZhishiQuestionEntity implements Serializable {
    /**
     * Every field is a String, so default Java serialization covers the object; with no
     * serialVersionUID declared, adding or renaming a field changes the computed one.
     */
    String id;
    String categoryid;
    String xa;
    String xb;
    String xc;
    String xd;
    String key;
    String title;
    /**
     * Stays null until setUserAns is called, so null means no pick has been stored in this object
     * yet.
     */
    String userAns;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public String getXa() {
        return xa;
    }

    public void setXa(String xa) {
        this.xa = xa;
    }

    public String getXb() {
        return xb;
    }

    public void setXb(String xb) {
        this.xb = xb;
    }

    public String getXc() {
        return xc;
    }

    public void setXc(String xc) {
        this.xc = xc;
    }

    public String getXd() {
        return xd;
    }

    public void setXd(String xd) {
        this.xd = xd;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserAns() {
        return userAns;
    }

    public void setUserAns(String userAns) {
        this.userAns = userAns;
    }
}
