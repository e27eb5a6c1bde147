/*
 * Binds six views of UserInfoActivity and wires five row layouts to its click methods, then undoes
 * all of it in unbind. The constructor finds each required view in the source root and throws if
 * any id is missing. The clickable layouts are kept in fields so unbind can remove their
 * listeners. target becomes null once unbind runs, and a repeated unbind throws.
 */
package com.talratix.jiwei.ui.ucenter.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity_ViewBinding;

public class UserInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UserInfoActivity target;

  /**
   * Kept only so unbind can detach the click listener; the four layout fields below serve the same
   * purpose.
   */
  private View uinfoImageLayout;

  private View uinfoNameLayout;

  private View uinfoTelLayout;

  private View uinfoSexLayout;

  private View uinfoOrgLayout;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners capture it and call its methods directly, not
   * through this.target.
   */
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    // This one variable is reused for each clickable layout: the view is found, stored in its
    // field, then given a listener.
    View view;
    target.uinfoImage = Utils.findRequiredViewAsType(source, R.id.uinfo_image, "field 'uinfoImage'", ImageView.class);
    target.uinfoName = Utils.findRequiredViewAsType(source, R.id.uinfo_name, "field 'uinfoName'", TextView.class);
    target.uinfoTel = Utils.findRequiredViewAsType(source, R.id.uinfo_tel, "field 'uinfoTel'", TextView.class);
    target.uinfoSex = Utils.findRequiredViewAsType(source, R.id.uinfo_sex, "field 'uinfoSex'", TextView.class);
    target.uinfoOrg = Utils.findRequiredViewAsType(source, R.id.uinfo_org, "field 'uinfoOrg'", TextView.class);
    target.orgTextView = Utils.findRequiredViewAsType(source, R.id.uinfo_org_text, "field 'orgTextView'", TextView.class);
    // The third argument names the handler method in the exception message if the view is missing.
    view = Utils.findRequiredView(source, R.id.uinfo_image_layout, "method 'onUinfoImageLayoutClicked'");
    uinfoImageLayout = view;
    // DebouncingOnClickListener drops repeat clicks that arrive while an earlier one is still
    // pending, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUinfoImageLayoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.uinfo_name_layout, "method 'onUinfoNameLayoutClicked'");
    uinfoNameLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUinfoNameLayoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.uinfo_tel_layout, "method 'onUinfoTelLayoutClicked'");
    uinfoTelLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUinfoTelLayoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.uinfo_sex_layout, "method 'onUinfoSexLayoutClicked'");
    uinfoSexLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUinfoSexLayoutClicked();
      }
    });
    // The org row calls onUinfoOrgNameLayoutClicked; that method name must exist on
    // UserInfoActivity exactly as written.
    view = Utils.findRequiredView(source, R.id.uinfo_org_layout, "method 'onUinfoOrgNameLayoutClicked'");
    uinfoOrgLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUinfoOrgNameLayoutClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a second unbind fails the null check above.
    this.target = null;

    target.uinfoImage = null;
    target.uinfoName = null;
    target.uinfoTel = null;
    target.uinfoSex = null;
    target.uinfoOrg = null;
    target.orgTextView = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // listeners that reach into the activity.
    uinfoImageLayout.setOnClickListener(null);
    uinfoImageLayout = null;
    uinfoNameLayout.setOnClickListener(null);
    uinfoNameLayout = null;
    uinfoTelLayout.setOnClickListener(null);
    uinfoTelLayout = null;
    uinfoSexLayout.setOnClickListener(null);
    uinfoSexLayout = null;
    uinfoOrgLayout.setOnClickListener(null);
    uinfoOrgLayout = null;

    // The superclass unbind runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
