/*
 * Wires ReportFragment to its layout. Each bound field is looked up in the source view and
 * type-checked. The three clickable rows get debouncing click listeners that forward to
 * onViewClicked. Those row views are also kept in their own fields so unbind can later remove the
 * listeners, and unbind nulls the fragment's fields so the views are no longer referenced from it.
 * Binding happens once in the constructor, and unbind may run only once.
 */
package com.talratix.jiwei.ui.main.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.jiwei.R;

public class ReportFragment_ViewBinding implements Unbinder {
  private ReportFragment target;

  /**
   * Keeps a row view that received a listener, so unbind can clear that listener after the target
   * fields are nulled.
   */
  private View view2131296800;

  private View view2131296803;

  private View view2131296799;

  public ReportFragment_ViewBinding(final ReportFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw when an id is absent, so a layout missing any of these ids
    // fails at bind time rather than on first use.
    target.topImageView = Utils.findRequiredViewAsType(source, R.id.report_top, "field 'topImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.report_jiusifeng, "field 'reportJiusifeng' and method 'onViewClicked'");
    target.reportJiusifeng = Utils.castView(view, R.id.report_jiusifeng, "field 'reportJiusifeng'", LinearLayout.class);
    view2131296800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_xunshizu, "field 'reportXunshizu' and method 'onViewClicked'");
    target.reportXunshizu = Utils.castView(view, R.id.report_xunshizu, "field 'reportXunshizu'", LinearLayout.class);
    view2131296803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_ganbu, "field 'reportGanbu' and method 'onViewClicked'");
    target.reportGanbu = Utils.castView(view, R.id.report_ganbu, "field 'reportGanbu'", LinearLayout.class);
    view2131296799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.report_bottom_layout, "field 'bottomLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReportFragment target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topImageView = null;
    target.reportJiusifeng = null;
    target.reportXunshizu = null;
    target.reportGanbu = null;
    target.bottomLayout = null;

    // Removing the listeners means the views no longer reach the fragment through their click
    // callbacks.
    view2131296800.setOnClickListener(null);
    view2131296800 = null;
    view2131296803.setOnClickListener(null);
    view2131296803 = null;
    view2131296799.setOnClickListener(null);
    view2131296799 = null;
  }
}
