/*
 * Shows the list of requests to speak either as this view's own layout, placed as a 375 dp
 * right-hand sidebar in landscape, or as a BottomSheetDialog holding a second copy of the same
 * layout in portrait. Both RecyclerViews use the one RequestSpeakAdapter. updateRequestSpeakList
 * sorts the given list by startTime and picks the path from the orientation and the auto flag. The
 * canceled flag records that the user dismissed the sheet, so non-auto updates in portrait do not
 * reopen it until an auto update clears the flag.
 */
package com.dalralia.call.widget.call;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.utils.PixelUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.valvirex.android.adapter.RequestSpeakAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.jalrovik.rtc.model.meeting.Information;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class RequestSpeakView extends RelativeLayout {
    private Context context;
    private BottomSheetDialog bottomSheetDialog;
    private List<Information> requestSpeakList;
    private RequestSpeakAdapter adapter;
    private boolean visible;
    private LinearLayout rootView;
    /**
     * Set when the user cancels the bottom sheet; cleared by an auto update in portrait and by
     * every landscape update that reaches the sidebar.
     */
    private boolean canceled;
    private RecyclerView recyclerView;

    public RequestSpeakView(Context context) {
        super(context);
        init(context);
    }

    public RequestSpeakView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void initDialog() {
        bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetDialogHeight);
        // A tap outside cancels the sheet, which runs the cancel listener below.
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Marks the sheet as cancelled so later non-auto portrait updates leave it closed.
                canceled = true;
                setVisible(false);
            }
        });
        // The sheet gets its own inflation of the layout, separate from the copy attached to this
        // view.
        View dialogView = inflate(context, R.layout.dialog_request_speaker, null);
        bottomSheetDialog.setContentView(dialogView);
        RecyclerView rvSpeaker = dialogView.findViewById(R.id.recycle_request_speak);
        rvSpeaker.setLayoutManager(new LinearLayoutManager(context));
        rvSpeaker.setAdapter(adapter);
    }

    public BottomSheetDialog getBottomSheetDialog() {
        return bottomSheetDialog;
    }

    public boolean getIsVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void init(Context context) {
        this.context = context;
        View.inflate(context, R.layout.dialog_request_speaker, this);
        // The adapter has to exist before initDialog, which attaches it to the sheet's list.
        adapter = new RequestSpeakAdapter(context);
        initDialog();
        rootView = findViewById(R.id.root_view);
        recyclerView = findViewById(R.id.recycle_request_speak);
        requestSpeakList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Starts empty until updateRequestSpeakList supplies data.
        adapter.setData(requestSpeakList);
        recyclerView.setAdapter(adapter);
    }

    public void updateRequestSpeakList(boolean auto, List<Information> information) {
        // The caller's list is kept by reference and sorted in place, so its order changes too; a
        // null list throws in the sort.
        requestSpeakList = information;
        sortByStartTime(information);
        // 横屏处理
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (bottomSheetDialog != null && rootView != null) {
                // An open sheet, such as one left from portrait, is closed and the sidebar shown;
                // with no sheet open, a non-auto update hides the sidebar and returns, while an
                // auto update shows it.
                if (bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.dismiss();
                } else if (!auto) {
                    rootView.setVisibility(GONE);
                    return;
                }
                rootView.setVisibility(VISIBLE);
                rootView.setBackgroundColor(getResources().getColor(com.jalrovik.net.R.color.WHITE));
                layoutAsSidebar();
                canceled = false;
            }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏处理
            if (rootView != null && bottomSheetDialog != null) {
                // In portrait the sidebar copy is always hidden; the sheet opens unless cancelled,
                // and an auto update clears the cancel first.
                rootView.setVisibility(GONE);
                if (auto) {
                    canceled = false;
                }
                if (!canceled) {
                    if (adapter != null) {
                        adapter.setData(requestSpeakList);
                        adapter.notifyDataSetChanged();
                    }
                    bottomSheetDialog.show();
                }
            }
        }
    }

    private void layoutAsSidebar() {
        // The layout params must be RelativeLayout params, so this view has to sit in a
        // RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.width = PixelUtils.dp2px(getContext(), 375f);
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        setLayoutParams(layoutParams);
        // The adapter is refreshed here because the landscape path shows the sidebar's list
        // without going through the sheet.
        if (adapter != null) {
            adapter.setData(requestSpeakList);
            adapter.notifyDataSetChanged();
        }
    }

    private void sortByStartTime(List<Information> requestList) {
        // Orders by startTime ascending, earliest first; any exception while comparing treats the
        // pair as equal.
        Collections.sort(requestList, new Comparator<Information>() {
            @Override
            public int compare(Information o1, Information o2) {
                try {
                    Date startTime1 = new Date(o1.startTime);
                    Date startTime2 = new Date(o2.startTime);
                    if (startTime1.getTime() > startTime2.getTime()) {
                        return 1;
                    } else if (startTime1.getTime() < startTime2.getTime()) {
                        return -1;
                    } else {
                        return 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });
    }
}
