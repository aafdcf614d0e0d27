package com.valvirex.android.activity.folder.fragment;

import android.widget.Button;

import com.valvirex.android.activity.folder.model.XyTerminalBean;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog;

/**
 * Bound to one video entry when the delete confirmation opens. The primary button hands it to the
 * fragment view model's deleteFolder; the second button does nothing.
 */
class VideoDeleteListener implements DoubleButtonDialog.ButtonClickListener {
    final VideoListFragment fragment;
    final XyTerminalBean.DataBeanX.DataBean video;

    VideoDeleteListener(VideoListFragment videolistfragment, XyTerminalBean.DataBeanX.DataBean databean) {
        fragment = videolistfragment;
        video = databean;
    }

    @Override
    public void onPrimaryButtonClicked(Button button) {
        fragment.viewModel.deleteFolder(video);
    }

    @Override
    public void onSecondButtonClicked(Button button) {
    }
}
