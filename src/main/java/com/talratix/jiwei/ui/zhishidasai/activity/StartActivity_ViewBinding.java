/*
 * Binds StartActivity to its layout: it fills the zhishiStartCount text field and routes the start
 * and order-list buttons to onViewClicked(View), which switches on the view id. unbind clears the
 * field and both listeners, and it may run only once.
 */
package com.talratix.jiwei.ui.zhishidasai.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity_ViewBinding;

public class StartActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StartActivity target;

  private View view2131297059;

  private View view2131297060;

  public StartActivity_ViewBinding(StartActivity target) {
    // Without an explicit source view, lookups search the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public StartActivity_ViewBinding(final StartActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.zhishiStartCount = Utils.findRequiredViewAsType(source, R.id.zhishi_start_count, "field 'zhishiStartCount'", TextView.class);
    // findRequiredView throws, naming the method, if the layout lacks this id, so every bound id
    // must exist in the layout.
    view = Utils.findRequiredView(source, R.id.zhishi_start_startbtn, "method 'onViewClicked'");
    view2131297059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhishi_start_orderlistbtn, "method 'onViewClicked'");
    view2131297060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zhishiStartCount = null;

    view2131297059.setOnClickListener(null);
    view2131297059 = null;
    view2131297060.setOnClickListener(null);
    view2131297060 = null;

    super.unbind();
  }
}
