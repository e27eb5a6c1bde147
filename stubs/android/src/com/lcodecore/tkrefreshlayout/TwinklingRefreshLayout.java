// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout): a FrameLayout around one content view
// with a header view on top and a bottom view at the foot. Pulling the content down past its top (or up
// past its end) and releasing, startRefresh() or startLoadMore() show the header (bottom view) and call the
// listener's onRefresh (onLoadMore) on the next main-loop turn; finishRefreshing()/finishLoadmore() hide it.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final float pullDistance;
    private final int touchSlop;
    private IHeaderView headerView;
    private IBottomView bottomView;
    private RefreshListenerAdapter listener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private int pull;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = 60 * getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(IHeaderView header) {
        if (headerView != null) {
            removeView(headerView.getView());
        }
        headerView = header;
        header.getView().setVisibility(GONE);
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setBottomView(IBottomView bottom) {
        if (bottomView != null) {
            removeView(bottomView.getView());
        }
        bottomView = bottom;
        bottom.getView().setVisibility(GONE);
        addView(bottom.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void startRefresh() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (refreshing) {
                    return;
                }
                refreshing = true;
                if (headerView != null) {
                    headerView.getView().setVisibility(VISIBLE);
                    headerView.startAnim();
                }
                if (listener != null) {
                    listener.onRefresh(TwinklingRefreshLayout.this);
                }
            }
        });
    }

    public void startLoadMore() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loadingMore) {
                    return;
                }
                loadingMore = true;
                if (bottomView != null) {
                    bottomView.getView().setVisibility(VISIBLE);
                    bottomView.startAnim();
                }
                if (listener != null) {
                    listener.onLoadMore(TwinklingRefreshLayout.this);
                }
            }
        });
    }

    /**
     * The header is hidden at once, while the library animates it back.
     */
    public void finishRefreshing() {
        refreshing = false;
        if (headerView != null) {
            headerView.onFinish();
            headerView.getView().setVisibility(GONE);
        }
    }

    /**
     * The bottom view is hidden at once, with no closing animation as in the library.
     */
    public void finishLoadmore() {
        loadingMore = false;
        if (bottomView != null) {
            bottomView.onFinish();
            bottomView.getView().setVisibility(GONE);
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((headerView == null || child != headerView.getView()) && (bottomView == null || child != bottomView.getView())) {
                return child;
            }
        }
        return null;
    }

    /** Decides on a pull once the finger has moved past the touch slop where the content cannot scroll on. */
    private void detectPull(MotionEvent ev) {
        View content = content();
        float dy = ev.getY() - downY;
        if (pull != 0 || refreshing || loadingMore || content == null) {
            return;
        }
        if (dy > touchSlop && enableRefresh && headerView != null && !content.canScrollVertically(-1)) {
            pull = 1;
        } else if (dy < -touchSlop && enableLoadmore && bottomView != null && !content.canScrollVertically(1)) {
            pull = -1;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pull = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            detectPull(ev);
        }
        return pull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pull = 0;
            return true;
        }
        detectPull(ev);
        if (pull == 0) {
            return true;
        }
        // The content is not dragged with the finger here: the header or bottom view only becomes
        // visible over it and gets the fraction. The library moves the content with the pull and
        // sizes the header by the pulled distance.
        float fraction = (ev.getY() - downY) * pull / pullDistance;
        View shown = pull > 0 ? headerView.getView() : bottomView.getView();
        if (action == MotionEvent.ACTION_MOVE) {
            shown.setVisibility(VISIBLE);
            if (pull > 0) {
                headerView.onPullingDown(fraction);
            } else {
                bottomView.onPullingUp(fraction);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (action == MotionEvent.ACTION_UP && fraction >= 1) {
                if (pull > 0) {
                    startRefresh();
                } else {
                    startLoadMore();
                }
            } else {
                shown.setVisibility(GONE);
            }
            pull = 0;
        }
        return true;
    }
}
