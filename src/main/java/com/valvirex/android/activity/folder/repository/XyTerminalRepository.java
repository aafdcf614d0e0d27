/*
 * Serves one folder, chosen by folderId, with two lists: its videos, paged by offset from
 * listFolderVods, and its album pictures. The pictures combine server records with local upload
 * records. setFolderId has to be called before any fetch, because every request reads
 * folderId.getValue(). Video responses replace or extend the list according to the inherited
 * loadingMore and refreshing flags, only the offset-0 page is cached, and failures fall back to
 * that cache when nothing is shown. Uploads go through the IServiceAidl set by setCallback, and
 * FolderMessageHandler turns service messages into picture-list rebuilds through updatePictureList
 * or fetchPhotoList.
 */
package com.valvirex.android.activity.folder.repository;

import android.app.Activity;
import app.remote.IServiceAidl;
import android.os.Message;
import android.os.RemoteException;
import android.utils.SafeHandler;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valvirex.android.activity.folder.BaseFolderRepository;
import com.valvirex.android.activity.folder.model.XyPictureBean;
import com.valvirex.android.activity.folder.model.XyTerminalBean;
import com.valvirex.android.bean.VideoPlayerInfo;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.business.rest.TypeDefine;
import com.valvirex.android.extension.AppExecutors;
import com.valvirex.android.observer.ApiObserver;
import com.valvirex.android.rest.model.UploadFile;
import com.valvirex.android.rest.model.UserProfile;
import com.jalrovik.net.util.HeaderUtil;
import com.jalrovik.net.util.RequestBodies;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.observer.DisposableRegistry;
import unnamed.JsonUtils;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit2.HttpException;

public class XyTerminalRepository extends BaseFolderRepository {

    private AppExecutors executor;
    private DatabaseAccessor database;

    private MutableLiveData<List<XyTerminalBean.DataBeanX.DataBean>> folderVideos;
    private MutableLiveData<Long> folderId;
    private MutableLiveData<List<XyPictureBean>> pictures;

    /**
     * Remote service used by the upload methods; it is called directly, so setCallback must run
     * before any upload.
     */
    private IServiceAidl callback;
    private Activity activity;

    /**
     * offset 0, page size 10 and totalCount 0. Until a response sets totalCount, loadMore's size <
     * 0 test fails and it only reports noMoreData.
     */
    public XyTerminalRepository() {
        executor = AppExecutors.getInstance();
        database = new DatabaseAccessor();
        offset.setValue(0);
        pageSize.setValue(10);
        totalCount.setValue(0);
        folderId = new MutableLiveData<>();
        folderVideos = new MutableLiveData<>();
        pictures = new MutableLiveData<>();
    }

    private void updateFolderData(XyTerminalBean.DataBeanX.DataBean data) {
        executor.getSingleExecutor().execute(() -> {
            database.updateXyFolderData(data);
        });
    }

    /**
     * Reads the cached folder rows off the main thread and publishes them on the main executor.
     */
    private void loadLocalFolderList() {
        executor.getSingleExecutor().execute(() -> {
            List<XyTerminalBean.DataBeanX.DataBean> localVideos = database.getXyVideoFolderList();
            executor.getMainExecutor().execute(() -> {
                folderVideos.setValue(localVideos);
            });
        });
    }

    /**
     * Requests the album records of the current folderId. Every outcome ends in updatePictureList,
     * and failures pass null so the shown pictures are kept and re-merged.
     */
    private void fetchPhotoList() {
        // only the latest fetch is merged: an earlier answer may lack a picture uploaded since
        DisposableRegistry.removeAndDispose("getPhotoListFromServer");
        loading.setValue(true);
        RestManager.getInstance()
                .getAlbumRecords(folderId.getValue())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("getPhotoListFromServer") {
                    @Override
                    public void onException(Throwable exceptionReason) {
                        super.onException(exceptionReason);
                        updatePictureList(null);
                    }

                    @Override
                    public void onHttpError(HttpException e, String msg, boolean isParseError) {
                        super.onHttpError(e, msg, isParseError);
                        updatePictureList(null);
                    }

                    @Override
                    public void onNext(Object t, boolean isParseError) {
                        super.onNext(t, isParseError);
                        if (isParseError) {
                            String resultStr = JsonUtils.toJson(t);
                            // The TypeDefine type token lets the generic list parse into
                            // XyPictureBean items.
                            List<XyPictureBean> pictures = JsonUtils.fromJson(resultStr, TypeDefine.TYPE_PICTURE_LIST.getType());
                            updatePictureList(pictures);
                        }
                    }
                });
    }

    public LiveData<Long> getFolderId() {
        return folderId;
    }

    public LiveData<List<XyPictureBean>> getPictures() {
        return pictures;
    }

    public LiveData<List<XyTerminalBean.DataBeanX.DataBean>> getFolderVideos() {
        return folderVideos;
    }

    public void loadMore() {
        clearLoadState();
        loadingMore.setValue(true);
        refreshing.setValue(false);
        // Another page is requested only while fewer items are loaded than totalCount. For
        // example, 10 loaded of 25 asks for offset 10; offset moves there once that page arrives.
        if (folderVideos != null && folderVideos.getValue() != null && folderVideos.getValue().size() < totalCount.getValue()) {
            int curIndex = offset.getValue() + pageSize.getValue();
            fetchVideoPage(curIndex, pageSize.getValue());
        } else {
            noMoreData.setValue(true);
        }
    }

    /**
     * Re-requests the album, not the video list. Both paging flags are lowered first.
     */
    public void refresh() {
        refreshing.setValue(false);
        loadingMore.setValue(false);
        fetchPhotoList();
    }

    /**
     * Re-requests the page at the current offset. With loadingMore false, handleVideoPage clears
     * the list, so it then holds only that page; for example, offset 20 leaves the rows returned
     * for 20 onward.
     */
    public void reload() {
        refreshing.setValue(false);
        loadingMore.setValue(false);
        fetchVideoPage(offset.getValue(), pageSize.getValue());
    }

    /**
     * With offset back at 0, a successful response also rewrites the cached table in
     * saveVideoPageToDb.
     */
    public void resetAndReload() {
        clearLoadState();

        refreshing.setValue(true);
        loadingMore.setValue(false);
        offset.setValue(0);
        pageSize.setValue(10);
        reload();
    }

    /**
     * Rebuilds the picture list. Server pictures are marked HTTP with state 2. Then, on the single
     * executor, each local upload record becomes a bean that either overwrites the item with the
     * same uploadFileId or is appended. Because this work runs off the main thread, results are
     * published with postValue.
     */
    private void updatePictureList(List<XyPictureBean> pictures) {
        if (pictures != null && pictures.size() > 0) {
            for (XyPictureBean picture : pictures) {
                picture.setFromType(XyPictureBean.BeanFrom.HTTP.ordinal());
                picture.setState(2);
            }
        }
        // A null input, from a failure or a handler message, starts from a copy of the shown
        // pictures, so a rebuild keeps them and only refreshes the local upload entries.
        if (pictures == null && this.pictures != null && this.pictures.getValue() != null && this.pictures.getValue().size() > 0) {
            pictures = new ArrayList<>(this.pictures.getValue());
        }
        // Never null from here on: an absent result becomes an empty list that local records can
        // still fill.
        final List<XyPictureBean> syncPictures = pictures == null ? new ArrayList<>() : pictures;
        executor.getSingleExecutor().execute(() -> {
            List<UploadFile> uploadFilesList = database.queryUploadFiles(folderId.getValue());
            UserProfile userProfile = database.getLoginUser();

            // Each record's stored file paths become the bean's thumbnail items, and the current
            // login user is set as operator.
            if (uploadFilesList != null && uploadFilesList.size() > 0) {
                for (UploadFile uploadFile : uploadFilesList) {
                    XyPictureBean bean = new XyPictureBean();
                    bean.setRecordid(uploadFile.getRecordid());
                    List<XyPictureBean.ItemsBean> itemsBeans = new ArrayList<>();
                    for (String temp : uploadFile.getUploadFiles()) {
                        XyPictureBean.ItemsBean itemsBean =
                                new XyPictureBean.ItemsBean();
                        itemsBean.setThumbnail(temp);
                        itemsBeans.add(itemsBean);
                    }
                    // Status maps to state: UPLOAD to 0, UPLOAD_FAIL to 1 and UPLOAD_SUCCED to 2.
                    // A status matching none of these leaves the bean's state as constructed.
                    if (uploadFile.getStatus()
                            .equalsIgnoreCase(UploadFile.Status.UPLOAD.getStatus())) {
                        bean.setState(0);
                    } else if (uploadFile.getStatus()
                            .equalsIgnoreCase(UploadFile.Status.UPLOAD_FAIL.getStatus())) {
                        bean.setState(1);
                    } else if (uploadFile.getStatus()
                            .equalsIgnoreCase(UploadFile.Status.UPLOAD_SUCCED.getStatus())) {
                        bean.setState(2);
                    }
                    bean.setUploadFileId(uploadFile.getId());
                    bean.setOperator(userProfile.getId());
                    bean.setItems(itemsBeans);
                    bean.setFromType(XyPictureBean.BeanFrom.UPLOADFILE.ordinal());
                    // If a picture already has this uploadFileId, its fields are overwritten in
                    // place; otherwise the record is added at the end.
                    if (!mergeIntoExisting(syncPictures, bean)) {
                        syncPictures.add(bean);
                    }
                }
            } else {
                // With no local records, every picture is marked finished, and its source is taken
                // from whether it carries a nonzero uploadFileId.
                if (syncPictures != null && syncPictures.size() > 0) {
                    for (XyPictureBean bean : syncPictures) {
                        if (bean.getUploadFileId() != 0) {
                            bean.setFromType(XyPictureBean.BeanFrom.UPLOADFILE.ordinal());
                        } else {
                            bean.setFromType(XyPictureBean.BeanFrom.HTTP.ordinal());
                        }
                        bean.setState(2);
                    }
                }
            }
            loading.postValue(false);
            this.pictures.postValue(syncPictures);
        });
    }

    /**
     * Applies the player's action to the first video whose id equals the player's fileId. The loop
     * ends right after a match, so the for-each iterator is never advanced over a list it has just
     * removed from. The list is reposted even when nothing matched.
     */
    public void onPlayerAction(String action, VideoPlayerInfo playerInfo) {
        if (folderVideos == null || folderVideos.getValue() == null || folderVideos.getValue().size() <= 0) {
            return;
        }
        List<XyTerminalBean.DataBeanX.DataBean> beanList = folderVideos.getValue();
        for (XyTerminalBean.DataBeanX.DataBean bean : beanList) {
            if (bean.getId() != playerInfo.getFileId()) {
                continue;
            }
            // Only "reName", "delete" and "share" change anything. A rename or delete is also
            // written to the database, while share changes only the in-memory flag.
            if ("reName".equals(action)) {
                bean.setDisplayName(playerInfo.getDisplayName());
                updateFolderData(bean);
            } else if ("delete".equals(action)) {
                beanList.remove(bean);
                deleteFolderDataLocal(bean);
            } else if ("share".equals(action)) {
                bean.setShared(true);
            }
            break;
        }
        folderVideos.setValue(beanList);
    }

    /**
     * Clears the table, then inserts. It is reached only inside saveVideoPageToDb's executor task.
     */
    private void saveFolderVideos(List<XyTerminalBean.DataBeanX.DataBean> list) {
        database.cleaXyVideoFolderTable();
        database.saveXyVideoFolderVideo(list);
    }

    private void deleteFolderDataLocal(XyTerminalBean.DataBeanX.DataBean data) {
        executor.getSingleExecutor().execute(() -> {
            database.deleteXyFolderData(data);
        });
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(IServiceAidl callback) {
        this.callback = callback;
    }

    /**
     * Only the first page, startIndex 0, replaces the cached table, so the cache holds at most one
     * page.
     */
    private void saveVideoPageToDb(final XyTerminalBean xyTerminalBean, final int startIndex) {
        executor.getSingleExecutor().execute(() -> {
            if (xyTerminalBean != null && xyTerminalBean.getData() != null
                    && xyTerminalBean.getData().getData() != null
                    && startIndex == 0) {
                saveFolderVideos(xyTerminalBean.getData().getData());
            }
        });
    }

    /**
     * Posts a JSON body with an empty name, sort by time descending, and the given startIndex and
     * limit. offset moves to startIndex only when a page arrives, so after a failed loadMore from
     * offset 10, the next loadMore asks for 20 again.
     */
    public void fetchVideoPage(final int startIndex, final int limit) {
        if (folderVideos.getValue() == null || folderVideos.getValue().size() <= 0) {
            loading.setValue(true);
        }
        Map<String, Object> param = new HashMap<>();
        param.put("name", "");
        param.put("sort", "time");
        param.put("sortOrder", "desc");
        param.put("startIndex", startIndex);
        param.put("limit", limit);
        RequestBody body = RequestBody.create(HeaderUtil.jsonMediaType(),
                JsonUtils.toJson(param));
        RestManager.getInstance()
                .listFolderVods(folderId.getValue(), body)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        new ApiObserver<Object>("XylinTerminalFolderVideo") {
                            @Override
                            public void onException(Throwable exceptionReason) {
                                super.onException(exceptionReason);
                                handleVideoPage(null);
                            }

                            @Override
                            public void onHttpError(HttpException e, String msg, boolean isParseError) {
                                super.onHttpError(e, msg, isParseError);
                                handleVideoPage(null);
                            }

                            @Override
                            public void onNext(Object t, boolean isParseError) {
                                super.onNext(t, isParseError);
                                if (isParseError) {
                                    String resultStr = JsonUtils.toJson(t);
                                    XyTerminalBean xyTerminalBean = JsonUtils.fromJson(resultStr,
                                            XyTerminalBean.class);
                                    // offset is set before handleVideoPage so later paging starts
                                    // from this page.
                                    offset.setValue(startIndex);
                                    saveVideoPageToDb(xyTerminalBean, startIndex);
                                    handleVideoPage(xyTerminalBean);
                                }
                            }
                        });
    }

    /**
     * The source decides the path. Upload-file pictures are removed from a copy of the list and
     * their upload record is deleted on the executor. Server pictures are deleted remotely first
     * and then dropped from the list. Any other fromType does nothing.
     */
    public void deletePicture(final XyPictureBean xyPictureBean) {
        if (xyPictureBean.getFromType() == XyPictureBean.BeanFrom.UPLOADFILE.ordinal()) {
            executor.getSingleExecutor().execute(() -> {
                if (pictures != null && pictures.getValue().size() > 0) {
                    List<XyPictureBean> temp = new ArrayList<>(pictures.getValue());
                    // List.remove(Object) matches by XyPictureBean's equals.
                    temp.remove(xyPictureBean);
                    pictures.postValue(temp);
                    database.deleteUploadFile(xyPictureBean.getUploadFileId());
                    deleteResult.postValue(true);
                }
            });
        } else if (xyPictureBean.getFromType() == XyPictureBean.BeanFrom.HTTP.ordinal()) {
            RestManager.getInstance()
                    .deleteAlbum(folderId.getValue(), xyPictureBean.getRecordid(),
                            xyPictureBean.getOperator())
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver<Object>("deleteAlbumFromNemo") {
                        @Override
                        public void onException(Throwable exceptionReason) {
                            super.onException(exceptionReason);
                            deleteResult.setValue(false);
                        }

                        @Override
                        public void onHttpError(HttpException e, String msg, boolean isParseError) {
                            super.onHttpError(e, msg, isParseError);
                            deleteResult.setValue(false);
                        }

                        @Override
                        public void onNext(Object t, boolean isParseError) {
                            super.onNext(t, isParseError);
                            // Removes every shown picture with the same recordid, editing the
                            // current list in place before reposting it.
                            if (pictures != null && pictures.getValue().size() > 0) {
                                List<XyPictureBean> temp = pictures.getValue();
                                Iterator<XyPictureBean> iterator = temp.iterator();
                                while (iterator.hasNext()) {
                                    if (iterator.next().getRecordid().equals(xyPictureBean.getRecordid())) {
                                        iterator.remove();
                                    }
                                }
                                pictures.setValue(temp);
                                deleteResult.setValue(true);
                            }
                        }
                    });
        }
    }

    /**
     * Passes the folder id and file ids to the remote service. A RemoteException is only printed,
     * and the picture list changes only when a later handler message or fetch rebuilds it.
     */
    public void uploadPictures(int[] fileIds) {
        try {
            callback.uploadImages2(folderId.getValue(), fileIds);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends one image path for the current folder; the result reaches the list the same way as
     * uploadPictures.
     */
    public void uploadPicture(String path) {
        try {
            callback.uploadOneImage(folderId.getValue(), path);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * Must run on the main thread because it uses setValue, and before any request that reads the
     * folder id.
     */
    public void setFolderId(long folderId) {
        this.folderId.setValue(folderId);
    }

    /** The retry asked from a failed upload's row: it is sent again. */
    public void reuploadPicture(XyPictureBean bean) {
        try {
            callback.reUploadAlbumPicture2(bean.getUploadFileId());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the response count as totalCount for loadMore's limit. When it replaces the list, only
     * refreshing is lowered, and loadingMore keeps its value. A response without rows reposts the
     * shown list, or loads the cache when the list is empty.
     */
    private void handleVideoPage(XyTerminalBean xyTerminalBean) {
        loading.setValue(false);
        noMoreData.setValue(false);
        List<XyTerminalBean.DataBeanX.DataBean> allList = folderVideos.getValue();
        if (allList == null) {
            allList = new ArrayList<>();
        }

        if (xyTerminalBean != null && xyTerminalBean.getData() != null &&
                xyTerminalBean.getData().getData() != null
                && xyTerminalBean.getData().getData().size() > 0) {
            totalCount.setValue(xyTerminalBean.getData().getCount());
            // loadMore sets loadingMore true and refreshing false, so its page is appended. reload
            // lowers both flags, so its page replaces the list.
            if (!loadingMore.getValue() || refreshing.getValue()) {
                allList.clear();
                refreshing.setValue(false);
            }
            allList.addAll(xyTerminalBean.getData().getData());
            folderVideos.setValue(allList);
        } else {
            if (allList.size() <= 0) {
                loadLocalFolderList();
            } else {
                folderVideos.setValue(allList);
            }
        }

    }

    /**
     * Sends the new displayName for the item's id and operator. Success or failure is reported
     * through onRenameResult on the main thread.
     */
    public void renameFolder(final String newName, final XyTerminalBean.DataBeanX.DataBean data) {
        Map<String, Object> map = new HashMap<>();
        map.put("displayName", newName);
        RequestBody body = RequestBodies.fromMap(map);
        RestManager.getInstance()
                .renameFolder(data.getId(), data.getOperator(), body)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("reNameFolerName") {
                    @Override
                    public void onException(Throwable exceptionReason) {
                        super.onException(exceptionReason);
                        onRenameResult(false, newName, data);
                    }

                    @Override
                    public void onHttpError(HttpException e, String msg, boolean isParseError) {
                        super.onHttpError(e, msg, isParseError);
                        onRenameResult(false, newName, data);
                    }

                    @Override
                    public void onNext(Object t, boolean isParseError) {
                        super.onNext(t, isParseError);
                        onRenameResult(true, newName, data);
                    }
                });
    }

    /**
     * On success, renames the first shown video with the same id, persists it, and reposts the
     * list. Failure only sets renameResult to false.
     */
    private void onRenameResult(boolean isSuccess, String newName, XyTerminalBean.DataBeanX.DataBean data) {
        if (isSuccess) {
            renameResult.setValue(true);
            if (folderVideos != null && folderVideos.getValue().size() > 0) {
                List<XyTerminalBean.DataBeanX.DataBean> list = folderVideos.getValue();
                for (XyTerminalBean.DataBeanX.DataBean item : list) {
                    if (data.getId() == item.getId()) {
                        item.setDisplayName(newName);
                        updateFolderData(item);
                        break;
                    }
                }
                folderVideos.setValue(list);
            }


        } else {
            renameResult.setValue(false);
        }
    }

    /**
     * An HTTP error with code 204 counts as a successful delete, as does onNext.
     */
    public void deleteFolder(final XyTerminalBean.DataBeanX.DataBean item) {
        RestManager.getInstance()
                .deleteFile(item.getDevice(), item.getId(), item.getOperator())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("deleteJalrovikFile") {
                    @Override
                    public void onException(Throwable exceptionReason) {
                        super.onException(exceptionReason);
                        onDeleteResult(false, item);
                    }

                    @Override
                    public void onHttpError(HttpException e, String msg, boolean isParseError) {
                        super.onHttpError(e, msg, isParseError);
                        if (e.code() == 204) {
                            onDeleteResult(true, item);
                        } else {
                            onDeleteResult(false, item);
                        }
                    }

                    @Override
                    public void onNext(Object t, boolean isParseError) {
                        super.onNext(t, isParseError);
                        onDeleteResult(true, item);
                    }
                });
    }

    /**
     * On success, drops the item from the shown list by equals and deletes its cached row off the
     * main thread.
     */
    private void onDeleteResult(boolean isSuccess, XyTerminalBean.DataBeanX.DataBean data) {
        if (isSuccess) {
            deleteResult.setValue(true);
            if (folderVideos != null && folderVideos.getValue().size() > 0) {
                List<XyTerminalBean.DataBeanX.DataBean> list = folderVideos.getValue();
                if (list != null && list.size() > 0) {
                    list.remove(data);
                }
                folderVideos.setValue(list);
                deleteFolderDataLocal(data);
            }
        } else {
            deleteResult.setValue(false);
        }
    }


    /**
     * Returns true after copying every field of the incoming bean onto the first picture with the
     * same uploadFileId. Returns false when no picture matches, so the caller appends the bean
     * instead.
     */
    private boolean mergeIntoExisting(List<XyPictureBean> pictures, XyPictureBean bean) {
        for (XyPictureBean item : pictures) {
            if (bean.getUploadFileId() == item.getUploadFileId()) {
                item.setUploadFileId(bean.getUploadFileId());
                item.setState(bean.getState());
                item.setFromType(bean.getFromType());
                item.setOperator(bean.getOperator());
                item.setRecordid(bean.getRecordid());
                item.setChannel(bean.getChannel());
                item.setCount(bean.getCount());
                item.setTimestamp(bean.getTimestamp());
                item.setItems(bean.getItems());
                return true;
            }
        }
        return false;
    }

    /**
     * Message handler built around a repository instance; each handled message calls that
     * repository's picture methods.
     */
    public static class FolderMessageHandler extends SafeHandler<XyTerminalRepository> {

        public FolderMessageHandler(XyTerminalRepository object) {
            super(object);
        }

        /**
         * Every handled message rebuilds the picture list from the current list plus local upload
         * records; an upload's change (4060) fetches the album first, as a finished upload's record
         * may be gone before it is merged. arg1 decides whether some codes act.
         */
        @Override
        public void handleMessage(XyTerminalRepository viewModel, Message msg) {
            int result = msg.arg1;
            switch (msg.what) {
                case 4045:
                    // For this code, only an arg1 of 200 or 204 rebuilds the list.
                    if (result == 200 || result == 204) {
                        viewModel.updatePictureList(null);
                    }
                    break;
                case 4060:
                    viewModel.fetchPhotoList();
                    break;
                case 4044:
                case 4048:
                case 4120:
                case 4054:
                case 4055:
                case 4056:
                case 4200:
                case 4201:
                case 4202:
                case 4203:
                case 4602:
                case 4603:
                case 4604:
                case 4605:
                case 4606:
                    // For this group of codes, only an arg1 of 200 or 500 rebuilds the list; any
                    // other value leaves it as it is.
                    if (result == 200 || result == 500) {
                        viewModel.updatePictureList(null);
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
