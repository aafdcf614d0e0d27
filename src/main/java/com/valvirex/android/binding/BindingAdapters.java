/*
 * Supplies two data-binding hooks. One loads an image into an ImageView through Glide, combining
 * optional placeholder, error, circle-crop and corner-radius settings. The other turns a boolean
 * bound where an int is expected into a view visibility value.
 */
package com.valvirex.android.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.databinding.BindingAdapter;
import androidx.databinding.BindingConversion;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class BindingAdapters {

    /**
     * With requireAll false the adapter runs when any one of these attributes is set. Absent ones
     * arrive as null, which is why the parameters are boxed types.
     */
    @BindingAdapter(value = {"image", "imageRadius", "imageCircle", "placeholder", "error"}, requireAll = false)
    public static void loadImage(final ImageView imageView, final Object image, final Float imageRadius,
                                 final Boolean imageCircle, @DrawableRes final Integer placeholder,
                                 @DrawableRes final Integer error) {
        RequestOptions options = new RequestOptions();
        if (placeholder != null) {
            options = options.placeholder(placeholder);
        }
        if (error != null) {
            options = options.error(error.intValue());
        }
        if (imageCircle != null && imageCircle) {
            options = options.circleCrop();
        }
        if (imageRadius != null) {
            // The radius is truncated to whole pixels, so 12.7 becomes 12, and the second argument
            // sets a zero margin.
            options = options.transform(new RoundedCornersTransformation(imageRadius.intValue(), 0));
        }
        Glide.with(imageView.getContext())
                .asBitmap()
                .load(image)
                .apply(options)
                .into(imageView);
    }

    @BindingConversion
    public static int visibilityFromBoolean(boolean visible) {
        // False maps to GONE rather than INVISIBLE, so the hidden view also gives up its space in
        // the layout.
        return visible ? View.VISIBLE : View.GONE;
    }
}
