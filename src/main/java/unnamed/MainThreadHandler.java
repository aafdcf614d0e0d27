/*
 * Lazily created single Handler on the main Looper, so posted work runs on the main thread. The
 * volatile field and double-checked lock ensure at most one instance is created.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler extends Handler {

    private MainThreadHandler() {
        super(Looper.getMainLooper());
    }

    private static volatile MainThreadHandler instance;
    public static MainThreadHandler getInstance() {
        if (instance == null) {
            synchronized (MainThreadHandler.class) {
                if (instance == null) {
                    instance = new MainThreadHandler();
                }
            }
        }
        return instance;
    }
}
