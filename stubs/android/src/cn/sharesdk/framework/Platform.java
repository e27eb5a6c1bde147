// Stands in for ShareSDK's Platform: no QQ or WeChat app and no host here, so showUser signs in
// the local stand-in account of that platform (see PlatformDb) and answers on the main thread.
package cn.sharesdk.framework;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
        this.db = new PlatformDb(name);
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        SharedPreferences prefs = db.prefs();
        if (db.getToken().isEmpty()) {
            prefs.edit().putString(name + "_token", UUID.randomUUID().toString().replace("-", "")).commit();
        }
        final HashMap<String, Object> res = new HashMap<>();
        res.put("userid", db.getUserId());
        res.put("username", db.getUserName());
        res.put("gender", db.getUserGender());
        res.put("icon", db.getUserIcon());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_USER_INFOR, res);
                }
            }
        });
    }

    /** Ends the sign-in; the stand-in account itself stays. */
    public void removeAccount(boolean removeCookie) {
        db.prefs().edit().remove(name + "_token").commit();
    }
}
