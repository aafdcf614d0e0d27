package android.utils;

import com.jalrovik.util.file.FileManager;
import com.valvirex.android.activity.MobileApplication;

/** Turns on the audio engine's debug dumps by writing its config file where the engine reads it. */
public final class AudioDebugConfig {

    private AudioDebugConfig() {
    }

    public static void open() {
        FileManager.getManager().copyAEConfigFile(MobileApplication.getAppContext());
    }
}
