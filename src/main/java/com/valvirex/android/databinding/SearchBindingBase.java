/*
 * Data-binding base for the enterprise-contact picker layout: eight public final fields hold its
 * toolbar views (buttons, title and count text, keyword field) and the content frame, each set
 * once by the constructor a subclass calls. The inflate methods inflate
 * R.layout.activity_select_enterprise_contact, and the bind methods wrap a tree already inflated
 * from it. Overloads without a component argument forward to their deprecated twins with
 * DataBindingUtil.getDefaultComponent(), so every path ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind.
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
 * Binding for R.layout.activity_select_enterprise_contact: the search toolbar of the contact picker.
 */
public abstract class SearchBindingBase extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView cancelButton;
    @NonNull
    public final android.widget.LinearLayout confirmButton;
    @NonNull
    public final android.widget.FrameLayout searchButton;
    @NonNull
    public final android.widget.FrameLayout frameContent;
    @NonNull
    public final android.widget.TextView selectedCountText;
    @NonNull
    public final android.widget.EditText searchKeywordText;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.RelativeLayout toolbar;

    /**
     * _localFieldCount is the number of observable fields the base class tracks; the views come
     * from the subclass's lookup in the inflated tree.
     */
    protected SearchBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView cancelButton
        , android.widget.LinearLayout confirmButton
        , android.widget.FrameLayout searchButton
        , android.widget.FrameLayout frameContent
        , android.widget.TextView selectedCountText
        , android.widget.EditText searchKeywordText
        , android.widget.TextView titleText
        , android.widget.RelativeLayout toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.searchButton = searchButton;
        this.frameContent = frameContent;
        this.selectedCountText = selectedCountText;
        this.searchKeywordText = searchKeywordText;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    @NonNull
    public static SearchBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is null unless the app installed one through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SearchBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false the root only lends layout parameters to the inflated view; with
        // true the view is added to it.
        return ViewDataBinding.<SearchBindingBase>inflateInternal(inflater, R.layout.activity_select_enterprise_contact, root, attachToRoot, component);
    }

    @NonNull
    public static SearchBindingBase inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SearchBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the caller must add the returned root view to a hierarchy.
        return ViewDataBinding.<SearchBindingBase>inflateInternal(inflater, R.layout.activity_select_enterprise_contact, null, false, component);
    }

    public static SearchBindingBase bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SearchBindingBase bind(@NonNull View view, @Nullable Object component) {
        // The layout id decides which binding class is built, so the view should be the root of
        // activity_select_enterprise_contact.
        return (SearchBindingBase) ViewDataBinding.bind(component, view, R.layout.activity_select_enterprise_contact);
    }
}
