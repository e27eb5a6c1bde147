/*
 * A pull-to-refresh header built in code: a state line above a last-update line. The refresh
 * layout drives it through onPullingDown, startAnim and onFinish, which change only the state
 * text. The caller records a new time with setUpdateTime after a load, and that time is read back
 * from preferences when the header is built.
 */
package com.talratix.jiwei.widgets;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;

/**
 * Header of the TwinklingRefreshLayout lists: the pull state and, under it, the last update time. The
 * time is kept per list under the key given to the constructor, so a list shows it again when reopened.
 */
public class RefreshLayoutHeader extends LinearLayout implements IHeaderView {

    private final SharedPreferences prefs;
    private final String key;
    private final TextView stateText;
    private final TextView timeText;

    public RefreshLayoutHeader(Context context, String key) {
        super(context);
        this.key = key;
        // All headers share one preferences file, so each list needs its own key or lists
        // overwrite each other's time.
        prefs = context.getSharedPreferences("refresh_header", Context.MODE_PRIVATE);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xfff2f2f2);
        // 10 dp converted to pixels, for example 20 px at density 2.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        stateText = new TextView(context);
        stateText.setText("下拉刷新");
        addView(stateText);
        timeText = new TextView(context);
        timeText.setTextSize(12);
        addView(timeText);
        // Before any time has been stored the saved value is null, and the time line starts
        // hidden.
        showUpdateTime(prefs.getString(key, null));
    }

    public void setTextColor(int color) {
        stateText.setTextColor(color);
        timeText.setTextColor(color);
    }

    public void setUpdateTime(String time) {
        // apply writes in the background, and the text is shown at once either way.
        prefs.edit().putString(key, time).apply();
        showUpdateTime(time);
    }

    private void showUpdateTime(String time) {
        timeText.setText(time == null ? "" : "最后更新：" + time);
        // Uses GONE rather than empty text so the header does not reserve a blank line.
        timeText.setVisibility(time == null ? GONE : VISIBLE);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction) {
        // At fraction 1 or more the text switches to the release prompt, and it switches back
        // below that.
        stateText.setText(fraction >= 1 ? "释放立即刷新" : "下拉刷新");
    }

    @Override
    public void startAnim() {
        stateText.setText("正在刷新...");
    }

    @Override
    public void onFinish() {
        stateText.setText("刷新完成");
    }
}
