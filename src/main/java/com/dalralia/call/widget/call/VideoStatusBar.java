/*
 * Shows a status line over call video that explains why video quality is reduced, fading in and
 * out as the status changes. applyStatus is the entry point: it maps an integer code to a message
 * and calls setVisible. setVisible keeps a visible flag and starts a short alpha animation, and
 * the hide animation's listener finishes the hide only if no show has come in meanwhile.
 */
package com.dalralia.call.widget.call;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.android.R;

public class VideoStatusBar extends RelativeLayout {
    /**
     * Each constant carries the integer code that applyStatus compares against.
     */
    public enum VideoStatus {
        VIDEO_STATUS_NORMAL(0),
        VIDEO_STATUS_LOW_AS_LOCAL_BW(1),
        VIDEO_STATUS_LOW_AS_LOCAL_HARDWARE(2),
        VIDEO_STATUS_LOW_AS_REMOTE(3),
        VIDEO_STATUS_NETWORK_ERROR(4),
        VIDEO_STATUS_LOCAL_WIFI_ISSUE(5);

        private int status;

        VideoStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }
    /**
     * Last code passed to applyStatus; the setter changes it without touching the display.
     */
    private int currentVideoStatus;

    private TextView statusText = null;
    private AlphaAnimation showAnimation = null;
    private AlphaAnimation hideAnimation = null;
    private boolean visible = false;

    public VideoStatusBar(Context context) {
        super(context);
        initView();
    }

    private void initAnimations() {
        // Fade-in takes 150 ms; fade-out takes 300 ms and keeps its final zero alpha through
        // fill-after.
        this.showAnimation = new AlphaAnimation(0.0f, 1.0f);
        this.showAnimation.setDuration(150);

        this.hideAnimation = new AlphaAnimation(1.0f, 0.0f);
        this.hideAnimation.setDuration(300);
        this.hideAnimation.setFillEnabled(true);
        this.hideAnimation.setFillAfter(true);
        this.hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Checking the flag keeps a bar shown again during the fade-out from being hidden
                // when the old animation ends.
                if (!VideoStatusBar.this.isVisible()) {
                    VideoStatusBar.this.clearAnimation();
                    VideoStatusBar.this.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void initView() {
        LayoutInflater.from(getContext()).inflate(
                R.layout.conversation_videostatus_bar, this);
        this.statusText = (TextView) this
                .findViewById(R.id.video_status_text);
        this.initAnimations();

    }

    public boolean isVisible() {
        return this.visible;
    }

    public int getCurrentVideoStatus() {
        return currentVideoStatus;
    }

    public void setCurrentVideoStatus(int currentVideoStatus) {
        this.currentVideoStatus = currentVideoStatus;
    }

    public void setVisible(boolean visible) {
        // Repeated calls with the same value return early, so an animation already running is not
        // restarted.
        if (this.visible == visible) {
            return;
        }
        this.visible = visible;

        if (visible) {
            this.setVisibility(View.VISIBLE);
        } else {
            this.setVisibility(View.GONE);
        }

        this.startAnimation(visible ? this.showAnimation
                : this.hideAnimation);
    }

    public VideoStatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Code 0 hides the bar and any other code shows it. Codes 1 to 5 each set a message, with 5
     * reusing the network-error text of 4, and an unknown code such as 9 shows the bar with
     * whatever text it already had.
     */
    public void applyStatus(int status) {
        if (status == VideoStatus.VIDEO_STATUS_NORMAL.getStatus()) {
            if (this.isVisible()) {
                this.setVisible(false);
            }
        } else {
            if (status == VideoStatus.VIDEO_STATUS_LOW_AS_LOCAL_BW.getStatus()) {
                this.statusText.setText(R.string.video_status_as_low_local_bw);
            } else if (status == VideoStatus.VIDEO_STATUS_LOW_AS_LOCAL_HARDWARE.getStatus()) {
                this.statusText.setText(R.string.video_status_as_low_local_hardware);
            } else if (status == VideoStatus.VIDEO_STATUS_LOW_AS_REMOTE.getStatus()) {
                this.statusText.setText(R.string.video_status_as_low_local_remote);
            } else if (status == VideoStatus.VIDEO_STATUS_NETWORK_ERROR.getStatus()) {
                this.statusText.setText(R.string.video_status_network_error);
            } else if (status == VideoStatus.VIDEO_STATUS_LOCAL_WIFI_ISSUE.getStatus()) {
                this.statusText.setText(R.string.video_status_network_error);
            }

            if (!this.isVisible()) {
                this.setVisible(true);
            }
        }

        // Stored on every call, including unknown codes.
        currentVideoStatus = status;

    }
}
