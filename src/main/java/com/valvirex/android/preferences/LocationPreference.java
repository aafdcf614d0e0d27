/*
 * Saves the last known location and its region names in a fixed-name store and builds a region
 * label from them. saveLocation writes all seven values through one editor and one apply, so they
 * change together.
 */
package com.valvirex.android.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import common.storage.prefs.SharedPreferencesProvider;

/**
 * Key-value data store for location.
 * 
 */
public class LocationPreference {

    private final String preferencesName = "nemo.preference.app.location";
    private SharedPreferences preferences;
    private String longitudeKey = "longitude";
    private String latitudeKey = "latitude";
    private String countryCodeKey = "countryCode";
    private String countryKey = "country";
    private String provinceKey = "province";
    private String cityCodeKey = "cityCode";
    private String cityKey = "city";

    public LocationPreference(Context context) {
        preferences = SharedPreferencesProvider.getSharedPreferences(context, preferencesName);
    }

    /**
     * Coordinates are stored as text via Double.toString, so 116.4 becomes "116.4"; this is why
     * the coordinate getters return String.
     */
    public void saveLocation(double longitude, double latitude, String countryCode, String country,
            String province, String cityCode, String city) {
        preferences.edit().putString(longitudeKey, Double.toString(longitude))
                .putString(latitudeKey, Double.toString(latitude)).putString(countryCodeKey, countryCode)
                .putString(countryKey, country).putString(provinceKey, province).putString(cityCodeKey,
                cityCode).putString(cityKey, city).apply();
    }

    /**
     * Joins country, province and city with underscores when a country is stored, e.g. "A_B_C"; a
     * missing province or city leaves an empty slot, as in "A__C". With no country the result is
     * empty even if province or city are set.
     */
    public String getRegionName() {
        if (!preferences.getString(countryKey, "").isEmpty()){
            return preferences.getString(countryKey, "") + "_"
                    + preferences.getString(provinceKey, "") + "_"
                    + preferences.getString(cityKey, "");
        }
        return "";
    }

    /**
     * Returns the text "0" when no location was saved; getLatitude does the same.
     */
    public String getLongitude() {
        return preferences.getString(longitudeKey, "0");
    }

    public String getLatitude() {
        return preferences.getString(latitudeKey, "0");
    }

}
