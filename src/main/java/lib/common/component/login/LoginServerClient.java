package lib.common.component.login;

import com.jalrovik.net.manager.UrlManager;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Asks the server which server (domain) an account is on, before a login, a registration or a
 * password reset; the answer, {"domain": "..."}, goes to the okhttp Callback off the main thread.
 * The lookup goes to the server of the current setting, taken when prepared.
 */
public class LoginServerClient {

    private static final String PATH = "api/rest/iauth/v1/en/account/domain";

    private static final LoginServerClient INSTANCE = new LoginServerClient();

    private final OkHttpClient client = new OkHttpClient();

    private String lookupUrl;

    public static LoginServerClient getInstance() {
        return INSTANCE;
    }

    /** Takes the server of the current setting for the next lookups. */
    public synchronized void prepare() {
        lookupUrl = UrlManager.getInstance().getUrlWithPath(PATH);
    }

    public void prepareLogin() {
        prepare();
    }

    public void refresh() {
        prepare();
    }

    /** Forgets the server taken, so the next lookup reads the setting again. */
    public synchronized void reset() {
        lookupUrl = null;
    }

    public void queryDomain(String account, Callback callback) {
        String url;
        synchronized (this) {
            if (lookupUrl == null) {
                prepare();
            }
            url = lookupUrl;
        }
        HttpUrl httpUrl = HttpUrl.get(url).newBuilder().addQueryParameter("account", account).build();
        client.newCall(new Request.Builder().url(httpUrl).get().build()).enqueue(callback);
    }

    public void preLogin(String account, Callback callback) {
        queryDomain(account, callback);
    }

    public void preRegister(String account, Callback callback) {
        queryDomain(account, callback);
    }
}
