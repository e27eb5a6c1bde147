/*
 * Read-only copy of the user's profile fields; sex is an int here and is 0 when never set.
 */
package com.talratix.jiwei.entities;

/**
 * 修改后的用户信息
 */
public class UpdateUserEntity {
    String account;
    String nickname;
    String pic;
    int sex;
    String org_code;
    String org_name;

    public String getAccount() {
        return account;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPic() {
        return pic;
    }

    public int getSex() {
        return sex;
    }

    public String getOrg_code() {
        return org_code;
    }

    public String getOrg_name() {
        return org_name;
    }
}
