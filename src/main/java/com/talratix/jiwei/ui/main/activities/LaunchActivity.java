/*
 * Runs the splash screen: it requests an ad from the server, shows it as an image or a cached
 * video, and then moves on to MainActivity. onCreate starts the ad request and posts a decision
 * runnable for 3000 ms later. The ad callbacks set advEntity and advLoaded, which that runnable
 * reads to either start the skip countdown or leave at once. Video ads are downloaded on a worker
 * thread into the video cache and handed back to the main thread through downloadHandler.
 * advClicked stops the countdown from also opening MainActivity after an ad tap.
 */
package com.talratix.jiwei.ui.main.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CloseUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.talratix.jiwei.R;
import com.talratix.jiwei.app.JiweiApplication;
import com.talratix.jiwei.entities.AdvEntity;
import com.talratix.jiwei.http.api.AdvApi;
import com.talratix.jiwei.ui.common.activities.WebActivity;
import com.talratix.jiwei.ui.zhishidasai.activity.StartActivity;
import com.talratix.jiwei.utils.DisplayUtil;
import com.talratix.jiwei.widgets.CountDownView;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class LaunchActivity extends RxAppCompatActivity {
    Unbinder unbinder;

    @BindView(R.id.skip)
    CountDownView skip;
    @BindView(R.id.video)
    VideoView videoView;
    @BindView(R.id.adv)
    ImageView adv;
    @BindView(R.id.launcher)
    ImageView launcher;

    /**
     * Assigned only in onAdvListener.onNext. The Glide target and the 3000 ms runnable read it
     * later without hitting null, because advLoaded becomes true only after onNext has assigned
     * it.
     */
    AdvEntity advEntity;
    /**
     * Set when the ad is tapped, so onFinishCount does not open MainActivity on top of the ad's
     * own target.
     */
    boolean advClicked;
    SharedPreferences advPreference;

    /**
     * True once an image bitmap is displayed or a video file has been handed to the VideoView;
     * while it is false, the 3000 ms check goes straight to MainActivity.
     */
    boolean advLoaded;

    /**
     * Chooses by MIME type. An empty MIME, or one starting with image, loads a picture; one
     * starting with video downloads the video; any other MIME loads nothing, so advLoaded stays
     * false. An empty path skips the ad entirely, and errors only reach the base listener, also
     * leaving advLoaded false.
     */
    HttpOnNextListener<AdvEntity> onAdvListener = new HttpOnNextListener<AdvEntity>() {
        @Override
        public void onNext(AdvEntity entity) {
            advEntity = entity;
            if (!TextUtils.isEmpty(entity.getPath())) {
                if (!TextUtils.isEmpty(entity.getMime()) && !entity.getMime().startsWith("image")) {
                    if (entity.getMime().startsWith("video")) {
                        videoView.setVisibility(View.VISIBLE);
                        loadVideo(entity.getPath());
                    }
                } else {
                    videoView.setVisibility(View.GONE);
                    // Ad paths are relative; the server prefix comes from the image_url string
                    // resource, which loadVideo also uses for videos.
                    loadAdv(getString(R.string.image_url) + entity.getPath());
                }
            }
        }
        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };
    /**
     * Receives the decoded ad bitmap from loadAdv; the ad becomes clickable only when targetid is
     * non-empty.
     */
    private SimpleTarget target = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
            adv.setImageBitmap(resource);
            advLoaded = true;
            if (!TextUtils.isEmpty(advEntity.getTargetid())) {
                adv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        advClicked = true;
                        // these ad targets open the quiz start page instead of a web page
                        if (advEntity.getTargetid().equals("http://m.portal.example/system/2018/05/31/013685929.shtml") ||
                            advEntity.getTargetid().equals("http://m.portal.example/system/2018/06/06/013689162.shtml")) {
                            Intent intent = new Intent(LaunchActivity.this, StartActivity.class);
                            intent.putExtra("toMain", true);
                            startActivity(intent);
                            // Finishing here removes the splash, so going back from the target
                            // screen does not return to it.
                            finish();
                        } else {
                            Intent intent = new Intent(LaunchActivity.this, WebActivity.class);
                            intent.putExtra("url", advEntity.getTargetid());
                            intent.putExtra("adv", true);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
            }
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, which is called after it here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_launch);
        unbinder = ButterKnife.bind(this);
        advClicked = false;
        // The countdown is started only by the 3000 ms runnable, so onFinishCount cannot fire
        // before that decision.
        skip.setCountDownTimerListener(new CountDownView.CountDownTimerListener() {
            @Override
            public void onStartCount() {

            }

            @Override
            public void onFinishCount() {
                // Both guards are needed: an ad tap already opened its own target, and the stack
                // check skips the launch once this activity has left the activity stack.
                if (!advClicked && ActivityUtils.isActivityExistsInStack(LaunchActivity.this)) {
                    Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        advPreference = getSharedPreferences("adv", MODE_PRIVATE);
        advLoaded = false;
        AdvApi advApi = new AdvApi(onAdvListener, this);
        // The request is set up with no progress display, no cache, and the screen width and
        // height taken from DisplayUtil.
        advApi.setShowProgress(false);
        advApi.setCache(false);
        advApi.setWidth(DisplayUtil.getScreenWidth());
        advApi.setHeight(DisplayUtil.getScreenHeight());
        HttpManager.getInstance().doHttpDeal(advApi);
        // Whatever has loaded within 3000 ms decides the outcome. An ad that finishes later is not
        // shown, because the activity has already moved on to MainActivity. Posted to
        // downloadHandler, so onDestroy drops it along with the download results.
        downloadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skip or a tap on the ad may already have left the splash.
                if (isFinishing()) {
                    return;
                }
                if (advLoaded) {
                    launcher.setVisibility(View.GONE);
                    // For a video ad, the countdown lasts video_time seconds converted to
                    // milliseconds, so 5 gives 5000. Without a positive video_time, it falls back
                    // to the VideoView's own duration.
                    if (!TextUtils.isEmpty(advEntity.getMime()) && advEntity.getMime().startsWith("video")) {
                        skip.setDuration(advEntity.getVideo_time() > 0 ? advEntity.getVideo_time() * 1000 : videoView.getDuration());
                        skip.setInterval(100);
                        videoView.start();
                    }
                    // Image ads also start the countdown, with whatever duration the CountDownView
                    // already holds.
                    skip.start();
                } else {
                    Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }, 3000);
    }

    private void loadAdv(String url) {
        // Glide is bound to this activity; the shared SimpleTarget field receives the bitmap and
        // does the displaying.
        Glide.with(this).asBitmap().load(url).into(target);
    }
    private void loadVideo(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final String httpUrl = getString(R.string.image_url) + url;
        // The cache file is named after the last URL segment, so a URL ending in /media/ad.mp4 is
        // cached as ad.mp4 in the video cache directory, and any later ad with the same final
        // segment reuses that file.
        final String videoPath = JiweiApplication.getVideoCachePath() + "/" + httpUrl.split("/")[httpUrl.split("/").length - 1];
        final File file = new File(videoPath);
        // A cached file skips the download and is reported through the handler exactly like a
        // finished download.
        if (file.exists()) {
            System.out.println("已经下载完成");
            Message message = downloadHandler.obtainMessage(0);
            message.obj = videoPath;
            message.sendToTarget();
        } else {
            Log.i(">>>>>>>>>>>>>>","启动下载线程");
            // The download runs off the main thread; results come back only as messages to
            // downloadHandler: 0 with the file path, or -1 on failure.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection conn = null;
                    InputStream is = null;
                    FileOutputStream fos = null;
                    try {
                        URL url = new URL(httpUrl);
                        conn = (HttpURLConnection) url.openConnection();
                        conn.setRequestMethod("GET");
                        conn.setConnectTimeout(10000);
                        int code = conn.getResponseCode();
                        // Any status other than 200 counts as a failure and sends -1.
                        if (code == HttpURLConnection.HTTP_OK) {
                            is = conn.getInputStream();
                            if (is != null) {
                                fos = new FileOutputStream(file);
                                byte[] buffer = new byte[1024];
                                while (true) {
                                    int len = is.read(buffer);
                                    if (len == -1) {
                                        break;
                                    }
                                    fos.write(buffer, 0, len);
                                }
                                fos.close();
                                fos.flush();
                            }
                            is.close();
                            System.out.println("已经下载完成");
                            // Message 0 carries the local path, which the handler sets on the
                            // VideoView.
                            Message message = downloadHandler.obtainMessage(0);
                            message.obj = videoPath;
                            message.sendToTarget();
                        } else {
                            file.delete();
                            // -1 reaches the handler, but only what == 0 is acted on, so a failure
                            // simply leaves advLoaded false.
                            downloadHandler.obtainMessage(-1).sendToTarget();
                        }
                    } catch (MalformedURLException e) {
                        file.delete();
                        downloadHandler.obtainMessage(-1).sendToTarget();
                        e.printStackTrace();
                    } catch (IOException e) {
                        CloseUtils.closeIO(fos, is);
                        // Deleting the partial file matters because loadVideo treats any existing
                        // file as a complete download.
                        file.delete();
                        downloadHandler.obtainMessage(-1).sendToTarget();
                        e.printStackTrace();
                    } finally {
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Created on the main thread while the activity is constructed, so this Handler runs messages
     * on the main looper where videoView can be touched. As a field, it already exists when
     * onCreate posts the 3000 ms runnable to it.
     */
    Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Results that arrive after finish or destroy are dropped rather than touching views
            // that are going away.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (msg.what == 0) {
                // The file is only set on the VideoView here; playback waits for the 3000 ms
                // runnable to call start.
                advLoaded = true;
                String path = (String) msg.obj;
                videoView.setVideoPath(path);
            }
        }
    };
    @OnClick(R.id.skip)
    public void onViewClicked() {
        // Skip does not check advClicked; it always leaves for MainActivity.
        Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // back is ignored on the launch screen
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        downloadHandler.removeCallbacksAndMessages(null);
        if (videoView != null) {
            // Stopping playback releases the video player that the ad was using.
            videoView.stopPlayback();
        }
    }
}
