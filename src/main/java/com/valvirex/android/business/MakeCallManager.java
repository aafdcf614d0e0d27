/*
 * Turns a dial request into a launched meeting screen: each public entry point stores its
 * arguments in instance fields and then runs one chain of permission requests, number lookup,
 * optional password check, connection wait and launch. The steps hand off through asynchronous
 * callbacks, so the fields set by the entry point and the lookup result stored in execute are the
 * shared state that every later step reads, and a second dial on the same instance overwrites
 * them. The lookup decides whether the dial needs a password, a refresh of the user's own room
 * password, or can go straight to the retry loop that waits for the RTC engine connection before
 * starting JalrovikMeetingActivity. Abandoned dials end in goHomeOrNot, which closes the waiting
 * dialog and may log out an anonymous session or return to MainActivity. A call record for the
 * dialled number is written after the lookup and written again at launch.
 */
package com.valvirex.android.business;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.log.L;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.utils.PixelUtils;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.remote.IServiceAidl;
import com.valvirex.android.R;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.login.AnonymousAttendConferenceActivity;
import com.valvirex.android.activity.login.ConfirmPhoneActivity;
import com.valvirex.android.extension.AppExecutors;
import com.valvirex.android.intent.IntentActions;
import com.valvirex.android.manager.DeviceManager;
import com.valvirex.android.manager.MeetingManager;
import com.valvirex.android.observer.ApiObserver;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.AppVersionPreferences;
import com.valvirex.android.preferences.UserPreferences;
import com.valvirex.android.preferences.VulturePreferences;
import com.valvirex.android.rest.model.CallUrlInfoRestData;
import com.valvirex.android.rest.model.IpcFormListData;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.PermissionUtils;
import com.valvirex.android.view.dialog.DialogManager;
import com.valvirex.android.view.dialog.NemoPromptDialog;
import com.valvirex.shared.call.CallMode;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.bean.CallMeetingParam;
import com.jalrovik.common.widget.dialog.ProgressDialog;
import com.jalrovik.common.widget.dialog.PasswordDialog;
import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.net.observer.BaseObserver;

import unnamed.JsonUtils;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.jalrovik.rtc.XYRTCEngineFactory;
import io.jalrovik.rtc.internal.model.RemoteType;
import io.jalrovik.rtc.internal.model.RemoteUri;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.HttpException;

/**
 * One instance serves one host activity, which supplies the permission prompts, the dialogs, the
 * AIDL service and the context for launching screens.
 */
public class MakeCallManager {

    private static final String TAG = "MakeCallManager";

    /**
     * The asynchronous steps show dialogs on this activity, start activities from it and may
     * finish it.
     */
    private FragmentActivity activity;

    /**
     * the number to dial
     */
    private String number;

    /**
     * Live video id; executeMakeCall passes it on only when it is non-empty.
     */
    private String liveId;

    /**
     * Meeting password: entry points set it, execute may replace it with the saved own-room
     * password, and the password dialog replaces it with what the user types before checkPwd sends
     * it.
     */
    private String pwd;

    /**
     * Host password; only the full callWithSettings overload sets it, and executeMakeCall hands it
     * unchanged to the meeting screen.
     */
    private String hostPwd;

    private CallMode callMode = CallMode.CallMode_AudioVideo;

    private boolean allowRingReminder = true;

    private boolean allowCameraControl = true;

    /**
     * Copied onto dialDevice by updateCallRecord.
     */
    private boolean isPublicNemo = false;

    /**
     * When not null, replaces the looked-up display name on dialDevice in updateCallRecord.
     */
    private String hardcodeDisplayName = null;

    /**
     * Requested mute states; the permission callbacks may clear them, and executeMakeCall forces
     * each one to true when its permission is still missing.
     */
    private boolean audioMute = false;

    private boolean videoMute = false;

    private boolean callWithSetting = false;

    /**
     * Forwarded to the meeting screen; only the two anonymous entry points set it.
     */
    private boolean quitWhenCallFinish = false;

    /**
     * anonymous login
     */
    private boolean anonymousCall = false;

    /**
     * Set from the fromSchedule argument of anonymousLoginAndCall; when true, goHomeOrNot leaves
     * the current screen instead of only closing the dialog.
     */
    private boolean isGoHome;

    /**
     * count of wrong password attempts
     */
    private int errorTimes;

    /**
     * Lookup result stored in execute's onNext; updateCallRecord, isConference and executeMakeCall
     * read it without a null check, so they must run only after a lookup has succeeded.
     */
    private CallUrlInfoRestData data;

    /**
     * Scheduled meeting id; when isNoSecret holds, it lets the password check start even with an
     * empty pwd and is sent with that check.
     */
    private String scheduledEventId;

    /**
     * Origin tag: "joinMeeting" keeps a requested video mute after the camera is granted,
     * "bannerPage" and "scheduledPage" switch the password check to its scheduled-event form, and
     * the tag is also handed to the meeting screen.
     */
    private String intentFrom;

    private boolean localSavedPwd = false;

    /**
     * Set to true by updateCallRecord for CONFERENCE numbers and never reset in this class.
     */
    private boolean isConference = false;
    private boolean isGroup = false;

    private UserProfile userProfile;

    /**
     * Progress dialog currently tracked; showWaitingDialog replaces a shown one and
     * dismissWaitingDialog clears the reference, so at most one is held.
     */
    private ProgressDialog waitingDialog;

    /**
     * Rebuilt from the lookup on each updateCallRecord; for app and soft-client numbers it is set
     * to null and dialUser is filled instead.
     */
    private UserDevice dialDevice;

    private UserProfile dialUser = null;

    /**
     * Call category written to the call record; every branch of the switch in updateCallRecord
     * assigns it before it is stored, so the initial 1 is not what gets written.
     */
    private int callType = 1;

    /**
     * Per-instance access to the login user, own-room numbers and call records.
     */
    private DatabaseAccessor db;

    /**
     * Subscription of the retry loop started by tryMakeCall; retryMakeCall disposes it once the
     * call is launched so no further ticks arrive.
     */
    private Disposable disposable;

    /**
     * IPC form data from callIPCToMeeting, passed as is to the meeting screen; the other entry
     * points leave it as it was.
     */
    private IpcFormListData ipcFormListData;

    /**
     * Shared by every instance: execute clears it when a lookup starts and a Handler sets it back
     * 2000 ms later, so an execute on any instance inside that window does no lookup, shows no
     * message and calls nothing back.
     */
    private static boolean isFirstMakeCall = true;

    /**
     * The login user is read once here, so userProfile reflects the user at construction time;
     * each construction may also start one network detection round through detectMcu.
     */
    public MakeCallManager(FragmentActivity activity) {
        this.activity = activity;
        db = new DatabaseAccessor();
        userProfile = db.getLoginUser();
        detectMcu();
    }

    /**
     * Acts only when the current dial is anonymous and the host is
     * AnonymousAttendConferenceActivity; a RemoteException from the service is printed and
     * otherwise ignored.
     */
    private void anonymousLogout() {
        if (anonymousCall) {
            if (activity instanceof AnonymousAttendConferenceActivity) {
                try {
                    L.i(TAG, "this is an anonymous call, should logout when cancel call");
                    ((AnonymousAttendConferenceActivity)activity).getAIDLService().logoutAnonymous();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * anonymous login need audio and video permission
     * 
     * @param anonymous
     */
    private void checkPermission(final boolean anonymous) {
        // Runtime permissions exist only from API 23; below that the camera and microphone are
        // granted at install time and the dial goes straight on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // is Android 6.0
            if (isGetPermission()) {
                execute(anonymous);
            } else {
                AppConfigPreference appConfigPreference = AppConfigPreference.getInstance();
                boolean showPermissionDialog = appConfigPreference.isFirstRequestCameraAudioPermission(UrlManager.getCurrentUserId());
                // When the stored first-request flag is false, both permissions are asked for in
                // turn through requestCallPermission, which may also clear the mute flags;
                // otherwise only what the chosen mute state still needs is requested.
                if (!showPermissionDialog) {
                    requestCallPermission(anonymous);
                } else {
                    // Example: audio muted and video not asks only for the camera, both muted
                    // skips every prompt, and video muted alone asks only for the microphone; each
                    // callback calls execute whether or not the permission was granted.
                    if (audioMute || videoMute) {
                        if (audioMute) {
                            // audio is muted, only the camera may be needed
                            if (videoMute) {
                                execute(anonymous);
                            } else {
                                PermissionUtils.requestCamera(activity, aBoolean -> execute(anonymous));
                            }
                        } else {
                            // video is muted, only the microphone is needed
                            PermissionUtils.requestAudio(activity, aBoolean -> execute(anonymous));
                        }
                    } else {
                        // Neither muted: with both missing the chained request is used, otherwise
                        // just the missing one is asked for.
                        if (!isGetAudioPermission() && !isGetCameraPermission()) {
                            requestCallPermission(anonymous);
                        } else {
                            // request whichever permission is still missing
                            if (!isGetCameraPermission()) {
                                PermissionUtils.requestCamera(activity, aBoolean -> execute(anonymous));
                            } else if (!isGetAudioPermission()) {
                                PermissionUtils.requestAudio(activity, aBoolean -> execute(anonymous));
                            }
                        }
                    }
                }
            }
        } else {
            execute(anonymous);
        }
    }

    /**
     * check audio & video hasPermission or Not
     * 
     * @return boolean
     */
    private boolean isGetPermission() {
        // Both the camera and the microphone must be granted; the two single checks below serve
        // where only one matters.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * check current hasPermission audio Permission
     * 
     * @return boolean
     */
    private boolean isGetAudioPermission() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * check current hasPermission camera Permission
     * 
     * @return boolean
     */
    private boolean isGetCameraPermission() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * request audio & camera permission
     */
    private void requestCallPermission(final boolean anonymous) {
        // The camera prompt comes first and the microphone prompt is chained inside its callback,
        // so the two system prompts appear one after another; execute runs once after the last
        // answer whatever the results.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            PermissionUtils.requestCamera(activity, cameraGranted -> {
                if (cameraGranted) {
                    if (videoMute) {
                        // A granted camera clears a requested video mute, except when the request
                        // comes from "joinMeeting" or the app version allows closing the camera;
                        // then the requested mute is kept.
                        if ((intentFrom == null || !intentFrom.equals("joinMeeting"))
                                && !AppVersionPreferences.getInstance().isEnableCloseCamera()) {
                            videoMute = false;
                        }
                    }
                }

                PermissionUtils.requestAudio(activity, audioGranted -> {
                    if (audioGranted) {
                        // Likewise a granted microphone clears a requested audio mute unless the
                        // app version allows muting the microphone.
                        if (audioMute && !AppVersionPreferences.getInstance().isEnableMuteMic()) {
                            audioMute = false;
                        }
                    }
                    execute(anonymous);
                });
            });

        } else {
            // Camera already granted: only the microphone is asked for, and a grant here clears
            // audioMute without the version check used above; with both granted nothing is
            // requested and execute is not called from this method.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                PermissionUtils.requestAudio(activity, audioGranted -> {

                    if (audioGranted) {
                        if (audioMute) {
                            audioMute = false;
                        }
                    }
                    execute(anonymous);
                });
            }
        }

    }

    /**
     * Trace: call(n) goes to call(n, "") and then to call(n, null, ""), so it dials with no
     * password, an empty live id and audio-video mode.
     */
    public void call(String number) {
        call(number, "");
    }

    /**
     * call a meeting with a given password
     */
    public void callWithPassword(String number, String password) {
        // Resolves to the number, password and live id overload with a null live id.
        call(number, password, null);
    }

    /**
     * Dials in the given mode with no password and no live id.
     */
    public void call(String number, CallMode callMode) {
        call(number, null, callMode, null, true, true, false, null);
    }

    /**
     * call to a specify number with liveId (video id)
     */
    public void call(String number, String liveId) {
        call(number, null, liveId);
    }

    /**
     * call to a specify number with liveId (video id)
     */
    public void call(String number, String pwd, String liveId) {
        call(number, pwd, CallMode.CallMode_AudioVideo, liveId, true, true, false, null);
    }

    /**
     * call a remote number
     * 
     * @param number the number to call
     */
    public void call(final String number, String pwd, CallMode callMode,
        String liveId, boolean allowRingReminder, boolean allowCameraControl,
        boolean isPublicNemo, String hardcodeDisplayName) {
        // Unlike the callWithSettings entry points, this one leaves audioMute, videoMute,
        // scheduledEventId, intentFrom and ipcFormListData untouched, so values from an earlier
        // dial on the same instance carry over.
        L.i(TAG, "number : " + number + ", liveId : " + liveId + ", displayName : " + hardcodeDisplayName);
        anonymousCall = false;
        this.number = number;
        this.liveId = liveId;
        this.allowRingReminder = allowRingReminder;
        this.allowCameraControl = allowCameraControl;
        this.isPublicNemo = isPublicNemo;
        this.hardcodeDisplayName = hardcodeDisplayName;
        this.callMode = callMode;
        this.pwd = pwd;
        L.i(TAG, "execute: call 113");
        checkPermission(false);
    }

    /**
     * call a remote number with settings
     */
    public void callWithSettings(final String number, boolean muteAudio, boolean muteVideo, String pwd, String liveId) {
        // Sets explicit mute states; the two shorter overloads below differ only in sending an
        // empty live id and, for three arguments, a null password.
        this.number = number;
        anonymousCall = false;
        this.liveId = liveId;
        this.pwd = pwd;
        this.allowRingReminder = true;
        this.allowCameraControl = true;
        this.isPublicNemo = false;
        this.hardcodeDisplayName = null;
        this.audioMute = muteAudio;
        this.videoMute = muteVideo;
        this.callWithSetting = true;
        L.i(TAG, "execute: call 168");
        checkPermission(false);
    }
    /**
     * call a remote number with settings
     */
    public void callWithSettings(final String number, boolean muteAudio, boolean muteVideo, String pwd) {
        this.number = number;
        anonymousCall = false;
        this.liveId = "";
        this.pwd = pwd;
        this.allowRingReminder = true;
        this.allowCameraControl = true;
        this.isPublicNemo = false;
        this.hardcodeDisplayName = null;
        this.audioMute = muteAudio;
        this.videoMute = muteVideo;
        this.callWithSetting = true;
        L.i(TAG, "execute: call 168");
        checkPermission(false);
    }

    public void callWithSettings(final String number, boolean muteAudio, boolean muteVideo) {
        this.number = number;
        anonymousCall = false;
        this.liveId = "";
        this.pwd = null;
        this.allowRingReminder = true;
        this.allowCameraControl = true;
        this.isPublicNemo = false;
        this.hardcodeDisplayName = null;
        this.audioMute = muteAudio;
        this.videoMute = muteVideo;
        this.callWithSetting = true;
        L.i(TAG, "execute: call 168");
        checkPermission(false);
    }

    /**
     * call a remote number with settings
     */
    public void callWithSettings(final String number, boolean muteAudio, boolean muteVideo, final boolean localSavedPwd,
            String intentFrom) {
        L.i(TAG, "execute: call 196");
        // Delegates with no scheduled event, password or host password, so a password-protected
        // room that is not the user's own opens the password dialog.
        callWithSettings(number, muteAudio, muteVideo, localSavedPwd, null, null, null, intentFrom);
    }

    /**
     * call a remote number with settings
     */
    public void callWithSettings(final String number, boolean muteAudio, boolean muteVideo, final boolean localSavedPwd,
            String scheduledEventId, String pwd, String hostPwd, String intentFrom) {
        this.number = number;
        anonymousCall = false;
        this.liveId = "";
        this.pwd = pwd;
        this.hostPwd = hostPwd;
        this.allowRingReminder = true;
        this.allowCameraControl = true;
        this.isPublicNemo = false;
        this.hardcodeDisplayName = null;
        this.audioMute = muteAudio;
        this.videoMute = muteVideo;
        this.callWithSetting = true;
        this.localSavedPwd = localSavedPwd;
        this.scheduledEventId = scheduledEventId;
        this.intentFrom = intentFrom;
        L.i(TAG, "execute: call 197");
        // Passing false makes execute record a non-anonymous login, which selects goHomeOrNot's
        // non-anonymous branch.
        checkPermission(false);
    }

    public void anonymousCall(String number, String pwd, boolean muteAudio, boolean muteVideo,
                                    boolean anonymous, boolean finish, String eventId) {
        this.number = number;
        this.liveId = "";
        this.pwd = pwd;
        this.allowRingReminder = true;
        this.allowCameraControl = true;
        this.isPublicNemo = false;
        this.hardcodeDisplayName = null;
        this.audioMute = muteAudio;
        this.videoMute = muteVideo;
        this.callWithSetting = true;
        // The anonymous argument is stored for the meeting screen and also passed to
        // checkPermission below, so it selects goHomeOrNot's logout branch as well; finish is
        // forwarded as quitWhenCallFinish.
        this.anonymousCall = anonymous;
        this.quitWhenCallFinish = finish;
        this.scheduledEventId = eventId;
        L.i(TAG, "execute: call 140");
        checkPermission(anonymous);
    }

    public void anonymousLoginAndCall(String number, String pwd, boolean muteAudio, boolean muteVideo,
            boolean fromSchedule, String intentFrom, boolean finish) {
        this.number = number;
        this.liveId = "";
        this.pwd = pwd;
        this.allowRingReminder = true;
        this.allowCameraControl = true;
        this.isPublicNemo = false;
        this.hardcodeDisplayName = null;
        this.audioMute = muteAudio;
        this.videoMute = muteVideo;
        this.quitWhenCallFinish = finish;
        this.callWithSetting = true;
        // Copies the isAnonymousLogin value left by the previous execute on this instance, false
        // for a new instance, while checkPermission below is given false, so the next execute
        // records a non-anonymous login.
        this.anonymousCall = isAnonymousLogin;
        // With fromSchedule true an abandoned dial leaves the current screen for MainActivity, or
        // for a user flagged "random" on ConfirmPhoneActivity logs out and finishes.
        this.isGoHome = fromSchedule;
        this.intentFrom = intentFrom;
        L.i(TAG, "execute: call 141");
        checkPermission(false);
    }

    public void callIPCToMeeting(String number, boolean audioMute, boolean videoMute, IpcFormListData listData) {
        L.i(TAG, "callIPCToMeeting number : " + number + ", audioMute : " + audioMute + ", videoMute : "
                + videoMute + ",ipcFormListData: " + listData);
        // Only the number, the mute flags and the IPC data are set; password, live id, mode and
        // the other dial fields keep their previous values.
        this.number = number;
        this.audioMute = audioMute;
        this.videoMute = videoMute;
        ipcFormListData = listData;
        L.i(TAG, "execute: call 113");
        checkPermission(false);
    }

    private void execute(final boolean anonymousLogin) {
        // Recorded before any early return so goHomeOrNot, which the failure paths call, knows
        // whether to log out an anonymous session.
        isAnonymousLogin = anonymousLogin;
        if (TextUtils.isEmpty(number)) {
            ToastUtil.showToast(activity, R.string.invalid_dial_number);
            goHomeOrNot();
            return;
        }
        final long startTime = System.currentTimeMillis();
        if (isFirstMakeCall) {
            showWaitingDialog("getCallUrl");
            Log.e(TAG, "isFirstMakeCall: " + isFirstMakeCall);
            isFirstMakeCall = false;
            // new Handler() binds to the calling thread's Looper, so execute must run on a Looper
            // thread; the gate reopens after 2 s whether or not the lookup has finished.
            new Handler().postDelayed(() -> isFirstMakeCall = true, 2000);
            // check callurl by number
            MeetingManager
                .getInstance()
                .requestEncodedObservable(number)
                .subscribe(new ApiObserver<Object>("getCallUrlInfo") {
                @Override
                public void onException(Throwable e) {
                    L.i(TAG, "getCallUrlInfo onException: " + e.getMessage());
                    ToastUtil.showToast(activity, R.string.query_dial_number_error);
                    goHomeOrNot();
                }

                @Override
                public void onNext(final Object object, boolean isJson) {
                    // Stores the lookup duration measured from startTime, captured before the
                    // request.
                    UserPreferences.getInstance().setLongValue("getCallUriDuration", System.currentTimeMillis() - startTime);
                    try {
                        // Round-trips the untyped response through JSON to map it onto
                        // CallUrlInfoRestData; a parse failure or a null result ends in the catch
                        // below.
                        data = JsonUtils.fromJson(JsonUtils.toJson(object), CallUrlInfoRestData.class);
                        L.i(TAG, "onDone: data:" +data.toString());
                        // Writes a call record as soon as the number resolves, so a dial that
                        // stops at the password step still leaves one; executeMakeCall writes it
                        // again at launch.
                        updateCallRecord();
                        // PSTN numbers are rejected here with the invalid-number toast, which
                        // showPSTNHint posts to the main thread.
                        if (data != null && "PSTN".equals(data.getNumberType())) {
                            showPSTNHint(activity);
                            goHomeOrNot();
                            return;
                        }
                        // Password flow for rooms that are not the user's own: a preset password,
                        // or a scheduled event from a no-secret origin, is checked directly as a
                        // saved password; otherwise the user is asked to type one.
                        if (!db.isMyCMRNumber(number) && data.isEnablePwd()) {
                            if (PixelUtils.isEmpty(pwd) ) {
                                CallRecord queryCallRecord = db.queryCallRecordByNumber(number);
                                if(queryCallRecord !=null){
                                    L.i(TAG, "callRecord pwd:******");
                                }
                            }
                            if (PixelUtils.isNotEmpty(pwd) || (PixelUtils.isNotEmpty(scheduledEventId) && isNoSecret())) {
                                checkPwd(true);
                                return;
                            } else {
                                showEnterPwd();
                                return;
                            }
                        } else {
                            L.i(TAG, "isMyCMRNumber:" +db.isMyCMRNumber(number));
                            L.i(TAG, "isEnablePwd:" +data.isEnablePwd());
                            // For the user's own room the enable-password flag is not consulted: a
                            // saved room password is checked when present, otherwise the dial goes
                            // on without a check.
                            if (db.isMyCMRNumber(number)) {
                                boolean isShouldQueryMeetingPwd = UserPreferences.getInstance().isShouldQueryMeetingPwd();
                                // When the stored meeting password may be stale, it is refreshed
                                // and this call goes on with the refreshed one.
                                if (isShouldQueryMeetingPwd) {
                                    L.i(TAG, "query user meeting no & pwd, uid : "
                                            + (db.getLoginUser() != null ? db.getLoginUser().getId()
                                                    : Long.valueOf(UserPreferences.getInstance()
                                            .getStringWithDefault("_key_user_profile_id", "0"))));
                                    // The listener is registered before the refresh is requested
                                    // on the next line, and this branch returns, so the dial
                                    // resumes only from goOnAfterUserCmr's handler.
                                    goOnAfterUserCmr();
                                    // Without a cached login user the id comes from preferences
                                    // with "0" as default; a stored value that is not a number
                                    // throws NumberFormatException, which the catch below turns
                                    // into an abandoned dial.
                                    MeetingManager.getInstance().queryUserCmr(db.getLoginUser() != null ? db.getLoginUser().getId()
                                            : Long.valueOf(UserPreferences.getInstance().getStringWithDefault("_key_user_profile_id", "0")));
                                    return;
                                } else {
                                    // Reads the own-room password kept in preferences, empty when
                                    // none is stored.
                                    pwd = UserPreferences.getInstance().getStringWithDefault("_key_my_meeting_passwd", "");
                                    if (PixelUtils.isNotEmpty(pwd)) {
                                        checkPwd(true);
                                        return;
                                    }
                                }
                            }
                        }
                        L.i(TAG, "execute call");
                        // Reached for numbers without a password requirement and for the own room
                        // without a saved password.
                        tryMakeCall();
                    } catch (Exception e) {
                        // Any exception thrown in onNext, including one from updateCallRecord or a
                        // failed id parse, ends the dial here.
                        L.i(TAG,
                                "call url date parse error : " + e.getMessage() + "， data : " + JsonUtils.toJson(object));
                        ToastUtil.showTextToast(activity, "数据异常，请重试");
                        goHomeOrNot();
                    }
                }

                @Override
                public void onHttpError(HttpException e, String errorData, boolean isJson) {
                    L.i(TAG, "getCallUrlInfo onHttpError: " + e.getMessage() + " errorData: " + errorData);
                    dismissWaitingDialog();
                    // Status 400 is shown as an invalid number, any other status as a failed
                    // lookup; both end the dial.
                    if (e.code() == 400) {
                        ToastUtil.showToast(activity, R.string.dial_error_invalid_nemo_number);
                    } else {
                        ToastUtil.showToast(activity, R.string.query_dial_number_error);
                    }
                    goHomeOrNot();
                }
            });
        }

    }

    /**
     * The service's answer to the own room's refresh (4523) has kept the room's password and cleared
     * the flag: the call goes on as with a kept password. A failed refresh, or no service, drops it.
     */
    private void goOnAfterUserCmr() {
        // The service is taken from the host only when it is a BaseMobileActivity; any other host
        // counts as having no service.
        IServiceAidl service = activity instanceof BaseMobileActivity ? ((BaseMobileActivity) activity).getAIDLService() : null;
        if (service == null) {
            goHomeOrNot();
            return;
        }
        // One-element array so the handler lambda can reach its own Messenger, created after the
        // lambda, to unregister it.
        Messenger[] answer = new Messenger[1];
        // Handler on the main looper, so the follow-up password check or retry loop starts on the
        // main thread.
        answer[0] = new Messenger(new Handler(Looper.getMainLooper(), msg -> {
            // Returning false leaves other messages to default handling and keeps this listener
            // registered until its answer arrives.
            if (msg.what != 4523) {
                return false;
            }
            try {
                // Unregistering on the first answer keeps a later refresh from resuming this dial
                // a second time; a RemoteException is only logged.
                service.unregisterClient(answer[0]);
            } catch (RemoteException e) {
                L.e(TAG, e);
            }
            pwd = UserPreferences.getInstance().getStringWithDefault("_key_my_meeting_passwd", "");
            // Example: flag cleared with a non-empty saved password leads to checkPwd(true), flag
            // cleared with an empty one goes straight to the retry loop.
            if (UserPreferences.getInstance().isShouldQueryMeetingPwd()) {
                goHomeOrNot();
            } else if (PixelUtils.isNotEmpty(pwd)) {
                checkPwd(true);
            } else {
                tryMakeCall();
            }
            return true;
        }));
        // If registration throws, no answer can arrive and the dial ends now; execute still sends
        // the refresh request afterwards.
        try {
            service.registerClient(answer[0]);
        } catch (RemoteException e) {
            goHomeOrNot();
        }
    }

    /**
     * For these two origins checkPwd sends scheduledEventId with the "dating" type instead of the
     * plain "passwd" check.
     */
    private boolean isNoSecret() {
        return "bannerPage".equals(intentFrom) || "scheduledPage".equals(intentFrom);
    }

    /**
     * Emits 1 to 5 on the main thread, the first at once and then every 2000 ms, so ticks land at
     * 0, 2, 4, 6 and 8 s and the launch happens by the fifth tick even if the engine never
     * connects.
     */
    private void tryMakeCall() {
        disposable = Observable.intervalRange(1L, 5L, 0L, 2000L, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe((retry) -> retryMakeCall(retry));
    }

    private void retryMakeCall(long retry) {

        L.i(TAG, "retryMakeCall : " + retry);
        // The fifth tick launches without checking the connection and then disposes the
        // subscription.
        if (retry >= 5) {
            executeMakeCall();
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        } else {
            if (activity instanceof BaseMobileActivity) {
                // With a BaseMobileActivity host but no AIDL service yet, the tick does nothing
                // and the next one tries again.
                if (((BaseMobileActivity) activity).getAIDLService() != null) {
                    try {
                        // Example: not connected at ticks 1 and 2, connected at tick 3, about 4 s
                        // in, launches there and disposes the loop, so ticks 4 and 5 never arrive.
                        if (XYRTCEngineFactory.getEngine().isConnected()) {
                            L.i(TAG, "retryMakeCall, Websocket conected");
                            executeMakeCall();
                            if (disposable != null && !disposable.isDisposed()) {
                                disposable.dispose();
                            }
                        } else {
                            L.i(TAG, "retryMakeCall, reconnect Websocket");
                            XYRTCEngineFactory.getEngine().reconnect();
                        }
                    } catch (Exception exception) {
                        // An engine error costs only this tick; the loop keeps running up to the
                        // fifth.
                        exception.printStackTrace();
                    }
                }
            } else {
                // Hosts that are not BaseMobileActivity skip the connection wait and launch on the
                // first tick.
                executeMakeCall();
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        }
    }

    /**
     * isSavedPass marks a password that was not typed in the dialog, whether preset, saved or
     * schedule-based; a rejection of such a password only opens the dialog and is not counted,
     * while rejections of typed ones are.
     */
    private void checkPwd(final boolean isSavedPass) {
        L.i(TAG, "check pwd:******,number:" + number);
        // From a no-secret origin the event id and the "dating" type are sent; from any other
        // origin, no event id and "passwd".
        MeetingManager
                .getInstance()
                .buildObservable(number, pwd, isNoSecret() ? scheduledEventId : null,
                        isNoSecret() ? "dating" : "passwd")
                .subscribe(new BaseObserver<Object>("checkConferencePwd") {

                    @Override
                    public void onNext(Object object, boolean isJson) {
                        L.i(TAG, "checkPwd code:" +JsonUtils.toJson(object));
                        // Success resets the typed-password error count and hands over to the
                        // connection retry loop.
                        errorTimes = 0;
                        tryMakeCall();
                    }

                    @Override
                    public void onException(Throwable e) {
                        L.e(TAG, e);
                        ToastUtil.showToast(activity, R.string.query_dial_number_error);
                        goHomeOrNot();
                    }

                    @Override
                    public void onHttpError(HttpException e, String errorData, boolean isJson) {
                        super.onHttpError(e, errorData, isJson);
                        // For the user's own room a rejected password triggers a refresh of the
                        // stored room password and ends this dial instead of prompting.
                        if (db != null && db.isMyCMRNumber(number)) {
                            MeetingManager.getInstance().queryUserCmr(db.getLoginUser() != null ? db.getLoginUser().getId()
                                    : Long.valueOf(UserPreferences.getInstance().getStringWithDefault("_key_user_profile_id", "0")));
                            goHomeOrNot();
                            return;
                        }
                        if (isSavedPass) {
                            showEnterPwd();
                        } else {
                            // Typed-password failures are counted, and the count is examined on
                            // the main thread so the prompts are shown there.
                            errorTimes += 1;
                            Observable.just(errorTimes)
                                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe((thizz) -> {

                                        // Example: the first and second wrong entries show the
                                        // error prompt, whose confirm button reopens the dialog;
                                        // the third shows the limit prompt, which only ends the
                                        // dial.
                                        if (thizz == 3) {
                                            showMaxRetryTimesPrompt();
                                        } else {
                                            if (activity == null || activity.isFinishing()) {
                                                L.e(TAG, "activity is null or is finishing.");
                                                goHomeOrNot();
                                                return;
                                            }
                                            showErrorPwdPrompt();
                                        }
                                    });

                        }
                    }

                });
    }

    /**
     * The dialog is shown only while the activity exists and is not finishing; otherwise the dial
     * ends without a prompt.
     */
    private void showEnterPwd() {
        dismissWaitingDialog();
        if (activity != null && !activity.isFinishing()) {
            DialogManager.getInstance().showPasswordDialog(activity.getSupportFragmentManager(),
                activity.getString(R.string.input_room_pwd), false, null,
                new PasswordDialog.PasswordListener() {
                    @Override
                    public void onPassword(String newPassword) {
                        // The typed value replaces pwd and is checked as not saved, so a rejection
                        // counts toward the limit; only its length is logged.
                        pwd = newPassword;
                        if (pwd != null) {
                            L.i(TAG, "input pwd.length = " + pwd.length());
                        }
                        showWaitingDialog("EnterPwd");
                        checkPwd(false);
                    }

                    @Override
                    public void onCloseClicked(ImageView closeImage) {
                        // Hides the soft keyboard opened for the password field before ending the
                        // dial.
                        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        goHomeOrNot();
                    }
                }, "roomPassword");
        } else {
            L.i(TAG, "activity state is not allow popup dialog!");
            goHomeOrNot();
        }
    }

    private void showPSTNHint(FragmentActivity activity) {
        // The emitted value only triggers the toast, which runs on the main thread whatever thread
        // calls this method.
        Observable.just(0)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe((retry) -> {
                    ToastUtil.showToast(activity, R.string.dial_error_invalid_nemo_number);
                });
    }

    private void showErrorPwdPrompt() {
        dismissWaitingDialog();
        String content;
        // Wording depends on whether the lookup classified the number as a conference; confirm
        // reopens the password dialog and cancel ends the dial.
        if (isConference()) {
            content = activity.getString(R.string.conference_pwd_error);
        } else {
            content = activity.getString(R.string.xiaoyu_pwd_error);
        }
        NemoPromptDialog.newInstance(activity.getSupportFragmentManager(),
                () -> showEnterPwd(), () -> goHomeOrNot(),
                activity.getString(R.string.dialog_alert_title), content, R.string.sure, R.string.cancel);
    }

    private void showMaxRetryTimesPrompt() {
        dismissWaitingDialog();
        String content;
        if (isConference()) {
            content = activity.getString(R.string.conf_password_validation_limit);
        } else {
            content = activity.getString(R.string.nemo_password_validation_limit);
        }
        // Both buttons end the dial, so after the limit is hit the user cannot retry from here.
        NemoPromptDialog.newInstance(activity.getSupportFragmentManager(),
                () -> goHomeOrNot(),
                () -> goHomeOrNot(), activity.getString(R.string.dialog_alert_title), content,
                R.string.sure, 0);
    }

    /**
     * True for CONFERENCE and VIRTUALNEMO; requires non-null data and number type, since equals is
     * called on the type.
     */
    private boolean isConference() {
        return data.getNumberType().equals("CONFERENCE") || data.getNumberType().equals("VIRTUALNEMO");
    }

    /**
     * Launches the meeting screen with everything gathered so far and needs data from a successful
     * lookup.
     */
    private void executeMakeCall() {
        boolean isMyConference = false;
        isMyConference = db.isMyCMRNumber(number);

        data.getCallUrl();

        // Rewrites the call record so its start time is the launch time; saveOrUpdateCallRecord
        // merges it into the lookup-time record when the device id matches.
        updateCallRecord();
        Intent it = new Intent();
        // The call-state broadcast goes out before the meeting screen is started.
        it.setAction(IntentActions.Receiver.CALL_STATE_CHANGE);
        activity.sendBroadcast(it);
        Intent intent = new Intent(activity, JalrovikMeetingActivity.class);
        CallMeetingParam callMeetingParam = new CallMeetingParam();
        callMeetingParam.setAction(IntentActions.Call.OUTGOING);
        callMeetingParam.setRemoteType(data.getDeviceType());
        callMeetingParam.setRemoteUri(data.getCallUrl());
        callMeetingParam.setAlias(data.getAlias());
        callMeetingParam.setRemoteAvator(data.getAvatar());
        callMeetingParam.setNumberType(data.getNumberType());
        callMeetingParam.setRemoteName(data.getDisplayName());
        callMeetingParam.setConferenceName(data.getDisplayName());
        // without audio permission the call starts muted
        callMeetingParam.setAudioMute(isGetAudioPermission() ? audioMute : true);
        // without camera permission the call starts with video muted
        callMeetingParam.setVideoMute(isGetCameraPermission() ? videoMute : true);
        callMeetingParam.setAnonymousCall(anonymousCall);
        callMeetingParam.setCallJoinType("initiativeJoin");
        callMeetingParam.setQuitWhenCallFinish(quitWhenCallFinish);
        callMeetingParam.setMeetingMode(0);
        callMeetingParam.setConferenceNo(number);
        callMeetingParam.setUserCellphone(userProfile == null?"1":userProfile.getCellPhone());
        if (PixelUtils.isNotEmpty(liveId)) {
            callMeetingParam.setLiveId(liveId);
        }
        callMeetingParam.setMyConference(isMyConference);
        callMeetingParam.setIntentFrom(intentFrom);
        callMeetingParam.setScheduledEventId(scheduledEventId);
        callMeetingParam.setHostPwd(hostPwd);
        callMeetingParam.setMeetingPwd(pwd);
        callMeetingParam.setIpcFormListData(ipcFormListData);
        // FLAG_ACTIVITY_NEW_TASK lets the meeting screen be started from the context of any host.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // All call options travel in this one extra.
        intent.putExtra("callMeetingParam", callMeetingParam);
        activity.startActivity(intent);
        L.i(TAG, "[END] make call, number: " + number + ":myCMRNumber:" + isMyConference + ",audioMute: " + audioMute + ",videoMute: "
                + videoMute);

        // The waiting dialog stays up until the meeting screen has been requested.
        dismissWaitingDialog();
    }

    public String getPwd() {
        return pwd;
    }

    private void saveOrUpdateCallRecord(final CallRecord callRecord) {
        L.i(TAG, "saveOrUpdateCallRecord, record : " + callRecord);
        // Database work runs inside a task given to AppExecutors' single executor rather than
        // directly in the caller.
        AppExecutors.getInstance().getSingleExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (db != null) {
                    List<CallRecord> callRecordList = db.queryCallRecord();
                    if (callRecordList != null && callRecordList.size() > 0) {
                        for (CallRecord cr : callRecordList) {
                            // Matches an existing record by device id, skipping id 0, which
                            // updateCallRecord uses when the call URL value does not parse; the
                            // first match is updated in place and the task stops.
                            if (callRecord != null && callRecord.getDeviceId() != 0l
                                    && callRecord.getDeviceId() == cr.getDeviceId()) {
                                cr.update(callRecord);
                                if (db != null) {
                                    db.updateCallRecord(cr);
                                }
                                return;
                            }
                        }
                    }
                    // With no match, or an id of 0, the record is handed to
                    // createOrUpdateCallRecord.
                    db.createOrUpdateCallRecord(callRecord);
                }
            }
        });
    }

    /**
     * Builds a dial target and a call record from the lookup result and queues the record for
     * saving; it runs once after the lookup and again at launch.
     */
    private void updateCallRecord() {
        dialDevice = new UserDevice();
        dialDevice.setNemoNumber(number);
        dialDevice.setType(2);
        dialDevice.setAvatar(data.getAvatar());
        // The numeric value of the call URL becomes the device id, with 0 when it does not parse.
        dialDevice.setId(PixelUtils.parseLong(RemoteUri.getUriValue(data.getCallUrl()), 0));
        dialDevice.setPublicNemo(isPublicNemo);
        if (hardcodeDisplayName != null) {
            dialDevice.setDisplayName(hardcodeDisplayName);
        } else {
            dialDevice.setDisplayName(data.getDisplayName());
        }

        final CallRecord callRecord = new CallRecord();
        callRecord.setDailNumber(number);
        // Two fixed service numbers take their display names from string resources instead of from
        // the lookup.
        if (number.equals("188188"))
            callRecord.setDisplayName(activity.getString(R.string.callCloudVideoServiceCenter));
        else if (number.equals("288288"))
            callRecord.setDisplayName(activity.getString(R.string.callServiceCenter));
        else
            callRecord.setDisplayName(data.getDisplayName());
        callRecord.setStartTime(System.currentTimeMillis());
        callRecord.setUserPictureUrl(data.getAvatar());
        callRecord.setDeviceId(PixelUtils.parseLong(RemoteUri.getUriValue(data.getCallUrl()), 0));
        callRecord.setRemoteUrl(data.getCallUrl());

        // The number type selects the stored call type and device type; a null type throws
        // NullPointerException from the switch.
        switch (data.getNumberType()) {
            case "CONFERENCE":
                // Conference rooms are split by device type: a group device type gives call type
                // 4, any other gives 3.
                if (RemoteType.isGroup(RemoteType.nameOf(data.getDeviceType()).getValue())) {
                    callType = 4;
                } else {
                    callType = 3;
                }
                isConference = true;
                callRecord.setDeviceType(RemoteType.CONFNO.getValue());
                break;
            // App and soft-client numbers are users, not devices: dialUser is filled and
            // dialDevice dropped.
            case "APP":
            case "SOFT":
                callType = 2;
                dialUser = new UserProfile();
                dialUser.setProfilePicture(data.getAvatar());
                dialUser.setDisplayName(data.getDisplayName());
                dialUser.setId(PixelUtils.parseLong(RemoteUri.getUriValue(data.getCallUrl()), 0));
                dialUser.setCellPhone(number);
                dialDevice = null;
                callRecord.setDeviceType(RemoteType.SOFT.getValue());
                break;
            case "H323":
                // Example: number "1234##Lobby" with no looked-up name gets "Lobby", the text
                // after the first "##", on both the device and the record.
                if (data.getDisplayName() == null && number.contains("##")) {
                    String h323Name = number.substring(number.indexOf("##") + 2);
                    dialDevice.setDisplayName(h323Name);
                    callRecord.setDisplayName(h323Name);
                }
                callType = 5;
                callRecord.setDeviceType(RemoteType.H323.getValue());
                break;
            case "BRUCE":
                callType = 6;
                callRecord.setDeviceType(RemoteType.BRUCE.getValue());
                break;
            case "TVBOX":
                callType = 7;
                callRecord.setDeviceType(RemoteType.TVBOX.getValue());
                break;
            case "PSTNGW":
                callType = 11;
                callRecord.setDeviceType(RemoteType.PSTNGW.getValue());
                break;
            case "PSTN":
            case "NEMO":
            case "VIRTUALNEMO":
            // PSTN, NEMO, VIRTUALNEMO and any unknown type are stored as hardware calls with call
            // type 1.
            default:
                callType = 1;
                callRecord.setDeviceType(RemoteType.HARD.getValue());
                break;
        }
        callRecord.setCallType(callType);
        callRecord.setCallStatus(1);

        L.e(TAG, "call: " + callRecord.toString());
        saveOrUpdateCallRecord(callRecord);
    }

    /**
     * Closes a still-shown earlier dialog before opening a new, non-cancellable one tagged with
     * key; any exception is logged and the dial goes on without a dialog.
     */
    private void showWaitingDialog(String key) {
        try {
            if (waitingDialog != null && !waitingDialog.isHidden()) {
                L.i(TAG, "dismissWaitingDialog, key : " + waitingDialog.getKey());
                waitingDialog.dismissAllowingStateLoss();
            }
            L.i(TAG, "showWaitingDialog, key : " + key);
            waitingDialog =
                    ProgressDialog.show(activity.getSupportFragmentManager(), activity.getString(R.string.waiting_connecting), key);
            waitingDialog.setCancelable(false);
        } catch (Exception e) {
            L.i(TAG, "showWaitingDialog, exe : " + e.getMessage());
        }
    }

    private void dismissWaitingDialog() {
        try {
            // Only a visible dialog is dismissed, but the reference is always dropped so the next
            // showWaitingDialog starts fresh.
            if (waitingDialog != null && waitingDialog.isVisible()) {
                L.i(TAG, "dismissWaitingDialog, key : " + waitingDialog.getKey());
                waitingDialog.dismissAllowingStateLoss();
            }
            waitingDialog = null;
        } catch (Exception e) {
            L.i(TAG, "dismissWaitingDialog, exe : " + e.getMessage());
        }
    }

    /**
     * Recorded at the start of each execute; goHomeOrNot uses it to choose between anonymous
     * logout and the go-home branch.
     */
    private boolean isAnonymousLogin;

    /**
     * Common exit for abandoned dials: the waiting dialog is always closed, and with neither
     * isAnonymousLogin nor isGoHome set the user simply stays on the current screen.
     */
    private void goHomeOrNot() {
        dismissWaitingDialog();
        if (isAnonymousLogin) {
            anonymousLogout();
        } else {
            if (isGoHome) {
                // A user flagged "random" is logged out and the screen finished only when the host
                // is ConfirmPhoneActivity; either way isGoHome stays set and MainActivity is not
                // opened.
                if (userProfile != null && "random".equals(userProfile.getUserFlag())) {
                    if (activity instanceof ConfirmPhoneActivity) {
                        try {
                            L.i(TAG, "this is an anonymous call, should logout when cancel call");
                            ((ConfirmPhoneActivity) activity).getAIDLService().logout();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        activity.finish();
                    }
                    return;
                }
                // Cleared before leaving so this transition runs once for each time the flag is
                // set.
                isGoHome = false;
                VulturePreferences vulturePreferences = new VulturePreferences(activity);
                vulturePreferences.setNoviceGuidance(false);
                UserPreferences.getInstance().setAndCommitLogicFrom("accountPwdLogin");
                Intent intent = new Intent(activity, MainActivity.class);
                // NEW_TASK with CLEAR_TASK starts MainActivity as the only screen of a fresh task,
                // so back does not return to the dial screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
                activity.overridePendingTransition(0, R.anim.slide_out_left);
            }
        }
    }

    /**
     * Starts one network detection round per construction until the stored retry count reaches the
     * stored maximum, and only when an address and an expected response are both stored.
     */
    private void detectMcu() {
        int maxCount = UserPreferences.getInstance().getIntValue("mcuDetectMaxCount");
        int retryCount = UserPreferences.getInstance().getIntValue("mcuDetectRetryCount");
        int timeout = UserPreferences.getInstance().getIntValue("mcuDetectTimeout");
        String addr = UserPreferences.getInstance().getStringValue("mcuDetectAddress");
        String respMsg = UserPreferences.getInstance().getStringValue("mcuDetectResult");


        L.i(TAG, "detectMcu, maxCount : " + maxCount + ", retryCount : " + retryCount + ", timeout : "
                + timeout  + ", addr : " + addr);

        // Example: maximum 3 and count 0 starts attempt 1 and stores 1; after three constructions
        // the count equals 3 and no further rounds start.
        if (!TextUtils.isEmpty(addr) && !TextUtils.isEmpty(respMsg) && (retryCount < maxCount)) {
            DeviceManager.getInstance().detectNetwork(addr, timeout, respMsg, retryCount + 1);
            // The count is stored right after starting, so an attempt counts whether or not
            // detection succeeds.
            UserPreferences.getInstance().setIntValue("mcuDetectRetryCount", retryCount+1);
        }
    }

}
