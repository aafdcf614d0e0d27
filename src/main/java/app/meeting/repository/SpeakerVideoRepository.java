/*
 * Turns the conference's session list and the current fullscreen lock into a speaker-mode layout
 * request for the RTC engine. requestLayout stores the last non-null ConferenceInfo it gets, so
 * lockLayout, unlockLayout, refreshLayout and setSortLayoutInfo can rebuild the request later;
 * until such a conference arrives they send nothing. refreshVideos watches the video list and
 * drops the lock when the locked stream disappears or the content sharer changes. requestLayout
 * reads the lock back from MeetingInfoViewModel rather than from the fields, so every change to
 * the lock has to reach the view model before a request is built.
 */
package app.meeting.repository;

import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.rest.model.LoginResponse;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.bean.SortLayoutInfo;
import com.dalralia.call.manager.LayoutAreaManager;
import com.jalrovik.net.util.StringUtils;

import io.jalrovik.rtc.internal.XYRTCEngineEx;
import io.jalrovik.rtc.internal.model.SDKLayoutInfo;
import io.jalrovik.rtc.model.meeting.VideoInfo;
import io.jalrovik.rtc.model.newlayout.ConferenceInfo;
import io.jalrovik.rtc.model.newlayout.LayoutBaseInfo;
import io.jalrovik.rtc.model.newlayout.LayoutCommon;
import io.jalrovik.rtc.model.newlayout.LayoutRequest;
import io.jalrovik.rtc.model.newlayout.LayoutSubInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import unnamed.JsonUtils;
import app.meeting.viewmodel.ControlStateViewModel;
import app.meeting.viewmodel.MeetingInfoViewModel;
import app.meeting.viewmodel.MeetingViewModel;
import app.meeting.viewmodel.PreviewViewModel;

/**
 * @className SpeakerVideoRepository
 */
public class SpeakerVideoRepository {

    /**
     * Builds the speaker-layout request for the RTC engine and keeps the fullscreen lock. The
     * locked uid is mirrored in the view model with its pid, and the two
     * are always set or cleared together.
     */
    private final static String TAG = "SpeakerVideoRepository";
    private final Logger logger = Logger.getLogger(TAG);
    private JalrovikMeetingActivity activity;
    private MeetingInfoViewModel layoutStateStore;
    private PreviewViewModel sharingStateStore;
    private ControlStateViewModel layoutStore;
    private MeetingViewModel meetingInfoProvider;
    private DatabaseAccessor databaseAccessor;
    /**
     * Participant id derived from lockedUid through SDKLayoutInfo.uid2Pid, or 0 while nothing is
     * locked.
     */
    private long lockedPid;
    /**
     * Participant id of the first content video seen by refreshVideos; set to 0 by a locked,
     * non-desktop list that has no content video.
     */
    private long contentParticipantId;
    /**
     * Content participant id remembered from the previous refreshVideos call; when it differs from
     * the current one, a lock is cleared.
     */
    private long previousContentPid;

    /**
     * Last non-null conference passed to requestLayout; while it is null, lock, unlock, refresh
     * and sort changes send no request.
     */
    private ConferenceInfo conferenceInfo;
    /**
     * Optional call-URI order from conference management; it is applied to the request only when
     * its list is non-empty.
     */
    private SortLayoutInfo sortLayoutInfo;
    private LoginResponse loginResponse;
    /**
     * Working copy of the lock; refreshVideos and requestLayout overwrite it from the view model
     * before using it.
     */
    private String lockedUid;

    /**
     * The local call URI comes from the stored login. Without a login, neither the local uri
     * nor the layout manager's previous id is set here.
     */
    public SpeakerVideoRepository(JalrovikMeetingActivity activity) {
        this.activity = activity;
        this.layoutStateStore = activity.getViewModelProvider().get(MeetingInfoViewModel.class);
        this.meetingInfoProvider = activity.getViewModelProvider().get(MeetingViewModel.class);
        this.sharingStateStore = activity.getViewModelProvider().get(PreviewViewModel.class);
        this.layoutStore = activity.getViewModelProvider().get(ControlStateViewModel.class);
        databaseAccessor = new DatabaseAccessor();
        loginResponse = databaseAccessor.getLoginResponse();
        if (loginResponse != null) {
            layoutStateStore.setLocalUri(loginResponse.getCallUri());
            LayoutAreaManager.getInstance().setPreviousId(loginResponse.getCallUri());
        }

        registerListener();
    }

    /**
     * Rebuilds the layout each time the enabled flag becomes true, because fillLayoutInfo asks for
     * face detection only while that flag is set; a false value sends nothing, so the flags change
     * at the next rebuild.
     */
    private void registerListener() {
        layoutStore.observeEnabled().observe(activity, enabled -> {
            if (enabled) {
                refreshLayout();
            }
        });
    }

    /**
     * 解锁全屏布局
     */
    public void unlockLayout() {
        // Clears the view model copies as well as the fields, because requestLayout reads the
        // lock back from the view model.
        lockedPid = 0;
        lockedUid = null;
        layoutStateStore.setLockedUid(null);
        layoutStateStore.setLockedPid(0);
        requestLayout(conferenceInfo);
    }

    /**
     * Reconciles the lock with the current video list. For a non-empty list with a lock, a lock on
     * the local uri is kept as is; otherwise a change of content sharer, or a locked uid that
     * matches no video's remoteId, clears the lock in both places and rebuilds the layout. With no
     * lock or an empty list, only the content id is recorded for the next comparison.
     */
    public void refreshVideos(List<VideoInfo> videoInfoList, boolean isDesktop) {

        // The view model holds the authoritative lock, so the fields are reloaded from it first.
        lockedUid = layoutStateStore.getLockedUid();
        lockedPid = SDKLayoutInfo.uid2Pid(lockedUid);

        if ((videoInfoList != null && videoInfoList.size() > 0) && lockedUid != null) { // 有全屏图像
            if (layoutStateStore.getLocalUri() != null && lockedUid.contains(layoutStateStore.getLocalUri())) {
                layoutStateStore.setLockedUid(lockedUid);
                layoutStateStore.setLockedPid(lockedPid);
                return;
            }

            // Takes the first content video. If none exists and isDesktop is false, the id drops
            // to 0 at the last element; on desktop it keeps its old value. Example: a camera then
            // content from participant 7 gives 7; two cameras with isDesktop false give 0.
            for (int i = 0; i < videoInfoList.size(); i++) {
                VideoInfo info = videoInfoList.get(i);
                if (info.isContent) {
                    contentParticipantId = videoInfoList.get(i).participantId;
                    break;
                } else if (i == videoInfoList.size() - 1 && !isDesktop) {
                    contentParticipantId = 0;
                }
            }

            // Example: previous content id 7 and current 0 after sharing stopped, so the lock is
            // dropped and the layout requested again.
            if (previousContentPid != contentParticipantId) {
                previousContentPid = contentParticipantId;
                lockedUid = null;
                layoutStateStore.setLockedUid(lockedUid);
                lockedPid = 0;
                layoutStateStore.setLockedPid(lockedPid);
                refreshLayout();
            } else {
                // The lock survives only when a video's remoteId equals the locked uid exactly;
                // otherwise the code below clears it and rebuilds.
                for (VideoInfo videoInfo : videoInfoList) {
                    if (lockedUid != null && lockedUid.equals(videoInfo.remoteId)) {
                        layoutStateStore.setLockedUid(lockedUid);
                        layoutStateStore.setLockedPid(lockedPid);
                        return;
                    }
                }
                lockedUid = null;
                lockedPid = 0;
                layoutStateStore.setLockedPid(0);
                layoutStateStore.setLockedUid(null);
                refreshLayout();
            }

        } else { // 无全屏图像
            // Without a content video the id keeps its old value, and that value is then stored as
            // the previous id.
            if (videoInfoList != null && videoInfoList.size() > 0) {
                for (int i = 0; i < videoInfoList.size(); i++) {
                    VideoInfo info = videoInfoList.get(i);
                    if (info.isContent) {
                        contentParticipantId = videoInfoList.get(i).participantId;
                        break;
                    }
                }
            }

            previousContentPid = contentParticipantId;
        }
    }

    /**
     * 发送批注数据
     */
    public void sendAnnotation(String annotationMsg) {
        ((XYRTCEngineEx) io.jalrovik.rtc.XYRTCEngineFactory.getEngine()).sendAnnotationMsg(annotationMsg);
    }

    /**
     * 全屏显示
     */
    public void lockLayout(String id) {
        // Only a different id updates the uid fields and the uid in the view model; the pid is
        // written to the view model on every call, keeping both copies in step before
        // requestLayout reads them back.
        if (lockedUid != id) {
            lockedUid = id;
            layoutStateStore.setLockedUid(id);
            lockedPid = SDKLayoutInfo.uid2Pid(id);
        }
        logger.info("lockLayout, lockedUid : " + id + ", lockedPid : " + lockedPid);
        layoutStateStore.setLockedPid(lockedPid);
        requestLayout(conferenceInfo);
    }

    /**
     * Builds a single LayoutRequest (a content entry first when one applies, then media entries)
     * and sends it to the engine. A null conference returns without replacing the stored one;
     * fewer than two sessions stores it but sends nothing.
     */
    public void requestLayout(ConferenceInfo conferenceInfo) {

        if (conferenceInfo == null) {
            return;
        }
        this.conferenceInfo = conferenceInfo;
        List<ConferenceInfo.SessionInfo> sessionInfos = conferenceInfo.getSessionList();
        if (sessionInfos.size() < 2) {
            return;
        }
        LayoutRequest request = new LayoutRequest();
        // Fixed settings for speaker mode: mode 0, first page, not real-time, no automatic or
        // manual polling.
        request.setLayoutMode(0);
        request.setPageIndex(0);
        request.setRealtime(false);
        request.setAutoPolling(null);
        request.setManualPolling(null);

        LayoutCommon common = new LayoutCommon();

        if (sortLayoutInfo != null && sortLayoutInfo.getLayoutUriList() != null && sortLayoutInfo.getLayoutUriList().size() > 0) {
            common.setCallUriOrderListByConfMgmt(sortLayoutInfo.getLayoutUriList());
        }

        List<LayoutSubInfo> reqList = new ArrayList<>();
        common.setReqList(reqList);
        request.setCommonReq(common);
        ConferenceInfo.SessionInfo contentSession = null;
        ConferenceInfo.SessionInfo mediaSession = null;
        // A type-0 session with id at most 1 is taken as the media session and a type-1 session as
        // content; when several match, the last one in the list wins.
        for (ConferenceInfo.SessionInfo sessionInfo : sessionInfos) {
            if (sessionInfo.getSessionType() == 0) {
                if (sessionInfo.getSessionId() <= 1) {
                    mediaSession = sessionInfo;
                }
            } else if (sessionInfo.getSessionType() == 1) {
                contentSession = sessionInfo;
            }
        }
        String lockedUri = null;
        int lockedType = 0;
        // A lock counts only if its uid contains "#". The last character becomes lockedType and
        // must be a decimal digit, or Integer.valueOf throws NumberFormatException. Type 1 places
        // the locked uri on the content entry and type 0 on the main media entry.
        lockedUid = layoutStateStore.getLockedUid();
        if (!StringUtils.isEmpty(lockedUid) && lockedUid.length() > 0 && lockedUid.contains("#")) {
            lockedUri = SDKLayoutInfo.getUri(lockedUid);
            lockedType = Integer.valueOf(String.valueOf(lockedUid.trim().charAt(lockedUid.length() - 1)));
        }
        // One endpoint is subtracted from the media count, never below 0. Example: 4 endpoints
        // give areaLength 3; 0 endpoints stay 0.
        int videoCallCount = mediaSession != null ? mediaSession.getEndpointCount() : 0;
        if (videoCallCount > 0) {
            --videoCallCount;
        }
        int areaLength = videoCallCount;
        LayoutAreaManager.getInstance().setOnlyIpc(meetingInfoProvider.isRecording());
        LayoutAreaManager.getInstance().setCurrentId(lockedUri);

        int viewIndex = 0;
        // The content entry is added only when the content session has endpoints. A type-1 lock
        // gives it the locked uri and the large slot (resolution 4, quality 2, area index 0); any
        // other lock shrinks it to resolution 3, quality 0 at area index 1 so the locked media
        // takes the main slot; no lock keeps the large slot. viewIndex records the area index
        // used.
        if (contentSession != null && contentSession.getEndpointCount() > 0) {
            LayoutSubInfo share = new LayoutSubInfo();
            share.setSessionId(contentSession.getSessionId());
            LayoutBaseInfo shareInfo = new LayoutBaseInfo();
            share.setUiSubViewInfo(shareInfo);
            if (!StringUtils.isEmpty(lockedUri) && lockedType == 1) {
                share.setCallUri(lockedUri);
                fillLayoutInfo(shareInfo, 4, 2, false, LayoutAreaManager.getInstance().calculateArea(areaLength, 0, true, LayoutAreaManager.LayoutType.SPEAKER_TYPE));
                viewIndex = 0;
            } else if (!StringUtils.isEmpty(lockedUri)) {
                fillLayoutInfo(shareInfo, 3, 0, false, LayoutAreaManager.getInstance().calculateArea(areaLength, 1, true, LayoutAreaManager.LayoutType.SPEAKER_TYPE));
                viewIndex = 1;
            } else {
                fillLayoutInfo(shareInfo, 4, 2, false, LayoutAreaManager.getInstance().calculateArea(areaLength, 0, true, LayoutAreaManager.LayoutType.SPEAKER_TYPE));
                viewIndex = 0;
            }
            reqList.add(share);
        }

        if (mediaSession != null) {

            // With no content entry, up to min(areaLength, 7 when recording, else 6) media entries
            // are built. Example: areaLength 3 gives 3 entries; areaLength 10 without recording
            // gives 6.
            if (reqList.size() <= 0) { // 无内容共享时，主席/自己先取
                for (int i = 0; i < Math.min(areaLength, meetingInfoProvider != null && meetingInfoProvider.isRecording() ? 7 : 6); i++) {
                    LayoutSubInfo layoutSubInfo = new LayoutSubInfo();
                    layoutSubInfo.setSessionId(mediaSession.getSessionId());
                    LayoutBaseInfo baseInfo = new LayoutBaseInfo();
                    layoutSubInfo.setUiSubViewInfo(baseInfo);
                    int area = LayoutAreaManager.getInstance().calculateArea(areaLength, i, false, LayoutAreaManager.LayoutType.SPEAKER_TYPE);

                    // The chairman paths run only when both the view model and the conference
                    // report a chairman.
                    if (!StringUtils.isEmpty(layoutStateStore.getChairmanUri())
                            && StringUtils.isNotEmpty(conferenceInfo.getChairManUrl())) {
                        // When the local user is chairman, every slot is requested: slot 0 is
                        // large (3, 2, face detection) and carries the locked uri only for a
                        // type-0 lock on another user, and the rest are small (1, 1).
                        if (layoutStateStore.getChairmanUri().equals(layoutStateStore.getLocalUri())) { // 如果自己是主席，自己是第一个拉的
                            if (i == 0) {
                                if (!StringUtils.isEmpty(lockedUri) && lockedType == 0 && !lockedUri.equals(layoutStateStore.getLocalUri())) {
                                    layoutSubInfo.setCallUri(lockedUri);
                                }
                                fillLayoutInfo(baseInfo, 3, 2, true, area);
                            } else {
                                fillLayoutInfo(baseInfo, 1, 1, false, area);
                            }
                            reqList.add(layoutSubInfo);
                        } else { // 自己不是主席：第一路拉锁定的人，否则拉主席
                            // When someone else is chairman, only slot 0 is built before the loop
                            // breaks, so there is a single media entry aimed at the locked user,
                            // or else at the chairman.
                            if (i == 0) {
                                if (!StringUtils.isEmpty(lockedUri) && lockedType == 0 && !lockedUri.equals(layoutStateStore.getLocalUri())) { // 有锁定uri和type
                                    layoutSubInfo.setCallUri(lockedUri);
                                } else {
                                    layoutSubInfo.setCallUri(layoutStateStore.getChairmanUri());
                                }
                                fillLayoutInfo(baseInfo, 3, 2, true, area);
                                reqList.add(layoutSubInfo);
                                break;
                            }
                        }

                    } else if (i == 0) { // 主席不存在  第一路拉锁定的人，如果没有就拉自己
                        // With no chairman, slot 0 is large with the locked uri for a type-0 lock
                        // on another user, large without a uri when nothing is locked, and small
                        // when the lock is type 1 or on the local uri.
                        if (!StringUtils.isEmpty(lockedUri) && lockedType == 0 && !lockedUri.equals(layoutStateStore.getLocalUri())) {
                            layoutSubInfo.setCallUri(lockedUri);
                            fillLayoutInfo(baseInfo, 3, 2, true, area);
                        } else if (StringUtils.isEmpty(lockedUri)) {
                            fillLayoutInfo(baseInfo, 3, 2, true, area);
                        } else {
                            fillLayoutInfo(baseInfo, 1, 1, false, area);
                        }
                        reqList.add(layoutSubInfo);
                    } else {
                        fillLayoutInfo(baseInfo, 1, 1, false, area);
                        reqList.add(layoutSubInfo);
                    }
                }
            } else {
                // With content present, one media entry takes the area index the content did not
                // use (viewIndex 1 gives 0, otherwise 1). A type-0 lock on another user makes it
                // large with that uri; otherwise it stays small and points at the chairman, unless
                // the chairman is unknown or is the local user.
                if (mediaSession.getEndpointCount() > 0) {
                    LayoutSubInfo layoutSubInfo = new LayoutSubInfo();
                    layoutSubInfo.setSessionId(mediaSession.getSessionId());
                    LayoutBaseInfo baseInfo = new LayoutBaseInfo();
                    layoutSubInfo.setUiSubViewInfo(baseInfo);
                    int area = LayoutAreaManager.getInstance().calculateArea(areaLength, viewIndex == 1 ? 0 : 1, true, LayoutAreaManager.LayoutType.SPEAKER_TYPE);

                    if (!StringUtils.isEmpty(lockedUri) && lockedType == 0 && !lockedUri.equals(layoutStateStore.getLocalUri())) {
                        layoutSubInfo.setCallUri(lockedUri);
                        fillLayoutInfo(baseInfo, 3, 2, true, area);
                    } else {
                        if (!StringUtils.isEmpty(layoutStateStore.getChairmanUri()) && !layoutStateStore.getChairmanUri().equals(layoutStateStore.getLocalUri())) {
                            layoutSubInfo.setCallUri(layoutStateStore.getChairmanUri());
                        }
                        fillLayoutInfo(baseInfo, 1, 1, false, area);

                    }

                    reqList.add(layoutSubInfo);
                }

            }
        }
        logger.info("request.layout.lockedUri : " + lockedUri + ", lockedType : " + lockedType
                + ", chairmanUri : " + layoutStateStore.getChairmanUri()
                + ", localUri : " + layoutStateStore.getLocalUri()
                + ",isSharingContent: " + sharingStateStore.isPreviewEnabled());

        // While the preview flag is on, only the first entry is sent, which is the content entry
        // if one was added and otherwise the first media entry. The new list has to be set on
        // common again because it replaces the list attached earlier.
        if (sharingStateStore.isPreviewEnabled() && reqList.size() > 0) {
            List<LayoutSubInfo> subInfoList = new ArrayList<>();
            subInfoList.add(reqList.get(0));
            reqList = subInfoList;
            common.setReqList(reqList);
        }

        // The JSON form is only logged; the engine receives the request object itself.
        String str = JsonUtils.toJson(request);
        logger.info("reqList.size: " + reqList.size() + ",request.layout.info: " + str);
        ((XYRTCEngineEx) io.jalrovik.rtc.XYRTCEngineFactory.getEngine()).requestLayout(request);

    }

    /**
     * Face detection is requested only while layoutStore reports enabled, whatever the caller
     * passes; the observer in registerListener rebuilds the request when that flag turns on.
     */
    private void fillLayoutInfo(LayoutBaseInfo baseInfo, int resolution, int quality,boolean reqBFaceDetect, int displayArea) {
        baseInfo.setResolution(resolution);
        baseInfo.setQuality(quality);
        baseInfo.setReqFaceDetect(layoutStore.isEnabled()?reqBFaceDetect:false);
        baseInfo.setDisplayArea(displayArea);
    }

    /**
     * Does nothing until requestLayout has stored a conference.
     */
    public void refreshLayout() {
        if (conferenceInfo != null) {
            requestLayout(conferenceInfo);
        }
    }

    /**
     * A null argument is ignored and the previous order stays in place; a new order takes effect
     * at once through requestLayout.
     */
    public void setSortLayoutInfo(SortLayoutInfo localUserInfo) {
        if (localUserInfo != null) {
            this.sortLayoutInfo = localUserInfo;
            requestLayout(conferenceInfo);
        }

    }
}
