/*
 * Completes FaceSettingDialogBinding for the face settings dialog by collecting twelve views and
 * passing them all to the base constructor. Slot 0, the root, goes to the base as its first view,
 * and the arguments follow slot order 0 to 11. No variable or observable is tied to the views, so
 * a binding pass only clears mDirtyFlags.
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
 * Hands the views of dialog_face_setting to its base. No variables.
 */
public class DialogFaceSettingBinding extends FaceSettingDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views with an id take these slots; the others are found by their binding_N tag.
        sViewsWithIds.put(R.id.image_view, 2);
        // image_view lands in slot 2 and view_line in slot 11; the rest are found by tag.
        sViewsWithIds.put(R.id.view_line, 11);
    }
    private long mDirtyFlags = -1L;

    public DialogFaceSettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots, 0 to 11: the highest id slot, 11, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private DialogFaceSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view's class in the layout. Slot 0 is cast to LinearLayout, so
        // the layout root has to be one.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RadioGroup) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.Switch) bindings[6]
            , (android.widget.Switch) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[11]
            );
        // Clears the tags that mapBindings read to place views, so these views carry no binding
        // tag afterwards.
        this.layoutRoot.setTag(null);
        this.radioGroup.setTag(null);
        this.layoutContainer.setTag(null);
        this.radioButtonFirst.setTag(null);
        this.radioButtonSecond.setTag(null);
        this.switchFirst.setTag(null);
        this.switchSecond.setTag(null);
        this.textViewFirst.setTag(null);
        this.textViewSecond.setTag(null);
        this.viewDivider.setTag(null);
        setRootTag(root);
        // Runs after the fields are set and marks a first pass as pending with 0x1.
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
        // Nothing is observed, so a field change is never handled.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variable with a BR id, so no id is handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing to 0 is all a pass does; hasPendingBindings then stays false until the next
        // invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
