/*
 * STAND-IN for the video player library that the folder screens embed (a repackaged player that
 * no registry serves): a view that plays one URL through android.widget.VideoView. One player
 * plays at a time; the static calls act on it. Events go to the registered listeners:
 * 0 playback started, 6 playback completed, 7 entered full screen, 8 left it, 13 left it on
 * back, 105 the "more" button was pressed.
 */
package com.jalrovik.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

public abstract class JZVideoPlayer extends FrameLayout {

    public static final int EVENT_START = 0;
    public static final int EVENT_COMPLETE = 6;
    public static final int EVENT_ENTER_FULLSCREEN = 7;
    public static final int EVENT_QUIT_FULLSCREEN = 8;
    public static final int EVENT_BACK_QUIT_FULLSCREEN = 13;
    public static final int EVENT_MORE = 105;

    static final int STATE_IDLE = 0;
    static final int STATE_PLAYING = 1;
    static final int STATE_PAUSED = 2;
    static final int STATE_COMPLETE = 3;

    /** The player started last and not released since. */
    static JZVideoPlayer current;
    private static PlayerEventListener eventListener;
    private static PlayerActionListener actionListener;

    protected final VideoView videoView;
    protected String url;
    protected int screen;
    int state = STATE_IDLE;
    boolean fullScreen;
    boolean pausedOnStop;
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;

    public JZVideoPlayer(Context context) {
        this(context, null);
    }

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnCompletionListener(mp -> {
            state = STATE_COMPLETE;
            onStateChanged();
            fireEvent(EVENT_COMPLETE);
        });
    }

    /** Plays this player's URL from the start, releasing any other player first. */
    public void startVideo() {
        if (url == null) {
            return;
        }
        if (current != null && current != this) {
            current.release();
        }
        current = this;
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        state = STATE_PLAYING;
        onStateChanged();
        fireEvent(EVENT_START);
    }

    public void resumePlayback() {
        if (state == STATE_PAUSED) {
            videoView.start();
            state = STATE_PLAYING;
            onStateChanged();
        }
    }

    void pause() {
        if (state == STATE_PLAYING) {
            videoView.pause();
            state = STATE_PAUSED;
            onStateChanged();
        }
    }

    void release() {
        if (fullScreen) {
            quitFullScreen(EVENT_QUIT_FULLSCREEN);
        }
        videoView.stopPlayback();
        state = STATE_IDLE;
        pausedOnStop = false;
        if (current == this) {
            current = null;
        }
        onStateChanged();
    }

    /** Called after each change of state, for the views of a subclass. */
    protected void onStateChanged() {
    }

    /** Moves the player over the whole activity, in landscape. */
    public void enterFullScreen() {
        Activity activity = activity();
        if (fullScreen || activity == null || !(getParent() instanceof ViewGroup)) {
            return;
        }
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalParent.removeView(this);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fullScreen = true;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        PlayerScreenUtils.restoreScreen(activity);
        fireEvent(EVENT_ENTER_FULLSCREEN);
    }

    void quitFullScreen(int event) {
        Activity activity = activity();
        ((ViewGroup) getParent()).removeView(this);
        normalParent.addView(this, normalIndex, normalParams);
        fullScreen = false;
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            activity.getWindow().getDecorView().setSystemUiVisibility(0);
        }
        fireEvent(event);
    }

    Activity activity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    void fireEvent(int what) {
        if (eventListener != null) {
            eventListener.onPlayerEvent(what, url, screen);
        }
        if (actionListener != null) {
            actionListener.onAction(what, url, screen);
        }
    }

    public static void setPlayerEventListener(PlayerEventListener listener) {
        eventListener = listener;
    }

    /** Same as setPlayerEventListener. */
    public static void a(PlayerEventListener listener) {
        eventListener = listener;
    }

    /** Forgets the event listener, when its screen is destroyed. */
    public static void Q() {
        eventListener = null;
    }

    public static void setActionListener(PlayerActionListener listener) {
        actionListener = listener;
    }

    /** Forgets the action listener, when its screen is destroyed. */
    public static void resetState() {
        actionListener = null;
    }

    /** Back pressed: a full-screen player goes back into its list. */
    public static void J() {
        if (current != null && current.fullScreen) {
            current.quitFullScreen(EVENT_BACK_QUIT_FULLSCREEN);
        }
    }

    /** The screen stopped: the playing video pauses until PlayerUtils.onActivityResume. */
    public static void K() {
        if (current != null && current.state == STATE_PLAYING) {
            current.pause();
            current.pausedOnStop = true;
        }
    }

    public static void pausePlayback() {
        if (current != null) {
            current.pause();
        }
    }

    public static void releaseAll() {
        if (current != null) {
            current.release();
        }
    }

    public static void releaseAllPlayers() {
        releaseAll();
    }

    public static void resetAll() {
        releaseAll();
    }

    public static void stopPlayback() {
        releaseAll();
    }

    /** Releases the player when its screen is destroyed. */
    public static void O() {
        releaseAll();
    }
}
