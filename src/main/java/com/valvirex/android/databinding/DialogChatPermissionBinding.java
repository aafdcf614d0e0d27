/*
 * Binds the chat permission dialog layout to typed fields for its three checkboxes and two text
 * buttons, with no variables and no observed fields. The static inflate and bind methods funnel
 * into ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.dialog_chat_permission. mapBindings then fills six slots that the private constructor
 * assigns to the fields. After construction only mDirtyFlags changes, set to 0x1 by invalidateAll
 * and back to 0 by executeBindings.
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
 * Binding for R.layout.dialog_chat_permission: who may chat in the meeting.
 */
public class DialogChatPermissionBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views with an id take these slots; the others are found by their binding_N tag.
        sViewsWithIds.put(R.id.cancel_button, 4);
    }
    /**
     * All bits are set until the constructor's invalidateAll replaces it with 0x1.
     */
    private long mDirtyFlags = -1L;
    /**
     * Public and final: callers can reach the checkboxes and buttons but cannot replace them.
     */
    @NonNull
    public final android.widget.CheckBox hostOnlyCheck;
    @NonNull
    public final android.widget.CheckBox allowAllCheck;
    @NonNull
    public final android.widget.CheckBox closeAllCheck;
    @NonNull
    public final android.widget.TextView cancelButton;
    @NonNull
    public final android.widget.TextView confirmButton;
    /**
     * The root stays private; callers reach it through getRoot.
     */
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public DialogChatPermissionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0, the checkboxes at 1 to 3, cancel at 4 by id, and confirm at 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DialogChatPermissionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because this layout registers no observables.
        super(bindingComponent, root, 0);
        this.hostOnlyCheck = (android.widget.CheckBox) bindings[1];
        this.allowAllCheck = (android.widget.CheckBox) bindings[2];
        this.closeAllCheck = (android.widget.CheckBox) bindings[3];
        this.cancelButton = (android.widget.TextView) bindings[4];
        this.confirmButton = (android.widget.TextView) bindings[5];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.hostOnlyCheck.setTag(null);
        this.allowAllCheck.setTag(null);
        this.closeAllCheck.setTag(null);
        // cancelButton is left out of the tag clearing because it was found by id rather than by a
        // binding tag.
        this.confirmButton.setTag(null);
        setRootTag(root);
        // Runs once every field is set, marking a first pass as pending.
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
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogChatPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Short overloads pass DataBindingUtil.getDefaultComponent() into the deprecated ones that
        // take an explicit component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogChatPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When root is non-null, its layout params are applied to the dialog root; attachToRoot
        // true also adds the dialog root as a child.
        return ViewDataBinding.<DialogChatPermissionBinding>inflateInternal(inflater, R.layout.dialog_chat_permission, root, attachToRoot, component);
    }

    @NonNull
    public static DialogChatPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogChatPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and attach false leave the root's XML layout params unresolved.
        return ViewDataBinding.<DialogChatPermissionBinding>inflateInternal(inflater, R.layout.dialog_chat_permission, null, false, component);
    }

    public static DialogChatPermissionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogChatPermissionBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view is the root of a dialog_chat_permission layout.
        return (DialogChatPermissionBinding) ViewDataBinding.bind(component, view, R.layout.dialog_chat_permission);
    }
}
