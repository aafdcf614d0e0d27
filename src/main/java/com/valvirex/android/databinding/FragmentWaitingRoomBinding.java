/*
 * Exposes the views of the fragment_waiting_room layout as public final fields and creates
 * instances only through static inflate and bind factories. All inflate paths converge on
 * ViewDataBinding.inflateInternal with the fragment_waiting_room layout id, and both bind paths
 * reach the inherited bind with the same id, so the layout a caller gets is fixed by this class.
 * Overloads that omit the component use DataBindingUtil.getDefaultComponent(), leaving the
 * deprecated variants for code that injects a component explicitly.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract: the factories return a concrete subclass that performs the binding work and is cast to
 * this type.
 */
public abstract class FragmentWaitingRoomBinding extends ViewDataBinding {

    // views
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout layoutTop;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout layoutBottom;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout layoutContent;
    @androidx.annotation.NonNull
    public final android.widget.Switch switchFirst;
    @androidx.annotation.NonNull
    public final android.widget.Switch switchSecond;
    @androidx.annotation.NonNull
    public final android.widget.TextView textViewFirst;
    @androidx.annotation.NonNull
    public final android.widget.TextView textViewSecond;
    @androidx.annotation.NonNull
    public final android.widget.TextView textViewThird;
    @androidx.annotation.NonNull
    public final android.widget.TextView textViewFourth;
    @androidx.annotation.NonNull
    public final android.widget.TextView textViewFifth;
    @androidx.annotation.NonNull
    public final android.widget.TextView textViewSixth;
    /**
     * Uses the app's own RoundedImageView type, so the layout must declare that class for this
     * view or the cast during binding fails.
     */
    @androidx.annotation.NonNull
    public final com.valvirex.android.view.RoundedImageView avatarImage;

    /**
     * Called by the subclass with views already found in the tree; _localFieldCount is handed to
     * ViewDataBinding, which uses it to size its table of observed fields.
     */
    protected FragmentWaitingRoomBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout layoutTop
        , android.widget.RelativeLayout layoutBottom
        , android.widget.LinearLayout layoutContent
        , android.widget.Switch switchFirst
        , android.widget.Switch switchSecond
        , android.widget.TextView textViewFirst
        , android.widget.TextView textViewSecond
        , android.widget.TextView textViewThird
        , android.widget.TextView textViewFourth
        , android.widget.TextView textViewFifth
        , android.widget.TextView textViewSixth
        , com.valvirex.android.view.RoundedImageView avatarImage
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutTop = layoutTop;
        this.layoutBottom = layoutBottom;
        this.layoutContent = layoutContent;
        this.switchFirst = switchFirst;
        this.switchSecond = switchSecond;
        this.textViewFirst = textViewFirst;
        this.textViewSecond = textViewSecond;
        this.textViewThird = textViewThird;
        this.textViewFourth = textViewFourth;
        this.textViewFifth = textViewFifth;
        this.textViewSixth = textViewSixth;
        this.avatarImage = avatarImage;
    }

    /**
     * Delegates with the default component; with attachToRoot false the returned root is not yet
     * part of root and must be added by the caller.
     */
    @androidx.annotation.NonNull
    public static FragmentWaitingRoomBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @androidx.annotation.NonNull
    public static FragmentWaitingRoomBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
        // Casting is valid because inflateInternal creates the binding registered for
        // fragment_waiting_room, a subclass of this class.
        return (FragmentWaitingRoomBinding)ViewDataBinding.inflateInternal(inflater, com.valvirex.android.R.layout.fragment_waiting_room, root, attachToRoot, bindingComponent);
    }
    /**
     * No parent is given, so no layout parameters are generated for the root until it is placed in
     * a container.
     */
    @androidx.annotation.NonNull
    public static FragmentWaitingRoomBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @androidx.annotation.NonNull
    public static FragmentWaitingRoomBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object bindingComponent) {
        // Passes null for the parent and false for attaching, matching the parent-less overload
        // above.
        return (FragmentWaitingRoomBinding)ViewDataBinding.inflateInternal(inflater, com.valvirex.android.R.layout.fragment_waiting_room, null, false, bindingComponent);
    }
    /**
     * Use this when the fragment_waiting_room view already exists, for example after inflating it
     * another way; the view must be that layout's root.
     */
    public static FragmentWaitingRoomBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentWaitingRoomBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object bindingComponent) {
        // The inherited bind expects the component first, then the view, then the layout id, which
        // is why the arguments are reordered.
        return (FragmentWaitingRoomBinding)bind(bindingComponent, view, com.valvirex.android.R.layout.fragment_waiting_room);
    }

}
