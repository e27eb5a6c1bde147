/*
 * Serializable tree node of categories: each holds a name, a code and its child categories.
 */
package com.talratix.jiwei.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 党规分类, children 为下级分类
 */
public class DangjiChannel implements Serializable {
    String name;
    String code;
    /**
     * Nothing here sets it, so it is null unless filled from outside, and walking the tree must
     * check for null.
     */
    List<DangjiChannel> children;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public List<DangjiChannel> getChildren() {
        return children;
    }
}
