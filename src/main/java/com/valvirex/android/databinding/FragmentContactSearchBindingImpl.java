/*
 * Binds the contact search screen to a ContactSearchFragment, setting the visibility of the
 * contact list, empty layout and error layout from the integer in its listState observable. At
 * most one of the three gets true. setViewModel, or a change to listState, sets a dirty bit and
 * requests a rebind. executeBindings clears the bits, re-registers its listener on the current
 * listState, unboxes the value and applies the three visibilities. The callInfo variable is stored
 * but takes no part in binding.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.valvirex.android.binding.BindingAdapters;
import com.valvirex.android.contact.ContactSearchFragment;
import com.valvirex.android.view.xlistview.XListView;

@SuppressWarnings("unchecked")
public class FragmentContactSearchBindingImpl extends FragmentContactSearchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-only views take slots 4 to 8. Slot 0 is the root and slots 1 to 3 go to the three views
     * whose visibility is bound, so mapBindings gets size 9.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.search_layout, 4);
        sViewsWithIds.put(R.id.text_search_keyword, 5);
        sViewsWithIds.put(R.id.clear_search_text, 6);
        sViewsWithIds.put(R.id.txt_cancel, 7);
        sViewsWithIds.put(R.id.img_loading, 8);
    }
    /**
     * Bits used are 0x1 for a listState change, 0x4 for a replaced viewModel and 0x8 for full
     * invalidation. executeBindings acts on the mask 0xd that combines them.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;

    public FragmentContactSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentContactSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: only viewModel.listState is observed, as local field 0.
        super(bindingComponent, root, 1
            , (ImageView) bindings[6]
            , (XListView) bindings[1]
            , (ProgressBar) bindings[8]
            , (RelativeLayout) bindings[3]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[4]
            , (EditText) bindings[5]
            , (TextView) bindings[7]
            );
        this.contactList.setTag(null);
        this.emptyLayout.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.errorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 maps to callInfo and 2 to viewModel. Any other id returns false.
        if (6 == variableId) {
            setCallInfo(variable);
        }
        else if (2 == variableId) {
            setViewModel((ContactSearchFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value without setting a dirty bit or requesting a rebind, and executeBindings
     * never reads it.
     */
    @Override
    public void setCallInfo(@Nullable Object callInfo) {
        this.mCallInfo = callInfo;
    }
    @Override
    public void setViewModel(@Nullable ContactSearchFragment viewModel) {
        // Listeners remain on the old fragment's listState until executeBindings registers against
        // the new one.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStatusField((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Marks 0x1 only for fieldId 0, the id reported when the whole ObservableField value changes.
     * Other field ids return false and schedule no rebind.
     */
    private boolean onChangeStatusField(ObservableField<Integer> statusField, int fieldId) {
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
        // Flags are taken and cleared under the lock, so changes made during this pass set new
        // bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ContactSearchFragment viewModel = mViewModel;
        boolean showContactList = false;
        boolean showEmptyLayout = false;
        boolean showErrorLayout = false;

        if ((dirtyFlags & 0xdL) != 0) {
                ObservableField<Integer> viewModelStatusField = null;
                if (viewModel != null) {
                    // read viewModel.listState
                    viewModelStatusField = viewModel.listState;
                }
                updateRegistration(0, viewModelStatusField);

                // A null viewModel, listState or value unboxes to 0, which matches none of 17, 18
                // or 19, so all three views get false. For example, listState holding 17 gives
                // true only to showEmptyLayout.
                int viewModelStatus = ViewDataBinding.safeUnbox(viewModelStatusField != null ? viewModelStatusField.get() : null);
                showContactList = viewModelStatus == 19;
                showEmptyLayout = viewModelStatus == 17;
                showErrorLayout = viewModelStatus == 18;
        }
        // All three values are computed before any view is touched, under the same mask as the
        // reads.
        if ((dirtyFlags & 0xdL) != 0) {
            this.contactList.setVisibility(BindingAdapters.visibilityFromBoolean(showContactList));
            this.emptyLayout.setVisibility(BindingAdapters.visibilityFromBoolean(showEmptyLayout));
            this.errorLayout.setVisibility(BindingAdapters.visibilityFromBoolean(showErrorLayout));
        }
    }
}
