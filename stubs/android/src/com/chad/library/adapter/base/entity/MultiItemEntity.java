// Stand-in for BRVAH 2.x (com.chad.library.adapter.base) MultiItemEntity: an item that names its own view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
