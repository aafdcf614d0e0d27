/*
 * Holds direct references to the views of the dialog_face_setting layout and offers static
 * factories that return an instance already wired to a view tree. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, and each bind overload ends in the
 * inherited bind lookup, so callers never call the constructor directly. The overloads without a
 * component argument supply DataBindingUtil.getDefaultComponent(); the deprecated ones exist only
 * for callers that must pass their own binding component.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract, so the object actually returned by the factories is a concrete subclass that the cast
 * below accepts.
 */
public abstract class FaceSettingDialogBinding extends ViewDataBinding {

    // views
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout layoutRoot;
    @androidx.annotation.NonNull
    public final android.widget.RadioGroup radioGroup;
    @androidx.annotation.NonNull
    public final android.widget.ImageView imageView;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout layoutContainer;
    @androidx.annotation.NonNull
    public final android.widget.RadioButton radioButtonFirst;
    @androidx.annotation.NonNull
    public final android.widget.RadioButton radioButtonSecond;
    @androidx.annotation.NonNull
    public final android.widget.Switch switchFirst;
    @androidx.annotation.NonNull
    public final android.widget.Switch switchSecond;
    @androidx.annotation.NonNull
    public final android.widget.TextView textViewFirst;
    @androidx.annotation.NonNull
    public final android.widget.TextView textViewSecond;
    @androidx.annotation.NonNull
    public final android.view.View viewDivider;
    @androidx.annotation.NonNull
    public final android.view.View viewLine;

    /**
     * Receives views already located in the inflated hierarchy and keeps each in a final field;
     * _localFieldCount goes to ViewDataBinding, which sizes its observable-field tracking from it.
     */
    protected FaceSettingDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout layoutRoot
        , android.widget.RadioGroup radioGroup
        , android.widget.ImageView imageView
        , android.widget.RelativeLayout layoutContainer
        , android.widget.RadioButton radioButtonFirst
        , android.widget.RadioButton radioButtonSecond
        , android.widget.Switch switchFirst
        , android.widget.Switch switchSecond
        , android.widget.TextView textViewFirst
        , android.widget.TextView textViewSecond
        , android.view.View viewDivider
        , android.view.View viewLine
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutRoot = layoutRoot;
        this.radioGroup = radioGroup;
        this.imageView = imageView;
        this.layoutContainer = layoutContainer;
        this.radioButtonFirst = radioButtonFirst;
        this.radioButtonSecond = radioButtonSecond;
        this.switchFirst = switchFirst;
        this.switchSecond = switchSecond;
        this.textViewFirst = textViewFirst;
        this.textViewSecond = textViewSecond;
        this.viewDivider = viewDivider;
        this.viewLine = viewLine;
    }

    @androidx.annotation.NonNull
    public static FaceSettingDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @androidx.annotation.NonNull
    public static FaceSettingDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
        // The cast holds because inflateInternal builds the binding registered for
        // dialog_face_setting, which extends this class.
        return (FaceSettingDialogBinding)ViewDataBinding.inflateInternal(inflater, com.valvirex.android.R.layout.dialog_face_setting, root, attachToRoot, bindingComponent);
    }
    @androidx.annotation.NonNull
    public static FaceSettingDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @androidx.annotation.NonNull
    public static FaceSettingDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object bindingComponent) {
        return (FaceSettingDialogBinding)ViewDataBinding.inflateInternal(inflater, com.valvirex.android.R.layout.dialog_face_setting, null, false, bindingComponent);
    }
    /**
     * Wraps a view that is already inflated instead of creating a new hierarchy; the view must be
     * the root of a dialog_face_setting tree for the lookup to find the matching binding.
     */
    public static FaceSettingDialogBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FaceSettingDialogBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object bindingComponent) {
        // Argument order differs from the public signature: the inherited bind takes the component
        // first, then the view, then the layout id.
        return (FaceSettingDialogBinding)bind(bindingComponent, view, com.valvirex.android.R.layout.dialog_face_setting);
    }

}
