package com.solrinor.mediaVideo;

import com.solrinor.camera.MediaActivity;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The video packets ('F') the media link receives, kept in order for the decoder thread
 * (VideoRenderer). Each packet is whole, header included (see VideoRenderer for the layout).
 */
public class VideoPlayerManager {

    /**
     * At most this many packets wait; older ones are dropped when the decoder falls behind.
     */
    private static final int CAPACITY = 2000;
    private static VideoPlayerManager instance;

    private final Object lock = new Object();
    private final LinkedBlockingQueue<byte[]> packets = new LinkedBlockingQueue<byte[]>(CAPACITY);

    public static synchronized VideoPlayerManager getInstance() {
        if (instance == null) {
            instance = new VideoPlayerManager();
        }
        return instance;
    }

    public Object getLock() {
        return lock;
    }

    /**
     * When full, the oldest packets are dropped until the new one fits. A lost first piece makes
     * VideoRenderer skip the rest of that frame.
     */
    public void addData(byte[] packet, MediaActivity activity) {
        while (!packets.offer(packet)) {
            packets.poll();
        }
    }

    /**
     * The next packet, or null when none comes within timeoutMs.
     */
    public byte[] takeData(long timeoutMs) throws InterruptedException {
        // The timeout lets the decoder thread notice a stop.
        return packets.poll(timeoutMs, TimeUnit.MILLISECONDS);
    }

    /**
     * The link has stopped: what it left undecoded is dropped.
     */
    public void stop() {
        packets.clear();
    }

    /**
     * Like stop, this only clears the queue; the shared instance stays.
     */
    public void release() {
        packets.clear();
    }
}
