/*
 * Holds typed references to the views of the fragment_enhancement layout. inflate builds the view
 * tree from that layout and hands its root to bind, which looks up five child views by id and
 * stores them in final fields. A binding does not change after construction, so callers read the
 * fields directly, and getRoot returns the same root view every time.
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

public final class FragmentEnhancementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView cancelButton;

  @NonNull
  public final ImageSlider imageSlider;

  @NonNull
  public final LinearLayout importLayout;

  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final MaterialTextView saveButton;

  private FragmentEnhancementBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView cancelButton, @NonNull ImageSlider imageSlider,
      @NonNull LinearLayout importLayout, @NonNull LinearLayout progressBar,
      @NonNull MaterialTextView saveButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.imageSlider = imageSlider;
    this.importLayout = importLayout;
    this.progressBar = progressBar;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnhancementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a parent and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnhancementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but false, so the inflater can take layout params from parent while the attach
    // is done explicitly below. When attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_enhancement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnhancementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup assigns id before searching. When a view is absent, the break leaves id at that
    // view's id, so the message below names the first missing one; for example, a tree lacking
    // only saveButton reports the saveButton id.
    missingId: {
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

      id = R.id.saveButton;
      MaterialTextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      return new FragmentEnhancementBinding((ConstraintLayout) rootView, cancelButton, imageSlider,
          importLayout, progressBar, saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
