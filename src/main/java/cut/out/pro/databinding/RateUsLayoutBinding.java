/*
 * Binds the rate_us_layout layout to a holder with a ConstraintLayout root and six children. The
 * children are a close image, a submit card, a message text view, a card named dragIcon, a
 * LinearLayout of stars and a title text view. bind looks them up in the order btnClose,
 * btnSubmit, dialogMessage, dragIcon, starsLayout, title, and constructs the holder only after
 * every lookup succeeds. Both inflate overloads end in bind, so the same failure path covers fresh
 * inflation and binding of an existing view.
 */
package cut.out.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import cut.out.pro.R;

/** RateUsLayoutBinding */
public final class RateUsLayoutBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ImageView btnClose;

  @NonNull public final MaterialCardView btnSubmit;

  @NonNull public final MaterialTextView dialogMessage;

  @NonNull public final MaterialCardView dragIcon;

  @NonNull public final LinearLayout starsLayout;

  @NonNull public final MaterialTextView title;

  private RateUsLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull MaterialCardView btnSubmit, @NonNull MaterialTextView dialogMessage,
      @NonNull MaterialCardView dragIcon, @NonNull LinearLayout starsLayout,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSubmit = btnSubmit;
    this.dialogMessage = dialogMessage;
    this.dragIcon = dragIcon;
    this.starsLayout = starsLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateUsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateUsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees parent for layout params but does not attach, so the returned view is the
    // layout root that bind casts. addView then attaches it only when the caller asks.
    View root = inflater.inflate(R.layout.rate_us_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateUsLayoutBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one jumps to the error below.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      MaterialCardView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.dialogMessage;
      MaterialTextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dragIcon;
      MaterialCardView dragIcon = ViewBindings.findChildViewById(rootView, id);
      if (dragIcon == null) {
        break missingId;
      }

      id = R.id.starsLayout;
      LinearLayout starsLayout = ViewBindings.findChildViewById(rootView, id);
      if (starsLayout == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even after all
      // six lookups have passed.
      return new RateUsLayoutBinding((ConstraintLayout) rootView, btnClose, btnSubmit,
          dialogMessage, dragIcon, starsLayout, title);
    }
    // Only the first missing view is reported. With btnClose and btnSubmit present but
    // dialogMessage absent, id is R.id.dialogMessage here, and dragIcon, starsLayout and title are
    // never checked. getResourceName yields the full package:type/entry form of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
