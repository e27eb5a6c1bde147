/*
 * Binds the grid, the submit button and the title view of a `JiaojuanFragment` from its root view
 * by resource id, and clears them again on `unbind`. `Utils.findRequiredViewAsType` throws if a
 * view is missing or has the wrong type.
 */
package com.talratix.jiwei.ui.ceshi.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.jiwei.R;

public class JiaojuanFragment_ViewBinding implements Unbinder {
    /**
     * Holding the target here lets `unbind` detect a second call.
     */
    private JiaojuanFragment target;

    public JiaojuanFragment_ViewBinding(JiaojuanFragment target, View source) {
        this.target = target;

        target.gridView = Utils.findRequiredViewAsType(source, R.id.questionlist_grid, "field 'gridView'", GridView.class);
        target.submitView = Utils.findRequiredViewAsType(source, R.id.questionlist_submit, "field 'submitView'", TextView.class);
        target.dbtitleView = Utils.findRequiredViewAsType(source, R.id.questionlist_dbtitle, "field 'dbtitleView'", TextView.class);
    }

    @Override
    public void unbind() {
        JiaojuanFragment target = this.target;
        // `unbind` works once; a second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the fragment from holding its old view hierarchy.
        target.gridView = null;
        target.submitView = null;
        target.dbtitleView = null;
    }
}
