/*
 * Deprecated service whose receiver brings the meeting activity to the front when the start-call
 * broadcast arrives. The receiver is created in onCreate, registered in onBind and unregistered in
 * onDestroy; onBind returns null, so a bound client gets no interface.
 * FloatWindowManager.backToCallActivity sends the matching action, the package name plus
 * START_CALL_ACTION_SUFFIX.
 */
package com.dalralia.call.manager.floatwindow;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.log.L;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.dalralia.call.activity.JalrovikMeetingActivity;

@Deprecated
public class FloatWindowService extends Service {

    private static final String TAG = "FloatWindowService";

    public static final String START_CALL_ACTION_SUFFIX =
        ".ACTION_FLOAT_WINDOW_START_CALL_ACTIVITY";
    private StartCallReceiver startCallReceiver;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        startCallReceiver.register();
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startCallReceiver = new StartCallReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        startCallReceiver.unregister();
    }

    /**
     * 注册广播，打开activity新界面
     */
    class StartCallReceiver extends BroadcastReceiver {

        public void register() {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(getPackageName() + START_CALL_ACTION_SUFFIX);
            registerReceiver(this, intentFilter);
        }

        public void unregister() {
            unregisterReceiver(this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter admits only this action.
            if ((getPackageName() + START_CALL_ACTION_SUFFIX).equals(intent.getAction())) {
                startCallActivity();
            }
        }
    }

    //启动通话界面，回到前台
    private void startCallActivity() {
        L.i(TAG, "startCallActivity");
        // ACTION_MAIN with the launcher category and RESET_TASK_IF_NEEDED brings the existing task
        // forward as a home-screen launch would; NEW_TASK is required when starting an activity
        // from a service context.
        Intent intent = new Intent(this, JalrovikMeetingActivity.class);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(intent);
    }

}
