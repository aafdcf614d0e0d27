/*
 * Groups intent action strings into nested holder classes and provides helpers that start the
 * app's background service. Service derives the service action, and optionally the call actions,
 * from the VALVIREX_APP_ID manifest meta-data, so several apps sharing this code get distinct
 * actions. startService resolves that action to a single explicit component before starting it.
 * Call.INCOMING and Call.OUTGOING start with fixed defaults and only change once
 * initActionActivity has run, so that call must come before any code reads them.
 */
package com.valvirex.android.intent;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.log.L;

import java.util.List;

public class IntentActions {
    private static final String TAG = "IntentActions";

    /**
     * Private constructor: the class is only a namespace for constants and helpers.
     */
    private IntentActions() {
    }

    public static final class Activity {
        public static final String MAIN_ACTIVITY = "intent.nemo.main.activity";
        public static final String NEW_MSG_ACTIVITY = "intent.nemo.activity.newmsg";

        private Activity() {
        }
    }

    public static final class Service {

        private Service() {
        }

        /**
         * Services must be started with an explicit component because Android 5.0 and later reject
         * startService with an implicit intent; returns null unless exactly one service matches.
         */
        public static Intent createExplicitFromImplicitIntent(Context context, Intent implicitIntent) {
            PackageManager pm = context.getPackageManager();
            // Retrieve all services that can match the given intent
            List<ResolveInfo> resInfo = pm.queryIntentServices(implicitIntent, 0);

            // Make sure only one match was found
            if (resInfo == null || resInfo.size() != 1) {
                return null;
            }

            // Get component info and create ComponentName
            ResolveInfo serviceInfo = resInfo.get(0);
            String packageName = serviceInfo.serviceInfo.packageName;
            String className = serviceInfo.serviceInfo.name;
            // Built from the matched service's package and class name, which makes the copied
            // intent target that one component.
            ComponentName component = new ComponentName(packageName, className);

            // Create a new intent. Use the old one for extras and such reuse
            Intent explicitIntent = new Intent(implicitIntent);

            // Set the component to be explicit
            explicitIntent.setComponent(component);

            return explicitIntent;
        }

        /**
         * The action is built from the VALVIREX_APP_ID meta-data, so app id "demo" gives
         * "intent.demo.SERVICE_START". The fixed fallback is used when the package lookup
         * fails or no meta-data is declared.
         */
        public static String getNemoService(Context context) {
            ApplicationInfo appInfo;
            try {
                appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null) {
                    String appid = appInfo.metaData.getString("VALVIREX_APP_ID");
                    return "intent." + appid + ".SERVICE_START";
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
            return "intent.valvirex.openapi.SERVICE_START";
        }


        /**
         * Replaces the Call defaults with app-specific actions, so app id "demo" yields
         * "intent.demo.call.incoming_call" and "intent.demo.call.out_call"; if the package lookup
         * fails or no meta-data is declared, the defaults stay.
         */
        public static void initActionActivity(Context context) {

            ApplicationInfo appInfo;
            try {
                appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null) {
                    Call.INCOMING = "intent." + appInfo.metaData.getString("VALVIREX_APP_ID") + ".call.incoming_call";
                    Call.OUTGOING = "intent." + appInfo.metaData.getString("VALVIREX_APP_ID") + ".call.out_call";
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        /**
         * Any exception thrown while resolving or starting the service is logged at info level and
         * not rethrown, so callers get no signal that the start failed.
         */
        public static void startService(Context context) {
            try {
                Intent nemoService = new Intent(getNemoService(context));
                Intent eintent = Service.createExplicitFromImplicitIntent(context, nemoService);
                context.startService(new Intent(eintent));
            } catch (Exception e) {
                L.i(TAG, "Exception: " + e.getMessage());
            }
        }
    }

    public static final class Receiver {
        /**
         * Non-final and holds the same default string as Call.INCOMING, but initActionActivity
         * does not update it.
         */
        public static String CALL_STATE_CHANGE = "intent.action.call.incoming_call";
        public static String START_AUTOTEST = "nemo.intent.action.StartAutoTest";

        private Receiver() {
        }
    }

    public static final class NemoAction {
        public static final String BIND_NEMO_SUCCESS = "intent.nemo.bind.success";


        private NemoAction() {
        }
    }

    public static final class Call {
        /**
         * INCOMING and OUTGOING are non-final so initActionActivity can rewrite them;
         * VIDEO_PREVIEW is also non-final but is not reassigned in this class.
         */
        public static String INCOMING = "intent.action.call.incoming_call";
        public static String OUTGOING = "intent.action.call.out_call";
        public static final String CONNECTED = "intent.action.call.connected";
        public static String VIDEO_PREVIEW = "intent.action.call.video_preview";

        private Call() {
        }
    }

}
