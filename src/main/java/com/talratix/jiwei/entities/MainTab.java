/*
 * Lists the main screen's tabs. Each pairs a title string resource, an icon drawable and the
 * Fragment class shown for it.
 */
package com.talratix.jiwei.entities;

import androidx.fragment.app.Fragment;

import com.talratix.jiwei.R;
import com.talratix.jiwei.ui.education.fragment.JiaoyuFragment;
import com.talratix.jiwei.ui.main.fragments.CeshiFragment;
import com.talratix.jiwei.ui.main.fragments.DangjiFragment;
import com.talratix.jiwei.ui.main.fragments.ReportFragment;
import com.talratix.jiwei.ui.news.fragment.NewsHomeFragment;

/**
 * The main screen's tabs, in display order.
 */
public enum MainTab {
    XINWEN(R.string.tab_xinwen, R.drawable.tab_xinwen, NewsHomeFragment.class),
    DANGJI(R.string.tab_dangji, R.drawable.tab_dangji, DangjiFragment.class),
    JIAOYU(R.string.tab_jiaoyu, R.drawable.tab_jiaoyu, JiaoyuFragment.class),
    CESHI(R.string.tab_ceshi, R.drawable.tab_ceshi, CeshiFragment.class),
    JUBAO(R.string.tab_jubao, R.drawable.tab_jubao, ReportFragment.class);

    /**
     * These are resource ids from R, stored as passed; a wrong id only fails when the caller
     * resolves it.
     */
    private int resName;
    private int resIcon;
    /**
     * The tab stores a class rather than an instance, so it holds no fragment and the caller has
     * to create one.
     */
    private Class<? extends Fragment> clz;

    MainTab(int resName, int resIcon, Class<? extends Fragment> clz) {
        this.resName = resName;
        this.resIcon = resIcon;
        this.clz = clz;
    }

    public int getResName() {
        return resName;
    }

    public int getResIcon() {
        return resIcon;
    }

    public Class<? extends Fragment> getClz() {
        return clz;
    }
}
