/*
 * Turns launch intents that carry a deep link into extras on a destination intent for a meeting
 * join or login. isXySchema and isSchemaLogin classify an incoming intent and ignore ones
 * relaunched from recents. The four-argument packIntentData reads a link from the data URI or the
 * launchParam extra, pulls each key=value field out with parseValueByKey, and copies the values as
 * extras. packSchemaWxLocalData reads the same kinds of fields from an encoded JSON param query
 * instead. Both packers can pass the link's access server and ports to regexServerPort, which
 * either writes them into EnvironmentConfig and restarts RestManager or hands them to
 * AccessServerConfig.
 */
package com.valvirex.android.intent;

import android.app.Activity;
import android.content.Intent;
import android.log.L;
import android.net.Uri;
import android.text.TextUtils;
import android.utils.EncodeUtils;
import android.utils.PixelUtils;

import androidx.annotation.NonNull;

import com.valvirex.android.preferences.AppVersionPreferences;
import com.valvirex.android.utils.CommonUtils;
import com.jalrovik.net.util.EnvironmentConfig;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;

import sdk.server.access.config.AccessServerConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless helper: every field is a static final constant, and all side effects go to the
 * destination intent or to the external config singletons.
 */
public class IntentHandleUtils{

    private static final String TAG = "IntentHandleProxy";

    /**
     * Only a substring test in packIntentData uses this; a link containing both it and
     * WX_WORK_PARAMS is refused there.
     */
    private static final String WX_WORK_LOCAL = "wxworklocal";

    /**
     * Query parameter whose value is an encoded JSON object with the login and meeting fields,
     * read by isSchemaLogin and packSchemaWxLocalData.
     */
    private static final String WX_WORK_PARAMS = "param";

    /**
     * Intent extra holding a whole link string, possibly encoded; when present it takes priority
     * over the intent's data URI in both isXySchema and packIntentData.
     */
    private static final String WXLOCAL_SCHEMA = "launchParam";

    //公网schema
    static private final String SCHEME_PUBLIC = "jalrovik";
    //内网schema
    static private final String SCHEME_PRIVATE = "zyhy-private-cnpc";

    /**
     * The URL_CONTENT_ keys keep their trailing "=" because parseValueByKey splits the link on the
     * key, so the part after the split starts exactly at the value.
     */
    private static final String URL_CONTENT_PWD = "pwd=";

    private static final String URL_CONTENT_UID = "uid=";

    private static final String URL_CONTENT_NAME = "displayName=";

    private static final String URL_CONTENT_NUMBER = "number=";

    private static final String URL_CONTENT_SPLISH = "&";

    //accessServer=
    private static final String URL_CONTENT_ACCESSSERVER = "accessServer=";
    //httpPort=200
    private static final String URL_CONTENT_HTTPPORT = "httpPort=";
    //httpsPort=200
    private static final String URL_CONTENT_HTTPSPORT = "httpsPort=";

    //&loginToken=
    private static final String URL_CONTENT_LOGIN_TOKEN = "loginToken=";
    //&loginPath=
    private static final String URL_CONTENT_LOGIN_PATH = "loginPath=";

    //&loginType=
    private static final String URL_CONTENT_LOGIN_TYPE = "loginType=";

    private static final String URL_CONTENT_TOPIC = "topic=";
    //quitWhenCallFinish
    private static final String URL_CONTENT_QUITWHENCALLFINISH = "quitWhenCallFinish=";
    //&scheduleMeetingId=
    private static final String URL_CONTENT_SCHEDULEMEEINGID = "scheduleMeetingId=";

    private static final String URL_CONTENT_USERNAME = "username=";

    private static final String URL_CONTENT_USERPWD = "userpwd=";
    //&withMcuDetect=
    private static final String URL_CONTENT_WITHMCUDETECT = "withMcuDetect=";

    /**
     * 判断是都可以走scheme登录流程
     */
    public static boolean isSchemaLogin(Intent intent){
        if(intent == null){
            return false;
        }
        //检查是否从recents 启动的
        if((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0){
            // A relaunch from recents carries the original intent with this flag set, so the same
            // link would otherwise be handled a second time.
            return false;
        }
        Uri uri = intent.getData();
        boolean isXySchema = uri != null;
        String scheme = "";
        if(isXySchema){
            scheme = uri.getScheme();
            // The scheme must equal one of the two constants exactly; any other scheme, or a URI
            // with no scheme, ends in false.
            isXySchema = !TextUtils.isEmpty(scheme) && (SCHEME_PUBLIC.equals(scheme) || SCHEME_PRIVATE.equals(scheme));
            if(isXySchema){
                String schemaString = uri.getQueryParameter(WX_WORK_PARAMS);
                // 参数中含登录凭证，只记录是否存在
                L.i(TAG, "param present: " + !TextUtils.isEmpty(schemaString));
                // Only an encoded param is decoded and parsed; a param that is missing or not
                // encoded falls through to false.
                if(EncodeUtils.isEncoded(schemaString)){
                    schemaString = EncodeUtils.decode(schemaString, "");
                    try {
                        JSONObject jsonObject = new JSONObject(schemaString);
                        String loginToken = jsonObject.optString("loginToken");
                        String loginPath = jsonObject.optString("loginPath");
                        // optString returns "" for absent keys, so the link counts as a login only
                        // when the JSON has both a non-empty loginPath and a non-empty loginToken.
                        return !TextUtils.isEmpty(loginPath) && !TextUtils.isEmpty(loginToken);
                    }catch (JSONException ex){
                        // Malformed JSON is only printed, and the method then returns false.
                        ex.printStackTrace();
                    }
                }
            }
        }

        return false;
    }

    /**
     * 是否是合法的schema
     */
    public  static boolean isXySchema(Intent intent){
        if(intent == null){
            return false;
        }

        //检查是否从recents 启动的
        if((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0){
            return false;
        }
        String originUrlString = "";
        // The extra is checked first and may return true on its own, without looking at the data
        // URI.
        if(intent.hasExtra(WXLOCAL_SCHEMA)){
            originUrlString = intent.getStringExtra(WXLOCAL_SCHEMA);
            if(EncodeUtils.isEncoded(originUrlString)){
                originUrlString = EncodeUtils.decode(originUrlString, "");
            }
            if(!TextUtils.isEmpty(originUrlString)&&originUrlString.contains(SCHEME_PUBLIC)){
                return true;
            }
        }

        // Fallback to the data URI, matched exactly against either scheme constant.
        Uri uri = intent.getData();
        boolean isXySchema = uri != null;
        String scheme = "";
        if(isXySchema){
            scheme = uri.getScheme();
            isXySchema = !TextUtils.isEmpty(scheme) && (SCHEME_PUBLIC.equals(scheme) || SCHEME_PRIVATE.equals(scheme));
        }

        return isXySchema;
    }

    /**
     * schema的数据封装
     * @param currentActivity
     * @param desIntent
     * @param oriIntent
     */
    public static void packIntentData(final Activity currentActivity,@NonNull Intent desIntent,Intent oriIntent){
        // Passes false for isWxCallType, so this variant never reconfigures the server. Its
        // boolean result is also dropped.
        packIntentData(currentActivity, desIntent, oriIntent, false);
    }

    /**
     * Reads fields from the JSON param of the data URI, puts them on desIntent, and may
     * reconfigure the server. oriIntent is dereferenced without a null check, so callers must pass
     * one.
     */
    public static void packSchemaWxLocalData(final Activity currentActivity,Intent desIntent,Intent oriIntent,boolean isWxCallType){
        L.i(TAG, "wx local intent data start");
        Uri uri = oriIntent.getData();
        if(null != uri ){
            String schemaString = uri.getQueryParameter(WX_WORK_PARAMS);
            // When param is not encoded, nothing is copied and desIntent is left unchanged.
            if(EncodeUtils.isEncoded(schemaString)){
                schemaString = EncodeUtils.decode(schemaString, "");
                try {
                    L.i(TAG, "parse wxworklocal schema data");
                    JSONObject jsonObject = new JSONObject(schemaString);
                    String httpPort = jsonObject.optString("httpPort");
                    String httpsPort = jsonObject.optString("httpsPort");
                    String accessServer = jsonObject.optString("accessServer");

                    // This string is built only for the log line; the three raw values are what
                    // reach regexServerPort.
                    String serverAddressString = URL_CONTENT_ACCESSSERVER + accessServer + URL_CONTENT_SPLISH + URL_CONTENT_HTTPPORT + httpPort + URL_CONTENT_SPLISH + URL_CONTENT_HTTPSPORT + httpsPort;
                    L.i(TAG, "serverAddress: " + serverAddressString);

                    String loginToken = jsonObject.optString("loginToken");
                    String loginPath = jsonObject.optString("loginPath");
                    String loginType = jsonObject.optString("loginType");
                    L.i(TAG, "loginPath: " + loginPath + " loginType: " + loginType);
                    desIntent.putExtra("loginToken",loginToken);
                    desIntent.putExtra("loginPath",loginPath);
                    desIntent.putExtra("loginType",loginType);
                    String numberString = jsonObject.optString("number");
                    desIntent.putExtra("roomNumber", numberString);
                    desIntent.putExtra("isVirtualConference",true);
                    String nameString = jsonObject.optString("displayName");
                    // The name is cut to 150 before it is decoded; the URL path in packIntentData
                    // decodes first and then cuts.
                    nameString = CommonUtils.ellipsisEnd(nameString, 150);
                    desIntent.putExtra("virtualConferenceName", EncodeUtils.decode(nameString, ""));
                    String pwdString = jsonObject.optString("pwd");
                    String topic = jsonObject.optString("topic");
                    // pwd may arrive encoded or plain, and it is decoded only in the first case.
                    if(EncodeUtils.isEncoded(pwdString)){
                        desIntent.putExtra("roomPwd", EncodeUtils.decode(pwdString, ""));
                    }else{
                        desIntent.putExtra("roomPwd", pwdString);
                    }

                    desIntent.putExtra("topic", EncodeUtils.decode(topic, ""));

                    String autoCam = jsonObject.optString("autoVideoMute");
                    String autoMic = jsonObject.optString("autoAudioMute");

                    // If the link gives no value and RestManager holds a non-empty security key,
                    // the stored preference is used as the string "true" or "false". Otherwise the
                    // extra stays "".
                    if(TextUtils.isEmpty(autoCam) && (!TextUtils.isEmpty(RestManager.getSecurityKey()))){
                        autoCam = String.valueOf(AppVersionPreferences.getInstance().isEnableCloseCamera());
                    }
                    if(TextUtils.isEmpty(autoMic) && (!TextUtils.isEmpty(RestManager.getSecurityKey()))){
                        autoMic = String.valueOf(AppVersionPreferences.getInstance().isEnableMuteMic());
                    }
                    desIntent.putExtra("autoVideoMute", autoCam);
                    desIntent.putExtra("autoAudioMute", autoMic);

                    String uid = jsonObject.optString("uid");
                    desIntent.putExtra("uid", uid);
                    //&scheduleMeetingId=
                    String scheduleMeetingId = jsonObject.optString("scheduleMeetingId");
                    desIntent.putExtra("scheduleMeetingId", scheduleMeetingId);
                    if(!TextUtils.isEmpty(accessServer)) {
                        // isWxCallType becomes useLocalConfig here. A true value writes
                        // EnvironmentConfig and restarts RestManager, whereas packIntentData sends
                        // the same case to AccessServerConfig.
                        regexServerPort(currentActivity, accessServer, httpPort, httpsPort, isWxCallType);
                    }
                }catch (JSONException ex){
                    // Only the JSONObject constructor can throw here, so on a parse error no
                    // extras have been written yet.
                    L.i(TAG, "parse json got an error: " + ex.getMessage());
                }
            }
        }

    }


    /**
     * 解析参数
     * @param mUriString
     * @param keyString
     * @return
     */
    private static String parseValueByKey(String mUriString,String keyString){
        String valueString = null;
        if(!TextUtils.isEmpty(mUriString)){
            // Returns null for an empty string, a missing key, or a key with nothing after it.
            // Example: "join?number=123&pwd=abc" with "number=" gives the substring
            // "number=123&pwd=abc". Splitting it gives ["", "123&pwd=abc"], and the part before
            // the first "&" is "123".
            int start = PixelUtils.indexOfParam(mUriString, keyString);
            if(start >= 0){
                String tempString[] = mUriString.substring(start).split(keyString);
                if(null != tempString && tempString.length > 1){
                    if(tempString[1] != null){
                        if(tempString[1].split(URL_CONTENT_SPLISH)!=null){
                            // An empty value yields "" rather than null: for "number=&pwd=1",
                            // element 1 is "&pwd=1", and its first "&" piece is "".
                            valueString = tempString[1].split(URL_CONTENT_SPLISH)[0];
                        }
                    }
                }
            }
        }
        return valueString;
    }


    /**
     * Applies a link's server settings. With useLocalConfig, only non-empty values overwrite
     * EnvironmentConfig, and the rest keep their current settings.
     */
    private static void regexServerPort(Activity currentActivity, String accessServer, String httpPort, String httpsPort, boolean useLocalConfig) {
        if (useLocalConfig) {
            if (!TextUtils.isEmpty(accessServer)) {
                EnvironmentConfig.setAccessServer(accessServer);
            }
            if (!TextUtils.isEmpty(httpPort)) {
                EnvironmentConfig.setHttpPort(httpPort);
            }
            if (!TextUtils.isEmpty(httpsPort)) {
                EnvironmentConfig.setHttpsPort(httpsPort);
            }

            // Reloading and restarting come after every setter, so both run against the values
            // just stored. The restart needs the calling activity.
            UrlManager.reloadUrls();
            RestManager.getInstance().restart(currentActivity);
        } else {
            // In this branch the three values are passed as given, empty or null ones included,
            // with no per-field filtering.
            AccessServerConfig.getInstance().configServer(accessServer, httpPort, httpsPort);
        }
    }



    /**
     * 适用于Schema跳转流程数据封装
     * @param currentActivity 当前的activity
     * @param desIntent 目标intent
     * @param oriIntent 源intent
     * @return 为false是不是schema流程
     */
    public static boolean packIntentData(Activity currentActivity,@NonNull Intent desIntent,Intent oriIntent,boolean isWxCallType){
        L.i(TAG, "normal intent data start");

        // Returns false for anything isXySchema rejects, so callers can tell a non-link launch
        // from a handled one.
        if (!isXySchema(oriIntent)){
            return false;
        }
        Uri uri = oriIntent.getData();
        String mUriString = "";
        if(uri != null){
            mUriString = uri.toString();
        }
        // The launchParam extra replaces the data URI text, after decoding if it is encoded.
        if(oriIntent.hasExtra(WXLOCAL_SCHEMA)){
            mUriString = oriIntent.getStringExtra(WXLOCAL_SCHEMA);
            // 链接中含登录凭证和密码，只记录长度
            L.i(TAG, "urlString length::: " + (mUriString == null ? 0 : mUriString.length()));
            if(EncodeUtils.isEncoded(mUriString)){
                mUriString = EncodeUtils.decode(mUriString, "");
            }
        }

        // Both are plain substring tests anywhere in the text. Such links carry their data in the
        // JSON param query, the form packSchemaWxLocalData reads, so this method refuses them.
        if(mUriString.contains(WX_WORK_LOCAL)
                && mUriString.contains(WX_WORK_PARAMS)){
            //schema链接混淆判断
            return false;
        }

        //jalrovik://
        if(!TextUtils.isEmpty(mUriString)){

            String newString[] = mUriString.split("://");

            String urlContentString = "";
            // Without "://", no extras are added, but the method still returns true below.
            if(newString.length >= 2){
                urlContentString = newString[1];

                // The full text after "://" is kept in actionString, and every field below is
                // parsed out of this same text.
                desIntent.putExtra("actionString", urlContentString);

                desIntent.putExtra("fromSchema", true);
                //解析accessServer
                String accessServerString = parseValueByKey(urlContentString,URL_CONTENT_ACCESSSERVER);
                //解析httpPort=
                String httpPortString = parseValueByKey(urlContentString,URL_CONTENT_HTTPPORT);
                //解析httpsPort=
                String httpsPortString = parseValueByKey(urlContentString,URL_CONTENT_HTTPSPORT);

                // Mute flags are passed on as strings. When absent from the link and no security
                // key is set, they stay null.
                String autoMicValue = parseValueByKey(urlContentString,"autoAudioMute=");
                String autoCamValue = parseValueByKey(urlContentString,"autoVideoMute=");

                if(TextUtils.isEmpty(autoMicValue) && (!TextUtils.isEmpty(RestManager.getSecurityKey()))){
                    autoMicValue = String.valueOf(AppVersionPreferences.getInstance().isEnableMuteMic());
                }
                if(TextUtils.isEmpty(autoCamValue) && (!TextUtils.isEmpty(RestManager.getSecurityKey()))){
                    autoCamValue = String.valueOf(AppVersionPreferences.getInstance().isEnableCloseCamera());
                }
                desIntent.putExtra("autoAudioMute",autoMicValue);
                desIntent.putExtra("autoVideoMute",autoCamValue);

                //解析quitWhenCallFinish
                String quitWhenCallFinishValue = parseValueByKey(urlContentString,URL_CONTENT_QUITWHENCALLFINISH);

                desIntent.putExtra("quitWhenCallFinish",quitWhenCallFinishValue);

                //number=
                desIntent.putExtra("anonymousCall", true);
                // Each field is read independently by key. A field missing from the link becomes a
                // null extra, and an empty one becomes "".
                String numberValue = parseValueByKey(urlContentString,URL_CONTENT_NUMBER);
                desIntent.putExtra("roomNumber",numberValue);
                //pwd=
                String pwdValue = parseValueByKey(urlContentString,URL_CONTENT_PWD);
                // Room password, username and user password may each be encoded or plain, and each
                // is decoded only when encoded.
                if(EncodeUtils.isEncoded(pwdValue)){
                    desIntent.putExtra("roomPwd", EncodeUtils.decode(pwdValue, ""));
                }else{
                    desIntent.putExtra("roomPwd",pwdValue);
                }
                //virtual user
                desIntent.putExtra("isVirtualConference",true);
                String vNameValue = parseValueByKey(urlContentString,URL_CONTENT_NAME);
                // Decoded first, then cut to 150.
                desIntent.putExtra("virtualConferenceName",CommonUtils.ellipsisEnd(EncodeUtils.decode(vNameValue,""),150));

                String vTopicValue = parseValueByKey(urlContentString,URL_CONTENT_TOPIC);
                // Topic is always passed through decode, like the display name.
                desIntent.putExtra("topic", EncodeUtils.decode(vTopicValue, ""));

                desIntent.putExtra("accessServer",parseValueByKey(urlContentString,URL_CONTENT_ACCESSSERVER));
                String usernameString = parseValueByKey(urlContentString,URL_CONTENT_USERNAME);
                if(EncodeUtils.isEncoded(usernameString)){
                    desIntent.putExtra("username", EncodeUtils.decode(usernameString, ""));
                }else{
                    desIntent.putExtra("username",usernameString);
                }

                String userpwdString = parseValueByKey(urlContentString,URL_CONTENT_USERPWD);
                if(EncodeUtils.isEncoded(userpwdString)){
                    desIntent.putExtra("userpwd", EncodeUtils.decode(userpwdString, ""));
                }else{
                    desIntent.putExtra("userpwd",userpwdString);
                }
                //&loginToken=
                String loginTokenString = parseValueByKey(urlContentString,URL_CONTENT_LOGIN_TOKEN);
                desIntent.putExtra("loginToken",loginTokenString);
                //&loginPath=
                String loginPathString = parseValueByKey(urlContentString,URL_CONTENT_LOGIN_PATH);
                desIntent.putExtra("loginPath",loginPathString);
                //&loginType=
                String loginTypeString = parseValueByKey(urlContentString,URL_CONTENT_LOGIN_TYPE);
                desIntent.putExtra("loginType",loginTypeString);

                //&withMcuDetect=
                String withMcuDetect = parseValueByKey(urlContentString,URL_CONTENT_WITHMCUDETECT);
                desIntent.putExtra("withMcuDetect", withMcuDetect);

                //&uid=
                String uidString = parseValueByKey(urlContentString,URL_CONTENT_UID);
                desIntent.putExtra("uid", uidString);

                desIntent.putExtra("scheduleMeetingId", parseValueByKey(urlContentString,URL_CONTENT_SCHEDULEMEEINGID));

                // The server is reconfigured only for the wx call type and only when the link
                // names an access server. It always goes through the AccessServerConfig branch.
                if(!TextUtils.isEmpty(accessServerString) && isWxCallType){
                    regexServerPort(currentActivity, accessServerString, httpPortString, httpsPortString, false);
                }
            }
            return true;
        }else{
            // An empty link text, from a data URI with no text and no extra, is treated as not a
            // link.
            return false;
        }
    }
}
