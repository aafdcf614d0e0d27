package com.dalralia.call.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the meeting, chat and preview screens. Keeps whether the meeting is still connecting;
 * the presenter clears it once the meeting is connected.
 */
public class BaseMeetingActivity extends AppCompatActivity {

    private boolean connecting = true;

    public void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }

    public boolean isConnecting() {
        return connecting;
    }
}
