/*
 * Concrete binding for the CalloutgoingFragmentBinding parent, with no variables and no binding
 * expressions. The constructor maps the view tree into seven slots, hands them to the parent, tags
 * the root and requests one pass. That pass only clears the dirty flag, so afterwards
 * hasPendingBindings reports false until invalidateAll runs again.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;

public class CalloutgoingFragmentBindingImpl extends CalloutgoingFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers are the indexes the private constructor reads; slot 0 is filled by the
        // root.
        sViewsWithIds.put(R.id.layout_profile, 1);
        sViewsWithIds.put(R.id.image_user_bg, 2);
        sViewsWithIds.put(R.id.user_picture, 3);
        sViewsWithIds.put(R.id.meeting_icon, 4);
        sViewsWithIds.put(R.id.tv_displayName, 5);
        sViewsWithIds.put(R.id.bt_cancle, 6);
    }

    public CalloutgoingFragmentBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 7 is one more than the highest slot, 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CalloutgoingFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, which is why onFieldChange never reports a change.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (com.valvirex.android.view.RoundedImageView) bindings[3]
            );
        this.bottomLayout.setTag(null);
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so a pass only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
