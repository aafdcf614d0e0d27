/*
 * Keeps the four state-driven views of the contact select screen in step with
 * viewModel.emptyState. Setting viewModel, a change to the observed emptyState field, or
 * invalidateAll each sets a bit in mDirtyFlags and requests a rebind. executeBindings later
 * snapshots and clears those bits, re-registers a listener on the current emptyState field and
 * reads its integer. It then derives the visibility of contactList, nullContactLayout,
 * contentLayout and emptyLayout from whether that integer equals 19, 20, 18 or 17 respectively.
 * The handler variable is stored but sets no flag, so assigning it alone updates no view. The
 * methods read and write mDirtyFlags only while synchronized on the binding.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.valvirex.android.binding.BindingAdapters;
import com.valvirex.android.contact.ContactSelectFragment;
import com.valvirex.android.view.xlistview.XListView;
import com.jalrovik.common.widget.button.ButtonStyle;

public class FragmentContactSelectBindingImpl extends FragmentContactSelectBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that carry no bound expression to slots 5 to 8 of the bindings array, so
     * mapBindings can find them by id; slot 0 is the root, and slots 1 to 4 come from binding tags
     * on the bound views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.line_bg, 5);
        sViewsWithIds.put(R.id.img_loading, 6);
        sViewsWithIds.put(R.id.contact_null_contact_data, 7);
        sViewsWithIds.put(R.id.bt_refresh_contact, 8);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * mapBindings walks the inflated tree and returns nine entries, one per slot used below;
     * sIncludes is null because the layout embeds no other bindings.
     */
    public FragmentContactSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentContactSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields this binding can watch, a single slot for
        // emptyState; each array index follows the slot assigned in the layout or in
        // sViewsWithIds.
        super(bindingComponent, root, 1
            , (ButtonStyle) bindings[8]
            , (XListView) bindings[2]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[4]
            , (ProgressBar) bindings[6]
            , (LinearLayout) bindings[1]
            , (View) bindings[5]
            , (RelativeLayout) bindings[3]
            );
        // Clears the tags the library used to locate the bound views, leaving those tags free for
        // other use.
        this.contactList.setTag(null);
        this.nullContactLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.emptyLayout.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so a later lookup on the same view can return it.
        setRootTag(root);
        // Schedules a first pass that sets all four visibilities.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x8 is set, yet it satisfies the 0xd check in executeBindings, so a
                // full pass runs without marking viewModel or emptyState as changed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a rebind is queued but has not run yet; there are no included
            // bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Ids 6 and 2 are the property ids for handler and viewModel, matching the id
            // setViewModel announces. Any other id leaves the binding untouched and returns false,
            // so callers can tell the variable is not in this layout.
            if (6 == variableId) {
                setHandler((com.valvirex.android.contact.ContactSelectFragment) variable);
            }
            else if (2 == variableId) {
                setViewModel((ContactSelectFragment) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.valvirex.android.contact.ContactSelectFragment Handler) {
        // No dirty bit, notification or rebind request here, so assigning a handler schedules no
        // pass.
        this.handler = Handler;
    }

    @Override
    public void setViewModel(@Nullable ContactSelectFragment ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 makes the next pass reread emptyState from the new viewModel, which also
            // moves the listener off the old viewModel's field.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the slot emptyState is registered in by executeBindings; the
                // cast relies on nothing else being registered there.
                return onChangeViewModelStatus((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelStatus(ObservableField<Integer> ViewModelStatus, int fieldId) {
        // Only BR._all, the id that ObservableField.set reports, marks the field dirty; any other
        // property id returns false and schedules nothing.
        if (fieldId == com.valvirex.android.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one synchronized block, so a change that arrives
            // while the views are being updated sets fresh bits for another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelStatusJavaLangObjectNullInt0 = 0;
        boolean viewModelStatusInt20 = false;
        boolean viewModelStatusInt19 = false;
        boolean viewModelStatusInt17 = false;
        Integer viewModelStatus = null;
        boolean viewModelStatusInt18 = false;
        ObservableField<Integer> viewModelEmptyState = null;
        // Read once into a local so the whole pass uses one viewModel, even if setViewModel runs
        // meanwhile.
        ContactSelectFragment viewModel = this.viewModel;

        // 0xd combines emptyState (0x1), viewModel (0x4) and invalidateAll (0x8).
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.emptyState
                    viewModelEmptyState = viewModel.emptyState;
                }
                // Registering null drops any listener left on a previous emptyState field; a
                // non-null field takes the slot, so its later set calls reach onFieldChange.
                updateRegistration(0, viewModelEmptyState);


                if (viewModelEmptyState != null) {
                    // read viewModel.emptyState.get()
                    viewModelStatus = viewModelEmptyState.get();
                }


                // read safeUnbox(viewModel.emptyState.get())
                viewModelStatusJavaLangObjectNullInt0 = ViewDataBinding.safeUnbox(viewModelStatus);
                // read viewModel.emptyState.get() == 20
                viewModelStatusInt20 = (viewModelStatusJavaLangObjectNullInt0) == (20);
                // read viewModel.emptyState.get() == 19
                viewModelStatusInt19 = (viewModelStatusJavaLangObjectNullInt0) == (19);
                // read viewModel.emptyState.get() == 17
                viewModelStatusInt17 = (viewModelStatusJavaLangObjectNullInt0) == (17);
                // read viewModel.emptyState.get() == 18
                viewModelStatusInt18 = (viewModelStatusJavaLangObjectNullInt0) == (18);
        }
        // Worked example: if emptyState holds 19, only viewModelStatusInt19 is true, so
        // contactList gets visibilityFromBoolean(true) and the other three get false. A null
        // viewModel, field or value unboxes to 0, which matches none of 17 to 20, so all four get
        // false.
        if ((dirtyFlags & 0xdL) != 0) {

            this.contactList.setVisibility(BindingAdapters.visibilityFromBoolean(viewModelStatusInt19));
            this.nullContactLayout.setVisibility(BindingAdapters.visibilityFromBoolean(viewModelStatusInt20));
            this.contentLayout.setVisibility(BindingAdapters.visibilityFromBoolean(viewModelStatusInt18));
            this.emptyLayout.setVisibility(BindingAdapters.visibilityFromBoolean(viewModelStatusInt17));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.emptyState
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
