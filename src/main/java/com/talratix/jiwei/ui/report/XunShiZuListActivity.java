/*
 * Shows a list screen of XunShiZu entries loaded from the server. onCreate sends the list request,
 * then sets up the RecyclerView with a linear layout and its adapter. When the response arrives,
 * the listener puts the group name into the title and hands the entries to the adapter. Failures
 * show the exception message as a toast.
 */
package com.talratix.jiwei.ui.report;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity;
import com.talratix.jiwei.app.JiweiApplication;
import com.talratix.jiwei.entities.XunShiZuList;
import com.talratix.jiwei.http.api.XunShiZuListApi;
import com.talratix.jiwei.ui.report.adapter.XunShiZuListAdapter;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

public class XunShiZuListActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    XunShiZuListAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The request goes out before the adapter exists. onNext calls adapter.setData, so the
        // adapter must be assigned by the time the response is delivered.
        getXunShiZuList();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new XunShiZuListAdapter(this, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    private void getXunShiZuList() {
        XunShiZuListApi api = new XunShiZuListApi(onXunShiZuListListener, this);
        HttpManager.getInstance().doHttpDeal(api);
    }

    HttpOnNextListener<XunShiZuList> onXunShiZuListListener = new HttpOnNextListener<XunShiZuList>() {
        @Override
        public void onNext(XunShiZuList list) {
            title.setText(list.getGroupname());
            adapter.setData(list.getSsz());
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            JiweiApplication.showToast(e.getMessage());
        }

        @Override
        public void onCacheNext(String s) {
            super.onCacheNext(s);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_xun_shi_zu_list;
    }
}
