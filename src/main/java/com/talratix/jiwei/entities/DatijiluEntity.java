/*
 * Holds the three values tid, xuanze and status with getters and setters. The fields are
 * package-private, so classes in this package can also reach them directly.
 */
package com.talratix.jiwei.entities;

public class DatijiluEntity {
    String tid; // 题目ID

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getXuanze() {
        return xuanze;
    }

    public void setXuanze(String xuanze) {
        this.xuanze = xuanze;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    String xuanze;
    int status;
}
