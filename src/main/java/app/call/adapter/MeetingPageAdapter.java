/*
 * Drives a view pager of meeting video pages and is the single front through which the call screen
 * updates them. Call-wide state goes to every page already created: frame rate, local video, mute
 * and audio-only. Layout state goes only to the page at currentIndex and is also kept in fields.
 * setCurrentIndex replays those fields onto the newly current page and hands the listener over to
 * it. Speaker-page queries and commands go to list index 0, and hasContentSession decides from the
 * stored ConferenceInfo whether content is being shared.
 */
package app.call.adapter;

import android.log.L;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.valvirex.android.preferences.UiConfigPreferences;
import com.dalralia.call.bean.SortLayoutInfo;
import com.dalralia.call.widget.face.FaceView;
import com.dalralia.call.widget.video.VideoCell;

import io.jalrovik.rtc.model.meeting.VideoInfo;
import io.jalrovik.rtc.model.newlayout.ConferenceInfo;

import java.util.ArrayList;
import java.util.List;

import app.meeting.fragment.GalleryVideoFragment;
import app.meeting.fragment.MeetingVideoFragment;
import app.meeting.fragment.SpeakerVideoFragment;

/**
 * Holds one fragment per page. Index 0 is always a SpeakerVideoFragment and index 1 a
 * GalleryVideoFragment, both created in the constructor. Higher positions are gallery pages that
 * getItem(int) adds when first asked for. Every method that casts pages.get(0) to SpeakerVideoFragment
 * depends on this order. Values set through this adapter are kept in fields so they can be
 * replayed onto whichever page becomes current.
 */
public class MeetingPageAdapter extends FragmentPagerAdapter {

    private static final String TAG = "JalrovikMeetingAdapter";
    /**
     * List index equals page position; getItem(int) only appends, and nothing here removes or
     * reorders entries.
     */
    private List<MeetingVideoFragment> pages = new ArrayList<>();
    /**
     * This is what getCount() reports, not pages.size(). It starts at 1 and setPageCount caps it.
     */
    private int pageCount = 1;
    /**
     * These fields hold the last value handed to each setter. setCurrentIndex reads them back to
     * bring a newly current page up to date, so a setter still stores its value when no page
     * exists at currentIndex.
     */
    private int frameRate;
    private VideoInfo localVideoInfo;
    private boolean layoutLocked;
    private String chairmanUri;
    private SortLayoutInfo sortLayoutInfo;
    private ConferenceInfo conferenceInfo;
    private MeetingVideoFragment.MeetingVideoListener videoCallback;
    /**
     * Kept only for pages 0 and 1 and only for non-list updates; setRemoteVideoInfos clears it in
     * every other case.
     */
    private List<VideoInfo> remoteVideoInfos;
    /**
     * Starts at 0, the speaker page. It can point past pages.size() until getItem creates that
     * page, which is why per-page setters check the size first.
     */
    private int currentIndex;
    private int toolbarHeight;
    /**
     * Only stored; no page is told about it here.
     */
    private String lockedUri;
    private boolean fullScreen;
    private long contentTimestamp;
    private boolean annotating;

    /**
     * Each fragment is told its position right away, so pages 0 and 1 know their index before the
     * pager shows them.
     */
    public MeetingPageAdapter(FragmentManager fm) {
        super(fm);
        pages.add(new SpeakerVideoFragment());
        pages.add(new GalleryVideoFragment());
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setCurrentIndex(i);
        }
    }

    /**
     * Content counts only when at least two sessions are listed and one of them has type 1. For
     * example, sessions of types [0, 1] give true, while a single session of type 1 gives false
     * because the size check fails first.
     */
    private boolean hasContentSession() {
        if (null == conferenceInfo
                || conferenceInfo.getSessionList().size() < 2) {
            return false;
        }
        for (ConferenceInfo.SessionInfo sessionInfo : conferenceInfo.getSessionList()) {
            if (1 == sessionInfo.getSessionType()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the current page holds the listener and every other page gets null, so events come only
     * from the page on screen. The callback is kept so setCurrentIndex can move it to the new
     * page.
     */
    public void setVideoCallback(MeetingVideoFragment.MeetingVideoListener callback) {
        L.i(TAG, "setVideoCallback, callback : " + callback);
        this.videoCallback = callback;
        for (int i = 0; i < pages.size(); i++) {
            final MeetingVideoFragment fragment = pages.get(i);
            if (i != currentIndex) {
                fragment.setListener(null);
            } else {
                fragment.setListener(callback);
            }
        }
    }

    /**
     * Targets the speaker page whichever page is current.
     */
    public void setPreviewUri(String conferenceName) {
        SpeakerVideoFragment fragment = (SpeakerVideoFragment) pages.get(0);
        fragment.setCallerName(conferenceName);
    }

    /**
     * Returns 0 when the current position has no page yet, for example after setCurrentIndex(3)
     * before getItem(3) has run.
     */
    public long getCurrentMemberId() {
        if (pages.size() > currentIndex && pages.get(currentIndex) != null) {
            return pages.get(currentIndex).getActiveSpeakerPid();
        }
        return 0;
    }

    public String getChairmanUri() {
        return chairmanUri;
    }

    /**
     * Returns at once when the index is unchanged, so the replay below runs only on a real switch.
     */
    public void setCurrentIndex(int newIndex) {
        L.i(TAG, "setCurrentIndex, index : " + newIndex);
        if (currentIndex == newIndex) {
            return;
        }
        currentIndex = newIndex;
        // Pages other than the new current one receive resumeVideo then pauseVideo, so pauseVideo
        // is the last call they get; the current page is told its index and reset.
        for (int i = 0; i < pages.size(); i++) {
            MeetingVideoFragment fragment = pages.get(i);
            if (i != currentIndex) {
                fragment.resumeVideo();
                fragment.pauseVideo();
            } else {
                fragment.setCurrentIndex(currentIndex);
                fragment.resetVideo();
            }
        }
        // Each per-page setter below now reaches the new current page, so a value set while
        // another page was current arrives here.
        setFrameRate(frameRate);
        setMainPageVisible(fullScreen);
        setLayoutLocked(layoutLocked);
        setToolbarHeight(toolbarHeight);
        setChairmanUri(chairmanUri);
        setSortLayoutInfo(sortLayoutInfo);
        setVideoCallback(videoCallback);
        // With no local video info this passes false, and that reaches every created page.
        setAudioOnly(localVideoInfo != null && localVideoInfo.isAudioOnly);
        // Stored remote videos are replayed, forced, only on pages 0 and 1 and only while no
        // content is shared.
        if (remoteVideoInfos != null
                && currentIndex <= 1
                && !hasContentSession()) {
            setRemoteVideoInfos(remoteVideoInfos, false, true);
        }
        // setConferenceInfo also recomputes contentTimestamp, keeping it while content is still
        // listed.
        if (conferenceInfo != null) {
            setConferenceInfo(conferenceInfo);
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setToolbarHeight(int height) {
        L.i(TAG, "setToolbarHeight, height : " + height);
        toolbarHeight = height;
        if (pages.size() > currentIndex && pages.get(currentIndex) != null) {
            pages.get(currentIndex).setPageSize(height);
        }
    }

    /**
     * The count is capped at 1000 when infinite page flip is enabled in UiConfigPreferences, else
     * at 10; 15 with it off becomes 10. Values below 1 are kept as given, so 0 makes getCount
     * report 0 and getLayoutMode report 1.
     */
    public void setPageCount(int count) {
        L.i(TAG, "updatePageCount, count : " + count);
        pageCount = count;
        int maxSize = UiConfigPreferences.getInstance().isEnableInfinitePageFlip()
                ? 1000 : 10;
        if (pageCount > maxSize) {
            pageCount = maxSize;
        }
        // let the pager pick up the new count
        notifyDataSetChanged();
    }

    /**
     * Returns the locked participant id of the current page, or 0 when that page has not been
     * created.
     */
    public long getCurrentStreamId() {
        if (pages.size() > currentIndex && pages.get(currentIndex) != null) {
            return pages.get(currentIndex).getLockedPid();
        }
        return 0;
    }

    /**
     * Returns a copy, so callers can change it without touching the page's list. Returns null when
     * the page or its list is missing.
     */
    public ArrayList<VideoInfo> getOtherVideoInfos() {
        if (pages.size() > currentIndex && pages.get(currentIndex) != null) {
            List<VideoInfo> infos = pages.get(currentIndex).getRemoteVideoInfos();
            return infos == null ? null : new ArrayList<>(infos);
        }
        return null;
    }

    public void resetMainLayout() {
        SpeakerVideoFragment fragment = (SpeakerVideoFragment) pages.get(0);
        fragment.resetLayout();
    }

    public void clearMainLayout() {
        SpeakerVideoFragment fragment = (SpeakerVideoFragment) pages.get(0);
        fragment.unlockVideo();
    }

    public boolean isMainLayoutEmpty() {
        SpeakerVideoFragment fragment = (SpeakerVideoFragment) pages.get(0);
        return fragment.isLocalVideoShowing();
    }

    public boolean isAudioOnly() {
        if (this.localVideoInfo != null) {
            return this.localVideoInfo.isAudioOnly;
        }
        return false;
    }

    public boolean isLayoutLocked() {
        return layoutLocked;
    }

    public boolean hasRemoteVideos() {
        SpeakerVideoFragment fragment = (SpeakerVideoFragment) pages.get(0);
        return fragment.isPipShowing();
    }

    public boolean isMainPageActive() {
        SpeakerVideoFragment fragment = (SpeakerVideoFragment) pages.get(0);
        return fragment.isActiveSpeakerMode();
    }

    public boolean isMainPageFull() {
        SpeakerVideoFragment fragment = (SpeakerVideoFragment) pages.get(0);
        return fragment.isToolbarShowing();
    }

    public void showMainPage() {
        SpeakerVideoFragment fragment = (SpeakerVideoFragment) pages.get(0);
        fragment.clearContent();
    }

    public void hideMainPage() {
        SpeakerVideoFragment fragment = (SpeakerVideoFragment) pages.get(0);
        fragment.clearAll();
    }

    /**
     * Acts only on the current page and changes no stored field, so nothing is replayed after a
     * page switch.
     */
    public void unlockLayout() {
        L.i(TAG, "unlockLayout, currentIndex : " + currentIndex);
        if (pages.size() > currentIndex && pages.get(currentIndex) != null) {
            pages.get(currentIndex).releasePresenter();
        }
    }

    public void setLayoutLocked(boolean isLock) {
        layoutLocked = isLock;
        if (pages.size() > currentIndex && pages.get(currentIndex) != null) {
            pages.get(currentIndex).setLandscape(isLock);
        }
    }

    /**
     * The answer comes from the speaker page's setPageIndex, which both receives the index and
     * returns the result.
     */
    public boolean canShowPage(int index) {
        SpeakerVideoFragment fragment = (SpeakerVideoFragment) pages.get(0);
        return fragment.setPageIndex(index);
    }

    public void setFrameRate(int rate) {
        L.i(TAG, "setFrameRate, frameRate : " + rate + ", fragment.size : " + pages.size());
        frameRate = rate;
        // Sent to every existing page, not just the current one. A page created later by getItem(int)
        // gets the frame rate only when setCurrentIndex replays it.
        if (pages != null && pages.size() > 0) {
            for (MeetingVideoFragment fragment : pages) {
                fragment.setFrameRate(frameRate);
            }
        }
    }

    public void setMainLayoutData(Object entity) {
        SpeakerVideoFragment fragment = (SpeakerVideoFragment) pages.get(0);
        fragment.setPayload(entity);
    }

    /**
     * Unlike setFullScreen, this leaves the stored fullScreen flag alone, so the next page switch
     * applies that flag's value again.
     */
    public void setMainPageVisible(boolean visible) {
        if (pages.size() > currentIndex && pages.get(currentIndex) != null) {
            pages.get(currentIndex).setFullScreen(visible);
        }
    }

    /**
     * The stored local video info is changed in place before every page is told, so
     * getLocalVideoInfo then shows the new mute state. With no info stored, only the pages are
     * updated.
     */
    public void setAudioMuted(boolean mute) {
        if (this.localVideoInfo != null) {
            this.localVideoInfo.isAudioMuted = mute;
        }
        if (pages != null && pages.size() > 0) {
            for (MeetingVideoFragment fragment : pages) {
                fragment.setMuteLocalAudio(mute);
            }
        }
    }

    /**
     * Not stored, so a page that becomes current later does not receive these views.
     */
    public void setFaceViews(List<FaceView> faceViews) {
        if (pages.size() > currentIndex && pages.get(currentIndex) != null) {
            pages.get(currentIndex).setFaces(faceViews);
        }
    }

    /**
     * A position below pages.size() returns the cached fragment. Any other position creates a
     * GalleryVideoFragment for it and for every missing position below it, tells each its
     * position, and appends them in order, so the list index always matches the position. For
     * example, with 2 pages, position 2 lands at list index 2.
     */
    @Override
    public MeetingVideoFragment getItem(int position) {
        if (position < pages.size()) {
            return pages.get(position);
        }
        while (pages.size() <= position) {
            GalleryVideoFragment fragment = new GalleryVideoFragment();
            // The index is read before add, so it equals the slot the fragment takes. With 2 pages
            // and position 4, fragments for 2, 3 and 4 are made in that order.
            fragment.setCurrentIndex(pages.size());
            pages.add(fragment);
        }
        return pages.get(position);
    }

    /**
     * Returns null when the current page does not exist yet.
     */
    public VideoCell getMainVideoCell() {
        if (pages.size() > currentIndex && pages.get(currentIndex) != null) {
            return pages.get(currentIndex).getLocalVideoCell();
        }
        return null;
    }

    public void setMainPageName(String name) {
        if (pages.size() > currentIndex && pages.get(currentIndex) != null) {
            pages.get(currentIndex).setLocalDisplayName(name);
        }
    }

    /**
     * Speaker page only; the whiteboard handlers call this to hide its small tiles and show them
     * again.
     */
    public void setMainPageFlag(boolean visible) {
        SpeakerVideoFragment fragment = (SpeakerVideoFragment) pages.get(0);
        fragment.setPipVisible(visible);
    }

    public VideoInfo getLocalVideoInfo() {
        return localVideoInfo;
    }

    /**
     * Can be larger than pages.size(), because pages beyond the first two exist only once getItem(int)
     * has been asked for them.
     */
    @Override
    public int getCount() {
        return pageCount;
    }

    /**
     * Not stored, so it is not reapplied after a page switch.
     */
    public void setPageFlag(boolean active) {
        if (pages.size() > currentIndex && pages.get(currentIndex) != null) {
            pages.get(currentIndex).setActiveSpeakPage(active);
        }
    }

    public void setMainPageUri(String address) {
        SpeakerVideoFragment fragment = (SpeakerVideoFragment) pages.get(0);
        fragment.setSharedContent(address);
    }

    /**
     * Not stored, so it is not reapplied after a page switch.
     */
    public void setPageSharing(boolean isSharing) {
        if (pages.size() > currentIndex && pages.get(currentIndex) != null) {
            pages.get(currentIndex).setShareMode(isSharing);
        }
    }

    public void setSortLayoutInfo(SortLayoutInfo info) {
        sortLayoutInfo = info;
        if (pages.size() > currentIndex && pages.get(currentIndex) != null) {
            pages.get(currentIndex).setLayoutInfo(sortLayoutInfo);
        }
    }

    public void setChairmanUri(String uri) {
        L.i(TAG, "setChairmanUri, chairmanuri : " + uri + ", currentIndex : " + currentIndex);
        chairmanUri = uri;
        if (pages.size() > currentIndex && pages.get(currentIndex) != null) {
            pages.get(currentIndex).setChairmanUri(chairmanUri);
        }
    }

    public void setConferenceInfo(ConferenceInfo conferenceInfo) {
        L.i(TAG, "setConferenceInfo, currentIndex : " + currentIndex);
        // Stored before contentTimestamp is worked out, because hasContentSession reads this
        // field. The first call listing a content session records the current time, later ones
        // keep it, and one without content resets it to 0.
        this.conferenceInfo = conferenceInfo;
        // The time content sharing began, kept while a content session stays listed.
        contentTimestamp = !hasContentSession() ? 0L : contentTimestamp > 0L ? contentTimestamp : System.currentTimeMillis();
        if (pages.size() > currentIndex && pages.get(currentIndex) != null) {
            pages.get(currentIndex).setConferenceInfo(this.conferenceInfo);
        }
    }

    /**
     * Sent to every created page. A page created later by getItem does not receive it from
     * setCurrentIndex, which replays only the audio-only flag.
     */
    public void setLocalVideoInfo(VideoInfo localVideoInfo) {
        L.i(TAG, "setLocalVideoInfo, layoutInfo : " + localVideoInfo + ", fragment.size : " + pages.size());
        this.localVideoInfo = localVideoInfo;
        if (pages != null && pages.size() > 0) {
            for (MeetingVideoFragment fragment : pages) {
                fragment.setLocalVideoInfo(localVideoInfo);
            }
        }
    }

    public long getCurrentSessionId() {
        if (pages.size() > currentIndex && pages.get(currentIndex) != null) {
            return pages.get(currentIndex).getSecondaryPid();
        }
        return 0;
    }

    public void setRemoteVideoInfos(List<VideoInfo> infos, boolean list, boolean forced) {
        L.i(TAG, "setRemoteVideoInfos, layoutInfos.size : " + (infos != null ? infos.size() : null));
        // The list is kept only when page 0 or 1 is current and list is false. A gallery update on
        // page 2 therefore clears it, and switching back to page 0 replays nothing.
        this.remoteVideoInfos = (currentIndex == 0
                || currentIndex == 1) && !list ? infos : null;
        // Sort info is only logged, once per video; it does not change what the page receives.
        if (sortLayoutInfo != null
                && infos != null
                && infos.size() > 0) {
            for (VideoInfo videoInfo : infos) {
                L.i(TAG, "streamChanged.sortLayoutInfo.video : " + videoInfo.printSortInfo());
            }
        }
        if (pages.size() > currentIndex && pages.get(currentIndex) != null) {
            pages.get(currentIndex).setRemoteVideos(infos, list, forced);
        }
    }

    /**
     * The flag is stored for isAnnotating; only the speaker page is told.
     */
    public void setMainPageHidden(boolean isAnnotating) {
        annotating = isAnnotating;
        SpeakerVideoFragment fragment = (SpeakerVideoFragment) pages.get(0);
        fragment.setAnnotationVisible(isAnnotating);
    }

    /**
     * Updates the stored info in place, then passes both the mute flag and the reason to every
     * created page.
     */
    public void setVideoMute(boolean mute, String reason) {
        if (this.localVideoInfo != null) {
            this.localVideoInfo.isVideoMuted = mute;
            this.localVideoInfo.videoMuteReason = reason;
        }
        if (pages != null && pages.size() > 0) {
            for (MeetingVideoFragment fragment : pages) {
                fragment.setSpeakerStatus(mute, reason);
            }
        }
    }

    /**
     * setCurrentIndex also calls this with the stored value, which reaches pages created since the
     * last call.
     */
    public void setAudioOnly(boolean audioOnly) {
        if (this.localVideoInfo != null) {
            this.localVideoInfo.isAudioOnly = audioOnly;
        }
        if (pages != null && pages.size() > 0) {
            for (MeetingVideoFragment fragment : pages) {
                fragment.setAudioOnlyMode(audioOnly);
            }
        }
    }

    /**
     * Entries are only logged. The list, null included, goes to the speaker page alone.
     */
    public void addOtherVideoInfos(List<VideoInfo> cameraInfos) {
        if (cameraInfos != null) {
            for (VideoInfo cameraInfo : cameraInfos) {
                L.i(TAG, "addOtherVideoInfos, info : " + cameraInfo);
            }
        }
        SpeakerVideoFragment fragment = (SpeakerVideoFragment) pages.get(0);
        fragment.updateVideoInfos(cameraInfos);
    }

    /**
     * Goes to the speaker page whatever page is current.
     */
    public void removeVideoCell(VideoInfo layoutInfo, boolean needAnimation) {
        L.i(TAG, "removeOneVideoCell, currentIndex : " + currentIndex
                + ", uiShake : " + needAnimation
                + ", layoutinfo : " + layoutInfo);
        SpeakerVideoFragment fragment = (SpeakerVideoFragment) pages.get(0);
        fragment.setVideoInfo(layoutInfo, needAnimation);
    }

    public String getLockedUri() {
        return lockedUri;
    }

    /**
     * Only stored; getLockedUri and getForceLayoutUri both return it.
     */
    public void setLockedUri(String uri) {
        lockedUri = uri;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * Stores the flag for replay and for isContentFullScreen, then applies it to the current page.
     */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        setMainPageVisible(fullScreen);
    }

    public boolean isSharingContent() {
        return hasContentSession();
    }

    public long getContentTimestamp() {
        return contentTimestamp;
    }

    /** The uri every view is forced to show, the one lockVideoUri set; null when none is. */
    public String getForceLayoutUri() {
        return lockedUri;
    }

    /** 1 while the pager shows the speaker page alone, else 0 (speaker page plus gallery pages). */
    public int getLayoutMode() {
        return pageCount <= 1 ? 1 : 0;
    }

    /** A participant is locked full screen on the speaker page. */
    public boolean isSpeakerViewLocked() {
        return pages.get(0).getLockedPid() != 0;
    }

    public boolean isContentFullScreen() {
        return fullScreen && hasContentSession();
    }

    public boolean isAnnotating() {
        return annotating;
    }

    /** Remote content is listed and the conference allows annotating it. */
    public boolean canAnnotate() {
        // hasContentSession returns false for null conference info and is checked first, so
        // isAnnotationEnable is reached only with info present.
        return hasContentSession() && conferenceInfo.isAnnotationEnable();
    }

    /**
     * The video filling the speaker page: the locked participant, else the active speaker, else
     * the first remote video; its feccOri bit 0x0010 tells zoom.
     */
    public boolean isFeccZoomSupported() {
        MeetingVideoFragment fragment = pages.get(0);
        List<VideoInfo> infos = fragment.getRemoteVideoInfos();
        if (infos == null) {
            return false;
        }
        // A locked participant wins over the active speaker; when both are 0, pid is 0.
        long pid = fragment.getLockedPid() != 0 ? fragment.getLockedPid() : fragment.getActiveSpeakerPid();
        VideoInfo main = null;
        for (VideoInfo info : infos) {
            // The first non-content video is taken as a fallback and replaced when one matches
            // pid, which ends the loop. For [A pid 5, content, B pid 7] and pid 7 the result is B;
            // for pid 9 it stays A.
            if (!info.isContent && (main == null || info.participantId == pid)) {
                main = info;
                if (info.participantId == pid) {
                    break;
                }
            }
        }
        // Example: feccOri 0x0011 has bit 0x0010 set, so zoom is supported; 0x0001 does not.
        return main != null && (main.feccOri & 0x0010) != 0;
    }

    /**
     * Only logs the sender; no page is updated.
     */
    public void onAnnotationReceipt(String sentBy) {
        L.i(TAG, "onAnnotationReceipt, sentBy : " + sentBy);
    }

    /** The whiteboard fills the speaker page: its small tiles hide until it stops. */
    public void onWhiteboardStart() {
        setMainPageFlag(false);
        ((SpeakerVideoFragment) pages.get(0)).setWhiteboardShowing(true);
    }

    /**
     * Undoes onWhiteboardStart with the opposite values, in the same order.
     */
    public void onWhiteboardStop() {
        setMainPageFlag(true);
        ((SpeakerVideoFragment) pages.get(0)).setWhiteboardShowing(false);
    }
}
