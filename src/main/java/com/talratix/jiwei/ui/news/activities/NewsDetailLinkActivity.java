/*
 * Shows a linked article in the page view and handles favourite, share and font for it. The
 * article comes from the "push" extra or the "NewList" extra; when a push carries no article, load
 * fetches it by the push id and then calls itself again. A WebViewClient tracks load errors in
 * hasError, so the loading view appears after a failed page and reloads it when tapped. Favourites
 * use the tag from the "shoucang" extra, "news" by default, and each change is posted on EventBus.
 */
package com.talratix.jiwei.ui.news.activities;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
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
 * A link or video article: loads the item's linkUrl. Favourite, share and font work as in
 * NewsDetailActivity; the loading view reloads after a page error.
 */
public class NewsDetailLinkActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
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
     * Null until the article is known. onClick ignores taps until it is set, and load fetches it
     * when it is null.
     */
    NewList newList;
    PushMessage pushMessage;
    /**
     * The tag used for every favourite query, save and delete in this screen.
     */
    String shoucangTag;
    PopupWindow fontPopup;
    /**
     * Set by onReceivedError, reset when a page starts, and read when the page finishes.
     */
    boolean hasError = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shoucangTag = getIntent().getStringExtra("shoucang");
        // A missing or empty extra falls back to "news".
        if (shoucangTag == null || shoucangTag.length() == 0) {
            shoucangTag = "news";
        }
        titleImageView.setVisibility(View.INVISIBLE);
        navLeftButton.setImageResource(R.mipmap.btn_back_gray);
        navLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        navTitleView.setText(getIntent().getStringExtra("title"));
        navRightButton.setVisibility(View.GONE);
        share.setOnClickListener(this);
        collection.setOnClickListener(this);
        font.setOnClickListener(this);

        // A push extra takes precedence. One of the two extras must be present, because load needs
        // the push id when no article is known.
        pushMessage = (PushMessage) getIntent().getSerializableExtra("push");
        if (pushMessage != null) {
            newList = pushMessage.getExtraNews();
        } else {
            newList = (NewList) getIntent().getSerializableExtra("NewList");
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The page is always fetched from the network, not from the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Exposes setFontFromApp to page script under the name "app".
        webView.addJavascriptInterface(this, "app");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                hasError = false;
                // Hides the loading view as soon as a new page starts, including a reload started
                // from that view.
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Shows the loading view only if an error arrived during this load; tapping it
                // calls load again.
                if (loading != null) {
                    loading.setVisibility(hasError ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                // Only flags the error; the visible change waits for onPageFinished.
                hasError = true;
            }
        });
        load();
    }

    /**
     * Loads the item's page. A push whose article could not be fetched carries only the id, so the
     * item is asked for first.
     */
    void load() {
        if (newList != null) {
            // The favourite icon is set from the database before the page loads.
            collection.setSelected(ShouCangIDBUtil.getInstance().queryNewsId(shoucangTag, newList.getNewsId()) != null);
            webView.loadUrl(newList.getLinkUrl());
        } else {
            NewsDetailApi newsDetailApi = new NewsDetailApi(onGetNewDetailListener, this);
            // Reached only when newList is null, so pushMessage must be set here.
            newsDetailApi.setNewsid(pushMessage.getId());
            newsDetailApi.setCache(false);
            newsDetailApi.setShowProgress(true);
            HttpManager.getInstance().doHttpDeal(newsDetailApi);
        }
    }

    /**
     * Field initialisers run before onCreate, so this listener exists by the time load passes it
     * to the request.
     */
    HttpOnNextListener<NewsDetail> onGetNewDetailListener = new HttpOnNextListener<NewsDetail>() {
        @Override
        public void onNext(NewsDetail detail) {
            // The fetched detail is stored as the article, so the repeated load takes the first
            // branch.
            newList = detail;
            load();
        }

        @Override
        public void onError(Throwable e) {
            // On failure nothing loads and newList stays null, so the buttons do nothing.
            super.onError(e);
        }
    };

    @OnClick(R.id.loading)
    void onLoadingClicked() {
        // Retries the same path as onCreate: the page if the article is known, otherwise the
        // fetch.
        load();
    }

    @JavascriptInterface
    public float setFontFromApp() {
        // Returns 1.2 when the popup has never saved a scale.
        return getSharedPreferences("font", MODE_PRIVATE).getFloat("userfont", 1.2f);
    }

    @Override
    public void onClick(View v) {
        // All three buttons need the article, so taps before it is known are dropped.
        if (newList == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.font:
                popFont();
                break;
            case R.id.collection:
                // The selected state is the favourite flag: it is flipped first, then read.
                collection.setSelected(!collection.isSelected());
                if (collection.isSelected()) {
                    ShouCangEntity shouCangEntity = new ShouCangEntity();
                    shouCangEntity.setExt(FormatUtil.tojson(newList));
                    shouCangEntity.setTag(shoucangTag);
                    shouCangEntity.setNewsId(newList.getNewsId());
                    ShouCangIDBUtil.getInstance().saveFavor(shouCangEntity);
                    JiweiApplication.showToast("收藏成功");
                } else {
                    // Finds the record by the same tag and id used when saving.
                    ShouCangEntity existEntity = ShouCangIDBUtil.getInstance().queryNewsId(shoucangTag, newList.getNewsId());
                    ShouCangIDBUtil.getInstance().deleteFavor(existEntity);
                }
                ShoucangEvent shoucangEvent = new ShoucangEvent();
                // An empty shoucangID means the favourite was removed. The position comes from the
                // launching intent, or -1 when absent, so listeners can update the matching row.
                shoucangEvent.setShoucangID(collection.isSelected() ? newList.getNewsId() : "");
                shoucangEvent.setNewsId(newList.getNewsId());
                shoucangEvent.setPosition(getIntent().getIntExtra("position", -1));
                EventBus.getDefault().post(shoucangEvent);
                break;
            case R.id.share:
                dealShare(newList.getLinkUrl(), newList.getTitle(), newList.getAbs(), newList.getGuideImage());
                break;
        }
    }

    private void popFont() {
        if (fontPopup != null && fontPopup.isShowing()) {
            fontPopup.dismiss();
        } else {
            SharedPreferences sharedPreferences = getSharedPreferences("font", MODE_PRIVATE);
            double _fontsize = sharedPreferences.getFloat("userfont", 1.2f);
            LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.pop_font, null);
            final SeekBar seekBar = (SeekBar) linearLayout.findViewById(R.id.pop_font_seedbar);
            // Progress is 100 per unit above 1, so the default 1.2 opens at 20.
            seekBar.setProgress((int) ((_fontsize - 1) * 100));
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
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
                    // Snaps to tenths: progress 15 gives round(1.5)=2, so the scale is 1.2.
                    final float fontsize = Math.round(progress / 10.0f) / 10.0f + 1;
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Resizes the .content text, sets the line height to 1.6 times the
                            // size and the paragraph padding to the size, all in rem, through the
                            // page's $.
                            webView.loadUrl("javascript:var _bodyEl = $(\".content\");"
                                    + "_bodyEl.css('font-size','" + fontsize + "rem');"
                                    + "_bodyEl.css('line-height','" + String.valueOf(fontsize * 1.6) + "rem');"
                                    + "$(\".content p\").css('padding-top','" + fontsize + "rem');"
                            );
                        }
                    });
                }
            });
            // Rebuilt each time it opens: full width, with height from DisplayUtil.dip2px(120),
            // shown under the font button.
            fontPopup = new PopupWindow(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(120));
            fontPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            fontPopup.setOutsideTouchable(true);
            fontPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Uses the same snapping as while dragging, so the stored scale matches the
                    // page. commit saves it synchronously.
                    final float fontsize = Math.round(seekBar.getProgress() / 10.0f) / 10.0f + 1;
                    getSharedPreferences("font", MODE_PRIVATE).edit().putFloat("userfont", fontsize).commit();
                }
            });
            fontPopup.showAsDropDown(font);
        }
    }

    /**
     * 处理分享
     */
    private void dealShare(String shareUrl, String cardTitle, String cardSummary, String cardPic) {
        // Drops the 11-character suffix "?from=phone", so a link ending in it is shared without
        // it.
        if (shareUrl != null && shareUrl.endsWith("?from=phone")) {
            shareUrl = shareUrl.substring(0, shareUrl.length() - 11);
        }
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(cardTitle);
        oks.setTitleUrl(shareUrl);
        // Falls back to a fixed text when the summary is null or empty.
        if (TextUtils.isEmpty(cardSummary)) {
            oks.setText("示例客户端");
        } else {
            oks.setText(cardSummary);
        }
        oks.setImageUrl(cardPic);
        // The cleaned link serves as both the title link and the shared URL.
        oks.setUrl(shareUrl);
        oks.setSite("示例站点");
        oks.setSiteUrl("http://commission.example/");
        oks.show(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_newsdetail;
    }

    @Override
    public void onBackPressed() {
        // Steps back through the page history before leaving.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The page view is destroyed before the activity's own teardown runs.
        webView.destroy();
        super.onDestroy();
    }
}
