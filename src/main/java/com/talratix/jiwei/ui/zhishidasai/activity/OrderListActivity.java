/*
 * Shows a quiz leaderboard in a pull-to-refresh list that switches between a per-user ranking
 * (type 0) and a per-area ranking (type 1) through two tabs. Each load starts the spinner and
 * sends a request through HttpManager. The matching listener then wraps each ZhishiRank in an
 * OrderListMultiEntity and replaces the adapter data, or stops the spinner and shows a toast on
 * error. The user ranking is filtered by areaid, which the user changes from a popup of areas
 * fetched by getAllArea and headed by an added 全部 entry with a null id. A third button opens
 * MyOrderActivity.
 */
package com.talratix.jiwei.ui.zhishidasai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity;
import com.talratix.jiwei.entities.CacheEntity;
import com.talratix.jiwei.entities.ZhishiArea;
import com.talratix.jiwei.entities.ZhishiRank;
import com.talratix.jiwei.http.api.ZhishiAreaApi;
import com.talratix.jiwei.http.api.ZhishiAreaRankApi;
import com.talratix.jiwei.http.api.ZhishiUserRankApi;
import com.talratix.jiwei.ui.zhishidasai.adapter.OrderListAdapter;
import com.talratix.jiwei.ui.zhishidasai.adapter.OrderListMultiEntity;
import com.talratix.jiwei.utils.DisplayUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity {


    @BindView(R.id.zhishi_order_refreshlayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.zhishi_order_recycler)
    RecyclerView zhishiOrderRecycler;
    @BindView(R.id.zhishi_order_total_text)
    TextView zhishiOrderTotalText;
    @BindView(R.id.zhishi_geren_jiantou)
    ImageView jiantouView;
    @BindView(R.id.zhishi_order_total)
    RelativeLayout zhishiOrderTotal;
    @BindView(R.id.zhishi_order_area)
    RelativeLayout zhishiOrderArea;

    OrderListAdapter adapter;
    /**
     * Area filter sent with the user-ranking request; it is null until an area is picked, and
     * choosing the 全部 entry sets it back to null.
     */
    String areaid;
    /**
     * Areas shown in the popup, replaced by each area response; index 0 is always the added
     * all-areas entry with a null id.
     */
    List<ZhishiArea> areaList;

    /**
     * Latest area popup; showAreaPopupWindow builds a new one each time, and the total-tab click
     * reads it to decide between opening and dismissing.
     */
    ListPopupWindow mPopup;
    boolean refreshing = false;


    //0:个人排行榜 ，1:区域排行榜
    int type;

    /**
     * Starts in user-ranking mode with the total tab selected, an empty adapter and an immediate
     * user-ranking load. The spinner is turned on by hand because setRefreshing(true) does not
     * fire the refresh listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navRightButton.setVisibility(View.GONE);
        type = 0;
        zhishiOrderTotal.setSelected(true);
        areaList = new ArrayList<>();
        zhishiOrderRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderListAdapter(null);
        zhishiOrderRecycler.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads whichever ranking the current tab shows.
                if (type == 0) {
                    getUserData();
                } else {
                    getAreaData();
                }
            }
        });
        // Gives the spinner an end position 100 px down so it is visible when started from code
        // rather than by a pull.
        refreshLayout.setProgressViewOffset(false, 0, 100);
        refreshLayout.setRefreshing(true);
        getUserData();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhishi_orderlist;
    }


    /**
     * Requests the user ranking for the current areaid without caching; onUserRankListener
     * receives the result.
     */
    private void getUserData() {
        refreshing = true;
        ZhishiUserRankApi userRankApi = new ZhishiUserRankApi(onUserRankListener, this);
        userRankApi.setAreaid(areaid);
        userRankApi.setCache(false);
        userRankApi.setShowErrorToast(false);
        userRankApi.setShowProgress(true);
        HttpManager.getInstance().doHttpDeal(userRankApi);
    }

    /**
     * Turns a user-ranking response into list rows, one OrderListMultiEntity per ZhishiRank.
     * setNewData replaces the whole list, so an empty response clears it. Both callbacks stop the
     * spinner that was started before the request.
     */
    HttpOnNextListener<List<ZhishiRank>> onUserRankListener = new HttpOnNextListener<List<ZhishiRank>>() {
        @Override
        public void onNext(List<ZhishiRank> zhishiRankList) {
            refreshLayout.setRefreshing(false);
            List<OrderListMultiEntity> multiEntities = new ArrayList<>();
            for (ZhishiRank zhishiRank : zhishiRankList) {
                OrderListMultiEntity entity = new OrderListMultiEntity();
                entity.setZhishiRank(zhishiRank);
                multiEntities.add(entity);
            }
            adapter.setNewData(multiEntities);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            refreshLayout.setRefreshing(false);
            ToastUtils.showLong(e.getMessage());

        }
    };

    /**
     * Requests the area ranking; unlike getUserData it sends no area filter, so areaid has no
     * effect here.
     */
    private void getAreaData() {
        refreshing = true;
        ZhishiAreaRankApi areaRankApi = new ZhishiAreaRankApi(onAreaRankListener, this);
        areaRankApi.setCache(false);
        areaRankApi.setShowErrorToast(false);
        areaRankApi.setShowProgress(true);
        HttpManager.getInstance().doHttpDeal(areaRankApi);
    }

    /**
     * Builds rows the same way as onUserRankListener, for area-ranking responses.
     */
    HttpOnNextListener<List<ZhishiRank>> onAreaRankListener = new HttpOnNextListener<List<ZhishiRank>>() {
        @Override
        public void onNext(List<ZhishiRank> zhishiAreaRankList) {
            refreshLayout.setRefreshing(false);
            List<OrderListMultiEntity> multiEntities = new ArrayList<>();
            for (ZhishiRank zhishiRank : zhishiAreaRankList) {
                OrderListMultiEntity entity = new OrderListMultiEntity();
                entity.setZhishiRank(zhishiRank);
                multiEntities.add(entity);
            }
            adapter.setNewData(multiEntities);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            refreshLayout.setRefreshing(false);
            ToastUtils.showLong(e.getMessage());
        }
    };

    /**
     * Fetches the area list for the popup with caching on. A fresh response arrives in onNext and
     * a cached one arrives as a JSON string in onCacheNext; both end by showing the popup.
     */
    private void getAllArea() {
        ZhishiAreaApi areaApi = new ZhishiAreaApi(getAreaListener, this);
        areaApi.setCache(true);
        areaApi.setCookieNetWorkTime(86400);
        areaApi.setMothed("zhishi_areas");
        areaApi.setShowErrorToast(false);
        areaApi.setShowProgress(true);
        HttpManager.getInstance().doHttpDeal(areaApi);
    }

    HttpOnNextListener<List<ZhishiArea>> getAreaListener = new HttpOnNextListener<List<ZhishiArea>>() {
        @Override
        public void onNext(List<ZhishiArea> zhishiAreaList) {
            areaList = zhishiAreaList;
            // Prepends an entry with a null id labelled 全部; the popup click handler treats a null
            // id as clearing the area filter.
            ZhishiArea all = new ZhishiArea();
            all.setId(null);
            all.setName("全部");
            areaList.add(0, all);
            showAreaPopupWindow();
        }


        @Override
        public void onCacheNext(String cache) {
            super.onCacheNext(cache);
            Type type = new TypeToken<CacheEntity<List<ZhishiArea>>>() {
            }.getType();
            CacheEntity<List<ZhishiArea>> entity = new Gson().fromJson(cache, type);
            areaList = entity.getData();
            ZhishiArea all = new ZhishiArea();
            all.setId(null);
            all.setName("全部");
            areaList.add(0, all);
            showAreaPopupWindow();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            ToastUtils.showLong(e.getMessage());
        }
    };

    /**
     * Tapping the total tab while already in user mode toggles the area popup: it fetches areas
     * and shows the popup when none is showing, otherwise it dismisses it. Tapping the total tab
     * from area mode switches back to user mode and keeps the last areaid.
     */
    @OnClick({R.id.zhishi_order_total, R.id.zhishi_order_area, R.id.zhishi_order_mine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.zhishi_order_total:
                if (type == 0) {
                    if (mPopup == null || !mPopup.isShowing()) {
                        getAllArea();
                    } else {
                        mPopup.dismiss();
                    }
                } else {
                    type = 0;
                    // Clears the other ranking's rows so they are not shown while the new ranking
                    // loads.
                    adapter.setNewData(new ArrayList<>());
                    zhishiOrderTotal.setSelected(true);
                    zhishiOrderArea.setSelected(false);
                    refreshLayout.setProgressViewOffset(false, 0, 100);
                    refreshLayout.setRefreshing(true);
                    getUserData();
                }
                break;
            case R.id.zhishi_order_area:
                // Always reloads the area ranking, even when this tab is already selected.
                type = 1;
                adapter.setNewData(new ArrayList<>());
                zhishiOrderTotal.setSelected(false);
                zhishiOrderArea.setSelected(true);
                refreshLayout.setProgressViewOffset(false, 0, 100);
                refreshLayout.setRefreshing(true);
                getAreaData();
                break;
            case R.id.zhishi_order_mine:
                startActivity(new Intent(this, MyOrderActivity.class));
                break;
            default:
                break;


        }
    }


    //选择区域
    protected void showAreaPopupWindow() {
        // Builds a fresh popup as wide as the total tab and 200 dp tall, anchored under the tab
        // and shifted 2 dp up. The arrow icon changes while the popup is open and changes back on
        // dismiss.
        mPopup = new ListPopupWindow(this);
        mPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.zhishi_gerenbtn));
        // This local adapter shadows the ranking adapter field; ArrayAdapter shows each ZhishiArea
        // through its toString.
        final ArrayAdapter adapter = new ArrayAdapter(this, R.layout.listitem_poparea, areaList);
        mPopup.setAdapter(adapter);
        mPopup.setWidth(findViewById(R.id.zhishi_order_total).getWidth());
        mPopup.setHeight(DisplayUtil.dip2px(200));
        mPopup.setModal(true);
        mPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent,
                                    final View view, int position, long id) {
                mPopup.dismiss();
                // Reloads only when the pick changes the filter. Example: with areaid "5", picking
                // an area with id "7" sets the title to its name plus 排行榜, stores "7" and reloads,
                // while picking "5" again does nothing.
                if (areaList.get(position).getId() != null) {
                    if (!areaList.get(position).getId().equals(areaid)) {
                        zhishiOrderTotalText.setText(areaList.get(position).getName() + "排行榜");
                        areaid = areaList.get(position).getId();
                        refreshLayout.setProgressViewOffset(false, 0, 100);
                        refreshLayout.setRefreshing(true);
                        getUserData();
                    }
                } else {
                    // The 全部 entry reloads only when a filter was set, and then resets areaid to
                    // null; with areaid already null it does nothing.
                    if (areaid != null) {
                        zhishiOrderTotalText.setText(areaList.get(position).getName() + "排行榜");
                        areaid = areaList.get(position).getId();
                        refreshLayout.setProgressViewOffset(false, 0, 100);
                        refreshLayout.setRefreshing(true);
                        getUserData();
                    }
                }
            }
        });

        mPopup.setAnchorView(findViewById(R.id.zhishi_order_total));
        mPopup.setVerticalOffset(DisplayUtil.dip2px(-2));
        jiantouView.setImageResource(R.mipmap.zhishi_quyu_jiantou);
        mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                jiantouView.setImageResource(R.mipmap.zhishi_geren_jiantou);
            }
        });
        mPopup.show();
    }

    /**
     * Area chooser that uses a wheel picker over the same areaList, starting on the first entry,
     * and reloads only when the chosen id differs from areaid.
     */
    private void showAreaPicker() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (!areaList.get(options1).getId().equals(areaid)) {
                    zhishiOrderTotalText.setText(areaList.get(options1).getName() + "排行榜");
                    areaid = areaList.get(options1).getId();
                    refreshLayout.setProgressViewOffset(false, 0, 100);
                    refreshLayout.setRefreshing(true);
                    getUserData();
                }
            }
        })
                .setTitleSize(16)
                .setCancelText("取消")
                .setSubmitText("确定")
                .setTitleText("选择区域")
                .setSelectOptions(0)
                .build();
        pvOptions.setPicker(areaList);
        pvOptions.show();
    }
}
