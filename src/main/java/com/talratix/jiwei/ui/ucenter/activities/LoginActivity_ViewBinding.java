/*
 * Binds LoginActivity's annotated fields to the views in the current layout and routes clicks on
 * confirm, forgot-code and register to the activity's handlers. The constructor does all the
 * lookups at once, so the layout must already be set. unbind clears the same fields and listeners.
 * Every lookup is a required one, so an id missing from the layout fails right away.
 */
package com.talratix.jiwei.ui.ucenter.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * This holds the bound activity until unbind. A null value means the bindings were already
     * released.
     */
    private LoginActivity target;

    /**
     * These views are kept only so that unbind can remove their click listeners.
     */
    private View loginConfirmView;
    private View loginForgetView;
    private View loginRegistView;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // The window's decor view is the root that all ids are searched under.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        // The base class binds its own views first, before this class fills the login-specific
        // fields.
        super(target, source);

        this.target = target;

        View view;
        target.loginTel = Utils.findRequiredViewAsType(source, R.id.login_tel, "field 'loginTel'", EditText.class);
        target.loginCode = Utils.findRequiredViewAsType(source, R.id.login_code, "field 'loginCode'", EditText.class);
        // A single lookup serves both the loginConfirm field and its click handler.
        view = Utils.findRequiredView(source, R.id.login_confirm, "field 'loginConfirm' and method 'onLoginConfirmClicked'");
        target.loginConfirm = Utils.castView(view, R.id.login_confirm, "field 'loginConfirm'", Button.class);
        loginConfirmView = view;
        // The debouncing listener drops rapid repeated taps, so a double tap on confirm starts
        // only one login request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoginConfirmClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_code_forget, "method 'onForgetClicked'");
        loginForgetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onForgetClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_regist, "method 'enterRegistActivity'");
        loginRegistView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.enterRegistActivity();
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // Calling unbind a second time throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loginTel = null;
        target.loginCode = null;
        target.loginConfirm = null;

        loginConfirmView.setOnClickListener(null);
        loginConfirmView = null;
        loginForgetView.setOnClickListener(null);
        loginForgetView = null;
        loginRegistView.setOnClickListener(null);
        loginRegistView = null;

        // The parent's bindings are released last, after this class's own fields and listeners.
        super.unbind();
    }
}
