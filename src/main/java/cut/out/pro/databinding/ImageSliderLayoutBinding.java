/*
 * Binds the image_slider_layout views to typed fields; the root is a ConstraintLayout. Both
 * inflate overloads inflate the layout without attaching, optionally add the root to the parent,
 * and pass that root to bind. bind finds three required children by id and throws naming the first
 * one that is missing.
 */
package cut.out.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cut.out.pro.R;
import cut.out.pro.ui.custom.CustomCanvasView;

/**
 * View Binding class for the {@code image_slider_layout} layout.
 */
public final class ImageSliderLayoutBinding implements ViewBinding {
  /**
   * The root view of this layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomCanvasView editableView;

  @NonNull
  public final RelativeLayout imgContainer;

  @NonNull
  public final ImageView suitImg;

  private ImageSliderLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomCanvasView editableView, @NonNull RelativeLayout imgContainer,
      @NonNull ImageView suitImg) {
    this.rootView = rootView;
    this.editableView = editableView;
    this.imgContainer = imgContainer;
    this.suitImg = suitImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload for a detached view: no parent supplies layout parameters and nothing is attached.
   */
  @NonNull
  public static ImageSliderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageSliderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater use parent for the root's layout
    // parameters, while the step below does any attaching; with a null parent the root gets no
    // parent-derived parameters.
    View root = inflater.inflate(R.layout.image_slider_layout, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageSliderLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.editableView;
      CustomCanvasView editableView = ViewBindings.findChildViewById(rootView, id);
      if (editableView == null) {
        break missingId;
      }

      id = R.id.imgContainer;
      RelativeLayout imgContainer = ViewBindings.findChildViewById(rootView, id);
      if (imgContainer == null) {
        break missingId;
      }

      id = R.id.suit_img;
      ImageView suitImg = ViewBindings.findChildViewById(rootView, id);
      if (suitImg == null) {
        break missingId;
      }

      // This cast is reached only after all three lookups succeed, so a root that is not a
      // ConstraintLayout fails here with ClassCastException instead of the missing-view error.
      return new ImageSliderLayoutBinding((ConstraintLayout) rootView, editableView, imgContainer,
          suitImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
