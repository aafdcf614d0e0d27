/*
 * Holds typed references to the views of the activity_country_code layout, plus one bindable
 * variable holding a CountryCodeActivity. The static inflate and bind methods turn the layout
 * resource, or a view already inflated from it, into an instance. The short forms fill in
 * DataBindingUtil's default component and call the deprecated forms, which hand the layout id to
 * ViewDataBinding. The subclass supplies setActivity, and getActivity returns whatever it last
 * stored.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.valvirex.android.activity.login.CountryCodeActivity;
import com.valvirex.android.view.widget.SideBar;


public abstract class ActivityCountryCodeBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setActivity and read back through getActivity; it is null until the
   * first set.
   */
  @Bindable
  protected CountryCodeActivity activity;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout searchLayout;

  @NonNull
  public final ConstraintLayout listLayout;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView countryList;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final SideBar sideBar;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final View divider;

  /**
   * Several views share a type (three TextViews, two ConstraintLayouts, two RecyclerViews, two
   * ImageViews), so swapped arguments would still compile and silently swap the fields; the caller
   * must keep this parameter order.
   */
  protected ActivityCountryCodeBinding(Object bindingComponent, View root, int localFieldCount,
     TextView titleText, ConstraintLayout searchLayout, ConstraintLayout listLayout,
     EditText searchInput, ImageView clearButton, ImageView backButton, RecyclerView countryList,
     RecyclerView resultList, SideBar sideBar, RelativeLayout emptyLayout, TextView emptyText,
     TextView hintText, View divider) {
    super(bindingComponent, root, localFieldCount);
    this.titleText = titleText;
    this.searchLayout = searchLayout;
    this.listLayout = listLayout;
    this.searchInput = searchInput;
    this.clearButton = clearButton;
    this.backButton = backButton;
    this.countryList = countryList;
    this.resultList = resultList;
    this.sideBar = sideBar;
    this.emptyLayout = emptyLayout;
    this.emptyText = emptyText;
    this.hintText = hintText;
    this.divider = divider;
  }

  @NonNull
  public static ActivityCountryCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, LayoutInflater uses root only to compute layout parameters, and
    // the caller adds the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCountryCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Builds the binding over a view tree already inflated from this layout instead of inflating a
   * new one.
   */
  public static ActivityCountryCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public abstract void setActivity(@Nullable CountryCodeActivity activity);

  @Nullable
  public CountryCodeActivity getActivity() {
    return activity;
  }

  @NonNull
  @Deprecated
  public static ActivityCountryCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal has a generic return type, so no cast is needed here, while bind below must
    // cast its result.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_country_code, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityCountryCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_country_code, null, false, component);
  }

  @Deprecated
  public static ActivityCountryCodeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCountryCodeBinding)ViewDataBinding.bind(component, view, R.layout.activity_country_code);
  }
}
