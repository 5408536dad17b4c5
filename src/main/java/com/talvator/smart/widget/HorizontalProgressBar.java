/*
 * Draws a fixed-height, pill-shaped bar whose filled length follows progress / max. Values come
 * from layout attributes in the constructor or from setProgress. onDraw works out the track and
 * fill rectangles again from padding and size on every pass, reusing one RectF.
 */
package com.talvator.smart.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.talvator.smart.R;

/**
 * Rounded horizontal progress bar (0 to 100 by default): a grey track with the done part filled
 * in the main colour. Attributes (HorizontalProgressBar styleable): hpb_max, hpb_progress,
 * hpb_track_color, hpb_progress_color.
 */
public class HorizontalProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int max = 100;
    private int progress = 0;

    public HorizontalProgressBar(Context context) {
        this(context, null);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int trackColor = ContextCompat.getColor(context, R.color.progress_track_ui);
        int progressColor = ContextCompat.getColor(context, R.color.progress_fill_ui);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalProgressBar);
            // Kept at 1 or more, so the division in onDraw never divides by zero.
            max = Math.max(1, a.getInt(R.styleable.HorizontalProgressBar_hpb_max, max));
            progress = a.getInt(R.styleable.HorizontalProgressBar_hpb_progress, progress);
            trackColor = a.getColor(R.styleable.HorizontalProgressBar_hpb_track_color, trackColor);
            progressColor = a.getColor(R.styleable.HorizontalProgressBar_hpb_progress_color, progressColor);
            a.recycle();
        }
        trackPaint.setColor(trackColor);
        progressPaint.setColor(progressColor);
    }

    /**
     * Sets the progress (clamped to 0..max) and redraws; may be called from any thread.
     */
    public void setProgress(int progress) {
        // Clamps against the current max. postInvalidate, unlike invalidate, is what lets callers
        // off the UI thread use this method.
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default bar height is 8 dp plus the vertical padding. resolveSize uses an exact
        // height from the layout, or caps the height at an at-most limit. The width follows the
        // parent's measure spec.
        int defaultHeight = (int) (8 * getResources().getDisplayMetrics().density);
        int height = resolveSize(defaultHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // Half the bar height, so both ends are full semicircles.
        float radius = (bottom - top) / 2f;
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // Progress 0 draws only the track. Any positive value draws a fill at least 2 * radius
        // wide. Example: progress 1 of 100 on 200 px with an 8 px height would end at left + 2,
        // but is drawn to left + 8.
        if (progress > 0) {
            // Example: 200 px of content width, progress 25 and max 100 give a fill ending at left
            // + 50.
            float done = left + (right - left) * progress / max;
            // Keeps the filled part at least as wide as its rounded ends.
            rect.set(left, top, Math.max(done, left + 2 * radius), bottom);
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
