/*
 * ButterKnife binding for ZhuanJiaKuActivity: it looks up the grid view when bound and clears it
 * when unbound.
 */
package com.talratix.jiwei.ui.education.fragment.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity_ViewBinding;

public class ZhuanJiaKuActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ZhuanJiaKuActivity target;

  public ZhuanJiaKuActivity_ViewBinding(ZhuanJiaKuActivity target) {
    // Without an explicit root view, lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ZhuanJiaKuActivity_ViewBinding(ZhuanJiaKuActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ZhuanJiaKuActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
