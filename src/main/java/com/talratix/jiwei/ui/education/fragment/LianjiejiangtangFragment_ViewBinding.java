/*
 * Assigns LianjiejiangtangFragment's list and refresh layout fields from the given root view and
 * clears them again on unbind, which may run only once.
 */
package com.talratix.jiwei.ui.education.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.jiwei.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class LianjiejiangtangFragment_ViewBinding implements Unbinder {
  private LianjiejiangtangFragment target;

  public LianjiejiangtangFragment_ViewBinding(LianjiejiangtangFragment target, View source) {
    this.target = target;

    // Throws if either id is absent from source or its view is of another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'recyclerView'", RecyclerView.class);
    target.twinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'twinklingRefreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LianjiejiangtangFragment target = this.target;
    // target is set to null right after this check, so a repeated unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.twinklingRefreshLayout = null;
  }
}
