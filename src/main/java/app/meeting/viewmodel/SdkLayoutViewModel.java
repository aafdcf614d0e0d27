package app.meeting.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.p;

import io.jalrovik.rtc.internal.model.SDKLayoutInfo;

import java.util.ArrayList;

import com.jalrovik.app.base.BaseViewModel;

/**
 * Unlike the other view models shown, this one extends BaseViewModel.
 */
public class SdkLayoutViewModel extends BaseViewModel {
    private p<ArrayList<SDKLayoutInfo>> layoutList = new p<>();
    private p<SDKLayoutInfo> selectedLayout = new p<>();
    /**
     * This is a separate holder from layoutList. Setting one list never updates the other.
     */
    private p<ArrayList<SDKLayoutInfo>> visibleLayouts = new p<>();
    private p<Boolean> layoutEnabled = new p<>();
    private p<Integer> layoutMode = new p<>();
    private p<Boolean> layoutLocked = new p<>();
    private p<String> layoutName = new p<>();
    private p<Long> duration = new p<>();

    /**
     * Returns null until setLayoutList has been called.
     */
    public ArrayList<SDKLayoutInfo> getLayoutList() {
        LiveData<ArrayList<SDKLayoutInfo>> liveData = this.layoutList;
        return liveData != null ? liveData.a() : null;
    }

    public SDKLayoutInfo getSelectedLayout() {
        LiveData<SDKLayoutInfo> liveData = this.selectedLayout;
        if (liveData != null) {
            return liveData.a();
        }
        return null;
    }

    public void setSelectedLayout(SDKLayoutInfo sDKLayoutInfo) {
        this.selectedLayout.b(sDKLayoutInfo);
    }

    public void setLayoutList(ArrayList<SDKLayoutInfo> arrayList) {
        this.layoutList.b(arrayList);
    }

    public int getLayoutMode() {
        return this.layoutMode.a().intValue();
    }

    /**
     * Returns null until setVisibleLayouts has been called.
     */
    public ArrayList<SDKLayoutInfo> getVisibleLayouts() {
        return this.visibleLayouts.a();
    }

    /**
     * Unset reads as false. This value is kept apart from MeetingViewModel's layoutLocked.
     */
    public boolean isLayoutLocked() {
        return this.layoutLocked.a() != null && this.layoutLocked.a().booleanValue();
    }

    public boolean isLayoutEnabled() {
        return this.layoutEnabled.a() != null && this.layoutEnabled.a().booleanValue();
    }

    public String getLayoutName() {
        return this.layoutName.a();
    }

    /**
     * Unset reads as 0L, the same as a stored zero duration.
     */
    public long getDuration() {
        return this.duration.a() != null ? this.duration.a().longValue() : 0L;
    }

    public void setVisibleLayouts(ArrayList<SDKLayoutInfo> arrayList) {
        this.visibleLayouts.b(arrayList);
    }

    public void setLayoutEnabled(boolean z) {
        this.layoutEnabled.b(Boolean.valueOf(z));
    }

    public void setLayoutMode(int i) {
        this.layoutMode.b(Integer.valueOf(i));
    }

    public void setLayoutName(String str) {
        this.layoutName.b(str);
    }

    public void setLayoutLocked(boolean z) {
        this.layoutLocked.b(Boolean.valueOf(z));
    }

    public LiveData<Boolean> observeLayoutEnabled() {
        return this.layoutEnabled;
    }

    /**
     * Observers see what setDuration stores; getDuration applies the 0L default only when reading.
     */
    public LiveData<Long> observeDuration() {
        return this.duration;
    }

    public void setDuration(long j) {
        this.duration.b(Long.valueOf(j));
    }
}
