/*
 * Shows a small centred loading dialog with its own background drawable, an image that spins
 * without end, and an optional hint text. The static show method builds the fragment through its
 * builder, which packs the hint and the key into the arguments bundle. onCreate reads them back,
 * onViewCreated puts the hint on screen and starts the rotation, and onStart and onResume size the
 * window to a 120dp square. The key is the fragment tag used to find and replace an earlier
 * dialog, and getKey returns it.
 */
package com.jalrovik.common.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jalrovik.common.R;
import com.jalrovik.common.utils.DensityUtils;

/**
 * @Description 进度条弹窗
 */
public class ProgressDialog extends DialogFragment {
    private CharSequence hintText;
    private ImageView progressImage;


    private String key;

    /**
     * Runs each commit at once through executePendingTransactions, so the old dialog is gone and
     * the new one is attached before this returns. commitAllowingStateLoss lets this run even
     * after the host has saved its state.
     */
    public static ProgressDialog show(FragmentManager fragmentManager, String hintText, String key) {
        ProgressDialog dialog = new ProgressDialogBuilder().setHintText(hintText).setKey(key).build();

        Fragment old = fragmentManager.findFragmentByTag(key);

        // Remove a dialog already added under the same tag before adding the new one
        if (old != null) {
            fragmentManager.beginTransaction().remove(old).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        fragmentManager.beginTransaction().add(dialog, key).commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
        return dialog;
    }

    /**
     * Builder that stores the dialog's data in its arguments bundle
     */
    public static class ProgressDialogBuilder {
        private Bundle arguments = new Bundle();

        /**
         * These keys are shared with onCreate, which reads the hint and key back through them.
         */
        private static final String ARG_HINT_TEXT = "hintText";
        private static final String ARG_KEY = "key";

        public ProgressDialogBuilder() {

        }

        public ProgressDialogBuilder setHintText(CharSequence hintText) {
            arguments.putCharSequence(ARG_HINT_TEXT, hintText);
            return this;
        }

        public ProgressDialogBuilder setKey(String key) {
            arguments.putString(ARG_KEY, key);
            return this;
        }

        /**
         * The dialog carries its data only in the arguments bundle, which the framework keeps when
         * it recreates the fragment.
         */
        public ProgressDialog build() {
            ProgressDialog dialog = new ProgressDialog();
            dialog.setArguments(arguments);
            return dialog;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments, which the framework keeps on recreation, are read instead of the saved
        // state, which holds neither key. With no arguments, hintText and key stay null.
        if (getArguments() != null) {
            savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {
            hintText = savedInstanceState.getCharSequence(ProgressDialogBuilder.ARG_HINT_TEXT);
            key = savedInstanceState.getString(ProgressDialogBuilder.ARG_KEY);
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_progress_dialog, container);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A 120dp value from DensityUtils.dpToPx is used for both sides, which gives a square
        // window; nothing is applied if there is no window or context.
        if (getDialog().getWindow() != null && getContext() != null) {
            int height = DensityUtils.dpToPx(getContext(), 120);
            int width = height;
            getDialog().getWindow().setLayout(width, height);
            getDialog().getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog_progress_view);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs before onResume, so the padding, background and size are set here first and
        // again in onResume.
        Window window = getDialog().getWindow();
        if (window != null) {
            getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getDialog().getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog_progress_view);
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.width = DensityUtils.dpToPx(getContext(), 120);
            windowParams.height = DensityUtils.dpToPx(getContext(), 120);
            // A dim amount of 0 leaves the screen behind the dialog undarkened.
            windowParams.dimAmount = 0.0f;
            window.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView progressHintTv = view.findViewById(R.id.progress_hint_tv);
        progressImage = view.findViewById(R.id.progress_image_iv);

        // Without a hint, the text view keeps whatever text the layout gives it.
        if (hintText != null) {
            progressHintTv.setText(hintText);
        }

        // The pivot at 50% of the image's own width and height makes it spin around its centre.
        // With 1000ms per turn and a linear interpolator, the speed is constant: 90 degrees every
        // 250ms. RESTART jumps from 360 back to 0 degrees, which looks the same, so the spin never
        // visibly stops.
        RotateAnimation animation = new RotateAnimation(0.0f, 360.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setRepeatCount(-1); //Repeat animation indefinitely
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatMode(RotateAnimation.RESTART);
        progressImage.setAnimation(animation);
        progressImage.startAnimation(animation);

    }

    /**
     * Holds the tag given to show, or null when the dialog was built without a key.
     */
    public String getKey() {
        return key;
    }
}
