/*
 * Drives the visibility of views in the contact group list from two observables on a
 * GroupMemberFragment presenter. setPresenter stores the presenter, sets dirty bit 0x4 and
 * requests a rebind. executeBindings then registers presenter.emptyState in observed slot 0 and
 * presenter.selectModeState in slot 1, so later changes to either come back through onFieldChange
 * as bits 0x1 and 0x2. The emptyState value chooses which of three panels gets the visible state.
 * selectModeState shows or hides the horizontal scroller and the divider together. A handler can
 * also be set, but it is only stored.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.valvirex.android.binding.BindingAdapters;
import com.valvirex.android.contact.GroupMemberFragment;
import com.valvirex.android.view.widget.SideBar;
import com.valvirex.android.view.xlistview.XListView;

public class FragmentContactGroupItemBindingImpl extends FragmentContactGroupItemBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.horizontal_view, 6);
        sViewsWithIds.put(R.id.layout_null, 7);
        sViewsWithIds.put(R.id.sortlist, 8);
        sViewsWithIds.put(R.id.dialog, 9);
        sViewsWithIds.put(R.id.sidrbar, 10);
        sViewsWithIds.put(R.id.img_loading, 11);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final View dividerView;

    /**
     * Bit layout: 0x1 is emptyState changed, 0x2 is selectModeState changed, 0x4 is presenter set
     * and 0x10 is full invalidate. The starting -1 is replaced with 0x10 by the constructor's
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FragmentContactGroupItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: 0 to 5 are found by binding tag, with 0 being the root, and 6 to 11 are
        // the views listed by id above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private boolean onChangeViewModelIsLoading(ObservableField<Boolean> observableField, int fieldId) {
        // Only field id 0, meaning the whole value changed, marks bit 0x2; other ids return false,
        // so no rebind is requested.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 2 must hold a GroupMemberFragment or the cast throws ClassCastException, and id 6
        // accepts any object. Any other id returns false, telling the caller the variable does not
        // belong to this layout.
        if (2 == variableId) {
            setPresenter((GroupMemberFragment) variable);
        }
        else if (6 == variableId) {
            setHandler(variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
    private FragmentContactGroupItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 matches the two slots executeBindings registers: 0 for
        // emptyState and 1 for selectModeState.
        super(bindingComponent, root, 2
            , (TextView) bindings[9]
            , (RelativeLayout) bindings[3]
            , (FrameLayout) bindings[4]
            , (LinearLayout) bindings[6]
            , (HorizontalScrollView) bindings[1]
            , (ProgressBar) bindings[11]
            , (LinearLayout) bindings[7]
            , (RelativeLayout) bindings[5]
            , (SideBar) bindings[10]
            , (XListView) bindings[8]
            );
        this.layoutNull.setTag(null);
        this.loadingFrame.setTag(null);
        this.horizontalView.setTag(null);
        this.listLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dividerView = (View) bindings[2];
        this.dividerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setPresenter(@Nullable GroupMemberFragment ContactGroup) {
        // No listener is attached here; the presenter's observables are registered later, in the
        // executeBindings pass this requests.
        this.mPresenter = ContactGroup;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Uses id 2, the same id that setVariable routes to setPresenter.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable Object Handler) {
        // Only stored: no dirty bit is set and executeBindings never reads it, so setting it
        // changes no view.
        this.mHandler = Handler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids come from updateRegistration in executeBindings, and each cast matches the
        // field type registered in that slot.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCount((ObservableField<Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelIsLoading((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCount(ObservableField<Integer> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GroupMemberFragment contactGroup = mPresenter;
        boolean emptyStateIs17;
        boolean emptyStateIs19;
        boolean selectMode;
        boolean emptyStateIs18;

        // 0x17 is every bit in use, while 0x15 and 0x16 each cover one observable plus a presenter
        // change and a full invalidate. Swapping the presenter therefore re-reads both fields, but
        // a change to one field re-reads only that field. For example, dirty 0x2 passes 0x16 but
        // not 0x15, so only selectMode is recomputed and the panels are left as they were.
        if ((dirtyFlags & 0x17L) != 0) {
            if ((dirtyFlags & 0x15L) != 0) {
                ObservableField<Integer> emptyState = (contactGroup != null) ? contactGroup.emptyState : null;
                // Re-pointing slot 0 at the current presenter's field drops the listener on any
                // earlier one; a null presenter gives a null field, which leaves the slot
                // unregistered.
                updateRegistration(0, emptyState);
                // the state value decides which of the three panels is visible
                int emptyStateValue = ViewDataBinding.safeUnbox(emptyState != null ? emptyState.get() : null);
                emptyStateIs17 = emptyStateValue == 17;
                emptyStateIs19 = emptyStateValue == 19;
                emptyStateIs18 = emptyStateValue == 18;
            } else {
                emptyStateIs18 = false;
                emptyStateIs17 = false;
                emptyStateIs19 = false;
            }
            if ((dirtyFlags & 0x16L) != 0) {
                ObservableField<Boolean> selectModeState = (contactGroup != null) ? contactGroup.selectModeState : null;
                updateRegistration(1, selectModeState);
                // A null presenter, field or value unboxes to false.
                selectMode = ViewDataBinding.safeUnbox(selectModeState != null ? selectModeState.get() : null);
            } else {
                selectMode = false;
            }
        } else {
            emptyStateIs17 = false;
            emptyStateIs18 = false;
            emptyStateIs19 = false;
            selectMode = false;
        }
        // Views are written only for the groups whose bits were set in the snapshot taken at the
        // top; a change that lands after that snapshot sets mDirtyFlags again for a later pass.
        if ((dirtyFlags & 0x15L) != 0) {
            this.layoutNull.setVisibility(BindingAdapters.visibilityFromBoolean(emptyStateIs18));
            this.loadingFrame.setVisibility(BindingAdapters.visibilityFromBoolean(emptyStateIs19));
            this.listLayout.setVisibility(BindingAdapters.visibilityFromBoolean(emptyStateIs17));
        }
        if ((dirtyFlags & 0x16L) != 0) {
            this.horizontalView.setVisibility(BindingAdapters.visibilityFromBoolean(selectMode));
            this.dividerView.setVisibility(BindingAdapters.visibilityFromBoolean(selectMode));
        }
    }
}
