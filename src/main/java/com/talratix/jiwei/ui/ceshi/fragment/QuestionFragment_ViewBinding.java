/*
 * Binds every view a `QuestionFragment` uses: the title, seven option rows A to G, the answer view
 * and the count view. Each option row has an image, a text view and a `LinearLayout`, and that
 * layout gets a `DebouncingOnClickListener` that forwards the clicked view to
 * `target.onViewClicked`. Because all seven layouts share one handler, the handler must tell the
 * options apart from the view it receives. The seven layouts are also kept in this class's own
 * fields, so `unbind` can detach their listeners after it has cleared the fragment's fields.
 * `unbind` may run only once.
 */
package com.talratix.jiwei.ui.ceshi.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.jiwei.R;

public class QuestionFragment_ViewBinding implements Unbinder {
    private QuestionFragment target;

    /**
     * Kept apart from the fragment's own layout fields because those are nulled in `unbind` before
     * the listeners are removed.
     */
    private View aLayoutView;
    private View bLayoutView;
    private View cLayoutView;
    private View dLayoutView;
    private View eLayoutView;
    private View fLayoutView;
    private View gLayoutView;

    public QuestionFragment_ViewBinding(final QuestionFragment target, View source) {
        this.target = target;

        // Reused for each option, so the object found, stored, cast and given a listener is the
        // same view.
        View view;
        target.examPagerTitle = Utils.findRequiredViewAsType(source, R.id.exam_pager_title, "field 'examPagerTitle'", TextView.class);
        target.examPagerA = Utils.findRequiredViewAsType(source, R.id.exam_pager_a, "field 'examPagerA'", ImageView.class);
        target.examPagerAtext = Utils.findRequiredViewAsType(source, R.id.exam_pager_atext, "field 'examPagerAtext'", TextView.class);
        // Finds the view without a type check so the same object can receive both the field and
        // the click listener; the message names both, for the error thrown when the id is missing.
        view = Utils.findRequiredView(source, R.id.exam_pager_a_layout, "field 'examPagerALayout' and method 'onViewClicked'");
        // Throws if the row is not a `LinearLayout`, before any listener is attached.
        target.examPagerALayout = Utils.castView(view, R.id.exam_pager_a_layout, "field 'examPagerALayout'", LinearLayout.class);
        aLayoutView = view;
        // ButterKnife's debouncing listener ignores a click that arrives before the previous click
        // has been handled on the main thread, so a quick double tap, even on two different
        // options, reaches `onViewClicked` once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.examPagerB = Utils.findRequiredViewAsType(source, R.id.exam_pager_b, "field 'examPagerB'", ImageView.class);
        target.examPagerBtext = Utils.findRequiredViewAsType(source, R.id.exam_pager_btext, "field 'examPagerBtext'", TextView.class);

        // Option B repeats the three steps of A: find, cast, store and listen; changing an id here
        // also means changing the matching lines in `unbind`.
        view = Utils.findRequiredView(source, R.id.exam_pager_b_layout, "field 'examPagerBLayout' and method 'onViewClicked'");
        target.examPagerBLayout = Utils.castView(view, R.id.exam_pager_b_layout, "field 'examPagerBLayout'", LinearLayout.class);
        bLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.examPagerC = Utils.findRequiredViewAsType(source, R.id.exam_pager_c, "field 'examPagerC'", ImageView.class);
        target.examPagerCtext = Utils.findRequiredViewAsType(source, R.id.exam_pager_ctext, "field 'examPagerCtext'", TextView.class);

        // Same pattern for C, with its layout kept in `cLayoutView`.
        view = Utils.findRequiredView(source, R.id.exam_pager_c_layout, "field 'examPagerCLayout' and method 'onViewClicked'");
        target.examPagerCLayout = Utils.castView(view, R.id.exam_pager_c_layout, "field 'examPagerCLayout'", LinearLayout.class);
        cLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.examPagerD = Utils.findRequiredViewAsType(source, R.id.exam_pager_d, "field 'examPagerD'", ImageView.class);
        target.examPagerDtext = Utils.findRequiredViewAsType(source, R.id.exam_pager_dtext, "field 'examPagerDtext'", TextView.class);

        // Same pattern for D.
        view = Utils.findRequiredView(source, R.id.exam_pager_d_layout, "field 'examPagerDLayout' and method 'onViewClicked'");
        target.examPagerDLayout = Utils.castView(view, R.id.exam_pager_d_layout, "field 'examPagerDLayout'", LinearLayout.class);
        dLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.examPagerE = Utils.findRequiredViewAsType(source, R.id.exam_pager_e, "field 'examPagerE'", ImageView.class);
        target.examPagerEtext = Utils.findRequiredViewAsType(source, R.id.exam_pager_etext, "field 'examPagerEtext'", TextView.class);

        // Same pattern for E; every option from A to G is bound whether or not a question uses it,
        // so the layout must contain all seven rows.
        view = Utils.findRequiredView(source, R.id.exam_pager_e_layout, "field 'examPagerELayout' and method 'onViewClicked'");
        target.examPagerELayout = Utils.castView(view, R.id.exam_pager_e_layout, "field 'examPagerELayout'", LinearLayout.class);
        eLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.examPagerF = Utils.findRequiredViewAsType(source, R.id.exam_pager_f, "field 'examPagerF'", ImageView.class);
        target.examPagerFtext = Utils.findRequiredViewAsType(source, R.id.exam_pager_ftext, "field 'examPagerFtext'", TextView.class);

        // Same pattern for F.
        view = Utils.findRequiredView(source, R.id.exam_pager_f_layout, "field 'examPagerFLayout' and method 'onViewClicked'");
        target.examPagerFLayout = Utils.castView(view, R.id.exam_pager_f_layout, "field 'examPagerFLayout'", LinearLayout.class);
        fLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.examPagerG = Utils.findRequiredViewAsType(source, R.id.exam_pager_g, "field 'examPagerG'", ImageView.class);
        target.examPagerGtext = Utils.findRequiredViewAsType(source, R.id.exam_pager_gtext, "field 'examPagerGtext'", TextView.class);

        // G is the last option row; adding an eighth would need a new field, a binding block here
        // and two lines in `unbind`.
        view = Utils.findRequiredView(source, R.id.exam_pager_g_layout, "field 'examPagerGLayout' and method 'onViewClicked'");
        target.examPagerGLayout = Utils.castView(view, R.id.exam_pager_g_layout, "field 'examPagerGLayout'", LinearLayout.class);
        gLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The answer and count views only display text, so they get no listener.
        target.ansView = Utils.findRequiredViewAsType(source, R.id.exam_pager_ans, "field 'ansView'", TextView.class);
        target.examPagerCount = Utils.findRequiredViewAsType(source, R.id.exam_pager_count, "field 'examPagerCount'", TextView.class);
    }

    @Override
    public void unbind() {
        QuestionFragment target = this.target;
        // Clearing `this.target` first makes a second `unbind` throw here rather than touch the
        // views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field lets the fragment outlive its views without holding them.
        target.examPagerTitle = null;
        target.examPagerA = null;
        target.examPagerAtext = null;
        target.examPagerALayout = null;
        target.examPagerB = null;
        target.examPagerBtext = null;
        target.examPagerBLayout = null;
        target.examPagerC = null;
        target.examPagerCtext = null;
        target.examPagerCLayout = null;
        target.examPagerD = null;
        target.examPagerDtext = null;
        target.examPagerDLayout = null;
        target.examPagerE = null;
        target.examPagerEtext = null;
        target.examPagerELayout = null;
        target.examPagerF = null;
        target.examPagerFtext = null;
        target.examPagerFLayout = null;
        target.examPagerG = null;
        target.examPagerGtext = null;
        target.examPagerGLayout = null;
        target.ansView = null;
        target.examPagerCount = null;

        // Removing each listener drops the anonymous listener's reference to the fragment; the
        // layout views are reached through this class's fields because the fragment's copies are
        // already null.
        aLayoutView.setOnClickListener(null);
        aLayoutView = null;
        bLayoutView.setOnClickListener(null);
        bLayoutView = null;
        cLayoutView.setOnClickListener(null);
        cLayoutView = null;
        dLayoutView.setOnClickListener(null);
        dLayoutView = null;
        eLayoutView.setOnClickListener(null);
        eLayoutView = null;
        fLayoutView.setOnClickListener(null);
        fLayoutView = null;
        gLayoutView.setOnClickListener(null);
        gLayoutView = null;
    }
}
