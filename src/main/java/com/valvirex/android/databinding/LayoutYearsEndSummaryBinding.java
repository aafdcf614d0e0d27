/*
 * Exposes the views of the layout_years_end_summary layout as final fields: three images, two
 * containers and three text views. It has no bindable variables, so it only carries view
 * references. The static methods inflate that resource or bind a view already built from it. Those
 * without a component argument forward DataBindingUtil's default component to the deprecated
 * forms.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;

public abstract class LayoutYearsEndSummaryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView imageQr;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final LinearLayout summaryLayout;

  @NonNull
  public final RelativeLayout cardLayout;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvMotto;

  @NonNull
  public final TextView tvTitle;

  /**
   * Three ImageViews and three TextViews arrive side by side, so argument order, not type, decides
   * which field receives which view.
   */
  protected LayoutYearsEndSummaryBinding(Object bindingComponent, View root, int localFieldCount,
     ImageView iconLeft, ImageView imageQr, ImageView iconRight, LinearLayout summaryLayout,
     RelativeLayout cardLayout, TextView tvContent, TextView tvMotto, TextView tvTitle) {
    super(bindingComponent, root, localFieldCount);
    this.iconLeft = iconLeft;
    this.imageQr = imageQr;
    this.iconRight = iconRight;
    this.summaryLayout = summaryLayout;
    this.cardLayout = cardLayout;
    this.tvContent = tvContent;
    this.tvMotto = tvMotto;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static LayoutYearsEndSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the root only provides layout parameters, and the caller adds the
    // view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutYearsEndSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent at all, so the returned root is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutYearsEndSummaryBinding bind(@NonNull View view) {
    // Wraps an existing view tree from this layout rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutYearsEndSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns the binding for the given layout id with a generic type, so no cast
    // is needed.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_years_end_summary, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutYearsEndSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_years_end_summary, null, false, component);
  }

  @Deprecated
  public static LayoutYearsEndSummaryBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, so the result is cast back to this class.
    return (LayoutYearsEndSummaryBinding)ViewDataBinding.bind(component, view, R.layout.layout_years_end_summary);
  }
}
