package com.solrinor.mediaAudio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.solrinor.camera.MediaActivity;
import com.solrinor.log.AppLogger;
import com.solrinor.util.HeadParses;
import com.solrinor.util.UtilParam;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Plays the camera's sound. An audio packet is an 11-byte header (byte 0 'Z' for PCM or '[' for
 * AAC, bytes 1..2 the body length, bytes 3..10 the time in ms) and the body. PCM bodies are
 * 16-bit little-endian samples at UtilParam.audioSampleRateInHz with the channel setting
 * UtilParam.audioChannelConfig; they are played and, while the player records, written to the
 * MP4 file. AAC bodies need a decoder this app does not have and are skipped.
 */
public class AudioPlayerManager {

    public static final int HEAD_LENGTH = 11;
    private static final String TAG = "AudioPlayerManager";
    private static final int CAPACITY = 200;
    private static AudioPlayerManager instance;

    private final Object lock = new Object();
    private final LinkedBlockingQueue<byte[]> packets = new LinkedBlockingQueue<byte[]>(CAPACITY);
    private MediaActivity activity;
    private Thread thread;
    private volatile boolean running;
    private boolean aacReported;

    public static synchronized AudioPlayerManager getInstance() {
        if (instance == null) {
            instance = new AudioPlayerManager();
        }
        return instance;
    }

    public Object getLock() {
        return lock;
    }

    public synchronized void addData(byte[] packet, MediaActivity activity) {
        this.activity = activity;
        // When the queue is full, the oldest packets are dropped until the new one fits. Playback
        // stays near live, and addData never blocks the link.
        while (!packets.offer(packet)) {
            packets.poll();
        }
        // The player thread starts with the first packet. stop() clears it, so the next packet
        // after a stop starts a new one.
        if (thread == null) {
            running = true;
            thread = new Thread("AudioPlayer") {
                @Override
                public void run() {
                    play();
                }
            };
            thread.start();
        }
    }

    private void play() {
        int sampleRate = UtilParam.audioSampleRateInHz;
        int channelConfig = UtilParam.audioChannelConfig;
        // The track buffer is at least sampleRate / 5 bytes. At 8000 Hz that is 1600 bytes, 100 ms
        // of 16-bit mono.
        int bufferSize = Math.max(AudioTrack.getMinBufferSize(sampleRate, channelConfig,
                AudioFormat.ENCODING_PCM_16BIT), sampleRate / 5);
        AudioTrack track = null;
        try {
            track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
            track.play();
            while (running) {
                // The timed wait lets a cleared running flag be seen within 200 ms, even without
                // an interrupt.
                byte[] packet = packets.poll(200, TimeUnit.MILLISECONDS);
                // A packet with no body after its header is skipped.
                if (packet == null || packet.length <= HEAD_LENGTH) {
                    continue;
                }
                // Any packet not marked 'Z' is treated as AAC and dropped. The warning is logged
                // only once per manager.
                if (packet[0] != 'Z') {
                    if (!aacReported) {
                        aacReported = true;
                        AppLogger.warn(TAG, "AAC sound is not played");
                    }
                    continue;
                }
                // The length from the header is used only up to the bytes actually present.
                int length = Math.min(HeadParses.bytesToShort(packet, 1), packet.length - HEAD_LENGTH);
                byte[] pcm = new byte[length];
                System.arraycopy(packet, HEAD_LENGTH, pcm, 0, length);
                track.write(pcm, 0, length);
                // The activity is read once, since addData may replace it from another thread.
                MediaActivity player = activity;
                if (player != null && player.isRecordingVideo) {
                    player.writeAudioData(pcm, 0);
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        } finally {
            if (track != null) {
                try {
                    track.stop();
                } catch (Exception e) {
                    AppLogger.error(TAG, e);
                }
                // The track is released even when stop failed.
                track.release();
            }
        }
    }

    /**
     * Stops playing and drops what was not played.
     */
    public synchronized void stop() {
        running = false;
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
        // Unplayed packets are dropped, so a restart does not play stale sound.
        packets.clear();
    }
}
