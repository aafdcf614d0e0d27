/*
 * Copies a bitmap's pixels into a byte array and pushes them to the RTC engine as one content
 * frame. A lazily created singleton does this and counts the frames for periodic logging.
 */
package com.dalralia.call.manager.sharecontent;

import android.graphics.Bitmap;
import android.log.L;

import io.jalrovik.rtc.XYRTCEngineFactory;

import java.nio.ByteBuffer;

public class ShareImageManager {

    private static final String TAG = "ShareImageManager";
    private long frameCount;

    private static class InstanceHolder {

        private static final ShareImageManager INSTANCE = new ShareImageManager();
    }

    public static ShareImageManager getInstance() {

        return InstanceHolder.INSTANCE;
    }

    private ShareImageManager() {

    }

    public void pushBitmap(final Bitmap bitmap) {
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buffer);
        byte[] array = buffer.array();

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Engine failures are printed and swallowed, so the frame counter only advances after a
        // send returns normally.
        try {
            XYRTCEngineFactory.getEngine().shareContent(array, array.length, width, height, 0, 0);

            // Logs one frame in ten, with counts 0, 10, 20 and so on.
            if (frameCount % 10 == 0) {
                L.i(TAG, "putContentData2, frameCount : " + frameCount
                        + ", width : " + width + ", height : " + height);
            }

            frameCount++;
        } catch (Exception e) {
            e.printStackTrace();
        }
        buffer.clear();
    }

}
