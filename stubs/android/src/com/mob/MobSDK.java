// Stands in for MobSDK (the base of ShareSDK): keeps the user's privacy consent in the prefs
// "mobsdk" and gives the ShareSDK stand-in the application context.
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        getContext().getSharedPreferences("mobsdk", Context.MODE_PRIVATE).edit()
                .putBoolean("policy_granted", granted).apply();
        if (callback != null) {
            callback.onComplete(null);
        }
    }

    /** The running application, as the real SDK finds it without being handed a context. */
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
