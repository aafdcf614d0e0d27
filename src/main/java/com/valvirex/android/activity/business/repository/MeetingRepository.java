/*
 * Keeps the state of a meeting-booking screen in LiveData holders and fills it from three REST
 * calls whose callbacks are moved to the Android main thread. getEnterpriseMeetingRoomInfo feeds
 * getMeetingInfoResult, which turns the server's room list into ConferenceRoomInfo entries, orders
 * them with sortConferenceRoom, picks a recommended room and publishes the list together with its
 * number, description and flags. scheduledMeetings books a meeting, and on success
 * scheduledMeetingsResult clears the user's room pick and calls getCopyLinkContentApi with the
 * booked number and the stored end time; that result lands in shareUrl and contentModel.
 * setActivity must run before any response arrives, because room descriptions and toasts are built
 * through that activity.
 */
package com.valvirex.android.activity.business.repository;

import android.app.Activity;
import android.log.L;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valvirex.android.R;
import com.valvirex.android.model.MeetingRoomInfo;
import com.valvirex.android.net.bean.RandomConfResponse;
import com.valvirex.android.observer.ApiObserver;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.CopyLinkContentModel;
import com.valvirex.android.rest.model.ScheduleMeetingParams;
import com.evteto.meeting.ConferenceRoomInfo;
import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.net.util.RequestBodies;
import com.jalrovik.net.manager.RestManager;
import unnamed.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.HttpException;

/**
 * Every holder here is written with setValue, which LiveData only allows on the main thread; the
 * requests below switch their callbacks to it, and the public setters must be called from it too.
 */
public class MeetingRepository {


    private static final String TAG = "MeetingRepository";
    /**
     * Source of string resources for room descriptions and the context of every toast; it stays
     * null until setActivity, so it must be set before any request is started.
     */
    private Activity mActivity;

    /**
     * True from the start of getEnterpriseMeetingRoomInfo until getMeetingInfoResult runs, which
     * happens on success and on both error paths.
     */
    protected MutableLiveData<Boolean> mIsUpdating = new MutableLiveData<>();
    /**
     * Read only after a successful booking, where it is passed as the end time to
     * getCopyLinkContentApi, so setMeetingEndTime has to be called before scheduledMeetings.
     */
    protected MutableLiveData<String> meetingEndTime = new MutableLiveData<>();
    /**
     * Decides which number the share-link request uses after a booking: randomConfNumber when
     * true, recommendNumber when false.
     */
    protected MutableLiveData<Boolean> isRandomMeeting = new MutableLiveData<>();

    /**
     * Meeting number of the room currently offered; written by the default choice, by the refresh
     * of a user pick, by the fallback personal room, or directly through setRecommendNumber.
     */
    private MutableLiveData<String> recommendNumber = new MutableLiveData<>();
    /**
     * Number returned in the data of a successful booking.
     */
    private MutableLiveData<String> randomConfNumber = new MutableLiveData<>();
    /**
     * Copied from the chosen room's ConferenceRoomInfo; getNeedConferencePwd reads an unset value
     * as 0.
     */
    private MutableLiveData<Integer> needConferencePwd = new MutableLiveData<>();
    /**
     * getMeetingInfoResult reuses the list object held here, clearing and refilling it in place
     * before publishing it again.
     */
    private MutableLiveData<List<ConferenceRoomInfo>> conferenceInfoList = new MutableLiveData<>();
    private MutableLiveData<Boolean> isPersonMeeting = new MutableLiveData<>();
    /**
     * Display name, a space and the room description of the chosen room, shortened to four name
     * characters plus an ellipsis when the whole text passes 23 characters.
     */
    private MutableLiveData<String> showMeetingContent = new MutableLiveData<>();
    /**
     * Together with selectConferenceInfo marks a room picked by the user; getMeetingInfoResult
     * keeps that pick across refreshes, and a successful booking resets both.
     */
    private MutableLiveData<Boolean> isChooseMeeting = new MutableLiveData<>();
    private MutableLiveData<ConferenceRoomInfo> selectConferenceInfo = new MutableLiveData<>();
    /**
     * The chosen room's isBusy value, where 0 means idle in the selection logic below; unset reads
     * as 0.
     */
    private MutableLiveData<Integer> conferenceStatus = new MutableLiveData<>();
    /**
     * Set to true at the end of every getMeetingInfoResult call, including the error paths and an
     * empty result, so observers learn that a refresh has finished.
     */
    private MutableLiveData<Boolean> updateRecordMeetingRoom = new MutableLiveData<>();

    private MutableLiveData<String> shareUrl = new MutableLiveData<>();
    private MutableLiveData<CopyLinkContentModel> contentModel = new MutableLiveData<>();
    private MutableLiveData<String> scheduledEventId = new MutableLiveData<>();

    /**
     * Personal room used only when the room request ends in an error and getMeetingInfoResult
     * receives null.
     */
    private CloudMeetingRoom cloudMeetingRoom;
    /**
     * Scratch holder for the description built for each room in the loop; afterwards it holds the
     * description of the last room chosen.
     */
    private String meetingRoomDes;


    /**
     * isChooseMeeting and isRandomMeeting are unboxed without a null check in getMeetingInfoResult
     * and scheduledMeetingsResult; starting all three flags at false keeps those reads from
     * meeting null.
     */
    public MeetingRepository() {
        isPersonMeeting.setValue(false);
        isChooseMeeting.setValue(false);
        isRandomMeeting.setValue(false);
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public LiveData<String> getShareUrlLiveData() {
        return shareUrl;
    }

    public LiveData<Boolean> getIsUpdateLiveData() {
        return mIsUpdating;
    }

    public LiveData<Boolean> getUpdateRecordMeetingRoomLiveData() {
        return updateRecordMeetingRoom;
    }

    public List<ConferenceRoomInfo> getConferenceInfoList(){
        return conferenceInfoList.getValue();
    }

    public ConferenceRoomInfo getSelectConferenceInfo(){
        return selectConferenceInfo.getValue();
    }

    public CopyLinkContentModel getContentModel(){
        return contentModel.getValue();
    }

    /**
     * An unset holder reads as false here, and getIsChooseMeeting below does the same.
     */
    public boolean getIsPersonMeeting() {
        return isPersonMeeting.getValue() != null && isPersonMeeting.getValue();
    }

    public boolean getIsChooseMeeting() {
        return isChooseMeeting.getValue() != null && isChooseMeeting.getValue();
    }

    /**
     * Both int getters return 0 while their holder has never been set.
     */
    public int getConferenceStatus() {
        return conferenceStatus.getValue() != null ? conferenceStatus.getValue() : 0;
    }

    public int getNeedConferencePwd() {
        return needConferencePwd.getValue() != null ? needConferencePwd.getValue() : 0;
    }

    public String getRecommendNumber() {
        return recommendNumber.getValue();
    }
    public String getRandomConfNumber() {
        return randomConfNumber.getValue();
    }
    public String getScheduledEventId() {
        return scheduledEventId.getValue();
    }

    public String getShowMeetingContent() {
        return showMeetingContent.getValue();
    }

    public String getShareUrl() {
        return shareUrl.getValue();
    }

    public void setIsPersonMeeting(boolean isPersonMeeting) {
        this.isPersonMeeting.setValue(isPersonMeeting);
    }

    public void setIsChooseMeeting(boolean isChooseMeeting) {
        this.isChooseMeeting.setValue(isChooseMeeting);
    }

    public void setConferenceStatus(int conferenceStatus) {
        this.conferenceStatus.setValue(conferenceStatus);
    }

    public void setNeedConferencePwd(int conferencePwd) {
        this.needConferencePwd.setValue(conferencePwd);
    }

    public void setRecommendNumber(String recommendNumber) {
        this.recommendNumber.setValue(recommendNumber);
    }
    public void setRandomConfNumber(String randomConfNumber) {
        this.randomConfNumber.setValue(randomConfNumber);
    }

    public void setShowMeetingContent(String showMeetingContent) {
        this.showMeetingContent.setValue(showMeetingContent);
    }
    public void setCloudMeetingRoom(CloudMeetingRoom cloudMeetingRoom) {
        this.cloudMeetingRoom = cloudMeetingRoom;
    }
    public void setConferenceInfoList(List<ConferenceRoomInfo> conferenceInfoList) {
        this.conferenceInfoList.setValue(conferenceInfoList);
    }
    public void setSelectConferenceInfo(ConferenceRoomInfo selectConferenceInfo) {
        this.selectConferenceInfo.setValue(selectConferenceInfo);
    }

    /**
     * Turns a room response into ConferenceRoomInfo entries, sorts them, picks a default room and
     * then lets an earlier user pick override it if that room is still idle; null, passed on every
     * error path, instead builds one entry from cloudMeetingRoom when that is set.
     */
    private void getMeetingInfoResult(MeetingRoomInfo meetingRoomInfo) {
        // Cleared first so the loading state ends even when nothing else gets built.
        mIsUpdating.setValue(false);
        List<ConferenceRoomInfo> conferenceRoomInfos = conferenceInfoList.getValue();
        if (conferenceRoomInfos == null) {
            conferenceRoomInfos = new ArrayList<>();
        }
        // Rooms from the previous refresh are dropped so the published list never mixes old and
        // new entries.
        conferenceRoomInfos.clear();
        if (meetingRoomInfo != null) {
            List<MeetingRoomInfo.DataBean.EnterpriseMeetingRoomListBean> enterpriseMeetingRoomList = meetingRoomInfo.getData().getEnterpriseMeetingRoomList();
            if (enterpriseMeetingRoomList != null && enterpriseMeetingRoomList.size() > 0) {
                for (MeetingRoomInfo.DataBean.EnterpriseMeetingRoomListBean bean : enterpriseMeetingRoomList) {
                    // Rooms whose charge type is "cash" get the number plus the charge_by_minite
                    // text. Other rooms use the session type and fixedorShare: person with "0"
                    // uses persion_meeting_square, enterprise with "0" uses
                    // enterprise_meeting_square, and "1" uses share_meeting_square for either,
                    // each formatted with the session count. Any other combination leaves only the
                    // number; e.g. number "800123", type "person", fixedorShare "1", session 50
                    // gives "800123" followed by share_meeting_square formatted with "50".
                    if ("cash".equals(bean.getChargeType())) {
                        meetingRoomDes = bean.getMeetingNumber() + mActivity.getString(R.string.charge_by_minite);
                    } else {
                        meetingRoomDes = bean.getMeetingNumber();
                        if (!TextUtils.isEmpty((bean.getSessionType())) && bean.getSessionType()
                                .equals("person")) {
                            if ("0".equals(bean.getFixedorShare())) {
                                meetingRoomDes = bean.getMeetingNumber() + mActivity
                                        .getString(
                                                R.string.persion_meeting_square,
                                                String.valueOf(bean.getSession()));
                            } else if ("1".equals(bean.getFixedorShare())) {
                                meetingRoomDes = bean.getMeetingNumber() + mActivity
                                        .getString(R.string.share_meeting_square,
                                                String.valueOf(bean.getSession()));
                            }
                        } else if (!TextUtils.isEmpty(bean.getSessionType()) && bean
                                .getSessionType().equals("enterprise")) {
                            if ("0".equals(bean.getFixedorShare())) {
                                meetingRoomDes = bean.getMeetingNumber() + mActivity
                                        .getString(R.string.enterprise_meeting_square,
                                                String.valueOf(bean.getSession()));
                            } else if ("1".equals(bean.getFixedorShare())) {
                                meetingRoomDes = bean.getMeetingNumber() + mActivity
                                        .getString(R.string.share_meeting_square,
                                                String.valueOf(bean.getSession()));
                            }
                        }
                    }
                    // The description stored here is later the key that matches a user's pick
                    // against the refreshed list.
                    ConferenceRoomInfo conferenceRoomInfo = new ConferenceRoomInfo();
                    conferenceRoomInfo.setDisplayName(bean.getDisplayName());
                    conferenceRoomInfo.setEnterpriseId(bean.getEnterpriseId());
                    conferenceRoomInfo.setMeetingNumber(bean.getMeetingNumber());
                    conferenceRoomInfo.setConferenceNumberType(bean.getConferenceNumberType());
                    conferenceRoomInfo.setMeetingRoomId(bean.getId());
                    conferenceRoomInfo.setSession(bean.getSession());
                    conferenceRoomInfo.setSessionType(bean.getSessionType());
                    conferenceRoomInfo.setMeetingRoomDes(meetingRoomDes);
                    conferenceRoomInfo.setIsBusy(bean.getIsBusy());
                    conferenceRoomInfo.setNeedConferencePwd(bean.getNeedConferencePwd());
                    conferenceRoomInfos.add(conferenceRoomInfo);
                }
                // Sorting has to come before the choice below, which reads positions 0 and 1 of
                // the sorted list.
                sortConferenceRoom(conferenceRoomInfos);
                //排序之后默认选择第一个未占用的会议室
                if (conferenceRoomInfos != null && conferenceRoomInfos.size() > 0) {
                    // Both stay null for a one-room list, which sends an idle room straight to the
                    // last branch of the loop.
                    ConferenceRoomInfo conferenceInfoFirst = null;
                    ConferenceRoomInfo conferenceInfoSecond = null;
                    if (conferenceRoomInfos.size() > 1) {
                        conferenceInfoFirst = conferenceRoomInfos.get(0);
                        conferenceInfoSecond = conferenceRoomInfos.get(1);
                    }
                    //默认选择第一个非忙的会议室 1.人人会议室默认选择优先级最高 2.如果优先级相同看占用率人数多的
                    for (ConferenceRoomInfo conferenceRoomInfo : conferenceRoomInfos) {
                        // The first idle room ends the loop, but which room is chosen depends on
                        // the first two sorted rooms: if the first has at least the second's
                        // session count the current idle room is chosen, otherwise the second room
                        // is. E.g. sorted [person busy session 5, enterprise idle session 50]: the
                        // busy person room is chosen first, then at the idle enterprise room 5 <
                        // 50 picks the second room, that same enterprise room, and isPersonMeeting
                        // becomes false.
                        if (conferenceRoomInfo.getIsBusy() == 0) {
                            if (conferenceInfoFirst != null && conferenceInfoSecond != null) {
                                if (conferenceInfoFirst.getSession() >= conferenceInfoSecond
                                        .getSession()) {
                                    recommendNumber.setValue(conferenceRoomInfo.getMeetingNumber());
                                    conferenceStatus.setValue(conferenceRoomInfo.getIsBusy());
                                    needConferencePwd
                                            .setValue(conferenceRoomInfo.getNeedConferencePwd());
                                    meetingRoomDes = conferenceRoomInfo.getMeetingRoomDes();
                                    showMeetingContent.setValue(
                                            conferenceRoomInfo.getDisplayName() + " "
                                                    + conferenceRoomInfo.getMeetingRoomDes());
                                    // Only "person" and "enterprise" change the flag; any other
                                    // type leaves the previous value.
                                    if (conferenceRoomInfo.getSessionType().equals("person")) {
                                        isPersonMeeting.setValue(true);
                                    } else if (conferenceRoomInfo.getSessionType()
                                            .equals("enterprise")) {
                                        isPersonMeeting.setValue(false);
                                    }
                                    // Example: display name "Engineering" (11 characters) and a
                                    // 15-character description make 27 characters, which is over
                                    // 23, so the text becomes "Engi… " plus the description.
                                    if (showMeetingContent.getValue().length() > 23
                                            && conferenceRoomInfo.getDisplayName().length() >= 5) {
                                        showMeetingContent.setValue(
                                                conferenceRoomInfo.getDisplayName().substring(0, 4)
                                                        + "… "
                                                        + conferenceRoomInfo.getMeetingRoomDes());
                                    }
                                } else {
                                    recommendNumber.setValue(conferenceInfoSecond.getMeetingNumber());
                                    conferenceStatus
                                            .setValue(conferenceInfoSecond.getIsBusy());
                                    needConferencePwd
                                            .setValue(conferenceInfoSecond.getNeedConferencePwd());
                                    meetingRoomDes = conferenceInfoSecond.getMeetingRoomDes();
                                    showMeetingContent.setValue(
                                            conferenceInfoSecond.getDisplayName() + " "
                                                    + conferenceInfoSecond.getMeetingRoomDes());
                                    // The second room is always marked as not personal on this
                                    // path, whatever its session type.
                                    isPersonMeeting.setValue(false);
                                    if (showMeetingContent.getValue().length() > 23
                                            && conferenceInfoSecond.getDisplayName()
                                            .length() >= 5) {
                                        showMeetingContent.setValue(
                                                conferenceInfoSecond.getDisplayName()
                                                        .substring(0, 4)
                                                        + "… "
                                                        + conferenceInfoSecond
                                                        .getMeetingRoomDes());
                                    }
                                }
                                break;
                            } else if (conferenceInfoSecond != null) {
                                recommendNumber.setValue(conferenceInfoSecond.getMeetingNumber());
                                conferenceStatus.setValue(conferenceInfoSecond.getIsBusy());
                                needConferencePwd.setValue(conferenceInfoSecond.getNeedConferencePwd());
                                meetingRoomDes = conferenceInfoSecond.getMeetingRoomDes();
                                showMeetingContent.setValue(
                                        conferenceInfoSecond.getDisplayName() + " "
                                                + conferenceInfoSecond.getMeetingRoomDes());
                                isPersonMeeting.setValue(false);
                                if (showMeetingContent.getValue().length() > 23
                                        && conferenceInfoSecond.getDisplayName().length() >= 5) {
                                    showMeetingContent.setValue(
                                            conferenceInfoSecond.getDisplayName()
                                                    .substring(0, 4)
                                                    + "… "
                                                    + conferenceInfoSecond.getMeetingRoomDes());
                                }
                                break;
                            } else {
                                // Reached when fewer than two rooms exist, so the idle room found
                                // is chosen as it is.
                                recommendNumber.setValue(conferenceRoomInfo.getMeetingNumber());
                                conferenceStatus.setValue(conferenceRoomInfo.getIsBusy());
                                needConferencePwd.setValue(conferenceRoomInfo.getNeedConferencePwd());
                                meetingRoomDes = conferenceRoomInfo.getMeetingRoomDes();
                                showMeetingContent.setValue(
                                        conferenceRoomInfo.getDisplayName() + " "
                                                + conferenceRoomInfo.getMeetingRoomDes());
                                if (conferenceRoomInfo.getSessionType().equals("person")) {
                                    isPersonMeeting.setValue(true);
                                } else if (conferenceRoomInfo.getSessionType().equals("enterprise")) {
                                    isPersonMeeting.setValue(false);
                                }
                                if (showMeetingContent.getValue().length() > 23
                                        && conferenceRoomInfo.getDisplayName().length() >= 5) {
                                    showMeetingContent.setValue(
                                            conferenceRoomInfo.getDisplayName().substring(0, 4)
                                                    + "… "
                                                    + conferenceRoomInfo.getMeetingRoomDes());
                                }
                                break;
                            }
                        } else if (conferenceRoomInfo.getSessionType().equals("person")) {
                            //如果人人会议室被占用,默认选择一个人人会议室
                            recommendNumber.setValue(conferenceRoomInfo.getMeetingNumber());
                            // Busy person rooms are chosen without breaking, so each one met
                            // before the first idle room replaces the previous choice, and an idle
                            // room later can still override it; busy rooms of other types are
                            // never chosen. If no room is idle, the last busy person room stays
                            // chosen.
                            conferenceStatus.setValue(conferenceRoomInfo.getIsBusy());
                            needConferencePwd.setValue(conferenceRoomInfo.getNeedConferencePwd());
                            meetingRoomDes = conferenceRoomInfo.getMeetingRoomDes();
                            isPersonMeeting.setValue(true);
                            showMeetingContent.setValue(
                                    conferenceRoomInfo.getDisplayName() + " "
                                            + conferenceRoomInfo.getMeetingRoomDes());
                            if (showMeetingContent.getValue().length() > 23
                                    && conferenceRoomInfo.getDisplayName().length() >= 5) {
                                showMeetingContent.setValue(
                                        conferenceRoomInfo.getDisplayName().substring(0, 4)
                                                + "… "
                                                + conferenceRoomInfo.getMeetingRoomDes());
                            }
                        }
                    }
                }
                //如果有选择在列表中点击选择时候机型刷新
                if (conferenceRoomInfos != null && conferenceRoomInfos.size() > 0) {
                    // Runs after the default choice so that a user pick overrides it.
                    for (ConferenceRoomInfo conferenceRoomInfo : conferenceRoomInfos) {
                        // A pick is matched by description, not by id, and only while the matching
                        // refreshed room is idle; if it is now busy, the default choice above
                        // stays in place.
                        if (selectConferenceInfo.getValue() != null
                                && isChooseMeeting.getValue()
                                && conferenceRoomInfo.getMeetingRoomDes()
                                .equals(selectConferenceInfo.getValue().getMeetingRoomDes())
                                && conferenceRoomInfo.getIsBusy() == 0) {
                            L.i(TAG, "isBusy:" + conferenceRoomInfo.getIsBusy()
                                    + "meetingresult: " + conferenceRoomInfo.getMeetingRoomDes());
                            // Updates the held selected object itself, so callers of
                            // getSelectConferenceInfo see the refreshed busy and password values.
                            selectConferenceInfo.getValue().setIsBusy(conferenceRoomInfo.getIsBusy());
                            selectConferenceInfo.getValue()
                                    .setNeedConferencePwd(conferenceRoomInfo.getNeedConferencePwd());
                            conferenceStatus.setValue(selectConferenceInfo.getValue().getIsBusy());
                            needConferencePwd
                                    .setValue(selectConferenceInfo.getValue().getNeedConferencePwd());
                            recommendNumber.setValue(selectConferenceInfo.getValue().getMeetingNumber());
                            if (conferenceRoomInfo.getSessionType().equals("person")) {
                                isPersonMeeting.setValue(true);
                            } else if (conferenceRoomInfo.getSessionType().equals("enterprise")) {
                                isPersonMeeting.setValue(false);
                            }
                            showMeetingContent.setValue(
                                    selectConferenceInfo.getValue().getDisplayName() + " "
                                            + selectConferenceInfo.getValue().getMeetingRoomDes());
                            if (showMeetingContent.getValue().length() > 23
                                    && selectConferenceInfo.getValue().getDisplayName().length() >= 5) {
                                showMeetingContent.setValue(
                                        selectConferenceInfo.getValue().getDisplayName().substring(0, 4)
                                                + "… "
                                                + selectConferenceInfo.getValue()
                                                .getMeetingRoomDes());
                            }
                            break;
                        }
                    }
                }
            }

        } else {
            // 如果未获取到企业会议室使用个人会议室
            if(cloudMeetingRoom != null) {
                // The fallback room is idle, needs no password and uses its meeting number as its
                // description, so it is marked personal and becomes the only list entry.
                String displayName = cloudMeetingRoom.getDisplayName();
                recommendNumber.setValue(cloudMeetingRoom.getMeetingNumber());
                ConferenceRoomInfo conferenceRoomInfo = new ConferenceRoomInfo();
                conferenceRoomInfo.setSessionType("person");
                conferenceRoomInfo.setMeetingNumber(recommendNumber.getValue());
                conferenceRoomInfo.setMeetingRoomDes(recommendNumber.getValue());
                conferenceRoomInfo.setDisplayName(displayName);
                conferenceRoomInfo.setIsBusy(0);
                conferenceRoomInfo.setNeedConferencePwd(0);
                conferenceRoomInfos.add(conferenceRoomInfo);
                showMeetingContent.setValue(displayName + " " + recommendNumber.getValue());
                if (showMeetingContent.getValue().length() > 23 && displayName.length() >= 5) {
                    // Unlike the other shortened texts, no space follows the ellipsis here.
                    showMeetingContent.setValue(displayName.substring(0, 4) + "…" + recommendNumber.getValue());
                }
                conferenceStatus.setValue(0);
                isPersonMeeting.setValue(true);
                needConferencePwd.setValue(0);
            }

        }
        // Published even when empty, so observers always get the result of this refresh.
        conferenceInfoList.setValue(conferenceRoomInfos);
        updateRecordMeetingRoom.setValue(true);
    }

    /**
     * 根据三个元素来排序会议室类型>忙闲度>人数
     *
     * @param conferenceRoomInfos 待排序的会议室列表
     */
    public void sortConferenceRoom(List<ConferenceRoomInfo> conferenceRoomInfos) {
        // Orders person rooms before enterprise rooms, then idle before busy (lower isBusy first),
        // then larger session counts first. E.g. [enterprise idle 50, person busy 10, person idle
        // 20, person idle 100] becomes [person idle 100, person idle 20, person busy 10,
        // enterprise idle 50]. Collections.sort is stable, so rooms that compare equal keep their
        // server order.
        Collections.sort(conferenceRoomInfos, new Comparator<ConferenceRoomInfo>() {
            @Override
            public int compare(ConferenceRoomInfo conferenceInfoL,
                    ConferenceRoomInfo conferenceInfoR) {
                final int BEFORE = -1;
                final int EQUAL = 0;
                final int AFTER = 1;
                // A missing session type makes equals throw a NullPointerException, which is
                // caught here so that pair counts as equal instead of failing the sort.
                try {
                    //人人会议室在企业会议室前面
                    if (conferenceInfoL.getSessionType().equals("enterprise") && conferenceInfoR
                            .getSessionType().equals("person")) {
                        return AFTER;
                    } else if (conferenceInfoL.getSessionType().equals("person")
                            && conferenceInfoR
                            .getSessionType().equals("enterprise")) {
                        return BEFORE;
                    } else if (conferenceInfoL.getIsBusy() > conferenceInfoR.getIsBusy()) {
                        return AFTER;
                    } else if (conferenceInfoL.getIsBusy() < conferenceInfoR.getIsBusy()) {
                        return BEFORE;
                    } else if (conferenceInfoL.getSession() < conferenceInfoR.getSession()) {
                        return AFTER;
                    } else if (conferenceInfoL.getSession() > conferenceInfoR.getSession()) {
                        return BEFORE;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return EQUAL;

            }
        });

    }
    public void getEnterpriseMeetingRoomInfo(String query, boolean ascending, int page, int limit,
            String orderProperty, String order) {
        // Raised before the request so observers can show loading until getMeetingInfoResult
        // clears it.
        mIsUpdating.setValue(true);
        // The request runs on the io scheduler and its callbacks on the main thread, which the
        // setValue calls inside getMeetingInfoResult need.
        RestManager.getInstance()
                .getEnterpriseMeetingRoomInfo(query, ascending, page, limit, orderProperty, order, "android")
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("getEnterpriseMeetingRoomInfo") {

                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        // Both error paths pass null, so the personal-room fallback is used and
                        // the loading flag is still cleared.
                        getMeetingInfoResult(null);
                    }

                    @Override
                    public void onHttpError(HttpException exception, String errorCode,
                            boolean isGeneralError) {
                        super.onHttpError(exception, errorCode, isGeneralError);
                        getMeetingInfoResult(null);
                    }

                    @Override
                    public void onNext(Object data, boolean isCache) {
                        super.onNext(data, isCache);
                        // Only deliveries flagged isCache are handled; any other delivery is
                        // ignored and leaves the loading flag set.
                        if (isCache) {
                            // The untyped payload is round-tripped through JSON to map it onto
                            // MeetingRoomInfo.
                            String json = JsonUtils.toJson(data);
                            MeetingRoomInfo meetingRoomInfo = JsonUtils
                                    .fromJson(json, MeetingRoomInfo.class);
                            getMeetingInfoResult(meetingRoomInfo);
                        }
                    }
                });
    }


    /**
     * A null bean, which both error paths pass, shows an error toast and leaves the previous share
     * data in place; otherwise the model and its share URL are published.
     */
    private void handleCopyLinkContent(CopyLinkContentModel bean) {

        if(contentModel == null || bean == null){
            ToastUtil.showToast(mActivity, R.string.confluence_error_msg, Toast.LENGTH_SHORT);
            return;
        }

        contentModel.setValue(bean);
        shareUrl.setValue(bean.getShareUrl());
    }

    public void getCopyLinkContentApi(String meetingNumber,String endTime,String eventId) {
        // No callback here touches mIsUpdating, so this request shows no loading state; the third
        // path argument is passed as null.
        RestManager.getInstance().getDetailWithPath(meetingNumber,endTime,null,eventId)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("getCopyLinkContent") {

                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        handleCopyLinkContent(null);
                    }

                    @Override
                    public void onHttpError(HttpException exception, String errorCode,
                            boolean isGeneralError) {
                        super.onHttpError(exception, errorCode, isGeneralError);
                        handleCopyLinkContent(null);
                    }

                    @Override
                    public void onNext(Object data, boolean isCache) {
                        super.onNext(data, isCache);
                        if (isCache) {
                            String json = JsonUtils.toJson(data);
                            CopyLinkContentModel bean = JsonUtils.fromJson(json, CopyLinkContentModel.class);
                            handleCopyLinkContent(bean);
                        }

                    }
                });

    }

    public void scheduledMeetings(String to, long blockTimes, ScheduleMeetingParams params) {
        // The params object is serialized into the request body by RequestBodies.create; the
        // response is then mapped onto RandomConfResponse the same way as the room response.
        RestManager.getInstance().scheduleMeeting(to, blockTimes, RequestBodies.create(params))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("scheduledMeetings") {

                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        scheduledMeetingsResult(null);
                    }

                    @Override
                    public void onHttpError(HttpException exception, String errorCode,
                            boolean isGeneralError) {
                        super.onHttpError(exception, errorCode, isGeneralError);
                        scheduledMeetingsResult(null);
                    }

                    @Override
                    public void onNext(Object data, boolean isCache) {
                        super.onNext(data, isCache);
                        // As with the other requests, only deliveries flagged isCache reach
                        // scheduledMeetingsResult.
                        if (isCache) {
                            String json = JsonUtils.toJson(data);
                            RandomConfResponse randomConfResponse = JsonUtils
                                    .fromJson(json, RandomConfResponse.class);
                            scheduledMeetingsResult(randomConfResponse);
                        }
                    }
                });

    }

    /**
     * A null response, from either error path, shows the generic failure toast. Each listed error
     * code shows its own message and leaves the room pick and numbers untouched; any other code
     * counts as success.
     */
    private void scheduledMeetingsResult(RandomConfResponse randomConfResponse) {
        L.i(TAG, "scheduledMeetingsResult：" + randomConfResponse);
        if(randomConfResponse != null){
            // Codes are compared as plain numbers, and the checks run in a fixed order, so only
            // the first match shows a message.
            if (500002 == randomConfResponse.getErrorCode()) {
                ToastUtil.showMessage(mActivity, R.string.edit_error_invalid_time_interval);

            } else if (500008
                    == randomConfResponse.getErrorCode()) {
                ToastUtil.showMessage(mActivity, R.string.edit_error_specified_number_notexist);

            } else if (500001
                    == randomConfResponse.getErrorCode()) {
                ToastUtil.showMessage(mActivity, R.string.edit_error_time_conflict);

            } else if (500007
                    == randomConfResponse.getErrorCode()) {
                ToastUtil.showMessage(mActivity, R.string.edit_error_cloudmeetingroom_empty);

            } else if (500010
                    == randomConfResponse.getErrorCode()) {
                ToastUtil.showMessage(mActivity, R.string.edit_meeting_no_permission);

            } else if (900004
                    == randomConfResponse.getErrorCode()) {
                ToastUtil.showMessage(mActivity, R.string.conference_occupied_pleact_change);
            } else {
                //预约成功之后清空会议室的选择状态
                isChooseMeeting.setValue(false);
                // Reached for every code not listed above, so the next room refresh falls back to
                // the default choice instead of the old pick.
                selectConferenceInfo.setValue(null);
                // Without data no event id or number is stored and no share-link request is made.
                if (randomConfResponse.getData() != null) {
                    scheduledEventId.setValue(randomConfResponse.getData().getScheduledMeetingId());
                    randomConfNumber.setValue(randomConfResponse.getData().getNumber());
                    String eventId = randomConfResponse.getData().getScheduledMeetingId();
                    // With isRandomMeeting true the number just returned by the booking is shared;
                    // otherwise the recommended room's number is. E.g. a booking that returns
                    // number "900555" while the recommendation is "800123" requests the link for
                    // "900555" only in the random case.
                    String num = isRandomMeeting.getValue() ? randomConfNumber.getValue() : recommendNumber.getValue();
                    getCopyLinkContentApi(num,meetingEndTime.getValue(),eventId);
                }
            }
        }else{
            ToastUtil.showToast(mActivity, R.string.schdule_meeting_fail_tip, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Must be called before scheduledMeetings, whose success path reads this value.
     */
    public void setMeetingEndTime(String meetingEndTime) {
        this.meetingEndTime.setValue(meetingEndTime);
    }

    /**
     * Must also be set before scheduledMeetings, since it picks the number used for the share link
     * after the booking.
     */
    public void setIsRandomMeeting(boolean isRandomMeeting) {
        this.isRandomMeeting.setValue(isRandomMeeting);
    }
}
