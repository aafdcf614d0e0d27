/*
 * Holds typed references to the views of the calloutgoing_fragment layout and offers static ways
 * to create or attach that holder. The inflate overloads build the view tree from the layout
 * resource, and the bind overloads wrap a view tree that already exists. The shorter forms fill in
 * DataBindingUtil's default component and forward to the forms that take one. No binding variables
 * are declared, so the final view fields are the whole interface, and a concrete subclass supplies
 * them through the protected constructor.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.valvirex.android.view.RoundedImageView;

public abstract class CalloutgoingFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final RelativeLayout topLayout;
    @NonNull
    public final ImageView speakerIcon;
    @NonNull
    public final RelativeLayout bottomLayout;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final RoundedImageView avatar;
    /**
     * Each view argument is kept in a final field, so the references stay fixed for the binding's
     * lifetime; the component, root and local field count go to ViewDataBinding unchanged.
     */
    protected CalloutgoingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton closeButton, ImageView avatarImage, RelativeLayout topLayout, ImageView speakerIcon, RelativeLayout bottomLayout, TextView nameText, RoundedImageView avatar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.avatarImage = avatarImage;
        this.topLayout = topLayout;
        this.speakerIcon = speakerIcon;
        this.bottomLayout = bottomLayout;
        this.nameText = nameText;
        this.avatar = avatar;
    }
    @NonNull
    public static CalloutgoingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters, and the caller must add
        // the returned root view itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static CalloutgoingFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CalloutgoingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (CalloutgoingFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.calloutgoing_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static CalloutgoingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and attachToRoot false, so the inflated root is detached and gets
        // no layout parameters from a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CalloutgoingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (CalloutgoingFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.calloutgoing_fragment, null, false, component);
    }

    @Deprecated
    public static CalloutgoingFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Both bind forms end here; the layout id selects the binding type for this view tree, and
        // the cast assumes it is this class.
        return (CalloutgoingFragmentBinding) bind(component, view, R.layout.calloutgoing_fragment);
    }
}
