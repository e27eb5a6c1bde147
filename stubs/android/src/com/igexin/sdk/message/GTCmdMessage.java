// Stands in for Getui's GTCmdMessage (the app only names the type in a callback).
package com.igexin.sdk.message;

public class GTCmdMessage {
}
