/*
 * Looks up the player, the text views and the two tab images in the activity's view tree and
 * stores them into the activity's fields. Both tabs are routed to onViewClicked. On unbind the
 * fields are cleared and the tab listeners are removed.
 */
package com.talratix.jiwei.ui.education.fragment.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity_ViewBinding;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * 专家课程详情页View
 */
public class ZhuanJiaDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ZhuanJiaDetailsActivity target;
    /**
     * The two tab views are kept here so that unbind can remove their click listeners.
     */
    private View view2131297073;
    private View view2131297075;

    public ZhuanJiaDetailsActivity_ViewBinding(ZhuanJiaDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the anonymous click listeners below capture it.
     */
    public ZhuanJiaDetailsActivity_ViewBinding(final ZhuanJiaDetailsActivity target, View source) {
        super(target, source);

        this.target = target;

        target.player = Utils.findRequiredViewAsType(source, R.id.jieCaoPlayer, "field 'player'", JCVideoPlayerStandard.class);
        target.zhuanJiaDetail = Utils.findRequiredViewAsType(source, R.id.zhuanjiadetail_content, "field 'zhuanJiaDetail'", TextView.class);
        target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
        target.nameTV = Utils.findRequiredViewAsType(source, R.id.nameTV, "field 'nameTV'", TextView.class);
        target.zhiWuTV = Utils.findRequiredViewAsType(source, R.id.zhiWuTV, "field 'zhiWuTV'", TextView.class);
        target.keChengTV = Utils.findRequiredViewAsType(source, R.id.keChengTV, "field 'keChengTV'", TextView.class);
        View view;
        // The view is found first and then cast, so the same reference can be both stored in the
        // field and given a listener.
        view = Utils.findRequiredView(source, R.id.zhuanjiadetail_jieshaoimg, "field 'zhuanjiadetailJieshaoimg' and method 'onViewClicked'");
        target.zhuanjiadetailJieshaoimg = Utils.castView(view, R.id.zhuanjiadetail_jieshaoimg, "field 'zhuanjiadetailJieshaoimg'", ImageView.class);
        view2131297073 = view;
        // DebouncingOnClickListener ignores further clicks until its reset runs on the main
        // thread, so a rapid double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.zhuanjiadetail_kechengimg, "field 'zhuanjiadetailKechengimg' and method 'onViewClicked'");
        target.zhuanjiadetailKechengimg = Utils.castView(view, R.id.zhuanjiadetail_kechengimg, "field 'zhuanjiadetailKechengimg'", ImageView.class);
        view2131297075 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ZhuanJiaDetailsActivity target = this.target;
        // A second unbind call throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.player = null;
        target.zhuanJiaDetail = null;
        target.submit = null;
        target.nameTV = null;
        target.zhiWuTV = null;
        target.keChengTV = null;
        target.zhuanjiadetailJieshaoimg = null;
        target.zhuanjiadetailKechengimg = null;

        // Removing the listeners drops the anonymous listeners that still hold the activity.
        view2131297073.setOnClickListener(null);
        view2131297073 = null;
        view2131297075.setOnClickListener(null);
        view2131297075 = null;

        // The base binding is cleared after this subclass's own fields and listeners.
        super.unbind();
    }
}
