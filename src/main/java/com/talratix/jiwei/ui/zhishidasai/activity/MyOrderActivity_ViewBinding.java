/*
 * Binds MyOrderActivity's result container and connects the zhishi_result_share view to
 * onViewClicked through a debouncing click listener. unbind clears the container field, detaches
 * the listener and drops the view, and throws IllegalStateException if called twice.
 */
package com.talratix.jiwei.ui.zhishidasai.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity_ViewBinding;

public class MyOrderActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MyOrderActivity target;

    private View shareView;

    public MyOrderActivity_ViewBinding(MyOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyOrderActivity_ViewBinding(final MyOrderActivity target, View source) {
        super(target, source);

        this.target = target;

        target.zhishiResultCenter = Utils.findRequiredViewAsType(source, R.id.zhishi_result_center, "field 'zhishiResultCenter'", RelativeLayout.class);
        // The share view is kept in this class only so unbind can remove its listener; the
        // activity has no field for it.
        shareView = Utils.findRequiredView(source, R.id.zhishi_result_share, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores a click that arrives right after another, so one tap
        // cannot open the share dialog twice.
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.zhishiResultCenter = null;

        // Removing the listener drops the anonymous listener's reference to the activity once the
        // bindings are cleared.
        shareView.setOnClickListener(null);
        shareView = null;

        super.unbind();
    }
}
