/*
 * Keeps the country-code screen's views in step with four Boolean ObservableFields read from a
 * CountryCodeActivity. setActivity and the four onChange handlers set bits in mDirtyFlags and ask
 * for a rebind. executeBindings later takes and clears those bits, re-registers listeners on the
 * fields it reads, and writes only the views whose inputs changed. Those views are the title text,
 * search layout, search input, back button, divider, both lists and the side bar. With no activity
 * set, every value read falls back to false.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.valvirex.android.activity.login.CountryCodeActivity;
import com.valvirex.android.binding.BindingAdapters;

public class ActivityCountryCodeBindingImpl extends ActivityCountryCodeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.image_back_close, 10);
        sViewsWithIds.put(R.id.tv_centet_title, 11);
        sViewsWithIds.put(R.id.csl_search, 12);
        sViewsWithIds.put(R.id.tv_retry, 13);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;
    // 0x1: searchFocus, 0x2: hintVisible, 0x4: clearVisible, 0x8: emptyVisible, 0x10: activity, 0x20: invalidate all
    private long mDirtyFlags = -1L;

    public ActivityCountryCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into a 14-slot array, enough for indices 0–13 from
        // tags and the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ActivityCountryCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the local field count, matching the observable slots 0–3 used by
        // updateRegistration. Each slot is cast to the type the superclass expects, so a layout
        // change that moves a view to another slot or changes its type fails here with
        // ClassCastException.
        super(bindingComponent, root, 4
                , (android.widget.TextView) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
                , (android.widget.EditText) bindings[1]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.ImageView) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[6]
                , (com.valvirex.android.view.widget.SideBar) bindings[5]
                , (android.widget.RelativeLayout) bindings[9]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[13]
                , (android.view.View) bindings[7]
        );
        // Clears the tags mapBindings used to locate these views, so nothing from binding is left
        // in the views' tags.
        this.titleText.setTag(null);
        this.searchLayout.setTag(null);
        this.searchInput.setTag(null);
        this.backButton.setTag(null);
        // The root sits in slot 0 and is kept here instead of being passed to the superclass.
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.countryList.setTag(null);
        this.resultList.setTag(null);
        this.sideBar.setTag(null);
        this.divider.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass writes every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing is enough, because every mask tested in executeBindings
            // includes 0x20.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit still set counts as pending, including the -1 the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 2 is accepted; any other id returns false so the caller learns the
        // variable does not belong to this layout.
        if (2 == variableId) {
            setActivity((com.valvirex.android.activity.login.CountryCodeActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.valvirex.android.activity.login.CountryCodeActivity Activity) {
        this.activity = Activity;
        synchronized (this) {
            // Bit 0x10 lies in every mask that reads a field, so a new activity causes all four
            // fields to be re-read and re-registered.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // localFieldId is the slot given to updateRegistration: 0 searchFocus, 1
                // hintVisible, 2 clearVisible, 3 emptyVisible. Returning true makes
                // ViewDataBinding request a rebind.
                return onChangeSearchFocus((ObservableField<Boolean>) object, fieldId);
            case 1:
                return onChangeHintVisible((ObservableField<Boolean>) object, fieldId);
            case 2:
                return onChangeClearVisible((ObservableField<Boolean>) object, fieldId);
            case 3:
                return onChangeEmptyVisible((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }

    // androidx.databinding.ObservableField<java.lang.Boolean>
    private boolean onChangeSearchFocus(ObservableField<Boolean> ActivitySearchFocus, int fieldId) {
        // ObservableField.set reports fieldId 0 for a new value; other ids return false and ask
        // for no rebind. Bit 0x1 reaches masks 0x31 and 0x33, so the input's focusability, the
        // divider and the lists are updated.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // androidx.databinding.ObservableField<java.lang.Boolean>
    private boolean onChangeClearVisible(ObservableField<Boolean> ActivityClearVisible, int fieldId) {
        // Bit 0x4 lies only in masks 0x34 and 0x3f, so a clearVisible change re-reads that field
        // and updates searchLayout alone.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    // androidx.databinding.ObservableField<java.lang.Boolean>
    private boolean onChangeHintVisible(ObservableField<Boolean> ActivityHintVisible, int fieldId) {
        // Bit 0x2 lies in masks 0x32 and 0x33, so a hintVisible change updates the title text,
        // both lists and the side bar.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    // androidx.databinding.ObservableField<java.lang.Boolean>
    private boolean onChangeEmptyVisible(ObservableField<Boolean> ActivityEmptyVisible, int fieldId) {
        // Bit 0x8 reaches only mask 0x38, so an emptyVisible change updates just the back button.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking a snapshot and clearing it under the lock means a change arriving during this
        // pass sets a fresh bit and gets its own pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CountryCodeActivity activity = this.activity;
        ObservableField<Boolean> searchFocus;
        Boolean searchFocusValue;
        boolean hintVisible;
        boolean hintHidden;
        boolean clearVisible;
        boolean emptyVisible;
        boolean searchFocused;
        // 0x3f tests all six tracked bits; if none is set, every local keeps its default and no
        // field is read.
        if ((dirtyFlags & 0x3fL) != 0L) {
            if ((dirtyFlags & 0x31L) != 0L) {
                // With no activity the field is null, so updateRegistration(0, null) drops the
                // slot's listener and safeUnbox turns the missing value into false.
                if (activity != null) {
                    searchFocus = activity.searchFocus;
                } else {
                    searchFocus = null;
                }
                // Registering on each read moves the listener to whichever ObservableField the
                // current activity holds.
                updateRegistration(0, searchFocus);
                if (searchFocus != null) {
                    searchFocusValue = searchFocus.get();
                } else {
                    searchFocusValue = null;
                }
                searchFocused = ViewDataBinding.safeUnbox(searchFocusValue);
            } else {
                searchFocus = null;
                searchFocusValue = null;
                searchFocused = false;
            }
            // Bits 0x40–0x200 exist only in this local copy. 0x200 and 0x40 mark the hint as
            // visible, while 0x100 and 0x80 mark it hidden; the later 0x240 test reads them.
            long hintDirty = dirtyFlags & 0x33L;
            if (hintDirty != 0L) {
                ObservableField<Boolean> hintVisibleField;
                if (activity != null) {
                    hintVisibleField = activity.hintVisible;
                } else {
                    hintVisibleField = null;
                }
                updateRegistration(1, hintVisibleField);
                hintVisible = ViewDataBinding.safeUnbox(hintVisibleField != null ? hintVisibleField.get() : null);
                if (hintDirty != 0L) {
                    if (hintVisible) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                hintHidden = !hintVisible;
                if ((dirtyFlags & 0x33L) != 0L) {
                    dirtyFlags |= hintHidden ? 128L : 64L;
                }
            } else {
                hintVisible = false;
                hintHidden = false;
            }
            if ((dirtyFlags & 0x34L) != 0L) {
                ObservableField<Boolean> clearVisibleField;
                if (activity != null) {
                    clearVisibleField = activity.clearVisible;
                } else {
                    clearVisibleField = null;
                }
                updateRegistration(2, clearVisibleField);
                clearVisible = ViewDataBinding.safeUnbox(clearVisibleField != null ? clearVisibleField.get() : null);
            } else {
                clearVisible = false;
            }
            if ((dirtyFlags & 0x38L) != 0L) {
                ObservableField<Boolean> emptyVisibleField;
                if (activity != null) {
                    emptyVisibleField = activity.emptyVisible;
                } else {
                    emptyVisibleField = null;
                }
                updateRegistration(3, emptyVisibleField);
                emptyVisible = ViewDataBinding.safeUnbox(emptyVisibleField != null ? emptyVisibleField.get() : null);
            } else {
                emptyVisible = false;
            }
        } else {
            searchFocus = null;
            searchFocusValue = null;
            clearVisible = false;
            emptyVisible = false;
            hintVisible = false;
            hintHidden = false;
            searchFocused = false;
        }
        // searchFocus is needed for the list visibilities even when only hintVisible changed
        boolean searchIdle;
        if ((dirtyFlags & 0x240L) != 0L) {
            if (activity != null) {
                // With a null activity, searchFocus keeps whatever the first block left in it, a
                // field or null.
                searchFocus = activity.searchFocus;
            }
            updateRegistration(0, searchFocus);
            // A null field falls back to searchFocusValue, which is null in that case as well, so
            // the result is false.
            searchFocused = ViewDataBinding.safeUnbox(searchFocus != null ? searchFocus.get() : searchFocusValue);
            // The branch runs only when hintVisible was true, and then both 0x200 and 0x40 are
            // set, so searchIdle here is simply !searchFocused.
            if ((dirtyFlags & 0x200L) != 0L) {
                searchIdle = !searchFocused;
            } else {
                searchIdle = false;
            }
        } else {
            searchIdle = false;
        }
        long listDirty = dirtyFlags & 0x33L;
        boolean showCountryList;
        boolean showResultList;
        // Worked cases: hint visible and not focused gives searchIdle true, so the result list
        // shows and the country list hides. Hint visible and focused shows the country list only.
        // Hint hidden shows the country list and hides the result list, whatever the focus.
        if (listDirty != 0L) {
            boolean resultVisible = false;
            if (hintVisible) {
                resultVisible = searchIdle;
            }
            showResultList = ViewDataBinding.safeUnbox(Boolean.valueOf(resultVisible));
            showCountryList = hintHidden ? true : searchFocused;
        } else {
            showCountryList = false;
            showResultList = false;
        }
        if ((dirtyFlags & 0x32L) != 0L) {
            // The title text's visibility follows hintVisible, converted through
            // BindingAdapters.visibilityFromBoolean.
            this.titleText.setVisibility(BindingAdapters.visibilityFromBoolean(hintVisible));
        }
        if ((dirtyFlags & 0x34L) != 0L) {
            this.searchLayout.setVisibility(BindingAdapters.visibilityFromBoolean(clearVisible));
        }
        if ((dirtyFlags & 0x31L) != 0L) {
            // Both focus flags are set, so when searchFocused is false the input cannot take focus
            // by keyboard or touch.
            this.searchInput.setFocusable(searchFocused);
            this.searchInput.setFocusableInTouchMode(searchFocused);
            this.divider.setVisibility(BindingAdapters.visibilityFromBoolean(searchFocused));
        }
        if ((dirtyFlags & 0x38L) != 0L) {
            this.backButton.setVisibility(BindingAdapters.visibilityFromBoolean(emptyVisible));
        }
        if (listDirty != 0L) {
            this.countryList.setVisibility(BindingAdapters.visibilityFromBoolean(showCountryList));
            this.resultList.setVisibility(BindingAdapters.visibilityFromBoolean(showResultList));
            // The side bar uses the same value as the country list, so the two always show and
            // hide together.
            this.sideBar.setVisibility(BindingAdapters.visibilityFromBoolean(showCountryList));
        }
    }
}
