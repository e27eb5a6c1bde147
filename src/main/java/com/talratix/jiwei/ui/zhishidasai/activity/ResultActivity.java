/*
 * Shows a finished quiz's result and reports it to the server. onCreate reads the questions, the
 * score (fenshu), the record (jilu) and the time in ms from the Intent, fills a scaled result
 * card, then uploads the score. The upload response fills the card's overall and area rank fields.
 * Buttons open the leaderboard, share through OnekeyShare, or list the wrongly answered questions,
 * and a completed share is reported back through shareSuccess.
 */
package com.talratix.jiwei.ui.zhishidasai.activity;

import android.content.Intent;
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
import com.talratix.jiwei.entities.ZhishiQuestionEntity;
import com.talratix.jiwei.entities.ZhishiResult;
import com.talratix.jiwei.http.api.ZhishiShareApi;
import com.talratix.jiwei.http.api.ZhishiUpResultApi;
import com.talratix.jiwei.utils.DisplayUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ResultActivity extends BaseActivity {

    /**
     * Questions passed in under "questions"; used to find the wrong answers.
     */
    List<ZhishiQuestionEntity> questionEntities;

    @BindView(R.id.zhishi_result_center)
    RelativeLayout zhishiResultCenter;
    TextView zhishiResultCenterscore;
    TextView zhishiResultCentertime;
    TextView zhishiResultCenterorderarea;
    TextView zhishiResultCenterorder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navRightButton.setVisibility(View.GONE);
        questionEntities = (List<ZhishiQuestionEntity>) getIntent().getSerializableExtra("questions");
        // Must run before the upload starts, because onUpResultListener writes into the card's
        // TextViews.
        generateCenterContent();

        ZhishiUpResultApi upResultApi = new ZhishiUpResultApi(onUpResultListener, this);
        // Missing score and time extras default to 0.
        upResultApi.setFenshu(getIntent().getIntExtra("fenshu", 0));
        upResultApi.setJilu(getIntent().getStringExtra("jilu"));
        upResultApi.setTime(getIntent().getIntExtra("time", 0));
        upResultApi.setUid(UserManager.getUser().getUid());
        upResultApi.setCache(false);
        upResultApi.setShowErrorToast(false);
        upResultApi.setShowProgress(true);
        HttpManager.getInstance().doHttpDeal(upResultApi);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_zhishi_result;
    }

    private void generateCenterContent() {
        // Sizes scale fixed numbers by screen width / 1242. Example: on a screen 1080 px wide the
        // factor is about 0.8696, so the card is 452 × 617 px with a 139 px top margin and a 135
        // px right margin.
        double factor = ((double) DisplayUtil.getScreenWidth()) / 1242;
        // Inflated without a parent and then given RelativeLayout params, so it sits at the top
        // right of zhishi_result_center.
        LinearLayout centerView = (LinearLayout) getLayoutInflater().inflate(R.layout.zhishi_result, null);
        zhishiResultCenterscore = centerView.findViewById(R.id.zhishi_result_centerscore);
        zhishiResultCentertime = centerView.findViewById(R.id.zhishi_result_centertime);
        zhishiResultCenterorder = centerView.findViewById(R.id.zhishi_result_centerorder);
        zhishiResultCenterorderarea = centerView.findViewById(R.id.zhishi_result_centerorderarea);
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
                (int) (factor * 520), (int) (factor * 710));
        layoutparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutparams.setMargins(0, (int) (factor * 160), (int) (factor * 156), 0);
        centerView.setLayoutParams(layoutparams);
        zhishiResultCenter.addView(centerView);

        zhishiResultCenterscore.setText(String.valueOf(getIntent().getIntExtra("fenshu", 0)));
        int time = getIntent().getIntExtra("time", 0);
        // Example: 83456 ms gives 83 s and 456 ms, shown as 01′23″45. The last part is hundredths,
        // zero-padded, so 50 ms shows as 05.
        int sectime = time / 1000;
        int msec = time % 1000;
        int min = sectime / 60;
        int dsec = sectime % 60;
        zhishiResultCentertime.setText("共用时" + String.format("%02d", min) + "′" + String.format("%02d", dsec) + "″" + String.format("%02d", msec / 10));

    }

    @OnClick({R.id.zhishi_result_orderlist, R.id.zhishi_result_share, R.id.zhishi_result_error})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.zhishi_result_orderlist:
                startActivity(new Intent(this, OrderListActivity.class));
                break;
            case R.id.zhishi_result_share:
                dealShare();
                break;
            case R.id.zhishi_result_error:
                // A question counts as wrong when it is unanswered (null) or its answer differs
                // from the key. Example: with key B, an answer of A or null is wrong and B is
                // right.
                List<ZhishiQuestionEntity> errors = new ArrayList<>();
                for (ZhishiQuestionEntity entity : questionEntities) {
                    if (entity.getUserAns() == null || !entity.getUserAns().equals(entity.getKey())) {
                        errors.add(entity);
                    }
                }
                if (errors.size() > 0) {
                    Intent intent = new Intent(this, ZhishiErrorQuestionsActivity.class);
                    // The ArrayList is passed as a Serializable extra under the same "questions"
                    // key this activity reads.
                    intent.putExtra("questions", (Serializable) errors);
                    startActivity(intent);
                } else {
                    ToastUtils.showLong("您的答题全部正确！");
                }

            default:
                break;
        }
    }

    private void dealShare() {
        // The shared link ends with the current user's uid, so each share points to that user.
        String url = "http://share.example/api/js/fenxiang/uid/" + UserManager.getUser().getUid();
        OnekeyShare oks = new OnekeyShare();

        // title标题
        oks.setTitle("我是" + UserManager.getUser().getNickname() + "，正在参加某市廉政知识大赛，快来挑战我吧");
        // titleUrl是标题的网络链接
        oks.setTitleUrl(url);
        // text是分享文本
        oks.setText("加强廉政建设 弘扬正气清风");
        // imageUrl是图片的网络路径
        oks.setImageUrl(getResources().getString(R.string.logo_url));
        // url是分享链接
        oks.setUrl(url);
        // site是分享此内容的网站名称
        oks.setSite("示例网站");
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://site.example/");

        // Only a completed share triggers the server report; errors and cancels do nothing.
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
     * Tells the server, without caching, that the current user shared; the response body is
     * ignored apart from a success toast.
     */
    private void shareSuccess() {
        ZhishiShareApi shareApi = new ZhishiShareApi(onSharedListener, this);
        shareApi.setUid(UserManager.getUser().getUid());
        shareApi.setShowErrorToast(false);
        shareApi.setShowProgress(true);
        shareApi.setCache(false);
        HttpManager.getInstance().doHttpDeal(shareApi);
    }

    HttpOnNextListener<ZhishiResult> onUpResultListener = new HttpOnNextListener<ZhishiResult>() {
        @Override
        public void onNext(ZhishiResult zhishiResult) {
            // Fills the rank fields of the card built in generateCenterContent.
            zhishiResultCenterorder.setText(zhishiResult.getOrder());
            zhishiResultCenterorderarea.setText(zhishiResult.getArea_order());
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // On failure the message is shown and the rank fields keep their layout text.
            ToastUtils.showLong(e.getMessage());
        }
    };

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
}
