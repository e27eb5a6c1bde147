/*
 * Binds the fragment's two annotated views. The constructor looks each one up by id in the given
 * root view and stores it in the fragment field, and unbind sets those fields back to null.
 */
package com.talratix.jiwei.ui.news.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.jiwei.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class VideoNewsFragment_ViewBinding implements Unbinder {
  private VideoNewsFragment target;

  @UiThread
  public VideoNewsFragment_ViewBinding(VideoNewsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.news_recylerview, "field 'recyclerView'", RecyclerView.class);
    target.twinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.news_refreshlayout, "field 'twinklingRefreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoNewsFragment target = this.target;
    // target is set to null on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.twinklingRefreshLayout = null;
  }
}
