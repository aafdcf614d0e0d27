/*
 * Shows a bottom-anchored grid dialog of up to four share options and turns taps into numbered
 * actions on the host's call listener. onAttach wires the listener and the activity-scoped view
 * model, and onCreate builds the sorted item list and both grid managers. onCreateView captures
 * portrait and landscape constraint sets, and onViewCreated calls refreshMenu before subscribing
 * to view-model flags that enable, disable, add or remove items. refreshMenu alone picks grid and
 * constraints by orientation and rebuilds the adapter, so it runs again on each configuration
 * change. Photo and screenshot shares pass through a storage permission request on API 23 and
 * above.
 */
package com.dalralia.call.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.log.L;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.valvirex.android.activity.call.CallListener;
import com.valvirex.android.utils.PermissionUtils;
import com.valvirex.android.view.dialog.MeetingAlertDialog;
import com.dalralia.call.activity.JalrovikMeetingActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.call.adapter.ShareAdapter;
import app.meeting.viewmodel.MeetingControlViewModel;

/**
 * Bottom-anchored menu of share options. A tap on the root layout, a finished touch on the list,
 * an item click or a cancel each closes it. Actions reach the host only when it is an
 * JalrovikMeetingActivity; otherwise callController stays null and every path just dismisses.
 */
public class CallShareDialog extends DialogFragment implements ShareAdapter.ItemClickListener, View.OnClickListener, View.OnTouchListener {
    private static final String TAG = "CallShareDialog";
    /**
     * Set in onAttach, so onCreate can already use it for the grid managers; later used for the
     * adapter, the audio service and the media player.
     */
    private Context context;
    /**
     * Set only together with meetingActivity and viewModel, so code past a non-null check on this
     * field can use those two as well.
     */
    private CallListener callController;
    private JalrovikMeetingActivity meetingActivity;

    private RecyclerView recyclerView;
    /**
     * Cloned from the portrait and landscape layouts in onCreateView; refreshMenu applies one of
     * them to menuLayout.
     */
    private ConstraintSet portraitConstraints;
    private ConstraintSet landscapeConstraints;
    private ConstraintLayout menuLayout;
    /**
     * Orientation source for refreshMenu: read from resources in onCreate and replaced in
     * onConfigurationChanged.
     */
    private Configuration configuration;
    /**
     * The portrait grid has 4 columns and the landscape grid 6; both are built once and swapped by
     * refreshMenu.
     */
    private GridLayoutManager portraitLayoutManager;
    private GridLayoutManager landscapeLayoutManager;
    /**
     * Created lazily by playShutterSound, reused for later clicks and released in onDestroy.
     */
    private MediaPlayer cameraPlayer;
    private ShareAdapter adapter;
    private TextView titleView;

    /**
     * Backing list for the adapter, kept in ShareType ordinal order by sortItems.
     */
    private List<ShareItem> shareItems;
    private MeetingControlViewModel viewModel;

    /**
     * ViewModelProvider scoped to the activity hands back the same MeetingControlViewModel the
     * activity and its other fragments use, so the flags observed here are the activity's own.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        Activity activity = getActivity();
        if (activity instanceof JalrovikMeetingActivity) {
            this.meetingActivity = (JalrovikMeetingActivity) activity;
            callController = this.meetingActivity.asCallListener();
            viewModel = new ViewModelProvider(this.meetingActivity).get(MeetingControlViewModel.class);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (callController != null) {
            callController.onCallAction(54, null);
        }
    }

    @Override
    public void onClick(View v) {
        // dismiss() does not pass through onCancel, so action 54 is sent here explicitly to match
        // the cancel path.
        if (v.getId() == R.id.csl_call_menu) {
            dismiss();
            if (callController != null) {
                callController.onCallAction(54, null);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.v(TAG, "newConfig: " + newConfig.orientation);
        // Stored before refreshMenu because refreshMenu reads orientation from this field, not
        // from resources.
        this.configuration = newConfig;
        refreshMenu();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // sortItems fixes the order to SHARE_SCREEN, SHARE_PHOTO, SHARE_WHITE_BOARD,
        // SHARE_SHORT_CAP, the order toggleItem restores when it adds an item back.
        shareItems = new ArrayList<>(4);
        shareItems.add(new ShareItem(ShareType.SHARE_SCREEN));
        shareItems.add(new ShareItem(ShareType.SHARE_PHOTO));
        shareItems.add(new ShareItem(ShareType.SHARE_WHITE_BOARD));
        shareItems.add(new ShareItem(ShareType.SHARE_SHORT_CAP));
        sortItems();
        portraitLayoutManager = new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
        landscapeLayoutManager = new GridLayoutManager(context, 6, GridLayoutManager.VERTICAL, false);
        // Captured here so the first refreshMenu, called from onViewCreated, already has an
        // orientation.
        this.configuration = getResources().getConfiguration();
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup group, Bundle bundle) {
        View view = inflater.inflate(R.layout.dialog_call_menu, group);
        // The landscape layout is inflated without a parent only so its constraints can be cloned;
        // it is never shown. ConstraintSet.applyTo matches children by id, so both layouts need
        // csl_call_menu as the root and the same child ids.
        View landView = inflater.inflate(R.layout.dialog_call_menu_land, null);
        menuLayout = view.findViewById(R.id.csl_call_menu);
        portraitConstraints = new ConstraintSet();
        portraitConstraints.clone(menuLayout);
        landscapeConstraints = new ConstraintSet();
        ConstraintLayout landLayout = landView.findViewById(R.id.csl_call_menu);
        landscapeConstraints.clone(landLayout);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The observers were registered with the activity as lifecycle owner, so they would keep
        // firing after this fragment goes; removeObservers drops every observer tied to that owner
        // on each of the six LiveData.
        if (viewModel != null && meetingActivity != null) {
            viewModel.getShareScreenEnabled().removeObservers(meetingActivity);
            viewModel.getShareImageEnabled().removeObservers(meetingActivity);
            viewModel.getChatOpen().removeObservers(meetingActivity);
            viewModel.getWhiteboardButtonEnabled().removeObservers(meetingActivity);
            viewModel.getCaptureButtonEnabled().removeObservers(meetingActivity);
            viewModel.getWhiteboardOn().removeObservers(meetingActivity);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the player lets a later playShutterSound create a fresh one.
        if (cameraPlayer != null) {
            cameraPlayer.release();
            cameraPlayer = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretches the dialog window to full width with content height and pins it to the bottom;
        // the dialog window exists by onStart.
        Window window = this.getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Installed on the list by refreshMenu. Only ACTION_UP closes the menu and sends action
        // 54, and returning true marks that event handled; every other action returns false.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            dismiss();
            if (callController != null) {
                callController.onCallAction(54, null);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // menuLayout was found in onCreateView, so it can take the click listener here.
        recyclerView = view.findViewById(R.id.rv_call_menu);
        titleView = view.findViewById(R.id.tv_menu_title);
        titleView.setText(R.string.str_call_share_title);
        menuLayout.setOnClickListener(this);
        // refreshMenu must run before the observers are added: LiveData can deliver its current
        // value to a new observer right away, and those callbacks call notifyItemChanged or
        // notifyDataSetChanged on adapter.
        refreshMenu();
        if (viewModel != null && meetingActivity != null) {
            viewModel.getShareScreenEnabled().observe(meetingActivity, value -> {
                // A null value counts as disabled.
                boolean enable = (value != null && value);
                setItemEnabled(ShareType.SHARE_SCREEN, enable);
            });
            viewModel.getShareImageEnabled().observe(meetingActivity, value -> {
                boolean enable = (value != null && value);
                setItemEnabled(ShareType.SHARE_PHOTO, enable);
            });
            viewModel.getChatOpen().observe(meetingActivity, isShow -> {
                boolean enable = (isShow != null && isShow);
                // SHARE_PHOTO is added while chat is open and removed when it closes; a re-added
                // item starts enabled, so the stored share-image flag is applied again. If that
                // flag is still null the item stays enabled.
                toggleItem(ShareType.SHARE_PHOTO, enable);
                Boolean shareImageEnabled = viewModel.getShareImageEnabled().getValue();
                if (shareImageEnabled != null) {
                    setItemEnabled(ShareType.SHARE_PHOTO, shareImageEnabled);
                }
            });
            viewModel.getWhiteboardButtonEnabled().observe(meetingActivity, isEnable -> {
                boolean enable = (isEnable != null && isEnable);
                setItemEnabled(ShareType.SHARE_WHITE_BOARD, enable);
            });
            viewModel.getCaptureButtonEnabled().observe(meetingActivity, isEnable -> {
                boolean enable = (isEnable != null && isEnable);
                setItemEnabled(ShareType.SHARE_SHORT_CAP, enable);
            });
            // Marks the white board item as in progress while the whiteboard is on and this side is
            // not the one sharing it.
            viewModel.getWhiteboardOn().observe(meetingActivity, isEnable -> {
                ShareItem item = findItem(ShareType.SHARE_WHITE_BOARD);
                if (item != null) {
                    item.setProgressing(isEnable && !viewModel.isLocalWhiteboardSharing());
                    adapter.notifyItemChanged(shareItems.indexOf(item));
                }
            });
        }
    }

    /**
     * Linear search returning the first item of the type, or null when it is absent, as
     * SHARE_PHOTO is after chat closes.
     */
    private ShareItem findItem(ShareType type) {
        for (ShareItem item : shareItems) {
            if (item.getShareType() == type) {
                return item;
            }
        }
        return null;
    }

    /**
     * Does nothing when the item is missing or already in the requested state, so repeated
     * LiveData values cause no redraw; otherwise only that row, found by its index in shareItems,
     * is refreshed.
     */
    private void setItemEnabled(ShareType type, boolean enable) {
        ShareItem item = findItem(type);
        if (item != null && enable != item.isEnabled()) {
            item.setEnabled(enable);
            adapter.notifyItemChanged(shareItems.indexOf(item));
        }
    }

    /**
     * Adds the item when enable is true and it is absent, then re-sorts it into its ordinal slot:
     * with [SCREEN, WHITE_BOARD, SHORT_CAP], PHOTO is appended at index 3 and sortItems moves it
     * to index 1. An enable for a present item returns without a refresh; every other call ends
     * with a full adapter refresh.
     */
    private synchronized void toggleItem(ShareType type, boolean enable) {
        ShareItem item = findItem(type);
        if (enable) {
            if (item != null) return;
            item = new ShareItem(type);
            shareItems.add(item);
            sortItems();
        } else if (item != null) {
            shareItems.remove(item);
        }
        adapter.notifyDataSetChanged();
    }

    private void playShutterSound() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Plays the click only when the notification stream volume is above zero, so a muted
        // stream stays silent.
        if (audioManager != null && audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {

            // MediaPlayer.create returns null when it cannot prepare the file; the check below
            // then skips playback and the next call tries again.
            if (cameraPlayer == null)
                cameraPlayer = MediaPlayer.create(context, Uri.parse("/system/media/audio/ui/camera_click.ogg"));
            if (cameraPlayer != null) {
                cameraPlayer.start();
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        // The menu closes first, before the listener check, so every click ends the dialog
        // whatever follows.
        dismiss();
        if (callController == null) return;
        // Positions outside the list are not acted on; the list size and each item are logged
        // instead.
        if (position >= 0 && position < shareItems.size()) {
            ShareType moreType = shareItems.get(position).getShareType();
            switch (moreType) {
                case SHARE_SCREEN:
                    // Screen sharing is sent directly as action 41, without the storage request
                    // that photo and screenshot go through.
                    callController.onCallAction(41, null);
                    break;
                case SHARE_WHITE_BOARD:
                    // meetingActivity and viewModel were set together with callController in
                    // onAttach, so they are non-null past the check above.
                    String titleStr = meetingActivity.getString(R.string.button_text_whiteboard_stop);
                    String content = meetingActivity.getString(R.string.exit_white_board_content);
                    String exit = meetingActivity.getString(R.string.sure);
                    String cancel = meetingActivity.getString(com.valvirex.core.R.string.cancel);
                    // While the whiteboard is on, the white board action is sent only after the user
                    // confirms. Cancel does nothing.
                    if (viewModel.isWhiteboardOn()) {
                        new MeetingAlertDialog(meetingActivity).builder().setTitle(titleStr).setMsg(content)
                                .setPositiveButton(exit, v -> callController.onCallAction(32, null))
                                .setNegativeButton(cancel, v -> {
                                })
                                .setCancelable(false).show();
                    } else {
                        // The local whiteboard sharing flag is set before the action is sent, so the
                        // whiteboard observer sees it when it recomputes progress.
                        viewModel.setLocalWhiteboardSharing(true);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("key_call_whiteboard_flag", true);
                        callController.onCallAction(31, bundle);
                    }
                    break;
                case SHARE_SHORT_CAP:
                    requestStorageAndShare(ShareType.SHARE_SHORT_CAP);
                    break;
                case SHARE_PHOTO:
                    requestStorageAndShare(ShareType.SHARE_PHOTO);
                    break;
            }
        } else {
            L.i(TAG, "onItemClick--" + position + " menu size--" + shareItems.size());
            for (ShareItem item : shareItems) {
                L.i(TAG, "MoreItem:" + item.toString());
            }
        }
    }

    private void refreshMenu() {
        // Any orientation other than portrait, including undefined, uses the landscape grid and
        // constraints.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            recyclerView.setLayoutManager(portraitLayoutManager);
            portraitConstraints.applyTo(menuLayout);
        } else {
            recyclerView.setLayoutManager(landscapeLayoutManager);
            landscapeConstraints.applyTo(menuLayout);
        }
        // A new adapter is built on each call and stored in adapter, which the observers and item
        // helpers refresh, so their updates reach the list currently attached.
        adapter = new ShareAdapter(context, shareItems);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        recyclerView.setOnTouchListener(this);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        Activity hostActivity = this.getActivity();
        if (hostActivity instanceof JalrovikMeetingActivity) {
            this.meetingActivity = (JalrovikMeetingActivity) hostActivity;
            this.callController = this.meetingActivity.asCallListener();
            this.viewModel = (new ViewModelProvider(this.meetingActivity)).get(MeetingControlViewModel.class);
        }

    }


    private void sortItems() {
        // Sorts by ShareType ordinal; ordinals run from 0 to 3, so the subtraction cannot
        // overflow. Reordering the enum reorders the menu.
        Collections.sort(shareItems, (o1, o2) -> o1.getShareType().ordinal() - o2.getShareType().ordinal());
    }

    private void requestStorageAndShare(ShareType type) {
        // Runtime storage permission is requested only from API 23; earlier versions share at
        // once. A denied request sends no action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.requestStorage(meetingActivity, granted -> {
                if (granted) {
                    performShare(type);
                }
            });
        } else {
            performShare(type);
        }
    }

    private void performShare(ShareType type) {
        // The screenshot plays the shutter click before sending action 7; the photo sends action
        // 27 with key_call_share_image_flag set; SHARE_SCREEN sends the same action 41 as
        // onItemClick. Any other type sends nothing.
        if (type == ShareType.SHARE_SHORT_CAP) {
            playShutterSound();
            callController.onCallAction(7, null);
        } else if (type == ShareType.SHARE_PHOTO) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("key_call_share_image_flag", true);
            callController.onCallAction(27, bundle);
        } else if (type == ShareType.SHARE_SCREEN) {
            callController.onCallAction(41, null);
        }
    }

    public boolean isMenuShowing() {
        // Returns false before the fragment is added or while it has no dialog, so callers can ask
        // at any time.
        if (!isAdded()) return false;
        if (getDialog() == null) return false;
        return getDialog().isShowing();
    }

    /**
     * Declaration order is the menu's display order, since sortItems sorts by ordinal.
     */
    public enum ShareType {
        SHARE_SCREEN,
        SHARE_PHOTO,
        SHARE_WHITE_BOARD,
        SHARE_SHORT_CAP
    }

    /**
     * One menu entry: its type, an enabled flag that starts true and follows the view-model flags,
     * and a progressing flag that starts false and is set by the whiteboard observer.
     */
    public class ShareItem {

        private ShareType shareType;

        private boolean enabled = true;

        private boolean progressing = false;

        public ShareItem(ShareType shareType) {
            this.shareType = shareType;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isProgressing() {
            return progressing;
        }

        @Override
        public String toString() {
            return "ShareItem{" +
                    "shareType=" + shareType +
                    ", enabled=" + enabled +
                    ", progressing=" + progressing +
                    '}';
        }

        public ShareType getShareType() {
            return shareType;
        }

        public void setProgressing(boolean progressing) {
            this.progressing = progressing;
        }

        public void setShareType(ShareType shareType) {
            this.shareType = shareType;
        }

        /**
         * Leaves shareType null until setShareType is called, so findItem matches no type for such
         * an item.
         */
        public ShareItem() {
        }
    }
}
