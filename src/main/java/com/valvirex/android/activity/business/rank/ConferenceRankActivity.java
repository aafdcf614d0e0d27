/*
 * Builds a title, a status line and a plain list in code, then asks the service for the current
 * user's ranking as soon as it connects. The answer comes back through onMessage: 5139 carries the
 * list in msg.obj, and 5140 reports a failure. onMessage writes into the adapter and status view
 * that onCreate creates, so it relies on onCreate having run first.
 */
package com.valvirex.android.activity.business.rank;

import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.log.L;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrovik.net.manager.UrlManager;
import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.net.bean.ConferenceRankBean;

import java.util.ArrayList;
import java.util.List;

import app.remote.IServiceAidl;

/**
 * The meeting ranking of the user's enterprise, as the service reports it (5139), best first.
 */
public class ConferenceRankActivity extends BaseMobileActivity {

    private static final String TAG = "ConferenceRankActivity";

    private ArrayAdapter<String> adapter;
    private TextView stateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.conference_rank_title);
        stateView = new TextView(this);
        ListView list = new ListView(this);
        // The adapter is backed by a new mutable ArrayList because clear and add change that list,
        // and an ArrayAdapter over a fixed-size list throws on them.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        root.addView(title);
        root.addView(stateView);
        root.addView(list);
        setContentView(root);
    }

    @Override
    protected void onServiceConnected(IServiceAidl service) {
        try {
            // If the remote call fails, the failure is only logged: no 5139 or 5140 follows from
            // it, so the list and status line stay as they were.
            service.queryConferenceRank(UrlManager.getCurrentUserId(), false);
        } catch (RemoteException e) {
            L.e(TAG, "queryConferenceRank error", e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onMessage(Message msg) {
        if (msg.what == 5139) {
            List<ConferenceRankBean> ranks = (List<ConferenceRankBean>) msg.obj;
            // Clearing first makes a repeated 5139 replace the rows instead of appending to them.
            adapter.clear();
            if (ranks != null) {
                for (int i = 0; i < ranks.size(); i++) {
                    // Rows are numbered from 1 in the order received, so the bean at index 1 shows
                    // as "2. " followed by its user name.
                    adapter.add((i + 1) + ". " + ranks.get(i).getUserName());
                }
            }
            // A null or empty list shows the empty text, and a filled one blanks the line, which
            // also removes an earlier failure text.
            stateView.setText(adapter.isEmpty() ? getString(R.string.conference_rank_empty) : "");
        } else if (msg.what == 5140) {
            // A failure keeps any rows already shown and only changes the status line.
            stateView.setText(R.string.conference_rank_failed);
        }
    }
}
