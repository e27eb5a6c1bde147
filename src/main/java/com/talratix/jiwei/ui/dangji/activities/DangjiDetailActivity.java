/*
 * Shows one regulation. onCreate reads the list entry from the intent, marks the favourite icon
 * from the stored favourites and requests the full detail. On success the detail is kept in a
 * field, exposed to the page through two script bridges, and the bundled asset page is loaded. The
 * favourite button needs that detail because it stores it as JSON. The font popup and the page
 * share the saved "userfont" scale through shared preferences.
 */
package com.talratix.jiwei.ui.dangji.activities;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.talratix.jiwei.entities.DangjiDetailEntity;
import com.talratix.jiwei.entities.DangjiListEntity;
import com.talratix.jiwei.entities.ShouCangEntity;
import com.talratix.jiwei.http.api.DangjiDetailApi;
import com.talratix.jiwei.ui.news.datamanager.ShouCangIDBUtil;
import com.talratix.jiwei.utils.DisplayUtil;
import com.talratix.jiwei.utils.FormatUtil;
import com.tencent.smtt.sdk.WebView;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

/**
 * One regulation ("dangjilist" extra) from inter/getcontent, shown in the article page. Favourites
 * are stored under "dangji" with the DangjiDetailEntity JSON that the favourites list reads back.
 */
public class DangjiDetailActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.loading)
    View loading;
    @BindView(R.id.web)
    RelativeLayout webLayout;
    @BindView(R.id.linearLayout)
    LinearLayout bottomLayout;
    @BindView(R.id.collection)
    ImageView collection;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.font)
    ImageView font;

    /**
     * The entry passed in as "dangjilist". Its id keys both the favourite record and the request,
     * and its title is what gets shared.
     */
    DangjiListEntity dangjiListEntity;
    /**
     * Null until the detail request succeeds; collectNews refuses to save before then.
     */
    DangjiDetailEntity dangjiDetailEntity;
    /**
     * Kept so that a second tap on the font button dismisses the open popup instead of opening
     * another.
     */
    PopupWindow fontPopup;

    /**
     * The bundled asset page, loaded only after the detail arrives.
     */
    final String BASE_HTML = "file:///android_asset/test.html";

    @Override
    public int getLayoutId() {
        return R.layout.activity_newsdetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navRightButton.setVisibility(View.GONE);
        titleImageView.setVisibility(View.INVISIBLE);
        // The back arrow goes through onBackPressed, so it first steps back in the page history.
        navLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Scripts are enabled before any page loads, so the asset page's script can call the
        // bridges registered in onNext.
        webView.getSettings().setJavaScriptEnabled(true);

        dangjiListEntity = (DangjiListEntity) getIntent().getSerializableExtra("dangjilist");
        // The icon starts selected when a favourite with tag "dangji" and this id already exists.
        collection.setSelected(ShouCangIDBUtil.getInstance().queryNewsId("dangji", dangjiListEntity.getId()) != null);
        DangjiDetailApi detailApi = new DangjiDetailApi(onNextListener, this);
        detailApi.setId(dangjiListEntity.getId());
        detailApi.setCode(dangjiListEntity.getCode());
        // The flags ask for no cache, a progress view, no cancel and an error toast.
        detailApi.setCache(false);
        detailApi.setShowProgress(true);
        detailApi.setCancel(false);
        detailApi.setShowErrorToast(true);
        HttpManager.getInstance().doHttpDeal(detailApi);
    }

    /**
     * Field initialisers run before onCreate, so this listener already exists when onCreate hands
     * it to the request.
     */
    HttpOnNextListener<DangjiDetailEntity> onNextListener = new HttpOnNextListener<DangjiDetailEntity>() {
        @Override
        public void onNext(DangjiDetailEntity detail) {
            // The field is set before the bridges are added, and the bridge methods read it at
            // call time, so the page gets the loaded detail.
            dangjiDetailEntity = detail;
            // The page reads the regulation through the "news" bridge, like an article.
            webView.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public String getTitle() {
                    return dangjiDetailEntity.getTitle();
                }

                @JavascriptInterface
                public String getContent() {
                    return dangjiDetailEntity.getContent();
                }
            }, "news");
            // The activity itself becomes the "app" bridge, which makes its @JavascriptInterface
            // method setFontFromApp callable from the page. Both bridges are added before loadUrl
            // so that the page loaded next can see them.
            webView.addJavascriptInterface(DangjiDetailActivity.this, "app");
            webView.loadUrl(BASE_HTML);
        }

        @Override
        public void onError(Throwable e) {
            // Errors are left to the base listener. The page stays unloaded and dangjiDetailEntity
            // stays null.
            super.onError(e);
        }
    };

    /**
     * Returns the saved text scale, or 1.2 when none has been saved. The font popup's dismiss
     * listener is what writes the value.
     */
    @JavascriptInterface
    public float setFontFromApp() {
        return getSharedPreferences("font", Context.MODE_PRIVATE).getFloat("userfont", 1.2f);
    }

    @Override
    public void onBackPressed() {
        // Steps back inside the page first and leaves the activity only when there is no page
        // history.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.collection)
    public void collectNews() {
        if (dangjiDetailEntity != null) {
            // The icon's selected state doubles as the favourite flag: it is flipped first, then
            // read to decide between saving and deleting.
            collection.setSelected(!collection.isSelected());
            if (collection.isSelected()) {
                ShouCangEntity shoucang = new ShouCangEntity();
                // The whole detail is stored as JSON under tag "dangji", keyed by the list entry's
                // id, which is the same key the query in onCreate matches.
                shoucang.setExt(FormatUtil.tojson(dangjiDetailEntity));
                shoucang.setTag("dangji");
                shoucang.setNewsId(dangjiListEntity.getId());
                ShouCangIDBUtil.getInstance().saveFavor(shoucang);
                JiweiApplication.showToast("收藏成功");
            } else {
                // Deletes the record found by the same tag and id.
                ShouCangIDBUtil.getInstance().deleteFavor(ShouCangIDBUtil.getInstance().queryNewsId("dangji", dangjiListEntity.getId()));
            }
        } else {
            JiweiApplication.showToast("收藏失败，请稍后重试");
        }
    }

    @OnClick(R.id.font)
    public void popFont() {
        // A tap while the popup shows closes it, which fires the dismiss listener that saves the
        // scale.
        if (fontPopup != null && fontPopup.isShowing()) {
            fontPopup.dismiss();
        } else {
            double fontsize = getSharedPreferences("font", Context.MODE_PRIVATE).getFloat("userfont", 1.2f);
            LinearLayout popview = (LinearLayout) getLayoutInflater().inflate(R.layout.pop_font, null);
            final SeekBar seekbar = (SeekBar) popview.findViewById(R.id.pop_font_seedbar);
            // Maps the scale to progress at 100 per unit, so 1.2 gives 20. A stored 1.4f reads
            // back as 39 because the float sits slightly under 1.4, yet it still snaps back to 1.4
            // below.
            seekbar.setProgress((int) ((fontsize - 1) * 100));
            seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Snaps progress to tenths above 1. For example, progress 37 gives
                    // round(3.7)=4, so the scale is 1.4.
                    final float fontsize = Math.round(progress / 10.f) / 10.f + 1.f;
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Sets the .content font size to the scale in rem, the line height to
                            // 1.6 times it (about 2.24rem for 1.4) and the paragraph top padding
                            // to the scale. The script relies on the page defining $.
                            webView.loadUrl("javascript:var _bodyEl = $(\".content\");"
                                    + "_bodyEl.css('font-size','" + fontsize + "rem');"
                                    + "_bodyEl.css('line-height','" + fontsize * 1.6 + "rem');"
                                    + "$(\".content p\").css('padding-top','" + fontsize + "rem');");
                        }
                    });
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Swaps in the pressed thumb with an offset while dragging;
                    // onStopTrackingTouch restores both.
                    seekBar.setThumbOffset(15);
                    seekBar.setThumb(getResources().getDrawable(R.drawable.seekbar_thumb_pressed));
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    seekBar.setThumbOffset(0);
                    seekBar.setThumb(getResources().getDrawable(R.drawable.seekbar_thumb));
                }
            });
            // A new popup is built on each opening: full width, with height from
            // DisplayUtil.dip2px(120f), anchored under the font button.
            fontPopup = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(120f));
            fontPopup.setBackgroundDrawable(new ColorDrawable(0xffffffff));
            // With a background set, a touch outside dismisses the popup and so saves the scale.
            fontPopup.setOutsideTouchable(true);
            fontPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Applies the same snapping as onProgressChanged, so the saved value matches
                    // what the page shows. commit writes it before returning.
                    final float fontsize = Math.round(seekbar.getProgress() / 10.f) / 10.f + 1.f;
                    getSharedPreferences("font", Context.MODE_PRIVATE).edit().putFloat("userfont", fontsize).commit();
                }
            });
            fontPopup.showAsDropDown(font);
        }
    }

    @OnClick(R.id.share)
    public void dealShare() {
        OnekeyShare oks = new OnekeyShare();
        // Shares only the list title, a fixed text, the logo image and the site name; no link is
        // set.
        oks.setTitle(dangjiListEntity.getTitle());
        oks.setText("示例客户端");
        oks.setImageUrl(getString(R.string.logo_url));
        oks.setSite("示例站点");
        oks.show(this);
    }
}
