/*
 * Pairs the presenter and view interfaces of the app-upgrade module. AppUpdateService implements
 * View and calls onVersionResponse, startUpdate and isUpdating on its presenter.
 */
package com.jalrovik.app.module.update;

import app.remote.IServiceAidl;

import com.valvirex.android.activity.base.IPresenter;
import com.valvirex.android.activity.base.IView;

public interface UpdateContract {

    interface Presenter extends IPresenter {

        /**
         * 检查更新
         */
        void checkForUpdate();

        void onVersionResponse(final NetVersionResponse response);

        /**
         * AppUpdateService passes START_TYPE_CHECK or START_TYPE_RESPONSE, already downgraded to
         * CHECK when no response could be parsed.
         */
        void startUpdate(boolean forceAlert, boolean forceUpgrade, int startType);

        void cancelUpdate();

        boolean isUpdating();

    }

    interface View extends IView {

        /**
         *  停止服务
         */
        void stopService();

        void showDownloadNotification();

        /**
         * AppUpdateService returns null until its connection to NemoService is established.
         */
        IServiceAidl getAIDLService();

        void cancelDownloadNotification();

        void showDownloadStartedToast();

        /**
         * AppUpdateService reads progress as a percent from 0 to 100.
         */
        void updateDownloadProgress(int progress);

        void showInstallAlert(String apkFileMD5, boolean forceUpgrade,String apkFilePath, String upgradeContent);

        void showDownloadAlert(String apkFileMD5, boolean forceUpgrade,String upgradeContent, String versionResponse);
    }
}
