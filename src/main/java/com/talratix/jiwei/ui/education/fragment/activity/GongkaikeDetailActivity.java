/*
 * Shows one news item in an embedded X5 WebView and lets the user share it, bookmark it and change
 * its text size. The item comes from the launching intent, from a push message, or from a
 * news-detail request when neither carries it, and init runs only once it is known. Each time a
 * page loads cleanly, the activity asks the page for share data through the "app" script bridge
 * and reapplies the saved font scale. The share fields and the error flag are reset for every
 * page, so a share tap uses data from the current page only.
 */
package com.talratix.jiwei.ui.education.fragment.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity;
import com.talratix.jiwei.app.JiweiApplication;
import com.talratix.jiwei.app.UserManager;
import com.talratix.jiwei.entities.NewList;
import com.talratix.jiwei.entities.PushMessage;
import com.talratix.jiwei.entities.ShouCangEntity;
import com.talratix.jiwei.http.api.NewsDetailApi;
import com.talratix.jiwei.ui.news.datamanager.ShouCangIDBUtil;
import com.talratix.jiwei.utils.DisplayUtil;
import com.talratix.jiwei.utils.FormatUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.UUID;

public class GongkaikeDetailActivity extends BaseActivity implements View.OnClickListener {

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
    private EditText editText;

    private long topicId;

    /**
     * Parallel arrays: label i maps to scale i, in rem, so "大" (large) gives 1.5rem.
     */
    String[] fonts = new String[]{"超大", "大", "适中", "小"};
    float[] fontsize = new float[]{1.8f, 1.5f, 1.2f, 1.0f};

    /**
     * Set only when the main page fails to load, and cleared when the next page starts.
     */
    boolean hasError = false;
    String currentUrl = null;

    private int position;
    private NewList newList;

    int currentProgress = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);//让界面支持透明

        titleImageView.setVisibility(View.INVISIBLE);
        navLeftButton.setImageResource(R.mipmap.btn_back_gray);
        // Back steps through the WebView's own history first and closes the activity only when
        // there is nothing to go back to.
        navLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    GongkaikeDetailActivity.this.finish();
                }
            }
        });

        navTitleView.setText(getIntent().getStringExtra("title"));
        navRightButton.setVisibility(View.GONE);
        PushMessage pushMessage = (PushMessage) getIntent().getSerializableExtra("push");
        // A push message takes priority over list extras, and position is set to -1 for it.
        if(pushMessage == null){
            newList = (NewList)getIntent().getSerializableExtra("NewList");
            position =  getIntent().getIntExtra("position",0);
        }else{
            newList = pushMessage.getExtraNews();
            position = -1;
        }


        // When no item came with the intent, the push id is used to fetch it, and init runs from
        // onNext instead.
        if (newList != null){
            init();
        }else{
            //根据id请求news
            NewsDetailApi detailApi = new NewsDetailApi(onGetNewListListener, this);
            detailApi.setShowProgress(true);
            detailApi.setCache(false);
            detailApi.setCancel(false);
            detailApi.setNewsid(pushMessage.getId());
            HttpManager.getInstance().doHttpDeal(detailApi);
        }
    }

    HttpOnNextListener<NewList> onGetNewListListener = new HttpOnNextListener<NewList>() {
        @Override
        public void onNext(NewList news) {
            newList = news;
            init();
        }

        /**
         * 错误具体返回
         *
         * @param e
         */
        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };
    @SuppressLint("JavascriptInterface")
    public void init(){
        share.setVisibility(View.VISIBLE);
        collection.setVisibility(View.VISIBLE);
        font.setVisibility(View.GONE);
        linearLayout.setVisibility(View.GONE);
        share.setOnClickListener(this);
        collection.setOnClickListener(this);
        // Bookmarks are stored under the tag "round" and keyed by news id, and the star's selected
        // state mirrors whether a record exists.
        ShouCangEntity cangEntity = ShouCangIDBUtil.getInstance().queryNewsId("round",newList.getNewsId());
        if (cangEntity != null) collection.setSelected(true);
        else collection.setSelected(false);

        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach shareArguments through the global name app.
        webView.addJavascriptInterface(this, "app");
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        webView.setWebChromeClient(new WebChromeClient() {
        });
        webView.setWebViewClient(new WebViewClient() {


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                currentUrl = url;
                hasError = false;
                // The loading view also serves as the error and retry panel, so it is hidden while
                // a page loads.
                loading.setVisibility(View.GONE);
                shareTitle = null;
                shareSummary = null;
                shareImageUrl = null;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Once the views are unbound these fields are null, so a late callback returns
                // here without touching them.
                if (webLayout == null || loading == null) return;

                if (hasError) {
                    loading.setVisibility(View.VISIBLE);
                } else {
                    loading.setVisibility(View.GONE);
                    // Asks the page to report its own share data, which comes back through
                    // shareArguments.
                    webView.loadUrl("javascript:appshare('1');");
                    // Posted so the font script runs after this callback. It needs the page to
                    // provide $ and a .content element.
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            String userFont = getSharedPreferences("font", MODE_PRIVATE)
                                    .getFloat("userfont", 1.3f) + "";
                            // With the default 1.3 this sets font-size 1.3rem and a line-height of
                            // about 2.0rem. The float is widened to double before 0.7 is added, so
                            // the number can carry extra digits.
                            String js = "javascript:var _bodyEl = $(\".content\");_bodyEl.css('font-size','" + userFont + "rem');_bodyEl.css('line-height','" + (Float.parseFloat(userFont) + 0.7) + "rem');";
                            webView.loadUrl(js);
                        }
                    });
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only a failure of the URL being shown counts, so an image or script that fails
                // to load does not bring up the error panel.
                if (failingUrl.equals(currentUrl))
                    hasError = true;
            }

        });
        currentUrl = newList.getLinkUrl();
         webView.loadUrl(currentUrl);
    }

    String shareTitle = null;
    String shareSummary = null;
    String shareImageUrl = null;

    /**
     * Filled in by page script after appshare runs. onPageStarted clears these fields for each new
     * page.
     */
    @JavascriptInterface
    public void shareArguments(String title, String summary, String imageUrl) {
        shareTitle = title;
        shareSummary = summary;
        shareImageUrl = imageUrl;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share:
                // Page-supplied data is used only when all three values are non-empty. Otherwise
                // the list item's link, title and abstract are used, with its first guide image or
                // else the logo URL.
                if (!TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareSummary) && !TextUtils.isEmpty(shareImageUrl)) {
                    dealShare(currentUrl, shareTitle, shareSummary, shareImageUrl);
                } else {
                    if (newList.getGuideImages() != null && newList.getGuideImages().size() > 0) {
                        dealShare(newList.getLinkUrl(), newList.getTitle(), newList.getAbs()
                                , newList.getGuideImages().get(0));
                    } else {
                        dealShare(newList.getLinkUrl(), newList.getTitle(), newList.getAbs()
                                , getResources().getString(R.string.logo_url));
                    }
                }

                break;
            case R.id.collection:
                // The state is toggled first, so the branch below acts on the new state: selected
                // saves a record, unselected deletes it.
                collection.setSelected(!collection.isSelected());
                if (collection.isSelected()) {
                    ShouCangEntity entity = new ShouCangEntity();
                    entity.setExt(FormatUtil.tojson(newList));
                    entity.setTag("round");
                    entity.setNewsId(newList.getNewsId());
                    ShouCangIDBUtil.getInstance().saveFavor(entity);
                    // The record stores the whole item as JSON in ext, so a saved bookmark can be
                    // shown again without a fetch.
                    JiweiApplication.showToast("收藏成功");
                } else {
                    ShouCangEntity entity = ShouCangIDBUtil.getInstance().queryNewsId("round",newList.getNewsId());
                    ShouCangIDBUtil.getInstance().deleteFavor(entity);
                }

                break;
            case R.id.font:
                popFont();
                break;
        }
    }

    /**
     * Lists the four font labels, drawn at 20, 19, 18 and 17 sp. The entry matching the saved
     * scale is highlighted.
     */
    class FontListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return fonts.length;
        }

        @Override
        public Object getItem(int position) {
            return fonts[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View v, ViewGroup parent) {

            if (v == null)
                v = getLayoutInflater().inflate(R.layout.font_item, null);
            TextView textView = v.findViewById(R.id.fontitem_text);
            textView.setTextSize(20 - position);
            textView.setText(fonts[position]);
            // 1.3 是 默认的字体大小
            float userfont = getSharedPreferences("font", MODE_PRIVATE)
                    .getFloat("userfont", 1.3f);
            // This is exact float equality. The default 1.3 matches none of the four entries, so
            // no row is highlighted until the user picks one.
            if (fontsize[position] == userfont){
                textView.setTextColor(getResources().getColor(R.color.colorPrimary));
            }else{
                textView.setTextColor(getResources().getColor(R.color.dark_gray));
            }



            return v;
        }
    }


    /**
     * Shows the font menu anchored to the font button and shifted 50dp to the left. Picking an
     * entry saves the scale, refreshes the highlight and restyles the page at once.
     */
    private void popFont() {
        final ListPopupWindow mPopup = new ListPopupWindow(this);
        mPopup.setAdapter(new FontListAdapter());
        mPopup.setWidth(DisplayUtil.dip2px(80));
        mPopup.setHeight(DisplayUtil.dip2px(160));
        mPopup.setAnchorView(font);
        mPopup.setHorizontalOffset(0 - DisplayUtil.dip2px(50));
        mPopup.setModal(true);
        mPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                SharedPreferences fontsettings = getSharedPreferences("font",
                        MODE_PRIVATE);
                // commit writes synchronously, so the adapter refresh on the next line already
                // reads the new value.
                fontsettings.edit().putFloat("userfont", fontsize[position])
                        .commit();
                ((FontListAdapter) (mPopup.getListView().getAdapter()))
                        .notifyDataSetChanged();
                // Uses the same style script as onPageFinished, so the chosen size also survives
                // later page loads.
                webView.post(new Runnable() {
                    @Override
                    public void run() {

                        float userFont = fontsize[position];
                        String js = "javascript:var _bodyEl = $(\".content\");_bodyEl.css('font-size','" + userFont + "rem');_bodyEl.css('line-height','" + (fontsize[position] + 0.7) + "rem');";
                        webView.loadUrl(js);

                    }
                });
            }
        });
        mPopup.show();
    }

    /**
     * 分享功能
     */
    private void dealShare(String url, String title, String abs, String guideImg) {
        // "?from=phone" is 11 characters, so "a/b?from=phone" is shared as "a/b".
        if (url.endsWith("?from=phone"))
            url = url.substring(0, url.length() - 11);
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(title);
        oks.setTitleUrl(url);
        oks.setText(abs);
        oks.setImageUrl(guideImg);
        oks.setUrl(url);
        oks.setSite("示例新闻");
        oks.setSiteUrl("http://www.news-portal.example");
        // 启动分享GUI
        oks.show(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_newsdetail;
    }

    @Override
    public void onBackPressed() {
        // The hardware back key follows the same rule as the title bar's back button.
        if (webView.canGoBack()) webView.goBack();
        else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        webView.destroy();
        super.onDestroy();
    }

    /**
     * The retry panel reloads currentUrl, which is the last page that started loading, not always
     * the item's first link.
     */
    @OnClick(R.id.loading)
    void onLoadingClicked() {
        webView.loadUrl(currentUrl);
    }


    /**
     * Builds an id of the form "android" followed by the IMEI, or the SIM serial when there is no
     * IMEI. When both are empty, or the lookup throws, it falls back to "android" + "id" + the
     * stored UUID.
     */
    public String getDeviceId_2() {
        StringBuilder deviceId = new StringBuilder();
        deviceId.append("android");

        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String imei = telephonyManager.getDeviceId();
            if (!TextUtils.isEmpty(imei)) {
                deviceId.append(imei);
                Log.e("getDeviceId : ", deviceId.toString());
                return deviceId.toString();
            }
            String sn = telephonyManager.getSimSerialNumber();
            if (!TextUtils.isEmpty(sn)) {
                deviceId.append(sn);
                Log.e("getDeviceId : ", deviceId.toString());
                return deviceId.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        deviceId.append("id").append(getUUID());
        Log.e("getDeviceId : ", deviceId.toString());
        return deviceId.toString();
    }

    /**
     * Creates the value once, as a random UUID followed by the user's uid, and saves it. Later
     * calls return the saved value.
     */
    public String getUUID() {
        //首先从SP中取出上次保存的 UUID
        SharedPreferences mShare = getSharedPreferences("uuid", MODE_PRIVATE);
        String uuid = mShare.getString("uuid", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString() + UserManager.getUser().getUid();
            mShare.edit().putString("uuid", uuid).commit();
        }
        return uuid;
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public int getVersion() {
        // Returns -1 when the package info cannot be read.
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }



}
