/*
 * Keeps the state of the current call in its own SharedPreferences store, reached through one
 * lazily created instance. The whole call object is stored as Gson JSON under CALL_BEAN_KEY.
 * Smaller values such as the meeting number, watermark position, floating-mic flag and leave
 * reason sit under their own keys. clear wipes every entry at once, the saved call object
 * included.
 */
package com.valvirex.android.preferences;

import android.content.SharedPreferences;

import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.activity.call.CallBean;
import com.google.gson.Gson;

import common.storage.prefs.SharedPreferencesProvider;

/**
 * Key-value data store for call.
 * 
 */
public class CallStatePreference {

    /**
     * Store name; the keys used here carry no id prefix, so the store holds a single call state.
     */
    public static final String PREFERENCE_NAME = "callstate";

    public static final String CALL_INDEX_KEY = "callIndex";

    public static final String CALL_FROM_BG_KEY = "callFromBg";

    public static final String IS_SVC_OR_HARD_KEY = "isSvcOrHard";

    public static final String REMOTE_NAME_KEY = "remoteName";

    public static final String VIRTUAL_CONFERENCE_NAME_KEY = "virtualConferenceName";

    public static final String CALL_NUMBER_KEY = "call_number";

    public static final String GROUP_VC_KEY = "group_vc";

    public static final String CONTACT_KEY = "key_contact";

    public static final String DEVICE_KEY = "key_device";

    public static final String PEER_TYPE_KEY = "key_peer_type";

    public static final String CALL_MODE_KEY = "key_callmode";

    public static final String REMOTE_URI_KEY = "key_remote_uri";

    public static final String REMOTE_PHONE_KEY = "key_remote_phone";

    public static final String CALL_LOCAL_TYPE_KEY = "key_call_localtype";

    public static final String CALL_BEAN_KEY = "key_call_bean";

    public static final String CONTENT_KEY = "key_content";

    /**
     * Keys held as private fields are reachable only through this class's getters and setters,
     * while the public constants above can also be used by other code.
     */
    private final String callMeetingNumberKey = "call_meeting_number";

    private final String callContentWatermarkKey = "call_content_watermark";

    private final String callFloatMicKey = "call_float_mic";

    private final String outMeetingReasonKey = "out_meeting_reason";

    private SharedPreferences preferences;

    public static CallStatePreference getInstance() {
        return CallStatePreference.InstanceHolder.INSTANCE;
    }

    /**
     * Uses commit, so the JSON is on disk before this returns; the stored call object is replaced
     * as a whole, not merged with the previous one.
     */
    public void saveCallBean(CallBean callBean) {
        String callBeanJson = new Gson().toJson(callBean);

        preferences.edit().putString(CALL_BEAN_KEY, callBeanJson).commit();
    }

    /**
     * When nothing was saved, or after clear, getString yields null and Gson returns null, so
     * callers must handle a missing call.
     */
    public CallBean getCallBean() {

        String callBeanJson = preferences.getString(CALL_BEAN_KEY, null);
        return new Gson().fromJson(callBeanJson, CallBean.class);
    }

    public String getCallMeetingNumber() {
        return preferences.getString(callMeetingNumberKey, "");
    }

    /**
     * Returns 0 when no watermark position was stored.
     */
    public int getContentWatermark() {
        return preferences.getInt(callContentWatermarkKey, 0);
    }

    public boolean isFloatMic() {
        return preferences.getBoolean(callFloatMicKey, false);
    }

    /**
     * Falls back to a fixed literal when setOutMeetingReason was never called or the store was
     * cleared.
     */
    public String getOutMeetingReason() {
        return preferences.getString(outMeetingReasonKey, "SIG\uff1a201");
    }

    /**
     * initializes preference key-value store for call.
     */
    private CallStatePreference() {
        preferences = SharedPreferencesProvider.getSharedPreferences(MobileApplication.getAppContext(),
                PREFERENCE_NAME);
    }

    /**
     * Removes every key in this store, the saved call object included; apply makes later reads see
     * the empty store right away.
     */
    public void clear() {
        preferences.edit().clear().apply();
    }

    /**
     * Created on the first getInstance call through class initialization.
     */
    private static class InstanceHolder {
        private static CallStatePreference INSTANCE = new CallStatePreference();
    }

    public void setContent(boolean ongoing) {
        preferences.edit().putBoolean(CONTENT_KEY, ongoing).apply();
    }

    /**
     * Defaults to true, unlike isFloatMic, which defaults to false.
     */
    public boolean isContent() {
        return preferences.getBoolean(CONTENT_KEY, true);
    }

    public void setCallMeetingNumber(String name) {
        preferences.edit().putString(callMeetingNumberKey, name).apply();
    }

    public void setOutMeetingReason(String out) {
        preferences.edit().putString(outMeetingReasonKey, out).apply();
    }

    public void setContentWatermark(int watermarkPosition) {
        preferences.edit().putInt(callContentWatermarkKey, watermarkPosition).apply();
    }

    public void setFloatMic(boolean show) {
        preferences.edit().putBoolean(callFloatMicKey, show).apply();
    }
}
