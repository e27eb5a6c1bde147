/*
 * Binds ExampleListActivity's recycler, refresh layout, tag text and tag row from a view tree,
 * using the activity window's decor view when no root is given. unbind nulls those fields and then
 * runs the parent unbind. It throws if called a second time.
 */
package com.talratix.jiwei.ui.education.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity_ViewBinding;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class ExampleListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ExampleListActivity target;

  public ExampleListActivity_ViewBinding(ExampleListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExampleListActivity_ViewBinding(ExampleListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.examplelist_recycler, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.examplelist_refreshlayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.tagView = Utils.findRequiredViewAsType(source, R.id.examplelist_tag, "field 'tagView'", TextView.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.examplelist_taglayout, "field 'tagLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ExampleListActivity target = this.target;
    // A null target means the bindings were already cleared; afterwards the activity's null checks
    // on refreshLayout skip late network answers.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.tagView = null;
    target.tagLayout = null;

    super.unbind();
  }
}
