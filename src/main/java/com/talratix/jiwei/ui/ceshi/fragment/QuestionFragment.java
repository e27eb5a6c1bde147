/*
 * Shows one exam question as a page. init reads the question, the mode and a "pos" counter string
 * from the arguments that newInstance builds, fills up to seven option rows A to G, marks the
 * chosen letters and applies a stored font size. The mode decides which letters are marked: the
 * correct keys in mode 0, the user's own picks in mode 1, and in mode 2 the user's picks plus a
 * visible correct-answer line. Only in mode 1 do taps change anything: onViewClicked restyles
 * rows, updates userKeys and reports the sorted letters to the host LearnAndExamActivity. Answers
 * travel as letters joined by "_", and init splits that form back into lists.
 */
package com.talratix.jiwei.ui.ceshi.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseFragment;
import com.talratix.jiwei.entities.QuestionEntity;
import com.talratix.jiwei.ui.ceshi.activities.LearnAndExamActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Page for a single question. Each of the seven option rows is a LinearLayout that takes the tap,
 * an ImageView for the letter badge and a TextView for the option text, all wired by ButterKnife
 * from R.layout.pager_exam. type holds 0 for single choice, 1 for multiple choice and 2 for
 * true/false. In onViewClicked it decides whether a tap replaces the selection or toggles one
 * letter.
 */
public class QuestionFragment extends BaseFragment {
    @BindView(R.id.exam_pager_title)
    TextView examPagerTitle;
    @BindView(R.id.exam_pager_a)
    ImageView examPagerA;
    @BindView(R.id.exam_pager_atext)
    TextView examPagerAtext;
    @BindView(R.id.exam_pager_a_layout)
    LinearLayout examPagerALayout;
    @BindView(R.id.exam_pager_b)
    ImageView examPagerB;
    @BindView(R.id.exam_pager_btext)
    TextView examPagerBtext;
    @BindView(R.id.exam_pager_b_layout)
    LinearLayout examPagerBLayout;
    @BindView(R.id.exam_pager_c)
    ImageView examPagerC;
    @BindView(R.id.exam_pager_ctext)
    TextView examPagerCtext;
    @BindView(R.id.exam_pager_c_layout)
    LinearLayout examPagerCLayout;
    @BindView(R.id.exam_pager_d)
    ImageView examPagerD;
    @BindView(R.id.exam_pager_dtext)
    TextView examPagerDtext;
    @BindView(R.id.exam_pager_d_layout)
    LinearLayout examPagerDLayout;
    @BindView(R.id.exam_pager_e)
    ImageView examPagerE;
    @BindView(R.id.exam_pager_etext)
    TextView examPagerEtext;
    @BindView(R.id.exam_pager_e_layout)
    LinearLayout examPagerELayout;
    @BindView(R.id.exam_pager_f)
    ImageView examPagerF;
    @BindView(R.id.exam_pager_f_layout)
    LinearLayout examPagerFLayout;
    @BindView(R.id.exam_pager_ftext)
    TextView examPagerFtext;
    @BindView(R.id.exam_pager_g)
    ImageView examPagerG;
    @BindView(R.id.exam_pager_g_layout)
    LinearLayout examPagerGLayout;
    @BindView(R.id.exam_pager_gtext)
    TextView examPagerGtext;
    /**
     * Correct-answer line. It is shown only outside modes 0 and 1, and setFontSize never resizes
     * it.
     */
    @BindView(R.id.exam_pager_ans)
    TextView ansView;
    /**
     * Progress counter such as "3/20", styled in init from the "pos" argument.
     */
    @BindView(R.id.exam_pager_count)
    TextView examPagerCount;
    //题目实体类
    QuestionEntity questionEntity;
    //设置该页面的题目的类型 默认为单选
    int type = 0;
    //传入的Mode
    int mode = 0;
    //对应选项
    List<String> keys;
    //用户选择的选项
    List<String> userKeys;
    //使用Serializable保存
    public static String ARG_QUESTION = "question";

    /**
     * Builds the whole page from the arguments and touches every bound view, so the views must be
     * bound before it runs. The steps run in order: pick keys by mode, lay out rows by question
     * type, set the title and counter, mark letters, then apply the font size. Marking only turns
     * rows on and never off, so unmarked rows keep whatever look the layout gives them.
     */
    @Override
    protected void init() {
        // The entity is read under ARG_QUESTION, the same key newInstance stores it with.
        questionEntity = (QuestionEntity) getArguments().getSerializable(ARG_QUESTION);
        // getInt gives 0 when the key is absent, so a page built without a mode argument behaves
        // as mode 0.
        mode = getArguments().getInt("mode");
        // keys is recreated on every run of init, so each run starts from an empty list before the
        // mode fills it.
        keys = new ArrayList<>();
        // userKeys exists only in mode 1. onViewClicked touches it only when mode is 1, which
        // keeps it from being used while null. It starts from the answer already given, so a
        // page whose view is rebuilt keeps its selection.
        if(mode == 1) {
            userKeys = new ArrayList<>();
            // A null or empty stored answer leaves userKeys empty; otherwise a stored "A_C"
            // becomes the list [A, C].
            if(!TextUtils.isEmpty(questionEntity.getUserAns())) {
                Collections.addAll(userKeys, questionEntity.getUserAns().split("_"));
            }
        }
        // Modes 0 and 1 both hide the answer line and load the correct key into keys. Only mode 0
        // later highlights those letters; mode 1 highlights userKeys instead.
        if(mode == 1 || mode == 0) {
            ansView.setVisibility(View.GONE);
            // The correct key uses the same underscore format, so "B_D" splits into B and D. In
            // mode 1 these entries are replaced by a copy of userKeys before any row is marked.
            String[] key = questionEntity.getKey().split("_");
            for (int i = 0; i < key.length; i++) {
                keys.add(key[i]);
            }
        } else {
            // Any mode other than 0 or 1, mode 2 included, lands here: keys gets the user's
            // letters and the answer line lists the correct ones.
            ansView.setVisibility(View.VISIBLE);
            // With no stored user answer keys stays empty, so no row is marked on this page.
            if(!TextUtils.isEmpty(questionEntity.getUserAns())){
                String[] userKey = questionEntity.getUserAns().split("_");

                for (int i = 0; i < userKey.length; i++) {
                    keys.add(userKey[i]);
                }
            }
            String[] key = questionEntity.getKey().split("_");
            // The correct letters are joined with no separator, so a key "A_C" shows as 正确答案：AC.
            String ans = "正确答案：";
            for(int i = 0;i<key.length;i++){
                ans += key[i];
            }
            ansView.setText(ans);
        }

        // The Chinese type string chooses both the row layout and type. A type that matches none
        // of the three branches leaves type at 0 and leaves every row as the layout sets it.
        if(questionEntity.getType().equals("判断题")){
            // True/false questions use only rows A and B. Their texts come from Xa and Xb, and
            // their visibility is left to the layout. Rows C to G are hidden so they cannot be
            // tapped.
            type = 2;
            examPagerAtext.setText(questionEntity.getXa());
            examPagerBtext.setText(questionEntity.getXb());
            examPagerCLayout.setVisibility(View.GONE);
            examPagerDLayout.setVisibility(View.GONE);
            examPagerELayout.setVisibility(View.GONE);
            examPagerFLayout.setVisibility(View.GONE);
            examPagerGLayout.setVisibility(View.GONE);
        } else if(questionEntity.getType().equals("多选题")){
            // Multiple choice shows each row only when its option text is non-empty, so a question
            // with four options hides E, F and G.
            type = 1;
            if(!TextUtils.isEmpty(questionEntity.getXa())) {
                examPagerALayout.setVisibility(View.VISIBLE);
                examPagerAtext.setText(questionEntity.getXa());
            } else {
                examPagerALayout.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(questionEntity.getXb())){
                examPagerBLayout.setVisibility(View.VISIBLE);
                examPagerBtext.setText(questionEntity.getXb());
            } else {
                examPagerBLayout.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(questionEntity.getXc())){
                examPagerCLayout.setVisibility(View.VISIBLE);
                examPagerCtext.setText(questionEntity.getXc());
            } else {
                examPagerCLayout.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(questionEntity.getXd())){
                examPagerDLayout.setVisibility(View.VISIBLE);
                examPagerDtext.setText(questionEntity.getXd());
            } else {
                examPagerDLayout.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(questionEntity.getXe())){
                examPagerELayout.setVisibility(View.VISIBLE);
                examPagerEtext.setText(questionEntity.getXe());
            } else {
                examPagerELayout.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(questionEntity.getXf())){
                examPagerFLayout.setVisibility(View.VISIBLE);
                examPagerFtext.setText(questionEntity.getXf());
            } else {
                examPagerFLayout.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(questionEntity.getXg())){
                examPagerGLayout.setVisibility(View.VISIBLE);
                examPagerGtext.setText(questionEntity.getXg());
            } else {
                examPagerGLayout.setVisibility(View.GONE);
            }

        }else if(questionEntity.getType().equals("单选题")){
            // Single choice lays out rows exactly as multiple choice does. Only type differs, and
            // that switches onViewClicked from toggling to exclusive selection.
            type = 0;
            if(!TextUtils.isEmpty(questionEntity.getXa())) {
                examPagerALayout.setVisibility(View.VISIBLE);
                examPagerAtext.setText(questionEntity.getXa());
            } else {
                examPagerALayout.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(questionEntity.getXb())){
                examPagerBLayout.setVisibility(View.VISIBLE);
                examPagerBtext.setText(questionEntity.getXb());
            } else {
                examPagerBLayout.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(questionEntity.getXc())){
                examPagerCLayout.setVisibility(View.VISIBLE);
                examPagerCtext.setText(questionEntity.getXc());
            } else {
                examPagerCLayout.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(questionEntity.getXd())){
                examPagerDLayout.setVisibility(View.VISIBLE);
                examPagerDtext.setText(questionEntity.getXd());
            } else {
                examPagerDLayout.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(questionEntity.getXe())){
                examPagerELayout.setVisibility(View.VISIBLE);
                examPagerEtext.setText(questionEntity.getXe());
            } else {
                examPagerELayout.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(questionEntity.getXf())){
                examPagerFLayout.setVisibility(View.VISIBLE);
                examPagerFtext.setText(questionEntity.getXf());
            } else {
                examPagerFLayout.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(questionEntity.getXg())){
                examPagerGLayout.setVisibility(View.VISIBLE);
                examPagerGtext.setText(questionEntity.getXg());
            } else {
                examPagerGLayout.setVisibility(View.GONE);
            }
        }
        // Mode 2 numbers the title by the question's error position rather than by the page
        // counter.
        if(mode == 2){
            examPagerTitle.setText(questionEntity.getErrorPos() + ".  " + questionEntity.getTitle());
        }else {
            // Other modes take the part of pos before the slash, so pos "3/20" gives the title "3.
            // " followed by the question text.
            examPagerTitle.setText(getArguments().getString("pos").split("/")[0] + ".  " + questionEntity.getTitle());
        }


        // The counter is built from pos in every mode, mode 2 included, so pos must contain a "/".
        // indexOf of that slash supplies the split point for all three spans.
        SpannableString spannableString = new SpannableString(getArguments().getString("pos"));
        // For "3/20" the slash sits at index 1, so characters 0 up to 1 ("3") get the dark colour
        // and, two lines below, bold type. The slash itself gets no span.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3f3f4d"))
                , 0 ,getArguments().getString("pos").indexOf("/"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The part after the slash runs to the end of the string, indices 2 to 4 ("20") in the
        // example, and takes the lighter grey.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#a1a7bf"))
                , getArguments().getString("pos").indexOf("/") + 1, getArguments().getString("pos").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0 ,getArguments().getString("pos").indexOf("/") ,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        examPagerCount.setText(spannableString);
        // Highlighting here only applies the selected style to the letters in keys: correct
        // letters in mode 0, the user's letters in modes 1 and 2.
        if(mode == 1) {
            // In mode 1, keys is switched to a copy of userKeys, so the marking below draws the
            // user's own picks. Because it is a copy, later taps that change userKeys do not alter
            // keys.
            keys = new ArrayList<>(userKeys);
        }
        // No other mode marks any row. A row absent from keys keeps its layout default, and a
        // hidden row can be marked without becoming visible.
        if(mode == 0 || mode == 1 || mode == 2) {
            // A marked row gets the user_ans badge, the dark #3f3f4d text colour and bold type,
            // the same look onViewClicked gives a selected row.
            if(keys.contains("A")){
                examPagerA.setImageResource(R.mipmap.user_ans_a);
                examPagerAtext.setTextColor(Color.parseColor("#3f3f4d"));
                examPagerAtext.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            if(keys.contains("B")){
                examPagerB.setImageResource(R.mipmap.user_ans_b);
                examPagerBtext.setTextColor(Color.parseColor("#3f3f4d"));
                examPagerBtext.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            if(keys.contains("C")){
                examPagerC.setImageResource(R.mipmap.user_ans_c);
                examPagerCtext.setTextColor(Color.parseColor("#3f3f4d"));
                examPagerCtext.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            if(keys.contains("D")){
                examPagerD.setImageResource(R.mipmap.user_ans_d);
                examPagerDtext.setTextColor(Color.parseColor("#3f3f4d"));
                examPagerDtext.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            if(keys.contains("E")){
                examPagerE.setImageResource(R.mipmap.user_ans_e);
                examPagerEtext.setTextColor(Color.parseColor("#3f3f4d"));
                examPagerEtext.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            if(keys.contains("F")){
                examPagerF.setImageResource(R.mipmap.user_ans_f);
                examPagerFtext.setTextColor(Color.parseColor("#3f3f4d"));
                examPagerFtext.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            if(keys.contains("G")){
                examPagerG.setImageResource(R.mipmap.user_ans_g);
                examPagerGtext.setTextColor(Color.parseColor("#3f3f4d"));
                examPagerGtext.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }
        // The saved exam font size is read from the "font" preferences file under "userfont_exam",
        // falling back to 15 when nothing is stored.
        SharedPreferences sp = this.getContext().getSharedPreferences("font", Context.MODE_PRIVATE);
        float fontSize = sp.getFloat("userfont_exam",15f);
        setFontSize(fontSize);
    }

    /**
     * Sets one size on the title, all seven option texts and the counter; the answer line keeps
     * its own size. TextView.setTextSize(float) takes the value in scaled pixels. The method is
     * public but works on bound views, so it can only be called while the page's view exists.
     */
    public void setFontSize(float fontSize){
        examPagerTitle.setTextSize(fontSize);
        examPagerAtext.setTextSize(fontSize);
        examPagerBtext.setTextSize(fontSize);
        examPagerCtext.setTextSize(fontSize);
        examPagerDtext.setTextSize(fontSize);
        examPagerEtext.setTextSize(fontSize);
        examPagerFtext.setTextSize(fontSize);
        examPagerGtext.setTextSize(fontSize);
        examPagerCount.setTextSize(fontSize);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.pager_exam;
    }

    /**
     * Creates a page with its arguments set. count is stored as "pos" and must follow the
     * "number/total" form that init splits on "/". mode selects the 0, 1 or 2 behaviour that init
     * applies.
     */
    public static QuestionFragment newInstance(QuestionEntity questionEntity,int mode,String count) {
        QuestionFragment examFragment = new QuestionFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_QUESTION, questionEntity);
        args.putInt("mode",mode);
        args.putString("pos",count);
        examFragment.setArguments(args);
        return examFragment;
    }


    /**
     * Shared handler for taps on the seven option rows. After the switch it sorts userKeys, joins
     * them with "_" and hands the result to the host activity. Every tap therefore reports the
     * full current answer, including a tap that leaves the selection unchanged.
     */
    @OnClick({R.id.exam_pager_a_layout, R.id.exam_pager_b_layout, R.id.exam_pager_c_layout, R.id.exam_pager_d_layout, R.id.exam_pager_e_layout, R.id.exam_pager_f_layout, R.id.exam_pager_g_layout})
    public void onViewClicked(View view) {
        // Modes 0 and 2 only display answers, so taps there change neither the rows nor the stored
        // answer.
        if(mode == 1) {
            switch (view.getId()) {
                case R.id.exam_pager_a_layout:
                    // For single choice and true/false, the tapped row is styled as selected and
                    // the six other rows, hidden ones included, go back to the plain badge,
                    // #576077 colour and normal type. userKeys is cleared and then holds only the
                    // tapped letter. Tapping the already-selected row again keeps it selected.
                    if (type == 0 || type == 2) {
                        examPagerA.setImageResource(R.mipmap.user_ans_a);
                        examPagerAtext.setTextColor(Color.parseColor("#3f3f4d"));
                        examPagerAtext.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        examPagerB.setImageResource(R.mipmap.b);
                        examPagerBtext.setTextColor(Color.parseColor("#576077"));
                        examPagerBtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        examPagerC.setImageResource(R.mipmap.c);
                        examPagerCtext.setTextColor(Color.parseColor("#576077"));
                        examPagerCtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        examPagerD.setImageResource(R.mipmap.d);
                        examPagerDtext.setTextColor(Color.parseColor("#576077"));
                        examPagerDtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        examPagerE.setImageResource(R.mipmap.e);
                        examPagerEtext.setTextColor(Color.parseColor("#576077"));
                        examPagerEtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        examPagerF.setImageResource(R.mipmap.f);
                        examPagerFtext.setTextColor(Color.parseColor("#576077"));
                        examPagerFtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        examPagerG.setImageResource(R.mipmap.g);
                        examPagerGtext.setTextColor(Color.parseColor("#576077"));
                        examPagerGtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        userKeys.clear();
                        userKeys.add("A");
                    } else {
                        if(userKeys.contains("A")) {
                            examPagerA.setImageResource(R.mipmap.a);
                            examPagerAtext.setTextColor(Color.parseColor("#576077"));
                            examPagerAtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            userKeys.remove("A");
                        } else {
                            examPagerA.setImageResource(R.mipmap.user_ans_a);
                            examPagerAtext.setTextColor(Color.parseColor("#3f3f4d"));
                            examPagerAtext.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            userKeys.add("A");
                        }
                    }
                    break;
                // Cases B to G repeat case A with their own letter. A change to the selected or
                // plain look has to be made in all seven cases and in the marking in init.
                case R.id.exam_pager_b_layout:
                    if (type == 0 || type == 2) {
                        examPagerA.setImageResource(R.mipmap.a);
                        examPagerAtext.setTextColor(Color.parseColor("#576077"));
                        examPagerAtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        examPagerB.setImageResource(R.mipmap.user_ans_b);
                        examPagerBtext.setTextColor(Color.parseColor("#3f3f4d"));
                        examPagerBtext.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        examPagerC.setImageResource(R.mipmap.c);
                        examPagerCtext.setTextColor(Color.parseColor("#576077"));
                        examPagerCtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        examPagerD.setImageResource(R.mipmap.d);
                        examPagerDtext.setTextColor(Color.parseColor("#576077"));
                        examPagerDtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        examPagerE.setImageResource(R.mipmap.e);
                        examPagerEtext.setTextColor(Color.parseColor("#576077"));
                        examPagerEtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        examPagerF.setImageResource(R.mipmap.f);
                        examPagerFtext.setTextColor(Color.parseColor("#576077"));
                        examPagerFtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        examPagerG.setImageResource(R.mipmap.g);
                        examPagerGtext.setTextColor(Color.parseColor("#576077"));
                        examPagerGtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        userKeys.clear();
                        userKeys.add("B");
                    } else {
                        if(userKeys.contains("B")) {
                            examPagerB.setImageResource(R.mipmap.b);
                            examPagerBtext.setTextColor(Color.parseColor("#576077"));
                            examPagerBtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            userKeys.remove("B");
                        } else {
                            examPagerB.setImageResource(R.mipmap.user_ans_b);
                            examPagerBtext.setTextColor(Color.parseColor("#3f3f4d"));
                            examPagerBtext.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            userKeys.add("B");
                        }
                    }
                    break;
                case R.id.exam_pager_c_layout:
                    if (type == 0 || type == 2) {
                        examPagerA.setImageResource(R.mipmap.a);
                        examPagerAtext.setTextColor(Color.parseColor("#576077"));
                        examPagerAtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        examPagerB.setImageResource(R.mipmap.b);
                        examPagerBtext.setTextColor(Color.parseColor("#576077"));
                        examPagerBtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        examPagerC.setImageResource(R.mipmap.user_ans_c);
                        examPagerCtext.setTextColor(Color.parseColor("#3f3f4d"));
                        examPagerCtext.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        examPagerD.setImageResource(R.mipmap.d);
                        examPagerDtext.setTextColor(Color.parseColor("#576077"));
                        examPagerDtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        examPagerE.setImageResource(R.mipmap.e);
                        examPagerEtext.setTextColor(Color.parseColor("#576077"));
                        examPagerEtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        examPagerF.setImageResource(R.mipmap.f);
                        examPagerFtext.setTextColor(Color.parseColor("#576077"));
                        examPagerFtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        examPagerG.setImageResource(R.mipmap.g);
                        examPagerGtext.setTextColor(Color.parseColor("#576077"));
                        examPagerGtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        userKeys.clear();
                        userKeys.add("C");
                    } else {
                        if(userKeys.contains("C")) {
                            examPagerC.setImageResource(R.mipmap.c);
                            examPagerCtext.setTextColor(Color.parseColor("#576077"));
                            examPagerCtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            userKeys.remove("C");
                        } else {
                            examPagerC.setImageResource(R.mipmap.user_ans_c);
                            examPagerCtext.setTextColor(Color.parseColor("#3f3f4d"));
                            examPagerCtext.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            userKeys.add("C");
                        }
                    }
                    break;
                case R.id.exam_pager_d_layout:
                    if (type == 0 || type == 2) {
                        examPagerA.setImageResource(R.mipmap.a);
                        examPagerAtext.setTextColor(Color.parseColor("#576077"));
                        examPagerAtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        examPagerB.setImageResource(R.mipmap.b);
                        examPagerBtext.setTextColor(Color.parseColor("#576077"));
                        examPagerBtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        examPagerC.setImageResource(R.mipmap.c);
                        examPagerCtext.setTextColor(Color.parseColor("#576077"));
                        examPagerCtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        examPagerD.setImageResource(R.mipmap.user_ans_d);
                        examPagerDtext.setTextColor(Color.parseColor("#3f3f4d"));
                        examPagerDtext.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        examPagerE.setImageResource(R.mipmap.e);
                        examPagerEtext.setTextColor(Color.parseColor("#576077"));
                        examPagerEtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        examPagerF.setImageResource(R.mipmap.f);
                        examPagerFtext.setTextColor(Color.parseColor("#576077"));
                        examPagerFtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        examPagerG.setImageResource(R.mipmap.g);
                        examPagerGtext.setTextColor(Color.parseColor("#576077"));
                        examPagerGtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        userKeys.clear();
                        userKeys.add("D");
                    } else {
                        if(userKeys.contains("D")) {
                            examPagerD.setImageResource(R.mipmap.d);
                            examPagerDtext.setTextColor(Color.parseColor("#576077"));
                            examPagerDtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            userKeys.remove("D");
                        } else {
                            examPagerD.setImageResource(R.mipmap.user_ans_d);
                            examPagerDtext.setTextColor(Color.parseColor("#3f3f4d"));
                            examPagerDtext.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            userKeys.add("D");
                        }
                    }
                    break;
                case R.id.exam_pager_e_layout:
                    if (type == 0 || type == 2) {
                        examPagerA.setImageResource(R.mipmap.a);
                        examPagerAtext.setTextColor(Color.parseColor("#576077"));
                        examPagerAtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        examPagerB.setImageResource(R.mipmap.b);
                        examPagerBtext.setTextColor(Color.parseColor("#576077"));
                        examPagerBtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        examPagerC.setImageResource(R.mipmap.c);
                        examPagerCtext.setTextColor(Color.parseColor("#576077"));
                        examPagerCtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        examPagerD.setImageResource(R.mipmap.d);
                        examPagerDtext.setTextColor(Color.parseColor("#576077"));
                        examPagerDtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        examPagerE.setImageResource(R.mipmap.user_ans_e);
                        examPagerEtext.setTextColor(Color.parseColor("#3f3f4d"));
                        examPagerEtext.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        examPagerF.setImageResource(R.mipmap.f);
                        examPagerFtext.setTextColor(Color.parseColor("#576077"));
                        examPagerFtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        examPagerG.setImageResource(R.mipmap.g);
                        examPagerGtext.setTextColor(Color.parseColor("#576077"));
                        examPagerGtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        userKeys.clear();
                        userKeys.add("E");
                    } else {
                        if(userKeys.contains("E")) {
                            examPagerE.setImageResource(R.mipmap.e);
                            examPagerEtext.setTextColor(Color.parseColor("#576077"));
                            examPagerEtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            userKeys.remove("E");
                        } else {
                            examPagerE.setImageResource(R.mipmap.user_ans_e);
                            examPagerEtext.setTextColor(Color.parseColor("#3f3f4d"));
                            examPagerEtext.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            userKeys.add("E");
                        }
                    }
                    break;
                case R.id.exam_pager_f_layout:
                    if (type == 0 || type == 2) {
                        examPagerA.setImageResource(R.mipmap.a);
                        examPagerAtext.setTextColor(Color.parseColor("#576077"));
                        examPagerAtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        examPagerB.setImageResource(R.mipmap.b);
                        examPagerBtext.setTextColor(Color.parseColor("#576077"));
                        examPagerBtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        examPagerC.setImageResource(R.mipmap.c);
                        examPagerCtext.setTextColor(Color.parseColor("#576077"));
                        examPagerCtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        examPagerD.setImageResource(R.mipmap.d);
                        examPagerDtext.setTextColor(Color.parseColor("#576077"));
                        examPagerDtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        examPagerE.setImageResource(R.mipmap.e);
                        examPagerEtext.setTextColor(Color.parseColor("#576077"));
                        examPagerEtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        examPagerF.setImageResource(R.mipmap.user_ans_f);
                        examPagerFtext.setTextColor(Color.parseColor("#3f3f4d"));
                        examPagerFtext.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        examPagerG.setImageResource(R.mipmap.g);
                        examPagerGtext.setTextColor(Color.parseColor("#576077"));
                        examPagerGtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        userKeys.clear();
                        userKeys.add("F");
                    } else {
                        if(userKeys.contains("F")) {
                            examPagerF.setImageResource(R.mipmap.f);
                            examPagerFtext.setTextColor(Color.parseColor("#576077"));
                            examPagerFtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            userKeys.remove("F");
                        } else {
                            examPagerF.setImageResource(R.mipmap.user_ans_f);
                            examPagerFtext.setTextColor(Color.parseColor("#3f3f4d"));
                            examPagerFtext.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            userKeys.add("F");
                        }
                    }
                    break;
                case R.id.exam_pager_g_layout:
                    if (type == 0 || type == 2) {
                        examPagerA.setImageResource(R.mipmap.a);
                        examPagerAtext.setTextColor(Color.parseColor("#576077"));
                        examPagerAtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        examPagerB.setImageResource(R.mipmap.b);
                        examPagerBtext.setTextColor(Color.parseColor("#576077"));
                        examPagerBtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        examPagerC.setImageResource(R.mipmap.c);
                        examPagerCtext.setTextColor(Color.parseColor("#576077"));
                        examPagerCtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        examPagerD.setImageResource(R.mipmap.d);
                        examPagerDtext.setTextColor(Color.parseColor("#576077"));
                        examPagerDtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        examPagerE.setImageResource(R.mipmap.e);
                        examPagerEtext.setTextColor(Color.parseColor("#576077"));
                        examPagerEtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        examPagerF.setImageResource(R.mipmap.f);
                        examPagerFtext.setTextColor(Color.parseColor("#576077"));
                        examPagerFtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        examPagerG.setImageResource(R.mipmap.user_ans_g);
                        examPagerGtext.setTextColor(Color.parseColor("#3f3f4d"));
                        examPagerGtext.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        userKeys.clear();
                        userKeys.add("G");
                    } else {
                        if(userKeys.contains("G")) {
                            examPagerG.setImageResource(R.mipmap.g);
                            examPagerGtext.setTextColor(Color.parseColor("#576077"));
                            examPagerGtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            userKeys.remove("G");
                        } else {
                            examPagerG.setImageResource(R.mipmap.user_ans_g);
                            examPagerGtext.setTextColor(Color.parseColor("#3f3f4d"));
                            examPagerGtext.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            userKeys.add("G");
                        }
                    }
                    break;
            }
            //对userKey进行排序
            Collections.sort(userKeys, new Comparator<String>() {
                // Orders by string length first, then alphabetically. With single letters this
                // undoes the tap order: picks made as C, then A, sort to A, C.
                @Override
                public int compare(String o1, String o2) {
                    // When either value is null the result is -1, whichever side the null is on.
                    if(o1 !=  null && o2 != null){
                        if(o1.length() > o2.length()){
                            return 1;
                        }else if(o1.length() < o2.length()){
                            return -1;
                        }else{
                            // Equal lengths fall back to String.compareTo, and only its sign is
                            // returned, as 1, -1 or 0.
                            if(o1.compareTo(o2) > 0){
                                return 1;
                            } else if(o1.compareTo(o2) <0){
                                return -1;
                            } else if(o1.compareTo(o2)==0) {
                                return 0;
                            }
                            return 0;
                        }
                    }
                    return -1;
                }
            });
            // Joins the sorted letters with "_" between them and none at the end: [A, C] gives
            // "A_C", one letter gives "A", and an empty list gives "". The result goes to
            // LearnAndExamActivity.setUserAns with the question, so the host activity must be that
            // class or the cast fails.
            String userAns = "";
            for(int i = 0;i<userKeys.size();i++){
                userAns += userKeys.get(i);
                // The separator is skipped after the last letter, which keeps the string in the
                // form that split("_") in init reads back into userKeys.
                if(i < userKeys.size() - 1) {
                    userAns += "_";
                }
            }
            ((LearnAndExamActivity)getActivity()).setUserAns(questionEntity,userAns);
        }
    }
}
