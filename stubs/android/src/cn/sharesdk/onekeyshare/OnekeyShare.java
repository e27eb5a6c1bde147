// Stands in for ShareSDK's OnekeyShare: there is no share sheet or platform app here, so show
// keeps the share in the prefs "sharesdk" ("share_platform", "share_title", "share_titleurl",
// "share_text", "share_imageurl", "share_url", "share_site", "share_siteurl") and reports it done
// through the callback on the main thread.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * Unlike OnekeyShare, which opens a platform chooser and reports the chosen platform's outcome,
 * show here files every share under Wechat and always reports success with an empty map, never
 * calling onError or onCancel.
 */
public class OnekeyShare {
    private final HashMap<String, String> params = new HashMap<>();
    private PlatformActionListener callback;

    public void setTitle(String title) {
        params.put("share_title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("share_titleurl", titleUrl);
    }

    public void setText(String text) {
        params.put("share_text", text);
    }

    public void setImageUrl(String imageUrl) {
        params.put("share_imageurl", imageUrl);
    }

    public void setUrl(String url) {
        params.put("share_url", url);
    }

    public void setSite(String site) {
        params.put("share_site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("share_siteurl", siteUrl);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        final Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        android.content.SharedPreferences.Editor editor =
                context.getSharedPreferences("sharesdk", Context.MODE_PRIVATE).edit();
        editor.putString("share_platform", platform.getName());
        for (String key : new String[]{"share_title", "share_titleurl", "share_text", "share_imageurl",
                "share_url", "share_site", "share_siteurl"}) {
            editor.putString(key, params.get(key));
        }
        editor.commit();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>());
                }
            }
        });
    }
}
