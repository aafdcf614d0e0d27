/*
 * Hosts a web page in a WebView under a native toolbar. onCreate reads the URL, an optional POST
 * body and options from the intent, appends app query parameters and headers, then loads the page.
 * A bridge registered as "jalrovik" lets page scripts set titles and toolbar styling, start calls
 * and shares, open pickers and QR scans, save images and cache values; MyWebViewClient consumes
 * every navigation and handles the app's URL schemes. Bridge methods run off the UI thread and
 * store fields such as jsGoBack and jsAction that clicks, back keys and activity results read
 * later, answering the page through javascript: URLs.
 */
package com.valvirex.android.activity.business;

import app.remote.IServiceAidl;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.log.L;
import android.log.LogFormData;
import android.log.upload.UploadLogUtil;
import android.log.upload.UploadType;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Base64;
import android.utils.SecureUtils;
import unnamed.DeviceInfo;
import android.utils.PixelUtils;
import android.utils.VersionUtil;
import android.utils.ViewUtils;
import android.utils.imagecache.ImageLoader;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.activity.business.actions.QrCodeCaptureActivity;
import com.valvirex.android.activity.business.actions.WebBusinessActivity;
import com.valvirex.android.department.api.ContactApiManager;
import com.valvirex.android.bean.ContentDesBean;
import com.valvirex.android.bean.DurationInfo;
import com.valvirex.android.bean.H5NoticeNative;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.business.H5PageManager;
import com.valvirex.android.business.MakeCallManager;
import com.valvirex.android.business.share.LiveShareResponse;
import com.valvirex.android.databinding.LayoutYearsEndSummaryBinding;
import com.valvirex.android.manager.ContactManager;
import com.valvirex.android.model.UIConfigModel;
import com.valvirex.android.net.bean.QrVoucher;
import com.valvirex.android.net.bean.ShareBean;
import com.valvirex.android.net.bean.TicketsTab;
import com.valvirex.android.net.bean.UrlBean;
import com.valvirex.android.net.bean.VoucherBean;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.AppVersionPreferences;
import com.valvirex.android.preferences.EnterprisePreferences;
import com.valvirex.android.preferences.H5DataPreferences;
import com.valvirex.android.preferences.TicketPreferences;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserPreferences;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.IpcFormListData;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserInfoOFWebPage;
import com.valvirex.android.share.InviteShareHelper;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.DateUtils;
import com.valvirex.android.utils.DeviceUtil;
import com.valvirex.android.utils.NemoAlertDialog;
import com.valvirex.android.utils.PermissionUtils;
import com.valvirex.android.utils.QRCodeUtil;
import com.valvirex.android.view.dialog.PriceTicketsDialog;
import com.valvirex.android.view.dialog.ShareWebViewSelectDialog;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evteto.duration.DurationPickerDialog;
import com.evteto.format.DateFormatter;
import com.evteto.week.DateTimePickerDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.manager.IpcFormListManager;
import com.jalrovik.common.permission.RxPermissions;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.common.widget.dialog.AlertDialogHelper;
import com.jalrovik.common.widget.dialog.ProgressDialog;
import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.net.manager.GeneralHttpManager;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.net.observer.BaseObserver;
import com.jalrovik.net.util.EnvironmentConfig;
import com.jalrovik.net.util.StringUtils;
import com.jalrovik.util.file.FileUtils;

import unnamed.JsonUtils;

import io.reactivex.rxjava3.core.Observable;
import io.jalrovik.rtc.XYRTCEngineFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import okhttp3.Response;

import retrofit2.HttpException;

/**
 * Activity that owns one WebView. Its bridge, WebViewClient and WebChromeClient are all created in
 * onCreate and share this object's fields, so every field below is reachable from page script,
 * from WebView callbacks and from ordinary UI events.
 */
public class WebPageActivity extends BaseMobileActivity {

    /**
     * Intent extra keys read once in onCreate. KEY_URL and KEY_TITLE are also written by the
     * bridge's forward, redirect and usingVoucher when they open another instance of this same
     * activity.
     */
    public final static String KEY_URL = "webpageactivity.key.url";
    public final static String KEY_DATA = "webpageactivity.key.data";
    public final static String KEY_TITLE = "webpageactivity.key.title";
    public final static String KEY_TITLE_IS_PERMANENT = "webpageactivity.key.title.is.permanent";
    /**
     * When this extra is true, appendValvirexParamters adds "#/main" to the end of the URL after
     * all query parameters.
     */
    public final static String KEY_IS_VOUCHER = "isVourcherUrl";
    public final static String KEY_FROM = "from";
    /**
     * When true, onCreate sets the window's hardware acceleration flag before the page loads;
     * missing means false.
     */
    public final static String ENABLE_HARDWARE_ACCELERATED = "enable_hardware_accelerated";
    /**
     * Defaults to true in onCreate; false loads the intent URL exactly as given, with no app query
     * parameters added.
     */
    public final static String APPEND_ADDITIONAL = "append_additional";
    public static final String FLAG_INTENT_ENTERPRISE_NAME = "flag_intent_enterpriseName";
    public static final String FLAG_INTENT_ENTERPRISE_TICKETS = "flag_intent_enterprise_tickets";
    public static final String FLAG_INTENT_FROM = "flag_intent_from";
    public static final String FLAG_INTENT_TYPEGROUP = "flag_intent_typeGroup";
    /**
     * Query-key prefixes, each including its "=", handed to parseValueByKey; the value is the text
     * after the key up to the next "&". Matching is case-sensitive, so "deviceid=" (watch scheme)
     * and "deviceId=" (call scheme) are different keys.
     */
    public static final String URL_CONTENT_WEBVIEW_ACTION = "action=";
    public static final String URL_CONTENT_WEBVIEW_ISADMIN = "isAdmin=";
    public static final String URL_CONTENT_WEBVIEW_SECURITYKEY = "securityKey=";
    public static final String URL_CONTENT_WEBVIEW_USERID = "userId=";
    public static final String URL_CONTENT_WEBVIEW_TITLE = "webviewTitle=";
    public static final String URL_CONTENT_WEBVIEW_SHARETYPE = "shareType=";
    public static final String URL_CONTENT_WEBVIEW_LIVE_ID = "liveId=";
    /**
     * Separator that ends a value in parseValueByKey; a value with no later "&" runs to the end of
     * the URL.
     */
    public static final String URL_CONTENT_WEBVIEW_SPLISH = "&";
    public static final String URL_CONTENT_WEBVIEW_WATCH_DEVICEID = "deviceid=";
    public static final String URL_CONTENT_WEBVIEW_DEVICEID = "deviceId=";
    public static final String URL_CONTENT_WEBVIEW_CONF_NUMBER = "conferenceNumber=";
    public static final String URL_CONTENT_WEBVIEW_CONF_PASSWORD = "password=";
    public static final String URL_CONTENT_WEBVIEW_NEMO_NUMBER = "nemoNumber=";
    public static final String URL_CONTENT_WEBVIEW_ALLOW_RING_REMINDER = "allowRingReminder=";
    public static final String URL_CONTENT_WEBVIEW_ALLOW_CAMERA_CONTROL = "allowControlCamera=";
    public static final String URL_CONTENT_WEBVIEW_LIVING_NO = "livingNo=";
    public static final String URL_CONTENT_WEBVIEW_DISTRIBUTORID = "distributorId=";
    /**
     * App URL schemes checked in shouldOverrideUrlLoading with startsWith on a lower-cased URL, so
     * the page may send them in any case but these constants must stay lower-case to ever match.
     */
    private static final String KEY_EVENT_STRING_OPENNEMOS = "valvirex-close";
    private static final String KEY_EVENT_STRING_WATCH = "valvirex-watch://";
    public static final String KEY_EVENT_STRING_CALL = "valvirex-call://";
    public static final String KEY_EVENT_STRING_SHARE = "valvirex-share://";
    private static final String KEY_EVENT_GOTO_BROWSER = "valvirex-gotobrowser://";
    /**
     * jalrovik://clipboard?copied={xxx}
     */
    private static final String KEY_EVENT_CLIPBOARD_COPY = "jalrovik://clipboard?copied=";

    /**
     * open a browser
     */
    private static final String KEY_EVENT_OPEN_BROWSER = "jalrovik://open-browser?url=";

    /**
     * open a video player
     */
    private static final String KEY_EVENT_VIDEO_PLAY = "jalrovik://play?playurl=";

    //send log
    private static final String KEY_EVENT_STRING_SEND_LOG = "send_log=yes";

    /**
     * Name of the camera output file that fromCamera deletes and recreates under the app's
     * external "image" files directory before every capture.
     */
    private static final String PHOTO_FILE_NAME = "web_photo.jpg";
    /**
     * Request code for the QR scan screen; onActivityResult only acts on it when the scan screen
     * returns RESULTCODE rather than RESULT_OK.
     */
    private static final int REQUESTCODE = 1;
    public static final int RESULTCODE = 2;
    private static final String TAG = "WBVW";
    /**
     * Values for the type argument of the bridge's setAction: 0 shows a text button, 2 and 3 pick
     * icons that follow the toolbar theme, and 1 or any other number shows the blue "more" icon.
     */
    public static final int WEB_ACTION_TYPE_TEXT = 0;
    public static final int WEB_ACTION_TYPE_IMAGE_DOT_BLUE = 1;
    public static final int WEB_ACTION_TYPE_IMAGE_ADD = 2;
    public static final int WEB_ACTION_TYPE_IMAGE_DOT_WHITE = 3;
    /**
     * Target for thumbnails fetched by shareSNS; downloads first go to this path plus ".tmp" and
     * are renamed here only after a successful response.
     */
    public static final String SHARE_THUMBNAIL_OUTPAGE_FILE = Environment.getExternalStorageDirectory().getPath()
            + "/.nemo/share_thumbnail_file";
    /**
     * Target for thumbnails from the in-page share scheme, filled the same temp-then-rename way
     * before the share dialog opens.
     */
    public static final String SHARE_THUMBNAIL_INPAGE_FILE = Environment.getExternalStorageDirectory().getPath()
            + "/.nemo/share_thumbnail_inpage_file";

    /**
     * Share fields set by the bridge's shareSNS; shareUriString is also what sendShareEvent
     * reports to the service.
     */
    private String shareTitleString;
    private String shareDescriptString;
    private String shareUriString;
    private String shareThumbnailString;
    private WebView webview;
    /**
     * The page URL: read from the intent, then rewritten by appendValvirexParamters.
     * reloadWebPage, isOnPageHost and onReceivedError all compare against or reload this rewritten
     * value, and onResume uses it to decide whether to reload.
     */
    private String url;
    /**
     * Share fields parsed from the JSON passed to shareWx and shareQyWeixin; they persist between
     * calls, so a later JSON without a content object reuses the previous values.
     */
    private String shareTitle;
    private String shareDesc;
    private String shareUrl;
    private String shareImage;
    private String shareType;
    private UrlBean urlBean;

    private Gson mGson;
    private TextView webviewTitle;
    private TextView webviewShare;
    private ImageView webviewClose;
    private ProgressDialog dialog;
    /**
     * Created with the activity on the main thread, so posts to it run on the UI thread even when
     * setWebTitle is called from a bridge thread.
     */
    private Handler changeTitleHandler = new Handler();
    /**
     * Title waiting to be shown; written before changeTitleRunnable is posted, so the runnable
     * shows the most recent value when several posts queue up.
     */
    private String webviewTileString;
    private TextView tvRight;
    private TextView tvGoPresent;
    private TextView tvMyTickets;
    private RelativeLayout relaRight;
    private String shareCode;
    private String mergeId;
    private LinearLayout linearLeft;
    private LoginResponse loginResponse;
    private long userId;
    private String userName;
    private LinearLayout linearCenter;
    private String presentClick;
    /**
     * Names of page functions run when the voucher and present tabs are clicked; both come from
     * setTicketAction's tab JSON.
     */
    private String myTicketClick;
    /**
     * Which ticket tab is selected; tab clicks only call the page function when switching to an
     * unselected tab, so repeated taps on the same tab do nothing on the page.
     */
    private boolean isSelectPresent;
    private boolean isSelectMyTicket;
    private LinearLayout layoutRefresh, layout_layoutwebview;
    private AlertDialogHelper ticketSuccessDialog;
    private Context mContext;
    private String from;
    private PriceTicketsDialog priceTicketsDialog;
    private ShareBean.ParamsBean paramsBean;
    /**
     * Profile object returned as JSON by the bridge's getUserProfile; onCreate fills the
     * preference-based fields and onViewAndServiceReady adds login and meeting-room data once the
     * service is ready.
     */
    private UserInfoOFWebPage userInfo = new UserInfoOFWebPage();
    /**
     * Read from KEY_TITLE_IS_PERMANENT in onCreate; no later call changes it.
     */
    private boolean isPermanentTitle;  // when true, page titles do not replace the title from the intent
    private ShareBean.ShareDes shareDesBean;
    private String params;
    private boolean isVoucherUrl;
    private CloudMeetingRoom cmr;
    private RelativeLayout relaWebImage;
    private ImageView webActionImage;
    /**
     * Name of a page function to run on back or close. Set by setCloseCallback; any non-empty
     * value other than "undefined" makes back actions call it instead of navigating history or
     * finishing.
     */
    private String jsGoBack;
    /**
     * Ticket group read from the intent, default 1; showTicketSuccessDialog builds its message
     * only for groups 1 and 2.
     */
    private int typeGroup;
    private String enterpriseName;
    private String intentFrom;
    private ContactApiManager mContactApiManager;
    private String getMonitorPageWay;
    private FrameLayout mVideoContainer;
    private WebChromeClient.CustomViewCallback mCallBack;
    private ProgressBar progressBar;
    /**
     * Page function run when the toolbar's right text or image is clicked; set by setAction and
     * cleared by clearAction.
     */
    private String jsAction;
    /**
     * Toolbar theme state from changeToobarState: isChangeToobarColor becomes true on the first
     * call and stays true, and isBlackColor records whether the dark theme is active. setAction
     * and changeTitleColor read both to choose icons and colors.
     */
    private boolean isBlackColor;
    private TextView toolbarLeft;
    private Handler mHandler = new Handler();
    /**
     * Last duration the user picked in the duration dialog, in hours and minutes.
     */
    private int durationHour = 0;
    private int durationMinute = 0;
    /**
     * Page function that receives the QR scan result; stored by scanQRCode before the scan screen
     * opens.
     */
    private String jsScanCode;
    private boolean isChangeToobarColor;
    private LayoutYearsEndSummaryBinding yearsEndSummaryBinding;
    private String type;
    private String meetingId;
    private String voucherId;
    /**
     * Copy of the stored web-refresh flag taken in each onResume; the bridge's webViewGoBack sets
     * that flag in preferences.
     */
    private boolean isRefresh;

    /**
     * Runs on the main thread through changeTitleHandler, because TextView changes must happen
     * there.
     */
    private Runnable changeTitleRunnable = new Runnable() {
        @Override
        public void run() {
            webviewTitle.setText(webviewTileString);
        }
    };

    /**
     * Timeout action scheduled by autoDismiss: if the page has not marked success, it hides the
     * wait dialog and the WebView and shows the reload layout. onPageStarted clears
     * isNAPIControlSuccess on every load.
     */
    private Runnable dissMissRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isNAPIControlSuccess) {
                dismissWaitDialog();
                webview.setVisibility(View.GONE);
                layoutRefresh.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Central title setter used by the bridge, the chrome client and the config-title URL scheme.
     * It does nothing when the intent fixed the title, turns null into an empty title, and always
     * posts the change to the main thread.
     */
    private void setWebTitle(String title) {

        if (isPermanentTitle) {
            return;
        }

        if (title != null && !title.isEmpty()) {
            webviewTileString = title;
        } else {
            webviewTileString = "";
        }
        changeTitleHandler.post(changeTitleRunnable);
    }

    /**
     * Bridge object exposed to page script as window.jalrovik. WebView calls these methods on a
     * thread other than the UI thread, so each method that touches views moves that work through
     * runOnUiThread, a main-thread handler or an RxJava main-thread observer.
     */
    class MyJavaScriptInterface {

        /**
         * Context given in onCreate (the activity itself); used as the source for intents this
         * bridge starts.
         */
        private Context ctx;

        MyJavaScriptInterface(Context ctx) {
            this.ctx = ctx;
        }

        @JavascriptInterface
        public void setWebViewTitle(String title) {
            setWebTitle(title);
        }

        /**
         * Two-argument form: stores the back callback immediately, then restyles the left toolbar
         * on the UI thread. A closeText of "close" shows the close icon; any other text shows a
         * text button with it; empty, null or the literal "undefined" restores the plain close
         * icon.
         */
        @JavascriptInterface
        public void setCloseCallback(String callBack, String closeText) {
            L.i(TAG, "set close call back, function is " + callBack);
            jsGoBack = callBack;
            runOnUiThread(() -> {
                if (StringUtils.isNotEmpty(closeText) && !closeText.equals("undefined")) {
                    if (closeText.equals("close")) {
                        webviewClose.setVisibility(View.VISIBLE);
                        webviewClose.setImageResource(R.drawable.scan_login_close_image);
                        toolbarLeft.setVisibility(View.GONE);
                    } else {
                        webviewClose.setVisibility(View.GONE);
                        toolbarLeft.setVisibility(View.VISIBLE);
                        toolbarLeft.setText(closeText);
                    }
                } else {
                    webviewClose.setVisibility(View.VISIBLE);
                    toolbarLeft.setVisibility(View.GONE);
                }
            });

        }

        @JavascriptInterface
        public void setCloseCallback(String callBack) {
            L.i(TAG, "set close call back, function is " + callBack);
            jsGoBack = callBack;
        }

        /**
         * 获取用户信息
         *
         * @return userInfo
         */
        @JavascriptInterface
        public String getUserProfile() {
            L.i(TAG, "get user profile called, profile: " + JsonUtils.toJson(userInfo));
            if (!"portal.customer.example".equals(EnvironmentConfig.getHost()) && !"testqa.vendor.example".equals(EnvironmentConfig.getHost())) {
                userInfo.setDisplayUpgrade(false);
            }
            return JsonUtils.toJson(userInfo);
        }

        /**
         * shareWx to wechat
         *
         * @param data
         */
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @JavascriptInterface
        public void shareToWeChat(String data) {
            L.i(TAG, "share to we chat: " + data);
            runOnUiThread(() -> shareWx(data, false));
        }

        /**
         * shareWx to wechat circle of friends
         *
         * @param data
         */
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @JavascriptInterface
        public void shareToMoments(String data) {
            L.i(TAG, "share to we chat moments: " + data);
            runOnUiThread(() -> shareWx(data, true));
        }

        @JavascriptInterface
        public void shareToEnterpriseWeixin(String data) {
            L.i(TAG, "shareToEnterpriseWeixin: " + data);
            shareQyWeixin(data);
        }

        /**
         * make a call; the mute flags come from the app settings, not from these arguments
         */
        @JavascriptInterface
        public void makeCall(String deviceId, boolean audio, boolean video) {
            makeCallWithCheckPermission(deviceId, audio, video, false, null, null, null);
        }

        /**
         * make a call; the mute flags come from the app settings, not from these arguments
         */
        @JavascriptInterface
        public void makeCall(String sn, boolean audio, boolean video, boolean flag, String videoId) {
            makeCallWithCheckPermission(sn, audio, video, flag, videoId, null, null);
        }

        /**
         * make a call; the mute flags come from the app settings, not from these arguments
         */
        @JavascriptInterface
        public void makeCall(String sn, boolean audio, boolean video, boolean flag, String videoId, String nemoTag, String tenant) {
            makeCallWithCheckPermission(sn, audio, video, flag, videoId, nemoTag, tenant);
        }

        /**
         * make a call; the mute flags come from the app settings, not from these arguments
         */
        @JavascriptInterface
        public void makeCall(String deviceId, boolean audio) {
            makeCallWithCheckPermission(deviceId, audio, false, false, null, null, null);
        }

        /**
         * make a call; the mute flags come from the app settings, not from these arguments
         */
        @JavascriptInterface
        public void makeCall(String deviceId, boolean audio, boolean video, boolean flag) {
            makeCallWithCheckPermission(deviceId, audio, video, flag, null, null, null);
        }

        /**
         * set the action for web tool bar
         *
         * @param text         the text
         * @param isEnable     blue text when true
         * @param functionName the function name
         */
        @JavascriptInterface
        public void setAction(String text, boolean isEnable, String functionName, int type) {
            L.i(TAG, "set action called, " + text + " " + isEnable + " " + functionName + " type=" + type);
            jsAction = functionName;
            Observable.just(text).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(s -> {
                if (type == WEB_ACTION_TYPE_TEXT && StringUtils.isEmpty(text)) {
                    tvRight.setVisibility(View.GONE);
                    relaWebImage.setVisibility(View.GONE);
                } else {
                    tvRight.setVisibility(View.VISIBLE);
                    if (type == WEB_ACTION_TYPE_TEXT) {
                        tvRight.setVisibility(View.VISIBLE);
                        tvRight.setText(text);
                        relaWebImage.setVisibility(View.GONE);
                        if (isEnable) {
                            tvRight.setTextColor(getResources().getColor(R.color.jalrovik_blue));
                        } else {
                            tvRight.setTextColor(getResources().getColor(R.color.valvirex_white));
                        }
                    } else {
                        tvRight.setVisibility(View.GONE);
                        relaWebImage.setVisibility(View.VISIBLE);
                        if (type == WEB_ACTION_TYPE_IMAGE_DOT_WHITE) {
                            if (isChangeToobarColor) {
                                if (isBlackColor) {
                                    webActionImage.setImageResource(R.drawable.web_page_action_more_white);
                                } else {
                                    webActionImage.setImageResource(R.drawable.action_more_image);
                                }
                            } else {
                                webActionImage.setImageResource(R.drawable.action_more_image);
                            }
                        } else if (type == WEB_ACTION_TYPE_IMAGE_ADD) {
                            if (isChangeToobarColor) {
                                if (isBlackColor) {
                                    webActionImage.setImageResource(R.drawable.action_item_add);
                                } else {
                                    webActionImage.setImageResource(R.drawable.image_add);
                                }
                            } else {
                                webActionImage.setImageResource(R.drawable.image_add);
                            }
                        } else {
                            webActionImage.setImageResource(R.drawable.web_page_action_more_blue);
                        }
                    }
                }
            });
        }

        /**
         * clear the action for web bar
         */
        @JavascriptInterface
        public void clearAction() {
            L.i(TAG, "clear action");
            Observable.just("s").observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(s -> {
                jsAction = null;
                relaWebImage.setVisibility(View.GONE);
                tvRight.setVisibility(View.GONE);
            });
        }

        /**
         * set web title
         *
         * @param title the web title
         */
        @JavascriptInterface
        public void setTitle(String title) {
            L.i(TAG, "set title, title " + title);
            Observable.just(title).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).subscribe(s -> {
                setWebTitle(title);
            });
        }

        /**
         * show or hide the title bar and the progress bar
         *
         * @param showOrHideTitleBar true : show , false: hidden
         */
        @JavascriptInterface
        public void showOrHideTitleBar(boolean showOrHideTitleBar) {
            runOnUiThread(() -> {
                if (showOrHideTitleBar) {
                    webviewTitleBar.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 23
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                } else {
                    webviewTitleBar.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 23
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getWindow().setStatusBarColor(getResources().getColor(R.color.black));
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    }
                }
            });

        }

        /**
         * Switches the toolbar between a dark theme (isFull true) and the white theme, updating
         * the close icon, title color and status bar. It also records the theme so later setAction
         * and changeTitleColor calls pick matching icons and backgrounds.
         */
        @JavascriptInterface
        public void changeToobarState(boolean isFull) {
            isChangeToobarColor = true;
            runOnUiThread(() -> {
                if (isFull) {
                    isBlackColor = true;
                    webviewTitleBar.setBackgroundColor(getResources().getColor(R.color.color_dark_actionbar_background));
                    webviewClose.setImageResource(R.drawable.image_white_back);
                    webviewTitle.setTextColor(Color.WHITE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 23
                        getWindow().setStatusBarColor(getResources().getColor(R.color.color_dark_actionbar_background));
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    } else {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        getWindow().setStatusBarColor(getResources().getColor(R.color.color_dark_actionbar_background));
                    }
                } else {
                    isBlackColor = false;
                    webviewTitleBar.setBackgroundColor(getResources().getColor(R.color.WHITE));
                    webviewClose.setImageResource(R.drawable.image_back_new);
                    webviewTitle.setTextColor(getResources().getColor(R.color.text_color_90393946));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 23
                        getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
                    }
                }
            });
        }

        /**
         * With isEnterpriseComment true, fades the toolbar in, paints it with the given color and
         * disables the three toolbar buttons; the color must be a string Color.parseColor accepts,
         * such as "#FF3366". Otherwise the white background returns and buttons are enabled,
         * except in the dark theme where only the dark background is restored.
         */
        @JavascriptInterface
        public void changeTitleColor(String color, boolean isEnterpriseComment) {
            L.i(TAG, "changeTitleColor color: " + color);
            runOnUiThread(() -> {
                if (isEnterpriseComment) {
                    webviewTitleBar.startAnimation(mstartAnimation);
                    webviewTitleBar.setBackgroundColor(Color.parseColor(color));
                    tvGoPresent.setEnabled(false);
                    tvMyTickets.setEnabled(false);
                    tvRight.setEnabled(false);
                } else {
                    if (isChangeToobarColor) {
                        if (isBlackColor) {
                            webviewTitleBar.setBackgroundColor(getResources().getColor(R.color.color_dark_actionbar_background));
                        } else {
                            webviewTitleBar.setBackgroundColor(Color.WHITE);
                            tvGoPresent.setEnabled(true);
                            tvMyTickets.setEnabled(true);
                            tvRight.setEnabled(true);
                        }
                    } else {
                        webviewTitleBar.setBackgroundColor(Color.WHITE);
                        tvGoPresent.setEnabled(true);
                        tvMyTickets.setEnabled(true);
                        tvRight.setEnabled(true);
                    }
                }
            });
        }

        /**
         * Hiding the toolbar also makes the window draw under transparent status and navigation
         * bars with dark status icons, so the page can fill the screen; showing only makes the
         * toolbar visible again.
         */
        @JavascriptInterface
        public void showOrHideToobar(boolean isShow) {
            runOnUiThread(() -> {
                if (isShow) {
                    webviewTitleBar.setVisibility(View.VISIBLE);
                } else {
                    webviewTitleBar.setVisibility(View.GONE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Window window = getWindow();
                        // 将状态栏图标颜色和字体颜色设置为黑色
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(Color.TRANSPARENT);
                        window.setNavigationBarColor(Color.TRANSPARENT);
                    }
                }
            });
        }

        /**
         * Only acts from API 23. White gives a white bar with dark icons; otherwise the dark
         * toolbar color is used. Both keep the layout flags that let content extend under the
         * system bars.
         */
        @JavascriptInterface
        public void setStatusBarColor(boolean isWhite) {
            runOnUiThread(() -> {
                if (isWhite) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                        getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    getWindow().setStatusBarColor(getResources().getColor(R.color.color_dark_actionbar_background));
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
            });
        }

        /**
         * on share from web
         *
         * @param shareTitle        title
         * @param shareDescription  description
         * @param shareUrl          url
         * @param shareThumbnailUrl thumbnail url
         */
        @JavascriptInterface
        public void shareSNS(String shareTitle, String shareDescription, String shareUrl, String shareThumbnailUrl) {
            L.i(TAG, "shareSNS called. ");
            shareTitleString = shareTitle;
            shareDescriptString = shareDescription;
            shareUriString = shareUrl;
            shareThumbnailString = shareThumbnailUrl;
            if (shareThumbnailString != null) {
                downloadShareThumbnail(shareThumbnailString, SHARE_THUMBNAIL_OUTPAGE_FILE);
            }
        }

        /**
         * on goto calendar page
         */
        @JavascriptInterface
        public void goCalendar() {
            L.i(TAG, "web goCalendar");
            goToCalendar();
        }

        /**
         * open the url in a new page and close this one
         *
         * @param url      the view url
         * @param title    the view title
         * @param isAbsoluteUrl true if the url is absolute
         */
        @JavascriptInterface
        public void forward(String url, String title, boolean isAbsoluteUrl) {
            L.i(TAG, "forward url is " + url + "title: " + title + "isAbsolute: " + isAbsoluteUrl);
            if (!isAbsoluteUrl) {
                url = H5PageManager.getInstance().getH5PageUrlHeader() + url;
            }
            Intent intent = new Intent(ctx, WebPageActivity.class);
            intent.putExtra("webpageactivity.key.url", url);
            intent.putExtra("webpageactivity.key.title", title);
            startActivity(intent);
            finish();
        }

        /**
         * open the url in a new page
         *
         * @param url      the view url
         * @param title    the view title
         * @param isAbsoluteUrl true if the url is absolute
         */
        @JavascriptInterface
        public void redirect(String url, String title, boolean isAbsoluteUrl) {
            L.i(TAG, "redirect url is " + url + "title: " + title + "isAbsolute: " + isAbsoluteUrl);
            if (!isAbsoluteUrl) {
                url = H5PageManager.getInstance().getH5PageUrlHeader() + url;
            }
            L.i(TAG, "redirect url:" + url);
            Intent intent = new Intent(ctx, WebPageActivity.class);
            intent.putExtra("webpageactivity.key.url", url);
            intent.putExtra("webpageactivity.key.title", title);
            startActivity(intent);
        }

        /**
         * close web
         */
        @JavascriptInterface
        public void close() {
            L.i(TAG, "close web view called");
            finish();
        }

        /**
         * when web create enterprise,call this method
         *
         * @param data the json data
         */
        @JavascriptInterface
        public void createEnterprise(String data) {
            L.i(TAG, "createEnterprise: " + data);
            ContactManager.getInstance().openCreateEnterprisePage(mContext);
            finish();
        }

        /**
         * if user in enterprise, run the callback;
         * otherwise show the dialog asking to create an enterprise
         */
        @JavascriptInterface
        public void goToUseTicket(String callback, String json) {
            runOnUiThread(() -> {
                boolean userInEnterprise = EnterprisePreferences.getInstance().isUserInEnterprise(UrlManager.getCurrentUserId());
                String enterpriseId = EnterprisePreferences.getInstance().getEnterpriseId(UrlManager.getCurrentUserId());
                if (userInEnterprise && !StringUtils.isEmpty(enterpriseId)) {
                    webview.loadUrl("Javascript:" + callback + "()");
                } else {
                    VoucherBean bean = mGson.fromJson(json, VoucherBean.class);
                    if (priceTicketsDialog != null) {
                        priceTicketsDialog = null;
                    }
                    showPriceTicketDialog(bean);
                }
            });
        }

        /**
         * Opens a voucher page with the user's security key and profile appended. The URL must
         * share this page's host or nothing happens. The login response is refreshed from the
         * service when it is available; "?" is always added, so the given URL is expected to carry
         * no query of its own.
         */
        @JavascriptInterface
        public void usingVoucher(String url) {
            L.i(TAG, "usingVoucher url: " + url);
            if (url == null || !isOnPageHost(Uri.parse(url))) {
                L.i(TAG, "usingVoucher url not on the page host");
                return;
            }
            if (getAIDLService() != null) {
                try {
                    loginResponse = getAIDLService().getLoginResponse();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            UIConfigModel.EntranceListBean.EntranceBean entrance = UiConfigPreferences.getInstance().getVoucher(UrlManager.getCurrentUserId());
            L.i(TAG, "usingVoucher mode: " + entrance + " ,loginResponse: " + (loginResponse != null));
            if (entrance != null && loginResponse != null && loginResponse.getUserProfile() != null) {
                boolean voucherGiftPermission = entrance.getVoucherGiftPermission();
                String voucherUrl = url + "?securityKey=" + loginResponse.getSecurityKey() + "&userId="
                        + loginResponse.getUserProfile().getId() + "&userName="
                        + loginResponse.getUserProfile().getDisplayName()
                        + "&walletLevel=0&present=" + voucherGiftPermission;
                Intent intent = new Intent(ctx, WebPageActivity.class);
                intent.putExtra("webpageactivity.key.url", voucherUrl);
                startActivity(intent);
            }
        }

        /**
         * when user join enterprise ,call this method
         *
         * @param json the json data ,include enterprise id
         */
        @JavascriptInterface
        public void noticeNative(String json) {
            L.i(TAG, "set close call back, function is " + json);
            H5NoticeNative bean = mGson.fromJson(json, H5NoticeNative.class);
            if (bean == null) {
                return;
            }
            if ("createEntp".equals(bean.getType())) {
                EnterprisePreferences.getInstance().setEnterpriseId(UrlManager.getCurrentUserId(), bean.getContent().getEnterpriseId());
                EnterprisePreferences.getInstance().setUserInEnterprise(UrlManager.getCurrentUserId(), true);
                mContactApiManager.refreshAll();
            }
        }

        /**
         * go to main page
         */
        @JavascriptInterface
        public void goMain() {
            goMainActivity();
        }

        /**
         * mark the web page for refresh and finish this page
         */
        @JavascriptInterface
        public void webViewGoBack() {
            L.i(TAG, "webview go back, function is ");
            UserPreferences.getInstance().setWebRefresh(true);
            runOnUiThread(() -> {
                finish();
            });
        }

        /**
         * return the selected device list
         */
        @JavascriptInterface
        public String monitorList() {
            String data = SecureUtils.encode(JsonUtils.toJson(IpcFormListManager.getInstance().getDeviceList()));
            L.i(TAG, "monitorList monitorData: " + data);
            return data;
        }

        /**
         * call, select or cancel a device
         *
         * @param option
         */
        @JavascriptInterface
        public void optionMonitorItem(String option, String data) {
            // need decode
            String monitorData = SecureUtils.decodeOrDefault(data, "");
            L.i(TAG, "optionMonitorItem monitorData: " + monitorData);
            IpcFormListData bean = mGson.fromJson(monitorData, IpcFormListData.class);
            if ("call".equals(option)) {
                ipcToMeeting(bean);
            } else if ("select".equals(option)) {
                IpcFormListManager.getInstance().addDevice(bean);
            } else if ("cancel".equals(option)) {
                IpcFormListManager.getInstance().removeDevice(bean);
            }
        }

        /**
         * scan the qr code
         *
         * @param callback jscallback js method for to execute
         */
        @JavascriptInterface
        public void scanQRCode(String callback) {
            runOnUiThread(() -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionUtils.requestCamera(WebPageActivity.this, granted -> {
                        if (granted) {
                            try {
                                jsScanCode = callback;
                                Intent openCameraIntent = new Intent(WebPageActivity.this,
                                        QrCodeCaptureActivity.class);
                                if (!StringUtils.isEmpty(intentFrom) && intentFrom.equals("enterpriseResource")) {
                                    openCameraIntent.putExtra("flag_intent_guide_from", "enterpriseResource");
                                }
                                startActivityForResult(openCameraIntent, REQUESTCODE);
                                isJumpToScan = true;
                            } catch (SecurityException e) {
                                e.printStackTrace();
                                ToastUtil.show(WebPageActivity.this, R.string.permission_camera_and_audio_tips, Toast.LENGTH_LONG);
                            }
                        }
                    });
                } else {
                    try {
                        jsScanCode = callback;
                        Intent openCameraIntent = new Intent(WebPageActivity.this,
                                QrCodeCaptureActivity.class);
                        if (!StringUtils.isEmpty(intentFrom) && intentFrom.equals("enterpriseResource")) {
                            openCameraIntent.putExtra("flag_intent_guide_from", "enterpriseResource");
                        }
                        startActivityForResult(openCameraIntent, REQUESTCODE);
                        isJumpToScan = true;
                    } catch (SecurityException e) {
                        e.printStackTrace();
                        ToastUtil.show(WebPageActivity.this, R.string.permission_camera_and_audio_tips, Toast.LENGTH_LONG);
                    }
                }
            });
        }

        /**
         * update the ticket tabs
         *
         * @param params     the tabs as json
         * @param showOrHide "1" shows the tabs, "0" hides them
         */
        @JavascriptInterface
        public void setTicketAction(String params, String showOrHide) {
            L.i(TAG, "params " + params + "showOrHide :" + showOrHide);
            runOnUiThread(() -> {
                changeTicketState(params, showOrHide);
            });
        }

        @JavascriptInterface
        public void callPhone(String phone) {
        }

        @JavascriptInterface
        public void downloadFile(String url) {
        }


        /**
         * Only the page name "about" opens a native screen; other names are ignored.
         */
        @JavascriptInterface
        public void navigateToAppPage(String page) {
            runOnUiThread(() -> {
                if ("about".equals(page)) {
                    Intent intent = new Intent(WebPageActivity.this, SettingActivity.class);
                    startActivity(intent);
                }
            });
        }

        /**
         * get the from  webview page ，cache data and save to pref
         *
         * @param key
         * @param value
         */
        @JavascriptInterface
        public void setCacheData(String key, String value) {
            L.i(TAG, "setCacheData key: " + key + ",value: " + value);
            H5DataPreferences.getInstance().saveString(key, value);
        }

        /**
         * get the from pref，cache date ,such as a h5 page to use
         *
         * @param key
         */
        @JavascriptInterface
        public String getCacheData(String key) {
            L.i(TAG, "getCacheData key: " + key);
            return H5DataPreferences.getInstance().getString(key);
        }

        /**
         * Writes the page's message under the tag the page chooses, after a line under this
         * activity's own tag.
         */
        @JavascriptInterface
        public void webLog(String tag, String message) {
            L.i(TAG, "web log called, message=" + message);
            L.i(tag, message);
        }

        /**
         * save the voucher qr image to external storage
         *
         * @param data
         */
        @JavascriptInterface
        public void saveImageToAlbum(String data) {
            L.i(TAG, "save image to local Album: " + data);
            runOnUiThread(() -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionUtils.requestStorage(WebPageActivity.this, granted -> {
                        if (granted) {
                            try {
                                saveImageToGallery(data);
                            } catch (SecurityException e) {
                                e.printStackTrace();
                                ToastUtil.show(WebPageActivity.this, R.string.permission_sdcard_tips, Toast.LENGTH_LONG);
                            }
                        }
                    });
                } else {
                    saveImageToGallery(data);
                }
            });
        }

        /**
         * save the year summary image to external storage
         *
         * @param data
         */
        @JavascriptInterface
        public void saveImageToLocal(String data) {
            runOnUiThread(() -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionUtils.requestStorage(WebPageActivity.this, granted -> {
                        if (granted) {
                            try {
                                savePictureToGallery(data);
                            } catch (SecurityException e) {
                                e.printStackTrace();
                                ToastUtil.show(WebPageActivity.this, R.string.permission_sdcard_tips, Toast.LENGTH_LONG);
                            }
                        }
                    });
                } else {
                    savePictureToGallery(data);
                }
            });
        }

        /**
         * Parses the duration JSON on the bridge thread, then on the UI thread closes any open
         * date picker so only one picker shows at a time.
         */
        @JavascriptInterface
        public void selectTimeLong(String data, String callBack) {
            DurationInfo dInfo = mGson.fromJson(data, DurationInfo.class);
            runOnUiThread(() -> {
                hideDateTimePickerDialog();
                showDurationPickerDialog(dInfo, callBack);
            });

        }

        /**
         * show the DateTimePickerDialog
         *
         * @param time
         * @param callback
         */
        @JavascriptInterface
        public void selectTime(long time, String callback) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            selectYear = calendar.get(Calendar.YEAR);
            selectMonth = calendar.get(Calendar.MONTH) + 1;
            selectDay = calendar.get(Calendar.DAY_OF_MONTH);
            selectHour = calendar.get(Calendar.HOUR_OF_DAY);
            selectMinute = calendar.get(Calendar.MINUTE);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideDurationPickerDialog();
                    showDateTimePickerDialog(time, callback);
                }
            });

        }

    }

    /**
     * Parses the tab list, then sets visibility: "1" shows the tab row, "0" hides it and any other
     * value leaves it unchanged. Tabs keyed "present" and "voucher" update their selection style,
     * label and click function; other keys are skipped, and an empty or unparsable list changes
     * only visibility.
     */
    private void changeTicketState(String params, String showOrHide) {
        List<TicketsTab> ticketsTabs = mGson.fromJson(params, new TypeToken<List<TicketsTab>>() {
        }.getType());
        if (!StringUtils.isEmpty(showOrHide) && showOrHide.equals("1")) {
            linearCenter.setVisibility(View.VISIBLE);
        } else if (!StringUtils.isEmpty(showOrHide) && showOrHide.equals("0")) {
            linearCenter.setVisibility(View.GONE);
        }
        if (ticketsTabs == null || ticketsTabs.size() <= 0) return;
        for (TicketsTab tab : ticketsTabs) {
            if (tab.getKey().equals("present")) {
                isSelectPresent = tab.isSelected();
                if (isSelectPresent) {
                    tvGoPresent.setBackground(mContext.getResources().getDrawable(R.drawable.boder_give_code_style));
                } else {
                    tvGoPresent.setBackground(null);
                }
                tvGoPresent.setTextColor(mContext.getResources().getColor(R.color.black));
                presentClick = tab.getClick();
                itemPresentName = tab.getItem();
                tvGoPresent.setText(tab.getItem());
            } else if (tab.getKey().equals("voucher")) {
                isSelectMyTicket = tab.isSelected();
                if (isSelectMyTicket) {
                    tvMyTickets.setBackground(mContext.getResources().getDrawable(R.drawable.boder_give_code_style));
                } else {
                    tvMyTickets.setBackground(null);
                }
                tvMyTickets.setTextColor(mContext.getResources().getColor(R.color.black));
                myTicketClick = tab.getClick();
                itemTicketName = tab.getItem();
                tvMyTickets.setText(tab.getItem());
            }
        }
    }

    /**
     * Last chosen or requested date and time; selectTime sets them from a timestamp, the picker
     * callback updates them, and they seed the picker each time it opens.
     */
    private int selectYear;
    private int selectMonth;
    private int selectDay;
    private int selectHour;
    private int selectMinute;
    private DurationPickerDialog durationDialog;
    private DateTimePickerDialog dateTimeDialog;

    /**
     * Reuses one picker instance and replaces its listener on every call, so the newest page
     * callback receives the choice. A fragment left under the same tag, such as one restored after
     * recreation, is removed first. The callback gets a formatted string in single quotes built
     * from "year-month-day hour:minute" without zero padding, for example "…-6-5 9:7" before
     * DateFormatter.
     */
    private void showDateTimePickerDialog(long timestamp, final String callback) {
        if (dateTimeDialog == null) {
            dateTimeDialog = new DateTimePickerDialog();
        }
            dateTimeDialog.setDateTimeChooseListener(new DateTimePickerDialog.DateTimeChooseListener() {
                @Override
                public void onSelectTimeCancel() {

                }

                @Override
                public void onDateTimeChoose(int year, int month, int day, int hour, int minute) {
                    L.i(TAG, "onDateTimeChoose, year : " + year + "， month : " + month + ", day : " + day
                            + ", hour : " + hour + ", minute : " + minute);
                    selectYear = year;
                    selectMonth = month;
                    selectDay = day;
                    selectHour = hour;
                    selectMinute = minute;

                    String date = year + "-" + month + "-" + day + " "
                            + hour + ":" + minute;

                    webview.loadUrl("Javascript:" + callback + "('" + DateFormatter.format(date, true) + "')");
                }
            });

        // Shows only when not already visible; the stored date is applied after showNow, once the
        // dialog has been added.
        if (!dateTimeDialog.isVisible()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (getSupportFragmentManager().findFragmentByTag("TimeDialogFragment") != null) {
                fragmentTransaction.remove(getSupportFragmentManager().findFragmentByTag("TimeDialogFragment")).commit();
            }
            dateTimeDialog.showNow(getSupportFragmentManager(), "TimeDialogFragment");
            dateTimeDialog.setDateTime(selectYear, selectMonth, selectDay, selectHour, selectMinute);
        }
    }

    /**
     * dismissAllowingStateLoss avoids the exception a normal dismiss throws after the activity has
     * saved its state.
     */
    private void hideDateTimePickerDialog() {
        if (dateTimeDialog != null && dateTimeDialog.isVisible()) {
            dateTimeDialog.dismissAllowingStateLoss();
        }
    }

    private void hideDurationPickerDialog() {
        if (durationDialog != null && durationDialog.isVisible()) {
            durationDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Reuses one picker instance, updating its maximum hour and listener on every call. The page
     * callback gets JSON serialized by Gson from the chosen hour and minute plus the same maximum
     * hour it sent, passed as one single-quoted string argument.
     */
    private void showDurationPickerDialog(DurationInfo durationInfo, final String callback) {
        if (durationDialog == null) {
            durationDialog = new DurationPickerDialog();
        }
            durationDialog.setMaxHour(durationInfo.getMaxHour());
            durationDialog.setDurationChooseListener(new DurationPickerDialog.DurationChooseListener() {
                @Override
                public void onDurationCancel() {

                }

                @Override
                public void onDurationChoose(int hour, int minute) {
                    L.i(TAG, "onTimeChoose, hour : " + hour + ", minute : " + minute);
                    durationHour = hour;
                    durationMinute = minute;
                    DurationInfo responseInfo = new DurationInfo();
                    responseInfo.setHour(hour);
                    responseInfo.setMinute(minute);
                    responseInfo.setMaxHour(durationInfo.getMaxHour());
                    String responseJson = mGson.toJson(responseInfo);
                    webview.loadUrl("Javascript:" + callback + "('" + responseJson + "')");
                }
            });

        if (!durationDialog.isVisible()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (getSupportFragmentManager().findFragmentByTag("durationPicker") != null) {
                fragmentTransaction.remove(getSupportFragmentManager().findFragmentByTag("durationPicker")).commit();
            }
            durationDialog.showNow(getSupportFragmentManager(), "durationPicker");
            durationDialog.setDuration(durationInfo.getHour(), durationInfo.getMinute());
        }
    }

    /**
     * Set when a navigation is loaded after URL decoding in shouldOverrideUrlLoading.
     */
    private boolean isRedictUrl;
    /**
     * Set by onReceivedError and cleared in onPageStarted; while true, onPageFinished keeps the
     * WebView hidden behind the reload layout.
     */
    private boolean isWebUrlFail;
    private boolean displayUpgrade;

    /**
     * Handles page lifecycle events and every navigation the page starts; its callbacks run on the
     * UI thread.
     */
    private class MyWebViewClient extends WebViewClient {

        public MyWebViewClient() {
        }

        /**
         * Clears the success and failure flags for the new load. URLs containing either of the two
         * patterns return before the wait dialog; otherwise the first load skips the dialog
         * because onCreate already shows one, and each later load shows it.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            isNAPIControlSuccess = false;
            isWebUrlFail = false;
            if (url.contains("minecmr.html")) {
                return;
            }
            if (url.contains("www.vendor.example")) {
                return;
            }
            if (isFirstLoading) {
                isFirstLoading = false;
            } else {
                showWaitDialog();
            }
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            dismissWaitDialog();

            // For a URL with a shareType parameter, remembers that type for sendShareEvent and
            // runs script that reads four hidden inputs and passes them to the bridge's shareSNS.
            if (url != null && url.indexOf(URL_CONTENT_WEBVIEW_SHARETYPE) > 0) {
                shareTypeString = parseValueByKey(url, URL_CONTENT_WEBVIEW_SHARETYPE);
                webview.loadUrl("javascript:( function () { " +
                        "var shareTitle = document.getElementById(\"shareTitle\").value; " +
                        "var shareDescription = document.getElementById(\"shareDescription\").value; " +
                        "var shareUrl = document.getElementById(\"shareUrl\").value; " +
                        "var shareThumbnail = document.getElementById(\"shareThumbnail\").value; " +
                        "window.jalrovik.shareSNS(shareTitle,shareDescription,shareUrl,shareThumbnail); " +
                        "} ) ()");
                webviewShare.setVisibility(View.GONE);
            }
            // Any non-null URL leaves the share button invisible, taking the place of the GONE
            // state set just above; onCreate starts it as GONE.
            if (url != null) {
                webviewShare.setVisibility(View.INVISIBLE);
            }

            parseCommonUrl(url);

            // A live-video URL with notify=yes makes later close and back actions return to the
            // main screen and tells the service about the live video.
            if (url.contains("liveVideo") && url.contains("notify=yes")) {
                back2MainWhenClickClose = true;
                try {
                    getAIDLService().notifyLiveVideo();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            // The ticket-success dialog appears only after the first page finishes; clearing
            // intentFrom stops it from showing again on later page loads.
            if (!StringUtils.isEmpty(intentFrom) && intentFrom.equals(FLAG_INTENT_ENTERPRISE_TICKETS)) {
                if (ticketSuccessDialog != null) {
                    ticketSuccessDialog = null;
                }
                showTicketSuccessDialog(typeGroup);
                intentFrom = "";
            }
            // Shows the page only when no load error was recorded since the last onPageStarted.
            if (!isWebUrlFail) {
                layoutRefresh.setVisibility(View.GONE);
                webview.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Consumes every navigation: each return path returns true, so the WebView never follows a
         * link by itself. App actions are matched first; page URLs that should still load are
         * loaded explicitly with view.loadUrl, and anything unmatched simply stops.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            L.i(TAG, "override url:" + maskSecurityKey(PixelUtils.orDefault(url, "")));

            parseCommonUrl(url);

            // Both branches fix the text zoom at 100 percent, so the system font-size setting does
            // not scale page text.
            if (url.contains("jalrovik-agreement.html")) {
                webview.getSettings().setTextZoom(100);
            } else {
                webview.getSettings().setTextZoom(100);
            }

            // Clipboard action: the text after the marker is Base64-decoded and copied; bad Base64
            // is only logged and the navigation is still consumed.
            if (url.contains(WebPageActivity.KEY_EVENT_CLIPBOARD_COPY)) {
                ClipboardManager cmb = (ClipboardManager) WebPageActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                try {
                    String base64Data = url.substring(url.indexOf(WebPageActivity.KEY_EVENT_CLIPBOARD_COPY) + WebPageActivity.KEY_EVENT_CLIPBOARD_COPY.length());
                    String content = new String(Base64.decode(base64Data.getBytes(), Base64.DEFAULT));
                    cmb.setText(content);
                } catch (Exception e) {
                    L.i(TAG, "exception: " + e.getMessage());
                }

                return true;
            }

            // The open-browser action is consumed without opening anything.
            if (url.contains(WebPageActivity.KEY_EVENT_OPEN_BROWSER)) {
                return true;
            }

            // Video action: the Base64 text after the marker is decoded into the stream URL and
            // handed to the video player screen.
            if (url.contains(WebPageActivity.KEY_EVENT_VIDEO_PLAY)) {
                L.i(TAG, "start play video and set orientation to portrait");
                try {
                    String base64Data = url.substring(url.indexOf(WebPageActivity.KEY_EVENT_VIDEO_PLAY) + WebPageActivity.KEY_EVENT_VIDEO_PLAY.length());
                    String videoUrl = new String(Base64.decode(base64Data.getBytes(), Base64.DEFAULT));
                    Intent intent = new Intent(WebPageActivity.this, WebPageVideoPlayActivity.class);
                    intent.putExtra("videoUrl", videoUrl);
                    startActivity(intent);
                } catch (Exception e) {
                    L.i(TAG, "exception: " + e.getMessage());
                }
                return true;
            }

            //@{send log}
            if (url.indexOf(KEY_EVENT_STRING_SEND_LOG) > 0) {
                UploadLogUtil util = new UploadLogUtil(UrlManager.getInstance().getStandardLogUrl(), UploadType.UploadTypeLog, null);
                DatabaseAccessor accessor = new DatabaseAccessor();
                LoginResponse loginResponse = accessor.getLoginResponse();
                if (loginResponse != null && loginResponse.getUserProfile() != null && loginResponse.getUserDevice() != null && loginResponse.getUserProfile().getDisplayName() != null && loginResponse.getUserDevice().getDisplayName() != null) {
                    LogFormData logFormData = new LogFormData(null,
                            loginResponse.getUserDevice().getDeviceSN(),
                            "" + loginResponse.getUserProfile().getId(),
                            "" + loginResponse.getUserDevice().getId(),
                            loginResponse.getUserProfile().getDisplayName().replace(" ", ""),
                            loginResponse.getUserDevice().getDisplayName().replace(" ", ""),
                            "crash",
                            loginResponse.getUserProfile().getCellPhone(),
                            loginResponse.getUserProfile().getCellPhone(),
                            "102.1.2",
                            "" + Build.VERSION.SDK_INT,
                            System.currentTimeMillis());
                    logFormData.setDeviceType("AndroidApp");
                    util.startZipLast2Logs(logFormData);
                }
            }

            // Close scheme: opens the main screen as a new task, clearing this one and every
            // activity above it.
            if (url != null && url.toLowerCase().startsWith(KEY_EVENT_STRING_OPENNEMOS)) {
                Intent intent = new Intent(WebPageActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            //@{Share Nemo}
            else if (url != null && url.toLowerCase().startsWith(KEY_EVENT_STRING_SHARE)) {
                String shareTitle = getParamterValueFromURL(url, "shareTitle");
                String shareDescription = getParamterValueFromURL(url, "shareDescription");
                String shareUrl = getParamterValueFromURL(url, "shareUrl");
                String shareThumbnail = getParamterValueFromURL(url, "shareThumbnail");

                try {
                    String tmpFile = SHARE_THUMBNAIL_INPAGE_FILE + ".tmp";
                    URL realPhotoUrl = new URL(shareThumbnail);
                    GeneralHttpManager.getInstance().download(realPhotoUrl.toString(), tmpFile)
                            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<Response>(realPhotoUrl.toString()) {

                                @Override
                                public void onException(Throwable e) {
                                    deleteProfilePicture(tmpFile);
                                    L.i(TAG, "on exception, exception is " + e.toString());
                                    e.printStackTrace();
                                }

                                @Override
                                public void onHttpError(HttpException e, String msg, boolean isServerExep) {
                                    super.onHttpError(e, msg, isServerExep);
                                    deleteProfilePicture(tmpFile);
                                }

                                @Override
                                public void onNext(Response responseBody, boolean isIntercept) {
                                    if (responseBody.isSuccessful()) {
                                        L.i(TAG, "succeed to download inpage share picture " + shareThumbnail);
                                        renameProfilePicture(tmpFile, SHARE_THUMBNAIL_INPAGE_FILE);
                                        onSelectShareWebview(shareTitle, shareDescription, shareUrl, shareThumbnail, SHARE_THUMBNAIL_INPAGE_FILE);
                                    } else {
                                        L.i(TAG, "failed to download share inpage picture " + shareThumbnail);
                                    }

                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //@{Call Nemos}
            else if (url != null && url.toLowerCase().startsWith(KEY_EVENT_STRING_CALL)) {
                String deviceId = parseValueByKey(url, URL_CONTENT_WEBVIEW_DEVICEID);
                String nemoNumber = parseValueByKey(url, URL_CONTENT_WEBVIEW_NEMO_NUMBER);
                String conferenceNumber = parseValueByKey(url, URL_CONTENT_WEBVIEW_CONF_NUMBER);
                String password = parseValueByKey(url, URL_CONTENT_WEBVIEW_CONF_PASSWORD);
                String livingNo = parseValueByKey(url, URL_CONTENT_WEBVIEW_LIVING_NO);
                String liveId = parseValueByKey(url, URL_CONTENT_WEBVIEW_LIVE_ID);
                String action = parseValueByKey(url, URL_CONTENT_WEBVIEW_ACTION);

                if (!XYRTCEngineFactory.getEngine().isConnected()) {
                    AlertUtil.alertNoNetwork();
                } else {
                    if (!nemoNumber.isEmpty()) {
                        new MakeCallManager(WebPageActivity.this).callWithSettings(nemoNumber, isAudioMute, isVideoMute, password);
                    } else if (!deviceId.isEmpty()) {
                        new MakeCallManager(WebPageActivity.this).callWithSettings(deviceId, isAudioMute, isVideoMute);
                    } else if (!conferenceNumber.isEmpty()) {
                        new MakeCallManager(WebPageActivity.this).callWithSettings(conferenceNumber, isAudioMute, isVideoMute, password);
                    } else if (!livingNo.isEmpty()) {
                        if (action.equalsIgnoreCase("start")) {
                            new MakeCallManager(WebPageActivity.this).callWithSettings(livingNo, isAudioMute, isVideoMute, password, liveId);
                        } else {
                            new MakeCallManager(WebPageActivity.this).callWithSettings(livingNo, isAudioMute, isVideoMute, password, "");
                        }
                    }
                }
            }
            //@{Goto Browser}
            else if (url != null && url.toLowerCase().startsWith(KEY_EVENT_GOTO_BROWSER)) {
                PixelUtils.orDefault(url.substring(KEY_EVENT_GOTO_BROWSER.length(), url.length()), "").isEmpty();
            }
            //@{Call and Watch Nemos}
            else if (url != null && url.toLowerCase().startsWith(KEY_EVENT_STRING_WATCH)) {
                long deviceId;
                try {
                    deviceId = Long.valueOf(parseValueByKey(url, URL_CONTENT_WEBVIEW_WATCH_DEVICEID));
                } catch (NumberFormatException e) {
                    return true;
                }
                if (deviceId <= 0) return true;
                Boolean ringReminder = Boolean.parseBoolean(parseValueByKey(url, URL_CONTENT_WEBVIEW_ALLOW_RING_REMINDER));
                Boolean controlCamera = Boolean.parseBoolean(parseValueByKey(url, URL_CONTENT_WEBVIEW_ALLOW_CAMERA_CONTROL));

                if (!XYRTCEngineFactory.getEngine().isConnected()) {
                    AlertUtil.alertNoNetwork();
                } else {
                    startWatch(deviceId, ringReminder, controlCamera);
                }
            } else if (url.contains("alipay")) {
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(mContext)
                                .setMessage(mContext.getString(R.string.string_alipay_tip))
                                .setPositiveButton(mContext.getString(R.string.string_now_install_tip),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                                mContext.startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                            }
                                        }).setNegativeButton(mContext.getString(R.string.cancel), null).show();
                    }
                    return true;
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url);
                }
            } else {
                // Remaining URLs: the chat-app scheme and tel: links are consumed; payment pages
                // under the tested prefix are loaded with a fixed Referer header.
                if (url.startsWith("weixin://")) {
                    return true;
                } else if (url.startsWith("https://wx.tenpay.com")) {
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer", "http://www.vendor.example");
                    view.loadUrl(url, extraHeaders);
                    return true;
                } else if (url.startsWith("tel:") || StringUtils.isEmpty(url)) {
                    return true;
                } else {
                    try {
                        // Decodes percent escapes before testing: "%3A" becomes ":" and "+"
                        // becomes a space. A decoded URL containing "http" loads here; one
                        // carrying the config-title scheme sets the toolbar title from the
                        // matching "&" part.
                        url = URLDecoder.decode(url);
                        if (url.contains("http")) {
                            isRedictUrl = true;
                            view.loadUrl(url);
                        } else if (url.contains("valvirex-set://config?title=")) {
                            String[] paramters = url.split("&");
                            for (String paramter : paramters) {
                                if (paramter.contains("valvirex-set://config?title=")) {
                                    setWebTitle(paramter.replace("valvirex-set://config?title=", ""));
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        L.i(TAG, "exception: " + e.getMessage());
                    }
                }
            }
            return true;

        }

        /**
         * Marks the load as failed and hides the wait dialog. Only a failure of the exact page URL
         * replaces the WebView with the reload layout; other failing URLs just set the flag, which
         * onPageFinished then respects.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            L.i(TAG, "on load error, error code is" + errorCode);
            isWebUrlFail = true;
            dismissWaitDialog();
            if (failingUrl.equals(url)) {
                layoutRefresh.setVisibility(View.VISIBLE);
                webview.setVisibility(View.GONE);
            }
        }

        /**
         * HTTP error statuses only hide the wait dialog; the page stays visible and the error page
         * content is shown.
         */
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            dismissWaitDialog();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }


        @Override
        public void onLoadResource(WebView webView, String url) {
            super.onLoadResource(webView, url);
        }
    }

    private void parseCommonUrl(String url) {
    }

    private static final String JS_CALLBACK_SHARESNS = "javascript:( function () { " +
            "var shareTitle = document.getElementById(\"shareTitle\").value; " +
            "var shareDescription = document.getElementById(\"shareDescription\").value; " +
            "var shareUrl = document.getElementById(\"shareUrl\").value; " +
            "var shareThumbnail = document.getElementById(\"shareThumbnail\").value; " +
            "window.xiaoyu.shareSNS(shareTitle,shareDescription,shareUrl,shareThumbnail); " +
            "} ) ()";

    private static final String JS_CALLBACK_SETWEBVIEWTITLE = "javascript:window.xiaoyu.setWebViewTitle(document.title);";

    /**
     * File-chooser callback from onShowFileChooser. Each path that finishes a choice answers it
     * once, with URIs or null, and then clears it so it is never answered twice.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private BottomSheetDialog cameraGalleryDialog;
    /**
     * Set from onPageFinished for live-video notify URLs; closeWebViewPage and the back key then
     * go to the main screen.
     */
    private boolean back2MainWhenClickClose;

    /**
     * Builds the whole screen in a fixed order: window flags, which must precede setContentView,
     * then intent and preference values, headers, views, WebView settings and clients, and only
     * then the page load. Headers and the rewritten URL must exist before loadUrl, which is why
     * they come first.
     */
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.WHITE));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        mstartAnimation = AnimationUtils.loadAnimation(this, R.anim.toobar_alpha);
        mexitAnimation = AnimationUtils.loadAnimation(this, R.anim.toobar_alpha_exit);
        mContext = this;
        mContactApiManager = new ContactApiManager(this);

        // Mute settings are read once here; every call started from this page uses them, whatever
        // arguments the page passes.
        isAudioMute = AppVersionPreferences.getInstance().isEnableMuteMic();
        isVideoMute = AppVersionPreferences.getInstance().isEnableCloseCamera();
        isVoucherUrl = getIntent().getBooleanExtra(KEY_IS_VOUCHER, false);
        typeGroup = getIntent().getIntExtra(FLAG_INTENT_TYPEGROUP, 1);
        intentFrom = getIntent().getStringExtra(FLAG_INTENT_FROM);
        enterpriseName = getIntent().getStringExtra(FLAG_INTENT_ENTERPRISE_NAME);
        from = getIntent().getStringExtra(KEY_FROM);
        // The stored URL bean supplies the pay URL the page reads from getUserProfile; without it
        // that field stays unset.
        UrlBean storedUrlBean = UserPreferences.getInstance().getUrlBean();
        if (storedUrlBean != null) {
            urlBean = storedUrlBean;
            userInfo.setAppResourcePayUrl(storedUrlBean.getAppResourcePayUrl());
        }
        displayUpgrade = AppConfigPreference.getInstance().isUpgrade(UrlManager.getCurrentUserId());
        userInfo.setDisplayUpgrade(displayUpgrade);

        String enterpriseId = EnterprisePreferences.getInstance().getEnterpriseId(UrlManager.getCurrentUserId());
        userInfo.setEnterpriseId(enterpriseId);

        getMonitorPageWay = UserPreferences.getInstance().getIpcWay();
        userInfo.setGetMonitorPageWay(getMonitorPageWay);
        // Must run before any loadUrl, because the header map it fills is passed with the first
        // load and with reloads.
        setAdditionalHttpHeaders();

        layoutRefresh = findViewById(R.id.layout_refresh);
        webview = findViewById(R.id.webview);

        webviewTitle = findViewById(R.id.web_title);
        webviewClose = findViewById(R.id.web_close);
        toolbarLeft = findViewById(R.id.tv_web_left);
        linearLeft = findViewById(R.id.linear_left);

        webviewShare = findViewById(R.id.web_share_image);

        progressBar = findViewById(R.id.progressBar);
        webviewTitleBar = findViewById(R.id.webviewTitleBar);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar_bg));
        tvRight = findViewById(R.id.tv_right);
        relaRight = findViewById(R.id.rela_right);
        linearCenter = findViewById(R.id.linear_center);
        tvGoPresent = findViewById(R.id.tv_go_give);
        tvMyTickets = findViewById(R.id.tv_my_ticket);

        mVideoContainer = findViewById(R.id.videoContainer);
        webActionImage = findViewById(R.id.web_action_image);
        relaWebImage = findViewById(R.id.rela_web_image);
        // negative margins for the video container, scaled by the screen dpi
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Negative margins for the fullscreen video container, truncated to whole numbers at each
        // step. Example: density 2.75 gives scale 2; xdpi 440 gives 440/40 = 11, and 11 * 3.0 / 2
        // = 16.5 dp is pulled in on the left. ydpi sets the bottom margin the same way.
        int scale = (int) (getResources().getDisplayMetrics().density);
        int xdpi = (int) (getResources().getDisplayMetrics().xdpi);
        int ydpi = (int) (getResources().getDisplayMetrics().ydpi);
        int densityDpi = getResources().getDisplayMetrics().densityDpi;
        float paddingleft = (float) ((xdpi / 40) * 3.0 / scale);
        float paddingright = (float) ((ydpi / 40) * 3.0 / scale);
        L.i(TAG, "layoutParams: density:" + scale + " xdpi:" + xdpi + "  ydpi:" + ydpi + "  densityDpi:" + densityDpi + "  paddingleft:" + paddingleft + "  paddingright:" + paddingright);
        params.setMargins(-DensityUtils.dpToPx(this, paddingleft),
                0, 0,
                -DensityUtils.dpToPx(this, paddingright));

        mVideoContainer.setLayoutParams(params);
        layout_layoutwebview = findViewById(R.id.layout_layoutwebview);

        // Hardware acceleration is only forced when the caller asks for it.
        if (getIntent().getBooleanExtra(ENABLE_HARDWARE_ACCELERATED, false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        mGson = new Gson();


        url = getIntent().getStringExtra(KEY_URL);
        L.i(TAG, "url: " + maskSecurityKey(PixelUtils.orDefault(url, "")));
        // Annual-summary pages are locked to portrait.
        if (StringUtils.isNotEmpty(url) && url.contains("annualSummary")) {
            interceptRequestOrientation = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Optional POST body; when present the page is loaded with postUrl instead of a GET.
        byte[] data = getIntent().getByteArrayExtra(KEY_DATA);
        isPermanentTitle = getIntent().getBooleanExtra(KEY_TITLE_IS_PERMANENT, false);
        appendAdditional = getIntent().getBooleanExtra(APPEND_ADDITIONAL, true);
        String title = getIntent().getStringExtra(KEY_TITLE);
        // A permanent title is shown now, because setWebTitle will ignore every later title.
        if (isPermanentTitle && title != null) {
            webviewTitle.setText(title);
        }

        // Rewrites url in place before logging and loading; see appendValvirexParamters.
        if (url != null) {
            if (appendAdditional) {
                appendValvirexParamters();
            }

            L.i(TAG, "my_cloud_url:" + maskSecurityKey(url));
            parseCommonUrl(url);
        }

        // Left text button: runs the page's back callback when set, else goes back in history or
        // finishes. The listener set near the end of onCreate replaces this one.
        toolbarLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                L.i(TAG, "on toolbar back pressed:" + jsGoBack);
                if (PixelUtils.isNotEmpty(jsGoBack) && !jsGoBack.equals("undefined")) {
                    executeJsCallback(jsGoBack, null);
                } else {
                    if (webview.canGoBack()) {
                        webview.goBack();
                    } else {
                        finish();
                    }
                }
            }
        });

        // Close icon: returns straight away for the phone-confirmation caller; a pending push
        // action goes to the main screen and clears its flag; otherwise the page back callback,
        // history or finish is used. The keyboard is hidden in every case except the
        // phone-confirmation one.
        webviewClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("ConfirmPhoneActivity".equals(intentFrom)) {
                    finish();
                    return;
                }
                L.i(TAG, "on toolbar back pressed:" + jsGoBack);
                if (UserPreferences.getInstance().isNconsolePushAction()) {
                    UserPreferences.getInstance().setNconsolePushAction(false);
                    goMainActivity();
                } else {
                    if (PixelUtils.isNotEmpty(jsGoBack) && !jsGoBack.equals("undefined")) {
                        executeJsCallback(jsGoBack, null);
                    } else {
                        if (webview.canGoBack()) {
                            webview.goBack();
                        } else {
                            finish();
                        }
                    }
                }
                hideInputMethod();
            }
        });
        // Share button: asks the page's onShareInfo for share data and opens the share dialog with
        // SHARE_THUMBNAIL_OUTPAGE_FILE as the fallback image.
        webviewShare.setOnClickListener(new OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void onClick(View v) {
                webview.evaluateJavascript("Javascript:onShareInfo()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        L.i("Javascript:onShareInfo() onReceiveValue=" + s);
                        if (StringUtils.isEmpty(s) || s.toLowerCase().equals("null")) {
                            L.e(TAG, "live share info is empty!");
                            return;
                        }

                        // evaluateJavascript returns a JSON-encoded value, so a string result
                        // arrives quoted and escaped. Example:
                        // "\"{\\\"shareTitle\\\":\\\"a\\\"}\"" loses its backslashes and the
                        // quotes around its braces, giving {"shareTitle":"a"}. An empty result or
                        // "null" ends the click above.
                        String shareInfo = s.replaceAll("\\\\", "").replace("\"{", "{").replace("}\"", "}");
                        LiveShareResponse shareResponse = JsonUtils.fromJson(shareInfo, LiveShareResponse.class);
                        if (shareResponse == null) {
                            L.e(TAG, "live share info is empty!");
                            return;
                        }

                        onSelectShareWebview(shareResponse.getShareTitle(), shareResponse.getShareDescription(),
                                shareResponse.getShareUrl(), shareResponse.getShareThumbnail(), SHARE_THUMBNAIL_OUTPAGE_FILE);
                    }
                });
            }
        });

        // The reload button in the error layout reloads the rewritten URL with the extra headers.
        findViewById(R.id.reload_web_page).setOnClickListener(v -> {
            reloadWebPage();
        });
        webviewShare.setVisibility(View.GONE);
        // Removes these interface names in case the WebView registered them, so page script sees
        // only the bridge added below.
        webview.removeJavascriptInterface("accessibility");
        webview.removeJavascriptInterface("searchBoxJavaBridge");
        webview.removeJavascriptInterface("accessibilityTraversal");
        // Clears cache and history at creation; together with LOAD_NO_CACHE each page fetch goes
        // to the network.
        webview.clearCache(true);
        webview.clearHistory();
        WebSettings mWebSettings = webview.getSettings();
        mWebSettings.setSavePassword(false);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        // Page script reaches the bridge as window.jalrovik; the script injected in onPageFinished
        // calls shareSNS through this name, so the two must match.
        webview.addJavascriptInterface(new MyJavaScriptInterface(this), "jalrovik");
        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebSettings.setAllowUniversalAccessFromFileURLs(true);

        // The suffix is appended directly to the default user agent string, with no separator, and
        // the page can test for it.
        mWebSettings.setUserAgentString(mWebSettings.getUserAgentString() + "JALROVIK");
        // 硬件加速渲染
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webview.getSettings().setDomStorageEnabled(true);

        mWebSettings.setAllowFileAccess(true);
        // 缓存存储方式
        mWebSettings.setAppCacheEnabled(true);
        // 设置缓存的大小
        mWebSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        // 缓存存储路径
        String cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath();
        // Application cache and web databases both use the app's cache directory.
        mWebSettings.setAppCachePath(cacheDirPath);
        webview.getSettings().setDatabaseEnabled(true);
        webview.getSettings().setDatabasePath(getApplicationContext().getCacheDir().getAbsolutePath());

        // Lets script open windows without a user gesture; network and image loading stay enabled.
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setBlockNetworkLoads(false);
        mWebSettings.setBlockNetworkImage(false);
        mWebSettings.setLoadsImagesAutomatically(true);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            try {
                Class<?> clazz = mWebSettings.getClass();
                Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.invoke(mWebSettings, true);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else {
            mWebSettings.setAllowUniversalAccessFromFileURLs(true);
        }

        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            }
        });
        // Installs the navigation handler before any page loads.
        webview.setWebViewClient(new MyWebViewClient());
        webview.setWebChromeClient(new WebChromeClient() {

            /**
             *
             * @param webView
             * @param newProgress  [0-100]
             */
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {

                // Progress 100 hides the bar; any lower value shows it again and updates it, so
                // every new load makes the bar visible.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (View.GONE == progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(webView, newProgress);
            }

            // Titles that start with "http" or with one of the two file names are skipped, so a
            // title that is only a URL or file name never replaces the toolbar text; a null title
            // is ignored.
            @Override
            public void onReceivedTitle(WebView webView, String loadTitle) {
                super.onReceivedTitle(webView, loadTitle);
                if (loadTitle == null) {
                    return;
                }
                if (loadTitle.startsWith("http") || loadTitle.startsWith("https")
                        || loadTitle.startsWith("minecmr.html") || loadTitle.startsWith("edit.html")) {
                    return;
                }

                setWebTitle(loadTitle);
            }

            // Fullscreen video: flips the orientation, hides the page layout and puts the video
            // view into the container. The callback is kept so onHideCustomView can tell the
            // WebView the view was removed.
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                toggleOrientation();
                L.i(TAG, "layoutParams view:" + view.getPaddingLeft() + "  " + view.getPaddingTop());


                layout_layoutwebview.setVisibility(View.GONE);
                mVideoContainer.setVisibility(View.VISIBLE);
                mVideoContainer.addView(view);
                mCallBack = callback;
                super.onShowCustomView(view, callback);

            }

            // Undoes onShowCustomView: flips orientation back, notifies the WebView, shows the
            // page layout and empties the container.
            @Override
            public void onHideCustomView() {
                toggleOrientation();

                if (mCallBack != null) {
                    mCallBack.onCustomViewHidden();
                }
                layout_layoutwebview.setVisibility(View.VISIBLE);
                mVideoContainer.removeAllViews();
                mVideoContainer.setVisibility(View.GONE);
                super.onHideCustomView();
            }

            // Grants every requested resource, such as camera or microphone, only when the
            // requesting origin's host equals this page's host, ignoring case and port; requests
            // from any other host are denied.
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                if (isOnPageHost(request.getOrigin())) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            }

            // Keeps the callback and opens the camera/gallery sheet. Returning true means the app
            // will answer the callback itself, through uploadDataCallBack or
            // cancelFilePathCallback.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = filePathCallback;
                if (cameraGalleryDialog != null)
                    cameraGalleryDialog.show();
                return true;
            }
        });

        // load with GET, or POST when body data is given
        if (data == null) {
            // A GET carries the extra headers; postUrl takes no header map, so a POST load is sent
            // without them.
            if (url != null) {
                L.i(TAG, "url : " + maskSecurityKey(url) + " additional: " + additionalHttpHeaders.toString());
                webview.loadUrl(url, additionalHttpHeaders);
            }
        } else {
            if (url != null) {
                webview.postUrl(url, data);
            }
        }

        // The text action does nothing until a page sets an action name.
        tvRight.setOnClickListener(v -> {
            if (jsAction == null) {
                return;
            }
            L.i(TAG, "call webaction: " + jsAction);
            executeJsCallback(jsAction, null);
        });
        // Present tab: the page function runs only when switching from the other tab; both tab
        // styles are reset on every click.
        tvGoPresent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSelectPresent) {
                    isSelectMyTicket = false;
                    isSelectPresent = true;
                    webview.loadUrl("Javascript:" + presentClick + "()");
                }
                tvGoPresent.setBackground(mContext.getResources().getDrawable(R.drawable.boder_give_code_style));
                tvGoPresent.setTextColor(mContext.getResources().getColor(R.color.black));
                tvMyTickets.setBackground(null);
                tvMyTickets.setTextColor(mContext.getResources().getColor(R.color.black));
            }
        });
        // Voucher tab: the same switch rule, running the voucher tab's page function.
        tvMyTickets.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSelectMyTicket) {
                    isSelectPresent = false;
                    isSelectMyTicket = true;
                    webview.loadUrl("javascript:" + myTicketClick + "()");
                }
                tvMyTickets.setBackground(mContext.getResources().getDrawable(R.drawable.boder_give_code_style));
                tvMyTickets.setTextColor(mContext.getResources().getColor(R.color.black));
                tvGoPresent.setBackground(null);
                tvGoPresent.setTextColor(mContext.getResources().getColor(R.color.black));
            }
        });
        // Image action: runs the stored page action through executeJsCallback.
        relaWebImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                L.i(TAG, "call webaction: " + jsAction);
                executeJsCallback(jsAction, null);
            }
        });

        // setOnClickListener replaces the earlier left-button listener, so from here on a
        // left-button tap runs the page back callback or finishes the activity, without trying
        // history first.
        toolbarLeft.setOnClickListener(v -> {
            L.i(TAG, "on toolbar back pressed:" + jsGoBack);
            if (PixelUtils.isNotEmpty(jsGoBack) && !jsGoBack.equals("undefined")) {
                executeJsCallback(jsGoBack, null);
            } else {
                finish();
            }
        });
        // The sheet must exist before the page opens a file chooser, since onShowFileChooser only
        // shows it when it is not null.
        initCameraGalleryDialog();
        // Wait dialog for the first load; onPageStarted skips showing it again for that load.
        showWaitDialog();

        // Opening the privacy agreement turns off the stored policy tip for the current user.
        if (url != null && url.contains("privacy-agreement")) {
            AppConfigPreference.getInstance().setPolicyTip(UrlManager.getCurrentUserId(), false);
        }

    }

    /**
     * Returns to the main screen first when the live-video flag is set, then finishes in both
     * cases.
     */
    public void closeWebViewPage() {
        if (back2MainWhenClickClose) {
            goMainActivity();
        }
        finish();
    }

    /**
     * 添加地址附加参数
     */
    private void appendValvirexParamters() {
        // Adds app parameters to url. The fragment is split off so parameters land in the query:
        // only the text between the first and second "#" is kept and put back at the end. Each
        // parameter is added only if its key text is absent; the first added uses "?" when no
        // query exists, later ones "&".
        String urlFragment = null;
        String[] urlPart = null;
        if (url.contains("#")) {
            urlPart = url.split("#");
            if (urlPart != null && urlPart.length >= 2) {
                url = urlPart[0];
                urlFragment = urlPart[1];
            }
        }

        // Session key for the page; maskSecurityKey hides its value in logs.
        String paramter = String.format("securityKey=%s", RestManager.getSecurityKey());
        if (!url.contains("securityKey=")) {
            if (url.contains("?")) {
                url += "&" + paramter;
            } else {
                url += "?" + paramter;
            }
        }

        String paramterVersionParam = String.format("appVersion=%s", VersionUtil.getCodeVersionName());
        if (!url.contains("appVersion=")) {
            if (url.contains("?")) {
                url += "&" + paramterVersionParam;
            } else {
                url += "?" + paramterVersionParam;
            }
        }


        if (!url.contains("platform=")) {
            if (url.contains("?")) {
                url += "&platform=android";
            } else {
                url += "?platform=android";
            }
        }

        String paramterCustomizedkeyParam = String.format("customizedkey=%s", "cnpc");
        if (!url.contains("customizedkey=")) {
            if (url.contains("?")) {
                url += "&" + paramterCustomizedkeyParam;
            } else {
                url += "?" + paramterCustomizedkeyParam;
            }
        }

        // Random value from 0 to 9998. The check is a plain substring test, so a URL holding
        // "order=5" already contains "r=" and gets no random value.
        String paramterRandomParam = String.format("r=%d", new Random().nextInt(9999));
        if (!url.contains("r=")) {
            if (url.contains("?")) {
                url += "&" + paramterRandomParam;
            } else {
                url += "?" + paramterRandomParam;
            }
        }

        String paramterHostParam = String.format("host=%s", UrlManager.getInstance().getCurrentHost());

        if (!url.contains("host=")) {
            if (url.contains("?")) {
                url += "&" + paramterHostParam;
            } else {
                url += "?" + paramterHostParam;
            }
        }

        // Language and country of the default locale joined by "_", for example "locale=en_US".
        String mLocalLanguage = String.format("locale=%s", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());

        if (!url.contains("locale=")) {
            if (url.contains("?")) {
                url += "&" + mLocalLanguage;
            } else {
                url += "?" + mLocalLanguage;
            }
        }

        // Heights sent to the page in pixels; navigateBarHeight is 60 dp converted, for example
        // 180 at density 3.
        String mStatusBarHeight = String.format("statusBarHeight=%s", getStatusBarHeight(this));
        if (!url.contains("statusBarHeight=")) {
            if (url.contains("?")) {
                url += "&" + mStatusBarHeight;
            } else {
                url += "?" + mStatusBarHeight;
            }
        }

        String mNavigateBarHeight = String.format("navigateBarHeight=%s", DensityUtils.dpToPx(60));
        if (!url.contains("navigateBarHeight=")) {
            if (url.contains("?")) {
                url += "&" + mNavigateBarHeight;
            } else {
                url += "?" + mNavigateBarHeight;
            }
        }

        String mBottomNavigateBarHeight = String.format("bottomNavigateBarHeight=%s", getNavigationBarHeight(this));
        if (!url.contains("bottomNavigateBarHeight=")) {
            if (url.contains("?")) {
                url += "&" + mBottomNavigateBarHeight;
            } else {
                url += "?" + mBottomNavigateBarHeight;
            }
        }


        // Example: "page?a=1#x" becomes "page?a=1&securityKey=…&…&bottomNavigateBarHeight=…#x".
        if (urlFragment != null) {
            url += "#" + urlFragment;
        }

        // Appended after any restored fragment, so a voucher URL always ends in "#/main".
        if (isVoucherUrl) {
            url += "#/main";
        }
    }

    // hides the security key value when a url is written to the log
    private static String maskSecurityKey(String value) {
        // Replaces the value after "securityKey=" up to the next "&" or "#":
        // "p?securityKey=abc&x=1#f" becomes "p?securityKey=***&x=1#f". Null passes through.
        if (value == null) {
            return null;
        }
        return value.replaceAll("securityKey=[^&#]*", "securityKey=***");
    }

    /**
     * Both helpers look up the platform's own dimension by name, so the value follows the device's
     * system bars in pixels rather than this app's resources.
     */
    private int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    public int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * Builds the schedule URL from the H5 host with a random "v" value from 0 to 9999 and
     * hideNewLive set opposite to the live-creation setting, opens it in another web activity, and
     * finishes this one.
     */
    private void goToCalendar() {
        boolean hideNewLive = !UiConfigPreferences.getInstance().isEnableCreateLive();
        String calendarUrl = H5PageManager.getInstance().getH5PageHost() + "my-schedule.html?v=" + (int) (Math.random() * 10000.0)
                + "&h5versionCode=1&hideInviteAttendee=true&hideNewLive=" + hideNewLive;
        String title = getString(R.string.my_calendar);
        Intent intent = new Intent(this, WebBusinessActivity.class);
        intent.putExtra("web_business_url", calendarUrl);
        intent.putExtra("web_business_title", title);
        startActivity(intent);
        finish();
    }

    /**
     * Shares the page's JSON through the chat share helper; shareCircle selects the timeline. The
     * user name and id are loaded from the service only while the name is empty. The JSON's "from"
     * value picks a branch; any other value shares nothing, and content, params and description
     * parsed here stay in fields for later calls.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void shareWx(String data, boolean shareCircle) {

        if (StringUtils.isEmpty(userName) && getAIDLService() != null) {
            try {
                loginResponse = getAIDLService().getLoginResponse();
                if (loginResponse != null && loginResponse.getUserProfile() != null) {
                    userName = loginResponse.getUserProfile().getDisplayName();
                    userId = loginResponse.getUserProfile().getId();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }

        if (StringUtils.isEmpty(data)) return;

        final ShareBean bean = JsonUtils.fromJson(data, ShareBean.class);
        if (bean == null) return;
        from = bean.getFrom();
        shareType = bean.getShareType();

        if (bean.getContent() != null) {
            params = bean.getContent().getParams();
            shareUrl = bean.getContent().getUrl();
            shareDesc = bean.getContent().getDesc();
            shareTitle = bean.getContent().getTitle();
            shareImage = bean.getContent().getImg();
        }
        if (!StringUtils.isEmpty(shareDesc)) {
            shareDesBean = JsonUtils.fromJson(shareDesc, ShareBean.ShareDes.class);
        }
        if (!StringUtils.isEmpty(params)) {
            paramsBean = JsonUtils.fromJson(params, ShareBean.ParamsBean.class);
        }
        // Account merge: only the "mp" share type does anything, sharing a mini-program card
        // titled with the applicant's name.
        if (!StringUtils.isEmpty(from) && from.equals("enterpriseCombine")) {

            if (!StringUtils.isEmpty(shareDesc)) {
                shareDesBean = JsonUtils.fromJson(shareDesc, ShareBean.ShareDes.class);
            }

            if (paramsBean != null) {
                mergeId = paramsBean.getMergeId();
            }

            String applyName = null;
            String receiveName = null;

            if (shareDesBean != null) {
                applyName = shareDesBean.getApplyName();
                receiveName = shareDesBean.getReceiveName();

                if (!StringUtils.isEmpty(shareType) && shareType.equals("mp")) {
                    String title = getString(R.string.string_merge_join_company_tip, applyName);
                    InviteShareHelper.shareToMiniProgram(this, getString(R.string.string_accoutn_merge_tip), shareDesc,
                            R.drawable.min_app_bg, title, mergeId, userName, userId);
                }
            }
        } else if (!StringUtils.isEmpty(from) && from.equals("schedule")) {

            if (!StringUtils.isEmpty(shareDesc)) {
                shareDesBean = JsonUtils.fromJson(shareDesc, ShareBean.ShareDes.class);
            }

            if (paramsBean != null) {
                shareCode = paramsBean.getShareCode();
            }
            if (StringUtils.isEmpty(shareCode)) {
                shareCode = InviteShareHelper.getShareCode(shareUrl);
            }

            if (shareDesBean != null) {

                if (!StringUtils.isEmpty(shareType) && shareType.equals("mp")) {
                    InviteShareHelper.shareToMiniProgram(this, getString(R.string.click_join_meeting),
                            shareDesc,
                            R.drawable.min_app_bg, shareDesBean.getTopic(), shareDesBean.getStartTime(), shareDesBean.getEndTime(),
                            shareDesBean.getConferenceNumber(), shareCode, userName, userId, shareUrl, "schedule");
                }
            }
        } else if (!StringUtils.isEmpty(from) && from.equals("live")) {  //live
            try {
                ImageLoader.getInstance().preloadBitmap(shareImage, new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        L.i(TAG, "load image file failure:" + e.getMessage());
                        if (!StringUtils.isEmpty(shareType) && shareType.equals("card")) {
                            InviteShareHelper.shareToWeChat(WebPageActivity.this, R.drawable.ic_weixin_share, shareCircle, shareUrl, shareTitle, shareDesc);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        L.i(TAG, "load image file success !!!");
                        if (!StringUtils.isEmpty(shareType) && shareType.equals("card")) {
                            InviteShareHelper.shareToWeChat(WebPageActivity.this, R.drawable.ic_weixin_share, resource, shareCircle,
                                    shareUrl, shareTitle, shareDesc);
                        }
                        return false;
                    }
                });
            } catch (Exception e) {
                L.e(TAG, "catch exception, share to wechat by default image" + e.getStackTrace());
                if (!StringUtils.isEmpty(shareType) && shareType.equals("card")) {
                    InviteShareHelper.shareToWeChat(WebPageActivity.this, R.drawable.ic_weixin_share, shareCircle,
                            shareUrl, shareTitle, shareDesc);
                }
            }

        } else if (!StringUtils.isEmpty(from) && from.equals("voucher")) {
            // Voucher: needs params; its type chooses between voucher, meeting, invite and QR
            // image shares.
            if (paramsBean == null) return;

            type = paramsBean.getType();
            if (!StringUtils.isEmpty(type)) {
                if (type.equals("voucher")) {
                    String recordId = paramsBean.getDispenseRecordId();
                    String md5Key = paramsBean.getMd5();
                    String voucherId = paramsBean.getVoucherId();
                    String price = paramsBean.getMoneyAmount();
                    String shareUserId = paramsBean.getDispenseUserId();
                    String shareUserName = paramsBean.getTypeName();
                    String enterpriseId = paramsBean.getDispenseEnterpriseId();
                    String dispenseNum = paramsBean.getDispenseNum();
                    String endTime = paramsBean.getEndTime();
                    int voucherTypeGroup = paramsBean.getTypeGroup();
                    long currentTime = System.currentTimeMillis();
                    String url = getString(R.string.string_free_use_cloud_meeting);

                    if (!StringUtils.isEmpty(shareType) && shareType.equals("mp")) {

                        // Group 1 and group 2 vouchers differ only in title text and background
                        // image; other group values share nothing.
                        if (voucherTypeGroup == 1) {
                            InviteShareHelper.shareToMiniProgram(this,
                                    getString(R.string.string_mp_ticket_tip, price),
                                    shareDesc,
                                    R.drawable.ticket_mp_bg_image, url, voucherId, shareUserId, price,
                                    recordId, md5Key, currentTime, shareUserName, enterpriseId, dispenseNum, endTime, voucherTypeGroup);
                        } else if (voucherTypeGroup == 2) {
                            InviteShareHelper.shareToMiniProgram(this,
                                    getString(R.string.string_mp_train_voucher_tip, price),
                                    shareDesc,
                                    R.drawable.training_tickets_bg, url, voucherId, shareUserId, price,
                                    recordId, md5Key, currentTime, shareUserName, enterpriseId, dispenseNum, endTime, voucherTypeGroup);
                        }
                    } else if (!StringUtils.isEmpty(shareType) && shareType.equals("card")) {
                        // Timeline shares show only the title, so the description is appended
                        // after a line break.
                        if (shareCircle) {
                            String circleShareTitle = shareTitle + "\n" + shareDesc;
                            InviteShareHelper.shareToWeChat(this, R.drawable.wx_circle_image_card, shareCircle, shareUrl, circleShareTitle, shareDesc);
                        } else {
                            InviteShareHelper.shareToWeChat(this, R.drawable.wx_circle_image_card, shareCircle, shareUrl, shareTitle, shareDesc);
                        }

                    }
                } else if (type.equals("meeting")) {   // newMeeting

                    String meetingTitle = paramsBean.getTopic();
                    String time = paramsBean.getTime();
                    String meetingNumber = paramsBean.getMeetingNumber();
                    String pwd = paramsBean.getShareCode();
                    // Share text has two lines: the time line, then the meeting-number line.
                    String shareContext = getString(R.string.cmr_share_time, time) + "\n" + (getString(R.string.cmr_share_content, meetingNumber));

                    InviteShareHelper.shareToMiniProgram(WebPageActivity.this, WebPageActivity.this.getString(R.string.click_join_meeting),
                            shareContext,
                            R.drawable.min_app_bg, meetingTitle, time, paramsBean.getEndTime(),
                            meetingNumber, pwd, userName, userId, shareUrl);
                } else if (type.equals("invite")) {   // invite

                    // Uses the stored login response, set by onViewAndServiceReady or the lazy
                    // load above. Names longer than five characters become four characters plus an
                    // ellipsis: "abcdefg" gives "abcd…", while a five-character name is kept
                    // whole.
                    String enterpriseId = EnterprisePreferences.getInstance().getEnterpriseId(loginResponse.getUserProfile().getId());
                    String enterpriseName = EnterprisePreferences.getInstance().getEnterpriseName(loginResponse.getUserProfile().getId());
                    String realName = loginResponse.getUserProfile().getDisplayName();
                    long userId = loginResponse.getUserProfile().getId();
                    if (realName.length() > 5) {
                        realName = realName.substring(0, 4) + "…";
                    }
                    InviteShareHelper.shareToMiniProgram(WebPageActivity.this,
                            getString(R.string.string_invate_click_use, realName),
                            "", R.drawable.min_app_bg,
                            enterpriseId, enterpriseName, realName, System.currentTimeMillis(), realName, userId);
                } else if ("qrImage".equals(type)) {

                    String qrUrl = paramsBean.getUrl();
                    String moneyAmount = paramsBean.getMoneyAmount();
                    String endTime = paramsBean.getEndTime();
                    String expiredTimeStr = paramsBean.getExpiredTimeStr();
                    // Draws the QR code with the logo, renders the ticket layout at 325 x 436 dp
                    // into a bitmap and shares it as an image.
                    Bitmap bitmap = QRCodeUtil.createQRImage(qrUrl, 300, 350,
                            BitmapFactory.decodeResource(getResources(), R.drawable.logo_image));
                    View view = LayoutInflater.from(this).inflate(R.layout.layout_qr_tickets, null, false);
                    view.setBackground(getResources().getDrawable(R.drawable.bg_image_tickets_style));

                    TextView tvTitle = view.findViewById(R.id.tv_title);
                    tvTitle.setText(mContext.getString(R.string.string_receive_voucher_tip, moneyAmount));

                    int[] mColors = {getResources().getColor(R.color.start_text_color),
                            getResources().getColor(
                                    R.color.center_text_color),
                            getResources().getColor(
                                    R.color.end_text_color)};

                    float[] mPositions = {0, 0.6f, 1};
                    LinearGradient mLG = new LinearGradient(0, 0f, 0, tvTitle.getPaint().getTextSize(),
                            mColors, mPositions, Shader.TileMode.CLAMP);

                    tvTitle.getPaint().setShader(mLG);
                    TextView tvDate = view.findViewById(R.id.tv_date);

                    Calendar calendar1 = Calendar.getInstance();
                    // endTime must be epoch milliseconds as text. An expiry at least three
                    // calendar years after the current year shows expiredTimeStr instead of a
                    // date: current year Y and end year Y+3 gives 3, so the text is used.
                    calendar1.setTimeInMillis(Long.parseLong(endTime));
                    int year1 = calendar1.get(Calendar.YEAR);

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    int curYear1 = calendar.get(Calendar.YEAR);

                    if (year1 - curYear1 >= 3) {
                        tvDate.setText(expiredTimeStr);
                    } else {
                        try {
                            tvDate.setText(mContext.getString(R.string.string_validity_period_tip, DateUtils.stringToDate(Long.parseLong(endTime))));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    ImageView imageView = view.findViewById(R.id.image_qr);
                    imageView.setImageBitmap(bitmap);

                    ViewUtils.layoutView(view, DensityUtils.dpToPx(325), DensityUtils.dpToPx(436));
                    Bitmap bmp = ViewUtils.toBitmap(view);
                    InviteShareHelper.shareImageToWeChat(mContext, bmp, false);

                }
            }

        } else if ("2020YearEndSummary".equals(from)) {
            if ("image".equals(shareType)) {
                yearsEndSummaryBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.layout_years_end_summary, null, false);
                String latest = null;
                String time = null;
                // latestTime is "latest#time" and both halves are used, so it needs a "#" whenever
                // it is not empty.
                if (StringUtils.isNotEmpty(shareDesBean.getLatestTime())) {
                    String[] latestSplit = shareDesBean.getLatestTime().split("#");
                    latest = latestSplit[0];
                    time = latestSplit[1];
                }
                yearsEndSummaryBinding.tvTitle.setText(shareTitle);
                String content = getString(R.string.str_year_summary, shareDesBean.getTotalCallDuration(), shareDesBean.getTotalNightUseCount(), latest, time);
                String[] split;
                StringBuilder stringBuilder = new StringBuilder();
                if (StringUtils.isNotEmpty(content)) {
                    // The summary resource gives four lines; lines one and two are always added,
                    // line three only with a night-use count and line four only with a latest
                    // time. Line breaks become <br> for Html.fromHtml.
                    split = content.split("\n");
                } else {
                    split = new String[4];
                }
                stringBuilder.append(split[0] + "\n");
                stringBuilder.append(split[1] + "\n");
                if (StringUtils.isNotEmpty(shareDesBean.getTotalNightUseCount())) {
                    stringBuilder.append(split[2] + "\n");
                }
                if (StringUtils.isNotEmpty(shareDesBean.getLatestTime())) {
                    stringBuilder.append(split[3] + "\n");
                }
                yearsEndSummaryBinding.tvContent.setText(Html.fromHtml(stringBuilder.toString().replace("\n", "<br>")));
                yearsEndSummaryBinding.tvMotto.setText(shareDesBean.getSlogan());
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) yearsEndSummaryBinding.tvMotto.getLayoutParams();
                // Tall motto lines get a smaller top margin: 18 dp when the line height is at
                // least 75 px, or at least 63 px on a tablet, otherwise 40 dp.
                if (yearsEndSummaryBinding.tvMotto.getLineHeight() >= 75) {
                    layoutParams.topMargin = DensityUtils.dpToPx(18);
                } else if (DeviceUtil.isTabletDevice(this) && yearsEndSummaryBinding.tvMotto.getLineHeight() >= 63) {
                    layoutParams.topMargin = DensityUtils.dpToPx(18);
                } else {
                    layoutParams.topMargin = DensityUtils.dpToPx(40);
                }
                yearsEndSummaryBinding.tvMotto.setLayoutParams(layoutParams);
                Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo_image);
                Bitmap bitmap = QRCodeUtil.createQRImage(shareDesBean.getLink(), 300, 350, logoBitmap);
                yearsEndSummaryBinding.imageQr.setImageBitmap(bitmap);
                ViewUtils.layoutView(yearsEndSummaryBinding.cardLayout, DensityUtils.dpToPx(320), DensityUtils.dpToPx(520));
                Bitmap bmp = ViewUtils.toBitmap(yearsEndSummaryBinding.cardLayout);
                InviteShareHelper.shareImageToWeChat(mContext, bmp, shareCircle);
            }
        }

    }

    /**
     * Runs once the service binding is ready; skipped with no service or for the
     * phone-confirmation caller. It fills userInfo with login, meeting-room and UI config data and
     * saves it through H5PageManager, so getUserProfile returns full data only after this point.
     */
    @Override
    protected void onViewAndServiceReady(IServiceAidl service) {
        if (getAIDLService() == null || "ConfirmPhoneActivity".equals(intentFrom)) return;
        mContactApiManager.setCallback(service);

        try {
            final String uiConfigJson = JsonUtils.toJson(UiConfigPreferences.getInstance().getAll());
            getAIDLService().setUrlKeyId(urlKeyId);
            cmr = getAIDLService().getCloudMeetingRoom();
            loginResponse = getAIDLService().getLoginResponse();
            if (loginResponse != null && loginResponse.getUserProfile() != null) {
                userName = loginResponse.getUserProfile().getDisplayName();
                userId = loginResponse.getUserProfile().getId();
                userInfo.copyFromLoginResponse(loginResponse, cmr == null ? null : cmr.getMeetingNumber(), VersionUtil.getCodeVersionName(), uiConfigJson);
            }
            if (cmr != null) {
                userInfo.setCmrId(cmr.getId());
                userInfo.setCmrName(cmr.getDisplayName());
            }
            displayUpgrade = AppConfigPreference.getInstance().isUpgrade(UrlManager.getCurrentUserId());
            userInfo.setDisplayUpgrade(displayUpgrade);
            H5PageManager.getInstance().saveH5NeedData(WebPageActivity.this, userInfo);
        } catch (RemoteException e) {
            L.e("service getPushfullUrl error", e);
        }

    }

    @Override
    protected void onMessage(Message msg) {
    }

    private boolean isAudioMute;
    private boolean isVideoMute;

    /**
     * 支持H5选择单聊或朋友圈分享
     *
     * @param shareTitle
     * @param shareDesc
     * @param shareUrl
     * @param shareImageUrl
     * @param shareImageFileName
     */
    private void onSelectShareWebview(final String shareTitle, final String shareDesc, final String shareUrl,
                                      final String shareImageUrl, final String shareImageFileName) {
        ShareWebViewSelectDialog.newInstance(getSupportFragmentManager(), new ShareWebViewSelectDialog.InputCallback() {
            @Override
            public void onCallback(ShareWebViewSelectDialog.ShareType type) {
                final boolean shareCircle = (type == ShareWebViewSelectDialog.ShareType.WEIXIN_CIRCLE);
                L.i(TAG, "share url: " + shareUrl);
                ImageLoader.getInstance().preloadBitmap(shareImageUrl, new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target<Bitmap> target, boolean isFirstResource) {
                        L.i(TAG, "load image file failure:" + e.getMessage());
                        InviteShareHelper.shareToWeChat(WebPageActivity.this, R.drawable.ic_weixin_share, shareImageFileName,
                                shareCircle, shareUrl, shareTitle, shareDesc);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        L.i(TAG, "load image file success !!!");
                        InviteShareHelper.shareToWeChat(WebPageActivity.this, R.drawable.ic_weixin_share, resource, shareCircle,
                                shareUrl, shareTitle, shareDesc);
                        return false;
                    }
                });

                sendShareEvent();
            }
        });
    }

    /**
     * 向服务端发送分享交互内容事件
     */
    private void sendShareEvent() {
        IServiceAidl aidlService = getAIDLService();
        if (aidlService != null) {
            try {
                aidlService.sendShare(shareTypeString, shareUriString);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Needs both camera and microphone permission; with them and a known meeting room the device
     * is called into that room, otherwise a camera-disabled notice is shown. Without a meeting
     * room nothing happens.
     */
    private void ipcToMeeting(IpcFormListData ipcBean) {
        runOnUiThread(() -> {
            new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                    .subscribeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(granted -> {
                if (granted) {
                    if (cmr != null) {
                        MakeCallManager callManager = new MakeCallManager(WebPageActivity.this);
                        callManager.callIPCToMeeting(cmr.getMeetingNumber(), isAudioMute, isVideoMute, ipcBean);
                    }
                } else {
                    showNoPermissionHint();
                }
            });
        });
    }

    private void showNoPermissionHint() {
        NemoAlertDialog.newInstance(getSupportFragmentManager(), getResources().getString(R.string.camera_disabled), R.string.dialog_alert_Known);
    }


    /**
     * Creates a call manager on the UI thread and starts the call labelled "scheduledPage",
     * passing the flag, video id, tag and tenant through.
     */
    private void makeCallWithCheckPermission(String deviceOrSn, boolean audioMute, boolean videoMute, boolean flag, String videoId, String nemoTag, String tenant) {
        runOnUiThread(() -> {
            MakeCallManager callManager = new MakeCallManager(WebPageActivity.this);
            callManager.callWithSettings(deviceOrSn, isAudioMute, isVideoMute, flag, videoId, nemoTag, tenant, "scheduledPage");
        });
    }

    /**
     * Opens the meeting screen with the ring-reminder and camera-control flags as extras.
     */
    private void startWatch(long deviceId, Boolean ringReminder, Boolean controlCamera) {
        UserDevice userDevice = new UserDevice();
        userDevice.setId(deviceId);
        userDevice.setType(2);
        userDevice.setDisplayName(getResources().getString(R.string.featurenemo));
        userDevice.setPublicNemo(true);
        Intent i = new Intent(WebPageActivity.this, JalrovikMeetingActivity.class);
        i.putExtra("key_ring_reminder", ringReminder);
        i.putExtra("key_control_camera", controlCamera);
        startActivity(i);
    }

    private String shareTypeString;

    /**
     * Enterprise-chat share: only a voucher-type voucher with the "card" share type shares, as
     * plain text of title, description and a share-URL line. It writes the same share fields as
     * shareWx.
     */
    private void shareQyWeixin(String data) {
        if (StringUtils.isEmpty(data)) return;

        final ShareBean bean = JsonUtils.fromJson(data, ShareBean.class);
        if (bean == null) return;
        from = bean.getFrom();
        shareType = bean.getShareType();

        if (bean.getContent() != null) {
            params = bean.getContent().getParams();
            shareUrl = bean.getContent().getUrl();
            shareDesc = bean.getContent().getDesc();
            shareTitle = bean.getContent().getTitle();
            shareImage = bean.getContent().getImg();
        }

        if (!StringUtils.isEmpty(params)) {
            paramsBean = JsonUtils.fromJson(params, ShareBean.ParamsBean.class);
        }
        if (!StringUtils.isEmpty(from) && from.equals("voucher")) {
            if (paramsBean == null) return;

            type = paramsBean.getType();
            if (!StringUtils.isEmpty(type) && type.equals("voucher")) {   //voucher
                String recordId = paramsBean.getDispenseRecordId();
                String md5Key = paramsBean.getMd5();
                String voucherId = paramsBean.getVoucherId();
                String price = paramsBean.getMoneyAmount();
                String shareUserId = paramsBean.getDispenseUserId();
                String shareUserName = paramsBean.getTypeName();
                String enterpriseId = paramsBean.getDispenseEnterpriseId();
                String dispenseNum = paramsBean.getDispenseNum();
                String endTime = paramsBean.getEndTime();
                long currentTime = System.currentTimeMillis();
                String title = getString(R.string.string_mp_ticket_tip, price);
                String url = getString(R.string.string_free_use_cloud_meeting);

                if (!StringUtils.isEmpty(shareType) && shareType.equals("card")) {
                    InviteShareHelper.shareText(this, shareTitle + "\n" +
                            shareDesc + "\n" + getString(R.string.cmr_share_url, shareUrl));
                }
            }
        }
    }

    /**
     * Downloads to a ".tmp" file beside the target and renames it only after a successful
     * response, so a failed download never replaces an earlier good file. Exceptions and HTTP
     * errors delete the temp file; a malformed URL is caught and nothing is fetched.
     */
    private void downloadShareThumbnail(String remoteFile, final String localfile) {
        try {
            final String tmpFile = localfile + ".tmp";
            URL realPhotoUrl = new URL(remoteFile);
            GeneralHttpManager.getInstance().download(realPhotoUrl.toString(), tmpFile)
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Response>(realPhotoUrl.toString()) {

                        @Override
                        public void onException(Throwable e) {
                            deleteProfilePicture(tmpFile);
                            e.printStackTrace();
                        }

                        @Override
                        public void onHttpError(HttpException e, String msg, boolean isServerExep) {
                            super.onHttpError(e, msg, isServerExep);
                            deleteProfilePicture(tmpFile);
                        }

                        @Override
                        public void onNext(Response responseBody, boolean isIntercept) {
                            if (responseBody.isSuccessful()) {
                                L.i(TAG, "succeed to download share picture " + remoteFile);
                                renameProfilePicture(tmpFile, localfile);
                            } else {
                                L.i(TAG, "failed to download share picture " + remoteFile);
                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Renames only when the source exists; otherwise the target keeps whatever it held.
     */
    private void renameProfilePicture(String oldName, String newName) {
        File oldFile = new File(oldName);
        if (oldFile.exists()) {
            File newFile = new File(newName);
            oldFile.renameTo(newFile);
        }
    }

    private void deleteProfilePicture(String fileName) {
        File file = new File(fileName);
        if (!file.exists()) return;
        file.delete();
    }

    /**
     * Runs a page function through a javascript: URL. A parameter is escaped and passed as one
     * single-quoted string. Example: ("onScan", "it's") loads Javascript:onScan('it\'s'); a null
     * parameter calls onScan() with no arguments.
     */
    private void executeJsCallback(String jsfunction, String param) {
        if (param != null) {
            // escape the value so it stays inside the quoted js string
            String safeParam = param.replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r");
            webview.loadUrl("Javascript:" + jsfunction + "('" + safeParam + "')");
        } else
            webview.loadUrl("Javascript:" + jsfunction + "()");
    }

    /**
     * Toolbar container; bridge methods change its visibility and color from the UI thread.
     */
    private RelativeLayout webviewTitleBar;

    /**
     * Builds the dialog once per instance, with content chosen by scope: detail text for the
     * meeting-room scope, a fixed course text for training, none for other scopes. Adding happens
     * only when the dialog is neither visible nor added, using commitAllowingStateLoss so it also
     * works after state saving.
     */
    private void showPriceTicketDialog(VoucherBean bean) {
        if (bean == null) return;
        bean.getMoneyAmount();
        String scope = bean.getScope();
        if (priceTicketsDialog == null) {
            priceTicketsDialog = new PriceTicketsDialog.Builder().build();
            PriceTicketsDialog.Builder builder = priceTicketsDialog.getBuilder();
            builder.setTitle(getString(R.string.string_use_for_company));
            builder.setButtonText(getString(R.string.string_now_create_company));
            builder.setMoneyUrl(bean.getMoneyImgUrl());
            builder.setIsShowList(false);
            if ("fix_cloud_meeting_room".equals(scope)) {
                builder.setContent(bean.getDetail());
            } else if ("training_course".equals(scope)) {
                builder.setContent(getString(R.string.string_describe_course));
            }
            priceTicketsDialog.setCancelable(false);
            priceTicketsDialog.setOnDialogCallback(new PriceTicketsDialog.OnDialogCallback() {
                @Override
                public void onButtonClicked(Button button) {
                    if (priceTicketsDialog != null && priceTicketsDialog.isVisible()) {
                        priceTicketsDialog.dismissAllowingStateLoss();
                    }
                    ContactManager.getInstance().openCreateEnterprisePage(mContext);
                    finish();
                }

                @Override
                public void onCloseClicked(ImageView imageView) {
                    if (priceTicketsDialog != null && priceTicketsDialog.isVisible()) {
                        priceTicketsDialog.dismissAllowingStateLoss();
                    }
                }
            });
        }
        if (!priceTicketsDialog.isVisible() && !priceTicketsDialog.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();  //创建FragmentTransaction对象
            transaction.add(priceTicketsDialog, "priceTicketDialog");
            transaction.commitAllowingStateLoss();
            priceTicketsDialog.setCancelable(false);
        }
    }

    /**
     * Message text depends on the ticket group: 1 and 2 have their own texts, other values get no
     * message. The button and close listener is replaced on every call and both remove the dialog
     * fragment.
     */
    public void showTicketSuccessDialog(int typeGroup) {
        int ticketCount = TicketPreferences.getInstance().getMoneyAmount();
        if (ticketSuccessDialog == null) {
            AlertDialogHelper.Builder builder = new AlertDialogHelper.Builder();
            builder.setTitle(mContext.getString(R.string.string_receive_success));
            builder.setShowClose(false);
            builder.setShowProgress(false);
            builder.setShowButton(true);
            if (typeGroup == 1) {
                builder.setMessage(getString(R.string.string_ticket_dialog_tip, enterpriseName, String.valueOf(ticketCount)));
            } else if (typeGroup == 2) {
                builder.setMessage(getString(R.string.string_train_ticket_dialog_tip, enterpriseName,
                        String.valueOf(ticketCount)));
            }
            builder.setButtonText(getString(R.string.bind_nemo_succeed_dialog));
            builder.build();
            ticketSuccessDialog = builder.build();
        }
        ticketSuccessDialog.setCancelable(false);
        ticketSuccessDialog.setOnDialogCallback(new AlertDialogHelper.OnDialogCallback() {
            @Override
            public void onButtonClicked(Button button) {
                getSupportFragmentManager().beginTransaction().remove(ticketSuccessDialog).commit();
            }

            @Override
            public void onCloseClicked(ImageView imageView) {
                getSupportFragmentManager().beginTransaction().remove(ticketSuccessDialog).commit();
            }
        });
        getSupportFragmentManager().beginTransaction().add(ticketSuccessDialog, "showReceiveTicketSuccessDialog").commit();
    }

    /**
     * Builds the dialog on first use. executePendingTransactions makes isAdded true at once, so a
     * second call right after this one does not add the same fragment twice.
     */
    private void showWaitDialog() {
        if (dialog == null) {
            dialog = new ProgressDialog.ProgressDialogBuilder().build();
            dialog.setCancelable(true);
        }

        if (!dialog.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(dialog, "WebPageActiviy").commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
            L.i(TAG, "show wait dialog");
        } else {
            if (dialog != null) {
                L.i(TAG, "wait dialog already shown");
            }
        }
    }

    /**
     * Does nothing when the dialog was never shown or is already gone.
     */
    public void dismissWaitDialog() {
        L.i(TAG, "dismiss wait dialog: " + dialog);
        if (dialog != null && dialog.isVisible()) {
            dialog.dismissAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    /**
     * Back order: a pending push action goes to the main screen; then the page back callback; then
     * WebView history; finishing only when history is empty.
     */
    @Override
    public void onBackPressed() {
        L.i(TAG, "onBackPressed:" + jsGoBack);
        if (UserPreferences.getInstance().isNconsolePushAction()) {
            UserPreferences.getInstance().setNconsolePushAction(false);
            goMainActivity();
        } else {
            if (PixelUtils.isNotEmpty(jsGoBack) && !jsGoBack.equals("undefined")) {
                executeJsCallback(jsGoBack, null);
            } else {
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    finish();
                }
            }
        }

    }

    /**
     * The back key follows the same order as onBackPressed, with one extra step: after a
     * live-video notify page it goes to the main screen and lets the default back handling run.
     * Other keys use the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (UserPreferences.getInstance().isNconsolePushAction()) {
                UserPreferences.getInstance().setNconsolePushAction(false);
                goMainActivity();
                return false;
            }

            if (back2MainWhenClickClose) {
                goMainActivity();
                return super.onKeyDown(keyCode, event);
            }

            L.i(TAG, "onKeyDown:" + jsGoBack);
            if (PixelUtils.isNotEmpty(jsGoBack) && !jsGoBack.equals("undefined")) {
                executeJsCallback(jsGoBack, null);
            } else {
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    finish();
                }
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        // Destroys the WebView before the activity finishes destroying.
        if (webview != null) {
            webview.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pauses the WebView's own work together with the activity.
        if (webview != null)
            webview.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tells the page the screen resumed by calling its onResume function.
        webview.loadUrl("Javascript:onResume()");
        if (webview != null) {
            webview.onResume();
        }
        isRefresh = UserPreferences.getInstance().isWebRefresh();
        // After 500 ms, a page opened with from "cloudMeeting" reloads once the refresh flag is
        // set, then clears the flag; URLs containing "enterprise/pay" are never reloaded here.
        new Handler().postDelayed(() -> {
            if (url != null) {
                if (url.contains("enterprise/pay")) {
                    L.i(TAG, "no reload");
                } else if (!StringUtils.isEmpty(from) && from.equals("cloudMeeting") && isRefresh) {
                    webview.reload();
                    UserPreferences.getInstance().setWebRefresh(false);
                }
            }
        }, 500);
        // onActivityResult runs before onResume, so a camera or gallery result has already
        // answered and cleared the callback; this only answers null for a chooser left open
        // without a result.
        cancelFilePathCallback();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private Animation mstartAnimation;

    private Animation mexitAnimation;

    private String itemPresentName;
    private String itemTicketName;
    /**
     * Set when scanQRCode opens the scan screen; onActivityResult clears it before delivering the
     * result.
     */
    private boolean isJumpToScan;

    // toggles between portrait and landscape
    private void toggleOrientation() {
        int current = getResources().getConfiguration().orientation;
        if (current == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Cleared at each page start; while false, the timeout in dissMissRunnable shows the reload
     * layout.
     */
    private boolean isNAPIControlSuccess;
    private boolean isFirstLoading = true;

    /**
     * Restarts the 30 * 1000 = 30000 ms timeout; removing the pending run first keeps only one
     * timer active.
     */
    private void autoDismiss() {
        mHandler.removeCallbacks(dissMissRunnable);
        mHandler.postDelayed(dissMissRunnable, 30 * 1000);
    }

    /**
     * Passed to the service in onViewAndServiceReady.
     */
    private String urlKeyId;
    private boolean appendAdditional = true;
    /**
     * Headers sent with the first GET and every reload; filled once by setAdditionalHttpHeaders.
     */
    private Map<String, String> additionalHttpHeaders = new HashMap<>();


    /**
     * True when uri has the host of the page this activity opened; false while no page is set.
     */
    private boolean isOnPageHost(Uri uri) {
        String pageUrl = url;
        return pageUrl != null && uri != null && uri.getHost() != null
                && uri.getHost().equalsIgnoreCase(Uri.parse(pageUrl).getHost());
    }

    /**
     * value of the key in the url, up to the next &
     *
     * @param url
     * @param key
     * @return
     */
    private String parseValueByKey(String url, String key) {
        if (url == null) {
            return "";
        }

        if (url.indexOf(key) > 0) {
            String[] split = url.split(key);
            if (split.length > 1) {
                return split[1].split(URL_CONTENT_WEBVIEW_SPLISH)[0];
            }
        }

        return "";
    }

    /**
     * Takes the query after the first "?", splits it on "&" and returns the first part containing
     * the name, minus the name and one more character, the "=". Example: "shareTitle=Hi%20there"
     * gives "Hi%20there", with no URL decoding. No "?" or no match returns "".
     */
    private String getParamterValueFromURL(String urlStr, String paramter) {

        String strValue = "";
        if (!urlStr.contains("?")) {
            return strValue;
        }
        //split URL parameter
        String[] parameterKeyValue = urlStr.substring(urlStr.indexOf("?") + 1).split("&");
        if (parameterKeyValue == null) {
            return strValue;
        }
        for (int i = 0; i < parameterKeyValue.length; i++) {
            if (parameterKeyValue[i].contains(paramter)) {
                strValue = PixelUtils.orDefault(parameterKeyValue[i].substring(paramter.length() + 1), "");
                break;
            }
        }
        return strValue;
    }

    /**
     * Three request codes are handled. Scan results need the RESULTCODE result and a pending scan,
     * and then go to the page callback. Camera (1001) and gallery (1002) results answer the
     * file-chooser callback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULTCODE) {
            switch (requestCode) {
                case REQUESTCODE:
                    String result = data.getStringExtra("scanResult");

                    if (isJumpToScan) {
                        isJumpToScan = false;
                        if (PixelUtils.isNotEmpty(jsScanCode) && !jsScanCode.equals("undefined")) {
                            L.i(TAG, "h5 page do this back action, " + jsScanCode);
                            executeJsCallback(jsScanCode, result);
                        }
                    }

                    break;
                default:
                    break;
            }
        } else if (requestCode == 1001) {
            // A camera using EXTRA_OUTPUT may return no intent, so one is built pointing at the
            // temp file it wrote to.
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    data = new Intent();
                    Uri uri = FileUtils.getFileUri(WebPageActivity.this, tempFile);
                    data.setData(uri);
                }
                if (mUploadCallbackAboveL != null) {
                    uploadDataCallBack(resultCode, data);
                }
            } else {
                cancelFilePathCallback();
            }
        } else if (requestCode == 1002) {
            if (mUploadCallbackAboveL != null) {
                uploadDataCallBack(resultCode, data);
            }
        }
    }

    /**
     * Answers a pending chooser with null and clears it; the WebView accepts no answer to a
     * callback once it has been answered.
     */
    private void cancelFilePathCallback() {
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
    }

    /**
     * 选择上传数据后的回调
     *
     * @param resultCode
     * @param data
     */
    private void uploadDataCallBack(int resultCode, Intent data) {
        Uri[] results = null;
        if (Activity.RESULT_OK == resultCode) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    results = new Uri[]{uri};
                    mUploadCallbackAboveL.onReceiveValue(results);
                } else {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
            }
        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        mUploadCallbackAboveL = null;
    }

    /**
     * Camera output file, kept so onActivityResult can build its URI when the camera returns no
     * data.
     */
    private File tempFile;

    /**
     * 打开相机
     */
    private void fromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);//调用前置摄像头
        intent.putExtra("autofocus", true); // 自动对焦
        intent.putExtra("fullScreen", false); // 全屏
        intent.putExtra("showActionIcons", false);
        // 最好先删除老的文件 再创建新的文件
        tempFile = new File(getExternalFilesDir("image"),
                PHOTO_FILE_NAME);

        if (tempFile.exists()) {
            L.i("delete temp file");
            tempFile.delete();
        }
        try {
            tempFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileUtils.getFileUri(this, tempFile));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileUtils.getFileUri(this, tempFile));
        }

        startActivityForResult(intent, 1001);
    }

    /**
     * 从相册获取
     */
    private void fromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setType("image/*");
        startActivityForResult(intent, 1002);
    }

    /**
     * camera / gallery picker for the web page file chooser
     */
    private void initCameraGalleryDialog() {
        cameraGalleryDialog = new BottomSheetDialog(this,
                R.style.BottomSheetTransparentDialog);
        cameraGalleryDialog.setCanceledOnTouchOutside(true);
        View dialogView = View.inflate(this, R.layout.dialog_select_user_head_item, null);
        cameraGalleryDialog.setContentView(dialogView);

        View cameraTV = dialogView.findViewById(R.id.tv_camera);
        View galleryTV = dialogView.findViewById(R.id.tv_gallery);
        View cancelTV = dialogView.findViewById(R.id.tv_cancel);
        cameraTV.setOnClickListener(v -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionUtils.requestCamera(WebPageActivity.this, granted -> {
                    if (granted) {
                        try {
                            fromCamera();
                        } catch (SecurityException e) {
                            e.printStackTrace();
                            ToastUtil.show(WebPageActivity.this, R.string.permission_camera_and_audio_tips, Toast.LENGTH_LONG);
                        }
                    } else {
                        cancelFilePathCallback();
                    }
                });
            } else {
                try {
                    fromCamera();
                } catch (SecurityException e) {
                    e.printStackTrace();
                    ToastUtil.show(WebPageActivity.this, R.string.permission_camera_and_audio_tips, Toast.LENGTH_LONG);
                }

            }
            if (cameraGalleryDialog != null && cameraGalleryDialog.isShowing()) {
                cameraGalleryDialog.dismiss();
            }
        });

        galleryTV.setOnClickListener(v -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionUtils.requestStorage(WebPageActivity.this, granted -> {
                    if (granted) {
                        try {
                            fromGallery();
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }
                    } else {
                        cancelFilePathCallback();
                    }
                });
            } else {
                try {
                    fromGallery();
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
            if (cameraGalleryDialog != null && cameraGalleryDialog.isShowing()) {
                cameraGalleryDialog.dismiss();
            }
        });
        cancelTV.setOnClickListener(v -> {
            if (cameraGalleryDialog != null && cameraGalleryDialog.isShowing()) {
                cameraGalleryDialog.dismiss();
            }
            cancelFilePathCallback();
        });
        cameraGalleryDialog.setOnCancelListener(dialog -> {
            cancelFilePathCallback();
        });
    }

    /**
     * 直接调用重新加载webPage的方法
     */
    private void reloadWebPage() {
        L.i(TAG, "reloadWebPage page : " + maskSecurityKey(url));
        webview.loadUrl(url, additionalHttpHeaders);
    }

    /**
     * Builds the "n-ua" header as key=value pairs joined by "&": PL, AV, DR, RL, MF, MO, OS, API,
     * LCLO and LCLA, with the last two left empty. Example: a 1080 by 2340 screen gives
     * "RL=1080*2340".
     */
    private void setAdditionalHttpHeaders() {
        DeviceInfo.Info deviceInfo = DeviceInfo.get();
        StringBuffer sb = new StringBuffer();
        sb.append("PL=");
        sb.append("ANDROID");

        sb.append("&AV=");
        sb.append(VersionUtil.getAppVersionCode(WebPageActivity.this));

        sb.append("&DR=");
        long duration = 18905;
        sb.append(duration + "");

        sb.append("&RL=");
        sb.append(deviceInfo.getScreenWidth() + "*" + deviceInfo.getScreenHeight());

        sb.append("&MF=");
        sb.append(deviceInfo.getManufacturer());

        sb.append("&MO=");
        sb.append(deviceInfo.getModel());

        sb.append("&OS=");
        sb.append(deviceInfo.getOsVersion());

        sb.append("&API=");
        sb.append(deviceInfo.getApiLevel());

        sb.append("&LCLO=");
        sb.append("");

        sb.append("&LCLA=");
        sb.append("");

        additionalHttpHeaders.put("n-ua", sb.toString());

        // Locale text with "_" turned into "-": "en_US" becomes "en-US".
        additionalHttpHeaders.put("Accept-Language", Locale.getDefault().toString().replace("_", "-"));

    }

    /**
     * Parses the voucher JSON, draws a QR card like the "qrImage" share, and writes it as a JPEG
     * at quality 90 to a "voucher_qrcode" folder on external storage, named with the current time
     * in milliseconds. mkdir creates only that one folder level, and write errors are only
     * printed.
     */
    private void saveImageToGallery(String data) {
        if (StringUtils.isNotEmpty(data)) {
            QrVoucher bean = mGson.fromJson(data, QrVoucher.class);
            String url = bean.getUrl();
            int moneyAmount = bean.getMoneyAmount();
            long endTime = bean.getEndTime();
            String expiredTimeStr = bean.getExpiredTimeStr();

            Bitmap bitmap = QRCodeUtil.createQRImage(url, 300, 350,
                    BitmapFactory.decodeResource(getResources(), R.drawable.logo_image));
            View view = LayoutInflater.from(this).inflate(R.layout.layout_qr_tickets, null, false);
            view.setBackground(getResources().getDrawable(R.drawable.bg_image_tickets_style));

            TextView tvTitle = view.findViewById(R.id.tv_title);
            TextView tvDescribe = view.findViewById(R.id.tv_describe);
            tvTitle.setText(mContext.getString(R.string.string_receive_voucher_tip, String.valueOf(moneyAmount)));
            tvDescribe.setText(getString(R.string.string_free_experience_video_tip));


            int[] mColors = {getResources().getColor(R.color.start_text_color),
                    getResources().getColor(
                            R.color.center_text_color),
                    getResources().getColor(
                            R.color.end_text_color)};

            float[] mPositions = {0, 0.6f, 1};
            LinearGradient mLG = new LinearGradient(0, 0f, 0, tvTitle.getPaint().getTextSize(),
                    mColors, mPositions, Shader.TileMode.CLAMP);

            tvTitle.getPaint().setShader(mLG);
            TextView tvDate = view.findViewById(R.id.tv_date);  //tv_date

            try {
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTimeInMillis(endTime);
                int year1 = calendar1.get(Calendar.YEAR);

                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                int curYear1 = calendar.get(Calendar.YEAR);

                // An end year at least three years after the current year shows expiredTimeStr;
                // otherwise the formatted end date is shown. Errors here leave the date text empty
                // without stopping the save.
                if (year1 - curYear1 >= 3) {
                    tvDate.setText(expiredTimeStr);
                } else {
                    tvDate.setText(mContext.getString(R.string.string_validity_period_tip, DateUtils.stringToDate(endTime)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            ImageView imageView = view.findViewById(R.id.image_qr);
            imageView.setImageBitmap(bitmap);
            ViewUtils.layoutView(view, DensityUtils.dpToPx(325), DensityUtils.dpToPx(436));
            Bitmap bmp = ViewUtils.toBitmap(view);

            String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "voucher_qrcode";
            String fileName = "app_voucher_qrcode_" + System.currentTimeMillis() + ".png";

            File file = new File(filePath);

            if (!file.exists()) {
                file.mkdir();
            }
            File pictureFile = new File(file, fileName);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(pictureFile);
                bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Saves the year-summary card for type "2020YearEndSummary", drawn the same way as in shareWx.
     * Empty data returns at once, and other types leave the path null and write nothing.
     */
    private void savePictureToGallery(String data) {
        if (StringUtils.isEmpty(data)) return;

        ContentDesBean bean = JsonUtils.fromJson(data, ContentDesBean.class);

        Bitmap bmp = null;
        String filePath = null;
        String fileName = null;


        if ("2020YearEndSummary".equals(bean.getType())) {
            yearsEndSummaryBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.layout_years_end_summary, null, false);
            Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo_image);
            Bitmap bitmap = QRCodeUtil.createQRImage(bean.getContent().getLink(), 300, 350, logoBitmap);
            yearsEndSummaryBinding.imageQr.setImageBitmap(bitmap);
            yearsEndSummaryBinding.tvTitle.setText(bean.getContent().getTitle());
            String latest = null;
            String time = null;
            // latestTime is "latest#time" here too, and both halves are used.
            if (StringUtils.isNotEmpty(bean.getContent().getLatestTime())) {
                String[] latestSplit = bean.getContent().getLatestTime().split("#");
                latest = latestSplit[0];
                time = latestSplit[1];
            }
            String content = getString(R.string.str_year_summary, bean.getContent().getTotalCallDuration(), bean.getContent().getTotalNightUseCount(), latest, time);
            String[] split;
            StringBuilder stringBuilder = new StringBuilder();
            if (StringUtils.isNotEmpty(content)) {
                split = content.split("\n");
            } else {
                split = new String[4];
            }
            stringBuilder.append(split[0] + "\n");
            stringBuilder.append(split[1] + "\n");
            if (StringUtils.isNotEmpty(bean.getContent().getTotalNightUseCount())) {
                stringBuilder.append(split[2] + "\n");
            }
            if (StringUtils.isNotEmpty(bean.getContent().getLatestTime())) {
                stringBuilder.append(split[3] + "\n");
            }
            yearsEndSummaryBinding.tvContent.setText(Html.fromHtml(stringBuilder.toString().replace("\n", "<br>")));
            yearsEndSummaryBinding.tvMotto.setText(bean.getContent().getSlogan());
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) yearsEndSummaryBinding.tvMotto.getLayoutParams();
            if (yearsEndSummaryBinding.tvMotto.getLineHeight() >= 75) {
                layoutParams.topMargin = DensityUtils.dpToPx(18);
            } else if (DeviceUtil.isTabletDevice(this) && yearsEndSummaryBinding.tvMotto.getLineHeight() >= 63) {
                layoutParams.topMargin = DensityUtils.dpToPx(18);
            } else {
                layoutParams.topMargin = DensityUtils.dpToPx(40);
            }
            yearsEndSummaryBinding.tvMotto.setLayoutParams(layoutParams);
            ViewUtils.layoutView(yearsEndSummaryBinding.cardLayout, DensityUtils.dpToPx(320), DensityUtils.dpToPx(520));
            bmp = ViewUtils.toBitmap(yearsEndSummaryBinding.cardLayout);

            filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "years_end_summary";
            fileName = "app_years_end_summary_" + System.currentTimeMillis() + ".png";

        }

        // only the year summary image is supported
        if (filePath == null) {
            return;
        }

        // The card is written as a JPEG at quality 90 into a "years_end_summary" folder on
        // external storage, named with the current time in milliseconds; write errors are only
        // printed.
        File file = new File(filePath);

        if (!file.exists()) {
            file.mkdir();
        }
        File pictureFile = new File(file, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(pictureFile);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

}
