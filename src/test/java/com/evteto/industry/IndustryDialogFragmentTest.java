/*
 * Shows IndustryDialogFragment with four industries, drives its IndustryPicker wheel with raw
 * touch events, confirms, and reads back the item and position the confirm listener received. The
 * chosen array is an instance field, so under JUnit's new instance per test it starts empty in
 * each test method.
 */
package com.evteto.industry;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentActivity;

import com.valvirex.android.AppSession;
import com.valvirex.android.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndustryDialogFragmentTest {

    private final String[] chosen = new String[2];

    private IndustryDialogFragment showPicker() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IndustryDialogFragment dialog = new IndustryDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("data", new ArrayList<>(Arrays.asList("Banking", "Education", "Health", "Retail")));
        dialog.setArguments(bundle);
        // The listener stores the position as a string so that both results fit in one array.
        dialog.setConfirmListener((item, position) -> {
            chosen[0] = item;
            chosen[1] = String.valueOf(position);
        });
        dialog.show(activity.getSupportFragmentManager(), "IndustryPickerDialogFragment");
        // show commits its transaction asynchronously; idling the main looper attaches the dialog
        // and its views before the test touches them.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static void drag(IndustryPicker picker, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        // DOWN, MOVE and UP at x=10, spaced 50 ms apart, make up one drag from fromY to toY.
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, toY, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void draggingTheWheelUpTwoRowsConfirmsTheThirdItem() {
        IndustryDialogFragment dialog = showPicker();
        // The selected row is 50 px text in a row twice as high.
        drag(dialog.industryPicker, 300, 100);
        AppSession.tapLabelled(dialog.getView(), dialog.getString(R.string.OK));

        assertEquals("Health", chosen[0]);
        assertEquals("2", chosen[1]);
    }

    @Test
    public void confirmingWithoutTurningTheWheelGivesTheFirstItem() {
        IndustryDialogFragment dialog = showPicker();
        AppSession.tap(dialog.decideButton);

        assertEquals("Banking", chosen[0]);
        assertEquals("0", chosen[1]);
    }
}
