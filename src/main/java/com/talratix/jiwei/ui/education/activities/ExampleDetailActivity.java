/*
 * Shows one example item in an X5 WebView. The item arrives in the intent, its detail is fetched,
 * and a bundled HTML page is then loaded that reads the detail and the user's font scale through
 * JavaScript interfaces. The toolbar offers three actions: favouriting through a local store, a
 * font popup that restyles the page by script and saves the choice to shared preferences, and
 * sharing through OnekeyShare. newsDetail stays null until the fetch succeeds, and collectNews
 * refuses to act until then.
 */
package com.talratix.jiwei.ui.education.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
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
import com.talratix.jiwei.entities.ExampleDetailEntity;
import com.talratix.jiwei.entities.ExampleEntity;
import com.talratix.jiwei.entities.ShouCangEntity;
import com.talratix.jiwei.http.api.ExampleDetailApi;
import com.talratix.jiwei.ui.news.datamanager.ShouCangIDBUtil;
import com.talratix.jiwei.utils.DisplayUtil;
import com.talratix.jiwei.utils.FormatUtil;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class ExampleDetailActivity extends BaseActivity {

    @BindView(R.id.web)
    RelativeLayout webLayout;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.linearLayout)
    LinearLayout bottomLayout;
    /**
     * Built on a font tap when no popup is showing and rebuilt on each later open. Keeping it in a
     * field lets a second tap dismiss the popup that is showing.
     */
    PopupWindow fontPopup;
    @BindView(R.id.loading)
    View loading;
    @BindView(R.id.collection)
    ImageView collection;
    @BindView(R.id.font)
    ImageView font;
    @BindView(R.id.share)
    ImageView share;
    ExampleEntity exampleEntity;
    /**
     * Set only after the fetched detail has been parsed, and used by collectNews as the sign that
     * the page has loaded.
     */
    ExampleDetailEntity newsDetail;

    /**
     * Local asset page loaded once the detail arrives. It reads its data through the news and app
     * interfaces added just before it loads.
     */
    final String BASE_HTML = "file:///android_asset/mobile_example.html";

    @Override
    public int getLayoutId() {
        return R.layout.activity_newsdetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navRightButton.setVisibility(View.GONE);
        navTitleView.setText(null);
        titleImageView.setVisibility(View.INVISIBLE);
        // The toolbar back button walks the WebView history first and closes the screen only when
        // there is nothing left to go back to, as onBackPressed does for the system key.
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
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setSupportZoom(false);
        webView.setWebViewClient(webViewClient);
        // onShowCustomView has an empty body, so requests from the page to show a full-screen
        // custom view display nothing.
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
            }
        };
        webView.setWebChromeClient(webChromeClient);

        // The caller must pass an ExampleEntity under examplelist. Its id drives the favourite
        // lookup, the detail request and sharing.
        exampleEntity = (ExampleEntity) getIntent().getSerializableExtra("examplelist");
        // The favourite icon starts selected when the local store already holds an entry tagged
        // example with this id.
        if (ShouCangIDBUtil.getInstance().queryNewsId("example", exampleEntity.getId()) != null) {
            collection.setSelected(true);
        } else {
            collection.setSelected(false);
        }
        ExampleDetailApi detailApi = new ExampleDetailApi(onNextListener, this);
        detailApi.setId(exampleEntity.getId());
        // The detail request skips the cache and shows a progress indicator and an error toast.
        detailApi.setCache(false);
        detailApi.setShowProgress(true);
        detailApi.setCancel(false);
        detailApi.setShowErrorToast(true);
        HttpManager.getInstance().doHttpDeal(detailApi);
    }

    HttpOnNextListener<ExampleDetailEntity> onNextListener = new HttpOnNextListener<ExampleDetailEntity>() {
        @Override
        public void onNext(ExampleDetailEntity newsDetail) {
            // If parsing throws, the unchanged detail is still exposed to the page, but the field
            // stays null, so favouriting keeps reporting failure.
            try {
                newsDetail = parseHtml(newsDetail);
                ExampleDetailActivity.this.newsDetail = newsDetail;
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The detail object is exposed to the page as news, and the activity as app so the
            // page can call setFontFromApp. Both are added before loadUrl so the page can reach
            // them when it loads.
            webView.addJavascriptInterface(newsDetail, "news");
            webView.addJavascriptInterface(ExampleDetailActivity.this, "app");
            webView.loadUrl(BASE_HTML);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };

    @Override
    protected void onPause() {
        // Reloads the page every time the screen pauses, so on return the page is rebuilt from the
        // asset and reads the current font scale again.
        webView.reload();
        super.onPause();
    }

    /**
     * Called from page script. Returns the saved scale in rem, or 1.2 when the user has never
     * changed it.
     */
    @JavascriptInterface
    public float setFontFromApp() {
        SharedPreferences preferences = getSharedPreferences("font", Context.MODE_PRIVATE);
        return preferences.getFloat("userfont", 1.2f);
    }

    /**
     * When a video URL is present, prepends a 320x240 HTML5 video element with controls to the
     * content, so the player renders above the text. Without a video the content is unchanged. The
     * entity is modified in place and also returned.
     */
    private ExampleDetailEntity parseHtml(ExampleDetailEntity newsDetail) throws XmlPullParserException, IOException {
        if (!TextUtils.isEmpty(newsDetail.getVideo())) {
            String sourceStr = "<source src=\"" + newsDetail.getVideo() + "\" >";
            String videoStr = "<video width=\"320\" height=\"240\" controls>" + sourceStr + "</video>";
            newsDetail.setContent(videoStr + newsDetail.getContent());
        }
        return newsDetail;
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Views are removed from the decor view before destroy, so the WebView is detached from
        // the window when it is torn down.
        ViewGroup decorViewGroup = (ViewGroup) getWindow().getDecorView();
        decorViewGroup.removeAllViews();
        webView.destroy();
        super.onDestroy();
    }

    @OnClick(R.id.collection)
    public void collectNews() {
        // Flips the icon first, then saves or deletes to match the new state. A saved entry holds
        // the whole ExampleEntity as JSON in ext, tagged example and keyed by the item id.
        if (newsDetail != null) {
            collection.setSelected(!collection.isSelected());
            if (collection.isSelected()) {
                ShouCangEntity shoucang = new ShouCangEntity();
                shoucang.setExt(FormatUtil.tojson(exampleEntity));
                shoucang.setTag("example");
                shoucang.setNewsId(exampleEntity.getId());
                ShouCangIDBUtil.getInstance().saveFavor(shoucang);
                JiweiApplication.showToast("收藏成功");
            } else {
                // Removal looks up the stored record by tag and id and deletes that record.
                ShouCangEntity oldcollection = ShouCangIDBUtil.getInstance().queryNewsId("example", exampleEntity.getId());
                ShouCangIDBUtil.getInstance().deleteFavor(oldcollection);
            }
        } else {
            JiweiApplication.showToast("收藏失败，请稍后重试");
        }
    }

    @OnClick(R.id.font)
    public void popFont() {
        if (fontPopup != null && fontPopup.isShowing()) {
            fontPopup.dismiss();
        } else {
            // The slider holds the scale above 1 in hundredths, so a saved 1.2 becomes progress 20
            // and 1.0 becomes 0.
            double fontsize = getSharedPreferences("font", Context.MODE_PRIVATE).getFloat("userfont", 1.2f);
            LinearLayout popview = (LinearLayout) getLayoutInflater().inflate(R.layout.pop_font, null);
            SeekBar seekbar = (SeekBar) popview.findViewById(R.id.pop_font_seedbar);
            seekbar.setProgress((int) ((fontsize - 1) * 100));
            seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress is rounded to the nearest ten, and each ten adds 0.1. Example:
                    // progress 37 rounds to 4, giving 1.4rem, with a line height of 1.6 times
                    // that, about 2.24rem.
                    final float fontsize = Math.round(progress / 10.f) / 10.f + 1.f;
                    // The script is posted to the WebView so it runs on the view's thread. It
                    // relies on the loaded page's $ function to restyle .content and its
                    // paragraphs.
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            String script = "javascript:var _bodyEl = $(\".content\");" +
                                    "_bodyEl.css('font-size','" +
                                    fontsize + "rem');" +
                                    "_bodyEl.css('line-height','" + fontsize * 1.6 +
                                    "rem');$(\".content p\").css('padding-top','" + fontsize + "rem');";
                            webView.loadUrl(script);
                        }
                    });
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    seekBar.setThumbOffset(15);
                    Drawable thumb = getResources().getDrawable(R.drawable.seekbar_thumb_pressed);
                    seekBar.setThumb(thumb);
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    seekBar.setThumbOffset(0);
                    Drawable thumb = getResources().getDrawable(R.drawable.seekbar_thumb);
                    seekBar.setThumb(thumb);
                }
            });
            // The height is fixed at 120dp, and outside touches dismiss the popup, which triggers
            // the save below.
            fontPopup = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(120f));
            fontPopup.setBackgroundDrawable(new ColorDrawable(0xffffffff));
            fontPopup.setOutsideTouchable(true);
            // The choice is saved only when the popup closes. It uses the same rounding as the
            // live preview, so the stored value matches what the page showed.
            fontPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    final float fontsize = Math.round(seekbar.getProgress() / 10.f) / 10.f + 1.f;
                    getSharedPreferences("font", Context.MODE_PRIVATE).edit().putFloat("userfont", fontsize).commit();
                }
            });
            fontPopup.showAsDropDown(font);
        }
    }

    @OnClick(R.id.share)
    public void dealShare() {
        // The shared link names the web version of the same item by type and id.
        String url = "http://api.portal.example/jiwei/index/index/newsInfo?type=example&id=" + exampleEntity.getId();
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(exampleEntity.getTitle());
        oks.setTitleUrl(url);
        oks.setText("示例客户端");
        // When the item has no picture, or only the bare upload-folder path with no file name, the
        // app logo URL is shared instead.
        if (TextUtils.isEmpty(exampleEntity.getPic()) || exampleEntity.getPic().equals("http://api.portal.example/jiwei/file/Uploads/"))
            oks.setImageUrl(getString(R.string.logo_url));
        else
            oks.setImageUrl(exampleEntity.getPic());
        oks.setUrl(url);
        oks.setSite("示例站点");
        oks.setSiteUrl("http://www.site.example/");
        oks.show(this);
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView p, String url) {
            super.onPageFinished(p, url);
        }

        // Any SSL error cancels the load, so a page with a certificate problem is not shown.
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    };
}
