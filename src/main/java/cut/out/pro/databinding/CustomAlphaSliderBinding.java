/*
 * Wraps a layout whose root view is itself an AlphaSlideBar, so bind needs no child lookups and
 * rootView and alphaSlideBar refer to the same object. inflate inflates the layout, optionally
 * adds it to a parent and hands the root to bind, which checks for null and casts.
 */
package cut.out.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.skydoves.colorpickerview.sliders.AlphaSlideBar;

import cut.out.pro.R;

/**
 * An ViewBinding class for the {@link R.layout#custom_alpha_slider} layout.
 */
public final class CustomAlphaSliderBinding implements ViewBinding {
  @NonNull
  private final AlphaSlideBar rootView;

  @NonNull
  public final AlphaSlideBar alphaSlideBar;

  private CustomAlphaSliderBinding(@NonNull AlphaSlideBar rootView,
      @NonNull AlphaSlideBar alphaSlideBar) {
    this.rootView = rootView;
    this.alphaSlideBar = alphaSlideBar;
  }

  @Override
  @NonNull
  public AlphaSlideBar getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAlphaSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAlphaSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_alpha_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAlphaSliderBinding bind(@NonNull View rootView) {
    // An explicit check despite the annotation: a null root fails here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the only view, so it doubles as the named field; a root of any other type throws
    // ClassCastException.
    AlphaSlideBar alphaSlideBar = (AlphaSlideBar) rootView;

    return new CustomAlphaSliderBinding((AlphaSlideBar) rootView, alphaSlideBar);
  }
}
