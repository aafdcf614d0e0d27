/*
 * Holds one folder's listing of video files and subfolders as LiveData, fetched from the server by
 * entry offset in steps of 10, with each page's folders placed ahead of its files. loadPage,
 * loadNextPage and refresh set the inherited offset and the isLoadMore and isRefresh flags, and
 * handleFolderList reads those flags to decide whether a response replaces or extends the shown
 * list. On a failed response the offset steps back and, for folder id 0, the database copy may be
 * shown instead. Rename, delete and share send a request and then patch entries in the in-memory
 * list by id, with database writes queued on the single executor. setFolderId has to run before
 * any fetch, and setActivity before any preview share, because the request and the Glide load read
 * those fields.
 */
package com.valvirex.android.activity.folder.repository;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valvirex.android.R;
import com.valvirex.android.activity.folder.BaseFolderRepository;
import com.valvirex.android.activity.folder.model.MyFolderEntity;
import com.valvirex.android.bean.VideoPlayerInfo;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.extension.AppExecutors;
import com.valvirex.android.observer.ApiObserver;
import com.valvirex.android.preferences.EnterprisePreferences;
import com.valvirex.android.preferences.FolderStatePreferences;
import com.valvirex.android.sharing.ShareHelper;
import com.valvirex.android.rest.model.ShareFolderContactParams;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalrovik.net.util.HeaderUtil;
import com.jalrovik.net.util.RequestBodies;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import unnamed.JsonUtils;

import retrofit2.HttpException;

/**
 * pageIndex, pageSize, folderTotalCount, the loading flags and the status LiveData used here are
 * not declared in this class and come from BaseFolderRepository.
 */
public class MyFolderRepository extends BaseFolderRepository {

    /**
     * Null until setActivity is called; the Glide load, the default-image fallback and ShareHelper
     * all use it.
     */
    private Activity activity;
    private AppExecutors executor = AppExecutors.getInstance();
    private DatabaseAccessor databaseAccessor = new DatabaseAccessor();

    /**
     * Starts at offset 0 with 10 per page and a count of 0. folderId is created with no value, so
     * setFolderId is needed before loadPage.
     */
    public MyFolderRepository() {
        pageIndex.setValue(0);
        pageSize.setValue(10);
        folderTotalCount.setValue(0);
        folderId = new MutableLiveData<>();
        renameInput = new MutableLiveData<>();
        selectedFile = new MutableLiveData<>();
        folderFileList = new MutableLiveData<>();
    }

    /**
     * Holds the entries gathered over all loaded pages. Handlers change this same list instance
     * and then set it again so observers are notified.
     */
    private MutableLiveData<List<MyFolderEntity.DataBean.VodFileListBean>> folderFileList;

    public LiveData<List<MyFolderEntity.DataBean.VodFileListBean>> getFolderFileList() {
        return folderFileList;
    }

    /**
     * Fetches with whatever offset and size are stored; refresh resets both first.
     */
    public void loadPage(){
        fetchFolderList(pageIndex.getValue(), pageSize.getValue());
    }

    public void loadNextPage() {
        cancelRequests();
        isLoadMore.setValue(true);
        isRefresh.setValue(false);
        // More is requested only while the loaded entries, folders included, number fewer than the
        // server count.
        if (folderFileList != null && folderFileList.getValue() != null && folderFileList.getValue().size() < folderTotalCount.getValue()) {
            // pageIndex is a start offset, not a page number. It advances by pageSize: 0, 10, 20,
            // and so on.
            pageIndex.setValue(pageIndex.getValue() + pageSize.getValue());
            // For example, with 20 entries shown and a count of 25, the offset goes from 10 to 20
            // and up to 10 more entries are requested.
            fetchFolderList(pageIndex.getValue(), pageSize.getValue());
        } else {
            // handleFolderList sets this flag back to false when the next response arrives.
            noMoreData.setValue(true);
        }
    }

    /**
     * isRefresh true makes handleFolderList clear the list before adding the response, so a
     * refresh replaces the list rather than appending to it.
     */
    public void refresh() {
        cancelRequests();
        isRefresh.setValue(true);
        isLoadMore.setValue(false);
        pageIndex.setValue(0);
        pageSize.setValue(10);
        loadPage();
    }

    /**
     * Only stores the activity; no load starts here.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Id of the folder being listed. Id 0 is the one whose first page is written to and read back
     * from the database.
     */
    private MutableLiveData<Long> folderId;
    /**
     * renameInput and selectedFile hold the target of the pending rename or delete so the finish
     * handlers can find it; a new call overwrites them even if an earlier response has not come
     * back.
     */
    private MutableLiveData<String> renameInput;
    private MutableLiveData<MyFolderEntity.DataBean.VodFileListBean> selectedFile;

    /**
     * Changing the folder does not clear the list or reset the offset; a refresh afterwards does
     * both.
     */
    public void setFolderId(long fileId) {
        folderId.setValue(fileId);
    }

    /**
     * The database read runs on the single executor, and the result is set on the main executor
     * because MutableLiveData.setValue must be called on the main thread.
     */
    private void loadLocalFolderList() {
        executor.getSingleExecutor().execute(() -> {
            List<MyFolderEntity.DataBean.VodFileListBean> localList = databaseAccessor.getMyFolderList();

            executor.getMainExecutor().execute(() -> {
                folderFileList.setValue(localList);
            });
        });
    }

    /**
     * start is an entry offset and step the number of entries wanted; they are sent as startIndex
     * and limit.
     */
    public void fetchFolderList(int start, int step) {

        // The loading indicator is raised only while nothing is shown, so paging or refreshing a
        // filled list does not raise it.
        if (folderFileList.getValue() == null || folderFileList.getValue().size() <= 0) {
            isLoading.setValue(true);
        }

        // Requests entries with no name filter, newest first by time, from offset start with up to
        // step entries.
        Map<String, Object> map = new HashMap<>();
        map.put("name", "");
        map.put("sort", "time");
        map.put("sortOrder", "desc");
        map.put("startIndex", start);
        map.put("limit", step);
        // getValue is unboxed into a long here, so folderId must already hold a value.
        final long fileId = folderId.getValue();
        RequestBody requestBody = RequestBody.create(HeaderUtil.jsonMediaType(), JsonUtils.toJson(map));

        // The request runs on the io scheduler and the callbacks on the main thread, which the
        // LiveData setValue calls in the handlers depend on.
        RestManager.getInstance().postFolderList(fileId, requestBody)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("personalFolderList") {
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        // Passing null sends handleFolderList into its failure branch.
                        handleFolderList(null);
                    }

                    @Override
                    public void onHttpError(HttpException e, String errorMsg, boolean useErrorMsg) {
                        super.onHttpError(e, errorMsg, useErrorMsg);
                        handleFolderList(null);
                    }

                    @Override
                    public void onNext(Object o, boolean success) {
                        super.onNext(o, success);
                        // On success the response object is written to JSON and read back to map
                        // it onto MyFolderEntity; an unsuccessful result goes down the same path
                        // as an error.
                        if (success) {
                            MyFolderEntity data = JsonUtils.fromJson(JsonUtils.toJson(o), MyFolderEntity.class);
                            handleFolderList(data);
                        } else {
                            handleFolderList(null);
                        }
                    }
                });
    }


    private void handleFolderList(MyFolderEntity item) {
        // Both flags are reset for every outcome, success or failure.
        isLoading.setValue(false);
        noMoreData.setValue(false);
        // This is the instance held by folderFileList, so clearing and adding change it in place.
        List<MyFolderEntity.DataBean.VodFileListBean> currentList = folderFileList.getValue();
        if (currentList == null) {
            currentList = new ArrayList<>();
        }

        // The list is cleared before the response is checked. On a first load or refresh, even a
        // failed response starts from an empty list.
        if (!isLoadMore.getValue() || isRefresh.getValue()) {
            currentList.clear();
            isLoadMore.setValue(false);
            isRefresh.setValue(false);
        }

        if (item != null && item.getData() != null) {

            // This count is what loadNextPage compares the list size against to decide whether
            // more can be loaded.
            folderTotalCount.setValue(item.getData().getCount());
            //1.添加文件夹
            if (item.getData().getVodFolderList() != null && item.getData().getVodFolderList().size() > 0) {
                // Each folder becomes a file entry marked as a directory. Within each page the
                // folders are added ahead of the files.
                for (MyFolderEntity.DataBean.VodFolderListBean folder : item.getData().getVodFolderList()) {
                    MyFolderEntity.DataBean.VodFileListBean file = new MyFolderEntity.DataBean.VodFileListBean();
                    file.setDir(true);
                    file.setDisplayName(folder.getDisplayName());
                    file.setId(folder.getId());
                    file.setType(folder.getType());
                    file.setTimestamp(folder.getCreateTimestamp());
                    currentList.add(file);
                }
            }
            //2.添加文件
            if (item.getData().getVodFileList() != null && item.getData().getVodFileList().size() > 0) {
                currentList.addAll(item.getData().getVodFileList());
            }
            folderFileList.setValue(currentList);
            // The whole accumulated list is passed, not just this page's rows.
            cacheFolderPage(new ArrayList<>(currentList), pageIndex.getValue());
        } else {
            if (isLoadMore.getValue()) {
                // For example, a failed load-more at offset 20 steps back to 10, so the next
                // loadNextPage asks for offset 20 again.
                pageIndex.setValue(pageIndex.getValue() - pageSize.getValue());
            }
            // The local fallback applies only to folder id 0, since that is the only folder
            // cached.
            if (folderId.getValue() == 0) {
                //无数据情况下优先显示本地数据
                if (currentList.size() <= 0) {
                    // With entries already shown, the current list stays as it is and nothing is
                    // set.
                    loadLocalFolderList();
                }
            } else {
                //数据为null，不清空已有列表
                folderFileList.setValue(currentList);
            }
        }

    }

    /**
     * The offset passed in decides the database write, while the count and folder id are read when
     * the task runs on the single executor. Nothing is stored for an empty list.
     */
    private void cacheFolderPage(List<MyFolderEntity.DataBean.VodFileListBean> currentList, int currentIndex) {
        executor.getSingleExecutor().execute(() -> {
            if (currentList != null && currentList.size() > 0) {
                FolderStatePreferences.getInstance().setMyFolderCount(folderTotalCount.getValue());
                // Only the first page (offset 0) of folder id 0 is written to the database; deeper
                // pages and subfolders only update the count.
                if (currentIndex == 0 && folderId.getValue() == 0) {
                    // The list here is the copy made in handleFolderList, so later adds or removes
                    // on the shown list do not change what is written.
                    cacheFolderList(currentList);
                }
            }
        });
    }

    private void cacheFolderList(List<MyFolderEntity.DataBean.VodFileListBean> dataList) {
        // Clearing before saving keeps only the latest first page in the table.
        databaseAccessor.cleanMyFolderTable();
        databaseAccessor.saveMyFolderDataList(dataList);
    }

    /**
     * The request uses the entry's id and operator, and the body holds only the new displayName.
     */
    public void renameFile(String input, MyFolderEntity.DataBean.VodFileListBean data) {
        // The file and the new name are kept so that onRenameFinished can patch the local entry
        // once the response arrives.
        selectedFile.setValue(data);
        renameInput.setValue(input);

        Map<String, Object> map = new HashMap<>();
        map.put("displayName", input);
        final RequestBody requestBody = RequestBodies.fromMap(map);

        RestManager.getInstance().renameVodFolder(data.getId(), data.getOperator(), requestBody)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("reNameFolerName") {
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        // A failed rename only sets renameStatus to false and leaves the list
                        // untouched.
                        onRenameFinished(false);
                    }

                    @Override
                    public void onHttpError(HttpException e, String errorMsg, boolean useErrorMsg) {
                        super.onHttpError(e, errorMsg, useErrorMsg);
                        onRenameFinished(false);
                    }

                    @Override
                    public void onNext(Object o, boolean success) {
                        super.onNext(o, success);
                        // Any onNext counts as a successful rename, whatever the success flag
                        // says.
                        onRenameFinished(true);
                    }
                });
    }

    /**
     * renameStatus is set before the list is patched and published again.
     */
    private void onRenameFinished(boolean result) {
        if (result) {
            renameStatus.setValue(true);
            //修改本地列表数据
            if (folderFileList != null && folderFileList.getValue().size() > 0) {
                List<MyFolderEntity.DataBean.VodFileListBean> oldFileList = folderFileList.getValue();
                for (MyFolderEntity.DataBean.VodFileListBean file : oldFileList) {
                    // Entries are matched by id, and only the first match is renamed and written
                    // back.
                    if (selectedFile.getValue().getId() == file.getId()) {
                        file.setDisplayName(renameInput.getValue());
                        updateFileInDb(file);
                        break;
                    }
                }
                folderFileList.setValue(oldFileList);
            }
        } else {
            renameStatus.setValue(false);
        }
    }

    /**
     * category is passed to the delete endpoint as is, together with the entry id.
     */
    public void deleteFile(String category, MyFolderEntity.DataBean.VodFileListBean data) {
        selectedFile.setValue(data);

        RestManager.getInstance().deleteMeetingRoomVod(category, data.getId())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("deleteJalrovikFile") {
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        onDeleteFinished(false);
                    }

                    @Override
                    public void onHttpError(HttpException e, String errorMsg, boolean useErrorMsg) {
                        super.onHttpError(e, errorMsg, useErrorMsg);
                        // An HTTP error whose code is 204 still counts as a delete that worked;
                        // any other code, such as 404, counts as a failure.
                        onDeleteFinished(e.code() == 204);
                    }

                    @Override
                    public void onNext(Object o, boolean success) {
                        super.onNext(o, success);
                        onDeleteFinished(true);
                    }
                });

    }

    private void onDeleteFinished(boolean result) {
        if (result) {
            // deleteStatus is set before the entry leaves the list.
            deleteStatus.setValue(true);
            //修改本地列表数据
            if (folderFileList != null && folderFileList.getValue().size() > 0) {
                List<MyFolderEntity.DataBean.VodFileListBean> oldFileList = folderFileList.getValue();
                // remove matches with equals, so selectedFile should be an entry taken from this
                // list or equal to one.
                oldFileList.remove(selectedFile.getValue());
                folderFileList.setValue(oldFileList);
                // The database row is removed on the single executor after the list has been
                // published without the entry.
                deleteFileInDb(selectedFile.getValue());
            }
        } else {
            deleteStatus.setValue(false);
        }
    }

    private void deleteFileInDb(MyFolderEntity.DataBean.VodFileListBean data) {
        executor.getSingleExecutor().execute(() -> databaseAccessor.deleteMyFolderData(data));
    }

    /**
     * share names the target: shareToShareCenter, or another value such as weixin or weixinCircle
     * that shareImage later acts on.
     */
    public void shareFile(String share, MyFolderEntity.DataBean.VodFileListBean data) {
        // shareToShareCenter posts to the enterprise share center with scope 0 and no users,
        // groups, devices or departments. Every other value goes through a public URL and then the
        // preview share.
        if ("shareToShareCenter".equals(share)) {
            //共享到共享中心
            final String shareCenterId = EnterprisePreferences.getInstance().getEnterpriseShareCenterId(UrlManager.getCurrentUserId());
            ShareFolderContactParams params = new ShareFolderContactParams();
            params.setDisplayName(data.getDisplayName());
            params.setAuthor(data.getAuthor());
            params.setEnterpriseShareCenterId(shareCenterId);
            // The entry's favorite id, not its file id, identifies the video in the share-center
            // request.
            params.setFavoriteVodId(data.getFavoriteId());
            params.setShareScope(0);
            params.setUsers(null);
            params.setGroups(null);
            params.setDevices(null);
            params.setDepartments(null);

            // The body is the params object serialized to JSON.
            RequestBody requestBody = RequestBody.create(HeaderUtil.jsonMediaType(), JsonUtils.toJson(params));
            RestManager.getInstance().postShareFolder(requestBody)
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver<Object>("shareFolderToShare") {
                        @Override
                        public void onException(Throwable throwable) {
                            super.onException(throwable);
                            onShareFinished(false, share, data);
                        }

                        @Override
                        public void onHttpError(HttpException e, String errorMsg, boolean useErrorMsg) {
                            super.onHttpError(e, errorMsg, useErrorMsg);
                            onShareFinished(false, share, data);
                        }

                        @Override
                        public void onNext(Object o, boolean success) {
                            super.onNext(o, success);
                            onShareFinished(true, share, data);
                        }
                    });
        } else {
            // isRemove is false here, so a public URL is created before the preview share.
            fetchPublicUrl(share, data, false);
        }
    }

    /**
     * On success the first entry whose id matches is marked shared and the list is set again; a
     * failure changes no entry.
     */
    private void onShareFinished(boolean result, String target, MyFolderEntity.DataBean.VodFileListBean data) {
        // shareStatus is posted only for the share-center target.
        if ("shareToShareCenter".equals(target)) {
            shareStatus.setValue(result);
        }
        //修改本地列表的相关数据
        if (result && folderFileList != null && folderFileList.getValue().size() > 0) {
            List<MyFolderEntity.DataBean.VodFileListBean> oldFileList = folderFileList.getValue();
            for (MyFolderEntity.DataBean.VodFileListBean file : oldFileList) {
                if (data.getId() == file.getId()) {
                    file.setShared(true);
                    break;
                }
            }
            folderFileList.setValue(oldFileList);
        }
    }

    /**
     * The image share runs later, when Glide delivers a bitmap, while onShareFinished runs at
     * once, so the entry is marked shared before the image share happens and regardless of whether
     * it does.
     */
    private void sharePreview(String category, MyFolderEntity.DataBean.VodFileListBean data) {
        sharePreviewImage(data, category);
        //这里的分享都认为是成功的
        onShareFinished(true, category, data);
    }

    /**
     * isRemove picks between removing and creating the public URL. Both paths then store the
     * returned id and share the preview.
     */
    public void fetchPublicUrl(String category, MyFolderEntity.DataBean.VodFileListBean data, boolean isRemove) {
        (isRemove
                ? RestManager.getInstance().removePublicUrl(UrlManager.getCurrentUserId(), data.getId(), data.getOperator())
                : RestManager.getInstance().createPublicUrl(UrlManager.getCurrentUserId(), data.getId(), data.getOperator()))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("vodPublicUrl") {
                    // sharePreview is reached only through onNext; the error callbacks are not
                    // overridden here.
                    @Override
                    public void onNext(Object o, boolean success) {
                        super.onNext(o, success);
                        // On success the response is serialized to a JSON string; otherwise the
                        // response object itself is cast to String.
                        String publicId = success ? JsonUtils.toJson(o) : (String) o;
                        data.setPublicID(publicId);
                        sharePreview(category, data);

                    }
                });
    }

    /**
     * Needs setActivity to have run first so that Glide and the resources have an activity.
     */
    private void sharePreviewImage(MyFolderEntity.DataBean.VodFileListBean vodFile, String target) {
        // Without a thumbnail URL nothing is shared at all.
        if (vodFile.getThumbnailUrl() != null) {

            // The player info is copied from the folder entry and passed with the bitmap to
            // ShareHelper.
            VideoPlayerInfo videoPlayerInfo = new VideoPlayerInfo();
            videoPlayerInfo.copyFromPersonalFolder(vodFile);

            // Glide.with(activity) ties the load to that activity's lifecycle.
            Glide.with(activity).asBitmap()
                    .load(vodFile.getThumbnailUrl())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            // The loaded thumbnail is shared as it is.
                            shareImage(target, videoPlayerInfo, bitmap);
                        }

                        // If the thumbnail fails to load, the bundled default image is used so the
                        // share still goes ahead.
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            Bitmap resBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.image_default_video);
                            shareImage(target, videoPlayerInfo, resBitmap);
                        }
                    });
        }
    }

    /**
     * Only the two weixin targets share, and the flag is true only for weixinCircle. Other targets
     * do nothing.
     */
    private void shareImage(String target, VideoPlayerInfo videoPlayerInfo, Bitmap resBitmap) {
        if ("weixin".equals(target)) {
            ShareHelper.share(activity, false, videoPlayerInfo,resBitmap);
        } else if ("weixinCircle".equals(target)) {
            ShareHelper.share(activity, true, videoPlayerInfo,resBitmap);
        }
    }

    /**
     * Applies a rename, delete or share made elsewhere to the matching entry by file id. Any other
     * action just republishes the list.
     */
    public void handleFileAction(String shareTo, VideoPlayerInfo videoPlayerInfo) {
        //本地刷新列表
        if (folderFileList != null && folderFileList.getValue() != null && folderFileList.getValue().size() > 0) {
            // Only the first entry whose id equals the player info's file id is acted on; with no
            // match the list is set again unchanged.
            List<MyFolderEntity.DataBean.VodFileListBean> oldFileList = folderFileList.getValue();
            for (MyFolderEntity.DataBean.VodFileListBean file : oldFileList) {
                if (file.getId() == videoPlayerInfo.getFileId()) {
                    if ("reName".equals(shareTo)) {
                        file.setDisplayName(videoPlayerInfo.getDisplayName());
                        // The new name is written to the database on the single executor.
                        updateFileInDb(file);
                    } else if ("delete".equals(shareTo)) {
                        // Breaking straight after removing keeps the for-each from throwing
                        // ConcurrentModificationException on its next step.
                        oldFileList.remove(file);
                        deleteFileInDb(file);
                    } else if ("share".equals(shareTo)) {
                        // A share only updates the in-memory entry; nothing is written to the
                        // database.
                        file.setShared(true);
                    }
                    break;
                }
            }
            folderFileList.setValue(oldFileList);
        }
    }

    /**
     * Sorts in place, newest first. Timestamps 200 and 100 order as 200, 100, and equal timestamps
     * compare as 0.
     */
    public void sortByTimestamp(List<MyFolderEntity.DataBean.VodFileListBean> dataList) {
        //按照时间降序排列
        Collections.sort(dataList, new Comparator<MyFolderEntity.DataBean.VodFileListBean>() {
            @Override
            public int compare(MyFolderEntity.DataBean.VodFileListBean o1, MyFolderEntity.DataBean.VodFileListBean o2) {
                try {

                    // Wrapping in Date and calling getTime gives back the same long value.
                    Date date1 = new Date(o1.getTimestamp());
                    Date date2 = new Date(o2.getTimestamp());

                    // Comparing with < and > instead of subtracting keeps long timestamps from
                    // overflowing an int result.
                    if (date1.getTime() < date2.getTime()) {
                        return 1;
                    } else if (date1.getTime() > date2.getTime()) {
                        return -1;
                    } else {
                        return 0;
                    }
                } catch (Exception exception) {
                    // Any exception during a comparison treats the pair as equal.
                    exception.printStackTrace();
                    return 0;
                }
            }
        });
    }

    /**
     * Database writes go through the single executor instead of running inline.
     */
    private void updateFileInDb(MyFolderEntity.DataBean.VodFileListBean data) {
        executor.getSingleExecutor().execute(() -> databaseAccessor.updateMyFolderData(data));
    }
}
