/*
 * ViewPager adapter that shows a list of local images in zoomable PhotoViews. setImages converts
 * ContentImageParams into ImageItems, but only for source type 0, and sets the page count.
 * instantiateItem inflates a page and reads the image's bounds. It then either decodes a large
 * image downsampled on the spot or hands the path to ImageLoader with a listener that hides the
 * progress bar. Each page's view is itself the key object, so isViewFromObject compares by
 * identity.
 */
package app.call.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.utils.BitmapUtils;
import android.utils.imagecache.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.valvirex.android.R;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.OnViewTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.dalralia.call.bean.ContentImageParams;
import com.dalralia.call.bean.ImageParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

  private final LayoutInflater inflater;
  private final ImageLoader imageLoader;
  private final OnViewTapListener tapListener;
  /**
   * Only 0 or 1 pass the constructor; setImages fills pages only when this is 0.
   */
  private final int sourceType;
  /**
   * Null until setImages runs with source type 0; getCount stays 0 meanwhile, so instantiateItem
   * is not reached with no pages.
   */
  private List<ImageItem> pages;
  private int pageCount;

  public ImagePagerAdapter(Context context, int sourceType, OnViewTapListener tapListener) {
    this.inflater = LayoutInflater.from(context);
    this.sourceType = sourceType;
    // Both accepted source types use the same loader; any other value throws.
    if (sourceType == 0) {
      imageLoader = ImageLoader.getInstance();
    } else if (sourceType == 1) {
      imageLoader = ImageLoader.getInstance();
    } else {
      throw new IllegalArgumentException("not http or local");
    }
    this.tapListener = tapListener;
  }

  /**
   * Stores each child under a tag keyed by its own ID, so instantiateItem can fetch it with
   * getTag.
   */
  private static void bindViewTag(View containerView, int id) {
    containerView.setTag(id, containerView.findViewById(id));
  }

  private View inflateItemView(ViewGroup container) {
    View view = inflater.inflate(R.layout.item_image_viewer, container, false);
    bindViewTag(view, R.id.image_view);
    bindViewTag(view, R.id.progress);
    return view;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    View itemView = inflateItemView(container);
    final ProgressBar progress = (ProgressBar) itemView.getTag(R.id.progress);
    progress.setVisibility(View.VISIBLE);

    final PhotoView imageView = (PhotoView) itemView.getTag(R.id.image_view);
    imageView.setOnViewTapListener(tapListener);
    final ImageItem imageItem = pages.get(position);
    // Items built by setImages have a null url, so only the path branch below loads them.
    if (imageItem.url != null) {
      imageLoader.displayUrl(imageItem.url, imageView);
    }

    // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and allocates no
    // pixels.
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(imageItem.path, options);
    // If either dimension is over the limit, the image is decoded right away with half its height
    // and half its width passed in; e.g. 5000x3000 passes 2500 and 1500.
    if ((options.outHeight > 4128) || (options.outWidth > 2322)) {
      imageView.setImageBitmap(BitmapUtils.decodeSampledBitmap(new File(imageItem.path),
              options.outHeight / 2, options.outWidth / 2));
      // The decode above has already finished, so the spinner can be hidden right away.
      progress.setVisibility(View.INVISIBLE);
    } else {
      imageLoader.displayUrlWithPlaceholderListener(imageItem.path, imageView, R.color.transparent,
              new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(
                        @Nullable GlideException e, Object model, Target<Bitmap> target,
                        boolean isFirstResource) {

                  // Returning false leaves Glide's normal failure handling in place; the progress
                  // bar stays visible on failure.
                  return false;
                }

                @Override
                public boolean onResourceReady(
                        Bitmap resource, Object model, Target<Bitmap> target,
                        DataSource dataSource, boolean isFirstResource) {
                  // The spinner is hidden only once the bitmap has arrived.
                  progress.setVisibility(View.INVISIBLE);
                  // Returning false lets the target still receive and display the bitmap.
                  return false;
                }
              });
    }
    // The page must be added to the container; the returned view is also the key passed back to
    // destroyItem and isViewFromObject.
    container.addView(itemView);
    return itemView;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override
  public void startUpdate(ViewGroup container) {
    super.startUpdate(container);
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  @Override
  public int getCount() {
    return pageCount;
  }

  /**
   * For any source type other than 0 this call does nothing.
   */
  public void setImages(List<ContentImageParams> imageItems) {
    if (sourceType == 0) {
      List<ImageItem> imgs = new ArrayList<>(imageItems.size());
      for (int i = 0; i < imageItems.size(); i++) {
        ImageParams imageParams = imageItems.get(i).getImageParams();
        // index is 1-based (i + 1) out of the list size; url and name stay null.
        imgs.add(new ImageItem(null, imageParams.path, i + 1, imageItems.size(), null));
      }
      this.pages = imgs;
      this.pageCount = imageItems.size();
    }
  }

  /**
   * Holds one page's source: a remote url or a local file path, plus its 1-based position and the
   * total count.
   */
  static class ImageItem {
    final String url;
    final String path;
    final int index;
    final int total;
    final String name;

    ImageItem(String url, String imagePath, int index, int total, String name) {
      this.url = url;
      this.path = imagePath;
      this.index = index;
      this.total = total;
      this.name = name;
    }
  }

}
