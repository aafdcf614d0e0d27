/*
 * Shows a popup notice for an incoming call invitation, with the caller's name and avatar, an
 * optional conference name, and answer and end-call buttons. Callers pass the invitation to
 * setInvitationInfo, which starts a server lookup of the caller's details. They then call
 * setAnchorView, which rebuilds the layout through refresh and initView; initView reads
 * invitationInfo, so that order is required. setVisible(true) shows the GuideBubble sized for the
 * orientation and dims the activity window, while setVisible(false) fades the view out, after
 * which the popup is dismissed and window opacity restored. Button taps reach the CallListener as
 * action codes.
 */
package com.dalralia.call.widget.call;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.utils.NameUtils;
import android.utils.PixelUtils;
import android.utils.imagecache.ImageLoader;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.meeting.viewmodel.MeetingViewModel;

import com.valvirex.android.R;
import com.valvirex.android.activity.call.CallListener;
import com.valvirex.android.rest.model.CallUrlInfoRestData;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.manager.MeetingApiManager;
import com.jalrovik.common.widget.GuideBubble;
import com.jalrovik.net.util.StringUtils;

import io.jalrovik.rtc.model.meeting.InvitationInfo;

/**
 * 第三方来电通知界面
 */

public class AddOtherConference extends RelativeLayout {
    private String tag = "AddOtherConference";

    private boolean visible = false;
    private CallListener actionListener;

    public static final int FADE_IN_DURATION = 150;
    public static final int FADE_OUT_DURATION = 300;
    private AlphaAnimation fadeInAnimation = null;
    private AlphaAnimation fadeOutAnimation = null;

    private TextView dialFromText;
    private View endCallButton;
    private View answerButton;
    private UserProfile userProfile;
    private UserDevice userDevice;
    private InvitationInfo invitationInfo;
    private volatile boolean pending;
    public ImageLoader imageLoader;
    private ImageView avatar;

    private View anchorView;
    private GuideBubble popupWindow;
    private ImageView turnImage;
    private Animation rotateAnimation;
    private String formattedName;
    /**
     * Set only by the one-argument constructor, so lookupRemoteInfo null-checks it.
     */
    private MeetingViewModel viewModel;
    private TextView inviteText;
    private Context context;

    public AddOtherConference(Context context) {
        super(context);
        initAnimations();
        this.context = context;
        this.imageLoader = ImageLoader.getInstance();
        // The context must be an JalrovikMeetingActivity, otherwise the cast throws. Only this
        // constructor obtains the view model.
        viewModel = new ViewModelProvider((JalrovikMeetingActivity) context).get(MeetingViewModel.class);
    }

    public AddOtherConference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations();
        this.context = context;
        this.imageLoader = ImageLoader.getInstance();
    }

    /**
     * Fill-after holds alpha 0 once the fade-out ends, so the view stays invisible until
     * setVisibility(GONE) takes over.
     */
    private void initAnimations() {

        this.fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
        this.fadeInAnimation.setDuration(150L);

        this.fadeOutAnimation = new AlphaAnimation(1.0F, 0.0F);
        this.fadeOutAnimation.setDuration(300L);
        this.fadeOutAnimation.setFillEnabled(true);
        this.fadeOutAnimation.setFillAfter(true);

        this.fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Calling setVisible(true) during the 300 ms fade flips visible back, so the view
                // is hidden and the popup dismissed only when it is still meant to be hidden.
                if (!visible) {
                    clearAnimation();

                    setVisibility(GONE);
                    popupWindow.dismiss();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Inflates the layout into this view and wraps that same view in a new GuideBubble on every
     * call. Group calls show the invitation's remote name with a group icon; others go through
     * bindRemoteInfo(null), which uses the type-based avatar and the user profile's name, if there
     * is one.
     */
    @SuppressLint("SetTextI18n")
    private void initView() {
        @SuppressLint("InflateParams")
        View view = View.inflate(getContext(), R.layout.layer_incomming_third_call, this);
        popupWindow = GuideBubble.newInstance().setContentView(view)
                .setFocusable(false)
                .setOutsideTouchable(true)
                .setDimAlpha(0.6f)
                .setDimColor(Color.BLACK)
                .setDimEnabled(true)
                .build();

        // Undoes the 0.6 window alpha that showPopup applies, however the popup is closed.
        popupWindow.setOnDismissListener(() -> {
            setWindowAlpha(1f);
        });

        answerButton = view.findViewById(R.id.conn_mt_answer_btn);
        endCallButton = view.findViewById(R.id.conn_mt_endcall_btn);
        avatar = view.findViewById(R.id.user_capture);

        // A linear interpolator keeps the ring's rotation at a constant speed across turns.
        rotateAnimation = AnimationUtils.loadAnimation(context, com.jalrovik.net.R.anim.rotate);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        turnImage = view.findViewById(R.id.bg_turn);
        turnImage.startAnimation(rotateAnimation);

        dialFromText = view.findViewById(R.id.conn_mt_dial_from_text);
        inviteText = view.findViewById(R.id.invite_u_text);
        String remoteName = "";
        if (invitationInfo.groupvc) {
            remoteName = invitationInfo.remoteName;
            imageLoader.displayCropped(avatar, R.drawable.ic_nemo_group);
            dialFromText.setText(remoteName);
        } else {
            bindRemoteInfo(null);
        }

        // 硬件设备
        if ("HARD".equals(invitationInfo.remoteType) && !invitationInfo.groupvc) {
            // Overrides the avatar chosen above for a call that is not a group call.
            imageLoader.displayCropped(avatar, R.drawable.ic_nemo_online);
        }

        // The invitation wording needs both the conference URI and name; the name goes through
        // NameUtils.formatName with the string_cmr text as its second argument.
        if(invitationInfo.confUri != null && invitationInfo.confName != null){
            inviteText.setText(String.format(context.getString(R.string.invite_call)
                    ,NameUtils.formatName(invitationInfo.confName, context.getString(R.string.string_cmr))));
        } else {
            // 没有会议信息时显示普通来电
            inviteText.setText(R.string.incoming_call);
        }

        // 202：接听，201：挂断
        answerButton.setOnClickListener(v -> {
            // setVisible(false) only starts the fade-out; the popup is dismissed when that
            // animation ends.
            dispatchAction(202, null);
            setVisible(false);
        });
        endCallButton.setOnClickListener(v -> {
            dispatchAction(201, null);
            setVisible(false);
        });
    }

    /**
     * Chooses a bundled avatar by endpoint type: a null invitation or empty type gives the contact
     * icon, and any unlisted type, including "HARD", gets the circle icon.
     */
    private void setDefaultAvatar() {
        if (invitationInfo == null || !StringUtils.isNotEmpty(invitationInfo.remoteType)) {
            imageLoader.displayCropped(avatar, R.drawable.ic_contact_big);
            return;
        }
        switch (invitationInfo.remoteType) {
            case "BRUCE":
            case "TVBOX":
                imageLoader.displayCropped(avatar, R.drawable.ic_me_small);
                break;
            case "H323":
                imageLoader.displayCropped(avatar, R.drawable.ic_h323_big);
                break;
            case "SOFT":
            case "DESK":
            case "WEBRTC":
            case "WECHAT":
                imageLoader.displayCropped(avatar, R.drawable.ic_contact_big);
                break;
            default:
                imageLoader.displayCropped(avatar,
                        R.drawable.ic_nemo_circle_nemo);
                break;
        }
    }

    /**
     * showPopup positions the popup against this anchor; setting it also rebuilds the content, so
     * the invitation must already be set.
     */
    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
        refresh();
    }

    /**
     * removeAllViews drops the old inflated layout so initView does not stack a second copy inside
     * this view.
     */
    public void refresh() {
        removeAllViews();
        initView();
        invalidate();
    }

    public boolean getVisible() {
        return visible;
    }

    public void setActionListener(CallListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * The invitation must not be null, since its remoteNumber is read right away to start the
     * caller lookup.
     */
    public void setInvitationInfo(InvitationInfo invitation) {
        this.invitationInfo = invitation;
        lookupRemoteInfo(invitation.remoteNumber);
    }

    /**
     * Same-value calls return early, so the fades never restart. Showing sets VISIBLE and opens
     * the popup before the fade-in; hiding only starts the fade-out.
     */
    public void setVisible(boolean visible) {
        if (this.visible == visible) {
            return;
        }

        this.visible = visible;
        if (visible) {
            this.setVisibility(VISIBLE);
            showPopup();
        }
        this.startAnimation(visible ? this.fadeInAnimation
                : this.fadeOutAnimation);

    }

    /**
     * Reopens the popup for the current orientation: 280 dp wide and full height at the right edge
     * in landscape, or 320 by 450 dp and centred in portrait; any other orientation value shows
     * nothing. anchorView must be set first.
     */
    public void showPopup() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow.getPopupWindow().setWidth(PixelUtils.dp2px(getContext(), 280f));
            popupWindow.getPopupWindow().setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.getPopupWindow().showAtLocation(anchorView, Gravity.CENTER_VERTICAL | Gravity.RIGHT, 0, 0);
            setWindowAlpha(0.6f);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow.getPopupWindow().setWidth(PixelUtils.dp2px(getContext(), 320f));
            popupWindow.getPopupWindow().setHeight(PixelUtils.dp2px(getContext(), 450f));
            popupWindow.getPopupWindow().showAtLocation(anchorView, Gravity.CENTER, 0, 0);
            setWindowAlpha(0.6f);
        }
    }

    /**
     * actionListener must be set with setActionListener before any button is tapped.
     */
    private synchronized void dispatchAction(int action, Bundle parameters) {
        actionListener.onAction(action, parameters);
    }

    /**
     * The context must be an Activity; the alpha applies to its whole window, 0.6 while the popup
     * shows and 1 after dismissal.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow()
                .getAttributes();
        lp.alpha = alpha;
        ((Activity) getContext()).getWindow().setAttributes(lp);
    }

    public void hide() {
        setVisible(false);
    }

    /**
     * Lookup data supplies the name, and a non-empty avatar URL is loaded round-cropped with the
     * contact icon as placeholder and error image; otherwise the type-based default is used.
     * Without data the default avatar is shown and the name comes from userProfile, staying empty
     * when that is null.
     */
    private void bindRemoteInfo(CallUrlInfoRestData callInfo) {
        String displayName = "";
        if (callInfo != null) {
            displayName = callInfo.getDisplayName();
            if (!StringUtils.isEmpty(callInfo.getAvatar())) {
                RequestOptions options = new RequestOptions()
                        .placeholder(com.valvirex.android.R.drawable.ic_contact_big)
                        .error(com.valvirex.android.R.drawable.ic_contact_big)
                        .transform(new CircleCrop());
                imageLoader.displayUrlWithOptions(callInfo.getAvatar(), avatar, options);
            } else {
                setDefaultAvatar();
            }
        } else {
            setDefaultAvatar();
            if (userProfile != null) {
                displayName = userProfile.getDisplayName();
            }
        }

        formattedName = NameUtils.formatName(displayName);
        dialFromText.setText(displayName);
    }

    /**
     * Empty numbers send no request. A CallUrlInfoRestData result is copied into the invitation,
     * shared with the meeting view model when one exists, then displayed; other results are
     * ignored.
     */
    private void lookupRemoteInfo(String remoteNumber) {
        if (StringUtils.isEmpty(remoteNumber)) {
            return;
        }
        MeetingApiManager.getInstance().getCallUrlInfo(remoteNumber, result -> {
            if (result instanceof CallUrlInfoRestData) {
                CallUrlInfoRestData callUrlInfo = (CallUrlInfoRestData) result;
                invitationInfo.setRemoteAvatar(callUrlInfo.getAvatar());
                invitationInfo.setRemoteName(callUrlInfo.getDisplayName());
                if (viewModel != null) {
                    viewModel.setInvitation(invitationInfo);
                }
                bindRemoteInfo(callUrlInfo);
            }
            return null;
        });
    }

}
