/*
 * Keeps layout state built from SDKLayoutInfo in LiveData holders: the full list, the selected
 * layout, a visible subset, a page index, a locked pid, a local URI and two flags. Setters store
 * with setValue and so must run on the main thread. Getters return null for unset objects and
 * false or 0 for unset flags and numbers. Only the enabled flag and the locked pid can be
 * observed.
 */
package app.meeting.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.jalrovik.rtc.internal.model.SDKLayoutInfo;

import java.util.ArrayList;

import com.jalrovik.app.base.BaseViewModel;

public class SdkLayoutViewModel extends BaseViewModel {
    private MutableLiveData<ArrayList<SDKLayoutInfo>> layoutList = new MutableLiveData<>();
    private MutableLiveData<SDKLayoutInfo> selectedLayout = new MutableLiveData<>();
    private MutableLiveData<ArrayList<SDKLayoutInfo>> visibleLayouts = new MutableLiveData<>();
    private MutableLiveData<Boolean> layoutEnabled = new MutableLiveData<>();
    private MutableLiveData<Integer> pageIndex = new MutableLiveData<>();
    private MutableLiveData<Boolean> recordingLayoutRefreshed = new MutableLiveData<>();
    private MutableLiveData<String> localUri = new MutableLiveData<>();
    private MutableLiveData<Long> lockedPid = new MutableLiveData<>();

    public ArrayList<SDKLayoutInfo> getLayoutList() {
        LiveData<ArrayList<SDKLayoutInfo>> liveData = this.layoutList;
        // Returns null both when the holder is null and when no list was set, so callers need a
        // single null check for either case.
        return liveData != null ? liveData.getValue() : null;
    }

    public SDKLayoutInfo getSelectedLayout() {
        LiveData<SDKLayoutInfo> liveData = this.selectedLayout;
        if (liveData != null) {
            return liveData.getValue();
        }
        return null;
    }

    public void setSelectedLayout(SDKLayoutInfo selectedLayout) {
        // Stores the reference as given, without checking it against getLayoutList, so a layout
        // that is not in that list can be selected.
        this.selectedLayout.setValue(selectedLayout);
    }

    public void setLayoutList(ArrayList<SDKLayoutInfo> layoutList) {
        this.layoutList.setValue(layoutList);
    }

    public int getPageIndex() {
        // Unset reads 0, the same as a stored first page.
        return this.pageIndex.getValue() != null ? this.pageIndex.getValue().intValue() : 0;
    }

    public ArrayList<SDKLayoutInfo> getVisibleLayouts() {
        // Returns null until setVisibleLayouts. It is a separate holder from the full list, so
        // setLayoutList does not update it.
        return this.visibleLayouts.getValue();
    }

    /**
     * Unset reads as false. This value is kept apart from MeetingInfoViewModel's
     * recordingLayoutRefreshed, which the speaker page uses the same way.
     */
    public boolean isRecordingLayoutRefreshed() {
        return this.recordingLayoutRefreshed.getValue() != null && this.recordingLayoutRefreshed.getValue().booleanValue();
    }

    public boolean isLayoutEnabled() {
        return this.layoutEnabled.getValue() != null && this.layoutEnabled.getValue().booleanValue();
    }

    public String getLocalUri() {
        return this.localUri.getValue();
    }

    /**
     * Unset reads as 0L, the same as a stored zero pid.
     */
    public long getLockedPid() {
        return this.lockedPid.getValue() != null ? this.lockedPid.getValue().longValue() : 0L;
    }

    public void setVisibleLayouts(ArrayList<SDKLayoutInfo> visibleLayouts) {
        this.visibleLayouts.setValue(visibleLayouts);
    }

    public void setLayoutEnabled(boolean layoutEnabled) {
        this.layoutEnabled.setValue(Boolean.valueOf(layoutEnabled));
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex.setValue(Integer.valueOf(pageIndex));
    }

    public void setLocalUri(String localUri) {
        // Null until set. There is no observe method, so readers pull the value with getLocalUri.
        this.localUri.setValue(localUri);
    }

    public void setRecordingLayoutRefreshed(boolean recordingLayoutRefreshed) {
        this.recordingLayoutRefreshed.setValue(Boolean.valueOf(recordingLayoutRefreshed));
    }

    public LiveData<Boolean> observeLayoutEnabled() {
        return this.layoutEnabled;
    }

    /**
     * Observers see what setLockedPid stores; getLockedPid applies the 0L default only when reading.
     */
    public LiveData<Long> observeLockedPid() {
        return this.lockedPid;
    }

    public void setLockedPid(long lockedPid) {
        // Boxed with Long.valueOf, and each call notifies observeLockedPid observers, even when
        // the pid is unchanged.
        this.lockedPid.setValue(Long.valueOf(lockedPid));
    }
}
