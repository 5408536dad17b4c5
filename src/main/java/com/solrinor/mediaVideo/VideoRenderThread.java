package com.solrinor.mediaVideo;

import android.graphics.Bitmap;

import com.solrinor.camera.MediaActivity;
import com.solrinor.camera.baseView.CgyScrollView;
import com.solrinor.util.MResource;

/**
 * The screen side of the live view: takes the decoded pictures from PixelQueue and shows them
 * in the player's video view (CgyScrollView "my_omnidirectionalScrollView"), drawn as bitmaps.
 * The first picture tells the player that rendering has started (ITK_MEDIA_START_RENDER).
 */
public class VideoRenderThread {

    private final MediaActivity activity;
    private final int width;
    private final int height;
    private Thread thread;
    private volatile boolean running;
    private volatile boolean paused;
    private volatile Bitmap currentFrame;

    /**
     * Pictures shown so far (the player works out the frame rate from it).
     */
    public volatile int renderFrameCount = 0;

    /**
     * width and height must match the decoder's picture size. Shorter pictures are skipped; longer
     * ones are drawn from their start.
     */
    public VideoRenderThread(MediaActivity activity, int width, int height) {
        this.activity = activity;
        this.width = width;
        this.height = height;
    }

    public void startPlayback() {
        // Only one render thread runs at a time. stopPlayback clears it so playback can start
        // again.
        if (thread != null) {
            return;
        }
        running = true;
        thread = new Thread("VideoRenderThread") {
            @Override
            public void run() {
                renderLoop();
            }
        };
        thread.start();
    }

    private void renderLoop() {
        while (running) {
            byte[] picture;
            try {
                // The timed wait rechecks running every 200 ms.
                picture = PixelQueue.getInstance().take(200);
            } catch (InterruptedException e) {
                break;
            }
            // While paused, pictures are still taken and thrown away, so stale ones do not pile up
            // for the resume.
            if (picture == null || paused || picture.length < width * height * 2) {
                continue;
            }
            // A new bitmap is made each time, because the one handed to the UI thread and kept in
            // currentFrame is never written again.
            Bitmap bitmap = Bitmap.createBitmap(toArgb(picture), width, height, Bitmap.Config.ARGB_8888);
            currentFrame = bitmap;
            final Bitmap shown = bitmap;
            // The view is touched only on the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CgyScrollView view = videoView();
                    if (view != null) {
                        view.setVideoFrame(shown);
                    }
                }
            });
            // Only this thread writes the count, so incrementing the volatile loses nothing.
            renderFrameCount++;
            // The start messages go once per VideoRenderThread, with its first picture; the count
            // is never reset.
            if (renderFrameCount == 1) {
                MediaActivity.isPlay = true;
                activity.getHandler().sendEmptyMessage(
                        MResource.getIdByName(activity, "id", "ITK_MEDIA_START_RENDER"));
                activity.getHandler().sendEmptyMessage(
                        MResource.getIdByName(activity, "id", "ITK_MEDIA_ZOOM_TIP"));
            }
        }
    }

    /**
     * RGB565 (low byte first) to opaque ARGB.
     */
    private int[] toArgb(byte[] picture) {
        int[] colors = new int[width * height];
        for (int i = 0; i < colors.length; i++) {
            // Two bytes make one pixel, low byte first, as VideoLib writes them.
            int pixel = (picture[2 * i] & 0xFF) | ((picture[2 * i + 1] & 0xFF) << 8);
            int r = (pixel >> 11) & 0x1F;
            int g = (pixel >> 5) & 0x3F;
            int b = pixel & 0x1F;
            // Each field is widened to 8 bits by repeating its top bits, so a 5-bit 31 becomes
            // 255, not 248.
            colors[i] = 0xFF000000 | ((r << 3 | r >> 2) << 16) | ((g << 2 | g >> 4) << 8) | (b << 3 | b >> 2);
        }
        return colors;
    }

    public void stopPlayback() {
        running = false;
        MediaActivity.isPlay = false;
        if (thread != null) {
            // The interrupt ends a waiting take at once. A picture already posted to the UI thread
            // may still be shown.
            thread.interrupt();
            thread = null;
        }
    }

    public void pauseRender() {
        paused = true;
    }

    public void resumeRender() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Sizes the video view to the surface size the player worked out (after a rotation).
     */
    public void updateLayout() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CgyScrollView view = videoView();
                if (view != null) {
                    view.setVideoSize(MediaActivity.Surface_width, MediaActivity.Surface_height);
                }
            }
        });
    }

    /**
     * Moves a zoomed-in video by (dx, dy) pixels.
     */
    public void scrollVideo(final int dx, final int dy) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CgyScrollView view = videoView();
                if (view != null) {
                    view.scrollVideo(dx, dy);
                }
            }
        });
    }

    /**
     * A copy of the picture shown last, or null before the first one.
     */
    public Bitmap getCurrentFrame() {
        Bitmap frame = currentFrame;
        // This returns a copy, so the caller may keep or change it while later pictures replace
        // currentFrame.
        return frame == null ? null : frame.copy(Bitmap.Config.ARGB_8888, false);
    }

    private CgyScrollView videoView() {
        // The view is looked up on every call and is null when the layout has no such view.
        return (CgyScrollView) activity.findViewById(
                MResource.getIdByName(activity, "id", "my_omnidirectionalScrollView"));
    }
}
