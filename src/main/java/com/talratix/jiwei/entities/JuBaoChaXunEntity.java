/*
 * Holds a single result string, read through getResult and never set here.
 */
package com.talratix.jiwei.entities;

/**
 * 举报查询结果
 */
public class JuBaoChaXunEntity {
    String result;

    public String getResult() {
        return result;
    }
}
