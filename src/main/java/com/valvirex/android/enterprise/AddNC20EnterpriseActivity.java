/*
 * Shows the user's cloud meeting room number and lets them send an invite to it or skip ahead.
 * When the remote service is ready, onViewAndServiceReady reads the login and the room, then asks
 * the service for a share URL and for copy-link content. The replies come back through onMessage
 * and fill shareUrl and the room fields that shareToWeixin needs before it can share. A
 * friend-request list, delivered the same way, decides whether skip or back leads to the
 * invitation list or the main screen. An invite tap sets a flag so the next onRestart moves on to
 * MainActivity, and onResume keeps showing the bind-success dialog until it is confirmed.
 */
package com.valvirex.android.enterprise;

import app.remote.IServiceAidl;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Point;
import android.log.L;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.activity.login.InviteMsgActivity;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.preferences.EnterprisePreferences;
import com.valvirex.android.preferences.UserPreferences;
import com.valvirex.android.share.InviteShareHelper;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.CopyLinkContentModel;
import com.valvirex.android.rest.model.FriendReqData;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.KeywordUtil;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.net.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AddNC20EnterpriseActivity extends BaseMobileActivity implements View.OnClickListener {

    /**
     * Intent extra keys read in initView; EXTRA_FROM is also the key used when starting
     * MainActivity, with EXTRA_NC20's string as its value. The count and limit-time extras are
     * read with getStringExtra, so a sender that puts numbers instead of strings leaves them null.
     */
    public static final String EXTRA_FROM = "flag_intent_from";
    public static final String EXTRA_NC20 = "flag_intent_nc20";
    public static final String EXTRA_NC20_DISPLAY_NAME = "flag_intent_NC20DisplayName";
    public static final String EXTRA_DEVICE_TYPE = "flag_intent_deviceType";
    public static final String EXTRA_CLOUD_NUMBER = "flag_intent_cloudNumber";
    public static final String EXTRA_COUNT = "flag_intent_count";
    public static final String EXTRA_LIMIT_TIME = "flag_intent_limitTime";
    public static final String EXTRA_IS_SHOW_DIALOG = "flag_intent_isShowDialog";
    private static final String LOG_TAG = "AddNC20EnterpriseActivity";

    private TextView skipText;
    private TextView cloudRoomText;
    private Button weixinInviteButton;
    /**
     * Only the value "flag_intent_guide" continues the guide on skip or back; null or empty just
     * finishes, and any other value leaves this screen as it is on skip.
     */
    private String guideFrom;//判断是哪里过来的
    private String userKey;
    private LoginResponse loginResponse;
    private CloudMeetingRoom cloudMeetingRoom;
    private String cloudMeetingRoomId;
    private String cloudMeetingNumber;
    private DatabaseAccessor databaseAccessor;
    private String savedMeetingNumber;
    /**
     * Starts empty and is replaced whole by message 4072; while it is empty, the guide goes on to
     * the main screen instead of the invitation list.
     */
    private List<FriendReqData> friendReqs= new ArrayList<>();
    /**
     * Starts as "" so shareToWeixin treats the URL as missing until a reply to message 4611 or
     * 5028 fills it in.
     */
    private String shareUrl = "";
    /**
     * Set on every invite tap, whether or not a share actually started; onRestart reads it and
     * navigateToMain passes it on.
     */
    private boolean clickedWeixinInvite;
    private String nc20DisplayName;//设备名字
    private String deviceType;
    private String cloudNumber;
    private String limitTime;
    private String inviteCount;
    private boolean showDialog;
    private AlertDialog alertDialog;
    /**
     * Becomes true only from the dialog's confirm button, because the dialog cannot be cancelled
     * any other way.
     */
    private boolean dialogConfirmed;
    private String dialogTip;
    private String displayName;
    private long userId;

    /**
     * Copies each friend request, in list order, into a UserProfile and hands the list to
     * InviteMsgActivity under "invitation_list". This screen then finishes, so back from the list
     * does not return here.
     */
    private void gotoInviteMsgActivity(List<FriendReqData> friendReqs) {
        Intent intent = new Intent(this, InviteMsgActivity.class);
        ArrayList<UserProfile> userProfileList = new ArrayList<>();
        for (FriendReqData friendReqData : friendReqs) {
            UserProfile userProfile = new UserProfile();
            userProfile.setId(friendReqData.getId());
            userProfile.setCellPhone(friendReqData.getCellPhone());
            userProfile.setDisplayName(friendReqData.getDisplayName());
            userProfile.setProfilePicture(friendReqData.getProfilePicture());
            userProfile.setExtend(friendReqData.getMsgId());//extend字段用于保存msgUUID
            userProfileList.add(userProfile);
        }
        intent.putParcelableArrayListExtra("invitation_list", userProfileList);
        startActivity(intent);
        finish();
    }

    /**
     * Binds the views and reads the intent extras once; it needs the layout in place, which
     * onCreate sets up just before calling it.
     */
    private void initView() {
        skipText = findViewById(R.id.tv_skip);
        skipText.setOnClickListener(this);
        cloudRoomText = findViewById(R.id.tv_cloud_room);
        weixinInviteButton = findViewById(R.id.bt_weixin_invite);

        // Only Chinese and English get a resized button and their own background image; any other
        // language keeps the size and background from the layout.
        String language = getResources().getConfiguration().locale.getLanguage();
        if (language.equals("zh")) {
            ViewGroup.LayoutParams layoutParams = weixinInviteButton.getLayoutParams();
            layoutParams.width = DensityUtils.dpToPx(170.0F);
            layoutParams.height = DensityUtils.dpToPx(95.0F);
            weixinInviteButton.setLayoutParams(layoutParams);
            weixinInviteButton.setBackground(  getResources().getDrawable(R.drawable.weixin_add_image));
        }else if(language.equals("en")){
            ViewGroup.LayoutParams layoutParams = weixinInviteButton.getLayoutParams();
            layoutParams.width = DensityUtils.dpToPx(215.0F);
            layoutParams.height = DensityUtils.dpToPx(95.0F);
            weixinInviteButton.setLayoutParams(layoutParams);
            weixinInviteButton.setBackground(  getResources().getDrawable(R.drawable.weixin_invite_image_enterprise));
        }

        weixinInviteButton.setOnClickListener(this);
        guideFrom = getIntent().getStringExtra("flag_intent_guide_from");
        nc20DisplayName = getIntent().getStringExtra(EXTRA_NC20_DISPLAY_NAME);
        deviceType = getIntent().getStringExtra(EXTRA_DEVICE_TYPE);
        cloudNumber = getIntent().getStringExtra(EXTRA_CLOUD_NUMBER);
        showDialog = getIntent().getBooleanExtra(EXTRA_IS_SHOW_DIALOG,false);
        inviteCount = getIntent().getStringExtra(EXTRA_COUNT);
        limitTime = getIntent().getStringExtra(EXTRA_LIMIT_TIME);

        databaseAccessor = new DatabaseAccessor();
        // A meeting number saved in preferences is shown at once; onViewAndServiceReady overwrites
        // it when the service reports a current room.
        savedMeetingNumber = UserPreferences.getInstance().getStringForKey("cloudMeetingNumber");
        if(!StringUtils.isEmpty(savedMeetingNumber)){
            cloudRoomText.setText(savedMeetingNumber);
        }
    }


    /**
     * Starts MainActivity with EXTRA_FROM set to EXTRA_NC20's string, the current time as the
     * share time and whether the invite was tapped, then finishes this screen.
     */
    private void navigateToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(EXTRA_FROM, EXTRA_NC20);
        intent.putExtra("flag_intent_weixin_share_time",System.currentTimeMillis());
        intent.putExtra("flag_intent_click_weixin",clickedWeixinInvite);
        startActivity(intent);
        finish();
    }

    /**
     * Shares only when both the share URL and the meeting number are known. Otherwise it asks the
     * service again for copy-link content and, if a room is known, for the share URL, then shows
     * an error toast; a later tap can succeed once message 5028 or 4611 has filled the missing
     * values.
     */
    @RequiresApi(api = 21)
    private void shareToWeixin() {
        L.i(LOG_TAG, "shareToWeixin shareUrl="+shareUrl +",cmrNumber="+cloudMeetingNumber);
        if (!StringUtils.isEmpty(shareUrl) && !StringUtils.isEmpty(cloudMeetingNumber)) {
            // The title and content come from string resources; the content's second line carries
            // the meeting number and the title carries the user's display name.
            String shareTitle = getString(R.string.themevalue, displayName);
            String startTime = getString(R.string.my_meeting_time_default);
            String contentText = getString(R.string.cmr_share_time, startTime) + "\n" + getString(R.string.cmr_share_content, cloudMeetingNumber);
            // the share expires one hour from now
            long dueTime = System.currentTimeMillis() + 3600000L;
            // InviteShareHelper derives the share code from shareUrl, and both the code and the
            // URL go into the mini-program share.
            String shareId = InviteShareHelper.getShareCode(shareUrl);
            L.i(LOG_TAG, "shareToWeixin shareCode="+shareId);
            InviteShareHelper.shareToMiniProgram(this, getString(R.string.click_join_meeting), contentText,
                    R.drawable.min_app_bg, shareTitle, startTime, String.valueOf(dueTime), cloudMeetingNumber, shareId, displayName,userId, shareUrl);
            // The invitation is reported only on this branch, that is, only when a share was
            // started.
            reportUserAction("invitation_by_wechat", getString(R.string.invitation_by_weixin), "clicked");
        } else {
            try {
                sendMeetingNotice(cloudMeetingNumber);
                // The share-URL request needs the room that onViewAndServiceReady stored; without
                // it only the copy-link request goes out.
                if (getAIDLService() != null && cloudMeetingRoom != null) {
                    getAIDLService().requestCmrShareUrl(cloudMeetingRoom.getId(), cloudMeetingRoom.getMeetingNumber());
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            ToastUtil.showToast(this, R.string.confluence_error_msg, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Asks the service for copy-link content for the given meeting number; onMessage takes a
     * CopyLinkContentModel from message 5028 and stores its URL. Nothing is sent without a bound
     * service, and a RemoteException is only printed.
     */
    public void sendMeetingNotice(String CMR) {
        try {
            if (getAIDLService() != null) {
                getAIDLService().requestCopyLink(CMR, null, null, null);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a dialog that cannot be cancelled, so its confirm button is the only way out; the
     * button dismisses it and sets dialogConfirmed so onResume stops showing it again.
     */
    public void showBindSuccessDialog(){
        final android.app.AlertDialog.Builder alert = new AlertDialog.Builder(this);
        View dialogBind = View.inflate(this, R.layout.dialog_alert_present_nc20,null);

        TextView tvDescribe = dialogBind.findViewById(R.id.describe);
        // The tip is formatted from three intent extras; an extra that was not sent appears as the
        // text "null". KeywordUtil gets the colour, the full tip and the cloud number as the
        // keyword.
        dialogTip = getString(R.string.nc_bind_success_dialog_tip,inviteCount,cloudNumber,limitTime);
        tvDescribe.setText(KeywordUtil.matcherSearchTitle(getResources().getColor(R.color.jalrovik_main_blue),dialogTip,cloudNumber));

        alert.setView(dialogBind);
        alert.setCancelable(false);

        alertDialog = alert.create();
        dialogBind.findViewById(R.id.btn_sure).setOnClickListener(view ->{
            alertDialog.dismiss();
            dialogConfirmed = true;
        });

        alertDialog.show();
        // The background and width are applied to the dialog's window after show(); the width is
        // 76% of the display width, so a 1080 px display gives (int) 820.8 = 820 px.
        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.bg_dialog);
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            Point point = new Point();
            display.getSize(point);
            layoutParams.width = (int) (point.x * 0.76);
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Unlike the skip button, back calls super.onBackPressed() first; the routing after it follows
     * the same rules as skip.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!StringUtils.isEmpty(guideFrom)) {
            if (guideFrom.equals("flag_intent_guide")) {
                onSyncInviteFriendResult();
            }
        }else{
            finish();
        }
    }

    @Override
    @RequiresApi(api = 21)
    public void onClick(View view) {
        // Skip routes like back but without the super call; the invite button sets the tap flag
        // before sharing so onRestart can act on it even if the share fails.
        switch (view.getId()) {
            case R.id.tv_skip:
                if (!StringUtils.isEmpty(guideFrom)) {
                    if (guideFrom.equals("flag_intent_guide")) {
                        onSyncInviteFriendResult();
                    }
                }else{
                    finish();
                }
                break;
            case R.id.bt_weixin_invite:
                clickedWeixinInvite = true;
                shareToWeixin();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so these calls come before
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_nc20_enterprise);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onMessage(Message msg) {
        // Handles service replies: 4611 carries the share-URL result, 4072 a friend-request list
        // and 5028 copy-link content. Objects of any other type are ignored, and the list cast is
        // unchecked, so its elements are taken to be FriendReqData.
        super.onMessage(msg);
        if (4611==msg.what) {
            handleShareResponse(msg);
        } else if (4072==msg.what){
            if(msg.obj instanceof List){
                friendReqs = (List<FriendReqData>) msg.obj;
            }
        }else if (5028==msg.what) {
            if (msg.obj instanceof CopyLinkContentModel) {
                handleCopyLinkContent((CopyLinkContentModel) msg.obj);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        guideFrom = getIntent().getStringExtra("flag_intent_guide_from");
        nc20DisplayName = getIntent().getStringExtra(EXTRA_NC20_DISPLAY_NAME);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the screen returns after being stopped, for example after the share
        // target; once the invite button has been tapped, that return moves on to MainActivity.
        if(clickedWeixinInvite){
            navigateToMain();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dialog is shown on a resume until it is confirmed, unless it is still showing.
        if(!dialogConfirmed && showDialog && (alertDialog == null || !alertDialog.isShowing())){
            showBindSuccessDialog();
        }
    }

    /**
     * Goes to the invitation list when message 4072 delivered at least one request, and otherwise
     * to goMainActivity(); an empty list and a list that never arrived give the same result.
     */
    public void onSyncInviteFriendResult() {
        int friendsSize = friendReqs.size();
        L.i("onSyncInviteFriendResult:inviteCount="+friendsSize+"  friendReqs:"+friendReqs);
        if(friendsSize > 0){
            gotoInviteMsgActivity(friendReqs);
        }else{
            goMainActivity();
        }
    }

    @Override
    protected void onViewAndServiceReady(IServiceAidl service) {
        super.onViewAndServiceReady(service);
        if (service != null) {
            try {
                loginResponse = service.getLoginResponse();
                cloudMeetingRoom = service.getCloudMeetingRoom();
                if (loginResponse != null && loginResponse.getUserProfile() != null) {
                    userKey = EnterprisePreferences.getInstance().getEnterpriseName(loginResponse.getUserProfile().getId());
                    displayName = loginResponse.getUserProfile().getDisplayName();
                    userId = loginResponse.getUserProfile().getId();
                }
                if (cloudMeetingRoom != null) {
                    cloudMeetingNumber = cloudMeetingRoom.getMeetingNumber();
                    cloudMeetingRoomId = cloudMeetingRoom.getId();
                    cloudRoomText.setText(cloudMeetingNumber);
                }
                if (cloudMeetingRoom != null) {
                    service.requestCmrShareUrl(cloudMeetingRoom.getId(), cloudMeetingRoom.getMeetingNumber());
                }
                sendMeetingNotice(cloudMeetingNumber);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void handleCopyLinkContent(CopyLinkContentModel copyLinkContent) {
        if (copyLinkContent != null) {
            shareUrl = copyLinkContent.getShareUrl();
            L.i(LOG_TAG, "handleCopyLinkContent, shareUrl : " + shareUrl);
        }

    }

    /**
     * The status comes from arg1. On 200 the URL, room id and number come from the data bundle,
     * and a null URL is stored as "" so shareToWeixin sees it as missing. On 403 only error 5003
     * shows a toast, and every other code is ignored.
     */
    private void handleShareResponse(Message msg) {
        int code = msg.arg1;
        if (code == 200) {
            String url = msg.getData().getString("shareUrl");
            if(url==null){
                shareUrl = "";
                L.e(LOG_TAG, "share url is null, please check data!");
            }else {
                shareUrl = url;
            }
            cloudMeetingRoomId = msg.getData().getString("cmrId");
            cloudMeetingNumber = msg.getData().getString("cmrNumber");
            L.i(AddNC20EnterpriseActivity.class.toString(), "onDone: versionResponse:" + shareUrl
                    + "     cmrId:" + cloudMeetingRoomId + "   cmrNumber:" + cloudMeetingNumber);
        } else if (code == 403) {
            RestMessage restMessage = (RestMessage) msg.obj;
            if (restMessage.getErrorCode() == 5003) {
                ToastUtil.showMessage(this, R.string.error_5003);
            }

        }
    }
}
