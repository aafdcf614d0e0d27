/*
 * Holds typed references to the fragment_contact_group layout's views and two bindable variables:
 * a ContactGroupFragment stored as presenter, and an untyped handler. Instances come from the
 * static inflate and bind methods. The short forms add DataBindingUtil's default component before
 * calling the deprecated forms with the layout id. The subclass implements both setters, while the
 * getters only return what was last stored and are null before any set.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.valvirex.android.view.widget.SideBar;
import com.valvirex.android.contact.ContactGroupFragment;

public abstract class FragmentContactGroupBinding extends ViewDataBinding {
  /**
   * Typed as the fragment itself, so the layout's presenter is a ContactGroupFragment rather than
   * a separate object.
   */
  @Bindable
  protected ContactGroupFragment presenter;
  /**
   * Typed Object, so any value can be stored; code that reads it through getHandler must cast to
   * the type it expects.
   */
  @Bindable
  protected Object handler;

  @NonNull
  public final TextView emptyHint;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LinearLayout groupLayout;

  @NonNull
  public final HorizontalScrollView tabScroll;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final SideBar sideBar;

  @NonNull
  public final ListView contactList;

  /**
   * Two RelativeLayouts (headerLayout, bottomLayout) and two LinearLayouts (groupLayout,
   * searchLayout) share types, so swapped arguments compile and would swap those fields.
   */
  protected FragmentContactGroupBinding(Object bindingComponent, View root, int localFieldCount,
     TextView emptyHint, RelativeLayout headerLayout, FrameLayout contentFrame,
     LinearLayout groupLayout, HorizontalScrollView tabScroll, ProgressBar loadingBar,
     LinearLayout searchLayout, RelativeLayout bottomLayout, SideBar sideBar,
     ListView contactList) {
    super(bindingComponent, root, localFieldCount);
    this.emptyHint = emptyHint;
    this.headerLayout = headerLayout;
    this.contentFrame = contentFrame;
    this.groupLayout = groupLayout;
    this.tabScroll = tabScroll;
    this.loadingBar = loadingBar;
    this.searchLayout = searchLayout;
    this.bottomLayout = bottomLayout;
    this.sideBar = sideBar;
    this.contactList = contactList;
  }

  @NonNull
  public static FragmentContactGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root lends layout parameters, and the view is attached to it only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentContactGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses a view tree already inflated from fragment_contact_group instead of inflating a new one.
   */
  public static FragmentContactGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Abstract, so the subclass decides how a new presenter reaches the bound views.
   */
  public abstract void setPresenter(@Nullable ContactGroupFragment presenter);

  @Nullable
  public ContactGroupFragment getPresenter() {
    return presenter;
  }

  @NonNull
  @Deprecated
  public static FragmentContactGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_contact_group, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentContactGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return a detached root that the caller must add to a container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_contact_group, null, false, component);
  }

  @Deprecated
  public static FragmentContactGroupBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentContactGroupBinding)ViewDataBinding.bind(component, view, R.layout.fragment_contact_group);
  }

  /**
   * Accepts any object, since the field it fills is typed Object.
   */
  public abstract void setHandler(@Nullable Object handler);

  @Nullable
  public Object getHandler() {
    return handler;
  }
}
