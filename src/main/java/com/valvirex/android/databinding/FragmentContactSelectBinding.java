/*
 * Declares the binding surface for the fragment_contact_select layout: final references to its
 * views, plus two observable variables, viewModel and handler, both typed as
 * ContactSelectFragment. The getters return the stored variables directly. The setters are
 * abstract, so a concrete subclass decides whether a new value marks views for rebinding. Static
 * inflate overloads create the view tree from the layout resource, and bind overloads wrap an
 * existing tree. Overloads without a component take DataBindingUtil's default one and forward to
 * those that accept it.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.valvirex.android.contact.ContactSelectFragment;
import com.valvirex.android.view.xlistview.XListView;
import com.jalrovik.common.widget.button.ButtonStyle;

public abstract class FragmentContactSelectBinding extends ViewDataBinding {
    @Bindable
    protected ContactSelectFragment viewModel;
    @Bindable
    protected com.valvirex.android.contact.ContactSelectFragment handler;
    @NonNull
    public final ButtonStyle refreshButton;
    @NonNull
    public final XListView contactList;
    @NonNull
    public final ImageView loadingImage;
    @NonNull
    public final LinearLayout nullContactLayout;
    @NonNull
    public final ProgressBar loadingProgress;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final View lineBackground;
    @NonNull
    public final RelativeLayout emptyLayout;
    /**
     * Views arrive from the subclass in a fixed parameter order and are kept in final fields. Two
     * arguments share the LinearLayout type, so swapping them would still compile but attach each
     * reference to the wrong view.
     */
    protected FragmentContactSelectBinding(Object _bindingComponent, View _root, int _localFieldCount, ButtonStyle refreshButton, XListView contactList, ImageView loadingImage, LinearLayout nullContactLayout, ProgressBar loadingProgress, LinearLayout contentLayout, View lineBackground, RelativeLayout emptyLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshButton = refreshButton;
        this.contactList = contactList;
        this.loadingImage = loadingImage;
        this.nullContactLayout = nullContactLayout;
        this.loadingProgress = loadingProgress;
        this.contentLayout = contentLayout;
        this.lineBackground = lineBackground;
        this.emptyLayout = emptyLayout;
    }
    @NonNull
    public static FragmentContactSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentContactSelectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    public ContactSelectFragment getViewModel() {
        return viewModel;
    }

    /**
     * Left abstract so the subclass can update its change tracking together with the field.
     */
    public abstract void setViewModel(@Nullable ContactSelectFragment viewModel);

    @Nullable
    public com.valvirex.android.contact.ContactSelectFragment getHandler() {
        return handler;
    }

    /**
     * Left abstract like setViewModel; whether assigning a handler schedules a rebind is up to the
     * subclass.
     */
    public abstract void setHandler(@Nullable com.valvirex.android.contact.ContactSelectFragment handler);

    @Deprecated
    @NonNull
    public static FragmentContactSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentContactSelectBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_contact_select, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentContactSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentContactSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and attachToRoot false, so the returned root view is detached and must
        // be added to a container by the caller.
        return (FragmentContactSelectBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_contact_select, null, false, component);
    }

    @Deprecated
    public static FragmentContactSelectBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects the binding type for fragment_contact_select; the cast assumes the
        // result is this class.
        return (FragmentContactSelectBinding) bind(component, view, R.layout.fragment_contact_select);
    }
}
