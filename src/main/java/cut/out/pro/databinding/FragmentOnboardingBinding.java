/*
 * Holds typed references to the views of the onboarding layout: a root ConstraintLayout plus eight
 * required children, namely a continue card, a ViewPager2, a LinearLayout and five plain indicator
 * views. Callers get an instance from either inflate overload, which inflates the layout and
 * passes its root to bind, or by calling bind on a view that is already inflated. bind looks up
 * each child by id in a fixed order and builds the binding only when all eight are found;
 * otherwise it throws, naming the first absent id. The references are final, so one binding
 * describes one view tree.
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

public final class FragmentOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView btnContinue;

  @NonNull
  public final View fifthIndicator;

  @NonNull
  public final View firstIndicator;

  @NonNull
  public final View fourthIndicator;

  /**
   * The five indicator views are separate fields found by their own ids under the root, so bind
   * does not require them to sit inside this layout.
   */
  @NonNull
  public final LinearLayout indicators;

  @NonNull
  public final ViewPager2 onboardPager;

  @NonNull
  public final View secondIndicator;

  @NonNull
  public final View thirdIndicator;

  private FragmentOnboardingBinding(@NonNull ConstraintLayout rootView,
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

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so parent only supplies layout parameters, then adds the root
   * itself when attachToParent is true; in that case parent must be non-null, or addView throws.
   */
  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so that after a break it still holds the failing id; e.g. if
    // btnContinue resolves but fifthIndicator does not, id is R.id.fifthIndicator and the six
    // later lookups are skipped.
    missingId: {
      id = R.id.btnContinue;
      MaterialCardView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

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

      // Throws ClassCastException if rootView is not a ConstraintLayout, even when every child was
      // found.
      return new FragmentOnboardingBinding((ConstraintLayout) rootView, btnContinue,
          fifthIndicator, firstIndicator, fourthIndicator, indicators, onboardPager,
          secondIndicator, thirdIndicator);
    }
    // getResourceName gives the package:id/name form, so the message names the exact id that was
    // absent from the tree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
