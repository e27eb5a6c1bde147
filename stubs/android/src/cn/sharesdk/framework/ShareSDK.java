package cn.sharesdk.framework;

/**
 * Stands in for ShareSDK: hands out the stand-in platform (QQ, Wechat) by name.
 */
public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
