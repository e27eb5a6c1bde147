// Stands in for ShareSDK: hands out the stand-in platform (QQ, Wechat) by name.
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
