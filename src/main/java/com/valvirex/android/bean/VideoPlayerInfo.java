/*
 * Gathers a video's display strings, ids, flags and key from several source models into one
 * Parcelable object. Each copy method fills it from one kind of source and writes only its own
 * subset of fields, so reusing an instance keeps whatever an earlier copy set in the fields the
 * new one skips. writeToParcel and the Parcel constructor move all 25 fields in one fixed order,
 * and CREATOR uses that constructor so Android can rebuild the object from a Parcel.
 */
package com.valvirex.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvirex.android.activity.folder.model.GuideVideoBean;
import com.valvirex.android.activity.folder.model.MyFolderEntity;
import com.valvirex.android.activity.folder.model.ShareFolderCenterBean;
import com.valvirex.android.activity.folder.model.XyTerminalBean;
import com.valvirex.android.rest.model.ShareModel;
import com.valvirex.android.rest.model.VodFile;
import com.valvirex.android.utils.DateUtils;
import com.valvirex.android.utils.Formatter;
import com.jalrovik.net.manager.UrlManager;

public class VideoPlayerInfo  implements Parcelable {
    private String thumbnail;
    private String displayName;
    private String videoUrl;
    /**
     * Most copy methods fill this through DateUtils.lognToStringTime from a timestamp, but
     * copyFromVoidFile stores the raw number and copyFromGuideExtention stores the bean's day
     * string as given.
     */
    private String videoTime;
    private String shareItemId;
    /**
     * A display string: three copy methods format it with Formatter, copyFromVoidFile stores the
     * raw number and guide entries supply it ready-made.
     */
    private String durtion;
    private long favoriteVodId;
    private long fileId;
    private long operator;
    private boolean isVodFile;
    private boolean isShareCenter;
    private boolean isTalkVideo;
    private String mVideoPublicId;
    private long startTime;
    private String cryptoKey;
    private String thirdFileUid;
    private String enterpriseShareCenterId;
    private int shareScope;
    private long author;
    private boolean shared;

    /**
     * Leaves strings null, numbers 0 and flags false; a copy method or the setters fill it
     * afterwards.
     */
    public VideoPlayerInfo(){}


    /**
     * Share-center item: the only copy method that sets isShareCenter true and fills shareItemId,
     * thirdFileUid, enterpriseShareCenterId and shareScope, and it keeps the bean's player URL. It
     * does not touch isJalrovikVideo, cryptoKey, mVideoPublicId, startTime or operator, so a
     * reused instance keeps those from an earlier copy.
     */
    public void copyFromShare(ShareFolderCenterBean.DataBeanX.DataBean data){
        videoTime = DateUtils.lognToStringTime(data.getCreateTime());
        durtion = Formatter.formatDuration(data.getVodDuration());
        // Goes through the setters, with the same effect as the direct field assignments the other
        // copy methods use.
        setVodFile(false);
        setShareCenter(true);
        thumbnail = data.getThumbnailUrl();
        displayName = data.getDisplayName();
        videoUrl = data.getPlayerUrl();
        thirdFileUid = data.getThirdFileUid();
        // favoriteVodId and fileId both take getFavoriteVodId, so for a share item with
        // favoriteVodId 42, getFileId also returns 42.
        favoriteVodId = data.getFavoriteVodId();
        // the shared recording's file, whose public link a share asks for
        fileId = data.getFavoriteVodId();
        this.author = data.getAuthor();
        this.shareItemId = data.getId();
        this.enterpriseShareCenterId = data.getEnterpriseShareCenterId();
        this.shareScope = data.getShareScope();
    }

    /**
     * Personal-folder recording. videoUrl is nulled and isJalrovikVideo set false here, so an
     * earlier copy cannot leave them set.
     */
    public void copyFromPersonalFolder(MyFolderEntity.DataBean.VodFileListBean bean) {
        this.durtion = Formatter.formatDuration(bean.getDuration());
        this.displayName = bean.getDisplayName();
        this.isVodFile = true;
        // favoriteVodId comes from getFavoriteId and fileId from getId, so here the two can
        // differ, unlike in copyFromShare.
        this.favoriteVodId = bean.getFavoriteId();
        this.fileId = bean.getId();
        this.startTime = bean.getStartTime();
        // operator is set, but operatorId and nemoId are not; they keep whatever an earlier copy
        // left.
        this.operator = bean.getOperator();
        this.thumbnail = bean.getThumbnailUrl();
        this.mVideoPublicId = bean.getPublicID();
        this.videoUrl = null;
        this.isJalrovikVideo = false;
        this.cryptoKey = bean.getCryptoKey();
        this.videoTime = DateUtils.lognToStringTime(bean.getTimestamp());
        this.author = bean.getAuthor();
        this.shared = bean.isShared();
    }

    /**
     * Builds a thumbnail address through the UrlManager singleton from the VodFile's thumbnail
     * value and file id; only copyFromJalrovikVideo calls it, when the file has no HTTP thumbnail.
     */
    private String getVodHttpThumbNail(VodFile vodFile) {
        return UrlManager.getInstance().getDecodedThumbnailUrl(vodFile.getThumbnail(), vodFile.getFileId());
    }


    public void setShareCenter(boolean shareCenter) {
        isShareCenter = shareCenter;
    }


    public void setVodFile(boolean vodFile) {
        isVodFile = vodFile;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDurtion() {
        return durtion;
    }

    public void setDurtion(String durtion) {
        this.durtion = durtion;
    }

    public long getFavoriteVodId() {
        return favoriteVodId;
    }

    public void setFavoriteVodId(long favoriteVodId) {
        this.favoriteVodId = favoriteVodId;
    }

    public long getFileId() {
        return fileId;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public long getOperator() {
        return operator;
    }

    public void setOperator(long operator) {
        this.operator = operator;
    }

    public String getVideoPublicId() {
        return mVideoPublicId;
    }

    public void setVideoPublicId(String mVideoPublicId) {
        this.mVideoPublicId = mVideoPublicId;
    }

    public boolean isVodFile() {
        return isVodFile;
    }

    public String getShareItemId() {
        return shareItemId;
    }

    public void setShareItemId(String shareItemId) {
        this.shareItemId = shareItemId;
    }

    public void setTalkVideo(boolean talkVideo) {
        isTalkVideo = talkVideo;
    }

    public boolean isTalkVideo() {
        return isTalkVideo;
    }

    /**
     * Set true by the terminal and shared-file copy methods, false by copyFromPersonalFolder, and
     * left unchanged by the rest.
     */
    private boolean isJalrovikVideo;
    /**
     * These four are filled only by the terminal and shared-file copy methods or by setters, and
     * jalrovikId and shareJalrovikFileId only by the shared-file one.
     */
    private long nemoId;
    private String jalrovikId;
    private long operatorId;
    private long shareJalrovikFileId;


    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.thumbnail);
        dest.writeString(this.displayName);
        dest.writeString(this.videoUrl);
        dest.writeString(this.videoTime);
        dest.writeString(this.shareItemId);
        dest.writeString(this.durtion);
        dest.writeLong(this.favoriteVodId);
        dest.writeLong(this.fileId);
        dest.writeLong(this.operator);
        dest.writeString(this.mVideoPublicId);
        dest.writeByte(this.isVodFile ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShareCenter ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTalkVideo ? (byte) 1 : (byte) 0);
        dest.writeLong(this.startTime);
        dest.writeString(this.cryptoKey);
        dest.writeString(this.thirdFileUid);
        dest.writeString(this.enterpriseShareCenterId);
        dest.writeInt(this.shareScope);
        dest.writeLong(this.author);
        dest.writeByte(this.shared ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isJalrovikVideo ? (byte) 1 : (byte) 0);
        dest.writeLong(this.nemoId);
        dest.writeString(this.jalrovikId);
        dest.writeLong(this.operatorId);
        dest.writeLong(this.shareJalrovikFileId);
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them; any nonzero byte is read back as
     * true.
     */
    protected VideoPlayerInfo(Parcel in) {
        this.thumbnail = in.readString();
        this.displayName = in.readString();
        this.videoUrl = in.readString();
        this.videoTime = in.readString();
        this.shareItemId = in.readString();
        this.durtion = in.readString();
        this.favoriteVodId = in.readLong();
        this.fileId = in.readLong();
        this.operator = in.readLong();
        this.mVideoPublicId = in.readString();
        this.isVodFile = in.readByte() != 0;
        this.isShareCenter = in.readByte() != 0;
        this.isTalkVideo = in.readByte() != 0;
        this.startTime = in.readLong();
        this.cryptoKey = in.readString();
        this.thirdFileUid = in.readString();
        this.enterpriseShareCenterId = in.readString();
        this.shareScope = in.readInt();
        this.author = in.readLong();
        this.shared = in.readByte() != 0;
        this.isJalrovikVideo = in.readByte() != 0;
        this.nemoId = in.readLong();
        this.jalrovikId = in.readString();
        this.operatorId = in.readLong();
        this.shareJalrovikFileId = in.readLong();
    }

    /**
     * Android finds this static field by name to rebuild instances from a Parcel; newArray only
     * allocates an array of nulls of the given size.
     */
    public static final Parcelable.Creator<VideoPlayerInfo> CREATOR = new Parcelable.Creator<VideoPlayerInfo>() {
        @Override
        public VideoPlayerInfo createFromParcel(Parcel source) {
            return new VideoPlayerInfo(source);
        }

        @Override
        public VideoPlayerInfo[] newArray(int size) {
            return new VideoPlayerInfo[size];
        }
    };

    public String getCryptoKey() {
        return cryptoKey;
    }

    public void setCryptoKey(String cryptoKey) {
        this.cryptoKey = cryptoKey;
    }

    public String getThirdFileUid() {
        return thirdFileUid;
    }

    public void setThirdFileUid(String thirdFileUid) {
        this.thirdFileUid = thirdFileUid;
    }

    public String getEnterpriseShareCenterId() {
        return enterpriseShareCenterId;
    }

    public void setEnterpriseShareCenterId(String enterpriseShareCenterId) {
        this.enterpriseShareCenterId = enterpriseShareCenterId;
    }

    public boolean isShareCenter() {
        return isShareCenter;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getNemoId() {
        return nemoId;
    }

    public void setNemoId(long nemoId) {
        this.nemoId = nemoId;
    }

    public String getJalrovikId() {
        return jalrovikId;
    }

    public void setJalrovikId(String jalrovikId) {
        this.jalrovikId = jalrovikId;
    }

    public long getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(long operatorId) {
        this.operatorId = operatorId;
    }

    public long getShareJalrovikFileId() {
        return shareJalrovikFileId;
    }

    public void setShareJalrovikFileId(long shareJalrovikFileId) {
        this.shareJalrovikFileId = shareJalrovikFileId;
    }

    public boolean isJalrovikVideo() {
        return isJalrovikVideo;
    }

    public void setJalrovikVideo(boolean jalrovikVideo) {
        isJalrovikVideo = jalrovikVideo;
    }

    /**
     * Terminal recording. operator and operatorId both take bean.getOperator(), and nemoId comes
     * from getDevice(). author, shared, jalrovikId and shareJalrovikFileId are left untouched.
     */
    public void copyFromNemoVideo(XyTerminalBean.DataBeanX.DataBean bean) {
        this.thumbnail = bean.getThumbnailUrl();
        this.displayName = bean.getDisplayName();
        this.durtion = Formatter.formatDuration(bean.getDuration());
        this.favoriteVodId = bean.getFavoriteId();
        this.fileId = bean.getId();
        this.startTime = bean.getStartTime();
        this.operator = bean.getOperator();
        this.mVideoPublicId = bean.getPublicID();
        this.videoUrl = null;
        this.isVodFile = true;
        this.isJalrovikVideo = true;
        this.cryptoKey = bean.getCryptoKey();
        this.nemoId = bean.getDevice();
        this.operatorId = bean.getOperator();
        this.videoTime = DateUtils.lognToStringTime(bean.getTimestamp());
    }

    /**
     * Shared recording. fileId is the VodFile's own id, while shareJalrovikFileId, nemoId,
     * operatorId and jalrovikId come from the share model. The two file ids are kept as separate
     * fields.
     */
    public void copyFromJalrovikVideo(ShareModel shareModel,VodFile bean) {
        // Prefers the file's ready HTTP thumbnail and falls back to building one through
        // UrlManager only when that value is null; an empty string is kept as it is.
        if(bean.getHttpThumbnail() == null){
            this.thumbnail = getVodHttpThumbNail(bean);
        }else{
            this.thumbnail = bean.getHttpThumbnail();
        }
        this.displayName = bean.getDisplayName();
        this.durtion = Formatter.formatDuration(bean.getDuration());
        this.favoriteVodId = bean.getFavoriteId();
        this.fileId = bean.getFileId();
        this.startTime = bean.getStartTime();
        this.operator = bean.getOperator();
        this.mVideoPublicId = bean.getPublicID();
        this.videoUrl = null;
        this.isVodFile = true;
        this.isJalrovikVideo = true;
        this.cryptoKey = bean.getCryptoKey();
        this.nemoId = shareModel.getNemoId();
        this.operatorId = shareModel.getOperatorId();
        this.shareJalrovikFileId = shareModel.getFileId();
        this.jalrovikId = shareModel.getId();
        this.videoTime = DateUtils.lognToStringTime(bean.getTimestamp());
    }

    /**
     * Duration and time are stored as String.valueOf of the raw numbers, not through Formatter or
     * DateUtils; for example, a duration of 90 is stored as "90". videoUrl and isJalrovikVideo are
     * not touched here.
     */
    public void copyFromVoidFile(VodFile vodFile) {
        this.displayName = vodFile.getDisplayName();
        this.durtion = String.valueOf(vodFile.getDuration());
        this.favoriteVodId = vodFile.getFavoriteId();
        this.mVideoPublicId = vodFile.getPublicID();
        // Uses getThumbnailUrl directly, without the HTTP-thumbnail fallback that
        // copyFromJalrovikVideo applies to the same VodFile type.
        this.thumbnail = vodFile.getThumbnailUrl();
        this.fileId = vodFile.getFileId();
        this.operator = vodFile.getOperator();
        this.isVodFile = true;
        this.startTime = vodFile.getStartTime();
        this.videoTime = String.valueOf(vodFile.getTimestamp());
        this.cryptoKey = vodFile.getCryptoKey();
        // Only this method and copyFromPersonalFolder set shared; copyFromShare sets author but
        // leaves shared unchanged.
        this.author = vodFile.getAuthor();
        this.shared = vodFile.isShared();
    }

    /**
     * Guide entry: its strings are taken from the bean as given, isVodFile becomes false and
     * isTalkVideo comes from the caller. The ids, cryptoKey, isShareCenter and isJalrovikVideo are
     * left as they were.
     */
    public void copyFromGuideExtention(GuideVideoBean.PageBean.DataBean bean,boolean isTalkVideo){
        this.videoTime = bean.getDay();
        this.durtion = bean.getDuration();
        this.isVodFile = false;
        this.thumbnail = bean.getPreviewUrl();
        this.displayName = bean.getDataName();
        this.videoUrl = bean.getDataUrl();
        this.isTalkVideo = isTalkVideo;
    }

    public long getAuthor() {
        return author;
    }

    public void setAuthor(long author) {
        this.author = author;
    }

    /**
     * Only copyFromShare, the setter and the Parcel constructor write it, so it stays 0 for other
     * sources.
     */
    public int getShareScope() {
        return shareScope;
    }

    public void setShareScope(int shareScope) {
        this.shareScope = shareScope;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }
}
