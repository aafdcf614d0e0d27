/*
 * Gives typed access to the dialog_video_preview layout: a ButtonStyle button, a CheckBox inside a
 * LinearLayout row, a title TextView, a close ImageView, a FrameLayout preview area and the
 * RelativeLayout root. It declares no bindable variables, so all its state lives in these final
 * view fields, set once in the constructor. The static inflate and bind overloads pass this
 * layout's id to ViewDataBinding and cast the result to this type.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.jalrovik.common.widget.button.ButtonStyle;

public abstract class DialogVideoPreviewBinding extends ViewDataBinding {

    @NonNull
    public final ButtonStyle btOpen;

    @NonNull
    public final CheckBox checkPreview;

    @NonNull
    public final LinearLayout dialogCameraPreviewCheck;

    @NonNull
    public final TextView dialogCameraPreviewTitle;

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final ImageView imageClose;

    @NonNull
    public final FrameLayout layoutPreview;

    /**
     * Views arrive already resolved from the layout and are stored as given. rootLayout is the
     * same view as the binding's root, because the subclass passes slot 0 for both.
     */
    protected DialogVideoPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount, ButtonStyle btOpen, CheckBox checkPreview, LinearLayout dialogCameraPreviewCheck, TextView dialogCameraPreviewTitle, RelativeLayout rootLayout, ImageView imageClose, FrameLayout layoutPreview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btOpen = btOpen;
        this.checkPreview = checkPreview;
        this.dialogCameraPreviewCheck = dialogCameraPreviewCheck;
        this.dialogCameraPreviewTitle = dialogCameraPreviewTitle;
        this.rootLayout = rootLayout;
        this.imageClose = imageClose;
        this.layoutPreview = layoutPreview;
    }

    @NonNull
    public static DialogVideoPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Looks up or creates the binding for a view inflated from dialog_video_preview, using the
     * default component.
     */
    public static DialogVideoPreviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogVideoPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only contributes layout parameters. inflateInternal
        // returns a ViewDataBinding, hence the cast.
        return ((DialogVideoPreviewBinding) (ViewDataBinding.inflateInternal(inflater, R.layout.dialog_video_preview, root, attachToRoot, component)));
    }

    @NonNull
    public static DialogVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogVideoPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent container, so the caller has to attach the returned root itself.
        return ((DialogVideoPreviewBinding) (ViewDataBinding.inflateInternal(inflater, R.layout.dialog_video_preview, null, false, component)));
    }

    @Deprecated
    public static DialogVideoPreviewBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogVideoPreviewBinding) bind(component, view, R.layout.dialog_video_preview);
    }
}
