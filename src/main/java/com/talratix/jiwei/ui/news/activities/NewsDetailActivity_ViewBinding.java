/*
 * Binds NewsDetailActivity's view fields to layout views looked up by id and routes clicks on the
 * loading view to onLoadingClicked. unbind nulls those fields and detaches the click listener, and
 * each instance can be unbound once.
 */
package com.talratix.jiwei.ui.news.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity_ViewBinding;
import com.tencent.smtt.sdk.WebView;

/**
 * The base binding, run through super, binds the shared toolbar fields before the fields declared
 * here.
 */
public  class NewsDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private NewsDetailActivity target;

    /**
     * Kept so unbind can detach the click listener after the activity's field has been cleared.
     */
    private View loadingView;

    public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
       // Uses the window's decor view as the root for every lookup.
       this(target,target.getWindow().getDecorView());
    }

    public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
        super(target,source);
        this.target = target;
        // Each required lookup throws when the id is missing or has the wrong type, naming the
        // field in the message.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);


        View view = Utils.findRequiredView(source, R.id.loading, "field 'loading' and method 'onLoadingClicked'");
        target.loading = view;
        loadingView = view;
        // The debouncing listener drops a repeated click that arrives right after the previous
        // one, which limits duplicate retry requests.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onLoadingClicked();
            }
        });

        target.webLayout = Utils.findRequiredViewAsType(source, R.id.web, "field 'webLayout'", RelativeLayout.class);
        target.collection = Utils.findRequiredViewAsType(source, R.id.collection, "field 'collection'", ImageView.class);
        target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
        target.font = Utils.findRequiredViewAsType(source, R.id.font, "field 'font'", ImageView.class);
    }

    @Override
    public void unbind() {
        NewsDetailActivity target = this.target;
        // A second call fails because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.webView = null;

        target.loading = null;target.webLayout = null;target.collection = null;target.share = null;target.font = null;

        loadingView.setOnClickListener(null);
        loadingView=null;

        super.unbind();
    }
}
