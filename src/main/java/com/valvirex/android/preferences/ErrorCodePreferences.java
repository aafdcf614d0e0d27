/*
 * Caches error-message text for three locales, with one shared preferences file per language,
 * behind a lazily created singleton. Callers save each translation under the same error key in the
 * matching file. getErrorMessage later picks the file by comparing the current language string. A
 * missing key reads as an empty string, while an unsupported language gives null.
 */
package com.valvirex.android.preferences;

import android.content.SharedPreferences;
import android.utils.PixelUtils;

import com.valvirex.android.activity.MobileApplication;
import common.storage.prefs.SharedPreferencesProvider;

public class ErrorCodePreferences {

    private static class InstanceHolder {
        private static ErrorCodePreferences INSTANCE = new ErrorCodePreferences();
    }

    public final static String ZH_CN_PREFS_NAME = "ERRORCODE_ZH_CN";
    public final static String ZH_TW_PREFS_NAME = "ERRORCODE_ZH_TW";
    public final static String EN_US_PREFS_NAME = "ERRORCODE_EN_US";

    private SharedPreferences zhCnPrefs;
    private SharedPreferences zhTwPrefs;
    private SharedPreferences enUsPrefs;

    /**
     * All three files are opened once here, and clearAll empties them together.
     */
    private ErrorCodePreferences() {
        zhCnPrefs = SharedPreferencesProvider.getSharedPreferences(MobileApplication.getAppContext(),ZH_CN_PREFS_NAME);
        zhTwPrefs = SharedPreferencesProvider.getSharedPreferences(MobileApplication.getAppContext(), ZH_TW_PREFS_NAME);
        enUsPrefs = SharedPreferencesProvider.getSharedPreferences(MobileApplication.getAppContext(), EN_US_PREFS_NAME);
    }

    public static ErrorCodePreferences getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void saveZhCn(String key, String value) {
        zhCnPrefs.edit().putString(key, value).apply();
    }

    public String getZhCn(String key) {
        // Returns "" rather than null for an unknown key, so a missing entry and a stored empty
        // text look the same.
        return zhCnPrefs.getString(key, "");
    }

    public void saveZhTw(String key, String value) {
        zhTwPrefs.edit().putString(key, value).apply();
    }

    public String getZhTw(String key) {
        return zhTwPrefs.getString(key, "") ;
    }

    public void saveEnUs(String key, String value) {
        enUsPrefs.edit().putString(key, value).apply();
    }

    public String getEnUs(String key) {
        return enUsPrefs.getString(key, "") ;
    }

    public void clearAll() {
        // Each file is cleared with its own apply, so the three clears are not one atomic step.
        zhCnPrefs.edit().clear().apply();
        zhTwPrefs.edit().clear().apply();
        enUsPrefs.edit().clear().apply();
    }

    /**
     * 获取国际化的错误提示，语言不支持时返回null
     */
    public String getErrorMessage(String key) {
        // Compares against the exact strings "zh_CN", "zh_TW" and "en_US". For example, "en_GB" or
        // "zh" falls through to null, so callers see null for an unsupported language and "" for
        // an unknown key.
        String language = PixelUtils.getLanguage();
        if("zh_CN".equals(language)) {
            return ErrorCodePreferences.getInstance().getZhCn(key);
        } else if ("zh_TW".equals(language)) {
            return ErrorCodePreferences.getInstance().getZhTw(key);
        } else if ("en_US".equals(language)) {
            return ErrorCodePreferences.getInstance().getEnUs(key);
        }
        return null;
    }
}
