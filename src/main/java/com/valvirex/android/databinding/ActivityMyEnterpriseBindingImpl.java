/*
 * Binds the enterprise screen's layout. It maps 34 view slots from the inflated tree, hands them
 * to the base class, and keeps two text views in step with two LiveData streams read from an
 * AccountViewModel. Setting the handler, or a change in either stream, sets bits in mDirtyFlags
 * and requests a rebind. executeBindings then takes and clears those bits under the lock and
 * rereads only the streams whose bits are set. The server address stream is observed in local slot
 * 0 and fills addressText, and the app version stream is in slot 1 and fills updateTimeText. The
 * activity variable is stored but read by no binding.
 */
package com.valvirex.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.valvirex.android.enterprise.AccountViewModel;
import com.valvirex.android.enterprise.MyEnterpriseActivity;

/**
 * Dirty bits are 0x1 for a server address change, 0x2 for an app version change, 0x8 for a
 * replaced handler and 0x10 for a full invalidate. mDirtyFlags starts as all ones, and the
 * constructor's invalidateAll overwrites that with 0x10.
 */
public class ActivityMyEnterpriseBindingImpl extends ActivityMyEnterpriseBinding  {

    /**
     * Null because the layout has no included bindings, and mapBindings takes it as such.
     */
    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 3 to 33 hold views that are only found by id. Slot 0 is the root, and slots 1 and
        // 2 are outside this map.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image_back_close, 3);
        sViewsWithIds.put(R.id.tv_centet_title, 4);
        sViewsWithIds.put(R.id.rela_more, 5);
        sViewsWithIds.put(R.id.image_more, 6);
        sViewsWithIds.put(R.id.rela_name, 7);
        sViewsWithIds.put(R.id.tv_entprise_tip, 8);
        sViewsWithIds.put(R.id.tv_company_name, 9);
        sViewsWithIds.put(R.id.view_line, 10);
        sViewsWithIds.put(R.id.rela_cetifice, 11);
        sViewsWithIds.put(R.id.image_question_mark, 12);
        sViewsWithIds.put(R.id.tv_cetificate_tip, 13);
        sViewsWithIds.put(R.id.tv_certifice, 14);
        sViewsWithIds.put(R.id.tv_has_verified, 15);
        sViewsWithIds.put(R.id.image_alter_enterprise, 16);
        sViewsWithIds.put(R.id.rela_short_name, 17);
        sViewsWithIds.put(R.id.my_enterprise_text, 18);
        sViewsWithIds.put(R.id.img_right, 19);
        sViewsWithIds.put(R.id.create_people, 20);
        sViewsWithIds.put(R.id.linear_admin_check, 21);
        sViewsWithIds.put(R.id.linear_admin_is_check, 22);
        sViewsWithIds.put(R.id.tv_admin_check, 23);
        sViewsWithIds.put(R.id.check_switch, 24);
        sViewsWithIds.put(R.id.tv_check_tip, 25);
        sViewsWithIds.put(R.id.linear_cloud, 26);
        sViewsWithIds.put(R.id.yun_management_platform, 27);
        sViewsWithIds.put(R.id.tv_management_platform, 28);
        sViewsWithIds.put(R.id.linear_merge, 29);
        sViewsWithIds.put(R.id.tv_merge_enterprise, 30);
        sViewsWithIds.put(R.id.image_merge, 31);
        sViewsWithIds.put(R.id.tv_certify_fail, 32);
        sViewsWithIds.put(R.id.tv_short_name_tip, 33);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings walks root once and puts each view into the array at its slot number, and the
     * private constructor then casts each slot to its declared type.
     */
    public ActivityMyEnterpriseBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 34 slots: the root at 0 plus ids up to 33.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private ActivityMyEnterpriseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields, matching the two LiveData registration
        // slots used in executeBindings. Several slots are passed more than once, so more than one
        // base field can refer to the same view.
        super(bindingComponent, root, 2
            , (android.widget.Switch) bindings[24]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.TextView) bindings[18]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[27]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.TextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[32]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.Switch) bindings[24]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            );
        // Clears the tags on the root and the two expression-bound text views after mapBindings
        // has found them, then records this binding on root.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.addressText.setTag(null);
        this.updateTimeText.setTag(null);
        setRootTag(root);
        // Schedules the first bind with the full-invalidate bit set, so both text views are read
        // at least once.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, which drops pending partial bits. 0x10 lies inside both text masks,
     * so the next pass rereads everything anyway.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set, that is from a change or invalidate until the next
     * executeBindings clears the flags.
     */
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
     * Routes a variable by numeric id: 5 goes to the activity and 2 to the handler. Any other id
     * returns false, which tells the caller that this layout has no such variable. A value of the
     * wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setEnterpriseActivity((com.valvirex.android.enterprise.MyEnterpriseActivity) variable);
        }
        else if (2 == variableId) {
            setEnterpriseHandler((com.valvirex.android.enterprise.AccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference. It sets no dirty bit and requests no rebind, because no
     * expression in executeBindings reads it.
     */
    @Override
    public void setEnterpriseActivity(@androidx.annotation.Nullable com.valvirex.android.enterprise.MyEnterpriseActivity EnterpriseActivity) {
        this.enterpriseActivity = EnterpriseActivity;
    }
    /**
     * Marks 0x8 so that both streams are re-registered and reread against the new handler. It then
     * notifies property id 2 and requests a rebind. Passing null is allowed and leads to both
     * texts being set to null.
     */
    @Override
    public void setEnterpriseHandler(@androidx.annotation.Nullable com.valvirex.android.enterprise.AccountViewModel EnterpriseHandler) {
        this.enterpriseHandler = EnterpriseHandler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration, so 0 is the server address
     * stream and 1 the app version stream, whatever the helper names say. Any other slot returns
     * false and schedules nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNameData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeStatusData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 so that only the address text is rebound. A fieldId other than 0 is ignored and
     * returns false.
     */
    private boolean onChangeNameData(androidx.lifecycle.MutableLiveData<java.lang.String> NameData, int fieldId) {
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
    /**
     * Same handling for the app version stream, using bit 0x2, which only the updateTimeText mask
     * includes.
     */
    private boolean onChangeStatusData(androidx.lifecycle.MutableLiveData<java.lang.String> StatusData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock. A change that arrives while binding sets fresh bits
        // and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> enterpriseHandlerObserveServerAddress = null;
        java.lang.String enterpriseHandlerObserveServerAddressValue = null;
        com.valvirex.android.enterprise.AccountViewModel enterpriseHandler = this.enterpriseHandler;
        java.lang.String enterpriseHandlerObserveAppVersionValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> enterpriseHandlerObserveAppVersion = null;

        // 0x1b is the union of the two masks below, so nothing is read when neither text view is
        // dirty.
        if ((dirtyFlags & 0x1bL) != 0) {

                // 0x19 is 0x10, 0x8 and 0x1 together. For example, if only the app version
                // changed, dirtyFlags is 0x2, 0x2 & 0x19 is 0, and the address stream is neither
                // reread nor re-registered.
                if ((dirtyFlags & 0x19L) != 0) {

                        if (enterpriseHandler != null) {
                            // read enterpriseHandler.observeServerAddress()
                            enterpriseHandlerObserveServerAddress = enterpriseHandler.observeServerAddress();
                        }
                        // Re-registers slot 0 against the current handler's stream. With no
                        // handler this passes null, and the address value stays null.
                        updateLiveDataRegistration(0, enterpriseHandlerObserveServerAddress);

                        if (enterpriseHandlerObserveServerAddress != null) {
                            // read enterpriseHandler.observeServerAddress().getValue()
                            enterpriseHandlerObserveServerAddressValue = enterpriseHandlerObserveServerAddress.getValue();
                        }
                }
                // 0x1a is 0x10, 0x8 and 0x2 together. In the example above, 0x2 & 0x1a is 0x2, so
                // only this branch runs.
                if ((dirtyFlags & 0x1aL) != 0) {

                        if (enterpriseHandler != null) {
                            // read enterpriseHandler.observeAppVersion()
                            enterpriseHandlerObserveAppVersion = enterpriseHandler.observeAppVersion();
                        }
                        updateLiveDataRegistration(1, enterpriseHandlerObserveAppVersion);

                        if (enterpriseHandlerObserveAppVersion != null) {
                            // read enterpriseHandler.observeAppVersion().getValue()
                            enterpriseHandlerObserveAppVersionValue = enterpriseHandlerObserveAppVersion.getValue();
                        }
                }
        }
        // Uses the same mask as the read, so a text view is written only when its value was just
        // read. A null handler or an unset LiveData writes null.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressText, enterpriseHandlerObserveServerAddressValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.updateTimeText, enterpriseHandlerObserveAppVersionValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
