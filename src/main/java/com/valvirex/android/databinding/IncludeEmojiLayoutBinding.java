/*
 * Gives typed access to the include_emoji_layout layout: a RecyclerView named recyclewEmoji, a
 * RelativeLayout named layoutDeleteEmoji and the ImageView imageEmojiDelete. It has no bindable
 * variables. Instances come from the static inflate and bind overloads, or are created as a child
 * when the chat layout includes this one. The three view fields are final and set only in the
 * constructor.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;

public abstract class IncludeEmojiLayoutBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageEmojiDelete;

    @NonNull
    public final RelativeLayout layoutDeleteEmoji;

    @NonNull
    public final RecyclerView recyclewEmoji;

    /**
     * The views arrive already resolved and are stored as given. The local field count is
     * forwarded unchanged to ViewDataBinding.
     */
    protected IncludeEmojiLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageEmojiDelete, RelativeLayout layoutDeleteEmoji, RecyclerView recyclewEmoji) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageEmojiDelete = imageEmojiDelete;
        this.layoutDeleteEmoji = layoutDeleteEmoji;
        this.recyclewEmoji = recyclewEmoji;
    }

    @NonNull
    public static IncludeEmojiLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static IncludeEmojiLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IncludeEmojiLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout parameters. The cast narrows
        // inflateInternal's ViewDataBinding result.
        return ((IncludeEmojiLayoutBinding) (ViewDataBinding.inflateInternal(inflater, R.layout.include_emoji_layout, root, attachToRoot, component)));
    }

    @NonNull
    public static IncludeEmojiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IncludeEmojiLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the returned root has no container until the caller adds it.
        return ((IncludeEmojiLayoutBinding) (ViewDataBinding.inflateInternal(inflater, R.layout.include_emoji_layout, null, false, component)));
    }

    @Deprecated
    public static IncludeEmojiLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (IncludeEmojiLayoutBinding) bind(component, view, R.layout.include_emoji_layout);
    }
}
