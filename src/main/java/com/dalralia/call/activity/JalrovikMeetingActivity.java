/*
 * Runs the in-meeting screen of a video call. It connects the RTC engine's event handler and
 * extended callback, eight activity-scoped view models, several presenters and repositories, and
 * many bound overlay views. onCreate obtains the view models and then runs initViewPager,
 * initWebView, initData, initObservers and initListeners in that order, because each step uses
 * objects the earlier ones create. Engine events are mostly forwarded to presenters or written
 * into view-model state, and LiveData observers turn that state into view changes. One main-thread
 * Handler runs the delayed work: hiding the toolbar and bubbles, applying sensor-driven
 * orientation, and showing or hiding the float window around onStop and onStart. dispatchAction
 * turns integer action ids from the toolbar and panels into presenter or engine calls, and
 * onDestroy undoes the registrations made during setup.
 */
package com.dalralia.call.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.valvirex.android.R;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.activity.call.CallListener;
import com.valvirex.android.activity.call.CallOrientationPolicy;
import com.valvirex.android.adapter.DanmuAdapter;
import com.valvirex.android.bean.DanmuInfo;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.databinding.JalrovikMeetingBinding;
import com.valvirex.android.extension.AppExecutors;
import com.valvirex.android.intent.IntentActions;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.AppVersionPreferences;
import com.valvirex.android.preferences.LocalConfigPreference;
import com.valvirex.android.preferences.UserPreferences;
import com.valvirex.android.rest.model.MeetingLockedBean;
import com.valvirex.android.utils.DeviceUtil;
import com.valvirex.android.utils.ScreenListener;
import com.valvirex.shared.call.ContentState;
import com.dalralia.call.base.BaseMeetingActivity;
import com.dalralia.call.bean.CallMeetingParam;
import com.dalralia.call.bean.LayoutStatus;
import com.dalralia.call.bean.MeetingLanguage;
import com.dalralia.call.bean.VoteEntity;
import com.dalralia.call.manager.BuriedPointTracker;
import com.dalralia.call.manager.CallRecordManager;
import com.dalralia.call.manager.DtmfController;
import com.dalralia.call.manager.FragmentSwitcher;
import com.dalralia.call.manager.PhoneCallListener;
import com.dalralia.call.manager.ScreenShotManager;
import com.dalralia.call.manager.VolumeController;
import com.dalralia.call.manager.sharecontent.RecordService;
import com.dalralia.call.manager.sharecontent.ShareCallback;
import com.dalralia.call.manager.sharecontent.floatdialog.ScreenShareFloatWindowManager;
import com.dalralia.call.manager.statics.StatisticsCollector;
import com.dalralia.call.service.JalrovikMeetingService;
import com.dalralia.call.widget.annotation.PaletteView;
import com.dalralia.call.widget.call.AddOtherConference;
import com.dalralia.call.widget.call.CallSettingView;
import com.dalralia.call.widget.call.InvitationCallView;
import com.dalralia.call.widget.share.MarkToolbar;
import com.dalralia.call.widget.video.VideoCell;
import com.dalralia.chat.JalrovikChatActivity;
import com.dalralia.chat.enity.MeetingChatParam;
import com.dalralia.chat.manager.ChatSpanStyles;
import com.dalralia.chat.storage.ChatStateStore;
import com.dalralia.chat.view.MessageBubbleView;
import com.dalralia.chat.viewmodel.ChatViewModel;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog;
import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.net.manager.UrlManager;

import android.utils.PixelUtils;
import custom.app.analytics.EventTracker;
import app.call.adapter.MeetingPageAdapter;
import app.dialog.DialogUtil;
import app.meeting.fragment.MeetingVideoFragment;
import app.meeting.repository.CallMeetingPresenter;
import app.meeting.core.repository.FaceDetectRepository;
import app.meeting.repository.MessageRepository;
import app.meeting.repository.ShareContentRepository;
import app.meeting.repository.WhiteboardRepository;
import app.meeting.viewmodel.CallViewModel;
import app.meeting.viewmodel.ControlStateViewModel;
import app.meeting.viewmodel.MeetingControlViewModel;
import app.meeting.viewmodel.MeetingViewModel;
import app.meeting.viewmodel.PreviewViewModel;
import app.meeting.viewmodel.ScreenShareViewModel;
import app.meeting.viewmodel.VoteViewModel;

import io.jalrovik.rtc.XYRTCEngineEventHandler;
import io.jalrovik.rtc.XYRTCEngineFactory;
import io.jalrovik.rtc.internal.EngineProvider;
import io.jalrovik.rtc.internal.XYRTCEngineEx;
import io.jalrovik.rtc.model.meeting.AIParam;
import io.jalrovik.rtc.model.meeting.ConfPropertyInfo;
import io.jalrovik.rtc.model.meeting.InOutMeetingInfo;
import io.jalrovik.rtc.model.meeting.Information;
import io.jalrovik.rtc.model.meeting.InvitationInfo;
import io.jalrovik.rtc.model.meeting.MeetingCtrlInfo;
import io.jalrovik.rtc.model.meeting.MeetingMemberInfo;
import io.jalrovik.rtc.model.meeting.MeetingModeInfo;
import io.jalrovik.rtc.model.meeting.MeetingStateInfo;
import io.jalrovik.rtc.model.meeting.Speaker;
import io.jalrovik.rtc.model.meeting.StreamInfo;
import io.jalrovik.rtc.model.meeting.VideoInfo;
import io.jalrovik.rtc.model.newlayout.ConferenceInfo;
import io.jalrovik.rtc.model.ws.BusinessNotification;
import io.jalrovik.rtc.model.ws.MeetingMsgNotification;
import io.jalrovik.rtc.model.ws.RealtimeNotification;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * The pager calls this activity on page changes, video cells report taps and full-screen changes,
 * toolbar and panel actions arrive as CallListener calls, the proximity sensor delivers readings,
 * and the chat bubble reports its close through onClose.
 */
public class JalrovikMeetingActivity extends BaseMeetingActivity implements ViewPager.OnPageChangeListener,
        MeetingVideoFragment.MeetingVideoListener, CallListener, SensorEventListener,
        MessageBubbleView.CloseListener {

    /**
     * TAG is a static constant declared further down. Static fields are initialized before
     * instance fields, so the logger gets the real tag even though the constant appears later in
     * the source.
     */
    private final Logger logger = Logger.getLogger(TAG);
    /**
     * Assigned in onCreate by DataBindingUtil before any init step runs. Almost every view access
     * in this class goes through it, so nothing here may touch views before that assignment.
     */
    JalrovikMeetingBinding binding;
    private MeetingActionReceiver actionReceiver;
    private DtmfController dtmfBar;
    private CallMeetingPresenter callPresenter;
    private ShareContentRepository shareContentPresenter;
    private WhiteboardRepository whiteboardPresenter;
    private MessageRepository realtimePresenter;
    private ScreenListener screenListener;
    private FaceDetectRepository faceDetectPresenter;
    private StatisticsCollector statisticsCollector;
    private DisplayMetrics displayMetrics;
    private MeetingPageAdapter pageAdapter;
    private DoubleButtonDialog clearAnnotationDialog;
    private AddOtherConference addOtherConference;
    private InvitationCallView invitationCallView;
    private VolumeController volumeController;
    private CallRecordManager callRecordManager;
    private PhoneCallListener phoneCallListener;
    /**
     * Counts the rotation tips shown by setOrientationByAngle. The code only ever increments it,
     * and it is checked against 2, so a single activity instance shows the tip at most twice.
     */
    private int orientationTipCount = 0;
    private Intent serviceIntent;
    /**
     * Orientation that produced the last rotation tip, so the same tip is not repeated for two
     * landscape readings in a row. It starts at portrait, so the first landscape or
     * reverse-landscape reading can show a tip.
     */
    private int lastTipOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    /**
     * Set from isRotateOff in initData. isRotateOff sets it back to false whenever it sees system
     * auto-rotate turned on, and nothing here sets it to true again. So it is true only if
     * auto-rotate was off at startup and has stayed off at every later check.
     */
    private boolean rotateLocked = false;
    private OrientationListener orientationListener;
    private SensorManager sensorManager;
    private Sensor proximitySensor;
    private PowerManager.WakeLock wakeLock;
    private LocalConfigPreference localConfig;
    /**
     * Last raw angle reported by OrientationListener. onRestart and the whiteboard observer replay
     * it through setOrientationByAngle with ipadOrPad set to false.
     */
    private int orientationDegrees;
    /**
     * Ordinal of a CallOrientationPolicy value read from preferences in initData. Action 56
     * reloads it, and it is compared against SYSTEM_ORIENTATION_LOCK.ordinal() in several places.
     */
    private int orientationPolicy;
    private ScreenShotManager screenShotManager;
    private FragmentSwitcher fragmentSwitcher;
    /**
     * Compared in onNewIntent so that content sharing is not started again while the state is
     * CONTENT_STATE_SENDING.
     */
    private ContentState contentState = ContentState.CONTENT_STATE_IDLE;
    private RotateAnimation loadingAnimation;
    /**
     * Set only when a screen-off event muted the video. onUserPresent then unmutes only video that
     * this code muted, and leaves video the user muted on purpose alone.
     */
    boolean pausedByScreenOff = false;
    private ChatSpanStyles spanHelper;
    /**
     * Created lazily by getViewModelProvider and scoped to this activity. Every call returns the
     * same provider, so the same view-model instances are shared.
     */
    private ViewModelProvider viewModelProvider;
    private MeetingViewModel meetingState;
    private PreviewViewModel shareState;
    private ScreenShareViewModel whiteboardState;
    private VoteViewModel voteState;
    private MeetingControlViewModel toolbarState;
    private CallViewModel meetingLockState;
    private ChatViewModel chatState;
    private ControlStateViewModel faceSettingState;

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Both the ViewPager and the page indicator register this activity as their page listener. The
     * index check turns a second report of the same page into a no-op, so the lock hint,
     * view-model page and tracking event are updated once per real page change.
     */
    @Override
    public void onPageSelected(int i) {
        if (pageAdapter.getCurrentIndex() != i) {
            pageAdapter.setCurrentIndex(i);
            // The page flag is true only on the first page, index 0.
            pageAdapter.setPageFlag(i == 0);
            // Each page can have a different locked stream, so the unlock hint is recomputed from
            // the new page's current stream id.
            updateLockHintVisibility(pageAdapter.getCurrentStreamId());
            meetingState.setCurrentPage(i);
            BuriedPointTracker.getInstance().track("click", "layout", "", meetingState.getLocalCallUri(), meetingState.getMeetingId(), "");
        }
    }

    /**
     * Builds the snapshot handed to the chat screen in openChat. restoreChatState later reads back
     * the authority, member list, message list and last input from the returned param. The meeting
     * id, conference number and mpvc are sent only one way.
     */
    private MeetingChatParam buildMeetingChatParam() {
        MeetingChatParam param = new MeetingChatParam();
        param.setChatAuthority(chatState.getChatAuthority());
        param.setMemberList(chatState.getMemberList());
        param.setMessageInfoList(chatState.getMessageList());
        param.setLastInputContent(chatState.getLastInputContent());
        param.setMeetingId(meetingState.getMeetingId());
        param.setConferenceNo(meetingState.getConferenceNumber());
        param.setMpvc(meetingState.getMpvc());
        return param;
    }

    /**
     * Decides whether the user may swipe between pages. When swiping is not allowed, the pager is
     * first moved to page 0 so the user is never left on a page they can no longer swipe away
     * from.
     */
    private void updatePageScrollLock() {
        DatabaseAccessor databaseAccessor = new DatabaseAccessor();
        // The lock applies when a forced layout uri is set and the conference has a chairman url
        // and either the user is logged in with a different call uri, or the call is anonymous and
        // there is no login. It also applies for full-screen content, a locked speaker view,
        // active annotation, visible shared content, or layout mode 1. Example: a logged-in user
        // whose own call uri equals the forced uri fails the first clause and is locked only if
        // one of the later conditions holds.
        boolean doesLockScreen =
                (!TextUtils.isEmpty(pageAdapter.getForceLayoutUri())
                        && databaseAccessor.getLoginResponse() != null && !pageAdapter.getForceLayoutUri()
                        .equals(
                                databaseAccessor.getLoginResponse()
                                        .getCallUri()) && meetingState.getConferenceInfo() != null
                        && !TextUtils.isEmpty(
                        meetingState.getConferenceInfo().getChairManUrl())) || (!TextUtils.isEmpty(pageAdapter.getForceLayoutUri())
                        && meetingState.getConferenceInfo() != null && !TextUtils.isEmpty(
                        meetingState.getConferenceInfo().getChairManUrl()) && meetingState.getMeetingParam().isAnonymousCall()
                        && databaseAccessor.getLoginResponse() == null)
                        || pageAdapter.isContentFullScreen() || pageAdapter.isSpeakerViewLocked()
                        || pageAdapter.isAnnotating() || binding.shareContentView.isContentShowing()
                        || pageAdapter.getLayoutMode() == 1;
        if (doesLockScreen) {
            if (pageAdapter.getCurrentIndex() != 0) {
                binding.viewPager.setCurrentItem(0);
            }
            // Passing false to setScanScroll together with hiding the indicator removes both the
            // swipe and the visual cue that more pages exist.
            binding.viewPager.setScanScroll(false);
            binding.pageIndicator.setVisibility(View.GONE);
        } else {
            logger.info("doesLockScreen setScanScroll");
            binding.viewPager.setScanScroll(true);
            binding.pageIndicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Forces portrait and stops angle tracking. It is used for votes, the on-hold state on phones,
     * and similar cases. Tracking comes back through orientationListener.enable() from the
     * vote-finished observer, the back press on the answer view, leaving the waiting room, or
     * connecting.
     */
    private void resetToPortrait() {
        // The return value is ignored. The call is made only for its side effect of clearing
        // rotateLocked when system auto-rotate is on.
        if (orientationPolicy == CallOrientationPolicy.SYSTEM_ORIENTATION_LOCK.ordinal()) {
            isRotateOff();
        }
        // An open whiteboard keeps its forced landscape, so only the listener is stopped in that
        // case.
        if (!whiteboardState.isWhiteboardOpen()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            pageAdapter.setLayoutLocked(false);
            // Portrait is always paired with camera orientation ROTATION_270 and an unlocked
            // layout, the same pairing used by initCameraOrientation and setOrientationByAngle.
            XYRTCEngineFactory.getEngine().setCameraOrientation(Surface.ROTATION_270);
            ((ImageView) findViewById(R.id.imgSlideLeft)).setImageResource(R.drawable.layer_slide_left_portrait);
        }
        // A message already queued by the listener would otherwise rotate the screen again right
        // after this reset.
        handler.removeMessages(MSG_ORIENTATION_CHANGED);
        orientationListener.disable();
    }

    private void dismissClearAnnotationDialog() {
        if (clearAnnotationDialog != null && clearAnnotationDialog.isVisible()) {
            clearAnnotationDialog.dismiss();
        }
    }

    /**
     * Setting the in-chat flag stops onReceiveChatMessage from passing messages to the presenter,
     * and makes onStop skip marking the meeting as backgrounded. The unread count is cleared
     * before leaving, and the current requested orientation is passed so the chat screen can match
     * it. The result comes back to onActivityResult under REQUEST_CHAT.
     */
    private void openChat() {
        meetingState.setInChatPage(true);
        meetingState.setImMessageCount(0);
        binding.callToolbar.setImChatMessageCount(0);
        Intent intent = new Intent(JalrovikMeetingActivity.this, JalrovikChatActivity.class);
        intent.putExtra(JalrovikChatActivity.KEY_MEETING_CHAT_PARAM, buildMeetingChatParam());
        intent.putExtra("fromInCall", true);
        intent.putExtra("screenOrientation", getRequestedOrientation());
        startActivityForResult(intent, REQUEST_CHAT);
    }

    private void showFaceFilterSetting() {
        if (binding.faceFilterSettingView != null) {
            binding.faceFilterSettingView.setVisible(true);
        }
    }

    /**
     * Must run after initData, because it uses screenShotManager, volumeController,
     * phoneCallListener, statisticsCollector, screenListener and callPresenter, all created there.
     */
    private void initListeners() {
        // Storing true for the current user makes showSlideLeftGuide skip the guide from then on.
        // The bottom-bar handler stores false instead.
        findViewById(R.id.txtGotIt).setOnClickListener(v -> {
            findViewById(R.id.layer_slide_left).setVisibility(View.GONE);
            AppConfigPreference.getInstance()
                    .setShowSlideLeft(UrlManager.getCurrentUserId(), true);
        });
        findViewById(R.id.reload_web_page).setOnClickListener(v -> binding.webView.loadUrl(meetingState.getHostMeetingUrl()));
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // Share-content callbacks. Start hides the share view, stop offers to clear annotations,
        // resume sets up annotation drawing, error resets the palette, and the end of sharing
        // toggles the controls.
        binding.shareContentView.setShareListener(new ShareCallback() {
            @Override
            public void onShareStart() {
                binding.shareContentView.setVisibility(View.GONE);
            }

            @Override
            public void onShareStop() {
                showClearAnnotationDialog(binding.shareContentView.getPaletteView());
            }

            @Override
            public void onShareResume() {
                // The DTMF keypad and the annotation palette share the screen, so the keypad is
                // closed before the palette opens.
                binding.dtmfLayout.setVisibility(View.GONE);
                if (dtmfBar != null && dtmfBar.isShowing()) {
                    dtmfBar.hide();
                }
                // The sharing flag makes sure startAnnotation is sent to the engine once, however
                // many times resume fires. onMarkToolbarToggled uses the same guard.
                if (!whiteboardState.isSharing()) {
                    ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).startAnnotation();
                    whiteboardState.setSharing(true);
                }
                binding.shareContentView.setActivity(JalrovikMeetingActivity.this);
                binding.shareContentView.initPalette();
                binding.shareContentView.showPalette();
                // The toolbar is hidden so it does not cover the palette while drawing.
                binding.callToolbar.setVisible(false);
            }

            @Override
            public void onShareError() {
                binding.shareContentView.hidePalette();
                binding.shareContentView.hideMarkbar();
                binding.shareContentView.resetPalette();
            }

            @Override
            public void onSharingChanged(boolean sharing) {
                if (!sharing) {
                    toggleControls();
                }
            }
        });

        // Tapping the hint releases the layout lock, and the hint is then re-evaluated. It
        // disappears once the adapter reports a current stream id of 0.
        binding.hintText.setOnClickListener(v -> {
            pageAdapter.unlockLayout();
            updateLockHintVisibility(pageAdapter.getCurrentStreamId());
        });

        // Listening starts before the listener is attached, and stopListen in onDestroy ends it. A
        // screenshot prompts a dialog only when notification is enabled, the user is on page 0,
        // and screen-shot mode is 1.
        screenShotManager.startListen();
        screenShotManager.setOnShotListener(path -> {
            logger.info("screenShortManager onShot: " + path);
            if (pageAdapter != null && meetingState.isScreenShotNotifyEnabled()
                    && pageAdapter.getCurrentIndex() == 0 && meetingState.getScreenShotMode() == 1) {
                callPresenter.showScreenShotDialog(false);
            }
        });


        // Both the bar and its detail button are null-checked, because the bar may not hold the
        // button. Tapping details opens the full request list taken from the bar.
        if (binding.requestSpeakBar != null && binding.requestSpeakBar.getBtDetail() != null) {
            binding.requestSpeakBar.getBtDetail().setOnClickListener(v -> {
                if (binding.requestSpeakView != null) {
                    binding.requestSpeakView.setVisible(true);
                    binding.requestSpeakView
                            .updateRequestSpeakList(true, binding.requestSpeakBar.getRequestSpeakList());
                }
            });
        }

        // Keeps the join and leave reminder list visible only while it has something to show. An
        // empty list hides it, and collapsing it hides it unless the toolbar is up, the view is
        // flagged visible, and reminders remain.
        binding.remiderDanmuView.setDanmuListener(new DanmuAdapter.DanmuListener() {

            @Override
            public void onDanmuCountChanged(int count) {
                if (count == 0) {
                    binding.remiderDanmuView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDanmuAdded(int danmuNumber) {
                updateDanmuVisibility();
            }

            @Override
            public void onExpandedChanged(boolean expanded) {
                if (!expanded) {
                    if (binding.callToolbar.getVisible() && binding.remiderDanmuView.getVisible() && (
                            binding.remiderDanmuView.hasDanmu() || binding.remiderDanmuView
                                    .getDanmuCount() > 0)) {
                        binding.remiderDanmuView.setVisibility(View.VISIBLE);
                    } else {
                        binding.remiderDanmuView.setVisibility(View.GONE);
                    }
                }
            }
        });

        binding.messageBubbleView.setOnClickListener(v -> openChat());

        // Handler for the echo-cancel tip button. It toggles the mic unless the host disabled it,
        // restores the volume and speaker that onEchoDetected muted, and then hides the tip.
        findViewById(R.id.enable_voice).setOnClickListener(v -> {
            if (!meetingState.isMicDisabled()) {
                callPresenter.operatAudio(!binding.callToolbar.getMuteAudioState(), "MuteByUser");
            }
            volumeController.setVolume(meetingState.getVolume());
            volumeController.refreshSpeaker();
            findViewById(R.id.area_echo_cancel_tip).setVisibility(View.GONE);
        });

        // The speaker-mute state is applied to the engine only in speaker mode. With the earpiece
        // in use the event is ignored.
        volumeController.setOnSpeakerMuteListener(isDisabled -> {
            if (!meetingState.isSpeakerMode()) {
                return;
            }
            XYRTCEngineFactory.getEngine().setSpeakerMute(isDisabled);
            if (!isDisabled) {
                findViewById(R.id.area_echo_cancel_tip).setVisibility(View.GONE);
            }
        });

        // A phone-call state change is reported to the presenter and shows the tip. Returning to
        // idle undoes this only if the engine is still in a meeting, so a call that ends after the
        // meeting ended does nothing.
        phoneCallListener.setCallStateCallback(new PhoneCallListener.CallStateCallback() {
            @Override
            public void onStateChanged(int phoneCallState) {
                callPresenter.onPhoneCallStart(phoneCallState);
                binding.phoneCallTip.setVisibility(View.VISIBLE);
            }

            @Override
            public void onIdle() {
                if (XYRTCEngineFactory.getEngine().isInCall()) {
                    callPresenter.onPhoneCallStop();
                    volumeController.setVolume(meetingState.getVolume());
                    binding.phoneCallTip.setVisibility(View.GONE);
                }
            }
        });
        // Listening starts once the callback is set, as the listener's first state reaches it.
        phoneCallListener.startListening(this);

        // Opening the statistics view starts collection, and closing it stops collection, so
        // statistics are gathered only while they are shown.
        binding.callToolbar.setStatisticsInfoListener(() -> callPresenter.collectMeetingStatistics());
        statisticsCollector.setOnCloseListener(() -> callPresenter.stopMeetingStatistics());

        // The waiting-room bubble opens the host's meeting web page through action 40, the same
        // path the toolbar uses.
        binding.waitingRoomBubbleView.setOnWaitingRoomBubbleListener(() -> dispatchAction(40, null));

        // Tones go to the remote uri of the first entry in the video list. With a null or empty
        // list the key press is dropped.
        dtmfBar = new DtmfController(findViewById(R.id.dtmf), dtmf -> {
            if (meetingState.getVideoList() != null && meetingState.getVideoList().size() > 0) {
                XYRTCEngineFactory.getEngine()
                        .sendDtmf(meetingState.getVideoList().get(0).remoteUri, dtmf);
            }
        });

        // Opens the list of outgoing invitation calls only if it is not already open. The danmaku
        // state is saved so that closing the list can restore it.
        binding.invitationCallButton.setOnClickListener(v -> {
            if (invitationCallView != null && !invitationCallView.getVisible()) {
                invitationCallView.setVisible(true);
                binding.danmakuView.hideAndSaveState();
            }
        });

        // The call timer's elapsed milliseconds are formatted and mirrored into the float window,
        // so the minimized view shows the same duration.
        binding.callToolbar
                .setOnCountTimeChangedListener(timeMillis -> callPresenter.updateFloatWindowText(PixelUtils.formatDuration(timeMillis)));

        ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).setAudioMicChange(vol -> {
            // The view updates are moved onto the main executor, so they run on the main thread
            // whatever thread the engine reports levels on. onDestroy sets this callback back to
            // null.
            AppExecutors.getInstance().getMainExecutor().execute(() -> {
                boolean isMute = binding.callToolbar.getMuteAudioState();
                binding.floatMicView.updateAudioLevel(vol, isMute);
                binding.callToolbar.setAudioMicState(vol);
            });
        });

        // Turning the screen off mutes video only when video is on and the call is not audio-only,
        // and pausedByScreenOff records this. Example: if the user had muted video, screen off
        // does nothing and unlocking does not turn the camera on.
        screenListener.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onUserPresent() {
                if (pausedByScreenOff) {
                    callPresenter.operateVideoMute(false);
                    pausedByScreenOff = false;
                }
            }

            @Override
            public void onScreenOn() {

            }

            @Override
            public void onScreenOff() {
                if (!binding.callToolbar.getMuteVideoState() && !meetingState.isAudioOnly()) {
                    pausedByScreenOff = true;
                    callPresenter.operateVideoMute(true);
                }
            }
        });
        // Jumps back to page 0. If the guide was showing, the preference is stored as false before
        // the guide is dismissed.
        binding.buttonBottomBar.setOnClickListener(v -> {
            if (binding.pageIndicator.isGuideShowing()) {
                AppConfigPreference.getInstance()
                        .setShowSlideLeft(UrlManager.getCurrentUserId(), false);
            }
            binding.pageIndicator.dismissGuide();
            binding.viewPager.setCurrentItem(0);
            binding.pageIndicator.requestLayout();
        });
    }

    /**
     * Chooses the slide guide image for portrait or landscape. Any other configuration value
     * leaves the current image in place.
     */
    private void updateSlideLeftImage() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ((ImageView) findViewById(R.id.imgSlideLeft)).setImageResource(R.drawable.layer_slide_left_portrait);
        } else if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            ((ImageView) findViewById(R.id.imgSlideLeft)).setImageResource(R.drawable.layer_slide_left_landscape);
        }
    }

    /**
     * Called from initData and from onNewIntent. It needs callPresenter, fragmentSwitcher and
     * pageAdapter to exist already.
     */
    private void initIntentExtraData() {
        Bundle bundle = getIntent().getExtras();
        logger.info("initIntentExtraData bundle: " + bundle + ",getCallMeetingParam: "
                + meetingState.getMeetingParam());
        // With no extras and no stored parameters there is no meeting to show, so the call is hung
        // up and the screen finishes.
        if (bundle == null && meetingState.getMeetingParam() == null) {
            callPresenter.hangup();
            finish();
            return;
        }
        // No extras, but parameters stored earlier: the current meeting state is kept unchanged.
        if (bundle == null) {
            return;
        }
        CallMeetingParam callMeetingParam = bundle.getParcelable(CALL_MEETING_PARAM_KEY);

        if (callMeetingParam != null) {
            meetingState.setMyConference(callMeetingParam.isMyConference());
            meetingState.setMeetingParam(callMeetingParam);
            // The local camera starts only when the parameters do not mute video and the engine's
            // meeting mode is 0. Example: an unmuted join while the meeting mode is 1 keeps the
            // camera off.
            int meetingMode = XYRTCEngineFactory.getEngine().getMeetingInfo().meetingMode;
            XYRTCEngineFactory.getEngine()
                    .setLocalVideoEnabled(!callMeetingParam.isVideoMute() && meetingMode == 0);
            // Only an outgoing call joins from here. An incoming call just shows its tab, and any
            // other action selects no tab.
            if (IntentActions.Call.OUTGOING.equals(callMeetingParam.getAction())) {
                fragmentSwitcher.selectOutgoingTab();
                callPresenter.joinMeeting();
            } else if (IntentActions.Call.INCOMING.equals(callMeetingParam.getAction())) {
                fragmentSwitcher.selectIncomingTab();
            }
            // The title shows the display number, or the conference number when the display number
            // is empty.
            binding.callToolbar.setCallTitleNumber(
                    TextUtils.isEmpty(callMeetingParam.getDisplayNum()) ? callMeetingParam.getConferenceNo() : callMeetingParam.getDisplayNum());
            pageAdapter.setLocalVideoInfo(callPresenter.buildLocalVideoInfo(false));
            // Anonymous calls always have recording turned off.
            if (callMeetingParam.isAnonymousCall()) {
                meetingState.setRecordingEnabled(false);
            }
        }
    }

    /**
     * Must run before initData, because the presenters created there receive pageAdapter. This
     * activity is registered on both the pager and the indicator, which is why onPageSelected
     * filters repeated indexes.
     */
    private void initViewPager() {
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        binding.pageIndicator.setDisplayMetrics(displayMetrics);
        binding.pageIndicator.setActivity(this);

        pageAdapter = new MeetingPageAdapter(getSupportFragmentManager());

        binding.viewPager.setAdapter(pageAdapter);
        binding.viewPager.addOnPageChangeListener(this);
        binding.pageIndicator.setHintView(binding.buttonBottomBar);
        binding.pageIndicator.setTipLayout(binding.tipLayout);
        binding.pageIndicator.setViewPager(binding.viewPager);
        binding.pageIndicator.setOnPageChangeListener(this);
        pageAdapter.setVideoCallback(this);
    }

    /**
     * Configures the web view that shows the host meeting page. The page is loaded by the host-url
     * observer and reset when the bottom panel closes. LOAD_NO_CACHE makes every load go to the
     * network.
     */
    private void initWebView() {
        WebSettings webSettings = binding.webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    /**
     * Sizes the bottom web panel for the current orientation. Landscape shows a 375dp
     * right-aligned side panel and hides the toolbar. Portrait shows a full-width panel under a
     * visible toolbar.
     */
    private void updateLeaveMessageLayout() {
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) binding.relativeLayoutBottom
                        .getLayoutParams();

        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        // The alignment rule is removed first, so a portrait pass does not keep the right
        // alignment left over from an earlier landscape pass.
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.toolbar.setVisibility(View.GONE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.width = PixelUtils.dpToPx(this, 375.0F);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.toolbar.setVisibility(View.VISIBLE);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        binding.relativeLayoutBottom.setLayoutParams(layoutParams);

    }

    /**
     * Each observer is tied to this activity's lifecycle, so it only delivers while the activity
     * is at least started, and it detaches on destroy.
     */
    private void initObservers() {
        // Remote-control mode hides the toolbar, guide and float mic, and mutes any camera or mic
        // that is still live. Leaving it restores the muted states saved in meetingState, but only
        // where the toolbar differs. Example: saved audio unmuted and toolbar muted leads to
        // operatAudio(false).
        meetingState.getRemoteControlLiveData().observe(this, showRemoteRealControl -> {
            binding.ipcControlView.setVisible(showRemoteRealControl);
            if (showRemoteRealControl) {
                binding.slideLeftGuide.setVisibility(View.GONE);
                binding.callToolbar.setVisible(false);
                binding.floatMicView.setViewVisible(false, true);
                if (!binding.callToolbar.getMuteVideoState()) {
                    callPresenter.operateVideoMute(true);
                }
                if (!binding.callToolbar.getMuteAudioState()) {
                    callPresenter.operatAudio(true, "MuteByUser");
                }
            } else {
                if (meetingState.isAudioMuted() != binding.callToolbar.getMuteAudioState()) {
                    callPresenter.operatAudio(meetingState.isAudioMuted(), "MuteByUser");
                }
                if (meetingState.isVideoMuted() != binding.callToolbar.getMuteVideoState()) {
                    callPresenter.operateVideoMute(meetingState.isVideoMuted());
                }
            }
        });

        //录制状态管理
        meetingState.getRecordingStateLiveData().observe(this, status -> {
            binding.ipcControlView.setRecordingState(status);
            binding.callToolbar.setRecordingState(status);
        });

        meetingState.getRecordEnabledLiveData().observe(this, enable -> {
            binding.callToolbar.setRecordButtonEnable(enable);
            binding.ipcControlView.setRecordButtonEnabled(enable);
        });

        meetingState.getHostMeetingUrlLiveData().observe(this, url -> {
            binding.webView.loadUrl(url);
            binding.webView.setWebViewClient(new MeetingWebViewClient(this));
        });

        // Shared images on: the mark bar is shown, the toolbar's auto-hide is cancelled, and the
        // annotation button appears. Off: annotation is cleaned up and hiding is scheduled again.
        // The float mic is re-evaluated in both cases.
        shareState.getGridView().observe(this, contentEnabled -> {
            if (contentEnabled) {
                binding.signLayout.setVisibility(View.GONE);
                cancelHideToolbar();
                showMarkBar();
                binding.shareContentView.setImages(shareState.getImageParams());
                binding.callToolbar.setAnnotationVisibility(View.VISIBLE);
            } else {
                cleanupAnnotation();
                scheduleHideToolbar();
                binding.callToolbar.setShareContentImageStatus(false);
                dismissClearAnnotationDialog();
                binding.callToolbar.setAnnotationVisibility(View.GONE);
            }
            updateFloatMic(binding.callToolbar.getVisible());
        });

        // Local screen-share preview on: the sign layout is shown, FECC is hidden, and the toolbar
        // stays up. Off: the share button is reset and auto-hide resumes. The annotation button is
        // hidden either way.
        shareState.getLocalPreview().observe(this, contentEnabled -> {
            if (contentEnabled) {
                binding.signLayout.setVisibility(View.VISIBLE);
                binding.callToolbar.setFECCButtonVisible(false);
                binding.callToolbar.setShareScreenText(true);
                cancelHideToolbar();
            } else {
                binding.signLayout.setVisibility(View.GONE);
                binding.callToolbar.resetShareScreenButton();
                binding.callToolbar.setShareScreenText(false);
                scheduleHideToolbar();
                dismissClearAnnotationDialog();
            }
            binding.callToolbar.setAnnotationVisibility(View.GONE);
            updateFloatMic(binding.callToolbar.getVisible());

        });

        //白板开启关闭状态
        whiteboardState.getWhiteboardOpen().observe(this, isOpen -> {
            if (isOpen) {
                // A whiteboard needs landscape. Rotation is forced only from portrait or reverse
                // portrait, which keeps an existing landscape or reverse landscape as it is.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        || getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    pageAdapter.setLayoutLocked(true);
                    XYRTCEngineFactory.getEngine().setCameraOrientation(Surface.ROTATION_0);
                }
                if (pageAdapter.getCurrentIndex() != 0) {
                    binding.viewPager.setCurrentItem(0);
                }
                // Moving to page 0 and disabling the swipe keeps the whiteboard on the only
                // visible page.
                binding.viewPager.setScanScroll(false);
                binding.pageIndicator.setVisibility(View.GONE);
                pageAdapter.onWhiteboardStart();
                binding.relativeLayoutBottom.setVisibility(View.GONE);
                binding.hintText.setVisibility(View.GONE);
                binding.callToolbar.setWhiteboardState(true);
            } else {
                // Closing re-enables swiping only if none of these other locks applies: layout
                // mode 1, a locked speaker view, or a forced layout uri.
                if (pageAdapter.getLayoutMode() != 1
                        && !pageAdapter.isSpeakerViewLocked()
                        && TextUtils.isEmpty(pageAdapter.getForceLayoutUri())) {
                    binding.pageIndicator.setVisibility(View.VISIBLE);
                    logger.info("onWhiteboardStop setScanScroll");
                    binding.viewPager.setScanScroll(true);
                }
                pageAdapter.onWhiteboardStop();
                binding.callToolbar.setWhiteboardState(false);
            }

            // This runs after both branches. A portrait lock always wins. Otherwise, under the
            // system-lock policy, the last sensor angle is replayed with ipadOrPad false, which
            // bypasses the auto-rotate-off early return in setOrientationByAngle.
            if (meetingState.isPortraitLocked()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                pageAdapter.setLayoutLocked(false);
            } else if (orientationPolicy == CallOrientationPolicy.SYSTEM_ORIENTATION_LOCK.ordinal()) {
                setOrientationByAngle(orientationDegrees, false);
            }
            // The unlock hint is hidden while a whiteboard is open, so it is recomputed once the
            // state changes.
            updateLockHintVisibility(pageAdapter.getCurrentStreamId());
        });

        // Status 1 with no evaluation submitted, or a vote of type 1, resets to portrait and stops
        // angle tracking. Closing the vote turns tracking back on.
        voteState.getVoteStatusLiveData().observe(this, status -> {
            if (!voteState.isEvaluationSubmitted() && status == 1) {
                resetToPortrait();
            }
        });

        voteState.observeVoteEntity().observe(this, vote -> {
            if (vote != null && vote.getVoteType() == 1) {
                resetToPortrait();
            }

            // Any vote entity update closes the face-filter panel, including a null one.
            if (binding.faceFilterSettingView.getVisible()) {
                binding.faceFilterSettingView.setVisible(false);
            }
        });

        voteState.observeFinished().observe(this, status -> {
            orientationListener.enable();
        });

        // Danmaku commands are ignored until a meeting id exists. A command that is not "push"
        // (case-insensitive), or that has no content, clears and hides the view.
        meetingState.observeDanmaku().observe(this, danmaku -> {
            if (danmaku == null || TextUtils.isEmpty(meetingState.getMeetingId())) {
                return;
            }

            if (danmaku.getContent() == null || danmaku.getAction() == null || !danmaku.getAction()
                    .equalsIgnoreCase("push")) {
                binding.danmakuView.reset();
                binding.danmakuView.hide();
                return;
            }

            binding.danmakuView.addCommand(danmaku);
            binding.danmakuView.show();
            // While the bottom web panel is open, a new push is queued but hidden again with its
            // state saved, so closing the panel brings it back.
            if (binding.relativeLayoutBottom.getVisibility() == View.VISIBLE) {
                binding.danmakuView.hideAndSaveState();
            }
        });

        // A null lock info clears the lock. Info for another meeting id is ignored. Only the exact
        // value "on" counts as locked, and every other value unlocks.
        meetingState.observeLockedInfo().observe(this, lockedInfo -> {
            if (lockedInfo == null) {
                binding.callToolbar.setMeetingLocked(false);
                meetingLockState.setMeetingLocked(false);
                return;
            }

            if (lockedInfo.getMeetingId() == null ||
                    !lockedInfo.getMeetingId().equals(meetingState.getMeetingId())) {
                return;
            }

            boolean meetingLocked = "on".equals(lockedInfo.getMeetingLocked());
            binding.callToolbar.setMeetingLocked(meetingLocked);
            meetingLockState.setMeetingLocked(meetingLocked);
        });

        // The chat socket reconnects only when the status differs from the stored one. Example:
        // stored "on" and received "on" gives no reconnect. Stored "off", or nothing stored, and
        // received "on" gives a reconnect. Any status other than "on" or "off" only updates the
        // flag.
        chatState.getChatPermissionLiveData().observe(this, meetingChatPermission -> {
            if (meetingChatPermission == null) {
                return;
            }
            String lastImState = ChatStateStore.getInstance().getMeetingControl();

            if (!TextUtils.isEmpty(lastImState) && lastImState.equals(
                    meetingChatPermission.getImStatus())) {
                chatState.setReconnectImSocket(false);
            } else {
                chatState.setReconnectImSocket(true);
                ChatStateStore.getInstance().setMeetingControl(meetingChatPermission.getImStatus());
            }

            logger.info("meetingChatPermission isReconnetImSocket: " + chatState.isReconnectImSocket()
                    + ",imStatus_cof: " + meetingChatPermission.getImStatus()
                    + ",lastImState: " + lastImState);

            // Turning chat off clears stored chat state and messages, resets both unread counters,
            // and disconnects the engine's chat.
            if ("off".equals(meetingChatPermission.getImStatus())) {
                chatState.setChatDisabled(true);
                ChatStateStore.getInstance().clearAll();
                callPresenter.clearMessageInfos();
                binding.callToolbar.setIMButtonState(false);
                meetingState.setImMessageCount(0);
                binding.callToolbar.setImChatMessageCount(0);
                callPresenter.disableChat();
                ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).disconnectChat();
            } else if ("on".equals(meetingChatPermission.getImStatus())) {
                chatState.setChatDisabled(false);
                binding.callToolbar.setIMButtonState(true);
                if (chatState.isReconnectImSocket()) {
                    callPresenter.connectChat();
                }
            }
        });

        // Only messages whose sendOrAccept equals 1 produce a bubble. It appears 500 ms later
        // through showChatBubbleRunnable, which also increments the unread count.
        chatState.getLatestMessageLiveData().observe(this, message -> {
            if (message != null && message.getSendOrAccept() == 1) {
                handler.postDelayed(showChatBubbleRunnable, 500L);
            }
        });

        // A positive audience count is shown in both live labels. Zero or below shows the plain
        // live text.
        meetingState.getLiveAudienceCountLiveData().observe(this, liveAudienceCount -> {
            if (liveAudienceCount > 0) {
                ((TextView) findViewById(R.id.tv_live_text)).setText(
                        getString(R.string.living_count_tips, String.valueOf(liveAudienceCount)));
                binding.callToolbar.setLiveText(
                        getString(R.string.living_count_tips, String.valueOf(liveAudienceCount)));
            } else {
                binding.callToolbar.setLiveText(getString(R.string.living_tips));
                ((TextView) findViewById(R.id.tv_live_text)).setText(
                        getString(R.string.living_tips));
            }
        });

        meetingState.observeLanguage().observe(this, language -> {
            callPresenter.onMeetingLanguageChanged(language);
        });

        meetingState.getDanmakuHiddenLiveData().observe(this, hidden -> {
            if(hidden){
                binding.danmakuView.hideAndSaveState();
            }else{
                binding.danmakuView.restoreState();
            }
        });

        // Entering the waiting room tears down nearly all in-call UI: bars, panels, popups,
        // dialogs, the raised hand and face detection. Phones also return to portrait. Leaving
        // rebuilds the toolbar, bars and chairman view from stored state, replays the conference
        // info, resumes angle tracking and hides the fragment container.
        meetingState.getOnHoldLiveData().observe(this, onHold -> {
            if (onHold) {
                binding.callToolbar.setVisible(false);
                scheduleHideToolbar();
                binding.danmakuView.hideAndSaveState();
                binding.recordingBar.setVisible(false);
                binding.chairmanView.setVisibility(View.GONE);
                binding.requestSpeakBar.setVisible(false);
                binding.requestSpeakView.setVisible(false);
                callPresenter.sendSpeakRequest(false);
                binding.speakerLayout.setVisibility(View.GONE);
                // onClose hides the chat bubble and refreshes the toolbar's unread count.
                onClose();
                binding.relativeLayoutBottom.setVisibility(View.GONE);
                binding.dtmfLayout.setVisibility(View.GONE);
                if (dtmfBar != null && dtmfBar.isShowing()) {
                    dtmfBar.hide();
                }
                callPresenter.onMeetingLanguageChanged(null);
                binding.callSettingView.setVisible(false);
                if (binding.faceFilterSettingView.getVisible()) {
                    binding.faceFilterSettingView.setVisible(false);
                }
                callPresenter.dismissOnHoldReminder();
                callPresenter.dismissPopups();
                binding.hintText.setVisibility(View.GONE);
                if (binding.addMore.isShowing()) {
                    binding.addMore.hide();
                }

                if (invitationCallView != null && invitationCallView.getVisible()) {
                    invitationCallView.hide();
                }

                binding.confAnswerView.setAnswerVisible(false, false);
                binding.signAnswerBar.setVisible(false);

                binding.ipcControlView.setVisible(false);
                binding.floatMicView.setViewVisible(false, binding.callToolbar.getMuteAudioState());

                binding.callToolbar.dismissMoreDialog();
                binding.callToolbar.dismissShareDialog();
                faceDetectPresenter.stop();
                callPresenter.hideMemberList();
                callPresenter.hideLayoutMenu();
                callPresenter.hideMoreMenu();

                DialogUtil.closeDialog();
                // Tablets keep their current orientation in the waiting room, and only phones are
                // reset to portrait.
                if (!DeviceUtil.isTabletDevice(this)) {
                    resetToPortrait();
                }
                binding.speakerLayout.setVisibility(View.GONE);
                fragmentSwitcher.selectWaitingRoomTab();
            } else {
                UserPreferences.getInstance().setIpcWay("fromMeeting");
                binding.callToolbar.setVisible(true);
                scheduleHideToolbar();
                binding.speakerLayout
                        .setVisibility(meetingState.isSpeakerMuted() ? View.VISIBLE : View.GONE);
                binding.recordingBar.setVisible(meetingState.isRecordingBarVisible());
                binding.chairmanView.setVisibility(meetingState.hasChairman() ? View.VISIBLE
                        : View.GONE);
                binding.danmakuView.restoreState();
                // The request-speak bar returns only if requests are still pending.
                if (binding.requestSpeakBar.getRequestSpeakList() != null
                        && binding.requestSpeakBar.getRequestSpeakList().size() > 0) {
                    binding.requestSpeakBar.setVisible(true);
                }
                showSlideLeftGuide();
                callPresenter.onConferenceInfoChanged(meetingState.getConferenceInfo());
                orientationListener.enable();

                if (meetingState.isSpeakerMuted()) {
                    binding.speakerLayout.setVisibility(View.VISIBLE);
                }
                fragmentSwitcher.selectHiddenTab();

                BuriedPointTracker.getInstance()
                        .track("trigger", "callIn", meetingState.getMeetingParam().getCallJoinType(),
                                meetingState.getLocalCallUri(), meetingState.getMeetingId(), "");
            }
        });

        // The IM button is enabled only when chat is not muted and sending is allowed. Both
        // observers apply this same rule.
        meetingState.getChatSendLiveData().observe(this, canSend -> binding.callToolbar
                .setIMButtonState(!meetingState.isChatMuted() && canSend));
        meetingState.getChatAuthorityLiveData().observe(this, canSend -> {
            // The presenter is told about the permission only after an authority object has been
            // received.
            if (meetingState.getChatAuthority() != null) {
                callPresenter.setChatEnabled(canSend);
            }
            binding.callToolbar.setIMButtonState(!meetingState.isChatMuted() && canSend);
        });

        // New call candidates open the invitation list anchored to its container. The button that
        // reopens the list appears only once at least one call is pending.
        meetingState.observeVideoCandidates().observe(this, callList -> {
            if (invitationCallView != null) {
                binding.danmakuView.hideAndSaveState();
                invitationCallView.showAnchored(callList, binding.invitationContainer);
                binding.callNumberText.setText(getString(R.string.calling_number, invitationCallView.getCallNumber()));
                if (invitationCallView.getCallNumber() > 0) {
                    binding.invitationCallButton.setVisibility(View.VISIBLE);
                }
            }
        });

        // Removes a cancelled invitation and refreshes the count. The reopen button is hidden when
        // the count reaches zero.
        meetingState.getInvitationCancelLiveData().observe(this, invitation -> {
            if (invitationCallView != null) {
                invitationCallView.removeCall(invitation);
                binding.callNumberText.setText(getString(R.string.calling_number, invitationCallView.getCallNumber()));
                if (invitationCallView.getCallNumber() == 0) {
                    binding.invitationCallButton.setVisibility(View.GONE);
                }
            }
        });


        // 改名按钮是否开启
        meetingState.getRenameEnabledLiveData().observe(this, enableRenameShow -> {
            binding.callToolbar.setEnableRenameVisible(enableRenameShow);
            callPresenter.setRenameEnabled(enableRenameShow);
        });

        // The local video info is rebuilt so the local tile shows the new avatar.
        meetingState.getAvatarPathLiveData().observe(this, path -> {
            callPresenter.updateAvatar(path);
            pageAdapter.setLocalVideoInfo(callPresenter.buildLocalVideoInfo(false));
        });

        // The page adapter receives the toolbar height while the toolbar is shown, and 0 while it
        // is hidden.
        toolbarState.getToolbarVisible().observe(this, toolbarVisible -> {
            pageAdapter.setToolbarHeight(toolbarVisible ? binding.callToolbar.getHeadbarHeight() : 0);
            updateFloatMic(toolbarVisible);
        });

        // Lowering hands always clears the toolbar's hand-up flag. When the mic is host-disabled,
        // the hand-up button state is set to (true, false, false).
        meetingState.getHandsDownLiveData().observe(this, handsDown -> {
            binding.callToolbar.setHandsup(false);
            if (meetingState.isMicDisabled()) {
                binding.callToolbar.setHandUpState(true, false, false);
            }
        });

        // The received flag is set before the info is passed to the adapter. Null updates are
        // ignored.
        meetingState.observeSortLayout().observe(this, sortLayoutInfo -> {
            if (sortLayoutInfo != null) {
                meetingState.setSortLayoutReceived(true);
                pageAdapter.setSortLayoutInfo(sortLayoutInfo);
            }
        });

        // Only true selects the preview tab. False leaves the current tab as it is.
        meetingState.getPrefetchLiveData().observe(this, prefetch -> {
            if (prefetch) {
                fragmentSwitcher.selectPreviewTab();
            }
        });

        // Closing the float window may uncover the float mic, so its visibility is re-evaluated.
        meetingState.getFloatWindowLiveData().observe(this, isShow -> {
            if (!isShow) {
                updateFloatMic(binding.callToolbar.getVisible());
            }
        });

        meetingState.getAudioOnlyLiveData().observe(this, audioOnly -> onAudioOnlyChanged(audioOnly));
    }

    /**
     * 注册广播
     */
    private void registerActionReceiver() {
        // Listens for four app actions: a chat-state return, a vote label type, a vote entity, and
        // a meeting finish. RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out, and
        // onDestroy unregisters it.
        actionReceiver = new MeetingActionReceiver();
        //创建IntentFilter对象
        IntentFilter filter = new IntentFilter();
        filter.addAction("jalrovik.im.action");
        filter.addAction("show.sign.answer.label.action");
        filter.addAction("public.answer.evaluation.action");
        filter.addAction("action.finish.meeting");
        //注册广播
        ContextCompat.registerReceiver(this, actionReceiver, filter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Posted 5 s ahead by scheduleHideToolbar and removed by cancelHideToolbar. It hides both the
     * toolbar and the remote-control panel.
     */
    private final Runnable hideToolbarRunnable = () -> {
        binding.ipcControlView.setVisible(false);
        binding.callToolbar.setVisible(false);
    };

    private final Runnable showChatBubbleRunnable = this::showChatBubble;

    /**
     * Posted 5 s after each bubble. A newer bubble removes the pending copy first, so the last
     * bubble gets the full 5 s.
     */
    private final Runnable hideChatBubbleRunnable = () -> onClose();

    private final Runnable hideVideoStatusRunnable = () -> binding.videoStatusBar
            .setVisible(false);

    /**
     * Posted 20 s after the waiting-room bubble appears, by updateOnHoldBubble.
     */
    private final Runnable hideOnHoldBubbleRunnable = () -> binding.waitingRoomBubbleView
            .setBubbleVisible(false);

    /**
     * Re-applies the current conference info to the adapter so the video layout is rebuilt for the
     * new orientation. It does nothing until both the adapter and the conference info exist.
     */
    protected Runnable refreshOrientationRunnable = () -> {
        if (pageAdapter == null || meetingState.getConferenceInfo() == null) {
            return;
        }
        pageAdapter.setConferenceInfo(meetingState.getConferenceInfo());
    };

    /**
     * Debounced: each call removes the pending refresh before posting a new one. Angle changes 100
     * ms apart therefore cause one refresh, 200 ms after the last change.
     */
    private void scheduleOrientationRefresh() {
        if (handler == null || pageAdapter == null || meetingState.getConferenceInfo() == null) {
            return;
        }
        handler.removeCallbacks(refreshOrientationRunnable);
        handler.postDelayed(refreshOrientationRunnable, 200L);
    }

    private void showChatBubble() {
        // This runs from a delayed post, so the activity may have finished in the meantime.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        int imCount = meetingState.getImMessageCount() + 1;
        meetingState.setImMessageCount(imCount);
        binding.callToolbar.setImChatMessageCount(imCount);

        // The unread count always increases, but the bubble itself stays hidden while the more or
        // share dialog is open.
        if (!binding.callToolbar.isMoreDialogShowing() &&
                !binding.callToolbar.isShareDialogShowing()) {
            binding.messageBubbleView.setMessageBubbleVisible(true);
        }
        binding.messageBubbleView.updateLayoutParams();
        updateBubbleMargin();

        binding.messageBubbleView
                .loadAvatar(chatState.getLatestMessage().getUserProfilePicture());
        String userName = "";

        // 名字过长时截断并以省略号结尾
        if (!TextUtils.isEmpty(chatState.getLatestMessage().getUserName())) {
            // Names longer than 13 characters are cut to 12 characters plus an ellipsis. Example:
            // a 15-character name becomes a 13-character title name. A name of exactly 13
            // characters is kept whole.
            if (chatState.getLatestMessage().getUserName().length() > 13) {
                userName = chatState.getLatestMessage().getUserName().substring(0, 12) + "…";
            } else {
                userName = chatState.getLatestMessage().getUserName();
            }
        }
        SpannableString spannableNickName;
        if (chatState.getLatestMessage().isPrivateChat()) {
            spannableNickName = new SpannableString(
                    getString(R.string.string_send_to_me, userName));
        } else {
            spannableNickName = new SpannableString(
                    getString(R.string.string_who_send_to_every, userName));
        }

        // The dark color span covers the first userName.length() characters of the formatted
        // title.
        if (!TextUtils.isEmpty(userName)) {
            spannableNickName
                    .setSpan(spanHelper.getDarkColor(), 0, userName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        binding.messageBubbleView.setTitle(spannableNickName);
        binding.messageBubbleView.setDescribe(chatState.getLatestMessage().getTextMessage());
        handler.removeCallbacks(hideChatBubbleRunnable);
        handler.postDelayed(hideChatBubbleRunnable, 5 * 1000L);
    }

    /**
     * Maps the current display rotation to a layout lock and a camera orientation. 0° and 180°
     * give an unlocked layout with ROTATION_270, 90° gives locked with ROTATION_0, and 270° gives
     * locked with ROTATION_180.
     */
    private void initCameraOrientation() {
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                pageAdapter.setLayoutLocked(false);
                XYRTCEngineFactory.getEngine().setCameraOrientation(Surface.ROTATION_270);
                break;

            case Surface.ROTATION_90:
                pageAdapter.setLayoutLocked(true);
                XYRTCEngineFactory.getEngine().setCameraOrientation(Surface.ROTATION_0);
                break;

            case Surface.ROTATION_270:
                pageAdapter.setLayoutLocked(true);
                XYRTCEngineFactory.getEngine().setCameraOrientation(Surface.ROTATION_180);
                break;
        }
    }

    /**
     * When the host forces video on and the camera is on, the video button is disabled so it
     * cannot be muted. This method never re-enables the button.
     */
    private void updateVideoButtonState() {
        if (meetingState.isForceVideoOn() && !binding.callToolbar.getMuteVideoState()) {
            binding.callToolbar.setVideoButtonTextDisabled(true);
            binding.callToolbar.setMuteViewButtonEnable(false);
        }
    }

    private void scheduleHideVideoStatus() {
        handler.removeCallbacks(hideVideoStatusRunnable);
        handler.postDelayed(hideVideoStatusRunnable, 5 * 1000L);
    }

    private void cancelOrientationRefresh() {
        if (handler != null) {
            handler.removeCallbacks(refreshOrientationRunnable);
        }
    }

    private void cancelHideToolbar() {
        handler.removeCallbacks(hideToolbarRunnable);
    }

    private void cancelHideVideoStatus() {
        handler.removeCallbacks(hideVideoStatusRunnable);
    }

    /**
     * FECC is enabled only on page 0 with remote videos, while not sharing locally, and with a
     * non-empty video list. Zoom follows the adapter's zoom support.
     */
    private void updateToolbarButtons() {
        if (pageAdapter.getCurrentIndex() == 0 && pageAdapter.hasRemoteVideos()) {
            if (shareState.isLocalPreview()) {//本端在共享
                toolbarState.setFeccEnabled(false);
                toolbarState.setFeccZoomEnabled(false);
            } else if (!(meetingState.getVideoList() == null || meetingState.getVideoList().size() <= 0)) {
                if (pageAdapter.isFeccZoomSupported()) {
                    toolbarState.setFeccEnabled(true);
                    toolbarState.setFeccZoomEnabled(true);
                } else {
                    toolbarState.setFeccEnabled(true);
                    toolbarState.setFeccZoomEnabled(false);
                }
            } else {
                toolbarState.setFeccEnabled(false);
                toolbarState.setFeccZoomEnabled(false);
            }
        } else {
            toolbarState.setFeccEnabled(false);
            toolbarState.setFeccZoomEnabled(false);
        }

        // Annotation is hidden off page 0. It is shown when a session is in focus, enabled when
        // sharing locally or when the adapter allows it. It is always enabled for shared images.
        if (pageAdapter.getCurrentIndex() != 0) {
            binding.callToolbar.setAnnotationVisibility(View.GONE);
        } else if (pageAdapter
                .getCurrentSessionId() > 0L) {
            binding.callToolbar.setAnnotationVisibility(View.VISIBLE);
            binding.callToolbar.setAnnotationEnabled(shareState.isLocalPreview() || pageAdapter.canAnnotate());
        } else if (shareState.isGridView()) {
            binding.callToolbar.setAnnotationVisibility(View.VISIBLE);
            binding.callToolbar.setAnnotationEnabled(true);
        } else {
            binding.callToolbar.setAnnotationVisibility(View.GONE);
        }

        // Despite the name, true here means capture is not allowed, because the value is passed
        // negated. Capture is blocked for audio-only, no active video, the focused session itself,
        // muted video, or content.
        boolean isCanShot =
                meetingState.isAudioOnly() || meetingState.getActiveVideo() == null
                        || meetingState.getActiveVideo().participantId == pageAdapter.getCurrentSessionId() ||
                        meetingState.getActiveVideo().isVideoMuted ||
                        meetingState.getActiveVideo().isContent;
        binding.callToolbar.setCaptureButtonEnable(!isCanShot);

        // While images are shared, FECC is hidden outright. Otherwise the presenter decides.
        if (shareState.isGridView()) {//共享内容
            binding.callToolbar.setFECCButtonVisible(false);
        } else {
            callPresenter.updateFeccButtons();
        }
    }

    /**
     * Lifts the chat bubble 40dp above the toolbar while it is shown, and drops it to the bottom
     * edge when it is hidden.
     */
    private void updateBubbleMargin() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.messageBubbleView
                .getLayoutParams();
        if (binding.callToolbar.getVisible()) {
            layoutParams.bottomMargin = DensityUtils.dpToPx(40.0F);
        } else {
            layoutParams.bottomMargin = DensityUtils.dpToPx(0.0F);
        }
        binding.messageBubbleView.setLayoutParams(layoutParams);
    }

    private void updateDanmuVisibility() {
        if (binding.remiderDanmuView == null || binding.callToolbar == null) {
            return;
        }

        // When expanded, the reminder list is shown if it has entries, and this branch never hides
        // it. When collapsed, it is visible only with the toolbar up and reminders present.
        if (binding.remiderDanmuView.isExpanded()) {
            if (binding.remiderDanmuView.getDanmuCount() > 0) {
                binding.remiderDanmuView.setVisibility(View.VISIBLE);
            }
        } else if (binding.callToolbar.getVisible() && (binding.remiderDanmuView.hasDanmu()
                || binding.remiderDanmuView.getDanmuCount() > 0)) {
            binding.remiderDanmuView.setVisibility(View.VISIBLE);
        } else {
            binding.remiderDanmuView.setVisibility(View.GONE);
        }
    }


    /**
     * The swipe guide is shown only with at least two participants, before the user confirms it,
     * for non-anonymous calls, and with no forced layout, full-screen content or locked speaker
     * view. This method only ever shows the guide.
     */
    private void showSlideLeftGuide() {
        if (meetingState.getParticipantCount() >= 2
                && !AppConfigPreference.getInstance()
                .isShowSlideLeft(UrlManager.getCurrentUserId())
                && !meetingState.getMeetingParam().isAnonymousCall()
                && TextUtils.isEmpty(pageAdapter.getForceLayoutUri())
                && !pageAdapter.isContentFullScreen()
                && !pageAdapter.isSpeakerViewLocked()) {
            binding.slideLeftGuide.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Re-lays out each overlay for the new orientation. Only views that are currently visible are
     * touched, so hidden panels pick up the new size the next time they open.
     */
    private void refreshViewsOnConfigurationChanged() {
        if (binding.pageIndicator != null) {
            binding.pageIndicator.refreshLayout();
        }

        if (binding.callToolbar != null) {
            binding.callToolbar.refreshLayout();
        }

        if (binding.relativeLayoutBottom.getVisibility() == View.VISIBLE) {
            updateLeaveMessageLayout();
        }

        if (binding.requestSpeakView.getIsVisible()) {
            binding.requestSpeakView
                    .updateRequestSpeakList(false, binding.requestSpeakBar.getRequestSpeakList());
        }

        if (binding.waitingRoomBubbleView.isBubbleVisible()) {
            binding.waitingRoomBubbleView.setBubbleVisible(true);
        }

        if (binding.messageBubbleView.isBubbleVisible()) {
            binding.messageBubbleView.updateLayoutParams();
        }

        if (binding.confAnswerView.getVisible()) {
            binding.confAnswerView.updateLayoutForOrientation();
        }

        if (binding.remiderDanmuView.getVisible()) {
            binding.remiderDanmuView.adjustLayoutByOrientation();
        }

        if (binding.floatMicView.getShown()) {
            binding.floatMicView.showFloat();
        }

        if (invitationCallView != null && invitationCallView.getVisible()) {
            invitationCallView.showPopup();
        }

        if (binding.addMore.isShowing()) {
            binding.addMore.updateLayoutForOrientation();
        }

        if (binding.floatMicView.getShown()) {
            binding.floatMicView.showFloat();
        }

        if (addOtherConference != null && addOtherConference.getVisible()) {
            addOtherConference.refresh();
        }

        if (binding.waitingRoomBubbleView.isBubbleVisible()) {
            binding.waitingRoomBubbleView.setBubbleVisible(true);
        }
    }

    /**
     * The result arrives under REQUEST_GALLERY, and onActivityResult passes every result to the
     * share presenter.
     */
    private void fromGallery() {
        startActivityForResult(new Intent(this, MultipleImageChooserForShareImgActivity.class),
                REQUEST_GALLERY);
    }

    /**
     * The engine handlers are registered first, so no event is missed while the rest is built. The
     * presenters share pageAdapter, so initViewPager must already have run. initIntentExtraData
     * runs last because it uses most of what is created here.
     */
    @SuppressLint("InvalidWakeLockTag")
    private void initData() {
        XYRTCEngineFactory.getEngine().addHandler(sdkEventHandler);
        ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).addCallback(sdkCallback);

        orientationListener = new OrientationListener(this);
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Holding a proximity wake lock lets the system turn the screen off while something is
        // near the sensor. onSensorChanged acquires and releases it.
        wakeLock = powerManager
                .newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        proximitySensor = sensorManager
                .getDefaultSensor(Sensor.TYPE_PROXIMITY);

        registerActionReceiver();

        fragmentSwitcher = new FragmentSwitcher((ViewGroup) findViewById(R.id.fragment_container),
                getSupportFragmentManager());
        screenShotManager = ScreenShotManager.create(this);
        screenListener = new ScreenListener(this);

        localConfig = new LocalConfigPreference(this);
        localConfig.setUserId(UrlManager.getCurrentUserId());

        spanHelper = new ChatSpanStyles(this);
        orientationPolicy = AppVersionPreferences.getInstance()
                .getCallOrientation();
        // The initial value comes from the system setting, and isRotateOff itself may clear it
        // again later.
        rotateLocked = isRotateOff();
        volumeController = new VolumeController(this, binding.volumeBar, 0);
        callRecordManager = new CallRecordManager(this);
        phoneCallListener = new PhoneCallListener();

        ViewStub stub = findViewById(R.id.view_statistics_info);
        statisticsCollector = new StatisticsCollector(stub);
        binding.callToolbar.setStatisticsView(binding.callStatisticsView);
        binding.callToolbar.setRosterView(binding.callRosterView);

        callPresenter = new CallMeetingPresenter(this);
        callPresenter.setVideoLayoutManager(pageAdapter);
        callPresenter.setCallToolbar(binding.callToolbar);
        callPresenter.setStatisticsCollector(statisticsCollector);

        shareContentPresenter = new ShareContentRepository(this);
        shareContentPresenter.setCallback(pageAdapter);

        whiteboardPresenter = new WhiteboardRepository(this);
        whiteboardPresenter.setWhiteboardController(pageAdapter);

        realtimePresenter = new MessageRepository(this);

        faceDetectPresenter = new FaceDetectRepository(this);
        faceDetectPresenter.setPageAdapter(pageAdapter);

        binding.signAnswerBar.setMeetingActivity(this);
        binding.confAnswerView.setMeetingActivity(this);
        binding.recordingBar.setMeetingActivity(this);
        binding.messageBubbleView.setOnCloseBubbleListener(this);
        binding.ipcControlView.setActionListener(JalrovikMeetingActivity.this);

        addOtherConference = new AddOtherConference(this);
        addOtherConference.setVisible(false);
        addOtherConference.setActionListener(this);
        invitationCallView = new InvitationCallView(this);

        invitationCallView.setVisible(false);
        invitationCallView.setActionListener(this);

        binding.remiderDanmuView.setVisible(false);

        binding.remiderDanmuView.setHasShowed(false);

        binding.callSettingView.setActionListener(this::dispatchAction);
        binding.floatMicView.setActivity(this);
        binding.floatMicView.setActionListener(this);

        binding.faceFilterSettingView.setActivity(this);
        // The meeting service is started as a foreground service on API 26 and above, and also
        // bound with auto-create. onDestroy unbinds and stops it.
        serviceIntent = new Intent(this, JalrovikMeetingService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(serviceIntent);
        } else {
            startService(serviceIntent);
        }
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

        binding.callToolbar.setActionListener(this);
        binding.callToolbar.setJalrovikMeetingActivity(this);
        binding.callToolbar.setLayoutStatus(LayoutStatus.SVC_OR_HARD);
        binding.callToolbar.setAnnotationVisibility(View.GONE);
        // Sets the layout lock and camera orientation to match the display's current rotation
        // before any sensor reading arrives.
        initCameraOrientation();

        ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).setCameraFilterLevel(UserPreferences.getInstance().getUserFaceFilterLevel());
        initIntentExtraData();
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName arg0) {

        }

        @Override
        public void onServiceConnected(ComponentName arg0, IBinder arg1) {

        }
    };

    /**
     * 检查系统自动旋转是否关闭
     */
    private boolean isRotateOff() {
        int lockMode;
        try {
            lockMode = Settings.System.getInt(getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            lockMode = 1;
        }
        if (lockMode != 0) {
            rotateLocked = false;
        }
        return lockMode == 0;
    }

    /**
     * Shows the loading overlay with an endless linear spin around the icon's center, one full
     * turn every 1000 ms. dismissWaitDialog hides the overlay and clears the animation.
     */
    final void showWaitDialog() {
        binding.progressOverlay.setVisibility(View.VISIBLE);
        loadingAnimation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        loadingAnimation.setDuration(1000);
        loadingAnimation.setRepeatCount(Animation.INFINITE);
        loadingAnimation.setInterpolator(new LinearInterpolator());
        loadingAnimation.setRepeatMode(Animation.RESTART);
        findViewById(com.jalrovik.net.R.id.progress_image_iv).setAnimation(loadingAnimation);
        findViewById(com.jalrovik.net.R.id.progress_image_iv).startAnimation(loadingAnimation);
    }


    public void dismissWaitDialog() {
        binding.progressOverlay.setVisibility(View.GONE);
        findViewById(com.jalrovik.net.R.id.progress_image_iv).clearAnimation();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        shareContentPresenter.onActivityResult(requestCode, resultCode, data);

        // Every result reaches the share presenter first. Chat state is restored only when the
        // result code is RESULT_CODE_CHAT.
        if (requestCode == REQUEST_CHAT && resultCode == JalrovikChatActivity.RESULT_CODE_CHAT) {
            restoreChatState(data);
        }
    }

    /**
     * Each press closes only the topmost open overlay, checked in a fixed order.
     * super.onBackPressed is never called, so back never leaves the meeting screen from here.
     */
    @Override
    public void onBackPressed() {
        updateFloatMic(binding.callToolbar.getVisible());
        if (binding.relativeLayoutBottom.getVisibility() == View.VISIBLE) {
            binding.relativeLayoutBottom.setVisibility(View.GONE);
            binding.webView.loadUrl("");
            binding.danmakuView.restoreState();
            return;
        }

        if (invitationCallView != null && invitationCallView.getVisible()) {
            invitationCallView.hide();
            binding.danmakuView.restoreState();
            return;
        }

        // Closing the answer view resumes angle tracking, and sets the current vote status again
        // so the status observer runs once more.
        if (binding.confAnswerView.getVisible()) {
            orientationListener.enable();
            voteState.setVoteStatus(voteState.getVoteStatus());
            binding.confAnswerView.setAnswerVisible(false, false);
            return;
        }

        if (binding.requestSpeakView.getIsVisible()) {
            binding.requestSpeakView.setVisible(false);
            return;
        }

        if (binding.callSettingView.getVisible()) {
            binding.callSettingView.setVisible(false);
            return;
        }

        if (binding.faceFilterSettingView.getVisible()) {
            binding.faceFilterSettingView.setVisible(false);
            return;
        }

        if (binding.addMore.isShowing()) {
            // A press during the add-more animation is ignored. After hiding, the remote-control
            // panel comes back 500 ms later if remote control is active.
            if (binding.addMore.isAnimating()) {
                return;
            }
            binding.addMore.hide();
            binding.danmakuView.restoreState();
            handler.postDelayed(() -> binding.ipcControlView.setVisible(meetingState.isRemoteControlMode()), 500L);
        }
    }

    /**
     * Refreshes the guide image, overlays, toolbar buttons and presenter for the new orientation,
     * then marks the configuration as changed in meetingState.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        logger.info("onConfigurationChanged, orientation : " + newConfig.orientation);
        updateSlideLeftImage();
        refreshViewsOnConfigurationChanged();
        updateToolbarButtons();
        callPresenter.onConfigurationChanged();
        if (meetingState != null) {
            meetingState.setConfigurationChanged(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Turns the screen on and keeps it on for the whole meeting. On API 23 and above the
        // status bar is white with dark icons.
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(com.jalrovik.net.R.color.WHITE));
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(com.jalrovik.net.R.color.WHITE));
            }
        }

        binding = (JalrovikMeetingBinding) DataBindingUtil.setContentView(this, R.layout.activity_jalrovik_meeting);

        // All view models come from the one activity-scoped provider, so components that call
        // getViewModelProvider share these same instances.
        meetingState = getViewModelProvider().get(MeetingViewModel.class);
        shareState = getViewModelProvider().get(PreviewViewModel.class);
        whiteboardState = getViewModelProvider().get(ScreenShareViewModel.class);
        voteState = getViewModelProvider().get(VoteViewModel.class);
        toolbarState = getViewModelProvider().get(MeetingControlViewModel.class);
        meetingLockState = getViewModelProvider().get(CallViewModel.class);
        chatState = getViewModelProvider().get(ChatViewModel.class);
        faceSettingState = getViewModelProvider().get(ControlStateViewModel.class);

        binding.setActivity(this);
        binding.setLifecycleOwner(this);

        // The order matters. The adapter comes first, presenters and intent data next, then the
        // observers, and listeners last, since each step uses objects created by the earlier ones.
        initViewPager();
        initWebView();
        initData();
        initObservers();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        logger.info("onDestroy");
        orientationListener.disable();
        unbindService(serviceConnection);
        stopService(new Intent(this, JalrovikMeetingService.class));
        fragmentSwitcher.hideFragment();
        cancelOrientationRefresh();
        // A minimized meeting keeps the local camera running for the float window. Otherwise the
        // camera is turned off.
        if (!meetingState.isMinimized()) {
            XYRTCEngineFactory.getEngine().setLocalVideoEnabled(false);
        }
        // Leaves the meeting if the engine is still in a call, so closing the screen also ends
        // participation.
        if (EngineProvider.getInstance().isInCall()) {
            EngineProvider.getInstance().leaveMeeting();
        }

        XYRTCEngineFactory.getEngine().removeHandler(sdkEventHandler);
        ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).removeCallback(sdkCallback);
        ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).setAudioMicChange(null);

        binding.webView.destroy();
        callPresenter.resetMeetingUi();
        callPresenter.releaseChat();
        callPresenter.hideFloatWindow();
        cleanupAnnotation();
        shareContentPresenter.release();
        binding.remiderDanmuView.clearDanmu();

        if (wakeLock.isHeld()) {
            wakeLock.release();
        }

        sensorManager.unregisterListener(this);

        if (screenShotManager != null) {
            screenShotManager.stopListen();
        }

        if (screenListener != null && screenListener.isRegisted()) {
            screenListener.unregisterListener();
        }

        // Removes a pending float-window show and queues a hide 200 ms later instead.
        if (handler != null) {
            handler.removeMessages(MSG_STOP_DELAY);
            handler.sendEmptyMessageDelayed(MSG_START_DELAY, 200L);
        }

        callPresenter.dismissOnHoldReminder();
        // The calling list's popup would outlive the screen and bind its rows for it.
        invitationCallView.dismiss();

        // This pairs with registerActionReceiver from initData and the phone listening from
        // initListeners.
        unregisterReceiver(actionReceiver);
        phoneCallListener.stopListening(this);
        ChatStateStore.getInstance().resetLastState();
        callPresenter.releaseResources();
        // Marks the user as no longer in a call in preferences, as the final step.
        UserPreferences.getInstance().setInCall(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are consumed only while in a call, and the new level is saved to
        // meetingState. Back goes straight to onBackPressed, and super.onKeyDown is skipped for
        // it.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (XYRTCEngineFactory.getEngine().isInCall()) {
                    volumeController.volumeUp();
                    meetingState.setVolume(volumeController.getVolume());
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (XYRTCEngineFactory.getEngine().isInCall()) {
                    volumeController.volumeDown();
                    meetingState.setVolume(volumeController.getVolume());
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return false;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is called first so that initIntentExtraData reads the new extras, not the ones
        // that started the activity.
        setIntent(intent);
        initIntentExtraData();
        boolean isFromSchema = intent.getBooleanExtra("fromSchema", false);
        logger.info("onNewIntent isFromSchema: " + isFromSchema);
        if (isFromSchema) {
            meetingState.getMeetingParam().setCallJoinType("ahrefJoin");
            callPresenter.enterMeetingFromSchema(intent);
        }

        // A share-cancel intent only resets the image button and skips the image handling below.
        if (intent.getBooleanExtra(CONTENT_SHARE_CANCEL_FLAG_KEY, false)) {
            binding.callToolbar.setShareContentImageStatus(false);
            return;
        }

        // Shared images replace any earlier list. A non-empty list closes annotation, hides the
        // toolbar, starts content sharing unless content is already being sent, and shows the
        // images. An empty or null list just resets the button, and that list is stored as the new
        // one either way.
        if (intent.hasExtra(ContentImageViewerActivity.EXTRA_SEND_DATA)) {
            if (shareState.getImageParams() != null) {
                shareState.getImageParams().clear();
            }
            List data = intent.getParcelableArrayListExtra(ContentImageViewerActivity.EXTRA_SEND_DATA);
            if (data != null && data.size() > 0) {
                binding.callToolbar.setShareContentImageStatus(true);
                binding.callToolbar.setAnnotationOpend(false);
                binding.callToolbar.setVisible(false);
                if (contentState != ContentState.CONTENT_STATE_SENDING) {
                    shareContentPresenter.startContentSharing(2, 3);
                }
                binding.shareContentView.showShareImages(data);
            } else {
                binding.callToolbar.setShareContentImageStatus(false);
            }
            shareState.setImageParams(data);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from the background re-applies the last sensor angle, with ipadOrPad false,
        // under the system-lock policy.
        if (orientationPolicy == CallOrientationPolicy.SYSTEM_ORIENTATION_LOCK.ordinal()) {
            setOrientationByAngle(orientationDegrees, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        meetingState.setInChatPage(false);
        meetingState.setInBackground(false);
        // Registered on every resume and unregistered in onDestroy. Readings matter only in
        // audio-only earpiece mode.
        if (proximitySensor != null) {
            sensorManager
                    .registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        if (handler != null) {
            // Cancels a float-window show queued by onStop, so a return within 200 ms never shows
            // it, and queues a hide after 50 ms.
            handler.removeMessages(MSG_STOP_DELAY);
            handler.sendEmptyMessageDelayed(MSG_START_DELAY, 50L);
        }
        // The saved volume is re-applied only when it is above 1, but meetingState always receives
        // it. Example: a value of 1 is stored in meetingState but is not pushed back to the
        // controller.
        int value = volumeController.getVolume();
        if (value > 1) {
            volumeController.setVolume(value);
        }
        meetingState.setVolume(value);
        callPresenter.checkSpeakerState();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only audio-only calls on the earpiece react. A distance of 0 takes the wake lock, which
        // turns the screen off, and any other reading releases it. The isHeld checks prevent a
        // double acquire or release.
        if (meetingState != null && meetingState.isAudioOnly()
                && !meetingState.isSpeakerMode()) {
            logger.info("onSensorChanged, isSpeakerMode : " + meetingState.isSpeakerMode() + ", event : "
                    + event.values[0]);
            if (event.values[0] == 0.0) {
                if (!wakeLock.isHeld()) {
                    wakeLock.acquire();
                }
            } else {
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragmentSwitcher.resume();
        meetingState.setInBackground(false);
        if (shareContentPresenter != null) {
            // The share presenter may minimize the meeting here while a recording is running.
            shareContentPresenter.minimizeIfRecording();
        }
        // The camera comes back only if the toolbar is not muted, the call is not audio-only, and
        // the join parameters did not mute video.
        if (!binding.callToolbar.getMuteVideoState() && !meetingState.isAudioOnly() && meetingState.getMeetingParam() != null && !meetingState.getMeetingParam().isVideoMute()) {
            XYRTCEngineFactory.getEngine().setLocalVideoEnabled(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        fragmentSwitcher.suspend();
        // Opening the chat screen stops this activity too, but that case does not count as
        // background.
        meetingState.setInBackground(!meetingState.isInChatPage());
        handler.removeMessages(MSG_START_DELAY);
        // The float window appears 200 ms after stop, unless onResume removes the message first.
        handler.sendEmptyMessageDelayed(MSG_STOP_DELAY, 200L);
        if (shareContentPresenter != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            shareContentPresenter.moveBackWhileSharing(false);
        }
    }

    @Override
    public void onVideoCellGroupClicked(View view) {
        toggleControls();
    }

    @Override
    public void onVideoCellSelected(VideoCell videoCell) {

    }

    @Override
    public boolean onVideoCellSingleTapped(VideoCell videoCell) {
        return false;
    }

    @Override
    public boolean onVideoCellDoubleTapped(VideoCell videoCell) {
        return false;
    }

    /**
     * Ignored while not connected or in the waiting room. The keypad always closes. A visible
     * toolbar is hidden. A hidden one is shown, or the remote-control panel takes its place in
     * remote-control mode. Open popups and panels are closed too.
     */
    private void toggleControls() {
        if (!meetingState.isConnected() || meetingState.isInWaitingRoom()) {
            return;
        }

        binding.dtmfLayout.setVisibility(View.GONE);
        if (dtmfBar != null && dtmfBar.isShowing()) {
            dtmfBar.hide();
        }

        if (binding.callToolbar.getVisible()) {
            binding.callToolbar.setVisible(false);
            cancelHideToolbar();
        } else {
            binding.callToolbar.setVisible(!meetingState.isRemoteControlMode());
            if (binding.ipcControlView.isVisible()) {
                binding.ipcControlView.setVisible(false);
                cancelHideToolbar();
            } else {
                binding.ipcControlView.setVisible(meetingState.isRemoteControlMode());
            }

            scheduleHideToolbar();
            cancelHideVideoStatus();
        }

        // A visible status bar has its auto-hide cancelled. A hidden one is re-applied with its
        // current status.
        if (binding.videoStatusBar.isVisible()) {
            cancelHideVideoStatus();
        } else {
            binding.videoStatusBar.applyStatus(binding.videoStatusBar.getCurrentVideoStatus());
        }

        if (invitationCallView != null && invitationCallView.getVisible()) {
            invitationCallView.setVisible(false);
            binding.danmakuView.restoreState();
        }

        if (binding.relativeLayoutBottom.getVisibility() == View.VISIBLE) {
            binding.relativeLayoutBottom.setVisibility(View.GONE);
            binding.webView.loadUrl("");
            binding.danmakuView.restoreState();
        }

        if (binding.addMore.isShowing()) {
            binding.addMore.setVisibility(View.GONE);
        }
        if (binding.requestSpeakView.getIsVisible()) {
            binding.requestSpeakView.setVisible(false);
        }
        updateBubbleMargin();
    }

    public void showMarkBar() {
        binding.shareContentView.showContent();
        binding.shareContentView.setVisibility(View.VISIBLE);
        binding.shareContentView.setMarkbarVisiable(
                !binding.callToolbar.isAnnotationOpened() ? View.GONE : View.VISIBLE);
    }

    /**
     * Restarts the 5 s hide timer, so each interaction keeps the toolbar up for another 5 s.
     */
    public void scheduleHideToolbar() {
        handler.removeCallbacks(hideToolbarRunnable);
        handler.postDelayed(hideToolbarRunnable, 5 * 1000L);
    }

    public MeetingPageAdapter getPageAdapter() {
        return pageAdapter;
    }

    public ViewModelProvider getViewModelProvider() {
        if (viewModelProvider == null) {
            viewModelProvider = new ViewModelProvider(this);
        }
        return viewModelProvider;
    }

    /**
     * Closes annotation on the toolbar, then clears, releases and hides the share view in that
     * order.
     */
    public void cleanupAnnotation() {
        binding.callToolbar.setAnnotationOpend(false);
        binding.shareContentView.clearPalette();
        binding.shareContentView.release();
        binding.shareContentView.setVisibility(View.GONE);
    }

    public CallMeetingPresenter getCallManager() {
        return callPresenter;
    }

    public FragmentSwitcher getFragmentSwitcher() {
        return fragmentSwitcher;
    }

    public void hideDanmuView() {
        if (binding.remiderDanmuView != null) {
            binding.remiderDanmuView.setVisibility(View.GONE);
            binding.remiderDanmuView.setVisible(false);
            binding.remiderDanmuView.setHasShowed(false);
            binding.remiderDanmuView.clearDanmu();
        }
    }

    /**
     * Hides the bubble and re-syncs the toolbar's unread count. The count itself is kept and not
     * reset.
     */
    @Override
    public void onClose() {
        binding.messageBubbleView.setMessageBubbleVisible(false);
        binding.callToolbar.setImChatMessageCount(meetingState.getImMessageCount());
    }

    /**
     * Adds or clears FLAG_SECURE only when the flag is not already in the requested state. While
     * set, the system blocks screenshots and display on non-secure screens.
     */
    public void setScreenSecure(boolean toggle) {
        if (toggle) {
            if ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0) {
                return;
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        } else {
            if ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) == 0) {
                return;
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
    }

    /**
     * No full-screen cell clears the focus and active video, disables FECC and capture, and
     * enables the keyboard button only on page 0. With a cell, face rendering is set up before
     * updateToolbarButtons recomputes the toolbar.
     */
    @Override
    public void onFullScreenChanged(VideoCell fullScreenVideoCell) {
        if (fullScreenVideoCell == null || fullScreenVideoCell.getVideoInfo() == null) {
            meetingState.setFocusCell(null);
            meetingState.setActiveVideo(null);
            binding.callToolbar.setFECCButtonVisible(false);
            binding.callToolbar.setCaptureButtonEnable(false);

            binding.callToolbar.setKeyboardButtonTextStateEnable(pageAdapter.getCurrentIndex() == 0);
        } else {
            meetingState.setFocusCell(fullScreenVideoCell);
            meetingState.setActiveVideo(fullScreenVideoCell != null ? fullScreenVideoCell.getVideoInfo() : null);

            // An empty data source id resets the stored face-detection info for that cell.
            if (TextUtils.isEmpty(fullScreenVideoCell.getVideoInfo().dataSourceId)) {
                faceDetectPresenter.reset();
                fullScreenVideoCell.resetFaceInfo();
            }

            // For the local stream, render index 0 follows the visibility of the face setting, and
            // index 2 is on when the broadcast preference or the setting is enabled. For remote
            // streams both indexes are off.
            if (XYRTCEngineFactory.getEngine().getLocalVideoStreamId().equals(fullScreenVideoCell.getVideoInfo().dataSourceId)) {
                faceDetectPresenter.setRenderEnabled(0, faceSettingState.isVisible());
                boolean broadcast = AppVersionPreferences.getInstance().isBroadcastLocalFace(UrlManager.getCurrentUserId());

                if (broadcast || faceSettingState.isEnabled()) {
                    faceDetectPresenter.setRenderEnabled(2, true);
                } else {
                    faceDetectPresenter.setRenderEnabled(2, false);
                }
            } else {
                faceDetectPresenter.setRenderEnabled(0, false);
                faceDetectPresenter.setRenderEnabled(2, false);
            }
        }

        updateToolbarButtons();
    }

    /**
     * The hint shows only for a nonzero locked pid with no whiteboard open. Example: pid 42
     * without a whiteboard shows it, and pid 0 hides it.
     */
    public void updateLockHintVisibility(long lockedPid) {
        binding.hintText.setVisibility(
                lockedPid != 0L && !whiteboardState.isWhiteboardOpen() ? View.VISIBLE : View.GONE);
    }

    /**
     * The toast appears only when entering audio-only. Capture, camera switch and video text are
     * disabled when audio-only is on and re-enabled when it is off.
     */
    private void onAudioOnlyChanged(boolean enable) {
        if (enable) {
            ToastUtil.showToast(this, R.string.button_enter_audio_only_mode);
        }

        callPresenter.updateFeccButtons();

        binding.callToolbar.setAudioOnlyState(enable);
        binding.callToolbar.setCaptureButtonEnable(!enable);
        binding.callToolbar.setSwitchCameraButtonEnable(!enable);
        binding.callToolbar.setVideoButtonTextDisabled(enable);
        pageAdapter.setAudioOnly(enable);
        updateVideoButtonState();
    }

    /**
     * Only hosts, co-hosts and presenters track waiting-room arrivals, and only when the count
     * changes. Example: stored 2, new 3 shows "3" for 20 s unless the web panel is open. New 0
     * hides a visible bubble. New 1 only stores the count.
     */
    private void updateOnHoldBubble(ConferenceInfo conferenceInfo) {
        if ((meetingState.isHost() || meetingState.isCoHost() || meetingState.isPresenter())
                && conferenceInfo.getOnHoldCount() != meetingState.getOnHoldCount()) {
            if (conferenceInfo.getOnHoldCount() == 0 && binding.waitingRoomBubbleView.isBubbleVisible()) {
                binding.waitingRoomBubbleView.setBubbleVisible(false);
            } else if (conferenceInfo.getOnHoldCount() > 0
                    && meetingState.getOnHoldCount() < conferenceInfo.getOnHoldCount()
                    && binding.relativeLayoutBottom.getVisibility() != View.VISIBLE) {
                binding.waitingRoomBubbleView.showText("" + conferenceInfo.getOnHoldCount());
                binding.waitingRoomBubbleView.setBubbleVisible(true);
                handler.removeCallbacks(hideOnHoldBubbleRunnable);
                handler.postDelayed(hideOnHoldBubbleRunnable, 20000L);
            }
            meetingState.setOnHoldCount(conferenceInfo.getOnHoldCount());
        }
    }

    public VideoInfo getVideoInfo(boolean isContent) {
        return callPresenter.buildLocalVideoInfo(isContent);
    }

    /**
     * The dialog is built once and then reused. Its primary button clears the palette and tells
     * the engine to clear annotations. It cannot be cancelled by touching outside or pressing
     * back, so the user must choose a button.
     */
    public void showClearAnnotationDialog(PaletteView paletteView) {
        if (clearAnnotationDialog == null) {
            clearAnnotationDialog = new DoubleButtonDialog.Builder()
                    .setTag("callActivity_show_clear")
                    .setTitle(getResources().getString(R.string.clear_annotation_title))
                    .setContent(getResources().getString(R.string.clear_annotation_content))
                    .setPrimaryButtonText(getResources().getString(R.string.sure))
                    .setSecondButtonText(getString(com.valvirex.core.R.string.cancel))
                    .build();

            clearAnnotationDialog.setButtonClickListener(new DoubleButtonDialog.ButtonClickListener() {
                @Override
                public void onPrimaryButtonClicked(Button button) {
                    paletteView.clearAll();
                    ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).sendCleaAnnotationMsg();
                }

                @Override
                public void onSecondButtonClicked(Button button) {
                    clearAnnotationDialog.dismiss();
                }
            });

            clearAnnotationDialog.setCancelable(false);
        }
        clearAnnotationDialog.show(this);
    }

    public void setReminderBarVisible(boolean isReminderBarVisible, boolean hasShowedRemiderBar) {
        if (binding.remiderDanmuView != null) {
            binding.remiderDanmuView.setVisibility(isReminderBarVisible ? View.VISIBLE : View.GONE);
            binding.remiderDanmuView.setVisible(isReminderBarVisible);
            binding.remiderDanmuView.setHasShowed(hasShowedRemiderBar);
        }
    }

    /**
     * Used for both the chat activity's result and the chat-state broadcast. The intent must carry
     * the chat param extra.
     */
    private void restoreChatState(Intent data) {
        MeetingChatParam param = data.getParcelableExtra(JalrovikChatActivity.KEY_MEETING_CHAT_PARAM);
        chatState.setChatAuthority(param.getChatAuthority());
        chatState.setMessageList(param.getMessageInfoList());
        chatState.setMemberList(param.getMemberList());
        chatState.setLastInputContent(param.getLastInputContent());
        meetingState.setInChatPage(false);
    }

    public CallListener asCallListener() {
        return this;
    }

    @Override
    public void onPidsChanged(long lastParticipantPid, long currentParticipantPid) {
        // Switching participants closes annotation, which was tied to the previous participant.
        binding.callToolbar.setAnnotationOpend(false);
    }

    @Override
    public void onLockedPidChanged(long lockedPid) {
        updateLockHintVisibility(lockedPid);
    }

    @Override
    public void onChairmanSelected(String uri) {
        XYRTCEngineFactory.getEngine().sendWhiteboardMsg(uri);
    }

    /**
     * Hiding the mark toolbar starts annotation once, guarded by the sharing flag, and toggles the
     * controls. The scroll lock is recomputed either way because annotating affects it.
     */
    @Override
    public void onMarkToolbarToggled(MarkToolbar markToolbar, boolean isHidden) {
        if (isHidden) {
            if (!whiteboardState.isSharing()) {
                ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).startAnnotation();
                whiteboardState.setSharing(true);
            }
            toggleControls();
        }
        updatePageScrollLock();
    }

    /**
     * Receives raw sensor angles. Each reading replaces the pending one, and it is handled 50 ms
     * later, so only an angle that holds for 50 ms reaches setOrientationByAngle with ipadOrPad
     * true.
     */
    class OrientationListener extends OrientationEventListener {

        public OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            orientationDegrees = orientation;
            handler.removeMessages(MSG_ORIENTATION_CHANGED);
            Message message = handler.obtainMessage(MSG_ORIENTATION_CHANGED, orientation, 0);
            handler.sendMessageDelayed(message, 50L);
        }

    }

    /**
     * Angle bands: [0,45) or above 315 is portrait, (225,315) is landscape, (45,135) is reverse
     * landscape, and (135,225) is only logged. The exact values 45, 135, 225 and 315 fall in no
     * band. The value -1, which the listener reports when the device lies flat, also falls in
     * none.
     */
    private void setOrientationByAngle(int orientation, boolean ipadOrPad) {
        int requestedOrientation = getRequestedOrientation();
        if ((orientation >= 0 && orientation < 45) || orientation > 315) {//设置竖屏
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                return;
            }
            logger.info("设置竖屏");
            // Under the system-lock policy, a sensor-driven call with auto-rotate off leaves the
            // orientation alone.
            if (orientationPolicy == CallOrientationPolicy.SYSTEM_ORIENTATION_LOCK.ordinal()) {
                boolean rotateOff = isRotateOff();
                if (rotateOff && ipadOrPad) {
                    return;
                }
            }
            // The layout refresh is scheduled before the full-screen check, so full-screen content
            // still gets its refresh without the screen rotating.
            scheduleOrientationRefresh();
            if (pageAdapter.isContentFullScreen()) {
                return;
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            pageAdapter.setLayoutLocked(false);
            XYRTCEngineFactory.getEngine().setCameraOrientation(Surface.ROTATION_270);
            ((ImageView) findViewById(R.id.imgSlideLeft)).setImageResource(R.drawable.layer_slide_left_portrait);
        } else if (orientation > 225 && orientation < 315) {//设置横屏
            logger.info("设置横屏");
            if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                if (orientationPolicy == CallOrientationPolicy.SYSTEM_ORIENTATION_LOCK.ordinal()) {
                    boolean rotateOff = isRotateOff();
                    if (rotateOff && ipadOrPad) {
                        // The tip appears only when rotation has been locked since startup and the
                        // orientation differs from the last tip's, at most twice in total.
                        // Example: angle 270 gives one tip, and a second 270 reading gives none.
                        if (orientationTipCount < 2) {
                            if (rotateLocked && lastTipOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                                lastTipOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                                ToastUtil.showTextWithDuration(JalrovikMeetingActivity.this, getString(R.string.str_call_orientation_tips), Toast.LENGTH_SHORT);
                                orientationTipCount++;
                            }
                        }
                        return;
                    }
                }
                scheduleOrientationRefresh();
                // Landscape is applied only in speaker mode. Otherwise the refresh is scheduled
                // and the orientation stays as it is.
                if (meetingState != null && meetingState.isSpeakerMode()) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    pageAdapter.setLayoutLocked(true);
                    XYRTCEngineFactory.getEngine().setCameraOrientation(Surface.ROTATION_0);
                    ((ImageView) findViewById(R.id.imgSlideLeft)).setImageResource(R.drawable.layer_slide_left_landscape);
                }
            }
        } else if (orientation > 45 && orientation < 135) {//设置反向横屏
            logger.info("反向横屏");
            if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                if (orientationPolicy == CallOrientationPolicy.SYSTEM_ORIENTATION_LOCK.ordinal()) {
                    boolean rotateOff = isRotateOff();
                    if (rotateOff && ipadOrPad) {
                        if (orientationTipCount < 2) {
                            if (rotateLocked && lastTipOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                                lastTipOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                                ToastUtil.showTextWithDuration(JalrovikMeetingActivity.this, getString(R.string.str_call_orientation_tips), Toast.LENGTH_SHORT);
                                orientationTipCount++;
                            }
                        }
                        return;
                    }
                }
                scheduleOrientationRefresh();
                if (meetingState != null && meetingState.isSpeakerMode()) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    pageAdapter.setLayoutLocked(true);
                    XYRTCEngineFactory.getEngine().setCameraOrientation(Surface.ROTATION_180);
                    ((ImageView) findViewById(R.id.imgSlideLeft)).setImageResource(R.drawable.layer_slide_left_landscape);
                }
            }
        } else if (orientation > 135 && orientation < 225) {//设置反向竖屏
            logger.info("反向竖屏");
        }
    }

    /**
     * 控制底部浮动话筒浮出
     */
    private void updateFloatMic(boolean tollbarShow) {
        handler.postDelayed(() -> {
            boolean audioMuted = toolbarState.isAudioMuted();
            if (!AppVersionPreferences.getInstance().isEnableFloatMic(
                    UrlManager.getCurrentUserId())) {
                binding.floatMicView.setViewVisible(false, audioMuted);
                return;
            }
            if (meetingState.isInWaitingRoom()) {
                binding.floatMicView.setViewVisible(false, audioMuted);
                return;
            } else if (meetingState.isRemoteControlMode()
                    || binding.callToolbar.isMoreDialogShowing()
                    || binding.callToolbar.isShareDialogShowing()
                    || binding.addMore.isShowing()
                    || binding.relativeLayoutBottom.getVisibility() == View.VISIBLE
                    || toolbarState.isPanelShowing()
                    || meetingState.isInWaitingRoom()
                    || meetingState.isAudienceMode()
                    || !meetingState.isConnected()) {
                binding.floatMicView.setViewVisible(false, audioMuted);
                return;
            } else {
                binding.floatMicView.setViewVisible(!tollbarShow, audioMuted);
                return;
            }
        }, 10L);
    }

    /**
     * Routes action ids from the toolbar, panels and popups. Unknown ids are ignored. Cases 25,
     * 26, 200, 231 and 232 read params without a null check, so callers must pass a bundle. Case 5
     * and case 203 accept null.
     */
    @Override
    public void dispatchAction(int actionId, Bundle params) {
        switch (actionId) {
            case 3:
                callPresenter.hangup();
                break;
            case 4:
                callPresenter.startRecording();
                break;
            case 5:
                boolean disableRecord = params != null && params
                        .getBoolean("key_disableRecord", false);
                callPresenter.toggleRecording(disableRecord);
                break;
            case 7:
                callPresenter.captureScreen();
                break;
            case 8:
                XYRTCEngineFactory.getEngine().switchPreviewCamera();
                break;
            case 9:
                // Turning video on from muted goes through the preview dialog when the preview
                // preference is set. Muting, or any toggle without the preference, applies
                // directly.
                if (AppVersionPreferences.getInstance()
                        .isPreviewBeforeJoin(UrlManager.getCurrentUserId()) && binding
                        .callToolbar.getMuteVideoState()) {
                    callPresenter.showVideoPreviewDialog();
                } else {
                    callPresenter.operateVideoMute(!binding.callToolbar.getMuteVideoState());
                    updateVideoButtonState();
                    callPresenter.trackVideoMuteClick();
                }
                break;
            case 59:
                faceDetectPresenter.showFaceSetting();
                break;
            case 60:
                showFaceFilterSetting();
                break;
            case 12:
                callPresenter.farEndCameraControl("FECC_TURN_LEFT");
                break;
            case 13:
                callPresenter.farEndCameraControl("FECC_TURN_RIGHT");
                break;
            case 14:
                callPresenter.farEndCameraControl("FECC_TURN_STOP");
                break;
            case 15:
                callPresenter.farEndCameraControl("FECC_STEP_LEFT");
                break;
            case 16:
                callPresenter.farEndCameraControl("FECC_STEP_RIGHT");
                break;
            case 19:
                binding.danmakuView.hideAndSaveState();
                binding.addMore.show();
                binding.ipcControlView.setVisible(false);
                break;
            case 20:
                callPresenter.farEndCameraControl("TILT_CAMERA_TURN_UP");
                break;
            case 21:
                callPresenter.farEndCameraControl("TILT_CAMERA_TURN_DOWN");
                break;
            case 22:
                callPresenter.farEndCameraControl("TILT_CAMERA_STEP_UP");
                break;
            case 23:
                callPresenter.farEndCameraControl("TILT_CAMERA_STEP_DOWN");
                break;
            case 24:
                callPresenter.farEndCameraControl("TILT_CAMERA_TURN_STOP");
                break;
            case 25: {
                // A true flag, which is also the default, gives mode 1. False gives 0. The mode is
                // written to both the engine and the stored parameters.
                int liveMode = params.getBoolean("key_call_audio_only_flag", true) ? 1 : 0;
                XYRTCEngineFactory.getEngine().setMeetingMode(liveMode);
                meetingState.getMeetingParam().setMeetingMode(liveMode);
                break;
            }
            case 26: {
                boolean speakerSwitch = params.getBoolean("key_call_speaker_mode_flag", true);
                meetingState.setSpeakerMode(speakerSwitch);
                if (!speakerSwitch) {
                    ToastUtil.showToast(JalrovikMeetingActivity.this, R.string.button_enter_headphone_mode);
                }
                XYRTCEngineFactory.getEngine().setSpeakerphoneOn(speakerSwitch);
                break;
            }
            case 27:
                if (!meetingState.isContentDisabled()) {
                    binding.callToolbar.setFECCButtonVisible(false);
                    fromGallery();
                }
                break;
            case 30:
                cleanupAnnotation();
                shareContentPresenter.stopContentSharing();
                binding.callToolbar.setShareContentImageStatus(false);
                break;
            case 31:
                whiteboardPresenter.startWhiteboard();
                break;
            case 32:
                whiteboardPresenter.stopWhiteboard();
                break;
            case 33:
                callPresenter.toggleHandsUp();
                break;
            case 34:
                callPresenter.farEndCameraControl("FECC_ZOOM_IN");
                break;
            case 35:
                callPresenter.farEndCameraControl("FECC_ZOOM_OUT");
                break;
            case 36:
                callPresenter.farEndCameraControl("FECC_STEP_ZOOM_IN");
                break;
            case 37:
                callPresenter.farEndCameraControl("FECC_STEP_ZOOM_OUT");
                break;
            case 38:
                callPresenter.farEndCameraControl("FECC_ZOOM_TURN_STOP");
                break;
            case 39:
                // The keypad replaces the toolbar, and auto-hide is cancelled so the hidden
                // toolbar's timer does not fire over the keypad.
                binding.dtmfLayout.setVisibility(View.VISIBLE);
                binding.callToolbar.setVisible(false);
                cancelHideToolbar();
                updateBubbleMargin();
                if (dtmfBar != null) {
                    dtmfBar.show();
                }
                break;
            case 40:
                // Opens the bottom web panel. Cache, history and form data are cleared before the
                // presenter builds the new host url, and the wait overlay stays up meanwhile.
                binding.danmakuView.hideAndSaveState();
                binding.relativeLayoutBottom.setVisibility(View.VISIBLE);
                binding.callToolbar.setVisible(false);
                updateLeaveMessageLayout();
                binding.webView.stopLoading();
                binding.webView.clearCache(true);
                binding.webView.clearHistory();
                binding.webView.clearFormData();
                showWaitDialog();
                callPresenter.buildHostMeetingUrl();
                break;
            case 41:
                shareContentPresenter.startShareScreenFlow();
                break;
            case 42:
                shareContentPresenter.stopShareScreen();
                break;
            case 218:
                onBackPressed();
                break;
            case 219:
                openChat();
                break;
            case 220:
                callPresenter.showLanguageSelectDialog();
                break;
            case 222:
                CallSettingView callSettingView = binding.callSettingView;
                if (callSettingView != null) {
                    callSettingView.setVisible(true);
                }
                break;
            case 226:
                callPresenter.requestDump("audio_dump");
                break;
            case 227:
                // Syncs the FECC button first, then stops if there is no active video. The toast
                // appears when FECC is enabled and the remote type is not HARD, BRUCE, TVBOX or
                // H323, or is one of those with muted video, or the current stream id is 0 with a
                // nonzero FECC mode.
                boolean canEnableFecc = toolbarState.isFeccEnabled();
                binding.callToolbar.setFeccButtonEnableVisible(canEnableFecc);
                VideoInfo videoInfo = meetingState.getActiveVideo();
                if (videoInfo == null) {
                    return;
                }

                if (canEnableFecc
                        && (!videoInfo.remoteType.equals("HARD")
                        && !videoInfo.remoteType.equals("BRUCE")
                        && !videoInfo.remoteType.equals("TVBOX")
                        && !videoInfo.remoteType.equals("H323")
                        || (videoInfo.remoteType.equals("HARD")
                        || videoInfo.remoteType.equals("BRUCE")
                        || videoInfo.remoteType.equals("TVBOX")
                        || videoInfo.remoteType.equals("H323"))
                        && videoInfo.isVideoMuted
                        || pageAdapter.getCurrentStreamId() == 0L && meetingState.getFeccMode() != 0)) {
                    ToastUtil.showToast(this, R.string.string_fecc_tip);
                }
                break;
            case 228:
                scheduleHideToolbar();
                break;
            case 231: {
                boolean videoMute = params.getBoolean("key_video_state", false);
                callPresenter.operateVideoMute(videoMute);
                updateVideoButtonState();
                callPresenter.trackVideoMuteClick();
                break;
            }
            case 232: {
                boolean audioMute = params.getBoolean("key_audio_state", false);
                callPresenter.operatAudio(audioMute, "MuteByUser");
                callPresenter.updateAudioTip(false);
                break;
            }
            case 233:
                // The owner ends the meeting for everyone. Anyone else only leaves, and the UI is
                // reset in both cases.
                if (meetingState.isMeetingOwner()) {
                    callPresenter.endMeeting();
                    callPresenter.resetMeetingUi();
                } else {
                    logger.info("leaveMeeting for group_hangup");
                    callPresenter.resetMeetingUi();
                    XYRTCEngineFactory.getEngine().leaveMeeting();
                }
                break;
            case 234:
                callPresenter.showRenameDialog();
                break;
            case 48:
                EventTracker.trackEvent(this, "call_page_minimize");
                callPresenter.showFloatWindow();
                break;
            case 49:
                // The main page is hidden while annotation is open, and the mark bar follows the
                // same state.
                pageAdapter.setMainPageHidden(binding.callToolbar.isAnnotationOpened());
                binding.shareContentView.setMarkbarVisiable(!binding.callToolbar.isAnnotationOpened() ? View.GONE : View.VISIBLE);
                break;
            case 50:
                binding.danmakuView.restoreState();
                break;
            case 51:
                callPresenter.sendSpeakRequest(true);
                break;
            case 52:
                callPresenter.sendSpeakRequest(false);
                break;
            case 53:
                callPresenter.showFloatWindow();
                break;
            case 54:
                binding.callToolbar.setVisible(!meetingState.isRemoteControlMode());
                scheduleHideToolbar();
                cancelHideVideoStatus();
                binding.callToolbar.setImChatMessageCount(meetingState.getImMessageCount());
                break;
            case 55:
                callPresenter.showConferenceDetailDialog();
                break;
            case 56:
                orientationPolicy = AppVersionPreferences.getInstance()
                        .getCallOrientation();
                break;
            case 101:
                callPresenter.refreshStatistics();
                break;
            case 102:
                callPresenter.stopStatisticsRefresh();
                break;
            case 103:
                callPresenter.refreshRoster();
                break;
            case 104:
                callPresenter.stopRosterRefresh();
                break;
            case 105:
                callPresenter.requestDump("media_dump");
                break;
            case 200: {
                binding.danmakuView.restoreState();
                ArrayList meetings = params.getParcelableArrayList(CALL_EVENT_ADDOTHER);
                callPresenter.addInvitePeople(meetings);
                break;
            }
            // Rejecting and accepting are both recorded. Accepting also drops pending speak
            // requests, danmaku, lock info and face data before the UI reset.
            case 201:
                XYRTCEngineFactory.getEngine().rejectInvitation();
                callRecordManager.recordInvitation(meetingState.getInvitation(), true);
                break;
            case 202:
                meetingState.getMeetingParam().setCallJoinType("passiveJoin");
                meetingState.getMeetingParam().setConferenceNo(meetingState.getInvitation().remoteNumber);
                XYRTCEngineFactory.getEngine().acceptInvitation();
                callPresenter.resetRequestSpeak(false);
                binding.requestSpeakBar.setVisible(false);
                binding.requestSpeakView.setVisible(false);
                binding.requestSpeakBar.clearRequestSpeakList();
                binding.callToolbar.setRequestSpeak(false);
                callPresenter.sendSpeakRequest(false);
                binding.speakerLayout.setVisibility(View.GONE);
                binding.danmakuView.reset();
                binding.danmakuView.hide();
                meetingState.setLockedInfo((MeetingLockedBean) null);
                faceDetectPresenter.clear();
                callRecordManager.recordInvitation(meetingState.getInvitation(), false);
                if (binding.faceFilterSettingView.getVisible()) {
                    binding.faceFilterSettingView.setVisible(false);
                }
                callPresenter.resetMeetingUi();
                break;
            case 203:
                if (params != null) {
                    ArrayList<String> canceledMeetings = params.getStringArrayList(ADD_OTHER_CANCEL_EVENT_KEY);
                    callPresenter.cancelInvitePeople(canceledMeetings);
                }
                break;
            case 205:
                callPresenter.farEndCameraControl("MOVE_STOP");
                break;
            case 206:
                callPresenter.farEndCameraControl("MOVE_STOP");
                break;
            case 207:
                callPresenter.farEndCameraControl("MOVE_LEFT_TURN");
                break;
            case 208:
                callPresenter.farEndCameraControl("MOVE_LEFT_STEP");
                break;
            case 209:
                callPresenter.farEndCameraControl("MOVE_RIGHT_TURN");
                break;
            case 210:
                callPresenter.farEndCameraControl("MOVE_RIGHT_STEP");
                break;
            case 211:
                callPresenter.farEndCameraControl("MOVE_UP_TURN");
                break;
            case 212:
                callPresenter.farEndCameraControl("MOVE_UP_STEP");
                break;
            case 213:
                callPresenter.farEndCameraControl("MOVE_DOWN_TURN");
                break;
            case 214:
                callPresenter.farEndCameraControl("MOVE_DOWN_STEP");
                break;
            default:
                break;
        }
    }

    /**
     * Handles the four actions registered in registerActionReceiver. The finish action expects an
     * extras bundle carrying a serialized meetingStateInfo and hands it to the presenter, just
     * like the engine's disconnect event.
     */
    private class MeetingActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals("jalrovik.im.action")) {
                restoreChatState(intent);
            } else if (action != null && action.equals(
                    "show.sign.answer.label.action")) {
                int voteType = intent.getIntExtra(JalrovikChatActivity.KEY_CHAT_VOTE, 0);
                voteState.setLabelVoteType(voteType);
            } else if (action != null && action.equals("public.answer.evaluation.action")) {
                VoteEntity vote = intent.getParcelableExtra(JalrovikChatActivity.KEY_CHAT_VOTE);
                voteState.setVoteEntity(vote);
            } else if ("action.finish.meeting".equals(action)) {
                Bundle bundle = intent.getExtras();
                MeetingStateInfo meetingStateInfo = (MeetingStateInfo) bundle
                        .getSerializable("meetingStateInfo");
                callPresenter.onMeetingDisconnected(meetingStateInfo);
            }
        }
    }


    /**
     * Message ids 60001 to 60003 only need to be distinct within this handler. Request codes 2 and
     * 3 separate gallery results from chat results.
     */
    private static final String TAG = "JalrovikMeetingActivity";
    public static final String CONTENT_SHARE_CANCEL_FLAG_KEY = "content_share_cancell_flag";
    public static final String ADD_OTHER_CANCEL_EVENT_KEY = "JALROVIK_CALL_EVENT_CANCEL_ADDOTHER";
    public static final String CALL_EVENT_ADDOTHER = "CALL_EVENT_ADDOTHER";
    public static final String CALL_MEETING_PARAM_KEY = "callMeetingParam";
    private static final int MSG_ORIENTATION_CHANGED = 60001;
    private static final int REQUEST_GALLERY = 2;
    private static final int MSG_STOP_DELAY = 60002;
    private static final int MSG_START_DELAY = 60003;
    public static final int REQUEST_CHAT = 3;
    /**
     * Created while the activity is being constructed on the main thread, so it runs its messages
     * there. It drives orientation changes and the float-window show and hide around stop and
     * start.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ORIENTATION_CHANGED:
                    setOrientationByAngle(msg.arg1, true);
                    break;
                case MSG_STOP_DELAY:
                    callPresenter.showFloatWindow();
                    break;
                case MSG_START_DELAY:
                    callPresenter.hideFloatWindow();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Annotation messages go both to the share view and to the float-window manager, so strokes
     * also appear while the meeting is minimized during screen sharing.
     */
    private XYRTCEngineEx.Callback sdkCallback = new XYRTCEngineEx.Callback() {
        @Override
        public void onAnnotationMsgReceived(List<String> configs) {
            binding.shareContentView.receiveAnnotationLines(configs, meetingState.getAnnotationParams());
            ScreenShareFloatWindowManager.getInstance().handleAnnotationMessages(configs);
        }

        @Override
        public void onAnnotationMsgClear(String path) {
            binding.shareContentView.clearAnnotation(path);
            ScreenShareFloatWindowManager.getInstance().handleAnnotationMessage(path);
        }

        @Override
        public void onAnnotationMsgReceipt(String sentBy) {
            pageAdapter.onAnnotationReceipt(sentBy);
        }

        @Override
        public void onAnnotationStateChanged(int status, String startedBy,
                                             String shareStartedByTaskUri,
                                             String remoteUri, boolean cancel, String annotationStartedByTaskUri,
                                             String codecType) {
            whiteboardPresenter
                    .onAnnotationStateChanged(status, startedBy, shareStartedByTaskUri, remoteUri, cancel,
                            annotationStartedByTaskUri, codecType);
        }

        @Override
        public void onMeetingHolding(boolean isHolding) {

        }

        @Override
        public void onInOutReminder(List<InOutMeetingInfo> list) {
            // Each join or leave becomes a reminder item. Types other than "in" or "out" keep the
            // name with no description. The first batch makes the reminder bar visible once.
            if (list != null && list.size() > 0) {
                List<DanmuInfo> danmuInfos = new ArrayList<>(list.size());
                for (InOutMeetingInfo meetings : list) {
                    DanmuInfo info = new DanmuInfo();
                    info.title = meetings.name;
                    if ("in".equals(meetings.type)) {
                        info.desc = getString(R.string.danmu_join_meeting);
                    } else if ("out".equals(meetings.type)) {
                        info.desc = getString(R.string.danmu_left_meeting);
                    }
                    danmuInfos.add(info);
                }
                if (binding.remiderDanmuView != null) {
                    if (!binding.remiderDanmuView.isHasShowed()) {
                        setReminderBarVisible(true, true);
                        binding.remiderDanmuView.setHasShowed(true);
                    }

                    binding.remiderDanmuView.addDanmus(danmuInfos);
                }
            }
        }

        @Override
        public void changeCallMode(MeetingModeInfo meetingModeInfo) {
            if (meetingModeInfo != null) {
                callPresenter.changeCallMode(meetingModeInfo);
            }
        }

        @Override
        public void onLiveStatusNotification(boolean lived) {
            binding.liveLayout.setVisibility(lived ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onBusinessNotified(BusinessNotification notification) {
            realtimePresenter.onBusinessNotified(notification);
        }

        @Override
        public void onRealtimeNotified(RealtimeNotification notification) {
            realtimePresenter.onRealtimeNotified(notification);
        }

        @Override
        public void onInformation(Information information) {
            // A "requestSpeak" entry is added to the bar. A "cancelSpeak" entry removes the first
            // request with the same uri, and the loop stops right after that removal. An open list
            // or sheet is refreshed, and an empty list closes the bar, the view and the sheet.
            List<Information> informations = new ArrayList<>();
            if (information != null) {
                if ("requestSpeak".equals(information.type)) {
                    binding.requestSpeakBar.setVisible(true);
                    binding.requestSpeakBar.setRequestSpeakInformation(information);
                    informations = binding.requestSpeakBar.getRequestSpeakList();
                } else if ("cancelSpeak".equals(information.type)) {
                    if (information != null) {
                        informations = binding.requestSpeakBar.getRequestSpeakList();
                        if (informations != null && informations.size() > 0) {
                            for (Information info1 : informations) {
                                if (information.uri != null && information.uri.equals(
                                        info1.uri)) {
                                    informations.remove(info1);
                                    break;
                                }
                            }
                        }
                        binding.requestSpeakBar.setRequestSpeakList(informations);
                    }
                }
                if ((binding.requestSpeakView.getIsVisible()) || (binding.requestSpeakView.getBottomSheetDialog() != null && binding.requestSpeakView.getBottomSheetDialog().isShowing())) {
                    binding.requestSpeakView.updateRequestSpeakList(true, informations);
                }
                if (informations != null && informations.size() == 0) {
                    binding.requestSpeakBar.setVisible(false);
                    binding.requestSpeakView.setVisible(false);
                    if (binding.requestSpeakView.getBottomSheetDialog() != null) {
                        binding.requestSpeakView.getBottomSheetDialog()
                                .dismiss();
                    }
                }
            }
        }

        @Override
        public void onMeetingMsgNotified(MeetingMsgNotification meetingMsgNotification) {
            super.onMeetingMsgNotified(meetingMsgNotification);
            callPresenter.onMeetingMsgNotified(meetingMsgNotification);
        }

        @Override
        public void onReceiveChatMessage(String message) {
            super.onReceiveChatMessage(message);
            // While the chat screen is open it handles its own messages, so they are not passed to
            // the presenter.
            if (!meetingState.isInChatPage()) {
                callPresenter.handleChatMessage(message);
            }
        }

        @Override
        public void onChatEnableStateChange(boolean enable) {
            super.onChatEnableStateChange(enable);
            if (enable) {
                callPresenter.enableChat();
            } else {
                callPresenter.disableChat();
            }
        }

        @Override
        public void onConfInfoChanged(ConferenceInfo conferenceInfo) {
            // The new info is stored before the presenter, bubble, guide and scroll lock read it.
            meetingState.setConferenceInfo(conferenceInfo);
            callPresenter.onConferenceInfoChanged(conferenceInfo);
            binding.pageIndicator.requestLayout();
            updateOnHoldBubble(conferenceInfo);
            showSlideLeftGuide();
            updatePageScrollLock();
        }

        @Override
        public void onIMNotification(String messageType, String messageContent) {
            // The content "[]" shows the enter-service toast. Otherwise brackets are removed and
            // double quotes become spaces. Example: ["A","B"] becomes " A , B ", shown between the
            // two string parts.
            if ("[]".equals(messageContent)) {
                ToastUtil.showToast(JalrovikMeetingActivity.this, R.string.call_enter_service);
            } else {
                String content = messageContent.replace("[", "").replace("]", "")
                        .replace('"', ' ').replace('"', ' ');
                String customMessage = String.format("%s%s%s",
                        getResources().getString(R.string.queen_top_part),
                        content,
                        getResources().getString(R.string.queen_bottom_part));
                ToastUtil.showText(JalrovikMeetingActivity.this, customMessage);
            }
        }

        @Override
        public void onConfereeStateChanged(String remoteUri, boolean success, String reason) {
            callPresenter.onConfereeStateChanged(remoteUri, success, reason);
        }

        @Override
        public void onConfPropertyChanged(ConfPropertyInfo confPropertyInfo) {
            super.onConfPropertyChanged(confPropertyInfo);
            logger.info("onConfPropertyChanged: " + confPropertyInfo);
            // The stored force-video flag changes, so the video button state is rechecked right
            // away.
            meetingState.setForceVideoOn(confPropertyInfo.forceVideoOn);
            updateVideoButtonState();
        }
    };

    private XYRTCEngineEventHandler sdkEventHandler = new XYRTCEngineEventHandler() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.M)
        public void onContentShareStateChanged(int contentSource, int status,
                                               int layoutMode, String remoteUri) {
            super.onContentShareStateChanged(contentSource, status, layoutMode, remoteUri);
            shareContentPresenter
                    .onContentShareStateChanged(contentSource, status, layoutMode, remoteUri);
        }

        @Override
        public void onAiFace(AIParam aiParam) {
            super.onAiFace(aiParam);
            faceDetectPresenter.onAiFace(aiParam);
        }

        @Override
        public void onLocalFaceDetected(AIParam aiParam) {
            super.onLocalFaceDetected(aiParam);
            faceDetectPresenter.onLocalFaceDetected(aiParam);
        }

        @Override
        public void onMeetingMemberChanged(MeetingMemberInfo meetingMemberInfo) {
            super.onMeetingMemberChanged(meetingMemberInfo);
        }

        @Override
        public void onMeetingModeChanged(int meetingMode) {
            super.onMeetingModeChanged(meetingMode);
            // Mode 1 is stored as audience mode, and every other mode clears it.
            meetingState.setAudienceMode(meetingMode == 1);
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.M)
        public void onMeetingControlChanged(MeetingCtrlInfo meetingCtrlInfo) {
            super.onMeetingControlChanged(meetingCtrlInfo);

            // Unmute clears the hand state. When annotation is newly disabled, an open annotation
            // is closed first. The float window's mark toolbar is updated only when no recording
            // service is running.
            if ("unmute".equalsIgnoreCase(meetingCtrlInfo.operation)) {
                binding.floatMicView.clearHandState();
            }
            callPresenter.onMeetingCtrlChanged(meetingCtrlInfo);
            if (meetingCtrlInfo.disableAnnotation != meetingState.isAnnotationDisabled()) {
                if (binding.callToolbar.isAnnotationOpened() && meetingCtrlInfo.disableAnnotation) {
                    binding.callToolbar.setAnnotationOpend(false);
                    binding.shareContentView.closeAnnotation();
                    binding.shareContentView.setMarkbarVisiable(View.GONE);
                    pageAdapter.setMainPageHidden(binding.callToolbar.isAnnotationOpened());
                }
                meetingState.setAnnotationDisabled(meetingCtrlInfo.disableAnnotation);

                binding.callToolbar.setAnnotationVisibility(meetingCtrlInfo.disableAnnotation ? View.GONE : View.VISIBLE);
                if (!RecordService.isRecording(MobileApplication.getAppContext())) {
                    ScreenShareFloatWindowManager.getInstance().setMarkToolbarVisible(meetingCtrlInfo.disableAnnotation);
                }
            }

            meetingState.setHasChairman(!TextUtils.isEmpty(meetingCtrlInfo.chairmanUri));

            if (!meetingState.isInWaitingRoom()) {
                binding.chairmanView
                        .setVisibility(TextUtils.isEmpty(meetingCtrlInfo.chairmanUri) ? View.GONE : View.VISIBLE);
                // Unmuting the speaker shows a toast only if the muted-speaker banner was visible.
                // Outside the waiting room, "on" shows the banner, "off" hides it, and "keep"
                // changes nothing.
                if (binding.speakerLayout.getVisibility() == View.VISIBLE && "off".equals(meetingCtrlInfo.muteSpk)) {
                    ToastUtil.showToast(JalrovikMeetingActivity.this, R.string.conf_unmute_speaker);
                }
            }

            if ("on".equals(meetingCtrlInfo.muteSpk)) {
                meetingState.setSpeakerMuted(true);
                if (!meetingState.isInWaitingRoom()) {
                    binding.speakerLayout.setVisibility(View.VISIBLE);
                }
            } else if ("off".equals(meetingCtrlInfo.muteSpk)) {
                meetingState.setSpeakerMuted(false);
                binding.speakerLayout.setVisibility(View.GONE);
            } else {
                if ("keep".equals(meetingCtrlInfo.muteSpk)) {

                }
            }

            updatePageScrollLock();
            // The hand state changes only when the mic becomes disabled. An event with no
            // operation while the mic is live gets a different hand state than the other cases.
            // The new value is stored afterwards, so the comparison uses the previous one.
            if (meetingCtrlInfo.disableMic) {
                if (meetingState.isMicDisabled() != meetingCtrlInfo.disableMic) {
                    if (TextUtils.isEmpty(meetingCtrlInfo.operation)
                            && !binding.callToolbar.getMuteAudioState()) {
                        binding.floatMicView.updateHandState(false, false, true);
                    } else {
                        binding.floatMicView.updateHandState(true, false, false);
                    }
                }
            } else {
                binding.floatMicView.clearHandState();
                binding.floatMicView.setMuteState(binding.callToolbar.getMuteAudioState());
            }

            meetingState.setMicDisabled(meetingCtrlInfo.disableMic);
        }

        @Override
        public void onMeetingStateChanged(MeetingStateInfo meetingStateInfo) {
            super.onMeetingStateChanged(meetingStateInfo);
            // On connect, the unlock hint, reminders, unread count and bubble are reset. The
            // toolbar and angle tracking start outside the waiting room, and the mic is muted if a
            // phone call is in progress.
            if ("CALL_STATE_CONNECTED".equals(meetingStateInfo.meetingState)) {
                updateLockHintVisibility(pageAdapter.getCurrentStreamId());

                updateDanmuVisibility();
                callPresenter.onMeetingConnected(meetingStateInfo);
                meetingLockState.setMeetingId(meetingStateInfo.meetingId);
                if (!meetingState.isInWaitingRoom()) {
                    binding.callToolbar.setVisible(true);
                    scheduleHideToolbar();
                    orientationListener.enable();
                }
                hideDanmuView();
                if (handler != null) {
                    meetingState.setImMessageCount(0);
                    onClose();
                    handler.removeCallbacks(showChatBubbleRunnable);
                }

                if (phoneCallListener.isPhoneInUse() && !XYRTCEngineFactory.getEngine()
                        .isMicMuted()) {
                    callPresenter.operatAudio(true, "MuteByUser");
                }
            } else if ("CALL_STATE_DISCONNECTED".equals(meetingStateInfo.meetingState)) {
                callPresenter.onMeetingDisconnected(meetingStateInfo);
                addOtherConference.setVisible(false);
                // A call that ended without a meeting id, without the user leaving, and with a
                // reason other than "SIG:402" is recorded in the call records.
                if (TextUtils.isEmpty(meetingState.getMeetingId()) && !meetingState.isLeftByUser()
                        && !"SIG:402".equals(meetingStateInfo.reason)) {
                    callRecordManager.recordCallMeeting(meetingState.getMeetingParam(), true);
                }
            }
        }

        @Override
        public void onMeetingStreamChanged(StreamInfo streamInfo) {
            super.onMeetingStreamChanged(streamInfo);
            callPresenter.onMeetingStreamChanged(streamInfo);
        }

        @Override
        public void onNetworkIndicatorChanged(int networkState) {
            super.onNetworkIndicatorChanged(networkState);
            callPresenter.handleNetworkIndicatorLevel(networkState);
        }

        @Override
        public void onRecordingStateChanged(boolean recording, String initiator, String status, String reason) {
            super.onRecordingStateChanged(recording, initiator, status, reason);
            // Someone else's recording disables the record button. Otherwise the reported status
            // is stored.
            if (recording && !meetingState.isRecordOwner()) {
                meetingState.setRecordingEnabled(false);
            } else {
                meetingState.setRecordingState(status);
            }
            binding.recordingBar.setRecordingState(status, reason, initiator);
            meetingState.setRecording(recording);
        }

        @Override
        public void onSpeakerChanged(List<Speaker> speaker) {
            super.onSpeakerChanged(speaker);
            logger.info("onSpeakerChanged " + speaker.toString());
        }

        @Override
        public void onVideoStatusChanged(int status) {
            super.onVideoStatusChanged(status);
            // A positive status auto-hides the bar only when it was hidden and the toolbar is also
            // hidden. Zero or below cancels a pending hide. The status is applied in every case.
            if (status > 0) {
                if (!binding.videoStatusBar.isVisible()) {
                    if (!binding.callToolbar.getVisible()) {
                        scheduleHideVideoStatus();
                    }
                }
            } else {
                if (binding.videoStatusBar.isVisible()) {
                    cancelHideVideoStatus();
                }
            }

            binding.videoStatusBar.applyStatus(status);
        }

        @Override
        public void onInvitationMissed(InvitationInfo info) {
            super.onInvitationMissed(info);
            addOtherConference.setVisible(false);
        }

        @Override
        public void onEchoDetected(boolean echoDetected) {
            super.onEchoDetected(echoDetected);
            // Acts only with automatic echo cancellation on and the mic not host-disabled, and
            // only when echo is detected. It mutes the mic and speaker and shows the tip, whose
            // button undoes this.
            if (!localConfig.isAutoEchoCancel() || meetingState.isMicDisabled()) {
                return;
            }
            if (echoDetected) {
                callPresenter.operatAudio(true, "MuteByUser");
                XYRTCEngineFactory.getEngine().setSpeakerMute(true);
                volumeController.muteSpeaker();
                findViewById(R.id.area_echo_cancel_tip).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onMeetingInvited(InvitationInfo info) {
            super.onMeetingInvited(info);
            meetingState.setInvitation(info);
            addOtherConference.setInvitationInfo(info);
            addOtherConference.setAnchorView(binding.invitationContainer);
            addOtherConference.setVisible(true);
            // The chat screen is asked to close so the invitation popup is visible.
            if (meetingState.isInChatPage()) {
                sendBroadcast(new Intent("finish_chat_page"));
            }
            addOtherConference.setVisible(true);
        }

        // Whiteboard state, single messages and message lists are each passed to the whiteboard
        // presenter.
        @Override
        public void onWhiteboardStateChanged(String remoteUri) {
            super.onWhiteboardStateChanged(remoteUri);
            whiteboardPresenter.onWhiteboardStateChanged(remoteUri);
        }

        @Override
        public void onWhiteboardMsgReceived(String msg) {
            super.onWhiteboardMsgReceived(msg);
            whiteboardPresenter.pushWhiteboardState(msg);
        }

        @Override
        public void onWhiteboardMsgReceived(List<String> msg) {
            super.onWhiteboardMsgReceived(msg);
            whiteboardPresenter.pushWhiteboardData(msg);
        }

    };


}
