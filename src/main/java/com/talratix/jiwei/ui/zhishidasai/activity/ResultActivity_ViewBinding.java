/*
 * Binds a ResultActivity to its layout: the constructor looks up one RelativeLayout field and
 * three clickable views, and routes all three to the activity's single onViewClicked(View)
 * handler. unbind reverses this. The views are kept in fields only so unbind can detach their
 * listeners, and unbind may run once after construction.
 */
package com.talratix.jiwei.ui.zhishidasai.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity_ViewBinding;

public class ResultActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ResultActivity target;

  private View view2131297058;

  private View view2131297061;

  private View view2131297057;

  public ResultActivity_ViewBinding(ResultActivity target) {
    // With no source view given, lookups search the window's whole decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ResultActivity_ViewBinding(final ResultActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.zhishiResultCenter = Utils.findRequiredViewAsType(source, R.id.zhishi_result_center, "field 'zhishiResultCenter'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.zhishi_result_share, "method 'onViewClicked'");
    view2131297058 = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, so a fast double
    // tap reaches the handler once. The clicked view is passed on so the handler can tell the
    // three buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhishi_result_error, "method 'onViewClicked'");
    view2131297061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhishi_result_orderlist, "method 'onViewClicked'");
    view2131297057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResultActivity target = this.target;
    // A second unbind throws here instead of calling setOnClickListener on fields that are already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zhishiResultCenter = null;

    view2131297058.setOnClickListener(null);
    view2131297058 = null;
    view2131297061.setOnClickListener(null);
    view2131297061 = null;
    view2131297057.setOnClickListener(null);
    view2131297057 = null;

    super.unbind();
  }
}
