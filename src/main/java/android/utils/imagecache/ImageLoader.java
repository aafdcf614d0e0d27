package android.utils.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/** Shows images in views through Glide: app resources, local files and URLs. */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    /** The application context, taken from the first view shown. */
    private volatile Context appContext;

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    private void remember(ImageView imageView) {
        if (appContext == null) {
            appContext = imageView.getContext().getApplicationContext();
        }
    }

    public void displayResource(ImageView imageView, int resId) {
        remember(imageView);
        Glide.with(imageView).load(resId).into(imageView);
    }

    /** url may also be a local file path. */
    public void displayUrl(String url, ImageView imageView) {
        remember(imageView);
        Glide.with(imageView).load(url).into(imageView);
    }

    public void displayUrlWithPlaceholderListener(String url, ImageView imageView, int placeholderResId,
        RequestListener<Bitmap> listener) {
        remember(imageView);
        Glide.with(imageView).asBitmap().load(url).placeholder(placeholderResId).listener(listener).into(imageView);
    }

    /**
     * The file in Glide's disk cache that holds the download of url, or null when it is not cached.
     * The cache is only read off the main thread; on the main thread this returns null.
     */
    public String getCachedFilePath(String url) {
        if (appContext == null || Looper.myLooper() == Looper.getMainLooper()) {
            return null;
        }
        try {
            File file = Glide.with(appContext)
                .downloadOnly().load(url).onlyRetrieveFromCache(true).submit().get();
            return file == null ? null : file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
