/*
 * Declares the abstract binding type for the fragment_enterprise_contact layout. Final fields hold
 * the layout's views, including two ButtonStyle widgets and an XListView, plus two bindable
 * variables: contactViewModel, typed EnterpriseContactFragment, and eventHandler, typed Object.
 * inflate goes through ViewDataBinding.inflateInternal with R.layout.fragment_enterprise_contact,
 * and bind goes through ViewDataBinding.bind; both use DataBindingUtil's default component when
 * none is passed. The constructor fixes the views, while the variables change only through
 * subclass setters and are read back by plain getters.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.valvirex.android.contact.EnterpriseContactFragment;
import com.valvirex.android.view.xlistview.XListView;
import com.jalrovik.common.widget.button.ButtonStyle;
import com.jalrovik.common.widget.button.ButtonStyle;

/**
 * Rebinding rules for the two variables live in whichever subclass implements the abstract
 * setters.
 */
public abstract class FragmentEnterpriseContactBinding extends ViewDataBinding {
  /**
   * styleButton and blueButton share the ButtonStyle type, so only their position in the
   * constructor's argument list keeps them apart.
   */
  @androidx.annotation.NonNull
  public final ButtonStyle styleButton;

  @androidx.annotation.NonNull
  public final ButtonStyle blueButton;

  /**
   * Typed as XListView rather than a platform list class, so callers reach its own methods without
   * a cast.
   */
  @androidx.annotation.NonNull
  public final XListView contactListView;

  @androidx.annotation.NonNull
  public final ImageView backImage;

  @androidx.annotation.NonNull
  public final RelativeLayout searchLayout;

  @androidx.annotation.NonNull
  public final LinearLayout headerLayout;

  @androidx.annotation.NonNull
  public final ImageView clearImage;

  @androidx.annotation.NonNull
  public final ImageView deleteImage;

  @androidx.annotation.NonNull
  public final ImageView moreImage;

  @androidx.annotation.NonNull
  public final LinearLayout bottomLayout;

  @androidx.annotation.NonNull
  public final View dividerView;

  @androidx.annotation.NonNull
  public final RelativeLayout groupLayout;

  @androidx.annotation.NonNull
  public final RelativeLayout personLayout;

  @androidx.annotation.NonNull
  public final RelativeLayout emptyLayout;

  @androidx.annotation.NonNull
  public final RelativeLayout loadingLayout;

  @androidx.annotation.NonNull
  public final EditText searchEdit;

  @androidx.annotation.NonNull
  public final TextView titleText;

  @androidx.annotation.NonNull
  public final TextView countText;

  @androidx.annotation.NonNull
  public final TextView emptyText;

  @androidx.annotation.NonNull
  public final View footerView;

  /**
   * Holds an EnterpriseContactFragment; it is null until setContactViewModel stores one.
   */
  @androidx.databinding.Bindable
  protected EnterpriseContactFragment contactViewModel;

  /**
   * Typed Object. It stays null until setEventHandler runs.
   */
  @androidx.databinding.Bindable
  protected Object eventHandler;

  /**
   * Arguments must follow the field order. Several share a type (ImageView, RelativeLayout,
   * TextView, View), so a swap compiles but binds the wrong view.
   */
  protected FragmentEnterpriseContactBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ButtonStyle styleButton, ButtonStyle blueButton,
      XListView contactListView, ImageView backImage, RelativeLayout searchLayout,
      LinearLayout headerLayout, ImageView clearImage, ImageView deleteImage, ImageView moreImage,
      LinearLayout bottomLayout, View dividerView, RelativeLayout groupLayout,
      RelativeLayout personLayout, RelativeLayout emptyLayout, RelativeLayout loadingLayout,
      EditText searchEdit, TextView titleText, TextView countText, TextView emptyText,
      View footerView) {
    // _localFieldCount is handed to ViewDataBinding unchanged to size its observer table.
    super(_bindingComponent, _root, _localFieldCount);
    this.styleButton = styleButton;
    this.blueButton = blueButton;
    this.contactListView = contactListView;
    this.backImage = backImage;
    this.searchLayout = searchLayout;
    this.headerLayout = headerLayout;
    this.clearImage = clearImage;
    this.deleteImage = deleteImage;
    this.moreImage = moreImage;
    this.bottomLayout = bottomLayout;
    this.dividerView = dividerView;
    this.groupLayout = groupLayout;
    this.personLayout = personLayout;
    this.emptyLayout = emptyLayout;
    this.loadingLayout = loadingLayout;
    this.searchEdit = searchEdit;
    this.titleText = titleText;
    this.countText = countText;
    this.emptyText = emptyText;
    this.footerView = footerView;
  }

  /**
   * The subclass decides whether storing the fragment also schedules a rebind.
   */
  public abstract void setContactViewModel(
      @androidx.annotation.Nullable EnterpriseContactFragment contactViewModel);

  @androidx.annotation.Nullable
  public EnterpriseContactFragment getContactViewModel() {
    return contactViewModel;
  }

  /**
   * The parameter is typed Object, so nothing here checks what kind of handler is passed.
   */
  public abstract void setEventHandler(@androidx.annotation.Nullable Object eventHandler);

  /**
   * Returns the stored Object, which a caller must cast to use.
   */
  @androidx.annotation.Nullable
  public Object getEventHandler() {
    return eventHandler;
  }

  /**
   * Uses the default component and defers to the four-argument overload.
   */
  @androidx.annotation.NonNull
  public static FragmentEnterpriseContactBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  @Deprecated
  public static FragmentEnterpriseContactBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root,
      boolean attachToRoot, @androidx.annotation.Nullable Object component) {
    // With attachToRoot false, the inflated tree is returned without being added to root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_enterprise_contact, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static FragmentEnterpriseContactBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // Chains to the two-argument overload with the default component.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  @Deprecated
  public static FragmentEnterpriseContactBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
    // Null parent and false, so the root view starts detached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_enterprise_contact, null, false, component);
  }

  /**
   * For a view already inflated from fragment_enterprise_contact; supplies the default component.
   */
  public static FragmentEnterpriseContactBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEnterpriseContactBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // Narrows the result of ViewDataBinding.bind to this type; a binding of another class throws
    // ClassCastException here.
    return (FragmentEnterpriseContactBinding)ViewDataBinding.bind(component, view, R.layout.fragment_enterprise_contact);
  }
}
