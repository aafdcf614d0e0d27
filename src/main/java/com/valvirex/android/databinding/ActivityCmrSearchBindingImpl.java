/*
 * Records which inputs changed in the mDirtyFlags bitmask and recomputes the visibility of
 * resultRecyclerView and emptyLayout only when a relevant bit is set. Three paths set bits:
 * invalidateAll writes 0x8, setActivity ORs in 0x4, and a change reported by the observed
 * listState ORs in 0x1 through onFieldChange. A requested rebind leads to executeBindings, which
 * takes and clears the flags under the object lock, re-registers the observer on the current
 * listState and writes both visibilities. presenter is stored but never read here, so setting it
 * changes no view.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.valvirex.android.binding.BindingAdapters;
import com.valvirex.android.contact.activity.CMRSearchActivity;

/**
 * Shows resultRecyclerView or emptyLayout according to activity.listState. Every other view in
 * the layout is static.
 */
public class ActivityCmrSearchBindingImpl extends ActivityCmrSearchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only views found by id are listed, in slots 3 to 6; the root, the result list and the
        // empty layout in slots 0 to 2 are still read from the bindings array by the constructor.
        sViewsWithIds.put(R.id.search_layout, 3);
        sViewsWithIds.put(R.id.cmr_search_et, 4);
        sViewsWithIds.put(R.id.clear_search_text, 5);
        sViewsWithIds.put(R.id.txt_cancel, 6);
    }
    @NonNull
    private final RelativeLayout rootLayout;

    public ActivityCmrSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the length of the bindings array, one slot for each index from 0 to 6 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityCmrSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field: id 0 observes activity.listState.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[5]
            , (android.widget.EditText) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tags of the three views in slots 0 to 2 once the array is built.
        this.resultRecyclerView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyLayout.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings compute both visibilities, because 0x8 is part of the
        // 0xd test.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: it replaces the all-ones starting value and any other
                // pending bits with 0x8 alone.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only these two variable ids are accepted; any other id changes nothing and returns
        // false, so the caller can tell the value was not applied.
        if (6 == variableId) {
            setPresenter(variable);
        }
        else if (2 == variableId) {
            // A value that is not a CMRSearchActivity makes this cast throw ClassCastException.
            setActivity((CMRSearchActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable Object Presenter) {
        // No dirty bit is set and no rebind is requested, unlike setActivity.
        this.presenter = Presenter;
    }
    @Override
    public void setActivity(@Nullable CMRSearchActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Property listeners of this binding are told first, then executeBindings is scheduled for
        // the 0x4 bit.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only one registered, in executeBindings, so any other id is
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onSearchStateChanged((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onSearchStateChanged(ObservableField<Integer> SearchState, int fieldId) {
        switch (fieldId) {
            // ObservableField reports set() with field id 0; returning true, after the 0x1 bit is
            // set, makes the base class schedule a rebind.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen in one locked step, so a change that arrives during
            // binding sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CMRSearchActivity activity = this.activity;
        ObservableField<Integer> searchState;
        int searchStateGet = 0;
        boolean resultViewVisibilityBoolean = false;
        boolean emptyViewVisibilityBoolean = false;

        // 0xd is 0x1 | 0x4 | 0x8, so a listState change, a new activity or a full invalidate all
        // lead here.
        if ((dirtyFlags & 0xdL) != 0) {

                    // read activity.listState
                    searchState = null;
                    if (activity != null) {
                        searchState = activity.listState;
                    }
                    // Moves the observer onto the current listState; after a new activity is set,
                    // the old list state no longer triggers rebinds.
                    updateRegistration(0, searchState);

                    // If activity or listState is null, searchStateGet keeps 0; safeUnbox also
                    // turns a null value into 0, so neither 18 nor 19 matches and both booleans
                    // stay false.
                    if (searchState != null) {
                        // read activity.listState.get()
                        searchStateGet = safeUnbox(searchState.get());
                    }

                    // read activity.listState.get() == 19
                    resultViewVisibilityBoolean = (searchStateGet) == (19);
                    // read activity.listState.get() == 18
                    emptyViewVisibilityBoolean = (searchStateGet) == (18);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Example: a listState of 19 passes true for the list and false for emptyLayout, 18
            // gives the reverse, and any other value passes false to both.
            this.resultRecyclerView.setVisibility(BindingAdapters.visibilityFromBoolean(resultViewVisibilityBoolean));
            this.emptyLayout.setVisibility(BindingAdapters.visibilityFromBoolean(emptyViewVisibilityBoolean));
        }
    }
    // dirty flags: 0x1 activity.listState, 0x4 activity, 0x8 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
