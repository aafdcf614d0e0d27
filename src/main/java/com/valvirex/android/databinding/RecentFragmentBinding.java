/*
 * Data-binding base for the add-more panel's recent-calls layout, exposing its single XListView as
 * a public final field. The inflate methods inflate R.layout.call_addmore_recent_fragment and the
 * bind methods wrap a tree already inflated from it. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to their deprecated twins, which call into
 * ViewDataBinding.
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
 * Binding for R.layout.call_addmore_recent_fragment: the recent calls of the add-more panel.
 */
public abstract class RecentFragmentBinding extends ViewDataBinding {
    @NonNull
    public final com.valvirex.android.view.xlistview.XListView listView;

    /**
     * A subclass passes the list view it located in the inflated tree, and the field is set once
     * here.
     */
    protected RecentFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.valvirex.android.view.xlistview.XListView listView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listView = listView;
    }

    @NonNull
    public static RecentFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RecentFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false the root only supplies layout parameters; with true the inflated
        // view is added to it.
        return ViewDataBinding.<RecentFragmentBinding>inflateInternal(inflater, R.layout.call_addmore_recent_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static RecentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RecentFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<RecentFragmentBinding>inflateInternal(inflater, R.layout.call_addmore_recent_fragment, null, false, component);
    }

    public static RecentFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RecentFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id picks which binding class is created for the view, so the view should come
        // from call_addmore_recent_fragment.
        return (RecentFragmentBinding) ViewDataBinding.bind(component, view, R.layout.call_addmore_recent_fragment);
    }
}
