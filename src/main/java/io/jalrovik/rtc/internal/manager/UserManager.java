/*
 * Holds the login session and drives the login chain. login or initSession asks ApiManager to log
 * in, and results come back through onMessage: a login response triggers the server config fetch,
 * which triggers the user config request, and the user config posts ON_API_LOGIN_SUCCESS for
 * SdkManager. An error at login only clears the session, while an error in either later step also
 * logs out through ApiManager. The static loggedIn flag and the getters are read by SdkManager and
 * SdkLogManager.
 */
package io.jalrovik.rtc.internal.manager;

import android.os.Message;
import android.text.TextUtils;

import io.jalrovik.rtc.internal.http.model.LoginResponse;
import io.jalrovik.rtc.internal.http.model.ServerConfig;
import io.jalrovik.rtc.internal.http.model.UserConfig;
import io.jalrovik.rtc.internal.model.Event;
import io.jalrovik.rtc.internal.observer.EventDispatcher;
import io.jalrovik.rtc.internal.router.MessageRouter;
import unnamed.JsonUtils;
import io.jalrovik.rtc.model.meeting.DebugConfig;

import java.util.ArrayList;
import java.util.logging.Logger;
import java.util.regex.Pattern;

/**
 * 用户管理
 */
public class UserManager extends MessageRouter implements EventDispatcher.EventListener {

    private static final String TAG = "XYUserManager";
    private static final UserManager INSTANCE = new UserManager();
    /**
     * Set true only after the login success event is posted, and cleared first in clearSession.
     */
    public static volatile boolean loggedIn = false;
    private final Logger logger = Logger.getLogger(TAG);
    //登录信息
    private LoginResponse loginResponse;
    //获取服务器配置
    private ServerConfig serverConfig;
    // 用户配置信息
    private UserConfig userConfig;
    //debug配置
    private DebugConfig debugConfig;

    private UserManager() {
        // Registering in the constructor subscribes the instance the first time the class is used.
        EventDispatcher.getInstance().addListener(this);
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    private void notifyLoginSuccess() {
        Message message = Message.obtain();
        message.what = Event.ON_API_LOGIN_SUCCESS.getValue();
        EventDispatcher.getInstance().sendMessage(message);
        // The event is posted before the flag is set.
        loggedIn = true;
    }

    private void clearSession() {
        // The flag is cleared first, then the session data is nulled, then the logout event is
        // posted.
        loggedIn = false;
        loginResponse = null;
        serverConfig = null;
        userConfig = null;
        Message message = Message.obtain();
        message.what = Event.ON_API_LOG_OUT_SUCCESS.getValue();
        EventDispatcher.getInstance().sendMessage(message);
    }


    @Override
    protected void dispatch(Message message) {

    }

    @Override
    public void onMessage(Message message) {
        //登录结果
        if (message.arg1 == Event.API_LOGIN.getValue()) {
            // arg1 says which API call the result belongs to and what says success or error; the
            // three checks are separate ifs, so each matching handler runs.
            onLoginResponse(message);
        }
        //服务器配置
        if (message.arg1 == Event.API_GET_SRVCFG.getValue()) {
            onServerConfig(message);
        }
        //用户配置
        if (message.arg1 == Event.API_GET_USRCFG.getValue()) {
            onUserConfig(message);
        }
    }


    /**
     * 登录结果
     */
    private void onLoginResponse(Message message) {
        if (message.what == Event.ON_API_SUCCESS.getValue()) {
            // The login result must arrive as a String in obj, while the two config handlers call
            // toString instead.
            loginResponse = JsonUtils.fromJson((String) message.obj, LoginResponse.class);
            // The token is set on ApiManager before the server config is fetched with the same
            // security key.
            ApiManager.getInstance().setToken(loginResponse.getSecurityKey());
            ApiManager.getInstance().fetchServerConfig(loginResponse.getSecurityKey());
        } else if (message.what == Event.ON_API_ERROR.getValue()) {
            // A failed login clears the session without calling ApiManager.logout.
            clearSession();
        }
    }

    /**
     * 获取服务器配置
     */
    private void onServerConfig(Message message) {
        if (message.what == Event.ON_API_SUCCESS.getValue()) {
            serverConfig = JsonUtils.fromJson(message.obj.toString(), ServerConfig.class);
            ArrayList<ServerConfig.ConnectionTest> connectionTest = serverConfig.getConnectionTest();
            // Connection tests start along with the user config request, and a null or empty list
            // skips them.
            if (connectionTest != null && !connectionTest.isEmpty()){
                ApiManager.getInstance().startNetworkTests(connectionTest);
            }
            //获取用户配置
            ApiManager.getInstance().requestUserConfig(loginResponse.getSecurityKey(), loginResponse.getUserProfile().getId());
        } else if (message.what == Event.ON_API_ERROR.getValue()) {
            handleFailure();
        }
    }

    /**
     * 获取用户配置
     */
    private void onUserConfig(Message message) {
        if (message.what == Event.ON_API_SUCCESS.getValue()) {
            userConfig = JsonUtils.fromJson(message.obj.toString(), UserConfig.class);
            // Login counts as complete only after the user config has been parsed.
            notifyLoginSuccess();
        } else if (message.what == Event.ON_API_ERROR.getValue()) {
            handleFailure();
        }
    }

    public DebugConfig getDebugConfig() {
        return debugConfig;
    }

    public LoginResponse getLoginResponse() {
        return loginResponse;
    }

    public ServerConfig getServerConfig() {
        return serverConfig;
    }

    public UserConfig getUserConfig() {
        return userConfig;
    }

    //清除登录数据
    public void handleFailure() {

        // Logs out through ApiManager before clearing local data; SdkManager.destroy also calls
        // this for a logged-in user.
        ApiManager.getInstance().logout();
        clearSession();
    }


    public void login(String phone, String uid, String name, String token, String cellPhone) {
        // phone and cellPhone are not checked and are passed through as given.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(name) || TextUtils.isEmpty(token)) {
            throw new IllegalArgumentException("uid & name & token can not be null!");
        }

        logger.info("login: uid=" + uid + ",name=" + name);

        //Can not use part of the regex pattern to identify the string, only use "matches"
        if (!Pattern.matches("^[0-9a-zA-Z_-]{0,50}$", uid)) {
            // Since an empty uid was already rejected, the pattern in effect allows 1 to 50
            // characters; "user_01" passes, while "user 01" fails on the space.
            throw new IllegalArgumentException("the uid must have between 0 and 50 characters and contain following: 0~9, a~Z, A~Z, - or _");
        }
        // The country code is always "+86".
        ApiManager.getInstance().loginByPhone(phone, uid, name, token, "+86", cellPhone);
    }


    public void initSession(String server, String account, String password) {
        // No checks here; the arguments go straight to ApiManager.
        ApiManager.getInstance().loginByAccount(server, account, password);
    }

    public void setLoginResponse(LoginResponse loginResponse) {
        this.loginResponse = loginResponse;
        // loginResponse must be non-null, because its security key is read to set the token.
        ApiManager.getInstance().setToken(this.loginResponse.getSecurityKey());
    }

    public void setDebugConfig(DebugConfig debugConfig) {
        this.debugConfig = debugConfig;
    }
}
