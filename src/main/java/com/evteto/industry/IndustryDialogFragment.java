/*
 * Shows a bottom-anchored dialog with a wheel of industry strings and reports the chosen one on
 * confirm. The string list comes from the fragment arguments under the key "data" and goes
 * straight to the picker. Each wheel change calls back into onIndustrySelected, which records the
 * item and its position and sets a flag. The confirm button reads that flag to pick between the
 * recorded choice and the first list entry. The animation option is read only when the dialog is
 * built, so it must be set before the dialog is shown.
 */
package com.evteto.industry;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jalrovik.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 行业选择器 弹框
 */

public class IndustryDialogFragment extends DialogFragment implements IndustryPicker.OnIndustrySelectedListener {
    protected Button cancelButton, decideButton;
    private boolean showAnim = true;//默认显示动画
    protected IndustryPicker industryPicker;

    /**
     * Holds the same list that was given to the picker, so the confirm fallback and the wheel
     * index into one list.
     */
    private List<String> dataList;
    private String pendingName;

    /**
     * 选着的数据项
     */
    private String selectedValue;

    private int selectedPosition;
    /**
     * True only after the wheel has reported a change since the last confirm. Confirm clears it
     * again.
     */
    private boolean shouldConfirm = false;
    private IndustryDialogFragment.OnIndustryConfirmListener onConfirmListener;

    private void initData(ArrayList<String> arrayList) {
        dataList = arrayList;
        industryPicker.setDataList(dataList);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated instance dismisses itself instead of showing again. The confirm listener is
        // a plain field and would be absent on it.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(
                getActivity(), R.style.DatePickerBottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_date_time);
        dialog.setCanceledOnTouchOutside(true);

        // The window is null-checked because styling is skipped when the dialog has none.
        Window window = dialog.getWindow();
        if (window != null) {
            if (showAnim) {
                window.getAttributes().windowAnimations = R.style.DatePickerDialogAnim;
            }

            // These are the attributes already changed above. Calling setAttributes applies bottom
            // gravity, full width and the 0.35 dim in one step.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.dimAmount = 0.35f;//背景不完全透明
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_industry, container);
        Bundle bundle = getArguments();
        // Stays null when there are no arguments or no "data" entry, and that null is still passed
        // to initData.
        ArrayList<String> data = null;
        if (bundle != null) {
            data = bundle.getStringArrayList("data");
        }
        industryPicker = root.findViewById(R.id.industry);
        industryPicker.setOnIndustrySelectedListener(this);
        industryPicker.setIndicatorTextColor(Color.WHITE);
        cancelButton = root.findViewById(R.id.btn_time_cancel);
        decideButton = (Button) root.findViewById(R.id.btn_time_decide);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        decideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener nothing is reported, but the dialog still closes. If the
                // wheel moved, the last recorded item is sent. Otherwise the first entry is sent,
                // e.g. for ["A","B"] the result is ("A", 0). A null or empty list sends nothing.
                if (null != onConfirmListener) {
                    if (shouldConfirm) {
                        onConfirmListener.onIndustryConfirmed(selectedValue, selectedPosition);
                    } else {
                        selectedPosition = 0;
                        if (dataList != null && dataList.size() > 0) {
                            onConfirmListener.onIndustryConfirmed(dataList.get(selectedPosition), selectedPosition);
                        }
                    }
                    // Cleared so that a later confirm without a new wheel change falls back to
                    // index 0.
                    shouldConfirm = false;
                }
                dismiss();
            }
        });

        // Runs after the listeners are attached, so the picker is fully wired before it gets its
        // data.
        initData(data);

        industryPicker.setSelectedItemTextSize(50);
        industryPicker.setCurtainColor(Color.WHITE);
        return root;
    }

    /**
     * Show animation in Dialog
     */
    public void showAnimation(boolean show) {
        this.showAnim = show;
    }

    @Override
    public void onIndustrySelected(String item, int position) {
        // Called by IndustryPicker on every wheel change, so these fields always hold the latest
        // stop.
        selectedValue = item;
        selectedPosition = position;
        shouldConfirm = true;
    }

    public interface OnIndustryConfirmListener {
        void onIndustryConfirmed(String item, int position);
    }

    public void setConfirmListener(OnIndustryConfirmListener listener) {
        onConfirmListener = listener;
    }
}
