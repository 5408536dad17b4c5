/*
 * Turns a finger drag into a knob position held inside the round pad, and into a direction and a
 * distance level for the listeners. onTouchEvent opens and closes a drag. For every down and move
 * it calls move, which clamps the point to the pad, stores knobX and knobY, asks for a redraw, and
 * then works out the level and the direction. onDraw only reads the knob position and the dragging
 * flag. lastDirection is shared between presses and is reset on each down, so state-change mode
 * reports a direction only when it differs from the one reported before.
 */
package com.solrinor.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A joystick for turning the camera: a round pad with a knob the finger drags. It reports the
 * start and end of a drag, the direction the knob points to and how far it is pushed, as a level
 * from 0 (centre) to 9 (rim).
 */
public class RockerView extends View {

    public enum CallBackMode {
        /** Report the direction on every move. */
        CALL_BACK_MODE_MOVE,
        /** Report the direction only when it changes. */
        CALL_BACK_MODE_STATE_CHANGE
    }

    public enum DirectionMode {
        /** Four directions: right, down, left and up, each the 90 degrees around its axis. */
        DIRECTION_4_ROTATE_45
    }

    public enum Direction {
        DIRECTION_LEFT, DIRECTION_RIGHT, DIRECTION_UP, DIRECTION_DOWN, DIRECTION_CENTER
    }

    public interface OnShakeListener {
        void onStart();

        void direction(Direction direction);

        void onFinish();
    }

    public interface OnDistanceLevelListener {
        void onDistanceLevel(int level);
    }

    /**
     * Distance is scaled to 0..LEVELS, and the top value, reached only at the rim, is folded into
     * LEVELS - 1.
     */
    private static final int LEVELS = 10;

    private final Paint padPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CallBackMode callBackMode = CallBackMode.CALL_BACK_MODE_MOVE;
    private OnShakeListener shakeListener;
    private OnDistanceLevelListener distanceLevelListener;
    /**
     * Direction worked out by the last move. It is compared only in state-change mode and reset to
     * centre on every press.
     */
    private Direction lastDirection = Direction.DIRECTION_CENTER;
    private float knobX;
    private float knobY;
    /**
     * True from ACTION_DOWN until up or cancel. While it is false, onDraw puts the knob back at
     * the centre whatever knobX and knobY hold.
     */
    private boolean dragging;

    public RockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        padPaint.setColor(Color.parseColor("#33000000"));
        knobPaint.setColor(Color.parseColor("#FF2A8CE6"));
    }

    public void setCallBackMode(CallBackMode mode) {
        callBackMode = mode;
    }

    public void setOnShakeListener(DirectionMode directionMode, OnShakeListener listener) {
        shakeListener = listener;
    }

    public void setOnDistanceLevelListener(OnDistanceLevelListener listener) {
        distanceLevelListener = listener;
    }

    /**
     * Half the shorter side, so the pad is the largest circle centred in the view. It is 0 before
     * layout.
     */
    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = radius();
        canvas.drawCircle(cx, cy, r, padPaint);
        // The knob is a third of the pad radius and is centred on the clamped finger point, so it
        // can stick out past the rim.
        canvas.drawCircle(dragging ? knobX : cx, dragging ? knobY : cy, r / 3f, knobPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                // Reset before the first move, so in state-change mode any off-centre first touch
                // is reported.
                lastDirection = Direction.DIRECTION_CENTER;
                if (shakeListener != null) {
                    shakeListener.onStart();
                }
                move(event.getX(), event.getY());
                // Returning true on the down claims the gesture, so the later MOVE and UP events
                // reach this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                move(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release or cancel the knob snaps back, and level 0 and centre are sent in
                // either callback mode before onFinish.
                dragging = false;
                invalidate();
                if (distanceLevelListener != null) {
                    distanceLevelListener.onDistanceLevel(0);
                }
                if (shakeListener != null) {
                    shakeListener.direction(Direction.DIRECTION_CENTER);
                    shakeListener.onFinish();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void move(float x, float y) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = radius();
        float dx = x - cx;
        float dy = y - cy;
        double distance = Math.sqrt(dx * dx + dy * dy);
        // Points past the rim are pulled back onto it along the same ray. For example, with r =
        // 100 a touch at (120, 160) has distance 200 and is scaled by 0.5 to (60, 80). The
        // distance > 0 test keeps the division away from zero.
        if (distance > r && distance > 0) {
            dx = (float) (dx * r / distance);
            dy = (float) (dy * r / distance);
            distance = r;
        }
        knobX = cx + dx;
        knobY = cy + dy;
        invalidate();
        // With r = 100 and distance 45, 45 * 10 / 100 = 4.5 truncates to 4. At the rim it gives
        // 10, which is capped to 9. If r is 0 or less (before layout), the level is 0.
        int level = r <= 0 ? 0 : Math.min(LEVELS - 1, (int) (distance * LEVELS / r));
        if (distanceLevelListener != null) {
            distanceLevelListener.onDistanceLevel(level);
        }
        // Within a tenth of the radius the level is 0 and the knob counts as centred, so small
        // jitters there report no direction.
        Direction direction = level == 0 ? Direction.DIRECTION_CENTER : direction(dx, dy);
        if (shakeListener != null && (callBackMode == CallBackMode.CALL_BACK_MODE_MOVE
                || direction != lastDirection)) {
            shakeListener.direction(direction);
        }
        // Stored even when nothing was reported, so the next comparison is against the latest
        // computed direction.
        lastDirection = direction;
    }

    /**
     * Splits the atan2 angle, in degrees in (-180, 180], into quarters whose lower bounds are
     * inclusive. (0, 10) gives 90, which is down. (-10, -10) gives -135, which is up. (-10, 10)
     * gives 135, which falls through to left.
     */
    private static Direction direction(float dx, float dy) {
        // Screen y grows downwards.
        double angle = Math.toDegrees(Math.atan2(dy, dx));
        if (angle >= -45 && angle < 45) {
            return Direction.DIRECTION_RIGHT;
        } else if (angle >= 45 && angle < 135) {
            return Direction.DIRECTION_DOWN;
        } else if (angle >= -135 && angle < -45) {
            return Direction.DIRECTION_UP;
        }
        return Direction.DIRECTION_LEFT;
    }
}
