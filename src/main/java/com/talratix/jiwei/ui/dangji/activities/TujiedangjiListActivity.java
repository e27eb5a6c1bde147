/*
 * Lists news for another fixed channel in the same way as GuijujieduListActivity, but with no
 * header image above the items. initRefreshLayout starts a refresh at once; the listener callbacks
 * call getNewsList, and its answer, network or cached, reaches onFinishLoading through
 * onNewListListener. refreshState lets only one request run, marking it as a refresh (1) or a
 * load-more (2) until onFinishLoading or onError sets it back to 0, and lastNewsid keeps the
 * cursor for the next load-more.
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

public class TujiedangjiListActivity extends BaseActivity {
    @BindView(R.id.guijulist_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.guijulist_refreshlayout)
    TwinklingRefreshLayout refreshLayout;

    List<NewList> mGuijuList;
    GuijuAdapter guijuAdapter;
    /**
     * Cursor: id of the last item of the newest non-empty page; stays null until then.
     */
    String lastNewsid;
    int refreshState = 0;// 0:当前无刷新操作,1:网络请求中进行下拉刷新,2:网络请求中进行上拉加载
    /**
     * Kept for stamping the time of a refresh that returned items.
     */
    RefreshLayoutHeader headerView;

    @Override
    public int getLayoutId() {
        // Shared with GuijujieduListActivity, whose view ids the bindings here also use.
        return R.layout.activity_guijulist;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navRightButton.setVisibility(View.INVISIBLE);
        mGuijuList = new ArrayList<>();
        // The refresh started inside needs guijuAdapter from below, so its answer must arrive
        // after onCreate returns.
        initRefreshLayout();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        guijuAdapter = new GuijuAdapter(mGuijuList);
        guijuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewList newList = (NewList) adapter.getData().get(position);
                // Type 10000 goes to NewsDetailActivity, any other type to NewsDetailLinkActivity,
                // each with the item and its position.
                if (newList.getNewsType() == 10000) {
                    Intent mIntent = new Intent(TujiedangjiListActivity.this, NewsDetailActivity.class);
                    Bundle bd = new Bundle();
                    bd.putSerializable("NewList", newList);
                    bd.putInt("position", position);
                    mIntent.putExtras(bd);
                    startActivity(mIntent);
                } else {
                    Intent mIntent = new Intent(TujiedangjiListActivity.this, NewsDetailLinkActivity.class);
                    Bundle bd = new Bundle();
                    bd.putSerializable("NewList", newList);
                    bd.putInt("position", position);
                    mIntent.putExtras(bd);
                    startActivity(mIntent);
                }
            }
        });
        recyclerView.setAdapter(guijuAdapter);
    }

    //刷新布局
    private void initRefreshLayout() {
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);
        //头部和底部布局
        headerView = new RefreshLayoutHeader(this, "guijujiedu");
        headerView.setTextColor(Color.DKGRAY);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(this);
        refreshLayout.setBottomView(loadingView);
        //监听
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Idle is the only state that starts a request; a refresh during a load-more ends
                // at once, and one during a refresh waits for the running request.
                if (refreshState == 0) {
                    // getNewsList reads this value to choose a null cursor, so it must be set
                    // first.
                    refreshState = 1;
                    // The request asks for the first page; the cursor changes only with its answer,
                    // so it still fits the shown list if the refresh fails.
                    getNewsList();
                } else if (refreshState == 2) {
                    refreshLayout.finishRefreshing();
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // A load-more during a refresh is ended at once. The kept cursor continues after
                // the last item received.
                if (refreshState == 0) {
                    // Set first so getNewsList sends lastNewsid.
                    refreshState = 2;
                    getNewsList();
                } else if (refreshState == 1) {
                    refreshLayout.finishLoadmore();
                }
            }
        });
        // Calls onRefresh at once to request the first page.
        refreshLayout.startRefresh();
    }

    //处理加载完成后的操作
    private void onFinishLoading(List<NewList> response) {
        // Items of other types are dropped. Only a page with no items at all counts as empty.
        List<NewList> listResult = new ArrayList<>();
        for (NewList newList : response) {
            // Example: types 50000, 10000 and one other type yield two kept items, while
            // lastNewsid takes the third item's id.
            if (newList.getNewsType() == 10000 || newList.getNewsType() == 50000|| newList.getNewsType() == 60000)
                listResult.add(newList);
        }
        mGuijuList = listResult;

        if (refreshLayout != null) {
            // Counts dropped items too: a refresh of only dropped items empties the list through
            // setNewData and still stamps the time.
            if (response.size() > 0) {
                if (refreshState == 1) {
                    guijuAdapter.setNewData(mGuijuList);
                    if(headerView!=null) headerView.setUpdateTime(LocalDateTime.now().toString("yyyy-MM-dd HH:mm:ss"));
                    refreshLayout.finishRefreshing();
                } else if (refreshState == 2) {
                    // A load-more appends, keeping the items already shown.
                    guijuAdapter.addData(mGuijuList);
                    refreshLayout.finishLoadmore();
                }
                // The cursor moves to the page's last item, kept or not.
                lastNewsid = response.get(response.size() - 1).getNewsId();
            } else {
                // Neither the list nor the cursor changes, so the next load-more repeats the same
                // cursor.
                if (refreshState == 1) {
                    refreshLayout.finishRefreshing();
                } else if (refreshState == 2) {
                    refreshLayout.finishLoadmore();
                }
            }
        }

        // Reset whether or not refreshLayout is still set, so later gestures are not blocked.
        refreshState = 0;
    }

    /**
     * Every request on this screen reports here, and any outcome ends the running gesture.
     */
    HttpOnNextListener<List<NewList>> onNewListListener = new HttpOnNextListener<List<NewList>>() {
        @Override
        public void onNext(List<NewList> response) {
            onFinishLoading(response);
        }

        @Override
        public void onCacheNext(String cache) {
            super.onCacheNext(cache);
            Type type = new TypeToken<CacheEntity<List<NewList>>>() {
            }.getType();
            // Cached text is JSON of a CacheEntity; its data list goes through the same filtering
            // as a network page.
            CacheEntity<List<NewList>> mCacheEntity = new Gson().fromJson(cache, type);
            List<NewList> mNewlist = mCacheEntity.getData();
            onFinishLoading(mNewlist);

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Either gesture may own the failed request, so both are closed; the cursor stays, and
            // a retry resumes from it.
            if (refreshLayout != null) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }
            refreshState = 0;
        }
    };

    //获取新闻列表
    private void getNewsList() {
        NewListApi api = new NewListApi(onNewListListener, this);
        api.setShowProgress(false);
        // A null cursor on refresh gives the first page; otherwise lastNewsid continues the list.
        api.setLast_newsid(refreshState == 1 ? null : lastNewsid);
        if (UserManager.getUser() != null) {
            api.setUid(UserManager.getUser().getUid());
        }
        // Differs from GuijujieduListActivity's request only in this channel id.
        api.setChannelid(21011001000000000L);
        // Built from the getters, so every setter above must come first.
        api.setMothed("getNews/" + api.getChannelid() + "/" + api.getLast_newsid() + "/" + api.getUid());
        HttpManager.getInstance().doHttpDeal(api);
    }

}
