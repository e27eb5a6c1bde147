/*
 * Shows the user's best quiz result and lets them share it. onCreate first inflates the result
 * panel and keeps its text views, then requests the rank with ZhishiChengjiApi; onUpResultListener
 * writes the order, area order, score and elapsed time into those views. The share button opens a
 * OnekeyShare dialog. Only a completed share calls shareSuccess, which reports the share through
 * ZhishiShareApi and shows a toast on success.
 */
package com.talratix.jiwei.ui.zhishidasai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.blankj.utilcode.util.ToastUtils;
import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity;
import com.talratix.jiwei.app.UserManager;
import com.talratix.jiwei.entities.ZhishiMyRank;
import com.talratix.jiwei.http.api.ZhishiChengjiApi;
import com.talratix.jiwei.http.api.ZhishiShareApi;
import com.talratix.jiwei.utils.DisplayUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.HashMap;

public class MyOrderActivity extends BaseActivity {
    @BindView(R.id.zhishi_result_center)
    RelativeLayout zhishiResultCenter;
    /**
     * These four views are not bound by MyOrderActivity_ViewBinding; generateCenterContent assigns
     * them from the inflated panel, so it must run before any rank response arrives or onNext
     * would hit null fields.
     */
    TextView zhishiResultCenterscore;
    TextView zhishiResultCentertime;
    TextView zhishiResultCenterorder;
    TextView zhishiResultCenterorderarea;


    HttpOnNextListener<ZhishiMyRank> onUpResultListener = new HttpOnNextListener<ZhishiMyRank>() {
        @Override
        public void onNext(ZhishiMyRank o) {
            zhishiResultCenterorder.setText(String.valueOf(o.getOrder()));
            zhishiResultCenterorderarea.setText(String.valueOf(o.getArea_order()));
            zhishiResultCenterscore.setText(String.valueOf(o.getScore()));
            // longX is taken as milliseconds and shown as minutes, seconds and hundredths. For
            // example, 125430 gives seconds 125 and millis 430, then minutes 2 and seconds 5, so
            // the text shows 02′05″43, since 430 / 10 = 43.
            int longXX = o.getLongX();
            int seconds = longXX / 1000;
            int millis = longXX % 1000;
            int minutes = seconds / 60;
            seconds = seconds % 60;
            zhishiResultCentertime.setText("共用时" + String.format("%02d", minutes) + "′" + String.format("%02d", seconds) + "″" + String.format("%02d", millis / 10));
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            ToastUtils.showLong(e.getMessage());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navRightButton.setVisibility(View.GONE);

        // Must come before the request so the text views exist by the time onNext writes to them.
        generateCenterContent();
        ZhishiChengjiApi zhishiChengjiApi = new ZhishiChengjiApi(onUpResultListener, this);
        zhishiChengjiApi.setUid(UserManager.getUser().getUid());
        zhishiChengjiApi.setCache(false);
        zhishiChengjiApi.setShowErrorToast(false);
        zhishiChengjiApi.setShowProgress(true);
        HttpManager.getInstance().doHttpDeal(zhishiChengjiApi);
    }

    private void generateCenterContent() {
        // Sizes below are given as if the screen were 1242 wide and scaled to the real width. For
        // a width of 1080, scale is about 0.8696, so the panel is 452 by 617 with a top margin of
        // 139 and a right margin of 135, each truncated by the int cast.
        double scale = DisplayUtil.getScreenWidth() / (double) 1242;
        //  中心成绩部分
        LinearLayout zhishiResult = (LinearLayout) getLayoutInflater().inflate(R.layout.zhishi_result, null);
        TextView zhishiResultCenteretitle = zhishiResult.findViewById(R.id.zhishi_result_centeretitle);
        zhishiResultCenteretitle.setText("我的最好成绩");
        zhishiResultCenterscore = zhishiResult.findViewById(R.id.zhishi_result_centerscore);
        zhishiResultCentertime = zhishiResult.findViewById(R.id.zhishi_result_centertime);
        zhishiResultCenterorder = zhishiResult.findViewById(R.id.zhishi_result_centerorder);
        zhishiResultCenterorderarea = zhishiResult.findViewById(R.id.zhishi_result_centerorderarea);

        // Places the panel at the top right of zhishiResultCenter using the scaled size and
        // margins.
        RelativeLayout.LayoutParams zhishiTubiaowenzipall1 = new RelativeLayout.LayoutParams((int) (520 * scale), (int) (710 * scale));
        zhishiTubiaowenzipall1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        zhishiTubiaowenzipall1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        zhishiTubiaowenzipall1.setMargins(0, (int) (160 * scale), (int) (156 * scale), 0);
        zhishiResult.setLayoutParams(zhishiTubiaowenzipall1);


        zhishiResultCenter.addView(zhishiResult);
    }

    @OnClick(R.id.zhishi_result_share)
    public void onViewClicked(View view) {
        // Only the share view is routed here by the binding class, but the id is still checked
        // before sharing.
        if (view.getId() == R.id.zhishi_result_share) {
            dealShare();
        }
    }

    private void dealShare() {

        // The link used for both the title URL and the page URL is built from the user's uid, and
        // the title includes the user's nickname.
        String url = "http://api.quiz-host.example/jiwei/jiweidati/api/js/fenxiang/uid/" + UserManager.getUser().getUid();
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle("我是" + UserManager.getUser().getNickname() + "，正在参加示例廉政知识大赛，快来挑战我吧");
        oks.setTitleUrl(url);
        oks.setText("加强廉政建设 弘扬正气清风");
        oks.setImageUrl(getResources().getString(R.string.logo_url));
        oks.setUrl(url);
        oks.setSite("示例机构");
        oks.setSiteUrl("http://site-host.example/");

        // Only onComplete acts; a failed or cancelled share is not reported to the server and
        // shows nothing.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                shareSuccess();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        oks.show(this);
    }

    /**
     * Handles the server's reply to the share report sent by shareSuccess; the reply body is
     * ignored, and only success or failure matters.
     */
    HttpOnNextListener<Object> onSharedListener = new HttpOnNextListener<Object>() {
        @Override
        public void onNext(Object o) {
            ToastUtils.showLong("分享成功！");

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            ToastUtils.showLong(e.getMessage());
        }
    };

    private void shareSuccess() {
        ZhishiShareApi zhishiShareApi = new ZhishiShareApi(onSharedListener, this);
        zhishiShareApi.setUid(UserManager.getUser().getUid());
        zhishiShareApi.setShowErrorToast(false);
        zhishiShareApi.setShowProgress(true);
        zhishiShareApi.setCache(false);
        HttpManager.getInstance().doHttpDeal(zhishiShareApi);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhishi_myorder;
    }
}
