/*
 * Checks which tile fills the whole speaker page as the inputs change: first the active speaker,
 * then a content stream once one appears, then a locked participant over content, and back to the
 * speaker after unlocking and stopping the share. A helper lays out the group and finds the child
 * that fills the full size, and another finds a participant's camera or content cell.
 */
package com.dalralia.call.widget.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import io.jalrovik.rtc.model.meeting.VideoInfo;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The speaker page fills itself with the locked participant, else shared content, else the
 * active speaker; the other tiles stay small.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeakerVideoGroupTest {

    /**
     * A content stream shares its participant id with that participant's camera and differs only
     * by a suffixed data source id and the isContent flag.
     */
    private static VideoInfo info(String uri, long pid, boolean content, boolean speaking) {
        VideoInfo info = new VideoInfo();
        info.remoteUri = uri;
        info.dataSourceId = uri + (content ? "#content" : "");
        info.participantId = pid;
        info.isContent = content;
        info.isActiveSpeaker = speaking;
        return info;
    }

    /**
     * After laying out at 800 by 600, the first child with exactly that size is returned; null
     * means no tile fills the page.
     */
    private static View pageFiller(SpeakerVideoGroup group) {
        group.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        group.layout(0, 0, 800, 600);
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getWidth() == 800 && child.getHeight() == 600) {
                return child;
            }
        }
        return null;
    }

    private static VideoCell cellOf(SpeakerVideoGroup group, long pid, boolean content) {
        for (int i = 0; i < group.getChildCount(); i++) {
            // Every child is cast to VideoCell, so a child of any other type would throw here.
            VideoCell cell = (VideoCell) group.getChildAt(i);
            VideoInfo info = cell.getVideoInfo();
            // Both the participant id and the content flag must match, which tells bob's camera
            // apart from bob's shared content.
            if (info != null && info.participantId == pid && info.isContent == content) {
                return cell;
            }
        }
        return null;
    }

    @Test
    public void lockedParticipantThenContentThenSpeakerFillTheSpeakerPage() {
        SpeakerVideoGroup group = new SpeakerVideoGroup(RuntimeEnvironment.getApplication());
        group.setLocalVideoInfo(info("me@soft", 1, false, false));
        group.setRemoteVideoInfos(Arrays.asList(info("ann@soft", 2, false, true), info("bob@hard", 3, false, false)));
        // With no lock and no content, ann, who is speaking, fills the page.
        assertSame(cellOf(group, 2, false), pageFiller(group));
        assertEquals(2, group.getActiveSpeakerPid());

        group.setRemoteVideoInfos(Arrays.asList(info("ann@soft", 2, false, true), info("bob@hard", 3, false, false),
                info("bob@hard", 3, true, false)));
        assertEquals(3, group.getContentPid());
        // Once bob's content appears, it fills the page even though ann is still the active
        // speaker.
        assertSame(cellOf(group, 3, true), pageFiller(group));

        group.setLockedPid(2);
        // Locking ann puts her camera over bob's content.
        assertSame(cellOf(group, 2, false), pageFiller(group));

        group.unlockVideo();
        group.stopShare();
        assertEquals(0, group.getContentPid());
        // Once both the lock and the share are cleared, the content pid resets to 0 and the page
        // falls back to ann as speaker.
        assertSame(cellOf(group, 2, false), pageFiller(group));
    }
}
