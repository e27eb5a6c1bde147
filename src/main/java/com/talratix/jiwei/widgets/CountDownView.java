/*
 * A TextView that counts down from duration in steps of interval once start is called. It shows
 * the whole seconds left, rounded up, and calls the listener at the start and at the end. duration
 * and interval must be set before start, which reads them once.
 */
package com.talratix.jiwei.widgets;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The splash screen's skip button: after start() it shows "跳过 n" with the seconds left and tells
 * the listener when the time is up.
 */
public class CountDownView extends TextView {

    private long duration = 3000;
    private long interval = 1000;
    private CountDownTimerListener listener;

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setCountDownTimerListener(CountDownTimerListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (listener != null) {
            listener.onStartCount();
        }
        showSeconds(duration);
        new CountDownTimer(duration, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                showSeconds(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Sets 0 explicitly because the last tick may have left 1 showing.
                showSeconds(0);
                if (listener != null) {
                    listener.onFinishCount();
                }
            }
        }.start();
    }

    private void showSeconds(long millis) {
        // Rounds up: 2001 ms shows 3, 2000 ms shows 2 and 0 shows 0, so a 3000 ms count starts by
        // reading 3.
        setText("跳过 " + (millis + 999) / 1000);
    }

    public interface CountDownTimerListener {
        void onStartCount();

        void onFinishCount();
    }
}
