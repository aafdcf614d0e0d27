/*
 * Stores meeting-wide details shared between screens. These are camera, pip, annotation and
 * recording-layout flags, the locked uid and pid, the chairman and local URIs, and two long
 * values. Every field sits in its own MutableLiveData written with setValue, so setters belong on
 * the main thread. Numeric and boolean getters substitute defaults when a value is unset, while
 * the string getters return null.
 */
package app.meeting.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Meeting details. Only lockedPid is observable. The other fields are read as snapshots.
 */
public class MeetingInfoViewModel extends ViewModel {
    private MutableLiveData<Boolean> cameraOn = new MutableLiveData<>();
    /**
     * lockedUid and lockedPid are separate holders set by separate calls, and nothing ties one
     * value to the other.
     */
    private MutableLiveData<String> lockedUid = new MutableLiveData<>();
    private MutableLiveData<Boolean> pipShowing = new MutableLiveData<>();
    private MutableLiveData<Boolean> annotationShowing = new MutableLiveData<>();
    private MutableLiveData<Boolean> recordingLayoutRefreshed = new MutableLiveData<>();
    private MutableLiveData<String> chairmanUri = new MutableLiveData<>();
    private MutableLiveData<Long> lockedPid = new MutableLiveData<>();
    private MutableLiveData<String> localUri = new MutableLiveData<>();
    /**
     * lastUpdate and elapsed are raw longs. This class applies no unit or arithmetic to them, so
     * callers compute any difference themselves.
     */
    private MutableLiveData<Long> lastUpdate = new MutableLiveData<>();
    private MutableLiveData<Long> elapsed = new MutableLiveData<>();

    public void setRecordingLayoutRefreshed(boolean refreshed) {
        recordingLayoutRefreshed.setValue(refreshed);
    }

    public void setCameraOn(boolean on) {
        cameraOn.setValue(on);
    }

    public void setAnnotationShowing(boolean annotationShowing) {
        this.annotationShowing.setValue(annotationShowing);
    }

    public void setLockedUid(String lockedUid) {
        this.lockedUid.setValue(lockedUid);
    }

    /**
     * Returns null until setLocalUri runs and has no fallback, the same as getChairmanUri.
     */
    public String getLocalUri() {
        return localUri.getValue();
    }

    /**
     * lockedPid, elapsed and lastUpdate all read 0 until set, so an unset value cannot be told
     * apart from a stored 0.
     */
    public long getLockedPid() {
        return lockedPid.getValue() != null ? lockedPid.getValue() : 0;
    }

    /**
     * Both branches yield lockedUid.getValue(), so an unset uid comes back exactly as lockedUid holds
     * it.
     */
    public String getLockedUid() {
        return lockedUid.getValue() != null ? lockedUid.getValue() : null;
    }

    public long getElapsed() {
        return elapsed.getValue() != null ? elapsed.getValue() : 0;
    }

    public boolean isRecordingLayoutRefreshed() {
        return recordingLayoutRefreshed.getValue() != null && recordingLayoutRefreshed.getValue();
    }

    public boolean isCameraOn() {
        return cameraOn.getValue() != null && cameraOn.getValue();
    }

    public boolean isAnnotationShowing() {
        return annotationShowing.getValue() != null && annotationShowing.getValue();
    }

    /**
     * Unlike every other flag here, pipShowing defaults to true when unset. Only
     * setPipShowing(false) makes it report the pip hidden.
     */
    public boolean isPipShowing() {
        return pipShowing.getValue() != null ? pipShowing.getValue() : true;
    }

    /**
     * Observers of this holder are called on each setLockedPid, even when the pid is unchanged,
     * and not at all before the first set.
     */
    public LiveData<Long> getLockedPidLive() {
        return lockedPid;
    }

    public void setLockedPid(long lockedPid) {
        this.lockedPid.setValue(lockedPid);
    }

    public void setChairmanUri(String chairmanUri) {
        this.chairmanUri.setValue(chairmanUri);
    }

    public String getChairmanUri() {
        return chairmanUri.getValue();
    }

    /**
     * Passing true gives the same reading as the unset default, so after setPipShowing(false) and
     * then setPipShowing(true), isPipShowing reads true again.
     */
    public void setPipShowing(boolean enabled) {
        pipShowing.setValue(enabled);
    }

    public void setElapsed(long elapsed) {
        this.elapsed.setValue(elapsed);
    }

    public void setLocalUri(String localUri) {
        this.localUri.setValue(localUri);
    }

    public long getLastUpdate() {
        return lastUpdate.getValue() != null ? lastUpdate.getValue() : 0;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate.setValue(lastUpdate);
    }
}
