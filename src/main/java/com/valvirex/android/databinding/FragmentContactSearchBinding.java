/*
 * Holds the views and the two bindable variables of the contact search layout, and offers static
 * factories that inflate that layout or bind an already inflated view. A concrete subclass
 * receives the mapped views through the constructor and implements the variable setters, while the
 * getters here only read the protected fields it writes. Every factory ends in a ViewDataBinding
 * call with R.layout.fragment_contact_search, so the binding class always matches that layout.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;

/**
 * Binding for R.layout.fragment_contact_search: the member search with its list, empty and error panels.
 */
public abstract class FragmentContactSearchBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView clearSearchButton;
    @NonNull
    public final com.valvirex.android.view.xlistview.XListView contactList;
    /** The same list, under the name ContactSearchFragment uses. */
    @NonNull
    public final com.valvirex.android.view.xlistview.XListView listView;
    @NonNull
    public final android.widget.ProgressBar loadingView;
    @NonNull
    public final android.widget.RelativeLayout errorLayout;
    @NonNull
    public final android.widget.LinearLayout emptyLayout;
    @NonNull
    public final android.widget.LinearLayout searchLayout;
    @NonNull
    public final android.widget.EditText searchInput;
    @NonNull
    public final android.widget.TextView cancelButton;
    @Bindable
    protected Object mCallInfo;
    @Bindable
    protected com.valvirex.android.contact.ContactSearchFragment mViewModel;

    /**
     * Views arrive by position, so a subclass must pass them in exactly this order. Several share
     * a type and would compile if swapped. _localFieldCount sizes the base class's table of
     * observed fields.
     */
    protected FragmentContactSearchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView clearSearchButton
        , com.valvirex.android.view.xlistview.XListView contactList
        , android.widget.ProgressBar loadingView
        , android.widget.RelativeLayout errorLayout
        , android.widget.LinearLayout emptyLayout
        , android.widget.LinearLayout searchLayout
        , android.widget.EditText searchInput
        , android.widget.TextView cancelButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clearSearchButton = clearSearchButton;
        this.contactList = contactList;
        // listView and contactList hold the same reference, so a change made through either name
        // affects one view.
        this.listView = contactList;
        this.loadingView = loadingView;
        this.errorLayout = errorLayout;
        this.emptyLayout = emptyLayout;
        this.searchLayout = searchLayout;
        this.searchInput = searchInput;
        this.cancelButton = cancelButton;
    }

    /**
     * The subclass decides whether storing callInfo marks anything dirty or requests a rebind.
     */
    public abstract void setCallInfo(@Nullable Object callInfo);

    @Nullable
    public Object getCallInfo() {
        // Returns whatever the last setCallInfo stored, or null before any call.
        return mCallInfo;
    }

    public abstract void setViewModel(@Nullable com.valvirex.android.contact.ContactSearchFragment viewModel);

    /** The fragment is the layout's view model. */
    public void setFragment(@Nullable com.valvirex.android.contact.ContactSearchFragment fragment) {
        // Forwards to the abstract setter, so setFragment behaves exactly like setViewModel in the
        // concrete class.
        setViewModel(fragment);
    }

    @Nullable
    public com.valvirex.android.contact.ContactSearchFragment getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentContactSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component so callers need not pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentContactSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root is only used for the new view's layout parameters and the
        // view is not added to it.
        return ViewDataBinding.<FragmentContactSearchBinding>inflateInternal(inflater, R.layout.fragment_contact_search, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentContactSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentContactSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the inflated root is returned detached and without parent-derived
        // layout parameters.
        return ViewDataBinding.<FragmentContactSearchBinding>inflateInternal(inflater, R.layout.fragment_contact_search, null, false, component);
    }

    public static FragmentContactSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentContactSearchBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from this layout.
        return (FragmentContactSearchBinding) ViewDataBinding.bind(component, view, R.layout.fragment_contact_search);
    }
}
