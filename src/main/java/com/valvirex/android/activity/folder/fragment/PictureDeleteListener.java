/*
 * Confirms deletion of one picture. It holds the fragment and the picture chosen when the
 * confirmation opens, and its primary button passes that picture to the fragment view model's
 * deletePicture. The second button does nothing.
 */
package com.valvirex.android.activity.folder.fragment;

import android.widget.Button;

import com.valvirex.android.activity.folder.model.XyPictureBean;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog;

class PictureDeleteListener implements DoubleButtonDialog.ButtonClickListener {
    final PictureListFragment fragment;
    final XyPictureBean picture;

    PictureDeleteListener(PictureListFragment fragment, XyPictureBean xypicturebean) {
        this.fragment = fragment;
        picture = xypicturebean;
    }

    @Override
    public void onPrimaryButtonClicked(Button button) {
        fragment.viewModel.deletePicture(picture);
    }

    @Override
    public void onSecondButtonClicked(Button button) {
    }
}
