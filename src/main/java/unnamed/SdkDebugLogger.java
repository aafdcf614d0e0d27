/*
 * Sink that forwards lines of every level to the LogEngine appender while ApiClient reports debug
 * mode. The flag is read on each check, so a change applies to the next line.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.miveren.sdk.core.ApiClient;

public class SdkDebugLogger implements LogSink {

    @NonNull
    private final LogAppender appender;

    public SdkDebugLogger() {
        appender = LogEngine.getInstance().getAppender();
    }

    @Override
    public boolean isLoggable(int priority, @Nullable String tag) {
        return ApiClient.getInstance().isDebug();
    }

    @Override
    public void log(int priority, @Nullable String tag, @NonNull String msg) {
        appender.log(priority, tag, msg);
    }
}
