/*
 * Connects the activity's fields to the views in its layout. Each view is looked up by id, and a
 * required view that is missing fails with a message naming the field. The loading view's clicks
 * are passed to onLoadingClicked through a debouncing listener. unbind sets every bound field to
 * null and removes the click listener, and a second call throws.
 */
package com.talratix.jiwei.ui.education.fragment.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity_ViewBinding;
import com.tencent.smtt.sdk.WebView;

public class GongkaikeDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GongkaikeDetailActivity target;

  private View view2131296661;

  /**
   * Uses the window's decor view as the root for all view lookups.
   */
  public GongkaikeDetailActivity_ViewBinding(GongkaikeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GongkaikeDetailActivity_ViewBinding(final GongkaikeDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.loading, "field 'loading' and method 'onLoadingClicked'");
    target.loading = view;
    view2131296661 = view;
    // The debouncing wrapper drops rapid repeat taps, so one tap triggers one reload.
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
    GongkaikeDetailActivity target = this.target;
    // A target of null marks bindings that are already cleared, so calling unbind twice fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.linearLayout = null;
    target.loading = null;
    target.webLayout = null;
    target.collection = null;
    target.share = null;
    target.font = null;

    // The listener is removed so the view no longer holds a reference to the activity after
    // unbinding.
    view2131296661.setOnClickListener(null);
    view2131296661 = null;

    super.unbind();
  }
}
