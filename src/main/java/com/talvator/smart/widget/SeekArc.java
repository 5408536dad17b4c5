/*
 * Draws a track arc, its filled part, a thumb and two end labels, and maps touches back to
 * progress. onSizeChanged computes arcRect, which onDraw and updateOnTouch both measure from.
 * Programmatic and dragged progress changes both go through updateProgress, which clamps the
 * value, stores it, notifies through the protected notify methods and redraws. Subclasses can
 * override those methods and labelFor to change what is reported and shown. A touch raises start
 * tracking, then progress updates as the finger moves, then stop tracking.
 */
package com.talvator.smart.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talvator.smart.R;

/**
 * Seek bar bent into an arc (a temperature dial): progress runs from 0 to max along the arc, which
 * opens at the bottom. The values at the two ends are shown as min and min + max, so with min 16
 * and max 14 the dial reads 16 to 30. A disabled dial ignores touches.
 * Attributes (SeekArc styleable): sa_min, sa_max, sa_progress, sa_start_angle, sa_sweep_angle,
 * sa_arc_width, sa_arc_color, sa_progress_color.
 */
public class SeekArc extends View {

    public interface OnSeekArcChangeListener {
        void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekArc seekArc);

        void onStopTrackingTouch(SeekArc seekArc);
    }

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    /**
     * Angles in degrees, clockwise from 3 o'clock as Canvas draws arcs.
     */
    private int startAngle = 135;
    /**
     * With the defaults, the arc runs clockwise from 135 degrees (lower left) over the top to 405,
     * that is 45 degrees (lower right). That leaves a 90-degree gap at the bottom.
     */
    private int sweepAngle = 270;
    /**
     * Set to at least 1 when read from attributes or passed to setMax, because onDraw and
     * updateOnTouch divide by it.
     */
    private int max = 100;
    private int min = 0;
    /**
     * Steps from the start of the arc. updateProgress and setMax clamp it to 0..max, and the value
     * shown for it is min plus this.
     */
    private int progress = 0;
    private float arcWidth;
    private float thumbRadius;
    private OnSeekArcChangeListener onSeekArcChangeListener;

    public SeekArc(Context context) {
        this(context, null);
    }

    public SeekArc(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        arcWidth = 8 * density;
        thumbRadius = 12 * density;
        int arcColor = ContextCompat.getColor(context, R.color.progress_track_ui);
        int progressColor = ContextCompat.getColor(context, R.color.progress_fill_ui);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SeekArc);
            min = a.getInt(R.styleable.SeekArc_sa_min, min);
            max = Math.max(1, a.getInt(R.styleable.SeekArc_sa_max, max));
            progress = a.getInt(R.styleable.SeekArc_sa_progress, progress);
            startAngle = a.getInt(R.styleable.SeekArc_sa_start_angle, startAngle);
            sweepAngle = a.getInt(R.styleable.SeekArc_sa_sweep_angle, sweepAngle);
            arcWidth = a.getDimension(R.styleable.SeekArc_sa_arc_width, arcWidth);
            arcColor = a.getColor(R.styleable.SeekArc_sa_arc_color, arcColor);
            progressColor = a.getColor(R.styleable.SeekArc_sa_progress_color, progressColor);
            a.recycle();
        }
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(arcWidth);
        arcPaint.setColor(arcColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(arcWidth);
        progressPaint.setColor(progressColor);
        thumbPaint.setColor(progressColor);
        labelPaint.setColor(ContextCompat.getColor(context, R.color.seek_arc_label_ui));
        labelPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSeekArcChangeListener(OnSeekArcChangeListener listener) {
        this.onSeekArcChangeListener = listener;
    }

    /**
     * Value shown at the start of the arc (progress 0).
     */
    public void setMin(int min) {
        // Changes only the labels; progress is left as it is and no listener is called.
        this.min = min;
        invalidate();
    }

    public int getMin() {
        return min;
    }

    /**
     * Number of steps along the arc; the progress is clamped to it.
     */
    public void setMax(int max) {
        this.max = Math.max(1, max);
        // Lowering max pulls progress down to it without notifying the listener.
        if (progress > this.max) {
            progress = this.max;
        }
        invalidate();
    }

    public void setProgress(int progress) {
        // Reports the change with fromUser false, so listeners can tell it apart from a drag.
        updateProgress(progress, false);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        // The thumb takes the progress colour as well.
        thumbPaint.setColor(color);
        invalidate();
    }

    /**
     * Text at an end of the arc for the given progress.
     */
    protected String labelFor(int progress) {
        // Example: min 16 and progress 14 give "30".
        return String.valueOf(min + progress);
    }

    protected void notifyProgressChanged(int progress, boolean fromUser) {
        if (onSeekArcChangeListener != null) {
            onSeekArcChangeListener.onProgressChanged(this, progress, fromUser);
        }
    }

    protected void notifyStartTrackingTouch() {
        if (onSeekArcChangeListener != null) {
            onSeekArcChangeListener.onStartTrackingTouch(this);
        }
    }

    protected void notifyStopTrackingTouch() {
        if (onSeekArcChangeListener != null) {
            onSeekArcChangeListener.onStopTrackingTouch(this);
        }
    }

    private void updateProgress(int newProgress, boolean fromUser) {
        // Out-of-range values land at an end: with max 14, 20 becomes 14 and -3 becomes 0. The
        // listener is notified even when the value has not changed.
        newProgress = Math.max(0, Math.min(newProgress, max));
        progress = newProgress;
        notifyProgressChanged(newProgress, fromUser);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // Square on the shorter side, falling back to the longer side when one side measures 0.
        int size = Math.min(width, height);
        if (size == 0) {
            size = Math.max(width, height);
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The inset is half the wider of the arc stroke and the thumb diameter, plus one text
        // height, so the thumb and the labels below the ends stay inside the view. Example: at
        // density 2, arcWidth is 16 and the thumb diameter 48; with 24 px text the inset is 24 +
        // 24 = 48.
        float inset = Math.max(arcWidth, thumbRadius * 2) / 2f + labelPaint.getTextSize();
        arcRect.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                w - getPaddingRight() - inset, h - getPaddingBottom() - inset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The float cast keeps fractions. Example: sweep 270, progress 7 and max 14 give 135
        // degrees.
        float progressSweep = sweepAngle * (float) progress / max;
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, arcPaint);
        // Progress 0 draws no fill, only the track.
        if (progressSweep > 0) {
            canvas.drawArc(arcRect, startAngle, progressSweep, false, progressPaint);
        }
        float cx = arcRect.centerX();
        float cy = arcRect.centerY();
        float radius = arcRect.width() / 2f;

        // Thumb at the end of the progress.
        double thumbAngle = Math.toRadians(startAngle + progressSweep);
        // Continuing the example, the thumb angle is 135 + 135 = 270 degrees. That is straight
        // above the centre, because screen y grows downwards. A disabled dial shows no thumb.
        if (isEnabled()) {
            canvas.drawCircle((float) (cx + radius * Math.cos(thumbAngle)),
                    (float) (cy + radius * Math.sin(thumbAngle)), thumbRadius, thumbPaint);
        }

        // End values just below the two ends of the arc.
        double startRad = Math.toRadians(startAngle);
        double endRad = Math.toRadians(startAngle + sweepAngle);
        // Each label sits one stroke width plus one text height below its end point. labelFor(max)
        // gives the value at the far end.
        float labelOffset = arcWidth + labelPaint.getTextSize();
        canvas.drawText(labelFor(0), (float) (cx + radius * Math.cos(startRad)),
                (float) (cy + radius * Math.sin(startRad)) + labelOffset, labelPaint);
        canvas.drawText(labelFor(max), (float) (cx + radius * Math.cos(endRad)),
                (float) (cy + radius * Math.sin(endRad)) + labelOffset, labelPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking the drag until up or cancel. Start tracking
                // is reported before the first position is applied.
                getParent().requestDisallowInterceptTouchEvent(true);
                notifyStartTrackingTouch();
                updateOnTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                updateOnTouch(event);
                return true;
            case MotionEvent.ACTION_UP:
                // Up applies the last point before stop tracking is reported. Cancel stops
                // tracking without moving the progress.
                updateOnTouch(event);
                notifyStopTrackingTouch();
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            case MotionEvent.ACTION_CANCEL:
                notifyStopTrackingTouch();
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Moves the progress to the touched point of the arc; touches in the gap are ignored.
     */
    private void updateOnTouch(MotionEvent event) {
        float dx = event.getX() - arcRect.centerX();
        float dy = event.getY() - arcRect.centerY();
        double angle = Math.toDegrees(Math.atan2(dy, dx));
        // atan2 gives -180..180, and Java's % keeps the sign of the dividend, so negative results
        // are moved into 0..360 here.
        double fromStart = (angle - startAngle) % 360;
        if (fromStart < 0) {
            fromStart += 360;
        }
        // Points in the gap past the sweep leave progress unchanged. Example with the defaults:
        // straight below the centre is 90 degrees, so fromStart is (90 - 135) % 360 + 360 = 315.
        // That is more than 270, so the touch is ignored.
        if (fromStart > sweepAngle) {
            return;
        }
        // Rounds to the nearest step. Example: 3 o'clock gives fromStart 225, and 225 / 270 * 14 =
        // 11.67 becomes 12. Only a real change calls updateProgress, so moving within one step
        // sends no repeats.
        int newProgress = (int) Math.round(fromStart / sweepAngle * max);
        if (newProgress != progress) {
            updateProgress(newProgress, true);
        }
    }
}
