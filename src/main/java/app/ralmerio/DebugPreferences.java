/*
 * Keeps debug and tuning settings for calls in one Android SharedPreferences file: audio capture
 * and playback, echo cancellation, dumps, ICE parameters, call rate, Bluetooth states and test
 * switches. Each getter reads one key and falls back to a hard-coded default when the key is
 * absent. Each setter writes one key and calls commit(), which writes synchronously and returns a
 * success flag that is dropped here. A DebugConfig object is stored as a single JSON string
 * through Gson. No call order is needed, because every method works on the same preferences
 * instance opened in the constructor.
 */
package app.ralmerio;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaRecorder;

import com.google.gson.Gson;

import common.storage.prefs.SharedPreferencesProvider;
import io.jalrovik.rtc.model.meeting.DebugConfig;

public class DebugPreferences {

    /**
     * Key for the integer read by getAutotestRoomId, which returns 0 when nothing has been stored.
     */
    public static final  String  AUTOTEST_ROOM_ID            = "autotest_room_id";

    /**
     * Returned by getCallRate until setCallRate stores another value.
     */
    public static final int CALL_RATE_DEFAULT = 512;

    public static final int DEFAULT_FPS = 15;

    /**
     * These mode strings, and the resolution strings that follow, are values rather than
     * preference keys; no method in this class reads or writes them.
     */
    public static final String AUDIO_ONLY = "AUDIO_ONLY";
    public static final String AUDIO_CONTENT_ONLY = "AUDIO_CONTENT_ONLY"; // 音频接收，共享视频。
    public static final String AUDIO_VIDEO = "AUDIO_VIDEO";
    /**
     * Resolution values take the form width_height, so "1280_720" means 1280 by 720; the _ALT
     * constants further down hold the same strings.
     */
    public static final String RESOLUTION_320_180 = "320_180";
    public static final String RESOLUTION_640_360 = "640_360";
    public static final String RESOLUTION_640_360_SECOND = "640_360";
    public static final String RESOLUTION_1280_720 = "1280_720";
    public static final String ICE_STUN_SERVER          = "ice_stun_server";
    public static final String RESOLUTION_1980_1080 = "1980_1080";

    /**
     * These flags are compile-time constants and are not stored in preferences, so changing one
     * takes a rebuild; no user setting can change it.
     */
    public static final boolean FEATURE_FLAG_A = false;

    public static final boolean FEATURE_FLAG_B = false;

    public static final boolean FEATURE_FLAG_C = true;

    public static final boolean FEATURE_FLAG_D = false;

    /**
     * Fallbacks for getIceStunServer, getIceRto, getIceRc and getIceRm, used only while the
     * matching key has never been written.
     */
    public static final String ICE_STUN_SERVER_DEFAULT      = "";
    public static final int    ICE_RTO_DEFAULT              = 500;
    public static final int    ICE_RC_DEFAULT               = 5;
    public static final int    ICE_RM_DEFAULT               = 16;


    /**
     * Appended to the package name to form the preferences file name, so for a package
     * com.example.app the file is com.example.app_debugging_preferences.
     */
    private static final  String DEBUG_PREFS_SUFFIX              = "_debugging_preferences";

    /**
     * Private, so the event-report switch is reached only through isEventReport and
     * setEventReport, and it defaults to true.
     */
    private static final  String ENABLE_EVENT_REPORT             = "enable_event_report";


    /**
     * The single backing store for every accessor; it is assigned once in the constructor.
     */
    private SharedPreferences prefs;

    /**
     * Used only to convert DebugConfig to and from JSON.
     */
    private Gson gson;

    public static final String RESOLUTION_1280_720_ALT = "1280_720";
    public static final String RESOLUTION_640_360_ALT = "640_360";
    public static final String RESOLUTION_320_180_ALT = "320_180";

    public static final String CALL_RATE = "call_rate";

    public static final String RELEASE_DEBUG_KEY = "isReleaseDebug";

    public static final  String ENABLE_DBA                      = "enable_dba";
    /**
     * Holds the JSON text written by setDebugConfig.
     */
    public static final String DEBUG_CONFIG_KEY = "debugConfig";

    public static final String PUSH_MODULE_ACTIVE = "push_module_active";

    public static final String AUTO_ANSWER = "auto_answer";

    public static final String ENABLE_LIP_SYNC             = "enable_lip_sync";

    public static final String USING_OPENSLES_DEFAULT           = "using_opensles_default";
    public static final String ENABLE_AEC                       = "enable_aec";
    public static final String ENABLE_AUDIO_AE_DUMP             = "enable_audio_ae_dump";
    public static final String ENABLE_AUDIO_IO_DUMP             = "enable_audio_io_dump";
    public static final String ENABLE_AUDIO_UI_DUMP             = "enable_audio_ui_dump";
    /**
     * These two keys hold the last Bluetooth headset and A2DP states as ints, and both read back
     * as 0 until they are set.
     */
    public static final String LAST_BT_HEADSET_STATE            = "last_bt_headset_state";
    public static final String LAST_BT_A2DP_STATE               = "last_bt_a2dp_state";
    public static final String ENABLE_AUDIO_CODEC_DUMP          = "enable_audio_codec_dump";

    public static final String CAP_AUDIO_SOURCE                 = "cap_audio_source";
    public static final String CAP_SAMPLE_RATE                  = "cap_sample_rate";

    public static final String PLAY_STREAM_TYPE                 = "play_stream_type";
    public static final String PLAY_SAMPLE_RATE                 = "play_sample_rate";

    public static final String OUT_DRC_GAIN                     = "out_drc_gain";

    public static final String AUDIO_MODE                       = "audio_mode";
    public static final  String ENABLE_SPEAKER_TEST                  = "enable_speaker_test";

    public static final String ENABLE_NEW_FC                    = "enable_new_fc";

    public static final  String ENABLE_ICE                           = "enable_ice";
    public static final String ICE_RM                           = "ice_rm";
    public static final String ICE_RTO                          = "ice_rto";
    public static final String ICE_RC                           = "ice_rc";
    public static final  String ENABLE_TEL                           = "enable_tel";

    public static final String ENABLE_AUTOMATION_TEST           = "enable_automation_test";


    /**
     * The file name depends only on the package name, so every instance built in the same app
     * names the same preferences file.
     */
    public DebugPreferences(Context context) {
        this.prefs = SharedPreferencesProvider.getPreferences(context, context.getPackageName() + DEBUG_PREFS_SUFFIX);
        gson = new Gson();
    }

    /**
     * The defaults are not uniform: new FC, AEC, DBA, event report and lip sync read as on when
     * unset, and the other boolean switches read as off.
     */
    public boolean isNewFc() {
        return prefs.getBoolean(ENABLE_NEW_FC, true);
    }

    public boolean isSpeakerTest() {
        return prefs.getBoolean(ENABLE_SPEAKER_TEST, false);
    }

    public boolean isTel() {
        return prefs.getBoolean(ENABLE_TEL, false);
    }

    public boolean isReleaseDebug(){
        return prefs.getBoolean(RELEASE_DEBUG_KEY, false);
    }

    public void setIceStunServer(String stunServer){
        // commit() blocks until the write finishes, so a get called right after this sees the new
        // value.
        prefs.edit().putString(ICE_STUN_SERVER, stunServer).commit();
    }

    public int getAutotestRoomId() {
        return prefs.getInt(AUTOTEST_ROOM_ID, 0);
    }

    public int getCallRate(){
        return prefs.getInt(CALL_RATE, CALL_RATE_DEFAULT);
    }

    public void setAudioCodecDump(boolean dump){
        prefs.edit().putBoolean(ENABLE_AUDIO_CODEC_DUMP, dump).commit();
    }

    public void setAudioIoDump(boolean dump){
        prefs.edit().putBoolean(ENABLE_AUDIO_IO_DUMP, dump).commit();
    }

    public void setIceRc(int rc){
        prefs.edit().putInt(ICE_RC, rc).commit();
    }

    public void setAutomationTest(boolean enable){
        prefs.edit().putBoolean(ENABLE_AUTOMATION_TEST, enable).commit();
    }

    public void setDba(boolean enable){
        prefs.edit().putBoolean(ENABLE_DBA, enable).commit();
    }

    public int getIceRto() {
        return prefs.getInt(ICE_RTO, ICE_RTO_DEFAULT);
    }

    public void setIce(boolean enable){
        prefs.edit().putBoolean(ENABLE_ICE, enable).commit();
    }

    public void setLipSync(boolean enable){
        prefs.edit().putBoolean(ENABLE_LIP_SYNC, enable).commit();
    }

    public void setPlayStreamType(int value){
        prefs.edit().putInt(PLAY_STREAM_TYPE, value).commit();
    }

    public float getOutDrcGain() {
        // The default gain is 1.0; the key must be written with putFloat, as setOutDrcGain does,
        // because SharedPreferences throws ClassCastException when a key stored as another type is
        // read as a float.
        return prefs.getFloat(OUT_DRC_GAIN, 1.f);
    }

    public void setTel(boolean enable){
        prefs.edit().putBoolean(ENABLE_TEL, enable).commit();
    }

    public int getPlayStreamType() {
        // With nothing stored, playback uses the voice-call stream type.
        return prefs.getInt(PLAY_STREAM_TYPE, AudioManager.STREAM_VOICE_CALL);
    }

    public boolean isAutoAnswer() {
        return prefs.getBoolean(AUTO_ANSWER, false);
    }

    public boolean isAec() {
        return prefs.getBoolean(ENABLE_AEC, true);
    }

    public boolean isAudioAeDump() {
        return prefs.getBoolean(ENABLE_AUDIO_AE_DUMP, false);
    }

    public boolean isAudioCodecDump() {
        return prefs.getBoolean(ENABLE_AUDIO_CODEC_DUMP, false);
    }

    public boolean isAudioIoDump() {
        return prefs.getBoolean(ENABLE_AUDIO_IO_DUMP, false);
    }

    public boolean isAudioUiDump() {
        return prefs.getBoolean(ENABLE_AUDIO_UI_DUMP, false);
    }

    public boolean isAutomationTest() {
        return prefs.getBoolean(ENABLE_AUTOMATION_TEST, false);
    }

    public boolean isDba() {
        return prefs.getBoolean(ENABLE_DBA, true);
    }

    public boolean isEventReport() {
        return prefs.getBoolean(ENABLE_EVENT_REPORT, true);
    }

    public boolean isIce() {
        return prefs.getBoolean(ENABLE_ICE, false);
    }

    public boolean isLipSync() {
        return prefs.getBoolean(ENABLE_LIP_SYNC, true);
    }

    public void setAutoAnswer(boolean autoAnswer){
        prefs.edit().putBoolean(AUTO_ANSWER, autoAnswer).commit();
    }

    public void setAutotestRoomId(int roomId) {
        prefs.edit().putInt(AUTOTEST_ROOM_ID, roomId).commit();
    }

    public void setCallRate(int rate) {
        prefs.edit().putInt(CALL_RATE, rate).commit();
    }

    public int getCapAudioSource() {
        // With nothing stored, capture uses the voice-communication audio source.
        return prefs.getInt(CAP_AUDIO_SOURCE, MediaRecorder.AudioSource.VOICE_COMMUNICATION);
    }

    public int getCapSampleRate() {
        // The capture and playback sample rates both default to 16000 Hz, and they are stored
        // separately.
        return prefs.getInt(CAP_SAMPLE_RATE, 16000);
    }

    public void setAudioUiDump(boolean dump){
        prefs.edit().putBoolean(ENABLE_AUDIO_UI_DUMP, dump).commit();
    }

    public int getIceRc() {
        return prefs.getInt(ICE_RC, ICE_RC_DEFAULT);
    }

    public void setIceRto(int rto){
        prefs.edit().putInt(ICE_RTO, rto).commit();
    }

    public void setEventReport(boolean enable){
        prefs.edit().putBoolean(ENABLE_EVENT_REPORT, enable).commit();
    }

    public String getIceStunServer() {
        return prefs.getString(ICE_STUN_SERVER, ICE_STUN_SERVER_DEFAULT);
    }

    public void setPlaySampleRate(int value){
        prefs.edit().putInt(PLAY_SAMPLE_RATE, value).commit();
    }

    public void setNewFc(boolean enable){
        prefs.edit().putBoolean(ENABLE_NEW_FC, enable).commit();
    }

    public void setSpeakerTest(boolean enable){
        prefs.edit().putBoolean(ENABLE_SPEAKER_TEST, enable).commit();
    }

    public int getPlaySampleRate() {
        return prefs.getInt(PLAY_SAMPLE_RATE, 16000);
    }

    public void setReleaseDebug(boolean enable){
        prefs.edit().putBoolean(RELEASE_DEBUG_KEY, enable).commit();
    }

    public void setOutDrcGain(float gain){
        prefs.edit().putFloat(OUT_DRC_GAIN, gain).commit();
    }

    public void setAec(boolean enable){
        prefs.edit().putBoolean(ENABLE_AEC, enable).commit();
    }

    public void setAudioAeDump(boolean dump){
        prefs.edit().putBoolean(ENABLE_AUDIO_AE_DUMP, dump).commit();
    }

    public void setCapAudioSource(int audioSource){
        prefs.edit().putInt(CAP_AUDIO_SOURCE, audioSource).commit();
    }

    public void setCapSampleRate(int sampleRate){
        prefs.edit().putInt(CAP_SAMPLE_RATE, sampleRate).commit();
    }

    public DebugConfig getDebugConfig() {
        // This is null when no config has been saved, and Gson returns null for null input, which
        // leads to the fallback below.
        String configJson = prefs.getString(DEBUG_CONFIG_KEY, null);
        // Malformed JSON under this key makes Gson throw JsonSyntaxException, which this method
        // does not catch.
        DebugConfig config = gson.fromJson(configJson, DebugConfig.class);

        if (config == null) {
            // Each call yields a fresh object, so changes made to it are lost unless they are
            // passed back to setDebugConfig.
            config = new DebugConfig();
        }

        return config;
    }

    public void setIceRm(int rm){
        prefs.edit().putInt(ICE_RM, rm).commit();
    }

    public int getIceRm(){
        return prefs.getInt(ICE_RM, ICE_RM_DEFAULT);
    }

    public void setLastBtA2dpState(int state){
        prefs.edit().putInt(LAST_BT_A2DP_STATE, state).commit();
    }

    public void setLastBtHeadsetState(int state){
        prefs.edit().putInt(LAST_BT_HEADSET_STATE, state).commit();
    }

    public int getLastBtA2dpState(){
        return prefs.getInt(LAST_BT_A2DP_STATE, 0);
    }

    public int getLastBtHeadsetState(){
        return prefs.getInt(LAST_BT_HEADSET_STATE, 0);
    }

    public int getAudioMode() {
        // With nothing stored, the audio mode defaults to in-communication.
        return prefs.getInt(AUDIO_MODE, AudioManager.MODE_IN_COMMUNICATION);
    }

    public void setAudioMode(int mode){
        prefs.edit().putInt(AUDIO_MODE, mode).commit();
    }

    public void setDebugConfig(DebugConfig config){
        // Gson turns a null config into the text "null", which getDebugConfig parses back to null
        // and then replaces with a new DebugConfig.
        String s = gson.toJson(config);
        prefs.edit().putString(DEBUG_CONFIG_KEY, s).commit();
    }
}
