/*
 * Steps through a list of answered quiz questions received in the "questions" extra, one at a
 * time. The screen starts at the first question and redraws all of its views through refreshUI()
 * whenever the position moves. For each question it shows the title, the four options, the user's
 * chosen option as selected, the position, and the correct key in red bold. The next and previous
 * buttons share one click handler, which keeps the position inside the list and shows a toast at
 * either end.
 */
package com.talratix.jiwei.ui.zhishidasai.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity;
import com.talratix.jiwei.entities.ZhishiQuestionEntity;

import java.util.ArrayList;

public class ZhishiErrorQuestionsActivity extends BaseActivity {

    /**
     * 题干
     */
    @BindView(R.id.zhishi_exam_question)
    TextView zhishiExamQuestion;
    /**
     * 答案 A 对应选择图标
     */
    @BindView(R.id.zhishi_exam_checkbox_a)
    ImageButton zhishiExamCheckboxA;
    /**
     * 答案 A
     */
    @BindView(R.id.zhishi_exam_answer_a)
    TextView zhishiExamAnswerA;
    /**
     * 答案 A 区域
     */
    @BindView(R.id.zhishi_exam_layout_a)
    LinearLayout zhishiExamLayoutA;
    /**
     * 答案 B 对应选择图标
     */
    @BindView(R.id.zhishi_exam_checkbox_b)
    ImageButton zhishiExamCheckboxB;
    /**
     * 答案 B
     */
    @BindView(R.id.zhishi_exam_answer_b)
    TextView zhishiExamAnswerB;
    /**
     * 答案 B 区域
     */
    @BindView(R.id.zhishi_exam_layout_b)
    LinearLayout zhishiExamLayoutB;
    /**
     * 答案 C 对应选择图标
     */
    @BindView(R.id.zhishi_exam_checkbox_c)
    ImageButton zhishiExamCheckboxC;
    /**
     * 答案 C
     */
    @BindView(R.id.zhishi_exam_answer_c)
    TextView zhishiExamAnswerC;
    /**
     * 答案 C区域
     */
    @BindView(R.id.zhishi_exam_layout_c)
    LinearLayout zhishiExamLayoutC;
    /**
     * 答案 D 对应选择图标
     */
    @BindView(R.id.zhishi_exam_checkbox_d)
    ImageButton zhishiExamCheckboxD;
    /**
     * 答案 D
     */
    @BindView(R.id.zhishi_exam_answer_d)
    TextView zhishiExamAnswerD;
    /**
     * 答案 D 区域
     */
    @BindView(R.id.zhishi_exam_layout_d)
    LinearLayout zhishiExamLayoutD;
    /**
     * 下一题按钮
     */
    @BindView(R.id.zhishi_exam_startbtn)
    Button zhishiExamStartbtn;
    /**
     * 当前第几道题 / 总题目数量
     */
    @BindView(R.id.zhishi_exam_index)
    TextView zhishiExamIndex;
    /**
     * 正确答案
     */
    @BindView(R.id.zhishi_exam_rightans)
    TextView zhishiExamRightans;

    /**
     * Zero-based position in questionEntities; the click handler keeps it between 0 and size - 1.
     */
    int index;

    /**
     * Comes from the "questions" extra in onCreate and must be non-empty, because refreshUI()
     * reads element 0 straight away.
     */
    ArrayList<ZhishiQuestionEntity> questionEntities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navRightButton.setVisibility(View.GONE);
        index = 0;
        // Unchecked cast: the extra must be a serializable ArrayList of ZhishiQuestionEntity; any
        // other list only fails later, when an element is read.
        questionEntities = (ArrayList<ZhishiQuestionEntity>) getIntent().getSerializableExtra("questions");
        refreshUI();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhishi_examerror;
    }

    /**
     * Redraws every bound view from the entity at index, so the click handler needs only to change
     * index and call this method.
     */
    private void refreshUI() {
        ZhishiQuestionEntity entity = questionEntities.get(index);
        // The number shown is one-based, so index 0 displays as "1." followed by the title.
        zhishiExamQuestion.setText((index + 1) + ".    " + entity.getTitle());
        // The user's answer is compared by exact string, "A" through "D". The matching option row
        // and its icon are selected, and the other six views are deselected.
        if (entity.getUserAns() != null) {
            if (entity.getUserAns().equals("A")) {
                zhishiExamLayoutA.setSelected(true);
                zhishiExamCheckboxA.setSelected(true);
                zhishiExamLayoutB.setSelected(false);
                zhishiExamCheckboxB.setSelected(false);
                zhishiExamLayoutC.setSelected(false);
                zhishiExamCheckboxC.setSelected(false);
                zhishiExamLayoutD.setSelected(false);
                zhishiExamCheckboxD.setSelected(false);
            } else if (entity.getUserAns().equals("B")) {
                zhishiExamLayoutA.setSelected(false);
                zhishiExamCheckboxA.setSelected(false);
                zhishiExamLayoutB.setSelected(true);
                zhishiExamCheckboxB.setSelected(true);
                zhishiExamLayoutC.setSelected(false);
                zhishiExamCheckboxC.setSelected(false);
                zhishiExamLayoutD.setSelected(false);
                zhishiExamCheckboxD.setSelected(false);
            } else if (entity.getUserAns().equals("C")) {
                zhishiExamLayoutA.setSelected(false);
                zhishiExamCheckboxA.setSelected(false);
                zhishiExamLayoutB.setSelected(false);
                zhishiExamCheckboxB.setSelected(false);
                zhishiExamLayoutC.setSelected(true);
                zhishiExamCheckboxC.setSelected(true);
                zhishiExamLayoutD.setSelected(false);
                zhishiExamCheckboxD.setSelected(false);
            } else if (entity.getUserAns().equals("D")) {
                zhishiExamLayoutA.setSelected(false);
                zhishiExamCheckboxA.setSelected(false);
                zhishiExamLayoutB.setSelected(false);
                zhishiExamCheckboxB.setSelected(false);
                zhishiExamLayoutC.setSelected(false);
                zhishiExamCheckboxC.setSelected(false);
                zhishiExamLayoutD.setSelected(true);
                zhishiExamCheckboxD.setSelected(true);
            }
        } else {
            // A question with no recorded answer shows no option as selected.
            zhishiExamLayoutA.setSelected(false);
            zhishiExamCheckboxA.setSelected(false);
            zhishiExamLayoutB.setSelected(false);
            zhishiExamCheckboxB.setSelected(false);
            zhishiExamLayoutC.setSelected(false);
            zhishiExamCheckboxC.setSelected(false);
            zhishiExamLayoutD.setSelected(false);
            zhishiExamCheckboxD.setSelected(false);
        }

        zhishiExamAnswerA.setText("A.  " + entity.getXa());
        zhishiExamAnswerB.setText("B.  " + entity.getXb());
        zhishiExamAnswerC.setText("C.  " + entity.getXc());
        zhishiExamAnswerD.setText("D.  " + entity.getXd());
        // Position counter, for example index 2 of 10 questions shows "3/10".
        zhishiExamIndex.setText((index + 1) + "/" + questionEntities.size());
        // Only the key part gets the colour and bold, because SpanUtils applies those settings to
        // the text appended just before them.
        zhishiExamRightans.setText(new SpanUtils().append("正确答案：").append(entity.getKey()).setForegroundColor(Color.parseColor("#f32d51")).setBold().create());
    }

    /**
     * One handler serves both buttons and tells them apart by view id. The previous button has no
     * field and is bound only for this click.
     */
    @OnClick({R.id.zhishi_exam_startbtn, R.id.zhishi_exam_prebtn})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.zhishi_exam_startbtn://下一题
                // Advances only while a later question exists. With 10 questions, index 9 fails 9
                // < 9 and shows the last-question toast instead.
                if (index < questionEntities.size() - 1) {
                    index++;
                    refreshUI();
                } else {
                    ToastUtils.showLong("当前为最后一题");
                }
                break;

            case R.id.zhishi_exam_prebtn://前一题
                // At index 0 the position stays put and a first-question toast is shown.
                if (index > 0) {
                    index--;
                    refreshUI();
                } else {
                    ToastUtils.showLong("当前为第一题");
                }
                break;
        }


    }


}
