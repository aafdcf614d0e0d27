package com.valvirex.android.activity.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.VideoView;

import com.valvirex.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

/**
 * A video from a web page plays full screen from its "videoUrl"; without one the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageVideoPlayActivityTest {

    @Test
    public void playsTheGivenVideoAndClosesWithoutOne() {
        Application app = RuntimeEnvironment.getApplication();
        WebPageVideoPlayActivity activity = Robolectric.buildActivity(WebPageVideoPlayActivity.class,
                new Intent(app, WebPageVideoPlayActivity.class).putExtra("videoUrl", "http://127.0.0.1/page/v.mp4"))
                .setup().get();
        VideoView player = activity.findViewById(R.id.video_player);
        assertEquals("http://127.0.0.1/page/v.mp4", shadowOf(player).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(player).getCurrentVideoState());
        assertFalse(activity.isFinishing());

        WebPageVideoPlayActivity empty = Robolectric.buildActivity(WebPageVideoPlayActivity.class,
                new Intent(app, WebPageVideoPlayActivity.class)).setup().get();
        assertTrue(empty.isFinishing());
    }
}
