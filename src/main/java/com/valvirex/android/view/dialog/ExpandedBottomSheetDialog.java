/*
 * A Material bottom sheet dialog that opens fully expanded. onStart sets its behavior to
 * STATE_EXPANDED instead of leaving the sheet at its collapsed peek height.
 */
package com.valvirex.android.view.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ExpandedBottomSheetDialog extends BottomSheetDialog {

    public ExpandedBottomSheetDialog(@NonNull Context context) {
        super(context);
    }

    public ExpandedBottomSheetDialog(@NonNull Context context, int themeId) {
        super(context, themeId);
    }

    @Override
    protected void onStart() {
        BottomSheetBehavior<?> behavior = getBehavior();
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
