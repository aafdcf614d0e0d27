package com.valvirex.android.activity.business.actions;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.valvirex.android.AppSession;
import com.valvirex.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

/** The signed-in user's profile QR code is drawn and reads back as their encrypted profile link. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileQRCodeActivityTest {

    private AppSession session;
    private ActivityController<UserProfileQRCodeActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        session.close();
    }

    @Test
    public void theProfileLinkIsDrawnAsAQrCode() throws Exception {
        session = AppSession.signedIn("alice@example.test", "alice-pass-1");
        controller = Robolectric.buildActivity(UserProfileQRCodeActivity.class).setup();
        ImageView code = controller.get().findViewById(R.id.user_profile_qrcode);
        AppSession.idleUntil(() -> code.getDrawable() instanceof BitmapDrawable, 10000);

        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The bitmap is the bare code: without the hint, the reader's search for its corner marks
        // misses about one code in two hundred (the code holds a random key).
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        assertTrue(text, text.contains("/app?obj="));
    }
}
