/*
 * Prints each line to Android logcat at the given priority. A missing tag is replaced with
 * "NO_TAG", because logcat needs a tag string.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LogcatLogger implements LogPrinter {
    @Override
    public void log(
            int priority,
            @Nullable String tag,
            @NonNull String msg) {

        LogUtils.checkNotNull(msg);
        Log.println(priority,
                tag == null ? "NO_TAG" : tag,
                msg);

    }
}
