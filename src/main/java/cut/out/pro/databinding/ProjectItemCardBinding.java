/*
 * Binds the project_item_card layout to a holder whose root is a MaterialCardView. The holder
 * exposes the card's title text view, its cover image and the ConstraintLayout around that image.
 * Both inflate overloads lead to bind, which fetches the three children in a fixed order and
 * builds the holder only when all are present. The holder keeps no state beyond these final
 * references, so one instance serves a single inflated card.
 */
package cut.out.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import cut.out.pro.R;

/** ProjectItemCardBinding */
public final class ProjectItemCardBinding implements ViewBinding {
  @NonNull private final MaterialCardView rootView;

  @NonNull public final MaterialTextView cardTitle;

  @NonNull public final ImageView coverImg;

  @NonNull public final ConstraintLayout imageConstraint;

  private ProjectItemCardBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialTextView cardTitle, @NonNull ImageView coverImg,
      @NonNull ConstraintLayout imageConstraint) {
    this.rootView = rootView;
    this.cardTitle = cardTitle;
    this.coverImg = coverImg;
    this.imageConstraint = imageConstraint;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the card itself rather than parent, which bind
    // needs. Parent still supplies layout params, and attaching happens after this call.
    View root = inflater.inflate(R.layout.project_item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectItemCardBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one jumps to the error below.
    int id;
    missingId: {
      id = R.id.cardTitle;
      MaterialTextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.coverImg;
      ImageView coverImg = ViewBindings.findChildViewById(rootView, id);
      if (coverImg == null) {
        break missingId;
      }

      id = R.id.imageConstraint;
      ConstraintLayout imageConstraint = ViewBindings.findChildViewById(rootView, id);
      if (imageConstraint == null) {
        break missingId;
      }

      // The cast requires the layout root to be a MaterialCardView; another root type throws
      // ClassCastException after all three lookups have passed.
      return new ProjectItemCardBinding((MaterialCardView) rootView, cardTitle, coverImg,
          imageConstraint);
    }
    // Here id still holds the lookup that failed. For example, if cardTitle is found but coverImg
    // is not, id equals R.id.coverImg, so the message names coverImg and imageConstraint is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
