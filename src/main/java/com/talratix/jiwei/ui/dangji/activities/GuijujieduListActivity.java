/*
 * Shows a paged news list for one fixed channel, with pull-to-refresh, load-more, and an image row
 * above the items that opens TujiedangjiListActivity. onCreate builds the adapter, and
 * initRefreshLayout starts a refresh at once. The refresh listener calls getNewsList, and its
 * answer, from the network or from cache, comes back through onNewListListener into
 * onFinishLoading. Only one request runs at a time: refreshState marks it as a refresh (1) or a
 * load-more (2), and onFinishLoading and onError return it to 0 so the next gesture can start.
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
import com.talratix.jiwei.view.AutoHeightImageView;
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

public class GuijujieduListActivity extends BaseActivity {
    @BindView(R.id.guijulist_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.guijulist_refreshlayout)
    TwinklingRefreshLayout refreshLayout;

    /**
     * Starts as the adapter's backing list; each answer then replaces it with only that page's
     * kept items.
     */
    List<NewList> mGuijuList;
    GuijuAdapter guijuAdapter;
    /**
     * Id of the last item of the latest non-empty page, null until one arrives; load-more sends
     * it, refresh sends null.
     */
    String lastNewsid;
    int refreshState = 0;// 0:当前无刷新操作,1:网络请求中进行下拉刷新,2:网络请求中进行上拉加载
    /**
     * Kept so a successful refresh can stamp its time on the header.
     */
    RefreshLayoutHeader headerView;

    @Override
    public int getLayoutId() {
        // Same layout as TujiedangjiListActivity, so both bind the same view ids.
        return R.layout.activity_guijulist;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navRightButton.setVisibility(View.INVISIBLE);
        mGuijuList = new ArrayList<>();
        // onFinishLoading uses guijuAdapter, which is created only below, so the refresh started
        // here relies on its answer arriving after onCreate returns.
        initRefreshLayout();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        guijuAdapter = new GuijuAdapter(mGuijuList);
        guijuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewList newList = (NewList) adapter.getData().get(position);
                // Type 10000 opens NewsDetailActivity and every other type opens
                // NewsDetailLinkActivity; both receive the item and its adapter position under the
                // same extras keys.
                if (newList.getNewsType() == 10000) {
                    Intent mIntent = new Intent(GuijujieduListActivity.this, NewsDetailActivity.class);
                    Bundle bd = new Bundle();
                    bd.putSerializable("NewList", newList);
                    bd.putInt("position", position);
                    mIntent.putExtras(bd);
                    startActivity(mIntent);
                } else {
                    Intent mIntent = new Intent(GuijujieduListActivity.this, NewsDetailLinkActivity.class);
                    Bundle bd = new Bundle();
                    bd.putSerializable("NewList", newList);
                    bd.putInt("position", position);
                    mIntent.putExtras(bd);
                    startActivity(mIntent);
                }
            }
        });
        // This image is added as the adapter's header, above the items; tapping it opens
        // TujiedangjiListActivity, which lists another channel the same way.
        AutoHeightImageView autoHeightImageView = new AutoHeightImageView(this);
        autoHeightImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(GuijujieduListActivity.this, TujiedangjiListActivity.class);
                startActivity(mIntent);
            }
        });
        autoHeightImageView.setImageResource(R.mipmap.tujiedangji);
        guijuAdapter.addHeaderView(autoHeightImageView);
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
                // A new request starts only when idle; a refresh pulled during a load-more is
                // closed at once, while one pulled during a refresh stays open for the running
                // request to close.
                if (refreshState == 0) {
                    // Set before getNewsList, which reads refreshState == 1 to send a null cursor.
                    refreshState = 1;
                    // The request asks for the first page (see getNewsList()), replacing the list
                    // instead of continuing it. The cursor changes only with its answer.
                    getNewsList();
                } else if (refreshState == 2) {
                    refreshLayout.finishRefreshing();
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // A load-more during a refresh is ended at once. The cursor is kept, so the
                // request continues after the last item received.
                if (refreshState == 0) {
                    refreshState = 2;
                    getNewsList();
                } else if (refreshState == 1) {
                    refreshLayout.finishLoadmore();
                }
            }
        });
        // Fires onRefresh straight away, so the first page is requested without a user gesture.
        refreshLayout.startRefresh();
    }

    //处理加载完成后的操作
    private void onFinishLoading(List<NewList> response) {
        // Items of any other type are dropped. Only a page with no items at all is treated as
        // empty.
        List<NewList> listResult = new ArrayList<>();
        // Example: a page of types 10000, 60000 and one other type keeps two items, yet lastNewsid
        // still becomes the third item's id.
        for (NewList newList : response) {
            if (newList.getNewsType() == 10000 || newList.getNewsType() == 50000|| newList.getNewsType() == 60000)
                listResult.add(newList);
        }
        mGuijuList = listResult;
        if (refreshLayout != null) {
            // Tests the unfiltered size, so a refresh whose items are all dropped still calls
            // setNewData with an empty list and updates the time stamp.
            if (response.size() > 0) {
                if (refreshState == 1) {
                    // A refresh replaces every shown item; a load-more appends the page after
                    // them.
                    guijuAdapter.setNewData(mGuijuList);
                    if(headerView!=null) headerView.setUpdateTime(LocalDateTime.now().toString("yyyy-MM-dd HH:mm:ss"));
                    refreshLayout.finishRefreshing();
                } else if (refreshState == 2) {
                    guijuAdapter.addData(mGuijuList);
                    refreshLayout.finishLoadmore();
                }
                // The cursor becomes the id of the page's last item, kept or not, and is sent by
                // the next load-more.
                lastNewsid = response.get(response.size() - 1).getNewsId();
            } else {
                if (refreshState == 1) {
                    refreshLayout.finishRefreshing();
                } else if (refreshState == 2) {
                    refreshLayout.finishLoadmore();
                }
            }
        }

        // Reset even when refreshLayout is null, or no later gesture could start a request.
        refreshState = 0;
    }

    /**
     * One listener serves every request of this screen, and each of its callbacks ends the current
     * gesture.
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
            // The cache holds JSON of a CacheEntity wrapper; its data list is handled exactly like
            // a network answer.
            CacheEntity<List<NewList>> mCacheEntity = new Gson().fromJson(cache, type);
            List<NewList> mNewlist = mCacheEntity.getData();
            onFinishLoading(mNewlist);

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Both are closed since the failed request may belong to either gesture; lastNewsid is
            // untouched, so a retry continues from the same place.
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
        // A refresh (state 1) asks for the first page with a null cursor; a load-more continues
        // from lastNewsid.
        api.setLast_newsid(refreshState == 1 ? null : lastNewsid);
        // The uid is set only when UserManager has a user.
        if (UserManager.getUser() != null) {
            api.setUid(UserManager.getUser().getUid());
        }
        // The channel id is the only value that differs from TujiedangjiListActivity's request.
        api.setChannelid(21011002000000000L);
        // The path reads back the values set above, so these setters must run before it is built.
        api.setMothed("getNews/" + api.getChannelid() + "/" + api.getLast_newsid() + "/" + api.getUid());
        HttpManager.getInstance().doHttpDeal(api);
    }

}
