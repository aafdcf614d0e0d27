package com.valvirex.android.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.valvirex.android.R;
import com.valvirex.android.intent.IntentActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.remote.IServiceAidl;

/**
 * Confirming a QR login from another device: the screen binds the app's service (here a recording
 * IServiceAidl), registers its Messenger, sends confirmScanLogin with the scanned token, and on the
 * service's success message (5099) goes to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanLoginActivityTest {

    private final List<String> calls = new ArrayList<>();
    private Messenger registered;

    private IServiceAidl recordingService() {
        return (IServiceAidl) Proxy.newProxyInstance(IServiceAidl.class.getClassLoader(),
                new Class<?>[]{IServiceAidl.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "[]" : Arrays.toString(args)));
                    if (method.getName().equals("registerClient")) {
                        registered = (Messenger) args[0];
                    }
                    Class<?> type = method.getReturnType();
                    if (type == boolean.class) {
                        return false;
                    }
                    if (type == int.class) {
                        return 0;
                    }
                    return type == long.class ? (Object) 0L : null;
                });
    }

    @Test
    public void confirmsTokenThroughServiceThenGoesToMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IServiceAidl service = recordingService();
        Binder binder = new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return service;
            }
        };
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, "com.valvirex.android.service.NemoService"), binder);

        ActivityController<ScanLoginActivity> controller = Robolectric.buildActivity(ScanLoginActivity.class,
                new Intent(app, ScanLoginActivity.class).putExtra(ScanLoginActivity.FLAG_INTENT_TOKEN_KEY, "tok-1"))
                .setup();
        controller.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.toString(), calls.get(0).startsWith("registerClient"));
        assertTrue(calls.toString(), calls.contains("getLoginResponse[]"));

        ScanLoginActivity activity = controller.get();
        activity.findViewById(R.id.bt_login).performClick();
        assertTrue(calls.toString(), calls.contains("confirmScanLogin[true, tok-1]"));

        registered.send(Message.obtain(null, 5099));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntentActions.Activity.MAIN_ACTIVITY, next.getAction());
        assertTrue(activity.isFinishing());

        controller.destroy();
        assertTrue(calls.toString(), calls.get(calls.size() - 1).startsWith("unregisterClient"));
    }
}
