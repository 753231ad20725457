/*
 * Binds the fragment_edit layout to typed final fields: sixteen plain views, plus fourteen
 * SuitItemLayoutBinding objects built from the views with ids suit_1 to suit_14. The inflate
 * overloads create the layout and pass its root to bind. bind is the only caller of the private
 * constructor. It looks up every id in a fixed order, wraps each suit view in its own binding as
 * soon as that view is found, and throws on the first id that is absent. Every field of a returned
 * instance is therefore non-null, and getRoot returns the ConstraintLayout under which all of them
 * were found.
 */
package cut.out.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import cut.out.pro.R;
import cut.out.pro.ui.custom.CustomCanvasView;

/**
 * Holds references only; keeping this object alive keeps the whole view tree reachable, including
 * the views behind all fourteen nested bindings.
 */
public final class FragmentEditBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that class; it is read only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bgsListLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final MaterialCardView btnAdjust;

  @NonNull
  public final MaterialTextView btnCancel;

  @NonNull
  public final MaterialCardView btnMail;

  @NonNull
  public final MaterialTextView btnSave;

  @NonNull
  public final MaterialCardView btnSaveImg;

  @NonNull
  public final MaterialCardView btnShare;

  /**
   * The view with this id in the layout must be a CustomCanvasView or a subclass of it, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CustomCanvasView editableView;

  @NonNull
  public final RelativeLayout imgContainer;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final LinearLayout resultImgLayout;

  @NonNull
  public final MaterialCardView sizeSelector;

  @NonNull
  public final MaterialTextView sizeTxt;

  /**
   * Holds a nested binding rather than a view, so a suit item's children are reached through
   * suit1's own fields. The suit fields are declared in name order, which puts suit10 to suit14
   * before suit2.
   */
  @NonNull
  public final SuitItemLayoutBinding suit1;

  @NonNull
  public final SuitItemLayoutBinding suit10;

  @NonNull
  public final SuitItemLayoutBinding suit11;

  @NonNull
  public final SuitItemLayoutBinding suit12;

  @NonNull
  public final SuitItemLayoutBinding suit13;

  @NonNull
  public final SuitItemLayoutBinding suit14;

  @NonNull
  public final SuitItemLayoutBinding suit2;

  @NonNull
  public final SuitItemLayoutBinding suit3;

  @NonNull
  public final SuitItemLayoutBinding suit4;

  @NonNull
  public final SuitItemLayoutBinding suit5;

  @NonNull
  public final SuitItemLayoutBinding suit6;

  @NonNull
  public final SuitItemLayoutBinding suit7;

  @NonNull
  public final SuitItemLayoutBinding suit8;

  @NonNull
  public final SuitItemLayoutBinding suit9;

  @NonNull
  public final LinearLayout suitListLayout;

  @NonNull
  public final ConstraintLayout toolbarLayout;

  /**
   * Takes thirty-one arguments in field order. Many share a type, so two swapped suit bindings
   * would still compile; the call in bind must keep exactly this order.
   */
  private FragmentEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bgsListLayout, @NonNull LinearLayout bottomLayout,
      @NonNull MaterialCardView btnAdjust, @NonNull MaterialTextView btnCancel,
      @NonNull MaterialCardView btnMail, @NonNull MaterialTextView btnSave,
      @NonNull MaterialCardView btnSaveImg, @NonNull MaterialCardView btnShare,
      @NonNull CustomCanvasView editableView, @NonNull RelativeLayout imgContainer,
      @NonNull LinearLayout progressLayout, @NonNull LinearLayout resultImgLayout,
      @NonNull MaterialCardView sizeSelector, @NonNull MaterialTextView sizeTxt,
      @NonNull SuitItemLayoutBinding suit1, @NonNull SuitItemLayoutBinding suit10,
      @NonNull SuitItemLayoutBinding suit11, @NonNull SuitItemLayoutBinding suit12,
      @NonNull SuitItemLayoutBinding suit13, @NonNull SuitItemLayoutBinding suit14,
      @NonNull SuitItemLayoutBinding suit2, @NonNull SuitItemLayoutBinding suit3,
      @NonNull SuitItemLayoutBinding suit4, @NonNull SuitItemLayoutBinding suit5,
      @NonNull SuitItemLayoutBinding suit6, @NonNull SuitItemLayoutBinding suit7,
      @NonNull SuitItemLayoutBinding suit8, @NonNull SuitItemLayoutBinding suit9,
      @NonNull LinearLayout suitListLayout, @NonNull ConstraintLayout toolbarLayout) {
    this.rootView = rootView;
    this.bgsListLayout = bgsListLayout;
    this.bottomLayout = bottomLayout;
    this.btnAdjust = btnAdjust;
    this.btnCancel = btnCancel;
    this.btnMail = btnMail;
    this.btnSave = btnSave;
    this.btnSaveImg = btnSaveImg;
    this.btnShare = btnShare;
    this.editableView = editableView;
    this.imgContainer = imgContainer;
    this.progressLayout = progressLayout;
    this.resultImgLayout = resultImgLayout;
    this.sizeSelector = sizeSelector;
    this.sizeTxt = sizeTxt;
    this.suit1 = suit1;
    this.suit10 = suit10;
    this.suit11 = suit11;
    this.suit12 = suit12;
    this.suit13 = suit13;
    this.suit14 = suit14;
    this.suit2 = suit2;
    this.suit3 = suit3;
    this.suit4 = suit4;
    this.suit5 = suit5;
    this.suit6 = suit6;
    this.suit7 = suit7;
    this.suit8 = suit8;
    this.suit9 = suit9;
    this.suitListLayout = suitListLayout;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the very view that was passed to bind, so callers must add this view to a hierarchy.
    return rootView;
  }

  @NonNull
  public static FragmentEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no LayoutParams and nothing is attached,
    // so the caller must add the returned root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build LayoutParams; attachToRoot stays false because inflate
    // would otherwise return the parent, and bind needs the inflated root.
    View root = inflater.inflate(R.layout.fragment_edit, parent, false);
    // Manual attachment keeps those LayoutParams while still returning the new root; passing true
    // with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree laid out from fragment_edit. The order of the lookups below decides which
   * absent view is reported when several are missing.
   */
  @NonNull
  public static FragmentEditBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it names exactly the view that was
      // not found.
      id = R.id.bgsListLayout;
      LinearLayout bgsListLayout = ViewBindings.findChildViewById(rootView, id);
      if (bgsListLayout == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btnAdjust;
      MaterialCardView btnAdjust = ViewBindings.findChildViewById(rootView, id);
      if (btnAdjust == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      MaterialTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnMail;
      MaterialCardView btnMail = ViewBindings.findChildViewById(rootView, id);
      if (btnMail == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialTextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnSaveImg;
      MaterialCardView btnSaveImg = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveImg == null) {
        break missingId;
      }

      id = R.id.btnShare;
      MaterialCardView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.editableView;
      // findChildViewById is generic, so the cast to CustomCanvasView happens at this assignment
      // and fails here if the found view has another class.
      CustomCanvasView editableView = ViewBindings.findChildViewById(rootView, id);
      if (editableView == null) {
        break missingId;
      }

      id = R.id.imgContainer;
      RelativeLayout imgContainer = ViewBindings.findChildViewById(rootView, id);
      if (imgContainer == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.resultImgLayout;
      LinearLayout resultImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultImgLayout == null) {
        break missingId;
      }

      id = R.id.sizeSelector;
      MaterialCardView sizeSelector = ViewBindings.findChildViewById(rootView, id);
      if (sizeSelector == null) {
        break missingId;
      }

      id = R.id.sizeTxt;
      MaterialTextView sizeTxt = ViewBindings.findChildViewById(rootView, id);
      if (sizeTxt == null) {
        break missingId;
      }

      id = R.id.suit_1;
      // Suit ids are fetched as plain View, because the nested binding, not this method, checks
      // the item's inner views.
      View suit1 = ViewBindings.findChildViewById(rootView, id);
      if (suit1 == null) {
        break missingId;
      }
      // Runs immediately after its view is found, so any exception it throws for this item
      // surfaces before the later ids in this method are checked.
      SuitItemLayoutBinding binding_suit1 = SuitItemLayoutBinding.bind(suit1);

      // The lookups follow name order, so suit_10 to suit_14 are checked before suit_2. For
      // example, if both suit_3 and suit_12 are absent, the message names suit_12.
      id = R.id.suit_10;
      View suit10 = ViewBindings.findChildViewById(rootView, id);
      if (suit10 == null) {
        break missingId;
      }
      SuitItemLayoutBinding binding_suit10 = SuitItemLayoutBinding.bind(suit10);

      id = R.id.suit_11;
      View suit11 = ViewBindings.findChildViewById(rootView, id);
      if (suit11 == null) {
        break missingId;
      }
      SuitItemLayoutBinding binding_suit11 = SuitItemLayoutBinding.bind(suit11);

      id = R.id.suit_12;
      View suit12 = ViewBindings.findChildViewById(rootView, id);
      if (suit12 == null) {
        break missingId;
      }
      SuitItemLayoutBinding binding_suit12 = SuitItemLayoutBinding.bind(suit12);

      id = R.id.suit_13;
      View suit13 = ViewBindings.findChildViewById(rootView, id);
      if (suit13 == null) {
        break missingId;
      }
      SuitItemLayoutBinding binding_suit13 = SuitItemLayoutBinding.bind(suit13);

      id = R.id.suit_14;
      View suit14 = ViewBindings.findChildViewById(rootView, id);
      if (suit14 == null) {
        break missingId;
      }
      SuitItemLayoutBinding binding_suit14 = SuitItemLayoutBinding.bind(suit14);

      id = R.id.suit_2;
      View suit2 = ViewBindings.findChildViewById(rootView, id);
      if (suit2 == null) {
        break missingId;
      }
      SuitItemLayoutBinding binding_suit2 = SuitItemLayoutBinding.bind(suit2);

      id = R.id.suit_3;
      View suit3 = ViewBindings.findChildViewById(rootView, id);
      if (suit3 == null) {
        break missingId;
      }
      SuitItemLayoutBinding binding_suit3 = SuitItemLayoutBinding.bind(suit3);

      id = R.id.suit_4;
      View suit4 = ViewBindings.findChildViewById(rootView, id);
      if (suit4 == null) {
        break missingId;
      }
      SuitItemLayoutBinding binding_suit4 = SuitItemLayoutBinding.bind(suit4);

      id = R.id.suit_5;
      View suit5 = ViewBindings.findChildViewById(rootView, id);
      if (suit5 == null) {
        break missingId;
      }
      SuitItemLayoutBinding binding_suit5 = SuitItemLayoutBinding.bind(suit5);

      id = R.id.suit_6;
      View suit6 = ViewBindings.findChildViewById(rootView, id);
      if (suit6 == null) {
        break missingId;
      }
      SuitItemLayoutBinding binding_suit6 = SuitItemLayoutBinding.bind(suit6);

      id = R.id.suit_7;
      View suit7 = ViewBindings.findChildViewById(rootView, id);
      if (suit7 == null) {
        break missingId;
      }
      SuitItemLayoutBinding binding_suit7 = SuitItemLayoutBinding.bind(suit7);

      id = R.id.suit_8;
      View suit8 = ViewBindings.findChildViewById(rootView, id);
      if (suit8 == null) {
        break missingId;
      }
      SuitItemLayoutBinding binding_suit8 = SuitItemLayoutBinding.bind(suit8);

      id = R.id.suit_9;
      View suit9 = ViewBindings.findChildViewById(rootView, id);
      if (suit9 == null) {
        break missingId;
      }
      SuitItemLayoutBinding binding_suit9 = SuitItemLayoutBinding.bind(suit9);

      // This id is reached only after all fourteen suit bindings have been built.
      id = R.id.suitListLayout;
      LinearLayout suitListLayout = ViewBindings.findChildViewById(rootView, id);
      if (suitListLayout == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      ConstraintLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the top-level view is not a ConstraintLayout. The arguments
      // must follow the constructor's order exactly.
      return new FragmentEditBinding((ConstraintLayout) rootView, bgsListLayout, bottomLayout,
          btnAdjust, btnCancel, btnMail, btnSave, btnSaveImg, btnShare, editableView, imgContainer,
          progressLayout, resultImgLayout, sizeSelector, sizeTxt, binding_suit1, binding_suit10,
          binding_suit11, binding_suit12, binding_suit13, binding_suit14, binding_suit2,
          binding_suit3, binding_suit4, binding_suit5, binding_suit6, binding_suit7, binding_suit8,
          binding_suit9, suitListLayout, toolbarLayout);
    }
    // Reached only through a break. getResourceName returns a name of the form package:id/entry,
    // so an absent fifth suit item gives a message ending in id/suit_5.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
