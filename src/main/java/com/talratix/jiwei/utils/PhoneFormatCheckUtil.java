/*
 * Checks a string against the mainland mobile number pattern; null returns false instead of
 * throwing.
 */
package com.talratix.jiwei.utils;

import java.util.regex.Pattern;

public class PhoneFormatCheckUtil {

    /**
     * 大陆手机号：1 开头，第二位 3-9，共 11 位数字
     */
    public static boolean isChinaPhoneLegal(String str) {
        return str != null && Pattern.matches("^1[3-9]\\d{9}$", str);
    }
}
