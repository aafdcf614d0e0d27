/*
 * Checks the gallery video grid: the local stream in a remote list is left out, so only other
 * streams get remote cells and the local cell keeps the VideoInfo it was given. In a portrait 600
 * by 800 layout the local tile sits at the top-left corner. Removing a stream drops its cell, and
 * a later update that repeats known streams adds a cell only for the new one.
 */
package com.dalralia.call.widget.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import org.robolectric.RuntimeEnvironment;

import io.jalrovik.rtc.model.meeting.VideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryVideoGroupTest {

    /**
     * remoteName copies the uri, so each tile's name is the same as its uri.
     */
    private static VideoInfo info(String uri, String source, long pid) {
        VideoInfo info = new VideoInfo();
        info.remoteUri = uri;
        info.dataSourceId = source;
        info.participantId = pid;
        info.remoteName = uri;
        return info;
    }

    @Test
    public void galleryShowsRemoteStreamsBesideTheLocalTile() {
        GalleryVideoGroup group = new GalleryVideoGroup(RuntimeEnvironment.getApplication());
        VideoInfo local = info("me@soft", "local", 1);
        group.setLocalVideoInfo(local);

        // The list also holds a copy of the local stream, with the same uri, source and
        // participant id as the local info.
        List<VideoInfo> infos = new ArrayList<>(Arrays.asList(info("me@soft", "local", 1),
                info("ann@soft", "s-ann", 2), info("bob@hard", "s-bob", 3)));
        group.updateRemoteVideoInfos(infos);

        // Of three infos only ann and bob become cells, which gives the count of 2.
        assertEquals(2, group.getVideoCellNums());
        assertEquals(2, group.getRemoteVideoInfos().size());
        // The local cell must hold the very instance passed to setLocalVideoInfo, not the copy
        // from the list.
        assertSame(local, group.getLocalVideoCell().getVideoInfo());

        group.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        group.layout(0, 0, 600, 800);
        // Three tiles in portrait: two columns, two rows; the local tile is first.
        assertEquals(0, group.getLocalVideoCell().getLeft());
        assertEquals(0, group.getLocalVideoCell().getTop());

        // The uri given differs in case from the stored one, yet ann's cell is removed, so the
        // match does not rest on exact uri equality.
        group.removeRemoteCell(info("ANN@soft", "s-ann", 2), false);
        assertEquals(1, group.getVideoCellNums());
        assertEquals("bob@hard", group.getRemoteVideoInfos().get(0).remoteUri);
    }

    @Test
    public void aNewcomerIsAddedOnceBesideTheKnownStreams() {
        GalleryVideoGroup group = new GalleryVideoGroup(RuntimeEnvironment.getApplication());
        group.setLocalVideoInfo(info("me@soft", "local", 1));
        group.updateRemoteVideoInfos(new ArrayList<>(Arrays.asList(info("ann@soft", "s-ann", 2), info("bob@hard", "s-bob", 3))));

        // Ann and bob come again with cat added; the counts of 3 show that known streams are not
        // doubled.
        group.updateRemoteVideoInfos(new ArrayList<>(Arrays.asList(info("ann@soft", "s-ann", 2),
                info("bob@hard", "s-bob", 3), info("cat@soft", "s-cat", 4))));

        assertEquals(3, group.getRemoteVideoInfos().size());
        assertEquals(3, group.getVideoCellNums());
        // The newcomer is placed after the known streams, at index 2.
        assertEquals("cat@soft", group.getRemoteVideoInfos().get(2).remoteUri);
    }
}
