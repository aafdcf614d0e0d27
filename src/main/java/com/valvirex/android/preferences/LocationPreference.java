package com.valvirex.android.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import common.storage.prefs.SharedPreferencesProvider;

/**
 * Key-value data store for location.
 * 
 */
public class LocationPreference {

    /**
     * Unlike the other stores, this file name is not prefixed with the package name.
     */
    private final String preferences = "nemo.preference.app.location";
    private SharedPreferences preferences2;
    private String longitudeKey = "longitude";
    private String latitudeKey = "latitude";
    private String countryCodeKey = "countryCode";
    private String countryKey = "country";
    private String provinceKey = "province";
    private String cityCodeKey = "cityCode";
    private String cityKey = "city";

    public LocationPreference(Context context) {
        preferences2 = SharedPreferencesProvider.getSharedPreferences(context, preferences);
    }

    public void saveLocation(double longitude, double latitude, String countryCode, String country,
            String province, String cityCode, String city) {
        // Coordinates are stored as Double.toString text, so 116.4 is saved as "116.4". All seven
        // values go out in one apply, so they are saved together.
        preferences2.edit().putString(longitudeKey, Double.toString(longitude))
                .putString(latitudeKey, Double.toString(latitude)).putString(countryCodeKey, countryCode)
                .putString(countryKey, country).putString(provinceKey, province).putString(cityCodeKey,
                cityCode).putString(cityKey, city).apply();
    }

    public String getRegionName() {
        // A missing or empty country gives "" even if province and city exist. A null country
        // passed to saveLocation removes that key.
        if (!preferences2.getString(countryKey, "").isEmpty()){
            // Parts are joined with "_" even when empty, so country "A", no province and city "C"
            // gives "A__C".
            return preferences2.getString(countryKey, "") + "_"
                    + preferences2.getString(provinceKey, "") + "_"
                    + preferences2.getString(cityKey, "");
        }
        return "";
    }

    public String getLongitude() {
        // This returns the text "0" when nothing has been saved, so callers parse a string.
        return preferences2.getString(longitudeKey, "0");
    }

    public String getLatitude() {
        return preferences2.getString(latitudeKey, "0");
    }

}
