/*
 * Shows a paged list of DangjiListEntity items with pull-to-refresh and load-more, filtered by a
 * two-level channel choice or by a search keyword. onCreate requests the channel tree. When it
 * arrives from the network or the cache, the children of its first root become mChannels, and
 * initListData picks the first parent and child and starts a refresh. Refresh and load-more share
 * refreshState (0 idle, 1 refresh, 2 loading). getNewsList builds the request from the keyword or
 * the channel code and the paging id lastNewsid. onFinishLoading then replaces or appends the
 * rows, records the last id and returns to idle. Tapping a row opens DangjiDetailActivity with
 * that entity.
 */
package com.talratix.jiwei.ui.dangji.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity;
import com.talratix.jiwei.app.JiweiApplication;
import com.talratix.jiwei.entities.CacheEntity;
import com.talratix.jiwei.entities.DangjiChannel;
import com.talratix.jiwei.entities.DangjiListEntity;
import com.talratix.jiwei.http.api.DangjiApi;
import com.talratix.jiwei.http.api.DangjiListApi;
import com.talratix.jiwei.utils.DisplayUtil;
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

public class DangjiListActivity extends BaseActivity {
    @BindView(R.id.dangji_search)
    EditText searchEdit;
    @BindView(R.id.dangjilist_parentlayout)
    LinearLayout parentLayout;
    @BindView(R.id.dangjilist_childlayout)
    LinearLayout childLayout;
    @BindView(R.id.dangjilist_parent)
    TextView parentView;
    @BindView(R.id.dangjilist_child)
    TextView childView;
    @BindView(R.id.dangjilist_listview)
    ListView dangjilistListview;
    @BindView(R.id.dangjilist_refreshlayout)
    TwinklingRefreshLayout twinklingRefreshLayout;
    @BindView(R.id.dangji_search_btn)
    ImageView searchButton;

    // Data
    List<DangjiChannel> mChannels;
    /**
     * Backing list for ListAdapter, which reads this field on every call; a refresh swaps in the
     * new page and a load-more appends to it.
     */
    List<DangjiListEntity> listEntities;
    /**
     * Index into mChannels; currentChild below indexes that parent's children and is only used
     * while the child label is not "全部".
     */
    int currentParent;
    int currentChild;
    int refreshState = 0; // 0: idle, 1: refresh; 2: loading
    /**
     * Id of the last loaded row, sent as the paging id; a refresh sets it to null so the request
     * starts from the top.
     */
    String lastNewsid;
    RefreshLayoutHeader headerView;

    /**
     * Both the network and cache paths take the children of element 0, so the response must hold
     * at least one root channel.
     */
    HttpOnNextListener<List<DangjiChannel>> onNextListener = new HttpOnNextListener<List<DangjiChannel>>() {
        @Override
        public void onNext(List<DangjiChannel> dangjiChannels) {
            mChannels = dangjiChannels.get(0).getChildren();
            initListData();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // On failure mChannels stays null, so later taps on either selector only show the
            // "加载失败" toast.
            JiweiApplication.showToast(e.getMessage());
        }

        @Override
        public void onCacheNext(String string) {
            super.onCacheNext(string);
            // The cached string is the JSON of a CacheEntity wrapping the list; the TypeToken
            // keeps the generic type so Gson can rebuild List<DangjiChannel>.
            Type type = new TypeToken<CacheEntity<List<DangjiChannel>>>() {
            }.getType();
            Gson gson = new Gson();
            CacheEntity<List<DangjiChannel>> cacheEntity = gson.fromJson(string, type);
            List<DangjiChannel> channels = cacheEntity.getData();
            mChannels = channels.get(0).getChildren();
            initListData();
        }
    };

    /**
     * A failed request is passed on as an empty page, so the refresh or load-more indicator still
     * closes and refreshState returns to 0.
     */
    HttpOnNextListener<List<DangjiListEntity>> dangjiListListener = new HttpOnNextListener<List<DangjiListEntity>>() {
        @Override
        public void onNext(List<DangjiListEntity> dangjiListEntities) {
            DangjiListActivity.this.onFinishLoading(dangjiListEntities);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            DangjiListActivity.this.onFinishLoading(new ArrayList<>());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // INVISIBLE hides the right nav button but keeps its space in the bar.
        navRightButton.setVisibility(View.INVISIBLE);

        // Init refresh list
        initRefreshLayout();

        // The search action only starts a refresh; getNewsList reads the keyword from searchEdit.
        // Returning false leaves the event unconsumed.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    twinklingRefreshLayout.startRefresh();
                }
                return false;
            }
        });

        searchButton.setOnClickListener(v -> twinklingRefreshLayout.startRefresh());

        // The parent popup lists mChannels by name. A pick resets the child to 0 and sets the
        // child label to the first child, or to "全部" when there are none, and getNewsList later
        // reads that label.
        parentLayout.setOnClickListener(v -> {
            if (mChannels != null) {
                // Show popup to select
                String[] tags = new String[mChannels.size()];
                for (int i = 0; i < mChannels.size(); i++) {
                    tags[i] = mChannels.get(i).getName();
                }
                ListPopupWindow mPopup = new ListPopupWindow(this);
                mPopup.setAdapter(new ArrayAdapter<>(this, R.layout.listitem_poptag, tags));
                mPopup.setWidth(parentLayout.getWidth());
                mPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                mPopup.setModal(true);
                mPopup.setOnItemClickListener((parent, view, position, id) -> {
                    currentParent = position;
                    currentChild = 0;
                    parentView.setText(mChannels.get(position).getName());
                    if (mChannels.get(position).getChildren() != null && mChannels.get(position).getChildren().size() > 0) {
                        childView.setText(mChannels.get(position).getChildren().get(0).getName());
                    } else {
                        childView.setText("全部");
                    }
                    twinklingRefreshLayout.startRefresh();
                    mPopup.dismiss();
                });
                mPopup.setAnchorView(parentLayout);
                mPopup.show();
            } else {
                JiweiApplication.showToast("加载失败");
            }
        });

        // The child popup opens only when the current parent has children; otherwise the tap does
        // nothing.
        childLayout.setOnClickListener(v -> {
            if (mChannels != null) {
                // Show popup to select
                if (mChannels.get(currentParent).getChildren() != null && mChannels.get(currentParent).getChildren().size() > 0) {
                    String[] tags = new String[mChannels.get(currentParent).getChildren().size()];
                    for (int i = 0; i < mChannels.get(currentParent).getChildren().size(); i++) {
                        tags[i] = mChannels.get(currentParent).getChildren().get(i).getName();
                        if (tags[i].length() == 2) {
                            tags[i] = tags[i].substring(0, 1) + "　" + tags[i].substring(1);
                        }
                    }
                    ListPopupWindow mPopup = new ListPopupWindow(this);
                    mPopup.setAdapter(new ArrayAdapter<>(this, R.layout.listitem_poptag, tags));
                    mPopup.setWidth(childLayout.getWidth());
                    // Unlike the parent popup, which wraps its content, this one has a fixed
                    // height of 210 dp converted to pixels.
                    mPopup.setHeight(DisplayUtil.dip2px(210));
                    mPopup.setModal(true);
                    mPopup.setOnItemClickListener((parent, view, position, id) -> {
                        currentChild = position;
                        parentView.setText(mChannels.get(currentParent).getName());
                        childView.setText(mChannels.get(currentParent).getChildren().get(position).getName());
                        twinklingRefreshLayout.startRefresh();
                        mPopup.dismiss();
                    });
                    mPopup.setAnchorView(childLayout);
                    mPopup.show();
                }
            } else {
                JiweiApplication.showToast("加载失败");
            }
        });


        // Init data
        DangjiApi dangjiApi = new DangjiApi(onNextListener, DangjiListActivity.this);
        // Caching is on for this request, so the channel tree may arrive through onCacheNext
        // instead of onNext; both end in initListData.
        dangjiApi.setMothed("getdangjilist");
        dangjiApi.setCache(true);
        dangjiApi.setShowProgress(true);
        dangjiApi.setConnectionTime(6);
        dangjiApi.setCookieNetWorkTime(3600);
        HttpManager.getInstance().doHttpDeal(dangjiApi);
    }

    /**
     * Always selects the first parent and its first child (or "全部"), then starts a refresh. The
     * refresh runs even when mChannels is null, and getNewsList then ends it as an empty result.
     */
    private void initListData() {
        currentChild = 0;
        currentParent = 0;
        if (mChannels != null) {
            parentView.setText(mChannels.get(0).getName());
            if (mChannels.get(currentParent).getChildren() != null && mChannels.get(currentParent).getChildren().size() > 0) {
                childView.setText(mChannels.get(currentParent).getChildren().get(currentChild).getName());
            } else {
                childView.setText("全部");
            }
        }
        twinklingRefreshLayout.startRefresh();

    }

    /**
     * With no channels it finishes at once with an empty list, so the indicator stops and
     * refreshState resets.
     */
    private void getNewsList() {
        if (mChannels != null && mChannels.get(currentParent) != null) {
            // A refresh empties and redraws the list before its request; load-more keeps the
            // loaded pages and appends to them.
            if (refreshState == 1) listEntities.clear();
            ((ListAdapter) dangjilistListview.getAdapter()).notifyDataSetChanged();

            DangjiChannel dangjiChannel;
            // The "全部" label means the parent channel itself is queried; any other label selects
            // child currentChild of the current parent.
            if (!childView.getText().toString().equals("全部")) {
                dangjiChannel = mChannels.get(currentParent).getChildren().get(currentChild);
            } else {
                dangjiChannel = mChannels.get(currentParent);
            }
            DangjiListApi dangjiListApi = new DangjiListApi(dangjiListListener, DangjiListActivity.this);
            // A non-empty keyword replaces the channel filter entirely; the channel code is sent
            // only when the search box is empty.
            if (!TextUtils.isEmpty(searchEdit.getText())) {
                dangjiListApi.setKeywords(searchEdit.getText().toString());
            } else {
                dangjiListApi.setCode(dangjiChannel.getCode());
            }
            dangjiListApi.setShowProgress(true);
            dangjiListApi.setShowErrorToast(true);
            dangjiListApi.setCancel(false);
            dangjiListApi.setCache(false);
            // On a refresh this is null; on a load-more it is the id of the last row already
            // shown, so the server returns the rows after it.
            dangjiListApi.setSid(lastNewsid);
            HttpManager.getInstance().doHttpDeal(dangjiListApi);
        } else {
            onFinishLoading(new ArrayList<>());
        }
    }

    /**
     * Sets the header and footer views and gates both gestures on refreshState, so only one
     * request is in flight at a time.
     */
    private void initRefreshLayout() {
        headerView = new RefreshLayoutHeader(this, "dangji");
        headerView.setTextColor(Color.DKGRAY);
        twinklingRefreshLayout.setHeaderView(headerView);
        LoadingView bottomView = new LoadingView(this);
        twinklingRefreshLayout.setBottomView(bottomView);
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh starts only from idle. During a load-more the new refresh is closed at
                // once, and during another refresh it is ignored.
                if (refreshState == 0) {
                    refreshState = 1;
                    lastNewsid = null;
                    DangjiListActivity.this.getNewsList();
                } else if (refreshState == 2) {
                    twinklingRefreshLayout.finishRefreshing();
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);

                // Mirrors onRefresh: a load-more during a refresh is closed at once, and one
                // during another load-more is ignored.
                if (refreshState == 0) {
                    refreshState = 2;
                    DangjiListActivity.this.getNewsList();
                } else if (refreshState == 1) {
                    twinklingRefreshLayout.finishLoadmore();
                }
            }
        });

        // The list must exist before the adapter is set, because getCount reads it.
        listEntities = new ArrayList<>();
        dangjilistListview.setAdapter(new ListAdapter());

        dangjilistListview.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(DangjiListActivity.this, DangjiDetailActivity.class);
            intent.putExtra("dangjilist", listEntities.get(position));
            startActivity(intent);
        });

        // This first refresh can run before the channel tree arrives. In that case getNewsList
        // finds mChannels null and ends it empty, leaving refreshState idle for the refresh that
        // initListData starts.
        twinklingRefreshLayout.startRefresh();
    }

    /**
     * The parameter shadows the field. A null twinklingRefreshLayout means the views were unbound,
     * so late responses skip all UI work.
     */
    private void onFinishLoading(List<DangjiListEntity> listEntities) {
        if (twinklingRefreshLayout != null) {
            if (listEntities.size() > 0) {
                if (refreshState == 1) {
                    // 下拉结束
                    this.listEntities = listEntities;
                    ((ListAdapter) dangjilistListview.getAdapter()).notifyDataSetChanged();
                    if (headerView != null) {
                        // The header records when the last non-empty refresh finished, formatted
                        // as yyyy-MM-dd HH:mm:ss.
                        headerView.setUpdateTime(LocalDateTime.now().toString("yyyy-MM-dd HH:mm:ss"));
                    }
                    twinklingRefreshLayout.finishRefreshing();
                } else if (refreshState == 2) {
                    // 上拉结束
                    this.listEntities.addAll(listEntities);
                    ((ListAdapter) dangjilistListview.getAdapter()).notifyDataSetChanged();
                    twinklingRefreshLayout.finishLoadmore();
                }
                // Takes the id of the last row of this page; for a 10-row page that is the row at
                // index 9. An empty page leaves lastNewsid unchanged.
                lastNewsid = listEntities.get(listEntities.size() - 1).getId();
            } else {
                if (refreshState == 1) {
                    twinklingRefreshLayout.finishRefreshing();
                } else if (refreshState == 2) {
                    twinklingRefreshLayout.finishLoadmore();
                }
            }
        }
        // Returns to idle in every case, including an empty or failed page and a teardown, so the
        // next gesture can start a request.
        refreshState = 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dangjilist;
    }

    class ViewHolder {
        TextView tagView;
        TextView titleView;
    }

    /**
     * Serves rows straight from the activity's listEntities with no copy, so it must be notified
     * after each clear, swap or append.
     */
    class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listEntities.size(); // 数据源的数据数量
        }

        @Override
        public Object getItem(int position) {
            return listEntities.get(position); // 持有数据源列表数据的获取
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when there is no view to recycle, and caches its text views in a
            // ViewHolder tag to avoid repeated lookups.
            if (convertView == null) {
                ViewHolder viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(DangjiListActivity.this).inflate(R.layout.listitem_dangji, null);
                viewHolder.tagView = convertView.findViewById(R.id.specialTextView);
                viewHolder.titleView = convertView.findViewById(R.id.item_dangji_title);
                convertView.setTag(viewHolder);
            }
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            // Only the title is filled; the holder's tag view is left as inflated.
            viewHolder.titleView.setText(listEntities.get(position).getTitle());

            return convertView;
        }
    }
}
