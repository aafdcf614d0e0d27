/*
 * Declares the typed views and the handler variable for the conversation_add_more layout: a
 * toolbar, a tab indicator, a ViewPager, a RecyclerView and a confirm TextView. The class is
 * abstract, so the static inflate and bind methods return a concrete subclass that ViewDataBinding
 * creates for that layout, and that subclass supplies setHandler. The constructor fixes the views
 * once, and mHandler is the only field here that can change afterwards.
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
 * Binding for R.layout.conversation_add_more: the add-more panel of a call with its tabs and selection.
 */
public abstract class AddMoreBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final com.dalralia.call.widget.call.addmore.AddMoreTabPageIndicator tabIndicator;
    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView confirmButton;
    @Bindable
    protected com.dalralia.call.widget.call.addmore.AddMore mHandler;

    /**
     * Takes the views in this fixed order and stores them as given, since each is assigned by
     * position. _localFieldCount goes straight to ViewDataBinding.
     */
    protected AddMoreBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.Toolbar toolbar
        , com.dalralia.call.widget.call.addmore.AddMoreTabPageIndicator tabIndicator
        , androidx.viewpager.widget.ViewPager viewPager
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.TextView confirmButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.tabIndicator = tabIndicator;
        this.viewPager = viewPager;
        this.recyclerView = recyclerView;
        this.confirmButton = confirmButton;
    }

    /**
     * Abstract, so the concrete binding decides how the handler is stored and applied to the
     * views.
     */
    public abstract void setHandler(@Nullable com.dalralia.call.widget.call.addmore.AddMore handler);

    @Nullable
    public com.dalralia.call.widget.call.addmore.AddMore getHandler() {
        return mHandler;
    }

    @NonNull
    public static AddMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AddMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Returns the concrete binding built for conversation_add_more, typed as this abstract
        // class.
        return ViewDataBinding.<AddMoreBinding>inflateInternal(inflater, R.layout.conversation_add_more, root, attachToRoot, component);
    }

    @NonNull
    public static AddMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AddMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, leaving attachment to the caller.
        return ViewDataBinding.<AddMoreBinding>inflateInternal(inflater, R.layout.conversation_add_more, null, false, component);
    }

    public static AddMoreBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AddMoreBinding bind(@NonNull View view, @Nullable Object component) {
        return (AddMoreBinding) ViewDataBinding.bind(component, view, R.layout.conversation_add_more);
    }
}
