/*
 * Binds one conference rank row to a ConferenceRankItemHolder, whose six observable fields drive
 * the rank badge, like controls, praise icon, user name and avatar. setHolder, or a change on any
 * watched observable, sets a bit in mDirtyFlags and requests a rebind. executeBindings takes and
 * clears those bits, re-reads only the affected observables, moves its listeners to them through
 * updateRegistration, then updates the matching views. The praise icon is set from both the
 * previous and the new praised value, so the last applied value is kept between passes.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valvirex.android.R;
import com.valvirex.android.activity.business.rank.holder.ConferenceRankItemHolder;
import com.valvirex.android.binding.BindingAdapters;
import com.valvirex.android.binding.ViewBindings;

public class ConferenceRankItemBinding extends ConferenceRankItemBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These five ids are views without bound values and take slots 8 to 12. Slot 0 is the root and
     * slots 1 to 7 cover the other bound views, giving the array size of 13 passed to mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.area_like, 9);
        sViewsWithIds.put(R.id.guideline, 8);
        sViewsWithIds.put(R.id.guideline2, 10);
        sViewsWithIds.put(R.id.tv_like_count, 11);
        sViewsWithIds.put(R.id.ll_rank_info, 12);
    }
    // praised state applied in the previous binding pass
    private Boolean mOldHolderPraisedObsGet;
    /**
     * The bits are 0x1 rankNumberObs, 0x2 curDataObs, 0x4 praisedObs, 0x8 userNameObs, 0x10
     * placeImageObs, 0x20 userAvatarObs, 0x40 holder and 0x80 full invalidation. Starting at -1
     * marks everything dirty until invalidateAll narrows it to 0x80.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rankItemRoot;

    public ConferenceRankItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ConferenceRankItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observed local fields, matching ids 0 to 5 used by updateRegistration
        // and onFieldChange.
        super(bindingComponent, root, 6
            , (View) bindings[9]
            , (Guideline) bindings[8]
            , (Guideline) bindings[10]
            , (ImageView) bindings[4]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[12]
            , (TextView) bindings[11]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            );
        // Clears the tags on the views that receive bound values. The root gets the same treatment
        // before setRootTag records this binding on it.
        this.praiseIcon.setTag(null);
        this.avatarImage.setTag(null);
        this.rankItemRoot = (ConstraintLayout) bindings[0];
        this.rankItemRoot.setTag(null);
        this.likeLabel.setTag(null);
        this.likeButton.setTag(null);
        this.inactiveText.setTag(null);
        this.rankNumberText.setTag(null);
        this.userNameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is part of every mask executeBindings tests, so it forces all six
                // observables to be re-read and all bound views to be set.
                mDirtyFlags = 0x80L;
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
        // 7 is the holder variable id, the same one setHolder passes to notifyPropertyChanged. Any
        // other id returns false so the caller can tell it was not taken.
        if (7 == variableId) {
            setHolder((ConferenceRankItemHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHolder(@Nullable ConferenceRankItemHolder holder) {
        // Only the reference and bit 0x40 change here. Listeners stay on the old holder's
        // observables until executeBindings registers them against the new holder.
        this.mHolder = holder;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index each observable was registered under in executeBindings. So
        // case 1 is curDataObs and case 2 is praisedObs, even though their dirty bits are 0x2 and
        // 0x4.
        switch (localFieldId) {
            case 0 :
                return onChangeRankNumber((ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeCurData((ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangePraised((ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeUserName((ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangePlaceImage((ObservableField<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeUserAvatar((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Marks the rank bit only for fieldId 0, the id an ObservableField reports when its whole
     * value changes. Returning true lets the base class schedule a rebind, and other field ids are
     * ignored. The five handlers below follow the same pattern with their own bits.
     */
    private boolean onChangeRankNumber(ObservableField<Integer> RankNumber, int fieldId) {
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
    private boolean onChangePraised(ObservableField<Boolean> Praised, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeCurData(ObservableField<Boolean> CurData, int fieldId) {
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
    private boolean onChangeUserName(ObservableField<String> UserName, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangePlaceImage(ObservableField<Integer> PlaceImage, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeUserAvatar(ObservableField<String> UserAvatar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change arriving while views are being
        // updated sets fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.Integer> holderRankNumberObs = null;
        java.lang.Integer holderRankNumberObsInt = null;
        // The holder is read once, so a setHolder call made during this pass is seen on the next
        // one.
        com.valvirex.android.activity.business.rank.holder.ConferenceRankItemHolder holder = mHolder;
        androidx.databinding.ObservableField<java.lang.Integer> holderPlaceImageObs = null;
        androidx.databinding.ObservableField<java.lang.Boolean> holderPraisedObs = null;
        androidx.databinding.ObservableField<java.lang.Boolean> holderCurDataObs = null;
        java.lang.String holderUserNameObsGet = null;
        boolean holderCurDataObsGet = false;
        java.lang.Boolean holderPraisedObsGet = null;
        androidx.databinding.ObservableField<java.lang.String> holderUserNameObs = null;
        androidx.databinding.ObservableField<java.lang.String> holderUserAvatarObs = null;
        java.lang.Integer holderPlaceImageObsGet = null;
        java.lang.String holderUserAvatarObsGet = null;
        boolean holderCurDataObsGetNot = false;

        // All reads happen before any view is touched. Each block runs when its own observable,
        // the holder or full invalidation is dirty.
        if ((dirtyFlags & 0xffL) != 0) {


            if ((dirtyFlags & 0xc1L) != 0) {

                    if (holder != null) {
                        // read holder.rankNumberObs
                        holderRankNumberObs = holder.rankNumberObs;
                    }
                    // Moves the listener for local field 0 to the current observable. With a null
                    // holder it receives null, the old listener is dropped and the value stays
                    // null.
                    updateRegistration(0, holderRankNumberObs);


                    if (holderRankNumberObs != null) {
                        // read holder.rankNumberObs.get()
                        holderRankNumberObsInt = holderRankNumberObs.get();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (holder != null) {
                        // read holder.curDataObs
                        holderCurDataObs = holder.curDataObs;
                    }
                    // After registration, safeUnbox turns a missing holder, observable or value
                    // into false. The like controls are then disabled and inactiveText's
                    // visibility helper is passed true.
                    updateRegistration(1, holderCurDataObs);


                    // read holder.curDataObs.get()
                    holderCurDataObsGet = ViewDataBinding.safeUnbox(holderCurDataObs != null ? holderCurDataObs.get() : null);
                // read !(holder.curDataObs.get())
                holderCurDataObsGetNot = !holderCurDataObsGet;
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
            // Place image and avatar share one block, so a change to either re-reads both and
            // reloads the avatar with both current values.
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
        // setPraisedIcon receives the previously applied value and the new one, and on the first
        // pass the previous value is null. For example, if TRUE was applied last and praisedObs
        // now holds FALSE, it is called with TRUE then FALSE.
        if ((dirtyFlags & 0xc4L) != 0) {
            ViewBindings.setPraisedIcon(this.praiseIcon, this.mOldHolderPraisedObsGet, holderPraisedObsGet);
        }
        if ((dirtyFlags & 0xf0L) != 0) {
            // The place image value fills two argument positions of loadImage. Both are null when
            // the holder or its observable is missing.
            BindingAdapters.loadImage(this.avatarImage, holderUserAvatarObsGet, null, true, holderPlaceImageObsGet, holderPlaceImageObsGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            this.likeLabel.setEnabled(holderCurDataObsGet);
            this.likeButton.setEnabled(holderCurDataObsGet);
            // Uses the negated curData value, so inactiveText gets the opposite flag from the
            // enabled state set just above.
            this.inactiveText.setVisibility(BindingAdapters.visibilityFromBoolean(holderCurDataObsGetNot));
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // The Integer is passed through unchanged and may be null when the holder or its
            // observable is missing.
            ViewBindings.setRankBadge(this.rankNumberText, holderRankNumberObsInt, false);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            TextViewBindingAdapter.setText(this.userNameText, holderUserNameObsGet);
        }
        // Saved after all views are set and under the same mask as setPraisedIcon, so the stored
        // value is exactly the one last passed to the icon.
        if ((dirtyFlags & 0xc4L) != 0) {
            this.mOldHolderPraisedObsGet = holderPraisedObsGet;
        }
    }
}
