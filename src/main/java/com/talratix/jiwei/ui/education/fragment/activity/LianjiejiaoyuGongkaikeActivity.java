/*
 * Shows a two-column grid of news items under a fixed header image and pages through them with
 * pull-to-refresh and load-more. onCreate builds the grid, its spacing and the click-through to
 * GongkaikeDetailActivity, then initRefreshLayout wires the gestures and starts the first refresh.
 * Both gestures share refreshState as a one-request-at-a-time guard (0 idle, 1 refreshing, 2
 * loading more) and call getNewsList. Network and cached answers both go through onFinishLoading,
 * which replaces or appends the list, moves the lastNewsid cursor and returns the state to idle.
 * Errors also return the state to idle.
 */
package com.talratix.jiwei.ui.education.fragment.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.talratix.jiwei.ui.education.fragment.adapter.GongkaikeAdapter;
import com.talratix.jiwei.utils.DisplayUtil;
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

/**
 * @Description 公开课列表页
 */
public class LianjiejiaoyuGongkaikeActivity extends BaseActivity {

    @BindView(R.id.gongkaike_refreshlayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    RefreshLayoutHeader headerView;

    List<NewList> mDatas;
    GongkaikeAdapter adapter;

    /**
     * Cursor for load-more: the newsId of the last item of the most recent non-empty page. It is
     * null until a page arrives, and a refresh sends null instead of it.
     */
    String lastNewsid;

    // 0：未刷新加载数据，1：刷新中，2：加载中
    int refreshState = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gongkaike;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 隐藏右侧按钮,占位
        navRightButton.setVisibility(View.INVISIBLE);
        mDatas = new ArrayList<>();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Layout position 0 is the header image, so it gets no offset. Odd positions get 7.5dp on
        // the left and even positions get 7.5dp on the right. Positions 1 and 2 also get 7.5dp on
        // top. For example, position 3 gets only a left offset and position 4 gets only a right
        // offset.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildLayoutPosition(view) > 0) {
                    if (parent.getChildLayoutPosition(view) % 2 != 0) {
                        outRect.left = DisplayUtil.dip2px(7.5f);
                    } else {
                        outRect.right = DisplayUtil.dip2px(7.5f);
                    }
                    if (parent.getChildLayoutPosition(view) <= 2) {
                        outRect.top = DisplayUtil.dip2px(7.5f);
                    }

                }
            }
        });
        adapter = new GongkaikeAdapter(mDatas);
        // The index passed in is used directly on getData(). The whole NewList goes to the detail
        // screen as a Serializable, together with that index and the fixed "shoucang" value.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                NewList newList = (NewList) baseQuickAdapter.getData().get(i);
                Intent intent = new Intent(LianjiejiaoyuGongkaikeActivity.this, GongkaikeDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("NewList", newList);
                bundle.putInt("position", i);
                bundle.putString("shoucang", "round");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        AutoHeightImageView headerImageView = new AutoHeightImageView(this);
        headerImageView.setImageResource(R.mipmap.ljwhgkk);
        // The header is added before the adapter is attached. It takes layout position 0, which is
        // why the decoration above skips position 0.
        adapter.addHeaderView(headerImageView);
        recyclerView.setAdapter(adapter);

        // Runs last because startRefresh triggers a request whose answer is written into the
        // adapter, so the adapter must already be set.
        initRefreshLayout();
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);
        headerView = new RefreshLayoutHeader(this, "example");
        headerView.setTextColor(Color.DKGRAY);
        refreshLayout.setHeaderView(headerView);
        LoadingView bottomView = new LoadingView(this);
        refreshLayout.setBottomView(bottomView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh starts only when idle. During a load-more the refresh spinner is
                // closed at once without a request. During a refresh, a second refresh gesture
                // does nothing.
                if (refreshState == 0) {
                    refreshState = 1;
                    // The request fetches the first page again; the cursor moves only with its
                    // answer.
                    // 获取新闻列表
                    getNewsList();
                } else if (refreshState == 2) {
                    refreshLayout.finishRefreshing();
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Mirrors onRefresh: load-more starts only when idle. During a refresh the
                // load-more footer is closed at once.
                if (refreshState == 0) {
                    refreshState = 2;
                    // 获取新闻列表
                    getNewsList();
                } else if (refreshState == 1) {
                    refreshLayout.finishLoadmore();
                }
            }
        });
        // Fires onRefresh while refreshState is still 0, so the first page is requested as soon as
        // the screen opens.
        refreshLayout.startRefresh();
    }

    /**
     * Expects a non-null list. A non-empty page replaces the list and stamps the header time when
     * refreshing, or is appended when loading more. Either way the cursor then moves to the page's
     * last item. An empty page only closes the spinner and keeps the list and cursor. The state is
     * reset to 0 in every case.
     */
    private void onFinishLoading(List<NewList> dataList) {
        // The binding's unbind sets refreshLayout to null. In that case nothing on screen is
        // touched and only the state is reset below.
        if (refreshLayout != null) {
            if (dataList.size() > 0) {
                if (refreshState == 1) {
                    adapter.setNewData(dataList);

                    if (headerView != null) {
                        headerView.setUpdateTime(LocalDateTime.now().toString("yyyy-MM-dd HH:mm:ss"));
                    }
                    refreshLayout.finishRefreshing();
                } else if (refreshState == 2) {
                    adapter.addData(dataList);
                    refreshLayout.finishLoadmore();
                }

                // For a page of 10 items, the cursor becomes the newsId of item 9, and the next
                // load-more asks for items after it.
                lastNewsid = dataList.get(dataList.size() - 1).getNewsId();
            } else {
                if (refreshState == 1) {
                    refreshLayout.finishRefreshing();
                } else if (refreshState == 2) {
                    refreshLayout.finishLoadmore();
                }
            }
        }

        refreshState = 0;
    }

    /**
     * Receives the answers to getNewsList. onNext carries the parsed network list. onCacheNext
     * carries cached JSON, which is unwrapped from CacheEntity and then handled in the same way.
     */
    HttpOnNextListener<List<NewList>> onNewListListener = new HttpOnNextListener<List<NewList>>() {

        @Override
        public void onNext(List<NewList> dataList) {
            onFinishLoading(dataList);
        }

        //返回成功了的缓存数据
        @Override
        public void onCacheNext(String string) {
            super.onCacheNext(string);
            // The anonymous TypeToken subclass keeps the nested generic type, so Gson can build
            // CacheEntity<List<NewList>> and not raw maps.
            Type type = new TypeToken<CacheEntity<List<NewList>>>() {
            }.getType();
            CacheEntity<List<NewList>> result = new Gson().fromJson(string, type);
            List<NewList> dataList = result.getData();
            onFinishLoading(dataList);

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);

            // Either gesture may be in progress, so both spinners are closed. Resetting the state
            // lets the next gesture send a new request.
            if (refreshLayout != null) {

                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }
            refreshState = 0;
        }
    };

    /**
     * A refresh (state 1) sends a null cursor and so gets the first page; load-more sends
     * lastNewsid. The uid is set only when a user is logged in. The request path is built after
     * the setters and reads the values back through the getters. If a getter returns null, Java
     * string concatenation writes the text "null" into the path.
     */
    private void getNewsList() {
        NewListApi api = new NewListApi(onNewListListener, this);
        api.setShowProgress(false);
        api.setLast_newsid(refreshState == 1 ? null : lastNewsid);
        if (UserManager.getUser() != null) {
            api.setUid(UserManager.getUser().getUid());
        }
        api.setChannelid(21013000000000000L);
        api.setMothed("getNews/" + api.getChannelid() + "/" + api.getLast_newsid() + "/" + api.getUid());

        // Sends the request; the answer comes back through onNewListListener.
        HttpManager.getInstance().doHttpDeal(api);
    }

}
