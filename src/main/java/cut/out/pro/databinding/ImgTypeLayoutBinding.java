/*
 * Binds the img_type_layout views to typed fields: a ConstraintLayout root and one required
 * LinearLayout child. inflate builds the root without attaching, adds it to the parent only on
 * request, and passes it to bind, which throws naming the child's id if it is absent.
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
 * View Binding class for the {@code img_type_layout} layout.
 */
public final class ImgTypeLayoutBinding implements ViewBinding {
  /**
   * The root view of this layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout itemsLayout;

  private ImgTypeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout itemsLayout) {
    this.rootView = rootView;
    this.itemsLayout = itemsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImgTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImgTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; a non-null parent only shapes the root's layout parameters,
    // and attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.img_type_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImgTypeLayoutBinding bind(@NonNull View rootView) {
    // The required child is looked up; if missing, break out with its id.
    int id;
    missingId: {
      id = R.id.itemsLayout;
      LinearLayout itemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemsLayout == null) {
        break missingId;
      }

      // Only a root that is a ConstraintLayout gets past this cast; any other type throws
      // ClassCastException even when the child was found.
      return new ImgTypeLayoutBinding((ConstraintLayout) rootView, itemsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
