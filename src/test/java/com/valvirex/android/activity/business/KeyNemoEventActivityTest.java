package com.valvirex.android.activity.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.valvirex.android.AppSession;
import com.valvirex.android.R;
import com.valvirex.android.activity.business.actions.DeviceListActivity;
import com.valvirex.android.adapter.KeyEventAdapter;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.view.dialog.ShareSelectDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/**
 * A device's key events: listed on the device's details (from "my devices"), a tap plays them in
 * the key event screen, where one is saved to the circle album and another deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyNemoEventActivityTest {

    private AppSession session;

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void opensFromTheDeviceThenSavesAndDeletesClips() throws Exception {
        session = AppSession.signedIn("alice@example.test", "alice-pass-1");
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView devices = list.findViewById(R.id.device_list);
        for (int i = 0; i < devices.getAdapter().getCount(); i++) {
            if (((UserDevice) devices.getAdapter().getItem(i)).getId() == 2002) {
                shadowOf(devices).performItemClick(i);
            }
        }
        DeviceDetailActivity detail = Robolectric.buildActivity(DeviceDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView deviceEvents = detail.findViewById(R.id.device_key_events);
        assertEquals(2, deviceEvents.getAdapter().getCount());
        shadowOf(deviceEvents).performItemClick(0);

        ActivityController<KeyNemoEventActivity> controller = Robolectric.buildActivity(KeyNemoEventActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup();
        KeyNemoEventActivity screen = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView clips = screen.findViewById(R.id.KeyNemoEventList);
        KeyEventAdapter adapter = (KeyEventAdapter) clips.getAdapter();
        assertEquals(2, adapter.getCount());
        assertFalse(adapter.getItem(0).isFavority());

        // share the playing clip: only save it, to the circle album
        screen.findViewById(R.id.saveOrShareKeyeventBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment share = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(ShareSelectDialog.TAG);
        ArrayList<View> saveChoice = new ArrayList<>();
        share.getDialog().getWindow().getDecorView().findViewsWithText(saveChoice, screen.getString(R.string.save_to_fav), View.FIND_VIEWS_WITH_TEXT);
        saveChoice.get(0).performClick();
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
}
