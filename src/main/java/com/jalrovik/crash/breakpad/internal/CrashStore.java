/*
 * Persists a list of crash entries as one "@"-joined string in a private SharedPreferences file
 * and reads it back by splitting on "@".
 */
package com.jalrovik.crash.breakpad.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CrashStore {

    private SharedPreferences preferences;

    public CrashStore(Context context) {

        preferences = context.getSharedPreferences("crash_preference", Context.MODE_PRIVATE);
    }

    /**
     * Entries must not contain "@" or load returns them split into pieces; commit writes
     * synchronously before returning.
     */
    public void save(List<String> crashes) {
        String content = TextUtils.join("@",crashes);
        preferences.edit().putString("crash_content", content).commit();
    }

    /**
     * An empty or never-saved list loads as a new, mutable, empty list.
     */
    public List<String> load( ) {
        String content = preferences.getString("crash_content", "");
        if (TextUtils.isEmpty(content)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(content.split("@")));
    }

    public void clear(){
        preferences.edit().clear().commit();
    }
}
