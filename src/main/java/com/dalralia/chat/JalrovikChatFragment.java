/*
 * Runs the in-meeting chat screen inside a JalrovikMeetingActivity, covering the message list,
 * emoji grid, bottom input bar, title bar and a delayed no-network banner. onCreateView inflates
 * the bindings and gets the fragment-scoped ChatViewModel. onActivityCreated then runs initChat,
 * initObservers and initListeners in that order. ChatViewModel holds the shared state (authority,
 * members, messages, flags), which LiveData observers turn into view updates. An RTC engine
 * callback feeds incoming chat messages and notifications to ChatRepository and MessageRepository.
 * onDestroyView unregisters the broadcast receiver and removes that callback.
 */
package com.dalralia.chat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.log.L;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.valvirex.android.R;
import com.valvirex.android.activity.business.setting.NetworkUnavailableActivity;
import com.valvirex.android.databinding.FragmentJalrovikChatBinding;
import com.valvirex.android.databinding.IncludeEmojiLayoutBinding;
import com.valvirex.android.databinding.PublicTitleLayoutBinding;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.bean.ChatPermission;
import com.dalralia.chat.adapter.EmojiAdapter;
import com.dalralia.chat.adapter.MessageAdapter;
import com.dalralia.chat.enity.ImMessage.BodyBean.DataBean;
import com.dalralia.chat.enity.MeetingChatParam;
import com.dalralia.chat.enity.MessageInfo;
import com.dalralia.chat.keyboard.EmojiPanelController;
import com.dalralia.chat.utils.EmojiTable;
import com.dalralia.chat.keyboard.KeyBoardObserver;
import com.dalralia.chat.repository.ChatRepository;
import com.dalralia.chat.storage.ChatStateStore;
import com.dalralia.chat.viewmodel.ChatViewModel;
import com.dalralia.chat.view.BottomContainerView;
import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.net.util.StringUtils;
import com.jalrovik.net.manager.UrlManager;

import io.jalrovik.rtc.internal.XYRTCEngineEx;
import io.jalrovik.rtc.model.ws.BusinessNotification;
import io.jalrovik.rtc.model.ws.RealtimeNotification;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.meeting.repository.MessageRepository;
import app.meeting.viewmodel.VoteViewModel;
import common.android.network.util.NetworkChecker;

public class JalrovikChatFragment extends Fragment {

    /**
     * The only what-code the uiHandler reacts to.
     */
    private static final int MSG_SHOW_NET_HINT = 1;
    private static final String TAG = "JalrovikChatFragment";

    private ChatViewModel chatViewModel;
    private VoteViewModel voteViewModel;

    /**
     * Created in initChat, so it is null until onActivityCreated has run; the engine callback and
     * listeners use it without null checks.
     */
    private ChatRepository chatPresenter;

    /**
     * Receives the engine's business and realtime notifications, forwarded from engineCallback.
     */
    private MessageRepository notificationHandler;

    private FragmentJalrovikChatBinding fragmentBinding;
    private IncludeEmojiLayoutBinding emojiBinding;
    private PublicTitleLayoutBinding titleBinding;

    /**
     * Built lazily by registerChatReceiver and reused if the fragment registers again after a view
     * rebuild.
     */
    private ChatActionReceiver floatCallReceiver;


    /**
     * Allocated in initChat and refilled on each configuration change; its width goes to the
     * bottom container and its height sizes the member dialog.
     */
    private DisplayMetrics displayMetrics;

    private MessageAdapter messageAdapter;
    private EmojiAdapter emojiAdapter;

    private GridLayoutManager gridLayoutManager;//表情列表

    private EmojiPanelController emojiPanel;


    private JalrovikMeetingActivity meetingActivity;
    private KeyBoardObserver keyBoardObserver;

    /**
     * Only when the view model's last message type equals this value does an incoming message
     * refresh the list and clear a pending input.
     */
    public static final int MESSAGE_TYPE_CHAT = 1;


    /**
     * When MSG_SHOW_NET_HINT arrives, the network banner is made visible. It is posted with a
     * delay by updateNetworkState(false) and cancelled by updateNetworkState(true).
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SHOW_NET_HINT) {
                if (fragmentBinding.netLayout != null) {
                    fragmentBinding.netLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    public void onAttach(@NonNull Activity activity) {
        // Both overloads cast the host, so this fragment may only be attached to a
        // JalrovikMeetingActivity. Any other host throws ClassCastException.
        super.onAttach(activity);
        this.meetingActivity = (JalrovikMeetingActivity) activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.meetingActivity = (JalrovikMeetingActivity) getActivity();
    }


    /**
     * The view model's chat-disabled flag serves as the record that the receiver is registered. It
     * is set right after registering and checked and reset in onDestroyView, so a second call
     * before teardown registers nothing.
     */
    private void registerChatReceiver() {
        if (!chatViewModel.isChatDisabled()) {
            if (floatCallReceiver == null) {
                floatCallReceiver = new ChatActionReceiver();
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("jalrovik.floatcall.action");
            intentFilter.addAction("item_touch");
            intentFilter.addAction("finish_chat_page");
            meetingActivity.registerReceiver(floatCallReceiver, intentFilter);
            chatViewModel.setChatDisabled(true);
        }
    }

    /**
     * On show, the bottom bar stays visible only when input is not locked. On hide, it always
     * returns, and the close-chat state is restored for authority value 2 or a switched-off chat.
     */
    private void initKeyboardObserver() {
        keyBoardObserver = new KeyBoardObserver(meetingActivity);
        keyBoardObserver.setKeyboardListener(new KeyBoardObserver.KeyboardListener() {

            @Override
            public void keyBoardShow(int height) {
                chatViewModel.setSoftKeyboardShown(true);
                chatViewModel.setBottomBarVisible(!chatViewModel.isInputLocked());
            }

            @Override
            public void keyBoardHide(int height) {
                chatViewModel.setBottomBarVisible(true);
                chatViewModel.setSoftKeyboardShown(false);
                if (chatViewModel.getChatAuthority() == 2 || chatViewModel.isChatSwitchedOff()) {
                    fragmentBinding.chatBottomContainer.showCloseChat();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initChat must come first: it creates chatPresenter, emojiPanel and, through
        // setupEmojiList, emojiAdapter, which the observers and initListeners dereference.
        super.onActivityCreated(savedInstanceState);
        initChat();
        initObservers();
        initListeners();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation changes the screen width, so the metrics are refreshed before the bottom
        // container is resized. The open emoji panel is closed and the grid is rebuilt with the
        // column count for the new orientation.
        meetingActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        if (fragmentBinding.chatBottomContainer != null) {
            fragmentBinding.chatBottomContainer.setScreenWidth(displayMetrics.widthPixels);
        }
        if (emojiPanel != null) {
            emojiPanel.hideEmojiPanel();
        }
        setupEmojiList(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The root is inflated unattached, while the title and emoji layouts are inflated straight
        // into the root's middle and top containers (attachToRoot true).
        fragmentBinding
                = DataBindingUtil.inflate(inflater, R.layout.fragment_jalrovik_chat, container, false);

        titleBinding = DataBindingUtil.inflate(inflater, R.layout.public_title_layout, fragmentBinding.chatMiddleLayout, true);
        emojiBinding = DataBindingUtil.inflate(inflater, R.layout.include_emoji_layout, fragmentBinding.chatTopLayout, true);
        chatViewModel = new ViewModelProvider(this).get(ChatViewModel.class);
        voteViewModel = new ViewModelProvider(this).get(VoteViewModel.class);
        // The layout's chatViewModel variable receives the fragment itself, not the ChatViewModel
        // instance.
        fragmentBinding.setChatViewModel(this);
        fragmentBinding.setLifecycleOwner(this);
        initTitle();
        return fragmentBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters only when the flag shows a registration, then clears the flag so a later
        // registerChatReceiver can register again.
        if (floatCallReceiver != null && chatViewModel.isChatDisabled()) {
            meetingActivity.unregisterReceiver(floatCallReceiver);
            chatViewModel.setChatDisabled(false);
        }
        ((XYRTCEngineEx) io.jalrovik.rtc.XYRTCEngineFactory.getEngine()).removeCallback(engineCallback);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    private class ChatActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("jalrovik.floatcall.action".equals(action)) {
                // Float call broadcasts need no handling here.
            } else if ("item_touch".equals(action)) {
                if (emojiPanel != null) {
                    emojiPanel.hideEmojiPanel();
                }
            } else if ("finish_chat_page".equals(action)) {
                // Closing the chat page removes this fragment from the meeting screen.
                meetingActivity.getSupportFragmentManager().beginTransaction()
                        .remove(JalrovikChatFragment.this).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Empties the view model's list in place, then passes it back even when it is null or empty,
     * so the setter runs on every call.
     */
    private void clearMemberList() {
        ArrayList<DataBean> chatMemberList = chatViewModel.getMemberList();
        if (chatMemberList != null && chatMemberList.size() > 0) {
            chatMemberList.clear();
        }
        chatViewModel.setMemberList(chatMemberList);
    }

    /**
     * Drops the current user from the list the view model returns and returns that same list, or
     * null if the view model has none. The match is against "android:" plus the current user id;
     * for id 42 the entry with user id "android:42" is removed.
     */
    private ArrayList<DataBean> getChatMemberList() {
        ArrayList<DataBean> chatMemberList = chatViewModel.getMemberList();
        if (chatMemberList != null) {
            L.i(TAG, "getChatMemberList: " + chatMemberList.size());
        }
        if (chatMemberList != null && chatMemberList.size() > 0) {
            Iterator<DataBean> iterator = chatMemberList.iterator();
            while (iterator.hasNext()) {
                DataBean dataBean = iterator.next();
                if (dataBean.getUserId().equals("android" + ":" + UrlManager.getCurrentUserId())) {
                    chatMemberList.remove(dataBean);
                    // Stopping right after remove means the iterator is never advanced over the
                    // changed list, which would otherwise throw ConcurrentModificationException.
                    break;
                }
            }
            L.i(TAG, "after ChatMemberList: " + chatMemberList.size());
            return chatMemberList;
        } else {
            return chatMemberList;
        }
    }

    /**
     * Wires taps and input events to the presenter, the emoji panel and the bottom container;
     * emojiAdapter must already exist here.
     */
    private void initListeners() {
        //点击无网络按钮跳转的页面
        fragmentBinding.netLayout.setOnClickListener(v -> {
            Intent netIntent = new Intent(meetingActivity, NetworkUnavailableActivity.class);
            // The network page receives the host's own fromInCall extra (default false) and its
            // requested orientation.
            netIntent.putExtra("fromInCall",
                    meetingActivity.getIntent().getBooleanExtra("fromInCall", false));
            netIntent.putExtra("screenOrientation",
                    meetingActivity.getRequestedOrientation());
            startActivity(netIntent);
        });
        titleBinding.tvTitleRight.setOnClickListener(v -> {
            chatPresenter.onPermissionClick();
        });

        fragmentBinding.recycleChat.setOnTouchListener((v, event) -> {
            if (emojiPanel != null) {
                emojiPanel.hideEmojiPanel();
            }
            // Returning false lets the recycler still scroll after the emoji panel is closed.
            return false;
        });

        // Tapping the delete area turns off clicks on the emoji grid, and the delete icon removes
        // the last character of the input.
        emojiBinding.layoutDeleteEmoji.setOnClickListener(view -> emojiBinding.recyclewEmoji.setClickable(false));
        emojiBinding.imageEmojiDelete.setOnClickListener(view -> fragmentBinding.chatBottomContainer.deleteLastChar());
        fragmentBinding.chatBottomContainer.setOnBottomContainerListener(new BottomContainerView.BottomContainerListener() {
            @Override
            public void onSelectClick() {
                chatPresenter.showMemberDialog(displayMetrics.heightPixels, getChatMemberList());
            }

            @Override
            public void onSendMessage(String input) {
                // Authority value -1 blocks sending with a toast. Otherwise messageSending is set
                // before the send, so onReceiveChatMessage knows to clear the input once a chat
                // message comes back.
                if (chatViewModel.getChatAuthority() == -1) {
                    ToastUtil.show(meetingActivity, R.string.limit_chat_string, Toast.LENGTH_SHORT);
                } else {
                    chatViewModel.setMessageSending(true);
                    chatPresenter.sendMessage(input);
                }
            }

            @Override
            public void onInputChanged(String content) {
                chatViewModel.setLastInputContent(content);
                // The delete icon changes only while the emoji keyboard is open: it uses the
                // active drawable when there is text and the disabled one when the input is empty.
                if (chatViewModel.isEmojiKeyboardShown()) {
                    emojiBinding.imageEmojiDelete.setImageResource(StringUtils.isNotEmpty(content) ? R.drawable.image_delete_emoji_ok : R.drawable.image_delete_emoji_dis);
                }
            }

            @Override
            public void onInputEnabledChanged(boolean isFocus) {
                setEmojiEditable(isFocus);
            }
        });

        // A tapped emoji's code is handed to the bottom container as input.
        emojiAdapter.setOnEmojiClickListener((position, emoji) -> fragmentBinding.chatBottomContainer.setEmojiInput(emoji));

    }


    /**
     * Added to the engine in initChat and removed in onDestroyView, so engine events reach this
     * fragment only while its view exists.
     */
    private XYRTCEngineEx.Callback engineCallback = new XYRTCEngineEx.Callback() {
        @Override
        public void onBusinessNotified(BusinessNotification notification) {
            super.onBusinessNotified(notification);
            notificationHandler.onBusinessNotified(notification);
        }

        @Override
        public void onChatEnableStateChange(boolean enabled) {
            super.onChatEnableStateChange(enabled);
            // The enabled state also drives the network banner: false queues the delayed banner
            // and clears members, while true hides the banner and stops the chat through the
            // presenter.
            updateNetworkState(enabled);
            if (enabled) {
                chatPresenter.stopChat();
            } else {
                clearMemberList();
            }
        }

        @Override
        public void onRealtimeNotified(RealtimeNotification notification) {
            super.onRealtimeNotified(notification);
            notificationHandler.onRealtimeNotified(notification);
        }

        // Let the presenter update the view model's list first, then show it and jump to the
        // newest message. This happens only for MESSAGE_TYPE_CHAT.
        @Override
        public void onReceiveChatMessage(String message) {
            super.onReceiveChatMessage(message);
            chatPresenter.sendChatText(message);
            if (chatViewModel.getMessageList() != null && messageAdapter != null
                    && chatViewModel.getLastMessageType() == MESSAGE_TYPE_CHAT) {
                messageAdapter.replaceAll(chatViewModel.getMessageList());
                messageAdapter.notifyDataSetChanged();
                fragmentBinding.recycleChat.scrollToPosition(messageAdapter.getSize() - 1);
            }

            if (chatViewModel.getLastMessageType() == MESSAGE_TYPE_CHAT && fragmentBinding.chatBottomContainer != null) {
                if (chatViewModel.isMessageSending()) {
                    chatViewModel.setMessageSending(false);
                    fragmentBinding.chatBottomContainer.clearInput();
                }
            }
        }
    };

    /**
     * The callback is registered before anything else. The network banner is queued only when the
     * network is already down at start. The emoji panel is given the input field, the top layout,
     * the emotion button and the message list, then handed to the presenter.
     */
    private void initChat() {
        ((XYRTCEngineEx) io.jalrovik.rtc.XYRTCEngineFactory.getEngine()).addCallback(engineCallback);
        displayMetrics = new DisplayMetrics();
        meetingActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        fragmentBinding.chatBottomContainer.setScreenWidth(displayMetrics.widthPixels);
        fragmentBinding.chatBottomContainer.setLastContent(chatViewModel.getLastInputContent());
        if (!NetworkChecker.isNetworkAvailable(meetingActivity)) {
            updateNetworkState(false);
        }

        registerChatReceiver();
        chatPresenter = new ChatRepository(meetingActivity);
        notificationHandler = new MessageRepository(meetingActivity);
        emojiPanel = new EmojiPanelController(meetingActivity,
                fragmentBinding.chatBottomContainer.getEtMessage(), fragmentBinding.chatTopLayout,
                fragmentBinding.chatBottomContainer.getImageEmotion(), fragmentBinding.recycleChat);

        chatPresenter.setEmojiPanel(emojiPanel);
        initKeyboardObserver();
        messageAdapter = new MessageAdapter(meetingActivity);
        // Messages kept in the view model survive a view rebuild, so the new adapter is filled
        // from them and scrolled to the newest entry.
        if (chatViewModel.getMessageList() != null && chatViewModel.getMessageList().size() > 0) {
            messageAdapter.replaceAll(chatViewModel.getMessageList());
            messageAdapter.notifyDataSetChanged();
            fragmentBinding.recycleChat.scrollToPosition(messageAdapter.getSize() - 1);
        }
        //键盘弹出：recycle滑动到底部
        fragmentBinding.recycleChat.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // A smaller bottom edge means the list shrank, as when the keyboard opens (for example
            // bottom 1800 becomes 1100). The scroll is posted so it runs after that layout pass,
            // and it is skipped while input is locked or the list is empty.
            if (bottom < oldBottom) {
                fragmentBinding.recycleChat.post(() -> {
                    if (messageAdapter != null && messageAdapter.getSize() > 0 && !chatViewModel.isInputLocked()) {
                        fragmentBinding.recycleChat.smoothScrollToPosition(messageAdapter.getSize() - 1);
                    }
                });
            }
        });
        fragmentBinding.recycleChat.setAdapter(messageAdapter);

        fragmentBinding.recycleChat.scrollToPosition(messageAdapter.getSize() - 1);
        // Also creates emojiAdapter on first use, which initListeners depends on.
        setupEmojiList(getResources().getConfiguration());

        // Showing or hiding the panel updates the view model and bottom container. Emojis are
        // editable unless authority is 2 or the chat is switched off, and in that case hiding also
        // restores the close-chat state.
        emojiPanel.setEmojiPanelListener(new EmojiPanelController.EmojiPanelListener() {
            @Override
            public void onShowEmojiPanel() {
                L.i(TAG, "onShowEmojiPanel");
                chatViewModel.setEmojiKeyboardShown(true);
                fragmentBinding.chatBottomContainer.setIsShowEmojiKeyBoard(true);
                if (chatViewModel.getChatAuthority() == 2 || chatViewModel.isChatSwitchedOff()) {
                    setEmojiEditable(false);
                } else {
                    setEmojiEditable(true);
                }
            }

            @Override
            public void onHideEmojiPanel() {
                L.i(TAG, "onHideEmojiPanel");
                chatViewModel.setEmojiKeyboardShown(false);
                fragmentBinding.chatBottomContainer.setIsShowEmojiKeyBoard(false);
                if (chatViewModel.getChatAuthority() == 2 || chatViewModel.isChatSwitchedOff()) {
                    fragmentBinding.chatBottomContainer.showCloseChat();
                    setEmojiEditable(false);
                } else {
                    setEmojiEditable(true);
                }
            }
        });
    }

    /**
     * The back icon is hidden, the left text reads "close" and the right text becomes the
     * permission button wired in initListeners.
     */
    private void initTitle() {
        titleBinding.imageBackClose.setVisibility(View.GONE);
        titleBinding.tvLeftTitle.setText(getString(R.string.close));
        titleBinding.tvMidTitle.setText(getString(R.string.string_chat));
        titleBinding.tvTitleRight.setVisibility(View.VISIBLE);
        titleBinding.tvTitleRight.setText(getString(R.string.string_chat_permission));
    }

    /**
     * All observers use the view lifecycle owner, so they stop with the view. The muted observer
     * shows the sensitive-word toast on every emission, whatever its value.
     */
    private void initObservers() {
        chatViewModel.getChatAuthorityLiveData().observe(getViewLifecycleOwner(), authority -> {
            updateChatPermission(authority);
        });
        chatViewModel.getChatMutedLiveData().observe(getViewLifecycleOwner(), muted ->
                ToastUtil.showText(meetingActivity, getString(R.string.string_sensitive_key), Toast.LENGTH_SHORT)
        );

        chatViewModel.getMemberListLiveData().observe(getViewLifecycleOwner(), meetingMembers -> {
            // The presenter receives the list with the current user removed. If private chat is on
            // and its target is no longer in that list, private chat is turned off, the target is
            // cleared and the bottom container is updated.
            chatPresenter.updateMembers(getChatMemberList());
            if (chatViewModel.isPrivateChatEnabled() && getChatMemberList() != null
                    && !getChatMemberList().contains(chatViewModel.getChatTargetUser())) {
                chatViewModel.setPrivateChatEnabled(false);
                chatViewModel.setChatTargetUser((DataBean) null);
                fragmentBinding.chatBottomContainer.updateChatPermission(chatViewModel.getChatAuthority(),
                        false, chatViewModel.isSoftKeyboardShown(), chatViewModel.getChatTargetUser());
            }
        });

        chatViewModel.getBottomBarVisibleLiveData().observe(getViewLifecycleOwner(), visible ->
                fragmentBinding.chatBottomContainer.setVisibility(visible ? View.VISIBLE : View.GONE));

        chatViewModel.getPrivateChatEnabledLiveData().observe(getViewLifecycleOwner(), privateChatEnabled ->
                fragmentBinding.chatBottomContainer.updatePrivateChat(privateChatEnabled, chatViewModel.getChatTargetUser())
        );

        chatViewModel.getChatPermissionLiveData().observe(getViewLifecycleOwner(), meetingChatPermission -> {
            updateMeetingChatPermission(meetingChatPermission);
        });

    }


    /**
     * The grid uses 7 columns in portrait and 13 in landscape; any other orientation keeps the
     * previous manager. The emoji code list is refilled in place from the key set of
     * EmojiTable.getEmojiMap(1), in that map's iteration order.
     */
    private void setupEmojiList(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            gridLayoutManager = new GridLayoutManager(meetingActivity, 7);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            gridLayoutManager = new GridLayoutManager(meetingActivity, 13);
        }
        emojiBinding.recyclewEmoji.setLayoutManager(gridLayoutManager);
        List<String> emojis = chatViewModel.getEmojiCodes();
        emojis.clear();
        for (String key : EmojiTable.getEmojiMap(1).keySet()) {
            emojis.add(key);
        }
        chatViewModel.setEmojiCodes(emojis);
        // The adapter is kept across rotations, so its click listener and enabled state survive
        // the rebuild.
        if (emojiAdapter == null) {
            emojiAdapter = new EmojiAdapter(meetingActivity);
        }
        emojiAdapter.setEmojis(emojis);

        emojiBinding.recyclewEmoji.setAdapter(emojiAdapter);
    }

    /**
     * Packs authority, members, messages and the last input text from the view model into one
     * MeetingChatParam.
     */
    private MeetingChatParam buildChatParam() {
        MeetingChatParam chatParam = new MeetingChatParam();
        chatParam.setChatAuthority(chatViewModel.getChatAuthority());
        chatParam.setMemberList(chatViewModel.getMemberList());
        chatParam.setMessageInfoList(chatViewModel.getMessageList());
        chatParam.setLastInputContent(chatViewModel.getLastInputContent());
        return chatParam;
    }

    /**
     * The new im status is compared with the one stored in ChatStateStore. A non-empty equal value
     * leaves the reconnect flag false; any change sets it true and stores the new status. For
     * example, stored "off" and new "on" sets the flag, so connectChat runs.
     */
    private void updateMeetingChatPermission(ChatPermission meetingChatPermission) {
        L.i(TAG, "meetingChatPermission: " + meetingChatPermission);
        if (meetingChatPermission != null) {
            String lastImState = ChatStateStore.getInstance().getMeetingControl();
            if (StringUtils.isNotEmpty(lastImState) && lastImState.equals(meetingChatPermission.getImStatus())) {
                chatViewModel.setReconnectImSocket(false);
            } else {
                chatViewModel.setReconnectImSocket(true);
                ChatStateStore.getInstance().setMeetingControl(meetingChatPermission.getImStatus());
            }

            L.i(TAG, "meetingChatPermission isReconnetImSocket: " + chatViewModel.isReconnectImSocket()
                    + ",imStatus: " + meetingChatPermission.getImStatus() + ",lastImState: " + lastImState);
            // "off" clears messages, stored state and members, shows a toast and disconnects the
            // engine's chat. Status values other than "on" and "off" only update the reconnect
            // flag and the store.
            if ("off".equals(meetingChatPermission.getImStatus())) {
                chatViewModel.setChatSwitchedOff(true);
                clearMessages();
                ChatStateStore.getInstance().resetLastState();
                clearMemberList();
                ToastUtil.showText(meetingActivity, getString(R.string.string_disabled_chat), Toast.LENGTH_SHORT);
                ((XYRTCEngineEx) io.jalrovik.rtc.XYRTCEngineFactory.getEngine()).disconnectChat();
            } else if ("on".equals(meetingChatPermission.getImStatus())) {
                chatViewModel.setChatSwitchedOff(false);
                if (chatViewModel.isReconnectImSocket()) {
                    chatPresenter.connectChat();
                }
            }
        }
    }

    /**
     * Values 0, 1 and 2 enable the permission button and -1 disables it; other values leave it
     * unchanged. Value 0 also turns private chat off, and 2 closes the emoji panel when not in
     * portrait. The bottom container is updated for every value.
     */
    private void updateChatPermission(int authority) {
        L.i(TAG, "updateChatPermission authority: " + authority);
        if (authority == 0) {
            setPermissionButtonEnabled(true);
            chatViewModel.setPrivateChatEnabled(false);
        } else if (authority == 1) {
            setPermissionButtonEnabled(true);
        } else if (authority == 2) {
            setPermissionButtonEnabled(true);
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                if (emojiPanel != null) {
                    emojiPanel.hideEmojiPanel();
                }
            }
        } else if (authority == -1) {
            setPermissionButtonEnabled(false);
        }
        fragmentBinding.chatBottomContainer.updateChatPermission(authority, chatViewModel.isPrivateChatEnabled(),
                chatViewModel.isSoftKeyboardShown(), chatViewModel.getChatTargetUser());
    }

    /**
     * Going offline shows the banner only after 3000 ms. Each offline call queues another message,
     * and going online drops every pending one and hides the banner at once.
     */
    private void updateNetworkState(boolean hasConnected) {
        if (!hasConnected) {
            uiHandler.sendEmptyMessageDelayed(MSG_SHOW_NET_HINT, 3000);
        } else {
            uiHandler.removeMessages(MSG_SHOW_NET_HINT);
            if (fragmentBinding.netLayout != null) {
                fragmentBinding.netLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The enabled state also picks the text colour: jalrovik_blue when enabled,
     * permission_im_enable otherwise.
     */
    private void setPermissionButtonEnabled(boolean isEnabled) {
        titleBinding.tvTitleRight.setEnabled(isEnabled);
        titleBinding.tvTitleRight.setClickable(isEnabled);
        titleBinding.tvTitleRight.setTextColor(isEnabled ? getResources().getColor(R.color.jalrovik_blue)
                : getResources().getColor(R.color.permission_im_enable));
    }


    /**
     * Does nothing until setupEmojiList has created the adapter; otherwise it redraws the whole
     * grid with the new state.
     */
    public void setEmojiEditable(boolean editable) {
        if (emojiAdapter != null) {
            emojiAdapter.setEnabled(editable);
            emojiAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除聊天内容
     */
    public void clearMessages() {
        // Empties the view model's message list in place, then passes it back even when it is null
        // or empty.
        ArrayList<MessageInfo> info = chatViewModel.getMessageList();
        if (info != null && info.size() > 0) {
            info.clear();
        }
        chatViewModel.setMessageList(info);
    }
}
