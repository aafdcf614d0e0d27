/*
 * Robolectric tests of MeetingPageAdapter on a real FragmentActivity. The first follows layout
 * mode, content full screen, its timestamp, annotation and speaker lock as page count, conference
 * info and full screen change. The second checks that fragments requested out of order are kept
 * per position.
 */
package app.call.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import app.meeting.fragment.MeetingVideoFragment;

import io.jalrovik.rtc.model.newlayout.ConferenceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** What the meeting screen's page scroll lock reads from the adapter as the meeting changes. */
@RunWith(RobolectricTestRunner.class)
public class MeetingPageAdapterTest {

    @Test
    public void scrollLockInputsFollowPagesContentAndFullScreen() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MeetingPageAdapter adapter = new MeetingPageAdapter(activity.getSupportFragmentManager());
        // Only the speaker page: layout mode 1 pins the pager.
        assertEquals(1, adapter.getLayoutMode());
        // Adding pages drops the layout mode from 1 to 0, so the pager is no longer pinned.
        adapter.setPageCount(3);
        assertEquals(0, adapter.getLayoutMode());

        // The second SessionInfo is what the content checks hinge on: once it is removed, full
        // screen reads false even though it is still set.
        ConferenceInfo withContent = new ConferenceInfo(3, 3, 0, 0, "chair", Arrays.asList(
                new ConferenceInfo.SessionInfo(1, 0, 3), new ConferenceInfo.SessionInfo(2, 1, 1)));
        adapter.setConferenceInfo(withContent);
        assertFalse(adapter.isContentFullScreen());
        adapter.setFullScreen(true);
        assertTrue(adapter.isContentFullScreen());
        // By this point a positive content timestamp has been recorded.
        assertTrue(adapter.getContentTimestamp() > 0L);

        // Dropping the second session makes content full screen false while setFullScreen(true)
        // still stands, and it also turns off annotation and the speaker lock.
        adapter.setConferenceInfo(new ConferenceInfo(3, 3, 0, 0, "chair", Arrays.asList(
                new ConferenceInfo.SessionInfo(1, 0, 3))));
        assertFalse(adapter.isContentFullScreen());
        assertFalse(adapter.canAnnotate());
        assertFalse(adapter.isSpeakerViewLocked());
    }

    @Test
    public void aPageAskedForAheadOfTheNextKeepsItsPosition() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MeetingPageAdapter adapter = new MeetingPageAdapter(activity.getSupportFragmentManager());
        adapter.setPageCount(5);
        // A jump to page 3 makes the pager ask for that page first, then for the one before it.
        MeetingVideoFragment far = adapter.getItem(3);
        MeetingVideoFragment middle = adapter.getItem(2);

        assertNotSame(far, middle);
        // Asking again returns the same instance for each position, so the earlier request for
        // page 3 was not overwritten by the request for page 2.
        assertSame(far, adapter.getItem(3));
        assertSame(middle, adapter.getItem(2));
    }
}
