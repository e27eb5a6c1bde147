/*
 * Shows one news channel as a pull-to-refresh list and loads its pages from the server.
 * onViewCreated starts a refresh. The refresh-layout listener turns pull-down and pull-up into
 * getNewsList calls, and refreshState lets only one of them run at a time. getNewsList asks for
 * the page after lastNewsid and, when the channel has a guide, also asks for that guide's block
 * list for the adapter. Live and cached responses both go through onFinishLoading, which filters
 * the items, replaces or appends adapter data, moves lastNewsid on and sets refreshState back to
 * idle. EventBus favorite events update matching rows in place.
 */
package com.talratix.jiwei.ui.news.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseFragment;
import com.talratix.jiwei.app.Constant;
import com.talratix.jiwei.app.UserManager;
import com.talratix.jiwei.entities.CacheEntity;
import com.talratix.jiwei.entities.NewList;
import com.talratix.jiwei.events.ShoucangEvent;
import com.talratix.jiwei.http.api.BlockListApi;
import com.talratix.jiwei.http.api.NewListApi;
import com.talratix.jiwei.ui.news.adapter.NewsAdapter;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDateTime;

public class NewsFragment extends BaseFragment {
    @BindView(R.id.news_recylerview)
    RecyclerView recyclerView;

    @BindView(R.id.news_refreshlayout)
    TwinklingRefreshLayout twinklingRefreshLayout;

    private long channelid;
    String guide;
    String lastNewsid;
    /**
     * Guide is stored only when non-empty, so init reads null for a channel without one, and
     * getNewsList then skips the block request.
     */
    public static NewsFragment newInstance(String channelName, long id, String guide) {
        NewsFragment f = new NewsFragment();
        // Supply index input as an argument.
        Bundle args = new Bundle();
        args.putString("channelname", channelName);
        args.putLong("channelid", id);
        if (!TextUtils.isEmpty(guide)) {
            args.putString("guide", guide);
        }

        f.setArguments(args);
        return f;
    }


    String channelName;
    private NewsAdapter adapter;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starting the layout's refresh calls onRefresh below, which loads the first page.
        twinklingRefreshLayout.startRefresh();
    }

    RefreshLayoutHeader headerView;

    private void initRefreshLayout() {
        // The header gets a per-channel string, such as news5 for channel id 5.
        headerView = new RefreshLayoutHeader(getActivity(), "news" + channelid);
        headerView.setTextColor(Color.DKGRAY);
        twinklingRefreshLayout.setHeaderView(headerView);

        LoadingView bottomView = new LoadingView(getActivity());
        twinklingRefreshLayout.setBottomView(bottomView);


        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A pull-down is taken only when idle. Clearing lastNewsid makes the request start
                // from the first page. If a load-more is still running, the new refresh indicator
                // is closed at once instead of sending a second request.
                if (refreshState == Constant.REFRESH_NONE) {
                    refreshState = Constant.REFRESH_REFESHING;
                    lastNewsid = null;
                    getNewsList();
                } else if (refreshState == Constant.REFRESH_LOADMORE) {
                    twinklingRefreshLayout.finishRefreshing();
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Mirrors onRefresh. Load-more keeps lastNewsid, so the next page follows the last
                // item already received. A pull-up during a refresh is closed at once.
                if (refreshState == Constant.REFRESH_NONE) {
                    refreshState = Constant.REFRESH_LOADMORE;
                    getNewsList();
                } else if (refreshState == Constant.REFRESH_REFESHING) {
                    twinklingRefreshLayout.finishLoadmore();
                }
            }
        });
    }

    /**
     * Delivered on the main thread, so the adapter data is read and changed on the same thread
     * that draws the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShoucang(ShoucangEvent event) {
        // A negative position means the event has no list row to update; a row of another
        // channel's list (another news id at that position) is left alone.
        if (event.getPosition() >= 0 && event.getPosition() < adapter.getData().size()
                && adapter.getData().get(event.getPosition()).getNewsId().equals(event.getNewsId())) {
            adapter.getData().get(event.getPosition()).setFavor(event.getShoucangID());
        }
    }

    @Override
    protected void init() {
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (getArguments() != null) {
            // Bundle.getLong returns 0 when the key is missing. Without any arguments, channelid
            // stays 0 and guide and channelName stay null.
            channelid = getArguments().getLong("channelid");
            guide = getArguments().getString("guide");
            channelName = getArguments().getString("channelname");
        }
        initRefreshLayout();
        adapter = new NewsAdapter(getActivity(), recyclerView);
        adapter.setGuide(TextUtils.isEmpty(guide) ? null : guide);
        adapter.setChannelName(channelName);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Set back to 0 when the news list response or error arrives.
     */
    int refreshState = Constant.REFRESH_NONE;   //0初始值 1刷新 2加载更多

    private void getNewsList() {
        NewListApi api = new NewListApi(onNewListListener, (RxAppCompatActivity) this.getActivity());
        api.setShowProgress(false);
        api.setLast_newsid(lastNewsid);
        if (UserManager.getUser() != null) {
            api.setUid(UserManager.getUser().getUid());
        }
        api.setChannelid(channelid);
        // Example: for channel 3 with lastNewsid null, the path begins getNews/3/null/, because
        // string concatenation writes a null reference as null.
        api.setMothed("getNews/" + api.getChannelid() + "/" + lastNewsid + "/" + api.getUid());
        HttpManager.getInstance().doHttpDeal(api);
        // Sent on every refresh and every load-more while the channel has a guide. Its result goes
        // straight to the adapter's guide list.
        if (guide != null) {
            BlockListApi blockListApi1 = new BlockListApi(onBlockNewListListener, (RxAppCompatActivity) NewsFragment.this.getActivity());
            blockListApi1.setGuideid(guide);
            blockListApi1.setRelated(false);
            blockListApi1.setMothed("getBlockNews/" + guide);
            HttpManager.getInstance().doHttpDeal(blockListApi1);
        }
    }


    HttpOnNextListener<List<NewList>> onNewListListener = new HttpOnNextListener<List<NewList>>() {
        @Override
        public void onNext(List<NewList> newLists) {
            onFinishLoading(newLists);
        }

        @Override
        public void onCacheNext(String result) {
            super.onCacheNext(result);
            // The cache holds the JSON of a CacheEntity wrapper. The TypeToken keeps the generic
            // List<NewList> type, so Gson builds NewList objects. The data field then takes the
            // same path as a live response.
            Type type = new TypeToken<CacheEntity<List<NewList>>>() {
            }.getType();
            CacheEntity<List<NewList>> baseDto = new Gson().fromJson(result, type);
            onFinishLoading(baseDto.getData());
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // The views may already be unbound, since the binding nulls these fields, so they are
            // checked first. Both indicators are closed because the failed request could have been
            // either kind.
            if (twinklingRefreshLayout != null) {
                twinklingRefreshLayout.finishLoadmore();
                twinklingRefreshLayout.finishRefreshing();
            }
            // Going back to idle lets the next pull send a new request after a failure.
            refreshState = Constant.REFRESH_NONE;
        }
    };


    HttpOnNextListener<List<NewList>> onBlockNewListListener = new HttpOnNextListener<List<NewList>>() {
        @Override
        public void onNext(List<NewList> newLists) {
            adapter.setGuideList(newLists);
        }

        @Override
        public void onCacheNext(String result) {
            super.onCacheNext(result);
            Type type = new TypeToken<CacheEntity<List<NewList>>>() {
            }.getType();
            CacheEntity<List<NewList>> baseDto = new Gson().fromJson(result, type);
            adapter.setGuideList(baseDto.getData());
        }

        @Override
        public void onError(Throwable e) {
            // A failed guide request leaves refreshState and the indicators alone. Those follow
            // only the main list request.
            super.onError(e);
        }
    };

    private void onFinishLoading(List<NewList> newLists) {
        ArrayList<NewList> refreshList = new ArrayList<>();
        for (NewList news : newLists) {
            // Only news types 10000 and 50000 are kept. Example: a page of 10 items with 7 of
            // these types passes 7 items on.
            if ((news.getNewsType() == 10000 || news.getNewsType() == 50000)) {
                refreshList.add(news);
            }
        }
        if (twinklingRefreshLayout != null) {
            if (refreshList.size() > 0) {
                // During a refresh, the kept items replace the adapter data and the header gets
                // the current time. During load-more, they are appended.
                if (refreshState == Constant.REFRESH_REFESHING) {
                    adapter.setData(refreshList);
                    if (headerView != null) {
                        headerView.setUpdateTime(LocalDateTime.now().toString("yyyy-MM-dd HH:mm:ss"));
                    }
                    twinklingRefreshLayout.finishRefreshing();
                } else if (refreshState == Constant.REFRESH_LOADMORE) {
                    adapter.addAll(refreshList);
                    twinklingRefreshLayout.finishLoadmore();
                }
            } else if (refreshState == Constant.REFRESH_REFESHING) {
                twinklingRefreshLayout.finishRefreshing();
            } else if (refreshState == Constant.REFRESH_LOADMORE) {
                twinklingRefreshLayout.finishLoadmore();
            }
            // The next load-more continues after the last item of the page, kept or dropped, so a
            // page with nothing kept still moves the cursor.
            if (newLists.size() > 0) lastNewsid = newLists.get(newLists.size() - 1).getNewsId();
        }
        // Reset even when the view is gone, so that a response always returns the state to idle.
        refreshState = Constant.REFRESH_NONE;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_new;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

}
