/*
 * Lets a caller share the current meeting from inside a call. onCreate takes an activity-scoped
 * CallViewModel. onActivityCreated then uses the cached ShareConfResponse or, when there is none,
 * loads and caches one, and showShareInfo fills both the views and the fields the share methods
 * read. The copy button copies the displayed link, while the invite button opens a bottom sheet
 * whose choice is routed to one share method per channel, each building its text from userName,
 * shareUrl and cmrNumber and then calling reportEvent. The sheet's height depends on the
 * navigation bar, so it is rebuilt after a configuration change.
 */
package com.dalralia.call.widget.call.addmore.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.utils.PixelUtils;
import com.jalrovik.net.util.StringUtils;
import android.utils.imagecache.ImageLoader;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.valvirex.android.R;
import com.valvirex.android.activity.base.BasePresenterFragment;
import com.valvirex.android.databinding.CallAddMoreCopyLinkFragmentBinding;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserPreferences;
import com.valvirex.android.share.InviteShareHelper;
import com.valvirex.android.utils.DateUtils;
import com.valvirex.android.view.dialog.InviteShareBottomSheetDialog;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.bean.ShareConfResponse;
import com.jalrovik.app.base.BasePresenter;
import com.jalrovik.app.base.BaseView;
import com.jalrovik.app.base.BaseViewModel;
import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.net.util.EnvironmentConfig;
import com.jalrovik.net.manager.UrlManager;
import app.meeting.viewmodel.CallViewModel;
import org.jetbrains.annotations.NotNull;

/**
 * Shows the meeting link, meeting number, dial-in numbers and password from the share config, and
 * opens the invite sheet whose choices come back through onInviteChose. The host must be
 * JalrovikMeetingActivity, because both onAttach overloads cast to it.
 */
public class CopyLinkFragment extends BasePresenterFragment implements InviteShareBottomSheetDialog.onInviteEvent {
    public final static String TAG = CopyLinkFragment.class.getSimpleName();
    /**
     * Set in onCreateView, so it is null until the view exists; initView, showShareInfo and
     * requestShareConfig all need it.
     */
    private CallAddMoreCopyLinkFragmentBinding binding;
    //alert 邀请dialog
    private InviteShareBottomSheetDialog inviteDialog;

    /**
     * Scoped to the host activity rather than this fragment, so a cached share config outlives
     * re-creation of this fragment while the activity lives.
     */
    private CallViewModel shareViewModel;

    public ImageLoader imageLoader;
    /**
     * Assigned in both onAttach overloads, which Android calls before onCreate, so onCreate can
     * build the view model from it.
     */
    private JalrovikMeetingActivity activity;
    /**
     * Only updated by shareByWeChat when shareUrl is non-empty; otherwise it keeps its earlier
     * value, initially null.
     */
    private String shareCode;
    private long meetingId;
    private String shareUrl;
    private String userName;
    private String cmrNumber;
    /**
     * Last value passed to showShareInfo; while null, onInviteChose ignores every choice.
     */
    private ShareConfResponse shareConfResponse;

    private void requestShareConfig() {
        // Observes with the fragment's view as lifecycle owner. A null response is ignored, so the share
        // fields stay unset and onInviteChose keeps returning early.
        shareViewModel.loadShareConfig(shareViewModel.getMeetingId(), shareViewModel.getPassword())
                .observe(getViewLifecycleOwner(), response -> {
                    if (response != null) {
                        // Caching in the view model makes the next onActivityCreated skip the
                        // network load and call showShareInfo directly.
                        shareViewModel.setShareConfig(response);
                        showShareInfo(response);
                    }
                });

    }


    private void shareByCopyLink() {
        L.i(CopyLinkFragment.TAG, "shareToCopyLink shareUrl: " + shareUrl);
        // Copies the stored shareUrl, while the copy button in initView copies the link's
        // displayed text through copyToClipboard instead.
        PixelUtils.copyText(shareUrl, getContext());
        ToastUtil.show(getContext(), R.string.cp_ok, Toast.LENGTH_SHORT);
        reportEvent("invitation_by_copy_link", this.getString(R.string.copy_link), "clicked");
    }

    private void shareByDingding() {
        L.i(CopyLinkFragment.TAG, "shareToDingding shareUrl: " + shareUrl);
        String timeString = getString(R.string.my_meeting_time_default);
        String themeValue = getString(R.string.themevalue, userName);
        String personal = getString(R.string.cmr_share_time, timeString)
                + "\n"
                + getString(R.string.theme) + ":"
                + themeValue;
        InviteShareHelper.shareToDingTalk(shareUrl, getString(R.string.click_join_meeting),
                personal, null);
        reportEvent("invitation_by_ding_talk", this.getString(R.string.invitation_by_dingdingg), "clicked");
    }

    private void shareByEmail() {
        L.i(CopyLinkFragment.TAG, "shareToEmail shareUrl: " + shareUrl);
        String timeString = getString(R.string.my_meeting_time_default);
        String msgTitle = getString(R.string.cmr_weixin_title, timeString, userName);
        // Dial-in details are read from the response with a null guard, so a missing response
        // gives empty values; the link and cloud number come from fields set by showShareInfo.
        String msgBody = getString(R.string.cmr_share_theme, msgTitle) + "<br/>" +
                getString(R.string.cmr_share_time, timeString) + "<br/>" +
                getString(R.string.cmr_share_user, userName) + "<br/><br/>" +
                getString(R.string.cmr_share_link, shareUrl) + "<br/><br/>" +
                getString(R.string.cmr_share_cloudnumber, cmrNumber) + "<br/>"
                + getString(R.string.cmr_share_voicenumber, shareConfResponse == null ? "" : shareConfResponse.getLinkNumber()) + "<br/>"
                + getString(R.string.jalrovik_or_callnumber) + (shareConfResponse == null ? "" : shareConfResponse.getPstnNumber()) + "<br/>"
                + getString(R.string.jalrovik_tip_calladd) + (shareConfResponse == null ? "" : shareConfResponse.getVoiceNumber());
        InviteShareHelper.shareToEmail(activity, "", msgTitle, msgBody);
        reportEvent("invitation_by_email", this.getString(R.string.invitation_by_email), "clicked");
    }

    private void shareByQyWeixin() {
        L.i(CopyLinkFragment.TAG, "shareToQyweixin shareUrl=" + shareUrl + ",cmrNumber=" + cmrNumber);
        String timeString = getString(R.string.my_meeting_time_default);
        String themeValue = getString(R.string.themevalue, userName);

        String shareCode = InviteShareHelper.getShareCode(shareUrl);
        L.i(CopyLinkFragment.TAG, "shareToQyweixin shareCode=" + shareCode);
        String title = getString(R.string.cmr_weixin_title, timeString, userName);
        String personal = getString(R.string.cmr_share_time, timeString)
                + "\n"
                + getString(R.string.theme) + ":"
                + themeValue;
        InviteShareHelper.shareToWeWork(getContext(), personal, shareUrl);
        reportEvent("invitation_by_wechat_work", this.getString(R.string.invitation_by_qywx), "clicked");
    }

    private void shareBySms() {
        L.i(CopyLinkFragment.TAG, "shareToSms shareUrl: " + shareUrl);
        String themeValue = getString(R.string.themevalue, userName);
        String meetingTime = getString(R.string.my_meeting_time_default);
        String msgBody = getString(R.string.cmr_sms_content, userName, themeValue, meetingTime, cmrNumber) + shareUrl;
        // When no app can handle the intent, the exception is caught and reportEvent is skipped,
        // because it sits after the share call inside the try.
        try {
            InviteShareHelper.shareToSms(getContext(), "", msgBody);
            reportEvent("invitation_by_sms", this.getString(R.string.invitation_by_sms), "clicked");
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void shareByWeChat() {
        String themeValue = getString(R.string.themevalue, userName);
        String currentLongTimeStr = DateUtils.longTimeToString(System.currentTimeMillis());
        String timeString = getString(R.string.my_meeting_time_default);
        // This text, with the meeting number, goes only to the mini-program branch; the other
        // branch builds personal2 with a theme line instead.
        String personal = getString(R.string.cmr_share_time, currentLongTimeStr)
                + "\n"
                + getString(R.string.cmr_share_content, cmrNumber);

        if (!TextUtils.isEmpty(shareUrl)) {
            shareCode = InviteShareHelper.getShareCode(shareUrl);
        }
        L.i(CopyLinkFragment.TAG, "shareToWeixin shareCode=" + shareCode);
        L.i(CopyLinkFragment.TAG, "shareToWeixin ServerAddressUtil.getHost()=" + EnvironmentConfig.getHost());
        // these hosts share through the mini program, valid for one hour
        if ("meeting-a.example".equals(EnvironmentConfig.getHost()) || "meeting-b.example".equals(EnvironmentConfig.getHost())) {
            // End time is now plus 3600000 ms, one hour, sent as epoch milliseconds in a string;
            // at a current time of 1000000 it would be "4600000".
            long endTime = System.currentTimeMillis() + 3600000L;
            InviteShareHelper.shareToMiniProgram(getContext(), getString(R.string.click_join_meeting),
                    personal, R.drawable.min_app_bg, themeValue, currentLongTimeStr, String.valueOf(endTime),
                    cmrNumber, shareCode, userName, meetingId, shareUrl, "calling");
        } else {
            String personal2 = getString(R.string.cmr_share_time
                    , currentLongTimeStr)
                    + "\n"
                    + getString(R.string.theme) + ":"
                    + themeValue;
            InviteShareHelper.shareToWeChat(getContext(), R.drawable.ic_weixin_share, false, shareUrl, getString(R.string.click_join_meeting), personal2);
        }
        reportEvent("invitation_by_wechat", this.getString(R.string.invitation_by_weixin), "clicked");
    }
    /**
     * Builds a fresh sheet each time instead of reusing one, so a new height is computed from the
     * current window on every call.
     */
    public   void showInviteDialog() {
        inviteDialog = new InviteShareBottomSheetDialog(activity, R.style.BottomSheetDialogHeight);

        // Height starts as 375 dp and becomes pixels; when a navigation bar is found,
        // getNavigationBarHeight is added, so a bar of N pixels gives dpToPx(375) + N.
        int height = 375;
        boolean hasNaviagtionBar = hasNavigationBar(activity);
        if (hasNaviagtionBar) {
            height = PixelUtils.dpToPx(activity, height) + getNavigationBarHeight(activity);
        } else {
            height = PixelUtils.dpToPx(activity, height);
        }

        inviteDialog.setWindowGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, Gravity.END | Gravity.BOTTOM, height);

        inviteDialog.setOnInviteEvent(this);
        // Each enabled hide flag in the UI config removes that channel; LINK is never removed
        // here, so copy-link always stays offered.
        UiConfigPreferences uiConfig = UiConfigPreferences.getInstance();
        if (uiConfig.isHideInviteQywx()) {
            inviteDialog.removeInviteType(InviteShareBottomSheetDialog.InviteType.QYWX);
        }

        if (uiConfig.isHideInviteDd()) {
            inviteDialog.removeInviteType(InviteShareBottomSheetDialog.InviteType.DD);
        }

        if (uiConfig.isHideInviteEmail()) {
            inviteDialog.removeInviteType(InviteShareBottomSheetDialog.InviteType.EMAIL);
        }

        if (uiConfig.isHideInviteSms()) {
            inviteDialog.removeInviteType(InviteShareBottomSheetDialog.InviteType.SMS);
        }

        if (uiConfig.isHideInviteWx()) {
            inviteDialog.removeInviteType(InviteShareBottomSheetDialog.InviteType.WX);
        }


        if (inviteDialog != null)
            inviteDialog.show();

    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        // Copies whatever text the link view shows, which showShareInfo sets from getShareUrl.
        binding.btnCopylink.setOnClickListener(v -> copyToClipboard(binding.addMeetingLink.getText().toString()));

        binding.btnCopymsg.setOnClickListener(view1 -> {
            // While the view model reports loading, the sheet is not opened and a toast is shown
            // instead.
            if (shareViewModel.isLoading()) {
                ToastUtil.show(activity, activity.getString(R.string.str_meeting_locked));
            } else {
                showInviteDialog();
            }
        });

        RequestOptions options = new RequestOptions()
                .transform(new CircleCrop())
                .placeholder(R.drawable.ic_contact_detail_user_capture)
                .error(R.drawable.ic_contact_detail_user_capture);

        // Avatar and name come from stored user preferences, not from the share config, with a
        // circle crop and the same placeholder for loading and errors.
        imageLoader.displayUrlWithOptions(UserPreferences.getInstance().getStringByKey("user_avatar")
                , binding.imgAvatar, options);
        binding.txtUserName.setText(UserPreferences.getInstance().getStringByKey("user_name"));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the activity-level cache first, so a network load happens only when no config has
        // been stored yet.
        ShareConfResponse shareConfResponse = shareViewModel.getShareConfig();
        if (shareConfResponse == null) {
            // Must run after onCreateView, because requestShareConfig observes with
            // getViewLifecycleOwner and showShareInfo writes to binding.
            requestShareConfig();
        } else {
            showShareInfo(shareConfResponse);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is any other activity type.
        activity = (JalrovikMeetingActivity) getActivity();
    }

    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (inviteDialog != null && inviteDialog.isShowing()) {
            inviteDialog.dismiss();
            // Dismiss and rebuild so the new orientation's navigation bar and window size feed a
            // new height calculation; a sheet that was not showing is left alone.
            showInviteDialog();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing the activity as owner shares one CallViewModel with other fragments of the same
        // activity.
        shareViewModel = new ViewModelProvider(activity,
                ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication()))
                .get(CallViewModel.class);
        imageLoader = ImageLoader.getInstance();
        meetingId = UrlManager.getCurrentUserId();
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.call_addmore_copylink_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A sheet still showing is dismissed so it does not outlive the fragment's host.
        if (inviteDialog != null && inviteDialog.isShowing()) {
            inviteDialog.dismiss();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onInviteChose(InviteShareBottomSheetDialog.InviteType type) {
        // Every share method reads shareUrl, cmrNumber or userName, which are only set from a
        // non-null response in showShareInfo, so nothing is shared before the config arrives.
        if (shareConfResponse == null)
            return;
        switch (type) {
            case WX:
                shareByWeChat();
                break;
            case QYWX:
                shareByQyWeixin();
                break;
            case LINK:
                shareByCopyLink();
                break;
            case DD:
                shareByDingding();
                break;
            case SMS:
                shareBySms();
                break;
            case EMAIL:
                shareByEmail();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttach(@NotNull Activity activity_) {
        super.onAttach(activity_);
        activity = (JalrovikMeetingActivity) activity_;
    }

    /**
     * No presenter, view or base view model is supplied; the data comes from the activity-scoped
     * CallViewModel instead.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public BaseViewModel createViewModel() {
        return null;
    }

    /**
     * Uses the host activity's clipboard service, so it needs onAttach to have run; the parameter
     * shadows the shareUrl field.
     */
    public void copyToClipboard(String shareUrl) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(shareUrl);
        ToastUtil.showText(getActivity(), getString(R.string.enprise_folder_url_copy), Toast.LENGTH_SHORT);
    }

    @SuppressLint("SetTextI18n")
    public void showShareInfo(ShareConfResponse shareConfResponse) {
        // The field is assigned even when the argument is null, which clears it and makes
        // onInviteChose return early until a later non-null call.
        this.shareConfResponse = shareConfResponse;
        if (this.shareConfResponse != null) {

            // A missing display name becomes an empty string, so share text never holds a null
            // user name.
            userName = StringUtils.nullToDefault(shareConfResponse.getDisplayName(), "");
            shareUrl = shareConfResponse.getShareUrl();
            cmrNumber = shareConfResponse.getNumber();

            binding.addMeetingLink.setText(shareConfResponse.getShareUrl());
            binding.addCallMeetNumber.setText(shareConfResponse.getNumber());
            binding.addRecordAddmeetTxt.setText(activity.getString(R.string.jalrovik_click_link_call) + shareConfResponse.getLinkNumber());
            // Null PSTN numbers show as empty; others are trimmed of surrounding whitespace before
            // display.
            binding.addOrcallValue.setText(shareConfResponse.getPstnNumber() == null ? "" : shareConfResponse.getPstnNumber().trim());
            binding.addRecordOrcallValue.setText(activity.getString(R.string.jalrovik_tip_calladd) + shareConfResponse.getVoiceNumber());
            // With no password both the label and the value are hidden and the value is blanked,
            // so a password from an earlier config cannot linger on screen.
            if (TextUtils.isEmpty(shareConfResponse.getPassword())) {
                binding.addClickMeetNumberPwd.setVisibility(View.GONE);
                binding.addClickMeetNumberPwdVal.setVisibility(View.GONE);
                binding.addClickMeetNumberPwdVal.setText("");
            } else {
                binding.addClickMeetNumberPwd.setVisibility(View.VISIBLE);
                binding.addClickMeetNumberPwdVal.setVisibility(View.VISIBLE);
                binding.addClickMeetNumberPwdVal.setText(StringUtils.nullToDefault(shareConfResponse.getPassword(), ""));
            }
        }

    }

    /**
     * Scans the decor view's direct children for one whose resource entry name is
     * navigationBarBackground; no such child means no bar.
     */
    public boolean hasNavigationBar(@NonNull Activity activity) {
        ViewGroup vp = (ViewGroup) activity.getWindow().getDecorView();
        if (vp != null) {
            for (int i = 0; i < vp.getChildCount(); i++) {
                vp.getChildAt(i).getContext().getPackageName();
                // Children with View.NO_ID, which is -1, are skipped because that id cannot be
                // looked up by getResourceEntryName.
                if (vp.getChildAt(i).getId() != -1
                        && "navigationBarBackground".equals(activity.getResources().getResourceEntryName(vp.getChildAt(i).getId()))) {
                    return true;
                }
            }
        }
        return false;
    }

    public int getNavigationBarHeight(Context context) {
        if (context == null) {
            return 0;
        }

        int result = 0;
        Resources res = context.getResources();
        // getIdentifier returns 0 when the system dimension is absent, so the id > 0 check leaves
        // the result at 0 in that case.
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        if (id > 0) {
            result = res.getDimensionPixelSize(id);
        }
        return result;
    }
}
