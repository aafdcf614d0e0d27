/*
 * Gives typed access to layout_notice_permission through three final view fields: the
 * ConstraintLayout root and the title and content TextViews. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id, and every bind overload ends in
 * ViewDataBinding.bind. The shorter forms use DataBindingUtil.getDefaultComponent() as the
 * component.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;

public abstract class NoticePermissionBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView titleText;

    /**
     * Parameter order is root, content, title, and the tv-prefixed parameters land in contentText
     * and titleText. A subclass must therefore pass the content view before the title view; both
     * are TextViews, so a swap would still compile.
     */
    protected NoticePermissionBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      ConstraintLayout rootLayout, TextView tvContent, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.contentText = tvContent;
        this.titleText = tvTitle;
    }

    /**
     * With a non-null root and attachToRoot false, root only lends layout parameters; with true,
     * the layout is added to root.
     */
    @NonNull
    public static NoticePermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                 boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static NoticePermissionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NoticePermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                 boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_notice_permission, root, attachToRoot, component);
    }

    @NonNull
    public static NoticePermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NoticePermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and no attach, so the root's layout attributes wait until the view
        // is placed in a container.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_notice_permission, null, false, component);
    }

    @Deprecated
    public static NoticePermissionBinding bind(@NonNull View view, @Nullable Object component) {
        return (NoticePermissionBinding) ViewDataBinding.bind(component, view, R.layout.layout_notice_permission);
    }
}
