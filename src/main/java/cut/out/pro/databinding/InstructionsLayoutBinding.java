/*
 * Binds the instructions_layout views: a ConstraintLayout root holding a ViewPager2, a
 * MaterialCardView, a LinearLayout and five indicator views typed as plain View. inflate produces
 * an unattached root, optionally adds it to the parent, and passes it to bind. bind looks up all
 * eight children in the order the fields are declared. It builds the binding only when every child
 * exists; otherwise the first missing id is reported in a NullPointerException.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;

import cut.out.pro.R;

/**
 * View Binding class for the {@code instructions_layout} layout.
 */
public final class InstructionsLayoutBinding implements ViewBinding {
  /**
   * The root view of this layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView btnContinue;

  /**
   * The five indicator fields are typed as plain View, so callers get only View methods on them
   * without a cast.
   */
  @NonNull
  public final View fifthIndicator;

  @NonNull
  public final View firstIndicator;

  @NonNull
  public final View fourthIndicator;

  @NonNull
  public final LinearLayout indicators;

  @NonNull
  public final ViewPager2 onboardPager;

  @NonNull
  public final View secondIndicator;

  @NonNull
  public final View thirdIndicator;

  /**
   * Private, so bind is the only way to get an instance and every field is set to a found,
   * non-null view.
   */
  private InstructionsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView btnContinue, @NonNull View fifthIndicator,
      @NonNull View firstIndicator, @NonNull View fourthIndicator,
      @NonNull LinearLayout indicators, @NonNull ViewPager2 onboardPager,
      @NonNull View secondIndicator, @NonNull View thirdIndicator) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.fifthIndicator = fifthIndicator;
    this.firstIndicator = firstIndicator;
    this.fourthIndicator = fourthIndicator;
    this.indicators = indicators;
    this.onboardPager = onboardPager;
    this.secondIndicator = secondIndicator;
    this.thirdIndicator = thirdIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the returned root is detached and has no
   * parent-derived layout parameters.
   */
  @NonNull
  public static InstructionsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstructionsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false, so attaching happens only through the addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.instructions_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstructionsLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btnContinue;
      MaterialCardView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      // Lookup order is alphabetical by name, not by screen position: fifthIndicator is searched
      // before firstIndicator, so if both are missing the error names fifthIndicator.
      id = R.id.fifthIndicator;
      View fifthIndicator = ViewBindings.findChildViewById(rootView, id);
      if (fifthIndicator == null) {
        break missingId;
      }

      id = R.id.firstIndicator;
      View firstIndicator = ViewBindings.findChildViewById(rootView, id);
      if (firstIndicator == null) {
        break missingId;
      }

      id = R.id.fourthIndicator;
      View fourthIndicator = ViewBindings.findChildViewById(rootView, id);
      if (fourthIndicator == null) {
        break missingId;
      }

      id = R.id.indicators;
      LinearLayout indicators = ViewBindings.findChildViewById(rootView, id);
      if (indicators == null) {
        break missingId;
      }

      id = R.id.onboardPager;
      ViewPager2 onboardPager = ViewBindings.findChildViewById(rootView, id);
      if (onboardPager == null) {
        break missingId;
      }

      id = R.id.secondIndicator;
      View secondIndicator = ViewBindings.findChildViewById(rootView, id);
      if (secondIndicator == null) {
        break missingId;
      }

      id = R.id.thirdIndicator;
      View thirdIndicator = ViewBindings.findChildViewById(rootView, id);
      if (thirdIndicator == null) {
        break missingId;
      }

      return new InstructionsLayoutBinding((ConstraintLayout) rootView, btnContinue, fifthIndicator,
          firstIndicator, fourthIndicator, indicators, onboardPager, secondIndicator,
          thirdIndicator);
    }
    // Example: if firstIndicator and thirdIndicator are both absent, the search stops at
    // firstIndicator, so only that name appears in the message and the later views are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
