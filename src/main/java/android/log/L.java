package android.log;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's log. Every line goes to logcat while debug output is on, and to the log file in
 * {@link LogSettings}' folder once that is set up (the file the log upload collects). After the
 * SDK hands in its own sink through {@link #setLogImpl}, the lines go to that sink instead of the
 * file.
 */
public final class L {

    private static final String DEFAULT_TAG = "L";

    private static volatile ISdkLog logImpl;
    private static volatile boolean debug = true;

    private L() {
    }

    public static void setLogImpl(ISdkLog impl, boolean debugMode) {
        logImpl = impl;
        debug = debugMode;
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
        write(LogLevel.LogLevel_Debug, tag, msg, null);
    }

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (debug) {
            Log.i(tag, String.valueOf(msg));
        }
        write(LogLevel.LogLevel_Info, tag, msg, null);
    }

    public static void w(String msg) {
        w(DEFAULT_TAG, msg);
    }

    public static void w(String tag, String msg) {
        w(tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable t) {
        if (debug) {
            Log.w(tag, String.valueOf(msg), t);
        }
        write(LogLevel.LogLevel_Warning, tag, msg, t);
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        e(tag, msg, null);
    }

    public static void e(String msg, Throwable t) {
        e(DEFAULT_TAG, msg, t);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
        write(LogLevel.LogLevel_Error, tag, msg, t);
    }

    private static void write(LogLevel level, String tag, String msg, Throwable t) {
        String text = tag + ": " + msg;
        if (t != null) {
            StringWriter trace = new StringWriter();
            t.printStackTrace(new PrintWriter(trace));
            text = text + "\n" + trace;
        }
        ISdkLog impl = logImpl;
        if (impl != null) {
            impl.log(level, text);
            return;
        }
        String folder = LogSettings.getLogFolderPath();
        if (folder == null) {
            return;
        }
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                + " " + level.name().substring("LogLevel_".length()).charAt(0) + "/" + text + "\n";
        synchronized (L.class) {
            try (Writer writer = new FileWriter(new File(folder, LogSettings.getFileName()), true)) {
                writer.write(line);
            } catch (IOException ignored) {
                // A log line that cannot be written is dropped; logcat still has it.
            }
        }
    }
}
