/*
 * Downloads an APK from the URL in the "updateUrl" extra, shows progress in a notification, then
 * opens the system installer on the downloaded file. onStartCommand starts the worker thread in
 * downFile unless one is already running. That thread streams the response into a fixed cache file
 * and reports back only through downloadHandler messages: 0 with a percentage, 1 on completion and
 * 2 on failure. The handler runs on the main thread. It redraws or cancels the notification, shows
 * the error toast, or calls installApk, which then stops the service. The downloading flag, the
 * file field and notification ID 101 tie these steps together.
 */
package com.talratix.jiwei.http;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.UriUtils;
import com.talratix.jiwei.R;
import com.talratix.jiwei.app.JiweiApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadService extends Service {

    /**
     * The same path is used every time, and FileOutputStream opens it without append, so each
     * download replaces the previous file.
     */
    final String CACHE_FILE_PATH = JiweiApplication.getCachePath()+"/YTJW.apk";

    long totalSize;

    /**
     * Keeps a second worker thread from starting; downloadHandler clears it on both success and
     * failure, so a later start can try again.
     */
    boolean downloading = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void onDestroy() {
        SharedPreferences sharedPreferences = getSharedPreferences("updating",Context.MODE_PRIVATE);
        sharedPreferences.edit().clear().commit();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or a missing or empty "updateUrl" extra, does nothing. A repeat start
        // during a download still replaces totalSize and redraws the notification at 0%, but the
        // downloading check keeps it from launching another thread.
        if (intent != null && intent.getStringExtra("updateUrl")!=null && intent.getStringExtra("updateUrl").length()>0) {
            totalSize = intent.getLongExtra("totalSize", 0);
            setupNotification(0);
            if (!downloading) {
                downloading = true;
                downFile(intent.getStringExtra("updateUrl"));
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * @param httpUrl
     * 连接网络下载
     */
    private void downFile(final String httpUrl) {
        Log.i(">>>>>>>>>>>>>>", "启动下载线程");
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    URL url = new URL(httpUrl);
                    conn = (HttpURLConnection) url
                            .openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(10000);
                    // Any status other than 200 goes to the else branch as an IOException, so a
                    // server error is reported through message 2 just like a network failure.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        is = conn.getInputStream();
                        if (is != null) {
                            file = new File(CACHE_FILE_PATH);
                            fos = new FileOutputStream(file);
                            byte[] buf = new byte[1024];
                            int len = 0;
                            int lastPersent = 0 ;
                            long downloadSize=0 ;
                            while (true) {
                                len = is.read(buf);
                                if (len == -1) {
                                    break;
                                }
                                downloadSize += len ;
                                fos.write(buf, 0, len);
                                // 进度变化超过3%才刷新通知
                                if ((int) (100.0*downloadSize/totalSize) > lastPersent+3){
                                    lastPersent = (int) (100.0*downloadSize/totalSize) ;
                                    Message message = downloadHandler
                                            .obtainMessage(0);
                                    message.arg1 = (int) (100.0*downloadSize/totalSize);
                                    message.sendToTarget();
                                }
                            }
                            fos.close();
                            fos.flush();
                        }
                        is.close();
                    } else {
                        throw new IOException("HTTP " + conn.getResponseCode());
                    }
                    System.out.println("已经下载完成");
                    // 下载完成后发消息提示完成
                    downloadHandler.sendEmptyMessage(1);
                } catch (MalformedURLException e) {
                    downloadHandler.sendEmptyMessage(2);
                    e.printStackTrace();
                } catch (IOException e) {
                    downloadHandler.sendEmptyMessage(2);
                    e.printStackTrace();
                } finally {
                    // This runs on every path: CloseUtils.closeIO closes both streams, skipping
                    // any still null, and then the connection is released.
                    CloseUtils.closeIO(fos, is);
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * This handler is built with the no-argument constructor while the service is constructed, so
     * it uses the main thread's looper. That lets messages from the worker update notifications,
     * show the Toast and start the installer there.
     */
    Handler downloadHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    setupNotification(msg.arg1);
                    break;
                case 1:
                    downloading = false;
                    // On success the notification is redrawn at 100%, which makes it dismissible,
                    // and is removed a second later; installApk is called at once without waiting
                    // for that delay.
                    setupNotification(100);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mNotificationManager.cancel(ID);
                        }
                    },1000);
                    installApk();
                    break;
                case 2:
                    downloading = false;
                    mNotificationManager.cancel(ID);
                    Toast.makeText(DownloadService.this, "下载更新出错", Toast.LENGTH_LONG).show();
                    break;
            }
        };
    };

    /**
     * The worker thread assigns this before copying starts; installApk reads it only after message
     * 1, which is sent once the copy has ended.
     */
    File file ;

    /**
     * 安装apk
     */
    private void installApk() {
        SharedPreferences sharedPreferences = getSharedPreferences("updating",Context.MODE_PRIVATE);
        sharedPreferences.edit().clear().commit();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK is required because the installer activity is started from a
        // Service rather than from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri data = UriUtils.file2Uri(file) ;
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        startActivity(intent);
        stopSelf();
    }

    /**
     * Every notify and cancel uses this one ID, so each progress update replaces the last
     * notification instead of adding a new one.
     */
    int ID = 101 ;

    private NotificationManager mNotificationManager;

    Notification mNotification ;

    private void setupNotification(int percent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        // Below 100% the notification is ongoing, so a swipe does not remove it; at 100 or more it
        // can be dismissed and clears itself when tapped.
        if (percent<100) {
            builder.setAutoCancel(false);
            builder.setOngoing(true);
        }else{
            builder.setAutoCancel(true);
            builder.setOngoing(false);
        }
        builder.setShowWhen(false);
        builder.setContentTitle("下载中..."+percent+"%");
        builder.setProgress(100, percent, false);
        mNotification = builder.build();
        mNotificationManager.notify(ID, mNotification);
    }

}
