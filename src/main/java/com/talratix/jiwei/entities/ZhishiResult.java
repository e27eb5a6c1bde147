/*
 * Holds the overall and area rank strings returned after a submission.
 */
package com.talratix.jiwei.entities;

/**
 * 提交答题后的排名
 */
public class ZhishiResult {
    String order;
    String area_order;

    public String getOrder() {
        return order;
    }

    public String getArea_order() {
        return area_order;
    }
}
