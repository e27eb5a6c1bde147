/*
 * Shows one channel's news in a pull-to-refresh list and keeps only items whose newsType is one of
 * three fixed values. A pull down or up first passes the refreshState guard, which lets one
 * request run at a time. getNewsList then sends a page request built from the channel, the paging
 * cursor and the user. Network and cache results of onNewListListener both end in onFinishLoading,
 * which fills or extends the adapter, closes the indicator, moves the cursor and resets the state.
 * Favourite events from EventBus update matching rows. The refresh listener set up in init must be
 * in place before onViewCreated starts the first refresh.
 */
package com.talratix.jiwei.ui.news.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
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
import com.talratix.jiwei.http.api.NewListApi;
import com.talratix.jiwei.ui.news.adapter.VideoNewsAdapter;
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

public class VideoNewsFragment extends BaseFragment {

    @BindView(R.id.news_recylerview)
    RecyclerView recyclerView;
    @BindView(R.id.news_refreshlayout)
    TwinklingRefreshLayout twinklingRefreshLayout;
    /**
     * Created in initRefreshLayout with a key built from channelid; onFinishLoading writes the
     * time of each successful refresh into it.
     */
    RefreshLayoutHeader headerView;
    private VideoNewsAdapter adapter;
    /**
     * Read from the arguments in init; it stays zero when the fragment has no arguments, because
     * the field keeps its default.
     */
    private long channelid;
    /**
     * Which pull is in flight. REFRESH_NONE accepts a new pull; the other two values turn pulls
     * away until onFinishLoading or onError puts it back to REFRESH_NONE.
     */
    int refreshState = Constant.REFRESH_NONE;
    /**
     * Paging cursor sent with each request: null for a refresh, otherwise the news id of the last
     * item of the previous page.
     */
    String lastNewsid;
    String channelName;

    /**
     * A single listener serves every page request, so network and cache results take the same path
     * into onFinishLoading.
     */
    HttpOnNextListener<List<NewList>> onNewListListener = new HttpOnNextListener<List<NewList>>() {
        @Override
        public void onNext(List<NewList> data) {
            onFinishLoading(data);
        }

        @Override
        public void onCacheNext(String result) {
            super.onCacheNext(result);
            // The token keeps the generic type CacheEntity<List<NewList>>, which erasure would
            // drop, so Gson builds NewList items rather than plain maps.
            Type orderType = new TypeToken<CacheEntity<List<NewList>>>() {
            }.getType();
            CacheEntity<List<NewList>> cacheEntity = new Gson().fromJson(result, orderType);
            List<NewList> cacheResult = cacheEntity.getData();
            onFinishLoading(cacheResult);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // The error does not say which pull failed, so both indicators are closed. The null
            // check covers a reply that arrives after unbind has cleared the view.
            if (twinklingRefreshLayout != null) {
                twinklingRefreshLayout.finishLoadmore();
                twinklingRefreshLayout.finishRefreshing();
            }
            // Without this reset, the guards in initRefreshLayout would turn away every later
            // pull.
            refreshState = Constant.REFRESH_NONE;
        }
    };

    /**
     * The values travel in the arguments Bundle, which the framework keeps when it re-creates the
     * fragment; init reads them back under the same keys.
     */
    public static VideoNewsFragment newInstance(String channelName, long channelid) {
        VideoNewsFragment fragment = new VideoNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelname", channelName);
        bundle.putLong("channelid", channelid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // startRefresh shows the header and, through the listener installed in initRefreshLayout,
        // sends the first request while refreshState is still REFRESH_NONE.
        twinklingRefreshLayout.startRefresh();
    }

    private void initRefreshLayout() {
        // The header gets a key per channel, for example news42 for channel 42, so channelid must
        // already have been read from the arguments.
        headerView = new RefreshLayoutHeader(getActivity(), "news" + channelid);
        headerView.setTextColor(Color.DKGRAY);
        twinklingRefreshLayout.setHeaderView(headerView);
        LoadingView bottomView=new LoadingView(getActivity());
        twinklingRefreshLayout.setBottomView(bottomView);
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Only an idle fragment starts a refresh, and it clears the cursor so the request
                // starts from null. A pull down during a load-more is closed at once, so the two
                // never meet in onFinishLoading.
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
                // A load-more keeps the cursor left by the last page. One that starts during a
                // refresh is closed at once.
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
     * Runs on the main thread because it changes adapter rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShoucang(ShoucangEvent event) {
        // Negative positions are ignored, and so is a position whose row in this list is another
        // news item (the event came from another channel's list).
        if (event.getPosition() >= 0 && event.getPosition() < adapter.getData().size()
                && adapter.getData().get(event.getPosition()).getNewsId().equals(event.getNewsId()))
            adapter.getData().get(event.getPosition()).setFavor(event.getShoucangID());
    }

    @Override
    protected void init() {
        // Paired with the unregister in onDestroyView. EventBus throws if a subscriber that is
        // still registered is registered again.
        EventBus.getDefault().register(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The arguments are read before initRefreshLayout, because its header key uses channelid.
        if (getArguments() != null) {
            channelid = getArguments().getLong("channelid");
            channelName = getArguments().getString("channelname");
        }
        initRefreshLayout();

        adapter = new VideoNewsAdapter(getActivity(), recyclerView);
        adapter.setChannelName(channelName);
        recyclerView.setAdapter(adapter);

    }

    private void getNewsList() {
        // The cast requires the host activity to be an RxAppCompatActivity; any other host throws
        // ClassCastException here.
        NewListApi api = new NewListApi(onNewListListener, (RxAppCompatActivity) getActivity());
        api.setShowProgress(false);
        api.setLast_newsid(lastNewsid);
        if (UserManager.getUser() != null)
            api.setUid(UserManager.getUser().getUid());
        api.setChannelid(channelid);
        // The path carries channel, cursor and uid. For channel 7 and cursor a9 it starts
        // getNews/7/a9/, and on a refresh the null cursor is written as the text null.
        api.setMothed("getNews/" + api.getChannelid() + "/" + lastNewsid + "/" + api.getUid());
        HttpManager.getInstance().doHttpDeal(api);

    }

    private void onFinishLoading(List<NewList> data) {
        // Filters the page by newsType. A page whose items are typed 10000, 20000 and 60000 keeps
        // two of them.
        List<NewList> gatherData = new ArrayList<>();
        for (NewList bean : data) {
            if (bean.getNewsType() == 10000 || bean.getNewsType() == 50000||bean.getNewsType() == 60000) {
                gatherData.add(bean);
            }
        }
        // The field is null after unbind, so a late reply skips the list and the cursor but still
        // resets refreshState below.
        if (twinklingRefreshLayout != null) {
            if (gatherData.size() > 0) {
                // A refresh replaces the list and stamps the header time; a load-more appends. A
                // page with nothing kept leaves the list as it is and only closes the indicator.
                if (refreshState == Constant.REFRESH_REFESHING) {
                    adapter.setData(gatherData);
                    if (headerView != null)
                       headerView.setUpdateTime(LocalDateTime.now().toString("yyyy-MM-dd HH:mm:ss"));
                    twinklingRefreshLayout.finishRefreshing();
                } else if (refreshState == Constant.REFRESH_LOADMORE) {
                    adapter.addAll(gatherData);
                    twinklingRefreshLayout.finishLoadmore();
                }
            } else if (refreshState == Constant.REFRESH_REFESHING) {
                twinklingRefreshLayout.finishRefreshing();
            } else if (refreshState == Constant.REFRESH_LOADMORE) {
                twinklingRefreshLayout.finishLoadmore();
            }
            // The cursor moves to the page's last item, kept or dropped, so a page with nothing
            // kept does not make the next load-more ask for the same page.
            if (data.size() > 0) lastNewsid = data.get(data.size() - 1).getNewsId();
        }
        // Reached on every path, so the next pull is accepted.
        refreshState = Constant.REFRESH_NONE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_new;
    }
}
