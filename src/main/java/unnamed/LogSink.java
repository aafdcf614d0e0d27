/*
 * Log destination that DefaultLogger asks, through isLoggable, before handing it each line.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface LogSink {
    void log(int priority, @Nullable String tag, @NonNull String msg);

    boolean isLoggable(int priority, @Nullable String tag);
}
