// Stand-in for MPAndroidChart 3.0.3 (com.github.mikephil.charting), which no registry serves: a line
// chart view. It keeps its LineData, axes, legend and description, draws the lines of its data sets
// in their colours (optionally smoothed, filled, with circles and values), the axis labels through
// their formatters and the grid; a tap highlights the nearest value, tells the listener and shows the
// marker there. Zoom and drag gestures are not supported (their flags are kept).
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws the LineData itself on each onDraw. prepare() first works out the value ranges and the
 * content rectangle, then the grid, axes, data sets, description and legend are painted in turn.
 * dispatchDraw then adds the highlight line and the marker on top. A tap recomputes the same
 * layout to find the value to highlight.
 */
public class LineChart extends FrameLayout {

    private LineData data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private OnChartValueSelectedListener selectionListener;
    private IMarker marker;
    private Highlight highlight;
    private Entry highlightedEntry;

    private boolean touchEnabled = true;
    /**
     * Stored but never read: MPAndroidChart logs chart events when this is on, while this stub
     * logs nothing.
     */
    private boolean logEnabled;
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom;
    private boolean drawGridBackground = true;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    /** Extra offsets in dp. */
    private float extraLeftOffset;
    private float extraBottomOffset;
    /** Share of the entries drawn, run from 0 to 1 by animateX. */
    private float phaseX = 1f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setExtraLeftOffset(float offset) {
        extraLeftOffset = offset;
    }

    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        highlightedEntry = null;
        if (data != null) {
            data.notifyDataChanged();
        }
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /** Takes in changed data set entries (call LineData.notifyDataChanged first). */
    public void notifyDataSetChanged() {
        if (data != null) {
            data.notifyDataChanged();
        }
        highlight = null;
        highlightedEntry = null;
        invalidate();
    }

    /** Draws the lines from left to right over the given time. */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private boolean hasData() {
        return data != null && data.getEntryCount() > 0;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    /** Works out the value ranges and the rectangle the values are drawn in. */
    private void prepare() {
        xMin = data.getXMin();
        xMax = data.getXMax();
        if (xMax <= xMin) {
            xMax = xMin + 1;
        }
        yMin = axisLeft.isAxisMinCustom() ? axisLeft.getAxisMinimum() : data.getYMin();
        float range = data.getYMax() - yMin;
        // Only the top gets 10% headroom, so values 20 to 70 give an axis from 20 to 75.
        // MPAndroidChart by default also leaves 10% below the lowest value when the minimum is not
        // custom, which would give 15 to 75.
        yMax = yMin + (range > 0 ? range * 1.1f : 1);

        float left = getPaddingLeft() + Math.max(0, dp(15 + extraLeftOffset));
        float right = getWidth() - getPaddingRight() - dp(15);
        float top = getPaddingTop() + dp(15);
        float bottom = getHeight() - getPaddingBottom() - Math.max(0, dp(15 + extraBottomOffset));
        if (axisLeft.isEnabled()) {
            left += maxLabelWidth(axisLeft) + dp(axisLeft.getXOffset());
        }
        if (axisRight.isEnabled()) {
            right -= maxLabelWidth(axisRight) + dp(axisRight.getXOffset());
        }
        if (xAxis.isEnabled()) {
            float height = sp(xAxis.getTextSize()) + dp(xAxis.getYOffset());
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom -= height;
            } else {
                top += height;
            }
        }
        if (legend.isEnabled()) {
            bottom -= sp(legend.getTextSize()) + dp(4);
        }
        content.set(left, top, Math.max(left + 1, right), Math.max(top + 1, bottom));
    }

    private float yLabelValue(int i, int count) {
        // Labels are spread evenly from yMin to yMax, so 20 to 75 with 6 labels gives 20, 31, 42,
        // 53, 64, 75. MPAndroidChart rounds the step to a round value instead, unless the label
        // count is forced.
        return yMin + i * (yMax - yMin) / (count - 1);
    }

    private float maxLabelWidth(YAxis axis) {
        textPaint.setTextSize(sp(axis.getTextSize()));
        float width = 0;
        for (int i = 0; i < axis.getLabelCount(); i++) {
            width = Math.max(width, textPaint.measureText(axis.getFormattedLabel(yLabelValue(i, axis.getLabelCount()))));
        }
        return width;
    }

    /** Pixel position of a value, after the zoom/pan matrix. */
    private float[] toPixels(float x, float y) {
        float[] point = {
                content.left + (x - xMin) / (xMax - xMin) * content.width(),
                content.bottom - (y - yMin) / (yMax - yMin) * content.height()};
        viewPortHandler.getMatrixTouch().mapPoints(point);
        return point;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            textPaint.setColor(noDataTextColor);
            textPaint.setTextSize(sp(12));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText == null ? "" : noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        prepare();
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawYAxis(canvas, axisLeft, true);
        drawYAxis(canvas, axisRight, false);
        drawXAxis(canvas);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            drawDataSet(canvas, data.getDataSetByIndex(i));
        }
        drawDescriptionAndLegend(canvas);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean leftSide) {
        if (!axis.isEnabled()) {
            return;
        }
        textPaint.setTextSize(sp(axis.getTextSize()));
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        float labelX = leftSide ? content.left - dp(axis.getXOffset()) : content.right + dp(axis.getXOffset());
        int count = axis.getLabelCount();
        for (int i = 0; i < count; i++) {
            float value = yLabelValue(i, count);
            float y = content.bottom - (value - yMin) / (yMax - yMin) * content.height();
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(axis.getGridColor());
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            canvas.drawText(axis.getFormattedLabel(value), labelX,
                    y + textPaint.getTextSize() / 3 + dp(axis.getYOffset()), textPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(Color.GRAY);
            float x = leftSide ? content.left : content.right;
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        textPaint.setTextSize(sp(xAxis.getTextSize()));
        textPaint.setColor(xAxis.getTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        float labelY = bottom ? content.bottom + textPaint.getTextSize() + dp(xAxis.getYOffset()) / 2
                : content.top - dp(xAxis.getYOffset()) / 2;
        // The step is the span split evenly by the label count and floored when it is at least 1.
        // MPAndroidChart picks a rounded step instead.
        float interval = (xMax - xMin) / (xAxis.getLabelCount() - 1);
        if (interval >= 1) {
            interval = (float) Math.floor(interval);
        }
        for (float value = xMin; value <= xMax + interval / 100; value += interval) {
            float x = content.left + (value - xMin) / (xMax - xMin) * content.width();
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(xAxis.getGridColor());
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            canvas.drawText(xAxis.getFormattedLabel(value), x, labelY, textPaint);
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(Color.GRAY);
            float y = bottom ? content.bottom : content.top;
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
    }

    private void drawDataSet(Canvas canvas, LineDataSet set) {
        int shown = (int) Math.ceil(set.getEntryCount() * phaseX);
        if (shown == 0) {
            return;
        }
        float[][] points = new float[shown][];
        for (int i = 0; i < shown; i++) {
            Entry e = set.getEntryForIndex(i);
            points[i] = toPixels(e.getX(), e.getY());
        }
        Path line = new Path();
        line.moveTo(points[0][0], points[0][1]);
        for (int i = 1; i < shown; i++) {
            if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                float midX = (points[i - 1][0] + points[i][0]) / 2;
                // Both control points sit at the horizontal midpoint of the two values.
                // MPAndroidChart's cubic mode instead shapes the curve from the neighbouring
                // values and the set's cubic intensity.
                line.cubicTo(midX, points[i - 1][1], midX, points[i][1], points[i][0], points[i][1]);
            } else {
                line.lineTo(points[i][0], points[i][1]);
            }
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            fill.lineTo(points[shown - 1][0], content.bottom);
            fill.lineTo(points[0][0], content.bottom);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                int saved = canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                drawable.draw(canvas);
                canvas.restoreToCount(saved);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
                paint.setAlpha(255);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(sp(set.getValueTextSize()));
        textPaint.setColor(set.getColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < shown; i++) {
            if (set.isDrawCirclesEnabled()) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(points[i][0], points[i][1], dp(4), paint);
            }
            if (set.isDrawValuesEnabled()) {
                // Values are formatted with the left axis formatter and drawn in the set's line
                // colour. MPAndroidChart uses the data set's own value formatter and value text
                // colour, which is black by default.
                canvas.drawText(axisLeft.getFormattedLabel(set.getEntryForIndex(i).getY()),
                        points[i][0], points[i][1] - dp(6), textPaint);
            }
        }
    }

    private void drawDescriptionAndLegend(Canvas canvas) {
        String text = description.getText();
        if (description.isEnabled() && text != null && !text.isEmpty()) {
            textPaint.setTextSize(sp(description.getTextSize()));
            textPaint.setColor(description.getTextColor());
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(text, getWidth() - getPaddingRight() - dp(description.getXOffset()),
                    getHeight() - getPaddingBottom() - dp(description.getYOffset()), textPaint);
        }
        if (legend.isEnabled()) {
            float size = sp(legend.getTextSize());
            float x = getPaddingLeft() + dp(legend.getXOffset());
            float baseline = getHeight() - getPaddingBottom() - dp(legend.getYOffset());
            textPaint.setTextSize(size);
            textPaint.setColor(legend.getTextColor());
            textPaint.setTextAlign(Paint.Align.LEFT);
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < data.getDataSetCount(); i++) {
                LineDataSet set = data.getDataSetByIndex(i);
                paint.setColor(set.getColor());
                canvas.drawRect(x, baseline - size * 0.8f, x + size * 0.8f, baseline, paint);
                x += size;
                String label = set.getLabel() == null ? "" : set.getLabel();
                canvas.drawText(label, x, baseline, textPaint);
                x += textPaint.measureText(label) + size;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (highlight == null || !hasData() || highlight.getDataSetIndex() >= data.getDataSetCount()) {
            return;
        }
        float[] point = toPixels(highlight.getX(), highlight.getY());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        paint.setColor(data.getDataSetByIndex(highlight.getDataSetIndex()).getHighLightColor());
        // Only a vertical highlight line is drawn. MPAndroidChart draws a horizontal highlight
        // line as well by default.
        canvas.drawLine(point[0], content.top, point[0], content.bottom, paint);
        if (marker != null) {
            marker.refreshContent(highlightedEntry, highlight);
            marker.draw(canvas, point[0], point[1]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasData()) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            highlightNearest(event.getX());
        }
        return true;
    }

    /** Highlights the value nearest to a tapped x pixel; tapping the highlighted value again clears it. */
    private void highlightNearest(float touchX) {
        prepare();
        Highlight nearest = null;
        Entry nearestEntry = null;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            LineDataSet set = data.getDataSetByIndex(i);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (Entry e : set.getValues()) {
                // The nearest value is chosen by horizontal pixel distance alone, across all
                // highlightable sets, with no distance limit. MPAndroidChart also weighs the
                // vertical distance when choosing between data sets, and ignores values beyond a
                // maximum highlight distance.
                float distance = Math.abs(toPixels(e.getX(), e.getY())[0] - touchX);
                if (distance < best) {
                    best = distance;
                    nearest = new Highlight(e.getX(), e.getY(), i);
                    nearestEntry = e;
                }
            }
        }
        boolean same = nearest != null && highlight != null && nearest.getX() == highlight.getX()
                && nearest.getDataSetIndex() == highlight.getDataSetIndex();
        if (nearest == null || same) {
            highlight = null;
            highlightedEntry = null;
            if (selectionListener != null) {
                selectionListener.onNothingSelected();
            }
        } else {
            highlight = nearest;
            highlightedEntry = nearestEntry;
            if (selectionListener != null) {
                selectionListener.onValueSelected(nearestEntry, nearest);
            }
        }
        invalidate();
    }
}
