package com.solrinor.mediaVideo;

import org.jcodec.codecs.h264.H264Decoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

import java.nio.ByteBuffer;

/**
 * H.264 decoding of the live view, done by jcodec's pure-Java decoder. NAL units are fed in
 * Annex-B form (start code first): first the SPS and the PPS, then whole frames. A decoded
 * picture is written as RGB565 (2 bytes a pixel, low byte first, as an Android RGB_565 bitmap
 * holds it).
 */
public class VideoLib {

    private H264Decoder decoder;
    private byte[][] planes;
    private int width;
    private int height;

    /**
     * Must run before DecoderNal, which returns 0 until then; always returns 0 itself. The planes
     * are rounded up to multiples of 16: 1920x1080 gives 1920x1088 planes.
     */
    public synchronized int InitDecoder(int width, int height) {
        this.width = width;
        this.height = height;
        decoder = new H264Decoder();
        // Luma planes are allocated to whole macroblocks.
        planes = Picture.create((width + 15) & ~15, (height + 15) & ~15, ColorSpace.YUV420J).getData();
        return 0;
    }

    /**
     * Decodes the NAL units in buf[0..len) and writes the picture, if one results, into out.
     * Returns the number of bytes written (width * height * 2), or 0 when there is no picture
     * yet (parameter sets, or data the decoder cannot use).
     */
    public synchronized int DecoderNal(byte[] buf, int len, byte[] out) {
        if (decoder == null) {
            return 0;
        }
        Picture picture;
        try {
            // The picture is built in planes, which the next call reuses. slice makes buf[0]
            // position 0.
            picture = decoder.decodeFrame(ByteBuffer.wrap(buf, 0, len).slice(), planes);
        } catch (RuntimeException e) {
            return 0;
        }
        if (picture == null) {
            return 0;
        }
        // The picture is cropped to the size set in InitDecoder.
        int w = Math.min(width, picture.getCroppedWidth());
        int h = Math.min(height, picture.getCroppedHeight());
        // out must hold w * h * 2 bytes; 640x480 needs 614400.
        if (out.length < w * h * 2) {
            return 0;
        }
        toRgb565(picture, w, h, out);
        return w * h * 2;
    }

    public synchronized int UninitDecoder() {
        decoder = null;
        planes = null;
        return 0;
    }

    private static void toRgb565(Picture picture, int w, int h, byte[] out) {
        byte[] yPlane = picture.getPlaneData(0);
        byte[] uPlane = picture.getPlaneData(1);
        byte[] vPlane = picture.getPlaneData(2);
        int yStride = picture.getPlaneWidth(0);
        int cStride = picture.getPlaneWidth(1);
        int i = 0;
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                // jcodec keeps samples as (value - 128); YUV420J is full range.
                int y = yPlane[row * yStride + col] + 128;
                // One chroma sample serves a 2x2 block of pixels.
                int u = uPlane[(row >> 1) * cStride + (col >> 1)];
                int v = vPlane[(row >> 1) * cStride + (col >> 1)];
                // These are full-range BT.601 factors in 16.16 fixed point: 91881 ≈ 1.402, 22554 ≈
                // 0.344, 46802 ≈ 0.714, 116130 ≈ 1.772 (each divided by 65536).
                int r = clamp(y + ((91881 * v) >> 16));
                int g = clamp(y - ((22554 * u + 46802 * v) >> 16));
                int b = clamp(y + ((116130 * u) >> 16));
                // Keeps the top 5, 6 and 5 bits of red, green and blue, written low byte first.
                int pixel = ((r >> 3) << 11) | ((g >> 2) << 5) | (b >> 3);
                out[i++] = (byte) pixel;
                out[i++] = (byte) (pixel >> 8);
            }
        }
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
