/*
 * Adds the channel grid to the base activity's bindings. unbind clears that field and then lets
 * the base class clear its own.
 */
package com.talratix.jiwei.ui.news.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity_ViewBinding;

public class NewsChannelActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NewsChannelActivity target;

  public NewsChannelActivity_ViewBinding(NewsChannelActivity target) {
    // Without a given root, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public NewsChannelActivity_ViewBinding(NewsChannelActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.news_channel_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewsChannelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // The base class clears its fields after this class's field, and the null check above blocks a
    // repeat call.
    super.unbind();
  }
}
