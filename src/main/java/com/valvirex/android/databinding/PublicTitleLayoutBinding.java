/*
 * Holds the seven views of the public_title_layout layout as public fields, with no bindable
 * variables. The inflate and bind methods without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads. Those overloads call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind for that layout and cast the result to
 * this type.
 */
package com.valvirex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;

public abstract class PublicTitleLayoutBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.ImageView imageBackClose;
    @NonNull
    public final android.widget.ImageView imageMore;
    @NonNull
    public final android.widget.RelativeLayout relaMore;
    @NonNull
    public final android.widget.TextView tvCentetTitle;
    @NonNull
    public final android.widget.TextView tvLeftTitle;
    @NonNull
    public final android.widget.TextView tvMidTitle;
    @NonNull
    public final android.widget.TextView tvTitleRight;

    /**
     * A subclass passes the views already located and cast; this constructor only stores them in
     * the same order.
     */
    protected PublicTitleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageBackClose
        , android.widget.ImageView imageMore
        , android.widget.RelativeLayout relaMore
        , android.widget.TextView tvCentetTitle
        , android.widget.TextView tvLeftTitle
        , android.widget.TextView tvMidTitle
        , android.widget.TextView tvTitleRight
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageBackClose = imageBackClose;
        this.imageMore = imageMore;
        this.relaMore = relaMore;
        this.tvCentetTitle = tvCentetTitle;
        this.tvLeftTitle = tvLeftTitle;
        this.tvMidTitle = tvMidTitle;
        this.tvTitleRight = tvTitleRight;
    }
    @NonNull
    public static PublicTitleLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Inflates public_title_layout into root, attaching it only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PublicTitleLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates without a parent, so the returned root is not attached to any view group.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static PublicTitleLayoutBinding bind(@NonNull View view) {
        // Binds a view that was already inflated instead of creating new ones.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PublicTitleLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast requires the inflated layout to map to a subclass of this type.
        return (PublicTitleLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.public_title_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static PublicTitleLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (PublicTitleLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.public_title_layout, null, false, bindingComponent);
    }
    @Deprecated
    public static PublicTitleLayoutBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of a public_title_layout for the cast to hold.
        return (PublicTitleLayoutBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.public_title_layout);
    }
}
