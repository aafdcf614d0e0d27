package com.valvirex.android.business;

import com.valvirex.android.business.utils.DeskTopNotifyUtil;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.log.L;
import android.os.Message;

import androidx.core.app.NotificationManagerCompat;
import android.utils.ThreadedHandler;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.j256.ormlite.dao.ForeignCollection;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.data.GroupMember;
import com.valvirex.android.data.NetDepartmentMember;
import com.valvirex.android.data.NetDepartmentStruct;
import com.valvirex.android.data.NetGroupMembers;
import com.valvirex.android.db.po.DbAvailableCMR;
import com.valvirex.android.db.po.ScheduledMeeting;
import com.google.gson.reflect.TypeToken;
import com.valvirex.android.observer.ApiObserver;
import retrofit2.HttpException;
import com.valvirex.android.business.rest.TypeDefine;
import com.valvirex.android.manager.DeviceManager;
import com.valvirex.shared.call.UriPrivilege;
import com.valvirex.android.manager.FolderManager;
import com.valvirex.android.manager.CallManager;
import com.valvirex.android.manager.CustomRestManager;
import com.valvirex.android.manager.ContactManager;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.LocationPreference;
import com.valvirex.android.utils.NewFeatureUtils;
import com.valvirex.android.preferences.EnterprisePreferences;
import com.valvirex.android.preferences.UserPreferences;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.model.UIConfigModel;
import com.valvirex.android.net.bean.RecentScheduleBean;
import com.valvirex.android.manager.EnterpriseManager;
import com.valvirex.android.manager.LoginManager;
import com.valvirex.android.manager.MeetingManager;
import com.valvirex.android.manager.NoticeNewsManager;
import com.valvirex.android.preferences.UserPreferences;
import com.valvirex.android.rest.model.AiUserInfoResponse;
import com.valvirex.android.rest.model.Album;
import com.valvirex.android.rest.model.BindEmailParam;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.CodeLoginParams;
import com.valvirex.android.rest.model.CommunityRules;
import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.EnterpriseParams;
import com.valvirex.android.rest.model.IpcFormListData;
import com.valvirex.android.rest.model.KeyNemoEvent;
import com.valvirex.android.rest.model.LayerOperation;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NemoNettoolAdvice;
import com.valvirex.android.rest.model.NemoPrivacy;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.Promotion;
import com.valvirex.android.rest.model.RegistLoginParams;
import com.valvirex.android.rest.model.RegisterParams;
import com.valvirex.android.rest.model.ScanningSignParams;
import com.valvirex.android.rest.model.ScheduleMeetingParams;
import com.valvirex.android.rest.model.ShareFolderContactParams;
import com.valvirex.android.rest.model.UnitedMessage;
import com.valvirex.android.rest.model.UploadFile;
import com.valvirex.android.rest.model.UserConfig;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserNemoCircle;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.rest.model.VodFile;
import com.valvirex.android.rest.model.VodStorageSpace;
import com.valvirex.android.rest.model.WelcomeOperation;
import com.valvirex.android.rest.model.WrappedDevice;
import com.valvirex.android.rest.model.oauth.OauthLoginParams;
import com.valvirex.android.rest.model.oauth.WechatBindPhoneParams;
import com.valvirex.android.rest.model.oauth.WechatLoginParams;
import com.valvirex.android.rest.model.sign.SignParams;
import com.jalrovik.net.bean.request.LoginParams;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.observer.DisposableRegistry;
import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.net.util.RequestBodies;

import io.jalrovik.rtc.XYRTCEngineFactory;
import io.jalrovik.rtc.internal.XYRTCEngineEx;
import io.reactivex.rxjava3.core.Observable;
import io.jalrovik.rtc.model.meeting.ConnectState;
import io.jalrovik.rtc.model.ws.BusinessNotification;
import io.jalrovik.rtc.model.ws.RealtimeNotification;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.IntFunction;

import okhttp3.HttpUrl;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Okio;
import vulture.module.base.Module;
import vulture.module.base.ModuleContainer;
import vulture.module.base.ModuleTag;

/**
 * The service's business logic behind ServiceApiStub. Requests go to the managers, which answer
 * with numbered messages on this module's handler; each answer is kept where the service keeps
 * such data (the login in the database) and then passed to ACTIVITY_PROXY_MODULE, whose listener
 * hands it to the screens' Messengers.
 */
public class BusinessModule implements Module {

    private static final String TAG = "BusinessModule";
    private static final Gson GSON = new Gson();
    /** Albums as the server lists them; their pictures stay out (a kept album's items are rows of their own). */
    private static final Gson ALBUM_GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes field) {
            return field.getDeclaredClass() == ForeignCollection.class;
        }

        @Override
        public boolean shouldSkipClass(Class<?> type) {
            return false;
        }
    }).create();
    /** A login's result: obj is the LoginResponse, a RestMessage or the Exception. */
    public static final int LOGIN_RESPONSE = 4080;
    /** The current user's cloud meeting rooms, as a list under LIST_DATA. */
    public static final int CLOUD_MEETING_ROOMS = 4520;
    /** The user's devices (ContactManager.getDeviceList), as the contacts tab counts them. */
    private static final int USER_DEVICES = 4100;
    /** A guest's (anonymous) login: obj is the LoginResponse, a RestMessage or the Exception. */
    private static final int ANONYMOUS_LOGIN_RESPONSE = 4089;
    /** The update check has stored what it found (AppVersionPreferences): the screens redraw. */
    private static final int CLIENT_VERSION_CHECKED = 4401;
    /** The refreshed rooms of the current user (MeetingManager.queryUserCmr), as a list under LIST_DATA. */
    private static final int USER_CMRS = 4523;
    public static final String LIST_DATA = "business.response.list.data";
    /** Lists that the managers' syncs deliver (CallManager, MeetingManager), by message code. */
    private static final int HOMELESS_VODS = 4057;
    private static final int PROMOTIONS = 4211;
    private static final int FAVORITE_VODS = 4040;
    private static final int CMR_VODS = 4602;
    /** The user's config, from CallManager.syncUserConfig. */
    private static final int USER_CONFIG = 4074;
    /** The operation activity (a timed image prompt), from CallManager.syncOperationActivity. */
    private static final int OPERATION_ACTIVITY = 4220;
    /** The realtime event types that are notifications of the message centre. */
    private static final List<String> NOTIFICATION_TYPES = Arrays.asList("FRIEND_REQ", "FRIEND_REQ_FINISHED",
            "NEMO_REQ", "NEMO_REQ_FINISHED", "MEMBER_REQ_FINISHED");
    /** Marks of the devices whose network tool advice the user read. */
    private static final String NETTOOL_ADVICE_READ = "nettoolAdvice";
    /** Marks of the operation activities whose prompt was shown, by image. */
    private static final String LAYER_OPERATION_READ = "layerOperation";
    /** Members asked for per page when the contact refresh fetches them. */
    private static final int MEMBER_PAGE_SIZE = 100;
    /** The UI config answer (CallManager.fetchUiConfig); the screens hear it as UI_CONFIG_UPDATED. */
    private static final int UI_CONFIG = 5183;
    private static final int UI_CONFIG_UPDATED = 5168;
    /** The devices whose key events a key event screen reloads, as a HashSet of device ids. */
    private static final int KEY_EVENT_DEVICES = 4043;
    /** A file's public link made (MeetingManager.requestGenVodPublicUrl): publicUrl and vodFileId in its data. */
    private static final int VOD_PUBLIC_URL = 4050;
    /** A picture upload to a device's album started, failed or ended (the album screen redraws). */
    private static final int ALBUM_UPLOAD = 4060;
    /** The next scheduled meeting (a RecentScheduleBean), for the home tab's card. */
    private static final int RECENT_SCHEDULE = 5102;

    private final Context context;
    private final DatabaseAccessor databaseAccessor;
    private final ThreadedHandler handler;
    private ModuleContainer container;
    /** The last list each sync delivered, by its message code; empty until that sync ran. */
    private final Map<Integer, List<?>> syncedLists = new ConcurrentHashMap<>();
    /** The last user config that syncUserConfig delivered; null until it ran. */
    private volatile UserConfig userConfig;
    /** The promotions the user has opened (updatePromotion2HasRead). */
    private final Set<Long> readPromotions = ConcurrentHashMap.newKeySet();
    /** The last operation activity that syncOperationActivity delivered; null until one came. */
    private volatile LayerOperation layerOperation;
    /** The network tool's advice by device; no part of this build gives one yet. */
    private final Map<Long, NemoNettoolAdvice> nettoolAdvices = new ConcurrentHashMap<>();
    /** The welcome operation that the screens keep here; null until one is given. */
    private volatile WelcomeOperation welcomeOperation;
    /** File ids of the key events played on this device (markEventPlayed). */
    private final Set<Long> playedKeyEvents = ConcurrentHashMap.newKeySet();
    /** The last guest login, which anonymousStartPush hands to the meeting engine; null until one. */
    private volatile LoginResponse anonymousLogin;

    public BusinessModule(Context context) {
        this.context = context;
        this.databaseAccessor = new DatabaseAccessor();
        this.handler = new ThreadedHandler("BusinessModule", msg -> {
            onManagerReply(msg);
            return true;
        });
        restoreSession();
        CallManager.getInstance().setHandler(handler);
        ContactManager.getInstance().setHandler(handler);
        DeviceManager.getInstance().setHandler(handler);
        EnterpriseManager.getInstance().setHandler(handler);
        MeetingManager.getInstance().setHandler(handler);
        NoticeNewsManager.getInstance().setHandler(handler);
    }

    /** A login kept from an earlier run goes on: the network client acts for that user again. */
    private void restoreSession() {
        LoginResponse loginResponse = databaseAccessor.getLoginResponse();
        if (loginResponse != null && loginResponse.getUserProfile() != null) {
            UrlManager.setCurrentUserId(loginResponse.getUserProfile().getId());
            RestManager.getInstance().initAllServices(loginResponse.getSecurityKey());
            signInEngine(loginResponse);
        }
    }

    /**
     * The meeting engine acts for the same user: it gets the app's login on the app's server and
     * goes on from there (server and user config, provisioning, push).
     */
    private void signInEngine(LoginResponse loginResponse) {
        HttpUrl server = HttpUrl.get(UrlManager.getBaseUrl());
        XYRTCEngineEx engine = (XYRTCEngineEx) XYRTCEngineFactory.getEngine();
        engine.setServerAddress(server.host(), server.scheme(), server.port());
        engine.login(GSON.fromJson(GSON.toJson(loginResponse), io.jalrovik.rtc.internal.http.model.LoginResponse.class));
    }

    @Override
    public ModuleTag getModuleTag() {
        return ModuleTag.BUSINESS_MODULE;
    }

    @Override
    public void onMessage(ModuleTag moduleTag, Message message) {
    }

    @Override
    public void setContainer(ModuleContainer container) {
        this.container = container;
    }

    @Override
    public void destroy() {
        handler.getLooper().quitSafely();
    }

    /**
     * A manager's answer, on this module's thread: keep what the service keeps, then pass a copy on
     * to the screens (the original goes back to the handler's pool).
     */
    private void onManagerReply(Message msg) {
        if (msg.what == 4900 && msg.arg2 != 0) {
            // The shared REST helpers answer under 4900 with the caller's code in arg2.
            msg.what = msg.arg2;
        } else if (msg.what == 10106) {
            // NoticeNewsManager has stored the fetched news; the screens refresh on 5036.
            msg.what = 5036;
        }
        if (msg.what == LOGIN_RESPONSE && msg.obj instanceof LoginResponse) {
            databaseAccessor.saveLoginResponse((LoginResponse) msg.obj);
            // the recent calls start from the user's call history on the server
            ContactManager.getInstance().syncCallHistory(handler);
            ContactManager.getInstance().getDeviceList(handler);
            signInEngine((LoginResponse) msg.obj);
        } else if (msg.what == ANONYMOUS_LOGIN_RESPONSE && msg.obj instanceof LoginResponse) {
            // a guest joins through the meeting engine, which needs the login for its push
            anonymousLogin = (LoginResponse) msg.obj;
            anonymousStartPush();
        } else if (msg.what == CLOUD_MEETING_ROOMS && msg.getData().containsKey(LIST_DATA)) {
            List<CloudMeetingRoom> rooms = (List<CloudMeetingRoom>) msg.getData().get(LIST_DATA);
            databaseAccessor.saveCloudMeetingRooms(rooms);
        } else if (msg.what == USER_DEVICES && msg.getData().containsKey(LIST_DATA)) {
            databaseAccessor.saveUserDevices((List<UserDevice>) msg.getData().get(LIST_DATA));
        } else if (msg.what == USER_CMRS && msg.getData().get(LIST_DATA) instanceof List) {
            // The own room's password, as a call to that room checks it; the refresh is done. The
            // screens hear the room's number (an open contact's detail shows it as the room's).
            List<CloudMeetingRoom> rooms = (List<CloudMeetingRoom>) msg.getData().get(LIST_DATA);
            msg.obj = rooms.isEmpty() ? "" : rooms.get(0).getMeetingNumber();
            UserPreferences.getInstance().saveString(UserPreferences.myMeetingPasswdKey,
                    rooms.isEmpty() || rooms.get(0).getPassword() == null ? "" : rooms.get(0).getPassword());
            UserPreferences.getInstance().setShouldQueryMeetingPwd(false);
        } else if (msg.what == USER_CONFIG && msg.obj instanceof UserConfig) {
            userConfig = (UserConfig) msg.obj;
        } else if (msg.what == OPERATION_ACTIVITY && msg.obj != null) {
            // The server sends the current operation activities as a list (or one object); the
            // first is the one to prompt.
            JsonElement json = GSON.toJsonTree(msg.obj);
            if (json.isJsonArray()) {
                json = json.getAsJsonArray().size() > 0 ? json.getAsJsonArray().get(0) : null;
            }
            layerOperation = json != null && json.isJsonObject() ? withHasRead(json.getAsJsonObject()) : null;
        } else if (msg.what == UI_CONFIG) {
            // Each entrance is kept under its type and each config flag under its name for the
            // screens, which read them on 5168 (the account status goes with it).
            UIConfigModel config = msg.obj instanceof UIConfigModel ? (UIConfigModel) msg.obj : null;
            if (config != null && config.getConfigs() != null) {
                for (Map.Entry<String, Object> flag : config.getConfigs().entrySet()) {
                    UiConfigPreferences.getInstance().setValue(flag.getKey(), String.valueOf(flag.getValue()));
                }
                UiConfigPreferences.getInstance().setHasCachedUiConfig(true);
            }
            if (config != null && config.getEntranceList() != null) {
                saveEntrances(UrlManager.getCurrentUserId(), config.getEntranceList().getEntrance());
            }
            msg.what = UI_CONFIG_UPDATED;
            msg.obj = config == null ? null : config.getAccountStatus();
        } else if (msg.what == PROMOTIONS && msg.obj instanceof Promotion) {
            // The sync hands on the first promotion; one the user has opened stays read.
            Promotion promotion = (Promotion) msg.obj;
            promotion.setHasRead(promotion.isHasRead() || readPromotions.contains(promotion.getId()));
            syncedLists.put(msg.what, Collections.singletonList(promotion));
        } else if ((msg.what == HOMELESS_VODS || msg.what == FAVORITE_VODS || msg.what == CMR_VODS)
                && msg.getData().get(LIST_DATA) instanceof List) {
            syncedLists.put(msg.what, (List<?>) msg.getData().get(LIST_DATA));
        } else if (msg.what == VOD_PUBLIC_URL && msg.arg1 == 200) {
            // The file keeps the public id of its new link, as the screen that shares it reads it.
            VodFile file = getVodFileByFileId(msg.getData().getLong("vodFileId"));
            if (file != null) {
                file.setPublicID(msg.getData().getString("publicUrl"));
                saveOrUpdateVodFile(file);
            }
        }
        if (container != null) {
            container.sendMessage(ModuleTag.BUSINESS_MODULE, ModuleTag.ACTIVITY_PROXY_MODULE, Message.obtain(msg));
        }
    }

    private static void saveEntrances(long userId, List<UIConfigModel.EntranceListBean.EntranceBean> entrances) {
        UiConfigPreferences preferences = UiConfigPreferences.getInstance();
        preferences.setVoucher(userId, entrance(entrances, "voucher"));
        preferences.setTraining(userId, entrance(entrances, "training"));
        preferences.setManufacturer(userId, entrance(entrances, "manufacturer"));
        preferences.setDistributor(userId, entrance(entrances, "distributor"));
        preferences.setPraise(userId, entrance(entrances, "praise"));
        preferences.setMineTraining(userId, entrance(entrances, "mineTraining"));
    }

    private static UIConfigModel.EntranceListBean.EntranceBean entrance(
            List<UIConfigModel.EntranceListBean.EntranceBean> entrances, String type) {
        for (UIConfigModel.EntranceListBean.EntranceBean entrance : entrances == null
                ? new ArrayList<UIConfigModel.EntranceListBean.EntranceBean>() : entrances) {
            if (type.equals(entrance.getType())) {
                return entrance;
            }
        }
        return null;
    }

    private <T> List<T> synced(int what) {
        List<?> list = syncedLists.get(what);
        return list == null ? new ArrayList<>() : new ArrayList<>((List<T>) list);
    }

    private VodFile vodFileById(long fileId) {
        for (int what : new int[]{FAVORITE_VODS, HOMELESS_VODS, CMR_VODS}) {
            for (VodFile vodFile : this.<VodFile>synced(what)) {
                if (vodFile.getFileId() == fileId) {
                    return vodFile;
                }
            }
        }
        return null;
    }

    // ---- login and account -------------------------------------------------------------------

    /** partner: the partner login of the server ("cnpc"), else the plain account login. */
    public void login(LoginParams loginParams, boolean partner) {
        if (partner) {
            LoginManager.getInstance().loginWithPartner(handler, false, loginParams);
        } else {
            LoginManager.getInstance().loginAccount(handler, false, loginParams);
        }
    }

    /** The password in loginParams is already encrypted with the server's public key. */
    public void loginEncode(LoginParams loginParams, boolean auto) {
        LoginManager.getInstance().loginAccount(handler, auto, loginParams);
    }

    public void loginByToken(LoginParams loginParams, boolean auto) {
        LoginManager.getInstance().loginByToken(handler, auto, loginParams);
    }

    public void tempLogin(LoginParams loginParams, boolean partnerLogin) {
        LoginManager.getInstance().anonymousLogin(handler, loginParams, partnerLogin);
    }

    public void anonymousLogin(LoginParams loginParams, boolean partnerLogin) {
        LoginManager.getInstance().anonymousLogin(handler, loginParams, partnerLogin);
    }

    public void identifyCodeLogin(CodeLoginParams params) {
        LoginManager.getInstance().loginWithIdentifyCode(handler, params);
    }

    public void anonymousPhoneVerify(CodeLoginParams params) {
        LoginManager.getInstance().anonymousPhoneVerify(handler, params);
    }

    public void oauthLogin(OauthLoginParams params) {
        LoginManager.getInstance().oauthLogin(handler, params);
    }

    public void wechatLogin(WechatLoginParams params) {
        LoginManager.getInstance().wechatLogin(handler, params);
    }

    public void wechatBindPhone(WechatBindPhoneParams params) {
        LoginManager.getInstance().wechatBindPhone(handler, params);
    }

    public void registLogin(RegistLoginParams params) {
        LoginManager.getInstance().registLogin(handler, params);
    }

    public void schemaTokenLogin(String schemaUrl, OauthLoginParams params, boolean queryMCUList, String type) {
        LoginManager.getInstance().schemaTokenLogin(handler, schemaUrl, params, queryMCUList, type);
    }

    public void sign(SignParams params) {
        LoginManager.getInstance().sign(handler, params);
    }

    public void getDefaultServerConfig() {
        LoginManager.getInstance().getDefaultServerConfig(handler);
    }

    public void fetchServerConfig(boolean isFromLoginActivity, boolean initBMP) {
        CallManager.getInstance().fetchServerConfig(isFromLoginActivity, initBMP, handler);
    }

    public void register(RegisterParams registerParams) {
        CallManager.getInstance().register(handler, registerParams);
    }

    /** Asks the server to send a verification code (by SMS or voice call, per type) to identity. */
    public void sendActivationCode(String identity, String deviceSn, String type, String accountId) {
        CallManager.getInstance().requestRegisterCode(handler, identity, deviceSn, type, accountId);
    }

    public void checkVerificationCode(String account, String verificationCode) {
        CallManager.getInstance().submitVerificationCode(handler, account, verificationCode);
    }

    public void sendActivationCodeForResetPwd(String phone, String deviceSn, String accountId) {
        CallManager.getInstance().resetPasswordCode(handler, phone, deviceSn, accountId);
    }

    public void changePassword(String phone, String password, String newPassword, String verificationCode) {
        CallManager.getInstance().changePassword(handler, phone, password, newPassword, verificationCode);
    }

    /**
     * The forgot-password reset under the service stub's other name (its four values come in the
     * order the forgot-password screen sends them): the same request as resetPasswordWithCode.
     */
    public void changePasswordReset(String phone, String verifyCode, String newPassword, String deviceSn) {
        resetPasswordWithCode(phone, verifyCode, newPassword, deviceSn);
    }

    public void resetPasswordWithCode(String phone, String verifyCode, String newPassword, String deviceSn) {
        CallManager.getInstance().resetPasswordWithCode(handler, phone, verifyCode, newPassword, deviceSn);
    }

    public void fetchUiConfig(long userId, String enterpriseId, String configType) {
        CallManager.getInstance().fetchUiConfig(userId, enterpriseId, configType);
    }

    public void syncUserConfig() {
        CallManager.getInstance().syncUserConfig(handler);
    }

    public void updateDisplayName(String displayName) {
        CallManager.getInstance().updateDisplayName(displayName);
    }

    public void uploadProfilePicture(byte[] data) {
        CallManager.getInstance().uploadProfilePicture(data);
    }

    public void bindEmail(BindEmailParam param) {
        CallManager.getInstance().bindEmail(param);
    }

    public void confirmOrCancelLogin(boolean grant, String token) {
        CallManager.getInstance().confirmOrCancelLogin(grant, token);
    }

    public void sacnLoginApi(String code, String token) {
        CallManager.getInstance().sacnLogin(code, token);
    }

    public void superAdmin() {
        CallManager.getInstance().getSuperAdmin();
    }

    public void isPresetAdmin(long userId) {
        CallManager.getInstance().checkPresetAdmin(userId);
    }

    public void isShowTicketsDialog(long userId, boolean isUpdata) {
        CallManager.getInstance().isShowTicketsDialog(handler, userId, isUpdata);
    }

    public void getEnterpriseAiConfig(String enterpriseId) {
        CallManager.getInstance().getEnterpriseAiConfig(enterpriseId);
    }

    public void nationalActiveGift(long userProfileId, String supplierCode) {
        CallManager.getInstance().nationalActiveGift(userProfileId, supplierCode);
    }

    public void accountDeleteUserCheck() {
        CallManager.getInstance().accountDeleteUserCheck();
    }

    public void accountDeletePermissionCheck() {
        CallManager.getInstance().accountDeletePermissionCheck();
    }

    public void accountDeletePasswordCheck(long userId, String unencryptedPassword) {
        CallManager.getInstance().accountDeletePasswordCheck(userId, unencryptedPassword);
    }

    public void accountDelete(String verificationCode, long userId, String phone) {
        CallManager.getInstance().accountDelete(verificationCode, userId, phone);
    }

    public void sendPushNotificationToken(String token, long pushId) {
        CallManager.getInstance().uploadToken(handler, token, pushId);
    }

    public void getPushAdvertUrl(String deviceSn) {
        CallManager.getInstance().getAdvertUrl(handler, deviceSn);
    }

    public boolean isAnonymousLogin() {
        return "anonymous".equals(AppConfigPreference.getInstance().getLoginType());
    }

    /** Drops the login requests still under way; their answers are not delivered. */
    public void cancelLogin() {
        for (String key : new String[]{"login", "anonymousLogin", "oauthLogin", "wechatLogin"}) {
            DisposableRegistry.removeAndDispose(key);
        }
    }

    public void updateEnterpriseId(String enterpriseId) {
        EnterprisePreferences.getInstance().setEnterpriseId(UrlManager.getCurrentUserId(), enterpriseId);
    }

    // The contact refresh (ContactApiManager.refreshAll): the enterprise's structure and members go
    // into the contact tables that the contact screens read.

    public void requestDepartments(String enterpriseId) {
        updateEnterpriseId(enterpriseId);
        departmentStruct().subscribe(new ApiObserver<NetDepartmentStruct.DataEntity>("requestDepartments") {
            @Override
            public void onNext(NetDepartmentStruct.DataEntity data, boolean isJSON) {
                databaseAccessor.saveOrUpdateDepartmentData(data.buildDepartments(), -1);
                databaseAccessor.saveOrUpdateGroupDepartData(data.getGroups(), -1);
                databaseAccessor.saveOrUpdateCloudMeetingRoomData(data.getMeetingRooms(), -1);
            }
        });
    }

    /** The members of each of the enterprise's groups. */
    public void requestGroups(String enterpriseId) {
        updateEnterpriseId(enterpriseId);
        departmentStruct().concatMap(data -> Observable.fromIterable(data.getGroups() == null
                        ? new ArrayList<AllDepartments.GroupsBean>() : data.getGroups()))
                .concatMap(group -> pagesFrom(0, page -> RestManager.getInstance().getContactsByGroup(group.getId(), page, MEMBER_PAGE_SIZE)))
                .subscribe(new ApiObserver<Object>("requestGroups") {
                    @Override
                    public void onNext(Object response, boolean isJSON) {
                        NetGroupMembers members = GSON.fromJson(GSON.toJson(response), NetGroupMembers.class);
                        List<GroupMember> list = new ArrayList<>();
                        for (NetGroupMembers.DataEntity.ContentEntity member : members.getData().getContent()) {
                            list.add(member.transform2GroupMember());
                        }
                        databaseAccessor.saveOrUpdataContactMember(list, null, -1);
                    }
                });
    }

    /** The members of each of the enterprise's departments. */
    public void requestContacts(String enterpriseId) {
        updateEnterpriseId(enterpriseId);
        departmentStruct().concatMap(data -> Observable.fromIterable(data.buildDepartments() == null
                        ? new ArrayList<AllDepartments.DepartmentsBean>() : data.buildDepartments()))
                .concatMap(department -> pagesFrom(0, page -> RestManager.getInstance().getMembersByDepartment(
                        Integer.parseInt(department.getId()), page, MEMBER_PAGE_SIZE)))
                .subscribe(new ApiObserver<Object>("requestContacts") {
                    @Override
                    public void onNext(Object response, boolean isJSON) {
                        NetDepartmentMember members = GSON.fromJson(GSON.toJson(response), NetDepartmentMember.class);
                        List<DepartmentsMumber> list = new ArrayList<>();
                        for (NetDepartmentMember.DataEntity.ContentEntity member : members.getData().getContent()) {
                            list.add(member.transformToMember());
                        }
                        databaseAccessor.saveOrUpdataContactMember(null, list, -1);
                    }
                });
    }

    /** The current enterprise's departments, groups and meeting rooms, fetched on the io thread. */
    private Observable<NetDepartmentStruct.DataEntity> departmentStruct() {
        return RestManager.getInstance().getDepartments().subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .map(response -> GSON.fromJson(GSON.toJson(response), NetDepartmentStruct.class))
                .filter(struct -> struct.getData() != null)
                .map(NetDepartmentStruct::getData);
    }

    /** A paged member list from the given page on, page after page up to the last the server names. */
    private static Observable<Object> pagesFrom(int index, IntFunction<Observable<Object>> page) {
        return page.apply(index).concatMap(response -> {
            JsonObject data = GSON.toJsonTree(response).getAsJsonObject().getAsJsonObject("data");
            boolean last = data == null || data.get("pageIndex").getAsInt() + 1 >= data.get("totalPage").getAsInt();
            return last ? Observable.just(response) : Observable.just(response).concatWith(pagesFrom(index + 1, page));
        });
    }

    public void refreshPromotion() {
        CallManager.getInstance().syncBsPromotion();
    }

    public LoginResponse getLoginResponse() {
        return databaseAccessor.getLoginResponse();
    }

    public LoginResponse getLastLoginUser() {
        return databaseAccessor.getLastLoginResponse();
    }

    public UserProfile getLoginUser() {
        return databaseAccessor.getLoginUser();
    }

    public UserDevice getLoginDevice() {
        return databaseAccessor.getLoginDevice();
    }

    public boolean checkNeedLogin() {
        return databaseAccessor.checkNeedLogin();
    }

    /** The stored login moves to this device's current format: nothing to move in this one. */
    public boolean moveLoginInfo() {
        return false;
    }

    /** Ends the session on this device only: the stored login is marked logged out. */
    public void localLogOut() {
        databaseAccessor.saveUserLogout();
        UrlManager.setCurrentUserId(0);
    }

    /**
     * Ends the session at the server and on this device; 4086 tells the screens, with the server's
     * status in arg1 (the session ends here also when the server can't be reached). The meeting
     * engine, signed in with the same login, then signs out too.
     */
    public void logout() {
        long userId = UrlManager.getCurrentUserId();
        localLogOut();
        RestManager.getInstance().logout(userId).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .doFinally(() -> XYRTCEngineFactory.getEngine().logout())
                .subscribe(new ApiObserver<Object>(handler, "logout", 4086) {
                    @Override
                    public void onNext(Object value, boolean isJSON) {
                        super.onNext(value, isJSON);
                        sendMessage();
                    }
                });
    }

    public void anonymousLogout() {
        localLogOut();
    }

    public void anonymousRemoteLogout() {
        localLogOut();
    }

    // ---- devices and circles -------------------------------------------------------------------

    public void unBindDevice(long deviceId) {
        CallManager.getInstance().unbindDevice(handler, deviceId);
    }

    public void bindDeviceByCode(String deviceCode, long userId, String displayName) {
        CallManager.getInstance().bindDeviceByCode(handler, userId, displayName, deviceCode);
    }

    public void bindDevice(long userId, String deviceId, String displayName) {
        CallManager.getInstance().bindDeviceById(handler, userId, deviceId, displayName);
    }

    public void addOrBindNemoByCode(String code, long deviceId, String macAddr, boolean forCheckVNemo) {
        CallManager.getInstance().addOrBindNemoByCode(handler, code, deviceId, macAddr, forCheckVNemo);
    }

    public void bindNC20DeviceToEnterprise(String domain, String deviceId) {
        CallManager.getInstance().bindNc20DeviceToEnterprise(handler, deviceId, domain);
    }

    public void getNC20DeviceInfo(String deviceId) {
        CallManager.getInstance().getNc20DeviceInfo(handler, deviceId);
    }

    public void queryEnterpriseConfig(String domain) {
        CallManager.getInstance().queryEnterpriseConfig(handler, domain);
    }

    public void updateNemoName(String nemoName, long deviceId) {
        CallManager.getInstance().updateNemoName(handler, deviceId, nemoName);
    }

    public void updateNemoCircle(long nemoId, String displayName) {
        CallManager.getInstance().updateCircleOfNemo(nemoId, displayName);
    }

    public void uploadNemoAvatar(long deviceId, byte[] data) {
        CallManager.getInstance().uploadNemoAvatar(deviceId, data);
    }

    public void updateUserDeviceConfig(Config config) {
        CallManager.getInstance().updateUserDeviceConfig(config);
    }

    public void exitCircle(long nemoId) {
        CallManager.getInstance().exitCircle(nemoId);
    }

    public void changeManager(long nemoId, long userId) {
        CallManager.getInstance().changeManager(nemoId, userId, UrlManager.getCurrentUserId());
    }

    public void addNemoCircleMember(long nemoId, long userId, String userType, CommunityRules[] rules) {
        CallManager.getInstance().addNemoCircleMember(nemoId, userId, userType, rules);
    }

    public void deleteNemoCircleMember(long nemoId, long userId, String userType) {
        CallManager.getInstance().deleteNemoCircleMember(nemoId, userId, userType);
    }

    public void queryNemoByNumber(String nemoNumber, boolean fromDial) {
        CallManager.getInstance().queryNemoByNumber(nemoNumber, fromDial);
    }

    public void addNemoByNumber(long requesterId, String addMessage, String nemoNumber, String requestType,
                                CommunityRules[] rules) {
        CallManager.getInstance().addNemoByNumber(requesterId, addMessage, nemoNumber, requestType, rules);
    }

    public void requestOptPrivacy(long nemoId, String memberType, long memberId, CommunityRules[] rules) {
        CallManager.getInstance().requestOptPrivacy(nemoId, memberType, memberId, rules);
    }

    public void deleteHomelessVod(long fileId) {
        CallManager.getInstance().deleteHomelessVod(fileId);
    }

    // ---- enterprise ----------------------------------------------------------------------------

    public void getWeekSummary(long userId) {
        EnterpriseManager.getInstance().getWeekSummary(handler, container, ModuleTag.BUSINESS_MODULE, context,
                userId, databaseAccessor);
    }

    public void getPraiseList(long userId, int pageIndex, int pageSize) {
        EnterpriseManager.getInstance().getPraiseList(handler, container, ModuleTag.BUSINESS_MODULE, context,
                userId, pageIndex, pageSize, databaseAccessor);
    }

    public void getConferenceRankList(long userId, boolean toClean) {
        EnterpriseManager.getInstance().getConferenceRankList(handler, container, ModuleTag.BUSINESS_MODULE, context,
                userId, toClean, databaseAccessor);
    }

    public void praiseUpload(long praisedUserId, long avatarVersion) {
        EnterpriseManager.getInstance().uploadPraise(handler, container, ModuleTag.BUSINESS_MODULE, context,
                UrlManager.getCurrentUserId(), praisedUserId, databaseAccessor);
    }

    public void getLatestPraise(long userId) {
        EnterpriseManager.getInstance().getLatestPraise(handler, container, ModuleTag.BUSINESS_MODULE, context,
                userId, databaseAccessor);
    }

    public void createEnterprise(EnterpriseParams enterpriseParams) {
        EnterpriseManager.getInstance().createEnterprise(enterpriseParams);
    }

    public void applyJoinEnterprise(String enterpriseNumber, String identityPrompt, String enterpriseId) {
        EnterpriseManager.getInstance().applyJoinEnterprise(enterpriseNumber, identityPrompt, enterpriseId);
    }

    /** token: the application's id; enterpriseNumber: "1" agrees, "2" rejects, as the news screen answers. */
    public void agreeOrRejectJoinEnterprise(String token, String enterpriseNumber, String enterpriseId) {
        EnterpriseManager.getInstance().agreeOrRejectJoinEnterprise(token, enterpriseNumber, enterpriseId);
    }

    public void alterEnterpriseName(String enterpriseId, String enterpriseName) {
        EnterpriseManager.getInstance().alterEnterpriseName(enterpriseId, enterpriseName);
    }

    public void alterEnterpriseShortName(String shortName) {
        EnterpriseManager.getInstance().alterEnterpriseShortName(shortName);
    }

    public void enterpriseFuzzyMatching(String key) {
        EnterpriseManager.getInstance().enterpriseFuzzyMatching(key);
    }

    /** Whether the enterprise (token: its id) has paid resources: 5110 with the answer, else 5111. */
    public void isEnterprisePay(String token) {
        RestManager.getInstance().getContactDevices(token).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, "isEnterprisePay", 5110, false) {
                    @Override
                    public void onNext(Object value, boolean isJSON) {
                        super.onNext(value, isJSON);
                        JsonElement json = GSON.toJsonTree(value);
                        if (json.isJsonObject()) {
                            json = json.getAsJsonObject().get("hasPay");
                        }
                        getMessage().obj = json != null && json.isJsonPrimitive() && json.getAsBoolean();
                        sendMessage();
                    }

                    @Override
                    public void onHttpError(HttpException e, String errorBody, boolean isJson) {
                        super.onHttpError(e, errorBody, isJson);
                        getMessage().what = 5111;
                        sendMessage();
                    }

                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        getMessage().what = 5111;
                        sendMessage();
                    }
                });
    }

    /** Whether the enterprise (token: its id) has the extension attribute: 5108 with the answer, else 5109. */
    public void enterpriseConfig(String token) {
        RestManager.getInstance().getEnterpriseAttributive(token).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, "enterpriseConfig", 5108, false) {
                    @Override
                    public void onNext(Object value, boolean isJSON) {
                        super.onNext(value, isJSON);
                        JsonElement json = GSON.toJsonTree(value);
                        if (json.isJsonObject()) {
                            json = json.getAsJsonObject().get("extension");
                        }
                        getMessage().obj = json != null && json.isJsonPrimitive() && json.getAsBoolean();
                        sendMessage();
                    }

                    @Override
                    public void onHttpError(HttpException e, String errorBody, boolean isJson) {
                        super.onHttpError(e, errorBody, isJson);
                        getMessage().what = 5109;
                        sendMessage();
                    }

                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        getMessage().what = 5109;
                        sendMessage();
                    }
                });
    }

    public void enterpriseInfo() {
        EnterpriseManager.getInstance().enterpriseInfo();
    }

    public void enterpriseMerge() {
        EnterpriseManager.getInstance().enterpriseMerge();
    }

    public void enterpriseCharge(String token) {
        EnterpriseManager.getInstance().enterpriseCharge(token);
    }

    public void logoutEnterprise(String enterpriseId) {
        EnterpriseManager.getInstance().logoutEnterprise(enterpriseId);
    }

    public void quiteEnterprise(String enterpriseId) {
        EnterpriseManager.getInstance().quitEnterprise(enterpriseId);
    }

    public void removeUserFromEnterprise(List<String> userIds) {
        EnterpriseManager.getInstance().removeUserFromEnterprise(userIds);
    }

    public void isBusinessOwnership(String enterpriseId) {
        EnterpriseManager.getInstance().isBusinessOwnership(enterpriseId);
    }

    public void inProtectEnterpriseList(String enterpriseId) {
        EnterpriseManager.getInstance().inProtectEnterpriseList(enterpriseId);
    }

    public void adminIsCheck(String enterpriseId, boolean applyToJoin) {
        EnterpriseManager.getInstance().adminIsCheck(enterpriseId, applyToJoin);
    }

    public String getEnterpriseName() {
        return EnterprisePreferences.getInstance().getEnterpriseName(UrlManager.getCurrentUserId());
    }

    // ---- calls -------------------------------------------------------------------------------

    public List<CallRecord> getCallRecord() {
        return databaseAccessor.queryCallRecord();
    }

    public CallRecord getCallRecordByNumber(String number) {
        return databaseAccessor.queryCallRecordByNumber(number);
    }

    public CallRecord getCallRecordByRemoteUri(String remoteUri) {
        return databaseAccessor.queryCallRecordByRemoteUrl(remoteUri);
    }

    public void saveCallRecord(CallRecord record) {
        databaseAccessor.createOrUpdateCallRecord(record);
    }

    public void updateCallRecordHasRead() {
        databaseAccessor.updateCallRecordHasRead();
    }

    public void hangUpResponse() {
        XYRTCEngineFactory.getEngine().rejectInvitation();
    }

    public void remoteHangUp() {
        if (XYRTCEngineFactory.getEngine().isInCall()) {
            XYRTCEngineFactory.getEngine().leaveMeeting();
        }
    }

    public void sendUserActionAcceptIncommingcall() {
        XYRTCEngineFactory.getEngine().acceptInvitation();
    }

    // ---- notifications from the RTC SDK's signalling (SignMsgManager) ---------------------------

    /**
     * Passed on to the screens: leaving the enterprise as 5019, a scheduled meeting's reminder as
     * 5011 (obj the ScheduledMeeting), a new operation activity as 4221 once it is kept as 4220.
     */
    public void onBusinessNotified(BusinessNotification businessNotification) {
        L.i(TAG, "business notification: " + businessNotification);
        String content = businessNotification.getContent() == null ? null : businessNotification.getContent().getRequestContent();
        switch (businessNotification.getSubType()) {
            case BusinessNotification.LEAVE_ENTERPRISE:
                handler.obtainMessage(5019).sendToTarget();
                break;
            case BusinessNotification.SCHEDULED_MEETING_REMINDER:
                handler.obtainMessage(5011, GSON.fromJson(content, ScheduledMeeting.class)).sendToTarget();
                break;
            case BusinessNotification.OPERATION_ACTIVITY:
                handler.obtainMessage(OPERATION_ACTIVITY, GSON.fromJson(content, JsonElement.class)).sendToTarget();
                handler.obtainMessage(4221, 200, 0).sendToTarget();
                break;
            default:
                break;
        }
    }

    /**
     * Friend, device and enterprise member requests and their outcomes are kept as notifications
     * of the message centre (4004 tells the screens); an accepted member request also means the
     * user joined the enterprise (5020). Other events, such as a meeting's votes, are the meeting
     * screen's.
     */
    public void onRealtimeNotified(RealtimeNotification realtimeNotification) {
        L.i(TAG, "realtime notification: " + realtimeNotification);
        boolean kept = false;
        for (RealtimeNotification.Notification event : realtimeNotification.getEvents() == null
                ? new ArrayList<RealtimeNotification.Notification>() : realtimeNotification.getEvents()) {
            if (NOTIFICATION_TYPES.contains(event.getType())) {
                databaseAccessor.saveNotification(new Notification(event.getType(), event.getContent(), event.getTimestamp()));
                kept = true;
            }
            if ("MEMBER_REQ_FINISHED".equals(event.getType())) {
                handler.obtainMessage(5020).sendToTarget();
            }
        }
        if (kept) {
            handler.obtainMessage(4004).sendToTarget();
        }
    }

    public void onMeetingEnableStateChange(ConnectState connectState) {
        L.i(TAG, "meeting connect state: " + connectState);
    }

    // ---- data that the service keeps ----------------------------------------------------------

    /** The current user's own cloud meeting room, once MeetingManager has synced them. */
    public CloudMeetingRoom getCmr() {
        List<CloudMeetingRoom> rooms = databaseAccessor.getCmrs();
        return rooms.isEmpty() ? null : rooms.get(0);
    }

    /** The user's profile as the server has it now; asked on the calling (binder) thread. */
    public UserProfile getContactById(long id) {
        Object response = RestManager.getInstance().getContactById(id).blockingFirst();
        return GSON.fromJson(GSON.toJson(response), UserProfile.class);
    }

    /** The current user's contacts as the server has them now; asked on the calling thread. */
    public List<UserProfile> getContacts() {
        Object response = RestManager.getInstance().getBuddyList(UrlManager.getCurrentUserId()).blockingFirst();
        return GSON.fromJson(GSON.toJson(response), TypeDefine.TYPE_CONTACT_LIST.getType());
    }

    // ---- the service's other calls --------------------------------------------------------------

    public void addFriend(long userId, String identity, long[] nemoIds, NemoPrivacy nemoPrivacy) {
        ContactManager.getInstance().addFriend(handler, userId, identity, nemoIds, nemoPrivacy);
    }

    public void aggregationClienApi(long userId, String enterpriseId, String configType) {
        CallManager.getInstance().fetchUiConfig(userId, enterpriseId, configType);
    }

    /** The device's admin lets the requester (guid, a user id) into the circle of device nemoId. */
    public void agreeAddNemoReq(String guid, String message, long nemoId, CommunityRules[] rules) {
        UserDevice device = getDeviceById(nemoId);
        if (device != null) {
            CallManager.getInstance().agreeAddNemoRequest(Long.parseLong(guid), device.getNemoNumber(),
                    Notification.NemoRequestType.NEMONUMBER.getType(), rules);
        }
    }

    public void agreeFriendInvitation(long contactId) {
        ContactManager.getInstance().agreeInvite(String.valueOf(contactId));
    }

    public void agreeFriendReq(String guid, long[] nemoIds) {
        ContactManager.getInstance().agreeFriendRequest(guid, nemoIds);
    }

    /** The guest's login goes to the meeting engine too, which then connects its push socket. */
    public void anonymousStartPush() {
        if (anonymousLogin != null) {
            signInEngine(anonymousLogin);
        }
    }

    /** The location this device last kept, to the server's event log. */
    public void broadcastLocation() {
        LocationPreference location = new LocationPreference(context);
        reportEvent("location", "longitude", location.getLongitude(), "latitude", location.getLatitude(),
                "region", location.getRegionName());
    }

    public void checkConferencePwd(String number, String password, boolean isConference, String tag, String scheduledEventId, String validationType) {
        MeetingManager.getInstance().checkConferencePwd(number, password, isConference, tag, scheduledEventId, validationType);
    }

    /** Whether the device is one of the user's and its circle loads from the server. */
    public boolean checkDataLoaded(int deviceId) {
        return isMyDevice(deviceId) && queryNemoCircleById(deviceId) != null;
    }

    public void checkMeeingPwd(String number, String pwd) {
        MeetingManager.getInstance().checkMeetingPwd(number, pwd);
    }

    /**
     * A device's password, checked as the dialler checks a number's password (not a conference's:
     * isConference false); answered under 4601 with the device's guid as its tag.
     */
    public void checkNemoPwd(String identity, String pwd, String targetGuid) {
        MeetingManager.getInstance().checkConferencePwd(identity, pwd, false, targetGuid, null, "passwd");
    }

    public void checkRecordingPermission(String confNumber) {
        MeetingManager.getInstance().checkRecordingPermission(confNumber);
    }

    public void checkRecordingStorage(String time) {
        MeetingManager.getInstance().checkRecordingStorage(time);
    }

    /** Takes the app's notifications off the status bar. */
    public void clearNotifications() {
        NotificationManagerCompat.from(context).cancelAll();
    }

    public void clientHasNewVersion() {
        handler.sendEmptyMessage(CLIENT_VERSION_CHECKED);
    }

    public void conflictInfo() {
        MeetingManager.getInstance().getConflictInfo();
    }

    public long countDevicesForDeviceList() {
        return getMyDevices().size();
    }

    public long countNemoCircle() {
        return queryNemoCircle().size();
    }

    public long countUnreadCMRVods() {
        CloudMeetingRoom cmr = getCmr();
        return cmr == null ? 0 : countUnread(CMR_VODS_READ, RestManager.getInstance().getMeetingRoomInfo(cmr.getId()), false);
    }

    // Files the user has seen are marked on this device, by list: the user's cloud meeting room
    // recordings and homeless files by file id, a device's shared files by favourite id.
    private static final String CMR_VODS_READ = "cmrVod";
    private static final String HOMELESS_READ = "homelessVod";
    private static final String SHARE_READ = "share";

    /** The files of the list the call fetches, on the calling thread. */
    private static List<VodFile> fetchVodFiles(Observable<Object> call) {
        return GSON.fromJson(GSON.toJson(call.blockingFirst()), TypeDefine.TYPE_VOD_FILE_LIST.getType());
    }

    private long countUnread(String kind, Observable<Object> call, boolean byFavoriteId) {
        long unread = 0;
        for (VodFile file : fetchVodFiles(call)) {
            if (!databaseAccessor.hasMark(kind, String.valueOf(byFavoriteId ? file.getFavoriteId() : file.getFileId()))) {
                unread++;
            }
        }
        return unread;
    }

    private void markAllRead(String kind, Observable<Object> call) {
        List<String> ids = new ArrayList<>();
        for (VodFile file : fetchVodFiles(call)) {
            ids.add(String.valueOf(file.getFileId()));
        }
        databaseAccessor.saveMarks(kind, ids);
    }

    public long countUnreadFamilyAlbum() {
        long unread = 0;
        for (UserDevice device : getMyDevices()) {
            for (Album album : queryAlbums(device.getId())) {
                if (!album.isHasRead()) {
                    unread++;
                }
            }
        }
        return unread;
    }

    public long countUnreadHomeless() {
        return countUnread(HOMELESS_READ, RestManager.getInstance().getHomelessVods(), false);
    }

    /** The files shared to the device's circle that the user hasn't opened. */
    public long countUnreadShare(long deviceId) {
        return countUnread(SHARE_READ, RestManager.getInstance().getFavorites(deviceId), true);
    }

    /** The dealers row follows the UI config's distributor entrance: it is asked again (5168). */
    public void dealer(long deviceId) {
        fetchUiConfig(UrlManager.getCurrentUserId(), EnterprisePreferences.getInstance().getEnterpriseId(
                UrlManager.getCurrentUserId()), "entranceList");
    }

    public void deleteAlbumFile(long nemoId, String recordId, long operatorId) {
        MeetingManager.getInstance().deleteAlbumFromNemo(nemoId, recordId, operatorId);
    }

    public void deleteAllNotifications() {
        databaseAccessor.deleteAllNotifications();
    }

    public void deleteCMRVod(String cmrId, long vodId, long fileId) {
        MeetingManager.getInstance().deleteCmrVodFile(cmrId, vodId, fileId);
    }

    public void deleteNotification(String guid) {
        databaseAccessor.deleteNotification(guid);
    }

    public void deleteRecordFile(long nemoId, long vodFileId, long fileId, long operatorId) {
        MeetingManager.getInstance().deleteFavoriteFile(nemoId, vodFileId, fileId, operatorId);
    }

    public void deleteShareCenterFolder(String shareItemId) {
        FolderManager.getInstance().deleteShareCenterFolder(container, ModuleTag.BUSINESS_MODULE, context, shareItemId, databaseAccessor);
    }

    public void deleteUploadFile(long recordId) {
        databaseAccessor.deleteUploadFile(recordId);
    }

    public void endDynamicGroup(String meetingId, String conferenceNo, String di) {
        MeetingManager.getInstance().backDefaultMeeting(meetingId, conferenceNo, di);
    }

    /** Ends this user's speaking in the meeting (meeting id, conference number, mpvc), as the meeting screen does. */
    public void endSpeech(String meetingId, String conferenceNo, String mpvc) {
        MeetingManager.getInstance().bsHandUp(meetingId, UrlManager.getUserId(), "SOFT", conferenceNo, mpvc);
    }

    /** Whether the folder entrance shows: answered under 5186 / 5187 as shareFolderIsVisible. */
    public void enterIsVisibleApi(long deviceId) {
        shareFolderIsVisible();
    }

    public void entrance(String token) {
        FolderManager.getInstance().getEntrances(container, ModuleTag.BUSINESS_MODULE, context, token, databaseAccessor);
    }

    public void epidemicGive(String token, long deviceId, String identity) {
        MeetingManager.getInstance().epidemicGive(token, deviceId, identity);
    }

    public void extensionVideo(int pageIndex, int pageSize) {
        FolderManager.getInstance().getExtensionVideo(container, ModuleTag.BUSINESS_MODULE, context, pageIndex, pageSize,
                databaseAccessor);
    }

    public void finishConflictInfo(String info) {
        MeetingManager.getInstance().finishConflictInfo(info);
    }

    public void genVodPublicUrl(long recordId, long ownerId, long fileId) {
        MeetingManager.getInstance().requestGenVodPublicUrl(recordId, fileId, ownerId, false);
    }

    /** The notifications of the message centre, oldest first. */
    public List<UnitedMessage> getAllUnitedMsgs() {
        return unitedMessages(false);
    }

    private List<UnitedMessage> unitedMessages(boolean onlyNew) {
        List<UnitedMessage> messages = new ArrayList<>();
        for (Notification notification : databaseAccessor.queryNotifications(onlyNew)) {
            messages.add(new UnitedMessage(notification));
        }
        return messages;
    }

    public void getCallUrlInfo(String number, String tag) {
        MeetingManager.getInstance().fetchCallUrlInfo(number, tag);
    }

    public void getChatPermission(String meetingId, String conferenceNo, String mpvc) {
        MeetingManager.getInstance().getChatPermission(meetingId, conferenceNo, mpvc);
    }

    public void getCopyLinkContent(String conferenceNumber, String expiredTime, String meetingId, String scheduledId) {
        MeetingManager.getInstance().getCopyLinkContent(conferenceNumber, expiredTime, meetingId, scheduledId);
    }

    /** The count on the launcher icon: the recent calls not yet seen, as updateDeskTopBadge shows it. */
    public int getDeskTopBadgeCount() {
        int unread = 0;
        for (CallRecord record : databaseAccessor.queryCallRecord()) {
            unread += record.getHasRead();
        }
        return unread;
    }

    public UserDevice getDeviceById(long deviceId) {
        for (UserDevice device : getMyDevices()) {
            if (device.getId() == deviceId) {
                return device;
            }
        }
        return null;
    }

    public List<UserDevice> getDevicesForDeviceList() {
        return getMyDevices();
    }

    public void getEnterpriseMeetingRoomInfo(String enterpriseId, boolean isGetSession, int pageIndex, int pageSize, String startTime, String endTime, String platform) {
        MeetingManager.getInstance().getEnterpriseMeetingRoomInfo(enterpriseId, isGetSession, pageIndex, pageSize, startTime, endTime, platform);
    }

    public AiUserInfoResponse getFaceInfo(long friendId) {
        Object response = RestManager.getInstance().postIdToDynamicUrl(UrlManager.getInstance().getUserInfoUrl(), friendId).blockingFirst();
        return GSON.fromJson(GSON.toJson(response), AiUserInfoResponse.class);
    }

    public void getFolderCount(String nemoIds) {
        FolderManager.getInstance().getFolderCount(container, ModuleTag.BUSINESS_MODULE, context, nemoIds, databaseAccessor);
    }

    /** The key events (recorded clips) of one of the user's devices, with the played state kept here. */
    public List<KeyNemoEvent> getKeyNemoEvents(long deviceId) {
        List<KeyNemoEvent> events = new ArrayList<>();
        for (KeyNemoEvent event : queryKeyEvents()) {
            if (event.getDevice() == deviceId) {
                events.add(event);
            }
        }
        return events;
    }

    /**
     * The key events of all the user's devices: the record list of the server, as
     * MeetingManager.syncKeyEvents asks for it (a list of strings, each a key event's record).
     */
    private List<KeyNemoEvent> queryKeyEvents() {
        Object response = RestManager.getInstance().listRecords()
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).blockingFirst();
        List<String> records = GSON.fromJson(GSON.toJson(response), TypeDefine.TYPE_STRING.getType());
        List<KeyNemoEvent> events = new ArrayList<>();
        for (String record : records) {
            KeyNemoEvent event = GSON.fromJson(record, KeyNemoEvent.class);
            event.setPlayed(playedKeyEvents.contains(event.getFileId()));
            events.add(event);
        }
        return events;
    }

    /** The key event screen came to the front: it is told (4043) which devices' key events to reload. */
    public void notifyPageResumed() {
        handler.post(() -> {
            HashSet<Long> deviceIds = new HashSet<>();
            for (KeyNemoEvent event : queryKeyEvents()) {
                deviceIds.add(event.getDevice());
            }
            handler.obtainMessage(KEY_EVENT_DEVICES, deviceIds).sendToTarget();
        });
    }

    /** The newest album of the device. */
    public Album getLatestAlbum(long fileId) {
        Album latest = null;
        for (Album album : queryAlbums(fileId)) {
            latest = latest == null || album.getTimestamp() > latest.getTimestamp() ? album : latest;
        }
        return latest;
    }

    public Promotion getLatestPromotion() {
        List<Promotion> promotions = synced(PROMOTIONS);
        return promotions.isEmpty() ? null : promotions.get(0);
    }

    /** The device's picture upload started last. */
    public UploadFile getLatestUploadFile(long fileId) {
        UploadFile latest = null;
        for (UploadFile file : databaseAccessor.queryUploadFiles(fileId)) {
            latest = latest == null || file.getId() > latest.getId() ? file : latest;
        }
        return latest;
    }

    public VodFile getLatestVodFile(long fileId) {
        return vodFileById(fileId);
    }

    public void getMeetingCount(String token) {
        MeetingManager.getInstance().getMeetingCount(token);
    }

    public List<AiUserInfoResponse> getMultiFaceInfo(long[] friendIds) {
        Object response = RestManager.getInstance().postDynamicUrl(UrlManager.getInstance().getFaceUsersInfoUrl(), friendIds).blockingFirst();
        return GSON.fromJson(GSON.toJson(response), TypeToken.getParameterized(ArrayList.class, AiUserInfoResponse.class).getType());
    }

    public List<UserDevice> getMyDevices() {
        Object response = RestManager.getInstance().getUserNemos(UrlManager.getCurrentUserId(),
                UriPrivilege.getPrivilege(4, 8, 2)).blockingFirst();
        return GSON.fromJson(GSON.toJson(response), TypeDefine.TYPE_DEVICE_LIST.getType());
    }

    public List<NemoCircle> getMyNemoCircles() {
        List<NemoCircle> circles = new ArrayList<>();
        for (NemoCircle circle : queryNemoCircle()) {
            if (circle.getManager() != null && circle.getManager().getId() == UrlManager.getCurrentUserId()) {
                circles.add(circle);
            }
        }
        return circles;
    }

    /** The user's recording storage as the server has it now; asked on the calling (binder) thread. */
    public VodStorageSpace getMyStorageSpace() {
        Object response = RestManager.getInstance().getUserVodStorage(UrlManager.getCurrentUserId()).blockingFirst();
        return GSON.fromJson(GSON.toJson(response), VodStorageSpace.class);
    }

    /** The folder counts of the user's devices (their recordings), as the folder tab's count asks them. */
    public void getNemoDeviceFolderData() {
        StringBuilder ids = new StringBuilder();
        for (UserDevice device : getMyDevices()) {
            ids.append(ids.length() == 0 ? "" : ",").append(device.getId());
        }
        getFolderCount(ids.toString());
    }

    /** The notifications not yet seen nor answered. */
    public List<UnitedMessage> getNewUnitedMsgs() {
        return unitedMessages(true);
    }

    public void getNewsMessage(long userId, String timeline) {
        NoticeNewsManager.getInstance().fetchNewsMessages(handler, container, ModuleTag.BUSINESS_MODULE, userId, timeline, databaseAccessor);
    }

    public void getOperationGuideVideo(int pageIndex, int pageSize) {
        FolderManager.getInstance().getOperationGuideVideo(handler, container, ModuleTag.BUSINESS_MODULE, context, pageIndex, pageSize,
                databaseAccessor);
    }

    /** Whether the current user is a private member of the device's circle. */
    public boolean getPrivacyInDevice(long deviceId) {
        return hasPrivacy(queryNemoCircleById(deviceId));
    }

    private static boolean hasPrivacy(NemoCircle circle) {
        for (UserNemoCircle member : circle == null || circle.getUsers() == null ? new ArrayList<UserNemoCircle>() : circle.getUsers()) {
            if (member.getUser() != null && member.getUser().getId() == UrlManager.getCurrentUserId()) {
                return member.getPrivacy();
            }
        }
        return false;
    }

    /** The next scheduled meeting between the two times (ms; no end: any later one), answered as 5102. */
    public void getRecentSchedulerMeeting(String startTime, String endTime) {
        CustomRestManager.getInstance().getRequestSync(handler, UrlManager.getInstance().getScheduledEventUrl(startTime, endTime),
                RECENT_SCHEDULE, null, RecentScheduleBean.class);
    }

    public void getScheduledMeetings(String scheduleId) {
        MeetingManager.getInstance().getScheduledMeetings(scheduleId);
    }

    public void getShareFolderInfo() {
        FolderManager.getInstance().getShareFolderInfo(container, ModuleTag.BUSINESS_MODULE, context, databaseAccessor);
    }

    public void getTmpKey() {
        UserDevice device = databaseAccessor.getLoginDevice();
        DeviceManager.getInstance().fetchTmpKey(device == null ? null : device.getDeviceSN());
    }

    public UserConfig getUserConfig() {
        return userConfig;
    }

    public Config getUserDeviceConfigById(long deviceId) {
        UserDevice device = getDeviceById(deviceId);
        return device == null ? null : device.getConfig();
    }

    /** A file that the service keeps, else the clip of one of the user's key events. */
    public VodFile getVodFileByFileId(long fileId) {
        VodFile vodFile = vodFileById(fileId);
        for (KeyNemoEvent event : vodFile == null ? queryKeyEvents() : Collections.<KeyNemoEvent>emptyList()) {
            if (event.getFileId() == fileId) {
                vodFile = GSON.fromJson(GSON.toJson(event), VodFile.class);
            }
        }
        return vodFile;
    }

    public List<VodFile> getVodFiles() {
        return synced(FAVORITE_VODS);
    }

    public List<VodFile> getVodFilesByNemoId(long nemoId) {
        List<VodFile> vodFiles = new ArrayList<>();
        for (VodFile vodFile : this.<VodFile>synced(FAVORITE_VODS)) {
            if (vodFile.getDevice() == nemoId) {
                vodFiles.add(vodFile);
            }
        }
        return vodFiles;
    }

    /** The play link of the device's recording (or key event clip), with its key when the service knows it. */
    public String getVodUri(long deviceId, String fileId) {
        long fid = Long.parseLong(fileId);
        VodFile vodFile = getVodFileByFileId(fid);
        return UrlManager.getInstance().getVodPlayLinkUrl(vodFile == null ? "" : vodFile.getCryptoKey(), fid);
    }

    public void getVodsCMRVideoList(long userId, int pageIndex, int pageSize) {
        FolderManager.getInstance().getVodsCmrVideoList(container, ModuleTag.BUSINESS_MODULE, context, userId, pageIndex, pageSize,
                databaseAccessor);
    }

    public List<WrappedDevice> getWrappedDevices() {
        return databaseAccessor.getWrappedDevices();
    }

    public void guideAndExtensionVideoCount(int manualVersion, int distributorVersion) {
        FolderManager.getInstance().getGuideAndExtensionVideoCount(container, ModuleTag.BUSINESS_MODULE, manualVersion, distributorVersion, context,
                databaseAccessor);
    }

    /** Lowers this user's hand in the meeting (meeting id, conference number, mpvc). */
    public void handdown(String meetingId, String conferenceNo, String mpvc) {
        MeetingManager.getInstance().bsHandDown(meetingId, UrlManager.getUserId(), "SOFT", conferenceNo, mpvc);
    }

    /** Raises this user's hand in the meeting (meeting id, conference number, mpvc). */
    public void handup(String meetingId, String conferenceNo, String mpvc) {
        MeetingManager.getInstance().handDown(meetingId, UrlManager.getUserId(), "SOFT", conferenceNo, mpvc);
    }

    public boolean hasNemo() {
        return !getMyDevices().isEmpty();
    }

    public boolean hasUnreadNemoNettoolAdvice(long deviceId) {
        return queryUnreadNemoNettoolAdvice(deviceId) != null;
    }

    public void imHasControlPwd(String meetingNumber) {
        MeetingManager.getInstance().queryImControlPwd(meetingNumber);
    }

    public void incomingcallUrlInfo(String callInUri, String token) {
        MeetingManager.getInstance().getIncomingCallUrlInfo(callInUri, databaseAccessor, token);
    }

    public void inviteFriend(String phone, long[] nemIds, NemoPrivacy privacy) {
        ContactManager.getInstance().inviteFriend(handler, phone, nemIds, privacy);
    }

    public void inviteIpcToMeeting(String conferenceNo, String enterpriseId, List<IpcFormListData> ipcInfoList) {
        MeetingManager.getInstance().inviteIpcToMeeting(conferenceNo, enterpriseId, ipcInfoList);
    }

    /** Whether the user manages one of the devices, or is a private member of exactly one. */
    public boolean isAdminOrIsPrivacyOnlyOneNemo() {
        if (!getMyNemoCircles().isEmpty()) {
            return true;
        }
        int privacy = 0;
        for (NemoCircle circle : queryNemoCircle()) {
            if (hasPrivacy(circle)) {
                privacy++;
            }
        }
        return privacy == 1;
    }

    public boolean isMyDevice(long deviceId) {
        return getDeviceById(deviceId) != null;
    }

    /** The key event screen passes the played clip's file id. */
    public void markEventPlayed(long fileId) {
        playedKeyEvents.add(fileId);
    }

    public void meetingCharge(String token) {
        MeetingManager.getInstance().getMeetingCharge(token);
    }

    public void meetingControlIMSwitch(String meetingId, long userId) {
        MeetingManager.getInstance().meetingControlIMSwitch(meetingId, userId);
    }

    public void meetingHostOwner(long userId, String conferenceNo, String scheduledMeetingId) {
        MeetingManager.getInstance().updateMeetingHostOwner(userId, conferenceNo, scheduledMeetingId);
    }

    public void messageFeedBack(long deviceID, String messageID, int feedback) {
        NoticeNewsManager.getInstance().sendMessageFeedback(handler, container, ModuleTag.BUSINESS_MODULE, deviceID, messageID, feedback, databaseAccessor);
    }

    public void noticeEndMeeting() {
        remoteHangUp();
    }

    public void overMeeting(String meetingId, String callUri, String conferenceNo, String mpvc) {
        MeetingManager.getInstance().overMeeting(meetingId, callUri, conferenceNo, mpvc);
    }

    public List<Album> queryAlbums(long nemoId) {
        Object response = RestManager.getInstance().getAlbumRecords(nemoId).blockingFirst();
        return ALBUM_GSON.fromJson(GSON.toJson(response), TypeDefine.TYPE_ALBUM_LIST.getType());
    }

    public List<VodFile> queryCMRVods() {
        return synced(CMR_VODS);
    }

    /** The name of the meeting room with this number: the user's own, else one of the available ones. */
    public String queryGroupDisplayNameByConfNumber(String conferenceNumber) {
        for (CloudMeetingRoom room : databaseAccessor.getCmrs()) {
            if (room.getMeetingNumber() != null && room.getMeetingNumber().equals(conferenceNumber)) {
                return room.getDisplayName();
            }
        }
        for (DbAvailableCMR room : databaseAccessor.getAvailableCMR()) {
            if (room.getMeetingNumber() != null && room.getMeetingNumber().equals(conferenceNumber)) {
                return room.getDisplayName();
            }
        }
        return null;
    }

    public List<VodFile> queryHomelessVod() {
        return synced(HOMELESS_VODS);
    }

    public KeyNemoEvent queryKeyEventById(long eventId) {
        for (KeyNemoEvent event : queryKeyEvents()) {
            if (event.getId() == eventId) {
                return event;
            }
        }
        return null;
    }

    public VodFile queryLatestCMRVod() {
        List<VodFile> vods = synced(CMR_VODS);
        return vods.isEmpty() ? null : vods.get(0);
    }

    public VodFile queryLatestHomelessVod() {
        List<VodFile> vods = synced(HOMELESS_VODS);
        return vods.isEmpty() ? null : vods.get(0);
    }

    /** The operation activity last fetched; a fresh fetch starts for the next check. */
    public LayerOperation queryLayerOperation() {
        CallManager.getInstance().syncOperationActivity();
        return layerOperation;
    }

    public void queryLiveAudienceCount(String liveId) {
        MeetingManager.getInstance().queryLiveAudienceCount(liveId);
    }

    /** The avatars of the user's devices, by device id. */
    public Map<Long, String> queryNemoAvatarsByNemoId() {
        Map<Long, String> avatars = new HashMap<>();
        for (UserDevice device : getMyDevices()) {
            avatars.put(device.getId(), device.getAvatar());
        }
        return avatars;
    }

    /** The avatars of the user's devices, by device number. */
    public Map<String, String> queryNemoAvatarsByNemoNumber() {
        Map<String, String> avatars = new HashMap<>();
        for (UserDevice device : getMyDevices()) {
            avatars.put(device.getNemoNumber(), device.getAvatar());
        }
        return avatars;
    }

    public List<NemoCircle> queryNemoCircle() {
        List<NemoCircle> circles = new ArrayList<>();
        for (UserDevice device : getMyDevices()) {
            circles.add(queryNemoCircleById(device.getId()));
        }
        return circles;
    }

    public NemoCircle queryNemoCircleByDeviceId(long deviceId) {
        return queryNemoCircleById(deviceId);
    }

    public NemoCircle queryNemoCircleById(long nemoId) {
        Object response = RestManager.getInstance().getCircleOfNemo(nemoId).blockingFirst();
        return GSON.fromJson(GSON.toJson(response), NemoCircle.class);
    }

    /** The network tool's advice for the device, unless the user has read it. */
    public NemoNettoolAdvice queryUnreadNemoNettoolAdvice(long deviceId) {
        return databaseAccessor.hasMark(NETTOOL_ADVICE_READ, String.valueOf(deviceId)) ? null : nettoolAdvices.get(deviceId);
    }

    public List<UploadFile> queryUploadFiles(long nemoId) {
        return databaseAccessor.queryUploadFiles(nemoId);
    }

    public void queryUser(String number) {
        ContactManager.getInstance().queryUser(handler, number);
    }

    public void queryUserCmr(long userId) {
        MeetingManager.getInstance().queryUserCmr(userId);
    }

    /** The welcome operation last handed to updateWelcomeOperation; null before any. */
    public WelcomeOperation queryWelcomeOperation() {
        return welcomeOperation;
    }

    /** An upload to a device's album that failed, sent again. */
    public void reUploadAlbumPicture(long recordId) {
        UploadFile upload = databaseAccessor.queryUploadFile(recordId);
        if (upload != null) {
            uploadAlbumPictures(upload);
        }
    }

    public void removeFriend(long userId) {
        ContactManager.getInstance().removeFriend(userId);
    }

    /**
     * Removes the user's data kept with a device's circle under this id, such as a key event;
     * answered under 4052 with the id in obj.
     */
    public void removeMetadata(long nemoId) {
        MeetingManager.getInstance().requestFavoriteForId(handler, nemoId);
    }

    /** The operator 0 is the current user (the request puts the user in its place). */
    public void removeVodPublicUrl(long recordId, long vodId) {
        MeetingManager.getInstance().requestGenVodPublicUrl(recordId, vodId, 0, true);
    }

    public void renameFavorite(long favoriteId, long fileId, long operatorId, String displayName) {
        MeetingManager.getInstance().renameFavoriteFile(favoriteId, displayName, fileId, operatorId);
    }

    /** The app's state on this device (sn), to the server's device states. */
    public void reportAppStatus(String sn) {
        Map<String, Object> state = new HashMap<>();
        state.put("deviceSn", sn);
        state.put("userId", UrlManager.getCurrentUserId());
        state.put("timestamp", System.currentTimeMillis());
        RestManager.getInstance().reportDeviceStates(RequestBodies.create(state)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .subscribe(new ApiObserver<Object>("reportAppStatus") {
                });
    }

    public void reportCmrShare(String cmrUri, String serialNumber) {
        reportEvent("cmr_share", "cmrUri", cmrUri, "serialNumber", serialNumber);
    }

    public void reportOperationActivity(String token, String activityId, String action) {
        reportEvent("operation_activity", "token", token, "activityId", activityId, "action", action);
    }

    public void reportPromotion(String token, String promotionPosition) {
        reportEvent("promotion", "token", token, "position", promotionPosition);
    }

    public void reportShareEvent(String token, String serialNumber) {
        reportEvent("share", "token", token, "serialNumber", serialNumber);
    }

    /** An event of the app to the server's event log: its collection, the user, the time and the given pairs. */
    private void reportEvent(String collection, String... pairs) {
        Map<String, Object> event = new HashMap<>();
        event.put("collection", collection);
        event.put("userId", UrlManager.getCurrentUserId());
        event.put("deviceType", "android");
        event.put("timestamp", System.currentTimeMillis());
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            event.put(pairs[i], pairs[i + 1]);
        }
        CustomRestManager.getInstance().postCustomRest(UrlManager.getInstance().getEventReportUrl(), RequestBodies.create(event));
    }

    public void reportUpgradeEvent(String sn) {
        reportEvent("upgrade", "serialNumber", sn);
    }

    public void reportUserAction(String token, String nemoGuid, String nemoState, String serialNumber) {
        reportEvent("user_action", "token", token, "nemoGuid", nemoGuid, "nemoState", nemoState, "serialNumber", serialNumber);
    }

    /** The code the user was sent, for the account in its region, to the server's check (action: type). */
    public void reportVerificationCode(String account, String type, String region, String verificationCode) {
        Map<String, Object> code = new HashMap<>();
        code.put("account", account);
        code.put("region", region);
        code.put("verificationCode", verificationCode);
        RestManager.getInstance().postVerificationCode(type, region, RequestBodies.create(code)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .subscribe(new ApiObserver<Object>("reportVerificationCode") {
                });
    }

    public void requestCmrShareUrl(String cmrId, String cmrNumber) {
        MeetingManager.getInstance().getCmrShareUrl(cmrId, cmrNumber);
    }

    /** A file (a key event's clip) saved as a favourite of a device, open to its circle or not (4044). */
    public void requestFavorities(long recordId, long byUserId, String username, boolean openToCircle) {
        MeetingManager.getInstance().requestFavoritesWithCircle(handler, recordId, byUserId, username, openToCircle);
    }

    /** Keeps the file among the user's favourite recordings, in place of the one with its file id. */
    public void saveOrUpdateVodFile(VodFile vodFile) {
        List<VodFile> files = synced(FAVORITE_VODS);
        files.removeIf(kept -> kept.getFileId() == vodFile.getFileId());
        files.add(0, vodFile);
        syncedLists.put(FAVORITE_VODS, files);
    }

    /** The user has opened the live feature: kept as a mark for the current user. */
    public void saveXiaoyuLiveState() {
        databaseAccessor.saveMarks("xiaoyuLive", Collections.singletonList(String.valueOf(UrlManager.getCurrentUserId())));
    }

    /** A sign-in by scanning (an event's check-in), to the server's check-ins. */
    public void scanningSign(ScanningSignParams signParams) {
        RestManager.getInstance().checkInVote(RequestBodies.create(signParams)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .subscribe(new ApiObserver<Object>("scanningSign") {
                });
    }

    public void scheduledMeetings(String token, long userProfileId, ScheduleMeetingParams scheduleMeetingParams) {
        MeetingManager.getInstance().scheduleMeetings(token, userProfileId, scheduleMeetingParams);
    }

    /** The user's feedback text, as the feedback screen sends it. */
    public void sendFeedback(String keyword) {
        Map<String, Object> feedback = new HashMap<>();
        feedback.put("userId", UrlManager.getCurrentUserId());
        feedback.put("content", keyword);
        RestManager.getInstance().postFeedback(RequestBodies.create(feedback)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .subscribe(new ApiObserver<Object>("sendFeedback") {
                });
    }

    public void sendSaveNetModeProvision(boolean isAutoSaveNetworkMode) {
        XYRTCEngineFactory.getEngine().setSaveNetMode(isAutoSaveNetworkMode);
    }

    public void shareFolderIsVisible() {
        FolderManager.getInstance().isShareFolderVisible(container, ModuleTag.BUSINESS_MODULE, context, databaseAccessor);
    }

    public void shareFolderToShare(ShareFolderContactParams contactParams) {
        FolderManager.getInstance().shareFolderToShare(container, ModuleTag.BUSINESS_MODULE, context, contactParams, databaseAccessor);
    }

    public void shareFolderVideo(String name, String sort, String sortOrder, int startIndex, int limit, String enterpriseId, String folderId) {
        FolderManager.getInstance().getShareFolderVideo(container, ModuleTag.BUSINESS_MODULE, context, name, sort, sortOrder,
                startIndex, limit, enterpriseId, folderId, databaseAccessor);
    }

    public void shareFolderVideoUrl(long vodId) {
        FolderManager.getInstance().getShareFolderVideoUrl(container, ModuleTag.BUSINESS_MODULE, context, vodId, databaseAccessor);
    }

    public void syncFriendInvitation() {
        ContactManager.getInstance().syncFriendInvitations(handler);
    }

    public void thirdPartyPlay(String fileId) {
        FolderManager.getInstance().thirdPartyPlay(container, ModuleTag.BUSINESS_MODULE, context, fileId, databaseAccessor);
    }

    /** The tickets row follows the UI config's voucher entrance: it is asked again (5168). */
    public void ticketsEnter(long nemoId) {
        dealer(nemoId);
    }

    /** The kept login's profile gets the email once it is bound, and loses it once unbound. */
    public void updateBindEmailStatus(String email, boolean bindEmailStatus) {
        LoginResponse loginResponse = databaseAccessor.getLoginResponse();
        if (loginResponse != null && loginResponse.getUserProfile() != null) {
            loginResponse.getUserProfile().setEmail(bindEmailStatus ? email : "");
            databaseAccessor.saveLoginResponse(loginResponse);
        }
    }

    public void updateCMRVod2HasRead() {
        CloudMeetingRoom cmr = getCmr();
        if (cmr != null) {
            markAllRead(CMR_VODS_READ, RestManager.getInstance().getMeetingRoomInfo(cmr.getId()));
        }
    }

    public void updateDeskTopBadge() {
        DeskTopNotifyUtil.updateBadgeCount(context, getDeskTopBadgeCount(), null);
    }

    /** The kept favourite recording takes its new name (after a rename on the server). */
    public void updateFavoriteName(long fid, String displayName) {
        for (int what : new int[]{FAVORITE_VODS, HOMELESS_VODS, CMR_VODS}) {
            for (VodFile vodFile : this.<VodFile>synced(what)) {
                if (vodFile.getFavoriteId() == fid) {
                    vodFile.setDisplayName(displayName);
                }
            }
        }
    }

    public void updateHomeless2HasRead() {
        markAllRead(HOMELESS_READ, RestManager.getInstance().getHomelessVods());
    }

    /** The prompt of the current operation activity was shown: later syncs keep it read. */
    public void updateLayerOperation2HasRead() {
        LayerOperation operation = layerOperation;
        if (operation != null) {
            databaseAccessor.saveMarks(LAYER_OPERATION_READ, Collections.singletonList(operation.getImage1()));
            layerOperation = withHasRead(GSON.toJsonTree(operation).getAsJsonObject());
        }
    }

    private LayerOperation withHasRead(JsonObject operation) {
        String image = operation.has("image1") && !operation.get("image1").isJsonNull() ? operation.get("image1").getAsString() : "";
        operation.addProperty("hasRead", databaseAccessor.hasMark(LAYER_OPERATION_READ, image));
        return GSON.fromJson(operation, LayerOperation.class);
    }

    public void updateMessageReadState(List<String> list) {
        NoticeNewsManager.getInstance().updateMessageReadState(handler, container, ModuleTag.BUSINESS_MODULE, list, databaseAccessor);
    }

    public void updateNemoNettoolAdvice2HasRead(long deviceId) {
        databaseAccessor.saveMarks(NETTOOL_ADVICE_READ, Collections.singletonList(String.valueOf(deviceId)));
    }

    /** The user has opened the new features: the flag the Me tab's dots read, then 4504 to them. */
    public void updateNewfeature() {
        new NewFeatureUtils(context).updateNewfeature2Read();
        handler.obtainMessage(4504).sendToTarget();
    }

    /** The notification's request was answered. */
    public void updateNotificationToHasFinished(Notification notification) {
        databaseAccessor.updateNotificationFinished(notification.getGuid());
    }

    public void updatePromotion2HasRead() {
        for (Promotion promotion : this.<Promotion>synced(PROMOTIONS)) {
            promotion.setHasRead(true);
            readPromotions.add(promotion.getId());
        }
    }

    /** shareId: the favourite id of the shared file the user opened. */
    public void updateShare2HasRead(long shareId) {
        databaseAccessor.saveMarks(SHARE_READ, Collections.singletonList(String.valueOf(shareId)));
    }

    public void updateShareCenterVideoName(String shareItemId, ShareFolderContactParams contactParams) {
        FolderManager.getInstance().updateShareCenterVideoName(container, ModuleTag.BUSINESS_MODULE, context, shareItemId,
                contactParams, databaseAccessor);
    }

    public void updateUnitedMsgs2HasRead() {
        databaseAccessor.updateNotificationsHasRead();
    }

    public void updateUserKickedOutPrompt(String content) {
        databaseAccessor.updateLoginResponseKickedOutPrompt(content);
    }

    public void updateWelcomeOperation(WelcomeOperation operation) {
        welcomeOperation = operation;
    }

    /** The pictures picked in the gallery (their media ids), to the device's album. */
    public void uploadImages(long albumId, int[] displayIndex) {
        List<String> pictures = new ArrayList<>();
        for (int id : displayIndex) {
            pictures.add(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id)).toString());
        }
        uploadAlbumPictures(new UploadFile(System.currentTimeMillis(), albumId, pictures));
    }

    /** A picture the camera took (its file), to the device's album. */
    public void uploadOneImage(long albumId, String path) {
        uploadAlbumPictures(new UploadFile(System.currentTimeMillis(), albumId, Collections.singletonList(path)));
    }

    /**
     * Keeps the upload (uploading, then failed) for the album screen while the pictures go to the
     * device's album; a finished one is dropped, as the album fetches it then. Each change is told
     * with ALBUM_UPLOAD.
     */
    private void uploadAlbumPictures(UploadFile upload) {
        upload.setStatus(UploadFile.Status.UPLOAD.getStatus());
        databaseAccessor.saveUploadFile(upload);
        handler.sendEmptyMessage(ALBUM_UPLOAD);
        Observable.fromCallable(() -> {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String picture : upload.getUploadFiles()) {
                Uri uri = Uri.parse(picture);
                try (InputStream in = uri.getScheme() == null ? new FileInputStream(picture)
                        : context.getContentResolver().openInputStream(uri)) {
                    body.addFormDataPart("file", uri.getLastPathSegment(),
                            RequestBody.create(MediaType.parse("image/*"), Okio.buffer(Okio.source(in)).readByteArray()));
                }
            }
            return body.build();
        }).flatMap(body -> RestManager.getInstance().postToUrl(
                UrlManager.getInstance().getAlbumItemsUrl(upload.getNemoId()), body))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .subscribe(answer -> {
                    databaseAccessor.deleteUploadFile(upload.getId());
                    handler.sendEmptyMessage(ALBUM_UPLOAD);
                }, e -> {
                    L.e(TAG, "album upload failed: " + e);
                    upload.setStatus(UploadFile.Status.UPLOAD_FAIL.getStatus());
                    databaseAccessor.saveUploadFile(upload);
                    handler.sendEmptyMessage(ALBUM_UPLOAD);
                });
    }
}
