/*
 * Connects an inflated preview layout to PreviewBindingBase and runs a dirty-flag cycle that has
 * no variables or expressions to apply. mapBindings fills a sixteen-slot array, and the private
 * constructor casts each slot to the type its base-constructor parameter expects. Construction
 * ends with invalidateAll, which schedules one executeBindings pass that only clears the flag.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;

public class PreviewJoinBinding extends PreviewBindingBase {

    /**
     * Null because the layout has no included sub-layouts to bind.
     */
    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slot indices 1 to 15; with 16 slots, index 0 is left for the view
     * mapBindings finds by tag rather than by id.
     */
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_no_video, 1);
        sViewsWithIds.put(R.id.user_avator, 2);
        sViewsWithIds.put(R.id.tv_user_name, 3);
        sViewsWithIds.put(R.id.tv_no_enter_meeting_video_mute, 4);
        sViewsWithIds.put(R.id.layout_mute, 5);
        sViewsWithIds.put(R.id.image_audio, 6);
        sViewsWithIds.put(R.id.image_video, 7);
        sViewsWithIds.put(R.id.bt_join_meeting, 8);
        sViewsWithIds.put(R.id.line_divide, 9);
        sViewsWithIds.put(R.id.check_allow_preview, 10);
        sViewsWithIds.put(R.id.tv_meeting_preview_tip, 11);
        sViewsWithIds.put(R.id.layout_close, 12);
        sViewsWithIds.put(R.id.tv_preview_title, 13);
        sViewsWithIds.put(R.id.title_bar, 14);
        sViewsWithIds.put(R.id.tv_leave_meeting, 15);
    }
    /**
     * Nonzero means a rebind is pending: it starts with all bits set, invalidateAll narrows it to
     * bit 0, and executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public PreviewJoinBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings walks the tree under root once and returns the slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private PreviewJoinBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order of the base constructor's parameters, not slot order; any
        // change to an index must keep the view types aligned, or the cast throws
        // ClassCastException during construction.
        super(bindingComponent, root, 0
            , (com.jalrovik.common.widget.button.ButtonStyle) bindings[8]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.view.View) bindings[9]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (com.valvirex.android.view.RoundedImageView) bindings[2]
            );
        // Clears the tag that mapBindings used to locate this view, then setRootTag marks root
        // with this binding so it can be looked up from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        // The flag is guarded by the instance lock because invalidation and executeBindings can
        // run on different threads.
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
        // With a local field count of 0 nothing is observed, so no field change ever calls for a
        // rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
            return true;
    }
    @Override
    protected void executeBindings() {
        // Only the flag is reset; there are no expressions to evaluate.
        synchronized(this) {
            mDirtyFlags = 0x0;
        }

    }

}
