/*
 * Lists meeting rooms as rows of display name and room description in a plain ListView. A tap
 * reports the room and its index to the listener, then closes the dialog. A row's index equals its
 * index in conferenceList, because the rows are built from that list in order.
 */
package com.valvirex.android.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.evteto.meeting.ConferenceRoomInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the meeting room of a new meeting from the rooms the user may use.
 */
public class ConferenceDialogFragment extends DialogFragment {

    public static final String TAG = "ConferenceDialogFragment";

    /** Told which room was picked. */
    public interface ConferenceListener {
        void onConferenceSelected(ConferenceRoomInfo conference, int position);
    }

    private List<ConferenceRoomInfo> conferenceList = new ArrayList<>();
    private ConferenceListener conferenceListener;

    /**
     * null becomes an empty list, so onCreateView shows no rows instead of failing. The given list
     * is kept by reference.
     */
    public void setConferenceList(List<ConferenceRoomInfo> conferenceList) {
        this.conferenceList = conferenceList == null ? new ArrayList<>() : conferenceList;
    }

    public void setConferenceListener(ConferenceListener conferenceListener) {
        this.conferenceListener = conferenceListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Rows are built once, when the view is created; later changes to the list are not shown.
        List<String> rows = new ArrayList<>();
        for (ConferenceRoomInfo conference : conferenceList) {
            rows.add(conference.getDisplayName() + " " + conference.getMeetingRoomDes());
        }
        ListView listView = new ListView(requireContext());
        listView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (conferenceListener != null) {
                conferenceListener.onConferenceSelected(conferenceList.get(position), position);
            }
            // Closes even when no listener is set; the state-loss variant avoids an exception when
            // the fragment's state was already saved.
            dismissAllowingStateLoss();
        });
        return listView;
    }
}
