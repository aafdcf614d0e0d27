/*
 * Shows avatar images in ImageViews and keeps a composited copy of each one on disk. Each of the
 * three avatar loaders reads four dimension resources into a Rect and passes them to
 * loadWithPrefix. That method names a cache file from a style prefix plus a hash of the path, and
 * shows the file at once if it is usable. Otherwise it loads the url through imageLoader, then
 * scales and merges the delivered bitmap on an io thread and saves it as PNG. Back on the main
 * thread it shows the saved file, but only if the view is still bound to the same path in
 * viewUrls. init must run before any load call, because it sets both cacheDir and imageLoader.
 */
package android.utils.imagecache;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.mobileapp.utils.R;
import android.os.Environment;
import android.util.Log;
import android.utils.BitmapUtil;
import android.utils.StreamUtil;
import unnamed.StringUtil;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.WeakHashMap;

public class AvatarImageCache {
    private static final String TAG = "j";

    /**
     * The prefixes keep the files of each avatar style apart inside cacheDir, so one path cached
     * as a member avatar and as a big avatar yields two separate files.
     */
    private static final String MEMBER_PREFIX = "nemo_avatar_member_";
    private static final String BIG_PREFIX = "nemo_avatar_big_";
    private static final String AVATAR2_PREFIX = "nemo_avatar2_";
    private static final String SMALL_PREFIX = "nemo_avatar_small_";

    /**
     * imageLoader and cacheDir stay null until init runs; loadWithPrefix uses both, even for an
     * empty path.
     */
    private ImageLoader imageLoader;

    private File cacheDir;

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static AvatarImageCache instance = new AvatarImageCache();

    private AvatarImageCache() {
    }

    public static AvatarImageCache getInstance() {
        return instance;
    }

    /**
     * Holds the last path requested for each view, so async results for an older request can be
     * told apart. Keys are held weakly, so an entry goes away once its view is collected.
     */
    private Map<View, String> viewUrls = new WeakHashMap<View, String>();


    /**
     * Rect takes right and bottom as coordinates, not sizes: left 4 and right 44 give a merge
     * width of 40 in loadWithPrefix.
     */
    public void loadMemberAvatar(final Context context, final String path, final ImageView iv, final int size, int defaultId) {
        Resources res = context.getResources();
        int left = res.getDimensionPixelSize(R.dimen.nemo_member_avatar_left);
        int top = res.getDimensionPixelSize(R.dimen.nemo_member_avatar_top);
        int right = res.getDimensionPixelSize(R.dimen.nemo_member_avatar_right);
        int bottom = res.getDimensionPixelSize(R.dimen.nemo_member_avatar_bottom);

        final Rect rect = new Rect(left, top, right, bottom);
        loadWithPrefix(MEMBER_PREFIX, context, path, iv, defaultId, size, rect);
    }

    /**
     * Same flow as loadMemberAvatar, but uses the nemo_avatar_* dimensions and the big-avatar
     * prefix.
     */
    public void loadBigAvatar(final Context context, final String path, final ImageView iv, final int size, int defaultId) {
        Resources res = context.getResources();
        int left = res.getDimensionPixelSize(R.dimen.nemo_avatar_left);
        int top = res.getDimensionPixelSize(R.dimen.nemo_avatar_top);
        int right = res.getDimensionPixelSize(R.dimen.nemo_avatar_right);
        int bottom = res.getDimensionPixelSize(R.dimen.nemo_avatar_bottom);

        final Rect rect = new Rect(left, top, right, bottom);
        loadWithPrefix(BIG_PREFIX, context, path, iv, defaultId, size, rect);
    }

    /**
     * Same flow again, using the nemo_avatar2_* dimensions and their own prefix.
     */
    public void loadAvatar2(final Context context, final String path, final ImageView iv, final int size, int defaultId) {
        Resources res = context.getResources();
        int left = res.getDimensionPixelSize(R.dimen.nemo_avatar2_left);
        int top = res.getDimensionPixelSize(R.dimen.nemo_avatar2_top);
        int right = res.getDimensionPixelSize(R.dimen.nemo_avatar2_right);
        int bottom = res.getDimensionPixelSize(R.dimen.nemo_avatar2_bottom);
        final Rect rect = new Rect(left, top, right, bottom);
        loadWithPrefix(AVATAR2_PREFIX, context, path, iv, defaultId, size, rect);
    }

    /**
     * Prefers the external cache dir while external storage is mounted and falls back to the
     * internal one; the nemoavatar subfolder under it holds all the prefixed files.
     */
    public void init(Context context) {
        File baseDir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            baseDir = context.getExternalCacheDir();
        } else {
            baseDir = context.getCacheDir();
        }
        cacheDir = new File(baseDir, "nemoavatar");
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }

        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Only FileNotFoundException is caught here; anything thrown by compress reaches the caller,
     * where loadWithPrefix's catch handles it. PNG is lossless, so the quality value of 100 has no
     * effect.
     */
    private static void saveBitmap(String filepath, Bitmap bitmap) {

        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(filepath);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (FileNotFoundException e) {
            Log.e(TAG, "cannot createRoundedRectBitmapFile", e);
        } finally {
            if (stream != null) {
                StreamUtil.closeQuietly(stream);
            }
        }


    }


    /**
     * Returns null when the file cannot be opened or decoded, as any exception is swallowed.
     */
    private static Bitmap decodeBitmapFile(String filepath) {

        FileInputStream stream = null;
        try {
            stream = new FileInputStream(filepath);
            return BitmapFactory.decodeStream(stream);

        } catch (Exception e) {
            return null;
        } finally {
            if (stream != null) {
                StreamUtil.closeQuietly(stream);
            }
        }
    }

    private void loadWithPrefix(final String cachePrefix, final Context context, final String path, final ImageView iv, int defaultId, final int size, final Rect rect) {
        // The binding is recorded before the empty check, so even an empty path rebinds the view
        // and blocks a pending merge for an earlier path from showing.
        viewUrls.put(iv, path);

        // An empty path shows defaultId straight away and touches neither the network nor the disk
        // cache.
        if (StringUtil.isEmpty(path)) {
            imageLoader.displayResource(iv, defaultId);
            return;
        }

        // The name is the decimal hashCode of the path: a hash of -12345 with BIG_PREFIX gives
        // nemo_avatar_big_-12345. size and rect don't enter the name, so a file already cached
        // under a prefix is reused whatever size is passed later.
        String sizeCacheName = hashName(path);
        final String cachedPath = cacheDir.getAbsolutePath() + File.separator + cachePrefix + sizeCacheName;
        final File file = new File(cachedPath);
        // no cache or error cache
        if (!isUsableCacheFile(file)) {

            // Broken writes are rebuilt from the network.
            imageLoader.displayUrlWithPlaceholderListener(path, iv, defaultId, new RequestListener<Bitmap>() {
                // Returning false leaves failure handling to Glide. No file is written in this
                // case, so the next call tries the network again.
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                // Returning false lets Glide put the raw bitmap into the target first; the merged
                // file replaces it later.
                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    // Read here on the callback thread, before the work moves to the io scheduler.
                    final String sourcePath = imageLoader.getCachedFilePath(path);
                    // A failed merge gives null, which completes the Maybe without a value.
                    Maybe.fromCallable(() -> {

                               // Width and height come from the rect's coordinates, as right minus
                               // left and bottom minus top.
                               int width = rect.right - rect.left;
                               int height = rect.bottom - rect.top;

                               // With inJustDecodeBounds set, decodeFile fills only the size
                               // fields of options and allocates no pixels.
                               BitmapFactory.Options options = new BitmapFactory.Options();
                               options.inJustDecodeBounds = true;
                               BitmapFactory.decodeFile(sourcePath, options);

                               // Stays null if scale, merge or save throws, so the Maybe completes
                               // empty and nothing is shown.
                               Bitmap newResult = null;
                               try {
                                   Bitmap resize = BitmapUtil.scale(resource, width, height);
                                   newResult = BitmapUtil.merge(context, size, rect, resize);
                                   // The rebuilt name equals cachedPath, so the write lands on the
                                   // file that the check below reads.
                                   saveBitmap(AvatarImageCache.this.cacheDir.getAbsolutePath() + File.separator + cachePrefix + hashName(path), newResult);
                                   // Re-checks the file after writing; a file of 100 bytes or
                                   // fewer gives null, so it is never shown and the next load
                                   // rebuilds it.
                                   if (!isUsableCacheFile(file)) {
                                       newResult = null;
                                   }
                               } catch (Exception e) {
                                   e.printStackTrace();
                                   Log.e(TAG, "merge nemo avatar occured exception. e: " + e);
                               }
                               return newResult;
                           })
                           .subscribeOn(Schedulers.io())
                           .observeOn(AndroidSchedulers.mainThread())
                           .subscribe((Consumer<Bitmap>) result -> {
                               // Drops the result if the view was rebound meanwhile: a recycled
                               // row that moved from path A to path B maps to B, so A's finished
                               // merge is not shown in it.
                               if (result != null && isViewBoundTo(path, viewUrls, iv)) {
                                   // Shows the saved file through imageLoader rather than setting
                                   // the bitmap directly.
                                   imageLoader.displayUrl(cachedPath, iv);
                               }
                           });
                    return false;
                }
            });
        } else {
            // A cache hit shows the stored file and skips the network entirely.
            imageLoader.displayUrl(cachedPath, iv);
        }

    }

    /** Files of 100 bytes or fewer count as broken writes. */
    private static boolean isUsableCacheFile(File file) {
        return file.exists() && file.length() > 100;
    }

    /**
     * Calls equals on url, so url must not be null; a view with no binding maps to null and gives
     * false.
     */
    static boolean isViewBoundTo(String url, Map<View, String> viewUrls, View view) {
        return url.equals(viewUrls.get(view));
    }

    private static String hashName(String path) {
        return String.valueOf(path.hashCode());
    }


    /** The image at url with a placeholder while it loads and a fallback when it cannot be had. */
    public void displayImage(Context context, String url, ImageView iv, int placeholderId, int errorId) {
        // An empty url shows errorId, not the placeholder.
        if (StringUtil.isEmpty(url)) {
            imageLoader.displayResource(iv, errorId);
            return;
        }
        // Takes no part in the disk cache or the merge; placeholder and error are set through
        // RequestOptions.
        imageLoader.displayUrlWithOptions(url, iv, new RequestOptions().placeholder(placeholderId).error(errorId));
    }

    public void cancelDisplay(ImageView iv) {
        imageLoader.cancelDisplay(iv);
    }

    /**
     * After this, isViewBoundTo returns false for the view, so any pending merge result for it is
     * dropped.
     */
    public <T extends View> void unbindView(T imageView) {
        viewUrls.remove(imageView);
    }

}
