/*
 * Binds a card layout whose root is a MaterialCardView rather than a ConstraintLayout, and which
 * holds a title text view, a guideline and three images. getRoot therefore returns the card
 * itself, and that card is what attaching or adding the binding places into a container. inflate
 * builds the tree and hands it to bind, which checks the five children in order before
 * constructing the binding.
 */
package cut.out.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import cut.out.pro.R;

public final class HomeCardLayoutBinding implements ViewBinding {
  /**
   * The card at the top of the layout; bind casts the view it receives to this type.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialTextView cardTitle;

  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final ImageView firstImg;

  @NonNull
  public final ImageView secondImg;

  @NonNull
  public final ImageView transparentBg;

  private HomeCardLayoutBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialTextView cardTitle, @NonNull Guideline centerGuideline,
      @NonNull ImageView firstImg, @NonNull ImageView secondImg,
      @NonNull ImageView transparentBg) {
    this.rootView = rootView;
    this.cardTitle = cardTitle;
    this.centerGuideline = centerGuideline;
    this.firstImg = firstImg;
    this.secondImg = secondImg;
    this.transparentBg = transparentBg;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the card to parent only when attachToParent is true,
   * which requires a non-null parent.
   */
  @NonNull
  public static HomeCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeCardLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // e.g. a card whose tree lacks secondImg passes the first three lookups and breaks with id set
    // to R.id.secondImg; transparentBg is never looked up.
    missingId: {
      id = R.id.cardTitle;
      MaterialTextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.centerGuideline;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.firstImg;
      ImageView firstImg = ViewBindings.findChildViewById(rootView, id);
      if (firstImg == null) {
        break missingId;
      }

      id = R.id.secondImg;
      ImageView secondImg = ViewBindings.findChildViewById(rootView, id);
      if (secondImg == null) {
        break missingId;
      }

      id = R.id.transparentBg;
      ImageView transparentBg = ViewBindings.findChildViewById(rootView, id);
      if (transparentBg == null) {
        break missingId;
      }

      // ClassCastException here if the given root is not a MaterialCardView.
      return new HomeCardLayoutBinding((MaterialCardView) rootView, cardTitle, centerGuideline,
          firstImg, secondImg, transparentBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
