package android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/** Bitmap steps of the composed device avatars. */
public final class BitmapUtil {

    private BitmapUtil() {
    }

    public static Bitmap scale(Bitmap source, int width, int height) {
        return Bitmap.createScaledBitmap(source, width, height, true);
    }

    /** A transparent size x size bitmap with part drawn at the rect's top left corner. */
    public static Bitmap merge(Context context, int size, Rect rect, Bitmap part) {
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(part, rect.left, rect.top, null);
        return result;
    }
}
