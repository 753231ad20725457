/*
 * Binds the bottom_sheet_layout view tree to typed fields, one for each required view. These
 * include LinearLayout entries such as americanVisa and customItem, the cardInch and cardMM cards
 * with txtInch and txtMM, and the width and height inputs with their cards, labels and error text.
 * inflate creates the tree and passes it to bind, which finds all twenty-three children by id in a
 * fixed order. Only after every lookup succeeds does bind call the private constructor, so a
 * binding is never built with some views missing. The fields are final and non-null, so code
 * holding an instance can use any view without null checks.
 */
package cut.out.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import cut.out.pro.R;

public final class BottomSheetLayoutBinding implements ViewBinding {
  /**
   * The root stays private and is reachable only through getRoot, which returns the same
   * ConstraintLayout that bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout americanVisa;

  @NonNull
  public final MaterialCardView cardInch;

  @NonNull
  public final MaterialCardView cardMM;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final LinearLayout customItem;

  @NonNull
  public final MaterialCardView customSizeDone;

  @NonNull
  public final LinearLayout customSizeLayout;

  @NonNull
  public final LinearLayout driverLicense;

  @NonNull
  public final MaterialCardView heightCard;

  @NonNull
  public final MaterialTextView heightError;

  /**
   * heightInput and widthInput are plain EditText fields; the binding only holds them and does not
   * read or check their text.
   */
  @NonNull
  public final EditText heightInput;

  @NonNull
  public final LinearLayout idCards;

  @NonNull
  public final MaterialTextView inputHLabel;

  @NonNull
  public final MaterialTextView inputWLabel;

  @NonNull
  public final LinearLayout linkedIn;

  @NonNull
  public final LinearLayout passportVisa;

  @NonNull
  public final LinearLayout selectSizeLayout;

  @NonNull
  public final LinearLayout suitableCVs;

  @NonNull
  public final MaterialTextView txtInch;

  @NonNull
  public final MaterialTextView txtMM;

  @NonNull
  public final MaterialCardView widthCard;

  @NonNull
  public final MaterialTextView widthError;

  @NonNull
  public final EditText widthInput;

  /**
   * Arguments arrive in the order bind finds them, which is alphabetical by field name after
   * rootView. Adding a view needs a field, a parameter here, a lookup in bind and a matching
   * argument in the call at the end of bind.
   */
  private BottomSheetLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout americanVisa, @NonNull MaterialCardView cardInch,
      @NonNull MaterialCardView cardMM, @NonNull ImageView closeBtn,
      @NonNull LinearLayout customItem, @NonNull MaterialCardView customSizeDone,
      @NonNull LinearLayout customSizeLayout, @NonNull LinearLayout driverLicense,
      @NonNull MaterialCardView heightCard, @NonNull MaterialTextView heightError,
      @NonNull EditText heightInput, @NonNull LinearLayout idCards,
      @NonNull MaterialTextView inputHLabel, @NonNull MaterialTextView inputWLabel,
      @NonNull LinearLayout linkedIn, @NonNull LinearLayout passportVisa,
      @NonNull LinearLayout selectSizeLayout, @NonNull LinearLayout suitableCVs,
      @NonNull MaterialTextView txtInch, @NonNull MaterialTextView txtMM,
      @NonNull MaterialCardView widthCard, @NonNull MaterialTextView widthError,
      @NonNull EditText widthInput) {
    // Each argument is stored unchanged, so each field is the same object that was found in the
    // tree passed to bind.
    this.rootView = rootView;
    this.americanVisa = americanVisa;
    this.cardInch = cardInch;
    this.cardMM = cardMM;
    this.closeBtn = closeBtn;
    this.customItem = customItem;
    this.customSizeDone = customSizeDone;
    this.customSizeLayout = customSizeLayout;
    this.driverLicense = driverLicense;
    this.heightCard = heightCard;
    this.heightError = heightError;
    this.heightInput = heightInput;
    this.idCards = idCards;
    this.inputHLabel = inputHLabel;
    this.inputWLabel = inputWLabel;
    this.linkedIn = linkedIn;
    this.passportVisa = passportVisa;
    this.selectSizeLayout = selectSizeLayout;
    this.suitableCVs = suitableCVs;
    this.txtInch = txtInch;
    this.txtMM = txtMM;
    this.widthCard = widthCard;
    this.widthError = widthError;
    this.widthInput = widthInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller is responsible for placing the
    // returned root in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the root by hand lets parent provide layout
    // params while attaching stays optional; attachToParent true with a null parent makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.bottom_sheet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step records the id before its lookup and breaks out of the block on null, so the code
    // after the block knows which view was absent. For example, if cardInch exists but cardMM does
    // not, id holds R.id.cardMM at the break, and later lookups such as closeBtn are never
    // attempted.
    missingId: {
      id = R.id.americanVisa;
      LinearLayout americanVisa = ViewBindings.findChildViewById(rootView, id);
      if (americanVisa == null) {
        break missingId;
      }

      id = R.id.cardInch;
      MaterialCardView cardInch = ViewBindings.findChildViewById(rootView, id);
      if (cardInch == null) {
        break missingId;
      }

      id = R.id.cardMM;
      MaterialCardView cardMM = ViewBindings.findChildViewById(rootView, id);
      if (cardMM == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.customItem;
      LinearLayout customItem = ViewBindings.findChildViewById(rootView, id);
      if (customItem == null) {
        break missingId;
      }

      id = R.id.customSizeDone;
      MaterialCardView customSizeDone = ViewBindings.findChildViewById(rootView, id);
      if (customSizeDone == null) {
        break missingId;
      }

      id = R.id.customSizeLayout;
      LinearLayout customSizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (customSizeLayout == null) {
        break missingId;
      }

      id = R.id.driverLicense;
      LinearLayout driverLicense = ViewBindings.findChildViewById(rootView, id);
      if (driverLicense == null) {
        break missingId;
      }

      id = R.id.heightCard;
      MaterialCardView heightCard = ViewBindings.findChildViewById(rootView, id);
      if (heightCard == null) {
        break missingId;
      }

      // The error text views must exist in the layout like every other view here, because bind has
      // no optional views and a missing one fails the whole bind.
      id = R.id.heightError;
      MaterialTextView heightError = ViewBindings.findChildViewById(rootView, id);
      if (heightError == null) {
        break missingId;
      }

      id = R.id.heightInput;
      EditText heightInput = ViewBindings.findChildViewById(rootView, id);
      if (heightInput == null) {
        break missingId;
      }

      id = R.id.idCards;
      LinearLayout idCards = ViewBindings.findChildViewById(rootView, id);
      if (idCards == null) {
        break missingId;
      }

      id = R.id.inputHLabel;
      MaterialTextView inputHLabel = ViewBindings.findChildViewById(rootView, id);
      if (inputHLabel == null) {
        break missingId;
      }

      id = R.id.inputWLabel;
      MaterialTextView inputWLabel = ViewBindings.findChildViewById(rootView, id);
      if (inputWLabel == null) {
        break missingId;
      }

      id = R.id.linkedIn;
      LinearLayout linkedIn = ViewBindings.findChildViewById(rootView, id);
      if (linkedIn == null) {
        break missingId;
      }

      id = R.id.passportVisa;
      LinearLayout passportVisa = ViewBindings.findChildViewById(rootView, id);
      if (passportVisa == null) {
        break missingId;
      }

      id = R.id.selectSizeLayout;
      LinearLayout selectSizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectSizeLayout == null) {
        break missingId;
      }

      id = R.id.suitableCVs;
      LinearLayout suitableCVs = ViewBindings.findChildViewById(rootView, id);
      if (suitableCVs == null) {
        break missingId;
      }

      id = R.id.txtInch;
      MaterialTextView txtInch = ViewBindings.findChildViewById(rootView, id);
      if (txtInch == null) {
        break missingId;
      }

      id = R.id.txtMM;
      MaterialTextView txtMM = ViewBindings.findChildViewById(rootView, id);
      if (txtMM == null) {
        break missingId;
      }

      id = R.id.widthCard;
      MaterialCardView widthCard = ViewBindings.findChildViewById(rootView, id);
      if (widthCard == null) {
        break missingId;
      }

      id = R.id.widthError;
      MaterialTextView widthError = ViewBindings.findChildViewById(rootView, id);
      if (widthError == null) {
        break missingId;
      }

      id = R.id.widthInput;
      EditText widthInput = ViewBindings.findChildViewById(rootView, id);
      if (widthInput == null) {
        break missingId;
      }

      // Only the root is cast; a root that is not a ConstraintLayout throws ClassCastException
      // here, after all twenty-three lookups have succeeded.
      return new BottomSheetLayoutBinding((ConstraintLayout) rootView, americanVisa, cardInch,
          cardMM, closeBtn, customItem, customSizeDone, customSizeLayout, driverLicense, heightCard,
          heightError, heightInput, idCards, inputHLabel, inputWLabel, linkedIn, passportVisa,
          selectSizeLayout, suitableCVs, txtInch, txtMM, widthCard, widthError, widthInput);
    }
    // The resource name, of the form package:id/entry, makes the message name the missing view,
    // such as widthInput, instead of a raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers of inflate or bind either get a complete
    // binding or an exception, with no partial result to check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
