/*
 * Profile of the logged-in user plus a list of linked third-party accounts. getQQInfo and
 * getWXInfo search that list by platform name. addPlatformInfo creates the list on first use and
 * appends to it, and removePlatformInfo deletes every entry whose platformid matches.
 */
package com.talratix.jiwei.entities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 登录用户; sex 0 女 1 男; platform 为绑定的第三方平台 (qq, wx)
 */
public class UserEntity {
    String uid;
    String account;
    String showAccount;
    String nickname;
    String pic;
    int sex;
    String org_code;
    String org_name;
    /**
     * The platform list stays null until it is loaded or addPlatformInfo runs, and each method
     * here checks for null before using it.
     */
    List<PlatformBean> platform;

    public String getUid() {
        return uid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getShowAccount() {
        return showAccount;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getOrg_code() {
        return org_code;
    }

    public void setOrg_code(String org_code) {
        this.org_code = org_code;
    }

    public String getOrg_name() {
        return org_name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public PlatformBean getQQInfo() {
        return getPlatformInfo("qq");
    }

    public PlatformBean getWXInfo() {
        return getPlatformInfo("wx");
    }

    /**
     * A linear scan that returns the first entry whose platform equals name, or null. Calling
     * name.equals means a bean with a null platform is skipped rather than throwing.
     */
    private PlatformBean getPlatformInfo(String name) {
        if (platform != null) {
            for (PlatformBean bean : platform) {
                if (name.equals(bean.getPlatform())) {
                    return bean;
                }
            }
        }
        return null;
    }

    public void addPlatformInfo(PlatformBean bean) {
        if (platform == null) {
            platform = new ArrayList<>();
        }
        // Duplicates are not checked, so after adding a second qq entry, getQQInfo still returns
        // the first.
        platform.add(bean);
    }

    public void removePlatformInfo(String platformid) {
        if (platform != null) {
            // Removing through the iterator avoids ConcurrentModificationException and removes
            // every match. An entry with a null platformid throws NullPointerException here.
            Iterator<PlatformBean> iterator = platform.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getPlatformid().equals(platformid)) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Links one third-party account, given by its platform and platformid, to a user uid; uid has
     * only a setter.
     */
    public static class PlatformBean {
        String uid;
        String platform;
        String platformid;

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getPlatformid() {
            return platformid;
        }

        public void setPlatformid(String platformid) {
            this.platformid = platformid;
        }
    }
}
