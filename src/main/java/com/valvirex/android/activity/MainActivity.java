package com.valvirex.android.activity;

import app.remote.IServiceAidl;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.log.L;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.utils.PixelUtils;
import android.utils.SafeHandler;
import unnamed.StringUtil;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.valvirex.android.R;
import com.valvirex.android.activity.business.WebPageActivity;
import com.valvirex.android.activity.business.actions.JoinMeetingActivity;
import com.valvirex.android.activity.business.actions.QrCodeCaptureActivity;
import com.valvirex.android.activity.business.actions.WebBusinessActivity;
import com.valvirex.android.activity.business.dialog.LayerOperationPromptDialog;
import com.valvirex.android.activity.folder.fragment.FolderFragment;
import com.valvirex.android.activity.login.AnonymousAttendConferenceActivity;
import com.valvirex.android.activity.login.InputChangedPwdActivity;
import com.valvirex.android.activity.login.LoginActivity;
import com.valvirex.android.activity.menu.MoreMenuAdapter;
import com.valvirex.android.activity.viewmodel.MainViewModel;
import com.valvirex.android.adapter.MainFragmentAdapter;
import com.valvirex.android.business.CallRecord;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.business.H5PageManager;
import com.valvirex.android.business.MakeCallManager;
import com.valvirex.android.business.po.report.PushReportEvent;
import com.valvirex.android.contact.EnterpriseContactFragment;
import com.valvirex.android.db.helper.DBManager;
import com.valvirex.android.db.po.RecentScheduled;
import com.valvirex.android.db.po.ScheduledMeeting;
import com.valvirex.android.enterprise.MessageNewsActivity;
import com.valvirex.android.fragment.MainFragment;
import com.valvirex.android.fragment.MySelfFragment;
import com.valvirex.android.intent.IntentActions;
import com.valvirex.android.manager.ContactManager;
import com.valvirex.android.manager.CustomRestManager;
import com.valvirex.android.manager.MeetingManager;
import com.valvirex.android.manager.SignMsgManager;
import com.valvirex.android.model.UIConfigModel;
import com.valvirex.android.net.bean.RecentScheduleBean;
import com.valvirex.android.net.bean.TicketsBean;
import com.valvirex.android.net.bean.UrlBean;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.AppVersionPreferences;
import com.valvirex.android.preferences.EnterprisePreferences;
import com.valvirex.android.preferences.FolderStatePreferences;
import com.valvirex.android.preferences.NewsMessagePreferences;
import com.valvirex.android.preferences.TicketPreferences;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserPreferences;
import com.valvirex.android.preferences.VulturePreferences;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.HeaderModel;
import com.valvirex.android.rest.model.LayerOperation;
import com.valvirex.android.rest.model.LoginInfoUtil;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.Promotion;
import com.valvirex.android.rest.model.UnitedMessage;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.share.InviteShareHelper;
import com.valvirex.android.utils.ClientConfigUtils;
import com.valvirex.android.utils.NewFeatureUtils;
import com.valvirex.android.utils.PermissionUtils;
import com.valvirex.android.view.TabPageIndicator;
import com.valvirex.android.view.dialog.NemoPromptDialog;
import com.valvirex.android.view.dialog.PriceTicketsDialog;
import com.valvirex.shared.call.NetworkState;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.bean.CallMeetingParam;
import com.dalralia.call.manager.floatwindow.FloatWindowManager;
import com.jalrovik.app.module.update.UpgradeHelper;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.common.widget.dialog.AlertDialogHelper;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog;
import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.net.util.EnvironmentConfig;
import com.jalrovik.net.util.RequestBodies;
import com.jalrovik.net.util.StringUtils;
import com.jalrovik.push.jalrovik.PushManager;

import custom.app.analytics.EventTracker;
import app.dialog.DialogUtil;
import unnamed.JsonUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.jalrovik.rtc.XYRTCEngineEventHandler;
import io.jalrovik.rtc.XYRTCEngineFactory;
import io.jalrovik.rtc.internal.XYRTCEngineEx;
import io.jalrovik.rtc.internal.model.DrServerInfo;
import io.jalrovik.rtc.internal.model.RemoteType;
import io.jalrovik.rtc.internal.model.RemoteUri;
import io.jalrovik.rtc.model.meeting.ConnectState;
import io.jalrovik.rtc.model.meeting.InvitationInfo;
import io.jalrovik.rtc.model.meeting.MeetingStateInfo;
import io.jalrovik.rtc.model.ws.BusinessNotification;
import io.jalrovik.rtc.model.ws.RealtimeNotification;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Home activity. showLayerPrompt registers it as the layer prompt dialog's ActionListener, so
 * onDispear and onGoAway are that dialog's callbacks.
 */
public class MainActivity extends BaseMobileActivity implements LayerOperationPromptDialog.ActionListener {

    /**
     * Static handle to this activity, assigned in onCreate before initView and returned by
     * getInstance(). initBottomInviteDialog, openWebPage, openWebBusiness and the layer dialog use
     * it as their context, and MainMessageHandler reads it for lifecycle checks.
     */
    private static MainActivity instance;
    /**
     * Bundle key under which onSaveInstanceState stores tabPosition and onCreate restores it, so a
     * recreated activity reopens the same page.
     */
    public static final String TAB_POSITION_KEY = "main_tab_position";
    /**
     * Launch-intent extra keys; onCreate and onNewIntent copy their values into fromSource,
     * weixinShareTime and clickedWeixin.
     */
    public static final String INTENT_FLAG_FROM = "flag_intent_from";
    public static final String INTENT_FLAG_NC20 = "flag_intent_nc20";
    public static final String INTENT_FLAG_WEIXIN_SHARE_TIME = "flag_intent_weixin_share_time";
    public static final String INTENT_FLAG_CLICK_WEIXIN = "flag_intent_click_weixin";
    /**
     * Extra carrying a string command; onNewIntent selects indicator page 1 when it equals
     * intent.nemo.bind.success.
     */
    public static final String M_DATA = "m_data";
    private static final String TAG = "MNAY";
    /**
     * Boxed flag set true in onStart and false in onStop; MainMessageHandler checks it for message
     * 2002. It holds null until the first onStart.
     */
    private static Boolean isForeground;
    /**
     * Kept so onDestroy can unregister the same receiver object that registerActionReceiver
     * registered.
     */
    private ActionReceiver actionReceiver;
    /**
     * Created together with moreMenuDialog the first time showMoreMenu runs and reused by later
     * calls.
     */
    private ListView moreMenuList;
    private MoreMenuAdapter moreMenuAdapter;
    /**
     * Bottom sheet built once by initView through initBottomInviteDialog and shown by
     * showBottomInviteDialog.
     */
    private BottomSheetDialog bottomInviteDialog;
    /**
     * Index of the selected ViewPager page. onPageSelected updates it, onSaveInstanceState saves
     * it, initView restores it with setCurrentItem, and the header observer checks which fragment
     * sits at it.
     */
    private int tabPosition = 0;
    /**
     * Reassigned from pagerAdapter.getItem(0) right before each use in applyHomeArgument and
     * saveRecentSchedule.
     */
    private MainFragment homeFragment;
    private FolderFragment folderFragment;
    /**
     * Adapter over the four tab fragments. Position 0 is cast to MainFragment elsewhere, so that
     * position must stay the home fragment.
     */
    private MainFragmentAdapter pagerAdapter;
    /**
     * Unread-message count text written by updateMessageBadge, capped at the text "99".
     */
    private String unreadBadgeText = "";
    /**
     * Upper bound applied in updateMessageBadge: a count of 150 becomes 99.
     */
    public static final int MAX_BADGE_COUNT = 99;

    /**
     * Tab strip bound to the pager in initView. Badges go to its tab 0 (call records) and tab 3
     * (updateTabBadge). It is null until initView runs.
     */
    private TabPageIndicator tabIndicator;
    /**
     * Handler for the delayed runnables. Activities are constructed on the main thread, so it
     * posts to the main looper; onNewIntent removes a pending makeCallRunnable from it.
     */
    private Handler handler = new Handler();
    /**
     * The three menu items below are null until onCreateOptionsMenu. updateMenuVisibility and the
     * header observer return or skip until then.
     */
    private MenuItem notificationMenuItem;
    private MenuItem spareMenuItem;
    private MenuItem addMenuItem;
    private MenuItem scanMenuItem;
    /**
     * Built lazily and reused by showNotificationPermissionDialog.
     */
    private AlertDialogHelper notificationPermissionDialog;
    /**
     * Read from the clearNotification extra; when true, onServiceConnected cancels every
     * notification this app has posted.
     */
    private boolean clearNotification = false;
    /**
     * Created in onCreate; onServiceConnected hands it the service before checkLayerOperation can
     * show it.
     */
    private LayerOperationPromptDialog layerPromptDialog = null;
    /**
     * Last layer operation fetched by checkLayerOperation. If the remote call throws, the previous
     * value stays.
     */
    private LayerOperation layerOperation = null;
    /**
     * Auto-join parameters copied from the launch intent. A non-null roomNumber schedules
     * makeCallRunnable, which clears roomNumber once it has placed the call.
     */
    private String roomNumber = null;
    private String roomPwd = null;
    private String virtualConferenceName = null;
    private String topic;
    private String quitWhenCallFinish;
    private String autoVideoMute;
    private String autoAudioMute;
    /**
     * Filled from the current intent inside makeCallRunnable at the moment it runs, not when it is
     * scheduled.
     */
    private String scheduleMeetingId;
    /**
     * Local database access used for call records, news counts, login data and recent schedules.
     */
    private DatabaseAccessor databaseAccessor = new DatabaseAccessor();
    /**
     * callRecordUnread is the sum of getHasRead() over the queried call records;
     * refreshCallRecordBadge shows it on tab 0.
     */
    private int newsUnreadCount, callRecordUnread = 0;
    /**
     * News-message user id, refreshed from NewsMessagePreferences by refreshNewsCount and
     * uploadTimeline.
     */
    private long userId;
    /**
     * Copied from launch extras. showAddMeetingDialog clears fromSource and its buttons reset
     * weixinShareTime to 0.
     */
    private String fromSource;
    private long weixinShareTime;
    /**
     * isContactTabSelected is set in onPageSelected. isUserInEnterprise is set in
     * showPriceTicketDialog and stays false until that runs. needsRefresh is set by mainHandler
     * code 100. needsEntranceReload is set by handleEntranceUpdate and cleared by
     * showPriceTicketDialog.
     */
    private boolean clickedWeixin, isContactTabSelected, isUserInEnterprise, needsRefresh, spareFlagD, isSpareFlagI, needsEntranceReload, isSpareFlagK;
    private int spareCounterO, spareCounterP;
    /**
     * Enterprise id of the current user, refreshed by syncEnterpriseId and showPriceTicketDialog
     * before use.
     */
    private String enterpriseId;
    /**
     * Both are loaded from the service in onServiceConnected and stay null before then. The
     * ticket-dialog button, shareToWeixin, the password dialog and incoming-call handling read
     * them.
     */
    private UserProfile userProfile;
    private LoginResponse loginResponse;
    /**
     * Becomes true when either button of the expiring-password dialog is tapped; after that,
     * showPasswordExpiringDialog returns without showing the dialog again.
     */
    private boolean isPasswordChangeRequested = false;
    /**
     * Kept so showPasswordExpiringDialog can tell whether a copy is already visible.
     */
    private DoubleButtonDialog expiringPasswordDialog;
    /**
     * Kept so showReloginDialog can skip building a second dialog while one is visible.
     */
    private AlertDialogHelper reloginDialog;
    /**
     * Created in onCreate; updateTabBadge asks it whether a new feature exists.
     */
    private NewFeatureUtils newFeatureUtils;
    /**
     * Popup listing the header shortcuts beyond the first three; created once in showMoreMenu and
     * dismissed in onDestroy if showing.
     */
    private Dialog moreMenuDialog;
    private AlertDialog meetingAddDialog;
    /**
     * Activity-scoped MainViewModel holding the header list. initHeaderItems,
     * updateHeaderVisibility, showMoreMenu and updateMenuVisibility all read or replace that list.
     */
    private MainViewModel headerViewModel;
    /**
     * Six shortcut models. hostMeeting, scheduleMeeting, joinMeeting and calendar go into the
     * first list; sponsor enters only through updateHeaderVisibility, and liveHeader is removed
     * there on each pass.
     */
    private HeaderModel calendarHeader;
    private HeaderModel liveHeader;
    private HeaderModel hostMeetingHeader;
    private HeaderModel scheduleMeetingHeader;
    private HeaderModel sponsorHeader;
    private HeaderModel joinMeetingHeader;
    private LinearLayout mainLayout;
    private TextView leftTitleView;
    private TextView centerTitleView;
    private ImageView logoImage;
    private Toolbar toolbar;
    /**
     * Built on demand in showPriceTicketDialog. handlePriceTickets sets it to null before each new
     * show, so the builder text matches the latest ticket.
     */
    private PriceTicketsDialog priceTicketsDialog;
    /**
     * Voucher entrance for the current user from UiConfigPreferences, re-read in onResume,
     * handleEntranceUpdate and showPriceTicketDialog. A null value means no entrance.
     */
    private UIConfigModel.EntranceListBean.EntranceBean entranceBean;
    /**
     * Link id from the key_link_Id extra; when present, requestPushAdvertUrlRunnable asks the
     * service about it.
     */
    private String linkId;
    private PermissionUtils.PermissionRequestCallback permissionCallback = hasPermission -> {
        if (hasPermission) {
            MobileApplication.onPermissionGranted(getApplicationContext());
        }
    };
    /**
     * Auto-join task posted 2000 ms after onCreate or onNewIntent when roomNumber is set. It saves
     * a call record through the service, then starts an anonymous call with the room number and
     * password.
     */
    private Runnable makeCallRunnable = new Runnable() {
        @Override
        public void run() {
            // The record stores the room number and password, the CONFNO device type, a URI
            // generated from the number with CONFNO, and the current time as start. Call type 3
            // and status 1 are fixed values.
            CallRecord record = new CallRecord();
            record.setRoompwd(roomPwd);
            record.setDailNumber(roomNumber);
            record.setDeviceType(RemoteType.CONFNO.getValue());
            record.setCallType(3);
            record.setDisplayName(virtualConferenceName);
            record.setRemoteUrl(RemoteUri.generateUri(roomNumber, "CONFNO"));
            record.setStartTime(System.currentTimeMillis());
            record.setCallStatus(1);
            // Skipped without error when the service is not yet bound, so a call placed before
            // onServiceConnected leaves no record.
            saveOrUpdateCallRecord(record);
            // Read from getIntent() here rather than from the fields, so after onNewIntent's
            // setIntent the newest intent's values are used.
            autoVideoMute = getIntent().getStringExtra("autoVideoMute");
            autoAudioMute = getIntent().getStringExtra("autoAudioMute");
            scheduleMeetingId = getIntent().getStringExtra("scheduleMeetingId");
            boolean isAudioMute = false, isVideoMute = false, quit = false;
            // Each flag defaults to false and parseBoolean returns true only for "true" in any
            // letter case: "TRUE" gives true, "1" or "yes" gives false.
            if (autoAudioMute != null) {
                isAudioMute = Boolean.parseBoolean(autoAudioMute);
            }
            if (autoVideoMute != null) {
                isVideoMute = Boolean.parseBoolean(autoVideoMute);
            }
            if (quitWhenCallFinish != null) {
                quit = Boolean.parseBoolean(quitWhenCallFinish);
            }
            // Arguments in order: number, password, audio mute, video mute, a fixed false,
            // quit-when-finished, schedule id.
            new MakeCallManager(MainActivity.this).anonymousCall(roomNumber, roomPwd, isAudioMute, isVideoMute, false, quit, scheduleMeetingId);
            // Clearing the number marks the auto-join request as done.
            roomNumber = null;
        }
    };
    /**
     * Parameters for opening the meeting screen. handleLaunchMeetingIntent, ActionReceiver and
     * rtcEventHandler all write this one field.
     */
    private CallMeetingParam callMeetingParam;
    /**
     * Posted 100 ms after handleLaunchMeetingIntent finds callMeetingParam in the intent. It opens
     * the meeting screen with that parameter, then clears the field so a second run does nothing.
     */
    private Runnable launchMeetingRunnable = () -> {
        if (callMeetingParam != null) {
            Intent callMeetingIntent = new Intent(this, JalrovikMeetingActivity.class);
            // NEW_TASK matches how rtcEventHandler starts the same screen.
            callMeetingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            callMeetingIntent.putExtra("callMeetingParam", callMeetingParam);
            startActivity(callMeetingIntent);
            callMeetingParam = null;
        }
    };

    /**
     * Posted 1000 ms after onCreate, or at once from onNewIntent, when linkId is known. It passes
     * the link id to the service; no result is read here.
     */
    private Runnable requestPushAdvertUrlRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Both the bound service and a link id are required; otherwise the request is
                // skipped.
                if (getAIDLService() != null && linkId != null) {
                    getAIDLService().getPushAdvertUrl2(linkId);
                }
            } catch (RemoteException e) {
                L.e("service getPushfullUrl error", e);
            }
        }
    };

    @Override
    public void onDispear() {

    }

    @Override
    public void onGoAway() {

    }

    /**
     * Receives the four actions added in registerActionReceiver. It is registered as not exported,
     * so broadcasts from other apps do not reach it.
     */
    class ActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Broadcasts without an action are ignored.
            if (action != null) {
                if (action.equals("action.in.meeting.call")) {
                    // Stores the parcelable call_param into the shared callMeetingParam field.
                    // This line reads getExtras() without a null check, so the broadcast must
                    // carry extras.
                    callMeetingParam = intent.getExtras().getParcelable("call_param");
                    if (callMeetingParam != null) {
                        // Runs 20 ms later on mainHandler. The lambda reads callMeetingParam when
                        // it runs, so a write by another path in that window changes what it uses.
                        mainHandler.postDelayed(() -> {
                            try {
                                // Anonymous sessions that carry an action string go to the
                                // anonymous attend screen, which finishes this activity. Every
                                // other case needs a conference number and places the call through
                                // MakeCallManager.
                                if (getAIDLService().isAnonymousLogin()
                                        && !StringUtils.isEmpty(callMeetingParam.getActionString())) {
                                    openAnonymousAttend(callMeetingParam.getActionString());
                                } else {
                                    // Without a conference number, a short error toast is shown
                                    // and no call is made.
                                    if (StringUtils.isEmpty(callMeetingParam.getConferenceNo())) {
                                        ToastUtil.showShort(MainActivity.this, R.string.confluence_error_msg);
                                        return;
                                    }
                                    new MakeCallManager(
                                            MainActivity.this)
                                            .anonymousCall(
                                                    callMeetingParam.getConferenceNo(),
                                                    callMeetingParam.getMeetingPwd(),
                                                    callMeetingParam.isAudioMute(),
                                                    callMeetingParam.isVideoMute(),
                                                    false,
                                                    callMeetingParam.isQuitWhenCallFinish(),
                                                    callMeetingParam.getScheduledEventId());
                                }
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }, 20);
                    }
                } else if ("show_prompt_dialog".equals(action)) {
                    // Shows the reason extra in a single-button dialog; this branch also expects
                    // extras on the intent.
                    String reason = intent.getExtras().getString("reason");
                    DialogUtil.showSingleButtonDialog(MainActivity.this, reason);
                } else if ((getPackageName() + ".ACTION_REQUEST_FLOAT_PERMISSION").equals(action)) {
                    FloatWindowManager.showRequestPermissionDialog(MainActivity.this);
                } else if ("aggregation_api_update".equals(action)) {
                    // Report device info after a random delay of up to five seconds.
                    int delayMiliSeconds = (int) (Math.random() * 5000);
                    // Math.random() lies in [0, 1), so the delay ranges from 0 to 4999 ms; a draw
                    // of 0.42 gives 2100 ms before reportDeviceInfo runs.
                    mainHandler.postDelayed(() -> reportDeviceInfo(), delayMiliSeconds);
                }
            }

        }

    }

    /**
     * Shows the float-window permission dialog for the package-prefixed action, the same way
     * ActionReceiver handles it.
     */
    class FloatPermissionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ((getPackageName() + ".ACTION_REQUEST_FLOAT_PERMISSION")
                    .equals(intent.getAction())) {
                FloatWindowManager.showRequestPermissionDialog(MainActivity.this);
            }
        }
    }

    /**
     * Public main-looper handler for three codes: 100 sets needsRefresh and calls
     * refreshPendingState, 200 passes false to setTabBadgeVisible, 300 recomputes the tab-3 badge.
     * Any other code is ignored.
     */
    public Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    case 100:
                        // The flag is set before refreshPendingState runs.
                        needsRefresh = true;
                        refreshPendingState();
                        break;
                    case 200:
                        setTabBadgeVisible(false);
                        break;
                    case 300:
                        updateTabBadge();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Called at the end of onCreate and onNewIntent. A callMeetingParam parcelable in the intent
     * schedules launchMeetingRunnable 100 ms later, after the current setup finishes.
     */
    private void handleLaunchMeetingIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            callMeetingParam = getIntent().getExtras().getParcelable("callMeetingParam");
            if (callMeetingParam != null) {
                handler.postDelayed(launchMeetingRunnable, 100);
            }
        }
    }

    private void refreshBadgeText() {
        unreadBadgeText.equalsIgnoreCase("");
    }

    /**
     * Handles service code 5080 by re-reading the voucher entrance for the current user. With an
     * entrance present it calls refreshEntrance; without one it reports device info instead.
     */
    private void handleEntranceUpdate() {
        needsEntranceReload = true;
        entranceBean = UiConfigPreferences.getInstance().getVoucher(UrlManager.getCurrentUserId());
        if (entranceBean != null) {
            refreshEntrance();
        } else {
            reportDeviceInfo();
        }
    }

    private void setTabBadgeVisible(boolean visible) {

    }

    /**
     * Returns the service's promotion, or null when the service is unbound or the remote call
     * throws. updateTabBadge treats null as nothing unread.
     */
    public Promotion fetchPromotion() {
        Promotion promotion = null;
        try {
            if (getAIDLService() != null) {
                promotion = getAIDLService().getPromotion();
            }
        } catch (RemoteException e) {
            L.e("aidl exception", e);
        }
        return promotion;
    }

    /**
     * Shows a short toast when the service reports a MOBILE network type. Remote errors and an
     * unbound service show nothing.
     */
    private void showMobileNetworkTip() {
        if (getAIDLService() == null) {
            return;
        }
        try {
            NetworkState networkState = getAIDLService().getNetworkState();
            if (networkState != null && networkState.getType() == NetworkState.NetworkType.MOBILE) {
                ToastUtil.showShort(this, R.string.network_switch_mobile);
            }
        } catch (RemoteException ignore) {
        }
    }

    /**
     * Two downloads, enterprise icon then enterprise logo. Each passes the remote URL, the local
     * path, the expected MD5 and the preference key name to ClientConfigUtils. Called from
     * refreshHeaderAndBanner after code 5168.
     */
    private void downloadClientImages() {
        ClientConfigUtils.downLoadClientImage(UiConfigPreferences
                .getInstance().getCustomizedEnterpriseIcon(), UiConfigPreferences
                .getInstance().getCustomizedLocalEnterpriseIcon(), UiConfigPreferences
                .getInstance().getCustomizedEnterpriseIconMd5(), "customizedLocalEnterpriseIcon");

        ClientConfigUtils.downLoadClientImage(UiConfigPreferences
                .getInstance().getCustomizedEnterpriseLogo(), UiConfigPreferences
                .getInstance().getCustomizedLocalEnterpriseLogo(), UiConfigPreferences
                .getInstance().getCustomizedEnterpriseLogoMd5(), "customizedLocalEnterpriseLogo");
    }

    /**
     * Returns the instance set in onCreate, or null before any instance has been created.
     */
    public static MainActivity getInstance() {
        return instance;
    }

    /**
     * Runs from onResume. It pushes the stored enterprise id to the service only when the service
     * is bound, a user is logged in and preferences mark that user as an enterprise member.
     */
    private void syncPreferenceToService() {
        try {
            if (getAIDLService() != null && getAIDLService().getLoginUser() != null
                    && EnterprisePreferences.getInstance().isUserInEnterprise(UrlManager
                    .getCurrentUserId())) {
                getAIDLService().updateEnterpriseId(
                        EnterprisePreferences.getInstance().getEnterpriseId(UrlManager
                                .getCurrentUserId()));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the header list in the view model. An existing list is cleared in place, otherwise
     * a new one is made, and the first four shortcuts are added with their order values 0 to 3.
     */
    private void initHeaderItems() {
        List<HeaderModel> headerModelList = headerViewModel.getHeaderList();
        // Clearing in place keeps the same list object that the view model already holds.
        if (headerModelList != null) {
            headerModelList.clear();
        } else {
            headerModelList = new ArrayList<>();
        }

        // Host-meeting shortcut; main_page2_menu_host_meeting is the type string the more-menu
        // click handler matches to open the host-meeting page.
        hostMeetingHeader = new HeaderModel(R.drawable.host_meeting_image,
                R.drawable.more_host_meeting_img, R.string.host_meeting, "main_page2_menu_host_meeting", "layout_host_metting", 0);
        headerModelList.add(hostMeetingHeader);

        // Schedule-meeting shortcut, matched by main_page_schedule_meeting in the more-menu click
        // handler.
        scheduleMeetingHeader = new HeaderModel(R.drawable.schedule_meeting_image,
                R.drawable.image_schedule_meeting, R.string.schedule_meeting, "main_page_schedule_meeting", "layout_schedule_metting", 1);
        headerModelList.add(scheduleMeetingHeader);

        // Join-meeting shortcut, with no second drawable.
        joinMeetingHeader = new HeaderModel(R.drawable.join_meeting_image,
                0, R.string.join_meeting, "main_page2_join_meeting", "layout_join_metting", 2);
        headerModelList.add(joinMeetingHeader);

        // The calendar shortcut starts with no images; updateCalendarIcon fills the second image
        // from today's date. That call dereferences calendarHeader, so it must follow this
        // construction.
        calendarHeader = new HeaderModel(0,
                0, R.string.my_calendar, "main_page2_my_schedule", "layout_calendar", 3);
        headerModelList.add(calendarHeader);
        // Runs once per initHeaderItems call, so the icon shows the day the list was built.
        updateCalendarIcon();

        // Built but not added here; updateHeaderVisibility removes it from the list on each pass.
        liveHeader = new HeaderModel(R.drawable.new_live_image,
                R.drawable.image_new_live, R.string.new_live, "main_page_new_live", "layout_new_live", 4);

        // Added later by updateHeaderVisibility only when invite-meeting is enabled in the UI
        // config.
        sponsorHeader = new HeaderModel(R.drawable.start_meeting_image,
                0, R.string.sponsor_meeting, "main_page2_initiate_meeting", "layout_sponsor_metting", 5);

        // The list is set before the observer is registered, so the observer's first delivery
        // already sees the four shortcuts.
        headerViewModel.setHeaderList(headerModelList);
        // Update the "more" menu item whenever the header list changes
        headerViewModel.getHeaderLiveData().observe(this, headerModels -> {
            // showMoreMenu lists entries from index 3 onward, so with three or fewer headers there
            // is nothing for it. The add item is disabled and an open popup is closed. With more
            // than three, the item is enabled only while the current page is MainFragment. Both
            // branches keep the item hidden. Before onCreateOptionsMenu, addMenuItem is null and
            // neither branch runs.
            if (headerModels == null) {
                return;
            }
            if (headerModels.size() <= 3 && addMenuItem != null) {
                addMenuItem.setVisible(false);
                addMenuItem.setEnabled(false);
                if (moreMenuDialog != null && moreMenuDialog.isShowing()) {
                    moreMenuDialog.dismiss();
                }
            } else if (headerModels.size() > 3 && addMenuItem != null && pagerAdapter.getItem(tabPosition) instanceof MainFragment) {
                addMenuItem.setVisible(false);
                addMenuItem.setEnabled(true);
            }
        });

    }

    /**
     * Returns the service's login response, or null when the remote call throws.
     */
    private LoginResponse getLoginResponseFromService() {
        LoginResponse loginResponse = null;
        try {
            loginResponse = getAIDLService().getLoginResponse();
        } catch (RemoteException e) {
        }
        return loginResponse;
    }

    /**
     * When the service has no cloud meeting room and a profile is loaded, asks MeetingManager to
     * sync rooms for that user id. onServiceConnected calls this after loading userProfile, which
     * that condition depends on.
     */
    private void checkCloudMeetingRoom() {
        if (getAIDLService() != null) {
            try {
                CloudMeetingRoom room = getAIDLService().getCloudMeetingRoom();
                L.i(TAG, "cloud meeting room: " + room);
                if (room == null && userProfile != null) {
                    MeetingManager.getInstance().syncCloudMeetingRooms(userProfile.getId());
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Installs the toolbar as the support action bar. The left title shows the customized
     * enterprise name when one is set, otherwise a default string. Elevation is set to 0.
     */
    private void initActionBar() {
        L.i("MainActivity initActionBar.");
        toolbar = findViewById(R.id.main_toolbar);
        leftTitleView = findViewById(R.id.tv_left);
        centerTitleView = findViewById(R.id.tv_center);

        // This must precede getSupportActionBar(), which returns null until a toolbar is
        // installed.
        setSupportActionBar(toolbar);
        String customEnterpriseName =
                UiConfigPreferences.getInstance().getCustomizedEnterpriseName();
        L.i(TAG, "customEnterpriseName:" + customEnterpriseName);
        if (StringUtils.isNotEmpty(customEnterpriseName)) {
            leftTitleView.setText(customEnterpriseName);
        } else {
            leftTitleView.setText(getString(R.string.in_call_notification_title));
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0);
            // the left and centre titles stand for the window's title
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Builds the four-tab pager: meetings, contacts, files and self, in that order. The indicator
     * relays page changes to the listener below, which sets the toolbar title and refreshes the
     * selected fragment. onPageSelected calls updateTitleForTab, so initActionBar must run first.
     */
    private void initView() {
        L.i("MainActivity initView.");
        String[] tabLabels =
                new String[]{getResources().getString(R.string.conference_text),
                        getResources().getString(R.string.tongxunllu),
                        getResources().getString(R.string.jalrovik_file_page_tab_text),
                        getResources().getString(R.string.user_myself)};
        // Labels are passed in page order; position 0 must stay the home fragment because other
        // methods cast getItem(0) to MainFragment.
        pagerAdapter = new MainFragmentAdapter(tabLabels, getSupportFragmentManager(), this);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);

        // Page changes are observed through the indicator after setViewPager.
        tabIndicator = findViewById(R.id.indicator);
        tabIndicator.setViewPager(pager);
        tabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Stored before the null check so the saved position is current even if the
                // adapter is missing.
                tabPosition = position;
                if (pagerAdapter == null) {
                    return;
                }
                // Tells the adapter about the new page before the fragment-specific refresh below.
                pagerAdapter.onPageChanged(position);
                Fragment fragment = pagerAdapter.getItem(tabPosition);

                // Home page: toolbar with the left title. Selecting it clears and recounts the
                // call-record badge, hides the recent-schedule empty state and refreshes the page.
                if (fragment instanceof MainFragment) {
                    updateTitleForTab(true, "Index");
                    isContactTabSelected = false;
                    resetAndRefreshBadge();
                    ((MainFragment) fragment).showRecentScheduleEmpty(false);
                    ((MainFragment) fragment).refreshPage();
                } else if (fragment instanceof MySelfFragment) {
                    // The self page hides the toolbar entirely, because isTitleAtTop is false.
                    updateTitleForTab(false, "Me");
                    isContactTabSelected = false;
                    ((MySelfFragment) fragment).setTabFrom("myTabFrom");
                } else if (fragment instanceof FolderFragment) {
                    // Files page: centred title, then the folder list reloads.
                    updateTitleForTab(true, "Folder");
                    isContactTabSelected = false;
                    setTabBadgeVisible(true);
                    ((FolderFragment) fragment).loadFolderList();
                } else if (fragment instanceof EnterpriseContactFragment) {
                    fragment.isAdded();
                    // Contacts page: centred title, and isContactTabSelected becomes true. For a
                    // user not recorded as an enterprise member, the red-point flag of the news
                    // user id is set once.
                    updateTitleForTab(true, "Contact");
                    isContactTabSelected = true;
                    // isUserInEnterprise is only refreshed by showPriceTicketDialog, so before
                    // that runs this branch treats the user as a non-member.
                    if (!isUserInEnterprise) {
                        long userId = NewsMessagePreferences.getInstance().getUserId();
                        if (!EnterprisePreferences.getInstance().isShowRedPoint(userId)) {
                            EnterprisePreferences.getInstance().setShowRedPoint(userId, true);
                        }
                    }
                    // Runs after the red-point flag is stored.
                    refreshPendingState();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Moves the pager to the restored position; it stays at 0 when nothing was saved.
        pager.setCurrentItem(tabPosition);
        // Must run after instance is assigned, because it uses getInstance() as the dialog
        // context.
        initBottomInviteDialog();
    }

    /**
     * With isTitleAtTop false the whole toolbar is hidden. Otherwise the toolbar is shown with one
     * title: Index uses the left title, Contact and Folder use the centre title with their label.
     * Any other tab string leaves the titles unchanged.
     */
    private void updateTitleForTab(boolean isTitleAtTop, String tab) {
        if (isTitleAtTop) {
            toolbar.setVisibility(View.VISIBLE);
            // Each listed case also calls updateMenuVisibility(false).
            switch (tab) {
                case "Index":
                    leftTitleView.setVisibility(View.VISIBLE);
                    centerTitleView.setVisibility(View.GONE);
                    updateMenuVisibility(false);
                    break;
                case "Contact":
                    updateMenuVisibility(false);
                    leftTitleView.setVisibility(View.GONE);
                    centerTitleView.setVisibility(View.VISIBLE);
                    centerTitleView.setText(getString(R.string.tongxunllu));
                    break;
                case "Folder":
                    updateMenuVisibility(false);
                    leftTitleView.setVisibility(View.GONE);
                    centerTitleView.setVisibility(View.VISIBLE);
                    centerTitleView.setText(getString(R.string.jalrovik_file_page_tab_text));
                    break;
            }

        } else {
            toolbar.setVisibility(View.GONE);
        }
    }

    private void refreshPendingState() {
    }

    /**
     * Sets the dot on tab 3. The count is 1 when a new app version or feature exists; otherwise it
     * is 1 when a promotion is unread. The dot is cleared only when the praise message is read and
     * the count is 0.
     */
    private void updateTabBadge() {
        if (tabIndicator == null) {
            return;
        }
        int badgeCount = 0;
        // Example: no new version or feature but an unread promotion gives 1, so the dot shows.
        if (AppVersionPreferences.getInstance().hasNewVersion() || newFeatureUtils.hasNewFeature()) {
            badgeCount++;
        }
        // The promotion is fetched from the service only when the version check found nothing.
        if (badgeCount <= 0) {
            Promotion promotion = fetchPromotion();
            if (promotion != null && !promotion.isHasRead()) {
                badgeCount++;
            }
        }
        // Example: count 0 with an unread praise message still passes 1 and shows the dot.
        if (UserPreferences.getInstance().isReadPraiseMessage(UrlManager.getCurrentUserId()) && badgeCount <= 0) {
            tabIndicator.updateNotification(this, 3, false, 0);
        } else {
            tabIndicator.updateNotification(this, 3, false, 1);
        }
    }

    /**
     * Public update check; its flag arguments differ from the checks in onStart and
     * onServiceConnected.
     */
    public void checkAppUpdate() {
        UpgradeHelper.checkUpdate(this, false, true, 0, null);
    }

    /**
     * Sends the local clock in milliseconds, as a decimal string, to the service; the second
     * argument is null.
     */
    private void syncServerTime() {
        if (getAIDLService() != null) {
            try {
                long currentTime = System.currentTimeMillis();
                getAIDLService().syncServerTime(String.valueOf(currentTime), null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the logged-in profile from the service, or null when the remote call throws.
     */
    public UserProfile getUserProfileFromService() {
        UserProfile userProfile = null;
        try {
            userProfile = getAIDLService().getLoginUser();
        } catch (RemoteException e) {
        }
        return userProfile;
    }

    /**
     * On API 23 and above, when drawing over other apps is not allowed, shows a toast and opens
     * the system overlay-permission screen. Devices without that screen throw
     * ActivityNotFoundException, which is caught. Below API 23 nothing happens.
     */
    public void requestOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                try {
                    Intent intent =
                            new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    ToastUtil.showText(this, "需要取得权限以使用悬浮窗", Toast.LENGTH_SHORT);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Counts unread family albums off the main thread and handles the result on it. A count of 0
     * or less passes false to setTabBadgeVisible. Errors are logged. Many service codes in
     * MainMessageHandler lead here.
     */
    public void refreshFamilyAlbumBadge() {
        if (getAIDLService() != null) {
            // The count is only requested while the service is bound.
            queryUnreadFamilyAlbumCount().subscribe(count -> {
                L.i(TAG, "countUnreadFamilyAlbums: " + count);
                if (count > 0) {
                    FolderStatePreferences.getInstance().getMyFolderCount();
                } else {
                    setTabBadgeVisible(false);
                }
            }, error -> L.e("loadAlbumNotifications exception" + error.getMessage()));
        }
    }

    /**
     * Loads call records on an io thread. On the main thread it marks them read in the database,
     * sums the hasRead values of the loaded list and shows that sum on tab 0.
     */
    public void refreshCallRecordBadge() {
        queryCallRecords().subscribe(callRecords -> {
            // The sum below uses the list loaded before this update, so it counts records that
            // were unread at query time.
            databaseAccessor.updateCallRecordHasRead();
            // Example: three records with hasRead 1, 0, 1 give 2. An empty list leaves
            // callRecordUnread at its previous value.
            if (callRecords != null && callRecords.size() > 0) {
                int unreadCount = 0;
                for (CallRecord callRecord : callRecords) {
                    unreadCount += callRecord.getHasRead();
                }
                callRecordUnread = unreadCount;
            }
            // tabIndicator must exist, which initView guarantees before onResume or
            // onServiceConnected.
            tabIndicator.updateNotification(this, 0, false, callRecordUnread);
        }, error -> L.i(TAG, "error catch: " + error.getMessage()));
    }

    /**
     * Emits one count and completes. Work runs on the io scheduler and results arrive on the main
     * thread. Anything thrown in the lambda, such as a RemoteException, goes to the subscriber's
     * error callback.
     */
    Observable<Long> queryUnreadFamilyAlbumCount() {
        return Observable.<Long>create(emitter -> {
            emitter.onNext(getAIDLService().countUnreadFamilyAlbums());
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same one-shot pattern for the database query. RxJava 3 rejects a null item, so a null result
     * reaches the error callback rather than onNext.
     */
    Observable<List<CallRecord>> queryCallRecords() {
        return Observable.<List<CallRecord>>create(emitter -> {
            emitter.onNext(databaseAccessor.queryCallRecord());
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds the invite bottom sheet with a transparent style, closable by touching outside. The
     * invitation_by_weixin button runs shareToWeixin and the cancel button dismisses the sheet.
     */
    private void initBottomInviteDialog() {
        // getInstance() is non-null here only because onCreate assigns instance before calling
        // initView.
        bottomInviteDialog = new BottomSheetDialog(getInstance(), R.style.BottomSheetTransparentDialog);
        bottomInviteDialog.setCanceledOnTouchOutside(true);
        View dialogView = View.inflate(getInstance(), R.layout.dialog_invited_weixin, null);
        bottomInviteDialog.setContentView(dialogView);
        // shareToWeixin dismisses the sheet itself after sharing.
        dialogView.findViewById(R.id.invitation_by_weixin)
                .setOnClickListener(v -> shareToWeixin());
        dialogView.findViewById(R.id.tv_cancel)
                .setOnClickListener(v -> {
                    if (bottomInviteDialog != null && bottomInviteDialog.isShowing()) {
                        bottomInviteDialog.dismiss();
                    }
                });
    }

    /**
     * Handles service code 5012 by passing the event string to the home fragment at page 0.
     */
    private void applyHomeArgument(String event) {
        homeFragment = (MainFragment) pagerAdapter.getItem(0);
        if (homeFragment != null) {
            homeFragment.handleEvent(event);
        }
    }

    /**
     * Shows the layer-operation prompt when the service holds one that is unread and currently
     * active. Runs from onServiceConnected and from code 4221 with arg1 200.
     */
    public void checkLayerOperation() {
        // Nothing is shown while a call is in progress.
        if (XYRTCEngineFactory.getEngine().isInCall()) {
            return;
        }
        try {
            // No null check on the service here; callers reach this only after onServiceConnected.
            layerOperation = getAIDLService().getLayerOperation();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // The dialog receives the operation even when it is not going to be shown.
        if (layerOperation != null) {
            layerPromptDialog.setLayerOperation(layerOperation);
            long currentTime = System.currentTimeMillis();
            // Active means start <= now < expire. With start 1000, expire 2000 and now 2000 it is
            // already hidden; at now 1500 it shows if unread.
            boolean shouldShow = !layerOperation.isHasRead()
                    && layerOperation.getStartTime() <= currentTime
                    && layerOperation.getExpireTime() > currentTime;
            if (shouldShow) {
                showLayerPrompt(layerOperation.getImage1());
            }
        }
    }

    /**
     * The listener is set before showing so the dialog's callbacks reach this activity.
     */
    private void showLayerPrompt(String image1) {
        layerPromptDialog.setActionListener(this);
        layerPromptDialog.showDialog(image1);
    }

    /**
     * Opens the given URL in WebPageActivity; used for advert URLs from service code 4222.
     */
    private void openWebPage(String url) {
        Intent intent = new Intent(MainActivity.getInstance(), WebPageActivity.class);
        intent.putExtra("webpageactivity.key.url", url);
        startActivity(intent);
    }

    /**
     * Builds the page URL on the H5 host for the given type and opens WebBusinessActivity with URL
     * and title. Other type values pass null for both.
     */
    private void openWebBusiness(String type) {
        String url = null, title = null;
        UserProfile userProfile = databaseAccessor.getLoginUser();
        // A missing profile counts as not a temporary user.
        boolean isTempUser = userProfile != null && userProfile.isTempUser();
        if ("hostMeeting".equals(type)) {
            // The v parameter is a random integer from 0 to 9999 (a draw of 0.1234 gives 1234), so
            // each open builds a different URL. h5versionCode is fixed at 1.
            url = H5PageManager.getInstance().getH5PageHost() + "host-meeting.html?v="
                    + (int) (Math.random() * 10000) + "&h5versionCode=1"
                    + "&tempUser=" + isTempUser;
            title = getString(R.string.host_meeting);
        } else if ("scheduleMeeting".equals(type)) {
            // The schedule page also passes hideInviteAttendee=true.
            url = H5PageManager.getInstance().getH5PageHost() + "order-meeting.html?v="
                    + (int) (Math.random() * 10000) + "&h5versionCode=1"
                    + "&hideInviteAttendee=true"
                    + "&tempUser=" + isTempUser;
            title = getString(R.string.schedule_meeting);
        } else if ("newLive".equals(type)) {
            url = H5PageManager.getInstance().getH5PageHost() + "new-live.html?v="
                    + (int) (Math.random() * 10000) + "&h5versionCode=1"
                    + "&tempUser=" + isTempUser;
            title = getString(R.string.new_live);
        }
        // Uses the static instance as the context for the intent.
        Intent intent = new Intent(MainActivity.getInstance(), WebBusinessActivity.class);
        intent.putExtra("web_business_url", url);
        intent.putExtra("web_business_title", title);
        startActivity(intent);
    }

    /**
     * Shows the popup for header entries beyond the first three. The list is sized to the widest
     * row and anchored at the top-end corner. While it is open the activity window alpha drops to
     * 0.88; it returns to 1 on selection or cancel.
     */
    private void showMoreMenu(View view) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The dialog, list and adapter are created once; later calls only refresh data and
        // listeners.
        if (moreMenuDialog == null) {
            moreMenuDialog = new Dialog(this, R.style.action_main_index_dialog);
            moreMenuList = (ListView) getLayoutInflater().inflate(R.layout.dialog_action_more, null);
            moreMenuDialog.setContentView(moreMenuList);

            moreMenuAdapter = new MoreMenuAdapter(this);
            moreMenuList.setAdapter(moreMenuAdapter);
        }
        // subList needs at least three entries, otherwise it throws. The observer enables the add
        // item only above three.
        List<HeaderModel> data = headerViewModel.getHeaderList();
        // subList is a view over the view model's list, so the adapter sees that same backing
        // list.
        List<HeaderModel> tempData = data.subList(3, data.size());
        moreMenuAdapter.setData(tempData);
        int maxItemWidth = 0;
        // Each row is inflated and measured to find the widest one.
        for (int i = 0; i < moreMenuAdapter.getCount(); i++) {
            View listItem = moreMenuAdapter.getView(i, null, moreMenuList);
            // measure(0, 0) passes UNSPECIFIED specs of size 0, so each row reports its natural
            // width.
            listItem.measure(0, 0);
            int itemWidth = listItem.getMeasuredWidth();
            if (itemWidth > maxItemWidth) {
                maxItemWidth = itemWidth;
            }
        }
        // Example: widest row 240 px and 26 dp = 78 px at density 3 gives 240 + 156 = 396 px.
        ViewGroup.LayoutParams params = moreMenuList.getLayoutParams();
        // maxItemWidth ends up holding the widest measured item width. The list gets that width
        // plus 26dp on each side, so the popup fits its longest label.
        params.width = maxItemWidth + DensityUtils.dp2px(26) * 2;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        moreMenuList.setLayoutParams(params);
        Window window = moreMenuDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams dialogLp = window.getAttributes();
            // Top | END places the popup in the upper trailing corner, 46 dp down from the top.
            dialogLp.gravity = Gravity.TOP | Gravity.END;
            dialogLp.y = DensityUtils.dip2px(this, 46);
            window.setAttributes(dialogLp);
        }
        // The click listener is replaced on every show. It dismisses the popup, restores full
        // alpha, then maps the row position back to the header list.
        moreMenuList.setOnItemClickListener((parent,view1,position,id)->{
            moreMenuDialog.dismiss();
            // lp is the activity window's attributes captured at the start of showMoreMenu, so
            // this undoes the 0.88 alpha.
            lp.alpha = 1f;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            List<HeaderModel> model = headerViewModel.getHeaderList();
            final int HEADER_OFFSET = 3;
            // Rows start at header index 3, so row 0 is header 3. The bounds check guards against
            // the list having shrunk since the popup was built.
            if (position + HEADER_OFFSET < model.size()) {
                HeaderModel headerModel = model.get(position + HEADER_OFFSET);
                // 主持会议
                if ("main_page2_menu_host_meeting".equals(headerModel.getHeaderType())) {
                    EventTracker.trackEvent(MobileApplication.getAppContext(),"main_page2_menu_host_meeting");
                    openWebBusiness("hostMeeting");
                }
                // 预定会议
                if ("main_page_schedule_meeting".equals(headerModel.getHeaderType())) {
                    openWebBusiness("scheduleMeeting");
                }
                // 新直播
                if ("main_page_new_live".equals(headerModel.getHeaderType())) {
                    openWebBusiness("newLive");
                }
            }
        });
        // Dimming starts only after the popup is shown.
        moreMenuDialog.show();
        lp.alpha = 0.88f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Back or outside-touch cancellation restores the window alpha, just as a row selection
        // does.
        moreMenuDialog.setOnCancelListener(dialog -> {
            lp.alpha = 1f;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        });
    }

    /**
     * Picks the calendar drawable for today's day of month. DAY_OF_MONTH is 1 to 31, one branch
     * per value; day 1 uses calendar_one and the rest use calendar_<day>.
     */
    private void updateCalendarIcon(){
        // Uses the device's default time zone and calendar.
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        L.i("current day: "+currentDay);
        if(currentDay == 1){
            calendarHeader.setExpandImageId(R.drawable.calendar_one);
        }else if(currentDay == 2 ){
            calendarHeader.setExpandImageId(R.drawable.calendar_2);
        }else if(currentDay == 3 ){
            calendarHeader.setExpandImageId(R.drawable.calendar_3);
        }else if(currentDay == 4 ){
            calendarHeader.setExpandImageId(R.drawable.calendar_4);
        }else if(currentDay == 5 ){
            calendarHeader.setExpandImageId(R.drawable.calendar_5);
        }else if(currentDay == 6 ){
            calendarHeader.setExpandImageId(R.drawable.calendar_6);
        }else if(currentDay == 7 ){
            calendarHeader.setExpandImageId(R.drawable.calendar_7);
        }else if(currentDay == 8 ){
            calendarHeader.setExpandImageId(R.drawable.calendar_8);
        }else if(currentDay == 9 ){
            calendarHeader.setExpandImageId(R.drawable.calendar_9);
        }else if(currentDay == 10 ){
            calendarHeader.setExpandImageId(R.drawable.calendar_10);
        }else if(currentDay == 11 ){
            calendarHeader.setExpandImageId(R.drawable.calendar_11);
        }else if(currentDay == 12 ){
            calendarHeader.setExpandImageId(R.drawable.calendar_12);
        }else if(currentDay == 13 ){
            calendarHeader.setExpandImageId(R.drawable.calendar_13);
        }else if(currentDay == 14 ){
            calendarHeader.setExpandImageId(R.drawable.calendar_14);
        }else if(currentDay == 15 ){
            calendarHeader.setExpandImageId(R.drawable.calendar_15);
        }else if(currentDay == 16 ){
            calendarHeader.setExpandImageId(R.drawable.calendar_16);
        }else if(currentDay == 17 ){
            calendarHeader.setExpandImageId(R.drawable.calendar_17);
        }else if(currentDay == 18 ){
            calendarHeader.setExpandImageId(R.drawable.calendar_18);
        }else if(currentDay == 19 ){
            calendarHeader.setExpandImageId(R.drawable.calendar_19);
        }else if(currentDay == 20 ){
            calendarHeader.setExpandImageId(R.drawable.calendar_20);
        }else if(currentDay == 21 ){
            calendarHeader.setExpandImageId(R.drawable.calendar_21);
        }else if(currentDay == 22 ){
            calendarHeader.setExpandImageId(R.drawable.calendar_22);
        }else if(currentDay == 23 ){
            calendarHeader.setExpandImageId(R.drawable.calendar_23);
        }else if(currentDay == 24 ){
            calendarHeader.setExpandImageId(R.drawable.calendar_24);
        }else if(currentDay == 25 ){
            calendarHeader.setExpandImageId(R.drawable.calendar_25);
        }else if(currentDay == 26 ){
            calendarHeader.setExpandImageId(R.drawable.calendar_26);
        }else if(currentDay == 27 ){
            calendarHeader.setExpandImageId(R.drawable.calendar_27);
        }else if(currentDay == 28 ){
            calendarHeader.setExpandImageId(R.drawable.calendar_28);
        }else if(currentDay == 29 ){
            calendarHeader.setExpandImageId(R.drawable.calendar_29);
        }else if(currentDay == 30 ){
            calendarHeader.setExpandImageId(R.drawable.calendar_30);
        }else if(currentDay == 31 ){
            calendarHeader.setExpandImageId(R.drawable.calendar_31);
        }
    }

    /**
     * Reloads the news user id, initializes DBManager if needed, reads the unread news count, then
     * resets and reloads the call-record badge. Runs from onResume, onNewIntent,
     * onServiceConnected and codes 5036 and 5039.
     */
    private void refreshNewsCount() {
        userId = NewsMessagePreferences.getInstance().getUserId();
        L.i(TAG, "userId=" + userId + ", DBManager hasInited : " + DBManager.hasInited());
        // The news query below needs an initialized DBManager, so initialization happens on first
        // use.
        if (!DBManager.hasInited()) {
            DBManager.init(getApplicationContext());
        }
        // Failures in the count query are logged; the badge refresh below still runs.
        if (databaseAccessor != null && databaseAccessor.getNewsDBHelper() != null) {
            try {
                newsUnreadCount = (int) databaseAccessor.getNewsDBHelper().queryNewsMessageNoReadCount(false);
                refreshBadgeText();
            } catch (Exception e) {
                L.i("queryNewsMessageNoReadCount exception" + e.getMessage());
            }
        }
        // Needs tabIndicator, so this must not run before initView.
        resetAndRefreshBadge();
    }

    /**
     * Pushes the stored enterprise id of the current user to the service. Unlike
     * syncPreferenceToService, it does not first check membership. Runs when syncLoginState(true)
     * is handled.
     */
    private void syncEnterpriseId() {
        if (getAIDLService() != null) {
            enterpriseId = EnterprisePreferences.getInstance().getEnterpriseId(UrlManager.getCurrentUserId());
            try {
                getAIDLService().updateEnterpriseId(enterpriseId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Used by home-tab selection and refreshNewsCount to zero the tab-0 badge and start a fresh
     * count.
     */
    private void resetAndRefreshBadge() {
        callRecordUnread = 0;
        // The query runs on an io thread and delivers later on the main thread. The
        // updateNotification call below therefore shows the 0 set above, and the query redraws
        // the badge with the new count when it delivers.
        refreshCallRecordBadge();
        tabIndicator.updateNotification(this, 0, false, callRecordUnread);
        refreshPendingState();
    }

    /**
     * Shows a non-cancelable prompt to change an expiring password. It returns early when one is
     * already visible or the user already answered one. The primary button opens
     * InputChangedPwdActivity with the phone number when known.
     */
    private void showPasswordExpiringDialog() {
        // Once any button has been tapped, this check keeps the dialog from appearing again in
        // this activity instance.
        if ((expiringPasswordDialog != null && expiringPasswordDialog.isVisible())
                || isPasswordChangeRequested) {
            return;
        }
        expiringPasswordDialog = new DoubleButtonDialog.Builder()
                .withTitle(getString(R.string.srt_password_dialog_expiring))
                .withContent(getString(R.string.srt_password_dialog_expiring_content))
                .withPrimaryButton(getString(R.string.action_change_password))
                .build();
        // Not cancelable, so back or an outside touch cannot dismiss it without a choice.
        expiringPasswordDialog.setCancelable(false);
        expiringPasswordDialog.setListener(new DoubleButtonDialog.ButtonClickListener() {
            @Override
            public void onSecondButtonClicked(Button button) {
                // Marks the prompt as answered, so it does not appear again.
                isPasswordChangeRequested = true;
            }

            @Override
            public void onPrimaryButtonClicked(Button button) {
                isPasswordChangeRequested = true;
                Intent inputChangedPwdIntent = new Intent(MainActivity.this,
                        InputChangedPwdActivity.class);
                // The phone extra is added only when the login response and its profile are
                // loaded.
                if (loginResponse != null && loginResponse.getUserProfile() != null) {
                    inputChangedPwdIntent.putExtra("phone", loginResponse.getUserProfile()
                            .getCellPhone());
                }
                startActivity(inputChangedPwdIntent);
            }
        });
        // showNow commits synchronously; the isAdded check avoids adding the same fragment twice,
        // which FragmentManager rejects.
        if (!expiringPasswordDialog.isVisible() && !expiringPasswordDialog.isAdded()) {
            expiringPasswordDialog
                    .showNow(getSupportFragmentManager(), "showLoginExpiringDialog");
        }
    }

    /**
     * Shows a one-button, non-cancelable notice whose text depends on isNeedResetPwd. The button
     * logs out through the service and opens LoginActivity as the only activity in a new task.
     */
    private void showReloginDialog(boolean isNeedResetPwd) {
        if (reloginDialog != null && reloginDialog.isVisible()) {
            return;
        }
        AlertDialogHelper.Builder builder = new AlertDialogHelper.Builder();
        reloginDialog =
                builder.setShowTitle(false)
                        .setContent(getString(
                                isNeedResetPwd ? R.string.str_reset_init_pwd
                                        : R.string.srt_password_dialog_relogin))
                        .setButtonText(getString(
                                R.string.srt_password_dialog_know)
                        ).build();

        reloginDialog.setCancelable(false);
        // The close callback takes no action.
        reloginDialog.setDialogListener(new AlertDialogHelper.DialogListener() {
            @Override
            public void onButtonClicked(Button which) {
                // Any failure, including an unbound service, is caught and logged, and navigation
                // to login still happens.
                try {
                    getAIDLService().logout();
                } catch (Exception e) {
                    L.i(TAG, "showReloginDialog logout fail: " + e.getMessage());
                }
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity of the task, this one included,
                // before the login screen opens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("intent_flag_out_from", false);
                startActivity(intent);
            }

            @Override
            public void onCloseClicked(ImageView close) {

            }
        });

        // Same double-add guard as in showPasswordExpiringDialog.
        if (!reloginDialog.isVisible() && !reloginDialog.isAdded()) {
            reloginDialog
                    .showNow(getSupportFragmentManager(), "showReloginDialog");
        }
    }

    /**
     * Parses key=value parameters out of the action string and opens
     * AnonymousAttendConferenceActivity with them as extras. It then finishes this activity.
     */
    private void openAnonymousAttend(String actionStr) {
        // The display name is read with the decoding variant; the other parameters are read raw.
        String displayName = PixelUtils.getDecodedParam(actionStr, "displayName=");
        Intent i;
        i = new Intent(MainActivity.this, AnonymousAttendConferenceActivity.class);
        i.putExtra("anonymousCall", true);
        i.putExtra("callReplace", true);
        i.putExtra("roomNumber", PixelUtils.getParam(actionStr,
                "number="));
        // Password and topic default to an empty string when absent. The remaining parameters may
        // be passed as null.
        i.putExtra("roomPwd", StringUtil
                .defaultIfNull(PixelUtils.getParam(actionStr, "pwd="), ""));
        i.putExtra("isVirtualConference", true);
        i.putExtra("virtualConferenceName",
                displayName.toString());
        i.putExtra("topic", StringUtil
                .defaultIfNull(PixelUtils.getParam(actionStr, "topic="), ""));
        i.putExtra("quitWhenCallFinish",
                PixelUtils.getParam(actionStr, "quitWhenCallFinish="));
        i.putExtra("accessServer",
                PixelUtils.getParam(actionStr, "accessServer="));
        i.putExtra("autoVideoMute",
                PixelUtils.getParam(actionStr, "autoVideoMute="));
        i.putExtra("autoAudioMute",
                PixelUtils.getParam(actionStr, "autoAudioMute="));
        i.putExtra("scheduleMeetingId",
                PixelUtils.getParam(actionStr, "scheduleMeetingId="));
        // CLEAR_TOP removes activities above an existing instance of the target in this task.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        MainActivity.this.finish();
    }

    /**
     * Refreshes enterprise membership, entrance and stored ticket data, then builds the ticket
     * dialog when none exists and shows it through a state-loss-tolerant transaction. Its title,
     * button and content depend on membership and the stored typeGroup.
     */
    private void showPriceTicketDialog(TicketsBean ticketsBean) {
        // These two fields are also read by the button callback below.
        isUserInEnterprise =
                EnterprisePreferences.getInstance().isUserInEnterprise(UrlManager.getCurrentUserId());
        enterpriseId =
                EnterprisePreferences.getInstance().getEnterpriseId(UrlManager.getCurrentUserId());

        // Stays false when the user has no voucher entrance.
        boolean isGiftPermission = false;
        entranceBean = UiConfigPreferences.getInstance().getVoucher(UrlManager.getCurrentUserId());
        if (entranceBean != null) {
            isGiftPermission = entranceBean.getVoucherGiftPermission();
        }
        UrlBean urlBean = UserPreferences.getInstance().getUrlBean();
        L.i(TAG,
                "isUserInEnterprise :" + isUserInEnterprise + "enterpriseId :"
                        + enterpriseId + "isGiftPermission :" + isGiftPermission + "EntranceModel :" + entranceBean + ",urlBean: " + urlBean);
        TicketPreferences.getInstance().isTicketValid(UrlManager.getCurrentUserId());
        // typeGroup, voucherId and moneyUrl were stored by handlePriceTickets just before this
        // runs.
        int typeGroup = TicketPreferences.getInstance().getTypeGroup();
        String voucherId = TicketPreferences.getInstance().getVoucherInfoId();
        String moneyUrl = TicketPreferences.getInstance().getMoneyUrl();
        TicketPreferences.getInstance().getMoneyAmount();
        L.i(TAG, "typeGroup :" + typeGroup);

        // Building happens only when no dialog exists. Because handlePriceTickets clears the field
        // first, each new ticket builds a dialog with its own captured values.
        if (priceTicketsDialog == null) {
            priceTicketsDialog =
                    new PriceTicketsDialog.Builder().build();
            PriceTicketsDialog.Builder builder =
                    priceTicketsDialog.getBuilder();
            // Members with an enterprise id see tickets for type 1 (detail text) or training for
            // type 2 (course text). Other typeGroup values leave title and content unset.
            if (isUserInEnterprise && !StringUtils.isEmpty(enterpriseId)) {
                if (typeGroup == 1) {
                    builder.setTitle(getString(R.string.action_tickets));
                    builder.setButtonText(getString(R.string.string_now_use));
                    builder.setIsShowList(false);
                    builder.setContent(ticketsBean.getDetail());
                } else if (typeGroup == 2) {
                    builder.setTitle(getString(R.string.action_training_tickets));
                    builder.setButtonText(getString(R.string.string_select_course_line));
                    builder.setIsShowList(false);
                    builder.setContent(getString(R.string.string_describe_course));
                }
            } else {
                // Non-members always get the create-company title and button; the content follows
                // typeGroup as above.
                builder.setTitle(getString(R.string.string_use_for_company));
                builder.setButtonText(getString(R.string.string_now_create_company));
                if (typeGroup == 1) {
                    builder.setIsShowList(false);
                    builder.setContent(ticketsBean.getDetail());
                } else if (typeGroup == 2) {
                    builder.setIsShowList(false);
                    builder.setContent(getString(R.string.string_describe_course));
                }
            }
            // The image URL applies to every case.
            builder.setMoneyUrl(moneyUrl);
            priceTicketsDialog.setCancelable(false);
            priceTicketsDialog.setOnDialogCallback(new PriceTicketsDialog.OnDialogCallback() {
                @Override
                public void onCloseClicked(ImageView close) {
                    if (priceTicketsDialog != null && priceTicketsDialog.isVisible()) {
                        priceTicketsDialog.dismissAllowingStateLoss();
                    }
                }

                @Override
                public void onButtonClicked(Button button) {
                    // Both buttons first dismiss the dialog if it is visible.
                    if (priceTicketsDialog != null && priceTicketsDialog.isVisible()) {
                        priceTicketsDialog.dismissAllowingStateLoss();
                    }
                    // Members open a voucher web page; non-members open the create-enterprise
                    // page.
                    if (isUserInEnterprise && !StringUtils.isEmpty(enterpriseId)) {
                        // Without an entrance or URL bean the dialog just closes.
                        if (entranceBean == null || urlBean == null) {
                            return;
                        }
                        String voucherUrl = null;
                        if (typeGroup == 1) {
                            // The query carries the login security key, user id, URL-encoded
                            // display name, walletLevel 0 and the gift permission. Uri.encode
                            // turns "Ann Lee" into "Ann%20Lee".
                            voucherUrl = urlBean.getAppVoucherUrl()
                                    + "?securityKey="
                                    + loginResponse.getSecurityKey()
                                    + "&userId=" + userProfile.getId()
                                    + "&userName=" + Uri.encode(userProfile.getDisplayName())
                                    + "&walletLevel=" + "0"
                                    + "&present="
                                    + entranceBean
                                    .getVoucherGiftPermission();
                        } else if (typeGroup == 2) {
                            TicketPreferences.getInstance().getVoucherInfoGroupId(UrlManager.getCurrentUserId());
                            // Type 2 adds the stored voucherId to the same query.
                            voucherUrl = urlBean.getAppVoucherUrl()
                                    + "?securityKey="
                                    + loginResponse.getSecurityKey()
                                    + "&userId=" + userProfile.getId()
                                    + "&userName=" + Uri.encode(userProfile.getDisplayName())
                                    + "&walletLevel=" + "0"
                                    + "&present="
                                    + entranceBean
                                    .getVoucherGiftPermission()
                                    + "&voucherId=" + voucherId;
                        }
                        // For a typeGroup other than 1 or 2, voucherUrl stays null and is passed
                        // as null.
                        Intent intent =
                                new Intent(MainActivity.this, WebPageActivity.class);
                        intent.putExtra("webpageactivity.key.url", voucherUrl);
                        intent.putExtra("isVourcherUrl", true);
                        startActivity(intent);
                    } else {
                        // Non-members are sent to create an enterprise.
                        ContactManager.getInstance().openCreateEnterprisePage(MainActivity.this);
                    }
                }
            });
        }
        // The dialog is added once; a visible or already-added dialog is not added again.
        if (!priceTicketsDialog.isVisible() && !priceTicketsDialog.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(priceTicketsDialog, "priceTicketDialog");
            // commitAllowingStateLoss allows adding the dialog even after the activity state has
            // been saved, where commit() would throw.
            transaction.commitAllowingStateLoss();
            priceTicketsDialog.setCancelable(false);
        }
        // Clears the reload flag set by handleEntranceUpdate.
        needsEntranceReload = false;
    }

    /**
     * Counts messages that matter for the badge: notifications of the five request types, plus any
     * message carrying a scheduled meeting. The count is capped at MAX_BADGE_COUNT and stored as
     * text.
     */
    private void updateMessageBadge(List<UnitedMessage> unitedMessages) {
        int count = 0;
        if (unitedMessages != null && unitedMessages.size() > 0) {
            for (UnitedMessage unitedMessage : unitedMessages) {
                if (unitedMessage.getNotification() != null) {
                    Notification notification = unitedMessage.getNotification();
                    // Notifications of other types are not counted.
                    if ("FRIEND_REQ".equals(notification.getType())
                            || "NEMO_REQ".equals(notification.getType())
                            || "NEMO_REQ_FINISHED".equals(notification.getType())
                            || "FRIEND_REQ_FINISHED".equals(notification.getType())
                            || "MEMBER_REQ_FINISHED".equals(notification.getType())) {
                        count++;
                    }
                } else if (unitedMessage.getScheduledMeeting() != null) {
                    // Only messages without a notification reach this check.
                    count++;
                }
            }
        }
        // Example: 120 matching messages store "99"; 7 store "7". The count only grows from 0, so
        // every value up to 99 takes the second branch.
        if (count > MAX_BADGE_COUNT) {
            count = MAX_BADGE_COUNT;
            unreadBadgeText = String.valueOf(count);
        } else if (count >= 0) {
            unreadBadgeText = String.valueOf(count);
        }
        refreshBadgeText();
    }

    /**
     * Asks the service to update the launcher badge; remote errors are logged.
     */
    private void updateDesktopBadge() {
        if (getAIDLService() == null) {
            return;
        }
        try {
            getAIDLService().updateDesktopBadge();
        } catch (RemoteException e) {
            L.e("service updateDeskTopBadge error", e);

        }
    }

    /**
     * Asks the service to fetch news messages for the news user id, passing the message id stored
     * for that user. The user id is cached in userId.
     */
    private void uploadTimeline() {
        if (getAIDLService() == null) {
            return;
        }
        long timelineUserId = NewsMessagePreferences.getInstance().getUserId();
        userId = timelineUserId;
        // The stored message id is passed as the timeline argument.
        String timeline = NewsMessagePreferences.getInstance().getMessageId(timelineUserId);
        L.i("MainActivity timeline:" + timeline);
        try {
            getAIDLService().fetchNewsMessages(timelineUserId, timeline);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the push token and the service's device id to the service when both exist.
     */
    private void updatePushToken() {
        if (getAIDLService() != null) {
            try {
                // Skipped when the service has no user device or the push token is empty.
                if (getAIDLService().getUserDevice() != null && !StringUtils.isEmpty(PushManager.getInstance().getPushToken())) {
                    L.i(TAG, "updatePushToken, manufacturer : " + PushManager.getInstance().getManufacturer());
                    getAIDLService().updatePushToken(PushManager.getInstance().getPushToken(),
                            getAIDLService().getUserDevice().getId());
                }
            } catch (RemoteException e) {
                L.e("service updatePushToken error", e);
            }
        }
    }

    /**
     * Stores the recent scheduled meeting and tells the home page whether to show its empty state.
     * A null bean (codes 5101, 5103 or a non-matching 5102) stores nothing and does not show the
     * empty state. A bean without data shows it. A bean with data is saved and hides it.
     */
    private void saveRecentSchedule(RecentScheduleBean recentScheduledMeeting){
        boolean isShowRecentScheduleEmpty = false;
        if(recentScheduledMeeting != null){
            // Example: a bean whose getData() is null sets the empty flag true and writes nothing.
            if(recentScheduledMeeting.getData() == null){
                isShowRecentScheduleEmpty = true;
            }else{
                // Six fields are copied into the database entity: id, start, end, conference
                // number, title and creation time.
                RecentScheduled recentScheduled = new RecentScheduled();
                recentScheduled.setId(recentScheduledMeeting.getData().getId());
                recentScheduled.setStartTime(recentScheduledMeeting.getData().getStartTime());
                recentScheduled.setEndTime(recentScheduledMeeting.getData().getEndTime());
                recentScheduled.setConferenceNumber(recentScheduledMeeting.getData().getConferenceNumber());
                recentScheduled.setTitle(recentScheduledMeeting.getData().getTitle());
                recentScheduled.setCreateTime(recentScheduledMeeting.getData().getCreateTime());
                databaseAccessor.saveOrUpdateRecentScheduleMeetingData(recentScheduled);
            }
        }
        // Page 0 must be the MainFragment for this cast.
        homeFragment = (MainFragment) pagerAdapter.getItem(0);
        if (homeFragment != null) {
            homeFragment.showRecentScheduleEmpty(isShowRecentScheduleEmpty);
        }
    }

    /**
     * Forwards the record to the service for saving; it is dropped when the service is unbound,
     * and remote errors are logged.
     */
    private void saveOrUpdateCallRecord(CallRecord callRecord) {
        if (getAIDLService() != null) {
            try {
                getAIDLService().saveOrUpdateCallRecord(callRecord);
            } catch (RemoteException e) {
                L.e("aidl error", e);
            }
        }
    }

    /**
     * Marks a call record read on the service, identifying it by remote URL with the TAG_REMOTEURL
     * key. Code 4078 then recounts the badge.
     */
    private void markCallRecordRead(CallRecord callRecord) {
        if (getAIDLService() == null) {
            return;
        }
        try {
            getAIDLService().updateCallRecordRead(callRecord.getRemoteUrl(), "TAG_REMOTEURL");
        } catch (RemoteException e) {
            L.e("service updateDeskTopBadge error", e);

        }
    }

    /**
     * Codes 5036 and 5039 end here. The message content is not used; news and call-record badges
     * are recomputed.
     */
    private void updateCallRecordBadgeHandler(Message msg) {
        refreshNewsCount();
    }

    /**
     * Handles login (true) and logout (false) from codes 5020 and 5019 and from
     * onServiceConnected. For non-anonymous users it stores the logged-in flag and news user id;
     * on login it pushes the enterprise id, on logout it sets engine face detection to (0, false).
     */
    private void syncLoginState(boolean isLogin) {
        if (getAIDLService() != null) {
            boolean isAnonymousLogin = false;
            LoginResponse loginResponse = null;
            try {
                // If this remote call throws, isAnonymousLogin stays false and the preference
                // updates below still run.
                isAnonymousLogin = getAIDLService().isAnonymousLogin();
                loginResponse = databaseAccessor.getLoginResponse();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // Anonymous sessions leave the stored login flag and news user id untouched.
            if (!isAnonymousLogin) {
                UserPreferences.getInstance().setLoggedIn(isLogin);
                if (loginResponse != null && loginResponse.getUserProfile() != null) {
                    NewsMessagePreferences.getInstance().setUserId(loginResponse.getUserProfile().getId());
                }
            }
        }
        // This branch runs whether or not the service is bound.
        if (isLogin) {
            syncEnterpriseId();
        } else {
            ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).faceDetect(0, false);
        }
    }

    /**
     * Asks the service to refresh user info; remote errors are printed.
     */
    private void syncLoginInfo() {
        if (getAIDLService() != null) {
            try {
                getAIDLService().refreshUserInfo();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a meeting reminder dialog for the ScheduledMeeting in msg.obj (code 5011). A null
     * object or an ongoing call shows nothing.
     */
    private void showScheduledMeetingRemind(Message msg) {
        ScheduledMeeting scheduledMeeting = (ScheduledMeeting) msg.obj;
        if (scheduledMeeting == null) {
            return;
        }
        // A reminder arriving during a call is dropped rather than queued.
        if (XYRTCEngineFactory.getEngine().isInCall()) {
            return;
        }
        // Times are formatted as 24-hour HH:mm in the default time zone. The text is the reminder
        // string, the title, then a range such as 09:00 ~ 10:00, each on its own line.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        String startTime = simpleDateFormat.format(scheduledMeeting.getStartTime());
        String endTime = simpleDateFormat.format(scheduledMeeting.getEndTime());
        String text = getString(R.string.scheduled_meeting_remind_txt) + "\n" + scheduledMeeting.getTitle();
        text += "\n" + startTime + " ~ " + endTime;
        NemoPromptDialog.newInstance(getSupportFragmentManager(), null, null,
                getString(R.string.dialog_alert_title), text,
                R.string.sure, 0);
    }

    /**
     * Reports device info for the current user and their stored enterprise id with the scope all.
     * Runs from onServiceConnected, handleEntranceUpdate and the aggregation_api_update broadcast.
     */
    private void reportDeviceInfo() {
        if (getAIDLService() != null) {
            String enterpriseId =
                    EnterprisePreferences.getInstance().getEnterpriseId(UrlManager.getCurrentUserId());
            try {
                getAIDLService().reportDeviceInfo(UrlManager.getCurrentUserId(), enterpriseId, "all");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void refreshEntrance() {

    }

    /**
     * Shows the prompt to enable notifications, building it once. The main button closes it, opens
     * the system notification settings and records in the view model that settings were opened.
     * The close icon only dismisses.
     */
    private void showNotificationPermissionDialog() {
        // The listener is attached only when building, so later calls reuse it.
        if (notificationPermissionDialog == null) {
            AlertDialogHelper.Builder builder = new AlertDialogHelper.Builder();
            builder.setTitle(getString(R.string.string_get_notification_permission_title))
                    .setContent(getString(R.string.string_get_notification_permission_content))
                    .setButtonText(getString(R.string.string_open_notification_immediately))
                    .setCancelOnTouchOutside(false).setShowClose(true);
            notificationPermissionDialog = builder.build();
            notificationPermissionDialog.setDialogListener(new AlertDialogHelper.DialogListener() {
                @Override
                public void onButtonClicked(Button button) {
                    if (notificationPermissionDialog != null && notificationPermissionDialog.isVisible()) {
                        notificationPermissionDialog.dismissAllowingStateLoss();
                    }
                    // Runs after dismissal so the settings screen opens over the activity.
                    PermissionUtils.skipToNotificationSetting(MainActivity.this);
                    headerViewModel.setNotificationSettingOpened(true);
                }

                @Override
                public void onCloseClicked(ImageView close) {
                    if (notificationPermissionDialog != null && notificationPermissionDialog.isVisible()) {
                        notificationPermissionDialog.dismissAllowingStateLoss();
                    }
                }
            });
        }

        // Same double-add guard used by the other DialogFragments.
        if (!notificationPermissionDialog.isVisible() && !notificationPermissionDialog.isAdded()) {
            notificationPermissionDialog
                    .showNow(getSupportFragmentManager(), "NotificationDialog");
            // After showNow the inner Dialog exists, so it can be made non-cancelable and immune
            // to outside touches.
            if (notificationPermissionDialog.getDialog() != null) {
                notificationPermissionDialog.getDialog().setCancelable(false);
                notificationPermissionDialog.getDialog()
                        .setCanceledOnTouchOutside(false);
            }
        }
    }

    /**
     * Builds the home screen in a fixed order. Window setup and saved tab come first; the
     * ViewModel and instance are needed by later setup. Engine listeners, action bar, then pager.
     * The auto-join, advert and launch-meeting runnables are scheduled from launch extras, then
     * the receiver and header list are set up.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.i(TAG, "MainActivity onCreate.");
        setContentView(R.layout.activity_main);

        // On API 23 and above, a white status bar with LIGHT_STATUS_BAR gives dark status icons.
        // Below that the bar is just painted white, relying on the LOLLIPOP minimum for
        // setStatusBarColor.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        // getInt returns 0 when the key is missing, which selects the first page.
        if (savedInstanceState != null) {
            tabPosition = savedInstanceState.getInt(TAB_POSITION_KEY);
        }
        // Resets the preview-before-join preference for the current user on every creation.
        AppVersionPreferences.getInstance().setPreviewBeforeJoin(
                false, UrlManager.getCurrentUserId());
        // Must exist before initView and initHeaderItems, which read its header list.
        headerViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        mainLayout = findViewById(R.id.liner_main);
        fromSource = getIntent().getStringExtra(INTENT_FLAG_FROM);
        weixinShareTime = getIntent().getLongExtra(INTENT_FLAG_WEIXIN_SHARE_TIME, 0L);
        clickedWeixin = getIntent().getBooleanExtra(INTENT_FLAG_CLICK_WEIXIN, false);
        // Must precede initView, because initBottomInviteDialog uses getInstance() as its context.
        instance = this;
        // Field initializers run at construction, so rtcEventHandler and rtcCallback are already
        // non-null here even though they are declared further down. onDestroy removes both.
        XYRTCEngineFactory.getEngine().addHandler(rtcEventHandler);
        ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).addCallback(rtcCallback);
        // The action bar must exist before initView, whose page callbacks change toolbar titles.
        initActionBar();
        initView();
        clearNotification = getIntent().getBooleanExtra("clearNotification", false);
        // Created here, but it only gets the service in onServiceConnected.
        layerPromptDialog = new LayerOperationPromptDialog(MainActivity.getInstance());

        newFeatureUtils = new NewFeatureUtils(this);
        clearNotification = getIntent().getBooleanExtra("clearNotification", false);
        // On a fresh activity the field is still null, so the extras are always read here.
        if (roomNumber == null) {
            roomNumber = getIntent().getStringExtra("roomNumber");
            roomPwd = getIntent().getStringExtra("roomPwd");
            virtualConferenceName = getIntent().getStringExtra("virtualConferenceName");
            topic = getIntent().getStringExtra("topic");
            quitWhenCallFinish = getIntent().getStringExtra("quitWhenCallFinish");
            autoVideoMute = getIntent().getStringExtra("autoVideoMute");
            autoAudioMute = getIntent().getStringExtra("autoAudioMute");
        }
        L.i(TAG, "MainActivity roomNumber :" + roomNumber);
        // The 2000 ms delay gives the remote service time to connect before the call record is
        // saved.
        if (roomNumber != null) {
            handler.postDelayed(makeCallRunnable, 2000);
        }
        // The advert request waits 1000 ms after launch; onNewIntent posts it with no delay.
        if (linkId == null) {
            linkId = getIntent().getStringExtra("key_link_Id");
        }
        if (linkId != null) {
            handler.postDelayed(requestPushAdvertUrlRunnable, 1000);
        }

        String data = getIntent().getStringExtra(M_DATA);
        if (null != data) {
            data.equals("intent.nemo.bind.success");
        }
        // Unregistered in onDestroy.
        registerActionReceiver();
        // initHeaderItems must come before updateHeaderVisibility, which reads the header fields
        // and list it sets up.
        initHeaderItems();
        updateHeaderVisibility();
        // Runs last, so the meeting screen opens after the home UI is built.
        handleLaunchMeetingIntent();
    }

    /**
     * Registers ActionReceiver for the in-meeting call, prompt dialog, float permission and
     * aggregation update actions.
     */
    private void registerActionReceiver() {
        // 取消广播接收者的注册时放到onDestroy()方法中进行
        actionReceiver = new ActionReceiver();
        IntentFilter filter = new IntentFilter("action.in.meeting.call");
        filter.addAction("action.in.meeting.call");
        filter.addAction("show_prompt_dialog");
        filter.addAction(getPackageName() + ".ACTION_REQUEST_FLOAT_PERMISSION");
        // 接受聚合api更新广播
        filter.addAction("aggregation_api_update");
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out; ContextCompat applies this
        // on API levels that lack the flag as well.
        ContextCompat.registerReceiver(this, actionReceiver, filter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void initBottomOptionsDialog() {

    }

    /**
     * Shows the invite sheet if initView has built it.
     */
    private void showBottomInviteDialog() {
        if (bottomInviteDialog != null) {
            bottomInviteDialog.show();
        }
    }

    /**
     * Inflates the main menu and keeps its three items for later visibility changes.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        notificationMenuItem = menu.findItem(R.id.action_item_notification);
        addMenuItem = menu.findItem(R.id.action_item_add);
        scanMenuItem = menu.findItem(R.id.action_item_scan);
        // Applies the hidden-title state used by the home page.
        updateMenuVisibility(false);
        refreshBadgeText();
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Returns true for every item, so selections are always consumed here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        handleMenuItem(item);
        return true;
    }

    /**
     * Handles the three toolbar actions. Add opens the more-menu popup, notification opens the
     * news list, and scan opens the QR scanner once the camera is allowed.
     */
    public void handleMenuItem(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.action_item_add) {
            showMoreMenu(item.getActionView());
        } else if (i == R.id.action_item_notification) {
            EventTracker.trackEvent(this, "main_page2_notification");
            Intent intent = new Intent(this, MessageNewsActivity.class);
            startActivity(intent);
        } else if (i == R.id.action_item_scan) {
            EventTracker.trackEvent(this, "main_page2_scan_code");
            // On API 23 and above the camera permission is requested first, and the scanner opens
            // only when granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // A SecurityException at launch shows the camera-and-audio permission tip instead
                // of crashing.
                PermissionUtils.requestCamera(this, permission -> {
                    if(permission){
                        try {
                            startActivity(new Intent(MainActivity.this, QrCodeCaptureActivity.class));
                        } catch (SecurityException exception) {
                            exception.printStackTrace();
                            ToastUtil.showRes(MainActivity.this, R.string.permission_camera_and_audio_tips, Toast.LENGTH_LONG);
                        }
                    }
                });
            } else {
                try {
                    startActivity(new Intent(MainActivity.this, QrCodeCaptureActivity.class));
                } catch (SecurityException exception) {
                    exception.printStackTrace();
                    ToastUtil.showRes(MainActivity.this, R.string.permission_camera_and_audio_tips, Toast.LENGTH_LONG);
                }
            }
        }
    }

    /**
     * Later calls override earlier ones. The net result is scan always visible and enabled,
     * notification always hidden, and add always hidden. Add is enabled only when isVisible is
     * true and more than three headers exist.
     */
    private void updateMenuVisibility(boolean isVisible) {
        if (notificationMenuItem == null) {
            return;
        }
        notificationMenuItem.setVisible(isVisible);
        notificationMenuItem.setEnabled(isVisible);
        addMenuItem.setVisible(isVisible);
        addMenuItem.setEnabled(isVisible);
        scanMenuItem.setVisible(isVisible);
        scanMenuItem.setEnabled(isVisible);
        scanMenuItem.setVisible(true);
        scanMenuItem.setEnabled(true);
        notificationMenuItem.setVisible(false);
        if (UiConfigPreferences.getInstance().isCustomizedClient()
                && !UiConfigPreferences.getInstance().isAdvancedEdition()) {
            notificationMenuItem.setVisible(false);
        }
        // More than three headers means the popup would have entries.
        List<HeaderModel> data = headerViewModel.getHeaderList();
        if (data != null && data.size() > 3 && isVisible) {
            addMenuItem.setVisible(false);
            addMenuItem.setEnabled(true);
        } else {
            addMenuItem.setVisible(false);
            addMenuItem.setEnabled(false);
        }
    }

    /**
     * Back is redirected to onBackPressed; false is returned for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            onBackPressed();
        }
        return false;
    }

    /**
     * Sends the user to the home screen instead of finishing, so this activity stays alive in its
     * task. super is not called, so the default finish does not happen.
     */
    @Override
    public void onBackPressed() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }

    /**
     * Each call wraps a new MainMessageHandler bound to this activity.
     */
    @Override
    protected Messenger getMessenger() {
        return new Messenger(new MainMessageHandler(this));
    }



    /**
     * Runs on each return to the foreground. It resets the icon count and may prompt for
     * notification permission at most once per seven days. It refreshes news and badge counts and
     * syncs enterprise and account data with the service.
     */
    @Override
    protected void onResume() {
        super.onResume();
        L.i(TAG, "MainActivity onResume");
        // Resets the stored icon count to 0 each time the home screen resumes.
        NewsMessagePreferences.getInstance().setIconCount(0);
        // The permission dialog is considered only when notifications are disabled.
        if (!PermissionUtils.isNotificationEnabled(this)) {
            if (!PermissionUtils.isNotificationEnabled(this)) {
                long lastGrantTime = AppConfigPreference.getInstance().getLastShowGrantTime();
                Calendar calendar =
                        Calendar.getInstance();
                calendar.setTimeInMillis(lastGrantTime);
                // The next allowed prompt is seven calendar days after the last. A prompt shown on
                // day 10 at 09:00 may show again from day 17 at 09:00. add carries across month
                // and year ends.
                calendar.add(Calendar.DAY_OF_YEAR, 7);
                Calendar todayCalendar =
                        Calendar.getInstance();
                todayCalendar.setTimeInMillis(System.currentTimeMillis());
                if (todayCalendar.getTimeInMillis() >= calendar.getTimeInMillis()) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    L.i(TAG, "lastShowGrantTime : " + simpleDateFormat.format(new Date(lastGrantTime)) + ", today : " + simpleDateFormat.format(todayCalendar.getTime()));
                    showNotificationPermissionDialog();
                    // The prompt time is stored right after showing, which starts the next
                    // seven-day wait.
                    AppConfigPreference.getInstance().setLastShowGrantTime(System.currentTimeMillis());
                }
            }
        } else {
            L.i(TAG, "授予了通知栏权限!");
        }
        // Recomputes news and call-record badges each resume.
        refreshNewsCount();
        entranceBean = UiConfigPreferences.getInstance().getVoucher(UrlManager.getCurrentUserId());
        if (entranceBean != null) {
            refreshEntrance();
        }
        // The account query runs only while the preference asks for it.
        if (UserPreferences.getInstance().isShouldQueryMeetingPwd()) {
            syncUserAccount();
        }
        // Does nothing until the service is bound, because it checks the connection first.
        syncPreferenceToService();
        AppVersionPreferences.getInstance().isHasSetMute(UrlManager.getCurrentUserId());
        updateTabBadge();
    }

    /**
     * Applies the theme's content overlay once the views exist.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        applyWindowForeground();
    }

    /**
     * On API 23 and above, sets the theme's windowContentOverlay drawable as the foreground of the
     * content FrameLayout. When the theme does not resolve that attribute or it has no resource,
     * nothing changes.
     */
    private void applyWindowForeground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View content = findViewById(android.R.id.content);
            if (content instanceof FrameLayout) {
                TypedValue typedValue = new TypedValue();
                // resourceId 0 means the attribute is set but names no drawable resource.
                if (getTheme().resolveAttribute(android.R.attr.windowContentOverlay, typedValue, true)
                        && typedValue.resourceId != 0) {
                    ((FrameLayout) content).setForeground(getResources().getDrawable(typedValue.resourceId));
                }
            }
        }
    }

    /**
     * Handles a new launch intent while this instance is alive. It replaces the intent and
     * re-reads auto-join and share extras, then schedules or cancels the auto-join call. It also
     * requests the advert and refreshes counts.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        L.i(TAG, "onNewIntent");
        super.onNewIntent(intent);
        // After setIntent, getIntent() returns this intent, which makeCallRunnable reads when it
        // runs.
        setIntent(intent);
        clearNotification = getIntent().getBooleanExtra("clearNotification", false);
        roomNumber = getIntent().getStringExtra("roomNumber");
        roomPwd = getIntent().getStringExtra("roomPwd");
        virtualConferenceName = getIntent().getStringExtra("virtualConferenceName");
        topic = getIntent().getStringExtra("topic");
        quitWhenCallFinish = getIntent().getStringExtra("quitWhenCallFinish");
        autoVideoMute = getIntent().getStringExtra("autoVideoMute");
        autoAudioMute = getIntent().getStringExtra("autoAudioMute");
        String data = intent.getStringExtra(M_DATA);
        fromSource = getIntent().getStringExtra(INTENT_FLAG_FROM);
        weixinShareTime = getIntent().getLongExtra(INTENT_FLAG_WEIXIN_SHARE_TIME, 0L);
        clickedWeixin = getIntent().getBooleanExtra(INTENT_FLAG_CLICK_WEIXIN, false);
        if (null != data) {
            // The bind-success command selects indicator page 1.
            if (data.equals("intent.nemo.bind.success")) {
                if (tabIndicator != null) {
                    tabIndicator.onPageSelected(1);
                }
            }
        }

        // Without a room number, a pending auto-join from an earlier intent is cancelled.
        if (roomNumber != null) {
            handler.postDelayed(makeCallRunnable, 2000);
        } else {
            handler.removeCallbacks(makeCallRunnable);
        }
        linkId = getIntent().getStringExtra("key_link_Id");
        // Unlike onCreate, the advert request is posted without delay, since the service is likely
        // bound by now.
        if (linkId != null) {
            handler.post(requestPushAdvertUrlRunnable);
        }
        refreshNewsCount();
        handleLaunchMeetingIntent();
    }

    /**
     * Saves the selected page so onCreate can restore it.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(TAB_POSITION_KEY, tabPosition);
    }

    /**
     * Runs once the remote service is bound. It loads profile and login data first, because later
     * steps read them. It then syncs login state and refreshes message, call and tab badges, the
     * launcher badge, the timeline and the push token. Push acceptance and layer prompts are also
     * handled.
     */
    @Override
    protected void onServiceConnected(IServiceAidl service) {
        super.onServiceConnected(service);
        L.i(TAG, "onServiceConnected");
        // 检测更新
        UpgradeHelper.checkUpdate(this, false, false, 0, null);
        // Later steps read userProfile and loginResponse, so they are loaded first.
        userProfile = getUserProfileFromService();
        loginResponse = getLoginResponseFromService();
        // Needs userProfile, which is loaded just above.
        checkCloudMeetingRoom();
        syncLoginInfo();
        // signed in: the news user id (the timeline below and the Me tab read it) and the engine's enterprise id
        syncLoginState(true);
        // Message, call-record and tab badges are recomputed now that the service can answer.
        refreshUnreadMessages();
        refreshCallRecordBadge();
        updateTabBadge();
        updateDesktopBadge();
        uploadTimeline();
        // Notifications are cleared here rather than in onCreate; the extra is read in onCreate or
        // onNewIntent.
        if (clearNotification) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancelAll();
        }
        // Needs the service's user device, so it waits for the connection.
        updatePushToken();
        // A launch from a push carrying service-type reports an "accept" event to the event report
        // URL once the service is connected.
        if (getIntent().getStringExtra("service-type") != null) {
            try {
                String eventUrl;
                // The report needs the service's device id and the token extra from the launch
                // intent.
                UserDevice userDevice = getAIDLService().getUserDevice();
                PushReportEvent pushReportEvent = new PushReportEvent();
                pushReportEvent.setDeviceId(userDevice.getId());
                pushReportEvent.setAction("accept");
                pushReportEvent.setMsgId("");
                pushReportEvent.setMsgType("call");
                pushReportEvent.setCollection("notification_push");
                pushReportEvent.setToken(getIntent().getStringExtra("token"));
                pushReportEvent.setDeviceType("android");
                L.i(TAG, JsonUtils.toJson(pushReportEvent));
                eventUrl = UrlManager.getInstance().getEventReportUrl();
                // The event is sent as a JSON body to the event report URL.
                CustomRestManager.getInstance().postCustomRest(eventUrl, RequestBodies.create(JsonUtils.toJson(pushReportEvent)));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // The dialog gets the service before checkLayerOperation may show it.
        layerPromptDialog.setServiceAIDL(service);
        checkLayerOperation();
        refreshNewsCount();
        syncServerTime();
        reportDeviceInfo();
    }

    /**
     * When both views and service are ready, starts a call if the intent carries a meeting_number.
     * It uses the video_mute and audio_mute extras (default false) and the roomPwd extra.
     */
    @Override
    protected void onViewAndServiceReady(IServiceAidl aidlService) {
        getIntent().getStringExtra("user_name");
        String meetingNumber = getIntent().getStringExtra("meeting_number");
        boolean isVideoMute = getIntent().getBooleanExtra("video_mute", false);
        boolean isAudioMute = getIntent().getBooleanExtra("audio_mute", false);
        String roomPwd = getIntent().getStringExtra("roomPwd");
        L.i(TAG, "onViewAndServiceReady anonymousMeetingNumber: " + meetingNumber);
        // An empty or missing meeting number means no call is placed.
        if (!StringUtils.isEmpty(meetingNumber)) {
            new MakeCallManager(MainActivity.this).callWithSettings(meetingNumber,
                isAudioMute, isVideoMute, false, null, roomPwd, null, null);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        headerViewModel.setWindowFocused(true);
    }

    /**
     * Marks the activity as foreground for MainMessageHandler and checks for updates on every
     * start.
     */
    @Override
    protected void onStart() {
        super.onStart();
        isForeground = true;
        UpgradeHelper.checkUpdate(this, false, false, 0, null);
    }

    /**
     * Cleared when the activity is no longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isForeground = false;
    }

    /**
     * Undoes the registrations made in onCreate and closes the popup.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        L.i(TAG, "onDestroy");
        // The engine comes from a factory and can outlive this activity, so its handler and
        // callback are removed here.
        XYRTCEngineFactory.getEngine().removeHandler(rtcEventHandler);
        ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).removeCallback(rtcCallback);
        // Pairs with registerActionReceiver in onCreate.
        unregisterReceiver(actionReceiver);
        // Dismissing a showing dialog here avoids leaking its window when the activity goes away.
        if (moreMenuDialog !=null && moreMenuDialog.isShowing()) {
            moreMenuDialog.dismiss();
        }
    }

    /**
     * Handles engine events. An invitation opens the meeting screen for an incoming call unless
     * one is already in progress. A disconnect with reason CHARGE:721 shows a notice when the join
     * screen is not alive.
     */
    private XYRTCEngineEventHandler rtcEventHandler = new XYRTCEngineEventHandler() {

        @Override
        public void onMeetingInvited(InvitationInfo info) {
            // An invitation during an ongoing call is dropped.
            if (UserPreferences.getInstance().isInCall()) {
                return;
            }
            // Broadcasts action.finish.video.preview before opening the meeting screen.
            sendBroadcast(new Intent("action.finish.video.preview"));
            // The new parameter also replaces the shared callMeetingParam field.
            callMeetingParam = new CallMeetingParam();
            Intent callMeetingIntent = new Intent(MainActivity.this, JalrovikMeetingActivity.class);
            callMeetingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            callMeetingParam.setAction(IntentActions.Call.INCOMING);
            callMeetingParam.setConferenceName(info.confName);
            callMeetingParam.setConferenceNo(info.remoteNumber);
            callMeetingParam.setGroupvc(info.groupvc);
            callMeetingParam.setDisplayNum(info.displayNum);
            callMeetingParam.setRemoteName(info.remoteName);
            callMeetingParam.setRemoteUri(info.remoteUri);
            callMeetingParam.setRemoteAvator(info.remoteAvatar);
            callMeetingParam.setRemoteType(info.remoteType);
            callMeetingParam.setMeetingMode(info.meetingMode);
            callMeetingParam.setMeetingState(info.meetingState);
            callMeetingParam.setConferenceUri(info.confUri);
            callMeetingParam.setCallJoinType("passiveJoin");
            // With no profile loaded, the fixed string "1" is passed as the cellphone.
            callMeetingParam.setUserCellphone(userProfile == null ? "1" : userProfile.getCellPhone());
            // No microphone permission forces audio mute; with permission the mute-mic preference
            // decides. The camera line below applies the same rule to video.
            callMeetingParam.setAudioMute(
                    !PermissionUtils.isAudioPermission(MainActivity.this)
                            ? true : AppVersionPreferences.getInstance()
                            .isEnableMuteMic());
            callMeetingParam.setVideoMute(
                    !PermissionUtils.isCameraPermission(MainActivity.this)
                            ? true : AppVersionPreferences.getInstance().isEnableCloseCamera());
            callMeetingIntent.putExtra("callMeetingParam", callMeetingParam);
            // Opens the meeting screen directly; launchMeetingRunnable is not used here.
            startActivity(callMeetingIntent);
        }

        // Reacts only to CALL_STATE_DISCONNECTED while JoinMeetingActivity is not alive. The
        // reason is compared case-insensitively.
        @Override
        public void onMeetingStateChanged(MeetingStateInfo meetingState) {
            super.onMeetingStateChanged(meetingState);

            // All other meeting states only run the super implementation.
            if ("CALL_STATE_DISCONNECTED".equals(meetingState.meetingState)
                    && !JoinMeetingActivity.isAlive) {
                String failText = "";
                // Only this reason code shows the notice; the dialog's buttons take no action.
                if (meetingState.reason.equalsIgnoreCase("CHARGE:721")) {
                    failText = "您参加的会议为涉密会议，请使用内网PC端入会";
                    AlertDialogHelper.show(getSupportFragmentManager(), false, "", failText,
                        "我知道了", new AlertDialogHelper.DialogListener() {
                            @Override
                            public void onButtonClicked(Button which) {

                            }

                            @Override
                            public void onCloseClicked(ImageView close) {

                            }
                        }, failText);
                }
            }
        }
    };
    /**
     * Forwards realtime, business and connect-state notifications to SignMsgManager. It mirrors
     * the meeting-enabled flag into the view model and handles a disaster-recovery server change
     * by logging out and rewriting the server config.
     */
    private XYRTCEngineEx.Callback rtcCallback = new XYRTCEngineEx.Callback() {
        @Override
        public void onRealtimeNotified(RealtimeNotification realtimeNotification) {
            super.onRealtimeNotified(realtimeNotification);
            SignMsgManager.getInstance().notifyRealtime(realtimeNotification);
        }

        @Override
        public void onMeetingEnableStateChange(ConnectState state) {
            super.onMeetingEnableStateChange(state);
            // A null state skips the view model update, but it is still forwarded.
            if (state != null) {
                headerViewModel.setMeetingEnabled(state.enable);
            }
            SignMsgManager.getInstance().notifyConnectState(state);
        }

        // Acts only when drIschanged is true. It logs out, opens the login screen as a fresh task
        // and stores the main and backup servers, then finishes this activity.
        @Override
        public void onSetDrServer(DrServerInfo drServerInfo) {
            super.onSetDrServer(drServerInfo);
            Log.e("JNIObserver", "onSetDrServer: " + drServerInfo);
            // When the flag is false, only the log line above runs.
            if(drServerInfo.drIschanged) {
                try {
                    getAIDLService().logout();
                } catch (Exception e) {
                    L.i(TAG, " logout fail: " + e.getMessage());
                }
                // Same login navigation as showReloginDialog: the task is cleared before
                // LoginActivity opens.
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("intent_flag_out_from", false);
                startActivity(intent);
                List<DrServerInfo.DRInfoInfo> drInfos = drServerInfo.drInfo;
                // Config is written only when the list has more than one entry; a single entry
                // changes nothing.
                if(drInfos.size() > 1){
                    for(DrServerInfo.DRInfoInfo info : drInfos){
                        // drType 0 fills the main host, both ports and HTTPS support. Any other
                        // type fills the backup host and ports only. Ports are converted to
                        // strings by concatenating an empty string, so 8080 becomes "8080".
                        if(info.drType == 0){
                            EnvironmentConfig.setMainHost(info.drHostaddress);
                            EnvironmentConfig.setMainHttpPort(info.drHttpport+"");
                            EnvironmentConfig.setMainHttpsPort(info.drHttpsport+"");
                            EnvironmentConfig.setSupportHttps(info.drSupporthttps);
                        }else{
                            EnvironmentConfig.setBackupHost(info.drHostaddress);
                            EnvironmentConfig.setBackupHttpPort(info.drHttpport+"");
                            EnvironmentConfig.setBackupHttpsPort(info.drHttpsport+"");
                        }
                    }
                }
                // The config is written before this activity finishes.
                finish();
            }

        }

        @Override
        public void onBusinessNotified(BusinessNotification businessNotification) {
            super.onBusinessNotified(businessNotification);
            SignMsgManager.getInstance().notifyBusiness(businessNotification);

        }

    };

    /**
     * Adds or removes five headers according to UI config flags, without duplicates, and drops
     * liveHeader. It then sorts by order and stores the list back in the view model.
     */
    private void updateHeaderVisibility() {
        List<HeaderModel> data = headerViewModel.getHeaderList();
        // A disabled flag removes the model; an enabled one adds it only if absent, so repeat
        // calls never duplicate entries.
        if (!UiConfigPreferences.getInstance().isShowInviteMeeting()) {
            data.remove(sponsorHeader);
        } else {
            if (!data.contains(sponsorHeader)) {
                data.add(sponsorHeader);
            }
        }
        if (!UiConfigPreferences.getInstance().isShowJoinMeeting()) {
            data.remove(joinMeetingHeader);
        } else {
            if (!data.contains(joinMeetingHeader)) {
                data.add(joinMeetingHeader);
            }
        }

        if (!UiConfigPreferences.getInstance().isShowCalendar()) {
            data.remove(calendarHeader);
        } else {
            if (!data.contains(calendarHeader)) {
                data.add(calendarHeader);
            }
        }

        if (!UiConfigPreferences.getInstance().isShowHostMeeting()) {
            data.remove(hostMeetingHeader);
        } else {
            if (!data.contains(hostMeetingHeader)) {
                data.add(hostMeetingHeader);
            }
        }

        if (!UiConfigPreferences.getInstance().isEnableCreateMeeting()) {
            data.remove(scheduleMeetingHeader);
        } else {
            if (!data.contains(scheduleMeetingHeader)) {
                data.add(scheduleMeetingHeader);
            }
        }

        UiConfigPreferences.getInstance().isEnableCreateLive();
        // liveHeader is removed on every call, whatever the config says.
        data.remove(liveHeader);

        // Ascending order. With everything enabled the order is host 0, schedule 1, join 2,
        // calendar 3, sponsor 5, so showMoreMenu lists calendar and sponsor. Orders here are 0 to
        // 5, so subtraction cannot overflow.
        Collections.sort(data,(model, other)->model.getOrder() - other.getOrder());
        // Storing the list lets the header observer re-run its menu checks.
        headerViewModel.setHeaderList(data);
    }

    /**
     * Code 5168 runs this after the account status check: header visibility from the UI config,
     * then client images.
     */
    private void refreshHeaderAndBanner() {
        updateHeaderVisibility();
        downloadClientImages();
    }

    /**
     * Shares an invitation through InviteShareHelper.shareToMiniProgram, then dismisses the invite
     * sheet. It does nothing until the login response and profile are loaded.
     */
    private void shareToWeixin() {
        if (loginResponse != null && loginResponse.getUserProfile() != null) {
            String enterpriseId = EnterprisePreferences.getInstance().getEnterpriseId(loginResponse.getUserProfile().getId());
            String enterpriseName = EnterprisePreferences.getInstance().getEnterpriseName(loginResponse.getUserProfile().getId());
            String loginName = loginResponse.getUserProfile().getDisplayName();
            long currentUserId = loginResponse.getUserProfile().getId();
            // Names longer than five characters are cut to four plus an ellipsis: "Alexander"
            // becomes "Alex…", while "Alice" stays whole.
            if (loginName.length() > 5) {
                loginName = loginName.substring(0, 4) + "…";
            }
            // The shortened name goes into both the title text and the share arguments, along with
            // the current time and user id.
            InviteShareHelper.shareToMiniProgram(MainActivity.this, getString(R.string.string_invate_click_use, loginName), "", R.drawable.min_app_bg,
                    enterpriseId, enterpriseName, loginName, System.currentTimeMillis(), loginName, currentUserId);
            // The sheet is closed only after a share attempt; without login data it stays open.
            if (bottomInviteDialog != null && bottomInviteDialog.isShowing()) {
                bottomInviteDialog.dismiss();
            }
        }
    }

    /**
     * Handles code 1006, where arg1 is a string resource id. It clears the service's kicked-out
     * prompt and opens LoginActivity in a fresh task with that message.
     */
    protected void alertKickedOut(int messageId) {
        try {
            if (getAIDLService() != null) {
                // Passing null clears the stored prompt so it is not shown again.
                getAIDLService().updateUserKickedOutPrompt(null);
            }
        } catch (RemoteException e) {
            L.e("updateUserKickedOutPrompt error: " + e);
        }

        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // getString throws Resources.NotFoundException if arg1 is not a valid string id.
        intent.putExtra("kicked_out_alert", getResources().getString(messageId));
        intent.putExtra("intent_flag_out_from", false);
        startActivity(intent);
    }

    /**
     * Shows a non-cancelable dialog whose close and confirm buttons both reset weixinShareTime and
     * dismiss it. It is sized to 76% of the screen width, and fromSource is cleared afterwards.
     */
    public void showAddMeetingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = View.inflate(this, R.layout.dialog_alert_metting_weixin, null);
        builder.setView(v);
        builder.setCancelable(false);
        meetingAddDialog = builder.create();
        // Both buttons behave the same way.
        v.findViewById(R.id.dialog_close_iv).setOnClickListener(view -> {
            weixinShareTime = 0;
            meetingAddDialog.dismiss();
        });
        v.findViewById(R.id.btn_sure).setOnClickListener(view -> {
            weixinShareTime = 0;
            meetingAddDialog.dismiss();
        });
        // Window attributes are applied after show(), on the shown dialog's window.
        meetingAddDialog.show();

        Window window = meetingAddDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.bg_dialog);
            // Dialog width is 76% of the screen width
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = window.getAttributes();
            Point outSize = new Point();
            display.getSize(outSize);
            // Example: a 1080 px wide display gives 1080 × 0.76 = 820.8, truncated to 820 px.
            lp.width = (int) (outSize.x * 0.76);
            window.setAttributes(lp);
        }
        // Cleared after the dialog is shown.
        fromSource = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initCustomEnterpriseBrandGuide() {
        LoginInfoUtil.isUpdateBrandGuideShowed();
    }

    /**
     * Dispatches service messages by code to the owning activity.
     */
    private static final class MainMessageHandler extends SafeHandler<MainActivity> {

        private MainMessageHandler(MainActivity owner) {
            super(owner);
        }

        /**
         * Dispatches service messages by their what code to activity methods. Unlisted codes are
         * ignored. The activity argument is the owner passed to the constructor.
         */
        @Override
        public void handleMessage(MainActivity activity, Message msg) {
            L.i(TAG, "handleMessage, msg.what : " + msg.what);
            int what = msg.what;
            // Code 5012 passes its String obj to the home fragment.
            if (5012 == what) {
                activity.applyHomeArgument((String) msg.obj);
            } else if (4004 == what) {
                activity.refreshUnreadMessages();
            } else if (1006 == what) {
                activity.alertKickedOut(msg.arg1);
            } else if (2002 == what && isForeground) {
                // Ignored while the activity is in the foreground
            } else if (4054 == what || 4055 == what || 4056 == what || 4200 == what
                    || 4202 == what || 4501 == what || 4604 == what || 4605 == what
                    || 4602 == what || 4603 == what || 4525 == what || 4606 == what
                    || 5209 == what) {
                // These thirteen codes all refresh the family-album badge.
                activity.refreshFamilyAlbumBadge();
            } else if (4211 == what || 4212 == what || 4213 == what || 4214 == what) {
                // Codes 4211 to 4214, and 4401 and 4504 below, recompute the tab-3 badge.
                activity.updateTabBadge();
            } else if (4221 == what) {
                // Layer prompts are checked only when arg1 is 200.
                if (msg.arg1 == 200) {
                    activity.checkLayerOperation();
                }
            } else if (4401 == what || 4504 == what) {
                activity.updateTabBadge();
            } else if (4222 == what) {
                // 活动弹窗
                if (msg.arg1 == 200 && (msg.obj instanceof String)) {
                    // Code 4222 with arg1 200 opens the String URL carried in obj.
                    String url = (String) msg.obj;
                    if (url != null) {
                        L.i("MainActivity", "MainActivity get advert url " + url);
                        activity.openWebPage(url);
                    }
                }
            } else if (4078 == what) {
                // Marks the CallRecord in obj as read, then recounts the tab-0 badge.
                activity.markCallRecordRead((CallRecord) msg.obj);
                activity.refreshCallRecordBadge();
            } else if (5011 == what) {
                // Code 5011 carries a ScheduledMeeting in obj.
                activity.showScheduledMeetingRemind(msg);
            } else if (5039 == what) {
                // Codes 5039 and 5036 both recompute news and call badges.
                activity.updateCallRecordBadgeHandler(msg);
            } else if (5036 == what) {
                activity.updateCallRecordBadgeHandler(msg);
            } else if (5019 == what) {
                // 5019 syncs the logged-out state and 5020 the logged-in state.
                activity.syncLoginState(false);
            } else if (5020 == what) {
                activity.syncLoginState(true);
            } else if (5076 == what) {
                // A TicketsBean obj updates tickets. Any other obj takes the null path, which
                // marks the ticket invalid and closes the dialog.
                if (msg.obj instanceof TicketsBean) {
                    TicketsBean ticketsBean = (TicketsBean) msg.obj;
                    // Returns only when the static instance is both finishing and destroyed.
                    if (MainActivity.getInstance().isFinishing()
                            && MainActivity.getInstance().isDestroyed()) {
                        return;
                    }
                    activity.handlePriceTickets(ticketsBean);
                } else {
                    activity.handlePriceTickets(null);
                }
            } else if (5077 == what) {
                // A failed ticket query marks tickets invalid and hides a visible dialog.
                activity.onPriceTicketFail();
            } else if (5080 == what) {
                // Code 5080 reloads the voucher entrance.
                activity.handleEntranceUpdate();
            } else if (5101 == what) {
                // Codes 5101 and 5103 show no recent schedule; 5102 saves one when obj is a
                // RecentScheduleBean.
                activity.saveRecentSchedule(null);
            } else if (5102 == what) {
                if (msg.obj instanceof RecentScheduleBean) {
                    activity.saveRecentSchedule((RecentScheduleBean) msg.obj);
                } else {
                    activity.saveRecentSchedule(null);
                }
            } else if (5103 == what) {
                activity.saveRecentSchedule(null);
            } else if (5168 == what) {
                // Account status is checked before headers and images refresh.
                activity.handleAccountStatus((UIConfigModel.AccountStatus) msg.obj);
                activity.refreshHeaderAndBanner();
            } else if (5200 == what) {
                // Stores the Boolean obj as the virtual cellphone preference; other obj types are
                // ignored.
                if (msg.obj instanceof Boolean) {
                    boolean isVirtualMobileMeetingOpen = (boolean) msg.obj;
                    UserPreferences.getInstance().setVirtualCellPhone(isVirtualMobileMeetingOpen);
                }
            }
        }

    }

    /**
     * Asks the service to query the logged-in user's data by user id. onResume calls it only when
     * the preference asks.
     */
    private void syncUserAccount() {
        try {
            if (getAIDLService() != null && getAIDLService().getLoginUser() != null) {
                getAIDLService().queryUserCmr2(getAIDLService().getLoginUser().getId());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the expiring-password dialog for error code 201 when retryLogin is false, and stores
     * the status update time for the user and enterprise. Login modes loginModeOther,
     * loginModeWeChat and AnonymousLoginMeeting skip all of this.
     */
    private void handleAccountStatus(UIConfigModel.AccountStatus accountStatus) {
        L.i(TAG, "updateAccountState");
        // A null or empty login mode does not skip; the status is still checked.
        String loginMode = new VulturePreferences(this).getString("loginMode");
        if (!StringUtils.isEmpty(loginMode) && ("loginModeOther".equals(loginMode)
                || "loginModeWeChat".equals(loginMode)
                || "AnonymousLoginMeeting".equals(loginMode))) {
            return;
        }
        // A null status is ignored.
        if (accountStatus != null) {
            boolean retryLogin = accountStatus.isRetryLogin();
            int errorCode = accountStatus.getErrorCode();
            long updateTimeMillis = accountStatus.getUpdateTimeMillis();
            L.i(TAG, "updateTimeMillis: " + updateTimeMillis);
            // Example: retryLogin false with errorCode 201 shows the dialog; errorCode 203 or
            // retryLogin true shows nothing.
            if (!retryLogin && errorCode != 203 && errorCode == 201) {
                showPasswordExpiringDialog();
                if (userProfile != null) {
                    // The time is stored only once the profile is loaded.
                    UiConfigPreferences.getInstance().setLoginUpdateTime(userProfile.getId(), userProfile.getEnterpriseId(), updateTimeMillis);
                }
            }
        }
    }

    /**
     * Stores ticket validity and group id from the service. A new or changed group id stores the
     * ticket fields and rebuilds the dialog if valid; a valid-to-invalid change closes it. A
     * repeated group id changes nothing beyond validity.
     */
    private void handlePriceTickets(TicketsBean ticketsBean) {
        if (ticketsBean != null) {
            L.i(TAG, "priceTicketSuccess: " + ticketsBean.isValid());
            // Validity is stored before the group-id check, so even an unchanged group updates it.
            TicketPreferences.getInstance().setTicketValid(UrlManager.getCurrentUserId(), ticketsBean.isValid());
            String voucherInfoGroupId = TicketPreferences.getInstance().getVoucherInfoGroupId(UrlManager.getCurrentUserId());
            // Example: stored "g1" and received "g1" returns at the else below; received "g2"
            // stores "g2" and continues.
            if (StringUtils.isEmpty(voucherInfoGroupId)) {
                TicketPreferences.getInstance().setVoucherInfoGroupId(UrlManager.getCurrentUserId(), ticketsBean.getVoucherInfoGroupId());
            } else if (StringUtils.isNotEmpty(voucherInfoGroupId) &&
                    !voucherInfoGroupId.equals(ticketsBean.getVoucherInfoGroupId())) {
                TicketPreferences.getInstance().setVoucherInfoGroupId(UrlManager.getCurrentUserId(), ticketsBean.getVoucherInfoGroupId());
            } else {
                // Same group as before: the dialog is not shown again.
                return;
            }
            // The preference writes below must precede showPriceTicketDialog, which reads them.
            if (ticketsBean.isValid()) {
                int moneyAmount = ticketsBean.getMoneyAmount();
                List<TicketsBean.ReceiveLastItemListBean> bean = ticketsBean.getReceiveLastItemList();
                TicketPreferences.getInstance().setMoneyAmount(moneyAmount);
                TicketPreferences.getInstance().setTypeGroup(ticketsBean.getTypeGroup());

                TicketPreferences.getInstance().setReceiveLastItemList(bean);
                TicketPreferences.getInstance().setVoucherInfoId(ticketsBean.getVoucherInfoId());
                TicketPreferences.getInstance().setMoneyUrl(ticketsBean.getMoneyImgUrl());
                // Returns only when the static instance is both finishing and destroyed.
                if (MainActivity.getInstance().isFinishing()
                        && MainActivity.getInstance().isDestroyed()) {
                    return;
                }
                // Dropping the old dialog makes showPriceTicketDialog build a new one with this
                // ticket's text.
                if (priceTicketsDialog != null) {
                    priceTicketsDialog = null;
                }
                showPriceTicketDialog(ticketsBean);
            } else if (priceTicketsDialog != null && priceTicketsDialog.isVisible()) {
                priceTicketsDialog.dismissAllowingStateLoss();
                priceTicketsDialog = null;
            }
        } else {
            // A null bean marks the ticket invalid for the current user.
            TicketPreferences.getInstance().setTicketValid(UrlManager.getCurrentUserId(), false);
            if (priceTicketsDialog != null && priceTicketsDialog.isVisible()) {
                priceTicketsDialog.dismissAllowingStateLoss();
                priceTicketsDialog = null;
            }
        }
    }

    /**
     * Marks the ticket invalid and hides a visible dialog. The dialog object is kept;
     * handlePriceTickets clears it before any later show.
     */
    private void onPriceTicketFail() {
        L.i(TAG, "priceTicketFail");
        TicketPreferences.getInstance().setTicketValid(UrlManager.getCurrentUserId(), false);
        if (priceTicketsDialog != null && priceTicketsDialog.isVisible()) {
            priceTicketsDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Fetches the combined message list from the service and turns it into badge text. Runs from
     * onServiceConnected and code 4004; remote errors are logged.
     */
    private void refreshUnreadMessages(){
        try {
            if (getAIDLService() != null) {
                List<UnitedMessage> unitedMessages = getAIDLService().getUnitedMessages();
                updateMessageBadge(unitedMessages);
            }
        } catch (RemoteException e) {
            L.e("aidl exception", e);
        }
    }
}
