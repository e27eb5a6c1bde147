// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout) IBottomView: the view shown below the
// content while it is pulled up and while more is loading.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IBottomView {
    View getView();

    /** fraction: the pulled distance over the distance that starts a load (1 or more: release loads). */
    void onPullingUp(float fraction);

    /** The load has begun. */
    void startAnim();

    /** The load is over. */
    void onFinish();
}
