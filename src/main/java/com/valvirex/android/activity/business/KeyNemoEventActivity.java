/*
 * Lists the recorded key events of one device, plays the selected one in a MediaPlayer drawn on a
 * SurfaceView, and offers a landscape full-screen mode, swipe volume control, favorite and share
 * actions, and long-press delete. Playback runs playEvent, then getVodUrl, which gets a path from
 * the bound service and then fetches the real play URL over REST, then a message 100 to
 * initPlayerHandler, then initPlayer and initPlayerCore, and finally onPrepared and startPlayer.
 * The playerState enum is the shared record that buttons, MediaPlayer callbacks and TimerHandler
 * all read. Playback starts from whichever of surfaceCreated or onViewAndServiceReady comes
 * second, since it needs both a surface and a loaded list. Service results come back through
 * onMessage: list changes, favorite results, delete results and public share URLs.
 */
package com.valvirex.android.activity.business;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.log.L;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.utils.SafeHandler;
import android.utils.PixelUtils;
import android.utils.imagecache.ImageLoader;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import app.remote.IServiceAidl;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.adapter.KeyEventAdapter;
import com.valvirex.android.manager.CustomRestManager;
import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.KeyNemoEvent;
import com.valvirex.android.rest.model.VodFile;
import com.valvirex.android.share.InviteShareHelper;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.PopupUpSelect;
import com.valvirex.android.view.dialog.NemoInputDialog;
import com.valvirex.android.view.dialog.ShareSelectDialog;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dalralia.call.manager.VolumeController;
import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.net.observer.BaseObserver;
import com.jalrovik.net.manager.UrlManager;
import io.jalrovik.rtc.XYRTCEngineFactory;
import common.storage.prefs.SharedPreferencesProvider;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class KeyNemoEventActivity extends BaseMobileActivity implements
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback, MediaPlayer.OnBufferingUpdateListener {

    /**
     * Intent extra holding the device's auto-record setting; when it equals the OFF type, ignoring
     * case, a hint header row is added above the event list.
     */
    public static final String NEMOEVENT_USER_DEVICE_CONFIG_ENABLE_AUTO_RECORD = "nemo_event_user_device_config_enable_auto_record";

    /**
     * Intent extra for the device whose events are listed; a missing value reads as -1 and makes
     * onCreate call finish().
     */
    public static final String NEMOEVENT_DEVICEID_KEY = "deviceId";

    public static final String NEMOEVENT_EVENT_KEY = "keynemoevent";

    /**
     * Intent extra for the current user id; it is passed to the adapter and forwarded to
     * SaveToNemoCircleAlbum.
     */
    public static final String NEMOEVENT_USER_ID = "nemo_event_user_id";

    /**
     * Intent extra naming the file id of the event to select and play first; -1 makes onCreate
     * call finish().
     */
    public static final String NEMOEVENT_FILE_ID = "nemo_event_file_id";

    private static final String TAG = KeyNemoEventActivity.class.getSimpleName();

    /**
     * Static, but rebuilt in every onCreate from the date-format string resource with Locale.US;
     * formatMonth(long) uses it to build share titles.
     */
    private static SimpleDateFormat formatMonth;

    private static SimpleDateFormat formatTime;

    //start anim
    private static Animation operatingAnim;

    /**
     * True from the full-screen button until backFromFullScreen; it gates the 5 s auto-hide of the
     * bars, swipe volume and tap-to-toggle bars.
     */
    boolean fullScreenMode;

    public ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * The activity's own view of the MediaPlayer lifecycle, since MediaPlayer exposes no state
     * query; buttons and callbacks use it to decide which player calls are allowed.
     */
    PlayerState playerState = PlayerState.Init;

    /**
     * Target position of the last user seek. While it is nonzero, updateProgressDisplay drops
     * ticks that have not passed it, so the bar does not jump back before the seek lands. For
     * example, after seeking to 30000, a tick at 12000 is ignored and a tick at 30200 clears it
     * and is drawn.
     */
    int endSeekProgress = 0;

    /**
     * The simulated title bar acts as a back button and closes the activity.
     */
    View.OnClickListener destroySelfBtnListener = view -> finish();

    private long m_deviceId;

    private long m_userId;

    /**
     * Event being played or about to play; the share and favorite buttons, the play button's retry
     * and the delete handler all act on it.
     */
    private KeyNemoEvent m_curKeyEvent;

    private long m_startFileId;

    /**
     * Maps file id to adapter index, which excludes header rows. It is rebuilt by
     * onViewAndServiceReady, updateTable and after a delete, and read by initPlayer, onCompletion
     * and onSetFavoriteResult.
     */
    private HashMap<Long, Long> m_FidToPos = new HashMap<>();

    /**
     * Buffered percentage, 0 to 100, reported by onBufferingUpdate and reset to 0 for each new
     * source in initPlayer.
     */
    private int videoBufferedPercent;

    private RelativeLayout simuTitleBarLinearLayout;

    private View simuToolBar;

    /**
     * Resets the player before opening the help page, so the video does not keep playing behind
     * it.
     */
    View.OnClickListener enableAutoRecordHelpOnclick = v -> {
        resetPlayer();
        Intent webPageIntent = new Intent(KeyNemoEventActivity.this, WebPageActivity.class);
        webPageIntent.putExtra("webpageactivity.key.url", UrlManager.getInstance().getNemoConfigHelpPageUrl());
        webPageIntent.putExtra("webpageactivity.key.title", KeyNemoEventActivity.this.getString(R.string.keyevent_auto_record_help));
        startActivity(webPageIntent);
    };
    private ImageView enableAutoRecordHelp;

    private View keyEventActionBarFs;

    private ImageView backFromScreenBtn;

    private TextView progressInfoFS;

    private TextView eventDurationFS;

    private String mEnableAutoRecordOfUserDeviceConfig;

    /**
     * Acts only while the activity is in landscape, which is how full screen is entered.
     */
    View.OnClickListener backFromFullScreenBtnListener = v -> {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            backFromFullScreen();
        }
    };

    /**
     * Current bounds that setVideoView fits the video into; they are the display size in full
     * screen and the normal size otherwise.
     */
    private int areaWidth;

    private int areaHeight;

    /**
     * Player area size captured in surfaceCreated, before any full-screen switch, so
     * backFromFullScreen can restore it.
     */
    private int normalAreaWidth;

    private int normalAreaHeight;

    /**
     * Set to a fixed 16:9 in surfaceCreated; onVideoSizeChanged does not change it.
     */
    private float m_aspectRatio;

    private ListView listView;

    private KeyEventAdapter adapter;

    /**
     * Created once in onCreate and reused for every event through reset(). It is released and set
     * to null in onDestroy, and the methods that check for null return early after that.
     */
    private MediaPlayer mMediaPlayer;

    private SurfaceHolder holder;

    private VolumeController mVolumeManager;

    private ImageView playerViewImg;

    private View playerArea;

    private SeekBar mSeekBar;

    private SeekBar mSeekBarFs;

    private TextView KeyEventNameLabel;

    private ImageButton playBtn;

    private ImageButton saveOrShareBtn;


    private ImageButton playBtnFs;

    private ImageButton saveOrShareBtnFs;

    private View keyEventControlBar;

    private View keyEventControlBarFs;

    private ImageView fullScreenBtn;

    private ImageView normalScreenBtn;

    private ImageView mLoadingView;

    private TextView mPlayNextText;

    private ImageView imageView_mask;
    /**
     * playEvent first stores the raw service path returned by getVodUrl. The REST response then
     * overwrites it with the play URL before initPlayer reads it, because onNext is delivered
     * later on the main thread.
     */
    private String vodUrlString;

    private VodFile sharedVodFile;

    private ShareSelectDialog.ShareType shareType;

    private boolean isCircleShare;

    private KeyNemoEvent sharedEvent;

    /**
     * Event duration cast to int; it serves as the seek bar maximum next to
     * MediaPlayer.getCurrentPosition values and is shown by formatDuration.
     */
    private int videoDuration;

    private TimerHandler timerHandler = new TimerHandler(this);

    /**
     * Set to 0 in onCreate; onPrepared seeks to it only when it is positive.
     */
    private int mLastPosition;

    private SurfaceView surfaceView;

    /**
     * initPlayer refuses to run until the surface exists, because initPlayerCore hands the holder
     * to setDisplay.
     */
    private boolean surfaceViewCreated = false;

    private GestureDetector mGestureDetector;

    /**
     * Main-thread handler created in onCreate: arg1 100 runs initPlayer, 101 runs pausePlayer.
     * Both calls therefore run on a later loop turn, not inside the caller.
     */
    private Handler initPlayerHandler;

    private View upSep;

    private View downSep;

    /**
     * Thumbnail delivered by shareVod's image callback and handed to shareToWeixin.
     */
    private Bitmap thumpnailBitmap = null;

    /**
     * Shared by the portrait and full-screen seek bars.
     */
    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // MediaPlayer accepts seekTo only in these states; in others the drag is ignored.
            if (playerState != PlayerState.Started && playerState != PlayerState.Paused
                    && playerState != PlayerState.Prepared) return;
            endSeekProgress = seekBar.getProgress();

            mMediaPlayer.seekTo(endSeekProgress);

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Stops progress polling during the drag so the timer does not move the thumb under
            // the finger; onSeekComplete starts it again.
            timerHandler.stop();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }
    };
    private Handler handler = new Handler();
    /**
     * Shared by both play buttons. Started pauses, Paused resumes, and Stopped or Error fetch the
     * URL of the current event again. Init, BeforePrepare and Prepared are ignored, since a
     * prepare is still pending.
     */
    View.OnClickListener playBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (playerState == PlayerState.Started)
                pausePlayer();
            else if (playerState == PlayerState.Paused)
                startPlayer();
            else if (playerState == PlayerState.Stopped || playerState == PlayerState.Error)
                playEvent(m_curKeyEvent);
        }

    };

    /**
     * Set to true when a finished video advances to the next one and to false on a manual pick;
     * setLoadingVisiable shows the "play next" text only when it is true.
     */
    private Boolean showPlayNextText = false;

    /**
     * List positions count header rows, so the adapter index subtracts them. With the auto-record
     * header present, tapping position 3 plays adapter item 2. Taps on the header are ignored.
     */
    AdapterView.OnItemClickListener viewItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position >= listView.getHeaderViewsCount()) {
                int pos =
                        listView.getHeaderViewsCount() > 0 ? position - listView.getHeaderViewsCount() : position;
                final KeyNemoEvent event = adapter.getItem(pos);
                listView.setSelection(pos);
                listView.setItemChecked(pos, true);
                adapter.setSelectedFileId(event.getFileId());
                adapter.notifyDataSetChanged();
                showPlayNextText = false;
                playEvent(event);
            }
        }

    };
    View.OnClickListener onclickMask = v -> disappearMask();

    /**
     * Shared by the portrait and full-screen share buttons; does nothing until an event is
     * current.
     */
    View.OnClickListener saveOrShareBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (m_curKeyEvent != null) onSelectShare(m_curKeyEvent);
        }
    };

    private Handler showInputDialogHandler = new Handler();

    /**
     * Kept in a field so the dialog's own callback can dismiss it.
     */
    private DialogFragment inputDialog;

    /**
     * Prompts for a name only when the current event is not yet a favorite; a tap on an existing
     * favorite does nothing.
     */
    View.OnClickListener favoriteBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (m_curKeyEvent == null) return;

            if (!m_curKeyEvent.isFavority()) {
                showInputDialog(m_curKeyEvent);
            }
        }
    };

    /**
     * Shows the naming dialog only for a favorite-only share with an event recorded by
     * onSelectShare.
     */
    private Runnable inputShareDialogRunnable = new Runnable() {
        @Override
        public void run() {

            if (shareType == ShareSelectDialog.ShareType.FAVORITY_ONLY && sharedEvent != null) {
                showInputDialog(sharedEvent);
            }

        }
    };

    /**
     * Hides every full-screen bar; it is posted 5 s after the last interaction while in full
     * screen.
     */
    private Runnable runnableHideBar = new Runnable() {
        @Override
        public void run() {
            setToolbarVisiable(false);
        }
    };

    /**
     * Switches only from portrait. It hides the portrait chrome, sets the full-screen window
     * flags, rotates to landscape, shows the full-screen bars and stretches the player area to the
     * display metrics before fitting the surface. The 5 s hide timer restarts on every tap while
     * in full screen.
     */
    View.OnClickListener gotoFullScreenBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {

                fullScreenMode = true;

                simuTitleBarLinearLayout.setVisibility(View.GONE);
                simuToolBar.setVisibility(View.GONE);
                enableAutoRecordHelp.setVisibility(View.GONE);
                fullScreenBtn.setVisibility(View.GONE);
                keyEventControlBar.setVisibility(View.GONE);
                EnableFullScreen(true);

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                keyEventControlBarFs.setVisibility(View.VISIBLE);
                keyEventActionBarFs.setVisibility(View.VISIBLE);
                backFromScreenBtn.setVisibility(View.VISIBLE);
                upSep.setVisibility(View.VISIBLE);
                downSep.setVisibility(View.VISIBLE);

                ViewGroup.LayoutParams params = playerArea.getLayoutParams();

                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                params.width = metrics.widthPixels;
                params.height = metrics.heightPixels;
                playerArea.setLayoutParams(params);
                areaWidth = metrics.widthPixels;
                areaHeight = metrics.heightPixels;
                setVideoView(areaWidth, areaHeight, m_aspectRatio);
            }
            if (fullScreenMode) {
                handler.removeCallbacks(runnableHideBar);
                handler.postDelayed(runnableHideBar, 5 * 1000);
            }
        }
    };
    /**
     * Reused runnable, so removeCallbacks can cancel a pending deferred init, as onDestroy does.
     */
    private InitVideoRunnable runnableInitVideo = new InitVideoRunnable();
    /**
     * Position drawn on the last progress tick; 0 means no tick since the source was set, which
     * skips the stall check in updateProgressDisplay.
     */
    private int m_lastPorgressBarPos = 0;

    /**
     * Sets or clears FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS together, so the two modes are
     * exact opposites.
     */
    private void EnableFullScreen(boolean enable) {
        if (enable) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(params);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(params);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Asks the service for a fresh copy of the event by id and keeps the passed copy if that
     * returns null or the call fails. An existing favorite is shared right away unless the share
     * type is favorite-only. Otherwise a new favorite is added under eventName, and its result
     * comes back as message 4044, handled in onSetFavoriteResult.
     */
    private void SetFavorities(KeyNemoEvent event, String eventName) {
        if (!checkMyspaceAvailable())
            return;

        long eventId = event.getId();
        long nemoId = event.getDevice();

        KeyNemoEvent myEvent = null; // get a latest one
        try {
            myEvent = getAIDLService().getKeyNemoEvent(eventId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        if (myEvent != null) {
            event = myEvent;
        }

        if (event.isFavority()) {
            if (shareType != ShareSelectDialog.ShareType.FAVORITY_ONLY) {
                try {
                    getAIDLService().shareFavorite(event.getFavoriteId(), event.getId(), event.getOperator());
                } catch (RemoteException e) {
                }
            }
        } else {
            try {
                getAIDLService().addFavorite(nemoId, event.getFileId(), eventName, false);
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Returns true, so SetFavorities never stops at this check.
     */
    private Boolean checkMyspaceAvailable() {
        return true;
    }

    /**
     * Adds the hint header only when the setting is present and equals the OFF type. It is called
     * from onViewAndServiceReady before setAdapter, and the click listeners subtract the header
     * count it adds.
     */
    private void addListViewHeaderForEnableAutoRecordView() {
        if (!TextUtils.isEmpty(this.mEnableAutoRecordOfUserDeviceConfig)) {
            if (this.mEnableAutoRecordOfUserDeviceConfig.equalsIgnoreCase(Config.EnableAutoRecordType.OFF.getType())) {
                View header = getLayoutInflater().inflate(R.layout.key_nemo_event_header, listView, false);
                TextView autoRecordText = header.findViewById(R.id.enable_auto_record_text);
                autoRecordText.setText(getString(R.string.keyevent_auto_record_off_text));
                listView.addHeaderView(header);
            }
        }
    }

    // 小屏模式。
    private void backFromFullScreen() {
        // Reverses each step of the full-screen listener and restores the player area to the size
        // captured in surfaceCreated, then refits the video.
        fullScreenMode = false;
        keyEventControlBarFs.setVisibility(View.GONE);
        keyEventActionBarFs.setVisibility(View.GONE);
        backFromScreenBtn.setVisibility(View.GONE);
        upSep.setVisibility(View.GONE);
        downSep.setVisibility(View.GONE);
        EnableFullScreen(false);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        fullScreenBtn.setVisibility(View.VISIBLE);
        simuTitleBarLinearLayout.setVisibility(View.VISIBLE);
        simuToolBar.setVisibility(View.VISIBLE);
        enableAutoRecordHelp.setVisibility(View.VISIBLE);
        keyEventControlBar.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams params = playerArea.getLayoutParams();
        params.width = normalAreaWidth;
        params.height = normalAreaHeight;
        playerArea.setLayoutParams(params);

        areaWidth = normalAreaWidth;
        areaHeight = normalAreaHeight;
        setVideoView(areaWidth, areaHeight, m_aspectRatio);

    }

    /**
     * Hides the save hint and increments a counter in its own preferences file; showMask shows the
     * hint only while that counter is 0, so it appears until dismissed once.
     */
    private void disappearMask() {
        imageView_mask.setVisibility(View.GONE);
        SharedPreferences preference =
                SharedPreferencesProvider.getPreferences(KeyNemoEventActivity.this, "ShowVodSaveMask");
        int checkCount = preference.getInt("ShowVodSaveMask", 0);
        preference.edit().putInt("ShowVodSaveMask", checkCount + 1).apply();
    }

    private void endGesture() {
        // Lets the volume overlay finish its gesture, which the swipe listener started only in
        // full screen.
        if (fullScreenMode) mVolumeManager.finishGesture();
    }

    /**
     * Uses the static formatter built in onCreate.
     */
    private String formatMonth(long time) {
        return formatMonth.format(new Date(time));
    }

    private String getHttpThumbNail(VodFile file) {
        String fileThumbnailUrl = file.getThumbnail();
        return UrlManager.getInstance().getDecodedThumbnailUrl(fileThumbnailUrl, file.getFileId());
    }

    /**
     * Runs in two steps. First a synchronous service call builds a path from the event id and
     * crypto key; on null the user sees a toast and null is returned. Otherwise the path is
     * fetched on the io scheduler and the result handled on the main thread. The method returns
     * the path at once, before the response arrives.
     */
    private String getVodUrl(KeyNemoEvent vod) {
        String path = null;
        try {
            path = getAIDLService().getVodPlayUrl(vod.getId(), vod.getCryptoKey());
        } catch (RemoteException e) {
        }

        if (path == null) {
            ToastUtil.showMessage(this, getResources().getString(R.string.keyevent_play_error), Toast.LENGTH_SHORT);
            return path;
        }

        CustomRestManager.getInstance().buildGetObservable(path)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(path) {
                    @Override
                    public void onNext(Object o, boolean isSuccess) {
                        if (isSuccess) {
                            // The response is read as a map and its playUrl entry becomes the
                            // source that initPlayer passes to the player.
                            vodUrlString = String.valueOf(((Map<?, ?>) o).get("playUrl"));
                            // The play URL of the response replaces vodUrlString and is what
                            // initPlayer hands to the player. In the Paused state the URL is
                            // stored but playback is not started.
                            if (playerState != PlayerState.Paused) {
                                // Hands off through initPlayerHandler with code 100, so initPlayer
                                // runs on a later main-loop turn.
                                Message msg = Message.obtain();
                                msg.arg1 = 100;
                                initPlayerHandler.sendMessage(msg);
                            }
                        }
                    }
                });
        return path;
    }

    /**
     * Stops if there is no event, if playback is paused or if the surface is missing; a later
     * surfaceCreated or play tap retries.
     */
    private void initPlayer() {
        if (m_curKeyEvent == null || playerState == PlayerState.Paused) return;

        if (!surfaceViewCreated) {
            return;
        }

        // State 0 means the recording is still uploading, so the user gets a toast and no player
        // is built.
        if (m_curKeyEvent.getState() == 0) {
            L.e("get play url fail !");
            ToastUtil.showMessage(this,
                    getResources().getString(R.string.keyevent_on_uploading), Toast.LENGTH_SHORT);
            return;
        }

        // Shows the event thumbnail over the surface until the stall check in
        // updateProgressDisplay sees the position move.
        if (m_curKeyEvent.getThumbnail() != null) {
            String thumbnailUrl = UrlManager.getInstance().getDecodedThumbnailUrl(m_curKeyEvent.getThumbnail(), m_curKeyEvent.getFileId());
            imageLoader.displayUrlWithPlaceholder(thumbnailUrl,
                    playerViewImg, R.drawable.bg_cell_state_small);
        } else {
            playerViewImg.setBackgroundResource(R.drawable.bg_cell_state_small);
        }

        playerViewImg.setVisibility(View.VISIBLE);

        try {
            videoDuration = (int) m_curKeyEvent.getDuration();
            progressInfoFS.setText(PixelUtils.formatDuration(0l));
            eventDurationFS.setText(PixelUtils.formatDuration(videoDuration));
            // If the file id is missing from m_FidToPos this throws, and the catch below logs it
            // and skips the prepare and the played marking.
            KeyEventNameLabel.setText(adapter.formatEventTime(m_curKeyEvent, m_FidToPos.get(m_curKeyEvent.getFileId()).intValue()));
            m_lastPorgressBarPos = 0;
            videoBufferedPercent = 0;
            // Marks that a prepare is about to be requested for the new source.
            if (playerState != PlayerState.BeforePrepare) playerState = PlayerState.BeforePrepare;
            if (playerState == PlayerState.Prepared) {
                L.i("KeyNemoEventActivity decoder is building, delay 100 ms to init player");
                runnableInitVideo.url = vodUrlString;
                handler.removeCallbacks(runnableInitVideo);
                handler.postDelayed(runnableInitVideo, 100);

            } else {
                initPlayerCore(vodUrlString);
            }

            // Marks the event played both on the service and in the adapter row, so the list shows
            // it as watched without a reload.
            setLoadingVisiable(true);
            getAIDLService().markVodPlayed(m_curKeyEvent.getFileId());
            int pos = m_FidToPos.get(m_curKeyEvent.getFileId()).intValue();
            KeyNemoEvent selectedEvent = adapter.getItem(pos);
            selectedEvent.setPlayed(true);

            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
            L.e("exception while initVideoPlayer, " + ex.getMessage(), ex);
        }
        // Clears a pending seek target so a seek from the previous video cannot hide progress of
        // the new one.
        endSeekProgress = 0;
    }

    /**
     * Resets first, because MediaPlayer accepts setDataSource only in the idle state. Any failure
     * to set the source sets Error and shows a toast; the play button then retries through
     * playEvent. Listeners are attached again on each call, and prepareAsync returns at once, with
     * onPrepared or onError following.
     */
    @SuppressLint("NewApi")
    private void initPlayerCore(String path) {
        resetPlayer();

        boolean dataSourceSet = false;
        try {
            mMediaPlayer.setDataSource(path);
            dataSourceSet = true;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!dataSourceSet) {
            playerState = PlayerState.Error;
            ToastUtil.showMessage(this, getResources().getString(R.string.keyevent_play_error), Toast.LENGTH_SHORT);
            return;
        }
        mMediaPlayer.setDisplay(holder);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setScreenOnWhilePlaying(true);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnSeekCompleteListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        mMediaPlayer.prepareAsync();

    }

    /**
     * The dialog callback records the event, whether the WeChat circle was chosen and the share
     * type. Favorite-only either shows "already shared" for an existing favorite or opens
     * SaveToNemoCircleAlbum; any other type goes to onShareWaySelected.
     */
    private void onSelectShare(KeyNemoEvent shareData) {
        ShareSelectDialog.newInstance(getSupportFragmentManager(), type -> {
            this.sharedEvent = shareData;
            this.isCircleShare = type == ShareSelectDialog.ShareType.WEIXIN_CIRCLE;
            shareType = type;

            if (type == ShareSelectDialog.ShareType.FAVORITY_ONLY) {
                if (shareData != null) {
                    if (sharedEvent.isFavority()) {
                        ToastUtil.showMessageRes(this, R.string.prompt_has_shared);
                    } else {
                        saveToNemoCircleAlbum(shareData);
                    }
                }

            } else {
                onShareWaySelected(shareData);
            }

        });
    }

    private void onSetFavoriteResult(Message msg) {
        // The data carries the file id used as the key into m_FidToPos. arg1 200 means success,
        // and the data holds the new favorite id.
        long fileId = msg.getData().getLong("fileId");

        if (msg.arg1 == 200) {
            long favId = msg.getData().getLong("favoriteId");

            // Finds the row to update through the file-id map. After the row is marked as a
            // favorite, non-favorite-only shares go on to shareFavorite with the new favorite id.
            int pos = m_FidToPos.get(fileId).intValue();
            KeyNemoEvent e = adapter.getItem(pos);

            e.setFavority(true);
            e.setFavoriteId(favId);

            adapter.notifyDataSetChanged();

            if (shareType != ShareSelectDialog.ShareType.FAVORITY_ONLY) {
                try {
                    getAIDLService().shareFavorite(favId, e.getId(), e.getOperator());
                } catch (RemoteException e1) {
                }
            }
        }
    }

    /**
     * Names the favorite after the event start time, formatted with the date-format resource, and
     * passes it to SetFavorities.
     */
    private void onShareWaySelected(KeyNemoEvent shareData) {
        SimpleDateFormat dateFormat =
                new SimpleDateFormat(getString(R.string.vod_file_date_format), Locale.US);
        String timeTitle = dateFormat.format(new Date(shareData.getStartTime()));

        SetFavorities(shareData, timeTitle);
    }


    /**
     * Loads the vod file by id for shareVod, which uses its own public id. A failed service call
     * logs the error and stops the share.
     */
    private void onVodPublicUrlResult(long vodFileId, String url) {
        try {
            sharedVodFile = getAIDLService().getVodFile(vodFileId);
        } catch (RemoteException e) {
            L.e(TAG, e);
            return;
        }

        shareVod();
    }


    /**
     * Acts only from Started; it swaps both play icons back to "play", stops polling, then pauses.
     */
    private void pausePlayer() {
        if (playerState != PlayerState.Started)
            return;

        playBtn.setImageResource(R.drawable.icon_keyplay_play);
        playBtnFs.setImageResource(R.drawable.nemo_theme_player_btn_play);

        timerHandler.stop();

        mMediaPlayer.pause();

        playerState = PlayerState.Paused;
    }

    /**
     * Records the event before the network check, so the play button can retry it once the
     * connection is back. Without a connected RTC engine it alerts and returns; otherwise it
     * starts the URL fetch in getVodUrl.
     */
    private void playEvent(KeyNemoEvent event) {
        if (event == null)
            return;
        m_curKeyEvent = event;

        if (!XYRTCEngineFactory.getEngine().isConnected()) {
            L.e("play keyevent, but websocket is disconnect");
            AlertUtil.alertNoNetwork();
            return;
        }
        vodUrlString = getVodUrl(m_curKeyEvent);
    }

    /**
     * Out-of-range indexes are ignored, which ends auto-advance after the last item. The list
     * selection is posted so it runs after notifyDataSetChanged has taken effect.
     */
    private void playKeyEventByAdapterIndex(int index) {
        if (index < adapter.getCount() && index >= 0) {

            final KeyNemoEvent kEvent = adapter.getItem(index);

            handler.post(() -> {
                listView.setSelection(index);
                listView.setItemChecked(index, true);
            });
            adapter.setSelectedFileId(kEvent.getFileId());
            adapter.notifyDataSetChanged();

            playEvent(kEvent);
        }
    }

    /**
     * Stops, resets and releases in that order, then sets the field to null; the methods that
     * check for null do nothing after this.
     */
    private void releasePlayer() {
        if (mMediaPlayer == null)
            return;

        stopPlayer();
        resetPlayer();
        L.e("KeyNemoEventActivity before release");
        mMediaPlayer.release();
        L.e("KeyNemoEventActivity after release");
        mMediaPlayer = null;
    }

    /**
     * Redraws progress as 0 and shows the "play" icons. It leaves an Error state in place instead
     * of stopping, so onCompletion can still see the error and skip auto-advance.
     */
    private void resetPlayState() {
        updateProgressDisplay(0, videoDuration);

        playBtn.setImageResource(R.drawable.icon_keyplay_play);
        playBtnFs.setImageResource(R.drawable.nemo_theme_player_btn_play);

        if (playerState == PlayerState.Error) return;

        stopPlayer();
    }

    /**
     * destroyDrawingCache runs even with no player. After reset() MediaPlayer is idle, which
     * matches Init.
     */
    private void resetPlayer() {
        if (null != surfaceView) {
            surfaceView.destroyDrawingCache();
        }
        if (mMediaPlayer == null)
            return;
        L.e("KeyNemoEventActivity before reset");
        mMediaPlayer.reset();
        L.e("KeyNemoEventActivity after reset");
        playerState = PlayerState.Init;
    }

    /**
     * Skips resizing once the player has been released.
     */
    private void resizeVideoView() {
        if (mMediaPlayer == null)
            return;

        setVideoView(areaWidth, areaHeight, m_aspectRatio);
    }

    /**
     * Passes the event as a Parcelable along with the user id.
     */
    private void saveToNemoCircleAlbum(KeyNemoEvent event) {
        Intent bindIntent = new Intent(this, SaveToNemoCircleAlbum.class);
        bindIntent.putExtra("m_sharedata", (Parcelable) event);
        bindIntent.putExtra(NEMOEVENT_USER_ID, m_userId);
        startActivity(bindIntent);
    }

    /**
     * Shows the spinning loading image. The "play next" text appears only during auto-advance and
     * before playback has moved from position 0; hiding the image also hides that text.
     */
    private void setLoadingVisiable(Boolean state) {
        mLoadingView.setVisibility(state ? View.VISIBLE : View.GONE);

        if (state) {

            if (showPlayNextText && mMediaPlayer.getCurrentPosition() == 0) {
                mPlayNextText.setVisibility(View.VISIBLE);
            }
            mLoadingView.startAnimation(operatingAnim);
        } else {
            mLoadingView.clearAnimation();
            mPlayNextText.setVisibility(View.GONE);
        }

    }

    /**
     * Shows or hides the same full-screen bar set that the full-screen listener shows.
     */
    private void setToolbarVisiable(boolean showToolbar) {
        if (showToolbar) {
            keyEventControlBarFs.setVisibility(View.VISIBLE);
            keyEventActionBarFs.setVisibility(View.VISIBLE);
            backFromScreenBtn.setVisibility(View.VISIBLE);
            upSep.setVisibility(View.VISIBLE);
            downSep.setVisibility(View.VISIBLE);
        } else {
            keyEventControlBarFs.setVisibility(View.GONE);
            keyEventActionBarFs.setVisibility(View.GONE);
            backFromScreenBtn.setVisibility(View.GONE);
            upSep.setVisibility(View.GONE);
            downSep.setVisibility(View.GONE);
        }
    }

    /**
     * Fits the video into the area while keeping aspectRatio. For a 1080x800 area at 16:9, 1.78 is
     * greater than 1.35, so the width stays 1080 and the height becomes (int)(1080 / 1.78) = 607.
     * For a 2340x1080 area the height stays 1080 and the width becomes 1920.
     */
    private void setVideoView(int width, int height, float aspectRatio) {
        // Get the SurfaceView layout parameters
        ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();

        if (aspectRatio > (float) width / height) {
            // limited by narrow width; restrict height
            lp.width = width;
            lp.height = (int) (width / aspectRatio);
        } else {
            // limited by short height; restrict width
            lp.height = height;
            lp.width = (int) (height * aspectRatio);
        }
        surfaceView.setLayoutParams(lp);
    }

    /**
     * Resolves the thumbnail URL, then preloads it as a bitmap. Only a loaded bitmap and a vod
     * file with a public id lead to shareToWeixin; a failed load shares nothing. Returning false
     * lets the loader go on with its default handling.
     */
    private void shareVod() {
        sharedVodFile.setHttpThumbnail(getHttpThumbNail(sharedVodFile));
        ImageLoader.getInstance().preloadBitmap(sharedVodFile.getHttpThumbnail(),
                new RequestListener<Bitmap>() {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target,
                            boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                            DataSource dataSource, boolean isFirstResource) {
                        thumpnailBitmap = resource;
                        if (thumpnailBitmap == null) return false;

                        if (!TextUtils.isEmpty(sharedVodFile.getPublicID())) {
                            shareToWeixin();
                        }

                        return false;
                    }
                });
    }

    /**
     * Opens only for the event that is current, compared by reference. An empty name falls back to
     * the formatted start date, which the dialog also shows as its default.
     */
    private void showInputDialog(KeyNemoEvent event) {
        if (event == null)
            return;
        if (event != m_curKeyEvent) return;

        SimpleDateFormat format =
                new SimpleDateFormat(getString(R.string.vod_file_date_format), Locale.US);
        String timeTitle = format.format(new Date(event.getStartTime()));

        inputDialog = NemoInputDialog.newInstanceWithPrompt(getSupportFragmentManager(),
                (inputText) -> {
                    inputDialog.dismiss();

                    if (TextUtils.isEmpty(inputText)) {
                        SetFavorities(event, timeTitle);
                    } else {
                        SetFavorities(event, inputText);
                    }
                }, null, timeTitle,
                R.string.save_to_fav, R.string.save_to_fav_prompt, 1);

    }

    /**
     * Shows the save hint only while the dismissal counter written by disappearMask is still 0.
     */
    private void showMask() {
        SharedPreferences preference =
                SharedPreferencesProvider.getPreferences(KeyNemoEventActivity.this, "ShowVodSaveMask");
        int checkCount = preference.getInt("ShowVodSaveMask", 0);
        if (checkCount == 0) {
            imageView_mask.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ignored when already playing or when no source is set. State becomes Started here only when
     * resuming from Paused. From Prepared it stays Prepared until onVideoSizeChanged reports a
     * nonzero size, and until then TimerHandler does not update progress. A start failure sets
     * Error.
     */
    private void startPlayer() {
        // set image according to player state
        if (playerState == PlayerState.Started || playerState == PlayerState.Init)
            return;

        // change image to pause when started (or re-started after pause)
        playBtn.setImageResource(R.drawable.icon_keyplay_pause);
        playBtnFs.setImageResource(R.drawable.nemo_theme_player_btn_pause);

        // start player
        try {
            L.e("KeyNemoEventActivity before start");
            mMediaPlayer.start();
            L.e("KeyNemoEventActivity after start");
        } catch (RuntimeException e) {
            L.e("MediaPlayer Start:" + e.getMessage());
            playerState = PlayerState.Error;
            return;
        }

        // start monitoring progress bar
        timerHandler.start();

        if (playerState == PlayerState.Paused)
            playerState = PlayerState.Started;
    }

    /**
     * Does nothing when the player is idle or already stopped; otherwise it stops polling and the
     * player.
     */
    private void stopPlayer() {
        if (null != surfaceView) {
            surfaceView.destroyDrawingCache();
        }
        if (playerState == PlayerState.Init || playerState == PlayerState.Stopped)
            return;

        timerHandler.stop();

        if (mMediaPlayer != null) {
            L.e("KeyNemoEventActivity before stop");
            mMediaPlayer.stop();
            L.e("KeyNemoEventActivity after stop");
        }

        playerState = PlayerState.Stopped;
    }

    /**
     * Called every 200 ms while Started. A position past the duration is clamped to it, and a
     * nonpositive duration skips all drawing. Once a tick has been drawn, an unchanged position
     * shows the spinner as a stall, and a changed one hides the spinner and the thumbnail.
     */
    private void updateProgressDisplay(int progress, int duration) {
        if (progress > duration)
            progress = duration;

        if (duration <= 0) return;

        if (m_lastPorgressBarPos != 0) {
            if (progress != m_lastPorgressBarPos) {
                setLoadingVisiable(false);
                playerViewImg.setVisibility(View.GONE);
            } else {
                setLoadingVisiable(true);
            }
        }

        // Drops ticks until playback passes the seek target, then clears the target.
        if (endSeekProgress != 0 && progress <= endSeekProgress) {
            return;
        } else {
            endSeekProgress = 0;
        }
        m_lastPorgressBarPos = progress;

        // progress bar
        mSeekBar.setMax(duration);
        mSeekBar.setProgress(progress);

        //	progress bar in full screen mode
        mSeekBarFs.setMax(duration);
        mSeekBarFs.setProgress(progress);
        progressInfoFS.setText(PixelUtils.formatDuration(progress));

        int secondaryProgress = videoBufferedPercent * duration / 100;
        if (secondaryProgress > duration) {
        }
    }

    /**
     * Reloads the events from the service and rebuilds m_FidToPos with the new indexes. A null or
     * empty list leaves the map empty and the adapter untouched.
     */
    private void updateTable() {
        try {
            List<KeyNemoEvent> vods = getAIDLService().getKeyNemoEvents(m_deviceId);

            m_FidToPos.clear();

            if (vods == null || vods.isEmpty())
                return;

            for (int i = 0; i < vods.size(); i++) {
                long fid = vods.get(i).getFileId();
                m_FidToPos.put(fid, (long) i);
            }

            adapter.replaceEvents(vods);
            adapter.notifyDataSetChanged();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Boxed so onMessage can test it with HashSet<Long>.contains.
     */
    public Long getEventDeviceId() {
        return m_deviceId;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Stored for the progress computation in updateProgressDisplay.
        videoBufferedPercent = percent;
        L.e("onInfo:onBufferingUpdate  " + percent);

    }

    // 播放结束自动播放下一个视频
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Resets the controls first. Auto-advance needs the finished event to still be in the map
        // and no error; onError leaves Error, so a failed video does not advance. After item 2 of
        // 5 the next to play is item 3, and after item 4 nothing plays.
        L.i("onComletion called");
        resetPlayState();
        if (m_curKeyEvent != null && m_FidToPos != null) {
            long key = m_curKeyEvent.getFileId();
            if (m_FidToPos.get(key) != null && playerState != PlayerState.Error) {//自动播放下一个
                int pos = m_FidToPos.get(key).intValue();
                showPlayNextText = true;
                playKeyEventByAdapterIndex(pos + 1);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Must run before super.onCreate and setContentView, since window features cannot be
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        operatingAnim = AnimationUtils.loadAnimation(getBaseContext(), R.anim.rotate);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        fullScreenMode = false;

        formatMonth = new SimpleDateFormat(getString(R.string.vod_file_date_format), Locale.US);
        formatTime = new SimpleDateFormat(getString(R.string.vod_file_time_format), Locale.US);

        setContentView(R.layout.activity_key_nemoevent);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        m_curKeyEvent = null;
        m_deviceId = getIntent().getLongExtra(NEMOEVENT_DEVICEID_KEY, -1);
        m_startFileId = getIntent().getLongExtra(NEMOEVENT_FILE_ID, -1);
        m_userId = getIntent().getLongExtra(NEMOEVENT_USER_ID, -1);
        this.mEnableAutoRecordOfUserDeviceConfig = getIntent().getStringExtra(NEMOEVENT_USER_DEVICE_CONFIG_ENABLE_AUTO_RECORD);

        // finish() only schedules the close; the rest of onCreate still runs with the -1 ids.
        if (m_deviceId == -1) {
            finish();
        }
        if (m_startFileId == -1) {
            finish();
        }

        ArrayList<KeyNemoEvent> events = new ArrayList<>();
        adapter = new KeyEventAdapter(this, events);

        // Find layout views
        simuTitleBarLinearLayout =
                (RelativeLayout) findViewById(R.id.KeyEventSimuTitleBarLinearLayout);

        simuToolBar = findViewById(R.id.KeyEventSimuTitleBar);
        simuToolBar.setOnClickListener(destroySelfBtnListener);

        enableAutoRecordHelp = findViewById(R.id.enable_auto_record_help);
        enableAutoRecordHelp.setOnClickListener(this.enableAutoRecordHelpOnclick);
        upSep = findViewById(R.id.KeyEventFullScreenUpSep);
        downSep = findViewById(R.id.KeyEventFullScreenDownSep);

        keyEventControlBar = findViewById(R.id.KeyEventControlBar);
        keyEventControlBarFs = findViewById(R.id.KeyEventControlBarFs);
        keyEventActionBarFs = findViewById(R.id.KeyEventActionBarInFullScreen);
        backFromScreenBtn = findViewById(R.id.BackFromScreen);
        playerArea = findViewById(R.id.VideoPlayerViewForKeyEvent);
        playerViewImg = findViewById(R.id.imageViewPlayer);
        progressInfoFS = findViewById(R.id.KeyEventProgressInfoFullScreen);
        eventDurationFS = findViewById(R.id.KeyEventDurationFullScreen);

        surfaceView = findViewById(R.id.videoSurfaceViewForKeyEvent);
        mLoadingView = findViewById(R.id.img_loading);
        mPlayNextText = findViewById(R.id.play_next_text);
        playBtn = findViewById(R.id.videoPlayerPlayBtnForKeyEvent);
        saveOrShareBtn = findViewById(R.id.saveOrShareKeyeventBtn);
        playBtnFs = findViewById(R.id.videoPlayerPlayBtnForKeyEventInFS);
        saveOrShareBtnFs =
                (ImageButton) findViewById(R.id.saveOrShareKeyeventBtnInFS);
        imageView_mask = findViewById(R.id.save_vod_guide);
        imageView_mask.setOnClickListener(onclickMask);
        KeyEventNameLabel = findViewById(R.id.KeyEventNameInFullScreen);
        fullScreenBtn = findViewById(R.id.SwitchToFullScreen);
        normalScreenBtn = findViewById(R.id.BackFromScreen);

        mSeekBar = findViewById(R.id.videoPlayerProgressBarForKeyEvent);
        mSeekBarFs =
                (SeekBar) findViewById(R.id.videoPlayerProgressBarForKeyEventInFS);

        mSeekBar.setOnSeekBarChangeListener(seekBarListener);
        mSeekBarFs.setOnSeekBarChangeListener(seekBarListener);
        playBtn.setOnClickListener(playBtnListener);
        playBtnFs.setOnClickListener(playBtnListener);
        saveOrShareBtn.setOnClickListener(saveOrShareBtnListener);
        saveOrShareBtnFs.setOnClickListener(saveOrShareBtnListener);
        normalScreenBtn.setOnClickListener(backFromFullScreenBtnListener);
        fullScreenBtn.setOnClickListener(gotoFullScreenBtnListener);

        // Created before the holder callback is added, so surfaceCreated always finds a player.
        mMediaPlayer = new MediaPlayer();

        holder = surfaceView.getHolder();
        holder.addCallback(this);

        mLastPosition = 0;

        mGestureDetector = new GestureDetector(this, new SurfaceGestureListener());

        mVolumeManager =
                new VolumeController(this,
                        findViewById(R.id.operation_volume_brightness), AudioManager.STREAM_MUSIC);

        // Built with no looper, so it uses the creating thread's looper, which is the main thread
        // here.
        initPlayerHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                final int requestCode = msg.arg1;
                if (requestCode == 100) {
                    initPlayer();
                } else if (requestCode == 101) {
                    pausePlayer();
                }

            }
        };

        // Done last, after imageView_mask has been found.
        showMask();

    }

    @Override
    protected void onDestroy() {
        L.i("onDestroy called");
        // Cancels any deferred init so it cannot touch the player after release.
        handler.removeCallbacks(runnableInitVideo);
        // A player still in Prepared is not released; the log text says this is to avoid an ANR.
        if (playerState != PlayerState.Prepared) {
            releasePlayer();
        } else {
            L.i("KeyNemoEventActivity not release mediaplayer to avoid anr");
        }
        super.onDestroy();
    }

    /**
     * Builds a log message from the what and extra codes and alerts the user only for IO errors.
     * Returning false makes MediaPlayer call onCompletion next, where the Error state set here
     * blocks auto-advance.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        StringBuffer sb = new StringBuffer();
        sb.append("Play error, ");
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                sb.append("what: Media server died.");
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                sb.append("what: Unspecified media player error.");
                break;
            default:
                sb.append("what: UNKNOWN");
        }
        sb.append(", ");
        switch (extra) {
            case MediaPlayer.MEDIA_ERROR_IO: // -1004
                sb.append("extra: File or network related operation errors.");
                AlertUtil.alertPlayVodError();
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED: // -1007
                sb.append("extra: Bitstream is not conforming to the related coding standard or file spec.");
                break;
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK: // -1010
                sb.append("extra: Bitstream is conforming to the related coding standard or file spec, but the media framework does not support the feature.");
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT: // -110
                sb.append("extra: Some operation takes too long to complete, usually more than 3-5 seconds. ");
                break;
            default:
                sb.append("extra: UNKNOWN");
        }
        L.e("onError called, what is:" + what + ", extra is:" + extra + " msg:" + sb.toString());
        playerState = PlayerState.Error;
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        L.e("onInfo:" + what + "--" + extra);
        // Returning true marks the info as handled.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // In landscape, Back leaves full screen instead of closing the activity.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    backFromFullScreen();
                    return true;
                }
                break;
            // Volume keys go to the VolumeController overlay and are consumed, so the system
            // volume panel does not also appear.
            case KeyEvent.KEYCODE_VOLUME_UP:
                mVolumeManager.volumeUp();
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                mVolumeManager.volumeDown();
                return true;
            default:

        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onMessage(Message msg) {
        switch (msg.what) {

            // List change notice; the obj holds the affected device ids, and the list is reloaded
            // only if this device is among them.
            case 4043: {
                HashSet<Long> deviceIds = (HashSet<Long>) msg.obj;
                if (deviceIds.contains(getEventDeviceId()))
                    updateTable();
            }

            break;

            case 4044: {
                onSetFavoriteResult(msg);
            }
            break;

            // Delete result: arg1 200 means success and obj holds the deleted id. The index is
            // taken before removal and the map rebuilt after it. If the current event was removed,
            // an empty list closes the activity, a removed last item resets the controls, and
            // otherwise the item that moved into its index plays. Deleting item 1 of 4 plays the
            // former item 2. Deleting any other event resumes the player paused by popupSelect.
            case 4052: {
                hideDialog();
                if (msg.arg1 == 200) {
                    long fid = (Long) msg.obj;
                    int pos = adapter.indexOfEvent(fid);
                    adapter.removeEvent(fid);
                    m_FidToPos.clear();
                    for (int i = 0; i < adapter.getCount(); i++) {
                        m_FidToPos.put(adapter.getItem(i).getFileId(), (long) i);
                    }

                    if (m_curKeyEvent.getId() == fid) {
                        if (adapter.getCount() == 0) {
                            ToastUtil.showMessageRes(KeyNemoEventActivity.this,
                                    R.string.keyevent_empty);
                            finish();
                            return;
                        } else if (pos >= adapter.getCount()) { // if this event is the
                            // last one.
                            resetPlayState();
                        } else { // play the next one
                            playKeyEventByAdapterIndex(pos);
                        }
                    } else {
                        startPlayer();
                    }
                } else {
                    ToastUtil.showMessageRes(KeyNemoEventActivity.this, R.string.keyevent_delete_failed);
                }
            }
            break;

            // Public share URL result; only arg1 200 continues to onVodPublicUrlResult.
            case 4050:
                String path = msg.getData().getString("publicUrl");
                Long eventFid = msg.getData().getLong("vodFileId");
                if (msg.arg1 == 200) {
                    onVodPublicUrlResult(eventFid, path);
                }
                break;
            default:
        }
    }


    @Override
    protected void onPause() {
        L.i("KeyNemoEventActivity onPause called");
        // Pauses through initPlayerHandler with code 101, so the pause runs after onPause returns;
        // onResume resumes from Paused.
        Message msg = Message.obtain();
        msg.arg1 = 101;
        initPlayerHandler.sendMessage(msg);

        super.onPause();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        L.i("onPrepared called");
        // The user paused or left while the prepare was pending, so the player is not started.
        if (playerState == PlayerState.Paused) return;
        playerState = PlayerState.Prepared;

        resizeVideoView();

        startPlayer();

        if (mLastPosition > 0) {
            mp.seekTo(mLastPosition);
        }
    }

    @Override
    protected void onResume() {
        L.i("onResume called");
        super.onResume();
        // Notifies the service only when it is bound; a failed remote call is ignored.
        if (getAIDLService() != null) {
            try {
                getAIDLService().notifyPageResumed();
            } catch (RemoteException e) {
            }
        }
        // Resumes a player paused in onPause. Other states are left to their own flow.
        if (playerState == PlayerState.Paused) startPlayer();
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        L.i("onSeekComplete called");
        // Restarts the progress polling that onStartTrackingTouch stopped.
        timerHandler.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Swipes and taps go to SurfaceGestureListener first; an unhandled ACTION_UP closes the
        // volume gesture.
        if (mGestureDetector.onTouchEvent(event))
            return true;

        if ((event.getAction() & MotionEvent.ACTION_MASK) == (MotionEvent.ACTION_UP))
            endGesture();
        return false;
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Each interaction in full screen pushes the bar auto-hide back to 5 s after the latest
        // touch.
        if (fullScreenMode) {
            handler.removeCallbacks(runnableHideBar);
            handler.postDelayed(runnableHideBar, 5 * 1000);
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        L.i("onVideoSizeChanged called");
        // A nonzero size means frames are decoding, so the state moves to Started, which turns on
        // progress updates.
        if (width != 0 && height != 0) {
            playerState = PlayerState.Started;
            L.e("KeyNemoEventActivity after decoder ready");
        }
        resizeVideoView();

    }

    @Override
    protected void onViewAndServiceReady(IServiceAidl service) {
        // The list is only set up here, once the service is bound, and the header is added before
        // the adapter.
        listView = findViewById(R.id.KeyNemoEventList);
        addListViewHeaderForEnableAutoRecordView();
        listView.setOnItemClickListener(viewItemClickListener);
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            if (position >= 0) {
                KeyNemoEvent event = null;
                try {
                    // Subtracts header rows; long-pressing the header gives index -1, the
                    // exception is caught, and false is returned.
                    event = adapter.getItem(position - listView.getHeaderViewsCount());
                } catch (IndexOutOfBoundsException e) {
                    L.e(" IndexOutOfBoundsException " + e.getMessage());
                }

                if (event != null) {
                    String eventName =
                            ((TextView) view.findViewById(R.id.keyevent_list_item_date)).getText().toString();
                    popupSelect(event, eventName);
                    return true;
                }
            }
            return false;
        });

        listView.setAdapter(adapter);

        List<KeyNemoEvent> vods = null;
        try {
            vods = service.getKeyNemoEvents(m_deviceId);
        } catch (RemoteException e) {
        }

        if (vods != null && !vods.isEmpty()) {
            adapter.replaceEvents(vods);
            adapter.setCurrentUserId(m_userId);
            int pos = 0;
            for (int i = 0; i < vods.size(); i++) {
                long fid = vods.get(i).getFileId();
                m_FidToPos.put(fid, (long) i);
                // Selects the row whose file id matches the start file id; without a match nothing
                // is selected.
                if (m_startFileId != -1 && fid == m_startFileId) {
                    m_curKeyEvent = vods.get(i);
                    pos = i;
                }
            }

            if (m_curKeyEvent != null) {
                listView.setSelection(pos);
                listView.setItemChecked(pos, true);
                adapter.setSelectedFileId(m_curKeyEvent.getFileId());
            }

            adapter.notifyDataSetChanged();
        }
        // No matching event leaves m_curKeyEvent null, so playEvent below and in surfaceCreated
        // returns without playing.
        if (m_curKeyEvent == null) {
            m_startFileId = -1;
        }

        // Starts playback here when the surface already exists; otherwise surfaceCreated starts
        // it.
        if (surfaceViewCreated && playerState == PlayerState.Init) {
            playEvent(m_curKeyEvent);
        }
    }

    /**
     * Offers a single delete action with id 1. It shows a loading dialog and pauses before asking
     * the service to remove the event, and the result arrives as message 4052. A failed remote
     * call hides the dialog, shows a toast and resumes the pause.
     */
    protected void popupSelect(KeyNemoEvent eventForPopup, String eventName) {
        String deleteItem =
                PopupUpSelect.createItem(getString(R.string.vod_list_action_delete), 1);
        String[] actions = new String[]{deleteItem};
        new PopupUpSelect(this, actions, actionId -> {
            switch (actionId) { // delete
                case 1:
                    popupDialog(R.string.loading);
                    pausePlayer();
                    try {
                        getAIDLService().removeKeyNemoEvent(eventForPopup.getId());
                    } catch (RemoteException e) {
                        hideDialog();
                        ToastUtil.showMessageRes(KeyNemoEventActivity.this, R.string.keyevent_delete_failed);
                        if (playerState == PlayerState.Paused) startPlayer();
                    }
            }
        }, eventName);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        L.i("surfaceChanged called");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The portrait size of the player area becomes both the current and the saved normal
        // bounds.
        areaWidth = normalAreaWidth = playerArea.getWidth();
        areaHeight = normalAreaHeight = playerArea.getHeight();
        m_aspectRatio = 16f / 9;

        surfaceViewCreated = true;
        // Starts the current event only from Init; playEvent returns if onViewAndServiceReady has
        // not yet set an event.
        if (playerState == PlayerState.Init) {
            playEvent(m_curKeyEvent);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        L.i("surfaceDestroyed called");
        // From now on initPlayer returns early until a new surface is created.
        surfaceViewCreated = false;
    }


    private void shareToWeixin() {
        // Shares the preloaded thumbnail, the public vod URL built from the file's public id, the
        // start date formatted by formatMonth and the author name; isCircleShare selects the
        // WeChat circle.
        InviteShareHelper.shareToWeChat(this, R.drawable.ic_weixin_share, thumpnailBitmap, isCircleShare,
                UrlManager.getInstance().getHttpVodUrl(sharedVodFile.getPublicID()),
                formatMonth(sharedEvent.getStartTime()), sharedEvent.getAuthor_display_name());
    }

    /**
     * Init follows reset; BeforePrepare is set by initPlayer; Started follows a nonzero video size
     * or a resume from Paused; Error comes from a failed data source, a failed start or onError.
     */
    private enum PlayerState {
        Init,
        BeforePrepare,
        Prepared, // after onPrepared called
        Started,
        Paused,
        Stopped,
        Error,
    }

    /**
     * Polls the playback position every 200 ms on the main looper.
     */
    static class TimerHandler extends SafeHandler<KeyNemoEventActivity> {
        public static final int MSG_UPDATE = 0;
        private Object lock = new Object();

        public TimerHandler(KeyNemoEventActivity act) {
            super(act);
        }

        /**
         * Removes any pending tick before queuing one, so repeated start calls never stack ticks.
         */
        public void start() {
            synchronized (lock) {
                stop();
                sendEmptyMessageDelayed(MSG_UPDATE, 200);
            }
        }

        public void stop() {
            removeMessages(MSG_UPDATE);
        }

        @Override
        public void handleMessage(KeyNemoEventActivity act, Message msg) {
            switch (msg.what) {
                case MSG_UPDATE:
                    // Queues the next tick before updating, so polling runs in every state until
                    // stop; position is read and drawn only in Started.
                    start();
                    if (act.playerState == PlayerState.Started) {
                        act.updateProgressDisplay(act.mMediaPlayer.getCurrentPosition(), act.videoDuration);
                    }
                    break;
            }
        }
    }

    /**
     * Holds the URL for a deferred initPlayerCore.
     */
    private class InitVideoRunnable implements Runnable {
        public String url = null;

        @Override
        public void run() {
            // While the state is still Prepared the runnable posts itself again every 100 ms, and
            // it builds the player once the state changes.
            if (playerState == PlayerState.Prepared) {
                L.i("KeyNemoEventActivity post init in runnable");
                handler.postDelayed(runnableInitVideo, 100);
            } else {
                L.i("KeyNemoEventActivity init in runnable:");
                initPlayerCore(url);
            }
        }

    }

    private class SurfaceGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            float oldY = e1.getY();
            int y = (int) e2.getRawY();

            // Swipe scale uses the smaller surface side, and a move of half that side changes
            // volume by 1.0. On a 1920x1080 surface the threshold is 540, so a 270 px upward swipe
            // passes +0.5 to adjustVolume.
            int windowHeight = Math.min(surfaceView.getWidth(), surfaceView.getHeight());

            int THRESHOLD = (int) (windowHeight * 0.5);

            if (fullScreenMode) { // 滑动改变音量
                mVolumeManager.adjustVolume((oldY - y) / THRESHOLD);
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // In full screen a confirmed single tap toggles all the full-screen bars together,
            // based on whether the control bar is hidden.
            if (fullScreenMode) {
                setToolbarVisiable(keyEventControlBarFs.getVisibility() == View.GONE);
            }
            return true;
        }
    }

}
