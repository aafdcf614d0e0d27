/*
 * Data-binding base for the video preview layout: sixteen public final fields hold the views of
 * that layout, set once by the constructor that a subclass calls after locating them in the
 * inflated tree. The static inflate methods create a binding by inflating
 * R.layout.fragment_video_preview, and the bind methods create one for a view tree already
 * inflated from it. Each overload without a component argument forwards to its deprecated twin
 * with DataBindingUtil.getDefaultComponent(), so every path ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;

/**
 * Binding for R.layout.fragment_video_preview: the preview shown before joining a meeting.
 */
public abstract class PreviewBindingBase extends ViewDataBinding {
    @NonNull
    public final com.jalrovik.common.widget.button.ButtonStyle joinButton;
    @NonNull
    public final android.view.View guideLayout;
    @NonNull
    public final android.widget.ImageView microphoneButton;
    @NonNull
    public final android.widget.ImageView cameraButton;
    @NonNull
    public final android.widget.LinearLayout exitButton;
    @NonNull
    public final android.widget.LinearLayout settingsLayout;
    @NonNull
    public final android.widget.RelativeLayout backgroundView;
    @NonNull
    public final android.view.View sideLayout;
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.widget.RelativeLayout shareLayout;
    @NonNull
    public final android.widget.TextView cancelButton;
    @NonNull
    public final android.view.View pendingJoinLayout;
    @NonNull
    public final android.widget.TextView videoMuteHint;
    @NonNull
    public final android.view.View meetingInfoLayout;
    @NonNull
    public final android.widget.TextView remoteNameText;
    @NonNull
    public final com.valvirex.android.view.RoundedImageView remoteAvatarView;

    /**
     * A subclass calls this with the views it found in the inflated layout; _localFieldCount is
     * the number of observable fields the base class tracks for this binding, and each view
     * argument is stored unchanged in the field of the same name.
     */
    protected PreviewBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , com.jalrovik.common.widget.button.ButtonStyle joinButton
        , android.view.View guideLayout
        , android.widget.ImageView microphoneButton
        , android.widget.ImageView cameraButton
        , android.widget.LinearLayout exitButton
        , android.widget.LinearLayout settingsLayout
        , android.widget.RelativeLayout backgroundView
        , android.view.View sideLayout
        , android.widget.RelativeLayout rootLayout
        , android.widget.RelativeLayout shareLayout
        , android.widget.TextView cancelButton
        , android.view.View pendingJoinLayout
        , android.widget.TextView videoMuteHint
        , android.view.View meetingInfoLayout
        , android.widget.TextView remoteNameText
        , com.valvirex.android.view.RoundedImageView remoteAvatarView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.joinButton = joinButton;
        this.guideLayout = guideLayout;
        this.microphoneButton = microphoneButton;
        this.cameraButton = cameraButton;
        this.exitButton = exitButton;
        this.settingsLayout = settingsLayout;
        this.backgroundView = backgroundView;
        this.sideLayout = sideLayout;
        this.rootLayout = rootLayout;
        this.shareLayout = shareLayout;
        this.cancelButton = cancelButton;
        this.pendingJoinLayout = pendingJoinLayout;
        this.videoMuteHint = videoMuteHint;
        this.meetingInfoLayout = meetingInfoLayout;
        this.remoteNameText = remoteNameText;
        this.remoteAvatarView = remoteAvatarView;
    }

    @NonNull
    public static PreviewBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent, which is null unless the app set
        // one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PreviewBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The root is handled as LayoutInflater handles it: with attachToRoot false it only lends
        // layout parameters, and with true the inflated view is added to it.
        return ViewDataBinding.<PreviewBindingBase>inflateInternal(inflater, R.layout.fragment_video_preview, root, attachToRoot, component);
    }

    @NonNull
    public static PreviewBindingBase inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PreviewBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root and false mean the inflated view has no parent and no parent layout
        // parameters, so the caller must add it to a hierarchy itself.
        return ViewDataBinding.<PreviewBindingBase>inflateInternal(inflater, R.layout.fragment_video_preview, null, false, component);
    }

    /**
     * The view should be the root of a tree inflated from fragment_video_preview, because the
     * binding is chosen by that layout id.
     */
    public static PreviewBindingBase bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PreviewBindingBase bind(@NonNull View view, @Nullable Object component) {
        return (PreviewBindingBase) ViewDataBinding.bind(component, view, R.layout.fragment_video_preview);
    }
}
