/*
 * Pushes the state of a ConferenceRankItemHolder into one rank list item: rank badge, user name,
 * avatar, praise icon, and the enabled and visible state of the turn views. Each of the holder's
 * six observable fields has its own local field slot and dirty bit, 0x1 to 0x20. setHolder sets
 * 0x40 and invalidateAll sets 0x80. executeBindings snapshots the bits and, for each group of
 * views, rereads and re-registers only the fields whose own bit, or the holder or full-refresh
 * bit, is set, then applies those values. A change in one field therefore touches only the views
 * that depend on it. The praised value from the previous pass is kept for the praise icon adapter.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valvirex.android.R;
import com.valvirex.android.activity.business.rank.holder.ConferenceRankItemHolder;
import com.valvirex.android.binding.BindingAdapters;
import com.valvirex.android.binding.ViewBindings;

public class RecycleRankConferenceMineItemBindingImpl extends RecycleRankConferenceMineItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_rank_status, 8);
        sViewsWithIds.put(R.id.area_like, 9);
        sViewsWithIds.put(R.id.area_turn, 10);
        sViewsWithIds.put(R.id.guideline, 11);
        sViewsWithIds.put(R.id.guideline2, 12);
        sViewsWithIds.put(R.id.tv_like_count, 13);
        sViewsWithIds.put(R.id.ll_rank_info, 14);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    // praised value of the previous binding pass, handed to the praise icon adapter
    private Boolean mOldHolderPraisedObsGet;

    public RecycleRankConferenceMineItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots: the root, seven tagged views and seven views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private RecycleRankConferenceMineItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable slots, one for each holder field handled in onFieldChange.
        super(bindingComponent, root, 6
            , (View) bindings[9]
            , (View) bindings[10]
            , (Guideline) bindings[11]
            , (Guideline) bindings[12]
            , (ImageView) bindings[4]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[14]
            , (TextView) bindings[13]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[1]
            , (TextView) bindings[8]
            , (TextView) bindings[3]
            );
        // The tags used to locate the bound views are cleared once mapping is done.
        this.praiseIcon.setTag(null);
        this.avatarImage.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.turnText.setTag(null);
        this.rankStatusText.setTag(null);
        this.turnLayout.setTag(null);
        this.rankNumberText.setTag(null);
        this.userNameText.setTag(null);
        setRootTag(root);
        // On the first pass mOldHolderPraisedObsGet is still null, so the praise adapter sees null
        // as the previous value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 alone passes every group mask in executeBindings, so all groups are reread
                // without flagging any particular field.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a pass is queued but has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Id 7 is holder's property id, the same one setHolder announces; any other id returns
            // false.
            if (7 == variableId) {
                setHolder((ConferenceRankItemHolder) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setHolder(@Nullable ConferenceRankItemHolder Holder) {
        this.holder = Holder;
        synchronized(this) {
            // 0x40 is part of every group mask, so a new holder rereads all six fields and moves
            // each listener off the old holder's fields.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot numbers match the updateRegistration calls in executeBindings, and slot n sets
            // bit 1 << n; for example, slot 3 (userNameObs) sets 0x8.
            case 0 :
                return onChangeRankNumber((ObservableField<Integer>) object, fieldId);
            case 1 :
                return onChangeCurData((ObservableField<Boolean>) object, fieldId);
            case 2 :
                return onChangePraised((ObservableField<Boolean>) object, fieldId);
            case 3 :
                return onChangeUserName((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangePlaceImage((ObservableField<Integer>) object, fieldId);
            case 5 :
                return onChangeUserAvatar((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRankNumber(ObservableField<Integer> HolderRankNumberObs, int fieldId) {
        // Only BR._all, the id ObservableField.set reports, marks the field dirty; other property
        // ids return false and schedule no rebind. The five handlers below follow the same rule.
        if (fieldId == com.valvirex.android.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCurData(ObservableField<Boolean> HolderCurDataObs, int fieldId) {
        if (fieldId == com.valvirex.android.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePraised(ObservableField<Boolean> HolderPraisedObs, int fieldId) {
        if (fieldId == com.valvirex.android.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserName(ObservableField<String> HolderUserNameObs, int fieldId) {
        if (fieldId == com.valvirex.android.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePlaceImage(ObservableField<Integer> HolderPlaceImageObs, int fieldId) {
        if (fieldId == com.valvirex.android.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserAvatar(ObservableField<String> HolderUserAvatarObs, int fieldId) {
        if (fieldId == com.valvirex.android.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change that arrives during the pass sets new
            // bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<Integer> holderRankNumberObs = null;
        ObservableField<Boolean> holderCurDataObs = null;
        Boolean holderCurDataObsGet = null;
        boolean safeUnboxHolderCurDataObsGet = false;
        boolean holderCurDataObsGetBooleanFalse = false;
        ObservableField<Boolean> holderPraisedObs = null;
        Boolean holderPraisedObsGet = null;
        Integer holderRankNumberObsGet = null;
        ObservableField<String> holderUserNameObs = null;
        String holderUserNameObsGet = null;
        ObservableField<Integer> holderPlaceImageObs = null;
        ObservableField<String> holderUserAvatarObs = null;
        String holderUserAvatarObsGet = null;
        Integer holderPlaceImageObsGet = null;
        // Read once so every group in this pass uses the same holder.
        ConferenceRankItemHolder holder = this.holder;

        // 0xff covers all eight bits; each group below still has its own mask, so this outer check
        // only skips work when nothing is dirty.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 is rankNumberObs (0x1) plus holder (0x40) plus full refresh (0x80); the other
            // group masks follow the same pattern with their own field bit.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (holder != null) {
                        // read holder.rankNumberObs
                        holderRankNumberObs = holder.rankNumberObs;
                    }
                    // Passing null, when the holder or the field is null, removes the listener
                    // from slot 0; otherwise the listener moves to the current field.
                    updateRegistration(0, holderRankNumberObs);


                    if (holderRankNumberObs != null) {
                        // read holder.rankNumberObs.get()
                        holderRankNumberObsGet = holderRankNumberObs.get();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (holder != null) {
                        // read holder.curDataObs
                        holderCurDataObs = holder.curDataObs;
                    }
                    updateRegistration(1, holderCurDataObs);


                    // A null Boolean unboxes to false, so an unset curDataObs leaves both turn
                    // texts disabled and passes true for turnLayout's visibility.
                    if (holderCurDataObs != null) {
                        // read holder.curDataObs.get()
                        holderCurDataObsGet = holderCurDataObs.get();
                    }


                    // read safeUnbox(holder.curDataObs.get())
                    safeUnboxHolderCurDataObsGet = ViewDataBinding.safeUnbox(holderCurDataObsGet);
                    // read !holder.curDataObs.get()
                    holderCurDataObsGetBooleanFalse = !safeUnboxHolderCurDataObsGet;
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (holder != null) {
                        // read holder.praisedObs
                        holderPraisedObs = holder.praisedObs;
                    }
                    updateRegistration(2, holderPraisedObs);


                    if (holderPraisedObs != null) {
                        // read holder.praisedObs.get()
                        holderPraisedObsGet = holderPraisedObs.get();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (holder != null) {
                        // read holder.userNameObs
                        holderUserNameObs = holder.userNameObs;
                    }
                    updateRegistration(3, holderUserNameObs);


                    if (holderUserNameObs != null) {
                        // read holder.userNameObs.get()
                        holderUserNameObsGet = holderUserNameObs.get();
                    }
            }
            // placeImageObs and userAvatarObs share the mask 0xf0, so a change to either rereads
            // both, since both feed the single loadImage call. Example: with only 0x20 set, 0x20 &
            // 0xc1, 0xc2, 0xc4 and 0xc8 are all zero, so only this group runs.
            if ((dirtyFlags & 0xf0L) != 0) {

                    if (holder != null) {
                        // read holder.placeImageObs
                        holderPlaceImageObs = holder.placeImageObs;
                        // read holder.userAvatarObs
                        holderUserAvatarObs = holder.userAvatarObs;
                    }
                    updateRegistration(4, holderPlaceImageObs);
                    updateRegistration(5, holderUserAvatarObs);


                    if (holderPlaceImageObs != null) {
                        // read holder.placeImageObs.get()
                        holderPlaceImageObsGet = holderPlaceImageObs.get();
                    }
                    if (holderUserAvatarObs != null) {
                        // read holder.userAvatarObs.get()
                        holderUserAvatarObsGet = holderUserAvatarObs.get();
                    }
            }
        }
        // Worked example: after praisedObs.set, dirtyFlags is 0x4; 0x4 & 0xc4 is nonzero, so the
        // praise icon updates, while masking with 0xf0, 0xc2, 0xc1 and 0xc8 gives zero and the
        // other views are left alone.
        if ((dirtyFlags & 0xc4L) != 0) {

            // The adapter receives the value from the previous pass and the new one, so it can
            // react to the transition; on the first pass the previous value is null.
            ViewBindings.setPraisedIcon(this.praiseIcon, mOldHolderPraisedObsGet, holderPraisedObsGet);
        }
        if ((dirtyFlags & 0xf0L) != 0) {

            // loadImage receives the avatar string, null, true, and the place-image value in both
            // of its last two positions; all of these may be null when the holder or its fields
            // are.
            BindingAdapters.loadImage(this.avatarImage, holderUserAvatarObsGet, null, true, holderPlaceImageObsGet, holderPlaceImageObsGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            this.turnText.setEnabled(safeUnboxHolderCurDataObsGet);
            this.rankStatusText.setEnabled(safeUnboxHolderCurDataObsGet);
            // The two texts are enabled by the curData value itself, while turnLayout's visibility
            // comes from its negation; true therefore enables the texts and passes false for
            // turnLayout.
            this.turnLayout.setVisibility(BindingAdapters.visibilityFromBoolean(holderCurDataObsGetBooleanFalse));
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // setRankBadge receives the boxed rank, which may be null when the holder or field is
            // missing, together with true.
            ViewBindings.setRankBadge(this.rankNumberText, holderRankNumberObsGet, true);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // TextViewBindingAdapter.setText leaves the view untouched when the new text equals
            // the current one.
            TextViewBindingAdapter.setText(this.userNameText, holderUserNameObsGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            // Stored only after setPraisedIcon, so that call still sees the earlier value. It is
            // updated under the same mask, so passes that skip the praise icon keep the last value
            // that was applied.
            this.mOldHolderPraisedObsGet = holderPraisedObsGet;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): holder.rankNumberObs
        flag 1 (0x2L): holder.curDataObs
        flag 2 (0x4L): holder.praisedObs
        flag 3 (0x8L): holder.userNameObs
        flag 4 (0x10L): holder.placeImageObs
        flag 5 (0x20L): holder.userAvatarObs
        flag 6 (0x40L): holder
        flag 7 (0x80L): null
    flag mapping end*/
}
