/*
 * Gives the contact list header a binding that holds its 23 views and never writes to them. The
 * public constructor has mapBindings collect views into slots using the id table. The private one
 * casts those slots into the parent's parameter order, keeps the root, stores the binding on it
 * and schedules a first pass. That pass and every later one only clear mDirtyFlags, which
 * hasPendingBindings reads under the same lock.
 */
package com.valvirex.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;

/**
 * Concrete ContactFrameHeaderBinding that only maps views by id. There are no variables or
 * observed fields, so binding passes write nothing to any view.
 */
public class ContactFrameHeaderBindingImpl extends ContactFrameHeaderBinding  {

    /**
     * Null because the layout pulls in no included layouts for mapBindings to resolve.
     */
    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns; the private constructor
     * reads slots by these same numbers.
     */
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids fill slots 1 to 22; slot 0 is the root LinearLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, rela_invite lands in slot 1, and bindings[1] is the fifteenth view argument
        // below, cast to RelativeLayout.
        sViewsWithIds.put(R.id.rela_invite, 1);
        sViewsWithIds.put(R.id.iv_image, 2);
        sViewsWithIds.put(R.id.tv_add_tip, 3);
        sViewsWithIds.put(R.id.tv_invite_join, 4);
        sViewsWithIds.put(R.id.bt_jump_to_invite, 5);
        sViewsWithIds.put(R.id.invite_redtip, 6);
        sViewsWithIds.put(R.id.view_first_line, 7);
        sViewsWithIds.put(R.id.rela_self_nemo, 8);
        sViewsWithIds.put(R.id.head_img, 9);
        sViewsWithIds.put(R.id.name, 10);
        sViewsWithIds.put(R.id.self_group, 11);
        sViewsWithIds.put(R.id.head_group_img, 12);
        sViewsWithIds.put(R.id.group_name, 13);
        sViewsWithIds.put(R.id.available_cmr_layout, 14);
        sViewsWithIds.put(R.id.head_available_cmr_img, 15);
        sViewsWithIds.put(R.id.available_cmr_name, 16);
        sViewsWithIds.put(R.id.rela_video_monitor, 17);
        sViewsWithIds.put(R.id.image_monitor, 18);
        sViewsWithIds.put(R.id.tv_monitor, 19);
        sViewsWithIds.put(R.id.ent_name_view, 20);
        sViewsWithIds.put(R.id.ent_name_prefix, 21);
        sViewsWithIds.put(R.id.ent_name, 22);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;

    public ContactFrameHeaderBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 23 slots: the root plus ids up to 22. Adding an id at 23 or above needs this count
        // raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the view's real class in the layout, or construction fails with a
     * ClassCastException before the binding exists.
     */
    private ContactFrameHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, since nothing is ever registered.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[7]
            );
        // Slot 0 is the root; it is not an argument to the parent and is kept here instead.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag so that setRootTag can then store this binding on the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Comes last, once every field is assigned, so the scheduled pass runs on a fully built
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The same lock guards mDirtyFlags in hasPendingBindings and executeBindings, so a reader
        // never sees a half-written long.
        synchronized(this) {
                // 0x1 only keeps hasPendingBindings true until the next executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock, so scheduling a pass does not hold this binding's monitor.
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Accepts any id and returns true without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False means no field change is treated as affecting this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag; no view is touched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
