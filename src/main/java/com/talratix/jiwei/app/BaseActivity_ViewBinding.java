/*
 * Looks up five toolbar views of a BaseActivity, stores them in its fields, and nulls them again
 * on unbind. The one-argument constructor searches the window's decor view, while the two-argument
 * one searches any given root. Each binding can be unbound only once.
 */
package com.talratix.jiwei.app;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.jiwei.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  /**
   * Uses the whole window as the search root, so the activity's layout must already be set when
   * this runs.
   */
  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type.
    target.navLayout = Utils.findRequiredViewAsType(source, R.id.viewTopLayout, "field 'navLayout'", RelativeLayout.class);
    target.navRightButton = Utils.findRequiredViewAsType(source, R.id.main_toolbar_right, "field 'navRightButton'", ImageButton.class);
    target.navLeftButton = Utils.findRequiredViewAsType(source, R.id.main_toolbar_left, "field 'navLeftButton'", ImageButton.class);
    target.navTitleView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'navTitleView'", TextView.class);
    target.titleImageView = Utils.findRequiredViewAsType(source, R.id.main_toolbar_title, "field 'titleImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    BaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call hit the exception above.
    this.target = null;

    target.navLayout = null;
    target.navRightButton = null;
    target.navLeftButton = null;
    target.navTitleView = null;
    target.titleImageView = null;
  }
}
