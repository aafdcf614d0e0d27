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
    
    @NonNull
    public final TextView addCallMeetNumber;
    
    @NonNull
    public final TextView addClickMeetNumber;
    
    @NonNull
    public final TextView addClickMeetNumberPwd;
    
    @NonNull
    public final TextView addClickMeetNumberPwdVal;
    
    @NonNull
    public final TextView addMeetingLink;
    
    @NonNull
    public final TextView addOrcallTxt;
    
    @NonNull
    public final TextView addOrcallValue;
    
    @NonNull
    public final TextView addRecordAddmeetTxt;
    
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
    
    @NonNull
    public final TextView copyLinkTitle;
    
    /**
     * RoundedImageView is a project widget, so the layout must use that class for this id or the
     * cast in the subclass fails.
     */
    @NonNull
    public final RoundedImageView imgAvatar;
    
    /**
     * This container holds the dial-in rows. Hiding it hides all of them together.
     */
    @NonNull
    public final RelativeLayout phoneCallContainer;
    
    @NonNull
    public final TextView phoneCallTip;
    
    @NonNull
    public final TextView tvId;
    
    @NonNull
    public final TextView txtUserName;
    
    /**
     * Parameter order is fixed by the subclass, which reads views from the bindings array by
     * index. For example, textView2 becomes addClickMeetNumber from bindings[13], and textView11
     * becomes btnCopylink from bindings[5]. Reordering these without changing that call puts views
     * in the wrong fields or fails the casts.
     */
    protected CallAddMoreCopyLinkFragmentBinding(Object obj, View view, int i, TextView textView, TextView textView2, TextView textView3, TextView textView4,
            TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, TextView textView11,
            ButtonStyle blueButton, TextView textView12, RoundedImageView roundedImageView, RelativeLayout relativeLayout, TextView textView13, TextView textView14,
            TextView textView15) {
        super(obj, view, i);
        this.addCallMeetNumber = textView;
        this.addClickMeetNumber = textView2;
        this.addClickMeetNumberPwd = textView3;
        this.addClickMeetNumberPwdVal = textView4;
        this.addMeetingLink = textView5;
        this.addOrcallTxt = textView6;
        this.addOrcallValue = textView7;
        this.addRecordAddmeetTxt = textView8;
        this.addRecordOrcallTxt = textView9;
        this.addRecordOrcallValue = textView10;
        this.btnCopylink = textView11;
        this.btnCopymsg = blueButton;
        this.copyLinkTitle = textView12;
        this.imgAvatar = roundedImageView;
        this.phoneCallContainer = relativeLayout;
        this.phoneCallTip = textView13;
        this.tvId = textView14;
        this.txtUserName = textView15;
    }
    
    @NonNull
    public static CallAddMoreCopyLinkFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean z) {
        // Uses the default component. attachToParent only takes effect when viewGroup is non-null.
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }
    
    public static CallAddMoreCopyLinkFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    @NonNull
    public static CallAddMoreCopyLinkFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean z, @Nullable Object obj) {
        // The cast holds because inflateInternal builds the binding registered for
        // call_addmore_copylink_fragment.
        return (CallAddMoreCopyLinkFragmentBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.call_addmore_copylink_fragment, viewGroup, z, obj);
    }
    
    @NonNull
    public static CallAddMoreCopyLinkFragmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    @NonNull
    public static CallAddMoreCopyLinkFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // With no parent, the root is returned unattached and its layout_ attributes are not
        // resolved.
        return (CallAddMoreCopyLinkFragmentBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.call_addmore_copylink_fragment, null, false, obj);
    }
    
    @Deprecated
    public static CallAddMoreCopyLinkFragmentBinding bind(@NonNull View view, @Nullable Object obj) {
        // view must be the root of an inflated call_addmore_copylink_fragment layout.
        return (CallAddMoreCopyLinkFragmentBinding) ViewDataBinding.bind(obj, view, R.layout.call_addmore_copylink_fragment);
    }
}
