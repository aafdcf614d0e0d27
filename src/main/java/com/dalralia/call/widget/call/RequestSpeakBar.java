/*
 * Shows a one-line summary of pending requests to speak, naming the earliest requester and, when
 * there are more, the total count. setRequestSpeakInformation replaces any entry with the same
 * uri, appends the new one, sorts the list by startTime ascending and rewrites the text from the
 * first entry. setRequestSpeakList swaps in the caller's list by reference and refreshes the text
 * by passing null, so later sorting and clearing change that caller's list. getRequestSpeakList
 * likewise returns the live list.
 */
package com.dalralia.call.widget.call;

import android.content.Context;
import android.util.AttributeSet;
import android.utils.NameUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.android.R;
import com.jalrovik.net.util.StringUtils;

import io.jalrovik.rtc.model.meeting.Information;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

//申请发言提示条
public class RequestSpeakBar extends RelativeLayout {
    private TextView tvRequestSpeaker;
    private Button btDetail;
    private Context context;
    private boolean visible;
    private List<Information> requestSpeakList;
    private String speakerName;
    private String pendingName;

    public RequestSpeakBar(Context context) {
        super(context);
        init(context);
    }

    public RequestSpeakBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        View.inflate(getContext(), R.layout.conversation_request_speak_bar, this);
        tvRequestSpeaker = findViewById(R.id.tv_request_speaker);
        btDetail = findViewById(R.id.bt_detail);
        requestSpeakList = new ArrayList<>();
    }

    public Button getBtDetail() {
        return btDetail;
    }

    public boolean getIsVisible() {
        return visible;
    }

    public List<Information> getRequestSpeakList() {
        return requestSpeakList;
    }

    public TextView getTvRequestSpeaker() {
        return tvRequestSpeaker;
    }

    public void setRequestSpeakInformation(Information information) {
        // An entry with the same uri is removed so a repeated request replaces the old one; the
        // break stops iterating right after the removal, which would otherwise throw
        // ConcurrentModificationException.
        if (requestSpeakList != null && requestSpeakList.size() > 0) {
            for (Information info : requestSpeakList) {
                // The new entry's uri must not be null, since equals is called on it.
                if (information != null && information.uri.equals(info.uri)) {
                    requestSpeakList.remove(info);
                    break;
                }
            }
        }
        if (requestSpeakList != null && information != null) {
            requestSpeakList.add(information);
        }
        // The list must be non-null here, because sorting a null list throws.
        sortByStartTime(requestSpeakList);
        if (requestSpeakList != null && requestSpeakList.size() > 0 && requestSpeakList.get(0) != null) {
            speakerName = NameUtils.getOrDefault(requestSpeakList.get(0).name, "");
            if (StringUtils.isNotEmpty(speakerName)) {
                // Names longer than 13 characters keep their first 12 plus an ellipsis, so a
                // 20-character name is shown as 13 characters.
                if (speakerName.length() > 13) {
                    speakerName = speakerName.substring(0, 12) + "…";
                }
            }
            // Several requests use the tip text with the name and the count; a single one appends
            // the request text to the name, and an empty list leaves the text unchanged.
            if (requestSpeakList.size() > 1) {
                tvRequestSpeaker.setText(getContext().getString(R.string.string_request_speak_tip, speakerName, String.valueOf(requestSpeakList.size())));
            } else {
                tvRequestSpeaker.setText(speakerName + getContext().getString(R.string.string_request_speak_text));
            }
        }
    }

    public void setRequestSpeakList(List<Information> requestSpeakList) {
        this.requestSpeakList = requestSpeakList;
        setRequestSpeakInformation(null);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void clearRequestSpeakList() {
        if (requestSpeakList != null) {
            requestSpeakList.clear();
        }
    }

    private void sortByStartTime(List<Information> requestList) {
        // Orders by startTime ascending so index 0 is the earliest request; any exception while
        // comparing treats the two entries as equal.
        Collections.sort(requestList, (o1, o2) -> {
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
        });
    }
}
