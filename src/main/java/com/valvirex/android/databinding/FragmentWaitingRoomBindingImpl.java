/*
 * Concrete binding for fragment_waiting_room that locates thirteen views, hands twelve of them to
 * the base by position and keeps the root RelativeLayout in a private field. The public
 * constructor runs mapBindings over a 13-slot array, and the private one casts each slot to the
 * type the base constructor expects. It has no variables or observed fields, so the dirty flag
 * only marks that one binding pass is due. invalidateAll sets it and schedules a rebind, and
 * executeBindings clears it without touching any view.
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
 * Hands the views of fragment_waiting_room to its base. No variables.
 */
public class FragmentWaitingRoomBindingImpl extends FragmentWaitingRoomBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views with an id take these slots; the others are found by their binding_N tag.
        sViewsWithIds.put(R.id.layout_content, 3);
    }
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public FragmentWaitingRoomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 13 slots: slot 0 is the root, slots 1 to 12 go to the base constructor, and
        // only slot 3 comes from the id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private FragmentWaitingRoomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot i goes to the i-th view parameter, from layoutTop at slot 1 to avatarImage at slot
        // 12. The local field count is 0 because nothing is observed.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.Switch) bindings[4]
            , (android.widget.Switch) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.valvirex.android.view.RoundedImageView) bindings[12]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // layoutContent is skipped here because it was found by its id rather than by a binding
        // tag.
        this.rootLayout.setTag(null);
        this.layoutTop.setTag(null);
        this.layoutBottom.setTag(null);
        this.switchFirst.setTag(null);
        this.switchSecond.setTag(null);
        this.textViewFirst.setTag(null);
        this.textViewSecond.setTag(null);
        this.textViewThird.setTag(null);
        this.textViewFourth.setTag(null);
        this.textViewFifth.setTag(null);
        this.textViewSixth.setTag(null);
        this.avatarImage.setTag(null);
        setRootTag(root);
        // Marks the binding dirty at once, so the first pending-bindings execution or scheduled
        // rebind runs one pass.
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
}
