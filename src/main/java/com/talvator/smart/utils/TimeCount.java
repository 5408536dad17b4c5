package com.talvator.smart.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.talvator.smart.R;

/**
 * Countdown on the "get code" button: while it runs the button is disabled and shows the seconds
 * left; at the end it can be tapped again to resend.
 */
public class TimeCount extends CountDownTimer {

    private final TextView button;
    private final Activity activity;

    public TimeCount(long millisInFuture, long countDownInterval, TextView button, Activity activity) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Once the screen is closing, the timer stops, so the button of a finished screen is not
        // touched.
        if (activity.isFinishing()) {
            cancel();
            return;
        }
        button.setClickable(false);
        button.setEnabled(false);
        // Whole seconds, rounded down. For example, 59 999 ms shows 59.
        button.setText(activity.getResources().getString(R.string.code_countdown, millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        // No resend state is set on a screen that is closing.
        if (activity.isFinishing()) {
            return;
        }
        button.setText(activity.getResources().getString(R.string.code_resend));
        button.setClickable(true);
        button.setEnabled(true);
    }
}
