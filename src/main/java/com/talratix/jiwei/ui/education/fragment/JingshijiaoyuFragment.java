/*
 * Lists case entries from ExampleListApi in a RecyclerView inside a TwinklingRefreshLayout, with
 * pull-to-refresh, load-more, a tag popup and a keyword search. refreshState lets only one request
 * run at a time. getNewsList sends the current tag, keyword and paging cursor, and
 * onNewListListener passes the answer to onFinishLoading, which replaces or appends the data and
 * resets the state. A tag or keyword change clears the list and calls startRefresh. If a request
 * is already running, filterChanged drops that answer and another refresh starts once it ends.
 */
package com.talratix.jiwei.ui.education.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseFragment;
import com.talratix.jiwei.app.JiweiApplication;
import com.talratix.jiwei.entities.ExampleEntity;
import com.talratix.jiwei.http.api.ExampleListApi;
import com.talratix.jiwei.ui.education.fragment.adapter.ExampleAdapter;
import com.talratix.jiwei.utils.DisplayUtil;
import com.talratix.jiwei.widgets.RefreshLayoutHeader;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDateTime;

public class JingshijiaoyuFragment extends BaseFragment  {
    @BindView(R.id.anli_recycler)
    RecyclerView recyclerView;

    @BindView(R.id.anli_refreshlayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.anli_tag_layout)
    LinearLayout tagLayout;
    @BindView(R.id.anli_tag)
    TextView anliTag;
    @BindView(R.id.anli_search)
    EditText anliSearch;
    @BindView(R.id.anli_search_btn)
    ImageView searchButton;

    /**
     * 0-空闲，1-下拉刷新，2-加载更多
     */
    int refreshState = 0;
    /**
     * Set when the tag or keyword changes while a request runs: its answer is dropped and the
     * list is refreshed again with the new filter.
     */
    boolean filterChanged;

    ExampleAdapter exampleAdapter;
    /**
     * The id of the last entry of the latest non-empty answer, sent as the cursor for load-more.
     * Empty answers and errors leave it unchanged.
     */
    String lastNewsid;




    RefreshLayoutHeader headerView;
    /**
     * The first entry means no tag filter. Entries that end in "领域" are sent without those two
     * characters.
     */
    private String[] tag = {"全部","忏悔录","土地领域","建设领域","交通领域","政法领域","教育领域","卫生领域","社保领域","国企领域","扶贫领域","环保领域","违反政治纪律","违反组织纪律","违反廉洁纪律","违反群众纪律","违反工作纪律","违反生活纪律","信念动摇","侥幸心理","失衡心理","贪婪心理","伪装心理","交友不慎","治家不严","生活腐化"};
    String currentTag;


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_jingshijiaoyu;
    }

    @Override
    protected void init() {
        currentTag = tag[0];
        anliSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action reloads the list. Returning false still lets the editor
                // do its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The list is emptied at once. If a request is running, startRefresh fetches
                    // nothing, because onRefresh only fetches when idle, and filterChanged makes
                    // the running answer be dropped and triggers a new refresh.
                    exampleAdapter.getData().clear();
                    exampleAdapter.notifyDataSetChanged();
                    filterChanged = refreshState != 0;
                    refreshLayout.startRefresh();
                }
                return false;
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exampleAdapter.getData().clear();
                exampleAdapter.notifyDataSetChanged();
                filterChanged = refreshState != 0;
                refreshLayout.startRefresh();
            }
        });
        //----------初始化refreshLayout--------------------
        initRefreshLayout();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        //adapter
        exampleAdapter = new ExampleAdapter(getActivity(),recyclerView);
        recyclerView.setAdapter(exampleAdapter);
    }



    @OnClick(R.id.anli_tag_layout)
    public void onTagViewClicked(){
        // A new popup is built on each click: as wide as the tag row, 200dp tall, and modal, so
        // touches outside it dismiss it rather than reach the list.
        final ListPopupWindow mPopup = new ListPopupWindow(getActivity());
        mPopup.setAdapter(new ArrayAdapter<String>(getActivity(),R.layout.listitem_poptag,tag));
        mPopup.setWidth(tagLayout.getWidth());
        mPopup.setHeight(DisplayUtil.dip2px(200f));
        mPopup.setModal(true);
        mPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                exampleAdapter.getData().clear();
                exampleAdapter.notifyDataSetChanged();
                // currentTag is updated before startRefresh, so the request that follows uses the
                // new tag.
                currentTag = tag[position];
                anliTag.setText(currentTag);
                filterChanged = refreshState != 0;
                refreshLayout.startRefresh();
                mPopup.dismiss();
            }
        });


        mPopup.setAnchorView(tagLayout);
        mPopup.show();
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load goes through onRefresh with refreshState 0, which calls getNewsList.
        refreshLayout.startRefresh();
    }

    private void initRefreshLayout(){
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);
        headerView = new RefreshLayoutHeader(getActivity(),"anlipouxi");
        headerView.setTextColor(Color.DKGRAY);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(getActivity());
        refreshLayout.setBottomView(loadingView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A pull fetches only when idle. During a load-more it is closed at once. During
                // another refresh it is left open for that refresh's finish to close.
                if(refreshState == 0){
                    refreshState = 1;
                    getNewsList();
                }else if(refreshState == 2){
                    refreshLayout.finishRefreshing();
                }

            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // This mirrors onRefresh: a load-more during a refresh is closed at once, and one
                // during another load-more is left to that request.
                if(refreshState == 0){
                    refreshState = 2;
                    getNewsList();
                }else if(refreshState ==1){
                    refreshLayout.finishLoadmore();
                }

            }
        });
    }

    /**
     * 结束下拉刷新或者加载更多
     */
    private void onFinishLoading(List<ExampleEntity> newsModelList){
        // UI work is skipped when refreshLayout is null, but refreshState is still reset below.
        if (refreshLayout != null) {
            if (newsModelList.size() > 0){
                if (refreshState == 1){
                    exampleAdapter.setData(newsModelList);
                    if (headerView != null){
                        headerView.setUpdateTime(LocalDateTime.now().toString("yyyy-MM-dd HH:mm:ss"));
                    }
                    refreshLayout.finishRefreshing();

                } else if(refreshState ==2){
                    exampleAdapter.addAll(newsModelList);
                    refreshLayout.finishLoadmore();
                }
                // The cursor moves only on a non-empty answer, so after an empty page the next
                // load-more asks from the same point.
                lastNewsid = newsModelList.get(newsModelList.size() - 1).getId();
            }else{
                if(refreshState == 1){
                    refreshLayout.finishRefreshing();
                } else if(refreshState ==2){
                    refreshLayout.finishLoadmore();
                }
            }
        }
        // The state is reset before any restart, so the onRefresh that startRefresh triggers sees
        // idle and fetches.
        refreshState = 0;
        if (filterChanged && refreshLayout != null) {
            filterChanged = false;
            refreshLayout.startRefresh();
        }
    }


    private void getNewsList(){

        // The cast needs the host activity to be an RxAppCompatActivity.
        ExampleListApi api = new ExampleListApi(onNewListListener,(RxAppCompatActivity) getActivity());

        api.setShowProgress(false);//不显示进度框
        api.setShowErrorToast(false);
        api.setCache(false);//不进行缓存
        api.setIsrecommend(0);
        // For example, "土地领域" is sent as "土地", "忏悔录" is sent unchanged, and "全部" sends no tag.
        if(!currentTag.equals("全部")){
            if(!currentTag.endsWith("领域")){
                api.setTag(currentTag);
            }else{
                api.setTag(currentTag.substring(0,currentTag.length()-2));
            }
        }
        api.setPageSize(20);
        // A refresh fetches from the top and moves the cursor only with its answer. A load-more
        // continues after the last item received.
        api.setLastid(refreshState == 1 ? null : lastNewsid);
        if(anliSearch != null && anliSearch.getText() != null){
            // The box's text is sent as it is, with nothing trimmed or checked.
            api.setKeywords(anliSearch.getText().toString());
        }
        HttpManager.getInstance().doHttpDeal(api);
    }

    //----------获取news的响应事件------
    HttpOnNextListener<List<ExampleEntity>> onNewListListener = new HttpOnNextListener<List<ExampleEntity>>() {
        @Override
        public void onNext(List<ExampleEntity> newsModelList) {
            // An answer that arrives after a filter change is treated as empty. That closes the
            // indicator without touching the list or the cursor, and onFinishLoading then starts
            // the pending refresh.
            if (filterChanged) newsModelList = new ArrayList<>();
            // Each entry is stamped with the chosen tag unless the first tag, which means all, is
            // selected.
            if(currentTag!=null && !currentTag.equals("全部")){
                for(ExampleEntity example: newsModelList){
                    example.setSelectedTag(currentTag);
                }
            }
            onFinishLoading(newsModelList);

        }

        @Override
        public void onError(Throwable e) {
            // Both indicators are closed whichever request failed, and the list and cursor are
            // kept. The state reset and the pending filter refresh repeat the end of
            // onFinishLoading.
            super.onError(e);
            JiweiApplication.showToast(e.getMessage());
            if (refreshLayout != null){
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }
            refreshState = 0;
            if (filterChanged && refreshLayout != null) {
                filterChanged = false;
                refreshLayout.startRefresh();
            }
        }
    };


}
