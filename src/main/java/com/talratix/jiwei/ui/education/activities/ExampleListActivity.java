/*
 * Shows a paged list of example entries, filtered by the intent's "tag" or "keywords" extras, with
 * pull-to-refresh and load-more on a TwinklingRefreshLayout. Both gestures go through
 * refreshState, and a gesture starts a request only while the state is idle. getNewsList sends the
 * request with a cursor. Its answer comes back through onNewListListener to onFinishLoading, which
 * replaces or appends adapter data, moves the cursor, closes the matching spinner and sets the
 * state back to idle. An error closes both spinners and also resets the state.
 */
package com.talratix.jiwei.ui.education.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity;
import com.talratix.jiwei.entities.ExampleEntity;
import com.talratix.jiwei.http.api.ExampleListApi;
import com.talratix.jiwei.ui.education.fragment.adapter.ExampleAdapter;
import com.talratix.jiwei.widgets.RefreshLayoutHeader;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.List;

import org.joda.time.LocalDateTime;

public class ExampleListActivity extends BaseActivity {

    @BindView(R.id.examplelist_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.examplelist_refreshlayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.examplelist_tag)
    TextView tagView;
    @BindView(R.id.examplelist_taglayout)
    LinearLayout tagLayout;

    /**
     * Id of the last item received, sent as the cursor for load-more; it stays null until the
     * first non-empty answer and is never cleared.
     */
    String lastNewsid;
    ExampleAdapter exampleAdapter;
    RefreshLayoutHeader headerView;

    //刷新状态 0为不刷新 1为刷新 2为更多页
    int refreshState = 0;

    //加载数据完成回调
    HttpOnNextListener<List<ExampleEntity>> onNewListListener = new HttpOnNextListener<List<ExampleEntity>>() {
        @Override
        public void onNext(List<ExampleEntity> exampleCaseEntities) {
            onFinishLoading(exampleCaseEntities);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Bound views are nulled on unbind, so an answer that arrives after the screen is gone
            // skips the UI and only resets the state.
            if (refreshLayout != null) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }
            // Without this reset every later gesture would find a busy state and never start
            // another request.
            refreshState = 0;
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_examplelist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navTitleView.setText(getIntent().getStringExtra("title"));

        // When the title equals that fixed text the whole tag row is hidden, whatever the extras
        // hold.
        if (navTitleView.getText().toString().equals("忏悔录"))
            tagLayout.setVisibility(View.GONE);
        else
            tagLayout.setVisibility(View.VISIBLE);

        navRightButton.setVisibility(View.INVISIBLE);

        // A non-empty tag wins over keywords; keywords are shown in quotes, so keywords abc appear
        // as "abc"; with neither, only the tag text is hidden.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("tag")))
            tagView.setText(getIntent().getStringExtra("tag"));
        else if (!TextUtils.isEmpty(getIntent().getStringExtra("keywords")))
            tagView.setText("\"" + getIntent().getStringExtra("keywords") + "\"");
        else tagView.setVisibility(View.GONE);

        initRefreshLayout();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        exampleAdapter = new ExampleAdapter(this, recyclerView);
        recyclerView.setAdapter(exampleAdapter);
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);

        headerView = new RefreshLayoutHeader(this, "example");
        headerView.setTextColor(Color.DKGRAY);
        refreshLayout.setHeaderView(headerView);

        LoadingView loadingView = new LoadingView(this);
        refreshLayout.setBottomView(loadingView);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            //下拉刷新
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // When a load-more is running, the refresh spinner is closed at once so the two
                // requests never overlap; a second refresh while one runs is ignored.
                if (refreshState == 0) {
                    refreshState = 1;
                    // This request fetches the first page; the cursor moves only with its answer.
                    getNewsList();
                } else if (refreshState == 2) {
                    refreshLayout.finishRefreshing();
                }
            }

            //获取更多
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // This mirrors onRefresh: an active refresh closes the load-more footer at once
                // instead of sending a second request.
                if (refreshState == 0) {
                    refreshState = 2;
                    getNewsList();
                } else if (refreshState == 1) {
                    refreshLayout.finishLoadmore();
                }
            }
        });
        // Opens the screen by running a refresh, which goes through onRefresh and loads the first
        // page.
        refreshLayout.startRefresh();
    }

    //完成页面的显示与刷新状态的改变
    private void onFinishLoading(List<ExampleEntity> data) {
        if (refreshLayout != null) {
            if (data.size() > 0) { //如果有数据则添加到适配器中
                if (refreshState == 1) {
                    // A refresh replaces the adapter contents and stamps the header with the
                    // current time in yyyy-MM-dd HH:mm:ss form.
                    exampleAdapter.setData(data);

                    //refresh successfully
                    if (headerView != null)
                        headerView.setUpdateTime(LocalDateTime.now().toString("yyyy-MM-dd HH:mm:ss"));

                    refreshLayout.finishRefreshing();
                } else if (refreshState == 2) {
                    exampleAdapter.addAll(data);
                    refreshLayout.finishLoadmore();
                }
                // The cursor moves in both modes; for a full page of 20 items it becomes the id of
                // the item at index 19.
                lastNewsid = data.get(data.size() - 1).getId();
            } else { //如果没有数据则结束刷新
                // An empty answer leaves the data and cursor as they were, so a later load-more
                // repeats the same lastid.
                if (refreshState == 1)
                    refreshLayout.finishRefreshing();
                else if (refreshState == 2)
                    refreshLayout.finishLoadmore();
            }
        }
        // The reset runs even when the views are gone, so the state cannot stay busy.
        refreshState = 0;
    }

    private void getNewsList() {
        ExampleListApi api = new ExampleListApi(onNewListListener, this);
        api.setShowProgress(false);
        api.setCache(false);
        api.setIsrecommend(0);
        api.setKeywords(getIntent().getStringExtra("keywords"));
        // The callers set refreshState before calling this, so a refresh sends a null cursor to
        // start from the top, and a load-more sends lastNewsid.
        api.setLastid(refreshState == 1 ? null : lastNewsid);
        // The page size here matches the 20 items a full page holds; the adapter gets whatever
        // count the server returns.
        api.setPageSize(20);
        api.setTag(getIntent().getStringExtra("tag"));
        HttpManager.getInstance().doHttpDeal(api);
    }

}
