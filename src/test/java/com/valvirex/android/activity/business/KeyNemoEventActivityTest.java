package com.valvirex.android.activity.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.valvirex.android.AppSession;
import com.valvirex.android.R;
import com.valvirex.android.adapter.KeyEventAdapter;
import com.valvirex.android.view.dialog.ShareSelectDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A device's key events: listed on the device's details (from "my devices"), a tap plays them in
 * the key event screen, where one is saved to the circle album and another deleted, played from its
 * play link (full screen and back), or shared to WeChat.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyNemoEventActivityTest {

    private AppSession session;

    @After
    public void tearDown() {
        session.close();
    }

    /**
     * Signs in on the login screen (which fetches the server config that names the play link's host),
     * taps "my devices" in the contacts tab, the meeting room terminal there, then its first clip.
     */
    private ActivityController<KeyNemoEventActivity> openFirstClip() throws Exception {
        session = AppSession.signedInOnLoginScreen("alice@example.test", "alice-pass-1");
        return firstClip();
    }

    /** As {@link #openFirstClip}, on the session's signed-in app. */
    private ActivityController<KeyNemoEventActivity> firstClip() {
        DeviceDetailActivity detail = AppSession.openMyDevice(2002);
        shadowOf(Looper.getMainLooper()).idle();
        ListView deviceEvents = detail.findViewById(R.id.device_key_events);
        assertEquals(2, deviceEvents.getAdapter().getCount());
        AppSession.tap(deviceEvents.getChildAt(0));

        ActivityController<KeyNemoEventActivity> controller = Robolectric.buildActivity(KeyNemoEventActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void opensFromTheDeviceThenSavesAndDeletesClips() throws Exception {
        ActivityController<KeyNemoEventActivity> controller = openFirstClip();
        KeyNemoEventActivity screen = controller.get();
        ListView clips = screen.findViewById(R.id.KeyNemoEventList);
        KeyEventAdapter adapter = (KeyEventAdapter) clips.getAdapter();
        assertEquals(2, adapter.getCount());
        assertFalse(adapter.getItem(0).isFavority());

        // the save guide over the player, tapped away; then share the playing clip: only save it, to the circle album
        AppSession.tap(screen.findViewById(R.id.save_vod_guide));
        AppSession.tap(screen.findViewById(R.id.saveOrShareKeyeventBtn));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment share = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(ShareSelectDialog.TAG);
        ArrayList<View> saveChoice = new ArrayList<>();
        share.getDialog().getWindow().getDecorView().findViewsWithText(saveChoice, screen.getString(R.string.save_to_fav), View.FIND_VIEWS_WITH_TEXT);
        AppSession.tap(saveChoice.get(0));
        Intent save = shadowOf(screen).getNextStartedActivity();
        controller.pause();
        SaveToNemoCircleAlbum album = Robolectric.buildActivity(SaveToNemoCircleAlbum.class, save).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        album.findViewById(R.id.album_clip_save).performClick();
        AppSession.idleUntil(album::isFinishing, 10000);
        controller.resume();
        AppSession.idleUntil(() -> adapter.getItem(0).isFavority(), 10000);

        // delete the other clip by a long press on it
        clips.getOnItemLongClickListener().onItemLongClick(clips, adapter.getView(1, null, clips), 1, adapter.getItemId(1));
        AlertDialog actions = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(actions).clickOnItem(0);
        AppSession.idleUntil(() -> adapter.getCount() == 1, 10000);
        assertEquals(1, session.aidl.getKeyNemoEvents(2002).size());
        assertTrue(session.aidl.getKeyNemoEvents(2002).get(0).isFavority());
    }

    @Test
    public void withAutoRecordOffTheHeaderRowIsNoClipAndALongPressDeletesThePressedOne() throws Exception {
        // the terminal's auto-record was turned off from another of alice's clients (the web console)
        session = AppSession.start();
        try (Response set = new OkHttpClient().newCall(new Request.Builder().url(session.server.url() + "nemo/2002/config?securityKey="
                + session.keyOfAnotherClient("alice@example.test", "alice-pass-1"))
                .post(RequestBody.create("{\"enableAutoRecord\":\"off\"}", MediaType.get("application/json"))).build()).execute()) {
            assertEquals(200, set.code());
        }
        session.signInOnLoginScreen("alice@example.test", "alice-pass-1");
        ListView clips = firstClip().get().findViewById(R.id.KeyNemoEventList);
        assertEquals(1, clips.getHeaderViewsCount());
        KeyEventAdapter adapter = (KeyEventAdapter) ((HeaderViewListAdapter) clips.getAdapter()).getWrappedAdapter();
        // a tap on the header row (it says auto-record is off) plays nothing
        AppSession.tap(clips.getChildAt(0));
        // a long press on the first clip's row, under the header, deletes that clip
        clips.getOnItemLongClickListener().onItemLongClick(clips, clips.getChildAt(1), 1, clips.getItemIdAtPosition(1));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AppSession.idleUntil(() -> adapter.getCount() == 1, 10000);
        assertEquals(7102, adapter.getItem(0).getFileId());
        assertEquals(7102, session.aidl.getKeyNemoEvents(2002).get(0).getFileId());
    }

    @Test
    public void playsTheTappedClipFromItsPlayLink() throws Exception {
        // the device's media framework plays any clip it is handed, for 30 s
        List<DataSource> played = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(30000, 0);
        });
        KeyNemoEventActivity screen = openFirstClip().get();
        // the window system makes the player's surface
        SurfaceView surface = screen.findViewById(R.id.videoSurfaceViewForKeyEvent);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        AppSession.idleUntil(() -> !played.isEmpty(), 10000);
        assertEquals(DataSource.toDataSource(session.server.url() + "vod/7101.mp4"), played.get(0));
        ListView clips = screen.findViewById(R.id.KeyNemoEventList);
        assertTrue(((KeyEventAdapter) clips.getAdapter()).getItem(0).isPlayed());
        // the service keeps it played for the next time the clips are listed
        assertTrue(session.aidl.getKeyNemoEvents(2002).get(0).isPlayed());

        // a tap on the other clip plays that one
        AppSession.tap(clips.getChildAt(1));
        AppSession.idleUntil(() -> played.size() == 2, 10000);
        assertEquals(DataSource.toDataSource(session.server.url() + "vod/7102.mp4"), played.get(1));

        // full screen shows its bars instead of the screen's, and its back returns; the system holds the
        // screen in the orientation its manifest names (Robolectric leaves it unspecified)
        screen.setRequestedOrientation(screen.getPackageManager().getActivityInfo(screen.getComponentName(), 0).screenOrientation);
        AppSession.tap(screen.findViewById(R.id.SwitchToFullScreen));
        AppSession.assertShown(screen.findViewById(R.id.KeyEventControlBarFs));
        AppSession.tap(screen.findViewById(R.id.BackFromScreen));
        AppSession.assertShown(screen.findViewById(R.id.KeyEventControlBar));
        assertFalse(screen.findViewById(R.id.KeyEventControlBarFs).isShown());
    }

    @Test
    public void sharesAClipToWeChatByItsPublicLink() throws Exception {
        KeyNemoEventActivity screen = openFirstClip().get();
        AppSession.tap(screen.findViewById(R.id.save_vod_guide));
        AppSession.tap(screen.findViewById(R.id.saveOrShareKeyeventBtn));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment share = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(ShareSelectDialog.TAG);
        ArrayList<View> weChat = new ArrayList<>();
        share.getDialog().getWindow().getDecorView().findViewsWithText(weChat, screen.getString(R.string.share_to_wechat), View.FIND_VIEWS_WITH_TEXT);
        AppSession.tap(weChat.get(0));

        // the clip is kept as a favourite, gets a public link, and its card goes to WeChat (or the chooser)
        Intent[] sent = new Intent[1];
        AppSession.idleUntil(() -> (sent[0] = shadowOf(screen).getNextStartedActivity()) != null, 10000);
        Intent card = Intent.ACTION_CHOOSER.equals(sent[0].getAction()) ? sent[0].getParcelableExtra(Intent.EXTRA_INTENT) : sent[0];
        assertEquals(Intent.ACTION_SEND, card.getAction());
        assertTrue(card.getStringExtra(Intent.EXTRA_TEXT).contains("/vodpub?public_id=pub-7101"));
        assertTrue(session.aidl.getKeyNemoEvents(2002).get(0).isFavority());
    }
}
