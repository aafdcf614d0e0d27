/*
 * Binds the enterprise contact fragment's layout. It maps 21 view slots from the tree and drives
 * the visibility of six container views from one integer viewState field read from an
 * EnterpriseContactFragment. Setting the fragment marks a dirty bit and requests a rebind, and the
 * viewState ObservableField is observed in local slot 0 and marks its own bit when it changes.
 * executeBindings unboxes the state once and compares it against six distinct constants, so at
 * most one of the six views gets true in any pass. The event handler variable is stored but read
 * by no binding.
 */
package com.valvirex.android.databinding;

import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.valvirex.android.binding.BindingAdapters;
import com.valvirex.android.contact.EnterpriseContactFragment;

/**
 * Dirty bits are 0x1 for a viewState change, 0x2 for a replaced fragment and 0x8 for a full
 * invalidate. The 0xb mask in executeBindings covers all three.
 */
public class FragmentEnterpriseContactBindingImpl extends FragmentEnterpriseContactBinding  {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 7 to 20 are views found only by id. Slot 0 is the root scroll view, and slots 1 to
        // 6 are not in this map.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_loading, 7);
        sViewsWithIds.put(R.id.text_search_keyword, 8);
        sViewsWithIds.put(R.id.line_bg, 9);
        sViewsWithIds.put(R.id.view_bg_line, 10);
        sViewsWithIds.put(R.id.tv_enjoy, 11);
        sViewsWithIds.put(R.id.rela_update, 12);
        sViewsWithIds.put(R.id.image_update, 13);
        sViewsWithIds.put(R.id.tv_fist, 14);
        sViewsWithIds.put(R.id.rela_manager, 15);
        sViewsWithIds.put(R.id.image_manager, 16);
        sViewsWithIds.put(R.id.tv_second, 17);
        sViewsWithIds.put(R.id.bt_create_enterprise, 18);
        sViewsWithIds.put(R.id.contact_null_contact_data, 19);
        sViewsWithIds.put(R.id.bt_refresh_contact, 20);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentEnterpriseContactBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 21 slots: the root at 0 plus slots up to 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentEnterpriseContactBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the viewState registration at slot 0.
        super(bindingComponent, root, 1
            , (com.jalrovik.common.widget.button.ButtonStyle) bindings[18]
            , (com.jalrovik.common.widget.button.ButtonStyle) bindings[20]
            , (com.valvirex.android.view.xlistview.XListView) bindings[3]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.view.View) bindings[9]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.EditText) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.view.View) bindings[10]
            );
        // Clears the tags on the six bound containers and the root after mapBindings has found
        // them, then records this binding on root.
        this.contactListView.setTag(null);
        this.searchLayout.setTag(null);
        this.headerLayout.setTag(null);
        this.bottomLayout.setTag(null);
        this.groupLayout.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.loadingLayout.setTag(null);
        setRootTag(root);
        // Schedules the first bind, which sets all six visibilities.
        invalidateAll();
    }

    /**
     * 0x8 lies inside the 0xb mask, so the next pass recomputes every visibility.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Id 2 is the contact fragment and id 6 the event handler, and any other id returns false. A
     * value of the wrong type for id 2 throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setContactViewModel((EnterpriseContactFragment) variable);
        }
        else if (6 == variableId) {
            setEventHandler(variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks 0x2 so the next pass re-registers slot 0 against the new fragment's viewState and
     * recomputes every visibility. A null fragment is allowed.
     */
    @Override
    public void setContactViewModel(@androidx.annotation.Nullable EnterpriseContactFragment ContactViewModel) {
        this.contactViewModel = ContactViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Only stores the value. It sets no dirty bit and requests no rebind.
     */
    @Override
    public void setEventHandler(@androidx.annotation.Nullable Object EventHandler) {
        this.eventHandler = EventHandler;
    }

    /**
     * Slot 0 is the viewState field registered in executeBindings. Any other slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelField((ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * On fieldId 0 it marks 0x1 and returns true so a rebind is scheduled. Other field ids leave
     * the flags alone.
     */
    private boolean onChangeViewModelField(ObservableField<java.lang.Integer> ViewModelField, int fieldId) {
        switch (fieldId) {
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
        // Snapshot and clear under the lock, so a change made during binding sets new bits and
        // causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsSearchStateRcl = false;
        boolean viewModelIsVisibleHeader = false;
        boolean viewModelShowNullContactData = false;
        boolean viewModelIsSearchState = false;
        boolean viewModelIsVisibleBottom = false;
        boolean viewModelIsVisibleEnterprise = false;
        ObservableField<java.lang.Integer> viewModelViewState = null;
        EnterpriseContactFragment contactViewModel = this.contactViewModel;
        java.lang.Integer viewModelViewStateGet = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelViewStateGet = 0;

        // All three bits share this one mask, so any change recomputes all six flags together.
        if ((dirtyFlags & 0xbL) != 0) {

                if (contactViewModel != null) {
                    // read viewModel.viewState
                    viewModelViewState = contactViewModel.viewState;
                }
                // Re-registers slot 0 against the current fragment's field. With no fragment this
                // passes null.
                updateRegistration(0, viewModelViewState);

                // safeUnbox turns a null state into 0. That happens with no fragment, no field, or
                // an unset field. Because 0 matches none of the six constants, every view then
                // gets false.
                if (viewModelViewState != null) {
                    // read viewModel.viewState.get()
                    viewModelViewStateGet = viewModelViewState.get();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.viewState.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelViewStateGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelViewStateGet);

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.viewState.get()) == 17
                viewModelIsVisibleBottom = androidxDatabindingViewDataBindingSafeUnboxViewModelViewStateGet == 17;

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.viewState.get()) == 20
                viewModelIsVisibleHeader = androidxDatabindingViewDataBindingSafeUnboxViewModelViewStateGet == 20;

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.viewState.get()) == 19
                viewModelIsSearchStateRcl = androidxDatabindingViewDataBindingSafeUnboxViewModelViewStateGet == 19;

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.viewState.get()) == 5
                viewModelIsVisibleEnterprise = androidxDatabindingViewDataBindingSafeUnboxViewModelViewStateGet == 5;

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.viewState.get()) == 18
                viewModelShowNullContactData = androidxDatabindingViewDataBindingSafeUnboxViewModelViewStateGet == 18;

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.viewState.get()) == 6
                viewModelIsSearchState = androidxDatabindingViewDataBindingSafeUnboxViewModelViewStateGet == 6;
        }

        // The mapping is 19 to contactListView, 5 to searchLayout, 20 to headerLayout, 18 to
        // bottomLayout, 17 to groupLayout and 6 to loadingLayout. For example, state 18 makes only
        // viewModelShowNullContactData true, so bottomLayout gets visibilityFromBoolean(true) and
        // the other five get false.
        if ((dirtyFlags & 0xbL) != 0) {

            this.contactListView.setVisibility(BindingAdapters.visibilityFromBoolean(viewModelIsSearchStateRcl));
            this.searchLayout.setVisibility(BindingAdapters.visibilityFromBoolean(viewModelIsVisibleEnterprise));
            this.headerLayout.setVisibility(BindingAdapters.visibilityFromBoolean(viewModelIsVisibleHeader));
            this.bottomLayout.setVisibility(BindingAdapters.visibilityFromBoolean(viewModelShowNullContactData));
            this.groupLayout.setVisibility(BindingAdapters.visibilityFromBoolean(viewModelIsVisibleBottom));
            this.loadingLayout.setVisibility(BindingAdapters.visibilityFromBoolean(viewModelIsSearchState));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
