package com.solrinor.mediaVideo;

/**
 * One whole H.264 frame of the live view (Annex-B), and whether it is a key frame.
 */
public class VideoFrame {

    private final byte[] data;
    private final boolean bIFrame;
    private final long timestamp;

    /**
     * data is kept as given, without a copy. timestamp is the frame time in ms from the video
     * packet header.
     */
    public VideoFrame(byte[] data, boolean bIFrame, long timestamp) {
        this.data = data;
        this.bIFrame = bIFrame;
        this.timestamp = timestamp;
    }

    public byte[] getData() {
        return data;
    }

    public boolean getbIFrame() {
        return bIFrame;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
