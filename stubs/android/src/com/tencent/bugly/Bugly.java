package com.tencent.bugly;

import android.content.Context;

/**
 * Stands in for Tencent Bugly (crash reports and upgrades): init sends nothing anywhere, it only
 * keeps the application context for Beta.
 */
public class Bugly {
    public static Context applicationContext;

    public static void init(Context context, String appId, boolean isDebug) {
        applicationContext = context.getApplicationContext();
    }
}
