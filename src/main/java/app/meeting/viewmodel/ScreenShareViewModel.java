package app.meeting.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.p;
import androidx.lifecycle.w;

/**
 * Both flags read false until set. Only muted can be observed; sharing is read as a snapshot.
 */
public class ScreenShareViewModel extends w {
    private p<Boolean> muted = new p<>();
    private p<Boolean> sharing = new p<>();

    public void setSharing(boolean sharing) {
        this.sharing.b(sharing);
    }

    public void setMuted(boolean muted) {
        this.muted.b(muted);
    }

    public boolean isSharing() {
        return sharing.a() != null && sharing.a();
    }

    public boolean isMuted() {
        return muted.a() != null && muted.a();
    }

    public LiveData<Boolean> getMuted() {
        return muted;
    }
}
