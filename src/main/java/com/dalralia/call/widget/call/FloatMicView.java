/*
 * A floating mic and hand-raise button for a meeting screen, with a portrait copy and a landscape
 * copy of which only the one matching the orientation is shown. State comes from setMuteState,
 * updateHandState (both also fed by view-model observers registered in setActivity),
 * setViewVisible and updateAudioLevel. Each change redraws through setFloatAudioState in the
 * bright style, and a task posted 5 s later switches to the weak style. Spoken-while-muted and
 * hand-up tips appear only after resetTipTimer's 10 s delay has passed, at most once per arming,
 * and are hidden 3 s later. All delayed work runs on one handler through postTask, and setActivity
 * and setActionListener must be called before the button is tapped.
 */
package com.dalralia.call.widget.call;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.log.L;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.valvirex.android.R;
import com.valvirex.android.activity.call.CallListener;
import com.valvirex.android.utils.AnimationManager;
import com.valvirex.android.utils.PermissionUtils;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.jalrovik.common.utils.DensityUtils;

import java.util.Locale;

import app.meeting.viewmodel.MeetingControlViewModel;

public class FloatMicView extends RelativeLayout {

    private static final String TAG = "FloatMicView";
    private Context context;
    private Bundle bundle;
    private CallListener actionListener;

    /**
     * The last mute value given to setMuteState, setViewVisible or updateAudioLevel; it picks the
     * mute or level icon.
     */
    private boolean muted;
    private boolean shown;
    /**
     * False for 10 s after each resetTipTimer call and whenever the view is hidden; tips are shown
     * only while it is true.
     */
    private boolean tipReady;

    /**
     * Hand-raise flags, replaced together by updateHandState. Any of them routes a tap to action
     * 33, and handUp or handDown blocks setMuteState.
     */
    private boolean handUp;
    private boolean handDown;
    private boolean endSpeech;

    /**
     * One-shot arms for the two tips. Each is cleared when its tip shows and re-armed by
     * setMuteState(true) or updateHandState with the hand up.
     */
    private boolean showOpenMicTip = true;
    private boolean showHandUpTip = true;

    private RelativeLayout portLayout;
    private ImageView portImage;
    private FloatAudioView audioPortView;
    private TextView portAudioText;

    private RelativeLayout landscapeLayout;
    private ImageView landscapeImage;
    private FloatAudioView audioLandscapeView;
    private TextView landscapeAudioText;
    private TextView muteCenterTip;


    private TextView portTip;
    private TextView landscapeTip;
    private Activity activity;
    private MeetingControlViewModel viewModel;
    /**
     * Handler created with no looper argument, so it is bound to the looper of the thread that
     * builds the view; every delayed task below is posted here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    /**
     * Hides all three tip texts, whichever one was shown.
     */
    private Runnable hideTipsTask = () -> {
        portAudioText.setVisibility(GONE);
        landscapeAudioText.setVisibility(GONE);
        muteCenterTip.setVisibility(GONE);
    };

    /**
     * Finishes a 500 ms hide animation by making the whole view GONE.
     */
    private Runnable hideViewTask = () -> {
        clearAnimation();
        setVisibility(GONE);
    };

    /**
     * Switches to the weak style; it is usually posted 5 s after a bright redraw.
     */
    private Runnable audioStateTask = () -> setFloatAudioState(true);

    private Runnable enableTipTask = () -> tipReady = true;

    public FloatMicView(Context context) {
        super(context);
        initViews(context);
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Blocks tips for 10 s from now. A second call within that time restarts the 10 s, because
     * postTask drops the pending task first.
     */
    private void resetTipTimer() {
        tipReady = false;
        postTask(enableTipTask, 10000);
    }

    /**
     * Only for the English locale, and only for the orientation current at inflation. The tip's
     * parent must be a LinearLayout for this cast to succeed.
     */
    private void adjustTipMargin() {
        String language = Locale.getDefault().getLanguage();
        if (!TextUtils.isEmpty(language) && language.equals("en")) {
            if (isLandscape()) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) landscapeTip.getLayoutParams();
                params.leftMargin = DensityUtils.dpToPx(0f);
                landscapeTip.setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) portTip.getLayoutParams();
                params.leftMargin = DensityUtils.dpToPx(0f);
                portTip.setLayoutParams(params);
            }
        }
    }

    private void toggleAudioState() {
        // Any hand state sends action 33 without arguments instead of a mic toggle. Otherwise the
        // shared bundle carries the requested state, the opposite of the current video mute flag.
        // setActivity and setActionListener must have run before this.
        if (handUp || handDown || endSpeech) {
            actionListener.onAction(33, null);
        } else {
            bundle.putBoolean("key_audio_state", !viewModel.isVideoMuted());
            actionListener.onAction(232, bundle);
        }
        // Any tap that changes state restarts the 10 s tip block.
        resetTipTimer();
    }

    /**
     * Set float audio state image, tips.
     *
     * @param weak whether to show the weak style
     */
    private void setFloatAudioState(boolean weak) {
        // The icon chosen follows the priority handUp, then handDown, then the mic state;
        // endSpeech alone falls through to the mic icons. The hidden orientation's layout is set
        // GONE so that only one copy shows.
        if (isLandscape()) {
            landscapeLayout.setVisibility(View.VISIBLE);
            portLayout.setVisibility(View.GONE);
            if (handUp) {
                landscapeImage.setImageDrawable(weak ? getResources().getDrawable(R.drawable.icon_handup_weak) : getResources().getDrawable(R.drawable.icon_handup));
                landscapeTip.setTextColor(getResources().getColor(weak ? R.color.color_weak_hand : com.jalrovik.net.R.color.WHITE));
                landscapeTip.setText(context.getString(R.string.button_text_handup));
            } else if (handDown) {
                landscapeImage.setImageDrawable(weak ? getResources().getDrawable(R.drawable.icon_handdown_weak) : getResources().getDrawable(R.drawable.icon_handdown));
                landscapeTip.setTextColor(getResources().getColor(weak ? R.color.color_weak_hand : com.jalrovik.net.R.color.WHITE));
                landscapeTip.setText(context.getString(R.string.button_text_handdown));
            } else {
                landscapeTip.setText("");
                if (weak) {
                    landscapeImage.setImageDrawable(muted ? getResources().getDrawable(R.drawable.icon_float_mic_mute_weak) : getResources().getDrawable(R.drawable.audio_float_weak_style));
                } else {
                    landscapeImage.setImageDrawable(muted ? getResources().getDrawable(R.drawable.icon_float_audio_mute) : getResources().getDrawable(R.drawable.audio_float_style));
                }
            }
        } else {
            landscapeLayout.setVisibility(View.GONE);
            portLayout.setVisibility(View.VISIBLE);
            if (handUp) {
                portImage.setImageDrawable(weak ? getResources().getDrawable(R.drawable.icon_handup_weak) : getResources().getDrawable(R.drawable.icon_handup));
                portTip.setTextColor(getResources().getColor(weak ? R.color.color_weak_hand : com.jalrovik.net.R.color.WHITE));
                portTip.setText(context.getString(R.string.button_text_handup));
            } else if (handDown) {
                portImage.setImageDrawable(weak ? getResources().getDrawable(R.drawable.icon_handdown_weak) : getResources().getDrawable(R.drawable.icon_handdown));
                portTip.setTextColor(getResources().getColor(weak ? R.color.color_weak_hand : com.jalrovik.net.R.color.WHITE));
                portTip.setText(context.getString(R.string.button_text_handdown));
            } else {
                portTip.setText("");
                if (weak) {
                    portImage.setImageDrawable(muted ? getResources().getDrawable(R.drawable.icon_float_mic_mute_weak) : getResources().getDrawable(R.drawable.audio_float_weak_style));
                } else {
                    portImage.setImageDrawable(muted ? getResources().getDrawable(R.drawable.icon_float_audio_mute) : getResources().getDrawable(R.drawable.audio_float_style));
                }
            }
        }

        // While the hand is up and the view is shown, the other orientation's text is hidden and
        // the host tip is tried. The 3 s hide is scheduled even when tipReady blocked the tip.
        if (handUp && shown) {
            if (isLandscape()) {
                portAudioText.setVisibility(GONE);
                if (tipReady) {
                    showMuteHostTip(audioLandscapeView, landscapeAudioText);
                }
            } else {
                landscapeAudioText.setVisibility(GONE);
                if (tipReady) {
                    showMuteHostTip(audioPortView, portAudioText);
                }
            }
            postTask(hideTipsTask, 3000);
        }
    }

    /**
     * Shows the bright style now and the weak style in 5 s. Clearing move on both copies makes the
     * next tips attach beside the button and the next show/hide use slide animations.
     */
    public void showFloat() {
        clearAnimation();
        setFloatAudioState(false);
        postTask(audioStateTask, 5000);
        audioPortView.setMove(false);
        audioLandscapeView.setMove(false);
    }

    /**
     * Removes every task postTask can queue; none of them runs afterwards unless it is posted
     * again.
     */
    public void cancelCallbacks() {
        if (handler != null) {
            handler.removeCallbacks(enableTipTask);
            handler.removeCallbacks(audioStateTask);
            handler.removeCallbacks(hideViewTask);
            handler.removeCallbacks(hideTipsTask);
        }
    }

    /**
     * Resets only the flags; nothing is redrawn until the next state update.
     */
    public void clearHandState() {
        handUp = false;
        handDown = false;
        endSpeech = false;
    }

    public void setActionListener(CallListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * The view model is scoped to the activity, and both observers follow the activity's
     * lifecycle. The requesting-speak value drives setMuteState, and the hand-up state drives
     * updateHandState.
     */
    public void setActivity(JalrovikMeetingActivity activity) {
        this.activity = activity;
        viewModel = new ViewModelProvider(activity).get(MeetingControlViewModel.class);
        viewModel.getRequestingSpeak().observe(activity,state -> setMuteState(state));
        viewModel.getHandUpState().observe(activity,state -> updateHandState(state.isHandup(), state.isHanddown(), state.isEndspeech()));
    }

    /**
     * set mute state when mute toggle.
     *
     * @param mute whether the mic is muted
     */
    public void setMuteState(boolean mute) {
        L.i("FloatMicView", "setMuteState, mute : " + mute);
        // While a hand is up or down, mute updates are dropped entirely, including the muted flag.
        // For example, setMuteState(false) with handUp true leaves muted unchanged.
        if (handUp || handDown) {
            return;
        }
        this.muted = mute;
        handUp = false;
        handDown = false;
        endSpeech = false;
        // The open-mic tip is armed only when the mic becomes muted.
        showOpenMicTip = mute;
        resetTipTimer();
        // Draws the bright icons directly in the current orientation only; audioStateTask switches
        // to the weak style 5 s later.
        if (isLandscape()) {
            landscapeImage.setImageDrawable(mute ? getResources().getDrawable(R.drawable.icon_float_audio_mute) : getResources().getDrawable(R.drawable.audio_float_style));
            landscapeTip.setText("");
        } else {
            portImage.setImageDrawable(mute ? getResources().getDrawable(R.drawable.icon_float_audio_mute) : getResources().getDrawable(R.drawable.audio_float_style));
            portTip.setText("");
        }
        postTask(audioStateTask, 5000);
    }

    private void initViews(Context context) {
        this.context = context;
        this.bundle = new Bundle();
        inflate(context, R.layout.layout_float_mic_state, this);
        portLayout = findViewById(R.id.layout_audio_float_port);
        portImage = findViewById(R.id.image_float_audio);
        portAudioText = findViewById(R.id.tv_audio);
        audioPortView = findViewById(R.id.audio_layout_port);

        landscapeLayout = findViewById(R.id.layout_audio_float_landscape);
        landscapeImage = findViewById(R.id.image_float_audio_landscape);
        landscapeAudioText = findViewById(R.id.tv_audio_landscape);
        audioLandscapeView = findViewById(R.id.audio_layout_landscape);
        muteCenterTip = findViewById(R.id.tv_mute_center_tip);

        portTip = findViewById(R.id.tv_tip_port);
        landscapeTip = findViewById(R.id.tv_tip_landscape);

        adjustTipMargin();

        // Forwards the event to the button first, then reads its getDragged and getMove results
        // for this same event.
        audioPortView.setOnTouchListener((view, event) -> {
            audioPortView.onTouchEvent(event);
            //处理点击事件，判断是否为点击状态
            if (event.getAction() == MotionEvent.ACTION_UP && !audioPortView.getDragged()) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    //android6.0以后需要动态管理权限
                    if (PermissionUtils.isAudioPermission((FragmentActivity) context)) {
                        toggleAudioState();
                    } else {
                        // On grant, video mirroring is set before the toggle; on denial nothing
                        // happens.
                        PermissionUtils.requestAudio((FragmentActivity) context, isGranted -> {
                            if (isGranted) {
                                viewModel.setMirrorVideo(true);
                                toggleAudioState();
                            }
                        });
                    }
                } else {
                    viewModel.setMirrorVideo(true);
                    toggleAudioState();
                }
            }
            // A release after a drag schedules the weak style 5 s later, while each ACTION_MOVE
            // below redraws in the bright style.
            if (event.getAction() == MotionEvent.ACTION_UP && audioPortView.getMove()) {
                postTask(audioStateTask, 5000);
            }
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                setFloatAudioState(false);
            }
            //返回true表明处理方法已经处理该事件
            return true;
        });

        // Same handling as the portrait listener, for the landscape copy.
        audioLandscapeView.setOnTouchListener((view, event) -> {
            audioLandscapeView.onTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_UP && !audioLandscapeView.getDragged()) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    //android6.0以后需要动态管理权限
                    if (PermissionUtils.isAudioPermission((FragmentActivity) context)) {
                        toggleAudioState();
                    } else {
                        PermissionUtils.requestAudio((FragmentActivity) context, isGranted -> {
                            if (isGranted) {
                                viewModel.setMirrorVideo(true);
                                toggleAudioState();
                            }
                        });
                    }
                } else {
                    viewModel.setMirrorVideo(true);
                    toggleAudioState();
                }
            }
            if (event.getAction() == MotionEvent.ACTION_UP && audioLandscapeView.getMove()) {
                postTask(audioStateTask, 5000);
            }
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                setFloatAudioState(false);
            }
            return true;
        });
    }

    public FloatMicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * show open mic tip.
     */
    private void showOpenMicHint(FloatAudioView view, TextView tip) {
        // One-shot per arming. If the button has been dragged, the centre text is used; otherwise
        // the text next to the button is used.
        if (showOpenMicTip) {
            showOpenMicTip = false;
            if (view.getMove()) {
                muteCenterTip.setVisibility(VISIBLE);
                muteCenterTip.setText(context.getString(R.string.str_open_mic_speak));
            } else {
                tip.setText(context.getString(R.string.str_open_mic_speak));
                tip.setVisibility(VISIBLE);
            }
        }
    }

    public FloatMicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Removing the pending copy first makes repeated posts restart the delay instead of queueing.
     * For example, two 5000 ms posts 2 s apart run once, 5 s after the second.
     */
    private void postTask(Runnable runnable, int delay) {
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, delay);
    }

    public void setViewVisible(boolean isShow, boolean muted) {
        // muted is stored even when visibility does not change; a request that matches the current
        // shown state stops here.
        this.muted = muted;
        if (shown == isShow) {
            return;
        }
        shown = isShow;
        if (isShow) {
            // Drops a pending hide from an earlier hide so that it cannot make the newly shown
            // view GONE.
            handler.removeCallbacks(hideViewTask);
            setVisibility(View.VISIBLE);
            setFloatAudioState(false);
            if (isLandscape()) {
                if (audioLandscapeView.getMove()) {
                    // 移动状态用显隐动画
                    this.setAnimation(AnimationManager.showAlphaAnimation());
                } else {
                    this.setAnimation(AnimationUtils.makeInAnimation(context, false));
                }
            } else {
                if (audioPortView.getMove()) {
                    // 移动状态用显隐动画
                    this.setAnimation(AnimationManager.showAlphaAnimation());
                } else {
                    TranslateAnimation animation = AnimationManager.moveToViewLocation();
                    this.setAnimation(animation);
                }
            }
            // A view shown while muted keeps tips blocked for its first 10 s.
            if (muted) {
                resetTipTimer();
            }
            postTask(audioStateTask, 5000);
        } else {
            // Hiding blocks tips at once. Landscape and dragged portrait end with hideViewTask
            // after 500 ms; an undragged portrait hides when its slide animation ends.
            tipReady = false;
            if (isLandscape()) {
                if (audioLandscapeView.getMove()) {
                    this.setAnimation(AnimationManager.hideAlphaAnimation());
                } else {
                    Animation animation = AnimationUtils.makeOutAnimation(context, true);
                    animation.setDuration(500);
                    this.setAnimation(animation);
                }
                postTask(hideViewTask, 500);
            } else {
                if (audioPortView.getMove()) {
                    this.setAnimation(AnimationManager.hideAlphaAnimation());
                    postTask(hideViewTask, 500);
                } else {
                    TranslateAnimation animation = AnimationManager.moveToViewBottom();
                    this.setAnimation(animation);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // If the view was shown again before the slide ended, it is left
                            // visible.
                            if (!shown) {
                                FloatMicView.this.clearAnimation();
                                FloatMicView.this.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
            }
        }
    }

    public void updateHandState(boolean isHandup, boolean isHandDown, boolean isEndSpeech) {
        // All three flags are replaced together, and the hand-up tip is re-armed only when the
        // hand is up. The view redraws bright now and weak 5 s later.
        L.i(TAG, "setFloatHandState isHandup: " + isHandup + ",handdown: " + isHandDown + ",endspeech: " + isEndSpeech);
        handUp = isHandup;
        handDown = isHandDown;
        endSpeech = isEndSpeech;
        showHandUpTip = isHandup;
        resetTipTimer();
        setFloatAudioState(false);
        postTask(audioStateTask, 5000);
    }

    /**
     * Update audio level when mic unmuted, or show tips when muted and speaking loudly.
     *
     * @param level audio level
     * @param mute whether the mic is muted
     */
    public void updateAudioLevel(int level, boolean mute) {
        this.muted = mute;
        // While muted, a level above 6500 with tipReady set shows a tip. For example, a level of
        // 7000 with no hand flag shows the open-mic hint, and with handUp it shows the host tip.
        if (mute) {
            if (level > 6500 && tipReady) {
                if (isLandscape()) {
                    if (!handUp && !handDown && !endSpeech) {
                        showOpenMicHint(audioLandscapeView, landscapeAudioText);
                    } else if (handUp) {
                        showMuteHostTip(audioLandscapeView, landscapeAudioText);
                    } else {
                        landscapeAudioText.setVisibility(GONE);
                    }
                    portAudioText.setVisibility(GONE);
                } else {
                    if (!handUp && !handDown && !endSpeech) {
                        showOpenMicHint(audioPortView, portAudioText);
                    } else if (handUp) {
                        showMuteHostTip(audioPortView, portAudioText);
                    } else {
                        portAudioText.setVisibility(GONE);
                    }
                    landscapeAudioText.setVisibility(GONE);
                }
                // Tip texts are hidden 3 s after the latest loud sample, restarted by each one.
                postTask(hideTipsTask, 3000);
            }
        } else {
            // While unmuted and no hand is up or down, the level is passed to the current icon's
            // drawable as its drawable level.
            if (!handUp && !handDown) {
                if (isLandscape()) {
                    landscapeImage.getDrawable().setLevel(level);
                } else {
                    portImage.getDrawable().setLevel(level);
                }
            }
        }
    }

    private void showMuteHostTip(FloatAudioView view, TextView tip) {
        // One-shot per hand-up arming; placement follows the button's move flag, as in
        // showOpenMicHint.
        if (showHandUpTip) {
            showHandUpTip = false;
            if (view.getMove()) {
                muteCenterTip.setVisibility(VISIBLE);
                muteCenterTip.setText(context.getString(R.string.str_mute_host_handup));
            } else {
                tip.setVisibility(VISIBLE);
                tip.setText(context.getString(R.string.str_mute_host_handup));
            }
        }
    }

    /**
     * True from the moment a show is accepted, even while its animation runs, and false as soon as
     * a hide starts.
     */
    public boolean getShown() {
        return shown;
    }
}
