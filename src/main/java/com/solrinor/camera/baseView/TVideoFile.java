package com.solrinor.camera.baseView;

/**
 * A recording on the camera's SD card, as shown on the playback timeline: from startTime to
 * endTime, in ms since the epoch.
 */
public class TVideoFile {

    /**
     * The recording's length in ms is endTime - startTime.
     */
    public long startTime;
    public long endTime;
}
