/*
 * Finds eleven views of JuBaoPingTaiActivity under source and stores them in its fields: nine
 * EditTexts (title, content, four "from" fields and three "to" fields), a submit Button and a
 * MyGridView. unbind nulls the same eleven fields and then calls super.unbind last. This clears
 * this class's bindings before the base ones, the reverse of the setup order. Calling unbind a
 * second time throws IllegalStateException.
 */
package com.talratix.jiwei.ui.report;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity_ViewBinding;
import com.talratix.jiwei.widgets.MyGridView;

/**
 * Binds JuBaoPingTaiActivity's form views after the base binding has run.
 */
public class JuBaoPingTaiActivity_ViewBinding extends BaseActivity_ViewBinding {
  private JuBaoPingTaiActivity target;

  public JuBaoPingTaiActivity_ViewBinding(JuBaoPingTaiActivity target) {
    // The window's decor view is used as the root, so any id anywhere in the activity's content
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public JuBaoPingTaiActivity_ViewBinding(JuBaoPingTaiActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not the given class, and
    // quoted text such as "field 'title'" names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", EditText.class);
    target.juBaoContent = Utils.findRequiredViewAsType(source, R.id.juBaoContent, "field 'juBaoContent'", EditText.class);
    target.fromName = Utils.findRequiredViewAsType(source, R.id.fromName, "field 'fromName'", EditText.class);
    target.fromPhone = Utils.findRequiredViewAsType(source, R.id.fromPhone, "field 'fromPhone'", EditText.class);
    target.fromIdCard = Utils.findRequiredViewAsType(source, R.id.fromIdCard, "field 'fromIdCard'", EditText.class);
    target.fromAddress = Utils.findRequiredViewAsType(source, R.id.fromAddress, "field 'fromAddress'", EditText.class);
    target.toName = Utils.findRequiredViewAsType(source, R.id.toName, "field 'toName'", EditText.class);
    target.toOrg = Utils.findRequiredViewAsType(source, R.id.toOrg, "field 'toOrg'", EditText.class);
    target.toDuty = Utils.findRequiredViewAsType(source, R.id.toDuty, "field 'toDuty'", EditText.class);
    // The field name and the view id differ here, so renaming the button id in the layout requires
    // changing this line.
    target.submit = Utils.findRequiredViewAsType(source, R.id.report3_acceptbutton, "field 'submit'", Button.class);
    target.aroundpubImggrid = Utils.findRequiredViewAsType(source, R.id.aroundpub_imggrid, "field 'aroundpubImggrid'", MyGridView.class);
  }

  @Override
  public void unbind() {
    JuBaoPingTaiActivity target = this.target;
    // The null check stops a second unbind from clearing fields twice; instead it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.juBaoContent = null;
    target.fromName = null;
    target.fromPhone = null;
    target.fromIdCard = null;
    target.fromAddress = null;
    target.toName = null;
    target.toOrg = null;
    target.toDuty = null;
    target.submit = null;
    target.aroundpubImggrid = null;

    // The base bindings are released only after this class's fields are cleared.
    super.unbind();
  }
}
