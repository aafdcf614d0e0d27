/*
 * Lets the user type a name and apply to join the enterprise whose id and name came in the intent.
 * The apply tap shows a wait dialog and calls applyJoinEnterprise on the remote service; results
 * arrive as messages 5050 and 5051 through ApplyMessageHandler, which getMessenger wraps. The
 * handler acts on them at once when the screen is in front, and otherwise stores the latest one in
 * pendingResult for onResume. Success, back and the toolbar arrow then continue the guide through
 * onSyncInviteFriendResult, using the friend-request list from message 4072, or else just finish.
 */
package com.valvirex.android.enterprise;

import app.remote.IServiceAidl;
import android.content.Intent;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.utils.SafeHandler;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.login.InviteMsgActivity;
import com.valvirex.android.rest.model.FriendReqData;
import com.valvirex.android.rest.model.NC20Response;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.CheckUtil;
import com.google.gson.Gson;
import com.jalrovik.common.widget.button.ButtonStyle;
import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.common.widget.dialog.ProgressDialog;
import com.jalrovik.net.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ApplyToJoinEnterpriseActivity extends BaseMobileActivity implements View.OnClickListener{
    private static final String LOG_TAG = "ApplyToJoinEnterpriseActivity";
    /**
     * Keys for the intent extras that initView reads; EXTRA_FROM decides the routing after
     * success, back and the toolbar arrow.
     */
    public static final String EXTRA_FROM = "flag_intent_from";
    public static final String EXTRA_ENTERPRISE_ID = "flag_intent_enterpriseId";
    public static final String EXTRA_ENTERPRISE_NAME = "flag_intent_enterpriseName";
    private EditText nameInput;
    private TextView enterpriseNameView;
    private ButtonStyle applyButton;
    private String applyName;
    private String fromSource;
    private String enterpriseId;
    private String enterpriseName;
    private Messenger messenger;
    private ProgressDialog waitDialog;
    /**
     * Replaced whole by message 4072; if that message never arrives, the list stays empty and the
     * guide goes to the main screen.
     */
    private List<FriendReqData> friendReqs= new ArrayList<>();
    /**
     * Holds a copy of the latest 5050 or 5051 result that arrived while the screen was in the
     * background; a newer one replaces it, and onResume clears it before handling.
     */
    private Message pendingResult;

    /**
     * Copies each friend request into a UserProfile for InviteMsgActivity, then finishes so back
     * from the list does not return here.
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
     * The failure bundle says whether "data" is JSON, and only then is it parsed into
     * NC20Response. Errors 3064 and 3065 get their own toasts; any other code, non-JSON data or a
     * null parse result, which Gson gives for a null string, gets the generic failure toast.
     */
    private void handleApplyFail(Bundle data) {
        dismissWaitDialog();

        boolean isJson = data.getBoolean("isJSON");
        String errorMessage = data.getString("data");
        NC20Response enterpriseResponse = null;
        if (isJson) {
            enterpriseResponse = new Gson().fromJson(errorMessage, NC20Response.class);
        }
        if (enterpriseResponse != null) {
            if (enterpriseResponse.getErrorCode() == 3064) {
                ToastUtil.showToast(this, R.string.user_apply_has_exit_company_tip, Toast.LENGTH_SHORT);
            } else if (enterpriseResponse.getErrorCode() == 3065) {
                ToastUtil.showToast(this, R.string.user_no_apply_tip, Toast.LENGTH_SHORT);
            } else {
                ToastUtil.showToast(this, R.string.user_apply_fail_tip, Toast.LENGTH_SHORT);
            }
        } else {
            ToastUtil.showToast(this, R.string.user_apply_fail_tip, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Dismisses the wait dialog and routes the same way as back, then shows the success toast
     * after that routing has begun.
     */
    private void handleApplySuccess() {
        dismissWaitDialog();
        if (!StringUtils.isEmpty(fromSource)) {
            if (fromSource.equals("flag_intent_guide")) {
                onSyncInviteFriendResult();
            }
        } else {
            finish();
        }
        ToastUtil.showToast(this, R.string.user_apply_success_tip, Toast.LENGTH_SHORT);
    }

    /**
     * Reads the three extras and wires the apply button and the toolbar arrow; the arrow hides the
     * keyboard and then routes like back, but without the super call.
     */
    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.dialog_apply_join);

        fromSource = getIntent().getStringExtra(EXTRA_FROM);
        enterpriseId = getIntent().getStringExtra(EXTRA_ENTERPRISE_ID);
        enterpriseName = getIntent().getStringExtra(EXTRA_ENTERPRISE_NAME);
        applyButton = findViewById(R.id.bt_apply_join);
        enterpriseNameView = findViewById(R.id.tv_enterprise_name);
        nameInput = findViewById(R.id.et_input_user_name);
        applyButton.setOnClickListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputMethod();
                if (!StringUtils.isEmpty(fromSource)) {
                    if (fromSource.equals("flag_intent_guide")) {
                        onSyncInviteFriendResult();
                    }
                } else {
                    finish();
                }
            }
        });

        enterpriseNameView.setText(enterpriseName);
        nameInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the field turns its cursor on, and nothing in this screen turns it off
                // again.
                nameInput.setCursorVisible(true);
            }
        });
    }

    /**
     * Builds the dialog once, without cancel, and reuses it. It is added with
     * commitAllowingStateLoss, so showing it after the state has been saved does not throw the way
     * commit() would.
     */
    private void showWaitDialog() {
        if (waitDialog == null) {
            waitDialog = new ProgressDialog.ProgressDialogBuilder()
                    .build();
            waitDialog.setCancelable(false);
        }
        getSupportFragmentManager().beginTransaction().add(waitDialog, LOG_TAG).commitAllowingStateLoss();
        L.i(LOG_TAG, "show wait dialog");
    }

    /**
     * Acts only on a dialog that is currently visible; before the first show, or while its add is
     * still pending, this does nothing.
     */
    public void dismissWaitDialog() {
        L.i(LOG_TAG, "dismiss wait dialog");
        if (waitDialog != null && waitDialog.isVisible()) {
            waitDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public Messenger getMessenger() {
        if (messenger == null) {
            messenger = new Messenger(new ApplyMessageHandler(this));
        }
        return messenger;
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen whatever the source, so the user can always leave it; the guide
        // then goes on to its next step.
        super.onBackPressed();
        if (!StringUtils.isEmpty(fromSource)) {
            if (fromSource.equals("flag_intent_guide")) {
                onSyncInviteFriendResult();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored result is taken and cleared before it is handled, so it is handled only once,
        // even if handling starts another screen.
        if (pendingResult != null) {
            Message result = pendingResult;
            pendingResult = null;
            handleApplyResult(result);
        }
    }

    private void handleApplyResult(Message msg) {
        // Any code other than 5050 or 5051 is ignored; for 5051 msg.obj must hold the failure
        // Bundle.
        switch (msg.what) {
            case 5050:
                handleApplySuccess();
                break;
            case 5051:
                handleApplyFail((Bundle) msg.obj);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_apply_join:
                // The name is trimmed first, so input made only of spaces counts as empty and gets
                // the prompt toast instead of a request.
                applyName = nameInput.getText().toString().trim();
                if (StringUtils.isNotEmpty(applyName)) {
                    sendApplyRequest(applyName);
                } else {
                    ToastUtil.showToast(this, R.string.string_input_realname, Toast.LENGTH_SHORT);
                }
                break;
        }

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        // From M on, the light-status-bar flag turns the status bar icons dark so they stay
        // visible on the white bar; below M only the colour can be set, after the window flags are
        // adjusted. All of this runs before super.onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            /**
             * 将状态栏颜色修改为白色
             */
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            /**
             * 先关闭透明状态栏属性FLAG_TRANSLUCENT_STATUS
             */
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            /**
             * 设置状态栏为绘制模式，在状态栏位置进行颜色绘制
             */
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_to_join_enterprise);
        initView();
    }

    @Override
    protected void onMessage(Message msg) {
        super.onMessage(msg);
        // Only message 4072 carrying a List is used; the cast is unchecked, so its elements are
        // taken to be FriendReqData.
        if (4072==msg.what){
            if(msg.obj instanceof List){
                friendReqs = (List<FriendReqData>) msg.obj;
            }
        }
    }

    /**
     * Goes to the invitation list when at least one friend request has arrived, and otherwise to
     * goMainActivity().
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
    }

    private void sendApplyRequest(String name) {
        // The wait dialog is shown before the call. The success and failure handlers, or a failed
        // call, dismiss it, and nothing is sent without a bound service.
        if (getAIDLService() != null) {
            try {
                showWaitDialog();
                // The third argument is a fixed source label that goes with every apply request.
                getAIDLService().applyJoinEnterprise(enterpriseId, name, "APP_SEARCH");
            } catch (RemoteException e) {
                e.printStackTrace();
                // The wait dialog's add is still pending here, so dismissWaitDialog, which acts only
                // on a visible dialog, would miss it; a removal queued behind the add takes it down.
                getSupportFragmentManager().beginTransaction().remove(waitDialog).commitAllowingStateLoss();
                ToastUtil.showToast(this, R.string.user_apply_fail_tip, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Receives this activity's service messages; SafeHandler passes the activity into
     * handleMessage alongside each message.
     */
    private static final class ApplyMessageHandler extends SafeHandler<ApplyToJoinEnterpriseActivity> {
        private ApplyMessageHandler(ApplyToJoinEnterpriseActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(ApplyToJoinEnterpriseActivity activity, Message msg) {
            // Results that arrive while this screen is not in front are kept and handled on resume,
            // so the dialog and routing only react in the foreground.
            if (!CheckUtil.isForeground(activity, activity.getLocalClassName())) {
                if (msg.what == 5050 || msg.what == 5051) {
                    // Message.obtain makes a copy because the looper recycles the original once
                    // handleMessage returns; only 5050 and 5051 are kept, and other background
                    // messages are dropped.
                    activity.pendingResult = Message.obtain(msg);
                }
                return;
            }
            activity.handleApplyResult(msg);
        }
    }
}
