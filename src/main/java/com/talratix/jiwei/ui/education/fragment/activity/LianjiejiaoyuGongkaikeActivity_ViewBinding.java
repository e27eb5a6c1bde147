/*
 * Looks up the refresh layout and the recycler view in the activity's view tree, stores them into
 * the activity's fields, and clears those fields again on unbind.
 */
package com.talratix.jiwei.ui.education.fragment.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity_ViewBinding;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * @Description 公开课列表页view
 */

public class LianjiejiaoyuGongkaikeActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LianjiejiaoyuGongkaikeActivity target;

    public LianjiejiaoyuGongkaikeActivity_ViewBinding(LianjiejiaoyuGongkaikeActivity target) {
        // With no root given, the window's decor view is used, so the whole activity layout is
        // searched.
        this(target, target.getWindow().getDecorView());
    }

    public LianjiejiaoyuGongkaikeActivity_ViewBinding(LianjiejiaoyuGongkaikeActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has a different type, so a
        // layout without these views fails here.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.gongkaike_refreshlayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LianjiejiaoyuGongkaikeActivity target = this.target;
        // A second unbind call throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;

        // The base binding is cleared after this subclass's own fields.
        super.unbind();
    }
}
