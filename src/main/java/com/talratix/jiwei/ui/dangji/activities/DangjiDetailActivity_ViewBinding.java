/*
 * Connects the detail screen's views to the activity's fields and sends taps on the collection,
 * share and font icons to collectNews, dealShare and popFont. The constructor looks up each view
 * by id under the given root and throws if a required one is missing. unbind undoes this: it
 * clears the fields, detaches the three click listeners and then lets the superclass release its
 * own bindings.
 */
package com.talratix.jiwei.ui.dangji.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity_ViewBinding;
import com.tencent.smtt.sdk.WebView;

public class DangjiDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DangjiDetailActivity target;

  private View collectionClickView;

  private View shareClickView;

  private View fontClickView;

  public DangjiDetailActivity_ViewBinding(DangjiDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public DangjiDetailActivity_ViewBinding(final DangjiDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    target.webLayout = Utils.findRequiredViewAsType(source, R.id.web, "field 'webLayout'", RelativeLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'bottomLayout'", LinearLayout.class);
    // The same View fills the field and carries the listener, and it is kept so unbind can later
    // detach that listener.
    view = Utils.findRequiredView(source, R.id.collection, "field 'collection' and method 'collectNews'");
    target.collection = Utils.castView(view, R.id.collection, "field 'collection'", ImageView.class);
    collectionClickView = view;
    // The debouncing listener drops extra taps that arrive before it re-enables, so a quick double
    // tap calls collectNews once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.collectNews();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'dealShare'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dealShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.font, "field 'font' and method 'popFont'");
    target.font = Utils.castView(view, R.id.font, "field 'font'", ImageView.class);
    fontClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.popFont();
      }
    });
  }

  @Override
  public void unbind() {
    DangjiDetailActivity target = this.target;
    // Clearing target first means a second unbind call fails here instead of repeating the
    // teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.loading = null;
    target.webLayout = null;
    target.bottomLayout = null;
    target.collection = null;
    target.share = null;
    target.font = null;

    // Detaching the listeners stops the three click handlers from calling into the activity after
    // unbind.
    collectionClickView.setOnClickListener(null);
    collectionClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    fontClickView.setOnClickListener(null);
    fontClickView = null;

    // The superclass is released last, after this class's fields are cleared.
    super.unbind();
  }
}
