package com.dalralia.call.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.valvirex.android.AppSession;
import com.valvirex.android.DeviceMediaStore;
import com.valvirex.android.R;
import com.valvirex.android.activity.folder.model.XyPictureBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A folder's pictures open in the viewer: one page per picture, starting at the tapped one.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerActivityTest {

    @Test
    public void showsEachPictureOfTheFolderFromTheTappedOne() {
        List<XyPictureBean.ItemsBean> items = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            XyPictureBean.ItemsBean item = new XyPictureBean.ItemsBean();
            item.setThumbnail("http://127.0.0.1/thumb" + i + ".jpg");
            items.add(item);
        }
        XyPictureBean pictures = new XyPictureBean();
        pictures.setItems(items);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewerActivity.class)
                .putExtra(ImageViewerActivity.EXTRA_DATA, pictures)
                .putExtra(ImageViewerActivity.EXTRA_INDEX, 2);

        ImageViewerActivity activity = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();

        ViewPager pager = activity.findViewById(R.id.image_viewer);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void aPictureGoesToWeChatFromTheShareSheet() throws Exception {
        try (AppSession session = AppSession.start()) {
            DeviceMediaStore.install();
            XyPictureBean.ItemsBean item = new XyPictureBean.ItemsBean();
            item.setThumbnail(session.server.url() + "banner/home.png");
            XyPictureBean pictures = new XyPictureBean();
            pictures.setItems(Collections.singletonList(item));
            Application app = RuntimeEnvironment.getApplication();
            ImageViewerActivity activity = Robolectric.buildActivity(ImageViewerActivity.class,
                    new Intent(app, ImageViewerActivity.class).putExtra(ImageViewerActivity.EXTRA_DATA, pictures)).setup().get();

            activity.findViewById(R.id.image_share).performClick();
            AppSession.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
            ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_wechat).performClick();
            Intent sent = shadowOf(app).getNextStartedActivity();
            Intent share = Intent.ACTION_CHOOSER.equals(sent.getAction()) ? sent.getParcelableExtra(Intent.EXTRA_INTENT) : sent;
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("image/*", share.getType());
        }
    }
}
