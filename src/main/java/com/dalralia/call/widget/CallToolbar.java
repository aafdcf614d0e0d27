/*
 * Provides the in-call control bar. It inflates a landscape layout into itself, binds the buttons
 * for mute, video, camera, speaker, hand-up, sharing, the more menu, hold meeting and end call,
 * and turns each click into a numeric action code sent to a CallListener. Toolbar state is
 * mirrored into a MeetingControlViewModel scoped to the host activity, while local fields keep the
 * mute, speaker, hand-up and lock flags so they survive a layout rebuild. setLayoutStatus builds
 * the views and starts a one-second call timer posted on the time label, and it needs the view
 * models and listener to be set first. Showing and hiding use alpha fades, and the fade-out's end
 * handler sets the view GONE only if the toolbar is still meant to be hidden.
 */
package com.dalralia.call.widget;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.utils.PixelUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.valvirex.android.R;
import com.valvirex.android.activity.base.widget.CallRosterView;
import com.valvirex.android.activity.base.widget.CallStatisticsView;
import com.valvirex.android.activity.call.CallListener;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserPreferences;
import com.valvirex.android.utils.PermissionUtils;
import com.valvirex.android.view.dialog.MeetingAlertDialog;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.bean.HandUpState;
import com.dalralia.call.bean.LayoutStatus;
import com.dalralia.call.manager.floatwindow.FloatWindowManager;
import com.dalralia.call.widget.dialog.CallMoreDialog;
import com.dalralia.call.widget.dialog.CallShareDialog;
import com.dalralia.call.widget.remotepad.ControlPad;
import com.dalralia.call.widget.remotepad.FeccHelper;

import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.common.widget.ThrottledClickListener;
import com.jalrovik.net.manager.UrlManager;

import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import com.jakewharton.rxbinding4.view.RxView;
import lib.permission.overlay.helper.FloatPermissionHelper;
import app.meeting.viewmodel.MeetingViewModel;
import app.meeting.viewmodel.MeetingControlViewModel;

public class CallToolbar extends RelativeLayout {
    private static final String TAG = "CallToolbar";
    /**
     * Each run of timerTask adds exactly this amount to callTimeMillis, so the shown duration is
     * the number of ticks times 1000 ms rather than a wall-clock reading.
     */
    private static final int TICK_INTERVAL_MS = 1000;
    /**
     * The fade-in lasts 150 ms, half of the 300 ms fade-out below; both are applied in
     * initAnimations.
     */
    public static final int FADE_IN_DURATION_MS = 150;
    public static final int FADE_OUT_DURATION_MS = 300;

    /**
     * Constructor context; the floating-window click handler and setHoldMeetingText use it in
     * place of getContext().
     */
    private Context context;

    // define call state
    private AtomicBoolean muteAudio = new AtomicBoolean(false);
    /**
     * The mute and buzzer flags live outside the views, so initViews can feed them back into
     * setMuteAudioState, setMuteVideoState and setBuzzerState after each rebuild, and the getters
     * can read them before any view exists.
     */
    private AtomicBoolean muteVideo = new AtomicBoolean(false);
    private AtomicBoolean buzzerOn = new AtomicBoolean(false);
    /**
     * Intended toolbar visibility, which can differ from the View visibility while a fade-out is
     * running; setVisible compares against it to skip repeated calls, and the fade-out end handler
     * checks it before hiding.
     */
    private boolean visible = false;
    /**
     * Starts true and is flipped locally by the speaker button before the new value is sent on.
     */
    private boolean speakerOn = true;

    /**
     * While this is true, invite enable requests are only stored in inviteButtonPending;
     * setMeetingLocked(false) applies a stored true.
     */
    private boolean meetingLocked;
    private boolean inviteButtonPending;

    // define call view
    private RelativeLayout switchCameraLayout;
    private RelativeLayout switchSpeakerLayout;
    private ImageButton switchCameraButton;
    private ImageButton floatCellButton;
    /**
     * Toggled between VISIBLE and INVISIBLE by setMarhineButtonVisible.
     */
    private View marhineLayout;
    private ImageButton videoMuteButton;
    private TextView videoMuteText;
    private ImageButton muteButton;
    private RelativeLayout micMuteLayout;
    private RelativeLayout endCallLayout;
    private TextView callTimeText;
    private TextView callNumberText;
    /**
     * Both helpers are created anew in each initViews call and receive the actionListener set at
     * that moment.
     */
    private FeccHelper feccHelper;
    private ControlPad controlPad;
    private ImageButton switchSpeakerButton;
    private TextView switchSpeakerText;
    private TextView shareText;
    private TextView imMessageCountText;
    private LinearLayout topLayout;
    private RelativeLayout toolbarTopContent;
    private LinearLayout conferenceDetailGuide;
    private TextView callDetailText;

    //more
    private TextView moreImage;
    private RelativeLayout holdMeetingLayout;
    private ImageView holdMeetingIcon;
    private TextView holdMeetingText;
    private TextView holdMeetingNumText;
    private TextView liveText;
    /**
     * These buttons are hidden until the mic button has been long-pressed three times, after which
     * showActionButtons reveals all four.
     */
    private Button statsButton, rosterButton, saveDumpButton,audioDumpButton;
    /**
     * When true, setShowConferenceNumber and setConferenceName show the number label instead of
     * the conference-detail text.
     */
    private boolean showConferenceNumber;
    /**
     * Last non-empty number from setCallTitleNumber; initViews writes it into the freshly inflated
     * number label.
     */
    private String callNumber;
    private ImageView secureLockIcon;
    private ImageView encryptIcon;
    /**
     * Requested FECC button visibility, kept so setFeccButtonEnableVisible(true) can restore it
     * after a temporary hide.
     */
    private boolean feccVisible;


    private CountTimeListener countTimeListener;
    private CallStatisticsView statisticsView;
    private CallRosterView rosterView;
    private StatisticsInfoListener statisticsInfoListener;

    // define call state bundle actionListener
    private Bundle bundle;

    /**
     * Receives every action code the toolbar emits; most click handlers call it directly, so it
     * must be set before the first click.
     */
    private CallListener actionListener;
    private RelativeLayout othersLayout;

    /**
     * Counts long presses on the mic button; toggleMute resets it, and so does the third press.
     */
    private int micLongPressCount;
    /**
     * Last value given to setImChatMessageCount; updateImChatBadge redraws the badge from it.
     */
    private int imChatMessageCount;

    // define call fade animations
    private AlphaAnimation fadeInAnimation = null;
    /**
     * The fade-out keeps its final alpha after it ends (see initAnimations), so the toolbar does
     * not flash back to full opacity before it is set GONE.
     */
    private AlphaAnimation fadeOutAnimation = null;
    /**
     * Elapsed call time in milliseconds, built up in 1000 ms steps by timerTask and zeroed only by
     * resetTimer.
     */
    private long callTimeMillis = 0L;

    /**
     * Used as the host for runtime permission requests and the floating-window permission dialog.
     */
    private JalrovikMeetingActivity meetingActivity;
    private CallMoreDialog moreDialog;
    private CallShareDialog shareDialog;
    /**
     * Taken from the activity in setJalrovikMeetingActivity; both menu dialogs are shown through
     * it.
     */
    private FragmentManager fragmentManager;

    /**
     * Starts true and changes only through setHandsup; it is separate from handUp below, which
     * toggleMute reads.
     */
    private boolean handsUp = true;
    /**
     * Set when the recording state reports stopping and cleared when it reports idle.
     */
    private boolean recordingStopping;
    private boolean isP2P;
    /**
     * Chosen by setEndMeetingMode; it decides which action code the end-call button sends.
     */
    private boolean groupMode;
    /**
     * Together with handUp, any of these flags being set makes the mic button send the hand-up
     * action instead of a mute toggle.
     */
    private boolean handDown;
    private boolean endSpeech;



    /**
     * Both models are null until setJalrovikMeetingActivity runs, and many setters dereference
     * them directly.
     */
    private MeetingViewModel meetingStateModel;
    private MeetingControlViewModel viewModel;
    /**
     * Self-reposting tick on callTimeText: each run adds 1000 ms, notifies the listener, redraws
     * the label and posts itself again. For example, after three ticks callTimeMillis is 3000 and
     * the listener receives 3000. Stopping needs removeCallbacks on the same label that holds the
     * post, which is why setLayoutStatus stops the timer before the old label is discarded.
     */
    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            callTimeMillis += TICK_INTERVAL_MS;
            if (countTimeListener != null) {
                countTimeListener.onTimeChanged(callTimeMillis);
            }
            callTimeText.setText(PixelUtils.formatCallTime(callTimeMillis));
            // Re-posting is what keeps the timer running; removeCallbacks on this label breaks the
            // chain.
            callTimeText.postDelayed(timerTask, TICK_INTERVAL_MS);
        }
    };
    /**
     * Set by setHandUpState and cleared by resetHandup; read by toggleMute.
     */
    private boolean handUp;

    /**
     * The constructors only prepare the fade animations; no child view exists until
     * setLayoutStatus inflates the layout.
     */
    public CallToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAnimations();
    }

    public CallToolbar(Context context) {
        super(context);
        this.context = context;
        initAnimations();
    }

    /**
     * Init fade animations
     */
    private void initAnimations() {
        // Fade-in runs from fully transparent to opaque.
        fadeInAnimation = new AlphaAnimation(0, 1);
        fadeInAnimation.setDuration(FADE_IN_DURATION_MS);
        fadeOutAnimation = new AlphaAnimation(1, 0);
        fadeOutAnimation.setDuration(FADE_OUT_DURATION_MS);
        // Fill-after keeps the end alpha of 0 once the fade-out finishes; setFillEnabled(true)
        // makes the fill settings take effect.
        fadeOutAnimation.setFillEnabled(true);
        fadeOutAnimation.setFillAfter(true);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The toolbar is hidden only if it is still meant to be hidden when the fade ends;
                // clearAnimation drops the held fill before the view becomes GONE, so a later
                // fade-in starts from a plain state.
                if (!visible) {
                    clearAnimation();
                    setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Synchronize preferences
     */
    private void syncPreferences() {
        // Copies the face setting from user preferences into the view model; it needs viewModel,
        // so it runs inside initViews after setJalrovikMeetingActivity.
        viewModel.setFaceOn(UserPreferences.getInstance().isOpenOrCloseFace());
    }

    /**
     * Binds every view field and sets every listener for the freshly inflated layout;
     * setLayoutStatus calls it on each rebuild, so all earlier view references become stale.
     */
    @SuppressLint("CheckResult")
    private void initViews() {
        topLayout = findViewById(R.id.toolbar_top_layout);
        toolbarTopContent = findViewById(R.id.toolbar_top_content);

        othersLayout = findViewById(R.id.toolbar_others);

        statsButton = findViewById(R.id.stats_btn);
        rosterButton = findViewById(R.id.roster_btn);
        saveDumpButton = findViewById(R.id.save_dump);
        audioDumpButton = findViewById(R.id.audio_dump);

        conferenceDetailGuide = findViewById(R.id.ll_conference_detail_guide);
        callDetailText = findViewById(R.id.toolbar_call_detail);
        // The detail icon is given explicit bounds moved down by 1 dp (top 1 dp, bottom intrinsic
        // height plus 1 dp), keeping its size but lowering it; setConferenceName attaches it with
        // setCompoundDrawables, which uses these bounds as given.
        callDetailDrawable = getResources().getDrawable(R.drawable.ic_conference_detail);
        callDetailDrawable.setBounds(0, DensityUtils.dpToPx(1),
                callDetailDrawable.getIntrinsicWidth(), callDetailDrawable.getIntrinsicHeight() +
                        DensityUtils.dpToPx(1));

        //share
        shareText = findViewById(R.id.share_text);

        //more
        moreImage = findViewById(R.id.more_img);
        imMessageCountText = findViewById(R.id.tv_item_message_count);
        //share
        RxView.clicks(shareText)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(o -> {
            // Share clicks are throttled to the first in each 500 ms window. The checks run in
            // order: a local whiteboard share asks for confirmation, an image share or screen
            // share is stopped directly, and only when none is active does the click toggle the
            // share menu. The empty error consumer discards stream errors.
            actionListener.onAction(221, null);
            boolean isInWitheBoard = viewModel.isLocalWhiteboardSharing();
            boolean isShareImage = viewModel.isImageSharing();
            boolean isShareScreen = viewModel.isScreenSharing();
            L.i(CallToolbar.TAG, "isInWitheBoard::" + isInWitheBoard);
            L.i(CallToolbar.TAG, "mShareImage::" + isShareImage);
            L.i(CallToolbar.TAG, "mShareScreen::" + isShareScreen);

            // The whiteboard case needs confirmation; the dialog cannot be cancelled, so the user
            // must choose stop or cancel.
            if (isInWitheBoard) {
                MeetingAlertDialog dlgAlertDialog = new MeetingAlertDialog(getContext()).builder()
                        .setTitle(getContext().getString(R.string.button_text_whiteboard_stop))
                        .setMsg(getContext().getString(R.string.exit_white_board_content))
                        .setPositiveButton(getContext().getString(R.string.sure),
                                v -> stopWhiteboard())
                        .setNegativeButton(getContext().getString(com.valvirex.core.R.string.cancel),
                                v -> {
                                });
                dlgAlertDialog.setCancelable(false);
                dlgAlertDialog.show();
            } else if (isShareImage) {
                stopShareImage();
            } else if (isShareScreen) {
                stopShareScreen();
            } else {
                // Opening the share menu closes the more menu, so at most one of the two is open
                // after this click.
                if (!isShareDialogShowing()) {
                    showShareDialog();
                    dismissMoreDialog();
                } else {
                    dismissShareDialog();
                }
            }
        }, throwable -> {
        });


        // The network icon may be absent from the layout, so its listener is set only when it
        // exists.
        ImageView netWorkStatusView = findViewById(R.id.network_state);
        if (netWorkStatusView != null) {
            netWorkStatusView.setOnClickListener(v -> {
                if (statisticsInfoListener != null) {
                    statisticsInfoListener.onNetworkStateClick();
                }
            });
        }

        // The more button follows the same 500 ms throttle; opening the menu closes the share menu
        // and hides the chat badge, and dismissMoreDialog shows the badge again.
        if (moreImage != null) {

            RxView.clicks(moreImage)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(o -> {
                actionListener.onAction(215, null);
                if (!isMoreDialogShowing()) {
                    showMoreDialog();
                    dismissShareDialog();
                    updateImChatBadge(true);
                } else {
                    dismissMoreDialog();
                }
            }, throwable -> {
            });
        }

        // These show the views given by setStatisticsView and setRosterView, so those must be set
        // before the buttons can be clicked.
        statsButton.setOnClickListener((view) -> {
            statisticsView.setVisibility(VISIBLE);
            actionListener.onAction(101, null);
        });
        rosterButton.setOnClickListener((view) -> {
            rosterView.setVisibility(VISIBLE);
            actionListener.onAction(103, null);
        });
        saveDumpButton.setOnClickListener((view) -> actionListener.onAction(105, null));

        audioDumpButton.setOnClickListener((view) ->
                actionListener.onAction(226, null));

        switchCameraLayout = findViewById(R.id.switch_camera_layout);
        switchSpeakerLayout = findViewById(R.id.switch_speaker_layout);
        switchCameraButton = findViewById(R.id.switch_camera);
        floatCellButton = findViewById(R.id.float_cell_iv);
        // Runs after the camera buttons are bound and needs viewModel.
        syncPreferences();
        switchSpeakerButton = findViewById(R.id.switch_speaker);
        switchSpeakerText = findViewById(R.id.txt_switch_speaker);

        //fecc
        feccHelper = new FeccHelper(this, actionListener);
        marhineLayout = findViewById(R.id.marhine_layout);
        // The record button starts disabled on every rebuild until setRecordButtonEnable or
        // setRecordingState enables it.
        setRecordButtonEnable(false);

        //Mic mute
        micMuteLayout = findViewById(R.id.mic_mute_view);
        muteButton = findViewById(R.id.mute_btn);
        videoMuteButton = findViewById(R.id.video_mute_btn);
        videoMuteText = findViewById(R.id.video_mute_text);
        //handup
        handupLayout = findViewById(R.id.handup_view);
        handupButton = findViewById(R.id.handup_btn);
        handupText = findViewById(R.id.handup_text);
        //end call
        endCallLayout = findViewById(R.id.endcall_btn_layout);

        // This label also carries the timer posts; the timer is first posted further down in this
        // method.
        callTimeText = findViewById(R.id.toolbar_call_time);
        callNumberText = findViewById(R.id.toolbar_call_number);

        //hold_meeting
        holdMeetingLayout = findViewById(R.id.hold_meeting);
        holdMeetingText = findViewById(R.id.hold_meeting_text);
        // The hold-meeting click sends action 40; setHoldMeetingEnable(false) disables the layout,
        // so disabled clicks do not reach this listener.
        holdMeetingLayout.setOnClickListener(view -> {
            actionListener.onAction(40, null);
        });
        holdMeetingNumText = findViewById(R.id.hold_meeting_text_num);
        holdMeetingIcon = findViewById(R.id.hold_meeting_icon);

        ImageButton endcall = findViewById(R.id.endcall_btn);
        // When the default locale language is "en", the end-call button gets a 2.5 dp left margin;
        // other languages keep the margin from the layout file.
        String language = Locale.getDefault().getLanguage();
        if (!TextUtils.isEmpty(language)) {
            if (language.equals("en")) {
                LayoutParams layoutParams = (LayoutParams) endcall.getLayoutParams();
                layoutParams.leftMargin = DensityUtils.dpToPx(2.5f);
                endcall.setLayoutParams(layoutParams);
            }
        }


        liveText = findViewById(R.id.live_text);

        // setConferenceNumbers
        callNumberText.setText(callNumber);

        // init runs only after the toolbar's views are inflated, because the helper was built with
        // this toolbar.
        feccHelper.init();
        controlPad = new ControlPad(this, actionListener);
        // start call time timer task
        callTimeText.postDelayed(timerTask, TICK_INTERVAL_MS);

        //end call
        endCallLayout.setOnClickListener(view -> {
            // Group mode sends 233 and other calls send 3, following the flag set by
            // setEndMeetingMode.
            if (groupMode) {
                actionListener.onAction(233, null);
            } else {
                actionListener.onAction(3, null);
            }

        });

        // state sync
        setMuteAudioState(muteAudio.get());
        // Audio
        muteButton.setOnClickListener((view) -> {
            // On API 23 and above the audio permission is checked at click time. If it has to be
            // requested, the toggle happens only after it is granted and is followed by
            // setMirrorVideo(true); the already-granted path does only the toggle. Below API 23
            // the toggle runs at once, followed by setMirrorVideo(true).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (PermissionUtils.isAudioPermission(meetingActivity)) {
                    toggleMute();
                } else {
                    PermissionUtils.requestAudio(meetingActivity, granted -> {
                        if (granted) {
                            toggleMute();
                            viewModel.setMirrorVideo(true);
                        }
                    });
                }
            } else {
                toggleMute();
                viewModel.setMirrorVideo(true);
            }
        });
        // The hand-up button uses the same audio permission gate and sends action 33 once the
        // permission is available.
        handupButton.setOnClickListener((view) -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (PermissionUtils.isAudioPermission(meetingActivity)) {
                    actionListener.onAction(33, null);
                } else {
                    PermissionUtils.requestAudio(meetingActivity, granted -> {
                        if (granted) {
                            actionListener.onAction(33, null);
                            viewModel.setMirrorVideo(true);
                        }
                    });
                }
            } else {
                actionListener.onAction(33, null);
                viewModel.setMirrorVideo(true);
            }
        });
        // Video
        setMuteVideoState(muteVideo.get());
        // On API 23 and above the camera permission is requested on each click, and action 9 is
        // sent only when it is granted.
        videoMuteButton.setOnClickListener(view -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionUtils.requestCamera(meetingActivity, granted -> {
                    if (granted) {
                        actionListener.onAction(9, null);
                    }
                });
            } else {
                actionListener.onAction(9, null);
            }
        });
        // Buzzer
        setBuzzerState(buzzerOn.get());


        // Action 8 is sent only if the permission is granted and the button is still enabled when
        // the result arrives.
        switchCameraButton.setOnClickListener(view -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionUtils.requestCamera(meetingActivity, granted -> {
                    if (granted && switchCameraButton.isEnabled()) {
                        actionListener.onAction(8, null);
                    }
                });
            } else {
                if (switchCameraButton.isEnabled()) {
                    actionListener.onAction(8, null);
                }
            }
        });

        // With overlay permission, the click launches the home screen in a new task and then sends
        // 48; if no activity handles the intent, the exception skips the action. Without the
        // permission, a request dialog is shown instead.
        floatCellButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                L.i(TAG, "mShowFloatCellBtn send broadcast");
                if (FloatPermissionHelper.getInstance().hasFloatPermission(context)) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        context.startActivity(intent);
                        actionListener.onAction(48, null);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }

                } else {
                    FloatWindowManager.showRequestPermissionDialog(meetingActivity);
                }
            }
        });

        // speaker
        switchSpeakerButton.setOnClickListener(view -> {
            // The local flag flips first, then the icon and the action use the new value. For
            // example, from the initial true, the first click sends false in
            // key_call_speaker_mode_flag.
            speakerOn = !speakerOn;
            setToolbarSpeakerOnState(speakerOn);
            Bundle bundle = new Bundle();
            bundle.putBoolean("key_call_speaker_mode_flag", speakerOn);
            actionListener.onAction(26, bundle);
        });

        if (muteButton != null) {
            // Every third long press reveals the debug buttons and restarts the count; returning
            // true consumes the long press.
            muteButton.setOnLongClickListener(v -> {
                micLongPressCount = micLongPressCount + 1;
                if (micLongPressCount >= 3) {
                    showActionButtons();
                    micLongPressCount = 0;
                }
                return true;
            });
        }
        // The toolbar is hidden before action 55 is sent.
        callDetailText.setOnClickListener(v -> {
            setVisible(false);
            actionListener.onAction(55, null);
        });
        // Chat is marked open on every rebuild.
        viewModel.setChatOpen(true);
        // Below API 28 the filter button is always hidden; from 28 on it shows.
        setEnableFilterBtVisible(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P);

        // The lock icons are bound last, so setSecureLock works only after setLayoutStatus.
        secureLockIcon = findViewById(R.id.ic_secure_lock);
        encryptIcon = findViewById(R.id.iv_encry);

    }

    /**
     * Reveals the four debug buttons; nothing in this class hides them again before the next
     * layout rebuild.
     */
    private void showActionButtons() {
        statsButton.setVisibility(VISIBLE);
        rosterButton.setVisibility(VISIBLE);
        saveDumpButton.setVisibility(VISIBLE);
        audioDumpButton.setVisibility(VISIBLE);
    }


    /**
     * Show the call more dialog
     */
    private void showMoreDialog() {
        // The dialog is created once and reused. executePendingTransactions flushes earlier show
        // and dismiss transactions so isAdded reflects them, which stops quick repeated taps from
        // adding the fragment twice. Showing the menu also hides the toolbar.
        if (moreDialog == null) {
            moreDialog = new CallMoreDialog();
            moreDialog.setCancelable(true);
            moreDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.CallMenuDialogStyle);
        }
        fragmentManager.executePendingTransactions();
        if (!moreDialog.isAdded()) {
            moreDialog.show(fragmentManager, CallMoreDialog.class.getSimpleName());
            setVisible(false);
        }
    }

    /**
     * Same lazy creation, flush and isAdded guard as showMoreDialog, for the share menu.
     */
    private void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new CallShareDialog();
            shareDialog.setCancelable(true);
            shareDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.CallMenuDialogStyle);
        }
        fragmentManager.executePendingTransactions();
        if (!shareDialog.isAdded()) {
            shareDialog.show(fragmentManager, CallShareDialog.class.getSimpleName());
            setVisible(false);
        }
    }


    /**
     * With no hand-up, hand-down or end-speech flag set, this sends 232 with the inverse of the
     * current mute flag. For example, when muted it sends key_audio_state false. muteAudio itself
     * changes only when setMuteAudioState is called back. With any flag set, it sends the hand-up
     * action 33 instead. The shared bundle is created in setLayoutStatus and reused across clicks.
     */
    private void toggleMute() {
        if (!handUp && !handDown && !endSpeech) {
            micLongPressCount = 0;
            boolean isMute = getMuteAudioState();
            bundle.putBoolean("key_audio_state", !isMute);
            actionListener.onAction(232, bundle);
        } else {
            actionListener.onAction(33, null);
        }
    }

    public boolean getBuzzerState() {
        return buzzerOn.get();
    }

    /**
     * Returns 0 until the layout has been inflated.
     */
    public int getHeadbarHeight() {
        if (toolbarTopContent != null) {
            return toolbarTopContent.getHeight();
        } else {
            return 0;
        }
    }

    /**
     * Returns whether the local audio is muted
     *
     * @return The boolean value
     */
    public boolean getMuteAudioState() {
        return muteAudio.get();
    }

    public boolean getMuteVideoState() {
        return muteVideo.get();
    }

    public CallRosterView getRosterView() {
        return rosterView;
    }

    public CallStatisticsView getStatisticsView() {
        return statisticsView;
    }

    public boolean getVisible() {
        return visible;
    }

    /**
     * Clears all three hand flags, so the mic button toggles mute again, and restores the hand-up
     * icon and label when they are bound.
     */
    public void resetHandup() {
        handUp = false;
        handDown = false;
        endSpeech = false;
        if (handupButton != null) {
            handupButton.setImageResource(R.drawable.ic_toolbar_hand_up);
        }
        if (handupText != null) {
            handupText.setText(R.string.button_text_handup);
        }

    }

    /**
     * Zeroes the elapsed time and restarts the tick; removing the pending post first keeps a
     * single chain, since two chains would add 2000 ms per second.
     */
    public void resetTimer() {
        callTimeMillis = 0;
        if (callTimeText != null) {
            callTimeText.removeCallbacks(timerTask);
            callTimeText.postDelayed(timerTask, TICK_INTERVAL_MS);
        }
    }

    public void setActionListener(CallListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * While the meeting is locked the request is only stored. In a P2P call the invite button is
     * forced off whatever enable is.
     */
    public void setAddotherButtonEnable(boolean enable) {
        L.i(TAG, "setAddotherButtonEnable : " + enable + " meetingLocked " + meetingLocked);
        if (meetingLocked) {
            inviteButtonPending = enable;
            return;
        }
        if (isP2P) {
            viewModel.setInviteButtonEnabled(false);
        } else {
            viewModel.setInviteButtonEnabled(enable);
        }
    }

    public void setAnnotationEnabled(boolean enable) {
        viewModel.setAnnotationEnabled(enable);
    }


    public void setAnnotationOpend(boolean b) {
        viewModel.setAnnotationOpened(b);
    }

    public boolean isAnnotationOpened() {
        return viewModel.isAnnotationOpened();
    }

    /**
     * A forced mute in meetingStateModel hides the annotation entry, whatever is requested.
     */
    public void setAnnotationVisibility(int visibility) {
        if (meetingStateModel.isForceMute()) {
            viewModel.setAnnotationVisible(false);
            return;
        }
        viewModel.setAnnotationVisible(visibility == View.VISIBLE);
    }

    /**
     * The state becomes the level of muteButton's current drawable, so that drawable decides how
     * each level is drawn.
     */
    public void setAudioMicState(int state) {
        if (muteButton != null) {
            muteButton.getDrawable().setLevel(state);
        }
    }

    public void setAudioOnlyButtonEnable(boolean enable) {
        viewModel.setAudioOnlyButtonEnabled(enable);

    }

    /**
     * Audio-only disables the video mute button and swaps the controls: the speaker layout is
     * shown only in audio-only, and the camera layout only outside it.
     */
    public void setAudioOnlyState(boolean flag) {
        viewModel.setAudioOnly(flag);
        setMuteViewButtonEnable(!flag);
        L.i(TAG, "setAudioOnlyState flag:" + flag);
        switchSpeakerLayout.setVisibility(flag ? VISIBLE : INVISIBLE);
        switchCameraLayout.setVisibility(flag ? INVISIBLE : VISIBLE);
    }

    public void setBuzzerState(boolean newState) {
        buzzerOn.set(newState);
    }


    /**
     * Empty or null numbers are ignored; a valid one is stored so the next initViews restores it.
     */
    public void setCallTitleNumber(String number) {
        L.i(TAG, "setCallTitleNumber: " + number);
        if (!TextUtils.isEmpty(number)) {
            callNumber = number;
            if (callNumberText != null) {
                callNumberText.setVisibility(VISIBLE);
                callNumberText.setText(number);
            }
        }
    }

    public void setCaptureButtonEnable(boolean b) {
        L.i(TAG, "setCaptureButtonEnable : " + b);
        viewModel.setCaptureButtonEnabled(b);
    }

    public void setEnableFilterBtVisible(boolean b) {
        viewModel.setFilterVisible(b);
    }


    public void setEnableRenameVisible(boolean enable) {
        viewModel.setRenameVisible(enable);
    }

    /**
     * The requested visibility is kept in feccVisible, so setFeccButtonEnableVisible can restore
     * it after a temporary hide. The button is shown only when the request is true and
     * viewModel.isFeccEnabled() is true.
     */
    public void setFECCButtonVisible(boolean b) {
        feccVisible = b;
        if (feccHelper != null) {
            if (b && viewModel.isFeccEnabled()) {
                feccHelper.setFeccButtonVisible(true);
            } else {
                feccHelper.setFeccButtonVisible(false);
            }

        }
    }

    /**
     * true brings back the visibility last requested through setFECCButtonVisible; false hides the
     * button without changing that stored request.
     */
    public void setFeccButtonEnableVisible(boolean b) {
        if (b) {
            if (feccHelper != null) {
                feccHelper.setFeccButtonVisible(feccVisible);
            }
        } else {
            if (feccHelper != null) {
                feccHelper.setFeccButtonVisible(false);
            }
        }

    }

    public void setFeccDisable(boolean b) {
        viewModel.setFeccDisabled(b);
    }


    public void setHandsup(boolean handsUp) {
        this.handsUp = handsUp;
    }

    public void setHandupViewVisibility(boolean visible) {
        if (handupLayout != null) {
            handupLayout.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setHoldMeetingEnable(boolean enable) {
        // Besides the view model flag, disabling swaps in the hold_meeting_enable icon, dims the
        // text to white_30 and disables the layout. Enabling swaps back to hold_meeting and
        // white_90.
        L.i(TAG, "setHoldMeetingEnable : " + enable + ",Uiconfig isEnableAttendee: " + UiConfigPreferences.getInstance().isShowAttendee());
        viewModel.setHostMeetingEnabled(enable);
        if (holdMeetingText != null) {
            if (!enable) {
                holdMeetingText.setEnabled(false);
                holdMeetingLayout.setEnabled(false);
                Drawable drawable = getResources().getDrawable(R.drawable.hold_meeting_enable);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holdMeetingIcon.setBackground(drawable);
                holdMeetingText.setTextColor(getResources().getColor(R.color.white_30));
            } else {
                holdMeetingText.setEnabled(true);
                holdMeetingLayout.setEnabled(true);
                Drawable drawable = getResources().getDrawable(R.drawable.hold_meeting);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holdMeetingIcon.setBackground(drawable);
                holdMeetingText.setTextColor(getResources().getColor(R.color.white_90));
            }

        }
    }

    public void setIMButtonState(boolean state) {
        L.i(TAG, "setIMButtonState：" + state);
        viewModel.setChatButtonEnabled(state);
    }

    @SuppressLint("SetTextI18n")
    public void setImChatMessageCount(int imChatMessageCount) {
        this.imChatMessageCount = imChatMessageCount;
        if (imChatMessageCount == 0) {
            imMessageCountText.setVisibility(GONE);
        } else {
            imMessageCountText.setVisibility(VISIBLE);
            if (this.imChatMessageCount > 99) {
                imMessageCountText.setText("");
                imMessageCountText.setBackground(getResources().getDrawable(R.drawable.image_more_point));
            } else {
                imMessageCountText.setBackground(getResources().getDrawable(R.drawable.bg_red_poind_style));
                imMessageCountText.setText("" + this.imChatMessageCount);
            }
        }
        viewModel.setChatMessageCount(imChatMessageCount);
    }

    /**
     * Like setAddotherButtonEnable, requests are stored while the meeting is locked, but there is
     * no P2P override here.
     */
    public void setInviteButtonState(boolean enabled) {
        L.i(TAG, "setInviteButtonState：" + enabled);
        if (meetingLocked) {
            inviteButtonPending = enabled;
            return;
        }
        viewModel.setInviteButtonEnabled(enabled);
    }

    public void setIsP2P(boolean p2p) {
        this.isP2P = p2p;

    }

    public void setKeyboardButtonTextStateEnable(boolean state) {
        viewModel.setKeyboardEnabled(state);
    }

    private Drawable callDetailDrawable;

    /**
     * Drops every child and inflates the landscape layout again, so all view fields are rebound
     * and all listeners are set again. The bundle must exist before initViews, because toggleMute
     * writes into it. setJalrovikMeetingActivity and setActionListener must be called first, because
     * initViews reads viewModel and passes actionListener to FeccHelper and ControlPad.
     */
    public void setLayoutStatus(LayoutStatus layoutStatus) {
        // A fresh bundle per rebuild drops any extras put into it before.
        bundle = new Bundle();
        // The pending tick is removed from the old time label before removeAllViews discards it,
        // and initViews then posts to the new label, so only one chain runs.
        stopTimer();
        removeAllViews();
        View.inflate(getContext(), R.layout.conversation_toolbar_landscape, this);
        initViews();
        invalidate();
    }


    public void setLiveText(String text) {
        if (liveText != null) {
            liveText.setText(text);
        }
    }


    public void setMarhineButtonVisible(boolean visible) {
        if (marhineLayout != null) {
            marhineLayout.setVisibility(visible ? VISIBLE : INVISIBLE);
        }
    }


    /**
     * Locking saves whether invite was enabled and then disables it. Unlocking re-enables it only
     * if the saved or later requested value is true; otherwise the button stays disabled. For
     * example, lock while enabled, then unlock: the button returns to enabled.
     */
    public void setMeetingLocked(boolean status) {
        meetingLocked = status;
        if (status) {
            inviteButtonPending = viewModel.isInviteButtonEnabled();
            viewModel.setInviteButtonEnabled(false);
        } else {
            if (inviteButtonPending) {
                viewModel.setInviteButtonEnabled(true);
            }
        }
    }

    public void setMicMuteViewVisibility(boolean visible) {
        if (micMuteLayout != null) {
            micMuteLayout.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public boolean isMicMuteViewVisible() {
        return micMuteLayout != null && micMuteLayout.getVisibility() == VISIBLE;
    }

    /**
     * Needs muteButton to be bound, which initViews does before calling this. Muted shows
     * cancle_mute; unmuted restores the audio_mute_toobar_style drawable.
     */
    public void setMuteAudioState(boolean newState) {
        L.i(TAG, "setMuteState, mute : " + newState);
        muteAudio.set(newState);
        viewModel.setAudioMuted(newState);
        if (newState) {
            setButtonImage(muteButton, R.drawable.cancle_mute, false);
        } else {
            muteButton.setImageDrawable(getResources().getDrawable(R.drawable.audio_mute_toobar_style));
        }
    }

    /**
     * Both branches update the icon and the label text; like the audio variant, it needs the views
     * from initViews.
     */
    public void setMuteVideoState(boolean flag) {
        L.i(TAG, "setMuteVideoState: " + flag);
        muteVideo.set(flag);
        viewModel.setVideoMuted(flag);
        if (flag) {
            setButtonImage(videoMuteButton, R.drawable.cancle_video, false);
            videoMuteText.setText(getContext().getResources().getString(R.string.button_text_video_unmute));
        } else {
            videoMuteText.setText(getContext().getResources().getString(R.string.button_text_video_mute));
            setButtonImage(videoMuteButton, R.drawable.video, true);
        }
    }

    public void setMuteViewButtonEnable(boolean enalbe) {
        if (videoMuteButton != null) {
            videoMuteButton.setAlpha(enalbe ? 250 : 50);
            videoMuteButton.setEnabled(enalbe);
        }
    }

    public void setOnCountTimeChangedListener(CountTimeListener countTimeListener) {
        this.countTimeListener = countTimeListener;
    }


    /**
     * The log line also prints the recording flag from UiConfigPreferences, but only the enable
     * value reaches the view model.
     */
    public void setRecordButtonEnable(boolean enable) {
        L.i(TAG, "disable record btn" + enable + ",UIconfig isEnableRecord: " + UiConfigPreferences.getInstance().isShowRecording());
        viewModel.setRecordButtonEnabled(enable);
    }

    /**
     * Null is ignored. Known strings map to 0 to 3, and an unknown string stays at -1, so only
     * setRecordButtonEnabled(true) takes effect.
     */
    public void setRecordingState(String state) {
        L.i(TAG, "setRecordingState recordingState " + state);
        if (state == null) {
            return;
        }
        viewModel.setRecordButtonEnabled(true);
        int dstState = -1;
        // Maps the state string to an internal code: idle 2, starting 1, acting 0, stopping 3.
        switch (state) {
            case "RECORDING_STATE_IDLE":
                dstState = 2;
                break;
            case "RECORDING_STATE_STARTING":
                dstState = 1;
                break;
            case "RECORDING_STATE_ACTING":
                dstState = 0;
                break;
            case "RECORDING_STATE_STOPING":
                dstState = 3;
                break;
        }
        // Starting and acting both mark recording active. Idle marks it inactive, sends action 5
        // with a null bundle and clears recordingStopping. Stopping only sets the flag and leaves
        // the active state unchanged.
        switch (dstState) {
            case 0:
            case 1:
                viewModel.setRecordingActive(true);
                break;
            case 2:
                viewModel.setRecordingActive(false);
                sendBundleAction(null);
                recordingStopping = false;
                break;
            case 3:
                recordingStopping = true;
                break;
        }
    }

    public void setRequestSpeak(boolean enable) {
        viewModel.setRequestingSpeak(enable);
    }

    /**
     * When the config disables applying to speak, the entry stays hidden whatever visible is.
     */
    public void setRequestSpeakVisible(boolean visible) {
        if (UiConfigPreferences.getInstance().isEnableApplySpeak()) {
            viewModel.setRequestSpeakVisible(visible);
        } else {
            viewModel.setRequestSpeakVisible(false);
        }
    }

    /**
     * Locked shows the red shield and the encrypt icon; unlocked shows the plain shield and hides
     * the encrypt icon.
     */
    public void setSecureLock(boolean isLock) {
        secureLockIcon.setImageResource(isLock ? R.drawable.icon_shield_red : R.drawable.icon_shield);
        encryptIcon.setVisibility(isLock ? View.VISIBLE : View.GONE);
    }

    /**
     * When the share ends, the label is restored only if isWhiteboardOn is false.
     */
    public void setShareContentImageStatus(boolean state) {
        L.i(TAG, "setShareContentImageStatus : " + state);
        viewModel.setImageSharing(state);
        if (state) {
            shareText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.finish_share), null, null);
            shareText.setText(getResources().getString(R.string.call_share_finish_text));
        } else if (!viewModel.isWhiteboardOn()) {
            shareText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.share), null, null);
            shareText.setText(getResources().getString(R.string.call_share_text));
        }

    }

    public void setShareImageButtonEnable(boolean status) {
        L.i(TAG, "setShareImageButtonEnable: status:" + status);
        viewModel.setShareImageEnabled(status);
    }

    public void setShareScreenButtonEnable(boolean status) {
        L.i(TAG, "setShareScreenButtonEnable: status:" + status);
        viewModel.setShareScreenEnabled(status);
    }

    /**
     * Stopping resets only the label text, not the icon; resetShareScreenButton puts back the
     * share icon.
     */
    public void setShareScreenText(boolean sharing) {
        viewModel.setScreenSharing(sharing);
        if (sharing) {
            shareText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.finish_share), null, null);
            shareText.setText(getResources().getString(R.string.call_share_finish_text));
        } else {
            shareText.setText(R.string.call_share_text);
        }
    }

    /**
     * Number mode shows the number and hides the detail text and guide. Otherwise the detail text
     * is shown, and the guide appears once per user id, recorded in AppConfigPreference, then
     * hides after 3000 ms. Both paths end by showing the toolbar.
     */
    public void setShowConferenceNumber(boolean show) {
        L.i(TAG, "setShowConferenceNumber " + show);
        showConferenceNumber = show;
        if (showConferenceNumber) {
            conferenceDetailGuide.setVisibility(GONE);
            callNumberText.setVisibility(VISIBLE);
            callDetailText.setVisibility(GONE);
        } else {
            if (!AppConfigPreference.getInstance().isConferenceDetailShowed(UrlManager.getCurrentUserId())) {
                conferenceDetailGuide.setVisibility(VISIBLE);
                AppConfigPreference.getInstance().setConferenceDetailShowed(UrlManager.getCurrentUserId(), true);
            }
            callNumberText.setVisibility(GONE);
            callDetailText.setVisibility(VISIBLE);
            conferenceDetailGuide.postDelayed(() -> conferenceDetailGuide.setVisibility(GONE), 3000);
        }
        setVisible(true);
    }


    public void setStatisticsInfoListener(StatisticsInfoListener statisticsInfoListener) {
        this.statisticsInfoListener = statisticsInfoListener;
    }

    public void setSwitchCameraButtonEnable(boolean enalbe) {
        if (switchCameraButton != null) {
            if (enalbe) {
                switchCameraButton.setAlpha(250);
            } else {
                switchCameraButton.setAlpha(50);
            }
            switchCameraButton.setEnabled(enalbe);
        }
    }

    public void setSwitchSpeakerButtonEnable(boolean enalbe) {
        if (switchSpeakerButton != null) {
            if (enalbe) {
                switchSpeakerButton.setAlpha(250);
            } else {
                switchSpeakerButton.setAlpha(50);
            }
            switchSpeakerButton.setEnabled(enalbe);
        }
    }


    /**
     * The selected argument of setButtonImage is not used, so only the icon and label differ
     * between the two states.
     */
    public void setToolbarSpeakerOnState(boolean speakerOn) {
        if (speakerOn) {
            setButtonImage(switchSpeakerButton, R.drawable.ic_svc_toolbar_switch_speaker, speakerOn);
            switchSpeakerText.setText(R.string.button_switch_speaker);
        } else {
            setButtonImage(switchSpeakerButton, R.drawable.ic_svc_toolbar_switch_speaker_pressed, speakerOn);
            switchSpeakerText.setText(R.string.button_cancel_speaker);
        }

    }

    /**
     * Only the label's clickability and colour change; the video button itself is handled by
     * setMuteViewButtonEnable.
     */
    public void setVideoButtonTextDisabled(boolean disabled) {
        if (disabled) {
            videoMuteText.setClickable(false);
            videoMuteText.setTextColor(getResources().getColor(R.color.white_30));
        } else {
            videoMuteText.setClickable(true);
            videoMuteText.setTextColor(getResources().getColor(R.color.white_90));
        }

    }

    /**
     * Repeated values are ignored, and hiding is refused while the FECC panel is open. Showing
     * makes the view VISIBLE before the fade-in and refreshes the FECC state. Hiding leaves the
     * View visible until the fade-out end handler sets it GONE.
     */
    public void setVisible(boolean visible) {
        if (this.visible == visible) {
            return;
        }
        if (!visible && feccHelper.isPanelShowing()) {
            return;
        }

        this.visible = visible;
        if (visible) {
            setVisibility(VISIBLE);
            updateFeccState();
        }
        viewModel.setToolbarVisible(visible);

        AlphaAnimation animation = visible ? fadeInAnimation : fadeOutAnimation;
        startAnimation(animation);

    }

    public void setWhiteboardButtonEnable(boolean enable) {
        viewModel.setWhiteboardButtonEnabled(enable);
    }

    /**
     * When the state is off, or the flag read by isLocalWhiteboardSharing is not set, the share
     * label is reset unless an image share is on. That flag is always cleared in this branch.
     */
    public void setWhiteboardState(boolean state) {
        L.i(TAG, "setWhiteboardState : " + state + " isMineWhiteBoardSharing : " + viewModel.isLocalWhiteboardSharing());
        viewModel.setWhiteboardOn(state);
        if (state && viewModel.isLocalWhiteboardSharing()) {
            shareText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.finish_share), null, null);
            shareText.setText(getResources().getString(R.string.call_share_finish_text));
        } else {
            if (!viewModel.isImageSharing()) {
                shareText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.share), null, null);
                shareText.setText(getResources().getString(R.string.call_share_text));
            }
            viewModel.setLocalWhiteboardSharing(false);
        }

    }


    public void setJalrovikMeetingActivity(JalrovikMeetingActivity activity) {
        this.meetingActivity = activity;
        // ViewModelProvider on the activity returns activity-scoped instances, so these models are
        // shared with other components of the same activity.
        viewModel = new ViewModelProvider(activity).get(MeetingControlViewModel.class);
        meetingStateModel = new ViewModelProvider(activity).get(MeetingViewModel.class);
        fragmentManager = activity.getFragmentManager();
    }

    public void setZoomInOutVisible(boolean visible) {
        if (feccHelper != null) {
            feccHelper.setZoomVisible(visible);
        }
    }

    public void enableSwitchCamera() {
        switchCameraButton.setEnabled(true);
    }

    /**
     * Both this and hideOthersLayout make the top content visible; they differ only in the others
     * layout.
     */
    public void showOthersLayout() {
        toolbarTopContent.setVisibility(VISIBLE);
        othersLayout.setVisibility(VISIBLE);
    }

    public void hideOthersLayout() {
        toolbarTopContent.setVisibility(VISIBLE);
        othersLayout.setVisibility(GONE);
    }

    /**
     * The view model is cleared before action 30, so any listener that reads it sees the share as
     * stopped.
     */
    public void stopShareImage() {
        viewModel.setImageSharing(false);
        actionListener.onAction(30, null);
        shareText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.share), null, null);
        shareText.setText(getResources().getString(R.string.call_share_text));
    }

    /**
     * The share label is reset only when no whiteboard is on; otherwise it keeps the finish label.
     */
    public void stopShareScreen() {
        viewModel.setScreenSharing(false);
        actionListener.onAction(42, null);
        if (!viewModel.isWhiteboardOn()) {
            if (shareText != null) {
                shareText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.share), null, null);
                shareText.setText(getResources().getString(R.string.call_share_text));
            }
        }
    }

    /**
     * Clears the whiteboard flag before sending action 32 and resets the share label
     * unconditionally.
     */
    public void stopWhiteboard() {
        viewModel.setWhiteboardOn(false);
        actionListener.onAction(32, null);
        shareText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.share), null, null);
        shareText.setText(getResources().getString(R.string.call_share_text));
    }

    /**
     * Removes the pending tick but keeps callTimeMillis, so restarting continues from the same
     * time; resetTimer is the one that zeroes it.
     */
    public void stopTimer() {
        if (callTimeText != null) {
            callTimeText.removeCallbacks(timerTask);
        }
    }

    public void cancelTimer() {
        if (callTimeText != null) {
            callTimeText.removeCallbacks(timerTask);
        }
    }

    public boolean isSpeakerOn() {
        return speakerOn;
    }

    public boolean isAudioOnly() {
        return viewModel.isAudioOnly();
    }

    public void updateFeccState() {
        if (feccHelper != null) {
            feccHelper.updateState();
        }
    }

    /** Gives the share button its plain share icon back once sharing has ended. */
    public void resetShareScreenButton() {
        if (shareText != null) {
            shareText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.share), null, null);
        }
    }

    public void refreshLayout() {
        requestLayout();
    }

    /**
     * When no screen share is active, only the text changes and the current icon stays.
     */
    public void refreshShareText() {
        if (viewModel.isScreenSharing()) {
            shareText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.finish_share), null, null);
            shareText.setText(getResources().getString(R.string.call_share_finish_text));
        } else {
            shareText.setText(R.string.button_stop_share_content_image);
        }
    }

    public boolean isShareContentOn() {
        return viewModel.isImageSharing();
    }

    /**
     * Does nothing before the share menu has been created.
     */
    public void dismissShareDialog() {
        if (shareDialog == null) {
            return;
        }
        shareDialog.dismiss();
    }

    public boolean isMoreDialogShowing() {
        return moreDialog != null && moreDialog.isShowing();
    }

    public boolean isFeccDisabled() {
        return viewModel.isFeccDisabled();
    }

    public boolean isShareDialogShowing() {
        return shareDialog != null && shareDialog.isMenuShowing();
    }

    public boolean isSpeakEnabled() {
        return viewModel.isAnnotationOpened();
    }

    @SuppressLint("SetTextI18n")
    private void updateImChatBadge(boolean isNeedGone) {
        if (isNeedGone) {
            imMessageCountText.setVisibility(GONE);
        } else if (imChatMessageCount == 0) {
            imMessageCountText.setVisibility(GONE);
        } else {
            imMessageCountText.setVisibility(VISIBLE);
            if (imChatMessageCount > 99) {
                imMessageCountText.setText("");
                imMessageCountText.setBackground(getResources().getDrawable(R.drawable.image_more_point));
            } else {
                imMessageCountText.setBackground(getResources().getDrawable(R.drawable.bg_red_poind_style));
                imMessageCountText.setText("" + imChatMessageCount);
            }
        }
    }

    public boolean isHandsUp() {
        return handsUp;
    }

    /**
     * Does nothing before the menu exists; otherwise it dismisses it and shows the chat badge
     * again.
     */
    public void dismissMoreDialog() {
        if (moreDialog == null) {
            return;
        }
        moreDialog.dismiss();
        updateImChatBadge(false);
    }

    /**
     * In group mode for the owner, the end-call image is hidden and the label reads leave at 15
     * sp; every other case shows the hang-up image and label at 10 sp. groupMode also selects the
     * end-call action code.
     */
    public void setEndMeetingMode(boolean isGroupMode, boolean isOwn) {
        TextView tvEndMeeting = findViewById(R.id.tv_end_meeting);
        groupMode = isGroupMode;
        if (isGroupMode) {
            // show leave or hangup
            if (isOwn) {
                findViewById(R.id.endcall_btn).setVisibility(GONE);
                tvEndMeeting.setText(R.string.string_group_leave);
                tvEndMeeting.setTextSize(15);
            } else {
                findViewById(R.id.endcall_btn).setVisibility(VISIBLE);
                tvEndMeeting.setText(R.string.button_text_hangup);
                tvEndMeeting.setTextSize(10);
            }
        } else {
            findViewById(R.id.endcall_btn).setVisibility(VISIBLE);
            tvEndMeeting.setText(R.string.button_text_hangup);
            tvEndMeeting.setTextSize(10);
        }
    }

    private RelativeLayout handupLayout;
    private ImageButton handupButton;
    private TextView handupText;


    public boolean isHandUpEndSpeech() {
        return endSpeech;
    }

    /**
     * Counts above 9999 are capped, so 12345 shows "9999"; when isHoldView is false the label is
     * cleared instead.
     */
    public void setHoldMeetingNum(int count, boolean isHoldView) {
        L.i(TAG, "holdMeetingText_num is null:" + (holdMeetingNumText == null) + ",num:" + count + ",isView:" + isHoldView);
        if (holdMeetingNumText != null) {
            int num = 0;
            if (count > 9999) {
                num = 9999;
            } else {
                num = count;
            }

            String holdMeetingNum = String.valueOf(num);
            holdMeetingNumText.setText(isHoldView ? holdMeetingNum : "");
        }
    }

    public void setFeccZoomState(boolean control, boolean zoom) {
        if (feccHelper != null) {
            feccHelper.setFeccZoomState(control, zoom);
        }
    }

    public void setHoldMeetingText(boolean hold) {
        if (holdMeetingText == null) {
            return;
        }
        if (hold) {
            holdMeetingText.setText(context.getResources().getString(R.string.call_hold_meeting));
        } else {
            holdMeetingText.setText(context.getResources().getString(R.string.call_hold_meeting_text));
        }
    }

    /**
     * Every bundle action is sent as code 5; setRecordingState uses this with a null bundle on
     * idle.
     */
    public void sendBundleAction(Bundle bundle) {
        actionListener.onAction(5, bundle);
    }

    private void setButtonImage(ImageButton button, int resid, boolean selected) {
        if (button != null) {
            button.setImageResource(resid);
        }
    }

    /**
     * The view starts INVISIBLE. Its close button hides it, resets it and sends 102, pairing with
     * the 101 sent when the stats button opens it.
     */
    public void setStatisticsView(CallStatisticsView callStatisticsView) {
        statisticsView = callStatisticsView;
        statisticsView.setOnCloseListener((View v) -> {
            statisticsView.setVisibility(INVISIBLE);
            statisticsView.reset();
            actionListener.onAction(102, null);
        });
        statisticsView.setVisibility(INVISIBLE);
    }


    /**
     * Same pattern as the statistics view: it starts hidden, and closing hides it and sends 104,
     * pairing with 103 on open.
     */
    public void setRosterView(CallRosterView callRosterView) {
        rosterView = callRosterView;
        rosterView.setOnCloseListener((View v) -> {
            rosterView.setVisibility(INVISIBLE);
            actionListener.onAction(104, null);
        });
        rosterView.setVisibility(INVISIBLE);
    }

    /**
     * Hides the toolbar and stops the tick without zeroing the elapsed time.
     */
    public void hideToolbar() {
        setVisible(false);
        stopTimer();
    }

    /**
     * Both values empty means no change. For the two listed numbers, the number goes into the
     * detail text with no icon and visibilities stay as they are. Otherwise a name with number
     * mode off shows the detail text plus icon; in every other case the number label is shown,
     * falling back to the name when the number is empty. For example, ("", "Weekly") with number
     * mode on shows "Weekly" in the number label.
     */
    public void setConferenceName(String callNumber, String conferenceName) {
        L.i(TAG, "setConferenceName callNumber: " + callNumber + ",conferenceName: " + conferenceName);
        if (TextUtils.isEmpty(callNumber) && TextUtils.isEmpty(conferenceName)) {
            return;
        }
        if (!"188188".equals(callNumber) && !"288288".equals(callNumber)) {
            if (!TextUtils.isEmpty(conferenceName) && !showConferenceNumber) {
                callDetailText.setVisibility(VISIBLE);
                callNumberText.setVisibility(GONE);
                callDetailText.setText(conferenceName);
                callDetailText.setCompoundDrawables(null, null, callDetailDrawable, null);
                callDetailText.setCompoundDrawablePadding(DensityUtils.dpToPx(5));
            } else {
                conferenceDetailGuide.setVisibility(GONE);
                callDetailText.setVisibility(GONE);
                callNumberText.setVisibility(VISIBLE);
                if (TextUtils.isEmpty(callNumber) && !TextUtils.isEmpty(conferenceName)) {
                    callNumberText.setText(conferenceName);
                } else {
                    callNumberText.setText(callNumber);
                }
            }
        } else {
            callDetailText.setText(callNumber);
            callDetailText.setCompoundDrawables(null, null, null, null);
            callDetailText.setCompoundDrawablePadding(0);
        }
    }

    /**
     * Shows the hand-up view in place of the mic view and publishes the three flags to the view
     * model. When several flags are true, later checks win: hand-down replaces the hand-up icon,
     * and end-speech switches back to the mic view and redraws its icon from muteAudio.
     */
    public void setHandUpState(boolean isHandup, boolean isHanddown, boolean isEndSpeech) {
        handUp = isHandup;
        handDown = isHanddown;
        endSpeech = isEndSpeech;
        setHandupViewVisibility(true);
        setMicMuteViewVisibility(false);
        HandUpState handUpState = new HandUpState();
        handUpState.setEndspeech(isEndSpeech);
        handUpState.setHanddown(isHanddown);
        handUpState.setHandup(isHandup);
        viewModel.setHandUpStateValue(handUpState);
        if (handupButton != null) {
            if (isHandup) {
                handupButton.setImageResource(R.drawable.ic_toolbar_hand_up);
                handupText.setText(R.string.button_text_handup);
            }
            if (isHanddown) {
                handupButton.setImageResource(R.drawable.ic_toolbar_handdown);
                handupText.setText(R.string.button_text_handdown);
            }
            if (isEndSpeech) {
                setHandupViewVisibility(false);
                setMicMuteViewVisibility(true);
                if (getMuteAudioState()) {
                    setButtonImage(muteButton, R.drawable.cancle_mute, false);
                } else {
                    muteButton.setImageDrawable(getResources().getDrawable(R.drawable.audio_mute_toobar_style));
                }
            }
        }
    }

    /**
     * Receives the cumulative call time in milliseconds after each 1000 ms tick.
     */
    public interface CountTimeListener {
        void onTimeChanged(long pTimeMillis);
    }

    /**
     * Called when the network status icon is clicked, if that icon exists in the layout.
     */
    public interface StatisticsInfoListener {
        void onNetworkStateClick();
    }
}
