/*
 * Exposes the single GalleryVideoGroup view of the fragment_gallery_video layout and gives static
 * inflate and bind entry points for it. The overloads without a component fetch DataBindingUtil's
 * default component and forward to the deprecated versions, which pass
 * R.layout.fragment_gallery_video to ViewDataBinding.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.dalralia.call.widget.video.GalleryVideoGroup;

public abstract class FragmentGalleryVideoBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final GalleryVideoGroup videoGroup;

  /**
   * Stores the group once, and _localFieldCount goes to the base class unchanged.
   */
  protected FragmentGalleryVideoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, GalleryVideoGroup videoGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoGroup = videoGroup;
  }

  /**
   * With attachToRoot true the view is added to root. Otherwise root, which may be null, only
   * supplies layout parameters.
   */
  @androidx.annotation.NonNull
  public static FragmentGalleryVideoBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @androidx.annotation.NonNull
  public static FragmentGalleryVideoBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from fragment_gallery_video.
   */
  public static FragmentGalleryVideoBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static FragmentGalleryVideoBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_gallery_video, root, attachToRoot, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static FragmentGalleryVideoBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_gallery_video, null, false, component);
  }

  @Deprecated
  public static FragmentGalleryVideoBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // The cast assumes the view came from this layout, and its id is passed so that the lookup can
    // check against it.
    return (FragmentGalleryVideoBinding)bind(component, view, R.layout.fragment_gallery_video);
  }
}
