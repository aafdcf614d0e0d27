/*
 * Backs a folder video screen with LiveData for the video's info, its play URL and the share and
 * download button flags, and runs its network actions: resolving a play URL, deleting, renaming,
 * sharing and reporting a play. Each request subscribes on the io scheduler and delivers on the
 * main thread, where results go into LiveData, inherited state fields and the VideoPlayerInfo held
 * in playerInfo. Every branch reads that player info to choose its endpoint, and some write back
 * into it. Successful delete, rename and share send an "action.update.folder" broadcast carrying
 * the operation name and the current VideoPlayerInfo.
 */
package com.valvirex.android.activity.folder.repository;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valvirex.android.R;
import com.valvirex.android.activity.folder.BaseFolderRepository;
import com.valvirex.android.bean.ShareFolderPlayUrl;
import com.valvirex.android.bean.VideoPlayerInfo;
import com.valvirex.android.manager.CustomRestManager;
import com.valvirex.android.net.bean.ThirdVideoResponse;
import com.valvirex.android.observer.ApiObserver;
import com.valvirex.android.preferences.EnterprisePreferences;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.rest.model.ShareFolderContactParams;
import com.valvirex.android.sharing.ShareHelper;
import com.valvirex.android.utils.AlertUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.net.util.CryptoUtil;
import com.jalrovik.net.util.HeaderUtil;
import com.jalrovik.net.util.RequestBodies;
import com.jalrovik.net.util.StringUtils;

import unnamed.JsonUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.HttpException;

/**
 * Repository for one folder video. setActivity and setPlayerInfo must both be called first: almost
 * every method dereferences activity or playerInfo.getValue() without a null check.
 */
public class FolderVideoRepository extends BaseFolderRepository {
    /**
     * Host activity, set through setActivity. It serves as the Glide context, supplies resources
     * for the default image, sends the folder broadcasts and is passed to ShareHelper.
     */
    private Activity activity;

    /**
     * Download button flag. It starts false, and updateButtons sets it to false again on every
     * call.
     */
    private MutableLiveData<Boolean> downloadEnabled = new MutableLiveData<>();

    /**
     * Share button flag. It starts false and is recomputed by updateButtons from the item type and
     * the user's share-manager role.
     */
    private MutableLiveData<Boolean> shareEnabled;

    /**
     * Wraps the VideoPlayerInfo given to setPlayerInfo. Callbacks change that object in place
     * (shared flag, display name, video URL, public id), so the broadcasts and any later reads see
     * those changes.
     */
    private MutableLiveData<VideoPlayerInfo> playerInfo;

    /**
     * Latest play URL from whichever fetch path loadPlayUrl chose. It holds no value until one of
     * those requests succeeds.
     */
    private MutableLiveData<String> videoUrl;

    {
        // Both flags start false, so the buttons stay disabled until updateButtons runs.
        // playerInfo and videoUrl start empty and are filled by setPlayerInfo and the URL fetches.
        downloadEnabled.setValue(false);
        shareEnabled = new MutableLiveData<>();
        shareEnabled.setValue(false);
        playerInfo = new MutableLiveData<>();
        videoUrl=new MutableLiveData<>();
    }

    /**
     * Starts the thumbnail load and share, then marks the item shared at once without waiting for
     * Glide. The "share" broadcast can therefore go out before the share sheet appears.
     */
    private void notifyShared(final String channel) {
        loadShareThumbnail(channel);
        markShared(true, channel);
    }

    /**
     * In this class cmd is "delete", "share" or "reName". The extra carries whatever playerInfo
     * holds at send time, so callers change the info before calling this.
     */
    private void sendFolderBroadcast(String cmd) {
        Intent intent = new Intent();
        intent.setAction("action.update.folder");
        intent.putExtra("operateType", cmd);
        intent.putExtra("videoPlayerInfo", playerInfo.getValue());
        activity.sendBroadcast(intent);
    }

    private void loadShareThumbnail(final String channel) {
        // With no thumbnail the bundled default video image is passed to shareToWeixin
        // instead; markShared still runs from notifyShared.
        if (playerInfo.getValue().getThumbnail() != null){
            Glide.with(activity).asBitmap().load(playerInfo.getValue().getThumbnail())
            .into(new SimpleTarget<Bitmap>() {

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.image_default_video);
                    shareToWeixin(channel, bitmap);
                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    shareToWeixin(channel, resource);
                }
            });
        } else {
            shareToWeixin(channel, BitmapFactory.decodeResource(activity.getResources(), R.drawable.image_default_video));
        }
    }

    /**
     * shareState only receives ret for the share-center channel; every channel with a successful ret
     * marks the item shared and sends the "share" broadcast.
     */
    private void markShared(boolean ret, String channel) {

        if ("shareToShareCenter".equals(channel)) {
            shareState.setValue(ret);
        }
        if (!ret) {
            return;
        }
        // The shared flag is set before the broadcast so the info the broadcast carries already
        // shows the item as shared.
        playerInfo.getValue().setShared(true);
        sendFolderBroadcast("share");
    }

    public FolderVideoRepository() {
        super();
    }

    /**
     * Picks the delete endpoint by item type. Share-center items use the share-center delete only
     * when the current user is a share manager; otherwise Jalrovik videos use deleteFavoriteFile
     * and all other items use deleteCMRVodFile, the only branch that reads nemoId. A share-center
     * item deleted by a non-manager therefore falls through to the other two checks. Each success
     * broadcasts "delete" and then sets deleteState to true.
     */
    public void delete(String nemoId) {
        boolean isShareManager = EnterprisePreferences.getInstance()
            .isShareManager(UrlManager.getCurrentUserId());
        if (playerInfo.getValue().isShareCenter() && isShareManager) {
            // Deletes by share item id rather than file id. observeOn(mainThread) matters here
            // because the callbacks call LiveData.setValue, which must run on the main thread.
            RestManager.getInstance().deleteShareCenterFolder(playerInfo.getValue().getShareItemId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("deleteShareCenterFolder") {
                    @Override
                    public void onNext(Object o, boolean isSuccess) {
                        super.onNext(o, isSuccess);
                        sendFolderBroadcast("delete");
                        deleteState.setValue(true);
                    }

                    @Override
                    public void onHttpError(HttpException e, String bodyString, boolean isJson) {
                        super.onHttpError(e, bodyString, isJson);
                        deleteState.setValue(false);
                    }

                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        deleteState.setValue(false);
                    }
                });
        } else if (playerInfo.getValue().isJalrovikVideo()) {
            //视频删除接口
            RestManager.getInstance()
                .deleteFavoriteFile(playerInfo.getValue().getNemoId(),
                    playerInfo.getValue().getFileId(),
                    playerInfo.getValue().getOperatorId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("deleteFavoriteFile") {
                    @Override
                    public void onNext(Object o, boolean isSuccess) {
                        super.onNext(o, isSuccess);
                        sendFolderBroadcast("delete");
                        deleteState.setValue(true);
                    }

                    @Override
                    public void onHttpError(HttpException e, String bodyString, boolean isJson) {
                        super.onHttpError(e, bodyString, isJson);
                        // 204 No Content also means the file was deleted
                        if (e.code() == 204) {
                            sendFolderBroadcast("delete");
                            deleteState.setValue(true);
                        } else {
                            deleteState.setValue(false);
                        }
                    }

                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        deleteState.setValue(false);
                    }
                });

        } else {
            // nemoId comes from the caller; the file id comes from the player info.
            RestManager.getInstance().deleteCMRVodFile(nemoId, playerInfo.getValue().getFileId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("deleteCMRVodFile") {

                    @Override
                    public void onNext(Object o, boolean isSuccess) {
                        super.onNext(o, isSuccess);
                        sendFolderBroadcast("delete");
                        deleteState.setValue(true);
                    }

                    @Override
                    public void onHttpError(HttpException e, String bodyString, boolean isJson) {
                        super.onHttpError(e, bodyString, isJson);
                        deleteState.setValue(false);
                    }

                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        deleteState.setValue(false);
                    }

                });

        }
    }

    /**
     * Maps the channel to ShareHelper's boolean: "weixin" passes false and "weixinCircle" passes
     * true. Any other channel shares nothing here, although notifyShared still marks it shared.
     */
    private void shareToWeixin(String channel, Bitmap resource) {
        if ("weixin".equals(channel)){
            ShareHelper.share(activity,false, playerInfo.getValue(),resource);
        }else if ("weixinCircle".equals(channel)){
            ShareHelper.share(activity,true, playerInfo.getValue(),resource);
        }
    }

    /**
     * Gets a public URL for the file, using the friend endpoint when friendShare is true and the
     * plain VOD endpoint otherwise. Both endpoints take the current user id, the file id and the
     * operator. share() calls this with friendShare false.
     */
    public void fetchPublicUrl(final String channel, final boolean friendShare) {
        (friendShare ? RestManager.getInstance()
            .getFriendVodPublicUrl(UrlManager.getCurrentUserId(),
                playerInfo.getValue().getFileId(),
                playerInfo.getValue().getOperator()) : RestManager.getInstance()
            .getVodPublicUrl(UrlManager.getCurrentUserId(),
                playerInfo.getValue().getFileId(),
                playerInfo.getValue().getOperator()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ApiObserver<Object>("vodPublicUrl") {
                @Override
                public void onNext(Object s, boolean isSuccess) {
                    super.onNext(s, isSuccess);
                    // On success the payload is turned into a string with JsonUtils.toJson;
                    // otherwise it is cast straight to String. A non-String payload in that case
                    // would throw ClassCastException.
                    String publicUrl = isSuccess ? JsonUtils.toJson(s) : (String) s;
                    playerInfo.getValue().setVideoPublicId(publicUrl);
                    // This observer overrides no error callbacks, so a failed request never
                    // reaches notifyShared, and nothing is shared, marked or broadcast.
                    notifyShared(channel);
                }
            });
    }

    /**
     * Share-center shares post the item's metadata directly. Every other channel first fetches a
     * public URL (non-friend endpoint), then shares through notifyShared.
     */
    public void share(final String channel) {
        if("shareToShareCenter".equals(channel)){
            // The share-center id comes from the current user's enterprise preferences, not from
            // the player info. rename, by contrast, reads it from the player info.
            String enterpriseId = EnterprisePreferences.getInstance().getEnterpriseShareCenterId(UrlManager.getCurrentUserId());
            ShareFolderContactParams contactParams = new ShareFolderContactParams();
            contactParams.setDisplayName(playerInfo.getValue().getDisplayName());
            contactParams.setAuthor(playerInfo.getValue().getAuthor());
            contactParams.setEnterpriseShareCenterId(enterpriseId);
            contactParams.setFavoriteVodId(playerInfo.getValue().getFavoriteVodId());
            // Scope is fixed at 0, and all four target lists are sent as explicit nulls.
            contactParams.setShareScope(0);

            contactParams.setUsers(null);
            contactParams.setGroups(null);
            contactParams.setDevices(null);
            contactParams.setDepartments(null);
            // The params object is serialized to JSON and sent with the JSON media type from
            // HeaderUtil.
            RequestBody body = RequestBody.create(HeaderUtil.jsonMediaType(), JsonUtils.toJson(contactParams));
            RestManager.getInstance().shareFolderToShareCenter(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("shareFolderToShare") {
                    @Override
                    public void onNext(Object s, boolean isSuccess) {
                        super.onNext(s, isSuccess);
                        // Passing true sets shareState, sets the shared flag and broadcasts
                        // "share". The error paths pass false, which only sets shareState to
                        // false.
                        markShared(true,channel);
                    }

                    @Override
                    public void onHttpError(HttpException e, String bodyString,
                        boolean isHttpError) {
                        super.onHttpError(e, bodyString, isHttpError);
                        markShared(false,channel);
                    }

                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        markShared(false,channel);
                    }
                });
        }else {
            fetchPublicUrl(channel, false);
        }
    }

    /**
     * Resolves the play URL of a share-center item that has no third-party uid, keyed by its
     * favorite VOD id.
     */
    private void fetchShareFolderUrl() {

        RestManager.getInstance().getShareFolderVideoUrl(playerInfo.getValue().getFavoriteVodId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ApiObserver<Object>("shareFolderVideoUrl") {
                @Override
                public void onNext(Object s, boolean isSuccess) {
                    super.onNext(s, isSuccess);
                    if (isSuccess) {
                        // Round-trips the generic payload through JSON to turn it into a typed
                        // ShareFolderPlayUrl.
                        String data = JsonUtils.toJson(s);
                        ShareFolderPlayUrl playUrl =  JsonUtils.fromJson(data,
                            ShareFolderPlayUrl.class);
                        // A missing body or data block returns early and leaves both URLs
                        // unchanged. A failed request (isSuccess false) is ignored in the same
                        // way.
                        if (playUrl == null || playUrl.getData() == null) {
                            return;
                        }
                        // The URL goes into the player info and the LiveData, so later shares and
                        // broadcasts carry it too.
                        playerInfo.getValue().setVideoUrl(playUrl.getData().getPlayUrl());
                        videoUrl.setValue(playUrl.getData().getPlayUrl());
                    }
                }
            });
    }

    /**
     * Resolves the play URL of a share-center item stored with a third party, keyed by
     * thirdFileUid. The response's data field is the URL string itself.
     */
    private void fetchThirdPartyUrl() {
        RestManager.getInstance().getThirdPartyPlayUrl(playerInfo.getValue().getThirdFileUid())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ApiObserver<Object>("thirdPartyPlay") {
                @Override
                public void onNext(Object s, boolean isSuccess) {
                    super.onNext(s, isSuccess);
                    if (isSuccess) {
                        String data = JsonUtils.toJson(s);
                        ThirdVideoResponse playUrl =  JsonUtils.fromJson(data,
                            ThirdVideoResponse.class);
                        // Only a null response is guarded; whatever getData() returns is stored as
                        // is.
                        if (playUrl == null) {
                            return;
                        }
                        playerInfo.getValue().setVideoUrl(playUrl.getData());
                        videoUrl.setValue(playUrl.getData());
                    }
                }
            });
    }

    public LiveData<Boolean> getShareEnabled() {
        return shareEnabled;
    }

    public LiveData<Boolean> getDownloadEnabled() {
        return downloadEnabled;
    }

    /**
     * Builds the VOD play-link URL from the item's crypto key and file id and signs it. Any
     * exception while signing leaves url null, so the user gets the no-network alert and no
     * request is sent.
     */
    public void requestPlayUrl() {
        String url = null;
        try {
            url = CryptoUtil.signUrl(UrlManager.getInstance()
                    .getVodPlayLinkUrl(playerInfo.getValue().getCryptoKey(),
                            playerInfo.getValue().getFileId()),
                null).toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (url == null){
            AlertUtil.alertNoNetwork();
            return;
        }

        // A plain GET to the signed URL; the RestVersion header is sent with the literal value
        // "EMPTY".
        Request request = new Request.Builder()
                .get()
                .url(url)
                .header("RestVersion", "EMPTY")
                .build();

        // Runs through CustomRestManager's observable, which hands back the raw OkHttp Response
        // rather than a parsed body.
        CustomRestManager.getInstance().buildUploadObservable(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Response>(url) {

                    @Override
                    public void onNext(Response responseBody, boolean isSuccess) {
                        super.onNext(responseBody, isSuccess);

                        String videoUrl ;
                        try {
                            // body().string() reads the whole body and closes it, so it can be
                            // read only once. An IOException is only printed, and videoUrl keeps
                            // its old value.
                            videoUrl = responseBody.body().string();
                            // On success the body text is passed through JsonUtils.toJson again;
                            // on failure the raw text is published.
                            videoUrl = isSuccess ? JsonUtils.toJson(videoUrl) : videoUrl;
                            // The qualified name is needed because the local videoUrl variable
                            // hides the field.
                            FolderVideoRepository.this.videoUrl.setValue(videoUrl);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public LiveData<String> getVideoUrl() {
        return videoUrl;
    }

    public LiveData<VideoPlayerInfo> getPlayerInfo() {
        return playerInfo;
    }

    /**
     * Chooses the URL source: VOD files are signed and fetched directly; share-center items use
     * the third-party endpoint when thirdFileUid is set and the share-folder endpoint when it is
     * empty. Items that are neither start no request, and videoUrl stays as it was.
     */
    public void loadPlayUrl() {
        if (playerInfo.getValue().isVodFile()) {
            requestPlayUrl();
        } else if (playerInfo.getValue().isShareCenter()) {
            if (StringUtils.isEmpty(playerInfo.getValue().getThirdFileUid())) {
                fetchShareFolderUrl();
            } else {
                fetchThirdPartyUrl();
            }
        }
    }

    /**
     * Reports one play of the item, identified by thirdFileUid when it is set and by favorite VOD
     * id otherwise. For example, an item with thirdFileUid "abc" sends thirdFileUid=abc with
     * playCountShareFolder=1, and no favoriteId.
     */
    public void reportPlay() {
        Map<String, Object> data = new HashMap<>();
        //视频来自第三方
        if (StringUtils.isNotEmpty(playerInfo.getValue().getThirdFileUid())) {
            data.put("thirdFileUid",
                playerInfo.getValue().getThirdFileUid());
        } else {
            data.put("favoriteId",
                playerInfo.getValue().getFavoriteVodId());
        }
        data.put("playCountShareFolder", 1);
        RequestBody body = RequestBodies.fromMap(data);
        RestManager.getInstance().reportPlayerFrequency(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ApiObserver<Object>("reportPlayerFrequency") {
                // These callbacks only delegate to ApiObserver, so the result changes no state
                // here.
                @Override
                public void onNext(Object s, boolean isSuccess) {
                    super.onNext(s, isSuccess);
                }

                @Override
                public void onHttpError(HttpException e, String bodyString, boolean isHttpError) {
                    super.onHttpError(e, bodyString, isHttpError);
                }

                @Override
                public void onException(Throwable e) {
                    super.onException(e);
                }
            });
    }

    /**
     * Recomputes the button flags. Download is set false on both cache branches. The share checks
     * run in order (VOD sets true, talk video sets false, share-center with manager sets true), so
     * later checks win. For example, a talk video that is also a share-center item seen by a
     * manager ends with sharing enabled, while the same item seen by a non-manager ends disabled.
     */
    public void updateButtons() {
        boolean isShareManager = EnterprisePreferences.getInstance()
            .isShareManager(UrlManager.getCurrentUserId());
        if (UiConfigPreferences.getInstance().hasCachedUiConfig()) {
            if (playerInfo == null || !playerInfo.getValue().isTalkVideo()) {
                if (playerInfo != null) {
                    playerInfo.getValue().isShareCenter();
                }
            }
            downloadEnabled.setValue(false);
        } else {
            if (playerInfo == null || !playerInfo.getValue().isTalkVideo()) {
                if (playerInfo != null) {
                    playerInfo.getValue().isShareCenter();
                }
            }
            downloadEnabled.setValue(false);
        }
        // playerInfo is never null after construction, but getValue() is still dereferenced here,
        // so setPlayerInfo must have run.
        if (playerInfo != null && playerInfo.getValue().isVodFile()){
            shareEnabled.setValue(true);

        }
        if (playerInfo != null && playerInfo.getValue().isTalkVideo()){
            shareEnabled.setValue(false);
        }
        if (playerInfo!= null && playerInfo.getValue().isShareCenter() && isShareManager){
            shareEnabled.setValue(true);
        }
    }

    /**
     * Share managers rename share-center items through the share-center endpoint, which needs the
     * full params with only the display name changed. Everyone else, including non-managers on
     * share-center items, renames through renameFavorite, which sends just displayName, keyed by
     * file id and operator.
     */
    public void rename(final String text) {
        boolean isShareManager = EnterprisePreferences.getInstance()
            .isShareManager(UrlManager.getCurrentUserId());
        if (playerInfo.getValue().isShareCenter() && isShareManager) {
            ShareFolderContactParams contactParams = new ShareFolderContactParams();
            contactParams.setDisplayName(text);
            contactParams.setAuthor(playerInfo.getValue().getAuthor());
            contactParams.setEnterpriseShareCenterId(playerInfo.getValue().getEnterpriseShareCenterId());
            contactParams.setFavoriteVodId(playerInfo.getValue().getFavoriteVodId());
            // Sends back the item's current scope and share-center id so the update does not
            // change who the item is shared with.
            contactParams.setShareScope(playerInfo.getValue().getShareScope());
            contactParams.setDevices(null);
            contactParams.setDepartments(null);
            contactParams.setGroups(null);
            RequestBody body = RequestBody.create(HeaderUtil.jsonMediaType(), JsonUtils.toJson(contactParams));
            RestManager.getInstance().updateShareCenterVideoName(playerInfo.getValue().getShareItemId(),body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("updateShareCenterVideoName") {
                    @Override
                    public void onNext(Object o, boolean isSuccess) {
                        super.onNext(o, isSuccess);
                        // renameState is set before the local display name changes and before the
                        // broadcast, so anything reacting to renameState at once still sees the
                        // old name in playerInfo.
                        renameState.setValue(true);
                        playerInfo.getValue().setDisplayName(text);
                        sendFolderBroadcast("reName");
                    }

                    @Override
                    public void onHttpError(HttpException e, String bodyString, boolean isJson) {
                        super.onHttpError(e, bodyString, isJson);
                        renameState.setValue(false);
                    }

                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        renameState.setValue(false);
                    }
                });
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("displayName", text);
            RequestBody requestBody = RequestBodies.fromMap(params);
            RestManager.getInstance().renameFavorite(playerInfo.getValue().getFileId(),
                playerInfo.getValue().getOperator(), requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("renameFavorite") {

                    @Override
                    public void onNext(Object s, boolean isSuccess) {
                        super.onNext(s, isSuccess);
                        renameState.setValue(true);
                        playerInfo.getValue().setDisplayName(text);
                        sendFolderBroadcast("reName");
                    }

                    @Override
                    public void onHttpError(HttpException e, String bodyString, boolean isJson) {
                        super.onHttpError(e, bodyString, isJson);
                        renameState.setValue(false);
                    }

                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        renameState.setValue(false);
                    }
                });
        }
    }

    /**
     * Must be called before any method that shares, deletes, renames or broadcasts, since those
     * use activity without a null check.
     */
    public void setActivity(Activity context) {
        this.activity = context;
    }

    /**
     * setValue replaces the held object and must be called on the main thread, like every other
     * LiveData write here.
     */
    public void setPlayerInfo(VideoPlayerInfo info) {
        playerInfo.setValue(info);
    }
}
