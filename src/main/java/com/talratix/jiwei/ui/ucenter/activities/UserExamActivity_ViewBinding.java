/*
 * Connects UserExamActivity's list field to R.id.userexam_list inside the given root view and
 * clears it on unbind; the one-argument constructor uses the window's decor view as the root. Each
 * binding may be unbound only once.
 */
package com.talratix.jiwei.ui.ucenter.activities;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity_ViewBinding;

public class UserExamActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UserExamActivity target;

  public UserExamActivity_ViewBinding(UserExamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserExamActivity_ViewBinding(UserExamActivity target, View source) {
    super(target, source);

    this.target = target;

    target.userexamList = Utils.findRequiredViewAsType(source, R.id.userexam_list, "field 'userexamList'", ListView.class);
  }

  @Override
  public void unbind() {
    UserExamActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userexamList = null;

    super.unbind();
  }
}
