/*
 * Shows a two-column grid of experts: a header cell first, then one cell per expert returned by
 * the server. The header is added in onCreate and added again on every refresh, so index 0 of
 * mDatas is always the header. The item decoration, the span lookup and the click handlers all
 * index mDatas by adapter position. The request starts once the adapter is attached, and its
 * listener rebuilds mDatas and redraws the grid. Tapping an expert's image opens the details
 * screen; tapping the booking view opens ZhuanjiaYuyueActivity with the expert's id, name and
 * class.
 */
package com.talratix.jiwei.ui.education.fragment.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity;
import com.talratix.jiwei.app.JiweiApplication;
import com.talratix.jiwei.entities.ZhuanJiaList;
import com.talratix.jiwei.http.api.ZhuanJiaKuApi;
import com.talratix.jiwei.ui.education.fragment.adapter.MultipleItem;
import com.talratix.jiwei.ui.education.fragment.adapter.MultipleItemQuickAdapter;
import com.talratix.jiwei.utils.DisplayUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.ArrayList;
import java.util.List;

public class ZhuanJiaKuActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_zhuan_jia_ku;
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, so the adapter
     * keeps seeing the same list object.
     */
    List<MultipleItem> mDatas;

    MultipleItemQuickAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navTitleView.setText("专家库");
        navRightButton.setVisibility(View.INVISIBLE);

        mDatas = new ArrayList<>();
        // The header exists before any data arrives, so the grid shows it while the request is
        // running.
        mDatas.add(new MultipleItem(MultipleItem.IMG_TOP, MultipleItem.IMG_TOP_SPAN_SIZE));

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Position 0 is the header and gets no spacing. Odd positions get 7.5dp on the
                // left and even positions get 7.5dp on the right. Positions 1 and 2 also get 7.5dp
                // on top. For example, position 1 gets left and top, position 2 gets right and
                // top, and position 3 gets left only.
                if (parent.getChildLayoutPosition(view) > 0) {
                    if (parent.getChildLayoutPosition(view)%2 != 0) {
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

        adapter = new MultipleItemQuickAdapter(this, mDatas);
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                // Each cell reports its own span width, so the header and the expert cells can
                // take different widths in the two-column grid.
                return mDatas.get(i).getSpanSize();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.list_item_zhuanjia_videoimg:
                        Intent intent = new Intent(ZhuanJiaKuActivity.this, ZhuanJiaDetailsActivity.class);
                        // The whole expert object is passed under the key "ZhuanJiaList", so the
                        // details screen needs no second lookup.
                        intent.putExtra("ZhuanJiaList",mDatas.get(position).getZhuanJiaList());
                        startActivity(intent);
                        break;
                    case R.id.list_item_zhuanjia_yuyue:
                        Intent yuyue = new Intent(ZhuanJiaKuActivity.this, ZhuanjiaYuyueActivity.class);
                        // These three extra keys must match the names that ZhuanjiaYuyueActivity
                        // reads.
                        yuyue.putExtra("exid", mDatas.get(position).getZhuanJiaList().getId());
                        yuyue.putExtra("zhuanJiaName", mDatas.get(position).getZhuanJiaList().getExpertname());
                        yuyue.putExtra("className", mDatas.get(position).getZhuanJiaList().getClassname());
                        startActivity(yuyue);
                        break;
                }
            }
        });

        recyclerView.setAdapter(adapter);
        getZhuanJiaList();

    }

    private void getZhuanJiaList() {
        // The listener is a field set up when the activity is created, so it already exists here,
        // and the adapter it updates was assigned earlier in onCreate.
        ZhuanJiaKuApi api = new ZhuanJiaKuApi(onZhuanJiaListListener, this);
        api.setShowProgress(true);
        // With error toasts turned off on the request, onError below shows the message itself.
        api.setShowErrorToast(false);
        api.setCache(false);
        api.setCancel(false);
        HttpManager.getInstance().doHttpDeal(api);
    }

    HttpOnNextListener<List<ZhuanJiaList>> onZhuanJiaListListener = new HttpOnNextListener<List<ZhuanJiaList>>() {
        @Override
        public void onNext(List<ZhuanJiaList> zhuanJiaLists) {
            // Clearing and re-adding the header keeps it at position 0, which the decoration and
            // the click positions depend on. An empty result leaves only the header.
            mDatas.clear();
            mDatas.add(new MultipleItem(MultipleItem.IMG_TOP, MultipleItem.IMG_TOP_SPAN_SIZE));
            for (ZhuanJiaList zhuanJiaList : zhuanJiaLists){
                mDatas.add(new MultipleItem(MultipleItem.ITEM,MultipleItem.ITEM_SPAN_SIZE,zhuanJiaList));
            }
            adapter.notifyDataSetChanged();

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            JiweiApplication.showToast(e.getMessage());
        }
    };
}
