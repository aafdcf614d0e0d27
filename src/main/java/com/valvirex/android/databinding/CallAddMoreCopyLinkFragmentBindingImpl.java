/*
 * Creates the binding for call_addmore_copylink_fragment by locating all 18 child views by their
 * ids. It hands them to the base constructor in that constructor's parameter order and keeps the
 * root ScrollView here. The layout has no variables or observed fields, so executeBindings only
 * clears the dirty flags and this binding never writes to a view. invalidateAll and
 * hasPendingBindings just track that single flag.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.valvirex.android.view.RoundedImageView;
import com.jalrovik.common.widget.button.ButtonStyle;

public class CallAddMoreCopyLinkFragmentBindingImpl extends CallAddMoreCopyLinkFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        // Slots 1 to 18 are taken by id; slot 0 is the root, which is why mapBindings is asked for
        // 19 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgAvatar, 1);
        sViewsWithIds.put(R.id.txtUserName, 2);
        sViewsWithIds.put(R.id.copy_link_title, 3);
        sViewsWithIds.put(R.id.add_meeting_link, 4);
        sViewsWithIds.put(R.id.btn_copylink, 5);
        sViewsWithIds.put(R.id.tv_id, 6);
        sViewsWithIds.put(R.id.add_call_meetnumber, 7);
        sViewsWithIds.put(R.id.add_click_meetnumber_pwd, 8);
        sViewsWithIds.put(R.id.add_click_meetnumber_pwd_val, 9);
        sViewsWithIds.put(R.id.phoneCallTip, 10);
        sViewsWithIds.put(R.id.phoneCallContainer, 11);
        sViewsWithIds.put(R.id.add_record_addmeet_txt, 12);
        sViewsWithIds.put(R.id.add_click_meetnumber, 13);
        sViewsWithIds.put(R.id.add_orcall_txt, 14);
        sViewsWithIds.put(R.id.add_orcall_value, 15);
        sViewsWithIds.put(R.id.add_record_orcall_txt, 16);
        sViewsWithIds.put(R.id.add_record_orcall_value, 17);
        sViewsWithIds.put(R.id.btn_copymsg, 18);
    }
    // views
    @NonNull
    private final ScrollView scrollView;

    /**
     * Starts with every bit set, so the binding counts as pending from construction until the
     * first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public CallAddMoreCopyLinkFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
            this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    @Override
        public boolean setVariable(int variableId, @Nullable Object variable) {
            // Every id is reported as handled, and nothing is stored.
            return true;
        }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            }
            return false;
        }

    @Override
        public void invalidateAll() {
            synchronized (this) {
                this.mDirtyFlags = 0x1L;
            }
            requestRebind();
        }
    private CallAddMoreCopyLinkFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // A local field count of 0 means nothing is observed, which is why onFieldChange can
            // always return false.
            super(bindingComponent, root, 0
                , (TextView) bindings[7]
                , (TextView) bindings[13]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[4]
                , (TextView) bindings[14]
                , (TextView) bindings[15]
                , (TextView) bindings[12]
                , (TextView) bindings[16]
                , (TextView) bindings[17]
                , (TextView) bindings[5]
                , (ButtonStyle) bindings[18]
                , (TextView) bindings[3]
                , (RoundedImageView) bindings[1]
                , (RelativeLayout) bindings[11]
                , (TextView) bindings[10]
                , (TextView) bindings[6]
                , (TextView) bindings[2]
                );
        // Slot 0 is the root ScrollView; its plain tag is cleared once mapping has used it.
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass, which only clears
        // the flag.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
