/*
 * Binds UserCenterActivity's views and click handlers to the activity, and undoes both in unbind.
 * The constructor finds each view by id under source, and the lookup fails if a required view is
 * missing or has the wrong type. It stores ten views in the activity's fields and gives nine views
 * a debounced listener that calls into the activity. Clickable views are also kept in this
 * object's fields so unbind can detach their listeners. unbind works once, and a second call
 * throws.
 */
package com.talratix.jiwei.ui.ucenter.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.jiwei.R;

/**
 * Written by hand in the generated style. UserCenterActivity is not a BaseActivity, so this binds
 * it directly as an Unbinder: header, name, QQ / WeChat labels and the logged-in buttons, with
 * the clicks routed to onViewClicked(View), onLogoutClicked(View) and onDeleteUserClicked(View).
 */
public class UserCenterActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is null after unbind, which is how a repeated unbind is detected.
   */
  private UserCenterActivity target;

  /**
   * These views hold click listeners and are kept so unbind can remove them. The qq, weixin,
   * logout and delete views are also in the activity's fields, while the setting, login, shoucang,
   * gentie and kecheng rows are held only here.
   */
  private View ucenterQqView;

  private View ucenterWeixinView;

  private View logoutButtonView;

  private View deleteuserButtonView;

  private View settingLayoutView;

  private View ucenterLoginView;

  private View shoucangLayoutView;

  private View gentieLayoutView;

  private View kechengLayoutView;

  public UserCenterActivity_ViewBinding(UserCenterActivity target) {
    // Binds against the window's decor view, so the activity must already have set its content
    // view or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public UserCenterActivity_ViewBinding(final UserCenterActivity target, View source) {
    this.target = target;

    View view;
    // The description string only labels the exception thrown when the view is missing or is not
    // an ImageButton.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.ucenter_back, "field 'backButton'", ImageButton.class);
    target.headerImageView = Utils.findRequiredViewAsType(source, R.id.ucenter_headerimg, "field 'headerImageView'", ImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.ucenter_headername, "field 'nameView'", TextView.class);
    target.qqText = Utils.findRequiredViewAsType(source, R.id.ucenter_qqtext, "field 'qqText'", TextView.class);
    // The view is found as a plain View first so the same instance can be cast into the field and
    // also get the listener. The QQ and WeChat rows both go to onViewClicked, which must tell them
    // apart by the view's id.
    view = Utils.findRequiredView(source, R.id.ucenter_qq, "field 'ucenterQq' and method 'onViewClicked'");
    target.ucenterQq = Utils.castView(view, R.id.ucenter_qq, "field 'ucenterQq'", LinearLayout.class);
    ucenterQqView = view;
    // DebouncingOnClickListener ignores repeat clicks that come in quick succession, so a double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ucenter_weixin, "field 'ucenterWeixin' and method 'onViewClicked'");
    target.ucenterWeixin = Utils.castView(view, R.id.ucenter_weixin, "field 'ucenterWeixin'", LinearLayout.class);
    ucenterWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wxText = Utils.findRequiredViewAsType(source, R.id.ucenter_wxtext, "field 'wxText'", TextView.class);
    // Logout and delete each have their own handler, unlike the other clickable rows.
    view = Utils.findRequiredView(source, R.id.logout_button, "field 'logoutButton' and method 'onLogoutClicked'");
    target.logoutButton = Utils.castView(view, R.id.logout_button, "field 'logoutButton'", TextView.class);
    logoutButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClicked(p0);
      }
    });
    target.userBtnLayout = Utils.findRequiredViewAsType(source, R.id.user_btn_layout, "field 'userBtnLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.deleteuser_button, "field 'deleteUserButton' and method 'onDeleteUserClicked'");
    target.deleteUserButton = Utils.castView(view, R.id.deleteuser_button, "field 'deleteUserButton'", TextView.class);
    deleteuserButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteUserClicked(p0);
      }
    });
    // These rows are bound for clicks only, with no activity field, and every one of them routes
    // to onViewClicked.
    view = Utils.findRequiredView(source, R.id.setting_layout, "method 'onViewClicked'");
    settingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ucenter_login, "method 'onViewClicked'");
    ucenterLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shoucang_layout, "method 'onViewClicked'");
    shoucangLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gentie_layout, "method 'onViewClicked'");
    gentieLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kecheng_layout, "method 'onViewClicked'");
    kechengLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local so the check and the clearing use one reference. After this
    // call the binding cannot be reused.
    UserCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so the views can no longer be reached through it after
    // unbind.
    target.backButton = null;
    target.headerImageView = null;
    target.nameView = null;
    target.qqText = null;
    target.ucenterQq = null;
    target.ucenterWeixin = null;
    target.wxText = null;
    target.logoutButton = null;
    target.userBtnLayout = null;
    target.deleteUserButton = null;

    // Removing each listener drops the anonymous listener objects, each of which holds the
    // activity as target.
    ucenterQqView.setOnClickListener(null);
    ucenterQqView = null;
    ucenterWeixinView.setOnClickListener(null);
    ucenterWeixinView = null;
    logoutButtonView.setOnClickListener(null);
    logoutButtonView = null;
    deleteuserButtonView.setOnClickListener(null);
    deleteuserButtonView = null;
    settingLayoutView.setOnClickListener(null);
    settingLayoutView = null;
    ucenterLoginView.setOnClickListener(null);
    ucenterLoginView = null;
    shoucangLayoutView.setOnClickListener(null);
    shoucangLayoutView = null;
    gentieLayoutView.setOnClickListener(null);
    gentieLayoutView = null;
    kechengLayoutView.setOnClickListener(null);
    kechengLayoutView = null;
  }
}
