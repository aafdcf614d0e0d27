/*
 * Starts an incoming-call alert and stops it again through delayed messages on one Handler.
 * startReminder queues the ring message and registers a screen listener whose on and off events
 * queue a notification message. stopReminder unregisters that listener, removes any pending screen
 * messages and queues the stop-ring message. Each message runs one second after it is posted. Each
 * handled message first re-reads the call-entered preference, and a notification is shown only
 * when that value is false and the push manager's device check passes.
 */
package com.valvirex.android.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.valvirex.android.utils.NotificationUtil;
import com.valvirex.android.utils.PreferencesUtils;
import com.valvirex.android.utils.ScreenListener;
import com.valvirex.android.utils.VibratorVolumeManager;
import com.jalrovik.push.jalrovik.PushManager;

/**
 * 提醒用户有来电
 */

public class IncomingCallReminder {


    private VibratorVolumeManager vibratorVolumeManager;


    private ScreenListener screenListener;
    private boolean callEntered;

    private NotificationUtil notificationUtil;

    private Context context;

    public IncomingCallReminder(Context context){
        this.context = context;
        vibratorVolumeManager = new VibratorVolumeManager(context);
        screenListener = new ScreenListener(this.context);
        notificationUtil = new NotificationUtil(this.context);
    }


    //结束来电的提醒
    public void stopReminder(){
        if (screenListener!=null && screenListener.isRegisted()){
            screenListener.unregisterListener();
        }
        // A pending ring message is left in the queue. The stop message is posted later with the
        // same one-second delay, so it is handled after that ring message and the alert still ends
        // stopped.
        messageHandler.removeMessages(3074);
        messageHandler.removeMessages(3075);
        messageHandler.sendEmptyMessageDelayed(3076, 1000);

    }


    //开始来电的提醒
    public void startReminder(){

        messageHandler.sendEmptyMessageDelayed(3073, 1000);

        screenListener.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onUserPresent() {
            }

            @Override
            public void onScreenOn() {
                messageHandler.sendEmptyMessageDelayed(3074, 1000);
            }

            @Override
            public void onScreenOff() {
                messageHandler.sendEmptyMessageDelayed(3075, 1000);
            }
        });
    }



    /**
     * The no-argument Handler constructor binds to the looper of the constructing thread, so this
     * object must be created on a thread that has a looper.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            callEntered = PreferencesUtils.getBoolean(context, PreferencesUtils.CALLENTER, false);
            switch (msg.what) {

                case 3073://来电响铃
                    vibratorVolumeManager.startIncommingCall();
                    break;

                case 3074://开屏
                case 3075://关屏
                    if (!callEntered) {
                        if (PushManager.getInstance().isOppo()) {
                            notificationUtil.showRingNotification();
                        }
                    }
                    break;

                case 3076://停止响铃
                    if (vibratorVolumeManager != null) {
                        vibratorVolumeManager.stopCall();
                    }
                    break;

                default:
                    break;
            }
        }
    };




}
