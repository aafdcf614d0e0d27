/*
 * Three tests sign in on the login screen and check the user's own screens: a device opened from
 * "my devices", the device list's layout under its toolbar, and the profile with its QR code.
 * Navigation goes through AppSession helpers that open tabs, tap rows and wait up to 10 seconds
 * for a started intent, which each test then builds as its own activity. The QR test reads the
 * drawn bitmap back with ZXing's QRCodeReader and checks the decoded link.
 */
package com.valvirex.android.activity.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import com.valvirex.android.AppSession;
import com.valvirex.android.R;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.activity.business.actions.DeviceListActivity;
import com.valvirex.android.activity.business.actions.UserProfileActivity;
import com.valvirex.android.activity.business.actions.UserProfileQRCodeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The logged-in user's own screens, after a sign-in on the login screen: "my devices" of the contacts
 * tab under its toolbar, a device from it, and the profile, with its QR code, from the Me tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MyDevicesAndProfileTest {

    /**
     * Set by each test's sign-in and closed after each test.
     */
    private AppSession session;

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void listsTheUsersDevicesAndOpensOne() throws Exception {
        session = AppSession.signedInOnLoginScreen("alice@example.test", "alice-pass-1");
        // Device 2002 is opened through "my devices", and its name and number come from the
        // session's server data.
        DeviceDetailActivity activity = AppSession.openMyDevice(2002);
        assertEquals("Meeting room terminal", ((TextView) activity.findViewById(R.id.device_name)).getText().toString());
        assertEquals("600001", ((TextView) activity.findViewById(R.id.device_number)).getText().toString());
    }

    @Test
    public void myDevicesStandsItsToolbarAboveTheDevices() throws Exception {
        session = AppSession.signedInOnLoginScreen("alice@example.test", "alice-pass-1");
        MainActivity main = AppSession.mainOnTab(R.string.tongxunllu);
        // The "my devices" row may be missing or hidden until the contacts tab has loaded, so the
        // test polls for both conditions before tapping it.
        AppSession.idleUntil(() -> main.findViewById(R.id.rela_self_nemo) != null && main.findViewById(R.id.rela_self_nemo).isShown(), 10000);
        AppSession.tap(main.findViewById(R.id.rela_self_nemo));
        // awaitStarted waits for the intent that the tap started, and the list screen is built
        // from that intent.
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class,
                AppSession.awaitStarted(main, DeviceListActivity.class, 10000)).setup().get();
        Toolbar bar = list.findViewById(R.id.toolbar);
        assertEquals(list.getString(R.string.contact_my_devices), bar.getTitle().toString());
        int[] barAt = new int[2];
        int[] devicesAt = new int[2];
        bar.getLocationInWindow(barAt);
        list.findViewById(R.id.device_list).getLocationInWindow(devicesAt);
        // The toolbar's bottom (its top plus its height) must not pass the list's top, so the two
        // do not overlap; for example, a bar at y 0 with height 56 needs the list at y 56 or
        // below.
        assertTrue(barAt[1] + bar.getHeight() <= devicesAt[1]);
    }

    @Test
    public void profileShowsTheUserAndLeadsToTheQrCode() throws Exception {
        session = AppSession.signedInOnLoginScreen("alice@example.test", "alice-pass-1");
        UserProfileActivity profile = AppSession.openFromMeTab(R.id.action_item_name, UserProfileActivity.class).get();
        // Idling runs the work posted to the main looper, so the profile fields are filled before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Alice", ((TextView) profile.findViewById(R.id.profile_name)).getText().toString());
        TextView phone = profile.findViewById(R.id.profile_phone);
        assertEquals("+86-13800000001", phone.getText().toString());
        // the phone row, 48dp, reads its name
        ArrayList<View> label = new ArrayList<>();
        profile.getWindow().getDecorView().findViewsWithText(label, profile.getString(R.string.user_profile_phone), View.FIND_VIEWS_WITH_TEXT);
        AppSession.assertShown(label.get(0));
        // 48dp is converted to pixels by the display density, so at density 2.0 the row must be at
        // least 96 px tall.
        assertTrue(phone.getHeight() >= 48 * profile.getResources().getDisplayMetrics().density);

        // its QR code, under the toolbar that names it, reads back as the user's encrypted profile link
        AppSession.tapLabelled(profile.getWindow().getDecorView(), profile.getString(R.string.user_profile_my_qrcode));
        UserProfileQRCodeActivity qrCode = Robolectric.buildActivity(UserProfileQRCodeActivity.class,
                AppSession.awaitStarted(profile, UserProfileQRCodeActivity.class, 10000)).setup().get();
        assertEquals(profile.getString(R.string.user_profile_my_qrcode),
                ((Toolbar) qrCode.findViewById(R.id.toolbar)).getTitle().toString());
        ImageView code = qrCode.findViewById(R.id.user_profile_qrcode);
        // The code is drawn after the screen starts, so the test waits until the ImageView holds a
        // BitmapDrawable.
        AppSession.idleUntil(() -> code.getDrawable() instanceof BitmapDrawable, 10000);
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // getPixels fills the array row by row with a stride of one width, which is the layout
        // RGBLuminanceSource expects.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The bitmap is the bare code: without the hint, the reader's search for its corner marks
        // misses about one code in two hundred (the code holds a random key).
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        // The decoded text is passed as the failure message, so a mismatch shows what the code
        // actually held.
        assertTrue(text, text.contains("/app?obj="));
    }
}
