/*
 * Builds gallery layout requests, sends them to the RTC engine, and keeps video tiles in stable
 * positions across list updates. The constructor takes two view models from the activity and
 * stores the login call URI as the local uri. lockLayout, unlockLayout and onVideoListUpdated keep
 * lockedUid and lockedPid in step with the view model, and each change re-requests the layout.
 * requestGalleryLayout caches the ConferenceInfo so that refreshLayout and setSortLayoutInfo can
 * resend with it, and nothing is sent before that. mergeVideoList reorders each incoming video
 * list against cachedVideos, and clearCache resets that order.
 */
package app.meeting.repository;

import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.rest.model.LoginResponse;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.bean.SortLayoutInfo;
import com.dalralia.call.manager.LayoutAreaManager;
import com.jalrovik.net.util.StringUtils;

import io.jalrovik.rtc.XYRTCEngineFactory;
import io.jalrovik.rtc.internal.XYRTCEngineEx;
import io.jalrovik.rtc.internal.model.SDKLayoutInfo;
import io.jalrovik.rtc.model.meeting.VideoInfo;
import io.jalrovik.rtc.model.newlayout.ConferenceInfo;
import io.jalrovik.rtc.model.newlayout.LayoutBaseInfo;
import io.jalrovik.rtc.model.newlayout.LayoutCommon;
import io.jalrovik.rtc.model.newlayout.LayoutRequest;
import io.jalrovik.rtc.model.newlayout.LayoutSubInfo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import unnamed.JsonUtils;
import app.meeting.viewmodel.MeetingViewModel;
import app.meeting.viewmodel.SdkLayoutViewModel;

/**
 * @ClassName GalleryVideoRepository
 */
public class GalleryVideoRepository {

    private static final String TAG = "GalleryVideoRepository";

    private final Logger logger = Logger.getLogger(TAG);

    /**
     * Supplies the local uri and page index read on every request, and receives the locked pid.
     */
    private SdkLayoutViewModel sdkLayoutViewModel;
    /**
     * Only its recording and guest-mode flags are used here.
     */
    private MeetingViewModel galleryState;

    private DatabaseAccessor databaseAccessor;
    private LoginResponse loginResponse;

    /**
     * Last conference passed to requestGalleryLayout, and the one later refreshes resend with.
     */
    private ConferenceInfo conferenceInfo;

    /**锁定的流,锁定流的时候以锁定为准*/
    private String lockedUid;
    /**
     * Derived from lockedUid by SDKLayoutInfo.uid2Pid; unlockLayout resets it to 0.
     */
    private long lockedPid;
    private JalrovikMeetingActivity activity;
    /**
     * Tile order produced by the previous merge; null before the first merge and after clearCache.
     */
    private List<VideoInfo> cachedVideos;
    private SortLayoutInfo sortLayoutInfo;
    /**
     * Written by matchVideo: the incoming entry that matched the cached slot just checked. It is
     * not tied to lockedUid.
     */
    private VideoInfo lockedVideo;
    /**
     * Incoming videos not yet in the cache, gathered by matchVideo and cleared at the start of
     * every merge.
     */
    private List<VideoInfo> pendingVideos = new ArrayList<>();
    //一个分页请求6个流
    private static final int MAX_VIEW_PER_PAGE = 6;

    /**
     * The login call URI is stored as the local uri. requestGalleryLayout compares the locked
     * URI against it, so with no login response that comparison never matches.
     */
    public GalleryVideoRepository(JalrovikMeetingActivity activity){

        this.activity = activity;

        sdkLayoutViewModel = activity.getViewModelProvider().get(SdkLayoutViewModel.class);
        galleryState = activity.getViewModelProvider().get(MeetingViewModel.class);

        databaseAccessor = new DatabaseAccessor();
        loginResponse = databaseAccessor.getLoginResponse();
        if (loginResponse != null) {
            sdkLayoutViewModel.setLocalUri(loginResponse.getCallUri());
        }
    }

    /**
     * notice that if lockedUid is null, will update layout too
     * check again is the locked stream is still exist  or not
     */
    public void onVideoListUpdated(List<VideoInfo> videoInfoList, boolean haveParticipant) {

        // A lock on a URI that contains the local uri is kept without checking the list. Any
        // other lock is kept only while some remoteId still equals lockedUid.
        if (videoInfoList != null && videoInfoList.size() > 0 && lockedUid != null ) {
            if (sdkLayoutViewModel.getLocalUri() != null && lockedUid.contains(sdkLayoutViewModel.getLocalUri())) {
              sdkLayoutViewModel.setLockedPid(lockedPid);
            } else {
                boolean isStreamExists = false;
                for (VideoInfo videoInfo : videoInfoList) {
                    if (lockedUid != null && lockedUid.equals(videoInfo.remoteId)){
                        isStreamExists = true;
                        break;
                    }
                }
                if(isStreamExists){
                    sdkLayoutViewModel.setLockedPid(lockedPid);
                } else {
                    unlockLayout();
                }
            }
        } else  {
            // A null or empty list leaves a non-blank lock in place; only a missing lock triggers
            // unlockLayout here.
            if(StringUtils.isBlank(lockedUid)) {
                unlockLayout();
            }
        }
    }

    /**
     * Clears both lock fields, sends pid 0 to the view model, then resends. The resend does
     * nothing before any conference has been received.
     */
    public void unlockLayout() {
        lockedPid = 0;
        lockedUid = null;
        sdkLayoutViewModel.setLockedPid(0);
        refreshLayout();
    }

    /**
     * After this, the next mergeVideoList adopts the incoming list as the new order.
     */
    public void clearCache() {
        cachedVideos = null;
        lockedVideo = null ;
    }

    /** 锁定指定的流并刷新布局*/
    public void lockLayout(String uid) {

        // uid2Pid is recomputed only when the stored uid reference differs; otherwise the previous
        // pid is reused.
        if (lockedUid != uid) {
            lockedUid = uid;
            lockedPid = SDKLayoutInfo.uid2Pid(uid);
        }
        logger.info("lockLayout, lockedUid : " + uid + ", lockedPid : " + lockedPid);

        sdkLayoutViewModel.setLockedPid(lockedPid);
        refreshLayout();
    }

    /**
     * 设置排序信息并重新请求布局
     */
    public void setSortLayoutInfo(SortLayoutInfo sortLayoutInfo) {
        logger.info("setSortLayoutInfo : " + sortLayoutInfo);
        // A null argument is ignored and the previous order kept. Otherwise the stored conference
        // is resent, which returns at once if none has been stored.
        if (sortLayoutInfo != null){
            this.sortLayoutInfo = sortLayoutInfo;
            requestGalleryLayout(conferenceInfo);
        }
    }

    /**
     * 请求画廊布局，一页最多6个流
     * @param conferenceInfo
     */
    public void requestGalleryLayout(ConferenceInfo conferenceInfo) {

        if (conferenceInfo == null){
            return;
        }
        // The conference is stored before the session count check, so a later refresh reuses it
        // even if this call sends nothing.
        this.conferenceInfo = conferenceInfo;
        if (conferenceInfo.getSessionList().size() < 2) {
            return;
        }

        int maxViewCount = MAX_VIEW_PER_PAGE;
        LayoutRequest mRequest = new LayoutRequest();

        mRequest.setLayoutMode(0);// 0是画廊
        // The stored page index is the page number. obtainCount treats 1 as the first page and 2 or
        // more as later pages.
        mRequest.setPageIndex(sdkLayoutViewModel.getPageIndex());// 画廊的页码
        mRequest.setMaxViewCountPerPage(maxViewCount);// 每页最大的数量
        mRequest.setRealtime(false);

        mRequest.setAutoPolling(null);// 演讲者轮询的终端
        mRequest.setManualPolling(null);// 演讲者指定名字的终端
        //设置排序的终端名字
        LayoutCommon common = new LayoutCommon();
        if(sortLayoutInfo != null && sortLayoutInfo.getLayoutUriList() != null && sortLayoutInfo.getLayoutUriList().size() > 0){
            common.setCallUriOrderListByConfMgmt(sortLayoutInfo.getLayoutUriList());
        }
        List<LayoutSubInfo> reqList = new ArrayList<>();
        common.setReqList(reqList);
        mRequest.setCommonReq(common);
        ConferenceInfo.SessionInfo sessionInfo = null;

        // The last session of type 0 with an id of at most 1 wins; with none, no request is sent.
        for (ConferenceInfo.SessionInfo info : conferenceInfo.getSessionList()) {
            if (info.getSessionType() == 0 && info.getSessionId() <= 1) {
                sessionInfo = info;
            }
        }
        if (sessionInfo == null) {
            return;
        }

        String lockedUri = null;
        // Only a uid containing '#' yields a locked URI, so any other lock is treated here as no
        // lock.
        if(!StringUtils.isEmpty(lockedUid) && lockedUid.contains("#")) {
            lockedUri = SDKLayoutInfo.getUri(lockedUid);
        }

        // A positive count is reduced by one, so 4 becomes 3; 0 stays 0 and then no entry is
        // added.
        int endpointCount = sessionInfo.getEndpointCount();
        if (sessionInfo.getEndpointCount() > 0) {
            endpointCount -= 1;
        }
        LayoutAreaManager.getInstance().setFullScreen(StringUtils.isBlank(lockedUri));

        if (endpointCount > 0) {
            if (!StringUtils.isEmpty(lockedUri)) {
                // A lock on the local uri adds no entry, so reqList stays empty and nothing is
                // sent.
                if(!lockedUri.equals(sdkLayoutViewModel.getLocalUri())) {
                    LayoutSubInfo layoutSubInfo = new LayoutSubInfo();
                    layoutSubInfo.setSessionId(sessionInfo.getSessionId());
                    LayoutBaseInfo info = new LayoutBaseInfo();
                    layoutSubInfo.setUiSubViewInfo(info);
                    layoutSubInfo.setCallUri(lockedUri);
                    // The locked request overrides the view model page with index 0 and asks for
                    // one face-detected view of the locked URI.
                    mRequest.setPageIndex(0);
                    // 突出显示，锁定的流
                    fillLayoutInfo(info, 3, 2, true, LayoutAreaManager.getInstance()
                            .calculateArea(endpointCount, 0,
                                    false, LayoutAreaManager.LayoutType.GALLERY_TYPE));
                    reqList.add(layoutSubInfo);
                }
            }
            else {
                // Number of views on the current page, as computed by obtainCount; a zero or
                // negative value adds no entries.
                int commonCount = obtainCount(endpointCount);
                // Three or fewer views get resolution 2; more get resolution 1. Quality is 1 in
                // both cases.
                if(commonCount <= 3) { //流数不超过3个时
                    for (int i = 0; i < commonCount; i++) {
                        LayoutSubInfo layoutSubInfo = new LayoutSubInfo();
                        layoutSubInfo.setSessionId(sessionInfo.getSessionId());
                        LayoutBaseInfo info = new LayoutBaseInfo();
                        layoutSubInfo.setUiSubViewInfo(info);
                        fillLayoutInfo(info, 2, 1, false, LayoutAreaManager.getInstance()
                                .calculateArea(endpointCount, i, false, LayoutAreaManager.LayoutType.GALLERY_TYPE));
                        reqList.add(layoutSubInfo);
                    }

                } else {
                    for (int i = 0; i < commonCount; i++) {
                        LayoutSubInfo layoutSubInfo = new LayoutSubInfo();
                        layoutSubInfo.setSessionId(sessionInfo.getSessionId());
                        LayoutBaseInfo info = new LayoutBaseInfo();
                        layoutSubInfo.setUiSubViewInfo(info);
                        fillLayoutInfo(info, 1, 1, false, LayoutAreaManager.getInstance()
                                .calculateArea(endpointCount, i, false, LayoutAreaManager.LayoutType.GALLERY_TYPE));
                        reqList.add(layoutSubInfo);
                    }
                }
            }
        }

        logger.info("request.layout.lockedUri : " + lockedUri + ", localUri : " + sdkLayoutViewModel.getLocalUri());
        // An empty list is never sent, for example with a local lock or an endpoint count of 0.
        if(reqList.size() > 0) {
            String reqJson = JsonUtils.toJson(mRequest);
            logger.info("reqList.size: " + reqList.size() + ",request.layout.info: " + reqJson);
            // 发送
            ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).requestLayout(mRequest);
        }
    }

    /**
     * Page 1 holds up to 5 views, or 7 while recording. Each later page holds up to 6, starting
     * after the first 5, so page 2 covers indexes 5 to 11 and page 3 covers 11 to 17. For example,
     * 9 endpoints on page 2 give from 5 and to min(11, 9) = 9, which returns 4. A count below
     * fromIndex returns a negative value.
     */
    private int obtainCount(int endpointCount) {
        int toIndex;
        int currentIndex = sdkLayoutViewModel.getPageIndex();
        int fromIndex;
        if (currentIndex == 1) {
            currentIndex = 0;
            fromIndex = currentIndex;
            int commonCount = 5;
            if (galleryState != null && galleryState.isRecording()) {
                commonCount = 7;
            }
            if (endpointCount > (currentIndex + commonCount)) {
                toIndex = currentIndex + commonCount;
            } else {
                toIndex = endpointCount;
            }
        } else {
            fromIndex = (sdkLayoutViewModel.getPageIndex() - 2) * MAX_VIEW_PER_PAGE + 5;
            toIndex = (fromIndex + MAX_VIEW_PER_PAGE);
            if (endpointCount <= toIndex) {
                toIndex = endpointCount;
            }
        }

        logger.info("obtainCount, currentIndex : " + sdkLayoutViewModel.getPageIndex() + ", endpoint : " + endpointCount + ", toIndex : , fromIndex : " + fromIndex);
        return (toIndex - fromIndex);
    }

    /**
     * Copies the four values onto the view info; callers pass the area LayoutAreaManager computed
     * for the view's index.
     */
    private void fillLayoutInfo(LayoutBaseInfo info, int resolution, int quality, boolean faceDetect, int displayArea) {
        info.setResolution(resolution);
        info.setQuality(quality);
        info.setReqFaceDetect(faceDetect);
        info.setDisplayArea(displayArea);
    }

    /**
     * Resends with the cached conference and does nothing until one has been received.
     */
    public void refreshLayout() {
        if(this.conferenceInfo != null) {
            requestGalleryLayout(conferenceInfo);
        }
    }


    /**
     * Keeps each video in the slot it held before. A cached slot whose participant is still
     * present takes the fresh entry, and a slot whose participant left takes the next pending
     * arrival, repeating the last one when they run out. For example, cache [A,B,C] with incoming
     * [A,C,D] yields [A,D,C], and the equal sizes leave it untouched afterwards. If no arrival is
     * pending, the old entry stays in place.
     */
    public List<VideoInfo> mergeVideoList(List<VideoInfo> videoInfoList) {
        // In guest mode, the flag is cleared and the incoming list becomes the cache unchanged.
        if (galleryState != null && galleryState.isGuestMode()){
            galleryState.setGuestMode(false);
            cachedVideos = videoInfoList;
            return videoInfoList;
        }
        int position = 0;
        if(pendingVideos != null) {
            pendingVideos.clear();
        }
        if (cachedVideos != null && cachedVideos.size() > 0) {
            for (int i = 0; i < cachedVideos.size(); i++) {
                if (matchVideo(cachedVideos.get(i), videoInfoList)) {
                    cachedVideos.set(i, lockedVideo);

                } else {
                    if (pendingVideos != null && pendingVideos.size() > 0) {
                        if (position == 0) {
                            cachedVideos.set(i, pendingVideos.get(0));
                            position++;
                        } else if (pendingVideos.size() > position) {
                            cachedVideos.set(i, pendingVideos.get(position));
                            position++;
                        } else if (pendingVideos.size() == position) {
                            cachedVideos.set(i, pendingVideos.get(position - 1));
                        }
                    }
                }
            }
            // When the cache is longer, incoming entries are appended, duplicates are dropped
            // while keeping first positions, and retainAll removes anything not equal to an
            // incoming entry. For example, cache [A,B,C] with incoming [A] ends as [A].
            if (cachedVideos.size() > videoInfoList.size()) {
                cachedVideos.addAll(videoInfoList);
                Set<VideoInfo> set = new LinkedHashSet<>(cachedVideos);
                cachedVideos = new ArrayList<>(set);
                cachedVideos.retainAll(videoInfoList);
            } else {
                // When the cache is shorter, incoming videos not already contained are appended at
                // the end; contains uses VideoInfo equality, not participantId.
                if (cachedVideos.size() < videoInfoList.size()) {
                    for (VideoInfo videoInfo : videoInfoList) {
                        if (!cachedVideos.contains(videoInfo))
                            cachedVideos.add(videoInfo);
                    }
                }
            }
        } else {
            cachedVideos = videoInfoList;
        }
        return cachedVideos;
    }

    /**
     * Scans the incoming list for the cached video's participantId and stores the hit in
     * lockedVideo. Entries passed before the hit that are neither pending nor already cached go
     * into pendingVideos, ready to fill a slot a departed participant freed. Entries after the hit
     * are not scanned in this call.
     */
    private boolean matchVideo(VideoInfo videoInfo, List<VideoInfo> videoInfoList) {
        boolean isExist = false;
        for (VideoInfo info : videoInfoList) {
            if (videoInfo.participantId == info.participantId) {
                lockedVideo = info;
                isExist = true;
                break;
            } else if(!pendingVideos.contains(info) && !isInCachedVideos(info)){
                pendingVideos.add(info);
            }
        }
        return isExist;
    }

    /**
     * Compares by participantId against the cache as rewritten so far, so a video already placed
     * in an earlier slot is not queued again.
     */
    private boolean isInCachedVideos(VideoInfo videoInfo){

        boolean isExist = false;
        for (VideoInfo video : cachedVideos) {
            if (videoInfo.participantId == video.participantId) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }
}
