/*
 * Gives typed access to the views of R.layout.activity_cmr_search and holds the two bindable
 * variables, presenter and activity, which the concrete subclass reads. The protected constructor
 * passes the root and the local field count to ViewDataBinding and copies the views into public
 * final fields. The inflate and bind overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and forward to the overloads that call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id. The setters are
 * abstract, so each subclass decides whether a new value schedules a rebind.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.valvirex.android.contact.activity.CMRSearchActivity;

/**
 * Binding for R.layout.activity_cmr_search. Only resultRecyclerView and emptyLayout have bound
 * expressions, and the subclass derives their visibility from activity.listState.
 */
public abstract class ActivityCmrSearchBinding extends ViewDataBinding {
  @NonNull
  public final ImageView clearSearchButton;
  @NonNull
  public final EditText cmrSearchEditText;
  @NonNull
  public final RecyclerView resultRecyclerView;
  @NonNull
  public final LinearLayout emptyLayout;
  @NonNull
  public final LinearLayout searchLayout;
  @NonNull
  public final TextView cancelText;
  /**
   * Set through setPresenter or setVariable; the subclass stores it without marking anything
   * dirty, so no view refreshes when it changes.
   */
  @Bindable
  protected Object presenter;
  /**
   * Source of listState, which the subclass observes; a null activity gives the same result as a
   * state that is neither 18 nor 19.
   */
  @Bindable
  protected CMRSearchActivity activity;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the CMR search
   * subclass passes 1, for listState.
   */
  protected ActivityCmrSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView clearSearchButton, EditText cmrSearchEditText, RecyclerView resultRecyclerView,
      LinearLayout emptyLayout, LinearLayout searchLayout, TextView cancelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearSearchButton = clearSearchButton;
    this.cmrSearchEditText = cmrSearchEditText;
    this.resultRecyclerView = resultRecyclerView;
    this.emptyLayout = emptyLayout;
    this.searchLayout = searchLayout;
    this.cancelText = cancelText;
  }

  @NonNull
  public static ActivityCmrSearchBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The layout is inflated against root's layout params and is added to root only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityCmrSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public abstract void setPresenter(@Nullable Object presenter);

  @Nullable
  public Object getPresenter() {
    return presenter;
  }

  public abstract void setActivity(@Nullable CMRSearchActivity activity);

  @Nullable
  public CMRSearchActivity getActivity() {
    return activity;
  }

  @Deprecated
  @NonNull
  public static ActivityCmrSearchBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Every inflate overload ends here or in the root-less variant below, so the layout id is
    // always activity_cmr_search.
    return ViewDataBinding.<ActivityCmrSearchBinding>inflateInternal(inflater, R.layout.activity_cmr_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCmrSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCmrSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and no attach, the root view gets no parent layout params until the caller
    // places it in a container.
    return ViewDataBinding.<ActivityCmrSearchBinding>inflateInternal(inflater, R.layout.activity_cmr_search, null, false, component);
  }

  @Deprecated
  public static ActivityCmrSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root of an inflated activity_cmr_search layout.
    return (ActivityCmrSearchBinding) ViewDataBinding.bind(component, view, R.layout.activity_cmr_search);
  }
}
