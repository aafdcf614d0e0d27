/*
 * Shows a bottom-anchored grid menu of call actions and keeps each item's enabled, progressing,
 * presence and chat-count state in step with LiveData from the host activity's
 * MeetingControlViewModel. onAttach takes the controller and view model from the host.
 * onViewCreated builds the grid and then registers the observers, and onDetach removes them again.
 * Item clicks close the dialog and send an action code through the CallListener. Background taps,
 * taps on empty grid space and cancel send code 54. A configuration change swaps between a
 * 4-column and a 6-column grid and between constraint sets taken from two layouts.
 */
package com.dalralia.call.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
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
import com.dalralia.call.activity.JalrovikMeetingActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.call.adapter.CallMoreAdapter;
import app.meeting.viewmodel.MeetingControlViewModel;

/**
 * Bottom menu of call actions laid out as a grid. It only has a controller and view model when
 * hosted by JalrovikMeetingActivity; under any other host, clicks just dismiss and no state
 * callbacks are registered.
 */
public class CallMoreDialog extends DialogFragment implements CallMoreAdapter.ItemClickListener, View.OnClickListener, View.OnTouchListener {

    private static final String TAG = "CallMoreDialog";

    /**
     * Stores the context for later grid and adapter creation. Only when the host is a
     * JalrovikMeetingActivity does it take the CallListener and the activity-scoped view model.
     * Under any other host all three fields stay null, and every later use checks for that.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

        Activity activity = getActivity();
        if (activity instanceof JalrovikMeetingActivity) {
            meetingActivity = (JalrovikMeetingActivity) activity;
            callController = meetingActivity.asCallListener();
            // Scoping the provider to the activity returns the same view model instance the
            // activity itself gets, so flags set from this dialog are seen by the activity and the
            // other way round.
            viewModel = new ViewModelProvider(meetingActivity).get(MeetingControlViewModel.class);
        }
    }

    /**
     * sortItems orders by ordinal, so this declaration order is the grid order once any item has
     * been added through setItemPresent. The list built in onCreate uses a different order, with
     * MORE_HOST_MEETING first, so the first such addition moves that item to the end.
     */
    public enum MoreType {
        MORE_INVITE,
        MORE_CHAT,
        MORE_RECORD,
        MORE_AUDIO_ONLY,
        MORE_FILTER,
        MORE_PIP,
        MORE_KEYBOARD,
        MORE_FACE,
        MORE_REQUEST_SPEAK,
        MORE_ANNOTATION,
        MORE_LANGUAGE,
        MORE_FECC,
        MORE_RENAME,
        MORE_SETTING,
        MORE_HOST_MEETING
    }

    /**
     * Mutable per-item state handed to the adapter. A new item starts enabled, not progressing,
     * with a chat count of 0. As a non-static inner class, it can only be created through a
     * CallMoreDialog instance.
     */
    public class MoreItem {
        private MoreType moreType;
        private boolean progressing = false;
        private boolean enabled = true;
        private int chatMessageCount = 0;
        private boolean showRedTip = false;

        /**
         * An item made with this constructor has a null type until setMoreType is called.
         * sortItems calls ordinal() on every type, so such an item needs a type before it joins
         * the list.
         */
        public MoreItem() {
        }

        public MoreItem(MoreType moreType) {
            this.moreType = moreType;
        }

        public int getChatMessageCount() {
            return chatMessageCount;
        }

        public void setProgressing(boolean progressing) {
            this.progressing = progressing;
        }

        public void setShowRedTip(boolean showRedTip) {
            this.showRedTip = showRedTip;
        }

        public boolean isProgressing() {
            return progressing;
        }

        public boolean isShowRedTip() {
            return showRedTip;
        }

        @Override
        public String toString() {
            return "MoreItem{" +
                "moreType=" + moreType +
                ", progressing=" + progressing +
                ", enabled=" + enabled +
                ", chatMessageCount=" + chatMessageCount +
                ", showRedTip=" + showRedTip +
                '}';
        }

        public void setChatMessageCount(int chatMessageCount) {
            this.chatMessageCount = chatMessageCount;
        }

        public MoreType getMoreType() {
            return moreType;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setMoreType(MoreType moreType) {
            this.moreType = moreType;
        }
    }

    /**
     * Set in onAttach and used in onCreate and setupRecyclerView to build the layout managers and
     * the adapter.
     */
    private Context context;
    /**
     * Null unless the host is a JalrovikMeetingActivity. Every dismissal path and onItemClick
     * tests it before sending an action.
     */
    private CallListener callController;
    private JalrovikMeetingActivity meetingActivity;
    private MeetingControlViewModel viewModel;
    private RecyclerView recyclerView;
    /**
     * Both grids are built once in onCreate and swapped onto the same RecyclerView by
     * setupRecyclerView, so rotating does not allocate new managers.
     */
    private GridLayoutManager portraitLayoutManager;
    private GridLayoutManager landscapeLayoutManager;
    private List<MoreItem> moreItems;
    private CallMoreAdapter adapter;
    private ConstraintLayout rootLayout;
    private TextView titleView;
    /**
     * Both sets are filled in onCreateView and applied to rootLayout by setupRecyclerView
     * depending on orientation.
     */
    private ConstraintSet portraitConstraints;
    private ConstraintSet landscapeConstraints;
    /**
     * Read by setupRecyclerView to pick the grid and the constraints. It comes from the resources
     * in onCreate and is replaced in onConfigurationChanged.
     */
    private Configuration configuration;

    /**
     * Only rootLayout gets this listener (in onViewCreated), so this handles taps on the dialog
     * background outside the grid items.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.csl_call_menu) {
            dismiss();
            if (callController != null) {
                callController.onCallAction(54, null);
            }
        }
    }

    /**
     * Rebuilds the grid for the new orientation. setupRecyclerView makes a new adapter over the
     * same moreItems list, so the per-item state carries over.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.configuration = newConfig;
        setupRecyclerView();
    }

    /**
     * Older attach callback with the same lookup as onAttach(Context). Its body fills the same
     * fields with the same values, so running both leaves one consistent state.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context = context;
        Activity activity = getActivity();
        if (activity instanceof JalrovikMeetingActivity) {
            meetingActivity = (JalrovikMeetingActivity) activity;
            callController = meetingActivity.asCallListener();
            viewModel = new ViewModelProvider(meetingActivity).get(MeetingControlViewModel.class);
        }
    }

    /**
     * Cancel covers dismissal by the dialog itself, for example by the back key. It sends the same
     * code 54 as background and grid-space taps. A plain dismiss() from an item click does not
     * pass through here.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (callController != null) {
            callController.onCallAction(54, null);
        }
    }

    /**
     * Builds the initial list of 11 items. MORE_ANNOTATION, MORE_LANGUAGE, MORE_RENAME and
     * MORE_FILTER are not in it and only appear when their visibility observers add them. With 11
     * items, portrait shows 3 rows (4+4+3) and landscape shows 2 rows (6+5).
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        moreItems = new ArrayList<>();
        moreItems.add(new MoreItem(MoreType.MORE_HOST_MEETING));
        moreItems.add(new MoreItem(MoreType.MORE_CHAT));
        moreItems.add(new MoreItem(MoreType.MORE_REQUEST_SPEAK));
        moreItems.add(new MoreItem(MoreType.MORE_PIP));
        moreItems.add(new MoreItem(MoreType.MORE_AUDIO_ONLY));
        moreItems.add(new MoreItem(MoreType.MORE_INVITE));
        moreItems.add(new MoreItem(MoreType.MORE_RECORD));
        moreItems.add(new MoreItem(MoreType.MORE_KEYBOARD));
        moreItems.add(new MoreItem(MoreType.MORE_FACE));
        moreItems.add(new MoreItem(MoreType.MORE_FECC));
        moreItems.add(new MoreItem(MoreType.MORE_SETTING));

        portraitLayoutManager = new GridLayoutManager(context, 4, RecyclerView.VERTICAL, false);
        landscapeLayoutManager = new GridLayoutManager(context, 6, RecyclerView.VERTICAL, false);
        // Needed because setupRecyclerView reads the configuration in onViewCreated, before any
        // onConfigurationChanged call can set it.
        configuration = getResources().getConfiguration();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_call_menu, container);
        // The landscape layout is only inflated to capture its constraints
        View landView = inflater.inflate(R.layout.dialog_call_menu_land, null);
        // The root of the portrait layout. It receives background taps and is the layout both
        // constraint sets are applied to.
        rootLayout = view.findViewById(R.id.csl_call_menu);
        portraitConstraints = new ConstraintSet();
        // The portrait constraints are copied before any landscape set is applied, so this set can
        // restore the portrait arrangement after a rotation.
        portraitConstraints.clone(rootLayout);
        landscapeConstraints = new ConstraintSet();
        // applyTo matches constraints by view id, so the landscape layout must give its root and
        // children the same ids as the portrait layout.
        landscapeConstraints.clone((ConstraintLayout) landView.findViewById(R.id.csl_call_menu));
        return view;
    }

    /**
     * The observers use the activity, not this fragment, as lifecycle owner, so they would keep
     * calling into the dialog after it is gone. Each LiveData observed in onViewCreated has a
     * removal here, and a new observer there needs a matching line here.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (viewModel != null && meetingActivity != null) {
            viewModel.getInviteButtonEnabled().removeObservers(meetingActivity);
            viewModel.getRequestingSpeak().removeObservers(meetingActivity);
            viewModel.getRequestSpeakVisible().removeObservers(meetingActivity);
            viewModel.getFaceProgressing().removeObservers(meetingActivity);
            viewModel.getFaceOn().removeObservers(meetingActivity);
            viewModel.getKeyboardEnabled().removeObservers(meetingActivity);
            viewModel.getPipProgressing().removeObservers(meetingActivity);
            viewModel.getPipEnabled().removeObservers(meetingActivity);
            viewModel.getRecordingActive().removeObservers(meetingActivity);
            viewModel.getRecordButtonEnabled().removeObservers(meetingActivity);
            viewModel.getAudioOnlyButtonEnabled().removeObservers(meetingActivity);
            viewModel.getAudioOnly().removeObservers(meetingActivity);
            viewModel.getAnnotationEnabled().removeObservers(meetingActivity);
            viewModel.getAnnotationOpened().removeObservers(meetingActivity);
            viewModel.getAnnotationVisible().removeObservers(meetingActivity);
            viewModel.getChatButtonEnabled().removeObservers(meetingActivity);
            viewModel.getLanguageButtonVisible().removeObservers(meetingActivity);
            viewModel.getFeccDisabled().removeObservers(meetingActivity);
            viewModel.getVoiceActive().removeObservers(meetingActivity);
            viewModel.getRenameVisible().removeObservers(meetingActivity);
            viewModel.getFilterVisible().removeObservers(meetingActivity);
            viewModel.getHostMeetingEnabled().removeObservers(meetingActivity);
            viewModel.getChatMessageCount().removeObservers(meetingActivity);
        }
    }

    /**
     * Runs after super.onStart, once the dialog has a window. It stretches the dialog to full
     * width and content height and pins it to the bottom of the screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Child views that consume a touch take it first, so this mostly sees taps on empty grid
        // space. Only an ACTION_UP that ends no scroll is consumed; other events return false so
        // scrolling still works.
        if (event.getAction() == MotionEvent.ACTION_UP
                && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            dismiss();
            if (callController != null) {
                callController.onCallAction(54, null);
            }
            return true;
        }
        return false;
    }

    /**
     * Looks up the views, wires background taps, builds the grid and then subscribes to the view
     * model. Observers are only registered when the host supplied both the view model and the
     * activity.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rv_call_menu);
        titleView = view.findViewById(R.id.tv_menu_title);
        titleView.setText(R.string.str_call_more_title);
        rootLayout.setOnClickListener(this);
        // The grid and adapter must exist before the observers are registered. LiveData hands its
        // current value to a new observer once the owner is active, and each handler below calls
        // into adapter.
        setupRecyclerView();
        if (viewModel != null && meetingActivity != null) {
            viewModel.getRequestingSpeak().observe(meetingActivity, value -> {
                // A null value counts as false, here and in the other Boolean observers below.
                boolean enable = value != null && value;
                setItemProgressing(MoreType.MORE_REQUEST_SPEAK, enable);
            });
            viewModel.getRequestSpeakVisible().observe(meetingActivity, value -> {
                setItemPresent(MoreType.MORE_REQUEST_SPEAK, true);
            });
            // Only the item's enabled flag changes. Items whose type is not in the list are
            // skipped by setItemEnabled.
            viewModel.getInviteButtonEnabled().observe(meetingActivity, value -> {
                boolean enable = value != null && value;
                setItemEnabled(MoreType.MORE_INVITE, enable);
            });
            viewModel.getFaceProgressing().observe(meetingActivity, value -> {
                boolean enable = value != null && value;
                setItemProgressing(MoreType.MORE_FACE, enable);
            });
            viewModel.getFaceOn().observe(meetingActivity, value -> {
            });
            viewModel.getKeyboardEnabled().observe(meetingActivity, value -> {
                boolean enable = value != null && value;
                setItemEnabled(MoreType.MORE_KEYBOARD, enable);
            });
            viewModel.getPipProgressing().observe(meetingActivity, value -> {
                boolean enable = value != null && value;
                setItemProgressing(MoreType.MORE_PIP, enable);
            });
            // The two flags are set opposite to each other. For example, false leaves the item
            // disabled and progressing, and true leaves it enabled and not progressing.
            viewModel.getHostMeetingEnabled().observe(meetingActivity, value -> {
                boolean enable = value != null && value;
                setItemEnabled(MoreType.MORE_HOST_MEETING, enable);
                setItemProgressing(MoreType.MORE_HOST_MEETING, !enable);
            });

            viewModel.getPipEnabled().observe(meetingActivity, value -> {
                boolean enable = value != null && value;
                setItemEnabled(MoreType.MORE_PIP, enable);
            });

            // An active recording is shown through the record item's progressing flag. onItemClick
            // reads the same state through isRecordingActive.
            viewModel.getRecordingActive().observe(meetingActivity, value -> {
                boolean enable = value != null && value;
                setItemProgressing(MoreType.MORE_RECORD, enable);
            });

            viewModel.getRecordButtonEnabled().observe(meetingActivity, value -> {
                boolean enable = value != null && value;
                setItemEnabled(MoreType.MORE_RECORD, enable);
            });

            viewModel.getAudioOnlyButtonEnabled().observe(meetingActivity, value -> {
                boolean enable = value != null && value;
                setItemEnabled(MoreType.MORE_AUDIO_ONLY, enable);
            });

            viewModel.getAudioOnly().observe(meetingActivity, value -> {
                boolean enable = value != null && value;
                setItemProgressing(MoreType.MORE_AUDIO_ONLY, enable);
            });
            viewModel.getAnnotationEnabled().observe(meetingActivity, value -> {
                boolean enable = value != null && value;
                setItemEnabled(MoreType.MORE_ANNOTATION, enable);
            });
            viewModel.getAnnotationOpened().observe(meetingActivity, value -> {
                boolean enable = value != null && value;
                setItemProgressing(MoreType.MORE_ANNOTATION, enable);
            });
            // This adds MORE_ANNOTATION to the list or removes it. Until it is present,
            // setItemEnabled and setItemProgressing find nothing for that type. A newly added item
            // starts enabled and not progressing.
            viewModel.getAnnotationVisible().observe(meetingActivity, value -> {
                boolean enable = value != null && value;
                setItemPresent(MoreType.MORE_ANNOTATION, enable);
            });

            viewModel.getChatButtonEnabled().observe(meetingActivity, value -> {
                boolean enable = value != null && value;
                setItemEnabled(MoreType.MORE_CHAT, enable);
            });
            // A null count becomes 0. The value is written to the chat item whether or not it
            // changed.
            viewModel.getChatMessageCount().observe(meetingActivity, count -> {
                int chatMessageCount = count == null ? 0 : count;
                setChatMessageCount(MoreType.MORE_CHAT, chatMessageCount);
            });
            // Adds or removes MORE_LANGUAGE, which is absent from the initial list.
            viewModel.getLanguageButtonVisible().observe(meetingActivity, value -> {
                boolean enable = value != null && value;
                setItemPresent(MoreType.MORE_LANGUAGE, enable);
            });
            // A true value sets the FECC item's progressing flag, not its enabled flag.
            viewModel.getFeccDisabled().observe(meetingActivity, value -> {
                boolean enable = value != null && value;
                setItemProgressing(MoreType.MORE_FECC, enable);
            });
            viewModel.getVoiceActive().observe(meetingActivity, value -> {
            });
            // Rename and filter items are absent at first and are added or removed only by these
            // two observers.
            viewModel.getRenameVisible().observe(meetingActivity, value -> {
                boolean enable = value != null && value;
                setItemPresent(MoreType.MORE_RENAME, enable);
            });
            viewModel.getFilterVisible().observe(meetingActivity, value -> {
                boolean enable = value != null && value;
                setItemPresent(MoreType.MORE_FILTER, enable);
            });
        }
    }

    /**
     * Skips unchanged values to avoid redundant redraws. The index is looked up at call time
     * because adds and removes shift positions. It does nothing when the type is not in the list.
     */
    private void setItemProgressing(MoreType moreType, boolean status) {
        MoreItem item = findItem(moreType);
        if (item != null && status != item.isProgressing()) {
            item.setProgressing(status);
            adapter.notifyItemChanged(moreItems.indexOf(item));
        }
    }

    /**
     * Sorts by enum ordinal. With 15 constants the subtraction stays small and cannot overflow.
     * For example, MORE_CHAT (1) sorts before MORE_HOST_MEETING (14).
     */
    private void sortItems() {
        Collections.sort(moreItems, (o1, o2) -> o1.getMoreType().ordinal() - o2.getMoreType().ordinal());
    }

    // Adds or removes the item of the given type, keeping the list in enum order
    private synchronized void setItemPresent(MoreType moreType, boolean add) {
        // findItem returns the first match, so a type must never appear twice in the list.
        MoreItem item = findItem(moreType);
        if (add) {
            if (item != null) {
                // An existing item is kept as it is, which keeps each type unique.
                return;
            }
            item = new MoreItem(moreType);
            this.moreItems.add(item);
            sortItems();
        } else if (item != null){
            this.moreItems.remove(item);
        }
        // A whole-list refresh is used because adding or removing an item shifts the positions
        // after it.
        adapter.notifyDataSetChanged();
    }

    /**
     * Same pattern as setItemProgressing: it only notifies when the flag really changes, at the
     * item's current index.
     */
    private void setItemEnabled(MoreType moreType, boolean enabled) {
        MoreItem item = findItem(moreType);
        if (item != null && enabled != item.isEnabled()) {
            item.setEnabled(enabled);
            adapter.notifyItemChanged(moreItems.indexOf(item));
        }
    }

    /**
     * Linear scan over at most 15 items. It returns null when the type is absent, and every caller
     * checks for that.
     */
    private MoreItem findItem(MoreType type) {
        for (MoreItem item : moreItems) {
            if (item.getMoreType() == type) {
                return item;
            }
        }
        return null;
    }

    /**
     * Any orientation other than portrait, including undefined, takes the 6-column landscape
     * branch. Setting a fresh adapter keeps the adapter field pointing at the one the setters
     * notify.
     */
    private void setupRecyclerView() {
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            recyclerView.setLayoutManager(portraitLayoutManager);
            portraitConstraints.applyTo(rootLayout);
        } else {
            recyclerView.setLayoutManager(landscapeLayoutManager);
            landscapeConstraints.applyTo(rootLayout);
        }
        adapter = new CallMoreAdapter(context, moreItems);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The touch listener routes taps on empty grid space to onTouch.
        recyclerView.setOnTouchListener(this);
    }

    /**
     * Unlike the flag setters, this always notifies, even when the count is unchanged.
     */
    private void setChatMessageCount(MoreType moreType, int chatMessageCount) {
        MoreItem item = findItem(moreType);
        if (item != null) {
            item.setChatMessageCount(chatMessageCount);
            adapter.notifyItemChanged(moreItems.indexOf(item));
        }
    }

    /**
     * The dialog closes before anything else, so under a host without a controller a click only
     * closes the menu.
     */
    @Override
    public void onItemClick(int position) {
        dismiss();
        // callController, meetingActivity and viewModel are set together in onAttach. Past this
        // check the switch therefore uses viewModel and meetingActivity without null checks.
        if (callController == null) {
            return;
        }
        // Out-of-range positions send no action.
        if (position >= 0 && position < moreItems.size()) {
            MoreItem item = moreItems.get(position);
            switch (item.getMoreType()) {
                case MORE_REQUEST_SPEAK:
                    // From API 23 the toggle waits for the audio permission callback and does
                    // nothing if permission is refused. The callback can run after the dialog is
                    // gone, using the fields captured here.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PermissionUtils.requestAudio(meetingActivity, result -> {
                            if (result) {
                                // Toggles the request state: from requesting it clears the flag
                                // and sends 52, otherwise it sets the flag and sends 51.
                                if (viewModel.isRequestingSpeak()) {
                                    viewModel.setRequestingSpeak(false);
                                    callController.onCallAction(52, null);
                                } else {
                                    viewModel.setRequestingSpeak(true);
                                    callController.onCallAction(51, null);
                                }
                            }
                        });
                    } else {
                        if (viewModel.isRequestingSpeak()) {
                            viewModel.setRequestingSpeak(false);
                            callController.onCallAction(52, null);
                        } else {
                            viewModel.setRequestingSpeak(true);
                            callController.onCallAction(51, null);
                        }
                    }

                    break;
                case MORE_PIP:
                    callController.onCallAction(53, null);
                    break;
                case MORE_INVITE:
                    callController.onCallAction(19, null);
                    break;
                case MORE_CHAT:
                    callController.onCallAction(219, null);
                    // Opening chat also resets the chat message count to 0 when it is above 0.
                    if (viewModel.getChatMessageCountValue() > 0) {
                        viewModel.setChatMessageCount(0);
                    }
                    break;
                case MORE_KEYBOARD:
                    callController.onCallAction(39, null);
                    break;
                case MORE_LANGUAGE:
                    callController.onCallAction(220, null);
                    break;
                case MORE_RENAME:
                    callController.onCallAction(234, null);
                    break;
                case MORE_SETTING:
                    callController.onCallAction(222, null);
                    break;
                case MORE_FACE:
                    callController.onCallAction(59, null);
                    break;
                case MORE_FILTER:
                    // On API 23+ the filter action is sent only after camera permission is
                    // granted. On older versions it is sent at once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PermissionUtils.requestCamera(meetingActivity, result -> {
                            if (result) {
                                callController.onCallAction(60, null);
                            }
                        });
                    } else {
                        callController.onCallAction(60, null);
                    }
                    break;
                case MORE_FECC:
                    // The FECC flag is toggled before the action is sent, so the receiver already
                    // sees the new value.
                    viewModel.setFeccEnabled(!viewModel.isFeccEnabled());
                    callController.onCallAction(227, null);
                    break;
                case MORE_HOST_MEETING:
                    callController.onCallAction(40, null);
                    break;
                case MORE_AUDIO_ONLY:
                    Bundle data = new Bundle();
                    // The flag sent is the inverse of the current audio-only state.
                    data.putBoolean("key_call_audio_only_flag", !viewModel.isAudioOnly());
                    // The bundle is built before any permission prompt, so the flag reflects the
                    // state at click time. For example, isAudioOnly false sends true. If audio
                    // permission is already held, no prompt is shown.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (PermissionUtils.isAudioPermission(meetingActivity)) {
                            callController.onCallAction(25, data);
                        } else {
                            PermissionUtils.requestAudio(meetingActivity, result -> {
                                if (result) {
                                    callController.onCallAction(25, data);
                                }
                            });
                        }
                    } else {
                        callController.onCallAction(25, data);
                    }
                    break;
                case MORE_ANNOTATION:
                    // Toggles the annotation-opened flag before reporting the action.
                    viewModel.setAnnotationOpened(!viewModel.isAnnotationOpened());
                    callController.onCallAction(49, null);
                    break;
                case MORE_RECORD:
                    // The record button is disabled on both paths. When recording is active, the
                    // action is sent with a bundle asking to disable recording.
                    if (viewModel.isRecordingActive()) {
                        viewModel.setRecordButtonEnabled(false);
                        Bundle recordData = new Bundle();
                        recordData.putBoolean("key_disableRecord", true);

                        callController.onCallAction(5, recordData);
                    } else {
                        viewModel.setRecordButtonEnabled(false);
                        callController.onCallAction(4, null);
                    }

                    break;
            }
            return;
        }
        for (MoreItem item :
            moreItems) {
        }
    }

    /**
     * Returns false before the fragment is added, when it has no dialog, and once the dialog is
     * hidden.
     */
    public boolean isShowing() {
        if (this.isAdded()) {
            if (getDialog() != null) {
                return getDialog().isShowing();
            }
        }
        return false;
    }
}
