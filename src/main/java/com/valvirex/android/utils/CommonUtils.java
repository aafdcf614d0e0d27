package com.valvirex.android.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.OutputStream;
import java.util.regex.Pattern;

/**
 * Device, text and picture helpers of the screens.
 */
public final class CommonUtils {

    private static final Pattern PHONE = Pattern.compile("^[0-9]{6,15}$");

    private CommonUtils() {
    }

    /** The device's id as the server knows it (the Android id). */
    public static String getSerialNumber(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? "" : id;
    }

    public static boolean isPhone(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    /** Cuts text longer than maxLength to maxLength characters. */
    public static String ellipsisEnd(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength);
    }

    /**
     * Opens the system crop screen for a square JPEG avatar; the result comes back to the activity
     * with request code 3 and the picture in the "data" extra.
     */
    public static void cropJpeg(Activity activity, Uri uri, String type) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("return-data", true);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, 3);
    }

    /** Draws mark on a copy of background: at its top left, or else at its bottom right. */
    public static Bitmap toConformBitmap(Bitmap background, Bitmap mark, boolean atTopLeft) {
        Bitmap result = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(background, 0, 0, null);
        if (atTopLeft) {
            canvas.drawBitmap(mark, 0, 0, null);
        } else {
            canvas.drawBitmap(mark, background.getWidth() - mark.getWidth(),
                    background.getHeight() - mark.getHeight(), null);
        }
        return result;
    }

    /** Saves the bitmap as a JPEG in the gallery; returns its content uri, or null on failure. */
    public static String writeBitmapToGallery(Context context, Bitmap bitmap) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "capture_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return uri.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
