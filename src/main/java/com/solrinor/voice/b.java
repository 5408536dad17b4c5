package com.solrinor.voice;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;

import com.solrinor.log.AppLogger;

import java.nio.charset.StandardCharsets;

/**
 * Sound-wave Wi-Fi setup: plays the network settings as tones that a camera in pairing mode
 * hears, over and over until a() stops it.
 * <p>
 * The text is sent as UTF-8 bytes, each byte as two tones (high nibble first). A tone lasts
 * TONE_MS; nibble n is the frequency BASE_HZ + n * STEP_HZ. A message is a START_HZ tone, the
 * camera generation (one byte), the length (one byte), the bytes, a checksum byte (the sum of the
 * bytes, modulo 256) and an END_HZ tone. After each round the handler gets WHAT_PLAYED with the
 * round number in arg1.
 */
public class b extends Thread {

    public static final int WHAT_PLAYED = 0x5701;

    private static final String TAG = "SoundWave";
    private static final int SAMPLE_RATE = 44100;
    private static final int TONE_MS = 60;
    private static final int BASE_HZ = 2500;
    private static final int STEP_HZ = 150;
    private static final int START_HZ = 1800;
    private static final int END_HZ = 5200;
    private static final int PAUSE_MS = 1000;

    private final byte[] message;
    private final Handler handler;
    private volatile boolean playing = true;

    /**
     * The settings of a Wi-Fi network for a camera: 0x01 ssid 0x01 password, the security type and
     * the pairing code the cloud will match. generation is 2 for current cameras, 0 for V3S ones.
     */
    public b(String ssid, String password, int type, int code, Handler handler, int generation) {
        // type and code are appended as decimal text; a 0x01 byte comes before the ssid and before
        // the password.
        this(generation, '\01' + ssid + '\01' + password + type + code, handler);
    }

    /**
     * Any prepared text (e.g. the switch to network mode, 0x02).
     */
    public b(String userinfo, Handler handler) {
        this(2, userinfo, handler);
    }

    private b(int generation, String text, Handler handler) {
        super("SoundWave");
        this.handler = handler;
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // The length field is one byte, so any text past 255 UTF-8 bytes is cut.
        int length = Math.min(bytes.length, 255);
        message = new byte[length + 3];
        // Only the low 8 bits of generation fit into the first byte.
        message[0] = (byte) generation;
        message[1] = (byte) length;
        int sum = 0;
        for (int i = 0; i < length; i++) {
            message[2 + i] = bytes[i];
            sum += bytes[i] & 0xFF;
        }
        // Only the low 8 bits of the sum are kept: a sum of 300 sends 44.
        message[length + 2] = (byte) sum;
    }

    /**
     * Stops playing.
     */
    public void a() {
        playing = false;
    }

    @Override
    public void run() {
        short[] samples = render();
        AudioTrack track = null;
        try {
            track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(AudioTrack.getMinBufferSize(SAMPLE_RATE,
                    AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT), 8192),
                    AudioTrack.MODE_STREAM);
            track.play();
            int round = 0;
            while (playing && !isInterrupted()) {
                // Writing in chunks of 0.1 s (4410 samples) lets a() take effect between chunks
                // instead of after a whole round.
                int chunk = SAMPLE_RATE / 10;
                for (int off = 0; off < samples.length && playing; off += chunk) {
                    track.write(samples, off, Math.min(chunk, samples.length - off));
                }
                round++;
                if (handler != null) {
                    handler.obtainMessage(WHAT_PLAYED, round, 0).sendToTarget();
                }
                // One second of silence between rounds; an interrupt during it ends the loop
                // through InterruptedException.
                Thread.sleep(PAUSE_MS);
            }
        } catch (InterruptedException e) {
            // stopped
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        } finally {
            if (track != null) {
                try {
                    track.stop();
                } catch (Exception e) {
                    AppLogger.error(TAG, e);
                }
                // release() frees the native audio resources even when stop() failed.
                track.release();
            }
        }
    }

    private short[] render() {
        // 60 ms at 44100 Hz is 2646 samples per tone.
        int toneSamples = SAMPLE_RATE * TONE_MS / 1000;
        // Two tones per message byte plus the start and end tones: a 10-byte message gives 22
        // tones, 58212 samples.
        short[] out = new short[(message.length * 2 + 2) * toneSamples];
        int pos = tone(out, 0, START_HZ, toneSamples);
        for (byte value : message) {
            // Nibbles 0 to 15 map to 2500 to 4750 Hz: nibble 0xA is 4000 Hz.
            pos = tone(out, pos, BASE_HZ + ((value >> 4) & 0xF) * STEP_HZ, toneSamples);
            pos = tone(out, pos, BASE_HZ + (value & 0xF) * STEP_HZ, toneSamples);
        }
        tone(out, pos, END_HZ, toneSamples);
        return out;
    }

    private static int tone(short[] out, int pos, int hz, int count) {
        for (int i = 0; i < count; i++) {
            // A short fade at both ends keeps the tone edges from clicking.
            double edge = Math.min(1.0, Math.min(i, count - i) / (count * 0.1));
            // Scaling to 12000 keeps the peak below the 16-bit limit of 32767.
            out[pos + i] = (short) (Math.sin(2 * Math.PI * hz * i / SAMPLE_RATE) * 12000 * edge);
        }
        return pos + count;
    }
}
