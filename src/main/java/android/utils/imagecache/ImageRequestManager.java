package android.utils.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.g0;
import androidx.annotation.h0;
import androidx.annotation.j;
import androidx.annotation.k0_2;
import androidx.annotation.q_2;

import com.bumptech.glide.n.m;

import java.io.File;
import java.net.URL;

/**
 * Subclass of Glide's request manager that narrows each return type to ImageRequestBuilder or
 * ImageRequestManager, so chained calls keep these subclass types.
 */
public class ImageRequestManager extends com.bumptech.glide.i {

    /**
     * All four arguments are passed to super unchanged.
     */
    public ImageRequestManager(@g0 com.bumptech.glide.c glide, @g0 com.bumptech.glide.n.h lifecycle, @g0 m treeNode, @g0 Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @g0
    @Override
    @j
    public ImageRequestBuilder<Bitmap> c() {
        return (ImageRequestBuilder<Bitmap>)super.c();
    }

    @g0
    @Override
    @j
    public ImageRequestBuilder<Drawable> f() {
        return (ImageRequestBuilder<Drawable>)super.f();
    }

    @g0
    @Override
    @j
    public ImageRequestBuilder<File> g() {
        return (ImageRequestBuilder<File>)super.g();
    }

    @g0
    @Override
    @j
    public ImageRequestBuilder<com.bumptech.glide.load.l.g.c> h() {
        return (ImageRequestBuilder<com.bumptech.glide.load.l.g.c>)super.h();
    }

    @g0
    @Override
    @j
    public ImageRequestBuilder<File> i() {
        return (ImageRequestBuilder<File>)super.i();
    }

    @g0
    @Override
    public synchronized ImageRequestManager b(@g0 com.bumptech.glide.request.g options) {
        // The cast holds only if super returns this same manager instance.
        return (ImageRequestManager)super.b(options);
    }

    @Override
    protected void c(@g0 com.bumptech.glide.request.g options) {
        if (!(options instanceof ImageRequestOptions)) {
            // Options of any other class are wrapped in a new ImageRequestOptions, so super.c only
            // ever receives an ImageRequestOptions.
            options = new ImageRequestOptions().a(options);
        }
        super.c(options);
    }

    @g0
    @Override
    @j
    public ImageRequestBuilder<File> b(@h0 Object model) {
        return (ImageRequestBuilder<File>)super.b(model);
    }

    @g0
    @Override
    @j
    public <ResourceType> ImageRequestBuilder<ResourceType> a(@g0 Class<ResourceType> resourceClass) {
        // Builds the ImageRequestBuilder directly rather than through super. The casts in the
        // other overrides hold only while every builder super returns is an ImageRequestBuilder;
        // otherwise they throw ClassCastException.
        return new ImageRequestBuilder<>(this.a, this, resourceClass, this.b);
    }

    @g0
    @Override
    public synchronized ImageRequestManager a(@g0 com.bumptech.glide.request.g options) {
        // The cast holds only if super returns this same manager instance.
        return (ImageRequestManager)super.a(options);
    }

    @g0
    @Override
    public ImageRequestManager a(com.bumptech.glide.request.f<Object> listener) {
        return (ImageRequestManager)super.a(listener);
    }

    @g0
    @Override
    @j
    public ImageRequestBuilder<Drawable> a(@h0 Bitmap bitmap) {
        return (ImageRequestBuilder<Drawable>)super.a(bitmap);
    }

    @g0
    @Override
    @j
    public ImageRequestBuilder<Drawable> a(@h0 Drawable drawable) {
        return (ImageRequestBuilder<Drawable>)super.a(drawable);
    }

    @g0
    @Override
    @j
    public ImageRequestBuilder<Drawable> a(@h0 String string) {
        return (ImageRequestBuilder<Drawable>)super.a(string);
    }

    @g0
    @Override
    @j
    public ImageRequestBuilder<Drawable> a(@h0 Uri uri) {
        return (ImageRequestBuilder<Drawable>)super.a(uri);
    }

    @g0
    @Override
    @j
    public ImageRequestBuilder<Drawable> a(@h0 File file) {
        return (ImageRequestBuilder<Drawable>)super.a(file);
    }

    @g0
    @Override
    @j
    public ImageRequestBuilder<Drawable> a(@h0 @k0_2 @q_2 Integer resourceId) {
        return (ImageRequestBuilder<Drawable>)super.a(resourceId);
    }

    @Deprecated
    @Override
    @j
    public ImageRequestBuilder<Drawable> a(@h0 URL url) {
        return (ImageRequestBuilder<Drawable>)super.a(url);
    }

    @g0
    @Override
    @j
    public ImageRequestBuilder<Drawable> a(@h0 byte[] model) {
        return (ImageRequestBuilder<Drawable>)super.a(model);
    }

    @g0
    @Override
    @j
    public ImageRequestBuilder<Drawable> a(@h0 Object model) {
        return (ImageRequestBuilder<Drawable>)super.a(model);
    }
}
