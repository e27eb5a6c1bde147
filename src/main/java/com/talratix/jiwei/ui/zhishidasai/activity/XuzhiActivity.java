/*
 * Shows the pre-exam screen for a tiku handed over by StartActivity and starts the exam from the
 * local database. The start button draws questions from the file named in the intent and requires
 * exactly 25 of them; it then asks the server to start. Success opens ZhanzhaoFartActivity with
 * the questions and closes this screen. A "-1" error offers a share, and a completed share is
 * reported through ZhishiShareApi.
 */
package com.talratix.jiwei.ui.zhishidasai.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity;
import com.talratix.jiwei.app.UserManager;
import com.talratix.jiwei.entities.ZhishiQuestionEntity;
import com.talratix.jiwei.entities.ZhishiTiku;
import com.talratix.jiwei.http.api.ZhishiShareApi;
import com.talratix.jiwei.http.api.ZhishiStartExamApi;
import com.talratix.jiwei.ui.ceshi.datamanager.DBHelper;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.ArrayList;
import java.util.HashMap;

public class XuzhiActivity extends BaseActivity {

    ArrayList<ZhishiQuestionEntity> questionEntities;
    ZhishiTiku tiku;
    String filename;

    @BindView(R.id.zhishi_xuzhi_startbtn)
    Button zhishiXuzhiStartbtn;

    @BindView(R.id.zhishi_xuzhi_special)
    TextView zhishiXuzhiSpecial;

    HttpOnNextListener<Object> onNextListener = new HttpOnNextListener<Object>() {
        @Override
        public void onNext(Object o) {
            // The list drawn before the request is handed to the exam screen, and finish removes
            // this screen so back does not return to it.
            Intent intent = new Intent(XuzhiActivity.this, ZhanzhaoFartActivity.class);
            intent.putExtra("questions", questionEntities);
            startActivity(intent);
            finish();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // An error message of exactly "-1" opens a dialog offering a share, and only its
            // positive button leads to dealShare. The exam is not retried afterwards, so the user
            // must tap start again.
            if ("-1".equals(e.getMessage())) {
                AlertDialog alertDialog = new AlertDialog.Builder(XuzhiActivity.this)
                        .setTitle("答题次数")
                        .setMessage("您今天的答题次数已用完，每日首次分享本活动可增加一次答题机会，是否分享？")
                        .setPositiveButton("分享", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                dealShare();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                alertDialog.show();
            } else {
                ToastUtils.showLong(e.getMessage());
            }
        }
    };
    HttpOnNextListener<Object> onSharedListener = new HttpOnNextListener<Object>() {
        @Override
        public void onNext(Object o) {
            ToastUtils.showLong("成功增加一次答题机会！");
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Every failure gets this same message, whatever the server returned.
            ToastUtils.showLong("每天仅可增加一次额外答题机会！");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navRightButton.setVisibility(View.GONE);
        // Both extras are set by StartActivity.enterXuzhiActivity; filename names the database
        // file that generateExam opens.
        tiku = (ZhishiTiku) getIntent().getSerializableExtra("tiku_config");
        filename = getIntent().getStringExtra("filename");
        navRightButton.setVisibility(View.GONE);
        // Built as one span: the first appended text takes the color set right after it, and the
        // second keeps the view's default color.
        zhishiXuzhiSpecial.setText(new SpanUtils()
                .append("特别提示：")
                .setForegroundColor(Color.parseColor("#B3000C"))
                .append("6月26日公布决赛入围选手名单")
                .create());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhishi_xuzhi;
    }

    @OnClick(R.id.zhishi_xuzhi_startbtn)
    public void onViewClicked() {
        generateExam();
    }

    private void generateExam() {
        DBHelper helper = DBHelper.getInstance(this, filename);
        questionEntities = helper.getZhishiQuestions(tiku);
        // Exactly 25 questions are required; null or any other count, e.g. 24, stops here with a
        // toast and no server call.
        if (questionEntities == null || questionEntities.size() != 25) {
            ToastUtils.showLong("抽题失败，请稍后重试");
            return;
        } else {
            startExam();
        }
    }

    private void startExam() {
        ZhishiStartExamApi api = new ZhishiStartExamApi(onNextListener, this);
        // Assumes a logged-in user, which StartActivity checked before this screen could open.
        api.setUid(UserManager.getUser().getUid());
        api.setCache(false);
        api.setShowProgress(true);
        api.setShowErrorToast(false);
        HttpManager.getInstance().doHttpDeal(api);
    }

    private void dealShare() {
        String url = "http://api.portal.example/jiwei/jiweidati/api/js/fenxiang/uid/" + UserManager.getUser().getUid();
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle("我是" + UserManager.getUser().getNickname() + "，正在参加临海廉政知识大赛，快来挑战我吧");
        oks.setTitleUrl(url);
        oks.setText("加强廉政建设 弘扬正气清风");
        oks.setImageUrl(this.getResources().getString(R.string.logo_url));
        oks.setUrl(url);
        oks.setSite("临海纪委");
        oks.setSiteUrl("http://commission.example/");
        // Only a completed share is reported to the server; errors and cancellations are ignored
        // without notice.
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

    private void shareSuccess() {
        // Reports the share for the current user, and onSharedListener toasts the outcome.
        ZhishiShareApi api = new ZhishiShareApi(onSharedListener, this);
        api.setUid(UserManager.getUser().getUid());
        api.setShowErrorToast(false);
        api.setShowProgress(true);
        api.setCache(false);
        HttpManager.getInstance().doHttpDeal(api);
    }
}
