/*
 * Every method opens the same file in the same way, through getSharedPreferences with MODE_PRIVATE
 * under the given name.
 */
package common.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** Opens the app's private shared preferences file of a given name. */
public final class SharedPreferencesProvider {

    private SharedPreferencesProvider() {
    }

    public static SharedPreferences getSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * getPreferences, create and get pass straight through, so all four return the preferences of
     * one file for a given name.
     */
    public static SharedPreferences getPreferences(Context context, String name) {
        return getSharedPreferences(context, name);
    }

    public static SharedPreferences create(Context context, String name) {
        return getSharedPreferences(context, name);
    }

    public static SharedPreferences get(Context context, String name) {
        return getSharedPreferences(context, name);
    }
}
