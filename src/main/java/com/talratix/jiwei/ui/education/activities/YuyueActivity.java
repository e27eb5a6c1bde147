/*
 * A booking form: the user enters organisation, attendees, head count, date, activity type,
 * contact name, phone and a remark. The date comes from a DatePicker and is written back as
 * yyyy-MM-dd text, which is parsed again to preset the picker on the next open. The activity type
 * is taken from a spinner into huodong. The confirm button checks the required fields in order and
 * sends JidiYueyueApi with their texts. On success a blurred popup shows a fixed message, and
 * dismissing it finishes the activity.
 */
package com.talratix.jiwei.ui.education.activities;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import bakerj.backgroundblurpopupwindow.BackgroundBlurPopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity;
import com.talratix.jiwei.app.JiweiApplication;
import com.talratix.jiwei.http.api.JidiYueyueApi;
import com.talratix.jiwei.widgets.datetimepicker.DatePicker;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import org.joda.time.LocalDate;

public class YuyueActivity extends BaseActivity {

    @BindView(R.id.jidiyuyue_danwei)
    EditText jidiyuyueDanwei;
    @BindView(R.id.jidiyuyue_renyuan)
    EditText jidiyuyueRenyuan;
    @BindView(R.id.jidiyuyue_renshu)
    EditText jidiyuyueRenshu;
    @BindView(R.id.jidiyuyue_time)
    TextView jidiyuyueTime;
    @BindView(R.id.jidiyuyue_huodong)
    Spinner jidiyuyueHuodong;
    @BindView(R.id.jidiyuyue_lianxiren)
    EditText jidiyuyueLianxiren;
    @BindView(R.id.jidiyuyue_tel)
    EditText jidiyuyueTel;
    @BindView(R.id.jidiyuyue_beizhu)
    EditText jidiyuyueBeizhu;
    @BindView(R.id.jidiyuyue_confirm)
    Button jidiyuyueConfirm;

    /**
     * Mirrors the spinner choice; it starts at the first array entry and is only ever set from
     * that array.
     */
    String huodong;
    DatePicker datePicker;

    HttpOnNextListener<Object> yuyueNextListener = new HttpOnNextListener<Object>() {
        @Override
        public void onNext(Object result) {
            showCodeWindow("我要预约", "预约成功\n工作人员将及时与您联系！");
        }

        // On failure no popup opens, so the activity stays open with the form filled and the user
        // can confirm again.
        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_jidiyuyue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navTitleView.setText("我要预约");
        navRightButton.setVisibility(View.INVISIBLE);

        datePicker = new DatePicker(this);
        // The picker offers years from 2017 through 2100.
        datePicker.setRange(2017, 2100);
        datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The three picked parts are joined into an ISO date and formatted as yyyy-MM-dd,
                // the same text that the click handler parses back and that is sent as the date.
                LocalDate localDate = LocalDate.parse(year + "-" + month + "-" + day);
                jidiyuyueTime.setText(localDate.toString("yyyy-MM-dd"));
            }
        });
        jidiyuyueTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An earlier pick is parsed to preset the picker to that day; with empty text the
                // picker opens on today's date.
                if (!TextUtils.isEmpty(jidiyuyueTime.getText())) {
                    LocalDate localDate = LocalDate.parse(jidiyuyueTime.getText().toString());
                    datePicker.setSelectedItem(localDate.getYear(), localDate.getMonthOfYear(), localDate.getDayOfMonth());
                } else
                    datePicker.setSelectedItem(LocalDate.now().getYear(), LocalDate.now().getMonthOfYear(), LocalDate.now().getDayOfMonth());
                datePicker.show();
            }
        });

        // Spinner positions index this array directly, so positions 0 to 3 map to these four
        // labels.
        final String[] mItems = new String[]{"无", "观看教育片", "开展座谈", "其他"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(YuyueActivity.this, R.layout.spinner_text, mItems);
        adapter.setDropDownViewResource(R.layout.spinner_text_item);
        huodong = mItems[0];
        jidiyuyueHuodong.setAdapter(adapter);
        jidiyuyueHuodong.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                huodong = mItems[i];
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @OnClick(R.id.jidiyuyue_confirm)
    public void onViewClicked() {
        // Only the first empty field gets a toast, in form order; the remark field is optional and
        // never checked.
        if (TextUtils.isEmpty(jidiyuyueDanwei.getText()))
            JiweiApplication.showToast("请输入申请单位");
        else if (TextUtils.isEmpty(jidiyuyueRenyuan.getText()))
            JiweiApplication.showToast("请输入参与人员");
        else if (TextUtils.isEmpty(jidiyuyueRenshu.getText()))
            JiweiApplication.showToast("请输入人数");
        else if (TextUtils.isEmpty(jidiyuyueTime.getText()))
            JiweiApplication.showToast("请拟定时间");
        else if (TextUtils.isEmpty(huodong))
            JiweiApplication.showToast("请拟定活动内容");
        else if (TextUtils.isEmpty(jidiyuyueLianxiren.getText()))
            JiweiApplication.showToast("请输入联系人");
        else if (TextUtils.isEmpty(jidiyuyueTel.getText()))
            JiweiApplication.showToast("请输入联系方式");
        else {
            // The request shows a cancellable progress indicator and error toasts, and skips the
            // cache.
            JidiYueyueApi api = new JidiYueyueApi(yuyueNextListener, YuyueActivity.this);
            api.setShowErrorToast(true);
            api.setShowProgress(true);
            api.setCancel(true);
            api.setCache(false);
            api.setOrgname(jidiyuyueDanwei.getText().toString());
            api.setAct(huodong);
            api.setAttend(jidiyuyueRenyuan.getText().toString());
            api.setContactname(jidiyuyueLianxiren.getText().toString());
            api.setContactphone(jidiyuyueTel.getText().toString());
            api.setDate(jidiyuyueTime.getText().toString());
            // The head count is sent as the raw typed text; no number check is made here.
            api.setNum(jidiyuyueRenshu.getText().toString());
            api.setRemark(jidiyuyueBeizhu.getText().toString());
            HttpManager.getInstance().doHttpDeal(api);
        }
    }

    /**
     * Builds a blurred popup from the pop_alert layout and fills its title and text; its close
     * button dismisses it, and any dismissal ends the activity.
     */
    protected void showCodeWindow(String title, String content) {
        LayoutInflater inflater = LayoutInflater.from(this);
        final LinearLayout parent = (LinearLayout) inflater.inflate(R.layout.pop_alert, null);
        final BackgroundBlurPopupWindow codeWindow = new BackgroundBlurPopupWindow(parent, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                this, true);
        codeWindow.setFocusable(true);
        codeWindow.setBackgroundDrawable(new BitmapDrawable());
        codeWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        codeWindow.setBlurRadius(20);
        codeWindow.setDownScaleFactor(1.2f);
        // An ARGB colour with alpha 0xa0 (160 of 255) dims the screen behind the popup by about 63
        // percent.
        codeWindow.setDarkColor(Color.parseColor("#a0000000"));
        codeWindow.resetDarkPosition();
        codeWindow.darkFillScreen();
        // Any dismissal, by the close button or by touching outside the focusable popup, finishes
        // the booking screen.
        codeWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                YuyueActivity.this.finish();
            }
        });
        // The confirm button serves only as the token for the window; the popup is placed at the
        // bottom of that window.
        codeWindow.showAtLocation(jidiyuyueConfirm, Gravity.BOTTOM, 0, 0);

        final TextView codeTitle = (TextView) parent.findViewById(R.id.title);
        TextView codeText = (TextView) parent.findViewById(R.id.code_text);
        ImageButton codeClose = (ImageButton) parent.findViewById(R.id.code_close);
        codeText.setText(content);
        codeTitle.setText(title);
        codeClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                codeWindow.dismiss();
            }
        });
    }

}
