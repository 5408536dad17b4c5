/*
 * Muxes a live H.264 stream and mono 16-bit PCM sound into one MP4 file through jcodec, holding
 * all state in static fields so only one recording exists at a time. createFile closes any earlier
 * recording, opens the file and both tracks, and builds an Annex-B block of SPS and PPS.
 * writeVideo puts that block in front of the first frame and timestamps frames by count at a fixed
 * fps; writeAudio accepts sound only after the first video frame. close finishes the muxer, closes
 * the channel, and then deletes the file or announces it to the media scanner. Every method that
 * touches this state is synchronized on the class.
 */
package com.solrinor.capture.video;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.solrinor.log.AppLogger;

import org.jcodec.common.AudioFormat;
import org.jcodec.common.Codec;
import org.jcodec.common.MuxerTrack;
import org.jcodec.common.VideoCodecMeta;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Size;
import org.jcodec.containers.mp4.muxer.MP4Muxer;

import java.io.File;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records the live view into an MP4 file (H.264 video as received, 16-bit PCM sound), written by
 * jcodec's MP4 muxer. One recording at a time.
 */
public class Mp4Recorder {

    private static final String TAG = "Mp4Recorder";
    /**
     * The 4-byte Annex-B start code written before each parameter set.
     */
    private static final byte[] START_CODE = {0, 0, 0, 1};

    private static SeekableByteChannel channel;
    private static MP4Muxer muxer;
    private static MuxerTrack videoTrack;
    private static MuxerTrack audioTrack;
    private static File file;
    private static byte[] parameterSets;
    private static int fps;
    private static int sampleRate;
    /**
     * Counts used as timestamps: videoFrames in units of 1/fps s and audioSamples in units of
     * 1/sampleRate s.
     */
    private static long videoFrames;
    private static long audioSamples;

    /**
     * Local time to the second, so two recordings started within the same second get the same
     * name.
     */
    public static String createFileName() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + ".mp4";
    }

    public static synchronized void createFile(String path, String name, int frame, int width, int height,
                                               byte[] sps, byte[] pps, int spsLength, int ppsLength,
                                               int sampleRateInHz) {
        // Discarding here deletes any recording still open rather than keeping it.
        close(null, true);
        try {
            File dir = new File(path);
            // The mkdirs result is not checked; if the folder is missing, opening the channel
            // throws and the catch below clears everything.
            dir.mkdirs();
            file = new File(dir, name);
            channel = NIOUtils.writableChannel(file);
            muxer = MP4Muxer.createMP4MuxerToChannel(channel);
            videoTrack = muxer.addVideoTrack(Codec.H264,
                    VideoCodecMeta.createSimpleVideoCodecMeta(new Size(width, height), ColorSpace.YUV420J));
            audioTrack = muxer.addPCMAudioTrack(AudioFormat.MONO_S16_LE(sampleRateInHz));
            // The parameter sets go in front of the first key frame, where the muxer takes them
            // for the file's header.
            parameterSets = new byte[2 * START_CODE.length + spsLength + ppsLength];
            // With spsLength 10 and ppsLength 4 the block is 4+10+4+4 = 22 bytes: start code at 0,
            // SPS at 4..13, start code at 14, PPS at 18..21.
            System.arraycopy(START_CODE, 0, parameterSets, 0, START_CODE.length);
            System.arraycopy(sps, 0, parameterSets, START_CODE.length, spsLength);
            System.arraycopy(START_CODE, 0, parameterSets, START_CODE.length + spsLength, START_CODE.length);
            System.arraycopy(pps, 0, parameterSets, 2 * START_CODE.length + spsLength, ppsLength);
            // A frame rate of zero or less becomes 25 and a sample rate of zero or less becomes
            // 8000, but only for timestamps.
            fps = frame > 0 ? frame : 25;
            sampleRate = sampleRateInHz > 0 ? sampleRateInHz : 8000;
            videoFrames = 0;
            audioSamples = 0;
        } catch (Exception e) {
            AppLogger.error(TAG, e);
            // After a failure all fields are cleared, so later writes do nothing until the next
            // createFile.
            close(null, true);
        }
    }

    /**
     * Adds one whole H.264 frame (Annex-B); iskey is 1 for a key frame.
     */
    public static synchronized void writeVideo(byte[] data, int length, int iskey) {
        if (videoTrack == null) {
            return;
        }
        try {
            ByteBuffer buffer;
            // Only the first written frame carries the block: 22 bytes of parameter sets plus a
            // 5000-byte frame give a 5022-byte buffer.
            if (videoFrames == 0 && parameterSets != null) {
                buffer = ByteBuffer.allocate(parameterSets.length + length);
                buffer.put(parameterSets).put(data, 0, length).flip();
            } else {
                // slice limits the buffer to the first length bytes of data.
                buffer = ByteBuffer.wrap(data, 0, length).slice();
            }
            // The timestamp is the frame count in a timescale of fps with duration 1, so frame 50
            // at 25 fps lands at 2 s whenever it actually arrived.
            videoTrack.addFrame(Packet.createPacket(buffer, videoFrames, fps, 1, videoFrames,
                    iskey == 1 ? Packet.FrameType.KEY : Packet.FrameType.INTER, null));
            videoFrames++;
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Adds 16-bit mono PCM; isBigEndian is 1 when the samples are big endian.
     */
    public static synchronized void writeAudio(byte[] data, int isBigEndian) {
        // Sound before the first video frame is dropped, so both tracks start together.
        if (audioTrack == null || videoFrames == 0) {
            return;
        }
        try {
            byte[] samples = data;
            if (isBigEndian == 1) {
                samples = new byte[data.length];
                // Each pair of bytes is swapped into little endian; with an odd length the last
                // byte stays 0.
                for (int i = 0; i + 1 < data.length; i += 2) {
                    samples[i] = data[i + 1];
                    samples[i + 1] = data[i];
                }
            }
            // Two bytes per sample, with an odd trailing byte left out: 1600 bytes give 800
            // samples, which is 100 ms at 8000 Hz.
            int count = samples.length / 2;
            audioTrack.addFrame(Packet.createPacket(ByteBuffer.wrap(samples, 0, count * 2), audioSamples,
                    sampleRate, count, audioSamples, Packet.FrameType.KEY, null));
            audioSamples += count;
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Finishes the file; with discard it is deleted instead (too short to keep). A kept file is
     * announced to the media scanner.
     */
    public static synchronized void close(Context context, boolean discard) {
        try {
            // The muxer is finished only when at least one video frame was written.
            if (muxer != null && videoFrames > 0) {
                muxer.finish();
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
            // A failed finish forces the file to be deleted.
            discard = true;
        }
        NIOUtils.closeQuietly(channel);
        if (file != null) {
            // A file with no video frames is deleted even when discard is false.
            if (discard || videoFrames == 0) {
                file.delete();
            } else if (context != null) {
                // The scanner is told only when a context is given.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }
        }
        // Clearing the fields makes writes no-ops and lets a repeated close do nothing.
        channel = null;
        muxer = null;
        videoTrack = null;
        audioTrack = null;
        file = null;
        parameterSets = null;
    }
}
