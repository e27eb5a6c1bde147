/*
 * Assigns every view field of ZhishiErrorQuestionsActivity from a view tree and wires two clicks
 * to one handler. The next button (zhishi_exam_startbtn) and the previous button
 * (zhishi_exam_prebtn) both call onViewClicked(View) with the clicked view, so the activity can
 * switch on its id. unbind() nulls each field, detaches both listeners and then defers to the base
 * binding. A second call to unbind() throws.
 */
package com.talratix.jiwei.ui.zhishidasai.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity_ViewBinding;

public class ZhishiErrorQuestionsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ZhishiErrorQuestionsActivity target;

  /**
   * Listener holders kept so unbind() can detach the click listeners. The previous button has no
   * activity field, so this reference is the only handle to it.
   */
  private View startButtonView;

  private View preButtonView;

  public ZhishiErrorQuestionsActivity_ViewBinding(ZhishiErrorQuestionsActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  public ZhishiErrorQuestionsActivity_ViewBinding(final ZhishiErrorQuestionsActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if its id is missing from the tree or the view is not of the given class.
    // A missing view therefore fails at bind time, not on first use.
    target.zhishiExamQuestion = Utils.findRequiredViewAsType(source, R.id.zhishi_exam_question, "field 'zhishiExamQuestion'", TextView.class);
    target.zhishiExamCheckboxA = Utils.findRequiredViewAsType(source, R.id.zhishi_exam_checkbox_a, "field 'zhishiExamCheckboxA'", ImageButton.class);
    target.zhishiExamAnswerA = Utils.findRequiredViewAsType(source, R.id.zhishi_exam_answer_a, "field 'zhishiExamAnswerA'", TextView.class);
    target.zhishiExamLayoutA = Utils.findRequiredViewAsType(source, R.id.zhishi_exam_layout_a, "field 'zhishiExamLayoutA'", LinearLayout.class);
    target.zhishiExamCheckboxB = Utils.findRequiredViewAsType(source, R.id.zhishi_exam_checkbox_b, "field 'zhishiExamCheckboxB'", ImageButton.class);
    target.zhishiExamAnswerB = Utils.findRequiredViewAsType(source, R.id.zhishi_exam_answer_b, "field 'zhishiExamAnswerB'", TextView.class);
    target.zhishiExamLayoutB = Utils.findRequiredViewAsType(source, R.id.zhishi_exam_layout_b, "field 'zhishiExamLayoutB'", LinearLayout.class);
    target.zhishiExamCheckboxC = Utils.findRequiredViewAsType(source, R.id.zhishi_exam_checkbox_c, "field 'zhishiExamCheckboxC'", ImageButton.class);
    target.zhishiExamAnswerC = Utils.findRequiredViewAsType(source, R.id.zhishi_exam_answer_c, "field 'zhishiExamAnswerC'", TextView.class);
    target.zhishiExamLayoutC = Utils.findRequiredViewAsType(source, R.id.zhishi_exam_layout_c, "field 'zhishiExamLayoutC'", LinearLayout.class);
    target.zhishiExamCheckboxD = Utils.findRequiredViewAsType(source, R.id.zhishi_exam_checkbox_d, "field 'zhishiExamCheckboxD'", ImageButton.class);
    target.zhishiExamAnswerD = Utils.findRequiredViewAsType(source, R.id.zhishi_exam_answer_d, "field 'zhishiExamAnswerD'", TextView.class);
    target.zhishiExamLayoutD = Utils.findRequiredViewAsType(source, R.id.zhishi_exam_layout_d, "field 'zhishiExamLayoutD'", LinearLayout.class);
    target.zhishiExamIndex = Utils.findRequiredViewAsType(source, R.id.zhishi_exam_index, "field 'zhishiExamIndex'", TextView.class);
    // The next button is both a field and a click source, so it is looked up once and then cast,
    // rather than found twice.
    view = Utils.findRequiredView(source, R.id.zhishi_exam_startbtn, "field 'zhishiExamStartbtn' and method 'onViewClicked'");
    target.zhishiExamStartbtn = Utils.castView(view, R.id.zhishi_exam_startbtn, "field 'zhishiExamStartbtn'", Button.class);
    startButtonView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so a quick double tap moves one
    // question, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed through, so onViewClicked can tell next from previous by id.
        target.onViewClicked(clickedView);
      }
    });
    target.zhishiExamRightans = Utils.findRequiredViewAsType(source, R.id.zhishi_exam_rightans, "field 'zhishiExamRightans'", TextView.class);
    // Only the click is bound here, because the activity declares no field for this button.
    view = Utils.findRequiredView(source, R.id.zhishi_exam_prebtn, "method 'onViewClicked'");
    preButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ZhishiErrorQuestionsActivity target = this.target;
    // The target is cleared before teardown, so a repeated unbind() throws at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.zhishiExamRightans = null;

    // Detaches the listeners, which otherwise keep a reference to the activity and would still
    // call onViewClicked after unbinding.
    startButtonView.setOnClickListener(null);
    startButtonView = null;
    preButtonView.setOnClickListener(null);
    preButtonView = null;

    // The base binding is torn down last, after this class has released its own references.
    super.unbind();
  }
}
