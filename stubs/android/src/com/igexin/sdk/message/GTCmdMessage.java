package com.igexin.sdk.message;

/**
 * Stands in for Getui's GTCmdMessage (the app only names the type in a callback).
 */
public class GTCmdMessage {
}
