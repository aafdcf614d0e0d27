/*
 * Gives typed access to the two divider views and the WebView of the add_more_monitor_view layout,
 * and declares no bindable variables. The static factories inflate that layout or bind an existing
 * view of it. Their short forms supply DataBindingUtil's default component to the deprecated
 * forms, which pass the layout id to ViewDataBinding.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;

public abstract class AddMoreMonitorViewBinding extends ViewDataBinding {

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final WebView monitorWebView;

  /**
   * topDivider and bottomDivider share the type View, so passing them in the other order compiles
   * but swaps the two fields.
   */
  protected AddMoreMonitorViewBinding(Object bindingComponent, View root, int localFieldCount,
     View topDivider, View bottomDivider, WebView monitorWebView) {
    super(bindingComponent, root, localFieldCount);
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.monitorWebView = monitorWebView;
  }

  @NonNull
  public static AddMoreMonitorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters, and the inflated view is also added to it only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AddMoreMonitorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static AddMoreMonitorViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddMoreMonitorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.add_more_monitor_view, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AddMoreMonitorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view comes back detached and without layout
    // parameters from any container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.add_more_monitor_view, null, false, component);
  }

  @Deprecated
  public static AddMoreMonitorViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build for the view; the result is then
    // cast to this type.
    return (AddMoreMonitorViewBinding)ViewDataBinding.bind(component, view, R.layout.add_more_monitor_view);
  }
}
