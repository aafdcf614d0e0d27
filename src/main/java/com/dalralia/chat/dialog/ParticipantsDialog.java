/*
 * Bottom sheet dialog that lists chat participants, lets the user pick one member or fall back to
 * check-all, and filters the list by name while the user types. The members live in memberList,
 * and their check flags are stored on the member objects themselves, so checkMember and uncheckAll
 * change memberList in place before handing it back to the adapter. Normally the RecyclerView
 * shows it through ParticipantsAdapter; while search text is non-blank it is switched to a
 * MemberAdapter holding the matches. Choices are reported through SelectionListener, and a pick
 * made during search is held as pending until the search is cleared.
 */
package com.dalralia.chat.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dalralia.chat.adapter.MemberAdapter;
import com.dalralia.chat.adapter.ParticipantsAdapter;
import com.dalralia.chat.enity.ImMessage;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.net.util.StringUtils;

import java.util.ArrayList;
import java.util.logging.Logger;

public class ParticipantsDialog extends BottomSheetDialog implements ParticipantsAdapter.OnParticipantSelectListener, MemberAdapter.OnItemCheckListener {
    private EditText searchInput;
    private RelativeLayout searchLayout;
    private ImageView closeButton;
    private TextView cancelText;
    private RadioButton checkAll;
    private RecyclerView recyclerView;
    private InputMethodManager inputMethodManager;
    private Context context;

    private ParticipantsAdapter participantAdapter;

    private LinearLayout nullSearchLayout;

    /**
     * Holds the caller's list by reference, as given to setParticipants, and its items carry the
     * check flags the adapter displays.
     */
    private ArrayList<ImMessage.BodyBean.DataBean> memberList;

    /**
     * Latest filtered subset, rebuilt on every non-blank text change.
     */
    private ArrayList<ImMessage.BodyBean.DataBean> searchResults;

    private static final String TAG = "ParticipantsDialog";
    
    private final Logger logger = Logger.getLogger(TAG);
    private int windowHeight;

    /**
     * on participant select listener
     */
    public interface SelectionListener {
        /**
         * call back onMemberSelected
         * @param checked
         */
        void onMemberSelected(boolean checked,ImMessage.BodyBean.DataBean member);
    }

    /**
     * Optional; every callback site checks it for null, so events are dropped until
     * setSelectionListener is called.
     */
    private SelectionListener selectionListener;

    /**
     * Used only while search text is non-blank; its item checks arrive in onItemChecked.
     */
    private MemberAdapter searchAdapter;

    public ParticipantsDialog(@NonNull Context context) {
        super(context);
        initDialogView(context);
    }

    /**
     * Every constructor calls this, so the views are bound and memberList starts as an empty list
     * rather than null.
     */
    private void initDialogView(Context context) {
        // Panning keeps the focused search box visible when the keyboard opens, without resizing
        // the sheet layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setCanceledOnTouchOutside(true);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = View.inflate(context, R.layout.participants_dialog_item, null);
        searchLayout = view.findViewById(R.id.rela_search);
        nullSearchLayout = view.findViewById(R.id.null_search_layout);
        searchInput = view.findViewById(R.id.et_search);
        closeButton = view.findViewById(R.id.image_close);
        cancelText = view.findViewById(R.id.tv_cancel);
        checkAll = view.findViewById(R.id.check_all);
        recyclerView = view.findViewById(R.id.recycle_pariticipants);
        setContentView(view);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change re-runs the search and layout switch; blank or whitespace-only text
                // returns to the full list.
                updateSearchLayout(s, context);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        cancelText.setOnClickListener(v -> {
            // Restores list mode and applies any pending pick first; the setText("") that follows
            // fires the watcher again, which takes the blank branch a second time and reinstalls
            // memberList with the flags already applied.
            updateSearchLayout(null,context);
            searchInput.setText("");
        });


        closeButton.setOnClickListener(v -> {
            // Clearing the text is enough: the watcher sees blank text and restores the full list.
            searchInput.setText("");
        });


        memberList = new ArrayList<>();
        participantAdapter = new ParticipantsAdapter(getContext());
        participantAdapter.setOnParticipantSelectListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(participantAdapter);

        searchAdapter = new MemberAdapter(getContext());
        searchAdapter.setOnItemCheckListener(this);

        //默认全选
        if (checkAll.isChecked()) {
            // At construction memberList is still empty, so this only resets the adapter when the
            // layout starts with check-all ticked.
            participantAdapter.setParticipants(uncheckAll());
            participantAdapter.notifyDataSetChanged();
        }
        // Tapping check-all always leaves it ticked, clears every member flag and reports (false,
        // null), meaning no single member is selected.
        checkAll.setOnClickListener(v -> {
            checkAll.setChecked(true);
            participantAdapter.setParticipants(uncheckAll());
            participantAdapter.notifyDataSetChanged();
            if (selectionListener != null) {
                selectionListener.onMemberSelected(false,null);
            }
        });
    }

    /**
     * constructor
     *
     * @param context
     * @param themeResId
     */
    public ParticipantsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initDialogView(context);
    }

    /**
     * Sheet height is the given window height minus 60dp; for example a 2000px window at 3x
     * density gives 2000 - 180 = 1820px.
     */
    public void showWithHeight(int windowHeight) {
        super.show();
        this.windowHeight = windowHeight;
        FrameLayout bottomSheet = findViewById(com.jalrovik.net.R.id.design_bottom_sheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        layoutParams.height = windowHeight - DensityUtils.dpToPx(60.0F);
        bottomSheet.setLayoutParams(layoutParams);
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void setWindowHeight(int windowHeight){
        this.windowHeight = windowHeight;
    }

    /**
     * When true, onSelectionChanged closes a showing dialog after switching back to check-all.
     */
    private boolean dismissOnAllChecked;
    public void setDismissOnAllChecked(boolean dismissOnAllChecked) {
        this.dismissOnAllChecked = dismissOnAllChecked;
    }

    /**
     * constructor
     *
     * @param context
     * @param cancelable
     * @param cancelListener
     */
    protected ParticipantsDialog(@NonNull Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initDialogView(context);
    }

    /**
     * Non-blank text hides check-all, widens the search bar's right margin to 60dp to make room
     * for the cancel text, and shows either the matches or the empty-result layout. Null or blank
     * text restores the 15dp margin and check-all, and puts the participant adapter back.
     */
    private void updateSearchLayout(CharSequence s, Context context) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchLayout.getLayoutParams();
        if (s!=null&&StringUtils.isNotEmpty(s.toString().trim())) {
            closeButton.setVisibility(View.VISIBLE);
            cancelText.setVisibility(View.VISIBLE);
            checkAll.setVisibility(View.GONE);
            int normalMargin = DensityUtils.dipToPx(context, 60.0F);
            layoutParams.rightMargin = normalMargin;
            searchLayout.setLayoutParams(layoutParams);
            // Matching uses the untrimmed text, so trailing spaces must match too; for example
            // "ann " does not match "Joanna", while "ann" does.
            searchResults = searchMembers(s.toString());

            if (searchResults != null && searchResults.size() > 0) {
                nullSearchLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                searchAdapter.replaceAll(searchResults);
                // Setting the adapter on each change replaces participantAdapter in the
                // RecyclerView; the blank branch swaps it back.
                recyclerView.setAdapter(searchAdapter);
            } else {
                nullSearchLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        } else {

            recyclerView.setVisibility(View.VISIBLE);
            nullSearchLayout.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
            cancelText.setVisibility(View.GONE);
            checkAll.setVisibility(View.VISIBLE);
            int checkMargin = DensityUtils.dipToPx(context, 15.0F);
            layoutParams.rightMargin = checkMargin;
            searchLayout.setLayoutParams(layoutParams);
            if(memberList!=null) {
                logger.info("dialog updateSearchLayout meetingRoomMemberList: " + memberList.size() );
            }
            // A member checked during search is applied here: check-all is cleared, only that
            // member is flagged, and the pending state is reset.
            if(hasPendingSelection){
                checkAll.setChecked(false);
                participantAdapter.setParticipants(checkMember(pendingMember));
                recyclerView.setAdapter(participantAdapter);
                hasPendingSelection = false;
                pendingMember = null;
            }else {
                // With no pending pick, the list shows whatever flags the members already carry.
                participantAdapter.setParticipants(memberList);
                recyclerView.setAdapter(participantAdapter);
            }
        }
    }

    /**
     * Case-sensitive substring match on each member's name, in list order; the result is an empty
     * list, never null, when nothing matches or memberList is empty.
     */
    private ArrayList<ImMessage.BodyBean.DataBean> searchMembers(String content) {
        ArrayList<ImMessage.BodyBean.DataBean> searchList = new ArrayList<>();
        if (memberList != null && memberList.size() > 0) {
            for (ImMessage.BodyBean.DataBean member : memberList) {
                if (member.getName().contains(content)) {
                    searchList.add(member);
                }
            }
        }
        return searchList;
    }

    /**
     * set participants
     * @param meetingRoomMemberList
     */
    public void setParticipants(ArrayList<ImMessage.BodyBean.DataBean> meetingRoomMemberList) {
        // Stores the given list itself, not a copy, so later flag changes by checkMember and
        // uncheckAll show up in the caller's list.
        this.memberList = meetingRoomMemberList;
        if (participantAdapter != null) {
            if(meetingRoomMemberList!=null&&meetingRoomMemberList!=null) {
                logger.info("dialog setParticipantsListData meetingRoomMemberList: " + memberList.size() + ",memberList= "+meetingRoomMemberList.size());
            }
            participantAdapter.setParticipants(memberList);
            participantAdapter.notifyDataSetChanged();
        }
    }

    /**
     * get statusBar height
     *
     * @param context
     * @return
     */
    public int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name and returns it in pixels.
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }

    @Override
    public void onParticipantSelected(int position, ImMessage.BodyBean.DataBean member) {
        // Reports the tapped member as selected and hides the keyboard; the check flags are not
        // changed here, setMemberChecked does that when it is called.
        if (selectionListener != null) {
            selectionListener.onMemberSelected(true,member);
        }
        inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    /**
     * 设置是否全选
     * @param checked
     */
    @Override
    public void onSelectionChanged(boolean checked) {
        // Only the check-all button follows the passed value; every member flag is cleared either
        // way.
        checkAll.setChecked(checked);
        if (participantAdapter != null) {
            participantAdapter.setParticipants(uncheckAll());
            participantAdapter.notifyDataSetChanged();
        }
        // isShowing keeps dismiss from running on a dialog that is not on screen.
        if(isShowing()&&dismissOnAllChecked){
            dismiss();
        }
    }

    /**
     * checked marks the matching member and clears earlier flags, while unchecked returns to
     * check-all with every flag cleared.
     */
    public void setMemberChecked(boolean checked, ImMessage.BodyBean.DataBean member){
        if(checked){
            checkAll.setChecked(false);
            participantAdapter.setParticipants(checkMember(member));
            participantAdapter.notifyDataSetChanged();
        }else {
            checkAll.setChecked(true);
            participantAdapter.setParticipants(uncheckAll());
            participantAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemChecked(boolean isChecked, int position, ImMessage.BodyBean.DataBean member) {
        // Only the pending member is recorded here, and memberList's flags change later when the
        // search is cleared. isChecked and position are ignored, so a tap on a search result
        // always reports a selection.
        hasPendingSelection = true;
        pendingMember= member;
        if (selectionListener != null) {
            selectionListener.onMemberSelected(true,member);
        }
    }

    /**
     * Set by a check on a search result and cleared once updateSearchLayout applies it.
     */
    private boolean hasPendingSelection;

    private ImMessage.BodyBean.DataBean pendingMember;

    /**
     * set SelectionListener
     *
     * @param selectionListener
     */
    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Matches by userId, marking that member and clearing the others. A null member changes nothing. It
     * returns the same list instance.
     */
    private ArrayList<ImMessage.BodyBean.DataBean> checkMember(ImMessage.BodyBean.DataBean member) {
        if (memberList != null && memberList.size() > 0) {
            for (ImMessage.BodyBean.DataBean data : memberList) {
                if(member!=null) {
                    // With userIds A, B and C and member B, the loop leaves only B flagged; equals
                    // is called on the picked member's userId.
                    data.setCheck(member.getUserId().equals(data.getUserId()));
                }
            }
        }
        return memberList;
    }

    /**
     * Clears every member's flag in place and returns memberList itself, which is null if
     * setParticipants was given null.
     */
    private ArrayList<ImMessage.BodyBean.DataBean> uncheckAll() {
        if (memberList != null && memberList.size() > 0) {
            for (ImMessage.BodyBean.DataBean member : memberList) {
                member.setCheck(false);
            }
        }
        return memberList;
    }
}
