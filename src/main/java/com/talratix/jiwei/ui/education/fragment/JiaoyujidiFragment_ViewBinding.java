/*
 * Fills the five view fields of JiaoyujidiFragment from an inflated layout and clears them again
 * on unbind. The constructor does all the lookups at once, and unbind drops the fragment reference
 * before nulling the fields.
 */
package com.talratix.jiwei.ui.education.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.jiwei.R;
import com.talratix.jiwei.view.AutoHeightImageView;
import com.talratix.jiwei.widgets.AutoScrollViewPager;

public class JiaoyujidiFragment_ViewBinding implements Unbinder {
  private JiaoyujidiFragment target;

  /**
   * Each lookup is required: findRequiredViewAsType throws if the id is missing or the view has
   * another type, and its message uses the quoted field name.
   */
  public JiaoyujidiFragment_ViewBinding(JiaoyujidiFragment target, View source) {
    this.target = target;

    target.jiaoYuJiDiBottomImage = Utils.findRequiredViewAsType(source, R.id.jiaoYuJiDiBottomImage, "field 'jiaoYuJiDiBottomImage'", ImageView.class);
    target.yuyueButton = Utils.findRequiredViewAsType(source, R.id.jidi_yuyue, "field 'yuyueButton'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.jidi_listView, "field 'listView'", ListView.class);
    target.autoScrollViewPager = Utils.findRequiredViewAsType(source, R.id.jidi_pic_pager, "field 'autoScrollViewPager'", AutoScrollViewPager.class);
    target.listFooter = Utils.findRequiredViewAsType(source, R.id.jidi_listfooter, "field 'listFooter'", AutoHeightImageView.class);
  }

  @Override
  public void unbind() {
    JiaoyujidiFragment target = this.target;
    // unbind works only once. Because target is cleared first, a second call throws instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jiaoYuJiDiBottomImage = null;
    target.yuyueButton = null;
    target.listView = null;
    target.autoScrollViewPager = null;
    target.listFooter = null;
  }
}
