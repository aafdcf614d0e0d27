/*
 * Shows a list of invited calls inside a popup bubble, laid out as a right-hand sidebar in
 * landscape and a bottom panel in portrait, and dims the activity window while it is open. show
 * and showAnchored clear this view, inflate the layout into it, wrap it in a new GuideBubble, fill
 * a new adapter with the given calls, then call setVisible(true) to open the popup and fade in. A
 * hangup tap in the list sends code 203 with the callee's remoteUri to the CallListener, a popup
 * dismissal restores window alpha and sends code 50, and removing the last call sends code 218.
 * The visible flag is shared by setVisible, the fade-out listener, getVisible and the dismiss
 * listener, and showPopup needs both popup and anchorView set first.
 */
package com.dalralia.call.widget.call;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.log.L;
import android.os.Bundle;
import android.util.AttributeSet;
import android.utils.PixelUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valvirex.android.R;
import com.valvirex.android.activity.call.CallListener;
import com.valvirex.android.activity.call.view.InvitationCallAdapter;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.jalrovik.common.popup.GuideBubble;

import io.jalrovik.rtc.model.meeting.RemoteInfo;
import io.jalrovik.rtc.model.meeting.VideoInfo;

import java.util.ArrayList;

public class InvitationCallView extends RelativeLayout implements View.OnClickListener {
    /**
     * Both durations are in milliseconds, as AlphaAnimation.setDuration expects.
     */
    public static final int FADE_OUT_DURATION = 300;
    public static final int FADE_IN_DURATION = 150;

    private static final String TAG = InvitationCallView.class.getSimpleName();
    /**
     * Requested visibility, which can differ from the view's actual visibility while the fade-out
     * is still running.
     */
    private boolean visible;
    private ListView callListView;
    private InvitationCallAdapter adapter;

    private AlphaAnimation fadeInAnimation;
    private AlphaAnimation fadeOutAnimation;
    private CallListener actionListener;

    private GuideBubble popup;
    private View anchorView;

    public InvitationCallView(Context context) {
        this(context, null);
    }

    public InvitationCallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InvitationCallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimations();
    }

    private void initAnimations() {
        fadeInAnimation = new AlphaAnimation(0, 1);
        fadeInAnimation.setDuration(FADE_IN_DURATION);
        fadeOutAnimation = new AlphaAnimation(1, 0);
        fadeOutAnimation.setDuration(FADE_OUT_DURATION);
        // Fill-after keeps the view at alpha 0 once the fade-out ends, so it doesn't flash back to
        // full opacity before clearAnimation and GONE are applied.
        fadeOutAnimation.setFillEnabled(true);
        fadeOutAnimation.setFillAfter(true);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides only if the view is still meant to be hidden when the fade ends, so a
                // setVisible(true) made during the fade-out is not undone.
                if (!visible) {
                    clearAnimation();
                    setVisibility(GONE);
                    popup.dismiss();
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        setVisibility(GONE);
    }

    public void showPopup() {
        // Only landscape and portrait are handled; any other orientation value leaves the popup as
        // it is. In portrait the height equals the screen width, so on a 1080 px wide screen the
        // panel is 1080 px tall.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // An open popup is closed first so it reopens with the new size and position.
            if (popup.isShowing()) {
                popup.dismiss();
            }
            popup.getPopupWindow().setWidth(PixelUtils.dp2px(getContext(),375f));
            popup.getPopupWindow().setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popup.getPopupWindow().showAtLocation(anchorView, Gravity.RIGHT, 0, 0);
            // Window alpha is set back to 1 by the popup's dismiss listener.
            setWindowAlpha(0.6f);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (popup.isShowing()) {
                popup.dismiss();
            }
            popup.getPopupWindow().setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popup.getPopupWindow().setHeight(getResources().getDisplayMetrics().widthPixels);
            popup.getPopupWindow().showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
            setWindowAlpha(0.6f);
        }
    }

    public int getCallNumber() {
        // Returns 0 before the first show, when no adapter exists yet.
        return adapter != null ? adapter.getCount() : 0;
    }

    /**
     * Derives the result from whether the popup is showing, not from the fade state, and
     * overwrites the visible field with it as a side effect.
     */
    public boolean getVisible() {
        if (popup != null && popup.isShowing()) {
            visible = true;
        } else {
            visible = false;
        }
        return visible;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txtHangup) {
            // The tag must hold the row position as an Integer; the cast unboxes it, so a missing
            // tag throws.
            int position = (int) v.getTag();
            RemoteInfo call = adapter.getItem(position);

            L.i(TAG, "hangup : " + call);
            if (actionListener != null) {
                if (call != null) {
                    Bundle otherBundle = new Bundle();
                    ArrayList<String> remoteList = new ArrayList<>();
                    remoteList.add(call.remoteUri);
                    otherBundle.putStringArrayList(JalrovikMeetingActivity.ADD_OTHER_CANCEL_EVENT_KEY, remoteList);
                    // Code 203 carries a one-element list with the hung-up call's remoteUri under
                    // ADD_OTHER_CANCEL_EVENT_KEY.
                    actionListener.onCallAction(203, otherBundle);
                }
            }
        }
    }

    public void setActionListener(CallListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setVisible(boolean _visible) {
        // Repeating the current value does nothing, so a running fade is not restarted.
        if (visible != _visible) {
            visible = _visible;

            // On show, the view is made visible and the popup opened before the fade-in starts; on
            // hide only the fade-out runs, and its end listener sets GONE and dismisses the popup.
            if (visible) {
                setVisibility(VISIBLE);
                showPopup();
            }
            startAnimation(visible ? fadeInAnimation : fadeOutAnimation);
        }
    }

    private void initView(ArrayList<VideoInfo> callList) {
        // With this as root, inflate attaches the layout and returns this view, so the popup's
        // content is this view itself.
        View view = View.inflate(getContext(), R.layout.layer_invite_call, this);
        // Touches outside the popup close it, and the popup dims what lies behind it with black at
        // 0.6.
        popup = GuideBubble.create().setContentView(view).setOutsideTouchable(true).setBackgroundDimEnable(true).setDimValue(0.6f).setDimColor(Color.BLACK).apply();
        popup.setOnDismissListener(() -> {
            visible = false;
            setWindowAlpha(1);
            if (actionListener != null) {
                actionListener.onCallAction(50, null);
            }
        });
        callListView = view.findViewById(R.id.inviteCallList);
        adapter = new InvitationCallAdapter(this);
        adapter.addOtherCalls(callList);
        callListView.setAdapter(adapter);
        setOnClickListener(this);
    }

    public void show(ArrayList<VideoInfo> callList) {
        // Old content is removed before inflating again, and initView creates a new popup and
        // adapter, so only the given list is shown. A popup still showing is closed first.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        removeAllViews();
        initView(callList);
        setVisible(true);
        invalidate();
    }

    public void showAnchored(ArrayList<VideoInfo> callList, View anchorView) {
        this.anchorView = anchorView;
        show(callList);
    }

    public void removeCall(VideoInfo call) {
        if (adapter != null) {
            adapter.removeOneCall(call);
        }

        // Also fires when no adapter exists, since getCallNumber then reports 0.
        if (getCallNumber() == 0) {
            if (actionListener != null) {
                actionListener.onCallAction(218, null);
            }
        }
    }

    public void hide() {
        setVisible(false);
    }

    /** Closes the list at once, without the fade-out, as when the screen goes. */
    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    public void setWindowAlpha(float value) {
        // The context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        WindowManager.LayoutParams attributes = ((Activity) getContext()).getWindow().getAttributes();
        attributes.alpha = value;
        ((Activity) getContext()).getWindow().setAttributes(attributes);
    }
}
