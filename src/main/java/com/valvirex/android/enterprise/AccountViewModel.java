/*
 * Holds account and enterprise settings for a screen as LiveData fields, most of which are
 * refreshed from the preference singletons whenever their getter runs. Per-user getters first read
 * the current user id from UrlManager. They then write the stored result into a field with
 * setValue and return it, so reading a value also notifies that field's observers. Other fields
 * hold only what the screen sets through setters. A second block of methods exposes the same
 * values under enterprise names by forwarding to the first set.
 */
package com.valvirex.android.enterprise;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valvirex.android.net.bean.UrlBean;
import com.valvirex.android.preferences.EnterprisePreferences;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserPreferences;
import com.valvirex.android.rest.model.LoginResponse;
import com.jalrovik.net.util.EnvironmentConfig;
import com.jalrovik.net.util.StringUtils;
import com.jalrovik.net.manager.UrlManager;

/**
 * Each refreshing getter calls LiveData.setValue, which throws when called off the main thread, so
 * these getters must run on the main thread.
 */
public class AccountViewModel extends ViewModel {
    private MutableLiveData<String> accountName = new MutableLiveData<>();
    private MutableLiveData<String> serverAddress = new MutableLiveData<>();
    private MutableLiveData<LoginResponse> loginResponse = new MutableLiveData<>();
    private MutableLiveData<String> cachedToken = new MutableLiveData<>();
    private MutableLiveData<Boolean> rememberMe = new MutableLiveData<>();
    private MutableLiveData<Boolean> notifyEnabled = new MutableLiveData<>();
    private MutableLiveData<Boolean> muteEnabled = new MutableLiveData<>();
    private MutableLiveData<Boolean> accountNameLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> firstLaunch= new MutableLiveData<>();
    private MutableLiveData<Boolean> autoLogin = new MutableLiveData<>();
    private MutableLiveData<Boolean> vibrateEnabled = new MutableLiveData<>();
    private MutableLiveData<Boolean> autoConnect = new MutableLiveData<>();
    private MutableLiveData<String> deviceUuid = new MutableLiveData<>();
    private MutableLiveData<String> password= new MutableLiveData<>();
    private MutableLiveData<UrlBean> urlBean = new MutableLiveData<>();
    private MutableLiveData<String> language = new MutableLiveData<>();
    private MutableLiveData<Boolean> secureServer = new MutableLiveData<>();
    private MutableLiveData<String> appSecret= new MutableLiveData<>();
    private MutableLiveData<Boolean> privacyAccepted = new MutableLiveData<>();
    private MutableLiveData<Integer>  displayMode= new MutableLiveData<>();
    private MutableLiveData<Integer>  retryCount= new MutableLiveData<>();
    private MutableLiveData<String > appVersion = new MutableLiveData<>();


    /**
     * The URL settings come from UserPreferences without a user id. They are cached in the field
     * before being returned.
     */
    public UrlBean getUrlBean() {
        urlBean.setValue(UserPreferences.getInstance().getUrlBean());
        return  urlBean.getValue();
    }

    public void setLoginResponse(LoginResponse loginResponse) {
        this.loginResponse.setValue(loginResponse);
    }

    public void setAccountName(String accountName) {
        this.accountName.setValue(accountName);
    }

    /**
     * The stored flag for the current user replaces whatever setRememberMe put in the field. A
     * value set through the setter therefore lasts only until the next read.
     */
    public boolean isRememberMe() {
        rememberMe.setValue(EnterprisePreferences.getInstance().isAdminCheck(UrlManager.getCurrentUserId()));
        return rememberMe.getValue();
    }

    /**
     * Refreshes the flag from preferences before handing out the LiveData, so a new observer first
     * sees the stored value.
     */
    public MutableLiveData<Boolean> observeRememberMe() {
        rememberMe.setValue(EnterprisePreferences.getInstance().isAdminCheck(UrlManager.getCurrentUserId()));
        return rememberMe;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress.setValue(serverAddress);
    }

    public void setAutoLogin(boolean isAutoLogin) {
        autoLogin.setValue(isAutoLogin);
    }

    public boolean isPrivacyAccepted() {
        privacyAccepted.setValue(UiConfigPreferences.getInstance().isDisplayEnterpriseResource());
        return privacyAccepted.getValue();
    }

    public String getCachedToken() {
        cachedToken.setValue(EnterprisePreferences.getInstance().getEnterpriseId(UrlManager.getCurrentUserId()));
        return cachedToken.getValue();
    }

    /**
     * Prefers the in-memory name set through setAccountName. When that is null or empty by
     * StringUtils.isEmpty, it falls back to the stored enterprise name without writing it into the
     * field, so observers of observeAccountName never see the fallback.
     */
    public String getAccountName() {
        String accountName = this.accountName.getValue();
        if(StringUtils.isEmpty(accountName)) {
            accountName = EnterprisePreferences.getInstance().getEnterpriseName(UrlManager.getCurrentUserId());
        }
        return accountName;
    }

    /**
     * The field changes only through setAccountName, because getAccountName never writes to it.
     */
    public MutableLiveData<String> observeAccountName() {
        return accountName;
    }

    public boolean isNotifyEnabled() {
        accountNameLiveData.setValue(EnterprisePreferences.getInstance().isApiCreateEnterprise(UrlManager.getCurrentUserId()));
        return accountNameLiveData.getValue();
    }

    public boolean isFirstLaunch() {
        vibrateEnabled.setValue(UserPreferences.getInstance().isFirstLaunch(UrlManager.getCurrentUserId()));
        return vibrateEnabled.getValue();
    }

    public boolean isMuteEnabled() {
        muteEnabled.setValue(EnterprisePreferences.getInstance().isUserInEnterprise(UrlManager.getCurrentUserId()));
        return muteEnabled.getValue();
    }

    /**
     * Ignores the current user; the value comes from UiConfigPreferences alone.
     */
    public boolean isSecureServer() {
        secureServer.setValue(UiConfigPreferences.getInstance().hasCachedUiConfig());
        return secureServer.getValue();
    }


    public boolean isAutoLoginEnabled() {
        firstLaunch.setValue(UserPreferences.getInstance().isAutoLoginEnabled());
        return firstLaunch.getValue();
    }



    public boolean isAutoConnect() {
        autoConnect.setValue(UserPreferences.getInstance().isAutoConnect(UrlManager.getCurrentUserId()));
        return autoConnect.getValue();
    }

    public boolean isDebugEnabled() {
        autoLogin.setValue(UserPreferences.getInstance().isDebugEnabled(UrlManager.getCurrentUserId()));
        return autoLogin.getValue();
    }

    public boolean isShowTips() {
        notifyEnabled.setValue(UserPreferences.getInstance().isShowTips(UrlManager.getCurrentUserId()));
        return notifyEnabled.getValue();
    }


    /**
     * Returns only what setLoginResponse stored. The result is null until then, since nothing here
     * loads it from preferences; getLanguage and getAppVersion behave the same way.
     */
    public LoginResponse getLoginResponse() {
        return loginResponse.getValue();
    }

    public String getLanguage() {
        return  language.getValue();
    }

    /**
     * The id comes from EnvironmentConfig and does not depend on the current user.
     */
    public String getDeviceUuid() {
        deviceUuid.setValue(EnvironmentConfig.getDeviceUuid());
        return deviceUuid.getValue();
    }

    public String getAppVersion() {
        return appVersion.getValue();
    }

    public MutableLiveData<String> observeAppVersion() {
        return appVersion;
    }

    /**
     * Each call overwrites any address given to setServerAddress with the stored value for the
     * current user.
     */
    public String getServerAddress() {
        serverAddress.setValue(EnterprisePreferences.getInstance().getCreator(UrlManager.getCurrentUserId()));
        return serverAddress.getValue();
    }

    public MutableLiveData<String> observeServerAddress() {
        return serverAddress;
    }

    /**
     * An unset count reads as 0, which avoids the NullPointerException that unboxing a null
     * Integer would throw.
     */
    public int getRetryCount() {
        return  retryCount.getValue()==null?0:retryCount.getValue();
    }

    public void setRememberMe(boolean rememberMe) {
        this.rememberMe.setValue(rememberMe);
    }

    public void setVibrateEnabled(boolean vibrateEnabled) {
        this.vibrateEnabled.setValue(vibrateEnabled);
    }

    public void setAutoConnect(boolean autoConnect) {
        this.autoConnect.setValue(autoConnect);
    }


    public String getAppSecret() {
        appSecret.setValue(UiConfigPreferences.getInstance().getDisplayEnterpriseOrUnitString());
        return appSecret.getValue();
    }

    public void setDisplayMode(int  displayMode) {
        this.displayMode.setValue(displayMode);
    }

    public void setRetryCount(int retryCount) {
        this.retryCount.setValue(retryCount);
    }

    public void setNotifyEnabled(boolean notifyEnabled) {
        this.muteEnabled.setValue(notifyEnabled);
    }

    public void setFirstLaunch(boolean firstLaunch) {
        this.firstLaunch.setValue(firstLaunch);
    }

    /**
     * Resets the mode to 0 on every call, so obtaining the LiveData discards any mode set earlier
     * through setDisplayMode.
     */
    public MutableLiveData<Integer> observeDisplayMode() {
        displayMode.setValue(0);
        return displayMode;
    }

    public void setLanguage(String language) {
        this.language.setValue(language);
    }

    public void setAppVersion(String appVersion) {
        this.appVersion.setValue(appVersion);
    }

    // The enterprise screen reads the values above under its own names.
    public String getEnterpriseId() {
        return getCachedToken();
    }

    public String getEnterpriseName() {
        return getAccountName();
    }

    public MutableLiveData<String> getEnterpriseNameData() {
        return observeAccountName();
    }

    /**
     * These reads go straight to UserPreferences and keep no LiveData copy, so reading them
     * notifies no observer.
     */
    public boolean isSuperAdmin() {
        return UserPreferences.getInstance().isSuperAdmin(UrlManager.getCurrentUserId());
    }

    public boolean isCrmReport() {
        // Delegates to isNotifyEnabled, so it refreshes the same LiveData field and has the same
        // main-thread requirement.
        return isNotifyEnabled();
    }

    public boolean isExtension() {
        return UserPreferences.getInstance().isExtension(UrlManager.getCurrentUserId());
    }

    public boolean isPayResource() {
        return UserPreferences.getInstance().isEnterprisePay(UrlManager.getCurrentUserId());
    }

    public boolean isInProtectList() {
        return UserPreferences.getInstance().isInProtectList(UrlManager.getCurrentUserId());
    }

    public boolean isHasUser() {
        return UserPreferences.getInstance().isHasCompanyUser();
    }

    public boolean hasUiConfig() {
        return isSecureServer();
    }

    public boolean isProductVisible() {
        return isPrivacyAccepted();
    }

    public String getOrgType() {
        return getAppSecret();
    }

    public boolean isEntryVisible() {
        return isMuteEnabled();
    }

    public boolean isSwitchOn() {
        return isRememberMe();
    }

    public UrlBean getUrlConfig() {
        return getUrlBean();
    }

    public String getOperateType() {
        return getLanguage();
    }

    public LoginResponse getSecurityInfo() {
        return getLoginResponse();
    }

    public String getHost() {
        // Takes the host from EnvironmentConfig directly; unlike getServerAddress, it touches no
        // LiveData.
        return EnvironmentConfig.getServerHost();
    }

    public String getDisplayName() {
        return getServerAddress();
    }

    public MutableLiveData<Integer> getStatus() {
        // Returns the display-mode LiveData unchanged, without the reset to 0 that
        // observeDisplayMode performs.
        return displayMode;
    }

    public int getCertifyState() {
        // Same value as getRetryCount, so it is 0 when no count was set.
        return getRetryCount();
    }
}
