/*
 * Plays the video whose address comes in the videoUrl intent extra, in a full-screen window with
 * no title. The activity finishes when playback completes or the back button is tapped, and at
 * once if the extra is missing. A rotating loading image shows until the player is prepared and
 * again while it buffers. The back button's container fades out at launch, and each screen tap
 * fades it in or out, using its alpha as the state.
 */
package com.valvirex.android.activity.business;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.log.L;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valvirex.android.R;
import com.valvirex.android.view.CustonVideoView;

public class WebPageVideoPlayActivity extends AppCompatActivity{

	private View backButton;

	private View backButtonContainer;
	/**
	 * Loaded in each onCreate and reused by setLoadingVisiable every time the spinner starts.
	 */
	private static Animation operatingAnim;
	private ImageView mLoadingView;
	private CustonVideoView mVideoPlayer;
	private MediaController mMediaController;
	private TextView tvLoading;

	@Override
	protected void onCreate(Bundle bundle) {
		// Window features must be requested before content is set, so these calls come before
		// super.onCreate and setContentView.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(bundle);
		operatingAnim = AnimationUtils.loadAnimation(getBaseContext(),
				R.anim.rotate);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		setContentView(R.layout.activity_video_play);
		backButton = findViewById(R.id.video_player_back);
		backButtonContainer = findViewById(R.id.back_container);

		mLoadingView = findViewById(R.id.img_loading);
		tvLoading = findViewById(R.id.tv_loading);
		setLoadingVisiable(true);
		tvLoading.setVisibility(View.VISIBLE);
		mVideoPlayer = findViewById(R.id.video_player);
		mMediaController = new MediaController(this);
		mVideoPlayer.setMediaController(mMediaController);
		mVideoPlayer.setOnCompletionListener(mediaPlayer -> finish());
		backButton.setOnClickListener(v -> finish());
		String path = getIntent().getStringExtra("videoUrl");
		if(path != null ){
			mVideoPlayer.setVideoURI(Uri.parse(path));
			mVideoPlayer.start();
			mVideoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.getVideoWidth();
					mp.getVideoHeight();
					mVideoPlayer.setBackground(null);
					setLoadingVisiable(false);
					tvLoading.setVisibility(View.GONE);
				}
			});

			mVideoPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
				@Override
				public boolean onInfo(MediaPlayer mp, int what, int extra) {
					switch (what) {
						// Buffering toggles only the spinner; tvLoading stays hidden after the
						// first prepare.
						case MediaPlayer.MEDIA_INFO_BUFFERING_START:
							setLoadingVisiable(true);
							break;
						case MediaPlayer.MEDIA_INFO_BUFFERING_END:
							setLoadingVisiable(false);
							break;
						default:
							break;
					}
					// Returning true marks every info event as handled.
					return true;
				}
			});

			mVideoPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
					setLoadingVisiable(false);
					// Returning false leaves the error to the video view's default handling after
					// the spinner is hidden.
					return false;
				}
			});

		}else{
			finish();
		}

		// Starts the fade-out at once, so the back button shows only briefly at launch.
		hideBackContainer();

	}

	/**
	 * Starts or clears the rotation along with the visibility, so a hidden spinner does not keep
	 * animating.
	 */
	private void setLoadingVisiable(Boolean visiable){
	mLoadingView.setVisibility(visiable ? View.VISIBLE : View.GONE);
	if(visiable){
		mLoadingView.startAnimation(operatingAnim);
	}else{
		mLoadingView.clearAnimation();
	}

	}
	private void hideBackContainer(){
		// Fades the container's alpha from 1 to 0 over 400 ms. At the end only the back button
		// becomes GONE; the container stays at alpha 0.
		ValueAnimator va = ObjectAnimator.ofFloat(1,0);
		va.addUpdateListener(valueAnimator -> {
			float value = ((Float)valueAnimator.getAnimatedValue()).floatValue();
			backButtonContainer.setAlpha(value);
		});
		va.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				backButton.setVisibility(View.GONE);
			}

		});
		va.setDuration(400);
		va.setInterpolator(new DecelerateInterpolator());
		va.start();
	}

	private void showBackContainer(){
		// The reverse of hideBackContainer. The back button becomes VISIBLE when the fade starts,
		// so it can be tapped while alpha rises to 1.
		ValueAnimator va = ObjectAnimator.ofFloat(0,1);
		va.addUpdateListener(valueAnimator -> {
			float value = ((Float)valueAnimator.getAnimatedValue()).floatValue();
			backButtonContainer.setAlpha(value);
		});
		va.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				backButton.setVisibility(View.VISIBLE);
			}

		});
		va.setDuration(400);
		va.setInterpolator(new DecelerateInterpolator());
		va.start();
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		L.i("WBPG", "on touched");
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			// Alpha is compared exactly with 0 and 1, so a tap during a fade, when alpha lies
			// between them, changes nothing. Only a finished fade can be reversed.
			if(backButtonContainer.getAlpha() == 0) {
				showBackContainer();
			}else if(backButtonContainer.getAlpha() == 1){
				hideBackContainer();
			}
		}
		return super.onTouchEvent(event);
	}
}
