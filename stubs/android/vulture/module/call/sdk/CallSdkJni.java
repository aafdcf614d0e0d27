/*
 * STAND-IN for the native call engine's JNI entry points (no native library is loaded): only the
 * members the SDK calls; they do nothing or return empty data, except the log (the lines the SDK
 * hands in ("uilog") are written to the log file named at "initSDK", as the engine does) and a
 * stream's picture (a plain frame).
 */
package vulture.module.call.sdk;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CallSdkJni {

    private static volatile String logPath;

    private CallSdkJni() {
    }

    public static void initNativeLibraries() {
    }

    public static void initFaceDetectModel(AssetManager assets) {
    }

    /** "initSDK": JSON with the logPath; "uilog": the level value (1 debug to 4 error), a comma, the text. */
    public static void invokeSdk(String method, String argument) {
        if ("initSDK".equals(method)) {
            try {
                logPath = new JSONObject(argument).optString("logPath", null);
            } catch (JSONException e) {
                logPath = null;
            }
        } else if ("uilog".equals(method) && logPath != null) {
            int comma = argument.indexOf(',');
            String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()) + " "
                    + "?DIWE".charAt(Math.max(0, Math.min(4, Integer.parseInt(argument.substring(0, comma)))))
                    + "/" + argument.substring(comma + 1) + "\n";
            synchronized (CallSdkJni.class) {
                try (Writer writer = new FileWriter(logPath, true)) {
                    writer.write(line);
                } catch (IOException ignored) {
                    // A line that cannot be written is dropped, as the app's own log does.
                }
            }
        }
    }

    /**
     * No video is decoded here, so a stream's picture is a plain grey 16:9 frame (JPEG); an
     * unknown source has none.
     */
    public static byte[] takePictureBySourceId(String sourceId) {
        if (sourceId == null || sourceId.isEmpty()) {
            return new byte[0];
        }
        Bitmap frame = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        return jpeg.toByteArray();
    }
}
