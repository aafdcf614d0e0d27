/*
 * Routes log calls to the registered sinks. The public logging methods choose a level, debug or
 * error, and pass it to logInternal. logInternal takes the current thread's pending tag, formats
 * the message and calls dispatch. dispatch merges in the throwable's text and offers the line to
 * each sink that accepts it. Adding sinks and dispatching share the instance lock, so a sink added
 * mid-dispatch waits until that dispatch ends.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

class DefaultLogger implements Logger {

    /**
     * Tag for the next log call on this thread; consumeTag reads and clears it, so it applies to
     * one call only.
     */
    private final ThreadLocal<String> tagHolder =
            new ThreadLocal<>();

    private final List<LogSink> sinks =
            new ArrayList<>();

    @NonNull
    private String formatMessage(
            @NonNull String format,
            @Nullable Object... args) {

        // With no arguments the format is returned untouched, so text holding a literal % does not
        // make String.format throw.
        return (args == null || args.length == 0) ?
                format : String.format(format, args);
    }

    @Override
    public void logFormatted(@NonNull String format, @Nullable Object... args) {
        logInternal(
                Log.DEBUG,
                null,
                format,
                args
        );
    }

    @Override
    public void log(@Nullable Object object) {
        // The object's text is passed as the format with an empty argument array, so formatMessage
        // returns it unchanged.
        logInternal(
                Log.DEBUG,
                null,
                LogUtils.toLogString(object));
    }

    @Override
    public void logThrowable(@Nullable Throwable t, @NonNull String format, @Nullable Object... args) {
        logInternal(
                Log.ERROR,
                t,
                format,
                args
        );
    }

    public synchronized void dispatch(
            int level,
            @Nullable String tag,
            @Nullable String msg,
            @Nullable Throwable t) {

        // Example: "save failed" with an IOException becomes "save failed : " followed by
        // LogUtils' text for the exception.
        if (t != null && msg != null) {
            msg = msg + " : " + LogUtils.toLogString(t);
        }
        if (t != null && msg == null) {
            msg = LogUtils.toLogString(t);
        }

        // Checked after the throwable merge, so the placeholder only replaces a message that is
        // still empty afterwards.
        if (LogUtils.isEmpty(msg)) {
            msg = "Empty/NULL log message";
        }

        for (LogSink sink : sinks) {

            if (sink.isLoggable(level, tag)) {

                sink.log(level, tag, msg);
            }
        }
    }

    @Override
    public synchronized void addLogSink(@NonNull LogSink sink) {
        sinks.add(LogUtils.checkNotNull(sink));
    }

    private synchronized void logInternal(
            int level, @Nullable Throwable throwable, @NonNull String rawMessage, @Nullable Object... args) {

        LogUtils.checkNotNull(rawMessage);

        // The tag is taken before formatting, so it is cleared even when String.format throws.
        String tag = consumeTag();
        String msg = formatMessage(rawMessage, args);

        dispatch(level, tag, msg, throwable);
    }

    @Nullable
    private String consumeTag() {

        String tag = tagHolder.get();
        if (tag != null) {
            tagHolder.remove();

            return tag;
        }

        return null;
    }
}
