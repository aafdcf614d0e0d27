package android.log;

import android.content.Context;

import java.io.File;

/** Where the log files are kept: the folder, the current log file's name and the upload zip's. */
public final class LogSettings {

    private static final String FILE_NAME = "mobile.log";
    private static final String ZIP_NAME = "log.zip";

    private static volatile String logFolderPath;

    private LogSettings() {
    }

    /** Puts the log folder under the app's external files (or, without them, its private files). */
    public static void init(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File folder = new File(base, "log");
        folder.mkdirs();
        logFolderPath = folder.getAbsolutePath();
    }

    public static boolean isInitialized() {
        return logFolderPath != null;
    }

    public static String getLogFolderPath() {
        return logFolderPath;
    }

    public static String getFileName() {
        return FILE_NAME;
    }

    public static String getZipName() {
        return ZIP_NAME;
    }
}
