/*
 * Binds the fragment_feature layout to typed fields. inflate creates the view tree and passes its
 * root to bind, which finds nine child views by id in a fixed order and builds the binding only if
 * every one is present. Callers either inflate a new tree through this class or call bind on a
 * root they already hold. Both paths end in bind, so the same checks apply.
 */
package cut.out.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import cut.out.pro.R;

public final class FragmentFeatureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backNavBtn;

  @NonNull
  public final VideoView featureVideo;

  @NonNull
  public final MaterialTextView fromCamera;

  @NonNull
  public final MaterialTextView fromGallery;

  @NonNull
  public final MaterialTextView fromProjects;

  @NonNull
  public final ImageView helpBtn;

  @NonNull
  public final LinearLayout importLayout;

  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final MaterialTextView screenTitle;

  private FragmentFeatureBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backNavBtn,
      @NonNull VideoView featureVideo, @NonNull MaterialTextView fromCamera,
      @NonNull MaterialTextView fromGallery, @NonNull MaterialTextView fromProjects,
      @NonNull ImageView helpBtn, @NonNull LinearLayout importLayout,
      @NonNull LinearLayout progressBar, @NonNull MaterialTextView screenTitle) {
    this.rootView = rootView;
    this.backNavBtn = backNavBtn;
    this.featureVideo = featureVideo;
    this.fromCamera = fromCamera;
    this.fromGallery = fromGallery;
    this.fromProjects = fromProjects;
    this.helpBtn = helpBtn;
    this.importLayout = importLayout;
    this.progressBar = progressBar;
    this.screenTitle = screenTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. When it is true, the root is attached by
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeatureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block works as an early exit. The first null lookup breaks out with id still set
    // to the id just searched, skipping the remaining lookups and the constructor. Lookups run in
    // the same order as the constructor arguments, so if both helpBtn and screenTitle are absent,
    // only helpBtn is reported.
    missingId: {
      id = R.id.backNavBtn;
      ImageView backNavBtn = ViewBindings.findChildViewById(rootView, id);
      if (backNavBtn == null) {
        break missingId;
      }

      id = R.id.featureVideo;
      VideoView featureVideo = ViewBindings.findChildViewById(rootView, id);
      if (featureVideo == null) {
        break missingId;
      }

      id = R.id.fromCamera;
      MaterialTextView fromCamera = ViewBindings.findChildViewById(rootView, id);
      if (fromCamera == null) {
        break missingId;
      }

      id = R.id.fromGallery;
      MaterialTextView fromGallery = ViewBindings.findChildViewById(rootView, id);
      if (fromGallery == null) {
        break missingId;
      }

      id = R.id.fromProjects;
      MaterialTextView fromProjects = ViewBindings.findChildViewById(rootView, id);
      if (fromProjects == null) {
        break missingId;
      }

      id = R.id.helpBtn;
      ImageView helpBtn = ViewBindings.findChildViewById(rootView, id);
      if (helpBtn == null) {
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

      id = R.id.screenTitle;
      MaterialTextView screenTitle = ViewBindings.findChildViewById(rootView, id);
      if (screenTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null, which is what lets every field be
      // marked NonNull.
      return new FragmentFeatureBinding((ConstraintLayout) rootView, backNavBtn, featureVideo,
          fromCamera, fromGallery, fromProjects, helpBtn, importLayout, progressBar, screenTitle);
    }
    // getResourceName turns the numeric id into its full resource name of the form
    // package:id/name, here ending in id/fromCamera when that view is the one absent. It throws
    // Resources.NotFoundException for an id the resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
