/*
 * STAND-IN for the native call engine's JNI entry points (no native library is loaded): only the
 * members the SDK calls; they do nothing or return empty data.
 */
package vulture.module.call.sdk;

import android.content.res.AssetManager;

public final class CallSdkJni {

    private CallSdkJni() {
    }

    public static void initNativeLibraries() {
    }

    public static void initFaceDetectModel(AssetManager assets) {
    }

    public static void invokeSdk(String method, String argument) {
    }

    /**
     * No video is decoded here, so there is no picture.
     */
    public static byte[] takePictureBySourceId(String sourceId) {
        return new byte[0];
    }
}
