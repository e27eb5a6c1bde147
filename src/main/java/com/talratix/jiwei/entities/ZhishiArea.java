/*
 * An area with an id and a name, where toString returns the name. Adapters that display items
 * through toString therefore show the name, and a null name makes toString return null.
 */
package com.talratix.jiwei.entities;

/**
 * 属地; id 为 null 表示全部
 */
public class ZhishiArea {
    String id;
    String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
