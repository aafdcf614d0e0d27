/*
 * Collects a display name and password for a phone number already verified on an earlier screen,
 * then registers and logs in through the remote AIDL service and routes the user onward based on
 * messages delivered to onMessage. The complete button validates input, and submitRegister sends
 * the request while a blocking wait dialog is shown. Message 4080 carries the result; a
 * LoginResponse triggers a server config fetch. Messages 5093 and 5094 set nationalActivated and
 * call enterAfterLogin, which either opens the main screen or looks up a cloud meeting room and
 * opens the guide; message 4520 repeats that lookup. guideShown keeps the guide from being opened
 * by both paths. A camera or gallery photo can also be picked and sent to cropping.
 */
package com.valvirex.android.activity.login;

import common.storage.prefs.SharedPreferencesProvider;
import custom.app.analytics.EventTracker;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.log.L;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.manager.MeetingManager;
import com.valvirex.android.net.bean.NationalResponse;
import com.valvirex.android.preferences.CmrPreference;
import com.valvirex.android.preferences.UserPreferences;
import com.valvirex.android.preferences.VulturePreferences;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.FriendReqData;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.RegistLoginParams;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.CheckUtil;
import com.valvirex.android.utils.CommonUtils;
import com.valvirex.android.utils.PermissionUtils;
import com.valvirex.android.utils.PopupUpSelect;
import com.valvirex.android.view.CheckBoxWithLabelLayout;
import com.valvirex.android.view.PasswordView;
import com.valvirex.android.view.widget.span.PrivacyServiceSpannable;
import com.jalrovik.common.widget.button.ButtonStyle;
import com.jalrovik.common.widget.dialog.AlertDialogHelper;
import com.jalrovik.common.widget.dialog.ProgressDialog;
import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.net.util.StringUtils;
import com.jalrovik.util.file.FileUtils;

import io.reactivex.rxjava3.functions.Consumer;
import app.remote.IServiceAidl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.jakewharton.rxbinding4.widget.RxTextView;
import lib.common.lifecycle.LifecycleManager;

public class FillUserInfoActivity extends BaseMobileActivity {
    private static final String TAG = "fillUserInfoActivity";
    /**
     * Keys of the intent extras that onCreate reads into phone and verificationCode; both values
     * go into the registration request unchanged and may be null if the caller left them out.
     */
    public static final String INTENT_EXTRA_PHONE = "flag_intent_phone";
    public static final String INTENT_EXTRA_VERIFICATION_CODE = "flag_intent_verificationCode";
    private ButtonStyle completeButton;
    /**
     * Set only when message 4080 carries a LoginResponse, and read later by message 4087; it stays
     * null until then.
     */
    private LoginResponse loginResponse;
    private String verificationCode;
    private String deviceModel;
    private String serialNumber;
    private EditText accountEditText;
    private PasswordView passwordView;
    private CheckBoxWithLabelLayout agreeLayout;
    /**
     * Assigned only by fromCamera when external storage is mounted, and read back in
     * onActivityResult for the capture and request code 3 branches; without a mounted card it
     * keeps its earlier value, possibly null.
     */
    private File tempPhotoFile;
    private final static String TEMP_PHOTO_NAME = "temp_photo.jpg";
    /**
     * Request code for the camera; the gallery uses the literal 2 and onActivityResult also
     * handles 3, so these values must stay distinct.
     */
    public static final int REQUEST_CAPTURE = 1;
    private String password;
    private String displayName;
    private String phone;
    private DatabaseAccessor databaseAccessor;
    private int invitationCount;
    private Handler handler;
    private ProgressDialog waitDialog;
    /**
     * Set by goGuideAfterRegister; both fetchCloudMeetingRoom and the 4520 branch of onMessage
     * check it, so the guide is not started a second time when both paths find a meeting room.
     */
    private boolean guideShown = false;
    /**
     * Set by the 5093 and 5094 handlers; until then message 4520 is ignored.
     */
    private boolean nationalActivated;

    /**
     * The failure payload is ignored and the flow goes on as on success, only without storing a
     * national response.
     */
    private void onNationalActiveFail(Object obj) {
        nationalActivated = true;
        L.i(TAG, "nationalActiveFail");
        enterAfterLogin();
    }

    /**
     * Without mounted storage the capture intent carries no EXTRA_OUTPUT, so no file is named for
     * the photo.
     */
    private void fromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (hasSdcard()) {
            tempPhotoFile = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_NAME);
            Uri uri = FileUtils.getFileUri(this, tempPhotoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    /**
     * Request code 2 must match the first branch of onActivityResult.
     */
    private void fromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 2);
    }

    /**
     * Go to invite message page
     *
     * @param invitations
     */
    private void gotoInviteMsgActivity(List<FriendReqData> invitations) {
        // Each invitation is copied into a UserProfile, with its message id stored in the extend
        // field, and the list is passed as "invitation_list"; finish() removes this screen so back
        // does not return to it.
        Intent intent = new Intent(this, InviteMsgActivity.class);

        ArrayList<UserProfile> data = new ArrayList<UserProfile>();
        for (FriendReqData invitation : invitations) {
            UserProfile userProfile = new UserProfile();
            userProfile.setId(invitation.getId());
            userProfile.setCellPhone(invitation.getCellPhone());
            userProfile.setDisplayName(invitation.getDisplayName());
            userProfile.setProfilePicture(invitation.getProfilePicture());
            userProfile.setExtend(invitation.getMsgId());
            data.add(userProfile);
        }

        intent.putParcelableArrayListExtra("invitation_list", data);

        startActivity(intent);

        finish();

    }

    private boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; a read-only or removed card returns false.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Pattern of the characters allowed in the display name
     */
    private Pattern allowedPattern;

    /**
     * Scratch list used only inside initInputFilters and emptied there after the array is built.
     */
    private List<InputFilter> inputFilters = new ArrayList<InputFilter>();
    /**
     * Checks each inserted chunk as a whole against allowedPattern: if any character fails, the
     * whole insertion is dropped by returning "" and a toast is shown; returning null keeps the
     * text as typed. An empty source, as in a deletion, always passes.
     */
    private final InputFilter emotionFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String sour = source.toString();
            if (sour.isEmpty()) return null;
            Matcher matcher = allowedPattern.matcher(source); //如果正确，返回TRUE
            if (!matcher.matches()) {
                ToastUtil.showToast(FillUserInfoActivity.this, R.string.no_support_emotion);
                return "";
            } else {
                return null;
            }
        }
    };

    /**
     * Must run after accountEditText is assigned, as onCreate does.
     */
    private void initInputFilters() {
        StringBuffer patternStr = new StringBuffer();
        patternStr.append("[");

        String customVal = UserPreferences.getInstance().getDisplayNameSupportCharacters();
        if (!StringUtils.isEmpty(customVal)) {
            // Pieces split on ';' are joined with no separator inside one character class, so
            // "a-z;0-9" becomes "[a-z0-9]+$"; each piece must therefore be valid class content, or
            // Pattern.compile throws.
            String[] customVals = customVal.split(";");
            for (int i = 0; i < customVals.length; i++) {
                patternStr.append(customVals[i]);
            }
            allowedPattern = Pattern.compile(patternStr
                    .append("]+$").toString(), Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        } else {
            // Built-in character set used when the preference is empty or null.
            allowedPattern = Pattern.compile("[\\u0041-\\u005A\\u0061-\\u007A\\u0030-\\u0039\\u4E00-\\u9FA5\\u002e\\u002d\\u005F\\u00e4\\u00d6\\u00f6\\u00dc\\u00fc\\u1e9e\\u00df\\u00d1\\u00f1\\u0020\\u0030\\u00A0]+$", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        }
        // The character check runs before the 40-character length limit, in list order.
        inputFilters.add(emotionFilter);
        inputFilters.add(new InputFilter.LengthFilter(40));
        InputFilter[] filters = new InputFilter[inputFilters.size()];
        accountEditText.setFilters(inputFilters.toArray(filters));
        // setFilters already holds its own array, so clearing the list does not affect the field,
        // and a repeated call starts from an empty list.
        inputFilters.clear();
    }

    /**
     * Reached from both national handlers. If the user database did not exist before login, the
     * cloud meeting room decides the next screen; otherwise the main screen opens directly.
     */
    private void enterAfterLogin() {

        boolean isUserDbCreatedBeforeLogin = SharedPreferencesProvider.get(FillUserInfoActivity.this, "isUserDbCreatedBeforeLogin").getBoolean("isUserDbCreatedBeforeLogin", false);
        L.i(TAG, "isUserDbCreatedBeforeLogin" + ":" + isUserDbCreatedBeforeLogin);

        VulturePreferences vpref = new VulturePreferences(FillUserInfoActivity.this);
        vpref.putString("loginMode", "loginModeXy");

        if (!isUserDbCreatedBeforeLogin) {
            // go to the guide if a cmr exists, otherwise sync the cmrs
            fetchCloudMeetingRoom();
        } else {
            dismissWaitDialog();
            goMainActivity();
        }
    }

    /**
     * A null room starts a sync for the logged-in user id and leaves the wait dialog up; the 4520
     * branch of onMessage reads the room again. A found room dismisses the dialog and opens the
     * guide, unless it was already shown. A RemoteException falls back to the main screen.
     */
    private void fetchCloudMeetingRoom() {
        try {
            CloudMeetingRoom cloudMeetingRoom = getAIDLService().getCloudMeetingRoom();
            L.i(TAG, "first cmr:" + cloudMeetingRoom);
            if (cloudMeetingRoom == null) {
                MeetingManager.getInstance().syncCloudMeetingRooms(databaseAccessor.getLoginResponse().getUserProfile().getId());
            } else {
                dismissWaitDialog();
                if (!guideShown) {
                    goGuideAfterRegister(cloudMeetingRoom.getMeetingNumber());
                    // The meeting number is saved only together with the first guide start.
                    userPreferences.setNumber(cloudMeetingRoom.getMeetingNumber());
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            dismissWaitDialog();
            goMainActivity();
        }
    }

    private CmrPreference userPreferences;

    /**
     * When the service is null nothing happens: no dialog and no toast. Password and display name
     * are read again here, not taken from the cached fields.
     */
    private void submitRegister() {
        if (getAIDLService() != null) {
            showWaitDialog();
            try {
                password = passwordView.getText().toString();
                displayName = accountEditText.getText().toString();

                VulturePreferences vpref = new VulturePreferences(FillUserInfoActivity.this);
                RegistLoginParams params = new RegistLoginParams(phone, password, verificationCode, serialNumber, deviceModel, 1, vpref.getLoginExtra(), vpref.getLoginFlag(), 1);
                RegistLoginParams.User user = new RegistLoginParams.User();
                user.setCellPhone(phone);
                user.setDisplayName(displayName);
                params.setUser(user);
                getAIDLService().registerLogin(params);
            } catch (RemoteException e) {
                e.printStackTrace();
                // The add from showWaitDialog is still pending, so dismissWaitDialog (visible
                // dialogs only) would miss it; a remove queued after the add takes it down.
                getSupportFragmentManager().beginTransaction().remove(waitDialog).commitAllowingStateLoss();
                ToastUtil.showToast(FillUserInfoActivity.this, R.string.http_connect_failure_exception);
            }
        }
    }

    private void showAccountDeletedDialog() {
        AlertDialogHelper.showAlertDialog(getSupportFragmentManager(),
                getString(R.string.account_has_been_deleted),
                getString(R.string.delete_account_register_fail),
                getString(R.string.dialog_alert_Known),
                null,
                "showRegisteredLockDialog");
    }

    /**
     * Any non-empty text enables the button, including whitespace only, which is why the click
     * handler trims the password.
     */
    private void updateCompleteButton() {
        completeButton.setEnabled(accountEditText.getText().length() > 0
                && passwordView.getText().length() > 0);
    }

    /**
     * The dialog is built once and reused; the isAdded check keeps a second call from adding the
     * same fragment twice, and commitAllowingStateLoss lets it run after the state was saved.
     */
    private void showWaitDialog() {
        if (waitDialog == null) {
            waitDialog = new ProgressDialog.ProgressDialogBuilder().build();
            waitDialog.setCancelable(false);
        }

        if (!waitDialog.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(waitDialog, "FillUserInfoActivity").commitAllowingStateLoss();
            L.i(TAG, "show wait dialog");
        }
    }

    /**
     * go to the guide after registration
     *
     * @param meetingNumber
     */
    public void goGuideAfterRegister(String meetingNumber) {
        // The flag is set before the start, and this activity stays open under the guide.
        guideShown = true;
        Intent intent = new Intent(this, GuideAfterRegisterActivity.class);
        intent.putExtra("m_cmr_number", meetingNumber);
        startActivity(intent);
    }


    public void dismissWaitDialog() {
        L.i(TAG, "dismiss wait dialog");
        // Only a visible dialog is dismissed; one whose add transaction has not run yet stays up.
        if (waitDialog != null && waitDialog.isVisible()) {
            waitDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * release the remote session
     */
    public void releaseRemoteSession() {
        try {
            // A RemoteException is only printed, not reported to the user.
            getAIDLService().releaseSession();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The gallery branch does not check resultCode; a null intent or URI is enough to skip
        // cropping.
        if (requestCode == 2) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    CommonUtils.cropJpeg(this, uri, "type_gallery");
                }
            }
        } else if (requestCode == REQUEST_CAPTURE) {
            if (resultCode == RESULT_OK) {
                // Storage is checked again because tempPhotoFile was set only if storage was
                // mounted at capture time.
                if (hasSdcard()) {
                    Uri imageUri = FileUtils.getFileUri(this, tempPhotoFile);
                    CommonUtils.cropJpeg(this, imageUri, "type_camera");
                } else {
                    ToastUtil.showToastWithDuration(this, R.string.sdcard_not_found, Toast.LENGTH_SHORT);
                }
            }
        } else if (requestCode == 3) {
            if (data != null) {
                Bitmap bitmap = data.getParcelableExtra("data");
            }
            // Any exception from deleting the temporary photo, a null tempPhotoFile included, is
            // logged and not rethrown.
            try {
                tempPhotoFile.delete();
            } catch (Exception e) {
                L.e("del file error", e);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    @RequiresApi(api = 21)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On M and later the light status bar flag draws dark icons on the white bar; before M the
        // translucent flag is cleared so the bar background and color apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }

        setContentView(R.layout.activity_fill_userinfo);
        setSupportActionBar(findViewById(R.id.toolbar));

        userPreferences = new CmrPreference(this);
        handler = new Handler();
        databaseAccessor = new DatabaseAccessor();

        accountEditText = findViewById(R.id.et_account);
        // Filters are installed right after the name field is found, before any text can be
        // entered.
        initInputFilters();

        passwordView = findViewById(R.id.et_password);
        completeButton = findViewById(R.id.bt_complete);

        agreeLayout = findViewById(R.id.cb_agree_layout);


        invitationCount = 0;

        phone = getIntent().getStringExtra(INTENT_EXTRA_PHONE);
        verificationCode = getIntent().getStringExtra(INTENT_EXTRA_VERIFICATION_CODE);


        // enable the complete button only when display name and password are filled in
        RxTextView.textChanges(passwordView.getEditText()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe((Consumer<CharSequence>) s -> {
            displayName = accountEditText.getText().toString();
            updateCompleteButton();
        });
        RxTextView.textChanges(accountEditText).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe((Consumer<CharSequence>) s -> {
            updateCompleteButton();
        });

        // The checks run in order: trimmed password not empty, password rule, agreement checked;
        // the first that fails shows its toast and stops. The display name is not checked again
        // here, since the button is enabled only when it is non-empty.
        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackEvent(FillUserInfoActivity.this, "register_set_info2_complete");
                hideInputMethod();
                password = passwordView.getText().toString();
                if (password.trim().length() <= 0) {
                    ToastUtil.showToast(FillUserInfoActivity.this, R.string.string_space_input_tip);
                    return;
                }
                if (CheckUtil.isInvalidPassword(password)) {
                    ToastUtil.showToast(FillUserInfoActivity.this, R.string.srt_password_new_rule_toast);
                    return;
                }
                if (!agreeLayout.isChecked()) {
                    ToastUtil.showToast(FillUserInfoActivity.this, R.string.srt_disagree_privacy_service_toast);
                    return;
                }
                submitRegister();
            }
        });

        // Brand and model are joined with no separator, so brand "Acme" with model "X1" gives
        // "AcmeX1".
        deviceModel = Build.BRAND + Build.MODEL;

        serialNumber = CommonUtils.getSerialNumber(FillUserInfoActivity.this);

        agreeLayout.setText(new PrivacyServiceSpannable(FillUserInfoActivity.this));
        agreeLayout.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onMessage(Message msg) {
        // Codes are matched as plain integers; an unmatched code is ignored.
        switch (msg.what) {
            // On an exception, a RestMessage or an unknown payload the dialog is dismissed and an
            // error shown; on a LoginResponse the dialog stays up while the config fetch runs. The
            // button is re-enabled in every case, even if a field is now empty.
            case 4080:
                if (msg.obj instanceof Exception) {
                    dismissWaitDialog();
                    showNoNetworkAlert((Exception) msg.obj);
                } else if (msg.obj instanceof RestMessage) {
                    dismissWaitDialog();
                    showRestError((RestMessage) msg.obj);
                } else if (msg.obj instanceof LoginResponse) {
                    loginResponse = (LoginResponse) msg.obj;
                    onLoginFetchConfig(loginResponse);
                } else {
                    dismissWaitDialog();
                    ToastUtil.showToast(FillUserInfoActivity.this, R.string.http_connect_failure_exception);
                }
                completeButton.setEnabled(true);
                break;
            case 4072:
                // Invitations are handled only while this activity is on top of the task;
                // otherwise the message is dropped. The list is cast unchecked, so its elements
                // must be FriendReqData.
                if (isTopActivity(this, FillUserInfoActivity.class.getName())) {
                    if (msg.obj instanceof List) {
                        List<FriendReqData> response = (List<FriendReqData>) msg.obj;
                        onInvitationsReceived(response);
                    }
                }
                break;
            case 4087:
                // Uses the response stored from message 4080; reportLoginEvent skips a null
                // response.
                reportLoginEvent(loginResponse);
                break;
            case 4520:
                // A found room opens the guide only if it was not shown yet, and otherwise nothing
                // happens; a null room opens the main screen. After a RemoteException the wait
                // dialog stays up.
                if (nationalActivated) {
                    try {
                        CloudMeetingRoom cloudMeetingRoom = getAIDLService().getCloudMeetingRoom();
                        L.i(TAG, "second cmr:" + cloudMeetingRoom);
                        if (cloudMeetingRoom != null) {
                            if (!guideShown) {
                                dismissWaitDialog();
                                goGuideAfterRegister(cloudMeetingRoom.getMeetingNumber());
                            }
                        } else {
                            dismissWaitDialog();
                            goMainActivity();
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 5093: {
                // Any other payload is passed as null, which still continues the login without
                // storing anything.
                if (msg.obj instanceof NationalResponse) {
                    NationalResponse response = (NationalResponse) msg.obj;
                    onNationalResponse(response);
                } else {
                    onNationalResponse(null);
                }
                break;
            }
            case 5094: {
                onNationalActiveFail(msg.obj);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LifecycleManager.getInstance().onPause(this);
    }

    @Override
    protected void onViewAndServiceReady(IServiceAidl serviceAidl) {
        super.onViewAndServiceReady(serviceAidl);
    }


    public void selectCapture(View view) {
        // Each item carries its value after "::"; select compares against the same values, 1 for
        // camera and 2 for gallery.
        String items[] = {getResources().getString(R.string.from_camera) + "::" + 1,
                getResources().getString(R.string.from_local_gallery) + "::" + 2};
        new PopupUpSelect(this, items, new PopupUpSelect.OnItemClickListener() {

            @Override
            public void select(int value) {
                if (value == 1) {
                    // On M and later the runtime permission is requested first, and a denial does
                    // nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PermissionUtils.requestCamera(FillUserInfoActivity.this, new PermissionUtils.PermissionRequestCallback() {
                            @Override
                            public void onResult(boolean isGranted) {
                                if (isGranted) {
                                    fromCamera();
                                }
                            }
                        });
                    } else {
                        fromCamera();
                    }
                } else if (value == 2) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PermissionUtils.requestStorage(FillUserInfoActivity.this, new PermissionUtils.PermissionRequestCallback() {
                            @Override
                            public void onResult(boolean isGranted) {
                                if (isGranted) {
                                    fromGallery();
                                }
                            }
                        });
                    } else {
                        fromGallery();
                    }
                }
            }
        }, null);
    }

    /**
     * login & fetch server's configuration
     */
    public void onLoginFetchConfig(LoginResponse response) {
        // The login flag is stored before the fetch, so it is set even if the fetch fails. On
        // failure the dialog is dismissed and a toast shown.
        VulturePreferences vpref = new VulturePreferences(FillUserInfoActivity.this);
        vpref.setLoginFlag(true);
        try {
            getAIDLService().fetchServerConfig(false, true);
        } catch (RemoteException e) {
            L.e("fetchServerConfig failure" + e);
            dismissWaitDialog();
            ToastUtil.showToast(FillUserInfoActivity.this, R.string.http_connect_failure_exception);
        }
    }

    private void onNationalResponse(NationalResponse response) {
        nationalActivated = true;
        // Either way enterAfterLogin runs; only a non-null response is saved to UserPreferences.
        if (response != null) {
            UserPreferences.getInstance().setNationalBean(response);
            enterAfterLogin();
        } else {
            enterAfterLogin();
        }
    }

    public void showNoNetworkAlert(Exception exception) {
        // The exception is not used; every failure shows the same no-network alert.
        AlertUtil.alertNoNetwork();
    }

    public void showRestError(RestMessage restMessage) {
        int errorCode = restMessage.getErrorCode();
        // Known codes get their own message, 1000003 shows the deleted-account dialog, and every
        // other code shows the generic connection failure toast.
        switch (errorCode) {
            case 2001:
                ToastUtil.showToast(this, R.string.string_invalid_account_pwd);
                break;
            case 2009:
                ToastUtil.showToast(this, R.string.conflict_login_text);
                break;
            case 2034:
                ToastUtil.showToast(this, R.string.string_vertification_code_error);
                break;
            case 2037:
                ToastUtil.showToast(this, R.string.string_vertification_code_expired);
                break;
            case 1000003:
                showAccountDeletedDialog();
                break;
            default:
                ToastUtil.showToast(this, R.string.http_connect_failure_exception);
        }
    }

    /**
     * request the national day activity for the logged-in user.
     */
    public void reportLoginEvent(LoginResponse loginResponse) {
        try {
            // Skips the request when the response or its profile is null; a RemoteException is
            // only logged.
            if (loginResponse != null && loginResponse.getUserProfile() != null) {
                long userId = loginResponse.getUserProfile().getId();
                getAIDLService().requestActivity(userId, "NATIONAL_DAY");
            }
        } catch (RemoteException e) {
            L.e("fetchServerConfig failure" + e);
        }
    }

    /**
     * login success, callback if there are any invitations
     *
     * @param response
     */
    public void onInvitationsReceived(List<FriendReqData> response) {
        // A non-empty list opens the invitation screen, which finishes this one; an empty list
        // opens the main screen.
        invitationCount = response.size();
        if (invitationCount > 0) {
            gotoInviteMsgActivity(response);
        } else {
            goMainActivity();
        }
    }

    /**
     * @param context
     * @param className
     * @return
     * @function check if the activity is on top.
     */
    private boolean isTopActivity(Context context, String className) {
        // Compares the class name of the top activity of the most recent task; a null context, an
        // empty name or an empty task list gives false.
        boolean isOnTop = false;
        if (context != null && !StringUtils.isEmpty(className)) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);

            if ((runningTaskInfos != null) && (runningTaskInfos.size() > 0)
                    && (className.equals(runningTaskInfos.get(0).topActivity.getClassName()))) {
                isOnTop = true;
            }
        }
        return isOnTop;
    }
}
