/*
 * Robolectric test, with native graphics so a real PNG can be encoded and decoded. It serves one
 * avatar from a mock web server. It checks that AvatarImageCache fetches the avatar once, writes
 * it under its cache folder, and shows it on a second load without another request.
 */
package android.utils.imagecache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarImageCacheTest {

    /**
     * Builds a 64 by 64 solid red PNG, small but decodable, which serves as the server's response
     * body.
     */
    private static byte[] png() {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Polls up to 500 rounds, draining the main looper and sleeping 20 ms each round, so at most
     * about ten seconds. It stops as soon as done holds.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** An image view of a fixed size, as a laid-out avatar is, so Glide need not wait for layout. */
    private static ImageView avatarView(Context context) {
        ImageView view = new ImageView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(96, 96));
        return view;
    }

    @Test
    public void anAvatarIsDownloadedOnceAndThenShownFromTheCache() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png())));
            server.start();
            String url = server.url("/avatar/42.png").toString();
            AvatarImageCache cache = AvatarImageCache.getInstance();
            cache.init(context);
            // Mirrors the storage-state choice: the external cache when media is mounted,
            // otherwise the internal cache.
            File base = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? context.getExternalCacheDir() : context.getCacheDir();
            // The expected file name joins a fixed prefix with the URL's hashCode, so each server
            // port yields its own file.
            File cached = new File(new File(base, "nemoavatar"), "nemo_avatar_big_" + url.hashCode());

            ImageView first = avatarView(context);
            cache.loadBigAvatar(context, url, first, 96, android.R.drawable.ic_menu_gallery);
            // A length over 100 bytes shows that image data, not just an empty file, has been
            // written; a missing file reports length 0.
            idleUntil(() -> cached.length() > 100);
            assertTrue(cached.length() > 100);
            // Exactly one request, made by the first load.
            assertEquals(1, server.getRequestCount());

            ImageView second = avatarView(context);
            cache.loadBigAvatar(context, url, second, 96, android.R.drawable.ic_menu_gallery);
            // For the second load, the test waits on the view's drawable, because no file change
            // signals a cache hit.
            idleUntil(() -> second.getDrawable() != null);
            assertNotNull(second.getDrawable());
            // The count is still 1, so the second image was shown without another network request.
            assertEquals(1, server.getRequestCount());
        }
    }
}
