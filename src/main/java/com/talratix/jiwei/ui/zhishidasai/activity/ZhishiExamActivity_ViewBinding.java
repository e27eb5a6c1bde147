/*
 * Connects the fields and click handling of ZhishiExamActivity to its layout views. The
 * constructor looks up each view by id in source and fails with the given description if the view
 * is missing or has the wrong type. It assigns each view to the matching activity field and gives
 * the nine option and button views a debouncing listener that forwards to onViewClicked. It also
 * keeps those nine views in its own fields so unbind can detach their listeners. unbind works only
 * once: it clears the activity fields and listeners, then calls the base binding's unbind.
 */
package com.talratix.jiwei.ui.zhishidasai.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity_ViewBinding;

public class ZhishiExamActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private ZhishiExamActivity target;

  /**
   * This field and the other View fields hold the clickable views only so unbind can later remove
   * their listeners.
   */
  private View checkboxDView;

  private View layoutDView;

  private View checkboxBView;

  private View checkboxAView;

  private View checkboxCView;

  private View layoutBView;

  private View layoutCView;

  private View layoutAView;

  private View startbtnView;

  public ZhishiExamActivity_ViewBinding(ZhishiExamActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ZhishiExamActivity_ViewBinding(final ZhishiExamActivity target, View source) {
    // Passes the same target and source to the base binding before binding the fields of this
    // class.
    super(target, source);

    this.target = target;

    // Reused holder for each clickable view between its lookup, its cast and its listener
    // registration.
    View view;
    target.zhishiExamTime = Utils.findRequiredViewAsType(source, R.id.zhishi_exam_time, "field 'zhishiExamTime'", TextView.class);
    target.zhishiExamQuestion = Utils.findRequiredViewAsType(source, R.id.zhishi_exam_question, "field 'zhishiExamQuestion'", TextView.class);
    // The description names both the field and the method, so the error for a missing view also
    // reports the click binding that fails with it.
    view = Utils.findRequiredView(source, R.id.zhishi_exam_checkbox_a, "field 'zhishiExamCheckboxA' and method 'onViewClicked'");
    // castView checks that the view is an ImageButton before assigning it, and throws with this
    // description instead of failing later with a ClassCastException.
    target.zhishiExamCheckboxA = Utils.castView(view, R.id.zhishi_exam_checkbox_a, "field 'zhishiExamCheckboxA'", ImageButton.class);
    checkboxAView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's re-enable
    // has run on the main thread, so near-simultaneous taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Answer text views are bound as fields only and get no listener of their own.
    target.zhishiExamAnswerA = Utils.findRequiredViewAsType(source, R.id.zhishi_exam_answer_a, "field 'zhishiExamAnswerA'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zhishi_exam_layout_a, "field 'zhishiExamLayoutA' and method 'onViewClicked'");
    target.zhishiExamLayoutA = Utils.castView(view, R.id.zhishi_exam_layout_a, "field 'zhishiExamLayoutA'", LinearLayout.class);
    layoutAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Options B to D repeat the pattern of option A: the checkbox and the row both forward to the
    // same handler, which maps the view id to a letter.
    view = Utils.findRequiredView(source, R.id.zhishi_exam_checkbox_b, "field 'zhishiExamCheckboxB' and method 'onViewClicked'");
    target.zhishiExamCheckboxB = Utils.castView(view, R.id.zhishi_exam_checkbox_b, "field 'zhishiExamCheckboxB'", ImageButton.class);
    checkboxBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.zhishiExamAnswerB = Utils.findRequiredViewAsType(source, R.id.zhishi_exam_answer_b, "field 'zhishiExamAnswerB'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zhishi_exam_layout_b, "field 'zhishiExamLayoutB' and method 'onViewClicked'");
    target.zhishiExamLayoutB = Utils.castView(view, R.id.zhishi_exam_layout_b, "field 'zhishiExamLayoutB'", LinearLayout.class);
    layoutBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhishi_exam_checkbox_c, "field 'zhishiExamCheckboxC' and method 'onViewClicked'");
    target.zhishiExamCheckboxC = Utils.castView(view, R.id.zhishi_exam_checkbox_c, "field 'zhishiExamCheckboxC'", ImageButton.class);
    checkboxCView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.zhishiExamAnswerC = Utils.findRequiredViewAsType(source, R.id.zhishi_exam_answer_c, "field 'zhishiExamAnswerC'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zhishi_exam_layout_c, "field 'zhishiExamLayoutC' and method 'onViewClicked'");
    target.zhishiExamLayoutC = Utils.castView(view, R.id.zhishi_exam_layout_c, "field 'zhishiExamLayoutC'", LinearLayout.class);
    layoutCView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhishi_exam_checkbox_d, "field 'zhishiExamCheckboxD' and method 'onViewClicked'");
    target.zhishiExamCheckboxD = Utils.castView(view, R.id.zhishi_exam_checkbox_d, "field 'zhishiExamCheckboxD'", ImageButton.class);
    checkboxDView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.zhishiExamAnswerD = Utils.findRequiredViewAsType(source, R.id.zhishi_exam_answer_d, "field 'zhishiExamAnswerD'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zhishi_exam_layout_d, "field 'zhishiExamLayoutD' and method 'onViewClicked'");
    target.zhishiExamLayoutD = Utils.castView(view, R.id.zhishi_exam_layout_d, "field 'zhishiExamLayoutD'", LinearLayout.class);
    layoutDView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.zhishiExamIndex = Utils.findRequiredViewAsType(source, R.id.zhishi_exam_index, "field 'zhishiExamIndex'", TextView.class);
    // The start button shares the same handler, and onViewClicked tells it apart by its id.
    view = Utils.findRequiredView(source, R.id.zhishi_exam_startbtn, "field 'zhishiExamStartbtn' and method 'onViewClicked'");
    target.zhishiExamStartbtn = Utils.castView(view, R.id.zhishi_exam_startbtn, "field 'zhishiExamStartbtn'", Button.class);
    startbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The scroll view is only used for scrollTo in refreshUI, so it gets no listener.
    target.zhishiScrollView = Utils.findRequiredViewAsType(source, R.id.zhishi_exam_scrollview, "field 'zhishiScrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    ZhishiExamActivity target = this.target;
    // A second call finds target already null and throws here instead of touching the cleared
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zhishiExamTime = null;
    target.zhishiExamQuestion = null;
    target.zhishiExamCheckboxA = null;
    target.zhishiExamAnswerA = null;
    target.zhishiExamLayoutA = null;
    target.zhishiExamCheckboxB = null;
    target.zhishiExamAnswerB = null;
    target.zhishiExamLayoutB = null;
    target.zhishiExamCheckboxC = null;
    target.zhishiExamAnswerC = null;
    target.zhishiExamLayoutC = null;
    target.zhishiExamCheckboxD = null;
    target.zhishiExamAnswerD = null;
    target.zhishiExamLayoutD = null;
    target.zhishiExamIndex = null;
    target.zhishiExamStartbtn = null;
    target.zhishiScrollView = null;

    // Removing each listener drops the view's reference to the anonymous listener, which captures
    // target.
    checkboxAView.setOnClickListener(null);
    checkboxAView = null;
    layoutAView.setOnClickListener(null);
    layoutAView = null;
    checkboxBView.setOnClickListener(null);
    checkboxBView = null;
    layoutBView.setOnClickListener(null);
    layoutBView = null;
    checkboxCView.setOnClickListener(null);
    checkboxCView = null;
    layoutCView.setOnClickListener(null);
    layoutCView = null;
    checkboxDView.setOnClickListener(null);
    checkboxDView = null;
    layoutDView.setOnClickListener(null);
    layoutDView = null;
    startbtnView.setOnClickListener(null);
    startbtnView = null;

    // The base binding is cleared last, after the fields of this class.
    super.unbind();
  }
}
