/*
 * Lets the user pick a meeting language from a list and choose an audio option in a radio group,
 * then confirm or cancel. Two sets of state run side by side: the tentative pick
 * (selectedPosition, selectedLanguage) that row taps change, and the confirmed pick (oldPosition,
 * confirmedLanguage, openAudioDefault) that only Sure or setLanguages change. Cancel copies the
 * confirmed state back; Sure commits and calls the LanguageSelectListener with the old language,
 * the new language and the rbOpenAudio state. Row 0 is treated specially: choosing it disables the
 * radio buttons and forces rbOpenAudio on. setLanguages works before the view exists, and
 * afterwards keeps the confirmed language highlighted at its new index.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.log.L;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.dalralia.call.bean.MeetingLanguage;
import com.jalrovik.common.utils.DensityUtils;

import java.util.List;

import app.call.adapter.LanguageAdapter;

public class LanguageSelectDialog extends DialogFragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, LanguageAdapter.OnLanguageSelectedListener {
    private static final String TAG = "LanguageSelectDialog";
    private RadioGroup languageGroup;
    private LanguageSelectListener selectionListener;
    private RecyclerView languageList;
    private LanguageAdapter adapter;
    private List<MeetingLanguage.Language> languages;
    private boolean audioOptionEnabled = true;

    /**
     * Confirmed state of rbOpenAudio; it is restored on Cancel and on resume, and forced true
     * whenever the committed row is 0.
     */
    private boolean openAudioDefault = true;
    private int selectedPosition = 0;
    /**
     * Confirmed list index, paired with confirmedLanguage; selectedPosition is the tentative one.
     */
    private int oldPosition = 0;
    private MeetingLanguage.Language confirmedLanguage;
    private MeetingLanguage.Language selectedLanguage;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public boolean getAudioOptionEnabled() {
        return audioOptionEnabled;
    }

    /**
     * Returns every field to its initial value and empties the adapter and the list object last
     * given to setLanguages, so the next setLanguages starts with no confirmed language.
     */
    public void release() {
        L.i(TAG, "release");
        if (adapter != null) {
            adapter.clear();
        }
        if (languages != null) {
            languages.clear();
        }
        audioOptionEnabled = true;
        openAudioDefault = true;
        selectedPosition = 0;
        oldPosition = 0;
        confirmedLanguage = null;
        selectedLanguage = null;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
    }

    /**
     * 覆盖默认的背景
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomSheetTransparentDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_language_selector);
        // Outside taps are ignored, so the pick ends through the Cancel or Sure button.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        RadioButton rbOpenAudio = languageGroup.findViewById(R.id.rbOpenAudio);
        int id = v.getId();
        if (id == R.id.txtCancel) {
            // Restores the highlight, the audio radio and the pick to the confirmed values.
            adapter.selectItem(oldPosition);
            selectedPosition = oldPosition;
            selectedLanguage = confirmedLanguage;
            rbOpenAudio.setChecked(openAudioDefault);
            dismissAllowingStateLoss();
        } else if (id == R.id.txtSure) {
            // With no tapped row (selectedLanguage still null), the row at the tentative position
            // is used when the list is long enough; for example, with 3 languages and position 0,
            // item 0 becomes the pick.
            if (selectedLanguage == null && getLanguageCount() > selectedPosition) {
                selectedLanguage = adapter.getLanguage(selectedPosition);
            }
            if (selectionListener != null) {
                // The first commit, or a different language id, notifies and becomes the confirmed
                // pick; for example, confirmed id 5 and picked id 7 notify with (5, 7, radio
                // state) and move oldPosition to the picked row.
                if (confirmedLanguage == null || confirmedLanguage.getId() != selectedLanguage.getId()) {
                    selectionListener.onLanguageSelected(confirmedLanguage, selectedLanguage, rbOpenAudio.isChecked());
                    confirmedLanguage = selectedLanguage;
                    oldPosition = selectedPosition;
                } else if (openAudioDefault != rbOpenAudio.isChecked()) {
                    // The same language with a different audio radio state still notifies, with
                    // old and new both being the confirmed language.
                    selectionListener.onLanguageSelected(confirmedLanguage, selectedLanguage, rbOpenAudio.isChecked());
                }
                // Row 0 always stores true, matching onLanguageSelected, which checks rbOpenAudio
                // for that row. These updates, like the commit above, happen only when a listener
                // is set.
                if (selectedPosition == 0) {
                    openAudioDefault = true;
                } else {
                    openAudioDefault = rbOpenAudio.isChecked();
                }
            }
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        L.i(TAG, "onConfigurationChanged, orientation ： " + newConfig.orientation);
        applyWindowLayout(newConfig.orientation);
    }

    /**
     * dimAmount 0.35 with FLAG_DIM_BEHIND darkens the screen behind the dialog. Portrait gives a
     * full-width sheet at the bottom, landscape a 375dp-wide box in the center, and any other
     * orientation keeps gravity and size as they were.
     */
    private void applyWindowLayout(int orientation) {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.dimAmount = 0.35f;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
            int screenMin = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
            attributes.gravity = Gravity.CENTER;
            attributes.width = DensityUtils.dpToPx(375);
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        window.setAttributes(attributes);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_language_selector, container);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resyncs the radio group with the confirmed state each time the dialog comes back, so an
        // audio toggle that was never confirmed does not show.
        refreshRadioState();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Sizing happens here and in onConfigurationChanged, the two places where the orientation
        // can change the window.
        applyWindowLayout(getResources().getConfiguration().orientation);

        View txtCancel = view.findViewById(R.id.txtCancel);
        View txtSure = view.findViewById(R.id.txtSure);
        txtCancel.setOnClickListener(this);
        txtSure.setOnClickListener(this);

        languageGroup = view.findViewById(R.id.rgDefaultAudio);
        languageGroup.setOnCheckedChangeListener(this);
        languageList = view.findViewById(R.id.languageList);
        languageList.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);

        // The adapter gets whatever setLanguages stored before the view existed, and it highlights
        // the confirmed row, not the tentative one.
        adapter = new LanguageAdapter(getContext());
        adapter.setLanguages(languages);
        adapter.setOnLanguageSelectedListener(this);
        adapter.selectItem(oldPosition);
        languageList.setAdapter(adapter);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }

    private void refreshRadioState() {
        if (languageGroup != null) {
            RadioButton rbOpenAudio = languageGroup.findViewById(R.id.rbOpenAudio);
            rbOpenAudio.setChecked(openAudioDefault);
            for (int i = 0; i < languageGroup.getChildCount(); i++) {
                // The radios are enabled only when the confirmed row is not 0; for example, a
                // confirmed row 2 enables all of them and row 0 disables all of them.
                languageGroup.getChildAt(i).setEnabled(oldPosition != 0);
            }
        }
    }

    @Override
    public void onLanguageSelected(MeetingLanguage.Language language, int position) {
        // Called by the adapter on a row tap; it changes only the tentative pick, which Sure
        // commits or Cancel drops.
        selectedPosition = position;
        for (int i = 0; i < languageGroup.getChildCount(); i++) {
            languageGroup.getChildAt(i).setEnabled(selectedPosition != 0);
            // For row 0 every child is disabled and rbOpenAudio is checked once, on the pass for
            // the second child.
            if (selectedPosition == 0 && i == 1) {
                RadioButton rbOpenAudio = languageGroup.findViewById(R.id.rbOpenAudio);
                rbOpenAudio.setChecked(true);
            }
        }
        this.selectedLanguage = language;
    }

    public void setLanguages(List<MeetingLanguage.Language> languages) {
        L.i(TAG, "setLanguage : " + languages + ", oldLanguage : " + oldPosition
                + ", selectedPosition : " + selectedPosition + ", oldOpenDefault : " + openAudioDefault);
        // Before onViewCreated the adapter is null and the list is only stored; onViewCreated then
        // hands it to the adapter.
        this.languages = languages;
        if (adapter != null) {
            adapter.setLanguages(languages);
            if (confirmedLanguage != null) {
                // The confirmed language is still listed, so both indices move to its index in the
                // new list, for example from 3 to 1 when two earlier entries are gone.
                if (adapter.containsLanguage(confirmedLanguage)) {
                    selectedPosition = adapter.indexOfLanguage(confirmedLanguage);
                    oldPosition = selectedPosition;
                    adapter.selectItem(selectedPosition);
                } else {
                    // The confirmed language is gone, so everything falls back to row 0 with audio
                    // on, and the listener is told, with item 0 as both the old and the new
                    // language.
                    openAudioDefault = true;
                    selectedPosition = 0;
                    oldPosition = 0;
                    confirmedLanguage = adapter.getLanguage(0);
                    selectedLanguage = adapter.getLanguage(selectedPosition);
                    adapter.selectItem(selectedPosition);
                    refreshRadioState();
                    if (selectionListener != null) {
                        RadioButton rbOpenAudio = languageGroup.findViewById(R.id.rbOpenAudio);
                        selectionListener.onLanguageSelected(confirmedLanguage, selectedLanguage, rbOpenAudio.isChecked());
                    }
                }
            } else {
                // With no commit yet, only the highlight follows the tentative position.
                adapter.selectItem(selectedPosition);
            }
        }
    }

    public int getLanguageCount() {
        return this.languages != null ? this.languages.size() : 0;
    }

    public void setSelectionListener(LanguageSelectListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setAudioOptionEnabled(boolean audioOptionEnabled) {
        this.audioOptionEnabled = audioOptionEnabled;
    }

    public interface LanguageSelectListener {
        /**
         * 语言选择回调
         *
         * @param oldLanguage    上一个选中的语言
         * @param newLanguage    这次选中的语言
         * @param openDefaultVal rbOpenAudio 是否选中
         */
        void onLanguageSelected(MeetingLanguage.Language oldLanguage,
                                MeetingLanguage.Language newLanguage, boolean openDefaultVal);
    }
}
