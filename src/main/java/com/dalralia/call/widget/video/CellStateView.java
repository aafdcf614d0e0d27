package com.dalralia.call.widget.video;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.valvirex.android.R;

import java.util.ArrayList;

import io.jalrovik.rtc.XYRTCEngineFactory;
import io.jalrovik.rtc.internal.XYRTCEngineEx;

/**
 * State line of a tile whose participant is still being invited: a tap on the tile offers
 * "Cancel", and a tap on that cancels the invitation of the tile's participant.
 */
public class CellStateView extends AppCompatTextView {

    private final VideoCell cell;
    private boolean cancelAddother;

    public CellStateView(Context context, VideoCell cell) {
        super(context);
        this.cell = cell;
        setText(R.string.cancel);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFFD32F2F);
        setGravity(Gravity.CENTER);
        setPadding(24, 12, 24, 12);
        setVisibility(GONE);
        setOnClickListener(v -> {
            if (cell.getVideoInfo() != null) {
                ArrayList<String> uris = new ArrayList<>();
                uris.add(cell.getVideoInfo().remoteUri);
                ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).cancelAddCallee(uris);
            }
            setCancleAddother(false);
        });
    }

    public void setCancleAddother(boolean cancel) {
        cancelAddother = cancel;
        setVisibility(cancel ? VISIBLE : GONE);
    }

    public boolean getCancelAddother() {
        return cancelAddother;
    }
}
