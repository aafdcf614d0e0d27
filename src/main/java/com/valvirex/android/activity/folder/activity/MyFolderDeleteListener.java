/*
 * Confirm-button handler for a delete dialog. It deletes the captured vodFile from the folder that
 * activity.viewModel.getFolderId() returns at click time, not when the listener was built. The
 * second button does nothing.
 */
package com.valvirex.android.activity.folder.activity;

import android.widget.Button;

import com.valvirex.android.activity.folder.model.MyFolderEntity;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog;

class MyFolderDeleteListener implements DoubleButtonDialog.ButtonClickListener {

    final MyFolderActivity activity;
    final MyFolderEntity.DataBean.VodFileListBean vodFile;

    MyFolderDeleteListener(MyFolderActivity activity, MyFolderEntity.DataBean.VodFileListBean vodFile) {
        this.activity = activity;
        this.vodFile = vodFile;
    }

    @Override
    public void onPrimaryButtonClicked(Button btn) {
        activity.viewModel.deleteVodFile(activity.viewModel.getFolderId(), vodFile);
    }

    @Override
    public void onSecondButtonClicked(Button btn) {
    }
}
