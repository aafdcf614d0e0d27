package com.valvirex.android.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.databinding.BindingAdapter;
import androidx.databinding.f;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class BindingAdapters {

    @BindingAdapter(value = {"image", "imageRadius", "imageCircle", "placeholder", "error"}, requireAll = false)
    public static void loadImage(final ImageView imageView, final Object image, final Float imageRadius,
                                 final Boolean imageCircle, @DrawableRes final Integer placeholder,
                                 @DrawableRes final Integer error) {
        RequestOptions options = new RequestOptions();
        if (placeholder != null) {
            options = options.e(placeholder);
        }
        if (error != null) {
            options = options.b(error.intValue());
        }
        if (imageCircle != null && imageCircle) {
            options = options.h();
        }
        if (imageRadius != null) {
            options = options.b(new RoundedCornersTransformation(imageRadius.intValue(), 0));
        }
        Glide.e(imageView.getContext())
                .c()
                .a(image)
                .a(options)
                .a(imageView);
    }

    @f
    public static int visibilityFromBoolean(boolean visible) {
        return visible ? View.VISIBLE : View.GONE;
    }
}
