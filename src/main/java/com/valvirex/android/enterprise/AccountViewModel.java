package com.valvirex.android.enterprise;

import androidx.lifecycle.p;
import androidx.lifecycle.w;

import com.valvirex.android.net.bean.UrlBean;
import com.valvirex.android.preferences.EnterprisePreferences;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserPreferences;
import com.valvirex.android.rest.model.LoginResponse;
import com.jalrovik.net.utils.EnvironmentConfig;
import com.jalrovik.net.utils.StringUtils;
import com.jalrovik.net.manager.UrlManager;

public class AccountViewModel extends w {
    private p<String> accountName = new p<>();
    private p<String> serverAddress = new p<>();
    private p<LoginResponse> loginResponse = new p<>();
    private p<String> cachedToken = new p<>();
    private p<Boolean> rememberMe = new p<>();
    private p<Boolean> notifyEnabled = new p<>();
    private p<Boolean> muteEnabled = new p<>();
    private p<Boolean> accountNameLiveData = new p<>();
    private p<Boolean> firstLaunch= new p<>();
    private p<Boolean> autoLogin = new p<>();
    private p<Boolean> vibrateEnabled = new p<>();
    private p<Boolean> autoConnect = new p<>();
    private p<String> deviceUuid = new p<>();
    private p<String> password= new p<>();
    private p<UrlBean> urlBean = new p<>();
    private p<String> language = new p<>();
    private p<Boolean> secureServer = new p<>();
    private p<String> appSecret= new p<>();
    private p<Boolean> privacyAccepted = new p<>();
    private p<Integer>  displayMode= new p<>();
    private p<Integer>  retryCount= new p<>();
    private p<String > appVersion = new p<>();


    public UrlBean getUrlBean() {
        urlBean.b(UserPreferences.getInstance().getUrlBean());
        return  urlBean.a();
    }

    public void setLoginResponse(LoginResponse loginResponse) {
        this.loginResponse.b(loginResponse);
    }

    public void setAccountName(String accountName) {
        this.accountName.b(accountName);
    }

    public boolean isRememberMe() {
        rememberMe.b(EnterprisePreferences.getInstance().isRememberMe(UrlManager.getCurrentUserId()));
        return rememberMe.a();
    }

    public p<Boolean> observeRememberMe() {
        rememberMe.b(EnterprisePreferences.getInstance().isRememberMe(UrlManager.getCurrentUserId()));
        return rememberMe;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress.b(serverAddress);
    }

    public void setAutoLogin(boolean isAutoLogin) {
        autoLogin.b(isAutoLogin);
    }

    public boolean isPrivacyAccepted() {
        privacyAccepted.b(UiConfigPreferences.getInstance().isPrivacyAccepted());
        return privacyAccepted.a();
    }

    public String getCachedToken() {
        cachedToken.b(EnterprisePreferences.getInstance().getCachedToken(UrlManager.getCurrentUserId()));
        return cachedToken.a();
    }

    public String getAccountName() {
        String accountName = this.accountName.a();
        if(StringUtils.isEmpty(accountName)) {
            accountName = EnterprisePreferences.getInstance().getAccountName(UrlManager.getCurrentUserId());
        }
        return accountName;
    }

    public p<String> observeAccountName() {
        return accountName;
    }

    public boolean isNotifyEnabled() {
        accountNameLiveData.b(EnterprisePreferences.getInstance().isNotifyEnabled(UrlManager.getCurrentUserId()));
        return accountNameLiveData.a();
    }

    public boolean isFirstLaunch() {
        vibrateEnabled.b(UserPreferences.getInstance().isFirstLaunch(UrlManager.getCurrentUserId()));
        return vibrateEnabled.a();
    }

    public boolean isMuteEnabled() {
        muteEnabled.b(EnterprisePreferences.getInstance().isMuteEnabled(UrlManager.getCurrentUserId()));
        return muteEnabled.a();
    }

    public boolean isSecureServer() {
        secureServer.b(UiConfigPreferences.getInstance().hasCachedUiConfig());
        return secureServer.a();
    }


    public boolean isAutoLoginEnabled() {
        firstLaunch.b(UserPreferences.getInstance().isAutoLoginEnabled());
        return firstLaunch.a();
    }



    public boolean isAutoConnect() {
        autoConnect.b(UserPreferences.getInstance().isAutoConnect(UrlManager.getCurrentUserId()));
        return autoConnect.a();
    }

    public boolean isDebugEnabled() {
        autoLogin.b(UserPreferences.getInstance().isDebugEnabled(UrlManager.getCurrentUserId()));
        return autoLogin.a();
    }

    public boolean isShowTips() {
        notifyEnabled.b(UserPreferences.getInstance().isShowTips(UrlManager.getCurrentUserId()));
        return notifyEnabled.a();
    }


    public LoginResponse getLoginResponse() {
        return loginResponse.a();
    }

    public String getLanguage() {
        return  language.a();
    }

    public String getDeviceUuid() {
        deviceUuid.b(EnvironmentConfig.getDeviceUuid());
        return deviceUuid.a();
    }

    public String getAppVersion() {
        return appVersion.a();
    }

    public p<String> observeAppVersion() {
        return appVersion;
    }

    public String getServerAddress() {
        serverAddress.b(EnterprisePreferences.getInstance().getServerAddress(UrlManager.getCurrentUserId()));
        return serverAddress.a();
    }

    public p<String> observeServerAddress() {
        return serverAddress;
    }

    public int getRetryCount() {
        return  retryCount.a()==null?0:retryCount.a();
    }

    public void setRememberMe(boolean rememberMe) {
        this.rememberMe.b(rememberMe);
    }

    public void setVibrateEnabled(boolean vibrateEnabled) {
        this.vibrateEnabled.b(vibrateEnabled);
    }

    public void setAutoConnect(boolean autoConnect) {
        this.autoConnect.b(autoConnect);
    }


    public String getAppSecret() {
        appSecret.b(UiConfigPreferences.getInstance().getAppSecret());
        return appSecret.a();
    }

    public void setDisplayMode(int  displayMode) {
        this.displayMode.b(displayMode);
    }

    public void setRetryCount(int retryCount) {
        this.retryCount.b(retryCount);
    }

    public void setNotifyEnabled(boolean notifyEnabled) {
        this.muteEnabled.b(notifyEnabled);
    }

    public void setFirstLaunch(boolean firstLaunch) {
        this.firstLaunch.b(firstLaunch);
    }

    public p<Integer> observeDisplayMode() {
        displayMode.b(0);
        return displayMode;
    }

    public void setLanguage(String language) {
        this.language.b(language);
    }

    public void setAppVersion(String appVersion) {
        this.appVersion.b(appVersion);
    }
}
