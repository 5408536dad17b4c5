package com.talvator.smart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * ScrollView that claims a gesture only when it moves more vertically than horizontally, leaving
 * horizontal drags to child views.
 */
public class MyScrollView extends ScrollView {

    private int downX;
    private int downY;
    /**
     * Minimum vertical travel from the down point before a gesture is claimed.
     */
    private int mTouchSlop;
    private float mLastXIntercept = 0;
    private float mLastYIntercept = 0;


    public MyScrollView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted = false;
        float x = event.getX();
        float y = event.getY();

        // Masking with 0xff strips the pointer index, so secondary-pointer actions compare
        // correctly.
        switch (event.getAction()&0xff) {
            case MotionEvent.ACTION_DOWN: {
                // The parent must see DOWN to set up its own drag tracking, but DOWN itself is
                // never intercepted, so children still get the tap.
                super.onInterceptTouchEvent(event);
                downX = (int) x;
                downY = (int) y;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float deltaX = x - mLastXIntercept;
                float deltaY = y - mLastYIntercept;
                // Compares against the previous event, not the down point, once the finger has
                // travelled past the touch slop vertically from the down point. For example, past
                // the slop, a move of 3 px across and 10 px down is claimed, while a move of 5 px
                // each way is not.
                if (Math.abs(y - downY) > mTouchSlop && Math.abs(deltaX) < Math.abs(deltaY)) {
                    intercepted = true;
                } else {
                    intercepted = false;
                }
                break;
            }
            default:
                break;
        }
        // Updated on every event, including DOWN, so the first MOVE measures from the touch point.
        mLastXIntercept = x;
        mLastYIntercept = y;

        return intercepted;
    }

}
