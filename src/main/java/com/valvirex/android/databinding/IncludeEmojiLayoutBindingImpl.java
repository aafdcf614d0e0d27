/*
 * Binds the include_emoji_layout view tree to the abstract emoji binding through a four-slot
 * array: slot 0 is the root RelativeLayout and slots 1 to 3 come from viewIdMap. There are no
 * variables, includes or observed fields. dirtyFlags only records that invalidateAll has run since
 * the last executeBindings, which clears it.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;

public class IncludeEmojiLayoutBindingImpl extends IncludeEmojiLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * Starts at -1, nonzero, so the binding reads as pending until executeBindings first runs.
     */
    private long dirtyFlags = -1;

    @NonNull
    private final RelativeLayout rootLayout;

    static {
        viewIdMap.put(R.id.recyclew_emoji, 1);
        viewIdMap.put(R.id.layout_delete_emoji, 2);
        viewIdMap.put(R.id.image_emoji_delete, 3);
    }

    public IncludeEmojiLayoutBindingImpl(@Nullable
    DataBindingComponent bindingComponent, @NonNull
    View root) {
        // The count of 4 covers the root plus the three ids in viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }

    private IncludeEmojiLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, ((ImageView) (bindings[3])), ((RelativeLayout) (bindings[2])), ((RecyclerView) (bindings[1])));
        this.rootLayout = ((RelativeLayout) (bindings[0]));
        // The root's tag is cleared after mapping. setRootTag then stores this binding on the
        // root.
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
            // Sets a nonzero flag, so hasPendingBindings returns true until executeBindings resets
            // it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable
    Object variable) {
        // Reports success for any id while storing nothing, as this layout defines no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag, since no variable or expression is bound to these views.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
