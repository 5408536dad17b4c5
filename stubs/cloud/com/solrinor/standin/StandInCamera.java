package com.solrinor.standin;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a real camera as the camera cloud sees it: its identity, which account it is bound
 * to, whether it is online, its SD card and recordings, and the media peer that streams its video.
 * A test changes these fields to put the camera in the state it needs.
 */
public class StandInCamera {

    public final String sid;
    public final String macAddress;
    public volatile String name;
    public volatile String version = "3.1.0";
    public volatile String type = "IPC";
    public volatile String isShake = "1";
    public volatile boolean online = true;
    /** The partner uid ("homeid_pcode") of the account the camera is bound to, or null. */
    public volatile String owner;
    public volatile boolean sdCard = true;
    public volatile long sdTotal = 32L * 1024 * 1024 * 1024;
    public volatile long sdAvailable = 20L * 1024 * 1024 * 1024;
    /** Recordings on the SD card, as "yyyyMMddHHmmss-yyyyMMddHHmmss" time ranges. */
    public final List<String> recordings = new ArrayList<String>();
    /** How the app is to reach the media peer (partnerCurrent's dowhat: 2 intranet, 5 relay). */
    public volatile int dowhat = 2;
    /** Whether the app reaches the camera at its own address; if not, only through the relay. */
    public volatile boolean reachable = true;
    /** When the running SD card format started (ms), or 0. */
    volatile long formatStarted;
    volatile boolean formatDone;
    public final CameraPeer peer;

    StandInCamera(String sid, String name, String macAddress, CameraPeer peer) {
        this.sid = sid;
        this.name = name;
        this.macAddress = macAddress;
        this.peer = peer;
        peer.camera = this;
    }

    /**
     * The recording that covers any part of the hour date ("yyyyMMdd-HH", the app's playback
     * date), or null.
     */
    public String recordingAt(String date) {
        if (date == null || !date.matches("\\d{8}-\\d{2}")) {
            return null;
        }
        String from = date.replace("-", "") + "0000";
        String to = from.substring(0, 10) + "5959";
        for (String recording : recordings) {
            String[] range = recording.split("-");
            if (range[0].compareTo(to) <= 0 && range[1].compareTo(from) > 0) {
                return recording;
            }
        }
        return null;
    }
}
