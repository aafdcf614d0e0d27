package app.meeting.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.p;
import androidx.lifecycle.w;

/**
 * Four control values. Getters read an unset value as false or 0.
 */
public class ControlStateViewModel extends w {
    private p<Boolean> enabled = new p<>();         // Control enabled state
    private p<Boolean> active = new p<>();          // Control active state
    private p<Integer> selectedIndex = new p<>();   // Selected item index
    /**
     * Has no observe method, so it is read only through isVisible.
     */
    private p<Boolean> visible = new p<>();         // Control visibility

    public void setVisible(boolean visible) {
        this.visible.b(visible);
    }

    public void setActive(boolean active) {
        this.active.b(active);
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex.b(index);
    }

    public void setEnabled(boolean enabled) {
        this.enabled.b(enabled);
    }

    public boolean isVisible() {
        return this.visible.a() != null && this.visible.a().booleanValue();
    }

    public boolean isEnabled() {
        return this.enabled.a() != null && this.enabled.a().booleanValue();
    }

    public boolean isActive() {
        return this.active.a() != null && this.active.a().booleanValue();
    }

    /**
     * Unset reads as 0, the same as having the first item selected.
     */
    public int getSelectedIndex() {
        return this.selectedIndex.a() != null ? this.selectedIndex.a().intValue() : 0;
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
