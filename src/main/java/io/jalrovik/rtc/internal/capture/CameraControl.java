package io.jalrovik.rtc.internal.capture;

import java.util.Map;

/**
 * camera preview interface
 */
public interface CameraControl {

    /**
     * set camera rotation
     *
     * @param rotation Surface.ROTATION_0
     */
    void setCameraRotation(int rotation);

    /**
     * set camera filter level
     *
     * @param level Set 0 to disable, a value above 0 to enable the filter.
     */
    void setCameraFilterLevel(int level);

    /**
     * stop camera preview
     */
    void stopCameraPreview();

    /**
     * create camera and start preview
     */
    void create();

    /**
     * create camera before,switch camera
     * eg. front camera -> back camera
     */
    void switchPreviewCamera();

    /**
     * destroy camera
     */
    void destroy();

    /**
     * apply camera params, used when the camera is opened
     *
     * @param params include camera params(framerate & sourceId & width & height)
     */
    void applyCameraParams(Map<String, String> params);

    /**
     * get preview camera id
     *
     * @return camera id
     */
    int getPreviewCameraId();
}
