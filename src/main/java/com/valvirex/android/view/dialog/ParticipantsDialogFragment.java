/*
 * Shows a bottom sheet holding a search box, a select-all checkbox and a participants list. It is
 * as tall as the given screen height minus 60 dp. setScreenHeight must be called before the dialog
 * is created, because onCreateDialog reads screenHeight; the default 0 yields a negative height.
 * onViewCreated finds the views, attaches a fresh ParticipantsAdapter with a vertical
 * LinearLayoutManager, and routes every search text change through updateSearchLayout. That method
 * switches between an idle look and a searching look.
 */
package com.valvirex.android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.dalralia.chat.adapter.ParticipantsAdapter;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.net.util.StringUtils;

public class ParticipantsDialogFragment extends DialogFragment {

    private boolean mIsShowAnimation = true;
    private EditText etSearch;
    private ImageView imageClose;
    private RelativeLayout layoutSearch,rootView;
    private TextView tvCancel;
    private CheckBox checkAll;
    private RecyclerView recyclePariticipants;
    private ParticipantsAdapter mAdapter;
    /**
     * Given in pixels, the same unit as the converted 60 dp that is subtracted from it.
     */
    private int screenHeight;

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.shareCenterDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.participants_dialog_item);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        if (window != null) {
            if (mIsShowAnimation) {
                window.getAttributes().windowAnimations = R.style.shareCenterDialog;
            }
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.BOTTOM;
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            // With screenHeight 2000 and a system density of 3, the height is 2000 - 180 = 1820
            // pixels.
            wl.height = screenHeight - DensityUtils.dip2pxWithSystemDensity(60);
            wl.dimAmount = 0.35f;
            window.setAttributes(wl);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return dialog;
    }

    /**
     * Looks up the platform dimen status_bar_height by name and returns its size in pixels. If no
     * such resource exists, getIdentifier returns 0 and getDimensionPixelSize throws.
     */
    public int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int result = res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
        return result;
    }
    public void setScreenHeight(int height){
        this.screenHeight = height;
    }
    public void showAnimation(boolean mIsShowAnimation) {
        this.mIsShowAnimation = mIsShowAnimation;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // ADJUST_NOTHING stops the window from resizing or panning when the keyboard opens over
        // the search box. The dialog already exists at this point.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        View view = null;
        view = inflater.inflate(R.layout.participants_dialog_item, container);
        rootView = view.findViewById(R.id.root_view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        layoutSearch = view.findViewById(R.id.rela_search);
        etSearch = view.findViewById(R.id.et_search);
        imageClose = view.findViewById(R.id.image_close);
        tvCancel = view.findViewById(R.id.tv_cancel);
        checkAll = view.findViewById(R.id.check_all);
        recyclePariticipants = view.findViewById(R.id.recycle_pariticipants);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Gets the full current text on every edit, so the layout always matches what is
                // in the box.
                updateSearchLayout(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Resets the layout directly, then clears the text. Clearing fires the watcher with empty
        // text, which applies the same reset again.
        tvCancel.setOnClickListener(view1 -> {
            updateSearchLayout(null);
            etSearch.setText("");
        });

        imageClose.setOnClickListener(view1 -> {
            // Only clears the text. The watcher then sees empty text and hides this close icon
            // along with the cancel text.
            etSearch.setText("");
        });

        mAdapter = new ParticipantsAdapter(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclePariticipants.setLayoutManager(linearLayoutManager);
        recyclePariticipants.setAdapter(mAdapter);
    }

    public void setParticipantsListData(){

    }

    private void updateSearchLayout(CharSequence s){
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutSearch.getLayoutParams();
        // A null value or text that is empty once trimmed gives the idle state, so a query of only
        // spaces also counts as no search.
        if (s == null || !StringUtils.isNotEmpty(s.toString().trim())) {
            imageClose.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
            checkAll.setVisibility(View.VISIBLE);
            // The idle state uses a 15 dp right margin and shows select-all; the searching state
            // below widens it to 60 dp and shows the cancel text.
            layoutParams.rightMargin = DensityUtils.dip2px(getActivity(),15);
            layoutSearch.setLayoutParams(layoutParams);
        } else {
            imageClose.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
            checkAll.setVisibility(View.GONE);
            layoutParams.rightMargin = DensityUtils.dip2px(getActivity(),60);
            layoutSearch.setLayoutParams(layoutParams);
        }
    }

}
