/*
 * Shows a Material bottom sheet dialog whose sheet is set to 250dp tall and opened fully expanded.
 * dialogShow calls show() first and then resizes the sheet container found by its id, so calling
 * plain show() leaves the default height.
 */
package com.dalralia.chat.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.net.R;

public class FixedHeightBottomSheetDialog extends BottomSheetDialog {

    public FixedHeightBottomSheetDialog(@NonNull Context context) {
        super(context);
    }

    public void dialogShow(){
        super.show();
        FrameLayout bottomSheet = findViewById(R.id.design_bottom_sheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        //设置指定高度
        layoutParams.height = DensityUtils.dpToPx(250.0F);
        bottomSheet.setLayoutParams(layoutParams);
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
        // Expanding opens the sheet at the full 250dp rather than at a collapsed peek height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }


    public FixedHeightBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    protected FixedHeightBottomSheetDialog(@NonNull Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
