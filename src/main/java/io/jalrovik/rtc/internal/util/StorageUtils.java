package io.jalrovik.rtc.internal.util;

import android.content.Context;

import java.io.File;

/**
 * The folder for the media engine's debug dumps, and the switch that allows them.
 */
public final class StorageUtils {

    private static final StorageUtils INSTANCE = new StorageUtils();
    public static StorageUtils getInstance() {
        return INSTANCE;
    }

    public static File getDumpDir(Context context) {
        File dir = new File(context.getFilesDir(), "dump");
        dir.mkdirs();
        return dir;
    }

    /**
     * Makes sure the dump folder exists before the engine writes to it.
     */
    public void enableDump(Context context) {
        getDumpDir(context);
    }

    /**
     * Removes the dumps of earlier calls.
     */
    public void disableDump(Context context) {
        File[] files = getDumpDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
