/*
 * Binds the ceshi_list ListView from the layout into CeshiListActivity.ceshiList after the base
 * bindings, and clears the field on unbind.
 */
package com.talratix.jiwei.ui.ceshi.activities;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity_ViewBinding;

public class CeshiListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CeshiListActivity target;

  public CeshiListActivity_ViewBinding(CeshiListActivity target) {
    // With no explicit source, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CeshiListActivity_ViewBinding(CeshiListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ceshiList = Utils.findRequiredViewAsType(source, R.id.ceshi_list, "field 'ceshiList'", ListView.class);
  }

  @Override
  public void unbind() {
    CeshiListActivity target = this.target;
    // A second unbind throws, because target is nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ceshiList = null;

    super.unbind();
  }
}
