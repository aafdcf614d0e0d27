/*
 * Keeps one dirty bit, 0x1, for every cause of a rebind. setPresenter, invalidateAll and any
 * change reported in the observed field all set that bit and ask for a rebind. executeBindings
 * then re-registers slot 0 on the current presenter's emptyState and recomputes imgLoading's
 * visibility from it. setContactViewModel only stores its value, and executeBindings never reads
 * it.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;

/**
 * Hands the views of fragment_contact_list to its base and keeps the variables it is given; the
 * loading spinner shows while the presenter's emptyState is 17 (loading).
 */
public class FragmentContactListBindingImpl extends FragmentContactListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views with an id take these slots; the others are found by their binding_N tag.
        sViewsWithIds.put(R.id.layout_null, 2);
        sViewsWithIds.put(R.id.horizontal_view, 3);
        sViewsWithIds.put(R.id.img_loading, 4);
    }
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public FragmentContactListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root is in 0, the id-mapped views are in 2 to 4, and the views found by
        // tag are in 1, 5 and 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentContactListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 makes slot 0 the only observable; it is registered in
        // executeBindings.
        super(bindingComponent, root, 1
            , (com.valvirex.android.view.xlistview.XListView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.HorizontalScrollView) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Only the views found by tag have tags to clear; the id-mapped views in slots 2 to 4 are
        // left alone.
        this.rootLayout.setTag(null);
        this.sortList.setTag(null);
        this.sideBarContainer.setTag(null);
        this.layoutContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // slot 0, the presenter's emptyState, is the only field observed
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Returning true makes ViewDataBinding request a rebind for any change reported, whatever
        // the field id.
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variable with a BR id, so no id is handled here.
        return false;
    }

    @Override
    public void setContactViewModel(@Nullable com.valvirex.android.contact.ContactListFragment contactViewModel) {
        // Sets no dirty bit and requests no rebind, since executeBindings never reads this value
        // and setting it changes no view.
        this.contactViewModel = contactViewModel;
    }

    @Override
    public void setPresenter(@Nullable com.valvirex.android.contact.ContactListFragment presenter) {
        this.presenter = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Any set bit reruns the whole body, because all causes share bit 0x1.
        if (dirtyFlags != 0) {
            androidx.databinding.ObservableField<Integer> emptyState = presenter != null ? presenter.emptyState : null;
            // Passing a null field removes any listener left on a previous presenter's emptyState.
            updateRegistration(0, emptyState);
            // The equals test is null-safe: a null value or any number other than 17 gives false.
            // For example, 17 gives imgLoading visibilityFromBoolean(true), and 18 gives it the
            // false visibility.
            this.imgLoading.setVisibility(com.valvirex.android.binding.BindingAdapters.visibilityFromBoolean(
                    emptyState != null && Integer.valueOf(17).equals(emptyState.get())));
        }
    }
}
