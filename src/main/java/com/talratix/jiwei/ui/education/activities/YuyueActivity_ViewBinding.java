/*
 * Binds YuyueActivity's eight form inputs and confirm button from a view tree, using the activity
 * window's decor view when no root is given. The confirm button also gets a debounced click
 * listener that calls onViewClicked, and the view is kept so unbind can remove that listener.
 * unbind nulls every bound field, detaches the listener and then runs the parent unbind, and it
 * throws if called twice.
 */
package com.talratix.jiwei.ui.education.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity_ViewBinding;

public class YuyueActivity_ViewBinding extends BaseActivity_ViewBinding {
  private YuyueActivity target;

  private View confirmView;

  public YuyueActivity_ViewBinding(YuyueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YuyueActivity_ViewBinding(final YuyueActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup must succeed with the stated type, or construction fails with an error naming
    // the field in the description string.
    target.jidiyuyueDanwei = Utils.findRequiredViewAsType(source, R.id.jidiyuyue_danwei, "field 'jidiyuyueDanwei'", EditText.class);
    target.jidiyuyueRenyuan = Utils.findRequiredViewAsType(source, R.id.jidiyuyue_renyuan, "field 'jidiyuyueRenyuan'", EditText.class);
    target.jidiyuyueRenshu = Utils.findRequiredViewAsType(source, R.id.jidiyuyue_renshu, "field 'jidiyuyueRenshu'", EditText.class);
    target.jidiyuyueTime = Utils.findRequiredViewAsType(source, R.id.jidiyuyue_time, "field 'jidiyuyueTime'", TextView.class);
    target.jidiyuyueHuodong = Utils.findRequiredViewAsType(source, R.id.jidiyuyue_huodong, "field 'jidiyuyueHuodong'", Spinner.class);
    target.jidiyuyueLianxiren = Utils.findRequiredViewAsType(source, R.id.jidiyuyue_lianxiren, "field 'jidiyuyueLianxiren'", EditText.class);
    target.jidiyuyueTel = Utils.findRequiredViewAsType(source, R.id.jidiyuyue_tel, "field 'jidiyuyueTel'", EditText.class);
    target.jidiyuyueBeizhu = Utils.findRequiredViewAsType(source, R.id.jidiyuyue_beizhu, "field 'jidiyuyueBeizhu'", EditText.class);
    View view;
    // The confirm view is found once, then both cast into the field and used for the click
    // handler, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.jidiyuyue_confirm, "field 'jidiyuyueConfirm' and method 'onViewClicked'");
    target.jidiyuyueConfirm = Utils.castView(view, R.id.jidiyuyue_confirm, "field 'jidiyuyueConfirm'", Button.class);
    confirmView = view;
    // The debouncing listener swallows quick repeat taps, which helps keep a double tap from
    // sending the booking twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    YuyueActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jidiyuyueDanwei = null;
    target.jidiyuyueRenyuan = null;
    target.jidiyuyueRenshu = null;
    target.jidiyuyueTime = null;
    target.jidiyuyueHuodong = null;
    target.jidiyuyueLianxiren = null;
    target.jidiyuyueTel = null;
    target.jidiyuyueBeizhu = null;
    target.jidiyuyueConfirm = null;

    // Detaching the listener drops its reference to the activity before the view is released.
    confirmView.setOnClickListener(null);
    confirmView = null;

    super.unbind();
  }
}
