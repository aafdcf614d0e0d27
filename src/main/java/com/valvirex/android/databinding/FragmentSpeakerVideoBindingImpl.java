/*
 * Concrete binding for fragment_speaker_video that finds the root FrameLayout and the video cell
 * group and otherwise does no binding work. The public constructor fills a two-slot array through
 * mapBindings, and the private one hands slot 1 to the base and keeps slot 0 as the root. The
 * dirty flags only track whether a full pass is due: invalidateAll sets them, hasPendingBindings
 * reads them and executeBindings clears them.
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
 * Hands the video cell group of fragment_speaker_video to its base. No variables.
 */
public class FragmentSpeakerVideoBindingImpl extends FragmentSpeakerVideoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with all bits set, so the binding reports pending work even before the constructor
     * calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public FragmentSpeakerVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // With no include table and no id map, both views are found by their binding tags in the
        // layout, and slot 0 is the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FragmentSpeakerVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.dalralia.call.widget.video.SpeakerVideoGroup) bindings[1]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // The tags were only needed to find the views, so they are cleared once the views are
        // mapped.
        this.rootLayout.setTag(null);
        this.videoCellGroup.setTag(null);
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
