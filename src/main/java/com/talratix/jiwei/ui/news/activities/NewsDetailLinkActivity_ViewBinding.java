/*
 * Connects a NewsDetailLinkActivity to its layout. The constructor looks up each required view by
 * id, stores it in the activity's fields, and wires the loading view's click to onLoadingClicked.
 * unbind undoes those steps in reverse. The one-argument constructor binds against the window's
 * decor view, so the activity's content view must already be set when it runs.
 */
package com.talratix.jiwei.ui.news.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity_ViewBinding;
import com.tencent.smtt.sdk.WebView;

public class NewsDetailLinkActivity_ViewBinding extends BaseActivity_ViewBinding
{

    /**
     * Holds the activity whose fields are bound. unbind sets it to null, and a null value marks
     * the bindings as cleared.
     */
    private NewsDetailLinkActivity target;

    /**
     * Kept apart from target.loading so unbind can still detach the click listener after the
     * activity's field has been nulled.
     */
    private View loadingView;

    public NewsDetailLinkActivity_ViewBinding(NewsDetailLinkActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    public NewsDetailLinkActivity_ViewBinding(NewsDetailLinkActivity target, View source)
    {
        // The base binding runs first, before this activity's own fields are bound.
        super(target, source);
        this.target = target;
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'",
                WebView.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'",
                LinearLayout.class);
        View view;
        // A missing or mistyped id makes the Utils lookup throw, and the quoted text names the
        // field and method in that error.
        loadingView = view = Utils.findRequiredView(source, R.id.loading, "field 'loading' and method 'onLoadingClicked'");
        target.loading = view;
        // The debouncing listener drops rapid repeat taps, so a double tap calls onLoadingClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(final View p0)
            {
                target.onLoadingClicked();
            }
        });
        target.webLayout = Utils.findRequiredViewAsType(source, R.id.web, "field 'webLayout'",
                RelativeLayout.class);
        target.collection = Utils.findRequiredViewAsType(source, R.id.collection, "field 'collection'",
                ImageView.class);
        target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'",
                ImageView.class);
        target.font = Utils.findRequiredViewAsType(source, R.id.font, "field 'font'",
                ImageView.class);
    }

    @Override
    public void unbind()
    {
        NewsDetailLinkActivity target = this.target;
        // A second call to unbind throws, because the first call nulled target.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.webView = null;
        target.linearLayout = null;
        target.loading = null;
        target.webLayout = null;
        target.collection = null;
        target.share = null;
        target.font = null;
        // The listener captures the activity, so removing it stops the view from keeping the
        // activity reachable.
        loadingView.setOnClickListener(null);
        loadingView = null;
        super.unbind();
    }

}
