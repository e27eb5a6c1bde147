/*
 * Wires OrderListActivity's view fields and its onViewClicked handler to the inflated layout, and
 * later releases them. The constructor looks up each required view by id, casts it to the field's
 * type and assigns it straight into the activity, so those fields are usable only after this runs.
 * The two tabs and the mine button each get a DebouncingOnClickListener that forwards the clicked
 * view to onViewClicked, which switches on its id. unbind reverses all of this, then calls the
 * base unbind.
 */
package com.talratix.jiwei.ui.zhishidasai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity_ViewBinding;

public class OrderListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OrderListActivity target;

  /**
   * Clicked views are kept so unbind can detach their listeners.
   */
  private View view7f090311;

  private View view7f09030d;

  private View view7f09030e;

  public OrderListActivity_ViewBinding(OrderListActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public OrderListActivity_ViewBinding(final OrderListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.zhishi_order_refreshlayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.zhishiOrderRecycler = Utils.findRequiredViewAsType(source, R.id.zhishi_order_recycler, "field 'zhishiOrderRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.zhishi_order_total, "field 'zhishiOrderTotal' and method 'onViewClicked'");
    target.zhishiOrderTotal = Utils.castView(view, R.id.zhishi_order_total, "field 'zhishiOrderTotal'", RelativeLayout.class);
    view7f090311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.zhishiOrderTotalText = Utils.findRequiredViewAsType(source, R.id.zhishi_order_total_text, "field 'zhishiOrderTotalText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zhishi_order_area, "field 'zhishiOrderArea' and method 'onViewClicked'");
    target.zhishiOrderArea = Utils.castView(view, R.id.zhishi_order_area, "field 'zhishiOrderArea'", RelativeLayout.class);
    view7f09030d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.jiantouView = Utils.findRequiredViewAsType(source, R.id.zhishi_geren_jiantou, "field 'jiantouView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.zhishi_order_mine, "method 'onViewClicked'");
    view7f09030e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    OrderListActivity target = this.target;
    // A second unbind is rejected; clearing target right after this check is what makes the check
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.zhishiOrderRecycler = null;
    target.zhishiOrderTotal = null;
    target.zhishiOrderTotalText = null;
    target.zhishiOrderArea = null;
    target.jiantouView = null;

    // Removing the listeners stops these views from calling into the released activity.
    view7f090311.setOnClickListener(null);
    view7f090311 = null;
    view7f09030d.setOnClickListener(null);
    view7f09030d = null;
    view7f09030e.setOnClickListener(null);
    view7f09030e = null;

    super.unbind();
  }
}
