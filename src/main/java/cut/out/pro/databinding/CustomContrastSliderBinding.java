/*
 * Wraps a layout whose root view is itself a BrightnessSlideBar, so bind looks up no children and
 * rootView and brightnessSlide are the same object. Both inflate methods inflate the layout,
 * optionally add it to a parent and pass the root to bind, which rejects null and casts.
 */
package cut.out.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;

import cut.out.pro.R;

/**
 * An ViewBinding class for the {@link R.layout#custom_contrast_slider} layout.
 */
public final class CustomContrastSliderBinding implements ViewBinding {
  @NonNull
  private final BrightnessSlideBar rootView;

  @NonNull
  public final BrightnessSlideBar brightnessSlide;

  private CustomContrastSliderBinding(@NonNull BrightnessSlideBar rootView,
      @NonNull BrightnessSlideBar brightnessSlide) {
    this.rootView = rootView;
    this.brightnessSlide = brightnessSlide;
  }

  @Override
  @NonNull
  public BrightnessSlideBar getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomContrastSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomContrastSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params here; the attaching is done by addView, which
    // needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_contrast_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomContrastSliderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a BrightnessSlideBar throws ClassCastException here.
    BrightnessSlideBar brightnessSlide = (BrightnessSlideBar) rootView;

    return new CustomContrastSliderBinding((BrightnessSlideBar) rootView, brightnessSlide);
  }
}
