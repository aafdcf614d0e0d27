/*
 * Gives the caller a binding over the inflated activity_received_parise layout, created by the
 * static inflate or bind methods. The constructor maps the root, attaches itself to it and calls
 * invalidateAll. The one binding pass that follows only clears the dirty flag, which
 * hasPendingBindings reads under the same lock.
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
 * Binding for R.layout.activity_received_parise: the praise received. The layout binds no expression, so it holds only its root.
 */
public class ActivityReceivedPariseBinding extends ViewDataBinding {

    /**
     * There are no included layouts and, in sViewsWithIds, no id-only views, so mapping relies
     * solely on the root's tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts as -1, with all bits set, so hasPendingBindings is true even before the constructor's
     * invalidateAll narrows the value to 1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityReceivedPariseBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ActivityReceivedPariseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Slot 0 of the one-slot array from mapBindings is the root, cast here to LinearLayout. A
        // layout whose root is another view type would fail this cast.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Leaves evaluation to a later executeBindings pass. Until that pass runs,
        // hasPendingBindings keeps returning true.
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
        // Nothing observable was registered, because the base constructor received zero local
        // fields.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variable with a BR id, so no id is handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // A pass has no views to update, so it only sets the flag back to 0.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityReceivedPariseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityReceivedPariseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates activity_received_parise, attaching it to root only when
        // attachToRoot is true, and returns the binding created for it.
        return ViewDataBinding.<ActivityReceivedPariseBinding>inflateInternal(inflater, R.layout.activity_received_parise, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityReceivedPariseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityReceivedPariseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityReceivedPariseBinding>inflateInternal(inflater, R.layout.activity_received_parise, null, false, component);
    }

    public static ActivityReceivedPariseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityReceivedPariseBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityReceivedPariseBinding) ViewDataBinding.bind(component, view, R.layout.activity_received_parise);
    }
}
