/*
 * Lets the user view, edit and save the primary and spare server addresses and ports that the app
 * and the RTC engine connect to. onCreate fills the fields from EnvironmentConfig, keeps the
 * loaded primary values as a baseline, and registers both servers with the engine straight away.
 * It also wires reactive text and click streams to the confirm button. setServer checks the edited
 * values and writes them back to EnvironmentConfig. It then registers the servers with the engine
 * again and rebuilds the network layer through initServer. Last, it asks the bound AIDL service
 * whether to open the login screen or to log out.
 */
package com.valvirex.android.activity.business;

import android.content.Intent;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.login.LoginActivity;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.UserPreferences;
import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.net.util.EnvironmentConfig;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;

import io.reactivex.rxjava3.core.Observable;
import io.jalrovik.rtc.XYRTCEngineFactory;
import io.jalrovik.rtc.internal.XYRTCEngineEx;

import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding4.view.RxView;
import com.jakewharton.rxbinding4.widget.RxTextView;

import lib.common.net.validate.AddressValidator;

public class SetServerActivity extends BaseMobileActivity {

    public static final String FORM_INNER_PAGE = "from_inner_page";
    private ImageView imageBackClose;

    private TextView tvCenterTitle;

    private TextView tvRightTitle;

    private EditText serverAddress;
    private EditText httpPort;

    private EditText httpsPort;

    private EditText spareServerAddress;
    private EditText spareServerHttpportValue;
    private EditText spareServerHttpsportValue;

    /**
     * Log tag used when setServer takes the logout branch.
     */
    private String TAG = SetServerActivity.class.getSimpleName();

    /**
     * httpsPortNum, httpPortNum and hostAddr hold the primary values loaded in onCreate, or the
     * defaults 443, 80 and the built-in host when nothing is configured. The change check compares
     * against them, and the first engine registration parses the two port fields.
     */
    private String httpsPortNum;

    private String httpPortNum;

    private String hostAddr;

    /**
     * Set only in setServer from the AIDL service; it chooses between opening the login screen and
     * logging out.
     */
    private boolean needLogin;

    /**
     * Passes one server entry to the RTC engine, which must be an XYRTCEngineEx for the cast to
     * succeed; the callers here use index 0 for the primary server and 1 for the spare.
     */
    private void setDrServer(String hostname, int index, int httpsPort, int httpPort) {

        ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).setDrServer(hostname, index, httpsPort, httpPort);
    }

    private void showOrHideDr(boolean show){
            findViewById(R.id.spare_view).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Falls back instead of throwing, so a blank or non-numeric spare port reuses the primary
     * port: parsePortOr("", 443) returns 443, while parsePortOr("8443", 443) returns 8443.
     */
    private static int parsePortOr(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * Clears the URL state, re-initializes RestManager with this activity, and flags the zone as
     * changed so later code can tell the server was switched.
     */
    public void initServer() {
        UrlManager.reset();
        RestManager.getInstance().initialize(this);
        AppConfigPreference.getInstance().setZoneHasChanged(true);
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23 and above, the light status bar flag draws dark icons on the white bar; on API
        // 21–22 the bar is made opaque and coloured white instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }


        setContentView(R.layout.activity_set_server);
        imageBackClose = findViewById(R.id.image_back_close);
        tvCenterTitle = findViewById(R.id.tv_centet_title);
        tvCenterTitle.setText(getString(R.string.set_server));
        tvRightTitle = findViewById(R.id.tv_title_right);
        tvRightTitle.setVisibility(View.VISIBLE);
        tvRightTitle.setText(getString(R.string.set_server_reset));

        serverAddress = findViewById(R.id.server_address);
        httpPort = findViewById(R.id.server_httpport_value);
        httpsPort = findViewById(R.id.server_httpsport_value);

        spareServerAddress = findViewById(R.id.spare_server_address);
        spareServerHttpportValue = findViewById(R.id.spare_server_httpport_value);
        spareServerHttpsportValue = findViewById(R.id.spare_server_httpsport_value);

        Button confirm = findViewById(R.id.set_server_confirm);

        UserPreferences.getInstance().init();

        // If no host is stored, the built-in primary host is shown and also used as the baseline
        // for the change check.
        if (EnvironmentConfig.isHostConfigured()) {
            hostAddr = EnvironmentConfig.getHost();

            serverAddress.setText(hostAddr);

        } else {
            hostAddr = "primary.server.example";
            serverAddress.setText(hostAddr);
        }
        // An unset port is only shown as a hint, so the field stays empty while httpsPortNum still
        // holds "443" for the engine registration below.
        if (TextUtils.isEmpty(EnvironmentConfig.getHttpsPort())){
            httpsPortNum = "443";
            httpsPort.setHint(httpsPortNum);
        } else {
            httpsPortNum = EnvironmentConfig.getHttpsPort();
            httpsPort.setText(httpsPortNum);
        }
        if (TextUtils.isEmpty(EnvironmentConfig.getHttpPort())){
            httpPortNum = "80";
            httpPort.setHint(httpPortNum);
        } else {
            httpPortNum = EnvironmentConfig.getHttpPort();
            httpPort.setText(httpPortNum);
        }

        // The spare fields are filled directly from the stored values; the change check reads
        // these same getters each time it runs.
        spareServerAddress.setText(EnvironmentConfig.getSpareHost());
        spareServerHttpportValue.setText(EnvironmentConfig.getSpareHttpPort());
        spareServerHttpsportValue.setText(EnvironmentConfig.getSpareHttpsPort());

        // The confirm button is enabled only while some field differs from the stored configuration
        Observable.combineLatest(RxTextView.textChanges(serverAddress), RxTextView.textChanges(httpPort), RxTextView.textChanges(httpsPort),
                RxTextView.textChanges(spareServerAddress), RxTextView.textChanges(spareServerHttpportValue), RxTextView.textChanges(spareServerHttpsportValue),
                (hostText, httpPortText, httpsPortText, spareHostText, spareHttpPortText, spareHttpsPortText) -> {
            // Spaces are removed before comparing, so typing " primary.server.example " over the
            // stored host "primary.server.example" counts as unchanged and keeps confirm disabled.
            if (hostText.toString().replace(" ", "").equals(hostAddr) &&
                    httpPortText.toString().replace(" ", "").equals(httpPortNum) &&
                    httpsPortText.toString().replace(" ", "").equals(httpsPortNum) &&
                    spareHostText.toString().replace(" ", "").equals(EnvironmentConfig.getSpareHost()) &&
                    spareHttpPortText.toString().replace(" ", "").equals(EnvironmentConfig.getSpareHttpPort()) &&
                    spareHttpsPortText.toString().replace(" ", "").equals(EnvironmentConfig.getSpareHttpsPort())){
                return false;
            }
            return true;
        }).subscribeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(confirm::setEnabled);
        // throttleFirst passes the first tap and drops any further taps within the next second, so
        // a double tap runs setServer only once.
        RxView.clicks(confirm).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(
                io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(unit->{
            setServer();
        });

        // Hides the soft keyboard from the focused view before closing, so it does not stay open
        // over the previous screen.
        imageBackClose.setOnClickListener(v -> {
            if (getCurrentFocus() != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
            }
            finish();
        });

        // Only fills the fields with the built-in defaults; nothing is saved until confirm is
        // pressed, and the text changes re-run the enable check.
        tvRightTitle.setOnClickListener(v -> setDefaultServer());

        // Registers the current primary (index 0) and spare (index 1) servers with the engine when
        // the screen opens. The spare ports fall back to the primary ports through parsePortOr,
        // and updateDrAction is then called on the engine.
        setDrServer(serverAddress.getText().toString(), 0, Integer.parseInt(
                httpsPortNum), Integer.parseInt(
                httpPortNum));
        setDrServer(spareServerAddress.getText().toString(), 1, parsePortOr(
                EnvironmentConfig.getSpareHttpsPort(), Integer.parseInt(httpsPortNum)), parsePortOr(
                EnvironmentConfig.getSpareHttpPort(), Integer.parseInt(httpPortNum)));
        ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).updateDrAction(null, 0);
        showOrHideDr(true);

    }

    @Override
    protected void onMessage(Message msg) {
        super.onMessage(msg);
        // On message code 4086 this does the same as the login branch of setServer: it opens
        // LoginActivity as the only activity in a new task and closes this screen.
        if (msg.what == 4086) {
            hideDialog();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Writes default hosts and the 7043/7443 ports into all six fields without touching
     * EnvironmentConfig.
     */
    public void setDefaultServer() {
        serverAddress.setText("primary.server.example");
        httpPort.setText(String.valueOf(7043));
        httpsPort.setText(String.valueOf(7443));
        spareServerHttpportValue.setText(String.valueOf(7043));
        spareServerHttpsportValue.setText(String.valueOf(7443));
        spareServerAddress.setText("backup.server.example");
    }
    /**
     * Reads all six fields with spaces removed, saves the spare values, then checks the primary
     * ports and address. Only a valid address leads on to saving the primary values,
     * re-registering with the engine, rebuilding the network layer and the login/logout decision.
     */
    public void setServer() {

        String address = serverAddress.getText().toString().replace(" ", "");
        String httpPortStr = httpPort.getText().toString().replace(" ", "");
        String httpsPortStr = httpsPort.getText().toString().replace(" ", "");
        String spareHost = spareServerAddress.getText().toString().replace(" ","");
        String spareHttpPort = spareServerHttpportValue.getText().toString().replace(" ","");
        String spareHttpsPort = spareServerHttpsportValue.getText().toString().replace(" ","");

        // The spare values are stored before any check, so they are kept even when the port or
        // address check below rejects the input.
        EnvironmentConfig.setSpareHost(spareHost);
        EnvironmentConfig.setSpareHttpPort(spareHttpPort);
        EnvironmentConfig.setSpareHttpsPort(spareHttpsPort);

        // Each primary port must parse and lie in 1–65535: "0" and "65536" fail the range test,
        // and an empty or non-numeric field throws NumberFormatException. Both paths show the same
        // toast and return before anything else is saved.
        try {
            int httpPortNum = Integer.parseInt(httpPortStr);
            int httpsPortNum = Integer.parseInt(httpsPortStr);
            if (httpPortNum <= 0 || httpPortNum > 65535 || httpsPortNum <= 0 || httpsPortNum > 65535) {
                ToastUtil.show(this, "输入的端口不正确!", Toast.LENGTH_SHORT);
                return;
            }
        }catch (NumberFormatException e) {
            ToastUtil.show(this, "输入的端口不正确!", Toast.LENGTH_SHORT);
            return;
        }


        // Moves the cursor to the end of the address text before the address check, which shows a
        // toast and saves nothing when the value is neither an IP address nor a domain name.
        serverAddress.setSelection(serverAddress.getText().length());
        if (!AddressValidator.isIpAddress(address) && !AddressValidator.isDomainName(address)) {
            ToastUtil.show(getBaseContext(), getString(R.string.illegal_server_input), Toast.LENGTH_SHORT);
        } else {
            // For this one address only the zone-before-login flag is set to true and the stored
            // host is left unchanged; any other valid address clears the flag and is stored as the
            // host.
            if ("public.cloud.example".equals(address)) {
                AppConfigPreference.getInstance().setZoneBeforeLogin(true);
            } else {
                AppConfigPreference.getInstance().setZoneBeforeLogin(false);
                EnvironmentConfig.setHost(address);
            }

            if (!TextUtils.isEmpty(httpsPortStr)) {
                EnvironmentConfig.setHttpsPort(httpsPortStr);
            } else {
                EnvironmentConfig.setHttpsPort("7443");
            }

            if (!TextUtils.isEmpty(httpPortStr)) {
                EnvironmentConfig.setHttpPort(httpPortStr);
            } else {
                EnvironmentConfig.setHttpPort("7043");
            }

            // The engine is given the new primary and spare servers; the primary ports passed the
            // parse check above, and a blank or bad spare port falls back to the matching primary
            // port.
            setDrServer(serverAddress.getText().toString(), 0, Integer.parseInt(
                    httpsPortStr), Integer.parseInt(
                    httpPortStr));
            setDrServer(spareServerAddress.getText().toString(), 1, parsePortOr(
                    spareHttpsPort, Integer.parseInt(httpsPortStr)), parsePortOr(
                    spareHttpPort, Integer.parseInt(httpPortStr)));
            ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).updateDrAction(null, 0);

            UrlManager.reset();

            try {
                initServer();
                // initServer runs first so the network layer uses the new server; a
                // RemoteException from the service is only printed, leaving the saved settings in
                // place.
                needLogin = getAIDLService().isLoginRequired();
                // When login is required, LoginActivity starts with CLEAR_TASK|NEW_TASK, which
                // removes every activity in the task, and this screen finishes. Otherwise the
                // service is asked to log out.
                if (needLogin) {
                    hideDialog();
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }else {
                    L.i(TAG, "logout");
                    getAIDLService().logout();
                }
                hideInputMethod();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
