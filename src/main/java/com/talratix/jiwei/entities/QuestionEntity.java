/*
 * Serializable quiz question with up to seven option texts, xa to xg, plus the answer key, the
 * title, the user's chosen answer and an errorPos, each with a getter and setter.
 */
package com.talratix.jiwei.entities;

import java.io.Serializable;

/**
 * 题库中的一道题, key 为答案 (列 daan), userAns 为用户的选择
 */
public class QuestionEntity implements Serializable {
    String id;
    String type;
    /**
     * Options with no text stay null, so code that lists the options must skip null entries rather
     * than assume there are seven.
     */
    String xa;
    String xb;
    String xc;
    String xd;
    String xe;
    String xf;
    String xg;
    String key;
    String title;
    /**
     * userAns is null until setUserAns is called, so compare it with key only once it is set, or
     * call equals on a value known to be non-null.
     */
    String userAns;
    /**
     * errorPos is an int, so it is 0 when never set, and that cannot be told apart from an
     * explicit 0.
     */
    int errorPos;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getXe() {
        return xe;
    }

    public void setXe(String xe) {
        this.xe = xe;
    }

    public String getXf() {
        return xf;
    }

    public void setXf(String xf) {
        this.xf = xf;
    }

    public String getXg() {
        return xg;
    }

    public void setXg(String xg) {
        this.xg = xg;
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

    public int getErrorPos() {
        return errorPos;
    }

    public void setErrorPos(int errorPos) {
        this.errorPos = errorPos;
    }
}
