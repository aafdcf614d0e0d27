/*
 * Serves the remote AIDL interface of a background service. Nearly every method fetches the
 * business module, or the network module, from the module host on each call, passes its arguments
 * through, and returns what that module returns. A few methods do their own work first. The login
 * entry points copy the client's LoginParams into the network library's request type, adding
 * device details from Build. queryShareModels and getLatestThumbnailUrl merge upload batches, VOD
 * files and albums and order them newest first, and getSortedNemoCircles moves the login user's
 * circles ahead. Clients register a Messenger to receive pushes; notifyClients sends to each one
 * and drops those whose process has gone.
 */
package com.valvirex.android.service;

import android.log.L;
import android.os.Build;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.utils.PixelUtils;

import app.remote.IServiceAidl;

import com.valvirex.android.business.BusinessModule;
import com.valvirex.android.business.CallRecord;
import com.valvirex.android.rest.model.AiUserInfoResponse;
import com.valvirex.android.rest.model.Album;
import com.valvirex.android.rest.model.AlbumItem;
import com.valvirex.android.rest.model.BindEmailParam;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.CodeLoginParams;
import com.valvirex.android.rest.model.CommunityRules;
import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.EnterpriseParams;
import com.valvirex.android.rest.model.IpcFormListData;
import com.valvirex.android.rest.model.KeyNemoEvent;
import com.valvirex.android.rest.model.LayerOperation;
import com.valvirex.android.rest.model.LoginParams;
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
import com.valvirex.android.rest.model.ShareModel;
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
import com.valvirex.shared.call.CallMode;
import com.valvirex.shared.call.CallSession;
import com.valvirex.shared.call.FECCCommand;
import com.valvirex.shared.call.Information;
import com.valvirex.shared.call.NetworkState;
import com.j256.ormlite.dao.ForeignCollection;
import com.jalrovik.net.manager.UrlManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import vulture.module.base.ModuleHost;
import vulture.module.base.ModuleTag;
import vulture.module.network.NetworkModule;

/**
 * service api stub
 *
 */
public class ServiceApiStub extends IServiceAidl.Stub {
    /**
     * Source of every module this stub uses. getBusinessModule and getNetworkModule ask it on each
     * call instead of keeping the module in a field, and notifyActivityProxy posts through it.
     */
    private ModuleHost moduleHost;
    /**
     * Messengers of connected clients that notifyClients sends to. Calls on an AIDL stub can
     * arrive on several binder threads at once. A copy-on-write list lets register, unregister and
     * notify run together, because each iteration walks a snapshot that later changes don't
     * disturb. The list allows duplicates.
     */
    private List<Messenger> clientMessengers = new CopyOnWriteArrayList<>();

    /**
     * No module is looked up here; each one is fetched only when a method first needs it.
     */
    public ServiceApiStub(ModuleHost moduleHost) {
        this.moduleHost = moduleHost;
    }

    /**
     * Looked up again on every call. The cast throws ClassCastException if the host holds a module
     * of another class under this tag.
     */
    private BusinessModule getBusinessModule() {
        return (BusinessModule) moduleHost.getModule(ModuleTag.BUSINESS_MODULE);
    }

    /**
     * Same lookup-and-cast as getBusinessModule, for the network module. Only the network-state
     * methods use it.
     */
    private NetworkModule getNetworkModule() {
        return (NetworkModule) moduleHost.getModule(ModuleTag.NETWORK_MODULE);
    }

    @Override
    public List<WrappedDevice> getWrappedDevices2() throws RemoteException {
        return getBusinessModule().getWrappedDevices();
    }

    /**
     * Sets a decoded HTTP thumbnail URL on each VOD file in place, then returns the same list, so
     * the client gets links it can load. An empty list comes back unchanged. The loop needs the
     * business module to return a list, not null.
     */
    @Override
    public List<VodFile> getVodFilesWithThumbnails() throws RemoteException {
        List<VodFile> vodFileList = getBusinessModule().getVodFiles();
        for(VodFile vodFile : vodFileList) {
            vodFile.setHttpThumbnail(getVodThumbnailUrl(vodFile));
        }
        return vodFileList;
    }

    /**
     * Adds the same thumbnail to a single file looked up by id. fileId must name an existing file,
     * because the lookup result is used at once.
     */
    @Override
    public VodFile getVodFileWithThumbnail(long fileId) throws RemoteException {
        VodFile vodFile = getBusinessModule().getVodFileByFileId(fileId);
        vodFile.setHttpThumbnail(getVodThumbnailUrl(vodFile));
        return vodFile;
    }

    @Override
    public void isPresetAdmin2(long nemoId) throws RemoteException {
        getBusinessModule().isPresetAdmin(nemoId);
    }

    /**
     * Builds the network library's request bean, which shares the simple name LoginParams and so
     * is written fully qualified. Of the copies in this class, only this one carries the client's
     * token. Display name and model come from this device's Build.BRAND and Build.MODEL, not from
     * the client. The loginByToken alias arrives here.
     */
    @Override
    public void loginByToken2(LoginParams loginParams) throws RemoteException {
        com.jalrovik.net.bean.request.LoginParams requestParams = new com.jalrovik.net.bean.request.LoginParams();

        requestParams.setAccount(loginParams.getIndentity());
        requestParams.setPassword(loginParams.getPassword());
        requestParams.setDeviceSn(loginParams.getDeviceSn());
        requestParams.setDeviceType(loginParams.getDeviceType());
        requestParams.setDeviceDisplayName(Build.BRAND);
        requestParams.setCpu(loginParams.getCpuName());
        requestParams.setCores(loginParams.getCpuCoreCount());
        requestParams.setFreq(loginParams.getCpuFreq());
        requestParams.setModel(Build.MODEL);
        requestParams.setToken(loginParams.getToken());

        getBusinessModule().loginByToken(requestParams, false);
    }

    /**
     * Returns a LoginResponse, not a profile. The getLastLoginResponse alias arrives here.
     */
    @Override
    public LoginResponse getLastLoginUser2() throws RemoteException {
        return getBusinessModule().getLastLoginUser();
    }


    /**
     * Four aliases further down pass their arguments by position. Their identity, serialNumber and
     * type therefore land here as region, identity and ipAddr, while loginFrom stays loginFrom.
     */
    @Override
    public void sendActivationCode2(String region, String identity, String ipAddr, String loginFrom) throws RemoteException {
        getBusinessModule().sendActivationCode(region, identity, ipAddr, loginFrom);
    }

    /**
     * Copies the same fields as loginWithoutEncode. The two differ only in the boolean passed to
     * the business login: true here, false there. The login alias routes here.
     */
    @Override
    public void login2(LoginParams loginParams) throws RemoteException {
        com.jalrovik.net.bean.request.LoginParams requestParams = new com.jalrovik.net.bean.request.LoginParams();

        requestParams.setAccount(loginParams.getIndentity());
        requestParams.setPassword(loginParams.getPassword());
        requestParams.setDeviceSn(loginParams.getDeviceSn());
        requestParams.setDeviceType(loginParams.getDeviceType());
        requestParams.setDeviceDisplayName(Build.BRAND);
        requestParams.setCpu(loginParams.getCpuName());
        requestParams.setCores(loginParams.getCpuCoreCount());
        requestParams.setFreq(loginParams.getCpuFreq());
        requestParams.setModel(Build.MODEL);

        getBusinessModule().login(requestParams, true);
    }

    /**
     * The only copy that also carries the public key and the enhanced-password flag, and it goes
     * to loginEncode rather than login. Both loginByEncryptedPassword and loginEncrypted arrive
     * here.
     */
    @Override
    public void loginEncoded(LoginParams loginParams) throws RemoteException {
        com.jalrovik.net.bean.request.LoginParams requestParams = new com.jalrovik.net.bean.request.LoginParams();

        requestParams.setAccount(loginParams.getIndentity());
        requestParams.setPassword(loginParams.getPassword());
        requestParams.setDeviceSn(loginParams.getDeviceSn());
        requestParams.setDeviceType(loginParams.getDeviceType());
        requestParams.setDeviceDisplayName(Build.BRAND);
        requestParams.setCpu(loginParams.getCpuName());
        requestParams.setCores(loginParams.getCpuCoreCount());
        requestParams.setFreq(loginParams.getCpuFreq());
        requestParams.setModel(Build.MODEL);
        requestParams.setPubKey(loginParams.getPubKey());
        requestParams.setEnhancepassword(loginParams.isEnhancepassword());

        getBusinessModule().loginEncode(requestParams, false);
    }


    /**
     * Plain field copy sent to login with false. The loginByPassword alias arrives here.
     */
    @Override
    public void loginWithoutEncode(LoginParams loginParams) throws RemoteException {
        com.jalrovik.net.bean.request.LoginParams requestParams = new com.jalrovik.net.bean.request.LoginParams();

        requestParams.setAccount(loginParams.getIndentity());
        requestParams.setPassword(loginParams.getPassword());
        requestParams.setDeviceSn(loginParams.getDeviceSn());
        requestParams.setDeviceType(loginParams.getDeviceType());
        requestParams.setDeviceDisplayName(Build.BRAND);
        requestParams.setCpu(loginParams.getCpuName());
        requestParams.setCores(loginParams.getCpuCoreCount());
        requestParams.setFreq(loginParams.getCpuFreq());
        requestParams.setModel(Build.MODEL);

        getBusinessModule().login(requestParams, false);
    }

    /**
     * Copies the same fields as loginWithoutEncode but sends them to the business module's
     * tempLogin.
     */
    @Override
    public void tempLogin(LoginParams loginParams) throws RemoteException {
        com.jalrovik.net.bean.request.LoginParams requestParams = new com.jalrovik.net.bean.request.LoginParams();

        requestParams.setAccount(loginParams.getIndentity());
        requestParams.setPassword(loginParams.getPassword());
        requestParams.setDeviceSn(loginParams.getDeviceSn());
        requestParams.setDeviceType(loginParams.getDeviceType());
        requestParams.setDeviceDisplayName(Build.BRAND);
        requestParams.setCpu(loginParams.getCpuName());
        requestParams.setCores(loginParams.getCpuCoreCount());
        requestParams.setFreq(loginParams.getCpuFreq());
        requestParams.setModel(Build.MODEL);

        getBusinessModule().tempLogin(requestParams, false);
    }

    @Override
    public UserProfile getLoginUser2() throws RemoteException {
        return getBusinessModule().getLoginUser();
    }

    @Override
    public void hangUpResponse2() throws RemoteException {
        getBusinessModule().hangUpResponse();
    }

    /**
     * The updatePassword alias passes its type argument by position, so it arrives here as
     * verificationCode.
     */
    @Override
    public void changePassword2(String phone, String password, String newPassword, String verificationCode) throws RemoteException {
        getBusinessModule().changePassword(phone, password, newPassword, verificationCode);
    }

    @Override
    public void markLayerOperationsRead() throws RemoteException {
        getBusinessModule().updateLayerOperation2HasRead();
    }

    @Override
    public boolean hasUnreadNettoolAdvice(long deviceId) throws RemoteException {
        return getBusinessModule().hasUnreadNemoNettoolAdvice(deviceId);
    }

    @Override
    public void clearNotifications2() throws RemoteException {
        getBusinessModule().clearNotifications();
    }

    @Override
    public void syncFriendInvitation2() throws RemoteException {
        getBusinessModule().syncFriendInvitation();
    }

    @Override
    public List<UnitedMessage> getAllUnitedMsgs2() throws RemoteException {
        return getBusinessModule().getAllUnitedMsgs();
    }

    @Override
    public boolean moveLoginInfo2() {
        return getBusinessModule().moveLoginInfo();
    }

    @Override
    public boolean isPrivacyInDevice(long deviceId) throws RemoteException {
        return getBusinessModule().getPrivacyInDevice(deviceId);
    }

    /**
     * Builds one list of share entries for a device from three stores: upload batches, VOD
     * recordings and photo albums. Each entry becomes a ShareModel, takes its operator from the
     * login user or from the circle's people, and the whole list is then sorted newest first. If
     * any VOD file exists, a login user must be present, because its id is read for the visibility
     * test below.
     */
    @Override
    public List<ShareModel> queryShareModels(long nemoId) throws RemoteException {
        // The circle of the queried device. getOperatorProfile uses it to check that a VOD's or
        // album's operator belongs to it. When it is null, that membership check is skipped.
        NemoCircle nemoCircle = queryNemoCircleByDeviceId2(nemoId);
        L.i("CircleAlbumFragment queryShares called."
                + "nemoCircle------");
        List<ShareModel> shareModels = new ArrayList<>();
        List<UploadFile> uploadItems = getBusinessModule().queryUploadFiles(nemoId);
        // Each upload batch becomes an UPLOADFILE entry whose count is the number of files in the
        // batch.
        if (uploadItems != null && uploadItems.size() > 0) {
            for (UploadFile uploadFile : uploadItems) {
                ShareModel shareModel = new ShareModel();
                shareModel.setSotrageType(ShareModel.SotrageType.UPLOADFILE);
                shareModel.setId(Long.toString(uploadFile.getId()));
                shareModel.setCount(uploadFile.getUploadFiles().size());
                // Status strings are compared ignoring case. UPLOAD maps to state 0, UPLOAD_FAIL
                // to 1 and UPLOAD_SUCCED to 2. Any other status leaves setState uncalled.
                if(uploadFile.getStatus().equalsIgnoreCase(UploadFile.Status.UPLOAD.getStatus())) {
                    shareModel.setState(0);
                } else if(uploadFile.getStatus().equalsIgnoreCase(UploadFile.Status.UPLOAD_FAIL.getStatus())){
                    shareModel.setState(1);
                }else if(uploadFile.getStatus().equalsIgnoreCase(UploadFile.Status.UPLOAD_SUCCED.getStatus())){
                    shareModel.setState(2);
                }
                // Uploads are listed as the login user's own, so the operator fields come from the
                // current profile. With no login user they stay unset.
                UserProfile userProfile = getLoginUser2();
                if(userProfile != null) {
                    shareModel.setOperatorId(userProfile.getId());
                    shareModel.setOperatorName(userProfile.getDisplayName());
                    shareModel.setOperatorPicture(userProfile.getProfilePicture());
                }
                shareModel.setNemoId(uploadFile.getNemoId());
                // The batch id doubles as the timestamp. In the final sort, an upload is therefore
                // ordered by its id against the real timestamps of VOD files and albums.
                shareModel.setTimestamp(uploadFile.getId());
                // The record id goes through PixelUtils.getOrDefault with an empty-string
                // fallback.
                shareModel.setRecordid(PixelUtils.getOrDefault(uploadFile.getRecordid(), ""));
                shareModel.setUploadFiles(uploadFile.getUploadFiles());
                shareModels.add(shareModel);
            }
        }

        List<VodFile> vodFileList = getBusinessModule().getVodFilesByNemoId(nemoId);
        if (vodFileList != null && vodFileList.size() > 0) {
            // VOD entries use the favourite id as their string id. They carry the file id,
            // thumbnail, crypto key, duration, type, state and sharing flags straight from the
            // VodFile.
            for (VodFile vodFile : vodFileList) {
                ShareModel shareModel = new ShareModel();
                shareModel.setSotrageType(ShareModel.SotrageType.VODFILE);
                shareModel.setId(Long.toString(vodFile.getFavoriteId()));
                shareModel.setFileId(vodFile.getFileId());
                shareModel.setVodThumbnail(vodFile.getThumbnailUrl());
                shareModel.setVodCryptoKey(vodFile.getCryptoKey());
                shareModel.setDuration(vodFile.getDuration());
                shareModel.setType(vodFile.getType());
                shareModel.setState(vodFile.getState());
                shareModel.setOpenToCircle(vodFile.isOpenToCircle());
                shareModel.setDisplayName(vodFile.getDisplayName());
                shareModel.setShared(vodFile.isShared());

                // A VOD that is not open to the circle is listed only for the user who operated
                // it; other users' closed recordings are dropped here. getLoginUser2() must return
                // a profile at this point.
                if (!vodFile.isOpenToCircle() && vodFile.getOperator() != getLoginUser2().getId()) {
                    continue;
                }
                // For VOD type 2, the name and avatar come from the nemo of the VOD's own device
                // circle. The operator id still comes from the profile found through the queried
                // circle. Both lookups must succeed, or no operator field is set.
                if (vodFile.getType() == 2) {
                    NemoCircle ncircle = queryNemoCircleByDeviceId2(vodFile.getDevice());
                    UserProfile operator = getOperatorProfile(nemoCircle, vodFile.getOperator());
                    if (ncircle != null && operator != null) {
                        shareModel.setOperatorId(operator.getId());
                        shareModel.setOperatorName(ncircle.getNemo().getDisplayName());
                        shareModel.setOperatorPicture(ncircle.getNemo().getAvatar());
                    }
                } else {
                    // Other VOD types show the operator's own name and picture, when
                    // getOperatorProfile accepts that user.
                    UserProfile operator = getOperatorProfile(nemoCircle, vodFile.getOperator());
                    if (operator != null) {
                        shareModel.setOperatorId(operator.getId());
                        shareModel.setOperatorName(operator.getDisplayName());
                        shareModel.setOperatorPicture(operator.getProfilePicture());
                    }
                }
                // nemoId is taken from the VOD's device field, not from the method's nemoId
                // argument.
                shareModel.setNemoId(vodFile.getDevice());
                shareModel.setTimestamp(vodFile.getTimestamp());
                shareModels.add(shareModel);
            }
        }
        // Albums use their record id as the string id. The long item count is narrowed to int for
        // the model.
        List<Album> albums = getBusinessModule().queryAlbums(nemoId);
        if (albums != null && albums.size() > 0) {
            for (Album album : albums) {
                ShareModel shareModel = new ShareModel();
                shareModel.setSotrageType(ShareModel.SotrageType.ALBUM);
                shareModel.setId(album.getRecordid());
                shareModel.setCount((int) album.getCount());

                // Albums pass the same membership check as VODs, through the queried circle.
                UserProfile operator = getOperatorProfile(nemoCircle, album.getOperator());
                if (operator != null) {
                    shareModel.setOperatorId(operator.getId());
                    shareModel.setOperatorName(operator.getDisplayName());
                    shareModel.setOperatorPicture(operator.getProfilePicture());

                }
                shareModel.setNemoId(album.getNemoid());
                shareModel.setTimestamp(album.getTimestamp());

                ForeignCollection<AlbumItem> itemList = album.getItems();
                for (AlbumItem albumItem : itemList) {
                    albumItem.setThumbnail(albumItem.getThumbnail());
                    albumItem.setUrl(albumItem.getUrl());
                }
                // The album's ORMLite foreign collection is handed to the model as its items.
                shareModel.setItems(itemList);
                shareModels.add(shareModel);
            }
        }

        // Newest first: a larger timestamp sorts earlier. Comparing rather than subtracting keeps
        // the difference of two long timestamps from overflowing an int result. Collections.sort
        // is stable, so entries with equal timestamps keep their build order: uploads, then VODs,
        // then albums. Example: timestamps 5, 9, 7 come out as 9, 7, 5.
        Collections.sort(shareModels, new Comparator<ShareModel>() {

            @Override
            public int compare(ShareModel lhs, ShareModel rhs) {
                if (rhs.getTimestamp() > lhs.getTimestamp()) {
                    return 1;
                } else if (rhs.getTimestamp() < lhs.getTimestamp()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });

        return shareModels;
    }


    /**
     * Adds the client's Messenger so that later notifyClients calls reach it. Registering the same
     * Messenger twice makes it receive every message twice, since add always appends.
     */
    @Override
    public void registerClient(Messenger messenger) throws RemoteException {
        this.clientMessengers.add(messenger);
    }

    /**
     * Removes the first matching entry only, so a Messenger registered twice needs two calls.
     * Messenger equality compares the underlying binder, so a Messenger unparcelled from a later
     * call still matches the registered one. The unregisterMessenger alias arrives here.
     */
    @Override
    public void unregisterClient(Messenger messenger) throws RemoteException {
        this.clientMessengers.remove(messenger);
    }

    /**
     * Sends a copy of the message to each registered client. Message.obtain(message) gives every
     * send its own Message, so the caller's instance is never queued itself and can be copied
     * again for the next client. A RemoteException from send means the client's process is gone.
     * Such Messengers are collected and removed after the loop in a single removeAll.
     */
    public void notifyClients(Message message) {
        // Created only when a send fails, so a round with no dead client allocates nothing.
        List<Messenger> deadClients = null;
        for (Messenger messenger : clientMessengers) {
            try {
                messenger.send(Message.obtain(message));
            } catch (RemoteException e) {
                L.i("client is dead, remove it: " + messenger);
                if (deadClients == null) {
                    deadClients = new ArrayList<>();
                }
                deadClients.add(messenger);
            }
        }

        if (deadClients != null) {
            // removeAll drops every entry equal to a dead Messenger, duplicates included, in one
            // copy of the backing array.
            clientMessengers.removeAll(deadClients);
        }
    }

    @Override
    public void updateCmrVodsRead() {
        getBusinessModule().updateCMRVod2HasRead();
    }

    @Override
    public void updateNemoCircle2(long nemoId, String circle) throws RemoteException {
        getBusinessModule().updateNemoCircle(nemoId, circle);
    }

    @Override
    public NemoNettoolAdvice queryUnreadNettoolAdvice(long deviceId) {
        return getBusinessModule().queryUnreadNemoNettoolAdvice(deviceId);
    }

    @Override
    public String getEnterpriseName2() {
        return getBusinessModule().getEnterpriseName();
    }

    @Override
    public void getScheduledMeetings2(String token) throws RemoteException {
        getBusinessModule().getScheduledMeetings(token);
    }

    @Override
    public List<UserDevice> getDevicesForDeviceList2() throws RemoteException {
        return getBusinessModule().getDevicesForDeviceList();
    }

    @Override
    public long countUnreadHomeless2() {
        return getBusinessModule().countUnreadHomeless();
    }

    @Override
    public void checkRecordingPermission2(String token) {
        getBusinessModule().checkRecordingPermission(token);
    }

    @Override
    public void updateShareRead(long shareId) {
        getBusinessModule().updateShare2HasRead(shareId);
    }

    @Override
    public List<VodFile> queryHomelessVod2() throws RemoteException {
        return getBusinessModule().queryHomelessVod();
    }

    @Override
    public List<VodFile> queryCmrVods() throws RemoteException {
        return getBusinessModule().queryCMRVods();
    }

    @Override
    public int getDeskTopBadgeCount2() throws RemoteException {
        return getBusinessModule().getDeskTopBadgeCount();
    }

    @Override
    public void deleteAllNotifications2() throws RemoteException {
        getBusinessModule().deleteAllNotifications();
    }

    @Override
    public List<NemoCircle> queryNemoCircle2() throws RemoteException {
        return getBusinessModule().queryNemoCircle();
    }

    @Override
    public void updateDisplayName2(String displayName) throws RemoteException {
        getBusinessModule().updateDisplayName(displayName);
    }

    @Override
    public void handup2(String type, String token, String identity) {
        getBusinessModule().handup(type, token, identity);
    }

    @Override
    public void enterIsVisibleApi2(long deviceId) throws RemoteException {
        getBusinessModule().enterIsVisibleApi(deviceId);
    }

    @Override
    public List<UnitedMessage> getNewUnitedMsgs2() throws RemoteException {
        return getBusinessModule().getNewUnitedMsgs();
    }

    @Override
    public UserConfig getUserConfig2() throws RemoteException {
        return getBusinessModule().getUserConfig();
    }

    @Override
    public long countUnreadCmrVods() throws RemoteException {
        return getBusinessModule().countUnreadCMRVods();
    }

    @Override
    public VodStorageSpace getMyStorageSpace2() throws RemoteException {
        return getBusinessModule().getMyStorageSpace();
    }

    @Override
    public VodFile getLatestHomelessVod() throws RemoteException {
        return getBusinessModule().queryLatestHomelessVod();
    }

    @Override
    public VodFile queryLatestCmrVod() throws RemoteException {
        return getBusinessModule().queryLatestCMRVod();
    }

    @Override
    public UserDevice getDeviceById2(long deviceId) throws RemoteException {
        return getBusinessModule().getDeviceById(deviceId);
    }

    @Override
    public KeyNemoEvent queryKeyEventById2(long eventId) throws RemoteException {
        return getBusinessModule().queryKeyEventById(eventId);
    }

    @Override
    public List<KeyNemoEvent> getKeyNemoEvents(long deviceId) throws RemoteException {
        return getBusinessModule().getKeyNemoEvents(deviceId);
    }

    @Override
    public void unbindDevice(long deviceId) throws RemoteException {
        getBusinessModule().unBindDevice(deviceId);
    }

    @Override
    public List<UserDevice> getMyDevices2() throws RemoteException {
        return getBusinessModule().getMyDevices();
    }

    @Override
    public void agreeFriendInvitation2(long contactId) throws RemoteException {
        getBusinessModule().agreeFriendInvitation(contactId);
    }

    @Override
    public WelcomeOperation queryWelcomeOperation2() throws RemoteException {
        return getBusinessModule().queryWelcomeOperation();
    }

    @Override
    public Map<Long, String> queryNemoAvatarsByNemoId2() throws RemoteException {
        return getBusinessModule().queryNemoAvatarsByNemoId();
    }

    @Override
    public void updateWelcomeOperation2(WelcomeOperation operation) throws RemoteException {
        getBusinessModule().updateWelcomeOperation(operation);
    }

    @Override
    public Promotion getLatestPromotion2() throws RemoteException {
        return getBusinessModule().getLatestPromotion();
    }

    @Override
    public void reportShareEvent2(String token, String serialNumber) throws RemoteException {
        getBusinessModule().reportShareEvent(token, serialNumber);
    }

    @Override
    public void reportUserAction2(String token, String nemoGuid, String nemoState, String serialNumber) throws RemoteException {
        getBusinessModule().reportUserAction(token, nemoGuid, nemoState, serialNumber);
    }

    @Override
    public UserProfile getContactById2(long id) throws RemoteException {
        return getBusinessModule().getContactById(id);
    }

    @Override
    public UserDevice getLoginDevice2() throws RemoteException {
        return getBusinessModule().getLoginDevice();
    }

    @Override
    public NemoCircle queryNemoCircleById2(long nemoId) throws RemoteException {
        return getBusinessModule().queryNemoCircleById(nemoId);
    }

    @Override
    public void updateHomelessRead() {
        getBusinessModule().updateHomeless2HasRead();
    }

    @Override
    public void queryLiveAudienceCount2(String viewToken) {
        getBusinessModule().queryLiveAudienceCount(viewToken);
    }

    @Override
    public void reportCmrShare2(String cmrUri, String serialNumber) throws RemoteException {
        getBusinessModule().reportCmrShare(cmrUri, serialNumber);
    }

    @Override
    public void deleteNotification2(String guid) {
        getBusinessModule().deleteNotification(guid);
    }

    @Override
    public NemoCircle queryNemoCircleByDeviceId2(long deviceId) throws RemoteException {
        return getBusinessModule().queryNemoCircleByDeviceId(deviceId);
    }

    @Override
    public List<UserProfile> getContacts2() throws RemoteException {
        return getBusinessModule().getContacts();
    }

    /**
     * Builds a fresh pooled Message and posts it through the module host to the activity proxy
     * module, not to the registered remote clients.
     */
    @Override
    public void notifyActivityProxy() throws RemoteException {
        Message message = Message.obtain();
        // message code handled by the activity proxy module
        message.what = 6001;
        moduleHost.sendMessage(ModuleTag.ACTIVITY_PROXY_MODULE, message);
    }

    @Override
    public NetworkState getNetworkState() throws RemoteException {
        return getNetworkModule().getNetworkState();
    }

    /**
     * Reads the address from the network module's current state, which must not be null.
     */
    @Override
    public String getIpAddress() {
        return getNetworkModule().getNetworkState().getIpAddr();
    }


    @Override
    public void updateNemoName2(String displayName, long nemoId) throws RemoteException {
        getBusinessModule().updateNemoName(displayName, nemoId);
    }

    @Override
    public void logout() throws RemoteException {
        getBusinessModule().logout();
    }

    @Override
    public void updateUserKickedOutPrompt2(String content) throws RemoteException {
        getBusinessModule().updateUserKickedOutPrompt(content);
    }

    @Override
    public void queryUser2(String number) throws RemoteException {
        getBusinessModule().queryUser(number);
    }

    @Override
    public void uploadImages2(long albumId, int[] displayIndex) throws RemoteException {
        getBusinessModule().uploadImages(albumId, displayIndex);
    }

    @Override
    public void queryNemoByNumber2(String nemoNumber, boolean showLoadingProgress) throws RemoteException {
        getBusinessModule().queryNemoByNumber(nemoNumber, showLoadingProgress);
    }

    @Override
    public void addNemoByNumber2(long userId, String identity, String pwd, String applyMessage, CommunityRules rules[]) throws RemoteException {
        getBusinessModule().addNemoByNumber(userId, identity, pwd, applyMessage, rules);
    }

    @Override
    public long countNemoCircle2() throws RemoteException {
        return getBusinessModule().countNemoCircle();
    }

    @Override
    public void syncUserConfig2() throws RemoteException {
        getBusinessModule().syncUserConfig();
    }

    @Override
    public void broadcastLocation2() throws RemoteException {
        getBusinessModule().broadcastLocation();
    }

    @Override
    public void addNemoCircleMember2(long nemoId, long userId, String userName, CommunityRules rules[]) throws RemoteException {
        getBusinessModule().addNemoCircleMember(nemoId, userId, userName, rules);
    }

    @Override
    public void uploadNemoAvatar3(long nemoId, byte[] bytes) throws RemoteException {
        getBusinessModule().uploadNemoAvatar(nemoId, bytes);
    }

    @Override
    public void reUploadAlbumPicture2(long recordId) throws RemoteException {
        getBusinessModule().reUploadAlbumPicture(recordId);
    }

    @Override
    public void getNemoDeviceFolderData2() throws RemoteException {
        getBusinessModule().getNemoDeviceFolderData();
    }

    @Override
    public void removeFriend2(long userId) throws RemoteException {
        getBusinessModule().removeFriend(userId);
    }

    @Override
    public void removeMetadata2(long nemoId) throws RemoteException {
        getBusinessModule().removeMetadata(nemoId);
    }

    @Override
    public void sendFeedback2(String keyword) throws RemoteException {
        getBusinessModule().sendFeedback(keyword);
    }

    @Override
    public void updateCallRecordRead() throws RemoteException {
        getBusinessModule().updateCallRecordHasRead();
    }

    @Override
    public void exitCircle2(long nemoId) throws RemoteException {
        getBusinessModule().exitCircle(nemoId);
    }

    @Override
    public void uploadProfilePicture2(byte[] data) throws RemoteException {
        getBusinessModule().uploadProfilePicture(data);
    }

    @Override
    public void changeManager2(long nemoId, long userId) throws RemoteException {
        getBusinessModule().changeManager(nemoId, userId);
    }

    @Override
    public long countUnreadFamilyAlbum2() throws RemoteException {
        return getBusinessModule().countUnreadFamilyAlbum();
    }

    @Override
    public void queryEnterpriseConfig2(String token) throws RemoteException {
        getBusinessModule().queryEnterpriseConfig(token);
    }

    @Override
    public void enterpriseConfig2(String token) throws RemoteException {
        getBusinessModule().enterpriseConfig(token);
    }

    @Override
    public void localLogOut2() throws RemoteException {
        getBusinessModule().localLogOut();
    }

    @Override
    public void addOrBindNemoByCode2(String identity, long userId, String pwd, boolean showDialog) throws RemoteException {
        getBusinessModule().addOrBindNemoByCode(identity, userId, pwd, showDialog);
    }

    @Override
    public void updateMessageReadState2(List<String> list) throws RemoteException {
        getBusinessModule().updateMessageReadState(list);
    }

    @Override
    public void updateUnitedMsgsRead() throws RemoteException {
        getBusinessModule().updateUnitedMsgs2HasRead();
    }

    @Override
    public void isEnterprisePay2(String token) throws RemoteException {
        getBusinessModule().isEnterprisePay(token);
    }

    @Override
    public boolean isMyDevice(long deviceId) throws RemoteException {
        return getBusinessModule().isMyDevice(deviceId);
    }

    @Override
    public void checkRecordingStorage2(String time) {
        getBusinessModule().checkRecordingStorage(time);
    }

    @Override
    public void remoteHangUp() throws RemoteException {
        getBusinessModule().remoteHangUp();
    }

    @Override
    public void removeUserFromEnterprise2(List<String> identiys) throws RemoteException {
        getBusinessModule().removeUserFromEnterprise(identiys);
    }

    @Override
    public void deleteHomelessVod(long recordId) throws RemoteException {
        getBusinessModule().deleteHomelessVod(recordId);
    }

    @Override
    public void deleteAlbumFile(long nemoId, String recordId, long ownerId) throws RemoteException {
        getBusinessModule().deleteAlbumFile(nemoId, recordId, ownerId);
    }

    @Override
    public void sendAcceptIncomingCall() throws RemoteException {
        getBusinessModule().sendUserActionAcceptIncommingcall();
    }

    @Override
    public void updatePromotionRead() throws RemoteException {
        getBusinessModule().updatePromotion2HasRead();
    }

    @Override
    public void saveXiaoyuLiveState2() throws RemoteException {
        getBusinessModule().saveXiaoyuLiveState();
    }

    @Override
    public void notifyConflictInfo() {
        getBusinessModule().conflictInfo();
    }

    @Override
    public void finishConflictInfo(String info) {
        getBusinessModule().finishConflictInfo(info);
    }

    @Override
    public void getNewsMessage2(long newsId, String token) throws RemoteException {
        getBusinessModule().getNewsMessage(newsId, token);
    }

    @Override
    public void inviteFriend2(String phone, long[] nemIds, NemoPrivacy privacy) throws RemoteException {
        getBusinessModule().inviteFriend(phone, nemIds, privacy);
    }

    @Override
    public void checkNemoPassword(String identity, String pwd, String targetGuid) {
        getBusinessModule().checkNemoPwd(identity, pwd, targetGuid);
    }

    @Override
    public List<CallRecord> getCallRecords() throws RemoteException {
        return getBusinessModule().getCallRecord();
    }

    @Override
    public CallRecord getCallRecordByNumber2(String account) throws RemoteException {
        return getBusinessModule().getCallRecordByNumber(account);
    }

    @Override
    public void quitEnterprise(String token) throws RemoteException {
        getBusinessModule().quiteEnterprise(token);
    }

    @Override
    public void saveCallRecord2(CallRecord record) throws RemoteException {
        getBusinessModule().saveCallRecord(record);
    }

    @Override
    public void reportAppStatus2(String sn) throws RemoteException {
        getBusinessModule().reportAppStatus(sn);
    }

    @Override
    public void updateNettoolAdviceRead(long deviceId) {
        getBusinessModule().updateNemoNettoolAdvice2HasRead(deviceId);
    }

    @Override
    public void queryUserCmr2(long recordId) throws RemoteException {
        getBusinessModule().queryUserCmr(recordId);
    }

    @Override
    public void updateFavoriteName2(long fid, String displayName) throws RemoteException {
        getBusinessModule().updateFavoriteName(fid, displayName);
    }

    @Override
    public void dealer2(long deviceId) throws RemoteException {
        getBusinessModule().dealer(deviceId);
    }

    @Override
    public void alterEnterpriseName2(String token, String enterpriseName) throws RemoteException {
        getBusinessModule().alterEnterpriseName(token, enterpriseName);
    }

    @Override
    public void enterpriseCharge2(String token) throws RemoteException {
        getBusinessModule().enterpriseCharge(token);
    }

    @Override
    public CallRecord getCallRecordByRemoteUri2(String uri) throws RemoteException {
        return getBusinessModule().getCallRecordByRemoteUri(uri);
    }

    @Override
    public String queryGroupDisplayNameByConfNumber2(String conferenceNumber) {
        return getBusinessModule().queryGroupDisplayNameByConfNumber(conferenceNumber);
    }

    @Override
    public void getCopyLinkContent2(String token, String displayName, String content, String actionSource) throws RemoteException {
        getBusinessModule().getCopyLinkContent(token, displayName, content, actionSource);
    }

    @Override
    public void aggregationClientApi(long userId, String number, String token) throws RemoteException {
        getBusinessModule().aggregationClienApi(userId, number, token);
    }

    @Override
    public void scanLoginApi(String code, String token) throws RemoteException {
        getBusinessModule().sacnLoginApi(code, token);
    }

    @Override
    public void alterEnterpriseShortName2(String enterpriseName) throws RemoteException {
        getBusinessModule().alterEnterpriseShortName(enterpriseName);
    }

    @Override
    public void sendPushNotificationToken2(String token, long enterpriseId) throws RemoteException {
        getBusinessModule().sendPushNotificationToken(token, enterpriseId);
    }

    @Override
    public void updateBindEmailStatus2(String email, boolean bindEmailStatus) throws RemoteException {
        getBusinessModule().updateBindEmailStatus(email, bindEmailStatus);
    }

    @Override
    public void isAdminOrPrivacy2(String token, boolean callType) throws RemoteException {
        getBusinessModule().adminIsCheck(token, callType);
    }

    @Override
    public void entrance2(String token) throws RemoteException {
        getBusinessModule().entrance(token);
    }

    @Override
    public void enterpriseInfo2() throws RemoteException {
        getBusinessModule().enterpriseInfo();
    }

    @Override
    public void getPushAdvertUrl2(String token) throws RemoteException {
        getBusinessModule().getPushAdvertUrl(token);
    }

    @Override
    public void updateDeskTopBadge2() throws RemoteException {
        getBusinessModule().updateDeskTopBadge();
    }

    @Override
    public void updateNewFeatureRead() {
        getBusinessModule().updateNewfeature();
    }

    @Override
    public void anonymousLogin2(LoginParams loginParams, boolean isInternationalUser) throws RemoteException {
        com.jalrovik.net.bean.request.LoginParams requestParams = new com.jalrovik.net.bean.request.LoginParams();
        requestParams.setAccount(loginParams.getIndentity());
        requestParams.setPassword(loginParams.getPassword());
        requestParams.setDeviceSn(loginParams.getDeviceSn());
        requestParams.setDeviceType(loginParams.getDeviceType());
        // Unlike the other login copies, the display name here is the account identity rather than
        // Build.BRAND. isInternationalUser is passed on as given.
        requestParams.setDeviceDisplayName(loginParams.getIndentity());
        requestParams.setCpu(loginParams.getCpuName());
        requestParams.setCores(loginParams.getCpuCoreCount());
        requestParams.setFreq(loginParams.getCpuFreq());
        requestParams.setModel(Build.MODEL);

        getBusinessModule().anonymousLogin(requestParams, isInternationalUser);
    }

    @Override
    public void anonymousLogout() throws RemoteException {
        getBusinessModule().anonymousLogout();
    }

    @Override
    public void anonymousRemoteLogout() throws RemoteException {
        getBusinessModule().anonymousRemoteLogout();
    }

    @Override
    public void anonymousStartPush() throws RemoteException {
        getBusinessModule().anonymousStartPush();
    }

    @Override
    public LoginResponse getLoginResponse() throws RemoteException {
        return getBusinessModule().getLoginResponse();
    }

    @Override
    public void oauthLogin(OauthLoginParams params) throws RemoteException {
        getBusinessModule().oauthLogin(params);
    }

    @Override
    public void identifyCodeLogin(CodeLoginParams params) throws RemoteException {
        getBusinessModule().identifyCodeLogin(params);
    }

    @Override
    public void bindEmail(BindEmailParam param) throws RemoteException {
        getBusinessModule().bindEmail(param);
    }

    @Override
    public void createEnterprise2(EnterpriseParams enterpriseParams) throws RemoteException {
        getBusinessModule().createEnterprise(enterpriseParams);
    }

    @Override
    public void imHasControlPwd2(String token) throws RemoteException {
        getBusinessModule().imHasControlPwd(token);
    }

    @Override
    public void shareFolderIsVisible2() throws RemoteException {
        getBusinessModule().shareFolderIsVisible();
    }

    @Override
    public void extensionVideo2(int position, int positionZ) throws RemoteException {
        getBusinessModule().extensionVideo(position, positionZ);
    }

    @Override
    public void reportPromotion2(String token, String promotionPosition) throws RemoteException {
        getBusinessModule().reportPromotion(token, promotionPosition);
    }

    @Override
    public void getEnterpriseMeetingRoomInfo2(String token, boolean forceUpdate, int pageNumber, int pageSize, String meetingRoomStatus, String meetingRoomId, String param) throws RemoteException {
        getBusinessModule().getEnterpriseMeetingRoomInfo(token, forceUpdate, pageNumber, pageSize, meetingRoomStatus, meetingRoomId, param);
    }

    @Override
    public void handdown2(String type, String token, String identity) {
        getBusinessModule().handdown(type, token, identity);
    }

    @Override
    public void inviteIpcToMeeting2(String token, String deviceId, List<IpcFormListData> ipcInfoList) throws RemoteException {
        getBusinessModule().inviteIpcToMeeting(token, deviceId, ipcInfoList);
    }

    @Override
    public void scheduleMeetings(String name, long useTime, ScheduleMeetingParams scheduleMeetingParams) throws RemoteException {
        getBusinessModule().scheduledMeetings(name, useTime, scheduleMeetingParams);
    }

    @Override
    public List<AiUserInfoResponse> getMultiFaceInfo2(long[] friendIds) {
        return getBusinessModule().getMultiFaceInfo(friendIds);
    }

    @Override
    public AiUserInfoResponse getFaceInfo(long friendId) throws RemoteException {
        return getBusinessModule().getFaceInfo(friendId);
    }

    @Override
    public void meetingControlImSwitch(String conferenceNumber, long nemoId) throws RemoteException {
        getBusinessModule().meetingControlIMSwitch(conferenceNumber, nemoId);
    }

    @Override
    public void thirdPartyPlay2(String token) throws RemoteException {
        getBusinessModule().thirdPartyPlay(token);
    }

    @Override
    public void getWeekSummary2(long nemoId) throws RemoteException {
        getBusinessModule().getWeekSummary(nemoId);
    }

    @Override
    public void enterpriseFuzzyMatching2(String key) throws RemoteException {
        getBusinessModule().enterpriseFuzzyMatching(key);
    }

    @Override
    public void wechatLogin2(WechatLoginParams loginParams) throws RemoteException {
        getBusinessModule().wechatLogin(loginParams);
    }

    @Override
    public void wechatBindPhone2(WechatBindPhoneParams bindPhoneParams) throws RemoteException {
        getBusinessModule().wechatBindPhone(bindPhoneParams);
    }

    @Override
    public void shareFolderVideoUrl2(long vodId) throws RemoteException {
        getBusinessModule().shareFolderVideoUrl(vodId);
    }

    @Override
    public void changePasswordReset2(String account, String accountType, String accountRegion, String password) throws RemoteException {
        getBusinessModule().changePasswordReset(account, accountType, accountRegion, password);
    }

    @Override
    public void guideAndExtensionVideoCount2(int side, int cardId) throws RemoteException {
        getBusinessModule().guideAndExtensionVideoCount(side, cardId);
    }

    @Override
    public void saveOrUpdateVodFile2(VodFile vodFile) throws RemoteException {
        getBusinessModule().saveOrUpdateVodFile(vodFile);
    }

    @Override
    public void sendSaveNetModeProvision2(boolean isAutoSaveNetworkMode) {
        getBusinessModule().sendSaveNetModeProvision(isAutoSaveNetworkMode);
    }

    @Override
    public void schemaTokenLogin2(String token, OauthLoginParams params, boolean needVerify, String region) throws RemoteException {
        getBusinessModule().schemaTokenLogin(token, params, needVerify, region);
    }

    @Override
    public void getPraiseList2(long nemoId, int pageIndex, int pageSize) throws RemoteException {
        getBusinessModule().getPraiseList(nemoId, pageIndex, pageSize);
    }

    @Override
    public void shareFolderToShare2(ShareFolderContactParams contactParams) throws RemoteException {
        getBusinessModule().shareFolderToShare(contactParams);
    }

    @Override
    public void updateShareCenterVideoName2(String conferenceId, ShareFolderContactParams contactParams) throws RemoteException {
        getBusinessModule().updateShareCenterVideoName(conferenceId, contactParams);
    }

    @Override
    public void praiseUpload2(long userId, long avatarVersion) throws RemoteException {
        getBusinessModule().praiseUpload(userId, avatarVersion);
    }

    @Override
    public void getShareFolderInfo2() throws RemoteException {
        getBusinessModule().getShareFolderInfo();
    }

    @Override
    public void deleteNemoCircleMember2(long nemoId, long toId, String operator) throws RemoteException {
        getBusinessModule().deleteNemoCircleMember(nemoId, toId, operator);
    }

    @Override
    public void getMeetingCount2(String token) throws RemoteException {
        getBusinessModule().getMeetingCount(token);
    }

    @Override
    public void getFolderCount2(String token) throws RemoteException {
        getBusinessModule().getFolderCount(token);
    }

    @Override
    public void getCallUrlInfo2(String token, String remoteNemoAddress) throws RemoteException {
        getBusinessModule().getCallUrlInfo(token, remoteNemoAddress);
    }

    @Override
    public void accountDeleteUserCheck2() throws RemoteException {
        getBusinessModule().accountDeleteUserCheck();
    }

    @Override
    public void bindNc20DeviceToEnterprise2(String token, String sn) throws RemoteException {
        getBusinessModule().bindNC20DeviceToEnterprise(token, sn);
    }

    @Override
    public void incomingCallUrlInfo2(String callInUri, String token) throws RemoteException {
        getBusinessModule().incomingcallUrlInfo(callInUri, token);
    }

    @Override
    public void logoutEnterprise2(String token) throws RemoteException {
        getBusinessModule().logoutEnterprise(token);
    }

    @Override
    public void getNc20DeviceInfo2(String sn) throws RemoteException {
        getBusinessModule().getNC20DeviceInfo(sn);
    }

    @Override
    public void inProtectEnterpriseList(String token) throws RemoteException {
        getBusinessModule().inProtectEnterpriseList(token);
    }

    @Override
    public void overMeeting2(String token, String dialNumber, String meetingId, String t) throws RemoteException {
        getBusinessModule().overMeeting(token, dialNumber, meetingId, t);
    }

    @Override
    public void endSpeech2(String token, String dialNumber, String meetingId) {
        getBusinessModule().endSpeech(token, dialNumber, meetingId);
    }

    @Override
    public void meetingHostOwner2(long id, String dialNumber, String meetingId) throws RemoteException {
        getBusinessModule().meetingHostOwner(id, dialNumber, meetingId);
    }

    @Override
    public void endDynamicGroup2(String token, String dialNumber, String meetingId) {
        getBusinessModule().endDynamicGroup(token, dialNumber, meetingId);
    }

    @Override
    public void noticeEndMeeting() throws RemoteException {
        getBusinessModule().noticeEndMeeting();
    }

    @Override
    public void getEnterpriseAiConfig2(String fromWhere) {
        getBusinessModule().getEnterpriseAiConfig(fromWhere);
    }

    @Override
    public void getTmpKey2() {
        getBusinessModule().getTmpKey();
    }

    @Override
    public void nationalActiveGift2(long timeStamp, String tempToken) throws RemoteException {
        getBusinessModule().nationalActiveGift(timeStamp, tempToken);
    }

    @Override
    public void accountDeletePermissionCheck2() throws RemoteException {
        getBusinessModule().accountDeletePermissionCheck();
    }

    @Override
    public void accountDeletePasswordCheck2(long time, String mobile) throws RemoteException {
        getBusinessModule().accountDeletePasswordCheck(time, mobile);
    }

    @Override
    public void accountDelete2(String token, long reason, String reasonDescribe) throws RemoteException {
        getBusinessModule().accountDelete(token, reason, reasonDescribe);
    }

    @Override
    public void deleteCmrVod(String token, long fileId, long vodId) throws RemoteException {
        getBusinessModule().deleteCMRVod(token, fileId, vodId);
    }

    @Override
    public void deleteRecordFile(long recordId, long ownerId, long fileId, long vodId) throws RemoteException {
        getBusinessModule().deleteRecordFile(recordId, ownerId, fileId, vodId);
    }

    @Override
    public void scanningSign2(ScanningSignParams signParams) throws RemoteException {
        getBusinessModule().scanningSign(signParams);
    }

    @Override
    public void sign2(SignParams signParams) throws RemoteException {
        getBusinessModule().sign(signParams);
    }

    @Override
    public void getChatPermission2(String localConferenceId, String remoteConferenceId, String deviceId) throws RemoteException {
        getBusinessModule().getChatPermission(localConferenceId, remoteConferenceId, deviceId);
    }

    @Override
    public void applyJoinEnterprise2(String enterpriseNumber, String identityPrompt, String enterpriseId) throws RemoteException {
        getBusinessModule().applyJoinEnterprise(enterpriseNumber, identityPrompt, enterpriseId);
    }

    @Override
    public void deleteShareCenterFolder2(String deviceId) throws RemoteException {
        getBusinessModule().deleteShareCenterFolder(deviceId);
    }

    @Override
    public void isShowTicketsDialog2(long nemoId, boolean isCalled) throws RemoteException {
        getBusinessModule().isShowTicketsDialog(nemoId, isCalled);
    }

    @Override
    public void getOperationGuideVideo2(int side, int cardId) throws RemoteException {
        getBusinessModule().getOperationGuideVideo(side, cardId);
    }

    @Override
    public void ticketsEnter2(long nemoId) throws RemoteException {
        getBusinessModule().ticketsEnter(nemoId);
    }

    @Override
    public void enterpriseMerge2() throws RemoteException {
        getBusinessModule().enterpriseMerge();
    }

    @Override
    public void confirmOrCancelLogin2(boolean option, String token) throws RemoteException {
        getBusinessModule().confirmOrCancelLogin(option, token);
    }

    @Override
    public void anonymousPhoneVerify2(CodeLoginParams loginParams) throws RemoteException {
        getBusinessModule().anonymousPhoneVerify(loginParams);
    }

    @Override
    public void shareFolderVideo2(String mediaId, String userId, String cmrTitle, int beginTime, int endTime, String conferenceNumber, String token) throws RemoteException {
        getBusinessModule().shareFolderVideo(mediaId, userId, cmrTitle, beginTime, endTime, conferenceNumber, token);
    }

    @Override
    public void messageFeedBack2(long deviceID, String messageID, int feedback) throws RemoteException {
        getBusinessModule().messageFeedBack(deviceID, messageID, feedback);
    }

    @Override
    public void registLogin2(RegistLoginParams loginParams) throws RemoteException {
        getBusinessModule().registLogin(loginParams);
    }

    @Override
    public void isBusinessOwnership2(String enterpriseNumber) throws RemoteException {
        getBusinessModule().isBusinessOwnership(enterpriseNumber);
    }

    @Override
    public void agreeOrRejectJoinEnterprise2(String token, String enterpriseNumber, String enterpriseId) throws RemoteException {
        getBusinessModule().agreeOrRejectJoinEnterprise(token, enterpriseNumber, enterpriseId);
    }

    @Override
    public void register2(RegisterParams registerParams) throws RemoteException {
        getBusinessModule().register(registerParams);
    }

    @Override
    public void getLatestPraise2(long nemoId) throws RemoteException {
        getBusinessModule().getLatestPraise(nemoId);
    }

    @Override
    public void getVodsCmrVideoList(long nemoId, int type, int pageIndex) throws RemoteException {
        getBusinessModule().getVodsCMRVideoList(nemoId, type, pageIndex);
    }

    @Override
    public void requestCmrShareUrl(String cmrUri, String token) throws RemoteException {
        getBusinessModule().requestCmrShareUrl(cmrUri, token);
    }

    @Override
    public void requestFavorites(long recordId, long byUserId, String username, boolean loginUser) throws RemoteException {
        getBusinessModule().requestFavorities(recordId, byUserId, username, loginUser);
    }

    @Override
    public void renameFavorite2(long recordId, long ownerId, long fileId, String albumName) throws RemoteException {
        getBusinessModule().renameFavorite(recordId, ownerId, fileId, albumName);
    }

    @Override
    public void checkConferencePassword(String token, String accountType, boolean t, String displayName, String remoteNumber, String param) {
        getBusinessModule().checkConferencePwd(token, accountType, t, displayName, remoteNumber, param);
    }

    @Override
    public void checkMeetingPwd(String number, String pwd) throws RemoteException {
        getBusinessModule().checkMeeingPwd(number, pwd);
    }

    @Override
    public void bindDeviceByCode2(String token, long deviceId, String identify) throws RemoteException {
        getBusinessModule().bindDeviceByCode(token, deviceId, identify);
    }

    @Override
    public void bindDevice(long deviceId, String identity, String pwd) throws RemoteException {
        getBusinessModule().bindDevice(deviceId, identity, pwd);
    }

    @Override
    public void sendActivationCodeForResetPwd2(String token, String accountType, String accountRegion) throws RemoteException {
        getBusinessModule().sendActivationCodeForResetPwd(token, accountType, accountRegion);
    }

    @Override
    public void reportVerificationCode2(String account, String type, String region, String verificationCode) throws RemoteException {
        getBusinessModule().reportVerificationCode(account, type, region, verificationCode);
    }

    @Override
    public void reportOperationActivity(String token, String activityId, String action) throws RemoteException {
        getBusinessModule().reportOperationActivity(token, activityId, action);
    }

    @Override
    public void deleteUploadFile2(long recordId) throws RemoteException {
        getBusinessModule().deleteUploadFile(recordId);
    }

    @Override
    public void uploadOneImage(long albumId, String path) throws RemoteException {
        getBusinessModule().uploadOneImage(albumId, path);
    }

    @Override
    public String getVodUri2(long deviceId, String fileId) throws RemoteException {
        return getBusinessModule().getVodUri(deviceId, fileId);
    }

    @Override
    public void updateUserDeviceConfig2(Config config) throws RemoteException {
        getBusinessModule().updateUserDeviceConfig(config);
    }

    @Override
    public Config getUserDeviceConfigById(long deviceId) throws RemoteException {
        return getBusinessModule().getUserDeviceConfigById(deviceId);
    }

    @Override
    public void genVodPublicUrl2(long recordId, long ownerId, long fileId) throws RemoteException {
        getBusinessModule().genVodPublicUrl(recordId, ownerId, fileId);
    }

    @Override
    public void getDefaultServerConfig2() throws RemoteException {
        getBusinessModule().getDefaultServerConfig();
    }

    @Override
    public void fetchServerConfig(boolean force, boolean showLoading) throws RemoteException {
        getBusinessModule().fetchServerConfig(force, showLoading);
    }

    @Override
    public void getRecentSchedulerMeeting2(String startTime, String endTime) throws RemoteException {
        getBusinessModule().getRecentSchedulerMeeting(startTime, endTime);
    }

    @Override
    public void updateNotificationFinished(Notification notification) throws RemoteException {
        getBusinessModule().updateNotificationToHasFinished(notification);
    }

    @Override
    public void removeVodPublicUrl2(long recordId, long vodId) throws RemoteException {
        getBusinessModule().removeVodPublicUrl(recordId, vodId);
    }

    @Override
    public void epidemicGive2(String token, long deviceId, String identity) throws RemoteException {
        getBusinessModule().epidemicGive(token, deviceId, identity);
    }

    @Override
    public void checkVerificationCode2(String account, String verificationCode) throws RemoteException {
        getBusinessModule().checkVerificationCode(account, verificationCode);
    }

    @Override
    public void reportUpgradeEvent2(String sn) throws RemoteException {
        getBusinessModule().reportUpgradeEvent(sn);
    }

    @Override
    public void clientHasNewVersion() throws RemoteException {
        getBusinessModule().clientHasNewVersion();
    }

    @Override
    public List<NemoCircle> getMyNemoCircles2() throws RemoteException {
        return getBusinessModule().getMyNemoCircles();
    }

    @Override
    public Map<String, String> queryNemoAvatarsByNumber() throws RemoteException {
        return getBusinessModule().queryNemoAvatarsByNemoNumber();
    }

    @Override
    public long countDevicesForDeviceList() throws RemoteException {
        return getBusinessModule().countDevicesForDeviceList();
    }

    @Override
    public boolean hasNemo() throws RemoteException {
        return getBusinessModule().hasNemo();
    }

    @Override
    public boolean isAdminOrIsPrivacyOnlyOneNemo() throws RemoteException {
        return getBusinessModule().isAdminOrIsPrivacyOnlyOneNemo();
    }

    @Override
    public CloudMeetingRoom getCmr() throws RemoteException {
        return getBusinessModule().getCmr();
    }

    @Override
    public void markEventPlayed(long eventId) throws RemoteException {
        getBusinessModule().markEventPlayed(eventId);
    }

    @Override
    public LayerOperation queryLayerOperation() throws RemoteException {
        return getBusinessModule().queryLayerOperation();
    }

    @Override
    public void addFriend(long userId, String identity, long[] nemoIds, NemoPrivacy nemoPrivacy) throws RemoteException {
        getBusinessModule().addFriend(userId, identity, nemoIds, nemoPrivacy);
    }

    @Override
    public void agreeFriendReq(String guid, long[] nemoIds) throws RemoteException {
        getBusinessModule().agreeFriendReq(guid, nemoIds);
    }

    @Override
    public void agreeAddNemoReq(String guid, String message, long nemoId, CommunityRules[] rules) throws RemoteException {
        getBusinessModule().agreeAddNemoReq(guid, message, nemoId, rules);
    }

    @Override
    public void requestOptPrivacy(long nemoId, String guid, long userId, CommunityRules[] rules) throws RemoteException {
        getBusinessModule().requestOptPrivacy(nemoId, guid, userId, rules);
    }

    @Override
    public void getConferenceRankList(long nemoId, boolean refresh) throws RemoteException {
        getBusinessModule().getConferenceRankList(nemoId, refresh);
    }

    @Override
    public void meetingCharge(String token) throws RemoteException {
        getBusinessModule().meetingCharge(token);
    }

    @Override
    public void superAdmin() throws RemoteException {
        getBusinessModule().superAdmin();
    }

    /**
     * Sorts the circle list from queryNemoCircle2 in place so that circles the login user manages
     * come first, and returns that same list. A null or empty list is returned before the login
     * user is read, so neither case needs a logged-in user.
     */
    @Override
    public List<NemoCircle> getSortedNemoCircles() throws RemoteException {
        List<NemoCircle> nemoCircleList = queryNemoCircle2();
        if (nemoCircleList == null) {
            return null;
        } else if (nemoCircleList.size() == 0) {
            return nemoCircleList;
        }
        // Read once before sorting and captured by the comparator. It needs a login profile, and
        // every circle needs a manager.
        long userId = getLoginUser2().getId();
        // circles managed by the login user come first
        Collections.sort(nemoCircleList, new Comparator<NemoCircle>() {
            @Override
            public int compare(NemoCircle nemoCircle, NemoCircle nemoCircle1) {
                int admin1 = nemoCircle.getManager().getId() == userId ? 1 : 0;
                int admin2 = nemoCircle1.getManager().getId() == userId ? 1 : 0;
                // Each flag is 0 or 1, so the result is -1, 0 or 1 and cannot overflow. Example:
                // circles A (another manager), B (login user), C (another manager) sort to B, A,
                // C, because the stable sort keeps A before C.
                return admin2 - admin1;
            }
        });
        return nemoCircleList;
    }

    @Override
    public boolean checkNeedLogin2() throws RemoteException {
        return getBusinessModule().checkNeedLogin();
    }

    @Override
    public long countUnreadShare2(long deviceId) {
        return getBusinessModule().countUnreadShare(deviceId);
    }

    /**
     * Takes the device id as an int, unlike the long device ids elsewhere in this class.
     */
    @Override
    public boolean checkDataLoaded2(int deviceId) throws RemoteException {
        return getBusinessModule().checkDataLoaded(deviceId);
    }

    /**
     * Returns a display URL for the newest of three candidates looked up with the given id: the
     * latest VOD, the latest album and the latest upload batch. A VOD yields its decoded
     * thumbnail, an album the URL of its first item, and an upload batch its first stored path.
     * With no candidate, or an album without items, the result is the empty string.
     */
    @Override
    public String getLatestThumbnailUrl(long fileId) {
        List<Object> items = new ArrayList<>();
        VodFile vodFile = getBusinessModule().getLatestVodFile(fileId);
        if(vodFile != null) {
            items.add(vodFile);
        }
        Album album = getBusinessModule().getLatestAlbum(fileId);
        if(album != null) {
            items.add(album);
        }
        UploadFile uploadFile = getBusinessModule().getLatestUploadFile(fileId);
        if(uploadFile != null) {
            items.add(uploadFile);
        }

        // The same newest-first order as queryShareModels, applied over mixed types. Example: a
        // VOD at 100, an album at 150 and an upload with id 120 sort as album, upload, VOD, so the
        // album's first item supplies the URL.
        Collections.sort(items, new Comparator<Object>() {
            @Override
            public int compare(Object lh, Object rh) {
                long lhTimeStamp = timestampOf(lh);
                long rhTimeStamp = timestampOf(rh);
                if (rhTimeStamp > lhTimeStamp) {
                    return 1;
                } else if (rhTimeStamp < lhTimeStamp) {
                    return -1;
                } else {
                    return 0;
                }
            }

            // Upload batches again use their id as their time. A null or unrecognised object
            // counts as 0.
            public long timestampOf(Object object) {
                if(object == null) {
                    return 0L;
                }
                if(object instanceof VodFile) {
                    return ((VodFile)object).getTimestamp();
                } else if(object instanceof Album) {
                    return ((Album) object).getTimestamp();
                } else if(object instanceof  UploadFile) {
                    return ((UploadFile)object).getId();
                } else {
                    return 0L;
                }
            }
        });

        if(items.size() > 0) {
            Object object = items.get(0);
            if(object instanceof VodFile) {
                return getVodThumbnailUrl((VodFile)object);
            } else if(object instanceof Album) {
                // The loop returns on its first pass, so only the first album item is used. An
                // album with no items falls through to the empty-string return.
                for(AlbumItem albumItem : ((Album)object).getItems()) {
                    return getAlbumItemUrl(albumItem);
                }
            } else if(object instanceof  UploadFile) {
                // The batch must hold at least one path, or get(0) throws
                // IndexOutOfBoundsException.
                return ((UploadFile)object).getUploadFiles().get(0);
            }
        }
        return "";
    }

    /**
     * From here to getVodThumbnailUrl, the call-session methods use no state of this class.
     * Queries answer a fixed null or false, and the callbacks take no action, whatever the
     * arguments.
     */
    @Override
    public String getSigVersion() {
        return null;
    }

    @Override
    public boolean isSiteOnline(String siteNumber) throws RemoteException {
        return false;
    }

    @Override
    public void onCallStateChanged(int oldState) throws RemoteException {

    }

    @Override
    public void onCallEnded() throws RemoteException {

    }

    @Override
    public void onCallModeChanged(int oldMode, CallMode newMode, boolean autoMode, boolean externalProvider) throws RemoteException {

    }

    @Override
    public boolean isAudioOnlyMode() throws RemoteException {
        return false;
    }

    @Override
    public void onFeccCommand(int iRemoteCapLevel, FECCCommand feccCommand, int mode) throws RemoteException {

    }

    @Override
    public void onTextMessage(int from, String textInfo, String textType) throws RemoteException {

    }

    @Override
    public void onParticipantList(int reason, String list, List<String> participantIdList) throws RemoteException {

    }

    @Override
    public void onParticipantUpdate(String siteDetailList) throws RemoteException {

    }

    @Override
    public void onParticipantsAdded(int sites, List<String> participantIdList) throws RemoteException {

    }

    @Override
    public void onInformationUpdate(int iCause, List<String> listStreamIDs, Information sigInformation) throws RemoteException {

    }

    @Override
    public boolean isCallConnected() throws RemoteException {
        return false;
    }

    @Override
    public void onMuteChanged(int sites, boolean isMute) throws RemoteException {

    }

    @Override
    public boolean isScreenShareActive() throws RemoteException {
        return false;
    }

    @Override
    public void onShareChanged(boolean isShareing) throws RemoteException {

    }

    @Override
    public void onRecordingChanged(boolean recording) throws RemoteException {

    }

    @Override
    public boolean isCallEncrypted() throws RemoteException {
        return false;
    }

    @Override
    public boolean isCallActive() throws RemoteException {
        return false;
    }

    @Override
    public void closeExtraMediaSession() throws RemoteException {

    }

    @Override
    public void onLayoutChanged(boolean isSubStreamLayout) throws RemoteException {

    }

    @Override
    public void saveDump() throws RemoteException {

    }

    @Override
    public void onCallRecovered() throws RemoteException {

    }

    @Override
    public void onCallReconnecting() throws RemoteException {

    }

    @Override
    public void onMuteStatusWithReason(int sites, boolean isOperatorMuted, String audioPromptLanguage) throws RemoteException {

    }

    @Override
    public boolean isRemoteControlActive() throws RemoteException {
        return false;
    }

    @Override
    public CallSession getCallSession() throws RemoteException {
        return null;
    }

    @Override
    public void sendDtmf(int site, String content, String prompt) throws RemoteException {

    }

    @Override
    public void setSpeakerMute(boolean speakerMute) throws RemoteException {

    }

    @Override
    public void openExtraMediaSession(int siteId, boolean autoClose) throws RemoteException {

    }

    @Override
    public void onCallReset() throws RemoteException {

    }

    @Override
    public void setContentMode(boolean contentMode) throws RemoteException {

    }

    @Override
    public void enableDBA(boolean isEnable) throws RemoteException {

    }

    @Override
    public void setEnableExtraSession(boolean enable) throws RemoteException {

    }

    @Override
    public void onFeccCommandForSite(String siteUri, FECCCommand feccCommand, int mode) throws RemoteException {

    }

    @Override
    public void onLocalMuteChanged(boolean isMuted) throws RemoteException {

    }

    @Override
    public void contentShareToApStart(String pushUrl) throws RemoteException {

    }

    @Override
    public void contentShareToApStop() throws RemoteException {

    }

    @Override
    public void contentShareToApUpdateParam(String profile) throws RemoteException {

    }

    @Override
    public void onSiteNameChanged(String name) {

    }

    /**
     * Turns a VOD's stored thumbnail into an HTTP URL through the UrlManager singleton, which also
     * receives the file id.
     */
    private String getVodThumbnailUrl(VodFile vodFile) {
        return UrlManager.getInstance().getDecodedThumbnailUrl(vodFile.getThumbnail(), vodFile.getFileId());
    }

    /**
     * Decodes an album item through UrlManager, starting from the item's thumbnail field.
     */
    private String getAlbumItemUrl(AlbumItem albumItem) {
        return UrlManager.getInstance().getDecodedAlbumUrl(albumItem.getThumbnail());
    }

    /**
     * Uses the same decoding and the same thumbnail field as getAlbumItemUrl.
     */
    private String getAlbumItemThumbnailUrl(AlbumItem albumItem) {
        return UrlManager.getInstance().getDecodedAlbumUrl(albumItem.getThumbnail());
    }

    /**
     * Finds the profile to show as a share's operator. The login user gets their own profile with
     * no circle check. For anyone else, when a circle is given, the user must be its manager or
     * one of its members, or the result is null. When the circle is null, no check is made. A user
     * who passes is looked up among contacts, and that lookup may itself return null. A login user
     * must exist.
     */
    private UserProfile getOperatorProfile(NemoCircle nemoCircle, long userId) throws RemoteException {
        if (userId == getLoginUser2().getId()) {
            return getLoginUser2();
        }

        if (nemoCircle != null) {
            boolean find = false;
            // Members whose profile is null are skipped. The loop stops at the first id match.
            for (UserNemoCircle userNemoCircle : nemoCircle.getUsers()) {
                UserProfile userProfile = userNemoCircle.getUser();
                if (userProfile != null && userProfile.getId() == userId) {
                    find = true;
                    break;
                }
            }

            // Passes when the user manages the circle or was found among its members; null is
            // returned only when both fail. Example: with manager 7 and members 3 and 5, userId 5
            // and userId 7 pass, userId 9 gets null.
            if (((nemoCircle.getManager().getId() == userId) ? true : find) == false)
                return null;
        }

        return getContactById2(userId);
    }

    // The names the screens call, each forwarding to the stub method that does that work.

    @Override
    public void login(LoginParams loginParams) throws RemoteException {
        // Routes to login2, the variant that passes true to the business login.
        login2(loginParams);
    }

    @Override
    public void loginByPassword(LoginParams loginParams) throws RemoteException {
        // Routes to loginWithoutEncode, the variant that passes false to the business login.
        loginWithoutEncode(loginParams);
    }

    @Override
    public void loginByEncryptedPassword(LoginParams loginParams) throws RemoteException {
        loginEncoded(loginParams);
    }

    @Override
    public void loginEncrypted(LoginParams loginParams) throws RemoteException {
        loginEncoded(loginParams);
    }

    @Override
    public void loginByToken(LoginParams loginParams) throws RemoteException {
        loginByToken2(loginParams);
    }

    @Override
    public void loginByWechat(WechatLoginParams loginParams) throws RemoteException {
        // This name and loginWithWechat both end in wechatLogin2.
        wechatLogin2(loginParams);
    }

    @Override
    public void loginWithWechat(WechatLoginParams loginParams) throws RemoteException {
        wechatLogin2(loginParams);
    }

    @Override
    public void loginWithCode(CodeLoginParams params) throws RemoteException {
        identifyCodeLogin(params);
    }

    @Override
    public void bindPhoneForWechat(WechatBindPhoneParams bindPhoneParams) throws RemoteException {
        wechatBindPhone2(bindPhoneParams);
    }

    /**
     * This name and registerLogin both end in registLogin2.
     */
    @Override
    public void registerAndLogin(RegistLoginParams loginParams) throws RemoteException {
        registLogin2(loginParams);
    }

    @Override
    public void registerLogin(RegistLoginParams loginParams) throws RemoteException {
        registLogin2(loginParams);
    }

    @Override
    public LoginResponse getLastLoginResponse() throws RemoteException {
        return getLastLoginUser2();
    }

    @Override
    public void localLogout() throws RemoteException {
        localLogOut2();
    }

    @Override
    public boolean isLoginRequired() throws RemoteException {
        // This name and isNeedLogin both return checkNeedLogin2.
        return checkNeedLogin2();
    }

    @Override
    public boolean isNeedLogin() throws RemoteException {
        return checkNeedLogin2();
    }

    @Override
    public void confirmScanLogin(boolean option, String token) throws RemoteException {
        confirmOrCancelLogin2(option, token);
    }

    @Override
    public void requestSmsCode(String identity, String serialNumber, String type, String loginFrom) throws RemoteException {
        // Arguments pass by position: identity becomes region, serialNumber becomes identity, type
        // becomes ipAddr, and loginFrom stays loginFrom. The next three aliases map the same way.
        sendActivationCode2(identity, serialNumber, type, loginFrom);
    }

    @Override
    public void requestVerificationCode(String identity, String serialNumber, String type, String loginFrom) throws RemoteException {
        sendActivationCode2(identity, serialNumber, type, loginFrom);
    }

    @Override
    public void requestRegisterCode(String identity, String serialNumber, String type, String loginFrom) throws RemoteException {
        sendActivationCode2(identity, serialNumber, type, loginFrom);
    }

    @Override
    public void sendVerificationCode(String identity, String serialNumber, String type, String loginFrom) throws RemoteException {
        sendActivationCode2(identity, serialNumber, type, loginFrom);
    }

    @Override
    public void sendActivationCode(String identity, String serialNumber, String type) throws RemoteException {
        // This three-argument method is a different interface method from sendActivationCode2. By
        // position, identity goes in as token, serialNumber as accountType and type as
        // accountRegion.
        sendActivationCodeForResetPwd2(identity, serialNumber, type);
    }

    @Override
    public void verifyRegisterCode(String account, String verificationCode) throws RemoteException {
        // Ends in the same business call as register(phone, verificationCode), through
        // checkVerificationCode2.
        checkVerificationCode2(account, verificationCode);
    }

    @Override
    public void updatePassword(String account, String oldPassword, String newPassword, String type) throws RemoteException {
        // By position, account becomes phone, oldPassword becomes password, and type fills the
        // verificationCode slot.
        changePassword2(account, oldPassword, newPassword, type);
    }

    @Override
    public CloudMeetingRoom getCloudMeetingRoom() throws RemoteException {
        // getLoginAccount reaches the business getCmr through this method.
        return getCmr();
    }

    @Override
    public LayerOperation getLayerOperation() throws RemoteException {
        return queryLayerOperation();
    }

    @Override
    public UserProfile getLoginUser() throws RemoteException {
        // This method and the next three names all return getLoginUser2.
        return getLoginUser2();
    }

    @Override
    public UserProfile getUserProfile() throws RemoteException {
        return getLoginUser2();
    }

    @Override
    public UserProfile getCurrentUser() throws RemoteException {
        return getLoginUser2();
    }

    @Override
    public UserProfile getCurrentUserProfile() throws RemoteException {
        return getLoginUser2();
    }

    @Override
    public List<NemoCircle> getNemoCircles() throws RemoteException {
        // Uses getMyNemoCircles2, a different business call from the queryNemoCircle2 list that
        // getSortedNemoCircles sorts.
        return getMyNemoCircles2();
    }

    @Override
    public NemoCircle getNemoCircle(long deviceId) throws RemoteException {
        // Looks the circle up by device id, not through queryNemoCircleById2.
        return queryNemoCircleByDeviceId2(deviceId);
    }

    @Override
    public Promotion getPromotion() throws RemoteException {
        return getLatestPromotion2();
    }

    @Override
    public List<UnitedMessage> getUnitedMessages() throws RemoteException {
        return getAllUnitedMsgs2();
    }

    @Override
    public UserDevice getUserDevice() throws RemoteException {
        // Returns the login device, not a device from the list.
        return getLoginDevice2();
    }

    @Override
    public List<UserDevice> getUserDevices() throws RemoteException {
        // Uses the device-list query, not getMyDevices2.
        return getDevicesForDeviceList2();
    }

    @Override
    public UserDevice loadUserDevice(long deviceId) throws RemoteException {
        return getDeviceById2(deviceId);
    }

    @Override
    public KeyNemoEvent getKeyNemoEvent(long eventId) throws RemoteException {
        return queryKeyEventById2(eventId);
    }

    @Override
    public VodFile getVodFile(long fileId) throws RemoteException {
        // Goes through getVodFileWithThumbnail, so the returned file carries the decoded HTTP
        // thumbnail.
        return getVodFileWithThumbnail(fileId);
    }

    /** The key event screen hands a key event's id and key: the play link of its clip, a file of its device. */
    @Override
    public String getVodPlayUrl(long eventId, String cryptoKey) throws RemoteException {
        // An unknown event id gives null instead of a URL.
        KeyNemoEvent event = queryKeyEventById2(eventId);
        // The event's device id and its numeric file id, turned into a decimal string, form the
        // getVodUri2 request.
        return event == null ? null : getVodUri2(event.getDevice(), String.valueOf(event.getFileId()));
    }

    @Override
    public void markVodPlayed(long eventId) throws RemoteException {
        // The event id goes straight to markEventPlayed.
        markEventPlayed(eventId);
    }

    @Override
    public long countUnreadFamilyAlbums() throws RemoteException {
        return countUnreadFamilyAlbum2();
    }

    @Override
    public void changeManager(long nemoId, long userId) throws RemoteException {
        changeManager2(nemoId, userId);
    }

    @Override
    public void acceptFriend(long contactId) throws RemoteException {
        // The contact id is passed unchanged as the invitation to agree to.
        agreeFriendInvitation2(contactId);
    }

    @Override
    public void deleteUserNotification(String guid) throws RemoteException {
        deleteNotification2(guid);
    }

    @Override
    public void saveOrUpdateCallRecord(CallRecord record) throws RemoteException {
        // Goes through saveCallRecord2; the business module decides whether to insert or update.
        saveCallRecord2(record);
    }

    @Override
    public void updateDesktopBadge() throws RemoteException {
        updateDeskTopBadge2();
    }

    @Override
    public void updatePushToken(String token, long enterpriseId) throws RemoteException {
        // The token and enterprise id go to sendPushNotificationToken2 in the same order.
        sendPushNotificationToken2(token, enterpriseId);
    }

    @Override
    public void updateUserKickedOutPrompt(String content) throws RemoteException {
        updateUserKickedOutPrompt2(content);
    }

    @Override
    public void reportShare(String token, String serialNumber) throws RemoteException {
        // sendShare further down makes the same call.
        reportShareEvent2(token, serialNumber);
    }

    @Override
    public void unregisterMessenger(Messenger messenger) throws RemoteException {
        unregisterClient(messenger);
    }

    @Override
    public void refreshUserInfo() throws RemoteException {
        // Only the user configuration is synced; friend invitations are not.
        syncUserConfig2();
    }

    @Override
    public void endCall() throws RemoteException {
        // Ends the call through the business module's remoteHangUp.
        remoteHangUp();
    }

    @Override
    public void logoutAnonymous() throws RemoteException {
        anonymousLogout();
    }

    @Override
    public void createEnterprise(EnterpriseParams enterpriseParams) throws RemoteException {
        createEnterprise2(enterpriseParams);
    }

    @Override
    public void alterEnterpriseName(String token, String enterpriseName) throws RemoteException {
        alterEnterpriseName2(token, enterpriseName);
    }

    /**
     * The single argument is passed as the enterprise short name.
     */
    @Override
    public void alterShortName(String enterpriseName) throws RemoteException {
        alterEnterpriseShortName2(enterpriseName);
    }

    @Override
    public void matchEnterpriseName(String key) throws RemoteException {
        enterpriseFuzzyMatching2(key);
    }

    @Override
    public void queryEnterprisePay(String token) throws RemoteException {
        // This name and requestEnterprisePay both end in isEnterprisePay2.
        isEnterprisePay2(token);
    }

    @Override
    public void requestEnterprisePay(String token) throws RemoteException {
        isEnterprisePay2(token);
    }

    @Override
    public void queryEnterpriseInfo() throws RemoteException {
        enterpriseInfo2();
    }

    @Override
    public void queryEnterpriseExtension(String token) throws RemoteException {
        // This name and requestEnterpriseExtension both go to the business enterpriseConfig.
        // queryPasswordRule uses the separate queryEnterpriseConfig.
        enterpriseConfig2(token);
    }

    @Override
    public void requestEnterpriseExtension(String token) throws RemoteException {
        enterpriseConfig2(token);
    }

    @Override
    public void writeOffEnterprise(String token) throws RemoteException {
        // Goes to logoutEnterprise2 with the token.
        logoutEnterprise2(token);
    }

    @Override
    public void markNewsRead(List<String> list) throws RemoteException {
        // The list of strings is passed unchanged to updateMessageReadState2.
        updateMessageReadState2(list);
    }

    @Override
    public void removeUsers(List<String> identiys) throws RemoteException {
        removeUserFromEnterprise2(identiys);
    }

    @Override
    public void requestCopyLink(String token, String displayName, String content, String actionSource) throws RemoteException {
        getCopyLinkContent2(token, displayName, content, actionSource);
    }

    @Override
    public void requestPraise(long nemoId) throws RemoteException {
        getLatestPraise2(nemoId);
    }

    /**
     * The main screen asks from its clock on (startTime, ms) with no end: the next scheduled
     * meeting, which the home tab's card shows.
     */
    @Override
    public void syncServerTime(String startTime, String endTime) throws RemoteException {
        // Both strings are passed on unchanged. Nothing is returned, so whatever the business call
        // produces is not handed back from here.
        getRecentSchedulerMeeting2(startTime, endTime);
    }

    @Override
    public void queryConferenceRank(long nemoId, boolean refresh) throws RemoteException {
        getConferenceRankList(nemoId, refresh);
    }

    @Override
    public void requestMeetingCharge(String token) throws RemoteException {
        meetingCharge(token);
    }

    @Override
    public void fetchServerConfig(long userId, String activity) throws RemoteException {
        // An overload selected by its (long, String) parameter types, separate from
        // fetchServerConfig(boolean, boolean). By position, userId becomes timeStamp and activity
        // becomes tempToken. fetchActivityConfig and requestActivity map the same way.
        nationalActiveGift2(userId, activity);
    }

    @Override
    public void fetchActivityConfig(long userId, String activity) throws RemoteException {
        nationalActiveGift2(userId, activity);
    }

    @Override
    public void requestActivity(long userId, String activity) throws RemoteException {
        nationalActiveGift2(userId, activity);
    }

    @Override
    public void oauthLogin(String loginPath, OauthLoginParams params, boolean withMcuDetect, String loginType) throws RemoteException {
        // Overload of oauthLogin with four arguments. By position, loginPath becomes token,
        // withMcuDetect becomes needVerify and loginType becomes region. The single-argument
        // oauthLogin goes to the business oauthLogin instead.
        schemaTokenLogin2(loginPath, params, withMcuDetect, loginType);
    }

    @Override
    public void loadServerConfig(boolean force, boolean showLoading) throws RemoteException {
        // updateCloudSetting and finishLogin further down make this same call.
        fetchServerConfig(force, showLoading);
    }

    @Override
    public void notifyNewFeatureRead() throws RemoteException {
        updateNewFeatureRead();
    }

    @Override
    public void setSaveNetMode(boolean save) throws RemoteException {
        sendSaveNetModeProvision2(save);
    }

    @Override
    public void applyJoinEnterprise(String enterpriseId, String name, String source) throws RemoteException {
        // The arguments are reordered: name goes in as enterpriseNumber, source as identityPrompt,
        // and enterpriseId moves to the last slot.
        applyJoinEnterprise2(name, source, enterpriseId);
    }

    @Override
    public void bindNC20DeviceToEnterprise(String deviceId, String enterpriseId) throws RemoteException {
        // The arguments are swapped: enterpriseId fills the token slot and deviceId the sn slot.
        bindNc20DeviceToEnterprise2(enterpriseId, deviceId);
    }

    @Override
    public void fetchNewsMessages(long userId, String messageId) throws RemoteException {
        // By position, userId becomes newsId and messageId becomes token.
        getNewsMessage2(userId, messageId);
    }

    @Override
    public void setMessageStatus(String ownerId, String msgId, String status) throws RemoteException {
        // Both numeric strings are parsed here. A null or non-numeric ownerId or status throws
        // NumberFormatException. Example: ownerId "42" and status "1" become messageFeedBack2(42L,
        // msgId, 1), with the owner id in the device id slot.
        messageFeedBack2(Long.parseLong(ownerId), msgId, Integer.parseInt(status));
    }

    @Override
    public void updateCallRecordRead(String remoteUrl, String tag) throws RemoteException {
        // Both arguments are ignored. The call goes to the no-argument updateCallRecordRead.
        updateCallRecordRead();
    }

    @Override
    public void addFavorite(long nemoId, long eventId, String eventName, boolean loginUser) throws RemoteException {
        // By position, nemoId becomes recordId, eventId becomes byUserId and eventName becomes
        // username.
        requestFavorites(nemoId, eventId, eventName, loginUser);
    }

    /** A key event's favourite clip is shared by its file's public link (reply 4050, as genVodPublicUrl2 makes it). */
    @Override
    public void shareFavorite(long favoriteId, long eventId, String operator) throws RemoteException {
        // The favourite id serves as record id and UrlManager's current user id as owner id. The
        // event must exist, because its file id is read straight from the lookup result.
        genVodPublicUrl2(favoriteId, UrlManager.getCurrentUserId(), queryKeyEventById2(eventId).getFileId());
    }

    /** A key event is deleted as the metadata it is on the server (reply 4052, obj the event id). */
    @Override
    public void removeKeyNemoEvent(long eventId) throws RemoteException {
        // The event id fills removeMetadata2's nemoId slot.
        removeMetadata2(eventId);
    }

    @Override
    public void notifyPageResumed() throws RemoteException {
        getBusinessModule().notifyPageResumed();
    }

    @Override
    public void sendShare(String token, String serialNumber) throws RemoteException {
        reportShareEvent2(token, serialNumber);
    }

    @Override
    public void resetPassword(String phone, String verifyCode, String password, String deviceSn) throws RemoteException {
        // A business route of its own, separate from changePassword2 and changePasswordReset2.
        getBusinessModule().resetPasswordWithCode(phone, verifyCode, password, deviceSn);
    }

    @Override
    public void requestUiConfig(long userId, String enterpriseId, String landingPageId) throws RemoteException {
        // This name, reportDeviceInfo and syncEnterpriseData all make the same fetchUiConfig call
        // with the same arguments.
        getBusinessModule().fetchUiConfig(userId, enterpriseId, landingPageId);
    }

    @Override
    public void reportDeviceInfo(long userId, String enterpriseId, String landingPageId) throws RemoteException {
        getBusinessModule().fetchUiConfig(userId, enterpriseId, landingPageId);
    }

    @Override
    public void syncEnterpriseData(long userId, String enterpriseId, String landingPageId) throws RemoteException {
        getBusinessModule().fetchUiConfig(userId, enterpriseId, landingPageId);
    }

    @Override
    public boolean isAnonymousLogin() throws RemoteException {
        return getBusinessModule().isAnonymousLogin();
    }

    @Override
    public void cancelLogin() throws RemoteException {
        getBusinessModule().cancelLogin();
    }

    @Override
    public void updateEnterpriseId(String enterpriseId) throws RemoteException {
        getBusinessModule().updateEnterpriseId(enterpriseId);
    }

    @Override
    public void requestDepartments(String enterpriseId) {
        getBusinessModule().requestDepartments(enterpriseId);
    }

    @Override
    public void requestGroups(String enterpriseId) {
        getBusinessModule().requestGroups(enterpriseId);
    }

    @Override
    public void requestContacts(String enterpriseId) {
        getBusinessModule().requestContacts(enterpriseId);
    }

    @Override
    public void refreshPromotion() throws RemoteException {
        getBusinessModule().refreshPromotion();
    }

    @Override
    public void notifyLoginSuccess() throws RemoteException {
        // The screen has taken the login; the service then syncs the account's settings.
        getBusinessModule().syncUserConfig();
    }

    @Override
    public void notifyViewReady() throws RemoteException {
        // Only logs; nothing is stored and nothing is sent to the business module.
        L.i("ServiceApiStub", "a join-meeting screen is ready for the service's messages");
    }

    @Override
    public void notifyLoginViewReady() throws RemoteException {
        L.i("ServiceApiStub", "a login screen is ready for the service's messages");
    }

    @Override
    public void updateCloudSetting(boolean force, boolean showLoading) throws RemoteException {
        // Same request as loadServerConfig and finishLogin.
        fetchServerConfig(force, showLoading);
    }

    @Override
    public void finishLogin(boolean force, boolean showLoading) throws RemoteException {
        fetchServerConfig(force, showLoading);
    }

    @Override
    public CloudMeetingRoom getLoginAccount() throws RemoteException {
        // Reaches the business getCmr through getCloudMeetingRoom and then getCmr.
        return getCloudMeetingRoom();
    }

    @Override
    public void releaseSession() throws RemoteException {
        // Passes through localLogout and localLogOut2 to the business localLogOut.
        localLogout();
    }

    @Override
    public void queryPasswordRule(String account) throws RemoteException {
        // Answered under 5169: whether the account's enterprise asks for strong passwords.
        getBusinessModule().queryEnterpriseConfig(account);
    }

    @Override
    public void queryStrongPassword(String account) throws RemoteException {
        // This name and requestPasswordStrength both go through queryPasswordRule.
        queryPasswordRule(account);
    }

    @Override
    public void requestPasswordStrength(String account) throws RemoteException {
        queryPasswordRule(account);
    }

    @Override
    public void syncRemoteData() throws RemoteException {
        // The configuration sync is requested before the friend-invitation sync.
        getBusinessModule().syncUserConfig();
        getBusinessModule().syncFriendInvitation();
    }

    @Override
    public void refreshContacts() throws RemoteException {
        // Only the friend-invitation sync; the configuration sync is left out.
        getBusinessModule().syncFriendInvitation();
    }

    @Override
    public void register(String phone, String verificationCode) throws RemoteException {
        // Answered under 4082: whether the code sent to the phone is right.
        getBusinessModule().checkVerificationCode(phone, verificationCode);
    }

    @Override
    public void initRegister() throws RemoteException {
        // Only logs the start of registration; no state is set.
        L.i("ServiceApiStub", "registration starts");
    }

    @Override
    public void clearCallState() throws RemoteException {
        // Clears the call-state preference singleton directly, without going through the business
        // module.
        com.valvirex.android.preferences.CallStatePreference.getInstance().clear();
    }

    @Override
    public void setUrlKeyId(String urlKeyId) throws RemoteException {
        // The key id of the web page being shown, kept for the pages that ask for it.
        com.valvirex.android.preferences.UserPreferences.getInstance().saveString("urlKeyId", urlKeyId);
    }

    @Override
    public void notifyLiveVideo() throws RemoteException {
        // A live video opened from its notice: its red tip is no longer shown.
        new com.valvirex.android.preferences.LocalConfigPreference(com.valvirex.android.activity.MobileApplication.getAppContext())
                .setLiveRedtipVisible(UrlManager.getCurrentUserId(), false);
    }

    @Override
    public void notifyDebugSettingChanged() throws RemoteException {
        // The debug settings changed: the RTC engine takes the saved debug config.
        ((io.jalrovik.rtc.internal.XYRTCEngineEx) io.jalrovik.rtc.XYRTCEngineFactory.getEngine()).setDebugConfig(
                new app.ralmerio.DebugPreferences(com.valvirex.android.activity.MobileApplication.getAppContext()).getDebugConfig());
    }
}
