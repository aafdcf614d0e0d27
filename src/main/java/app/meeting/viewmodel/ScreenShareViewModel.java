package app.meeting.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Both flags read false until set. Only muted can be observed; sharing is read as a snapshot.
 */
public class ScreenShareViewModel extends ViewModel {
    private MutableLiveData<Boolean> muted = new MutableLiveData<>();
    private MutableLiveData<Boolean> sharing = new MutableLiveData<>();

    public void setSharing(boolean sharing) {
        this.sharing.setValue(sharing);
    }

    public void setMuted(boolean muted) {
        this.muted.setValue(muted);
    }

    public boolean isSharing() {
        return sharing.getValue() != null && sharing.getValue();
    }

    public boolean isMuted() {
        return muted.getValue() != null && muted.getValue();
    }

    public LiveData<Boolean> getMuted() {
        return muted;
    }
}
