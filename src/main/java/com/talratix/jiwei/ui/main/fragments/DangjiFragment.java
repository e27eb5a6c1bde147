/*
 * Shows a list of news items from one fixed channel, plus three shortcut entries to other dangji
 * screens. init sets up the RecyclerView and its adapter, then requests the list;
 * onNewListListener receives either the server result or a cached copy and replaces both
 * dangjiList and the adapter's data with it. Tapping a row opens one of two detail screens
 * depending on the item's type.
 */
package com.talratix.jiwei.ui.main.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseFragment;
import com.talratix.jiwei.app.JiweiApplication;
import com.talratix.jiwei.app.UserManager;
import com.talratix.jiwei.entities.CacheEntity;
import com.talratix.jiwei.entities.NewList;
import com.talratix.jiwei.http.api.NewListApi;
import com.talratix.jiwei.ui.dangji.activities.DangjiListActivity;
import com.talratix.jiwei.ui.dangji.activities.GuijujieduListActivity;
import com.talratix.jiwei.ui.dangji.activities.YianshijiListActivity;
import com.talratix.jiwei.ui.main.adapters.DangjiAdapter;
import com.talratix.jiwei.ui.news.activities.NewsDetailActivity;
import com.talratix.jiwei.ui.news.activities.NewsDetailLinkActivity;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DangjiFragment extends BaseFragment {

    @Override
    protected void init() {
        // Starts empty, so getNewsList leaves the api's default last news id on the first request.
        dangjiList = new ArrayList<>();
        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tells RecyclerView that adapter changes do not alter its own size, so it need not
        // re-measure itself on each update.
        recyclerView.setHasFixedSize(true);
        dangjiAdapter = new DangjiAdapter(dangjiList);
        dangjiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item is read from the adapter, which holds the latest list set by the
                // listener.
                NewList newList = dangjiAdapter.getItem(position);
                // newsType 10000 opens the in-app detail screen; every other type opens the link
                // screen. Both receive the item, its position and "news" under "shoucang": the
                // favourite holds NewList JSON, which the favourites list reads under "news"
                // ("dangji" rows there are regulations from DangjiDetailActivity).
                if (newList.getNewsType() == 10000){
                    Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("NewList", newList);
                    bundle.putInt("position", position);
                    bundle.putString("shoucang", "news");
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                }else{
                    Intent intent = new Intent(getContext(), NewsDetailLinkActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("NewList", newList);
                    bundle.putInt("position", position);
                    bundle.putString("shoucang", "news");
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                }


            }
        });
        recyclerView.setAdapter(dangjiAdapter);
        // Called after the adapter is attached, so the response always has an adapter to fill.
        getNewsList();
    }

    /**
     * Builds one request for the fixed channel; the uid is sent only when a user is logged in, and
     * the last news id only when the list already has items, taken from its last entry.
     */
    private void getNewsList() {
        NewListApi api = new NewListApi(onNewListListener, (RxAppCompatActivity) getActivity());
        api.setShowProgress(false);
        if (dangjiList != null && dangjiList.size() > 0) {
            api.setLast_newsid(dangjiList.get(dangjiList.size() - 1).getNewsId());
        }
        if (UserManager.getUser() != null){
            api.setUid(UserManager.getUser().getUid());
        }
        api.setChannelid(21010000000000000L);
        // The path is read back from the setters above, so they must run first; e.g. channel
        // 21010000000000000, last id 57 and uid 8 give getNews/21010000000000000/57/8.
        api.setMothed("getNews/" + api.getChannelid() + "/" + api.getLast_newsid()+ "/" + api.getUid());
        HttpManager.getInstance().doHttpDeal(api);
    }



    /**
     * Created with the fragment, before init runs, so it is ready when getNewsList passes it to
     * the api.
     */
    HttpOnNextListener<List<NewList>> onNewListListener = new HttpOnNextListener<List<NewList>>() {
        @Override
        public void onNext(List<NewList> newsList) {
            // The result replaces the list instead of extending it, and the field is reassigned so
            // later lookups use the same list as the adapter.
            dangjiList = newsList;
            dangjiAdapter.setNewData(newsList);

        }

        @Override
        public void onCacheNext(String string) {
            super.onCacheNext(string);
            Type mType = new TypeToken<CacheEntity<List<NewList>>>() {
            }.getType();
            CacheEntity<List<NewList>> cacheEntity = new Gson()
                    .fromJson(string, mType);
            List<NewList> newlist = cacheEntity.getData();
            dangjiList = newlist;
            dangjiAdapter.setNewData(newlist);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Errors are shown to the user as a toast with the exception's message.
            JiweiApplication.showToast(e.getMessage());
        }
    };

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_dangji;
    }

    @BindView(R.id.dangji_top)
    LinearLayout dangjiTop;
    @BindView(R.id.dangji_changyong_title)
    LinearLayout dangjiChangyongTitle;
    @BindView(R.id.dangji_bottom)
    LinearLayout dangjiBottom;
    @BindView(R.id.dangji_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.dangji_search)
    LinearLayout dangjiSearch;
    @BindView(R.id.dangji_guijujiedu)
    LinearLayout dangjiGuijujiedu;
    @BindView(R.id.dangji_yianshiji)
    LinearLayout dangjiYianshiji;
    DangjiAdapter dangjiAdapter;
    List<NewList> dangjiList;

    /**
     * Each of the three entry rows opens its own list screen; no data is passed.
     */
    @OnClick({R.id.dangji_guijujiedu, R.id.dangji_search, R.id.dangji_yianshiji})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dangji_guijujiedu:
                startActivity(new Intent(getActivity(), GuijujieduListActivity.class));
                break;
            case R.id.dangji_search:
                startActivity(new Intent(getActivity(), DangjiListActivity.class));

                break;
            case R.id.dangji_yianshiji:
                startActivity(new Intent(getActivity(), YianshijiListActivity.class));

                break;
        }
    }
}
