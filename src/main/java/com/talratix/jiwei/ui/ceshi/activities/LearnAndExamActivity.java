/*
 * Runs a question session over a question database whose file is named from the exam entity's id,
 * with one QuestionFragment per question in a ViewPager. In mode 0 it loads every question and
 * remembers the last page for each exam in shared preferences. In mode 1 it draws random counts of
 * each of the three types, appends a JiaojuanFragment page and asks before leaving. Answers are
 * written into the shared questionEntities list through setUserAns, and that list feeds the
 * per-type popup grids, the final page and the scoring in uploadResult. After a successful upload
 * a blurred popup shows the score and links to the wrong answers, and closing it ends the
 * activity.
 */
package com.talratix.jiwei.ui.ceshi.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import bakerj.backgroundblurpopupwindow.BackgroundBlurPopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity;
import com.talratix.jiwei.app.JiweiApplication;
import com.talratix.jiwei.app.UserManager;
import com.talratix.jiwei.entities.DatijiluEntity;
import com.talratix.jiwei.entities.ExamEntity;
import com.talratix.jiwei.entities.QuestionEntity;
import com.talratix.jiwei.http.api.ExamUploadApi;
import com.talratix.jiwei.ui.ceshi.datamanager.DBHelper;
import com.talratix.jiwei.ui.ceshi.fragment.JiaojuanFragment;
import com.talratix.jiwei.ui.ceshi.fragment.QuestionFragment;
import com.talratix.jiwei.utils.DisplayUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.ArrayList;
import java.util.List;

public class LearnAndExamActivity extends BaseActivity {

    @BindView(R.id.exam_viewpager)
    ViewPager examViewpager;

    /**
     * Pages of the pager, built once in onCreate. Entry i holds the question at index i of
     * questionEntities; in mode 1 one extra JiaojuanFragment sits at index
     * questionEntities.size(), so code must check the page type before indexing questionEntities
     * with a page position.
     */
    List<Fragment> fragments;
    /**
     * The single list of questions for this session. Fragments, grid adapters and scoring all read
     * it, and setUserAns changes its entries in place.
     */
    ArrayList<QuestionEntity> questionEntities;
    /**
     * One question-number popup per type tab. Each is created anew every time its tab opens it and
     * is null until then, which is why every check tests for null before isShowing.
     */
    PopupWindow panduanPopWindow;
    PopupWindow danxuanPopWindow;
    PopupWindow duoxuanPopWindow;

    ExamEntity examEntity;

    /**
     * Intent value: 0 loads all questions and resumes the saved page; 1 draws random questions,
     * adds the submit page and asks before exit. Any other value draws random questions like 1 but
     * gets no submit page, no exit prompt and no saved position.
     */
    int mode = 0;

    /**
     * Questions answered wrongly or not at all; filled by uploadResult and passed to
     * ErrorQuestionActivity, null before the first upload.
     */
    ArrayList<QuestionEntity> errorList;

    @BindView(R.id.exam_dbname_layout)
    LinearLayout topLayout;
    @BindView(R.id.question_tab_panduan)
    LinearLayout questionTabPanduan;
    @BindView(R.id.question_tab_panduan_text)
    TextView questionTabPanduanText;
    @BindView(R.id.question_tab_danxuan)
    LinearLayout questionTabDanxuan;
    @BindView(R.id.question_tab_danxuan_text)
    TextView questionTabDanxuanText;
    @BindView(R.id.question_tab_duoxuan)
    LinearLayout questionTabDuoxuan;
    @BindView(R.id.question_tab_duoxuan_text)
    TextView questionTabDuoxuanText;

    /**
     * Total score of the last upload, reset to 0 at the start of uploadResult and shown in the
     * result popup.
     */
    float fenshu = 0;
    /**
     * Font-size slider popup, toggled by the nav bar's right button.
     */
    PopupWindow fontPopup;

    @Override
    public int getLayoutId() {
        return R.layout.activity_learnandexam;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navTitleView.setText(getIntent().getStringExtra("title"));
        titleImageView.setVisibility(View.INVISIBLE);

        navRightButton.setImageResource(R.mipmap.news_font);
        navRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popFont();
            }
        });

        // The back arrow follows the same order as onBackPressed: an open type popup is closed
        // first, and only with none open does it leave, asking first in mode 1.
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
                    if (mode == 1) {
                        showBackAlert();
                    } else {
                        finish();
                    }
                }
            }
        });

        // May be null; then no questions load and the error dialog below ends the activity.
        examEntity = (ExamEntity) getIntent().getSerializableExtra("exam");

        int selectedPosition = 0;
        mode = getIntent().getIntExtra("mode", 0);
        // The resume page is stored under the exam's md5 and is written in onDestroy only in mode
        // 0, so only mode 0 reads it.
        if (mode == 0 && examEntity != null) {
            selectedPosition = getSharedPreferences("exam", MODE_PRIVATE).getInt(examEntity.getMd5(), 0);
        }
        if (examEntity != null) {
            if (mode == 0) {
                // Every question source opens the database file named "<id>.db" through
                // DBHelper.getInstance.
                questionEntities = DBHelper.getInstance(this, examEntity.getId() + ".db").getAllQuestions();
            } else {
                // Random draw per type with counts from getPdchou, getXzchou and getDxchou. The
                // list holds all 判断题 first, then 单选题, then 多选题, and pages and numbering follow
                // that order; counts 10, 20 and 5 give 35 pages, with the first 单选题 on page 11.
                questionEntities = new ArrayList<>();
                questionEntities.addAll(DBHelper.getInstance(this, examEntity.getId() + ".db").getRandomQuestionWithType("判断题", examEntity.getPdchou()));
                questionEntities.addAll(DBHelper.getInstance(this, examEntity.getId() + ".db").getRandomQuestionWithType("单选题", examEntity.getXzchou()));
                questionEntities.addAll(DBHelper.getInstance(this, examEntity.getId() + ".db").getRandomQuestionWithType("多选题", examEntity.getDxchou()));
            }
        }
        // Returning here leaves the pager without an adapter and skips the rest of setup; the
        // dialog's only button finishes the activity.
        if (questionEntities == null || questionEntities.size() == 0) {
            new AlertDialog.Builder(this)
                    .setTitle("题库错误")
                    .setMessage("题库初始化失败，请稍后重试")
                    .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .create().show();
            return;
        }

        fragments = new ArrayList<>();
        for (int i = 0; i < questionEntities.size(); i++) {
            // Page label is the 1-based "index/total", so the third of 35 questions gets "3/35";
            // the total leaves out the extra submit page.
            fragments.add(QuestionFragment.newInstance(questionEntities.get(i), mode, (i + 1) + "" + "/" + questionEntities.size()));
        }
        // The submit page gets the same list object, so it sees answers recorded later through
        // setUserAns.
        if (mode == 1) {
            //交卷
            fragments.add(JiaojuanFragment.newInstance(examEntity.getTikuname(),mode,questionEntities));
        }


        examViewpager.setAdapter(new FragmentAdapter(getSupportFragmentManager()));
        examViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The submit page has no question entry, so instead of looking up a type it hides
                // the type bar and refreshes its grid from the current answers.
                if (fragments.get(position)instanceof JiaojuanFragment){
                    topLayout.setVisibility(View.GONE);
                    ((JiaojuanFragment)fragments.get(position)).refreshGridView(questionEntities);
                }else{
                    topLayout.setVisibility(View.VISIBLE);
                    // Highlights the tab matching the shown question's type; a type other than the
                    // three leaves the highlight as it was.
                    if (questionEntities.get(position).getType().equals("判断题")) {
                        changeType(R.id.question_tab_panduan);
                    } else if (questionEntities.get(position).getType().equals("单选题")) {
                        changeType(R.id.question_tab_danxuan);
                    } else if (questionEntities.get(position).getType().equals("多选题")) {
                        changeType(R.id.question_tab_duoxuan);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // For mode 1, and for an exam with no saved page, this is 0.
        examViewpager.setCurrentItem(selectedPosition);

        // Sets the tab for the starting page directly instead of relying on the page-change
        // listener.
        if (questionEntities.get(selectedPosition).getType().equals("判断题")) {
            changeType(R.id.question_tab_panduan);
        } else if (questionEntities.get(selectedPosition).getType().equals("单选题")) {
            changeType(R.id.question_tab_danxuan);
        } else if (questionEntities.get(selectedPosition).getType().equals("多选题")) {
            changeType(R.id.question_tab_duoxuan);
        }
    }

    @Override
    protected void onDestroy() {

        // Saves the current page as the resume point for the next mode 0 session of this exam;
        // commit writes synchronously before the activity goes away.
        if (mode == 0 && examEntity != null) {
            getSharedPreferences("exam", Context.MODE_PRIVATE).edit().putInt(examEntity.getMd5(), examViewpager.getCurrentItem()).commit();
        }
        super.onDestroy();
    }

    /**
     * Records the answer on every list entry whose id equals the given question's id, so the
     * grids, the submit page and scoring all see it; an id not in the list changes nothing.
     */
    public void setUserAns(QuestionEntity questionEntity, String ans) {
        for (int i = 0; i < questionEntities.size(); i++) {
            if (questionEntities.get(i).getId().equals(questionEntity.getId())) {
                questionEntities.get(i).setUserAns(ans);
            }
        }
    }

    /**
     * 显示字体大小调节器
     */
    private void popFont() {
        // A second tap on the button closes the open slider instead of opening another.
        if (fontPopup != null && fontPopup.isShowing()) {
            fontPopup.dismiss();
        } else {
            SharedPreferences sp = getSharedPreferences("font", MODE_PRIVATE);
            // Stored size maps to progress as (size - 14) * 15, capped at 100: the default 15
            // gives 15, and 16 gives 30.
            float size = sp.getFloat("userfont_exam", 15);
            int progress = (int) ((size - 14) * 15);
            if (progress > 100) progress = 100;

            LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.pop_font, null);
            SeekBar seekBar = (SeekBar) layout.findViewById(R.id.pop_font_seedbar);
            seekBar.setProgress(progress);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    // Inverse of the mapping above: progress 30 gives 14 + 30/15 = 16, and the
                    // maximum 100 gives about 20.67. Only the current page and the pages on either
                    // side are updated; the index checks keep within fragments and skip the submit
                    // page.
                    float userSize = 14 + progress / 15f;
                    if (fragments.get(examViewpager.getCurrentItem()) instanceof QuestionFragment) {

                        ((QuestionFragment) fragments.get(examViewpager.getCurrentItem())).setFontSize(userSize);

                    }
                    if (examViewpager.getCurrentItem() - 1 >= 0 && fragments.get(examViewpager.getCurrentItem() - 1) instanceof QuestionFragment) {
                        ((QuestionFragment) fragments.get(examViewpager.getCurrentItem() - 1)).setFontSize(userSize);

                    }
                    if (examViewpager.getCurrentItem() + 1 < fragments.size() && fragments.get(examViewpager.getCurrentItem() + 1) instanceof QuestionFragment) {
                        ((QuestionFragment) fragments.get(examViewpager.getCurrentItem() + 1)).setFontSize(userSize);
                    }


                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    //控制点在滑动的时候控制点直径变大
                    seekBar.setThumbOffset(15);
                    seekBar.setThumb(getResources().getDrawable(R.drawable.seekbar_thumb_pressed));
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    //松开后控制点恢复原大小
                    seekBar.setThumbOffset(0);
                    seekBar.setThumb(getResources().getDrawable(R.drawable.seekbar_thumb));
                }
            });

            // Height is a fixed 120 dp converted to pixels; touching outside dismisses the popup,
            // and dismissing saves the size.
            fontPopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(120));
            fontPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            fontPopup.setOutsideTouchable(true);
            fontPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The size is stored only here, from the slider's final progress, so changes
                    // made while dragging are saved once the popup closes.
                    float userSize = 14 + seekBar.getProgress() / 15f;
                    getSharedPreferences("font", MODE_PRIVATE).edit().putFloat("userfont_exam", userSize).commit();
                }
            });
            fontPopup.showAtLocation(examViewpager, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * All three tabs share one handler; the clicked view's id picks the type.
     */
    @OnClick({R.id.question_tab_panduan, R.id.question_tab_danxuan, R.id.question_tab_duoxuan})
    public void onViewClicked(View view) {
        showTypeQuestionList(view.getId());
    }

    private void showTypeQuestionList(int id) {
        // Captured so the dismiss listeners can tell whether a grid pick moved the pager.
        int positionBeforeShow = examViewpager.getCurrentItem();
        switch (id) {
            // Tapping the tab whose popup is open closes it and returns before the final
            // changeType, leaving the dismiss listener to restore the highlight. Otherwise the
            // other two popups are closed first, so at most one shows.
            case R.id.question_tab_panduan:
                if (panduanPopWindow != null && panduanPopWindow.isShowing()) {
                    panduanPopWindow.dismiss();
                    return;
                } else {
                    if (danxuanPopWindow != null && danxuanPopWindow.isShowing()) {
                        danxuanPopWindow.dismiss();
                    }
                    if (duoxuanPopWindow != null && duoxuanPopWindow.isShowing()) {
                        duoxuanPopWindow.dismiss();
                    }
                    // Only questions of this tab's type appear in the grid; GridAdapter still
                    // numbers them by their place in the full list.
                    ArrayList<QuestionEntity> popquestionEntities = new ArrayList<>();
                    for (QuestionEntity q : questionEntities) {
                        if (q.getType().equals("判断题")) {
                            popquestionEntities.add(q);
                        }
                    }
                    View contentView = LayoutInflater.from(this).inflate(R.layout.pop_questionlist, null);

                    int[] location = new int[2];
                    topLayout.getLocationOnScreen(location);

                    // Height fills from the bottom of the type bar to the bottom of the screen:
                    // with screen height 1920, bar top at 300 and bar height 120, the popup is
                    // 1500 pixels tall.
                    panduanPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenHeight() - location[1] - topLayout.getHeight());
                    GridView gridView = (GridView) contentView.findViewById(R.id.pop_questionlist_grid);
                    View closeButton = contentView.findViewById(R.id.pop_questionlist_close);
                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            panduanPopWindow.dismiss();
                        }
                    });
                    gridView.setAdapter(new GridAdapter(popquestionEntities));
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            panduanPopWindow.dismiss();
                            QuestionEntity q = (QuestionEntity) parent.getAdapter().getItem(position);
                            // indexOf finds the page because the grid holds the same objects as
                            // questionEntities; the page change then updates the tab through
                            // onPageSelected.
                            examViewpager.setCurrentItem(questionEntities.indexOf(q), true);
                        }
                    });
                    panduanPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // If the pager did not move, the highlight goes back to the tab of the
                            // page still shown, undoing the highlight set when the popup opened.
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
                }
                break;
            // Same steps as the 判断题 case, using the 单选题 type and its own popup field.
            case R.id.question_tab_danxuan:
                if (danxuanPopWindow != null && danxuanPopWindow.isShowing()) {
                    danxuanPopWindow.dismiss();
                    return;
                } else {
                    if (panduanPopWindow != null && panduanPopWindow.isShowing()) {
                        panduanPopWindow.dismiss();
                    }
                    if (duoxuanPopWindow != null && duoxuanPopWindow.isShowing()) {
                        duoxuanPopWindow.dismiss();
                    }
                    ArrayList<QuestionEntity> popquestionEntities = new ArrayList<>();
                    for (QuestionEntity q : questionEntities) {
                        if (q.getType().equals("单选题")) {
                            popquestionEntities.add(q);
                        }
                    }
                    View contentView = LayoutInflater.from(this).inflate(R.layout.pop_questionlist, null);
                    int[] location = new int[2];
                    topLayout.getLocationOnScreen(location);
                    danxuanPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenHeight() - location[1] - topLayout.getHeight());
                    GridView gridView = (GridView) contentView.findViewById(R.id.pop_questionlist_grid);
                    View closeButton = contentView.findViewById(R.id.pop_questionlist_close);
                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            danxuanPopWindow.dismiss();
                        }
                    });
                    gridView.setAdapter(new GridAdapter(popquestionEntities));
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            danxuanPopWindow.dismiss();
                            QuestionEntity q = (QuestionEntity) parent.getAdapter().getItem(position);
                            examViewpager.setCurrentItem(questionEntities.indexOf(q), true);
                        }
                    });

                    danxuanPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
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

                    danxuanPopWindow.showAsDropDown(topLayout);


                }
                break;
            // Same steps again for the 多选题 type and its popup field.
            case R.id.question_tab_duoxuan:
                if (duoxuanPopWindow != null && duoxuanPopWindow.isShowing()) {
                    duoxuanPopWindow.dismiss();
                    return;
                } else {
                    if (panduanPopWindow != null && panduanPopWindow.isShowing()) {
                        panduanPopWindow.dismiss();
                    }
                    if (danxuanPopWindow != null && danxuanPopWindow.isShowing()) {
                        danxuanPopWindow.dismiss();
                    }
                    ArrayList<QuestionEntity> popquestionEntities = new ArrayList<>();
                    for (QuestionEntity q : questionEntities) {
                        if (q.getType().equals("多选题")) {
                            popquestionEntities.add(q);
                        }
                    }
                    View contentView = LayoutInflater.from(this).inflate(R.layout.pop_questionlist, null);
                    int[] location = new int[2];
                    topLayout.getLocationOnScreen(location);
                    duoxuanPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenHeight() - location[1] - topLayout.getHeight());
                    GridView gridView = (GridView) contentView.findViewById(R.id.pop_questionlist_grid);
                    View closeButton = contentView.findViewById(R.id.pop_questionlist_close);
                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            duoxuanPopWindow.dismiss();
                        }
                    });
                    gridView.setAdapter(new GridAdapter(popquestionEntities));
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            duoxuanPopWindow.dismiss();
                            QuestionEntity q = (QuestionEntity) parent.getAdapter().getItem(position);
                            examViewpager.setCurrentItem(questionEntities.indexOf(q), true);
                        }
                    });
                    duoxuanPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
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
                }
                break;
        }
        // Runs after any other popup's dismiss listener has reset the highlight, so the tab just
        // opened ends up highlighted while its popup shows.
        changeType(id);

    }

    /**
     * Gives the chosen tab a white background, accent text and size 17, and the other two
     * question_tab_bg, title colour and size 16; an id other than the three tab ids changes
     * nothing.
     */
    private void changeType(int id) {
        switch (id) {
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
        }
    }

    @Override
    public void onBackPressed() {

        // Each press closes at most one popup, checked in 判断题, 单选题, 多选题 order, before normal back
        // handling.
        if (panduanPopWindow != null && panduanPopWindow.isShowing()) {
            panduanPopWindow.dismiss();
        } else if (danxuanPopWindow != null && danxuanPopWindow.isShowing()) {
            danxuanPopWindow.dismiss();
        } else if (duoxuanPopWindow != null && duoxuanPopWindow.isShowing()) {
            duoxuanPopWindow.dismiss();
        } else {
            if (mode == 1) {
                showBackAlert();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Confirmation before leaving a mode 1 session; "继续考试" only closes the dialog.
     */
    private void showBackAlert() {
        new AlertDialog.Builder(this)
                .setTitle("退出")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setMessage("尚未交卷，确定要退出考试吗？")
                .setNegativeButton("继续考试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }


    /**
     * Moves the pager with animation to page pos: 0 to size - 1 are questions, and in mode 1 page
     * size is the submit page.
     */
    public void selectItem(int pos) {
        examViewpager.setCurrentItem(pos, true);
    }

    /**
     * The upload runs only after the user confirms this dialog.
     */
    public void onSubmitButtonClicked() {
        new AlertDialog.Builder(LearnAndExamActivity.this)
                .setTitle("交卷")
                .setMessage("您确定要交卷吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        uploadResult();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        })
                .create()
                .show();
    }

    /**
     * On success shows the score popup; on failure it shows a toast and keeps the activity open,
     * so the user can submit again.
     */
    HttpOnNextListener<Object> uploadListener = new HttpOnNextListener<Object>() {
        @Override
        public void onNext(Object o) {
            showCodeWindow();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            JiweiApplication.showToast("交卷失败，请检查网络设置后重试");
        }
    };

    /**
     * Scores every question, builds one answer record per question and uploads the score, exam id,
     * user id and records together.
     */
    private void uploadResult() {
        List<DatijiluEntity> datijiluEntities = new ArrayList<>();
        errorList = new ArrayList<QuestionEntity>();
        fenshu = 0;
        for (QuestionEntity entity : questionEntities) {
            DatijiluEntity dataobject = new DatijiluEntity();
            // A null answer or one not equal to the key counts as wrong. errorPos is the 1-based
            // page, so the fourth question gets 4; indexOf returns the first equal entry.
            if (entity.getUserAns() == null || !entity.getUserAns().equals(entity.getKey())) {
                entity.setErrorPos(questionEntities.indexOf(entity) + 1);
                errorList.add(entity);
                dataobject.setStatus(0);
            } else {
                dataobject.setStatus(1);
                // Adds the per-type score: two correct 单选题 at xzscore 2 plus one correct 判断题 at
                // pdscore 1 give 5.0, sent as "5.0".
                if (entity.getType().equals("单选题")) {
                    fenshu += examEntity.getXzscore();
                }
                if (entity.getType().equals("多选题")) {
                    fenshu += examEntity.getDxscore();
                }
                if (entity.getType().equals("判断题")) {
                    fenshu += examEntity.getPdscore();
                }
            }
            dataobject.setTid(entity.getId());
            // The record carries the raw answer, which is null when unanswered.
            dataobject.setXuanze(entity.getUserAns());
            datijiluEntities.add(dataobject);
        }

        // Needs a non-null examEntity and a user from UserManager.getUser().
        ExamUploadApi examUploadApi = new ExamUploadApi(uploadListener, this);
        examUploadApi.setFenshu(String.valueOf(fenshu));
        examUploadApi.setTikuid(examEntity.getId());
        examUploadApi.setUid(UserManager.getUser().getUid());

        Gson gson = new Gson();
        // The records are sent as a single JSON array string.
        String ans = gson.toJson(datijiluEntities);

        examUploadApi.setJilu(ans);
        // The library's own error toast is turned off, and the listener's onError shows a message
        // instead. Caching is off, the request is not cancellable and progress is shown.
        examUploadApi.setShowErrorToast(false);
        examUploadApi.setCache(false);
        examUploadApi.setCancel(false);
        examUploadApi.setShowProgress(true);

        HttpManager.getInstance().doHttpDeal(examUploadApi);
    }

    protected void showCodeWindow() {
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.pop_exam, null);
        // Blurred, darkened popup over the whole screen; dismissing it by any route finishes the
        // activity.
        final BackgroundBlurPopupWindow codeWindow = new BackgroundBlurPopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, LearnAndExamActivity.this, true);
        codeWindow.setFocusable(true);
        codeWindow.setBackgroundDrawable(new BitmapDrawable());
        codeWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        codeWindow.setBlurRadius(20);
        codeWindow.setDownScaleFactor(1.2f);
        codeWindow.setDarkColor(Color.parseColor("#a0000000"));
        codeWindow.resetDarkPosition();
        codeWindow.darkFillScreen();
        codeWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                finish();
            }
        });
        codeWindow.showAtLocation(examViewpager, Gravity.BOTTOM, 0, 0);

        ((TextView) contentView.findViewById(R.id.code_text)).setText(String.valueOf(fenshu));
        ((ImageButton) contentView.findViewById(R.id.code_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeWindow.dismiss();
            }
        });
        TextView errorButton = ((TextView) contentView.findViewById(R.id.code_error));
        errorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LearnAndExamActivity.this, ErrorQuestionActivity.class);
                // The wrong-answer list goes into the intent under the key "error".
                intent.putExtra("error", errorList);
                startActivity(intent);
            }
        });

        // The error button is hidden when every question was answered correctly.
        if (errorList == null || errorList.size() <= 0) {
            errorButton.setVisibility(View.GONE);
        } else {
            errorButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Serves the fragments list built in onCreate; the page count includes the submit page in mode
     * 1.
     */
    class FragmentAdapter extends FragmentPagerAdapter {

        FragmentManager mFragmentManager;

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
            mFragmentManager = fm;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Grid of question numbers for one type popup, built over a filtered sublist.
     */
    class GridAdapter extends BaseAdapter {

        ArrayList<QuestionEntity> popquestionEntities;

        public GridAdapter(ArrayList<QuestionEntity> popquestionEntities) {
            this.popquestionEntities = popquestionEntities;
        }

        @Override
        public int getCount() {
            return popquestionEntities.size();
        }

        @Override
        public Object getItem(int position) {
            return popquestionEntities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(LearnAndExamActivity.this).inflate(R.layout.listitem_questionnum, null);
            }
            // The number is the position in the full list plus one, so after 10 判断题 the 单选题 grid
            // starts at 11.
            int questionNum = questionEntities.indexOf(popquestionEntities.get(position)) + 1;
            TextView textView = (TextView) convertView.findViewById(R.id.questionnum_text);
            textView.setText(String.valueOf(questionNum));

            // Answered numbers are marked selected and unanswered ones (null or empty) are not.
            // The explicit false matters because convertView may be reused from an answered cell.
            if (TextUtils.isEmpty(popquestionEntities.get(position).getUserAns())) {
                convertView.findViewById(R.id.questionnum_text).setSelected(false);
            } else {
                convertView.findViewById(R.id.questionnum_text).setSelected(true);
            }
            return convertView;
        }
    }
}
