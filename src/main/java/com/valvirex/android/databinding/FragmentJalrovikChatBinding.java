/*
 * Binds the chat fragment's layout: its views are kept as final fields set once in the
 * constructor, and two bindable variables are held in protected fields whose setters are abstract,
 * so a concrete subclass carries the update logic. The non-deprecated inflate and bind factories
 * pass DataBindingUtil's default component on to the deprecated overloads. Those overloads do the
 * work through ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.fragment_jalrovik_chat.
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
import com.dalralia.chat.JalrovikChatFragment;
import com.dalralia.chat.view.BottomContainerView;
import com.dalralia.chat.view.ChatRecyclerView;
import com.dalralia.chat.viewmodel.ChatViewModel;

/**
 * Binding for R.layout.fragment_jalrovik_chat. emojiLayout and publicTitleLayout are bindings of
 * included layouts rather than views, so their own views are reached through those bindings.
 */
public abstract class FragmentJalrovikChatBinding extends ViewDataBinding {
  @NonNull
  public final BottomContainerView chatBottomContainer;
  @NonNull
  public final RelativeLayout chatTopLayout;
  @NonNull
  public final RelativeLayout chatMiddleLayout;
  @NonNull
  public final View netLayout;
  @NonNull
  public final ChatRecyclerView recycleChat;
  @NonNull
  public final IncludeEmojiLayoutBinding emojiLayout;
  @NonNull
  public final LinearLayout rootLayout;
  @NonNull
  public final PublicTitleLayoutBinding publicTitleLayout;
  /**
   * Holds a ChatViewModel despite the name; assigned by the subclass's setChatState and returned
   * by getChatState.
   */
  @Bindable
  protected ChatViewModel chatState;
  @Bindable
  protected JalrovikChatFragment chatViewModel;

  protected FragmentJalrovikChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomContainerView chatBottomContainer, RelativeLayout chatTopLayout,
      RelativeLayout chatMiddleLayout, View netLayout, ChatRecyclerView recycleChat,
      IncludeEmojiLayoutBinding emojiLayout, LinearLayout rootLayout,
      PublicTitleLayoutBinding publicTitleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatBottomContainer = chatBottomContainer;
    this.chatTopLayout = chatTopLayout;
    this.chatMiddleLayout = chatMiddleLayout;
    this.netLayout = netLayout;
    this.recycleChat = recycleChat;
    this.emojiLayout = emojiLayout;
    // Registers the included layout's binding under this one, so its pending bindings run when
    // this binding executes; publicTitleLayout is registered the same way below.
    setContainedBinding(this.emojiLayout);
    this.rootLayout = rootLayout;
    this.publicTitleLayout = publicTitleLayout;
    setContainedBinding(this.publicTitleLayout);
  }

  @NonNull
  public static FragmentJalrovikChatBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Root may be null, in which case LayoutInflater ignores attachToRoot and the inflated views
    // are not attached to any parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentJalrovikChatBinding bind(@NonNull View view) {
    // The view should be the root of an inflated fragment_jalrovik_chat layout, since the binding
    // is looked up by that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public abstract void setChatState(@Nullable ChatViewModel chatState);

  @Nullable
  public ChatViewModel getChatState() {
    return chatState;
  }

  /**
   * Takes a JalrovikChatFragment. Variable id 2 in the subclass's setVariable routes here.
   */
  public abstract void setChatViewModel(@Nullable JalrovikChatFragment chatViewModel);

  @Nullable
  public JalrovikChatFragment getChatViewModel() {
    return chatViewModel;
  }

  @Deprecated
  @NonNull
  public static FragmentJalrovikChatBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for it, typed to this
    // class through the generic call.
    return ViewDataBinding.<FragmentJalrovikChatBinding>inflateInternal(inflater, R.layout.fragment_jalrovik_chat, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentJalrovikChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentJalrovikChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the returned binding's root is detached until
    // the caller adds it somewhere.
    return ViewDataBinding.<FragmentJalrovikChatBinding>inflateInternal(inflater, R.layout.fragment_jalrovik_chat, null, false, component);
  }

  @Deprecated
  public static FragmentJalrovikChatBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds when the binding made for this layout id is this class's subclass.
    return (FragmentJalrovikChatBinding) ViewDataBinding.bind(component, view, R.layout.fragment_jalrovik_chat);
  }
}
