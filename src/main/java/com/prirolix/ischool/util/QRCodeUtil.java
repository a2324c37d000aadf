/*
 * Encodes text into a QR bit matrix with ZXing, copies it pixel by pixel into an ARGB bitmap, and
 * can paint a scaled logo over the centre.
 */
package com.prirolix.ischool.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR code bitmaps.
 */
public class QRCodeUtil {

    /**
     * A black-on-white QR code of content, at least width x height; logo (if any) is drawn in the
     * centre at a fifth of the width. Empty content gives null.
     */
    public static Bitmap createQRImage(String content, int width, int height, Bitmap logo) throws WriterException {
        if (content == null || content.isEmpty()) return null;
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Level H lets a scanner still read the code with the modules under the logo hidden.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // A margin of one module keeps the quiet zone around the symbol narrow.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        // The matrix can come out larger than requested, so its own size sets the bitmap size.
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        if (logo != null && logo.getWidth() > 0 && logo.getHeight() > 0) {
            int logoW = w / 5;
            // Keeps the logo's aspect ratio: w = 500 gives logoW = 100, and a 200 x 100 logo gets
            // logoH = 50, placed at left 200, top 225.
            int logoH = logoW * logo.getHeight() / logo.getWidth();
            int left = (w - logoW) / 2;
            int top = (h - logoH) / 2;
            // A null source rect draws the whole logo scaled into the target rect.
            new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + logoW, top + logoH), null);
        }
        return bitmap;
    }
}
