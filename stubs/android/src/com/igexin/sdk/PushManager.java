// Stands in for Getui's PushManager. initialize makes this install's client id once (prefs
// "getui") and starts a thread that asks the server stand-in every few seconds for the payloads
// queued for that id (GET server_url + "getui/poll?clientid=..."). The client id and each payload
// reach the service given to registerPushIntentService through startService.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public class PushManager {
    private static final long POLL_INTERVAL = 2000;
    private static PushManager instance;

    private Context context;
    private String clientId;
    private String pollUrl;
    private Class<? extends GTIntentService> service;
    private Thread poller;

    public static synchronized PushManager getInstance() {
        if (instance == null) instance = new PushManager();
        return instance;
    }

    /**
     * The coreService argument is ignored and no push service is started; the client id is a
     * random UUID kept in the "getui" prefs, unlike the real SDK, where Getui's servers issue the
     * client id.
     */
    public synchronized void initialize(Context context, Class<?> coreService) {
        this.context = context.getApplicationContext();
        SharedPreferences prefs = this.context.getSharedPreferences("getui", Context.MODE_PRIVATE);
        clientId = prefs.getString("clientid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("clientid", clientId).commit();
        }
        Resources res = this.context.getResources();
        String serverUrl = res.getString(res.getIdentifier("server_url", "string", this.context.getPackageName()));
        pollUrl = serverUrl + "getui/poll?clientid=" + clientId;
        if (poller == null) {
            poller = new Thread(new Runnable() {
                @Override
                public void run() {
                    poll();
                }
            }, "PushManager");
            poller.setDaemon(true);
            poller.start();
        }
    }

    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        this.service = service;
        if (clientId != null) {
            deliver(this.context, new Intent(this.context, service).putExtra(GTIntentService.EXTRA_CLIENTID, clientId));
        }
    }

    /**
     * Payloads come from polling server_url every POLL_INTERVAL ms here, and only once a service
     * class is registered; the real SDK receives them over its own connection to Getui.
     */
    private void poll() {
        while (true) {
            try {
                Thread.sleep(POLL_INTERVAL);
            } catch (InterruptedException e) {
                return;
            }
            Context ctx;
            Class<? extends GTIntentService> cls;
            String url;
            synchronized (this) {
                ctx = context;
                cls = service;
                url = pollUrl;
            }
            if (cls == null) continue;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                connection.disconnect();
                JSONObject answer = new JSONObject(out.toString("UTF-8"));
                JSONArray data = answer.optInt("status") == 1 ? answer.optJSONArray("data") : null;
                for (int i = 0; data != null && i < data.length(); i++) {
                    deliver(ctx, new Intent(ctx, cls).putExtra(GTIntentService.EXTRA_PAYLOAD, data.getString(i).getBytes("UTF-8")));
                }
            } catch (Exception e) {
                // server not reachable or answer unreadable: ask again next round
            }
        }
    }

    private static void deliver(final Context context, final Intent intent) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                context.startService(intent);
            }
        });
    }
}
