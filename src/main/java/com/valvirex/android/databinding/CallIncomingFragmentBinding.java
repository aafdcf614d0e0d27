/*
 * Holds typed references to the views of the callincoming_fragment layout and offers static ways
 * to inflate that layout or bind an existing view tree to it. The three plain factories fetch
 * DataBindingUtil's default component and pass it to deprecated overloads, which hand the layout
 * id to ViewDataBinding. The concrete subclass locates the views and passes them to the protected
 * constructor.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.valvirex.android.view.RoundedImageView;

@SuppressWarnings("unchecked")
public abstract class CallIncomingFragmentBinding extends ViewDataBinding {

    /**
     * Receives views that a subclass has already located. Same-typed arguments such as
     * tvAcceptCall and tvRejectCall are told apart only by position, so swapping them compiles yet
     * wires the wrong view.
     */
    protected CallIncomingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imageUserBg, RelativeLayout layoutProfile, ImageView meetingIcon, TextView tvAcceptCall,
        TextView tvDescribe, TextView tvDisplayName, TextView tvRejectCall, RoundedImageView userPicture,
        View vLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageUserBg = imageUserBg;
        this.layoutProfile = layoutProfile;
        this.meetingIcon = meetingIcon;
        this.tvAcceptCall = tvAcceptCall;
        this.tvDescribe = tvDescribe;
        this.tvDisplayName = tvDisplayName;
        this.tvRejectCall = tvRejectCall;
        this.userPicture = userPicture;
        this.vLine = vLine;
    }
    /**
     * Each view field is final and set once in the constructor, so a binding stays tied to the
     * view tree it was created for.
     */
    @NonNull
    public final ImageView imageUserBg;
    @NonNull
    public final RelativeLayout layoutProfile;
    @NonNull
    public final ImageView meetingIcon;
    @NonNull
    public final TextView tvAcceptCall;
    @NonNull
    public final TextView tvDescribe;
    @NonNull
    public final TextView tvDisplayName;
    @NonNull
    public final TextView tvRejectCall;
    @NonNull
    public final RoundedImageView userPicture;
    @NonNull
    public final View vLine;

    @NonNull
    public static CallIncomingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and attachToRoot false, so the returned root is detached and the
     * caller must add it to a container itself.
     */
    @NonNull
    public static CallIncomingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps a view tree that is already inflated instead of inflating a new one. The deprecated
     * overload below keys the lookup on the callincoming_fragment layout id.
     */
    public static CallIncomingFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CallIncomingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CallIncomingFragmentBinding>inflateInternal(inflater, R.layout.callincoming_fragment, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static CallIncomingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<CallIncomingFragmentBinding>inflateInternal(inflater, R.layout.callincoming_fragment, null, false, component);
    }
    @Deprecated
    public static CallIncomingFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        return (CallIncomingFragmentBinding)bind(component, view, R.layout.callincoming_fragment);
    }
}
