/*
 * Fills the name field with the event's start time in the app's date pattern, and on Save asks the
 * remote service to add the clip as a favourite under the trimmed name. The answer comes later
 * through onMessage: 200 in arg1 shows a shared toast and closes, while any other value shows a
 * connection-failure toast and keeps the screen open for another try.
 */
package com.valvirex.android.activity.business;

import android.log.L;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.widget.EditText;

import com.jalrovik.common.widget.toast.ToastUtil;
import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.rest.model.KeyNemoEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Saves a key event's clip (extra "m_sharedata") to the album of its device's circle: the user
 * names it, the clip's date by default, and it is saved as a favourite open to the circle; the
 * service answers 4044.
 */
public class SaveToNemoCircleAlbum extends BaseMobileActivity {

    private static final String TAG = "SaveToNemoCircleAlbum";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_to_circle_album);
        KeyNemoEvent event = getIntent().getParcelableExtra("m_sharedata");
        if (event == null) {
            finish();
            return;
        }
        EditText nameView = findViewById(R.id.album_clip_name);
        // new Date takes the start time as epoch milliseconds; Locale.US keeps digits and month
        // names the same whatever the device language.
        nameView.setText(new SimpleDateFormat(getString(R.string.vod_file_date_format), Locale.US)
                .format(new Date(event.getStartTime())));
        findViewById(R.id.album_clip_save).setOnClickListener(v -> {
            try {
                // The name is whatever the field holds at tap time, trimmed, so a cleared field
                // sends an empty name.
                getAIDLService().addFavorite(event.getDevice(), event.getFileId(), nameView.getText().toString().trim(), true);
            } catch (RemoteException e) {
                L.e(TAG, "addFavorite", e);
            }
        });
    }

    @Override
    protected void onMessage(Message msg) {
        // All other message codes are ignored here.
        if (msg.what == 4044) {
            if (msg.arg1 == 200) {
                ToastUtil.showMessageRes(this, R.string.prompt_has_shared);
                finish();
            } else {
                ToastUtil.showMessageRes(this, R.string.http_connect_failure_exception);
            }
        }
    }
}
