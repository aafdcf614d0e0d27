/*
 * Declares the binding type for the fragment_speaker_video layout and exposes its one video cell
 * group as a final field that the constructor sets once. Every inflate and bind overload ends in a
 * ViewDataBinding call with R.layout.fragment_speaker_video. The data binding library picks the
 * concrete class for that layout id, and the result is cast to this type. The overloads that take
 * no component pass DataBindingUtil.getDefaultComponent() to the deprecated overloads that do.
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
 * Binding for R.layout.fragment_speaker_video: the speaker layout of the meeting's video cells.
 */
public abstract class FragmentSpeakerVideoBinding extends ViewDataBinding {
    @NonNull
    public final com.dalralia.call.widget.video.SpeakerVideoGroup videoCellGroup;

    /**
     * The subclass passes in the view it found for the group, and _localFieldCount is the number
     * of observables that subclass tracks.
     */
    protected FragmentSpeakerVideoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.dalralia.call.widget.video.SpeakerVideoGroup videoCellGroup
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.videoCellGroup = videoCellGroup;
    }

    @NonNull
    public static FragmentSpeakerVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSpeakerVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentSpeakerVideoBinding>inflateInternal(inflater, R.layout.fragment_speaker_video, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentSpeakerVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSpeakerVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and attachToRoot false, the returned root is not added to any container,
        // so the caller must add it.
        return ViewDataBinding.<FragmentSpeakerVideoBinding>inflateInternal(inflater, R.layout.fragment_speaker_video, null, false, component);
    }

    public static FragmentSpeakerVideoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSpeakerVideoBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentSpeakerVideoBinding) ViewDataBinding.bind(component, view, R.layout.fragment_speaker_video);
    }
}
