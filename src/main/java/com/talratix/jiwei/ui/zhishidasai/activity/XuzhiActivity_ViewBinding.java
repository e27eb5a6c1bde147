/*
 * Looks up XuzhiActivity's start button and special text view in a view tree and stores them in
 * the activity's fields. It also sends start-button clicks to onViewClicked(). The constructor
 * must run before the activity touches those fields, and unbind() reverses every step and may run
 * only once.
 */
package com.talratix.jiwei.ui.zhishidasai.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity_ViewBinding;

public class XuzhiActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity until unbind(); a null value here marks the binding as already cleared.
   */
  private XuzhiActivity target;

  /**
   * Kept apart from the activity's field so that unbind() can still detach the click listener
   * after it has nulled that field.
   */
  private View startButtonView;

  public XuzhiActivity_ViewBinding(XuzhiActivity target) {
    // Searches the window's whole decor view, so the activity's layout must already be set or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public XuzhiActivity_ViewBinding(final XuzhiActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the tree; the description string only names
    // the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.zhishi_xuzhi_startbtn, "field 'zhishiXuzhiStartbtn' and method 'onViewClicked'");
    target.zhishiXuzhiStartbtn = Utils.castView(view, R.id.zhishi_xuzhi_startbtn, "field 'zhishiXuzhiStartbtn'", Button.class);
    startButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.zhishiXuzhiSpecial = Utils.findRequiredViewAsType(source, R.id.zhishi_xuzhi_special, "field 'zhishiXuzhiSpecial'", TextView.class);
  }

  @Override
  public void unbind() {
    XuzhiActivity target = this.target;
    // A second call to unbind() fails here instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zhishiXuzhiStartbtn = null;
    target.zhishiXuzhiSpecial = null;

    startButtonView.setOnClickListener(null);
    startButtonView = null;

    super.unbind();
  }
}
