/*
 * Shows a title, two check boxes for muting microphone and camera, and two buttons, all taken from
 * the arguments bundle that Builder fills. onCreate copies the two mute flags from the arguments
 * into fields. The check boxes start from those fields and write every change back to them. Each
 * button handler closes the dialog before calling the callback, which reads the final flags
 * through isMuteAudio and isMuteVideo.
 */
package com.valvirex.android.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.valvirex.android.R;

/**
 * Asks how meetings start by default: microphone and camera muted or not. Both buttons close the
 * dialog; the callback then reads the chosen states through isMuteAudio / isMuteVideo.
 */
public class RemindSettingDialog extends DialogFragment {

    public interface OnDialogCallback {
        void onPrimaryButtonClicked(Button button);

        void onSecondButtonClicked(Button button);
    }

    /**
     * Argument keys shared by Builder, which writes them, and by onCreate and onCreateView, which
     * read them.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_AUDIO = "muteAudio";
    private static final String KEY_CAMERA = "muteVideo";
    private static final String KEY_PRIMARY = "primary";
    private static final String KEY_SECOND = "second";

    /**
     * Start from the arguments and then follow the check boxes; they keep their values after
     * dismissal, so the callback can still read them.
     */
    private boolean muteAudio;
    private boolean muteVideo;
    private OnDialogCallback callback;

    public void setOnDialogCallback(OnDialogCallback callback) {
        this.callback = callback;
    }

    public boolean isMuteAudio() {
        return muteAudio;
    }

    public boolean isMuteVideo() {
        return muteVideo;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException when no arguments were set, so the dialog
        // must come from Builder.build() or be given arguments otherwise. A flag Builder never set
        // reads as false.
        Bundle arguments = requireArguments();
        muteAudio = arguments.getBoolean(KEY_AUDIO);
        muteVideo = arguments.getBoolean(KEY_CAMERA);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_remind_setting, container, false);
        // Title and button texts are null when Builder never set them, which leaves those views
        // empty.
        Bundle arguments = requireArguments();
        ((TextView) view.findViewById(R.id.remind_title)).setText(arguments.getString(KEY_TITLE));
        CheckBox audio = view.findViewById(R.id.remind_mute_audio);
        CheckBox camera = view.findViewById(R.id.remind_mute_camera);
        // The initial states are set before the listeners are attached, so this setup does not
        // write back to the fields.
        audio.setChecked(muteAudio);
        camera.setChecked(muteVideo);
        audio.setOnCheckedChangeListener((button, checked) -> muteAudio = checked);
        camera.setOnCheckedChangeListener((button, checked) -> muteVideo = checked);
        Button primary = view.findViewById(R.id.remind_primary_button);
        Button second = view.findViewById(R.id.remind_second_button);
        primary.setText(arguments.getString(KEY_PRIMARY));
        second.setText(arguments.getString(KEY_SECOND));
        primary.setOnClickListener(v -> {
            // Either button closes the dialog first and then notifies, so the callback sees a
            // dismissed dialog whose flags are final.
            dismissAllowingStateLoss();
            if (callback != null) {
                callback.onPrimaryButtonClicked(primary);
            }
        });
        second.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (callback != null) {
                callback.onSecondButtonClicked(second);
            }
        });
        return view;
    }

    /**
     * Collects settings straight into the arguments bundle. build() passes this same bundle, so
     * later setter calls on the builder also change the built dialog's arguments.
     */
    public static class Builder {
        private final Bundle arguments = new Bundle();

        public Builder setTitle(String title) {
            arguments.putString(KEY_TITLE, title);
            return this;
        }

        public Builder setAudioState(boolean muteAudio) {
            arguments.putBoolean(KEY_AUDIO, muteAudio);
            return this;
        }

        public Builder setCameraState(boolean muteVideo) {
            arguments.putBoolean(KEY_CAMERA, muteVideo);
            return this;
        }

        public Builder setPrimaryButton(String text) {
            arguments.putString(KEY_PRIMARY, text);
            return this;
        }

        public Builder setSecondButton(String text) {
            arguments.putString(KEY_SECOND, text);
            return this;
        }

        public RemindSettingDialog build() {
            RemindSettingDialog dialog = new RemindSettingDialog();
            dialog.setArguments(arguments);
            return dialog;
        }
    }
}
