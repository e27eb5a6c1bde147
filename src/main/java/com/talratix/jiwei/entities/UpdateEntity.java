/*
 * Holds a version, a download url and a size, with no accessors; size is a long and is 0 when
 * unset.
 */
package com.talratix.jiwei.entities;

/**
 * 版本更新信息
 */
public class UpdateEntity {
    String version;
    String url;
    long size;
}
