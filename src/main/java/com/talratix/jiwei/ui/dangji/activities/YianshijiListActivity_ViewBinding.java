/*
 * Binds the list activity's recycler and refresh layout from its content view, after the base
 * class has bound its own views, and clears them again on unbind. unbind works only once: a second
 * call throws IllegalStateException because the target was already cleared.
 */
package com.talratix.jiwei.ui.dangji.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity_ViewBinding;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class YianshijiListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private YianshijiListActivity target;

  public YianshijiListActivity_ViewBinding(YianshijiListActivity target) {
    // With no explicit source, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public YianshijiListActivity_ViewBinding(YianshijiListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.guijulist_recycler, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.guijulist_refreshlayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  public void unbind() {
    YianshijiListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;

    super.unbind();
  }
}
