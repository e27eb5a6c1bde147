/*
 * Builds a three-page education pager whose pages are kept in step with a row of tab views, plus
 * two buttons that open other screens. Tab clicks set the pager page, and page changes update
 * which tab is selected, so either one can lead. Tabs map to pages by their child index.
 */
package com.talratix.jiwei.ui.education.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseFragment;
import com.talratix.jiwei.ui.education.activities.ExampleListActivity;
import com.talratix.jiwei.ui.education.fragment.activity.ZhuanJiaKuActivity;

/**
 * 教育：警示教育、教育基地、廉洁讲堂三页，上方两个入口（忏悔录、专家库）。
 */
public class JiaoyuFragment extends BaseFragment {
    @BindView(R.id.jiaoyu_tabs)
    LinearLayout tabLayout;
    @BindView(R.id.jiaoyu_viewpager)
    ViewPager viewPager;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_jiaoyu;
    }

    @Override
    protected void init() {
        // Only the current page is resumed. Positions 0 and 1 are fixed, and every other position
        // gives the third fragment.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) return new JingshijiaoyuFragment();
                if (position == 1) return new JiaoyujidiFragment();
                return new LianjiejiangtangFragment();
            }

            @Override
            public int getCount() {
                // Fixed at three, whatever the number of tab views in the layout.
                return 3;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Selects only the child whose index equals the new page and clears the rest.
                for (int i = 0; i < tabLayout.getChildCount(); i++) {
                    tabLayout.getChildAt(i).setSelected(i == position);
                }
            }
        });
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            final int position = i;
            // Tab 0 starts selected to match the pager's first page, since the page listener only
            // fires on later changes.
            tabLayout.getChildAt(i).setSelected(i == 0);
            tabLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
        }
    }

    @OnClick(R.id.jiaoyu_chanhuilu)
    void onChanhuiluClicked() {
        Intent intent = new Intent(getActivity(), ExampleListActivity.class);
        // The list screen gets the same label as both its title and its tag.
        intent.putExtra("title", "忏悔录");
        intent.putExtra("tag", "忏悔录");
        startActivity(intent);
    }

    @OnClick(R.id.jiaoyu_zhuanjiaku)
    void onZhuanjiakuClicked() {
        startActivity(new Intent(getActivity(), ZhuanJiaKuActivity.class));
    }
}
