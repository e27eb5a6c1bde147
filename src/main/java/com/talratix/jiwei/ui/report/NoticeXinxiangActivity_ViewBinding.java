/*
 * Connects the notice screen's layout views to fields on the activity and sends accept-button taps
 * to onViewClicked. The one-argument constructor uses the window's decor view as the root. Each
 * lookup requires the id to exist with the expected view type, otherwise binding throws. unbind
 * clears those fields, detaches the click listener and then lets the base class unbind. It may run
 * only once after construction.
 */
package com.talratix.jiwei.ui.report;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity_ViewBinding;

public class NoticeXinxiangActivity_ViewBinding extends BaseActivity_ViewBinding {
    private NoticeXinxiangActivity target;

    /**
     * Holds the accept button so that unbind can remove its click listener after the target's
     * fields are cleared.
     */
    private View view7f0901d2;

    public NoticeXinxiangActivity_ViewBinding(NoticeXinxiangActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NoticeXinxiangActivity_ViewBinding(final NoticeXinxiangActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.notice2_acceptbutton, "field 'notice2Acceptbutton' and method 'onViewClicked'");
        target.notice2Acceptbutton = Utils.castView(view, R.id.notice2_acceptbutton, "field 'notice2Acceptbutton'", Button.class);
        view7f0901d2 = view;
        // The debouncing listener drops a tap that comes too soon after the previous one, so a
        // quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.notice2Checkbox = Utils.findRequiredViewAsType(source, R.id.notice2_checkbox, "field 'notice2Checkbox'", CheckBox.class);
        target.notice2Scroll = Utils.findRequiredViewAsType(source, R.id.notice2_scroll, "field 'notice2Scroll'", ScrollView.class);
        target.xuzhiTitle = Utils.findRequiredViewAsType(source, R.id.notice_xuzhi, "field 'xuzhiTitle'", TextView.class);
        target.xuzhiContent = Utils.findRequiredViewAsType(source, R.id.notice_xuzhicontent, "field 'xuzhiContent'", TextView.class);
    }

    @Override
    public void unbind() {
        NoticeXinxiangActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is nulled before anything else, so any later call to unbind reaches the exception
        // above instead of clearing the fields twice.
        this.target = null;

        target.notice2Acceptbutton = null;
        target.notice2Checkbox = null;
        target.notice2Scroll = null;
        target.xuzhiTitle = null;
        target.xuzhiContent = null;

        view7f0901d2.setOnClickListener(null);
        view7f0901d2 = null;

        super.unbind();
    }
}
