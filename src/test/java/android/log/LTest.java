/*
 * Robolectric test of L's routing. With the default implementation restored and permissions
 * granted, lines land in the log file that LogSettings names. Once a custom implementation is
 * installed, a warning reaches only it and not the file. The default is restored in finally.
 */
package android.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valvirex.android.activity.MobileApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LTest {

    /** Once the permissions are granted the log file fills; after the SDK hands in its sink, that takes the lines. */
    @Test
    public void logLinesGoToTheLogFileThenToTheSdkSink() throws Exception {
        MobileApplication app = (MobileApplication) RuntimeEnvironment.getApplication();
        L.setLogImpl(null, true); // the app's start created the engine, which handed in its sink
        MobileApplication.onPermissionGranted(app);
        File logFile = new File(LogSettings.getLogFolderPath(), LogSettings.getFileName());

        L.i("Meeting", "joined 1234");
        L.e("Login", "failed", new IllegalStateException("no network"));

        String text = new String(Files.readAllBytes(logFile.toPath()), StandardCharsets.UTF_8);
        // Each file line is matched by its level letter, a slash, the tag and a colon; the
        // exception's class and message must appear too.
        assertTrue(text, text.contains("I/Meeting: joined 1234"));
        assertTrue(text, text.contains("E/Login: failed"));
        assertTrue(text, text.contains("IllegalStateException: no network"));

        List<String> sdkLines = new ArrayList<>();
        // The collector records each routed line as the level name, a space and the message, so
        // the exact text can be compared afterwards.
        L.setLogImpl((level, msg) -> sdkLines.add(level + " " + msg), false);
        try {
            L.w("Call", "weak signal");
        } finally {
            // Restoring in finally keeps later tests on the default implementation even if w
            // throws.
            L.setLogImpl(null, true);
        }
        assertEquals(1, sdkLines.size());
        // The level arrives as LogLevel_Warning, and the tag is folded into the message as tag,
        // colon, space.
        assertEquals("LogLevel_Warning Call: weak signal", sdkLines.get(0));
        String after = new String(Files.readAllBytes(logFile.toPath()), StandardCharsets.UTF_8);
        // The file is reread to show the warning did not also reach the disk.
        assertFalse(after.contains("weak signal"));
    }
}
