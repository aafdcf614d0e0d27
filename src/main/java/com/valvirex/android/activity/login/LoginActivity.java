/*
 * Drives the account-and-password sign-in screen of a meeting client, along with its entry points
 * to WeChat sign-in, anonymous joining and other screens. A throttled tap runs doLogin, which
 * validates the input and first asks ApiClient for a token; if that does not yield a User, the
 * code fetches an RSA public key, asks the server which login type to use, and logs in through the
 * bound AIDL service with either plain or hashed-and-encrypted credentials. The service reports
 * back through Messages that LoginMessageHandler routes, by code and payload type, to the error,
 * response and post-login methods. After a successful login, proceedAfterLogin waits for the user
 * database and the cloud meeting room before it opens MainActivity. The static account and
 * password fields and the EnvironmentConfig server settings are shared state that these steps read
 * in turn.
 */
package com.valvirex.android.activity.login;

import app.remote.IServiceAidl;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.utils.SafeHandler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.valvirex.android.R;
import com.valvirex.android.wxapi.WechatAuthActivity;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.activity.business.SetServerActivity;
import com.valvirex.android.bean.User;
import com.valvirex.android.manager.ApiManager;
import com.valvirex.android.manager.MeetingManager;
import com.valvirex.android.net.bean.NationalResponse;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.CmrPreference;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserPreferences;
import com.valvirex.android.preferences.VulturePreferences;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.ErrorDataResponse;
import com.valvirex.android.rest.model.LoginParams;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.oauth.WechatLoginParams;
import com.valvirex.android.rest.model.oauth.WechatUserInfoResponse;
import com.valvirex.android.utils.CheckUtil;
import com.valvirex.android.utils.CommonUtils;
import com.valvirex.android.utils.RSAUtil;
import com.valvirex.android.utils.SecurityCodeUtils;
import com.jakewharton.rxbinding4.InitialValueObservable;
import com.jakewharton.rxbinding4.view.RxView;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.dalralia.chat.keyboard.EmojiPanelController;
import com.miveren.sdk.core.ApiClient;
import com.miveren.sdk.core.rest.Builder;
import com.miveren.sdk.core.rest.HttpCallBack;
import com.miveren.sdk.core.rest.RestResult;
import com.jalrovik.app.module.update.UpgradeHelper;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.common.widget.dialog.AlertDialogHelper;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog;
import com.jalrovik.common.widget.dialog.ProgressDialog;
import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.net.util.EnvironmentConfig;
import com.jalrovik.net.util.StringUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;
import io.jalrovik.rtc.XYRTCEngineFactory;
import io.jalrovik.rtc.internal.XYRTCEngineEx;
import io.jalrovik.rtc.internal.model.DrServerInfo;
import io.jalrovik.rtc.internal.model.RemoteType;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import kotlin.Unit;

import custom.app.analytics.EventTracker;
import ui.license.LicenseDialog;
import lib.common.component.login.LoginServerClient;
import lib.common.lifecycle.LifecycleManager;
import common.storage.prefs.SharedPreferencesProvider;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseMobileActivity {

    /**
     * Tag passed to L and to the java.util.logging Logger, so both sets of log lines can be
     * filtered under the same name.
     */
    private static final String logTag = "loginActivity_client";

    /**
     * Intent extra key that onCreate reads into the static account field, after the
     * ACCOUNT_EXTRA_KEY extra has been read into it.
     */
    public static final String MEETING_NUMBER_KEY = "intent_flag_number";

    /**
     * Intent extra key for a boolean that onCreate stores in outFromFlag; it defaults to false
     * when the extra is absent.
     */
    public static final String OUT_FROM_FLAG_KEY = "intent_flag_out_from";

    private EditText serverAddressInput;

    private EditText accountInput;

    private EditText passwordInput;

    private TextView smsLoginText;

    private RelativeLayout loginConfirmLayout;

    private Button loginButton;

    /**
     * Display name taken from the "user_name" extra at the end of onCreate.
     */
    private String userName;

    /**
     * Meeting number from the "meeting_number" extra. When it is non-empty, every navigation
     * helper copies the whole incoming intent's extras into the next screen's intent.
     */
    private String meetingNumber;

    /**
     * Set from CountryCodeActivity in onCreate and replaced in onActivityResult when the picker
     * returns a name found in the CountryCodes array.
     */
    private String countryCode;

    private String countryName;

    //是否已禁用视频
    private boolean videoMute;
    //是否已禁用麦克风
    private boolean audioMute;

    /**
     * Logger used only by loginBySso; the rest of the class logs through L.
     */
    private Logger logger = Logger.getLogger(logTag);

    /**
     * Views that showProgress enables or disables as a group while a login is running: the account
     * and password inputs and the register and forgot-password links.
     */
    private List<View> inputViews;

    private ImageView loginProgressImage;

    /**
     * Set true in onResume and false in onPause; showForgotPasswordDialog checks it so it does not
     * show a dialog while the screen is in the background.
     */
    private boolean isForeground;

    /**
     * True only after the WeChat button is tapped; the login button sets it back to false. It
     * decides whether proceedAfterLogin records the WeChat or the regular login mode and whether
     * results are reported to reportWechatLogin.
     */
    private boolean wechatLoginMode;

    /**
     * Authorization code delivered through onNewIntent. onResume consumes it once and then sets it
     * to null, so a later resume does not send a second WeChat login.
     */
    private String wechatCode;

    /**
     * Created lazily by showWaitDialog and kept for reuse; dismissWaitDialog hides it only while
     * it is visible.
     */
    private ProgressDialog waitDialog;

    private Animation rotateAnimation;

    private EmojiPanelController emojiPanelController;

    public static final String KICKED_OUT_ALERT_KEY = "kicked_out_alert";

    private RelativeLayout serverAddressLayout;

    /**
     * Read from OUT_FROM_FLAG_KEY in onCreate.
     */
    private boolean outFromFlag;

    /**
     * Set by the national-config handlers (onNationalResponse, onNationalActiveFail); onCmrResult
     * does nothing until it is true.
     */
    private boolean nationalActive;
    /**
     * Marks that a cloud meeting room sync result has arrived.
     */
    private boolean cmrResponded = false;
    private TextView anonymousLoginText;

    /**
     * Number of cloud meeting room syncs that proceedAfterLogin has started; once it reaches 3,
     * the user goes to the main screen without a room.
     */
    private int retryCount = 0;

    private TextView wechatLoginText;

    private TextView joinMeetingText;

    private LinearLayout loginTypeLayout;
    /**
     * Preferences helper created in onCreate.
     */
    private CmrPreference loginPrefs;
    /**
     * Last successful login payload, stored by onLoginResponse. proceedAfterLogin and
     * fetchServerConfig read the user id from it.
     */
    private LoginResponse loginResponse;
    private ImageView clearAccountIcon;
    private String serverUrl;
    private TextView otherLoginText;
    private ImageView clearSmsCodeIcon;
    /**
     * Never assigned, so showLicenseDialog always takes the branch where it is null.
     */
    private LicenseDialog licenseDialog;

    /**
     * Created on the main thread in onCreate, so runnables posted to it (the delayed auto-login
     * and the preLogin results) run on the UI thread.
     */
    private Handler handler;
    /**
     * Delayed finish of a login once the user database exists: it hides the wait dialog, stops the
     * spinner and hands off to goMainActivity. proceedAfterLogin removes it before it posts it, so
     * at most one is pending.
     */
    private Runnable autoLoginRunnable = () -> {
        dismissWaitDialog();
        stopLoginAnimation();
        goMainActivity();
    };

    /**
     * 远程登陆账号
     */
    public static final String ACCOUNT_EXTRA_KEY = "dragoon.android.authenticatordemo.extra.ACCOUNT";

    /** 远程登陆密码 */
    public static final String PASSWORD_EXTRA_KEY = "dragoon.android.authenticatordemo.extra.PASSWORD";

    /** 返回请求国家代码 */
    public static final int REQUEST_COUNTRY_CODE = 1;

    /** 远程登陆账号 */
    private static String account;

    /** 远程登陆密码 */
    private static String password;

    /**
     * Host/port separator used by applyServerAddress; only the first occurrence splits the input.
     */
    private String separator = ":";

    /**
     * Login type values that getLoginType returns. They are final fields with constant
     * initializers, which makes them compile-time constants that can serve as case labels in
     * login().
     */
    public final int defaultMode = 0;
    public final int modeOne = 1;


    /**
     * Gives the base activity a Messenger whose handler receives the service's replies for this
     * screen.
     */
    @Override
    protected Messenger getMessenger() {
        return new Messenger(new LoginMessageHandler(this));
    }

    /**
     * Receives service replies on the activity. SafeHandler passes in the activity it holds, and
     * every message is dropped unless CheckUtil reports this activity as the foreground one.
     */
    private static final class LoginMessageHandler extends SafeHandler<LoginActivity> {

        private LoginMessageHandler(LoginActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(LoginActivity activity, Message msg) {
            if (!CheckUtil.isForeground(activity, activity.getLocalClassName())) {
                return;
            }

            // msg.what selects the kind of reply. For 4080, arg1 is checked before the payload
            // type, and the payload type then chooses the outcome.
            switch (msg.what) {
                case 4080: {

                    // A reply flagged autoLogin only clears the progress UI. None of the branches
                    // below runs for it.
                    if (msg.getData().getBoolean("autoLogin")) {
                        activity.dismissWaitDialog();
                        activity.stopLoginAnimation();
                        return;
                    }

                    L.i(logTag, "LoginActivity, BS_LOGIN_RESPONSE:" + msg.what + "--" + msg.obj);
                    Object data = msg.obj;
                    // Status 410 takes priority over the payload and starts an update check
                    // instead of handling a login result.
                    if (410 == msg.arg1) {
                        activity.checkUpdate();
                        activity.dismissWaitDialog();
                        activity.stopLoginAnimation();
                    } else if (data instanceof Exception) {
                        activity.dismissWaitDialog();
                        activity.stopLoginAnimation();
                        activity.onLoginException((Exception) data);
                        // 报告微信登陆
                        if (activity.wechatLoginMode) {
                            activity.reportWechatLogin(true, false, false);
                        }
                        activity.showProgress(false);
                    } else if (data instanceof RestMessage) {
                        activity.stopLoginAnimation();
                        activity.dismissWaitDialog();
                        activity.onLoginRestError((RestMessage) data);
                        activity.showProgress(false);
                        // 报告微信登陆
                        if (activity.wechatLoginMode) {
                            activity.reportWechatLogin(true, false, false);
                        }
                    } else if (data instanceof LoginResponse) {
                        // 报告微信登陆
                        if (activity.wechatLoginMode) {
                            activity.reportWechatLogin(true, true, true);
                        }
                        activity.onLoginResponse((LoginResponse) data);
                        activity.showProgress(false);

                    } else if (data instanceof WechatUserInfoResponse) {

                        L.i(logTag, "wechat user info");
                        // 报告微信登陆
                        if (activity.wechatLoginMode) {
                            activity.reportWechatLogin(true, true, false);
                        }
                        activity.dismissWaitDialog();
                        activity.goBindPhone((WechatUserInfoResponse) data);
                    } else {
                        activity.dismissWaitDialog();
                        ToastUtil.showToast(activity, R.string.http_connect_failure_exception);
                        activity.showProgress(false);
                    }
                    break;
                }
                // For 4087, a 200 reply moves on only when the request started on this screen. Any
                // other status still moves on, after the progress UI is cleared.
                case 4087:
                    if (msg.arg1 == 200) {
                        // 只有从登录页面发起时才进入主页
                        if (msg.getData().getBoolean("isFromLoginActivity", false)) {
                            activity.proceedAfterLogin();
                        }
                    } else {
                        activity.dismissWaitDialog();
                        activity.stopLoginAnimation();
                        activity.proceedAfterLogin();
                    }
                    break;
                // Cloud meeting room sync finished; 200 counts as success.
                case 4520:
                    if (msg.arg1 == 200) {
                        L.i(logTag, "handle CMR response");
                        activity.onCmrResult(true);
                    } else {
                        activity.onCmrResult(false);
                    }
                    break;
                // A national config reply; a missing or non-NationalResponse payload still
                // continues, with null.
                case 5093:
                    if (msg.obj instanceof NationalResponse) {
                        activity.onNationalResponse((NationalResponse) msg.obj);
                    } else {
                        activity.onNationalResponse(null);
                    }
                    break;
                case 5094:
                    activity.onNationalActiveFail(msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * First login step. It requests a token asynchronously; if the result data is a User, its
     * access token is sent to the service through loginByToken. A failure, or data of any other
     * type, falls back to the public-key flow in proceedAfterLoginFetchDomain.
     */
    private void loginBySso() {
        logger.info("loginBySso : start");
        Builder builder = Builder
                .with(getApplicationContext())
                .resultClass(User.class)
                .param("secret", "YOUR_CLIENT_SECRET")
                .param("appCode", "YOUR_APP_CODE")
                .param("username", account)
                .param("pwd", password)
                .url("ngiam-rst/v1/sdk/client/oauth2/getToken");
        ApiClient.getInstance().requestAsync(builder, new HttpCallBack() {
            @Override
            public void onFailed(String code, String errMsg) {
                logger.info("loginBySso : onFailed code：" + code);
                logger.info("loginBySso : onFailed errMsg：" + errMsg);
                Log.e("LoginDebug", "onFailed-------------" + code + ":" + errMsg);
                proceedAfterLoginFetchDomain();
            }

            @Override
            public void onSuccess(RestResult result) {
                Log.e("LoginDebug", "onSuccess-------------" + result.getCode() + result.getData().toString());
                logger.info("loginBySso : result : " + result.getCode() + result.getData().toString());
                // Only a User result counts as success; any other data type continues as a failure
                // below.
                if (result.getData() instanceof User) {
                    logger.info("loginBySso : result : success");
                    showProgress(true);
                    startLoginAnimation();
                    VulturePreferences vulturePrefs = new VulturePreferences(LoginActivity.this);
                    // The fields sent here are the same device fields used by the other login
                    // methods, plus the token set on the next line.
                    LoginParams params = new LoginParams(account, password, vulturePrefs.getDeviceType(),
                            vulturePrefs.getDeviceModel(), vulturePrefs.getOsVersion(),
                            CommonUtils.getSerialNumber(LoginActivity.this), 1);

                    params.setToken(((User) result.getData()).accessToken);
                    try {
                        getAIDLService().loginByToken(params);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                } else {
                    {
                        logger.info("loginBySso : result : fail  to getLoginPublicKey");
                        proceedAfterLoginFetchDomain();
                    }

                }
            }
        });
    }

    /**
     * Clears the service's local session; any failure, not only RemoteException, is logged and
     * swallowed.
     */
    private void logoutLocal() {
        try {
            getAIDLService().localLogout();
        } catch (Exception e) {
            L.i(logTag, "localLogOut logout fail: " + e.getMessage());
        }
    }

    /**
     * 使用明文账号密码登录
     */
    private void loginByAccount() {
        // Locks the inputs and starts the spinner before the remote call. Its reply arrives later
        // as message 4080, where the UI is restored.
        showProgress(true);
        startLoginAnimation();
        VulturePreferences vulturePrefs = new VulturePreferences(LoginActivity.this);
        try {
            getAIDLService().login(new LoginParams(account, password, vulturePrefs.getDeviceType(),
                    vulturePrefs.getDeviceModel(), vulturePrefs.getOsVersion(), CommonUtils.getSerialNumber(this), 1));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用密码方式登录
     */
    private void loginByPassword() {
        // Same flow as loginByAccount but through the service's loginByPassword entry point;
        // nothing in the shown code calls it.
        showProgress(true);
        startLoginAnimation();

        VulturePreferences vulturePrefs = new VulturePreferences(LoginActivity.this);
        try {
            getAIDLService().loginByPassword(new LoginParams(account, password, vulturePrefs.getDeviceType(),
                    vulturePrefs.getDeviceModel(), vulturePrefs.getOsVersion(), CommonUtils.getSerialNumber(this), 1));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 密码经SHA512后用RSA公钥加密再登录
     */
    private void loginByEncryptedPassword() {
        // The key must already be stored by proceedAfterLoginFetchDomain. The password is hashed
        // with SHA-512, and the hash, not the plain text, is RSA-encrypted.
        String publicKey = AppConfigPreference.getInstance().getRsaPublicKeyLogin();
        String hashedPwd = SecurityCodeUtils.SHA512(password);
        try {
            // If encryption throws, the outer catch ends the attempt before the progress UI or the
            // service call, so the screen stays usable.
            String encryptedPwd = RSAUtil.encryptByPublicKey(hashedPwd, publicKey);
            showProgress(true);
            startLoginAnimation();

            VulturePreferences vulturePrefs = new VulturePreferences(LoginActivity.this);
            LoginParams loginParams = new LoginParams(account, encryptedPwd, vulturePrefs.getDeviceType(),
                    vulturePrefs.getDeviceModel(), vulturePrefs.getOsVersion(), CommonUtils.getSerialNumber(this), 1);
            loginParams.setPubKey(AppConfigPreference.getInstance().getRsaPublicKeyLogin());
            // Tells the server whether the plain password passes isStrongPassword, which is
            // computed on the device because the server receives only the encrypted hash.
            loginParams.setEnhancepassword(isStrongPassword(password));
            try {
                getAIDLService().loginByEncryptedPassword(loginParams);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a one-button dialog with the conflict message, reusing the bind-email layout; the
     * confirm button only dismisses it.
     */
    private void showConflictDialog() {
        final Dialog setEmailDialog = new Dialog(this, R.style.bind_email_dialog);
        View setEmailView = getLayoutInflater().inflate(R.layout.set_email_dialog_layout, null);
        //设置内容
        TextView textView = (TextView) setEmailView
                .findViewById(R.id.set_email_dialog_text);
        //设置标题
        TextView tv_title = (TextView) setEmailView
                .findViewById(R.id.set_dialog_title);

        textView.setText(R.string.conflict_login_text);
        tv_title.setText(R.string.conflict_login_title);

        setEmailDialog.setContentView(setEmailView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = setEmailDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Centres the dialog window; the content view keeps its wrap_content size.
        lp.gravity = Gravity.CENTER; // 显示在中间
        dialogWindow.setAttributes(lp);

        //确认按钮
        View confirm = setEmailView.findViewById(R.id.bind_email_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setEmailDialog.dismiss();
            }
        });

        setEmailDialog.show();
    }


    /**
     * 显示许可协议
     */
    private void showLicenseDialog() {
        // Shows the license dialog only until the user accepts it. Accepting stores the flag so
        // the dialog does not return, and rejecting closes this screen.
        if (!AppConfigPreference.getInstance().isLicenseAgreed()) {
            String title = getString(R.string.service_license_title);
            String content = getString(R.string.service_license_content);
            String agree = getString(R.string.service_license_accept);
            String notAgree = getString(R.string.service_license_reject);
            if (licenseDialog == null) {
                LicenseDialog.showLicenseDialog(
                        getSupportFragmentManager(), title, content, agree, notAgree, new LicenseDialog.Listener() {

                            @Override
                            public void onPrimaryButtonClicked(Button button) {
                                AppConfigPreference.getInstance().setLicenseAgreed(true);
                            }

                            @Override
                            public void onSecondButtonClicked(Button button) {
                                LoginActivity.this.finish();
                            }

                        }, "licenseDialog");
            }
        }
    }

    /**
     * 启动登录动画
     */
    private void startLoginAnimation() {
        L.i(logTag, "start animation");
        // Swaps the button for the spinner; each call must be matched by stopLoginAnimation, or
        // the button stays hidden.
        loginButton.setVisibility(View.GONE);
        loginProgressImage.setVisibility(View.VISIBLE);
        // One full turn around the image centre every 600 ms, at a constant speed, repeated until
        // clearAnimation.
        RotateAnimation animation =
                new RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(600);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        loginProgressImage.startAnimation(animation);
    }

    /**
     * Parses the server field as host or host:port. For example, with a trailing ":8443", the text
     * before the colon must match a domain or IPv4 pattern, and 8443 becomes the HTTPS port.
     * Invalid input only shows a toast and changes no setting.
     */
    private void applyServerAddress() {
        String serverAddress;
        String port = null;
        String serverAddressStr = serverAddressInput.getText().toString();
        if (serverAddressStr.contains(separator)) {
            int server = serverAddressStr.indexOf(separator);
            serverAddress = serverAddressStr.substring(0, server);
            port = serverAddressStr.substring(server + 1, serverAddressStr.length());
        } else {
            serverAddress = serverAddressStr;
        }
        // Puts the cursor at the end of the field.
        serverAddressInput.setSelection(serverAddressInput.getText().length());
        if (!isDomainName(serverAddress) && !isIpAddress(serverAddress)) {
            ToastUtil.showToastWithDuration(getBaseContext(), getString(R.string.illegal_server_input), Toast.LENGTH_SHORT);
        } else {
            // Each part is applied only when present, so input without a colon keeps the current
            // port.
            if (!TextUtils.isEmpty(serverAddress)) {
                EnvironmentConfig.setServerHost(serverAddress);
            }
            if (!TextUtils.isEmpty(port)) {
                EnvironmentConfig.setHttpsPort(port);
            }
            initServer();
        }
    }

    /**
     * 展示登陆错误信息提示框
     *
     * @param msg 错误消息
     */
    private void showLoginErrorDialog(String msg) {
        // 单按钮对话框
        AlertDialogHelper.show(
                this.getSupportFragmentManager(), getResources().getString(R.string.dialog_alert_title),
                msg, getString(R.string.sure), null, msg);
    }

    /**
     * true disables every view in inputViews and hides the keyboard; false enables them again. It
     * does not touch the spinner.
     */
    private void showProgress(final boolean show) {
        for (View view : inputViews) {
            view.setEnabled(!show);
        }
        if (show) {
            hideSoftKeyboard();
        }
    }

    /**
     * Adds the shared progress dialog through a fragment transaction that tolerates state loss. A
     * call while it is already added dismisses it instead, so calls act as a toggle.
     */
    private void showWaitDialog() {
        if (waitDialog == null) {
            waitDialog = new ProgressDialog.ProgressDialogBuilder().build();
            waitDialog.setCancelable(false);
        }
        if (!waitDialog.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(waitDialog, "LoginActivity").commitAllowingStateLoss();
            L.i(logTag, "show wait dialog");
        } else {
            if (waitDialog != null) {
                waitDialog.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Fallback after the token request fails: it fetches the login RSA public key and stores it
     * before login() runs, because loginByEncryptedPassword reads it from preferences. An empty
     * key string stops the flow without any message.
     */
    private void proceedAfterLoginFetchDomain() {
        ApiManager.getInstance().getRsaPublicKey(res -> {
            // Only a String is the key. An error (a Throwable, an ErrorDataResponse or null) gets
            // the toast.
            if (res instanceof String) {
                String result = res.toString();
                if (!TextUtils.isEmpty(result)) {
                    AppConfigPreference.getInstance().setRsaPublicKeyLogin(result);
                    login();
                }
            } else {
                ToastUtil.showToast(LoginActivity.this,
                        R.string.http_connect_failure_exception);
            }
            return null;
        });
    }

    /**
     * Asks the server, using the MD5 of the current host, which login type this account uses. An
     * Integer answer picks the plain or encrypted login; an ErrorDataResponse is mapped to a
     * prompt or screen; a Throwable shows the network toast. Mode values other than 0 and 1 do
     * nothing.
     */
    private void login() {
        final String domain = SecurityCodeUtils.getMD5Code(EnvironmentConfig.getServerHost());
        // 根据服务端返回的登录方式选择登录流程
        ApiManager.getInstance().getLoginType(
                account, domain, resultObj -> {
                    if (resultObj instanceof ErrorDataResponse) {
                        int errorCode = ((ErrorDataResponse) resultObj).getErrorCode();
                        switch (errorCode) {
                            case 1000004:
                                ToastUtil.showToast(LoginActivity.this, R.string.str_login_1000004);
                                break;
                            case 2001:
                                showLoginErrorDialog(getResources().getString(R.string.login_failure_accound_pwd_no_match));
                                break;
                            case 2016:
                                ToastUtil.showToast(LoginActivity.this, R.string.str_login_dark_tip);
                                break;
                            case 2004:
                                showLoginErrorDialog(getResources().getString(R.string.login_failure_accound_pwd_no_match));
                                break;
                            case 4103:
                                showLoginErrorDialog(getResources().getString(R.string.login_failure_4103));
                                break;
                            case 4104:
                                showForgotPasswordDialog(getResources().getString(R.string.login_failure_4104));
                                break;
                            case 2009:
                                showConflictDialog();
                                break;
                            // 2040 and 3080 both open the reset-password screen; only 3080 passes
                            // the strong-password flag.
                            case 2040:
                                goResetPassword(false, false);
                                break;
                            // This path does nothing for 2043, while onLoginRestError opens the
                            // double-check screen for the same code.
                            case 2043:
                                break;
                            case 3080:
                                goResetPassword(true, false);
                                break;
                            default:
                                ToastUtil.showToast(LoginActivity.this,
                                        R.string.http_connect_failure_exception);
                                break;
                        }
                    } else if (resultObj instanceof Throwable) {
                        ToastUtil.showToast(LoginActivity.this,
                                R.string.http_connect_failure_exception);
                    } else if (resultObj instanceof Integer) {
                        int mode = (int) resultObj;
                        switch (mode) {
                            case defaultMode:
                                loginByAccount();
                                break;
                            case modeOne:
                                loginByEncryptedPassword();
                                break;
                            default:
                                break;
                        }
                    }
                    return null;
                });
    }

    /**
     * Starts MainActivity as the root of a new task, which clears this screen and anything below
     * it, and carries the original extras when a meeting number is set.
     */
    private void goMainActivityAfterLogin() {
        // 登录后进入主界面
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // 判断是否携带会议号
        if (!TextUtils.isEmpty(meetingNumber)) {
            intent.putExtras(getIntent());
        }
        startActivity(intent);
        finish();

        overridePendingTransition(0, R.anim.slide_out_left);
    }

    /**
     * Runs after login and after each sync or config reply. It records the login mode, then either
     * waits 1 s for the user database through autoLoginRunnable, or checks the cloud meeting room.
     * When the room is missing, a new sync is started and the next 4520 reply can call this method
     * again.
     */
    private void proceedAfterLogin() {
        VulturePreferences vulturePrefs = new VulturePreferences(this);
        if (wechatLoginMode) {
            vulturePrefs.putString("loginMode", "loginModeWeChat");
        } else {
            vulturePrefs.putString("loginMode", "loginModeXy");
        }
        //如果数据库还没生成，需要延迟一下再继续
        boolean createDbBeforeLogin = SharedPreferencesProvider.getSharedPreferences(this, "isUserDbCreatedBeforeLogin")
                .getBoolean("isUserDbCreatedBeforeLogin", false);
        L.i(logTag, "isUserDbCreatedBeforeLogin : " + createDbBeforeLogin);
        if (!createDbBeforeLogin) {
            handler.removeCallbacks(autoLoginRunnable);
            handler.postDelayed(autoLoginRunnable, 1000);

        } else {
            CloudMeetingRoom cloudMeetingRoom = null;
            try {
                cloudMeetingRoom = getAIDLService().getCloudMeetingRoom();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // 云会议室未获取到时最多重试同步3次
            if (cloudMeetingRoom == null) {
                // Retries only when a login response holds a user id. With retryCount at 0, 1 and
                // 2 a sync is started, so the third missing room sends the user on without one.
                if (null != loginResponse && retryCount < 3) {
                    retryCount++;
                    MeetingManager.getInstance().syncCloudMeetingRooms(loginResponse.getUserProfile().getId());
                } else {
                    dismissWaitDialog();
                    stopLoginAnimation();

                    goMainActivityAfterLogin();
                }
            } else {
                dismissWaitDialog();
                stopLoginAnimation();
                goMainActivityAfterLogin();
            }
        }
    }

    /**
     * 登陆页RTC消息监听
     */
    private XYRTCEngineEx.Callback rtcCallback = new XYRTCEngineEx.Callback() {

        // Applies a changed disaster-recovery server list only when it has more than one entry.
        // Type 0 entries set the main server host, ports and HTTPS support; any other type sets
        // the REST host and ports. A single-entry list changes nothing.
        @Override
        public void onSetDrServer(DrServerInfo drServerInfo) {
            super.onSetDrServer(drServerInfo);

            if (drServerInfo.drIschanged) {
                if (drServerInfo.drInfo.size() > 1) {
                    for (DrServerInfo.DRInfoInfo drInfoInfo : drServerInfo.drInfo) {
                        if (drInfoInfo.drType == 0) {
                            //dr ip
                            EnvironmentConfig.setServerHost(drInfoInfo.drHostaddress);
                            //设置https,http端口
                            EnvironmentConfig.setHttpPort(drInfoInfo.drHttpport + "");
                            EnvironmentConfig.setHttpsPort(drInfoInfo.drHttpsport + "");
                            EnvironmentConfig.setSupportHttps(drInfoInfo.drSupporthttps);
                        } else {

                            //设置mcu服rest务ip
                            EnvironmentConfig.setRestHost(drInfoInfo.drHostaddress);
                            //设置rest port
                            EnvironmentConfig.setRestHttpPort(drInfoInfo.drHttpport + "");
                            EnvironmentConfig.setRestHttpsPort(drInfoInfo.drHttpsport + "");
                        }
                    }
                }
            }
        }
    };

    /**
     * Opens code-based login with the upgrade dialog counters so that screen continues the same
     * limits. CLEAR_TOP and finish() leave only that screen.
     */
    private void goVerificationLogin() {
        Intent intent = new Intent(this, VerificationLoginActivity.class);
        intent.putExtra("has_showed_permission_dialog", mPermissionDialogShowedTimes);
        intent.putExtra("has_showed_install_dialog", mInstallDialogShowedTimes);
        intent.putExtra("has_showed_down_load_dialog", mDownloadDialogShowedTimes);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Points the SSO client at its fixed host with debug logging turned on; onCreate calls it
     * before any login can start.
     */
    private void configureHosts() {
        ApiClient.getInstance().setDebug(true);
        ApiClient.getInstance().setHosts("https://sso.example:5630");
    }

    /**
     * Handles the country picker result: each CountryCodes entry is split on commas, and the entry
     * whose trimmed second field equals the trimmed returned name supplies the code and name. The
     * first match returns at once; no match leaves both fields unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_COUNTRY_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    String country = data.getStringExtra("country_code_param_key");
                    if (country != null) {
                        String[] codes = getResources().getStringArray(R.array.CountryCodes);
                        for (int i = 0; i < codes.length; i++) {
                            String[] strcode = codes[i].split(",");
                            if (strcode[1].trim().equals(country.trim())) {
                                countryCode = strcode[0];
                                countryName = strcode[1];
                                return;
                            }
                        }
                    }

                }
                break;
            default:
                break;
        }
    }

    @RequiresApi(api = 21)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These base-class fields are assigned before super.onCreate runs, so the upgrade dialog
        // counters passed in by other login screens are in place before base setup.
        mLimitUpgradeShows = true;
        mDownloadDialogShowedTimes = getIntent().getIntExtra("has_showed_down_load_dialog", 0);
        mInstallDialogShowedTimes = getIntent().getIntExtra("has_showed_install_dialog", 0);
        mPermissionDialogShowedTimes = getIntent().getIntExtra("has_showed_permission_dialog", 0);
        super.onCreate(savedInstanceState);
        loginPrefs = new CmrPreference(this);

        L.i(logTag, "onCreate。。。。");
        //状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //更改状态栏字体颜色为黑色
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            //android6.0以后可以对状态栏文字颜色和图标进行修改
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        setupStatusBar(this);

        setContentView(R.layout.jalrovik_activity_login);

        //配置hosts
        configureHosts();

        //添加rtc消息监听
        ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).addCallback(rtcCallback);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        smsLoginText = findViewById(R.id.tv_sms_login);

        serverAddressInput = findViewById(R.id.server_address);
        serverAddressLayout = findViewById(R.id.rela_server_address);

        loginConfirmLayout = findViewById(R.id.login_confirm);
        // 底部三个登录方式按钮栏
        otherLoginText = findViewById(R.id.tv_login_other);
        wechatLoginText = findViewById(R.id.tv_login_wx);
        joinMeetingText = findViewById(R.id.tv_join_meeting);
        loginTypeLayout = findViewById(R.id.ll_login_type);

        clearAccountIcon = findViewById(R.id.iv_clear);

        refreshServerAddressView();

        emojiPanelController = new EmojiPanelController(this);


        // A kicked-out message passed by the caller is shown as soon as the screen opens.
        String alert = getIntent().getStringExtra(KICKED_OUT_ALERT_KEY);
        if (alert != null) {
            AlertDialogHelper.show(getSupportFragmentManager(), getString(R.string.dialog_alert_title), alert, getString(R.string.sure), null, alert);
        }

        inputViews = new ArrayList<>();
        // Pre-filled credentials come from the intent. A non-empty pair of both makes
        // onViewAndServiceReady log in automatically.
        account = getIntent().getStringExtra(ACCOUNT_EXTRA_KEY);
        password = getIntent().getStringExtra(PASSWORD_EXTRA_KEY);
        account = getIntent().getStringExtra(MEETING_NUMBER_KEY);
        outFromFlag = getIntent().getBooleanExtra(OUT_FROM_FLAG_KEY, false);



        accountInput = findViewById(R.id.login_account);
        anonymousLoginText = findViewById(R.id.login_anonymous_private);

        inputViews.add(accountInput);

        countryCode = CountryCodeActivity.getCountryCode(getBaseContext());
        countryName = CountryCodeActivity.getCountryName(getBaseContext());

        accountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });

        accountInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (accountInput.getText().toString().trim() != null &&
                        accountInput.getText().toString().trim().length() > 0) {
                    clearAccountIcon.setVisibility(View.GONE);
                }
            }
        });
        passwordInput = findViewById(R.id.login_password);
        // Kept in variables because the password stream is subscribed twice: for the button state
        // and for the clear icon.
        Observable<CharSequence> obsPwd = RxTextView.textChanges(passwordInput);
        InitialValueObservable<CharSequence> obsAccount = RxTextView.textChanges(accountInput);
        loginButton = findViewById(R.id.login_confirm_text);

        // Enables the login button only while both fields are non-empty after each keystroke.
        // textChanges emits the current text on subscribe, so the state is right from the start.
        Observable.combineLatest(
                obsAccount,
                obsPwd,
                new BiFunction<CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence account, CharSequence pwd) {
                        return StringUtils.isNotEmpty(account.toString()) && StringUtils.isNotEmpty(pwd.toString());
                    }
                }
        ).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean emailCheckResult) {
                if (emailCheckResult) {
                    loginConfirmLayout.setEnabled(true);
                    loginButton.setEnabled(true);
                } else {
                    loginConfirmLayout.setEnabled(false);
                    loginButton.setEnabled(false);
                }
            }
        });

        // throttleFirst drops further taps within one second of the first, so a double tap sends
        // one request.
        RxView.clicks(loginButton).throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit aVoid) {
                wechatLoginMode = false;
                clearAccountIcon.setVisibility(View.GONE);
                clearSmsCodeIcon.setVisibility(View.GONE);
                //打点埋点
                UserPreferences.getInstance().setAndCommitLogicFrom("accountPwdLogin");
                EventTracker.trackEvent(MobileApplication.getAppContext(), "account_login_login_button");
                doLogin();

            }
        });

        loginProgressImage = findViewById(R.id.login_confirm_image);
        final View grayLine = findViewById(R.id.gray_split_line);

        inputViews.add(passwordInput);
        passwordInput.setTypeface(Typeface.SANS_SERIF);
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        // Fills the fields from the intent values read above; setSelection puts the cursor after
        // the pre-filled account.
        if (account != null) {
            accountInput.setText(account);
            accountInput.setSelection(account.length());
        }
        if (password != null) {
            passwordInput.setText(password);
        }
        // The keyboard's login action, or action id 0 as sent for a plain Enter key, submits like
        // the button but without the one-second throttle.
        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == R.id.login || id == 0) {
                    doLogin();
                    return true;
                }
                return false;
            }
        });
        accountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ImageView imageView = accountInput.getText().toString().trim().length() > 0 ? clearAccountIcon
                        : clearAccountIcon;
                imageView.setVisibility(View.GONE);
            }
        });
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ImageView iv = passwordInput.getText().toString().trim().length() > 0 ? clearSmsCodeIcon
                        : clearSmsCodeIcon;
                iv.setVisibility(View.GONE);
            }
        });

        RxTextView.textChanges(accountInput).subscribeOn(AndroidSchedulers.mainThread()).subscribe(charSequence -> {
            if (charSequence.toString().length() > 0) {
                clearAccountIcon.setVisibility(View.GONE);
            } else {
                clearAccountIcon.setVisibility(View.GONE);
            }

            // The emoji panel is told to recompute the keyboard height on each account change.
            emojiPanelController.updateKeyboardHeight();
        });


        // Looked up only here, after the login button listener that uses it is set up; that
        // listener runs on a tap, when this field is already set.
        clearSmsCodeIcon = findViewById(R.id.iv_clear_sms_code);
        clearSmsCodeIcon.setOnClickListener(v -> passwordInput.setText(""));

        obsPwd.subscribeOn(AndroidSchedulers.mainThread()).subscribe(charSequence -> {
            if (charSequence.toString().length() > 0) {
                clearSmsCodeIcon.setVisibility(View.GONE);
            } else {
                clearSmsCodeIcon.setVisibility(View.GONE);
            }

        });


        clearAccountIcon.setOnClickListener(v -> {
            accountInput.setText("");
            clearAccountIcon.setVisibility(View.GONE);
        });

        View register = findViewById(R.id.register);
        register.setOnClickListener(v -> {
            EventTracker.trackEvent(MobileApplication.getAppContext(), "account_login_register");

            // Opens registration on top of this screen without closing it.
            startActivity(new Intent(this, RegisterActivity.class));
        });
        inputViews.add(register);

        View forgetPwd = findViewById(R.id.forget_pwd);
        forgetPwd.setOnClickListener(v -> {
            //打点埋点
            UserPreferences.getInstance().setAndCommitLogicFrom("accountPwdLogin");
            EventTracker.trackEvent(MobileApplication.getAppContext(), "account_login_forget_pwd");
            Intent intent = new Intent(this, ForgetPwdActivity.class);
            // 判断是否携带会议号
            if (!TextUtils.isEmpty(meetingNumber)) {
                intent.putExtras(getIntent());
            }
            // Passes the typed account so the reset screen can prefill it.
            intent.putExtra("key_phone_number", accountInput.getText().toString());
            startActivity(intent);
        });
        inputViews.add(forgetPwd);

        smsLoginText.setOnClickListener(v -> {
            Intent intent = new Intent(this, VerificationLoginActivity.class);
            // 判断是否携带会议号
            if (!TextUtils.isEmpty(meetingNumber)) {
                intent.putExtras(getIntent());
            }
            intent.putExtra("has_showed_permission_dialog", mPermissionDialogShowedTimes);
            intent.putExtra("has_showed_install_dialog", mInstallDialogShowedTimes);
            intent.putExtra("has_showed_down_load_dialog", mDownloadDialogShowedTimes);
            startActivity(intent);
            EventTracker.trackEvent(MobileApplication.getAppContext(), "account_login_verification_code_login");
        });

        // Anonymous joining replaces the whole task, so back does not return to login.
        anonymousLoginText.setOnClickListener(v -> {
            Intent intent = new Intent(this, AnonymousAttendConferenceActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        });

        findViewById(R.id.set_server).setOnClickListener(v -> {
            startActivity(new Intent(this, SetServerActivity.class));
            EventTracker.trackEvent(MobileApplication.getAppContext(), "account_login_setting");
        });


        // 微信登陆按钮
        findViewById(R.id.ll_login_wechat).setOnClickListener(v -> {

            UserPreferences.getInstance().setAndCommitLogicFrom("accountPwdLogin");
            wechatLoginMode = true;
            // Sets the WeChat flag before opening the auth screen, which is told to return to this
            // component; the code comes back through onNewIntent and is used in onResume.
            startActivity(new Intent(this, WechatAuthActivity.class).putExtra(WechatAuthActivity.RETURN_TO, getComponentName()));

        });

        // 其他登陆方式按钮
        findViewById(R.id.ll_login_other).setOnClickListener(v -> {
            //打点埋点
            UserPreferences.getInstance().setAndCommitLogicFrom("accountPwdLogin");
            EventTracker.trackEvent(MobileApplication.getAppContext(), "account_login_other_login");
            startActivity(new Intent(this, OtherLoginChooseActivity.class));

        });

        // 加入会议按钮
        findViewById(R.id.ll_join_meeting).setOnClickListener(v -> {
            EventTracker.trackEvent(MobileApplication.getAppContext(), "account_login_join_meeting");
            startActivity(new Intent(this, AnonymousAttendConferenceActivity.class));
        });


        // Loaded and given a linear interpolator here; the spinner itself uses the RotateAnimation
        // built in startLoginAnimation.
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);

        handler = new Handler();

        // 不需要的布局全部隐藏
        anonymousLoginText.setVisibility(View.GONE);
        forgetPwd.setVisibility(View.GONE);
        register.setVisibility(View.GONE);
        grayLine.setVisibility(View.GONE);
        smsLoginText.setVisibility(View.GONE);
        findViewById(R.id.ll_login_type).setVisibility(View.INVISIBLE);

        //英文环境下调整登录方式栏的边距和文字大小
        String language = Locale.getDefault().getLanguage();
        // For English only, the login type bar gets 30 dp side margins and its three labels use 11
        // sp text.
        if (!StringUtils.isEmpty(language) && language.equals("en")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) loginTypeLayout.getLayoutParams();
            layoutParams.leftMargin = DensityUtils.dp2px(30.0F);
            layoutParams.rightMargin = DensityUtils.dp2px(30.0F);
            loginTypeLayout.setLayoutParams(layoutParams);
            joinMeetingText.setTextSize(11);
            otherLoginText.setTextSize(11);
            wechatLoginText.setTextSize(11);
        }

        // Meeting join extras are read last in onCreate, so they are not yet set while the views
        // above are being built.
        userName = getIntent().getStringExtra("user_name");
        meetingNumber = getIntent().getStringExtra("meeting_number");

        videoMute = getIntent().getBooleanExtra("video_mute", false);
        audioMute = getIntent().getBooleanExtra("audio_mute", false);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).removeCallback(rtcCallback);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Back closes the screen and consumes the key; other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Replaces the stored intent, so later getIntent calls see the new extras, and keeps the
     * WeChat authorization code for onResume.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        wechatCode = intent.getStringExtra("code");
        L.i(logTag, "wechat code received: " + !TextUtils.isEmpty(wechatCode));
    }

    @Override

    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Home closes the screen; the super call still runs afterwards.
            case android.R.id.home:
                finish();
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tells LifecycleManager that this screen paused and clears the foreground flag used by
        // dialogs.
        LifecycleManager.getInstance().onPause(this);
        isForeground = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        L.i(logTag, "onResume: ");
        isForeground = true;
        refreshServerAddressView();
        checkUpdate();
        // A pending WeChat code sends one WeChat login through the service behind the wait dialog,
        // and the reply arrives as message 4080. The code is cleared even when the remote call
        // fails.
        if (!TextUtils.isEmpty(wechatCode)) {
            L.i(logTag, "wechat login start");

            LoginServerClient.getInstance().prepare();
            showWaitDialog();
            VulturePreferences vulturePrefs = new VulturePreferences(this);
            try {
                getAIDLService().loginByWechat(new WechatLoginParams(wechatCode, CommonUtils.getSerialNumber(this), "", RemoteType.SOFT.getValue(),
                        "", vulturePrefs.getOsVersion(), vulturePrefs.getDeviceModel(), vulturePrefs.getDeviceName(), null, "102.1.2", "",
                        "com.example.conference", "", 1));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            wechatCode = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Called once the service is bound. Pre-filled credentials log in at once. Otherwise the
     * account field is filled from the last login identity, and a kicked-out prompt from the
     * service is shown.
     */
    @Override
    protected void onViewAndServiceReady(IServiceAidl service) {
        try {
            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
                loginByAccount();
            } else {
                LoginResponse response = service.getLoginResponse();
                if (response != null) {
                    if (!TextUtils.isEmpty(response.getIndentity())) {
                        String identity = response.getIndentity();
                        if (!TextUtils.isEmpty(response.getIndentity())) {
                            // An email identity is used whole; any other identity is split on '-'
                            // and the second part is taken, so "abc-def" fills "def" and "abc"
                            // stays "abc".
                            if (StringUtils.isEmail(identity)) {
                                accountInput.setText(identity);
                                accountInput.setSelection(identity.length());
                            } else {
                                String[] indentity = identity.split("-");
                                if (indentity.length >= 2) {
                                    accountInput.setText(indentity[1]);
                                    accountInput.setSelection(indentity[1].length());
                                } else {
                                    accountInput.setText(indentity[0]);
                                    accountInput.setSelection(indentity[0].length());
                                }
                            }
                        }
                    }
                    String alert = response.getKickedOutPrompt();
                    if (!TextUtils.isEmpty(alert)) {
                        alertKickedOut(alert);
                    }
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * Safe to call when the dialog was never created or is already hidden.
     */
    public void dismissWaitDialog() {
        L.i(logTag, "dismiss wait dialog");
        if (waitDialog != null && waitDialog.isVisible()) {
            waitDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Undoes startLoginAnimation: it stops the rotation, hides the spinner and shows the button.
     */
    public void stopLoginAnimation() {
        L.i(logTag, "stop animation");
        loginProgressImage.clearAnimation();
        loginProgressImage.setVisibility(View.GONE);
        loginButton.setVisibility(View.VISIBLE);
    }

    /**
     * Empty or null text is never a domain; otherwise the whole text must match the platform's
     * domain-name pattern.
     */
    private boolean isDomainName(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.DOMAIN_NAME.matcher(target).matches();
        }

    }

    /**
     * A failed national config request still continues the post-login flow and marks the national
     * step as done.
     */
    private void onNationalActiveFail(Object obj) {
        nationalActive = true;
        L.i(logTag, "nationalActiveFail");
        proceedAfterLogin();
    }

    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Rebuilds the URLs from the current EnvironmentConfig first, then re-initialises the REST
     * client so it uses the new host and port.
     */
    public void initServer() {
        //设置ip 端口号
        UrlManager.refreshUrls();
        RestManager.getInstance().init(this);
    }

    public void doLogin() {
        // Reset errors.
        accountInput.setError(null);
        passwordInput.setError(null);

        // Store values at the time of the login attempt.
        account = accountInput.getText().toString().trim();
        // Exactly one "@@" splits the input into account and server, so "name@@server" logs in as
        // "name". Any other number of parts keeps the whole text as the account.
        String[] accountCache = account.split("@@");
        if (accountCache.length == 2) {
            account = accountCache[0];
            serverUrl = accountCache[1];
            if (serverUrl != null) {
                try {

                    // URI.create throws on malformed text; that ends the attempt with a toast
                    // before any request is sent.
                    URI u = URI.create(serverUrl);
                    EnvironmentConfig.setHttpsPort(serverUrl);
                    UrlManager.refreshUrls();
                } catch (Exception e) {
                    ToastUtil.showToastWithDuration(LoginActivity.this, "Server address is not valid.", Toast.LENGTH_SHORT);
                    return;
                }
            }
        } else {
            try {

                serverUrl = EnvironmentConfig.getServerHost();
                URI u = URI.create(serverUrl);
                UrlManager.refreshUrls();
            } catch (Exception e) {
                ToastUtil.showToastWithDuration(LoginActivity.this, "Server address is not valid.", Toast.LENGTH_SHORT);
                return;
            }
        }

        password = passwordInput.getText().toString();

        View focusView = null;
        boolean cancel = false;
        int errorId = 0;

        // Checks run in this order and each one overwrites errorId, so the last failing check
        // picks the message. An empty account wins over an empty password, which wins over an
        // empty server field, and only an empty account moves focus.
        if (TextUtils.isEmpty(serverAddressInput.getText().toString())) {
            cancel = true;
            errorId = R.string.error_invalid_serveraddress;
        }

        if (TextUtils.isEmpty(password)) {
            cancel = true;
            errorId = R.string.error_invalid_password;
        }

        if (TextUtils.isEmpty(account)) {
            focusView = accountInput;
            cancel = true;
            errorId = R.string.error_invalid_email;
        }


        if (cancel) {
            if (focusView != null) {
                focusView.requestFocus();
            }
            ToastUtil.showToast(this, errorId);
        } else {
            loginBySso();
        }

    }


    /**
     * Both branches hide the server address row; with SSL on, the field is filled with the
     * configured host, and otherwise the login server client is reset. Returns early before the
     * views exist.
     */
    private void refreshServerAddressView() {
        if (serverAddressInput == null) {
            return;
        }

        if (RestManager.isSslEnabled()) {
            serverAddressLayout.setVisibility(View.GONE);
            serverAddressInput.setText(EnvironmentConfig.getServerHost());
        } else {
            LoginServerClient.getInstance().reset();
            serverAddressLayout.setVisibility(View.GONE);
        }
    }

    public void checkUpdate() {
        // Starts the upgrade service with fixed arguments; it runs on every resume and on a 410
        // login reply.
        UpgradeHelper.startUpgradeService(this, false, true, 0, null);
    }

    /**
     * Requests the "NATIONAL_DAY" server config for the logged-in user; without a stored login
     * response and profile it does nothing.
     */
    public void fetchServerConfig() {
        try {
            if (loginResponse != null && loginResponse.getUserProfile() != null) {
                long userId = loginResponse.getUserProfile().getId();
                getAIDLService().fetchServerConfig(userId, "NATIONAL_DAY");
            }
        } catch (RemoteException e) {
            L.e("fetchServerConfig failure" + e);
        }

    }

    /**
     * Acts only after the national step set nationalActive. A successful sync runs
     * proceedAfterLogin again to re-check the room; a failed one goes straight to the main screen.
     */
    private void onCmrResult(boolean success) {
        cmrResponded = true;
        if (nationalActive && success) {
            proceedAfterLogin();
        } else if (nationalActive) {
            dismissWaitDialog();
            stopLoginAnimation();
            goMainActivityAfterLogin();
        }
    }


    /**
     * Stores the national config when present and marks the step done; a null response still moves
     * the flow on.
     */
    private void onNationalResponse(NationalResponse response) {
        nationalActive = true;
        if (response != null) {
            UserPreferences.getInstance().setNationalBean(response);
        }
        proceedAfterLogin();
    }

    /**
     * The primary button opens the password reset screen with the typed account; cancel only
     * closes the dialog.
     */
    private void showForgotPasswordDialog(String msg) {
        if (!isForeground) {
            L.i("current is not foreground");
            return;
        }
        // 双按钮的对话框
        DoubleButtonDialog.showDialog(
                getSupportFragmentManager(), this.getResources().getString(R.string.dialog_alert_title), msg,
                getString(R.string.action_forgot_password), getString(R.string.cancel), new DoubleButtonDialog.ButtonClickListener() {

                    @Override
                    public void onPrimaryButtonClicked(Button button) {
                        Intent intent = new Intent(LoginActivity.this, ForgetPwdActivity.class);
                        // 判断是否携带会议号
                        if (!TextUtils.isEmpty(meetingNumber)) {
                            intent.putExtras(getIntent());
                        }
                        intent.putExtra("key_phone_number", accountInput.getText().toString());
                        startActivity(intent);
                    }

                    @Override
                    public void onSecondButtonClicked(Button button) {
                    }
                }, msg);
    }

    /**
     * 跳转到引导页面
     *
     * @param cmrNumber 云会议室号
     */
    public void goGuideAfterRegister(String cmrNumber) {
        // Marks the device as newly registered before opening the guide screen, then closes login.
        VulturePreferences preferences = new VulturePreferences(this);
        preferences.setNewlyRegistered(true);
        Intent intent = new Intent(this, GuideAfterRegisterActivity.class);
        intent.putExtra("m_cmr_number", cmrNumber);
        startActivity(intent);
        finish();
    }

    /**
     * True only for 8 to 16 characters that contain at least one uppercase letter, lowercase
     * letter, digit and non-word character; each lookahead rejects a string missing one class.
     * "Abc123!x" passes, and "Abc12345" fails for lack of a symbol.
     */
    private boolean isStrongPassword(String password) {
        String passwordRegex =
                "^(?![A-Za-z0-9]+$)"
                        + "(?![a-z0-9\\W]+$)"
                        + "(?![A-Za-z\\W]+$)"
                        + "(?![A-Z0-9\\W]+$)"
                        + "[a-zA-Z0-9\\W]{8,16}$";
        return Pattern.matches(passwordRegex, password);
    }

    public static boolean isIpAddress(String address) {
        String regex = "\\b((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\b";
        return Pattern.compile(regex).matcher(address).matches();
    }

    /**
     * Looks up the server domain for an account. The OkHttp callbacks run off the main thread, so
     * each result is posted to handler before the UI is touched. A non-empty "domain" becomes the
     * server host and starts loginByAccount; anything else shows the network toast.
     */
    private void preLogin(String loginAccount) {

        L.i(logTag, "preLogin.account : " + loginAccount);
        startLoginAnimation();
        LoginServerClient.getInstance().preLogin(loginAccount, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                L.i(logTag, "preLogin.result : " + e.getMessage());
                handler.post(() -> {
                    stopLoginAnimation();
                    ToastUtil.showToast(LoginActivity.this, R.string.http_connect_failure_exception);
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, in the callback thread, and only the resulting string is
                // passed to the UI thread.
                final String result = response.body().string();
                L.i(logTag, "preLogin.result : " + result);
                handler.post(() -> {
                    stopLoginAnimation();
                    try {
                        JSONObject json = new JSONObject(result);
                        String domain = json.optString("domain");
                        if (!TextUtils.isEmpty(domain)) {
                            EnvironmentConfig.setServerHost(domain);
                            //设置ip 端口号
                            UrlManager.refreshUrls();
                            RestManager.getInstance().init(LoginActivity.this);
                            LoginActivity.this.loginByAccount();
                        } else {
                            ToastUtil.showToast(LoginActivity.this, R.string.http_connect_failure_exception);
                        }

                    } catch (JSONException e) {
                        ToastUtil.showToast(LoginActivity.this, R.string.http_connect_failure_exception);
                        e.printStackTrace();
                    }
                });
            }
        });
    }

    /**
     * On Android 6.0 and later, the status bar is white with dark icons; on older versions,
     * translucency is cleared and the bar is drawn white. Both then go through setTranslucentBars.
     */
    public static void setupStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //更改状态栏字体颜色为黑色
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.WHITE));
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            //android6.0以后可以对状态栏文字颜色和图标进行修改
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.WHITE));
        }
        setTranslucentBars(activity);
    }

    /**
     * Every version from KitKat on except Lollipop gets a translucent status bar. Lollipop instead
     * lays out behind both bars and makes them fully transparent.
     */
    public static void setTranslucentBars(Activity activity) {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                && (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP)) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            //清除透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置透明状态栏
            window.setStatusBarColor(Color.TRANSPARENT);
            //设置透明导航栏
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 上报微信登陆结果
     *
     * @param wxResult   微信请求结果
     * @param hasBind    检测到绑定
     * @param bindResult 绑定结果
     */
    private void reportWechatLogin(boolean wxResult, boolean hasBind, boolean bindResult) {
        // wx_result is always sent, and bind_result only when a binding was detected; for example,
        // (true, true, false) sends wx_result=true and bind_result=false.
        Map<String, String> params = new HashMap<>();
        params.put("wx_result", String.valueOf(wxResult));
        if (hasBind) {
            params.put("bind_result", String.valueOf(bindResult));
        }
        EventTracker.trackEventWithParams(MobileApplication.getAppContext(), "account_login_wx_login", params);
    }

    /**
     * 在国家代码列表中按第一列查找并返回第二列
     */
    public static String lookupCountryCode(Context context, String name) {
        // Compares the first comma field of each entry, trimmed, with the name as given, and
        // returns the untrimmed second field of the first match, or null when none matches.
        String[] codes = context.getResources().getStringArray(R.array.CountryCodes);
        for (int i = 0; i < codes.length; i++) {
            String[] strcode = codes[i].split(",");
            if (strcode[0].trim().equals(name)) {
                return strcode[1];
            }
        }
        return null;
    }

    /**
     * Enables the login button again and chooses the prompt by text in the exception message: a
     * certificate validation failure gets a security dialog, a SOCKS authentication failure gets a
     * proxy message, and anything else gets the generic network toast.
     */
    public void onLoginException(Exception e) {
        loginConfirmLayout.setEnabled(true);
        loginButton.setEnabled(true);
        if (e.getMessage().contains("ExtCertPathValidatorException")) {
            L.i(logTag, "Certificate not valid until");
            AlertDialogHelper.show(getSupportFragmentManager(), getResources().getString(R.string.secrity_warning),
                    getResources().getString(R.string.could_not_validate_certificate), getString(R.string.sure), null,
                    "ExtCertPathValidatorException");
        } else if (e.getMessage().contains("SOCKS : authentication failed")) {
            ToastUtil.showMessage(this,
                    getString(R.string.socket_agent) + " " + getString(R.string.sock_error_user_password));
        } else {
            L.w(e.getMessage());
            ToastUtil.showToast(this, R.string.http_connect_failure_exception);
        }
    }

    /**
     * Enables the login button again and maps the server error code to a prompt or screen. 2043
     * opens the security check with the login type and account from the error detail; unknown
     * codes get the generic network toast.
     */
    public void onLoginRestError(RestMessage message) {
        loginConfirmLayout.setEnabled(true);
        loginButton.setEnabled(true);
        switch (message.getErrorCode()) {
            case 2001:
                showLoginErrorDialog(getResources().getString(R.string.login_failure_accound_pwd_no_match));
                break;
            case 2004:
                showLoginErrorDialog(getResources().getString(R.string.login_failure_accound_pwd_no_match));
                break;
            case 2009:
                showConflictDialog();
                break;
            case 2040:
                goResetPassword(false, false);
                break;
            case 2043:
                RestMessage.Detail detail = message.getDetail();
                goDoubleCheck(detail.getNeedLoginType(), detail.getAccount());
                break;
            case 3080:
                goResetPassword(true, false);
                break;
            case 1000004:
                ToastUtil.showToast(this, R.string.str_login_1000004);
                break;
            case 4103:
                showLoginErrorDialog(getResources().getString(R.string.login_failure_4103));
                break;
            case 4104:
                showLoginErrorDialog(getResources().getString(R.string.login_failure_accound_pwd_no_match));
                break;
            default:
                ToastUtil.showToast(this, R.string.http_connect_failure_exception);
                break;
        }
    }

    /**
     * 跳转到修改密码界面
     *
     * @param isStrongPwd 是否为强密码
     */
    private void goResetPassword(boolean isStrongPwd, boolean isInitDefaultPwd) {
        // Stops the spinner but keeps this screen open. The typed account and trimmed old password
        // go to the reset screen with both flags.
        stopLoginAnimation();
        Intent intent = new Intent(this, ResetPwdActivity.class);
        // 判断是否携带会议号
        if (!TextUtils.isEmpty(meetingNumber)) {
            intent.putExtras(getIntent());
        }
        intent.putExtra("account", accountInput.getText().toString().trim());
        intent.putExtra("oldPwd", passwordInput.getText().toString().trim());
        intent.putExtra("IS_STRONG_PWD", isStrongPwd);
        intent.putExtra("IS_INIT_DEFAULT_PWD", isInitDefaultPwd);
        startActivity(intent);
    }

    /**
     * 进入安全信息检查页面
     */
    private void goDoubleCheck(String sendType, String account) {
        // Opens the security check screen with the login type the server asked for and the account
        // named in the error detail.
        Intent intent = new Intent(this, DoubleCheckActivity.class);
        // 判断是否携带会议号
        if (!TextUtils.isEmpty(meetingNumber)) {
            intent.putExtras(getIntent());
        }
        intent.putExtra("loginType", sendType);
        intent.putExtra("account", account);
        startActivity(intent);
    }

    /**
     * 跳转到绑定手机页面
     */
    public void goBindPhone(WechatUserInfoResponse wechatUser) {
        // Passes the WeChat avatar, nickname and uuid on to the phone binding screen.
        String logo = wechatUser.getLogo();
        String nickname = wechatUser.getNickname();
        String uuid = wechatUser.getUuid();
        Intent intent = new Intent(this, BindPhoneActivity.class);
        intent.putExtra("logo", logo);
        intent.putExtra("nickname", nickname);
        intent.putExtra("uuid", uuid);
        startActivity(intent);
    }

    /**
     * 登陆成功返回信息处理
     *
     * @param response 返回登录成功信息
     */
    public void onLoginResponse(LoginResponse response) {
        // Keeps the response for the later sync and config steps, and saves the room number,
        // avatar, name and security-config time to preferences.
        loginResponse = response;
        try {
            if (getAIDLService() != null) {
                if (getAIDLService().getCloudMeetingRoom() != null) {
                    UserPreferences.getInstance().saveString("cloudMeetingNumber", getAIDLService().getCloudMeetingRoom().getMeetingNumber());
                }
                if (response != null && response.getUserProfile() != null) {
                    UserPreferences.getInstance().saveString("user_avatar", response.getUserProfile().getProfilePicture());
                    UserPreferences.getInstance().saveString("user_name", response.getUserProfile().getDisplayName());
                    UiConfigPreferences.getInstance().setLoginUpdateTime(
                            response.getUserProfile().getId(),
                            response.getUserProfile().getEnterpriseId(),
                            response.getEnterpriseSecurityConfigTimeMillis()
                    );
                }
                // An initial password from an account-and-password login opens the reset screen
                // and drops the local session. Every other login asks the service to load the
                // server config, whose reply continues through message 4087.
                if (response.isInitPassword() && "accountPwdLogin".equals(UserPreferences.getInstance().getLoginFrom())) {
                    //使用密码登录且为初始密码，去修改密码
                    goResetPassword(false, true);
                    logoutLocal();
                } else {
                    getAIDLService().loadServerConfig(true, true);
                }
            }
        } catch (RemoteException e) {
            L.e("fetchServerConfig failure" + e);
        }
    }

}
