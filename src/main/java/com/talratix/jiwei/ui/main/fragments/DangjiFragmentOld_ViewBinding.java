/*
 * Binds DangjiFragmentOld's search field, expandable list and search button, with the button also
 * routed to onViewClicked. unbind reverses this once and throws on a second call.
 */
package com.talratix.jiwei.ui.main.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.jiwei.R;

public class DangjiFragmentOld_ViewBinding implements Unbinder {
  private DangjiFragmentOld target;

  private View dangjiSearchBtnView;

  @UiThread
  public DangjiFragmentOld_ViewBinding(final DangjiFragmentOld target, View source) {
    this.target = target;

    View view;
    target.dangjiSearchEt = Utils.findRequiredViewAsType(source, R.id.dangji_search_et, "field 'dangjiSearchEt'", EditText.class);
    target.dangjiList = Utils.findRequiredViewAsType(source, R.id.dangji_list, "field 'dangjiList'", ExpandableListView.class);
    // One lookup serves both the field and the handler. The view is cast into dangjiSearchBtn and
    // also kept in dangjiSearchBtnView so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.dangji_search_btn, "field 'dangjiSearchBtn' and method 'onViewClicked'");
    target.dangjiSearchBtn = Utils.castView(view, R.id.dangji_search_btn, "field 'dangjiSearchBtn'", ImageButton.class);
    dangjiSearchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DangjiFragmentOld target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dangjiSearchEt = null;
    target.dangjiList = null;
    target.dangjiSearchBtn = null;

    // The listener is removed through the kept view, since the target's field was already set to
    // null above.
    dangjiSearchBtnView.setOnClickListener(null);
    dangjiSearchBtnView = null;
  }
}
