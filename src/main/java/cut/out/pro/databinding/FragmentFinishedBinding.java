/*
 * Wraps the fragment_finished layout in an object of typed view references. inflate builds the
 * tree from that layout and hands the root to bind. bind looks up twenty-four descendants by id,
 * one after another, and either returns a binding holding all of them or throws
 * NullPointerException naming the first id it could not find. No field changes after construction,
 * and the binding keeps no state beyond these references, so two bindings made from the same root
 * refer to the same view objects.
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
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

import cut.out.pro.R;

public final class FragmentFinishedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below holds the view found under the R.id entry of the same name, for
   * example amountIcon from R.id.amountIcon, and is never null once the binding exists.
   */
  @NonNull
  public final ImageView amountIcon;

  @NonNull
  public final MaterialCardView amountSelector;

  @NonNull
  public final MaterialTextView amoutCountTxt;

  @NonNull
  public final MaterialTextView amoutTxt;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final MaterialCardView btnEmail;

  @NonNull
  public final MaterialCardView btnPrint;

  @NonNull
  public final MaterialCardView btnShare;

  @NonNull
  public final ImageView formatIcon;

  @NonNull
  public final MaterialCardView formatSelector;

  @NonNull
  public final MaterialTextView formatTxt;

  @NonNull
  public final MaterialTextView formatTypeTxt;

  /**
   * The two SwitchMaterial fields are found with the same generic lookup as the rest. Its return
   * type is inferred from the local variable, so a view of another class under that id surfaces as
   * ClassCastException at the assignment in bind rather than as a null.
   */
  @NonNull
  public final SwitchMaterial isColoredEnabled;

  @NonNull
  public final SwitchMaterial isSpaceEnabled;

  @NonNull
  public final LinearLayout pdfContent;

  @NonNull
  public final MaterialCardView pdfContentCard;

  @NonNull
  public final ImageView positionIcon;

  @NonNull
  public final MaterialCardView positionSelector;

  @NonNull
  public final MaterialTextView positionTxt;

  @NonNull
  public final MaterialTextView positionTypeTxt;

  @NonNull
  public final LinearLayout resultImgLayout;

  /**
   * A nested ConstraintLayout, separate from rootView. bind finds it by id rather than by casting,
   * so the two are different views.
   */
  @NonNull
  public final ConstraintLayout toolbarLayout;

  /**
   * Private, so instances come only from bind, which passes all twenty-four arguments only after
   * checking each for null.
   */
  private FragmentFinishedBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView amountIcon,
      @NonNull MaterialCardView amountSelector, @NonNull MaterialTextView amoutCountTxt,
      @NonNull MaterialTextView amoutTxt, @NonNull LinearLayout bottomLayout,
      @NonNull ImageView btnBack, @NonNull ImageView btnClose, @NonNull MaterialCardView btnEmail,
      @NonNull MaterialCardView btnPrint, @NonNull MaterialCardView btnShare,
      @NonNull ImageView formatIcon, @NonNull MaterialCardView formatSelector,
      @NonNull MaterialTextView formatTxt, @NonNull MaterialTextView formatTypeTxt,
      @NonNull SwitchMaterial isColoredEnabled, @NonNull SwitchMaterial isSpaceEnabled,
      @NonNull LinearLayout pdfContent, @NonNull MaterialCardView pdfContentCard,
      @NonNull ImageView positionIcon, @NonNull MaterialCardView positionSelector,
      @NonNull MaterialTextView positionTxt, @NonNull MaterialTextView positionTypeTxt,
      @NonNull LinearLayout resultImgLayout, @NonNull ConstraintLayout toolbarLayout) {
    this.rootView = rootView;
    this.amountIcon = amountIcon;
    this.amountSelector = amountSelector;
    this.amoutCountTxt = amoutCountTxt;
    this.amoutTxt = amoutTxt;
    this.bottomLayout = bottomLayout;
    this.btnBack = btnBack;
    this.btnClose = btnClose;
    this.btnEmail = btnEmail;
    this.btnPrint = btnPrint;
    this.btnShare = btnShare;
    this.formatIcon = formatIcon;
    this.formatSelector = formatSelector;
    this.formatTxt = formatTxt;
    this.formatTypeTxt = formatTypeTxt;
    this.isColoredEnabled = isColoredEnabled;
    this.isSpaceEnabled = isSpaceEnabled;
    this.pdfContent = pdfContent;
    this.pdfContentCard = pdfContentCard;
    this.positionIcon = positionIcon;
    this.positionSelector = positionSelector;
    this.positionTxt = positionTxt;
    this.positionTypeTxt = positionTypeTxt;
    this.resultImgLayout = resultImgLayout;
    this.toolbarLayout = toolbarLayout;
  }

  /**
   * Returns the stored root rather than doing a fresh lookup, so it is the same ConstraintLayout
   * that was passed to bind or created by inflate.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinishedBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. With a parent it only borrows layout params from it, and
    // the explicit addView then attaches when asked, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_finished, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinishedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run top to bottom in field order and stop at the first null. The error therefore
    // names only that first view, even when several further down are also absent.
    missingId: {
      id = R.id.amountIcon;
      ImageView amountIcon = ViewBindings.findChildViewById(rootView, id);
      if (amountIcon == null) {
        break missingId;
      }

      id = R.id.amountSelector;
      MaterialCardView amountSelector = ViewBindings.findChildViewById(rootView, id);
      if (amountSelector == null) {
        break missingId;
      }

      id = R.id.amoutCountTxt;
      // The id is spelled amoutCountTxt. The layout must give the view this same id, since bind
      // searches by the R.id constant, and a view under any other id leaves this lookup null.
      MaterialTextView amoutCountTxt = ViewBindings.findChildViewById(rootView, id);
      if (amoutCountTxt == null) {
        break missingId;
      }

      id = R.id.amoutTxt;
      MaterialTextView amoutTxt = ViewBindings.findChildViewById(rootView, id);
      if (amoutTxt == null) {
        break missingId;
      }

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

      id = R.id.btnEmail;
      MaterialCardView btnEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.btnPrint;
      MaterialCardView btnPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.btnShare;
      MaterialCardView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.formatIcon;
      ImageView formatIcon = ViewBindings.findChildViewById(rootView, id);
      if (formatIcon == null) {
        break missingId;
      }

      id = R.id.formatSelector;
      MaterialCardView formatSelector = ViewBindings.findChildViewById(rootView, id);
      if (formatSelector == null) {
        break missingId;
      }

      id = R.id.formatTxt;
      MaterialTextView formatTxt = ViewBindings.findChildViewById(rootView, id);
      if (formatTxt == null) {
        break missingId;
      }

      id = R.id.formatTypeTxt;
      MaterialTextView formatTypeTxt = ViewBindings.findChildViewById(rootView, id);
      if (formatTypeTxt == null) {
        break missingId;
      }

      id = R.id.isColoredEnabled;
      SwitchMaterial isColoredEnabled = ViewBindings.findChildViewById(rootView, id);
      if (isColoredEnabled == null) {
        break missingId;
      }

      id = R.id.isSpaceEnabled;
      SwitchMaterial isSpaceEnabled = ViewBindings.findChildViewById(rootView, id);
      if (isSpaceEnabled == null) {
        break missingId;
      }

      id = R.id.pdfContent;
      LinearLayout pdfContent = ViewBindings.findChildViewById(rootView, id);
      if (pdfContent == null) {
        break missingId;
      }

      id = R.id.pdfContentCard;
      MaterialCardView pdfContentCard = ViewBindings.findChildViewById(rootView, id);
      if (pdfContentCard == null) {
        break missingId;
      }

      id = R.id.positionIcon;
      ImageView positionIcon = ViewBindings.findChildViewById(rootView, id);
      if (positionIcon == null) {
        break missingId;
      }

      id = R.id.positionSelector;
      MaterialCardView positionSelector = ViewBindings.findChildViewById(rootView, id);
      if (positionSelector == null) {
        break missingId;
      }

      id = R.id.positionTxt;
      MaterialTextView positionTxt = ViewBindings.findChildViewById(rootView, id);
      if (positionTxt == null) {
        break missingId;
      }

      id = R.id.positionTypeTxt;
      MaterialTextView positionTypeTxt = ViewBindings.findChildViewById(rootView, id);
      if (positionTypeTxt == null) {
        break missingId;
      }

      id = R.id.resultImgLayout;
      LinearLayout resultImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultImgLayout == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      ConstraintLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // rootView is cast only here, after all lookups succeed, so a missing child is reported
      // before a wrong root type would raise ClassCastException.
      return new FragmentFinishedBinding((ConstraintLayout) rootView, amountIcon, amountSelector,
          amoutCountTxt, amoutTxt, bottomLayout, btnBack, btnClose, btnEmail, btnPrint, btnShare,
          formatIcon, formatSelector, formatTxt, formatTypeTxt, isColoredEnabled, isSpaceEnabled,
          pdfContent, pdfContentCard, positionIcon, positionSelector, positionTxt, positionTypeTxt,
          resultImgLayout, toolbarLayout);
    }
    // id still holds the value from the failed step. getResourceName maps it to a name ending in
    // id/pdfContent, for example, for the message, which is then thrown as NullPointerException
    // rather than returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
