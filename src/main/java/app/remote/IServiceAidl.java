/*
 * The Java that the AIDL compiler gives for IServiceAidl, the interface between the screens and
 * the app's service (ServiceApiStub). Objects other than strings, primitives and Messengers travel
 * through Parcel.writeValue/readValue.
 */
package app.remote;

import android.os.Messenger;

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

import java.util.List;
import java.util.Map;

public interface IServiceAidl extends android.os.IInterface, com.valvirex.android.department.api.ContactRemoteService.ContactApiCallback {
    // ContactApiManager.refreshAll asks the service through these; each forwards to the call below.
    @Override
    default void requestSync(long userId, String enterpriseId, String scope) throws android.os.RemoteException {
        syncEnterpriseData(userId, enterpriseId, scope);
    }

    /**
     * The service (ServiceApiStub) takes on the enterprise and fetches its departments, groups and
     * members into the contact tables; through a proxy only the enterprise is passed on.
     */
    @Override
    default void requestDepartments(String enterpriseId) throws android.os.RemoteException {
        updateEnterpriseId(enterpriseId);
    }

    @Override
    default void requestGroups(String enterpriseId) throws android.os.RemoteException {
        updateEnterpriseId(enterpriseId);
    }

    @Override
    default void requestContacts(String enterpriseId) throws android.os.RemoteException {
        updateEnterpriseId(enterpriseId);
    }

    @Override
    default void requestUserInfo(long userId) throws android.os.RemoteException {
        refreshUserInfo();
    }

    @Override
    default void requestDefaults() throws android.os.RemoteException {
        getDefaultServerConfig2();
    }

    // CreateEnterpriseActivity tells the service about the enterprise it created or joined.
    default void onUserKeyChanged(String enterpriseId) throws android.os.RemoteException {
        updateEnterpriseId(enterpriseId);
    }

    default void onEnterpriseUpdated(String enterpriseId) throws android.os.RemoteException {
        updateEnterpriseId(enterpriseId);
    }

    default void onEnterpriseJoined(String enterpriseId) throws android.os.RemoteException {
        updateEnterpriseId(enterpriseId);
    }

    /** The user now administers an enterprise: the service asks the server for the admin state again. */
    default void onAdminBound(long userId) throws android.os.RemoteException {
        superAdmin();
    }

    /** The user's configuration follows the enterprise. */
    default void onEnterpriseAdded() throws android.os.RemoteException {
        refreshUserInfo();
    }

    /** Answered like alterEnterpriseName, under 5081 / 5082. */
    default void renameEnterprise(String enterpriseId, String enterpriseName) throws android.os.RemoteException {
        alterEnterpriseName(enterpriseId, enterpriseName);
    }

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements app.remote.IServiceAidl {
        private static final java.lang.String DESCRIPTOR = "app.remote.IServiceAidl";
        /** Construct the stub at attach it to the interface. */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
         * Cast an IBinder object into an app.remote.IServiceAidl interface,
         * generating a proxy if needed.
         */
        public static app.remote.IServiceAidl asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof app.remote.IServiceAidl))) {
                return ((app.remote.IServiceAidl) iin);
            }
            return new app.remote.IServiceAidl.Stub.Proxy(obj);
        }
        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_getWrappedDevices2: {
                    data.enforceInterface(descriptor);
                    List<WrappedDevice> _result = this.getWrappedDevices2();
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_getVodFilesWithThumbnails: {
                    data.enforceInterface(descriptor);
                    List<VodFile> _result = this.getVodFilesWithThumbnails();
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_getVodFileWithThumbnail: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    VodFile _result = this.getVodFileWithThumbnail(_arg0);
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_isPresetAdmin2: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    this.isPresetAdmin2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_loginByToken2: {
                    data.enforceInterface(descriptor);
                    LoginParams _arg0;
                    _arg0 = (LoginParams) data.readValue(getClass().getClassLoader());
                    this.loginByToken2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getLastLoginUser2: {
                    data.enforceInterface(descriptor);
                    LoginResponse _result = this.getLastLoginUser2();
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_sendActivationCode2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    String _arg3;
                    _arg3 = data.readString();
                    this.sendActivationCode2(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_login2: {
                    data.enforceInterface(descriptor);
                    LoginParams _arg0;
                    _arg0 = (LoginParams) data.readValue(getClass().getClassLoader());
                    this.login2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_loginEncoded: {
                    data.enforceInterface(descriptor);
                    LoginParams _arg0;
                    _arg0 = (LoginParams) data.readValue(getClass().getClassLoader());
                    this.loginEncoded(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_loginWithoutEncode: {
                    data.enforceInterface(descriptor);
                    LoginParams _arg0;
                    _arg0 = (LoginParams) data.readValue(getClass().getClassLoader());
                    this.loginWithoutEncode(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_tempLogin: {
                    data.enforceInterface(descriptor);
                    LoginParams _arg0;
                    _arg0 = (LoginParams) data.readValue(getClass().getClassLoader());
                    this.tempLogin(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getLoginUser2: {
                    data.enforceInterface(descriptor);
                    UserProfile _result = this.getLoginUser2();
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_hangUpResponse2: {
                    data.enforceInterface(descriptor);
                    this.hangUpResponse2();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_changePassword2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    String _arg3;
                    _arg3 = data.readString();
                    this.changePassword2(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_markLayerOperationsRead: {
                    data.enforceInterface(descriptor);
                    this.markLayerOperationsRead();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_hasUnreadNettoolAdvice: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    boolean _result = this.hasUnreadNettoolAdvice(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_clearNotifications2: {
                    data.enforceInterface(descriptor);
                    this.clearNotifications2();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_syncFriendInvitation2: {
                    data.enforceInterface(descriptor);
                    this.syncFriendInvitation2();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getAllUnitedMsgs2: {
                    data.enforceInterface(descriptor);
                    List<UnitedMessage> _result = this.getAllUnitedMsgs2();
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_moveLoginInfo2: {
                    data.enforceInterface(descriptor);
                    boolean _result = this.moveLoginInfo2();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isPrivacyInDevice: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    boolean _result = this.isPrivacyInDevice(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_queryShareModels: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    List<ShareModel> _result = this.queryShareModels(_arg0);
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_registerClient: {
                    data.enforceInterface(descriptor);
                    Messenger _arg0;
                    _arg0 = (0 != data.readInt()) ? android.os.Messenger.CREATOR.createFromParcel(data) : null;
                    this.registerClient(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterClient: {
                    data.enforceInterface(descriptor);
                    Messenger _arg0;
                    _arg0 = (0 != data.readInt()) ? android.os.Messenger.CREATOR.createFromParcel(data) : null;
                    this.unregisterClient(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateCmrVodsRead: {
                    data.enforceInterface(descriptor);
                    this.updateCmrVodsRead();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateNemoCircle2: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    String _arg1;
                    _arg1 = data.readString();
                    this.updateNemoCircle2(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryUnreadNettoolAdvice: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    NemoNettoolAdvice _result = this.queryUnreadNettoolAdvice(_arg0);
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_getEnterpriseName2: {
                    data.enforceInterface(descriptor);
                    String _result = this.getEnterpriseName2();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getScheduledMeetings2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.getScheduledMeetings2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getDevicesForDeviceList2: {
                    data.enforceInterface(descriptor);
                    List<UserDevice> _result = this.getDevicesForDeviceList2();
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_countUnreadHomeless2: {
                    data.enforceInterface(descriptor);
                    long _result = this.countUnreadHomeless2();
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case TRANSACTION_checkRecordingPermission2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.checkRecordingPermission2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateShareRead: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    this.updateShareRead(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryHomelessVod2: {
                    data.enforceInterface(descriptor);
                    List<VodFile> _result = this.queryHomelessVod2();
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_queryCmrVods: {
                    data.enforceInterface(descriptor);
                    List<VodFile> _result = this.queryCmrVods();
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_getDeskTopBadgeCount2: {
                    data.enforceInterface(descriptor);
                    int _result = this.getDeskTopBadgeCount2();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_deleteAllNotifications2: {
                    data.enforceInterface(descriptor);
                    this.deleteAllNotifications2();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryNemoCircle2: {
                    data.enforceInterface(descriptor);
                    List<NemoCircle> _result = this.queryNemoCircle2();
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_updateDisplayName2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.updateDisplayName2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_handup2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    this.handup2(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_enterIsVisibleApi2: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    this.enterIsVisibleApi2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getNewUnitedMsgs2: {
                    data.enforceInterface(descriptor);
                    List<UnitedMessage> _result = this.getNewUnitedMsgs2();
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_getUserConfig2: {
                    data.enforceInterface(descriptor);
                    UserConfig _result = this.getUserConfig2();
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_countUnreadCmrVods: {
                    data.enforceInterface(descriptor);
                    long _result = this.countUnreadCmrVods();
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case TRANSACTION_getMyStorageSpace2: {
                    data.enforceInterface(descriptor);
                    VodStorageSpace _result = this.getMyStorageSpace2();
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_getLatestHomelessVod: {
                    data.enforceInterface(descriptor);
                    VodFile _result = this.getLatestHomelessVod();
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_queryLatestCmrVod: {
                    data.enforceInterface(descriptor);
                    VodFile _result = this.queryLatestCmrVod();
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_getDeviceById2: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    UserDevice _result = this.getDeviceById2(_arg0);
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_queryKeyEventById2: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    KeyNemoEvent _result = this.queryKeyEventById2(_arg0);
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_getKeyNemoEvents: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    List<KeyNemoEvent> _result = this.getKeyNemoEvents(_arg0);
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_unbindDevice: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    this.unbindDevice(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getMyDevices2: {
                    data.enforceInterface(descriptor);
                    List<UserDevice> _result = this.getMyDevices2();
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_agreeFriendInvitation2: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    this.agreeFriendInvitation2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryWelcomeOperation2: {
                    data.enforceInterface(descriptor);
                    WelcomeOperation _result = this.queryWelcomeOperation2();
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_queryNemoAvatarsByNemoId2: {
                    data.enforceInterface(descriptor);
                    Map<Long, String> _result = this.queryNemoAvatarsByNemoId2();
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_updateWelcomeOperation2: {
                    data.enforceInterface(descriptor);
                    WelcomeOperation _arg0;
                    _arg0 = (WelcomeOperation) data.readValue(getClass().getClassLoader());
                    this.updateWelcomeOperation2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getLatestPromotion2: {
                    data.enforceInterface(descriptor);
                    Promotion _result = this.getLatestPromotion2();
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_reportShareEvent2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    this.reportShareEvent2(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reportUserAction2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    String _arg3;
                    _arg3 = data.readString();
                    this.reportUserAction2(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getContactById2: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    UserProfile _result = this.getContactById2(_arg0);
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_getLoginDevice2: {
                    data.enforceInterface(descriptor);
                    UserDevice _result = this.getLoginDevice2();
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_queryNemoCircleById2: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    NemoCircle _result = this.queryNemoCircleById2(_arg0);
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_updateHomelessRead: {
                    data.enforceInterface(descriptor);
                    this.updateHomelessRead();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryLiveAudienceCount2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.queryLiveAudienceCount2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reportCmrShare2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    this.reportCmrShare2(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_deleteNotification2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.deleteNotification2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryNemoCircleByDeviceId2: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    NemoCircle _result = this.queryNemoCircleByDeviceId2(_arg0);
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_getContacts2: {
                    data.enforceInterface(descriptor);
                    List<UserProfile> _result = this.getContacts2();
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_notifyActivityProxy: {
                    data.enforceInterface(descriptor);
                    this.notifyActivityProxy();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getNetworkState: {
                    data.enforceInterface(descriptor);
                    NetworkState _result = this.getNetworkState();
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_getIpAddress: {
                    data.enforceInterface(descriptor);
                    String _result = this.getIpAddress();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_updateNemoName2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    long _arg1;
                    _arg1 = data.readLong();
                    this.updateNemoName2(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_logout: {
                    data.enforceInterface(descriptor);
                    this.logout();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateUserKickedOutPrompt2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.updateUserKickedOutPrompt2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryUser2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.queryUser2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_uploadImages2: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    int[] _arg1;
                    _arg1 = data.createIntArray();
                    this.uploadImages2(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryNemoByNumber2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    boolean _arg1;
                    _arg1 = (0 != data.readInt());
                    this.queryNemoByNumber2(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addNemoByNumber2: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    String _arg3;
                    _arg3 = data.readString();
                    CommunityRules[] _arg4;
                    _arg4 = (CommunityRules[]) data.readValue(getClass().getClassLoader());
                    this.addNemoByNumber2(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_countNemoCircle2: {
                    data.enforceInterface(descriptor);
                    long _result = this.countNemoCircle2();
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case TRANSACTION_syncUserConfig2: {
                    data.enforceInterface(descriptor);
                    this.syncUserConfig2();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_broadcastLocation2: {
                    data.enforceInterface(descriptor);
                    this.broadcastLocation2();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addNemoCircleMember2: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    long _arg1;
                    _arg1 = data.readLong();
                    String _arg2;
                    _arg2 = data.readString();
                    CommunityRules[] _arg3;
                    _arg3 = (CommunityRules[]) data.readValue(getClass().getClassLoader());
                    this.addNemoCircleMember2(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_uploadNemoAvatar3: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    byte[] _arg1;
                    _arg1 = data.createByteArray();
                    this.uploadNemoAvatar3(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reUploadAlbumPicture2: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    this.reUploadAlbumPicture2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getNemoDeviceFolderData2: {
                    data.enforceInterface(descriptor);
                    this.getNemoDeviceFolderData2();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeFriend2: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    this.removeFriend2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeMetadata2: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    this.removeMetadata2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendFeedback2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.sendFeedback2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateCallRecordRead: {
                    data.enforceInterface(descriptor);
                    this.updateCallRecordRead();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_exitCircle2: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    this.exitCircle2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_uploadProfilePicture2: {
                    data.enforceInterface(descriptor);
                    byte[] _arg0;
                    _arg0 = data.createByteArray();
                    this.uploadProfilePicture2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_changeManager2: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    long _arg1;
                    _arg1 = data.readLong();
                    this.changeManager2(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_countUnreadFamilyAlbum2: {
                    data.enforceInterface(descriptor);
                    long _result = this.countUnreadFamilyAlbum2();
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case TRANSACTION_queryEnterpriseConfig2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.queryEnterpriseConfig2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_enterpriseConfig2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.enterpriseConfig2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_localLogOut2: {
                    data.enforceInterface(descriptor);
                    this.localLogOut2();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addOrBindNemoByCode2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    long _arg1;
                    _arg1 = data.readLong();
                    String _arg2;
                    _arg2 = data.readString();
                    boolean _arg3;
                    _arg3 = (0 != data.readInt());
                    this.addOrBindNemoByCode2(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateMessageReadState2: {
                    data.enforceInterface(descriptor);
                    List<String> _arg0;
                    _arg0 = (List<String>) data.readValue(getClass().getClassLoader());
                    this.updateMessageReadState2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateUnitedMsgsRead: {
                    data.enforceInterface(descriptor);
                    this.updateUnitedMsgsRead();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isEnterprisePay2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.isEnterprisePay2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isMyDevice: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    boolean _result = this.isMyDevice(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_checkRecordingStorage2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.checkRecordingStorage2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_remoteHangUp: {
                    data.enforceInterface(descriptor);
                    this.remoteHangUp();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeUserFromEnterprise2: {
                    data.enforceInterface(descriptor);
                    List<String> _arg0;
                    _arg0 = (List<String>) data.readValue(getClass().getClassLoader());
                    this.removeUserFromEnterprise2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_deleteHomelessVod: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    this.deleteHomelessVod(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_deleteAlbumFile: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    String _arg1;
                    _arg1 = data.readString();
                    long _arg2;
                    _arg2 = data.readLong();
                    this.deleteAlbumFile(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendAcceptIncomingCall: {
                    data.enforceInterface(descriptor);
                    this.sendAcceptIncomingCall();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updatePromotionRead: {
                    data.enforceInterface(descriptor);
                    this.updatePromotionRead();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_saveXiaoyuLiveState2: {
                    data.enforceInterface(descriptor);
                    this.saveXiaoyuLiveState2();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_notifyConflictInfo: {
                    data.enforceInterface(descriptor);
                    this.notifyConflictInfo();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_finishConflictInfo: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.finishConflictInfo(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getNewsMessage2: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    String _arg1;
                    _arg1 = data.readString();
                    this.getNewsMessage2(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_inviteFriend2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    long[] _arg1;
                    _arg1 = data.createLongArray();
                    NemoPrivacy _arg2;
                    _arg2 = (NemoPrivacy) data.readValue(getClass().getClassLoader());
                    this.inviteFriend2(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_checkNemoPassword: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    this.checkNemoPassword(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getCallRecords: {
                    data.enforceInterface(descriptor);
                    List<CallRecord> _result = this.getCallRecords();
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_getCallRecordByNumber2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    CallRecord _result = this.getCallRecordByNumber2(_arg0);
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_quitEnterprise: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.quitEnterprise(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_saveCallRecord2: {
                    data.enforceInterface(descriptor);
                    CallRecord _arg0;
                    _arg0 = (CallRecord) data.readValue(getClass().getClassLoader());
                    this.saveCallRecord2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reportAppStatus2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.reportAppStatus2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateNettoolAdviceRead: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    this.updateNettoolAdviceRead(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryUserCmr2: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    this.queryUserCmr2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateFavoriteName2: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    String _arg1;
                    _arg1 = data.readString();
                    this.updateFavoriteName2(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_dealer2: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    this.dealer2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_alterEnterpriseName2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    this.alterEnterpriseName2(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_enterpriseCharge2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.enterpriseCharge2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getCallRecordByRemoteUri2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    CallRecord _result = this.getCallRecordByRemoteUri2(_arg0);
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_queryGroupDisplayNameByConfNumber2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _result = this.queryGroupDisplayNameByConfNumber2(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getCopyLinkContent2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    String _arg3;
                    _arg3 = data.readString();
                    this.getCopyLinkContent2(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_aggregationClientApi: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    this.aggregationClientApi(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_scanLoginApi: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    this.scanLoginApi(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_alterEnterpriseShortName2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.alterEnterpriseShortName2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendPushNotificationToken2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    long _arg1;
                    _arg1 = data.readLong();
                    this.sendPushNotificationToken2(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateBindEmailStatus2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    boolean _arg1;
                    _arg1 = (0 != data.readInt());
                    this.updateBindEmailStatus2(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isAdminOrPrivacy2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    boolean _arg1;
                    _arg1 = (0 != data.readInt());
                    this.isAdminOrPrivacy2(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_entrance2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.entrance2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_enterpriseInfo2: {
                    data.enforceInterface(descriptor);
                    this.enterpriseInfo2();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getPushAdvertUrl2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.getPushAdvertUrl2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateDeskTopBadge2: {
                    data.enforceInterface(descriptor);
                    this.updateDeskTopBadge2();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateNewFeatureRead: {
                    data.enforceInterface(descriptor);
                    this.updateNewFeatureRead();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_anonymousLogin2: {
                    data.enforceInterface(descriptor);
                    LoginParams _arg0;
                    _arg0 = (LoginParams) data.readValue(getClass().getClassLoader());
                    boolean _arg1;
                    _arg1 = (0 != data.readInt());
                    this.anonymousLogin2(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_anonymousLogout: {
                    data.enforceInterface(descriptor);
                    this.anonymousLogout();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_anonymousRemoteLogout: {
                    data.enforceInterface(descriptor);
                    this.anonymousRemoteLogout();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_anonymousStartPush: {
                    data.enforceInterface(descriptor);
                    this.anonymousStartPush();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getLoginResponse: {
                    data.enforceInterface(descriptor);
                    LoginResponse _result = this.getLoginResponse();
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_oauthLogin: {
                    data.enforceInterface(descriptor);
                    OauthLoginParams _arg0;
                    _arg0 = (OauthLoginParams) data.readValue(getClass().getClassLoader());
                    this.oauthLogin(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_identifyCodeLogin: {
                    data.enforceInterface(descriptor);
                    CodeLoginParams _arg0;
                    _arg0 = (CodeLoginParams) data.readValue(getClass().getClassLoader());
                    this.identifyCodeLogin(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_bindEmail: {
                    data.enforceInterface(descriptor);
                    BindEmailParam _arg0;
                    _arg0 = (BindEmailParam) data.readValue(getClass().getClassLoader());
                    this.bindEmail(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_createEnterprise2: {
                    data.enforceInterface(descriptor);
                    EnterpriseParams _arg0;
                    _arg0 = (EnterpriseParams) data.readValue(getClass().getClassLoader());
                    this.createEnterprise2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_imHasControlPwd2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.imHasControlPwd2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_shareFolderIsVisible2: {
                    data.enforceInterface(descriptor);
                    this.shareFolderIsVisible2();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_extensionVideo2: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    this.extensionVideo2(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reportPromotion2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    this.reportPromotion2(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getEnterpriseMeetingRoomInfo2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    boolean _arg1;
                    _arg1 = (0 != data.readInt());
                    int _arg2;
                    _arg2 = data.readInt();
                    int _arg3;
                    _arg3 = data.readInt();
                    String _arg4;
                    _arg4 = data.readString();
                    String _arg5;
                    _arg5 = data.readString();
                    String _arg6;
                    _arg6 = data.readString();
                    this.getEnterpriseMeetingRoomInfo2(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_handdown2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    this.handdown2(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_inviteIpcToMeeting2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    List<IpcFormListData> _arg2;
                    _arg2 = (List<IpcFormListData>) data.readValue(getClass().getClassLoader());
                    this.inviteIpcToMeeting2(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_scheduleMeetings: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    long _arg1;
                    _arg1 = data.readLong();
                    ScheduleMeetingParams _arg2;
                    _arg2 = (ScheduleMeetingParams) data.readValue(getClass().getClassLoader());
                    this.scheduleMeetings(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getMultiFaceInfo2: {
                    data.enforceInterface(descriptor);
                    long[] _arg0;
                    _arg0 = data.createLongArray();
                    List<AiUserInfoResponse> _result = this.getMultiFaceInfo2(_arg0);
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_getFaceInfo: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    AiUserInfoResponse _result = this.getFaceInfo(_arg0);
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_meetingControlImSwitch: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    long _arg1;
                    _arg1 = data.readLong();
                    this.meetingControlImSwitch(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_thirdPartyPlay2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.thirdPartyPlay2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getWeekSummary2: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    this.getWeekSummary2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_enterpriseFuzzyMatching2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.enterpriseFuzzyMatching2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_wechatLogin2: {
                    data.enforceInterface(descriptor);
                    WechatLoginParams _arg0;
                    _arg0 = (WechatLoginParams) data.readValue(getClass().getClassLoader());
                    this.wechatLogin2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_wechatBindPhone2: {
                    data.enforceInterface(descriptor);
                    WechatBindPhoneParams _arg0;
                    _arg0 = (WechatBindPhoneParams) data.readValue(getClass().getClassLoader());
                    this.wechatBindPhone2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_shareFolderVideoUrl2: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    this.shareFolderVideoUrl2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_changePasswordReset2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    String _arg3;
                    _arg3 = data.readString();
                    this.changePasswordReset2(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_guideAndExtensionVideoCount2: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    this.guideAndExtensionVideoCount2(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_saveOrUpdateVodFile2: {
                    data.enforceInterface(descriptor);
                    VodFile _arg0;
                    _arg0 = (VodFile) data.readValue(getClass().getClassLoader());
                    this.saveOrUpdateVodFile2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendSaveNetModeProvision2: {
                    data.enforceInterface(descriptor);
                    boolean _arg0;
                    _arg0 = (0 != data.readInt());
                    this.sendSaveNetModeProvision2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_schemaTokenLogin2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    OauthLoginParams _arg1;
                    _arg1 = (OauthLoginParams) data.readValue(getClass().getClassLoader());
                    boolean _arg2;
                    _arg2 = (0 != data.readInt());
                    String _arg3;
                    _arg3 = data.readString();
                    this.schemaTokenLogin2(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getPraiseList2: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    int _arg1;
                    _arg1 = data.readInt();
                    int _arg2;
                    _arg2 = data.readInt();
                    this.getPraiseList2(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_shareFolderToShare2: {
                    data.enforceInterface(descriptor);
                    ShareFolderContactParams _arg0;
                    _arg0 = (ShareFolderContactParams) data.readValue(getClass().getClassLoader());
                    this.shareFolderToShare2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateShareCenterVideoName2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    ShareFolderContactParams _arg1;
                    _arg1 = (ShareFolderContactParams) data.readValue(getClass().getClassLoader());
                    this.updateShareCenterVideoName2(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_praiseUpload2: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    long _arg1;
                    _arg1 = data.readLong();
                    this.praiseUpload2(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getShareFolderInfo2: {
                    data.enforceInterface(descriptor);
                    this.getShareFolderInfo2();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_deleteNemoCircleMember2: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    long _arg1;
                    _arg1 = data.readLong();
                    String _arg2;
                    _arg2 = data.readString();
                    this.deleteNemoCircleMember2(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getMeetingCount2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.getMeetingCount2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getFolderCount2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.getFolderCount2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getCallUrlInfo2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    this.getCallUrlInfo2(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_accountDeleteUserCheck2: {
                    data.enforceInterface(descriptor);
                    this.accountDeleteUserCheck2();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_bindNc20DeviceToEnterprise2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    this.bindNc20DeviceToEnterprise2(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_incomingCallUrlInfo2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    this.incomingCallUrlInfo2(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_logoutEnterprise2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.logoutEnterprise2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getNc20DeviceInfo2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.getNc20DeviceInfo2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_inProtectEnterpriseList: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.inProtectEnterpriseList(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_overMeeting2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    String _arg3;
                    _arg3 = data.readString();
                    this.overMeeting2(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_endSpeech2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    this.endSpeech2(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_meetingHostOwner2: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    this.meetingHostOwner2(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_endDynamicGroup2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    this.endDynamicGroup2(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_noticeEndMeeting: {
                    data.enforceInterface(descriptor);
                    this.noticeEndMeeting();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getEnterpriseAiConfig2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.getEnterpriseAiConfig2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getTmpKey2: {
                    data.enforceInterface(descriptor);
                    this.getTmpKey2();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_nationalActiveGift2: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    String _arg1;
                    _arg1 = data.readString();
                    this.nationalActiveGift2(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_accountDeletePermissionCheck2: {
                    data.enforceInterface(descriptor);
                    this.accountDeletePermissionCheck2();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_accountDeletePasswordCheck2: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    String _arg1;
                    _arg1 = data.readString();
                    this.accountDeletePasswordCheck2(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_accountDelete2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    long _arg1;
                    _arg1 = data.readLong();
                    String _arg2;
                    _arg2 = data.readString();
                    this.accountDelete2(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_deleteCmrVod: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    long _arg1;
                    _arg1 = data.readLong();
                    long _arg2;
                    _arg2 = data.readLong();
                    this.deleteCmrVod(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_deleteRecordFile: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    long _arg1;
                    _arg1 = data.readLong();
                    long _arg2;
                    _arg2 = data.readLong();
                    long _arg3;
                    _arg3 = data.readLong();
                    this.deleteRecordFile(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_scanningSign2: {
                    data.enforceInterface(descriptor);
                    ScanningSignParams _arg0;
                    _arg0 = (ScanningSignParams) data.readValue(getClass().getClassLoader());
                    this.scanningSign2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sign2: {
                    data.enforceInterface(descriptor);
                    SignParams _arg0;
                    _arg0 = (SignParams) data.readValue(getClass().getClassLoader());
                    this.sign2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getChatPermission2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    this.getChatPermission2(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_applyJoinEnterprise2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    this.applyJoinEnterprise2(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_deleteShareCenterFolder2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.deleteShareCenterFolder2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isShowTicketsDialog2: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    boolean _arg1;
                    _arg1 = (0 != data.readInt());
                    this.isShowTicketsDialog2(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getOperationGuideVideo2: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    this.getOperationGuideVideo2(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_ticketsEnter2: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    this.ticketsEnter2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_enterpriseMerge2: {
                    data.enforceInterface(descriptor);
                    this.enterpriseMerge2();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_confirmOrCancelLogin2: {
                    data.enforceInterface(descriptor);
                    boolean _arg0;
                    _arg0 = (0 != data.readInt());
                    String _arg1;
                    _arg1 = data.readString();
                    this.confirmOrCancelLogin2(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_anonymousPhoneVerify2: {
                    data.enforceInterface(descriptor);
                    CodeLoginParams _arg0;
                    _arg0 = (CodeLoginParams) data.readValue(getClass().getClassLoader());
                    this.anonymousPhoneVerify2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_shareFolderVideo2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    int _arg3;
                    _arg3 = data.readInt();
                    int _arg4;
                    _arg4 = data.readInt();
                    String _arg5;
                    _arg5 = data.readString();
                    String _arg6;
                    _arg6 = data.readString();
                    this.shareFolderVideo2(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_messageFeedBack2: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    String _arg1;
                    _arg1 = data.readString();
                    int _arg2;
                    _arg2 = data.readInt();
                    this.messageFeedBack2(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registLogin2: {
                    data.enforceInterface(descriptor);
                    RegistLoginParams _arg0;
                    _arg0 = (RegistLoginParams) data.readValue(getClass().getClassLoader());
                    this.registLogin2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isBusinessOwnership2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.isBusinessOwnership2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_agreeOrRejectJoinEnterprise2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    this.agreeOrRejectJoinEnterprise2(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_register2: {
                    data.enforceInterface(descriptor);
                    RegisterParams _arg0;
                    _arg0 = (RegisterParams) data.readValue(getClass().getClassLoader());
                    this.register2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getLatestPraise2: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    this.getLatestPraise2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getVodsCmrVideoList: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    int _arg1;
                    _arg1 = data.readInt();
                    int _arg2;
                    _arg2 = data.readInt();
                    this.getVodsCmrVideoList(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_requestCmrShareUrl: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    this.requestCmrShareUrl(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_requestFavorites: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    long _arg1;
                    _arg1 = data.readLong();
                    String _arg2;
                    _arg2 = data.readString();
                    boolean _arg3;
                    _arg3 = (0 != data.readInt());
                    this.requestFavorites(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_renameFavorite2: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    long _arg1;
                    _arg1 = data.readLong();
                    long _arg2;
                    _arg2 = data.readLong();
                    String _arg3;
                    _arg3 = data.readString();
                    this.renameFavorite2(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_checkConferencePassword: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    boolean _arg2;
                    _arg2 = (0 != data.readInt());
                    String _arg3;
                    _arg3 = data.readString();
                    String _arg4;
                    _arg4 = data.readString();
                    String _arg5;
                    _arg5 = data.readString();
                    this.checkConferencePassword(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_checkMeetingPwd: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    this.checkMeetingPwd(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_bindDeviceByCode2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    long _arg1;
                    _arg1 = data.readLong();
                    String _arg2;
                    _arg2 = data.readString();
                    this.bindDeviceByCode2(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_bindDevice: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    this.bindDevice(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendActivationCodeForResetPwd2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    this.sendActivationCodeForResetPwd2(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reportVerificationCode2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    String _arg3;
                    _arg3 = data.readString();
                    this.reportVerificationCode2(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reportOperationActivity: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    this.reportOperationActivity(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_deleteUploadFile2: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    this.deleteUploadFile2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_uploadOneImage: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    String _arg1;
                    _arg1 = data.readString();
                    this.uploadOneImage(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getVodUri2: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    String _arg1;
                    _arg1 = data.readString();
                    String _result = this.getVodUri2(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_updateUserDeviceConfig2: {
                    data.enforceInterface(descriptor);
                    Config _arg0;
                    _arg0 = (Config) data.readValue(getClass().getClassLoader());
                    this.updateUserDeviceConfig2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getUserDeviceConfigById: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    Config _result = this.getUserDeviceConfigById(_arg0);
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_genVodPublicUrl2: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    long _arg1;
                    _arg1 = data.readLong();
                    long _arg2;
                    _arg2 = data.readLong();
                    this.genVodPublicUrl2(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getDefaultServerConfig2: {
                    data.enforceInterface(descriptor);
                    this.getDefaultServerConfig2();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_fetchServerConfig: {
                    data.enforceInterface(descriptor);
                    boolean _arg0;
                    _arg0 = (0 != data.readInt());
                    boolean _arg1;
                    _arg1 = (0 != data.readInt());
                    this.fetchServerConfig(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getRecentSchedulerMeeting2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    this.getRecentSchedulerMeeting2(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateNotificationFinished: {
                    data.enforceInterface(descriptor);
                    Notification _arg0;
                    _arg0 = (Notification) data.readValue(getClass().getClassLoader());
                    this.updateNotificationFinished(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeVodPublicUrl2: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    long _arg1;
                    _arg1 = data.readLong();
                    this.removeVodPublicUrl2(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_epidemicGive2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    long _arg1;
                    _arg1 = data.readLong();
                    String _arg2;
                    _arg2 = data.readString();
                    this.epidemicGive2(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_checkVerificationCode2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    this.checkVerificationCode2(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reportUpgradeEvent2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.reportUpgradeEvent2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_clientHasNewVersion: {
                    data.enforceInterface(descriptor);
                    this.clientHasNewVersion();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getMyNemoCircles2: {
                    data.enforceInterface(descriptor);
                    List<NemoCircle> _result = this.getMyNemoCircles2();
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_queryNemoAvatarsByNumber: {
                    data.enforceInterface(descriptor);
                    Map<String, String> _result = this.queryNemoAvatarsByNumber();
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_countDevicesForDeviceList: {
                    data.enforceInterface(descriptor);
                    long _result = this.countDevicesForDeviceList();
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case TRANSACTION_hasNemo: {
                    data.enforceInterface(descriptor);
                    boolean _result = this.hasNemo();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isAdminOrIsPrivacyOnlyOneNemo: {
                    data.enforceInterface(descriptor);
                    boolean _result = this.isAdminOrIsPrivacyOnlyOneNemo();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getCmr: {
                    data.enforceInterface(descriptor);
                    CloudMeetingRoom _result = this.getCmr();
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_markEventPlayed: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    this.markEventPlayed(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryLayerOperation: {
                    data.enforceInterface(descriptor);
                    LayerOperation _result = this.queryLayerOperation();
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_addFriend: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    String _arg1;
                    _arg1 = data.readString();
                    long[] _arg2;
                    _arg2 = data.createLongArray();
                    NemoPrivacy _arg3;
                    _arg3 = (NemoPrivacy) data.readValue(getClass().getClassLoader());
                    this.addFriend(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_agreeFriendReq: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    long[] _arg1;
                    _arg1 = data.createLongArray();
                    this.agreeFriendReq(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_agreeAddNemoReq: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    long _arg2;
                    _arg2 = data.readLong();
                    CommunityRules[] _arg3;
                    _arg3 = (CommunityRules[]) data.readValue(getClass().getClassLoader());
                    this.agreeAddNemoReq(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_requestOptPrivacy: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    String _arg1;
                    _arg1 = data.readString();
                    long _arg2;
                    _arg2 = data.readLong();
                    CommunityRules[] _arg3;
                    _arg3 = (CommunityRules[]) data.readValue(getClass().getClassLoader());
                    this.requestOptPrivacy(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getConferenceRankList: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    boolean _arg1;
                    _arg1 = (0 != data.readInt());
                    this.getConferenceRankList(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_meetingCharge: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.meetingCharge(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_superAdmin: {
                    data.enforceInterface(descriptor);
                    this.superAdmin();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getSortedNemoCircles: {
                    data.enforceInterface(descriptor);
                    List<NemoCircle> _result = this.getSortedNemoCircles();
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_checkNeedLogin2: {
                    data.enforceInterface(descriptor);
                    boolean _result = this.checkNeedLogin2();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_countUnreadShare2: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    long _result = this.countUnreadShare2(_arg0);
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case TRANSACTION_checkDataLoaded2: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    boolean _result = this.checkDataLoaded2(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getLatestThumbnailUrl: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    String _result = this.getLatestThumbnailUrl(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getSigVersion: {
                    data.enforceInterface(descriptor);
                    String _result = this.getSigVersion();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_isSiteOnline: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    boolean _result = this.isSiteOnline(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_onCallStateChanged: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    this.onCallStateChanged(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCallEnded: {
                    data.enforceInterface(descriptor);
                    this.onCallEnded();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCallModeChanged: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    CallMode _arg1;
                    _arg1 = (CallMode) data.readValue(getClass().getClassLoader());
                    boolean _arg2;
                    _arg2 = (0 != data.readInt());
                    boolean _arg3;
                    _arg3 = (0 != data.readInt());
                    this.onCallModeChanged(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isAudioOnlyMode: {
                    data.enforceInterface(descriptor);
                    boolean _result = this.isAudioOnlyMode();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_onFeccCommand: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    FECCCommand _arg1;
                    _arg1 = (FECCCommand) data.readValue(getClass().getClassLoader());
                    int _arg2;
                    _arg2 = data.readInt();
                    this.onFeccCommand(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onTextMessage: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    this.onTextMessage(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onParticipantList: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    String _arg1;
                    _arg1 = data.readString();
                    List<String> _arg2;
                    _arg2 = (List<String>) data.readValue(getClass().getClassLoader());
                    this.onParticipantList(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onParticipantUpdate: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.onParticipantUpdate(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onParticipantsAdded: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    List<String> _arg1;
                    _arg1 = (List<String>) data.readValue(getClass().getClassLoader());
                    this.onParticipantsAdded(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onInformationUpdate: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    List<String> _arg1;
                    _arg1 = (List<String>) data.readValue(getClass().getClassLoader());
                    Information _arg2;
                    _arg2 = (Information) data.readValue(getClass().getClassLoader());
                    this.onInformationUpdate(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isCallConnected: {
                    data.enforceInterface(descriptor);
                    boolean _result = this.isCallConnected();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_onMuteChanged: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    boolean _arg1;
                    _arg1 = (0 != data.readInt());
                    this.onMuteChanged(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isScreenShareActive: {
                    data.enforceInterface(descriptor);
                    boolean _result = this.isScreenShareActive();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_onShareChanged: {
                    data.enforceInterface(descriptor);
                    boolean _arg0;
                    _arg0 = (0 != data.readInt());
                    this.onShareChanged(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onRecordingChanged: {
                    data.enforceInterface(descriptor);
                    boolean _arg0;
                    _arg0 = (0 != data.readInt());
                    this.onRecordingChanged(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isCallEncrypted: {
                    data.enforceInterface(descriptor);
                    boolean _result = this.isCallEncrypted();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isCallActive: {
                    data.enforceInterface(descriptor);
                    boolean _result = this.isCallActive();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_closeExtraMediaSession: {
                    data.enforceInterface(descriptor);
                    this.closeExtraMediaSession();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onLayoutChanged: {
                    data.enforceInterface(descriptor);
                    boolean _arg0;
                    _arg0 = (0 != data.readInt());
                    this.onLayoutChanged(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_saveDump: {
                    data.enforceInterface(descriptor);
                    this.saveDump();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCallRecovered: {
                    data.enforceInterface(descriptor);
                    this.onCallRecovered();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCallReconnecting: {
                    data.enforceInterface(descriptor);
                    this.onCallReconnecting();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onMuteStatusWithReason: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    boolean _arg1;
                    _arg1 = (0 != data.readInt());
                    String _arg2;
                    _arg2 = data.readString();
                    this.onMuteStatusWithReason(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isRemoteControlActive: {
                    data.enforceInterface(descriptor);
                    boolean _result = this.isRemoteControlActive();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getCallSession: {
                    data.enforceInterface(descriptor);
                    CallSession _result = this.getCallSession();
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_sendDtmf: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    this.sendDtmf(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setSpeakerMute: {
                    data.enforceInterface(descriptor);
                    boolean _arg0;
                    _arg0 = (0 != data.readInt());
                    this.setSpeakerMute(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_openExtraMediaSession: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    boolean _arg1;
                    _arg1 = (0 != data.readInt());
                    this.openExtraMediaSession(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCallReset: {
                    data.enforceInterface(descriptor);
                    this.onCallReset();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setContentMode: {
                    data.enforceInterface(descriptor);
                    boolean _arg0;
                    _arg0 = (0 != data.readInt());
                    this.setContentMode(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_enableDBA: {
                    data.enforceInterface(descriptor);
                    boolean _arg0;
                    _arg0 = (0 != data.readInt());
                    this.enableDBA(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setEnableExtraSession: {
                    data.enforceInterface(descriptor);
                    boolean _arg0;
                    _arg0 = (0 != data.readInt());
                    this.setEnableExtraSession(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFeccCommandForSite: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    FECCCommand _arg1;
                    _arg1 = (FECCCommand) data.readValue(getClass().getClassLoader());
                    int _arg2;
                    _arg2 = data.readInt();
                    this.onFeccCommandForSite(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onLocalMuteChanged: {
                    data.enforceInterface(descriptor);
                    boolean _arg0;
                    _arg0 = (0 != data.readInt());
                    this.onLocalMuteChanged(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_contentShareToApStart: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.contentShareToApStart(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_contentShareToApStop: {
                    data.enforceInterface(descriptor);
                    this.contentShareToApStop();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_contentShareToApUpdateParam: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.contentShareToApUpdateParam(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSiteNameChanged: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.onSiteNameChanged(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_login: {
                    data.enforceInterface(descriptor);
                    LoginParams _arg0;
                    _arg0 = (LoginParams) data.readValue(getClass().getClassLoader());
                    this.login(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_loginByPassword: {
                    data.enforceInterface(descriptor);
                    LoginParams _arg0;
                    _arg0 = (LoginParams) data.readValue(getClass().getClassLoader());
                    this.loginByPassword(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_loginByEncryptedPassword: {
                    data.enforceInterface(descriptor);
                    LoginParams _arg0;
                    _arg0 = (LoginParams) data.readValue(getClass().getClassLoader());
                    this.loginByEncryptedPassword(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_loginEncrypted: {
                    data.enforceInterface(descriptor);
                    LoginParams _arg0;
                    _arg0 = (LoginParams) data.readValue(getClass().getClassLoader());
                    this.loginEncrypted(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_loginByToken: {
                    data.enforceInterface(descriptor);
                    LoginParams _arg0;
                    _arg0 = (LoginParams) data.readValue(getClass().getClassLoader());
                    this.loginByToken(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_loginByWechat: {
                    data.enforceInterface(descriptor);
                    WechatLoginParams _arg0;
                    _arg0 = (WechatLoginParams) data.readValue(getClass().getClassLoader());
                    this.loginByWechat(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_loginWithWechat: {
                    data.enforceInterface(descriptor);
                    WechatLoginParams _arg0;
                    _arg0 = (WechatLoginParams) data.readValue(getClass().getClassLoader());
                    this.loginWithWechat(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_loginWithCode: {
                    data.enforceInterface(descriptor);
                    CodeLoginParams _arg0;
                    _arg0 = (CodeLoginParams) data.readValue(getClass().getClassLoader());
                    this.loginWithCode(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_bindPhoneForWechat: {
                    data.enforceInterface(descriptor);
                    WechatBindPhoneParams _arg0;
                    _arg0 = (WechatBindPhoneParams) data.readValue(getClass().getClassLoader());
                    this.bindPhoneForWechat(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerAndLogin: {
                    data.enforceInterface(descriptor);
                    RegistLoginParams _arg0;
                    _arg0 = (RegistLoginParams) data.readValue(getClass().getClassLoader());
                    this.registerAndLogin(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerLogin: {
                    data.enforceInterface(descriptor);
                    RegistLoginParams _arg0;
                    _arg0 = (RegistLoginParams) data.readValue(getClass().getClassLoader());
                    this.registerLogin(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getLastLoginResponse: {
                    data.enforceInterface(descriptor);
                    LoginResponse _result = this.getLastLoginResponse();
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_localLogout: {
                    data.enforceInterface(descriptor);
                    this.localLogout();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isLoginRequired: {
                    data.enforceInterface(descriptor);
                    boolean _result = this.isLoginRequired();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isNeedLogin: {
                    data.enforceInterface(descriptor);
                    boolean _result = this.isNeedLogin();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_confirmScanLogin: {
                    data.enforceInterface(descriptor);
                    boolean _arg0;
                    _arg0 = (0 != data.readInt());
                    String _arg1;
                    _arg1 = data.readString();
                    this.confirmScanLogin(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_requestSmsCode: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    String _arg3;
                    _arg3 = data.readString();
                    this.requestSmsCode(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_requestVerificationCode: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    String _arg3;
                    _arg3 = data.readString();
                    this.requestVerificationCode(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_requestRegisterCode: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    String _arg3;
                    _arg3 = data.readString();
                    this.requestRegisterCode(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendVerificationCode: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    String _arg3;
                    _arg3 = data.readString();
                    this.sendVerificationCode(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendActivationCode: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    this.sendActivationCode(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_verifyRegisterCode: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    this.verifyRegisterCode(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updatePassword: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    String _arg3;
                    _arg3 = data.readString();
                    this.updatePassword(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getCloudMeetingRoom: {
                    data.enforceInterface(descriptor);
                    CloudMeetingRoom _result = this.getCloudMeetingRoom();
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_getLayerOperation: {
                    data.enforceInterface(descriptor);
                    LayerOperation _result = this.getLayerOperation();
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_getLoginUser: {
                    data.enforceInterface(descriptor);
                    UserProfile _result = this.getLoginUser();
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_getUserProfile: {
                    data.enforceInterface(descriptor);
                    UserProfile _result = this.getUserProfile();
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_getCurrentUser: {
                    data.enforceInterface(descriptor);
                    UserProfile _result = this.getCurrentUser();
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_getCurrentUserProfile: {
                    data.enforceInterface(descriptor);
                    UserProfile _result = this.getCurrentUserProfile();
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_getNemoCircles: {
                    data.enforceInterface(descriptor);
                    List<NemoCircle> _result = this.getNemoCircles();
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_getNemoCircle: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    NemoCircle _result = this.getNemoCircle(_arg0);
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_getPromotion: {
                    data.enforceInterface(descriptor);
                    Promotion _result = this.getPromotion();
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_getUnitedMessages: {
                    data.enforceInterface(descriptor);
                    List<UnitedMessage> _result = this.getUnitedMessages();
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_getUserDevice: {
                    data.enforceInterface(descriptor);
                    UserDevice _result = this.getUserDevice();
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_getUserDevices: {
                    data.enforceInterface(descriptor);
                    List<UserDevice> _result = this.getUserDevices();
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_loadUserDevice: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    UserDevice _result = this.loadUserDevice(_arg0);
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_getKeyNemoEvent: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    KeyNemoEvent _result = this.getKeyNemoEvent(_arg0);
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_getVodFile: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    VodFile _result = this.getVodFile(_arg0);
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_getVodPlayUrl: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    String _arg1;
                    _arg1 = data.readString();
                    String _result = this.getVodPlayUrl(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_markVodPlayed: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    this.markVodPlayed(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_countUnreadFamilyAlbums: {
                    data.enforceInterface(descriptor);
                    long _result = this.countUnreadFamilyAlbums();
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case TRANSACTION_changeManager: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    long _arg1;
                    _arg1 = data.readLong();
                    this.changeManager(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_acceptFriend: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    this.acceptFriend(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_deleteUserNotification: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.deleteUserNotification(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_saveOrUpdateCallRecord: {
                    data.enforceInterface(descriptor);
                    CallRecord _arg0;
                    _arg0 = (CallRecord) data.readValue(getClass().getClassLoader());
                    this.saveOrUpdateCallRecord(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateDesktopBadge: {
                    data.enforceInterface(descriptor);
                    this.updateDesktopBadge();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updatePushToken: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    long _arg1;
                    _arg1 = data.readLong();
                    this.updatePushToken(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateUserKickedOutPrompt: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.updateUserKickedOutPrompt(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reportShare: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    this.reportShare(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterMessenger: {
                    data.enforceInterface(descriptor);
                    Messenger _arg0;
                    _arg0 = (0 != data.readInt()) ? android.os.Messenger.CREATOR.createFromParcel(data) : null;
                    this.unregisterMessenger(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_refreshUserInfo: {
                    data.enforceInterface(descriptor);
                    this.refreshUserInfo();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_endCall: {
                    data.enforceInterface(descriptor);
                    this.endCall();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_logoutAnonymous: {
                    data.enforceInterface(descriptor);
                    this.logoutAnonymous();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_createEnterprise: {
                    data.enforceInterface(descriptor);
                    EnterpriseParams _arg0;
                    _arg0 = (EnterpriseParams) data.readValue(getClass().getClassLoader());
                    this.createEnterprise(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_alterEnterpriseName: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    this.alterEnterpriseName(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_alterShortName: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.alterShortName(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_matchEnterpriseName: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.matchEnterpriseName(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryEnterprisePay: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.queryEnterprisePay(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_requestEnterprisePay: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.requestEnterprisePay(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryEnterpriseInfo: {
                    data.enforceInterface(descriptor);
                    this.queryEnterpriseInfo();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryEnterpriseExtension: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.queryEnterpriseExtension(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_requestEnterpriseExtension: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.requestEnterpriseExtension(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_writeOffEnterprise: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.writeOffEnterprise(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_markNewsRead: {
                    data.enforceInterface(descriptor);
                    List<String> _arg0;
                    _arg0 = (List<String>) data.readValue(getClass().getClassLoader());
                    this.markNewsRead(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeUsers: {
                    data.enforceInterface(descriptor);
                    List<String> _arg0;
                    _arg0 = (List<String>) data.readValue(getClass().getClassLoader());
                    this.removeUsers(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_requestCopyLink: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    String _arg3;
                    _arg3 = data.readString();
                    this.requestCopyLink(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_syncServerTime: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    this.syncServerTime(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_requestPraise: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    this.requestPraise(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryConferenceRank: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    boolean _arg1;
                    _arg1 = (0 != data.readInt());
                    this.queryConferenceRank(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_requestMeetingCharge: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.requestMeetingCharge(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_fetchServerConfig_1: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    String _arg1;
                    _arg1 = data.readString();
                    this.fetchServerConfig(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_fetchActivityConfig: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    String _arg1;
                    _arg1 = data.readString();
                    this.fetchActivityConfig(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_requestActivity: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    String _arg1;
                    _arg1 = data.readString();
                    this.requestActivity(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_oauthLogin_1: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    OauthLoginParams _arg1;
                    _arg1 = (OauthLoginParams) data.readValue(getClass().getClassLoader());
                    boolean _arg2;
                    _arg2 = (0 != data.readInt());
                    String _arg3;
                    _arg3 = data.readString();
                    this.oauthLogin(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_loadServerConfig: {
                    data.enforceInterface(descriptor);
                    boolean _arg0;
                    _arg0 = (0 != data.readInt());
                    boolean _arg1;
                    _arg1 = (0 != data.readInt());
                    this.loadServerConfig(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_notifyNewFeatureRead: {
                    data.enforceInterface(descriptor);
                    this.notifyNewFeatureRead();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setSaveNetMode: {
                    data.enforceInterface(descriptor);
                    boolean _arg0;
                    _arg0 = (0 != data.readInt());
                    this.setSaveNetMode(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_applyJoinEnterprise: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    this.applyJoinEnterprise(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_bindNC20DeviceToEnterprise: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    this.bindNC20DeviceToEnterprise(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_fetchNewsMessages: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    String _arg1;
                    _arg1 = data.readString();
                    this.fetchNewsMessages(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setMessageStatus: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    this.setMessageStatus(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateCallRecordRead_1: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    this.updateCallRecordRead(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addFavorite: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    long _arg1;
                    _arg1 = data.readLong();
                    String _arg2;
                    _arg2 = data.readString();
                    boolean _arg3;
                    _arg3 = (0 != data.readInt());
                    this.addFavorite(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_shareFavorite: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    long _arg1;
                    _arg1 = data.readLong();
                    String _arg2;
                    _arg2 = data.readString();
                    this.shareFavorite(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeKeyNemoEvent: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    this.removeKeyNemoEvent(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_notifyPageResumed: {
                    data.enforceInterface(descriptor);
                    this.notifyPageResumed();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendShare: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    this.sendShare(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_resetPassword: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    String _arg3;
                    _arg3 = data.readString();
                    this.resetPassword(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_requestUiConfig: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    this.requestUiConfig(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reportDeviceInfo: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    this.reportDeviceInfo(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_syncEnterpriseData: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    this.syncEnterpriseData(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isAnonymousLogin: {
                    data.enforceInterface(descriptor);
                    boolean _result = this.isAnonymousLogin();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_cancelLogin: {
                    data.enforceInterface(descriptor);
                    this.cancelLogin();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateEnterpriseId: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.updateEnterpriseId(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_notifyLoginSuccess: {
                    data.enforceInterface(descriptor);
                    this.notifyLoginSuccess();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_notifyViewReady: {
                    data.enforceInterface(descriptor);
                    this.notifyViewReady();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_notifyLoginViewReady: {
                    data.enforceInterface(descriptor);
                    this.notifyLoginViewReady();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateCloudSetting: {
                    data.enforceInterface(descriptor);
                    boolean _arg0;
                    _arg0 = (0 != data.readInt());
                    boolean _arg1;
                    _arg1 = (0 != data.readInt());
                    this.updateCloudSetting(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_finishLogin: {
                    data.enforceInterface(descriptor);
                    boolean _arg0;
                    _arg0 = (0 != data.readInt());
                    boolean _arg1;
                    _arg1 = (0 != data.readInt());
                    this.finishLogin(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getLoginAccount: {
                    data.enforceInterface(descriptor);
                    CloudMeetingRoom _result = this.getLoginAccount();
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_releaseSession: {
                    data.enforceInterface(descriptor);
                    this.releaseSession();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryPasswordRule: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.queryPasswordRule(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryStrongPassword: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.queryStrongPassword(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_requestPasswordStrength: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.requestPasswordStrength(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_syncRemoteData: {
                    data.enforceInterface(descriptor);
                    this.syncRemoteData();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_refreshContacts: {
                    data.enforceInterface(descriptor);
                    this.refreshContacts();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_register: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    this.register(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_initRegister: {
                    data.enforceInterface(descriptor);
                    this.initRegister();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_clearCallState: {
                    data.enforceInterface(descriptor);
                    this.clearCallState();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_refreshPromotion: {
                    data.enforceInterface(descriptor);
                    this.refreshPromotion();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setUrlKeyId: {
                    data.enforceInterface(descriptor);
                    String _arg0 = data.readString();
                    this.setUrlKeyId(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_notifyLiveVideo: {
                    data.enforceInterface(descriptor);
                    this.notifyLiveVideo();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_notifyDebugSettingChanged: {
                    data.enforceInterface(descriptor);
                    this.notifyDebugSettingChanged();
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }
        private static class Proxy implements app.remote.IServiceAidl {
            private android.os.IBinder mRemote;
            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }
            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }
            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
            @Override
            public List<WrappedDevice> getWrappedDevices2() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                List<WrappedDevice> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getWrappedDevices2, _data, _reply, 0);
                    _reply.readException();
                    _result = (List<WrappedDevice>) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public List<VodFile> getVodFilesWithThumbnails() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                List<VodFile> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getVodFilesWithThumbnails, _data, _reply, 0);
                    _reply.readException();
                    _result = (List<VodFile>) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public VodFile getVodFileWithThumbnail(long fileId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                VodFile _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(fileId);
                    mRemote.transact(Stub.TRANSACTION_getVodFileWithThumbnail, _data, _reply, 0);
                    _reply.readException();
                    _result = (VodFile) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public void isPresetAdmin2(long nemoId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(nemoId);
                    mRemote.transact(Stub.TRANSACTION_isPresetAdmin2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void loginByToken2(LoginParams loginParams) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeValue(loginParams);
                    mRemote.transact(Stub.TRANSACTION_loginByToken2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public LoginResponse getLastLoginUser2() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                LoginResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getLastLoginUser2, _data, _reply, 0);
                    _reply.readException();
                    _result = (LoginResponse) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public void sendActivationCode2(String region, String identity, String ipAddr, String loginFrom) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(region);
                    _data.writeString(identity);
                    _data.writeString(ipAddr);
                    _data.writeString(loginFrom);
                    mRemote.transact(Stub.TRANSACTION_sendActivationCode2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void login2(LoginParams loginParams) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeValue(loginParams);
                    mRemote.transact(Stub.TRANSACTION_login2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void loginEncoded(LoginParams loginParams) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeValue(loginParams);
                    mRemote.transact(Stub.TRANSACTION_loginEncoded, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void loginWithoutEncode(LoginParams loginParams) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeValue(loginParams);
                    mRemote.transact(Stub.TRANSACTION_loginWithoutEncode, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void tempLogin(LoginParams loginParams) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeValue(loginParams);
                    mRemote.transact(Stub.TRANSACTION_tempLogin, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public UserProfile getLoginUser2() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                UserProfile _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getLoginUser2, _data, _reply, 0);
                    _reply.readException();
                    _result = (UserProfile) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public void hangUpResponse2() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_hangUpResponse2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void changePassword2(String s, String s1, String s2, String s3) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(s);
                    _data.writeString(s1);
                    _data.writeString(s2);
                    _data.writeString(s3);
                    mRemote.transact(Stub.TRANSACTION_changePassword2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void markLayerOperationsRead() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_markLayerOperationsRead, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public boolean hasUnreadNettoolAdvice(long deviceId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(deviceId);
                    mRemote.transact(Stub.TRANSACTION_hasUnreadNettoolAdvice, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public void clearNotifications2() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_clearNotifications2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void syncFriendInvitation2() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_syncFriendInvitation2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public List<UnitedMessage> getAllUnitedMsgs2() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                List<UnitedMessage> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getAllUnitedMsgs2, _data, _reply, 0);
                    _reply.readException();
                    _result = (List<UnitedMessage>) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public boolean moveLoginInfo2() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_moveLoginInfo2, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public boolean isPrivacyInDevice(long deviceId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(deviceId);
                    mRemote.transact(Stub.TRANSACTION_isPrivacyInDevice, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public List<ShareModel> queryShareModels(long nemoId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                List<ShareModel> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(nemoId);
                    mRemote.transact(Stub.TRANSACTION_queryShareModels, _data, _reply, 0);
                    _reply.readException();
                    _result = (List<ShareModel>) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public void registerClient(Messenger messenger) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((messenger != null)) {
                        _data.writeInt(1);
                        messenger.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_registerClient, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void unregisterClient(Messenger messenger) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((messenger != null)) {
                        _data.writeInt(1);
                        messenger.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_unregisterClient, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void updateCmrVodsRead() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_updateCmrVodsRead, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void updateNemoCircle2(long nemoId, String circle) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(nemoId);
                    _data.writeString(circle);
                    mRemote.transact(Stub.TRANSACTION_updateNemoCircle2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public NemoNettoolAdvice queryUnreadNettoolAdvice(long deviceId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                NemoNettoolAdvice _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(deviceId);
                    mRemote.transact(Stub.TRANSACTION_queryUnreadNettoolAdvice, _data, _reply, 0);
                    _reply.readException();
                    _result = (NemoNettoolAdvice) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public String getEnterpriseName2() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getEnterpriseName2, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public void getScheduledMeetings2(String token) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    mRemote.transact(Stub.TRANSACTION_getScheduledMeetings2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public List<UserDevice> getDevicesForDeviceList2() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                List<UserDevice> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getDevicesForDeviceList2, _data, _reply, 0);
                    _reply.readException();
                    _result = (List<UserDevice>) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public long countUnreadHomeless2() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                long _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_countUnreadHomeless2, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public void checkRecordingPermission2(String token) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    mRemote.transact(Stub.TRANSACTION_checkRecordingPermission2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void updateShareRead(long shareId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(shareId);
                    mRemote.transact(Stub.TRANSACTION_updateShareRead, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public List<VodFile> queryHomelessVod2() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                List<VodFile> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_queryHomelessVod2, _data, _reply, 0);
                    _reply.readException();
                    _result = (List<VodFile>) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public List<VodFile> queryCmrVods() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                List<VodFile> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_queryCmrVods, _data, _reply, 0);
                    _reply.readException();
                    _result = (List<VodFile>) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public int getDeskTopBadgeCount2() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getDeskTopBadgeCount2, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public void deleteAllNotifications2() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_deleteAllNotifications2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public List<NemoCircle> queryNemoCircle2() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                List<NemoCircle> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_queryNemoCircle2, _data, _reply, 0);
                    _reply.readException();
                    _result = (List<NemoCircle>) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public void updateDisplayName2(String displayName) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(displayName);
                    mRemote.transact(Stub.TRANSACTION_updateDisplayName2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void handup2(String type, String token, String identity) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(type);
                    _data.writeString(token);
                    _data.writeString(identity);
                    mRemote.transact(Stub.TRANSACTION_handup2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void enterIsVisibleApi2(long deviceId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(deviceId);
                    mRemote.transact(Stub.TRANSACTION_enterIsVisibleApi2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public List<UnitedMessage> getNewUnitedMsgs2() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                List<UnitedMessage> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getNewUnitedMsgs2, _data, _reply, 0);
                    _reply.readException();
                    _result = (List<UnitedMessage>) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public UserConfig getUserConfig2() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                UserConfig _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getUserConfig2, _data, _reply, 0);
                    _reply.readException();
                    _result = (UserConfig) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public long countUnreadCmrVods() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                long _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_countUnreadCmrVods, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public VodStorageSpace getMyStorageSpace2() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                VodStorageSpace _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getMyStorageSpace2, _data, _reply, 0);
                    _reply.readException();
                    _result = (VodStorageSpace) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public VodFile getLatestHomelessVod() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                VodFile _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getLatestHomelessVod, _data, _reply, 0);
                    _reply.readException();
                    _result = (VodFile) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public VodFile queryLatestCmrVod() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                VodFile _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_queryLatestCmrVod, _data, _reply, 0);
                    _reply.readException();
                    _result = (VodFile) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public UserDevice getDeviceById2(long deviceId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                UserDevice _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(deviceId);
                    mRemote.transact(Stub.TRANSACTION_getDeviceById2, _data, _reply, 0);
                    _reply.readException();
                    _result = (UserDevice) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public KeyNemoEvent queryKeyEventById2(long eventId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                KeyNemoEvent _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(eventId);
                    mRemote.transact(Stub.TRANSACTION_queryKeyEventById2, _data, _reply, 0);
                    _reply.readException();
                    _result = (KeyNemoEvent) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public List<KeyNemoEvent> getKeyNemoEvents(long deviceId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                List<KeyNemoEvent> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(deviceId);
                    mRemote.transact(Stub.TRANSACTION_getKeyNemoEvents, _data, _reply, 0);
                    _reply.readException();
                    _result = (List<KeyNemoEvent>) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public void unbindDevice(long deviceId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(deviceId);
                    mRemote.transact(Stub.TRANSACTION_unbindDevice, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public List<UserDevice> getMyDevices2() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                List<UserDevice> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getMyDevices2, _data, _reply, 0);
                    _reply.readException();
                    _result = (List<UserDevice>) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public void agreeFriendInvitation2(long contactId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(contactId);
                    mRemote.transact(Stub.TRANSACTION_agreeFriendInvitation2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public WelcomeOperation queryWelcomeOperation2() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                WelcomeOperation _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_queryWelcomeOperation2, _data, _reply, 0);
                    _reply.readException();
                    _result = (WelcomeOperation) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public Map<Long, String> queryNemoAvatarsByNemoId2() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Map<Long, String> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_queryNemoAvatarsByNemoId2, _data, _reply, 0);
                    _reply.readException();
                    _result = (Map<Long, String>) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public void updateWelcomeOperation2(WelcomeOperation operation) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeValue(operation);
                    mRemote.transact(Stub.TRANSACTION_updateWelcomeOperation2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public Promotion getLatestPromotion2() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Promotion _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getLatestPromotion2, _data, _reply, 0);
                    _reply.readException();
                    _result = (Promotion) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public void reportShareEvent2(String token, String serialNumber) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    _data.writeString(serialNumber);
                    mRemote.transact(Stub.TRANSACTION_reportShareEvent2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void reportUserAction2(String token, String nemoGuid, String nemoState, String serialNumber) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    _data.writeString(nemoGuid);
                    _data.writeString(nemoState);
                    _data.writeString(serialNumber);
                    mRemote.transact(Stub.TRANSACTION_reportUserAction2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public UserProfile getContactById2(long id) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                UserProfile _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(id);
                    mRemote.transact(Stub.TRANSACTION_getContactById2, _data, _reply, 0);
                    _reply.readException();
                    _result = (UserProfile) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public UserDevice getLoginDevice2() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                UserDevice _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getLoginDevice2, _data, _reply, 0);
                    _reply.readException();
                    _result = (UserDevice) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public NemoCircle queryNemoCircleById2(long nemoId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                NemoCircle _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(nemoId);
                    mRemote.transact(Stub.TRANSACTION_queryNemoCircleById2, _data, _reply, 0);
                    _reply.readException();
                    _result = (NemoCircle) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public void updateHomelessRead() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_updateHomelessRead, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void queryLiveAudienceCount2(String viewToken) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(viewToken);
                    mRemote.transact(Stub.TRANSACTION_queryLiveAudienceCount2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void reportCmrShare2(String cmrUri, String serialNumber) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(cmrUri);
                    _data.writeString(serialNumber);
                    mRemote.transact(Stub.TRANSACTION_reportCmrShare2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void deleteNotification2(String guid) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(guid);
                    mRemote.transact(Stub.TRANSACTION_deleteNotification2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public NemoCircle queryNemoCircleByDeviceId2(long deviceId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                NemoCircle _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(deviceId);
                    mRemote.transact(Stub.TRANSACTION_queryNemoCircleByDeviceId2, _data, _reply, 0);
                    _reply.readException();
                    _result = (NemoCircle) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public List<UserProfile> getContacts2() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                List<UserProfile> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getContacts2, _data, _reply, 0);
                    _reply.readException();
                    _result = (List<UserProfile>) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public void notifyActivityProxy() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_notifyActivityProxy, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public NetworkState getNetworkState() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                NetworkState _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getNetworkState, _data, _reply, 0);
                    _reply.readException();
                    _result = (NetworkState) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public String getIpAddress() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getIpAddress, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public void updateNemoName2(String displayName, long nemoId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(displayName);
                    _data.writeLong(nemoId);
                    mRemote.transact(Stub.TRANSACTION_updateNemoName2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void logout() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_logout, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void updateUserKickedOutPrompt2(String content) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(content);
                    mRemote.transact(Stub.TRANSACTION_updateUserKickedOutPrompt2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void queryUser2(String number) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(number);
                    mRemote.transact(Stub.TRANSACTION_queryUser2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void uploadImages2(long albumId, int[] displayIndex) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(albumId);
                    _data.writeIntArray(displayIndex);
                    mRemote.transact(Stub.TRANSACTION_uploadImages2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void queryNemoByNumber2(String nemoNumber, boolean showLoadingProgress) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(nemoNumber);
                    _data.writeInt(showLoadingProgress ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_queryNemoByNumber2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void addNemoByNumber2(long userId, String identity, String pwd, String applyMessage, CommunityRules[] rules) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(userId);
                    _data.writeString(identity);
                    _data.writeString(pwd);
                    _data.writeString(applyMessage);
                    _data.writeValue(rules);
                    mRemote.transact(Stub.TRANSACTION_addNemoByNumber2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public long countNemoCircle2() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                long _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_countNemoCircle2, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public void syncUserConfig2() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_syncUserConfig2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void broadcastLocation2() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_broadcastLocation2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void addNemoCircleMember2(long nemoId, long userId, String userName, CommunityRules[] rules) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(nemoId);
                    _data.writeLong(userId);
                    _data.writeString(userName);
                    _data.writeValue(rules);
                    mRemote.transact(Stub.TRANSACTION_addNemoCircleMember2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void uploadNemoAvatar3(long nemoId, byte[] bytes) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(nemoId);
                    _data.writeByteArray(bytes);
                    mRemote.transact(Stub.TRANSACTION_uploadNemoAvatar3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void reUploadAlbumPicture2(long recordId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(recordId);
                    mRemote.transact(Stub.TRANSACTION_reUploadAlbumPicture2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void getNemoDeviceFolderData2() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getNemoDeviceFolderData2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void removeFriend2(long userId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(userId);
                    mRemote.transact(Stub.TRANSACTION_removeFriend2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void removeMetadata2(long nemoId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(nemoId);
                    mRemote.transact(Stub.TRANSACTION_removeMetadata2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void sendFeedback2(String keyword) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(keyword);
                    mRemote.transact(Stub.TRANSACTION_sendFeedback2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void updateCallRecordRead() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_updateCallRecordRead, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void exitCircle2(long nemoId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(nemoId);
                    mRemote.transact(Stub.TRANSACTION_exitCircle2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void uploadProfilePicture2(byte[] data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    mRemote.transact(Stub.TRANSACTION_uploadProfilePicture2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void changeManager2(long nemoId, long userId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(nemoId);
                    _data.writeLong(userId);
                    mRemote.transact(Stub.TRANSACTION_changeManager2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public long countUnreadFamilyAlbum2() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                long _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_countUnreadFamilyAlbum2, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public void queryEnterpriseConfig2(String token) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    mRemote.transact(Stub.TRANSACTION_queryEnterpriseConfig2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void enterpriseConfig2(String token) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    mRemote.transact(Stub.TRANSACTION_enterpriseConfig2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void localLogOut2() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_localLogOut2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void addOrBindNemoByCode2(String identity, long userId, String pwd, boolean showDialog) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(identity);
                    _data.writeLong(userId);
                    _data.writeString(pwd);
                    _data.writeInt(showDialog ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_addOrBindNemoByCode2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void updateMessageReadState2(List<String> list) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeValue(list);
                    mRemote.transact(Stub.TRANSACTION_updateMessageReadState2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void updateUnitedMsgsRead() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_updateUnitedMsgsRead, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void isEnterprisePay2(String token) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    mRemote.transact(Stub.TRANSACTION_isEnterprisePay2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public boolean isMyDevice(long deviceId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(deviceId);
                    mRemote.transact(Stub.TRANSACTION_isMyDevice, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public void checkRecordingStorage2(String time) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(time);
                    mRemote.transact(Stub.TRANSACTION_checkRecordingStorage2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void remoteHangUp() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_remoteHangUp, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void removeUserFromEnterprise2(List<String> identiys) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeValue(identiys);
                    mRemote.transact(Stub.TRANSACTION_removeUserFromEnterprise2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void deleteHomelessVod(long recordId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(recordId);
                    mRemote.transact(Stub.TRANSACTION_deleteHomelessVod, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void deleteAlbumFile(long nemoId, String recordId, long ownerId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(nemoId);
                    _data.writeString(recordId);
                    _data.writeLong(ownerId);
                    mRemote.transact(Stub.TRANSACTION_deleteAlbumFile, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void sendAcceptIncomingCall() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_sendAcceptIncomingCall, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void updatePromotionRead() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_updatePromotionRead, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void saveXiaoyuLiveState2() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_saveXiaoyuLiveState2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void notifyConflictInfo() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_notifyConflictInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void finishConflictInfo(String info) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(info);
                    mRemote.transact(Stub.TRANSACTION_finishConflictInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void getNewsMessage2(long newsId, String token) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(newsId);
                    _data.writeString(token);
                    mRemote.transact(Stub.TRANSACTION_getNewsMessage2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void inviteFriend2(String phone, long[] nemIds, NemoPrivacy privacy) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(phone);
                    _data.writeLongArray(nemIds);
                    _data.writeValue(privacy);
                    mRemote.transact(Stub.TRANSACTION_inviteFriend2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void checkNemoPassword(String identity, String pwd, String targetGuid) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(identity);
                    _data.writeString(pwd);
                    _data.writeString(targetGuid);
                    mRemote.transact(Stub.TRANSACTION_checkNemoPassword, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public List<CallRecord> getCallRecords() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                List<CallRecord> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getCallRecords, _data, _reply, 0);
                    _reply.readException();
                    _result = (List<CallRecord>) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public CallRecord getCallRecordByNumber2(String account) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                CallRecord _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(account);
                    mRemote.transact(Stub.TRANSACTION_getCallRecordByNumber2, _data, _reply, 0);
                    _reply.readException();
                    _result = (CallRecord) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public void quitEnterprise(String token) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    mRemote.transact(Stub.TRANSACTION_quitEnterprise, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void saveCallRecord2(CallRecord record) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeValue(record);
                    mRemote.transact(Stub.TRANSACTION_saveCallRecord2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void reportAppStatus2(String sn) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sn);
                    mRemote.transact(Stub.TRANSACTION_reportAppStatus2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void updateNettoolAdviceRead(long deviceId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(deviceId);
                    mRemote.transact(Stub.TRANSACTION_updateNettoolAdviceRead, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void queryUserCmr2(long recordId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(recordId);
                    mRemote.transact(Stub.TRANSACTION_queryUserCmr2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void updateFavoriteName2(long fid, String displayName) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(fid);
                    _data.writeString(displayName);
                    mRemote.transact(Stub.TRANSACTION_updateFavoriteName2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void dealer2(long deviceId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(deviceId);
                    mRemote.transact(Stub.TRANSACTION_dealer2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void alterEnterpriseName2(String token, String enterpriseName) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    _data.writeString(enterpriseName);
                    mRemote.transact(Stub.TRANSACTION_alterEnterpriseName2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void enterpriseCharge2(String token) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    mRemote.transact(Stub.TRANSACTION_enterpriseCharge2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public CallRecord getCallRecordByRemoteUri2(String uri) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                CallRecord _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(uri);
                    mRemote.transact(Stub.TRANSACTION_getCallRecordByRemoteUri2, _data, _reply, 0);
                    _reply.readException();
                    _result = (CallRecord) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public String queryGroupDisplayNameByConfNumber2(String conferenceNumber) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(conferenceNumber);
                    mRemote.transact(Stub.TRANSACTION_queryGroupDisplayNameByConfNumber2, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public void getCopyLinkContent2(String token, String displayName, String content, String actionSource) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    _data.writeString(displayName);
                    _data.writeString(content);
                    _data.writeString(actionSource);
                    mRemote.transact(Stub.TRANSACTION_getCopyLinkContent2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void aggregationClientApi(long userId, String number, String token) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(userId);
                    _data.writeString(number);
                    _data.writeString(token);
                    mRemote.transact(Stub.TRANSACTION_aggregationClientApi, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void scanLoginApi(String s, String s1) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(s);
                    _data.writeString(s1);
                    mRemote.transact(Stub.TRANSACTION_scanLoginApi, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void alterEnterpriseShortName2(String enterpriseName) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(enterpriseName);
                    mRemote.transact(Stub.TRANSACTION_alterEnterpriseShortName2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void sendPushNotificationToken2(String token, long enterpriseId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    _data.writeLong(enterpriseId);
                    mRemote.transact(Stub.TRANSACTION_sendPushNotificationToken2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void updateBindEmailStatus2(String email, boolean bindEmailStatus) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(email);
                    _data.writeInt(bindEmailStatus ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_updateBindEmailStatus2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void isAdminOrPrivacy2(String token, boolean callType) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    _data.writeInt(callType ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_isAdminOrPrivacy2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void entrance2(String token) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    mRemote.transact(Stub.TRANSACTION_entrance2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void enterpriseInfo2() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_enterpriseInfo2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void getPushAdvertUrl2(String token) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    mRemote.transact(Stub.TRANSACTION_getPushAdvertUrl2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void updateDeskTopBadge2() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_updateDeskTopBadge2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void updateNewFeatureRead() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_updateNewFeatureRead, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void anonymousLogin2(LoginParams loginParams, boolean isInternationalUser) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeValue(loginParams);
                    _data.writeInt(isInternationalUser ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_anonymousLogin2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void anonymousLogout() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_anonymousLogout, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void anonymousRemoteLogout() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_anonymousRemoteLogout, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void anonymousStartPush() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_anonymousStartPush, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public LoginResponse getLoginResponse() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                LoginResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getLoginResponse, _data, _reply, 0);
                    _reply.readException();
                    _result = (LoginResponse) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public void oauthLogin(OauthLoginParams params) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeValue(params);
                    mRemote.transact(Stub.TRANSACTION_oauthLogin, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void identifyCodeLogin(CodeLoginParams params) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeValue(params);
                    mRemote.transact(Stub.TRANSACTION_identifyCodeLogin, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void bindEmail(BindEmailParam param) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeValue(param);
                    mRemote.transact(Stub.TRANSACTION_bindEmail, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void createEnterprise2(EnterpriseParams enterpriseParams) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeValue(enterpriseParams);
                    mRemote.transact(Stub.TRANSACTION_createEnterprise2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void imHasControlPwd2(String token) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    mRemote.transact(Stub.TRANSACTION_imHasControlPwd2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void shareFolderIsVisible2() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_shareFolderIsVisible2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void extensionVideo2(int position, int positionZ) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(position);
                    _data.writeInt(positionZ);
                    mRemote.transact(Stub.TRANSACTION_extensionVideo2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void reportPromotion2(String token, String promotionPosition) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    _data.writeString(promotionPosition);
                    mRemote.transact(Stub.TRANSACTION_reportPromotion2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void getEnterpriseMeetingRoomInfo2(String token, boolean forceUpdate, int pageNumber, int pageSize, String meetingRoomStatus, String meetingRoomId, String param) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    _data.writeInt(forceUpdate ? 1 : 0);
                    _data.writeInt(pageNumber);
                    _data.writeInt(pageSize);
                    _data.writeString(meetingRoomStatus);
                    _data.writeString(meetingRoomId);
                    _data.writeString(param);
                    mRemote.transact(Stub.TRANSACTION_getEnterpriseMeetingRoomInfo2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void handdown2(String type, String token, String identity) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(type);
                    _data.writeString(token);
                    _data.writeString(identity);
                    mRemote.transact(Stub.TRANSACTION_handdown2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void inviteIpcToMeeting2(String token, String deviceId, List<IpcFormListData> ipcInfoList) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    _data.writeString(deviceId);
                    _data.writeValue(ipcInfoList);
                    mRemote.transact(Stub.TRANSACTION_inviteIpcToMeeting2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void scheduleMeetings(String name, long useTime, ScheduleMeetingParams scheduleMeetingParams) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    _data.writeLong(useTime);
                    _data.writeValue(scheduleMeetingParams);
                    mRemote.transact(Stub.TRANSACTION_scheduleMeetings, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public List<AiUserInfoResponse> getMultiFaceInfo2(long[] friendIds) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                List<AiUserInfoResponse> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLongArray(friendIds);
                    mRemote.transact(Stub.TRANSACTION_getMultiFaceInfo2, _data, _reply, 0);
                    _reply.readException();
                    _result = (List<AiUserInfoResponse>) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public AiUserInfoResponse getFaceInfo(long friendId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                AiUserInfoResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(friendId);
                    mRemote.transact(Stub.TRANSACTION_getFaceInfo, _data, _reply, 0);
                    _reply.readException();
                    _result = (AiUserInfoResponse) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public void meetingControlImSwitch(String conferenceNumber, long nemoId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(conferenceNumber);
                    _data.writeLong(nemoId);
                    mRemote.transact(Stub.TRANSACTION_meetingControlImSwitch, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void thirdPartyPlay2(String token) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    mRemote.transact(Stub.TRANSACTION_thirdPartyPlay2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void getWeekSummary2(long nemoId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(nemoId);
                    mRemote.transact(Stub.TRANSACTION_getWeekSummary2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void enterpriseFuzzyMatching2(String key) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    mRemote.transact(Stub.TRANSACTION_enterpriseFuzzyMatching2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void wechatLogin2(WechatLoginParams loginParams) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeValue(loginParams);
                    mRemote.transact(Stub.TRANSACTION_wechatLogin2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void wechatBindPhone2(WechatBindPhoneParams bindPhoneParams) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeValue(bindPhoneParams);
                    mRemote.transact(Stub.TRANSACTION_wechatBindPhone2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void shareFolderVideoUrl2(long vodId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(vodId);
                    mRemote.transact(Stub.TRANSACTION_shareFolderVideoUrl2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void changePasswordReset2(String account, String accountType, String accountRegion, String password) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(account);
                    _data.writeString(accountType);
                    _data.writeString(accountRegion);
                    _data.writeString(password);
                    mRemote.transact(Stub.TRANSACTION_changePasswordReset2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void guideAndExtensionVideoCount2(int side, int cardId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(side);
                    _data.writeInt(cardId);
                    mRemote.transact(Stub.TRANSACTION_guideAndExtensionVideoCount2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void saveOrUpdateVodFile2(VodFile vodFile) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeValue(vodFile);
                    mRemote.transact(Stub.TRANSACTION_saveOrUpdateVodFile2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void sendSaveNetModeProvision2(boolean isAutoSaveNetworkMode) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(isAutoSaveNetworkMode ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_sendSaveNetModeProvision2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void schemaTokenLogin2(String token, OauthLoginParams params, boolean needVerify, String region) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    _data.writeValue(params);
                    _data.writeInt(needVerify ? 1 : 0);
                    _data.writeString(region);
                    mRemote.transact(Stub.TRANSACTION_schemaTokenLogin2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void getPraiseList2(long nemoId, int pageIndex, int pageSize) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(nemoId);
                    _data.writeInt(pageIndex);
                    _data.writeInt(pageSize);
                    mRemote.transact(Stub.TRANSACTION_getPraiseList2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void shareFolderToShare2(ShareFolderContactParams contactParams) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeValue(contactParams);
                    mRemote.transact(Stub.TRANSACTION_shareFolderToShare2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void updateShareCenterVideoName2(String conferenceId, ShareFolderContactParams contactParams) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(conferenceId);
                    _data.writeValue(contactParams);
                    mRemote.transact(Stub.TRANSACTION_updateShareCenterVideoName2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void praiseUpload2(long userId, long avatarVersion) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(userId);
                    _data.writeLong(avatarVersion);
                    mRemote.transact(Stub.TRANSACTION_praiseUpload2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void getShareFolderInfo2() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getShareFolderInfo2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void deleteNemoCircleMember2(long nemoId, long toId, String operator) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(nemoId);
                    _data.writeLong(toId);
                    _data.writeString(operator);
                    mRemote.transact(Stub.TRANSACTION_deleteNemoCircleMember2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void getMeetingCount2(String token) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    mRemote.transact(Stub.TRANSACTION_getMeetingCount2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void getFolderCount2(String token) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    mRemote.transact(Stub.TRANSACTION_getFolderCount2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void getCallUrlInfo2(String token, String remoteNemoAddress) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    _data.writeString(remoteNemoAddress);
                    mRemote.transact(Stub.TRANSACTION_getCallUrlInfo2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void accountDeleteUserCheck2() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_accountDeleteUserCheck2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void bindNc20DeviceToEnterprise2(String token, String sn) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    _data.writeString(sn);
                    mRemote.transact(Stub.TRANSACTION_bindNc20DeviceToEnterprise2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void incomingCallUrlInfo2(String callInUri, String token) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(callInUri);
                    _data.writeString(token);
                    mRemote.transact(Stub.TRANSACTION_incomingCallUrlInfo2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void logoutEnterprise2(String token) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    mRemote.transact(Stub.TRANSACTION_logoutEnterprise2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void getNc20DeviceInfo2(String sn) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sn);
                    mRemote.transact(Stub.TRANSACTION_getNc20DeviceInfo2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void inProtectEnterpriseList(String token) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    mRemote.transact(Stub.TRANSACTION_inProtectEnterpriseList, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void overMeeting2(String token, String dialNumber, String meetingId, String t) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    _data.writeString(dialNumber);
                    _data.writeString(meetingId);
                    _data.writeString(t);
                    mRemote.transact(Stub.TRANSACTION_overMeeting2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void endSpeech2(String token, String dialNumber, String meetingId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    _data.writeString(dialNumber);
                    _data.writeString(meetingId);
                    mRemote.transact(Stub.TRANSACTION_endSpeech2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void meetingHostOwner2(long id, String dialNumber, String meetingId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(id);
                    _data.writeString(dialNumber);
                    _data.writeString(meetingId);
                    mRemote.transact(Stub.TRANSACTION_meetingHostOwner2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void endDynamicGroup2(String token, String dialNumber, String meetingId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    _data.writeString(dialNumber);
                    _data.writeString(meetingId);
                    mRemote.transact(Stub.TRANSACTION_endDynamicGroup2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void noticeEndMeeting() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_noticeEndMeeting, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void getEnterpriseAiConfig2(String fromWhere) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(fromWhere);
                    mRemote.transact(Stub.TRANSACTION_getEnterpriseAiConfig2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void getTmpKey2() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getTmpKey2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void nationalActiveGift2(long timeStamp, String tempToken) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(timeStamp);
                    _data.writeString(tempToken);
                    mRemote.transact(Stub.TRANSACTION_nationalActiveGift2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void accountDeletePermissionCheck2() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_accountDeletePermissionCheck2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void accountDeletePasswordCheck2(long time, String mobile) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(time);
                    _data.writeString(mobile);
                    mRemote.transact(Stub.TRANSACTION_accountDeletePasswordCheck2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void accountDelete2(String token, long reason, String reasonDescribe) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    _data.writeLong(reason);
                    _data.writeString(reasonDescribe);
                    mRemote.transact(Stub.TRANSACTION_accountDelete2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void deleteCmrVod(String token, long fileId, long vodId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    _data.writeLong(fileId);
                    _data.writeLong(vodId);
                    mRemote.transact(Stub.TRANSACTION_deleteCmrVod, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void deleteRecordFile(long recordId, long ownerId, long fileId, long vodId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(recordId);
                    _data.writeLong(ownerId);
                    _data.writeLong(fileId);
                    _data.writeLong(vodId);
                    mRemote.transact(Stub.TRANSACTION_deleteRecordFile, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void scanningSign2(ScanningSignParams signParams) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeValue(signParams);
                    mRemote.transact(Stub.TRANSACTION_scanningSign2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void sign2(SignParams signParams) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeValue(signParams);
                    mRemote.transact(Stub.TRANSACTION_sign2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void getChatPermission2(String localConferenceId, String remoteConferenceId, String deviceId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(localConferenceId);
                    _data.writeString(remoteConferenceId);
                    _data.writeString(deviceId);
                    mRemote.transact(Stub.TRANSACTION_getChatPermission2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void applyJoinEnterprise2(String enterpriseNumsme, String identityPrompt, String enterpriseId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(enterpriseNumsme);
                    _data.writeString(identityPrompt);
                    _data.writeString(enterpriseId);
                    mRemote.transact(Stub.TRANSACTION_applyJoinEnterprise2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void deleteShareCenterFolder2(String deviceId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    mRemote.transact(Stub.TRANSACTION_deleteShareCenterFolder2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void isShowTicketsDialog2(long nemoId, boolean isCalled) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(nemoId);
                    _data.writeInt(isCalled ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_isShowTicketsDialog2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void getOperationGuideVideo2(int side, int cardId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(side);
                    _data.writeInt(cardId);
                    mRemote.transact(Stub.TRANSACTION_getOperationGuideVideo2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void ticketsEnter2(long nemoId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(nemoId);
                    mRemote.transact(Stub.TRANSACTION_ticketsEnter2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void enterpriseMerge2() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_enterpriseMerge2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void confirmOrCancelLogin2(boolean option, String token) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(option ? 1 : 0);
                    _data.writeString(token);
                    mRemote.transact(Stub.TRANSACTION_confirmOrCancelLogin2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void anonymousPhoneVerify2(CodeLoginParams loginParams) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeValue(loginParams);
                    mRemote.transact(Stub.TRANSACTION_anonymousPhoneVerify2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void shareFolderVideo2(String mediaId, String userId, String cmrTitle, int beginTime, int endTime, String conferenceNumber, String token) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(mediaId);
                    _data.writeString(userId);
                    _data.writeString(cmrTitle);
                    _data.writeInt(beginTime);
                    _data.writeInt(endTime);
                    _data.writeString(conferenceNumber);
                    _data.writeString(token);
                    mRemote.transact(Stub.TRANSACTION_shareFolderVideo2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void messageFeedBack2(long deviceID, String messageID, int feedback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(deviceID);
                    _data.writeString(messageID);
                    _data.writeInt(feedback);
                    mRemote.transact(Stub.TRANSACTION_messageFeedBack2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void registLogin2(RegistLoginParams loginParams) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeValue(loginParams);
                    mRemote.transact(Stub.TRANSACTION_registLogin2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void isBusinessOwnership2(String enterpriseNumber) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(enterpriseNumber);
                    mRemote.transact(Stub.TRANSACTION_isBusinessOwnership2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void agreeOrRejectJoinEnterprise2(String token, String enterpriseNumber, String enterpriseId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    _data.writeString(enterpriseNumber);
                    _data.writeString(enterpriseId);
                    mRemote.transact(Stub.TRANSACTION_agreeOrRejectJoinEnterprise2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void register2(RegisterParams registerParams) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeValue(registerParams);
                    mRemote.transact(Stub.TRANSACTION_register2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void getLatestPraise2(long nemoId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(nemoId);
                    mRemote.transact(Stub.TRANSACTION_getLatestPraise2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void getVodsCmrVideoList(long nemoId, int type, int pageIndex) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(nemoId);
                    _data.writeInt(type);
                    _data.writeInt(pageIndex);
                    mRemote.transact(Stub.TRANSACTION_getVodsCmrVideoList, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void requestCmrShareUrl(String cmrUri, String token) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(cmrUri);
                    _data.writeString(token);
                    mRemote.transact(Stub.TRANSACTION_requestCmrShareUrl, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void requestFavorites(long recordId, long byUserId, String username, boolean loginUser) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(recordId);
                    _data.writeLong(byUserId);
                    _data.writeString(username);
                    _data.writeInt(loginUser ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_requestFavorites, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void renameFavorite2(long recordId, long ownerId, long fileId, String albumName) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(recordId);
                    _data.writeLong(ownerId);
                    _data.writeLong(fileId);
                    _data.writeString(albumName);
                    mRemote.transact(Stub.TRANSACTION_renameFavorite2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void checkConferencePassword(String token, String accountType, boolean t, String displayName, String remoteNumber, String param) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    _data.writeString(accountType);
                    _data.writeInt(t ? 1 : 0);
                    _data.writeString(displayName);
                    _data.writeString(remoteNumber);
                    _data.writeString(param);
                    mRemote.transact(Stub.TRANSACTION_checkConferencePassword, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void checkMeetingPwd(String number, String pwd) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(number);
                    _data.writeString(pwd);
                    mRemote.transact(Stub.TRANSACTION_checkMeetingPwd, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void bindDeviceByCode2(String token, long deviceId, String identify) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    _data.writeLong(deviceId);
                    _data.writeString(identify);
                    mRemote.transact(Stub.TRANSACTION_bindDeviceByCode2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void bindDevice(long deviceId, String identity, String pwd) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(deviceId);
                    _data.writeString(identity);
                    _data.writeString(pwd);
                    mRemote.transact(Stub.TRANSACTION_bindDevice, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void sendActivationCodeForResetPwd2(String token, String accountType, String accountRegion) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    _data.writeString(accountType);
                    _data.writeString(accountRegion);
                    mRemote.transact(Stub.TRANSACTION_sendActivationCodeForResetPwd2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void reportVerificationCode2(String account, String type, String region, String verificationCode) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(account);
                    _data.writeString(type);
                    _data.writeString(region);
                    _data.writeString(verificationCode);
                    mRemote.transact(Stub.TRANSACTION_reportVerificationCode2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void reportOperationActivity(String token, String activityId, String action) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    _data.writeString(activityId);
                    _data.writeString(action);
                    mRemote.transact(Stub.TRANSACTION_reportOperationActivity, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void deleteUploadFile2(long recordId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(recordId);
                    mRemote.transact(Stub.TRANSACTION_deleteUploadFile2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void uploadOneImage(long albumId, String path) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(albumId);
                    _data.writeString(path);
                    mRemote.transact(Stub.TRANSACTION_uploadOneImage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public String getVodUri2(long devicdId, String fileId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(devicdId);
                    _data.writeString(fileId);
                    mRemote.transact(Stub.TRANSACTION_getVodUri2, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public void updateUserDeviceConfig2(Config config) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeValue(config);
                    mRemote.transact(Stub.TRANSACTION_updateUserDeviceConfig2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public Config getUserDeviceConfigById(long deviceId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Config _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(deviceId);
                    mRemote.transact(Stub.TRANSACTION_getUserDeviceConfigById, _data, _reply, 0);
                    _reply.readException();
                    _result = (Config) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public void genVodPublicUrl2(long recordId, long ownerId, long fileId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(recordId);
                    _data.writeLong(ownerId);
                    _data.writeLong(fileId);
                    mRemote.transact(Stub.TRANSACTION_genVodPublicUrl2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void getDefaultServerConfig2() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getDefaultServerConfig2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void fetchServerConfig(boolean force, boolean showLoading) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(force ? 1 : 0);
                    _data.writeInt(showLoading ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_fetchServerConfig, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void getRecentSchedulerMeeting2(String s, String s1) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(s);
                    _data.writeString(s1);
                    mRemote.transact(Stub.TRANSACTION_getRecentSchedulerMeeting2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void updateNotificationFinished(Notification notification) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeValue(notification);
                    mRemote.transact(Stub.TRANSACTION_updateNotificationFinished, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void removeVodPublicUrl2(long recordId, long vodId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(recordId);
                    _data.writeLong(vodId);
                    mRemote.transact(Stub.TRANSACTION_removeVodPublicUrl2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void epidemicGive2(String token, long deviceId, String identity) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    _data.writeLong(deviceId);
                    _data.writeString(identity);
                    mRemote.transact(Stub.TRANSACTION_epidemicGive2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void checkVerificationCode2(String account, String verificationCode) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(account);
                    _data.writeString(verificationCode);
                    mRemote.transact(Stub.TRANSACTION_checkVerificationCode2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void reportUpgradeEvent2(String sn) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sn);
                    mRemote.transact(Stub.TRANSACTION_reportUpgradeEvent2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void clientHasNewVersion() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_clientHasNewVersion, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public List<NemoCircle> getMyNemoCircles2() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                List<NemoCircle> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getMyNemoCircles2, _data, _reply, 0);
                    _reply.readException();
                    _result = (List<NemoCircle>) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public Map<String, String> queryNemoAvatarsByNumber() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Map<String, String> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_queryNemoAvatarsByNumber, _data, _reply, 0);
                    _reply.readException();
                    _result = (Map<String, String>) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public long countDevicesForDeviceList() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                long _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_countDevicesForDeviceList, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public boolean hasNemo() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_hasNemo, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public boolean isAdminOrIsPrivacyOnlyOneNemo() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isAdminOrIsPrivacyOnlyOneNemo, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public CloudMeetingRoom getCmr() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                CloudMeetingRoom _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getCmr, _data, _reply, 0);
                    _reply.readException();
                    _result = (CloudMeetingRoom) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public void markEventPlayed(long eventId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(eventId);
                    mRemote.transact(Stub.TRANSACTION_markEventPlayed, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public LayerOperation queryLayerOperation() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                LayerOperation _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_queryLayerOperation, _data, _reply, 0);
                    _reply.readException();
                    _result = (LayerOperation) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public void addFriend(long userId, String identity, long[] nemoIds, NemoPrivacy nemoPrivacy) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(userId);
                    _data.writeString(identity);
                    _data.writeLongArray(nemoIds);
                    _data.writeValue(nemoPrivacy);
                    mRemote.transact(Stub.TRANSACTION_addFriend, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void agreeFriendReq(String guid, long[] nemoIds) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(guid);
                    _data.writeLongArray(nemoIds);
                    mRemote.transact(Stub.TRANSACTION_agreeFriendReq, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void agreeAddNemoReq(String guid, String message, long nemoId, CommunityRules[] rules) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(guid);
                    _data.writeString(message);
                    _data.writeLong(nemoId);
                    _data.writeValue(rules);
                    mRemote.transact(Stub.TRANSACTION_agreeAddNemoReq, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void requestOptPrivacy(long nemoId, String guid, long userId, CommunityRules[] rules) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(nemoId);
                    _data.writeString(guid);
                    _data.writeLong(userId);
                    _data.writeValue(rules);
                    mRemote.transact(Stub.TRANSACTION_requestOptPrivacy, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void getConferenceRankList(long nemoId, boolean refresh) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(nemoId);
                    _data.writeInt(refresh ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_getConferenceRankList, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void meetingCharge(String token) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    mRemote.transact(Stub.TRANSACTION_meetingCharge, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void superAdmin() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_superAdmin, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public List<NemoCircle> getSortedNemoCircles() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                List<NemoCircle> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getSortedNemoCircles, _data, _reply, 0);
                    _reply.readException();
                    _result = (List<NemoCircle>) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public boolean checkNeedLogin2() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_checkNeedLogin2, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public long countUnreadShare2(long deviceId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                long _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(deviceId);
                    mRemote.transact(Stub.TRANSACTION_countUnreadShare2, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public boolean checkDataLoaded2(int deviceId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(deviceId);
                    mRemote.transact(Stub.TRANSACTION_checkDataLoaded2, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public String getLatestThumbnailUrl(long fileId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(fileId);
                    mRemote.transact(Stub.TRANSACTION_getLatestThumbnailUrl, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public String getSigVersion() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getSigVersion, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public boolean isSiteOnline(String siteNumber) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(siteNumber);
                    mRemote.transact(Stub.TRANSACTION_isSiteOnline, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public void onCallStateChanged(int oldState) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(oldState);
                    mRemote.transact(Stub.TRANSACTION_onCallStateChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void onCallEnded() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onCallEnded, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void onCallModeChanged(int oldMode, CallMode newMode, boolean autoMode, boolean externalProvider) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(oldMode);
                    _data.writeValue(newMode);
                    _data.writeInt(autoMode ? 1 : 0);
                    _data.writeInt(externalProvider ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_onCallModeChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public boolean isAudioOnlyMode() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isAudioOnlyMode, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public void onFeccCommand(int iRemoteCapLevel, FECCCommand feccCommand, int mode) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(iRemoteCapLevel);
                    _data.writeValue(feccCommand);
                    _data.writeInt(mode);
                    mRemote.transact(Stub.TRANSACTION_onFeccCommand, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void onTextMessage(int from, String textInfo, String textType) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(from);
                    _data.writeString(textInfo);
                    _data.writeString(textType);
                    mRemote.transact(Stub.TRANSACTION_onTextMessage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void onParticipantList(int reason, String list, List<String> participantIdList) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(reason);
                    _data.writeString(list);
                    _data.writeValue(participantIdList);
                    mRemote.transact(Stub.TRANSACTION_onParticipantList, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void onParticipantUpdate(String siteDetailList) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(siteDetailList);
                    mRemote.transact(Stub.TRANSACTION_onParticipantUpdate, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void onParticipantsAdded(int sites, List<String> participantIdList) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(sites);
                    _data.writeValue(participantIdList);
                    mRemote.transact(Stub.TRANSACTION_onParticipantsAdded, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void onInformationUpdate(int iCause, List<String> listStreamIDs, Information sigInformation) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(iCause);
                    _data.writeValue(listStreamIDs);
                    _data.writeValue(sigInformation);
                    mRemote.transact(Stub.TRANSACTION_onInformationUpdate, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public boolean isCallConnected() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isCallConnected, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public void onMuteChanged(int sites, boolean isMute) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(sites);
                    _data.writeInt(isMute ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_onMuteChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public boolean isScreenShareActive() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isScreenShareActive, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public void onShareChanged(boolean isShareing) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(isShareing ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_onShareChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void onRecordingChanged(boolean recording) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(recording ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_onRecordingChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public boolean isCallEncrypted() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isCallEncrypted, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public boolean isCallActive() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isCallActive, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public void closeExtraMediaSession() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_closeExtraMediaSession, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void onLayoutChanged(boolean isSubStreamLayout) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(isSubStreamLayout ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_onLayoutChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void saveDump() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_saveDump, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void onCallRecovered() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onCallRecovered, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void onCallReconnecting() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onCallReconnecting, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void onMuteStatusWithReason(int sites, boolean isOperatorMuted, String audioPromptLanguage) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(sites);
                    _data.writeInt(isOperatorMuted ? 1 : 0);
                    _data.writeString(audioPromptLanguage);
                    mRemote.transact(Stub.TRANSACTION_onMuteStatusWithReason, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public boolean isRemoteControlActive() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isRemoteControlActive, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public CallSession getCallSession() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                CallSession _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getCallSession, _data, _reply, 0);
                    _reply.readException();
                    _result = (CallSession) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public void sendDtmf(int site, String content, String prompt) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(site);
                    _data.writeString(content);
                    _data.writeString(prompt);
                    mRemote.transact(Stub.TRANSACTION_sendDtmf, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void setSpeakerMute(boolean speakerMute) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(speakerMute ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setSpeakerMute, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void openExtraMediaSession(int siteId, boolean autoClose) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(siteId);
                    _data.writeInt(autoClose ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_openExtraMediaSession, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void onCallReset() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onCallReset, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void setContentMode(boolean contentMode) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(contentMode ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setContentMode, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void enableDBA(boolean isEnable) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(isEnable ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_enableDBA, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void setEnableExtraSession(boolean enable) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(enable ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setEnableExtraSession, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void onFeccCommandForSite(String siteUri, FECCCommand feccCommand, int mode) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(siteUri);
                    _data.writeValue(feccCommand);
                    _data.writeInt(mode);
                    mRemote.transact(Stub.TRANSACTION_onFeccCommandForSite, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void onLocalMuteChanged(boolean isMuted) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(isMuted ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_onLocalMuteChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void contentShareToApStart(String pushUrl) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(pushUrl);
                    mRemote.transact(Stub.TRANSACTION_contentShareToApStart, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void contentShareToApStop() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_contentShareToApStop, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void contentShareToApUpdateParam(String profile) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(profile);
                    mRemote.transact(Stub.TRANSACTION_contentShareToApUpdateParam, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void onSiteNameChanged(String name) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    mRemote.transact(Stub.TRANSACTION_onSiteNameChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void login(LoginParams loginParams) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeValue(loginParams);
                    mRemote.transact(Stub.TRANSACTION_login, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void loginByPassword(LoginParams loginParams) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeValue(loginParams);
                    mRemote.transact(Stub.TRANSACTION_loginByPassword, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void loginByEncryptedPassword(LoginParams loginParams) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeValue(loginParams);
                    mRemote.transact(Stub.TRANSACTION_loginByEncryptedPassword, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void loginEncrypted(LoginParams loginParams) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeValue(loginParams);
                    mRemote.transact(Stub.TRANSACTION_loginEncrypted, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void loginByToken(LoginParams loginParams) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeValue(loginParams);
                    mRemote.transact(Stub.TRANSACTION_loginByToken, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void loginByWechat(WechatLoginParams loginParams) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeValue(loginParams);
                    mRemote.transact(Stub.TRANSACTION_loginByWechat, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void loginWithWechat(WechatLoginParams loginParams) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeValue(loginParams);
                    mRemote.transact(Stub.TRANSACTION_loginWithWechat, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void loginWithCode(CodeLoginParams params) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeValue(params);
                    mRemote.transact(Stub.TRANSACTION_loginWithCode, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void bindPhoneForWechat(WechatBindPhoneParams bindPhoneParams) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeValue(bindPhoneParams);
                    mRemote.transact(Stub.TRANSACTION_bindPhoneForWechat, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void registerAndLogin(RegistLoginParams loginParams) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeValue(loginParams);
                    mRemote.transact(Stub.TRANSACTION_registerAndLogin, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void registerLogin(RegistLoginParams loginParams) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeValue(loginParams);
                    mRemote.transact(Stub.TRANSACTION_registerLogin, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public LoginResponse getLastLoginResponse() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                LoginResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getLastLoginResponse, _data, _reply, 0);
                    _reply.readException();
                    _result = (LoginResponse) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public void localLogout() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_localLogout, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public boolean isLoginRequired() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isLoginRequired, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public boolean isNeedLogin() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isNeedLogin, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public void confirmScanLogin(boolean option, String token) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(option ? 1 : 0);
                    _data.writeString(token);
                    mRemote.transact(Stub.TRANSACTION_confirmScanLogin, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void requestSmsCode(String identity, String serialNumber, String type, String loginFrom) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(identity);
                    _data.writeString(serialNumber);
                    _data.writeString(type);
                    _data.writeString(loginFrom);
                    mRemote.transact(Stub.TRANSACTION_requestSmsCode, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void requestVerificationCode(String identity, String serialNumber, String type, String loginFrom) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(identity);
                    _data.writeString(serialNumber);
                    _data.writeString(type);
                    _data.writeString(loginFrom);
                    mRemote.transact(Stub.TRANSACTION_requestVerificationCode, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void requestRegisterCode(String identity, String serialNumber, String type, String loginFrom) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(identity);
                    _data.writeString(serialNumber);
                    _data.writeString(type);
                    _data.writeString(loginFrom);
                    mRemote.transact(Stub.TRANSACTION_requestRegisterCode, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void sendVerificationCode(String identity, String serialNumber, String type, String loginFrom) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(identity);
                    _data.writeString(serialNumber);
                    _data.writeString(type);
                    _data.writeString(loginFrom);
                    mRemote.transact(Stub.TRANSACTION_sendVerificationCode, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void sendActivationCode(String identity, String serialNumber, String type) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(identity);
                    _data.writeString(serialNumber);
                    _data.writeString(type);
                    mRemote.transact(Stub.TRANSACTION_sendActivationCode, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void verifyRegisterCode(String account, String verificationCode) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(account);
                    _data.writeString(verificationCode);
                    mRemote.transact(Stub.TRANSACTION_verifyRegisterCode, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void updatePassword(String account, String oldPassword, String newPassword, String type) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(account);
                    _data.writeString(oldPassword);
                    _data.writeString(newPassword);
                    _data.writeString(type);
                    mRemote.transact(Stub.TRANSACTION_updatePassword, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public CloudMeetingRoom getCloudMeetingRoom() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                CloudMeetingRoom _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getCloudMeetingRoom, _data, _reply, 0);
                    _reply.readException();
                    _result = (CloudMeetingRoom) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public LayerOperation getLayerOperation() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                LayerOperation _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getLayerOperation, _data, _reply, 0);
                    _reply.readException();
                    _result = (LayerOperation) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public UserProfile getLoginUser() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                UserProfile _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getLoginUser, _data, _reply, 0);
                    _reply.readException();
                    _result = (UserProfile) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public UserProfile getUserProfile() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                UserProfile _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getUserProfile, _data, _reply, 0);
                    _reply.readException();
                    _result = (UserProfile) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public UserProfile getCurrentUser() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                UserProfile _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getCurrentUser, _data, _reply, 0);
                    _reply.readException();
                    _result = (UserProfile) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public UserProfile getCurrentUserProfile() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                UserProfile _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getCurrentUserProfile, _data, _reply, 0);
                    _reply.readException();
                    _result = (UserProfile) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public List<NemoCircle> getNemoCircles() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                List<NemoCircle> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getNemoCircles, _data, _reply, 0);
                    _reply.readException();
                    _result = (List<NemoCircle>) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public NemoCircle getNemoCircle(long deviceId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                NemoCircle _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(deviceId);
                    mRemote.transact(Stub.TRANSACTION_getNemoCircle, _data, _reply, 0);
                    _reply.readException();
                    _result = (NemoCircle) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public Promotion getPromotion() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Promotion _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getPromotion, _data, _reply, 0);
                    _reply.readException();
                    _result = (Promotion) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public List<UnitedMessage> getUnitedMessages() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                List<UnitedMessage> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getUnitedMessages, _data, _reply, 0);
                    _reply.readException();
                    _result = (List<UnitedMessage>) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public UserDevice getUserDevice() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                UserDevice _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getUserDevice, _data, _reply, 0);
                    _reply.readException();
                    _result = (UserDevice) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public List<UserDevice> getUserDevices() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                List<UserDevice> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getUserDevices, _data, _reply, 0);
                    _reply.readException();
                    _result = (List<UserDevice>) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public UserDevice loadUserDevice(long deviceId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                UserDevice _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(deviceId);
                    mRemote.transact(Stub.TRANSACTION_loadUserDevice, _data, _reply, 0);
                    _reply.readException();
                    _result = (UserDevice) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public KeyNemoEvent getKeyNemoEvent(long eventId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                KeyNemoEvent _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(eventId);
                    mRemote.transact(Stub.TRANSACTION_getKeyNemoEvent, _data, _reply, 0);
                    _reply.readException();
                    _result = (KeyNemoEvent) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public VodFile getVodFile(long fileId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                VodFile _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(fileId);
                    mRemote.transact(Stub.TRANSACTION_getVodFile, _data, _reply, 0);
                    _reply.readException();
                    _result = (VodFile) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public String getVodPlayUrl(long deviceId, String fileId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(deviceId);
                    _data.writeString(fileId);
                    mRemote.transact(Stub.TRANSACTION_getVodPlayUrl, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public void markVodPlayed(long eventId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(eventId);
                    mRemote.transact(Stub.TRANSACTION_markVodPlayed, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public long countUnreadFamilyAlbums() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                long _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_countUnreadFamilyAlbums, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public void changeManager(long nemoId, long userId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(nemoId);
                    _data.writeLong(userId);
                    mRemote.transact(Stub.TRANSACTION_changeManager, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void acceptFriend(long contactId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(contactId);
                    mRemote.transact(Stub.TRANSACTION_acceptFriend, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void deleteUserNotification(String guid) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(guid);
                    mRemote.transact(Stub.TRANSACTION_deleteUserNotification, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void saveOrUpdateCallRecord(CallRecord record) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeValue(record);
                    mRemote.transact(Stub.TRANSACTION_saveOrUpdateCallRecord, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void updateDesktopBadge() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_updateDesktopBadge, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void updatePushToken(String token, long enterpriseId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    _data.writeLong(enterpriseId);
                    mRemote.transact(Stub.TRANSACTION_updatePushToken, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void updateUserKickedOutPrompt(String content) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(content);
                    mRemote.transact(Stub.TRANSACTION_updateUserKickedOutPrompt, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void reportShare(String token, String serialNumber) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    _data.writeString(serialNumber);
                    mRemote.transact(Stub.TRANSACTION_reportShare, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void unregisterMessenger(Messenger messenger) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((messenger != null)) {
                        _data.writeInt(1);
                        messenger.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_unregisterMessenger, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void refreshUserInfo() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_refreshUserInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void endCall() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_endCall, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void logoutAnonymous() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_logoutAnonymous, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void createEnterprise(EnterpriseParams enterpriseParams) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeValue(enterpriseParams);
                    mRemote.transact(Stub.TRANSACTION_createEnterprise, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void alterEnterpriseName(String token, String enterpriseName) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    _data.writeString(enterpriseName);
                    mRemote.transact(Stub.TRANSACTION_alterEnterpriseName, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void alterShortName(String enterpriseName) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(enterpriseName);
                    mRemote.transact(Stub.TRANSACTION_alterShortName, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void matchEnterpriseName(String key) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    mRemote.transact(Stub.TRANSACTION_matchEnterpriseName, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void queryEnterprisePay(String token) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    mRemote.transact(Stub.TRANSACTION_queryEnterprisePay, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void requestEnterprisePay(String token) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    mRemote.transact(Stub.TRANSACTION_requestEnterprisePay, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void queryEnterpriseInfo() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_queryEnterpriseInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void queryEnterpriseExtension(String token) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    mRemote.transact(Stub.TRANSACTION_queryEnterpriseExtension, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void requestEnterpriseExtension(String token) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    mRemote.transact(Stub.TRANSACTION_requestEnterpriseExtension, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void writeOffEnterprise(String token) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    mRemote.transact(Stub.TRANSACTION_writeOffEnterprise, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void markNewsRead(List<String> list) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeValue(list);
                    mRemote.transact(Stub.TRANSACTION_markNewsRead, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void removeUsers(List<String> identiys) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeValue(identiys);
                    mRemote.transact(Stub.TRANSACTION_removeUsers, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void requestCopyLink(String token, String displayName, String content, String actionSource) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    _data.writeString(displayName);
                    _data.writeString(content);
                    _data.writeString(actionSource);
                    mRemote.transact(Stub.TRANSACTION_requestCopyLink, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void syncServerTime(String clientTime, String serverTime) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(clientTime);
                    _data.writeString(serverTime);
                    mRemote.transact(Stub.TRANSACTION_syncServerTime, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void requestPraise(long nemoId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(nemoId);
                    mRemote.transact(Stub.TRANSACTION_requestPraise, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void queryConferenceRank(long nemoId, boolean refresh) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(nemoId);
                    _data.writeInt(refresh ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_queryConferenceRank, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void requestMeetingCharge(String token) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    mRemote.transact(Stub.TRANSACTION_requestMeetingCharge, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void fetchServerConfig(long userId, String activity) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(userId);
                    _data.writeString(activity);
                    mRemote.transact(Stub.TRANSACTION_fetchServerConfig_1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void fetchActivityConfig(long userId, String activity) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(userId);
                    _data.writeString(activity);
                    mRemote.transact(Stub.TRANSACTION_fetchActivityConfig, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void requestActivity(long userId, String activity) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(userId);
                    _data.writeString(activity);
                    mRemote.transact(Stub.TRANSACTION_requestActivity, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void oauthLogin(String loginPath, OauthLoginParams params, boolean withMcuDetect, String loginType) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(loginPath);
                    _data.writeValue(params);
                    _data.writeInt(withMcuDetect ? 1 : 0);
                    _data.writeString(loginType);
                    mRemote.transact(Stub.TRANSACTION_oauthLogin_1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void loadServerConfig(boolean force, boolean showLoading) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(force ? 1 : 0);
                    _data.writeInt(showLoading ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_loadServerConfig, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void notifyNewFeatureRead() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_notifyNewFeatureRead, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void setSaveNetMode(boolean save) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(save ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setSaveNetMode, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void applyJoinEnterprise(String enterpriseId, String name, String source) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(enterpriseId);
                    _data.writeString(name);
                    _data.writeString(source);
                    mRemote.transact(Stub.TRANSACTION_applyJoinEnterprise, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void bindNC20DeviceToEnterprise(String deviceId, String enterpriseId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    _data.writeString(enterpriseId);
                    mRemote.transact(Stub.TRANSACTION_bindNC20DeviceToEnterprise, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void fetchNewsMessages(long userId, String messageId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(userId);
                    _data.writeString(messageId);
                    mRemote.transact(Stub.TRANSACTION_fetchNewsMessages, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void setMessageStatus(String ownerId, String msgId, String status) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(ownerId);
                    _data.writeString(msgId);
                    _data.writeString(status);
                    mRemote.transact(Stub.TRANSACTION_setMessageStatus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void updateCallRecordRead(String remoteUrl, String tag) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(remoteUrl);
                    _data.writeString(tag);
                    mRemote.transact(Stub.TRANSACTION_updateCallRecordRead_1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void addFavorite(long nemoId, long eventId, String eventName, boolean loginUser) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(nemoId);
                    _data.writeLong(eventId);
                    _data.writeString(eventName);
                    _data.writeInt(loginUser ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_addFavorite, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void shareFavorite(long favoriteId, long eventId, String operator) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(favoriteId);
                    _data.writeLong(eventId);
                    _data.writeString(operator);
                    mRemote.transact(Stub.TRANSACTION_shareFavorite, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void removeKeyNemoEvent(long eventId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(eventId);
                    mRemote.transact(Stub.TRANSACTION_removeKeyNemoEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void notifyPageResumed() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_notifyPageResumed, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void sendShare(String token, String serialNumber) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    _data.writeString(serialNumber);
                    mRemote.transact(Stub.TRANSACTION_sendShare, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void resetPassword(String phone, String verifyCode, String password, String deviceSn) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(phone);
                    _data.writeString(verifyCode);
                    _data.writeString(password);
                    _data.writeString(deviceSn);
                    mRemote.transact(Stub.TRANSACTION_resetPassword, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void requestUiConfig(long userId, String enterpriseId, String landingPageId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(userId);
                    _data.writeString(enterpriseId);
                    _data.writeString(landingPageId);
                    mRemote.transact(Stub.TRANSACTION_requestUiConfig, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void reportDeviceInfo(long userId, String enterpriseId, String landingPageId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(userId);
                    _data.writeString(enterpriseId);
                    _data.writeString(landingPageId);
                    mRemote.transact(Stub.TRANSACTION_reportDeviceInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void syncEnterpriseData(long userId, String enterpriseId, String landingPageId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(userId);
                    _data.writeString(enterpriseId);
                    _data.writeString(landingPageId);
                    mRemote.transact(Stub.TRANSACTION_syncEnterpriseData, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public boolean isAnonymousLogin() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isAnonymousLogin, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public void cancelLogin() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_cancelLogin, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void updateEnterpriseId(String enterpriseId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(enterpriseId);
                    mRemote.transact(Stub.TRANSACTION_updateEnterpriseId, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void notifyLoginSuccess() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_notifyLoginSuccess, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void notifyViewReady() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_notifyViewReady, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void notifyLoginViewReady() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_notifyLoginViewReady, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void updateCloudSetting(boolean force, boolean showLoading) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((force) ? (1) : (0)));
                    _data.writeInt(((showLoading) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_updateCloudSetting, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void finishLogin(boolean force, boolean showLoading) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((force) ? (1) : (0)));
                    _data.writeInt(((showLoading) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_finishLogin, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public CloudMeetingRoom getLoginAccount() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                CloudMeetingRoom _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getLoginAccount, _data, _reply, 0);
                    _reply.readException();
                    _result = (CloudMeetingRoom) _reply.readValue(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public void releaseSession() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_releaseSession, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void queryPasswordRule(String account) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(account);
                    mRemote.transact(Stub.TRANSACTION_queryPasswordRule, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void queryStrongPassword(String account) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(account);
                    mRemote.transact(Stub.TRANSACTION_queryStrongPassword, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void requestPasswordStrength(String account) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(account);
                    mRemote.transact(Stub.TRANSACTION_requestPasswordStrength, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void syncRemoteData() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_syncRemoteData, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void refreshContacts() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_refreshContacts, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void register(String phone, String verificationCode) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(phone);
                    _data.writeString(verificationCode);
                    mRemote.transact(Stub.TRANSACTION_register, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void initRegister() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_initRegister, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void clearCallState() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_clearCallState, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void refreshPromotion() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_refreshPromotion, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void setUrlKeyId(String urlKeyId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(urlKeyId);
                    mRemote.transact(Stub.TRANSACTION_setUrlKeyId, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void notifyLiveVideo() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_notifyLiveVideo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void notifyDebugSettingChanged() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_notifyDebugSettingChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
        static final int TRANSACTION_getWrappedDevices2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getVodFilesWithThumbnails = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getVodFileWithThumbnail = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_isPresetAdmin2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_loginByToken2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_getLastLoginUser2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_sendActivationCode2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_login2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_loginEncoded = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_loginWithoutEncode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_tempLogin = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_getLoginUser2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_hangUpResponse2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_changePassword2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_markLayerOperationsRead = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_hasUnreadNettoolAdvice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_clearNotifications2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_syncFriendInvitation2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_getAllUnitedMsgs2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_moveLoginInfo2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 19);
        static final int TRANSACTION_isPrivacyInDevice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 20);
        static final int TRANSACTION_queryShareModels = (android.os.IBinder.FIRST_CALL_TRANSACTION + 21);
        static final int TRANSACTION_registerClient = (android.os.IBinder.FIRST_CALL_TRANSACTION + 22);
        static final int TRANSACTION_unregisterClient = (android.os.IBinder.FIRST_CALL_TRANSACTION + 23);
        static final int TRANSACTION_updateCmrVodsRead = (android.os.IBinder.FIRST_CALL_TRANSACTION + 24);
        static final int TRANSACTION_updateNemoCircle2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 25);
        static final int TRANSACTION_queryUnreadNettoolAdvice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 26);
        static final int TRANSACTION_getEnterpriseName2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 27);
        static final int TRANSACTION_getScheduledMeetings2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 28);
        static final int TRANSACTION_getDevicesForDeviceList2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 29);
        static final int TRANSACTION_countUnreadHomeless2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 30);
        static final int TRANSACTION_checkRecordingPermission2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 31);
        static final int TRANSACTION_updateShareRead = (android.os.IBinder.FIRST_CALL_TRANSACTION + 32);
        static final int TRANSACTION_queryHomelessVod2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 33);
        static final int TRANSACTION_queryCmrVods = (android.os.IBinder.FIRST_CALL_TRANSACTION + 34);
        static final int TRANSACTION_getDeskTopBadgeCount2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 35);
        static final int TRANSACTION_deleteAllNotifications2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 36);
        static final int TRANSACTION_queryNemoCircle2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 37);
        static final int TRANSACTION_updateDisplayName2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 38);
        static final int TRANSACTION_handup2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 39);
        static final int TRANSACTION_enterIsVisibleApi2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 40);
        static final int TRANSACTION_getNewUnitedMsgs2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 41);
        static final int TRANSACTION_getUserConfig2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 42);
        static final int TRANSACTION_countUnreadCmrVods = (android.os.IBinder.FIRST_CALL_TRANSACTION + 43);
        static final int TRANSACTION_getMyStorageSpace2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 44);
        static final int TRANSACTION_getLatestHomelessVod = (android.os.IBinder.FIRST_CALL_TRANSACTION + 45);
        static final int TRANSACTION_queryLatestCmrVod = (android.os.IBinder.FIRST_CALL_TRANSACTION + 46);
        static final int TRANSACTION_getDeviceById2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 47);
        static final int TRANSACTION_queryKeyEventById2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 48);
        static final int TRANSACTION_getKeyNemoEvents = (android.os.IBinder.FIRST_CALL_TRANSACTION + 49);
        static final int TRANSACTION_unbindDevice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 50);
        static final int TRANSACTION_getMyDevices2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 51);
        static final int TRANSACTION_agreeFriendInvitation2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 52);
        static final int TRANSACTION_queryWelcomeOperation2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 53);
        static final int TRANSACTION_queryNemoAvatarsByNemoId2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 54);
        static final int TRANSACTION_updateWelcomeOperation2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 55);
        static final int TRANSACTION_getLatestPromotion2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 56);
        static final int TRANSACTION_reportShareEvent2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 57);
        static final int TRANSACTION_reportUserAction2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 58);
        static final int TRANSACTION_getContactById2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 59);
        static final int TRANSACTION_getLoginDevice2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 60);
        static final int TRANSACTION_queryNemoCircleById2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 61);
        static final int TRANSACTION_updateHomelessRead = (android.os.IBinder.FIRST_CALL_TRANSACTION + 62);
        static final int TRANSACTION_queryLiveAudienceCount2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 63);
        static final int TRANSACTION_reportCmrShare2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 64);
        static final int TRANSACTION_deleteNotification2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 65);
        static final int TRANSACTION_queryNemoCircleByDeviceId2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 66);
        static final int TRANSACTION_getContacts2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 67);
        static final int TRANSACTION_notifyActivityProxy = (android.os.IBinder.FIRST_CALL_TRANSACTION + 68);
        static final int TRANSACTION_getNetworkState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 69);
        static final int TRANSACTION_getIpAddress = (android.os.IBinder.FIRST_CALL_TRANSACTION + 70);
        static final int TRANSACTION_updateNemoName2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 71);
        static final int TRANSACTION_logout = (android.os.IBinder.FIRST_CALL_TRANSACTION + 72);
        static final int TRANSACTION_updateUserKickedOutPrompt2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 73);
        static final int TRANSACTION_queryUser2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 74);
        static final int TRANSACTION_uploadImages2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 75);
        static final int TRANSACTION_queryNemoByNumber2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 76);
        static final int TRANSACTION_addNemoByNumber2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 77);
        static final int TRANSACTION_countNemoCircle2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 78);
        static final int TRANSACTION_syncUserConfig2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 79);
        static final int TRANSACTION_broadcastLocation2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 80);
        static final int TRANSACTION_addNemoCircleMember2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 81);
        static final int TRANSACTION_uploadNemoAvatar3 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 82);
        static final int TRANSACTION_reUploadAlbumPicture2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 83);
        static final int TRANSACTION_getNemoDeviceFolderData2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 84);
        static final int TRANSACTION_removeFriend2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 85);
        static final int TRANSACTION_removeMetadata2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 86);
        static final int TRANSACTION_sendFeedback2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 87);
        static final int TRANSACTION_updateCallRecordRead = (android.os.IBinder.FIRST_CALL_TRANSACTION + 88);
        static final int TRANSACTION_exitCircle2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 89);
        static final int TRANSACTION_uploadProfilePicture2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 90);
        static final int TRANSACTION_changeManager2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 91);
        static final int TRANSACTION_countUnreadFamilyAlbum2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 92);
        static final int TRANSACTION_queryEnterpriseConfig2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 93);
        static final int TRANSACTION_enterpriseConfig2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 94);
        static final int TRANSACTION_localLogOut2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 95);
        static final int TRANSACTION_addOrBindNemoByCode2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 96);
        static final int TRANSACTION_updateMessageReadState2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 97);
        static final int TRANSACTION_updateUnitedMsgsRead = (android.os.IBinder.FIRST_CALL_TRANSACTION + 98);
        static final int TRANSACTION_isEnterprisePay2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 99);
        static final int TRANSACTION_isMyDevice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 100);
        static final int TRANSACTION_checkRecordingStorage2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 101);
        static final int TRANSACTION_remoteHangUp = (android.os.IBinder.FIRST_CALL_TRANSACTION + 102);
        static final int TRANSACTION_removeUserFromEnterprise2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 103);
        static final int TRANSACTION_deleteHomelessVod = (android.os.IBinder.FIRST_CALL_TRANSACTION + 104);
        static final int TRANSACTION_deleteAlbumFile = (android.os.IBinder.FIRST_CALL_TRANSACTION + 105);
        static final int TRANSACTION_sendAcceptIncomingCall = (android.os.IBinder.FIRST_CALL_TRANSACTION + 106);
        static final int TRANSACTION_updatePromotionRead = (android.os.IBinder.FIRST_CALL_TRANSACTION + 107);
        static final int TRANSACTION_saveXiaoyuLiveState2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 108);
        static final int TRANSACTION_notifyConflictInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 109);
        static final int TRANSACTION_finishConflictInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 110);
        static final int TRANSACTION_getNewsMessage2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 111);
        static final int TRANSACTION_inviteFriend2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 112);
        static final int TRANSACTION_checkNemoPassword = (android.os.IBinder.FIRST_CALL_TRANSACTION + 113);
        static final int TRANSACTION_getCallRecords = (android.os.IBinder.FIRST_CALL_TRANSACTION + 114);
        static final int TRANSACTION_getCallRecordByNumber2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 115);
        static final int TRANSACTION_quitEnterprise = (android.os.IBinder.FIRST_CALL_TRANSACTION + 116);
        static final int TRANSACTION_saveCallRecord2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 117);
        static final int TRANSACTION_reportAppStatus2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 118);
        static final int TRANSACTION_updateNettoolAdviceRead = (android.os.IBinder.FIRST_CALL_TRANSACTION + 119);
        static final int TRANSACTION_queryUserCmr2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 120);
        static final int TRANSACTION_updateFavoriteName2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 121);
        static final int TRANSACTION_dealer2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 122);
        static final int TRANSACTION_alterEnterpriseName2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 123);
        static final int TRANSACTION_enterpriseCharge2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 124);
        static final int TRANSACTION_getCallRecordByRemoteUri2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 125);
        static final int TRANSACTION_queryGroupDisplayNameByConfNumber2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 126);
        static final int TRANSACTION_getCopyLinkContent2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 127);
        static final int TRANSACTION_aggregationClientApi = (android.os.IBinder.FIRST_CALL_TRANSACTION + 128);
        static final int TRANSACTION_scanLoginApi = (android.os.IBinder.FIRST_CALL_TRANSACTION + 129);
        static final int TRANSACTION_alterEnterpriseShortName2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 130);
        static final int TRANSACTION_sendPushNotificationToken2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 131);
        static final int TRANSACTION_updateBindEmailStatus2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 132);
        static final int TRANSACTION_isAdminOrPrivacy2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 133);
        static final int TRANSACTION_entrance2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 134);
        static final int TRANSACTION_enterpriseInfo2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 135);
        static final int TRANSACTION_getPushAdvertUrl2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 136);
        static final int TRANSACTION_updateDeskTopBadge2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 137);
        static final int TRANSACTION_updateNewFeatureRead = (android.os.IBinder.FIRST_CALL_TRANSACTION + 138);
        static final int TRANSACTION_anonymousLogin2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 139);
        static final int TRANSACTION_anonymousLogout = (android.os.IBinder.FIRST_CALL_TRANSACTION + 140);
        static final int TRANSACTION_anonymousRemoteLogout = (android.os.IBinder.FIRST_CALL_TRANSACTION + 141);
        static final int TRANSACTION_anonymousStartPush = (android.os.IBinder.FIRST_CALL_TRANSACTION + 142);
        static final int TRANSACTION_getLoginResponse = (android.os.IBinder.FIRST_CALL_TRANSACTION + 143);
        static final int TRANSACTION_oauthLogin = (android.os.IBinder.FIRST_CALL_TRANSACTION + 144);
        static final int TRANSACTION_identifyCodeLogin = (android.os.IBinder.FIRST_CALL_TRANSACTION + 145);
        static final int TRANSACTION_bindEmail = (android.os.IBinder.FIRST_CALL_TRANSACTION + 146);
        static final int TRANSACTION_createEnterprise2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 147);
        static final int TRANSACTION_imHasControlPwd2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 148);
        static final int TRANSACTION_shareFolderIsVisible2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 149);
        static final int TRANSACTION_extensionVideo2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 150);
        static final int TRANSACTION_reportPromotion2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 151);
        static final int TRANSACTION_getEnterpriseMeetingRoomInfo2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 152);
        static final int TRANSACTION_handdown2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 153);
        static final int TRANSACTION_inviteIpcToMeeting2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 154);
        static final int TRANSACTION_scheduleMeetings = (android.os.IBinder.FIRST_CALL_TRANSACTION + 155);
        static final int TRANSACTION_getMultiFaceInfo2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 156);
        static final int TRANSACTION_getFaceInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 157);
        static final int TRANSACTION_meetingControlImSwitch = (android.os.IBinder.FIRST_CALL_TRANSACTION + 158);
        static final int TRANSACTION_thirdPartyPlay2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 159);
        static final int TRANSACTION_getWeekSummary2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 160);
        static final int TRANSACTION_enterpriseFuzzyMatching2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 161);
        static final int TRANSACTION_wechatLogin2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 162);
        static final int TRANSACTION_wechatBindPhone2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 163);
        static final int TRANSACTION_shareFolderVideoUrl2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 164);
        static final int TRANSACTION_changePasswordReset2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 165);
        static final int TRANSACTION_guideAndExtensionVideoCount2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 166);
        static final int TRANSACTION_saveOrUpdateVodFile2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 167);
        static final int TRANSACTION_sendSaveNetModeProvision2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 168);
        static final int TRANSACTION_schemaTokenLogin2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 169);
        static final int TRANSACTION_getPraiseList2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 170);
        static final int TRANSACTION_shareFolderToShare2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 171);
        static final int TRANSACTION_updateShareCenterVideoName2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 172);
        static final int TRANSACTION_praiseUpload2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 173);
        static final int TRANSACTION_getShareFolderInfo2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 174);
        static final int TRANSACTION_deleteNemoCircleMember2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 175);
        static final int TRANSACTION_getMeetingCount2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 176);
        static final int TRANSACTION_getFolderCount2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 177);
        static final int TRANSACTION_getCallUrlInfo2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 178);
        static final int TRANSACTION_accountDeleteUserCheck2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 179);
        static final int TRANSACTION_bindNc20DeviceToEnterprise2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 180);
        static final int TRANSACTION_incomingCallUrlInfo2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 181);
        static final int TRANSACTION_logoutEnterprise2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 182);
        static final int TRANSACTION_getNc20DeviceInfo2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 183);
        static final int TRANSACTION_inProtectEnterpriseList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 184);
        static final int TRANSACTION_overMeeting2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 185);
        static final int TRANSACTION_endSpeech2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 186);
        static final int TRANSACTION_meetingHostOwner2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 187);
        static final int TRANSACTION_endDynamicGroup2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 188);
        static final int TRANSACTION_noticeEndMeeting = (android.os.IBinder.FIRST_CALL_TRANSACTION + 189);
        static final int TRANSACTION_getEnterpriseAiConfig2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 190);
        static final int TRANSACTION_getTmpKey2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 191);
        static final int TRANSACTION_nationalActiveGift2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 192);
        static final int TRANSACTION_accountDeletePermissionCheck2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 193);
        static final int TRANSACTION_accountDeletePasswordCheck2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 194);
        static final int TRANSACTION_accountDelete2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 195);
        static final int TRANSACTION_deleteCmrVod = (android.os.IBinder.FIRST_CALL_TRANSACTION + 196);
        static final int TRANSACTION_deleteRecordFile = (android.os.IBinder.FIRST_CALL_TRANSACTION + 197);
        static final int TRANSACTION_scanningSign2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 198);
        static final int TRANSACTION_sign2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 199);
        static final int TRANSACTION_getChatPermission2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 200);
        static final int TRANSACTION_applyJoinEnterprise2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 201);
        static final int TRANSACTION_deleteShareCenterFolder2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 202);
        static final int TRANSACTION_isShowTicketsDialog2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 203);
        static final int TRANSACTION_getOperationGuideVideo2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 204);
        static final int TRANSACTION_ticketsEnter2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 205);
        static final int TRANSACTION_enterpriseMerge2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 206);
        static final int TRANSACTION_confirmOrCancelLogin2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 207);
        static final int TRANSACTION_anonymousPhoneVerify2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 208);
        static final int TRANSACTION_shareFolderVideo2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 209);
        static final int TRANSACTION_messageFeedBack2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 210);
        static final int TRANSACTION_registLogin2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 211);
        static final int TRANSACTION_isBusinessOwnership2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 212);
        static final int TRANSACTION_agreeOrRejectJoinEnterprise2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 213);
        static final int TRANSACTION_register2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 214);
        static final int TRANSACTION_getLatestPraise2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 215);
        static final int TRANSACTION_getVodsCmrVideoList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 216);
        static final int TRANSACTION_requestCmrShareUrl = (android.os.IBinder.FIRST_CALL_TRANSACTION + 217);
        static final int TRANSACTION_requestFavorites = (android.os.IBinder.FIRST_CALL_TRANSACTION + 218);
        static final int TRANSACTION_renameFavorite2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 219);
        static final int TRANSACTION_checkConferencePassword = (android.os.IBinder.FIRST_CALL_TRANSACTION + 220);
        static final int TRANSACTION_checkMeetingPwd = (android.os.IBinder.FIRST_CALL_TRANSACTION + 221);
        static final int TRANSACTION_bindDeviceByCode2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 222);
        static final int TRANSACTION_bindDevice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 223);
        static final int TRANSACTION_sendActivationCodeForResetPwd2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 224);
        static final int TRANSACTION_reportVerificationCode2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 225);
        static final int TRANSACTION_reportOperationActivity = (android.os.IBinder.FIRST_CALL_TRANSACTION + 226);
        static final int TRANSACTION_deleteUploadFile2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 227);
        static final int TRANSACTION_uploadOneImage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 228);
        static final int TRANSACTION_getVodUri2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 229);
        static final int TRANSACTION_updateUserDeviceConfig2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 230);
        static final int TRANSACTION_getUserDeviceConfigById = (android.os.IBinder.FIRST_CALL_TRANSACTION + 231);
        static final int TRANSACTION_genVodPublicUrl2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 232);
        static final int TRANSACTION_getDefaultServerConfig2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 233);
        static final int TRANSACTION_fetchServerConfig = (android.os.IBinder.FIRST_CALL_TRANSACTION + 234);
        static final int TRANSACTION_getRecentSchedulerMeeting2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 235);
        static final int TRANSACTION_updateNotificationFinished = (android.os.IBinder.FIRST_CALL_TRANSACTION + 236);
        static final int TRANSACTION_removeVodPublicUrl2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 237);
        static final int TRANSACTION_epidemicGive2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 238);
        static final int TRANSACTION_checkVerificationCode2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 239);
        static final int TRANSACTION_reportUpgradeEvent2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 240);
        static final int TRANSACTION_clientHasNewVersion = (android.os.IBinder.FIRST_CALL_TRANSACTION + 241);
        static final int TRANSACTION_getMyNemoCircles2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 242);
        static final int TRANSACTION_queryNemoAvatarsByNumber = (android.os.IBinder.FIRST_CALL_TRANSACTION + 243);
        static final int TRANSACTION_countDevicesForDeviceList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 244);
        static final int TRANSACTION_hasNemo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 245);
        static final int TRANSACTION_isAdminOrIsPrivacyOnlyOneNemo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 246);
        static final int TRANSACTION_getCmr = (android.os.IBinder.FIRST_CALL_TRANSACTION + 247);
        static final int TRANSACTION_markEventPlayed = (android.os.IBinder.FIRST_CALL_TRANSACTION + 248);
        static final int TRANSACTION_queryLayerOperation = (android.os.IBinder.FIRST_CALL_TRANSACTION + 249);
        static final int TRANSACTION_addFriend = (android.os.IBinder.FIRST_CALL_TRANSACTION + 250);
        static final int TRANSACTION_agreeFriendReq = (android.os.IBinder.FIRST_CALL_TRANSACTION + 251);
        static final int TRANSACTION_agreeAddNemoReq = (android.os.IBinder.FIRST_CALL_TRANSACTION + 252);
        static final int TRANSACTION_requestOptPrivacy = (android.os.IBinder.FIRST_CALL_TRANSACTION + 253);
        static final int TRANSACTION_getConferenceRankList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 254);
        static final int TRANSACTION_meetingCharge = (android.os.IBinder.FIRST_CALL_TRANSACTION + 255);
        static final int TRANSACTION_superAdmin = (android.os.IBinder.FIRST_CALL_TRANSACTION + 256);
        static final int TRANSACTION_getSortedNemoCircles = (android.os.IBinder.FIRST_CALL_TRANSACTION + 257);
        static final int TRANSACTION_checkNeedLogin2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 258);
        static final int TRANSACTION_countUnreadShare2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 259);
        static final int TRANSACTION_checkDataLoaded2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 260);
        static final int TRANSACTION_getLatestThumbnailUrl = (android.os.IBinder.FIRST_CALL_TRANSACTION + 261);
        static final int TRANSACTION_getSigVersion = (android.os.IBinder.FIRST_CALL_TRANSACTION + 262);
        static final int TRANSACTION_isSiteOnline = (android.os.IBinder.FIRST_CALL_TRANSACTION + 263);
        static final int TRANSACTION_onCallStateChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 264);
        static final int TRANSACTION_onCallEnded = (android.os.IBinder.FIRST_CALL_TRANSACTION + 265);
        static final int TRANSACTION_onCallModeChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 266);
        static final int TRANSACTION_isAudioOnlyMode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 267);
        static final int TRANSACTION_onFeccCommand = (android.os.IBinder.FIRST_CALL_TRANSACTION + 268);
        static final int TRANSACTION_onTextMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 269);
        static final int TRANSACTION_onParticipantList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 270);
        static final int TRANSACTION_onParticipantUpdate = (android.os.IBinder.FIRST_CALL_TRANSACTION + 271);
        static final int TRANSACTION_onParticipantsAdded = (android.os.IBinder.FIRST_CALL_TRANSACTION + 272);
        static final int TRANSACTION_onInformationUpdate = (android.os.IBinder.FIRST_CALL_TRANSACTION + 273);
        static final int TRANSACTION_isCallConnected = (android.os.IBinder.FIRST_CALL_TRANSACTION + 274);
        static final int TRANSACTION_onMuteChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 275);
        static final int TRANSACTION_isScreenShareActive = (android.os.IBinder.FIRST_CALL_TRANSACTION + 276);
        static final int TRANSACTION_onShareChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 277);
        static final int TRANSACTION_onRecordingChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 278);
        static final int TRANSACTION_isCallEncrypted = (android.os.IBinder.FIRST_CALL_TRANSACTION + 279);
        static final int TRANSACTION_isCallActive = (android.os.IBinder.FIRST_CALL_TRANSACTION + 280);
        static final int TRANSACTION_closeExtraMediaSession = (android.os.IBinder.FIRST_CALL_TRANSACTION + 281);
        static final int TRANSACTION_onLayoutChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 282);
        static final int TRANSACTION_saveDump = (android.os.IBinder.FIRST_CALL_TRANSACTION + 283);
        static final int TRANSACTION_onCallRecovered = (android.os.IBinder.FIRST_CALL_TRANSACTION + 284);
        static final int TRANSACTION_onCallReconnecting = (android.os.IBinder.FIRST_CALL_TRANSACTION + 285);
        static final int TRANSACTION_onMuteStatusWithReason = (android.os.IBinder.FIRST_CALL_TRANSACTION + 286);
        static final int TRANSACTION_isRemoteControlActive = (android.os.IBinder.FIRST_CALL_TRANSACTION + 287);
        static final int TRANSACTION_getCallSession = (android.os.IBinder.FIRST_CALL_TRANSACTION + 288);
        static final int TRANSACTION_sendDtmf = (android.os.IBinder.FIRST_CALL_TRANSACTION + 289);
        static final int TRANSACTION_setSpeakerMute = (android.os.IBinder.FIRST_CALL_TRANSACTION + 290);
        static final int TRANSACTION_openExtraMediaSession = (android.os.IBinder.FIRST_CALL_TRANSACTION + 291);
        static final int TRANSACTION_onCallReset = (android.os.IBinder.FIRST_CALL_TRANSACTION + 292);
        static final int TRANSACTION_setContentMode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 293);
        static final int TRANSACTION_enableDBA = (android.os.IBinder.FIRST_CALL_TRANSACTION + 294);
        static final int TRANSACTION_setEnableExtraSession = (android.os.IBinder.FIRST_CALL_TRANSACTION + 295);
        static final int TRANSACTION_onFeccCommandForSite = (android.os.IBinder.FIRST_CALL_TRANSACTION + 296);
        static final int TRANSACTION_onLocalMuteChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 297);
        static final int TRANSACTION_contentShareToApStart = (android.os.IBinder.FIRST_CALL_TRANSACTION + 298);
        static final int TRANSACTION_contentShareToApStop = (android.os.IBinder.FIRST_CALL_TRANSACTION + 299);
        static final int TRANSACTION_contentShareToApUpdateParam = (android.os.IBinder.FIRST_CALL_TRANSACTION + 300);
        static final int TRANSACTION_onSiteNameChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 301);
        static final int TRANSACTION_login = (android.os.IBinder.FIRST_CALL_TRANSACTION + 302);
        static final int TRANSACTION_loginByPassword = (android.os.IBinder.FIRST_CALL_TRANSACTION + 303);
        static final int TRANSACTION_loginByEncryptedPassword = (android.os.IBinder.FIRST_CALL_TRANSACTION + 304);
        static final int TRANSACTION_loginEncrypted = (android.os.IBinder.FIRST_CALL_TRANSACTION + 305);
        static final int TRANSACTION_loginByToken = (android.os.IBinder.FIRST_CALL_TRANSACTION + 306);
        static final int TRANSACTION_loginByWechat = (android.os.IBinder.FIRST_CALL_TRANSACTION + 307);
        static final int TRANSACTION_loginWithWechat = (android.os.IBinder.FIRST_CALL_TRANSACTION + 308);
        static final int TRANSACTION_loginWithCode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 309);
        static final int TRANSACTION_bindPhoneForWechat = (android.os.IBinder.FIRST_CALL_TRANSACTION + 310);
        static final int TRANSACTION_registerAndLogin = (android.os.IBinder.FIRST_CALL_TRANSACTION + 311);
        static final int TRANSACTION_registerLogin = (android.os.IBinder.FIRST_CALL_TRANSACTION + 312);
        static final int TRANSACTION_getLastLoginResponse = (android.os.IBinder.FIRST_CALL_TRANSACTION + 313);
        static final int TRANSACTION_localLogout = (android.os.IBinder.FIRST_CALL_TRANSACTION + 314);
        static final int TRANSACTION_isLoginRequired = (android.os.IBinder.FIRST_CALL_TRANSACTION + 315);
        static final int TRANSACTION_isNeedLogin = (android.os.IBinder.FIRST_CALL_TRANSACTION + 316);
        static final int TRANSACTION_confirmScanLogin = (android.os.IBinder.FIRST_CALL_TRANSACTION + 317);
        static final int TRANSACTION_requestSmsCode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 318);
        static final int TRANSACTION_requestVerificationCode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 319);
        static final int TRANSACTION_requestRegisterCode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 320);
        static final int TRANSACTION_sendVerificationCode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 321);
        static final int TRANSACTION_sendActivationCode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 322);
        static final int TRANSACTION_verifyRegisterCode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 323);
        static final int TRANSACTION_updatePassword = (android.os.IBinder.FIRST_CALL_TRANSACTION + 324);
        static final int TRANSACTION_getCloudMeetingRoom = (android.os.IBinder.FIRST_CALL_TRANSACTION + 325);
        static final int TRANSACTION_getLayerOperation = (android.os.IBinder.FIRST_CALL_TRANSACTION + 326);
        static final int TRANSACTION_getLoginUser = (android.os.IBinder.FIRST_CALL_TRANSACTION + 327);
        static final int TRANSACTION_getUserProfile = (android.os.IBinder.FIRST_CALL_TRANSACTION + 328);
        static final int TRANSACTION_getCurrentUser = (android.os.IBinder.FIRST_CALL_TRANSACTION + 329);
        static final int TRANSACTION_getCurrentUserProfile = (android.os.IBinder.FIRST_CALL_TRANSACTION + 330);
        static final int TRANSACTION_getNemoCircles = (android.os.IBinder.FIRST_CALL_TRANSACTION + 331);
        static final int TRANSACTION_getNemoCircle = (android.os.IBinder.FIRST_CALL_TRANSACTION + 332);
        static final int TRANSACTION_getPromotion = (android.os.IBinder.FIRST_CALL_TRANSACTION + 333);
        static final int TRANSACTION_getUnitedMessages = (android.os.IBinder.FIRST_CALL_TRANSACTION + 334);
        static final int TRANSACTION_getUserDevice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 335);
        static final int TRANSACTION_getUserDevices = (android.os.IBinder.FIRST_CALL_TRANSACTION + 336);
        static final int TRANSACTION_loadUserDevice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 337);
        static final int TRANSACTION_getKeyNemoEvent = (android.os.IBinder.FIRST_CALL_TRANSACTION + 338);
        static final int TRANSACTION_getVodFile = (android.os.IBinder.FIRST_CALL_TRANSACTION + 339);
        static final int TRANSACTION_getVodPlayUrl = (android.os.IBinder.FIRST_CALL_TRANSACTION + 340);
        static final int TRANSACTION_markVodPlayed = (android.os.IBinder.FIRST_CALL_TRANSACTION + 341);
        static final int TRANSACTION_countUnreadFamilyAlbums = (android.os.IBinder.FIRST_CALL_TRANSACTION + 342);
        static final int TRANSACTION_changeManager = (android.os.IBinder.FIRST_CALL_TRANSACTION + 343);
        static final int TRANSACTION_acceptFriend = (android.os.IBinder.FIRST_CALL_TRANSACTION + 344);
        static final int TRANSACTION_deleteUserNotification = (android.os.IBinder.FIRST_CALL_TRANSACTION + 345);
        static final int TRANSACTION_saveOrUpdateCallRecord = (android.os.IBinder.FIRST_CALL_TRANSACTION + 346);
        static final int TRANSACTION_updateDesktopBadge = (android.os.IBinder.FIRST_CALL_TRANSACTION + 347);
        static final int TRANSACTION_updatePushToken = (android.os.IBinder.FIRST_CALL_TRANSACTION + 348);
        static final int TRANSACTION_updateUserKickedOutPrompt = (android.os.IBinder.FIRST_CALL_TRANSACTION + 349);
        static final int TRANSACTION_reportShare = (android.os.IBinder.FIRST_CALL_TRANSACTION + 350);
        static final int TRANSACTION_unregisterMessenger = (android.os.IBinder.FIRST_CALL_TRANSACTION + 351);
        static final int TRANSACTION_refreshUserInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 352);
        static final int TRANSACTION_endCall = (android.os.IBinder.FIRST_CALL_TRANSACTION + 353);
        static final int TRANSACTION_logoutAnonymous = (android.os.IBinder.FIRST_CALL_TRANSACTION + 354);
        static final int TRANSACTION_createEnterprise = (android.os.IBinder.FIRST_CALL_TRANSACTION + 355);
        static final int TRANSACTION_alterEnterpriseName = (android.os.IBinder.FIRST_CALL_TRANSACTION + 356);
        static final int TRANSACTION_alterShortName = (android.os.IBinder.FIRST_CALL_TRANSACTION + 357);
        static final int TRANSACTION_matchEnterpriseName = (android.os.IBinder.FIRST_CALL_TRANSACTION + 358);
        static final int TRANSACTION_queryEnterprisePay = (android.os.IBinder.FIRST_CALL_TRANSACTION + 359);
        static final int TRANSACTION_requestEnterprisePay = (android.os.IBinder.FIRST_CALL_TRANSACTION + 360);
        static final int TRANSACTION_queryEnterpriseInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 361);
        static final int TRANSACTION_queryEnterpriseExtension = (android.os.IBinder.FIRST_CALL_TRANSACTION + 362);
        static final int TRANSACTION_requestEnterpriseExtension = (android.os.IBinder.FIRST_CALL_TRANSACTION + 363);
        static final int TRANSACTION_writeOffEnterprise = (android.os.IBinder.FIRST_CALL_TRANSACTION + 364);
        static final int TRANSACTION_markNewsRead = (android.os.IBinder.FIRST_CALL_TRANSACTION + 365);
        static final int TRANSACTION_removeUsers = (android.os.IBinder.FIRST_CALL_TRANSACTION + 366);
        static final int TRANSACTION_requestCopyLink = (android.os.IBinder.FIRST_CALL_TRANSACTION + 367);
        static final int TRANSACTION_requestPraise = (android.os.IBinder.FIRST_CALL_TRANSACTION + 368);
        static final int TRANSACTION_queryConferenceRank = (android.os.IBinder.FIRST_CALL_TRANSACTION + 369);
        static final int TRANSACTION_requestMeetingCharge = (android.os.IBinder.FIRST_CALL_TRANSACTION + 370);
        static final int TRANSACTION_fetchServerConfig_1 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 371);
        static final int TRANSACTION_fetchActivityConfig = (android.os.IBinder.FIRST_CALL_TRANSACTION + 372);
        static final int TRANSACTION_requestActivity = (android.os.IBinder.FIRST_CALL_TRANSACTION + 373);
        static final int TRANSACTION_oauthLogin_1 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 374);
        static final int TRANSACTION_loadServerConfig = (android.os.IBinder.FIRST_CALL_TRANSACTION + 375);
        static final int TRANSACTION_notifyNewFeatureRead = (android.os.IBinder.FIRST_CALL_TRANSACTION + 376);
        static final int TRANSACTION_setSaveNetMode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 377);
        static final int TRANSACTION_applyJoinEnterprise = (android.os.IBinder.FIRST_CALL_TRANSACTION + 378);
        static final int TRANSACTION_bindNC20DeviceToEnterprise = (android.os.IBinder.FIRST_CALL_TRANSACTION + 379);
        static final int TRANSACTION_fetchNewsMessages = (android.os.IBinder.FIRST_CALL_TRANSACTION + 380);
        static final int TRANSACTION_setMessageStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 381);
        static final int TRANSACTION_updateCallRecordRead_1 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 382);
        static final int TRANSACTION_addFavorite = (android.os.IBinder.FIRST_CALL_TRANSACTION + 383);
        static final int TRANSACTION_shareFavorite = (android.os.IBinder.FIRST_CALL_TRANSACTION + 412);
        static final int TRANSACTION_removeKeyNemoEvent = (android.os.IBinder.FIRST_CALL_TRANSACTION + 413);
        static final int TRANSACTION_notifyPageResumed = (android.os.IBinder.FIRST_CALL_TRANSACTION + 414);
        static final int TRANSACTION_sendShare = (android.os.IBinder.FIRST_CALL_TRANSACTION + 384);
        static final int TRANSACTION_resetPassword = (android.os.IBinder.FIRST_CALL_TRANSACTION + 385);
        static final int TRANSACTION_requestUiConfig = (android.os.IBinder.FIRST_CALL_TRANSACTION + 386);
        static final int TRANSACTION_reportDeviceInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 387);
        static final int TRANSACTION_syncEnterpriseData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 388);
        static final int TRANSACTION_isAnonymousLogin = (android.os.IBinder.FIRST_CALL_TRANSACTION + 389);
        static final int TRANSACTION_cancelLogin = (android.os.IBinder.FIRST_CALL_TRANSACTION + 390);
        static final int TRANSACTION_updateEnterpriseId = (android.os.IBinder.FIRST_CALL_TRANSACTION + 391);
        static final int TRANSACTION_refreshPromotion = (android.os.IBinder.FIRST_CALL_TRANSACTION + 392);
        static final int TRANSACTION_notifyLoginSuccess = (android.os.IBinder.FIRST_CALL_TRANSACTION + 393);
        static final int TRANSACTION_notifyViewReady = (android.os.IBinder.FIRST_CALL_TRANSACTION + 394);
        static final int TRANSACTION_notifyLoginViewReady = (android.os.IBinder.FIRST_CALL_TRANSACTION + 395);
        static final int TRANSACTION_updateCloudSetting = (android.os.IBinder.FIRST_CALL_TRANSACTION + 396);
        static final int TRANSACTION_finishLogin = (android.os.IBinder.FIRST_CALL_TRANSACTION + 397);
        static final int TRANSACTION_getLoginAccount = (android.os.IBinder.FIRST_CALL_TRANSACTION + 398);
        static final int TRANSACTION_releaseSession = (android.os.IBinder.FIRST_CALL_TRANSACTION + 399);
        static final int TRANSACTION_queryPasswordRule = (android.os.IBinder.FIRST_CALL_TRANSACTION + 400);
        static final int TRANSACTION_queryStrongPassword = (android.os.IBinder.FIRST_CALL_TRANSACTION + 401);
        static final int TRANSACTION_requestPasswordStrength = (android.os.IBinder.FIRST_CALL_TRANSACTION + 402);
        static final int TRANSACTION_syncRemoteData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 403);
        static final int TRANSACTION_refreshContacts = (android.os.IBinder.FIRST_CALL_TRANSACTION + 404);
        static final int TRANSACTION_register = (android.os.IBinder.FIRST_CALL_TRANSACTION + 405);
        static final int TRANSACTION_initRegister = (android.os.IBinder.FIRST_CALL_TRANSACTION + 406);
        static final int TRANSACTION_clearCallState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 407);
        static final int TRANSACTION_setUrlKeyId = (android.os.IBinder.FIRST_CALL_TRANSACTION + 408);
        static final int TRANSACTION_notifyLiveVideo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 409);
        static final int TRANSACTION_notifyDebugSettingChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 410);
        static final int TRANSACTION_syncServerTime = (android.os.IBinder.FIRST_CALL_TRANSACTION + 411);
    }
    public List<WrappedDevice> getWrappedDevices2() throws android.os.RemoteException;
    public List<VodFile> getVodFilesWithThumbnails() throws android.os.RemoteException;
    public VodFile getVodFileWithThumbnail(long fileId) throws android.os.RemoteException;
    public void isPresetAdmin2(long nemoId) throws android.os.RemoteException;
    public void loginByToken2(LoginParams loginParams) throws android.os.RemoteException;
    public LoginResponse getLastLoginUser2() throws android.os.RemoteException;
    public void sendActivationCode2(String region, String identity, String ipAddr, String loginFrom) throws android.os.RemoteException;
    public void login2(LoginParams loginParams) throws android.os.RemoteException;
    public void loginEncoded(LoginParams loginParams) throws android.os.RemoteException;
    public void loginWithoutEncode(LoginParams loginParams) throws android.os.RemoteException;
    public void tempLogin(LoginParams loginParams) throws android.os.RemoteException;
    public UserProfile getLoginUser2() throws android.os.RemoteException;
    public void hangUpResponse2() throws android.os.RemoteException;
    public void changePassword2(String s, String s1, String s2, String s3) throws android.os.RemoteException;
    public void markLayerOperationsRead() throws android.os.RemoteException;
    public boolean hasUnreadNettoolAdvice(long deviceId) throws android.os.RemoteException;
    public void clearNotifications2() throws android.os.RemoteException;
    public void syncFriendInvitation2() throws android.os.RemoteException;
    public List<UnitedMessage> getAllUnitedMsgs2() throws android.os.RemoteException;
    public boolean moveLoginInfo2() throws android.os.RemoteException;
    public boolean isPrivacyInDevice(long deviceId) throws android.os.RemoteException;
    public List<ShareModel> queryShareModels(long nemoId) throws android.os.RemoteException;
    public void registerClient(Messenger messenger) throws android.os.RemoteException;
    public void unregisterClient(Messenger messenger) throws android.os.RemoteException;
    public void updateCmrVodsRead() throws android.os.RemoteException;
    public void updateNemoCircle2(long nemoId, String circle) throws android.os.RemoteException;
    public NemoNettoolAdvice queryUnreadNettoolAdvice(long deviceId) throws android.os.RemoteException;
    public String getEnterpriseName2() throws android.os.RemoteException;
    public void getScheduledMeetings2(String token) throws android.os.RemoteException;
    public List<UserDevice> getDevicesForDeviceList2() throws android.os.RemoteException;
    public long countUnreadHomeless2() throws android.os.RemoteException;
    public void checkRecordingPermission2(String token) throws android.os.RemoteException;
    public void updateShareRead(long shareId) throws android.os.RemoteException;
    public List<VodFile> queryHomelessVod2() throws android.os.RemoteException;
    public List<VodFile> queryCmrVods() throws android.os.RemoteException;
    public int getDeskTopBadgeCount2() throws android.os.RemoteException;
    public void deleteAllNotifications2() throws android.os.RemoteException;
    public List<NemoCircle> queryNemoCircle2() throws android.os.RemoteException;
    public void updateDisplayName2(String displayName) throws android.os.RemoteException;
    public void handup2(String type, String token, String identity) throws android.os.RemoteException;
    public void enterIsVisibleApi2(long deviceId) throws android.os.RemoteException;
    public List<UnitedMessage> getNewUnitedMsgs2() throws android.os.RemoteException;
    public UserConfig getUserConfig2() throws android.os.RemoteException;
    public long countUnreadCmrVods() throws android.os.RemoteException;
    public VodStorageSpace getMyStorageSpace2() throws android.os.RemoteException;
    public VodFile getLatestHomelessVod() throws android.os.RemoteException;
    public VodFile queryLatestCmrVod() throws android.os.RemoteException;
    public UserDevice getDeviceById2(long deviceId) throws android.os.RemoteException;
    public KeyNemoEvent queryKeyEventById2(long eventId) throws android.os.RemoteException;
    public List<KeyNemoEvent> getKeyNemoEvents(long deviceId) throws android.os.RemoteException;
    public void unbindDevice(long deviceId) throws android.os.RemoteException;
    public List<UserDevice> getMyDevices2() throws android.os.RemoteException;
    public void agreeFriendInvitation2(long contactId) throws android.os.RemoteException;
    public WelcomeOperation queryWelcomeOperation2() throws android.os.RemoteException;
    public Map<Long, String> queryNemoAvatarsByNemoId2() throws android.os.RemoteException;
    public void updateWelcomeOperation2(WelcomeOperation operation) throws android.os.RemoteException;
    public Promotion getLatestPromotion2() throws android.os.RemoteException;
    public void reportShareEvent2(String token, String serialNumber) throws android.os.RemoteException;
    public void reportUserAction2(String token, String nemoGuid, String nemoState, String serialNumber) throws android.os.RemoteException;
    public UserProfile getContactById2(long id) throws android.os.RemoteException;
    public UserDevice getLoginDevice2() throws android.os.RemoteException;
    public NemoCircle queryNemoCircleById2(long nemoId) throws android.os.RemoteException;
    public void updateHomelessRead() throws android.os.RemoteException;
    public void queryLiveAudienceCount2(String viewToken) throws android.os.RemoteException;
    public void reportCmrShare2(String cmrUri, String serialNumber) throws android.os.RemoteException;
    public void deleteNotification2(String guid) throws android.os.RemoteException;
    public NemoCircle queryNemoCircleByDeviceId2(long deviceId) throws android.os.RemoteException;
    public List<UserProfile> getContacts2() throws android.os.RemoteException;
    public void notifyActivityProxy() throws android.os.RemoteException;
    public NetworkState getNetworkState() throws android.os.RemoteException;
    public String getIpAddress() throws android.os.RemoteException;
    public void updateNemoName2(String displayName, long nemoId) throws android.os.RemoteException;
    public void logout() throws android.os.RemoteException;
    public void updateUserKickedOutPrompt2(String content) throws android.os.RemoteException;
    public void queryUser2(String number) throws android.os.RemoteException;
    public void uploadImages2(long albumId, int[] displayIndex) throws android.os.RemoteException;
    public void queryNemoByNumber2(String nemoNumber, boolean showLoadingProgress) throws android.os.RemoteException;
    public void addNemoByNumber2(long userId, String identity, String pwd, String applyMessage, CommunityRules[] rules) throws android.os.RemoteException;
    public long countNemoCircle2() throws android.os.RemoteException;
    public void syncUserConfig2() throws android.os.RemoteException;
    public void broadcastLocation2() throws android.os.RemoteException;
    public void addNemoCircleMember2(long nemoId, long userId, String userName, CommunityRules[] rules) throws android.os.RemoteException;
    public void uploadNemoAvatar3(long nemoId, byte[] bytes) throws android.os.RemoteException;
    public void reUploadAlbumPicture2(long recordId) throws android.os.RemoteException;
    public void getNemoDeviceFolderData2() throws android.os.RemoteException;
    public void removeFriend2(long userId) throws android.os.RemoteException;
    public void removeMetadata2(long nemoId) throws android.os.RemoteException;
    public void sendFeedback2(String keyword) throws android.os.RemoteException;
    public void updateCallRecordRead() throws android.os.RemoteException;
    public void exitCircle2(long nemoId) throws android.os.RemoteException;
    public void uploadProfilePicture2(byte[] data) throws android.os.RemoteException;
    public void changeManager2(long nemoId, long userId) throws android.os.RemoteException;
    public long countUnreadFamilyAlbum2() throws android.os.RemoteException;
    public void queryEnterpriseConfig2(String token) throws android.os.RemoteException;
    public void enterpriseConfig2(String token) throws android.os.RemoteException;
    public void localLogOut2() throws android.os.RemoteException;
    public void addOrBindNemoByCode2(String identity, long userId, String pwd, boolean showDialog) throws android.os.RemoteException;
    public void updateMessageReadState2(List<String> list) throws android.os.RemoteException;
    public void updateUnitedMsgsRead() throws android.os.RemoteException;
    public void isEnterprisePay2(String token) throws android.os.RemoteException;
    public boolean isMyDevice(long deviceId) throws android.os.RemoteException;
    public void checkRecordingStorage2(String time) throws android.os.RemoteException;
    public void remoteHangUp() throws android.os.RemoteException;
    public void removeUserFromEnterprise2(List<String> identiys) throws android.os.RemoteException;
    public void deleteHomelessVod(long recordId) throws android.os.RemoteException;
    public void deleteAlbumFile(long nemoId, String recordId, long ownerId) throws android.os.RemoteException;
    public void sendAcceptIncomingCall() throws android.os.RemoteException;
    public void updatePromotionRead() throws android.os.RemoteException;
    public void saveXiaoyuLiveState2() throws android.os.RemoteException;
    public void notifyConflictInfo() throws android.os.RemoteException;
    public void finishConflictInfo(String info) throws android.os.RemoteException;
    public void getNewsMessage2(long newsId, String token) throws android.os.RemoteException;
    public void inviteFriend2(String phone, long[] nemIds, NemoPrivacy privacy) throws android.os.RemoteException;
    public void checkNemoPassword(String identity, String pwd, String targetGuid) throws android.os.RemoteException;
    public List<CallRecord> getCallRecords() throws android.os.RemoteException;
    public CallRecord getCallRecordByNumber2(String account) throws android.os.RemoteException;
    public void quitEnterprise(String token) throws android.os.RemoteException;
    public void saveCallRecord2(CallRecord record) throws android.os.RemoteException;
    public void reportAppStatus2(String sn) throws android.os.RemoteException;
    public void updateNettoolAdviceRead(long deviceId) throws android.os.RemoteException;
    public void queryUserCmr2(long recordId) throws android.os.RemoteException;
    public void updateFavoriteName2(long fid, String displayName) throws android.os.RemoteException;
    public void dealer2(long deviceId) throws android.os.RemoteException;
    public void alterEnterpriseName2(String token, String enterpriseName) throws android.os.RemoteException;
    public void enterpriseCharge2(String token) throws android.os.RemoteException;
    public CallRecord getCallRecordByRemoteUri2(String uri) throws android.os.RemoteException;
    public String queryGroupDisplayNameByConfNumber2(String conferenceNumber) throws android.os.RemoteException;
    public void getCopyLinkContent2(String token, String displayName, String content, String actionSource) throws android.os.RemoteException;
    public void aggregationClientApi(long userId, String number, String token) throws android.os.RemoteException;
    public void scanLoginApi(String s, String s1) throws android.os.RemoteException;
    public void alterEnterpriseShortName2(String enterpriseName) throws android.os.RemoteException;
    public void sendPushNotificationToken2(String token, long enterpriseId) throws android.os.RemoteException;
    public void updateBindEmailStatus2(String email, boolean bindEmailStatus) throws android.os.RemoteException;
    public void isAdminOrPrivacy2(String token, boolean callType) throws android.os.RemoteException;
    public void entrance2(String token) throws android.os.RemoteException;
    public void enterpriseInfo2() throws android.os.RemoteException;
    public void getPushAdvertUrl2(String token) throws android.os.RemoteException;
    public void updateDeskTopBadge2() throws android.os.RemoteException;
    public void updateNewFeatureRead() throws android.os.RemoteException;
    public void anonymousLogin2(LoginParams loginParams, boolean isInternationalUser) throws android.os.RemoteException;
    public void anonymousLogout() throws android.os.RemoteException;
    public void anonymousRemoteLogout() throws android.os.RemoteException;
    public void anonymousStartPush() throws android.os.RemoteException;
    public LoginResponse getLoginResponse() throws android.os.RemoteException;
    public void oauthLogin(OauthLoginParams params) throws android.os.RemoteException;
    public void identifyCodeLogin(CodeLoginParams params) throws android.os.RemoteException;
    public void bindEmail(BindEmailParam param) throws android.os.RemoteException;
    public void createEnterprise2(EnterpriseParams enterpriseParams) throws android.os.RemoteException;
    public void imHasControlPwd2(String token) throws android.os.RemoteException;
    public void shareFolderIsVisible2() throws android.os.RemoteException;
    public void extensionVideo2(int position, int positionZ) throws android.os.RemoteException;
    public void reportPromotion2(String token, String promotionPosition) throws android.os.RemoteException;
    public void getEnterpriseMeetingRoomInfo2(String token, boolean forceUpdate, int pageNumber, int pageSize, String meetingRoomStatus, String meetingRoomId, String param) throws android.os.RemoteException;
    public void handdown2(String type, String token, String identity) throws android.os.RemoteException;
    public void inviteIpcToMeeting2(String token, String deviceId, List<IpcFormListData> ipcInfoList) throws android.os.RemoteException;
    public void scheduleMeetings(String name, long useTime, ScheduleMeetingParams scheduleMeetingParams) throws android.os.RemoteException;
    public List<AiUserInfoResponse> getMultiFaceInfo2(long[] friendIds) throws android.os.RemoteException;
    public AiUserInfoResponse getFaceInfo(long friendId) throws android.os.RemoteException;
    public void meetingControlImSwitch(String conferenceNumber, long nemoId) throws android.os.RemoteException;
    public void thirdPartyPlay2(String token) throws android.os.RemoteException;
    public void getWeekSummary2(long nemoId) throws android.os.RemoteException;
    public void enterpriseFuzzyMatching2(String key) throws android.os.RemoteException;
    public void wechatLogin2(WechatLoginParams loginParams) throws android.os.RemoteException;
    public void wechatBindPhone2(WechatBindPhoneParams bindPhoneParams) throws android.os.RemoteException;
    public void shareFolderVideoUrl2(long vodId) throws android.os.RemoteException;
    public void changePasswordReset2(String account, String accountType, String accountRegion, String password) throws android.os.RemoteException;
    public void guideAndExtensionVideoCount2(int side, int cardId) throws android.os.RemoteException;
    public void saveOrUpdateVodFile2(VodFile vodFile) throws android.os.RemoteException;
    public void sendSaveNetModeProvision2(boolean isAutoSaveNetworkMode) throws android.os.RemoteException;
    public void schemaTokenLogin2(String token, OauthLoginParams params, boolean needVerify, String region) throws android.os.RemoteException;
    public void getPraiseList2(long nemoId, int pageIndex, int pageSize) throws android.os.RemoteException;
    public void shareFolderToShare2(ShareFolderContactParams contactParams) throws android.os.RemoteException;
    public void updateShareCenterVideoName2(String conferenceId, ShareFolderContactParams contactParams) throws android.os.RemoteException;
    public void praiseUpload2(long userId, long avatarVersion) throws android.os.RemoteException;
    public void getShareFolderInfo2() throws android.os.RemoteException;
    public void deleteNemoCircleMember2(long nemoId, long toId, String operator) throws android.os.RemoteException;
    public void getMeetingCount2(String token) throws android.os.RemoteException;
    public void getFolderCount2(String token) throws android.os.RemoteException;
    public void getCallUrlInfo2(String token, String remoteNemoAddress) throws android.os.RemoteException;
    public void accountDeleteUserCheck2() throws android.os.RemoteException;
    public void bindNc20DeviceToEnterprise2(String token, String sn) throws android.os.RemoteException;
    public void incomingCallUrlInfo2(String callInUri, String token) throws android.os.RemoteException;
    public void logoutEnterprise2(String token) throws android.os.RemoteException;
    public void getNc20DeviceInfo2(String sn) throws android.os.RemoteException;
    public void inProtectEnterpriseList(String token) throws android.os.RemoteException;
    public void overMeeting2(String token, String dialNumber, String meetingId, String t) throws android.os.RemoteException;
    public void endSpeech2(String token, String dialNumber, String meetingId) throws android.os.RemoteException;
    public void meetingHostOwner2(long id, String dialNumber, String meetingId) throws android.os.RemoteException;
    public void endDynamicGroup2(String token, String dialNumber, String meetingId) throws android.os.RemoteException;
    public void noticeEndMeeting() throws android.os.RemoteException;
    public void getEnterpriseAiConfig2(String fromWhere) throws android.os.RemoteException;
    public void getTmpKey2() throws android.os.RemoteException;
    public void nationalActiveGift2(long timeStamp, String tempToken) throws android.os.RemoteException;
    public void accountDeletePermissionCheck2() throws android.os.RemoteException;
    public void accountDeletePasswordCheck2(long time, String mobile) throws android.os.RemoteException;
    public void accountDelete2(String token, long reason, String reasonDescribe) throws android.os.RemoteException;
    public void deleteCmrVod(String token, long fileId, long vodId) throws android.os.RemoteException;
    public void deleteRecordFile(long recordId, long ownerId, long fileId, long vodId) throws android.os.RemoteException;
    public void scanningSign2(ScanningSignParams signParams) throws android.os.RemoteException;
    public void sign2(SignParams signParams) throws android.os.RemoteException;
    public void getChatPermission2(String localConferenceId, String remoteConferenceId, String deviceId) throws android.os.RemoteException;
    public void applyJoinEnterprise2(String enterpriseNumsme, String identityPrompt, String enterpriseId) throws android.os.RemoteException;
    public void deleteShareCenterFolder2(String deviceId) throws android.os.RemoteException;
    public void isShowTicketsDialog2(long nemoId, boolean isCalled) throws android.os.RemoteException;
    public void getOperationGuideVideo2(int side, int cardId) throws android.os.RemoteException;
    public void ticketsEnter2(long nemoId) throws android.os.RemoteException;
    public void enterpriseMerge2() throws android.os.RemoteException;
    public void confirmOrCancelLogin2(boolean option, String token) throws android.os.RemoteException;
    public void anonymousPhoneVerify2(CodeLoginParams loginParams) throws android.os.RemoteException;
    public void shareFolderVideo2(String mediaId, String userId, String cmrTitle, int beginTime, int endTime, String conferenceNumber, String token) throws android.os.RemoteException;
    public void messageFeedBack2(long deviceID, String messageID, int feedback) throws android.os.RemoteException;
    public void registLogin2(RegistLoginParams loginParams) throws android.os.RemoteException;
    public void isBusinessOwnership2(String enterpriseNumber) throws android.os.RemoteException;
    public void agreeOrRejectJoinEnterprise2(String token, String enterpriseNumber, String enterpriseId) throws android.os.RemoteException;
    public void register2(RegisterParams registerParams) throws android.os.RemoteException;
    public void getLatestPraise2(long nemoId) throws android.os.RemoteException;
    public void getVodsCmrVideoList(long nemoId, int type, int pageIndex) throws android.os.RemoteException;
    public void requestCmrShareUrl(String cmrUri, String token) throws android.os.RemoteException;
    public void requestFavorites(long recordId, long byUserId, String username, boolean loginUser) throws android.os.RemoteException;
    public void renameFavorite2(long recordId, long ownerId, long fileId, String albumName) throws android.os.RemoteException;
    public void checkConferencePassword(String token, String accountType, boolean t, String displayName, String remoteNumber, String param) throws android.os.RemoteException;
    public void checkMeetingPwd(String number, String pwd) throws android.os.RemoteException;
    public void bindDeviceByCode2(String token, long deviceId, String identify) throws android.os.RemoteException;
    public void bindDevice(long deviceId, String identity, String pwd) throws android.os.RemoteException;
    public void sendActivationCodeForResetPwd2(String token, String accountType, String accountRegion) throws android.os.RemoteException;
    public void reportVerificationCode2(String account, String type, String region, String verificationCode) throws android.os.RemoteException;
    public void reportOperationActivity(String token, String activityId, String action) throws android.os.RemoteException;
    public void deleteUploadFile2(long recordId) throws android.os.RemoteException;
    public void uploadOneImage(long albumId, String path) throws android.os.RemoteException;
    public String getVodUri2(long devicdId, String fileId) throws android.os.RemoteException;
    public void updateUserDeviceConfig2(Config config) throws android.os.RemoteException;
    public Config getUserDeviceConfigById(long deviceId) throws android.os.RemoteException;
    public void genVodPublicUrl2(long recordId, long ownerId, long fileId) throws android.os.RemoteException;
    public void getDefaultServerConfig2() throws android.os.RemoteException;
    public void fetchServerConfig(boolean force, boolean showLoading) throws android.os.RemoteException;
    public void getRecentSchedulerMeeting2(String s, String s1) throws android.os.RemoteException;
    public void updateNotificationFinished(Notification notification) throws android.os.RemoteException;
    public void removeVodPublicUrl2(long recordId, long vodId) throws android.os.RemoteException;
    public void epidemicGive2(String token, long deviceId, String identity) throws android.os.RemoteException;
    public void checkVerificationCode2(String account, String verificationCode) throws android.os.RemoteException;
    public void reportUpgradeEvent2(String sn) throws android.os.RemoteException;
    public void clientHasNewVersion() throws android.os.RemoteException;
    public List<NemoCircle> getMyNemoCircles2() throws android.os.RemoteException;
    public Map<String, String> queryNemoAvatarsByNumber() throws android.os.RemoteException;
    public long countDevicesForDeviceList() throws android.os.RemoteException;
    public boolean hasNemo() throws android.os.RemoteException;
    public boolean isAdminOrIsPrivacyOnlyOneNemo() throws android.os.RemoteException;
    public CloudMeetingRoom getCmr() throws android.os.RemoteException;
    public void markEventPlayed(long eventId) throws android.os.RemoteException;
    public LayerOperation queryLayerOperation() throws android.os.RemoteException;
    public void addFriend(long userId, String identity, long[] nemoIds, NemoPrivacy nemoPrivacy) throws android.os.RemoteException;
    public void agreeFriendReq(String guid, long[] nemoIds) throws android.os.RemoteException;
    public void agreeAddNemoReq(String guid, String message, long nemoId, CommunityRules[] rules) throws android.os.RemoteException;
    public void requestOptPrivacy(long nemoId, String guid, long userId, CommunityRules[] rules) throws android.os.RemoteException;
    public void getConferenceRankList(long nemoId, boolean refresh) throws android.os.RemoteException;
    public void meetingCharge(String token) throws android.os.RemoteException;
    public void superAdmin() throws android.os.RemoteException;
    public List<NemoCircle> getSortedNemoCircles() throws android.os.RemoteException;
    public boolean checkNeedLogin2() throws android.os.RemoteException;
    public long countUnreadShare2(long deviceId) throws android.os.RemoteException;
    public boolean checkDataLoaded2(int deviceId) throws android.os.RemoteException;
    public String getLatestThumbnailUrl(long fileId) throws android.os.RemoteException;
    public String getSigVersion() throws android.os.RemoteException;
    public boolean isSiteOnline(String siteNumber) throws android.os.RemoteException;
    public void onCallStateChanged(int oldState) throws android.os.RemoteException;
    public void onCallEnded() throws android.os.RemoteException;
    public void onCallModeChanged(int oldMode, CallMode newMode, boolean autoMode, boolean externalProvider) throws android.os.RemoteException;
    public boolean isAudioOnlyMode() throws android.os.RemoteException;
    public void onFeccCommand(int iRemoteCapLevel, FECCCommand feccCommand, int mode) throws android.os.RemoteException;
    public void onTextMessage(int from, String textInfo, String textType) throws android.os.RemoteException;
    public void onParticipantList(int reason, String list, List<String> participantIdList) throws android.os.RemoteException;
    public void onParticipantUpdate(String siteDetailList) throws android.os.RemoteException;
    public void onParticipantsAdded(int sites, List<String> participantIdList) throws android.os.RemoteException;
    public void onInformationUpdate(int iCause, List<String> listStreamIDs, Information sigInformation) throws android.os.RemoteException;
    public boolean isCallConnected() throws android.os.RemoteException;
    public void onMuteChanged(int sites, boolean isMute) throws android.os.RemoteException;
    public boolean isScreenShareActive() throws android.os.RemoteException;
    public void onShareChanged(boolean isShareing) throws android.os.RemoteException;
    public void onRecordingChanged(boolean recording) throws android.os.RemoteException;
    public boolean isCallEncrypted() throws android.os.RemoteException;
    public boolean isCallActive() throws android.os.RemoteException;
    public void closeExtraMediaSession() throws android.os.RemoteException;
    public void onLayoutChanged(boolean isSubStreamLayout) throws android.os.RemoteException;
    public void saveDump() throws android.os.RemoteException;
    public void onCallRecovered() throws android.os.RemoteException;
    public void onCallReconnecting() throws android.os.RemoteException;
    public void onMuteStatusWithReason(int sites, boolean isOperatorMuted, String audioPromptLanguage) throws android.os.RemoteException;
    public boolean isRemoteControlActive() throws android.os.RemoteException;
    public CallSession getCallSession() throws android.os.RemoteException;
    public void sendDtmf(int site, String content, String prompt) throws android.os.RemoteException;
    public void setSpeakerMute(boolean speakerMute) throws android.os.RemoteException;
    public void openExtraMediaSession(int siteId, boolean autoClose) throws android.os.RemoteException;
    public void onCallReset() throws android.os.RemoteException;
    public void setContentMode(boolean contentMode) throws android.os.RemoteException;
    public void enableDBA(boolean isEnable) throws android.os.RemoteException;
    public void setEnableExtraSession(boolean enable) throws android.os.RemoteException;
    public void onFeccCommandForSite(String siteUri, FECCCommand feccCommand, int mode) throws android.os.RemoteException;
    public void onLocalMuteChanged(boolean isMuted) throws android.os.RemoteException;
    public void contentShareToApStart(String pushUrl) throws android.os.RemoteException;
    public void contentShareToApStop() throws android.os.RemoteException;
    public void contentShareToApUpdateParam(String profile) throws android.os.RemoteException;
    public void onSiteNameChanged(String name) throws android.os.RemoteException;
    public void login(LoginParams loginParams) throws android.os.RemoteException;
    public void loginByPassword(LoginParams loginParams) throws android.os.RemoteException;
    public void loginByEncryptedPassword(LoginParams loginParams) throws android.os.RemoteException;
    public void loginEncrypted(LoginParams loginParams) throws android.os.RemoteException;
    public void loginByToken(LoginParams loginParams) throws android.os.RemoteException;
    public void loginByWechat(WechatLoginParams loginParams) throws android.os.RemoteException;
    public void loginWithWechat(WechatLoginParams loginParams) throws android.os.RemoteException;
    public void loginWithCode(CodeLoginParams params) throws android.os.RemoteException;
    public void bindPhoneForWechat(WechatBindPhoneParams bindPhoneParams) throws android.os.RemoteException;
    public void registerAndLogin(RegistLoginParams loginParams) throws android.os.RemoteException;
    public void registerLogin(RegistLoginParams loginParams) throws android.os.RemoteException;
    public LoginResponse getLastLoginResponse() throws android.os.RemoteException;
    public void localLogout() throws android.os.RemoteException;
    public boolean isLoginRequired() throws android.os.RemoteException;
    public boolean isNeedLogin() throws android.os.RemoteException;
    public void confirmScanLogin(boolean option, String token) throws android.os.RemoteException;
    public void requestSmsCode(String identity, String serialNumber, String type, String loginFrom) throws android.os.RemoteException;
    public void requestVerificationCode(String identity, String serialNumber, String type, String loginFrom) throws android.os.RemoteException;
    public void requestRegisterCode(String identity, String serialNumber, String type, String loginFrom) throws android.os.RemoteException;
    public void sendVerificationCode(String identity, String serialNumber, String type, String loginFrom) throws android.os.RemoteException;
    public void sendActivationCode(String identity, String serialNumber, String type) throws android.os.RemoteException;
    public void verifyRegisterCode(String account, String verificationCode) throws android.os.RemoteException;
    public void updatePassword(String account, String oldPassword, String newPassword, String type) throws android.os.RemoteException;
    public CloudMeetingRoom getCloudMeetingRoom() throws android.os.RemoteException;
    public LayerOperation getLayerOperation() throws android.os.RemoteException;
    public UserProfile getLoginUser() throws android.os.RemoteException;
    public UserProfile getUserProfile() throws android.os.RemoteException;
    public UserProfile getCurrentUser() throws android.os.RemoteException;
    public UserProfile getCurrentUserProfile() throws android.os.RemoteException;
    public List<NemoCircle> getNemoCircles() throws android.os.RemoteException;
    public NemoCircle getNemoCircle(long deviceId) throws android.os.RemoteException;
    public Promotion getPromotion() throws android.os.RemoteException;
    public List<UnitedMessage> getUnitedMessages() throws android.os.RemoteException;
    public UserDevice getUserDevice() throws android.os.RemoteException;
    public List<UserDevice> getUserDevices() throws android.os.RemoteException;
    public UserDevice loadUserDevice(long deviceId) throws android.os.RemoteException;
    public KeyNemoEvent getKeyNemoEvent(long eventId) throws android.os.RemoteException;
    public VodFile getVodFile(long fileId) throws android.os.RemoteException;
    public String getVodPlayUrl(long deviceId, String fileId) throws android.os.RemoteException;
    public void markVodPlayed(long eventId) throws android.os.RemoteException;
    public long countUnreadFamilyAlbums() throws android.os.RemoteException;
    public void changeManager(long nemoId, long userId) throws android.os.RemoteException;
    public void acceptFriend(long contactId) throws android.os.RemoteException;
    public void deleteUserNotification(String guid) throws android.os.RemoteException;
    public void saveOrUpdateCallRecord(CallRecord record) throws android.os.RemoteException;
    public void updateDesktopBadge() throws android.os.RemoteException;
    public void updatePushToken(String token, long enterpriseId) throws android.os.RemoteException;
    public void updateUserKickedOutPrompt(String content) throws android.os.RemoteException;
    public void reportShare(String token, String serialNumber) throws android.os.RemoteException;
    public void unregisterMessenger(Messenger messenger) throws android.os.RemoteException;
    public void refreshUserInfo() throws android.os.RemoteException;
    public void endCall() throws android.os.RemoteException;
    public void logoutAnonymous() throws android.os.RemoteException;
    public void createEnterprise(EnterpriseParams enterpriseParams) throws android.os.RemoteException;
    public void alterEnterpriseName(String token, String enterpriseName) throws android.os.RemoteException;
    public void alterShortName(String enterpriseName) throws android.os.RemoteException;
    public void matchEnterpriseName(String key) throws android.os.RemoteException;
    public void queryEnterprisePay(String token) throws android.os.RemoteException;
    public void requestEnterprisePay(String token) throws android.os.RemoteException;
    public void queryEnterpriseInfo() throws android.os.RemoteException;
    public void queryEnterpriseExtension(String token) throws android.os.RemoteException;
    public void requestEnterpriseExtension(String token) throws android.os.RemoteException;
    public void writeOffEnterprise(String token) throws android.os.RemoteException;
    public void markNewsRead(List<String> list) throws android.os.RemoteException;
    public void removeUsers(List<String> identiys) throws android.os.RemoteException;
    public void requestCopyLink(String token, String displayName, String content, String actionSource) throws android.os.RemoteException;
    public void requestPraise(long nemoId) throws android.os.RemoteException;
    public void syncServerTime(String clientTime, String serverTime) throws android.os.RemoteException;
    public void queryConferenceRank(long nemoId, boolean refresh) throws android.os.RemoteException;
    public void requestMeetingCharge(String token) throws android.os.RemoteException;
    public void fetchServerConfig(long userId, String activity) throws android.os.RemoteException;
    public void fetchActivityConfig(long userId, String activity) throws android.os.RemoteException;
    public void requestActivity(long userId, String activity) throws android.os.RemoteException;
    public void oauthLogin(String loginPath, OauthLoginParams params, boolean withMcuDetect, String loginType) throws android.os.RemoteException;
    public void loadServerConfig(boolean force, boolean showLoading) throws android.os.RemoteException;
    public void notifyNewFeatureRead() throws android.os.RemoteException;
    public void setSaveNetMode(boolean save) throws android.os.RemoteException;
    public void applyJoinEnterprise(String enterpriseId, String name, String source) throws android.os.RemoteException;
    public void bindNC20DeviceToEnterprise(String deviceId, String enterpriseId) throws android.os.RemoteException;
    public void fetchNewsMessages(long userId, String messageId) throws android.os.RemoteException;
    public void setMessageStatus(String ownerId, String msgId, String status) throws android.os.RemoteException;
    public void updateCallRecordRead(String remoteUrl, String tag) throws android.os.RemoteException;
    public void addFavorite(long nemoId, long eventId, String eventName, boolean loginUser) throws android.os.RemoteException;
    public void shareFavorite(long favoriteId, long eventId, String operator) throws android.os.RemoteException;
    public void removeKeyNemoEvent(long eventId) throws android.os.RemoteException;
    public void notifyPageResumed() throws android.os.RemoteException;
    public void sendShare(String token, String serialNumber) throws android.os.RemoteException;
    public void resetPassword(String phone, String verifyCode, String password, String deviceSn) throws android.os.RemoteException;
    public void requestUiConfig(long userId, String enterpriseId, String landingPageId) throws android.os.RemoteException;
    public void reportDeviceInfo(long userId, String enterpriseId, String landingPageId) throws android.os.RemoteException;
    public void syncEnterpriseData(long userId, String enterpriseId, String landingPageId) throws android.os.RemoteException;
    public boolean isAnonymousLogin() throws android.os.RemoteException;
    public void cancelLogin() throws android.os.RemoteException;
    public void updateEnterpriseId(String enterpriseId) throws android.os.RemoteException;
    public void refreshPromotion() throws android.os.RemoteException;
    public void clearCallState() throws android.os.RemoteException;
    public void notifyLoginSuccess() throws android.os.RemoteException;
    public void notifyViewReady() throws android.os.RemoteException;
    public void notifyLoginViewReady() throws android.os.RemoteException;
    public void updateCloudSetting(boolean force, boolean showLoading) throws android.os.RemoteException;
    public void finishLogin(boolean force, boolean showLoading) throws android.os.RemoteException;
    public CloudMeetingRoom getLoginAccount() throws android.os.RemoteException;
    public void releaseSession() throws android.os.RemoteException;
    public void queryPasswordRule(String account) throws android.os.RemoteException;
    public void queryStrongPassword(String account) throws android.os.RemoteException;
    public void requestPasswordStrength(String account) throws android.os.RemoteException;
    public void syncRemoteData() throws android.os.RemoteException;
    public void refreshContacts() throws android.os.RemoteException;
    public void register(String phone, String verificationCode) throws android.os.RemoteException;
    public void initRegister() throws android.os.RemoteException;
    public void setUrlKeyId(String urlKeyId) throws android.os.RemoteException;
    public void notifyLiveVideo() throws android.os.RemoteException;
    public void notifyDebugSettingChanged() throws android.os.RemoteException;
}
