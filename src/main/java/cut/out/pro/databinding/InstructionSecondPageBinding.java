/*
 * Binds the instruction_second_page layout to a ConstraintLayout root and one required
 * LinearLayout, topLayout. inflate makes the root without attaching, optionally adds it to the
 * parent, then passes it to bind. bind builds the binding only when topLayout is found and
 * otherwise throws with its resource name.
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

import cut.out.pro.R;

/**
 * View Binding class for the {@code instruction_second_page} layout.
 */
public final class InstructionSecondPageBinding implements ViewBinding {
  /**
   * The root view of this layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout topLayout;

  private InstructionSecondPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout topLayout) {
    this.rootView = rootView;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstructionSecondPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root comes back detached, with
    // no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstructionSecondPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false; the addView below is the only attaching step, and it requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.instruction_second_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstructionSecondPageBinding bind(@NonNull View rootView) {
    // The required child is looked up; if missing, break out with its id.
    int id;
    missingId: {
      id = R.id.topLayout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      return new InstructionSecondPageBinding((ConstraintLayout) rootView, topLayout);
    }
    // Reached only when topLayout was not found; id still holds R.id.topLayout, so that name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
