/*
 * Holds typed references to the four views of the activity_face_filter_setting layout, including
 * its root RelativeLayout and a CustomSeekBarView, and offers static ways to inflate that layout
 * or bind an existing view tree. The plain factories supply DataBindingUtil's default component to
 * deprecated overloads that pass the layout id to ViewDataBinding. A subclass finds the views and
 * gives them to the protected constructor.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.dalralia.call.widget.seekbar.CustomSeekBarView;

@SuppressWarnings("unchecked")
public abstract class FaceFilterSettingBinding extends ViewDataBinding {

    /**
     * The root RelativeLayout arrives as a constructor argument and is exposed as a public field
     * like the other views. Arguments are matched by position, so their order must follow the
     * subclass's casts.
     */
    protected FaceFilterSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout rootLayout, FrameLayout filterPreview, LinearLayout layoutClose, CustomSeekBarView seekbarView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.filterPreview = filterPreview;
        this.layoutClose = layoutClose;
        this.seekbarView = seekbarView;
    }
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final FrameLayout filterPreview;
    @NonNull
    public final LinearLayout layoutClose;
    @NonNull
    public final CustomSeekBarView seekbarView;

    @NonNull
    public static FaceFilterSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates detached, with no parent and attachToRoot false, leaving the caller to add the
     * returned root to a container.
     */
    @NonNull
    public static FaceFilterSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds a view tree that is already inflated. The deprecated overload below keys the lookup on
     * the activity_face_filter_setting layout id.
     */
    public static FaceFilterSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FaceFilterSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FaceFilterSettingBinding>inflateInternal(inflater, R.layout.activity_face_filter_setting, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static FaceFilterSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FaceFilterSettingBinding>inflateInternal(inflater, R.layout.activity_face_filter_setting, null, false, component);
    }
    @Deprecated
    public static FaceFilterSettingBinding bind(@NonNull View view, @Nullable Object component) {
        return (FaceFilterSettingBinding)bind(component, view, R.layout.activity_face_filter_setting);
    }
}
