/*
 * ButterKnife binding for the booking form. It fills ten view fields on ZhuanjiaYuyueActivity and
 * sends clicks on the date label and the confirm button to the activity's handlers. The two
 * clickable views are kept in fields of their own so that unbind can remove their listeners after
 * the activity's references have been cleared.
 */
package com.talratix.jiwei.ui.education.fragment.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity_ViewBinding;

public class ZhuanjiaYuyueActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ZhuanjiaYuyueActivity target;

  /**
   * Kept separately from the activity's fields because those are set to null during unbind, before
   * the listeners are removed.
   */
  private View zhuanjiayuyueTimeView;
  private View zhuanjiayuyueConfirmView;

  public ZhuanjiaYuyueActivity_ViewBinding(ZhuanjiaYuyueActivity target) {
    // Without an explicit root view, lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ZhuanjiaYuyueActivity_ViewBinding(final ZhuanjiaYuyueActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.zhuanjiayuyueShoukeren = Utils.findRequiredViewAsType(source, R.id.zhuanjiayuyue_shoukeren, "field 'zhuanjiayuyueShoukeren'", TextView.class);
    target.zhuanjiayuyueShoukeneirong = Utils.findRequiredViewAsType(source, R.id.zhuanjiayuyue_shoukeneirong, "field 'zhuanjiayuyueShoukeneirong'", TextView.class);
    target.zhuanjiayuyueShenqingdanwei = Utils.findRequiredViewAsType(source, R.id.zhuanjiayuyue_shenqingdanwei, "field 'zhuanjiayuyueShenqingdanwei'", EditText.class);
    target.zhuanjiayuyuePeixunrenshu = Utils.findRequiredViewAsType(source, R.id.zhuanjiayuyue_peixunrenshu, "field 'zhuanjiayuyuePeixunrenshu'", EditText.class);
    target.zhuanjiayuyuePeixundidian = Utils.findRequiredViewAsType(source, R.id.zhuanjiayuyue_peixundidian, "field 'zhuanjiayuyuePeixundidian'", EditText.class);
    // The required lookup fails at once if the layout lacks this id, and the message names both
    // the field and the click method that depend on it.
    view = Utils.findRequiredView(source, R.id.zhuanjiayuyue_time, "field 'zhuanjiayuyueTime' and method 'onZhuanjiayuyueTimeClicked'");
    target.zhuanjiayuyueTime = Utils.castView(view, R.id.zhuanjiayuyue_time, "field 'zhuanjiayuyueTime'", TextView.class);
    zhuanjiayuyueTimeView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so one burst of taps opens the date
    // picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZhuanjiayuyueTimeClicked();
      }
    });
    target.zhuanjiayuyueLianxiren = Utils.findRequiredViewAsType(source, R.id.zhuanjiayuyue_lianxiren, "field 'zhuanjiayuyueLianxiren'", EditText.class);
    target.zhuanjiayuyueTel = Utils.findRequiredViewAsType(source, R.id.zhuanjiayuyue_tel, "field 'zhuanjiayuyueTel'", EditText.class);
    target.zhuanjiayuyueBeizhu = Utils.findRequiredViewAsType(source, R.id.zhuanjiayuyue_beizhu, "field 'zhuanjiayuyueBeizhu'", EditText.class);
    view = Utils.findRequiredView(source, R.id.zhuanjiayuyue_confirm, "field 'zhuanjiayuyueConfirm' and method 'onZhuanjiayuyueConfirmClicked'");
    target.zhuanjiayuyueConfirm = Utils.castView(view, R.id.zhuanjiayuyue_confirm, "field 'zhuanjiayuyueConfirm'", Button.class);
    zhuanjiayuyueConfirmView = view;
    // The debouncing here also stops a quick double tap from sending the booking request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZhuanjiayuyueConfirmClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ZhuanjiaYuyueActivity target = this.target;
    // Unbinding twice throws, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zhuanjiayuyueShoukeren = null;
    target.zhuanjiayuyueShoukeneirong = null;
    target.zhuanjiayuyueShenqingdanwei = null;
    target.zhuanjiayuyuePeixunrenshu = null;
    target.zhuanjiayuyuePeixundidian = null;
    target.zhuanjiayuyueTime = null;
    target.zhuanjiayuyueLianxiren = null;
    target.zhuanjiayuyueTel = null;
    target.zhuanjiayuyueBeizhu = null;
    target.zhuanjiayuyueConfirm = null;

    // Removing the listeners means a late click can no longer reach an activity whose fields are
    // now null.
    zhuanjiayuyueTimeView.setOnClickListener(null);
    zhuanjiayuyueTimeView = null;
    zhuanjiayuyueConfirmView.setOnClickListener(null);
    zhuanjiayuyueConfirmView = null;

    super.unbind();
  }
}
