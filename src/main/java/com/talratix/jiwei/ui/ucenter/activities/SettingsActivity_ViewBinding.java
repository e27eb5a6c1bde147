/*
 * Binds SettingsActivity's cacheUpdate and cacheRighttext TextViews and its cachePushswitch
 * SwitchButton. It also gives each of six row views its own debouncing listener, and each listener
 * passes the clicked view to one shared handler. Every row view is kept in a field so unbind can
 * remove its listener. unbind nulls the three fields, clears all six listeners, and then calls
 * super.unbind. A second unbind call throws IllegalStateException.
 */
package com.talratix.jiwei.ui.ucenter.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity_ViewBinding;

/**
 * Written by hand in the generated style: binds the version text, the unused right text and the
 * push switch, and sends clicks on the six rows to SettingsActivity.onViewClicked(View).
 */
public class SettingsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SettingsActivity target;

  /**
   * There is one field per clickable row, needed only so unbind can detach that row's listener.
   */
  private View aboutusLayoutView;

  private View feedbackLayoutView;

  private View clearCacheView;

  private View privacyLayoutView;

  private View eulaLayoutView;

  private View checkUpdateView;

  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // The decor view is the search root, so rows anywhere in the window's content are found.
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and the error names
    // the field.
    target.cacheUpdate = Utils.findRequiredViewAsType(source, R.id.cache_update, "field 'cacheUpdate'", TextView.class);
    target.cacheRighttext = Utils.findRequiredViewAsType(source, R.id.cache_righttext, "field 'cacheRighttext'", TextView.class);
    target.cachePushswitch = Utils.findRequiredViewAsType(source, R.id.cache_pushswitch, "field 'cachePushswitch'", SwitchButton.class);
    // Click-only rows need no cast, so findRequiredView is used; it only checks that the view
    // exists.
    view = Utils.findRequiredView(source, R.id.aboutus_layout, "method 'onViewClicked'");
    aboutusLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the row that was tapped, so onViewClicked can tell the six rows apart by its id; a
        // tap on clear_cache passes the view with that id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_layout, "method 'onViewClicked'");
    feedbackLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_cache, "method 'onViewClicked'");
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_layout, "method 'onViewClicked'");
    privacyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.eula_layout, "method 'onViewClicked'");
    eulaLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_update, "method 'onViewClicked'");
    checkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cacheUpdate = null;
    target.cacheRighttext = null;
    target.cachePushswitch = null;

    // Each listener captures target, so clearing it stops the row views from holding the activity
    // after unbind.
    aboutusLayoutView.setOnClickListener(null);
    aboutusLayoutView = null;
    feedbackLayoutView.setOnClickListener(null);
    feedbackLayoutView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    privacyLayoutView.setOnClickListener(null);
    privacyLayoutView = null;
    eulaLayoutView.setOnClickListener(null);
    eulaLayoutView = null;
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;

    // The base bindings are released last, after this class's own cleanup.
    super.unbind();
  }
}
