/*
 * Routes server-pushed meeting notifications to a VoteController, which shows the matching UI.
 * Realtime events are first filtered by action; handleEvent then reads a vote type from the
 * content and asks MeetingApiManager for a DataCallBack. A vote handler runs inside that callback
 * only when the returned DataCallBack reports support. Business notifications skip that step and
 * are dispatched straight by numeric subtype, each parsing its request content as JSON into a bean
 * before handing it on. The constructor creates the provider, presenter and controller and wires
 * them together, so it must run before any notification is passed in.
 */
package app.meeting.repository;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.valvirex.android.rest.model.DataCallBack;
import com.valvirex.android.rest.model.MeetingLockedBean;
import com.google.gson.reflect.TypeToken;
import com.dalralia.call.bean.ChatPermission;
import com.dalralia.call.bean.DanmakuCommand;
import com.dalralia.call.bean.MeetingHost;
import com.dalralia.call.bean.MeetingLanguage;
import com.dalralia.call.bean.PublicAnswerResponse;
import com.dalralia.call.bean.SortLayoutInfo;
import com.dalralia.call.bean.VoteStartResponse;
import com.dalralia.call.bean.VoteStopResponse;
import com.dalralia.call.manager.floatwindow.FloatWindowPresenter;
import com.dalralia.call.manager.MeetingApiManager;

import io.jalrovik.rtc.model.ws.BusinessNotification;
import io.jalrovik.rtc.model.ws.RealtimeNotification;

import java.util.Map;
import java.util.logging.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.JsonUtils;
import app.meeting.viewmodel.MeetingViewModel;

public class MessageRepository {

    private static final String TAG = "MessageRepository";
    private final java.util.logging.Logger logger = Logger.getLogger("MessageRepository");
    private MeetingViewModel appViewModel;
    private AppCompatActivity activity;
    private ViewModelProvider viewModelProvider;
    private FloatWindowPresenter floatWindowPresenter;
    /**
     * Receives the parsed notifications from both entry points; it is created once per repository
     * and holds the shared float window presenter.
     */
    private VoteController messageHandler;

    public MessageRepository(AppCompatActivity activity) {
        this.activity = activity;
        // Going through the activity-scoped provider returns the same MeetingViewModel instance
        // that other components using this activity as owner get.
        appViewModel = getViewModelProvider().get(MeetingViewModel.class);
        floatWindowPresenter = new FloatWindowPresenter(activity);
        messageHandler = new VoteController(activity);
        // The controller is given the presenter only here, so this wiring has to happen before any
        // notification is dispatched.
        messageHandler.setFloatWindow(floatWindowPresenter);
    }

    public ViewModelProvider getViewModelProvider() {
        // The provider is built on first use and then reused, so every later get() resolves
        // against the same activity-scoped store.
        if (null == viewModelProvider) {
            viewModelProvider = new ViewModelProvider(activity);
        }
        return viewModelProvider;
    }

    public void onRealtimeNotified(RealtimeNotification realtimeNotification) {
        logger.info("onRealtimeNotified: " + realtimeNotification);
        // A null notification or an empty event list ends here with nothing dispatched.
        if (realtimeNotification == null) {
            return;
        }
        if (realtimeNotification.getEvents() == null || realtimeNotification.getEvents().size() <= 0) {
            return;
        }

        // Each event is checked on its own, so a batch with mixed actions passes on only the
        // listed ones and drops the rest without logging.
        for (RealtimeNotification.Notification notification : realtimeNotification.getEvents()) {
            //投票、签名隔离
            if ("VOTE_SIGNATURE_START".equals(notification.getAction())
                    || "VOTE_SIGNATURE_STOP".equals(notification.getAction())
                    || "RESULT_SHOW_CLOSE".equals(notification.getAction())
                    || "VOTE_ANSWER_PUBLISH".equals(notification.getAction())
                    || "VOTE_SIGNATURE_SACN_USER".equals(notification.getAction())) {
                handleEvent(notification);
            }
        }
    }

    /**
     * The filter above and the dispatch inside the callback both match on getAction(). An event
     * reaches a vote handler only if its action is one of the four handled values.
     */
    private void handleEvent(RealtimeNotification.Notification notification) {

        // Read before the request; the callback reads the action again from the same notification
        // object.
        String actionType = notification.getAction();
        String dataCallbackUrl = notification.getDataCallbackUrl();
        // 解析失败时使用默认投票类型 5
        int voteType;
        // The content is expected to be a JSON object whose voteType value is an integer string,
        // e.g. {"voteType":"2"} gives 2. A missing key makes parseInt receive null and throw, so
        // it lands on the default as well.
        try {
            Map<String, String> voteTypes = JsonUtils.fromJson(notification.getContent(), new TypeToken<Map<String, String>>() {
            }.getType());
            voteType = Integer.parseInt(voteTypes.get("voteType"));
        } catch (Exception e) {
            e.printStackTrace();
            voteType = 5;
        }

        // Which handler runs is decided only inside this callback, so the returned DataCallBack
        // controls whether the event is shown at all.
        MeetingApiManager.getInstance().getDataCallBack(dataCallbackUrl, actionType, voteType, new Function1<DataCallBack, Unit>() {
            @Override
            public Unit invoke(DataCallBack dataCallBack) {

                // A null result drops the event without logging.
                if (dataCallBack == null) {
                    return null;
                }
                logger.info("dataCallBack: " + dataCallBack.toString() + " nReset: " + notification.toString());

                //如果支持关键字业务
                if (dataCallBack.isSupport()) {
                    if ("VOTE_SIGNATURE_START".equals(notification.getAction())) {
                        handleVoteStart(notification);
                    } else if ("VOTE_SIGNATURE_STOP".equals(notification.getAction())) {
                        handleVoteStop(notification);
                    } else if ("RESULT_SHOW_CLOSE".equals(notification.getAction())) {
                        handleResultShowClose(notification);
                    }else if("VOTE_ANSWER_PUBLISH".equals(notification.getAction())){
                        handleVoteAnswerPublish(notification);
                    }
                }
                return null;
            }
        });
    }

    /**
     * 免签服务器推送的通知
     */
    public void onBusinessNotified(BusinessNotification businessNotification) {
        logger.info("onBusinessNotified: " + businessNotification);

        // Each subtype selects one bean type and one controller method, and a subtype not listed
        // is ignored. There is no null check, so the notification and its content must be non-null
        // for the parsing branches.
        if (businessNotification.getSubType() == 35) {
            DanmakuCommand danmakuCommand =
                    JsonUtils.fromJson(businessNotification.getContent().getRequestContent(),
                            DanmakuCommand.class);
            messageHandler.handleDanmaku(danmakuCommand);
        } else if (businessNotification.getSubType() == 46) {
            MeetingLockedBean meetingLocked =
                    JsonUtils.fromJson(businessNotification.getContent().getRequestContent(),
                            MeetingLockedBean.class);
            messageHandler.updateLockState(meetingLocked);
        } else if (businessNotification.getSubType() == 44) {
            ChatPermission chatPermission =
                    JsonUtils.fromJson(businessNotification.getContent().getRequestContent(),
                            ChatPermission.class);
            messageHandler.updateChatPermission(chatPermission);
        } else if (businessNotification.getSubType() == 47) {
            //语言推送
            MeetingLanguage meetingLanguage = JsonUtils.fromJson(businessNotification.getContent().getRequestContent(), MeetingLanguage.class);
            messageHandler.updateLanguage(meetingLanguage);
        } else if (businessNotification.getSubType() == 52) {
            //申请主持人
            MeetingHost meetingHost = JsonUtils.fromJson(businessNotification.getContent().getRequestContent(), MeetingHost.class);
            // Subtypes 52, 53 and 54 all parse a MeetingHost but call different controller
            // methods.
            messageHandler.applyHostFlag(meetingHost);
        } else if (businessNotification.getSubType() == 53) {
            //主持人更换
            MeetingHost meetingHost = JsonUtils.fromJson(businessNotification.getContent().getRequestContent(), MeetingHost.class);
            messageHandler.updateHost(meetingHost);
        } else if (businessNotification.getSubType() == 54) {
            //更改名字权限
            MeetingHost meetingHost = JsonUtils.fromJson(businessNotification.getContent().getRequestContent(), MeetingHost.class);
            messageHandler.applyRenamePermission(meetingHost);
        } else if (businessNotification.getSubType() == 36) {
            // This subtype carries no payload that is read; the content is not parsed.
            messageHandler.enableSpeakerView();
        } else if (businessNotification.getSubType() == 43) {
            SortLayoutInfo layoutInfo = JsonUtils.fromJson(businessNotification.getContent().getRequestContent(), SortLayoutInfo.class);
            messageHandler.updateLayout(layoutInfo);

        }
    }



    private void handleVoteStart(RealtimeNotification.Notification notification) {
        if (notification == null) {
            return;
        }
        logger.info("onRealNotification: handleVoteStart" + notification.getContent());
        // The same content string that supplied voteType is parsed in full here.
        VoteStartResponse voteStartResponse = JsonUtils.fromJson(notification.getContent(), VoteStartResponse.class);
        messageHandler.alertVoteStart(voteStartResponse);
    }

    private void handleVoteStop(RealtimeNotification.Notification notification) {
        if (notification == null) {
            return;
        }
        logger.info("onRealNotification: handleVoteStop" + notification.getContent());
        VoteStopResponse voteStopResponse = JsonUtils.fromJson(notification.getContent(), VoteStopResponse.class);
        messageHandler.alertVoteStop(voteStopResponse);
    }

    private void handleResultShowClose(RealtimeNotification.Notification notification) {
        if (notification == null) {
            return;
        }
        logger.info("onRealNotification: handleResultShowClose" + notification.getContent());
        // Nothing is parsed for this action; the vote dialog is dismissed.
        messageHandler.dismissVoteDialog();
    }

    private void handleVoteAnswerPublish(RealtimeNotification.Notification notification){
        if (notification == null) {
            return;
        }
        logger.info("onRealNotification: handleVoteAnswerPublish" + notification.getContent());
        // The content is parsed into a PublicAnswerResponse and passed to the controller to show.
        PublicAnswerResponse publicAnswerResponse = JsonUtils.fromJson(notification.getContent(), PublicAnswerResponse.class);
        messageHandler.alertPublicAnswer(publicAnswerResponse);
    }

}
