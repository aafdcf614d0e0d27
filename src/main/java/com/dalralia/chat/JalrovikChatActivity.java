/*
 * Shows a meeting chat screen that is seeded from a MeetingChatParam extra (members, messages,
 * authority, draft text) loaded into ChatViewModel, and renders messages in a RecyclerView with an
 * emoji grid and a bottom input container. Engine callbacks registered in initData pass
 * notifications and incoming chat text to ChatRepository and MessageRepository, then refresh the
 * adapter from the view model's message list. LiveData observers react to authority, member,
 * permission and vote changes, and a local broadcast receiver handles float-call, touch and close
 * requests. State goes back to the caller as a result intent or, for a float call, as a broadcast.
 * onCreate must run initView, initData, observeViewModels and setupListeners in that order,
 * because setupListeners uses the emoji adapter that initData creates.
 */
package com.dalralia.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.valvirex.android.R;
import com.valvirex.android.activity.business.setting.NetworkUnavailableActivity;
import com.valvirex.android.activity.call.CallOrientationPolicy;
import com.valvirex.android.databinding.IncludeEmojiLayoutBinding;
import com.valvirex.android.databinding.ActivityJalrovikChatBinding;
import com.valvirex.android.databinding.PublicTitleLayoutBinding;
import com.valvirex.android.preferences.AppVersionPreferences;
import com.valvirex.android.rotation.OrientationLiveData;
import com.valvirex.android.utils.DeviceUtil;
import com.dalralia.call.base.BaseMeetingActivity;
import com.dalralia.call.bean.ChatPermission;
import com.dalralia.chat.enity.ImMessage;
import com.dalralia.chat.enity.MeetingChatParam;
import com.dalralia.chat.enity.MessageInfo;
import com.dalralia.chat.keyboard.EmojiPanelController;
import com.dalralia.chat.utils.EmojiTable;
import com.dalralia.chat.keyboard.KeyBoardObserver;
import com.dalralia.chat.adapter.EmojiAdapter;
import com.dalralia.chat.adapter.MessageAdapter;
import com.dalralia.chat.repository.ChatRepository;
import com.dalralia.chat.storage.ChatStateStore;
import com.dalralia.chat.viewmodel.ChatViewModel;
import com.dalralia.chat.view.BottomContainerView;
import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.net.util.StringUtils;
import com.jalrovik.net.manager.UrlManager;

import io.jalrovik.rtc.XYRTCEngineFactory;
import io.jalrovik.rtc.internal.XYRTCEngineEx;
import io.jalrovik.rtc.model.ws.BusinessNotification;
import io.jalrovik.rtc.model.ws.MeetingMsgNotification;
import io.jalrovik.rtc.model.ws.RealtimeNotification;

import common.android.network.util.NetworkChecker;

import app.meeting.repository.MessageRepository;
import app.meeting.viewmodel.VoteViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

/**
 * 会议聊天页面
 */
public class JalrovikChatActivity extends BaseMeetingActivity {

    private static final String TAG = "JalrovikChatActivity";
    private final Logger log = Logger.getLogger(TAG);
    /**
     * Intent extra key used both for the incoming chat parcel and for the state returned in the
     * result or float-call broadcast.
     */
    public static final String KEY_MEETING_CHAT_PARAM = "meetingChatParam";
    /**
     * Extra key under which vote data is attached to the in-package vote broadcasts.
     */
    public static final String KEY_CHAT_VOTE = "chat_vote";
    /**
     * Message id for the delayed network hint; the same id is both posted and removed in
     * updateHintVisibility.
     */
    private static final int MSG_SHOW_NET_HINT = 1;
    /**
     * Result code that finishWithResult passes to setResult.
     */
    public static final int RESULT_CODE_CHAT = 1;

    private ActivityJalrovikChatBinding mainBinding;
    private PublicTitleLayoutBinding titleBinding;
    /**
     * Emoji grid binding, inflated into inputLayout and attached to it.
     */
    private IncludeEmojiLayoutBinding emojiBinding;

    private ViewModelProvider viewModelProvider;
    private ChatViewModel chatViewModel;
    private VoteViewModel voteViewModel;

    /**
     * Sends messages, connects and stops chat, and shows the permission and member dialogs; also
     * receives the emoji panel controller.
     */
    private ChatRepository chatController;
    /**
     * Receives business and realtime notifications forwarded from the engine callback.
     */
    private MessageRepository realtimeHandler;

    private EmojiPanelController emojiPanel;
    private EmojiAdapter emojiAdapter;
    private MessageAdapter chatAdapter;
    /**
     * Replaced by setupEmojiGrid only for portrait or landscape; any other orientation reuses the
     * previous instance.
     */
    private GridLayoutManager layoutManager;

    private KeyBoardObserver keyboardWatcher;

    /**
     * Created only when the page is opened from a call, so it stays null otherwise and onDestroy
     * checks it before removing the observer.
     */
    private OrientationLiveData orientationController;
    private boolean fromInCall;
    private Observer<Integer> orientationObserver;
    /**
     * Reused object: refreshed in onConfigurationChanged; its width feeds the bottom container and
     * its height sizes the member dialog.
     */
    private DisplayMetrics displayMetrics;
    private ChatReceiver chatReceiver;

    /**
     * The no-argument Handler constructor binds to the looper of the thread creating the activity,
     * so handleMessage runs there and may touch views.
     */
    private Handler hintHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // MSG_SHOW_NET_HINT is posted with a 3000 ms delay by updateHintVisibility(false).
            if (message.what != MSG_SHOW_NET_HINT) {
                return;
            }
            if (mainBinding.netLayout != null) {
                mainBinding.netLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation handling runs before super.onCreate. The caller's requested orientation is
        // applied first, then the observer follows later orientation updates.
        if (getIntent().getBooleanExtra("fromInCall", false)) {
            fromInCall = true;
            setRequestedOrientation(getIntent().getIntExtra("screenOrientation", 0));
            int callOrientation = AppVersionPreferences.getInstance().getCallOrientation();
            orientationController = new OrientationLiveData(this);
            orientationObserver = orientation -> {
                if (orientation == null) {
                    return;
                }
                // With the system-lock call policy and device rotation turned off, updates are
                // ignored and the current orientation is kept.
                if (callOrientation == CallOrientationPolicy.SYSTEM_ORIENTATION_LOCK.ordinal() && DeviceUtil.isRotateOff(JalrovikChatActivity.this)) {
                    return;
                }
                // Re-requests only when the value differs, so repeated identical updates cause no
                // extra orientation requests.
                if (getRequestedOrientation() != orientation) {
                    setRequestedOrientation(orientation);
                }
            };
            // observeForever is not tied to this lifecycle, so the observer must be removed
            // explicitly in onDestroy.
            orientationController.observeForever(orientationObserver);
        }

        super.onCreate(savedInstanceState);
		// Both branches give a white status bar. On M and later the light-status-bar flag is also
		// set, so the icons are drawn dark on the white bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			getWindow().setStatusBarColor(getResources().getColor(com.jalrovik.net.R.color.WHITE));
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		} else {

			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(getResources().getColor(com.jalrovik.net.R.color.WHITE));
		}

        mainBinding = DataBindingUtil.setContentView(this, R.layout.activity_jalrovik_chat);
        // Title bar inflated into contentLayout and attached to it; initView and setupListeners
        // use its views.
        titleBinding = DataBindingUtil.inflate(LayoutInflater.from(this),
                                                         R.layout.public_title_layout,
                                                         mainBinding.contentLayout, true);
        emojiBinding = DataBindingUtil.inflate(LayoutInflater.from(this),
                                                          R.layout.include_emoji_layout,
                                                          mainBinding.inputLayout, true);

        // Both view models come from the lazily created provider scoped to this activity, so they
        // survive configuration changes.
        chatViewModel = getViewModelProvider().get(ChatViewModel.class);
        voteViewModel = getViewModelProvider().get(VoteViewModel.class);

        mainBinding.setActivity(this);
        mainBinding.setLifecycleOwner(this);

        // initView touches only the title bar. initData must precede the other two because it
        // creates the repositories, the emoji panel and, through setupEmojiGrid, the emoji adapter
        // they use.
        initView();
        initData();
        observeViewModels();
        setupListeners();
    }

    private void initData() {
        ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).addCallback(engineCallback);
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The extra is required: the next lines dereference it with no null check.
        MeetingChatParam meetingChatExtra = getIntent().getParcelableExtra(KEY_MEETING_CHAT_PARAM);

        chatViewModel.setChatParam(meetingChatExtra);
        chatViewModel.setMeetingId(meetingChatExtra.getMeetingId());
        chatViewModel.setChatAuthority(meetingChatExtra.getChatAuthority());
        chatViewModel.setConferenceNo(meetingChatExtra.getConferenceNo());
        chatViewModel.setMemberList(meetingChatExtra.getMemberList());
        chatViewModel.setMessageList(meetingChatExtra.getMessageInfoList());
        chatViewModel.setMpvc(meetingChatExtra.getMpvc());

        mainBinding.chatBottomContain.setScreenWidth(displayMetrics.widthPixels);
        // The draft is restored only when it is non-empty, so an empty draft leaves the input
        // untouched.
        if (StringUtils.isNotEmpty(meetingChatExtra.getLastInputContent())) {
            mainBinding.chatBottomContain.setLastContent(meetingChatExtra.getLastInputContent());
        }


        // When offline at open, the hint appears after 3 s unless the chat-enable callback calls
        // updateHintVisibility(true) first.
        if (!NetworkChecker.isNetworkAvailable(this)) {
            updateHintVisibility(false);
        }

        registerChatReceiver();

        chatController = new ChatRepository(this);
        realtimeHandler = new MessageRepository(this);

        // Ties the emoji panel to the message edit text, the input area, the emoji toggle image
        // and the chat list.
        emojiPanel = new EmojiPanelController(this,
                                              mainBinding.chatBottomContain.getEtMessage(),
                                              mainBinding.inputLayout,
                                              mainBinding.chatBottomContain.getImageEmotion(),
                                              mainBinding.recycleChat);
        chatController.setEmojiPanel(emojiPanel);

        setupKeyboardWatcher();

        chatAdapter = new MessageAdapter(this);
        // Initial history is shown and scrolled so the newest (last) message is visible.
        if ((chatViewModel.getMessageList() != null) && (chatViewModel.getMessageList().size() > 0)) {
            chatAdapter.replaceAll(chatViewModel.getMessageList());
            chatAdapter.notifyDataSetChanged();
            mainBinding.recycleChat.scrollToPosition(chatAdapter.getSize() - 1);
        }
        // When the list's bottom edge moves up, as when the input area grows, the scroll to the
        // last message is posted so it runs after layout; it is skipped while input is locked.
        mainBinding.recycleChat.addOnLayoutChangeListener((v, left, top, right, bottom,
                                                           oldLeft, oldTop, oldRight, oldBottom) -> {
            if (bottom < oldBottom) {
                mainBinding.recycleChat.post(() -> {
                    if ((chatAdapter != null) && (chatAdapter.getSize() > 0)) {
                        if (!chatViewModel.isInputLocked()) {
                            mainBinding.recycleChat.smoothScrollToPosition(chatAdapter.getSize() - 1);
                        }
                    }
                });
            }
        });
        mainBinding.recycleChat.setAdapter(chatAdapter);
        mainBinding.recycleChat.scrollToPosition(chatAdapter.getSize() - 1);
        // Builds the emoji grid and creates emojiAdapter, which setEmojiPanelShown and
        // setupListeners rely on.
        setupEmojiGrid(getResources().getConfiguration());

        emojiPanel.setEmojiPanelListener(new EmojiPanelController.EmojiPanelListener() {
            @Override
            public void onShowEmojiPanel() {
                log.info("onShowEmojiPanel");
                chatViewModel.setEmojiKeyboardShown(true);
                mainBinding.chatBottomContain.setIsShowEmojiKeyBoard(true);

                // Emoji keys are enabled only when authority is not 2 and chat is not switched off.
                // Otherwise they are greyed out whether the panel is shown or hidden.
                if ((chatViewModel.getChatAuthority() != 2) && (!chatViewModel.isChatSwitchedOff())) {
                    setEmojiPanelShown(true);
                } else {
                    setEmojiPanelShown(false);
                }
            }

            @Override
            public void onHideEmojiPanel() {
                log.info("onHideEmojiPanel");
                chatViewModel.setEmojiKeyboardShown(false);
                mainBinding.chatBottomContain.setIsShowEmojiKeyBoard(false);

                // Same enable rule as the show path, but in the disabled case the bottom container
                // also switches to its closed-chat look.
                if ((chatViewModel.getChatAuthority() != 2) && (!chatViewModel.isChatSwitchedOff())) {
                    setEmojiPanelShown(true);
                } else {
                    mainBinding.chatBottomContain.showCloseChat();
                    setEmojiPanelShown(false);
                }
            }
        });
    }

    /**
     * Title bar: left text acts as the close button, middle shows the chat title, right opens chat
     * permissions.
     */
    private void initView() {
        titleBinding.imageBackClose.setVisibility(View.GONE);
        titleBinding.tvLeftTitle.setText(getString(R.string.close));
        titleBinding.tvMidTitle.setText(getString(R.string.string_chat));
        titleBinding.tvTitleRight.setVisibility(View.VISIBLE);
        titleBinding.tvTitleRight.setText(getString(R.string.string_chat_permission));
    }

    /**
     * The draft input travels as lastInputContent. onInputChanged stores each text change in
     * the view model's lastInputContent, so typing "hi" and closing returns "hi", which initData
     * restores on the next open.
     */
    private MeetingChatParam buildChatParam() {
        // Meeting id, conference number and the mpvc value are not copied into the returned
        // parcel; only authority, members, messages and draft go back.
        MeetingChatParam chatExtra = new MeetingChatParam();
        chatExtra.setChatAuthority(chatViewModel.getChatAuthority());
        chatExtra.setMemberList(chatViewModel.getMemberList());
        chatExtra.setMessageInfoList(chatViewModel.getMessageList());
        chatExtra.setLastInputContent(chatViewModel.getLastInputContent());

        return chatExtra;
    }

    /**
     * Empties the view model's list in place, so any other holder of that list reference sees it
     * empty too; a null list stays null and is set back as null.
     */
    private void clearMemberList() {
        ArrayList<ImMessage.BodyBean.DataBean> dataBeans = chatViewModel.getMemberList();
        if ((dataBeans != null) && (dataBeans.size() > 0)) {
            dataBeans.clear();
        }
        chatViewModel.setMemberList(dataBeans);
    }

    /**
     * Sets the result before finish so the caller receives the current chat state with
     * RESULT_CODE_CHAT.
     */
    private void finishWithResult() {
        Intent result = new Intent();
        result.putExtra(KEY_MEETING_CHAT_PARAM, buildChatParam());
        setResult(RESULT_CODE_CHAT, result);
        finish();
    }

    /**
     * 获取会议成员并且把自己过滤掉
     */
    private ArrayList<ImMessage.BodyBean.DataBean> getChatMemberList() {
        // Removes the current user from the view model's own list, not a copy, so the entry is
        // gone for later callers too. The match is userId equal to "android:" plus the current
        // user id, e.g. id 42 matches "android:42". The break stops after the first match, which
        // also ends iteration right after the removal.
        ArrayList<ImMessage.BodyBean.DataBean> memberList = chatViewModel.getMemberList();
        if (memberList != null) {
            log.info("getChatMemberList: " + memberList.size());
        }

        if ((memberList != null) && (memberList.size() > 0)) {
            for (ImMessage.BodyBean.DataBean dataBean : memberList) {
                if (dataBean.getUserId().equals("android:" + UrlManager.getCurrentUserId())) {
                    memberList.remove(dataBean);
                    break;
                }
            }
            log.info("after ChatMemberList: " + memberList.size());
        }
        return memberList;
    }

    private void setupListeners() {
        // Opens the network-unavailable page, passing the in-call flag and the current requested
        // orientation along.
        mainBinding.netLayout.setOnClickListener(v -> {
            Intent intent = new Intent(JalrovikChatActivity.this, NetworkUnavailableActivity.class);
            intent.putExtra("fromInCall", getIntent().getBooleanExtra("fromInCall", false));
            intent.putExtra("screenOrientation", getRequestedOrientation());
            startActivity(intent);
        });

        titleBinding.tvLeftTitle.setOnClickListener(v -> finishWithResult());
        titleBinding.tvTitleRight.setOnClickListener(v -> chatController.onPermissionClick());

        // Any touch on the chat list hides the emoji panel; returning false lets the list still
        // scroll and handle the touch.
        mainBinding.recycleChat.setOnTouchListener((v, event) -> {
            if (emojiPanel != null) {
                emojiPanel.hideEmojiPanel();
            }
            return false;
        });

        // Tapping the delete area only makes the emoji grid non-clickable; the delete button below
        // does the deletion.
        emojiBinding.layoutDeleteEmoji.setOnClickListener(v -> {
            emojiBinding.recyclewEmoji.setClickable(false);
        });

        emojiBinding.imageEmojiDelete.setOnClickListener(v -> {
            mainBinding.chatBottomContain.deleteLastChar();
        });

        mainBinding.chatBottomContain.setOnBottomContainerListener(new BottomContainerView.BottomContainerListener() {
            @Override
            public void onSelectClick() {
                // The member dialog is sized with the screen height and receives the member list
                // with the current user removed.
                chatController.showMemberDialog(displayMetrics.heightPixels,
                                          getChatMemberList());
            }

            @Override
            public void onSendMessage(String message) {
                // Authority -1 blocks sending. The messageSending flag marks an own send in
                // flight, and onReceiveChatMessage uses it to clear the input.
                if (chatViewModel.getChatAuthority() == -1) {
                    ToastUtil.showToast(JalrovikChatActivity.this, R.string.limit_chat_string, Toast.LENGTH_SHORT);
                } else {
                    chatViewModel.setMessageSending(true);
                    chatController.sendMessage(message);

                }
            }

            @Override
            public void onInputChanged(String textContent) {
                // The draft is saved on every change. While the emoji keyboard is shown, the
                // delete icon switches to its active image for non-empty text and its disabled
                // image for empty text.
                chatViewModel.setLastInputContent(textContent);
                if (chatViewModel.isEmojiKeyboardShown()) {
                    emojiBinding.imageEmojiDelete.setImageResource(StringUtils.isNotEmpty(textContent) ? R.drawable.image_delete_emoji_ok :
                                                                       R.drawable.image_delete_emoji_dis);
                }
            }

            @Override
            public void onInputEnabledChanged(boolean enabled) {
                // Enables or greys out the emoji keys to match the input's enabled state.
                setEmojiPanelShown(enabled);
            }
        });

        // Inserts the clicked emoji's key string into the input.
        emojiAdapter.setOnEmojiClickListener((position, key) -> {
            mainBinding.chatBottomContain.setEmojiInput(key);
        });
    }

    private void observeViewModels() {
        // Every authority change runs updateChatPermission, which refreshes the title button and
        // the bottom container.
        chatViewModel.getChatAuthorityLiveData().observe(this, this::updateChatPermission);
        // Shows the sensitive-word toast whenever the muted LiveData emits, regardless of the
        // value.
        chatViewModel.getChatMutedLiveData()
            .observe(this, v -> ToastUtil.showTextToast(this, getString(R.string.string_sensitive_key), Toast.LENGTH_SHORT));

        // Each getChatMemberList call here also strips the current user from the stored list. If
        // the private-chat target is no longer among the members, private chat is turned off, the
        // target cleared, and the bottom container refreshed with private chat false.
        chatViewModel.getMemberListLiveData().observe(this, list -> {
            chatController.updateMembers(getChatMemberList());
            if (chatViewModel.isPrivateChatEnabled()) {
                if ((getChatMemberList() != null) && (!getChatMemberList().contains(chatViewModel.getChatTargetUser()))) {
                    chatViewModel.setPrivateChatEnabled(false);
                    chatViewModel.setChatTargetUser((ImMessage.BodyBean.DataBean) null);
                    mainBinding.chatBottomContain
                        .updateChatPermission(chatViewModel.getChatAuthority(),
                                              false,
                                              chatViewModel.isSoftKeyboardShown(),
                                              chatViewModel.getChatTargetUser());
                }
            }
        });

        // Hides the bottom container entirely when the bar is not visible, giving up its layout
        // space.
        chatViewModel.getBottomBarVisibleLiveData()
            .observe(this,
                      visible -> mainBinding.chatBottomContain.setVisibility(
                          visible ? View.VISIBLE : View.GONE));

        chatViewModel.getPrivateChatEnabledLiveData().observe(this, privateChatEnabled -> mainBinding.chatBottomContain
            .updatePrivateChat(privateChatEnabled, chatViewModel.getChatTargetUser()));

        chatViewModel.getChatPermissionLiveData().observe(this, this::onChatPermissionChanged);

        // Votes of any type except 2 are broadcast within this app's package and the page then
        // closes with a result; type 2 is ignored here.
        voteViewModel.observeVoteEntity().observe(this, voteEntity -> {
            if (voteEntity.getVoteType() != 2) {
                Intent voteIntent = new Intent("public.answer.evaluation.action");
                voteIntent.setPackage(getPackageName());
                voteIntent.putExtra(KEY_CHAT_VOTE, (Parcelable) voteEntity);
                sendBroadcast(voteIntent);
                finishWithResult();
            }
        });

        // Label vote types are broadcast within the package while the page stays open.
        voteViewModel.observeLabelVoteType().observe(this, labelVoteType -> {
            Intent voteIntent = new Intent("show.sign.answer.label.action");
            voteIntent.setPackage(getPackageName());
            voteIntent.putExtra(KEY_CHAT_VOTE, labelVoteType);
            sendBroadcast(voteIntent);
        });
    }

    private void registerChatReceiver() {
        // The view model flag set after registration marks the receiver as registered: further
        // calls do nothing while it is true, and onDestroy unregisters only when it is true, then
        // resets it.
        if (!chatViewModel.isChatDisabled()) {
            if (chatReceiver == null) {
                chatReceiver = new ChatReceiver();
            }

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("jalrovik.floatcall.action");
            intentFilter.addAction("item_touch");
            intentFilter.addAction("finish_chat_page");
            // Not exported, so only broadcasts from inside the app reach the receiver.
            ContextCompat.registerReceiver(this, chatReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            chatViewModel.setChatDisabled(true);
        }
    }

    private void setupKeyboardWatcher() {
        keyboardWatcher = new KeyBoardObserver(this);
        keyboardWatcher.setKeyboardListener(new KeyBoardObserver.KeyboardListener() {
            @Override
            public void keyBoardHide(int height) {
                // On keyboard hide the bottom bar is shown again; with authority 2 or chat
                // switched off it shows the closed-chat look.
                chatViewModel.setBottomBarVisible(true);
                chatViewModel.setSoftKeyboardShown(false);
                if ((chatViewModel.getChatAuthority() == 2) || (chatViewModel.isChatSwitchedOff())) {
                    mainBinding.chatBottomContain.showCloseChat();
                }
            }

            @Override
            public void keyBoardShow(int height) {
                chatViewModel.setSoftKeyboardShown(true);
                // On keyboard show the bottom bar stays visible only while input is not locked.
                chatViewModel.setBottomBarVisible(!chatViewModel.isInputLocked());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The result is set and finish called before super, which also finishes, so the caller
        // still gets the chat state.
        finishWithResult();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Refreshes the shared metrics object, passes the new width to the bottom container, hides
        // the emoji panel and rebuilds the grid for the new orientation.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        if (mainBinding.chatBottomContain != null) {
            mainBinding.chatBottomContain.setScreenWidth(displayMetrics.widthPixels);
        }
        if (emojiPanel != null) {
            emojiPanel.hideEmojiPanel();
        }

        setupEmojiGrid(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        log.info("xylinkchatActivity onDestroy");
        // Unregisters only when registration happened, then resets the flag so a later page can
        // register again.
        if ((chatReceiver != null) && (chatViewModel.isChatDisabled())) {
            unregisterReceiver(chatReceiver);
            chatViewModel.setChatDisabled(false);
        }
        // Removes the forever observer added in in-call mode; without this the orientation source
        // would keep calling into the destroyed activity.
        if ((orientationController != null) && (orientationController.hasObservers())) {
            orientationController.removeObserver(orientationObserver);
        }

        ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).removeCallback(engineCallback);
    }

    /**
     * Same in-place clearing as clearMemberList: the list object is emptied, not replaced, and a
     * null list stays null.
     */
    public void clearMessageList() {
        ArrayList<MessageInfo> messageList = chatViewModel.getMessageList();
        if ((messageList != null) && (messageList.size() > 0)) {
            messageList.clear();
        }
        chatViewModel.setMessageList(messageList);
    }

    /**
     * Lazily creates one provider for this activity; onCreate is the first caller.
     */
    public ViewModelProvider getViewModelProvider() {
        if (viewModelProvider == null) {
            viewModelProvider = new ViewModelProvider(this);
        }
        return viewModelProvider;
    }

    /**
     * True cancels any pending hint message and hides the hint at once; false only schedules it to
     * show after 3000 ms, so a quick true call prevents it from appearing.
     */
    private void updateHintVisibility(boolean isNetworkAvailable) {
        if (isNetworkAvailable) {
            hintHandler.removeMessages(MSG_SHOW_NET_HINT);
            if (mainBinding.netLayout != null) {
                mainBinding.netLayout.setVisibility(View.GONE);
            }
        } else {
            hintHandler.sendEmptyMessageDelayed(MSG_SHOW_NET_HINT, 3000);
        }
    }

    /**
     * Each override first calls the base implementation, then delegates to a repository or updates
     * this page.
     */
    private XYRTCEngineEx.Callback engineCallback = new XYRTCEngineEx.Callback() {
        @Override
        public void onBusinessNotified(BusinessNotification notification) {
            super.onBusinessNotified(notification);
            realtimeHandler.onBusinessNotified(notification);
        }

        @Override
        public void onChatEnableStateChange(boolean enableChat) {
            super.onChatEnableStateChange(enableChat);
            // The chat-enable state also drives the network hint. True hides it and calls
            // chatController.stopChat; false schedules the hint and clears the member list.
            updateHintVisibility(enableChat);
            if (enableChat) {
                chatController.stopChat();
            } else {
                clearMemberList();
            }
        }

        @Override
        public void onMeetingMsgNotified(MeetingMsgNotification params) {
            super.onMeetingMsgNotified(params);
            chatController.onMeetingMessage(params);
        }

        @Override
        public void onRealtimeNotified(RealtimeNotification params) {
            super.onRealtimeNotified(params);
            realtimeHandler.onRealtimeNotified(params);
        }

        @Override
        public void onReceiveChatMessage(String message) {
            super.onReceiveChatMessage(message);
            // The repository handles the raw message first; the checks below then read the view
            // model's last message type and list.
            chatController.sendChatText(message);

            if ((chatViewModel.getMessageList() != null) && (chatAdapter != null)) {
                // The adapter is re-filled only when the last message type is 1 or 99. Other
                // types leave the visible list unchanged here.
                if ((chatViewModel.getLastMessageType() == 1) || (chatViewModel.getLastMessageType() == 99)) {
                    chatAdapter.replaceAll(chatViewModel.getMessageList());
                    chatAdapter.notifyDataSetChanged();
                    mainBinding.recycleChat.scrollToPosition(chatAdapter.getSize() - 1);
                }
            }
            // The input is cleared only for a message that arrives while an own send is marked
            // as sending, and only once, because the flag is reset.
            if ((chatViewModel.getLastMessageType() == 1) && (mainBinding.chatBottomContain != null) &&
                    (chatViewModel.isMessageSending())) {
                chatViewModel.setMessageSending(false);
                mainBinding.chatBottomContain.clearInput();
            }
        }
    };

    private void onChatPermissionChanged(ChatPermission params) {
        log.info("meetingChatPermission: " + params);
        if (params != null) {
            // The last seen IM status is kept in ChatStateStore. If the status is unchanged (for
            // example "on" then "on" again), imStatusChanged becomes false and no reconnect
            // happens below. A new status is stored and sets imStatusChanged to true.
            String lastImState = ChatStateStore.getInstance().getMeetingControl();
            if (StringUtils.isNotEmpty(lastImState) &&
                    (lastImState.equals(params.getImStatus()))) {
                chatViewModel.setImStatusChanged(false);
            } else {
                chatViewModel.setImStatusChanged(true);
                ChatStateStore.getInstance().setMeetingControl(params.getImStatus());
            }

            log.info("meetingChatPermission isReconnetImSocket: " + chatViewModel.isImStatusChanged() + ",imStatus: " +
                         params.getImStatus() + "," +
                         "lastImState: " + lastImState);

            // Switching chat off clears messages and members, resets the stored state, disconnects
            // engine chat and closes the page with finish, so no result is set. Statuses other
            // than "off" and "on" change nothing beyond the stored status.
            if ("off".equals(params.getImStatus())) {
                chatViewModel.setChatSwitchedOff(true);
                clearMessageList();
                ChatStateStore.getInstance().resetLastState();
                clearMemberList();
                ToastUtil.showTextToast(this, getString(R.string.string_disabled_chat), Toast.LENGTH_SHORT);
                ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).disconnectChat();

                finish();
            } else if ("on".equals(params.getImStatus())) {
                chatViewModel.setChatSwitchedOff(false);
                if (chatViewModel.isImStatusChanged()) {
                    // Reconnects only when the status differs from the stored one, so repeated
                    // "on" notices do not reconnect.
                    chatController.connectChat();
                }
            }
        }
    }

    private void setupEmojiGrid(Configuration config) {
        // Any other orientation value keeps the previous layout manager.
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait shows 7 emoji columns, landscape 13; with 100 emojis that is 15 rows in
            // portrait and 8 in landscape.
            layoutManager = new GridLayoutManager(this, 7);
        } else if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutManager = new GridLayoutManager(this, 13);
        }

        emojiBinding.recyclewEmoji.setLayoutManager(layoutManager);

        // The view model's emoji code list is cleared first, so rebuilding on rotation does not
        // duplicate keys.
        List<String> emojiCodes = chatViewModel.getEmojiCodes();
        emojiCodes.clear();
        // 返回所有 emoji 的映射关系
        Set<String> codeKeys = EmojiTable.getEmojiMap(1).keySet();
        for (String codeKey : codeKeys) {
            emojiCodes.add(codeKey);
        }
        chatViewModel.setEmojiCodes(emojiCodes);

        // The adapter is created once and reused across rotations; only its data and the
        // RecyclerView attachment are refreshed.
        if (emojiAdapter == null) {
            emojiAdapter = new EmojiAdapter(this);
        }
        emojiAdapter.setEmojis(emojiCodes);
        emojiBinding.recyclewEmoji.setAdapter(emojiAdapter);
    }

    private void updateChatPermission(int authority) {
        log.info("updateChatPermission authority: " + authority);
        // Authorities 0, 1 and 2 enable the permission button and -1 disables it; any other value
        // leaves the button as it was. 0 also turns off private chat, and 2 hides the emoji panel
        // when not in portrait.
        if (authority == 0) {
            setChatButtonEnabled(true);
            chatViewModel.setPrivateChatEnabled(false);
        } else if (authority == 1) {
            setChatButtonEnabled(true);
        } else if (authority == 2) {
            setChatButtonEnabled(true);
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                if (emojiPanel != null) {
                    emojiPanel.hideEmojiPanel();
                }
            }
        } else if (authority == -1) {
            setChatButtonEnabled(false);
        }
        // The bottom container is always refreshed with the new authority and the current
        // private-chat, keyboard and target state.
        mainBinding.chatBottomContain
            .updateChatPermission(authority,
                                  chatViewModel.isPrivateChatEnabled(),
                                  chatViewModel.isSoftKeyboardShown(),
                                  chatViewModel.getChatTargetUser());
    }

    private void setChatButtonEnabled(boolean enabled) {
        // Enabled, clickable and text color are set together so the button looks and behaves the
        // same way.
        titleBinding.tvTitleRight.setEnabled(enabled);
        titleBinding.tvTitleRight.setClickable(enabled);
        titleBinding.tvTitleRight.setTextColor(enabled ? getResources().getColor(R.color.jalrovik_blue) :
                                              getResources().getColor(R.color.permission_im_enable));
    }

    public void setEmojiPanelShown(boolean shown) {
        // Toggles emoji key enablement and redraws every item; calls made before setupEmojiGrid
        // creates the adapter do nothing.
        if (emojiAdapter != null) {
            emojiAdapter.setEnabled(shown);
            emojiAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles the three actions registered in registerChatReceiver and runs on the main thread.
     */
    private class ChatReceiver extends BroadcastReceiver {
        ChatReceiver() {

        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // For a float call, the current chat state is handed over through "jalrovik.im.action"
            // and the page closes without setting a result.
            if ("jalrovik.floatcall.action".equals(action)) {
                try {
                    Intent chat = new Intent();
                    chat.setAction("jalrovik.im.action");
                    chat.setPackage(getPackageName());
                    chat.putExtra(KEY_MEETING_CHAT_PARAM, buildChatParam());
                    sendBroadcast(chat);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    log.info("ChatReceiver Exception: " + e.getMessage());
                }

            } else if ("item_touch".equals(action)) {
                // A touch elsewhere, reported by broadcast, hides the emoji panel.
                if (emojiPanel != null) {
                    emojiPanel.hideEmojiPanel();
                }
            } else if ("finish_chat_page".equals(action)) {
                // A close request from elsewhere returns the current chat state as the result.
                finishWithResult();
            }
        }
    }

}
