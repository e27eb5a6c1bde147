/*
 * Serializable case-list item. The id, title and pic are only read here, while selectedTag is the
 * one field with a setter.
 */
package com.talratix.jiwei.entities;

import java.io.Serializable;

/**
 * 案例列表项, pic 为完整地址
 */
public class ExampleEntity implements Serializable {
    String id;
    String title;
    String pic;
    String selectedTag;//列表当前选中的标签

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public void setSelectedTag(String selectedTag) {
        this.selectedTag = selectedTag;
    }
}
