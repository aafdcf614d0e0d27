/*
 * A screen for joining a meeting by number or address. The user types into a field limited to
 * DIGITS, and the join button is enabled only while the field has text. onClickJoinMeeting rejects
 * empty input or the user's own number, then either returns to the running meeting screen or
 * places a call with the mute choices taken from the two switches. getRecentCallRecord rebuilds
 * the recent-call list below the field from the AIDL service's records, with the user's own cloud
 * meeting number pinned first. It runs on resume, when the service is ready and on each
 * CALL_STATE_CHANGE broadcast; the receiver and RTC handler registered in onCreate are removed in
 * onDestroy.
 */
package com.valvirex.android.activity.business.actions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.log.L;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.Html;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.utils.PixelUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.adapter.RecentCallAdapter;
import com.valvirex.android.business.CallRecord;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.business.MakeCallManager;
import com.valvirex.android.intent.IntentActions;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserPreferences;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.AppVersionPreferences;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.UserProfile;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.manager.floatwindow.FloatWindowManager;
import com.dalralia.chat.keyboard.EmojiPanelController;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog;
import com.jalrovik.common.widget.dialog.AlertDialogHelper;
import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.common.widget.button.ButtonStyle;
import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.net.util.StringUtils;

import io.jalrovik.rtc.XYRTCEngineEventHandler;
import io.jalrovik.rtc.XYRTCEngineFactory;
import io.jalrovik.rtc.model.meeting.MeetingStateInfo;

import app.dialog.DialogUtil;
import app.remote.IServiceAidl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import com.jakewharton.rxbinding4.widget.RxTextView;

public class JoinMeetingActivity extends BaseMobileActivity {

    /**
     * Intent extra key for a CloudMeetingRoom; onCreate reads it into myCmr, and
     * onViewAndServiceReady later overwrites it with the service's room when the service is
     * present.
     */
    public static final String KEY_MY_CMR = "myCmr";

    private EditText callNumberView;

    private ImageView ivClear;

    private ImageView imageBackClose;

    private TextView switch_keyboard;

    private TextView titleCenter;

    // 根布局
    private View rootView;
    private InputMethodManager inputMethodManager;

    private RecyclerView recentListView;
    private RecentCallAdapter recentListAdapter;
    private EmojiPanelController keyboard;
    /**
     * Mirrors the list last handed to the adapter, because getRecentCallRecord replaces it with
     * that list, so long-press and delete positions index the same rows the user sees.
     */
    private List<CallRecord> mCallRecordList = new ArrayList<>();

    private CloudMeetingRoom myCmr;

    /**
     * Static, so it is shared by every instance; set true in onCreate and false in onDestroy.
     */
    public static boolean isAlive = false;

    private Switch switch_audio;
    private Switch switch_video;

    private static final String TAG = "JoinMeetingActivity";

    /**
     * Both mute flags start from the saved preferences in onCreate, follow the switches, and are
     * passed to callWithSettings on join.
     */
    private boolean isAudioMute;
    private boolean isVideoMute;
    /**
     * True when the most recently toggled switch differs from its saved preference, false when it
     * matches again.
     */
    private boolean isChangeMuteState;
    private long lastClickTime;

    private DatabaseAccessor db;
    /**
     * Accepted characters for the number field: digits, letters and . @ + - * / #, so both
     * email-style addresses and dashed phone numbers can be typed.
     */
    private static final String DIGITS = "1234567890.@+-*/#abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Logs each key code, then dispatches normally.
        L.i(TAG, "event:" + event.getKeyCode());
        return super.dispatchKeyEvent(event);
    }

    /**
     * Reloads the recent list on call-state changes; for "show_prompt_dialog" it shows the
     * "reason" extra in a single-button dialog.
     */
    private BroadcastReceiver updateCallListBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            final String action = intent.getAction();
            if (IntentActions.Receiver.CALL_STATE_CHANGE.equals(action)) {
                getRecentCallRecord();
            } else if ("show_prompt_dialog".equals(action)) {
                Bundle extra = intent.getExtras();
                // getExtras() returns null for an intent without extras, so senders of this action
                // must attach a bundle.
                String message = extra.getString("reason");
                DialogUtil.showSingleButtonDialog(JoinMeetingActivity.this, message);
            }
        }
    };
    private View noRecentView;

    /**
     * Compares the trimmed input with the logged-in user's email or cell phone from the service;
     * empty input, no service, no profile or a RemoteException all give false.
     */
    private boolean isSelf() {
        String number = callNumberView.getText().toString().trim();
        if (number.length() == 0) {
            return false;
        }

        if (getAIDLService() != null) {
            try {
                LoginResponse user = getAIDLService().getLoginResponse();
                if (user != null && user.getUserProfile() != null) {
                    String userProfileEmail = user.getUserProfile().getEmail();
                    String userProfileCellPhone = user.getUserProfile().getCellPhone();

                    // Any input containing "@" is treated as an email and must equal the profile
                    // email exactly, case included.
                    if (number.contains("@")) {
                        if (userProfileEmail == null || !userProfileEmail.equals(number)) {
                            return false;
                        }
                        return true;
                    } else {

                        // Phones are split at "-" into prefix and suffix, and only the first two
                        // parts are used. Example: profile "86-13800000000" matches input
                        // "86-13800000000", and also "13800000000" alone, which has no prefix and
                        // so is compared by suffix only.
                        String userProfilePrefixCellPhone = null;
                        String userProfileSuffixCellPhone = userProfileCellPhone;
                        String numberSuffix = number;
                        String numberPrefix = null;

                        if (userProfileCellPhone != null && userProfileCellPhone.contains("-")) {

                            String[] userProfileSplits = userProfileCellPhone.split("-");
                            userProfileSuffixCellPhone = null;
                            // String.split drops trailing empty parts, so "86-" yields one part: a
                            // prefix with a null suffix, which can never match.
                            if (userProfileSplits.length == 1) {
                                userProfilePrefixCellPhone = userProfileSplits[0];
                            }
                            if (userProfileSplits.length >= 2) {
                                userProfilePrefixCellPhone = userProfileSplits[0];
                                userProfileSuffixCellPhone = userProfileSplits[1];
                            }

                        }

                        if (number.contains("-")) {
                            String[] splits = number.split("-");
                            numberSuffix = null;
                            if (splits.length == 1) {
                                numberPrefix = splits[0];
                            }
                            if (splits.length >= 2) {
                                numberPrefix = splits[0];
                                numberSuffix = splits[1];
                            }
                        }

                        // With a prefix, both parts must match. Without one, the input is compared
                        // with the profile suffix, which is the whole phone when the profile has
                        // no dash.
                        if (numberPrefix != null) {
                            if (numberPrefix.equals(userProfilePrefixCellPhone) && numberSuffix != null &&
                                    numberSuffix.equals(userProfileSuffixCellPhone)) {
                                return true;
                            }
                        } else {
                            if (numberSuffix != null && numberSuffix.equals(userProfileSuffixCellPhone)) {
                                return true;
                            }
                        }

                        return false;
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private void onClickJoinMeeting() {
        UserPreferences.getInstance().getStringByKey("cloudMeetingNumber");
        final String phoneNumber = callNumberView.getText().toString();
        // Empty input shows an error toast and stops before any call is attempted.
        if (PixelUtils.isEmpty(phoneNumber)) {
            ToastUtil.show(this, R.string.dial_error_null_nemo_number);
            return;
        }

        if (isSelf()) {
            ToastUtil.show(this, R.string.make_call_hint_call_self);
            return;
        }

        // The keyboard is hidden before leaving this screen so it does not stay over the next one.
        boolean inputActive = inputMethodManager != null
                && inputMethodManager.isActive();
        if (inputActive) {
            inputMethodManager.hideSoftInputFromWindow(callNumberView.getWindowToken(), 0); // 强制隐藏键盘
        }
        // While the floating meeting window is showing, the meeting activity is brought up instead
        // of placing a new call.
        if (FloatWindowManager.isShowing()) {
            Intent intent = new Intent(this, JalrovikMeetingActivity.class);
            startActivity(intent);
        } else {
            // retryConnect is inherited and runs before every new call.
            retryConnect();
            // The mute flags come from the switches; the last two arguments are always false and
            // null here.
            new MakeCallManager(this).callWithSettings(phoneNumber, isAudioMute, isVideoMute, false, null);
        }
    }

    private void onClickJoinMyMeeting() {
        // Requires myCmr to be non-null, whether it came from the intent extra or from the
        // service.
        new MakeCallManager(this).callWithPassword(myCmr.getMeetingNumber(), myCmr.getPassword());
    }

    // 保存呼叫记录
    private void saveOrUpdateCallRecord(CallRecord record) {
        // No-op without the service; remote failures are only logged.
        if (getAIDLService() != null) {
            try {
                getAIDLService().saveOrUpdateCallRecord(record);
            } catch (RemoteException e) {
                L.e("aidl error", e);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Shows a delete popup anchored to the long-pressed row, shifted 200dp right; rows at or past
     * the last index use a -100dp vertical offset, others -15dp.
     */
    private void showDeleteDialog(final int position, View view) {
        View failOverView = LayoutInflater.from(this).inflate(R.layout.item_delete_recent_call, null, false);
        final PopupWindow mPopupWindow = new PopupWindow(failOverView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        if (mCallRecordList != null && position == mCallRecordList.size() - 2) {
            mPopupWindow.showAsDropDown(view, DensityUtils.dp2px(200), DensityUtils.dp2px(-100));
        }

        if (mCallRecordList != null && position >= mCallRecordList.size() - 1) {
            mPopupWindow.showAsDropDown(view, DensityUtils.dp2px(200), DensityUtils.dp2px(-100));
        } else {
            mPopupWindow.showAsDropDown(view, DensityUtils.dp2px(200), DensityUtils.dp2px(-15));
        }

        failOverView.findViewById(R.id.tv_delete_call).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The record is looked up in the local database by its dial number, deleted, and
                // the list is then rebuilt from the service.
                String dialNumber = mCallRecordList.get(position).getDailNumber();
                CallRecord callRecord = db.queryCallRecordByNumber(dialNumber);
                db.deleteCallRecord(callRecord);

                getRecentCallRecord();
                mPopupWindow.dismiss();
            }
        });
    }

    @Override
    public void finish() {
        // The keyboard is hidden with the root view's token, so onCreate must have set
        // inputMethodManager and rootView before finish is called.
        super.finish();
        L.i(TAG, "hide input keyboard");
        inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);

    }

    /**
     * 获取呼叫记录
     */
    public void getRecentCallRecord() {
        try {
            if (getAIDLService() != null) {
                // Clears only when the service exists; without it the list and the empty hint keep
                // their previous state.
                mCallRecordList.clear();
                List<CallRecord> records = getAIDLService().getCallRecords();
                L.i(TAG, "getRecentCallRecord:records:" + records);
                if (records != null) {
                    // The service's order is reversed before pinning and filtering.
                    Collections.reverse(records);
                    if (recentListAdapter != null) {
                        // Read before the else branch below may store a new value, so on the first
                        // build a freshly saved number is not yet seen by the temp-user check.
                        String userCurrentCmrId = UserPreferences.getInstance().getStringByKey("cloudMeetingNumber");

                        // A stored meeting number that is also in the service list is moved from
                        // its position to the top; if it is absent from the list it is not pinned
                        // at all.
                        CallRecord callRecord = db.queryCallRecordByNumber(userCurrentCmrId);
                        if (callRecord != null) {
                            boolean found = false;
                            for (int i = 0; i < records.size(); i++) {
                                CallRecord next = records.get(i);
                                if (next != null && next.getDailNumber() != null && next.getDailNumber().equals(callRecord.getDailNumber())) {
                                    records.remove(i);
                                    found = true;
                                    break;
                                }
                            }
                            // 仅当列表中已有该会议号时才置顶
                            if (!found) {
                                callRecord = null;
                            }
                        } else {
                            // With no database record, a record is built from the service's cloud
                            // room (call type 3), its number is saved for later builds, and that
                            // record is pinned.
                            if (getAIDLService() != null) {
                                CloudMeetingRoom cmr = getAIDLService().getCloudMeetingRoom();
                                if (cmr != null) {
                                    L.i(TAG, "getAIDLService cmr: " + cmr.toString());
                                    UserPreferences.getInstance().saveString("cloudMeetingNumber", cmr.getMeetingNumber());
                                    CallRecord record = new CallRecord();
                                    record.setDisplayName(cmr.getDisplayName());
                                    record.setDailNumber(cmr.getMeetingNumber());
                                    record.setRoompwd(cmr.getPassword());
                                    record.setCallType(3);
                                    callRecord = record;
                                }
                            }
                        }
                        // The pinned record always goes to index 0.
                        if (callRecord != null) {
                            // 用户的个人会议号置顶
                            records.add(0, callRecord);
                        }

                        UserProfile loginUser = db.getLoginUser();
                        // For temporary users, a first entry equal to the stored meeting number is
                        // dropped and counts as not pinned.
                        if (loginUser != null && loginUser.isTempUser() && !records.isEmpty() && !TextUtils.isEmpty(userCurrentCmrId)
                                && records.get(0).getDailNumber().equals(userCurrentCmrId)) {
                            records.remove(0);
                            callRecord = null;
                        }

                        // 能力控制,不打开就隐藏带188、288的呼叫记录
                        if (!UiConfigPreferences.getInstance().isShowService188()) {
                            Iterator<CallRecord> iterator = records.iterator();
                            while (iterator.hasNext()) {
                                CallRecord record = iterator.next();
                                if (!StringUtils.isEmpty(record.getDailNumber())) {
                                    if (record.getDailNumber().equals("188188") || record.getDailNumber().equals("288288")) {
                                        iterator.remove();
                                    }
                                }
                            }
                        }

                        L.i(TAG, "CALL LIST: " + records.toString());

                        // 当只有“我的”时，显示空列表提示
                        noRecentView.setVisibility(records.size() > (callRecord != null ? 1 : 0) ? View.GONE : View.VISIBLE);

                        recentListAdapter.setData(records);
                        recentListAdapter.notifyDataSetChanged();
                        // The list built here replaces the field, so later positions refer to the
                        // filtered, pinned order.
                        mCallRecordList = records;
                    } else {
                        // Without an adapter, only the empty hint is updated.
                        noRecentView.setVisibility(View.VISIBLE);
                    }
                } else {
                    noRecentView.setVisibility(View.VISIBLE);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMessage(Message message) {

    }

    private void showDialPhoneDialog(String message, String phone) {
        final String number = phone;
        Spanned messageSpan = null;
        // Android N and later take an explicit compact HTML mode; older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            messageSpan = Html.fromHtml(message,
                    Html.FROM_HTML_MODE_COMPACT);
        } else {
            messageSpan = Html.fromHtml(message);
        }

        DoubleButtonDialog build = new DoubleButtonDialog.Builder()
                .setTitle(getString(R.string.phone_gomeeting))
                .setMessage(messageSpan)
                .setPrimaryButtonText(getString(R.string.service_phone_daile))
                .setTag("PhoneCallMeeting").build();

        build.setButtonClickListener(new DoubleButtonDialog.ButtonClickListener() {
            @Override
            public void onPrimaryButtonClicked(Button btn) {
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in; it does not
                    // place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + number));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // If no dialer activity resolves, or any exception is thrown, the same
                    // permission toast is shown.
                    if (getPackageManager().resolveActivity(intent, 0) != null) {
                        startActivity(intent);
                    } else {
                        String grant_make_call = getResources().getString(R.string.grant_make_call);
                        ToastUtil.showText(JoinMeetingActivity.this, grant_make_call, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e1) {
                    String grant_make_call = getResources().getString(R.string.grant_make_call);
                    ToastUtil.showText(JoinMeetingActivity.this, grant_make_call, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onSecondButtonClicked(Button btn) {

            }
        });
        build.show(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On M and later the status bar is white with dark icons. Below M (Lollipop at least, per
        // the annotation) the translucent flag is cleared so the bar background can be drawn
        // white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            );
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(IntentActions.Receiver.CALL_STATE_CHANGE);
        intentFilter.addAction("show_prompt_dialog");
        // Registered not exported, so only broadcasts from this app reach the receiver; onDestroy
        // unregisters it.
        ContextCompat.registerReceiver(this, updateCallListBroadcast, intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
        setContentView(R.layout.activity_join_meeting);
        isAlive = true;

        // Added here and removed in onDestroy so the engine holds no handler for a destroyed
        // screen.
        XYRTCEngineFactory.getEngine().addHandler(eventHandler);

        imageBackClose = findViewById(R.id.image_back_close);
        imageBackClose.setOnClickListener(v -> {
            finish();
        });
        titleCenter = findViewById(R.id.tv_centet_title);
        titleCenter.setText(getString(R.string.join_meeting));

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        db = new DatabaseAccessor();
        // May be null when the caller passed no room; long-press deletion is disabled until it is
        // set.
        myCmr = getIntent().getParcelableExtra(KEY_MY_CMR);

        keyboard = new EmojiPanelController(this);

        // 根布局
        rootView = findViewById(R.id.join_meeting_root);

        ivClear = findViewById(R.id.iv_clear);

        callNumberView = findViewById(R.id.call_number);
        callNumberView.setShowSoftInputOnFocus(true);
        callNumberView.requestFocus();
        // Focus and a forced keyboard show let the user type at once.
        inputMethodManager.showSoftInput(callNumberView, InputMethodManager.SHOW_FORCED);


        // Restricts typed characters to DIGITS from the start.
        callNumberView.setKeyListener(DigitsKeyListener.getInstance(DIGITS));

        switch_keyboard = findViewById(R.id.switch_keyboard);//切换键盘
        // Toggles the field between number and text input. setInputType installs its own key
        // listener, so the DIGITS filter is reapplied only on the number branch; in text mode any
        // characters are accepted.
        switch_keyboard.setOnClickListener(v -> {
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(callNumberView.getWindowToken(), 0); // 强制隐藏键盘
            }
            if (callNumberView.getInputType() == InputType.TYPE_CLASS_NUMBER) {
                switch_keyboard.setText(R.string.switch_keyboard_number);
                callNumberView.setInputType(InputType.TYPE_CLASS_TEXT);
            } else {
                switch_keyboard.setText(R.string.switch_keyboard_text);
                callNumberView.setInputType(InputType.TYPE_CLASS_NUMBER);
                callNumberView.setKeyListener(DigitsKeyListener.getInstance(DIGITS));
            }
            // After the type change the field is refocused and the keyboard forced back up, while
            // the emoji panel is hidden.
            callNumberView.setFocusable(true);
            callNumberView.requestFocus();
            callNumberView.invalidate();
            inputMethodManager.showSoftInput(callNumberView, InputMethodManager.SHOW_FORCED);

            keyboard.hideEmojiPanel();
        });

        ivClear.setOnClickListener(view -> {
            callNumberView.setText("");
        });

        // The clear icon shows only when the field is focused and its trimmed text is non-empty.
        callNumberView.setOnFocusChangeListener((v, hasFocus) -> {
            ivClear.setVisibility(hasFocus && callNumberView.getText().toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
        });

        // Same clear-icon rule on each text change, but on untrimmed length; it also restores the
        // cursor that the join click hides.
        RxTextView.textChanges(callNumberView).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {
                    if (charSequence != null) {
                        ivClear.setVisibility(charSequence.toString().length() > 0 && callNumberView.hasFocus()
                                ? View.VISIBLE : View.GONE);
                    }

                    callNumberView.setCursorVisible(true);
                });

        TextView voicePhone = findViewById(R.id.voice_phone);

        // INVISIBLE keeps the view's space in the layout, and its click handler stays attached.
        voicePhone.setVisibility(View.INVISIBLE);

        voicePhone.setOnClickListener(v -> {
            String outNumbers = "";
            // Without a server config there are no out numbers; from a comma list only the first
            // is used. Example: "a,b" gives "a".
            if (UrlManager.getServerConfig() == null) {
                outNumbers = "";
            } else {

                outNumbers = UrlManager.getServerConfig().getPstnOutNumbers();

            }
            if (outNumbers.contains(",")) {
                outNumbers = outNumbers.split(",")[0];
            }


            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(callNumberView.getWindowToken(), 0); // 强制隐藏键盘
            }

            // The dial dialog opens only when an out number exists; the format's second argument
            // is always an empty string.
            if (StringUtils.isNotEmpty(outNumbers)) {
                String format_tip = getString(R.string.phone_tips);
                String email = "";

                String info = String.format(format_tip, outNumbers, email);
                showDialPhoneDialog(info, outNumbers);

            }
        });


        ButtonStyle joinMeeting = findViewById(R.id.join_meeting);

        // Keeps the join button enabled only while the field has text.
        RxTextView.textChanges(callNumberView).subscribeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(charSequence -> joinMeeting.setEnabled(StringUtils.isNotEmpty(charSequence.toString())));

        joinMeeting.setOnClickListener(v -> {
            AppConfigPreference.getInstance()
                    .isShowRemindDialog(UrlManager.getCurrentUserId());
            AppVersionPreferences.getInstance().isHasSetMute(UrlManager.getCurrentUserId());
            // The clear icon and cursor are hidden before the join attempt.
            ivClear.setVisibility(View.GONE);
            callNumberView.setCursorVisible(false);

            onClickJoinMeeting();
        });

        recentListView = findViewById(R.id.list_recents);
        recentListView.setFocusable(false);
        recentListAdapter = new RecentCallAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recentListView.setLayoutManager(linearLayoutManager);
        recentListView.setAdapter(recentListAdapter);

        // A tap copies the record's number into the field and moves the cursor to the end of its
        // trimmed length; out-of-range positions are ignored.
        recentListAdapter.setOnItemClickListener((view, position) -> {
            List<CallRecord> recentCalls = recentListAdapter.getData();
            if (position >= 0 && position < recentCalls.size()) {
                CallRecord record = recentCalls.get(position);
                callNumberView.setText(record.getDailNumber());
                callNumberView.setSelection(callNumberView.getText().toString().trim().length());
            }
        });

        // Long-press needs myCmr and a non-empty list. The user's own meeting number and the two
        // service numbers cannot be deleted.
        recentListAdapter.setOnItemLongClickListener((view, position) -> {
            if (myCmr != null && mCallRecordList != null && mCallRecordList.size() > 0) {
                CallRecord info = mCallRecordList.get(position);
                if (!myCmr.getMeetingNumber().equals(info.getDailNumber()) && !"188188".equals(info.getDailNumber()) && !"288288".equals(info.getDailNumber())) {
                    showDeleteDialog(position, view);
                }

            }
        });

        switch_audio = findViewById(R.id.swithc_aduio);
        switch_video = findViewById(R.id.swithc_video);
        // The switches are set before their listeners are attached, so this initial setChecked
        // does not change isChangeMuteState.
        switch_video.setChecked(AppVersionPreferences.getInstance().isEnableCloseCamera());
        switch_audio.setChecked(AppVersionPreferences.getInstance().isEnableMuteMic());
        isAudioMute = AppVersionPreferences.getInstance().isEnableMuteMic();
        isVideoMute = AppVersionPreferences.getInstance().isEnableCloseCamera();
        // Each toggle stores the new value and flags whether it now differs from the saved
        // preference.
        switch_audio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isAudioMute = isChecked;
            if (isAudioMute != AppVersionPreferences.getInstance().isEnableMuteMic()) {
                isChangeMuteState = true;
            } else {
                isChangeMuteState = false;
            }
        });

        switch_video.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isVideoMute = isChecked;
            if (isVideoMute != AppVersionPreferences.getInstance().isEnableCloseCamera()) {
                isChangeMuteState = true;
            } else {
                isChangeMuteState = false;
            }
        });

        keyboard.hideEmojiPanel();

        // Tapping the field shows the clear icon for non-empty text, restores the cursor and
        // closes the emoji panel.
        callNumberView.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(callNumberView.getText().toString().trim())
                    && callNumberView.getText().toString().trim().length() > 0) {
                ivClear.setVisibility(View.VISIBLE);
            }
            callNumberView.setCursorVisible(true);
            keyboard.hideEmojiPanel();
        });

        // Assigned last in onCreate; getRecentCallRecord relies on it, and onResume runs only
        // after onCreate.
        noRecentView = findViewById(R.id.noRecentView);
    }

    /**
     * Listens for meeting state changes from the RTC engine for as long as this screen exists.
     */
    private XYRTCEngineEventHandler eventHandler = new XYRTCEngineEventHandler() {

        @Override
        public void onMeetingStateChanged(MeetingStateInfo meetingState) {
            super.onMeetingStateChanged(meetingState);
            // On a disconnect whose reason is "CHARGE:721" (any case), an alert tells the user to
            // join this meeting from the internal-network PC client; both dialog callbacks do
            // nothing.
            if ("CALL_STATE_DISCONNECTED".equals(meetingState.meetingState)) {
                if (meetingState.reason.equalsIgnoreCase("CHARGE:721")) {
                    AlertDialogHelper.show(getSupportFragmentManager(), false, "", "您参加的会议为涉密会议，请使用"
                                    + "内网PC端入会",
                            "我知道", new AlertDialogHelper.OnDialogClickListener() {
                                @Override
                                public void onButtonClicked(Button button) {

                                }

                                @Override
                                public void onCloseClicked(ImageView imageView) {

                                }
                            }, "您参加的会议为涉密会议，请使用内网PC端入会");
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Reverses the registrations made in onCreate.
        super.onDestroy();
        isAlive = false;
        XYRTCEngineFactory.getEngine().removeHandler(eventHandler);
        unregisterReceiver(updateCallListBroadcast);
    }

    @Override
    protected void onResume() {
        // Runs after the listeners are attached, so resyncing the switches from preferences also
        // resets the mute flags and isChangeMuteState whenever the checked state changes.
        super.onResume();
        if (null != switch_video) {
            switch_video.setChecked(AppVersionPreferences.getInstance().isEnableCloseCamera());
        }

        if (null != switch_audio) {
            switch_audio.setChecked(AppVersionPreferences.getInstance().isEnableMuteMic());
        }
        AppVersionPreferences.getInstance().isHasSetMute(UrlManager.getCurrentUserId());
        // Reloads the list on each resume; this is a no-op until the service is available.
        getRecentCallRecord();
    }

    @Override
    protected void onViewAndServiceReady(IServiceAidl service) {
        // Builds the list as soon as the service is ready, then replaces myCmr with the service's
        // room; a null service keeps the intent's value.
        getRecentCallRecord();
        try {
            if (service != null) {
                myCmr = service.getCloudMeetingRoom();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
