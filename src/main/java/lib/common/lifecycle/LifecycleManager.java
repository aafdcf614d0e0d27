package lib.common.lifecycle;

import android.app.Activity;
import android.log.L;

/**
 * Told by the login screens when they leave the foreground; logs it.
 */
public final class LifecycleManager {

    private static final LifecycleManager INSTANCE = new LifecycleManager();

    private LifecycleManager() {
    }

    public static LifecycleManager getInstance() {
        return INSTANCE;
    }

    public void onPause(Activity activity) {
        L.i("LifecycleManager", "paused: " + activity.getClass().getName());
    }
}
