/*
 * Binds the fragment_home layout, which reuses HomeCardLayoutBinding for three card views. inflate
 * builds the tree and calls bind. bind finds seven children by id, and for each of the three card
 * ids it passes the found view to HomeCardLayoutBinding.bind and stores the nested binding it
 * returns in place of the raw view. The lookups run in field order and stop at the first absent
 * id.
 */
package cut.out.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import cut.out.pro.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the view under R.id.backgroundRemovalInclude. The same type is used for
   * docsInclude and enhancementInclude, so code written against one card's binding type accepts
   * all three.
   */
  @NonNull
  public final HomeCardLayoutBinding backgroundRemovalInclude;

  @NonNull
  public final NestedScrollView contentScroll;

  @NonNull
  public final HomeCardLayoutBinding docsInclude;

  @NonNull
  public final ImageView enhanceProIcon;

  @NonNull
  public final HomeCardLayoutBinding enhancementInclude;

  /**
   * A ProgressBar widget here, unlike the LinearLayout named progressBar in the other bindings, so
   * calls valid on one need not compile on the other.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialTextView screenTitle;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull HomeCardLayoutBinding backgroundRemovalInclude,
      @NonNull NestedScrollView contentScroll, @NonNull HomeCardLayoutBinding docsInclude,
      @NonNull ImageView enhanceProIcon, @NonNull HomeCardLayoutBinding enhancementInclude,
      @NonNull ProgressBar progressBar, @NonNull MaterialTextView screenTitle) {
    this.rootView = rootView;
    this.backgroundRemovalInclude = backgroundRemovalInclude;
    this.contentScroll = contentScroll;
    this.docsInclude = docsInclude;
    this.enhanceProIcon = enhanceProIcon;
    this.enhancementInclude = enhancementInclude;
    this.progressBar = progressBar;
    this.screenTitle = screenTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // Attaching is done here rather than by the inflater, so parent must be non-null when
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.backgroundRemovalInclude;
      // Found as a plain View because it is handed straight to the nested bind. A null result
      // breaks out before that call, so HomeCardLayoutBinding.bind never receives null from this
      // method.
      View backgroundRemovalInclude = ViewBindings.findChildViewById(rootView, id);
      if (backgroundRemovalInclude == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates out of this method unchanged and is not
      // turned into the missing-id message below.
      HomeCardLayoutBinding binding_backgroundRemovalInclude = HomeCardLayoutBinding.bind(backgroundRemovalInclude);

      id = R.id.contentScroll;
      NestedScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.docsInclude;
      View docsInclude = ViewBindings.findChildViewById(rootView, id);
      if (docsInclude == null) {
        break missingId;
      }
      HomeCardLayoutBinding binding_docsInclude = HomeCardLayoutBinding.bind(docsInclude);

      id = R.id.enhanceProIcon;
      ImageView enhanceProIcon = ViewBindings.findChildViewById(rootView, id);
      if (enhanceProIcon == null) {
        break missingId;
      }

      id = R.id.enhancementInclude;
      View enhancementInclude = ViewBindings.findChildViewById(rootView, id);
      if (enhancementInclude == null) {
        break missingId;
      }
      HomeCardLayoutBinding binding_enhancementInclude = HomeCardLayoutBinding.bind(enhancementInclude);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.screenTitle;
      MaterialTextView screenTitle = ViewBindings.findChildViewById(rootView, id);
      if (screenTitle == null) {
        break missingId;
      }

      // Only the nested bindings are kept; the three View locals found for the cards are not
      // stored as fields.
      return new FragmentHomeBinding((ConstraintLayout) rootView, binding_backgroundRemovalInclude,
          contentScroll, binding_docsInclude, enhanceProIcon, binding_enhancementInclude,
          progressBar, screenTitle);
    }
    // Reports the id of the first lookup that returned null, for example a name ending in
    // id/contentScroll when only the scroll view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
