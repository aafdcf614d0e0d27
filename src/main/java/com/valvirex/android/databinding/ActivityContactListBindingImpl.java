/*
 * Binds the activity_contact_list view tree to the abstract contact-list binding. The tree is
 * mapped into a four-slot array: slots 2 and 3 become the parent's view fields, slot 1 is the
 * included public_title_layout binding and slot 0 is the root LinearLayout. Pending work is
 * tracked in dirtyFlags under the object's lock. invalidateAll marks the binding dirty and
 * requests a rebind, and executeBindings clears the flags and runs the included title. Setting the
 * activity or presenter only stores the field, and the included binding follows this one's
 * lifecycle owner.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.valvirex.android.R;
import com.valvirex.android.contact.activity.ContactListActivity;

public class ActivityContactListBindingImpl extends ActivityContactListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;

    @Nullable
    private static final SparseIntArray viewIdMap;

    /**
     * Starts at -1, with every bit set, so the binding counts as pending from construction. The
     * constructor's invalidateAll then narrows it to 0x4, which is still nonzero.
     */
    private long dirtyFlags = -1;

    @Nullable
    private final PublicTitleLayoutBinding includePublicTitle;

    @NonNull
    private final LinearLayout rootLayout;

    static {
        // Four slots: slot 0 is the root, slot 1 is the include placed under slot 0, and slots 2
        // and 3 come from viewIdMap below. The 4 here must match the count passed to mapBindings.
        includes = new ViewDataBinding.IncludedLayouts(4);
        includes.setIncludes(0, new String[]{"public_title_layout" }, new int[]{ 1 }, new int[]{ R.layout.public_title_layout });
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.text_search_keyword, 2);
        viewIdMap.put(R.id.fl_container, 3);
    }

    public ActivityContactListBindingImpl(@Nullable
    DataBindingComponent bindingComponent, @NonNull
    View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }

    private ActivityContactListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, ((FrameLayout) (bindings[3])), ((EditText) (bindings[2])));
        this.includePublicTitle = ((PublicTitleLayoutBinding) (bindings[1]));
        // Registers the title as a child so that its rebind requests are routed through this
        // binding.
        setContainedBinding(includePublicTitle);
        this.rootLayout = ((LinearLayout) (bindings[0]));
        this.rootLayout.setTag(null);
        // Stores this binding on the root view, so a later bind call on that view can find it.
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
        // Only reached when this binding's own flags are clean. A pending change in the included
        // title still makes the whole screen report pending.
        if (includePublicTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
        }
        includePublicTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable
    Object variable) {
        boolean variableSet = true;
        // Variable id 2 goes to setActivity and id 6 to setPresenter. Any other id returns false
        // so the caller learns the variable is not used here. A non-activity object passed with id
        // 2 fails the cast.
        if (2 == variableId) {
            setActivity(((com.valvirex.android.contact.activity.ContactListActivity) (variable)));
        } else if (6 == variableId) {
            setPresenter(variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable
    ContactListActivity Activity) {
        this.activity = Activity;
    }

    @Override
    public void setPresenter(@Nullable
    Object Presenter) {
        this.presenter = Presenter;
    }

    @Override
    public void setLifecycleOwner(@Nullable
    LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down so the included title observes the same lifecycle as this binding.
        includePublicTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the child runs. The only work done here is
            // executing the included title's pending bindings.
            this.dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(includePublicTitle);
    }
}
