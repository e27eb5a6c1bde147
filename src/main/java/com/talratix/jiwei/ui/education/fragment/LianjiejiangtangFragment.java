/*
 * Shows one news channel as a pull-to-refresh list. A pull-down fetches the first page and a
 * pull-up fetches the page after the cursor; both go through getNewsList and answer through
 * onNewsListListener. Fresh and cached answers both end in onFinishLoading. It filters by type,
 * replaces or appends the adapter data, moves the cursor and stops the spinners. refreshState
 * marks which request is pending, so a second gesture cannot start another fetch. The first
 * refresh starts from onViewCreated and relies on the listener and adapter set up in init.
 */
package com.talratix.jiwei.ui.education.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseFragment;
import com.talratix.jiwei.app.UserManager;
import com.talratix.jiwei.entities.CacheEntity;
import com.talratix.jiwei.entities.NewList;
import com.talratix.jiwei.http.api.NewListApi;
import com.talratix.jiwei.ui.education.fragment.adapter.LianJieJiangTangAdapter;
import com.talratix.jiwei.widgets.RefreshLayoutHeader;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDateTime;

public class LianjiejiangtangFragment extends BaseFragment {
    @BindView(R.id.recylerview)
    RecyclerView recyclerView;
    /**
     * Created in initRefreshLayout rather than bound. It shows the time of the last successful
     * refresh.
     */
    RefreshLayoutHeader headerView;
    @BindView(R.id.refreshlayout)
    TwinklingRefreshLayout twinklingRefreshLayout;
    /**
     * Sent both through a setter and in the request path, and also used to key the header view.
     */
    private long channelid;
    /**
     * Any value other than 0 means a request is pending. onFinishLoading and onError both reset it
     * to 0.
     */
    int refreshState = 0;//0查看，1刷新，2加载

    LianJieJiangTangAdapter adapter;

    /**
     * Paging cursor for load-more: the id of the last item of the previous page, kept or not. A
     * refresh asks for the first page and moves it only with its answer.
     */
    String lastNewsid;

    /**
     * Receives the answer to every request made by getNewsList.
     */
    HttpOnNextListener<List<NewList>> onNewsListListener = new HttpOnNextListener<List<NewList>>() {
        @Override
        public void onNext(List<NewList> newsList) {
            // 刷新数据
            onFinishLoading(newsList);
        }

        @Override
        public void onCacheNext(String string) {
            super.onCacheNext(string);
            // The cache holds a JSON wrapper around the list, so the TypeToken gives Gson the full
            // generic type and the list is taken from getData.
            Type type = new TypeToken<CacheEntity<List<NewList>>>() {
            }.getType();
            List<NewList> newsList = ((CacheEntity<List<NewList>>) new Gson().fromJson(string, type)).getData();

            onFinishLoading(newsList);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // The views may already be unbound when the error arrives. Both spinners stop because
            // either kind of request may have failed.
            if (twinklingRefreshLayout != null) {
                twinklingRefreshLayout.finishLoadmore();
                twinklingRefreshLayout.finishRefreshing();
            }
            // Resetting lets the next gesture start a new request.
            refreshState = 0;
        }
    };

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_lianjiejiangtang;
    }

    @Override
    protected void init() {
        // Set before initRefreshLayout, because the header key is built from it.
        channelid = 21008000000000000L;
        initRefreshLayout();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LianJieJiangTangAdapter(getContext(), recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts a refresh from code, so the first page loads through the same onRefresh path as a
        // pull.
        twinklingRefreshLayout.startRefresh();
    }


    private void initRefreshLayout() {
        headerView = new RefreshLayoutHeader(getActivity(), "news" + channelid);
        headerView.setTextColor(Color.DKGRAY);
        twinklingRefreshLayout.setHeaderView(headerView);
        LoadingView bottomView = new LoadingView(getActivity());
        twinklingRefreshLayout.setBottomView(bottomView);
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Only an idle list starts a fetch. A refresh during a load-more is closed at
                // once, and a refresh during another refresh is left running.
                if (refreshState == 0) {
                    refreshState = 1;
                    getNewsList();
                } else if (refreshState == 2) {
                    twinklingRefreshLayout.finishRefreshing();
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Mirrors onRefresh: a load-more during a refresh is closed at once, and one
                // during another load-more is ignored.
                if (refreshState == 0) {
                    refreshState = 2;
                    getNewsList();
                } else if (refreshState == 1) {
                    twinklingRefreshLayout.finishLoadmore();
                }
            }
        });
    }


    private void getNewsList() {
        NewListApi newsListApi = new NewListApi(onNewsListListener, (RxAppCompatActivity) this.getActivity());
        newsListApi.setShowProgress(false);
        // For example, a load-more after a page ending in item X sends X, while a refresh sends
        // null and gets the first page.
        newsListApi.setLast_newsid(refreshState == 1 ? null : lastNewsid);
        newsListApi.setChannelid(channelid);
        // With no signed-in user, no uid is set on the request.
        if (UserManager.getUser() != null) {
            newsListApi.setUid(UserManager.getUser().getUid());
        }
        // The cursor is part of the path. On refresh it is null, so that segment reads "null".
        newsListApi.setMothed("getNews/" + channelid + "/" + newsListApi.getLast_newsid() + "/" + newsListApi.getUid());
        // The answer comes back later through onNewsListListener, not as a return value.
        HttpManager.getInstance().doHttpDeal(newsListApi);
    }

    private void onFinishLoading(List<NewList> newsList) {
        // Example: a page with types 10000, 20000 and 60000 gives two items in result.
        List<NewList> result = new ArrayList<>();
        for (NewList news : newsList) {
            // Only items of these three types are shown. All others are dropped.
            if (news.getNewsType() == 10000 || news.getNewsType() == 50000 || news.getNewsType() == 60000) {
                result.add(news);
            }
        }

        if (twinklingRefreshLayout != null) {
            // The test uses the unfiltered size. A page whose items are all dropped still takes
            // this branch, and a refresh then sets an empty list on the adapter.
            if (newsList.size() > 0) {
                if (refreshState == 1) {
                    // A refresh replaces all data and stamps the header with the current local
                    // time as year-month-day hour:minute:second.
                    adapter.setData(result);
                    if (headerView != null) {
                        headerView.setUpdateTime(LocalDateTime.now().toString("yyyy-MM-dd HH:mm:ss"));
                    }
                    twinklingRefreshLayout.finishRefreshing();
                } else if (refreshState == 2) {
                    adapter.addAll(result);
                    twinklingRefreshLayout.finishLoadmore();
                }
                // The cursor comes from the page's last item, so a page of dropped types still
                // moves it.
                lastNewsid = newsList.get(newsList.size() - 1).getNewsId();
            } else {
                // An empty page leaves the cursor where it was, so the next load-more asks for the
                // same position again.
                if (refreshState == 1) {
                    twinklingRefreshLayout.finishRefreshing();
                } else if (refreshState == 2) {
                    twinklingRefreshLayout.finishLoadmore();
                }
            }
        }
        // Reset even when the views are gone, so that a later gesture is not blocked.
        refreshState = 0;
    }

}
