/*
 * Runs the SDK lifecycle as a singleton. init stores the context weakly and wraps the caller's
 * settings, subscribes to EventDispatcher, starts the other managers in a fixed order and
 * registers a connectivity receiver; destroy reverses these steps. When UserManager posts
 * ON_API_LOGIN_SUCCESS, onLoginSuccess stores the device URI, sends audio settings, the provision
 * and AEC settings to MeetingManager, and points the push socket at the access server. Logout
 * clears the request credentials and releases the push socket. The session data comes from
 * UserManager's getters and the device URI is shared through SdkConfigStore.
 */
package io.jalrovik.rtc.internal.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.utils.Signature;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.jalrovik.rtc.Settings;
import io.jalrovik.rtc.internal.MutableSettings;
import io.jalrovik.rtc.internal.api.RequestUrls;
import io.jalrovik.rtc.internal.http.model.LoginResponse;
import io.jalrovik.rtc.internal.http.model.ServerConfig;
import io.jalrovik.rtc.internal.http.model.UserConfig;
import io.jalrovik.rtc.internal.model.Event;
import io.jalrovik.rtc.internal.model.Provision;
import io.jalrovik.rtc.internal.model.RemoteUri;
import io.jalrovik.rtc.internal.observer.EventDispatcher;
import io.jalrovik.rtc.internal.observer.JNIObserver;
import io.jalrovik.rtc.internal.socket.SocketUri;
import unnamed.JsonUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public class SdkManager implements EventDispatcher.EventListener {

    private static final String TAG = "XYSDKManager";
    private static final SdkManager INSTANCE = new SdkManager();
    /**
     * Set true only as the last step of init and set false as the first step of destroy.
     */
    public static volatile boolean initialized = false;
    private final Logger logger = Logger.getLogger(TAG);
    /**
     * Held weakly so the singleton does not keep the context alive; getContext returns null after
     * collection or after destroy.
     */
    private WeakReference<Context> contextRef;
    private MutableSettings settings;
    /**
     * On a connectivity change that reports a connected network while a user is logged in, reruns
     * the connection tests listed in the server config.
     */
    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (android.net.ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                NetworkInfo netInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (netInfo != null) {
                    logger.info("networkInfo : " + netInfo);
                    if (netInfo.isConnected() && UserManager.loggedIn) {
                        ServerConfig serverConfig = UserManager.getInstance().getServerConfig();
                        ArrayList<ServerConfig.ConnectionTest> connectionTest = serverConfig.getConnectionTest();
                        // A null or empty test list skips the tests.
                        if (connectionTest != null && !connectionTest.isEmpty()){
                            ApiManager.getInstance().startNetworkTests(connectionTest);
                        }

                    }


                }
            }
        }
    };

    private SdkManager() {
    }

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        // This literal is the value of ConnectivityManager.CONNECTIVITY_ACTION, the same action
        // onReceive checks.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Called only from init after contextRef is set, so getContext returns the context passed
        // to init.
        getContext().registerReceiver(networkReceiver, filter);
    }

    private void applyAecConfig() {

        UserConfig userConfig = UserManager.getInstance().getUserConfig();
        // Both values switch together on embedAEC: true sends peer 1 and config 478, false sends
        // peer 2 and config 466, each with 100 as the third argument.
        int configAec = userConfig.getEmbedAEC() ? 478 : 466;
        int peerConfigAec = userConfig.getEmbedAEC() ? 1 : 2;
        MeetingManager.getInstance().sendAudioFeature(peerConfigAec, configAec, 100);
    }

    private void unregisterNetworkReceiver() {
        // destroy calls this before clearing contextRef, so the same context that registered the
        // receiver unregisters it.
        getContext().unregisterReceiver(networkReceiver);
    }

    public Context getContext() {
        return contextRef == null ? null : contextRef.get();
    }

    public MutableSettings getSettings() {
        return settings;
    }

    /**
     * Needs settings and UserManager's login response, user config and server config all non-null;
     * it runs from onLoginSuccess, after UserManager has filled all three.
     */
    public void sendProvision() {
        String videoConfig = settings.getVideoConfig();
        LoginResponse loginResponse = UserManager.getInstance().getLoginResponse();
        UserConfig userConfig = UserManager.getInstance().getUserConfig();
        ServerConfig serverConfig = UserManager.getInstance().getServerConfig();

        Provision provision = new Provision();
        // Capture is capped at 1280_720 for both capture settings whatever videoConfig is.
        String captureResolution = "1280_720";
        provision.setToggleCustomLayout("true");
        provision.setMaxResolutionCvtxCapture(captureResolution);
        provision.setMaxResolutionPvtxCapture(captureResolution);
        provision.setMicEnergyReport(false);
        provision.setEnableIce(true);
        provision.setEnableMulti720P(true);

        // videoConfig picks the branch; any other value leaves the transmit and receive limits,
        // encoder groups and media config unset.
        if ("1280_720".equals(videoConfig)) {
            provision.setMaxFrameRateRx(loginResponse.getRxFramerate());

            // This same list object goes into two mediaConfig entries and into the provision's
            // encoder groups.
            ArrayList<String> encoderGroups = new ArrayList<>(Arrays.asList("1280_720", "640_360", "320_180"));
            // Gson keeps each value's type as put, so "pvrxFrameRate" is serialized as the string
            // "15" while "pvtxFrameRate" is the number 30, and empty strings stay "".
            Gson gson = new GsonBuilder().create();
            Map<String, Object> mediaConfig = new HashMap<>();
            List<String> cvtxs = new ArrayList<>(Collections.singletonList("1280_720"));
            mediaConfig.put("cvtxEncoderGroups", cvtxs);
            mediaConfig.put("pvrxFrameRate265", 15);
            mediaConfig.put("pvtxFrameRate265", "");
            mediaConfig.put("pvtxResolution", "1280_720");
            mediaConfig.put("pvtxEncoderGroups265", encoderGroups);
            mediaConfig.put("pvrxFrameRate", "15");
            mediaConfig.put("cvrxResolution", "");
            mediaConfig.put("enableArbitraryResolutionNew", "true");
            mediaConfig.put("pvrxResolution265", "320_180");
            mediaConfig.put("enableLowBandwidthContentPrefer", "false");
            mediaConfig.put("pvtxEncoderGroups265V2", encoderGroups);
            mediaConfig.put("pvtxResolution265V2", "1280_720");
            mediaConfig.put("pvrxResolution265V2", "1280_720");
            mediaConfig.put("pvtxFrameRate", 30);
            mediaConfig.put("pvtxResolution265", "");
            mediaConfig.put("enableArbitraryResolution", "false");
            mediaConfig.put("cvtxResolution", "");
            mediaConfig.put("pvrxFrameRate265V2", 30);
            mediaConfig.put("cvrxFrameRate", "");
            mediaConfig.put("pvtxFrameRate265V2", 30);
            mediaConfig.put("pvrxResolution", "1280_720");
            mediaConfig.put("pvtxEncoderGroups", new ArrayList(Arrays.asList("1280_720", "640_360", "320_180")));
            mediaConfig.put("cvtxFrameRate", "");
            provision.setMediaConfig(gson.toJson(mediaConfig));
            provision.setEncoderGroups(encoderGroups);
        } else if ("640_360".equals(videoConfig)) {
            provision.setMaxFrameRateTx(loginResponse.getFramerate());
            provision.setMaxResolutionTx(loginResponse.getResolution());
            provision.setMaxFrameRateRx(loginResponse.getRxFramerate());
            provision.setMaxResolutionRx(loginResponse.getRxResolution());
            provision.setEncoderGroups(new ArrayList<>(Arrays.asList("640_360", "320_180")));
            // The length check skips null and any string of two characters or fewer, such as "{}".
            if (userConfig.getMediaConfig() != null && userConfig.getMediaConfig().length() > 2) {
                provision.setMediaConfig(userConfig.getMediaConfig());
            }
        }

        // Reads the URI that onLoginSuccess stored just before calling this method.
        provision.setUri(SdkConfigStore.getInstance().getDeviceUri());
        provision.setDeviceType("SOFT");
        // Device id, display name and security key all come from the login response.
        provision.setDeviceId(loginResponse.getUserDevice().getId());
        provision.setDisplayName(loginResponse.getUserProfile().getDisplayName());
        provision.setSecurityKey(loginResponse.getSecurityKey());
        provision.setStunServer(serverConfig.getStunserver());
        provision.setMatrixApplicationServer(serverConfig.getMatrixApplicationServer());
        provision.setEnableFaceDetect(userConfig.getEnableFaceDetect());
        provision.setEnableOpus(userConfig.getEnableOpus());

        // Same rule as the media config: null or at most two characters, like "[]", is not sent.
        if (userConfig.getRemoteSDKConfig() != null && userConfig.getRemoteSDKConfig().length() > 2) {
            provision.setRemoteSDKConfig(userConfig.getRemoteSDKConfig());
        }
        provision.setUiNeedSpeakers(settings.isUiNeedSpeakers());

        // The provision goes to MeetingManager as a single JSON string.
        MeetingManager.getInstance().sendSetConfig(JsonUtils.toJson(provision));
    }

    /**
     * Order matters. The URI must be stored in SdkConfigStore before sendProvision reads it. The security
     * key and user id must be set on RequestUrls before the WebSocket URI is built.
     */
    private void onLoginSuccess(Message message) {

        //设置uri
        LoginResponse loginResponse = UserManager.getInstance().getLoginResponse();
        UserConfig userConfig = UserManager.getInstance().getUserConfig();
        ServerConfig serverConfig = UserManager.getInstance().getServerConfig();

        // The device URI is built from the user profile id and the device type "SOFT", the same
        // type the provision declares.
        RemoteUri remoteUri = new RemoteUri(String.valueOf(loginResponse.getUserProfile().getId()), "SOFT");
        SdkConfigStore.getInstance().setDeviceUri(remoteUri.getUri());

        // Audio config is forwarded only when longer than two characters, skipping null and "{}".
        if (userConfig.getAudioConfig() != null && userConfig.getAudioConfig().length() > 2) {
            MeetingManager.getInstance().sendNConsoleConfig(userConfig.getAudioConfig());
        }
        // The flowControl flag is sent as 1 for true and 0 for false.
        MeetingManager.getInstance().sendAudioConfig("enableNewFc", userConfig.getFlowControl() ? 1 : 0);

        sendProvision();
        // AEC settings are sent after the provision.
        applyAecConfig();

        RequestUrls.setSecurityKey(loginResponse.getSecurityKey());
        RequestUrls.setLocalUserId(loginResponse.getUserProfile().getId());
        // The socket URI combines the signaling version from SdkConfigStore with the server
        // config's access server.
        SocketUri socketUri = RequestUrls.buildWebSocketClient(SdkConfigStore.getInstance().getSigVersion(), serverConfig.getAccessServer());

        PushSocketManager.getInstance().setCallback(socketUri);
    }

    private void onLogOutSuccess(Message message) {
        // Resetting the key to "" and the user id to 0 undoes what onLoginSuccess set.
        RequestUrls.setSecurityKey("");
        RequestUrls.setLocalUserId(0L);
        PushSocketManager.getInstance().release();
    }

    /**
     * Context and settings are stored before SdkLogManager.init, which reads getSettings(). The
     * listener is added before the other managers start. initialized is set last, after the
     * network receiver is registered.
     */
    public void init(Context context, Settings settings) {

        logger.info("init: " + settings.toString());
        this.contextRef = new WeakReference<>(context);
        // getSettings returns this wrapper, and SdkLogManager.init reads it a few steps below.
        this.settings = new MutableSettings(settings);
        //监听 EventDispatcher
        EventDispatcher.getInstance().addListener(this);
        // Signature is given the path of this app's package file.
        Signature.init(context.getPackageResourcePath());
        //log 初始化
        SdkLogManager.getInstance().init(context);
        SdkConfigStore.getInstance().attach(context);
        ApiManager.getInstance().init();
        MediaManager.getInstance().initialize(context);
        MeetingManager.getInstance().init(context);
        PushSocketManager.getInstance().init(context);
        WhiteboardManager.getInstance().init(context);
        AnnotationManager.getInstance().initClient(context);
        ImManager.getInstance().initialize(context);
        // Registered after every manager is started, so network tests can only be triggered once
        // ApiManager is initialized.
        registerNetworkReceiver();
        initialized = true;
    }

    public void destroy() {
        logger.info("destroy");
        // Cleared before teardown so that code checking initialized sees false while managers shut
        // down.
        SdkManager.initialized = false;
        // For a logged-in user, handleFailure logs out through ApiManager and posts the logout
        // event before the dispatcher is released below.
        if (UserManager.loggedIn) {
            UserManager.getInstance().handleFailure();
        }
        JNIObserver.getInstance().release();
        EventDispatcher.getInstance().release();
        PushSocketManager.getInstance().disconnect();
        WhiteboardManager.getInstance().disconnect();
        AnnotationManager.getInstance().disconnect();
        ImManager.getInstance().disconnect();
        unregisterNetworkReceiver();
        // After this, getContext and getSettings return null until init runs again.
        this.contextRef = null;
        this.settings = null;
    }

    @Override
    public void onMessage(Message message) {
        // Only login success and logout success are handled; every other event is ignored.
        Event event = Event.valueOf(message.what);
        switch (event) {
            case ON_API_LOGIN_SUCCESS:
                onLoginSuccess(message);
                break;
            case ON_API_LOG_OUT_SUCCESS:
                onLogOutSuccess(message);
                break;
            default:
                break;
        }
    }
}
