// Stands in for ShareSDK's PlatformDb: the platform's stand-in account, kept in the prefs
// "sharesdk" under "<platform>_userid", "_username", "_gender" ("m"/"f"), "_icon" and, while
// signed in, "_token". The account is made once per platform on first use.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

import com.mob.MobSDK;

import java.util.UUID;

public class PlatformDb {
    private final String name;

    PlatformDb(String name) {
        this.name = name;
    }

    SharedPreferences prefs() {
        SharedPreferences prefs = MobSDK.getContext().getSharedPreferences("sharesdk", Context.MODE_PRIVATE);
        if (!prefs.contains(name + "_userid")) {
            String id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            prefs.edit()
                    .putString(name + "_userid", id)
                    .putString(name + "_username", name + "用户" + id.substring(0, 4))
                    .putString(name + "_gender", "m")
                    .putString(name + "_icon", "")
                    .commit();
        }
        return prefs;
    }

    public String getToken() {
        return prefs().getString(name + "_token", "");
    }

    public String getUserId() {
        return prefs().getString(name + "_userid", "");
    }

    public String getUserName() {
        return prefs().getString(name + "_username", "");
    }

    public String getUserGender() {
        return prefs().getString(name + "_gender", "");
    }

    public String getUserIcon() {
        return prefs().getString(name + "_icon", "");
    }
}
