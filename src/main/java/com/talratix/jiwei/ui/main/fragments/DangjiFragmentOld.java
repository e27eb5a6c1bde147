/*
 * Lets the user browse a server-supplied tree of dangji channels or search them by keyword,
 * opening DangjiListActivity with the chosen channel or the typed words. init wires the search
 * box, the group and child click handling and the accordion behaviour, then requests the channel
 * list with caching on. Both the network and the cache callback store the list in mChannels and
 * either build the ExListAdapter once or hand it new data, so mChannels and the adapter always
 * hold the same list.
 */
package com.talratix.jiwei.ui.main.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseFragment;
import com.talratix.jiwei.app.JiweiApplication;
import com.talratix.jiwei.entities.CacheEntity;
import com.talratix.jiwei.entities.DangjiChannel;
import com.talratix.jiwei.http.api.DangjiApi;
import com.talratix.jiwei.ui.dangji.activities.DangjiListActivity;
import com.talratix.jiwei.ui.main.adapters.ExListAdapter;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.lang.reflect.Type;
import java.util.List;

public class DangjiFragmentOld extends BaseFragment {

    List<DangjiChannel> mChannels;
    ExListAdapter mAdapter;

    @Override
    protected void init() {
        dangjiSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box greys out the button and stops it taking clicks, so empty keywords
                // are not searched.
                if (TextUtils.isEmpty(s)) {
                    dangjiSearchBtn.setClickable(false);
                    dangjiSearchBtn.setBackgroundColor(Color.parseColor("#dcdcdc"));
                } else {
                    dangjiSearchBtn.setClickable(true);
                    dangjiSearchBtn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });
        // The box starts empty, so the button starts disabled (the layout already greys it).
        dangjiSearchBtn.setClickable(false);

        // ExpandableListView去系统自带箭头
        dangjiList.setGroupIndicator(null);
        dangjiList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // A group with no children is a leaf: it opens its list directly and returns true
                // to consume the click, so the list does not try to expand it; groups with
                // children return false and expand as usual.
                if (mChannels.get(groupPosition).getChildren() == null || mChannels.get(groupPosition).getChildren().size() == 0) {
                    DangjiChannel channel = mChannels.get(groupPosition);
                    Intent intent = new Intent(getActivity(), DangjiListActivity.class);
                    intent.putExtra("channel", channel);
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });
        dangjiList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(final int groupPosition) {
                // Collapses every other group, so at most one top-level group is open; e.g.
                // opening group 2 while group 0 is open collapses group 0.
                for (int i = 0; i < mChannels.size(); i++) {
                    if (i != groupPosition) {
                        dangjiList.collapseGroup(i);
                    }
                }

            }
        });
        childClickListener = new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // ExListAdapter tags leaf rows with their channel; a row without a tag, such as a
                // nested list, yields null and opens nothing.
                DangjiChannel channle = (DangjiChannel) v.getTag();
                if (channle != null) {
                    Log.w(">>>>>>>>>>>>>", "channelid:" + channle.getCode() + ",channelName:" + channle.getName());
                    Intent intent = new Intent(getActivity(), DangjiListActivity.class);
                    intent.putExtra("channel", channle);
                    startActivity(intent);
                }
                return false;
            }
        };
        // The same listener is passed into the adapter in the callbacks, so it must be set here
        // before the request goes out.
        dangjiList.setOnChildClickListener(childClickListener);
        DangjiApi api = new DangjiApi(onNextListener, (RxAppCompatActivity) getActivity());
        api.setMothed("getdangjilist");
        // With caching on, results may also arrive through onCacheNext as stored JSON.
        api.setCache(true);
        api.setShowProgress(false);
        api.setConnectionTime(6);
        api.setCookieNetWorkTime(120);
        HttpManager.getInstance().doHttpDeal(api);
    }

    ExpandableListView.OnChildClickListener childClickListener;
    HttpOnNextListener<List<DangjiChannel>> onNextListener = new HttpOnNextListener<List<DangjiChannel>>() {
        @Override
        public void onNext(List<DangjiChannel> result) {
            mChannels = result;
            // The first result builds the adapter and opens group 0; later results only swap the
            // data, keeping the current expansion and the nested lists' open state.
            if (mAdapter==null){
                mAdapter = new ExListAdapter(getActivity(), result,ExListAdapter.GROUP_STYLE,childClickListener);
                dangjiList.setAdapter(mAdapter);
                dangjiList.expandGroup(0);
            }else {
                mAdapter.setDatas(result);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            JiweiApplication.showToast(e.getMessage());
        }

        @Override
        public void onCacheNext(String string) {
            super.onCacheNext(string);
            // The cached JSON wraps the list in CacheEntity, so it is parsed with the full generic
            // type and unwrapped with getData.
            Type mType = new TypeToken<CacheEntity<List<DangjiChannel>>>() {
            }.getType();
            CacheEntity<List<DangjiChannel>> cacheEntity = new Gson()
                    .fromJson(string, mType);
            List<DangjiChannel> result = cacheEntity.getData();
            mChannels = result;
            // Same handling as onNext, so a cached and a fresh result leave the screen in the same
            // state.
            if (mAdapter==null){
                mAdapter = new ExListAdapter(getActivity(), result,ExListAdapter.GROUP_STYLE,childClickListener);
                dangjiList.setAdapter(mAdapter);
                dangjiList.expandGroup(0);
            }else {
                mAdapter.setDatas(result);
            }
       }
    };


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_dangji_old;
    }

    @BindView(R.id.dangji_search_et)
    EditText dangjiSearchEt;
    @BindView(R.id.dangji_list)
    ExpandableListView dangjiList;
    @BindView(R.id.dangji_search_btn)
    ImageButton dangjiSearchBtn;

    @OnClick(R.id.dangji_search_btn)
    public void onViewClicked() {
        // Sends the box's current text as keywords; DangjiListActivity is opened with keywords
        // here and with a channel from the list clicks.
        Intent intent = new Intent(getActivity(), DangjiListActivity.class);
        intent.putExtra("keywords",dangjiSearchEt.getText().toString());
        startActivity(intent);
    }

}
