/*
 * Shows a paged, pull-to-refresh list of news items from one fixed channel and opens a detail
 * screen when an item is tapped. onCreate builds the refresh layout and the adapter. The refresh
 * listener calls getNewsList, which sends a request whose path carries the channel, the last seen
 * news id and the user id. Live and cached replies both reach onFinishLoading, which filters the
 * items and either replaces or appends the adapter data. refreshState is shared by these methods:
 * it is set to 1 or 2 before a request and reset to 0 on reply or error, so a pull made while a
 * request is pending starts no second request.
 */
package com.talratix.jiwei.ui.dangji.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity;
import com.talratix.jiwei.app.UserManager;
import com.talratix.jiwei.entities.CacheEntity;
import com.talratix.jiwei.entities.NewList;
import com.talratix.jiwei.http.api.NewListApi;
import com.talratix.jiwei.ui.dangji.adapter.GuijuAdapter;
import com.talratix.jiwei.ui.news.activities.NewsDetailActivity;
import com.talratix.jiwei.ui.news.activities.NewsDetailLinkActivity;
import com.talratix.jiwei.widgets.RefreshLayoutHeader;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDateTime;

public class YianshijiListActivity extends BaseActivity {

    @BindView(R.id.guijulist_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.guijulist_refreshlayout)
    TwinklingRefreshLayout refreshLayout;
    /**
     * Replaced on each reply by the filtered batch. The adapter gets this list at construction and
     * on refresh, but on load more only its items are appended.
     */
    List<NewList> mGuijuList;
    GuijuAdapter guijuAdapter;
    /**
     * Set by the refresh listener before getNewsList and cleared in onFinishLoading or onError.
     * getNewsList also reads it to decide whether to send lastNewsid.
     */
    int refreshState = 0;//0 normal, 1 refresh, 2 load more;
    /**
     * Id of the last item in the most recent non-empty reply, taken before filtering. Load-more
     * requests send it as the paging cursor; refreshes send null.
     */
    String lastNewsid;
    RefreshLayoutHeader headerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guijulist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navRightButton.setVisibility(View.INVISIBLE);
        mGuijuList = new ArrayList<>();
        initRefreshLayout();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        guijuAdapter = new GuijuAdapter(mGuijuList);
        // Type 10000 opens NewsDetailActivity and every other type opens NewsDetailLinkActivity.
        // After filtering, the other types can only be 50000 or 60000. Both screens receive the
        // item and its position under the same bundle keys.
        guijuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewList newlist = (NewList) adapter.getData().get(position);
                if (newlist.getNewsType() == 10000) {
                    Intent intent = new Intent(YianshijiListActivity.this, NewsDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("NewList", newlist);
                    bundle.putInt("position", position);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(YianshijiListActivity.this, NewsDetailLinkActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("NewList", newlist);
                    bundle.putInt("position", position);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        recyclerView.setAdapter(guijuAdapter);
    }


    private void initRefreshLayout() {
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);
        //headerview
        headerView = new RefreshLayoutHeader(this, "guijujiedu");
        headerView.setTextColor(Color.DKGRAY);
        refreshLayout.setHeaderView(headerView);
        //footerview
        LoadingView loadingView = new LoadingView(this);
        refreshLayout.setBottomView(loadingView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A pull-down only starts a request when idle. If a load more is pending, the
                // header closes at once. If a refresh is already pending, nothing happens here and
                // the pending reply closes it.
                if (refreshState == 0) {
                    refreshState = 1;
                    getNewsList();
                } else if (refreshState == 2) {
                    refreshLayout.finishRefreshing();
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Mirrors onRefresh: a load more only starts when idle, and it closes the footer
                // at once while a refresh is pending.
                if (refreshState == 0) {
                    refreshState = 2;
                    getNewsList();
                } else if (refreshState == 1) {
                    refreshLayout.finishLoadmore();
                }
            }
        });
        // Starts a refresh as soon as the screen is set up, which is how the first page is fetched
        // through onRefresh with refreshState 1.
        refreshLayout.startRefresh();
    }

    HttpOnNextListener<List<NewList>> onNewListListener = new HttpOnNextListener<List<NewList>>() {
        @Override
        public void onNext(List<NewList> newNewsList) {
            onFinishLoading(newNewsList);
        }

        @Override
        public void onCacheNext(String resultCache) {
            super.onCacheNext(resultCache);
            // Cached replies are JSON of a CacheEntity wrapper, so the list is unwrapped from its
            // data field and then handled like a live reply.
            Type type = new TypeToken<CacheEntity<List<NewList>>>() {
            }.getType();
            CacheEntity<List<NewList>> cacheData = new Gson().fromJson(resultCache, type);
            List<NewList> newNewsList = cacheData.getData();
            onFinishLoading(newNewsList);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Both indicators are closed because the error does not say which request failed.
            // Resetting the state lets the next pull fetch again.
            if (refreshLayout != null) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }
            refreshState = 0;
        }
    };

    /**
     * Keeps only types 10000, 50000 and 60000. The emptiness check and lastNewsid use the
     * unfiltered reply, so a page whose items are all filtered out still moves the cursor and
     * closes the indicator. Example: a reply of 20 items with 5 of type 10000 appends 5 rows and
     * sets lastNewsid to the 20th item's id.
     */
    private void onFinishLoading(List<NewList> newNewsList) {
        List<NewList> listResult = new ArrayList<>();
        for (NewList news : newNewsList) {
            if (news.getNewsType() == 10000 || news.getNewsType() == 50000 || news.getNewsType() == 60000)
                listResult.add(news);
        }
        mGuijuList = listResult;
        if (refreshLayout != null) {
            if (newNewsList.size() > 0) {
                if (refreshState == 1) {
                    guijuAdapter.setNewData(mGuijuList);
                    if (headerView != null)
                        headerView.setUpdateTime(LocalDateTime.now().toString("yyyy-MM-dd HH:mm:ss"));
                    refreshLayout.finishRefreshing();
                } else if (refreshState == 2) {
                    guijuAdapter.addData(mGuijuList);
                    refreshLayout.finishLoadmore();
                }
                lastNewsid = newNewsList.get(newNewsList.size() - 1).getNewsId();
            } else {
                if (refreshState == 1) {
                    refreshLayout.finishRefreshing();
                } else if (refreshState == 2) {
                    refreshLayout.finishLoadmore();
                }
            }
        }
        // Reset even when the views are gone, so later pulls are not blocked.
        refreshState = 0;
    }

    private void getNewsList() {
        NewListApi newsApi = new NewListApi(onNewListListener, this);
        newsApi.setShowProgress(false);
        // A refresh sends no cursor so it starts from the newest items; a load more continues
        // after the last item seen.
        newsApi.setLast_newsid(refreshState == 1 ? null : lastNewsid);
        if (UserManager.getUser() != null) {
            newsApi.setUid(UserManager.getUser().getUid());
        }
        newsApi.setChannelid(21012000000000000l);
        // The path is built from the values set above, so the channel, cursor and user id must be
        // set before this line. A null cursor is written into the path as the text null by string
        // concatenation.
        newsApi.setMothed("getNews" + "/" + newsApi.getChannelid() + "/" + newsApi.getLast_newsid() + "/" + newsApi.getUid());
        HttpManager.getInstance().doHttpDeal(newsApi);
    }
}
