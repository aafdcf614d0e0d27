/*
 * Registers as ACTIVITY_PROXY_MODULE and hands every message it receives to a MessageListener when
 * one was given. Copies of messages 1000, 1001, 4004 and 4007 also go to a local SafeHandler,
 * which acts only on 4007 by posting a system notification for each ToNotificationBar in the
 * message's list. Without a listener, messages are only logged, or dropped for 3003 and 104.
 * postMeetingState feeds a 3003 message into the same path synchronously.
 */
package com.valvirex.android.notification;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.log.L;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.utils.SafeHandler;
import android.utils.SysNotificationBuilder;

import androidx.core.content.ContextCompat;

import com.valvirex.android.R;
import com.valvirex.android.presenter.IncomingCallReminder;
import com.valvirex.android.rest.model.ToNotificationBar;

import io.jalrovik.rtc.model.meeting.MeetingStateInfo;

import java.util.List;

import vulture.module.base.Module;
import vulture.module.base.ModuleContainer;
import vulture.module.base.ModuleTag;

public class NotificationModule implements Module {

    private ModuleContainer container;
    private Context context;
    private MessageListener listener;
    private Handler handler;
    private IncomingCallReminder helper;

    public NotificationModule(MessageListener listener,Context context){
        this.listener = listener;
        this.context = context;
        // The handler is created on the constructing thread. Messages copied to it in onMessage
        // are handled on that thread's looper.
        handler = new NotificationHandler(this);
        helper = new IncomingCallReminder(context);
    }

    @Override
    public ModuleTag getModuleTag() {
        return ModuleTag.ACTIVITY_PROXY_MODULE;
    }

    @Override
    public void onMessage(ModuleTag moduleTag, Message message) {

        if(listener!=null) {
            // A copy of these messages also goes to the local handler
            switch (message.what) {
                case 1000:
                {
                    // Message.obtain(message) makes a copy for the queue, because the original
                    // goes to listener.handle right after and one Message cannot be queued and
                    // passed on at the same time.
                    Message msg = Message.obtain(message);
                    handler.sendMessage(msg);
                }
                break;
                case 1001:
                case 4004:
                case 4007: {
                    Message msg = Message.obtain(message);
                    handler.sendMessage(msg);
                }
                break;
                default:
                    break;


            }

            listener.handle(message);
        }else{
            // With no listener, 3060 logs callIndex and the hold flag from its data Bundle, 3003
            // and 104 are dropped quietly, and any other code is logged as a warning.
            switch (message.what) {
                case 3060:
                {
                    int callIndex = message.getData().getInt("callIndex");
                    boolean onhold = message.getData().getBoolean("onholdInfo");
                    L.i("onHoldMedia lsx callIndex:" + callIndex + ":onhold:" + onhold);
                }
                    break;
                case 3003:
                case 104:
                    break;
                default:
                    L.w("did not find any message proxy to handle:" + message.what);
            }
        }
    }


    @Override
    public void setContainer(ModuleContainer container) {
        this.container = container;
    }

    private void showNotificationBars(Object obj){

        // obj must be a List of ToNotificationBar. A null or empty list posts nothing.
        List<ToNotificationBar> notification = (List<ToNotificationBar>) obj;
        if(notification!=null&&notification.size()>0){

            for(ToNotificationBar notificationBar : notification){

                // On Xiaomi devices only the listed models get the notification
                if(Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")){
                    try {
                        if (Build.MODEL.startsWith("201") || Build.MODEL.startsWith("HM 1")) {
                            showNotificationBar(notificationBar);
                        }
                    } catch (Exception e) {
                    }
                }else{

                    showNotificationBar(notificationBar);
                }
            }
        }
    }

    private void showNotificationBar(ToNotificationBar notificationBar){

        // The notification id is the current time in milliseconds cut to an int, so separate posts
        // usually get distinct ids and do not replace one another.
        SysNotificationBuilder.build(context, context.getString(R.string.app_name),
                notificationBar.getContent(),0L,false, (int)System.currentTimeMillis(),R.drawable.ic_launcher, R.raw.notification,notificationBar.getHandlerActivity());
    }



    static class NotificationHandler extends SafeHandler<NotificationModule> {

        public NotificationHandler(NotificationModule obj) {
            super(obj);
        }

        @Override
        public void handleMessage(NotificationModule obj, Message msg) {
            // Only 4007 is acted on here. The copies of 1000, 1001 and 4004 reach this switch and
            // fall through to default.
            switch (msg.what) {
                case 4007:
                {

                    obj.showNotificationBars(msg.obj);
                }
                    break;
                default:
                    break;

            }
        }
    }


    private boolean hasCameraPermission(){
        // The permission is checked at call time through ContextCompat, which gives a granted or
        // denied result.
        int perm = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);

        if(perm == PackageManager.PERMISSION_GRANTED){
            return true;
        }else{
            return false;
        }
    }

    private boolean hasRecordAudioPermission(){
        int perm = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);

        if(perm == PackageManager.PERMISSION_GRANTED){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Compares the package of the top activity in the first running task with this app's package.
     */
    private boolean isAppForeground(){

        String packageName = context.getPackageName();

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);

        // taskInfo.get(0) expects at least one running task to be reported.
        ComponentName componentInfo = taskInfo.get(0).topActivity;

        if (componentInfo.getPackageName().equals(packageName))
            return true;
        else
            return false;
    }

    @Override
    public void destroy() {

    }

    /**
     * Runs onMessage on the caller's thread, so a listener receives the 3003 before this returns.
     * Without a listener the 3003 is dropped.
     */
    public void postMeetingState(MeetingStateInfo meetingStateInfo){


        Message msg = Message.obtain();
        msg.what = 3003;
        msg.obj = meetingStateInfo;
        onMessage(getModuleTag(), msg);

    }

    /**
     * When set, this receives every message that reaches onMessage, after any local copy has been
     * queued.
     */
    public interface MessageListener{

        public void handle(Message message);

    }

}
