/*
 * Gives typed access to the activity_contact_search layout, whose one exposed view is the
 * FrameLayout held in rootLayout. Each inflate overload ends in ViewDataBinding.inflateInternal
 * with that layout id, and each bind overload ends in ViewDataBinding.bind. The shorter forms fill
 * in DataBindingUtil.getDefaultComponent() as the component. The library picks the concrete
 * binding from the layout id, so instances come only from these static methods.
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

public abstract class ContactSearchBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout rootLayout;

  protected ContactSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static ContactSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With a non-null root and attachToRoot false, root only supplies layout parameters, and the
    // inflated view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ContactSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContactSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_contact_search, root, attachToRoot, component);
  }

  @NonNull
  public static ContactSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContactSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent means layout attributes on the layout's top element are ignored until the view
    // is added to a container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_contact_search, null, false, component);
  }

  @Deprecated
  public static ContactSearchBinding bind(@NonNull View view, @Nullable Object component) {
    return (ContactSearchBinding)ViewDataBinding.bind(component, view, R.layout.activity_contact_search);
  }
}
