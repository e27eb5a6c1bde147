/*
 * Looks up the launch screen's views in a root view and stores them in the activity's fields.
 * Debounced clicks on the skip countdown go to the activity's onViewClicked, and unbind reverses
 * both steps.
 */
package com.talratix.jiwei.ui.main.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.jiwei.R;
import com.talratix.jiwei.widgets.CountDownView;

public class LaunchActivity_ViewBinding implements Unbinder {
    private LaunchActivity target;

    private View skipView;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be set
     * or the required lookups fail.
     */
    public LaunchActivity_ViewBinding(LaunchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LaunchActivity_ViewBinding(final LaunchActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.skip, "field 'skip' and method 'onViewClicked'");
        target.skip = Utils.castView(view, R.id.skip, "field 'skip'", CountDownView.class);
        // Kept here so unbind can still detach the click listener after the activity's own field
        // has been cleared.
        skipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.adv = Utils.findRequiredViewAsType(source, R.id.adv, "field 'adv'", ImageView.class);
        target.launcher = Utils.findRequiredViewAsType(source, R.id.launcher, "field 'launcher'", ImageView.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video, "field 'videoView'", VideoView.class);
    }

    @Override
    public void unbind() {
        LaunchActivity target = this.target;
        // A second unbind throws instead of passing silently, and the target is nulled first so
        // this holds from then on.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.skip = null;
        target.adv = null;
        target.launcher = null;
        target.videoView = null;

        skipView.setOnClickListener(null);
        skipView = null;
    }
}
