package com.talratix.jiwei.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The push core service named to PushManager.initialize; it offers no binding.
 */
public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
