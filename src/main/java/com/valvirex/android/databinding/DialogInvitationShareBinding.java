/*
 * Exposes the share-type grid and the cancel text of R.layout.dialog_invitation_share as public
 * final fields and provides the usual inflate and bind factories. The overloads without a
 * component supply DataBindingUtil.getDefaultComponent() and forward to the ones that call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;

/**
 * Holds no bindable variables; only the two views are exposed.
 */
public abstract class DialogInvitationShareBinding extends ViewDataBinding {
  @NonNull
  public final GridView gvShareTypes;
  @NonNull
  public final TextView tvShareCancel;

  protected DialogInvitationShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GridView gvShareTypes, TextView tvShareCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gvShareTypes = gvShareTypes;
    this.tvShareCancel = tvShareCancel;
  }

  @NonNull
  public static DialogInvitationShareBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the returned root is not added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static DialogInvitationShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogInvitationShareBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<DialogInvitationShareBinding>inflateInternal(inflater, R.layout.dialog_invitation_share, root, attachToRoot, component);
  }

  @NonNull
  public static DialogInvitationShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogInvitationShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and no attach: the caller adds the returned root to a container later.
    return ViewDataBinding.<DialogInvitationShareBinding>inflateInternal(inflater, R.layout.dialog_invitation_share, null, false, component);
  }

  @Deprecated
  public static DialogInvitationShareBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root of an inflated dialog_invitation_share layout.
    return (DialogInvitationShareBinding) ViewDataBinding.bind(component, view, R.layout.dialog_invitation_share);
  }
}
