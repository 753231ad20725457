/*
 * Binds the remove_layout layout to a holder with a ConstraintLayout root, one MaterialCardView
 * named btnSubmit and four MaterialTextViews: cancelTxt, message, submitTxt and title. bind
 * resolves the five children in that order and returns the holder only when all exist. Otherwise
 * it raises NullPointerException naming the first absent id. Both inflate overloads create the
 * view tree and hand it to bind, optionally adding it to parent afterwards.
 */
package cut.out.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import cut.out.pro.R;

/** RemoveLayoutBinding */
public final class RemoveLayoutBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final MaterialCardView btnSubmit;

  @NonNull public final MaterialTextView cancelTxt;

  @NonNull public final MaterialTextView message;

  @NonNull public final MaterialTextView submitTxt;

  @NonNull public final MaterialTextView title;

  private RemoveLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView btnSubmit, @NonNull MaterialTextView cancelTxt,
      @NonNull MaterialTextView message, @NonNull MaterialTextView submitTxt,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.cancelTxt = cancelTxt;
    this.message = message;
    this.submitTxt = submitTxt;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoveLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoveLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent goes to the inflater as false, so the call returns the layout's root rather
    // than parent. Parent, when given, still determines the root's layout params.
    View root = inflater.inflate(R.layout.remove_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoveLayoutBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one jumps to the error below.
    int id;
    missingId: {
      // Assigning id before each lookup is what lets the break report the exact view that was
      // absent.
      id = R.id.btnSubmit;
      MaterialCardView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cancelTxt;
      MaterialTextView cancelTxt = ViewBindings.findChildViewById(rootView, id);
      if (cancelTxt == null) {
        break missingId;
      }

      id = R.id.message;
      MaterialTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.submitTxt;
      MaterialTextView submitTxt = ViewBindings.findChildViewById(rootView, id);
      if (submitTxt == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; another root type throws
      // ClassCastException after all five children were found.
      return new RemoveLayoutBinding((ConstraintLayout) rootView, btnSubmit, cancelTxt, message,
          submitTxt, title);
    }
    // For example, if btnSubmit, cancelTxt and message are found but submitTxt is not, id equals
    // R.id.submitTxt and title is never looked up. The thrown message carries the full resource
    // name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
