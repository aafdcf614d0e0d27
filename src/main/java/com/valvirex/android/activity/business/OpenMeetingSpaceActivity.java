/*
 * Builds a title, a number line and a disabled join button in code. When the base class reports
 * the service connected, it asks the service for the cloud meeting room; if one comes back, it
 * shows the room's number and enables the button. A tap calls that number through MakeCallManager
 * with the mute-mic and close-camera choices read from AppVersionPreferences at the moment of the
 * tap.
 */
package com.valvirex.android.activity.business;

import android.os.Bundle;
import android.os.RemoteException;
import android.log.L;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.business.MakeCallManager;
import com.valvirex.android.preferences.AppVersionPreferences;
import com.valvirex.android.rest.model.CloudMeetingRoom;

import app.remote.IServiceAidl;

/**
 * The user's own meeting space (cloud meeting room): its name and number, and a button that
 * opens a meeting in it.
 */
public class OpenMeetingSpaceActivity extends BaseMobileActivity {

    private static final String TAG = "OpenMeetingSpaceActivity";

    private TextView numberView;
    private Button joinButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.string_cmr);
        numberView = new TextView(this);
        joinButton = new Button(this);
        joinButton.setText(R.string.join_meeting);
        // Stays disabled until a room arrives, so a failed or empty lookup leaves nothing to tap.
        joinButton.setEnabled(false);
        root.addView(title);
        root.addView(numberView);
        root.addView(joinButton);
        setContentView(root);
    }

    @Override
    protected void onServiceConnected(IServiceAidl service) {
        CloudMeetingRoom room = null;
        try {
            room = service.getCloudMeetingRoom();
        } catch (RemoteException e) {
            // A remote failure is logged and then handled the same way as no room.
            L.e(TAG, "getCloudMeetingRoom error", e);
        }
        // Returning here leaves the number line blank and the button disabled.
        if (room == null) {
            return;
        }
        String number = room.getMeetingNumber();
        numberView.setText(getString(R.string.jalrovik_cmr_number, number));
        joinButton.setEnabled(true);
        joinButton.setOnClickListener(v -> new MakeCallManager(this).callWithSettings(number,
                AppVersionPreferences.getInstance().isEnableMuteMic(),
                AppVersionPreferences.getInstance().isEnableCloseCamera()));
    }
}
