/*
 * Binds DangjiFragment's three layout fields, its recycler and three clickable views: search,
 * guijujiedu and yianshiji. All three clicks go to one onViewClicked, which receives the clicked
 * view so it can tell them apart. Each clickable view is kept in its own field, so unbind, allowed
 * only once, can detach its listener after the target's fields are cleared.
 */
package com.talratix.jiwei.ui.main.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.jiwei.R;

public class DangjiFragment_ViewBinding implements Unbinder {
  private DangjiFragment target;

  private View dangjiSearchView;

  private View dangjiGuijujieduView;

  private View dangjiYianshijiView;

  /**
   * Must run on the main thread, as the annotation marks, since it touches views.
   */
  @UiThread
  public DangjiFragment_ViewBinding(final DangjiFragment target, View source) {
    this.target = target;

    // view is reused for each clickable lookup, and its value is copied into the matching *View
    // field before the next lookup replaces it.
    View view;
    target.dangjiTop = Utils.findRequiredViewAsType(source, R.id.dangji_top, "field 'dangjiTop'", LinearLayout.class);
    target.dangjiChangyongTitle = Utils.findRequiredViewAsType(source, R.id.dangji_changyong_title, "field 'dangjiChangyongTitle'", LinearLayout.class);
    target.dangjiBottom = Utils.findRequiredViewAsType(source, R.id.dangji_bottom, "field 'dangjiBottom'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.dangji_recycler, "field 'recyclerView'", RecyclerView.class);
    // The description names both the field and the method, so a failed lookup points to both uses.
    view = Utils.findRequiredView(source, R.id.dangji_search, "field 'dangjiSearch' and method 'onViewClicked'");
    target.dangjiSearch = Utils.castView(view, R.id.dangji_search, "field 'dangjiSearch'", LinearLayout.class);
    dangjiSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view p0 through; the handler has to branch on it because three views
        // share this method.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dangji_guijujiedu, "field 'dangjiGuijujiedu' and method 'onViewClicked'");
    target.dangjiGuijujiedu = Utils.castView(view, R.id.dangji_guijujiedu, "field 'dangjiGuijujiedu'", LinearLayout.class);
    dangjiGuijujieduView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dangji_yianshiji, "field 'dangjiYianshiji' and method 'onViewClicked'");
    target.dangjiYianshiji = Utils.castView(view, R.id.dangji_yianshiji, "field 'dangjiYianshiji'", LinearLayout.class);
    dangjiYianshijiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DangjiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind throws above instead of clearing fields twice.
    this.target = null;

    target.dangjiTop = null;
    target.dangjiChangyongTitle = null;
    target.dangjiBottom = null;
    target.recyclerView = null;
    target.dangjiSearch = null;
    target.dangjiGuijujiedu = null;
    target.dangjiYianshiji = null;

    // Listeners are removed via the kept views, because target.dangjiSearch and the other fields
    // are already null here.
    dangjiSearchView.setOnClickListener(null);
    dangjiSearchView = null;
    dangjiGuijujieduView.setOnClickListener(null);
    dangjiGuijujieduView = null;
    dangjiYianshijiView.setOnClickListener(null);
    dangjiYianshijiView = null;
  }
}
