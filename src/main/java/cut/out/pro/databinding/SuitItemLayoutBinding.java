/*
 * Binds the suit_item_layout layout to a holder whose root is a MaterialCardView with two
 * ImageView children, premIcon and suitPreview. Both inflate overloads produce the view tree and
 * delegate to bind. bind fetches premIcon first, then suitPreview, and fails with
 * NullPointerException on the first one absent.
 */
package cut.out.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import cut.out.pro.R;

public final class SuitItemLayoutBinding implements ViewBinding {
  @NonNull private final MaterialCardView rootView;

  @NonNull public final ImageView premIcon;

  @NonNull public final ImageView suitPreview;

  private SuitItemLayoutBinding(@NonNull MaterialCardView rootView, @NonNull ImageView premIcon,
      @NonNull ImageView suitPreview) {
    this.rootView = rootView;
    this.premIcon = premIcon;
    this.suitPreview = suitPreview;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SuitItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuitItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This returns the card root rather than parent because attaching is deferred to addView
    // below. Parent only contributes layout params.
    View root = inflater.inflate(R.layout.suit_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuitItemLayoutBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one jumps to the error below.
    int id;
    missingId: {
      id = R.id.premIcon;
      ImageView premIcon = ViewBindings.findChildViewById(rootView, id);
      if (premIcon == null) {
        break missingId;
      }

      id = R.id.suitPreview;
      ImageView suitPreview = ViewBindings.findChildViewById(rootView, id);
      if (suitPreview == null) {
        break missingId;
      }

      // The cast requires the layout root to be a MaterialCardView; otherwise ClassCastException
      // is thrown even when both children exist.
      return new SuitItemLayoutBinding((MaterialCardView) rootView, premIcon, suitPreview);
    }
    // If premIcon is missing, id is R.id.premIcon here and suitPreview is not searched for; the
    // message then names premIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
