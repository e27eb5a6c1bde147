/*
 * Binds an ExampleDetailActivity's view fields and click handlers to a view tree. The one-argument
 * constructor uses the activity window's decor view as the root. The two-argument constructor
 * looks up each required view by id, casts it, stores it on the activity, and gives the
 * collection, share and font icons debounced click listeners that call collectNews, dealShare and
 * popFont. It keeps those three clickable views so that unbind can detach their listeners, null
 * every bound field and then run the parent unbind.
 */
package com.talratix.jiwei.ui.education.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity_ViewBinding;
import com.tencent.smtt.sdk.WebView;

public class ExampleDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ExampleDetailActivity target;

  private View collectionView;

  private View shareView;

  private View fontView;

  public ExampleDetailActivity_ViewBinding(ExampleDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The parent constructor runs first, so any views bound by BaseActivity_ViewBinding are set
   * before this class's own fields.
   */
  public ExampleDetailActivity_ViewBinding(final ExampleDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // The description string names the field in the error that Utils raises when the id is absent
    // from the layout or the view has another type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    target.webLayout = Utils.findRequiredViewAsType(source, R.id.web, "field 'webLayout'", RelativeLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'bottomLayout'", LinearLayout.class);
    // One local is reused for each clickable view: it is found once, cast into the activity field,
    // kept in a member for unbind, and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.collection, "field 'collection' and method 'collectNews'");
    target.collection = Utils.castView(view, R.id.collection, "field 'collection'", ImageView.class);
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.collectNews();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'dealShare'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dealShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.font, "field 'font' and method 'popFont'");
    target.font = Utils.castView(view, R.id.font, "field 'font'", ImageView.class);
    fontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.popFont();
      }
    });
  }

  @Override
  public void unbind() {
    ExampleDetailActivity target = this.target;
    // A null target means unbind already ran, so a second call throws here instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.loading = null;
    target.webLayout = null;
    target.bottomLayout = null;
    target.collection = null;
    target.share = null;
    target.font = null;

    // Detaching the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable after unbind.
    collectionView.setOnClickListener(null);
    collectionView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    fontView.setOnClickListener(null);
    fontView = null;

    super.unbind();
  }
}
