/*
 * Lets a user join a video meeting without an account, either by typing a meeting number and
 * display name or from launch extras, and routes account, OAuth or anonymous logins through a
 * bound remote service. readIntentExtras copies launch extras into fields, and loginWithIntent or
 * joinMeeting then chooses which login call to make on the service. Results come back as Messages
 * to CallEventHandler through the Messenger from getMessenger. The handler dispatches by message
 * code to handleLoginResult, handleCallMessage, resetCallState or setupNameFilters, which go on to
 * start MainActivity, place a call through MakeCallManager, open LoginActivity or show an error
 * dialog that logs out. The flags callInProgress, joinable, hasRoomNumber and loginActivityOpen
 * are shared by these paths and the lifecycle callbacks, and decide which steps run.
 */
package com.valvirex.android.activity.login;

import custom.app.analytics.EventTracker;
import android.content.Intent;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Patterns;
import android.utils.SafeHandler;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;

import app.remote.IServiceAidl;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.business.MakeCallManager;
import com.valvirex.android.file.ContactFileManager;
import com.valvirex.android.preferences.ContactStatePreference;
import com.valvirex.android.preferences.EnterprisePreferences;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserPreferences;
import com.valvirex.android.preferences.VisitorInfoPreferences;
import com.valvirex.android.preferences.VulturePreferences;
import com.valvirex.android.rest.model.LoginParams;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.oauth.OauthLoginParams;
import com.valvirex.android.utils.CommonUtils;
import com.jalrovik.common.widget.button.ButtonStyle;
import com.jalrovik.common.widget.dialog.AlertDialogHelper;
import com.jalrovik.common.widget.dialog.ProgressDialog;
import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.net.observer.DisposableRegistry;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.net.util.EnvironmentConfig;
import com.jalrovik.net.util.StringUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Predicate;
import io.jalrovik.rtc.internal.model.RemoteType;
import io.jalrovik.rtc.model.meeting.MeetingStateInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.jakewharton.rxbinding4.view.RxView;
import com.jakewharton.rxbinding4.widget.RxTextView;

import kotlin.Unit;

/**
 * Acts as the click listener for the login/register text, the clear button, both inputs and both
 * switches, but only the first two have a case in onClick; the remaining views are wired with
 * lambdas or Rx streams in initView.
 */
public class AnonymousAttendConferenceActivity extends BaseMobileActivity implements View.OnClickListener{

    /**
     * Intent extra keys used by both startMainActivity and goToLoginActivity; MainActivity
     * receives the mute values as the raw extra strings, while LoginActivity receives them as
     * booleans read from the switches.
     */
    public static final String USER_NAME = "user_name";
    public static final String MEETING_NUMBER = "meeting_number";
    public static final String VIDEO_MUTE = "video_mute";
    public static final String AUDIO_MUTE = "audio_mute";
    /**
     * One progress dialog is created lazily by showWaitDialog and reused for every attempt; it is
     * null until the first login or join attempt.
     */
    private ProgressDialog waitDialog;
    /**
     * Subscription to the title long-press gesture; it is created in onResume and disposed in
     * onPause and on every accepted join click.
     */
    private io.reactivex.rxjava3.disposables.Disposable titleDisposable;
    private DatabaseAccessor database = new DatabaseAccessor();
    /**
     * Becomes true only after three long-presses on the title inside one buffer window; it makes
     * the join button log in directly instead of opening LoginActivity, lets makeCall place the
     * call, and makes onStop and onDestroy delete login data.
     */
    private boolean joinable = false;
    private String autoVideoMute;
    private boolean callReplace;
    private String loginToken;
    /**
     * While true, CallEventHandler drops every message; goToLoginActivity sets it, and onCreate,
     * onRestart and onNewIntent clear it.
     */
    private boolean loginActivityOpen = false;
    private VulturePreferences loginPrefs;
    private VisitorInfoPreferences userPrefs;
    private String autoAudioMute;
    /**
     * Account name from the "username" extra, always checked together with userPwd; not to be
     * confused with userName, which holds the display name.
     */
    private String username;
    private String uid;
    /**
     * True when the launch intent carried a non-empty room number; like joinable, it permits
     * makeCall and the login-data cleanup in onStop and onDestroy.
     */
    private boolean hasRoomNumber = false;
    private String meetingNumber;
    private EditText meetingNumberInput;
    private EditText nameInput;
    private EditText serverAddressInput;
    private IServiceAidl serviceCallback;
    /**
     * Display name from the "virtualConferenceName" extra, with fallbacks filled in by
     * readIntentExtras; it is the name passed to anonymousLogin2 from loginWithIntent.
     */
    private String userName;
    private ImageView clearNameButton;
    private ImageView clearButton;
    /**
     * Set by makeCall; while true and callReplace is false, new intents are not re-read, and
     * onViewAndServiceReady skips login unless a room number was given.
     */
    private boolean callInProgress = false;
    private TextView loginRegistText;
    private View titleView;
    private String roomPwd;
    private boolean quitWhenCallFinish;
    private ButtonStyle joinButton;
    private Switch videoMuteSwitch;
    private Switch audioMuteSwitch;
    private LinearLayout serverAddressLayout;
    private MakeCallManager callManager;
    private String withMcuDetect;
    private String loginType;
    private String scheduleMeetingId;
    private String userPwd;
    private String loginPath;
    /**
     * Disconnect reasons that CallEventHandler compares against; on a match it opens LoginActivity
     * with calls disallowed before resetting the call state.
     */
    private static final String CHARGE_REASON_627 = "CHARGE:627";
    private static final String CHARGE_REASON_628 = "CHARGE:628";
    private static final String CHARGE_REASON_629 = "CHARGE:629";

    /**
     * Empty or null input is rejected before the platform domain pattern runs, and the pattern
     * must match the whole string, so "example.org" passes but "example.org/x" fails.
     */
    private boolean isValidDomain(CharSequence domain) {
        if(TextUtils.isEmpty(domain)){
            return false;
        }

        return Patterns.DOMAIN_NAME.matcher(domain).matches();
    }

    public static boolean isValidIp(String address){
        String regex= "\\b((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\."
                +"((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\."
                +"((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\."
                +"((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\b";

        return Pattern.compile(regex).matcher(address).matches() ;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From 6.0 on, the light status bar flag keeps the status icons dark against the white
        // bar; older versions only get the translucency flag swapped for a drawn white bar
        // background.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // >= 6.0
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        setContentView(R.layout.jalrovik_activity_anonymous_conference);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's back arrow hides the keyboard before finishing, which onBackPressed does
        // not do.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputMethod();
                finish();
            }
        });

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        loginActivityOpen = false;
        initView();
        // Preferences are created after initView and before initData, because initData and
        // readIntentExtras read the stored visitor name from userPrefs and write into views found
        // by initView.
        loginPrefs = new VulturePreferences(this);
        userPrefs = new VisitorInfoPreferences(this);

        // Plain Handler on the thread running onCreate; it is used only to delay and de-duplicate
        // loginRunnable in handleCallMessage.
        handler = new Handler();
        initData();
    }

    private void hideSoftKeyboard(){
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Both the service and a focused view are needed, because the window token comes from the
        // current focus.
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    private void initData() {
        String userNameVisitor = userPrefs.getVisitorName();
        // With no stored visitor name, the device brand and model appear only as a hint, so the
        // field's text stays empty and joinMeeting falls back to that hint.
        if(TextUtils.isEmpty(userNameVisitor)) {
            nameInput.setHint((Build.BRAND + Build.MODEL));
        } else {
            nameInput.setText(userNameVisitor);
        }
        // Intents relaunched from the recent-apps list are skipped so their old extras do not
        // start a second meeting; the same guard is repeated in onNewIntent.
        if(null != getIntent() && ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0)){
            if(callInProgress && !callReplace) {
                return;
            }
            readIntentExtras();
        }
    }


    private void initView() {
        meetingNumberInput = findViewById(R.id.et_meeting_number);
        nameInput = findViewById(R.id.et_name);
        clearNameButton = findViewById(R.id.iv_clear_name);
        videoMuteSwitch = findViewById(R.id.check_video);
        audioMuteSwitch = findViewById(R.id.check_audio);
        joinButton = findViewById(R.id.bt_jonin_meeting);
        serverAddressInput = findViewById(R.id.et_server_address);
        serverAddressLayout = findViewById(R.id.linear_server_address);
        loginRegistText = findViewById(R.id.tv_login_regist);

        clearButton = findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(this);

        // The server field is always shown, but it is pre-filled only when RestManager reports a
        // custom server.
        serverAddressLayout.setVisibility(View.VISIBLE);
        if(RestManager.isCustomServer()) {
            serverAddressInput.setText(EnvironmentConfig.getServerHost());
        }

        meetingNumberInput.setOnClickListener(this);
        nameInput.setOnClickListener(this);
        clearNameButton.setOnClickListener(v -> {
            nameInput.setText("");
            clearNameButton.setVisibility(View.GONE);
        });

        videoMuteSwitch.setOnClickListener(this);
        audioMuteSwitch.setOnClickListener(this);

        loginRegistText.setOnClickListener(this);

        // RxBinding emits the current text on subscribe, so the button state is correct from the
        // start; after that it is re-evaluated on every edit of either field. The button is
        // enabled only when both trimmed texts are non-empty. For example, "123" with a name of "
        // " leaves it disabled. The combiner also keeps meetingNumber in step with the field.
        Observable.combineLatest(RxTextView.textChanges(meetingNumberInput), RxTextView.textChanges(nameInput), (io.reactivex.rxjava3.functions.BiFunction<CharSequence, CharSequence, Boolean>) (meetingNumText, nameInputTextStream) -> {
            meetingNumber = meetingNumberInput.getText().toString().trim();
            return !StringUtils.isNotEmpty(meetingNumText.toString().trim()) || !StringUtils.isNotEmpty(nameInputTextStream.toString().trim()) ? false : true;
        }).subscribe((Consumer<Boolean>) meetingSearchButtonEnableBoolean -> {
            joinButton.setEnabled(meetingSearchButtonEnableBoolean);
        });

        // The clear button for the meeting number follows only whether the text is non-empty; the
        // focus listener below hides it again when the field loses focus.
        RxTextView.textChanges(meetingNumberInput).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe((Consumer<CharSequence>) meetingNumberText -> {
                if(meetingNumberText.toString().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
        });

        meetingNumberInput.setOnFocusChangeListener((v, hasFocus) ->
                clearButton.setVisibility(
                        (hasFocus && meetingNumberInput.getText().toString().trim().length() > 0) ? View.VISIBLE : View.GONE));

        nameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                clearNameButton.setVisibility((hasFocus && nameInput.getText().toString().trim().length() > 0) ? View.VISIBLE : View.GONE);
            }
        });
        RxTextView.textChanges(nameInput).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe((Consumer<CharSequence>) nameInputText -> {
            if (nameInputText != null) {
                // The name's clear button needs both trimmed text and focus, matching the focus
                // listener, so the two paths cannot disagree about visibility.
                clearNameButton.setVisibility(nameInputText.toString().trim().length() > 0 && nameInput.isFocused() ? View.VISIBLE : View.GONE);
            }
        });

        titleView = findViewById(R.id.title_tv);


        // throttleFirst accepts a tap and then drops any further taps for one second, which stops
        // double logins. Each accepted tap disposes the title gesture, so it cannot be re-armed
        // until the next onResume; only when joinable is true does the tap log in here, otherwise
        // it opens LoginActivity.
        RxView.clicks(joinButton)
                .throttleFirst(1L,TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Consumer<Unit>) v -> {
                    if (titleDisposable != null && !titleDisposable.isDisposed()) {
                        titleDisposable.dispose();
                    }
                    if (joinable){
                        joinMeeting();
                        hideSoftKeyboard();
                    } else {
                        goToLoginActivity(false);
                    }
                });
    }

    /**
     * Wipes all local session state: cached contacts and their files, the contact-list version for
     * the current user id (set to -1 before that id is reset), URLs, the current user, the stored
     * preferences and every registered Rx subscription.
     */
    private void logout() {
        // remove user data
        database.cleanContactTable();
        ContactFileManager.getInstance().clearContactDir();
        ContactStatePreference.getInstance().setVersion(UrlManager.getUserId(), -1);
        UrlManager.reset();
        UrlManager.setUserId(-1L);
        RestManager.setCurrentUser(null);
        database.saveUserLogout();
        UiConfigPreferences.getInstance().clear();
        UserPreferences.getInstance().clearAll();
        EnterprisePreferences.getInstance().clearAll();
        DisposableRegistry.removeAndDisposeAll();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Receives service replies by message code. Code 4089 with arg1 200, and code 4080 with any
     * arg1, go to handleLoginResult; 4087 goes to handleCallMessage; 3003 carries a meeting state;
     * 5210 rebuilds the name input filters.
     */
    private static final class CallEventHandler extends SafeHandler<AnonymousAttendConferenceActivity> {

        private CallEventHandler(AnonymousAttendConferenceActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(final AnonymousAttendConferenceActivity activity, Message msg) {

            // Every message is ignored while LoginActivity is open on top, so replies meant for
            // that screen do not also act here.
            if (activity.loginActivityOpen) {
                return;
            }

            int what = msg.what;
            if (4089 == what) {
                Object object = msg.obj;
                if (msg.arg1 == 200) {
                    activity.handleLoginResult(object, true);
                } else {
                    // On a failed 4089 reply, a RestMessage payload gets the call error text and
                    // any other payload gets the connection failure text; the meeting number is
                    // then cleared, which also disables the join button.
                    activity.dismissWaitDialog();
                    if (object instanceof RestMessage) {
                        ToastUtil.show(activity, activity.getString(R.string.call_error_code));
                    } else {
                        ToastUtil.show(activity, activity.getString(R.string.http_connect_failure_exception));
                    }
                    activity.meetingNumberInput.setText("");
                }
            } else if (4087 == what) {
                activity.handleCallMessage(msg);
            } else if (3003 == what) {//掉线
                // The payload is cast to MeetingStateInfo without a check, so 3003 messages must
                // always carry one. Only a disconnected state is acted on, and the call state is
                // reset for any disconnect reason, not just the charge reasons.
                MeetingStateInfo stateInfo = (MeetingStateInfo) msg.obj;
                String meetingState = stateInfo.meetingState;
                if ("CALL_STATE_DISCONNECTED".equals(meetingState)) {
                    String reason = stateInfo.reason;
                    if (CHARGE_REASON_627.equals(reason)
                            || CHARGE_REASON_628.equals(reason)
                            || CHARGE_REASON_629.equals(reason)) {
                        activity.goToLoginActivity(true);
                    }
                    activity.resetCallState();
                }
            } else if (4080 == what) {
                activity.handleLoginResult(msg.obj, true);
            } else if (5210 == what) {
                activity.setupNameFilters();
            }
        }
    }

    private Handler handler;
    /**
     * Assigned only in setupNameFilters, which runs before emotionFilter is installed, so the
     * filter never sees a null pattern.
     */
    private Pattern emotionPattern;
    /**
     * Scratch list that is filled and emptied within each setupNameFilters call.
     */
    private List<InputFilter> inputFilters = new ArrayList<>();
    /**
     * Returning null keeps the typed text and returning "" drops it. Deletions arrive as an empty
     * source and always pass. Otherwise the whole inserted chunk must match, so pasting "ab😀"
     * rejects all three characters and shows a warning.
     */
    private final InputFilter emotionFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.toString().isEmpty()) return null;
            Matcher emotionMatcher = emotionPattern.matcher(source);
            if (!emotionMatcher.matches()) {
                ToastUtil.showWarning(AnonymousAttendConferenceActivity.this, R.string.no_support_emotion);
                return "";
            }
            return null;
        }
    };

    /**
     * Runs 500 ms after a successful account or OAuth login. It tells the service the login
     * succeeded, then opens MainActivity. With a meeting number, anonymous mode is switched off;
     * with none, anonymous mode and the login mode are stored only if no login mode was saved
     * before. A RemoteException shows a connection error and MainActivity is not started.
     */
    private Runnable loginRunnable = () -> {
        dismissWaitingDialog();
        try {
            VulturePreferences vulturePreferences = new VulturePreferences(AnonymousAttendConferenceActivity.this);
            getAIDLService().notifyLoginSuccess();
            if (!TextUtils.isEmpty(meetingNumber)) {
                vulturePreferences.setAnonymousMode(false);
                startMainActivity();
            } else {
                if (TextUtils.isEmpty(vulturePreferences.getString("loginMode"))) {
                    loginModeSet = true;
                    vulturePreferences.setAnonymousMode(true);
                    vulturePreferences.putString("loginMode", "AnonymousLoginMeeting");
                }
                startMainActivity();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            ToastUtil.show(AnonymousAttendConferenceActivity.this, getString(R.string.http_connect_failure_exception));
        }
    };

    private boolean loginModeSet = false;

    /**
     * Chooses the login from the launch extras. An OAuth token and path with loginType "login" use
     * oauthLogin with that type. Otherwise both a display name and a meeting number are required;
     * then a token and path use oauthLogin with type "meeting", an account name and password use
     * login2, and anything else uses anonymousLogin2 with the display name and room password. Each
     * reply arrives later through CallEventHandler.
     */
    public void loginWithIntent() {
        if(!TextUtils.isEmpty(loginToken) && !TextUtils.isEmpty(loginType)  && !TextUtils.isEmpty(loginPath)
               && "login".equals(loginType)) {
            VulturePreferences preferences = new VulturePreferences(this);
            OauthLoginParams oauthLoginParams = new OauthLoginParams(loginToken,
                    "",
                    "",
                    CommonUtils.getSerialNumber(this),
                    "",
                    RemoteType.SOFT.getValue(),
                    "",
                    preferences.getDeviceType(),
                    preferences.getDeviceName(),
                    preferences.getDeviceModel(),
                    null,
                    "102.1.2", "", "com.example.conference", "");

            try {
                showWaitDialog();
                // Boolean.parseBoolean turns a missing extra into false and accepts "true" in any
                // letter case.
                getAIDLService().oauthLogin(loginPath, oauthLoginParams, Boolean.parseBoolean(withMcuDetect), loginType);
            } catch (RemoteException e) {
                e.printStackTrace();
                // The add from showWaitDialog is still pending, so dismissWaitDialog (visible
                // dialogs only) would miss it; a remove queued after the add takes it down.
                getSupportFragmentManager().beginTransaction().remove(waitDialog).commitAllowingStateLoss();
            }
        }else{
            // readIntentExtras always fills userName with a fallback, so in practice this guard
            // depends on the meeting number.
            if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(meetingNumber)){
                return;
            }
            try {
                showWaitDialog();
                if (!TextUtils.isEmpty(loginToken) && !TextUtils.isEmpty(loginPath)) {
                    //Oauth 登录
                    OauthLoginParams oauthLoginParams = new OauthLoginParams(loginToken,
                            "",
                            "",
                            CommonUtils.getSerialNumber(this),
                            "",
                            RemoteType.SOFT.getValue(),
                            "",
                            loginPrefs.getDeviceType(),
                            loginPrefs.getDeviceName(),
                            loginPrefs.getDeviceModel(),
                            null,
                            "102.1.2", "", "com.example.conference", "");
                        getAIDLService().oauthLogin(loginPath, oauthLoginParams, Boolean.parseBoolean(withMcuDetect), "meeting");
                } else if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(userPwd)) {
                    //用户帐号登录
                    getAIDLService().login2(new LoginParams(username, userPwd, loginPrefs.getDeviceType(), loginPrefs.getDeviceName(), loginPrefs.getDeviceModel(), CommonUtils.getSerialNumber(this), 1));
                } else {
                // 匿名登录
                getAIDLService().anonymousLogin2(new LoginParams(userName, roomPwd, loginPrefs.getDeviceType(), loginPrefs.getDeviceName(), loginPrefs.getDeviceModel(), CommonUtils.getSerialNumber(this), 1), false);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                getSupportFragmentManager().beginTransaction().remove(waitDialog).commitAllowingStateLoss();
            }
        }

    }

    /**
     * setIntent makes later getIntent calls return this intent. Unlike onCreate, which waits for
     * onViewAndServiceReady, this path reads the extras and logs in straight away.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        loginActivityOpen = false;
        if(null != getIntent() && ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0)){
            if(callInProgress && !callReplace) {
                return;
            }
            readIntentExtras();
            loginWithIntent();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_login_regist:
                // LoginActivity is opened here without any extras, unlike goToLoginActivity, which
                // passes the form state.
                startActivity(new Intent(AnonymousAttendConferenceActivity.this, LoginActivity.class));
                break;
            case R.id.iv_clear:
                // Clearing the text fires the text-change streams, which hide the clear button and
                // disable join.
                meetingNumberInput.setText("");
                break;
        }
    }

    /**
     * Nothing happens while the service is unbound. The meeting number and server address are read
     * from the form first, so the login goes to the host the user typed.
     */
    private void joinMeeting() {
        if(null != getAIDLService()) {
            try {
                meetingNumber = meetingNumberInput.getText().toString().trim();
                applyServerAddress();
                // An empty name field falls back to its hint, which initData sets to the device
                // brand and model.
                String currentUserName = TextUtils.isEmpty(nameInput.getText().toString()) ? nameInput.getHint().toString() : nameInput.getText().toString();
                if(TextUtils.isEmpty(currentUserName)){
                    return;
                }
                // Saving the name means initData pre-fills it as text on the next launch.
                userPrefs.setVisitorName(currentUserName);
                applyServerAddress();
                showWaitDialog();

                // The analytics event records each switch as "true" or "false".
                Map<String, String> params = new HashMap<String, String>();
                params.put("mute_video", String.valueOf(videoMuteSwitch.isChecked()));
                params.put("mute_audio", String.valueOf(audioMuteSwitch.isChecked()));
                EventTracker.trackEventWithParams(this, "anonymous_meeting_join", params);
                // Account credentials from the launch intent take priority over the anonymous
                // login; the anonymous path uses the name as typed or the hint fallback, not
                // userName.
                if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(userPwd)) {
                    //用户帐号登录
                    getAIDLService().login2(new LoginParams(username, userPwd, loginPrefs.getDeviceType(), loginPrefs.getDeviceName(), loginPrefs.getDeviceModel(), CommonUtils.getSerialNumber(this), 1));
                }else {
                    getAIDLService().anonymousLogin2(new LoginParams(currentUserName, roomPwd, loginPrefs.getDeviceType(), loginPrefs.getDeviceName(), loginPrefs.getDeviceModel(), CommonUtils.getSerialNumber(this), 1), false);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                getSupportFragmentManager().beginTransaction().remove(waitDialog).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Splits the field at its first colon into host and port. For example, "example.org:8443"
     * gives host "example.org" and port "8443". "example.org:" gives an empty port, so only the
     * host is stored. Without a colon, the port is the configured one, or "443" when none is
     * configured. The port text is not checked for digits.
     */
    private void applyServerAddress() {
        String serverInput = serverAddressInput.getText().toString();
        String port;
        if (serverInput.contains(SEPARATOR)) {
            int firstSepIndex = serverInput.indexOf(SEPARATOR);
            port = serverInput.substring(firstSepIndex + 1, serverInput.length());
            serverInput = serverInput.substring(0, serverInput.indexOf(SEPARATOR));
        } else {
            port = TextUtils.isEmpty(EnvironmentConfig.getServerPort()) ? "443" : EnvironmentConfig.getServerPort();
        }
        // Moves the cursor to the end of the server field's text.
        serverAddressInput.setSelection(serverAddressInput.getText().length());
        // Only a valid domain or IPv4 address is stored. An invalid non-empty host gets a warning
        // and leaves the config unchanged, and an empty field changes nothing without a warning.
        if (isValidDomain(serverInput) || isValidIp(serverInput)) {
            if (!TextUtils.isEmpty(serverInput)) {
                EnvironmentConfig.setServerHost(serverInput);
            }

            if (!TextUtils.isEmpty(port)) {
                EnvironmentConfig.setServerPort(port);
            }
        }else if (!TextUtils.isEmpty(serverInput)) {
            ToastUtil.showWarning(getBaseContext(), getString(R.string.illegal_server_input), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Created on first request and reused afterwards, so every reply reaches the same
     * CallEventHandler.
     */
    @Override
    public Messenger getMessenger() {
        if (null == messenger) {
            messenger = new Messenger(new CallEventHandler(this));
        }
        return messenger;
    }

    private Messenger messenger;
    private static final String SEPARATOR = ":";

    /**
     * Copies every supported extra into fields and pushes the visible ones into the form. Missing
     * string extras become null, which the TextUtils checks elsewhere treat as empty.
     */
    public void readIntentExtras(){
        callReplace = getIntent().getBooleanExtra("callReplace", false);
        meetingNumber = getIntent().getStringExtra("roomNumber");
        // This flag is fixed at read time, even if the user edits the number later.
        hasRoomNumber = !TextUtils.isEmpty(meetingNumber);
        roomPwd = getIntent().getStringExtra("roomPwd");
        userName = getIntent().getStringExtra("virtualConferenceName");
        username = getIntent().getStringExtra("username");
        userPwd = getIntent().getStringExtra("userpwd");
        loginToken = getIntent().getStringExtra("loginToken");
        loginPath = getIntent().getStringExtra("loginPath");
        withMcuDetect = getIntent().getStringExtra("withMcuDetect");
        loginType = getIntent().getStringExtra("loginType");
        // Display name fallback order: the extra first, then the stored visitor name, then the
        // brand string directly followed by the model string with no separator.
        if (TextUtils.isEmpty(userName)) {
            String userNameText = userPrefs.getVisitorName();
            if (TextUtils.isEmpty(userNameText)) {
                userName = Build.BRAND + Build.MODEL;
            } else {
                userName = userNameText;
            }
        }
        autoVideoMute = getIntent().getStringExtra("autoVideoMute");//是否自动关闭视频
        autoAudioMute = getIntent().getStringExtra("autoAudioMute");//是否自动静音
        anonymousCall = getIntent().getBooleanExtra("anonymousCall", false);
        uid = getIntent().getStringExtra("uid");
        scheduleMeetingId = getIntent().getStringExtra("scheduleMeetingId");

        if (StringUtils.isNotEmpty(meetingNumber)) {
            meetingNumberInput.setText(meetingNumber);
        }

        if (null != nameInput) {
            nameInput.setText(userName);
        }

        // A missing mute extra leaves the switch as it is; any value other than "true" (ignoring
        // case) unchecks it.
        if (autoVideoMute != null) {
            boolean videoMute = Boolean.parseBoolean(autoVideoMute);
            if (null != videoMuteSwitch) {
                videoMuteSwitch.setChecked(videoMute);
            }
        }

        if (autoAudioMute != null) {
            boolean audioMute = Boolean.parseBoolean(autoAudioMute);
            if (null != audioMuteSwitch) {
                audioMuteSwitch.setChecked(audioMute);
            }
        }
        String quitWhenCallFinishStr = getIntent().getStringExtra("quitWhenCallFinish");//设置通话结束是否退出应用
        // A missing or empty extra keeps the earlier value, which starts as false.
        if (!TextUtils.isEmpty(quitWhenCallFinishStr)) {
            try {
                quitWhenCallFinish = Boolean.parseBoolean(quitWhenCallFinishStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    private boolean anonymousCall;

    /**
     * start you main activity
     */
    private void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK empties the task, so MainActivity becomes its only screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Meeting extras are added only when a meeting number is known; the mute values are
        // forwarded as their raw strings, and makeCall resets them to "false".
        if(!TextUtils.isEmpty(meetingNumber)) {
            intent.putExtra(USER_NAME, userName);
            intent.putExtra(MEETING_NUMBER, meetingNumber);
            intent.putExtra(VIDEO_MUTE, autoVideoMute);
            intent.putExtra(AUDIO_MUTE, autoAudioMute);
            intent.putExtra("roomPwd", roomPwd);
        }
        startActivity(intent);
        finish();
        // The exit animation is set right after finish so it applies to this closing screen.
        overridePendingTransition(0, R.anim.slide_out_left);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (titleDisposable != null && !titleDisposable.isDisposed()) {
            titleDisposable.dispose();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Picks up any meeting number typed before the screen was hidden; the field is null only
        // if onStart runs before initView.
        if(meetingNumberInput != null){
            meetingNumber = meetingNumberInput.getText().toString().trim();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loginActivityOpen = false;
    }

    @Override
    protected void onStop() {
        // Login data is deleted whenever a direct join was possible, and callInProgress is
        // cleared, so a new intent is read when the screen returns.
        if (joinable || hasRoomNumber) {
            database.deleteLoginData();
            callInProgress = false;
        }
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // UrlManager is reset on every destroy; the joinable and room-number cases also delete the
        // stored login data.
        UrlManager.reset();
        if(joinable){
            this.database.deleteLoginData();
            UrlManager.reset();
        }else if (hasRoomNumber) {
            this.database.deleteLoginData();
            UrlManager.reset();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // buffer emits a list when three long-presses arrive or ten seconds pass, whichever comes
        // first; the filter keeps only full lists. So three long-presses inside one window set
        // joinable, while two in a window are discarded.
        titleDisposable = RxView.longClicks(titleView)
                .buffer(10L, TimeUnit.SECONDS, 3)
                .filter((Predicate<List<Unit>>) v -> {
                    return v.size() == 3;
                })
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Consumer<List<Unit>>) v -> {
                    joinable = true;
                    ToastUtil.show(this,"点击立即加入会议 ");
                });
    }

    /**
     * Returns the form to its empty state after a disconnect and clears both switches.
     */
    private void resetCallState() {
        dismissWaitDialog();
        callInProgress = false;
        meetingNumberInput.setText("");
        videoMuteSwitch.setChecked(false);
        audioMuteSwitch.setChecked(false);
        // serviceCallback is set only in onViewAndServiceReady, so before the service is bound
        // only the local state is reset.
        if (serviceCallback != null) {
            try {
                serviceCallback.clearCallState();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the character class for allowed display-name characters and installs it with a
     * 40-character limit.
     */
    private void setupNameFilters() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("[");
        String emotionFilterStr = UserPreferences.getInstance().getDisplayNameSupportCharacters();
        if (!StringUtils.isEmpty(emotionFilterStr)) {
            // The ";"-separated entries are joined with no separator and inserted into the regex
            // unescaped. For example, "a-z;0-9" becomes "[a-z0-9]+$". Each entry must therefore be
            // valid character-class content, or Pattern.compile throws PatternSyntaxException.
            String[] emotionFilterArray = emotionFilterStr.split(";");
            for (int i = 0; i < emotionFilterArray.length; ++i) {
                stringBuffer.append(emotionFilterArray[i]);
            }
            stringBuffer.append("]+$");
            emotionPattern = Pattern.compile(stringBuffer.toString(), Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        } else {
            // Fixed character class used when no allowed characters are stored in the preferences.
            emotionPattern = Pattern.compile("[\\u0041-\\u005A\\u0061-\\u007A\\u0030-\\u0039\\u4E00-\\u9FA5\\u002e\\u002d\\u005F\\u00e4\\u00d6\\u00f6\\u00dc\\u00fc\\u1e9e\\u00df\\u00d1\\u00f1\\u0020\\u0030\\u00A0]+$",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        }
        inputFilters.add(emotionFilter);
        inputFilters.add(new InputFilter.LengthFilter(40));
        InputFilter[] inputFilters1 = new InputFilter[inputFilters.size()];
        // setFilters replaces all existing filters on the name field, so the emotion filter and
        // the length filter are the only ones active.
        nameInput.setFilters(inputFilters.toArray(inputFilters1));
        // Emptying the scratch list after use keeps repeated 5210 messages from stacking duplicate
        // filters.
        inputFilters.clear();
    }

    private void handleCallMessage(Message msg) {
        Object object = msg.obj;

        // These tests mirror the branch choice in loginWithIntent. An OAuth login with any type
        // other than "login", such as "meeting", is not counted here and falls through to the
        // anonymous handling below.
        boolean isOauthLogin = !TextUtils.isEmpty(loginToken) && !TextUtils.isEmpty(loginPath)
                && !TextUtils.isEmpty(loginType) &&  "login".equals(loginType);

        boolean isUserLogin = !TextUtils.isEmpty(username) && !TextUtils.isEmpty(userPwd);

        if (isOauthLogin ||  isUserLogin) {
            if (msg.arg1 == 200) {
                UserPreferences.getInstance().setLoggedIn(true);
                // Removing any pending run before posting means several success replies within 500
                // ms start MainActivity only once.
                handler.removeCallbacks(loginRunnable);
                handler.postDelayed(loginRunnable,500L);
            } else {
                dismissWaitDialog();
                ToastUtil.show(this, getString(R.string.http_connect_failure_exception));
                if (object instanceof RestMessage) {
                    RestMessage restMessage = (RestMessage)object;
                }
            }
            return;
        }
        // Anonymous path: a success reply places the call only when the service marks it as coming
        // from the login screen flow, and other success replies change nothing else.
        dismissWaitDialog();
        if (msg.arg1 == 200) {

            Bundle callBackData = msg.getData();
            boolean fromLoginActivity = callBackData.getBoolean("isFromLoginActivity", false);
            if (fromLoginActivity) {
                makeCall();
            }
        } else {
            if (object instanceof RestMessage) {
                RestMessage restMessage = (RestMessage)object;
            }
            // Failure cancels the pending login on the service; the toast in finally shows even if
            // the cancel throws.
            try {
                if (null != getAIDLService()) {
                    getAIDLService().cancelLogin();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            } finally {
                ToastUtil.show(this, getString(R.string.call_error_code));
            }
        }
    }

    /**
     * Either way of closing the dialog logs out and finishes, so every login error ends this
     * screen with local session data wiped.
     */
    private void showLoginErrorDialog(String msg) {
        String string = getResources().getString(R.string.dialog_alert_title);
        AlertDialogHelper.show(getSupportFragmentManager(), false, string, msg, getString(R.string.sure), new AlertDialogHelper.OnDialogClickListener() {
            @Override
            public void onButtonClicked(Button button) {
                logout();
                finish();
            }

            @Override
            public void onCloseClicked(ImageView imageView) {
                logout();
                finish();
            }
        }, msg);
    }

    /**
     * The dialog cannot be cancelled by the user. It is added only if not already added, so
     * repeated calls show one dialog, and commitAllowingStateLoss lets the add go through after
     * state has been saved.
     */
    private void showWaitDialog() {
        if (waitDialog == null) {
            waitDialog = new ProgressDialog.ProgressDialogBuilder().build();
            waitDialog.setCancelable(false);
        }
        if (!waitDialog.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(waitDialog, "AnonymousAttendConference").commitAllowingStateLoss();
        }
    }

    private static final String TAG = AnonymousAttendConferenceActivity.class.getSimpleName();

    /**
     * Only a visible dialog is dismissed; a dialog whose add is still pending is left alone.
     */
    public void dismissWaitDialog() {
        if (waitDialog != null && waitDialog.isVisible()) {
            waitDialog.dismissAllowingStateLoss();
        }
    }
    public void startGuideActivity(String accountId) {
        Intent intent = new Intent(this, GuideAfterRegisterActivity.class);
        // The account id is passed under the "m_cmr_number" extra.
        intent.putExtra("m_cmr_number", accountId);
        startActivity(intent);
    }

    /**
     * Runs only when a direct join is allowed. The MakeCallManager is kept in a field so
     * goToLoginActivity can later read its password.
     */
    private void makeCall() {
        if (joinable || hasRoomNumber) {
            callInProgress = true;
            dismissWaitDialog();
            callManager = new MakeCallManager(this);
            // Audio mute comes before video mute in this argument list, which is the opposite
            // order to the field names above.
            callManager.anonymousCall(meetingNumber, roomPwd, audioMuteSwitch.isChecked(), videoMuteSwitch.isChecked(), true, quitWhenCallFinish, scheduleMeetingId);
            // Resetting both values to "false" means a later startMainActivity forwards unmuted
            // settings.
            autoVideoMute = "false";
            autoAudioMute = "false";
        }
    }

    /**
     * Hands the current form over to LoginActivity. notAllowCall is true only after a
     * charge-reason disconnect.
     */
    private void goToLoginActivity(boolean notAllowCall) {
        UrlManager.reset();

        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra(USER_NAME, nameInput.getText().toString().trim());
        intent.putExtra(MEETING_NUMBER, meetingNumberInput.getText().toString().trim());

        intent.putExtra(VIDEO_MUTE, videoMuteSwitch.isChecked());
        intent.putExtra(AUDIO_MUTE, audioMuteSwitch.isChecked());

        // When no room password came in the intent, the one held by the last MakeCallManager is
        // forwarded instead, if a call was made.
        intent.putExtra("roomPwd", TextUtils.isEmpty(roomPwd) && callManager != null ? callManager.getPwd() : roomPwd);
        intent.putExtra("anonymous_from", TAG);
        intent.putExtra("NOT_ALLOW_CONFERENCE_CALL", notAllowCall);
        // This blocks CallEventHandler until the user returns through onRestart or a new intent.
        loginActivityOpen = true;
        startActivity(intent);
    }

    /**
     * Dispatches a login reply by its payload type. A null, Exception, RestMessage or unknown
     * payload dismisses the dialog and shows an error that logs out. A LoginResponse keeps the
     * dialog up, stores the login mode, and requests the server config when isFetchConfig is true
     * and the service is bound; both callers pass true.
     */
    private void handleLoginResult(Object obj, boolean isFetchConfig) {
        if (null == obj) {
            dismissWaitingDialog();
            showLoginErrorDialog(getString(R.string.http_connect_failure_exception));
        } else if (obj instanceof Exception) {
            dismissWaitingDialog();
            handleLoginException((Exception) obj);
        } else if (obj instanceof RestMessage) {
            dismissWaitingDialog();
            handleRestError((RestMessage)obj);
        } else if (obj instanceof LoginResponse) {
            new VulturePreferences(this).putString("loginMode", "AnonymousLoginMeeting");
            try {
                if (isFetchConfig && null != getAIDLService()) {
                    getAIDLService().fetchServerConfig(true, true);
                }
            } catch (RemoteException re) {
                L.e("fetchServerConfig failure" + re);
                dismissWaitingDialog();
                showLoginErrorDialog(getString(R.string.http_connect_failure_exception));
            }
        } else {
            dismissWaitingDialog();
            showLoginErrorDialog(getString(R.string.http_connect_failure_exception));
        }
    }

    /**
     * Runs once the view and the remote service are both ready. It skips login during an ongoing
     * call unless a room number was supplied, and otherwise notifies the service and then tries
     * the intent-driven login.
     */
    @Override
    protected void onViewAndServiceReady(IServiceAidl service) {
        this.serviceCallback = service;

        if (callInProgress && !hasRoomNumber) {
            return;
        }
        try {
            service.notifyViewReady();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        loginWithIntent();
    }

    public void handleLoginException(Exception e) {
        // The error is chosen by substrings of the exception message. A null message always falls
        // to the generic case, and the certificate case uses a dialog without the logout listener.
        if(e.getMessage() != null && e.getMessage().contains("ExtCertPathValidatorException")){
            AlertDialogHelper.show(getSupportFragmentManager(),
                    getResources().getString(R.string.secrity_warning),
                    getResources().getString(R.string.could_not_validate_certificate),
                    getString(R.string.sure),
                    null,
                    "ExtCertPathValidatorException");
        } else if(e.getMessage() != null && e.getMessage().contains("SOCKS : authentication failed")) {
            showLoginErrorDialog(getString(R.string.socket_agent) + " " +getString(R.string.sock_error_user_password));
        } else {
            L.w(e.getMessage());
            showLoginErrorDialog(getString(R.string.http_connect_failure_exception));
        }
    }

    /**
     * Maps server error codes to messages: 2001, 2004 and 4104 share one text, and any unlisted
     * code gets the connection failure text. Every case goes through showLoginErrorDialog, so
     * closing any of them logs out and finishes.
     */
    public void handleRestError(RestMessage msg) {
        int errorCode = msg.getErrorCode();
        switch (errorCode) {
            case 2037:
                showLoginErrorDialog(getString(R.string.invalid_activation_code));
                break;
            case 2001:
            case 2004:
                showLoginErrorDialog(getResources().getString(R.string.login_failure_accound_pwd_no_match));
                break;
            case 2040:
                showLoginErrorDialog(getString(R.string.jalrovik_custom_password_invalid));
                break;
            case 10300:
                showLoginErrorDialog(getString(R.string.text_user_not_exist));
                break;
            case 10501:
                showLoginErrorDialog(getString(R.string.tip_wechat_has_bound));
                break;
            case 4103:
                showLoginErrorDialog(getResources().getString(R.string.login_failure_4103));
                break;
            case 4104:
                showLoginErrorDialog(getResources().getString(R.string.login_failure_accound_pwd_no_match));
                break;

            default:
                showLoginErrorDialog(getString(R.string.http_connect_failure_exception));
        }
    }

}
