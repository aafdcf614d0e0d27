/*
 * Wraps the folder, training-video and share-center REST calls behind one shared instance and
 * turns each asynchronous reply into an android.os.Message that moduleHost delivers to
 * ModuleTag.ACTIVITY_PROXY_MODULE. Each request method follows the same path: it builds the call
 * through RestManager, runs it on the RxJava io scheduler and observes it on the Android main
 * thread. The ApiObserver callbacks then usually convert the untyped JSON value into a bean and
 * post it under a method-specific what code. Failures post the error text, as a plain String or,
 * for the operation guide request, inside a Bundle. Replies never come back as return values;
 * callers only see them as messages.
 */
package com.valvirex.android.manager;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.utils.ThreadedHandler;

import com.valvirex.android.activity.folder.model.GuideVideoBean;
import com.valvirex.android.activity.folder.model.ShareFolderCenterBean;
import com.valvirex.android.bean.ShareFolderPlayUrl;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.net.bean.EntrancesBean;
import com.valvirex.android.net.bean.FolderCount;
import com.valvirex.android.net.bean.RestResponse;
import com.valvirex.android.net.bean.ThirdVideoResponse;
import com.valvirex.android.observer.ApiObserver;
import com.valvirex.android.preferences.FolderStatePreferences;
import com.valvirex.android.rest.model.CmrFolderVideo;
import com.valvirex.android.rest.model.ShareCenterInfo;
import com.valvirex.android.rest.model.ShareFolderContactParams;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.util.HeaderUtil;
import com.jalrovik.net.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import unnamed.JsonUtils;

import okhttp3.RequestBody;

import retrofit2.HttpException;

import vulture.module.base.ModuleContainer;
import vulture.module.base.ModuleTag;

/**
 * FolderManager
 */
public class FolderManager {

    private static final String TAG = "FolderManager";

    public int pendingCount;
    private ThreadedHandler handler;

    /**
     * Lazy holder: INSTANCE is created once, when this nested class is first initialized by the
     * first getInstance call.
     */
    private static class InstanceHolder {
        private static final FolderManager INSTANCE = new FolderManager();
    }

    /**
     * Private, so the only way to get a FolderManager is getInstance.
     */
    private FolderManager() {

    }

    public void setHandler(ThreadedHandler handler) {
        this.handler = handler;
    }

    public static FolderManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Requests one page of manual training data for pageIndex and pageSize. Success posts 5119
     * with a GuideVideoBean, and any failure posts 5120 with a Bundle.
     */
    public void getOperationGuideVideo(final ThreadedHandler handler, final ModuleContainer moduleHost, final ModuleTag moduleTag, Context context, int pageIndex, int pageSize, final DatabaseAccessor accessor) {
        // subscribeOn moves the network call onto the io scheduler. observeOn brings every
        // callback back to the Android main thread, so each Message below is built and sent from
        // the main thread.
        RestManager.getInstance().getManualTrainingData(pageIndex, pageSize)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("getOperationGuideVideo") {
                    @Override
                    public void onNext(Object value, boolean isJSON) {
                        // A reply that is not JSON is dropped, so the receiver gets neither 5119
                        // nor 5120 for that call.
                        if (isJSON) {
                            // The value arrives untyped. Serializing it back to JSON and parsing
                            // it as GuideVideoBean turns it into a typed bean, which may be null
                            // if parsing yields nothing.
                            GuideVideoBean guideVideoBean = JsonUtils.fromJson(JsonUtils.toJson(value), GuideVideoBean.class);
                            // Message.obtain takes a Message from Android's shared pool instead of
                            // allocating a new one.
                            Message msg = Message.obtain();
                            msg.what = 5119;
                            msg.obj = guideVideoBean;
                            // The sender is the caller-supplied moduleTag, and the receiver is
                            // ACTIVITY_PROXY_MODULE for every reply in this class.
                            moduleHost.sendMessage(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE,
                                    msg);
                        }
                    }

                    @Override
                    public void onException(Throwable e) {
                        // Unlike the other methods here, this request's failures carry a Bundle
                        // rather than a bare string. isJSON is false because the error is an
                        // exception, not a server body, and data holds the exception message,
                        // which can be null.
                        Message msg = Message.obtain();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isJSON", false);
                        bundle.putString("data", e.getMessage());
                        msg.obj = bundle;
                        msg.what = 5120;
                        moduleHost.sendMessage(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE,
                                msg);
                    }

                    @Override
                    public void onHttpError(HttpException e, String msg, boolean isJSON) {
                        // Same 5120 shape as onException, but isJSON passes on whether the HTTP
                        // error text was JSON, and data holds the text supplied with the error.
                        Message msgObj = Message.obtain();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isJSON", isJSON);
                        bundle.putString("data", msg);
                        msgObj.obj = bundle;
                        msgObj.what = 5120;
                        moduleHost.sendMessage(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE,
                                msgObj);
                    }
                });
    }


    /**
     * Asks for the training-data counts for the given manual and distributor versions. Success
     * posts 5121 with a FolderCount, and failure posts 5122 with the error text.
     */
    public void getGuideAndExtensionVideoCount(final ModuleContainer moduleHost, final ModuleTag moduleTag, int manualVersion, int distributorVersion, Context context, final DatabaseAccessor accessor) {
        RestManager.getInstance().getTrainingDataCount(manualVersion, distributorVersion)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("guideAndExtensionVideoCount") {
                    @Override
                    public void onNext(Object value, boolean isJSON) {
                        // Non-JSON replies post nothing, leaving the receiver waiting on neither
                        // 5121 nor 5122.
                        if (isJSON) {
                            FolderCount folderBean = JsonUtils.fromJson(JsonUtils.toJson(value), FolderCount.class);
                            Message msgObj = Message.obtain();
                            msgObj.what = 5121;
                            msgObj.obj = folderBean;
                            moduleHost.sendMessage(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE,
                                    msgObj);
                        }
                    }

                    @Override
                    public void onException(Throwable e) {
                        Message msgObj = Message.obtain();
                        // obj is the exception message itself, a String or null, not a Bundle as
                        // in getOperationGuideVideo, so receivers of 5122 must read it as text.
                        msgObj.obj = e.getMessage();
                        msgObj.what = 5122;
                        moduleHost.sendMessage(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE,
                                msgObj);
                    }

                    @Override
                    public void onHttpError(HttpException e, String msg, boolean isJSON) {
                        Message msgObj = Message.obtain();
                        // For HTTP errors, obj is the message text handed to onHttpError; whether
                        // that text was JSON is not passed on here.
                        msgObj.obj = msg;
                        msgObj.what = 5122;
                        moduleHost.sendMessage(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE,
                                msgObj);
                    }
                });
    }


    /**
     * Pages through distributor training data. The reply has the same GuideVideoBean shape as
     * getOperationGuideVideo but goes out as 5123, and failures go out as 5124 with a plain
     * string, so the receiver can tell the two lists apart.
     */
    public void getExtensionVideo(final ModuleContainer moduleHost, final ModuleTag moduleTag, Context context, int pageIndex, int pageSize, final DatabaseAccessor accessor) {
        RestManager.getInstance().getDistributorTrainingData(pageIndex, pageSize)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("extensionVideo") {
                    @Override
                    public void onNext(Object value, boolean isJSON) {
                        if (isJSON) {
                            // Reuses GuideVideoBean, so any field change to that bean affects both
                            // this list and the operation guide list.
                            GuideVideoBean guideVideoBean = JsonUtils.fromJson(JsonUtils.toJson(value), GuideVideoBean.class);
                            Message msg = Message.obtain();
                            msg.what = 5123;
                            msg.obj = guideVideoBean;
                            moduleHost.sendMessage(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE,
                                    msg);
                        }
                    }

                    @Override
                    public void onException(Throwable e) {
                        Message msgObj = Message.obtain();
                        msgObj.obj = e.getMessage();
                        msgObj.what = 5124;
                        moduleHost.sendMessage(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE,
                                msgObj);
                    }

                    @Override
                    public void onHttpError(HttpException e, String msg, boolean isJSON) {
                        Message msgObj = Message.obtain();
                        msgObj.obj = msg;
                        msgObj.what = 5124;
                        moduleHost.sendMessage(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE,
                                msgObj);
                    }
                });
    }


    /**
     * Queries the share center of enterpriseId for one page of videos, filtered by name and
     * ordered by sort and sortOrder, starting at startIndex with at most limit items. Success
     * posts 5125 with a ShareFolderCenterBean, and failure posts 5126 with the error text.
     */
    public void getShareFolderVideo(final ModuleContainer moduleHost, final ModuleTag moduleTag, Context context, String name, String sort,
                                    String sortOrder, final int startIndex, final int limit, String enterpriseId,
                                    String folderId, final DatabaseAccessor accessor) {
        // The filters go into a map that becomes a JSON request body, not query parameters.
        // startIndex and limit are autoboxed into the map as Integers.
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("sort", sort);
        params.put("sortOrder", sortOrder);
        params.put("startIndex", startIndex);
        params.put("limit", limit);
        // When StringUtils.isEmpty reports folderId as empty, shareFolderId is sent as an empty
        // string, so the key is present in every body built here.
        if (StringUtils.isEmpty(folderId)) {
            params.put("shareFolderId", "");
        } else {
            params.put("shareFolderId", folderId);
        }
        // The map is serialized once here, before subscribing, and wrapped as a body of the JSON
        // media type from HeaderUtil.
        RequestBody body = RequestBody.create(HeaderUtil.jsonMediaType(), JsonUtils.toJson(params));
        RestManager.getInstance().queryShareCenter(enterpriseId, body)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("shareFolderVideo") {
                    @Override
                    public void onNext(Object value, boolean isJSON) {
                        if (isJSON) {
                            FolderStatePreferences.getInstance().getShareCenterVersion();
                            ShareFolderCenterBean folderBean = JsonUtils.fromJson(JsonUtils.toJson(value), ShareFolderCenterBean.class);
                            if (folderBean != null && folderBean.getData() != null && folderBean.getData().getData() != null) {
                                if (startIndex == 0) {
                                    folderBean.getData().getVersion();
                                }

                            }
                            // The bean is posted even when it or its nested data is null, so the
                            // receiver of 5125 has to cope with a null or partial
                            // ShareFolderCenterBean.
                            Message msgObj = Message.obtain();
                            msgObj.what = 5125;
                            msgObj.obj = folderBean;
                            moduleHost.sendMessage(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE,
                                    msgObj);
                        }
                    }

                    @Override
                    public void onException(Throwable e) {
                        Message msgObj = Message.obtain();
                        msgObj.obj = e.getMessage();
                        msgObj.what = 5126;
                        moduleHost.sendMessage(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE,
                                msgObj);
                    }

                    @Override
                    public void onHttpError(HttpException e, String msg, boolean isJSON) {
                        Message msgObj = Message.obtain();
                        msgObj.obj = msg;
                        msgObj.what = 5126;
                        moduleHost.sendMessage(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE,
                                msgObj);
                    }
                });
    }


    /**
     * Sends params, serialized whole, as the JSON body of the share request. A JSON reply posts
     * 5129, and failures post 5130 with the error text.
     */
    public void shareFolderToShare(final ModuleContainer moduleHost, final ModuleTag moduleTag, Context context, ShareFolderContactParams params, final DatabaseAccessor accessor) {
        RequestBody body = RequestBody.create(HeaderUtil.jsonMediaType(), JsonUtils.toJson(params));
        RestManager.getInstance().postShareItems(body)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("shareFolderToShare") {
                    @Override
                    public void onNext(Object value, boolean isJSON) {
                        if (isJSON) {
                            Message msgObj = Message.obtain();
                            msgObj.what = 5129;
                            // value is passed on exactly as received, with no bean conversion, so
                            // receivers of 5129 get the untyped object.
                            msgObj.obj = value;
                            moduleHost.sendMessage(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE,
                                    msgObj);
                        }
                    }

                    @Override
                    public void onException(Throwable e) {
                        Message msgObj = Message.obtain();
                        msgObj.obj = e.getMessage();
                        msgObj.what = 5130;
                        moduleHost.sendMessage(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE,
                                msgObj);
                    }

                    @Override
                    public void onHttpError(HttpException e, String msg, boolean isJSON) {
                        Message msgObj = Message.obtain();
                        msgObj.obj = msg;
                        msgObj.what = 5130;
                        moduleHost.sendMessage(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE,
                                msgObj);
                    }
                });
    }


    /**
     * Success posts 5131 with a ShareFolderPlayUrl; failure posts 5132 with the error text.
     */
    public void getShareFolderVideoUrl(final ModuleContainer moduleHost, final ModuleTag moduleTag, Context context, long id,
                                       final DatabaseAccessor accessor) {
        RestManager.getInstance().getFavoritePlayUrl(id)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("shareFolderVideoUrl") {
                    @Override
                    public void onNext(Object value, boolean isJSON) {
                        if (isJSON) {
                            // The play-url reply for the numeric id is reparsed into
                            // ShareFolderPlayUrl, which is the obj of 5131.
                            ShareFolderPlayUrl shareFolderPlayUrl = JsonUtils.fromJson(JsonUtils.toJson(value), ShareFolderPlayUrl.class);
                            Message msgObj = Message.obtain();
                            msgObj.what = 5131;
                            msgObj.obj = shareFolderPlayUrl;
                            moduleHost.sendMessage(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE,
                                    msgObj);
                        }
                    }

                    @Override
                    public void onException(Throwable e) {
                        Message msgObj = Message.obtain();
                        msgObj.obj = e.getMessage();
                        msgObj.what = 5132;
                        moduleHost.sendMessage(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE,
                                msgObj);
                    }

                    @Override
                    public void onHttpError(HttpException e, String msg, boolean isJSON) {
                        Message msgObj = Message.obtain();
                        msgObj.obj = msg;
                        msgObj.what = 5132;
                        moduleHost.sendMessage(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE,
                                msgObj);
                    }
                });
    }

    /**
     * Fetches the entrance data for key. Success posts 5127 with an EntrancesBean, and failure
     * posts 5128 with the error text.
     */
    public void getEntrances(final ModuleContainer moduleHost, final ModuleTag moduleTag, Context context, String key, final DatabaseAccessor accessor) {
        RestManager.getInstance().getEntrances(key)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("entrance") {
                    @Override
                    public void onNext(Object value, boolean isJSON) {
                        if (isJSON) {
                            // Like the other converters, this can produce null, and that null is
                            // still posted as 5127.
                            EntrancesBean entrancesBean = JsonUtils.fromJson(JsonUtils.toJson(value), EntrancesBean.class);
                            Message msgObj = Message.obtain();
                            msgObj.what = 5127;
                            msgObj.obj = entrancesBean;
                            moduleHost.sendMessage(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE,
                                    msgObj);
                        }
                    }

                    @Override
                    public void onException(Throwable e) {
                        Message msgObj = Message.obtain();
                        msgObj.obj = e.getMessage();
                        msgObj.what = 5128;
                        moduleHost.sendMessage(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE,
                                msgObj);
                    }

                    @Override
                    public void onHttpError(HttpException e, String msg, boolean isJSON) {
                        Message msgObj = Message.obtain();
                        msgObj.obj = msg;
                        msgObj.what = 5128;
                        moduleHost.sendMessage(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE,
                                msgObj);
                    }
                });
    }


    /**
     * Sends the nemoIds string to the record-detail call and reads the reply as a FolderCount, the
     * same bean getGuideAndExtensionVideoCount uses. It posts 5133 and 5134, so the two count
     * replies stay distinguishable by code.
     */
    public void getFolderCount(final ModuleContainer moduleHost, final ModuleTag moduleTag, Context context, String nemoIds, final DatabaseAccessor accessor) {
        RestManager.getInstance().getRecordDetail(nemoIds)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("getFolderCount") {
                    @Override
                    public void onNext(Object value, boolean isJSON) {
                        if (isJSON) {
                            FolderCount folderCount = JsonUtils.fromJson(JsonUtils.toJson(value), FolderCount.class);
                            Message msgObj = Message.obtain();
                            msgObj.what = 5133;
                            msgObj.obj = folderCount;
                            moduleHost.sendMessage(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE,
                                    msgObj);
                        }
                    }

                    @Override
                    public void onException(Throwable e) {
                        Message msgObj = Message.obtain();
                        msgObj.obj = e.getMessage();
                        msgObj.what = 5134;
                        moduleHost.sendMessage(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE,
                                msgObj);
                    }

                    @Override
                    public void onHttpError(HttpException e, String msg, boolean isJSON) {
                        Message msgObj = Message.obtain();
                        msgObj.obj = msg;
                        msgObj.what = 5134;
                        moduleHost.sendMessage(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE,
                                msgObj);
                    }
                });
    }

    /**
     * 分享中心视频第三方
     */
    public void thirdPartyPlay(final ModuleContainer moduleHost, final ModuleTag moduleTag, Context context, String fileId, final DatabaseAccessor accessor) {
        // fileId goes to the getDepartment call, and the reply is read as a ThirdVideoResponse. It
        // is posted as 5149 on success, and failures post 5150 with the error text.
        RestManager.getInstance().getDepartment(fileId)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("thirdPartyPlay") {
                    @Override
                    public void onNext(Object value, boolean isJSON) {
                        if (isJSON) {
                            ThirdVideoResponse thirdVideoResponse = JsonUtils.fromJson(JsonUtils.toJson(value), ThirdVideoResponse.class);
                            Message msgObj = Message.obtain();
                            msgObj.what = 5149;
                            msgObj.obj = thirdVideoResponse;
                            moduleHost.sendMessage(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE,
                                    msgObj);
                        }
                    }

                    @Override
                    public void onException(Throwable e) {
                        Message msgObj = Message.obtain();
                        msgObj.obj = e.getMessage();
                        msgObj.what = 5150;
                        moduleHost.sendMessage(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE,
                                msgObj);
                    }

                    @Override
                    public void onHttpError(HttpException e, String msg, boolean isJSON) {
                        Message msgObj = Message.obtain();
                        msgObj.obj = msg;
                        msgObj.what = 5150;
                        moduleHost.sendMessage(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE,
                                msgObj);
                    }
                });
    }

    /**
     * 删除分享中心文件夹视频
     */
    public void deleteShareCenterFolder(final ModuleContainer moduleHost, final ModuleTag moduleTag, Context context, String shareItemId, final DatabaseAccessor accessor) {
        // Deletes the shared item identified by shareItemId and reports the outcome under 5208.
        RestManager.getInstance().deleteSharedItem(shareItemId)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("deleteShareCenterFolder") {
                    @Override
                    public void onNext(Object value, boolean isJSON) {
                        if (isJSON) {
                            ThirdVideoResponse thirdVideoResponse = JsonUtils.fromJson(JsonUtils.toJson(value), ThirdVideoResponse.class);
                            Message msgObj = Message.obtain();
                            // Success and both failure paths all post 5208. The receiver can tell
                            // them apart only by obj: a ThirdVideoResponse, possibly null, on
                            // success, and a String or null on failure.
                            msgObj.what = 5208;
                            msgObj.obj = thirdVideoResponse;
                            moduleHost.sendMessage(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE,
                                    msgObj);
                        }
                    }

                    @Override
                    public void onException(Throwable e) {
                        Message msgObj = Message.obtain();
                        msgObj.obj = e.getMessage();
                        msgObj.what = 5208;
                        moduleHost.sendMessage(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE,
                                msgObj);
                    }

                    @Override
                    public void onHttpError(HttpException e, String msg, boolean isJSON) {
                        Message msgObj = Message.obtain();
                        msgObj.obj = msg;
                        msgObj.what = 5208;
                        moduleHost.sendMessage(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE,
                                msgObj);
                    }
                });
    }

    /**
     * 修改分享中心视频名字
     */
    public void updateShareCenterVideoName(final ModuleContainer moduleHost, final ModuleTag moduleTag, Context context, String shareItemId, ShareFolderContactParams contactParams, final DatabaseAccessor accessor) {
        // The whole contactParams object is serialized as the JSON body; shareItemId goes to the call
        // separately.
        RequestBody body = RequestBody.create(HeaderUtil.jsonMediaType(), JsonUtils.toJson(contactParams));
        // Sends the serialized contactParams for shareItemId to the update call and reports the
        // outcome under 5207.
        RestManager.getInstance().updateSharedItem(shareItemId, body)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("updateShareCenterVideoName") {
                    @Override
                    public void onNext(Object value, boolean isJSON) {
                        if (isJSON) {
                            ThirdVideoResponse thirdVideoResponse = JsonUtils.fromJson(JsonUtils.toJson(value), ThirdVideoResponse.class);
                            Message msgObj = Message.obtain();
                            // As in deleteShareCenterFolder, success and both failure paths share
                            // 5207, so the type of obj is what separates a ThirdVideoResponse
                            // result from error text.
                            msgObj.what = 5207;
                            msgObj.obj = thirdVideoResponse;
                            moduleHost.sendMessage(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE,
                                    msgObj);
                        }
                    }

                    @Override
                    public void onException(Throwable e) {
                        Message msgObj = Message.obtain();
                        msgObj.obj = e.getMessage();
                        msgObj.what = 5207;
                        moduleHost.sendMessage(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE,
                                msgObj);
                    }

                    @Override
                    public void onHttpError(HttpException e, String msg, boolean isJSON) {
                        Message msgObj = Message.obtain();
                        msgObj.obj = msg;
                        msgObj.what = 5207;
                        moduleHost.sendMessage(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE,
                                msgObj);
                    }
                });
    }


    /**
     * Lists the VOD recordings of userId one page at a time. Success posts 5161 with a
     * CmrFolderVideo, and failure posts 5162 with the error text.
     */
    public void getVodsCmrVideoList(final ModuleContainer moduleHost, final ModuleTag tag, Context context,
                                    final long userId, final int pageIndex, final int pageSize, final DatabaseAccessor accessor) {

        // pageIndex and accessor are final because the anonymous observer reads them later, inside
        // onNext.
        RestManager.getInstance().listUserVods(userId, pageIndex, pageSize)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("getVodsCMRVideoList") {
                    @Override
                    public void onNext(Object value, boolean isJson) {
                        if (isJson) {
                            CmrFolderVideo cmrVideoResponse = JsonUtils.fromJson(JsonUtils.toJson(value), CmrFolderVideo.class);
                            // Only the first page (pageIndex 0) with a non-null list goes to
                            // handleCmrVideo. Later pages and empty responses skip it.
                            if (cmrVideoResponse != null && cmrVideoResponse.getData() != null
                                    && cmrVideoResponse.getData().getList() != null && pageIndex == 0) {
                                handleCmrVideo(cmrVideoResponse, accessor);
                            }
                            // Posted for every page, whether or not handleCmrVideo ran, and also
                            // when the conversion produced null.
                            Message msg = Message.obtain();
                            msg.what = 5161;
                            msg.obj = cmrVideoResponse;
                            moduleHost.sendMessage(tag, ModuleTag.ACTIVITY_PROXY_MODULE,
                                    msg);
                        }
                    }

                    @Override
                    public void onException(Throwable e) {
                        Message msg = Message.obtain();
                        msg.obj = e.getMessage();
                        msg.what = 5162;
                        moduleHost.sendMessage(tag, ModuleTag.ACTIVITY_PROXY_MODULE,
                                msg);
                    }

                    @Override
                    public void onHttpError(HttpException e, String msg, boolean isJson) {
                        Message msgObj = Message.obtain();
                        msgObj.obj = msg;
                        msgObj.what = 5162;
                        moduleHost.sendMessage(tag, ModuleTag.ACTIVITY_PROXY_MODULE,
                                msgObj);
                    }
                });
    }


    private void handleCmrVideo(CmrFolderVideo cmrFolderVideo, DatabaseAccessor databaseAccessor) {

    }

    /**
     * Fetches the share-center info of the current enterprise, with no arguments sent. Success
     * posts 5170 with a ShareCenterInfo, and failure posts 5171 with the error text.
     */
    public void getShareFolderInfo(final ModuleContainer moduleHost, final ModuleTag tag, Context context,
                                   final DatabaseAccessor accessor) {

        RestManager.getInstance().getCurrentEnterpriseVods()
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("getShareFolderInfo") {
                    @Override
                    public void onNext(Object value, boolean isJson) {
                        if (isJson) {
                            ShareCenterInfo shareCenterInfo = JsonUtils.fromJson(JsonUtils.toJson(value),
                                    ShareCenterInfo.class);
                            Message msg = Message.obtain();
                            msg.what = 5170;
                            msg.obj = shareCenterInfo;
                            moduleHost.sendMessage(tag, ModuleTag.ACTIVITY_PROXY_MODULE,
                                    msg);
                        }
                    }

                    @Override
                    public void onException(Throwable e) {
                        Message msg = Message.obtain();
                        msg.obj = e.getMessage();
                        msg.what = 5171;
                        moduleHost.sendMessage(tag, ModuleTag.ACTIVITY_PROXY_MODULE,
                                msg);
                    }

                    @Override
                    public void onHttpError(HttpException e, String msg, boolean isJson) {
                        Message msgObj = Message.obtain();
                        msgObj.obj = msg;
                        msgObj.what = 5171;
                        moduleHost.sendMessage(tag, ModuleTag.ACTIVITY_PROXY_MODULE,
                                msgObj);
                    }
                });
    }

    /**
     * Reads the folder configs and posts the whole reply as a RestResponse under 5186. Nothing
     * here inspects the response, so the receiver decides visibility from it. Failures post 5187.
     */
    public void isShareFolderVisible(final ModuleContainer moduleHost, final ModuleTag tag, Context context,
                                     final DatabaseAccessor accessor) {

        RestManager.getInstance().getFolderConfigs()
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("shareFolderIsVisible") {
                    @Override
                    public void onNext(Object value, boolean isJson) {
                        if (isJson) {
                            RestResponse response = JsonUtils.fromJson(JsonUtils.toJson(value), RestResponse.class);
                            Message msg = Message.obtain();
                            msg.what = 5186;
                            msg.obj = response;
                            moduleHost.sendMessage(tag, ModuleTag.ACTIVITY_PROXY_MODULE,
                                    msg);
                        }
                    }

                    @Override
                    public void onException(Throwable e) {
                        Message msg = Message.obtain();
                        msg.obj = e.getMessage();
                        msg.what = 5187;
                        moduleHost.sendMessage(tag, ModuleTag.ACTIVITY_PROXY_MODULE,
                                msg);
                    }

                    @Override
                    public void onHttpError(HttpException e, String msg, boolean isJson) {
                        Message msgObj = Message.obtain();
                        msgObj.obj = msg;
                        msgObj.what = 5187;
                        moduleHost.sendMessage(tag, ModuleTag.ACTIVITY_PROXY_MODULE,
                                msgObj);
                    }
                });
    }

}
