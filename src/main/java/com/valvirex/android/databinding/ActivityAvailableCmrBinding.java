/*
 * Data binding class for the available cloud meeting rooms layout. mapBindings finds the root, the
 * search entry and the recycler view, and the constructor stores them in fields. The layout has no
 * binding expressions, so the dirty-flag calls only set and clear mDirtyFlags. setActivity stores
 * an activity reference, but it does not mark anything dirty and executeBindings never reads it.
 * The static inflate and bind methods all end in ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_available_cmr.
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
 * Binding for R.layout.activity_available_cmr: the list of available cloud meeting rooms with its search entry.
 */
public class ActivityAvailableCmrBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts at -1, is set to 1 by invalidateAll in the constructor, and goes back to 0 once
     * executeBindings runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final android.widget.LinearLayout searchEntry;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @Nullable
    protected com.valvirex.android.contact.activity.AvailableCMRActivity mActivity;
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityAvailableCmrBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the number of bound views. Index 0 is the root layout, 1 is searchEntry and 2 is
        // recyclerView, as the constructor below reads them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityAvailableCmrBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.searchEntry = (android.widget.LinearLayout) bindings[1];
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Each view's tag is cleared after mapping, so no binding tag from the layout is left on
        // it.
        this.rootLayout.setTag(null);
        this.searchEntry.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Marks bit 0 dirty and schedules a rebind, which ends in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variable with a BR id, so no id is handled here.
        return false;
    }

    /**
     * Stores the activity for getActivity only; no rebind is requested, as nothing in the layout
     * reads it.
     */
    public void setActivity(@Nullable com.valvirex.android.contact.activity.AvailableCMRActivity activity) {
        this.mActivity = activity;
    }

    @Nullable
    public com.valvirex.android.contact.activity.AvailableCMRActivity getActivity() {
        return mActivity;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to evaluate, a rebind only clears the dirty flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityAvailableCmrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityAvailableCmrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates activity_available_cmr and returns its binding; component may be null, as in
        // the overload above, which passes the default component.
        return ViewDataBinding.<ActivityAvailableCmrBinding>inflateInternal(inflater, R.layout.activity_available_cmr, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityAvailableCmrBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityAvailableCmrBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attach, so the caller adds the root view itself.
        return ViewDataBinding.<ActivityAvailableCmrBinding>inflateInternal(inflater, R.layout.activity_available_cmr, null, false, component);
    }

    public static ActivityAvailableCmrBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAvailableCmrBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view's root was inflated from activity_available_cmr.
        return (ActivityAvailableCmrBinding) ViewDataBinding.bind(component, view, R.layout.activity_available_cmr);
    }
}
