/*
 * Hosts a WebView that shows a device-monitoring page inside the meeting activity, and lets that
 * page call back into the app through a JavaScript bridge object. initView configures the WebView,
 * builds the custom request headers, wires the load callbacks that switch between the web view and
 * a reload panel, and loads the monitor index URL from user preferences after appending query
 * parameters. prepareH5Data takes the call-service binder and fills the shared userInfo that the
 * page later reads through getUserProfile. The page uses optionMonitorItem either to start an IPC
 * call, after camera and microphone permission, or to edit the shared device list. Fields such as
 * activity, webView, gson and cloudMeetingRoom are shared by lifecycle callbacks, bridge methods
 * and load callbacks, so bridge calls depend on onAttach, initView and prepareH5Data having run
 * first.
 */
package com.dalralia.call.widget.call.addmore.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.log.L;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import unnamed.DeviceInfo;
import android.utils.SecureUtils;
import android.utils.VersionUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.valvirex.android.R;
import com.valvirex.android.activity.base.BasePresenterFragment;
import com.valvirex.android.business.H5PageManager;
import com.valvirex.android.business.MakeCallManager;
import com.valvirex.android.databinding.AddMoreMonitorViewBinding;
import com.valvirex.android.department.viewmodel.DepartmentSelectionViewModel;
import com.valvirex.android.net.bean.UrlBean;
import com.valvirex.android.preferences.AppVersionPreferences;
import com.valvirex.android.preferences.EnterprisePreferences;
import com.valvirex.android.preferences.H5DataPreferences;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserPreferences;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.IpcFormListData;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.UserInfoOFWebPage;
import com.valvirex.android.utils.NemoAlertDialog;
import com.google.gson.Gson;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.manager.IpcFormListManager;
import com.jalrovik.app.base.BasePresenter;
import com.jalrovik.app.base.BaseView;
import com.jalrovik.app.base.BaseViewModel;
import com.jalrovik.common.permission.RxPermissions;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.net.util.EnvironmentConfig;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;


import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import unnamed.JsonUtils;

import app.remote.IServiceAidl;

public class AddMoreMonitorFragment extends BasePresenterFragment {

    public static final String TAG = "AddMoreMonitorView";
    private RelativeLayout progressDialog;
    public static final String KEY_URL = "addMoreMonitor.key.url";
    public static final String KEY_TITLE = "addMoreMonitor.key.title";
    private ImageView progressImage;
    private RotateAnimation rotateAnimation;

    private String sessionKey;
    /**
     * Host activity, set by both onAttach overloads. The casts mean the fragment can only live in
     * a JalrovikMeetingActivity; any other host throws ClassCastException on attach.
     */
    private JalrovikMeetingActivity activity;

    /**
     * Extra HTTP headers passed with every loadUrl call in setWebUrl and reloadWebPage.
     * addRequestHeaders fills them once, during initView, before the first load.
     */
    private Map<String, String> headers = new HashMap<>();

    private Gson gson;
    /**
     * Makes setWebUrl run appendQueryParams before loading. Nothing in this class assigns it, so
     * it stays true.
     */
    private boolean autoAppendParams = true;
    private LinearLayout refreshLayout;
    /**
     * Profile object that is serialized to JSON for the page. initView sets the pay URL and
     * enterprise id, prepareH5Data adds login and meeting-room data, and getUserProfile adjusts it
     * on each call.
     */
    private UserInfoOFWebPage userInfo = new UserInfoOFWebPage();
    private AddMoreMonitorViewBinding binding;
    private DepartmentSelectionViewModel viewModel;

    /**
     * Builds the "n-ua" header as key=value pairs joined by "&", in the form
     * "PL=ANDROID&AV=<version code>&DR=...&RL=<width>*<height>&MF=...&MO=...&OS=...&API=...".
     * Every pair is written with "&" in front except the first, so the string has no leading
     * separator. DR is a fixed value.
     */
    private void addRequestHeaders() {
        DeviceInfo.Info deviceInfo = DeviceInfo.getInfo();
        StringBuffer headValue = new StringBuffer();
        headValue.append("PL").append("=").append("ANDROID");
        headValue.append("&")
                .append("AV")
                .append("=")
                .append(VersionUtil.getAppVersionCode(activity));
        headValue.append("&").append("DR").append("=").append("18905");
        headValue.append("&")
                .append("RL")
                .append("=")
                .append(deviceInfo.getScreenWidth())
                .append("*")
                .append(deviceInfo.getScreenHeight());
        headValue.append("&")
                .append("MF")
                .append("=")
                .append(deviceInfo.getManufacturer());
        headValue.append("&").append("MO").append("=").append(deviceInfo.getModel());
        headValue.append("&").append("OS").append("=").append(deviceInfo.getOsVersion());
        headValue.append("&").append("API").append("=").append(deviceInfo.getApiLevel());
        headValue.append("&").append("LCLO").append("=").append("");
        headValue.append("&").append("LCLA").append("=").append("");
        headers.put("n-ua", headValue.toString());
        // Locale.toString yields forms like "en_US"; replacing the underscore gives "en-US", the
        // hyphenated tag form this header carries.
        headers.put("Accept-Language", Locale.getDefault().toString().replace("_", "-"));
    }

    /**
     * Shown from startIpcCall when the camera/microphone permission request comes back denied. No
     * call is placed in that case.
     */
    private void showCameraDisabledDialog() {

        NemoAlertDialog.newInstance(
            activity.getSupportFragmentManager(),
            activity.getString(R.string.camera_disabled),
            R.string.dialog_alert_Known
        );
    }

    // Methods exposed to the page as the "jalrovik" JavaScript object
    class JsBridge {

        private Context context;

        JsBridge(Context context) {
            this.context = context;
        }

        /**
         * Only logs its arguments and changes no state.
         */
        @JavascriptInterface
        public void setAction(String sdk, boolean isRefresh, String href, int type) {
            L.i(TAG, "set action called, " + sdk + " " + isRefresh + " " + href + " type=" + type);
        }

        @JavascriptInterface
        public void setCloseCallback(String sdk) {
            L.i(TAG, "set close call back, function is " + sdk);
        }

        @JavascriptInterface
        public void setTitle(String title) {
            L.i(TAG, "set title, title " + title);
            io.reactivex.rxjava3.core.Observable.just(title)
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .subscribe(s -> {});

        }

        /**
         * Sets only the persistent web-refresh flag in UserPreferences. The WebView itself is not
         * navigated here.
         */
        @JavascriptInterface
        public void webViewGoBack() {
            L.i(TAG, "webview go back, function is ");
            UserPreferences.getInstance().setWebRefresh(true);
        }


        @JavascriptInterface
        public void close() {
            L.i(TAG, "close web view called");
        }

        /**
         * Bridge methods run on a WebView background thread, not the UI thread. The WebView and
         * view-model work is therefore posted to the UI thread with runOnUiThread, because WebView
         * methods must be called there.
         */
        @JavascriptInterface
        public void closeMonitorPage() {
            L.i(TAG, "closeMonitorPage");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("");
                    // viewModel is activity-scoped (see onActivityCreated), so clearing the saving
                    // flag here is visible to other fragments of the same activity.
                    viewModel.setSaving(false);
                }
            });
        }

        /**
         * On any host other than the two named ones, the upgrade option is switched off. Nothing
         * here switches it back on, so the flag stays off on the shared userInfo. The monitor-page
         * mode is re-read from preferences on every call, so the page always gets the current
         * value.
         */
        @JavascriptInterface
        public String getUserProfile() {
            if (!"customer.example".equals(EnvironmentConfig.getHost()) && !"testqa.example".equals(EnvironmentConfig.getHost())) {
                userInfo.setDisplayUpgrade(false);
            }
            monitorPageWay = UserPreferences.getInstance().getIpcWay();
            userInfo.setGetMonitorPageWay(monitorPageWay);
            L.i(TAG, "get user profile called, profile: " + JsonUtils.toJson(userInfo));
            return JsonUtils.toJson(userInfo);
        }

        /**
         * Persists page-supplied key/value strings in H5DataPreferences, so they survive beyond
         * this WebView. getCacheData reads them back under the same key.
         */
        @JavascriptInterface
        public void setCacheData(String key, String value) {
            L.i(TAG, "setCacheData key: "+key+",value: "+value);
            H5DataPreferences.getInstance().saveString(key, value);
        }

        @JavascriptInterface
        public String getCacheData(String key) {
            L.i(TAG, "getCacheData key: "+key);
            return H5DataPreferences.getInstance().getString(key);
        }


        @JavascriptInterface
        public void redirect(String url, String title, final boolean absoluteUrl) {

            L.i(TAG, "redirect url is " + url + "title: " + title + "isAbsolute: " + absoluteUrl);

            String curUrl = url;
            // Relative paths are joined to the H5 page header by plain string concatenation. For
            // example, a header ending in "/" plus "list" gives ".../list", so the caller supplies
            // the separator.
            if (!absoluteUrl) {
                curUrl = H5PageManager.getInstance().getH5PageUrlHeader() + url;
            }
            L.i(TAG, "redirect url:" + curUrl);
        }

        @JavascriptInterface
        public void forward(String url, String title, final boolean absoluteUrl) {

            L.i(TAG, "forward url is " + url + "title: " + title + "isAbsolute: " + absoluteUrl);

            if (!absoluteUrl) {
                String curUrl = H5PageManager.getInstance().getH5PageUrlHeader() + url;
            }
        }

        /**
         * functionButton selects the action: "call" starts an IPC call, "select" adds the device
         * to the shared IpcFormListManager list, and "cancel" removes it. Any other value does
         * nothing. The payload is decoded with SecureUtils and parsed with gson, which initView
         * creates, so this relies on initView having run.
         */
        @JavascriptInterface
        public void optionMonitorItem(String functionButton, String dataString) {
            String listDataStrings = SecureUtils.decodeOrDefault(dataString, "");
            IpcFormListData ipcFormListData = gson.fromJson(listDataStrings, IpcFormListData.class);
            if ("call".equals(functionButton)) {
                startIpcCall(ipcFormListData);
            } else if ("select".equals(functionButton)) {
                IpcFormListManager.getInstance().addDevice(ipcFormListData);
            } else if ("cancel".equals(functionButton)) {
                IpcFormListManager.getInstance().removeDevice(ipcFormListData);
            }
        }

        /**
         * Serializes the shared device list that optionMonitorItem edits, and hands it to the page
         * in SecureUtils-encoded form.
         */
        @JavascriptInterface
        public String monitorList() {
            String listDataString = JsonUtils.toJson(IpcFormListManager.getInstance().getDeviceList());
            return SecureUtils.encode(listDataString);
        }

        /**
         * Logs the message twice: once under this fragment's tag, and once using the page-supplied
         * key as the log tag.
         */
        @JavascriptInterface
        public void webLog(String key, String message) {
            L.i(TAG, "web log called, message=" + message);
            L.i(key, message);
        }

        @JavascriptInterface
        public void setWebViewTitle(String s) {
        }
    }

    private WebView webView;


    private UrlBean urlManager;
    private String url;
    private CloudMeetingRoom cloudMeetingRoom;
    private String userDisplayName;
    private LoginResponse response;
    private long userId;
    /**
     * Read from UserPreferences each time getUserProfile runs and copied into userInfo.
     */
    private String monitorPageWay;
    /**
     * Call-service binder saved by prepareH5Data.
     */
    private IServiceAidl callService;
    /**
     * Both flags are read from AppVersionPreferences in initView and passed unchanged to
     * callIPCToMeeting as the audio and video arguments.
     */
    private boolean audioEnabled;
    private boolean videoEnabled;
    /**
     * Set when the main URL fails in onReceivedError. While it is true, onPageFinished does not
     * show the web view by itself; only a successful NAPIControl check or reloadWebPage does.
     * Nothing in this class clears it.
     */
    private boolean loadFailed = false;

    /**
     * Gets the view model from the activity's store, so it is shared with other fragments of that
     * activity. This relies on activity having been set in onAttach.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(activity, ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication())).get(DepartmentSelectionViewModel.class);
    }

    /**
     * Reads the host via getActivity(). Either overload leaves activity pointing at the host.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (JalrovikMeetingActivity) getActivity();
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        this.activity = (JalrovikMeetingActivity) activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates through data binding without attaching to the container; the fragment manager
        // attaches the returned root.
        binding = DataBindingUtil.inflate(inflater, R.layout.add_more_monitor_view, container, false);
        return binding.getRoot();
    }

    /**
     * The parameter is the call-service binder; it is also kept in callService. Steps run in
     * order: UI-config JSON, push URL request, meeting room, login response. The profile is copied
     * only when both the response and its profile are present, and room id and name are added only
     * when a room exists. A RemoteException from any service call skips the remaining steps,
     * including the save to H5PageManager, but keeps fields already set.
     */
    public void prepareH5Data(IServiceAidl pushFullUrl) {

        this.callService = pushFullUrl;
        try {
            String uiConfigJson = JsonUtils.toJson(UiConfigPreferences.getInstance().getAll());
            pushFullUrl.getPushAdvertUrl2(sessionKey);
            cloudMeetingRoom = pushFullUrl.getCloudMeetingRoom();
            response = callService.getLoginResponse();
            if (response != null && response.getUserProfile() != null) {
                userDisplayName = response.getUserProfile().getDisplayName();
                userId = response.getUserProfile().getId();
                // The meeting number is passed as null when no cloud meeting room was returned.
                userInfo.copyFromLoginResponse(response, cloudMeetingRoom == null ? null : cloudMeetingRoom.getMeetingNumber(),
                        VersionUtil.getCodeVersionName(), uiConfigJson);
            }

            if (cloudMeetingRoom != null) {
                userInfo.setCmrId(cloudMeetingRoom.getId());
                userInfo.setCmrName(cloudMeetingRoom.getDisplayName());
            }
            H5PageManager.getInstance().saveH5NeedData(activity, userInfo);
        } catch (RemoteException ex) {
            L.e("service getPushfullUrl error", ex);
        }
    }

    /**
     * Spins the image around its own centre (pivot 0.5, 0.5 relative to itself) at one turn per
     * 1000 ms, forever. The linear interpolator keeps the speed constant. A new animation object
     * is created on every page start.
     */
    private void showProgress() {
        progressDialog.setVisibility(View.VISIBLE);
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatMode(Animation.RESTART);
        progressImage.setAnimation(rotateAnimation);
        progressImage.startAnimation(rotateAnimation);
    }

    /**
     * Called from onPageFinished, onReceivedError and onReceivedHttpError, so the spinner stops on
     * every load outcome.
     */
    public void hideProgress() {
        progressDialog.setVisibility(View.GONE);
        progressImage.clearAnimation();
    }

    /**
     * Order matters here. Preferences and headers are prepared before the WebView is configured,
     * and the monitor URL is loaded last, so the first request already carries the headers and the
     * bridge.
     */
    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        audioEnabled = AppVersionPreferences.getInstance().isEnableMuteMic();
        videoEnabled = AppVersionPreferences.getInstance().isEnableCloseCamera();
        urlManager = UserPreferences.getInstance().getUrlBean();
        if (urlManager != null) {
            userInfo.setAppResourcePayUrl(urlManager.getAppResourcePayUrl());
        }
        String enterpriseId = EnterprisePreferences.getInstance().getEnterpriseId(UrlManager.getCurrentUserId());
        userInfo.setEnterpriseId(enterpriseId);
        addRequestHeaders();
        refreshLayout = contentView.findViewById(R.id.layout_refresh);
        webView = contentView.findViewById(R.id.webview);
        progressDialog = contentView.findViewById(R.id.progress_dialog);
        progressImage = contentView.findViewById(com.jalrovik.net.R.id.progress_image_iv);
        gson = new Gson();

        contentView.findViewById(R.id.reload_web_page).setOnClickListener(v -> {
            reloadWebPage();
        });
        // Removes objects that older WebView versions inject by default, leaving the page with the
        // "jalrovik" bridge added below.
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("searchBoxJavaBridge");
        webView.removeJavascriptInterface("accessibilityTraversal");

        // Cache and back history are wiped every time the view is initialised, and LOAD_NO_CACHE
        // below sends each request to the network.
        webView.clearCache(true);
        webView.clearHistory();
        WebSettings settings = webView.getSettings();
        settings.setSavePassword(false);

        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Exposes JsBridge to page scripts as window.jalrovik. Only its @JavascriptInterface
        // methods are callable from JavaScript.
        webView.addJavascriptInterface(new JsBridge(activity), "jalrovik");
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        settings.setAllowUniversalAccessFromFileURLs(true);
        // The marker is appended with no separator, so the agent ends like
        // "...Safari/537.36JALROVIK".
        settings.setUserAgentString(settings.getUserAgentString() + "JALROVIK");
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.getSettings().setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        String appCacheDir = activity.getCacheDir().getAbsolutePath();
        // 1024 * 1024 * 8 = 8,388,608 bytes, i.e. 8 MiB for the app cache.
        long maxSize = 1024 * 1024 * 8L;
        settings.setAppCacheMaxSize(maxSize);
        settings.setAppCachePath(appCacheDir);
        webView.getSettings().setDatabaseEnabled(true);
        String dir = activity.getCacheDir().getAbsolutePath();
        webView.getSettings().setDatabasePath(dir);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBlockNetworkLoads(false);
        settings.setBlockNetworkImage(false);
        settings.setLoadsImagesAutomatically(true);
        // From API 16 the setter is called directly. Below that it is looked up by reflection, and
        // any reflective failure is only printed, leaving the default setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        } else {
            try {
                Method m = webView.getSettings().getClass().
                        getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (m != null) {
                    m.invoke(webView.getSettings(), true);
                }
            } catch (NoSuchMethodException ex) {
                ex.printStackTrace();
            } catch (InvocationTargetException ex) {
                ex.printStackTrace();
            } catch (IllegalAccessException ex) {
                ex.printStackTrace();
            }
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        webView.setWebViewClient(
                new WebViewClient() {

                    // The parameter named webView shadows the field inside this callback.
                    @Override
                    public void onLoadResource(WebView webView, String s) {
                        super.onLoadResource(webView, s);
                    }

                    // The parameter url shadows the field here, so the about:blank check uses the
                    // URL that just finished. webView, however, is still the fragment's field.
                    @Override
                    public void onPageFinished(WebView view, final String url) {
                        hideProgress();
                        if (!loadFailed) {
                            webView.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        }

                        if ("about:blank".equals(url)) {
                            return;
                        }
                        // evaluateJavascript returns the script result as JSON, so a JavaScript
                        // string "success" arrives as "\"success\"" with quotes. Any other result,
                        // including "null" when NAPIControl is missing, swaps in the reload panel.
                        webView.evaluateJavascript("NAPIControl()", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                if ("\"success\"".equals(value)) {
                                    webView.setVisibility(View.VISIBLE);
                                    refreshLayout.setVisibility(View.GONE);
                                } else {
                                    webView.setVisibility(View.GONE);
                                    refreshLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        // Starts the spinner for each page start; the finish and error callbacks
                        // stop it.
                        showProgress();
                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // Any SSL error cancels the load, which then goes through the normal
                        // finish path.
                        handler.cancel();
                    }

                    // Here url is the fragment field, the full URL after appendQueryParams. The
                    // web view is hidden for every error, but the reload panel and loadFailed
                    // apply only when the failing URL equals that main URL, not for sub-resources.
                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        webView.setVisibility(View.INVISIBLE);
                        L.i(TAG, "on load error, error code is" + errorCode);
                        if (failingUrl.equals(url)) {
                            refreshLayout.setVisibility(View.VISIBLE);
                            webView.setVisibility(View.GONE);
                            loadFailed = true;
                        }
                        hideProgress();
                    }

                    @Override
                    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                        // HTTP error statuses only stop the spinner; they do not switch to the
                        // reload panel.
                        super.onReceivedHttpError(view, request, errorResponse);
                        hideProgress();
                    }

                });

        // Loads the monitor index only when a UrlBean is stored; otherwise the WebView stays empty
        // until setWebUrl is called.
        UrlBean bean = UserPreferences.getInstance().getUrlBean();
        if (bean != null) {
            setWebUrl(bean.getMonitorIndex());
        }
    }

    /**
     * Looks up the system dimension by name in the "android" package. getIdentifier returns 0 when
     * the name is absent, and getDimensionPixelSize(0) then throws Resources.NotFoundException.
     */
    private int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }

    /**
     * Requests camera and microphone together; RxPermissions emits true only when both are
     * granted. The call is placed only when prepareH5Data has stored a cloud meeting room. With no
     * room it silently does nothing, and a denial shows the camera dialog.
     */
    private void startIpcCall(IpcFormListData ipcFormListData) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )
                .subscribeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(granted -> {
                    if (granted) {
                        if (cloudMeetingRoom != null) {
                            new MakeCallManager(activity).callIPCToMeeting(cloudMeetingRoom.getMeetingNumber(), audioEnabled, videoEnabled, ipcFormListData);
                        }
                    } else {
                        showCameraDisabledDialog();
                    }
                });

    }

    /**
     * Same lookup as getNavigationBarHeight, for the status bar; the result is in pixels.
     */
    public int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }

    // Adds the parameters the page expects, keeping any "#" fragment at the end
    private void appendQueryParams() {
        String path = null;
        if (url.contains("#")) {
            String[] paths = url.split("#");
            if (paths.length >= 2) {
                url = paths[0];
                path = paths[1];
            }
        }
        // Each parameter is added only if its "name=" text is not already in url, joined with "?"
        // when url has none and "&" otherwise. The test is a plain substring match, so a longer
        // name ending the same way also counts as present.
        String securityKey = String.format("securityKey=%s", RestManager.getSecurityKey());
        if (!url.contains("securityKey=")) {
            if (url.contains("?")) {
                url = url + "&" + securityKey;
            } else {
                url = url + "?" + securityKey;
            }
        }
        String appVersion = String.format("appVersion=%s", VersionUtil.getCodeVersionName());
        if (!url.contains("appVersion=")) {
            if (url.contains("?")) {
                url = url + "&" + appVersion;
            } else {
                url = url + "?" + appVersion;
            }
        }
        String platform = "platform=android";
        if (!url.contains("platform=")) {
            if (url.contains("?")) {
                url = url + "&" + platform;
            } else {
                url = url + "?" + platform;
            }
        }
        String customizedkey = String.format("customizedkey=%s", "cnpc");
        if (!url.contains("customizedkey=")) {
            if (url.contains("?")) {
                url = url + "&" + customizedkey;
            } else {
                url = url + "?" + customizedkey;
            }
        }
        // nextInt(9999) gives a value from 0 to 9998, so a fresh number is drawn each time the URL
        // is built.
        String appendr = String.format("r=%d", new Random().nextInt(9999));
        if (!url.contains("r=")) {

            if (url.contains("?")) {
                url = url + "&" + appendr;
            } else {
                url = url + "?" + appendr;
            }
        }
        String host = String.format("host=%s", UrlManager.getInstance().getCurrentHost());
        if (!url.contains("host=")) {
            if (url.contains("?")) {
                url = url + "&" + host;
            } else {
                url = url + "?" + host;
            }
        }
        // Uses an underscore form such as "en_US", unlike the hyphenated Accept-Language header.
        String locale = String.format("locale=%s", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
        if (!url.contains("locale=")) {
            if (url.contains("?")) {
                url = url + "&" + locale;
            } else {
                url = url + "?" + locale;
            }
        }

        String statusBarHeight = String.format("statusBarHeight=%s", getStatusBarHeight(activity));
        if (!url.contains("statusBarHeight=")) {
            if (url.contains("?")) {
                url = url + "&" + statusBarHeight;
            } else {
                url = url + "?" + statusBarHeight;
            }
        }

        // Fixed 60 dp, converted to pixels by DensityUtils.
        String navigateBarHeight = String.format("navigateBarHeight=%s", DensityUtils.dpToPx(60.0F));
        if (!url.contains("navigateBarHeight=")) {
            if (url.contains("?")) {
                url = url + "&" + navigateBarHeight;
            } else {
                url = url + "?" + navigateBarHeight;
            }
        }

        String bottomNavigateBarHeight = String.format("bottomNavigateBarHeight=%s", getNavigationBarHeight(activity));
        if (!url.contains("bottomNavigateBarHeight=")) {
            if (url.contains("?")) {
                url = url + "&" + bottomNavigateBarHeight;
            } else {
                url = url + "?" + bottomNavigateBarHeight;
            }
        }
        if (path != null) {
            url = url + "#" + path;
        }
    }

    // Hides the security key value so it does not end up in the log
    private static String maskSecurityKey(String url) {
        // Replaces the value up to the next "&" or "#". For example, "?securityKey=abc&r=5"
        // becomes "?securityKey=***&r=5"; a null input stays null.
        return url == null ? null : url.replaceAll("securityKey=[^&#]*", "securityKey=***");
    }

    /**
     * Triggered by the reload button. It reuses the already-built url and headers without
     * re-appending parameters, and shows the web view before loading.
     */
    private void reloadWebPage() {
        L.i(TAG, "reloadWebPage page : " + maskSecurityKey(url));
        refreshLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(url, headers);

    }

    /**
     * Public entry for loading a page. Because appendQueryParams skips names already present,
     * passing an already-built URL does not duplicate parameters, although the fragment is split
     * off and re-added.
     */
    public void setWebUrl(String url) {
        this.url = url;
        if (this.url != null) {
            if (autoAppendParams) {
                appendQueryParams();
            }
            L.i(TAG, "setWebUrl: " + maskSecurityKey(this.url));
        }
        webView.loadUrl(this.url, headers);
    }

    @Override
    public BasePresenter createPresenter() {
        // The base-class hooks get null; the fragment keeps its state in its own fields and the
        // activity-scoped view model instead.
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public BaseViewModel createViewModel() {
        return null;
    }
}
