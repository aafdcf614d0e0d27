package com.valvirex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.remote.IServiceAidl;
import com.google.gson.JsonParser;
import com.dalralia.chat.storage.ChatStateStore;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.net.util.EnvironmentConfig;
import com.jalrovik.push.jalrovik.PushManager;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.activity.business.DeviceDetailActivity;
import com.valvirex.android.activity.business.actions.DeviceListActivity;
import com.valvirex.android.activity.login.FillUserInfoActivity;
import com.valvirex.android.activity.login.GuideAfterRegisterActivity;
import com.valvirex.android.activity.login.LaunchUserGuideActivity;
import com.valvirex.android.activity.login.LoginActivity;
import com.valvirex.android.activity.login.RegisterActivity;
import com.valvirex.android.business.MakeCallManager;
import com.valvirex.android.db.helper.DBManager;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.AppVersionPreferences;
import com.valvirex.android.preferences.CallStatePreference;
import com.valvirex.android.preferences.ContactStatePreference;
import com.valvirex.android.preferences.EnterprisePreferences;
import com.valvirex.android.preferences.EpidemicPreferences;
import com.valvirex.android.preferences.ErrorCodePreferences;
import com.valvirex.android.preferences.FolderStatePreferences;
import com.valvirex.android.preferences.H5DataPreferences;
import com.valvirex.android.preferences.NewsMessagePreferences;
import com.valvirex.android.preferences.TicketPreferences;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserPreferences;
import com.valvirex.android.rest.model.HeaderModel;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.service.NemoService;
import com.valvirex.android.view.PasswordView;

import io.jalrovik.rtc.XYRTCEngine;
import io.jalrovik.rtc.XYRTCEngineEventHandler;
import io.jalrovik.rtc.XYRTCEngineFactory;
import io.jalrovik.rtc.internal.api.RequestUrls;
import io.jalrovik.rtc.internal.manager.SdkConfigStore;
import io.jalrovik.rtc.internal.manager.UserManager;
import io.jalrovik.rtc.model.meeting.UserInfo;

import lib.common.component.login.LoginServerClient;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import stubserver.StubServer;

/**
 * Test harness: the server replacement, the app pointed at it through its server setting, the app's
 * service bound as the Android host binds it, and (optionally) the user's sign-in on the login screen.
 * Replies that the service sends to registered clients are kept in {@link #replies}.
 */
public final class AppSession implements AutoCloseable {

    public final StubServer server;
    public final ServiceController<NemoService> service;
    public final IServiceAidl aidl;
    public final List<Message> replies = new CopyOnWriteArrayList<>();

    private AppSession() throws Exception {
        // A fresh process: no engine session is left from a test that did not end it.
        endEngineSession();
        server = StubServer.start(0);
        EnvironmentConfig.setSupportHttps(false);
        EnvironmentConfig.setHost("127.0.0.1");
        EnvironmentConfig.setHttpPort(String.valueOf(server.port()));
        UrlManager.reset();
        LoginServerClient.getInstance().reset();
        // A fresh process: no server config is left from a server replacement that an earlier test ran.
        UrlManager.setServerConfig(null);
        // ...and MakeCallManager's two-second guard between calls open (the runnable that reopens it
        // after an earlier test's call went with that test's looper).
        Field guard = MakeCallManager.class.getDeclaredField("isFirstMakeCall");
        guard.setAccessible(true);
        guard.setBoolean(null, true);
        Application app = RuntimeEnvironment.getApplication();
        freshPreferences(app);
        RestManager.getInstance().init(app);
        SdkConfigStore.getInstance().attach(app);
        service = Robolectric.buildService(NemoService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, NemoService.class.getName()), service.get().onBind(new Intent()));
        aidl = IServiceAidl.Stub.asInterface(service.get().onBind(new Intent()));
        aidl.registerClient(new Messenger(new Handler(Looper.getMainLooper(), msg -> {
            replies.add(Message.obtain(msg));
            return true;
        })));
    }

    /**
     * The preference objects that the app keeps for the whole process read this test's files (each
     * test is a fresh install), not what an earlier test's app left in them.
     */
    private static void freshPreferences(Application app) throws Exception {
        Field file = Class.forName("android.app.SharedPreferencesImpl").getDeclaredField("mFile");
        file.setAccessible(true);
        for (Class<?> type : new Class<?>[] {AppConfigPreference.class, AppVersionPreferences.class, CallStatePreference.class,
                ContactStatePreference.class, EnterprisePreferences.class, EpidemicPreferences.class, ErrorCodePreferences.class,
                FolderStatePreferences.class, H5DataPreferences.class, NewsMessagePreferences.class, TicketPreferences.class,
                UiConfigPreferences.class, UserPreferences.class, ChatStateStore.class, PushManager.class}) {
            Object preferences = type.getMethod("getInstance").invoke(null);
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == SharedPreferences.class) {
                    field.setAccessible(true);
                    Object old = field.get(preferences);
                    if (old != null) {
                        String name = ((File) file.get(old)).getName().replaceFirst("\\.xml$", "");
                        field.set(preferences, app.getSharedPreferences(name, Context.MODE_PRIVATE));
                    }
                }
            }
        }
    }

    /** The server replacement and the bound service, nobody signed in. */
    public static AppSession start() throws Exception {
        return new AppSession();
    }

    /** As {@link #signedInOnLoginScreen}: the user's password sign-in on the login screen. */
    public static AppSession signedIn(String account, String password) throws Exception {
        return signedInOnLoginScreen(account, password);
    }

    /**
     * As {@link #start()}, then the sign-in a user makes: the account and password typed on the login
     * screen, until the meeting engine is signed in and the screen has gone on to the main screen.
     */
    public static AppSession signedInOnLoginScreen(String account, String password) throws Exception {
        AppSession session = new AppSession();
        session.signInOnLoginScreen(account, password);
        return session;
    }

    /** The sign-in of {@link #signedInOnLoginScreen}, on this session's app (a user signing in next). */
    public void signInOnLoginScreen(String account, String password) throws Exception {
        ActivityController<LoginActivity> login = loginScreen();
        awaitEngineSignIn(() -> {
            ((EditText) login.get().findViewById(R.id.login_account)).setText(account);
            ((EditText) login.get().findViewById(R.id.login_password)).setText(password);
            tap(login.get().findViewById(R.id.login_confirm_text));
        });
        awaitStarted(login.get(), MainActivity.class, 20000);
        login.pause().stop().destroy();
    }

    /**
     * The login screen as the launcher opens it: on a first start once the user accepts the licence,
     * later on the tap on its button.
     */
    public static ActivityController<LoginActivity> loginScreen() {
        LaunchUserGuideActivity launcher = Robolectric.buildActivity(LaunchUserGuideActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment consent = (DialogFragment) launcher.getSupportFragmentManager().findFragmentByTag("licenseDialog");
        tap(consent != null ? ((AlertDialog) consent.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE)
                : launcher.findViewById(R.id.bt_login_regitster));
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class,
                awaitStarted(launcher, LoginActivity.class, 5000)).setup();
        login.windowFocusChanged(true);
        return login;
    }

    /** The main screen that the sign-in led to, with a tap on the tab of this label. */
    public static MainActivity mainOnTab(int label) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ArrayList<View> tab = new ArrayList<>();
        main.findViewById(R.id.indicator).findViewsWithText(tab, main.getString(label), View.FIND_VIEWS_WITH_TEXT);
        tap(tab.get(0));
        return main;
    }

    /**
     * Registers this phone from the login screen, with the SMS code the server sent it and the
     * user's details; gives the guide that the registration opens.
     */
    public ActivityController<GuideAfterRegisterActivity> registerToGuide(LoginActivity login, String phone,
            String name, String password) {
        login.findViewById(R.id.register).performClick();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                awaitStarted(login, RegisterActivity.class, 5000)).setup().get();
        ((EditText) register.findViewById(R.id.et_phone_number)).setText(phone);
        tapLabelled(register.getWindow().getDecorView(), register.getString(R.string.login_send_code));
        idleUntil(() -> server.smsCode("+86-" + phone) != null
                && register.findViewById(R.id.tv_resend_code).getVisibility() == View.VISIBLE, 20000);
        ((EditText) register.findViewById(R.id.et_sms_code)).setText(server.smsCode("+86-" + phone));
        tapLabelled(register.getWindow().getDecorView(), register.getString(R.string.update_phone_next));
        FillUserInfoActivity fill = Robolectric.buildActivity(FillUserInfoActivity.class,
                awaitStarted(register, FillUserInfoActivity.class, 20000)).setup().get();
        fill.onWindowFocusChanged(true);
        ((EditText) fill.findViewById(R.id.et_account)).setText(name);
        ((PasswordView) fill.findViewById(R.id.et_password)).getEditText().setText(password);
        tap(((ViewGroup) fill.findViewById(R.id.cb_agree_layout)).getChildAt(0));
        tapLabelled(fill.getWindow().getDecorView(), fill.getString(R.string.action_done));
        return Robolectric.buildActivity(GuideAfterRegisterActivity.class,
                awaitStarted(fill, GuideAfterRegisterActivity.class, 20000)).setup();
    }

    /** On the main screen's Me tab, taps the row and opens the screen that the tap starts. */
    public static <T extends Activity> ActivityController<T> openFromMeTab(int row, Class<T> type) {
        MainActivity main = mainOnTab(R.string.user_myself);
        tap(main.findViewById(row));
        return Robolectric.buildActivity(type, awaitStarted(main, type, 10000)).setup();
    }

    /**
     * On the main screen that the sign-in led to, the taps to one of the user's devices: the contacts
     * tab, "my devices" there, then the device; gives the device's screen.
     */
    public static DeviceDetailActivity openMyDevice(long deviceId) {
        MainActivity main = mainOnTab(R.string.tongxunllu);
        idleUntil(() -> main.findViewById(R.id.rela_self_nemo) != null
                && main.findViewById(R.id.rela_self_nemo).isShown(), 10000);
        tap(main.findViewById(R.id.rela_self_nemo));
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class,
                awaitStarted(main, DeviceListActivity.class, 10000)).setup().get();
        ListView devices = list.findViewById(R.id.device_list);
        idleUntil(() -> devices.getAdapter().getCount() > 0, 10000);
        for (int i = 0; i < devices.getAdapter().getCount(); i++) {
            if (((UserDevice) devices.getAdapter().getItem(i)).getId() == deviceId) {
                tap(devices.getChildAt(i - devices.getFirstVisiblePosition()));
            }
        }
        return Robolectric.buildActivity(DeviceDetailActivity.class,
                awaitStarted(list, DeviceDetailActivity.class, 10000)).setup().get();
    }

    /**
     * The user's tap on a row: once its screen is laid out, the row must be shown with a size, as a
     * row without one can be neither seen nor tapped.
     */
    public static void tap(View row) {
        shadowOf(Looper.getMainLooper()).idle();
        tapAsShown(row);
    }

    /**
     * The user's tap on a row as its screen shows it now, with no turn of the looper after the row
     * was looked up: a list that rebinds its rows in that turn would put another item in it.
     */
    public static void tapAsShown(View row) {
        assertShownNow(row);
        if (row.getParent() instanceof AdapterView && !row.isClickable()) {
            // a list's row: the list takes the tap and hands on the row's item
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            row.performClick();
        }
    }

    /**
     * The user's tap on the view under root that reads this label (a row, or the row that holds the
     * label), looked up once the screen has settled and tapped in the same turn; gives the row tapped.
     */
    public static View tapLabelled(View root, String label) {
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        Assert.assertFalse("no view reads " + label, found.isEmpty());
        View row = found.get(0);
        while (!row.isClickable() && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        tapAsShown(row);
        return row;
    }

    /**
     * The user's tap on the home grid's entry of this label on the main screen, once the grid shows
     * the entries that the client config leaves: it first shows the default ones, and the config's
     * reply (5168) moves them. Gives the cell tapped.
     */
    public View tapHomeEntry(MainActivity main, int label) {
        awaitReply(5168, 10000);
        GridView grid = main.findViewById(R.id.main_gridview);
        idleUntil(() -> {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                int title = ((HeaderModel) grid.getAdapter().getItem(i)).getTitleId();
                if (grid.getChildAt(i) == null
                        || !main.getString(title).contentEquals(((TextView) grid.getChildAt(i).findViewById(R.id.name)).getText())) {
                    return false;
                }
            }
            return true;
        }, 10000);
        return tapLabelled(grid, main.getString(label));
    }

    /** Fails unless the row, once its screen is laid out, is shown with a size. */
    public static void assertShown(View row) {
        shadowOf(Looper.getMainLooper()).idle();
        assertShownNow(row);
    }

    private static void assertShownNow(View row) {
        Assert.assertTrue("row " + row + " is not shown with a size",
                row != null && row.isShown() && row.getWidth() > 0 && row.getHeight() > 0);
    }

    /** A sign-in of the app, or a step that makes one. */
    public interface SignIn {
        void run() throws Exception;
    }

    /**
     * Makes the sign-in, then waits until the meeting engine reports its login done and, after it,
     * its push socket connected.
     */
    public static void awaitEngineSignIn(SignIn signIn) throws Exception {
        List<String> events = new CopyOnWriteArrayList<>();
        XYRTCEngineEventHandler handler = new XYRTCEngineEventHandler() {
            @Override public void onLoginSuccess(UserInfo info) { events.add("login"); }
            @Override public void onConnectionStateChanged(int state) { events.add("connection " + state); }
        };
        XYRTCEngineFactory.getEngine().addHandler(handler);
        try {
            signIn.run();
            idleUntil(() -> events.contains("login") && events.lastIndexOf("connection 1") > events.indexOf("login"), 20000);
        } finally {
            XYRTCEngineFactory.getEngine().removeHandler(handler);
        }
    }

    /** Runs the main looper until the condition holds; fails the test after the given milliseconds. */
    public static void idleUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                Assert.fail("condition not reached in " + millis + " ms");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Runs the main looper until the activity has started the screen of this class, and gives its intent. */
    public static Intent awaitStarted(android.app.Activity activity, Class<?> screen, long millis) {
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                android.content.pm.ResolveInfo info = activity.getPackageManager().resolveActivity(next, 0);
                if (info != null && info.activityInfo.name.equals(screen.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        }, millis);
        return found[0];
    }

    /** Waits for the first reply with this message number that the service has sent. */
    public Message awaitReply(int what, long millis) {
        Message[] found = new Message[1];
        idleUntil(() -> {
            for (Message m : replies) {
                if (m.what == what) {
                    found[0] = m;
                    return true;
                }
            }
            return false;
        }, millis);
        return found[0];
    }

    /**
     * Signs this account in at the server replacement as another of its clients would (a second phone,
     * the web console), and gives that client's key.
     */
    public String keyOfAnotherClient(String account, String password) throws Exception {
        try (Response login = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "api/rest/iauth/v5/en/login")
                .put(RequestBody.create("{\"account\":\"" + account + "\",\"password\":\"" + password + "\"}",
                        MediaType.get("application/json"))).build()).execute()) {
            return JsonParser.parseString(login.body().string()).getAsJsonObject().get("securityKey").getAsString();
        }
    }

    /**
     * The meeting engine lives as long as the test JVM, as it lives with the app's process: the call
     * and the session that a test left end here, so that the next test finds the engine signed out,
     * with no key, user id or push socket of an earlier server.
     */
    private static void endEngineSession() {
        XYRTCEngine engine = XYRTCEngineFactory.getEngine();
        if (engine.isInCall()) {
            engine.leaveMeeting();
            idleUntil(() -> !engine.isInCall(), 10000);
        }
        // a login under way ends first: done, or failed on a server that is gone
        idleUntil(() -> UserManager.loggedIn || UserManager.getInstance().getLoginResponse() == null, 10000);
        if (UserManager.loggedIn) {
            engine.logout();
        }
        idleUntil(() -> !engine.isConnected() && RequestUrls.buildLogoutUrl().endsWith("/sdk/0/logout?securityKey="), 10000);
    }

    @Override
    public void close() {
        endEngineSession();
        // onDestroy alone: the controller's destroy would then run the screens' queued messages,
        // which call into the modules that onDestroy has just released
        service.get().onDestroy();
        DBManager.release();
        server.close();
    }
}
