package app.meeting.core.repository;

import android.log.L;

import androidx.fragment.app.FragmentActivity;

import com.dalralia.call.widget.face.FaceView;
import com.dalralia.call.widget.face.NameplateFaceView;
import com.dalralia.call.widget.face.ScanNameplateFaceView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.call.adapter.MeetingPageAdapter;
import app.dialog.FaceAiSettingDialog;
import io.jalrovik.rtc.XYRTCEngineFactory;
import io.jalrovik.rtc.internal.XYRTCEngineEx;
import io.jalrovik.rtc.model.meeting.AIParam;

/**
 * Face recognition in the meeting: keeps one name box per recognised participant (remote faces
 * from the engine's AI results, the local face from local detection) and hands them to the
 * current video page; switches the engine's face detection per mode.
 */
public class FaceDetectRepository {

    private static final String TAG = "FaceDetectRepository";
    private final FragmentActivity activity;
    private final Map<Long, FaceView> faces = new LinkedHashMap<>();
    private MeetingPageAdapter pageAdapter;

    public FaceDetectRepository(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setPageAdapter(MeetingPageAdapter pageAdapter) {
        this.pageAdapter = pageAdapter;
    }

    public void onAiFace(AIParam aiParam) {
        showFace(aiParam, false);
    }

    public void onLocalFaceDetected(AIParam aiParam) {
        showFace(aiParam, true);
    }

    private void showFace(AIParam aiParam, boolean local) {
        if (aiParam == null) {
            return;
        }
        FaceView face = faces.get(aiParam.participantId);
        if (face == null) {
            face = local ? new ScanNameplateFaceView(activity) : new NameplateFaceView(activity);
            face.setParticipantId(aiParam.participantId);
            faces.put(aiParam.participantId, face);
        }
        face.setName(aiParam.name);
        publish();
    }

    /** Mode 0 is local face detection, mode 2 broadcasts the recognised faces. */
    public void setRenderEnabled(int mode, boolean enabled) {
        L.i(TAG, "setRenderEnabled " + mode + " " + enabled);
        ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).faceDetect(mode, enabled);
    }

    public void showFaceSetting() {
        new FaceAiSettingDialog().show(activity.getSupportFragmentManager(), "FaceAiSettingDialog");
    }

    public void reset() {
        faces.clear();
        publish();
    }

    public void clear() {
        reset();
    }

    public void stop() {
        setRenderEnabled(0, false);
        setRenderEnabled(2, false);
        reset();
    }

    private void publish() {
        if (pageAdapter != null) {
            List<FaceView> list = new ArrayList<>(faces.values());
            pageAdapter.setFaceViews(list);
        }
    }
}
