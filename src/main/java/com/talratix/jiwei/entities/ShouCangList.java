/*
 * Six string fields with no accessors, so only code in the same package or reflection can read
 * them.
 */
package com.talratix.jiwei.entities;

/**
 * 服务器上的收藏
 */
public class ShouCangList {
    String id;
    String favortitle;
    String favorid;
    String uid;
    String type;
    String ext;
}
