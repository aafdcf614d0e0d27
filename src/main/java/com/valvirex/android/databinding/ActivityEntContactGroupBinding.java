/*
 * Gives typed access to the activity_ent_contact_group layout. The static inflate and bind methods
 * build a binding for that layout, or attach one to an existing view, and cast it to this type.
 * The layout's one named view, flContainer, is exposed as a final field. The overloads without a
 * component argument fetch DataBindingUtil's default component and pass it to the deprecated
 * overloads that take one, which call into ViewDataBinding.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;

public abstract class ActivityEntContactGroupBinding extends ViewDataBinding {

    /**
     * The view with id fl_container, which the subclass passes in from bindings[2]; it is set once
     * at construction and never changes.
     */
    @NonNull
    public final FrameLayout flContainer;

    protected ActivityEntContactGroupBinding(Object bindingComponent, View view, int localFieldCount, FrameLayout flContainer) {
        super(bindingComponent, view, localFieldCount);
        this.flContainer = flContainer;
    }

    @NonNull
    public static ActivityEntContactGroupBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityEntContactGroupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityEntContactGroupBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object bindingComponent) {
        return (ActivityEntContactGroupBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_ent_contact_group, viewGroup, attachToParent, bindingComponent);
    }

    @NonNull
    public static ActivityEntContactGroupBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityEntContactGroupBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object bindingComponent) {
        // Passing a null parent and false creates the view tree unattached, so the caller must add
        // the root itself.
        return (ActivityEntContactGroupBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_ent_contact_group, null, false, bindingComponent);
    }

    @Deprecated
    public static ActivityEntContactGroupBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ActivityEntContactGroupBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_ent_contact_group);
    }
}
