/*
 * Binds the JingshijiaoyuFragment's search box, tag label, refresh layout, list, tag row and
 * search button to views found in the given root view. It also routes taps on the tag row to the
 * fragment's onTagViewClicked. unbind later clears those fields and the listener, and may run only
 * once per binding.
 */
package com.talratix.jiwei.ui.education.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.jiwei.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class JingshijiaoyuFragment_ViewBinding implements Unbinder {
  private JingshijiaoyuFragment target;

  /**
   * Keeps the tag row so that unbind can remove the click listener set in the constructor.
   */
  private View tagLayoutView;

  public JingshijiaoyuFragment_ViewBinding(final JingshijiaoyuFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has another type. The string
    // names the field in that error message.
    target.anliSearch = Utils.findRequiredViewAsType(source, R.id.anli_search, "field 'anliSearch'", EditText.class);
    target.anliTag = Utils.findRequiredViewAsType(source, R.id.anli_tag, "field 'anliTag'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.anli_refreshlayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.anli_recycler, "field 'recyclerView'", RecyclerView.class);
    // The tag row is fetched untyped first, so the same view both fills the LinearLayout field and
    // gets the listener.
    view = Utils.findRequiredView(source, R.id.anli_tag_layout, "field 'tagLayout' and method 'onTagViewClicked'");
    target.tagLayout = Utils.castView(view, R.id.anli_tag_layout, "field 'tagLayout'", LinearLayout.class);
    tagLayoutView = view;
    // Taps are passed to onTagViewClicked through a listener that drops further clicks arriving in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTagViewClicked();
      }
    });
    target.searchButton = Utils.findRequiredViewAsType(source, R.id.anli_search_btn, "field 'searchButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    JingshijiaoyuFragment target = this.target;
    // A second unbind fails here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.anliSearch = null;
    target.anliTag = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.tagLayout = null;
    target.searchButton = null;

    // Removing the listener drops the anonymous class's hold on the fragment.
    tagLayoutView.setOnClickListener(null);
    tagLayoutView = null;
  }
}
