/*
 * Finds XunShiZuListActivity's title TextView and RecyclerView under source and assigns them to
 * the activity's fields. unbind nulls both fields, then hands off to super.unbind. A second unbind
 * call throws IllegalStateException.
 */
package com.talratix.jiwei.ui.report;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity_ViewBinding;

/**
 * Binds XunShiZuListActivity's title and list after the base binding has run.
 */
public class XunShiZuListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private XunShiZuListActivity target;

  public XunShiZuListActivity_ViewBinding(XunShiZuListActivity target) {
    // The decor view covers the whole window, so both ids resolve from the activity's full
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public XunShiZuListActivity_ViewBinding(XunShiZuListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    XunShiZuListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerView = null;

    super.unbind();
  }
}
