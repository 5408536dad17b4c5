package com.talvator.smart.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose pages change only through its tabs (setCurrentItem), not by swiping, so drags
 * inside a page (device grid reordering, lists) are not taken as page swipes.
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so every touch reaches the page's own views.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Swipes are not consumed, so the pager never scrolls by drag.
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // Tabs switch pages at once, without the sliding animation. setCurrentItem(item, true)
        // still animates.
        super.setCurrentItem(item, false);
    }
}
