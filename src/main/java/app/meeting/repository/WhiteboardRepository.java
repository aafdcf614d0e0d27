/*
 * Sends whiteboard start and stop commands to the RTC engine, then routes whiteboard and
 * annotation events back into the screen-share view model and the page adapter. The adapter comes
 * from setWhiteboardController and has to be set before startWhiteboard, the push methods or
 * onAnnotationStateChanged run, because each of them dereferences it.
 */
package app.meeting.repository;

import android.os.Message;

import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.manager.BuriedPointTracker;

import io.jalrovik.rtc.internal.XYRTCEngineEx;

import java.util.List;
import java.util.logging.Logger;

import app.call.adapter.MeetingPageAdapter;
import app.meeting.viewmodel.MeetingViewModel;
import app.meeting.viewmodel.ScreenShareViewModel;

/**
 * @className WhiteboardRepository
 */
public class WhiteboardRepository {

    private final static String TAG = "WhiteboardRepository";

    private final Logger logger = Logger.getLogger(TAG);

    private JalrovikMeetingActivity activity;
    private ScreenShareViewModel annotationStateStore;
    private MeetingViewModel meetingInfoProvider;

    private MeetingPageAdapter whiteboardController;

    public WhiteboardRepository(JalrovikMeetingActivity activity) {
        this.activity = activity;
        this.annotationStateStore = activity.getViewModelProvider().get(ScreenShareViewModel.class);
        this.meetingInfoProvider = activity.getViewModelProvider().get(MeetingViewModel.class);
    }

    /**
     * 开启 白板分享
     */
    public void startWhiteboard() {
        // When the main page is already full, the whiteboard is stopped before the engine starts
        // it again; the click is then tracked with the meeting and user ids.
        logger.info("startWhiteboard isShowingWhiteboard: " + whiteboardController.isMainPageFull());

        if (whiteboardController.isMainPageFull()) {
            stopWhiteboard();
        }

        io.jalrovik.rtc.XYRTCEngineFactory.getEngine().startWhiteboard();

        BuriedPointTracker.getInstance().track("click", "content", "", meetingInfoProvider.getMeetingId(), meetingInfoProvider.getUserId(), "whiteboard");
    }

    /**
     * 停止 白板分享
     */
    public void stopWhiteboard() {
        logger.info("stopWhiteboard");
        io.jalrovik.rtc.XYRTCEngineFactory.getEngine().stopWhiteboard();

    }

    /**
     * state must not be null, because a switch on a null String throws NullPointerException.
     */
    public void onWhiteboardStateChanged(String state) {
        logger.info("onWhiteboardStateChanged state: " + state);
        // Start sets the whiteboard-open flag and stop clears it. Any other state string is
        // ignored.
        switch (state) {
            case "start":
                annotationStateStore.setWhiteboardOpen(true);
                break;
            case "stop":
                annotationStateStore.setWhiteboardOpen(false);
                break;
        }
    }

    /**
     * 白板预览状态
     */
    public void pushWhiteboardState(String data) {
        whiteboardController.setPreviewUri(data);
    }

    /**
     * 白板数据
     */
    public void pushWhiteboardData(List<String> data) {
        Message message = Message.obtain();
        message.obj = data;

        whiteboardController.setMainLayoutData(data);
    }

    /**
     * 批注状态改变
     */
    public void onAnnotationStateChanged(int callIndex, String state, String uri, String reason, boolean isCaller, String globalReason, String annotationReason) {
        logger.info("onAnnotationStateChanged callIndex: " + callIndex + ",state: " + state + ",url: " + uri + ",reason: " + reason + ",isStart: " + isCaller + ",globalReason: " + globalReason + ",annotationReason: " + annotationReason);
        // Idle with one of the listed reason codes, found in reason or, for one code, in
        // annotationReason, clears the main layout and, if this side is sharing, stops annotation
        // in the engine and clears the sharing flag. Idle for any other reason changes nothing.
        if ("ANNOTATION_STATE_IDLE".equals(state)) {
            if ("SIG:4448".equals(reason) || "SIG:433".equals(reason) || "SIG:433".equals(annotationReason)) {
                whiteboardController.clearMainLayout();
                if (annotationStateStore.isSharing()) {
                    ((XYRTCEngineEx) io.jalrovik.rtc.XYRTCEngineFactory.getEngine()).stopAnnotation();
                    annotationStateStore.setSharing(false);
                }
            }
        } else if ("ANNOTATION_STATE_SENDING".equals(state)) {
            // Entering the sending state resets the main layout to its default state in the
            // adapter.
            whiteboardController.resetMainLayout();

        }
    }

    public void setWhiteboardController(MeetingPageAdapter whiteboardController) {
        this.whiteboardController = whiteboardController;
    }
}
