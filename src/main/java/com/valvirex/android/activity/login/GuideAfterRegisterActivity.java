/*
 * Shows the first screen after sign-up and sends the user on to a meeting, QR scan, trial meeting,
 * invitation list or main screen. onCreate picks which layout to show from the stored
 * national-activity data and wires every button. Once the service is ready it asks for a remote
 * sync. A 4072 message fills friendReqs. Every skip button reads friendReqs when tapped and goes
 * to InviteMsgActivity when it holds entries, otherwise to the main screen.
 */
package com.valvirex.android.activity.login;

import app.remote.IServiceAidl;
import custom.app.analytics.EventTracker;
import android.content.Intent;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.business.actions.QrCodeCaptureActivity;
import com.valvirex.android.activity.business.actions.StartMeetingActivity;
import com.valvirex.android.intent.IntentActions;
import com.valvirex.android.net.bean.NationalResponse;
import com.valvirex.android.preferences.UserPreferences;
import com.valvirex.android.rest.model.FriendReqData;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.PermissionUtils;
import com.dalralia.call.activity.VideoPreviewActivity;
import com.dalralia.call.bean.CallMeetingParam;
import com.jalrovik.common.widget.dialog.AlertDialogHelper;
import com.jalrovik.common.widget.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class GuideAfterRegisterActivity extends BaseMobileActivity {

    private final static String TAG = "GuideAfterRegisterActivity";

    private TextView descriptionText;
    private TextView firstDescribeText;
    private TextView secondDescribeText;
    private TextView thirdDescribeText;
    private TextView fourDescribeText;
    private TextView skipNationText;
    private AlertDialogHelper dialog;
    private RelativeLayout nationalLayout;
    private RelativeLayout ordinaryLayout;
    private Button nationalMeetingButton;
    private TextView conferenceNumberText;
    private RelativeLayout experienceLayout;
    private Button experienceButton;
    private Button skipButton;
    private Button nextButton;

    private String cmrNumber;
    private TextView cmrNumberText;
    /**
     * Starts empty and is replaced only by a 4072 message, so a skip tapped before that message
     * arrives goes straight to the main screen.
     */
    private List<FriendReqData> friendReqs = new ArrayList<>();
    private NationalResponse nationalResponse;

    /**
     * Put under EXTRA_FLAG_INTENT_GUIDE_FROM when starting the meeting or scan screens, so they
     * can tell they were opened from this guide.
     */
    public static final String FLAG_INTENT_GUIDE = "flag_intent_guide";
    public static final String EXTRA_FLAG_INTENT_GUIDE_FROM = "flag_intent_guide_from";
    /**
     * Read once in onCreate to fill the cmr_number text.
     */
    public static final String EXTRA_CMR_NUMBER = "m_cmr_number";


    /**
     * The body is empty and does not call super, so the back key does nothing; the user can only
     * leave through one of the buttons.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
        case 4072:// 获取邀请的联系人
            // Any other object type leaves the previous list in place.
            if (msg.obj instanceof List) {
                friendReqs = (List<FriendReqData>) msg.obj;
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onViewAndServiceReady(IServiceAidl service) {
        synRemoteData();
    }

    public void synRemoteData() {
        try {
            // RemoteException is only printed; the screen still works, and friendReqs just stays
            // as it was.
            getAIDLService().syncRemoteData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // On M and above the bar turns white and SYSTEM_UI_FLAG_LIGHT_STATUS_BAR switches to dark
        // icons so they stay visible. On Lollipop to L-MR1 the translucent flag is cleared and
        // bar-background drawing is enabled, which setStatusBarColor needs to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_after_register);

        nationalLayout = findViewById(R.id.rela_ational);
        ordinaryLayout = findViewById(R.id.rela_ordinary);
        experienceLayout = findViewById(R.id.rela_experience);
        nationalMeetingButton = findViewById(R.id.bt_national_meeting);
        conferenceNumberText = findViewById(R.id.tv_conference_number);
        experienceButton = findViewById(R.id.bt_experience);
        firstDescribeText = findViewById(R.id.tv_first_describe);
        secondDescribeText = findViewById(R.id.tv_second_describe);
        skipNationText = findViewById(R.id.tv_nation_skip);
        thirdDescribeText = findViewById(R.id.tv_third_describe);
        fourDescribeText = findViewById(R.id.tv_four_describe);
        skipButton = findViewById(R.id.bt_skip);

        // Shows the national layout only when the stored data exists, its activity is started and
        // its number is non-empty; every other case, including no stored data, shows the
        // experience layout. The ordinary layout is hidden in all three branches.
        nationalResponse = UserPreferences.getInstance().getNationalBean();
        if (nationalResponse != null) {
            if (nationalResponse.isActivityStart() && !TextUtils.isEmpty(nationalResponse.getNumber())) {
                nationalLayout.setVisibility(View.VISIBLE);
                ordinaryLayout.setVisibility(View.GONE);
                experienceLayout.setVisibility(View.GONE);

                // Shows the count with a suffix appended, e.g. a count of 5 becomes "5方".
                thirdDescribeText.setText(nationalResponse.getCount() + "方");
                conferenceNumberText.setText(nationalResponse.getNumber());
            } else {
                nationalLayout.setVisibility(View.GONE);
                ordinaryLayout.setVisibility(View.GONE);
                experienceLayout.setVisibility(View.VISIBLE);
            }
        } else {
            nationalLayout.setVisibility(View.GONE);
            ordinaryLayout.setVisibility(View.GONE);
            experienceLayout.setVisibility(View.VISIBLE);
        }


        cmrNumber = getIntent().getStringExtra(EXTRA_CMR_NUMBER);
        cmrNumberText = findViewById(R.id.cmr_number);
        // An empty extra leaves the field blank.
        if (cmrNumber.length() > 0) {
            cmrNumberText.setText(cmrNumber.substring(0, 1) + cmrNumber.substring(1, cmrNumber.length()));
        } else {
            cmrNumberText.setText("");
        }
        // Does the same as the national meeting button: it tracks the event, opens
        // StartMeetingActivity tagged with the guide flag and login source, then finishes.
        findViewById(R.id.iknow).setOnClickListener(v -> {
            EventTracker.trackEvent(GuideAfterRegisterActivity.this, "cmr_first_introduction_join_meeting");
            Intent intent = new Intent(GuideAfterRegisterActivity.this, StartMeetingActivity.class);
            intent.putExtra(EXTRA_FLAG_INTENT_GUIDE_FROM, FLAG_INTENT_GUIDE);
            intent.putExtra("page_source", "login");
            startActivity(intent);
            finish();
        });
        findViewById(R.id.tv_skip).setOnClickListener(v -> {
            EventTracker.trackEvent(GuideAfterRegisterActivity.this, "cmr_first_introduction_skip");
            // 判断是否有邀请
            onSyncInviteFriendResult();
        });
        skipNationText.setOnClickListener(v -> {
            EventTracker.trackEvent(GuideAfterRegisterActivity.this, "cmr_first_introduction_skip");
            // 判断是否有邀请
            onSyncInviteFriendResult();
        });
        // On M and above the camera permission is asked for at runtime; if it is denied, nothing
        // happens. Below M the permission is granted at install, so the scanner opens at once. In
        // both paths a SecurityException shows the camera and audio tip instead of crashing.
        findViewById(R.id.bt_nc20_scan).setOnClickListener(v -> {
            EventTracker.trackEvent(GuideAfterRegisterActivity.this, "cmr_first_introduction_scan");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionUtils.requestCamera(GuideAfterRegisterActivity.this, granted -> {
                    if (granted) {
                        try {
                            Intent intent = new Intent(GuideAfterRegisterActivity.this, QrCodeCaptureActivity.class);
                            intent.putExtra(EXTRA_FLAG_INTENT_GUIDE_FROM, FLAG_INTENT_GUIDE);
                            startActivity(intent);
                            finish();
                        } catch (SecurityException e) {
                            e.printStackTrace();
                            ToastUtil.showResource(GuideAfterRegisterActivity.this, R.string.permission_camera_and_audio_tips, Toast.LENGTH_LONG);
                        }
                    }
                });
            } else {
                try {
                    Intent intent = new Intent(GuideAfterRegisterActivity.this, QrCodeCaptureActivity.class);
                    intent.putExtra(EXTRA_FLAG_INTENT_GUIDE_FROM, FLAG_INTENT_GUIDE);
                    startActivity(intent);
                    finish();
                } catch (SecurityException e) {
                    e.printStackTrace();
                    ToastUtil.showResource(GuideAfterRegisterActivity.this, R.string.permission_camera_and_audio_tips, Toast.LENGTH_LONG);
                }
            }
        });
        nationalMeetingButton.setOnClickListener(v -> {
            EventTracker.trackEvent(GuideAfterRegisterActivity.this, "cmr_first_introduction_join_meeting");
            Intent intent = new Intent(GuideAfterRegisterActivity.this, StartMeetingActivity.class);
            intent.putExtra(EXTRA_FLAG_INTENT_GUIDE_FROM, FLAG_INTENT_GUIDE);
            intent.putExtra("page_source", "login");
            startActivity(intent);
            finish();
        });

        findViewById(R.id.tv_skip_main).setOnClickListener(v -> {
            EventTracker.trackEvent(GuideAfterRegisterActivity.this, "experience_page_skip");
            onSyncInviteFriendResult();
        });

        // Unlike the other skip controls, this one records no tracking event.
        skipButton.setOnClickListener(v -> onSyncInviteFriendResult());

        // The main screen opens under the preview, as it receives the preview's join and dials it.
        experienceButton.setOnClickListener(v -> {
            //跳转到体验会议的页面
            Intent  intent =new Intent(this, VideoPreviewActivity.class);
            CallMeetingParam callMeetingParam =new CallMeetingParam();
            callMeetingParam.setAction(IntentActions.Call.VIDEO_PREVIEW);
            // Each stream starts muted when its permission is missing, e.g. no microphone
            // permission means audio mute is TRUE while video can still be on.
            callMeetingParam.setAudioMute(!PermissionUtils.isAudioPermission(this)? Boolean.TRUE:Boolean.FALSE);
            callMeetingParam.setVideoMute(!PermissionUtils.isCameraPermission(this)? Boolean.TRUE:Boolean.FALSE);
            callMeetingParam.setMeetingMode(0);
            callMeetingParam.setIntentFrom("intent_guide");
            callMeetingParam.setConferenceNo("188188");
            intent.putExtra("callMeetingParam", callMeetingParam);
            goMainActivity();
            startActivity(intent);

        });
    }

    /**
     * Copies each request into a UserProfile for the parcelable extra. The request's message id
     * goes into the extend field, which InviteMsgActivity later passes to deleteUserNotification
     * for declined invites.
     */
    private void gotoInviteMsgActivity(List<FriendReqData> friendReqs) {
        Intent intent = new Intent(this, InviteMsgActivity.class);
        ArrayList<UserProfile> users = new ArrayList<UserProfile>();
        for (FriendReqData friendReq : friendReqs) {
            UserProfile user = new UserProfile();
            user.setId(friendReq.getId());
            user.setCellPhone(friendReq.getCellPhone());
            user.setDisplayName(friendReq.getDisplayName());
            user.setProfilePicture(friendReq.getProfilePicture());

            user.setExtend(friendReq.getMsgId());
            users.add(user);
        }
        intent.putParcelableArrayListExtra(InviteMsgActivity.EXTRA_INVITATION_LIST, users);
        startActivity(intent);
        finish();
    }

    /**
     * For example, two pending requests open the invite screen listing both, while zero opens the
     * main screen.
     */
    public void onSyncInviteFriendResult() {
        int num = friendReqs.size();
        L.i("onSyncInviteFriendResult:inviteCount=" + num + "  friendReqs:" + friendReqs);
        if (num > 0) {
            gotoInviteMsgActivity(friendReqs);
        } else {
            goMainActivity();
        }
    }

}
