package com.valvirex.android.activity.viewmodel;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.preferences.EnterprisePreferences;
import com.valvirex.android.rest.model.BannerData;
import com.valvirex.android.rest.model.HeaderModel;
import com.valvirex.android.rest.model.UserProfile;

import java.util.List;

import common.storage.prefs.SharedPreferencesProvider;

/**
 * State the main screen shares with its tabs: the meeting shortcuts (headers), the banners, the
 * logged-in user, whether the network is up and when the user's enterprise changes.
 */
public class MainViewModel extends AndroidViewModel {

    private final MutableLiveData<List<HeaderModel>> headerLiveData = new MutableLiveData<>();
    private final MutableLiveData<UserProfile> userLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> networkAvailableLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> enterpriseChanged = new MutableLiveData<>();
    private List<BannerData> bannerList;
    private boolean userLoaded;
    private boolean windowFocused;
    private boolean meetingEnabled = true;
    private boolean notificationSettingOpened;
    private boolean contactsLoaded;

    private final ConnectivityManager connectivityManager;
    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(@NonNull Network network) {
            networkAvailableLiveData.postValue(true);
        }

        @Override
        public void onLost(@NonNull Network network) {
            networkAvailableLiveData.postValue(false);
        }
    };

    private final SharedPreferences enterprisePrefs;
    /** Held here: SharedPreferences keeps its listeners only weakly. */
    private final SharedPreferences.OnSharedPreferenceChangeListener enterpriseListener = (prefs, key) -> {
        if (key != null && (key.endsWith(EnterprisePreferences.ENTERPRISE_ID_KEY)
                || key.endsWith(EnterprisePreferences.ENTERPRISE_NAME_KEY)
                || key.endsWith(EnterprisePreferences.USER_IN_ENTERPRISE_KEY))) {
            enterpriseChanged.postValue(true);
        }
    };

    public MainViewModel(@NonNull Application application) {
        super(application);
        connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
        }
        enterprisePrefs = SharedPreferencesProvider.getSharedPreferences(application, EnterprisePreferences.PREFS_NAME);
        enterprisePrefs.registerOnSharedPreferenceChangeListener(enterpriseListener);
    }

    @Override
    protected void onCleared() {
        if (connectivityManager != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
        enterprisePrefs.unregisterOnSharedPreferenceChangeListener(enterpriseListener);
    }

    /** The shortcuts shown, in order; null before the screen has set them. */
    public List<HeaderModel> getHeaderList() {
        return headerLiveData.getValue();
    }

    public void setHeaderList(List<HeaderModel> headers) {
        headerLiveData.setValue(headers);
    }

    public LiveData<List<HeaderModel>> getHeaderLiveData() {
        return headerLiveData;
    }

    public List<BannerData> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerData> bannerList) {
        this.bannerList = bannerList;
    }

    /**
     * The logged-in user, loaded when the main window first has focus (the start-meeting guide
     * that its observers show needs laid-out views). Observers see isUserLoaded() false on that
     * first delivery.
     */
    public LiveData<UserProfile> getUserLiveData() {
        return userLiveData;
    }

    public boolean isUserLoaded() {
        return userLoaded;
    }

    /** The window has had focus and the shortcuts are set. */
    public boolean isDataReady() {
        return windowFocused && getHeaderList() != null && !getHeaderList().isEmpty();
    }

    public void setWindowFocused(boolean focused) {
        windowFocused = focused;
        if (focused && !userLoaded) {
            userLiveData.setValue(new DatabaseAccessor().getLoginUser());
            userLoaded = true;
        }
    }

    /** true while the network is up, false once it is lost. */
    public LiveData<Boolean> getNetworkAvailableLiveData() {
        return networkAvailableLiveData;
    }

    public LiveData<Boolean> getEnterpriseChanged() {
        return enterpriseChanged;
    }

    /** Whether the meeting service takes meetings now (the RTC engine's meeting state). */
    public void setMeetingEnabled(boolean enabled) {
        meetingEnabled = enabled;
    }

    /** The contacts tab loaded the enterprise's departments (EnterpriseContactFragment). */
    public void onContactsLoaded() {
        contactsLoaded = true;
    }

    /** The user was sent to the system's notification settings. */
    public void setNotificationSettingOpened(boolean opened) {
        notificationSettingOpened = opened;
    }
}
