/*
 * Receives push SDK callbacks, turns news pushes into system notifications, and registers the
 * device's client id with the server. A message payload is parsed into the pushMessage field, and
 * the article it names is fetched with a blocking HttpURLConnection GET and attached to that same
 * field. simpleNotify and makeIntentStack then read the field to build a notification whose tap
 * opens MainActivity with a detail screen on top. A new client id is saved in the "push"
 * preferences and sent to the bind endpoint, together with the user's uid when one is logged in.
 * Both network methods connect, read the reply line by line, close, and handle the JSON reply in
 * their finally blocks.
 */
package com.talratix.jiwei.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.CloseUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.talratix.jiwei.R;
import com.talratix.jiwei.app.UserManager;
import com.talratix.jiwei.entities.NewList;
import com.talratix.jiwei.entities.PushMessage;
import com.talratix.jiwei.ui.main.activities.MainActivity;
import com.talratix.jiwei.ui.news.activities.NewsDetailActivity;
import com.talratix.jiwei.ui.news.activities.NewsDetailLinkActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.RxRetrofitApp;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class IntentService extends GTIntentService {
    /**
     * Set by onReceiveMessageData and then read by getNewsById, simpleNotify and makeIntentStack;
     * none of them receives it as a parameter.
     */
    PushMessage pushMessage;

    /**
     * The base URL is read when the service object is created, and query parameters are appended
     * for each request.
     */
    final String BIND_CLIENTID_URL = RxRetrofitApp.getBaseUrl() + "jiwei/V10/Push/bindClientid";
    final String NEWS_URL = RxRetrofitApp.getBaseUrl() + "jiwei/V10/News/getNewsInfo";

    private NotificationManager manger;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.w("IntentService", ">>>>>>>>>>>>>>>onReceiveServicePid");
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        Log.w("IntentService", ">>>>>>>>>>>>>>>onReceiveMessageData:" + gtTransmitMessage.getPayload());
        SharedPreferences sharePref = context.getSharedPreferences("push", Context.MODE_PRIVATE);
        // The switch defaults to true, so pushes are shown until a false value has been stored.
        boolean mode = sharePref.getBoolean("push_on_off", true);
        if (!mode) return;
        byte[] payload = gtTransmitMessage.getPayload();
        String data = new String(payload);
        // Malformed JSON makes Gson throw here, before any notification is built.
        pushMessage = new Gson().fromJson(data, PushMessage.class);


        manger = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);

        // Only these two type values lead to a notification, and both fetch the article the same
        // way; makeIntentStack checks the type again to pick the detail screen. Any other type is
        // dropped without a notification.
        if (pushMessage.getType().equals("jw_news")) {
            getNewsById(pushMessage.getId());
        } else if (pushMessage.getType().equals("jw_special")) {
            getNewsById(pushMessage.getId());
        }

    }

    /**
     * Runs the GET on the calling thread and ends in the finally block by posting a notification,
     * whether or not the article arrived. Example: id "42" requests NEWS_URL?newsid=42 and posts
     * notification 42.
     */
    private void getNewsById(String newsId) {
        String result = new String();
        HttpURLConnection connection = null;
        BufferedReader bufferedReader = null;
        try {
            URL url = new URL(NEWS_URL + "?newsid=" + newsId);
            connection = (HttpURLConnection) url.openConnection();

            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setConnectTimeout(10 * 1000);
            connection.setInstanceFollowRedirects(false);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.connect();

            InputStream inputStream = connection.getInputStream();
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // readLine strips line ends, so the body is joined without separators; JSON
                // parsing does not need them.
                result += line;
            }
            inputStream.close();
            bufferedReader.close();
            connection.disconnect();
        } catch (Exception e) {
            // If the failure comes before any line is read, result stays empty, so finally skips
            // parsing and notifies from the push fields alone.
            e.printStackTrace();
            CloseUtils.closeIO(bufferedReader);
            if (connection != null) {
                connection.disconnect();
            }
        } finally {
            if (!TextUtils.isEmpty(result)) {
                //有返回值
                JsonParser parser = new JsonParser();
                // A non-empty body that is not a JSON object makes this throw, and the
                // notification below is then not posted.
                JsonObject obj = parser.parse(result).getAsJsonObject();
                NewList newList = new Gson().fromJson(obj.get("data"), NewList.class);
                // An error reply carries no article: the notification then goes out without it.
                if (newList != null) {
                    newList.setFavor("");
                }
                pushMessage.setExtraNews(newList);
            }
            // The id must be a decimal int string, or parseInt throws. Used as the notification
            // id, it makes a repeat push for the same article replace the earlier notification.
            simpleNotify(pushMessage.getTitle(), pushMessage.getSummary(), Integer.parseInt(pushMessage.getId()));
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        Log.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientId);
        SharedPreferences sharedPreferences = context.getSharedPreferences("push", Context.MODE_PRIVATE);
        // commit writes synchronously, so the id is stored before the bind request starts.
        sharedPreferences.edit().putString("clientid", clientId).commit();

        bindClientIdFirstTime(clientId);
    }

    /**
     * The uid is appended only while UserManager has a user. Example: clientid abc and uid 7 give
     * ?clientid=abc&uid=7, while before login only ?clientid=abc is sent.
     */
    private void bindClientIdFirstTime(String clientId) {
        String result = new String();//返回值
        HttpURLConnection connection = null;
        BufferedReader reader = null;
        try {
            //一般通过GET请求，参数用  ?和&  拼接
            String tempUrl = BIND_CLIENTID_URL + "?clientid=" + clientId;
            if (UserManager.getUser() != null) {
                tempUrl += "&uid=" + UserManager.getUser().getUid();
            }

            URL url = new URL(tempUrl); //指定网址
            connection = (HttpURLConnection) url.openConnection();
            //在做网络请求 需要设置一些 属性
            connection.setRequestMethod("GET"); //一般通过GET POST
            connection.setDoInput(true);
            connection.setUseCaches(false);//是否缓存
            connection.setConnectTimeout(10 * 1000);//设置连接超时
            //是否自动重定向
            connection.setInstanceFollowRedirects(false);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.connect();


            InputStream inputStream = connection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String temp;
            while ((temp = reader.readLine()) != null) {
                result += temp;
            }

            inputStream.close();
            reader.close();
            connection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
            CloseUtils.closeIO(reader);
            if (connection != null) {
                connection.disconnect();
            }
        }
        finally {
            // A non-empty reply must be a JSON object with a numeric "status" member, or the
            // parsing here throws from the finally block.
            if (!TextUtils.isEmpty(result)) {
                JsonParser parser = new JsonParser();
                JsonObject obj = parser.parse(result).getAsJsonObject();
                obj.get("status").getAsInt();
            }
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        Log.w("IntentService", ">>>>>>>>>>>>>>>onReceiveCommandResult:" + gtCmdMessage);
    }

    /**
     * The channel id passed to NotificationChannel and to the builder must stay equal. On Android
     * 8 and later, a notification aimed at an unregistered channel is not shown.
     */
    private void simpleNotify(String title, String content, int id) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26. Registering the same id again leaves the user's
            // existing settings for it in place, so repeating this on each push is harmless.
            NotificationChannel channel = new NotificationChannel(
                    "yantaijiwei",
                    "资讯推送服务", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "yantaijiwei");
        builder.setTicker(title);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.mipmap.push_small);
        builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.push));
        // getActivities starts the whole stack, so Back from the detail screen lands on
        // MainActivity. The notification id as request code gives each push its own PendingIntent.
        builder.setContentIntent(PendingIntent.getActivities(this, id, makeIntentStack(this), PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setDefaults(Notification.DEFAULT_ALL);
        // FLAG_UPDATE_CURRENT gives a repeated id's PendingIntent the latest message extras, and
        // the notification with the same id is replaced.
        notificationManager.notify(id, builder.build());
    }

    /**
     * Returns MainActivity restarted as a fresh task, followed by the detail activity carrying
     * pushMessage under "push": "jw_news" opens NewsDetailActivity and "jw_special" opens
     * NewsDetailLinkActivity. simpleNotify is called only from getNewsById, which runs only for
     * these two types, so neither slot is left null.
     */
    private Intent[] makeIntentStack(Context context) {
        Intent[] intents = new Intent[2];
        if (pushMessage.getType().equals("jw_news")) {
            intents[0] = Intent.makeRestartActivityTask(new ComponentName(context, MainActivity.class));
            intents[1] = new Intent(context, NewsDetailActivity.class);
            intents[1].putExtra("push", pushMessage);
        } else if (pushMessage.getType().equals("jw_special")) {
            intents[0] = Intent.makeRestartActivityTask(new ComponentName(context, MainActivity.class));
            intents[1] = new Intent(context, NewsDetailLinkActivity.class);
            intents[1].putExtra("push", pushMessage);
        }
        return intents;
    }

}
