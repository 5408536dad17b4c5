/*
 * Builds QR code bitmaps with ZXing: createQRImage encodes the text into a bit matrix, copies it
 * pixel by pixel into an ARGB bitmap, and hands the result to addLogo when a logo is given.
 * addLogo returns a new bitmap with the logo scaled and centred over the code. No state is kept
 * between calls.
 */
package com.talvator.smart.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes QR code pictures.
 */
public class QRCodeUtils {

    private QRCodeUtils() {
    }

    /**
     * Encodes content as a black-on-white QR code of the given size; a logo, when given, is drawn
     * in the middle (a fifth of the width; the high error correction keeps the code readable).
     * Returns null for empty content or when encoding fails.
     */
    public static Bitmap createQRImage(String content, int width, int height, Bitmap logo) {
        // The pixel array and createBitmap need a positive width and height, so non-positive sizes
        // end here.
        if (content == null || content.length() == 0 || width <= 0 || height <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // A margin of one module leaves a thin white border inside the requested size.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Row-major layout: pixel (x, y) sits at y * width + x, e.g. x 3, y 2 in a 100-wide
            // image is index 203.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logo != null) {
                bitmap = addLogo(bitmap, logo);
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Bitmap addLogo(Bitmap src, Bitmap logo) {
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        // A zero-sized logo would make the scale below divide by zero, so the code is returned
        // without it.
        if (logoWidth == 0 || logoHeight == 0) {
            return src;
        }
        // A 500-pixel code and a 200-pixel logo give 500 / 5 / 200 = 0.5, so the logo is drawn 100
        // pixels wide.
        float scale = srcWidth / 5f / logoWidth;
        Bitmap result = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(src, 0, 0, null);
        // Scaling around the centre and then drawing at the unscaled centred position keeps the
        // logo's middle on the code's middle for any scale.
        canvas.scale(scale, scale, srcWidth / 2f, srcHeight / 2f);
        canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2f, (srcHeight - logoHeight) / 2f, null);
        return result;
    }
}
