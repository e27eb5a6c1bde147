/*
 * Binds a LearnAndExamActivity to its views: on construction it resolves the pager, top layout,
 * three tab layouts and their labels from a root view into the activity's fields, and gives each
 * tab a listener that forwards to onViewClicked. The superclass binding runs first; unbind clears
 * this class's fields and listeners, then hands off to the superclass.
 */
package com.talratix.jiwei.ui.ceshi.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity_ViewBinding;

public class LearnAndExamActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared by unbind and checked there, so unbinding twice throws.
   */
  private LearnAndExamActivity target;

  /**
   * This and the next two fields keep the tab views so unbind can take their listeners off after
   * the activity fields are gone.
   */
  private View view7f090203;

  private View view7f0901ff;

  private View view7f090201;

  public LearnAndExamActivity_ViewBinding(LearnAndExamActivity target) {
    // Defaults the root to the decor view; the layout must be inflated into the window before this
    // call.
    this(target, target.getWindow().getDecorView());
  }

  public LearnAndExamActivity_ViewBinding(final LearnAndExamActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.examViewpager = Utils.findRequiredViewAsType(source, R.id.exam_viewpager, "field 'examViewpager'", ViewPager.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.exam_dbname_layout, "field 'topLayout'", LinearLayout.class);
    target.questionTabPanduanText = Utils.findRequiredViewAsType(source, R.id.question_tab_panduan_text, "field 'questionTabPanduanText'", TextView.class);
    // Found as a plain View first because it serves two roles: the listener is set on it and the
    // typed cast goes into the activity's field.
    view = Utils.findRequiredView(source, R.id.question_tab_panduan, "field 'questionTabPanduan' and method 'onViewClicked'");
    target.questionTabPanduan = Utils.castView(view, R.id.question_tab_panduan, "field 'questionTabPanduan'", LinearLayout.class);
    view7f090203 = view;
    // The tapped view is passed through unchanged, so onViewClicked must tell the three tabs apart
    // by that view; rapid repeat clicks are dropped by the debounce.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.questionTabDanxuanText = Utils.findRequiredViewAsType(source, R.id.question_tab_danxuan_text, "field 'questionTabDanxuanText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.question_tab_danxuan, "field 'questionTabDanxuan' and method 'onViewClicked'");
    target.questionTabDanxuan = Utils.castView(view, R.id.question_tab_danxuan, "field 'questionTabDanxuan'", LinearLayout.class);
    view7f0901ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.questionTabDuoxuanText = Utils.findRequiredViewAsType(source, R.id.question_tab_duoxuan_text, "field 'questionTabDuoxuanText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.question_tab_duoxuan, "field 'questionTabDuoxuan' and method 'onViewClicked'");
    target.questionTabDuoxuan = Utils.castView(view, R.id.question_tab_duoxuan, "field 'questionTabDuoxuan'", LinearLayout.class);
    view7f090201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LearnAndExamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.examViewpager = null;
    target.topLayout = null;
    target.questionTabPanduanText = null;
    target.questionTabPanduan = null;
    target.questionTabDanxuanText = null;
    target.questionTabDanxuan = null;
    target.questionTabDuoxuanText = null;
    target.questionTabDuoxuan = null;

    // Listener removal relies on the constructor having filled all three fields, which it does
    // whenever it returns normally.
    view7f090203.setOnClickListener(null);
    view7f090203 = null;
    view7f0901ff.setOnClickListener(null);
    view7f0901ff = null;
    view7f090201.setOnClickListener(null);
    view7f090201 = null;

    super.unbind();
  }
}
