/*
 * Shows one enterprise contact passed in the intent as a serializable extra and lets the viewer
 * call it, dial its cmr number, or, as a super administrator, remove it from the enterprise.
 * onCreate builds the whole page from the contact alone. Header size and status bar depend on
 * whether there is an avatar, type 0 contacts get a phone layout, and other types get a device
 * layout with an icon chosen by client type. Once the service is bound, onViewAndServiceReady
 * fetches the login and current-user profiles that decide the delete button and the self-call
 * check. Service results then arrive through onMessage, which updates the cmr row, ends a removal
 * or reports a call state.
 */
package com.valvirex.android.contact.activity;

import android.graphics.Color;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.utils.PixelUtils;
import android.utils.imagecache.AvatarImageCache;
import android.utils.imagecache.ImageLoader;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.business.MakeCallManager;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.preferences.AppVersionPreferences;
import com.valvirex.android.preferences.EnterprisePreferences;
import com.valvirex.android.preferences.UserPreferences;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.rest.model.contact.EnterpriseError;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.shared.call.CallMode;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog;
import com.jalrovik.common.widget.dialog.ProgressDialog;
import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.net.manager.UrlManager;

import app.remote.IServiceAidl;

import io.jalrovik.rtc.internal.model.RemoteType;
import io.jalrovik.rtc.model.meeting.MeetingStateInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人详情展示
 */
public class EnterpriseContactDetailActivity extends BaseMobileActivity {

    /**
     * tag
     */
    private static final String TAG = EnterpriseContactDetailActivity.class.getSimpleName();

    /**
     * Intent key under which the caller must put a serializable DepartmentsMumber; without it
     * onCreate finishes at once.
     */
    public static final String EXTRA_ENTERPRISE_CONTACT = "m_enterprise_contact";

    /**
     * 联系人信息
     */
    private DepartmentsMumber contact;
    /**
     * loginResponse
     */
    private LoginResponse loginResponse;

    /**
     * Row for the cmr number; onMessage shows it when a non-empty number arrives with status 200,
     * and hides it again for contacts with an expiration time.
     */
    private RelativeLayout cmrLayout;
    private RelativeLayout dialPhoneLayout;
    private View phoneDividerLine;
    private RelativeLayout positionLayout;
    private TextView positionView;
    private TextView userTempView;
    private ImageView closeImage;

    /**
     * cmr号
     */
    private TextView cmrNumberView;
    /**
     * 联系人头像
     */
    private ImageView contactCaptureView;
    /**
     * 联系人名称
     */
    private TextView contactNameView;
    /**
     * 联系人Email
     */
    private TextView emailView;
    /**
     * 默认头像边框
     */
    private ImageView contactBorderView;
    /**
     * nemo设备
     */
    private ImageView nemoCaptureView;
    /**
     * 联系人电话
     */
    private TextView contactPhoneView;
    /**
     * 后台模糊头像
     */
    private ImageView backgroundImage;
    private ImageView blackBackgroundImage;

    private UserDevice userDevice;

    private UserProfile currentUser;
    /**
     * cmr号码
     */
    private String cmrNumber;

    private String tempNumber;

    /**
     * Read in onCreate from isEnableMuteMic and isEnableCloseCamera respectively, and passed in
     * this order as the two settings of every callWithSettings call on this page.
     */
    private boolean callVideoSetting;
    private boolean callMuteSetting;

    private DatabaseAccessor databaseAccessor;
    private Toolbar toolbar;

    public ImageLoader imageLoader;
    private AvatarImageCache avatarLoader;

    /**
     * Ids handed to removeUsers; the delete button resets it to just this contact's id before
     * asking for confirmation.
     */
    private List<String> selectedUserIds = new ArrayList<>();
    /**
     * True for super administrators; together with the login profile in onViewAndServiceReady it
     * decides whether the delete button shows.
     */
    private boolean canManageUsers;
    private Gson gson;

    /**
     * Enterprise-wide switch that hides the phone row whatever the contact's own hide value is.
     */
    private boolean hidePhoneOptions;
    private TextView promptNameView;
    private TextView promptPhoneView;
    private TextView deleteUserView;
    private View callGroupButton;

    /**
     * Created on first use by showWaitDialog and reused for later removals.
     */
    private ProgressDialog waitDialog;

    /**
     * Returns false until onViewAndServiceReady has set currentUser. For type-0 contacts the id must
     * parse as a long, or Long.parseLong throws NumberFormatException.
     */
    private boolean isSelf() {
        return contact.getType() == 0 && currentUser != null && Long.parseLong(contact.getId()) == currentUser.getId();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate and setContentView add content,
        // otherwise Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enterprise_contact_detail);
        // Without a contact nothing below can run, so the activity closes before touching any
        // view.
        contact = (DepartmentsMumber) getIntent().getSerializableExtra(EXTRA_ENTERPRISE_CONTACT);
        if (contact == null) {
            finish();
            return;
        }
        L.i(TAG, contact.toString());
        toolbar = findViewById(R.id.toolbar);
        backgroundImage = findViewById(R.id.bg_Operation_background);
        blackBackgroundImage = findViewById(R.id.bg_Operation_background_black);
        closeImage = findViewById(R.id.image_close);
        // An avatar switches to the tall header drawn under a transparent status bar, with a
        // floating close icon instead of the toolbar; without one the normal toolbar stays and the
        // header is shorter.
        if (contact != null && !TextUtils.isEmpty(contact.getAvatar())) {
            setTransparentStatusBar();
            adjustHeaderHeight(true);
            toolbar.setVisibility(View.GONE);
            closeImage.setVisibility(View.VISIBLE);
        } else {
            adjustHeaderHeight(false);
            toolbar.setVisibility(View.VISIBLE);
            closeImage.setVisibility(View.GONE);
        }

        closeImage.setOnClickListener(v -> finish());
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0.0F);
            getSupportActionBar().setTitle("");
        }
        callVideoSetting = AppVersionPreferences.getInstance().isEnableMuteMic();
        callMuteSetting = AppVersionPreferences.getInstance().isEnableCloseCamera();

        databaseAccessor = new DatabaseAccessor();
        gson = new Gson();
        imageLoader = ImageLoader.getInstance();
        avatarLoader = AvatarImageCache.getInstance();

        // Both lookups are keyed by the signed-in user id, so they describe the viewer rather than
        // the contact.
        canManageUsers = UserPreferences.getInstance().isSuperAdmin(UrlManager.getCurrentUserId());
        hidePhoneOptions = EnterprisePreferences.getInstance().isHidePhone(UrlManager.getCurrentUserId());

        promptNameView = findViewById(R.id.prompt_name);
        promptPhoneView = findViewById(R.id.prompt_phone);
        contactNameView = findViewById(R.id.contact_name);
        contactPhoneView = this.findViewById(R.id.contact_phone);

        contactCaptureView = this.findViewById(R.id.contact_capture);
        contactBorderView = this.findViewById(R.id.contact_border);
        nemoCaptureView = this.findViewById(R.id.nemo_capture);
        deleteUserView = this.findViewById(R.id.tv_delete_user);

        cmrLayout = findViewById(R.id.dial_cmr);
        cmrNumberView = this.findViewById(R.id.cmr_number);

        dialPhoneLayout = findViewById(R.id.dial_phone);
        phoneDividerLine = findViewById(R.id.view_phone_line);

        positionLayout = findViewById(R.id.rela_position);
        positionView = findViewById(R.id.tv_position);
        userTempView = findViewById(R.id.tv_user_temp);
        emailView = findViewById(R.id.contact_email_address);
        callGroupButton = findViewById(R.id.action_call_gb);
        callGroupButton.setOnClickListener(v -> onCallButtonPressed());
        // The literal text "null" is treated like an empty email: the email row is removed and its
        // divider made invisible, so the divider still takes space.
        if (!TextUtils.isEmpty(contact.getEmail())
                && !"null".equals(contact.getEmail())) {
            emailView.setText(contact.getEmail());
        } else {
            findViewById(R.id.layout_email_container).setVisibility(View.GONE);
            findViewById(R.id.email_divider_line).setVisibility(View.INVISIBLE);
        }

        // Type 0 is a person. Its cmr number is the phone with a leading 9, e.g. phone 12345 gives
        // 912345, and its avatar also feeds a blurred header background under a dark overlay.
        if (contact.getType() == 0) {
            cmrNumber = "9" + contact.getPhone();
            findViewById(R.id.call_button).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.cmr_number)).setText(cmrNumber);
            ((TextView) findViewById(R.id.phone_number)).setText(contact.getPhone());
            promptNameView.setText(R.string.prompt_user_name);
            contactNameView.setText(contact.getName());
            contactPhoneView.setText(contact.getPhone());
            if (PixelUtils.isNotEmpty(contact.getAvatar())) {
                blackBackgroundImage.setVisibility(View.VISIBLE);
            }
            imageLoader.displayUrlWithPlaceholder(contact.getAvatar(), contactCaptureView, R.drawable.ic_contact_big);

            imageLoader.displayUrlResourceBlur(contact.getAvatar(), backgroundImage, R.drawable.contact_detail_bg, true);
        } else {
            // Any other type is a device: the person avatar and border are replaced by the device
            // image, and the number is shown instead of a phone.
            findViewById(R.id.telphone_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.dial).setVisibility(View.GONE);
            findViewById(R.id.gap15).setVisibility(View.GONE);
            contactCaptureView.setVisibility(View.GONE);
            contactBorderView.setVisibility(View.GONE);

            contactNameView.setText(contact.getName());
            nemoCaptureView.setVisibility(View.VISIBLE);
            contactPhoneView.setText(contact.getNumber());

            promptNameView.setText(R.string.cmr_name);
            promptPhoneView.setText(R.string.prompt_nemo_number);
            // H323 numbers are cut at the last "##", so a##b##c shows as a##b; a number without
            // "##" shows unchanged.
            if (RemoteType.isH323(contact.getClientType())) {
                nemoCaptureView.setImageResource(R.drawable.ic_h323_big);
                String callNumber = contact.getNumber();
                if (!TextUtils.isEmpty(callNumber) && callNumber.contains("##")) {
                    callNumber = callNumber.substring(0, callNumber.lastIndexOf("##"));
                }
                contactPhoneView.setText(callNumber);
                showDefaultBackground();
            } else if (RemoteType.isBruce(contact.getClientType())) {
                nemoCaptureView.setImageResource(R.drawable.ic_me_big);
                showDefaultBackground();
            } else if (RemoteType.isTVBox(contact.getClientType())) {
                imageLoader.displayResourceWithOptions(nemoCaptureView, R.drawable.ic_ce_big, null);
                showDefaultBackground();
            } else {
                // Remaining client types use the contact's avatar, if it has one, through
                // setNemoAvatar.
                setNemoAvatar();
            }
        }

        // The enterprise setting wins; only when it is off does the contact's own hide value of
        // "PHONE" hide the row.
        if (hidePhoneOptions) {
            //企业禁止拨电话
            dialPhoneLayout.setVisibility(View.GONE);
            phoneDividerLine.setVisibility(View.GONE);
        } else {
            if (contact != null && "PHONE".equals(contact.getHide())) {
                dialPhoneLayout.setVisibility(View.GONE);
                phoneDividerLine.setVisibility(View.GONE);
            } else {
                dialPhoneLayout.setVisibility(View.VISIBLE);
                phoneDividerLine.setVisibility(View.VISIBLE);
            }
        }

        if (TextUtils.isEmpty(contact.getPosition())) {
            positionLayout.setVisibility(View.GONE);
        } else {
            positionLayout.setVisibility(View.VISIBLE);
            positionView.setText(contact.getPosition());
        }
        // A positive expiration time marks a temporary user; onMessage uses the same test to keep
        // the cmr row hidden.
        if (contact.getExpirationTime() > 0) {
            userTempView.setVisibility(View.VISIBLE);
        }

        // Voice and video taps do nothing on the viewer's own entry, which is recognised only once
        // onViewAndServiceReady has set currentUser.
        findViewById(R.id.dial_voice_layout).setOnClickListener(v -> {
            if (!isSelf()) {
                callContact();
            }
        });

        findViewById(R.id.dial_video).setOnClickListener(v -> {
            if (!isSelf()) {
                onCallButtonPressed();
            }
        });

        // Unlike voice and video, the cmr dial has no self check; it uses whatever cmrNumber holds
        // at tap time, which a later 4523 message may have replaced.
        findViewById(R.id.dial_cmr).setOnClickListener(v -> {
            new MakeCallManager(this).callWithSettings(cmrNumber, callVideoSetting, callMuteSetting);
        });

        // The list holds exactly one id here because it is cleared first; removal happens only
        // after the dialog's primary button is pressed.
        deleteUserView.setOnClickListener(v -> {
            selectedUserIds.clear();
            selectedUserIds.add(contact.getId());
            showDeleteUserDialog();
        });
    }

    /**
     * Starts an audio-only call. Type 0 dials country code plus phone, e.g. cCode +86 and phone
     * 12345 give +8612345, but a contact whose hide value is "PHONE" is dialled with the bare
     * phone. Other types dial their number with an empty code. An empty number places no call.
     */
    private void callContact() {
        String phone;
        String cCode = "";
        if (contact.getType() == 0) {
            phone = contact.getPhone();
            cCode = contact.getcCode();
        } else {
            phone = contact.getNumber();
        }
        if (PixelUtils.isNotEmpty(phone)) {
            //手机号直接呼出
            if (contact != null && "PHONE".equals(contact.getHide())) {
                new MakeCallManager(this).call(phone, CallMode.CallMode_AudioOnly);
            } else {
                new MakeCallManager(this).call(cCode + phone, CallMode.CallMode_AudioOnly);
            }
        }
    }

    /**
     * Builds a two-button confirmation naming the contact, with a red primary remove button; only
     * the primary button triggers removeUser.
     */
    private void showDeleteUserDialog() {
        DoubleButtonDialog.Builder builder = new DoubleButtonDialog.Builder();
        builder.setPrimaryButtonBackground(R.drawable.bg_red_style_button);
        builder.setTitle(getString(R.string.delete_from_enterprise_user));
        builder.setMessage(getString(R.string.confirm_delete_user, contact.getName()));
        builder.setPrimaryButtonText(getString(R.string.remove_string));
        DoubleButtonDialog dlg = builder.build();
        dlg.setButtonClickListener(new DoubleButtonDialog.ButtonClickListener() {
            @Override
            public void onPrimaryButtonClicked(Button b) {
                removeUser();
            }

            @Override
            public void onSecondButtonClicked(Button b) {

            }
        });
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        // commitAllowingStateLoss lets the dialog be added even after the state was saved, at the
        // cost of it not being restored.
        ft.add(dlg, "Exist");
        ft.commitAllowingStateLoss();
    }

    /**
     * Nothing is sent when the service is not bound. The 5116 and 5117 results in onMessage
     * dismiss the wait dialog, as does a failure to send the request.
     */
    private void removeUser() {
        try {
            if (getAIDLService() != null) {
                showWaitDialog();
                getAIDLService().removeUsers(selectedUserIds);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            // The wait dialog's add is still pending here, so dismissWaitDialog, which acts only
            // on a visible dialog, would miss it; a removal queued behind the add takes it down.
            getSupportFragmentManager().beginTransaction().remove(waitDialog).commitAllowingStateLoss();
            ToastUtil.show(this, R.string.remove_user_fail, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Picks the number the same way as callContact, but the call goes through callWithSettings
     * with the two stored preferences instead of forcing audio only.
     */
    private void onCallButtonPressed() {
        String phone;
        String cCode = "";
        if (contact.getType() == 0) {
            phone = contact.getPhone();
            cCode = contact.getcCode();
        } else {
            phone = contact.getNumber();
        }
        if (PixelUtils.isNotEmpty(phone)) {
            //手机号直接呼出
            if (contact != null && "PHONE".equals(contact.getHide())) {
                new MakeCallManager(this).callWithSettings(phone, callVideoSetting, callMuteSetting);
            } else {
                new MakeCallManager(this).callWithSettings(cCode + phone, callVideoSetting, callMuteSetting);
            }
        }
    }

    /**
     * Used for device types that have no avatar image to blur.
     */
    private void showDefaultBackground() {
        backgroundImage.setImageResource(R.drawable.contact_detail_bg);
    }

    /**
     * Lets header content draw beneath a transparent status bar. The translucent flags are
     * cleared, the layout extends to full screen while keeping stable insets, and the window draws
     * the bar itself in a transparent colour. Only called when the contact has an avatar.
     */
    private void setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 大屏头像显示
     */
    private void setNemoAvatar() {
        String bkImageUrl = contact.getAvatar();
        // With an avatar, the header gets a blurred copy of it under the dark overlay, and the
        // device icon becomes the avatar; gray placeholder and error images cover loading and
        // failure.
        if (!PixelUtils.isEmpty(bkImageUrl)) {
            blackBackgroundImage.setVisibility(View.VISIBLE);
            RequestOptions mBlurOptions = new RequestOptions();

            mBlurOptions = mBlurOptions.placeholder(R.drawable.bg_contact_top_gray).error(R.drawable.bg_contact_top_gray);
            // The blur transformation is added only above API 17.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                mBlurOptions.transform(imageLoader.createBlurTransformation());
            }
            imageLoader.displayUrlWithOptions(bkImageUrl, backgroundImage, mBlurOptions);

            mBlurOptions = new RequestOptions();
            mBlurOptions = mBlurOptions.transform(new CircleCrop()).placeholder(R.drawable.ic_nemo_big).error(R.drawable.ic_nemo_big);
            // The big avatar loads through AvatarImageCache, with the default device icon as
            // placeholder and error image.
            avatarLoader.loadBigAvatar(this, bkImageUrl, nemoCaptureView, R.drawable.ic_nemo_big, R.drawable.ic_nemo_big);
        } else {
            // No avatar: default device icon and default header background.
            nemoCaptureView.setImageResource(R.drawable.ic_nemo_big);
            backgroundImage.setImageResource(R.drawable.contact_detail_bg);
        }
    }

    /**
     * Called once the service is available; a contact without an id gets neither the delete-button
     * decision nor the self check. For type 0 it fetches the login response and asks the service
     * to load the contact's devices. A RemoteException leaves loginResponse null, which hides the
     * delete button.
     */
    @Override
    protected void onViewAndServiceReady(IServiceAidl aidlService) {
        String userId = contact.getId();

        if (userId == null) {
            return;
        }

        if (contact.getType() == 0) {
            try {
                loginResponse = aidlService.getLoginResponse();
                aidlService.loadUserDevice(Long.parseLong(userId));
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            if (canManageUsers && loginResponse != null) {
                // The delete button shows only for a super administrator looking at someone other
                // than the signed-in profile.
                if (contact.getId().equals(String.valueOf(loginResponse.getUserProfile().getId()))) {
                    deleteUserView.setVisibility(View.GONE);
                } else {
                    deleteUserView.setVisibility(View.VISIBLE);
                }
            } else {
                deleteUserView.setVisibility(View.GONE);
            }
        }

        try {
            // Fetched for every contact type because isSelf needs it; a failure leaves it null, so
            // the call button stays visible.
            currentUser = aidlService.getCurrentUserProfile();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (isSelf()) {
            //不可以呼叫自己
            callGroupButton.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches service results by what; codes not listed are ignored.
     */
    @Override
    public void onMessage(Message message) {
        switch (message.what) {
            case 4523:
                // Only status 200 is used. obj is cast to the new cmr number, which replaces the
                // one built in onCreate.
                if (message.arg1 == 200) {
                    cmrNumber = (String) message.obj;
                    if (!cmrNumber.isEmpty()) {
                        cmrNumberView.setText(cmrNumber);
                        cmrLayout.setVisibility(View.VISIBLE);
                    }
                    // Temporary users never keep the cmr row, even right after it was shown.
                    if (contact.getExpirationTime() > 0) {
                        cmrLayout.setVisibility(View.GONE);
                    }
                }
                break;
            case 5116:
                onRemoveUserSuccess(message.obj);
                break;
            case 5117:
                // A failure carries either a Bundle with the server reply or a Throwable; each
                // goes in its own slot with the other left null.
                if (message.obj instanceof Bundle) {
                    onRemoveUserFail((Bundle) message.obj, null);
                } else if (message.obj instanceof Throwable) {
                    onRemoveUserFail(null, (Throwable) message.obj);
                }
                break;
            case 3003:
                onMeetingStateChanged((MeetingStateInfo) message.obj);
                break;
        }
    }

    /**
     * Closes the page after the toast, so the removed contact is no longer shown.
     */
    private void onRemoveUserSuccess(Object data) {
        dismissWaitDialog();
        L.i(TAG, "removeUserSuccess: " + data);
        ToastUtil.show(this, R.string.remove_user_success, Toast.LENGTH_SHORT);
        finish();
    }

    /**
     * The bundle's isJSON flag decides whether data is parsed as an EnterpriseError. Error code
     * 1001 gives the request-error toast, and any other code or unparsed data gives the generic
     * removal failure. A throwable is only logged and reported with the generic failure toast.
     */
    private void onRemoveUserFail(Bundle bundle, Throwable throwable) {
        dismissWaitDialog();
        String jsonData;
        if (bundle != null) {
            boolean isJSON = bundle.getBoolean("isJSON");
            jsonData = bundle.getString("data");
            L.i(TAG, "removeUserFail: " + jsonData);
            EnterpriseError error = null;
            if (isJSON) {
                error = gson.fromJson(jsonData, EnterpriseError.class);
            }
            if (error != null) {
                if (error.getErrorCode() == 1001) {
                    ToastUtil.show(this, R.string.request_error, Toast.LENGTH_SHORT);
                } else {
                    ToastUtil.show(this, R.string.remove_user_fail, Toast.LENGTH_SHORT);
                }
            } else {
                ToastUtil.show(this, R.string.remove_user_fail, Toast.LENGTH_SHORT);
            }
        }
        if (throwable != null) {
            L.i(TAG, "1001: " + throwable.getMessage());
            ToastUtil.show(this, R.string.remove_user_fail, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Only the CALL_STATE_DISCONNECTED reason is shown to the user; null info and other reasons
     * are ignored.
     */
    private void onMeetingStateChanged(MeetingStateInfo meetingInfo) {
        if (meetingInfo != null) {
            if ("CALL_STATE_DISCONNECTED".equals(meetingInfo.reason)) {
                AlertUtil.callToaseText(meetingInfo.reason);
            }
        }
    }

    /**
     * The dialog is added only when it is neither visible nor already added, since adding the same
     * fragment twice throws. The commit allows state loss so it still works after the state was
     * saved.
     */
    private void showWaitDialog() {
        if (waitDialog == null) {
            waitDialog = new ProgressDialog.ProgressDialogBuilder().build();
            waitDialog.setCancelable(true);
        }
        if (!waitDialog.isVisible() && !waitDialog.isAdded()) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = supportFragmentManager.beginTransaction();
            ft.add(waitDialog, "EnterpriseContactDetailActivity");
            ft.commitAllowingStateLoss();

            L.i(TAG, "show wait dialog");
        }
    }

    /**
     * Acts only on a dialog that is currently visible, so a dialog still waiting to be added is
     * left alone.
     */
    public void dismissWaitDialog() {
        L.i(TAG, "dismiss wait dialog");
        if (waitDialog != null && waitDialog.isVisible()) {
            waitDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * 调整顶部背景高度
     *
     * @param hasBg 是否有头像背景
     */
    private void adjustHeaderHeight(boolean hasBg) {
        // Both header layers get the same full width and height so the dark overlay covers the
        // background exactly: 245dp with an avatar and 200dp without, e.g. 490px and 400px at a
        // density of 2.
        FrameLayout.LayoutParams backgroundParams = (FrameLayout.LayoutParams) backgroundImage.getLayoutParams();
        FrameLayout.LayoutParams blackBackgroundParams = (FrameLayout.LayoutParams) blackBackgroundImage
                .getLayoutParams();
        backgroundParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        blackBackgroundParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        if (hasBg) {
            backgroundParams.height = DensityUtils.dpToPx(this, 245.0F);
            blackBackgroundParams.height = DensityUtils.dpToPx(this, 245.0F);
        } else {
            backgroundParams.height = DensityUtils.dpToPx(this, 200.0F);
            blackBackgroundParams.height = DensityUtils.dpToPx(this, 200.0F);
        }
        backgroundImage.setLayoutParams(backgroundParams);
        blackBackgroundImage.setLayoutParams(blackBackgroundParams);
    }

}
