/*
 * Collects a training booking for one expert and sends it to the server. The expert's name and
 * class arrive as intent extras from the expert list and fill the read-only labels. The date field
 * opens a picker, which is set to the current value or to today, and the picked date is written
 * back as yyyy-MM-dd. On confirm, the required fields are checked in order, an API request is
 * built from them, and on success a blurred popup opens that closes this screen when it is
 * dismissed.
 */
package com.talratix.jiwei.ui.education.fragment.activity;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import bakerj.backgroundblurpopupwindow.BackgroundBlurPopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity;
import com.talratix.jiwei.app.JiweiApplication;
import com.talratix.jiwei.http.api.ZhuanjiaYueyueApi;
import com.talratix.jiwei.widgets.datetimepicker.DatePicker;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import org.joda.time.LocalDate;

public class ZhuanjiaYuyueActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_zhuanjiayuyue;
    }

    @BindView(R.id.zhuanjiayuyue_shoukeren)
    TextView zhuanjiayuyueShoukeren;
    @BindView(R.id.zhuanjiayuyue_shoukeneirong)
    TextView zhuanjiayuyueShoukeneirong;
    @BindView(R.id.zhuanjiayuyue_shenqingdanwei)
    EditText zhuanjiayuyueShenqingdanwei;
    @BindView(R.id.zhuanjiayuyue_peixunrenshu)
    EditText zhuanjiayuyuePeixunrenshu;
    @BindView(R.id.zhuanjiayuyue_peixundidian)
    EditText zhuanjiayuyuePeixundidian;
    @BindView(R.id.zhuanjiayuyue_time)
    TextView zhuanjiayuyueTime;
    @BindView(R.id.zhuanjiayuyue_lianxiren)
    EditText zhuanjiayuyueLianxiren;
    @BindView(R.id.zhuanjiayuyue_tel)
    EditText zhuanjiayuyueTel;
    @BindView(R.id.zhuanjiayuyue_beizhu)
    EditText zhuanjiayuyueBeizhu;
    @BindView(R.id.zhuanjiayuyue_confirm)
    Button zhuanjiayuyueConfirm;

    /**
     * Held as a field because the submit step sends the same class name that was shown on screen.
     */
    String zhuanJiaName;
    String className;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navRightButton.setVisibility(View.INVISIBLE);
        navTitleView.setText("我要预约");

        // Either extra may be absent, in which case the label is simply left empty.
        zhuanJiaName = getIntent().getStringExtra("zhuanJiaName");
        className = getIntent().getStringExtra("className");
        zhuanjiayuyueShoukeren.setText(zhuanJiaName);
        zhuanjiayuyueShoukeneirong.setText(className);

        datePicker = new DatePicker(this);
        // Only years from 2017 to 2100 can be picked.
        datePicker.setRange(2017, 2100);
        datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                LocalDate localDate ;
                // The parts are joined into an ISO-style date and parsed, so the label is always
                // normalised to yyyy-MM-dd. For example, 2018, 03 and 05 give "2018-03-05".
                localDate = LocalDate.parse(year + "-" + month + "-" + day);
                zhuanjiayuyueTime.setText(localDate.toString("yyyy-MM-dd"));
            }
        });
    }

    /**
     * Created in onCreate; the time click handler depends on it being set before any tap.
     */
    DatePicker datePicker;


    @OnClick(R.id.zhuanjiayuyue_time)
    public void onZhuanjiayuyueTimeClicked() {
        // The label holds only text written by onDatePicked in yyyy-MM-dd form, which
        // LocalDate.parse reads back.
        if(!TextUtils.isEmpty(zhuanjiayuyueTime.getText())) {
            LocalDate localDate = LocalDate.parse(zhuanjiayuyueTime.getText().toString());
            datePicker.setSelectedItem(localDate.getYear(), localDate.getMonthOfYear(), localDate.getDayOfMonth());
        } else {
            datePicker.setSelectedItem(LocalDate.now().getYear(), LocalDate.now().getMonthOfYear(), LocalDate.now().getDayOfMonth());
        }
                datePicker.show();
    }

    @OnClick(R.id.zhuanjiayuyue_confirm)
    public void onZhuanjiayuyueConfirmClicked() {
        // Required fields are checked in screen order, and the first empty one stops submission
        // with its own toast. The remark field is optional and is never checked.
        if (TextUtils.isEmpty(zhuanjiayuyueShenqingdanwei.getText())) {
            JiweiApplication.showToast("请输入申请单位");
            return;
        }
        if (TextUtils.isEmpty(zhuanjiayuyuePeixunrenshu.getText())) {
            JiweiApplication.showToast("请输入培训人数");
            return;
        }
        if (TextUtils.isEmpty(zhuanjiayuyueTime.getText())) {
            JiweiApplication.showToast("请选择培训时间");
            return;
        }
        if (TextUtils.isEmpty(zhuanjiayuyuePeixundidian.getText())) {
            JiweiApplication.showToast("请输入培训地点");
            return;
        }
        if (TextUtils.isEmpty(zhuanjiayuyueLianxiren.getText())) {
            JiweiApplication.showToast("请输入联系人");
            return;
        }
        if (TextUtils.isEmpty(zhuanjiayuyueTel.getText())) {
            JiweiApplication.showToast("请输入联系方式");
            return;
        }

        ZhuanjiaYueyueApi api = new ZhuanjiaYueyueApi(yuyueNextListener, this);
        api.setShowErrorToast(true);
        api.setShowProgress(true);
        // The request is marked cancelable and its errors are shown as toasts by the library, so
        // the error listener adds nothing of its own.
        api.setCancel(true);
        api.setCache(false);

        api.setOrg_name(zhuanjiayuyueShenqingdanwei.getText().toString());
        api.setPlace(zhuanjiayuyuePeixundidian.getText().toString());
        api.setContactname(zhuanjiayuyueLianxiren.getText().toString());
        api.setContactphone(zhuanjiayuyueTel.getText().toString());
        // Sent exactly as shown in the label, in yyyy-MM-dd form.
        api.setDate(zhuanjiayuyueTime.getText().toString());
        api.setNum(zhuanjiayuyuePeixunrenshu.getText().toString());
        api.setRemark(zhuanjiayuyueBeizhu.getText().toString());
        // The expert id is read from the launching intent at submit time rather than being stored
        // in onCreate.
        api.setExid(getIntent().getStringExtra("exid"));
        api.setClassname(className);


        HttpManager.getInstance().doHttpDeal(api);
    }

    HttpOnNextListener<Object> yuyueNextListener = new HttpOnNextListener<Object>() {
        @Override
        public void onNext(Object o) {
            // The only reaction to success is the confirmation popup; closing it also leaves this
            // screen.
            showCodeWindow("我要预约", "预约成功\n工作人员将及时与您联系！");

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };


    protected void showCodeWindow(String title, String content) {

        // Inflated with no parent, so the popup's WRAP_CONTENT size decides the layout.
        LinearLayout codeView = (LinearLayout) LayoutInflater
                .from(this)
                .inflate(R.layout.pop_alert, null);
        final BackgroundBlurPopupWindow codeWindow = new BackgroundBlurPopupWindow(codeView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, this, true);
        // A focusable popup with a background drawable can be dismissed by tapping outside it, and
        // that also triggers the dismiss listener below.
        codeWindow.setFocusable(true);
        codeWindow.setBackgroundDrawable(new BitmapDrawable());
        codeWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        /*阴影相关的属性*/
        codeWindow.setBlurRadius(20);
        codeWindow.setDownScaleFactor(1.2f); //The factor of scaling down origin background
        codeWindow.setDarkColor(Color.parseColor("#a0000000"));
        codeWindow.resetDarkPosition();
        // The dimming covers the whole screen, not just the area behind the popup.
        codeWindow.darkFillScreen();

        codeWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // However the popup is dismissed, the booking screen closes, so the user cannot
                // submit the same form again.
                finish();

            }
        });
        // The popup is anchored to the confirm button only to reach its window; BOTTOM gravity
        // places it at the bottom of the screen. The title and text are set after it is shown,
        // using views inside the inflated layout.
        codeWindow.showAtLocation(zhuanjiayuyueConfirm, Gravity.BOTTOM, 0, 0);
        TextView codeTitle = (TextView) codeView.findViewById(R.id.title);
        TextView codeText = (TextView) codeView.findViewById(R.id.code_text);
        codeText.setText(content);
        codeTitle.setText(title);

        ImageButton codeClose = (ImageButton) codeView.findViewById(R.id.code_close);
        codeClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing the window also runs the dismiss listener, which ends the activity.
                codeWindow.dismiss();
                finish();

            }
        });
    }


}
