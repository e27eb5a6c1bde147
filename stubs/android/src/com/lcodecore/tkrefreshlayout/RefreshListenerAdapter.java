// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout) RefreshListenerAdapter: told when a
// refresh or a load-more begins.
package com.lcodecore.tkrefreshlayout;

public class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
