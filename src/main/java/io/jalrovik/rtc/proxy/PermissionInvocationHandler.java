/*
 * Sits behind the engine proxy and gates each call on SDK state before forwarding it to the real
 * engine by reflection. At construction it scans the implementation class for ApiAccess
 * annotations and stores them under a signature key, and each invoke() rebuilds the same key from
 * the interface method to find the match. Checks run in the order initialized, logged in, in call.
 * The first check that fails posts an ON_PROCESS_PERMISSION_ERROR message through EventDispatcher
 * and drops the call. Methods without an annotation are always forwarded.
 */
package io.jalrovik.rtc.proxy;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;

import io.jalrovik.rtc.internal.XYRTCEngineImpl;
import io.jalrovik.rtc.internal.manager.MeetingManager;
import io.jalrovik.rtc.internal.manager.SdkManager;
import io.jalrovik.rtc.internal.manager.UserManager;
import io.jalrovik.rtc.internal.model.Event;
import io.jalrovik.rtc.internal.observer.EventDispatcher;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.logging.Logger;

public class PermissionInvocationHandler implements InvocationHandler {
    private final static String TAG = "XYSDKProcessHandler";
    private final static String KEY_SEPARATOR = "_";
    private final XYRTCEngineImpl engine;
    private final Logger logger;
    /**
     * Filled once in the constructor and only read afterwards; keyed by methodKey so that
     * interface and implementation methods with the same signature map to one entry.
     */
    private final HashMap<String, ApiAccess> annotatedMethods;

    public PermissionInvocationHandler(XYRTCEngineImpl engine) {
        this.logger = Logger.getLogger(TAG);
        this.annotatedMethods = new HashMap<>();
        this.engine = engine;
        registerAnnotatedMethods();
    }

    private void registerAnnotatedMethods() {
        // A null engine leaves the map empty, so no calls are gated.
        if(engine == null) {
            return;
        }
        // getDeclaredMethods covers only methods declared on the implementation class itself, so
        // annotations on inherited methods are not registered.
        Method[] methods = engine.getClass().getDeclaredMethods();
        for (Method method : methods) {
            ApiAccess apiAccess = method.getAnnotation(ApiAccess.class);
            if (apiAccess != null) {
                String methodKey = methodKey(method);
                this.annotatedMethods.put(methodKey, apiAccess);
            }
        }
    }

    // Rejects the call with a permission error event when the engine is not in the state the method requires
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // This Method comes from the XYRTCEngineEx interface, so a lookup by the Method object
        // would miss the annotation on the implementation; the signature key links the two.
        ApiAccess annotation = annotatedMethods.get(methodKey(method));
        if (annotation != null) {
            logger.info(method.getName() + ", needInitSdk: " + annotation.needInitSdk() + ", needLogin: " + annotation.needLogin());
            if (annotation.needInitSdk()) {
                if (!SdkManager.initialized) {
                    final Message message = Message.obtain();
                    message.what = Event.ON_PROCESS_PERMISSION_ERROR.getValue();
                    final Bundle bundle = new Bundle();
                    bundle.putString("permission_process_code", "API:11005");
                    bundle.putString("permission_process_method", method.getName());
                    message.setData(bundle);
                    EventDispatcher.getInstance().post(message);
                    // The engine is not called; the caller gets null and learns of the rejection
                    // only through the posted event carrying the code and the method name.
                    return null;
                }
            }
            if (annotation.needLogin()) {
                if (!UserManager.loggedIn) {
                    final Message message = Message.obtain();
                    message.what = Event.ON_PROCESS_PERMISSION_ERROR.getValue();
                    final Bundle bundle = new Bundle();
                    bundle.putString("permission_process_code", "API:11006");
                    bundle.putString("permission_process_method", method.getName());
                    message.setData(bundle);
                    EventDispatcher.getInstance().post(message);
                    return null;
                }
            }

            if (annotation.inMeeting()) {
                if (!MeetingManager.getInstance().isInCall()) {
                    String code = "API:11007";
                    final Message message = Message.obtain();
                    message.what = Event.ON_PROCESS_PERMISSION_ERROR.getValue();
                    final Bundle bundle = new Bundle();
                    bundle.putString("permission_process_code", code);
                    bundle.putString("permission_process_method", method.getName());
                    message.setData(bundle);
                    EventDispatcher.getInstance().post(message);
                    return null;
                }
            }

        }
        logger.info(method.getName() + " called");
        try {
            return method.invoke(this.engine, args);
        } catch (InvocationTargetException e) {
            // the engine's own exception reaches the caller, as a direct call would throw it
            throw e.getCause();
        }
    }

    // Key made of the method name, parameter count (API 26+) and parameter type names
    private String methodKey(Method method) {
        final StringBuilder builder = new StringBuilder();
        builder.append(method.getName()).append(KEY_SEPARATOR);
        // Both sides build keys through this same method, so the version branch never splits a
        // pair: setMicMute(boolean, String) becomes setMicMute_2_boolean_String_ on API 26 and
        // above, and setMicMute_boolean_String_ below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.append(method.getParameterCount()).append(KEY_SEPARATOR);
        }
        Class<?>[] types = method.getParameterTypes();
        for (Class<?> type : types) {
            builder.append(type.getSimpleName()).append(KEY_SEPARATOR);
        }
        return builder.toString();
    }
}
