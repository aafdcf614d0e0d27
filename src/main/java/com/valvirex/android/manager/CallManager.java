/*
 * Wraps the app's REST calls behind one shared instance. Each request method builds a body or URL
 * from its arguments and runs it through RestManager, CustomRestManager or GeneralHttpManager. The
 * outcome goes to a ThreadedHandler, a callback or an observer the caller supplies, or the
 * Observable itself is returned. Most Rx chains subscribe on the io scheduler and observe on the
 * Android main thread, so the observer code that fills and sends messages runs on the main thread.
 * Many methods take no handler and report through the handler field, so setHandler must run before
 * them. fetchServerConfigWithOptions also spreads server settings into preferences and, when the
 * error-code version changes, downloads, checks and loads the error-code file.
 */
package com.valvirex.android.manager;

import android.log.L;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.utils.ThreadedHandler;

import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.business.rest.TypeDefine;
import com.valvirex.android.model.UIConfigModel;
import com.valvirex.android.net.bean.FaceImageInfo;
import com.valvirex.android.net.bean.NationalResponse;
import com.valvirex.android.net.bean.RestResponse;
import com.valvirex.android.net.bean.TicketsBean;
import com.valvirex.android.net.bean.UrlBean;
import com.valvirex.android.observer.ApiObserver;
import com.valvirex.android.observer.BaseRequestSubscriber;
import com.valvirex.android.observer.BaseResponseSubscriber;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.ErrorCodePreferences;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserPreferences;
import com.valvirex.android.rest.model.BindEmailParam;
import com.valvirex.android.rest.model.CommunityRules;
import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.ErrorDataResponse;
import com.valvirex.android.rest.model.NC20Response;
import com.valvirex.android.rest.model.NemoCircleOptRestData;
import com.valvirex.android.rest.model.RegisterParams;
import com.valvirex.android.rest.model.ServerConfigResponse;
import com.valvirex.android.rest.model.SimpleNemoInfo;
import com.valvirex.android.rest.model.UserConfig;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.delete.DeleteCheckResponse;
import com.valvirex.android.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jalrovik.net.bean.NetServerConfig;
import com.jalrovik.net.bean.response.ErrorCodeBean;
import com.jalrovik.net.manager.GeneralHttpManager;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.net.observer.BaseObserver;
import com.jalrovik.net.observer.DisposableRegistry;
import com.jalrovik.net.util.EnvironmentConfig;
import com.jalrovik.net.util.HeaderUtil;
import com.jalrovik.net.util.RequestBodies;
import com.jalrovik.util.file.FileManager;
import com.jalrovik.util.file.FileUtils;

import unnamed.JsonUtils;
import common.net.http.download.FileDownloader;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.jalrovik.rtc.internal.manager.SdkConfigStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public class CallManager {

    /**
     * Marks where the expected file hash starts in the error-code download link.
     * downloadErrorCodeFile checks the file against everything after it, so a link ending
     * "?md5=abc123" is checked against "abc123".
     */
    public static final String MD5_PREFIX = "md5=";

    /**
     * CUSTOM_PREFIX and VERSION_PREFIX bound the two parts that fetchServerConfigWithOptions reads
     * from the privacy policy URL. The text between them is the owner token, and everything after
     * VERSION_PREFIX must parse as a long.
     */
    public static final String CUSTOM_PREFIX = "custom=";

    /**
     * The leading "&" means the version must follow another query parameter. A URL carrying only
     * "?version=" does not match, so its policy part is skipped.
     */
    public static final String VERSION_PREFIX = "&version=";

    /**
     * Log tag for the log lines here, apart from the initBMP trace in
     * fetchServerConfigWithOptions.
     */
    private static final String ACCOUNT_MANAGER_TAG = "AccountManager";

    /**
     * Keys handed to the observers. The two subscribers that call getDisposeKey() remove and
     * dispose their registry entry once they have sent their message. reset() uses
     * GET_NET_TOOL_SERVER_KEY to drop a lookup that is still running.
     */
    private static final String GET_SERVER_CONFIG_KEY = "getServerConfig";
    private static final String GET_NET_TOOL_SERVER_KEY = "getNetToolServer";


    private static final String SYNC_USER_CONFIG_KEY = "syncUserConfig";

    private static final String GET_ADVERT_URL_KEY = "getAdvertUrl";
    private static final String UNBIND_DEVICE_KEY = "unbindDevice";
    private static final String UPDATE_NEMO_NAME_KEY = "updateNemoName";


    private static final String SYNC_SCHEDULED_MEETINGS_KEY = "syncScheduledMeetings";

    private static final String ADD_OR_BIND_DEVICE_BY_CODE_KEY = "addOrBindDeviceByCode";
    private static final String EXIT_CIRCLE_KEY = "exitCircle";

    private static final String UPDATE_USER_DISPLAY_NAME_KEY = "updateUserDisplayName";
    private static final String UPDATE_USER_DEVICE_CONFIG_KEY = "updateUserDeviceConfig";
    private static final String UPLOAD_PROFILE_PICTURE_KEY = "uploadProfilePicture";
    private static final String UPLOAD_NEMO_AVATAR_KEY = "uploadNemoAvatar";


    private static final String ADD_NEMO_BY_NUMBER_KEY = "addNemoByNumber";
    private static final String AGREE_ADD_NEMO_REQUEST_KEY = "agreeAddNemoRequest";
    private static final String ADD_NEMO_CIRCLE_MEMBER_KEY = "addNemoCircleMember";

    private static final String QUERY_NEMO_BY_NUMBER_KEY = "queryNemoByNumber";
    private static final String CHANGE_MANAGER_RESULT_KEY = "changeManagerResult";
    private static final String REQUEST_OPT_PRIVACY_KEY = "requestOptPrivacy";
    private static final String SYNC_HOMELESS_VOD_KEY = "syncHomelessVod";
    private static final String DELETE_HOMELESS_VOD_KEY = "deleteHomelessVod";

    private static final String SYNC_OPERATION_ACTIVITY_KEY = "syncOperationActivity";
    private static final String BS_PROMOTION_RESPONSE_KEY = "bsPromotionResponse";

    /**
     * Default target for results of the methods that take no handler argument. It stays null until
     * setHandler runs, and a later setHandler call replaces it for all later requests.
     */
    private ThreadedHandler handler;

    private static final String BIND_EMAIL_KEY = "bindEmail";


    /**
     * 单例加载器
     */
    private static class InstanceHolder {
        /**
         * The holder class is initialized on the first getInstance() call, and the JVM runs that
         * initialization once. Every caller therefore gets the same CallManager without explicit
         * locking.
         */
        private static final CallManager INSTANCE = new CallManager();
    }

    /**
     * @Title: getInstance
     * @Description: 获取单例
     */
    public static CallManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Private, so the holder's INSTANCE is the only CallManager. Nothing is set up here; the
     * handler arrives later through setHandler.
     */
    private CallManager() {
    }

    /**
     * Must run before any method that reads the handler field, such as onEnterSetting,
     * getNetToolServer, sacnLogin or confirmOrCancelLogin. Each of those reads the field at the
     * time it is called.
     */
    public void setHandler(ThreadedHandler handler) {
        this.handler = handler;
    }

    /** Ends the meeting this device is in, if any. */
    public void hangup() {
        io.jalrovik.rtc.XYRTCEngineFactory.getEngine().leaveMeeting();
    }

    /** Drops a net-tool-server lookup still running, so that it can't change the test address mid-test. */
    public void reset() {
        DisposableRegistry.removeAndDispose(GET_NET_TOOL_SERVER_KEY);
    }

    /** Before the settings screen opens: fetches the user's settings again. */
    public void onEnterSetting() {
        syncUserConfig(handler);
    }

    public void fetchServerConfig(boolean isFromLoginActivity, boolean initBMP, ThreadedHandler requestHandler) {
        // Same as fetchServerConfigWithOptions with withMcuDetect false, so the message sent on
        // success carries withMcuDetect=false.
        fetchServerConfigWithOptions(isFromLoginActivity,initBMP,false,requestHandler);
    }

    /**
     * Fetches the server config for the current user. On a JSON reply it spreads the parts into
     * EnvironmentConfig, preferences, SdkConfigStore and UrlManager, then sends one message to
     * requestHandler. The three flags play no part in the request; they are only copied into the
     * message data for the receiver. Failures send a message too: an exception adds an "exception"
     * string, and an HTTP error sets arg1 to 4322.
     */
    public void fetchServerConfigWithOptions(final boolean isFromLoginActivity, final boolean initBMP, final boolean withMcuDetect, final ThreadedHandler requestHandler) {
        // The observer is built with requestHandler, GET_SERVER_CONFIG_KEY and 4087. Because of
        // observeOn, every callback below runs on the main thread, even though the request runs on
        // the io scheduler.
        RestManager.getInstance().getServerConfig(UrlManager.getCurrentUserId()).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseRequestSubscriber<Object>(requestHandler, GET_SERVER_CONFIG_KEY, 4087) {
            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                // The exception text goes into the data bundle under "exception". The flag extras
                // that onNext adds are absent on this path.
                getMessage().getData().putString("exception", throwable.toString());
                sendMessage();
                // Each terminal path removes and disposes its registry entry after sending, so the
                // key is free again for the next fetch.
                DisposableRegistry.removeAndDispose(getDisposeKey());
            }

            @Override
            public void onHttpError(HttpException httpException, String errorBody, boolean isJson) {
                super.onHttpError(httpException, errorBody, isJson);
                // arg1 4322 marks the HTTP-error path. On this path neither obj nor the flag
                // extras are set.
                getMessage().arg1 = 4322;
                sendMessage();
                DisposableRegistry.removeAndDispose(getDisposeKey());
            }

            @Override
            public void onNext(Object value, boolean isJSON) {
                super.onNext(value, isJSON);
                // A non-JSON reply is passed on unparsed in obj and skips every store below. The
                // flag extras are still added to the message.
                if (!isJSON) {
                    L.e(ACCOUNT_MANAGER_TAG, "server response is not json!");
                    getMessage().obj = value;
                } else {
                    // The same JSON is parsed twice. The NetServerConfig copy drives the stores
                    // below and UrlManager, and the ServerConfigResponse copy is what the receiver
                    // gets in obj.
                    NetServerConfig response = JsonUtils.fromJson(JsonUtils.toJson(value), NetServerConfig.class);
                    ServerConfigResponse responseObject = JsonUtils.fromJson(JsonUtils.toJson(value), ServerConfigResponse.class);
                    String netToolServer = "";
                    if (response != null) {
                        netToolServer = response.getNetTestServer();
                    }
                    // An empty or missing net test server leaves EnvironmentConfig holding
                    // whatever address an earlier fetch or getNetToolServer stored.
                    if (!TextUtils.isEmpty(netToolServer)) {
                        EnvironmentConfig.setNetTestServer(netToolServer);
                    }

                    // the privacy policy url carries the policy owner and version; a newer version raises the policy tip
                    if (response != null && !TextUtils.isEmpty(response.getPrivacyPolicyUrl())
                            && response.getPrivacyPolicyUrl().contains(CUSTOM_PREFIX) && response.getPrivacyPolicyUrl()
                            .contains(VERSION_PREFIX)) {
                        // Example: for a URL ending "?custom=ABC&version=7", startIndex points
                        // just past "custom=" and endIndex at "&version=". That gives an encode of
                        // "ABC" and a ver of "7".
                        int startIndex = response.getPrivacyPolicyUrl().indexOf(CUSTOM_PREFIX) + CUSTOM_PREFIX.length();
                        int endIndex = response.getPrivacyPolicyUrl().indexOf(VERSION_PREFIX);
                        String encode = response.getPrivacyPolicyUrl().substring(startIndex, endIndex);
                        String ver = response.getPrivacyPolicyUrl().substring(
                                response.getPrivacyPolicyUrl().indexOf(VERSION_PREFIX) + VERSION_PREFIX.length());
                        // A stored version of 0 means none has been recorded for this user, so the
                        // first version seen is saved at once. The check below then compares 7 >
                        // 7, which is false, so no tip is raised on that first fetch.
                        if (AppConfigPreference.getInstance().getPolicyVersion(UrlManager.getCurrentUserId()) == 0) {
                            AppConfigPreference.getInstance().setPolicyVersion(UrlManager.getCurrentUserId(), Long.parseLong(ver));
                        }
                        // The tip is raised only when the owner token equals this fixed string and
                        // the version is strictly newer. With 7 stored, receiving 8 sets the tip
                        // and stores 8; receiving 8 again later changes nothing.
                        if ("5bCP6bG85piT6L+e".equals(encode)
                                && Long.parseLong(ver) > AppConfigPreference.getInstance()
                                .getPolicyVersion(UrlManager.getCurrentUserId())) {
                            AppConfigPreference.getInstance().setPolicyTip(UrlManager.getCurrentUserId(), true);
                            AppConfigPreference.getInstance().setPolicyVersion(UrlManager.getCurrentUserId(), Long.parseLong(ver));
                        }
                    }

                    // The whiteboard address is kept both in user preferences and in the SDK
                    // config store. An empty value leaves both unchanged.
                    if (response != null && !TextUtils.isEmpty(response.getWhiteBoard())) {
                        UserPreferences.getInstance().setWhiteBoardUrl(response.getWhiteBoard());
                        SdkConfigStore.getInstance().setWhiteboard(response.getWhiteBoard());
                    }

                    if (response != null && response.getErrorcode() != null) {
                        String errorcodeVersion = UserPreferences.getInstance().getErrorCodeVersion();
                        // The download is skipped only when a non-empty stored version equals the
                        // server's version. An empty stored version, as left behind by a failed
                        // download or load, always leads to a new download.
                        if (!TextUtils.isEmpty(errorcodeVersion) && errorcodeVersion
                                .equals(response.getErrorcode().getVersion())) {
                            //no need to fetch
                        } else {
                            // The new version is stored before the download starts. The next
                            // config fetch with the same version therefore skips the download,
                            // unless downloading, writing or loading this one fails.
                            UserPreferences.getInstance().setErrorCodeVersion(response.getErrorcode().getVersion());
                            downloadErrorCodeFile(response.getErrorcode());
                        }
                    }
                    if (response != null) {
                        // Each URL field is copied as received, nulls included. The saved UrlBean
                        // therefore reflects only this reply, not earlier ones.
                        UrlBean urlBean = new UrlBean();
                        urlBean.setAppResourceUrl(response.getAppResourceUrl());
                        urlBean.setAppResourcePayUrl(response.getAppResourcePayUrl());
                        urlBean.setAppCombinationUrl(response.getAppCombinationUrl());
                        urlBean.setAppCrmUrl(response.getAppCrmUrl());
                        urlBean.setAppVoucherUrl(response.getAppVoucherUrl());
                        urlBean.setAppFactoryUrl(response.getAppFactoryUrl());
                        urlBean.setCreateEntpIndex(response.getCreateEntpIndex());
                        urlBean.setCreateEntpAuth(response.getCreateEntpAuth());
                        urlBean.setMonitorIndex(response.getMonitorIndex());
                        urlBean.setAppNoAuthorityUrl(response.getAppNoAuthorityUrl());
                        UserPreferences.getInstance().setUrlBean(urlBean);
                    }
                    if (response != null) {
                        // Passed on without a null or empty check, unlike the whiteboard and net
                        // test server values above.
                        UserPreferences.getInstance()
                                .setDisplayNameSupportCharacters(response.getDisplayNameSupportCharacters());

                    }
                    // Called even when parsing gave null, so UrlManager receives null in that
                    // case.
                    UrlManager.setServerConfig(response);
                    L.i(ACCOUNT_MANAGER_TAG, "fetchServerConfig, onSuccess:" + response);
                    getMessage().obj = responseObject;
                }

                // These extras are added on both the JSON and non-JSON paths. need_init_bmp
                // carries the initBMP argument.
                getMessage().getData().putBoolean("isFromLoginActivity", isFromLoginActivity);
                L.i("BMPMMMPPPP", "initBMP: " + initBMP + ", isFromLogin: " + isFromLoginActivity);
                getMessage().getData().putBoolean("need_init_bmp", initBMP);
                getMessage().getData().putBoolean("withMcuDetect",withMcuDetect);
                sendMessage();
                DisposableRegistry.removeAndDispose(getDisposeKey());
            }
        });
    }

    /**
     * Posts phone, deviceSn and accountId (sent as registerType) to the register-code URL built
     * from url. CustomRestManager reports the result to requestHandler with 4081.
     */
    public void requestRegisterCode(ThreadedHandler requestHandler,String phone, String deviceSn, String url, String accountId) {
        Map map = new HashMap(16);
        map.put("phone", phone);
        map.put("deviceSn", deviceSn);
        map.put("registerType", accountId);

        RequestBody requestBody = RequestBodies.toRequestBody(map);

        CustomRestManager.getInstance().postRequest(requestHandler, UrlManager.getInstance().getRegisterCodeUrl(url, true, "cnpc"), requestBody, 4081, null, null);
    }

    /**
     * Does nothing when errorcode or its link is null. The version that
     * fetchServerConfigWithOptions stored just before stays set, so no download is tried again for
     * that version.
     */
    private void downloadErrorCodeFile(NetServerConfig.ErrorcodeBean errorcode) {

        if (errorcode != null && errorcode.getLink() != null) {
            FileDownloader.getInstance().download(errorcode.getLink(), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    L.i(ACCOUNT_MANAGER_TAG, "downloadErrorCodeFile fali: " + e.getMessage());
                    // Clearing the stored version means the next fetchServerConfigWithOptions
                    // downloads again, because an empty version never counts as a match.
                    UserPreferences.getInstance().setErrorCodeVersion("");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;
                    final File file = new File(FileManager.getErrorCodeFileDir(MobileApplication.getAppContext()), "errorCode");

                    // Any earlier errorCode file is removed first. dest below names the same path
                    // and is created afresh.
                    if (file.exists()) {
                        file.delete();
                    }
                    File dest = new File(FileManager.getErrorCodeFileDir(MobileApplication.getAppContext()), "errorCode");
                    if (!dest.exists()) {
                        try {
                            dest.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        is = response.body().byteStream();
                        fos = new FileOutputStream(dest);
                        // Copies the body into dest in chunks of up to 2048 bytes until read
                        // returns -1.
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                        fos.flush();
                        L.i(ACCOUNT_MANAGER_TAG, "errorCode file download success");

                        //校验文件完整性
                        boolean isFileValidate = FileUtils
                                .isValidateFile(errorcode.getLink().substring(errorcode.getLink().indexOf(MD5_PREFIX) + MD5_PREFIX.length()), dest.getAbsolutePath());
                        // The hash comes from the link text after "md5=". On a mismatch the file
                        // stays on disk, nothing is loaded, and the version recorded before the
                        // download is kept.
                        if (!isFileValidate) {
                            L.e(ACCOUNT_MANAGER_TAG, "errorcode file invalidate");
                            return;
                        }

                        // loadErrorCodeFile catches only FileNotFoundException. A parse failure or
                        // an empty file throws into the catch below, which clears the stored
                        // version so the next config fetch retries.
                        loadErrorCodeFile(dest.getAbsolutePath());
                    } catch (Exception e) {
                        L.e(ACCOUNT_MANAGER_TAG, "errorCode file load fail: " + e.getMessage());
                        UserPreferences.getInstance().setErrorCodeVersion("");
                    } finally {
                        // Both streams are closed in finally on every path, including the early
                        // return after a failed check. Close errors are ignored.
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                            }
                        }
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Parses the JSON file into an ErrorCodeBean and saves each entry of its three language maps
     * into ErrorCodePreferences, one key at a time. A missing file is logged and nothing is saved.
     * Any other failure, such as invalid JSON, propagates to the caller. This method removes no
     * previously saved entries.
     */
    public void loadErrorCodeFile(String filePath) {

        try {
            Gson gson = new GsonBuilder().create();

            File file = new File(filePath);
            FileReader reader = new FileReader(file);
            ErrorCodeBean errorCodeBean;
            try {
                // Gson returns null for an empty file. The getZh_CN() call below then throws,
                // which downloadErrorCodeFile turns into a cleared version.
                errorCodeBean = gson.fromJson(reader, ErrorCodeBean.class);
            } finally {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
            // Each language map is optional: a missing one is skipped while the others are still
            // saved.
            Map zhCnMap = errorCodeBean.getZh_CN();
            Map zhTwMap = errorCodeBean.getZh_TW();
            Map enMap = errorCodeBean.getEn_US();
            if (zhCnMap != null) {
                for (Object key : zhCnMap.keySet()) {
                    // Keys become strings through "" + key, and a null value is saved as an empty
                    // string. For example, {"1001": null} saves "1001" with the value "".
                    ErrorCodePreferences.getInstance().saveZhCn("" + key,
                            zhCnMap.get(key) == null ? "" : (String) zhCnMap.get(key));

                }
            }
            if (zhTwMap != null) {
                for (Object key : zhTwMap.keySet()) {
                    ErrorCodePreferences.getInstance().saveZhTw("" + key,
                            zhTwMap.get(key) == null ? "" : (String) zhTwMap.get(key));
                }
            }
            if (enMap != null) {
                for (Object key : enMap.keySet()) {
                    ErrorCodePreferences.getInstance().saveEnUs("" + key,
                            enMap.get(key) == null ? "" : (String) enMap.get(key));
                }
            }
            L.i(ACCOUNT_MANAGER_TAG, "errorCode content has cache ok");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }

    private void deleteErrorCodeFile() {
        File file = new File(FileManager.getErrorCodeFileDir(MobileApplication.getAppContext()), "errorCode");
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Fetches the current user's config and sends it to requestHandler with 4074. obj holds a
     * UserConfig only for a JSON reply; otherwise the message goes out without obj.
     */
    public void syncUserConfig(ThreadedHandler requestHandler) {
        RestManager.getInstance().getUserConfig(UrlManager.getCurrentUserId()).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(requestHandler,SYNC_USER_CONFIG_KEY,4074) {
                    @Override
                    public void onNext(Object value, boolean isJSON) {
                        super.onNext(value, isJSON);
                        if (isJSON) {
                            UserConfig userInfoResponse = JsonUtils
                                    .fromJson(JsonUtils.toJson(value), UserConfig.class);
                            // The parsed config's id is always set to 1, whatever id the reply
                            // carried.
                            userInfoResponse.setId(1L);
                            getMessage().obj = userInfoResponse;
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * Looks up only the net test server address, stores it in EnvironmentConfig and reports to the
     * handler field with 4096. reset() can dispose this request by its key, and every terminal
     * path here removes the key itself.
     */
    public void getNetToolServer() {
        RestManager.getInstance().getNetToolServer().subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseRequestSubscriber<Object>(handler, GET_NET_TOOL_SERVER_KEY, 4096) {
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        getMessage().getData().putString("exception", throwable.toString());
                        sendMessage();
                        DisposableRegistry.removeAndDispose(getDisposeKey());
                    }

                    @Override
                    public void onHttpError(HttpException httpException, String errorBody, boolean isJson) {
                        super.onHttpError(httpException, errorBody, isJson);
                        getMessage().arg1 = 4322;
                        sendMessage();
                        DisposableRegistry.removeAndDispose(getDisposeKey());
                    }

                    @Override
                    public void onNext(Object value, boolean isJSON) {
                        super.onNext(value, isJSON);
                        if (!isJSON) {
                            L.e(ACCOUNT_MANAGER_TAG, "net tool server response is not json!");
                        } else {
                            String netToolServer = "";
                            try {
                                JSONObject jsonObject = new JSONObject(JsonUtils.toJson(value));
                                // optString gives "" when netTestServer is missing, and that empty
                                // value is still passed to setNetTestServer.
                                // fetchServerConfigWithOptions, by contrast, stores only a
                                // non-empty address.
                                netToolServer = jsonObject.optString("netTestServer");

                                EnvironmentConfig.setNetTestServer(netToolServer);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            L.i(ACCOUNT_MANAGER_TAG, "getNetToolServer, onSuccess:" + JsonUtils.toJson(value));
                        }
                        // obj is the raw reply on both the JSON and non-JSON paths. A
                        // JSONException leaves the address unchanged but still sends the message.
                        getMessage().obj = value;
                        sendMessage();
                        DisposableRegistry.removeAndDispose(getDisposeKey());
                    }
                });

    }

    /**
     * Sends the raw super-admin reply in obj, using the "superAdmin" key and 5070. The error
     * overrides only delegate to ApiObserver.
     */
    public void getSuperAdmin() {
        RestManager.getInstance().getSuperAdmin().subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, "superAdmin", 5070) {
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                    }

                    @Override
                    public void onHttpError(HttpException httpException, String errorBody, boolean isJson) {
                        super.onHttpError(httpException, errorBody, isJson);
                    }

                    @Override
                    public void onNext(Object value, boolean isJSON) {
                        super.onNext(value, isJSON);
                        getMessage().obj = value;
                        sendMessage();
                    }
                });

    }
    /**
     * sync home vod list
     */
    public void syncHomelessVod() {
        RestManager.getInstance().getHomelessVods().subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, SYNC_HOMELESS_VOD_KEY, 4057) {
                    @Override
                    public void onNext(Object value, boolean isJSON) {
                        super.onNext(value, isJSON);
                        // The list is parsed with the vod list type from TypeDefine and stored
                        // under "business.response.list.data", the same key syncScheduledMeetings
                        // uses. A null parse or a non-JSON reply sends the message without the
                        // list.
                        if (isJSON) {
                            ArrayList homelessVodList = JsonUtils
                                    .fromJson(JsonUtils.toJson(value), TypeDefine.TYPE_VOD_FILE_LIST.getType());
                            if(homelessVodList!=null) {
                                getMessage().getData().putParcelableArrayList("business.response.list.data", homelessVodList);
                            }
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * Sends the operation activity reply in obj exactly as received, JSON or not, to the handler
     * field with 4220.
     */
    public void syncOperationActivity() {
        L.i(ACCOUNT_MANAGER_TAG, "AccountManager, syncOperationActivity");
        RestManager.getInstance().getOperationActivity().subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        new ApiObserver<Object>(handler, SYNC_OPERATION_ACTIVITY_KEY, 4220) {
                            @Override
                            public void onNext(Object value, boolean isJSON) {
                                super.onNext(value, isJSON);
                                getMessage().obj = value;
                                sendMessage();
                            }
                        });
    }

    /**
     * response a list data
     */
    public void syncBsPromotion() {
        L.i(ACCOUNT_MANAGER_TAG, "AccountManager, syncOperationActivity");
        RestManager.getInstance().getBsPromotion().subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        new ApiObserver<Object>(handler, BS_PROMOTION_RESPONSE_KEY, 4211) {
                            @Override
                            public void onNext(Object value, boolean isJSON) {
                                super.onNext(value, isJSON);
                                if (isJSON) {
                                    ArrayList promotionList = JsonUtils
                                            .fromJson(JsonUtils.toJson(value), TypeDefine.TYPE_PROMOTION_LIST.getType());

                                    // Only the first promotion is passed on. An empty or
                                    // unparsable list, or a non-JSON reply, sends the message with
                                    // obj unset.
                                    if (promotionList != null && !promotionList.isEmpty()) {
                                        getMessage().obj = promotionList.get(0);
                                    }
                                }
                                sendMessage();
                            }
                        });
    }

    public void getAdvertUrl(final ThreadedHandler requestHandler, String deviceSn) {
        // When RestManager has no instance, this returns without a request or a message, so
        // requestHandler hears nothing.
        if (RestManager.getInstance() == null) {
            L.i(ACCOUNT_MANAGER_TAG, "RestManager is not initialized!");
            return;
        }
        RestManager.getInstance().getAdvertUrl(deviceSn)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(requestHandler,GET_ADVERT_URL_KEY,4222) {
                    @Override
                    public void onNext(Object response, boolean isJSON) {
                        super.onNext(response, isJSON);
                        // A JSON reply is turned back into JSON text, so obj is a String on that
                        // path. A non-JSON reply is passed on as it is.
                        if (isJSON) {
                            String url = JsonUtils.toJson(response);
                            getMessage().obj = url;
                        } else {
                            getMessage().obj = response;
                        }
                        sendMessage();
                    }
                });
    }

    public void updateDisplayName(final String newDisplayName) {
        L.i(ACCOUNT_MANAGER_TAG, "RestApiAccessor, updateDisplayName, newDisplayName:" + newDisplayName);
        // The body is a map whose "fields" entry is a set holding one item, with name
        // "displayName" and value newDisplayName.
        Map map = new HashMap();
        Set fields = new HashSet();
        Map filedItem = new HashMap();
        filedItem.put("name", "displayName");
        filedItem.put("value", newDisplayName);
        fields.add(filedItem);
        map.put("fields", fields);

        RequestBody requestBody = RequestBodies.toRequestBody(map);

        RestManager.getInstance().updateUserFields(requestBody)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiObserver<Object>(handler, UPDATE_USER_DISPLAY_NAME_KEY, 4067) {
            @Override
            public void onNext(Object value, boolean isJSON) {
                super.onNext(value, isJSON);
                // obj echoes the name that was sent, not anything read from the reply.
                getMessage().obj = newDisplayName;
                sendMessage();
            }
        });
    }

    public void syncScheduledMeetings(final ThreadedHandler requestHandler) {
        RestManager.getInstance().getScheduledMeetings().subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                new ApiObserver<Object>(requestHandler, SYNC_SCHEDULED_MEETINGS_KEY, 5010) {
                    @Override
                    public void onNext(Object value, boolean isJSON) {
                        super.onNext(value, isJSON);
                        // On JSON, the meeting list goes into the bundle under
                        // "business.response.list.data" and its size is logged. A non-JSON reply
                        // is logged, and the message is still sent without data.
                        if (isJSON) {
                            ArrayList res = JsonUtils
                                    .fromJson(JsonUtils.toJson(value), TypeDefine.TYPE_SM_LIST.getType());
                            if (res != null) {
                                L.i(ACCOUNT_MANAGER_TAG, "syncScheduledMeetings,onSuccess res.size(): " + res.size());
                                getMessage().getData().putParcelableArrayList("business.response.list.data", res);
                            }
                        } else {
                            L.e(ACCOUNT_MANAGER_TAG, "data is not json!");
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * Sends an empty-body POST to a URL that already carries token and pushId. CustomRestManager
     * reports to requestHandler with 4088.
     */
    public void uploadToken(final ThreadedHandler requestHandler, String token, long pushId) {
        String url = UrlManager.getInstance().getTokenUploadUrl(token, pushId);
        CustomRestManager.getInstance().postRequest(requestHandler, url, RequestBodies.emptyBody(), 4088, null, null);
    }

    public void submitVerificationCode(final ThreadedHandler requestHandler, String phone, String code) {
        String url = UrlManager.getInstance().getVerificationCodeUrl(phone, code);

        // The verification URL doubles as the observer key, so each phone and code pair gets its
        // own key.
        BaseResponseSubscriber<Object> observer = new ApiObserver<Object>(requestHandler, url, 4900) {
            @Override
            public void onNext(Object response, boolean isJSON) {
                super.onNext(response, isJSON);
                if (isJSON) {
                    // A JSON reply clears obj, and a non-JSON reply is passed back as obj.
                    getMessage().obj = null;
                } else {
                    getMessage().obj = response;
                }
                sendMessage();
            }
        };
        // arg2 is set on the observer's message before subscribe, so it is already present when
        // onNext sends that message.
        observer.getMessage().arg2 = 4082;
        RestManager.getInstance().checkVerificationCode(phone, code)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Posts phone and deviceSn to the reset-password URL built for accountId. The reply reaches
     * requestHandler with 4084.
     */
    public void resetPasswordCode(final ThreadedHandler requestHandler, String phone, String deviceSn, String accountId) {
        Map map = new HashMap();
        map.put("phone", phone);
        map.put("deviceSn", deviceSn);

        RequestBody requestBody = RequestBodies.toRequestBody(map);

        String url = UrlManager.getInstance().getResetPasswordUrl(accountId,true,"cnpc");

        CustomRestManager.getInstance().postRequest(requestHandler, url, requestBody, 4084, null, null);
    }

    public void updateCircleOfNemo(long nemoId, String displayName) {
        String url = UrlManager.getInstance().getCircleOfNemoUrl(nemoId);
        // The display name alone forms the body, without a wrapping map. The reply goes to the
        // handler field with 4121.
        RequestBody requestBody = RequestBodies.toRequestBody(displayName);
        CustomRestManager.getInstance()
                .postRequest(handler, url, requestBody, 4121, null, null);
    }

    /**
     * Serializes registerParams as the body and posts it with postWithHandler. The reply comes
     * back to requestHandler with 4061.
     */
    public void register(final ThreadedHandler requestHandler, RegisterParams registerParams) {
        RequestBody requestBody = RequestBodies.toRequestBody(registerParams);
        String url = UrlManager.getInstance().getRegisterUrl("cnpc");
        CustomRestManager.getInstance().postWithHandler(requestHandler, url, requestBody, 4061, null, null);
    }

    public void resetPasswordWithCode(final ThreadedHandler requestHandler, String phone, String verifyCode, String newPass,
            String deviceSn) {
        Map map = new HashMap();
        map.put("account", phone);
        map.put("verificationCode", verifyCode);
        map.put("newPassword", newPass);
        map.put("deviceSn", deviceSn);
        // deviceType is sent as the fixed string "1", both here and in changePassword.
        map.put("deviceType", "1");
        String url = UrlManager.getInstance().getPasswordResetUrl("cnpc");
        RequestBody body = RequestBodies.toRequestBody(map);
        // Sent as a PUT to the same reset URL that changePassword uses. The two differ in their
        // code: 4085 here, 4083 there.
        CustomRestManager.getInstance().putRequest(requestHandler, url, body, 4085, null, null);
    }

    /**
     * Returns the request Observable with no schedulers or subscriber attached. Nothing is sent
     * until the caller subscribes, and the caller chooses the threads.
     */
    public Observable<Response> fetchUserImage() {
        String url = UrlManager.getInstance().getUserImageUrl(UrlManager.getCurrentUserId());
        // RestVersion is set to "EMPTY" for this image request only.
        Request request = new Request.Builder().get().url(url).header("RestVersion", "EMPTY").build();
        return RestManager.getInstance().executeRequest(request);
    }

    public void changePassword(final ThreadedHandler requestHandler, String phone, String password, String newPassword,
            String verificationCode) {
        Map map = new HashMap();
        map.put("account", phone);
        // Exactly one proof is sent: the old password when verificationCode is null or empty,
        // otherwise the code.
        if (TextUtils.isEmpty(verificationCode)) {
            map.put("password", password);
        } else {
            map.put("verificationCode", verificationCode);
        }
        map.put("newPassword", newPassword);
        // The device serial is read from the app context here, whereas resetPasswordWithCode takes
        // it as an argument.
        String sn= CommonUtils.getSerialNumber(MobileApplication.getAppContext());
        map.put("deviceSn", sn);
        map.put("deviceType", "1");
        String url = UrlManager.getInstance().getPasswordResetUrl("cnpc");
        RequestBody body = RequestBodies.toRequestBody(map);
        CustomRestManager.getInstance().putRequest(requestHandler, url, body, 4083, null, null);
    }

    /**
     * Only a JSON reply produces a message, carrying a RestResponse; a non-JSON reply sends
     * nothing from this override. The error overrides only delegate to ApiObserver.
     */
    public void checkPresetAdmin(long userId) {
        RestManager.getInstance().isPresetAdmin(userId).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, "isPresetAdmin", 5087) {
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                    }

                    @Override
                    public void onHttpError(HttpException httpException, String errorBody, boolean isJson) {
                        super.onHttpError(httpException, errorBody, isJson);
                    }

                    @Override
                    public void onNext(Object value, boolean isJSON) {
                        super.onNext(value, isJSON);
                        if (isJSON) {
                            RestResponse restResponse = JsonUtils
                                    .fromJson(JsonUtils.toJson(value), RestResponse.class);
                            getMessage().obj = restResponse;
                            sendMessage();
                        }
                    }
                });
    }

    /**
     * Reports through its own Messages with what 5040. arg1 is 200 on success, 204 when the server
     * answers with that code, and 0 from Message.obtain for any other HTTP error. The observer has
     * no code of its own, and this onNext sends nothing for a non-JSON reply.
     */
    public void getNc20DeviceInfo(final ThreadedHandler requestHandler, String deviceId) {
        L.i(ACCOUNT_MANAGER_TAG, "RestApiAccessor, getNC20DeviceInfo, deviceId:" + deviceId);
        RestManager.getInstance().getNc20DeviceInfo(deviceId)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(requestHandler, "getNC20DeviceInfo") {
            @Override
            public void onNext(Object value, boolean isJSON) {
                super.onNext(value, isJSON);
                if (isJSON) {
                    NC20Response restResponse = JsonUtils.fromJson(JsonUtils.toJson(value), NC20Response.class);
                    getMessage().obj = restResponse;
                    Message msg = Message.obtain();
                    msg.what = 5040;
                    msg.arg1 = HttpURLConnection.HTTP_OK;
                    msg.obj = restResponse;
                    requestHandler.sendMessage(msg);
                }
            }

            @Override
            public void onHttpError(HttpException httpException, String errorBody, boolean isJson) {
                super.onHttpError(httpException, errorBody, isJson);
                NC20Response restBody;
                // The error body is parsed only when it is JSON; otherwise obj is null, so the
                // receiver must handle a null NC20Response.
                if (isJson) {
                    Gson gson = new Gson();
                    restBody = gson.fromJson(errorBody, NC20Response.class);
                } else {
                    restBody = null;
                }
                Message msg = Message.obtain();
                msg.what = 5040;
                if (httpException.code() == HttpURLConnection.HTTP_NO_CONTENT) {
                    msg.arg1 = HttpURLConnection.HTTP_NO_CONTENT;
                }
                msg.obj = restBody;
                requestHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Unlike most calls here, no schedulers are applied, so threading follows whatever
     * buildGetObservable returns.
     */
    public void queryEnterpriseConfig(final ThreadedHandler requestHandler, String domain) {
        String url = UrlManager.getInstance().getEnterpriseConfigUrl(domain);

        CustomRestManager.getInstance().buildGetObservable(url).subscribe(new ApiObserver<Object>(requestHandler, "queryEnterpriseConfig", 5169) {
            @Override
            public void onNext(Object response, boolean isJSON) {
                super.onNext(response, isJSON);
                if (isJSON) {
                    Map<String, String> restResponse = JsonUtils
                            .fromJson(JsonUtils.toJson(response), new TypeToken<Map<String, String>>() {
                            }.getType());
                    // Boolean.parseBoolean gives true only for "true" in any letter case. A
                    // missing key or any other text gives false, so obj is always a Boolean on
                    // JSON replies.
                    getMessage().obj = Boolean.parseBoolean(restResponse.get("enhancePassword"));
                }
                sendMessage();
            }
        });
    }

    /**
     * Reports like getNc20DeviceInfo but with what 5043, sending to the handler field. The body is
     * JSON with deviceId, and enterpriseId filled from domain.
     */
    public void bindNc20DeviceToEnterprise(final ThreadedHandler requestHandler, String deviceId, String domain) {
        L.i(ACCOUNT_MANAGER_TAG, "RestApiAccessor, bindNC20DeviceToEnterprise, deviceId:" + deviceId + "enterpriseId:" + domain);
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", deviceId);
        map.put("enterpriseId", domain);
        RequestBody requestBody = RequestBody.create(HeaderUtil.jsonMediaType(), JsonUtils.toJson(map));
        RestManager.getInstance().bindNc20Device(requestBody).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiObserver<Object>(handler, "bindNC20DeviceToEnterprise") {
            @Override
            public void onNext(Object value, boolean isJSON) {
                super.onNext(value, isJSON);
                if (isJSON) {
                    NC20Response restResponse = JsonUtils.fromJson(JsonUtils.toJson(value), NC20Response.class);
                    getMessage().obj = restResponse;
                    Message msg = Message.obtain();
                    msg.what = 5043;
                    msg.arg1 = HttpURLConnection.HTTP_OK;
                    msg.obj = restResponse;
                    CallManager.this.handler.sendMessage(msg);
                }
            }

            @Override
            public void onHttpError(HttpException httpException, String errorBody, boolean isJson) {
                super.onHttpError(httpException, errorBody, isJson);
                NC20Response restBody;
                if (isJson) {
                    Gson gson = new Gson();
                    restBody = gson.fromJson(errorBody, NC20Response.class);
                } else {
                    restBody = null;
                }
                Message msg = Message.obtain();
                msg.what = 5043;
                if (httpException.code() == HttpURLConnection.HTTP_NO_CONTENT) {
                    msg.arg1 = HttpURLConnection.HTTP_NO_CONTENT;
                }
                msg.obj = restBody;
                CallManager.this.handler.sendMessage(msg);
            }
        });
    }

    /**
     * Builds a URL holding userId, deviceId and displayName and passes it to getRequestSync with
     * 4101. No body is sent.
     */
    public void bindDeviceById(final ThreadedHandler requestHandler, long userId, String deviceId, String displayName) {
        String url = UrlManager.getInstance().getBindDeviceByIdUrl(userId, deviceId, displayName);
        CustomRestManager.getInstance().getRequestSync(requestHandler, url, 4101, null, null);
    }

    /**
     * circle exit
     * @param nemoId nemoId
     */
    public void exitCircle(final long nemoId) {
        // On success obj is the nemoId that was passed in; the reply itself is not forwarded. The
        // handler field receives it with 4108.
        L.i(ACCOUNT_MANAGER_TAG, "RestApiAccessor, doExitCircle, deviceId:" + nemoId);
        RestManager.getInstance().exitCircle(nemoId, UrlManager.getCurrentUserId())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, EXIT_CIRCLE_KEY, 4108) {
                    @Override
                    public void onNext(Object value, boolean isJSON) {
                        super.onNext(value, isJSON);
                        getMessage().obj = nemoId;
                        sendMessage();
                    }
                });
    }

    /**
     * Only a JSON reply sends a message, carrying a NationalResponse. The error overrides add a
     * log line after ApiObserver's own handling.
     */
    public void nationalActiveGift(long userProfileId, String supplierCode) {
        RestManager.getInstance().nationalActiveGift(userProfileId,supplierCode)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiObserver<Object>(handler, "nationalActiveGift", 5093) {

            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                if (throwable != null) {
                    L.i(ACCOUNT_MANAGER_TAG, "nationalActiveGift onException: " + throwable.getMessage());
                }
            }

            @Override
            public void onHttpError(HttpException httpException, String contentBody,
                    boolean isJson) {
                super.onHttpError(httpException, contentBody, isJson);
                L.i(ACCOUNT_MANAGER_TAG, "nationalActiveGift onHttpError: " + contentBody);
            }

            @Override
            public void onNext(Object value, boolean isJSON) {
                super.onNext(value, isJSON);
                if (isJSON) {
                    NationalResponse nationalResponse = JsonUtils
                            .fromJson(JsonUtils.toJson(value), NationalResponse.class);
                    getMessage().obj = nationalResponse;
                    sendMessage();
                }
            }
        });
    }

    /**
     * 通过deviceCode 绑定Nemo
     */
    public void bindDeviceByCode(final ThreadedHandler requestHandler, long userId, String displayName,
            String deviceCode) {
        L.i(ACCOUNT_MANAGER_TAG, "RestApiAccessor, doBindDeviceByCode, deviceCode:" + deviceCode + "deviceSn:" + displayName);
        // The body maps bindCode to deviceCode, deviceSn to displayName, and deviceId to userId as
        // a decimal string; for example, userId 42 becomes "42".
        Map param = new HashMap();
        param.put("bindCode", deviceCode);
        param.put("deviceSn", displayName);
        param.put("deviceId", "" + userId);
        String url = UrlManager.getInstance().getBindDeviceByCodeUrl();
        RequestBody requestBody = RequestBodies.toRequestBody(param);
        CustomRestManager.getInstance().postRequest(requestHandler, url, requestBody, 4107, null, null);
    }

    /**
     * 注销账号校验账号是否绑定手机号
     */
    public void accountDeleteUserCheck() {
        RestManager.getInstance().accountDeleteUserCheck().subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, "accountDeleteUserCheck", 5200) {
                    @Override
                    public void onNext(Object value, boolean isJSON) {
                        super.onNext(value, isJSON);
                        if (isJSON) {
                            Map<String, String> restResponse = JsonUtils
                                    .fromJson(JsonUtils.toJson(value), new TypeToken<Map<String, String>>() {
                                    }.getType());
                            // virtualCellPhone is read with Boolean.parseBoolean, so a missing key
                            // gives false. A non-JSON reply sends the message with obj unset.
                            getMessage().obj = Boolean.parseBoolean(restResponse.get("virtualCellPhone"));
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * circle unbind
     * @param nemoId nemoId
     */
    public void unbindDevice(ThreadedHandler requestHandler, long nemoId) {
        // On success obj carries the nemoId argument; the reply content is not forwarded.
        L.i(ACCOUNT_MANAGER_TAG, "RestApiAccessor, doBindDevice, deviceId:" + nemoId);
        RestManager.getInstance().unbindDevice(UrlManager.getCurrentUserId(), nemoId)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(requestHandler, UNBIND_DEVICE_KEY, 4102) {
                    @Override
                    public void onNext(Object value, boolean isJSON) {
                        super.onNext(value, isJSON);
                        getMessage().obj = nemoId;
                        sendMessage();
                    }
                });
    }

    /**
     * Posts the code, with mobileSn taken from macAddr and checkVirtualNemo set to "true" or
     * "false". The reply is read in one of two shapes, chosen by forCheckVNemo and by whether a
     * device list comes back.
     */
    public void addOrBindNemoByCode(final ThreadedHandler requestHandler, String code, long deviceId, String macAddr, boolean forCheckVNemo) {
        L.i(ACCOUNT_MANAGER_TAG, "RestApiAccessor, doAddOrBindNemoByCode, code:" + code + "deviceId:" + deviceId + "mobileSn:" + macAddr);
        Map param = new HashMap();
        param.put("code", code);
        param.put("mobileSn", macAddr);
        param.put("deviceId", "" + deviceId);
        param.put("checkVirtualNemo", forCheckVNemo ? Boolean.TRUE.toString() : Boolean.FALSE.toString());
        RequestBody body = RequestBodies.toRequestBody(param);
        RestManager.getInstance().addOrBindDeviceByCode(UrlManager.getCurrentUserId(), body)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(requestHandler, ADD_OR_BIND_DEVICE_BY_CODE_KEY, 4111) {
                    @Override
                    public void onNext(Object response, boolean isJSON) {
                        super.onNext(response, isJSON);
                        if (isJSON) {
                            SimpleNemoInfo simpleNemoInfo = null;
                            List<UserDevice> userList = null;
                            // Worked cases: with forCheckVNemo and a non-empty list, the
                            // List<UserDevice> is sent with arg2 4111. Without the flag, or with
                            // an empty list, the reply is read as SimpleNemoInfo. A null or empty
                            // admin then sends obj 0 with arg2 4111; otherwise the SimpleNemoInfo
                            // is sent. With the flag and an empty list, arg2 is already 4111 when
                            // SimpleNemoInfo replaces obj.
                            if (forCheckVNemo) {
                                userList = JsonUtils.fromJson(JsonUtils.toJson(response), new TypeToken<List<UserDevice>>() {
                                }.getType());
                                getMessage().obj = userList;
                                getMessage().arg2 = 4111;
                            }
                            if (userList == null || userList.size() == 0) {
                                simpleNemoInfo = JsonUtils.fromJson(JsonUtils.toJson(response), SimpleNemoInfo.class);
                                if (simpleNemoInfo.getAdmin() == null || simpleNemoInfo.getAdmin().equals("")) {
                                    getMessage().obj = 0;
                                    getMessage().arg2 = 4111;
                                } else {
                                    getMessage().obj = simpleNemoInfo;
                                }
                            }
                        }
                        sendMessage();
                    }
                });
    }

    public void updateNemoName(final ThreadedHandler requestHandler, long deviceId, String nemoName) {
        L.i(ACCOUNT_MANAGER_TAG, "RestApiAccessor, updateNemoName, nemoName:" + nemoName + ", nemoId:" + deviceId);
        Map nemoId = new HashMap();
        // The body is {"displayName": nemoName}. The message echoes nemoId and nemoName in its
        // data bundle instead of anything from the reply.
        nemoId.put("displayName", nemoName);
        RequestBody requestBody = RequestBody.create(HeaderUtil.jsonMediaType(), JsonUtils.toJson(nemoId));
        RestManager.getInstance().updateNemoName(deviceId, requestBody)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(requestHandler, UPDATE_NEMO_NAME_KEY, 4105) {
                    @Override
                    public void onNext(Object response, boolean isJSON) {
                        super.onNext(response, isJSON);
                        getMessage().getData().putLong("nemoId", deviceId);
                        getMessage().getData().putString("nemoName", nemoName);
                        sendMessage();
                    }
                });
    }

    /**
     * The bytes are sent as image/png. The reply is turned back into JSON text and stored under
     * "avatar", next to nemoId.
     */
    public void uploadNemoAvatar(long deviceId, byte[] data) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), data);
        RestManager.getInstance().uploadNemoAvatar(deviceId, requestBody)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, UPLOAD_NEMO_AVATAR_KEY, 4076) {

                    @Override
                    public void onNext(Object value, boolean isJSON) {
                        super.onNext(value, isJSON);
                        String avatar = JsonUtils.toJson(value);
                        getMessage().getData().putLong("nemoId", deviceId);
                        getMessage().getData().putString("avatar", avatar);
                        sendMessage();
                    }
                });
    }

    /**
     * Logs and sends only the two notification flags, addressed by the config's id. On success obj
     * is the same Config object that was passed in.
     */
    public void updateUserDeviceConfig(Config userDeviceConfig) {
        L.i(ACCOUNT_MANAGER_TAG, "RestApiAccessor, updateUserDeviceConfig, observerNotify:"
                + userDeviceConfig.getReceiveWatchNemoNotification() + " callNotify: " + userDeviceConfig
                .getReceiveCallNemoNotification());
        Map param = new HashMap();
        param.put("receiveCallNemoNotification", userDeviceConfig.getReceiveCallNemoNotification());
        param.put("receiveWatchNemoNotification", userDeviceConfig.getReceiveWatchNemoNotification());
        RequestBody requestBody = RequestBodies.toRequestBody(param);

        RestManager.getInstance().updateUserDeviceConfig(userDeviceConfig.getId(), requestBody)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, UPDATE_USER_DEVICE_CONFIG_KEY, 4106) {
                    @Override
                    public void onNext(Object response, boolean isJSON) {
                        super.onNext(response, isJSON);
                        getMessage().obj = userDeviceConfig;
                        sendMessage();
                    }
                });
    }

    public void uploadProfilePicture(byte[] data) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), data);
        // Posts the bytes as image/png for the current user. The observer is typed to ResponseBody
        // so that the raw body text can be read in onNext.
        RestManager.getInstance().uploadProfilePicture(UrlManager.getCurrentUserId(), requestBody)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ResponseBody>(handler, UPLOAD_PROFILE_PICTURE_KEY, 4068) {
                    @Override
                    public void onNext(ResponseBody value, boolean isJSON) {
                        super.onNext(value, isJSON);

                        try {
                            // The body text is read once here. If reading fails, the error is
                            // logged and the message is sent without the body.
                            getMessage().obj = value.string();
                        } catch (IOException e) {
                            L.e(ACCOUNT_MANAGER_TAG, e);
                        }
                        sendMessage();
                    }
                });
    }

    public void addNemoCircleMember(long nemoId, long userId, String userType, CommunityRules[] rules) {
        L.i(ACCOUNT_MANAGER_TAG, "RestApiAccessor, addNemoCircleMember, nemoId:"+nemoId+", memberId:"+userId+", type:"+userType);
        // The rules array alone forms the body; nemoId, userId and userType travel as call
        // arguments. On success obj is a NemoCircleOptRestData rebuilt from the arguments, not
        // from the reply.
        RequestBody requestBody = RequestBodies.toRequestBody(rules);
        RestManager.getInstance().addNemoCircleMember(nemoId, userId, userType, requestBody).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, ADD_NEMO_CIRCLE_MEMBER_KEY, 4122) {
                    @Override
                    public void onNext(Object response, boolean isJSON) {
                        super.onNext(response, isJSON);
                        NemoCircleOptRestData restData = new NemoCircleOptRestData();
                        restData.setMemberId(userId);
                        restData.setMemberType(userType);
                        restData.setNemoId(nemoId);
                        restData.setRules(rules);
                        getMessage().obj = restData;
                        sendMessage();
                    }
                });
    }

    public void deleteNemoCircleMember(long nemoId, long userId, String userType) {
        L.i(ACCOUNT_MANAGER_TAG, "RestApiAccessor, deleteNemoCircleMember, nemoId:"+nemoId+", memberId:"+userId+", type:"+userType);
        String url = UrlManager.getInstance().getCircleMemberUrl(nemoId, userId, userType);
        // Sends a DELETE with an empty body to a URL holding nemoId, userId and userType.
        // CustomRestManager reports to the handler field with 4123.
        CustomRestManager.getInstance().deleteRequest(handler, url, RequestBodies.emptyBody(), 4123, null, null);

    }

    public void queryNemoByNumber(String nemoNumber, final boolean fromDial) {
        RestManager.getInstance().queryNemoByNumber(nemoNumber)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        new ApiObserver<Object>(handler, QUERY_NEMO_BY_NUMBER_KEY, 4112) {
                            @Override
                            public void onNext(Object response, boolean isJSON) {
                                super.onNext(response, isJSON);
                                if (isJSON) {
                                    SimpleNemoInfo simpleNemoInfo = JsonUtils
                                            .fromJson(JsonUtils.toJson(response), SimpleNemoInfo.class);
                                    // fromDial is set on the parsed info before it is sent. A
                                    // non-JSON reply sends the message without obj.
                                    simpleNemoInfo.setFromDail(fromDial);
                                    getMessage().obj = simpleNemoInfo;
                                }
                                sendMessage();
                            }
                        });
    }

    public void addNemoByNumber(long requesterId, String addMessage, String nemoNumber, String requestType,
            CommunityRules[] rules) {
        Map param = new HashMap();
        param.put("message", addMessage);
        param.put("requesterId", requesterId);
        // authorityRules is added only when rules is non-null, so a null array leaves the key out
        // of the body.
        if (rules != null) {
            param.put("authorityRules", rules);
        }
        RequestBody requestBody = RequestBodies.toRequestBody(param);
        RestManager.getInstance().addNemoByNumber(requestType, nemoNumber, requestBody).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, ADD_NEMO_BY_NUMBER_KEY, 4109) {
                    @Override
                    public void onNext(Object response, boolean isJSON) {
                        super.onNext(response, isJSON);
                        // On success obj is the nemoNumber argument, not the reply.
                        getMessage().obj = nemoNumber;
                        sendMessage();
                    }
                });
    }

    public void agreeAddNemoRequest(long requesterId, String nemoNumber, String requestType, CommunityRules[] rules) {
        Map param = new HashMap();
        // Same body as addNemoByNumber but with an empty message. On success obj is the nemoNumber
        // argument, sent with 4110.
        param.put("message", "");
        param.put("requesterId", requesterId);
        if (rules != null) {
            param.put("authorityRules", rules);
        }
        RequestBody requestBody = RequestBodies.toRequestBody(param);
        RestManager.getInstance().agreeAddNemoRequest(requestType, nemoNumber, requestBody).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, AGREE_ADD_NEMO_REQUEST_KEY, 4110) {
                    @Override
                    public void onNext(Object response, boolean isJSON) {
                        super.onNext(response, isJSON);
                        getMessage().obj = nemoNumber;
                        sendMessage();
                    }
                });
    }


    /**
     * changeManager
     * @param nemoId nemoId
     * @param newAdminId newAdminId
     * @param currAdminId currAdminId
     */
    public void changeManager(long nemoId, long newAdminId, long currAdminId) {
        L.i(ACCOUNT_MANAGER_TAG,"AccountManager, changeManager, nemoId:"+nemoId+"   newAdminId:"+newAdminId);
        Map param = new HashMap();
        // The body holds only requesterId, taken from currAdminId; nemoId and newAdminId go as
        // call arguments. On success obj is the raw reply.
        param.put("requesterId", currAdminId);
        RequestBody requestBody = RequestBodies.toRequestBody(param);
        RestManager.getInstance().changeManager(nemoId, newAdminId, requestBody)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, CHANGE_MANAGER_RESULT_KEY, 4125) {
                    @Override
                    public void onNext(Object response, boolean isJSON) {
                        super.onNext(response, isJSON);
                        getMessage().obj = response;
                        sendMessage();
                    }
                });
    }

    public void requestOptPrivacy(final long nemoId, String memberType, final long memberId, CommunityRules[] rules) {
        // Same shape as addNemoCircleMember: the rules alone form the body, and the echoed
        // NemoCircleOptRestData is built from the arguments.
        RequestBody requestBody = RequestBodies.toRequestBody(rules);
        RestManager.getInstance().requestOptPrivacy(nemoId, memberType, memberId, requestBody)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, REQUEST_OPT_PRIVACY_KEY, 4124) {
                    @Override
                    public void onNext(Object response, boolean isJSON) {
                        super.onNext(response, isJSON);
                        NemoCircleOptRestData restData = new NemoCircleOptRestData();
                        restData.setMemberId(memberId);
                        // The memberType argument is reported in the memberType field of the echoed data.
                        restData.setMemberType(memberType);
                        restData.setNemoId(nemoId);
                        restData.setRules(rules);
                        getMessage().obj = restData;
                        sendMessage();
                    }
                });
    }

    public void deleteHomelessVod(final long fileId) {
        L.i(ACCOUNT_MANAGER_TAG, "RestApiAccessor, deleteHomelessVod, fileId:" + fileId);
        RestManager.getInstance().deleteHomelessVod(fileId, UrlManager.getCurrentUserId())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, DELETE_HOMELESS_VOD_KEY, 4059) {
                    @Override
                    public void onNext(Object value, boolean isJSON) {
                        super.onNext(value, isJSON);
                        // On success obj is the fileId argument, so the receiver gets the id
                        // rather than the reply.
                        getMessage().obj = fileId;
                        sendMessage();
                    }
                });
    }

    public void bindEmail(BindEmailParam params) {
        RequestBody requestBody = RequestBodies.toRequestBody(params);
        // Serializes params as the body and passes a fixed first argument. On success the message
        // goes out with no obj.
        RestManager.getInstance().bindEmail("cnpc", requestBody)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, BIND_EMAIL_KEY, 4090) {
                    @Override
                    public void onNext(Object value, boolean isJSON) {
                        super.onNext(value, isJSON);
                        sendMessage();
                    }
                });
    }

    /**
     * Builds a multipart form with a "metadata" text part from faceImageInfo.toJSON() and the
     * image bytes under "faceImage.jpg". It posts the form through GeneralHttpManager and hands
     * every result to the caller's observer; no handler is involved.
     */
    public void uploadFaceImage(FaceImageInfo faceImageInfo, byte[] faceImageBytes,
            Observer<Response> observer) {
        RequestBody faceFileBody = RequestBody.create(MediaType.parse("image/*"), faceImageBytes);
        MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("metadata", faceImageInfo.toJSON()).addFormDataPart("faceImage.jpg", "faceImage.jpg", faceFileBody).build();

        Request request = new Request.Builder().post(requestBody).header("Content-Type", "multipart/form-data")
                .url(UrlManager.getInstance().getFaceAddUpdateUserUrl()).build();

        GeneralHttpManager.getInstance().post(request).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 查询是否弹出充电券弹窗
     *
     * @param handler
     * @param userId
     * @param isUpdata
     */
    public void isShowTicketsDialog(ThreadedHandler handler, long userId, boolean isUpdata) {
        // The handler argument shadows the field, so results go to the caller's handler. Only a
        // JSON reply sends a message, carrying a TicketsBean in obj.
        RestManager.getInstance().getTicketsDialogInfo(userId, isUpdata)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        new ApiObserver<Object>(handler, "isShowTicketsDialog", 5075) {

                            @Override
                            public void onException(Throwable throwable) {
                                super.onException(throwable);
                            }

                            @Override
                            public void onHttpError(HttpException httpException, String contentBody, boolean isJson) {
                                super.onHttpError(httpException, contentBody, isJson);
                            }

                            @Override
                            public void onNext(Object response, boolean isJSON) {
                                super.onNext(response, isJSON);
                                if (isJSON) {
                                    TicketsBean res = JsonUtils
                                            .fromJson(JsonUtils.toJson(response), TicketsBean.class);
                                    getMessage().obj = res;
                                    sendMessage();
                                }
                            }
                        });
    }

    public void getEnterpriseAiConfig(String enterpriseId) {
        // A null or empty enterpriseId returns before any request and without a message.
        if (TextUtils.isEmpty(enterpriseId)) {
            L.i(ACCOUNT_MANAGER_TAG, "getEnterpriseAiConfig enterpriseId is empty");
            return;
        }

        RestManager.getInstance().getEnterpriseAiConfig(enterpriseId).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler,"getEnterpriseAiConfig",5107) {
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        if (throwable != null) {
                            L.i(ACCOUNT_MANAGER_TAG, "getEnterpriseAiConfig onException: " + throwable.getMessage());
                        }
                    }

                    @Override
                    public void onHttpError(HttpException httpException, String contentBody, boolean isJson) {
                        super.onHttpError(httpException, contentBody, isJson);
                        L.i(ACCOUNT_MANAGER_TAG, "getEnterpriseAiConfig onHttpError: " + contentBody);
                    }

                    @Override
                    public void onNext(Object value, boolean isJSON) {
                        super.onNext(value, isJSON);
                        L.i(ACCOUNT_MANAGER_TAG, "getEnterpriseAiConfig, onNext : " + value);
                        // obj is the raw reply, JSON or not, sent to the handler field with 5107.
                        getMessage().obj = value;
                        sendMessage();
                    }
                });
    }

    /**
     * Requests the scan-login URL built from code and token and reports to the handler field with
     * what 5095. arg1 is 5096 with a RestResponse on success and 5097 on every failure. Only
     * observeOn is applied, so the request runs wherever GeneralHttpManager.get starts it, while
     * the callbacks land on the main thread.
     */
    public void sacnLogin(String code,String token)
    {
        String url = UrlManager.getInstance().getLoginUrl(code,token);
        Request request = new Request.Builder().url(url).build();
        GeneralHttpManager.getInstance().get(request).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Response>("sacnLoginApi") {
                    @Override
                    public void onException(Throwable throwable) {
                        Log.i(ACCOUNT_MANAGER_TAG, "sacnLoginApi onException");
                        Message msg= Message.obtain();
                        Bundle bundle=new Bundle();
                        // The error paths put a Bundle in obj holding "isJSON" and "data". Here
                        // isJSON is false and data is the exception message.
                        bundle.putBoolean("isJSON",false);
                        bundle.putString("data", throwable.getMessage());
                        msg.obj=bundle;
                        msg.what= 5095;
                        msg.arg1=5097;
                        CallManager.this.handler.sendMessage(msg);
                    }

                    @Override
                    public void onHttpError(HttpException httpException, String errorBody, boolean isJson) {
                        Log.i(ACCOUNT_MANAGER_TAG, "sacnLoginApi onHttpError");
                        Message msg= Message.obtain();
                        Bundle bundle=new Bundle();
                        bundle.putBoolean("isJSON",isJson);
                        bundle.putString("data", errorBody);
                        msg.obj=bundle;
                        msg.what= 5095;
                        msg.arg1=5097;
                        CallManager.this.handler.sendMessage(msg);
                    }

                    @Override
                    public void onNext(Response httpResponse, boolean isJSON) {
                        super.onNext(httpResponse, isJSON);
                        Log.i(ACCOUNT_MANAGER_TAG, "sacnLoginApi onNext");
                        // A null response returns without any message, so the handler hears
                        // nothing.
                        if (httpResponse == null) {
                            return;
                        }

                        // A 2xx response with a body is parsed as a RestResponse. A read or parse
                        // failure still sends 5097, but with obj null.
                        if (httpResponse.isSuccessful() && httpResponse.body() != null) {
                            try {
                                String result = httpResponse.body().string();
                                L.i(ACCOUNT_MANAGER_TAG,"json: "+result);
                                RestResponse restResponse = JsonUtils
                                        .fromJson(result, RestResponse.class);
                                Message msg = Message.obtain();
                                msg.what = 5095;
                                msg.arg1 = 5096;
                                msg.obj = restResponse;
                                CallManager.this.handler.sendMessage(msg);
                            } catch (Exception e) {
                                L.i(ACCOUNT_MANAGER_TAG,"parse json error "+e.getMessage());
                                Message msg = Message.obtain();
                                msg.what = 5095;
                                msg.arg1 = 5097;
                                CallManager.this.handler.sendMessage(msg);
                            }
                        } else {
                            try {
                                // Non-2xx bodies are read as an ErrorDataResponse. If the body is
                                // missing, the read throws and the catch sends 5097 with obj null.
                                String result = httpResponse.body().string();
                                L.i(ACCOUNT_MANAGER_TAG,"fail result "+result);
                                ErrorDataResponse restResponse = JsonUtils
                                        .fromJson(result, ErrorDataResponse.class);
                                Message msg = Message.obtain();
                                msg.obj = restResponse;
                                msg.what = 5095;
                                msg.arg1 = 5097;
                                CallManager.this.handler.sendMessage(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Message msg = Message.obtain();
                                msg.what = 5095;
                                msg.arg1 = 5097;
                                CallManager.this.handler.sendMessage(msg);
                            }
                        }
                    }
                });
    }

    public void confirmOrCancelLogin(boolean grant,String token)
    {
        Map param = new HashMap();
        // grant is sent as the string "true" or "false", together with the token, in a JSON body.
        param.put("grant", String.valueOf(grant));
        param.put("token",token);
        RequestBody requestBody = RequestBody.create(HeaderUtil.jsonMediaType(), JsonUtils.toJson(param));
        RestManager.getInstance().confirmOrCancelLogin(requestBody).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, "confirmOrCancelLogin") {
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        Message msg= Message.obtain();
                        Bundle bundle=new Bundle();
                        bundle.putBoolean("isJSON",false);
                        bundle.putString("data", throwable.getMessage());
                        msg.obj=bundle;
                        msg.what= 5098;
                        msg.arg1=5100;
                        CallManager.this.handler.sendMessage(msg);
                    }

                    @Override
                    public void onHttpError(HttpException httpException, String errorBody, boolean isJson) {
                        super.onHttpError(httpException, errorBody, isJson);
                        Message msg= Message.obtain();
                        Bundle bundle=new Bundle();
                        bundle.putBoolean("isJSON",isJson);
                        bundle.putString("data", errorBody);
                        msg.obj=bundle;
                        msg.what= 5098;
                        msg.arg1=5100;
                        CallManager.this.handler.sendMessage(msg);
                    }

                    @Override
                    public void onNext(Object value, boolean isJSON) {
                        super.onNext(value, isJSON);
                        // A granted login records "qrcode" as the login type before the JSON
                        // check, so even a non-JSON reply stores it. fetchUiConfig later sends
                        // this login type.
                        if (grant) {
                            AppConfigPreference.getInstance().setLoginType("qrcode");
                        }
                        // Only a JSON reply sends the 5098/5099 success message. Errors send
                        // 5098/5100 with the same Bundle shape as sacnLogin.
                        if (isJSON) {
                            RestResponse restResponse = JsonUtils
                                    .fromJson(JsonUtils.toJson(value), RestResponse.class);
                            Message msg = Message.obtain();
                            msg.what = 5098;
                            msg.arg1 = 5099;
                            msg.obj = restResponse;
                            CallManager.this.handler.sendMessage(msg);
                        }
                    }
                });
    }

    /**
     * 拉取登录界面UI配置数据
     *
     * @param userId
     * @param enterpriseId
     * @param configType
     */
    public void fetchUiConfig(long userId, String enterpriseId, String configType) {
        String lastTime = UiConfigPreferences.getInstance().getLoginUpdateTime(userId, enterpriseId);
        // An empty stored update time for this user and enterprise is sent as "0".
        if (TextUtils.isEmpty(lastTime)) {
            lastTime = "0";
        }
        // Sends the login type from AppConfigPreference, which confirmOrCancelLogin sets to
        // "qrcode" after a granted login.
        String loginType = AppConfigPreference.getInstance().getLoginType();
        RestManager.getInstance().getClientAggregation(userId, enterpriseId, configType, lastTime, loginType)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, "aggregationClienApi", 5183) {
                    @Override
                    public void onNext(Object response, boolean isJSON) {
                        super.onNext(response, isJSON);
                        if (isJSON) {
                            // obj is a UIConfigModel only for a JSON reply. The update time is not
                            // saved here.
                            getMessage().obj = JsonUtils.fromJson(JsonUtils.toJson(response), UIConfigModel.class);
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * Sends a DeleteCheckResponse in obj for a JSON reply, and the message without obj otherwise.
     */
    public void accountDeletePermissionCheck() {
        RestManager.getInstance().accountDeletePermissionCheck()
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, "accountDeletePermissionCheck",
                        5201) {
                    @Override
                    public void onNext(Object result, boolean isJson) {
                        super.onNext(result, isJson);
                        if (isJson) {
                            getMessage().obj = JsonUtils.fromJson(JsonUtils.toJson(result), DeleteCheckResponse.class);
                        }
                        sendMessage();
                    }
                });
    }

    public void accountDeletePasswordCheck(long userId, String unencryptedPassword) {
        Map param = new HashMap();
        // Sends userProfileId and the password as given, in a JSON body. A JSON reply is forwarded
        // raw in obj.
        param.put("userProfileId", userId);
        param.put("unencryptedPassword", unencryptedPassword);
        RequestBody requestBody = RequestBody.create(HeaderUtil.jsonMediaType(), JsonUtils.toJson(param));
        RestManager.getInstance().accountDeletePasswordCheck(requestBody)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, "accountDeletePasswordCheck",
                        5202) {
                    @Override
                    public void onNext(Object result, boolean isJson) {
                        super.onNext(result, isJson);
                        if (isJson) {
                            getMessage().obj = result;
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * The code, userId and phone go in one JSON body. A JSON reply is forwarded raw in obj;
     * otherwise the message has no obj.
     */
    public void accountDelete(String verificationCode, long userId, String phone) {
        Map param = new HashMap();
        param.put("verificationCode", verificationCode);
        param.put("userProfileId", userId);
        param.put("phone", phone);
        RequestBody requestBody = RequestBody.create(HeaderUtil.jsonMediaType(), JsonUtils.toJson(param));
        RestManager.getInstance().accountDelete(requestBody)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, "accountDelete",
                        5203) {
                    @Override
                    public void onNext(Object result, boolean isJson) {
                        super.onNext(result, isJson);
                        if (isJson) {
                            getMessage().obj = result;
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * Answers through callback instead of a handler. The answer is true only when a JSON reply has
     * a data object whose createPermission is true; every error path answers false.
     */
    public void checkCreatePermission(core.base.util.function.Callback<Boolean, Void> callback) {
        RestManager.getInstance().getMyDating().subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiObserver<Object>("getMyDating") {
            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                callback.apply(false);
            }

            @Override
            public void onHttpError(HttpException httpException, String errorBody, boolean isJson) {
                super.onHttpError(httpException, errorBody, isJson);
                callback.apply(false);
            }

            @Override
            public void onNext(Object value, boolean isJSON) {
                super.onNext(value, isJSON);
                if (isJSON) {
                    try {
                        JSONObject response = new JSONObject(JsonUtils.toJson(value));
                        // optJSONObject gives null when "data" is missing. The call on that null
                        // then throws into the catch, which answers false, and a missing
                        // createPermission also gives false from optBoolean.
                        Boolean showReservationFeature = response.optJSONObject("data")
                                .optBoolean("createPermission");
                        callback.apply(showReservationFeature);
                    } catch (Exception e) {
                        callback.apply(false);
                        e.printStackTrace();
                    }
                } else {
                    callback.apply(false);
                }
            }
        });
    }
}
