/*
 * A no-op LoadListener that never skips a url and ignores both display callbacks, so a subclass
 * overrides only what it needs.
 */
package android.utils.imagecache;

import android.graphics.Bitmap;
import android.view.View;

public class SimpleLoadListener<T extends View> implements ImageCache.LoadListener<T> {

    @Override
    public boolean shouldSkip(String url, String key) {
        return false;
    }

    @Override
    public void onDisplayed(String url, T imageView) {

    }

    @Override
    public void onDisplayedBitmap(String url, T imageView, Bitmap bitmap) {

    }
}
