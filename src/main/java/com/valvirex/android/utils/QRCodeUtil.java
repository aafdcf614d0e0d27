/*
 * Encodes text as a black-on-white QR bitmap of the requested size with ZXing, using UTF-8 and a
 * one-module margin. If a logo is given, it is scaled to a fifth of the code's width and drawn in
 * the center. Invalid input, encoding failure or a drawing error yields null.
 */
package com.valvirex.android.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

public class QRCodeUtil {

    private static final String TAG = "QRCodeUtil";

    public static Bitmap createQRImage(
            String content, int widthPix, int heightPix, Bitmap logo) {
        // Null or empty content or a non-positive size returns null before any encoding.
        if (content == null || content.isEmpty() || widthPix <= 0 || heightPix <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            // Pixels are row-major: index is y * widthPix + x, so in a 200-wide image point (3, 2)
            // is at 403.
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    // Set modules become opaque black, the rest opaque white.
                    pixels[y * widthPix + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return addLogo(bitmap, logo);
        } catch (WriterException e) {
            // Content ZXing cannot encode gives null rather than an exception.
            return null;
        }
    }

    private static Bitmap addLogo(Bitmap qrCodeImage, Bitmap logo) {
        if (qrCodeImage == null) {
            return null;
        }

        if (logo == null) {
            return qrCodeImage;
        }

        //获取图片的宽高
        int qrCodeWidth = qrCodeImage.getWidth();
        int qrCodeHeight = qrCodeImage.getHeight();

        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        // A zero-size code gives null, while a zero-size logo below leaves the code as it is.
        if (qrCodeWidth == 0 || qrCodeHeight == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return qrCodeImage;
        }

        //logo大小为二维码整体大小的1/5
        float scaleFactor = qrCodeWidth * 1.0f / 5 / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(qrCodeWidth, qrCodeHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas cs = new Canvas(bitmap);
            cs.drawBitmap(qrCodeImage, 0f, 0f, null);
            // Scaling about the center leaves the center fixed, so the logo, placed centered in
            // unscaled coordinates below, stays centered after scaling.
            cs.scale(scaleFactor, scaleFactor, qrCodeWidth / 2, qrCodeHeight / 2);
            cs.drawBitmap(logo, (qrCodeWidth - logoWidth) / 2, (qrCodeHeight - logoHeight) / 2, null);
            cs.save();
            cs.restore();
        } catch (Exception e) {
            // Any drawing failure gives null instead of a partly drawn image.
            bitmap = null;
            e.getStackTrace();
            return bitmap;
        }
        return bitmap;
    }
}
