/*
 * The logging contract callers use: plain objects or format strings with arguments, optionally
 * with a throwable, plus registration of LogSink instances.
 */
package unnamed;

public interface Logger {
     void log(@androidx.annotation.Nullable Object message);
     void logFormatted(@androidx.annotation.NonNull String messageFormat, @androidx.annotation.Nullable Object... args);
     void logThrowable(@androidx.annotation.Nullable Throwable throwable, @androidx.annotation.NonNull String messageFormat, @androidx.annotation.Nullable Object... args);
     void addLogSink(@androidx.annotation.NonNull LogSink sink);
}
