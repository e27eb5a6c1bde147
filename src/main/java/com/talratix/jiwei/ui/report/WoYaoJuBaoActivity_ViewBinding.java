/*
 * Connects the WoYaoJuBaoActivity layout's views to its fields and later releases them. The
 * constructor first lets the base binding attach its own views. It then looks up eight views by id
 * and type, and fails with the quoted field description when one is missing. unbind clears the
 * same fields, then the base ones, and can run only once per binding.
 */
package com.talratix.jiwei.ui.report;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity_ViewBinding;
import com.talratix.jiwei.widgets.MyGridView;

public class WoYaoJuBaoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WoYaoJuBaoActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public WoYaoJuBaoActivity_ViewBinding(WoYaoJuBaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WoYaoJuBaoActivity_ViewBinding(WoYaoJuBaoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.aroundpubImggrid = Utils.findRequiredViewAsType(source, R.id.aroundpub_imggrid, "field 'aroundpubImggrid'", MyGridView.class);
    target.typeSpinner = Utils.findRequiredViewAsType(source, R.id.typeSpinner, "field 'typeSpinner'", Spinner.class);
    target.wenTiSuoShu = Utils.findRequiredViewAsType(source, R.id.wenTiSuoShu, "field 'wenTiSuoShu'", Spinner.class);
    target.fanYingRen = Utils.findRequiredViewAsType(source, R.id.fanYingRen, "field 'fanYingRen'", Spinner.class);
    target.jiBie = Utils.findRequiredViewAsType(source, R.id.jiBie, "field 'jiBie'", Spinner.class);
    target.juBaoTitle = Utils.findRequiredViewAsType(source, R.id.juBaoTitle, "field 'juBaoTitle'", EditText.class);
    target.juBaoContent = Utils.findRequiredViewAsType(source, R.id.juBaoContent, "field 'juBaoContent'", EditText.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.report1_acceptbutton, "field 'submit'", TextView.class);
  }

  @Override
  public void unbind() {
    WoYaoJuBaoActivity target = this.target;
    // A second unbind reaches this check and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aroundpubImggrid = null;
    target.typeSpinner = null;
    target.wenTiSuoShu = null;
    target.fanYingRen = null;
    target.jiBie = null;
    target.juBaoTitle = null;
    target.juBaoContent = null;
    target.submit = null;

    // Base fields are cleared last, after this class has released its own.
    super.unbind();
  }
}
