/*
 * Runs the report screen. Tapping the top image opens a web page. Two of the three entry rows open
 * a small choice popup, and the third opens a notice activity directly. In the popup, one button
 * opens a notice activity and the other opens a blurred code-entry window. The row view first
 * tapped is passed through initPopupWindow and showInputCodeWindow, and its id picks which of the
 * two query requests is sent. Each request reports to its own listener field, which shows the
 * result in a blurred, height-capped window or shows the error message as a toast. Every popup is
 * anchored on bottomLayout.
 */
package com.talratix.jiwei.ui.main.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import bakerj.backgroundblurpopupwindow.BackgroundBlurPopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseFragment;
import com.talratix.jiwei.app.JiweiApplication;
import com.talratix.jiwei.entities.JuBaoChaXunEntity;
import com.talratix.jiwei.http.api.JuBaoChaXunApi;
import com.talratix.jiwei.http.api.XunShiZuChaXunApi;
import com.talratix.jiwei.ui.common.activities.WebActivity;
import com.talratix.jiwei.ui.report.NoticeJiusifengActivity;
import com.talratix.jiwei.ui.report.NoticeJubaoPingtaiActivity;
import com.talratix.jiwei.ui.report.NoticeXinxiangActivity;
import com.talratix.jiwei.utils.DisplayUtil;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ReportFragment extends BaseFragment {


    @BindView(R.id.report_top)
    ImageView topImageView;

    @BindView(R.id.report_jiusifeng)
    LinearLayout reportJiusifeng;

    @BindView(R.id.report_xunshizu)
    LinearLayout reportXunshizu;

    @BindView(R.id.report_ganbu)
    LinearLayout reportGanbu;

    @BindView(R.id.report_bottom_layout)
    LinearLayout bottomLayout;

    /**
     * Receives the answer to getChaXun. On success the entity's result text gets a heading prefix
     * and is shown through showCodeWindow. On failure the base handling runs first, then the
     * exception message is shown as a toast.
     */
    HttpOnNextListener<JuBaoChaXunEntity> onJuBaoChaXunListener = new HttpOnNextListener<JuBaoChaXunEntity>() {
        @Override
        public void onNext(JuBaoChaXunEntity juBaoChaXunEntity) {
            showCodeWindow("办理进度：\n　　" + juBaoChaXunEntity.getResult());
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            JiweiApplication.showToast(e.getMessage());
        }

        // Cached responses are left to the base class, and nothing is shown for them here.
        @Override
        public void onCacheNext(String cache) {
            super.onCacheNext(cache);
        }
    };

    /**
     * Same handling as onJuBaoChaXunListener, but passed to getXunShiZuChaXun requests, so each
     * query type has its own listener instance.
     */
    HttpOnNextListener<JuBaoChaXunEntity> onXunShiZuChaXunListener = new HttpOnNextListener<JuBaoChaXunEntity>() {
        @Override
        public void onNext(JuBaoChaXunEntity juBaoChaXunEntity) {
            showCodeWindow("办理进度：\n　　" + juBaoChaXunEntity.getResult());
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            JiweiApplication.showToast(e.getMessage());
        }

        @Override
        public void onCacheNext(String cache) {
            super.onCacheNext(cache);
        }
    };

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_report;
    }

    @Override
    protected void init() {
        // The page address is built by appending a fixed path to the server_url string resource.
        topImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", getString(R.string.server_url) + "files/report.html");
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.report_jiusifeng, R.id.report_ganbu, R.id.report_xunshizu})
    public void onViewClicked(View view) {
        // The two rows that support queries share one popup and are told apart later by view id.
        // The remaining row skips the popup and opens its notice activity at once.
        switch (view.getId()) {
            case R.id.report_jiusifeng:
            case R.id.report_xunshizu:
                initPopupWindow(view);
                break;
            case R.id.report_ganbu:
                Intent intent = new Intent(getContext(), NoticeJubaoPingtaiActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds a focusable blurred window with a code field. The view argument is the row tapped in
     * onViewClicked, and it is captured so the confirm button can choose the request type.
     */
    protected void showInputCodeWindow(final View view) {
        final LinearLayout inputCodeLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.pop_inputcode, null);

        final BackgroundBlurPopupWindow inputCodeWindow = new BackgroundBlurPopupWindow(inputCodeLayout,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, getActivity(), true);

        inputCodeWindow.setFocusable(true);
        inputCodeWindow.setBackgroundDrawable(new BitmapDrawable());
        inputCodeWindow.setAnimationStyle(android.R.style.Animation_Dialog);

        // Blur radius 20, downscale 1.2 and the translucent black overlay are the same values
        // showCodeWindow uses.
        inputCodeWindow.setBlurRadius(20);
        inputCodeWindow.setDownScaleFactor(1.2f);
        inputCodeWindow.setDarkColor(Color.parseColor("#a0000000"));
        inputCodeWindow.resetDarkPosition();
        inputCodeWindow.darkFillScreen();
        inputCodeWindow.showAtLocation(bottomLayout, Gravity.BOTTOM, 0, 0);

        final EditText codeEdit = (EditText) inputCodeLayout.findViewById(R.id.inputcode_edit);
        final Button checkoutButton = (Button) inputCodeLayout.findViewById(R.id.inputcode_confirm);
        final ImageButton closeButton = (ImageButton) inputCodeLayout.findViewById(R.id.inputcode_close);

        checkoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entered text is sent as-is, with no trimming or emptiness check, so an empty
                // field still triggers a request.
                String code = codeEdit.getText().toString();
                if (view.getId() == R.id.report_jiusifeng) {
                    getChaXun(code);
                } else {
                    getXunShiZuChaXun(code);
                }
                // The window closes as soon as the request starts, not when it finishes. The
                // answer appears later in a separate window created by the listener.
                inputCodeWindow.dismiss();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputCodeWindow.dismiss();
            }
        });
    }

    /**
     * Measures the scroll view at a fixed 280dp width with an effectively unbounded AT_MOST
     * height, to learn how tall its content wants to be. Shifting Integer.MAX_VALUE right by two
     * keeps the size inside the bits MeasureSpec reserves for size, because its top two bits hold
     * the mode.
     */
    private int getScrollHeight(ScrollView scrollView) {
        final int w = View.MeasureSpec.makeMeasureSpec(
                DisplayUtil.dip2px(280), View.MeasureSpec.EXACTLY);
        final int h = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        scrollView.measure(w, h);
        return scrollView.getMeasuredHeight();
    }

    protected void showCodeWindow(String content) {
        final LinearLayout codeLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.pop_banli, null);

        TextView codeText;
        ImageButton codeCloseImage;
        final ScrollView codeScroll;

        final BackgroundBlurPopupWindow codeWindow = new BackgroundBlurPopupWindow(codeLayout,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, getActivity(), true);

        codeWindow.setFocusable(true);
        codeWindow.setBackgroundDrawable(new BitmapDrawable());
        codeWindow.setAnimationStyle(android.R.style.Animation_Dialog);

        codeWindow.setBlurRadius(20);
        codeWindow.setDownScaleFactor(1.2f);
        codeWindow.setDarkColor(Color.parseColor("#a0000000"));
        codeWindow.resetDarkPosition();
        codeWindow.darkFillScreen();
        codeWindow.showAtLocation(bottomLayout, Gravity.BOTTOM, 0, 0);

        codeText = (TextView) codeLayout.findViewById(R.id.code_text);
        codeScroll = (ScrollView) codeLayout.findViewById(R.id.code_scroll);
        codeText.setText(content);
        // Caps the scroll area at 280dp. Content measuring 400dp gets a 280dp box and scrolls,
        // while content measuring 150dp keeps the layout's own height. The text is set first so
        // that the measurement reflects it.
        if (getScrollHeight(codeScroll) > DisplayUtil.dip2px(280)) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) codeScroll.getLayoutParams();
            linearParams.height = DisplayUtil.dip2px(280);
            codeScroll.setLayoutParams(linearParams);
        }
        codeCloseImage = (ImageButton) codeLayout.findViewById(R.id.code_close);

        codeCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeWindow.dismiss();
            }
        });
    }

    protected void initPopupWindow(final View view) {
        LinearLayout popLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.pop_report, null);

        // Width is the screen width minus the normal margin on both sides. A 1080px screen with a
        // 40px margin gives 1000px, and the later one-margin offset centres the popup.
        int width = (int) (DisplayUtil.getScreenWidth() - 2 * getActivity().getResources().getDimension(R.dimen.activity_normal_margin));
        int height = DisplayUtil.dip2px(55);
        final PopupWindow popupWindow = new PopupWindow(popLayout, width,
                height, true);

        // The left or right background variant follows which row was tapped.
        if (view.getId() == R.id.report_jiusifeng) {
            popLayout.setBackgroundResource(R.drawable.reportpop_bg_left);
        } else {
            popLayout.setBackgroundResource(R.drawable.reportpop_bg_right);
        }
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button myJuBaoButton = (Button) popLayout.findViewById(R.id.myJuBao);
        myJuBaoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the notice activity that matches the tapped row, then dismisses the popup.
                if (view.getId() == R.id.report_jiusifeng) {
                    Intent intent = new Intent(getContext(), NoticeJiusifengActivity.class);
                    startActivity(intent);
                    popupWindow.dismiss();
                } else {
                    Intent intent = new Intent(getContext(), NoticeXinxiangActivity.class);
                    startActivity(intent);
                    popupWindow.dismiss();
                }
            }
        });

        Button myChaXunButton = (Button) popLayout.findViewById(R.id.myChaXun);
        myChaXunButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same tapped row is passed on so that the code window knows which query to
                // run.
                showInputCodeWindow(view);
                popupWindow.dismiss();
            }
        });


        // Drops below bottomLayout, shifted right by one margin to match the width computed above.
        popupWindow.showAsDropDown(bottomLayout, (int) getActivity().getResources().getDimension(R.dimen.activity_normal_margin), 0);
    }

    /**
     * Wraps the entered code as a text/html request body for the rid part and sends it through the
     * shared HttpManager. The result arrives in onJuBaoChaXunListener. getContext() must be an
     * RxAppCompatActivity, or the cast throws ClassCastException.
     */
    private void getChaXun(String rid) {
        JuBaoChaXunApi juBaoChaXunApi = new JuBaoChaXunApi(onJuBaoChaXunListener, (RxAppCompatActivity) getContext());
        juBaoChaXunApi.setRid(RequestBody.create(MediaType.parse("text/html"), rid));
        HttpManager.getInstance().doHttpDeal(juBaoChaXunApi);
    }

    /**
     * Same as getChaXun, except that it uses XunShiZuChaXunApi and reports to
     * onXunShiZuChaXunListener.
     */
    private void getXunShiZuChaXun(String rid) {
        XunShiZuChaXunApi xunShiZuChaXunApi = new XunShiZuChaXunApi(onXunShiZuChaXunListener, (RxAppCompatActivity) getContext());
        xunShiZuChaXunApi.setRid(RequestBody.create(MediaType.parse("text/html"), rid));
        HttpManager.getInstance().doHttpDeal(xunShiZuChaXunApi);
    }
}
