/*
 * A ContentObserver posted on the main looper fires on image-store changes. checkLatestImage then
 * queries the newest row by date added and decides whether to report it. startListen and
 * stopListen guard registration with the listening flag, so repeated calls do nothing. lastPath
 * suppresses repeat reports of the same file, since one saved image can cause more than one change
 * notification.
 */
package com.dalralia.call.manager;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.Locale;

/**
 * Notices screenshots taken while listening: it watches the image store and reports each new
 * image, added in the last 10 seconds, whose path or name says it is a screenshot.
 */
public class ScreenShotManager {

    public interface OnShotListener {
        void onShot(String path);
    }

    private final Context context;
    private final ContentObserver observer;
    private OnShotListener listener;
    private String lastPath;
    private boolean listening;

    private ScreenShotManager(Context context) {
        // The application context outlives any activity, so keeping it here does not hold a screen
        // in memory.
        this.context = context.getApplicationContext();
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                // When the change names a row, only that row is queried. A null uri falls back to
                // the whole external image collection.
                checkLatestImage(uri != null ? uri : MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            }
        };
    }

    public static ScreenShotManager create(Context context) {
        return new ScreenShotManager(context);
    }

    public void setOnShotListener(OnShotListener listener) {
        this.listener = listener;
    }

    public void startListen() {
        if (!listening) {
            // Passing true also delivers changes to descendant URIs, which is how notifications
            // for single images arrive.
            context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
            listening = true;
        }
    }

    public void stopListen() {
        if (listening) {
            context.getContentResolver().unregisterContentObserver(observer);
            listening = false;
        }
    }

    private void checkLatestImage(Uri uri) {
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED};
        try (Cursor cursor = context.getContentResolver().query(uri, columns, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            // The column indexes follow the order of the columns array: path, display name, date
            // added.
            String path = cursor.getString(0);
            String name = cursor.getString(1);
            long addedSeconds = cursor.getLong(2);
            // DATE_ADDED is in seconds, so the clock is divided by 1000, and abs also accepts a
            // row dated up to 10 s ahead. For example, now 1000 and added 993 gives a difference
            // of 7, which counts as recent.
            boolean recent = Math.abs(System.currentTimeMillis() / 1000 - addedSeconds) <= 10;
            // Path and name are joined and lower-cased with ROOT, so the match ignores case and no
            // locale rule changes it. A null part becomes empty.
            String text = ((path == null ? "" : path) + " " + (name == null ? "" : name)).toLowerCase(Locale.ROOT);
            if (recent && (text.contains("screenshot") || text.contains("screen_shot") || text.contains("screencap"))
                    && (path == null || !path.equals(lastPath))) {
                lastPath = path;
                if (listener != null) {
                    // Falls back to the display name when the path column is null.
                    listener.onShot(path != null ? path : name);
                }
            }
        } catch (RuntimeException e) {
            // No read access to the image store: screenshots go unnoticed.
        }
    }
}
