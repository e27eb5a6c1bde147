/*
 * Serializable bean for a third-party account's id, platform, nickname, picture and sex, all kept
 * as strings with a getter and setter each.
 */
package com.talratix.jiwei.entities;

import java.io.Serializable;

/**
 * 第三方平台的用户信息, sex 为 "0" 女 "1" 男
 */
public class LoginUserInfo implements Serializable {
    String loginUserId;
    String platform;
    String nickname;
    String pic;
    /**
     * This is a String, unlike the int sex in UserEntity, so comparisons must use the string codes
     * "0" and "1".
     */
    String sex;

    public String getLoginUserId() {
        return loginUserId;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
