/*
 * The caller binds, gets the service from RecordBinder, sets a MediaProjection and a
 * ContentCallback, then calls startRecording, after which frames arrive on a dedicated
 * HandlerThread. stopRecording tears down the virtual display, reader and thread but keeps the
 * projection. stopCapture, which also runs from onDestroy and when the projection stops itself,
 * releases the projection as well. The static recording flag mirrors running for callers that have
 * no bound instance.
 */
package com.dalralia.call.manager.sharecontent;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.log.L;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.DisplayMetrics;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Bound service that captures the screen through a MediaProjection into an ImageReader and hands
 * each frame to the ContentCallback (RGBA bytes, width, height, pixel stride, row stride).
 */
public class RecordService extends Service {

    private static final String TAG = "RecordService";
    /**
     * Process-wide, so isRecording can answer without a bound instance. It is volatile because
     * onStop can write it on the capture thread.
     */
    private static volatile boolean recording;

    public interface StateListener {
        /** 1 while the capture runs, 0 once it has stopped. */
        void onState(int state);
    }

    public class RecordBinder extends Binder {
        public RecordService getService() {
            return RecordService.this;
        }
    }

    private final RecordBinder binder = new RecordBinder();
    private MediaProjection mediaProjection;
    private VirtualDisplay virtualDisplay;
    private ImageReader imageReader;
    private HandlerThread captureThread;
    private ContentCallback contentCallback;
    private StateListener stateListener;
    /**
     * Read by onImageAvailable on the capture thread and written by start and stop on the caller's
     * thread, hence volatile.
     */
    private volatile boolean running;
    private MediaProjection.Callback projectionCallback;
    /**
     * Defaults to true. When it is false, startRecording refuses to begin.
     */
    private boolean recordingEnabled = true;
    private boolean audioEnabled;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Covers unbinding without an explicit stop: display, reader, thread and projection are
        // all released.
        stopCapture();
        super.onDestroy();
    }

    public static boolean isRecording(Context context) {
        return recording;
    }

    /**
     * Looks for this app's process among the running ones by package name and reports foreground
     * only at IMPORTANCE_FOREGROUND. A missing service, list or entry gives false.
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public boolean isRunning() {
        return running;
    }

    public void setMediaProjection(MediaProjection projection) {
        this.mediaProjection = projection;
    }

    public void setRecordingEnabled(boolean enabled) {
        this.recordingEnabled = enabled;
    }

    public void setAudioEnabled(boolean enabled) {
        this.audioEnabled = enabled;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public ContentCallback getContentCallback() {
        return contentCallback;
    }

    public void setContentCallback(ContentCallback callback) {
        this.contentCallback = callback;
    }

    /** Reports the current state at once and 0 again when the capture stops. */
    public void setStateListener(StateListener listener) {
        this.stateListener = listener;
        if (listener != null) {
            // Reported at once, so a listener set late learns the state without waiting for a
            // change.
            listener.onState(running ? 1 : 0);
        }
    }

    public boolean startRecording() {
        // Refuses a second start, a start before setMediaProjection, or a start while recording is
        // disabled. A false result means nothing changed.
        if (running || mediaProjection == null || !recordingEnabled) {
            return false;
        }
        // Captures at the full display size in pixels, so a 1080x2340 screen gives 1080x2340 RGBA
        // frames.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        captureThread = new HandlerThread(TAG);
        captureThread.start();
        Handler handler = new Handler(captureThread.getLooper());
        // Two buffers, the fewest that let acquireLatestImage skip to the newest frame.
        imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
        // The handler delivers frame callbacks on the capture thread, off the main thread.
        imageReader.setOnImageAvailableListener(this::onImageAvailable, handler);
        // If the projection ends from outside, the capture and the projection are both released.
        projectionCallback = new MediaProjection.Callback() {
            @Override
            public void onStop() {
                stopCapture();
            }
        };
        // The same handler is used here, so onStop runs on the capture thread.
        mediaProjection.registerCallback(projectionCallback, handler);
        // AUTO_MIRROR copies the default display into the reader's surface. The null callback and
        // handler mean no display-state events are received.
        virtualDisplay = mediaProjection.createVirtualDisplay("screen-share", width, height, metrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, null);
        // Both flags flip together, so isRunning and isRecording agree.
        running = true;
        recording = true;
        L.i(TAG, "startRecording " + width + "x" + height);
        return true;
    }

    private void onImageAvailable(ImageReader reader) {
        // Takes the newest frame and drops older queued ones, so a slow callback skips frames
        // instead of building a backlog.
        Image image = reader.acquireLatestImage();
        if (image == null) {
            return;
        }
        try {
            // Copied to a local, so a concurrent setContentCallback cannot null it between the
            // check and the call.
            ContentCallback callback = contentCallback;
            if (callback != null && running) {
                // RGBA_8888 has one plane that holds all four channels.
                Image.Plane plane = image.getPlanes()[0];
                ByteBuffer buffer = plane.getBuffer();
                // The copy includes row padding. With width 1080, pixelStride 4 and rowStride
                // 4352, each row ends in 32 unused bytes (4352 - 4320).
                byte[] data = new byte[buffer.remaining()];
                buffer.get(data);
                callback.onContent(data, image.getWidth(), image.getHeight(), plane.getPixelStride(), plane.getRowStride());
            }
        } finally {
            // Closing in finally returns the buffer even if the callback throws. Without it both
            // buffers stay held and no more frames arrive.
            image.close();
        }
    }

    /** Stops the capture but keeps the projection, so startRecording can resume it. */
    public void stopRecording() {
        if (!running) {
            return;
        }
        // Cleared first, so a frame already in flight is dropped by the running check.
        running = false;
        recording = false;
        if (mediaProjection != null && projectionCallback != null) {
            // The callback belongs to this capture run, and a new one is registered on each start.
            mediaProjection.unregisterCallback(projectionCallback);
        }
        projectionCallback = null;
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (imageReader != null) {
            ImageReader reader = imageReader;
            imageReader = null;
            if (captureThread != null) {
                // The reader is closed on the capture thread after any frame callback already
                // queued there, not while one is running.
                new Handler(captureThread.getLooper()).post(reader::close);
            } else {
                reader.close();
            }
        }
        if (captureThread != null) {
            // quitSafely still runs the close posted above before the looper ends.
            captureThread.quitSafely();
            captureThread = null;
        }
        if (stateListener != null) {
            stateListener.onState(0);
        }
    }

    /** Stops the capture and gives up the projection. */
    public void stopCapture() {
        stopRecording();
        // The field is cleared before stop is called, so a repeated stopCapture, including the one
        // from onDestroy, does nothing.
        if (mediaProjection != null) {
            MediaProjection projection = mediaProjection;
            mediaProjection = null;
            projection.stop();
        }
    }
}
