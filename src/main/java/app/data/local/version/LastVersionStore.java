package app.data.local.version;

import android.content.Context;
import android.content.SharedPreferences;

import common.storage.prefs.SharedPreferencesProvider;

/** The app version code that last armed the first-meeting mute prompt (0 before any). */
public class LastVersionStore {
    private static final String PREFS_NAME = "last_version";
    private static final String KEY_LAST_VERSION = "lastVersion";

    private final SharedPreferences preferences;

    public LastVersionStore(Context context) {
        preferences = SharedPreferencesProvider.getSharedPreferences(context, PREFS_NAME);
    }

    public int getLastVersion() {
        return preferences.getInt(KEY_LAST_VERSION, 0);
    }

    public void setLastVersion(int version) {
        preferences.edit().putInt(KEY_LAST_VERSION, version).apply();
    }
}
