/*
 * Runs a timed multiple-choice quiz over the question list passed in the launching intent under
 * "questions". onCreate loads that list and draws the first question, and onResume starts a 10 ms
 * clock that this class shares across its methods. Tapping an option records a single letter in
 * userAnswer. The next button stores that letter on the current question and shows a right or
 * wrong dialog, and closing that dialog moves on through dealNext. The quiz reaches submit once
 * the last question is done or the clock completes, and sendResult then stops the clock, scores
 * every question and hands the results to ResultActivity.
 */
package com.talratix.jiwei.ui.zhishidasai.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity;
import com.talratix.jiwei.entities.DatijiluEntity;
import com.talratix.jiwei.entities.ZhishiQuestionEntity;
import com.talratix.jiwei.ui.zhishidasai.view.ExamRightDialog;
import com.talratix.jiwei.ui.zhishidasai.view.ExamWrongDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ZhishiExamActivity extends BaseActivity {

    @BindView(R.id.zhishi_exam_time)
    TextView zhishiExamTime;
    @BindView(R.id.zhishi_exam_question)
    TextView zhishiExamQuestion;
    @BindView(R.id.zhishi_exam_checkbox_a)
    ImageButton zhishiExamCheckboxA;
    @BindView(R.id.zhishi_exam_answer_a)
    TextView zhishiExamAnswerA;
    @BindView(R.id.zhishi_exam_layout_a)
    LinearLayout zhishiExamLayoutA;
    @BindView(R.id.zhishi_exam_checkbox_b)
    ImageButton zhishiExamCheckboxB;
    @BindView(R.id.zhishi_exam_answer_b)
    TextView zhishiExamAnswerB;
    @BindView(R.id.zhishi_exam_layout_b)
    LinearLayout zhishiExamLayoutB;
    @BindView(R.id.zhishi_exam_checkbox_c)
    ImageButton zhishiExamCheckboxC;
    @BindView(R.id.zhishi_exam_answer_c)
    TextView zhishiExamAnswerC;
    @BindView(R.id.zhishi_exam_layout_c)
    LinearLayout zhishiExamLayoutC;
    @BindView(R.id.zhishi_exam_checkbox_d)
    ImageButton zhishiExamCheckboxD;
    @BindView(R.id.zhishi_exam_answer_d)
    TextView zhishiExamAnswerD;
    @BindView(R.id.zhishi_exam_layout_d)
    LinearLayout zhishiExamLayoutD;
    @BindView(R.id.zhishi_exam_index)
    TextView zhishiExamIndex;
    @BindView(R.id.zhishi_exam_startbtn)
    Button zhishiExamStartbtn;
    @BindView(R.id.zhishi_exam_scrollview)
    ScrollView zhishiScrollView;

    /**
     * Questions in display order. The letter each question gets is written back onto it with
     * setUserAns and read again when scoring.
     */
    ArrayList<ZhishiQuestionEntity> questionEntities;

    /**
     * Created once in onResume and only ever unsubscribed, never reset to null, so a later resume
     * does not restart the clock.
     */
    Subscription timeSubscription;
    /**
     * Zero-based position of the question on screen. It stays within 0 to size-1 because dealNext
     * increments it only while a later question exists.
     */
    int index;

    /**
     * Letter of the currently selected option, "A" to "D", or null when nothing is chosen for this
     * question yet.
     */
    String userAnswer;


    @Override
    public int getLayoutId() {
        return R.layout.activity_zhishi_exam;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the right navigation button of the base layout on this screen.
        navRightButton.setVisibility(View.GONE);
        index = 0;
        // Unchecked cast of the serialized list. What follows needs it non-null with at least one
        // entry, because refreshUI reads element 0 straight away.
        questionEntities = (ArrayList<ZhishiQuestionEntity>) getIntent().getSerializableExtra("questions");
        refreshUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check keeps a second onResume, such as after a dialog or another activity
        // returns, from starting a second clock.
        if (timeSubscription == null) {
            // ticks every 10 ms; each tick advances the elapsed-time display
            timeSubscription = Observable.interval(100, 10, TimeUnit.MILLISECONDS, Schedulers.io())
                    .onBackpressureDrop()
                    .observeOn(AndroidSchedulers.mainThread()).take(1000 * 60 * 3).subscribe(new Subscriber<Long>() {
                        // Runs after take has delivered 1000*60*3 = 180000 ticks, nominally 180000
                        // × 10 ms = 1,800,000 ms after the first tick, and opens the timeout
                        // version of the submit dialog.
                        @Override
                        public void onCompleted() {
                            submit(true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Long tick) {
                            Log.i(">>>>>>>>>>>>", "" + tick);
                            // Elapsed time comes from the tick's sequence value, not from a count
                            // of delivered ticks, so ticks dropped under backpressure do not slow
                            // the display. Example: tick 6543 gives 65430 ms, so left=65, mi=430
                            // and fen=1, then left=5, shown as 01′05″43 (minutes, seconds,
                            // hundredths).
                            currentMillis = (int) (tick * 10);
                            int left = currentMillis / 1000;
                            int mi = currentMillis % 1000;
                            int fen = left / 60;
                            left = left % 60;
                            zhishiExamTime.setText(String.format("%02d", fen) + "′" + String.format("%02d", left) + "″" + String.format("%02d", mi / 10));
                        }
                    });
        }
    }

    /**
     * Elapsed milliseconds last shown. onNext writes it on the main thread, and sendResult reads
     * it as the time it passes to the result screen.
     */
    int currentMillis = 0;

    /**
     * Redraws the question at index from scratch. It clears userAnswer and every selected state so
     * nothing carries over from the previous question, and it prefixes the title with the 1-based
     * number. Example: index 4 of 10 shows "5/10", and only the last index labels the button "交
     * 卷" instead of "下一题".
     */
    private void refreshUI() {
        userAnswer = null;
        ZhishiQuestionEntity questionEntity = questionEntities.get(index);
        zhishiExamQuestion.setText((index + 1) + ".    " + questionEntity.getTitle());
        zhishiExamLayoutA.setSelected(false);
        zhishiExamCheckboxA.setSelected(false);
        zhishiExamLayoutB.setSelected(false);
        zhishiExamCheckboxB.setSelected(false);
        zhishiExamLayoutC.setSelected(false);
        zhishiExamCheckboxC.setSelected(false);
        zhishiExamLayoutD.setSelected(false);
        zhishiExamCheckboxD.setSelected(false);

        zhishiExamAnswerA.setText("A.  " + questionEntity.getXa());
        zhishiExamAnswerB.setText("B.  " + questionEntity.getXb());
        zhishiExamAnswerC.setText("C.  " + questionEntity.getXc());
        zhishiExamAnswerD.setText("D.  " + questionEntity.getXd());

        zhishiExamIndex.setText((index + 1) + "/" + questionEntities.size());
        if (index == (questionEntities.size() - 1)) {
            zhishiExamStartbtn.setText("交  卷");
        } else {
            zhishiExamStartbtn.setText("下一题");
        }
        // Returns to the top, because a long previous question may have left the view scrolled
        // down.
        zhishiScrollView.scrollTo(0, 0);
    }

    /**
     * Each option has two tappable views, its row and its checkbox, and they share one case so
     * either selects the same letter. Selecting sets that row and checkbox and clears the other
     * three, which keeps at most one choice.
     */
    @OnClick({R.id.zhishi_exam_startbtn, R.id.zhishi_exam_layout_a, R.id.zhishi_exam_layout_b,
            R.id.zhishi_exam_layout_c, R.id.zhishi_exam_layout_d, R.id.zhishi_exam_checkbox_a,
            R.id.zhishi_exam_checkbox_b, R.id.zhishi_exam_checkbox_c, R.id.zhishi_exam_checkbox_d})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.zhishi_exam_layout_a:
            case R.id.zhishi_exam_checkbox_a:
                userAnswer = "A";
                zhishiExamLayoutA.setSelected(true);
                zhishiExamCheckboxA.setSelected(true);
                zhishiExamLayoutB.setSelected(false);
                zhishiExamCheckboxB.setSelected(false);
                zhishiExamLayoutC.setSelected(false);
                zhishiExamCheckboxC.setSelected(false);
                zhishiExamLayoutD.setSelected(false);
                zhishiExamCheckboxD.setSelected(false);
                break;

            case R.id.zhishi_exam_layout_b:
            case R.id.zhishi_exam_checkbox_b:
                userAnswer = "B";
                zhishiExamLayoutA.setSelected(false);
                zhishiExamCheckboxA.setSelected(false);
                zhishiExamLayoutB.setSelected(true);
                zhishiExamCheckboxB.setSelected(true);
                zhishiExamLayoutC.setSelected(false);
                zhishiExamCheckboxC.setSelected(false);
                zhishiExamLayoutD.setSelected(false);
                zhishiExamCheckboxD.setSelected(false);
                break;

            case R.id.zhishi_exam_layout_c:
            case R.id.zhishi_exam_checkbox_c:
                userAnswer = "C";
                zhishiExamLayoutA.setSelected(false);
                zhishiExamCheckboxA.setSelected(false);
                zhishiExamLayoutB.setSelected(false);
                zhishiExamCheckboxB.setSelected(false);
                zhishiExamLayoutC.setSelected(true);
                zhishiExamCheckboxC.setSelected(true);
                zhishiExamLayoutD.setSelected(false);
                zhishiExamCheckboxD.setSelected(false);
                break;

            case R.id.zhishi_exam_layout_d:
            case R.id.zhishi_exam_checkbox_d:
                userAnswer = "D";
                zhishiExamLayoutA.setSelected(false);
                zhishiExamCheckboxA.setSelected(false);
                zhishiExamLayoutB.setSelected(false);
                zhishiExamCheckboxB.setSelected(false);
                zhishiExamLayoutC.setSelected(false);
                zhishiExamCheckboxC.setSelected(false);
                zhishiExamLayoutD.setSelected(true);
                zhishiExamCheckboxD.setSelected(true);
                break;

            // Refuses to advance, with a toast, when nothing is chosen. Otherwise the letter is
            // stored on the question before the result dialog reads it back.
            case R.id.zhishi_exam_startbtn:
                if (TextUtils.isEmpty(userAnswer)) {
                    ToastUtils.showLong("请选择答案");
                    return;
                }
                questionEntities.get(index).setUserAns(userAnswer);
                showQuestionResultDialog();
                break;
        }
    }

    /**
     * Compares getKey() with the stored letter, so getKey() must be non-null. Both dialogs get the
     * same dismiss listener, so however the dialog closes the quiz moves on through dealNext. The
     * wrong dialog is also given the correct key.
     */
    private void showQuestionResultDialog() {
        if (questionEntities.get(index).getKey().equals(questionEntities.get(index).getUserAns())) {
            ExamRightDialog rightDialog = new ExamRightDialog(this);
            rightDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dealNext();
                }
            });
            rightDialog.show();
        } else {
            ExamWrongDialog wrongDialog = new ExamWrongDialog(this, questionEntities.get(index).getKey());
            wrongDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dealNext();
                }
            });
            wrongDialog.show();
        }
    }

    /**
     * Advances and redraws while a later question exists, and on the last one asks to submit. If
     * that prompt is cancelled, index stays put, so pressing the button again repeats the result
     * dialog and the prompt.
     */
    private void dealNext() {
        if (index < questionEntities.size() - 1) {
            index++;
            refreshUI();
        } else {
            submit(false);
        }
    }

    /**
     * Shows a confirmation that cannot be cancelled, with byTimeout choosing the message and the
     * negative label. Confirming always sends the result. The negative button finishes the
     * activity without a result only after a timeout, and otherwise just closes the dialog.
     */
    private void submit(boolean byTimeout) {
        new AlertDialog.Builder(this)
                .setTitle("交卷")
                .setMessage(byTimeout ? "答题时间已到，请交卷" : "确定完成答题并交卷吗？")
                .setPositiveButton("交卷", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        sendResult();
                    }
                })
                .setNegativeButton(byTimeout ? "退出" : "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (byTimeout) {
                            finish();
                        }
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Builds one record per question. An answered question whose letter equals getKey() gets
     * status 1 and 4 points. Any other question gets status 0, and one left unanswered at timeout
     * also gets an empty choice string. Example: 7 of 10 correct gives fenshu 28. The records go
     * to ResultActivity as a JSON array under "jilu", together with "fenshu", "time" in
     * milliseconds and the questions, and then this screen finishes.
     */
    private void sendResult() {
        // Stops the clock first so currentMillis no longer changes.
        timeSubscription.unsubscribe();
        List<DatijiluEntity> jiluEntities = new ArrayList<>();
        int fenshu = 0;
        for (ZhishiQuestionEntity question : questionEntities) {
            DatijiluEntity entity = new DatijiluEntity();
            entity.setTid(String.valueOf(question.getId()));
            entity.setXuanze(question.getUserAns() == null ? "" : question.getUserAns());
            if (question.getUserAns() != null && question.getKey().equals(question.getUserAns())) {
                entity.setStatus(1);
                fenshu += 4;
            } else {
                entity.setStatus(0);
            }
            jiluEntities.add(entity);
        }
        String jilu = new Gson().toJson(jiluEntities);
        Intent intent = new Intent(this, ResultActivity.class);
        intent.putExtra("fenshu", fenshu);
        intent.putExtra("time", currentMillis);
        intent.putExtra("jilu", jilu);
        intent.putExtra("questions", questionEntities);
        startActivity(intent);
        finish();
    }

    /**
     * Opens GongsunceFartActivity with no extras and leaves this activity open underneath.
     */
    private void showFartActivity() {
        Intent intent = new Intent(this, GongsunceFartActivity.class);
        startActivity(intent);
    }

    /**
     * Stops the clock if onResume ever created it, so no further ticks or timeout dialog are
     * delivered once the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timeSubscription != null) {
            timeSubscription.unsubscribe();
        }
    }
}
