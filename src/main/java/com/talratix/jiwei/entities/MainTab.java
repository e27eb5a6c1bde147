package com.talratix.jiwei.entities;

import androidx.fragment.app.Fragment;

import com.talratix.jiwei.R;
import com.talratix.jiwei.ui.main.fragments.CeshiFragment;
import com.talratix.jiwei.ui.news.fragment.NewsHomeFragment;

/**
 * The main screen's tabs, in display order. The strings and icons of all five tabs exist
 * (tab_xinwen, tab_dangji, tab_jiaoyu, tab_ceshi, tab_jubao), so a tab joins with one line here.
 */
public enum MainTab {
    XINWEN(R.string.tab_xinwen, R.drawable.tab_xinwen, NewsHomeFragment.class),
    CESHI(R.string.tab_ceshi, R.drawable.tab_ceshi, CeshiFragment.class);

    private int resName;
    private int resIcon;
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
