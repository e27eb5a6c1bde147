package cn.sharesdk.tencent.qq;

/**
 * Stands in for ShareSDK's QQClientNotExistException (QQ app not installed).
 */
public class QQClientNotExistException extends Throwable {
}
