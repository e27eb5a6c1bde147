/*
 * Connects the list screen's views (search box, search button, the two selector rows and their
 * labels, the refresh layout and the list) to the activity's fields. The constructor looks up each
 * view by id under the given root and throws if a required one is missing or has another type.
 * unbind nulls every field and then releases the superclass bindings; after that the activity's
 * null check on twinklingRefreshLayout makes late network callbacks skip UI work.
 */
package com.talratix.jiwei.ui.dangji.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity_ViewBinding;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class DangjiListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DangjiListActivity target;

  public DangjiListActivity_ViewBinding(DangjiListActivity target) {
    // The decor view is the search root, so this must run after the activity's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public DangjiListActivity_ViewBinding(DangjiListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup checks the view's class, so a layout change of type fails here rather than at
    // first use.
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.dangji_search, "field 'searchEdit'", EditText.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.dangjilist_parentlayout, "field 'parentLayout'", LinearLayout.class);
    target.childLayout = Utils.findRequiredViewAsType(source, R.id.dangjilist_childlayout, "field 'childLayout'", LinearLayout.class);
    target.parentView = Utils.findRequiredViewAsType(source, R.id.dangjilist_parent, "field 'parentView'", TextView.class);
    target.childView = Utils.findRequiredViewAsType(source, R.id.dangjilist_child, "field 'childView'", TextView.class);
    target.dangjilistListview = Utils.findRequiredViewAsType(source, R.id.dangjilist_listview, "field 'dangjilistListview'", ListView.class);
    target.twinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.dangjilist_refreshlayout, "field 'twinklingRefreshLayout'", TwinklingRefreshLayout.class);
    target.searchButton = Utils.findRequiredViewAsType(source, R.id.dangji_search_btn, "field 'searchButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    DangjiListActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEdit = null;
    target.parentLayout = null;
    target.childLayout = null;
    target.parentView = null;
    target.childView = null;
    target.dangjilistListview = null;
    target.twinklingRefreshLayout = null;
    target.searchButton = null;

    // The superclass is released after this class's fields are cleared.
    super.unbind();
  }
}
