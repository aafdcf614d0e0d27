package com.valvirex.android.activity.folder.activity;

import android.widget.Button;

import com.valvirex.android.activity.folder.model.ShareFolderCenterBean;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog;

/**
 * Confirm passes the item captured when the dialog was built to viewModel.deleteFolder. The
 * second button does nothing.
 */
class ShareFolderDeleteListener implements DoubleButtonDialog.ButtonClickListener {

    final ShareFolderActivity activity;
    final ShareFolderCenterBean.DataBeanX.DataBean folderBean;

    ShareFolderDeleteListener(ShareFolderActivity activity, ShareFolderCenterBean.DataBeanX.DataBean dataBean) {
        this.activity = activity;
        this.folderBean = dataBean;
    }

    @Override
    public void onPrimaryButtonClicked(Button btn) {
        activity.viewModel.deleteFolder(folderBean);
    }

    @Override
    public void onSecondButtonClicked(Button btn) {
    }
}
