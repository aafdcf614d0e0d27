package com.valvirex.android.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the thumbnails of the device's pictures, by their id in the media database, into image
 * views off the main thread, turned upright by the picture's orientation. A view that has been
 * given another id meanwhile keeps that one.
 */
public class DatabaseImageLoader {

    private final ContentResolver resolver;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DatabaseImageLoader(Context context) {
        resolver = context.getContentResolver();
    }

    public void loadImage(int id, ImageView imageView, int orientation) {
        imageView.setTag(id);
        imageView.setImageBitmap(null);
        executor.execute(() -> {
            Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(resolver, id, MediaStore.Images.Thumbnails.MINI_KIND, null);
            if (bitmap != null && orientation != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(orientation);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            Bitmap result = bitmap;
            mainHandler.post(() -> {
                if (Integer.valueOf(id).equals(imageView.getTag())) {
                    imageView.setImageBitmap(result);
                }
            });
        });
    }

    public void close() {
        executor.shutdownNow();
    }
}
