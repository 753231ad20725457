/*
 * Binds the views of the image_slider layout to typed fields, so callers need no lookups of their
 * own. inflate puts the layout's views straight into a parent the caller supplies, then runs bind
 * on that same parent, so the parent itself becomes the binding's root. bind finds seven required
 * views by id in a fixed order. It builds the binding only when every one is found, and otherwise
 * throws naming the first missing id.
 */
package cut.out.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cut.out.pro.R;

/**
 * View Binding class for the {@code image_slider} layout.
 */
public final class ImageSliderBinding implements ViewBinding {
  /**
   * The root view of this layout.
   */
  @NonNull
  private final View rootView;

  /**
   * Every public view field is final and is set only by the constructor, which bind calls after
   * all lookups succeed, so none is null on a built binding.
   */
  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView foregroundImage;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final SeekBar sbImageSeek;

  @NonNull
  public final LinearLayout sliderBar;

  @NonNull
  public final ImageButton sliderImage;

  @NonNull
  public final FrameLayout target;

  private ImageSliderBinding(@NonNull View rootView, @NonNull ImageView backgroundImage,
      @NonNull ImageView foregroundImage, @NonNull Guideline guideline,
      @NonNull SeekBar sbImageSeek, @NonNull LinearLayout sliderBar,
      @NonNull ImageButton sliderImage, @NonNull FrameLayout target) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.foregroundImage = foregroundImage;
    this.guideline = guideline;
    this.sbImageSeek = sbImageSeek;
    this.sliderBar = sliderBar;
    this.sliderImage = sliderImage;
    this.target = target;
  }

  /**
   * Returns the exact view passed to bind, typed as plain View and never cast; after inflate this
   * is the caller's parent, not a separate layout root.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageSliderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails before inflating, because the views have nowhere to go without a parent and bind needs
    // that parent as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent; its return value is dropped
    // because bind works from parent directly.
    inflater.inflate(R.layout.image_slider, parent);
    return bind(parent);
  }

  @NonNull
  public static ImageSliderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.foreground_image;
      ImageView foregroundImage = ViewBindings.findChildViewById(rootView, id);
      if (foregroundImage == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.sbImageSeek;
      SeekBar sbImageSeek = ViewBindings.findChildViewById(rootView, id);
      if (sbImageSeek == null) {
        break missingId;
      }

      id = R.id.slider_bar;
      LinearLayout sliderBar = ViewBindings.findChildViewById(rootView, id);
      if (sliderBar == null) {
        break missingId;
      }

      id = R.id.slider_image;
      ImageButton sliderImage = ViewBindings.findChildViewById(rootView, id);
      if (sliderImage == null) {
        break missingId;
      }

      id = R.id.target;
      FrameLayout target = ViewBindings.findChildViewById(rootView, id);
      if (target == null) {
        break missingId;
      }

      return new ImageSliderBinding(rootView, backgroundImage, foregroundImage, guideline,
          sbImageSeek, sliderBar, sliderImage, target);
    }
    // Example: if background_image and foreground_image resolve but guideline does not, id still
    // holds R.id.guideline here, so the message names guideline and the four later views are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
