/*
 * Builds the list of folder rows for the folder screen and publishes it through folderTypes, along
 * with the folder visibility, the share-folder title and the terminal list. Each network request
 * runs on the io scheduler and delivers on the main thread. On success it writes LiveData fields
 * and preference flags, then calls buildFolderList, which rebuilds every row from the current
 * values. The entrance response fills nemos and then starts the per-terminal count request, so
 * terminal rows and their counts arrive in two steps. init(activity) must run before any rebuild,
 * because row titles come from activity strings. RepositoryHandler applies local file-added
 * messages to the counts without a network round trip.
 */
package com.valvirex.android.activity.folder.repository;

import android.app.Activity;
import android.log.L;
import android.os.Message;
import android.text.TextUtils;
import android.utils.SafeHandler;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valvirex.android.R;
import com.valvirex.android.activity.folder.BaseFolderRepository;
import com.valvirex.android.bean.FolderTypeInfo;
import com.valvirex.android.model.UIConfigModel;
import com.valvirex.android.net.bean.EntrancesBean;
import com.valvirex.android.net.bean.FolderCount;
import com.valvirex.android.net.bean.RestResponse;
import com.valvirex.android.observer.ApiObserver;
import com.valvirex.android.preferences.EnterprisePreferences;
import com.valvirex.android.preferences.FolderStatePreferences;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.rest.model.ShareCenterInfo;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;
import unnamed.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class FolderRepository extends BaseFolderRepository{
    private static final String TAG = "FolderRepository";
    private Activity activity;
    private ExtensionRepository extensionRepository;
    /**
     * Terminal id whose row gets one extra file on the next rebuild, where 0 means none.
     * RepositoryHandler sets it, and buildFolderList clears it once the matching row has been
     * built.
     */
    private long pendingNemoId = 0;

    /**
     * File count for the "me" row. It starts at 0, so incrementUserFileCount and buildFolderList
     * can unbox it before any response arrives.
     */
    private MutableLiveData<Integer> userFolderFileCount = new MutableLiveData<>();
    //公司统计文件
    private MutableLiveData<Integer> shareFolderFileCount = new MutableLiveData<>();
    /**
     * Counts for the guide row and the extension row. loadGuideAndExtensionCount writes them, and
     * the constructor seeds both with 0.
     */
    private MutableLiveData<Integer> manualCount = new MutableLiveData<>();
    //渠道文件
    private MutableLiveData<Integer> distributorCount = new MutableLiveData<>();
    //每个终端的文件数量
    private MutableLiveData<List<FolderCount.DataBean.NemosFolderBean>> nemosFolders = new MutableLiveData<>();
    private MutableLiveData<FolderTypeInfo> folderTypeInfo = new MutableLiveData<>();
    /**
     * Published row list. buildFolderList clears and refills the same list instance on every
     * rebuild, so observers receive the same object each time.
     */
    private MutableLiveData<List<FolderTypeInfo>> folderTypes = new MutableLiveData<>();
    /**
     * False when load finds neither an enterprise id nor manager rights for the current user. In
     * that case no request is made.
     */
    private MutableLiveData<Boolean>  folderVisible = new MutableLiveData<>();
    /**
     * 这里设置默认是true，后面通过http的添加进行显示和隐藏。
     * */
    private MutableLiveData<Boolean> shareVisible = new MutableLiveData<>();
    /**
     * Title of the share row. init sets it to the enterprise_folder string, and
     * loadShareFolderInfo replaces it with the server's name.
     */
    private MutableLiveData<String> enterpriseFolderName;

    /**
     * Terminals from the entrance response. They drive the terminal rows and the comma-joined ids
     * that loadFolderCount sends.
     */
    private MutableLiveData<List<EntrancesBean.DataBean.NemosBean>>  nemos;

    /**
     * Distributor entrance config, read again from preferences on every rebuild. A displayed
     * entrance adds the extension row.
     */
    private UIConfigModel.EntranceListBean.EntranceBean entranceBean;
    /**
     * Seeds every count with 0 and shareVisible with true, so buildFolderList can unbox them
     * before any response arrives.
     */
    public FolderRepository() {
        shareVisible.setValue(true);
        enterpriseFolderName = new MutableLiveData<>();
        nemos = new MutableLiveData<>();
        shareFolderFileCount.setValue(0);
        userFolderFileCount.setValue(0);
        manualCount.setValue(0);
        distributorCount.setValue(0);

    }

    /**
     * Fetches the entrance data, passing the current time in milliseconds as a string. On success
     * it stores the share center id and manager flag for the current user, publishes the
     * terminals, rebuilds the rows and then requests the per-terminal counts.
     */
    private void loadEntrance(){
        RestManager.getInstance().getUserFolderEntrance(String.valueOf(System.currentTimeMillis()))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("entrance") {
                    @Override
                    public void onNext(Object o, boolean isSuccess) {
                        super.onNext(o, isSuccess);
                        if (isSuccess) {
                            // The response arrives as an untyped Object, so it is serialized back
                            // to JSON and parsed into EntrancesBean. A null result or one without
                            // data leaves all state unchanged.
                            String json = JsonUtils.toJson(o);
                            EntrancesBean entrancesBean = JsonUtils.fromJson(json, EntrancesBean.class);
                            if(entrancesBean!=null&&entrancesBean.getData()!= null){
                                EnterprisePreferences.getInstance().setEnterpriseShareCenterId(UrlManager.getCurrentUserId(),entrancesBean.getData().getEnterpriseShareCenterId());
                                EnterprisePreferences.getInstance().setShareManager(UrlManager.getCurrentUserId(),entrancesBean.getData().isManager());
                                nemos.setValue(entrancesBean.getData().getNemos());
                                buildFolderList();
                                // Counts are requested only after nemos has been set, because
                                // joinNemoIds reads the terminal ids from it.
                                loadFolderCount();
                            }
                        }
                    }
                });
    }
    /**
     * Joins terminal ids with commas: ids 11, 22 and 33 give "11,22,33". With no terminals it
     * returns an empty string. The local builder shadows the nemos field, so the field is reached
     * through this.nemos.
     */
    private String joinNemoIds() {
        StringBuilder nemos = new StringBuilder();
        if (this.nemos != null && this.nemos.getValue()!= null && this.nemos.getValue().size() > 0){
            for(int i=0;i<this.nemos.getValue().size();i++){
                if(i == this.nemos.getValue().size()-1) {
                    nemos.append(this.nemos.getValue().get(i).getId());
                } else {
                    nemos.append(this.nemos.getValue().get(i).getId());
                    nemos.append(",");
                }
            }
        }
        return nemos.toString();

    }
    /**
     * Requests file counts for the share folder, the user folder and each terminal whose id
     * joinNemoIds returns, then records the share center version.
     */
    private void loadFolderCount() {
        RestManager.getInstance().getFolderCount(joinNemoIds())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("getFolderCount") {
                    @Override
                    public void onNext(Object o, boolean success) {
                        super.onNext(o, success);
                        if(success) {
                            String json = JsonUtils.toJson(o);
                            FolderCount folderCount = JsonUtils.fromJson(json, FolderCount.class);
                            // A missing body or missing data leaves the counts and preferences as
                            // they were.
                            if(folderCount == null || folderCount.getData() == null) return;
                            shareFolderFileCount.setValue(folderCount.getData().getShareFolderFileCount());
                            userFolderFileCount.setValue(folderCount.getData().getUserFolderFileCount());
                            nemosFolders.setValue(folderCount.getData().getNemosFolder());
                            // Version check example: with a stored version of 4 and a server
                            // version of 5, the share folder is marked changed. The stored version
                            // is then overwritten with 5 in either case. This flag is only ever
                            // set to true here.
                            int shareCenterVideoNum = FolderStatePreferences.getInstance().getShareCenterVersion();
                            if(folderCount.getData().getVersion() > shareCenterVideoNum){
                                FolderStatePreferences.getInstance().setShareFolderChanged(true);
                            }
                            FolderStatePreferences.getInstance().setShareCenterVersion(folderCount.getData().getVersion());
                            buildFolderList();

                        }
                    }
                });


    }

    /**
     * Sends the last stored manual and distributor versions, and receives the counts and current
     * versions for the guide and extension rows.
     */
    private void loadGuideAndExtensionCount(){
        int manualVersion = FolderStatePreferences.getInstance().getManualVersion();
        int distributeVersion = FolderStatePreferences.getInstance().getDistributorVersion();
        RestManager.getInstance()
                .getGuideAndExtensionCount(manualVersion,distributeVersion)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("guideAndExtensionVideoCount") {
                    @Override
                    public void onNext(Object o, boolean success) {
                        super.onNext(o, success);
                        if (success){
                            String json = JsonUtils.toJson(o);
                            FolderCount folderCount = JsonUtils.fromJson(json, FolderCount.class);
                            // Only the top-level object is null-checked here, because the counts
                            // and versions are read directly from FolderCount rather than from its
                            // data.
                            if (folderCount == null) return;
                            distributorCount.setValue(folderCount.getDistributorDataCount());
                            manualCount.setValue(folderCount.getManualCount());
                            // Each changed flag is raised only when the server version is greater
                            // than the stored one. Both comparisons read the stored versions
                            // before the lines below overwrite them.
                            int manualVersion =FolderStatePreferences.getInstance().getManualVersion();
                            if (folderCount.getManualVersion() > manualVersion){
                                FolderStatePreferences.getInstance().setManualChanged(true);
                            }
                            int distributeVersion = FolderStatePreferences.getInstance().getDistributorVersion();
                            if(folderCount.getDistributorVersion() > distributeVersion){
                                FolderStatePreferences.getInstance().setDistributorChanged(true);
                            }
                            FolderStatePreferences.getInstance().setManualVersion(folderCount.getManualVersion());
                            FolderStatePreferences.getInstance().setDistributorVersion(folderCount.getDistributorVersion());
                            buildFolderList();
                        }

                    }
                });
    }

    /**
     * Adds one to the "me" count and rebuilds the rows. The constructor's initial 0 ensures
     * getValue is not null when it is unboxed here.
     */
    private void incrementUserFileCount() {
        userFolderFileCount.setValue(userFolderFileCount.getValue() + 1);
        buildFolderList();
    }

    /**
     * Row order: "me" always first, then "share" only while shareVisible is true, "guide", then
     * "extension" only for a distributor, then one "jalrovik" row per nemo. activity is used
     * without a null check, so init(activity) must run first.
     */
    private void buildFolderList() {
        // Read on every rebuild, so a change in the stored distributor config shows up at the next
        // rebuild.
        entranceBean = UiConfigPreferences.getInstance().getDistributor(UrlManager.getCurrentUserId());
        if(entranceBean != null){
            L.i(TAG,"isDistributorUser: "+entranceBean.isDisplay());
        }

        // The existing list is cleared and refilled rather than replaced. On the first rebuild no
        // list exists yet, so a new one is created.
        List<FolderTypeInfo> folderTypeInfos = folderTypes.getValue();
        if(folderTypeInfos == null){
            folderTypeInfos = new ArrayList<>();
        }
        folderTypeInfos.clear();
        boolean isMineChanged = FolderStatePreferences.getInstance().isMyFolderChanged();
        folderTypeInfos.add(new FolderTypeInfo(R.drawable.ic_folder_mine,
                activity.getString(R.string.cmr_enterprise_folder),
                "me",userFolderFileCount.getValue(),isMineChanged));
        // shareVisible is seeded with true in the constructor, so this unboxing has a value from
        // the start.
        if (shareVisible.getValue()) {
            boolean isShareChanged = FolderStatePreferences.getInstance().isShareFolderChanged();
            folderTypeInfos.add(new FolderTypeInfo(R.drawable.ic_folder_share,
                    enterpriseFolderName.getValue(),
                    "share",shareFolderFileCount.getValue(),isShareChanged));
        }
        boolean isManualChanged = FolderStatePreferences.getInstance().isManualChanged();
        FolderTypeInfo manualTypeInfo = new FolderTypeInfo(R.drawable.ic_folder_operation,
                    activity.getString(R.string.string_operate_guide),
                    "guide",
                    manualCount.getValue(),
                    isManualChanged);
        folderTypeInfos.add(manualTypeInfo);
        if (entranceBean != null && entranceBean.isDisplay()) {
            folderTypeInfos.add(new FolderTypeInfo(R.drawable.ic_folder_operation,
                    activity.getString(R.string.string_extention_video), "extension",
                    distributorCount.getValue(), FolderStatePreferences.getInstance().isDistributorChanged()));
        }
        if (nemos != null && nemos.getValue() != null && nemos.getValue().size() > 0) {

            for (int index=0;index<nemos.getValue().size();index++){


                String nemoName = nemos.getValue().get(index).getDisplayName();
                long  nemoId = nemos.getValue().get(index).getId();
                boolean isNemoChanged = FolderStatePreferences.getInstance().isOfficialFolderChanged(nemoId);
                // Example: countForNemo returns 3 for the pending terminal, so its row shows 4 and
                // pendingNemoId is reset. The extra file therefore applies to one rebuild only,
                // and later rebuilds show 3 until loadFolderCount returns a new count.
                int fileCount = pendingNemoId != 0 && pendingNemoId == nemoId? countForNemo(nemoId)+1 : countForNemo(nemoId);
                if (pendingNemoId != 0 && pendingNemoId == nemoId) {
                    pendingNemoId = 0;
                }
                FolderTypeInfo folderTypeInfo = new FolderTypeInfo(R.drawable.ic_folder_xy,
                        nemoName,
                        "jalrovik",
                        fileCount, isNemoChanged);
                folderTypeInfo.setNemoId(nemoId);
                folderTypeInfos.add(folderTypeInfo);
            }
        }
        // The network callbacks reach this setValue through observeOn(mainThread), which
        // LiveData.setValue requires.
        folderTypes.setValue(folderTypeInfos);
    }

    public String getEnterpriseFolderName() {
        return enterpriseFolderName.getValue();
    }

    /**
     * Refreshes all folder data. If the current user has no enterprise id and is not a share
     * manager, the folder area is hidden and nothing is requested. Otherwise five requests start
     * and a rebuild runs at once from the current values, so rows appear before any response
     * arrives. Each response later triggers another rebuild.
     */
    public void load(){
        String enterpriseId = EnterprisePreferences.getInstance().getEnterpriseId(UrlManager.getCurrentUserId());
        boolean isManager = EnterprisePreferences.getInstance().isShareManager(UrlManager.getCurrentUserId());
        if(TextUtils.isEmpty(enterpriseId) && !isManager){
            folderVisible.setValue(false);
            return;
        } else{
            folderVisible.setValue(true) ;
        }

        loadEntrance();
        loadShareFolderVisible();
        loadShareFolderInfo();
        loadGuideAndExtensionCount();
        // This count request uses whatever terminals are already stored, or an empty id string on
        // the first load. loadEntrance requests the counts again once fresh terminals arrive.
        loadFolderCount();
        buildFolderList();
    }

    /**
     * Shows the share row only when the server reports enterprise sharing and the stored UI config
     * allows the shared folder. If either is false, the row is hidden on the next rebuild.
     */
    public void loadShareFolderVisible() {
        RestManager.getInstance().getShareFolderVisible()
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("shareFolderIsVisible") {
                    @Override
                    public void onNext(Object o, boolean success) {
                        super.onNext(o, success);
                        if (success) {
                            String json = JsonUtils.toJson(o);
                            RestResponse response = JsonUtils.fromJson(json, RestResponse.class);
                            if (response == null || response.getData() == null) {
                                return;
                            }
                            boolean visible =  response.getData().isEnterpriseShare()  && UiConfigPreferences.getInstance().isShowSharedFolder();
                            shareVisible.setValue(visible);
                            buildFolderList();
                        }
                    }
                });
    }

    public LiveData<List<FolderTypeInfo>> getFolderTypes() {
        return folderTypes;
    }

    public LiveData<Boolean> getFolderVisible() {
        return folderVisible;
    }

    public LiveData<List<EntrancesBean.DataBean.NemosBean>> getNemos() {
        return nemos;
    }

    /**
     * Sets the share row title from the server. The one Chinese label compared below is replaced
     * with the localized enterprise_folder string, and any other name is shown as given, including
     * an empty one.
     */
    public void loadShareFolderInfo() {
        RestManager.getInstance().getShareFolderInfo()
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("getShareFolderInfo") {
                    @Override
                    public void onNext(Object o, boolean success) {
                        super.onNext(o, success);
                        if (success) {
                            String json = JsonUtils.toJson(o);
                            ShareCenterInfo info = JsonUtils.fromJson(json, ShareCenterInfo.class);
                            if (info == null) {
                                return;
                            }
                            enterpriseFolderName.setValue(info.getDisplayName());
                            if (!TextUtils.isEmpty(info.getDisplayName()) &&
                                    "共享文件夹".equals(info.getDisplayName())) {
                                enterpriseFolderName.setValue(activity.getString(R.string.enterprise_folder));
                            }
                            buildFolderList();
                        }

                    }
                });
    }



    /**
     * Stores the activity used for row titles, sets the default share-folder title and fetches the
     * entrance data. It must run before load or any rebuild, because buildFolderList calls
     * activity.getString.
     */
    public void init(Activity activity) {
        this.activity = activity;
        enterpriseFolderName.setValue(activity.getString(R.string.enterprise_folder));
        loadEntrance();
    }

    /**
     * Returns the count of the first entry whose nemoId matches. It returns 0 when counts have not
     * arrived yet or the terminal is not listed.
     */
    private int countForNemo(long nemoId) {
        if (nemosFolders != null && nemosFolders.getValue() != null && nemosFolders.getValue().size() > 0) {
            for (FolderCount.DataBean.NemosFolderBean nemosBean: nemosFolders.getValue()) {
                if (nemosBean.getNemoId() == nemoId) {
                    return nemosBean.getCount();
                }
            }
        }
        return 0;
    }

    public void setExtensionRepository(ExtensionRepository extensionRepository) {
        this.extensionRepository = extensionRepository;
    }

    /**
     * Applies file-added messages to the repository passed to the constructor. It raises changed
     * flags and raises counts locally, and ignores any other message code.
     */
    public static class RepositoryHandler extends SafeHandler<FolderRepository> {
        public RepositoryHandler(FolderRepository repository) {
            super(repository);
        }

        @Override
        public void handleMessage(FolderRepository folderRepository, Message msg) {
            switch (msg.what) {
                // a file was added to the user's own folder
                case 4604:{
                    FolderStatePreferences.getInstance().setMyFolderChanged(true);
                    folderRepository.incrementUserFileCount();
                }
                break;
                // a file was added to a terminal's folder; obj carries the terminal id
                case 4055:{
                    // The pending id makes the next rebuild add one to that terminal's row.
                    // msg.obj must hold a Long, or the cast throws.
                    folderRepository.pendingNemoId =(long) msg.obj;
                    FolderStatePreferences.getInstance().setOfficialFolderChanged((long) msg.obj,true);
                    folderRepository.incrementUserFileCount();
                }
            }

        }
    }
}
