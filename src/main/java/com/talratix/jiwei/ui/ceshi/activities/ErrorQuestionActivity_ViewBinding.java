/*
 * Connects an ErrorQuestionActivity to its layout: the constructor finds each required view under
 * a root view, writes it into the activity's fields, and routes clicks on three tab layouts to the
 * activity's onViewClicked. The base binding is built first and released last. unbind nulls those
 * fields and detaches the listeners, and may run only once per binding.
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

public class ErrorQuestionActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set until unbind; null means the bindings were already cleared.
   */
  private ErrorQuestionActivity target;

  private View view7f090203;

  private View view7f0901ff;

  private View view7f090201;

  /**
   * Searches the window's decor view, so the activity's content must already be set or the
   * required lookups throw.
   */
  public ErrorQuestionActivity_ViewBinding(ErrorQuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ErrorQuestionActivity_ViewBinding(final ErrorQuestionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Required lookups throw when the id is missing or the view has another type, so a layout
    // mismatch fails here rather than at first use.
    target.examViewpager = Utils.findRequiredViewAsType(source, R.id.exam_viewpager, "field 'examViewpager'", ViewPager.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.exam_dbname_layout, "field 'topLayout'", LinearLayout.class);
    target.questionTabPanduanText = Utils.findRequiredViewAsType(source, R.id.question_tab_panduan_text, "field 'questionTabPanduanText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.question_tab_panduan, "field 'questionTabPanduan' and method 'onViewClicked'");
    target.questionTabPanduan = Utils.castView(view, R.id.question_tab_panduan, "field 'questionTabPanduan'", LinearLayout.class);
    view7f090203 = view;
    // Debouncing drops clicks that come before it resets, so a quick double tap reaches
    // onViewClicked once; all three tabs share that method, which receives the tapped view.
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
    ErrorQuestionActivity target = this.target;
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

    // Clearing the listeners stops the views from keeping the anonymous listeners, which hold the
    // activity, alive.
    view7f090203.setOnClickListener(null);
    view7f090203 = null;
    view7f0901ff.setOnClickListener(null);
    view7f0901ff = null;
    view7f090201.setOnClickListener(null);
    view7f090201 = null;

    // Base cleanup comes after this class's own fields are released.
    super.unbind();
  }
}
