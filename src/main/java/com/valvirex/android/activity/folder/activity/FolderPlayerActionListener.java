package com.valvirex.android.activity.folder.activity;

import android.widget.Button;

import com.jalrovik.common.widget.dialog.DoubleButtonDialog;

/**
 * The confirm button deletes the video of the room that viewModel.getMeetingRoomId() names at click time, not when the
 * dialog was built. The second button does nothing.
 */
class FolderPlayerActionListener implements DoubleButtonDialog.ButtonClickListener {

    final FolderPlayerActivity playerActivity;

    FolderPlayerActionListener(FolderPlayerActivity folderPlayerActivity) {
        this.playerActivity = folderPlayerActivity;
    }

    @Override
    public void onPrimaryButtonClicked(Button btn) {
        playerActivity.viewModel.deleteVideo(playerActivity.viewModel.getMeetingRoomId());
    }

    @Override
    public void onSecondButtonClicked(Button btn) {

    }
}
