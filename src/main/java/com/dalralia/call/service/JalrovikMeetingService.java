/*
 * Keeps a call or an AP screen share in the foreground with a notification, and reopens the call
 * activity when a broadcast scoped to this package arrives. onStartCommand reads the
 * screen-sharing flag from the start intent and picks the matching notification. onDestroy reads
 * the same stored flag to choose which one to take down, so the flag has to match between the two.
 * The inner receiver is registered in onCreate and unregistered in onDestroy, so it lives exactly
 * as long as the service.
 */
package com.dalralia.call.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.log.L;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.dalralia.call.activity.JalrovikMeetingActivity;

import base.call.service.notification.CallNotificationCompat;

public class JalrovikMeetingService extends Service {

    private static final String TAG = "JalrovikMeetingService";

    /**
     * Suffix only: the full action is the package name followed by this string, built the same way
     * in register and in onReceive.
     */
    public static final String FLOAT_WINDOW_START_CALL_ACTION = ".ACTION_FLOAT_WINDOW_START_CALL_ACTIVITY";
    /**
     * Boolean extra read by onStartCommand; when it is absent the flag is false and the call
     * notification is shown.
     */
    public static final String EXTRA_IS_AP_SCREEN_SHARING = "IS_AP_SCREEN_SHARING";

    private FloatWindowReceiver floatWindowReceiver;

    /**
     * Taken from the last non-null start intent; a restart with a null intent keeps the previous
     * value, and onDestroy reads it to pick which notification to stop.
     */
    private boolean isApScreenSharing;

    private void stopCallForeground(){

        // From API 26 the notification is tied to the foreground state, so stopForeground(true)
        // removes it; older versions cancel it through the compat helper instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            stopForeground(true);
        }else {
            CallNotificationCompat.cancelCallNotification();
        }

    }

    private void startScreenShareForeground(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // Uses the same id as the call notification, so switching between the two replaces the
            // shown notification instead of adding a second one.
            startForeground(20, CallNotificationCompat.getScreenShareNotification());
        }else {
            CallNotificationCompat.showScreenShareNotification();
        }
    }

    private void startCallForeground(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            startForeground(20, CallNotificationCompat.getCallNotification());
        }else {
            CallNotificationCompat.showCallNotification();
        }

    }

    private void startCallActivity(){


        L.i(TAG,"startJalrovikCallActivity" );

        // NEW_TASK is required because the activity is started from a service context, which has
        // no task of its own.
        final Intent notifyIntent = new Intent(JalrovikMeetingService.this, JalrovikMeetingActivity.class);
        notifyIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notifyIntent.setAction(Intent.ACTION_MAIN);
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        // For the three listed manufacturers the launch goes through a PendingIntent; if sending
        // it throws, the code falls back to a direct startActivity.
        if (Build.MANUFACTURER.equalsIgnoreCase("vivo") || Build.MANUFACTURER.equalsIgnoreCase("huawei") || Build.MANUFACTURER.equalsIgnoreCase("oppo")){
            try {
                PendingIntent mPendingIntent = PendingIntent.getActivity(JalrovikMeetingService.this, 0, notifyIntent, 0);
                mPendingIntent.send();
            } catch (Exception e) {
                startActivity(notifyIntent);
                L.i(TAG,"startJalrovikMeetingActivity : "+e.getMessage());
            }
        }else {
            startActivity(notifyIntent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        L.i(TAG, "onCreate");
        floatWindowReceiver = new FloatWindowReceiver();
        floatWindowReceiver.register();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if(intent != null) {
            isApScreenSharing = intent.getBooleanExtra(EXTRA_IS_AP_SCREEN_SHARING, false);
            L.i(TAG, "onStartCommand, isApScreenSharing : " + isApScreenSharing);
        }

        if(isApScreenSharing){
            startScreenShareForeground();
        }else {
            startCallForeground();
        }

        // The default Service result lets the system restart the service with a null intent, which
        // is why the null check above keeps the earlier flag.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.i(TAG, "onCreate");

        if(isApScreenSharing) {
            stopScreenShareForeground();
        }else {
            stopCallForeground();
        }

        // Pairs with the registration in onCreate.
        floatWindowReceiver.unregister();
    }

    private void stopScreenShareForeground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            stopForeground(true);
        }else {
            CallNotificationCompat.cancelScreenShareNotification();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service is driven only by start intents and the broadcast.
        return null;
    }

    public class FloatWindowReceiver extends BroadcastReceiver {

        FloatWindowReceiver() {
        }

        public void register(){

            IntentFilter filter = new IntentFilter();
            // The action is prefixed with the package name so that only this package's variant of
            // the action matches.
            filter.addAction(getPackageName() + FLOAT_WINDOW_START_CALL_ACTION);
            registerReceiver(this, filter);
        }

        public void unregister(){
            unregisterReceiver(this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // The action is compared again because onReceive takes whatever intent is delivered to
            // this receiver.
            if((getPackageName() + FLOAT_WINDOW_START_CALL_ACTION).equals(action)){
                startCallActivity();
            }
        }
    }
}
