// Stands in for ShareSDK's QQClientNotExistException (QQ app not installed).
package cn.sharesdk.tencent.qq;

public class QQClientNotExistException extends Throwable {
}
