/*
 * Binds LoginNewActivity's fields to layout views and attaches click handlers for get-code,
 * confirm, the three LinearLayout rows and the back control. The constructor looks up every view
 * as required, so a missing id or a wrong view type fails at bind time. unbind reverses the work:
 * it nulls each field, then detaches each stored listener. The binding holds the activity only
 * between construction and unbind.
 */
package com.talratix.jiwei.ui.ucenter.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.jiwei.R;

/**
 * This class implements Unbinder directly rather than extending BaseActivity_ViewBinding. No base
 * navigation views are bound here, and unbind has no parent to call.
 */
public class LoginNewActivity_ViewBinding implements Unbinder {
    /**
     * This is set to null by unbind and also works as the guard against a second unbind.
     */
    private LoginNewActivity target;

    /**
     * Each view with a click handler is kept here so that its listener can be removed later.
     */
    private View loginGetcodeView;
    private View loginConfirmView;
    private View loginWxView;
    private View loginQqView;
    private View loginWbView;
    private View ucenterBackView;

    public LoginNewActivity_ViewBinding(LoginNewActivity target) {
        // Views are searched under the window's decor view, so the content layout must be in place
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public LoginNewActivity_ViewBinding(final LoginNewActivity target, View source) {
        this.target = target;

        View view;
        // Plain fields are typed with findRequiredViewAsType. Views that also get a click go
        // through findRequiredView and castView, so one lookup serves both the field and the
        // listener.
        target.loginTel = Utils.findRequiredViewAsType(source, R.id.login_tel, "field 'loginTel'", EditText.class);
        view = Utils.findRequiredView(source, R.id.login_getcode, "field 'loginGetcode' and method 'onLoginGetcodeClicked'");
        target.loginGetcode = Utils.castView(view, R.id.login_getcode, "field 'loginGetcode'", Button.class);
        loginGetcodeView = view;
        // Debouncing suppresses rapid repeated taps, so a burst of taps calls
        // onLoginGetcodeClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoginGetcodeClicked();
            }
        });
        target.loginCode = Utils.findRequiredViewAsType(source, R.id.login_code, "field 'loginCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.login_confirm, "field 'loginConfirm' and method 'onLoginConfirmClicked'");
        target.loginConfirm = Utils.castView(view, R.id.login_confirm, "field 'loginConfirm'", Button.class);
        loginConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoginConfirmClicked();
            }
        });
        // Each of the three LinearLayout rows follows the same pattern: the view is stored as a
        // field and its click is wired to its own handler.
        view = Utils.findRequiredView(source, R.id.login_wx, "field 'loginWx' and method 'onLoginWxClicked'");
        target.loginWx = Utils.castView(view, R.id.login_wx, "field 'loginWx'", LinearLayout.class);
        loginWxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoginWxClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_qq, "field 'loginQq' and method 'onLoginQqClicked'");
        target.loginQq = Utils.castView(view, R.id.login_qq, "field 'loginQq'", LinearLayout.class);
        loginQqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoginQqClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_wb, "field 'loginWb' and method 'onLoginWbClicked'");
        target.loginWb = Utils.castView(view, R.id.login_wb, "field 'loginWb'", LinearLayout.class);
        loginWbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoginWbClicked();
            }
        });
        // The checkbox and the two text views are bound only as fields. No click handler is
        // attached to them here.
        target.privacyCheckbox = Utils.findRequiredViewAsType(source, R.id.privacy_checkbox, "field 'privacyCheckbox'", AppCompatCheckBox.class);
        target.loginPrivacy = Utils.findRequiredViewAsType(source, R.id.login_privacy, "field 'loginPrivacy'", TextView.class);
        target.loginAgreement = Utils.findRequiredViewAsType(source, R.id.login_agreement, "field 'loginAgreement'", TextView.class);
        // The back control gets a click handler but no field, so only the listener reference is
        // kept.
        view = Utils.findRequiredView(source, R.id.ucenter_back, "method 'onBackClicked'");
        ucenterBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClicked();
            }
        });
    }

    @Override
    public void unbind() {
        LoginNewActivity target = this.target;
        // A second call to unbind throws an IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled on the old target captured above, because this.target has already been
        // cleared.
        target.loginTel = null;
        target.loginGetcode = null;
        target.loginCode = null;
        target.loginConfirm = null;
        target.loginWx = null;
        target.loginQq = null;
        target.loginWb = null;
        target.privacyCheckbox = null;
        target.loginPrivacy = null;
        target.loginAgreement = null;

        // Listeners are removed before the references are dropped, so the views no longer point
        // back into the activity.
        loginGetcodeView.setOnClickListener(null);
        loginGetcodeView = null;
        loginConfirmView.setOnClickListener(null);
        loginConfirmView = null;
        loginWxView.setOnClickListener(null);
        loginWxView = null;
        loginQqView.setOnClickListener(null);
        loginQqView = null;
        loginWbView.setOnClickListener(null);
        loginWbView = null;
        ucenterBackView.setOnClickListener(null);
        ucenterBackView = null;
    }
}
