/*
 * Lists locally stored favorites through ShouCangListAdapter. The "shoucang" extra chooses a
 * single tag for ShouCangIDBUtil.queryAllFavors; without it, the results for "news", "dangji" and
 * "example" are joined in that order. onResume builds the list again and passes it to
 * adapter.setData, so changes made on other screens appear on return. The title reads 我的课程 only
 * when the tag is "round".
 */
package com.talratix.jiwei.ui.ucenter.activities;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity;
import com.talratix.jiwei.entities.ShouCangEntity;
import com.talratix.jiwei.ui.news.datamanager.ShouCangIDBUtil;
import com.talratix.jiwei.ui.ucenter.activities.adapter.ShouCangListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏 / 我的课程：本地收藏（greenDAO）列表。extra "shoucang" 给出收藏的 tag（"round" 为课程）；
 * 没有时列出新闻和党纪的收藏。每次回到本页都重新读取。
 */
public class ShouCangActivity extends BaseActivity {

    private String tag;
    private ShouCangListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tag is null when the extra is absent. "round".equals(tag) then gives false instead of
        // throwing.
        tag = getIntent().getStringExtra("shoucang");
        navTitleView.setText("round".equals(tag) ? "我的课程" : "我的收藏");
        navRightButton.setVisibility(View.GONE);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.shoucang_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShouCangListAdapter(this, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new list is built on each resume, so setData always gets a list that no earlier call
        // has filled.
        List<ShouCangEntity> list = new ArrayList<>();
        if (tag != null) {
            list.addAll(ShouCangIDBUtil.getInstance().queryAllFavors(tag));
        } else {
            list.addAll(ShouCangIDBUtil.getInstance().queryAllFavors("news"));
            list.addAll(ShouCangIDBUtil.getInstance().queryAllFavors("dangji"));
            list.addAll(ShouCangIDBUtil.getInstance().queryAllFavors("example"));
        }
        adapter.setData(list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shoucang;
    }
}
