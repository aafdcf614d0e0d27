/*
 * Binds a contact-group layout to a ContactGroupFragment presenter. The presenter's listState
 * integer chooses which one of the header layout, content frame and bottom layout is shown, and
 * its loading Boolean shows or hides the tab scroll view and a separate empty view together.
 * setPresenter and the two onChange handlers mark bits in mDirtyFlags and request a rebind.
 * executeBindings then reads only the fields whose bits are set and updates the matching views.
 * The handler variable is stored but never read here.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.valvirex.android.binding.BindingAdapters;
import com.valvirex.android.contact.ContactGroupFragment;

public class FragmentContactGroupBindingImpl extends FragmentContactGroupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Views found by id take slots 6–11; slots 0–5 come from binding tags, so the array has 12
        // slots.
        sViewsWithIds.put(R.id.horizontal_view, 6);
        sViewsWithIds.put(R.id.layout_null, 7);
        sViewsWithIds.put(R.id.sortlist, 8);
        sViewsWithIds.put(R.id.dialog, 9);
        sViewsWithIds.put(R.id.sidrbar, 10);
        sViewsWithIds.put(R.id.img_loading, 11);
    }

    // views
    @NonNull
    private final LinearLayout mRootLayout;
    @NonNull
    private final View mEmptyView;
    // 0x1: listState, 0x2: loading, 0x4: presenter, 0x10: invalidate all
    private long mDirtyFlags = -1L;

    public FragmentContactGroupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private FragmentContactGroupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 for listState and slot 1 for loading.
        super(bindingComponent, root, 2
                , (android.widget.TextView) bindings[9]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.FrameLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.HorizontalScrollView) bindings[1]
                , (android.widget.ProgressBar) bindings[11]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.RelativeLayout) bindings[5]
                , (com.valvirex.android.view.widget.SideBar) bindings[10]
                , (android.widget.ListView) bindings[8]
        );
        this.headerLayout.setTag(null);
        this.contentFrame.setTag(null);
        this.tabScroll.setTag(null);
        this.bottomLayout.setTag(null);
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // Like the root, this view's binding tag is cleared after mapping.
        this.mEmptyView = (View) bindings[2];
        this.mEmptyView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x10 lies in all three masks tested in executeBindings (0x17, 0x15, 0x16), so
            // setting it alone rebinds every view.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts variable id 2 for the presenter and id 6 for the handler; any other id returns
        // false.
        if (2 == variableId) {
            setPresenter((ContactGroupFragment) variable);
        } else if (6 == variableId) {
            setHandler(variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(@Nullable ContactGroupFragment Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            // Bit 0x4 lies in both 0x15 and 0x16, so a new presenter causes both fields to be
            // re-read and re-registered.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setHandler(@Nullable Object Handler) {
        // Only stores the value: no dirty bit, no notification and no rebind, and executeBindings
        // never reads it.
        this.handler = Handler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is listState (Integer) and slot 1 is loading (Boolean); any other slot
                // returns false.
                return onChangeListState((ObservableField<Integer>) object, fieldId);
            case 1:
                return onChangeLoading((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }

    // androidx.databinding.ObservableField<java.lang.Integer>
    private boolean onChangeListState(ObservableField<Integer> PresenterListState, int fieldId) {
        // fieldId 0 is what ObservableField.set reports; bit 0x1 reaches only mask 0x15, so only
        // the three state-driven views change.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // androidx.databinding.ObservableField<java.lang.Boolean>
    private boolean onChangeLoading(ObservableField<Boolean> PresenterLoading, int fieldId) {
        // Bit 0x2 reaches only mask 0x16, so only tabScroll and the empty view are touched.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and reset under the lock so that changes arriving mid-pass
            // schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ContactGroupFragment presenter = this.presenter;
        boolean showBottomLayout;
        boolean showContentFrame;
        boolean loading;
        boolean showHeaderLayout;
        if ((dirtyFlags & 0x17L) != 0L) {
            if ((dirtyFlags & 0x15L) != 0L) {
                ObservableField<Integer> listState;
                // With no presenter the field is null; updateRegistration then drops the listener
                // and safeUnbox yields 0.
                if (presenter != null) {
                    listState = presenter.listState;
                } else {
                    listState = null;
                }
                updateRegistration(0, listState);
                int state = ViewDataBinding.safeUnbox(listState != null ? listState.get() : null);
                // At most one of the three matches. Example: state 19 shows only the content
                // frame, while 0 or any value other than 17, 18 or 19 hides all three.
                showBottomLayout = state == 17;
                showContentFrame = state == 19;
                showHeaderLayout = state == 18;
            } else {
                showHeaderLayout = false;
                showBottomLayout = false;
                showContentFrame = false;
            }
            if ((dirtyFlags & 0x16L) != 0L) {
                ObservableField<Boolean> loadingField;
                if (presenter != null) {
                    loadingField = presenter.loading;
                } else {
                    loadingField = null;
                }
                updateRegistration(1, loadingField);
                // safeUnbox turns a null presenter, field or value into false.
                loading = ViewDataBinding.safeUnbox(loadingField != null ? loadingField.get() : null);
            } else {
                loading = false;
            }
        } else {
            showBottomLayout = false;
            showHeaderLayout = false;
            showContentFrame = false;
            loading = false;
        }
        if ((dirtyFlags & 0x15L) != 0L) {
            // All three views update together because each depends on the same listState value.
            this.headerLayout.setVisibility(BindingAdapters.visibilityFromBoolean(showHeaderLayout));
            this.contentFrame.setVisibility(BindingAdapters.visibilityFromBoolean(showContentFrame));
            this.bottomLayout.setVisibility(BindingAdapters.visibilityFromBoolean(showBottomLayout));
        }
        if ((dirtyFlags & 0x16L) != 0L) {
            // Both views take the same value, so they are always shown or hidden as a pair.
            this.tabScroll.setVisibility(BindingAdapters.visibilityFromBoolean(loading));
            this.mEmptyView.setVisibility(BindingAdapters.visibilityFromBoolean(loading));
        }
    }
}
