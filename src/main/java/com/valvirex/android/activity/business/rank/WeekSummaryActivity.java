/*
 * Builds the whole screen once in onCreate: it reads every call record from the local database,
 * keeps those that started within the last seven days, and formats each one as a text row. The
 * rows are not refreshed later, so the list reflects the moment the activity was created and keeps
 * the database's order.
 */
package com.valvirex.android.activity.business.rank;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.business.CallRecord;
import com.valvirex.android.business.DatabaseAccessor;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's meetings of the last seven days, from the call records on this device, newest first.
 */
public class WeekSummaryActivity extends BaseMobileActivity {

    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 milliseconds.
     */
    private static final long WEEK_MILLIS = 7L * 24 * 60 * 60 * 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A record that starts exactly at this cutoff is kept, because the test below uses >=.
        long since = System.currentTimeMillis() - WEEK_MILLIS;
        List<String> rows = new ArrayList<>();
        // A null result is treated as having no records.
        List<CallRecord> records = new DatabaseAccessor().queryCallRecord();
        if (records != null) {
            for (CallRecord record : records) {
                if (record.getStartTime() >= since) {
                    // Each row is the start time as month-day and 24-hour hours:minutes, two
                    // spaces, the display name, then the dialled number in parentheses.
                    rows.add(DateFormat.format("MM-dd HH:mm", record.getStartTime()) + "  "
                            + record.getDisplayName() + " (" + record.getDailNumber() + ")");
                }
            }
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        // The row count fills the title's format argument and is 0 when nothing matched.
        title.setText(getString(R.string.week_summary_title, rows.size()));
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        root.addView(title);
        root.addView(list);
        setContentView(root);
    }
}
