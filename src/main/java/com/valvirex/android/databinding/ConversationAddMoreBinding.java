/*
 * Completes AddMoreBinding for the conversation add-more screen. mapBindings finds six views; five
 * go to the base constructor, and the root LinearLayout stays here. The handler setter and
 * executeBindings keep no view in sync, so after construction only mHandler and mDirtyFlags
 * change.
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
 * Hands the views of conversation_add_more to its base and keeps the handler it is given.
 */
public class ConversationAddMoreBinding extends AddMoreBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views with an id take these slots; the others are found by their binding_N tag.
        sViewsWithIds.put(R.id.toolbar, 1);
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll then narrows it to 0x1, and
     * executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ConversationAddMoreBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0, the toolbar at 1 by id, and four views at 2 to 5 found by tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ConversationAddMoreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (com.dalralia.call.widget.call.addmore.AddMoreTabPageIndicator) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tags left on the tagged views; the toolbar, found by id, is not
        // touched.
        this.rootLayout.setTag(null);
        this.tabIndicator.setTag(null);
        this.viewPager.setTag(null);
        this.recyclerView.setTag(null);
        this.confirmButton.setTag(null);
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
        // No observable field is registered, so no change can be handled here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variable with a BR id, so no id is handled here.
        return false;
    }

    @Override
    public void setHandler(@Nullable com.dalralia.call.widget.call.addmore.AddMore handler) {
        // Only stores the handler. No dirty bit is set and no rebind is requested, so the views do
        // not react to it.
        this.mHandler = handler;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
