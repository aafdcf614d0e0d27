/*
 * Runs the start-meeting screen. It binds the layout to a StartMeetingViewModel and lets the user
 * pick a start time, a duration, a meeting number or the random-number switch, and a password; it
 * then either dials a number or submits a meeting and shares its link. The picker listeners write
 * the chosen start and duration into shared fields (calendar, durationHour, durationMinute, the
 * timestamps) and reload the view model's conference list for that window, and
 * scheduledMeetingsApi, getEndTime and addCalendarEvent read the same fields later. onInviteChose
 * stores the invite type and time before submitting; the view model's share event then leads
 * either to makeCall, when callWhenCreated is set, or to the shareTo method matching the stored
 * type, and each of these may add a calendar event. onServiceConnected must supply loginResponse
 * before a meeting can be submitted, and onResume uses the stored invite time to offer joining an
 * immediate meeting within three minutes.
 */
package com.valvirex.android.activity.business.actions;

import custom.app.analytics.EventTracker;
import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.pm.PackageManager;
import android.log.L;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.utils.PixelUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.meeting.StartMeetingViewModel;
import com.valvirex.android.business.H5PageManager;
import com.valvirex.android.business.MakeCallManager;
import com.valvirex.android.databinding.ActivityInvitationBinding;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.AppVersionPreferences;
import com.valvirex.android.preferences.EnterprisePreferences;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserPreferences;
import com.valvirex.android.share.InviteShareHelper;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.ScheduleMeetingParams;
import com.valvirex.android.utils.CalendarReminderUtils;
import com.valvirex.android.utils.DateUtils;
import com.valvirex.android.utils.PermissionUtils;
import com.valvirex.android.view.dialog.ConferenceDialogFragment;
import com.valvirex.android.view.dialog.InviteShareBottomSheetDialog;
import com.valvirex.android.view.dialog.RandomConfPwdDialog;
import com.evteto.duration.DurationPickerDialog;
import com.evteto.week.DateTimePickerDialog;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.common.widget.dialog.AlertDialogHelper;
import com.jalrovik.net.util.EnvironmentConfig;
import com.jalrovik.net.manager.UrlManager;

import app.remote.IServiceAidl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import com.jakewharton.rxbinding4.widget.RxTextView;

/**
 * 邀请与会者页面
 */
public class StartMeetingActivity extends BaseMobileActivity implements InviteShareBottomSheetDialog.onInviteEvent {

    private static final String TAG = "StartMeetingActivity";

    /**
     * Generated binding for activity_invitation, created in onCreate before initData runs, so
     * every listener and observer set there can reach the views through it.
     */
    private ActivityInvitationBinding binding;
    private InviteShareBottomSheetDialog inviteShareDialog;
    /**
     * Set first in onCreate from the current user id and replaced in onServiceConnected with the
     * id of the logged-in profile. It is the first argument of every loadConferenceList call.
     */
    private String enterpriseId;
    /**
     * Stays null until onServiceConnected reads it from the login profile. The default subject,
     * the share titles and the calendar description all embed it.
     */
    private String loginUserDisplayName;
    /**
     * Holds the chosen start. initData creates it at the current instant, the date picker
     * overwrites its fields or snaps it back to now, and scheduledMeetingsApi and addCalendarEvent
     * read it.
     */
    private Calendar  calendar;
    /**
     * Start and end in epoch milliseconds. Both pickers recompute them, and so does
     * scheduledMeetingsApi, which sends 0 as the start of an immediate meeting.
     */
    private long startTimeStamp;
    private long endTimeStamp;
    /**
     * The last date and time picked, handed back to the date picker so it reopens on that choice.
     * All five stay 0 until the first choice.
     */
    private int selectYear;
    private int selectMonth;
    private int selectDay;
    private int selectHour;
    private int selectMinute;
    /**
     * Duration parts. The default of 1 hour and 0 minutes matches the duration text set in
     * initData. Every end calculation adds hours*3,600,000 + minutes*60,000 ms; for example 1 h 30
     * min adds 5,400,000 ms.
     */
    private int durationHour = 1;
    private int durationMinute = 0;
    /**
     * Decimal strings of the last start and end stamps computed by a picker, passed to
     * loadConferenceList.
     */
    private String startTime;
    private String endTime;

    /**
     * The three pickers are created lazily on their first show and reused afterwards, so their
     * listeners are attached only once.
     */
    private DurationPickerDialog durationDialog;
    private ConferenceDialogFragment meetingDialog;
    private DateTimePickerDialog dateTimeDialog;
    /**
     * A new instance is built in each showAddMeetingDialog call. onResume checks isAdded on it so
     * that a second join dialog is not stacked on top of the first.
     */
    private AlertDialogHelper joinMeetingDialog;
    private RandomConfPwdDialog mRandomConfPwdDialog;
    private StartMeetingViewModel viewModel;
    /**
     * Share title built from the shown time and the user's name; onServiceConnected, shareToEmail
     * and shareToQyweixin assign it.
     */
    private String title;
    /**
     * Becomes true the first time the subject holds non-blank text. That first change hides the
     * clear button instead of showing it, so filling in the default subject in onServiceConnected
     * does not make the button appear.
     */
    private boolean isClear = false;
    /**
     * Both come from the bound service in onServiceConnected. loginResponse must hold a user
     * profile for scheduledMeetingsApi to submit; goToConfSet sends an empty id when
     * cloudMeetingRoom is null.
     */
    private LoginResponse loginResponse;
    private CloudMeetingRoom cloudMeetingRoom;
    public static final String  FLAG_INTENT_NC20 = "flag_intent_nc20";
    /**
     * Optional intent extra. The value "flag_intent_guide" locks the time row and removes four
     * share types in initShareInviteDialog.
     */
    private String  intentGuideFrom;
    /** Set while the random room's meeting is created for a call; its share link starts the call. */
    private boolean callWhenCreated;
    /**
     * Optional intent extra, sent as the "source" parameter of the WX share tracking event.
     */
    private String pageSource;
    public static final String FLAG_INTENT_FROM = "flag_intent_from";

    /**
     * Styles the status bar, binds the layout and the view model, reads the intent extras and then
     * wires the screen. The extras must be read before initData, because initShareInviteDialog
     * inside it checks intentGuideFrom.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With ADJUST_PAN the window is panned rather than resized when the keyboard opens, so the
        // layout keeps its size while the subject is typed.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // From API 23 a light status bar gives dark icons on the white bar. Below that only the
        // colour is set, after clearing translucency and enabling system bar background drawing,
        // which setStatusBarColor needs in order to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 设置状态栏底色颜色
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_invitation);
        // Scoped to this activity through ViewModelProvider, so the same view model instance
        // survives configuration changes.
        viewModel = new ViewModelProvider(this).get(StartMeetingViewModel.class);
        binding.setMeetingPresenter(viewModel);
        binding.setMeetingActivity(this);
        binding.setLifecycleOwner(this);
        viewModel.init(this);
        // Preliminary enterprise id for the current user; onServiceConnected replaces it once the
        // login profile is known.
        enterpriseId = EnterprisePreferences.getInstance().getEnterpriseId(
                UrlManager.getCurrentUserId());

        // Either extra may be absent and then is null. Later checks use TextUtils.isEmpty, and the
        // tracking call passes pageSource as it is.
        intentGuideFrom = getIntent().getStringExtra("flag_intent_guide_from");
        pageSource = getIntent().getStringExtra("page_source");
        initData();
    }

    /**
     * Wires every click, switch and text listener and subscribes to the view model's LiveData. It
     * is called once from onCreate, so the observers live for the whole lifecycle of the activity.
     */
    private void initData() {
        binding.closeImage.setOnClickListener(v -> finish());
        binding.titleText.setText(getString(R.string.sponsor_meeting));
        binding.confSetText.setText(getString(R.string.seeting_meeting));
        // The main button is labelled as join and dials directly through makeCall; sharing goes
        // through showInviteShareDialog instead.
        binding.inviteButton.setText(R.string.join_meeting);

        binding.inviteButton.setOnClickListener(v -> makeCall());
        binding.confSetText.setOnClickListener(view -> goToConfSet());
        binding.alterPwdText.setOnClickListener(view -> goToConfSet());

        calendar = Calendar.getInstance();
        // The initial time text is the current minute in the yyyy-MM-dd HH:mm pattern, the same
        // text that getEndTime and the duration picker later parse back into a stamp.
        binding.timeText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(calendar.getTime()));
        binding.durationText.setText(getString(R.string.my_meeting_duration_hour, String.valueOf(durationHour)));
        //第一次打开创建立即会议的页面，请求日历权限
        if (PermissionUtils.noCalendarPermission(this) && !AppConfigPreference.getInstance().isHasRequestCalendar()) {
            AppConfigPreference.getInstance().setHasRequestCalendar(true);
            requestCalendarPermisssion();
        }
        //开关默认勾选权限
        binding.calendarSwitch.setChecked(PermissionUtils.hasCalendarPermission(this));
        initShareInviteDialog();

        // For English only, the meeting number text gets an 8 dp right margin.
        String language = Locale.getDefault().getLanguage();
        if (!TextUtils.isEmpty(language) && language.equals("en")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.meetingNumberText.getLayoutParams();
            layoutParams.rightMargin = DensityUtils.dp2px(8.0F);
            binding.meetingNumberText.setLayoutParams(layoutParams);
        }
        binding.meetingPwdLayout.setOnClickListener(view -> showMeetingPwdDialog());
        binding.subjectClearImage.setOnClickListener(v -> binding.subjectEdit.setText(""));
        // The initial rows follow the random switch: random hides the number row and shows the
        // password row. The switch listener below keeps this in sync.
        binding.meetingLayout.setVisibility(binding.randomSwitch.isChecked() ? View.GONE : View.VISIBLE);
        binding.meetingPwdLayout.setVisibility(binding.randomSwitch.isChecked() ? View.VISIBLE : View.GONE);

        binding.spaceView.setVisibility(View.GONE);
        // Turning the switch on without permission starts the request, and the request callbacks
        // set the switch back to match the result. Turning it off does nothing beyond unchecking.
        binding.calendarSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                    if (PermissionUtils.noCalendarPermission(this) && isChecked) {
                        requestCalendarPermisssion();
                    }
                }
        );
        // Tells the view model and swaps the rows. Switching on resets the password text to the
        // no-password string and hides the tip row; switching off restores the tip for the chosen
        // number through updateLayoutPwdUI.
        binding.randomSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            viewModel.setRandomMeeting(isChecked);
            binding.meetingLayout.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            binding.meetingPwdLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            if (isChecked) {
                binding.meetingPwdText.setText(getString(R.string.str_no_meeting_pwd));
                binding.pwdLayout.setVisibility(View.GONE);
            } else {
                updateLayoutPwdUI();
            }
        });
        //时间
        binding.timeLayout.setOnClickListener(v -> {
            showDateTimePickerDialog();
            hideDurationPickerDialog();
            hideMeetingIdDialog();
            binding.subjectEdit.setCursorVisible(false);
            binding.subjectClearImage.setVisibility(View.GONE);
        });
        //时长
        binding.durationLayout.setOnClickListener(v -> {
            showDurationPickerDialog();
            hideDateTimePickerDialog();
            hideMeetingIdDialog();
            binding.subjectEdit.setCursorVisible(false);
            binding.subjectClearImage.setVisibility(View.GONE);
        });

        // Tapping the subject restores the cursor, shows the clear button only for non-blank text,
        // and puts the caret at the trimmed length.
        binding.subjectEdit.setOnClickListener(v -> {
            binding.subjectEdit.setCursorVisible(true);
            String text = binding.subjectEdit.getText().toString().trim();
            if (text.length() > 0){
                binding.subjectClearImage.setVisibility(View.VISIBLE);
            }
            binding.subjectEdit.setSelection(text.length());
        });
        //主题输入变化时更新清除按钮
        RxTextView.textChanges(binding.subjectEdit)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {
                    if (null != charSequence) {
                        // First non-blank text: it only flips isClear and hides the button. For
                        // example, the initial empty emission falls to the else branch, and the
                        // later default subject takes this branch.
                        if (!isClear && charSequence.toString().trim().length() > 0) {
                            isClear = true;
                            binding.subjectClearImage.setVisibility(View.GONE);
                        } else {
                            // After that, the clear button shows only for non-blank text while the
                            // field has focus.
                            binding.subjectClearImage.setVisibility(charSequence.toString().trim().length() > 0 && binding.subjectEdit.hasFocus() ? View.VISIBLE : View.GONE);
                        }
                    }
                });

        //选择会议号
        binding.meetingLayout.setOnClickListener(v -> {
            showMeetingIdDialog();
            hideDurationPickerDialog();
            hideDateTimePickerDialog();
            binding.subjectEdit.setCursorVisible(false);
            binding.subjectClearImage.setVisibility(View.GONE);
        });

        // The loading LiveData drives the progress dialog; the dialog is shown with an empty
        // message.
        viewModel.getLoadingState().observe(this, aBoolean -> {
            if (aBoolean) {
                showProgressDialog("");
            } else {
                hideProgressDialog();
            }
        });
        // When a number arrives, the number text, the password tip and the busy dot are refreshed.
        // Busy state 1 gives the red dot, 0 the green dot, and any other value leaves the dot
        // unchanged.
        viewModel.getMeetingNumberState().observe(this, v -> {
            binding.meetingNumberText.setText(viewModel.getMeetingDisplayText());
            //获取会议号后，更新会议密码 布局中状态
            updateLayoutPwdUI();
            if (viewModel.getBusyState() == 1) {
                binding.meetingStatusView.setBackground(getResources().getDrawable(R.drawable.message_red_point));
            } else if (viewModel.getBusyState() == 0) {
                binding.meetingStatusView.setBackground(getResources().getDrawable(R.drawable.meeting_green_point));
            }
        });

        // The flag is cleared before makeCall runs, so a later share event runs a share again
        // instead of another call.
        viewModel.getShareEvent().observe(this, v -> {
            if (callWhenCreated) {
                callWhenCreated = false;
                makeCall();
                return;
            }
            // Otherwise the invite type stored by onInviteChose picks the share path; each case
            // tracks its event first, and a type without a case does nothing.
            switch (viewModel.getInviteType()) {
                case WX:
                    EventTracker.trackEventWithParam(this, "initiate_page_share_wx", "source", pageSource);
                    shareToWeixin();
                    break;
                case SMS:
                    EventTracker.trackEvent(this, "initiate_page_share_sms");
                    shareToSms();
                    break;
                case EMAIL:
                    EventTracker.trackEvent(this, "initiate_page_share_email");
                    shareToEmail();
                    break;
                case LINK:
                    EventTracker.trackEvent(this, "initiate_page_share_copy");
                    shareToCopyLink();
                    break;
                case QYWX:
                    EventTracker.trackEvent(this, "initiate_page_share_qywx");
                    shareToQyweixin();
                    break;
                case DD:
                    EventTracker.trackEvent(this, "initiate_page_share_dd");
                    shareToDingding();
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Creates the bottom sheet with this activity as its invite listener, then removes share
     * types. The guide entry removes LINK, SMS, QYWX and DD and locks the time row, and each hide
     * flag in UiConfigPreferences removes one more type.
     */
    private void initShareInviteDialog() {
        inviteShareDialog = new InviteShareBottomSheetDialog(this, R.style.BottomSheetTransparentDialog);
        inviteShareDialog.setWindowGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, -1);
        inviteShareDialog.setOnInviteEvent(this);
        //从引导页进入时不可选择时间，并隐藏部分分享方式
        if (!TextUtils.isEmpty(intentGuideFrom)) {
            if (intentGuideFrom.equals("flag_intent_guide")) {
                binding.timeArrowImage.setVisibility(View.GONE);
                binding.timeLayout.setClickable(false);
                inviteShareDialog.removeInviteType(InviteShareBottomSheetDialog.InviteType.LINK);
                inviteShareDialog.removeInviteType(InviteShareBottomSheetDialog.InviteType.SMS);
                inviteShareDialog.removeInviteType(InviteShareBottomSheetDialog.InviteType.QYWX);
                inviteShareDialog.removeInviteType(InviteShareBottomSheetDialog.InviteType.DD);
            }
        } else {
            binding.timeLayout.setClickable(true);
            binding.timeArrowImage.setVisibility(View.VISIBLE);
        }
        final UiConfigPreferences uiConfigureInstance = UiConfigPreferences.getInstance();
        if (uiConfigureInstance.isHideInviteQywx()) {
            inviteShareDialog.removeInviteType(InviteShareBottomSheetDialog.InviteType.QYWX);
        }

        if (uiConfigureInstance.isHideInviteDd()) {
            inviteShareDialog.removeInviteType(InviteShareBottomSheetDialog.InviteType.DD);
        }

        if (uiConfigureInstance.isHideInviteEmail()) {
            inviteShareDialog.removeInviteType(InviteShareBottomSheetDialog.InviteType.EMAIL);
        }

        if (uiConfigureInstance.isHideInviteSms()) {
            inviteShareDialog.removeInviteType(InviteShareBottomSheetDialog.InviteType.SMS);
        }

        if (uiConfigureInstance.isHideInviteWx()) {
            inviteShareDialog.removeInviteType(InviteShareBottomSheetDialog.InviteType.WX);
        }

    }

    /**
     * Shows the share sheet and resets the subject field's cursor, clear button and hint colour.
     * The user's choice comes back through onInviteChose or onCancel.
     */
    public void showInviteShareDialog(final View view) {

        inviteShareDialog.show();
        binding.subjectEdit.setCursorVisible(false);
        binding.subjectClearImage.setVisibility(View.GONE);
        binding.subjectEdit.setHintTextColor(getResources().getColor(R.color.color_meeting_subject_text));

    }

    /**
     * Dials the current number with the saved mute-mic and close-camera settings and the view
     * model's call password. It is reached from the invite button, the join dialog and the
     * share-event observer.
     */
    private void makeCall() {
        // A random room's number comes only with the meeting that is created for it: the call
        // follows once the meeting is there.
        if (binding.randomSwitch.isChecked() && viewModel.getRandomConfNumber() == null) {
            // The flag makes the share-event observer call makeCall again instead of sharing, once
            // the meeting is created.
            callWhenCreated = true;
            // The end time is stored before the submit, in the same order onInviteChose uses.
            viewModel.setEndTime(getEndTime());
            scheduledMeetingsApi();
            return;
        }
        // The check uses the number that is dialled, which follows the random switch.
        String number = binding.randomSwitch.isChecked() ? viewModel.getRandomConfNumber() : viewModel.getRecommendNumber();
        // With no number to dial, only a toast is shown and no call is attempted.
        if (number != null) {

            MakeCallManager callManager = new MakeCallManager(this);

            // The source tag "scheduledPage" is passed along with false and two nulls.
            callManager.callWithSettings(number,
                    AppVersionPreferences.getInstance().isEnableMuteMic()
                    , AppVersionPreferences.getInstance().isEnableCloseCamera()
                    , false, viewModel.getCallPassword(), null, null, "scheduledPage");
        } else {
            ToastUtil.showToast(this, R.string.confluence_error_msg);
        }

    }

    //请求日历权限
    private void requestCalendarPermisssion() {
        // Read access is requested first, and write access only after read is granted, so the
        // switch ends checked only when both are held. With read already held only write is
        // requested; with both held nothing happens and the switch keeps its state.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            PermissionUtils.requestReadCalendar(this, (isGranted) -> {
                if (!isGranted) {
                    binding.calendarSwitch.setChecked(false);
                } else {
                    //读取日历后再判断读写权限
                    PermissionUtils.requestWriteCalendar(this, isGranted1 -> {
                        if (!isGranted1) {
                            binding.calendarSwitch.setChecked(false);
                            // The toast appears only on this read-then-write path; a denial on the
                            // write-only path just unchecks the switch.
                            ToastUtil.showToast(this, R.string.need_callendar_permission);
                        }else {
                            binding.calendarSwitch.setChecked(true);
                        }
                    });
                }
            });
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            PermissionUtils.requestWriteCalendar(this, isGranted -> {
                if (!isGranted) {
                    binding.calendarSwitch.setChecked(false);
                }else {
                    binding.calendarSwitch.setChecked(true);
                }
            });
        }
    }

    /**
     * 发送创建会议接口请求
     */
    private void scheduledMeetingsApi() {
        // An empty subject falls back to the default theme text with the user's name. Only an
        // empty string counts here, so a subject of spaces is sent as typed.
        String roomTitle = TextUtils.isEmpty(binding.subjectEdit.getText().toString())
                 ? getString(R.string.themevalue, loginUserDisplayName) : binding.subjectEdit.getText().toString();
        // Without a login profile there is no participant id, so nothing is submitted.
        if (loginResponse == null || loginResponse.getUserProfile() == null) {
            return;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        if (viewModel.isNow()) {
            // Otherwise the calendar is formatted to the minute and parsed back, which drops
            // seconds and milliseconds: 10:30:45.123 becomes 10:30:00.000.
            startTimeStamp = 0L;//立即会议开始时间传0
        } else {
            startTimeStamp = DateUtils.timeToStamp(sdf.format(calendar.getTime()));
        }

        // End is now, for an immediate meeting, or the start, plus the duration. For example, 2 h
        // 15 min from a start S gives S + 7,200,000 + 900,000 = S + 8,100,000 ms. With 0 h 0 min
        // no branch matches and endTimeStamp keeps its previous value.
        if (durationHour != 0 && durationMinute == 0){
            if (viewModel.isNow()) {
                endTimeStamp = System.currentTimeMillis() + durationHour * 60 * 60 * 1000;
            } else {
                endTimeStamp = startTimeStamp + durationHour * 60 * 60 * 1000;
            }

        } else if (durationHour != 0 && durationMinute != 0){
            if (viewModel.isNow()) {
                endTimeStamp = System.currentTimeMillis() + durationHour * 60 * 60 * 1000 + durationMinute * 60 * 1000;
            } else {
                endTimeStamp = startTimeStamp + durationHour * 60 * 60 * 1000 + durationMinute * 60 * 1000;
            }

        } else if (durationHour == 0 && durationMinute != 0){
            if (viewModel.isNow()) {
                endTimeStamp = System.currentTimeMillis() + durationMinute * 60 * 1000;
            } else {
                endTimeStamp = startTimeStamp + durationMinute * 60 * 1000;
            }
        }

        // The list carries only the organiser, built from the login profile and the display name.
        List<ScheduleMeetingParams.ParticipantsBean> participants = new ArrayList<>();
        ScheduleMeetingParams scheduleMeetingParams = new ScheduleMeetingParams();
        // Random meetings send an empty conference number; otherwise the recommended number from
        // the view model is sent.
        scheduleMeetingParams.setConferenceNumber(binding.randomSwitch.isChecked()
                ? "" : viewModel.getRecommendNumber());
        ScheduleMeetingParams.ParticipantsBean participantsBean = new ScheduleMeetingParams.ParticipantsBean();
        participantsBean.setId(loginResponse.getUserProfile().getId());
        participantsBean.setName(loginUserDisplayName);
        participantsBean.setType(1);//发起人的type要为1
        participantsBean.setDeviceType(1);
        participantsBean.setDi(loginResponse.getCallUri());
        participants.add(participantsBean);
        scheduleMeetingParams.setParticipants(participants);
        scheduleMeetingParams.setStartTime(startTimeStamp);
        scheduleMeetingParams.setEndTime(endTimeStamp);
        scheduleMeetingParams.setTitle(roomTitle);
        // Fixed extras: empty main image and control password, auto-record "0" and auto-invite
        // "1".
        ScheduleMeetingParams.ExtrasBean extrasBean = new ScheduleMeetingParams.ExtrasBean();
        extrasBean.setMainImage("");
        extrasBean.setAutoRecord("0");
        extrasBean.setAutoInvite("1");
        extrasBean.setConferenceControlPWD("");

        //是否勾选了随机的会议,并且随机密码
        if (binding.randomSwitch.isChecked()) {
            extrasBean.setConferencePWD(viewModel.getRandomConfPwd());
            extrasBean.setRandomConferenceType("1");
        } else {
            extrasBean.setConferencePWD("");
            //设置随机或个人会议
            if (!viewModel.isPersonalMeeting()) {
                extrasBean.setRandomConferenceType("3");
                extrasBean.setEnterpriseMeetingName(viewModel.getEnterpriseMeetingName());
            } else {
                extrasBean.setRandomConferenceType("0");
                extrasBean.setEnterpriseMeetingName("");
            }
        }
        scheduleMeetingParams.setExtras(extrasBean);
        // A fresh random UUID with its dashes removed, 32 hex characters, is the first argument
        // here, while onInviteChose passes a number in that position.
        String uuid = UUID.randomUUID().toString().replaceAll("-", "");
        viewModel.submitMeeting(uuid, loginResponse.getUserProfile().getId(),
                scheduleMeetingParams);
    }

    /**
     * Copies the share URL, shows a short toast and reports the action. Like every share method,
     * it ends by adding a calendar event when the switch is on.
     */
    private void shareToCopyLink() {

        L.i(TAG, "shareToCopyLink shareUrl: " + viewModel.getShareUrl()
                + ",recommendNumber:" + viewModel.getRecommendNumber()
                + ",randomConfNumber: " + viewModel.getRandomConfNumber());

        PixelUtils.copyText(viewModel.getShareUrl(), this);
        ToastUtil.showToastWithDuration(this, R.string.cp_ok, Toast.LENGTH_SHORT);
        reportUserAction("invitation_by_copy_link", getString(R.string.copy_link), "clicked");

        // addCalendarEvent repeats this switch check and also skips immediate meetings and events
        // that were already added.
        if (binding.calendarSwitch.isChecked()) {
            addCalendarEvent();
        }
    }

    private void shareToEmail() {

        L.i(TAG, "shareToEmail shareUrl: " + viewModel.getShareUrl()
                + ",recommendNumber:" + viewModel.getRecommendNumber()
                + ",randomConfNumber: " + viewModel.getRandomConfNumber());

        // The title embeds the shown time text and the user's name, and is stored in the title
        // field as well as used as the email subject.
        title = getString(R.string.cmr_weixin_title,
                binding.timeText.getText(), loginUserDisplayName);

        // The body uses <br/> line breaks. When share info is missing, the link, PSTN and voice
        // numbers are left empty rather than printed as null.
        StringBuffer content = new StringBuffer();
        content.append(getString(R.string.cmr_share_theme, title) + "<br/>")
                .append(getString(R.string.cmr_share_time, binding.timeText.getText()) + "<br/>")
               .append(getString(R.string.cmr_share_user, loginUserDisplayName) + "<br/><br/>")
               .append(getString(R.string.cmr_share_link, viewModel.getShareUrl()) + "<br/><br/>")
               .append(getString(R.string.cmr_share_cloudnumber, binding.randomSwitch.isChecked() ? viewModel.getRandomConfNumber() : viewModel.getRecommendNumber()) + "<br/>")
               .append(getString(R.string.cmr_share_voicenumber,
                       viewModel.getMeetingShareInfo() == null ? "" : viewModel.getMeetingShareInfo().getLinkNumber()) + "<br/>")
               .append(getString(R.string.jalrovik_or_callnumber)
                       + (viewModel.getMeetingShareInfo() == null ? "" : viewModel.getMeetingShareInfo().getPstnNumber()) + "<br/>")
               .append(getString(R.string.jalrovik_tip_calladd)
                       + (viewModel.getMeetingShareInfo() == null ? "" : viewModel.getMeetingShareInfo().getVoiceNumber()));

        InviteShareHelper.shareToEmail(this, "", title, content.toString());
        reportUserAction("invitation_by_email", getString(R.string.invitation_by_email),
                "clicked");

        if (binding.calendarSwitch.isChecked()) {
            addCalendarEvent();
        }
    }

    private void shareToQyweixin() {

        L.i(TAG, "shareToQyweixin shareUrl: " + viewModel.getShareUrl()
                + ",recommendNumber:" + viewModel.getRecommendNumber()
                + ",randomConfNumber: " + viewModel.getRandomConfNumber());

        // Same subject fallback as scheduledMeetingsApi: an empty field is replaced by the default
        // theme text.
        String roomTitle = TextUtils.isEmpty(binding.subjectEdit.getText().toString()) ? getString(R.string.themevalue,
                loginUserDisplayName) : binding.subjectEdit.getText().toString();

        // The share code is only computed and passed to L.i here; the share itself uses the plain
        // URL.
        String shareCode = InviteShareHelper.getShareCode(viewModel.getShareUrl());

        L.i(TAG, "shareToQyweixin shareCode=" + shareCode);

        title = getString(R.string.cmr_weixin_title,
                 binding.timeText.getText(), loginUserDisplayName);
        String description =
                getString(R.string.cmr_share_time,  binding.timeText.getText()) + "\n" + getString(R.string.theme) +
                ":" + roomTitle;

        // shareToWeWork gets only the description and the URL; the title built above is not
        // passed.
        InviteShareHelper.shareToWeWork(this, description, viewModel.getShareUrl());
        reportUserAction("invitation_by_wechat_work", getString(R.string.invitation_by_qywx),
                "clicked");

        if (binding.calendarSwitch.isChecked()) {
            addCalendarEvent();
        }
    }

    private void shareToSms() {

        L.i(TAG, "shareToSms shareUrl: " + viewModel.getShareUrl()
                + ",recommendNumber:" + viewModel.getRecommendNumber()
                + ",randomConfNumber: " + viewModel.getRandomConfNumber());

        String roomTitle = TextUtils.isEmpty(binding.subjectEdit.getText().toString()) ? getString(R.string.themevalue,
                loginUserDisplayName) : binding.subjectEdit.getText().toString();
        // cmr_sms_content is filled with the name, the subject, the time text and the dialled
        // number, and the share URL is appended after it.
        String body = getString(R.string.cmr_sms_content, loginUserDisplayName,
                roomTitle,  binding.timeText.getText(),
                binding.randomSwitch.isChecked() ? viewModel.getRandomConfNumber() : viewModel.getRecommendNumber())
                + viewModel.getShareUrl();
        // If no app can take the intent, ActivityNotFoundException is caught and the report is
        // skipped, but the calendar step below still runs.
        try {
            InviteShareHelper.shareToSms(this, "", body);
            reportUserAction("invitation_by_sms", getString(R.string.invitation_by_sms), "clicked");
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        if (binding.calendarSwitch.isChecked()) {
            addCalendarEvent();
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void shareToWeixin() {
        L.i(TAG, "shareToWeixin shareUrl: " + viewModel.getShareUrl()
                + ",recommendNumber:" + viewModel.getRecommendNumber()
                + ",randomConfNumber: " + viewModel.getRandomConfNumber());

        String roomTitle = TextUtils.isEmpty(binding.subjectEdit.getText().toString()) ? getString(R.string.themevalue,
                loginUserDisplayName) : binding.subjectEdit.getText().toString();
        String description =
                getString(R.string.cmr_share_time,  binding.timeText.getText()) + "\n"
                        + getString(R.string.cmr_share_content, binding.randomSwitch.isChecked() ?
                        viewModel.getRandomConfNumber() : viewModel.getRecommendNumber());
        // With no share URL the code passed on is null instead of a code derived from an empty
        // link.
        String qrUrl = !TextUtils.isEmpty(viewModel.getShareUrl()) ? InviteShareHelper.getShareCode(viewModel.getShareUrl()) : null;

        L.i(TAG, "shareToWeixin shareCode=" + qrUrl);

        // For two specific server hosts, a mini-program card carrying start, end and number is
        // shared; for any other host a plain link is shared with shareToWeChat.
        if (("meeting.customer.example").equals(EnvironmentConfig.getServerHost()) ||
                ("testqa.vendor.example").equals(EnvironmentConfig.getServerHost())) {
            //结束时间 = 开始时间 + 会议时长
            long timeDiff = durationHour * 60 * 60 * 1000 + durationMinute * 60 * 1000;
            L.i(TAG, "isNow: " + viewModel.isNow());
            String date;
            if (viewModel.isNow()) {
                date = DateUtils.longToStringDate(System.currentTimeMillis());
            } else {
                date = binding.timeText.getText().toString().trim();
            }
            // Seconds ":00" are appended and dashes become slashes before Date.parse. The parsed
            // start plus the duration is sent as the end, while the start goes as the date string
            // itself.
            long newEndTimeStamp = Date.parse(date.concat(":00").replace("-", "/")) + timeDiff;
            InviteShareHelper.shareToMiniProgram(this, getString(R.string.click_join_meeting),
                    description, R.drawable.min_app_bg, roomTitle, String.valueOf(date),
                   String.valueOf(newEndTimeStamp), binding.randomSwitch.isChecked() ? viewModel.getRandomConfNumber() : viewModel.getRecommendNumber(),
                    qrUrl, loginUserDisplayName, UrlManager.getCurrentUserId(),
                    viewModel.getShareUrl(), "launchMeeting");
        } else {
            String shareDescription = getString(R.string.cmr_share_time, binding.timeText.getText()) + "\n"
                    + getString(R.string.theme) +
                    ":" + roomTitle;
            boolean shareCircle = false;
            InviteShareHelper.shareToWeChat(this, R.drawable.ic_weixin_share, shareCircle, viewModel.getShareUrl(),
                    getString(R.string.click_join_meeting), shareDescription);
        }

        reportUserAction("invitation_by_wechat", getString(R.string.invitation_by_weixin),
                "clicked");

        if (binding.calendarSwitch.isChecked()) {
            addCalendarEvent();
        }
    }

    /**
     * Builds the event description and a join deep link, saves the link under the share URL, and
     * inserts a reminder at the chosen start for the chosen duration. The added flag stops later
     * shares from adding a duplicate, and picking a new non-immediate time clears it.
     */
    private void addCalendarEvent() {
        //当立即会议 或者已添加过日历的时候，不添加到日历中
        if (!binding.calendarSwitch.isChecked() || viewModel.isCalendarEventAdded() || viewModel.isNow()) {
            return;
        }

        // Plain-text variant of the email body, with \n breaks; missing share info gives empty
        // numbers and an empty password.
        StringBuffer description = new StringBuffer();
        description.append(getString(R.string.format_join_my_meeting, loginUserDisplayName) + "\n\n")
                .append(getString(R.string.format_click_to_meeting, viewModel.getShareUrl()) + "\n\n")
                .append(getString(R.string.cmr_share_cloudnumber, binding.randomSwitch.isChecked() ? viewModel.getRandomConfNumber() : viewModel.getRecommendNumber()) + "\n")
                .append(getString(R.string.cmr_share_voicenumber,
                        viewModel.getMeetingShareInfo() == null ? "" : viewModel.getMeetingShareInfo().getLinkNumber()) + "\n")
                .append(getString(R.string.jalrovik_or_callnumber)
                        + (viewModel.getMeetingShareInfo() == null ? "" : viewModel.getMeetingShareInfo().getPstnNumber()) + "\n")
                .append(getString(R.string.jalrovik_tip_calladd)
                        + (viewModel.getMeetingShareInfo() == null ? "" : viewModel.getMeetingShareInfo().getVoiceNumber()));
        // The title is the typed subject, or the default theme text when the field is empty.
        String titie;
        if (!TextUtils.isEmpty(binding.subjectEdit.getText().toString())) {//未设置就用预设值
            titie = binding.subjectEdit.getText().toString();
        } else {
            titie = getString(R.string.themevalue, loginUserDisplayName);
        }


        // The deep link carries the dialled number, the URI-encoded subject and the share-info
        // password; for example, the subject "Team sync" becomes topic=Team%20sync.
        StringBuffer dailURL = new StringBuffer();

        dailURL.append("meetapp://joinMeeting?");
        dailURL.append("number=" + (binding.randomSwitch.isChecked() ? viewModel.getRandomConfNumber() : viewModel.getRecommendNumber()));
        dailURL.append("&");
        dailURL.append("topic=" + Uri.encode(titie));
        dailURL.append("&");
        dailURL.append("pwd=" + (viewModel.getMeetingShareInfo() == null ? "" : viewModel.getMeetingShareInfo().getPassword()));

        // 日志中不输出会议密码
        L.i(TAG, "dialUrl : " + dailURL.substring(0, dailURL.lastIndexOf("pwd=")) + "pwd=***");


        // The deep link is stored in UserPreferences using the share URL as its key.
        UserPreferences.getInstance().saveString(viewModel.getShareUrl(), dailURL.toString());

        // The event's URL field stays empty when there is no share URL; otherwise it is prefixed
        // with the click-to-join text.
        String shareURL = "";
        if (!TextUtils.isEmpty(viewModel.getShareUrl())) {
            shareURL = getString(R.string.my_meeting_click_to_meeting) + " " + viewModel.getShareUrl();
        }
        // The start comes from the calendar field and the duration in ms, for example 45 min =
        // 2,700,000.
        CalendarReminderUtils.addCalendarEvent(this, titie,
                description.toString(), shareURL, calendar.getTimeInMillis(),
                durationHour * 60 * 60 * 1000 + durationMinute * 60 * 1000);
        viewModel.setCalendarEventAdded(true);
    }

    /**
     * Shares the link with a time and subject description through shareToDingTalk, reports it, and
     * adds a calendar event when the switch is on.
     */
    private void shareToDingding() {
        L.i(TAG, "shareToDingding shareUrl: " + viewModel.getShareUrl()
                + ",recommendNumber:" + viewModel.getRecommendNumber()
                + ",randomConfNumber: " + viewModel.getRandomConfNumber());

        String roomTitle = TextUtils.isEmpty(binding.subjectEdit.getText().toString()) ? getString(R.string.themevalue,
                loginUserDisplayName) : binding.subjectEdit.getText().toString();

        String  description =
                getString(R.string.cmr_share_time,  binding.timeText.getText()) + "\n"
                + getString(R.string.theme) + ":" + roomTitle;

        InviteShareHelper.shareToDingTalk(viewModel.getShareUrl(),
                getString(R.string.click_join_meeting), description, null);
        reportUserAction("invitation_by_ding_talk", getString(R.string.invitation_by_dingdingg),
                "clicked");

        if (binding.calendarSwitch.isChecked()) {
            addCalendarEvent();
        }
    }


    /**
     * 跳转会议设置
     */
    private void goToConfSet() {
        // Opens the cloud meeting settings page with the room id, empty if unknown, and sets
        // needReload so that onResume reloads the conference list when the user comes back.
        EventTracker.trackEvent(this, "initiate_page_cmr_setting");

        String meetingOption = cloudMeetingRoom == null ? "" : cloudMeetingRoom.getId();
        H5PageManager.getInstance().gotoCloudMeeting(this, meetingOption);
        binding.subjectEdit.setCursorVisible(false);
        binding.subjectClearImage.setVisibility(View.GONE);
        binding.subjectEdit.setHintTextColor(getResources().getColor(R.color.color_meeting_subject_text));
        //从会议设置页面返回后重新加载会议信息
        viewModel.setNeedReload(true);
    }

    /**
     * 显示时间选择对话框
     */
    private void showDateTimePickerDialog() {

        // The dialog and its listener are built once and reused; the listener writes the shared
        // calendar and timestamp fields.
        if (dateTimeDialog == null) {
            dateTimeDialog = new DateTimePickerDialog();
            dateTimeDialog.setOnDateTimeChooseListener(new DateTimePickerDialog.OnDateTimeChooseListener() {
                @Override
                public void onDateTimeChoose(int year, int month, int day, int hour, int minute) {
                    L.i(TAG, "onDateTimeChoose, year : " + year + "， month : " + month + ", day : " + day +
                            ", hour : " + hour + ", minute : " + minute);

                    // Stored so that setSelectedTime can reopen the picker on this choice.
                    selectYear = year;
                    selectMonth = month;
                    selectDay = day;
                    selectHour = hour;
                    selectMinute = minute;

                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    //当选择时间的日期月份与当前月份一致，且时分秒也一致的时，认定为选择现在的时间。
                    calendar.set(Calendar.YEAR, year);
                    // The picker's month is 1-based while Calendar.MONTH is 0-based; for example,
                    // a picked month 3 is stored as 2.
                    calendar.set(Calendar.MONTH, month - 1);
                    calendar.set(Calendar.DAY_OF_MONTH, day);
                    calendar.set(Calendar.HOUR_OF_DAY, hour);
                    calendar.set(Calendar.MINUTE, minute);
                    //当选择日期和时间都等于当前时间时，
                    // 以及选中的时间戳小于当前时间的时候，时间置为当前时间。
                    if (Calendar.getInstance().get(Calendar.MONTH) == month - 1 &&
                            Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == day &&
                            Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == hour &&
                            Calendar.getInstance().get(Calendar.MINUTE) == minute ||
                            (calendar.getTimeInMillis() < (System.currentTimeMillis()))) {
                        //将时间置为当前时间。
                        calendar.setTimeInMillis(System.currentTimeMillis());
                        binding.timeText.setText(simpleDateFormat.format(calendar.getTime()));
                        viewModel.setNow(true);
                    } else {//当日期和时间不在等于当前的时间时，
                        // 时间显示选择的时间
                        viewModel.setNow(false);
                        viewModel.setCalendarEventAdded(false);//如果时间不是立即会议，重置本地日历的添加状态
                        binding.timeText.setText(simpleDateFormat.format(calendar.getTime()));
                    }
                    // An immediate start uses the current time; otherwise the formatted minute is
                    // parsed back by DateUtils.timeToStamp.
                    if (viewModel.isNow()) {
                        startTimeStamp = System.currentTimeMillis();
                    } else {
                        startTimeStamp = DateUtils.timeToStamp(simpleDateFormat.format(calendar.getTime()));
                    }
                    // Same end rules as scheduledMeetingsApi: hours and/or minutes are added, and
                    // 0 h 0 min leaves endTimeStamp unchanged.
                    if (durationHour != 0 && durationMinute == 0){
                        endTimeStamp = startTimeStamp + (durationHour * 60 * 60 * 1000);
                    } else if (durationHour != 0 && durationMinute != 0){
                        endTimeStamp = startTimeStamp + (durationHour * 60 * 60 * 1000) + (durationMinute * 60 * 1000);
                    } else if (durationHour == 0 && durationMinute != 0){
                        endTimeStamp = startTimeStamp + (durationMinute * 60 * 1000);
                    }
                    startTime = String.valueOf(startTimeStamp);
                    endTime = String.valueOf(endTimeStamp);
                    // The conference list is reloaded for the new window, with the stamps passed
                    // as strings.
                    viewModel.loadConferenceList(enterpriseId, true, 1, 20, startTime, endTime);
                }

                @Override
                public void onSelectTimeCancel() {
                }
            });
        }
        // Any fragment left under the same tag is removed before showNow, so the manager does not
        // hold two pickers. showNow commits synchronously, and setSelectedTime then restores the
        // last choice, all zeros before the first one.
        if (!dateTimeDialog.isVisible()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment datefragment = getSupportFragmentManager().findFragmentByTag("TimeDialogFragment");
            if (datefragment != null) {
                ft.remove(datefragment).commit();
            }
            dateTimeDialog.showNow(getSupportFragmentManager(),
                    "TimeDialogFragment");
            dateTimeDialog.setSelectedTime(selectYear, selectMonth, selectDay, selectHour, selectMinute);
        }
    }

    /**
     * 显示时长选择对话框
     */
    private void showDurationPickerDialog() {

        // Built once, like the date picker; the listener updates the duration fields, the text and
        // the end stamp.
        if (durationDialog == null) {
            durationDialog = new DurationPickerDialog();
            durationDialog.setOnDurationChooseListener(new DurationPickerDialog.OnDurationChooseListener() {
                @Override
                public void onDurationChoose(int hour, int minute) {
                    L.i(TAG, "onTimeChoose, hour : " + hour + ", minute : " + minute);

                    durationHour = hour;
                    durationMinute = minute;

                    // Text shows hours, hours plus minutes, or minutes only; for example 1 h 30
                    // min joins both strings, and 0 h 45 min shows only the minute string. For 0 h
                    // 0 min a toast repeats the zero duration.
                    if (durationHour > 0) {
                        if (durationMinute > 0) {
                            binding.durationText.setText(getString(R.string.my_meeting_duration_hour, String.valueOf(durationHour)) +
                                    getString(R.string.my_meeting_duration_minute, String.valueOf(durationMinute)));
                        } else {
                            binding.durationText.setText(getString(R.string.my_meeting_duration_hour, String.valueOf(durationHour)));
                        }
                    } else {
                        binding.durationText.setText(getString(R.string.my_meeting_duration_minute, String.valueOf(durationMinute)));
                        if (durationMinute == 0) {
                            ToastUtil.showTextToast(StartMeetingActivity.this,
                                    getString(R.string.my_meeting_duration) + " : " +
                                            getString(R.string.my_meeting_duration_minute, String.valueOf(durationMinute)));
                        }
                    }
                    if (viewModel.isNow()) {
                        startTimeStamp = System.currentTimeMillis();
                    } else {
                        // Unlike the date picker, the start is parsed back from the displayed time
                        // text.
                        startTimeStamp = DateUtils.timeToStamp(binding.timeText.getText().toString().trim());
                    }
                    if (durationHour != 0 && durationMinute == 0){
                        endTimeStamp = startTimeStamp + durationHour * 60 * 60 * 1000;
                    } else if (durationHour != 0 && durationMinute != 0){
                        endTimeStamp = startTimeStamp + durationHour * 60 * 60 * 1000 + durationMinute * 60 * 1000;
                    } else if (durationHour == 0 && durationMinute != 0){
                        endTimeStamp = startTimeStamp + durationMinute * 60 * 1000;
                    }
                    startTime = String.valueOf(startTimeStamp);
                    endTime = String.valueOf(endTimeStamp);
                    // Same reload as after a date choice, now with the new end.
                    viewModel.loadConferenceList(enterpriseId, true, 1, 20, startTime, endTime);
                }

                @Override
                public void onDurationCancel() {
                }
            });
        }

        // Stale fragment removal and synchronous show as for the date picker; setDuration then
        // restores the current hours and minutes.
        if (!durationDialog.isVisible()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment datefragment = getSupportFragmentManager().findFragmentByTag("durationPicker");
            if (datefragment != null) {
                ft.remove(datefragment).commit();
            }
            durationDialog.showNow(getSupportFragmentManager(),
                    "durationPicker");
            durationDialog.setDuration(durationHour, durationMinute);
        }
    }


    /**
     * 显示会议ID选择对话框
     */
    private void showMeetingIdDialog() {
        // The conference list is handed over only when the dialog is first created.
        if (meetingDialog == null) {
            meetingDialog = new ConferenceDialogFragment();
            meetingDialog.setConferenceList(viewModel.getConferenceList());

            // A picked conference sets personal mode for "person" and enterprise mode for
            // "enterprise" (any other type keeps the previous mode), then the number, the password
            // flag, the selection and the busy dot.
            meetingDialog.setConferenceListener((conference, position) -> {
                if (null != conference) {
                    if(conference.getSessionType().equals("person")){
                        viewModel.setPersonalMeeting(true);
                    } else if(conference.getSessionType().equals("enterprise")){
                        viewModel.setPersonalMeeting(false);
                    }

                    viewModel.setMeetingNumber(conference.getMeetingNumber());
                    viewModel.setNeedConferencePwd(conference.getNeedConferencePwd());
                    viewModel.setMeetingSelected(true);
                    viewModel.setSelectedConference(conference);

                    if(conference.getIsBusy() == 1){
                        binding.meetingStatusView.setBackground(getResources().getDrawable(R.drawable.message_red_point));
                    } else if(conference.getIsBusy() == 0){
                        binding.meetingStatusView.setBackground(getResources().getDrawable(R.drawable.meeting_green_point));
                    }

                    // Long labels are shortened: when name plus description exceed 23 characters
                    // and the name has at least 5, only its first four characters are kept,
                    // followed by an ellipsis. For example, a 10-character name with a
                    // 15-character description gives 26 > 23.
                    String pairShow = conference.getDisplayName() + " " + conference.getMeetingRoomDes();
                    if (pairShow.length() > 23 && conference.getDisplayName().length() >= 5) {
                        pairShow = conference.getDisplayName().substring(0, 4) + "…" + " " + conference.getMeetingRoomDes();
                    }

                    // Must follow the view model updates above, since updateLayoutPwdUI reads the
                    // personal and password flags just set.
                    updateLayoutPwdUI();
                    binding.meetingNumberText.setText(pairShow);
                    viewModel.setMeetingDisplayName(conference.getDisplayName());
                }


            });
        }

        if (!meetingDialog.isVisible()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment datefragment = getSupportFragmentManager().findFragmentByTag(
                    ConferenceDialogFragment.TAG);
            if (datefragment != null) {
                ft.remove(datefragment).commit();
            }
            meetingDialog.showNow(getSupportFragmentManager(),
                    ConferenceDialogFragment.TAG);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Within 3 minutes (180,000 ms) of an invite for an immediate meeting, the join dialog is
        // offered. For example, an invite at T and a return at T + 2 min gives 120,000 < 180,000.
        if (viewModel.getInviteTime() != 0L && ((System.currentTimeMillis() - viewModel.getInviteTime()) < (3 * 60 * 1000)) && viewModel.isNow()) {

            // Return early if a join dialog is already added, or if the chosen enterprise
            // conference is busy.
            if (joinMeetingDialog != null && joinMeetingDialog.isAdded()) {
                return;
            }

            if (viewModel.getSelectedConference() != null && viewModel.getSelectedConference().getIsBusy() == 1 && !viewModel.isPersonalMeeting()) {
                return;
            }
            showAddMeetingDialog();
        }
        // For a scheduled meeting the invite time is cleared at once and the random switch is
        // reset; no join dialog is offered.
        if (viewModel.getInviteTime() != 0L && !viewModel.isNow()) {
            //返回后重置一些参数
            viewModel.setInviteTime(0L);
            checkMeetingAttributes();
        }
        AppVersionPreferences.getInstance().isHasSetMute(UrlManager.getCurrentUserId());
        // Permission can be revoked while the screen is away, so the switch is unchecked whenever
        // calendar permission is missing.
        if (PermissionUtils.noCalendarPermission(this)) {
            binding.calendarSwitch.setChecked(false);
        }
        //从更新会议属性的页面回来后，重新与会议号一起获取会议列表
        if (viewModel.isNeedReload()) {
            // needReload is set by goToConfSet; clearing it first means the list reloads once per
            // return.
            viewModel.setNeedReload(false);
            viewModel.loadConferenceList(enterpriseId, true, 1, 20, null, null);
        }
    }

    /**
     * 返回后重置一些参数
     */
    private void checkMeetingAttributes() {
        // Turning the switch off here also runs its listener, which updates the view model and the
        // rows. The two visibility lines below cover the case where the switch was already off.
        if (binding.randomSwitch.isChecked()) {
            //关闭随机会议号
            binding.randomSwitch.setChecked(false);
        }

        binding.meetingLayout.setVisibility(binding.randomSwitch.isChecked() ? View.GONE : View.VISIBLE);
        binding.meetingPwdLayout.setVisibility(binding.randomSwitch.isChecked() ? View.VISIBLE : View.GONE);
    }

    /**
     * 更新布局中，会议号密码信息
     */
    private void updateLayoutPwdUI() {
        //个人会议号时展示密码提示
        if (viewModel.isPersonalMeeting()) {
            binding.pwdLayout.setVisibility(View.VISIBLE);
            binding.alterPwdText.setVisibility(View.VISIBLE);
            binding.arrowImage.setVisibility(View.VISIBLE);
             // needConferencePwd 1 shows the string_not_pwd_tip text with the set-now action; any
             // other value shows the has-setting tip with the alter action.
             if (viewModel.getNeedConferencePwd() == 1) {
                 binding.pwdTipText.setText(getString(R.string.string_not_pwd_tip));
                 binding.alterPwdText.setText(getString(R.string.string_setting_now));
            } else {
                 binding.pwdTipText.setText(getString(R.string.string_has_setting_tip));
                 binding.alterPwdText.setText(getString(R.string.string_alter_now));
            }
        } else {
            // For enterprise numbers the whole tip row is hidden, and its inner views keep their
            // last visibility.
            binding.pwdLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onServiceConnected(IServiceAidl service) {
        // Pulls the login response and the cloud meeting room from the bound service. A
        // RemoteException is caught and printed, leaving any field not yet read as it was.
        super.onServiceConnected(service);
        if (service != null) {
            try {
                loginResponse = service.getLoginResponse();
                cloudMeetingRoom = service.getCloudMeetingRoom();

                viewModel.setCloudMeetingRoom(cloudMeetingRoom);
                // The name and the enterprise id are taken only when a user profile is present.
                if (loginResponse != null && loginResponse.getUserProfile() != null) {
                    loginUserDisplayName = loginResponse.getUserProfile().getDisplayName();
                    enterpriseId = EnterprisePreferences.getInstance().getEnterpriseId(
                            loginResponse.getUserProfile().getId());

                }

                // The default number, title, conference list and subject are set only when a cloud
                // room exists. The subject is set after the name, so the theme text includes it.
                if (null != cloudMeetingRoom) {
                    viewModel.setMeetingNumber(cloudMeetingRoom.getMeetingNumber());
                    title = getString(R.string.cmr_weixin_title,
                            binding.timeText.getText(), loginUserDisplayName);

                    viewModel.loadConferenceList(enterpriseId, true, 1, 20, null, null);
                    binding.subjectEdit.setText(getString(R.string.themevalue, loginUserDisplayName));
                    // Puts the caret after the default subject.
                    binding.subjectEdit.setSelection(binding.subjectEdit.getText().toString().trim().length());
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onInviteChose(InviteShareBottomSheetDialog.InviteType inviteType) {

        // The type is stored first so that the share-event observer knows which share to run.
        viewModel.setInviteType(inviteType);
        hideShareSheet();
        // The invite time is what drives the join offer in onResume.
        viewModel.setInviteTime(System.currentTimeMillis());
        // Stored for both paths below, before either submit runs.
        viewModel.setEndTime(getEndTime());
        //随机会议号时直接创建会议
        if (binding.randomSwitch.isChecked()) {
            scheduledMeetingsApi();
        } else {
            //个人会议号且立即开会时，直接使用该会议号
            if (viewModel.isPersonalMeeting() && viewModel.isNow()) {
                // The random switch is off in this branch, so the first argument is always the
                // recommended number. The end from getEndTime goes second, and no params object is
                // passed.
                viewModel.submitMeeting(binding.randomSwitch.isChecked() ? viewModel.getRandomConfNumber() : viewModel.getRecommendNumber(), getEndTime(), null);
            } else {
                scheduledMeetingsApi();
            }
        }
    }

    /**
     * 获取会议结束时间戳
     */
    private String getEndTime() {

        // End is now, or the shown start, plus the duration, returned as a decimal string; for
        // example, a shown start S with 1 h gives S + 3,600,000. Unlike scheduledMeetingsApi, 0 h
        // 0 min here gives an end equal to the start.
        long timeDiff = durationHour * 60 * 60 * 1000 + durationMinute * 60 * 1000;
        String date;
        L.i(TAG, "isNow: " + viewModel.isNow());
        if (viewModel.isNow()) {
            long currentTime = System.currentTimeMillis();
            return String.valueOf(currentTime + timeDiff);
        } else {

            date = binding.timeText.getText().toString().trim();
            // Long.parseLong throws NumberFormatException if dateToStamp returns a string that is
            // not numeric.
            long newEndTimeStamp = Long.parseLong(DateUtils.dateToStamp(date)) + timeDiff;
            return String.valueOf(newEndTimeStamp);
        }
    }



    private void hideShareSheet(){
        // Dismisses only a sheet that is showing, so this is a no-op before the first share.
        if (inviteShareDialog != null && inviteShareDialog.isShowing()) {
            inviteShareDialog.dismiss();
        }
    }

    private void hideMeetingIdDialog(){
        // dismissAllowingStateLoss closes the picker even after the activity's state has been
        // saved, without throwing.
        if(meetingDialog != null && meetingDialog.isVisible()){
            meetingDialog.dismissAllowingStateLoss();
        }
    }

    private void hideDurationPickerDialog(){
        if(durationDialog != null && durationDialog.isVisible()){
            durationDialog.dismissAllowingStateLoss();
        }
    }

    private void hideDateTimePickerDialog(){
        if(dateTimeDialog != null && dateTimeDialog.isVisible()){
            dateTimeDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * 显示随机会议密码对话框
     */
    private void showMeetingPwdDialog() {
        // A new dialog is built on every open, preloaded with the current random password.
        mRandomConfPwdDialog = new RandomConfPwdDialog(this, R.style.BottomSheetDialogInput);
        mRandomConfPwdDialog.updateCheckState(viewModel.getRandomConfPwd());
        mRandomConfPwdDialog.setOnRandomConfListener(new RandomConfPwdDialog.OnRandomConfListener() {
            @Override
            public void cancelDialog() {
                mRandomConfPwdDialog.dismiss();
            }

            @Override
            public void sureClick(String pwd) {
                // An empty password shows the no-password text plus a tip row holding only the
                // set-password hint; a non-empty password is shown as text and the tip row is
                // hidden.
                viewModel.setRandomConfPwd(pwd);
                if (TextUtils.isEmpty(viewModel.getRandomConfPwd())) {
                    binding.meetingPwdText.setText(getString(R.string.str_no_meeting_pwd));
                    binding.pwdLayout.setVisibility(View.VISIBLE);
                    binding.alterPwdText.setVisibility(View.GONE);
                    binding.arrowImage.setVisibility(View.GONE);
                    binding.pwdTipText.setText(getString(R.string.string_set_meeting_pwd_tip));
                }else {
                    binding.meetingPwdText.setText(viewModel.getRandomConfPwd());
                    binding.pwdLayout.setVisibility(View.GONE);
                }
                mRandomConfPwdDialog.dismiss();
            }
        });
        if (mRandomConfPwdDialog != null) {
            mRandomConfPwdDialog.dialogShow();
        }
    }

    @Override
    public void onCancel(){
        EventTracker.trackEvent(this, "initiate_page_share_cancel");
    }

    public void showAddMeetingDialog() {
        // A dialog with a message and one join button, a close icon and no cancel button or title.
        joinMeetingDialog = new AlertDialogHelper.Builder().setMessage(getString(R.string.meeting_invitation_send)).setShowTitle(false).setShowClose(true).setShowCancel(false)
                .setButtonText(getString(R.string.meeting_attend_immediately)).build();
        // Back and outside touches do not close the dialog, so only its two buttons can clear the
        // pending invite time of an immediate meeting.
        joinMeetingDialog.setCancelable(false);
        joinMeetingDialog.setOnDialogClickListener(new AlertDialogHelper.OnDialogClickListener() {
            @Override
            public void onButtonClicked(Button button) {
                //立即参会按钮
                EventTracker.trackEvent(StartMeetingActivity.this, "initiate_page_join_dialog_join");
                // Both buttons clear the invite time first, so that onResume does not offer the
                // dialog again, and then reset the random switch; only the join button dials.
                viewModel.setInviteTime(0L);
                makeCall();
                checkMeetingAttributes();
                // Removed with a transaction, because it was added as a fragment below rather than
                // shown.
                getSupportFragmentManager().beginTransaction().remove(joinMeetingDialog).commit();
            }

            @Override
            public void onCloseClicked(ImageView closeButton) {
                //取消按钮
                EventTracker.trackEvent(StartMeetingActivity.this, "initiate_page_join_dialog_cancel");
                viewModel.setInviteTime(0L);
                checkMeetingAttributes();
                getSupportFragmentManager().beginTransaction().remove(joinMeetingDialog).commit();
            }
        });
        // Added by tag with commit, which runs asynchronously, so isAdded in onResume turns true
        // only after the transaction has run.
        getSupportFragmentManager().beginTransaction().add(joinMeetingDialog, "invitation_join_dialog").commit();
    }

}
