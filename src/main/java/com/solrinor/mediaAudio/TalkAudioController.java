/*
 * Streams the microphone to the camera for push-to-talk. initAudio opens the recorder, startAudio
 * starts one sending thread, and stopAudio ends that thread and releases the recorder, after which
 * both can be called again. The thread waits on talkLock until isTalking is set, then starts the
 * microphone, reads 20 ms chunks, wraps each one in an audio packet and sends it over the
 * connection. It stops the microphone once isTalking is cleared. The recorder is shared between
 * the thread and the synchronized methods, and while it is null the thread only polls.
 */
package com.solrinor.mediaAudio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.solrinor.log.AppLogger;
import com.solrinor.mediaVideo.VideoRenderThread;
import com.solrinor.net.MediaLinkManager;
import com.solrinor.util.Headers;

/**
 * Push-to-talk: while isTalking is set (the player sets it and wakes talkLock), the microphone is
 * read (8000 Hz, mono, 16-bit) and sent to the camera over the media link as audio packets in the
 * layout AudioPlayerManager reads ('Z', length, time, 20 ms of PCM). Nothing is sent while the
 * video is paused.
 */
public class TalkAudioController {

    public static volatile boolean isTalking = false;
    public static final Object talkLock = new Object();

    private static final String TAG = "TalkAudioController";
    private static final int SAMPLE_RATE = 8000;
    /**
     * 320 bytes: 8000 samples a second divided by 50 gives 160 samples, which is 20 ms at 2 bytes
     * a sample.
     */
    private static final int CHUNK = SAMPLE_RATE / 50 * 2;

    private final MediaLinkManager connection;
    private final VideoRenderThread videoPlayer;
    private AudioRecord recorder;
    private Thread thread;
    private volatile boolean running;

    public TalkAudioController(MediaLinkManager connection, VideoRenderThread videoPlayer) {
        this.connection = connection;
        this.videoPlayer = videoPlayer;
    }

    /**
     * Opens the microphone, once.
     */
    public synchronized void initAudio() {
        if (recorder != null) {
            return;
        }
        try {
            // Room for at least four chunks (1280 bytes), even when the platform minimum is
            // smaller.
            int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), CHUNK * 4);
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
            recorder = null;
        }
    }

    public synchronized void startAudio() {
        if (thread != null) {
            return;
        }
        running = true;
        thread = new Thread("TalkAudio") {
            @Override
            public void run() {
                talk();
            }
        };
        thread.start();
    }

    private void talk() {
        byte[] pcm = new byte[CHUNK];
        boolean recording = false;
        long startedAt = 0;
        long sentMs = 0;
        try {
            while (running) {
                synchronized (talkLock) {
                    // The 500 ms timeout lets the loop see that running was cleared even when
                    // nobody notifies talkLock.
                    while (running && !isTalking) {
                        talkLock.wait(500);
                    }
                }
                AudioRecord mic = recorder;
                if (!running) {
                    continue;
                }
                // There is no microphone while initAudio has not run or has failed, so the thread
                // tries again every 100 ms.
                if (mic == null) {
                    Thread.sleep(100);
                    continue;
                }
                // Each talk spell restarts the pacing clock, so a silent gap between spells is not
                // counted as time already sent.
                if (!recording) {
                    mic.startRecording();
                    recording = true;
                    startedAt = System.currentTimeMillis();
                    sentMs = 0;
                }
                int read = mic.read(pcm, 0, pcm.length);
                // isTalking is checked again because it may be cleared while read blocks; that
                // chunk is then dropped.
                if (read > 0 && isTalking && !videoPlayer.isPaused()) {
                    connection.send(packet(pcm, read));
                }
                if (read > 0) {
                    // Sound is sent no faster than it is spoken (16 bytes a millisecond), also
                    // when the microphone hands out data without waiting.
                    sentMs += read / 16;
                    // For example, after three chunks sentMs is 60; if 45 ms have passed, ahead is
                    // 15 and the thread sleeps 15 ms.
                    long ahead = sentMs - (System.currentTimeMillis() - startedAt);
                    if (ahead > 0) {
                        Thread.sleep(ahead);
                    }
                }
                if (!isTalking) {
                    mic.stop();
                    recording = false;
                }
            }
        } catch (InterruptedException e) {
            // stopAudio
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    private static byte[] packet(byte[] pcm, int length) {
        byte[] packet = new byte[AudioPlayerManager.HEAD_LENGTH + length];
        long now = System.currentTimeMillis();
        packet[0] = 'Z';
        Headers.shortToBytes(packet, length, 1);
        // The 64-bit time in ms fills the 8-byte time field: the high 32 bits go at byte 3 and the
        // low 32 bits at byte 7.
        Headers.intToBytes(packet, (int) (now >>> 32), 3);
        Headers.intToBytes(packet, (int) now, 7);
        System.arraycopy(pcm, 0, packet, AudioPlayerManager.HEAD_LENGTH, length);
        return packet;
    }

    public synchronized void stopAudio() {
        running = false;
        isTalking = false;
        if (thread != null) {
            // The interrupt wakes the thread from wait, sleep or a blocked read, and the
            // InterruptedException ends talk().
            thread.interrupt();
            thread = null;
        }
        if (recorder != null) {
            try {
                // stop can throw when the recorder is not recording; that is ignored so that
                // release still runs.
                recorder.stop();
            } catch (Exception e) {
                // not recording
            }
            recorder.release();
            recorder = null;
        }
    }
}
