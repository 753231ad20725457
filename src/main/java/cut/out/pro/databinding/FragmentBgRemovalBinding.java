/*
 * Holds typed references to the seven views of the fragment_bg_removal layout, among them a custom
 * ImageSlider, under a ConstraintLayout root. Both inflate methods end in bind. bind looks up each
 * id in a fixed order and then either builds the binding through the private constructor or throws
 * a NullPointerException naming the first missing id. The fields are final and non-null once a
 * binding exists, so callers can use them without checks.
 */
package cut.out.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import cut.out.pro.R;
import cut.out.pro.ui.custom.ImageSlider;

/**
 * An ViewBinding class for the {@link R.layout#fragment_bg_removal} layout.
 */
public final class FragmentBgRemovalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bgsListLayout;

  @NonNull
  public final MaterialTextView cancelButton;

  @NonNull
  public final ImageSlider imageSlider;

  @NonNull
  public final LinearLayout importLayout;

  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final MaterialTextView saveButton;

  /**
   * Private; only bind calls it, after every lookup has succeeded.
   */
  private FragmentBgRemovalBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bgsListLayout, @NonNull MaterialTextView cancelButton,
      @NonNull ImageSlider imageSlider, @NonNull LinearLayout importLayout,
      @NonNull LinearLayout progressBar, @NonNull LinearLayout progressLayout,
      @NonNull MaterialTextView saveButton) {
    this.rootView = rootView;
    this.bgsListLayout = bgsListLayout;
    this.cancelButton = cancelButton;
    this.imageSlider = imageSlider;
    this.importLayout = importLayout;
    this.progressBar = progressBar;
    this.progressLayout = progressLayout;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment.
   */
  @NonNull
  public static FragmentBgRemovalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBgRemovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the view; the addView below does that instead and
    // needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_bg_removal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBgRemovalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any null lookup breaks out of this block to the error path. For example, if only imageSlider
    // is absent, bgsListLayout and cancelButton resolve, id is left as R.id.imageSlider, and the
    // message names that id.
    missingId: {
      id = R.id.bgsListLayout;
      LinearLayout bgsListLayout = ViewBindings.findChildViewById(rootView, id);
      if (bgsListLayout == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      MaterialTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.imageSlider;
      ImageSlider imageSlider = ViewBindings.findChildViewById(rootView, id);
      if (imageSlider == null) {
        break missingId;
      }

      id = R.id.importLayout;
      LinearLayout importLayout = ViewBindings.findChildViewById(rootView, id);
      if (importLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.saveButton;
      MaterialTextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // Reached only when all seven views were found; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new FragmentBgRemovalBinding((ConstraintLayout) rootView, bgsListLayout, cancelButton,
          imageSlider, importLayout, progressBar, progressLayout, saveButton);
    }
    // Converts the failing numeric id into its resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
