/*
 * Wires JiaoyuFragment's views. The constructor looks up the two fields and attaches click
 * listeners that call the fragment's two handlers, keeping those views so unbind can detach them.
 * unbind may run once; it clears the fields and the listeners so the views and the fragment no
 * longer reference each other.
 */
package com.talratix.jiwei.ui.education.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.jiwei.R;

public class JiaoyuFragment_ViewBinding implements Unbinder {
  private JiaoyuFragment target;

  private View view2131296641;

  private View view2131296642;

  public JiaoyuFragment_ViewBinding(final JiaoyuFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup raises an error naming the quoted field or method if the view is absent or of
    // another type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.jiaoyu_tabs, "field 'tabLayout'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.jiaoyu_viewpager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.jiaoyu_chanhuilu, "method 'onChanhuiluClicked'");
    view2131296641 = view;
    // The debounced listener drops a repeat click that arrives in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChanhuiluClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.jiaoyu_zhuanjiaku, "method 'onZhuanjiakuClicked'");
    view2131296642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZhuanjiakuClicked();
      }
    });
  }

  @Override
  public void unbind() {
    JiaoyuFragment target = this.target;
    // A second call throws here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    view2131296641.setOnClickListener(null);
    view2131296641 = null;
    view2131296642.setOnClickListener(null);
    view2131296642 = null;
  }
}
