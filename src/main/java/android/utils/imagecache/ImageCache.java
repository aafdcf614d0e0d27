/*
 * Sets out an image cache that displays urls into views, loads them with callbacks, returns
 * bitmaps and removes keys, plus a listener that may skip a url or key and hears of each display.
 */
package android.utils.imagecache;

import android.graphics.Bitmap;
import android.view.View;

public interface ImageCache {

    void display(String url, View view, int placeholderResId);

    <T extends View> void displayWithListener(String url, T view, int placeholderResId, LoadListener<T> listener);

    void loadWithListener(String url, LoadListener<View> listener);

    Bitmap getBitmap(String url);

    void removeKey(String url);

    void close();

    <T extends View> void clearView(T view);

    interface LoadListener<T extends View> {
        boolean shouldSkip(String url, String key);

        void onDisplayed(String url, T view);

        void onDisplayedBitmap(String url, T view, Bitmap bitmap);
    }


}
