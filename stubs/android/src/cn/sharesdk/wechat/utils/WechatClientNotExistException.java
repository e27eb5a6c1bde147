package cn.sharesdk.wechat.utils;

/**
 * Stands in for ShareSDK's WechatClientNotExistException (WeChat app not installed).
 */
public class WechatClientNotExistException extends Throwable {
}
