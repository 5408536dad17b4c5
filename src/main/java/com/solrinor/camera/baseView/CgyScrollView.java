/*
 * Shows live video frames in a full-size ImageView and turns touches into actions through one
 * GestureDetector. A confirmed single tap sends a show-control-bar message to the hosting
 * MediaActivity's handler. A double tap toggles between 1x and 2x zoom, and a drag pans the
 * picture only while zoomed in. setZoom resets the pan and copies the zoom state into
 * MediaActivity.isZoomIn, so the activity and scrollVideo follow the same isBig flag. Handler
 * messages are sent only when the view's context is a MediaActivity.
 */
package com.solrinor.camera.baseView;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solrinor.camera.MediaActivity;
import com.solrinor.util.MResource;

/**
 * The video area of the player: shows the live pictures, zooms in two times on a double tap
 * (then a drag moves the picture around) and asks the player to show its controls on a tap.
 */
public class CgyScrollView extends FrameLayout {

    public static final int SCALE_1X = 1;
    public static final int SCALE_2X = 2;

    /**
     * currentScale sets both the ImageView scale and the pan limits in scrollVideo; setZoom
     * changes it together with isBig, which is true exactly when the scale is not SCALE_1X.
     */
    public int currentScale = SCALE_1X;
    public boolean isBig = false;

    private final ImageView videoView;
    private final GestureDetector detector;

    public CgyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new ImageView(context);
        videoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                send("ITK_MEDIA_SHOW_CONTROL_BAR", 0);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                setZoom(isBig ? SCALE_1X : SCALE_2X);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At 1x the drag is left unhandled and the picture does not move.
                if (!isBig) {
                    return false;
                }
                // distanceX and distanceY are the movement since the previous scroll event (old
                // position minus new), cut to whole pixels.
                scrollVideo((int) distanceX, (int) distanceY);
                return true;
            }
        });
    }

    public void setVideoFrame(Bitmap bitmap) {
        videoView.setImageBitmap(bitmap);
    }

    /**
     * A width or height of zero or less falls back to filling this view.
     */
    public void setVideoSize(int width, int height) {
        LayoutParams params = (LayoutParams) videoView.getLayoutParams();
        params.width = width > 0 ? width : LayoutParams.MATCH_PARENT;
        params.height = height > 0 ? height : LayoutParams.MATCH_PARENT;
        videoView.setLayoutParams(params);
    }

    /**
     * Moves a zoomed-in picture by (dx, dy), keeping it over the whole area.
     */
    public void scrollVideo(int dx, int dy) {
        if (!isBig) {
            return;
        }
        // At 2x the scaled picture overhangs each side by half its width. For a 1000 px wide view,
        // maxX = 1000 * 1 / 2 = 500, so the translation is clamped to -500..500 and no empty edge
        // comes into view.
        float maxX = videoView.getWidth() * (currentScale - 1) / 2f;
        float maxY = videoView.getHeight() * (currentScale - 1) / 2f;
        // Subtracting the distance moves the picture with the finger, because the distance is old
        // minus new position.
        videoView.setTranslationX(Math.max(-maxX, Math.min(maxX, videoView.getTranslationX() - dx)));
        videoView.setTranslationY(Math.max(-maxY, Math.min(maxY, videoView.getTranslationY() - dy)));
    }

    private void setZoom(int scale) {
        currentScale = scale;
        isBig = scale != SCALE_1X;
        videoView.setScaleX(scale);
        videoView.setScaleY(scale);
        // Translation is cleared so that a zoom out recentres the picture and each new zoom in
        // starts centred.
        videoView.setTranslationX(0);
        videoView.setTranslationY(0);
        if (getContext() instanceof MediaActivity) {
            ((MediaActivity) getContext()).isZoomIn = isBig;
        }
        // arg1 is the zoom in percent: 100 or 200.
        send("ITK_MEDIA_ZOOM_IN_OR_OUT", scale * 100);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's result is ignored; returning true claims the whole touch stream, so the
        // later events of a gesture keep reaching this view.
        detector.onTouchEvent(event);
        return true;
    }

    private void send(String what, int arg1) {
        if (getContext() instanceof MediaActivity) {
            MediaActivity activity = (MediaActivity) getContext();
            // The message id is looked up by resource name on every send; arg2 is always 0.
            activity.getHandler().obtainMessage(MResource.getIdByName(activity, "id", what), arg1, 0)
                    .sendToTarget();
        }
    }
}
