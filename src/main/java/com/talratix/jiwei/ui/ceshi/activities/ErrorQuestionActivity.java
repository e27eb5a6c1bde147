/*
 * Shows a list of questions, taken from the intent extra "error", in a ViewPager with one
 * QuestionFragment per question. Three type tabs stay in step with the pager: each page change
 * highlights the tab whose type string matches the shown question. Tapping a tab opens a popup
 * grid of only that type's questions. Tapping a cell jumps the pager to that question's position
 * in the full list. The three popup fields are shared by the tab handler, the nav-left button and
 * onBackPressed, so whichever popup is showing gets closed before the screen can finish.
 */
package com.talratix.jiwei.ui.ceshi.activities;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity;
import com.talratix.jiwei.entities.QuestionEntity;
import com.talratix.jiwei.ui.ceshi.fragment.QuestionFragment;
import com.talratix.jiwei.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen that pages through the passed-in questions and lets the user jump between them by type
 * through per-tab popup grids.
 */
public class ErrorQuestionActivity extends BaseActivity {

    @BindView(R.id.exam_viewpager)
    ViewPager examViewpager;

    @BindView(R.id.question_tab_panduan)
    LinearLayout questionTabPanduan;
    @BindView(R.id.question_tab_danxuan)
    LinearLayout questionTabDanxuan;
    @BindView(R.id.question_tab_duoxuan)
    LinearLayout questionTabDuoxuan;
    @BindView(R.id.question_tab_panduan_text)
    TextView questionTabPanduanText;
    @BindView(R.id.question_tab_danxuan_text)
    TextView questionTabDanxuanText;
    @BindView(R.id.question_tab_duoxuan_text)
    TextView questionTabDuoxuanText;

    @BindView(R.id.exam_dbname_layout)
    LinearLayout topLayout;


    /**
     * The order of this list defines the pager positions. The popup grids hold references taken
     * from this list, so indexOf maps a tapped cell back to its page.
     */
    ArrayList<QuestionEntity> questionEntities;

    /**
     * Holds one fragment per question at the same index as questionEntities, and FragmentAdapter
     * serves it to the pager.
     */
    List<Fragment> fragments;

    /**
     * Each popup is rebuilt with a new instance every time its tab opens. Opening one tab first
     * dismisses the other two, so normally at most one is showing.
     */
    PopupWindow panduanPopWindow;
    PopupWindow danxuanPopWindow;
    PopupWindow duoxuanPopWindow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These views come from BaseActivity; this screen uses only the left nav button.
        titleImageView.setVisibility(View.INVISIBLE);
        navRightButton.setVisibility(View.GONE);

        // The left nav button closes the first showing popup, checked in the order panduan,
        // danxuan, duoxuan. It leaves the screen only when no popup is showing, the same rule
        // onBackPressed applies.
        navLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (panduanPopWindow != null && panduanPopWindow.isShowing()) {
                    panduanPopWindow.dismiss();
                } else if (danxuanPopWindow != null && danxuanPopWindow.isShowing()) {
                    danxuanPopWindow.dismiss();
                } else if (duoxuanPopWindow != null && duoxuanPopWindow.isShowing()) {
                    duoxuanPopWindow.dismiss();
                } else {

                    finish();
                }
            }
        });

        // The extra must hold a non-null, non-empty list: the loop below calls size() and the
        // first-page check calls get(0) without any guard.
        questionEntities = (ArrayList<QuestionEntity>) getIntent().getSerializableExtra("error");

        fragments = new ArrayList<>();

        for (int i = 0; i < questionEntities.size(); i++) {
            // The third argument is the page label. For example, i = 0 with 5 questions gives
            // "1/5". The value 2 is passed through as it stands.
            fragments.add(QuestionFragment.newInstance(questionEntities.get(i), 2, (i + 1) + "/" + questionEntities.size()));
        }

        examViewpager.setAdapter(new FragmentAdapter(getSupportFragmentManager()));

        examViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Matches the selected question's type against the three type strings. A type
                // matching none of them leaves the current highlight unchanged.
                if (questionEntities.get(i).getType().equals("判断题")) {
                    changeType(R.id.question_tab_panduan);
                } else if (questionEntities.get(i).getType().equals("单选题")) {
                    changeType(R.id.question_tab_danxuan);
                } else if (questionEntities.get(i).getType().equals("多选题")) {
                    changeType(R.id.question_tab_duoxuan);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The first question's tab is set directly below, so the tabs match page 0 from the start
        // without relying on the page listener.
        examViewpager.setCurrentItem(0);

        if (questionEntities.get(0).getType().equals("判断题")) {
            changeType(R.id.question_tab_panduan);
        } else if (questionEntities.get(0).getType().equals("单选题")) {
            changeType(R.id.question_tab_danxuan);
        } else if (questionEntities.get(0).getType().equals("多选题")) {
            changeType(R.id.question_tab_duoxuan);
        }
    }


    /**
     * Each tab tap toggles that tab's question popup. A second tap on the same tab closes it.
     */
    @OnClick({R.id.question_tab_panduan, R.id.question_tab_danxuan, R.id.question_tab_duoxuan})
    public void onViewClicked(View view) {
        showTypeQuestionList(view.getId());
    }

    private void showTypeQuestionList(int viewId) {
        // Captured before any popup opens. The dismiss listeners compare the pager against this
        // value to tell whether the user jumped to another question while the popup was open.
        int positionBeforeShow = examViewpager.getCurrentItem();
        switch (viewId) {
            case R.id.question_tab_danxuan:
                // Toggle case: a second tap closes the popup and returns early, skipping the
                // changeType call at the end. The dismiss listener then restores the highlight for
                // the current page.
                if (danxuanPopWindow != null && danxuanPopWindow.isShowing()) {
                    danxuanPopWindow.dismiss();
                    return;
                }
                // Closes any other tab's popup so that only one shows at a time. The changeType
                // call at the end of this method then highlights the tapped tab.
                if (panduanPopWindow != null && panduanPopWindow.isShowing()) {
                    panduanPopWindow.dismiss();
                }

                if (duoxuanPopWindow != null && duoxuanPopWindow.isShowing()) {
                    duoxuanPopWindow.dismiss();
                }

                // Keeps the questions of this type in their original order, so grid cells follow
                // the pager order.
                ArrayList<QuestionEntity> danxuan = new ArrayList<>();

                for (QuestionEntity q : questionEntities) {
                    if (q.getType().equals("单选题")) {
                        danxuan.add(q);
                    }
                }

                View view = LayoutInflater.from(this).inflate(R.layout.pop_questionlist, null);

                int[] location=new int[2];
                topLayout.getLocationOnScreen(location);

                // The popup fills the space below topLayout: screen height minus topLayout's top
                // edge minus its height. For example, a 1920 px value from
                // DisplayUtil.getScreenHeight, a top edge at 200 and a height of 120 give 1600.
                danxuanPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, (DisplayUtil.getScreenHeight() - location[1]-topLayout.getHeight()));
                GridView gridView = (GridView) view.findViewById(R.id.pop_questionlist_grid);
                view.findViewById(R.id.pop_questionlist_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The close button only dismisses the popup; the dismiss listener below
                        // handles the tab highlight.
                        danxuanPopWindow.dismiss();
                    }
                });
                gridView.setAdapter(new GridAdapter(danxuan));

                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        danxuanPopWindow.dismiss();

                        // The position is within the filtered list, so the entity is fetched first
                        // and then located in the full list. For example, with a filtered list
                        // [q3, q7], tapping position 1 gives q7, and indexOf(q7) = 6 moves the
                        // pager to page 6. onPageSelected then highlights q7's tab.
                        QuestionEntity entity = (QuestionEntity) parent.getAdapter().getItem(position);
                        examViewpager.setCurrentItem(questionEntities.indexOf(entity), true);
                    }
                });

                danxuanPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // The highlight is restored only when the page did not change. If the user
                        // jumped to another question, onPageSelected has already highlighted that
                        // question's tab.
                        if (examViewpager.getCurrentItem() == positionBeforeShow) {
                            if (questionEntities.get(positionBeforeShow).getType().equals("判断题")) {
                                changeType(R.id.question_tab_panduan);
                            } else if (questionEntities.get(positionBeforeShow).getType().equals("单选题")) {
                                changeType(R.id.question_tab_danxuan);
                            } else if (questionEntities.get(positionBeforeShow).getType().equals("多选题")) {
                                changeType(R.id.question_tab_duoxuan);
                            }
                        }
                    }
                });

                // Anchored under topLayout, which matches the height computed above.
                danxuanPopWindow.showAsDropDown(topLayout);
                break;

            // Same steps as the danxuan branch, but the grid is filtered to the "多选题" type and
            // uses duoxuanPopWindow.
            case R.id.question_tab_duoxuan:
                if (duoxuanPopWindow != null && duoxuanPopWindow.isShowing()) {
                    duoxuanPopWindow.dismiss();
                    return;
                }

                if (panduanPopWindow != null && panduanPopWindow.isShowing()) {
                    panduanPopWindow.dismiss();
                }

                if (danxuanPopWindow != null && danxuanPopWindow.isShowing()) {
                    danxuanPopWindow.dismiss();
                }

                ArrayList<QuestionEntity> duoxuan = new ArrayList<>();

                for (QuestionEntity q : questionEntities) {
                    if (q.getType().equals("多选题")) {
                        duoxuan.add(q);
                    }
                }

                View duoxuanView = LayoutInflater.from(this).inflate(R.layout.pop_questionlist, null);

                int[] duoxuanLocation=new int[2];
                topLayout.getLocationOnScreen(duoxuanLocation);

                // Same height rule as above: the space remaining below topLayout.
                duoxuanPopWindow = new PopupWindow(duoxuanView, ViewGroup.LayoutParams.MATCH_PARENT, (DisplayUtil.getScreenHeight() - duoxuanLocation[1]-topLayout.getHeight()));
                GridView duoxuanGridView = (GridView) duoxuanView.findViewById(R.id.pop_questionlist_grid);
                duoxuanView.findViewById(R.id.pop_questionlist_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        duoxuanPopWindow.dismiss();
                    }
                });
                duoxuanGridView.setAdapter(new GridAdapter(duoxuan));

                duoxuanGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        duoxuanPopWindow.dismiss();

                        QuestionEntity entity = (QuestionEntity) parent.getAdapter().getItem(position);
                        // Maps the tapped cell from the filtered grid back to its page in the full
                        // list before moving the pager.
                        examViewpager.setCurrentItem(questionEntities.indexOf(entity), true);
                    }
                });

                duoxuanPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // The tab highlight is restored only if the page is still the one shown
                        // when this popup opened.
                        if (examViewpager.getCurrentItem() == positionBeforeShow) {
                            if (questionEntities.get(positionBeforeShow).getType().equals("判断题")) {
                                changeType(R.id.question_tab_panduan);
                            } else if (questionEntities.get(positionBeforeShow).getType().equals("单选题")) {
                                changeType(R.id.question_tab_danxuan);
                            } else if (questionEntities.get(positionBeforeShow).getType().equals("多选题")) {
                                changeType(R.id.question_tab_duoxuan);
                            }
                        }
                    }
                });

                duoxuanPopWindow.showAsDropDown(topLayout);
                break;
            // Same steps again for the "判断题" type, using panduanPopWindow.
            case R.id.question_tab_panduan:
                if (panduanPopWindow != null && panduanPopWindow.isShowing()) {
                    panduanPopWindow.dismiss();
                    return;
                }

                if (danxuanPopWindow != null && danxuanPopWindow.isShowing()) {
                    danxuanPopWindow.dismiss();
                }

                if (duoxuanPopWindow != null && duoxuanPopWindow.isShowing()) {
                    duoxuanPopWindow.dismiss();
                }

                ArrayList<QuestionEntity> panduan = new ArrayList<>();

                for (QuestionEntity q : questionEntities) {
                    if (q.getType().equals("判断题")) {
                        panduan.add(q);
                    }
                }

                View panduanView = LayoutInflater.from(this).inflate(R.layout.pop_questionlist, null);

                int[] panduanLocation=new int[2];
                topLayout.getLocationOnScreen(panduanLocation);

                // The height is again the screen height minus the bottom edge of topLayout.
                panduanPopWindow = new PopupWindow(panduanView, ViewGroup.LayoutParams.MATCH_PARENT, (DisplayUtil.getScreenHeight() - panduanLocation[1]-topLayout.getHeight()));
                GridView panduanGridView = (GridView) panduanView.findViewById(R.id.pop_questionlist_grid);
                panduanView.findViewById(R.id.pop_questionlist_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        panduanPopWindow.dismiss();
                    }
                });
                panduanGridView.setAdapter(new GridAdapter(panduan));

                panduanGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        panduanPopWindow.dismiss();

                        QuestionEntity entity = (QuestionEntity) parent.getAdapter().getItem(position);
                        // Jumps to the tapped question's position in the full list, with a smooth
                        // scroll.
                        examViewpager.setCurrentItem(questionEntities.indexOf(entity), true);
                    }
                });

                panduanPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // If the user jumped to another page, onPageSelected has already chosen
                        // the tab, so nothing is done here.
                        if (examViewpager.getCurrentItem() == positionBeforeShow) {
                            if (questionEntities.get(positionBeforeShow).getType().equals("判断题")) {
                                changeType(R.id.question_tab_panduan);
                            } else if (questionEntities.get(positionBeforeShow).getType().equals("单选题")) {
                                changeType(R.id.question_tab_danxuan);
                            } else if (questionEntities.get(positionBeforeShow).getType().equals("多选题")) {
                                changeType(R.id.question_tab_duoxuan);
                            }
                        }
                    }
                });

                panduanPopWindow.showAsDropDown(topLayout);
                break;
        }

        // Highlights the tapped tab while its popup is open. The toggle-close paths return before
        // reaching this line.
        changeType(viewId);
    }

    /**
     * Gives the chosen tab a white background, the accent text color and size 17. The other two
     * get the question_tab_bg drawable, the title text color and size 16. An id outside the three
     * tabs changes nothing.
     */
    private void changeType(int viewId) {
        switch (viewId) {
            case R.id.question_tab_danxuan:
                questionTabPanduan.setBackground(getResources().getDrawable(R.drawable.question_tab_bg));
                questionTabDanxuan.setBackground(new ColorDrawable(Color.WHITE));
                questionTabDuoxuan.setBackground(getResources().getDrawable(R.drawable.question_tab_bg));
                questionTabPanduanText.setTextColor(getResources().getColor(R.color.title_text_color));
                questionTabDanxuanText.setTextColor(getResources().getColor(R.color.colorAccent));
                questionTabDuoxuanText.setTextColor(getResources().getColor(R.color.title_text_color));
                questionTabPanduanText.setTextSize(16);
                questionTabDanxuanText.setTextSize(17);
                questionTabDuoxuanText.setTextSize(16);
                break;

            case R.id.question_tab_duoxuan:
                questionTabPanduan.setBackground(getResources().getDrawable(R.drawable.question_tab_bg));
                questionTabDanxuan.setBackground(getResources().getDrawable(R.drawable.question_tab_bg));
                questionTabDuoxuan.setBackground(new ColorDrawable(Color.WHITE));
                questionTabPanduanText.setTextColor(getResources().getColor(R.color.title_text_color));
                questionTabDanxuanText.setTextColor(getResources().getColor(R.color.title_text_color));
                questionTabDuoxuanText.setTextColor(getResources().getColor(R.color.colorAccent));
                questionTabPanduanText.setTextSize(16);
                questionTabDanxuanText.setTextSize(16);
                questionTabDuoxuanText.setTextSize(17);
                break;
            case R.id.question_tab_panduan:
                questionTabPanduan.setBackground(new ColorDrawable(Color.WHITE));
                questionTabDanxuan.setBackground(getResources().getDrawable(R.drawable.question_tab_bg));
                questionTabDuoxuan.setBackground(getResources().getDrawable(R.drawable.question_tab_bg));
                questionTabPanduanText.setTextColor(getResources().getColor(R.color.colorAccent));
                questionTabDanxuanText.setTextColor(getResources().getColor(R.color.title_text_color));
                questionTabDuoxuanText.setTextColor(getResources().getColor(R.color.title_text_color));
                questionTabPanduanText.setTextSize(17);
                questionTabDanxuanText.setTextSize(16);
                questionTabDuoxuanText.setTextSize(16);
                break;
        }
    }


    /**
     * Pager adapter backed by the prebuilt fragments list. getCount follows fragments.size(), so
     * the list must not change after setAdapter.
     */
    class FragmentAdapter extends FragmentPagerAdapter {
        FragmentManager mFragmentManager;

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
            this.mFragmentManager = fm;
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the instance built in onCreate rather than creating a new one; the index
            // equals the question's position in questionEntities.
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }

    /**
     * Grid adapter for one popup, showing one cell per question of the tapped type.
     */
    class GridAdapter extends BaseAdapter {

        /**
         * The filtered list built in showTypeQuestionList; getItem returns these same references
         * for the indexOf lookup.
         */
        ArrayList<QuestionEntity> popquestionEntities;

        public GridAdapter(ArrayList<QuestionEntity> questionEntities) {
            this.popquestionEntities = questionEntities;
        }

        @Override
        public int getCount() {
            return popquestionEntities.size();
        }

        @Override
        public Object getItem(int i) {
            return popquestionEntities.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position serves as the id; the click handlers read the entity through
            // getItem instead.
            return i;
        }


        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Recycled cells are reused, and a new one is inflated only when none is supplied.
            if (view == null) {
                view = LayoutInflater.from(ErrorQuestionActivity.this).inflate(R.layout.listitem_questionnum, null);
            }
            ((TextView) view.findViewById(R.id.questionnum_text)).setText(String.valueOf(popquestionEntities.get(i).getErrorPos()));

            // The cell is marked selected when the question has a non-empty user answer. The state
            // is set in both branches because a recycled cell may still carry the previous
            // question's state.
            if (TextUtils.isEmpty(popquestionEntities.get(i).getUserAns())) {
                view.findViewById(R.id.questionnum_text).setSelected(false);
            } else {
                view.findViewById(R.id.questionnum_text).setSelected(true);
            }

            return view;
        }
    }


    /**
     * System back follows the same order as the nav-left button: it closes a showing popup first
     * and leaves the screen only when none is open.
     */
    @Override
    public void onBackPressed() {
        if (panduanPopWindow != null && panduanPopWindow.isShowing()) {
            panduanPopWindow.dismiss();
        } else if (danxuanPopWindow != null && danxuanPopWindow.isShowing()) {
            danxuanPopWindow.dismiss();
        } else if (duoxuanPopWindow != null && duoxuanPopWindow.isShowing()) {
            duoxuanPopWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Asks for confirmation before leaving. The positive button dismisses the dialog and finishes
     * the activity; the negative button only dismisses the dialog and keeps the screen open.
     */
    private void showBackAlert() {
        new AlertDialog.Builder(this)
                .setTitle("退出")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        finish();
                    }
                })
                .setMessage("尚未交卷，确定要退出考试吗？").setNegativeButton("继续考试", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).create().show();
    }

    /**
     * Supplies the layout resource id to BaseActivity.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_learnandexam;
    }

}
