/*
 * Feeds each touch on a view into a GestureDetector and handles only its flings. A fling is sorted
 * by the larger of its horizontal or vertical movement and must cover at least 40 dp. Subclasses
 * decide in the four abstract methods whether a swipe is consumed.
 */
package com.solrinor.widgets;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns swipes on a view into left(), right(), up() and down() (the direction the finger moved).
 * The touch is not consumed unless a handler returns true, so the view still gets its taps.
 */
public abstract class GestureListener implements View.OnTouchListener {

    private static final int MIN_DISTANCE_DP = 40;

    private final GestureDetector detector;
    private final float minDistance;

    public GestureListener(Context context) {
        // The threshold is in pixels; for example, at density 2.0 it is 80 px.
        minDistance = MIN_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The detector can report a fling without its starting event; such a fling is
                // ignored.
                if (e1 == null || e2 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // When horizontal and vertical movement are equal, the swipe counts as horizontal.
                // For example, dx -100 and dy 30 at an 80 px threshold calls left().
                if (Math.abs(dx) >= Math.abs(dy)) {
                    if (Math.abs(dx) < minDistance) {
                        return false;
                    }
                    return dx < 0 ? left() : right();
                }
                if (Math.abs(dy) < minDistance) {
                    return false;
                }
                return dy < 0 ? up() : down();
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The down event is never reported as consumed, so the view keeps getting the touch. A
        // swipe whose handler returns true consumes the up event that ends it, so the view does
        // not also treat it as a tap.
        return detector.onTouchEvent(event) && event.getAction() != MotionEvent.ACTION_DOWN;
    }

    public abstract boolean left();

    public abstract boolean right();

    public abstract boolean up();

    public abstract boolean down();
}
