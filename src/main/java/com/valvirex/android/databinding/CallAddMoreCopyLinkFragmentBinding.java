/*
 * Declares the typed view fields of the call_addmore_copylink_fragment layout and the static
 * factories that inflate or bind it. Each field is final and filled once from the constructor, so
 * it always points at the view found in the layout at creation time. The factory overloads without
 * a component argument look up DataBindingUtil's default component. They forward to the deprecated
 * overloads, which call ViewDataBinding and cast the result to this type.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.valvirex.android.view.RoundedImageView;
import com.jalrovik.common.widget.button.ButtonStyle;

/**
 * 邀请成员-复制链接
 */
public abstract class CallAddMoreCopyLinkFragmentBinding extends ViewDataBinding {
    
    /**
     * Filled from bindings[7], the view with id add_call_meetnumber.
     */
    @NonNull
    public final TextView addCallMeetNumber;
    
    @NonNull
    public final TextView addClickMeetNumber;
    
    /**
     * Filled from bindings[8], id add_click_meetnumber_pwd; addClickMeetNumberPwdVal below comes
     * from bindings[9], id add_click_meetnumber_pwd_val.
     */
    @NonNull
    public final TextView addClickMeetNumberPwd;
    
    @NonNull
    public final TextView addClickMeetNumberPwdVal;
    
    /**
     * Filled from bindings[4], id add_meeting_link.
     */
    @NonNull
    public final TextView addMeetingLink;
    
    /**
     * Filled from bindings[14]; addOrcallValue below comes from bindings[15], ids add_orcall_txt
     * and add_orcall_value.
     */
    @NonNull
    public final TextView addOrcallTxt;
    
    @NonNull
    public final TextView addOrcallValue;
    
    /**
     * Filled from bindings[12], id add_record_addmeet_txt.
     */
    @NonNull
    public final TextView addRecordAddmeetTxt;
    
    /**
     * Filled from bindings[16]; addRecordOrcallValue below comes from bindings[17].
     */
    @NonNull
    public final TextView addRecordOrcallTxt;
    
    @NonNull
    public final TextView addRecordOrcallValue;
    
    /**
     * Declared as a plain TextView, although it acts as a button. Only btnCopymsg is a ButtonStyle.
     */
    @NonNull
    public final TextView btnCopylink;
    
    // 复制会议信息
    @NonNull
    public final ButtonStyle btnCopymsg;
    
    /**
     * Filled from bindings[3], id copy_link_title.
     */
    @NonNull
    public final TextView copyLinkTitle;
    
    /**
     * Filled from bindings[1], id imgAvatar; the subclass casts that slot to RoundedImageView, so
     * the layout must use that widget there.
     */
    @NonNull
    public final RoundedImageView imgAvatar;
    
    /**
     * Filled from bindings[11], id phoneCallContainer; phoneCallTip below is bindings[10].
     */
    @NonNull
    public final RelativeLayout phoneCallContainer;
    
    @NonNull
    public final TextView phoneCallTip;
    
    /**
     * Filled from bindings[6], id tv_id; txtUserName below is bindings[2].
     */
    @NonNull
    public final TextView tvId;
    
    @NonNull
    public final TextView txtUserName;
    
    /**
     * Parameter order is fixed by the subclass, which reads views from the bindings array by
     * index. For example, addClickMeetNumber comes from bindings[13], and btnCopylink from
     * bindings[5]. Reordering these without changing that call puts views in the wrong fields or
     * fails the casts.
     */
    protected CallAddMoreCopyLinkFragmentBinding(Object bindingComponent, View view, int localFieldCount, TextView addCallMeetNumber, TextView addClickMeetNumber, TextView addClickMeetNumberPwd, TextView addClickMeetNumberPwdVal,
            TextView addMeetingLink, TextView addOrcallTxt, TextView addOrcallValue, TextView addRecordAddmeetTxt, TextView addRecordOrcallTxt, TextView addRecordOrcallValue, TextView btnCopylink,
            ButtonStyle btnCopymsg, TextView copyLinkTitle, RoundedImageView imgAvatar, RelativeLayout phoneCallContainer, TextView phoneCallTip, TextView tvId,
            TextView txtUserName) {
        super(bindingComponent, view, localFieldCount);
        this.addCallMeetNumber = addCallMeetNumber;
        this.addClickMeetNumber = addClickMeetNumber;
        this.addClickMeetNumberPwd = addClickMeetNumberPwd;
        this.addClickMeetNumberPwdVal = addClickMeetNumberPwdVal;
        this.addMeetingLink = addMeetingLink;
        this.addOrcallTxt = addOrcallTxt;
        this.addOrcallValue = addOrcallValue;
        this.addRecordAddmeetTxt = addRecordAddmeetTxt;
        this.addRecordOrcallTxt = addRecordOrcallTxt;
        this.addRecordOrcallValue = addRecordOrcallValue;
        this.btnCopylink = btnCopylink;
        this.btnCopymsg = btnCopymsg;
        this.copyLinkTitle = copyLinkTitle;
        this.imgAvatar = imgAvatar;
        this.phoneCallContainer = phoneCallContainer;
        this.phoneCallTip = phoneCallTip;
        this.tvId = tvId;
        this.txtUserName = txtUserName;
    }
    
    @NonNull
    public static CallAddMoreCopyLinkFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToParent) {
        // Resolves the default component before delegating, so callers need not pass one.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    
    public static CallAddMoreCopyLinkFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    @NonNull
    public static CallAddMoreCopyLinkFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToParent, @Nullable Object bindingComponent) {
        // The returned ViewDataBinding is cast to this type, so the binding built for this layout
        // resource must be a subtype of it.
        return (CallAddMoreCopyLinkFragmentBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.call_addmore_copylink_fragment, viewGroup, attachToParent, bindingComponent);
    }
    
    @NonNull
    public static CallAddMoreCopyLinkFragmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    @NonNull
    public static CallAddMoreCopyLinkFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object bindingComponent) {
        // A null parent and false leave the root unattached, so the caller must add it to a view
        // tree itself.
        return (CallAddMoreCopyLinkFragmentBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.call_addmore_copylink_fragment, null, false, bindingComponent);
    }
    
    @Deprecated
    public static CallAddMoreCopyLinkFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps a view already inflated from call_addmore_copylink_fragment instead of inflating a
        // new one.
        return (CallAddMoreCopyLinkFragmentBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.call_addmore_copylink_fragment);
    }
}
