package android.utils.imagecache;

import com.bumptech.glide.request.RequestOptions;

/** The request options that ImageRequestManager applies. */
public class ImageRequestOptions extends RequestOptions {
}
