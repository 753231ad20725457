/*
 * Wraps the views of the fragment_camera layout in typed final fields so callers can reach them
 * without repeated lookups. Either inflate overload creates the layout and passes its root to
 * bind, or bind is called directly on a tree that already exists. bind is the only caller of the
 * private constructor. It resolves seventeen descendant views by id in a fixed order and throws on
 * the first one that is absent, so every field of a returned instance is non-null.
 */
package cut.out.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import cut.out.pro.R;

/**
 * Holds references only and keeps no state of its own, but keeping this object reachable also
 * keeps the whole inflated view tree reachable.
 */
public final class FragmentCameraBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that class; it stays private and is
   * exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bodyFrameImage;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final LinearLayout bottomResultLayout;

  @NonNull
  public final MaterialCardView btnClose;

  @NonNull
  public final MaterialCardView btnFlip;

  @NonNull
  public final MaterialCardView btnNext;

  @NonNull
  public final MaterialCardView btnReshot;

  @NonNull
  public final ImageView btnShot;

  @NonNull
  public final ConstraintLayout cameraLayout;

  @NonNull
  public final ImageView closeResultBtn;

  @NonNull
  public final MaterialCardView cropLayout;

  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final ImageView resultImg;

  @NonNull
  public final ConstraintLayout resultLayout;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * PreviewView is the CameraX widget that displays a camera preview stream; like the other fields
   * it is found by id under the root, not created here.
   */
  @NonNull
  public final PreviewView viewFinder;

  /**
   * Private so that instances come only from bind, after every view has been checked for null.
   */
  private FragmentCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bodyFrameImage, @NonNull ConstraintLayout bottomLayout,
      @NonNull LinearLayout bottomResultLayout, @NonNull MaterialCardView btnClose,
      @NonNull MaterialCardView btnFlip, @NonNull MaterialCardView btnNext,
      @NonNull MaterialCardView btnReshot, @NonNull ImageView btnShot,
      @NonNull ConstraintLayout cameraLayout, @NonNull ImageView closeResultBtn,
      @NonNull MaterialCardView cropLayout, @NonNull LinearLayout progressBar,
      @NonNull ImageView resultImg,
      @NonNull ConstraintLayout resultLayout, @NonNull MaterialTextView title,
      @NonNull LinearLayout topLayout, @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.bodyFrameImage = bodyFrameImage;
    this.bottomLayout = bottomLayout;
    this.bottomResultLayout = bottomResultLayout;
    this.btnClose = btnClose;
    this.btnFlip = btnFlip;
    this.btnNext = btnNext;
    this.btnReshot = btnReshot;
    this.btnShot = btnShot;
    this.cameraLayout = cameraLayout;
    this.closeResultBtn = closeResultBtn;
    this.cropLayout = cropLayout;
    this.progressBar = progressBar;
    this.resultImg = resultImg;
    this.resultLayout = resultLayout;
    this.title = title;
    this.topLayout = topLayout;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root object that bind received, so it is the view a caller must place in a
    // hierarchy.
    return rootView;
  }

  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no LayoutParams from a container and the
    // root is attached nowhere, so the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's LayoutParams; attachToRoot
    // stays false because with true, inflate returns the parent rather than the new root, and bind
    // needs the root.
    View root = inflater.inflate(R.layout.fragment_camera, parent, false);
    // Attaching by hand keeps those LayoutParams and still returns the new root; with
    // attachToParent true, a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // id is assigned before every lookup, so after a break it still holds the id of the view
      // that was not found.
      id = R.id.bodyFrameImage;
      ImageView bodyFrameImage = ViewBindings.findChildViewById(rootView, id);
      if (bodyFrameImage == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bottomResultLayout;
      LinearLayout bottomResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomResultLayout == null) {
        break missingId;
      }

      id = R.id.btnClose;
      MaterialCardView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnFlip;
      MaterialCardView btnFlip = ViewBindings.findChildViewById(rootView, id);
      if (btnFlip == null) {
        break missingId;
      }

      id = R.id.btnNext;
      MaterialCardView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnReshot;
      MaterialCardView btnReshot = ViewBindings.findChildViewById(rootView, id);
      if (btnReshot == null) {
        break missingId;
      }

      id = R.id.btnShot;
      ImageView btnShot = ViewBindings.findChildViewById(rootView, id);
      if (btnShot == null) {
        break missingId;
      }

      id = R.id.cameraLayout;
      ConstraintLayout cameraLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraLayout == null) {
        break missingId;
      }

      id = R.id.closeResultBtn;
      ImageView closeResultBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeResultBtn == null) {
        break missingId;
      }

      id = R.id.cropLayout;
      MaterialCardView cropLayout = ViewBindings.findChildViewById(rootView, id);
      if (cropLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.resultImg;
      ImageView resultImg = ViewBindings.findChildViewById(rootView, id);
      if (resultImg == null) {
        break missingId;
      }

      id = R.id.resultLayout;
      ConstraintLayout resultLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultLayout == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topLayout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.viewFinder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the top-level view is not a ConstraintLayout, even
      // when all seventeen ids resolve.
      return new FragmentCameraBinding((ConstraintLayout) rootView, bodyFrameImage, bottomLayout,
          bottomResultLayout, btnClose, btnFlip, btnNext, btnReshot, btnShot, cameraLayout,
          closeResultBtn, cropLayout, progressBar, resultImg, resultLayout, title, topLayout,
          viewFinder);
    }
    // Reached only through a break. getResourceName turns the int into a name of the form
    // package:id/entry, so a missing btnShot yields a message ending in id/btnShot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
