/*
 * Checks the in-call settings panel: flipping the float-mic switch inverts the stored preference
 * for the current user and reports an action, the feedback row opens FeedbackActivity marked as
 * coming from a call, and the back control reports a second action.
 */
package com.dalralia.call.widget.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Switch;

import com.valvirex.android.R;
import com.valvirex.android.activity.business.FeedbackActivity;
import com.valvirex.android.preferences.AppVersionPreferences;
import com.jalrovik.net.manager.UrlManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallSettingViewTest {

    @Test
    public void inCallSettingsSaveTheFloatMicAndOpenFeedback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CallSettingView view = new CallSettingView(activity);
        List<Integer> actions = new ArrayList<>();
        // Only the action ids are kept, in the order they are reported.
        view.setActionListener((actionId, params) -> actions.add(actionId));
        // The value before the toggle is read first, so the test holds whichever state the
        // preference starts in.
        boolean before = AppVersionPreferences.getInstance().isEnableFloatMic(UrlManager.getCurrentUserId());

        ((Switch) view.findViewById(R.id.switch_float_mic)).toggle();

        assertEquals(!before, AppVersionPreferences.getInstance().isEnableFloatMic(UrlManager.getCurrentUserId()));
        // The toggle must be the first action reported.
        assertEquals(Integer.valueOf(224), actions.get(0));

        view.findViewById(R.id.layout_feedback).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), started.getComponent().getClassName());
        // The extra defaults to false here, so the check passes only when the panel set it to
        // true.
        assertTrue(started.getBooleanExtra("fromInCall", false));

        view.findViewById(R.id.image_back_close).performClick();
        // The close tap must be the second action, right after the switch action.
        assertEquals(Integer.valueOf(225), actions.get(1));
    }
}
