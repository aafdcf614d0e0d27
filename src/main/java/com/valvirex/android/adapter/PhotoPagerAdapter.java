/*
 * Pages full-screen zoomable photos in a ViewPager, using one inflated item view per page that
 * holds a PhotoView and a progress bar. setPictures turns picture beans into ImageItem entries,
 * each with a thumbnail URL and a decoded full URL, and sets the page count. instantiateItem shows
 * the thumbnail at once, loads the full image over it, and hides the progress bar when either one
 * is available. loadBitmap fetches a page's bitmap asynchronously and prefers the full image URL.
 * The page key handed to the pager is the item view itself.
 */
package com.valvirex.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.utils.imagecache.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import com.valvirex.android.R;
import com.valvirex.android.activity.folder.model.XyPictureBean;
import com.valvirex.android.rest.model.AlbumItem;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.OnViewTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.jalrovik.net.manager.UrlManager;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {

    private final LayoutInflater inflater;
    private final OnViewTapListener tapListener;
    private List<ImageItem> items;
    private final ImageLoader imageLoader;
    private final int mode;
    private int count;

    /**
     * 提供图片缓存
     */
    public PhotoPagerAdapter(Context context, int mode, OnViewTapListener listener) {
        inflater = LayoutInflater.from(context);
        this.mode = mode;
        // Only modes 0 and 1 are accepted, and both use the same ImageLoader instance; any other
        // value makes the constructor throw IllegalArgumentException.
        switch (mode) {
            case 0:
                imageLoader = ImageLoader.getInstance();
                break;
            case 1:
                imageLoader = ImageLoader.getInstance();
                break;
            default:
                throw new IllegalArgumentException("not http or local");
        }
        this.tapListener = listener;
    }

    private static String resolveAlbumUrl(AlbumItem item) {
        UrlManager urlManager = UrlManager.getInstance();
        return urlManager.getDecodedAlbumUrl(item.getUrl());
    }

    /**
     * Stores a child view as a tag on its parent, keyed by the child's own id, so instantiateItem
     * can fetch it with getTag(id); keyed setTag requires an application resource id.
     */
    private static void tagView(View convertView, int id) {
        convertView.setTag(id, convertView.findViewById(id));
    }

    /**
     * Uses the full image URL when there is one, otherwise the thumbnail; the position must fall
     * within the items set by setPictures.
     */
    public Observable<Bitmap> loadBitmap(int position) {
        PhotoPagerAdapter.ImageItem item = items.get(position);
        String url = (item.imageUrl != null) ? item.imageUrl : item.thumbnailUrl;
        return imageLoader.loadBitmapAsync(url);
    }

    private static String resolvePictureUrl(XyPictureBean.ItemsBean item) {
        UrlManager urlManager = UrlManager.getInstance();
        return urlManager.getDecodedAlbumUrl(item.getUrl());
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated layout as the page key, so a plain identity check
        // matches each view to its page.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the view itself, so removing it from the container is all the teardown a page
        // needs.
        container.removeView((View) object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);

    }

    @Override
    public int getCount() {
        // Zero until setPictures runs, so the pager asks for no pages while items is still null.
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View imageLayout = inflateItemView(view);
        final ProgressBar progress = (ProgressBar) imageLayout.getTag(R.id.progress);
        progress.setVisibility(View.VISIBLE);
        PhotoView imageView = (PhotoView) imageLayout.getTag(R.id.image_view);
        imageView.setOnViewTapListener(tapListener);
        PhotoPagerAdapter.ImageItem item = items.get(position);
        // A thumbnail hides the spinner right away, so the full image then loads with no progress
        // bar showing.
        if (item.thumbnailUrl != null) {
            imageLoader.displayUrl(item.thumbnailUrl, imageView);
            progress.setVisibility(View.GONE);
        }
        if (item.imageUrl != null) {
            // The transparent placeholder keeps the thumbnail visible underneath while the full
            // image loads.
            imageLoader.displayUrlWithPlaceholderListener(item.imageUrl, imageView, R.color.transparent, new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@androidx.annotation.Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    // Both callbacks return false, which leaves the rest to the loader's default
                    // handling; on failure the progress bar keeps whatever visibility it had.
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    progress.setVisibility(View.GONE);
                    return false;
                }
            });
        }
        // The layout is inflated with attachToRoot false, so it is added to the pager container
        // here, once.
        view.addView(imageLayout);
        return imageLayout;
    }

    private View inflateItemView(ViewGroup parent) {
        View convertView = inflater.inflate(R.layout.item_image_viewer, parent, false);
        tagView(convertView, R.id.image_view);
        tagView(convertView, R.id.progress);
        return convertView;
    }

    public void setPictures(List<XyPictureBean.ItemsBean> data) {

        List<ImageItem> newItems = new ArrayList<>(data.size());
        for (XyPictureBean.ItemsBean item : data) {
            int length = data.size();
            // Each item records type 1, the whole list size as its total and no label; the full
            // image URL comes from the picture's URL through resolvePictureUrl.
            ImageItem imageItem = new ImageItem(item.getThumbnail(), resolvePictureUrl(item),
                    1, length, null);
            newItems.add(imageItem);
        }
        items = newItems;
        // No notifyDataSetChanged is called here; the new items and count reach the pager once it
        // is notified.
        count = data.size();
    }

    static class ImageItem {
        final String thumbnailUrl;
        final String imageUrl;
        final int type;
        final int total;
        final String label;

        public ImageItem(final String thumbnailUrl, final String imageUrl, final int type, int total, String label) {
            this.thumbnailUrl = thumbnailUrl;
            this.imageUrl = imageUrl;
            this.type = type;
            this.total = total;
            this.label = label;
        }
    }

}
