/*
 * Binds TujiedangjiListActivity's recycler and refresh layout from its window, or from a given
 * root view, after the base class binds its own fields, and nulls them on unbind.
 */
package com.talratix.jiwei.ui.dangji.activities;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity_ViewBinding;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class TujiedangjiListActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held only until unbind, which uses it to clear the activity's fields.
     */
    private TujiedangjiListActivity target;

    @UiThread
    public TujiedangjiListActivity_ViewBinding(TujiedangjiListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TujiedangjiListActivity_ViewBinding(TujiedangjiListActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType fails when the id is absent or the view's type does not match,
        // naming the field in its error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.guijulist_recycler, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.guijulist_refreshlayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    }

    @Override
    public void unbind() {
        TujiedangjiListActivity target = this.target;
        // Calling unbind again throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;

        super.unbind();
    }
}
