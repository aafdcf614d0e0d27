package com.dalralia.call.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.valvirex.android.R;
import com.valvirex.android.activity.folder.model.XyPictureBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
