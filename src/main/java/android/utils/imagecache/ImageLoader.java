package android.utils.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valvirex.android.activity.MobileApplication;

import io.reactivex.rxjava3.core.Observable;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;

/** Shows images in views through Glide: app resources, local files and URLs. */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    private static final int BLUR_RADIUS = 25;

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    private static Context appContext() {
        return MobileApplication.getAppContext();
    }

    public void displayResource(ImageView imageView, int resId) {
        Glide.with(imageView).load(resId).into(imageView);
    }

    public void displayResourceWithOptions(ImageView imageView, int resId, @Nullable RequestOptions options) {
        Glide.with(imageView).load(resId).apply(options == null ? new RequestOptions() : options).into(imageView);
    }

    /** The resource cut to a circle. */
    public void displayCropped(ImageView imageView, int resId) {
        Glide.with(imageView).load(resId).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /** url may also be a local file path. */
    public void displayUrl(String url, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }

    public void displayImage(String url, ImageView imageView) {
        displayUrl(url, imageView);
    }

    public void displayImage(String url, ImageView imageView, int placeholderResId) {
        displayUrlWithPlaceholder(url, imageView, placeholderResId);
    }

    /** The placeholder shows while loading and stays when the image cannot be had. */
    public void displayUrlWithPlaceholder(String url, ImageView imageView, int placeholderResId) {
        Glide.with(imageView).load(url).placeholder(placeholderResId).error(placeholderResId).into(imageView);
    }

    public void displayUrlWithOptions(String url, ImageView imageView, RequestOptions options) {
        Glide.with(imageView).load(url).apply(options).into(imageView);
    }

    public void displayUrlWithPlaceholderListener(String url, ImageView imageView, int placeholderResId,
        RequestListener<Bitmap> listener) {
        Glide.with(imageView).asBitmap().load(url).placeholder(placeholderResId).listener(listener).into(imageView);
    }

    /** The image blurred or not, with the resource as placeholder and fallback. */
    public void displayUrlResourceBlur(String url, ImageView imageView, int resId, boolean blur) {
        RequestOptions options = new RequestOptions().placeholder(resId).error(resId);
        if (blur) {
            options = options.transform(createBlurTransformation());
        }
        Glide.with(imageView).load(url).apply(options).into(imageView);
    }

    public Transformation<Bitmap> createBlurTransformation() {
        return new BlurTransformation(BLUR_RADIUS);
    }

    /** Makes the view show (the image itself is set by a display call). */
    public void display(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /** Stops a pending load into the view and clears what it showed. */
    public void cancelDisplay(ImageView imageView) {
        Glide.with(imageView).clear(imageView);
    }

    /** Loads the image into the cache; the listener hears of the bitmap or the failure. */
    public void preloadBitmap(String url, RequestListener<Bitmap> listener) {
        Glide.with(appContext()).asBitmap().load(url).listener(listener).preload();
    }

    /** The bitmap of url, loaded off the main thread. */
    public Observable<Bitmap> loadBitmapAsync(String url) {
        return Observable.create(emitter -> Glide.with(appContext()).asBitmap().load(url)
            .into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    emitter.onNext(resource);
                    emitter.onComplete();
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    emitter.onError(new GlideException("Failed to load " + url));
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            }));
    }

    /**
     * The file in Glide's disk cache that holds the download of url, or null when it is not cached.
     * The cache is only read off the main thread; on the main thread this returns null.
     */
    public String getCachedFilePath(String url) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return null;
        }
        try {
            File file = Glide.with(appContext()).downloadOnly().load(url).onlyRetrieveFromCache(true).submit().get();
            return file == null ? null : file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
