/*
 * Draws a horizontally draggable 24-hour timeline ruler with a fixed pointer at its center, and
 * reports the time under that pointer. mValue (a whole hour) and mMove (a pixel offset inside that
 * hour, at scaleUnit pixels per hour) together define the pointer's time. onDraw derives hour,
 * minute and second from them, writes these into mCalendar, paints ticks outward from the center
 * until both edges are passed, then shades the span between startTime and endTime. Touch moves
 * shift mMove, clamped so the pointer cannot pass startTime or endTime, and changeMoveAndValue
 * carries whole hours into mValue. Listeners get onValueChange while dragging and onValueChangeEnd
 * on release, and setCalendar calls from outside are ignored from ACTION_DOWN until that end
 * notification.
 */
package com.solrinor.camera.baseView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ScalePanelNew extends View {
    public static final int MOD_TYPE_HALF = 2;
    public static final int MOD_TYPE_ONE = 10;
    private final String TAG = ScalePanelNew.class.getSimpleName();
    private static final int ITEM_MAX_HEIGHT = 40;// 刻度线的高
    private static final int ITEM_HALF_DIVIDER = 1000;// 刻度间隔
    private static final int TEXT_SIZE = 14;// 字体大小
    private final Scroller mScroller;
    private float mWidth;
    private float mHeight;
    private float mDensity;
    private int mMinVelocity;
    /**
     * Hour whose long tick sits at mWidth / 2 - mMove. drawScaleLine wraps it into the 0..23 range
     * before use.
     */
    private int mValue = 12;
    private int mLineDivider = 1000;
    private float mPosX;
    private float mPosY;
    private float mCurrentPosX;
    private float mCurrentPosY;
    private float mLastX;
    float textWidth = 0;
    int gap = 12;
    int indexWidth = 2;//指针线宽
    int indexTitleWidth = 24;
    int indexTitleHight = 10;
    int shadow = 6;
    String color = "#FF0000";
    /**
     * Pixel distance from the mValue hour tick to the center pointer. Positive means the pointer
     * is past that tick, negative means it is before it. changeMoveAndValue keeps its magnitude
     * below one scaleUnit.
     */
    private float mMove;
    private Paint linePaint = new Paint();
    private Paint bgColorPaint;
    private TextPaint textPaint;
    private TextPaint dateAndTimePaint;
    private Paint middlePaint;
    /**
     * Pixels per hour on the ruler, i.e. 1000 * density. For example, at density 2 one hour spans
     * 2000 px, so one minute spans about 33.3 px.
     */
    private float scaleUnit;

    private Calendar mCalendar;
    String dateStr;
    String timeStr;
    private Calendar leftCalendar;
    private Calendar rightCalendar;
    private boolean isNeedDrawableLeft;
    private boolean isNeedDrawableRight;
    float lineBottom;
    float lineTop;

    private int hour;
    private int minute;
    private int second;
    private float offsetPercent;
    public Calendar startTime;
    public Calendar endTime;
    private List<TVideoFile> data;
    private VelocityTracker mVelocityTracker;
    private ScalePanel.OnValueChangeListener mListener;

    /**
     * True from ACTION_DOWN until notifyChangeOver runs. While it is set, setCalendar ignores
     * external updates so they cannot fight the user's drag.
     */
    public boolean isChangeFromInSide;
    private boolean isTouch = false;
    /**
     * Guards the day rollover. drawScaleLine advances the date once when hour becomes 0 and this
     * is false, sets it back to true, and clears it again on any hour other than 0. Starting at
     * true means an initial position at hour 0 does not bump the date.
     */
    private boolean isChange = true;
    /**
     * Set when a drag reaches endTime (right) or startTime (left). While set, further movement in
     * that direction returns early from ACTION_MOVE. Movement in the opposite direction, or
     * setCalendar inside the range, clears it.
     */
    private boolean isRightStop = false;
    private boolean isLeftStop = false;

    public Calendar getStartTime() {
        return startTime;
    }

    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }

    public Calendar getEndTime() {
        return endTime;
    }

    public void setEndTime(Calendar endTime) {
        this.endTime = endTime;
    }

    public boolean isEnd;

    public ScalePanelNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The scroller is only force-finished on ACTION_DOWN and polled in computeScroll.
        mScroller = new Scroller(getContext());
        mDensity = getContext().getResources().getDisplayMetrics().density;
        mMinVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
        linePaint.setStrokeWidth(2);
        linePaint.setColor(Color.parseColor("#464646"));
        bgColorPaint = new Paint();
        bgColorPaint.setStrokeWidth(2);
        bgColorPaint.setColor(Color.parseColor("#9965E680"));
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(TEXT_SIZE * mDensity);
        dateAndTimePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        dateAndTimePaint.setTextSize(18 * mDensity);
        middlePaint = new Paint();
        // Both startTime and endTime begin as the construction instant, so dragging stays pinned
        // near "now" until setStartTime and setEndTime widen the range.
        scaleUnit = mLineDivider * mDensity;

        mCalendar = Calendar.getInstance();
        initDateAndTime(mCalendar);


        leftCalendar = Calendar.getInstance();
        rightCalendar = Calendar.getInstance();

        startTime = Calendar.getInstance();
        startTime.set(Calendar.HOUR_OF_DAY, startTime.get(Calendar.HOUR_OF_DAY));

        endTime = Calendar.getInstance();
        endTime.set(Calendar.HOUR_OF_DAY, endTime.get(Calendar.HOUR_OF_DAY));

    }

    private void initOffSet() {
        // Converts the minutes and seconds inside the current hour into pixels. For example, 30:00
        // gives 1800 * scaleUnit / 3600 = half an hour width.
        mMove = (minute * 60 + second) * scaleUnit / 3600;
    }

    private void initDateAndTime(Calendar calendar) {
        mCalendar = calendar;
        hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        minute = mCalendar.get(Calendar.MINUTE);
        second = mCalendar.get(Calendar.SECOND);
        // The whole hour becomes mValue and the remainder becomes mMove, so the given time lands
        // exactly under the center pointer.
        mValue = hour;
        initOffSet();
    }

    public void setCalendar(Calendar calendar) {
        // Outside updates are dropped while the user is dragging. isChange = true stops the next
        // draw from treating hour 0 as a fresh midnight crossing.
        if (!isChangeFromInSide) {
            initDateAndTime(calendar);
            invalidate();
            this.isChange = true;
            if (calendar.after(startTime)) {
                this.isLeftStop = false;
            }
            if (calendar.before(endTime)) {
                this.isRightStop = false;
            }
        }
    }

    public void setValueChangeListener(ScalePanel.OnValueChangeListener l) {
        this.mListener = l;
    }

    public float getValue() {
        return mValue;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        // Cached because drawing, touch clamping and getPositionByTime all measure from mWidth /
        // 2.
        mWidth = getWidth();
        mHeight = this.getHeight();

        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        drawScaleLine(canvas);// 画刻度尺
        drawMiddleLine(canvas);// 画中间指针线
    }

    private void drawScaleLine(Canvas canvas) {
        canvas.save();

        isNeedDrawableLeft = true;
        isNeedDrawableRight = true;

        // 整体形状：|,|,|‖|,|,|
        // 根据偏移量获得中心线上的刻度,并绘制当前刻度值
        // 先绘制中心线左右两边的刻度直线和刻度值

        lineBottom = mHeight - getPaddingBottom();
        // Long hour ticks run the full ITEM_MAX_HEIGHT; the medium 10-minute ticks start half that
        // height lower, and the fine minute ticks start at lineTop + ITEM_MAX_HEIGHT.
        lineTop = lineBottom - ITEM_MAX_HEIGHT * mDensity;
        if (mValue > 0) {
            mValue %= 24;
        } else if (mValue < 0) {
            mValue = mValue % 24 + 24;
        }

        // A negative offset means the pointer lies inside the previous hour, so the hour is mValue
        // - 1 and the fraction is counted back from that hour's end. For example, mMove = -500
        // with scaleUnit 2000 gives offsetPercent 0.75, i.e. 45 minutes past mValue - 1.
        if (mMove < 0) {
            // This steps back a day only on entering 23 from another hour. Afterwards hour stays
            // 23, so later frames in the same position do not subtract again.
            if (mValue == 0 && hour != 23) {
                mCalendar.set(Calendar.DATE, mCalendar.get(Calendar.DATE) - 1);
            }
            hour = mValue - 1;
            if (hour == -1) {
                hour = 23;
            }
            offsetPercent = 1 + mMove / scaleUnit;
        } else if (mMove >= 0) {
            offsetPercent = mMove / scaleUnit;
            hour = mValue;
            if (hour == 0 && !isChange) {
                mCalendar.set(Calendar.DATE, mCalendar.get(Calendar.DATE) + 1);
                isChange = true;
            }
        }
        if (hour != 0) {
            isChange = false;
        }

        // Derives minute and second from offsetPercent. drawTimeText then writes hour, minute and
        // second into mCalendar, which getPositionByTime and notifyValueChange read.
        countMinAndSecond(offsetPercent);

        drawTimeText(canvas);

        for (int i = 0; ; i++) {

            // x position of the tick for hour mValue + i. Each hour is split into 6 ten-minute
            // steps, and each step into 10 one-minute ticks.
            float middleDrawableFloat = mWidth / 2 - mMove;
            float xPosition_right = middleDrawableFloat + scaleUnit * i;

            float oneLittleUnitSize = scaleUnit / 6;
            float minLittleUnitSize = oneLittleUnitSize / 10;
            for (int j = 0; j < 6; j++) {
                //画时间抽之间细微刻度
                for (int z = 0; z < 10; z++) {
                    canvas.drawLine(j * oneLittleUnitSize + xPosition_right + z * minLittleUnitSize, lineTop + ITEM_MAX_HEIGHT, j * oneLittleUnitSize + xPosition_right + z * minLittleUnitSize, lineBottom, linePaint);
                }

                //画时间抽之间短粗刻度
                canvas.drawLine(xPosition_right + j * oneLittleUnitSize, lineTop + ITEM_MAX_HEIGHT / 2, xPosition_right + j * oneLittleUnitSize, lineBottom, linePaint);

                // j == 0 is the hour itself, which receives its own "HH:00" label below, so only
                // the ten-minute marks 1..5 get "HH:j0" labels here.
                if (j == 0 || j == 6) {
                    continue;
                }

                if (isEnabled()) {
                    textWidth = Layout.getDesiredWidth(int2Str(mValue + i), textPaint); // 计算文本的宽度
                    canvas.drawText(int2Str(mValue + i, j), xPosition_right + j * oneLittleUnitSize - textWidth / 2, lineTop - 5 + ITEM_MAX_HEIGHT / 2, textPaint);
                }
            }


            /****************************画右半边**********************************************/
            if (isNeedDrawableRight && xPosition_right - ITEM_MAX_HEIGHT / 2 + getPaddingRight() < mWidth) {

                //画时间抽之间长粗刻度
                canvas.drawLine(xPosition_right, lineTop, xPosition_right, lineBottom, linePaint);

                textWidth = Layout.getDesiredWidth(int2Str(mValue + i), textPaint); // 计算文本的宽度
                if (isEnabled()) {
                    canvas.drawText(int2Str(mValue + i), xPosition_right - textWidth / 2, lineTop - 5, textPaint);
                }

            } else {
                // Once a tick passes the right edge, no later hour on that side can be visible, so
                // this side stops drawing.
                isNeedDrawableRight = false;
            }

            if (i > 0) {
                float xPosition_left = mWidth / 2 - mMove - i * scaleUnit;

                /******************************画左半边*********************************************/
                for (int j = 0; j < 6; j++) {
                    //画时间抽之间细微刻度
                    for (int z = 0; z < 10; z++) {
                        canvas.drawLine(j * oneLittleUnitSize + xPosition_left + z * minLittleUnitSize, lineTop + ITEM_MAX_HEIGHT, j * oneLittleUnitSize + xPosition_left + z * minLittleUnitSize, lineBottom, linePaint);
                    }

                    //画时间抽之间短粗刻度
                    canvas.drawLine(xPosition_left + j * oneLittleUnitSize, lineTop + ITEM_MAX_HEIGHT / 2, xPosition_left + j * oneLittleUnitSize, lineBottom, linePaint);

                    if (j == 0 || j == 6) {
                        continue;
                    }


                    if (isEnabled()) {
                        textWidth = Layout.getDesiredWidth(int2Str(mValue - i), textPaint); // 计算文本的宽度
                        canvas.drawText(int2Str(mValue - i, j), (xPosition_left + j * oneLittleUnitSize) - textWidth / 2, lineTop - 5 + ITEM_MAX_HEIGHT / 2, textPaint);
                    }
                }  //画left

                //画时间抽之间长粗刻度
                if (isNeedDrawableLeft && xPosition_left + ITEM_MAX_HEIGHT / 2 > getPaddingLeft()) {

                    canvas.drawLine(xPosition_left, lineTop, xPosition_left, lineBottom, linePaint);

                    //画时间
                    textWidth = Layout.getDesiredWidth(int2Str(mValue - i), textPaint); // 计算文本的宽度
                    if (isEnabled()) {
                        canvas.drawText(int2Str(mValue - i), xPosition_left - textWidth / 2, lineTop - 5, textPaint);
                    }
                } else {
                    isNeedDrawableLeft = false;
                }
            }

            // The ruler loop exits only here, after both sides have run off screen. The time-range
            // shading is painted once, at that point.
            if (!isNeedDrawableLeft && !isNeedDrawableRight) {
                // 半个视图宽度对应的毫秒数：((mWidth / 2) / scaleUnit) * 一个小时的毫秒数
                long startTimeLimitLong = (long) ((mWidth / 2) / scaleUnit * 3600 * 1000);
                long mCalendarLong = mCalendar.getTimeInMillis();

                leftCalendar.setTimeInMillis(mCalendarLong - startTimeLimitLong);
                rightCalendar.setTimeInMillis(mCalendarLong + startTimeLimitLong);

                for (int j = 0; j < 1; j++) {
                    Calendar start = this.startTime;
                    Calendar end = this.endTime;
                    // 可见范围包含开始时间时，从开始时间画到结束时间
                    if (leftCalendar.before(start) && rightCalendar.after(start)) {
                        drawBgColor(canvas, start, end, j);
                        break;
                    // 可见范围左端落在开始和结束之间时，从左端画到结束时间
                    } else if (leftCalendar.after(start) && leftCalendar.before(end)) {
                        drawBgColor(canvas, leftCalendar, end, j);
                        break;
                    }
                }
                break;
            }

        }

        canvas.restore();

    }


    public void drawBgColor(Canvas canvas, Calendar calendar, Calendar calendar1, int j) {
        // Both times are converted to x coordinates, and the rectangle covers the full view height
        // between them.
        float startposition = getPositionByTime(calendar);
        float endposition = getPositionByTime(calendar1);
        drawBgColorRect(startposition, 0, endposition, mHeight, canvas);
        for (int i = j + 1; i < 1; i++) {
            startposition = getPositionByTime(calendar);
            endposition = getPositionByTime(calendar1);
            if (startposition <= mWidth) {
                drawBgColorRect(startposition, 0, endposition, mHeight, canvas);
            } else {
                return;
            }
        }
    }

    private void drawBgColorRect(float startposition, float i, float endposition, float height, Canvas canvas) {
        canvas.drawRect(startposition, i, endposition, height, bgColorPaint);
    }

    public float getPositionByTime(Calendar cal) {
        long nowTime = this.mCalendar.getTimeInMillis() - cal.getTimeInMillis();
        // x = center minus the time difference in hours times scaleUnit; both branches compute the
        // same value. For example, a time 30 minutes before mCalendar with scaleUnit 2000 maps to
        // mWidth / 2 - 1000.
        return nowTime >= 0 ? (float) ((mWidth / 2) - (nowTime * 1.0D / 3600 / 1000) * (double) this.scaleUnit) : (float) ((mWidth / 2) - (nowTime * 1.0D / 3600 / 1000) * (double) this.scaleUnit);


    }

    public void setTimeData(List<TVideoFile> list) {
        this.data = list;
    }


    private void drawTimeText(Canvas canvas) {
        // Only the time-of-day fields are set. The date is kept by the rollover logic in
        // drawScaleLine.
        mCalendar.set(Calendar.HOUR_OF_DAY, hour);
        mCalendar.set(Calendar.MINUTE, minute);
        mCalendar.set(Calendar.SECOND, second);
        timeStr = date2timeStr(mCalendar.getTime());
        textWidth = Layout.getDesiredWidth(timeStr, textPaint); // 计算文本的宽度
    }

    private void drawDateText(Canvas canvas) {
        dateStr = date2DateStr(mCalendar.getTime());
        textWidth = Layout.getDesiredWidth(dateStr, textPaint); // 计算文本的宽度
        // Draws the formatted date to the left of the center line at a fixed y of 50.
        canvas.drawText(dateStr, mWidth / 2 - textWidth - 35 * mDensity, 50, dateAndTimePaint);
    }

    public int[] countMinAndSecond(float num) {
        // num is the fraction of an hour. For example, 0.75 gives p = 2700 s, so minute 45 and
        // second 0. The fields are updated as well as returned.
        float p = num * 3600;
        minute = (int) (p / 60);
        second = (int) (p % 60);
        int[] ms = new int[]{minute, second};
        return ms;
    }

    private void drawMiddleLine(Canvas canvas) {
        canvas.save();
        middlePaint.setStrokeWidth(indexWidth);//指针大小,边线宽度
        middlePaint.setColor(Color.parseColor(color));//指针颜色
        //指针正中线
        canvas.drawLine(mWidth / 2, 0, mWidth / 2, mHeight, middlePaint);
        //上下两端的尖角
        for (int i = 0; i < 13; i++) {
            if (i == 0) {
                canvas.drawLine(mWidth / 2.0f, 0, mWidth / 2.0f, mHeight / 8, middlePaint);
            } else {

                canvas.drawLine(mWidth / 2.0f - i, 0, mWidth / 2.0f, mHeight / 8, middlePaint);
            }
        }
        for (int i = 0; i < 13; i++) {
            canvas.drawLine(mWidth / 2.0f + i, 0, mWidth / 2.0f, mHeight / 8, middlePaint);
        }
        for (int i = 0; i < 13; i++) {
            canvas.drawLine(mWidth / 2.0f, mHeight - mHeight / 8, mWidth / 2.0f - i, mHeight, middlePaint);
        }
        for (int i = 0; i < 13; i++) {
            canvas.drawLine(mWidth / 2.0f, mHeight - mHeight / 8, mWidth / 2.0f + i, mHeight, middlePaint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float xPosition = event.getX();
        // A disabled view consumes touches without moving, and drawScaleLine also skips its
        // labels.
        if (!isEnabled()) {
            return true;
        }
        if (mVelocityTracker == null) {
            // 初始化速度追踪器
            mVelocityTracker = VelocityTracker.obtain();
        }
        // 传递触摸事件到速度追踪器
        mVelocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mPosX = event.getX();
                mPosY = event.getY();
                mScroller.forceFinished(true);
                mLastX = xPosition;
                // From here until release, setCalendar is ignored so external time updates cannot
                // move the ruler under the finger.
                isChangeFromInSide = true;
                isTouch = true;
                break;
            case MotionEvent.ACTION_MOVE:
                mCurrentPosX = event.getX();
                mCurrentPosY = event.getY();
                // Direction is judged against the ACTION_DOWN position, not the previous move, so
                // a stop flag blocks the whole drag in that direction.
                if (mCurrentPosX - mPosX > 0) {
                    isRightStop = false;
                    Log.e("", "向右");
                    Log.e(TAG, "isLeftStop->" + isLeftStop);
                    if (isLeftStop) {
                        return true;
                    }
                } else if (mCurrentPosX - mPosX < 0) {
                    Log.e("", "向左");
                    Log.e(TAG, "isRightStop->" + isRightStop);
                    isLeftStop = false;
                    if (isRightStop) {
                        return true;
                    }
                }

                float startTimeLimitPosition = getPositionByTime(startTime);
                float endTimeLimitPosition = getPositionByTime(endTime);

                float centerPositio = mWidth / 2;
                // Dragging left makes move positive and advances time; dragging right moves back
                // in time.
                float move = mLastX - xPosition;
                Log.e(TAG, "xPosition->" + xPosition);
                Log.e(TAG, "mLastX->" + mLastX);
                // endTime's x minus the center is exactly the move that puts endTime under the
                // pointer. For example, if endTime is drawn 300 px right of center, any drag of
                // 300 px or more is cut to 300 and further right movement is blocked.
                if (mLastX - xPosition >= endTimeLimitPosition - centerPositio) {
                    isRightStop = true;
                    move = endTimeLimitPosition - centerPositio;
                }
                // Same clamp toward startTime, whose offset from the center is negative when it
                // lies left of the pointer.
                if (mLastX - xPosition <= startTimeLimitPosition - centerPositio) {
                    isLeftStop = true;
                    move = startTimeLimitPosition - centerPositio;

                }
                mMove += move;

                changeMoveAndValue();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                countMoveEnd();
                countVelocityTracker(event);
                // Returning false here skips the mLastX update below; countMoveEnd has already
                // reset it to 0.
                return false;
            default:
                break;
        }
        mLastX = xPosition;
        return true;
    }

    private void changeMoveAndValue() {
        // Carries whole hours from mMove into mValue. Casting truncates toward zero, so for
        // example 2.3 units moves 2 hours and leaves 0.3, while -1.4 moves -1 and leaves -0.4. A
        // negative remainder is then handled by drawScaleLine.
        float offset = mMove / scaleUnit;
        int tValue = (int) offset;
        // Even when no whole hour is carried, listeners are notified and a redraw is posted on
        // every non-zero offset.
        if (Math.abs(offset) > 0) {
            mValue += tValue;
            mMove -= tValue * scaleUnit;
            notifyValueChange();
            postInvalidate();
        }
    }

    private void countVelocityTracker(MotionEvent event) {
        // Velocity is computed in pixels per 10 ms, capped at 50. The release is then reported
        // through notifyChangeOver.
        mVelocityTracker.computeCurrentVelocity(10, 50);
        mVelocityTracker.getXVelocity();
        notifyChangeOver();
    }

    private void countMoveEnd() {
        mLastX = 0;

        notifyValueChange();
        postInvalidate();
    }

    private void notifyValueChange() {
        if (mListener != null) {
            // mCalendar is clamped into startTime..endTime field by field before being reported,
            // so listeners never receive a time outside that range.
            if (mCalendar.before(startTime)) {
                mCalendar.set(Calendar.YEAR, startTime.get(Calendar.YEAR));
                mCalendar.set(Calendar.MONTH, startTime.get(Calendar.MONTH));
                mCalendar.set(Calendar.DAY_OF_MONTH, startTime.get(Calendar.DAY_OF_MONTH));
                mCalendar.set(Calendar.HOUR_OF_DAY, startTime.get(Calendar.HOUR_OF_DAY));
                mCalendar.set(Calendar.MINUTE, startTime.get(Calendar.MINUTE));
                mCalendar.set(Calendar.SECOND, startTime.get(Calendar.SECOND));
            }
            if (mCalendar.after(endTime)) {
                mCalendar.set(Calendar.YEAR, endTime.get(Calendar.YEAR));
                mCalendar.set(Calendar.MONTH, endTime.get(Calendar.MONTH));
                mCalendar.set(Calendar.DAY_OF_MONTH, endTime.get(Calendar.DAY_OF_MONTH));
                mCalendar.set(Calendar.HOUR_OF_DAY, endTime.get(Calendar.HOUR_OF_DAY));
                mCalendar.set(Calendar.MINUTE, endTime.get(Calendar.MINUTE));
                mCalendar.set(Calendar.SECOND, endTime.get(Calendar.SECOND));
            }
            // The mValue passed on is the last stored whole hour, which can fall outside 0..23
            // until the next draw wraps it.
            mListener.onValueChange(mValue, mCalendar);
        }
    }

    private void notifyChangeOver() {
        if (mListener != null) {
            mListener.onValueChangeEnd(mCalendar);
        }
        // Clearing this lets later setCalendar calls move the ruler again.
        isChangeFromInSide = false;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScroller.computeScrollOffset()) {
            // When the scroller reaches its final x, the motion is finished the same way as a
            // touch release.
            if (mScroller.getCurrX() == mScroller.getFinalX()) {// 已经稳定下来了
                countMoveEnd();
                notifyChangeOver();
            } else {
                int currX = mScroller.getCurrX();
                // Each frame feeds the scroller's x delta into mMove exactly as a drag step would.
                mMove += (mLastX - currX);
                changeMoveAndValue();
                mLastX = currX;
            }
        }
    }

    public String int2Str(int value) {
        // Wraps the hour into 0..23 and zero-pads it. For example, 5 gives "05:00" and -1 gives
        // 23, so "23:00".
        if (value > 0) {
            value %= 24;
        } else if (value < 0)// 负数求模的结果总为零或负数
        {
            value %= 24;
            value += 24;
        }

        String text = String.valueOf(value);

        if (text.length() == 1) {
            return "0" + text + ":00";
        } else if (text.length() == 2) {
            return text + ":00";
        } else {
            return "";
        }
    }

    /**
     * Same hour wrapping, with the ten-minute step j as the minutes. For example, int2Str(13, 3)
     * gives "13:30".
     */
    public String int2Str(int value, int j) {
        if (value > 0) {
            value %= 24;
        } else if (value < 0)// 负数求模的结果总为零或负数
        {
            value %= 24;
            value += 24;
        }

        String text = String.valueOf(value);

        if (text.length() == 1) {
            return "0" + text + ":" + j + "0";
        } else if (text.length() == 2) {
            return text + ":" + j + "0";
        } else {
            return "";
        }
    }


    public String date2DateStr(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }

    public String date2timeStr(Date date) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        return simpleDateFormat.format(date);
    }

}
