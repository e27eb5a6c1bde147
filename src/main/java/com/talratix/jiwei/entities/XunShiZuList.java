/*
 * A named group with a list of SszBean entries, each holding an id and a name. Nothing here sets
 * these fields, so ssz stays null unless filled from outside.
 */
package com.talratix.jiwei.entities;

import java.util.List;

/**
 * 巡视组列表: groupname 为标题, ssz 为各巡视组
 */
public class XunShiZuList {
    String groupname;
    List<SszBean> ssz;

    public String getGroupname() {
        return groupname;
    }

    public List<SszBean> getSsz() {
        return ssz;
    }

    public static class SszBean {
        String id;
        String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
