/*
 * Shows one expert course taken from the Intent extra "ZhuanJiaList": the name, duty and class
 * name, plus a text panel that two image tabs switch between the introduction and the class
 * content. On the first onResume the video player is given the course video, and a cover frame is
 * extracted in the background. The submit button opens ZhuanjiaYuyueActivity with the expert's id
 * and names. Pausing releases playback, and the back key goes to the player first.
 */
package com.talratix.jiwei.ui.education.fragment.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity;
import com.talratix.jiwei.entities.ZhuanJiaList;
import com.talratix.jiwei.utils.DisplayUtil;
import com.trello.rxlifecycle.android.ActivityEvent;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import wseemann.media.FFmpegMediaMetadataRetriever;

/**
 * 专家课程详情页
 */
public class ZhuanJiaDetailsActivity extends BaseActivity {
    @BindView(R.id.jieCaoPlayer)
    JCVideoPlayerStandard player;
    /**
     * Set in onCreate and cleared on the first onResume, so the player setup and the cover
     * extraction run once per instance and not on every resume.
     */
    boolean init;
    @BindView(R.id.zhuanjiadetail_content)
    TextView zhuanJiaDetail;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.nameTV)
    TextView nameTV;
    @BindView(R.id.zhiWuTV)
    TextView zhiWuTV;
    @BindView(R.id.keChengTV)
    TextView keChengTV;
    @BindView(R.id.zhuanjiadetail_jieshaoimg)
    ImageView zhuanjiadetailJieshaoimg;
    @BindView(R.id.zhuanjiadetail_kechengimg)
    ImageView zhuanjiadetailKechengimg;
    private ZhuanJiaList zhuanJiaList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhuan_jia_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navRightButton.setVisibility(View.INVISIBLE);
        titleImageView.setVisibility(View.INVISIBLE);
        // Every line below dereferences this object, so the extra must be present.
        zhuanJiaList = (ZhuanJiaList) getIntent().getSerializableExtra("ZhuanJiaList");
        init = true;

        nameTV.setText(zhuanJiaList.getExpertname());
        zhiWuTV.setText(zhuanJiaList.getDuty());
        keChengTV.setText(zhuanJiaList.getClassname());
        // The introduction tab starts selected, matching the introduction text placed in the panel
        // next.
        zhuanjiadetailJieshaoimg.setSelected(true);
        zhuanjiadetailKechengimg.setSelected(false);
        zhuanJiaDetail.setText(zhuanJiaList.getContent());
        titleImageView.setVisibility(View.INVISIBLE);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ZhuanJiaDetailsActivity.this, ZhuanjiaYuyueActivity.class);
                // The booking screen receives the id under "exid" and the two names under
                // "zhuanJiaName" and "className".
                intent.putExtra("exid", zhuanJiaList.getId());
                intent.putExtra("zhuanJiaName",zhuanJiaList.getExpertname());
                intent.putExtra("className",zhuanJiaList.getClassname());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (init) {
            player.backButton.setVisibility(View.GONE);
            player.tinyBackImageView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(zhuanJiaList.getVideo())) {
                player.setUp(zhuanJiaList.getVideo(), 0, "");
                // The source may be a remote link: the cover is fetched and decoded off the main
                // thread, and a cover that comes after the screen is gone is dropped.
                Observable.fromCallable(() -> createVideoThumbnailFFMPEG(zhuanJiaList.getVideo())).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).compose(this.<Bitmap>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(bitmap -> player.thumbImageView.setImageBitmap(bitmap));
            }
            // Cleared even when there is no video, so a later resume does not set up the player
            // again.
            init = false;
        }
    }

    //创建视频封面
    public Bitmap createVideoThumbnailFFMPEG(String uri) {
        // The frame at time 2000 is fetched. If it is larger than the screen width or 220dp in
        // height, it is center-cropped and scaled to exactly that size, and the original bitmap is
        // recycled. For example, if 220dp comes to 660px on a 1080px-wide screen, a 1920×1080
        // frame becomes 1080×660.
        Bitmap bitmap = null;
        FFmpegMediaMetadataRetriever retriever = new FFmpegMediaMetadataRetriever();
        try {
            retriever.setDataSource(uri);
            bitmap = retriever.getFrameAtTime(2000);

            int width = DisplayUtil.getScreenWidth();
            int height = DisplayUtil.dip2px(220f);

            if (bitmap != null && (bitmap.getWidth() > width || bitmap.getHeight() > height)) {
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            // Runs on both paths, including after an IllegalArgumentException, when the returned
            // bitmap is null unless a frame was already taken.
            retriever.release();
        }

        return bitmap;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // releaseAllVideos is a static call on the player class and is not tied to this instance.
        if (player != null)
            JCVideoPlayerStandard.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When backPress returns true the player has handled the key, so the activity stays open.
        if (player != null && JCVideoPlayerStandard.backPress())
            return;
        super.onBackPressed();
    }


    /**
     * The two tabs share this handler. Exactly one is left selected, and the panel text switches
     * between getContent and getClasscontent.
     */
    @OnClick({R.id.zhuanjiadetail_jieshaoimg, R.id.zhuanjiadetail_kechengimg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.zhuanjiadetail_jieshaoimg:
                zhuanjiadetailJieshaoimg.setSelected(true);
                zhuanjiadetailKechengimg.setSelected(false);
                zhuanJiaDetail.setText(zhuanJiaList.getContent());
                break;
            case R.id.zhuanjiadetail_kechengimg:
                zhuanjiadetailJieshaoimg.setSelected(false);
                zhuanjiadetailKechengimg.setSelected(true);
                zhuanJiaDetail.setText(zhuanJiaList.getClasscontent());
                break;
        }
    }

}
