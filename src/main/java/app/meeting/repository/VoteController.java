/*
 * Drives the in-meeting vote, sign-in, evaluation and answer flows. Server events (alertVoteStart,
 * alertVoteStop, alertPublicAnswer) update the shared VoteViewModel, start or cancel a countdown,
 * and open the matching dialog. Confirming a dialog either submits a sign-in or builds a web page
 * URL that is published to the view model as a VoteEntity. The countdown writes remainingSeconds,
 * which the detail vote type observer reads when it reopens a dialog. Other methods pass host,
 * rename, layout, language, lock, danmaku and chat permission updates into MeetingViewModel or
 * ChatViewModel, and three send MeetingApiManager requests whose results are ignored.
 */
package app.meeting.repository;

import android.utils.PixelUtils;
import android.utils.VersionUtil;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.valvirex.android.R;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.MeetingLockedBean;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.sign.SignParams;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.bean.ChatPermission;
import com.dalralia.call.bean.DanmakuCommand;
import com.dalralia.call.bean.MeetingHost;
import com.dalralia.call.bean.MeetingLanguage;
import com.dalralia.call.bean.PublicAnswerResponse;
import com.dalralia.call.bean.SortLayoutInfo;
import com.dalralia.call.bean.VoteEntity;
import com.dalralia.call.bean.VoteStartResponse;
import com.dalralia.call.bean.VoteStopResponse;
import com.dalralia.call.manager.BuriedPointTracker;
import com.dalralia.call.manager.MeetingApiManager;
import com.dalralia.call.manager.floatwindow.FloatWindowPresenter;
import com.dalralia.chat.viewmodel.ChatViewModel;
import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;

import app.dialog.CountdownHelper;
import app.dialog.DialogUtil;
import app.meeting.viewmodel.MeetingViewModel;
import app.meeting.viewmodel.VoteViewModel;

import io.jalrovik.rtc.internal.model.RemoteType;

import java.util.logging.Logger;

import okhttp3.HttpUrl;

public class VoteController {

    /**
     * The logger can use LOG_TAG even though it is declared below, because a static final String
     * with a literal value is a compile-time constant.
     */
    private final Logger logger = Logger.getLogger(LOG_TAG);
    private static final String LOG_TAG = "ConfCtrlRepository";

    private AppCompatActivity activity;
    private ViewModelProvider viewModelProvider;

    private UserDevice loginDevice;
    private LoginResponse loginResponse;
    private DatabaseAccessor databaseAccessor;

    /**
     * Only one countdown runs at a time. Its ticks write whole seconds into remainingSeconds,
     * which drops to 0 when it finishes and otherwise holds the last tick.
     */
    private CountdownHelper countDownTimer;
    private int remainingSeconds;
    /**
     * Optional. When it is set and showing while audio is muted, starting or stopping a vote
     * brings the user back to the call activity.
     */
    private FloatWindowPresenter floatWindow;

    /**
     * Types 0 to 3 match the server's vote types. Types 4 and 5 are local codes for public
     * results, used as vote type, label vote type and entity type.
     */
    public static final int VOTE_TYPE_VOTE = 0; //投票
    public static final int VOTE_TYPE_EVALUATION = 1; //评价
    public static final int VOTE_TYPE_SIGN = 2; //签到
    public static final int VOTE_TYPE_ANSWER = 3; //答题;
    public static final int PUBLIC_VOTE_TYPE = 4;
    public static final int PUBLIC_ANSWER_TYPE = 5;

    /**
     * Values for the direction query parameter: across for vote pages and vertical for public
     * result pages.
     */
    public static final String DIRECTION_ACROSS="across";
    public static final String DIRECTION_VERTICAL = "vertical";



    /**
     * All three view models come from the activity's ViewModelProvider, so they are the same
     * instances that other code using this activity sees.
     */
    private VoteViewModel meetingState;
    private MeetingViewModel meetingSettings;
    private ChatViewModel chatPermissionStore;

    /**
     * The view models are fetched before observeEvents runs, because the observers use
     * meetingState. The login response and device are read once here and never refreshed, and the
     * URL and sign-in paths read loginDevice.
     */
    public VoteController(AppCompatActivity activity) {
        this.activity = activity;

        meetingState = getViewModelProvider().get(VoteViewModel.class);
        meetingSettings = getViewModelProvider().get(MeetingViewModel.class);
        chatPermissionStore = getViewModelProvider().get(ChatViewModel.class);

        databaseAccessor = new DatabaseAccessor();
        loginResponse = databaseAccessor.getLoginResponse();
        loginDevice = databaseAccessor.getLoginDevice();

        observeEvents();
    }

    private void observeEvents() {
        // When a detail vote type is set during an active vote, that type's dialog is shown again.
        // A timed duration is swapped for the seconds left: a 60 s vote reopened after 25 s shows
        // 35. A duration of 0 means untimed and stays 0.
        meetingState.observeDetailVoteType().observe(activity, (voteType) -> {
            if (meetingState.isVoted()) {
                if (meetingState.getStartResponse().getDuration() != 0) {
                    meetingState.getStartResponse().setDuration(remainingSeconds);
                }
                if (voteType == VOTE_TYPE_ANSWER) {
                    showAnswerDialog(meetingState.getStartResponse());
                } else if (voteType == VOTE_TYPE_EVALUATION) {
                    showEvaluationDialog(meetingState.getStartResponse());
                } else if (voteType == VOTE_TYPE_SIGN) {
                    showSignDialog(meetingState.getStartResponse());
                } else if (voteType == VOTE_TYPE_VOTE) {
                    showVoteDialog(meetingState.getStartResponse());
                } else if (voteType == PUBLIC_ANSWER_TYPE || voteType == PUBLIC_VOTE_TYPE) {
                    showPublicVote(meetingState.getPublicAnswer());
                }
            } else {
                // When no vote is active, a change of detail type only stops the countdown and
                // shows nothing.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        });

        // Publishing any vote entity cancels the countdown, so opening a page stops
        // remainingSeconds from changing.
        meetingState.observeVoteEntity().observe(activity, (voteEntity) -> {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        });

    }

    /**
     * Builds the vote page URL from the start response and login data and publishes it as a
     * VoteEntity that keeps the server's vote type. The parameters are appended in a fixed order,
     * and none of them is URL-encoded.
     */
    private void openVoteWebView(VoteStartResponse startResponse) {
        String baseUrl = startResponse.getNewWebViewUrl();
        StringBuffer buffer = new StringBuffer();
        buffer.append(baseUrl);
        buffer.append("?");
        buffer.append("questionnaireId=" + startResponse.getQuestionnaireId());
        // The h parameter joins the host with the port that OkHttp parses from the base URL;
        // HttpUrl reports the scheme's default port when the URL names none.
        buffer.append("&h="+ UrlManager.getHost()+":"+ HttpUrl.get(UrlManager.getBaseUrl()).port());
        buffer.append("&uid="+ UrlManager.getCurrentUserId());
        buffer.append("&sk="+RestManager.getSecurityKey());
        buffer.append("&deviceId="+loginDevice.getId());
        buffer.append("&deviceType=" + RemoteType.SOFT.getValue());
        buffer.append("&direction="+DIRECTION_ACROSS);
        buffer.append("&locale="+ PixelUtils.getLocale());
        buffer.append("&version="+ VersionUtil.getCodeVersionName());
        buffer.append("&scene=calling");
        // Only timed plain votes get localEndtime, which is the end time in epoch milliseconds
        // that showVoteDialog stored as the remaining time.
        if(startResponse.getVoteType()==VOTE_TYPE_VOTE){
            if(startResponse.getDuration()>0) {
                buffer.append("&localEndtime=" + meetingState.getRemainingTime());
            }
        }
        // 地址中含有sk，只记录基础地址
        logger.info("gotoVote url: "+baseUrl);
        VoteEntity voteEntity = new VoteEntity();
        voteEntity.setVoteType(startResponse.getVoteType());
        voteEntity.setWebViewUrl(buffer.toString());
        if(meetingState!=null) {
            // Setting votePageOpened here records that the page was opened. alertVoteStop reads
            // it for answer votes.
            meetingState.setVotePageOpened(true);
            meetingState.setVoteEntity(voteEntity);
        }

    }

    /**
     * 签到类型弹窗
     */
    private void showSignDialog(VoteStartResponse startResponse) {
        String title = activity.getString(R.string.sign_name);
        int duration = startResponse.getDuration();
        String mainContent = activity.getString(R.string.sign_content1);
        // The response url is used as the sign message and becomes the last SignParams argument.
        String signMessage = startResponse.getUrl();

        // Any open dialog is closed first, so only one vote dialog is shown at a time.
        DialogUtil.closeDialog();
        // The dialog shows the duration as time left. Confirming submits a sign-in, and closing
        // only records sign as the label vote type.
        DialogUtil.showSignDialog(activity, VOTE_TYPE_SIGN, title, mainContent, activity.getString(R.string.sign_time_left), duration, R.string.action_sign, new DialogUtil.ActionCallback() {
            @Override
            public void onConfirm() {
                String substring = signMessage;
                String signatory = String.valueOf(UrlManager.getCurrentUserId());
                String deviceType = String.valueOf(loginDevice.getType());
                // The signature and summary stay empty and the signature type is "0". The
                // signatory is the current user id, and the device type comes from the login
                // device.
                String signature = "";
                String signatureType = "0";
                String signSummary = "";

                SignParams params = new SignParams(startResponse.getQuestionnaireId(),
                        signatory, deviceType,
                        signature, signatureType,
                        signSummary,substring );
                submitSign(params);
            }

            @Override
            public void close() {
                if(meetingState!=null) {
                    meetingState.setLabelVoteType(VOTE_TYPE_SIGN);
                }
            }
        });
    }

    /**
     * 评价弹窗
     */
    public void showEvaluationDialog(VoteStartResponse startResponse) {
        String title = activity.getString(R.string.str_evaluation_name);
        int duration = startResponse.getDuration();
        String mainContent = activity.getString(R.string.str_evaluation_content);

        logger.info("startEvaluation time:" + duration);

        DialogUtil.closeDialog();
        DialogUtil.showSignDialog(activity, VOTE_TYPE_EVALUATION, title, mainContent, activity.getString(R.string.evaluation_left_time), duration, R.string.str_start_evaluation, new DialogUtil.ActionCallback() {
            @Override
            public void onConfirm() {
                // Voted is cleared before the page opens, so the detail vote type observer does not
                // show this dialog again.
                meetingState.setVoted(false);
                openVoteWebView(startResponse);

            }

            @Override
            public void close() {
                if(meetingState!=null) {
                    meetingState.setLabelVoteType(VOTE_TYPE_EVALUATION);
                }
            }
        });
    }

    /**
     * 答题弹窗
     */
    public void showAnswerDialog(VoteStartResponse startResponse) {
        String title = activity.getString(R.string.answer_name);
        int duration = startResponse.getDuration();
        String mainContent = activity.getString(R.string.tips_to_answer);
        DialogUtil.closeDialog();
        // Like the evaluation dialog, confirming clears voted and opens the page, and closing
        // records answer as the label vote type.
        DialogUtil.showSignDialog(activity, VOTE_TYPE_ANSWER, title, mainContent, activity.getString(R.string.answer_left_time), duration, R.string.start_to_answer, new DialogUtil.ActionCallback() {
            @Override
            public void onConfirm() {
                meetingState.setVoted(false);
                openVoteWebView(startResponse);
            }

            @Override
            public void close() {
                if(meetingState!=null) {
                    meetingState.setLabelVoteType(VOTE_TYPE_ANSWER);
                }
            }
        });

    }

    /**
     * 投票弹窗
     */
    public void showVoteDialog(VoteStartResponse startResponse) {

        String title = activity.getString(R.string.str_vote_name);
        int duration = startResponse.getDuration();
        String mainContent = activity.getString(R.string.tips_to_vote);
        // A positive duration becomes an absolute end time. For example, 60 s at a clock of
        // 1,000,000 ms gives 1,060,000. The product duration * 1000 is computed in int before it
        // is widened to long.
        if(startResponse!=null&&startResponse.getDuration()>0) {
            long endTime = System.currentTimeMillis() + startResponse.getDuration() * 1000;
            meetingState.setRemainingTime(endTime);
        }
        logger.info("startVote time: " + duration);

        DialogUtil.closeDialog();

        // Like the other dialogs, except that opening the page later adds localEndtime from the
        // end time stored above.
        DialogUtil.showSignDialog(activity, VOTE_TYPE_VOTE, title, mainContent, activity.getString(R.string.vote_left_time), duration, R.string.start_to_vote, new DialogUtil.ActionCallback() {
            @Override
            public void onConfirm() {
                meetingState.setVoted(false);
                openVoteWebView(startResponse);
            }

            @Override
            public void close() {
                if(meetingState!=null) {
                    meetingState.setLabelVoteType(VOTE_TYPE_VOTE);
                }
            }
        });


    }


    /**
     * The provider is created on first use and then reused, so every view model is owned by the
     * same activity.
     */
    public ViewModelProvider getViewModelProvider() {
        if (viewModelProvider == null) {
            viewModelProvider = new ViewModelProvider(activity);
        }
        return viewModelProvider;
    }

    /**
     * Clears the open and result-visible flags before closing the dialog, and leaves voted and the
     * countdown untouched.
     */
    public void dismissVoteDialog() {
        meetingState.setVoteOpen(false);
        meetingState.setResultVisible(false);
        DialogUtil.closeDialog();
    }

    public void setFloatWindow(FloatWindowPresenter floatWindow) {
        this.floatWindow = floatWindow;
    }

    /**
     * 根据投票类型弹出不同弹窗
     */
    public void showPublicVote(PublicAnswerResponse publicAnswerResponse){
        // Only server types 0 and 3 are mapped to public codes. Any other type leaves the vote
        // type, the label vote type and the entity type unchanged.
        if(publicAnswerResponse.getVoteType()==VOTE_TYPE_VOTE){
            meetingState.setVoteType(PUBLIC_VOTE_TYPE);

        }else if(publicAnswerResponse.getVoteType()==VOTE_TYPE_ANSWER){
            meetingState.setVoteType(PUBLIC_ANSWER_TYPE);
        }
        // Voted is set so the detail vote type observer can show this result again through
        // getPublicAnswer.
        meetingState.setVoted(true);

        DialogUtil.closeDialog();

        // The dialog receives the server type, not the local public code.
        DialogUtil.showPublishAnswerDialog(activity, publicAnswerResponse.getVoteType(), new DialogUtil.ActionCallback() {
            @Override
            public void onConfirm() {
                //使用webview加载地址

                String baseUrl = publicAnswerResponse.getNewWebViewUrl();
                StringBuffer buffer = new StringBuffer();
                buffer.append(baseUrl);
                buffer.append("?");
                buffer.append("questionnaireId=" + publicAnswerResponse.getQuestionnaireId());
                buffer.append("&h="+ UrlManager.getHost()+":"+ HttpUrl.get(UrlManager.getBaseUrl()).port());
                buffer.append("&uid="+ UrlManager.getCurrentUserId());
                buffer.append("&sk="+RestManager.getSecurityKey());
                buffer.append("&deviceId="+loginDevice.getId());
                buffer.append("&deviceType=" + RemoteType.SOFT.getValue());
                buffer.append("&direction="+DIRECTION_VERTICAL);
                buffer.append("&locale="+ PixelUtils.getLocale());
                buffer.append("&version="+ VersionUtil.getCodeVersionName());
                buffer.append("&scene=calling");
                // 地址中含有sk，只记录基础地址
                logger.info("public url: "+baseUrl);

                VoteEntity voteEntity = new VoteEntity();
                if(publicAnswerResponse.getVoteType() == VOTE_TYPE_VOTE){
                    voteEntity.setVoteType(PUBLIC_VOTE_TYPE);
                }else if(publicAnswerResponse.getVoteType() == VOTE_TYPE_ANSWER){
                    voteEntity.setVoteType(PUBLIC_ANSWER_TYPE);
                }
                voteEntity.setWebViewUrl(buffer.toString());
                if(meetingState!=null) {
                    // Confirming clears the voted flag that showPublicVote set, and then publishes
                    // the page as the vote entity.
                    meetingState.setVoted(false);
                    meetingState.setVoteEntity(voteEntity);
                }
            }

            @Override
            public void close() {
                if(meetingState!=null) {
                    if(publicAnswerResponse.getVoteType() == VOTE_TYPE_VOTE){
                        meetingState.setLabelVoteType(PUBLIC_VOTE_TYPE);
                    }else if(publicAnswerResponse.getVoteType() == VOTE_TYPE_ANSWER){
                        meetingState.setLabelVoteType(PUBLIC_ANSWER_TYPE);
                    }
                }
            }
        });
    }

    /**
     * Sends a hand-up request through MeetingApiManager. The callback returns null and the result
     * is ignored.
     */
    public void muteParticipant(String accessToken,long userId,String meetingId,String roomId,String pwd) {

        MeetingApiManager.getInstance().handUp(accessToken,userId,meetingId,roomId,pwd,callback -> null);
    }

    /**
     * 是否允许参会者改名
     */
    public void applyRenamePermission(MeetingHost host) {
        // Only "on" and "off" change the rename setting. Any other value, or a null host, leaves
        // it as it is.
        if(host!=null){
            if("on".equals(host.getEnableRename())){

                meetingSettings.setRenameEnabled(true);
            }else if("off".equals(host.getEnableRename())){

                meetingSettings.setRenameEnabled(false);

            }
        }
    }

    public void cancelInvite(String accessToken,long userId,String meetingId,String roomId,String pwd) {

        MeetingApiManager.getInstance().handDown(accessToken,userId,meetingId,roomId,pwd,callback -> null);
    }

    /**
     * 更新主持人信息及联席主持人状态
     */
    public void updateHost(MeetingHost host) {
        // The host is stored even when it is null. The co-chair flag changes only for "on" or
        // "off".
        meetingSettings.setHost(host);
        if(host!=null){
            if("on".equals(host.getCoChair())){
                meetingSettings.setCoChair(true);
            }else if("off".equals(host.getCoChair())){
                meetingSettings.setCoChair(false);
            }
        }
    }

    /**
     * Turns the speaker view setting on; nothing in this class turns it off.
     */
    public void enableSpeakerView() {
        meetingSettings.setSpeakerView(true);
    }

    /**
     * 投票开始
     */
    public void alertVoteStart(VoteStartResponse startResponse) {
        logger.info("alertVoteStart: " + startResponse);
        // The new vote's state is stored before any dialog opens, so the detail type observer can
        // reopen it later. The countdown starts only for a timed vote, meaning a nonzero duration.
        meetingState.setVoted(true);
        meetingState.setStartResponse(startResponse);
        meetingState.setVoteType(startResponse.getVoteType());

        if (startResponse.getDuration() != 0) {
            startCountdown(startResponse.getDuration());
        }

        // The sign-in, finished, answer-submitted and page-opened flags are reset, so
        // alertVoteStop judges this vote only by what happens from now on.
        meetingState.setSignedIn(false);
        meetingState.setFinished(false);
        meetingState.setAnswerSubmitted(false);
        meetingState.setVotePageOpened(false);
        // While recording is paused in JalrovikMeetingActivity, no dialog is shown and nothing is
        // tracked.
        if(meetingSettings.isRecordingPaused()&&activity instanceof JalrovikMeetingActivity){
            return;
        }
        meetingState.setVoteOpen(false);
        meetingState.setResultVisible(false);

        // eventName stays null for a type outside 0 to 3, and tracking still runs with that null.
        String eventName = null;
        if (startResponse.getVoteType() == VOTE_TYPE_SIGN) {
            showSignDialog(startResponse);
            eventName = "sign";
        } else if (startResponse.getVoteType() == VOTE_TYPE_ANSWER) {
            showAnswerDialog(startResponse);
            eventName = "answer";
        } else if (startResponse.getVoteType() == VOTE_TYPE_EVALUATION) {
            showEvaluationDialog(startResponse);
            eventName = "evaluation";
        } else if (startResponse.getVoteType() == VOTE_TYPE_VOTE) {
            showVoteDialog(startResponse);
            eventName = "vote";
        }
        if(floatWindow!=null&& floatWindow.isFloatShowing()&&meetingSettings.isAudioMuted()){
            floatWindow.backToCallActivity();
        }

        // Tracking runs for every start that gets past the recording check, after the dialog and
        // the float window handling.
        BuriedPointTracker.getInstance().track("msgCallback",eventName,"",meetingSettings.getMeetingId(),meetingSettings.getUserId(),"");
    }

    /**
     * 提交签到并处理结果
     */
    private void submitSign(SignParams signParams) {
        // A null result counts as a failure: signed-in is cleared, a failure toast is shown, sign
        // is set as the label, and the dialog stays open because closeDialog comes later.
        MeetingApiManager.getInstance().requestSign(signParams, result -> {
            if (result == null) {
                meetingState.setSignedIn(false);
                ToastUtil.show(activity, activity.getString(R.string.str_sign_in_fail), Toast.LENGTH_SHORT);
                meetingState.setLabelVoteType(VOTE_TYPE_SIGN);
                return null;
            }
            // An unrecognised status leaves the toast text empty and clears the signed-in flag.
            String statusMessage = "";

            // Every non-null result closes the dialog first, whatever its status.
            DialogUtil.closeDialog();
            // Success returns early, so its countdown keeps running. Every other status falls
            // through to the toast and the countdown cancel below.
            if ("SUCCESS".equals(result.getStatus())) {
                meetingState.setSignedIn(true);
                ToastUtil.show(activity, activity.getString(R.string.sign_success), Toast.LENGTH_SHORT);
                meetingState.setLabelVoteType(VOTE_TYPE_SIGN);
                return null;
            } else if ("UNKNOWN_ERROR".equals(result.getStatus())) {
                // The listed error statuses other than VOTE_REPEAT only pick a message and leave
                // signedIn as it was.
                statusMessage = activity.getString(R.string.unknown_error);
            } else if ("INVALID_INPUT".equals(result.getStatus())) {
                statusMessage = activity.getString(R.string.invalid_input);
            } else if ("INVALID_USER_ID".equals(result.getStatus())) {
                statusMessage = activity.getString(R.string.invalid_user_id);
            } else if ("INVALID_ENTERPRISE_ID".equals(result.getStatus())) {
                statusMessage = activity.getString(R.string.invalid_enterprise_id);
            } else if ("INVALID_CONFERENCE_NO".equals(result.getStatus())) {
                statusMessage = activity.getString(R.string.invalid_conference_no);
            } else if ("INVALID_MEETING_ID".equals(result.getStatus())) {
                statusMessage = activity.getString(R.string.invalid_meeting_id);
            } else if ("SERVER_EXCEPTION".equals(result.getStatus())) {
                statusMessage = activity.getString(R.string.server_exception);
            } else if ("VOTE_NOT_FOUND".equals(result.getStatus())) {
                statusMessage = activity.getString(R.string.vote_not_found);
            } else if ("VOTE_EXPIRED".equals(result.getStatus())) {
                statusMessage = activity.getString(R.string.vote_expired);
            } else if ("VOTE_DELETED".equals(result.getStatus())) {
                statusMessage = activity.getString(R.string.vote_deleted);
            } else if ("VOTE_INVALID".equals(result.getStatus())) {
                statusMessage = activity.getString(R.string.vote_invalid);
            } else if ("VOTE_REPEAT".equals(result.getStatus())) {
                statusMessage = activity.getString(R.string.vote_repeat);
                // A repeated sign-in counts as signed in like a success, but with a toast of an error
                // message.
                meetingState.setSignedIn(true);
            } else {
                meetingState.setSignedIn(false);
            }

            ToastUtil.show(activity, statusMessage, Toast.LENGTH_SHORT);
            meetingState.setLabelVoteType(VOTE_TYPE_SIGN);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            return null;
        });
    }

    public void alertVoteStop(VoteStopResponse stopResponse) {

        logger.info("alertVoteStop: " + stopResponse);

        meetingState.setStopResponse(stopResponse);

        // finished is true only for answer votes. Evaluation and plain votes clear their own
        // submitted flags instead.
        meetingState.setFinished(stopResponse.getVoteType() == VOTE_TYPE_ANSWER);
        if (stopResponse.getVoteType() == VOTE_TYPE_EVALUATION) {
            meetingState.setEvaluationSubmitted(false);
        } else if (stopResponse.getVoteType() == VOTE_TYPE_VOTE) {
            meetingState.setVoteSubmitted(false);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // This is true unless an answer vote's page was opened but no answer was submitted. In that
        // case only the end time is stored, in the else branch.
        if ((stopResponse.getVoteType() == VOTE_TYPE_ANSWER && meetingState.isAnswerSubmitted() && meetingState.isVotePageOpened()) || (stopResponse.getVoteType() == VOTE_TYPE_ANSWER && !meetingState.isVotePageOpened()) || (stopResponse.getVoteType() != VOTE_TYPE_ANSWER)) {
            // As in alertVoteStart, a paused recording in JalrovikMeetingActivity skips the result
            // dialog, but the state set above has already been updated.
            if(meetingSettings.isRecordingPaused()&&activity instanceof JalrovikMeetingActivity){
                return;
            }
            meetingState.setVoteOpen(false);
            meetingState.setResultVisible(false);
            DialogUtil.closeDialog();

            // Each type gets its own title and end label, together with the server end time. Any
            // other type shows no result dialog.
            if (stopResponse.getVoteType() == VOTE_TYPE_SIGN) {
                DialogUtil.showSignResultDialog(activity, activity.getString(R.string.sign_complete), stopResponse.getEndUtcTime(), activity.getString(R.string.sign_content2), activity.getString(R.string.sign_result_content));
            } else if (stopResponse.getVoteType() == VOTE_TYPE_ANSWER) {
                DialogUtil.showSignResultDialog(activity, activity.getString(R.string.answer_end), stopResponse.getEndUtcTime(), activity.getString(R.string.answer_end_time), activity.getString(R.string.sign_result_content));
            } else if (stopResponse.getVoteType() == VOTE_TYPE_EVALUATION) {
                DialogUtil.showSignResultDialog(activity, activity.getString(R.string.str_end_evaluation), stopResponse.getEndUtcTime(), activity.getString(R.string.evaluation_end_time), activity.getString(R.string.sign_result_content));
            } else if (stopResponse.getVoteType() == VOTE_TYPE_VOTE) {
                DialogUtil.showSignResultDialog(activity, activity.getString(R.string.vote_end), stopResponse.getEndUtcTime(), activity.getString(R.string.vote_end_time), activity.getString(R.string.sign_result_content));
            }
            if(floatWindow!=null&& floatWindow.isFloatShowing()&&meetingSettings.isAudioMuted()){
                floatWindow.backToCallActivity();
            }
        } else {
            // Only the server end time is stored, through setDuration. The open dialog, the flags
            // and the float window stay as they are.
            meetingState.setDuration(stopResponse.getEndUtcTime());
        }

    }


    public void alertPublicAnswer(PublicAnswerResponse publicAnswerResponse){
        // The public result is stored before it is shown, so the detail type observer can show it
        // again through getPublicAnswer.
        meetingState.setPublicAnswer(publicAnswerResponse);
        meetingState.setPublicAnswer(publicAnswerResponse);

        meetingState.setVoteOpen(false);
        meetingState.setResultVisible(false);
        meetingState.setAnswerSubmitted(false);
        showPublicVote(publicAnswerResponse);

    }

    /**
     * Any running countdown is cancelled before a new one replaces it, so only one writes
     * remainingSeconds. The total is given in milliseconds, so 60 s becomes 60,000.
     */
    private void startCountdown(int totalTime) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountdownHelper(totalTime * 1000, new CountdownHelper.CountdownListener() {
            @Override
            public void onFinish() {
                remainingSeconds=0;
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates to whole seconds, so 34,600 ms left gives 34.
                remainingSeconds = Integer.parseInt(String.valueOf(millisUntilFinished / 1000));

            }

        });
        countDownTimer.start();
    }

    /**
     * Sends an end-speech request through MeetingApiManager, and the result is ignored.
     */
    public void inviteParticipant(String accessToken,long userId, String meetingId,String roomId,String pwd) {
        MeetingApiManager.getInstance().endSpeech(accessToken,userId,meetingId,roomId,pwd,callback -> null);
    }

    /**
     * 弹幕更新
     */
    public void handleDanmaku(DanmakuCommand danmaku) {

        meetingSettings.setDanmaku(danmaku);

        // The danmaku is stored for every action, but it is tracked only when the action is "push"
        // in any letter case and the content is not null.
        if(danmaku.getContent()!=null&&danmaku.getAction()!=null&&danmaku.getAction().equalsIgnoreCase("push")){
            BuriedPointTracker.getInstance().track("msgCallback","subtitle","",meetingSettings.getMeetingId(),meetingSettings.getUserId(),"");
        }
    }


    /**
     * 锁会
     */
    public void updateLockState(MeetingLockedBean lock) {
        meetingSettings.setLockedInfo(lock);
    }

    /**
     * 更新聊天权限
     */
    public void updateChatPermission(ChatPermission chatPermission) {
        chatPermissionStore.setChatPermission(chatPermission);
    }

    /**
     * 更新会议语言
     */
    public void updateLanguage(MeetingLanguage language) {
        meetingSettings.setLanguage(language);
    }

    public void applyHostFlag(MeetingHost  mh) {
        if(mh!=null){
            // Only "on" sets the host flag. Unlike co-chair and rename, "off" or any other value
            // leaves it unchanged.
            if("on".equals(mh.getHost())){
                meetingSettings.setHost(true);
            }
        }

    }

    /**
     * 更新布局
     */
    public void updateLayout(SortLayoutInfo info) {
        // The layout info is passed to MeetingViewModel as it is, without checks.
        meetingSettings.setSortLayout(info);
    }
}
