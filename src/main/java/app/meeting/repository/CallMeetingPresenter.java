/*
 * Runs one in-meeting screen. Engine callbacks (connect, disconnect, stream, conference, control,
 * mode and language changes) become view-model updates, toolbar state and dialogs, and user
 * actions become engine and REST calls. The activity creates the presenter, then must pass in the
 * page adapter, toolbar and statistics collector through their setters before any callback
 * arrives, because most methods call them without a null check. State is shared through the
 * activity's view models, mainly the meeting model: later steps read back what earlier ones
 * stored, such as the meeting id and mpvc saved on connect and sent with nearly every REST
 * request. Repeating work runs as runnables on two handlers that post themselves again until a
 * stop method or releaseResources removes them, and four flags track what a phone call muted so
 * that only that is restored afterwards.
 */
package app.meeting.repository;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.SpannableString;
import android.utils.PixelUtils;
import android.utils.VersionUtil;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentTransaction;

import com.valvirex.android.R;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.activity.business.FeedbackActivity;
import com.valvirex.android.activity.business.setting.NetworkTestingActivity;
import com.valvirex.android.activity.business.setting.NetworkUnavailableActivity;
import com.valvirex.android.activity.call.CallListener;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.manager.SignMsgManager;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.EnterprisePreferences;
import com.valvirex.android.preferences.ErrorCodePreferences;
import com.valvirex.android.preferences.AppVersionPreferences;
import com.valvirex.android.preferences.UserPreferences;
import com.valvirex.android.preferences.VulturePreferences;
import com.valvirex.android.rest.model.AddMoreDataModel;
import com.valvirex.android.rest.model.IpcFormListData;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.CommonUtils;
import com.valvirex.android.utils.KeywordUtil;
import com.valvirex.android.utils.PermissionUtils;
import com.valvirex.android.view.dialog.MeetingAlertDialog;
import com.valvirex.android.view.dialog.NemoCaptureShareDialog;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.bean.CallMeetingParam;
import com.dalralia.call.bean.CheckRecordingStorageResponse;
import com.dalralia.call.bean.ConflictInfo;
import com.dalralia.call.bean.MeetingHost;
import com.dalralia.call.bean.MeetingLanguage;
import com.dalralia.call.manager.BuriedPointTracker;
import com.dalralia.call.manager.MeetingApiManager;
import com.dalralia.call.manager.floatwindow.FloatWindowManager;
import com.dalralia.call.manager.floatwindow.FloatWindowPresenter;
import com.dalralia.call.manager.statics.StatisticsCollector;
import com.dalralia.call.widget.CallToolbar;
import com.dalralia.chat.JalrovikChatActivity;
import com.dalralia.chat.enity.ImMessage;
import com.dalralia.chat.enity.MessageInfo;
import com.dalralia.chat.manager.ChatManager;
import com.dalralia.chat.storage.ChatStateStore;
import com.dalralia.chat.viewmodel.ChatViewModel;
import com.jalrovik.common.widget.dialog.AlertDialogHelper;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog;
import com.jalrovik.common.widget.dialog.InputDialog;
import com.jalrovik.common.widget.gridpassword.ClickGuard;
import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.net.util.CryptoUtil;
import com.jalrovik.net.util.StringUtils;

import unnamed.JsonUtils;
import lib.permission.overlay.helper.FloatPermissionHelper;
import app.call.adapter.MeetingPageAdapter;
import app.dialog.CloseMeetingDialog;
import app.dialog.ConferenceDetailDialog;
import com.jalrovik.common.widget.dialog.DoubleButtonCustomContentDialog;
import app.dialog.LanguageSelectDialog;
import app.dialog.LeaveMeetingDialog;
import app.dialog.VideoPreviewDialog;
import app.meeting.viewmodel.CallViewModel;
import app.meeting.viewmodel.MeetingControlViewModel;
import app.meeting.viewmodel.MeetingViewModel;
import app.meeting.viewmodel.PreviewViewModel;
import app.meeting.viewmodel.ScreenShareViewModel;
import app.ralmerio.DebugPreferences;

import io.jalrovik.rtc.XYRTCEngineFactory;
import io.jalrovik.rtc.internal.EngineProvider;
import io.jalrovik.rtc.internal.XYRTCEngineEx;
import io.jalrovik.rtc.internal.capture.AudioCapture;
import io.jalrovik.rtc.internal.model.RemoteType;
import io.jalrovik.rtc.internal.model.RemoteUri;
import io.jalrovik.rtc.internal.model.SDKLayoutInfo;
import io.jalrovik.rtc.model.meeting.DebugConfig;
import io.jalrovik.rtc.model.meeting.Information;
import io.jalrovik.rtc.model.meeting.MeetingCtrlInfo;
import io.jalrovik.rtc.model.meeting.MeetingData;
import io.jalrovik.rtc.model.meeting.MeetingModeInfo;
import io.jalrovik.rtc.model.meeting.MeetingStateInfo;
import io.jalrovik.rtc.model.meeting.RenameInfo;
import io.jalrovik.rtc.model.meeting.SigCommonInfo;
import io.jalrovik.rtc.model.meeting.SigCommonPropery;
import io.jalrovik.rtc.model.meeting.Statistics;
import io.jalrovik.rtc.model.meeting.StreamInfo;
import io.jalrovik.rtc.model.meeting.VideoInfo;
import io.jalrovik.rtc.model.meeting.WaitingRoomProps;
import io.jalrovik.rtc.model.newlayout.ConferenceInfo;
import io.jalrovik.rtc.model.ws.MeetingMsgNotification;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.logging.Logger;

/**
 * Coordinates the in-call screen. It drives engine calls, dialogs, toolbar state and the periodic
 * refresh loops for one JalrovikMeetingActivity.
 */
public class CallMeetingPresenter {

    /**
     * Name of the java.util.logging logger that every log line here is written to.
     */
    private static final String REPOSITORY_NAME = "CallMeetingRepository";

    /**
     * M版本以上
     */
    private static final int marshmallowApiLevel = 23;

    /**
     * Tiles per page in the video pager. Page counting in onConferenceInfoChanged puts everyone
     * from the seventh participant onward on pages of this size, and updateOnlyIpcState only
     * adjusts paging for 2 to 6 participants.
     */
    private static final int maxGroupLevel = 6;

    /**
     * Delay in milliseconds between runs of the roster, network-statistics and meeting-statistics
     * loops. Each loop removes its pending post before posting again, so at most one run of each
     * is queued.
     */
    private static final int statisticsIntervalMs = 2001;
    private static final int rosterIntervalMs = 2001;
    private static final int meetingStatIntervalMs = 2001;

    /**
     * Dialogs are kept in fields so later callbacks can update or dismiss them. Some dismiss
     * methods also null the field, so the next show builds a new dialog.
     */
    private AlertDialogHelper coChairDialog;
    private AlertDialogHelper screenShotDialog;
    private InputDialog renameDialog;
    private DoubleButtonDialog agreeUnmuteDialog;
    private CallListener callListener;
    /**
     * Wall-clock time, in milliseconds, of the first entry into a sub-group. onMeetingCtrlChanged
     * compares it with the arrival of a leader change to tell a combined entry and leader change
     * from a later one. Zero means no sub-group has been entered yet.
     */
    private long groupEnterTime;
    /**
     * Page adapter for the video grid, set through setVideoLayoutManager. Page counts, locked URI,
     * content timestamp, mute overlays and the local tile all come from here.
     */
    private MeetingPageAdapter videoLayoutManager;
    private CallToolbar callToolbar;
    /**
     * Collector filled by collectMeetingStatistics, set through setStatisticsCollector. It is
     * reset before each collect, so it only ever holds the latest sample.
     */
    private StatisticsCollector statisticsManager;
    private ConferenceDetailDialog infoDialog;
    private LanguageSelectDialog languageSelectDialog;
    private VideoPreviewDialog videoPreviewDialog;
    private AlertDialogHelper groupLeaderDialog;
    private AlertDialogHelper groupDialog;
    /**
     * The group in/out dialog's timer; the unmute dialog has its own timer field.
     */
    private CountDownTimer countDownTimer;
    /**
     * Sixty-second timer behind the agree-unmute dialog. It is separate from the group timer so
     * both dialogs can count down at once without cancelling each other.
     */
    private CountDownTimer unmuteCountDownTimer;
    /**
     * Dialog shown to a sub-group member when hanging up. Its listener ends the dynamic group or
     * leaves.
     */
    private CloseMeetingDialog closeGroupMeetingDialog;
    /**
     * Leave-or-end dialog that hangup shows to the owner or a co-chair while others are still
     * present.
     */
    private LeaveMeetingDialog closeMeetingDialog;

    private final Logger logger = Logger.getLogger(REPOSITORY_NAME);

    /**
     * Handler for the auto-end check, live-viewer polling, statistics loops and the first-entry
     * toast. It uses the looper of the thread that built the presenter, and releaseResources
     * clears everything queued on it.
     */
    private Handler handler = new Handler();

    /**
     * Each ...ByPhone flag is set only by onPhoneCallStart when a phone call silenced that thing.
     * onPhoneCallStop then undoes only those, so a mic the user had already muted stays muted
     * after the call.
     */
    private boolean audioMutedByPhone = false;
    private boolean speakerMutedByPhone = false;
    private boolean videoMutedByPhone = false;
    /**
     * True from a RINGING state until onPhoneCallStop. Without an earlier ring, an OFFHOOK state
     * (for example an outgoing call) mutes nothing.
     */
    private boolean phoneCallActive = false;

    /**
     * 会中只剩自己时自动离会
     */
    private Runnable autoEndCallRunnable = () -> {
        // The displayable endpoint count includes this device, so count minus one is the number of
        // others. For example a count of 1 gives 0, and the device leaves the meeting and shows
        // the finished toast. With no conference info yet, nothing happens.
        if (this.meetingState.getConferenceInfo() != null
                && ((this.meetingState.getConferenceInfo().getDisplayableEpCount() - 1) == 0)) {
            logger.info("leaveMeeting for autoEndCall");
            XYRTCEngineFactory.getEngine().leaveMeeting();
            ToastUtil.showToast(this.activity, R.string.string_meeting_finish_tip, Toast.LENGTH_SHORT);
        }
    };

    /**
     * Method reference wrapper, so refreshLiveViewerCount can post itself every five seconds.
     */
    private Runnable liveViewerCountRunnable = () -> refreshLiveViewerCount();

    /**
     * The secure-lock loop has its own handler. releaseResources' removeCallbacksAndMessages on
     * the main handler does not reach it, which is why stopSecureLockRefresh exists.
     */
    private Handler secureLockHandler = new Handler();

    /**
     * 更新安全锁
     */
    private Runnable secureLockRunnable = new Runnable() {
        @Override
        public void run() {
            // Refreshes the lock first and then posts itself again after 2000 ms. The loop keeps
            // going until stopSecureLockRefresh, or the group-dialog leave path, removes it.
            refreshSecureLock();
            secureLockHandler.postDelayed(this, 2000L);
        }
    };

    /** The toolbar's lock shows when the engine reports SM4 encryption; no statistics, no lock. */
    private void refreshSecureLock() {
        Statistics statistics = XYRTCEngineFactory.getEngine().getStatisticsInfo();
        callToolbar.setSecureLock(statistics != null && "SM4".equals(statistics.encrypt));
    }

    /**
     * 更新网络状态监测
     */
    private Runnable refreshStatisticsView = () -> refreshStatistics();

    /**
     * 更新参会者统计
     */
    private Runnable refreshRosterView = () -> refreshRoster();

    /**
     * 会议统计采集
     */
    private Runnable meetingStatRunnable = () -> collectMeetingStatistics();

    private JalrovikMeetingActivity activity;
    private MeetingViewModel meetingState;
    private PreviewViewModel previewViewModel;
    private ScreenShareViewModel screenShareViewModel;
    private MeetingControlViewModel toolbarState;
    private CallViewModel callViewModel;
    private ChatViewModel chatViewModel;
    private ChatManager chatMessenger;
    private FloatWindowPresenter floatWindowPresenter;
    private VoteController handsUpManager;
    private DatabaseAccessor databaseAccessor;
    private LoginResponse loginResponse;
    private UserProfile userProfile;

    /**
     * Reads all view models from the activity's provider, so this presenter and the activity's
     * views share the same instances. It also creates the chat, float-window and hands-up helpers
     * and seeds the local call URI and display name from the stored login.
     */
    public CallMeetingPresenter(JalrovikMeetingActivity activity) {
        this.activity = activity;
        meetingState = this.activity.getViewModelProvider().get(MeetingViewModel.class);
        previewViewModel = this.activity.getViewModelProvider().get(PreviewViewModel.class);
        screenShareViewModel = this.activity.getViewModelProvider().get(ScreenShareViewModel.class);
        toolbarState = this.activity.getViewModelProvider().get(MeetingControlViewModel.class);
        callViewModel = this.activity.getViewModelProvider().get(CallViewModel.class);
        chatViewModel = this.activity.getViewModelProvider().get(ChatViewModel.class);
        // Each presenter gets its own ChatManager. releaseChat releases it, and handleChatMessage
        // and enableChat pass work to it.
        chatMessenger = new ChatManager(this.activity);
        floatWindowPresenter = new FloatWindowPresenter(this.activity);
        handsUpManager = new VoteController(this.activity);
        // The hands-up controller is given the same float-window presenter used here, so both work
        // with one floating window.
        handsUpManager.setFloatWindow(floatWindowPresenter);
        databaseAccessor = new DatabaseAccessor();
        //对数据库获取的数据 赋值给会议模型
        this.loginResponse = databaseAccessor.getLoginResponse();
        this.userProfile = databaseAccessor.getLoginUser();

        // With no stored login, the local call URI stays unset. buildLocalVideoInfo then returns
        // null for the same reason.
        if (loginResponse != null) {
            meetingState.setLocalCallUri(loginResponse.getCallUri());
        }

        if (userProfile != null) {
            meetingState.setDisplayName(userProfile.getDisplayName());
        }
    }

    /**
     * Only ordinary meetings are auto-ended; any live id skips this. With others present the
     * pending check is cancelled. With the device alone and the call page in front, a check is
     * queued. When alone but the page is in the background, it is cancelled.
     */
    private void scheduleAutoEndCall() {
        if (StringUtils.isEmpty(meetingState.getMeetingParam().getLiveId())) {
            if (meetingState.getParticipantCount() - 1 > 0) {
                handler.removeCallbacks(autoEndCallRunnable);
            } else if (meetingState.isCallPageForeground()) {
                // 900000 ms is 15 minutes. autoEndCallRunnable checks again when it runs, so
                // someone joining before then stops the leave.
                handler.postDelayed(autoEndCallRunnable, 900000L);
            } else {
                handler.removeCallbacks(autoEndCallRunnable);
            }
        }
    }

    /**
     * Asks the server whether this conference may be recorded. Only an authorized reply changes
     * state: it stores the permission and recording URL, then recomputes whether the record button
     * can be enabled. A null or unauthorized reply leaves the earlier values.
     */
    private void requestRecordingPermission() {
        MeetingApiManager.getInstance().checkRecordingPermission(meetingState.getConferenceNumber(), permissionResponse -> {
            if (permissionResponse != null && permissionResponse.isAuthorize()) {
                meetingState.setRecordingAllowed(true);
                meetingState.setRecordingUrl(permissionResponse.getRecordingUrl());
                // Evaluated after the two setters above, so the button state reflects this reply.
                meetingState.setRecordingEnabled(canRecordButtonEnable());
            }
            return null;
        });
    }

    /**
     * Dismisses with state loss allowed, so it works even after the activity saved its state. The
     * field is kept, not nulled.
     */
    private void dismissCloseGroupMeetingDialog() {
        if (closeGroupMeetingDialog != null) {
            closeGroupMeetingDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Besides dismissing, records in user preferences that the leave dialog was cancelled. Nothing
     * happens when the dialog was never shown.
     */
    private void dismissCloseMeetingDialog() {
        if (closeMeetingDialog != null) {
            closeMeetingDialog.dismissAllowingStateLoss();
            UserPreferences.getInstance().setCancelDialog(true);
        }
    }

    /**
     * 结束通话 重置通话数据
     */
    public void resetChat() {
        //重置聊天消息
        meetingState.setImMessageCount(0);
        // The toolbar badge is cleared together with the model's unread count so the two match.
        callToolbar.setImChatMessageCount(0);

        //断开聊天链接
        clearImMessages();
        ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).disconnectChat();
    }

    /**
     * 隐藏分组进出的 dialog
     */
    private void dismissGroupDialog() {
        // Cancels the countdown together with the dialog and nulls both. The timer's tick and
        // finish callbacks call back here, and later show calls test the field for null.
        if (groupDialog != null) {
            groupDialog.dismissAllowingStateLoss();
            groupDialog = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Dismisses only a visible leader dialog. The field is kept, so showGroupLeaderDialog can
     * reuse the instance check.
     */
    private void dismissGroupLeaderDialog() {
        if (groupLeaderDialog != null) {
            if (groupLeaderDialog.isVisible()) {
                groupLeaderDialog.dismiss();
            }
        }
    }

    /**
     * Builds the engine join request from the stored call parameters. When the department record's
     * hide value is PHONE, the call is treated as a pure phone meeting and the department's call
     * number replaces the user's cellphone.
     */
    private MeetingData buildMeetingData() {
        CallMeetingParam callMeetingParam = meetingState.getMeetingParam();
        //纯电话会议
        boolean isPstnCall = false;
        DepartmentsMumber departmentsMumber = callViewModel.getDepartments();
        if (departmentsMumber != null) {
            isPstnCall = "PHONE".equals(departmentsMumber.getHide());
        }
        // The third argument is the department number in a PHONE meeting, otherwise the user's
        // cellphone. The department object is not null in the first case, because isPstnCall can
        // only be true after the null check above.
        MeetingData meetingData = new MeetingData(callMeetingParam.getRemoteUri(),
                callMeetingParam.getMeetingPwd(),
                isPstnCall ? departmentsMumber.getCallNum() : callMeetingParam.getUserCellphone(),
                callMeetingParam.getMeetingMode(), callMeetingParam.isAudioMute(),
                callMeetingParam.isVideoMute(), callMeetingParam.getLiveId(), callMeetingParam.getScheduledEventId(), callMeetingParam.getAlias());
        return meetingData;
    }

    /**
     * Fetches chat authority for this meeting. onMeetingConnected skips connectChat only when the
     * authority is the string off; a null reply leaves the earlier authority in place.
     */
    private void requestChatPermission() {
        MeetingApiManager.getInstance().getChatPermission(meetingState.getMeetingId(),
                meetingState.getConferenceNumber(), meetingState.getMpvc(), res -> {
                    if (res != null) {
                        chatViewModel.setChatAuthority(res.getChatAuthority());
                    }
                    return null;
                });
    }

    /**
     * Lists packages of every activity that answers a HOME intent, meaning the installed
     * launchers. isLauncherOnTop matches the top task against this list.
     */
    private List<String> getLauncherPackages() {
        List<String> names = new ArrayList<>();
        PackageManager packageManager = activity.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo ri : resolveInfo) {
            names.add(ri.activityInfo.packageName);
        }
        // The settings package is taken out so that a settings screen on top is never counted as
        // the home screen.
        names.remove("com.android.settings");
        return names;
    }

    /**
     * Asks whether the local user is host of this conference or scheduled event. The hold-meeting
     * button is enabled only for a host who is not in audience mode.
     */
    private void requestHostInfo() {
        MeetingApiManager.getInstance().getMeetingHostOwner(meetingState.getConferenceNumber(), meetingState.getMeetingParam().getScheduledEventId(), hostResponse -> {
            if (hostResponse != null) {
                //是会议主持人 控制会议主持
                meetingState.setHost(hostResponse.isHost());
                callToolbar.setHoldMeetingEnable(!meetingState.isAudienceMode() && hostResponse.isHost());
            }
            return null;
        });
    }

    /**
     * Loads conference details: the display name becomes the meeting name (empty when absent), and
     * the whole reply is kept as share config, which showConferenceDetailDialog needs before it
     * will open. An already created details dialog is refreshed in place.
     */
    private void requestConferenceDetail() {
        MeetingApiManager.getInstance().shareConference(meetingState.getConferenceNumber(), null,
                meetingState.getMeetingId(), meetingState.getMeetingParam().getScheduledEventId(), detailRes -> {
                    if (detailRes == null) {
                        return null;
                    }

                    // orDefault turns a null name into an empty string, so later isEmpty checks
                    // treat null and empty the same.
                    meetingState.setMeetingName(StringUtils.orDefault(detailRes.getDisplayName(), ""));
                    callViewModel.setShareConfig(detailRes);
                    // The dialog is refreshed only if it was already created; otherwise
                    // showConferenceDetailDialog builds it later from the stored share config.
                    if (infoDialog != null) {
                        infoDialog.setConferenceName(meetingState.getMeetingName());
                        infoDialog.bindConference(detailRes);
                    }

                    //判断是否使用 号码 或者 姓名作为标题
                    if (!meetingState.isInSubGroup()) {
                        // These two conference numbers always show the number itself. Otherwise
                        // the name is shown (it opens the details), or the number when there is no name.
                        if (meetingState.getMeetingParam() != null && ("188188".equals(meetingState.getMeetingParam().getConferenceNo()) ||
                            "288288".equals(meetingState.getMeetingParam().getConferenceNo()))) {
                            callToolbar.setCallTitleNumber(meetingState.getMeetingParam().getConferenceNo());
                        } else if (StringUtils.isNotEmpty(meetingState.getConferenceNumber())) {
                            callToolbar.setConferenceName(meetingState.getConferenceNumber(), meetingState.getMeetingName());
                        } else {
                            callToolbar.setCallTitleNumber(meetingState.getMeetingParam().getConferenceNo());
                        }
                    }

                    return null;
                });
    }

    /**
     * Starts a 6-second timer that ticks every second and rewrites the dialog button as the
     * know-it text plus the remaining seconds. The caller must have stored a new groupDialog
     * first, since each tick reads that field.
     */
    private void startGroupDialogCountDown() {
        countDownTimer = new CountDownTimer(6000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds down, so for example 4980 ms left shows 4s. When the
                // value reaches 0 the dialog is closed on that tick instead of showing 0s.
                long remianTime = millisUntilFinished / 1000L;
                if (remianTime != 0L) {
                    if (groupDialog != null) {
                        if (groupDialog.getButtonView() != null) {
                            groupDialog.getButtonView().setText(activity.getString(R.string.str_know_time,
                                    remianTime + "s"));
                        }
                    }
                } else {
                    dismissGroupDialog();
                }
            }

            @Override
            public void onFinish() {
                dismissGroupDialog();
            }
        }.start();
    }

    /**
     * 判断当前目前手机顶部的 activity
     *
     * @return true 为桌面 所在的 activity，否则反之
     */
    private boolean isLauncherOnTop() {
        // Only the single most recent task is requested; an empty list means the launcher is not
        // on top.
        List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) activity.getSystemService(
                Context.ACTIVITY_SERVICE)).getRunningTasks(1);
        // The top task's top activity package is compared with the launcher list, so a launcher in
        // front returns true.
        return runningTasks.size() > 0
                && getLauncherPackages().contains(runningTasks.get(0).topActivity.getPackageName());
    }

    /**
     * 挂机挂会弹框
     */
    private void showCloseMeetingDialog() {
        // A dialog from an earlier call is dismissed and dropped so its listener cannot act twice,
        // and a new one is built.
        if (closeMeetingDialog != null) {
            closeMeetingDialog.dismissAllowingStateLoss();
            closeMeetingDialog = null;
        }
        closeMeetingDialog = new LeaveMeetingDialog();
        try {
            FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
            // A fragment left under the same tag, for example after recreation, is removed first.
            // executePendingTransactions then runs the removal so the add below does not find two
            // fragments with one tag.
            if (activity.getSupportFragmentManager().findFragmentByTag("closeMeetingDialog")
                    != null) {
                fragmentTransaction.remove(activity.getSupportFragmentManager()
                        .findFragmentByTag("closeMeetingDialog")).commitAllowingStateLoss();
                activity.getSupportFragmentManager().executePendingTransactions();
            }
            activity.getSupportFragmentManager().beginTransaction()
                    .add(closeMeetingDialog, "closeMeetingDialog")
                    .commitAllowingStateLoss();
            // Runs the add at once, so the dialog is attached before the owner state and listener
            // are set below.
            activity.getSupportFragmentManager().executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
            L.e("CloseMeetingDialogFragment has Error Msg : " + e.getMessage());
        }

        // The dialog gets the owner flag to pick its layout. Any exception while adding is only
        // logged, and the listener is set anyway.
        if (meetingState.isMeetingOwner()) {
            closeMeetingDialog.updateMeetingState(true);
        } else {
            closeMeetingDialog.updateMeetingState(false);
        }
        closeMeetingDialog.setLeaveListener(
                new LeaveMeetingDialog.LeaveMeetingListener() {
                    @Override
                    public void leaveMeeting() {
                        // Leave path: closes the dialog and leaves the engine meeting, which ends
                        // the call for this device only.
                        dismissCloseMeetingDialog();
                        //我不结束会议
                        logger.info("leaveMeeting for showCloseMeetingDialog-leaveMeeting");
                        XYRTCEngineFactory.getEngine().leaveMeeting();
                    }

                    @Override
                    public void cancelDialog() {
                        dismissCloseMeetingDialog();
                    }

                    @Override
                    public void onBackToMeeting() {
                        // This callback ends the meeting for everyone through the REST endMeeting
                        // call with the stored end key; the engine leave runs only after a success
                        // code.
                        dismissCloseMeetingDialog();
                        //我结束会议
                        MeetingApiManager.getInstance().endMeeting(meetingState.getMeetingId(),
                                meetingState.getEndMeetingKey(),
                                meetingState.getConferenceNumber(),
                                meetingState.getMpvc(),
                                response -> {
                                    if (response != null) {
                                        // An API success uses the response code and a failure uses
                                        // its error code, so both reach the switch below.
                                        int code = response.isApiSuccess() ? response.getCode() :
                                                response.getErrorCode();
                                        // 0 closes chat and leaves the meeting, 25 shows the
                                        // not-cloud-meeting toast and 26 the not-owner toast. Any
                                        // other code does nothing and keeps the call running.
                                        switch (code) {
                                            case 0:
                                                if (meetingState.isInChatPage()) {
                                                    activity.sendBroadcast(new Intent(
                                                            "finish_chat_page"));
                                                }
                                                //结束聊天链接，并清空聊天消息草稿缓存
                                                ChatStateStore.getInstance().clearAll();
                                                logger.info(
                                                        "leaveMeeting for showCloseMeetingDialog-endMeeting");
                                                XYRTCEngineFactory.getEngine().leaveMeeting();
                                                // Marks the first meeting as done for this user
                                                // after ending it.
                                                markFirstMeeting();
                                                break;
                                            case 25:
                                                ToastUtil.showToast(activity,
                                                        R.string.string_not_cloud_meeting,
                                                        Toast.LENGTH_SHORT);
                                                break;
                                            case 26:
                                                ToastUtil.showToast(activity,
                                                        R.string.string_not_meeting_owner,
                                                        Toast.LENGTH_SHORT);
                                                break;
                                            default:
                                        }
                                    } else {
                                        // A null response means the request failed, and the
                                        // meeting keeps running.
                                        ToastUtil.showToast(activity, R.string.string_end_meeting_fail,
                                                Toast.LENGTH_SHORT);
                                    }
                                    return null;
                                });
                    }
                });
    }

    /**
     * 涉密会议提示
     */
    private void showClassifiedMeetingDialog() {
        // Shows a fixed-message dialog for a classified meeting. Its one button leaves the meeting
        // and finishes the screen; the close icon does nothing. Nothing is shown while the
        // activity is finishing.
        if (!activity.isFinishing()) {
            activity.getString(R.string.dialog_meeting_not_start_title);
            AlertDialogHelper.showDialog(activity.getSupportFragmentManager(),
                    "",
                    "您参加的会议为涉密会议，请使用内网PC端入会",
                    activity.getString(R.string.save_net_cancel),
                    new AlertDialogHelper.ButtonCallback() {
                        @Override
                        public void onButtonClicked(Button button) {
                            logger.info("leaveMeeting for meetingNotStartDialogClick");
                            XYRTCEngineFactory.getEngine().leaveMeeting();
                            activity.finish();
                        }

                        @Override
                        public void onCloseClicked(ImageView imageView) {
                        }
                    },
                    "showMeetingCHARGE721Dialog");
        }
    }

    /**
     * 会议未开始
     */
    private void showMeetingNotStartDialog() {
        // Shows the not-started dialog when the server reports the meeting has not begun. Its
        // button leaves and finishes the screen, so the user cannot stay in the call. It is
        // skipped while the activity is finishing.
        if (!activity.isFinishing()) {
            String title = activity.getString(R.string.dialog_meeting_not_start_title);
            String content = activity.getString(R.string.dialog_meeting_not_start);
            AlertDialogHelper.showDialog(activity.getSupportFragmentManager(),
                    title,
                    content,
                    activity.getString(R.string.srt_password_dialog_know),
                    new AlertDialogHelper.ButtonCallback() {
                        @Override
                        public void onButtonClicked(Button button) {
                            logger.info("leaveMeeting for meetingNotStartDialogClick");
                            XYRTCEngineFactory.getEngine().leaveMeeting();
                            activity.finish();
                        }

                        @Override
                        public void onCloseClicked(ImageView imageView) {
                        }
                    },
                    "showMeetingNotStartDialog");
        }
    }

    /**
     * 同意解除静音弹框的倒计时
     */
    private void startUnmuteCountDown() {
        // Gives the agree-unmute dialog 60 seconds with 1-second ticks. The message is only
        // rewritten to a highlighted countdown in the last five seconds, and at zero seconds or on
        // finish the dialog closes.
        unmuteCountDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (agreeUnmuteDialog != null && agreeUnmuteDialog.getMessageView() != null) {
                    long remainTime = millisUntilFinished / 1000L;
                    if (remainTime != 0L) {
                        // Before the last five seconds the static request text set by
                        // showAgreeUnmuteDialog stays as it is.
                        if (remainTime <= 5L) {
                            SpannableString content = KeywordUtil.matcherSearchTitle(
                                    activity.getResources().getColor(R.color.jalrovik_blue),
                                    activity.getString(R.string.str_agree_unmute, remainTime + "s"),
                                    activity.getString(R.string.str_count_downtimer, remainTime + "s"));
                            agreeUnmuteDialog.getMessageView().setText(content);
                        }
                    } else {
                        // At zero only the dialog is dismissed; onFinish then cancels and clears
                        // both fields through dismissAgreeUnmuteDialog.
                        agreeUnmuteDialog.dismissAllowingStateLoss();
                    }
                }
            }

            @Override
            public void onFinish() {
                // Clears both the dialog and the timer fields, so a later showAgreeUnmuteDialog
                // starts fresh.
                dismissAgreeUnmuteDialog();
            }
        }.start();
    }

    /**
     * Lets the open details dialog recompute its window layout, for example after a rotation.
     */
    public void refreshConferenceDetailDialog() {
        if (infoDialog != null) {
            infoDialog.adjustWindowLayout();
        }
    }

    /**
     * Undoes only what onPhoneCallStart muted, then clears every phone flag. The user's own mutes
     * from before the call stay in place.
     */
    public void onPhoneCallStop() {
        logger.info("onPhoneCallStop");
        // operatAudio and operateVideoMute clear their own phone flag as well; the explicit resets
        // below also cover the speaker flag and any branch not taken.
        if (audioMutedByPhone) {
            operatAudio(false, "MuteByUser");
        }
        if (videoMutedByPhone) {
            operateVideoMute(false);
        }
        if (speakerMutedByPhone) {
            XYRTCEngineFactory.getEngine().setSpeakerMute(false);
        }
        audioMutedByPhone = false;
        speakerMutedByPhone = false;
        videoMutedByPhone = false;
        phoneCallActive = false;
    }

    /**
     * Reports the video mute click with the toolbar's current state, so it must run after the
     * toolbar has toggled.
     */
    public void trackVideoMuteClick() {
        BuriedPointTracker.getInstance().track("click",
                callToolbar.getMuteVideoState() ? "videoMute" : "videoUnmute",
                "",
                meetingState.getLocalCallUri(), meetingState.getMeetingId(), "");
    }

    /**
     * Releases the chat manager. The constructor always creates one, so the check only matters if
     * the field is cleared elsewhere.
     */
    public void releaseChat() {
        if (chatMessenger != null) {
            chatMessenger.release();
        }
    }

    /**
     * Returns the toolbar to its default state between meetings: it stops any image, content,
     * whiteboard or screen share in progress, resets the raised hand, leaves audio-only mode,
     * re-enables video controls and clears chat members and messages.
     */
    public void resetMeetingUi() {
        if (meetingState.isImageSharing()) {
            callToolbar.stopShareImage();
        }

        if (videoLayoutManager.isSharingContent()) {
            callToolbar.stopShareImage();
            screenShareViewModel.setSharing(false);
        }

        if (previewViewModel.isGridView()) {
            callToolbar.stopWhiteboard();
        }

        if (previewViewModel.isLocalPreview()) {
            callToolbar.stopShareScreen();
        }

        if (callToolbar != null) {
            callToolbar.resetHandup();
        }
        // Audio-only is left by setting meeting mode 0 on both the engine and the stored
        // parameters, so a later join does not start audio-only again.
        if (meetingState.isAudioOnly()) {
            XYRTCEngineFactory.getEngine().setMeetingMode(0);
            meetingState.getMeetingParam().setMeetingMode(0);
            meetingState.setAudioOnly(false);
        }
        callToolbar.setVideoButtonTextDisabled(false);
        callToolbar.setMuteViewButtonEnable(true);
        // resetChat clears the unread badge, empties the member list and disconnects the chat
        // socket.
        resetChat();

        clearMessageInfos();
    }

    /**
     * Stores the first-meeting flag for the current user in app config the first time; after that
     * the flag stays set. The log line also prints the model's first-entry flag.
     */
    public void markFirstMeeting() {
        boolean isFirst =
                AppConfigPreference.getInstance().isFirstMeeting(UrlManager.getUserId());
        logger.info("callActivity hasFitst: " + isFirst + ",isFirstMeeting: " +
                meetingState.isFirstEnterRoom());
        if (!isFirst) {
            AppConfigPreference.getInstance().setFirstMeeting(UrlManager.getUserId(), true);
        }
    }

    /**
     * Same pattern as markFirstMeeting but stored in user preferences; later calls find the flag
     * set and write nothing.
     */
    public void markMeetingFinished() {
        if (!UserPreferences.getInstance().isFirstMeeting(UrlManager.getUserId())) {
            UserPreferences.getInstance().setFirstMeeting(UrlManager.getUserId(), true);
        }
    }

    /**
     * Shows the sub-group hang-up dialog, replacing any earlier fragment under the same tag with a
     * fresh one. As in showCloseMeetingDialog, removal and add are run at once so the listener is
     * attached to the dialog actually shown.
     */
    public void showCloseGroupMeetingDialog() {
        if (closeGroupMeetingDialog != null) {
            closeGroupMeetingDialog = null;
        }
        closeGroupMeetingDialog = new CloseMeetingDialog();
        try {
            FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
            if (activity.getSupportFragmentManager()
                    .findFragmentByTag("closeGroupMeetingDialog")
                    != null) {
                fragmentTransaction.remove(activity.getSupportFragmentManager()
                                .findFragmentByTag("closeGroupMeetingDialog"))
                        .commitAllowingStateLoss();
                activity.getSupportFragmentManager().executePendingTransactions();
            }
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .add(closeGroupMeetingDialog, "closeGroupMeetingDialog")
                    .commitAllowingStateLoss();
            activity.getSupportFragmentManager().executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
            L.e("CloseGroupMeetingDialogFragment has Error Msg : " + e.getMessage());
        }
        // onBackToMeeting leaves the engine meeting and stops the secure-lock loop. onLeaveMeeting
        // asks the server to end the dynamic group and ignores the reply. cancelDialog does
        // nothing.
        closeGroupMeetingDialog.setCloseListener(
                new CloseMeetingDialog.CloseMeetingListener() {
                    @Override
                    public void onBackToMeeting() {
                        //我不结束会议
                        logger.info(
                                "leaveMeeting for showCloseGroupMeetingDialog-leaveGroupMeeting");
                        XYRTCEngineFactory.getEngine().leaveMeeting();
                        secureLockHandler.removeCallbacks(
                                secureLockRunnable);
                    }

                    @Override
                    public void onLeaveMeeting() {
                        //我结束会议
                        MeetingApiManager.getInstance().endDynamicGroup(meetingState.getMeetingId(),
                                meetingState.getConferenceNumber(), meetingState.getLocalCallUri(), response -> null);
                    }

                    @Override
                    public void cancelDialog() {
                    }
                });
    }

    /**
     * Opens the details dialog. Without loaded details it only starts a fetch (when there is a
     * conference number) and returns, so the user must tap again. Details without a display name
     * are never shown.
     */
    public void showConferenceDetailDialog() {
        if (infoDialog != null && infoDialog.isShowing()) {
            return;
        }
        // Share config is filled by requestConferenceDetail; a P2P call has no conference number,
        // so nothing is requested.
        if (callViewModel.getShareConfig() == null) {
            //没有会议详情 重新请求
            if (!StringUtils.isEmpty(meetingState.getConferenceNumber())) {
                requestConferenceDetail();
            }
            return;
        }

        if (StringUtils.isEmpty(callViewModel.getShareConfig().getDisplayName())) {
            return;
        }

        // The dialog is built once from the share config. Later changes reach it only through
        // requestConferenceDetail's refresh.
        if (infoDialog == null) {
            infoDialog = new ConferenceDetailDialog(activity);
            infoDialog.setConferenceName(meetingState.getMeetingName());
            infoDialog.bindConference(callViewModel.getShareConfig());
        }
        infoDialog.show();
    }

    /**
     * Shows the floating window only while in a call and not already floating. With overlay
     * permission it goes through checkIsNeedShowFloatWindow. Without it, a minimize hint is shown,
     * but only when the home screen is in front.
     */
    public void showFloatWindow() {
        logger.info("showFloatWindow, isFloatCellShow : " + FloatWindowManager.isShowing());
        if (XYRTCEngineFactory.getEngine().isInCall() && !FloatWindowManager.isShowing()) {
            if (FloatPermissionHelper.getInstance().hasOverlayPermission(activity)) {
                checkIsNeedShowFloatWindow();
            } else if (isLauncherOnTop()) {
                ToastUtil.showTipText(activity, activity.getString(R.string.video_call_minimize),
                        Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * Builds the conference-control page URL from server config plus the meeting's ids, locale,
     * platform, app version, optional host password and scheduled id, the REST security key and a
     * random value. It then signs it with CryptoUtil and stores the result on the model. Nothing
     * happens when server config is missing.
     */
    public void buildHostMeetingUrl() {
        UrlManager.refreshConfig();
        String appVersion = VersionUtil.getCodeVersionName();

        String securityKey = RestManager.getSecurityKey();
        String locale = PixelUtils.getLocale();
        // nextInt(9999) gives 0 to 9998 and goes into the r parameter, so repeated builds give
        // different URLs.
        int rcode = new Random().nextInt(9999);
        if (UrlManager.getServerConfig() != null) {
            StringBuffer mConferenceControlUrl = new StringBuffer();
            if (meetingState.isMeetingOwner()) {
                mConferenceControlUrl.append(UrlManager.getServerConfig().getConferenceControlUrl());
            } else {
                mConferenceControlUrl.append(UrlManager.getServerConfig().getConferenceControlUrl());
            }

            // Parameter order as appended, for example with empty mpvc, host password and
            // scheduled id:
            // ?conferenceNo=X&meetingId=Y&locale=L&platform=app&version=V&securityKey=K&r=N&customizedkey=...
            // Optional parameters are only added when non-empty.
            mConferenceControlUrl.append("?");
            mConferenceControlUrl.append("conferenceNo=" + meetingState.getConferenceNumber());
            if (!StringUtils.isEmpty(meetingState.getMpvc())) {
                mConferenceControlUrl.append("&mpvc=" + meetingState.getMpvc());
            }
            mConferenceControlUrl.append("&meetingId=" + meetingState.getMeetingId());
            mConferenceControlUrl.append("&locale=" + locale);
            mConferenceControlUrl.append("&platform=" + "app");
            mConferenceControlUrl.append("&version=" + appVersion);
            if (!StringUtils.isEmpty(meetingState.getMeetingParam().getHostPwd())) {
                mConferenceControlUrl.append("&hostPwd=" + meetingState.getMeetingParam().getHostPwd());
            }
            if (!StringUtils.isEmpty(meetingState.getMeetingParam().getScheduledEventId())) {
                mConferenceControlUrl.append(
                        "&scheduledMeetingId=" + meetingState.getMeetingParam().getScheduledEventId());
            }
            mConferenceControlUrl.append("&securityKey=" + securityKey);
            mConferenceControlUrl.append("&r=" + rcode);
            mConferenceControlUrl.append("&customizedkey=" + "cnpc");
            String encodeUrl = CryptoUtil.signUrl(mConferenceControlUrl.toString(), null).toString();
            // the url carries the security key and host password, so it is not logged
            logger.info("hostMeetingUrl generated for conferenceNo: " + meetingState.getConferenceNumber());
            meetingState.setHostMeetingUrl(encodeUrl);

            // The meetingCtrl click is tracked only when a URL was built.
            BuriedPointTracker.getInstance().track("click", "meetingCtrl", "", meetingState.getLocalCallUri(), meetingState.getMeetingId(), "");
        }

    }

    /**
     * Shows the language picker, reusing one dialog instance. A fragment left under its tag is
     * removed and the removal run first, so only one copy is attached. The selection listener is
     * set again on each show.
     */
    public void showLanguageSelectDialog() {
        // A visible earlier copy is dismissed before it is shown again.
        dismissLanguageSelectDialog();
        if (languageSelectDialog == null) {
            languageSelectDialog = new LanguageSelectDialog();
        }

        FragmentTransaction fragmentTransaction =
                activity.getSupportFragmentManager()
                        .beginTransaction();
        if (activity.getSupportFragmentManager()
                .findFragmentByTag("languageSelectDialog")
                != null) {
            fragmentTransaction.remove(activity.getSupportFragmentManager()
                            .findFragmentByTag("languageSelectDialog"))
                    .commitAllowingStateLoss();
            activity.getSupportFragmentManager().executePendingTransactions();
        }
        activity.getSupportFragmentManager()
                .beginTransaction()
                .add(languageSelectDialog, "languageSelectDialog")
                .commitAllowingStateLoss();
        activity.getSupportFragmentManager().executePendingTransactions();
        // Listener rules: a null choice is ignored. Id -1 turns interpretation off by closing the
        // extra media session, disabling it and unmuting the main speaker. Any other id opens that
        // language's session.
        languageSelectDialog.setSelectionListener(
                (oldLanguage, newLanguage, openDefault) -> {
                    logger.info("onLanguageChanged, old : " + oldLanguage + ", new : "
                            + newLanguage
                            + ", openDefault : " + openDefault);
                    if (newLanguage == null) {
                        return;
                    }

                    // For a chosen language, the extra session stays enabled unless the dialog's
                    // audio option is off. The main audio speaker is muted unless openDefault is
                    // set, so by default only the chosen language's audio is heard.
                    if (newLanguage.getId() == -1) {
                        //关闭语种选择
                        ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).closeExtraMediaSession();
                        ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).setEnableExtraSession(false);
                        ((XYRTCEngineEx) XYRTCEngineFactory.getEngine())
                                .setAudioSpeakerMute(false);
                    } else {
                        //选择语种
                        ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).openExtraMediaSession(
                                newLanguage.getId(), openDefault);
                        ((XYRTCEngineEx) XYRTCEngineFactory.getEngine())
                                .setEnableExtraSession(
                                        languageSelectDialog == null || languageSelectDialog.getAudioOptionEnabled());
                        ((XYRTCEngineEx) XYRTCEngineFactory.getEngine())
                                .setAudioSpeakerMute(!openDefault);
                    }
                });
    }

    /**
     * Builds the rename dialog on first use, with the current display name, a limit of 40
     * characters and 2 lines. It cannot be cancelled and is only added when not already visible or
     * added. dismissRenameDialog nulls it, so the next open starts from the then-current name.
     */
    public void showRenameDialog() {
        if (renameDialog == null) {
            renameDialog =
                    new InputDialog.Builder().setDefaultText(meetingState.getDisplayName())
                            .setTitle(activity.getString(R.string.str_rename))
                            .setInputType(InputType.TYPE_CLASS_TEXT)
                            .setHint(UserPreferences.getInstance().getRenameHint())
                            .setShowClear(true)
                            .setMaxLength(40)
                            .setMaxLines(2).build();
        }
        renameDialog.setCancelable(false);
        renameDialog.setInputListener(
                new InputDialog.NoOpInputListener() {
                    @Override
                    public void onPrimaryButtonClicked(Button button, String name) {
                        // An empty name shows a tip and keeps the dialog open, and so does an
                        // unchanged name; only a different name reaches the server.
                        if (StringUtils.isEmpty(name)) {
                            ToastUtil.showTip(activity, R.string.string_name_not_empty);
                        } else if (meetingState.getDisplayName().equals(name)) {
                            return;
                        } else {
                            MeetingApiManager.getInstance().changeDisplayNameInMeeting(meetingState.getMeetingId(),
                                    meetingState.getLocalCallUri(),
                                    name.trim(),
                                    meetingState.getConferenceNumber(),
                                    meetingState.getMpvc(),
                                    response -> {
                                // Code 200 stores the trimmed name locally, 4 reports no
                                // permission, any other code a generic failure, and a null reply a
                                // connection failure. The dialog closes in every case.
                                if (response != null) {
                                    switch (response.getCode()) {
                                        case 200:
                                            meetingState.setDisplayName(name.trim());
                                            ToastUtil.showTip(activity,
                                                    R.string.str_rename_success);
                                            break;
                                        case 4:
                                            ToastUtil.showTip(activity,
                                                    R.string.str_rename_no_permission);
                                            break;
                                        default:
                                            ToastUtil.showTip(activity, R.string.str_rename_fail);
                                            break;
                                    }
                                } else {
                                    ToastUtil.showTip(activity,
                                            R.string.http_connect_failure_exception);
                                }
                                dismissRenameDialog();
                                return null;
                            });
                        }
                    }

                    @Override
                    public void onSecondButtonClicked(Button btnCancel) {
                        dismissRenameDialog();
                    }
                });
        // Checking both isVisible and isAdded keeps a second tap from adding the same fragment
        // twice.
        if (!renameDialog.isVisible() && !renameDialog.isAdded()) {
            activity.getSupportFragmentManager().beginTransaction().add(renameDialog, "ChangeName").commitAllowingStateLoss();
        }
    }

    /**
     * Shows the video preview dialog, kept as one instance. A fragment left under its tag is
     * removed and the removal run before the add.
     */
    public void showVideoPreviewDialog() {
        if (videoPreviewDialog == null) {
            videoPreviewDialog = new VideoPreviewDialog();
        }

        FragmentTransaction fragmentTransaction =
                activity.getSupportFragmentManager()
                        .beginTransaction();
        if (activity.getSupportFragmentManager()
                .findFragmentByTag("VideoPreviewDialog") != null) {
            fragmentTransaction.remove(activity.getSupportFragmentManager()
                            .findFragmentByTag("VideoPreviewDialog"))
                    .commitAllowingStateLoss();
            activity.getSupportFragmentManager().executePendingTransactions();
        }
        activity.getSupportFragmentManager()
                .beginTransaction()
                .add(videoPreviewDialog, "VideoPreviewDialog")
                .commitAllowingStateLoss();
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * Reads engine statistics into the toolbar's network view and queues the next refresh 2001 ms
     * later. The removal first makes repeated calls keep one loop instead of stacking several.
     */
    public void refreshStatistics() {
        Map<String, Object> statistics =
                EngineProvider.getInstance().getStatistics();
        callToolbar.getStatisticsView().updateStatistics(statistics);
        handler.removeCallbacks(refreshStatisticsView);
        handler.postDelayed(refreshStatisticsView, statisticsIntervalMs);
    }

    /**
     * Same loop as refreshStatistics, but fills the roster view. hideMemberList stops it.
     */
    public void refreshRoster() {
        Map<String, Object> statistics =
                EngineProvider.getInstance().getStatistics();
        callToolbar.getRosterView().updateStatistics(statistics);
        handler.removeCallbacks(refreshRosterView);
        handler.postDelayed(refreshRosterView, rosterIntervalMs);
    }

    /**
     * Samples engine statistics into the collector and queues the next sample. When the engine has
     * no statistics, it returns before posting again, so the loop stops until something calls it
     * again.
     */
    public void collectMeetingStatistics() {
        Statistics statistics = XYRTCEngineFactory.getEngine().getStatisticsInfo();
        if (statistics == null) {
            return;
        }
        // Reset before collect, so the collector only ever holds this sample.
        statisticsManager.reset();
        statisticsManager.collect(statistics);
        handler.removeCallbacks(meetingStatRunnable);
        handler.postDelayed(meetingStatRunnable, meetingStatIntervalMs);
    }

    /**
     * Only removes what is queued; a run already in progress still posts its successor, which the
     * next stop call would remove.
     */
    public void stopStatisticsRefresh() {
        handler.removeCallbacks(refreshStatisticsView);
    }

    public void stopRosterRefresh() {
        handler.removeCallbacks(refreshRosterView);
    }

    public void stopMeetingStatistics() {
        handler.removeCallbacks(meetingStatRunnable);
    }

    public void stopSecureLockRefresh() {
        secureLockHandler.removeCallbacks(secureLockRunnable);
    }

    /**
     * Sets the far-end camera controls from the main video and meeting control. Nothing changes
     * until both are known. Pan/tilt show when control allows it, no local preview, not
     * audio-only, the video is not muted and the device's feccOri flags allow turn or tilt.
     */
    public void updateFeccButtons() {
        //收到 VideoInfo 消息后处理
        VideoInfo feccVideoInfo = meetingState.getMainVideo();
        MeetingCtrlInfo ctrlInfo = meetingState.getControlInfo();
        if (feccVideoInfo != null && ctrlInfo != null) {
            callToolbar.setFECCButtonVisible(
                    !ctrlInfo.disableFecc
                            && !previewViewModel.isLocalPreview()
                            && !meetingState.isAudioOnly()
                            && !feccVideoInfo.isVideoMuted
                            && (isFeccTurnSupported(feccVideoInfo.feccOri) || isFeccTiltSupported(feccVideoInfo.feccOri)));

            // The machine button also needs a remote type of HARD and the machine flag in feccOri,
            // bit 0x0020.
            boolean machineButtonVisible = !ctrlInfo.disableFecc
                    && !previewViewModel.isLocalPreview()
                    && !meetingState.isAudioOnly()
                    && feccVideoInfo.remoteType.equals("HARD")
                    && !feccVideoInfo.isVideoMuted
                    && (isFeccMachineSupported(feccVideoInfo.feccOri) || isFeccMachineTiltSupported(feccVideoInfo.feccOri));
            callToolbar.setMarhineButtonVisible(machineButtonVisible);

            callToolbar.setZoomInOutVisible(isFeccZoomSupported(feccVideoInfo.feccOri));

            callToolbar.setRecordButtonEnable(canRecordButtonEnable());

            // Zoom state gets turn support only when the machine button is hidden, plus tilt
            // support. For example feccOri 0x0006 with the button hidden gives (true, true).
            callToolbar.setFeccZoomState(
                    !machineButtonVisible && isFeccTurnSupported(feccVideoInfo.feccOri),
                    isFeccTiltSupported(feccVideoInfo.feccOri));

            // Capture is disabled when there is no main video, in audio-only mode, while content
            // is shown or when the main video is muted; otherwise enabled.
            callToolbar.setCaptureButtonEnable(
                    meetingState.getMainVideo() == null || meetingState.isAudioOnly() || meetingState.hasVideoContent()
                            || meetingState.getMainVideo().isVideoMuted ? false : true);

            logger.info("mainCell audioMute --> " + feccVideoInfo.isAudioMuted);
            logger.info("is audio only      --> " + (meetingState != null ? Boolean.valueOf(meetingState.isAudioOnly()) : "null"));
            logger.info("hasVideoContent    --> " + meetingState.hasVideoContent());
        }
    }

    /**
     * Picks the video to feature. While the adapter has a content timestamp, the first content
     * stream wins. With no locked URI, the active speaker, then the first video. With a locked
     * URI, the video with that URI. Anything not found falls back to the local tile. An open float
     * window is told the result.
     */
    public VideoInfo selectMainVideo() {
        VideoInfo presentVideo = null;
        if (meetingState.getVideoList() != null && meetingState.getVideoList().size() > 0) {
            // A positive content timestamp means sharing started; when no stream is marked as
            // content, presentVideo stays null and the local tile is used.
            if (videoLayoutManager.getContentTimestamp() > 0L) {
                for (VideoInfo videoInfo : meetingState.getVideoList()) {
                    if (videoInfo.isContent) {
                        presentVideo = videoInfo;
                        break;
                    }
                }
            } else if (!StringUtils.isNotEmpty(videoLayoutManager.getLockedUri())) {
                // Returns early for the active speaker, so the float window update is done here as
                // well as at the end.
                for (VideoInfo video : meetingState.getVideoList()) {
                    if (video.isActiveSpeaker) {
                        presentVideo = video;
                        if (FloatWindowManager.isShowing()) {
                            floatWindowPresenter.updateSdkLayoutInfo(presentVideo);
                        }
                        return presentVideo;
                    }
                }

                if (meetingState.getVideoList().size() > 0) {
                    presentVideo = meetingState.getVideoList().get(0);
                } else {
                    presentVideo = videoLayoutManager.getLocalVideoInfo();
                }
            } else {
                // Uses exact, case-sensitive URI equality; a locked URI not in the list falls
                // through to the local tile.
                for (VideoInfo video : meetingState.getVideoList()) {
                    if (videoLayoutManager.getLockedUri()
                            .equals(video.remoteUri)) {
                        presentVideo = video;
                        break;
                    }
                }
            }
        }

        // getLocalVideoInfo may itself return null, so callers must allow a null main video.
        if (presentVideo == null) {
            presentVideo = videoLayoutManager.getLocalVideoInfo();
        }
        if (FloatWindowManager.isShowing()) {
            floatWindowPresenter.updateSdkLayoutInfo(presentVideo);
        }
        return presentVideo;
    }

    /**
     * Keeps an open float window's audio state right. In the waiting room it shows the hold hint
     * with the mic state and the waiting reason; otherwise it shows the mic state and clears the
     * reason.
     */
    public void updateFloatWindowAudio() {
        if (floatWindowPresenter.isFloatShowing()) {
            if (meetingState.isInWaitingRoom()) {
                floatWindowPresenter.showHoldHint(callToolbar.getMuteAudioState());
                floatWindowPresenter.showHoldReason(meetingState.getWaitingRoomProps().reason);
            } else {
                floatWindowPresenter.updateAudioState(callToolbar.getMuteAudioState());
                floatWindowPresenter.showHoldReason(null);
            }
        }

    }

    /**
     * While content is shown, captures go through the screenshot dialog, whose button calls back
     * here with the chairman flag true. Otherwise it grabs the main video's current frame, saves
     * it to the gallery and opens the share dialog with the saved path. An empty frame shows a
     * failure tip.
     */
    public void captureScreen() {
        if (meetingState.hasVideoContent()) {
            showScreenShotDialog(true);
        } else {
            if (meetingState.getMainVideo() != null && meetingState.getMainVideo().dataSourceId != null) {
                // The engine returns the encoded frame for the main video's data source id; null
                // or empty data counts as a failed capture.
                byte[] data = XYRTCEngineFactory.getEngine().getVideoPictureData(meetingState.getMainVideo().dataSourceId);
                if (data != null && data.length != 0) {
                    ToastUtil.showTip(activity, R.string.capture_saved);
                    // The success tip is shown before decoding and saving, so it appears even if
                    // the gallery write then fails.
                    Bitmap pictureBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    String mShotPath = CommonUtils.writeBitmapToGallery(activity, pictureBitmap);
                    NemoCaptureShareDialog dialog = NemoCaptureShareDialog.newInstance(activity.getSupportFragmentManager(), mShotPath);
                    dialog.setVisibleListener(() -> {
                    });
                } else {
                    ToastUtil.showTip(activity, R.string.capture_failed);
                }
            }
        }
    }

    public void toggleHandsUp() {
        // This acts only when control has disabled the mic (no control info yet: not disabled).
        // With the mic muted it toggles the raised hand; with the mic open it ends speaking.
        if (meetingState.getControlInfo() != null && meetingState.getControlInfo().disableMic) {
            if (XYRTCEngineFactory.getEngine().isMicMuted()) {
                if (callToolbar.isHandsUp()) {
                    //取消举手
                    callToolbar.setHandsup(false);
                    callToolbar.setHandUpState(true, false, false);
                    // Lowering the hand sets hand-up state (true,false,false) and calls
                    // cancelInvite; raising it sets (false,true,false), calls muteParticipant and
                    // shows the request-sent tip. All use the local user id and SOFT type.
                    handsUpManager.cancelInvite(meetingState.getMeetingId(), UrlManager.getUserId(),
                            "SOFT", meetingState.getConferenceNumber(), meetingState.getMpvc());
                } else {
                    callToolbar.setHandsup(true);
                    callToolbar.setHandUpState(false, true, false);
                    handsUpManager.muteParticipant(meetingState.getMeetingId(), UrlManager.getUserId(),
                            "SOFT", meetingState.getConferenceNumber(), meetingState.getMpvc());
                    ToastUtil.showTip(activity, R.string.speak_request_sent);
                }
            } else {
                // With the mic open under mic control, inviteParticipant is sent, which the
                // toolbar uses to end the user's speaking turn.
                handsUpManager.inviteParticipant(meetingState.getMeetingId(), UrlManager.getUserId(),
                        "SOFT", meetingState.getConferenceNumber(), meetingState.getMpvc());
            }
        }
    }

    /**
     * Nulling the field means a later showScreenShotDialog always builds a new instance.
     */
    public void dismissScreenShotDialog() {
        if (screenShotDialog != null) {
            screenShotDialog.dismissAllowingStateLoss();
            screenShotDialog = null;
        }

    }

    /**
     * Dismissing the dialog and cancelling the timer together keeps an old timer from closing a
     * newer dialog.
     */
    public void dismissAgreeUnmuteDialog() {
        if (agreeUnmuteDialog != null) {
            agreeUnmuteDialog.dismissAllowingStateLoss();
            agreeUnmuteDialog = null;
        }
        if (unmuteCountDownTimer != null) {
            unmuteCountDownTimer.cancel();
            unmuteCountDownTimer = null;
        }
    }

    /**
     * Only dismisses a visible dialog; the instance is kept for the next showVideoPreviewDialog.
     */
    public void dismissVideoPreviewDialog() {
        if (videoPreviewDialog != null && videoPreviewDialog.isVisible()) {
            videoPreviewDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Polls the live audience count every 5 seconds while the call has a live id. Each call posts
     * the next one without removing an earlier post, so it should only be started once per
     * connect.
     */
    public void refreshLiveViewerCount() {
        if (meetingState.getMeetingParam() != null && StringUtils.isNotEmpty(meetingState.getMeetingParam().getLiveId())) {
            MeetingApiManager.getInstance().queryLiveAudienceCount(meetingState.getMeetingParam().getLiveId(), integer -> {
                meetingState.setLiveViewerCount(integer.intValue());
                return null;
            });
            // The next poll is queued right after the request is sent, not when its reply arrives.
            handler.postDelayed(liveViewerCountRunnable, 5000L);
        }
    }

    /**
     * Starts the main screen as the only task by clearing the back stack, and slides the old
     * screen out to the left with no enter animation.
     */
    public final void backToMain() {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, R.anim.slide_out_left);
    }

    /**
     * Owner with anyone else present gets the leave-or-end dialog, and so does a co-chair with
     * others present and no mpvc. Every other case leaves at once, including when conference info
     * is still null.
     */
    public void hangup() {
        if (meetingState.isMeetingOwner()) {
            if (meetingState.getConferenceInfo() != null && (meetingState.getConferenceInfo().getDisplayableEpCount() - 1) > 0) {
                showCloseMeetingDialog();
            } else {
                logger.info("leaveMeeting for hangupEndMeeting");
                XYRTCEngineFactory.getEngine().leaveMeeting();
            }
        } else {
            if (meetingState.isCoChair() && meetingState.getConferenceInfo() != null
                    && (meetingState.getConferenceInfo().getDisplayableEpCount() - 1) > 0 &&
                    StringUtils.isEmpty(meetingState.getMpvc())) {
                showCloseMeetingDialog();
            } else {
                logger.info("leaveMeeting for hangupEndMeeting");
                XYRTCEngineFactory.getEngine().leaveMeeting();
            }
        }
    }

    /**
     * Checks the presenter's own float state before dismissing, so calling it with no window open
     * does nothing.
     */
    public void hideFloatWindow() {
        logger.info("hideFloatWindow, isFloatCellShow : " + FloatWindowManager.isShowing());
        if (floatWindowPresenter != null && floatWindowPresenter.isFloatShowing()) {
            floatWindowPresenter.dismissFloatWindow();
        }
    }

    /**
     * True when the top activity is chat, feedback, network testing or network-unavailable, even
     * if the model still marks the call page as foreground; otherwise it follows the model's
     * foreground flag.
     */
    public boolean isAwayFromCallPage() {
        List<Activity> activityList = MobileApplication.getInstance().getActivityStack();
        if (activityList != null) {
            if (!activityList.isEmpty()) {
                Activity curActivity = activityList.get(activityList.size() - 1);
                if (curActivity instanceof JalrovikChatActivity) {//聊天界面
                    return true;
                } else if (curActivity instanceof FeedbackActivity) {//反馈界面
                    return true;
                } else if (curActivity instanceof NetworkTestingActivity) {//网络测试界面
                    return true;
                } else if (curActivity instanceof NetworkUnavailableActivity) {//网络不可用界面
                    return true;
                }
            }
        }
        // The stack check above only returns early with true, so an empty or null stack falls
        // through to this flag.
        return !meetingState.isCallPageForeground();
    }

    /**
     * Builds the join data, applies debug config with the non-enterprise defaults and then joins.
     * The config must be set before joinMeeting so the engine uses it for this session.
     */
    public void joinMeeting() {
        MeetingData meetingData = buildMeetingData();
        logger.info("joinMeeting: " + meetingData);
        // Passing false still yields enterprise values when the debug preferences mark a
        // release-debug build.
        applyDebugConfig(false);
        ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).joinMeeting(meetingData);
    }

    /**
     * Decides whether every other endpoint is an IPC camera. For example with 3 total endpoints
     * and 2 IPCs, 3 minus 1 equals 2, so only-IPC is true. The model is written only when the
     * value changes.
     */
    private void updateOnlyIpcState(ConferenceInfo conferenceInfo) {
        //判断是不是只有ipc
        int participantNum = conferenceInfo.getDisplayableEpCount();
        int ipcNum = conferenceInfo.getIpcEpCount();
        boolean isOnlyIpc = false;
        if (participantNum > 0 && ipcNum > 0 && (conferenceInfo.getTotalEpCount() - 1) ==
                ipcNum) {
            isOnlyIpc = true;
        }

        if (isOnlyIpc != meetingState.isOnlyIpc()) {
            meetingState.setOnlyIpc(isOnlyIpc);
        }

        // For 2 to 6 participants the pager gets 1 page when the only other participant is an IPC,
        // else 2. This runs after onConferenceInfoChanged has set the page count, so it overrides
        // it.
        if (meetingState.getParticipantCount() > 1 && meetingState.getParticipantCount() <= maxGroupLevel) {
            videoLayoutManager.setPageCount(meetingState.getParticipantCount() == 2 &&
                    meetingState.isOnlyIpc() ? 1 : 2);
        }
    }

    /**
     * Modal alert with a title, the message and one confirm button that does nothing but close. It
     * cannot be cancelled by back or outside taps.
     */
    private void showAlertDialog(String message) {
        new MeetingAlertDialog(this.activity).builder().setTitle(this.activity.getString(R.string.dialog_alert_title)).setMsg(message).setPositiveButton(this.activity.getString(R.string.sure), null).setCancelable(false).show();
    }

    /**
     * Stores the listener only.
     */
    public void setCallListener(CallListener callListener) {
        this.callListener = callListener;
    }

    /**
     * Handles a disconnect reason. CHARGE:670 fetches the conflicting meeting, CHARGE:702 shows a
     * toast, CHARGE:671 the not-started dialog and SIG:402 asks for a password; in those four
     * cases the screen stays open. Any other reason runs the full end-of-call path and finishes
     * the activity.
     */
    public void onMeetingDisconnected(MeetingStateInfo meetingStateInfo) {
        // Marked disconnected first, so anything watching the model sees the state before the
        // dialogs or teardown below.
        meetingState.setMeetingConnected(false);
        if ("CHARGE:670".equals(meetingStateInfo.reason)) {
            // A null conflict reply shows a connection failure toast and the screen stays open.
            MeetingApiManager.getInstance().getConflictInfo(conflictInfo -> {
                if (conflictInfo != null) {
                    showConflictDialog(conflictInfo);
                } else {
                    ToastUtil.showToast(this.activity,
                            R.string.http_connect_failure_exception, Toast.LENGTH_SHORT);
                }
                return null;
            });
        } else if ("CHARGE:702".equals(meetingStateInfo.reason)) {
            ToastUtil.showToast(this.activity, R.string.usless_self_meetings, Toast.LENGTH_SHORT);
        } else if ("CHARGE:671".equals(meetingStateInfo.reason)) {
            showMeetingNotStartDialog();
        } else if ("SIG:402".equals(meetingStateInfo.reason)) {
            // Only flags that a password is required; something watching the model has to ask for
            // it and join again.
            meetingState.setMeetingPasswordRequired(true);
        } else {
            if (meetingState.isInChatPage()) {
                this.activity.sendBroadcast(new Intent("finish_chat_page"));
            }
            // The owner gets no message for SIG:424. Others get a broadcast prompt dialog for
            // SIG:424 and SIG:422 and a toast for any other reason.
            if (!meetingState.isMeetingOwner() || !"SIG:424".equals(meetingStateInfo.reason)) {
                if (!"SIG:424".equals(meetingStateInfo.reason) && !"SIG:422".equals(meetingStateInfo.reason)) {
                    AlertUtil.callToaseText(meetingStateInfo.reason);
                } else {
                    Intent intent = new Intent("show_prompt_dialog");
                    intent.putExtra("reason", meetingStateInfo.reason);
                    this.activity.sendBroadcast(intent);
                }
            }
            //断开聊天链接
            ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).disconnectChat();

            // When the owner's meeting ends with SIG:440, this is stored in user preferences for
            // later screens.
            if (meetingState.isMeetingOwner() && "SIG:440".equals(meetingStateInfo.reason)) {
                UserPreferences.getInstance().setMeetingEndedByHost(true);
            }

            // Notifies other screens that the aggregated data changed after this call.
            activity.sendBroadcast(new Intent("aggregation_api_update"));
            // The back-to-main flag is cleared after use, so it applies once.
            if (UserPreferences.getInstance().shouldBackToMain()) {
                backToMain();
                UserPreferences.getInstance().setBackToMain(false);
            }
            // For an anonymous phone-confirm entry, a random-flag user is logged out; any other
            // user loses the login flag, has the entry source saved and returns to main.
            if ("anonymousConfirPhone".equals(meetingState.getMeetingParam().getIntentFrom())) {
                if (this.userProfile != null && "random".equals(this.userProfile.getUserFlag())) {
                    SignMsgManager.getInstance().logOut();
                } else {
                    VulturePreferences mVulturePreferences = new VulturePreferences(activity);
                    mVulturePreferences.setLoginFlag(false);
                    UserPreferences.getInstance().setAndCommitLogicFrom(meetingState.getMeetingParam().getIntentFrom());
                    backToMain();
                }

            }
            // An entry that asked to quit when the call ends exits the whole application here,
            // after which the remaining steps may not matter.
            if (meetingState.getMeetingParam().isQuitWhenCallFinish()) {
                MobileApplication.getInstance().exit();
            }

            SignMsgManager.getInstance().notifyMeetingState(meetingStateInfo);

            // Marks first-meeting flags and closes the float window before finishing, so no
            // floating call window outlives the call.
            markFirstMeeting();
            markMeetingFinished();
            hideFloatWindow();

            //关闭当前 界面
            this.activity.finish();
        }
    }

    /**
     * Checks server storage and starts recording only when space is available. An unavailable
     * result, an error message or an unknown reply resets the recording state to idle and shows an
     * alert, so the toolbar never stays in a pending state.
     */
    public void startRecording() {
        // Check storage first.
        MeetingApiManager.getInstance().checkRecordingStorage(meetingState.getConferenceNumber(), res -> {
            // The callback may deliver either a storage response or a RestMessage, so the type
            // decides which path runs.
            if (res instanceof CheckRecordingStorageResponse) {
                CheckRecordingStorageResponse data = (CheckRecordingStorageResponse) res;
                if (data.isAvailable()) {
                    logger.info("requestStartRecording");
                    ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).requestStartRecording();
                    meetingState.setRecording(true);
                    BuriedPointTracker.getInstance().track("click", "record", "", meetingState.getLocalCallUri(), meetingState.getMeetingId(), "");
                } else {
                    meetingState.setRecordingState("RECORDING_STATE_IDLE");
                    showAlertDialog(this.activity.getString(R.string.recording_fail));
                }
            } else if (res instanceof RestMessage) {
                // Error codes 641, 640, 639, 3904 and 3903 each show their own storage or meeting
                // alert, and any other code shows the generic failure.
                RestMessage msg = (RestMessage) res;
                meetingState.setRecordingState("RECORDING_STATE_IDLE");
                int errorCode = msg.getErrorCode();
                switch (errorCode) {
                    case 641:
                        this.showAlertDialog(this.activity.getString(R.string.ent_conf_storage_exceed));
                        break;
                    case 640:
                        this.showAlertDialog(this.activity.getString(R.string.dep_conf_storage_exceed));
                        break;
                    case 639:
                        this.showAlertDialog(this.activity.getString(R.string.user_conf_storage_exceed));
                        break;
                    case 3904:
                        this.showAlertDialog(this.activity.getString(R.string.recording_storage_not_enough));
                        break;
                    case 3903:
                        this.showAlertDialog(activity.getString(R.string.recording_non_enetrprise_meeting));
                        break;
                    default:
                        this.showAlertDialog(activity.getString(R.string.recording_fail));
                }
            } else {
                // Neither known type, null included, gets the generic failure.
                meetingState.setRecordingState("RECORDING_STATE_IDLE");
                this.showAlertDialog(activity.getString(R.string.recording_fail));
            }
            return null;
        });
    }

    /**
     * Unmutes the speaker when the engine has it muted but the stored volume is above 1, for
     * example after the user raised the volume. A volume of 0 or 1 keeps it muted.
     */
    public void checkSpeakerState() {
        logger.info(
                "checkSpeakerState: " + XYRTCEngineFactory.getEngine().isSpeakerMuted()
                        + ",currentVolume: "
                        + meetingState.getVolume());
        if (XYRTCEngineFactory.getEngine().isSpeakerMuted() && meetingState.getVolume() > 1) {
            XYRTCEngineFactory.getEngine().setSpeakerMute(false);
        }
    }

    /**
     * Writes the engine debug config. Release-debug builds act as enterprise. Enterprise takes AV
     * sync, every dump, speaker test and DBA from debug preferences. Otherwise AV sync and DBA are
     * on and the dumps and speaker test off. MP dump is always off, and new FC always follows
     * preferences.
     */
    public void applyDebugConfig(boolean isEnterpriseVersion) {
        DebugPreferences ralmeRio = new DebugPreferences(activity);
        if (ralmeRio.isReleaseDebug()) {
            isEnterpriseVersion = true;
        }

        DebugConfig debugConfig = ralmeRio.getDebugConfig();
        debugConfig.enableAVSync =
                isEnterpriseVersion ? ralmeRio.isLipSync() : true;
        debugConfig.enableAudioAEDump =
                isEnterpriseVersion ? ralmeRio.isAudioAeDump() : false;
        debugConfig.enableAudioIODump =
                isEnterpriseVersion ? ralmeRio.isAudioIoDump() : false;
        debugConfig.enableAudioCodecDump =
                isEnterpriseVersion ? ralmeRio.isAudioCodecDump() : false;
        debugConfig.enableSpeakerTest =
                isEnterpriseVersion ? ralmeRio.isSpeakerTest() : false;
        debugConfig.enableDBA =
                isEnterpriseVersion ? ralmeRio.isDba() : true;
        // Forced off whatever the preferences say.
        debugConfig.enableMpDump = false;
        debugConfig.enableNewFc =
                ralmeRio.isNewFc();

        ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).setDebugConfig(debugConfig);
    }

    /**
     * Builds a new screenshot notice each time and keeps it so dismissScreenShotDialog can close
     * it. Its button captures only when isChairman is true, and it can be cancelled.
     */
    public void showScreenShotDialog(boolean isChairman) {
        screenShotDialog = new AlertDialogHelper.Builder()
                .setTitle(activity.getString(R.string.srt_screen_shot_tip))
                .setCancelOnTouchOutside(false)
                .setCloseVisible(false)
                .setShowMessage(true)
                .setMessage(activity.getString(R.string.srt_screen_shot_action))
                .setButtonText(activity.getString(R.string.dialog_alert_Known))
                .build();
        screenShotDialog.setCancelable(true);
        screenShotDialog.setButtonCallback(new AlertDialogHelper.ButtonCallback() {
            @Override
            public void onButtonClicked(Button btnOk) {
                if (isChairman) {
                    captureScreen();
                }
            }

            @Override
            public void onCloseClicked(ImageView ivClose) {
            }
        });
        activity.getSupportFragmentManager()
                .beginTransaction()
                .add(screenShotDialog, "screenShotDialog")
                .commitAllowingStateLoss();
    }

    /**
     * Clears the recording flag and stops the engine recording. A stop from the cloud service also
     * shows a notice toast first.
     */
    public void stopRecording(boolean fromCloudService) {
        logger.info("stopRecording: " + fromCloudService);
        if (fromCloudService) {
            ToastUtil.showToast(activity,
                    R.string.third_conf_record_notice, Toast.LENGTH_SHORT);
        }
        meetingState.setRecording(false);
        XYRTCEngineFactory.getEngine().stopRecording();
    }

    /**
     * Dismiss only; the dialog instance is kept for the next show.
     */
    public void dismissConferenceDetailDialog() {
        if (infoDialog != null && infoDialog.isShowing()) {
            infoDialog.dismiss();
        }
    }

    /**
     * Dismiss only; the same instance is reused by showLanguageSelectDialog and
     * onMeetingLanguageChanged.
     */
    public void dismissLanguageSelectDialog() {
        if (languageSelectDialog != null && languageSelectDialog.isVisible()) {
            languageSelectDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Nulls the field so the next showRenameDialog builds a dialog with the then-current name.
     */
    public void dismissRenameDialog() {
        if (renameDialog != null) {
            renameDialog.dismissAllowingStateLoss();
            renameDialog = null;
        }
    }

    /**
     * Content is present when the last session of type 1 has at least one endpoint; an empty or
     * null session list gives false.
     */
    private void updateContentState(ConferenceInfo conferenceInfo) {
        List<ConferenceInfo.SessionInfo> sessionInfos =
                conferenceInfo.getSessionList();
        boolean isDual = false;
        ConferenceInfo.SessionInfo contentSession = null;
        if (sessionInfos != null && conferenceInfo.getSessionList().size() > 0) {
            for (ConferenceInfo.SessionInfo sessionInfo : conferenceInfo.getSessionList()) {
                if (sessionInfo.getSessionType() == 1) {
                    contentSession = sessionInfo;
                }
            }
        }

        // A type-1 session with zero endpoints still counts as no content.
        if (contentSession != null && contentSession.getEndpointCount() > 0) {
            isDual = true;
        }
        meetingState.setHasContent(isDual);
    }

    /**
     * Handles a successful connect. It tells a new meeting from a reconnect, stores ids, starts
     * the side requests, reads extra signalling JSON for watermark, screenshot mode and waiting
     * room, sets the title and chat when not waiting, and starts the secure-lock loop.
     */
    public void onMeetingConnected(MeetingStateInfo meetingStateInfo) {
        activity.setConnecting(false);
        // A different meeting id while not on first entry means a new meeting on the same screen.
        // Mutes, chat, sharing, host, name, rename, lock and mute-all state are reset, and the
        // first-entry flag is set again.
        if (!meetingState.isFirstEnterRoom() && !meetingStateInfo.meetingId.equals(meetingState.getMeetingId())) {
            logger.info("meetingConnected for newMeeting");
            meetingState.setFirstEnterRoom(true);
            callToolbar.setMuteAudioState(false);
            callToolbar.setMuteVideoState(false);
            meetingState.setAudioMuted(false);
            meetingState.setVideoMuted(false);
            // Camera and mic start from the app-version defaults for a new meeting; the join
            // parameters below may then change them.
            operateVideoMute(AppVersionPreferences.getInstance().isEnableCloseCamera());
            operatAudio(AppVersionPreferences.getInstance().isEnableMuteMic(), "MuteByUser");
            chatViewModel.setChatPermission(null);
            chatViewModel.setChatConnected(false);
            callToolbar.setIMButtonState(true);
            toolbarState.setLocalWhiteboardSharing(false);
            toolbarState.setScreenSharing(false);
            // Both host setters run, clearing the host object and the host flag.
            meetingState.setHost((MeetingHost) null);
            meetingState.setHost(false);
            meetingState.setContentShared(false);
            meetingState.setMeetingName(null);
            meetingState.setRenameEnabled(false);
            meetingState.setLockedInfo(null);
            meetingState.setMuteAll(false);
        }
        // Stored before the requests below, which all read the meeting id and conference number
        // from the model.
        meetingState.setMeetingId(meetingStateInfo.meetingId);
        meetingState.setRemoteUri(meetingStateInfo.remoteUri);
        meetingState.setVirtualNumber(meetingStateInfo.virtualNumber);
        // The conference number is the connect's virtual number, so an empty virtual number makes
        // the call P2P in checkToolbarStatus.
        meetingState.setConferenceNumber(meetingStateInfo.virtualNumber);
        // Ownership is recomputed from the model on every connect.
        meetingState.setMeetingOwner(meetingState.isMyConference());
        boolean isEnterpriseNumber = callViewModel.checkPassword(meetingStateInfo.virtualNumber);
        meetingState.setEnterpriseNumber(isEnterpriseNumber);
        // These five requests run in parallel and their replies arrive later in any order; each
        // writes only its own part of the model.
        requestChatPermission();
        requestConferenceDetail();
        requestRecordingPermission();
        refreshLiveViewerCount();
        requestHostInfo();
        // On first entry the join parameters win: video is muted only if asked, and the mic is set
        // to the parameter's value either way.
        if (meetingState.getMeetingParam() != null && meetingState.isFirstEnterRoom()) {
            if (meetingState.getMeetingParam().isVideoMute()) {
                operateVideoMute(true);
            }
            operatAudio(meetingState.getMeetingParam().isAudioMute(), "MuteByUser");
        }
        String extra = meetingStateInfo.extra;
        boolean displayConfNo;
        // extra holds SigCommonInfo JSON whose confAuxProperties string holds SigCommonPropery
        // JSON. Without extra, or without aux properties, the conference number flag is false.
        if (extra != null) {
            SigCommonInfo sigCommonInfo = JsonUtils.fromJson(extra, SigCommonInfo.class);
            if (sigCommonInfo != null && StringUtils.isNotEmpty(sigCommonInfo.confAuxProperties)) {
                SigCommonPropery propery = JsonUtils.fromJson(sigCommonInfo.confAuxProperties, SigCommonPropery.class);
                // The watermark is stored only once the page adapter is set.
                if (propery != null && videoLayoutManager != null) {
                    meetingState.setWatermark(propery.watermark);
                }
                if (propery != null) {
                    meetingState.setScreenShotMode(propery.screenShotMode);
                    // Screenshot mode 1 only turns on the notice, 2 marks the window secure, and
                    // any other value does neither.
                    meetingState.setScreenShotNotifyEnabled(propery.screenShotMode == 1);
                    activity.setScreenSecure(propery.screenShotMode == 2);
                }
                // displayConfNo forces the toolbar to show the conference number even for a
                // conference call.
                displayConfNo = propery != null ? propery.displayConfNo : false;
                if (propery != null && propery.inoutReminder) {
                    ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).subscribeInOutReminder(true);
                }
            } else {
                displayConfNo = false;
            }
            if (sigCommonInfo != null) {
                meetingState.setMpvc(sigCommonInfo.mpvc);
            }
            if (sigCommonInfo != null) {
                meetingState.setDisplayNum(sigCommonInfo.displayNum);
            }
            if (sigCommonInfo != null) {
                WaitingRoomProps waitingRoomProps = sigCommonInfo.waitingRoomProps;
                meetingState.setWaitingRoomProps(waitingRoomProps);
                if (waitingRoomProps != null) {
                    int waitingState = waitingRoomProps.waitingState;
                    // State 0 leaves the waiting room: the stored meeting mode is restored, the
                    // float window updated and the chat socket disconnected. State 1 enters it.
                    // Other values keep the model's earlier waiting flag.
                    if (waitingState == 0) {
                        //离开等候室
                        meetingState.setInWaitingRoom(false);
                        // The stored meeting mode replaces the mode 4 set when the waiting room
                        // was entered.
                        XYRTCEngineFactory.getEngine().setMeetingMode(meetingState.getMeetingParam().getMeetingMode());
                        updateFloatWindowAudio();
                        ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).disconnectChat();
                    } else if (waitingState == 1) {
                        //进入等候室
                        if (meetingState.isInChatPage()) {
                            activity.sendBroadcast(new Intent("finish_chat_page"));
                        }
                        activity.sendBroadcast(new Intent("jalrovik.im.group.change.action"));
                        // On entry the current toolbar mutes are applied to the engine again,
                        // meeting mode 4 is set, renaming is turned off and chat is reset, so a
                        // waiting participant has no chat.
                        meetingState.setInWaitingRoom(true);
                        operateVideoMute(callToolbar.getMuteVideoState());
                        operatAudio(callToolbar.getMuteAudioState(), "MuteByUser");
                        XYRTCEngineFactory.getEngine().setMeetingMode(4);
                        if (meetingState.isRenameEnabled()) {
                            meetingState.setRenameEnabled(false);
                        }
                        resetChat();
                        updateFloatWindowAudio();
                    }
                } else {
                    // No waiting-room properties or no signalling info means the device is not
                    // waiting.
                    meetingState.setInWaitingRoom(false);
                }
            } else {
                meetingState.setInWaitingRoom(false);
            }
        } else {
            displayConfNo = false;
        }
        // Title, chat and IPC invites wait until the device is out of the waiting room.
        // firstEnterRoom stays true meanwhile, so the first-entry steps run on the connect after
        // admission.
        if (!meetingState.isInWaitingRoom()) {
            // A conference call is one whose remote URI contains @CONFNO or that has a virtual
            // number. For P2P calls the number is always shown.
            boolean isConferenceCall = !StringUtils.isEmpty(meetingStateInfo.remoteUri) && meetingStateInfo.remoteUri.contains("@CONFNO")
                    || !StringUtils.isEmpty(meetingStateInfo.virtualNumber);
            if (StringUtils.isNotEmpty(meetingStateInfo.virtualNumber)) {
                callToolbar.setCallTitleNumber(StringUtils.isEmpty(meetingState.getMeetingName())
                        ? meetingState.getConferenceNumber() : meetingState.getMeetingName());
            } else {
                callToolbar.setCallTitleNumber(meetingState.getMeetingParam().getConferenceNo());
            }
            // Shows the conference number when signalling asks for it or the call is not a
            // conference.
            callToolbar.setShowConferenceNumber(displayConfNo || !isConferenceCall);
            toolbarState.setLanguageButtonVisible(languageSelectDialog != null && languageSelectDialog.getLanguageCount() > 0);
            callToolbar.setEnableRenameVisible(meetingState.isRenameEnabled());
            // Chat connects unless the server marked the authority off; a null authority still
            // connects.
            if (chatViewModel == null || !"off".equals(chatViewModel.getChatAuthority())) {
                connectChat();
            }
            if (meetingState.getMeetingParam().getIpcFormListData() != null) {
                inviteIpcToMeeting(meetingState.getMeetingParam().getIpcFormListData());
            }
            // Cleared here, so the join-parameter mutes and first-entry toast apply only once per
            // meeting.
            meetingState.setFirstEnterRoom(false);
        }
        // The in-call preference and the lock loop are set even while waiting in the waiting room.
        meetingState.setMeetingConnected(true);
        UserPreferences.getInstance().setInCall(true);
        refreshSecureLock();
        // The lock is refreshed at once, then every 2000 ms. A second connect posts another loop
        // without removing the first.
        secureLockHandler.postDelayed(secureLockRunnable, 2000L);
    }

    /**
     * Empties the member list in place and sets it back, so views bound to the model get notified
     * even though the object is the same.
     */
    public void clearImMessages() {
        ArrayList<ImMessage.BodyBean.DataBean> dataList = chatViewModel.getMemberList();
        if (dataList != null && dataList.size() > 0) {
            dataList.clear();
        }
        chatViewModel.setMemberList(dataList);
    }

    /**
     * The chat socket connected: chat is available, and its members are asked for (type 3), as the
     * chat screen asks on its connect, so that those already in the meeting can be chatted with.
     */
    public void enableChat() {
        chatViewModel.setChatConnected(true);
        chatMessenger.sendSyncMessage();
    }

    /** The chat socket closed: chat is unavailable until it connects again. */
    public void disableChat() {
        chatViewModel.setChatConnected(false);
    }

    /**
     * Builds the chat URL from meeting id, conference number and mpvc, so it must run after
     * onMeetingConnected stored them.
     */
    public void connectChat() {
        String chatUrl = UrlManager.getChatUrlProvider().buildChatUrl(meetingState.getMeetingId(), meetingState.getConferenceNumber(), meetingState.getMpvc());
        ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).connectChat(chatUrl);
    }

    /**
     * Reports a mic mute change, tagged msgCallback when it came from a meeting control message
     * and click when the user tapped, with the toolbar's current state.
     */
    public void trackAudioMuteClick(boolean fromMessage) {
        BuriedPointTracker.getInstance().track(fromMessage ? "msgCallback" : "click",
                callToolbar.getMuteAudioState() ? "audioMute" : "audioUnmute", "",
                meetingState.getLocalCallUri(), meetingState.getMeetingId(), "");
    }

    /**
     * A request equal to the current state is ignored, so repeated taps send nothing. Otherwise
     * the state is stored and a requestSpeak or cancelSpeak information message is sent.
     */
    public void sendSpeakRequest(boolean request) {
        if (request == meetingState.isRequestingSpeak()) {
            return;
        }
        meetingState.setRequestingSpeak(request);
        // The target URI list is left empty on purpose; the information message carries the local
        // URI, name and send time.
        ArrayList<String> uris = new ArrayList<>();
        Information information = new Information();
        information.type = request ? "requestSpeak" : "cancelSpeak";
        information.uri = meetingState.getLocalCallUri();
        information.name = StringUtils.nullToEmpty(meetingState.getDisplayName());
        information.startTime = System.currentTimeMillis();
        ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).sendInformation(uris, information);
    }

    /**
     * The flag is not used; it always dismisses.
     */
    public void closeRenameDialog(boolean closed) {
        dismissRenameDialog();
    }

    /**
     * Applies a camera mute everywhere in order: stored parameters, engine, toolbar, then tile
     * overlay. The model's video flag is only updated when the meeting is not IPC-only.
     */
    public void operateVideoMute(boolean isMuted) {
        logger.info("operateVideoMute: " + isMuted + ",toolbarAudioState: " + callToolbar.getMuteVideoState()
                + ",isOnlyIpc: " + meetingState.isOnlyIpc());
        meetingState.getMeetingParam().setVideoMute(isMuted);
        XYRTCEngineFactory.getEngine().setLocalVideoEnabled(!isMuted);
        callToolbar.setMuteVideoState(isMuted);
        videoLayoutManager.setVideoMute(isMuted, "MuteByUser");
        if (!meetingState.isOnlyIpc()) {
            meetingState.setVideoMuted(isMuted);
        }
        // Clears the phone flag, so onPhoneCallStart has to set videoMutedByPhone after calling
        // this method.
        videoMutedByPhone = false;
    }

    /**
     * Passes the raw chat payload to the chat manager.
     */
    public void handleChatMessage(String message) {
        chatMessenger.handleChatMessage(message);
    }

    /**
     * Sets the toolbar by call type. An empty conference number means P2P: no add, invite or hold
     * buttons. Anonymous calls also cannot add others.
     */
    public void checkToolbarStatus() {
        boolean isP2P = StringUtils.isEmpty(meetingState.getConferenceNumber());
        callToolbar.setIsP2P(isP2P);
        //是点到点呼叫 不显示添加 按钮; 匿名呼叫无邀请权限
        callToolbar.setAddotherButtonEnable(!meetingState.getMeetingParam().isAnonymousCall() && !isP2P);

        List<VideoInfo> remotes = meetingState.getVideoList();
        boolean singleParticipant = false;
        // A one-to-one P2P call with no peer number whose only remote is SOFT, DESK, H323 or
        // WECHAT counts as a single participant.
        if (isP2P && remotes != null && remotes.size() == 1 && StringUtils.isEmpty(meetingState.getPeerNumber())) {
            singleParticipant = "SOFT".equals(remotes.get(0).getRemoteType())
                    || "DESK".equals(remotes.get(0).getRemoteType())
                    || "H323".equals(remotes.get(0).getRemoteType())
                    || "WECHAT".equals(remotes.get(0).getRemoteType());
        }

        callToolbar.setHoldMeetingEnable(!singleParticipant);
        toolbarState.setInviteEnabled(!isP2P);
        // setHoldMeetingEnable is called twice, and this later call decides the button: not P2P
        // and owner, co-chair or host.
        callToolbar.setHoldMeetingEnable(!isP2P
                && (meetingState.isMeetingOwner() || meetingState.isCoChair() || meetingState.isMeetingHost()));
        callToolbar.setInviteButtonState(!isP2P);
        meetingState.setP2P(isP2P);
        logger.info("checkToobarStatus isP2P: " + isP2P + ",holdMeetingEnable: " + singleParticipant);
    }

    /**
     * Same in-place clear and reset as clearImMessages, for chat messages.
     */
    public void clearMessageInfos() {
        ArrayList<MessageInfo> dataList = chatViewModel.getMessageList();
        if (dataList != null && dataList.size() > 0) {
            dataList.clear();
        }
        chatViewModel.setMessageList(dataList);
    }

    /** A call to a number that is not a conference is a P2P call. */
    public void prepareP2PCall() {
        // Only sets the model flag; checkToolbarStatus later recomputes it from the conference
        // number.
        meetingState.setP2P(true);
    }

    /**
     * Locking a URI makes selectMainVideo feature that participant when no content is shown; null
     * or empty unlocks it.
     */
    public void lockVideoUri(String uri) {
        videoLayoutManager.setLockedUri(uri);
    }

    /**
     * media_dump saves an engine dump and audio_dump turns on audio capture dumping; any other
     * type does nothing.
     */
    private void saveDump(String dumpType) {
        if ("media_dump".equals(dumpType)) {
            EngineProvider.getInstance().saveDump();
        } else if ("audio_dump".equals(dumpType)) {
            AudioCapture.getInstance().enableDump(true);
        }
    }

    /**
     * Builds placeholder tiles for people being invited. Each uses the local video stream id and
     * the state kLayoutStateAddother until onConfereeStateChanged or cancelInvitePeople updates
     * it; the remote type is read from the URI.
     */
    private ArrayList<VideoInfo> buildInvitingVideoInfos(ArrayList<AddMoreDataModel> addInviteData) {
        ArrayList<VideoInfo> videos = new ArrayList<>();
        for (AddMoreDataModel addMoreDataModel : addInviteData) {
            RemoteType remoteType = RemoteUri.getRemoteTypeByUri(addMoreDataModel.getRemoteUrl());
            VideoInfo videoInfo = new VideoInfo();
            videoInfo.videoState = "kLayoutStateAddother";
            videoInfo.dataSourceId = XYRTCEngineFactory.getEngine().getLocalVideoStreamId();
            videoInfo.remoteUri = addMoreDataModel.getRemoteUrl();
            videoInfo.remoteName = addMoreDataModel.getDisplayName();
            videoInfo.remoteAvatar = addMoreDataModel.getPictureUrl();
            videoInfo.remoteNumber = addMoreDataModel.getDialNumber();
            videoInfo.participantId = addMoreDataModel.getDeviceId();
            videoInfo.remoteType = remoteType.toString();
            videos.add(videoInfo);
        }
        return videos;
    }

    /**
     * Only the audio-only float window shows the call time text.
     */
    public void updateFloatWindowText(String text) {
        if (meetingState.isAudioOnly()) {
            floatWindowPresenter.updateCallTime(text);
        }
    }

    /**
     * Hands the float window the hold state, audio-only flag, mic state and the main video picked
     * now. Nothing is shown during local preview.
     */
    public void checkIsNeedShowFloatWindow() {
        logger.info("checkIsNeedShowFloatWindow: " + previewViewModel.isLocalPreview());
        if (!previewViewModel.isLocalPreview()) {
            floatWindowPresenter.checkShowFloatWindow(Boolean.TRUE.equals(meetingState.getOnHoldLiveData().getValue()), meetingState.isAudioOnly(),
                    callToolbar.getMuteAudioState(), selectMainVideo());
        }
    }

    /**
     * From Android M on, a dump is saved only after storage permission is granted; a denial saves
     * nothing.
     */
    public void requestDump(String dumpType) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.requestStorage(activity, granted -> {
                if (granted) {
                    saveDump(dumpType);
                }
            });
        } else {
            saveDump(dumpType);
        }
    }

    /**
     * Lists the conflicting meeting's number and name. Confirm ends that meeting and joins again
     * whatever the reply; cancel leaves and finishes the screen. Skipped while the activity is
     * finishing.
     */
    private void showConflictDialog(ConflictInfo conflictInfo) {
        if (!activity.isFinishing()) {
            String tip = activity.getString(R.string.dialog_conflict_content);
            String id = activity.getString(R.string.dialog_conflict_id) + ":" + conflictInfo.getMeetingNumber();
            String name = activity.getString(R.string.dialog_conflict_name) + ":" + conflictInfo.getDisplayName();
            DoubleButtonCustomContentDialog.showDialog(activity.getSupportFragmentManager(),
                    activity.getString(R.string.dialog_conflict_title),
                    tip, id, name,
                    activity.getString(R.string.sure),
                    activity.getString(com.valvirex.core.R.string.cancel),
                    new DoubleButtonCustomContentDialog.ButtonClickListener() {
                        @Override
                        public void onPrimaryButtonClicked(Button button) {
                            //结束冲突会议后 加入会议
                            MeetingApiManager.getInstance().finishConflictMeeting(String.valueOf(conflictInfo.getMeetingId()), response -> {
                                // joinMeeting builds new join data from the stored parameters.
                                joinMeeting();
                                return null;
                            });
                        }

                        @Override
                        public void onSecondButtonClicked(Button button) {
                            logger.info("leaveMeeting for conflict meeting");
                            XYRTCEngineFactory.getEngine().leaveMeeting();
                            activity.finish();
                        }
                    },
                    "ConflictInfoDialog");
        }
    }

    /**
     * Handles a roster update. It works out the page count, stores it, updates content and
     * only-IPC state, updates the hold count, maybe shows the first-entry toast and re-checks
     * auto-end. A null info is ignored.
     */
    public void onConferenceInfoChanged(ConferenceInfo conferenceInfo) {
        if (conferenceInfo != null) {
            int participantNum = conferenceInfo.getDisplayableEpCount();
            int shares;
            if (participantNum == 1) {
                shares = 1;
            } else if (participantNum > 1 && participantNum <= maxGroupLevel) {
                shares = 2;
            } else {
                //首页之外每页 6 人，超过 998 页不再进位
                int tempNum = participantNum - maxGroupLevel;
                // Example: 20 participants give 14 beyond the first page, 14 / 6 = 2 full pages,
                // plus 1 for the remainder, plus 2, for 5 pages. 12 give 6 / 6 = 1, no remainder,
                // for 3. Once full pages reach 998 the remainder adds no page.
                shares = tempNum / maxGroupLevel;
                boolean remain = (tempNum % maxGroupLevel) != 0;
                shares += (shares >= 998 ? 0 : (remain ? 1 : 0));
                shares += 2;
            }

            // Zero participants also gives 1 page: -6 / 6 is -1 with no remainder, and adding 2
            // makes 1.
            meetingState.setDisplayableCount(participantNum);
            videoLayoutManager.setPageCount(shares);
            videoLayoutManager.setConferenceInfo(conferenceInfo);
            //更新数据
            updateContentState(conferenceInfo);
            updateOnlyIpcState(conferenceInfo);
            if (callToolbar != null) {
                callToolbar.setHoldMeetingNum(conferenceInfo.getTotalEpCount(), true);
            }
            showFirstEnterToast(conferenceInfo);
            // Run last, so the auto-end check sees the participant count after this update.
            scheduleAutoEndCall();
        }

    }

    /**
     * Marks matching invite tiles as failed and removes them from the candidates, then tells the
     * engine to cancel the calls. An empty or null list does nothing.
     */
    public void cancelInvitePeople(ArrayList<String> uris) {
        logger.info("cancleInvitePeople: " + uris);
        if (uris != null && uris.size() > 0) {
            if (meetingState.getVideoCandidates() != null && meetingState.getVideoCandidates().size() > 0) {
                for (String uri : uris) {
                    for (VideoInfo videoInfo : meetingState.getVideoCandidates()) {
                        // URIs match ignoring case. The break right after remove leaves the inner
                        // loop before its iterator is used again.
                        if (videoInfo.remoteUri.equalsIgnoreCase(uri)) {
                            meetingState.getVideoCandidates().remove(videoInfo);
                            videoInfo.videoState = "kLayoutStateAddotherFailed";
                            meetingState.updateInvitingState(videoInfo);
                            break;
                        }
                    }
                }
            }

            ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).cancelAddCallee(uris);

        }
    }

    /**
     * Tells the user they became or stopped being group leader. A visible dialog only has its text
     * replaced; otherwise a new non-cancelable dialog is built and added.
     */
    private void showGroupLeaderDialog(boolean isLeader, String groupName) {
        String hint;
        if (isLeader) {
            hint = activity.getString(R.string.group_be_admin_toast, groupName);
        } else {
            hint = activity.getString(R.string.group_cancel_admin_toast, groupName);
        }
        if (groupLeaderDialog != null && groupLeaderDialog.isVisible()) {
            groupLeaderDialog.getMessageView().setText(hint);
            return;
        }
        groupLeaderDialog = new AlertDialogHelper.Builder().setTitleVisible(false).setMessage(hint)
                .setButtonText(activity.getString(R.string.srt_password_dialog_know)).build();
        groupLeaderDialog.setCancelable(false);
        if (!groupLeaderDialog.isVisible() && !groupLeaderDialog.isAdded()) {
            activity.getSupportFragmentManager().beginTransaction().add(groupLeaderDialog, "groupleaderdialog").commitAllowingStateLoss();
        }
    }

    /**
     * Full screen hides both the toolbar and the head bar; leaving it shows both.
     */
    public void toggleFullScreen() {
        if (videoLayoutManager.isFullScreen()) {
            videoLayoutManager.setFullScreen(false);
            toolbarState.setToolbarVisible(true);
            toolbarState.setHeadbarVisible(true);
        } else {
            videoLayoutManager.setFullScreen(true);
            toolbarState.setToolbarVisible(false);
            toolbarState.setHeadbarVisible(false);
        }
    }

    /**
     * Invites one IPC device from the user's IPC folder. When the reply is missing or not success,
     * it shows a failure toast and, if the call was started to show that IPC and none has been
     * invited yet, also leaves the meeting.
     */
    private void inviteIpcToMeeting(IpcFormListData ipcData) {
        String folderId = EnterprisePreferences.getInstance().getIpcFolderId(UrlManager.getUserId());
        List<IpcFormListData> ipcFormList = new ArrayList<>();
        ipcFormList.add(ipcData);
        logger.info("inviteIpcToMeeting: " + ipcFormList);
        MeetingApiManager.getInstance().inviteIpcToMeeting(meetingState.getConferenceNumber(), folderId, ipcFormList, response -> {
            if (response == null || !"success".equals(response.getData())) {
                if (meetingState.getMeetingParam().getIpcFormListData() != null && meetingState.getInvitedIpc() == null) {
                    logger.info("leaveMeeting for inviteIpcToMeeting");
                    XYRTCEngineFactory.getEngine().leaveMeeting();
                }
                ToastUtil.showToast(this.activity, R.string.string_invite_ipc_fail, Toast.LENGTH_SHORT);
            }
            return null;
        });
    }

    /**
     * RINGING arms the flag; later OFFHOOK mutes camera, mic and speaker, but only those that were
     * on, and records each in its phone flag. IDLE and any state before a ring do nothing.
     */
    public void onPhoneCallStart(int state) {
        logger.info("onPhoneCallStart state: " + state);
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            phoneCallActive = true;
        }
        if (!phoneCallActive) {
            return;
        }
        if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            if (!XYRTCEngineFactory.getEngine().isMicMuted()) {
                // The camera is muted only when on and not audio-only, and the flag is set after
                // operateVideoMute because that method clears it.
                if (!callToolbar.getMuteVideoState() && !meetingState.isAudioOnly()) {
                    operateVideoMute(true);
                    videoMutedByPhone = true;
                }
                operatAudio(true, "MuteByPhoneCall");
                audioMutedByPhone = true;
            }
            // The speaker is muted only if it was on, so onPhoneCallStop does not unmute a speaker
            // the user had muted.
            if (!XYRTCEngineFactory.getEngine().isSpeakerMuted()) {
                XYRTCEngineFactory.getEngine().setSpeakerMute(true);
                speakerMutedByPhone = true;
            }
        }
    }

    /**
     * Replaces any open co-chair notice with a new one saying whether the user became co-chair or
     * lost it. The button callback is attached after show and only dismisses.
     */
    public void showCoChairDialog(boolean isCoChair) {
        if (coChairDialog != null) {
            coChairDialog.dismissAllowingStateLoss();
            coChairDialog = null;
        }
        AlertDialogHelper.Builder builder = new AlertDialogHelper.Builder();
        builder.setTitleVisible(false).setButtonText(activity.getString(R.string.dialog_alert_Known))
                .setCancelOnTouchOutside(false).setCloseVisible(false);
        builder.setMessage(activity.getString(isCoChair ? R.string.set_co_chair
                : R.string.cancel_set_co_chair));
        coChairDialog = builder.build();
        coChairDialog.show(activity.getSupportFragmentManager(), "coChairDialog");
        coChairDialog.setButtonCallback(new AlertDialogHelper.ButtonCallback() {
            @Override
            public void onButtonClicked(Button button) {
                coChairDialog.dismissAllowingStateLoss();
            }

            @Override
            public void onCloseClicked(ImageView imageView) {
            }
        });
    }

    /**
     * Welcomes the user when they are the only endpoint on first entry, not waiting and not
     * IPC-only. The conference name is used, or the remote name when it is empty. The toast is
     * shown after 200 ms.
     */
    public void showFirstEnterToast(ConferenceInfo conferenceInfo) {
        logger.info("firstEnterMeetingToast conferenceInfo: " + conferenceInfo);
        if (conferenceInfo != null && !meetingState.isInSubGroup()) {
            int tempParticipantNum = conferenceInfo.getTotalEpCount();
            logger.info("participantNum:" + tempParticipantNum + ", isPeopleFirstEnterRoom : " + meetingState.isFirstEnterRoom());
            // The total count includes this device, so 1 means alone.
            if ((tempParticipantNum - 1) == 0 && meetingState.isFirstEnterRoom()
                    && !meetingState.isInWaitingRoom() && !meetingState.isOnlyIpc()) {
                CallMeetingParam callMeetingParam = meetingState.getMeetingParam();
                //会议名称为空时使用对端名称
                String conferenceName = callMeetingParam.getConferenceName();
                String remoteName = callMeetingParam.getRemoteName();
                String tempName = StringUtils.isEmpty(conferenceName) ? remoteName :
                        conferenceName;
                handler.postDelayed(
                        () -> ToastUtil.showToastText(activity,
                                activity.getResources().
                                        getString(R.string.welcom_enter_first_conference, tempName)),
                        200L);
            }
            // The pending flag is cleared whenever info is given outside a sub-group, whether or
            // not the toast was shown.
            meetingState.setFirstEnterToastPending(false);
        }

    }

    /**
     * Applies a mic mute with a reason in order: stored parameters, engine, toolbar, tile overlay.
     * A tip is shown on mute unless IPC-only or waiting, and the model's audio flag is skipped
     * when IPC-only.
     */
    public void operatAudio(boolean isMuted, String reason) {
        logger.info("operatAudio audioState: " + isMuted + ",toolbarAudioState: " + callToolbar.getMuteAudioState() +
                ",isOnlyIpc: " + meetingState.isOnlyIpc() + " muteReason: " + reason);
        meetingState.getMeetingParam().setAudioMute(isMuted);
        XYRTCEngineFactory.getEngine().setMicMute(isMuted, reason);
        callToolbar.setMuteAudioState(isMuted);
        videoLayoutManager.setAudioMuted(isMuted);

        if (isMuted && !meetingState.isOnlyIpc() && !meetingState.isInWaitingRoom()) {
            ToastUtil.showTip(activity, R.string.audio_mute_tip);
        }

        if (!meetingState.isOnlyIpc()) {
            meetingState.setAudioMuted(isMuted);
        }
        // Cleared here, so onPhoneCallStart must set audioMutedByPhone after calling this method.
        audioMutedByPhone = false;
    }

    /**
     * Builds the local tile from the stored login and profile; null when either is missing.
     * Content tiles are always received and keep video unmuted. Camera tiles show audio-only state
     * and the stored video mute.
     */
    public VideoInfo buildLocalVideoInfo(boolean isContent) {
        if (userProfile != null && loginResponse != null) {
            VideoInfo videoInfo = new VideoInfo();
            String localState = "kLayoutStateReceived";
            if (isContent) {
                videoInfo.videoState = "kLayoutStateReceived";
            } else {
                videoInfo.videoState =
                        meetingState.isAudioOnly() ? "kLayoutStateAudioOnly" : localState;
            }
            videoInfo.dataSourceId = XYRTCEngineFactory.getEngine().getLocalVideoStreamId();
            videoInfo.remoteName = StringUtils.isNotEmpty(meetingState.getDisplayName()) ? meetingState.getDisplayName()
                    : userProfile.getDisplayName();
            videoInfo.remoteNumber = userProfile.getCellPhone();
            videoInfo.remoteAvatar = userProfile.getProfilePicture();
            videoInfo.remoteType = "SOFT";
            videoInfo.remoteUri = loginResponse.getCallUri();
            // The participant id is the numeric device id taken from the call URI plus 100 times
            // SOFT's value; a device id that is not a number makes parseLong throw.
            videoInfo.participantId = Long.parseLong(
                    SDKLayoutInfo.getDid(loginResponse.getCallUri()))
                    + RemoteType.SOFT.getValue() * 100;
            // The remote id is the call URI with #0 added.
            videoInfo.remoteId = loginResponse.getCallUri() + "#0";

            //如果是视频内容 不静音
            if (!isContent) {
                // The mute reason is set only for a muted camera, and always as MuteByUser.
                videoInfo.isVideoMuted = meetingState.getMeetingParam().isVideoMute();
                if (videoInfo.isVideoMuted) {
                    videoInfo.videoMuteReason = "MuteByUser";
                }
            }
            videoInfo.isAudioMuted = meetingState.getMeetingParam().isAudioMute();
            return videoInfo;
        } else {
            return null;
        }
    }

    /**
     * Handles new streams. Entries with session id 2 or more are dropped, and the rest become the
     * model's video list. Content comes from the stream flag or any content entry, the adapter
     * gets the list and toolbar height, then the toolbar, main video and camera buttons are
     * refreshed.
     */
    public void onMeetingStreamChanged(StreamInfo streamInfo) {
        List<VideoInfo> infoList = new ArrayList<>();
        boolean hasContent = false;
        // A null or empty stream update gives an empty list, which clears the grid.
        if (streamInfo != null && streamInfo.videoInfos != null && streamInfo.videoInfos.size() > 0) {
            infoList = streamInfo.videoInfos;
            hasContent = streamInfo.hasContent;

            List<VideoInfo> technologyGroupInfoList = new ArrayList<>();
            for (VideoInfo videoInfo : infoList) {
                // Session ids of 2 and above belong to other media groups and are not shown in
                // this grid.
                if (videoInfo.sessionId >= 2) {
                    technologyGroupInfoList.add(videoInfo);
                    logger.info("onMeetingStreamChanged, remove media mutil-group: " + videoInfo);
                }
            }
            infoList.removeAll(technologyGroupInfoList);
        }

        // Stored before the loop, so selectMainVideo and checkToolbarStatus below read the
        // filtered list.
        meetingState.setVideoList(infoList);

        if (infoList != null) {
            for (int i = 0; i < infoList.size(); i++) {
                if (infoList.get(i).isContent) {
                    hasContent = true;
                }
            }

            meetingState.setHasContent(hasContent);
            // The head bar height is 0 when the toolbar is hidden, so tiles do not keep an old
            // offset.
            videoLayoutManager.setRemoteVideoInfos(infoList, hasContent, false);
            //防止 头部状态栏 不显示时，还用原坐标
            videoLayoutManager.setToolbarHeight(callToolbar.getVisible() ?
                    callToolbar.getHeadbarHeight() : 0);
            meetingState.setWindowCount(infoList.size());
        }
        checkToolbarStatus();
        // Main video is chosen after the list and content flag are stored, then the camera buttons
        // read it.
        meetingState.setMainVideo(selectMainVideo());
        // The far-end camera buttons follow the main video.
        updateFeccButtons();
    }

    /**
     * Clears all WebView cookies and web storage. Android 5.1 and above removes and flushes them;
     * older versions remove them again and sync.
     */
    public void clearWebCookies(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            cookieManager.removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
        WebStorage.getInstance().deleteAllData();
    }

    /**
     * Ends an invite: the matching candidate is removed, set failed with a toast if the call
     * failed, and its tile state updated. The break right after remove leaves before the iterator
     * is used again.
     */
    public void onConfereeStateChanged(String uri, boolean success, String reason) {
        logger.info(
                "onConfereeStateChanged: " + uri + ",success: " + success + ",reason: " + reason);
        if (meetingState.getVideoCandidates() != null && meetingState.getVideoCandidates().size() > 0) {
            for (VideoInfo videoInfo : meetingState.getVideoCandidates()) {
                if (videoInfo.remoteUri.equalsIgnoreCase(uri)) {
                    meetingState.getVideoCandidates().remove(videoInfo);
                    if (!success) {
                        videoInfo.videoState = "kLayoutStateAddotherFailed";
                        AlertUtil.addotherToaseText(videoInfo.remoteName, reason);
                    }
                    meetingState.updateInvitingState(videoInfo);
                    break;
                }
            }
        }
    }

    /**
     * Registers an observer on the department data, so the whole invite runs on each emission, the
     * first included, with non-null data. Monitor devices are invited as IPCs, others are shown as
     * placeholder tiles and dialed through the engine.
     */
    public void addInvitePeople(ArrayList<AddMoreDataModel> addMoreDataModels) {
        logger.info("addInvitePeople: " + addMoreDataModels);
        // The activity is the lifecycle owner, so the observer is removed when the activity is
        // destroyed.
        callViewModel.getDepartmentsLive().observe(activity, mumber -> {
            if (mumber == null) {
                return;
            }
            callViewModel.setDepartments(mumber);

            // An empty or null list joins the meeting instead of inviting.
            if (addMoreDataModels != null && addMoreDataModels.size() > 0) {
                ArrayList<AddMoreDataModel> datas = new ArrayList<>();
                for (AddMoreDataModel data : addMoreDataModels) {
                    // Monitor devices go through the IPC REST invite and are left out of the
                    // engine call list.
                    if (data.isMonitorDevice()) {
                        IpcFormListData formListData = data.getIpcFormData();
                        inviteIpcToMeeting(formListData);
                    } else {
                        datas.add(data);
                    }
                }

                // isIpc is true when every entry was a monitor device, and then the candidate list
                // is not stored again.
                boolean isIpc = false;
                if (datas.size() <= 0) {
                    isIpc = true;
                }

                ArrayList<VideoInfo> addInviteData = buildInvitingVideoInfos(datas);

                // People already in the video list are taken out of the placeholder tiles with a
                // user-in-meeting toast. The break after each remove leaves the inner loop before
                // its iterator is used again.
                if (meetingState.getVideoList() != null && meetingState.getVideoList().size() > 0) {
                    if (addInviteData != null && addInviteData.size() > 0) {
                        for (VideoInfo existPeople : meetingState.getVideoList()) {
                            for (VideoInfo addInvite : addInviteData) {
                                if (existPeople.remoteUri.equalsIgnoreCase(addInvite.remoteUri)) {
                                    addInviteData.remove(addInvite);
                                    ToastUtil.showToast(
                                            activity,
                                            R.string.user_in_meeting, Toast.LENGTH_SHORT);
                                    break;
                                }
                            }

                            if (addInviteData.size() == 0) {
                                break;
                            }
                        }
                    }
                }

                //路由邀请终端
                ArrayList<String> uris = new ArrayList<>();
                // The engine call list is built from every entry that is not a monitor device.
                for (AddMoreDataModel addmoreData : datas) {
                    uris.add(addmoreData.getRemoteUrl());
                }

                //正在邀请的终端
                ArrayList<VideoInfo> currentUris = meetingState.getVideoCandidates();
                currentUris.addAll(addInviteData);

                if (!isIpc) {
                    meetingState.setVideoCandidates(currentUris);
                }

                // A PHONE department dials through the department call number, otherwise through
                // the conference number.
                DepartmentsMumber departmentsMumber = callViewModel.getDepartments();
                boolean isPstnCall = false;
                if (departmentsMumber != null) {
                    isPstnCall = "PHONE".equals(departmentsMumber.getHide());
                }

                ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).addOtherCallee(
                        isPstnCall ? departmentsMumber.getCallNum() : meetingState.getConferenceNumber(),
                        uris);
            } else {
                joinMeeting();
            }
            // Tracked on every run of the observer, including the joinMeeting path.
            BuriedPointTracker.getInstance().track("click", "invite", "", meetingState.getLocalCallUri(), meetingState.getMeetingId(), "");

        });
    }

    /**
     * Handles a join request from a web link during a call. The new parameters come from intent
     * extras, and the user must confirm leaving the current meeting. Confirm leaves, clears
     * anonymous login, broadcasts a join action and finishes this screen.
     */
    public void enterMeetingFromSchema(Intent intent) {
        //属于 h5入会
        final CallMeetingParam callParamFromH5 = new CallMeetingParam();
        callParamFromH5.setActionString(intent.getStringExtra("actionString"));
        // Extras arrive as strings; Boolean.parseBoolean turns a missing value into false.
        callParamFromH5.setAudioMute(
                Boolean.parseBoolean(intent.getStringExtra("autoAudioMute")));
        callParamFromH5.setVideoMute(
                Boolean.parseBoolean(intent.getStringExtra("autoVideoMute")));
        callParamFromH5.setConferenceNo(intent.getStringExtra("roomNumber"));
        callParamFromH5.setQuitWhenCallFinish(intent.getBooleanExtra("quitWhenCallFinish", false));
        callParamFromH5.setScheduledEventId(intent.getStringExtra("scheduleMeetingId"));
        callParamFromH5.setMeetingPwd(intent.getStringExtra("roomPwd"));

        DoubleButtonDialog.showDialog(activity.getSupportFragmentManager(),
                activity.getString(R.string.dialog_alert_joinmeeting),
                activity.getString(R.string.dialog_alert_joinanothermeeting),
                activity.getString(R.string.join),
                activity.getString(com.valvirex.core.R.string.cancel),
                new DoubleButtonDialog.ButtonClickListener() {
                    @Override
                    public void onPrimaryButtonClicked(Button button) {
                        // Fast repeated taps are ignored, so leave and join run once.
                        if (ClickGuard.isFastDoubleClick()) {
                            return;
                        }
                        logger.info("leaveMeeting for enterMeetingFromSchema");
                        XYRTCEngineFactory.getEngine().leaveMeeting();
                        // The anonymous login is deleted only when the current call was anonymous.
                        if (meetingState.getMeetingParam().isAnonymousCall()) {
                            databaseAccessor.deleteLoginData();
                        }
                        Intent joinIntent = new Intent();
                        // The join itself is started by whatever receives this broadcast with the
                        // new parameters.
                        joinIntent.setAction("action.in.meeting.call");
                        joinIntent.putExtra("call_param", callParamFromH5);
                        activity.sendBroadcast(joinIntent);
                        activity.finish();
                    }

                    @Override
                    public void onSecondButtonClicked(Button button) {
                    }
                },
                "showJoinMeetingTip");
    }

    /**
     * Draws the watermark image onto the bitmap and returns a new bitmap. Both inputs are
     * recycled, so the caller must not use pictureBitmap afterwards.
     */
    private Bitmap addWaterMark(Bitmap pictureBitmap) {
        Bitmap markBitmap = BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.water_mark_360);
        Bitmap bitmap = CommonUtils.toConformBitmap(pictureBitmap, markBitmap, false);
        markBitmap.recycle();
        pictureBitmap.recycle();
        return bitmap;
    }

    /**
     * Needs API level 23 by annotation, as given by marshmallowApiLevel.
     */
    @RequiresApi(
            api = marshmallowApiLevel)
    public void onMeetingCtrlChanged(MeetingCtrlInfo meetingCtrlInfo) {
        if (meetingCtrlInfo != null) {
            // mute and unmute from conference control are applied before anything else, tagged
            // MuteByConfMgmt.
            if (meetingCtrlInfo.operation.equalsIgnoreCase("mute")) {
                operatAudio(true, "MuteByConfMgmt");
            } else if (meetingCtrlInfo.operation.equalsIgnoreCase("unmute")) {
                operatAudio(false, "MuteByConfMgmt");
            }

            // Stored before selectMainVideo and the button updates below, which read it.
            meetingState.setControlInfo(meetingCtrlInfo);
            meetingState.setChairmanUri(meetingCtrlInfo.chairmanUri);
            videoLayoutManager.setChairmanUri(meetingCtrlInfo.chairmanUri);
            meetingState.setContentDisabled(meetingCtrlInfo.disableContent);
            meetingState.setMainVideo(selectMainVideo());
            // When control disables the mic the hands-up flow applies. A forced mute lowers the
            // hand and shows the chairman-mode tip unless waiting. An accepted unmute shows the
            // accepted toast. Otherwise the hand button follows the mic state.
            if (meetingCtrlInfo.disableMic) {
                callToolbar.setMicMuteViewVisibility(callToolbar.isMicMuteViewVisible());
                callToolbar.setRequestSpeakVisible(true);
                if (meetingCtrlInfo.operation.equalsIgnoreCase("mute")) {
                    callToolbar.setHandsup(false);
                    callToolbar.setHandUpState(true, false, false);
                    if (!meetingState.isInWaitingRoom()) {
                        ToastUtil.showTipMessage(activity, activity.getString(R.string.meeting_management_charimanmode_forcemute_tip));
                    }
                } else if (meetingCtrlInfo.operation.equalsIgnoreCase("unmute")) {
                    callToolbar.setHandUpState(false, false, true);
                    callToolbar.setRequestSpeakVisible(true);
                    ToastUtil.showToastText(activity, activity.getString(R.string.meeting_management_charimanmode_handup_accepted));
                } else if (callToolbar.getMuteAudioState()) {
                    // No operation while the mic is muted: the hand-up button is shown so the user
                    // can ask to speak.
                    callToolbar.setHandupViewVisibility(true);
                } else {
                    callToolbar.setHandUpState(false, false, true);
                }
            } else {
                // Mic control off: the hand is reset, the mic button shown and the hand-up button
                // hidden.
                callToolbar.resetHandup();
                callToolbar.setMicMuteViewVisibility(true);
                callToolbar.setHandupViewVisibility(false);
            }

            // When the local user is chairman with the mic open and the mute-mic option on,
            // operatAudio unmutes with a control reason.
            if (!StringUtils.isEmpty(meetingCtrlInfo.chairmanUri) && meetingCtrlInfo.chairmanUri.equals(meetingState.getLocalCallUri())) {
                //自己是主席
                if (!XYRTCEngineFactory.getEngine().isMicMuted() && AppVersionPreferences.getInstance().isEnableMuteMic()) {
                    operatAudio(false, "MuteByConfMgmt");
                }
                callToolbar.setRequestSpeakVisible(true);
            } else {
                callToolbar.setRequestSpeakVisible(false);
            }

            // Disabled far-end control hides both camera buttons at once; otherwise
            // updateFeccButtons decides them from the main video.
            if (meetingCtrlInfo.disableFecc) {
                callToolbar.setFECCButtonVisible(false);
                callToolbar.setMarhineButtonVisible(false);
            } else {
                updateFeccButtons();
            }

            // This later check decides the request-speak button: hidden for the chairman, shown
            // for everyone else.
            if (!StringUtils.isEmpty(meetingCtrlInfo.chairmanUri) && meetingCtrlInfo.chairmanUri.equals(meetingState.getLocalCallUri())) {
                callToolbar.setRequestSpeakVisible(false);
            } else {
                callToolbar.setRequestSpeakVisible(true);
            }

            // Content control turns the image, whiteboard and screen share buttons on or off; the
            // whiteboard button is set again from the whiteboard flag, and that later value is the
            // one kept.
            callToolbar.setFeccDisable(meetingCtrlInfo.disableFecc);
            callToolbar.setShareImageButtonEnable(!meetingCtrlInfo.disableContent);
            callToolbar.setWhiteboardButtonEnable(!meetingCtrlInfo.disableContent);
            callToolbar.setShareScreenButtonEnable(!meetingCtrlInfo.disableContent);
            callToolbar.setWhiteboardButtonEnable(!meetingCtrlInfo.disableWhiteboard);
            // Record is off when control disables it; otherwise canRecordButtonEnable decides.
            callToolbar.setRecordButtonEnable(meetingCtrlInfo.disableRecord ? false : canRecordButtonEnable());

            //多组信息
            List<MeetingCtrlInfo.GroupInfo> groupinfos = meetingCtrlInfo.groupInfos;
            // Only the first group entry is used. A null or empty group list keeps the current
            // group state.
            if (groupinfos != null && groupinfos.size() > 0) {
                MeetingCtrlInfo.GroupInfo groupInfo = meetingCtrlInfo.groupInfos.get(0);
                // Type 0 is the main session: sub-group and leader flags are cleared, the title is
                // rebuilt the same way as in requestConferenceDetail, and leader and close-group
                // dialogs are dismissed. A back-to-main dialog appears only when leaving a
                // sub-group.
                if (groupInfo.groupType == 0) {
                    //主群
                    meetingState.setInSubGroup(false);
                    meetingState.setGroupLeader(false);
                    if (meetingState.getMeetingParam() != null && ("188188".equals(meetingState.getMeetingParam().getConferenceNo()) ||
                        "288288".equals(meetingState.getMeetingParam().getConferenceNo()))) {
                        callToolbar.setCallTitleNumber(meetingState.getMeetingParam().getConferenceNo());
                    } else if (StringUtils.isNotEmpty(meetingState.getConferenceNumber())) {
                        callToolbar.setConferenceName(meetingState.getConferenceNumber(), meetingState.getMeetingName());
                    } else {
                        callToolbar.setCallTitleNumber(meetingState.getMeetingParam().getConferenceNo());
                    }
                    callToolbar.setEndMeetingMode(false, false);
                    dismissGroupLeaderDialog();
                    dismissCloseGroupMeetingDialog();
                    if (meetingState.getGroupInfo() != null) {
                        showGroupInOutDialog(groupInfo);
                    }
                } else if (groupInfo.groupType == 1) {
                    //分组
                    meetingState.setInSubGroup(true);
                    // A leader change within 100 ms of entering the group is shown in the entry
                    // dialog; a later one replaces it with the leader dialog. Before any entry, a
                    // change shows nothing.
                    if (meetingState.isGroupLeader() != groupInfo.groupLeader) {
                        meetingState.setGroupLeader(groupInfo.groupLeader);
                        long currentTime = System.currentTimeMillis();
                        if (currentTime - groupEnterTime < 100L) {
                            //进组和组长变更同时到达
                            showGroupInOutDialog(groupInfo);
                        } else if (groupEnterTime != 0L) {
                            dismissGroupDialog();
                            showGroupLeaderDialog(groupInfo.groupLeader, groupInfo.groupName);
                        }
                    }
                    //设置组群头
                    callToolbar.setConferenceName("", groupInfo.groupName);
                    // The title shows only the group name, and ending applies to the group.
                    callToolbar.setEndMeetingMode(true, groupInfo.groupLeader);
                    // A null stored group means this is the first entry: chat is closed and asked
                    // to switch groups, the entry time is recorded and the entry dialog shown.
                    if (meetingState.getGroupInfo() == null) {
                        if (meetingState.isInChatPage()) {
                            activity.sendBroadcast(new Intent("finish_chat_page"));
                        }
                        activity.sendBroadcast(new Intent("jalrovik.im.group.change.action"));
                        groupEnterTime = System.currentTimeMillis();
                        //第一次进入分组
                        showGroupInOutDialog(groupInfo);
                    }
                }

                // Stored last, so the checks above compare with the previous group.
                meetingState.setGroupInfo(groupInfo.groupType == 0 ? null : groupInfo);
            }

            // A temporary name from control replaces the display name.
            RenameInfo renameInfo = meetingCtrlInfo.renameInfo;
            if (renameInfo != null) {
                meetingState.setDisplayName(renameInfo.tmpName);
            }
            // Any non-empty operation is reported as a message-driven mic change.
            if (StringUtils.isNotEmpty(meetingCtrlInfo.operation)) {
                trackAudioMuteClick(true);
            }
        }
    }

    /**
     * Replaces any open group dialog. A new leader gets a highlighted dialog without countdown. A
     * member entering, or anyone returning to the main session, gets a 5-second countdown. Other
     * group types leave no new dialog.
     */
    private void showGroupInOutDialog(MeetingCtrlInfo.GroupInfo item) {
        dismissGroupDialog();
        if (item.groupType == 1) {
            //进入分组
            if (item.groupLeader) {
                SpannableString content = KeywordUtil.matcherSearchTitle(
                        activity.getResources().getColor(
                                R.color.jalrovik_blue),
                        activity.getString(R.string.str_group_tip,
                                item.groupName),
                        activity.getString
                                (R.string.str_group_leader));
                // The leader dialog has no timer and stays until the user closes it.
                groupDialog = new AlertDialogHelper.Builder().setTitle(activity.getString(R.string.str_enter_group)).setStyledMessage(content).setButtonText(
                        activity.getString(R.string.srt_password_dialog_know)).build();
            } else {
                createGroupDialog(activity.getString(R.string.str_enter_group),
                        activity.getString(
                                R.string.group_join_toast,
                                item.groupName),
                        activity.getString(R.string.str_know_time, "5s"));
                // The dialog is created before the countdown starts, because each tick reads
                // groupDialog.
                startGroupDialogCountDown();
            }
        } else if (item.groupType == 0) {
            //回到主会场
            createGroupDialog(activity.getString(R.string.dialog_back_meeting),
                    activity.getString(R.string.str_group_leave_tip),
                    activity.getString(R.string.str_know_time, "5s"));
            startGroupDialogCountDown();
        }
        // Only added when not already attached.
        if (!groupDialog.isVisible() && !groupDialog.isAdded()) {
            activity.getSupportFragmentManager().beginTransaction().add(groupDialog, "dialog_group_in_out").commitAllowingStateLoss();
        }
    }

    /**
     * Only builds and stores the dialog; showGroupInOutDialog attaches it.
     */
    private void createGroupDialog(String title, String content, String btn) {
        groupDialog = new AlertDialogHelper.Builder().setTitle(title).setMessage(content).setButtonText(btn).build();
    }

    /**
     * Recording is allowed only for a real conference number, when not already recording, with
     * permission, not anonymous and not disabled by control (no control info counts as not
     * disabled). The log line prints each input first.
     */
    public boolean canRecordButtonEnable() {
        logger.info("canRecordButtonEnable, vcNumber : " + meetingState.getConferenceInfo() + ", someoneIsRecording : " + meetingState.isRecording() + ", hasRecordingPermission : " + meetingState.hasRecordingPermission() +
                ", anonymousCall : " + meetingState.getMeetingParam().isAnonymousCall() + ", recordIsDisabled : " + (meetingState.getControlInfo() != null && meetingState.getControlInfo().disableRecord));
        return PixelUtils.isConferenceNumber(meetingState.getConferenceNumber()) && !meetingState.isRecording() && meetingState.hasRecordingPermission() && !meetingState.getMeetingParam().isAnonymousCall() &&
                (meetingState.getControlInfo() == null || !meetingState.getControlInfo().disableRecord);
    }

    /**
     * Handles a server-forced mode change with a message from the reason's error text. Mode 1
     * forces audio-only and disables the button behind a dialog. Mode 0 offers a button that
     * leaves audio-only and re-enables it. Other modes do nothing.
     */
    public void changeCallMode(MeetingModeInfo meetingModeInfo) {
        logger.info("changeCallMode: " + meetingModeInfo);
        String operations = null;
        // A reason with no stored message leaves the text null, and null is also used as the
        // fragment tag.
        if (!StringUtils.isEmpty(meetingModeInfo.reason)) {
            operations = ErrorCodePreferences.getInstance().getErrorMessage(meetingModeInfo.reason);
        }

        if (meetingModeInfo.meetingMode == 1) {
            // The engine mode is set only when not already audio-only.
            if (!meetingState.isAudioOnly()) {
                XYRTCEngineFactory.getEngine().setMeetingMode(1);
            }
            callToolbar.setAudioOnlyButtonEnable(false);
            AlertDialogHelper dialog =
                    new AlertDialogHelper.Builder()
                            .setTitleVisible(false)
                            .setMessage(operations)
                            .setButtonText(activity.getString(R.string.dialog_alert_Known))
                            .setCloseVisible(false)
                            .build();
            dialog.setCancelable(false);
            dialog.show(
                    activity.getSupportFragmentManager(), operations);
        } else if (meetingModeInfo.meetingMode == 0) {
            // Both buttons re-enable the audio-only button; only the main one switches the engine
            // back to mode 0, and only when currently audio-only.
            AlertDialogHelper dialog =
                    new AlertDialogHelper.Builder()
                            .setTitleVisible(false)
                            .setMessage(operations)
                            .setButtonText(activity.getString(
                                    R.string.button_audio_stop_only_mute))
                            .setCloseVisible(true)
                            .build();
            dialog.setCancelable(false);
            dialog.setButtonCallback(
                    new AlertDialogHelper.ButtonCallback() {
                        @Override
                        public void onButtonClicked(Button btnOk) {
                            callToolbar.setAudioOnlyButtonEnable(true);
                            if (meetingState.isAudioOnly()) {
                                XYRTCEngineFactory.getEngine()
                                        .setMeetingMode(0);
                            }
                        }

                        @Override
                        public void onCloseClicked(ImageView ivClose) {
                            callToolbar.setAudioOnlyButtonEnable(true);
                        }
                    });

            dialog.show(activity.getSupportFragmentManager(), operations);
        }


    }

    /**
     * Handles the meeting's language list. With languages the picker is filled, the button shown,
     * the picker opened and the extra session enabled unless the translator channel is disabled.
     * With none, the picker is cleared and interpretation turned off.
     */
    public void onMeetingLanguageChanged(MeetingLanguage language) {
        // The dialog is created before dismissing, so an early callback also has an instance to
        // fill.
        if (languageSelectDialog == null) {
            languageSelectDialog = new LanguageSelectDialog();
        }
        dismissLanguageSelectDialog();
        if (language != null && language.getLanguages() != null && language.getLanguages().size() >
                0) {
            languageSelectDialog.setLanguages(language.getLanguages());
            // This option is read by the selection listener, so it must be set before
            // showLanguageSelectDialog.
            languageSelectDialog.setAudioOptionEnabled(!language.isDisableTranslatorChannel());
            toolbarState.setLanguageButtonVisible(
                    languageSelectDialog.getLanguageCount() > 0 ? true : false);
            showLanguageSelectDialog();

            ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).setEnableExtraSession(
                    !language.isDisableTranslatorChannel());
        } else {
            // Clearing mirrors the id -1 choice: extra session closed and disabled, main speaker
            // unmuted.
            languageSelectDialog.setLanguages(null);
            languageSelectDialog.release();
            toolbarState.setLanguageButtonVisible(false);
            ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).closeExtraMediaSession();
            ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).setEnableExtraSession(false);
            ((XYRTCEngineEx) XYRTCEngineFactory.getEngine())
                    .setAudioSpeakerMute(false);
        }
    }

    /**
     * Sets the signal icon and heartbeat interval from the engine level: 1 gives 2000 ms, 2 gives
     * 1500 ms, 3 gives 1000 ms, 4 gives 500 ms. Any other level, or a missing icon view, changes
     * nothing.
     */
    public void handleNetworkIndicatorLevel(int networkIndicatorLevel) {
        logger.info(
                "handleNetworkIndicatorLevel networkIndicatorLevel:" + networkIndicatorLevel);
        ImageView view = callToolbar.findViewById(R.id.network_state);
        if (view == null) {
            return;
        }
        switch (networkIndicatorLevel) {
            case 1:
                view.setImageResource(R.drawable.network_state_one);
                meetingState.setHeartbeatInterval(2000L);
                break;
            case 2:
                view.setImageResource(R.drawable.network_state_two);
                meetingState.setHeartbeatInterval(1500L);
                break;
            case 3:
                view.setImageResource(R.drawable.network_state_three);
                meetingState.setHeartbeatInterval(1000L);
                break;
            case 4:
                view.setImageResource(R.drawable.network_state_four);
                meetingState.setHeartbeatInterval(500L);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the camera command to the main video's remote URI; nothing is sent without a main
     * video.
     */
    public void farEndCameraControl(String cmd) {
        if (meetingState.getMainVideo() != null) {
            XYRTCEngineFactory.getEngine().farEndCameraControl(meetingState.getMainVideo().remoteUri, cmd, 10);
        }
    }

    private void showAgreeUnmuteDialog(MeetingMsgNotification.ValueBean value) {
        // This dismiss sets agreeUnmuteDialog to null, so the builder below always runs and creates a
        // fresh dialog.
        dismissAgreeUnmuteDialog();

        if (agreeUnmuteDialog == null) {
            agreeUnmuteDialog = new DoubleButtonDialog.Builder().setTitleVisible(false).setMessage(
                    activity.getString(R.string.str_req_agree_unmute))
                    .setSecondButtonText(activity.getString(R.string.str_keep_mute))
                    .setPrimaryButtonText(activity.getString(R.string.str_cancle_mute)).build();
        }
        // The dialog cannot be cancelled by back, so the user has to choose or wait out the
        // countdown.
        agreeUnmuteDialog.setCancelable(false);
        agreeUnmuteDialog.setButtonClickListener(
                new DoubleButtonDialog.ButtonClickListener() {
                    @Override
                    public void onPrimaryButtonClicked(Button btnOk) {
                        //同意解除静音
                        if (value != null) {
                            // Agree is sent with the requester's URI and encryption value, and the
                            // reply is ignored; a null value only closes the dialog.
                            MeetingApiManager.getInstance().agreeUnMute(meetingState.getMeetingId(),
                            value.getUri(), value.getEncryption(), meetingState.getConferenceNumber(),
                            meetingState.getMpvc(), response -> null);
                        }
                        dismissAgreeUnmuteDialog();
                    }

                    @Override
                    public void onSecondButtonClicked(Button btnCancel) {
                        dismissAgreeUnmuteDialog();
                    }
                });
        if (!agreeUnmuteDialog.isVisible() && !agreeUnmuteDialog.isAdded()) {
            activity.getSupportFragmentManager().beginTransaction().add(agreeUnmuteDialog,
                    "showAgreeUnmuteDialog").commitAllowingStateLoss();
        }
        // The countdown starts after the dialog is added, and its ticks rewrite this dialog's
        // message.
        startUnmuteCountDown();
    }

    /**
     * Only unmuteQuery notifications act, and only when the chat page is not in front.
     */
    public void onMeetingMsgNotified(MeetingMsgNotification remindValue) {
        logger.info("onMeetingMsgNotified: " + remindValue);
        if (!meetingState.isInChatPage() && remindValue != null && "unmuteQuery".equals(remindValue.getKey())) {
            showAgreeUnmuteDialog(remindValue.getValue());
        }
    }

    /**
     * Action 5 stops: the More menu's record item while recording (key_disableRecord), or the
     * toolbar when the recording went idle (no bundle), which must not start it again.
     */
    public void toggleRecording(boolean disableRecord) {
        // Only ever stops; nothing here starts recording.
        if (disableRecord || meetingState.isRecording()) {
            stopRecording(false);
        }
    }

    /** The owner ends the meeting for everyone. */
    public void endMeeting() {
        // Ends the meeting for everyone with the stored end key and ignores the reply; the engine
        // leave comes later through the disconnect path.
        MeetingApiManager.getInstance().endMeeting(meetingState.getMeetingId(),
                meetingState.getEndMeetingKey(), meetingState.getConferenceNumber(),
                meetingState.getMpvc(), response -> null);
    }

    /**
     * Sets the model and toolbar at once without sending anything, unlike sendSpeakRequest.
     */
    public void resetRequestSpeak(boolean request) {
        meetingState.setRequestingSpeak(request);
        callToolbar.setRequestSpeak(request);
    }

    /**
     * Shows or hides the echo-cancel tip view.
     */
    public void updateAudioTip(boolean show) {
        activity.findViewById(R.id.area_echo_cancel_tip).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Rewrites the hold count with its reminder flag false, which hides the reminder.
     */
    public void dismissOnHoldReminder() {
        callToolbar.setHoldMeetingNum(meetingState.getOnHoldCount(), false);
    }

    /**
     * Closes every dialog that has a dismiss method here; the group, leader, co-chair and close
     * dialogs are not touched.
     */
    public void dismissPopups() {
        dismissScreenShotDialog();
        dismissAgreeUnmuteDialog();
        dismissVideoPreviewDialog();
        dismissConferenceDetailDialog();
        dismissLanguageSelectDialog();
        dismissRenameDialog();
    }

    /**
     * Hiding the roster also stops its refresh loop.
     */
    public void hideMemberList() {
        callToolbar.getRosterView().setVisibility(View.INVISIBLE);
        stopRosterRefresh();
    }

    public void hideLayoutMenu() {
        callToolbar.hideOthersLayout();
    }

    public void hideMoreMenu() {
        callToolbar.dismissMoreDialog();
    }

    /**
     * Only an open details dialog is laid out again.
     */
    public void onConfigurationChanged() {
        if (infoDialog != null && infoDialog.isShowing()) {
            infoDialog.adjustWindowLayout();
        }
    }

    /**
     * Enabling connects the chat socket; disabling runs resetChat, which also clears the badge and
     * member list.
     */
    public void setChatEnabled(boolean enabled) {
        if (enabled) {
            connectChat();
        } else {
            resetChat();
        }
    }

    /**
     * Stops all three statistics loops and the lock loop. It then clears every callback and
     * message on the main handler, including auto-end, live-viewer polling and the pending welcome
     * toast.
     */
    public void releaseResources() {
        stopStatisticsRefresh();
        stopRosterRefresh();
        stopMeetingStatistics();
        stopSecureLockRefresh();
        handler.removeCallbacksAndMessages(null);
    }

    /** Closes an open rename dialog once the host takes renaming away. */
    public void setRenameEnabled(boolean enabled) {
        if (!enabled) {
            dismissRenameDialog();
        }
    }

    /** The user's new avatar, shown on the local video from now on. */
    public void updateAvatar(String path) {
        if (userProfile != null) {
            userProfile.setProfilePicture(path);
        }
    }

    /**
     * Must be set before any engine callback, since most methods use the adapter without a null
     * check.
     */
    public void setVideoLayoutManager(MeetingPageAdapter videoLayoutManager) {
        this.videoLayoutManager = videoLayoutManager;
    }

    /**
     * Must be set before any engine callback, since most methods use the toolbar without a null
     * check.
     */
    public void setCallToolbar(CallToolbar toolbar) {
        this.callToolbar = toolbar;
    }

    /**
     * Must be set before collectMeetingStatistics runs.
     */
    public void setStatisticsCollector(StatisticsCollector mStatisticsCollector) {
        this.statisticsManager = mStatisticsCollector;
    }

    /**
     * Tests bit 0x0002 of the device's feccOri flags.
     */
    private boolean isFeccTurnSupported(int oriFlag) {
        return (oriFlag & 0x0002) != 0;
    }

    /**
     * Tests bit 0x0020 of the device's feccOri flags.
     */
    private boolean isFeccMachineSupported(int oriFlag) {
        return (oriFlag & 0x0020) != 0;
    }

    /**
     * Tests bit 0x0004 of the device's feccOri flags.
     */
    private boolean isFeccTiltSupported(int oriFlag) {
        return (oriFlag & 0x0004) != 0;
    }

    /**
     * Also tests bit 0x0020, the same bit as isFeccMachineSupported.
     */
    private boolean isFeccMachineTiltSupported(int oriFlag) {
        return (oriFlag & 0x0020) != 0;
    }

    /**
     * Tests bit 0x0010 of the device's feccOri flags; for example 0x0016 has it set.
     */
    private boolean isFeccZoomSupported(int oriFlag) {
        return (oriFlag & 0x0010) != 0;
    }

    private static void noOp() {
    }
}
