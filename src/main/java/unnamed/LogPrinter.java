/*
 * Appender type for printers; it restates the same log method and adds nothing.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface LogPrinter extends LogAppender {
    void log(int priority, @Nullable String tag, @NonNull String msg);
}
