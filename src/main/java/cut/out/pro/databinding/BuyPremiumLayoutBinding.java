/*
 * Holds typed, non-null references to twenty-three views of the buy_premium_layout resource and to
 * its ConstraintLayout root, so callers reach them without repeated id lookups. Creation always
 * ends in bind. The one-argument inflate delegates to the three-argument one, which inflates the
 * layout, optionally adds it to a parent and passes the new root to bind. bind resolves every id
 * in a fixed order and then either builds the binding through the private constructor or throws a
 * NullPointerException naming the first id it could not find. All fields are final and assigned
 * once, so an instance never changes which views it refers to.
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

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import cut.out.pro.R;

/**
 * An ViewBinding class for the {@link R.layout#buy_premium_layout} layout.
 */
public final class BuyPremiumLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view that bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field below is found by id under the root in bind, and is non-null whenever a
   * binding exists, because bind throws before construction if any lookup fails.
   */
  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final MaterialCardView btnContinue;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final MaterialTextView btnLimited;

  @NonNull
  public final MaterialTextView btnPrivacy;

  @NonNull
  public final MaterialTextView btnTerms;

  @NonNull
  public final MaterialTextView cancelAnytimeTxt;

  @NonNull
  public final VideoView premVideoView;

  @NonNull
  public final LinearLayout titleContent;

  @NonNull
  public final MaterialCardView topCover;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final MaterialCardView weekActiveCard;

  @NonNull
  public final LinearLayout weekActiveLayout;

  @NonNull
  public final MaterialTextView weekCheckedPrice;

  @NonNull
  public final MaterialCardView weekInactiveCard;

  @NonNull
  public final MaterialTextView weekUncheckedPrice;

  @NonNull
  public final LinearLayout yearActiveLayout;

  @NonNull
  public final MaterialCardView yearCard;

  @NonNull
  public final ImageView yearCheckedIcon;

  @NonNull
  public final MaterialTextView yearCheckedPrice;

  @NonNull
  public final ImageView yearUncheckedIcon;

  @NonNull
  public final MaterialTextView yearUncheckedPrice;

  /**
   * Private so that instances only come from bind, which has already checked every argument for
   * null; the constructor itself only stores references.
   */
  private BuyPremiumLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull LinearLayout bottomLayout,
      @NonNull MaterialCardView btnContinue, @NonNull LinearLayout btnLayout,
      @NonNull MaterialTextView btnLimited, @NonNull MaterialTextView btnPrivacy,
      @NonNull MaterialTextView btnTerms, @NonNull MaterialTextView cancelAnytimeTxt,
      @NonNull VideoView premVideoView, @NonNull LinearLayout titleContent,
      @NonNull MaterialCardView topCover, @NonNull LinearLayout topLayout,
      @NonNull MaterialCardView weekActiveCard, @NonNull LinearLayout weekActiveLayout,
      @NonNull MaterialTextView weekCheckedPrice, @NonNull MaterialCardView weekInactiveCard,
      @NonNull MaterialTextView weekUncheckedPrice, @NonNull LinearLayout yearActiveLayout,
      @NonNull MaterialCardView yearCard, @NonNull ImageView yearCheckedIcon,
      @NonNull MaterialTextView yearCheckedPrice, @NonNull ImageView yearUncheckedIcon,
      @NonNull MaterialTextView yearUncheckedPrice) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.bottomLayout = bottomLayout;
    this.btnContinue = btnContinue;
    this.btnLayout = btnLayout;
    this.btnLimited = btnLimited;
    this.btnPrivacy = btnPrivacy;
    this.btnTerms = btnTerms;
    this.cancelAnytimeTxt = cancelAnytimeTxt;
    this.premVideoView = premVideoView;
    this.titleContent = titleContent;
    this.topCover = topCover;
    this.topLayout = topLayout;
    this.weekActiveCard = weekActiveCard;
    this.weekActiveLayout = weekActiveLayout;
    this.weekCheckedPrice = weekCheckedPrice;
    this.weekInactiveCard = weekInactiveCard;
    this.weekUncheckedPrice = weekUncheckedPrice;
    this.yearActiveLayout = yearActiveLayout;
    this.yearCard = yearCard;
    this.yearCheckedIcon = yearCheckedIcon;
    this.yearCheckedPrice = yearCheckedPrice;
    this.yearUncheckedIcon = yearUncheckedIcon;
    this.yearUncheckedPrice = yearUncheckedPrice;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is left
   * unattached.
   */
  @NonNull
  public static BuyPremiumLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because the root is then added to it with
   * addView.
   */
  @NonNull
  public static BuyPremiumLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view; parent, when given, is only used
    // to build matching layout params, and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.buy_premium_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the fresh root whether or not it was attached, so a missing id fails here even
    // after the view has been added to parent.
    return bind(root);
  }

  /**
   * Works on any already inflated view, not only ones from inflate; rootView must be a
   * ConstraintLayout that contains all twenty-three ids, or the call fails.
   */
  @NonNull
  public static BuyPremiumLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Labeled block: every failed lookup breaks out of it, skipping the return and falling through
    // to the error code below with id still holding the id that failed.
    missingId: {
      id = R.id.bottomContainer;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // Example: if btnContinue is absent, the two earlier lookups succeed, id becomes
      // R.id.btnContinue, the break fires, and the exception names that id; later ids are never
      // tried, so only the first missing view in this order is reported.
      id = R.id.btnContinue;
      MaterialCardView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnLayout;
      LinearLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.btnLimited;
      MaterialTextView btnLimited = ViewBindings.findChildViewById(rootView, id);
      if (btnLimited == null) {
        break missingId;
      }

      id = R.id.btnPrivacy;
      MaterialTextView btnPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacy == null) {
        break missingId;
      }

      id = R.id.btnTerms;
      MaterialTextView btnTerms = ViewBindings.findChildViewById(rootView, id);
      if (btnTerms == null) {
        break missingId;
      }

      id = R.id.cancelAnytimeTxt;
      MaterialTextView cancelAnytimeTxt = ViewBindings.findChildViewById(rootView, id);
      if (cancelAnytimeTxt == null) {
        break missingId;
      }

      id = R.id.premVideoView;
      VideoView premVideoView = ViewBindings.findChildViewById(rootView, id);
      if (premVideoView == null) {
        break missingId;
      }

      id = R.id.titleContent;
      LinearLayout titleContent = ViewBindings.findChildViewById(rootView, id);
      if (titleContent == null) {
        break missingId;
      }

      id = R.id.topCover;
      MaterialCardView topCover = ViewBindings.findChildViewById(rootView, id);
      if (topCover == null) {
        break missingId;
      }

      id = R.id.topLayout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.weekActiveCard;
      MaterialCardView weekActiveCard = ViewBindings.findChildViewById(rootView, id);
      if (weekActiveCard == null) {
        break missingId;
      }

      id = R.id.weekActiveLayout;
      LinearLayout weekActiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (weekActiveLayout == null) {
        break missingId;
      }

      id = R.id.weekCheckedPrice;
      MaterialTextView weekCheckedPrice = ViewBindings.findChildViewById(rootView, id);
      if (weekCheckedPrice == null) {
        break missingId;
      }

      id = R.id.weekInactiveCard;
      MaterialCardView weekInactiveCard = ViewBindings.findChildViewById(rootView, id);
      if (weekInactiveCard == null) {
        break missingId;
      }

      id = R.id.weekUncheckedPrice;
      MaterialTextView weekUncheckedPrice = ViewBindings.findChildViewById(rootView, id);
      if (weekUncheckedPrice == null) {
        break missingId;
      }

      id = R.id.yearActiveLayout;
      LinearLayout yearActiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (yearActiveLayout == null) {
        break missingId;
      }

      id = R.id.yearCard;
      MaterialCardView yearCard = ViewBindings.findChildViewById(rootView, id);
      if (yearCard == null) {
        break missingId;
      }

      id = R.id.yearCheckedIcon;
      ImageView yearCheckedIcon = ViewBindings.findChildViewById(rootView, id);
      if (yearCheckedIcon == null) {
        break missingId;
      }

      id = R.id.yearCheckedPrice;
      MaterialTextView yearCheckedPrice = ViewBindings.findChildViewById(rootView, id);
      if (yearCheckedPrice == null) {
        break missingId;
      }

      id = R.id.yearUncheckedIcon;
      ImageView yearUncheckedIcon = ViewBindings.findChildViewById(rootView, id);
      if (yearUncheckedIcon == null) {
        break missingId;
      }

      id = R.id.yearUncheckedPrice;
      MaterialTextView yearUncheckedPrice = ViewBindings.findChildViewById(rootView, id);
      if (yearUncheckedPrice == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups returned views; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new BuyPremiumLayoutBinding((ConstraintLayout) rootView, bottomContainer, bottomLayout,
          btnContinue, btnLayout, btnLimited, btnPrivacy, btnTerms, cancelAnytimeTxt,
          premVideoView, titleContent, topCover, topLayout, weekActiveCard, weekActiveLayout,
          weekCheckedPrice, weekInactiveCard, weekUncheckedPrice, yearActiveLayout, yearCard,
          yearCheckedIcon, yearCheckedPrice, yearUncheckedIcon, yearUncheckedPrice);
    }
    // getResourceName turns the numeric id into its package:type/entry name, giving a readable
    // message such as one ending in id/btnContinue.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws a NullPointerException rather than returning null, which keeps the non-null return
    // contract of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
