/*
 * STAND-IN for the video player library that the folder screens embed (a repackaged player that
 * no registry serves): the player with its cover (preview picture, start button, duration), a
 * header (title, "more" button) and a full-screen button, all built in code.
 */
package com.jalrovik.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Objects;

public class JZVideoPlayerStandard extends JZVideoPlayer {

    /** Told when the user presses the full-screen button. */
    public interface OnUserFullScreenListener {
        default void onUserFullScreen() {
        }

        default void onFullScreen() {
        }
    }

    public final FrameLayout coverLayout;
    public final ImageView thumbImageView;
    public final ImageView defaultImageView;
    public final ImageView startButton;
    public final LinearLayout headerView;
    final TextView titleView;
    final TextView moreButton;
    final TextView durationView;
    final TextView fullScreenButton;
    private OnUserFullScreenListener fullScreenListener;

    public JZVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        coverLayout = new FrameLayout(context);
        coverLayout.setBackgroundColor(Color.BLACK);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverLayout.addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        defaultImageView = new ImageView(context);
        defaultImageView.setImageResource(android.R.drawable.ic_menu_gallery);
        coverLayout.addView(defaultImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setContentDescription("Play");
        startButton.setScaleType(ImageView.ScaleType.CENTER);
        startButton.setOnClickListener(v -> startVideo());
        int touch = Math.round(48 * context.getResources().getDisplayMetrics().density);
        coverLayout.addView(startButton, new LayoutParams(touch, touch, Gravity.CENTER));
        // the duration at the start of the foot, clear of the full-screen button at its end
        durationView = label(context);
        coverLayout.addView(durationView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        addView(coverLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        headerView = new LinearLayout(context);
        titleView = label(context);
        headerView.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        moreButton = label(context);
        moreButton.setText("...");
        moreButton.setOnClickListener(v -> fireEvent(EVENT_MORE));
        headerView.addView(moreButton);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        fullScreenButton = label(context);
        fullScreenButton.setText("[ ]");
        fullScreenButton.setOnClickListener(v -> {
            enterFullScreen();
            if (fullScreenListener != null) {
                fullScreenListener.onUserFullScreen();
                fullScreenListener.onFullScreen();
            }
        });
        addView(fullScreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    private static TextView label(Context context) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setPadding(12, 8, 12, 8);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setMinHeight(Math.round(48 * context.getResources().getDisplayMetrics().density));
        view.setMinWidth(view.getMinHeight());
        return view;
    }

    /**
     * Shows url on the cover; it plays when the start button is pressed. screen is handed back
     * with each event; the "more" button shows when the video may be downloaded or shared.
     */
    public void setUp(String url, String duration, int screen, boolean download, boolean share, String title) {
        if (current == this && !Objects.equals(url, this.url)) {
            release();
        }
        this.url = url;
        this.screen = screen;
        durationView.setText(duration);
        titleView.setText(title);
        moreButton.setVisibility(download || share ? View.VISIBLE : View.GONE);
    }

    /** As setUp, and plays at once. */
    public void setUpVideo(String url, String duration, int screen, boolean download, boolean share, String title) {
        setUp(url, duration, screen, download, share, title);
        startVideo();
    }

    public void setOnUserFullScreenListener(OnUserFullScreenListener listener) {
        fullScreenListener = listener;
    }

    @Override
    protected void onStateChanged() {
        coverLayout.setVisibility(state == STATE_PLAYING || state == STATE_PAUSED ? View.GONE : View.VISIBLE);
    }
}
