/*
 * Static entry point that forwards every call to one shared DefaultLogger.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LogFacade {

    @NonNull
    private static Logger delegate =
            new DefaultLogger();

    private LogFacade() {
    }

    public static void addLogSink(
            @NonNull LogSink sink) {

        delegate.addLogSink(
                LogUtils.checkNotNull(sink));
    }

    public static void logError(
            @NonNull String format,
            @Nullable Object... args) {

        // Sent as an error without a throwable, so it goes out at Log.ERROR. That is the only
        // level DiskLogger accepts.
        delegate.logThrowable(null, format, args);
    }

    public static void logDebug(
            @NonNull String format,
            @Nullable Object... args) {

        // Goes out at Log.DEBUG, as logObject does.
        delegate.logFormatted(format, args);
    }

    public static void logObject(
            @Nullable Object object) {

        delegate.log(object);
    }

    public static void logThrowable(
            @Nullable Throwable t,
            @NonNull String format,
            @Nullable Object... args) {

        delegate.logThrowable(t, format, args);
    }
}
