/*
 * Shows one news article in a web view that loads a local page. onCreate takes either a push
 * message or a NewList plus list position from the intent and requests the article through
 * NewsDetailApi. onGetNewDetailListener stores the result, copies its title, abstract, image and
 * link into newList and the share fields, then calls init. init sets the favorite state, exposes
 * JavaScript bridges and loads the page, so it must run after the detail arrives. The toolbar
 * buttons change the page font size (kept in the "font" preferences), toggle a favorite record and
 * post ShoucangEvent, or open the share dialog.
 */
package com.talratix.jiwei.ui.news.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity;
import com.talratix.jiwei.app.JiweiApplication;
import com.talratix.jiwei.entities.NewList;
import com.talratix.jiwei.entities.NewsDetail;
import com.talratix.jiwei.entities.PushMessage;
import com.talratix.jiwei.entities.ShouCangEntity;
import com.talratix.jiwei.events.ShoucangEvent;
import com.talratix.jiwei.http.api.NewsDetailApi;
import com.talratix.jiwei.ui.news.datamanager.ShouCangIDBUtil;
import com.talratix.jiwei.utils.DisplayUtil;
import com.talratix.jiwei.utils.FormatUtil;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the click listener for the share, collection and font buttons, but init attaches it,
 * so those buttons do nothing until a detail response has arrived.
 */
public class NewsDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.loading)
    View loading;
    @BindView(R.id.web)
    RelativeLayout webLayout;
    @BindView(R.id.collection)
    ImageView collection;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.font)
    ImageView font;

    /**
     * Non-null only when launched from a push; newList then comes from its extra news and position
     * is forced to -1.
     */
    PushMessage pushMessage;
    /**
     * Kept so a second tap on the font button dismisses the open popup instead of stacking
     * another.
     */
    PopupWindow fontPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The tag groups favorite records: every query, save and delete in ShouCangIDBUtil uses
        // it, and a missing or empty extra falls back to "news".
        shoucangTag = getIntent().getStringExtra("shoucang");
        if(shoucangTag==null||shoucangTag.length()==0){
            shoucangTag="news";
        }
        titleImageView.setVisibility(View.INVISIBLE);
        navLeftButton.setImageResource(R.mipmap.btn_back_gray);
        // The toolbar back button walks back through web history first and only closes the screen
        // when there is none, matching onBackPressed.
        navLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        navTitleView.setText(getIntent().getStringExtra("title"));
        navRightButton.setVisibility(View.GONE);

        font.setVisibility(View.VISIBLE);
        share.setVisibility(View.VISIBLE);
        collection.setVisibility(View.VISIBLE);
        // The push extra wins over a NewList extra when both are present.
        pushMessage = (PushMessage) getIntent().getSerializableExtra("push");
        if (pushMessage != null) {
            newList = pushMessage.getExtraNews();
            position = -1;
        } else {
            newList = (NewList) getIntent().getSerializableExtra("NewList");
            position = getIntent().getIntExtra("position", -1);
        }

        // The article id comes from newList when present, else from the push id; the same request
        // is rebuilt in onLoadingClicked.
        NewsDetailApi newsDetailApi = new NewsDetailApi(onGetNewDetailListener, this);
        newsDetailApi.setShowProgress(true);
        newsDetailApi.setCache(false);
        newsDetailApi.setCancel(false);
        newsDetailApi.setRelated(true);
        if (newList != null) {
            newsDetailApi.setNewsid(newList.getNewsId());
        } else {
            newsDetailApi.setNewsid(pushMessage.getId());
        }
        HttpManager.getInstance().doHttpDeal(newsDetailApi);
    }


    /**
     * Filled by onNext and handed to the page as the "news" JavaScript object.
     */
    private NewsDetail newsDetail;
    /**
     * Echoed in ShoucangEvent so a list screen can find the row; -1 for pushes, related articles
     * or a missing extra.
     */
    private int position;
    /**
     * Set by onReceivedError and cleared by onPageStarted, so onPageFinished can tell whether this
     * load failed.
     */
    boolean hasError = false;
    String shoucangTag;

    /**
     * Called only from onNext, which guarantees newsDetail and newList are set; a retry through
     * onLoadingClicked runs it again and reloads the page.
     */
    public void init() {
        share.setOnClickListener(this);
        collection.setOnClickListener(this);
        font.setOnClickListener(this);

        // The favorite icon starts selected only when a record with this tag and id is already
        // stored.
        ShouCangEntity existEntity=ShouCangIDBUtil.getInstance().queryNewsId(shoucangTag,newList.getNewsId());
        if(existEntity!=null){
            collection.setSelected(true);
        }else {
            collection.setSelected(false);
        }

        webView.getSettings().setJavaScriptEnabled(true);
        //设置js对象
        webView.addJavascriptInterface(this, "app");// 传入js对象到h5
        webView.addJavascriptInterface(newsDetail, "news");
        //设置获得屏幕宽度 getScreenWidth
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public int getScreenWidth() {
                return DisplayUtil.px2dip(DisplayUtil.getScreenWidth());
            }
        }, "showimage");

        // 设置不用系统缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                hasError = false;
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // After a failed load the loading view is shown again, and tapping it re-requests
                // the detail through onLoadingClicked.
                if (webLayout != null && loading != null) {
                    if (hasError) {
                        loading.setVisibility(View.VISIBLE);
                    } else {
                        loading.setVisibility(View.GONE);
                    }
                }
            }


            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                hasError = true;
            }
        });
        // The asset page carries no article itself; it reads content through the bridges
        // registered above.
        webView.loadUrl(currentUrl);
    }

    /**
     * 详情页面地址
     */
    final String currentUrl="file:///android_asset/test.html";

    /**
     * Returns the stored font scale, defaulting to 1.2, from the same key popFont writes when its
     * popup closes.
     */
    @JavascriptInterface
    public float setFontFromApp() {
        SharedPreferences sharedPreferences = getSharedPreferences("font", MODE_PRIVATE);
        return sharedPreferences.getFloat("userfont", 1.2f);
    }

    /**
     * Opens another instance of this screen with only an id, so position falls back to -1 and the
     * favorite tag to "news".
     */
    @JavascriptInterface
    public void toRelative(String newsid) {
        NewList newList = new NewList();
        newList.setNewsId(newsid);
        Intent intent = new Intent(NewsDetailActivity.this, NewsDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("NewList", newList);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * Retry handler bound to the loading view by the view binding; it repeats the onCreate
     * request.
     */
    @OnClick(R.id.loading)
    void onLoadingClicked() {
        NewsDetailApi newsDetailApi = new NewsDetailApi(onGetNewDetailListener, this);
        newsDetailApi.setShowProgress(true);
        newsDetailApi.setCache(false);
        newsDetailApi.setCancel(false);
        newsDetailApi.setRelated(true);
        if (newList != null) {
            newsDetailApi.setNewsid(newList.getNewsId());
        } else {
            newsDetailApi.setNewsid(pushMessage.getId());
        }
        HttpManager.getInstance().doHttpDeal(newsDetailApi);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.font:
                popFont();
                break;
            case R.id.collection:
                // The icon is toggled first, so the branch below acts on the new state: selected
                // saves a record, unselected deletes it.
                collection.setSelected(!collection.isSelected());
                if (collection.isSelected()) {
                    ShouCangEntity shouCangEntity = new ShouCangEntity();
                    // The whole newList is stored as JSON so a favorites list can rebuild the item
                    // without fetching it.
                    shouCangEntity.setExt(FormatUtil.tojson(newList));
                    shouCangEntity.setTag(shoucangTag);
                    shouCangEntity.setNewsId(newList.getNewsId());
                    ShouCangIDBUtil.getInstance().saveFavor(shouCangEntity);
                    JiweiApplication.showToast("收藏成功");
                } else {
                    ShouCangEntity existEntity=ShouCangIDBUtil.getInstance().queryNewsId(shoucangTag,newList.getNewsId());
                    ShouCangIDBUtil.getInstance().deleteFavor(existEntity);
                }
                ShoucangEvent shoucangEvent = new ShoucangEvent();
                // An empty shoucangID means removed and the news id means added; with newsId and
                // position, listeners can update the matching row.
                shoucangEvent.setShoucangID(collection.isSelected() ? newList.getNewsId() : "");
                shoucangEvent.setNewsId(newList.getNewsId());
                shoucangEvent.setPosition(position);
                EventBus.getDefault().post(shoucangEvent);
                break;
            case R.id.share:
                // The share fields are set by onNext before init attaches this listener.
                dealShare(shareUrl, shareTitle, shareSummary, shareImageUrl);
                break;
        }

    }

    /**
     * Toggles the font popup: dismisses it when showing, otherwise builds a fresh one from the
     * stored scale.
     */
    private void popFont() {
        if (fontPopup != null && fontPopup.isShowing()) {
            fontPopup.dismiss();
        } else {
            SharedPreferences sharedPreferences = getSharedPreferences("font", MODE_PRIVATE);
            double _fontsize = sharedPreferences.getFloat("userfont", 1.2f);
            LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.pop_font, null);
            final SeekBar seekBar = (SeekBar) linearLayout.findViewById(R.id.pop_font_seedbar);
            // Maps scale to progress as (scale - 1) * 100, so the default 1.2 puts the bar at 20.
            seekBar.setProgress((int) ((_fontsize - 1) * 100));
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Releasing the thumb restores the normal drawable and offset set while
                    // dragging.
                    seekBar.setThumbOffset(0);
                    seekBar.setThumb(getResources().getDrawable(R.drawable.seekbar_thumb));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    seekBar.setThumbOffset(15);

                    seekBar.setThumb(getResources().getDrawable(R.drawable.seekbar_thumb_pressed));

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Rounds progress to tenths and adds 1: progress 37 gives round(3.7) = 4, so
                    // the scale is 1.4.
                    final float fontsize = Math.round(progress / 10.0f) / 10.0f + 1;

                    NewsDetailActivity.this.webView.post(new Runnable() {

                        @Override
                        public void run() {
                            // The injected script uses the page's $ selector to set .content font
                            // size to the scale in rem, line height to 1.6 times that (about
                            // 2.24rem for 1.4) and paragraph top padding to the scale.
                            webView.loadUrl("javascript:var _bodyEl = $(\".content\");"
                                    + "_bodyEl.css('font-size','" + fontsize + "rem');"
                                    + "_bodyEl.css('line-height','" + String.valueOf(fontsize * 1.6) + "rem');"
                                    + "$(\".content p\").css('padding-top','" + fontsize + "rem');"
                            );
                        }
                    });
                }
            });

            // Full width and 120dp high, shown just below the font button.
            fontPopup = new PopupWindow(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(120));

            fontPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            // Touching outside closes the popup, which triggers the save in the dismiss listener.
            fontPopup.setOutsideTouchable(true);
            fontPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    // Uses the same rounding as onProgressChanged, so the saved scale matches what
                    // the page shows; it is written only when the popup closes.
                    final float fontsize = Math.round(seekBar.getProgress() / 10.0f) / 10.0f + 1;
                    SharedPreferences sharedPreferences = getSharedPreferences("font", MODE_PRIVATE);
                    sharedPreferences.edit().putFloat("userfont", fontsize).commit();
                }
            });
            fontPopup.showAsDropDown(font);

        }

    }


    private NewList newList;

    /**
     * 分享相关
     */
    String shareTitle = null;
    String shareSummary = null;
    String shareImageUrl = null;
    String shareUrl = null;


    /**
     * 处理分享
     */
    private void dealShare(String shareUrl, String cardTitle, String cardSummary, String cardPic) {
        // Drops a trailing "?from=phone" (11 characters) from the link before sharing it.
        if (shareUrl.endsWith("?from=phone")) {
            shareUrl = shareUrl.substring(0, shareUrl.length() - 11);
        }
        OnekeyShare oks = new OnekeyShare();

        // title标题，印象笔记、邮箱、信息、微信、人人网、QQ和QQ空间使用
        oks.setTitle(cardTitle);
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl(shareUrl);
        // text是分享文本，所有平台都需要这个字段
        if (TextUtils.isEmpty(cardSummary)) {
            oks.setText("示例客户端");
        } else {
            oks.setText(cardSummary);
        }
        //分享网络图片，新浪微博分享网络图片需要通过审核后申请高级写入接口，否则请注释掉测试新浪微博
        oks.setImageUrl(cardPic);
        // url是分享的网页链接
        oks.setUrl(shareUrl);
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite("示例站点");
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl("http://commission.example/");

        // 启动分享GUI
        oks.show(NewsDetailActivity.this);
    }

    /**
     * 新闻详情回调监听
     */
    HttpOnNextListener<NewsDetail> onGetNewDetailListener = new HttpOnNextListener<NewsDetail>() {
        // On success the detail fills both the share fields and newList, so sharing and the
        // favorite record use server values, then init builds the page.
        @Override
        public void onNext(NewsDetail detail) {
            newsDetail = detail;
            // A push whose article could not be fetched carried no NewList: the detail fills one.
            if (newList == null) {
                newList = new NewList();
                newList.setNewsId(pushMessage.getId());
            }
            shareTitle = detail.getTitle();
            newList.setTitle(detail.getTitle());
            shareSummary = detail.getAbs();
            newList.setAbs(detail.getAbs());
            shareImageUrl = detail.getGuideImage();
            newList.setGuideImage(detail.getGuideImage());
            shareUrl = detail.getLinkUrl();
            newList.setLinkUrl(detail.getLinkUrl());
            newList.setNewsType(detail.getNewsType());
            init();
        }

        @Override
        public void onError(Throwable e) {
            // Failure only goes to the base handler; init is not called, so no page loads and the
            // toolbar buttons get no listeners.
            super.onError(e);
        }
    };
    @Override
    public int getLayoutId() {
        return R.layout.activity_newsdetail;
    }
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Removes all views from the window before destroying the web view.
     */
    @Override
    protected void onDestroy() {
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        webView.destroy();
        super.onDestroy();
    }


}
