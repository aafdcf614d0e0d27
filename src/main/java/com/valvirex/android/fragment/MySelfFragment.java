/*
 * Builds and refreshes the user's own profile page: name and avatar, enterprise name, cloud
 * meeting room number and tip, a promotion row, a praise notice and a set of entrance rows whose
 * visibility comes from cached UI configuration. When the service connects, onServiceConnected
 * pulls the profile, meeting room and login data, paints the views from preferences, then fires
 * asynchronous requests through the service interface. Their results come back as Messages to
 * MySelfHandler, which either updates views or stores flags in preferences for later reads.
 * onResume and onTabSelected repaint from those cached preferences without new requests, except
 * for the "myTabFrom" tag. Many methods share and overwrite the userId, enterpriseId and
 * isInCompany fields.
 */
package com.valvirex.android.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.log.L;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.utils.PixelUtils;
import android.utils.SafeHandler;
import android.utils.VersionUtil;
import android.utils.imagecache.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import custom.app.analytics.EventTracker;

import app.remote.IServiceAidl;

import com.valvirex.android.R;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.activity.viewmodel.MainViewModel;
import com.valvirex.android.activity.base.BaseFragment;
import com.valvirex.android.activity.business.FeedbackActivity;
import com.valvirex.android.activity.business.SettingActivity;
import com.valvirex.android.activity.business.WebPageActivity;
import com.valvirex.android.activity.business.actions.RecommendDownloadActivity;
import com.valvirex.android.activity.business.actions.UserProfileActivity;
import com.valvirex.android.activity.business.actions.WarppedSettingActivity;
import com.valvirex.android.activity.business.rank.ConferenceRankActivity;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.business.H5PageManager;
import com.valvirex.android.enterprise.MyEnterpriseActivity;
import com.valvirex.android.manager.CallManager;
import com.valvirex.android.manager.MeetingManager;
import com.valvirex.android.model.UIConfigModel;
import com.valvirex.android.net.bean.MeetingChargeResponse;
import com.valvirex.android.net.bean.PraiserInfoBean;
import com.valvirex.android.net.bean.RestResponse;
import com.valvirex.android.net.bean.UrlBean;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.AppVersionPreferences;
import com.valvirex.android.preferences.ContactStatePreference;
import com.valvirex.android.preferences.EnterprisePreferences;
import com.valvirex.android.preferences.NewsMessagePreferences;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserPreferences;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.MessageExtraEntity;
import com.valvirex.android.rest.model.NewsModel;
import com.valvirex.android.rest.model.Promotion;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.LanguageSettings;
import com.valvirex.android.utils.NewFeatureUtils;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.net.util.EnvironmentConfig;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;

import unnamed.JsonUtils;

import okhttp3.HttpUrl;

public class MySelfFragment extends BaseFragment {

    private static final String TAG = "MySelfFragment";
    /**
     * Set in onAttach and cleared in onDetach; MySelfHandler drops every message while it is
     * false, so results that arrive after detach never touch the views.
     */
    private boolean isAttached = false;
    private TextView meetingRoomState;
    private RelativeLayout dealersLayout;
    private RelativeLayout enterpriseResourceLayout;
    private ConstraintLayout enterpriseRankLayout;
    private RelativeLayout likeComponentLayout;
    private RelativeLayout factoryLayout;
    private RelativeLayout mineTrainingLayout;
    private boolean isEnterprise;
    private boolean isSuperAdmin;
    private boolean isEnterprisePay;
    private TextView enterpriseNameText;
    private RelativeLayout ticketsLayout;
    private boolean isInCompany;
    private RelativeLayout trainingLayout;
    private String enterpriseName;
    private String enterpriseId;
    /**
     * Null until the service returns a room; a null room makes the cloud meeting click start a
     * sync instead of opening a page, and leaves the room number text empty.
     */
    private CloudMeetingRoom cloudMeetingRoom;
    /**
     * Remembers a click made while the room was unknown, so the room is opened as soon as
     * openPendingCloudMeeting finds one.
     */
    private boolean pendingCloudMeetingOpen ;
    /**
     * Current promotion shown in the promotion row; written by the handler and by PromotionTask,
     * and a null value hides the row in updatePromotionView.
     */
    private Promotion promotion;
    private RelativeLayout promotionLayout;
    private boolean isHideMeetingTip;
    /**
     * True only after a meeting charge result that carried data; updateMeetingRoomState keeps the
     * tip hidden until then, and a charge failure resets it.
     */
    private boolean isMeetingChargeLoaded;
    /**
     * Captured from AppConfigPreference in handleMeetingChargeSuccess and kept until the next
     * success, so updateMeetingRoomState reuses the last value instead of reading it again.
     */
    private boolean displayUpgrade;
    public ImageLoader imageLoader;
    /**
     * Holds the latest promotion load so a new load can cancel one that is still running.
     */
    private PromotionTask promotionTask;
    private boolean tempFlag;
    private NewFeatureUtils newFeatureUtils;
    /**
     * These entrance fields are reloaded from UiConfigPreferences at each use, so they only cache
     * the last read; the preferences stay the source of truth.
     */
    private UIConfigModel.EntranceListBean.EntranceBean dealerEntrance;
    private UIConfigModel.EntranceListBean.EntranceBean ticketsEntrance;
    private UIConfigModel.EntranceListBean.EntranceBean trainingEntrance;
    private UIConfigModel.EntranceListBean.EntranceBean factoryEntrance;
    private UIConfigModel.EntranceListBean.EntranceBean mineCourseEntrance;
    private UIConfigModel.EntranceListBean.EntranceBean praiseEntrance;
    private ImageView resourceRedTip;
    /**
     * The praise currently shown in the like row; passed to the rank screen and restored or
     * cleared when that screen returns.
     */
    private PraiserInfoBean praiserInfo;
    /**
     * Link set read from UserPreferences in initViews and again in onTabSelected; the enterprise,
     * dealer, resource and voucher clicks do nothing while it is null.
     */
    private UrlBean urlBean;
    private String crmUrl;
    /**
     * Overwritten from several sources: the profile id, UrlManager's current user id, or
     * NewsMessagePreferences' user id, depending on which method ran last. Click handlers, the
     * admin flag handlers and showPraiseInfo read whatever was written most recently.
     */
    private long userId;
    private View ticketBackground;
    private String enterpriseResourceUrl;
    private String trainingUrl;
    private String factoryUrl;
    private String voucherUrl;
    private String serverHost;
    private RelativeLayout cmrLayout;
    private ImageView upgradeRedTip;
    private TextView myEnterpriseText;
    /**
     * Starts true so the first onUpdateEnterState sends requests; that call sets it false and only
     * onEntranceConfigUpdated sets it back, so repeated tab selections send one batch per config
     * reply.
     */
    private boolean needEntranceUpdate = true;
    private View rootView;
    /**
     * Read by requestUserData, requestPraise and the click handlers that build web links, which
     * take the security key from it.
     */
    private LoginResponse loginResponse;
    private UserProfile userProfile;
    /**
     * Request code that onActivityResult matches to restore or clear the praise notice.
     */
    private static final int REQUEST_PRAISE_CODE = 1;
    /**
     * Obtained from the activity's ViewModelProvider, so it is the same instance the hosting
     * activity and its other fragments get.
     */
    private MainViewModel viewModel;

    /**
     * Dispatches Messages to the owning fragment, passed in by SafeHandler as the first
     * handleMessage argument; each case either repaints a view or stores a flag through a fragment
     * method.
     */
    private static final class MySelfHandler extends SafeHandler<MySelfFragment> {
        private MySelfHandler(MySelfFragment owner) {
            super(owner);
        }

        @Override
        public void handleMessage(MySelfFragment owner, Message msg) {
            if (!owner.isAttached) {
                return;
            }
            switch (msg.what) {
                // A profile refresh is applied only when arg1 is 200; any other arg1 leaves the
                // shown profile as it was.
                case 4067:
                case 4068:
                    if (msg.arg1 == 200) {
                        owner.userProfile = owner.fetchUserProfile();
                        owner.updateUserProfileView();
                    }
                    break;
                case 4401:
                case 4504:
                    owner.updateUpgradeRedTip();
                    break;
                // Objects of any other type are ignored, so the previous promotion stays on
                // screen.
                case 4211:
                case 4212:
                    if (msg.obj instanceof Promotion) {
                        owner.promotion = (Promotion) msg.obj;
                        owner.updatePromotionView();
                    }
                    break;
                // Clearing the field makes updatePromotionView hide the whole promotion row.
                case 4214:
                    owner.promotion = null;
                    owner.updatePromotionView();
                    break;
                // msg.obj is cast without a type check, so the sender must put a UserProfile here;
                // a null obj clears the field and updateUserProfileView then leaves the views
                // unchanged.
                case 4062:
                    owner.userProfile = (UserProfile) msg.obj;
                    owner.updateUserProfileView();
                    break;
                // A non-response payload is passed on as null, which handleMeetingChargeSuccess
                // ignores, leaving the tip as it was.
                case 5064:
                    if (msg.obj instanceof MeetingChargeResponse) {
                        owner.handleMeetingChargeSuccess((MeetingChargeResponse) msg.obj);
                    } else {
                        owner.handleMeetingChargeSuccess(null);
                    }
                    break;
                case 5065:
                    owner.onMeetingChargeFail(msg.obj);
                    break;
                // As above, a non-response payload becomes null and updateRedTipByCharge then
                // leaves the red tip untouched.
                case 5068:
                    if (msg.obj instanceof MeetingChargeResponse) {
                        owner.updateRedTipByCharge((MeetingChargeResponse) msg.obj);
                    } else {
                        owner.updateRedTipByCharge(null);
                    }
                    break;
                case 5069:
                    owner.hideResourceRedTip(null);
                    break;
                case 5071:
                    owner.onSuperAdminSuccess(msg.obj);
                    break;
                case 5072:
                    owner.onSuperAdminFail(msg.obj);
                    break;
                // Both membership cases refresh the enterprise name and request UI config again;
                // the delete case also clears stored enterprise data first.
                case 5019:
                    owner.deleteUserFromCompany();
                    break;
                case 5020:
                    owner.addUserToCompany();
                    break;
                // A missing or mistyped payload becomes null, which handlePresetAdminResult skips
                // without writing the flag.
                case 5088:
                    if (msg.obj instanceof RestResponse) {
                        owner.handlePresetAdminResult((RestResponse) msg.obj);
                    } else {
                        owner.handlePresetAdminResult(null);
                    }
                    break;
                case 5089:
                    owner.presentAdminFail(msg.obj);
                    break;
                case 5108:
                    owner.onExtensionSuccess(msg.obj);
                    break;
                case 5109:
                    owner.onExtensionFail(msg.obj);
                    break;
                case 5110:
                    owner.isEnterprisePaySuccess(msg.obj);
                    break;
                case 5111:
                    owner.onEnterprisePayFail(msg.obj);
                    break;
                // A payload of another type is ignored here, while the next case clears the notice
                // outright.
                case 5141:
                    if (msg.obj instanceof PraiserInfoBean) {
                        owner.showPraiseInfo((PraiserInfoBean) msg.obj);
                    }
                    break;
                case 5142:
                    owner.showPraiseInfo(null);
                    break;
                // Rebuilds a praiser from the news item's extra JSON. If the model is null or the
                // JSON does not parse into an entity, the bean keeps its unset fields and is still
                // passed to showPraiseInfo, which compares its praiser id against userId.
                case 5143:
                    NewsModel newsModel = (NewsModel) msg.obj;
                    PraiserInfoBean praiserInfo = new PraiserInfoBean();
                    MessageExtraEntity messageExtraEntity = null;
                    if (newsModel != null) {
                        messageExtraEntity = JsonUtils.fromJson(newsModel.getExtra(), MessageExtraEntity.class);
                    }
                    if (messageExtraEntity != null) {
                        praiserInfo.setAvatar(messageExtraEntity.getPraiseAvator());
                        praiserInfo.setName(messageExtraEntity.getPraiseName());
                        praiserInfo.setPraiseTime(messageExtraEntity.getPraiseTime());
                        praiserInfo.setPriserId(messageExtraEntity.getPraiseUserId());
                    }
                    owner.showPraiseInfo(praiserInfo);
                    break;
                // A payload that is not a RestResponse is handled as a failure, which only logs
                // and keeps the stored flag.
                case 5145:
                    if (msg.obj instanceof RestResponse) {
                        owner.handleInProtectListResult((RestResponse) msg.obj);
                    } else {
                        owner.onInProtectListFail(null);
                    }
                    break;
                case 5146:
                    owner.onInProtectListFail(null);
                    break;
                // openPendingCloudMeeting reads the room again and opens it only if a click is
                // waiting.
                case 4520:
                    owner.openPendingCloudMeeting();
                    break;
                // Reloads every entrance from preferences and re-arms needEntranceUpdate.
                case 5168:
                    owner.onEntranceConfigUpdated();
                    break;
                case 5054:
                    owner.updateEnterprise();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected Messenger createMessenger() {
        // Messages sent to this Messenger are handled by a MySelfHandler that owns this fragment,
        // so they reach handleMessage above.
        return new Messenger(new MySelfHandler(this));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        L.i("MainActivity myselfFragment onCreateView.");
        imageLoader = ImageLoader.getInstance();
        // Inflating with a null parent means the layout's root layout parameters are not resolved
        // against a container; rootView must be set before initViews, which looks every view up
        // from it.
        rootView = inflater.inflate(R.layout.myself_fragment, null);
        initViews();
        return rootView;
    }

    /** The tab was opened; from says how (e.g. "myTabFrom", from the tab bar), for analytics. */
    public void setTabFrom(String from) {
        if (getContext() != null) {
            EventTracker.trackEvent(getContext(), from);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so an enterprise change raised elsewhere in the activity
        // repaints the enterprise name and resource row here; observing with the view lifecycle
        // owner stops delivery once the view is destroyed.
        viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        viewModel.getEnterpriseChanged().observe(getViewLifecycleOwner(), event -> {
            updateEnterprise();
            updateCompanyEnterState();
        });
    }

    private void presentAdminFail(Object object) {
        L.i(TAG, "presentAdminFail");
        // Keyed by the userId field rather than UrlManager's current user id, unlike the pay and
        // extension handlers below.
        UserPreferences.getInstance().setPresentAdmin(userId, false);
    }

    /**
     * Shows the resource red tip when either expiry count is positive: meetingExpired 0 with
     * nemoExpired 2 shows it, both 0 hides it, and a null response leaves it as it was.
     */
    private void updateRedTipByCharge(MeetingChargeResponse response) {
        if (response != null) {
            if (response.getMeetingExpired() > 0 || response.getNemoExpired() > 0) {
                this.resourceRedTip.setVisibility(View.VISIBLE);
            } else {
                this.resourceRedTip.setVisibility(View.GONE);
            }
        }
    }

    private void isEnterprisePaySuccess(Object object) {
        // Boolean.parseBoolean yields true only for the text "true" in any letter case, so "TRUE"
        // stores true and "1" or "yes" store false; obj must be non-null because toString is
        // called on it.
        boolean hostMeetingNumber = Boolean.parseBoolean(object.toString());
        L.i(TAG, "isEnterprisePaySuccess :" + hostMeetingNumber);
        UserPreferences.getInstance().setEnterprisePay(UrlManager.getCurrentUserId(), hostMeetingNumber);
    }

    private void onEnterprisePayFail(Object object) {
        L.i(TAG, "isEnterprisePayFail");
        UserPreferences.getInstance().setEnterprisePay(UrlManager.getCurrentUserId(), false);
    }

    private void onExtensionSuccess(Object object) {
        // Same parsing rule as the pay result: only a "true" string, ignoring case, stores true
        // for the current user.
        boolean hostMeetingNumber = Boolean.parseBoolean(object.toString());
        L.i(TAG, "isExtensionSuccess :" + hostMeetingNumber);
        UserPreferences.getInstance().setExtension(UrlManager.getCurrentUserId(), hostMeetingNumber);
    }

    private void onExtensionFail(Object object) {
        L.i(TAG, "isExtensionFail");
        UserPreferences.getInstance().setExtension(UrlManager.getCurrentUserId(), false);
    }

    private void onInProtectListFail(Object obj) {
        L.i(TAG, "inProtectListFail");
    }

    /**
     * The argument is ignored; the tip is hidden regardless of what the message carried.
     */
    private void hideResourceRedTip(Object obj) {
        this.resourceRedTip.setVisibility(View.GONE);
    }

    /**
     * A null response writes nothing, so the last stored protect-list flag stays in place.
     */
    private void handleInProtectListResult(RestResponse restResponse) {
        if (restResponse != null) {
            L.i(TAG, "inProtectListSuccess isInProtectList: " + restResponse.isInProtectList());
            UserPreferences.getInstance().setInProtectList(UrlManager.getCurrentUserId(), restResponse.isInProtectList());
        }
    }

    private void handlePresetAdminResult(RestResponse restResponse) {
        if (restResponse != null) {
            boolean presetAdmin = restResponse.isPresetAdmin();
            L.i(TAG, "presentAdminSuccess isPresetAdmin: " + presetAdmin);
            UserPreferences.getInstance().setPresentAdmin(userId, presetAdmin);
        }
    }

    private void onSuperAdminSuccess(Object obj) {
        // Stored under the userId field; the dealers click later reads this flag for the same key
        // to choose isAdmin=true or false.
        boolean hostMeetingNumber = Boolean.parseBoolean(obj.toString());
        L.i(TAG, "superAdminSuccess :" + hostMeetingNumber);
        UserPreferences.getInstance().setSuperAdmin(userId, hostMeetingNumber);
    }

    private void onSuperAdminFail(Object object) {
        L.i(TAG, "superAdminFail");
        UserPreferences.getInstance().setSuperAdmin(userId, false);
    }


    /**
     * Requests the full UI config for the new membership, then repaints the enterprise name from
     * what preferences hold now.
     */
    private void addUserToCompany() {
        L.i(TAG, "addUserToCompany");
        requestAllUiConfig();
        updateEnterprise();
    }

    /**
     * Hides the dealer and resource rows at once, then clears contact and enterprise data keyed by
     * userId before updateEnterprise runs, so the name text is repainted from the cleared
     * preferences; the config request then fetches entrances for the new state.
     */
    private void deleteUserFromCompany() {
        L.i(TAG, "deleteUserFromCompany:");
        enterpriseResourceLayout.setVisibility(View.GONE);
        dealersLayout.setVisibility(View.GONE);
        ContactStatePreference.getInstance().clearContactState(userId);
        EnterprisePreferences.getInstance().clearEnterprise(userId);
        updateEnterprise();
        requestAllUiConfig();
    }


    /**
     * Every request method here returns without doing anything while the service is not bound, and
     * a RemoteException is printed and dropped, so callers get no failure signal.
     */
    private void requestInitialData() {
        if (getAidlService() != null) {
            try {
                getAidlService().refreshPromotion();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void requestMeetingCharge() {
        if (getAidlService() != null) {
            try {
                // No charge is requested while the room is unknown, so the meeting tip stays
                // hidden until a room has been loaded.
                if (cloudMeetingRoom != null) {
                    getAidlService().requestMeetingCharge(cloudMeetingRoom.getMeetingNumber());
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void requestUserData() {
        if (getAidlService() != null) {
            try {
                // Both branches make the same argument-free call; a login response without a
                // profile sends nothing.
                if (loginResponse != null) {
                    if (loginResponse.getUserProfile() != null) {
                        UserProfile userProfile = loginResponse.getUserProfile();
                        long userId = userProfile.getId();
                        getAidlService().refreshUserInfo();
                    }
                } else {
                    long userId = UrlManager.getCurrentUserId();
                    getAidlService().refreshUserInfo();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void requestEnterprisePay() {
        // Refreshes the shared enterpriseId field from preferences before the call so the request
        // and later URL builders see the same id.
        enterpriseId = EnterprisePreferences.getInstance().getEnterpriseId(UrlManager.getCurrentUserId());
        if (getAidlService() != null) {
            try {
                getAidlService().requestEnterprisePay(enterpriseId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void requestEnterpriseAdmin() {
        // Also refreshes the shared enterpriseId field, although the superAdmin call itself takes
        // no argument.
        enterpriseId = EnterprisePreferences.getInstance().getEnterpriseId(UrlManager.getCurrentUserId());
        if (getAidlService() != null) {
            try {
                getAidlService().superAdmin();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up the views from rootView and wires every click listener; the listeners read fields
     * such as urlBean, loginResponse and userId at click time, so values loaded after setup are
     * the ones used.
     */
    private void initViews() {
        promotionLayout = rootView.findViewById(R.id.action_item_promotion);
        promotionLayout.setVisibility(View.GONE);
        enterpriseNameText = rootView.findViewById(R.id.tv_enterprise_name);
        dealersLayout = rootView.findViewById(R.id.rela_dealers_enter);
        enterpriseResourceLayout = rootView.findViewById(R.id.rela_enterprise_resource);
        enterpriseRankLayout = rootView.findViewById(R.id.rela_enterprise_rank);
        likeComponentLayout = rootView.findViewById(R.id.rl_like_component);
        meetingRoomState = rootView.findViewById(R.id.tv_meeting_room_state);
        resourceRedTip = rootView.findViewById(R.id.image_resource_redtip);
        ticketsLayout = rootView.findViewById(R.id.action_item_tickets);
        ticketBackground = rootView.findViewById(R.id.view_bg_ticket);
        myEnterpriseText = rootView.findViewById(R.id.my_enterprise_text);
        rootView.findViewById(R.id.action_item_name).setOnClickListener(v -> startActivity(new Intent(getActivity(), UserProfileActivity.class)));
        factoryLayout = rootView.findViewById(R.id.rela_factory_enter);
        trainingLayout = rootView.findViewById(R.id.rela_traing_enter);
        mineTrainingLayout = rootView.findViewById(R.id.rela_mine_training);
        urlBean = UserPreferences.getInstance().getUrlBean();
        rootView.findViewById(R.id.my_cloud_meeting_room).setOnClickListener(v -> {
            EventTracker.trackEvent(getContext(), "me_cmr");
            L.i(TAG, "mymeetingclick: " + cloudMeetingRoom);
            // The flag is set only when the room is still unknown. The room
            // sync started below answers with 4520, and openPendingCloudMeeting then opens the
            // room and clears the flag.
            if (cloudMeetingRoom != null) {
                // Marks that the meeting password should be queried, the same step
                // openPendingCloudMeeting takes after a delayed open.
                H5PageManager.getInstance().gotoCloudMeeting(getActivity(), cloudMeetingRoom.getId());
                UserPreferences.getInstance().setShouldQueryMeetingPwd(true);
            } else {
                pendingCloudMeetingOpen = true;
                if (loginResponse != null && loginResponse.getUserProfile() != null) {
                    MeetingManager.getInstance().syncCloudMeetingRooms(loginResponse.getUserProfile().getId());
                }
            }
            // Storing the meeting state as true makes updateMeetingRoomState and
            // handleMeetingChargeSuccess hide the meeting tip for this user from then on.
            if (displayUpgrade) {
                AppConfigPreference.getInstance().setMeetingState(userId, true);
            }

        });

        rootView.findViewById(R.id.action_item_setting).setOnClickListener(view -> {

            EventTracker.trackEvent(getContext(), "me_setting");
            // CallManager is notified before the settings screen starts.
            CallManager.getInstance().onEnterSetting();
            startActivity(new Intent(getActivity(), WarppedSettingActivity.class));
        });

        upgradeRedTip = rootView.findViewById(R.id.upgrade_redtip);

        rootView.findViewById(R.id.action_share_link).setOnClickListener(view -> startActivity(new Intent(getActivity(), RecommendDownloadActivity.class)));
        rootView.findViewById(R.id.action_aboutnemo).setOnClickListener(view -> {
            EventTracker.trackEvent(getContext(), "me_about");
            startActivity(new Intent(getActivity(), SettingActivity.class));
        });

        // Walking the four cases: id set and in company opens MyEnterpriseActivity; id set and not
        // in company opens the create page; id empty and not in company opens the create page; id
        // empty and in company opens MyEnterpriseActivity. So membership alone picks the screen,
        // and the create page needs a non-null urlBean.
        rootView.findViewById(R.id.rela_my_enterprise).setOnClickListener(v -> {
            enterpriseId = EnterprisePreferences.getInstance().getEnterpriseId(UrlManager.getCurrentUserId());
            isInCompany = EnterprisePreferences.getInstance().isUserInEnterprise(UrlManager.getCurrentUserId());
            if (!TextUtils.isEmpty(enterpriseId) && !enterpriseId.equals("")) {
                if (isInCompany) {
                    startActivity(new Intent(getActivity(), MyEnterpriseActivity.class));
                } else {
                    if (urlBean != null) {
                        Intent intent = new Intent(getActivity(), WebPageActivity.class);
                        intent.putExtra("webpageactivity.key.url", urlBean.getCreateEntpIndex());
                        startActivity(intent);
                    }
                }
            } else {
                if (!isInCompany) {
                    if (urlBean != null) {
                        Intent intent = new Intent(getActivity(), WebPageActivity.class);
                        intent.putExtra("webpageactivity.key.url", urlBean.getCreateEntpIndex());
                        startActivity(intent);

                    }
                } else {
                    startActivity(new Intent(getActivity(), MyEnterpriseActivity.class));
                }
            }

        });
        enterpriseRankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackEvent(getContext(), "me_ranking");
                Intent intent = new Intent(getActivity(), ConferenceRankActivity.class);
                // The praise extra is attached before showPraiseInfo(null) clears the field on the
                // line after startActivity.
                if (praiserInfo != null) {
                    intent.putExtra("flag_intent_praisenews", praiserInfo);
                }
                startActivity(intent);
                showPraiseInfo(null);
                // Marks the praise message read and signals MainActivity's handler with message
                // 300, the same signal showPraiseInfo sends when it marks one unread.
                UserPreferences.getInstance().setReadPraiseMessage(UrlManager.getCurrentUserId(), true);
                MainActivity.getInstance().mainHandler.sendEmptyMessage(300);
            }
        });

        mineTrainingLayout.setOnClickListener(v -> {
            // Reads the entrance fresh from preferences; a missing entrance makes the click do
            // nothing.
            mineCourseEntrance = UiConfigPreferences.getInstance().getMineTraining(userId);
            if (mineCourseEntrance != null) {
                HttpUrl parse = HttpUrl.parse(mineCourseEntrance.getUrl());
                String securityKey = RestManager.getSecurityKey();
                if (parse != null) {
                    String url = parse.newBuilder().addQueryParameter("platformCode", "900001")
                            .addQueryParameter("ticket", securityKey)
                            .addQueryParameter("appVersion", VersionUtil.getCodeVersionName())
                            .addQueryParameter("userId", String.valueOf(UrlManager.getCurrentUserId()))
                            .addQueryParameter("locale", PixelUtils.getLocale())
                            .toString();
                    Intent intent = new Intent(getContext(), WebPageActivity.class);
                    intent.putExtra("webpageactivity.key.url", url);
                    intent.putExtra("webpageactivity.key.title", getString(R.string.string_traing_enter));
                    startActivity(intent);
                }
            }
        });

        promotionLayout.setOnClickListener(v -> {
            // The promotion is marked read locally and its tip hidden at once, then the service is
            // told and a refresh is asked for.
            if (promotion != null) {
                promotion.setHasRead(true);
            }
            rootView.findViewById(R.id.promotion_redtip).setVisibility(View.GONE);
            refreshPromotion();
            try {
                getAidlService().updatePromotionRead();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(getActivity(), WebPageActivity.class);
            // The title falls back to the app name when the promotion text is empty.
            intent.putExtra("webpageactivity.key.url", UrlManager.appendSecurityKey(promotion.getActivityUrl()));
            intent.putExtra("webpageactivity.key.title", TextUtils.isEmpty(promotion.getText()) ? getString(R.string.app_name) : promotion.getText());
            startActivity(intent);
        });

        dealersLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flags are re-read from preferences on each click, keyed by the userId field;
                // super admin or enterprise pay selects isAdmin=true in the CRM link.
                isSuperAdmin = UserPreferences.getInstance().isSuperAdmin(userId);
                isEnterprisePay = UserPreferences.getInstance().isEnterprisePay(userId);
                isEnterprise = EnterprisePreferences.getInstance().isAdmin(userId);
                dealerEntrance = UiConfigPreferences.getInstance().getDistributor(userId);
                if (urlBean != null) {
                    if (isSuperAdmin || isEnterprisePay) {
                        // The link is concatenated as text, e.g.
                        // base?userId=42&securityKey=K&distributorId=E1&isAdmin=true, using the
                        // enterpriseId field as last written by any method.
                        crmUrl = urlBean.getAppCrmUrl() + "?userId=" + userProfile.getId() + "&securityKey=" + loginResponse.getSecurityKey()
                                + "&distributorId=" + enterpriseId + "&isAdmin=true";
                    } else {
                        crmUrl = urlBean.getAppCrmUrl() + "?userId=" + userProfile.getId() + "&securityKey=" + loginResponse.getSecurityKey()
                                + "&distributorId=" + enterpriseId + "&isAdmin=false";
                    }
                    Intent intent = new Intent(getActivity(), WebPageActivity.class);
                    intent.putExtra("webpageactivity.key.url", crmUrl);
                    startActivity(intent);
                }
            }
        });
        enterpriseResourceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (urlBean != null) {
                    // The id is read fresh from preferences and the page is tagged with
                    // flag_intent_from so the web page can tell where it was opened from.
                    enterpriseId = EnterprisePreferences.getInstance().getEnterpriseId(UrlManager.getCurrentUserId());
                    enterpriseResourceUrl = urlBean.getAppResourceUrl() + "?enterpriseId=" + enterpriseId;
                    Intent intent = new Intent(getActivity(), WebPageActivity.class);
                    intent.putExtra("flag_intent_from", "enterpriseResource");
                    intent.putExtra("webpageactivity.key.url", enterpriseResourceUrl);
                    startActivity(intent);
                }
            }
        });
        ticketsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackEvent(getContext(), "me_coupon");
                // Opens only when both the link set and the voucher entrance exist. The display
                // name is passed through Uri.encode, walletLevel is fixed at 0 and present carries
                // the entrance's gift permission.
                ticketsEntrance = UiConfigPreferences.getInstance().getVoucher(userId);
                if (urlBean != null && ticketsEntrance != null) {
                    voucherUrl = urlBean.getAppVoucherUrl() + "?securityKey=" + loginResponse.getSecurityKey() + "&userId=" + userId +
                            "&userName=" + Uri.encode(userProfile.getDisplayName()) + "&walletLevel=0" + "&present=" + ticketsEntrance.getVoucherGiftPermission();
                    Intent intent = new Intent(getActivity(), WebPageActivity.class);
                    intent.putExtra("webpageactivity.key.url", voucherUrl);
                    startActivity(intent);
                }
            }
        });
        factoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The manufacturer link reuses the dealer parameters but fixes isAdmin=true and
                // adds roleType=factory.
                factoryEntrance = UiConfigPreferences.getInstance().getManufacturer(userId);
                if (factoryEntrance != null) {
                    factoryUrl = factoryEntrance.getUrl() + "?userId=" + userProfile.getId() + "&securityKey=" + loginResponse.getSecurityKey()
                            + "&distributorId=" + enterpriseId + "&isAdmin=true&roleType=factory";
                    Intent intent = new Intent(getActivity(), WebPageActivity.class);
                    intent.putExtra("webpageactivity.key.url", factoryUrl);
                    startActivity(intent);
                }
            }
        });
        trainingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The training link carries only the security key and the profile id after the
                // entrance URL.
                trainingEntrance = UiConfigPreferences.getInstance().getTraining(userId);
                if (trainingEntrance != null) {
                    trainingUrl = trainingEntrance.getUrl() + "?securityKey=" + loginResponse.getSecurityKey() + "&userId=" + userProfile.getId();
                    Intent intent = new Intent(getActivity(), WebPageActivity.class);
                    intent.putExtra("webpageactivity.key.url", trainingUrl);
                    startActivity(intent);
                }
            }
        });
        newFeatureUtils = new NewFeatureUtils(MobileApplication.getAppContext());
        serverHost = EnvironmentConfig.getServerHost();
        // Both rows are hidden here and no code in this class makes them visible again, so the
        // isShowOwnedEnterprise check below can only hide the enterprise row a second time.
        rootView.findViewById(R.id.rela_my_enterprise).setVisibility(View.GONE);
        rootView.findViewById(R.id.action_share_link).setVisibility(View.GONE);
        if (!UiConfigPreferences.getInstance().isShowOwnedEnterprise()) {
            rootView.findViewById(R.id.rela_my_enterprise).setVisibility(View.GONE);
        }
        DatabaseAccessor accessor = new DatabaseAccessor();
        // Reads the logged-in user from the local database; a temporary user never sees the cloud
        // meeting room row.
        UserProfile userProfile = accessor.getLoginUser();
        if (userProfile != null && userProfile.isTempUser()) {
            rootView.findViewById(R.id.my_cloud_meeting_room).setVisibility(View.GONE);
        }

        rootView.findViewById(R.id.setting_layout_feedback)
                .setOnClickListener(view -> {
                    startActivity(new Intent(requireActivity(), FeedbackActivity.class));
                });
    }

    /**
     * Widens the meeting tip to 60 dp for the "en" language and 45 dp for any other; the cast
     * requires the view's parent to be a LinearLayout. Called from onStart, so a language change
     * is applied when the page comes back.
     */
    private void updateMeetingRoomStateWidth() {
        if (LanguageSettings.getInstance().getCurrentLanguage(getActivity()).equals("en")) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) meetingRoomState.getLayoutParams();
            params.width = DensityUtils.dp2px(60.0F);
            meetingRoomState.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) meetingRoomState.getLayoutParams();
            params.width = DensityUtils.dp2px(45.0F);
            meetingRoomState.setLayoutParams(params);
        }
    }

    /**
     * The rank row shows only when the entrance is displayed, ranking is enabled and the server
     * host equals one of the two named hosts; any other host hides it. The argument must be
     * non-null, which updateEntrances checks.
     */
    private void updatePraiseVisibility(UIConfigModel.EntranceListBean.EntranceBean praiseEntrance) {
        L.i(TAG, "updatePraise isDisplay: " + praiseEntrance.isDisplay() + ",userId: " + UrlManager.getCurrentUserId());
        if (praiseEntrance.isDisplay() && UiConfigPreferences.getInstance().isShowRanking()) {
            if ("partner.example".equals(EnvironmentConfig.getServerHost()) || "staging.example".equals(EnvironmentConfig.getServerHost())) {
                enterpriseRankLayout.setVisibility(View.VISIBLE);
            } else {
                enterpriseRankLayout.setVisibility(View.GONE);
            }
        } else {
            enterpriseRankLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The next few methods map an entrance's display flag straight to one row's visibility;
     * callers pass non-null entrances.
     */
    private void updateMineCourseVisibility(UIConfigModel.EntranceListBean.EntranceBean mineCourseEntrance) {
        L.i(TAG, "updateMineCourse isDisplay: " + mineCourseEntrance.isDisplay() + ",userId: " + UrlManager.getCurrentUserId());
        if (mineCourseEntrance.isDisplay()) {
            mineTrainingLayout.setVisibility(View.VISIBLE);
        } else {
            mineTrainingLayout.setVisibility(View.GONE);
        }
    }

    private void updateManufacturerVisibility(UIConfigModel.EntranceListBean.EntranceBean factoryBean) {
        L.i(TAG, "updateManufacturer isDisplay: " + factoryBean.isDisplay() + ",userId: " + UrlManager.getCurrentUserId());
        if (factoryBean.isDisplay()) {
            factoryLayout.setVisibility(View.VISIBLE);
        } else {
            factoryLayout.setVisibility(View.GONE);
        }
    }

    private void updateTrainingVisibility(UIConfigModel.EntranceListBean.EntranceBean trainingEntrance) {
        L.i(TAG, "updateTrainState :" + trainingEntrance.isDisplay() + "userId :" + UrlManager.getCurrentUserId());
        if (trainingEntrance.isDisplay()) {
            trainingLayout.setVisibility(View.VISIBLE);
        } else {
            trainingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The background view follows the tickets row so no empty strip is left when the row is
     * hidden.
     */
    private void updateTicketsVisibility(UIConfigModel.EntranceListBean.EntranceBean ticketsEntrance) {
        L.i(TAG, "updateTicketsEnterState :" + ticketsEntrance.isDisplay() + "userId :" + UrlManager.getCurrentUserId());
        if (ticketsEntrance.isDisplay()) {
            ticketsLayout.setVisibility(View.VISIBLE);
            ticketBackground.setVisibility(View.VISIBLE);
        } else {
            ticketsLayout.setVisibility(View.GONE);
            ticketBackground.setVisibility(View.GONE);
        }
    }

    /**
     * Sets userId from the profile when known, otherwise from UrlManager. The row shows only when
     * a stored enterprise id exists, the user is in the company and the entrance displays; an
     * empty id with membership leaves the row's visibility as it was.
     */
    private void updateDealerVisibility(UIConfigModel.EntranceListBean.EntranceBean dealerEntrance) {
        if (userProfile != null) {
            userId = userProfile.getId();
        } else {
            userId = UrlManager.getCurrentUserId();
        }
        L.i(TAG, "updateDealerState userId: " + userId);
        isInCompany = EnterprisePreferences.getInstance().isUserInEnterprise(userId);
        enterpriseName = EnterprisePreferences.getInstance().getEnterpriseName(userId);
        if (!TextUtils.isEmpty(enterpriseId = EnterprisePreferences.getInstance().getEnterpriseId(userId)) && !enterpriseId.equals("")) {
            if (isInCompany) {
                L.i(TAG, "updateDealerState cache isVisible: " + dealerEntrance.isDisplay() + "; userId :" + UrlManager.getCurrentUserId());
                if (dealerEntrance.isDisplay()) {
                    dealersLayout.setVisibility(View.VISIBLE);
                } else {
                    dealersLayout.setVisibility(View.GONE);
                }
            } else {
                dealersLayout.setVisibility(View.GONE);
            }
        } else {
            if (!isInCompany) {
                dealersLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Repaints the tip from preferences without a new request: hidden until a charge has loaded,
     * hidden when the user has dismissed it or displayUpgrade is false, and visible only on the
     * two named hosts.
     */
    private void updateMeetingRoomState() {
        if (isMeetingChargeLoaded) {
            // Takes the user id from NewsMessagePreferences, the same key
            // handleMeetingChargeSuccess and the click handler use for the meeting state.
            userId = NewsMessagePreferences.getInstance().getUserId();
            isHideMeetingTip = AppConfigPreference.getInstance().isMeetingState(userId);
            L.i(TAG, "onresume+isHideMeetingTip: " + isHideMeetingTip + " userId :" + userId);
            if (displayUpgrade) {
                if (isHideMeetingTip) {
                    meetingRoomState.setVisibility(View.GONE);
                    return;
                } else {
                    if ("partner.example".equals(EnvironmentConfig.getServerHost()) || "staging.example".equals(EnvironmentConfig.getServerHost())) {
                        meetingRoomState.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        meetingRoomState.setVisibility(View.GONE);
                    }
                }
            } else {
                meetingRoomState.setVisibility(View.GONE);
            }
        } else {
            meetingRoomState.setVisibility(View.GONE);
        }
    }

    /**
     * Text cases: id set and in company shows the stored name or an empty string; id set and not
     * in company shows the no-enterprise tip; id empty and not in company shows the tip; id empty
     * and in company leaves the text unchanged.
     */
    private void updateEnterprise() {
        if (userProfile != null) {
            userId = userProfile.getId();
        } else {
            userId = UrlManager.getCurrentUserId();
        }
        L.i(TAG, "updateEnterprise userId :" + userId);
        isEnterprise = EnterprisePreferences.getInstance().isAdmin(userId);
        isInCompany = EnterprisePreferences.getInstance().isUserInEnterprise(userId);
        enterpriseName = EnterprisePreferences.getInstance().getEnterpriseName(userId);
        if (!TextUtils.isEmpty(enterpriseId = EnterprisePreferences.getInstance().getEnterpriseId(userId)) && !enterpriseId.equals("")) {
            if (isInCompany) {
                if (!TextUtils.isEmpty(enterpriseName)) {
                    enterpriseNameText.setText(enterpriseName);
                } else {
                    enterpriseNameText.setText("");
                }
            } else {
                enterpriseNameText.setText(getString(R.string.no_have_enterpise_tip));
            }
        } else {
            if (!isInCompany) {
                enterpriseNameText.setText(getString(R.string.no_have_enterpise_tip));
            }
        }
    }

    /**
     * Same request as requestInitialData, but a RemoteException is logged instead of printed.
     */
    private void refreshPromotion() {
        if (getAidlService() != null) {
            try {
                getAidlService().refreshPromotion();
            } catch (RemoteException e) {
                L.e(TAG, e);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        updateMeetingRoomStateWidth();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isAttached = true;
    }

    public void onTabSelected(String tag) {
        // Reloads urlBean even before the view exists; the view updates below are skipped until
        // onCreateView has set rootView.
        urlBean = UserPreferences.getInstance().getUrlBean();
        if (rootView != null) {
            updateUpgradeRedTip();
            updateEnterprise();
            updateMeetingRoomState();
            updateCompanyEnterState();
            updateEntrances();
            // Only the "myTabFrom" tag triggers network requests; onResume passes null, so a
            // resume only repaints from cached state.
            if (!TextUtils.isEmpty(tag)) {
                if (tag.equals("myTabFrom")) {
                    onUpdateEnterState();
                }
            }
        }
    }

    /**
     * Sends one batch of requests per config reply: needEntranceUpdate blocks repeats until
     * onEntranceConfigUpdated re-arms it. The enterprise-specific requests go out only when a
     * stored enterprise id exists.
     */
    public void onUpdateEnterState() {
        L.i(TAG, "onUpdateEnterState isEntranceFlag: " + needEntranceUpdate);
        enterpriseId = EnterprisePreferences.getInstance().getEnterpriseId(UrlManager.getCurrentUserId());
        if (needEntranceUpdate) {
            needEntranceUpdate = false;
            requestEntranceConfig();
            if (!TextUtils.isEmpty(enterpriseId)) {
                requestEnterpriseExtension();
                requestEnterpriseAdmin();
                requestEnterprisePay();
            }
        }
    }

    /**
     * A null entrance leaves its row's visibility unchanged here, unlike onEntranceConfigUpdated,
     * which hides rows whose entrance is missing.
     */
    private void updateEntrances() {
        dealerEntrance = UiConfigPreferences.getInstance().getDistributor(UrlManager.getCurrentUserId());
        if (dealerEntrance != null) {
            updateDealerVisibility(dealerEntrance);
        }
        ticketsEntrance = UiConfigPreferences.getInstance().getVoucher(UrlManager.getCurrentUserId());
        if (ticketsEntrance != null) {
            updateTicketsVisibility(ticketsEntrance);
        }
        trainingEntrance = UiConfigPreferences.getInstance().getTraining(UrlManager.getCurrentUserId());
        if (trainingEntrance != null) {
            updateTrainingVisibility(trainingEntrance);
        }
        factoryEntrance = UiConfigPreferences.getInstance().getManufacturer(UrlManager.getCurrentUserId());
        if (factoryEntrance != null) {
            updateManufacturerVisibility(factoryEntrance);
        }
        mineCourseEntrance = UiConfigPreferences.getInstance().getMineTraining(UrlManager.getCurrentUserId());
        if (mineCourseEntrance != null) {
            updateMineCourseVisibility(mineCourseEntrance);
        }
        praiseEntrance = UiConfigPreferences.getInstance().getPraise(UrlManager.getCurrentUserId());
        if (praiseEntrance != null) {
            updatePraiseVisibility(praiseEntrance);
        }
    }

    private void onMeetingChargeFail(Object object) {
        L.i(TAG, "meetingChargeFail");
        // Resetting the flag keeps updateMeetingRoomState from showing the tip until a later
        // success.
        isMeetingChargeLoaded = false;
        meetingRoomState.setVisibility(View.GONE);
    }

    /**
     * A null response or a response without data changes nothing, and isMeetingChargeLoaded keeps
     * its previous value. With data, the tip is shown only when displayUpgrade is set, the user
     * has not dismissed it and the host is one of the two named hosts.
     */
    private void handleMeetingChargeSuccess(MeetingChargeResponse response) {
        if (response != null) {
            userId = NewsMessagePreferences.getInstance().getUserId();
            isHideMeetingTip = AppConfigPreference.getInstance().isMeetingState(userId);
            displayUpgrade = AppConfigPreference.getInstance().isUpgrade(UrlManager.getCurrentUserId());
            L.i(TAG, "meetingChareSuccess: " + isHideMeetingTip + " userId :" + userId + " displayUpgrade: " + displayUpgrade);
            if (response.getData() != null) {
                isMeetingChargeLoaded = true;
                if (displayUpgrade) {
                    if (isHideMeetingTip) {
                        meetingRoomState.setVisibility(View.GONE);
                    } else {
                        if ("partner.example".equals(EnvironmentConfig.getServerHost()) || "staging.example".equals(EnvironmentConfig.getServerHost())) {
                            meetingRoomState.setVisibility(View.VISIBLE);
                        } else {
                            meetingRoomState.setVisibility(View.GONE);
                        }
                    }
                } else {
                    meetingRoomState.setVisibility(View.GONE);
                }
                // Type 0 sets the renewal text and type 1 the upgrade text; any other type keeps
                // whatever text was there.
                int type = response.getData().getType();
                if (type == 0) {
                    meetingRoomState.setText(getString(R.string.string_renewal_tip));
                } else if (type == 1) {
                    meetingRoomState.setText(getString(R.string.string_update_tip));
                }
            }
        }
    }

    private void openPendingCloudMeeting() {
        try {
            // The room field is refreshed on every call, even when no click is pending, so later
            // clicks open directly.
            cloudMeetingRoom = getAidlService().getCloudMeetingRoom();
            if (cloudMeetingRoom != null && pendingCloudMeetingOpen){
                H5PageManager.getInstance().gotoCloudMeeting(getActivity(), cloudMeetingRoom.getId());
                UserPreferences.getInstance().setShouldQueryMeetingPwd(true);
                pendingCloudMeetingOpen = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the remote call fails, and callers treat null as no profile.
     */
    public UserProfile fetchUserProfile() {
        try {
            return getAidlService().getUserProfile();
        } catch (RemoteException e) {
            L.e(TAG, e);
            return null;
        }
    }

    public LoginResponse fetchLoginResponse() {
        try {
            return getAidlService().getLoginResponse();
        } catch (RemoteException e) {
            L.e(TAG, e);
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passing null repaints from preferences without triggering the request batch that the
        // "myTabFrom" tag starts.
        onTabSelected(null);
    }

    private void updateCmrAndPromotion() {
        if (getAidlService() == null) {
            return;
        }

        // The number text is empty while the room is unknown, so onServiceConnected must load
        // cloudMeetingRoom before calling this.
        String cmrNumber = cloudMeetingRoom != null ? getString(R.string.jalrovik_cmr_number, cloudMeetingRoom.getMeetingNumber()) : "";
        TextView cmrNumber_textView = rootView.findViewById(R.id.myself_cmr_number);
        cmrNumber_textView.setText(cmrNumber);
        // Cancelling a running task means AsyncTask skips its onPostExecute, so only the newest
        // load writes the promotion field.
        if (promotionTask != null && promotionTask.getStatus() == AsyncTask.Status.RUNNING) {
            promotionTask.cancel(true);
        }
        promotionTask = new PromotionTask();
        promotionTask.execute(true);
    }

    private void requestEntranceConfig() {
        if (getAidlService() != null) {
            String enterpriseId = EnterprisePreferences.getInstance().getEnterpriseId(UrlManager.getCurrentUserId());
            try {
                // Asks for two named config sections for the current user and stored enterprise
                // id; the reply is applied by onEntranceConfigUpdated.
                getAidlService().requestUiConfig(UrlManager.getCurrentUserId(), enterpriseId, "entranceList");
                getAidlService().requestUiConfig(UrlManager.getCurrentUserId(), enterpriseId, "accountStatus");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void requestAllUiConfig() {
        if (getAidlService() != null) {
            String enterpriseId = EnterprisePreferences.getInstance().getEnterpriseId(UrlManager.getCurrentUserId());
            try {
                // Unlike requestEntranceConfig, this asks for every section in one call and is
                // used after a membership change.
                getAidlService().requestUiConfig(UrlManager.getCurrentUserId(), enterpriseId, "all");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void onEntranceConfigUpdated() {
        // Re-arming the flag lets the next "myTabFrom" selection send a fresh request batch.
        needEntranceUpdate = true;
        dealerEntrance = UiConfigPreferences.getInstance().getDistributor(UrlManager.getCurrentUserId());
        ticketsEntrance = UiConfigPreferences.getInstance().getVoucher(UrlManager.getCurrentUserId());
        factoryEntrance = UiConfigPreferences.getInstance().getManufacturer(UrlManager.getCurrentUserId());
        mineCourseEntrance = UiConfigPreferences.getInstance().getMineTraining(UrlManager.getCurrentUserId());
        trainingEntrance = UiConfigPreferences.getInstance().getTraining(UrlManager.getCurrentUserId());
        praiseEntrance = UiConfigPreferences.getInstance().getPraise(UrlManager.getCurrentUserId());
        // Each row here follows only its entrance's display flag, without the membership checks
        // that updateDealerVisibility applies, and a missing entrance hides its row.
        if (dealerEntrance != null && dealerEntrance.isDisplay()) {
            dealersLayout.setVisibility(View.VISIBLE);
        } else {
            dealersLayout.setVisibility(View.GONE);
        }

        if (ticketsEntrance != null && ticketsEntrance.isDisplay()) {
            ticketsLayout.setVisibility(View.VISIBLE);
            ticketBackground.setVisibility(View.VISIBLE);
        } else {
            ticketsLayout.setVisibility(View.GONE);
            ticketBackground.setVisibility(View.GONE);
        }

        if (trainingEntrance != null && trainingEntrance.isDisplay()) {
            trainingLayout.setVisibility(View.VISIBLE);
        } else {
            trainingLayout.setVisibility(View.GONE);
        }

        if (factoryEntrance != null && factoryEntrance.isDisplay()) {
            factoryLayout.setVisibility(View.VISIBLE);
        } else {
            factoryLayout.setVisibility(View.GONE);
        }

        if (mineCourseEntrance != null && mineCourseEntrance.isDisplay()) {
            mineTrainingLayout.setVisibility(View.VISIBLE);
        } else {
            mineTrainingLayout.setVisibility(View.GONE);
        }

        // The praise request is sent whenever the entrance and ranking allow it, even on hosts
        // where the rank row stays hidden.
        if (praiseEntrance != null && praiseEntrance.isDisplay() && UiConfigPreferences.getInstance().isShowRanking()) {
            if (("partner.example".equals(EnvironmentConfig.getServerHost()) || "staging.example".equals(EnvironmentConfig.getServerHost()))) {
                enterpriseRankLayout.setVisibility(View.VISIBLE);
            } else {
                enterpriseRankLayout.setVisibility(View.GONE);
            }
            requestPraise();
        } else {
            enterpriseRankLayout.setVisibility(View.GONE);
        }

        // The resource row is set GONE in both branches; the flag only decides whether
        // requestEnterpriseResource runs.
        if (UiConfigPreferences.getInstance().isDisplayEnterpriseResource()) {
            enterpriseResourceLayout.setVisibility(View.GONE);
            requestEnterpriseResource();
        } else {
            enterpriseResourceLayout.setVisibility(View.GONE);
        }

        // With cached config, "enterprise" and "unit" pick their labels and any other value keeps
        // the current label; without cached config the enterprise label is used.
        if (UiConfigPreferences.getInstance().hasCachedUiConfig()) {
            if ("enterprise".equals(UiConfigPreferences.getInstance().getDisplayEnterpriseOrUnitString())) {
                myEnterpriseText.setText(R.string.my_enterprise);
            } else if ("unit".equals(UiConfigPreferences.getInstance().getDisplayEnterpriseOrUnitString())) {
                myEnterpriseText.setText(R.string.string_my_unit);
            }
        } else {
            myEnterpriseText.setText(R.string.my_enterprise);
        }
    }

    private void updateUpgradeRedTip() {
        // The red tip shows when either a newer app version or an unseen feature is recorded.
        if (AppVersionPreferences.getInstance().hasNewVersion() || newFeatureUtils.hasNewFeature()) {
            upgradeRedTip.setVisibility(View.VISIBLE);
        } else {
            upgradeRedTip.setVisibility(View.GONE);
        }
    }


    private void requestEnterpriseResource() {
        if (getAidlService() != null) {
            try {
                enterpriseId = EnterprisePreferences.getInstance().getEnterpriseId(UrlManager.getCurrentUserId());
                // Refreshes the shared enterpriseId before sending it with the resource request.
                getAidlService().enterpriseCharge2(enterpriseId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void requestEnterpriseExtension() {
        enterpriseId = EnterprisePreferences.getInstance().getEnterpriseId(UrlManager.getCurrentUserId());
        if (getAidlService() != null) {
            try {
                getAidlService().requestEnterpriseExtension(enterpriseId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the login profile's id when a login response exists, otherwise UrlManager's current id;
     * a login response without a profile sends nothing.
     */
    private void requestPraise() {
        if (getAidlService() != null) {
            try {
                if (loginResponse != null) {
                    if (loginResponse.getUserProfile() != null) {
                        UserProfile userProfile = loginResponse.getUserProfile();
                        long userId = userProfile.getId();
                        getAidlService().requestPraise(userId);
                    }
                } else {
                    long userId = UrlManager.getCurrentUserId();
                    getAidlService().requestPraise(userId);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same id and membership rules as updateEnterprise, applied to the resource row: it is set
     * GONE in each branch that sets it, and a resource request is sent only when the id exists,
     * the user is in the company and the resource flag is on.
     */
    private void updateCompanyEnterState() {
        if (userProfile != null) {
            userId = userProfile.getId();
        } else {
            userId = UrlManager.getCurrentUserId();
        }
        L.i(TAG, "updateCompanyEnterState userId: " + userId);
        isInCompany = EnterprisePreferences.getInstance().isUserInEnterprise(userId);
        enterpriseName = EnterprisePreferences.getInstance().getEnterpriseName(userId);
        if (!TextUtils.isEmpty(enterpriseId = EnterprisePreferences.getInstance().getEnterpriseId(userId)) && !enterpriseId.equals("")) {
            if (isInCompany) {
                boolean displayEnterpriseResource = UiConfigPreferences.getInstance().isDisplayEnterpriseResource();
                L.i(TAG, "updateCompanyEnterState: " + displayEnterpriseResource + "userId: " + UrlManager.getCurrentUserId());
                if (displayEnterpriseResource) {
                    enterpriseResourceLayout.setVisibility(View.GONE);
                    requestEnterpriseResource();
                } else {
                    enterpriseResourceLayout.setVisibility(View.GONE);
                }
            } else {
                enterpriseResourceLayout.setVisibility(View.GONE);
            }
        } else {

            if (!isInCompany) {
                enterpriseResourceLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing for a null profile. Otherwise refreshes membership fields from preferences and
     * stores the avatar URL and display name under "user_avatar" and "user_name" for other
     * screens.
     */
    private void updateUserProfileView() {
        if (userProfile != null) {
            String nickName = userProfile.getDisplayName();
            isInCompany = EnterprisePreferences.getInstance().isUserInEnterprise(userProfile.getId());
            enterpriseId = EnterprisePreferences.getInstance().getEnterpriseId(userProfile.getId());
            enterpriseName = EnterprisePreferences.getInstance().getEnterpriseName(userProfile.getId());
            ((TextView) rootView.findViewById(R.id.action_item_name_tv)).setText(nickName);
            String imageUrl = userProfile.getProfilePicture();
            UserPreferences.getInstance().saveString("user_avatar", imageUrl);
            UserPreferences.getInstance().saveString("user_name", nickName);
            ImageView headImgView = rootView.findViewById(R.id.action_item_profile_pic);
            // With a URL the avatar loads over a placeholder; without one the default contact
            // image is shown.
            if (imageUrl != null) {
                imageLoader.display(headImgView);
                imageLoader.displayUrlWithPlaceholder(imageUrl, headImgView, R.drawable.ic_contact_detail_user_capture);
            } else {
                imageLoader.displayResource(headImgView, R.drawable.ic_contact_detail_user_capture);
            }
        }
    }

    /**
     * Order matters: preferences and the profile are read first, then the room and login response,
     * so updateCmrAndPromotion, requestMeetingCharge, requestUserData and the link builders see
     * them. Views are painted from cached state before the network requests go out.
     */
    @Override
    public void onServiceConnected(IServiceAidl service) {
        super.onServiceConnected(service);
        L.i(TAG, "onServiceConnected-----");
        enterpriseId = EnterprisePreferences.getInstance().getEnterpriseId(UrlManager.getCurrentUserId());
        isInCompany = EnterprisePreferences.getInstance().isUserInEnterprise(UrlManager.getCurrentUserId());
        userProfile = fetchUserProfile();
        updateUserProfileView();
        updateUpgradeRedTip();
        try {
            cloudMeetingRoom = service.getCloudMeetingRoom();
            L.i(TAG, "cloud_meeting_cmr: " + cloudMeetingRoom);
            loginResponse = service.getLoginResponse();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        updateCmrAndPromotion();
        updateEnterprise();
        updateCompanyEnterState();
        updateEntrances();
        requestInitialData();
        requestUserData();
        requestEntranceConfig();
        requestMeetingCharge();
        // The admin, pay and extension requests need an enterprise id, so they are skipped for
        // users without one.
        if (!TextUtils.isEmpty(enterpriseId)) {
            requestEnterpriseAdmin();
            requestEnterprisePay();
            requestEnterpriseExtension();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PRAISE_CODE:
                // Only result code 2 is handled; data must then be non-null, and its flag decides
                // whether the remembered praise is shown again or cleared.
                if (resultCode == 2) {
                    boolean isClickPraise = data.getBooleanExtra("flag_intent_isClickPraise", false);
                    L.i(TAG, "isClickPraise: " + isClickPraise + ",mPraiserInfoBean: " + praiserInfo);
                    if (isClickPraise) {
                        showPraiseInfo(praiserInfo);
                    } else {
                        showPraiseInfo(null);
                    }
                }
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isAttached = false;
    }

    public Promotion getPromotion() {
        return promotion;
    }

    /**
     * Fetches the promotion off the main thread and applies it on the main thread in
     * onPostExecute, where a null result hides the promotion row.
     */
    private class PromotionTask extends AsyncTask<Boolean, Integer, Promotion> {

        @Override
        protected Promotion doInBackground(Boolean... params) {
            Promotion p = null;
            try {
                if (getAidlService() != null) {
                    p = getAidlService().getPromotion();
                }
            } catch (RemoteException e) {
                L.e("aidl exception", e);
            }
            return p;
        }

        @Override
        protected void onPostExecute(Promotion result) {
            super.onPostExecute(result);
            promotion = result;
            updatePromotionView();
        }

    }

    /**
     * A null promotion hides the row. An unread one shows its red tip, while a read one uses
     * INVISIBLE so the layout keeps its space; empty text or thumbnail hides that view.
     */
    public void updatePromotionView() {
        if (promotion == null) {
            promotionLayout.setVisibility(View.GONE);
            return;
        }
        if (!promotion.isHasRead()) {
            rootView.findViewById(R.id.promotion_redtip).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.promotion_redtip).setVisibility(View.INVISIBLE);
        }
        promotionLayout.setVisibility(View.VISIBLE);
        TextView textView = rootView.findViewById(R.id.promotion_text);
        if (TextUtils.isEmpty(promotion.getText())) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(promotion.getText());
            textView.setVisibility(View.VISIBLE);
        }
        ImageView imageView = rootView.findViewById(R.id.promotion_thumbnail);
        if (TextUtils.isEmpty(promotion.getThumbnail())) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageLoader.displayUrlWithPlaceholder(promotion.getThumbnail(), imageView, R.drawable.arrow_right);
        }
    }

    /**
     * Null clears the notice. A praise whose praiser id equals the userId field is treated as the
     * user's own and hidden. Otherwise the row shows with a circle-cropped avatar loaded by Glide,
     * falling back to the contact image, and the message is marked unread.
     */
    @SuppressLint("SetTextI18n")
    private void showPraiseInfo(PraiserInfoBean praiserInfoBean) {
        if (praiserInfoBean == null) {
            this.praiserInfo = null;
            likeComponentLayout.setVisibility(View.GONE);
            return;
        }
        long praiseUserId = praiserInfoBean.getPriserId();
        if (praiseUserId == userId) {
            likeComponentLayout.setVisibility(View.GONE);
            this.praiserInfo = null;
            return;
        }
        this.praiserInfo = praiserInfoBean;
        likeComponentLayout.setVisibility(View.VISIBLE);
        TextView likeDescText = likeComponentLayout.findViewById(R.id.tv_like_desc);
        ImageView praiserAvatarImage = likeComponentLayout.findViewById(R.id.iv_like_icon);
        likeDescText.setText(getResources().getString(R.string.str_praise_desc));
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.ic_contact_detail_user_capture).error(R.drawable.ic_contact_detail_user_capture).circleCrop();
        com.bumptech.glide.Glide.with(this).asBitmap().load(praiserInfoBean.getAvatar()).apply(options).into(praiserAvatarImage);
        UserPreferences.getInstance().setReadPraiseMessage(UrlManager.getCurrentUserId(), false);
        // Signals MainActivity's handler with message 300, as the rank click does after marking
        // the message read.
        MainActivity.getInstance().mainHandler.sendEmptyMessage(300);
    }
}
