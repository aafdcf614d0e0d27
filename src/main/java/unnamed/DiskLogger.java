/*
 * Sink that forwards error-level lines to the appender from LogEngineFactory, and only while
 * ApiClient reports disk logging as on.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.miveren.sdk.core.ApiClient;

public class DiskLogger implements LogSink {

    @NonNull
    private final LogAppender logger;

    public DiskLogger() {
        logger = LogEngineFactory.getInstance().getAppender();
    }

    @Override
    public boolean isLoggable(int priority, @Nullable String tag) {
        // With a single case, every level other than Log.ERROR falls through to false.
        switch (priority) {
            case Log.ERROR:
                return ApiClient.getInstance().isDiskLoger();
        }
        return false;
    }

    @Override
    public void log(int priority, @Nullable String tag, @NonNull String msg) {
        logger.log(priority, tag, msg);
    }
}
