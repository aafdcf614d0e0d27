/*
 * Keeps a paged list of share-center folders in LiveData, fetched from the server and mirrored in
 * a local database. refresh, loadCurrentPage and loadNextPage set the paging fields inherited from
 * the base class and then call fetchPage. fetchPage's response or failure reaches applyPageResult
 * on the main thread, which either replaces or appends to the list. Rename and delete send a
 * request for one item and remember it in selectedBean; on success they patch the in-memory list
 * and the database. Database work is queued on the single executor, and list results read there
 * are handed back through the main executor.
 */
package com.valvirex.android.activity.folder.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valvirex.android.activity.folder.BaseFolderRepository;
import com.valvirex.android.activity.folder.model.ShareFolderCenterBean;
import com.valvirex.android.bean.VideoPlayerInfo;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.extension.AppExecutors;
import com.valvirex.android.net.bean.ThirdVideoResponse;
import com.valvirex.android.preferences.EnterprisePreferences;
import com.valvirex.android.preferences.FolderStatePreferences;
import com.valvirex.android.observer.ApiObserver;
import com.valvirex.android.rest.model.ShareFolderContactParams;
import com.jalrovik.net.util.StringUtils;
import com.jalrovik.net.util.HeaderUtil;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.JsonUtils;

import okhttp3.RequestBody;

import retrofit2.HttpException;

public class ShareFolderRepository extends BaseFolderRepository {
    /**
     * Folder being browsed; null or empty means the root share folder, which changes the request
     * parameter, whether the first page is cached, and the failure fallback.
     */
    private MutableLiveData<String> shareFolderId;
    /**
     * Accumulated list for observers; pages are appended to the same list instance, and edits
     * mutate it before setting it again so observers are notified.
     */
    private MutableLiveData<List<ShareFolderCenterBean.DataBeanX.DataBean>> dataList;
    /**
     * Item targeted by the latest rename or delete, read when that response arrives to decide what
     * to patch.
     */
    private MutableLiveData<ShareFolderCenterBean.DataBeanX.DataBean> selectedBean;
    /**
     * Name from the latest rename, written into the matching item only after the server replies.
     */
    private MutableLiveData<String> displayName;

    private AppExecutors executor = AppExecutors.getInstance();
    private DatabaseAccessor dbAccessor = new DatabaseAccessor();

    /**
     * Starts at offset 0 with pages of 10 and a total of 0; these paging LiveData fields are
     * declared in the base class.
     */
    public ShareFolderRepository() {
        this.startIndex.setValue(0);
        this.pageSize.setValue(10);
        this.totalCount.setValue(0);
        this.shareFolderId = new MutableLiveData<>();
        this.displayName = new MutableLiveData<>();
        this.selectedBean = new MutableLiveData<>();
        this.dataList = new MutableLiveData<>();
    }

    private void deleteLocalFolder(ShareFolderCenterBean.DataBeanX.DataBean bean) {
        executor.getSingleExecutor().execute(() -> dbAccessor.deleteShareFolderData(bean));
    }

    private void updateLocalFolder(ShareFolderCenterBean.DataBeanX.DataBean bean) {
        executor.getSingleExecutor().execute(() -> dbAccessor.updateShareFolderData(bean));
    }

    /**
     * The cached list is read off the main thread, then handed to the main executor because
     * LiveData.setValue must run on the main thread.
     */
    private void loadLocalFolders() {
        executor.getSingleExecutor().execute(() -> {
            List<ShareFolderCenterBean.DataBeanX.DataBean> beans = dbAccessor.getShareCenterFolderList();
            executor.getMainExecutor().execute(() -> dataList.setValue(beans));
        });
    }

    public LiveData<List<ShareFolderCenterBean.DataBeanX.DataBean>> getDataList() {
        return dataList;
    }

    /**
     * Clearing loadingMore makes applyPageResult replace the list with the fetched page instead of
     * appending to it.
     */
    public void loadCurrentPage() {
        this.loadingMore.setValue(false);
        fetchPage(startIndex.getValue(), pageSize.getValue());
    }

    /**
     * Example with a page size of 10 and a total of 25: after 10 items are loaded, startIndex
     * moves from 0 to 10; after 20, it moves to 20; after 25, the size is not below 25, so noMore
     * is set and no request is sent.
     */
    public void loadNextPage() {
        clearPending();
        loadingMore.setValue(true);
        refreshing.setValue(false);

        if (dataList.getValue() != null && dataList.getValue().size() < totalCount.getValue()) {
            startIndex.setValue(startIndex.getValue() + pageSize.getValue());
            fetchPage(startIndex.getValue(), pageSize.getValue());
        } else {
            noMore.setValue(true);
        }
    }

    /**
     * Resets the offset and page size before fetching, and sets refreshing to true so that
     * applyPageResult clears the old items before adding the new first page.
     */
    public void refresh() {
        clearPending();
        refreshing.setValue(true);
        loadingMore.setValue(false);
        startIndex.setValue(0);
        pageSize.setValue(10);
        loadCurrentPage();
    }

    /**
     * A non-null response counts as success. The item whose id matches selectedBean takes the new
     * name from displayName, is persisted, and the list is set again for observers.
     */
    private void onRenameResult(ThirdVideoResponse response) {
        if (null != response) {
            renameSuccess.setValue(true);

            if (dataList != null && dataList.getValue().size() > 0) {
                List<ShareFolderCenterBean.DataBeanX.DataBean> beans = dataList.getValue();
                for (ShareFolderCenterBean.DataBeanX.DataBean bean : beans) {
                    if (selectedBean.getValue().getId().equals(bean.getId())) {
                        bean.setDisplayName(displayName.getValue());
                        updateLocalFolder(bean);
                        break;
                    }
                }
                dataList.setValue(beans);
            }
        } else {
            renameSuccess.setValue(false);
        }
    }

    public void setShareFolderId(String id) {
        shareFolderId.setValue(id);
    }

    /**
     * The loading flag is raised only when the list is empty, so paging or refreshing keeps the
     * existing items on screen. The body asks for items sorted by time, newest first, starting at
     * startIndex and limited to pageSize.
     */
    public void fetchPage(int startIndex, int pageSize) {
        if (dataList.getValue() == null || dataList.getValue().size() <= 0) {
            loading.setValue(true);
        }

        String url = EnterprisePreferences.getInstance().getEnterpriseShareCenterId(UrlManager.getCurrentUserId());
        Map<String, Object> params = new HashMap<>();
        params.put("name", "");
        params.put("sort", "time");
        params.put("sortOrder", "desc");
        params.put("startIndex", startIndex);
        params.put("limit", pageSize);

        // Null and empty ids are both sent as an empty string, so the key is always present in the
        // body.
        if (StringUtils.isEmpty(shareFolderId.getValue())) {
            params.put("shareFolderId", "");
        } else {
            params.put("shareFolderId", shareFolderId.getValue());
        }

        RequestBody bodyRequest = RequestBody.create(HeaderUtil.jsonMediaType(), JsonUtils.toJson(params));

        // The request runs on the IO scheduler and callbacks arrive on the main thread, which lets
        // applyPageResult call setValue directly.
        RestManager.getInstance().queryShareCenter(url, bodyRequest)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("shareFolderVideo") {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                // Passing null sends failures down applyPageResult's fallback branch.
                applyPageResult(null);
            }

            @Override
            public void onHttpError(HttpException he, String error, boolean isTms) {
                super.onHttpError(he, error, isTms);
                applyPageResult(null);
            }

            @Override
            public void onNext(Object data, boolean isTms) {
                super.onNext(data, isTms);

                // Only payloads flagged isTms are parsed; other payloads leave the list and flags
                // untouched.
                if (isTms) {
                    // Serializing and reparsing converts the untyped payload into the bean class.
                    ShareFolderCenterBean bean = JsonUtils.fromJson(JsonUtils.toJson(data), ShareFolderCenterBean.class);
                    cacheFirstPage(bean, startIndex);
                    applyPageResult(bean);
                }
            }
        });
    }

    /**
     * Runs on the single executor; the folder count is saved for every non-null page, while the
     * table is replaced only under the condition below.
     */
    private void cacheFirstPage(ShareFolderCenterBean data, int startIndex) {
        executor.getSingleExecutor().execute(() -> {
            if (data != null && data.getData() != null && data.getData().getData() != null) {
                FolderStatePreferences.getInstance().setShareFolderCount(data.getData().getCount());
                // Only the first page of the root share folder is kept in the local database
                if (startIndex == 0 && StringUtils.isEmpty(shareFolderId.getValue())) {
                    cacheFolderList(data.getData().getData());
                }
            }
        });
    }

    /**
     * Clearing the table first makes the cache hold exactly the latest first page instead of a
     * merge with older rows.
     */
    private void cacheFolderList(List<ShareFolderCenterBean.DataBeanX.DataBean> dataList) {
        dbAccessor.cleanShareCenterFolderTable();
        dbAccessor.saveShareCenterFolderVideo(dataList);
    }

    /**
     * Replace or append: a refresh (refreshing true) or loadCurrentPage (loadingMore false) clears
     * the list and resets both flags before adding the items, while loadNextPage (loadingMore
     * true, refreshing false) appends them. A successful but empty page leaves totalCount and the
     * items unchanged, but the list is still set again.
     */
    private void applyPageResult(ShareFolderCenterBean data) {
        loading.setValue(false);
        noMore.setValue(false);

        List<ShareFolderCenterBean.DataBeanX.DataBean> allData = dataList.getValue();
        if (allData == null) {
            allData = new ArrayList<>();
        }

        if (null != data) {
            if (data != null && data.getData() != null && data.getData().getData() != null && data.getData().getData().size() > 0) {
                totalCount.setValue(data.getData().getCount());
                if (!loadingMore.getValue() || refreshing.getValue()) {
                    allData.clear();
                    loadingMore.setValue(false);
                    refreshing.setValue(false);
                }
                allData.addAll(data.getData().getData());
            }
            dataList.setValue(allData);
        } else {
            // On failure the root folder falls back to the locally cached list
            if (StringUtils.isEmpty(shareFolderId.getValue())) {
                // Cached rows are loaded only when nothing is in memory, so a failed page request
                // does not overwrite items already shown.
                if (allData.size() <= 0) {
                    loadLocalFolders();
                }
            } else {
                // For a subfolder, the current list is set again unchanged, so observers are still
                // notified after the failure.
                dataList.setValue(allData);
            }
        }
    }

    /**
     * selectedBean and displayName are stored before the request because onRenameResult reads them
     * when the reply arrives. The other fields are copied from the item, and devices, departments
     * and groups are sent as null.
     */
    public void renameFolder(String newName, ShareFolderCenterBean.DataBeanX.DataBean bean) {
        selectedBean.setValue(bean);
        displayName.setValue(newName);

        ShareFolderContactParams params = new ShareFolderContactParams();
        params.setDisplayName(newName);
        params.setAuthor(bean.getAuthor());
        params.setEnterpriseShareCenterId(bean.getEnterpriseShareCenterId());
        params.setFavoriteVodId(bean.getFavoriteVodId());
        params.setShareScope(bean.getShareScope());
        params.setDevices(null);
        params.setDepartments(null);
        params.setGroups(null);

        RequestBody bodyRequest = RequestBody.create(HeaderUtil.jsonMediaType(), JsonUtils.toJson(params));

        // The item is addressed by its id in the call, and the new fields are sent in the JSON
        // body.
        RestManager.getInstance().updateSharedItem(bean.getId(), bodyRequest)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("updateShareCenterVideoName") {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                onRenameResult(null);
            }

            @Override
            public void onHttpError(HttpException he, String error, boolean isTms) {
                super.onHttpError(he, error, isTms);
                onRenameResult(null);
            }

            @Override
            public void onNext(Object data, boolean isTms) {
                super.onNext(data, isTms);

                if (isTms) {
                    ThirdVideoResponse responseData = JsonUtils.fromJson(JsonUtils.toJson(data), ThirdVideoResponse.class);
                    onRenameResult(responseData);
                }
            }
        });
    }

    /**
     * selectedBean is stored so that onDeleteResult knows which item to remove once the server
     * answers.
     */
    public void deleteFolder(ShareFolderCenterBean.DataBeanX.DataBean bean) {
        selectedBean.setValue(bean);

        RestManager.getInstance().deleteSharedItem(bean.getId())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("deleteShareCenterFolder") {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                onDeleteResult(null);
            }

            @Override
            public void onHttpError(HttpException he, String error, boolean isTms) {
                super.onHttpError(he, error, isTms);
                onDeleteResult(null);
            }

            @Override
            public void onNext(Object data, boolean isTms) {
                super.onNext(data, isTms);

                if (isTms) {
                    ThirdVideoResponse responseData = JsonUtils.fromJson(JsonUtils.toJson(data), ThirdVideoResponse.class);
                    onDeleteResult(responseData);
                }
            }
        });
    }

    /**
     * List.remove(Object) matches the stored item by equals. The database row is deleted only when
     * the list was non-empty.
     */
    private void onDeleteResult(ThirdVideoResponse response) {
        if (null != response) {
            deleteSuccess.setValue(true);

            if (dataList != null && dataList.getValue().size() > 0) {
                List<ShareFolderCenterBean.DataBeanX.DataBean> beans = dataList.getValue();
                beans.remove(selectedBean.getValue());
                dataList.setValue(beans);
                deleteLocalFolder(selectedBean.getValue());
            }
        } else {
            deleteSuccess.setValue(false);
        }
    }

    /**
     * Applies a rename or delete made elsewhere: the numeric fileId is turned into a string and
     * compared with each item's id. "reName" copies the new display name, and "delete" removes the
     * item.
     */
    public void applyVideoAction(String action, VideoPlayerInfo info) {
        if (dataList.getValue() != null && dataList.getValue().size() > 0) {
            List<ShareFolderCenterBean.DataBeanX.DataBean> beans = dataList.getValue();
            for (ShareFolderCenterBean.DataBeanX.DataBean bean : beans) {
                if (bean.getId().equals(String.valueOf(info.getFileId()))) {
                    if ("reName".equals(action)) {
                        bean.setDisplayName(info.getDisplayName());
                        updateLocalFolder(bean);
                    } else if ("delete".equals(action)) {
                        beans.remove(bean);
                        deleteLocalFolder(bean);
                    }
                    // Stopping right after a removal avoids continuing the for-each loop over a
                    // modified list, which would throw ConcurrentModificationException.
                    break;
                }
            }
            // The list is set again even when no item matched or the action was unrecognised.
            dataList.setValue(beans);
        }
    }
}
