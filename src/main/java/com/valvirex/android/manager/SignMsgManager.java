/*
 * Forwards realtime signaling events to modules looked up in a shared ModuleContainer. Business,
 * realtime and connect-state notifications and local logout go to the business module, while
 * meeting state goes to the activity proxy module. setModuleHost must be called first: each
 * forwarding method looks its module up through moduleHost at call time, and a null host throws
 * NullPointerException.
 */
package com.valvirex.android.manager;

import com.valvirex.android.business.BusinessModule;
import com.valvirex.android.notification.NotificationModule;

import io.jalrovik.rtc.model.meeting.ConnectState;
import io.jalrovik.rtc.model.meeting.MeetingStateInfo;
import io.jalrovik.rtc.model.ws.BusinessNotification;
import io.jalrovik.rtc.model.ws.RealtimeNotification;

import java.util.logging.Logger;

import vulture.module.base.ModuleContainer;
import vulture.module.base.ModuleTag;
import vulture.module.call.sdk.CallModule;

public class SignMsgManager {

    private static final String TAG = "SignMsgManager";
    private final Logger logger = Logger.getLogger(TAG);
    private ModuleContainer moduleHost;

    /**
     * The module registered under ACTIVITY_PROXY_MODULE is cast to NotificationModule, so a module
     * of another type there throws ClassCastException on the first notifyMeetingState.
     */
    private NotificationModule getActivityProxy() {
        return (NotificationModule) moduleHost.getModule(ModuleTag.ACTIVITY_PROXY_MODULE);
    }

    private BusinessModule getBusinessModule() {
        return (BusinessModule) moduleHost.getModule(ModuleTag.BUSINESS_MODULE);
    }

    private CallModule getCallModule(){
        return (CallModule) moduleHost.getModule(ModuleTag.CALL_MODULE);
    }

    private static class InstanceHolder {
        private static final SignMsgManager INSTANCE = new SignMsgManager();
    }

    public static SignMsgManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    // 提供外部模块获取子模块的引用.
    public void setModuleHost(ModuleContainer moduleHost) {
        this.moduleHost = moduleHost;

    }

    private SignMsgManager() {

    }

    public void notifyBusiness(BusinessNotification businessNotification){
        getBusinessModule().onBusinessNotified(businessNotification);
    }

    public void notifyRealtime(RealtimeNotification realtimeNotification){
        getBusinessModule().onRealtimeNotified(realtimeNotification);
    }

    public void notifyConnectState(ConnectState connectState){
        getBusinessModule().onMeetingEnableStateChange(connectState);
    }

    public void logOut(){
        getBusinessModule().localLogOut();
    }


    public void notifyMeetingState(MeetingStateInfo connectState){
        getActivityProxy().postMeetingState(connectState);
    }




}
