/*
 * Lets a signed-in user create a new enterprise (or unit) or rename the current one, offering live
 * company-name suggestions while typing, and then routes the user onward. All server work goes
 * through the remote service from getAIDLService(); its replies arrive as Messages on the
 * Messenger from getMessenger, and CreateEnterpriseHandler dispatches each reply code to a success
 * or failure method here. The create button does nothing until onViewAndServiceReady has loaded
 * the login profile and set serviceReady. After a successful create, the new enterprise id from
 * EnterprisePreferences is pushed to the service, and the follow-up view is chosen by the
 * EXTRA_FROM source: NC20 device bind, scan sign, tickets, web or none.
 */
package com.valvirex.android.enterprise;

import android.content.Context;
import android.content.Intent;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.utils.SafeHandler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import custom.app.analytics.EventTracker;
import app.remote.IServiceAidl;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.activity.business.actions.QrCodeCaptureActivity;
import com.valvirex.android.activity.business.actions.StartMeetingActivity;
import com.valvirex.android.activity.login.InviteMsgActivity;
import com.valvirex.android.manager.ContactManager;
import com.valvirex.android.manager.CreateLimitManager;
import com.valvirex.android.model.UIConfigModel;
import com.valvirex.android.net.bean.RestResponse;
import com.valvirex.android.net.bean.UrlBean;
import com.valvirex.android.preferences.EnterprisePreferences;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserPreferences;
import com.valvirex.android.rest.model.EnterpriseParams;
import com.valvirex.android.rest.model.FriendReqData;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.NC20Response;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.rest.model.contact.CompanyResponse;
import com.valvirex.android.rest.model.contact.EnterpriseError;
import com.valvirex.android.share.InviteShareHelper;
import com.valvirex.android.utils.CheckUtil;
import com.valvirex.android.utils.FilterEmojiTextWatcher;
import com.google.gson.Gson;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.common.widget.button.ButtonStyle;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog;
import com.jalrovik.common.widget.dialog.ProgressDialog;
import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.net.util.EnvironmentConfig;
import com.jalrovik.net.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * One screen with two modes, chosen in initView from EXTRA_FROM: create (the default) or rename
 * (EXTRA_RENAME_ENTERPRISE_NAME). The EXTRA_* constants are both intent keys and the values
 * compared against fromSource. Most fields are filled either in initView from intent extras or in
 * onViewAndServiceReady from the login profile. Methods that submit data must not run before the
 * second of these.
 */
public class CreateEnterpriseActivity extends BaseMobileActivity implements View.OnClickListener{
    private final static String LOG_TAG = "createEnterprise";
    public static final String EXTRA_FROM = "flag_intent_from"; //from source
    public static final String EXTRA_NC20 = "flag_intent_nc20"; //source is nc20
    public static final String EXTRA_TICKETS = "flag_intent_tickets"; //source is tickets
    public static final String EXTRA_SCAN_SIGN = "flat_intent_scan_sign";  //source is scansign
    public static final String EXTRA_NC20_DEVICE_ID = "flag_intent_NC20DevieId"; //device ID
    public static final String EXTRA_NC20_DISPLAY_NAME = "flag_intent_NC20DisplayName";
    public static final String EXTRA_NC20_DEVICE_TYPE = "flag_intent_NC20DeviceType";
    public static final String EXTRA_RENAME_ENTERPRISE_NAME = "flag_intent_rename_enterprise_name";//来源:重命名企业名称
    public static final String EXTRA_TYPE_GROUP = "flag_intent_typeGroup"; //group type
    public static final String EXTRA_ENTERPRISE_NAME = "flag_intent_enterprise_name";
    private TextView nc20TipText;
    private TextView titleText;
    private ImageView backButton;
    private RelativeLayout industryLayout;
    private RelativeLayout regionLayout;
    private LinearLayout createLayout;
    private LinearLayout successLayout;
    private TextView joinEnterpriseNameText;
    private ButtonStyle shareJoinButton;
    private ButtonStyle createButton;
    private ImageView clearButton;
    private TextView skipButton;
    private RecyclerView suggestionList;
    private PopupWindow suggestionPopup;
    /**
     * True only while the input text still equals selectedSuggestion. Picking a suggestion sets
     * it, and any edit that changes the text clears it. submitCreateEnterprise sends it as the
     * registered-name flag, and while it is true the debounced search is not scheduled.
     */
    private boolean nameFromSuggestion;
    private String selectedSuggestion;
    /**
     * Screen pixel width and height are read once in initView. They size the suggestion popup by
     * exact resolution matches, so any size not listed falls through to the default branch.
     */
    private DisplayMetrics displayMetrics;
    private int screenWidth;
    private int screenHeight;
    private ButtonStyle inviteMeetingButton;
    private String deviceId;
    private String deviceName;
    private String deviceType;
    private String fromSource ;
    private String enterpriseName;
    /**
     * Profile id of the signed-in user. It stays 0 until onViewAndServiceReady runs, so
     * first-input times recorded before then are stored under key 0.
     */
    private long adminUserId;
    private long inputStartTime;
    private String adminName;
    private String phoneNumber;
    private String phoneCountryCode;
    private String email;
    private int typeGroup;
    /**
     * Set by onViewAndServiceReady. The create button's handler ignores clicks until it is true,
     * which keeps requests from being sent with empty admin fields.
     */
    private boolean serviceReady;
    /**
     * Set at the start of createEnterpriseSuccess, so a fuzzy-match result that arrives after
     * creation closes the popup instead of leaving it over the success view.
     */
    private boolean enterpriseCreated;
    private LoginResponse loginResponse;
    private String guideFrom;
    private boolean isEnterpriseType;
    private NC20Response.AttachedResource attachedResource;
    private String attachedNumber;
    private String attachedCount;
    private String attachedLimitTime;
    private boolean weixinShareClicked;
    private String pageSource;
    private EditText nameInput;
    private TextView myEnterpriseText;
    private String userKey;
    private Context context;
    public static final String EXTRA_WEB = "flag_intent_web";
    private Messenger messenger;

    //Binding the NC20 device to the enterprise failed
    private void bindNC20DeviceEnterpriseFail(NC20Response nc20Response) {
        // The dialog is always dismissed. A null response shows no toast at all. Code 700 and code
        // 4109 each map to their own message, and any other code gets the generic add_nc20_failed
        // toast.
        dismissWaitDialog();
        if (nc20Response != null) {
            int errorCode = nc20Response.getErrorCode();
            if (errorCode == 700){
                ToastUtil.show(CreateEnterpriseActivity.this, R.string.server_inner_error, Toast.LENGTH_SHORT);
            }else if (errorCode == 4109){
                ToastUtil.show(CreateEnterpriseActivity.this, R.string.nc20_device_exist_enterprise, Toast.LENGTH_SHORT);
            }else {
                ToastUtil.show(CreateEnterpriseActivity.this, R.string.add_nc20_failed, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Caches the number, count and limit time of the attached resource from a successful bind. A
     * null response, or one without an attached resource, leaves those fields as they were.
     */
    private void bindNC20DeviceEnterpriseSuccess(NC20Response nc20Response) {
        dismissWaitDialog();
        attachedResource = nc20Response != null ? nc20Response.getAttachedResource() : null;
        if (attachedResource != null) {
            attachedNumber = attachedResource.getNumber();
            attachedCount = attachedResource.getCount();
            attachedLimitTime = attachedResource.getLimitTime();
        }
        if (!StringUtils.isEmpty(guideFrom)) {
            guideFrom.equals("flag_intent_guide");
        }
    }

    //The NC is bound to the enterprise
    private void bindNC20DeviceToEnterprise(String deviceId, String enterpriseId) {

        // Does nothing when the service is absent. The reply comes back later as message 5044 or
        // 5045, which is handled whether or not this screen is in the foreground.
        if (getAIDLService() != null) {
            try {
                getAIDLService().bindNC20DeviceToEnterprise(deviceId, enterpriseId);
            } catch (RemoteException e) {
                L.e("aidl error", e);
                // The wait dialog's add is still pending here, so dismissWaitDialog, which acts only
                // on a visible dialog, would miss it; a removal queued behind the add takes it down.
                getSupportFragmentManager().beginTransaction().remove(waitDialog).commitAllowingStateLoss();
            }
        }
    }

    //Creating the enterprise failed
    private void createEnterpriseFail(Bundle bundle) {
        // Hides both the form and the success layout before anything else, so the screen shows no
        // stale state behind the toast or dialog. The bundle's "data" is parsed as an
        // EnterpriseError only when its "isJSON" flag is true. Code 1009 is the only outcome that
        // keeps the screen open: it offers a join dialog and passes the error's message along.
        // Every other code, and a non-JSON reply, shows a toast and finishes with RESULT_CANCELED.
        dismissWaitDialog();
        if (suggestionPopup != null && suggestionPopup.isShowing()) {
            suggestionPopup.dismiss();
        }
        createLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
        boolean isJSon = bundle.getBoolean("isJSON");
        String data = bundle.getString("data");

        EnterpriseError enterpriseError = null;
        if (isJSon) {
            Gson gson = new Gson();
            enterpriseError = gson.fromJson(data, EnterpriseError.class);
        }
        if (enterpriseError != null) {
            if (enterpriseError.getErrorCode() == 8002) {
                ToastUtil.show(CreateEnterpriseActivity.this, R.string.user_have_enterprise_tip, Toast.LENGTH_SHORT);
                finishWithScanResult();
            }else if (enterpriseError.getErrorCode() == 1009){
                showEnterpriseExistDialog(enterpriseError.getErrorMsg());
            }else if (enterpriseError.getErrorCode() == 40010) {
                ToastUtil.show(CreateEnterpriseActivity.this, R.string.enterprise_name_fail, Toast.LENGTH_SHORT);
                finishWithScanResult();
            }else if (enterpriseError.getErrorCode() == 46001) {
                ToastUtil.show(CreateEnterpriseActivity.this, R.string.name_contain_space, Toast.LENGTH_SHORT);
                finishWithScanResult();
            }else {
                ToastUtil.show(CreateEnterpriseActivity.this, R.string.enterprise_create_failed_tip, Toast.LENGTH_SHORT);
                finishWithScanResult();
            }
        }else {
            ToastUtil.show(CreateEnterpriseActivity.this, R.string.enterprise_create_failed_tip, Toast.LENGTH_SHORT);
            finishWithScanResult();
        }
    }

    /**
     * The order matters. The flag is set first so that late suggestion results are suppressed, and
     * the name is saved before the notify calls. Each notify call reads the enterprise id for the
     * current user from preferences, which the service is assumed to have updated by the time 5035
     * arrives. showCreateResult runs last because it may finish the activity.
     */
    private void createEnterpriseSuccess() {
        enterpriseCreated = true;
        dismissWaitDialog();
        if (suggestionPopup != null && suggestionPopup.isShowing()) {
            suggestionPopup.dismiss();
        }
        EnterprisePreferences.getInstance().setEnterpriseName(UrlManager.getCurrentUserId(), enterpriseName);
        notifyEnterpriseUpdated();
        notifyEnterpriseJoined();
        syncEnterpriseData();
        notifyEnterpriseAdded();
        notifyAdminBound();
        clearSearchState();
        notifyServiceUserKey();
        showCreateResult();
    }

    /**
     * Failed to fuzzily match the company name
     */
    private void enterpriseFuzzyMatchingFail() {
        // A failed search only closes any open popup. The adapter keeps its last list, so the next
        // successful search replaces it.
        if (suggestionPopup != null && suggestionPopup.isShowing()) {
            suggestionPopup.dismiss();
        }
    }

    /**
     * Fuzzy matching of company names is successful
     */
    private void enterpriseFuzzyMatchingSuccess(List<CompanyResponse> companies) {
        // Scrolls back to the top and refreshes the adapter with the new list and the keyword that
        // produced it. The popup then shows only for a non-empty list. More than six entries caps
        // its height, chosen by exact screen resolution; for example, a 1080x1920 screen gets
        // 220dp. Six or fewer entries wrap the content. The popup drops down 3dp below the name
        // field.
        L.i(LOG_TAG, "keywords:" + keyword);
        suggestionList.smoothScrollToPosition(0);
        suggestionAdapter.setCompanies(companies);
        suggestionAdapter.setKeyword(keyword);
        suggestionAdapter.notifyDataSetChanged();
        if(suggestionPopup!=null && companies.size() >0){
            if (companies.size()>6){
                if (screenWidth == 1080 && screenHeight == 1920 || screenWidth == 720 && screenHeight == 1280){
                    suggestionPopup.setHeight(DensityUtils.dp2px(220.0F));
                }else if (screenWidth == 720 && screenHeight == 1206){
                    suggestionPopup.setHeight(DensityUtils.dp2px(200.0F));
                }  else{
                    suggestionPopup.setHeight(DensityUtils.dp2px(250.0F));
                }

            }else{
                suggestionPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            }
            suggestionPopup.showAsDropDown(nameInput,0, DensityUtils.dp2px(3.0F));
        }else{
            if (suggestionPopup != null && suggestionPopup.isShowing()) {
                suggestionPopup.dismiss();
            }
        }
        // This runs after the show above, so a result arriving after creation is shown and
        // immediately dismissed.
        if (enterpriseCreated) {
            if (suggestionPopup != null && suggestionPopup.isShowing()) {
                suggestionPopup.dismiss();
            }
        }
    }

    /**
     * Each FriendReqData is copied into a UserProfile, and its message id goes into the extend
     * field because UserProfile has no message-id setter. The list travels as a parcelable list
     * under "invitation_list". This screen finishes, so Back from the invite screen does not
     * return here.
     */
    private void gotoInviteMsgActivity(List<FriendReqData> friendReqs) {
        Intent intent = new Intent(this, InviteMsgActivity.class);
        ArrayList<UserProfile> userProfiles = new ArrayList<>();
        UserProfile userProfile;

        for (FriendReqData item : friendReqs) {
            userProfile = new UserProfile();
            userProfile.setId(item.getId());
            userProfile.setCellPhone(item.getCellPhone());
            userProfile.setDisplayName(item.getDisplayName());
            userProfile.setProfilePicture(item.getProfilePicture());
            userProfile.setExtend(item.getMsgId());
            userProfiles.add(userProfile);
        }
        intent.putParcelableArrayListExtra("invitation_list", userProfiles);
        startActivity(intent);
        finish();
    }

    /**
     * Wires the views, reads the intent extras, and sets the labels for the two modes. The display
     * metrics must be read before initSuggestionPopup, which sizes the popup from them.
     */
    private void initView() {

        findViewById(R.id.bt_confirm).setOnClickListener(this);
        context = this;
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        titleText = findViewById(R.id.tv_centet_title);
        backButton = findViewById(R.id.image_back_close);
        industryLayout = findViewById(R.id.rela_industry);
        industryLayout.setOnClickListener(this);
        regionLayout = findViewById(R.id.rela_region);
        regionLayout.setOnClickListener(this);
        createLayout = findViewById(R.id.linear_create_enterprise);
        successLayout = findViewById(R.id.liner_enterprise_success);
        joinEnterpriseNameText = findViewById(R.id.tv_join_enterprise_name);
        shareJoinButton= findViewById(R.id.bt_share_join_enterprise);
        shareJoinButton.setOnClickListener(this);
        createButton = findViewById(R.id.bt_create_enterprise);
        createButton.setOnClickListener(this);
        nameInput = findViewById(R.id.et_enterprise_name);
        nameInput.setOnClickListener(this);
        nc20TipText = findViewById(R.id.tv_nc20_enterprise);
        myEnterpriseText = findViewById(R.id.my_enterprise_text);

        clearButton = findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(this);
        skipButton = findViewById(R.id.tv_skip);
        skipButton.setVisibility(View.GONE);
        skipButton.setOnClickListener(this);
        inviteMeetingButton = findViewById(R.id.bt_invitate_meeting);
        inviteMeetingButton.setOnClickListener(this);

        Intent intent = getIntent();
        fromSource = intent.getStringExtra(EXTRA_FROM);
        // The group type defaults to 1 when the extra is missing.
        typeGroup = intent.getIntExtra(EXTRA_TYPE_GROUP, 1);
        guideFrom = intent.getStringExtra("flag_intent_guide_from");
        deviceId = intent.getStringExtra(EXTRA_NC20_DEVICE_ID);
        deviceName = intent.getStringExtra(EXTRA_NC20_DISPLAY_NAME);
        deviceType = intent.getStringExtra(EXTRA_NC20_DEVICE_TYPE);
        enterpriseName= intent.getStringExtra(EXTRA_ENTERPRISE_NAME);
        nc20TipText.setVisibility(View.VISIBLE);
        nameInput.setHint(getString(R.string.string_use_release_name));
        nameInput.setHintTextColor(getResources().getColor(R.color.color_option_item_input_hint_text));
        // With no cached UI config the screen uses enterprise wording. A cached value other than
        // "enterprise" or "unit" leaves isEnterpriseType false and the label as the layout defines
        // it.
        if (UiConfigPreferences.getInstance().hasCachedUiConfig()) {
            if("enterprise".equals(UiConfigPreferences.getInstance().getDisplayEnterpriseOrUnitString())){

                isEnterpriseType = true;
                myEnterpriseText.setText(R.string.enterprise_name);
            }else if("unit".equals(UiConfigPreferences.getInstance().getDisplayEnterpriseOrUnitString())){

                isEnterpriseType = false;
                myEnterpriseText.setText(R.string.unit_name);
            }
        }else {

            isEnterpriseType = true;
            myEnterpriseText.setText(R.string.enterprise_name);
        }
        // Rename mode shows the input form at once and uses the submit wording. Create mode shows
        // the tip block and hides the form.
        if (StringUtils.isNotEmpty(fromSource) && fromSource.equals(EXTRA_RENAME_ENTERPRISE_NAME)){

            createLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.linear_create_enterprise_tip).setVisibility(View.GONE);
            createButton.setText(getString(R.string.commit_apply_tip));
            if (isEnterpriseType){
                titleText.setText(R.string.string_alter_enterprise_name);
            }else {
                titleText.setText(R.string.string_alter_unit_name);
            }
        }else {
            if (isEnterpriseType){
                titleText.setText(R.string.create_companys);
            }else {
                titleText.setText(R.string.create_unit_string);
            }
            findViewById(R.id.linear_create_enterprise_tip).setVisibility(View.VISIBLE);
            createLayout.setVisibility(View.GONE);
            createButton.setText(getString(R.string.create));
        }
        if (!StringUtils.isEmpty(fromSource)) {

            if (fromSource.equals(EXTRA_NC20)) {
                nc20TipText.setText(getString(R.string.nc_big_screen_enterprise_tips));
            }else if (fromSource.equals(EXTRA_TICKETS)) {
                nc20TipText.setText(getString(R.string.string_tickets_company_tip));
            }else if (fromSource.equals(EXTRA_RENAME_ENTERPRISE_NAME)) {
                if (isEnterpriseType){
                    nc20TipText.setText(getString(R.string.string_gongshang_name));
                }else {
                    nc20TipText.setText(getString(R.string.string_gongshang_unit_name));
                }
                // In rename mode the field is pre-filled with the stored name, and the cursor is
                // placed at its end. The click handler later rejects a submission that leaves this
                // name unchanged.
                enterpriseName = EnterprisePreferences.getInstance().getEnterpriseName(UrlManager.getCurrentUserId());
                nameInput.setText(enterpriseName);
                nameInput.setCursorVisible(true);
                nameInput.setSelection(nameInput.getText().toString().length());
            }else if (fromSource.equals(EXTRA_WEB)) {
                nameInput.setText(enterpriseName);
                nameInput.setCursorVisible(true);
            }
        }else {

            if (isEnterpriseType){

                nc20TipText.setText(getString(R.string.string_gongshang_name));
            }else {

                nc20TipText.setText(getString(R.string.string_gongshang_unit_name));
            }
        }
        if (suggestionPopup != null && suggestionPopup.isShowing()) {
            suggestionPopup.dismiss();
        }
        initSuggestionPopup();
        // Back from the toolbar follows the same routing as onBackPressed. A guide source sends
        // the user to the invite or main flow, and no guide source simply finishes. A non-empty
        // guideFrom with any other value does nothing.
        backButton.setOnClickListener(view -> {
            hideInputMethod();
            if (!StringUtils.isEmpty(guideFrom)) {
                if (guideFrom.equals("flag_intent_guide")) {
                    onSyncInviteFriendResult();
                }
            }else{
                finish();
            }

        });


        // FilterEmojiTextWatcher does the filtering itself; these overrides only delegate to it.
        // The suggestion watcher is a separate listener added in initSuggestionPopup.
        nameInput.addTextChangedListener(new FilterEmojiTextWatcher(this) {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                super.beforeTextChanged(charSequence, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                super.onTextChanged(charSequence, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);

            }
        });



        pageSource = getIntent().getStringExtra("page_source");
        EventTracker.trackEventWithParam(this, "create_enterprise_page_in",
                "page_source", pageSource);
    }

    /**
     * Notify the service user keyword
     */
    private void notifyServiceUserKey() {

        // Reads the enterprise id for the current user and hands it to the service as the new user
        // key. A RemoteException is only printed, so the rest of the success sequence continues.
        userKey = EnterprisePreferences.getInstance().getEnterpriseId(UrlManager.getCurrentUserId());
        if (getAIDLService() != null) {
            try {
                getAIDLService().onUserKeyChanged(userKey);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
    private EnterpriseAdapter suggestionAdapter;
    /**
     * The popup is created unfocusable (the last constructor argument is false), so the name field
     * keeps focus and the keyboard while suggestions are shown. Width comes from exact resolution
     * matches: for example, 1080x2280 gets 255dp and any unlisted size gets 285dp. Height starts
     * as wrap content and is reset per result.
     */
    private void initSuggestionPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_enterprise_item, null);
        suggestionList = view.findViewById(R.id.recy_enterprise);

        suggestionAdapter = new EnterpriseAdapter(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        suggestionList.setLayoutManager(layoutManager);
        suggestionList.setAdapter(suggestionAdapter);

        if (screenWidth == 1080 && screenHeight == 1920){
            suggestionPopup = new PopupWindow(view, DensityUtils.dp2px(260.0F),
                    LinearLayout.LayoutParams.WRAP_CONTENT, false);
        }else if (screenWidth == 1080 && screenHeight == 2280){
            suggestionPopup = new PopupWindow(view, DensityUtils.dp2px(255.0F),
                    LinearLayout.LayoutParams.WRAP_CONTENT, false);
        }else if(screenWidth == 720 && screenHeight == 1206 ||
                screenWidth == 720 && screenHeight == 1280){
            suggestionPopup = new PopupWindow(view, DensityUtils.dp2px(255.0F),
                    LinearLayout.LayoutParams.WRAP_CONTENT, false);
        } else {
            suggestionPopup = new PopupWindow(view, DensityUtils.dp2px(285.0F),
                    LinearLayout.LayoutParams.WRAP_CONTENT, false);
        }
        suggestionPopup.setOutsideTouchable(true);
        suggestionPopup.setTouchable(true);
        // The search watcher needs suggestionPopup to exist, so it is attached only after the
        // popup is built.
        addNameInputWatcher();
        suggestionAdapter.setOnItemClickListener(new EnterpriseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, String companyName) {
                // The flag is set before setText. When setText fires onTextChanged, the text
                // equals selectedSuggestion, so the flag stays true and no new search is scheduled
                // for the picked name.
                nameFromSuggestion = true;
                selectedSuggestion = companyName;
                nameInput.setText(companyName);
                nameInput.setSelection(nameInput.getText().toString().length());
                clearButton.setVisibility(View.VISIBLE);
                if (suggestionPopup != null && suggestionPopup.isShowing()) {
                    suggestionPopup.dismiss();
                }
            }
        });
    }

    /**
     * Runs only when a login profile is loaded. A display name longer than five characters is cut
     * to four plus an ellipsis; for example, "Alexandra" becomes "Alex…". A name of exactly five
     * characters is kept whole.
     */
    private void shareToWeixin() {
        if (loginResponse != null && loginResponse.getUserProfile() != null) {
            String userKeyFromPrefe = EnterprisePreferences.getInstance().getEnterpriseId(loginResponse.getUserProfile().getId());
            String username = adminName;
            long shareUser = loginResponse.getUserProfile().getId();
            long currentTime = System.currentTimeMillis();
            if(username.length() > 5){
                username = username.substring(0, 4) + "…";
            }

            InviteShareHelper.shareToMiniProgram(this, getString(R.string.string_invate_click_use,username), "", R.drawable.min_app_bg, userKeyFromPrefe, enterpriseName, username, currentTime, username,shareUser);
        }
    }

    private ProgressDialog waitDialog;
    // Set while this screen waits for its own rename reply (5081 or 5082).
    private boolean renamePending;
    /**
     * Acts only on a dialog that is already visible. A dialog whose add transaction is still
     * queued is not dismissed here.
     */
    public void dismissWaitDialog() {
        L.i(LOG_TAG, "dismiss wait dialog");
        if (waitDialog != null && waitDialog.isVisible()) {
            waitDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Created lazily once, so every caller gets the same Messenger and handler. The handler is
     * given this activity and passes it back into handleMessage.
     */
    @Override
    public Messenger getMessenger() {
        if (messenger == null) {
            messenger = new Messenger(new CreateEnterpriseHandler(this));
        }
        return messenger;
    }

    /**
     * super.onBackPressed may already finish the activity. The guide routing then still starts the
     * next screen.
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

    /**
     * The status bar is set up before super.onCreate and setContentView. From API 23 the
     * light-status-bar flag draws dark icons on the white bar. The older branch clears
     * translucency and enables drawing of the system bar background, which setStatusBarColor needs
     * in order to take effect.
     */
    @Override
    @RequiresApi(api = 21)
    protected void onCreate(Bundle savedInstanceState) {
        // White status bar with dark icons where supported
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_enterprise);
        initView();
    }

    /**
     * Blanks the two source strings so that the code paths which guard on them see them as absent
     * after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        fromSource = "";
        guideFrom = "";
    }

    /**
     * One dialog instance is reused, and it cannot be cancelled by the user, so only a reply or an
     * error removes it. The add is committed allowing state loss and runs asynchronously. isAdded
     * guards against adding it twice while it is already added.
     */
    private void showWaitDialog() {
        if (waitDialog == null) {
            waitDialog = new ProgressDialog.ProgressDialogBuilder().build();
            waitDialog.setCancelable(false);
        }

        if (!waitDialog.isAdded()) {

            getSupportFragmentManager().beginTransaction().add(waitDialog,
                    "CreateEnterprise").commitAllowingStateLoss();
            L.i(LOG_TAG, "show wait dialog");
        }
    }

    /**
     * Drives the suggestion search. onTextChanged stores the text in keyword and schedules the
     * debounced search, afterTextChanged closes the popup when the text becomes empty, and
     * beforeTextChanged records the first-input time used by the 12-hour check in startFuzzyMatch.
     */
    private void addNameInputWatcher() {
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (StringUtils.isEmpty(keyword)) {
                    if (suggestionPopup != null && suggestionPopup.isShowing()) {
                        suggestionPopup.dismiss();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // The time is stored only when the saved value is 0. It is therefore written once
                // per window, and startFuzzyMatch writes 0 back when it resets the window.
                if (EnterprisePreferences.getInstance().getInputFirstTime(adminUserId) == 0){
                    inputStartTime = System.currentTimeMillis();
                    EnterprisePreferences.getInstance().setInputFirstTime(adminUserId, inputStartTime);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Any edit that makes the text differ from the picked suggestion drops the
                // registered-name flag. Restoring the exact text keeps it only if the flag was
                // still true.
                if (nameFromSuggestion) {
                    if (charSequence.toString().equals(selectedSuggestion)) {
                        nameFromSuggestion = true;
                    } else {
                        nameFromSuggestion = false;
                    }
                }
                keyword = charSequence.toString();
                // Texts of one character close the popup without searching. From two characters
                // on, each change cancels the pending search and reposts it, so typing "Ac" then
                // "Acm" within 500 ms sends a single search for "Acm".
                if (charSequence.length() >= 2) {

                    // Debounce the fuzzy search while typing
                    if (!nameFromSuggestion) {
                        handler.removeCallbacks(searchRunnable);
                        handler.postDelayed(searchRunnable, 500);
                    }
                }else {

                    if (suggestionPopup != null && suggestionPopup.isShowing()) {
                        suggestionPopup.dismiss();
                    }
                }

            }
        });
    }

    /**
     * The latest raw input text. searchRunnable reads it when it runs rather than when it is
     * posted, so a debounced search always uses the newest text.
     */
    private String keyword;
    /**
     * Created on the thread that constructs the activity, so the debounced search runs on the main
     * thread.
     */
    private Handler handler = new Handler();
    private Runnable searchRunnable = () -> startFuzzyMatch(keyword);

    /**
     * Passes the current enterprise id to the service
     */
    private void notifyEnterpriseUpdated() {
        // Same lookup as notifyServiceUserKey, followed by a different service callback. A
        // RemoteException is only printed.
        userKey = EnterprisePreferences.getInstance().getEnterpriseId(UrlManager.getCurrentUserId());
        if (getAIDLService() != null) {
            try {
                getAIDLService().onEnterpriseUpdated(userKey);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes the current enterprise id to the service
     */
    private void notifyEnterpriseJoined() {
        // Reports the enterprise join for the id stored under the current user. It is called from
        // createEnterpriseSuccess in sequence with the other notify methods.
        userKey = EnterprisePreferences.getInstance().getEnterpriseId(UrlManager.getCurrentUserId());
        if (getAIDLService() != null) {
            try {
                getAIDLService().onEnterpriseJoined(userKey);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes the admin user id to the service
     */
    private void notifyAdminBound() {
        // Uses the profile id when a login response is loaded and falls back to the current user
        // id only when there is none. A loaded response without a profile sends nothing.
        if (getAIDLService() != null) {
            try {
                if (loginResponse != null) {
                    if (this.loginResponse.getUserProfile() != null) {
                        long user = this.loginResponse.getUserProfile().getId();
                        getAIDLService().onAdminBound(user);
                    }
                }else{
                    getAIDLService().onAdminBound(UrlManager.getCurrentUserId());
                }

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes no arguments; the service is only told that an enterprise was added. A RemoteException
     * is only printed.
     */
    private void notifyEnterpriseAdded() {
        if (getAIDLService() != null) {
            try {
                getAIDLService().onEnterpriseAdded();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Carries the NC20 source, the current time, and whether the share was clicked into
     * MainActivity, then closes this screen.
     */
    private void goToMainWithNc20() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(EXTRA_FROM, EXTRA_NC20);
        intent.putExtra("flag_intent_weixin_share_time", System.currentTimeMillis());
        intent.putExtra("flag_intent_click_weixin", weixinShareClicked);
        startActivity(intent);
        finish();
    }

    /**
     * Every failed create path leaves through here, so a caller that started this screen for a
     * result gets RESULT_CANCELED.
     */
    private void finishWithScanResult() {
        setResult(RESULT_CANCELED, new Intent(this, QrCodeCaptureActivity.class));
        finish();
    }

    /**
     * Invitations delivered by message 4072. onSyncInviteFriendResult checks this list to choose
     * between the invite screen and the main screen.
     */
    private List<FriendReqData> inviteFriends = new ArrayList<>();

    /**
     * Only a List payload replaces the stored invitations, and the unchecked cast assumes it holds
     * FriendReqData. Other payloads and codes leave the list as it was.
     */
    @Override
    protected void onMessage(Message msg) {
        super.onMessage(msg);
        if (4072 == msg.what) {
            if (msg.obj instanceof List) {
                inviteFriends = (List<FriendReqData>) msg.obj;
            }
        }
    }

    /**
     * When the user returns from another app after sharing from the NC20 flow, the screen moves on
     * to the main screen instead of staying here.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (StringUtils.isNotEmpty(fromSource) && fromSource.equals(EXTRA_NC20) && weixinShareClicked) {
            goToMainWithNc20();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * A non-empty invitation list goes to the invite screen and an empty one to the main screen.
     * Both paths leave this activity.
     */
    public void onSyncInviteFriendResult() {
        int inviteCount = inviteFriends.size();
        L.i("onSyncInviteFriendResult:inviteCount=" + inviteCount + "  friendReqs:" + inviteFriends);
        if (inviteCount > 0) {
            gotoInviteMsgActivity(inviteFriends);
        } else {
            goMainActivity();
        }
    }

    /**
     * Dispatches all view clicks registered in initView by view id. Unknown ids are only logged.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bt_confirm:
                finish();
                break;
            case R.id.rela_close:
                finish();
                break;
            case R.id.bt_create_enterprise:
                if (suggestionPopup != null && suggestionPopup.isShowing()) {
                    suggestionPopup.dismiss();
                }
                // Until the service is ready this click is silently ignored; no toast explains
                // why.
                if (serviceReady) {
                    if (StringUtils.isNotEmpty(fromSource) && fromSource.equals(EXTRA_RENAME_ENTERPRISE_NAME)){
                        // Rename is checked here before any dialog: the trimmed name must be
                        // non-empty, have between 4 and 64 characters inclusive, and differ from
                        // the stored name. For example, "Abc" is rejected for length, while "Acme"
                        // passes. Create validation is done separately inside
                        // submitCreateEnterprise.
                        String inputName = nameInput.getText().toString().trim();
                        String oldEnterpriseName = EnterprisePreferences.getInstance().getEnterpriseName(UrlManager.getCurrentUserId());
                        if (StringUtils.isEmpty(inputName)){
                            ToastUtil.show(this, R.string.string_input_company_name_tip, Toast.LENGTH_SHORT);
                            return;
                        }
                        if (inputName.length() >= 4 && inputName.length() <= 64){

                        }else {
                            ToastUtil.show(this, R.string.limit_char_tip, Toast.LENGTH_SHORT);
                            return;
                        }
                        if (StringUtils.isNotEmpty(inputName) && StringUtils.isNotEmpty(oldEnterpriseName)
                                && inputName.equals(oldEnterpriseName)){
                            ToastUtil.show(this, R.string.string_sample_name_tip, Toast.LENGTH_SHORT);
                            return;
                        }
                        // The name is kept in the field, so handleRenameResult can save it after
                        // the server confirms.
                        enterpriseName = inputName;
                        showRenameConfirmDialog();
                    }else {
                        submitCreateEnterprise();
                    }

                }
                break;
            case R.id.bt_invitate_meeting:
                // When guideFrom is non-empty but not the guide value, no meeting screen starts.
                // The input is cleared in every case.
                if (!StringUtils.isEmpty(guideFrom)) {
                    if (guideFrom.equals("flag_intent_guide")) {
                        Intent intent = new Intent(this, StartMeetingActivity.class);
                        intent.putExtra("flag_intent_guide_from", guideFrom);
                        startActivity(intent);
                        finish();
                    }
                }else{
                    startActivity(new Intent(this, StartMeetingActivity.class));
                    finish();
                }
                nameInput.setText("");
                break;
            case R.id.bt_share_join_enterprise:
                EventTracker.trackEvent(this, "create_enterprise_finish_share");
                // The share starts before finish, so the share UI comes up over a closing
                // activity.
                shareToWeixin();
                finish();
                break;
            case R.id.iv_clear:
                // Clearing the text fires the watchers, which close the popup for an empty or
                // one-character input.
                nameInput.setText("");
                break;
            case R.id.et_enterprise_name:
                clearButton.setVisibility(View.VISIBLE);
                nameInput.setCursorVisible(true);
                nameInput.requestFocus();
                nameInput.setHintTextColor(getResources().getColor(R.color.color_option_item_input_hint_text));
                break;
            case R.id.tv_skip:
                onSyncInviteFriendResult();
                break;
            default:
                L.i(LOG_TAG, "not handle event:" + view.getId());
                break;
        }
    }

    /**
     * serviceReady is set before the service is read, so the create button becomes active even
     * when the service is null or this call throws. The enterprise name defaults to the user's
     * display name, which dialogs show until a create or rename replaces it.
     */
    @Override
    protected void onViewAndServiceReady(IServiceAidl service) {
        super.onViewAndServiceReady(service);
        serviceReady = true;
        if (service != null) {
            try {
                loginResponse = service.getLoginResponse();
                enterpriseName = loginResponse.getUserProfile().getDisplayName();
                if (!StringUtils.isEmpty(fromSource) && fromSource.equals(EXTRA_TICKETS)){
                    nameInput.setHint(getString(R.string.string_use_release_name));
                    nameInput.setHintTextColor(getResources().getColor(R.color.color_option_item_input_hint_text));
                }else {
                    nameInput.setHint(getString(R.string.string_use_release_name));
                    nameInput.setHintTextColor(getResources().getColor(R.color.color_option_item_input_hint_text));
                }

                adminName = loginResponse.getUserProfile().getDisplayName();
                adminUserId = loginResponse.getUserProfile().getId();
                phoneNumber = loginResponse.getUserProfile().getCellPhone();

                // A phone stored as "code-number" is split at the first dash; for example,
                // "44-7700900123" gives country code "44" and number "7700900123". A phone without
                // a dash leaves phoneCountryCode unchanged.
                if (StringUtils.isNotEmpty(phoneNumber)) {
                    if (phoneNumber.contains("-")) {
                        phoneCountryCode = phoneNumber.substring(0, phoneNumber.indexOf("-"));
                        phoneNumber = phoneNumber.substring(phoneNumber.indexOf("-") + 1);
                    }
                }
                email = loginResponse.getUserProfile().getEmail();

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    //The company already exists
    private void showEnterpriseExistDialog(String enterpriseId) {
        // The parameter receives the error message from the 1009 reply and is forwarded as the
        // enterprise id extra. The primary button opens the join-request screen with the guide
        // source and finishes this one.
        DoubleButtonDialog dialog = new DoubleButtonDialog.Builder()
                .withTitle(getString(R.string.string_enterprise_has_exit))
                .withContent((CharSequence) getString(R.string.describe_dialog_apply_join_tip,enterpriseName))
                .withPrimaryButton(getString(R.string.dialog_apply_join))
                .build();
        dialog.setListener(new DoubleButtonDialog.ButtonClickListener() {
            @Override
            public void onPrimaryButtonClicked(Button button) {
                Intent intent = new Intent(CreateEnterpriseActivity.this, ApplyToJoinEnterpriseActivity.class);
                intent.putExtra(EXTRA_FROM, guideFrom);
                intent.putExtra("flag_intent_enterpriseId",enterpriseId);
                intent.putExtra("flag_intent_enterpriseName", enterpriseName);
                startActivity(intent);
                finish();
            }

            @Override
            public void onSecondButtonClicked(Button button) {

            }
        });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.add(dialog, "Exist");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Fuzzy matching of enterprise names
     */
    private void startFuzzyMatch(String keywords) {

        // URLEncoder produces form encoding, which writes spaces as '+'. Replacing them gives
        // percent encoding, so "Big Co" is sent as "Big%20Co". UTF-8 is a charset every Java
        // platform must support, so the catch is not reached in practice.
        try {
            encodedKeyword = URLEncoder.encode(keywords,"UTF-8").replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // While the limit flag is set, searches are sent only once at least 12 whole hours have
        // passed since the first recorded input. The limit state is then reset before the request.
        // Under 12 hours the search is dropped with no feedback to the user.
        if (EnterprisePreferences.getInstance().isToSurpass(adminUserId)){
            long hours = hoursBetween(EnterprisePreferences.getInstance().getInputFirstTime(adminUserId), System.currentTimeMillis());
            if (hours >= 12){
                CreateLimitManager.getInstance().createLimitCount = 0;
                EnterprisePreferences.getInstance().setInputFirstTime(UrlManager.getCurrentUserId(), 0);
                EnterprisePreferences.getInstance().setToSurpass(UrlManager.getCurrentUserId(),false);
                requestFuzzyMatch(encodedKeyword);
            }
        }else {
            requestFuzzyMatch(encodedKeyword);
        }

    }


    /**
     * The last encoded search term. It is kept in a field, so a failed encoding would resend the
     * previous term.
     */
    private String encodedKeyword;

    /**
     *The service requests the server for fuzzy matching of company names
     *
     * @param encodedName URL-encoded keyword
     */
    private void requestFuzzyMatch(String encodedName) {
        //The callback returns the result
        if (getAIDLService() != null) {
            // Fire-and-forget: results arrive as message 5046 or 5047, and the handler drops them
            // when this screen is not in the foreground.
            try {
                getAIDLService().matchEnterpriseName(encodedName);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    //Scan to add a terminal
    private void showBindNc20Dialog(){
        // Shown after a create that came from an NC20 source. It cannot be cancelled, so the user
        // must press a button. Binding uses the enterprise id stored under adminUserId and the
        // device id from the intent, and the wait dialog covers the request until the bind reply
        // arrives.
        String content = getString(R.string.bind_nc20_terminal_enterprise, enterpriseName);
        DoubleButtonDialog dialog = new DoubleButtonDialog.Builder()
                .withTitle(getString(R.string.dialog_add_terminal_title))
                .withContent((CharSequence) content).build();
        dialog.setCancelable(false);
        dialog.setListener(new DoubleButtonDialog.ButtonClickListener() {
            @Override
            public void onPrimaryButtonClicked(Button button) {
                //bind device to enterprise
                showWaitDialog();
                String enterpriseId = EnterprisePreferences.getInstance().getEnterpriseId(adminUserId);
                bindNC20DeviceToEnterprise(deviceId, enterpriseId);
            }

            @Override
            public void onSecondButtonClicked(Button button) {
            }
        });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.add(dialog, "Exist");
        transaction.commitAllowingStateLoss();
    }


    /**
     * Asks the service to sync everything ("all") for the current user and the stored enterprise
     * id. No call is made when the service is absent.
     */
    private void syncEnterpriseData() {
        //Notification service synchronizes data
        if (getAIDLService() != null) {
            String enterpriseKey = EnterprisePreferences.getInstance().getEnterpriseId(UrlManager.getCurrentUserId());
            try {
                getAIDLService().syncEnterpriseData(UrlManager.getCurrentUserId(), enterpriseKey, "all");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Validation (non-empty trimmed name with 4 to 64 characters) runs before showWaitDialog, so a
     * rejected name never leaves a wait dialog behind. When the service is absent, nothing is sent
     * and only the final log line runs.
     */
    private void submitCreateEnterprise() {
        EventTracker.trackEvent(this, "create_enterprise_page_create");
        try {
            if (getAIDLService() != null) {
                String inputName = nameInput.getText().toString().trim();
                enterpriseName = inputName;
                if (StringUtils.isEmpty(enterpriseName)) {
                    ToastUtil.show(CreateEnterpriseActivity.this, R.string.string_input_company_name_tip, Toast.LENGTH_SHORT);
                    return;
                }

                if (enterpriseName.length() >= 4 && enterpriseName.length() <= 64){

                }else {
                    ToastUtil.show(CreateEnterpriseActivity.this, R.string.limit_char_tip, Toast.LENGTH_SHORT);
                    return;
                }
                showWaitDialog();
                EnterpriseParams params = new EnterpriseParams();
                params.setName(enterpriseName);
                params.setAdminUserProfileId(adminUserId);
                params.setAdminName(adminName);
                params.setPhone(phoneNumber);
                params.setPhoneCountryCode(phoneCountryCode);
                params.setMailbox(email);
                // The source is the device type for NC20 scans, "nc20" when no type came with the
                // scan, and "app" for every other source or none.
                if (!StringUtils.isEmpty(fromSource)) {
                    if (fromSource.equals(EXTRA_NC20)) {
                        if (StringUtils.isEmpty(deviceType)) {
                            params.setSource("nc20");
                        }else {
                            L.i("scan code device type" + deviceType);
                            params.setSource(deviceType);
                        }
                    }else{
                        params.setSource("app");
                    }
                }else {
                    params.setSource("app");
                }
                // The name counts as registered only when it is still exactly a picked suggestion.
                if (nameFromSuggestion) {
                    params.setNameRegistered(true);
                } else {
                    params.setNameRegistered(false);
                }
                getAIDLService().createEnterprise(params);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            // The wait dialog's add is still pending here, so dismissWaitDialog would miss it.
            getSupportFragmentManager().beginTransaction().remove(waitDialog).commitAllowingStateLoss();
        }
        L.i(LOG_TAG, "PhoneCountryCode: " + phoneCountryCode + ",phone: " + phoneNumber);
    }

    private void showCreateResult() {
        // The tickets flow never shows the success layout. If the voucher entrance or the URL bean
        // is missing, it returns with both layouts hidden and the screen left open; otherwise it
        // opens the follow-up page and finishes.
        if (!StringUtils.isEmpty(fromSource) && fromSource.equals(EXTRA_TICKETS)){
            createLayout.setVisibility(View.GONE);
            successLayout.setVisibility(View.GONE);
            UIConfigModel.EntranceListBean.EntranceBean entrance = UiConfigPreferences.getInstance().getVoucher(UrlManager.getCurrentUserId());
            UrlBean urlBean = UserPreferences.getInstance().getUrlBean();

            if (entrance == null || urlBean == null)   return;

            L.i(LOG_TAG , "isGiftPermission :"+ entrance.getVoucherGiftPermission() + "EntranceModel :" + entrance + ",urlBean: " + urlBean);

            String tickUrl = urlBean.getAppVoucherUrl() + "?securityKey=" + loginResponse.getSecurityKey() + "&userId=" + loginResponse.getUserProfile().getId() + "&userName=" + adminName + "&walletLevel=" + 0 + "&present=" + entrance.getVoucherGiftPermission();
            ContactManager.getInstance().openCreateEnterprisePage(this);
            finish();
        }else {
            createLayout.setVisibility(View.GONE);
            successLayout.setVisibility(View.VISIBLE);
            // The NC20 flow offers a meeting and a skip, then asks to bind the device. Scan sign
            // returns RESULT_OK to the scanner at once. The web flow and the plain flow show the
            // share text and button only when the server host is one of the two hosts written
            // here.
            if (!StringUtils.isEmpty(fromSource)) {
                if (fromSource.equals(EXTRA_NC20)) {
                    inviteMeetingButton.setVisibility(View.VISIBLE);
                    shareJoinButton.setVisibility(View.GONE);
                    skipButton.setVisibility(View.VISIBLE);
                    joinEnterpriseNameText.setText(getString(R.string.guide_cloud_start_meeting_tips));
                    showBindNc20Dialog();
                }else if (fromSource.equals(EXTRA_SCAN_SIGN)) {
                    setResult(RESULT_OK, new Intent(this, QrCodeCaptureActivity.class));
                    finish();
                }else if (fromSource.equals( EXTRA_WEB)){
                    joinEnterpriseNameText.setVisibility(!"portal.customer.example".equals(EnvironmentConfig.getServerHost()) && !"staging.vendor.example".equals(EnvironmentConfig.getServerHost()) ? View.GONE : View.VISIBLE);
                    String string = getString(R.string.enterprise_share_add, enterpriseName);
                    joinEnterpriseNameText.setText(string);
                    inviteMeetingButton.setVisibility(View.GONE);
                    shareJoinButton.setVisibility(!"portal.customer.example".equals(EnvironmentConfig.getServerHost()) && !"staging.vendor.example".equals(EnvironmentConfig.getServerHost()) ? View.GONE : View.VISIBLE);
                    skipButton.setVisibility(View.GONE);
                }
            }else {
                joinEnterpriseNameText.setVisibility(!"portal.customer.example".equals(EnvironmentConfig.getServerHost()) && !"staging.vendor.example".equals(EnvironmentConfig.getServerHost()) ? View.GONE : View.VISIBLE);
                String string = getString(R.string.enterprise_share_add, enterpriseName);
                joinEnterpriseNameText.setText(string);
                inviteMeetingButton.setVisibility(View.GONE);
                shareJoinButton.setVisibility(!"portal.customer.example".equals(EnvironmentConfig.getServerHost()) && !"staging.vendor.example".equals(EnvironmentConfig.getServerHost()) ? View.GONE : View.VISIBLE);
                skipButton.setVisibility(View.GONE);
            }
            // The success toast is shown for every source except NC20, whose bind dialog follows
            // instead. For scan sign it appears even though the screen has already finished.
            if (!StringUtils.isEmpty(fromSource)) {
                if (!fromSource.equals(EXTRA_NC20)) {
                    ToastUtil.show(CreateEnterpriseActivity.this, R.string.enterprise_create_success_tip, Toast.LENGTH_SHORT);
                }
            }else {
                ToastUtil.show(CreateEnterpriseActivity.this, R.string.enterprise_create_success_tip, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * The stored and the new names are read again here and shown side by side. A cached config
     * value other than "enterprise" or "unit" leaves the content null. The rename is sent only
     * from the primary button, with the trimmed name captured when the dialog was built.
     */
    private void showRenameConfirmDialog(){
        String oldEnterpriseName = EnterprisePreferences.getInstance().getEnterpriseName(UrlManager.getCurrentUserId());
        String inputName = nameInput.getText().toString().trim();
        String content  = null;
        if (UiConfigPreferences.getInstance().hasCachedUiConfig()) {
            if ("enterprise".equals(UiConfigPreferences.getInstance().getDisplayEnterpriseOrUnitString())) {
                content = getString(R.string.string_sure_rename_enterprise,oldEnterpriseName,inputName);
            }else if("unit".equals(UiConfigPreferences.getInstance().getDisplayEnterpriseOrUnitString())){
                content = getString(R.string.string_sure_rename_unit,oldEnterpriseName,inputName);
            }
        }else {
            content = getString(R.string.string_sure_rename_enterprise,oldEnterpriseName,inputName);
        }

        DoubleButtonDialog dialog = new DoubleButtonDialog.Builder()
                .withTitle(getString(R.string.dialog_alert_title))
                .withContent((CharSequence) content).build();
        dialog.setListener(new DoubleButtonDialog.ButtonClickListener() {
            @Override
            public void onPrimaryButtonClicked(Button button) {
                renameEnterprise(inputName);
            }

            @Override
            public void onSecondButtonClicked(Button button) {

            }
        });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.add(dialog, "Exist");
        transaction.commitAllowingStateLoss();
        if (suggestionPopup != null && suggestionPopup.isShowing()) {
            suggestionPopup.dismiss();
        }
    }

    // Returns the whole number of hours in the difference, days included
    public long hoursBetween(long t1, long t2) {
        // The division truncates, so 45,000,000 ms gives 12 (12.5 truncated). A t1 later than t2
        // gives a negative result.
        return (t2 - t1) / (1000 * 60 * 60);
    }

    /**
     * The wait dialog is shown before the remote call, and the pending flag is set only after it
     * returns. A RemoteException therefore leaves the flag false and removes the queued dialog.
     */
    private void renameEnterprise(String enterpriseName){
        userKey = EnterprisePreferences.getInstance().getEnterpriseId(UrlManager.getCurrentUserId());
        if ((getAIDLService() != null)) {
            try {
                showWaitDialog();
                getAIDLService().renameEnterprise(userKey,enterpriseName);
                renamePending = true;
            } catch (RemoteException e) {
                e.printStackTrace();
                // The wait dialog's add is still pending here, so dismissWaitDialog would miss it.
                getSupportFragmentManager().beginTransaction().remove(waitDialog).commitAllowingStateLoss();
            }
        }

    }

    //Modify the enterprise name successfully
    private void handleRenameResult(RestResponse restResponse){
        // Clears the pending flag first, so later rename replies meant for other screens are
        // filtered again. Only a non-null successful response saves the name held from the click
        // and finishes. A null or unsuccessful response gets the failure toast and keeps the
        // screen open.
        renamePending = false;
        dismissWaitDialog();
        if (restResponse != null) {
            if (restResponse.isSuccess()){
                EnterprisePreferences.getInstance().setEnterpriseName(UrlManager.getCurrentUserId(), enterpriseName);
                finish();
                ToastUtil.show(CreateEnterpriseActivity.this, R.string.alter_success_enterprise, Toast.LENGTH_SHORT);
                return;
            }
        }
        ToastUtil.show(CreateEnterpriseActivity.this, R.string.alter_fail_enterprise, Toast.LENGTH_SHORT);
    }

    //Failed to change the enterprise name
    private void handleRenameFailure(Bundle msgBundle , Throwable t){
        // A bundle is parsed as an EnterpriseError only when its "isJSON" flag is true, and codes
        // 46001, 46002 and 46003 each get their own toast. A throwable adds the generic failure
        // toast. If neither is given, only the wait dialog closes.
        renamePending = false;
        dismissWaitDialog();
        if (msgBundle != null) {
            boolean isJSon = msgBundle.getBoolean("isJSON");
            String data = msgBundle.getString("data");
            L.i(LOG_TAG, "alterEnterpriseFail: " + data);
            EnterpriseError enterpriseError = null;
            if (isJSon) {
                Gson gson = new Gson();
                enterpriseError = gson.fromJson(data, EnterpriseError.class);
            }
            if (enterpriseError != null) {
                if (enterpriseError.getErrorCode() == 46001) {
                    ToastUtil.show(CreateEnterpriseActivity.this, R.string.name_contain_space, Toast.LENGTH_SHORT);
                }else if (enterpriseError.getErrorCode() == 46002) {
                    ToastUtil.show(CreateEnterpriseActivity.this, R.string.name_already_exit, Toast.LENGTH_SHORT);
                }else if (enterpriseError.getErrorCode() == 46003) {
                    ToastUtil.show(CreateEnterpriseActivity.this, R.string.string_sample_name_tip, Toast.LENGTH_SHORT);
                }else {
                    ToastUtil.show(CreateEnterpriseActivity.this, R.string.alter_fail_enterprise, Toast.LENGTH_SHORT);
                }
            }else {
                ToastUtil.show(CreateEnterpriseActivity.this, R.string.alter_fail_enterprise, Toast.LENGTH_SHORT);
            }
        }
        if (t != null) {

            L.i(LOG_TAG, "alterEnterpriseFail: " + t.getMessage());
            ToastUtil.show(CreateEnterpriseActivity.this, R.string.alter_fail_enterprise, Toast.LENGTH_SHORT);
        }
    }

    private void clearSearchState() {
    }

    /**
     * Receives service replies through the Messenger and calls back into the activity it was built
     * with. Every handled code maps to exactly one activity method.
     */
    private static final class CreateEnterpriseHandler extends SafeHandler<CreateEnterpriseActivity> {
        private CreateEnterpriseHandler(CreateEnterpriseActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(CreateEnterpriseActivity activity, Message msg) {
            // Fuzzy-match results are dropped whenever this activity is not in the foreground, and
            // so are rename results unless this screen asked for one: the service sends every
            // reply to all screens, and MyEnterpriseActivity's rename answers under the same codes.
            // Create and bind results are always handled.
            if ((msg.what == 5046 || msg.what == 5047
                    || ((msg.what == 5081 || msg.what == 5082) && !activity.renamePending))
                    && !CheckUtil.isForeground(activity, activity.getLocalClassName())) {
                return;
            }
            // Bind replies with a missing or wrongly typed payload are passed on as null, and each
            // callee treats null as an empty response. A rename failure whose payload is neither a
            // Bundle nor a Throwable is ignored, which leaves renamePending set.
            switch (msg.what) {
                case 5035:
                    activity.createEnterpriseSuccess();
                    break;
                case 5037:
                    activity.createEnterpriseFail((Bundle) msg.obj);
                    break;
                case 5044:
                    if (msg.obj instanceof NC20Response) {
                        activity.bindNC20DeviceEnterpriseSuccess((NC20Response) msg.obj);
                    }else{
                        activity.bindNC20DeviceEnterpriseSuccess(null);
                    }
                    break;
                case 5045:
                    if (msg.obj instanceof NC20Response) {
                        activity.bindNC20DeviceEnterpriseFail((NC20Response) msg.obj);
                    }else{
                        activity.bindNC20DeviceEnterpriseFail(null);
                    }
                    break;
                case 5046:
                    // Unchecked cast: the payload for 5046 is taken to be a list of
                    // CompanyResponse.
                    activity.enterpriseFuzzyMatchingSuccess((List<CompanyResponse>) msg.obj);
                    break;
                case 5047:
                    activity.enterpriseFuzzyMatchingFail();
                    break;
                case 5081:
                    //Modify the enterprise name successfully
                    if (msg.obj instanceof RestResponse) {
                        activity.handleRenameResult((RestResponse) msg.obj);
                    }else{
                        activity.handleRenameResult(null);
                    }
                    break;
                case 5082:
                    //Failed to change the enterprise name
                    if (msg.obj instanceof Bundle) {
                        activity.handleRenameFailure((Bundle) msg.obj,null);
                    }else if (msg.obj instanceof Throwable){
                        activity.handleRenameFailure(null, (Throwable) msg.obj);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
