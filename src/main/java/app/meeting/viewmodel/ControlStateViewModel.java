/*
 * Holds the state of one UI control in four LiveData holders. Each setter stores its value with
 * setValue, so it must run on the main thread. Each is/get method reads the value back and gives
 * false or 0 when nothing has been stored. Enabled, active and the selected index can also be
 * observed; visibility can only be read through isVisible.
 */
package app.meeting.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ControlStateViewModel extends ViewModel {
    private MutableLiveData<Boolean> enabled = new MutableLiveData<>();         // Control enabled state
    private MutableLiveData<Boolean> active = new MutableLiveData<>();          // Control active state
    private MutableLiveData<Integer> selectedIndex = new MutableLiveData<>();   // Selected item index
    private MutableLiveData<Boolean> visible = new MutableLiveData<>();         // Control visibility

    public void setVisible(boolean visible) {
        this.visible.setValue(visible);
    }

    public void setActive(boolean active) {
        this.active.setValue(active);
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex.setValue(index);
    }

    public void setEnabled(boolean enabled) {
        this.enabled.setValue(enabled);
    }

    public boolean isVisible() {
        // Null means setVisible was never called, so a fresh control reads as hidden. isEnabled
        // and isActive follow the same rule.
        return this.visible.getValue() != null && this.visible.getValue().booleanValue();
    }

    public boolean isEnabled() {
        return this.enabled.getValue() != null && this.enabled.getValue().booleanValue();
    }

    public boolean isActive() {
        return this.active.getValue() != null && this.active.getValue().booleanValue();
    }

    public int getSelectedIndex() {
        // Unset reads as 0, the same as a stored first index, so a caller cannot tell the two
        // apart.
        return this.selectedIndex.getValue() != null ? this.selectedIndex.getValue().intValue() : 0;
    }

    public LiveData<Boolean> observeEnabled() {
        return this.enabled;
    }

    public LiveData<Boolean> observeActive() {
        return this.active;
    }

    public LiveData<Integer> observeSelectedIndex() {
        return this.selectedIndex;
    }
}
