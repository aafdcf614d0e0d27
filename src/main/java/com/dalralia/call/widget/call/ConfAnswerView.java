/*
 * Overlay panel that hosts a WebView for vote, evaluation, answer and result pages, driven by
 * VoteViewModel. setMeetingActivity connects the keyboard observer and the view-model streams. A
 * new vote entity shows the panel and loads its URL; end, finish and close events hide the panel
 * or drop the keyboard, and duration updates are pushed into the page through JavaScript. The page
 * reports back in two ways: navigations to URLs containing known keywords are intercepted in
 * shouldOverrideUrlLoading, and the "jalrovik" bridge provides closeWeb. WebViewClient callbacks
 * drive the loading spinner and the refresh layout, and updateLayoutForOrientation resizes the
 * card. setMeetingActivity must be called before the keyboard or any vote stream is used, because
 * hideKeyboard reads meetingActivity.
 */
package com.dalralia.call.widget.call;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.log.L;
import android.util.AttributeSet;
import android.utils.PixelUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;

import com.valvirex.android.R;
import com.valvirex.android.utils.DeviceUtil;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.bean.VoteEntity;
import com.dalralia.chat.keyboard.EmojiPanelController;
import com.dalralia.chat.keyboard.KeyBoardObserver;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.net.util.StringUtils;

import app.meeting.viewmodel.VoteViewModel;

/**
 * web view
 */

public class ConfAnswerView extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "ConfAnswerView";
    private Context context;
    /**
     * Set by setAnswerVisible and returned by getVisible; it tracks the requested state rather
     * than reading getVisibility.
     */
    private boolean visible = false;
    private WebView webView;
    /**
     * The last URL given to loadAnswerUrl, which reloadWebPage loads again after a main-frame
     * error.
     */
    private String url;
    private TextView centerTitle;
    private TextView closeText;

    private RelativeLayout progressDialog;
    private CardView cardView;
    private RelativeLayout titleBar;
    private View lineView;
    private EmojiPanelController keyboardHelper;
    private KeyBoardObserver keyboardMonitor;
    private ImageView progressImage;
    private RotateAnimation spinAnimation;
    /**
     * Read once from EmojiPanelController when the listener is set up; keyBoardShow replaces it
     * only while it is negative, and the page always receives this stored value, not the height
     * the observer passes in.
     */
    private int keyboardHeight;

    private LinearLayout refreshLayout;
    private Button reloadButton;

    private JalrovikMeetingActivity meetingActivity;

    private VoteViewModel viewModel;

    public ConfAnswerView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * true gives the portrait look: title bar and divider shown, square card corners. false gives
     * the landscape look: both hidden and a card corner radius of 10dp.
     */
    private void setLayoutVisible(boolean visible) {
        if (visible) {
            titleBar.setVisibility(VISIBLE);
            lineView.setVisibility(VISIBLE);
            cardView.setRadius(0);
        } else {
            titleBar.setVisibility(GONE);
            lineView.setVisibility(GONE);
            cardView.setRadius(DensityUtils.dp2px(10));
        }
    }

    private void setSoftKeyBoardListener(JalrovikMeetingActivity meetingActivity) {
        keyboardHelper = new EmojiPanelController(meetingActivity);
        keyboardHeight = keyboardHelper.getKeyboardHeight();
        keyboardMonitor = new KeyBoardObserver(meetingActivity);
        keyboardMonitor.setKeyboardListener(new KeyBoardObserver.KeyboardListener() {
            @Override
            public void keyBoardShow(int keyboardHeight) {
                keyboardHelper.updateKeyboardHeight();
                if (ConfAnswerView.this.keyboardHeight < 0) {
                    ConfAnswerView.this.keyboardHeight = keyboardHelper.getKeyboardHeight();
                }
                // For example, a stored height of 600 sends Javascript:changeView('600',true);
                // keyBoardHide sends the same height with false.
                webView.loadUrl("Javascript:changeView('" + ConfAnswerView.this.keyboardHeight + "',true)");
            }

            @Override
            public void keyBoardHide(int height) {
                webView.loadUrl("Javascript:changeView('" + ConfAnswerView.this.keyboardHeight + "',false)");
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                // The first argument is clearHistory and the second is visible, so this hides the
                // panel without clearing the page. The view model is then told which vote type was
                // closed.
                setAnswerVisible(false, false);
                if (viewModel != null) {
                    if (vote != null) {
                        viewModel.closeVote(vote.getVoteType());
                    }
                }
                break;
        }
    }

    public void setMeetingActivity(JalrovikMeetingActivity meetingActivity) {
        this.meetingActivity = meetingActivity;
        setSoftKeyBoardListener(meetingActivity);
        viewModel = new ViewModelProvider(meetingActivity).get(VoteViewModel.class);

        // Each non-null entity marks its type as active, shows the panel without clearing, and
        // loads its page. The vote field is updated even when the entity is null, so a later close
        // finds no vote to report.
        viewModel.observeVoteEntity().observe(meetingActivity, vote -> {
            this.vote = vote;
            if (vote != null) {
                viewModel.setVoteStatus(vote.getVoteType());
                setAnswerVisible(true, true);
                loadAnswerUrl(vote.getWebViewUrl());
            }
        });

        viewModel.getVoteEndEvent().observe(meetingActivity, integer -> {

            // When the view model does not ask to keep the page, a vote end hides the panel and
            // clears the WebView.
            if (!viewModel.shouldKeepAnswerView()) {
                setAnswerVisible(false, true);
            }

        });

        viewModel.observeFinished().observe(meetingActivity, finished -> {
            // An answer vote that ended hides the page only when it was opened and answered;
            // an unanswered open page stays and hears the end through the timeout event.
            if (finished && viewModel.isVotePageOpened() && viewModel.isAnswerSubmitted()) {
                setAnswerVisible(false, true);
            }

        });

        // A closed vote page takes the soft keyboard down with it.
        viewModel.getVoteCloseLiveData().observe(meetingActivity, integer -> hideKeyboard());

        // The panel is cleared only when it is hidden; clearHistory has no effect when visible is
        // true.
        viewModel.observeResultVisible().observe(meetingActivity, resultVisible -> setAnswerVisible(true, resultVisible));

        viewModel.observeDuration().observe(meetingActivity, duration -> updateTimeout(duration));
    }

    /**
     * The latest entity from observeVoteEntity; loadAnswerUrl reads its type for the title, and
     * the close paths read it to pick the vote type to close.
     */
    private VoteEntity vote;

    private void initWebView() {
        // These interface names are removed before any page loads. "jalrovik" is the one bridge this
        // view adds.
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("searchBoxJavaBridge");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.addJavascriptInterface(new WebBridge(context), "jalrovik");
        // JavaScript and DOM storage are enabled because the page uses changeView, timeIsEnd and
        // the bridge; wide viewport lets the page's viewport meta tag set its width.
        WebSettings webSettings = webView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Any finished load, including about:blank after a clear, stops the spinner.
                hideLoading();

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                startLoadingAnimation();
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // HTTP errors only stop the spinner and keep the WebView showing whatever was
                // returned; only main-frame network errors switch to the refresh layout.
                hideLoading();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Main-frame load errors swap the page for the refresh layout, whose button calls
                // reloadWebPage.
                if (request.isForMainFrame()) {
                    hideLoading();
                    webView.setVisibility(GONE);
                    refreshLayout.setVisibility(VISIBLE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                L.i(TAG, "shouldOverrideUrlLoading url=" + url);
                if (StringUtils.isEmpty(url)) {
                    return true;
                }
                // Keywords are tested with contains in this fixed order, so the first match wins.
                // For example, ".../submitVote?id=7" only sets the vote-submitted flag, and the
                // current page stays on screen.
                if (url.contains("closePublishAnswer")) {
                    setAnswerVisible(false, false);
                    if (viewModel != null) {
                        if (vote != null) {
                            viewModel.closeVote(vote.getVoteType());
                        }
                    }
                } else if (url.contains("submitEvaluation")) {
                    viewModel.setEvaluationSubmitted(true);
                } else if (url.contains("submitVote")) {
                    viewModel.setVoteSubmitted(true);
                } else if (url.contains("submitAnswer")) {
                    viewModel.setAnswerSubmitted(true);
                } else {
                    webView.loadUrl(url);

                }
                return true;
            }
        });
    }

    /**
     * Swaps the refresh layout back for the WebView before reloading, so a second failure on the
     * main frame switches back again through onReceivedError.
     */
    private void reloadWebPage() {
        L.i(TAG, "reloadWebPage page : " + url);
        refreshLayout.setVisibility(GONE);
        webView.setVisibility(VISIBLE);
        webView.loadUrl(url);
    }

    class WebBridge {

        private Context activityContext;

        WebBridge(Context activityContext) {
            this.activityContext = activityContext;
        }

        @JavascriptInterface
        public void closeWeb() {
            // Bridge methods run on a WebView background thread, so UI work is posted to the UI
            // thread. This uses the view's context, not activityContext, and that context must be
            // a JalrovikMeetingActivity.
            JalrovikMeetingActivity jalrovikMeetingActivity = (JalrovikMeetingActivity) context;
            jalrovikMeetingActivity.runOnUiThread(() -> {
                setAnswerVisible(false, false);
                if (viewModel != null) {
                    if (vote != null) {
                        viewModel.closeVote(vote.getVoteType());
                    }
                }
            });
        }
    }

    /**
     * A new rotation is built on each call: one full turn about the image centre every 1000 ms,
     * repeating until hideLoading clears it. Both loadAnswerUrl and onPageStarted call this, so
     * one load can start it twice.
     */
    private void startLoadingAnimation() {
        progressDialog.setVisibility(VISIBLE);
        spinAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spinAnimation.setDuration(1000);
        spinAnimation.setRepeatCount(Animation.INFINITE);
        spinAnimation.setInterpolator(new LinearInterpolator());
        spinAnimation.setRepeatMode(Animation.RESTART);
        progressImage.setAnimation(spinAnimation);
        progressImage.startAnimation(spinAnimation);
    }


    public boolean getVisible() {
        return this.visible;
    }

    /**
     * Landscape gives a centred card 345dp wide, 400dp tall on tablets and full height otherwise,
     * with 10dp top and bottom margins. Portrait gives a full-size card with no margins. Any other
     * orientation value leaves the layout untouched.
     */
    public void updateLayoutForOrientation() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
            layoutParams.width = PixelUtils.dip2px(getContext(), 345);

            if (DeviceUtil.isTabletDevice(context)) {
                layoutParams.height = DensityUtils.dp2px(400);
            } else {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layoutParams.setMargins(0, DensityUtils.dp2px(10), 0, DensityUtils.dp2px(10));
            cardView.setLayoutParams(layoutParams);
            setLayoutVisible(false);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Portrait removes ALIGN_PARENT_RIGHT but does not remove the CENTER_IN_PARENT rule
            // that the landscape branch adds.
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.setMargins(0, 0, 0, 0);
            cardView.setLayoutParams(layoutParams);
            setLayoutVisible(true);
        }
    }

    private void initView(Context context) {
        this.context = context;
        View.inflate(context, R.layout.layout_answer_item, this);
        webView = findViewById(R.id.web_answer);
        titleBar = findViewById(R.id.title_bar);
        centerTitle = findViewById(R.id.tv_center);
        lineView = findViewById(R.id.view_line);
        cardView = findViewById(R.id.card_view);
        closeText = findViewById(R.id.tv_close);
        progressDialog = findViewById(R.id.progress_dialog);
        // This progress image is looked up with an id from the com.jalrovik.net resources rather
        // than this module's R.
        progressImage = findViewById(com.jalrovik.net.R.id.progress_image_iv);
        refreshLayout = findViewById(R.id.layout_refresh);
        reloadButton = findViewById(R.id.reload_web_page);
        reloadButton.setOnClickListener(view -> reloadWebPage());

        closeText.setOnClickListener(this::onClick);
        // The WebView is configured only after every view it reports to has been found, because
        // its client callbacks touch progressDialog, progressImage and refreshLayout.
        initWebView();
    }

    public ConfAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void hideKeyboard() {
        // Uses meetingActivity, so setMeetingActivity must have run first; the keyboard is hidden
        // for this view's window.
        InputMethodManager imm = (InputMethodManager) meetingActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
        }
    }


    public ConfAnswerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void updateTimeout(long num) {
        if (webView != null) {
            // The duration is sent to the page as a quoted string; for example, 30 becomes
            // Javascript:timeIsEnd('30').
            webView.loadUrl("Javascript:timeIsEnd('" + num + "')");
        }

    }


    public void loadAnswerUrl(String url) {
        L.i(TAG, "loadAnswerUrl: " + url);
        this.url = url;

        // Requires a non-null vote. Types 0, 1, 3, 4 and 5 map to vote, evaluation, answer, vote
        // result and answer result titles; any other type, such as 2, keeps the previous title.
        switch (vote.getVoteType()) {
            case 5:
                centerTitle.setText(context.getString(R.string.string_answer_public_result));
                break;
            case 1:
                centerTitle.setText(context.getString(R.string.string_evaluation));
                break;

            case 3:
                centerTitle.setText(context.getString(R.string.answer));
                break;
            case 0:
                centerTitle.setText(context.getString(R.string.string_vote));
                break;
            case 4:
                centerTitle.setText(context.getString(R.string.string_vote_public_result));
                break;
        }
        startLoadingAnimation();
        webView.loadUrl(url);

    }

    /**
     * Showing the panel reapplies the orientation layout. Hiding it with clearHistory stops the
     * load, clears the cache (disk files included), clears the back history and loads about:blank,
     * so the next vote cannot show the old page or go back to it.
     */
    public void setAnswerVisible(boolean clearHistory, boolean visible) {
        this.visible = visible;
        if (visible) {
            this.setVisibility(VISIBLE);
            updateLayoutForOrientation();
        } else {
            this.setVisibility(GONE);
            if (clearHistory) {
                webView.stopLoading();
                webView.clearCache(true);
                webView.clearHistory();
                webView.loadUrl("about:blank");
            }
        }

    }

    public void hideLoading() {
        progressDialog.setVisibility(GONE);
        progressImage.clearAnimation();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch that reaches the panel is consumed, so touches do not fall through to the
        // meeting views behind it.
        return true;
    }

}
