/*
 * Coordinates the meeting chat screen by loading the login and first stored meeting room into an
 * activity-scoped view model, fetching the chat authority from the server, and keeping a
 * permission bottom sheet and a participants sheet in step with that authority through a LiveData
 * observer. Opening the permission sheet is gated: unless the conference matches the stored room,
 * the server is asked whether a host password is needed, and a stored encoded password or one
 * typed into a password dialog must verify before the sheet opens. Messages, sync requests and
 * permission changes go through ChatManager, and an unmute query from the meeting shows a
 * confirmation dialog.
 */
package com.dalralia.chat.repository;

import android.utils.SecureUtils;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.valvirex.android.R;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.databinding.DialogChatPermissionBinding;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.view.dialog.DialogManager;
import com.dalralia.call.manager.MeetingApiManager;
import com.dalralia.chat.dialog.FixedHeightBottomSheetDialog;
import com.dalralia.chat.dialog.ParticipantsDialog;
import com.dalralia.chat.enity.ImMessage;
import com.dalralia.chat.manager.ChatManager;
import com.dalralia.chat.keyboard.EmojiPanelController;
import com.dalralia.chat.storage.ChatStateStore;
import com.dalralia.chat.viewmodel.ChatViewModel;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog;
import com.jalrovik.common.widget.dialog.PasswordDialog;
import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.net.util.StringUtils;

import io.jalrovik.rtc.XYRTCEngineFactory;
import io.jalrovik.rtc.internal.XYRTCEngineEx;
import io.jalrovik.rtc.model.ws.MeetingMsgNotification;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

/**
 * Registered as the participants sheet's selection listener in showMemberDialog, so picks made
 * there arrive in onMemberSelected.
 */
public class ChatRepository implements ParticipantsDialog.SelectionListener {

    private static final String TAG = "ChatRepository";

    private AppCompatActivity activity;
    private final Logger logger = Logger.getLogger(TAG);
    private EmojiPanelController emojiPanel;
    private ParticipantsDialog chatMemberDialog;
    private FixedHeightBottomSheetDialog permissionDialog;
    private DialogChatPermissionBinding permissionBinding;
    private DoubleButtonDialog agreeUnmuteDialog;
    private ChatManager chatController;
    private ChatViewModel viewModel;
    private DatabaseAccessor databaseAccessor;
    private LoginResponse loginResponse;
    private CloudMeetingRoom cmr;

    public ChatRepository(AppCompatActivity activity) {
        this.activity = activity;
        // Scoped to the activity, so other components asking the same provider for ChatViewModel
        // share this state.
        viewModel = new ViewModelProvider(activity).get(ChatViewModel.class);
        chatController = new ChatManager(activity);
        databaseAccessor = new DatabaseAccessor();
        loginResponse = databaseAccessor.getLoginResponse();
        viewModel.setLoginResponse(loginResponse);
        List<CloudMeetingRoom> cmrs = databaseAccessor.getCmrs();
        // Only the first stored room is kept; with none stored cmr is null and onPermissionClick
        // always goes through checkMeetingAccess.
        cmr = cmrs != null && !cmrs.isEmpty() ? cmrs.get(0) : null;
        viewModel.setMeetingRoom(cmr);
        fetchChatAuthority();
        // updatePermissionChecks writes into permissionBinding, which this call creates, so the
        // sheet must exist before authority results are applied to it.
        initPermissionDialog();
        // Every later change to the authority re-syncs the checks and the member sheet, for as
        // long as the activity lifecycle lets the observer run.
        viewModel.getChatAuthorityLiveData().observe(activity, integer -> refreshPermissionState());
    }

    /**
     * A null result does nothing. When a password is needed, one saved by an earlier successful
     * check is verified without asking; without one the bottom bar hides and the password dialog
     * opens. When none is needed the sheet opens directly.
     */
    private void checkMeetingAccess() {
        MeetingApiManager.getInstance().imHasControlPwd(viewModel.getConferenceNo(),
            result -> {
                if (result != null) {
                    if (result.isNeedPwd()) {
                        if (emojiPanel != null) {
                            emojiPanel.hideEmojiPanel();
                        }
                        // The host password is stored encoded after a successful check
                        String pwd = SecureUtils.decodeOrDefault(ChatStateStore.getInstance().getHostMeetingCheck(), "");
                        // decodeOrDefault falls back to "", so a missing or undecodable stored
                        // value leads to the dialog instead of a server check.
                        if (StringUtils.isNotEmpty(pwd)) {
                            verifyMeetingPassword(pwd);
                        } else {
                            viewModel.setBottomBarVisible(false);
                            showHostPasswordDialog(activity);
                        }
                    } else {
                        showPermissionDialog();
                    }
                }
                return null;
            });
    }

    /**
     * A non-null result is stored and applied to the checks at once, besides reaching the LiveData
     * observer.
     */
    private void fetchChatAuthority() {
        MeetingApiManager.getInstance().getChatPermission(viewModel.getMeetingId(), viewModel.getConferenceNo(), viewModel.getMpvc(),
            result -> {
                if(result != null) {
                    viewModel.setChatAuthority(result.getChatAuthority());
                    refreshPermissionState();
                }
            return null;
        });
    }

    /**
     * Built once and reused by each showPermissionDialog. The three checks act as a radio group:
     * every click leaves exactly one of them checked.
     */
    private void initPermissionDialog() {
        permissionDialog = new FixedHeightBottomSheetDialog(activity, R.style.BottomSheetTransparentDialog);
        permissionDialog.setCanceledOnTouchOutside(true);
        permissionBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_chat_permission, null, false);
        permissionDialog.setContentView(permissionBinding.getRoot());
        refreshPermissionState();
        permissionBinding.hostOnlyCheck.setOnClickListener(view -> {
            updatePermissionChecks(false, true, false);
        });

        permissionBinding.allowAllCheck.setOnClickListener(view -> {
            updatePermissionChecks(true, false, false);
        });

        permissionBinding.closeAllCheck.setOnClickListener(view -> {
            updatePermissionChecks(false, false, true);
        });

        // Confirm sends the pick the checks show: 0 host only, 1 all members, 2 closed. The checks
        // are re-synced later by the authority observer, not here.
        permissionBinding.confirmButton.setOnClickListener(view -> {
            int permission = permissionBinding.allowAllCheck.isChecked() ? 1
                : permissionBinding.closeAllCheck.isChecked() ? 2 : 0;
            // The sheet closes right after sending, without waiting for the server to confirm the
            // new authority.
            chatController.sendHostPermission(new AtomicInteger(permission));
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
        });

        // Cancel only closes; an unsent pick stays on the checks until showPermissionDialog resets
        // them from the stored authority.
        permissionBinding.cancelButton.setOnClickListener(view -> {
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
        });
    }

    /**
     * Re-syncing before each show means a pick left by a cancelled session is not shown again.
     */
    public void showPermissionDialog() {
        if (permissionDialog != null) {
            refreshPermissionState();
            permissionDialog.dialogShow();
        }
    }

    /**
     * Authority 0 checks host only, turns private chat off and passes true to
     * setDismissOnAllChecked; 1 checks allow-all and passes false; 2 checks closed and leaves the
     * member sheet alone. Any other value changes nothing, so the checks keep their last state.
     */
    public void refreshPermissionState() {
        if (viewModel.getChatAuthority() == 0) {
            updatePermissionChecks(false, true, false);
            viewModel.setPrivateChatEnabled(false);
            updateMemberDialog(true);
        } else if (viewModel.getChatAuthority() == 1) {
            updatePermissionChecks(true, false, false);
            updateMemberDialog(false);
        } else if (viewModel.getChatAuthority() == 2) {
            updatePermissionChecks(false, false, true);
        }
    }

    /**
     * A valid password saves it if nothing is stored, shows the bar and opens the sheet. An
     * invalid one with a stored value means the stored one is stale: it is cleared and the dialog
     * asks again. An invalid typed password with nothing stored just shows a toast.
     */
    private void verifyMeetingPassword(String password) {
        MeetingApiManager.getInstance().checkMeetingPwd(viewModel.getConferenceNo(), password,
            result -> {
                if(result != null) {
                    String oldPwd = ChatStateStore.getInstance().getHostMeetingCheck();
                    if(result.isValid()){
                        if(StringUtils.isEmpty(oldPwd)){
                            // The stored value comes from getHostPassword, which onPassword sets to
                            // the typed password. An existing stored value is kept, not
                            // overwritten.
                            ChatStateStore.getInstance().setHostMeetingCheck(SecureUtils.encode(viewModel.getHostPassword()));
                        }
                        viewModel.setBottomBarVisible(true);
                        showPermissionDialog();
                    }else{
                        if(StringUtils.isNotEmpty(oldPwd)) {
                            // 移除密码
                            ChatStateStore.getInstance().setHostMeetingCheck("");
                            showHostPasswordDialog(activity);
                        }else {
                            ToastUtil.showToast(activity, activity.getString(R.string.string_incorrect_meeting_pwd), Toast.LENGTH_SHORT);
                        }
                    }
                }else{
                    // A null result also drops the stored value, so the next attempt asks for the
                    // password.
                    ChatStateStore.getInstance().setHostMeetingCheck("");
                }
            return null;
        });
    }

    /**
     * If the conference number equals the first room's meeting number, the sheet opens with no
     * server check; otherwise access is checked first.
     */
    public void onPermissionClick() {
        logger.info("click permission cmr: " + cmr + ",chatAuthority: " + viewModel.getChatAuthority());
        // With no stored room there is nothing to compare against, so access is always checked.
        if (cmr != null) {
            if (StringUtils.isNotEmpty(viewModel.getConferenceNo()) && viewModel.getConferenceNo()
                .equals(cmr.getMeetingNumber())) {
                showPermissionDialog();
            } else {
                checkMeetingAccess();
            }
        } else {
            checkMeetingAccess();
        }
    }

    public void stopChat() {
        if (chatController != null) {
            chatController.sendSyncMessage();
        }
    }

    /**
     * Private mode and target come from the view model, as set by onMemberSelected or reset by
     * authority 0.
     */
    public void sendMessage(String content) {
        if (chatController != null) {
            chatController.sendMessage(content, viewModel.getMeetingId(),
                viewModel.isPrivateChatEnabled(), viewModel.getChatTargetUser());
        }
    }

    public void connectChat() {
        // The URL is built from meeting id, conference number and getMpvc. The cast throws
        // ClassCastException if the factory's engine is not an XYRTCEngineEx.
        String url = UrlManager.getInstance().getChatWsUrl(viewModel.getMeetingId(), viewModel.getConferenceNo(), viewModel.getMpvc());
        ((XYRTCEngineEx)XYRTCEngineFactory.getEngine()).connectChat(url);
    }

    /**
     * Input stays locked while the dialog is open. Both close and submit unlock it and show the
     * bottom bar again.
     */
    public void showHostPasswordDialog(FragmentActivity activity) {
        viewModel.setInputLocked(true);
        DialogManager.getInstance().showPasswordDialog(activity.getSupportFragmentManager(),
            activity.getString(R.string.string_host_pwd_meeting_tip), true,
            activity.getString(R.string.string_need_permission_to_alter),
            new PasswordDialog.PasswordListener() {
                @Override
                public void onCloseClicked(ImageView imageView) {
                    viewModel.setInputLocked(false);
                    // Closing without a password also hides the soft keyboard.
                    activity.getWindow()
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    viewModel.setBottomBarVisible(true);
                }

                @Override
                public void onPassword(String content) {
                    // The password goes into the view model first so that verifyMeetingPassword
                    // can save it through getHostPassword once it proves valid. Input unlocks as
                    // soon as the request starts, not when it answers.
                    viewModel.setHostPassword(content);
                    viewModel.setBottomBarVisible(true);
                    verifyMeetingPassword(content);
                    viewModel.setInputLocked(false);
                }
            }, "hostRoomPassword");
    }

    /**
     * Does nothing until showMemberDialog has created a sheet.
     */
    public void updateMembers(ArrayList<ImMessage.BodyBean.DataBean> list) {
        if (chatMemberDialog != null) {
            chatMemberDialog.setParticipants(list);
        }
    }

    public void showMemberDialog(int btnHeight, ArrayList<ImMessage.BodyBean.DataBean> chatMembers) {
        // Each call builds a new sheet and replaces the old reference, pre-checked with the
        // current private mode and target.
        chatMemberDialog = new ParticipantsDialog(activity, R.style.BottomSheetTransparentDialog);
        chatMemberDialog.setParticipants(chatMembers);
        chatMemberDialog.setMemberChecked(viewModel.isPrivateChatEnabled(), viewModel.getChatTargetUser());
        chatMemberDialog.setSelectionListener(this);
        if (chatMemberDialog != null) {
            chatMemberDialog.showWithHeight(btnHeight);
        }
    }


    @Override
    public void onMemberSelected(boolean isPrivateChat, ImMessage.BodyBean.DataBean user) {
        // The choice is stored before the sheet closes, so sendMessage uses it at once.
        viewModel.setChatTargetUser(user);
        viewModel.setPrivateChatEnabled(isPrivateChat);
        if (chatMemberDialog != null && chatMemberDialog.isShowing()) {
            chatMemberDialog.dismiss();
        }
    }

    /**
     * Callers pass exactly one true flag, which keeps the checks mutually exclusive.
     */
    private void updatePermissionChecks(boolean all, boolean host, boolean closeAll) {
        permissionBinding.allowAllCheck.setChecked(all);
        permissionBinding.hostOnlyCheck.setChecked(host);
        permissionBinding.closeAllCheck.setChecked(closeAll);
    }

    /**
     * Lets authority changes reach a sheet that is already built; before showMemberDialog nothing
     * happens.
     */
    private void updateMemberDialog(boolean dismiss){
        if(chatMemberDialog != null){
            chatMemberDialog.setDismissOnAllChecked(dismiss);
            chatMemberDialog.onSelectionChanged(true);
        }
    }

    public void sendChatText(String chatText) {
        if (chatController != null) {
            chatController.handleChatMessage(chatText);
        }
    }

    public void onMeetingMessage(MeetingMsgNotification msg) {
        // Null notifications and any key other than "unmuteQuery" are ignored.
        if (msg != null && "unmuteQuery".equals(msg.getKey())) {
            showUnmuteDialog(msg.getValue());
        }
    }

    private void showUnmuteDialog(MeetingMsgNotification.ValueBean bean) {
        // Built once and reused. The listener is set again on each call so the primary button acts
        // on the latest bean.
        if (agreeUnmuteDialog == null) {
            agreeUnmuteDialog = new DoubleButtonDialog.Builder().withTitleVisibility(false)
                .withContent(activity.getString(R.string.str_req_agree_unmute))
                .withSecondButton(activity.getString(R.string.str_keep_mute))
                .withPrimaryButton(activity.getString(R.string.str_cancle_mute)).build();
        }
        agreeUnmuteDialog.setCancelable(false);
        agreeUnmuteDialog.setListener(new DoubleButtonDialog.ButtonClickListener() {
            @Override
            public void onPrimaryButtonClicked(Button button) {
                if(bean != null) {
                    // Agrees to the unmute request; the callback ignores the result.
                    MeetingApiManager.getInstance().agreeUnMute(bean.getMeetingId(), bean.getUri(),
                        bean.getEncryption(), bean.getConfUri(),viewModel.getMpvc(), b -> {
                            return null;
                        });
                }
            }

            @Override
            public void onSecondButtonClicked(Button button) {
            }
        });
        // Adding only when it is neither visible nor added keeps repeated queries from stacking
        // dialogs. commitAllowingStateLoss lets the add go through even after the activity has
        // saved its state.
        if (!agreeUnmuteDialog.isVisible() && !agreeUnmuteDialog.isAdded()) {
            activity.getSupportFragmentManager().beginTransaction().add(agreeUnmuteDialog, "showAgreeUnmuteDialog")
                .commitAllowingStateLoss();
        }
    }

    /**
     * Until this is called emojiPanel is null, and checkMeetingAccess skips hiding the panel.
     */
    public void setEmojiPanel(EmojiPanelController controller) {
        this.emojiPanel = controller;
    }
}
