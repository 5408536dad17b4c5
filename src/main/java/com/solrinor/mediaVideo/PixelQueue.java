package com.solrinor.mediaVideo;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

/**
 * Decoded pictures (RGB565) on their way from the decoder (VideoRenderer) to the screen
 * (VideoRenderThread). It holds a few pictures; when the screen falls behind, the oldest one is
 * dropped.
 */
public class PixelQueue {

    /**
     * The queue holds four pictures at most. A new one replaces the oldest instead of waiting.
     */
    private static final int CAPACITY = 4;
    private static PixelQueue instance;

    private final LinkedBlockingDeque<byte[]> pictures = new LinkedBlockingDeque<byte[]>(CAPACITY);

    public static synchronized PixelQueue getInstance() {
        if (instance == null) {
            instance = new PixelQueue();
        }
        return instance;
    }

    public void put(byte[] picture) {
        // When full, the oldest pictures are dropped until the new one fits, so the screen always
        // gets the newest picture.
        while (!pictures.offerLast(picture)) {
            pictures.pollFirst();
        }
    }

    /**
     * The next picture, or null when none comes within timeoutMs.
     */
    public byte[] take(long timeoutMs) throws InterruptedException {
        return pictures.pollFirst(timeoutMs, TimeUnit.MILLISECONDS);
    }

    public void clear() {
        pictures.clear();
    }
}
