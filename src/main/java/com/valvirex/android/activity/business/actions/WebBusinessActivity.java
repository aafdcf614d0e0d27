/*
 * Shows a web page in a WebView and connects it to native features. The page calls methods on the
 * jalrovik bridge object to start calls, set toolbar text and buttons, pick contacts, dates and
 * durations, share, and read or write cached strings. Navigations to the custom schemes are caught
 * in the WebViewClient instead of being loaded. Results go back to the page by loading Javascript:
 * URLs that call function names the page supplied earlier and that are kept in fields such as
 * jsAction, jsGoBack, shareCallback and selectContactCallback. onViewAndServiceReady fills the
 * profile and recent-call data from the service, and the file chooser keeps one pending callback
 * that the camera, gallery or cancel path must answer.
 */
package com.valvirex.android.activity.business.actions;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.log.L;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.provider.MediaStore;
import unnamed.DeviceInfo;
import android.utils.PixelUtils;
import android.utils.VersionUtil;
import android.utils.imagecache.ImageLoader;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import unnamed.JsonUtils;
import app.dialog.DialogUtil;

import app.remote.IServiceAidl;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.business.WebPageActivity;
import com.valvirex.android.bean.DurationInfo;
import com.valvirex.android.bean.H5DataInfo;
import com.valvirex.android.business.CallRecord;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.business.H5PageManager;
import com.valvirex.android.business.MakeCallManager;
import com.valvirex.android.contact.activity.ContactSelectActivity;
import com.valvirex.android.contact.activity.ContactSelectedActivity;
import com.valvirex.android.data.ShareContent;
import com.valvirex.android.intent.IntentActions;
import com.valvirex.android.manager.ContactManager;
import com.valvirex.android.net.bean.ShareBean;
import com.valvirex.android.net.bean.UrlBean;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.AppVersionPreferences;
import com.valvirex.android.preferences.H5DataPreferences;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserPreferences;
import com.valvirex.android.share.InviteShareHelper;
import com.valvirex.android.rest.model.AddMoreDataModel;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.UserInfoOFWebPage;
import com.valvirex.android.rest.model.WebRecentCallModel;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.NemoAlertDialog;
import com.valvirex.android.utils.PermissionUtils;
import com.valvirex.android.view.dialog.ShareWebViewSelectDialog;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evteto.duration.DurationPickerDialog;
import com.evteto.utils.DateTimeUtils;
import com.evteto.week.DateTimePickerDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.WWAPIFactory;
import com.tencent.wework.api.model.WWMediaLink;
import com.tencent.wework.api.model.WWMediaMergedConvs;
import com.jalrovik.common.widget.dialog.ProgressDialog;
import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.net.manager.GeneralHttpManager;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.net.observer.BaseObserver;
import com.jalrovik.net.util.EnvironmentConfig;
import com.jalrovik.net.util.StringUtils;
import com.jalrovik.util.file.FileUtils;

import io.reactivex.rxjava3.core.Observable;
import io.jalrovik.rtc.XYRTCEngineFactory;
import io.jalrovik.rtc.internal.model.RemoteType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import okhttp3.Response;

import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * Web business page
 */
public class WebBusinessActivity extends BaseMobileActivity {

    /**
     * Request code shared by both contact pickers, selectContact and selectTerminalContact. Both
     * store their function name in selectContactCallback, so whichever picker opened last decides
     * which page function onActivityResult runs with the result.
     */
    public static final int SELECT_CONTACT_CODE = 100;

    /**
     * Intent extra keys read in initView. The URL extra must be present, because initView calls
     * contains on webUrl before any null check; a missing title leaves the toolbar title hidden
     * until the page sets one.
     */
    public static final String WEB_BUSINESS_TITLE = "web_business_title";
    public static final String WEB_BUSINESS_URL = "web_business_url";

    /**
     * Prefix of in-page navigations that set the toolbar title instead of loading a page. In the
     * last block of shouldOverrideUrlLoading everything after this prefix in the percent-decoded
     * URL becomes the title, so a link ending in title=My%20Page shows My Page.
     */
    public static final String URL_TITLE = "valvirex-set://config?title=";

    public final static String WECHAT = "wechat";
    public final static String MOMENTS = "moments";
    public final static String MESSAGE = "message";
    public final static String MAIL = "mail";
    public final static String COPY = "copy";

    public final static int SHARE_TO_WEXIN = 0;
    public final static int SHARE_TO_EMAIL = 1;
    public final static int SHARE_TO_SMS = 2;
    public final static int SHARE_TO_CLIPBOARD = 3;

    /**
     * Values of setAction's type argument: 0 shows the text view, 2 shows image_add, 3 shows
     * action_more_image, and any other value, 1 included, falls to the else branch and shows
     * web_page_action_more_blue.
     */
    public final static int WEB_ACTION_TYPE_TEXT = 0;
    public final static int WEB_ACTION_TYPE_IMAGE_DOT_BLUE = 1;

    public final static int WEB_ACTION_TYPE_IMAGE_ADD = 2;
    public final static int WEB_ACTION_TYPE_IMAGE_DOT_WHITE = 3;

    private String TAG = "webBusinessActivity";

    private WebView webView;
    /**
     * Start URL from the intent. It is also the reference host for isOnPageHost, the exact match
     * that shows the error frame in onReceivedError, the target of reloadWebPage, and the text
     * searched by the domain checks in initView, onStop and onDestroy.
     */
    private String webUrl;
    private String title;

    private Gson mGson;
    /**
     * Camera output file made by fromCamera; onActivityResult turns it into a Uri for the file
     * chooser when the camera returns no data Uri of its own.
     */
    private File tempFile;


    private TextView toolbarTitle;

    private ProgressBar progressBar;
    private ImageView toolbarBack;
    private TextView toolbarLeft;

    private ImageView toolbarActionImage;
    private ImageView imageShare;
    private RelativeLayout toobar;
    private TextView toolbarActionText;
    private TextView toolbarShare;

    /**
     * Toolbar action container; tapping it runs the function stored in jsAction, and setAction and
     * clearAction show or hide it.
     */
    private View webAction;
    private String selectContactCallback;


    /**
     * Pending file-chooser callback stored by onShowFileChooser. Every answering path sets it back
     * to null, so a callback is answered once and a later chooser request starts from an empty
     * field.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private BottomSheetDialog cameraGalleryDialog;

    /**
     * Animation played on the toolbar each time the page changes the toolbar colour through
     * changeTitleColor with isChange true.
     */
    private Animation mAnimation;


    /**
     * Page function run when the toolbar action is tapped; setAction stores it and clearAction
     * drops it. The share code also compares it with nativeHandleMeetingManage to decide whether
     * to send a meeting invite instead of an ordinary link card.
     */
    private String jsAction;
    /**
     * Page function that takes over back handling. The toolbar back image, the left text and the
     * system back key run it instead of closing when it is non-empty and is not the string
     * undefined, which is what a JavaScript undefined turns into when passed as a string.
     */
    private String jsGoBack;
    /**
     * Function set by setShare and run with no argument when the share icon is tapped; clearShare
     * drops it and hides the icon.
     */
    private String shareCallback;
    /**
     * Picker dialogs are created on first use and reused; the show methods replace their listeners
     * on each call so results reach the newest callback.
     */
    private DateTimePickerDialog dateTimeDialog;
    private DurationPickerDialog durationDialog;


    /**
     * Serialized as JSON by getUserProfile. initView sets its pay URL from UserPreferences and
     * onViewAndServiceReady fills the rest from the service login response and meeting room.
     */
    private UserInfoOFWebPage me = new UserInfoOFWebPage();
    /**
     * Source of the login user id and login device id appended to vote page URLs in
     * shouldOverrideUrlLoading.
     */
    private DatabaseAccessor mDBA;

    /**
     * Event names the page registered through setMessageCallback. Being a set, a name registered
     * twice is stored once; updateRecentCall sends data only when recentCallUpdate is present, and
     * no code path removes a name.
     */
    private Set<String> h5Callbacks = new HashSet<String>();

    /**
     * Extra request headers built by setAdditionalHttpHeaders. They go only with the start load in
     * initView and with reloadWebPage; links followed through shouldOverrideUrlLoading call
     * loadUrl without them.
     */
    private Map<String, String> additionalHttpHeaders = new HashMap<>();

    private boolean isAudioMute; /*入会是否静音*/

    private boolean isVideoMute;/*入会是否关闭摄像头*/

    private boolean isRedictUrl; /*是否跳转*/

    /**
     * Progress dialog fragment, created on first use by showWaitDialog and reused afterwards.
     */
    private ProgressDialog dialog;

    /**
     * Login identity cached in onViewAndServiceReady and fetched again by shareWx when userName is
     * still empty. The id and name are passed into mini-program shares, and loginResponse also
     * supplies a missing picture for the logged-in user in selectTerminalContact.
     */
    private long userId;
    private String userName;
    private String shareCode;
    private LoginResponse loginResponse;
    /**
     * Values handed to the service by sendShareEvent after each share choice.
     */
    private String shareTypeString;
    private String shareUriString;
    /**
     * Parsed pieces of the last content passed to shareWx. They live in fields, so a value from an
     * earlier call is still there when later content leaves that part out.
     */
    private String shareType;
    private String from;
    private String mergeId;
    private String shareUrl;
    private String shareDesc;
    private String shareTitle;
    private String shareImage;
    private String params;
    private View onErrorFrame;
    private ShareBean.ParamsBean paramsBean;
    private ShareBean.ShareDes shareDesBean;
    /**
     * Meeting room fetched from the service; its meeting number, id and display name are copied
     * into me when the service returns one.
     */
    private CloudMeetingRoom cmr;
    /**
     * Date and time last shown or chosen in the date-time picker, with a month counted from 1.
     * selectTime seeds them from the page's milliseconds and the picker's listener overwrites them
     * with the user's choice.
     */
    private int selectHour;
    private int selectMinute;
    private int selectYear;
    private int selectMonth;
    private int selectDay;
    private Handler mHandler = new Handler();
    /**
     * Service handle set in onViewAndServiceReady; getRecentCallRecord reads call records through
     * it, so recent calls can only be loaded after that callback has run.
     */
    private IServiceAidl mProxy;
    /**
     * Recent calls converted for the page. getRecentCallRecord writes it and getRecentCallJson
     * reads it while holding the activity's monitor, since the bridge reads it on a WebView thread
     * while other code rebuilds it.
     */
    private ArrayList<WebRecentCallModel> recentCallJson = new ArrayList<WebRecentCallModel>();
    private String shareDescriptString;
    private String shareTitleString;
    private String shareThumbnailString;
    private UrlBean urlBean;
    private boolean displayUpgrade;
    /**
     * Last duration chosen in the duration picker, stored by its listener.
     */
    private int durationHour = 0;
    private int durationMinute = 0;
    private WWMediaMergedConvs wmc = new WWMediaMergedConvs();
    /**
     * Work-messaging API client created and registered in onCreate and used by shareToWorkWeChat
     * to send link messages.
     */
    IWWAPI iwwapi;
    /**
     * Identifiers passed to registerApp in onCreate and into the link message built by
     * shareToWorkWeChat.
     */
    private static String CORPID = "YOUR_CORP_ID";
    private static String AGENTID = "YOUR_AGENT_ID";
    private static String SCHEMA = "YOUR_WWAUTH_SCHEMA";
    private boolean isNAPIControlSuccess;
    /**
     * Set by any load error reported to onReceivedError and cleared at each page start.
     * onPageFinished restores the web view only while it is false, so an error on the start URL
     * keeps the error frame shown after the load ends.
     */
    private boolean isWebUrlFail;

    /**
     * Name of the single camera output file; fromCamera deletes and recreates it on each capture,
     * so only the latest photo is kept on disk.
     */
    private final static String PHOTO_FILE_NAME = "web_photo.jpg";

    /**
     * Requests the window feature before super.onCreate and setContentView, since features must be
     * requested before content is set. It then builds the chooser sheet, registers the prompt
     * receiver, reads the mute defaults that the call handlers use, fills the extra headers that
     * the start load sends, runs initView, which loads the page, and finally sets up the
     * work-messaging client.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // From M on, a white status bar with LIGHT_STATUS_BAR switches the status icons to dark so
        // they stay visible on white. Below M the translucent flag is cleared and system-bar
        // background drawing is enabled, because setStatusBarColor takes effect only with that
        // flag set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));

        }
        super.onCreate(savedInstanceState);
        initCameraGalleryDialog();
        mDBA = new DatabaseAccessor();
        mAnimation = AnimationUtils.loadAnimation(this, R.anim.toobar_alpha);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("show_prompt_dialog");
        // RECEIVER_NOT_EXPORTED means only broadcasts sent by this app reach webViewReceiver;
        // onDestroy unregisters it.
        ContextCompat.registerReceiver(this, webViewReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        setContentView(R.layout.activity_web_business);

        // Read before initView because the call-scheme handlers and valvirexCall pass these flags
        // to every call they start.
        isAudioMute = AppVersionPreferences.getInstance().isEnableMuteMic();
        isVideoMute = AppVersionPreferences.getInstance().isEnableCloseCamera();

        // Has to run before initView, whose final loadUrl sends these headers with the start page.
        setAdditionalHttpHeaders();

        initView();
        mGson = new Gson();
        iwwapi = WWAPIFactory.createWWAPI(this);
        // The client is registered with the scheme value and given the custom scheme and package
        // that shareToWorkWeChat's messages are sent through.
        iwwapi.registerApp(SCHEMA);
        iwwapi.clearCustomScheme();
        iwwapi.setCustomScheme("wxworklocalcustomized");
        iwwapi.addPackageName("com.hayden.hap.weworklocal");
    }

    /**
     * Reads the intent extras, binds the toolbar views, installs the chrome client, the view
     * client and the bridge, sets up WebSettings, and loads the start URL with the extra headers
     * last. Loading last means the clients, settings and bridge object are all in place before the
     * first page runs.
     */
    private void initView() {
        webUrl = getIntent().getStringExtra(WEB_BUSINESS_URL);
        title = getIntent().getStringExtra(WEB_BUSINESS_TITLE);
        toobar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.web_title);
        if(title != null){
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbarTitle.setText(title);
        }
        toolbarActionImage = findViewById(R.id.web_action_image);
        toolbarActionText = findViewById(R.id.web_action_text);
        toolbarShare = findViewById(R.id.web_share);
        imageShare = findViewById(R.id.image_share);
        toolbarBack = findViewById(R.id.web_cancel);
        toolbarLeft = findViewById(R.id.tv_web_left);

        // The pay URL is copied into me at once, so getUserProfile has it even before the service
        // is ready.
        urlBean = UserPreferences.getInstance().getUrlBean();
        if(urlBean != null){
            me.setAppResourcePayUrl(urlBean.getAppResourcePayUrl());
        }

        // The share icon is shown only after setShare and runs the stored page function with no
        // argument.
        imageShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                executeJsCallback(shareCallback, null);
            }
        });

        onErrorFrame = findViewById(R.id.load_error_page);
        // The reload button on the error frame loads the start URL again, headers included.
        findViewById(R.id.reload_web_page).setOnClickListener(view -> reloadWebPage());

        progressBar = findViewById(R.id.progressBar);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar_bg));
        // The back image and the left text follow the same rule as onBackPressed: a usable
        // jsGoBack is run in the page, otherwise the screen closes.
        toolbarBack.setOnClickListener(view -> {
            L.i(TAG, "on toolbar back pressed:" + jsGoBack);
            if (PixelUtils.isNotEmpty(jsGoBack) && !jsGoBack.equals("undefined")) {
                executeJsCallback(jsGoBack, null);
            } else {
                finish();
            }
        });
        toolbarLeft.setOnClickListener(view -> {
            L.i(TAG, "on toolbar back pressed:" + jsGoBack);
            if (PixelUtils.isNotEmpty(jsGoBack) && !jsGoBack.equals("undefined")) {
                executeJsCallback(jsGoBack, null);
            } else {
                finish();
            }
        });

        webAction = findViewById(R.id.web_action_container);
        // Tapping does nothing until setAction has stored a function name.
        webAction.setOnClickListener(v -> {
            if (jsAction == null) {
                return;
            }
            L.i(TAG, "call webaction: " + jsAction);
            executeJsCallback(jsAction, null);
        });

        webView = findViewById(R.id.web_view);

        webView.setWebChromeClient(new WebChromeClient() {
            // Grants every requested resource only when the asking origin has the same host as the
            // start URL, compared without regard to case. An origin with no host, or on any other
            // host, is denied.
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                Uri origin = request.getOrigin();
                if (origin != null && isOnPageHost(origin)) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // At 100 the bar hides; any lower value shows it again if it was hidden, so a new
                // load after a finished one brings the bar back.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (View.GONE == progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
                progressBar.setProgress(progress);
                super.onProgressChanged(view, progress);
            }

            // Keeps the callback until the camera, gallery or cancel path answers it. Returning
            // true tells the WebView the app will answer, and the page's file input waits until
            // the callback receives either Uris or null.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = filePathCallback;
                if (cameraGalleryDialog != null) {
                    cameraGalleryDialog.show();
                }
                return true;
            }
        });
        // Start URLs containing the listed domain get no view client, so the WebView follows their
        // links by itself and none of the scheme handling below applies; onStop closes such
        // screens.
        if (!webUrl.contains("qq.com")) {
            webView.setWebViewClient(new WebViewClient() {

                // Tests the URL against the branches in order: call scheme, share scheme, vote
                // pages, package links on the listed host, tel, joinMeeting, then http links to
                // other hosts. Branches that do not return fall through to the last block, which
                // loads http URLs itself and turns the title scheme into a toolbar title. The
                // method always returns true, so the WebView never navigates on its own and every
                // load goes through view.loadUrl.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    L.i(TAG, "shouldOverrideUrlLoading : " + url);
                    // Values are cut out by parseValueByKey and the first non-empty one of
                    // nemoNumber, deviceId, conferenceNumber and livingNo is dialled. For example
                    // livingNo=5&action=start&liveId=7 dials 5 with live id 7, while any other
                    // action dials 5 with an empty live id.
                    if (url != null && url.toLowerCase().startsWith("valvirex-call://")) {
                        String deviceId = parseValueByKey(url, "deviceId=");
                        String nemoNumber = parseValueByKey(url, "nemoNumber=");
                        String conferenceNumber = parseValueByKey(url, "conferenceNumber=");
                        String password = parseValueByKey(url, "password=");
                        String livingNo = parseValueByKey(url, "livingNo=");
                        String liveId = parseValueByKey(url, "liveId=");
                        String action = parseValueByKey(url, "action=");
                        // Without an engine connection only the no-network alert shows; nothing is
                        // dialled and true is returned at once.
                        if (!XYRTCEngineFactory.getEngine().isConnected()) {
                            AlertUtil.alertNoNetwork();
                            return true;
                        }
                        if (!nemoNumber.isEmpty()) {
                            new MakeCallManager(WebBusinessActivity.this).callWithSettings(nemoNumber, isAudioMute, isVideoMute, password);
                        } else if (!deviceId.isEmpty()) {
                            new MakeCallManager(WebBusinessActivity.this).callWithSettings(deviceId, isAudioMute, isVideoMute, null);
                        } else if (!conferenceNumber.isEmpty()) {
                            new MakeCallManager(WebBusinessActivity.this).callWithSettings(conferenceNumber, isAudioMute, isVideoMute, password);
                        } else if (!livingNo.isEmpty()) {
                            if (action.equalsIgnoreCase("start")) {
                                new MakeCallManager(WebBusinessActivity.this).callWithSettings(livingNo, isAudioMute, isVideoMute, password, liveId);
                            } else {
                                new MakeCallManager(WebBusinessActivity.this).callWithSettings(livingNo, isAudioMute, isVideoMute, password, "");
                            }
                        }
                    } else if (url != null && url.toLowerCase().startsWith("valvirex-share://")) {
                        // Share values are taken from the query by getParamterValueFromURL; they
                        // are not percent-decoded and each ends at the next &.
                        String shareTitle = getParamterValueFromURL(url, "shareTitle");
                        String shareDescription = getParamterValueFromURL(url, "shareDescription");
                        String shareUrl = getParamterValueFromURL(url, "shareUrl");
                        String shareThumbnail = getParamterValueFromURL(url, "shareThumbnail");

                        L.i(TAG, "share url: " + shareUrl);
                        L.i(TAG, "share thumbnail: " + shareThumbnail);
                        L.i(TAG, "share description: " + shareDescription);
                        L.i(TAG, "share title: " + shareTitle);

                        try {
                            // The thumbnail downloads to a .tmp file and is renamed over the final
                            // file only on a successful response, so a failed download never
                            // replaces the last good thumbnail. Exception and HTTP error paths
                            // delete the .tmp file, and the share picker opens only on success.
                            final String tmpLocalFile = WebPageActivity.SHARE_THUMBNAIL_INPAGE_FILE + ".tmp";
                            // An empty or malformed thumbnail makes new URL throw, which the catch
                            // below absorbs, so no download starts and no share picker opens.
                            final URL shareProfilePictureURL = new URL(shareThumbnail);
                            GeneralHttpManager.getInstance().download(shareProfilePictureURL.toString(), tmpLocalFile)
                                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(new BaseObserver<Response>(shareProfilePictureURL.toString()) {
                                        @Override
                                        public void onNext(Response response, boolean fromPersistenceCache) {
                                            if (response.isSuccessful()) {
                                                L.i(TAG, "succeed to download inpage share picture " + shareThumbnail);
                                                renameProfilePicture(tmpLocalFile, WebPageActivity.SHARE_THUMBNAIL_INPAGE_FILE);
                                                onSelectShareWebview(shareTitle, shareDescription, shareUrl, shareThumbnail, WebPageActivity.SHARE_THUMBNAIL_INPAGE_FILE);
                                            } else {
                                                L.i(TAG, "failed to download share inpage picture " + shareThumbnail);
                                            }
                                        }

                                        @Override
                                        public void onException(Throwable e) {
                                            deleteProfilePicture(tmpLocalFile);
                                            L.i(TAG, "on exception, exception is " + e.toString());
                                            e.printStackTrace();
                                        }

                                        @Override
                                        public void onHttpError(HttpException e, String message, boolean netWorkError) {
                                            super.onHttpError(e, message, netWorkError);
                                            deleteProfilePicture(tmpLocalFile);
                                            L.i(TAG, "on exception, exception is " + e.toString());
                                            e.printStackTrace();
                                        }
                                    });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (url != null && (url.indexOf("vendor.example/vote") >= 0 || url.indexOf("vendor.example/pre/vote") >= 0 || url.indexOf("vendor-edu.example/vote") >= 0 || (url.indexOf("/vote") >= 0 && isOnPageHost(Uri.parse(url))))) {
                        StringBuffer stringBuffer = new StringBuffer();
                        url = stringBuffer.append(url).append("&h=" + UrlManager.getHost()).append(
                                "&uid=" + (mDBA.getLoginUser() != null ? mDBA.getLoginUser().getId() : "")).append(
                                "&sk=" + RestManager.getSecurityKey()).append(
                                "&deviceId=" + (mDBA.getLoginDevice() != null ? mDBA.getLoginDevice().getId() : "")).append(
                                "&deviceType=" + RemoteType.SOFT.getValue()).append(
                                "&randomUUID=" + UUID.randomUUID().toString()).append("&locale=" + PixelUtils.getLocale()).append(
                                "&scene=scan").append("&direction=vertical").append("&version=" + VersionUtil.getCodeVersionName()).toString();
                        // The first matching word picks the title: a URL containing both answer
                        // and sign gets the answer title, and vote/mobileVote is used only when
                        // none of answer, sign or evaluation appears; with no match the title text
                        // stays as it was.
                        toolbarTitle.setVisibility(View.VISIBLE);
                        if(url.contains("answer") || url.contains("Answer")){
                            toolbarTitle.setText(getString(R.string.answer));
                        }else if(url.contains("sign") || url.contains("Sign")){
                            toolbarTitle.setText(getString(R.string.action_sign));
                        }else if(url.contains("evaluation") || url.contains("Evaluation")){
                            toolbarTitle.setText(getString(R.string.string_evaluation));
                        }else if(url.contains("vote/mobileVote")){
                            toolbarTitle.setText(getString(R.string.string_vote));
                        }
                    } else if (url.contains("vendor.example") && url.contains(".apk")) {
                        // Package links on the listed host are not downloaded; a VIEW intent opens
                        // a fixed store page instead, and the final block then does nothing
                        // because that URL still starts with http only if the original does.
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse("http://sj.qq.com/myapp/detail.htm?apkName=com.valvirex.dragoon"));
                        startActivity(intent);
                    } else if (url.startsWith("tel:")) {
                        // resolveActivity checks that some app can dial; without one a toast shows
                        // instead of calling startActivity, which would throw
                        // ActivityNotFoundException.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        ResolveInfo info = getPackageManager().resolveActivity(intent, 0);
                        if (info != null) {
                            startActivity(intent);
                        } else {
                            ToastUtil.showToast(WebBusinessActivity.this, getResources().getString(
                                    R.string.grant_make_call), Toast.LENGTH_SHORT);
                        }
                    } else if (url.contains("joinMeeting")) {
                        // getQueryParameter returns decoded values or null when a parameter is
                        // absent; the number and password go to the call with an empty last
                        // argument, and true is returned without reaching the final block.
                        Uri dataAndUrl = Uri.parse(url);
                        String number =  dataAndUrl.getQueryParameter("number");
                        String pwd = dataAndUrl.getQueryParameter("pwd");
                        if(StringUtils.isNotEmpty(pwd)){
                            pwd = StringUtils.getStringOrDefault(pwd,"");
                        }
                        new MakeCallManager(WebBusinessActivity.this).callWithSettings(number, isAudioMute, isVideoMute, pwd , "");
                        return true;
                    } else if (url.startsWith("http") && !isOnPageHost(Uri.parse(url))) {
                        // a page of another host opens in the browser, out of reach of the page's bridge
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    }

                    // A % not followed by two hex digits is rewritten as %25 so URLDecoder.decode
                    // does not throw; for example title=50% becomes title=50%25 and decodes back
                    // to title=50%. Only the decoded copy is searched for the title prefix.
                    if(!StringUtils.isEmpty(url)){
                        String patternUri = url.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                        String newUrl = URLDecoder.decode(patternUri);
                        // http URLs that reach here, same-host pages and extended vote URLs, load
                        // in place without the extra headers.
                        if(url.startsWith("http")){
                            isRedictUrl = true;
                            view.loadUrl(url);
                        }else if(newUrl.contains(URL_TITLE)){
                            title = newUrl.substring(newUrl.indexOf(URL_TITLE) + URL_TITLE.length());
                            toolbarTitle.setText(title);
                        }
                    }
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    L.i(TAG, "on load finished : " + url);
                    if(!isWebUrlFail){
                        onErrorFrame.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    isNAPIControlSuccess = false;
                    isWebUrlFail = false;
                    L.i(TAG, "on load started : " + url);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    L.i(TAG, "on receive error, error code : " + errorCode + ", description: " + description
                            + " failing url: " + failingUrl);
                    isWebUrlFail = true;
                    if(failingUrl.equals(webUrl)){
                        onErrorFrame.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    super.onReceivedHttpError(view, request, errorResponse);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        L.i(TAG, "receive http error, request: " + request.getUrl());
                        L.e(TAG, "response: " + errorResponse.getStatusCode() + " reason: " + errorResponse.getReasonPhrase());
                    }
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    handler.cancel();
                }
            });
        }


        // Removes any bridge objects registered under these names, leaving jalrovik as the object
        // this screen adds.
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("searchBoxJavaBridge");
        webView.removeJavascriptInterface("accessibilityTraversal");

        // Each screen starts with no cached resources and an empty back history.
        webView.clearCache(true);
        webView.clearHistory();

        WebSettings webSettings = webView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBlockNetworkLoads(false);

        webSettings.setBlockNetworkImage(false);

        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);

        webSettings.setAllowFileAccess(true);
        // App cache limited to 8 * 1024 * 1024 = 8,388,608 bytes and kept in the app's cache
        // directory, which also holds the database path set below.
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        webSettings.setAppCachePath(this.getApplicationContext().getCacheDir().getAbsolutePath());
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setDatabaseEnabled(true);

        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // The suffix is appended directly, with no separating space, so pages see the user agent
        // end in that fixed text.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "JALROVIK");

        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setDatabasePath(this.getApplicationContext().getCacheDir().getAbsolutePath());

        // Exposed to scripts as window.jalrovik. It is added before the first loadUrl so the
        // object exists when the start page's scripts run.
        webView.addJavascriptInterface(new JavaScriptInterface(this), "jalrovik");
        webView.loadUrl(webUrl, additionalHttpHeaders);
        L.i(TAG, "loadUrl : " + webUrl);


    }

    /**
     * Only the call-record case acts: updateRecentCall pushes fresh recent calls to the page if it
     * has registered for them; every other message is ignored.
     */
    @Override
    protected void onMessage(Message message) {
        L.i(TAG, "onMessage msg.what=" + message.what);
        switch (message.what) {

            // call record update event
            case 5017:
                updateRecentCall();
                break;
            default:
                break;
        }
    }

    /**
     * Bridge calls arrive on a WebView background thread, so the call is started on the UI thread.
     * The fourth argument passed on is always false and the source tag is scheduledPage, whatever
     * isUnmute the page sent.
     */
    private void makeCallWithCheckPermission(String deviceId, boolean isAudioMute, boolean isVideoMute, boolean isUnmute,
                                             String password, String title, String hostId) {
        runOnUiThread(() -> new MakeCallManager(this).callWithSettings(deviceId, isAudioMute, isVideoMute, false,
                password, title, hostId, "scheduledPage"));
    }

    private class JavaScriptInterface {

        /**
         * Used as the Intent context when forward and redirect open new screens.
         */
        private FragmentActivity mActivity;

        JavaScriptInterface(FragmentActivity mActivity) {
            this.mActivity = mActivity;
        }


        /**
         * The makeCall overloads have two to seven arguments; values a shorter form leaves out
         * reach makeCallWithCheckPermission as false or null.
         */
        @JavascriptInterface
        public void makeCall(String deviceId, boolean isAudioMute, boolean isVideoMute) {
            makeCallWithCheckPermission(deviceId, isAudioMute, isVideoMute, false, null, null, null);
        }

        @JavascriptInterface
        public void makeCall(String deviceId, boolean isAudioMute) {
            makeCallWithCheckPermission(deviceId, isAudioMute, false, false, null, null, null);
        }

        @JavascriptInterface
        public void makeCall(String deviceId, boolean isAudioMute, boolean isVideoMute, boolean isUnmute) {
            makeCallWithCheckPermission(deviceId, isAudioMute, isVideoMute, isUnmute, null, null, null);
        }

        @JavascriptInterface
        public void makeCall(String deviceId, boolean isAudioMute, boolean isVideoMute, boolean isUnmute, String password) {
            makeCallWithCheckPermission(deviceId, isAudioMute, isVideoMute, isUnmute, password, null, null);
        }

        @JavascriptInterface
        public void makeCall(String deviceId, boolean isAudioMute, boolean isVideoMute, boolean isUnmute, String password, String title, String hostId) {
            makeCallWithCheckPermission(deviceId, isAudioMute, isVideoMute, isUnmute, password, title, hostId);
        }


        /**
         * Stores the callback at once, then updates views on the main thread. Type 0 with empty
         * text hides both text and image but leaves the container's visibility as it was;
         * otherwise the container shows and type 0 shows the text in blue when highlighted or dark
         * grey otherwise, while other types show one of the three images.
         */
        @JavascriptInterface
        public void setAction(String text, boolean isHighlight, String callback, int type) {
            L.i(TAG, "set action called, " + text + " " + isHighlight + " " + callback + " type=" + type);
            jsAction = callback;
            Observable.just(text)
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(value -> {
                        if (type == WEB_ACTION_TYPE_TEXT && StringUtils.isEmpty(text)) {
                            toolbarActionText.setVisibility(View.GONE);
                            toolbarActionImage.setVisibility(View.GONE);
                        } else {
                            webAction.setVisibility(View.VISIBLE);
                            if (type == WEB_ACTION_TYPE_TEXT) {
                                toolbarActionImage.setVisibility(View.GONE);
                                toolbarActionText.setVisibility(View.VISIBLE);
                                toolbarActionText.setText(text);
                                if (isHighlight) {
                                    toolbarActionText.setTextColor(getResources().getColor(R.color.jalrovik_blue));
                                } else {
                                    toolbarActionText.setTextColor(getResources().getColor(R.color.text_color_FF393946));
                                }
                            } else {
                                toolbarActionText.setVisibility(View.GONE);
                                toolbarActionImage.setVisibility(View.VISIBLE);
                                if (type == WEB_ACTION_TYPE_IMAGE_DOT_WHITE) {
                                    toolbarActionImage.setImageResource(R.drawable.action_more_image);
                                } else if (type == WEB_ACTION_TYPE_IMAGE_ADD) {
                                    toolbarActionImage.setImageResource(R.drawable.image_add);
                                } else {
                                    toolbarActionImage.setImageResource(R.drawable.web_page_action_more_blue);
                                }

                            }
                        }
                    });
        }

        /**
         * The emitted string is ignored; Observable.just only carries the reset onto the main
         * thread, where the callback, the container and both views are cleared together.
         */
        @JavascriptInterface
        public void clearAction() {
            L.i(TAG, "clear action");
            Observable.just("s")
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(value -> {
                        jsAction = null;
                        webAction.setVisibility(View.GONE);
                        toolbarActionImage.setVisibility(View.GONE);
                        toolbarActionText.setVisibility(View.GONE);
                    });
        }

        @JavascriptInterface
        public void changeTitleColor(String color, boolean isChange) {
            L.i(TAG, "changeTitleColor color: " + color);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isChange) {
                        toobar.startAnimation(mAnimation);
                        toobar.setBackgroundColor(Color.parseColor(color));
                    } else {
                        toobar.setBackgroundColor(Color.WHITE);
                    }
                }
            });

        }

        @JavascriptInterface
        public void setShare(String shareDesc[], String callback) {
            L.i(TAG, " shareDesc=" + shareDesc.length + " ,callback=" + callback);
            WebBusinessActivity.this.shareCallback = callback;
            Observable.just(callback)
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(value -> {
                        imageShare.setVisibility(View.VISIBLE);
                    });
        }

        @JavascriptInterface
        public void clearShare() {
            L.i(TAG, "clear share");
            Observable.just("s")
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(value -> {
                        shareCallback = null;
                        imageShare.setVisibility(View.GONE);
                    });
        }

        @JavascriptInterface
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void shareToWeChat(String content) {
            shareWx(content, false);
        }

        @JavascriptInterface
        public void shareToDingding(String shareUrl, String shareTitle, String shareDesc, String thumb) {
            L.i(TAG, "shareToDingding, url: " + shareUrl + ", titlej:" + shareTitle
                    + ", desc:" + shareDesc + ", " + thumb);
            ShareContent shareContent = JsonUtils.fromJson(shareDesc, ShareContent.class);
            if (shareContent != null) {
                String desc = getString(R.string.cmr_share_time, shareContent.getStartTime()) + "\n" + getString(R.string.theme) + ":" + getString(R.string.themevalue, shareContent.getTopic());
                InviteShareHelper.shareToDingTalk(shareUrl, shareTitle, desc, thumb);
            }
        }

        @JavascriptInterface
        public void shareToEnterpriseWeixin(String shareUrl, String shareTitle, String shareDesc, String thumb) {
            L.i(TAG, "shareToEnterpriseWeixin, url: " + shareUrl + ", titlej:" + shareTitle
                    + ", desc:" + shareDesc + ", " + thumb);
            ShareContent shareContent = JsonUtils.fromJson(shareDesc, ShareContent.class);
            L.i(TAG, "shareToEnterpriseWeixin, shareContent: " + shareContent);
            if (shareContent != null) {
                String desc = getString(R.string.cmr_share_time, shareContent.getStartTime()) + "\n" + getString(R.string.theme) + ":" + getString(R.string.themevalue, shareContent.getTopic());
                InviteShareHelper.shareToWeWork(WebBusinessActivity.this, desc, shareUrl);
            }
        }

        @JavascriptInterface
        public void shareToClipboard(String content, String message) {
            L.i(TAG, "share to clipboard, content: " + content);
            InviteShareHelper.copyToClipboard(WebBusinessActivity.this, content);
            Observable.just(content)
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(value -> {
                        ToastUtil.showToast(WebBusinessActivity.this, message);
                    });
        }

        @JavascriptInterface
        public String getCacheData(String key) {
            L.i(TAG, "getCacheData key: " + key);
            if ("customConfigInfo".equalsIgnoreCase(key)) {
                return "{\"live\":{},\"schedule\":{hideInvite: [\"qywx\",\"wx\",\"link\", \"dd\", \"email\", \"sms\"]}}";
            }
            return H5DataPreferences.getInstance().getString(key);
        }

        @JavascriptInterface
        public void setCacheData(String key, String value) {
            L.i(TAG, "setCacheData key: " + key + ",value: " + value);
            H5DataPreferences.getInstance().saveString(key, value);
        }


        @JavascriptInterface
        public void shareToEmail(String title, String content) {
            L.i(TAG, "share to email, title: " + title + ", content: " + content);
            InviteShareHelper.shareToEmail(WebBusinessActivity.this, "", title, content);
        }

        @JavascriptInterface
        public void shareToSMS(String content) {
            L.i(TAG, "share to sms, content: " + content);
            InviteShareHelper.shareToSms(WebBusinessActivity.this, "", content);
        }

        @JavascriptInterface
        public void shareToCustomApp(String paramsJson) {
            ShareBean shareBean = JsonUtils.fromJson(paramsJson, ShareBean.class);
            openCustomAppAndShare(shareBean);
        }

        @JavascriptInterface
        public void shareToMoments(String shareUrl, String shareTitle, String shareDesc, String thumb) {
            if (PixelUtils.isEmpty(thumb)) {
                L.i(TAG, "no image ,use default, url : " + shareUrl);
                // The share code is derived from the share URL; it is only used by the
                // mini-program branch.
                if (!StringUtils.isEmpty(jsAction) && jsAction.equals("nativeHandleMeetingManage")) {
                    String shareCode = InviteShareHelper.getShareCode(shareUrl);
                    L.i(TAG, "shareToWeixin shareCode=" + shareCode);
                    ShareContent shareContent = JsonUtils.fromJson(shareDesc, ShareContent.class);
                    if (shareContent != null) {
                        if (!"portal.customer.example".equals(EnvironmentConfig.getHostName()) && !"testqa.vendor.example".equals(EnvironmentConfig.getHostName())) {
                            InviteShareHelper.shareToWeChat(WebBusinessActivity.this, R.drawable.ic_weixin_share, false, shareUrl, getString(R.string.app_name), getString(R.string.click_join_meeting));
                        } else {
                            InviteShareHelper.shareToMiniProgram(WebBusinessActivity.this, getString(R.string.click_join_meeting), shareDesc
                                    , R.drawable.min_app_bg, shareContent.getTopic()
                                    , shareContent.getStartTime(), shareContent.getEndTime(), shareContent.getConferenceNumber(), shareCode, userName, userId, shareUrl);
                        }
                    }
                } else {
                    InviteShareHelper.shareToWeChat(WebBusinessActivity.this, R.drawable.ic_weixin_share, true, shareUrl, shareTitle, shareDesc);
                }
            } else {

                try {
                    // preloadBitmap answers later, so the share happens inside the listener;
                    // returning false in both methods leaves Glide's own handling of the result in
                    // place.
                    ImageLoader.getInstance().preloadBitmap(thumb, new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            L.i(TAG, "load image file failure:" + e.getMessage());
                            if (!StringUtils.isEmpty(jsAction) && jsAction.equals("nativeHandleMeetingManage")) {
                                String shareCode = InviteShareHelper.getShareCode(shareUrl);
                                L.i(TAG, "shareToWeixin shareCode=" + shareCode);
                                ShareContent shareContent = JsonUtils.fromJson(shareDesc, ShareContent.class);
                                if (shareContent != null) {
                                    if (!"portal.customer.example".equals(EnvironmentConfig.getHostName()) && !"testqa.vendor.example".equals(EnvironmentConfig.getHostName())) {
                                        InviteShareHelper.shareToWeChat(WebBusinessActivity.this, R.drawable.ic_weixin_share, false, shareUrl, getString(R.string.app_name), getString(R.string.click_join_meeting));
                                    } else {
                                        InviteShareHelper.shareToMiniProgram(WebBusinessActivity.this, getString(R.string.click_join_meeting), shareDesc
                                                , R.drawable.min_app_bg, shareContent.getTopic()
                                                , shareContent.getStartTime(), shareContent.getEndTime(), shareContent.getConferenceNumber(), shareCode, userName, userId, shareUrl);
                                    }
                                }
                            } else {
                                InviteShareHelper.shareToWeChat(WebBusinessActivity.this, R.drawable.ic_weixin_share, true, shareUrl, shareTitle, shareDesc);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                            L.i(TAG, "load image file success !!!");
                            if (!StringUtils.isEmpty(jsAction) && jsAction.equals("nativeHandleMeetingManage")) {
                                String shareCode = InviteShareHelper.getShareCode(shareUrl);
                                L.i(TAG, "shareToWeixin shareCode=" + shareCode);
                                ShareContent shareContent = JsonUtils.fromJson(shareDesc, ShareContent.class);
                                if (shareContent != null) {
                                    if (!"portal.customer.example".equals(EnvironmentConfig.getHostName()) && !"testqa.vendor.example".equals(EnvironmentConfig.getHostName())) {
                                        InviteShareHelper.shareToWeChat(WebBusinessActivity.this, R.drawable.ic_weixin_share, false, shareUrl, getString(R.string.app_name), getString(R.string.click_join_meeting));
                                    } else {
                                        InviteShareHelper.shareToMiniProgram(WebBusinessActivity.this, getString(R.string.click_join_meeting), shareDesc
                                                , R.drawable.min_app_bg, shareContent.getTopic()
                                                , shareContent.getStartTime(), shareContent.getEndTime(), shareContent.getConferenceNumber(), shareCode, userName, userId, shareUrl);
                                    }
                                }
                            } else {

                                InviteShareHelper.shareToWeChat(WebBusinessActivity.this, R.drawable.ic_weixin_share, resource, true, shareUrl, shareTitle, shareDesc);
                            }
                            return false;
                        }
                    });
                } catch (Exception e) {
                    L.e(TAG, "catch exception, share to wechat by default image");
                    if (!StringUtils.isEmpty(jsAction) && jsAction.equals("nativeHandleMeetingManage")) {
                        String shareCode = InviteShareHelper.getShareCode(shareUrl);
                        L.i(TAG, "shareToWeixin shareCode=" + shareCode);
                        ShareContent shareContent = JsonUtils.fromJson(shareDesc, ShareContent.class);
                        if (shareContent != null) {
                            if (!"portal.customer.example".equals(EnvironmentConfig.getHostName()) && !"testqa.vendor.example".equals(EnvironmentConfig.getHostName())) {
                                InviteShareHelper.shareToWeChat(WebBusinessActivity.this, R.drawable.ic_weixin_share, false, shareUrl, getString(R.string.app_name), getString(R.string.click_join_meeting));
                            } else {
                                // This fallback passes the page's shareTitle as the mini-program
                                // title, where the other three paths pass the click_join_meeting
                                // string.
                                InviteShareHelper.shareToMiniProgram(WebBusinessActivity.this, shareTitle, shareDesc
                                        , R.drawable.min_app_bg, shareContent.getTopic()
                                        , shareContent.getStartTime(), shareContent.getEndTime(), shareContent.getConferenceNumber(), shareCode, userName, userId, shareUrl);
                            }
                        }
                    } else {
                        InviteShareHelper.shareToWeChat(WebBusinessActivity.this, R.drawable.ic_weixin_share, true, shareUrl, shareTitle, shareDesc);
                    }
                    e.printStackTrace();
                }
            }
        }

        @JavascriptInterface
        public void createEnterprise(String content) {
            L.i(TAG, "createEnterprise: " + content);
            ContactManager.getInstance().openCreateEnterprisePage(WebBusinessActivity.this);
        }

        @JavascriptInterface
        public void share(String url, String title, String image, String desc, int destination) {
            L.i(TAG, "share called, url=" + url + ", title=" + title + ", image=" + image + ", desc=" + desc + ", destination" + destination);

        }


        @JavascriptInterface
        public void webLog(String tag, String message) {
            L.i(TAG, "web log called, message=" + message);
            L.i(tag, message);

        }

        @JavascriptInterface
        public void close() {
            L.i(TAG, "close web view called");
            finish();

        }

        @JavascriptInterface
        public void selectContact(String callback) {
            L.i(TAG, "select contact, callback=" + callback);
            WebBusinessActivity.this.selectContact(callback);

        }

        @JavascriptInterface
        public void selectTime(long milliseconds, String callback) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(milliseconds);
            selectYear = calendar.get(Calendar.YEAR);
            selectMonth = calendar.get(Calendar.MONTH) + 1;
            selectDay = calendar.get(Calendar.DAY_OF_MONTH);
            selectHour = calendar.get(Calendar.HOUR_OF_DAY);
            selectMinute = calendar.get(Calendar.MINUTE);
            runOnUiThread(() -> {
                hideDurationPickerDialog();
                showDateTimePickerDialog(milliseconds, callback);
            });
        }

        @JavascriptInterface
        public void selectTimeLong(String duration, String callback) {
            DurationInfo durationInfo = mGson.fromJson(duration, DurationInfo.class);
            runOnUiThread(() -> {
                hideDateTimePickerDialog();
                showDurationPickerDialog(durationInfo, callback);
            });
        }

        @JavascriptInterface
        public void forward(String url, String title, boolean isAbsoluteUrl) {
            L.i(TAG, "forward url is " + url + "isAbsolute: " + isAbsoluteUrl);
            String finalUrl = url;
            if(!isAbsoluteUrl){
                finalUrl = H5PageManager.getInstance().getH5PageUrlHeader() + url;
            }
            Intent intent = new Intent(mActivity, WebBusinessActivity.class);
            intent.putExtra(WEB_BUSINESS_URL, finalUrl);
            intent.putExtra(WEB_BUSINESS_TITLE, title);
            startActivity(intent);
            finish();
        }

        @JavascriptInterface
        public void redirect(String url, String title, boolean isAbsolute) {
            L.i(TAG, "redirect url is " + url);
            L.i(TAG, "redirect h5 page, url=" + url + ", title=" + title + ", is absolute: " + isAbsolute);
            if(!isAbsolute){
                url = H5PageManager.getInstance().getH5PageUrlHeader() + url;
            }
            L.i(TAG, "redirect url:" + url);
            if(url.contains("live/v")){
                Intent intent = new Intent(mActivity, WebPageActivity.class);
                intent.putExtra("webpageactivity.key.url", url);
                intent.putExtra("enable_hardware_accelerated",true);
                intent.putExtra("append_additional",false);
                startActivity(intent);
            }else{
                Intent intent = new Intent(mActivity, WebBusinessActivity.class);
                intent.putExtra(WEB_BUSINESS_URL, url);
                intent.putExtra(WEB_BUSINESS_TITLE, title);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void downloadFile(String url) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }

        @JavascriptInterface
        public void setTitle(String title) {
            L.i(TAG, "set title, title " + title);
            Observable.just(title)
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .subscribe(newTitle -> {
                        WebBusinessActivity.this.title = newTitle;
                        toolbarTitle.setText(newTitle);
                        toolbarTitle.setVisibility(View.VISIBLE);
                    });
        }

        @JavascriptInterface
        public void setCloseCallback(String function) {
            L.i(TAG, "set close call back, function is " + function);
            jsGoBack = function;

        }

        @JavascriptInterface
        public void setShare(String shareDescription) {
            L.i(TAG, "custom app, ban share option");

        }

        @JavascriptInterface
        public String getRecentCall() {

            L.i(TAG, "js getRecentCall called");

            String json = getRecentCallJson();
            L.i(TAG, "js getRecentCall end, json= " + json);
            return json;
        }

        @JavascriptInterface
        public void setMessageCallback(String[] callbacks) {
            StringBuffer sb = new StringBuffer();
            sb.append("js setMessageCallback called, callbacks=");
            for (int i = 0; i < callbacks.length; i++) {
                sb.append(callbacks[i] + ",");
                h5Callbacks.add(callbacks[i]);
            }
            L.i(TAG, sb.toString());

        }

        @JavascriptInterface
        public void openTerminalSelect(String parameter, String callback, String title) {
            L.i(TAG, "select contact, json data: " + parameter + " , callback: " + callback + " title: " + title);
            selectTerminalContact(parameter, callback, title);
        }

        @JavascriptInterface
        public String getUserProfile() {
            L.i(TAG, "get user profile called");
            return JsonUtils.toJson(me);
        }

        @JavascriptInterface
        public void valvirexCall(String url) {
            L.i(TAG, "valvirex call, url: " + url);
            String deviceId = parseValueByKey(url, "deviceId=");
            String nemoNumber = parseValueByKey(url, "nemoNumber=");
            String conferenceNumber = parseValueByKey(url, "conferenceNumber=");
            String password = parseValueByKey(url, "password=");
            String livingNo = parseValueByKey(url, "livingNo=");
            String liveId = parseValueByKey(url, "liveId=");
            String action = parseValueByKey(url, "action=");
            if (!XYRTCEngineFactory.getEngine().isConnected()) {
                AlertUtil.alertNoNetwork();
                return;
            }
            if (!nemoNumber.isEmpty()) {
                new MakeCallManager(WebBusinessActivity.this).callWithSettings(nemoNumber, isAudioMute, isVideoMute, password);
            } else if (!deviceId.isEmpty()) {
                new MakeCallManager(WebBusinessActivity.this).callWithSettings(deviceId, isAudioMute, isVideoMute);
            } else if (!conferenceNumber.isEmpty()) {
                new MakeCallManager(WebBusinessActivity.this).callWithSettings(conferenceNumber, isAudioMute, isVideoMute, password);
            } else if (!livingNo.isEmpty()) {
                if (action.equalsIgnoreCase("start")) {
                    new MakeCallManager(WebBusinessActivity.this).callWithSettings(livingNo, isAudioMute, isVideoMute, password, liveId);
                } else {
                    new MakeCallManager(WebBusinessActivity.this).callWithSettings(livingNo, isAudioMute, isVideoMute, password, "");
                }
            }
        }


        @JavascriptInterface
        public void setCloseCallback(String callback, String title) {
            L.i(TAG, "set close call back, function is " + callback);
            jsGoBack = callback;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (StringUtils.isNotEmpty(title) && !title.equals("undefined")) {
                        if (title.equals("close")) {
                            toolbarBack.setVisibility(View.VISIBLE);
                            toolbarLeft.setVisibility(View.GONE);
                            toolbarBack.setImageResource(R.drawable.scan_login_close_image);
                        } else {
                            toolbarBack.setVisibility(View.GONE);
                            toolbarLeft.setVisibility(View.VISIBLE);
                            toolbarLeft.setText(title);
                        }
                    } else {
                        toolbarBack.setVisibility(View.VISIBLE);
                        toolbarLeft.setVisibility(View.GONE);
                    }
                }
            });

        }

    }

    /**
     * Rebuilds the cache from the service. The list is cleared first, so a null result or a
     * RemoteException leaves it empty, and the service's order is reversed before each record is
     * converted. Synchronized with getRecentCallJson so the bridge never serializes a half-built
     * list.
     */
    public synchronized void getRecentCallRecord() {
        try {
            List<CallRecord> callRecords = mProxy.getCallRecords();
            recentCallJson.clear();
            if (callRecords != null) {
                Collections.reverse(callRecords);
                for (CallRecord callRecord : callRecords) {
                    WebRecentCallModel webRecentCallModel = new WebRecentCallModel();
                    webRecentCallModel.copyFromCallRecord(callRecord);
                    recentCallJson.add(webRecentCallModel);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /** Whether the uri is on the host of the page this screen was opened with. */
    private boolean isOnPageHost(Uri uri) {
        // A uri without a host, such as a tel: uri, gives false.
        return uri.getHost() != null && uri.getHost().equalsIgnoreCase(Uri.parse(webUrl).getHost());
    }

    private synchronized String getRecentCallJson() {
        return JsonUtils.toJson(recentCallJson);
    }

    /**
     * Returns the text between the first occurrence of key and the next &, or an empty string. For
     * example, for a call URL ending in ?nemoNumber=123&password=9 and key nemoNumber=, the split
     * gives a second part of 123&password=9 and the result is 123. Values are not percent-decoded,
     * and a null URL gives an empty string.
     */
    private String parseValueByKey(String url, String key) {
        if (url == null) {
            return "";
        }
        String[] temp;
        // A key at position 0 counts as absent; the scheme always comes first in these URLs, so
        // real keys sit later.
        if (url.indexOf(key) > 0) {
            temp = url.split(key);
            if (temp.length > 1) {
                return temp[1].split("&")[0];
            } else {
                return "";
            }
        }
        return "";
    }

    /**
     * Opens the selected-contact screen pre-filled from the parameter JSON: users become
     * AddMoreDataModel items marked selected and mails a plain string list. Any parse error is
     * caught and the screen still opens with no presets; the chosen contacts come back through
     * onActivityResult to callback.
     */
    public void selectTerminalContact(String parameter, String callback, String title) {
        selectContactCallback = callback;
        Intent intent = new Intent(WebBusinessActivity.this, ContactSelectedActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("selected_contact_from", "webBusiness");
        if (PixelUtils.isNotEmpty(parameter)) {
            try {
                DataModel dataModel = JsonUtils.fromJson(parameter, DataModel.class);
                if (dataModel != null) {
                    ArrayList<SelectContactModel> userList = dataModel.getUser();
                    ArrayList<AddMoreDataModel> selectContainList = new ArrayList<>();
                    ArrayList<String> selectMailList = new ArrayList<>();
                    for (SelectContactModel model : userList != null ? userList : new ArrayList<SelectContactModel>()) {
                        // A user with no picture whose id equals the logged-in user's id as text
                        // gets the profile picture, for example id 42 and profile id 42; other
                        // users keep a missing picture.
                        if (model.getPictureUrl() == null && loginResponse != null && loginResponse.getUserProfile() != null && model.getId().equals(String.valueOf(loginResponse.getUserProfile().getId()))) {
                            model.setPictureUrl(loginResponse.getUserProfile().getProfilePicture());
                        }
                        AddMoreDataModel addMoreDataModel = model.convert2AddMoreDataModel();
                        addMoreDataModel.setSelected(true);
                        selectContainList.add(addMoreDataModel);
                    }
                    ArrayList<SelectEmailModel> mailList = dataModel.getMail();
                    for (SelectEmailModel emailModel : mailList != null ? mailList : new ArrayList<SelectEmailModel>()) {
                        selectMailList.add(emailModel.getEmail());
                    }
                    intent.putParcelableArrayListExtra("selected_contact_result", selectContainList);
                    intent.putStringArrayListExtra("select_mail_contact", selectMailList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        startActivityForResult(intent, SELECT_CONTACT_CODE);
    }

    /**
     * Contact shape exchanged with the page; onActivityResult builds it from picker results and
     * selectTerminalContact turns page data back into picker items.
     */
    public class SelectContactModel {
        private String pictureUrl;
        private String id;
        private int deviceType;
        private String name;
        private int originDeviceType;
        private int type;

        /**
         * For H323 and BRUCE devices the dial number becomes the id when present, otherwise the
         * device id as text; all other devices use the device id. type is 1 for SOFT and DESK
         * devices and 2 for every other type.
         */
        public SelectContactModel(AddMoreDataModel bean) {
            deviceType = bean.getDeviceType();
            if (deviceType == RemoteType.H323.getValue() || deviceType == RemoteType.BRUCE.getValue()) {
                if(StringUtils.isEmpty(bean.getDialNumber())){
                    id = String.valueOf(bean.getDeviceId());
                }else{
                    id = bean.getDialNumber();
                }
            }else{
                id = String.valueOf(bean.getDeviceId());
            }
            name = bean.getDisplayName();
            originDeviceType = bean.getOriginDeviceType();
            if (deviceType == RemoteType.SOFT.getValue() || deviceType == RemoteType.DESK.getValue()) {
                type = 1;
            } else {
                type = 2;
            }
            pictureUrl = bean.getPictureUrl();
        }

        /**
         * id fills both the dial number and the device id. A numeric id such as 10086 gives device
         * id 10086; anything getLongOrDefault cannot parse gives its default of -1. The type field
         * is not carried back.
         */
        public AddMoreDataModel convert2AddMoreDataModel(){
            AddMoreDataModel bean = new AddMoreDataModel();
            bean.setDeviceType(deviceType);
            bean.setDeviceId(PixelUtils.getLongOrDefault(id,-1));
            bean.setDialNumber(id);
            bean.setDisplayName(name);
            bean.setOriginDeviceType(originDeviceType);
            bean.setPictureUrl(pictureUrl);
            return bean;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }
    }

    /**
     * Payload in both directions: parsed from the parameter of openTerminalSelect and serialized
     * into the contact callback after the picker closes.
     */
    public class DataModel {
        private ArrayList<SelectEmailModel> mailGroup;
        private ArrayList<SelectContactModel> userGroup;

        public ArrayList<SelectEmailModel> getMail() {
            return mailGroup;
        }

        public ArrayList<SelectContactModel> getUser() {
            return userGroup;
        }

        public void setMail(ArrayList<SelectEmailModel> mailGroup) {
            this.mailGroup = mailGroup;
        }

        public void setUser(ArrayList<SelectContactModel> userGroup) {
            this.userGroup = userGroup;
        }
    }



    /**
     * Wraps one address from the picker so the mail list travels as objects rather than bare
     * strings.
     */
    public class SelectEmailModel {

        String email;

        public SelectEmailModel(String email) {
            this.email = email;
        }

        public String getEmail() {
            return email;
        }
    }

    /**
     * Reads and sends recent calls only when the page registered recentCallUpdate; otherwise the
     * service is not asked at all.
     */
    public void updateRecentCall() {
        L.i(TAG, "updateRecentCall called");
        if (h5Callbacks != null && h5Callbacks.contains("recentCallUpdate")) {
            getRecentCallRecord();
            callJsCallback("recentCallUpdate", recentCallJson);
        } else {
            L.i(TAG, "do nothing because no recentCallUpdate callback");
        }

    }

    /**
     * Sends the event to the page's global messageHandler as one JSON string holding the name and
     * data. Backslashes are doubled before quotes are escaped; in the other order the backslash
     * added before each quote would itself be doubled and end the string early.
     */
    private void callJsCallback(String eventName, Object param) {
        L.i(TAG, "executeJsCallback=" + eventName + ", param=" + param);
        if (webView == null) {
            L.e(TAG, "receive event but web view is null ?");
            return;
        }
        Map<String, Object> messageMap = new HashMap<String, Object>();
        messageMap.put("name", eventName);
        messageMap.put("data", param);
        String message = JsonUtils.toJson(messageMap);
        L.i(TAG, "ready to exceute callJsCallback , message=" + message);
        // escape so the message stays inside the single-quoted JS string
        String escapedMessage = message.replace("\\", "\\\\").replace("'", "\\'");
        webView.loadUrl("Javascript:messageHandler('" + escapedMessage + "')");
    }

    /**
     * Opens the contact picker with no presets; it shares the request code with
     * selectTerminalContact, so the callback stored last is the one onActivityResult runs.
     */
    private void selectContact(String callback) {
        selectContactCallback = callback;
        L.i(TAG, "open contact");

        Intent intent = new Intent(WebBusinessActivity.this, ContactSelectActivity.class);
        startActivityForResult(intent, SELECT_CONTACT_CODE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SELECT_CONTACT_CODE && resultCode == Activity.RESULT_OK) {
            L.i(TAG, "on select contact ok");
            ArrayList<AddMoreDataModel> contacts = data.getParcelableArrayListExtra("selected_contact_result");
            ArrayList<String> emailList = data.getStringArrayListExtra("select_mail_contact");
            ArrayList<SelectContactModel> userList = new ArrayList<SelectContactModel>();
            ArrayList<SelectEmailModel> mailList = new ArrayList<SelectEmailModel>();
            if (contacts != null && contacts.size() > 0) {
                for (AddMoreDataModel contact : contacts) {
                    SelectContactModel info = new SelectContactModel(contact);
                    userList.add(info);
                }
            }
            if (emailList != null && emailList.size() > 0) {
                for (String email : emailList) {
                    SelectEmailModel model = new SelectEmailModel(email);
                    mailList.add(model);
                }
            }
            DataModel model = new DataModel();
            model.setMail(mailList);
            model.setUser(userList);
            L.i(TAG, "select contact result: " + JsonUtils.toJson(model));
            if(selectContactCallback != null) {
                executeJsCallback(selectContactCallback, JsonUtils.toJson(model));
            }
        } else if(requestCode == 1001){
            // result of the camera capture
            if(resultCode == RESULT_OK){
                // Cameras that write to EXTRA_OUTPUT may return no data Uri, so the Uri of
                // tempFile from fromCamera is used instead.
                if(data == null || data.getData() == null){
                    data = new Intent();
                    Uri pictureUri = FileUtils.getFileUri(this,tempFile);
                    data.setData(pictureUri);
                }
                if (mUploadCallbackAboveL != null) {
                    uploadDataCallBack(resultCode,data);
                }
            }else{
                cancelFilePathCallback();
            }
        }else if(requestCode == 1002){
            // result of the gallery pick
            if (mUploadCallbackAboveL != null) {
                uploadDataCallBack(resultCode,data);
            }
        }
    }

    /**
     * Answers the chooser with null so the page's file input is released, then clears the field so
     * no later path answers it twice.
     */
    private void cancelFilePathCallback(){
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
    }

    /**
     * Delivers a one-element array holding the picked Uri, or null for a cancelled result or an
     * Intent without a Uri, then drops the callback. Callers check that the field is non-null
     * before calling.
     */
    private void uploadDataCallBack(int resultCode, Intent data) {
        Uri[] uris = null;
        if (RESULT_OK == resultCode) {
            if (data != null) {
                Uri result = data.getData();
                if (result != null) {
                    uris = new Uri[]{result};
                    mUploadCallbackAboveL.onReceiveValue(uris);
                } else {
                    mUploadCallbackAboveL.onReceiveValue(uris);
                }
            }
        } else {
            mUploadCallbackAboveL.onReceiveValue(uris);
        }
        mUploadCallbackAboveL = null;
    }

    @Override
    public void onBackPressed() {
        if (PixelUtils.isNotEmpty(jsGoBack) && !jsGoBack.equals("undefined")) {
            L.i(TAG, "h5 page do this back action, " + jsGoBack);
            executeJsCallback(jsGoBack, null);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onPause() {
        webView.onPause();
        L.i(TAG, "onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        L.i(TAG, "onStop");
        if (webUrl.contains("qq.com")) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        webView.onResume();
        // Calls a global onResume function in the page each time the screen resumes.
        webView.loadUrl("Javascript:onResume()");
        super.onResume();
        AppVersionPreferences.getInstance().isHasSetMute(UrlManager.getCurrentUserId());
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        clearCookies(this);
        unregisterReceiver(webViewReceiver);
        if(webUrl != null && webUrl.contains("host-meeting")){
            clearCookies(this);
        }
        L.i(TAG, "onDestroy");
        super.onDestroy();
    }

    /**
     * Clears cookies and WebStorage data for every WebView in the app, not only this page. From
     * API 22 removeAllCookies and flush remove and persist the change; earlier versions use
     * removeAllCookie and CookieSyncManager, which createInstance sets up first.
     */
    public static void clearCookies(Context context) {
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
     * 初始化选择器
     */
    private void initCameraGalleryDialog() {
        cameraGalleryDialog = new BottomSheetDialog(this, R.style.BottomSheetTransparentDialog);
        cameraGalleryDialog.setCanceledOnTouchOutside(true);
        View view = View.inflate(this, R.layout.dialog_select_user_head_item, null);
        cameraGalleryDialog.setContentView(view);
        view.findViewById(R.id.tv_camera).setOnClickListener(listener -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The permission answer may arrive after the sheet has closed; a denial answers
                // the chooser with null.
                PermissionUtils.requestCamera(WebBusinessActivity.this, success -> {
                    if (success) {
                        try{
                            fromCamera();
                        }catch (SecurityException e){
                            e.printStackTrace();
                            ToastUtil.showToast(this, R.string.permission_camera_and_audio_tips
                                    , Toast.LENGTH_LONG);
                        }
                    }else{
                        cancelFilePathCallback();
                    }
                });
            } else {
                try{
                    fromCamera();
                }catch (SecurityException e){
                    e.printStackTrace();
                    ToastUtil.showToast(this, R.string.permission_camera_and_audio_tips
                            , Toast.LENGTH_LONG);
                }
            }
            // The sheet closes right after the row is tapped, while the permission request may
            // still be open.
            if (cameraGalleryDialog != null && cameraGalleryDialog.isShowing()) {
                cameraGalleryDialog.dismiss();
            }
        });

        view.findViewById(R.id.tv_gallery).setOnClickListener(listener -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionUtils.requestStorage(WebBusinessActivity.this, success -> {
                    if (success) {
                        try {
                            fromGallery();
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }
                    }else{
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

        view.findViewById(R.id.tv_cancel).setOnClickListener(v1 -> {
            if (cameraGalleryDialog != null && cameraGalleryDialog.isShowing()) {
                cameraGalleryDialog.dismiss();
            }
            cancelFilePathCallback();
        });
        cameraGalleryDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelFilePathCallback();
            }
        });
    }

    /**
     * Creates an empty tempFile in the app's external files image directory, passes its Uri as
     * EXTRA_OUTPUT so the camera writes there, and starts request 1001. The facing, focus, screen
     * and icon extras are hints that a camera app may ignore.
     */
    private void fromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        intent.putExtra("autofocus", true); // 自动对焦
        intent.putExtra("fullScreen", false); // 全屏
        intent.putExtra("showActionIcons", false);
        Uri imageUri;
        tempFile = new File(getExternalFilesDir("image"), PHOTO_FILE_NAME);

        if (tempFile.exists()) {
            L.i("delete temp file");
            tempFile.delete();
        }
        try {
            tempFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // From N the read-permission flag lets the camera app use the granted Uri; both branches
        // take the Uri from FileUtils.getFileUri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            imageUri = FileUtils.getFileUri(this,tempFile);
        } else {
            imageUri = FileUtils.getFileUri(this,tempFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, 1001);
    }

    /**
     * Opens any image picker; the chosen Uri returns through request 1002.
     */
    private void fromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 1002);
    }

    /**
     * Works as a toggle: the progress fragment is added when absent and dismissed when already
     * added. executePendingTransactions makes the add take effect at once.
     */
    private void showWaitDialog() {
        if (dialog == null) {
            dialog = new ProgressDialog.ProgressDialogBuilder().build();
            dialog.setCancelable(true);
        }
        if (!dialog.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(dialog, "WebBusinessActiviy").commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
            L.i(TAG, "show wait dialog");
        } else {
            if (dialog != null) {
                dialog.dismissAllowingStateLoss();
            }
        }
    }

    private void showNoPermissionHint() {
        NemoAlertDialog.newInstance(getSupportFragmentManager(),
                getResources().getString(R.string.camera_disabled), R.string.dialog_alert_Known);
    }

    /**
     * The hide methods dismiss only a visible dialog and allow state loss, since they can run
     * while the activity state is being saved.
     */
    private void hideDateTimePickerDialog(){
        if(dateTimeDialog != null && dateTimeDialog.isVisible()){
            dateTimeDialog.dismissAllowingStateLoss();
        }
    }
    private void hideDurationPickerDialog(){
        if(durationDialog != null && durationDialog.isVisible()){
            durationDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Reuses one dialog, replacing its listener on every call so a choice goes to the newest
     * callback. The chosen values are stored, joined as year-month-day hour:minute without zero
     * padding, formatted by DateTimeUtils and passed to callback as a quoted string. A visible
     * dialog is left as it is; a leftover fragment with the same tag is removed before showNow,
     * and the stored date and time are applied once the dialog is shown.
     */
    private void showDateTimePickerDialog(long setedMillistonds, String callback) {
        if (dateTimeDialog == null) {
            dateTimeDialog = new DateTimePickerDialog();
        }
            dateTimeDialog.setOnDateTimeChooseListener(new DateTimePickerDialog.OnDateTimeChooseListener() {
                @Override
                public void onDateTimeChoose(int year, int month, int day, int hour, int minute) {
                    L.i(TAG, "onDateTimeChoose, year : " + year + "， month : " + month + ", day : " + day
                            + ", hour : " + hour + ", minute : " + minute);
                    selectYear = year;
                    selectMonth = month;
                    selectDay = day;
                    selectHour = hour;
                    selectMinute = minute;
                    String time = year + "-" + month + "-" + day + " " + hour + ":" + minute;
                    webView.loadUrl("Javascript:" + callback + "('" + DateTimeUtils.formatDateTime(time, true) + "')");
                }

                @Override
                public void onSelectTimeCancel() {

                }
            });
        if (dateTimeDialog.isVisible()) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (getSupportFragmentManager().findFragmentByTag("TimeDialogFragment") != null) {
            ft.remove(getSupportFragmentManager().findFragmentByTag("TimeDialogFragment")).commit();
        }
        try {
            dateTimeDialog.showNow(getSupportFragmentManager(), "TimeDialogFragment");
            dateTimeDialog.setDateTime(selectYear, selectMonth, selectDay, selectHour, selectMinute);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same reuse pattern: the max hour and listener are set on every call. A choice returns the
     * Gson JSON of a DurationInfo carrying the chosen hour and minute and the caller's max hour,
     * for example 1 hour 30 minutes with a max of 24.
     */
    private void showDurationPickerDialog(DurationInfo durationInfo, String callback) {
        if (durationDialog == null) {
            durationDialog = new DurationPickerDialog();
        }
            durationDialog.setMaxHour(durationInfo.getMaxHour());
            durationDialog.setOnDurationChooseListener(new DurationPickerDialog.OnDurationChooseListener() {

                @Override
                public void onDurationChoose(int hour, int minute) {
                    L.i(TAG, "onTimeChoose, hour : " + hour + ", minute : " + minute);
                    durationHour = hour;
                    durationMinute = minute;

                    DurationInfo returnInfo = new DurationInfo();
                    returnInfo.setHour(hour);
                    returnInfo.setMinute(minute);
                    returnInfo.setMaxHour(durationInfo.getMaxHour());

                    String durationJson = mGson.toJson(returnInfo);

                    webView.loadUrl("Javascript:" + callback + "('" + durationJson + "')");
                }

                @Override
                public void onDurationCancel() {

                }
            });
        if (durationDialog.isVisible()) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (getSupportFragmentManager().findFragmentByTag("durationPicker") != null) {
            ft.remove(getSupportFragmentManager().findFragmentByTag("durationPicker")).commit();
        }
        durationDialog.showNow(getSupportFragmentManager(), "durationPicker");

        durationDialog.setDuration(durationInfo.getHour(), durationInfo.getMinute());

    }

    /**
     * Dismisses the progress fragment and runs pending transactions at once, so a following
     * showWaitDialog sees it as removed.
     */
    public void dismissWaitDialog() {
        L.i(TAG, "dismiss wait dialog");
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    /**
     * A null param calls the function with no arguments. Otherwise the escaped text is passed as
     * one single-quoted string: a'b is sent as 'a\'b' and the page receives a'b.
     */
    private void executeJsCallback(String callbackFunction, String param) {
        if (param != null) {
            // escape so the parameter stays inside the single-quoted JS string
            String escapedParam = param.replace("\\", "\\\\").replace("'", "\\'");
            webView.loadUrl("Javascript:" + callbackFunction + "('" + escapedParam + "')");
        } else {
            webView.loadUrl("Javascript:" + callbackFunction + "()");
        }
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed, which
     * becomes false; an empty name is false without a lookup.
     */
    public boolean checkAppInstalledByPckName(String packageName) {
        if (StringUtils.isEmpty(packageName))
            return false;
        if (StringUtils.isEmpty(packageName))
            return false;
        try {
            getApplicationContext().getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns the text after key= in the first query part that contains key, or an empty string.
     * For a query of shareTitle=Hi&shareUrl=u and key shareTitle, the part shareTitle=Hi is cut
     * after 11 characters, giving Hi. A URL without ? gives an empty string.
     */
    private String getParamterValueFromURL(String url, String key) {

        String value = "";

        if (url.contains("?")) {
            String parameters = url.substring(url.indexOf("?") + 1);
            String[] queryString = parameters.split("&");

            if (queryString == null) {
                return value;
            }

            for (int i = 0; i < queryString.length; i++) {
                if (queryString[i].contains(key)) {
                    value = queryString[i];
                    value = value.substring(key.length() + 1);
                    value = PixelUtils.getStringOrDefault(value, "");
                    break;
                }
            }
        }

        return value;
    }

    /**
     * Loads the start URL again with the extra headers; onPageStarted clears the failure flag and
     * onPageFinished shows the page again if no new error arrives.
     */
    private void reloadWebPage() {
        L.i(TAG, "reloadWebPage page : " + webUrl);
        webView.loadUrl(webUrl, additionalHttpHeaders);
    }


    /**
     * Removes the partly downloaded .tmp thumbnail after a failed share download.
     */
    private void deleteProfilePicture(String filename) {
        File fpicture = new File(filename);
        if (fpicture.exists()) {
            fpicture.delete();
        }
    }

    /**
     * Moves the finished download over the final thumbnail file, and only when the download left a
     * file.
     */
    private void renameProfilePicture(String currentName, String newName) {
        File originalFile = new File(currentName);
        File newFile = new File(newName);
        if (originalFile.exists()) {
            originalFile.renameTo(newFile);
        }
    }

    /**
     * Copies the page fields into an H5DataInfo along with the pay URL and upgrade flag, both read
     * fresh from preferences.
     */
    private void saveH5Data(UserInfoOFWebPage page) {
        H5DataInfo info = new H5DataInfo();
        info.setCellPhone(page.getCellPhone());
        UrlBean bean = UserPreferences.getInstance().getUrlBean();
        if (bean != null) {
            info.setAppResourcePayUrl(bean.getAppResourcePayUrl());
        }
        boolean isDisplayUpgrade = AppConfigPreference.getInstance().isUpgrade(UrlManager.getCurrentUserId());
        info.setCmrId(page.getCmrId());
        info.setCmrName(page.getCmrName());
        info.setCmrNumber(page.getCmrNumber());
        info.setCountryCode(page.getCountryCode());
        info.setCustomizedKey(page.getCustomizedKey());
        info.setDebug(page.isDebug());
        info.setDisplayUpgrade(isDisplayUpgrade);
        info.setEmail(page.getEmail());
        info.setHost(page.getHost());
        info.setName(page.getName());
        info.setProfileID(page.getProfileID());
        info.setProfilePicture(page.getProfilePicture());
        info.setSecurityKey(page.getSecurityKey());
    }

    @Override
    protected void onViewAndServiceReady(IServiceAidl iServiceAidl) {
        super.onViewAndServiceReady(iServiceAidl);
        mProxy = iServiceAidl;

        try {
            String uiConfigJson = JsonUtils.toJson(UiConfigPreferences.getInstance().getAll());
            cmr = mProxy.getCloudMeetingRoom();
            if (cmr != null) {
                me.copyFromLoginResponse(mProxy.getLoginResponse(), cmr.getMeetingNumber(), VersionUtil.getCodeVersionName(), uiConfigJson);
                me.setCmrId(cmr.getId());
                me.setCmrName(cmr.getDisplayName());
            } else {
                me.copyFromLoginResponse(mProxy.getLoginResponse(), null, VersionUtil.getCodeVersionName(), uiConfigJson);
            }
            displayUpgrade = AppConfigPreference.getInstance().isUpgrade(UrlManager.getCurrentUserId());
            me.setDisplayUpgrade(displayUpgrade);
            H5PageManager.getInstance().saveH5NeedData(this, me);

            getRecentCallRecord();

            loginResponse = mProxy.getLoginResponse();
            if (loginResponse != null && loginResponse.getUserProfile() != null) {
                userId = loginResponse.getUserProfile().getId();
                userName = loginResponse.getUserProfile().getDisplayName();

            }

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void shareWx(String content, boolean isShareTimeline) {
        L.i(TAG, "content : " + content);
        // Fetches the user again when the service-ready callback has not filled the name yet, so
        // mini-program shares get an id and name.
        if (StringUtils.isEmpty(userName) && getAIDLService() != null) {
            try {
                loginResponse = getAIDLService().getLoginResponse();
                if (loginResponse != null && loginResponse.getUserProfile() != null) {
                    userId = loginResponse.getUserProfile().getId();
                    userName = loginResponse.getUserProfile().getDisplayName();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        if (!StringUtils.isEmpty(content)) {
            ShareBean shareBean = JsonUtils.fromJson(content, ShareBean.class);
            if (shareBean != null) {
                from = shareBean.getFrom();
                shareType = shareBean.getShareType();
                if (shareBean.getContent() != null) {
                    params = shareBean.getContent().getParams();
                    shareUrl = shareBean.getContent().getUrl();
                    shareDesc = shareBean.getContent().getDesc();
                    shareTitle = shareBean.getContent().getTitle();
                    shareImage = shareBean.getContent().getImg();
                }
                if (!StringUtils.isEmpty(params)) {
                    paramsBean = JsonUtils.fromJson(params, ShareBean.ParamsBean.class);
                }
                if (!StringUtils.isEmpty(from) && from.equals("enterpriseCombine")) {
                    if (!StringUtils.isEmpty(shareDesc)) {
                        shareDesBean = JsonUtils.fromJson(shareDesc, ShareBean.ShareDes.class);
                    }
                    if (paramsBean != null) {
                        mergeId = paramsBean.getMergeId();
                    }
                    if (shareDesBean != null) {
                        String applyName = shareDesBean.getApplyName();
                        shareDesBean.getReceiveName();
                        if (!StringUtils.isEmpty(shareType) && shareType.equals("mp")) {
                            String groupDes = getString(R.string.string_merge_join_company_tip, applyName);
                            InviteShareHelper.shareToMiniProgram(this, getString(R.string.string_accoutn_merge_tip), shareDesc, R.drawable.min_app_bg, groupDes, mergeId, userName, userId);
                        }
                    }
                } else if (!StringUtils.isEmpty(from) && from.equals("schedule")) {

                    if (!StringUtils.isEmpty(shareDesc)) {
                        shareDesBean = JsonUtils.fromJson(shareDesc, ShareBean.ShareDes.class);
                    }
                    if (paramsBean != null) {
                        shareCode = paramsBean.getShareCode();
                    }
                    // With no share code in the params, one is derived from shareUrl.
                    if(StringUtils.isEmpty(shareCode)){
                        shareCode = InviteShareHelper.getShareCode(shareUrl);
                    }
                    if (shareDesBean != null) {
                        if (!StringUtils.isEmpty(shareType) && shareType.equals("mp")) {
                            if (!"portal.customer.example".equals(EnvironmentConfig.getHostName()) && !"testqa.vendor.example".equals(EnvironmentConfig.getHostName())) {
                                String desc = getString(R.string.cmr_share_time, shareDesBean.getStartTime()) + "\n" + getString(R.string.theme) + ":" + shareDesBean.getTopic();
                                InviteShareHelper.shareToWeChat(WebBusinessActivity.this, R.drawable.ic_weixin_share, false, shareUrl, getString(R.string.click_join_meeting), desc);
                            } else {
                                InviteShareHelper.shareToMiniProgram(this, getString(R.string.click_join_meeting), shareDesc, R.drawable.min_app_bg, shareDesBean.getTopic()
                                        , shareDesBean.getStartTime(), shareDesBean.getEndTime(), shareDesBean.getConferenceNumber(), shareCode, userName, userId, shareUrl, "schedule");
                            }
                        } else if (!StringUtils.isEmpty(shareType) && shareType.equals("card")) {
                            String desc = getString(R.string.cmr_share_time, shareDesBean.getStartTime()) + "\n" + getString(R.string.theme) + ":" + shareDesBean.getTopic();
                            InviteShareHelper.shareToWeChat(WebBusinessActivity.this, R.drawable.ic_weixin_share, false, shareUrl, getString(R.string.click_join_meeting), desc);
                        }
                    }
                } else if (!StringUtils.isEmpty(from) && from.equals("live")) {
                    try {
                        ImageLoader.getInstance().preloadBitmap(shareImage, new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                L.i(TAG, "load image file failure:" + e.getMessage());
                                if (!StringUtils.isEmpty(shareType) && shareType.equals("card")) {
                                    InviteShareHelper.shareToWeChat(WebBusinessActivity.this, R.drawable.ic_weixin_share, isShareTimeline, shareUrl, shareTitle, shareDesc);
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                L.i(TAG, "load image file success !!!");
                                if (!StringUtils.isEmpty(shareType) && shareType.equals("card")) {
                                    InviteShareHelper.shareToWeChat(WebBusinessActivity.this, R.drawable.ic_weixin_share, resource, isShareTimeline, shareUrl, shareTitle, shareDesc);
                                }
                                return false;
                            }
                        });
                    } catch (Exception e) {
                        L.e(TAG, "catch exception, share to wechat by default image"+e.getStackTrace());
                        if (!StringUtils.isEmpty(shareType) && shareType.equals("card")) {
                            InviteShareHelper.shareToWeChat(WebBusinessActivity.this, R.drawable.ic_weixin_share, isShareTimeline, shareUrl, shareTitle, shareDesc);
                        }

                    }
                }
            }
        }
    }

    /**
     * Shares only when the listed package is installed. The bundled icon is encoded as PNG for the
     * thumbnail, and since PNG is lossless the quality value of 100 has no effect; otherwise a
     * toast asks the user to install it.
     */
    private void openCustomAppAndShare(ShareBean shareBean) {
        String packgeName = "com.hayden.hap.weworklocal";
        boolean isInstalled = checkAppInstalledByPckName(packgeName);
        if (isInstalled) {
            Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.share_icon_cnpc);

            ByteArrayOutputStream output = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
            shareToWorkWeChat(output.toByteArray(), shareBean);
        } else {
            ToastUtil.showToast(this, "请先安装该应用");
        }
    }


    /**
     * Reports the two share fields through the service when it is available; a RemoteException is
     * caught and nothing else happens.
     */
    private void sendShareEvent() {

        IServiceAidl iServiceAidl = getAIDLService();
        if (iServiceAidl != null) {
            try {
                iServiceAidl.reportShare(shareTypeString, shareUriString);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Builds a single n-ua header of key=value pairs: RL joins the screen width and height with *,
     * for example 1080 and 2400 give 1080*2400, and LCLO and LCLA stay empty. Accept-Language
     * swaps the locale's underscore for a hyphen, so en_US becomes en-US.
     */
    private void setAdditionalHttpHeaders(){
        DeviceInfo.Info info = DeviceInfo.getInfo();
        StringBuilder sb = new StringBuilder();
        //PL=ANDROID&AV=18150&DR=18905&RL=720%2A1280&MF=SAMSUNG&MO=SM-N900&OS=5.0.1&API=21&LCLO=&LCLA=
        sb.append("PL=ANDROID");
        sb.append("&AV=").append(VersionUtil.getAppVersionCode(this));
        sb.append("&DR=").append("18905");
        sb.append("&RL=").append(info.getScreenWidth()).append("*").append(info.getScreenHeight());
        sb.append("&MF=").append(info.getManufacturer());
        sb.append("&MO=").append(info.getModel());
        sb.append("&OS=").append(info.getOsVersion());
        sb.append("&API=").append(info.getApiLevel());
        sb.append("&LCLO=").append("");
        sb.append("&LCLA=");
        additionalHttpHeaders.put("n-ua",sb.toString());
        additionalHttpHeaders.put("Accept-Language", Locale.getDefault().toString().replace("_","-"));
    }

    /**
     * Opens the share-choice dialog, where the circle choice sets the timeline flag.
     * Meeting-manage pages send an invite built from desc, other pages send a card with the
     * downloaded local thumbnail, and every choice is then reported through sendShareEvent.
     */
    private void onSelectShareWebview(final String title, final String desc, final String shareUri, final String thumb, final String thumbFileLocal) {
        ShareWebViewSelectDialog.newInstance(getSupportFragmentManager(), new ShareWebViewSelectDialog.InputCallback() {
            @Override
            public void onCallback(ShareWebViewSelectDialog.ShareType type) {
                boolean isShare2Circle = ShareWebViewSelectDialog.ShareType.WEIXIN_CIRCLE==type?true:false;
                if(!StringUtils.isEmpty(jsAction) && jsAction.equals("nativeHandleMeetingManage")){
                    String shareCode = InviteShareHelper.getShareCode(shareUri);
                    L.i(TAG, "shareToWeixin shareCode=" + shareCode);
                    ShareContent shareContent = JsonUtils.fromJson(desc, ShareContent.class);
                    if(shareContent != null){
                        if (!"portal.customer.example".equals(EnvironmentConfig.getHostName()) && !"testqa.vendor.example".equals(EnvironmentConfig.getHostName())) {
                            InviteShareHelper.shareToWeChat(WebBusinessActivity.this, R.drawable.ic_weixin_share, false, shareUrl, getString(R.string.app_name), getString(R.string.click_join_meeting));
                        } else {
                            InviteShareHelper.shareToMiniProgram(WebBusinessActivity.this, getString(R.string.click_join_meeting),shareUri
                                    ,R.drawable.min_app_bg,shareContent.getTopic()
                                    , shareContent.getStartTime(), shareContent.getEndTime(), shareContent.getConferenceNumber(),shareCode,userName,userId,shareUri);
                        }
                    }
                }else{
                    InviteShareHelper.shareToWeChat(WebBusinessActivity.this, R.drawable.ic_weixin_share, thumbFileLocal, isShare2Circle, shareUri, title, desc);
                }

                sendShareEvent();
            }
        });
    }


    /**
     * The content description must be JSON: startTime and endTime form the text as start-end and
     * topic becomes the title, with optString giving empty strings for missing keys. A description
     * that is not JSON throws JSONException, which is caught, and nothing is sent.
     */
    private void shareToWorkWeChat(byte [] thumbData ,ShareBean shareBean) {
        if (shareBean != null && shareBean.getContent() != null) {
            String desc = shareBean.getContent().getDesc();
            try {
                JSONObject jsonObject = new JSONObject(desc);
                String startTime = jsonObject.optString("startTime");
                String endTime = jsonObject.optString("endTime");
                WWMediaLink webPage = new WWMediaLink();
                webPage.appPkg = this.getPackageName();
                webPage.agentId = AGENTID;
                webPage.appId = CORPID;
                webPage.appName = getString(R.string.app_name);
                webPage.webpageUrl = shareBean.getContent().getUrl();
                webPage.thumbData = thumbData;
                webPage.description = startTime + "-" + endTime;

                webPage.title = jsonObject.optString("topic");
                L.i(TAG, "shareToWorkWeChat: "+JsonUtils.toJson(webPage));
                iwwapi.sendMessage(webPage);
            } catch (Exception e) {
                e.printStackTrace();
                L.i(TAG, "shareToWorkWeChat: "+e.getMessage());
            }
        }

    }

    /**
     * Broadcasts named show_prompt_dialog show their reason extra in a single-button dialog, so
     * they must carry extras. The filter in onCreate lists only that action.
     */
    private BroadcastReceiver webViewReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (IntentActions.Receiver.CALL_STATE_CHANGE.equals(action)) {
                getRecentCallRecord();

            } else if ("show_prompt_dialog".equals(action)) {
                String tips = intent.getExtras().getString("reason");
                DialogUtil.showSingleButtonDialog(WebBusinessActivity.this, tips);
            }
        }
    };

}
