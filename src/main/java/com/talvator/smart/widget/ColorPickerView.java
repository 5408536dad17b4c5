/*
 * Turns touch positions into colours on a drawn wheel. onSizeChanged fixes the centre and radius
 * and builds both shaders, which onDraw and pick then rely on. While the radius is not positive,
 * the view neither draws nor handles touches. Each handled touch goes through pick, which clamps
 * the point to the rim, moves the selector and stores selectedColor. onTouchEvent then passes the
 * red, green and blue parts of that stored colour to the listener, if one is set.
 */
package com.talvator.smart.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour wheel: the angle picks the hue and the distance from the centre the saturation (white in
 * the middle, full colour at the rim). A ring marks the picked point; the colour under the finger
 * is reported while it moves (onMoveColor) and the final one when it is lifted (onColorChanged).
 */
public class ColorPickerView extends View {

    public interface OnColorChangedListener {
        /**
         * The colour picked when the finger is lifted.
         */
        void onColorChanged(int r, int g, int b);

        /**
         * The colour under the finger while it moves.
         */
        void onMoveColor(int r, int g, int b);
    }

    /**
     * Seven stops spread evenly round the sweep, 60 degrees apart, with red repeated at the end so
     * the colour closes up again at 360 degrees.
     */
    private static final int[] HUES = {
            Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED
    };

    private final Paint wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint saturationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float centerX;
    private float centerY;
    private float radius;
    private float selectorX;
    private float selectorY;
    /**
     * Stays white until the first touch, and keeps the last picked colour across size changes even
     * though the selector is moved back to the centre there.
     */
    private int selectedColor = Color.WHITE;
    private OnColorChangedListener listener;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectorPaint.setStyle(Paint.Style.STROKE);
        selectorPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        selectorPaint.setColor(Color.DKGRAY);
    }

    public void setOnColorChangedListenner(OnColorChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // Makes the view a square on its shorter side. If one side measures 0, as when a side is
        // unbounded and has no minimum size, the longer side is used instead.
        int size = Math.min(width, height);
        if (size == 0) {
            size = Math.max(width, height);
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2f;
        centerY = h / 2f;
        // The radius is inset by three stroke widths, so the selector ring, which is drawn with
        // that radius, still fits when it is pushed to the rim. Example: a 300-pixel square
        // without padding at density 2 has stroke 6, so the radius is 150 - 18 = 132.
        radius = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom()) / 2f
                - selectorPaint.getStrokeWidth() * 3;
        if (radius <= 0) {
            return;
        }
        // Both shaders are tied to the current centre and radius, so they are rebuilt on each size
        // change. The radial one fades from opaque white at the centre to transparent at the rim
        // and is drawn over the hue sweep.
        wheelPaint.setShader(new SweepGradient(centerX, centerY, HUES, null));
        saturationPaint.setShader(new RadialGradient(centerX, centerY, radius,
                Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP));
        // The selector returns to the centre whenever the size changes.
        selectorX = centerX;
        selectorY = centerY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(centerX, centerY, radius, wheelPaint);
        canvas.drawCircle(centerX, centerY, radius, saturationPaint);
        canvas.drawCircle(selectorX, selectorY, selectorPaint.getStrokeWidth() * 3, selectorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || radius <= 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the drag. The parent is allowed to
                // intercept again on up and on cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                pick(event.getX(), event.getY());
                notifyMove();
                return true;
            case MotionEvent.ACTION_MOVE:
                pick(event.getX(), event.getY());
                notifyMove();
                return true;
            case MotionEvent.ACTION_UP:
                // Up moves the selector once more but reports only onColorChanged, not
                // onMoveColor. Cancel reports nothing and keeps the colour from the last move.
                pick(event.getX(), event.getY());
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    listener.onColorChanged(Color.red(selectedColor), Color.green(selectedColor), Color.blue(selectedColor));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void notifyMove() {
        if (listener != null) {
            listener.onMoveColor(Color.red(selectedColor), Color.green(selectedColor), Color.blue(selectedColor));
        }
    }

    /**
     * Moves the selector to the point (kept inside the wheel) and works out its colour.
     */
    private void pick(float x, float y) {
        float dx = x - centerX;
        float dy = y - centerY;
        float distance = (float) Math.hypot(dx, dy);
        // Points outside the wheel are scaled back along the same direction onto the rim. Example:
        // with radius 100, a touch 200 px right of the centre gives dx 100 and distance 100.
        if (distance > radius) {
            dx = dx * radius / distance;
            dy = dy * radius / distance;
            distance = radius;
        }
        selectorX = centerX + dx;
        selectorY = centerY + dy;
        // The sweep gradient runs clockwise from 3 o'clock through red, magenta, blue, cyan,
        // green, yellow, which is the hue circle walked backwards.
        double angle = Math.toDegrees(Math.atan2(dy, dx));
        if (angle < 0) {
            angle += 360;
        }
        // Screen y grows downwards, so atan2 angles run clockwise like the gradient, and 360 minus
        // the angle gives the HSV hue. Example: straight below the centre gives angle 90 and hue
        // 270, between blue and magenta, which matches the sweep there. Angle 0 gives 360 % 360 =
        // 0, which is red.
        float hue = (float) ((360 - angle) % 360);
        // Runs from 0 at the centre to 1 at the rim, because the distance was clamped above. The
        // value channel stays at 1.
        float saturation = distance / radius;
        selectedColor = Color.HSVToColor(new float[]{hue, saturation, 1f});
        invalidate();
    }
}
