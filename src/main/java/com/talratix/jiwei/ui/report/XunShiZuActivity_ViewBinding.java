/*
 * Attaches the XunShiZuActivity form's views to its fields after the base binding has attached its
 * own, and detaches them again in unbind. Nine views are fetched by id and cast to their declared
 * types; a missing view stops binding with the given field description. After unbind the target
 * reference is gone, so a repeat call throws.
 */
package com.talratix.jiwei.ui.report;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity_ViewBinding;
import com.talratix.jiwei.widgets.MyGridView;

public class XunShiZuActivity_ViewBinding extends BaseActivity_ViewBinding {
  private XunShiZuActivity target;

  public XunShiZuActivity_ViewBinding(XunShiZuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each id must exist under source with a compatible view type. submit is taken from
   * report2_acceptbutton, not from an id matching the field name.
   */
  public XunShiZuActivity_ViewBinding(XunShiZuActivity target, View source) {
    super(target, source);

    this.target = target;

    target.fromName = Utils.findRequiredViewAsType(source, R.id.fromName, "field 'fromName'", EditText.class);
    target.fromPhone = Utils.findRequiredViewAsType(source, R.id.fromPhone, "field 'fromPhone'", EditText.class);
    target.fromZhiWu = Utils.findRequiredViewAsType(source, R.id.fromZhiWu, "field 'fromZhiWu'", EditText.class);
    target.toName = Utils.findRequiredViewAsType(source, R.id.toName, "field 'toName'", EditText.class);
    target.toDuty = Utils.findRequiredViewAsType(source, R.id.toDuty, "field 'toDuty'", EditText.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", EditText.class);
    target.juBaoContent = Utils.findRequiredViewAsType(source, R.id.juBaoContent, "field 'juBaoContent'", EditText.class);
    target.aroundpubImggrid = Utils.findRequiredViewAsType(source, R.id.aroundpub_imggrid, "field 'aroundpubImggrid'", MyGridView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.report2_acceptbutton, "field 'submit'", Button.class);
  }

  @Override
  public void unbind() {
    XunShiZuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fromName = null;
    target.fromPhone = null;
    target.fromZhiWu = null;
    target.toName = null;
    target.toDuty = null;
    target.title = null;
    target.juBaoContent = null;
    target.aroundpubImggrid = null;
    target.submit = null;

    // Base fields are cleared last, after this class has released its own.
    super.unbind();
  }
}
