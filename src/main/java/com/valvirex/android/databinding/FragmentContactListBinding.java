/*
 * Declares the typed views and the two bindable variables of the fragment_contact_list layout,
 * along with the static inflate and bind factories. The six view fields are final and set once
 * from the constructor. The two variables, contactViewModel and presenter, are both
 * ContactListFragment references whose setters are left abstract and whose getters return whatever
 * is stored. The factories without a component argument fetch DataBindingUtil's default component
 * and forward to the deprecated overloads, which call ViewDataBinding and cast the result.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.valvirex.android.contact.ContactListFragment;
import com.valvirex.android.view.xlistview.XListView;

public abstract class FragmentContactListBinding extends ViewDataBinding {
    /**
     * Kept apart from presenter even though both have the same type; the subclass only rebinds
     * when presenter is set.
     */
    @Bindable
    protected ContactListFragment contactViewModel;
    @Bindable
    protected com.valvirex.android.contact.ContactListFragment presenter;
    @NonNull
    public final XListView sortList;
    @NonNull
    public final LinearLayout layoutNull;
    @NonNull
    public final HorizontalScrollView horizontalView;
    @NonNull
    public final ProgressBar imgLoading;
    @NonNull
    public final RelativeLayout sideBarContainer;
    @NonNull
    public final LinearLayout layoutContainer;

    /**
     * Parameters map in order to the fields below, and the subclass fills them from bindings[1]
     * through bindings[6], so the order must match that call.
     */
    protected FragmentContactListBinding(Object _bindingComponent, View _root, int _localFieldCount, XListView xListView, LinearLayout linearLayout, HorizontalScrollView horizontalScrollView, ProgressBar progressBar, RelativeLayout relativeLayout, LinearLayout linearLayout2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sortList = xListView;
        this.layoutNull = linearLayout;
        this.horizontalView = horizontalScrollView;
        this.imgLoading = progressBar;
        this.sideBarContainer = relativeLayout;
        this.layoutContainer = linearLayout2;
    }

    public abstract void setContactViewModel(@Nullable ContactListFragment ContactViewModel);

    public abstract void setPresenter(@Nullable com.valvirex.android.contact.ContactListFragment Presenter);

    @NonNull
    public static FragmentContactListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentContactListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public ContactListFragment getContactViewModel() {
        return contactViewModel;
    }

    @Nullable
    public com.valvirex.android.contact.ContactListFragment getPresenter() {
        return presenter;
    }

    @Deprecated
    @NonNull
    public static FragmentContactListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        return (FragmentContactListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_contact_list, parent, attachToParent, bindingComponent);
    }

    @NonNull
    public static FragmentContactListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentContactListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The root is created without a parent and is not attached, so the caller adds it to a
        // view tree itself.
        return (FragmentContactListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_contact_list, null, false, bindingComponent);
    }

    @Deprecated
    public static FragmentContactListBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (FragmentContactListBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_contact_list);
    }
}
