/*
 * Binds RegistActivity's form fields and the confirm button from the current layout and sends
 * confirm clicks to onViewClicked. It builds on the base binding for the shared views. The
 * constructor finds every view as required, so a missing id fails immediately. unbind clears this
 * class's fields and listener before handing over to the parent.
 */
package com.talratix.jiwei.ui.ucenter.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity_ViewBinding;

public class RegistActivity_ViewBinding extends BaseActivity_ViewBinding {
    private RegistActivity target;

    /**
     * Only the confirm button has a click handler, so it is the only view kept for removing a
     * listener later.
     */
    private View registConfirmView;

    public RegistActivity_ViewBinding(RegistActivity target) {
        // The decor view is the search root, so the layout must already be set when this is
        // constructed.
        this(target, target.getWindow().getDecorView());
    }

    public RegistActivity_ViewBinding(final RegistActivity target, View source) {
        // The base class binds its views first, which also lets the activity use the shared
        // navigation views in onCreate.
        super(target, source);

        this.target = target;

        View view;
        // Each of the six form views is looked up and checked against its expected widget type.
        target.workSpinner = Utils.findRequiredViewAsType(source, R.id.regist_work_spinner, "field 'workSpinner'", Spinner.class);
        target.registAccount = Utils.findRequiredViewAsType(source, R.id.regist_account, "field 'registAccount'", EditText.class);
        target.registPassword = Utils.findRequiredViewAsType(source, R.id.regist_password, "field 'registPassword'", EditText.class);
        target.registPassword1 = Utils.findRequiredViewAsType(source, R.id.regist_password1, "field 'registPassword1'", EditText.class);
        target.registTel = Utils.findRequiredViewAsType(source, R.id.regist_tel, "field 'registTel'", EditText.class);
        target.registWork = Utils.findRequiredViewAsType(source, R.id.regist_work, "field 'registWork'", EditText.class);
        // One lookup supplies both the registConfirm field and the view that receives the click
        // listener.
        view = Utils.findRequiredView(source, R.id.regist_confirm, "field 'registConfirm' and method 'onViewClicked'");
        target.registConfirm = Utils.castView(view, R.id.regist_confirm, "field 'registConfirm'", Button.class);
        registConfirmView = view;
        // The debouncing listener drops rapid repeated taps, so a double tap sends one
        // registration request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        RegistActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.workSpinner = null;
        target.registAccount = null;
        target.registPassword = null;
        target.registPassword1 = null;
        target.registTel = null;
        target.registWork = null;
        target.registConfirm = null;

        // The listener is removed before the reference is dropped, so the button no longer holds a
        // path back to the activity.
        registConfirmView.setOnClickListener(null);
        registConfirmView = null;

        // The parent's bindings are cleared last.
        super.unbind();
    }
}
