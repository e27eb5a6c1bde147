/*
 * Finds ZhanzhaoFartActivity's image view in a view tree and assigns it to the activity's
 * zhanzhaoImage field. unbind() nulls that field, and a second call is refused.
 */
package com.talratix.jiwei.ui.zhishidasai.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity_ViewBinding;

public class ZhanzhaoFartActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ZhanzhaoFartActivity target;

  public ZhanzhaoFartActivity_ViewBinding(ZhanzhaoFartActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public ZhanzhaoFartActivity_ViewBinding(ZhanzhaoFartActivity target, View source) {
    super(target, source);

    this.target = target;

    target.zhanzhaoImage = Utils.findRequiredViewAsType(source, R.id.zhanzhao_image, "field 'zhanzhaoImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ZhanzhaoFartActivity target = this.target;
    // The target is cleared first, so any later unbind() throws instead of repeating the teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zhanzhaoImage = null;

    super.unbind();
  }
}
