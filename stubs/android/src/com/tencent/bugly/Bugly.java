// Stands in for Tencent Bugly (crash reports and upgrades): init sends nothing anywhere, it only
// keeps the application context for Beta.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static Context applicationContext;

    public static void init(Context context, String appId, boolean isDebug) {
        applicationContext = context.getApplicationContext();
    }
}
