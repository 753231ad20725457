/*
 * Gives typed access to the result screen layout: a root ConstraintLayout and eight required
 * children, namely a toolbar ConstraintLayout, back and close images, save and share cards, a
 * cover card and image, and a bottom LinearLayout. inflate creates the tree and passes its root to
 * bind. bind checks each child in turn and only then builds the binding, so none of its public
 * fields is null. The fields are final and tied to the tree that bind received; inflating again
 * needs a new binding.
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

import cut.out.pro.R;

public final class FragmentResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final MaterialCardView btnSave;

  @NonNull
  public final MaterialCardView btnShare;

  @NonNull
  public final ImageView coverImg;

  @NonNull
  public final MaterialCardView imageCover;

  /**
   * A nested ConstraintLayout distinct from rootView; both have the same type, so the top of the
   * layout comes from getRoot, not from this field.
   */
  @NonNull
  public final ConstraintLayout toolbarLayout;

  /**
   * Private, so instances exist only after bind has found every child.
   */
  private FragmentResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull ImageView btnBack, @NonNull ImageView btnClose,
      @NonNull MaterialCardView btnSave, @NonNull MaterialCardView btnShare,
      @NonNull ImageView coverImg, @NonNull MaterialCardView imageCover,
      @NonNull ConstraintLayout toolbarLayout) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnBack = btnBack;
    this.btnClose = btnClose;
    this.btnSave = btnSave;
    this.btnShare = btnShare;
    this.coverImg = coverImg;
    this.imageCover = imageCover;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Eight lookups run in field order, and the first null jumps past the return with id still
    // naming that view; e.g. a tree lacking only btnSave fails after three successful lookups,
    // with id equal to R.id.btnSave.
    missingId: {
      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialCardView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnShare;
      MaterialCardView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.coverImg;
      ImageView coverImg = ViewBindings.findChildViewById(rootView, id);
      if (coverImg == null) {
        break missingId;
      }

      id = R.id.imageCover;
      MaterialCardView imageCover = ViewBindings.findChildViewById(rootView, id);
      if (imageCover == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      ConstraintLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ConstraintLayout.
      return new FragmentResultBinding((ConstraintLayout) rootView, bottomLayout, btnBack, btnClose,
          btnSave, btnShare, coverImg, imageCover, toolbarLayout);
    }
    // The message carries the full resource name of the first missing view, which helps tell apart
    // layouts that reuse ids such as btnBack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
