/*
 * Declares the abstract binding type for the activity_my_enterprise layout. Final fields hold the
 * layout's views, two protected bindable variables hold an AccountViewModel and a
 * MyEnterpriseActivity, and static factories create instances. inflate builds
 * R.layout.activity_my_enterprise through ViewDataBinding.inflateInternal, and bind attaches to an
 * existing view through ViewDataBinding.bind; the overloads without a component use
 * DataBindingUtil's default one. The constructor is the only place the view fields are set, so the
 * view set is fixed once a binding exists. The two variables change only through setters a
 * subclass implements and are read back through plain getters.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.valvirex.android.enterprise.AccountViewModel;
import com.valvirex.android.enterprise.MyEnterpriseActivity;

/**
 * Holds no rebinding logic; whether setting either variable schedules a pass is left to the
 * implementing subclass.
 */
public abstract class ActivityMyEnterpriseBinding extends ViewDataBinding {
  /**
   * Assigned once from the constructor argument of the same name and never reassigned, like every
   * view field in this class.
   */
  @androidx.annotation.NonNull
  public final Switch enterpriseSwitch;

  @androidx.annotation.NonNull
  public final TextView nameText;

  @androidx.annotation.NonNull
  public final ImageView avatarImage;

  @androidx.annotation.NonNull
  public final ImageView logoImage;

  @androidx.annotation.NonNull
  public final ImageView arrowImage;

  @androidx.annotation.NonNull
  public final ImageView iconImage;

  @androidx.annotation.NonNull
  public final ImageView addImage;

  @androidx.annotation.NonNull
  public final ImageView moreImage;

  @androidx.annotation.NonNull
  public final LinearLayout listLayout;

  @androidx.annotation.NonNull
  public final RelativeLayout infoLayout;

  @androidx.annotation.NonNull
  public final LinearLayout memberLayout;

  @androidx.annotation.NonNull
  public final RelativeLayout adminLayout;

  @androidx.annotation.NonNull
  public final TextView tipText;

  @androidx.annotation.NonNull
  public final RelativeLayout inviteLayout;

  @androidx.annotation.NonNull
  public final RelativeLayout removeLayout;

  @androidx.annotation.NonNull
  public final RelativeLayout transferLayout;

  @androidx.annotation.NonNull
  public final RelativeLayout exitLayout;

  @androidx.annotation.NonNull
  public final TextView memberCountText;

  @androidx.annotation.NonNull
  public final TextView companyText;

  @androidx.annotation.NonNull
  public final TextView departmentText;

  @androidx.annotation.NonNull
  public final TextView positionText;

  @androidx.annotation.NonNull
  public final TextView phoneText;

  @androidx.annotation.NonNull
  public final TextView emailText;

  @androidx.annotation.NonNull
  public final TextView addressText;

  @androidx.annotation.NonNull
  public final TextView websiteText;

  @androidx.annotation.NonNull
  public final TextView faxText;

  @androidx.annotation.NonNull
  public final TextView remarkText;

  @androidx.annotation.NonNull
  public final TextView createTimeText;

  @androidx.annotation.NonNull
  public final TextView updateTimeText;

  @androidx.annotation.NonNull
  public final View dividerView;

  @androidx.annotation.NonNull
  public final TextView footerText;

  // The views MyEnterpriseActivity reads by name. Several stand on the same view as a field above.
  @androidx.annotation.NonNull
  public final RelativeLayout nameLayout;

  @androidx.annotation.NonNull
  public final LinearLayout productLayout;

  /**
   * Typed TextView, so callers get TextView methods directly and would need a cast for anything
   * narrower.
   */
  @androidx.annotation.NonNull
  public final TextView certifyButton;

  @androidx.annotation.NonNull
  public final RelativeLayout certifyLayout;

  @androidx.annotation.NonNull
  public final RelativeLayout moreLayout;

  @androidx.annotation.NonNull
  public final TextView certifyStateText;

  @androidx.annotation.NonNull
  public final TextView certifyFailText;

  @androidx.annotation.NonNull
  public final RelativeLayout mergeLayout;

  /**
   * Second Switch field alongside enterpriseSwitch. The constructor takes both as Switch
   * parameters, so only their order in the argument list keeps them apart.
   */
  @androidx.annotation.NonNull
  public final Switch checkSwitch;

  @androidx.annotation.NonNull
  public final RelativeLayout switchLayout;

  @androidx.annotation.NonNull
  public final LinearLayout superAdminLayout;

  @androidx.annotation.NonNull
  public final ImageView nameArrow;

  @androidx.annotation.NonNull
  public final TextView titleText;

  @androidx.annotation.NonNull
  public final RelativeLayout shortNameLayout;

  @androidx.annotation.NonNull
  public final TextView shortNameLabel;

  @androidx.annotation.NonNull
  public final TextView mergeTipText;

  @androidx.annotation.NonNull
  public final TextView enterpriseNameText;

  @androidx.annotation.NonNull
  public final TextView enterpriseNameLabel;

  @androidx.annotation.NonNull
  public final TextView displayNameText;

  @androidx.annotation.NonNull
  public final TextView consoleUrlText;

  @androidx.annotation.NonNull
  public final TextView certifyLabel;

  @androidx.annotation.NonNull
  public final TextView shortNameText;

  @androidx.annotation.NonNull
  public final ImageView backButton;

  /**
   * Null until setEnterpriseHandler stores a value; protected so the subclass setter can assign it
   * directly.
   */
  @androidx.databinding.Bindable
  protected AccountViewModel enterpriseHandler;

  /**
   * Same lifecycle as enterpriseHandler: written only by the subclass setter and returned as is by
   * getEnterpriseActivity.
   */
  @androidx.databinding.Bindable
  protected MyEnterpriseActivity enterpriseActivity;

  /**
   * Parameters follow the field order. Many arguments share a type (TextView above all, plus
   * RelativeLayout, LinearLayout, ImageView and two Switch), so a caller that swaps two of the
   * same type still compiles but binds the wrong view to a field.
   */
  protected ActivityMyEnterpriseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Switch enterpriseSwitch, TextView nameText, ImageView avatarImage, ImageView logoImage,
      ImageView arrowImage, ImageView iconImage, ImageView addImage, ImageView moreImage,
      LinearLayout listLayout, RelativeLayout infoLayout, LinearLayout memberLayout,
      RelativeLayout adminLayout, TextView tipText, RelativeLayout inviteLayout,
      RelativeLayout removeLayout, RelativeLayout transferLayout, RelativeLayout exitLayout,
      TextView memberCountText, TextView companyText, TextView departmentText,
      TextView positionText, TextView phoneText, TextView emailText, TextView addressText,
      TextView websiteText, TextView faxText, TextView remarkText, TextView createTimeText,
      TextView updateTimeText, View dividerView, TextView footerText,
      RelativeLayout nameLayout, LinearLayout productLayout, TextView certifyButton,
      RelativeLayout certifyLayout, RelativeLayout moreLayout, TextView certifyStateText,
      TextView certifyFailText, RelativeLayout mergeLayout, Switch checkSwitch,
      RelativeLayout switchLayout, LinearLayout superAdminLayout, ImageView nameArrow,
      TextView titleText, RelativeLayout shortNameLayout, TextView shortNameLabel,
      TextView mergeTipText, TextView enterpriseNameText, TextView enterpriseNameLabel,
      TextView displayNameText, TextView consoleUrlText, TextView certifyLabel,
      TextView shortNameText, ImageView backButton) {
    // ViewDataBinding must be initialised first; _localFieldCount sizes its table of observed
    // fields and is passed through untouched.
    super(_bindingComponent, _root, _localFieldCount);
    this.enterpriseSwitch = enterpriseSwitch;
    this.nameText = nameText;
    this.avatarImage = avatarImage;
    this.logoImage = logoImage;
    this.arrowImage = arrowImage;
    this.iconImage = iconImage;
    this.addImage = addImage;
    this.moreImage = moreImage;
    this.listLayout = listLayout;
    this.infoLayout = infoLayout;
    this.memberLayout = memberLayout;
    this.adminLayout = adminLayout;
    this.tipText = tipText;
    this.inviteLayout = inviteLayout;
    this.removeLayout = removeLayout;
    this.transferLayout = transferLayout;
    this.exitLayout = exitLayout;
    this.memberCountText = memberCountText;
    this.companyText = companyText;
    this.departmentText = departmentText;
    this.positionText = positionText;
    this.phoneText = phoneText;
    this.emailText = emailText;
    this.addressText = addressText;
    this.websiteText = websiteText;
    this.faxText = faxText;
    this.remarkText = remarkText;
    this.createTimeText = createTimeText;
    this.updateTimeText = updateTimeText;
    this.dividerView = dividerView;
    this.footerText = footerText;
    // The fields from nameLayout on are assigned from the trailing parameters. Each is final, so
    // leaving one unassigned here would not compile.
    this.nameLayout = nameLayout;
    this.productLayout = productLayout;
    this.certifyButton = certifyButton;
    this.certifyLayout = certifyLayout;
    this.moreLayout = moreLayout;
    this.certifyStateText = certifyStateText;
    this.certifyFailText = certifyFailText;
    this.mergeLayout = mergeLayout;
    this.checkSwitch = checkSwitch;
    this.switchLayout = switchLayout;
    this.superAdminLayout = superAdminLayout;
    this.nameArrow = nameArrow;
    this.titleText = titleText;
    this.shortNameLayout = shortNameLayout;
    this.shortNameLabel = shortNameLabel;
    this.mergeTipText = mergeTipText;
    this.enterpriseNameText = enterpriseNameText;
    this.enterpriseNameLabel = enterpriseNameLabel;
    this.displayNameText = displayNameText;
    this.consoleUrlText = consoleUrlText;
    this.certifyLabel = certifyLabel;
    this.shortNameText = shortNameText;
    this.backButton = backButton;
  }

  /**
   * No body here; the subclass decides whether storing a new handler also marks bindings dirty.
   */
  public abstract void setEnterpriseHandler(
      @androidx.annotation.Nullable AccountViewModel enterpriseHandler);

  /**
   * Returns whatever was last stored, or null if no setter has run.
   */
  @androidx.annotation.Nullable
  public AccountViewModel getEnterpriseHandler() {
    return enterpriseHandler;
  }

  /**
   * Abstract for the same reason as setEnterpriseHandler.
   */
  public abstract void setEnterpriseActivity(
      @androidx.annotation.Nullable MyEnterpriseActivity enterpriseActivity);

  @androidx.annotation.Nullable
  public MyEnterpriseActivity getEnterpriseActivity() {
    return enterpriseActivity;
  }

  /**
   * Supplies the default component and defers to the four-argument overload.
   */
  @androidx.annotation.NonNull
  public static ActivityMyEnterpriseBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  @Deprecated
  public static ActivityMyEnterpriseBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // When attachToRoot is false, the tree is returned without being added to root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_my_enterprise, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ActivityMyEnterpriseBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // Chains to the two-argument overload with the default component.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  @Deprecated
  public static ActivityMyEnterpriseBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
    // Passes a null parent and false, so the binding's root view starts unattached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_my_enterprise, null, false, component);
  }

  /**
   * For a view already inflated from activity_my_enterprise; uses the default component.
   */
  public static ActivityMyEnterpriseBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyEnterpriseBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // The cast narrows the result of ViewDataBinding.bind to this type and throws
    // ClassCastException if it is a different binding class.
    return (ActivityMyEnterpriseBinding)ViewDataBinding.bind(component, view, R.layout.activity_my_enterprise);
  }
}
