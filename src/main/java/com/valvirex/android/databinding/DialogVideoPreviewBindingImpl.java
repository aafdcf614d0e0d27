/*
 * Binds the dialog_video_preview view tree to the abstract dialog binding using a seven-slot
 * array. Slot 0 is the root and slots 1 to 6 are found through viewIdMap. There are no includes or
 * bindable variables. dirtyFlags only records whether invalidateAll has run since the last
 * executeBindings, which clears it.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.jalrovik.common.widget.button.ButtonStyle;

public class DialogVideoPreviewBindingImpl extends DialogVideoPreviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps the six view ids to slots 1 through 6. The root, slot 0, is found without an id.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    private long dirtyFlags = -1;

    static {
        viewIdMap.put(R.id.dialog_camera_preview_title, 1);
        viewIdMap.put(R.id.image_close, 2);
        viewIdMap.put(R.id.layout_preview, 3);
        viewIdMap.put(R.id.bt_open, 4);
        viewIdMap.put(R.id.dialog_camera_preview_check, 5);
        viewIdMap.put(R.id.check_preview, 6);
    }

    public DialogVideoPreviewBindingImpl(@Nullable
    DataBindingComponent bindingComponent, @NonNull
    View root) {
        // The count of 7 covers the root plus the six ids in viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIdMap));
    }

    private DialogVideoPreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, ((ButtonStyle) (bindings[4])), ((CheckBox) (bindings[6])), ((LinearLayout) (bindings[5])), ((TextView) (bindings[1])), ((RelativeLayout) (bindings[0])), ((ImageView) (bindings[2])), ((FrameLayout) (bindings[3])));
        // The root's tag is cleared after mapping. setRootTag then stores this binding on the root
        // view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value makes hasPendingBindings return true until executeBindings resets
            // it to 0.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable
    Object variable) {
        // Returns true for every variable id without storing anything, since this layout declares
        // no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, because the local field count is 0, so no change is
        // handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
