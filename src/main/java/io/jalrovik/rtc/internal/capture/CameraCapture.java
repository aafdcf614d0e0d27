/*
 * Keeps the requested camera facing, rotation, filter level and capture parameters, and forwards
 * them to a CameraHolder that does the camera work. create must come first: it builds the holder,
 * reads the default camera id from the SDK settings, replays any stored parameters, filter level
 * and rotation, then requests a camera. destroy shuts the holder down and drops it along with the
 * stored parameters. While not running, setters only store their values, and the next create
 * applies them.
 */
package io.jalrovik.rtc.internal.capture;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;

import io.jalrovik.rtc.internal.manager.SdkManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

/**
 * camera，android原生前后摄像头管理类
 */
public class CameraCapture implements CameraControl {
    private static final String CLASS_NAME = "CameraCapture";
    private final Logger logger = Logger.getLogger(CLASS_NAME);
    private final Context context;

    private CameraHolder cameraHolder;

    /**
     * True between create and destroy; getAndSet in both makes setup and teardown run once per
     * cycle.
     */
    private final AtomicBoolean running = new AtomicBoolean(false);

    //前置:1，后置:0
    private int cameraId;
    /**
     * Last map given to applyCameraParams, including the one setCameraFilterLevel builds; replayed
     * by create and cleared by destroy.
     */
    private Map<String, String> cameraParams;
    private final CameraCallback callback;
    /**
     * Stored even while not running so create can push it to a new holder.
     */
    private int rotation = Surface.ROTATION_270;
    private int filterLevel;

    /**
     * @param context  android context
     * @param callback camera callback
     */
    public CameraCapture(final Context context, final CameraCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void setCameraRotation(int rotation) {
        this.rotation = rotation;
        if (!running.get()) {
            logger.info("camera manager not working... please create before setCameraRotation");
            return;
        }
        cameraHolder.setRotation(rotation);
    }

    @Override
    public void stopCameraPreview() {
        if (!running.get()) {
            logger.info("camera manager not working... please create before stopCameraPreview");
            return;
        }
        logger.info("stopCameraPreview -> called");
        cameraHolder.releaseCamera();
    }

    @Override
    public void create() {
        // Only the call that flips running to true does setup; a repeated create just requests the
        // camera again.
        if (!running.getAndSet(true)) {
            logger.info("create camera manager");
            if (cameraHolder == null) {
                cameraHolder = new CameraHolder(context, callback);
            }
            cameraId = SdkManager.getInstance().getSettings().getDefaultCameraId();
            // running is already true here, so applyCameraParams forwards the stored values to the
            // new holder.
            if (cameraParams != null) {
                applyCameraParams(cameraParams);
            }
            cameraHolder.setFilterLevel(filterLevel);
            cameraHolder.setRotation(rotation);
        }
        // Falls back to the front-facing value when no camera reports the configured facing, and
        // stores it so getPreviewCameraId and switchPreviewCamera see it.
        if (hasCameraFacing(cameraId)) {
            logger.info("startCameraPreview -> CameraHolder");
            cameraHolder.requestCamera(cameraId);
        } else {
            logger.info("startCameraPreview -> CameraHolder");
            cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
            cameraHolder.requestCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
        }
    }

    public int getFilterLevel() {
        return filterLevel;
    }

    @Override
    public int getPreviewCameraId() {
        if (!running.get()) {
            logger.info("camera manager not working... please create before stopCameraPreview");
            return -1;
        }
        return cameraId;
    }

    @Override
    public void setCameraFilterLevel(int level) {
        if (running.get() && cameraHolder != null) {
            // Only turning the filter on from 0 re-applies parameters, forced to 1280x720 with the
            // stored framerate and sourceId, or 15 and an empty id when none are stored.
            if (filterLevel == 0 && level > 0) {
                Map<String, String> params = new HashMap<>();
                params.put("width", "1280");
                params.put("height", "720");
                params.put("framerate", "15");
                params.put("sourceId", "");
                if (cameraParams != null) {
                    params.put("framerate", cameraParams.get("framerate"));
                    params.put("sourceId", cameraParams.get("sourceId"));
                }
                applyCameraParams(params);
            }

            cameraHolder.setFilterLevel(level);


        }
        // Kept even when not running, so create passes it to the holder later.
        filterLevel = level;
    }

    @Override
    public void switchPreviewCamera() {
        if (!running.get()) {
            logger.info("camera manager not working... please create before switch");
            return;
        }
        int nextCameraId = findNextCamera(cameraId);
        cameraId = nextCameraId;
        logger.info("switchPreviewCamera nextCameraId: " + cameraId);
        if (hasCameraFacing(nextCameraId)) {
            logger.info("startCameraPreview -> CameraHolder");
            cameraHolder.requestCamera(nextCameraId);
        } else {
            logger.info("startCameraPreview -> UvcCameraHolder");
            cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
            cameraHolder.requestCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
        }
    }

    /**
     * @param cameraId currentCameraId
     * @return nextCameraId, if no camera ({@link Camera.CameraInfo}) faces currentCameraId return CAMERA_FACING_FRONT
     */
    private int findNextCamera(int cameraId) {
        // Matches each camera's facing against the given value, then returns the facing of the
        // next index, wrapping from the last index to 0. Example: back at index 0 and front at
        // index 1; passing 1 matches index 1, the last, so it returns index 0's facing, 0.
        int cameraCount = Camera.getNumberOfCameras();
        logger.info("findNextCamera cameraCount: " + cameraCount + ", current cameraId: " + cameraId);
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

        for (int id = 0; id < cameraCount; id++) {
            Camera.getCameraInfo(id, cameraInfo);
            if (cameraInfo.facing == cameraId) {
                if (id == cameraCount - 1) {
                    //last get first
                    Camera.getCameraInfo(0, cameraInfo);
                } else {
                    //get next
                    Camera.getCameraInfo(id + 1, cameraInfo);
                }
                return cameraInfo.facing;
            }
        }
        return Camera.CameraInfo.CAMERA_FACING_FRONT;
    }


    @Override
    public void destroy() {
        // A second destroy, or one before create, only logs; the next create builds a fresh
        // holder.
        if (!running.getAndSet(false)) {
            logger.info("camera manager has destroy");
            return;
        }
        cameraHolder.shutdown();
        cameraHolder = null;
        cameraParams = null;
    }

    @Override
    public void applyCameraParams(Map<String, String> params) {
        // Stored before parsing, so a call made before create is kept and replayed.
        this.cameraParams = params;
        String sourceId = params.get("sourceId");
        // framerate, width and height must be present and numeric or parsing throws; framerate is
        // truncated, e.g. 29.97 becomes 29.
        float frameRate = Float.parseFloat(params.get("framerate"));
        int width = Integer.parseInt(params.get("width"));
        int height = Integer.parseInt(params.get("height"));

        if (running.get()) {
            cameraHolder.startFillBuffer(sourceId, width, height, (int) frameRate);
        }
    }


    private boolean hasCameraFacing(int facing) {
        // False when no camera index reports this facing, including when there are no cameras.
        int cameraCount = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int id = 0; id < cameraCount; id++) {
            Camera.getCameraInfo(id, cameraInfo);
            if (facing == cameraInfo.facing) {
                return true;
            }
        }
        return false;
    }

    public interface CameraCallback {

        /**
         * 相机开启成功
         * <p>
         * {@link Camera.CameraInfo#CAMERA_FACING_BACK Camera.CameraInfo.CAMERA_FACING_BACK}
         * or {@link Camera.CameraInfo#CAMERA_FACING_FRONT Camera.CameraInfo.CAMERA_FACING_FRONT}.
         *
         * @param cameraId 0后置相机，1前置相机
         */
        void onCameraOpened(int cameraId);

        /**
         * 相机错误回调
         *
         * @param cameraId     摄像头ID
         * @param errorMessage 错误信息
         */
        void onCameraError(int cameraId, String errorMessage);

    }
}
