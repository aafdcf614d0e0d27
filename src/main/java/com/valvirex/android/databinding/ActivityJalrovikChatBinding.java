/*
 * Gives typed access to the activity_jalrovik_chat layout: a ChatRecyclerView, a
 * BottomContainerView, two RelativeLayouts, a LinearLayout and a plain View named netLayout. It
 * also holds a ChatViewModel and a JalrovikChatActivity as bindable variables. The static inflate
 * and bind overloads route through ViewDataBinding with this layout id. The concrete subclass
 * supplies the variable setters, while the getters here return the protected fields, null until
 * set.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.dalralia.chat.JalrovikChatActivity;
import com.dalralia.chat.view.BottomContainerView;
import com.dalralia.chat.view.ChatRecyclerView;
import com.dalralia.chat.viewmodel.ChatViewModel;

/**
 * Typed holder for activity_jalrovik_chat. includeEmoji and includePublicTitle are child bindings
 * for included layouts, not plain views.
 */
public abstract class ActivityJalrovikChatBinding extends ViewDataBinding {

    @NonNull
    public final BottomContainerView chatBottomContain;

    @NonNull
    public final RelativeLayout inputLayout;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final View netLayout;

    @NonNull
    public final ChatRecyclerView recycleChat;

    @NonNull
    public final IncludeEmojiLayoutBinding includeEmoji;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final PublicTitleLayoutBinding includePublicTitle;

    /**
     * Read by getViewModel. The concrete subclass writes it in setViewModel, which is also where
     * setVariable routes variable id 1.
     */
    @Bindable
    protected ChatViewModel viewModel;

    @Bindable
    protected JalrovikChatActivity activity;

    /**
     * Each view arrives already resolved and is stored without checks. Each include is registered
     * with setContainedBinding right after its field is set, so rebind requests from the emoji and
     * title children are routed through this parent.
     */
    protected ActivityJalrovikChatBinding(Object _bindingComponent, View _root, int _localFieldCount, BottomContainerView chatBottomContain, RelativeLayout inputLayout, RelativeLayout contentLayout, View netLayout, ChatRecyclerView recycleChat, IncludeEmojiLayoutBinding includeEmoji, LinearLayout bottomLayout, PublicTitleLayoutBinding includePublicTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chatBottomContain = chatBottomContain;
        this.inputLayout = inputLayout;
        this.contentLayout = contentLayout;
        this.netLayout = netLayout;
        this.recycleChat = recycleChat;
        this.includeEmoji = includeEmoji;
        setContainedBinding(includeEmoji);
        this.bottomLayout = bottomLayout;
        this.includePublicTitle = includePublicTitle;
        setContainedBinding(includePublicTitle);
    }

/**
 * Abstract, so the subclass decides what storing the view model involves. getViewModel just reads
 * the field back.
 */
public abstract void setViewModel(@Nullable ChatViewModel viewModel);

    @Nullable
    public ChatViewModel getViewModel() {
        return viewModel;
    }

/**
 * Abstract like setViewModel. The concrete subclass also reaches it from setVariable when the
 * variable id is 2.
 */
public abstract void setActivity(@Nullable JalrovikChatActivity activity);

    @Nullable
    public JalrovikChatActivity getActivity() {
        return activity;
    }

    @NonNull
    public static ActivityJalrovikChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityJalrovikChatBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityJalrovikChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only provides layout parameters. The cast narrows the
        // ViewDataBinding returned by inflateInternal to this type.
        return ((ActivityJalrovikChatBinding) (ViewDataBinding.inflateInternal(inflater, R.layout.activity_jalrovik_chat, root, attachToRoot, component)));
    }

    @NonNull
    public static ActivityJalrovikChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityJalrovikChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent or attachment, so the result needs adding to a container by
        // the caller.
        return ((ActivityJalrovikChatBinding) (ViewDataBinding.inflateInternal(inflater, R.layout.activity_jalrovik_chat, null, false, component)));
    }

    @Deprecated
    public static ActivityJalrovikChatBinding bind(@NonNull View view, @Nullable Object component) {
        // Only valid for a view inflated from activity_jalrovik_chat.
        return (ActivityJalrovikChatBinding) bind(component, view, R.layout.activity_jalrovik_chat);
    }
}
