/*
 * Opens an Android Camera on its own background handler thread, sets its preview size, NV21 format
 * and focus mode, and sends each preview frame to NativeDataSourceManager with a corrected
 * rotation and the current filter level. Public calls such as requestCamera, releaseCamera and
 * startFillBuffer mostly store state and post messages. CameraHandler then does the camera work in
 * the order the messages were posted: open, apply the preview size and texture, queue the frame
 * buffer, start preview. startFillBuffer matches the requested size against the camera's supported
 * sizes to pick a resolution id, and reopens an open camera when that id changes. Open and runtime
 * errors release the camera and are reported to the CameraCallback.
 */
package io.jalrovik.rtc.internal.capture;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.view.Surface;

import io.jalrovik.rtc.internal.model.Resolution;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import vulture.module.call.nativemedia.NativeDataSourceManager;

/**
 * android 相机预览类, 并获取相机数据给sdk native去显示,
 * 需要 android.permission.CAMERA
 * <uses-permission android:name="android.permission.CAMERA" />
 */
public class CameraHolder implements Camera.PreviewCallback,Camera.ErrorCallback {
    private final Logger logger = Logger.getLogger("CameraHolder");
    /**
     * Null after release; MSG_OPEN_CAMERA tests it to choose between a first open and a reopen.
     */
    private Camera camera;
    /**
     * Size the frames are delivered at, set by applyPreviewSize; onPreviewFrame derives the frame
     * byte count from it.
     */
    protected int captureWidth;
    protected int captureHeight;
    /**
     * Requested size passed to startFillBuffer on each open; replaced by startFillBuffer, and by
     * 1280x720 in openCamera while a filter is on.
     */
    private int previewWidth = 1920;
    private int previewHeight = 1080;
    private int frameRate = 15;
    /**
     * Counts frames only to space out the per-frame log.
     */
    private long frameCount;
    private SurfaceTexture previewTexture;

    private final Context context;
    private final CameraCapture.CameraCallback callback;

    /**
     * Native source that frames go to; when null, as after stopFillBuffer, frames go to the local
     * preview id instead.
     */
    private volatile String sourceId;
    /**
     * Passed straight to Camera.open and compared with CAMERA_FACING_FRONT; -1 after
     * releaseCamera.
     */
    private volatile int cameraId = -1;
    private int filterLevel;
    /**
     * Parameters of the camera last opened; the supported-size lookups read these instead of
     * querying the camera again.
     */
    private Camera.Parameters cameraParameters;
    private final Object cameraLock = new Object();

    private static final String TAG = "CameraHolder";
    private final Handler handler;
    private static final int MSG_OPEN_CAMERA = 0;
    private static final int MSG_RELEASE_CAMERA = 1;
    private static final int MSG_FILL_BUFFER = 5;
    private static final int MSG_START_PREVIEW = 6;
    private static final int MSG_STOP_PREVIEW = 7;
    private static final int MSG_SET_PREVIEW_SIZE = 9;
    private static final int SIZE_FLAG_BASE = 0x01;
    /**
     * Each flag is one bit, rising with size, so a mask compared with >= against a flag tells
     * whether that bit or a higher one is set.
     */
    private static final int SIZE_FLAG_MIN = 0x01;
    private static final int SIZE_FLAG_VGA = 0x02;
    private static final int SIZE_FLAG_720P = 0x04;
    private static final int SIZE_FLAG_1080P = 0x08;
    // resolution id of the preview size, see Resolution.getResolutionFromId
    private int resolution;
    private static final int FULL_HD_WIDTH = 1920;
    private static final int HD_WIDTH = 1280;
    private static final int FULL_HD_HEIGHT = 1080;
    private static final int HD_HEIGHT = 720;
    private static final int DEFAULT_FPS = 15;

    private volatile int rotation = Surface.ROTATION_270;

    public CameraHolder(final Context context, CameraCapture.CameraCallback callback) {
        this.context = context;
        // Starts at the id used by the 1080p branch of setCameraSize.
        this.resolution = 30;
        this.callback = callback;
        // Every message runs on this one thread, so open, configure and release never overlap and
        // keep their posting order.
        HandlerThread handlerThread = new HandlerThread("CameraHolderThread", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        this.handler = new CameraHandler(handlerThread.getLooper());
        // Gives the camera a preview target for setPreviewTexture; the frames themselves are read
        // from the preview callback.
        createPreviewTexture();
    }

    /**
     * True only for the two listed device names of that manufacturer; onPreviewFrame then uses the
     * alternate rotation mapping.
     */
    private boolean isHuaweiDevice() {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer != null && "HUAWEI".equalsIgnoreCase(manufacturer)) {
            String device = Build.DEVICE;
            if (device != null && ("HWTAH".equalsIgnoreCase(device) || "HWTAH-C".equalsIgnoreCase(device))) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only for the one listed model; it shares the alternate rotation mapping with the check
     * above.
     */
    private boolean isQualcommDevice() {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer != null && "QUALCOMM".equalsIgnoreCase(manufacturer)) {
            String model = Build.MODEL;
            if (model != null && "DS-MDT001/GLE/PTT400M".equalsIgnoreCase(model)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks the runtime grant for this package, so openCamera fails with an explanatory message
     * before touching the camera.
     */
    private boolean lacksCameraPermission() {
        PackageManager pm = context.getPackageManager();
        int result = pm.checkPermission("android.permission.CAMERA", context.getPackageName());
        return result != PackageManager.PERMISSION_GRANTED;
    }

    private void sendStartPreview() {
        handler.sendEmptyMessage(MSG_START_PREVIEW);
    }

    /**
     * open camera，need android.permission.CAMERA,
     *
     * @return false open error
     */
    private boolean openCamera() {
        try {
            if (lacksCameraPermission()) {
                throw new Exception("please check android.permission.CAMERA has granted or " +
                        "already register in AndroidManifest file");
            }

            // Whatever requestCamera stored is used as the camera index.
            camera = Camera.open(cameraId);

            // Taken from each camera opened, so supported-size checks use that camera's list.
            cameraParameters = camera.getParameters();
            // With a filter on, the size requested below is 1280x720 whatever was asked before.
            if (filterLevel > 0) {
                previewWidth = 1280;
                previewHeight = 720;
            }
            // Runs after camera is set. If setCameraSize changes the resolution id, it posts
            // another MSG_OPEN_CAMERA and the camera is reopened at the new size.
            startFillBuffer(sourceId, previewWidth, previewHeight, frameRate);

            camera.setErrorCallback(this);

            if (callback != null) {
                callback.onCameraOpened(cameraId);
            }
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Camera open error", e);
            // Any failure, the permission check included, clears the local preview pool and posts
            // a release. releaseCamera sets cameraId to -1 first, so onCameraError receives -1.
            NativeDataSourceManager.clearLocalPreviewPool();
            releaseCamera();

            if (callback != null) {
                callback.onCameraError(cameraId, e.getMessage());
            }
            return false;
        }

        return true;
    }

    @Override
    protected void finalize() throws Throwable {
        // Releases a camera still held when the holder is collected.
        if (camera != null) {
            camera.release();
            camera = null;
        }
        super.finalize();
    }

    @Override
    public void onError(int i, Camera camera) {
        // Releases and reports only when a callback is set. cameraId is already -1 when
        // onCameraError runs, and error codes other than the three listed are not reported.
        if (null != callback) {
            releaseCamera();
            if (i == Camera.CAMERA_ERROR_UNKNOWN) {
                callback.onCameraError(cameraId, "CAMERA_ERROR_UNKNOWN");
            }

            if (i == Camera.CAMERA_ERROR_EVICTED) {
                callback.onCameraError(cameraId, "CAMERA_ERROR_EVICTED");
            }

            if (i == Camera.CAMERA_ERROR_SERVER_DIED) {
                callback.onCameraError(cameraId, "CAMERA_ERROR_SERVER_DIED");
            }
        }
    }

    /**
     * 将每一帧预览数据交给native层，旋转值根据摄像头朝向和机型修正，
     * 然后把缓冲区还给相机。
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        boolean isFrontCamera = isFrontCamera();
        int orientation = context.getResources().getConfiguration().orientation;
        int landscapeCorrectRotation = 1;
        int newRotation = rotation;
        // For the listed devices, 270 becomes 90, and on the front camera 180 and 0 swap. On other
        // devices the front camera turns 90 into 270, the back camera with 270 gets the fixed
        // value 1, and every other case keeps its rotation.
        if (isHuaweiDevice() || isQualcommDevice()) {
            if (rotation == Surface.ROTATION_270) {
                newRotation = Surface.ROTATION_90;
            }
            if (isFrontCamera && rotation == Surface.ROTATION_180) {
                newRotation = Surface.ROTATION_0;
            } else if (isFrontCamera && rotation == Surface.ROTATION_0) {
                newRotation = Surface.ROTATION_180;
            }
        } else if (isFrontCamera || rotation != Surface.ROTATION_270) {
            //front 90:right
            if (isFrontCamera && rotation == Surface.ROTATION_90) {
                newRotation = Surface.ROTATION_270;
            }
        } else {
            //后置摄像头且rotation为270
            newRotation = landscapeCorrectRotation;
        }

        // Logs every 20th frame for the first 500 frames, then every 100th.
        if(frameCount % 20 == 0 && frameCount < 500) {
            logger.info("putVideoData, frameCount : " + frameCount + ", sourceId : " + sourceId
                    + ", data.length : " + ((data != null) ? data.length : 0)
                    + ", rotation : " + newRotation + ", orientation : " + orientation
                    + ", captureWidth : " + captureWidth + ", captureHeight : " + captureHeight
                    + ", mCameraId : " + this.cameraId + ", mFilterLevel : " + filterLevel);
        } else if(frameCount % 100 == 0) {
            logger.info("putVideoData, frameCount : " + frameCount + ", sourceId : " + sourceId
                    + ", data.length : " + ((data != null) ? data.length : 0)
                    + ", rotation : " + newRotation + ", orientation : " + orientation
                    + ", captureWidth : " + captureWidth + ", captureHeight : " + captureHeight
                    + ", mCameraId : " + this.cameraId + ", mFilterLevel : " + filterLevel);
        }
        this.frameCount++;


        // The length passed is the NV21 size for the capture size, e.g. 1280x720 gives
        // 1280*720*3/2 = 1382400; the buffer itself may be larger.
        if (sourceId != null) {
            NativeDataSourceManager.putVideoDataWithFilter(sourceId,
                    data, captureWidth * captureHeight * 3 / 2, captureWidth, captureHeight, newRotation, filterLevel,isFrontCamera());
        } else {
            NativeDataSourceManager.putVideoDataWithFilter("LocalPreviewID",
                    data, captureWidth * captureHeight * 3 / 2, captureWidth, captureHeight, newRotation, filterLevel, isFrontCamera());
        }
        // Hands the buffer back for the next frame; with a single buffer queued, no further frame
        // is delivered until this call.
        if (null != this.camera) {
            this.camera.addCallbackBuffer(data);
        }
    }

    /**
     * Drops pending open, release and fill-buffer messages so a new request replaces them;
     * start-preview messages stay queued.
     */
    private void cleanQueue() {
        logger.info("cleanQueue");
        handler.removeMessages(MSG_OPEN_CAMERA);
        handler.removeMessages(MSG_RELEASE_CAMERA);
        handler.removeMessages(MSG_FILL_BUFFER);
    }

    private void sendFillBuffer() {
        handler.sendEmptyMessage(MSG_FILL_BUFFER);
    }

    /**
     * Computes and logs the size the current format needs, using the resolution id's size and NV21
     * when the camera reports none; the one buffer queued below does not use that size.
     */
    private void setupPreviewBuffers() {
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size optimalSize = parameters.getPreviewSize();
        if (optimalSize == null) {
            Resolution cameraResolution = Resolution.getResolutionFromId(resolution);
            optimalSize = camera.new Size(cameraResolution.getWidth(), cameraResolution.getHeight());
        }
        int format = parameters.getPreviewFormat();
        if (format == 0) {
            format = ImageFormat.NV21;
        }
        int bufSize = optimalSize.width * optimalSize.height * ImageFormat.getBitsPerPixel(format) / 8;
        logger.info(String.format(Locale.ENGLISH, "frame format is %d, width is %d, height is %d, buf size is %d",
                format, optimalSize.width, optimalSize.height, bufSize));
        for (int i = 0; i < 1; ++i) {
            // sized for the largest (1080p NV21) frame
            byte[] buffer = new byte[FULL_HD_WIDTH * FULL_HD_HEIGHT * 3 / 2];
            camera.addCallbackBuffer(buffer);
        }
        camera.setPreviewCallbackWithBuffer(this);
    }

    /**
     * Sets a bit for each exact size the camera lists, and always sets SIZE_FLAG_MIN. Example: a
     * camera with 1280x720 and 640x480 but not 1920x1080 gives 0x01|0x04|0x02 = 0x07.
     */
    private int getSupportedSizeFlags() {
        int supportedSizeFlag = SIZE_FLAG_MIN;
        // Before any camera has been opened, only the minimum flag is returned.
        if (cameraParameters != null) {
            List<Camera.Size> previewSizes = cameraParameters.getSupportedPreviewSizes();
            if (null == previewSizes) {
                return supportedSizeFlag;
            }
            ListIterator li = previewSizes.listIterator();
            while (li.hasNext()) {
                Camera.Size size = (Camera.Size) li.next();
                if (size.width == FULL_HD_WIDTH && size.height == FULL_HD_HEIGHT) {
                    supportedSizeFlag |= SIZE_FLAG_1080P;
                } else if (size.width == HD_WIDTH && size.height == HD_HEIGHT) {
                    supportedSizeFlag |= SIZE_FLAG_720P;
                } else if (size.width == 640 && size.height == 480) {
                    supportedSizeFlag |= SIZE_FLAG_VGA;
                }
            }
        }

        logger.info("Got Supported camera size: " + supportedSizeFlag);
        return supportedSizeFlag;
    }

    private void createPreviewTexture() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glClearColor(0.5f, 0.5f, 0.5f, 1f);
        previewTexture = new SurfaceTexture(textures[0]);
    }

    private boolean isFrontCamera() {
        return cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /**
     * set camera filter level.
     *
     * @param filterLevel Set 0 to disable, a value above 0 to enable the filter.
     */
    public void setFilterLevel(int filterLevel) {
        // onPreviewFrame reads this on every frame, so a change applies from the next frame; the
        // 1280x720 size only takes effect on the next openCamera.
        if (this.filterLevel != filterLevel) {
            logger.info("setFilterLevel, level : " + filterLevel);
            this.filterLevel = filterLevel;
        }
    }

    /**
     * set rotation used for the preview frames
     */
    public void setRotation(int rotation) {
        if (this.rotation != rotation) {
            logger.info("setRotation, rotation : " + rotation);
            this.rotation = rotation;
        }
    }

    /**
     * @param camId 根据CameraInfo定义值
     */
    public synchronized void requestCamera(int camId) {
        logger.info(">> requestCamera Enter");
        // The id is stored before the queue is cleared and the open is posted. Being synchronized
        // with releaseCamera keeps their id writes and posts in one order.
        cameraId = camId;
        cleanQueue();
        logger.info("camera start preview.");
        handler.sendEmptyMessage(MSG_OPEN_CAMERA);
        logger.info("<< requestCamera Exit");
    }

    /**
     * releases the camera on the handler thread
     */
    public synchronized void releaseCamera() {
        logger.info(">> releaseCamera Enter");
        // Set before the release is posted, so isFrontCamera turns false at once; a later open
        // needs requestCamera to set an id again.
        cameraId = -1;
        cleanQueue();
        logger.info("camera stop preview.");
        handler.sendEmptyMessage(MSG_RELEASE_CAMERA);
        logger.info("<< releaseCamera Exit");
    }

    /**
     * Frames still flow after this; they go to the local preview id.
     */
    public void stopFillBuffer() {
        sourceId = null;
        logger.info("stopFillBuffer, sourceId:" + sourceId);
    }

    /**
     * setCameraSize runs before previewWidth/Height are stored. It picks the resolution id from
     * the requested size and, with a camera open, may post a reopen.
     */
    public void startFillBuffer(String sourceId, int width, int height, int fps) {
        logger.info("startFillBuffer, sourceId:" + sourceId);
        this.sourceId = sourceId;
        // setCameraSize compares against the previous resolution id. Any reopen it posts runs
        // later on the handler thread, so it sees the size and rate stored below.
        setCameraSize(width, height);
        this.frameRate = fps;
        previewWidth = width;
        previewHeight = height;
    }

    private void applyPreviewSize(int width, int height) {
        // The capture size is taken as given, without checking the supported list; the retry below
        // covers sizes the camera rejects.
        Camera.Size optimalSize = camera.new Size(width, height);
        this.captureWidth = optimalSize.width;
        this.captureHeight = optimalSize.height;
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(captureWidth, captureHeight);
        List<Integer> supported = Collections.emptyList();
        try {
            supported = parameters.getSupportedPreviewFormats();
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Camera get supported preview formats error , " + e.getMessage());
        }
        // NV21 is set only when the camera lists it; otherwise the camera's current format stays.
        if (supported.contains(ImageFormat.NV21)) {
            parameters.setPreviewFormat(ImageFormat.NV21);
        } else {
            logger.log(Level.SEVERE, "preview format unspported!");
        }

        // Continuous-video focus is chosen when it is offered; otherwise the focus mode is left
        // unchanged.
        List<String> supportedFocusModes = parameters.getSupportedFocusModes();
        if (supportedFocusModes != null && supportedFocusModes.size() > 0) {
            Iterator<String> iterator = supportedFocusModes.iterator();
            while (iterator.hasNext()) {
                String nextMode = iterator.next();
                if (nextMode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    //自动连续对焦
                    parameters.setFocusMode(nextMode);
                    break;
                }
            }
        }
        try {
            camera.setParameters(parameters);
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "CameraHolder setParameter exception, mResolution = " + resolution);
            logger.log(Level.SEVERE, "androidruntime: " + ex.getLocalizedMessage());
            // retry with the smallest supported size that covers the current resolution
            Camera.Size size = findMatchingPreviewSize(captureWidth, captureHeight);
            if (size != null && (size.width != captureWidth || size.height != captureHeight)) {
                logger.info("getMinMatchSize success, width = "
                        + size.width + " height = " + size.height);
                applyPreviewSize(size.width, size.height);
            } else {
                logger.log(Level.SEVERE, "getMinMatchSize failed");
            }
        }
    }

    private int setCameraSize(int width, int height) {
        logger.info("Enter setCameraSize(),  width is : " + width + "height is: " + height);
        int lastResolution = resolution;
        int nRequestCameraSize = resolutionToFlag(width, height);
        // Twice a flag minus one sets that bit and every lower one, so any smaller size class is
        // acceptable. Example: 1280x720 gives 0x04, acceptable 0x07; with supported 0x0B the match
        // is 0x03, so VGA, id 7, is chosen.
        int nAcceptableCameraSize = (nRequestCameraSize + nRequestCameraSize) - 0x01;
        int nSupportedCameraSize = getSupportedSizeFlags();
        int nMatchResult = nAcceptableCameraSize & nSupportedCameraSize;
        logger.info("setCameraSize, nRequestCameraSize : " + nRequestCameraSize
                + ", nAcceptableCameraSize : " + nAcceptableCameraSize
                + ", nSupportedCameraSize : " + nSupportedCameraSize
                + ", nMatchResult ：" + nMatchResult);
        // Because the flags rise in value, the highest matching bit picks the id; with only the
        // minimum bit left, the id is 8.
        if (nMatchResult >= SIZE_FLAG_1080P) {
            resolution = 30;
            logger.info("setCameraSize(),  1080p is selected");
        } else if (nMatchResult >= SIZE_FLAG_720P) {
            resolution = 18;
            logger.info("setCameraSize(),  720p is selected");
        } else if (nMatchResult >= SIZE_FLAG_VGA) {
            resolution = 7;
            logger.info("setCameraSize(),  VGA is selected");
        } else {
            resolution = 8;
            logger.info("setCameraSize(),  QVGA is selected");
        }

        // A reopen is posted only for an open camera; before the first open, the handler reads the
        // id directly.
        if (camera != null && lastResolution != resolution) {
            logger.info("camera has opened, current resolution: " + lastResolution
                    + ", need to reopen it to apply the new resolution: " + resolution);
            handler.sendEmptyMessage(MSG_OPEN_CAMERA);
        }
        return resolution;
    }

    private int resolutionToFlag(int width, int height) {
        // Both dimensions must reach a threshold, so 1280x800 is 720P and 800x480 is VGA; the VGA
        // class accepts heights down to 360.
        if (width >= FULL_HD_WIDTH && height >= FULL_HD_HEIGHT) {
            return SIZE_FLAG_1080P;
        } else if (width >= HD_WIDTH && height >= HD_HEIGHT) {
            return SIZE_FLAG_720P;
        } else if (width >= 640 && height >= 360) {
            return SIZE_FLAG_VGA;
        } else {
            return SIZE_FLAG_MIN;
        }
    }

    /**
     * 获取相机支持的最大尺寸
     */
    private Camera.Size getLargestSize(final List<Camera.Size> sizes) {
        // Takes the widest entry and that entry's height; the first of equally wide entries wins,
        // and an empty list gives 0x0.
        int maxWidth = 0;
        int maxHeight = 0;
        for(int i = 0; i < sizes.size(); i++)
        {
            if(sizes.get(i).width > maxWidth)
            {
                maxWidth = sizes.get(i).width;
                maxHeight = sizes.get(i).height;
            }
        }
        Camera.Size optimalSize = camera.new Size(maxWidth, maxHeight);

        return optimalSize;
    }

    private Camera.Size findMatchingPreviewSize(int width, int height) {
        Camera.Size compatiblePreviewSize = null;

        if (cameraParameters != null) {
            List<Camera.Size> previewSizes = cameraParameters.getSupportedPreviewSizes();

            // Sorts the list from cameraParameters in place by area, smallest first, so the first
            // entry that covers the resolution is also the smallest.
            Collections.sort(previewSizes, new Comparator<Camera.Size>() {
                @Override
                public int compare(Camera.Size lhs, Camera.Size rhs) {
                    return (lhs.width * lhs.height) - (rhs.width * rhs.height);
                }
            });

            Resolution resolution = Resolution.getResolutionFromId(this.resolution);
            ListIterator li = previewSizes.listIterator();
            while (li.hasNext()) {
                Camera.Size previewSize = (Camera.Size) li.next();
                // Covering means both width and height are at least those of the current
                // resolution id; returns null when nothing covers it or no camera has been opened.
                if (previewSize.width >= resolution.getWidth() && previewSize.height >= resolution.getHeight()) {
                    compatiblePreviewSize = previewSize;
                    return compatiblePreviewSize;
                }
            }
        }
        return compatiblePreviewSize;
    }

    /**
     * Clears the source first, so frames that arrive before the release completes go to the local
     * preview id.
     */
    public void shutdown() {
        stopFillBuffer();
        releaseCamera();
    }


    class CameraHandler extends Handler {
        public CameraHandler(Looper looper) {
            super(looper);
        }

        @Override
        public synchronized void handleMessage(Message msg) {
            logger.info(String.format(Locale.ENGLISH, "CameraHandler handleMessage %d", msg.what));
            switch (msg.what) {
                case MSG_OPEN_CAMERA:
                    // On a reopen, the open camera is stopped and released under cameraLock before
                    // openCamera runs. A failed open returns without queuing buffers or preview.
                    if (camera == null) {
                        if (!openCamera()) {
                            logger.log(Level.SEVERE, "onCameraError: error");
                            return;
                        }
                        logger.info("camera open.");
                    } else {
                        logger.info("before camera reconnect.");
                        synchronized (cameraLock) {
                            camera.setPreviewCallback(null);
                            camera.setErrorCallback(null);
                            camera.stopPreview();
                            camera.release();
                            camera = null;
                            if (!openCamera()) {
                                logger.log(Level.SEVERE, "onCameraError: error");
                                return;
                            }
                        }

                        logger.info("after camera reconnect.");
                    }
                    try {

                        // The resolution id is the one setCameraSize picked during openCamera. A
                        // failure in this block is only logged, and buffers and preview are still
                        // queued.
                        Resolution cameraResolution = Resolution.getResolutionFromId(resolution);
                        applyPreviewSize(cameraResolution.getWidth(), cameraResolution.getHeight());
                        logger.info("after camera set param.");
                        camera.setPreviewTexture(previewTexture);
                    } catch (Exception e) {
                        e.printStackTrace();
                        logger.log(Level.SEVERE, "onCameraOpen: error when setPreviewTexture");
                    }
                    logger.info("after camera open callback.");
                    // Fill-buffer is posted before start-preview, so the buffer and frame callback
                    // are in place when frames begin.
                    sendFillBuffer();
                    sendStartPreview();
                    break;
                case MSG_RELEASE_CAMERA:
                    if (camera != null) {
                        synchronized (cameraLock) {
                            logger.info(">>> before camera release.");
                            try {
                            camera.setPreviewCallbackWithBuffer(null);
                            camera.setErrorCallback(null);
                            camera.stopPreview();
                            camera.lock();
                            camera.release();
                            camera = null;
                            } catch (Exception e) {
                                logger.log(Level.SEVERE, "camera release error. ");
                            }
                            // The camera is set to null even if a release step threw, so the next
                            // open is treated as a first open.
                            camera = null;
                            logger.info(">>> after camera release.");
                        }
                        logger.info("camera released.");
                    }
                    break;
                case MSG_FILL_BUFFER: {
                    if (camera != null) {
                        try {
                            setupPreviewBuffers();
                        } catch (Exception e) {
                            logger.info("FILL_BUFFER: " + e.getMessage());
                        }
                        // The frame callback is set again even when buffer setup threw.
                        camera.setPreviewCallbackWithBuffer(CameraHolder.this);
                    }
                    break;
                }

                case MSG_START_PREVIEW: {
                    if (camera != null) {
                        try {
                            logger.info("startPreview : ");
                            // Display orientation stays 0; the rotation is sent with each frame
                            // instead.
                            camera.setDisplayOrientation(0);
                            camera.startPreview();
                        } catch (Exception e) {
                            logger.log(Level.SEVERE, "StartPreview fail:" + e);
                        }
                    }
                    break;
                }

                case MSG_STOP_PREVIEW: {
                    if (camera != null) {
                        camera.stopPreview();
                    }
                    break;
                }

                // arg1 and arg2 carry the width and height.
                case MSG_SET_PREVIEW_SIZE: {
                    if (camera != null) {
                        final Camera.Parameters parameters = camera.getParameters();
                        parameters.setPreviewSize(msg.arg1, msg.arg2);
                        camera.setParameters(parameters);
                    }
                    break;
                }
            }

            logger.info(String.format(Locale.ENGLISH, "CameraHandler handleMessage %d done", msg.what));
        }
    }
}
