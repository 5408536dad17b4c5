/*
 * Builds a rounded, translucent black box with an optional leading icon or spinner before the
 * text. It shows that box in a non-touchable PopupWindow over the hosting activity's decor view,
 * at mGravity, for the current delay. The factories only build the content view. show posts the
 * popup creation to the decor view and then schedules hide on a main-looper Handler. cancel1,
 * whether called by hand or by that timer, removes the pending hide and dismisses the popup.
 * mGravity and setDelayed take effect only when set before show.
 */
package com.solrinor.camera.baseView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A short message shown over the player (like a toast, but placed by mGravity and kept for
 * setDelayed ms), with an icon or a spinning progress mark in front of the text.
 */
public class OnScreenHint {

    /**
     * Passed to showAtLocation with a 0,0 offset, so it places the hint relative to the whole
     * decor view.
     */
    public int mGravity = Gravity.CENTER;

    private final Context context;
    private final View view;
    /**
     * Uses the main looper so the hide runs on the UI thread whichever thread called show.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PopupWindow window;
    /**
     * Time in ms from the moment the popup appears until cancel1 runs; default 2000.
     */
    private int delayed = 2000;

    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            cancel1();
        }
    };

    /**
     * Private; instances come only from the makeText and makeProgressText factories, which supply
     * the finished content view.
     */
    private OnScreenHint(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    public static OnScreenHint makeText(Context context, String msg) {
        return new OnScreenHint(context, content(context, msg, null));
    }

    public static OnScreenHint makeText(Context context, String msg, int iconResId) {
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconResId);
        return new OnScreenHint(context, content(context, msg, icon));
    }

    public static OnScreenHint makeText(Context context, int msgResId, int iconResId) {
        return makeText(context, context.getString(msgResId), iconResId);
    }

    public static OnScreenHint makeProgressText(Context context, String msg) {
        return new OnScreenHint(context, content(context, msg, new ProgressBar(context)));
    }

    /**
     * Sizes are in dp scaled by screen density. With density 2, the padding is 24 px, the lead
     * view is 48 px square and the gap after it is 12 px. A null lead gives a box holding only the
     * text.
     */
    private static View content(Context context, String msg, View lead) {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(8 * density);
        layout.setBackground(background);
        if (lead != null) {
            int size = (int) (24 * density);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = pad / 2;
            layout.addView(lead, params);
        }
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setText(msg);
        layout.addView(text);
        return layout;
    }

    public void setDelayed(int ms) {
        delayed = ms;
    }

    public void show() {
        // Without a live Activity there is no window to anchor the popup, so nothing is shown and
        // no timer is set.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        final View anchor = ((Activity) context).getWindow().getDecorView();
        // Posting runs the popup creation on the UI thread after pending work on the decor view.
        // If the view has no window token by then, nothing is shown and no hide is scheduled.
        anchor.post(new Runnable() {
            @Override
            public void run() {
                if (anchor.getWindowToken() == null) {
                    return;
                }
                window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // A non-touchable popup does not take touches.
                window.setTouchable(false);
                window.showAtLocation(anchor, mGravity, 0, 0);
                // The timer starts only once the popup is actually showing.
                handler.postDelayed(hide, delayed);
            }
        });
    }

    /**
     * Removing the callback first keeps a pending timer from running after a manual cancel. Errors
     * from dismiss are ignored, and clearing window makes a second call do nothing.
     */
    public void cancel1() {
        handler.removeCallbacks(hide);
        if (window != null && window.isShowing()) {
            try {
                window.dismiss();
            } catch (RuntimeException e) {
                // the window went away with its activity
            }
        }
        window = null;
    }
}
