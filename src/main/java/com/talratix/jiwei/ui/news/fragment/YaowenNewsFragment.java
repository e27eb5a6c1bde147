/*
 * Shows a news list whose channel can be switched inside the fragment, together with an optional
 * guide list fed by block news. On first view it starts a refresh for the adapter's current
 * channel and at the same time prefetches three fixed channels into mDatas. Each later refresh or
 * load-more passes refreshState, runs as one request and ends in onFinishLoading. That method
 * files the kept items in mDatas under the channel recorded on the listener when the request went
 * out. Switching channel shows a cached list at once or falls back to a refresh.
 */
package com.talratix.jiwei.ui.news.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.talratix.jiwei.app.JiweiApplication;
import com.talratix.jiwei.app.UserManager;
import com.talratix.jiwei.entities.CacheEntity;
import com.talratix.jiwei.entities.NewList;
import com.talratix.jiwei.events.ShoucangEvent;
import com.talratix.jiwei.http.api.BlockListApi;
import com.talratix.jiwei.http.api.NewListApi;
import com.talratix.jiwei.ui.news.adapter.YaowenNewsAdapter;
import com.talratix.jiwei.widgets.RefreshLayoutHeader;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDateTime;

public class YaowenNewsFragment extends BaseFragment {

    @BindView(R.id.news_recylerview)
    RecyclerView recyclerView;
    @BindView(R.id.news_refreshlayout)
    TwinklingRefreshLayout twinklingRefreshLayout;
    /**
     * Created once in initRefreshLayout with the key of the channel current at that moment;
     * channel switches do not change it.
     */
    RefreshLayoutHeader headerView;
    private YaowenNewsAdapter adapter;
    /**
     * REFRESH_NONE accepts a new pull. The other values turn pulls away until onFinishLoading or
     * onError resets the field.
     */
    int refreshState = Constant.REFRESH_NONE;
    /**
     * A single cursor shared by all channels. A refresh clears it, and onFinishLoading and
     * chlidChannelClicked move it.
     */
    String lastNewsid;
    /**
     * Null unless the arguments held a non-empty guide. A non-null value adds the block request to
     * both fetch methods.
     */
    String guide;
    /**
     * Per-channel cache keyed by channel id. It is filled by getChildChannelData and
     * onFinishLoading and read by chlidChannelClicked.
     */
    Map<Long, List<NewList>> mDatas;

    /**
     * Shared by every getNewsList request. getNewsList stores the target channel id on it through
     * setData, and onFinishLoading reads that id back as the mDatas key.
     */
    HttpOnNextListener<List<NewList>> onNewListListener = new HttpOnNextListener<List<NewList>>() {

        @Override
        public void onNext(List<NewList> data) {
            onFinishLoading(data);
        }

        @Override
        public void onCacheNext(String result) {
            super.onCacheNext(result);

            Type orderType = new TypeToken<CacheEntity<List<NewList>>>() {
            }.getType();
            CacheEntity<List<NewList>> cacheEntity = new Gson().fromJson(result, orderType);

            List<NewList> cacheResult = cacheEntity.getData();
            onFinishLoading(cacheResult);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // The failing pull is unknown, so both indicators are closed. The null check covers a
            // reply that comes after unbind.
            if (twinklingRefreshLayout != null) {
                twinklingRefreshLayout.finishLoadmore();
                twinklingRefreshLayout.finishRefreshing();
            }
            // Without this reset, every later pull would be turned away by the guards in
            // initRefreshLayout.
            refreshState = Constant.REFRESH_NONE;
        }
    };
    /**
     * Block results only feed the adapter's guide list. Its error path leaves the indicators and
     * refreshState to the news request sent alongside it.
     */
    HttpOnNextListener<List<NewList>> onBlockNewListListener = new HttpOnNextListener<List<NewList>>() {
        @Override
        public void onNext(List<NewList> data) {
            adapter.setGuideList(data);
        }

        @Override
        public void onCacheNext(String result) {
            super.onCacheNext(result);
            Type orderType = new TypeToken<CacheEntity<List<NewList>>>() {
            }.getType();
            CacheEntity<List<NewList>> cacheEntity = new Gson().fromJson(result, orderType);
            List<NewList> cacheResult = cacheEntity.getData();
            adapter.setGuideList(cacheResult);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };

    /**
     * An empty or null guide is left out of the Bundle, so init reads it back as null.
     */
    public static YaowenNewsFragment newInstance(String guide) {
        YaowenNewsFragment fragment = new YaowenNewsFragment();
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(guide))
            bundle.putString("guide", guide);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // An existing map is kept, so channels cached on this instance survive a re-created view.
        // The map must exist before the prefetch callbacks and onFinishLoading write to it.
        if (mDatas == null) {
            mDatas = new HashMap<>();
        }
        // The refresh and the prefetch below run side by side, and their replies may come back in
        // any order.
        twinklingRefreshLayout.startRefresh();

        getChildChannelData();
    }

    private void initRefreshLayout() {
        // Runs after the adapter is built in init, because the header key uses
        // adapter.getCurrentChannelid().
        headerView = new RefreshLayoutHeader(getActivity(), "news" + adapter.getCurrentChannelid());
        headerView.setTextColor(Color.DKGRAY);
        twinklingRefreshLayout.setHeaderView(headerView);
        LoadingView bottomView=new LoadingView(getActivity());
        twinklingRefreshLayout.setBottomView(bottomView);
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);

                // Only an idle fragment starts a refresh, and it clears the cursor first. A pull
                // down during a load-more is closed at once.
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
                // A load-more keeps the current cursor. One that starts during a refresh is closed
                // at once.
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

        if (getArguments() != null) {
            guide = getArguments().getString("guide");
        }

        // The adapter must exist before initRefreshLayout, which reads its current channel for the
        // header key.
        adapter = new YaowenNewsAdapter(getActivity(), recyclerView, this);
        // An empty guide becomes null here, which matches newInstance, where an empty guide is
        // never stored.
        adapter.setGuide(TextUtils.isEmpty(guide) ? null : guide);
        recyclerView.setAdapter(adapter);
        initRefreshLayout();
    }

    /**
     * Sends one request for each of YANTAI, SHANDONG and QUANGUO and stores each result in mDatas
     * under that key as received, without the newsType filter of onFinishLoading. A failed channel
     * gets no key, so chlidChannelClicked fetches it later through a refresh.
     */
    private void getChildChannelData() {

        NewListApi newListApi = new NewListApi(new HttpOnNextListener<List<NewList>>() {
            @Override
            public void onNext(List<NewList> data) {
                mDatas.put(new Long(Constant.YANTAI), data);
            }

            @Override
            public void onCacheNext(String result) {
                super.onCacheNext(result);
                Type orderType = new TypeToken<CacheEntity<List<NewList>>>() {
                }.getType();
                CacheEntity<List<NewList>> cacheEntity = new Gson().fromJson(result, orderType);
                List<NewList> cacheResult = cacheEntity.getData();
                mDatas.put(new Long(Constant.YANTAI), cacheResult);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The current channel is read when the error arrives, so the toast appears only if
                // the failed channel is on screen at that moment.
                if (adapter.getCurrentChannelid() == Constant.YANTAI) {
                    JiweiApplication.showToast(e.getMessage());
                }
            }
        }, (RxAppCompatActivity) getActivity());
        newListApi.setShowProgress(false);
        if (UserManager.getUser() != null)
            newListApi.setUid(UserManager.getUser().getUid());
        newListApi.setChannelid(Constant.YANTAI);
        // lastNewsid is written into the path as the cursor; a null cursor appears as the text
        // null.
        newListApi.setMothed("getNews/21001001000000000/" + lastNewsid + "/" + newListApi.getUid());
        HttpManager.getInstance().doHttpDeal(newListApi);

        NewListApi newListApi2 = new NewListApi(new HttpOnNextListener<List<NewList>>() {

            @Override
            public void onNext(List<NewList> data) {
                mDatas.put(new Long(Constant.SHANDONG), data);

            }

            @Override
            public void onCacheNext(String result) {
                super.onCacheNext(result);

                Type orderType = new TypeToken<CacheEntity<List<NewList>>>() {
                }.getType();
                CacheEntity<List<NewList>> cacheEntity = new Gson().fromJson(result, orderType);
                List<NewList> cacheResult = cacheEntity.getData();
                mDatas.put(new Long(Constant.SHANDONG), cacheResult);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (adapter.getCurrentChannelid() == Constant.SHANDONG) {
                    JiweiApplication.showToast(e.getMessage());
                }
            }
        }, (RxAppCompatActivity) getActivity());
        newListApi2.setShowProgress(false);
        if (UserManager.getUser() != null)
            newListApi2.setUid(UserManager.getUser().getUid());
        newListApi2.setChannelid(Constant.SHANDONG);
        newListApi2.setMothed("getNews/21001002000000000/" + lastNewsid + "/" + newListApi2.getUid());
        HttpManager.getInstance().doHttpDeal(newListApi2);

        NewListApi newListApi3 = new NewListApi(new HttpOnNextListener<List<NewList>>() {

            @Override
            public void onNext(List<NewList> data) {
                mDatas.put(new Long(Constant.QUANGUO), data);

            }

            @Override
            public void onCacheNext(String result) {
                super.onCacheNext(result);

                Type orderType = new TypeToken<CacheEntity<List<NewList>>>() {
                }.getType();
                CacheEntity<List<NewList>> cacheEntity = new Gson().fromJson(result, orderType);
                List<NewList> cacheResult = cacheEntity.getData();
                mDatas.put(new Long(Constant.QUANGUO), cacheResult);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (adapter.getCurrentChannelid() == Constant.QUANGUO) {
                    JiweiApplication.showToast(e.getMessage());
                }
            }
        }, (RxAppCompatActivity) getActivity());
        newListApi3.setShowProgress(false);
        if (UserManager.getUser() != null)
            newListApi3.setUid(UserManager.getUser().getUid());
        newListApi3.setChannelid(Constant.QUANGUO);
        newListApi3.setMothed("getNews/21001003000000000/" + lastNewsid + "/" + newListApi3.getUid());
        HttpManager.getInstance().doHttpDeal(newListApi3);

        // When a guide is set, the prefetch also asks for block news, as each getNewsList call
        // does.
        if (guide != null) {
            BlockListApi blocknewListApi = new BlockListApi(onBlockNewListListener, (RxAppCompatActivity) getActivity());
            blocknewListApi.setGuideid(guide);
            blocknewListApi.setRelated(false);
            blocknewListApi.setMothed("getBlockNews/" + guide);
            HttpManager.getInstance().doHttpDeal(blocknewListApi);
        }
    }

    /**
     * Records the requested channel on the listener before sending. onFinishLoading then files the
     * reply in mDatas under that channel, even if the adapter's channel changes before the reply
     * arrives.
     */
    public void getNewsList() {
        onNewListListener.setData(new Long(adapter.getCurrentChannelid()));
        NewListApi api = new NewListApi(onNewListListener, (RxAppCompatActivity) getActivity());
        api.setShowProgress(false);
        api.setLast_newsid(lastNewsid);
        if (UserManager.getUser() != null)
            api.setUid(UserManager.getUser().getUid());
        api.setChannelid(adapter.getCurrentChannelid());
        // With channel 7 and cursor a9 the path starts getNews/7/a9/ and ends with the uid.
        api.setMothed("getNews/" + api.getChannelid() + "/" + lastNewsid + "/" + api.getUid());
        HttpManager.getInstance().doHttpDeal(api);

        // Block news is requested again on every fetch and only replaces the adapter's guide list.
        if (guide != null) {
            BlockListApi blocknewListApi = new BlockListApi(onBlockNewListListener, (RxAppCompatActivity) getActivity());
            blocknewListApi.setGuideid(guide);
            blocknewListApi.setRelated(false);
            blocknewListApi.setMothed("getBlockNews/" + guide);
            HttpManager.getInstance().doHttpDeal(blocknewListApi);
        }
    }

    private void onFinishLoading(List<NewList> data) {
        // Keeps items typed 10000, 50000 or 60000. A page typed 10000, 20000 and 60000 keeps two
        // items.
        List<NewList> gatherData = new ArrayList<>();
        for (NewList bean : data) {
            if (bean.getNewsType() == 10000 || bean.getNewsType() == 50000 || bean.getNewsType() == 60000) {
                gatherData.add(bean);
            }
        }
        // The field is null after unbind, so a late reply only resets refreshState.
        if (twinklingRefreshLayout != null) {
            if (gatherData.size() > 0) {
                if (refreshState == Constant.REFRESH_REFESHING) {
                    adapter.setData(gatherData);
                    // A refresh caches only this filtered page and replaces any raw list the
                    // prefetch stored for the same channel.
                    mDatas.put((Long) onNewListListener.getData(), gatherData);
                    if (headerView != null)
                        headerView.setUpdateTime(LocalDateTime.now().toString("yyyy-MM-dd HH:mm:ss"));
                    twinklingRefreshLayout.finishRefreshing();
                } else if (refreshState == Constant.REFRESH_LOADMORE) {
                    adapter.addAll(gatherData);
                    // A load-more stores the adapter's list after the append, so the cache covers
                    // every page loaded so far.
                    mDatas.put((Long) onNewListListener.getData(), adapter.getData());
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

    /**
     * A cached list is shown without a request, and the cursor moves to its last item. Otherwise
     * startRefresh fetches for adapter.getCurrentChannelid(), so the adapter must already point at
     * the new channel.
     */
    public void chlidChannelClicked(Long mCurrentChannelid) {
        // An empty cached list is not null, so it is shown as an empty list and no request is
        // sent.
        if (mDatas == null || mDatas.get(mCurrentChannelid) == null) {
            twinklingRefreshLayout.startRefresh(); //  子频道数据为空或者新频道数据为空，去请求
        } else {
            adapter.setData(mDatas.get(mCurrentChannelid));
            List<NewList> cached = mDatas.get(mCurrentChannelid);
            // An empty list resets the cursor to null, the start point of a refresh. After
            // onFinishLoading, the last cached item is the last kept item, not the last one
            // fetched.
            lastNewsid = cached.isEmpty() ? null : cached.get(cached.size() - 1).getNewsId();
        }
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
