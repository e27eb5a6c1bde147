/*
 * Assigns NewsHomeFragment's channel row and pager from the views found under source, and sends
 * clicks on the edit button to onEditClicked. unbind reverses all of this once: it clears the two
 * fields and removes the click listener. A second unbind throws IllegalStateException because
 * target is already null.
 */
package com.talratix.jiwei.ui.news.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.jiwei.R;

public class NewsHomeFragment_ViewBinding implements Unbinder {
  private NewsHomeFragment target;

  /**
   * The edit view is kept so unbind can remove the listener, which holds a reference to the
   * fragment.
   */
  private View newsChannelEditView;

  @UiThread
  public NewsHomeFragment_ViewBinding(final NewsHomeFragment target, View source) {
    this.target = target;

    View view;
    target.channelLayout = Utils.findRequiredViewAsType(source, R.id.news_channels, "field 'channelLayout'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.news_viewpager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.news_channel_edit, "method 'onEditClicked'");
    newsChannelEditView = view;
    // The debouncing listener ignores clicks that come in rapid succession, so a quick double tap
    // does not open channel management twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the rest of the cleanup makes any later unbind call hit the exception
    // above.
    this.target = null;

    target.channelLayout = null;
    target.viewPager = null;

    newsChannelEditView.setOnClickListener(null);
    newsChannelEditView = null;
  }
}
