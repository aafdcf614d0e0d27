/*
 * Declares the typed views of the recycle_like_received_item layout and a bindable
 * LikeReceivedItemHolder variable, plus static factories that inflate or bind that layout. The
 * five view fields are final and set once from the constructor. setHolder is left abstract for the
 * subclass, and getHolder returns the protected holder field as it stands. The factories without a
 * component argument use DataBindingUtil's default component and forward to the deprecated
 * overloads, which call ViewDataBinding and cast the result to this type.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.valvirex.android.activity.business.rank.holder.LikeReceivedItemHolder;

public abstract class RecycleLikeReceivedItemBinding extends ViewDataBinding {
    /**
     * Null until a holder is stored; getHolder returns it as it stands.
     */
    @Bindable
    protected LikeReceivedItemHolder holder;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final ImageView imageIcon;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView timeText;

    /**
     * Arguments map in order to guideline, imageIcon, nameText, contentText and timeText. The
     * three TextView parameters cannot be told apart by type, so a caller that passes them in
     * another order puts views in the wrong fields without any error.
     */
    protected RecycleLikeReceivedItemBinding(Object _bindingComponent, View _root, int _localFieldCount, Guideline guideline, ImageView imageView, TextView textView, TextView textView2, TextView textView3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideline = guideline;
        this.imageIcon = imageView;
        this.nameText = textView;
        this.contentText = textView2;
        this.timeText = textView3;
    }

    public abstract void setHolder(@Nullable LikeReceivedItemHolder holder);

    @NonNull
    public static RecycleLikeReceivedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static RecycleLikeReceivedItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public LikeReceivedItemHolder getHolder() {
        return holder;
    }

    @Deprecated
    @NonNull
    public static RecycleLikeReceivedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        return (RecycleLikeReceivedItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.recycle_like_received_item, parent, attachToParent, bindingComponent);
    }

    @NonNull
    public static RecycleLikeReceivedItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RecycleLikeReceivedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent and false leave the item root unattached, so the caller attaches it
        // itself.
        return (RecycleLikeReceivedItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.recycle_like_received_item, null, false, bindingComponent);
    }

    @Deprecated
    public static RecycleLikeReceivedItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (RecycleLikeReceivedItemBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.recycle_like_received_item);
    }
}
