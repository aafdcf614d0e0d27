/*
 * Tracks whether a screen share is running and whether the whiteboard is open, each in its own
 * MutableLiveData written on the main thread through setValue.
 */
package app.meeting.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Both flags read false until set. Only whiteboardOpen can be observed; sharing is read as a snapshot.
 */
public class ScreenShareViewModel extends ViewModel {
    private MutableLiveData<Boolean> whiteboardOpen = new MutableLiveData<>();
    private MutableLiveData<Boolean> sharing = new MutableLiveData<>();

    public void setSharing(boolean sharing) {
        this.sharing.setValue(sharing);
    }

    public void setWhiteboardOpen(boolean whiteboardOpen) {
        this.whiteboardOpen.setValue(whiteboardOpen);
    }

    public boolean isSharing() {
        return sharing.getValue() != null && sharing.getValue();
    }

    public boolean isWhiteboardOpen() {
        return whiteboardOpen.getValue() != null && whiteboardOpen.getValue();
    }

    /**
     * Observers receive nothing until the first setWhiteboardOpen, and are called again on every
     * later set, even with the same value.
     */
    public LiveData<Boolean> getWhiteboardOpen() {
        return whiteboardOpen;
    }
}
