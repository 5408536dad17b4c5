package com.solrinor.mediaVideo;

import com.solrinor.camera.MediaActivity;
import com.solrinor.log.AppLogger;
import com.solrinor.util.HeadParses;

import java.io.ByteArrayOutputStream;

/**
 * The decoder thread of the live view: puts the video packets back together into frames,
 * hands each frame to the MP4 recording while one runs, decodes it and queues the picture for
 * the screen (PixelQueue).
 * <p>
 * A video packet is a 25-byte header and a piece of an H.264 frame (Annex-B):
 * byte 0 'F'; bytes 1..2 the piece's length; byte 3 flags, bit 0 set when the piece continues a
 * frame begun in an earlier packet, bit 1 set on the last piece of a frame; bytes 4..7 the frame
 * number; bytes 8..15 the frame time in ms; bytes 19..20 the frame type, 0 for a key frame.
 */
public class VideoRenderer implements Runnable {

    public static final int HEAD_LENGTH = 25;
    public static final int FLAG_CONTINUATION = 0x01;
    public static final int FLAG_LAST_PIECE = 0x02;

    private static final String TAG = "VideoRenderer";

    private final MediaActivity activity;
    private final VideoLib videoLib;
    private final int width;
    private final int height;
    private volatile boolean running = true;

    public VideoRenderer(MediaActivity activity, VideoLib videoLib, int width, int height) {
        this.activity = activity;
        this.videoLib = videoLib;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        VideoPlayerManager packets = VideoPlayerManager.getInstance();
        // Collects the pieces of the current frame; it grows past 64 KiB as needed.
        ByteArrayOutputStream frame = new ByteArrayOutputStream(64 * 1024);
        boolean keyFrame = false;
        boolean inFrame = false;
        long frameTime = 0;
        // The decoder output buffer, 2 bytes a pixel, is reused for every frame.
        byte[] picture = new byte[width * height * 2];
        while (running) {
            byte[] packet;
            try {
                packet = packets.takeData(200);
            } catch (InterruptedException e) {
                break;
            }
            // The timed wait makes stop() take effect within 200 ms. Packets shorter than the
            // header are dropped.
            if (packet == null || packet.length < HEAD_LENGTH) {
                continue;
            }
            int flags = packet[3] & 0xFF;
            // The length from the header is used only up to the bytes present.
            int length = Math.min(HeadParses.bytesToShort(packet, 1), packet.length - HEAD_LENGTH);
            // A first piece drops any unfinished frame and takes the frame's type and time.
            if ((flags & FLAG_CONTINUATION) == 0) {
                frame.reset();
                keyFrame = HeadParses.bytesToShort(packet, 19) == 0;
                // The low half is masked so its sign does not spill into the high half.
                frameTime = ((long) HeadParses.bytesToInt(packet, 8) << 32)
                        | (HeadParses.bytesToInt(packet, 12) & 0xFFFFFFFFL);
                inFrame = true;
            } else if (!inFrame) {
                // The start of this frame was lost: wait for the next one.
                continue;
            }
            frame.write(packet, HEAD_LENGTH, length);
            if ((flags & FLAG_LAST_PIECE) == 0) {
                continue;
            }
            // The frame is whole, so a later continuation without a new start is ignored.
            inFrame = false;
            byte[] data = frame.toByteArray();
            // The recording gets every whole frame, including ones that decode to no picture.
            if (activity.isRecordingVideo) {
                activity.writeMp4Data(new VideoFrame(data, keyFrame, frameTime));
            }
            int size = videoLib.DecoderNal(data, data.length, picture);
            if (size > 0) {
                // The picture is copied, since the buffer is reused for the next frame while the
                // queue still holds this one.
                byte[] copy = new byte[size];
                System.arraycopy(picture, 0, copy, 0, size);
                PixelQueue.getInstance().put(copy);
            } else {
                AppLogger.warn(TAG, "frame of " + data.length + " bytes gave no picture");
            }
        }
    }

    public void stop() {
        // Takes effect at the next loop turn, within 200 ms when no packets come.
        running = false;
    }
}
