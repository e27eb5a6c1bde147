/*
 * Connects CeshiFragment's two buttons to its onViewClicked method and removes those listeners
 * again on unbind.
 */
package com.talratix.jiwei.ui.main.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.jiwei.R;

public class CeshiFragment_ViewBinding implements Unbinder {
  private CeshiFragment target;

  private View ceshiFenxiangView;
  private View ceshiXitongView;

  public CeshiFragment_ViewBinding(final CeshiFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the layout; the text names the binding in
    // that error.
    view = Utils.findRequiredView(source, R.id.ceshi_fenxiang, "method 'onViewClicked'");
    ceshiFenxiangView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, then passes the
    // view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ceshi_xitong, "method 'onViewClicked'");
    ceshiXitongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CeshiFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    ceshiFenxiangView.setOnClickListener(null);
    ceshiFenxiangView = null;
    ceshiXitongView.setOnClickListener(null);
    ceshiXitongView = null;
  }
}
